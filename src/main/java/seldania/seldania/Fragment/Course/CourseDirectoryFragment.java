/*
 * Shows a course's table of contents as an expandable two-level list of points, with a teacher
 * list and a recommendation list below it. initData reads a course id and a serialized course
 * entity from the fragment arguments and posts a request for the directory. On success, parseData
 * deserializes the reply with Gson, stores its parent list in parentKpointList, attaches the inner
 * adapter, expands every group and sizes the list to fit. The adapter and both click listeners
 * read parentKpointList, so they see data only after that reply. Clicks check a stored wifi-only
 * flag and the network state before passing the point id and file type to PlayLiveAndVideoUtils.
 */
package seldania.seldania.Fragment.Course;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import seldania.seldania.Adapter.GoodTeacher;
import seldania.seldania.Adapter.RecommendBaseAdapter;
import seldania.seldania.Base.BaseFragment;
import seldania.seldania.Entity.CoursePlayEntity;
import seldania.seldania.R;
import seldania.seldania.Utils.Constants;
import seldania.seldania.Utils.EventBus.MessageEvent;
import seldania.seldania.Utils.NetUtil;
import seldania.seldania.Utils.PlayLiveAndVideo.PlayLiveAndVideoUtils;
import seldania.seldania.Utils.SPCacheUtils;
import seldania.seldania.Utils.Utils;
import seldania.seldania.View.NoScrollListView;

public class CourseDirectoryFragment extends BaseFragment {
    @BindView(R.id.elv_directory)
    ExpandableListView elvDirectory;
    @BindView(R.id.tv_good_teacher)
    TextView tvGoodTeacher;
    @BindView(R.id.lv_good_teacher)
    NoScrollListView lvGoodTeacher;
    @BindView(R.id.lv_recommend)
    NoScrollListView lvRecommend;
    /**
     * Holds the bindings made in initView; onDestroyView unbinds it, which sets the four bound
     * view fields back to null.
     */
    Unbinder unbinder;
    private View view;
    /**
     * Null until a successful directory reply; the adapter reports zero groups while it is null,
     * and the click handlers index into it by group and child position.
     */
    private List<CoursePlayEntity.EntityBean.ParentKpointListBean> parentKpointList;
    /**
     * Re-read from shared preferences on every click, so a change to the setting applies to the
     * next tap.
     */
    private boolean wifi;
    private PlayLiveAndVideoUtils playLiveAndVideoUtils;
    private RecommendBaseAdapter liveBaseAdapter;
    private GoodTeacher goodTeacher;
    private CoursePlayEntity.EntityBean.CourseBean Course;
    /**
     * Comes from the fragment arguments, not from the server reply; the teacher and recommendation
     * lists are built from it.
     */
    private CoursePlayEntity.EntityBean entity;

