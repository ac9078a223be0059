/*
 * Shows chat messages as text bubbles, using a left-aligned or right-aligned layout for each
 * message. getItemViewType picks the side from the message type and the sender id.
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder leaves filling it to the
 * holder's bindView. Both sides use TextMessageHolder, so only the layout file differs.
 */
package com.shop.seller.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.shop.seller.R;
import com.shop.seller.http.bean.im.SellerDiscussMessageBean;

import java.util.ArrayList;
import java.util.List;

public class SellerDiscussMessageAdapter extends RecyclerView.Adapter<SellerDiscussMessageAdapter.BaseMessageHolder> {
    public List<SellerDiscussMessageBean> list_adapter;
    public Context mContext;


    public SellerDiscussMessageAdapter(Context context, List<SellerDiscussMessageBean> list) {
        mContext = context;
        list_adapter = list;
    }

    @Override
    public BaseMessageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 1000 and 1001 are the codes produced by getItemViewType. Any other code falls back to
        // the right-hand layout.
        switch (viewType) {
            //左侧
            case 1001:
                return new TextMessageHolder(LayoutInflater.from(mContext).inflate(R.layout.item_message_text_left, parent, false));
            //右侧
            case 1000:
                return new TextMessageHolder(LayoutInflater.from(mContext).inflate(R.layout.item_message_text_right, parent, false));
            default:
                //其他类型默认右侧
                return new TextMessageHolder(LayoutInflater.from(mContext).inflate(R.layout.item_message_text_right, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(BaseMessageHolder holder, int position) {
        // Binding is left to the holder, so a new message layout needs only its own
        // BaseMessageHolder subclass.
        holder.bindView(list_adapter.get(position));
    }

    @Override
    public int getItemCount() {
        return list_adapter == null ? 0 : list_adapter.size();
    }

    @Override
    public int getItemViewType(int position) {
        SellerDiscussMessageBean messageBean = list_adapter.get(position);
        // Text messages from sender id "1101" go right (1000), and text messages from any other
        // sender go left (1001). Every non-text message type is placed on the right. messageType
        // and belongUserId are dereferenced directly, so both must be non-null.
        if (messageBean.messageType.equals("text")) {
            //右侧
            if (messageBean.belongUserId.equals("1101")) {
                return 1000;
            }
            //左侧
            else {
                return 1001;
            }
        }
        //其他类型
        else
            return 1000;
    }

    /**
     * Creates an empty list on demand, so callers can append messages even when the adapter was
     * built with null. The returned list is the one the adapter reads, so a RecyclerView notify
     * call is needed before changes appear.
     */
    public List<SellerDiscussMessageBean> getList_adapter() {
        if (list_adapter == null) {
            list_adapter = new ArrayList<>();
        }
        return list_adapter;
    }


    /**
     * 具体不同的message布局继承BaseMessageHolder
     */

    public abstract class BaseMessageHolder extends RecyclerView.ViewHolder {
        /**
         * Looked up in every message layout. findViewById gives null if a layout lacks that id.
         */
        public ImageView img_messageItem_avatar;


        public BaseMessageHolder(View itemView) {
            super(itemView);
            img_messageItem_avatar = itemView.findViewById(R.id.img_messageItem_avatar);
        }

        public abstract void bindView(SellerDiscussMessageBean messageBean);
    }

    /**
     * 单纯文字聊天消息气泡 控件
     */
    public class TextMessageHolder extends BaseMessageHolder {


        public TextView txt_messageItem_text;

        public TextMessageHolder(View itemView) {
            super(itemView);
            txt_messageItem_text = itemView.findViewById(R.id.txt_messageItem_text);
        }

        @Override
        public void bindView(SellerDiscussMessageBean messageBean) {
            txt_messageItem_text.setText(messageBean.messageContent);
        }


    }


}
