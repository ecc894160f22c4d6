/*
 * Opens a Socket.IO connection that enforces one login per account. On each connect it emits a
 * LIMIT-LOGIN message carrying the session id, the current user id from Constants.ID, a room key
 * built from that id, and the last system time. It then listens for an event named after that room
 * key, and any such event opens ForceDialogActivity. main must run before CloseSocket has a socket
 * to disconnect.
 */
package seldania.seldania.soket;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.github.nkzawa.emitter.Emitter;
import com.github.nkzawa.socketio.client.IO;
import com.github.nkzawa.socketio.client.Socket;

import org.json.JSONException;
import org.json.JSONObject;

import seldania.seldania.Activity.ForceDialogActivity;
import seldania.seldania.MyAppliction;
import seldania.seldania.Utils.Constants;


public class LoginSocket {

    private Socket socket;
    private boolean socketBoolean;

    /**
     * Does nothing until main has created the socket.
     */
    public void CloseSocket(){
        if (socket != null) {
            socket.disconnect();
        }
    }
    private Dialog dialog;
    private Activity mActivity;
 /**
  * sid and string3 are captured by the connect listener and read again each time a connect event
  * fires.
  */
 public void main(final String sid,String string2,final String string3){
        try {
            socket = IO.socket("http://203.0.113.10:3000/web-login");
            socket.on(Socket.EVENT_CONNECT, new Emitter.Listener() {
                @Override
                public void call(Object... args) {
                    Log.e("TAG","---------sid======");
                    final String sid1 = sid;
                    // Constants.ID is read when the connect event fires, not when main is called,
                    // so a reconnect sends whatever id is current then.
                    final String userId = String.valueOf(Constants.ID);
                    // For user id 42 the key is "inxedu_user_limit_42", which is also the event
                    // name listened on below.
                    final String roomKey = "inxedu_user_limit_"+userId;
                    final JSONObject object = new JSONObject();
                    Log.i("TAG","---------userId="+userId+"=roomKey="+roomKey+"===string3=="+string3);
                    try {
                        // Concatenating with "" turns a null sid into the text "null", so the key
                        // is still sent.
                        object.put("sid",""+sid1);
                        object.put("userId",userId);
                        object.put("roomKey",roomKey);
                        object.put("lastSystemTime",string3);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    socket.emit("LIMIT-LOGIN", object);
                    // Without this off, each reconnect would add another listener, and a single
                    // event would open the dialog once per listener.
                    socket.off(""+roomKey);
                    socket.on(""+roomKey, new Emitter.Listener() {
                        @Override
                        public void call(Object... args) {
                            Log.i("TAG","李老师=="+args);
                            // The payload is only logged, so any event on this key opens the
                            // dialog.
                            int length = args.length;
                            Log.e("TAG","李老师=="+args.toString());
                            // the account has logged in on another device: ask the user to log in again or exit
                            Context context = MyAppliction.getMyApplication();
                            // FLAG_ACTIVITY_NEW_TASK is required because the activity is started
                            // from the application context.
                            context.startActivity(new Intent(context, ForceDialogActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                        }
                    });
                }
            });
            socket.connect();
        } catch (Exception e) {
            e.printStackTrace();
        }
        }

}
