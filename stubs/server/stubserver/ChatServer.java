/*
 * Stand-in for the backend's chat socket (not part of the app): a socket.io server (netty-socketio) on
 * 127.0.0.1 at the port of the app's @string/chat_socket. "login" {sellerId, ...} names the user of a
 * connection; "messageEvent" {toUserId, ...} is relayed as it came to every connection of that user.
 * A payload may come as a JSON object or as a string holding one (the app's fastjson objects).
 */
package stubserver;

import com.corundumstudio.socketio.AckRequest;
import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIOServer;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

final class ChatServer {
    private final SocketIOServer io;

    ChatServer(int port) {
        Configuration config = new Configuration();
        config.setHostname("127.0.0.1");
        config.setPort(port);
        config.getSocketConfig().setReuseAddress(true);
        io = new SocketIOServer(config);
        io.addEventListener("login", Object.class, (client, data, ack) -> {
            client.set("userId", field(data, "sellerId"));
            answer(ack);
        });
        io.addEventListener("messageEvent", Object.class, (client, data, ack) -> {
            String to = field(data, "toUserId");
            for (SocketIOClient c : io.getAllClients()) {
                if (to != null && to.equals(c.get("userId"))) c.sendEvent("messageEvent", data);
            }
            answer(ack);
        });
        io.start();
    }

    void stop() {
        io.stop();
    }

    private static void answer(AckRequest ack) {
        if (ack.isAckRequested()) ack.sendAckData("ok");
    }

    private static String field(Object data, String name) {
        JsonElement e = data instanceof String ? new JsonParser().parse((String) data) : new Gson().toJsonTree(data);
        JsonElement v = e.isJsonObject() ? e.getAsJsonObject().get(name) : null;
        return v == null || v.isJsonNull() ? null : v.getAsString();
    }
}