    @Override
    public View initView() {
        view = View.inflate(mContext, R.layout.course_directory, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void initData() {
        super.initData();

        // Shared by both click listeners to resolve and start playback for a point.
        playLiveAndVideoUtils = new PlayLiveAndVideoUtils();

        //设置监听
        if (elvDirectory != null) {
            // Listeners are attached only when binding found the list view.
            elvDirectory.setOnChildClickListener(new MyOnChildClickListener());
            elvDirectory.setOnGroupClickListener(new MyOnGroupClickListener());
        }
        // The arguments must carry both keys; with no arguments or no serialized entity this
        // throws before any request is made.
        String courseDirectoryID = getArguments().getString("coursedirectoryID");
        entity = (CoursePlayEntity.EntityBean) getArguments().getSerializable("directorySerializable");
        Course = entity.getCourse();
        // Posts the token and token time, the course id and the user id; the callback runs later,
        // possibly after the view is gone, which parseData guards against.
        OkHttpUtils
                .post()
                .url("https://partyapi.example//webapp/front/kpoint?")
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTime())
                .addParams("courseId", courseDirectoryID)
                .addParams("userId", String.valueOf(Constants.ID))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Failures are only logged, so the directory stays empty.
                        Log.e("TAG", "目录请求联网失败==" + e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The reply is read here only for its success and message fields, then
                        // parsed again in full by Gson in parseData; a missing key throws
                        // JSONException, which is only printed.
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            boolean success = jsonObject.getBoolean("success");
                            String message = jsonObject.getString("message");
                            if (success) {//成功
                                parseData(response);
                            } else {
                                // On failure the server's message is shown as a toast.
                                Utils.setToast(mContext, message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void parseData(String response) {
        // A reply that arrives after onDestroyView finds the bound views already nulled by the
        // unbinder and stops here.
        if (elvDirectory == null) {
            return;
        }
        if (response != null) {
            CoursePlayEntity coursePlayEntity = parseJson(response);
            //课程目录赋值
            List<CoursePlayEntity.EntityBean.ParentKpointListBean> parentKpointList =
                    coursePlayEntity.getEntity().getParentKpointList();
            // Copies the local into the field before the adapter is attached, because the adapter
            // reads the field, not the parsed entity.
            this.parentKpointList = parentKpointList;
            DirectoryExpandableAdpater adapter = new DirectoryExpandableAdpater();
            if (elvDirectory != null) {
                elvDirectory.setAdapter(adapter);
            }
            // Read right after setAdapter while every group is still collapsed, so the count
            // equals the group count; expanding a group adds its children to the count, but the
            // loop bound is already fixed. Example: 3 groups give groupCount 3, and all three are
            // expanded.
            int groupCount = elvDirectory.getCount();
            for (int i = 0; i < groupCount; i++) {
                elvDirectory.expandGroup(i);
            }
            // Must run after the groups are expanded, since it measures the rows that are
            // currently shown.
            setListViewHeight(elvDirectory);
            Log.e("TAG", "===isok课程目录==" + coursePlayEntity.getEntity().getisIsok());
        }
        // The teacher header and the teacher list are hidden together when the entity has no
        // teachers.
        if (entity.getTeacherList().size() == 0) {
            tvGoodTeacher.setVisibility(View.GONE);
            lvGoodTeacher.setVisibility(View.GONE);
        } else {
            tvGoodTeacher.setVisibility(View.VISIBLE);
            lvGoodTeacher.setVisibility(View.VISIBLE);
            goodTeacher = new GoodTeacher(mContext, entity);
            lvGoodTeacher.setAdapter(goodTeacher);
        }


        // The recommendation list is always filled from the argument entity, with the RECOMMEND
        // tag passed to the adapter.
        liveBaseAdapter = new RecommendBaseAdapter(mContext, entity, "RECOMMEND");
        lvRecommend.setAdapter(liveBaseAdapter);
    }

    /**
     * Sets the list's height to the sum of its rows so every row fits. getAdapter returns the
     * flattened adapter, so the rows are the groups plus the children of expanded groups, with one
     * divider between each pair. Example: four rows of 120 px with a 2 px divider give 480 + 2 × 3
     * = 486.
     */
    private void setListViewHeight(ExpandableListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        listAdapter.getCount();
        int totalHeight = 0;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            View listViewItem = listAdapter.getView(i, null, listView);
            // Zero specs are UNSPECIFIED in both axes, so each row reports its natural height
            // rather than one constrained by the list's width.
            listViewItem.measure(0, 0); //计算子项View 的宽高
            totalHeight += listViewItem.getMeasuredHeight(); //统计所有子项的总高度
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
        listView.requestLayout();
    }

    /**
     * Groups are the entries of parentKpointList, and each group's children are its kpointList;
     * every method reads the field at call time.
     */
    private class DirectoryExpandableAdpater extends BaseExpandableListAdapter {

        @Override
        public int getGroupCount() {
            return parentKpointList == null ? 0 : parentKpointList.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Expects every group to have a kpointList; before data arrive this is never reached
            // because the group count is then zero.
            CoursePlayEntity.EntityBean.ParentKpointListBean parentKpointListBean = parentKpointList.get(groupPosition);
            return parentKpointListBean.getKpointList().size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return parentKpointList.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            CoursePlayEntity.EntityBean.ParentKpointListBean parentKpointListBean = parentKpointList.get(groupPosition);
            return parentKpointListBean.getKpointList().get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            // Ids are just positions, so child ids repeat across groups; hasStableIds returns
            // false, so the list does not rely on them.
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        /**
         * The holder is cached in the row's tag so that a reused row skips the findViewById calls.
         */
        class GroupView {
            TextView tvGroupView;
            ImageView iv_img_course;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            if (convertView == null) {
                GroupView g = new GroupView();
                convertView = View.inflate(mContext, R.layout.item_group_view, null);
                g.tvGroupView = (TextView) convertView.findViewById(R.id.tvGroupView);
                g.iv_img_course = (ImageView) convertView.findViewById(R.id.iv_img_course);
                convertView.setTag(g);
            }
            GroupView g = (GroupView) convertView.getTag();
            g.tvGroupView.setText(parentKpointList.get(groupPosition).getName());
            // The arrow shows spread when the group is open and pack_up when it is closed; groups
            // of kpointType 1, which the group listener may play directly, hide the arrow.
            if (isExpanded) {
                g.iv_img_course.setImageResource(R.drawable.spread);
            }
            if (!isExpanded) {
                g.iv_img_course.setImageResource(R.drawable.pack_up);
            }
            if (parentKpointList.get(groupPosition).getKpointType() == 1) {
                g.iv_img_course.setVisibility(View.GONE);
            } else {
                g.iv_img_course.setVisibility(View.VISIBLE);
            }
            return convertView;
        }

        /**
         * auditionText keeps the label text from the layout, so a reused row can restore it after
         * a LIVE row wrote its status there.
         */
        public class ChildView {
            TextView tvChildView;
            ImageView iv_course_child_img;
            TextView tv_course_psd;
            TextView live_time;
            TextView tv_audition;
            CharSequence auditionText;
        }

        @Override
        public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild,
                                 View convertView, ViewGroup parent) {
            ChildView c;
            if (convertView == null) {
                c = new ChildView();
                convertView = View.inflate(mContext, R.layout.item_child_view, null);
                c.tvChildView = (TextView) convertView.findViewById(R.id.tvChildView);
                c.iv_course_child_img = (ImageView) convertView.findViewById(R.id.iv_course_child_img);
                c.tv_course_psd = (TextView) convertView.findViewById(R.id.tv_course_psd);
                c.live_time = (TextView) convertView.findViewById(R.id.live_time);
                c.tv_audition = (TextView) convertView.findViewById(R.id.tv_audition);
                c.auditionText = c.tv_audition.getText();
                convertView.setTag(c);
            }

            c = (ChildView) convertView.getTag();
            // Rows are recycled across file types, so every optional view is reset first; without
            // this, a LIVE row's status or start time would stay on a later video row.
            c.tv_audition.setVisibility(View.GONE);
            c.tv_audition.setText(c.auditionText);
            c.tv_course_psd.setVisibility(View.GONE);
            c.live_time.setVisibility(View.GONE);
            int free = parentKpointList.get(groupPosition).getKpointList().get(childPosition).getFree();
            final String fileType = parentKpointList.get(groupPosition).getKpointList().get(childPosition).getFileType();
            String supplier = parentKpointList.get(groupPosition).getSupplier();
            // Branches on fileType: VIDEO and AUDIO use the recorded icon, TXT the text icon, PDF
            // the document icon, and EXERCISES examtwo plus the tv_course_psd label; for these,
            // free == 1 shows the audition label. LIVE shows its status instead, and any other
            // type shows only the name and tv_course_psd.
            if (TextUtils.equals(fileType, "VIDEO")) {
                c.tvChildView.setText(parentKpointList.get(groupPosition).getKpointList().get(childPosition).getName());
                c.iv_course_child_img.setImageResource(R.drawable.recorded);
                c.tv_course_psd.setVisibility(View.GONE);
                c.live_time.setVisibility(View.GONE);
                if (free == 1) {
                    c.tv_audition.setVisibility(View.VISIBLE);
                }
            } else if (TextUtils.equals(fileType, "LIVE")) {
                String liveStatus = parentKpointList.get(groupPosition).getKpointList().get(childPosition).getLiveStatus();
                String appLiveBeginTimeFormat = parentKpointList.get(groupPosition).getKpointList().get(childPosition).getAppLiveBeginTimeFormat();
                // The start-time line appears only when the server sent a non-empty formatted
                // time, with a fixed suffix appended.
                if (!TextUtils.isEmpty(appLiveBeginTimeFormat)) {
                    c.live_time.setVisibility(View.VISIBLE);
                    c.live_time.setText(appLiveBeginTimeFormat + "开始");
                }
                // For live points the audition label carries the live status and is always
                // visible.
                c.tv_audition.setText(liveStatus);
                c.tv_audition.setVisibility(View.VISIBLE);
                c.tvChildView.setText(parentKpointList.get(groupPosition).getKpointList().get(childPosition).getName());
                c.iv_course_child_img.setImageResource(R.drawable.live);
            } else if (TextUtils.equals(fileType, "TXT")) {
                c.live_time.setVisibility(View.GONE);
                if (free == 1) {
                    c.tv_audition.setVisibility(View.VISIBLE);
                }
                c.tvChildView.setText(parentKpointList.get(groupPosition).getKpointList().get(childPosition).getName());
                c.iv_course_child_img.setImageResource(R.drawable.text);
            } else if (TextUtils.equals(fileType, "AUDIO")) {
                c.live_time.setVisibility(View.GONE);
                if (free == 1) {
                    c.tv_audition.setVisibility(View.VISIBLE);
                }
                c.tvChildView.setText(parentKpointList.get(groupPosition).getKpointList().get(childPosition).getName());
                c.iv_course_child_img.setImageResource(R.drawable.recorded);
            } else if (TextUtils.equals(fileType, "PDF")) {
                c.live_time.setVisibility(View.GONE);
                if (free == 1) {
                    c.tv_audition.setVisibility(View.VISIBLE);
                }
                c.tvChildView.setText(parentKpointList.get(groupPosition).getKpointList().get(childPosition).getName());
                c.iv_course_child_img.setImageResource(R.drawable.document);
            } else if (TextUtils.equals(fileType, "EXERCISES")) {
                c.live_time.setVisibility(View.GONE);
                c.tv_course_psd.setVisibility(View.VISIBLE);
                if (free == 1) {
                    c.tv_audition.setVisibility(View.VISIBLE);
                }
                c.tvChildView.setText(parentKpointList.get(groupPosition).getKpointList().get(childPosition).getName());
                c.iv_course_child_img.setImageResource(R.drawable.examtwo);

            } else {
                c.tv_course_psd.setVisibility(View.VISIBLE);
                c.tvChildView.setText(parentKpointList.get(groupPosition).getKpointList().get(childPosition).getName());
            }

            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }
    }

    /**
     * Decides whether to start a child point. With the wifi-only flag set, network states -1 and 0
     * both block with a toast; without the flag, only -1 blocks. Otherwise the point id and file
     * type go to getNetUrl.
     */
    private class MyOnChildClickListener implements ExpandableListView.OnChildClickListener {
        @Override
        public boolean onChildClick(ExpandableListView parent,
                                    View v, int groupPosition, int childPosition, long id) {
            int kpointId = parentKpointList.get(groupPosition).getKpointList().get(childPosition).getKpointId();
            String fileType = parentKpointList.get(groupPosition).getKpointList().get(childPosition).getFileType();
            String supplier = parentKpointList.get(groupPosition).getSupplier();
            Log.e("TAG", "FileType==" + fileType);
            wifi = SPCacheUtils.getBoolean(mContext, "wifi");
            int i = NetUtil.getNetWorkState(mContext);
            if (wifi) {//仅在wifi下播放
                if (i == -1 || i == 0) {
                    Utils.setToast(mContext, "请在wifi下观看");
                } else {//播放
                    playLiveAndVideoUtils.getNetUrl(getActivity(), String.valueOf(kpointId), fileType);
                }
            } else {
                if (i != -1) {//播放
                    playLiveAndVideoUtils.getNetUrl(getActivity(), String.valueOf(kpointId), fileType);
                } else {
                    Utils.setToast(mContext, "请您连接网络!");
                }
            }
            // Returning false leaves the click unconsumed, so the list's default handling still
            // runs.
            return false;
        }
    }

    @Override
    public void addOnClick() {

    }

    @Override
    public void onDestroyView() {
        // Unbinding after super nulls the bound views, which the null check at the top of
        // parseData relies on.
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * A group row plays only when the group itself is a point of kpointType 1 with fileType LIVE;
     * any other group just toggles. The network checks are the same as in the child listener.
     */
    private class MyOnGroupClickListener implements ExpandableListView.OnGroupClickListener {

        @Override
        public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {

            int kpointId = parentKpointList.get(groupPosition).getKpointId();
            int kpointType = parentKpointList.get(groupPosition).getKpointType();
            String fileType = parentKpointList.get(groupPosition).getFileType();
            String supplier = parentKpointList.get(groupPosition).getSupplier();
            wifi = SPCacheUtils.getBoolean(mContext, "wifi");
            int i = NetUtil.getNetWorkState(mContext);
            if (wifi) {//仅在wifi下播放
                if (i == -1 || i == 0) {
                    Utils.setToast(mContext, "请在wifi下观看");
                } else if (kpointType == 1 && fileType.equals("LIVE")) {//播放
                    Log.e("TAG", "supplier===" + supplier);
                    playLiveAndVideoUtils.getNetUrl(getActivity(), String.valueOf(kpointId), fileType);
                }
            } else {
                if (i == -1) {
                    Utils.setToast(mContext, "请您连接网络!");
                } else if (kpointType == 1 && fileType.equals("LIVE")) {//播放
                    playLiveAndVideoUtils.getNetUrl(getActivity(), String.valueOf(kpointId), fileType);
                }
            }
            // Returning false lets the list expand or collapse the group as usual, even after
            // playback starts.
            return false;
        }
    }

    /**
     * Asks the server for the playable address of one point and passes the reply, the point's file
     * type and its id to parseOneDataListener.
     */
    private void getNetOneChild(int kpointId, final String fileType) {
        OkHttpUtils
                .post()
                .url("https://partyapi.example//webapp/video/url?")
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTime())
                .addParams("kpointId", String.valueOf(kpointId))
                .addParams("userId", String.valueOf(Constants.ID))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("TAG", "点播视频播放请求数据==" + e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        parseOneDataListener(response, fileType, kpointId);
                    }
                });
    }

    /**
     * On success, a VIDEO entity posts an EventBus MessageEvent tagged Directory whose text joins
     * the url and the point id with a comma; url abc and id 42 give abc,42. LIVE posts the same
     * shape tagged LIVEDirectory, and any other type shows a toast. A failed reply shows the
     * server's message.
     */
    private void parseOneDataListener(String response, String fileType, int kpointId) {
        Log.e("TAG", "ganjuyou问题==" + response);
        try {
            JSONObject jsonObject = new JSONObject(response);
            boolean success = jsonObject.getBoolean("success");
            String message = jsonObject.getString("message");
            if (success) {
                JSONObject entity = jsonObject.getJSONObject("entity");
                String url = entity.getString("url");
                String type = entity.getString("type");

                if (type.equals("VIDEO")) {//视频
                    EventBus.getDefault().post(new MessageEvent(url + "," + kpointId, "Directory"));
                } else if (type.equals("LIVE")) {//直播
                    // getBoolean and getString throw when a key is absent, so a LIVE entity
                    // lacking isRecord or roomId posts nothing; with isRecord false nothing is
                    // posted either.
                    boolean isRecord = entity.getBoolean("isRecord");
                    String roomId = entity.getString("roomId");
                    if (isRecord) {
                        EventBus.getDefault().post(new MessageEvent(url + "," + kpointId, "LIVEDirectory"));
                    }
                } else {
                    Utils.setToast(mContext, "请前往pc端使用");
                }
            } else {
                Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps the whole reply onto CoursePlayEntity; parseData then reads getEntity from it.
     */
    private CoursePlayEntity parseJson(String response) {
        Gson gson = new Gson();
        CoursePlayEntity coursePlayEntity = gson.fromJson(response, CoursePlayEntity.class);
        return coursePlayEntity;
    }

}
