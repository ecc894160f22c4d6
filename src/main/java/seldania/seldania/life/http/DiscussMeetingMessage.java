/*
 * Loads and posts chat records for one organizational-life discussion course over HTTP. The course
 * id fixed in the constructor is sent with both the history query and each new message. Results
 * come back asynchronously through two listener interfaces, and the callbacks invoke them
 * directly, so callers set them before starting a request. A failed request reports the exception
 * text to the matching listener and shows a toast, while a server-side refusal of the history
 * query only shows the server's message.
 */
package seldania.seldania.life.http;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

import seldania.seldania.Utils.Constants;
import seldania.seldania.Utils.LogUtil;
import seldania.seldania.life.Entity.QueryChatRecordEntity;

/**
 * 组织生活讨论会会议信息
 */

public class DiscussMeetingMessage {
    private Context mContext;
    private int courseId;
    QueryChatRecordListener queryChatRecordListener;
    SendMsgListListener sendMsgListListener;

    public DiscussMeetingMessage(Context mContext, int courseId) {
        this.mContext = mContext;
        this.courseId = courseId;
    }
    /**
     * Requests up to 100 chat records for the course. On success the raw JSON is handed to
     * parseFristData, so the result arrives through the listener rather than a return value.
     */
    public void fistDataRespsone(){
        OkHttpUtils
                .post()
                .url("https://server.example//organizationalLife/queryChatRecordList")
                .addParams("courseId", String.valueOf(courseId))
                .addParams("limit", String.valueOf(100))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("TAG", "onError: " + e.toString());
                        queryChatRecordListener.sentError(e.toString());
                        Toast.makeText(mContext, "查询聊天请求失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtil.v("查询聊天信息：" + response);
                        parseFristData(response);
                    }
                });

    }

    private void parseFristData(String response) {
        // Maps the whole response onto QueryChatRecordEntity. The success flag decides whether the
        // record list goes to the listener or the server's message is toasted; on a refusal the
        // listener hears nothing.
        QueryChatRecordEntity entity = new Gson().fromJson(response, QueryChatRecordEntity.class);
        if (entity.isSuccess()) {
            List<QueryChatRecordEntity.EntityBean> entity1 = entity.getEntity();
            queryChatRecordListener.sentSuccess(entity1);
        } else {
            Toast.makeText(mContext, entity.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Posts one chat message with the user id from Constants.ID and this course.
     */
    public void SendMsgToServer(String chatContent){
        OkHttpUtils
                .post()
                .url("https://server.example//organizationalLife/createChatRecord")
                .addParams("userId", String.valueOf(Constants.ID))
                .addParams("courseId", String.valueOf(courseId))
                .addParams("chatContent", chatContent)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("TAG", "onError: " + e.toString());

                        sendMsgListListener.sentError(e.toString());
                        Toast.makeText(mContext, "创建聊天请求失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtil.v("创建聊天信息：" + response);
                        try {
                            JSONObject jsObject = new JSONObject(response);
                            boolean success = jsObject.getBoolean("success");
                            String message = jsObject.getString("message");
                            // Once both fields parse, the server's message is toasted whether or
                            // not success is true. Only success reaches the listener, and a body
                            // missing either field is just logged.
                            Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
                            if (success) {
                                sendMsgListListener.sentSuccess(message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
    //设置监听
    public void setQueryChatRecordListenerListener(QueryChatRecordListener queryChatRecordListener){
        this.queryChatRecordListener = queryChatRecordListener;
    }
    public void setSendMsgListListener(SendMsgListListener sendMsgListListener){
        this.sendMsgListListener = sendMsgListListener;
    }
    /**
     * Receives the parsed record list from fistDataRespsone, or the exception text of a failed
     * request.
     */
    public interface QueryChatRecordListener{
        void sentSuccess(List<QueryChatRecordEntity.EntityBean> entityBean);
        void sentError(String error);
    }
    /**
     * Receives the server message after an accepted send, or the exception text of a transport
     * failure; a refusal by the server is not reported here.
     */
    public interface SendMsgListListener{
        void sentSuccess(String message);
        void sentError(String error);
    }
}
