/*
 * Runs a meeting's chat: earlier messages are loaded through `DiscussMeetingMessage`, and only
 * after that history arrives does the activity open its socket. Sending goes to the server first;
 * on confirmation the message is appended locally and broadcast through the activity's socket.
 * Messages pushed from the socket are passed in through `ListenerSocketMessage`, which skips the
 * user's own messages because those were already appended when sent.
 */
package seldania.seldania.life.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.ajguan.library.EasyRefreshLayout;
import com.ajguan.library.LoadModel;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import seldania.seldania.Base.BaseFragment;
import seldania.seldania.R;
import seldania.seldania.Utils.Constants;
import seldania.seldania.Utils.LogUtil;
import seldania.seldania.Utils.Utils;
import seldania.seldania.life.Entity.MeetingDiscussEntity;
import seldania.seldania.life.Entity.QueryChatRecordEntity;
import seldania.seldania.life.activity.LifeMeetingActivity;
import seldania.seldania.life.adapter.MeetingDiscussdapter;
import seldania.seldania.life.http.DiscussMeetingMessage;

public class MeetingDiscussFragment extends BaseFragment {
    private int courseId;
    private int queryState;
    private List<QueryChatRecordEntity.EntityBean> chatList;
    private MeetingDiscussdapter discussAdapter;
    private RecyclerView rvDiscussList;
    private DiscussMeetingMessage discussMeetingMessage;
    private LifeMeetingActivity mActivity;
    private boolean isAdamin;

    private RelativeLayout llClassFb;
    private Button btSendMsg;

    private EasyRefreshLayout erlDiscussList;
    private EditText etSendMsg;
    /**
     * Holds the text of the latest send, because the success callback receives only the server's
     * message and needs the original content to build the local entry.
     */
    private String sendingContent;

    @Override
    public View initView() {
        View view = View.inflate(mContext, R.layout.fragment_discuss, null);
        initView(view);
        return view;
    }

    private void initView(View view) {
        LogUtil.v("初始化 initView");
        llClassFb = view.findViewById(R.id.ll_class_fb);
        btSendMsg = view.findViewById(R.id.bt_send_msg);
        etSendMsg = view.findViewById(R.id.et_send_msg);
        erlDiscussList = view.findViewById(R.id.erl_discuss_list);

        // Load-more and pull-to-refresh are both switched off, so the layout acts as a plain
        // container for the list.
        erlDiscussList.setLoadMoreModel(LoadModel.NONE);
        erlDiscussList.setEnablePullToRefresh(false);

        rvDiscussList = view.findViewById(R.id.rv_discuss_list);
        rvDiscussList.setLayoutManager(new LinearLayoutManager(getContext()));
        btSendMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Trimmed text is sent as is, with no check for empty input; the field is cleared
                // only after the server confirms.
                String content = etSendMsg.getText().toString().trim();
                sendingContent = content;
                discussMeetingMessage.SendMsgToServer(content);
                Utils.hideSoftInput(getActivity());
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        LogUtil.v("初始化 initData");
        mActivity = (LifeMeetingActivity) getActivity();
        Bundle arg = getArguments();
        courseId = arg.getInt("courseId", 0);
        queryState = arg.getInt("queryState", 0);
        isAdamin = arg.getBoolean("isAdamin", false);
        LogUtil.v("查询签到信息courseId：" + courseId + "  queryState:" + queryState);

        chatList = new ArrayList<>();
        discussAdapter = new MeetingDiscussdapter(mContext, chatList);
        rvDiscussList.setAdapter(discussAdapter);

        // Created here in `initData`, so the send button's handler depends on `initData` having
        // run before the first click.
        discussMeetingMessage = new DiscussMeetingMessage(mContext, courseId);

        discussMeetingMessage.fistDataRespsone();

        discussMeetingMessage.setQueryChatRecordListenerListener(new DiscussMeetingMessage.QueryChatRecordListener() {
            @Override
            public void sentSuccess(List<QueryChatRecordEntity.EntityBean> entity) {
                // The fetched history replaces the whole list, and the socket is started only
                // after this point so pushed messages arrive after the history.
                chatList.clear();
                chatList.addAll(entity);
                discussAdapter.notifyDataSetChanged();
                rvDiscussList.smoothScrollToPosition(chatList.size());
                mActivity.initLifeSocket();
            }

            @Override
            public void sentError(String error) {

            }
        });

        discussMeetingMessage.setSendMsgListListener(new DiscussMeetingMessage.SendMsgListListener() {
            @Override
            public void sentSuccess(String message) {
                // Builds the entry from the saved `sendingContent` and the user's stored name, id
                // and avatar; the server's reply is not used for the content.
                String etText = sendingContent;
                QueryChatRecordEntity.EntityBean entityBean = new QueryChatRecordEntity.EntityBean();
                entityBean.setRealName(Constants.NAME);
                entityBean.setUserId(Constants.ID);
                entityBean.setImage(Constants.NAMEIMG);
                entityBean.setCourseId(courseId);
                entityBean.setChatContent(etText);
                chatList.add(entityBean);
                discussAdapter.notifyDataSetChanged();
                etSendMsg.setText("");
                rvDiscussList.smoothScrollToPosition(chatList.size());

                // Broadcast happens only after a successful server send, so failed sends are never
                // pushed to other clients.
                sentSocketMessage(etText);
            }

            @Override
            public void sentError(String error) {

            }
        });
    }


    private void sentSocketMessage(String etText) {
        JSONObject msgObject = new JSONObject();
        try {
            msgObject.put("chatContent", etText);
            msgObject.put("realName", Constants.NAME);
            msgObject.put("image", Constants.NAMEIMG);
            // The room is keyed by course, e.g. `courseId` 12 gives "activity_chat_12".
            msgObject.put("roomKey", "activity_chat_" + courseId);
            msgObject.put("isAdmin", isAdamin);
            msgObject.put("userId", Constants.ID);
            msgObject.put("dateTime", Utils.getCurrentTime_Today1());
            mActivity.sentSocketMessage(msgObject, "ChatRoom");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void addOnClick() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Parses a pushed chat message and drops it when its `userId` equals the current user's, since
     * `sentSuccess` already appended that message locally.
     */
    public void ListenerSocketMessage(String result) {
        Gson gson = new Gson();
        MeetingDiscussEntity socketMeetingDiscussEntity = gson.fromJson(result, MeetingDiscussEntity.class);
        if (socketMeetingDiscussEntity.getUserId() == Constants.ID) {
            return;
        }
        final QueryChatRecordEntity.EntityBean entityBean = new QueryChatRecordEntity.EntityBean();
        entityBean.setRealName(socketMeetingDiscussEntity.getRealName());
        entityBean.setUserId(socketMeetingDiscussEntity.getUserId());
        entityBean.setImage(socketMeetingDiscussEntity.getImage());
        entityBean.setCourseId(courseId);
        entityBean.setChatContent(socketMeetingDiscussEntity.getChatContent());
        // Parsing happens on the caller's thread, and only the list change and scroll are posted
        // to the UI thread, where the adapter must be notified.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                chatList.add(entityBean);
                discussAdapter.notifyDataSetChanged();
                rvDiscussList.smoothScrollToPosition(chatList.size());
            }
        });
    }

}
