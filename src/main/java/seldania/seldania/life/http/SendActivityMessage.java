/*
 * Publishes an organizational-life activity notice by posting four department ids, the presenter,
 * the course name and an attachment as form parameters. The outcome reaches the caller only
 * through LifeSentMessageListener, which is called directly from the callbacks, so it is set
 * before sentMessageToServer runs.
 */
package seldania.seldania.life.http;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

import seldania.seldania.Utils.LogUtil;

/**
 * 发送组织生活信息请求
 */

public class SendActivityMessage {
    private Context mContext;
    LifeSentMessageListener lifeSentMessageListener;
    public SendActivityMessage(Context mContext){
        this.mContext = mContext;
    }

    /**
     * The ids are sent under oneDepartmentId to fourDepartmentId, and threeId and fourId are
     * renamed to the third and fourth keys, so callers pass the ids in that level order.
     */
    public void sentMessageToServer(int oneDepartmentId,int twoDepartmentId,int threeId,int fourId,String activityPresenter,String courseName,String attachment){
        Map<String ,String> map = new HashMap<>();
        map.put("oneDepartmentId", String.valueOf(oneDepartmentId));
        map.put("twoDepartmentId",String.valueOf(twoDepartmentId));
        map.put("threeDepartmentId",String.valueOf(threeId));
        map.put("fourDepartmentId",String.valueOf(fourId));
        map.put("activityPresenter",activityPresenter);
        map.put("courseName",courseName);
        map.put("attachment",attachment);

        PostFormBuilder postFormBuilder = OkHttpUtils.post();
        postFormBuilder
                .url("https://server.example//organizationalLife/sendReceiveMessage")
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("TAG", "更新活动onError: " + e.toString());
                        Toast.makeText(mContext, "发布通知请求失败", Toast.LENGTH_SHORT).show();
                        // Transport failures are reported through sentError with the exception
                        // text, after a toast.
                        lifeSentMessageListener.sentError(e.toString());
                    }
                    @Override
                    public void onResponse(String response, int id) {
                        LogUtil.v("更新活动发布通知：" + response);
                        try {
                            JSONObject jsObject = new JSONObject(response);
                            boolean success = jsObject.getBoolean("success");
                            String message = jsObject.getString("message");
                            // A false success flag is also passed to sentError, carrying the
                            // server's message instead of an exception text, so the listener hears
                            // every response that parses.
                            if (success) {
                                lifeSentMessageListener.sentSuccess(message);
                            } else {
                                lifeSentMessageListener.sentError(message);
                            }
                        } catch (JSONException e) {
                            // A body missing success or message is only logged; the listener is
                            // not called.
                            e.printStackTrace();
                        }
                    }
                });

    }

    public void setLifeSentMessageListener(LifeSentMessageListener lifeSentMessageListener){
        this.lifeSentMessageListener = lifeSentMessageListener;
    }
    public interface LifeSentMessageListener{
        void sentSuccess(String message);
        void sentError(String error);
    }
}
