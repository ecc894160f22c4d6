// Stand-in server (not the real backend): socket.io over netty-socketio, polling transport only.
// Namespace /web-login: LIMIT-LOGIN joins the user's room; a newer device of the same user makes the
// server send the room-key event to the older one.
// Default namespace (organisational life): ChatRoom and LiveRoom join the sender to the payload's roomKey,
// and a payload with more than the roomKey goes, as JSON text, to every member of the room, the sender too
// (event = roomKey): the app drops its own chat lines, and a host hands over on its own agreeChangeLive.
package stubserver;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIONamespace;
import com.corundumstudio.socketio.SocketIOServer;
import com.corundumstudio.socketio.Transport;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SocketServer {
    public SocketIOServer server;
    /** Last LIMIT-LOGIN per user id: the device's sid and its client. */
    public final Map<String, Map<String, Object>> logins = new ConcurrentHashMap<>();

    void start(int port) {
        Configuration c = new Configuration();
        c.setHostname("127.0.0.1");
        c.setPort(port);
        c.setTransports(Transport.POLLING);
        server = new SocketIOServer(c);
        SocketIONamespace login = server.addNamespace("/web-login");
        login.addEventListener("LIMIT-LOGIN", Map.class, (client, data, ack) -> limitLogin(client, data));
        for (String event : new String[]{"ChatRoom", "LiveRoom"})
            server.addEventListener(event, Map.class, (client, data, ack) -> room(client, data));
        server.start();
    }

    @SuppressWarnings("unchecked")
    private void limitLogin(SocketIOClient client, Map<String, Object> data) {
        String userId = String.valueOf(data.get("userId")), roomKey = String.valueOf(data.get("roomKey"));
        String sid = String.valueOf(data.get("sid"));
        client.joinRoom(roomKey);
        Map<String, Object> before = logins.put(userId, Map.of("sid", sid, "client", client, "data", data));
        if (before != null && !sid.equals(before.get("sid"))) {
            SocketIOClient old = (SocketIOClient) before.get("client");
            if (old.isChannelOpen()) old.sendEvent(roomKey, Map.of("sid", sid, "lastSystemTime", String.valueOf(data.get("lastSystemTime"))));
        }
    }

    private void room(SocketIOClient client, Map<String, Object> data) {
        String roomKey = String.valueOf(data.get("roomKey"));
        client.joinRoom(roomKey);
        if (data.size() > 1) server.getRoomOperations(roomKey).sendEvent(roomKey, StubServer.GSON.toJson(data));
    }
}
