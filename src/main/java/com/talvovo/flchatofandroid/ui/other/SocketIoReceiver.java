package com.talvovo.flchatofandroid.ui.other;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.shop.seller.common.CommonData;
import com.talvovo.flchatofandroid.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.net.URISyntaxException;

import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

/**
 * Stands in for the chat module's socket keeper (the module is not in the sources). Holds the one
 * chat socket, whose address is the app's chat setting (@string/chat_socket); once connected it
 * sends "login" {sellerId} for the logged-in seller; every screen of the app sends
 * "check_socketio_state" when it opens, and a chat socket that has dropped is connected again.
 */
public class SocketIoReceiver extends BroadcastReceiver {
    public static final String ACTION_CHECK = "check_socketio_state";

    private static Socket socket;

    /** The chat socket, created (not yet connected) on first use. */
    public static synchronized Socket socket(Context context) {
        if (socket == null) {
            IO.Options options = new IO.Options();
            options.forceNew = true;
            options.reconnection = false;
            try {
                socket = IO.socket(context.getString(R.string.chat_socket), options);
            } catch (URISyntaxException e) {
                throw new IllegalStateException(e);
            }
            socket.on(Socket.EVENT_CONNECT, new Emitter.Listener() {
                @Override
                public void call(Object... args) {
                    login();
                }
            });
        }
        return socket;
    }

    /** Names the logged-in seller to the chat server, so that messages to them come on this socket. */
    public static synchronized void login() {
        JSONObject json = new JSONObject();
        try {
            json.put("sellerId", CommonData.sellerId);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        socket.emit("login", json);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!ACTION_CHECK.equals(intent.getAction())) {
            return;
        }
        synchronized (SocketIoReceiver.class) {
            if (socket != null && !socket.connected()) {
                socket.connect();
            }
        }
    }
}
