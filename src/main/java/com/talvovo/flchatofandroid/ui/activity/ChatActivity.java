/*
 * Shows a two-sided message list held in memory, sends typed text over the app's shared chat
 * socket and listens on that socket for replies. onCreate reads the extras, wires the adapter and
 * buttons, then attaches the listener before connecting, so the login sent from the connect
 * listener finds this screen already listening. Sent messages are added locally right away, and
 * received ones are added on the UI thread. onDestroy detaches only this screen's listener, and
 * the message list lasts only as long as the activity.
 */
package com.talvovo.flchatofandroid.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.shop.seller.common.CommonData;
import com.talvovo.flchatofandroid.R;
import com.talvovo.flchatofandroid.model.MessageEvent;
import com.talvovo.flchatofandroid.ui.other.SocketIoReceiver;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import io.socket.client.Socket;
import io.socket.emitter.Emitter;

/**
 * Stands in for the chat module's chat screen (the module is not in the sources). Extras: username
 * (shown as the title), userId (the partner), userImg, userType ("3401" supplier/distributor), and
 * from goods detail supFlag and goodsChainId. Messages go out on the chat socket as "messageEvent"
 * {fromUserId, toUserId, userType, goodsChainId, content}; a "messageEvent" from the partner is
 * shown and announced with MessageEvent(EventMessage).
 */
public class ChatActivity extends AppCompatActivity {
    /**
     * The partner's id: it is sent as toUserId, and an incoming message is kept only when its
     * fromUserId equals it. If the extra is missing this is null, and no incoming message matches.
     */
    private String userId;
    private String userType;
    private String goodsChainId;
    /**
     * Each entry is {"me" or "other", text}; index 0 picks the row layout and index 1 is the text
     * shown.
     */
    private final List<String[]> messages = new ArrayList<>();
    private RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;
    private Socket socket;

    private final Emitter.Listener onMessage = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            // Socket.IO calls listeners off the main thread, so the list and adapter are only
            // touched inside this Runnable.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Each event argument is parsed on its own, and one that is not a JSON object
                    // is skipped silently.
                    for (Object arg : args) {
                        try {
                            JSONObject json = new JSONObject(arg.toString());
                            // Messages from anyone but the open partner are dropped, and nothing
                            // is posted on EventBus for them.
                            if (json.optString("fromUserId").equals(userId)) {
                                add(false, json.optString("content"));
                                EventBus.getDefault().post(new MessageEvent(MessageEvent.Type.EventMessage));
                            }
                        } catch (JSONException ignored) {
                        }
                    }
                }
            });
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        userId = getIntent().getStringExtra("userId");
        userType = getIntent().getStringExtra("userType");
        goodsChainId = getIntent().getStringExtra("goodsChainId");
        ((TextView) findViewById(R.id.title)).setText(getIntent().getStringExtra("username"));
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        RecyclerView recycler = findViewById(R.id.recycler);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // View type 1 (own message) uses the right-hand layout, and any other type uses
                // the left-hand one.
                int layout = viewType == 1 ? R.layout.item_message_text_right : R.layout.item_message_text_left;
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView.findViewById(R.id.txt_messageItem_text)).setText(messages.get(position)[1]);
            }

            @Override
            public int getItemViewType(int position) {
                // Gives 1 for entries added by send and 0 for received ones, which feeds the
                // layout choice in onCreateViewHolder.
                return "me".equals(messages.get(position)[0]) ? 1 : 0;
            }

            @Override
            public int getItemCount() {
                return messages.size();
            }
        };
        recycler.setAdapter(adapter);

        final EditText input = findViewById(R.id.edit_query);
        findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = input.getText().toString().trim();
                // Input that is only whitespace trims to empty and sends nothing; the field keeps
                // its text.
                if (TextUtils.isEmpty(content)) {
                    return;
                }
                send(content);
                input.setText("");
            }
        });

        // The socket is shared by the whole app, and the listener is attached before any connect
        // so an event arriving right after connecting is not missed.
        socket = SocketIoReceiver.socket(this);
        socket.on("messageEvent", onMessage);
        // A fresh connect sends login from the connect listener, and an already connected socket
        // is sent login here, so either way the server is told the current seller.
        if (!socket.connected()) {
            socket.connect();
        } else {
            SocketIoReceiver.login();
        }
    }

    private void send(String content) {
        JSONObject json = new JSONObject();
        try {
            json.put("fromUserId", CommonData.sellerId);
            json.put("toUserId", userId);
            json.put("userType", userType);
            json.put("goodsChainId", goodsChainId);
            // org.json's put with a null value removes the key, so a missing extra such as
            // goodsChainId (absent unless opened from goods detail) is left out of the payload.
            json.put("content", content);
        } catch (JSONException e) {
            // The keys are constants and the values strings or null, so put is not expected to
            // throw here.
            throw new IllegalStateException(e);
        }
        socket.emit("messageEvent", json);
        // The message is shown as sent right after emit, with no check that the socket is
        // connected or that the server received it.
        add(true, content);
    }

    private void add(boolean mine, String content) {
        messages.add(new String[]{mine ? "me" : "other", content});
        // Reports only the new last row, so the list inserts one item instead of rebinding
        // everything.
        adapter.notifyItemInserted(messages.size() - 1);
    }

    @Override
    protected void onDestroy() {
        // Removes only this screen's listener; the shared socket stays open for other screens.
        socket.off("messageEvent", onMessage);
        super.onDestroy();
    }
}
