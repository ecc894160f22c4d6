/*
 * Fetches playback info for one lesson and routes it by type. getNetUrl posts the token, token
 * time, lesson id and user id. The asynchronous response goes to parse, which takes the type from
 * entity, falling back to the caller's fileType. parse then posts an EventBus event, opens the
 * document page, enters the live room or shows a toast. Results reach the course page only through
 * EventBus, so that page must be registered before the response arrives.
 */
package seldania.seldania.Utils.PlayLiveAndVideo;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.baijiahulian.live.ui.LiveSDKWithUI;
import com.baijiahulian.livecore.context.LPConstants;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.Call;
import seldania.seldania.Activity.CoursePlayActivity.LoadPDFActivity;
import seldania.seldania.Utils.Constants;
import seldania.seldania.Utils.EventBus.BaiJiaEvent;
import seldania.seldania.Utils.EventBus.MessageEvent;
import seldania.seldania.Utils.SPCacheUtils;
import seldania.seldania.Utils.Utils;

/**
 * 点播/直播：按课时(kpointId)向服务器要播放信息，再交给课程详情页播放：
 * 视频和音频发 MessageEvent "Directory"("地址,课时id"或"地址,mp3")，96k视频发 "96koo"(vid)，
 * 百家云视频发 BaiJiaEvent；直播回放发 "LIVEDirectory"，直播进百家云直播间；PDF/TXT打开文档页。
 */
public class PlayLiveAndVideoUtils {

    /**
     * fileType 是课时列表里的类型，服务器没给 type 时用它
     */
    public void getNetUrl(final Activity activity, final String kpointId, final String fileType) {
        if (TextUtils.isEmpty(kpointId)) {
            return;
        }
        OkHttpUtils.post()
                .url("https://app.example//webapp/video/url?")
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTime())
                .addParams("kpointId", kpointId)
                .addParams("userId", String.valueOf(Constants.ID))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("TAG", "获取播放地址联网失败==" + e);
                        Utils.setToast(activity, "请您连接网络!");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        parse(activity, response, kpointId, fileType);
                    }
                });
    }

    private void parse(Activity activity, String response, String kpointId, String fileType) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            // getBoolean throws when success is missing or cannot be read as a boolean, which ends
            // at the failure toast in the catch block.
            if (!jsonObject.getBoolean("success")) {
                Utils.setToast(activity, jsonObject.getString("message"));
                return;
            }
            JSONObject entity = jsonObject.getJSONObject("entity");
            // optString falls back to fileType only when type is absent. A present empty string is
            // kept and ends at the unsupported-type toast; a missing videotype or url becomes "".
            String type = entity.optString("type", fileType);
            String videotype = entity.optString("videotype");
            String url = entity.optString("url");
            if (TextUtils.equals(type, "VIDEO")) {
                if (TextUtils.equals(videotype, "96koo")) {
                    // vid is read with getString, so a 96koo or baijiayun entry without vid throws
                    // and shows the failure toast instead of posting.
                    EventBus.getDefault().post(new MessageEvent(entity.getString("vid"), "96koo"));
                } else if (TextUtils.equals(videotype, "baijiayun")) {
                    EventBus.getDefault().post(new BaiJiaEvent("baijiayun", entity.getString("vid")));
                } else {
                    // The url and lesson id are joined with a comma, e.g. url "a.mp4" and kpointId
                    // "12" give "a.mp4,12".
                    EventBus.getDefault().post(new MessageEvent(url + "," + kpointId, "Directory"));
                }
            } else if (TextUtils.equals(type, "AUDIO")) {
                // Audio puts the literal mp3 where video puts the lesson id, e.g. "a.mp3,mp3",
                // under the same Directory type.
                EventBus.getDefault().post(new MessageEvent(url + ",mp3", "Directory"));
            } else if (TextUtils.equals(type, "LIVE")) {
                // optBoolean treats a missing isRecord as false, so such entries enter the live
                // room instead of playing a recording.
                if (entity.optBoolean("isRecord")) {
                    EventBus.getDefault().post(new MessageEvent(url + "," + kpointId, "LIVEDirectory"));
                } else {
                    enterLiveRoom(activity, entity);
                }
            } else if (TextUtils.equals(type, "PDF") || TextUtils.equals(type, "TXT")) {
                Intent intent = new Intent(activity, LoadPDFActivity.class);
                // A PDF passes its url and a TXT passes the entity's text field, both under the
                // PDFURL extra; the type extra tells the page which one it received.
                intent.putExtra("PDFURL", TextUtils.equals(type, "PDF") ? url : entity.getString("text"));
                intent.putExtra("type", type);
                activity.startActivity(intent);
            } else {
                Utils.setToast(activity, "请前往pc端使用");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Utils.setToast(activity, "获取播放信息失败");
        }
    }

    /**
     * userName and student_code are read with getString, so a missing field throws back to parse
     * and shows its failure toast before any room is entered. The stored path is "" if it was
     * never saved, which leaves only the fixed prefix as the address.
     */
    private void enterLiveRoom(final Activity activity, JSONObject entity) throws JSONException {
        String userName = entity.getString("userName");
        String studentCode = entity.getString("student_code");
        String path = SPCacheUtils.getString(activity, "http://hjdj.sptce.cn//webapp/login?&account=&password=NAMEIMG");
        LiveSDKWithUI.enterRoom(activity, studentCode, userName, LPConstants.LPUserType.Student, "http://app.example/" + path,
                new LiveSDKWithUI.LiveSDKEnterRoomListener() {
                    @Override
                    public void onError(String s) {
                        Log.e("TAG", "直播错误回调==" + s);
                        Utils.setToast(activity, s);
                    }
                });
    }
}
