/*
 * Runs a seller chat screen over a Socket.IO connection. onCreate finds the views, binds
 * listeners, opens the socket and then builds the message list adapter. On connect the socket
 * emits a login payload, and each incoming "messageEvent" argument is parsed with fastjson into a
 * SellerDiscussMessageBean and appended to the adapter's list on the UI thread. Outgoing text is
 * appended locally and emitted at once. Image messages are appended first and emitted only from
 * UploadImageCallback once the upload succeeds, and that callback finds its row in the shared
 * adapter list by indexOf. onDestroy disconnects and removes every socket listener.
 */
package com.shop.seller.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.lzy.imagepicker.bean.ImageItem;
import com.shop.seller.common.http.BaseClient;
import com.shop.seller.R;
import com.shop.seller.common.utils.OSSUtil;
import com.shop.seller.common.utils.PickImageUtil;
import com.shop.seller.common.utils.ToastUtil;
import com.shop.seller.common.utils.Util;
import com.shop.seller.common.wrapper.BaseActivity;
import com.shop.seller.http.bean.im.SellerDiscussMessageBean;
import com.shop.seller.interfaces.KeyBoardListener;
import com.shop.seller.ui.adapter.SellerDiscussMessageAdapter;

import io.socket.client.Ack;
import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

public class SellerDiscussActivity extends BaseActivity implements TextView.OnEditorActionListener, View.OnFocusChangeListener {
    public EditText            edt_sellerDiscuss_input;
    public LinearLayout        layout_sellerDiscuss_more;
    public ImageView           btn_sellerDiscuss_more;
    public ImageButton         btn_sellerDiscuss_chooseImage;
    public RecyclerView        recycler__sellerDiscuss_messageList;

    public SellerDiscussMessageAdapter messageAdapter;

