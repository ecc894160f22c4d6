/*
 * Joins the socket.io chat and host rooms for one course and forwards their broadcasts as strings
 * to a LifeSocketMessageListener. The constructor connects at once. On each connect event the code
 * announces the user to the chat room, joins the live room and subscribes to both course-specific
 * events. Calling inToEvent again tears down the previous socket first, and outgoing messages of
 * any event name go through sentSocketMessage on the same socket.
 */
package seldania.seldania.life.http;

import android.content.Context;
import android.util.Log;

import com.github.nkzawa.emitter.Emitter;
import com.github.nkzawa.socketio.client.IO;
import com.github.nkzawa.socketio.client.Socket;

import java.net.URISyntaxException;

import org.json.JSONException;
import org.json.JSONObject;

import seldania.seldania.Utils.Constants;
import seldania.seldania.Utils.LogUtil;

/**
 * 组织生活socket聊天工具类
 */

public class SocketLifeUtil {
    private Context mContext;
    private Socket socket;
    LifeSocketMessageListener lifeSocketMessageListener;

    public SocketLifeUtil(Context mContext,int courseId) {

        this.mContext = mContext;
        inToEvent(courseId);
    }

    public void inToEvent(final int courseId) {
        Log.e("TAG", "connectSocket: =====" + "http://203.0.113.10:3100");
        // Drops the earlier socket and its handlers, so only one connection per instance stays
        // active when the course changes.
        disconnectSockect();
        try {
            IO.Options opts = new IO.Options();
            // forceNew makes the client build a new manager instead of reusing a cached connection
            // to the same address, so each call gets its own connection.
            opts.forceNew = true;
            socket = IO.socket("http://203.0.113.10:3100",opts);
            socket.connect();
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }

        // 首次建立链接发送数据
        socket.on(Socket.EVENT_CONNECT, new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                Log.e("TAG", "call: " + "链接socket成功" + "  发送消息 courseId=" + courseId);

                JSONObject jsonObject = new JSONObject();
                JSONObject liveObj = new JSONObject();
                try {
                    // Room keys are built from the course id: course 42 gives activity_chat_42 and
                    // activity_live_42, and the same strings name the events subscribed to below.
                    jsonObject.put("roomKey", "activity_chat_" + courseId);
                    jsonObject.put("chatContent", "进入聊天");
                    jsonObject.put("realName", Constants.NAME);
                    jsonObject.put("image", Constants.NAMEIMG);
                    jsonObject.put("userId", Constants.ID);

                    socket.emit("ChatRoom", jsonObject);
                    liveObj.put("roomKey", "activity_live_" + courseId);
                    socket.emit("LiveRoom", liveObj);
                    // The connect event can fire again after a reconnect, so removing the
                    // listeners first keeps each broadcast from being delivered twice.
                    socket.off("activity_chat_" + courseId, courseRoomListener);
                    socket.off("activity_live_" + courseId, liveRoomListener);
                    socket.on("activity_chat_" + courseId, courseRoomListener);// 监听聊天室
                    socket.on("activity_live_" + courseId, liveRoomListener);// 监听主持人
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        });
    }

    /**
     * 聊天室广播
     */
    private Emitter.Listener courseRoomListener = new Emitter.Listener() {

        @Override
        public void call(Object... args) {
            // The first argument must be a String; any other payload type throws
            // ClassCastException here.
            final String str = (String) args[0];
            Log.e("TAG", "聊天Socket接受到消息：" + str);
            lifeSocketMessageListener.getChatSocketMessage(str);
        }
    };

    /**
     * 主持人广播
     */
    private Emitter.Listener liveRoomListener = new Emitter.Listener() {

        @Override
        public void call(Object... args) {
            final String str = (String) args[0];
            LogUtil.e("主持人Socket相关：" + str);
            lifeSocketMessageListener.getLiveSocketMessage(str);
        }
    };
    /**
     * Needs the socket created by inToEvent; the caller chooses the event name.
     */
    public void sentSocketMessage(JSONObject jsonObject, String typeEvent){
        socket.emit(typeEvent, jsonObject);
        LogUtil.e("发送Socket TYPE:" + typeEvent);
    }
    public void disconnectSockect() {
        if (socket != null) {
            LogUtil.v("断开socket 并销毁");
            // off() with no arguments removes every handler, including the connect handler, so a
            // closed socket cannot rejoin the rooms.
            socket.off();
            socket.close();
            socket.disconnect();
        }
    }
    public void setLifeSocketMessageListener(LifeSocketMessageListener lifeSocketMessageListener){
        this.lifeSocketMessageListener = lifeSocketMessageListener;
    }
    //接口
    public interface LifeSocketMessageListener{
        void getChatSocketMessage(String listMessage);
        void getLiveSocketMessage(String listMessage);
    }
}