    /**
     * Created in initSocket. It stays null if IO.socket throws URISyntaxException for the
     * R.string.chat_socket address, and then no listeners are attached and no connection is
     * attempted.
     */
    public Socket socket;

    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seller_discuss);
        edt_sellerDiscuss_input = findViewById(R.id.edt_sellerDiscuss_input);
        layout_sellerDiscuss_more = findViewById(R.id.layout_sellerDiscuss_more);
        btn_sellerDiscuss_more = findViewById(R.id.btn_sellerDiscuss_more);
        btn_sellerDiscuss_chooseImage = findViewById(R.id.btn_sellerDiscuss_chooseImage);
        recycler__sellerDiscuss_messageList = findViewById(R.id.recycler__sellerDiscuss_messageList);
        bindListener();
        initSocket();
        initRecyclerView();
    }

    public final void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recycler__sellerDiscuss_messageList.setLayoutManager(layoutManager);
        // Everything else in the class appends directly to the list returned by getList_adapter(),
        // and each append is followed by notifyItemInserted at size - 1.
        messageAdapter = new SellerDiscussMessageAdapter(this, null);
        recycler__sellerDiscuss_messageList.setAdapter(messageAdapter);
    }

    public final void initSocket() {
        IO.Options options = new IO.Options();
        // forceNew makes IO.socket build a fresh Manager instead of reusing a cached one for the
        // same URL. reconnection lets the client retry after the link drops.
        options.forceNew = true;// 强制新连接
        options.reconnection = true;// 自动重连
        socket = null;
        try {
            socket = IO.socket(getString(R.string.chat_socket), options);
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
        if (socket == null) {
            return;
        }
        // EVENT_CONNECT fires on the first connection and again after each automatic reconnection,
        // so the login payload is sent again every time the socket reconnects.
        socket.on(Socket.EVENT_CONNECT, new Emitter.Listener() {

            @Override
            public void call(Object... objects) {
                Log.d(TAG, "==Socket已连接");
                JSONObject object = new JSONObject();
                object.put("sellerId", "1101");
                object.put("userName", "商家端测试1");
                object.put("userType", "1702");
                object.put("areaId", "024");
                socket.emit("login", object);
            }

        }).on("messageEvent", new Emitter.Listener() {
            @Override
            public synchronized void call(final Object... args) {
                // Socket.IO listeners run on the client's own event thread. RecyclerView adapters
                // must only be changed on the UI thread, so the list append and the notification
                // are moved there.
                SellerDiscussActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        List<SellerDiscussMessageBean> list_adapter = messageAdapter.getList_adapter();
                        if (args != null) {
                            int length = args.length;
                            if (length > 0) {
                                // Each argument is parsed on its own, and an argument that
                                // fastjson parses to null is skipped. Each added bean is announced
                                // at the new last index. For example, a list of 4 grows to 5 and
                                // position 4 is reported as inserted.
                                for (Object arg : args) {
                                    SellerDiscussMessageBean messageBean = JSON.parseObject(arg.toString(), SellerDiscussMessageBean.class);
                                    if (messageBean != null) {
                                        list_adapter.add(messageBean);
                                        messageAdapter.notifyItemInserted(list_adapter.size() - 1);
                                    }
                                }
                            }
                        }
                    }
                });
            }
        }).on(Socket.EVENT_CONNECT_ERROR, new Emitter.Listener() {
            @Override
            public void call(Object... args) {
            }
        }).on(Socket.EVENT_CONNECT_TIMEOUT, new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                Log.d(TAG, "==EVENT_CONNECT_TIMEOUT");
            }
        }).on(Socket.EVENT_DISCONNECT, new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                Log.d(TAG, "==已断开链接");
            }
        });
        // Connects asynchronously, and the login emit waits for EVENT_CONNECT.
        socket.connect();
    }


    /**
     * Both buttons share this activity's onClick. KeyBoardListener watches the decor view and
     * scrolls the list toward its end when the keyboard opens, so the newest messages stay in view
     * above it.
     */
    public final void bindListener() {
        edt_sellerDiscuss_input.setOnEditorActionListener(this);
        edt_sellerDiscuss_input.setOnFocusChangeListener(this);
        btn_sellerDiscuss_chooseImage.setOnClickListener(this);
        btn_sellerDiscuss_more.setOnClickListener(this);
        //软键盘监听
        new KeyBoardListener(getWindow().getDecorView(), this) {
            @Override
            public void onSoftKeyboardOpened(int keyboardHeight) {
                // The scroll target is the list size, which is one past the last index.
                recycler__sellerDiscuss_messageList.smoothScrollToPosition(messageAdapter.getList_adapter().size());
            }

            @Override
            public void onSoftKeyboardClosed() {
            }
        };
    }

    /**
     * The image button opens the picker for a single image, anchored to that button, and the
     * picked result is handled in onActivityResult. The more button toggles the extra panel
     * against the soft keyboard.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_sellerDiscuss_chooseImage:
                //选择图片
                PickImageUtil.showImageChoosePop(SellerDiscussActivity.this, false, 1, btn_sellerDiscuss_chooseImage);
                break;
            case R.id.btn_sellerDiscuss_more:
                // When the panel is hidden, the keyboard is closed first and the panel is shown
                // 200 ms later, which gives the keyboard time to collapse before the panel takes
                // its space. When the panel is visible, it is hidden and the keyboard is reopened.
                if (layout_sellerDiscuss_more.getVisibility() == View.GONE) {
                    //关闭软键盘  如果显示的话
                    Util.closeSoftKeyboard(edt_sellerDiscuss_input, SellerDiscussActivity.this);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            layout_sellerDiscuss_more.setVisibility(View.VISIBLE);
                        }
                    }, 200);
                } else {
                    layout_sellerDiscuss_more.setVisibility(View.GONE);
                    Util.showSoftKeyboard(edt_sellerDiscuss_input, SellerDiscussActivity.this);
                }
                break;
        }
    }

    /**
     * Only the IME send action is consumed and returns true. Any other action returns false, so
     * the editor handles it by default. The field is cleared after its text has been handed to
     * sendMessage.
     */
    @Override
    public synchronized boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        //当点击enter键盘时候触发
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            String input = edt_sellerDiscuss_input.getText().toString();
            sendMessage(input, "text");
            edt_sellerDiscuss_input.setText("");
            return true;
        }
        return false;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // The list is scrolled only when the input field gains focus, not when it loses it.
        if (v.getId() == R.id.edt_sellerDiscuss_input && hasFocus) {
            //输入框获取到焦点, 滑动列表到底部
            recycler__sellerDiscuss_messageList.smoothScrollToPosition(messageAdapter.getList_adapter().size());
        }
    }

    /**
     * Builds a bean whose messageId is the current time in milliseconds, with fixed sender and
     * recipient values and the given type. For "image", content is a local file path: an upload
     * starts into "app/seller/chat/" under a random UUID name, and the emit is deferred to
     * UploadImageCallback.onSuccess. For "text", content becomes messageContent and is emitted
     * right away. Any other type is appended and emitted with no content set.
     */
    public final synchronized void sendMessage(String content, String type) {
        SellerDiscussMessageBean messageBean = new SellerDiscussMessageBean();
        messageBean.messageId = String.valueOf(System.currentTimeMillis());
        messageBean.belongUserId = "1101";
        messageBean.belongUserNick = "商家端测试1";
        messageBean.messageType = type;
        messageBean.toUserId = "1102";
        switch (type) {
            case "image":
                messageBean.new ImageData().imagePath = content;
                //上传图片
                OSSUtil.upLoadFile(getApplicationContext(), content, "app/seller/chat/", Util.getUUID(), 300, new UploadImageCallback(messageBean));
                break;
            case "text":
                messageBean.messageContent = content;
                break;
        }
        //先添加到列表
        messageAdapter.getList_adapter().add(messageBean);
        messageAdapter.notifyItemInserted(messageAdapter.getList_adapter().size() - 1);
        recycler__sellerDiscuss_messageList.smoothScrollToPosition(messageAdapter.getList_adapter().size());
        // Image messages are left out here because they must carry the uploaded URL, which exists
        // only after onSuccess.
        if (!"image".equals(type)) {
            socket.emit("messageEvent", JSON.toJSON(messageBean), new Ack() {
                @Override
                public void call(Object... args) {
                    Log.d(TAG, "==call: " + args);
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        // Disconnecting and then calling off() removes every listener, so events that arrive late
        // no longer touch this activity's adapter.
        if (socket != null) {
            socket.disconnect();
            socket.off();
        }
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results with ACTIVITY_RESULT_SUC and request code 100 that carry data are handled.
        // Each picked ImageItem becomes its own image message, in list order, and each one starts
        // its own upload.
        if (resultCode == ACTIVITY_RESULT_SUC && requestCode == 100 && data != null) {
            ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
            if (images != null) {
                int size = images.size();
                if (size > 0) {
                    for (ImageItem image : images) {
                        sendMessage(image.path, "image");
                    }
                }
            }
        }
    }

    /**
     * Binds one upload to the bean it belongs to. On every event it looks up the bean's current
     * row with indexOf, so a row is refreshed only while the bean is still in the adapter list,
     * and an index of -1 skips the refresh.
     */
    public class UploadImageCallback implements OSSUtil.UploadCallBack {
        public SellerDiscussMessageBean messageBean;

        public UploadImageCallback(SellerDiscussMessageBean messageBean) {
            this.messageBean = messageBean;
        }

        @Override
        public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
            // Multiplying by 100 before dividing keeps the integer division from collapsing to 0.
            // For example, 512 of 2048 bytes gives 51200 / 2048 = 25.
            messageBean.imageData.imageProgress = (int) (100 * currentSize / totalSize);
            int index = messageAdapter.getList_adapter().indexOf(this.messageBean);
            if (index >= 0) {
                messageAdapter.notifyItemChanged(index);
            }
        }

        @Override
        public void onSuccess(PutObjectRequest request, PutObjectResult result) {
            // The public URL is the server root joined with the object key. The bean carrying that
            // URL is emitted, and then its row is redrawn.
            messageBean.imageData.url = BaseClient.getSERVER_ROOT() + request.getObjectKey();
            socket.emit("messageEvent", JSON.toJSON(messageBean), new Ack() {
                @Override
                public void call(Object... args) {
                    Log.d(TAG, "==call: " + args);
                }
            });
            int index = messageAdapter.getList_adapter().indexOf(this.messageBean);
            if (index >= 0) {
                messageAdapter.notifyItemChanged(index);
            }
        }

        @Override
        public void onFailed(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
            // A failed upload only shows a toast, posted to the UI thread. The message row stays
            // in the list and is never emitted.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.show(SellerDiscussActivity.this, "图片上传失败请重试");
                }
            });
        }
    }
}
