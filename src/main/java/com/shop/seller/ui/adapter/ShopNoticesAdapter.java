/*
 * Lists shop notices and lets the seller revise, stop or delete them. handleItemView picks the
 * badge, label and buttons from noticeStatus. The action button calls stop or delete on
 * MerchantClientApi. On success that request calls notifyDataSetChanged and then
 * RefreshListener.refreshComplete, so the host is told to reload. Both the revise button and a tap
 * on the row open ReleaseNoticesActivity, with different extras.
 */
package com.shop.seller.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.shop.seller.R;
import com.shop.seller.common.http.HttpCallBack;
import com.shop.seller.common.http.HttpFailedData;
import com.shop.seller.http.MerchantClientApi;
import com.shop.seller.http.bean.ShopNoticesBean;
import com.shop.seller.ui.activity.ReleaseNoticesActivity;
import com.shop.seller.common.wrapper.BaseAdapterWrapper;

import java.util.List;

public class ShopNoticesAdapter extends BaseAdapterWrapper<ShopNoticesBean, ShopNoticesAdapter.ShopNoticesHolder> {

    /**
     * Called from every successful stop or delete, so it must not be null.
     */
    public RefreshListener refreshListener;

    public ShopNoticesAdapter(Context context, RefreshListener refreshListener, List<ShopNoticesBean> lists) {
        super(context, lists);
        this.refreshListener = refreshListener;
    }

    @Override
    public ShopNoticesHolder createHolder(ViewGroup parent, int viewType) {
        return new ShopNoticesHolder(LayoutInflater.from(mContext).inflate(R.layout.item_shop_notices, parent, false));
    }

    @Override
    public void handleItemView(ShopNoticesHolder holder, ShopNoticesBean itemData, int position) {
        // Shows the time range as start and end joined by a dash, for example "10:00-12:00".
        holder.tv_data.setText(itemData.startTime + "-" + itemData.endTime);
        holder.tv_content.setText(itemData.notice);
        // Three branches. "7600" gets the in-display badge and a Stop button. "7601" gets the
        // pending badge, the divider and Revise button shown, and a Delete button. Any other
        // value, null included, gets the ended badge and a Delete button.
        if("7600".equals(itemData.noticeStatus)) {
            holder.img_status.setBackgroundResource(R.drawable.icon_in_display);
            holder.tv_status.setText("展示中");
            holder.line.setVisibility(View.GONE);
            holder.btn_revise.setVisibility(View.GONE);
            holder.btn_release.setText("停止");
        } else if("7601".equals(itemData.noticeStatus)) {
            holder.img_status.setBackgroundResource(R.drawable.icon_displayed);
            holder.tv_status.setText("待展示");
            holder.line.setVisibility(View.VISIBLE);
            holder.btn_revise.setVisibility(View.VISIBLE);
            holder.btn_release.setText("删除");
        } else {
            holder.img_status.setBackgroundResource(R.drawable.icon_endi);
            holder.tv_status.setText("已结束");
            holder.line.setVisibility(View.GONE);
            holder.btn_revise.setVisibility(View.GONE);
            holder.btn_release.setText("删除");
        }
        // Set on every bind, but the button can only be tapped in the "7601" branch, where it is
        // visible.
        holder.btn_revise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ReleaseNoticesActivity.class);
                intent.putExtra("id", itemData.id);
                // The "change" extra marks the opened screen as a revision; a tap on the row sends
                // noticeStatus instead.
                intent.putExtra("change", "1");
                mContext.startActivity(intent);
            }
        });
        holder.btn_release.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same status test as the binding above, so the action always matches the button's
                // label: stop for "7600", delete for anything else.
                if("7600".equals(itemData.noticeStatus)) {
                    doStopShopNotice(itemData);
                } else if("7601".equals(itemData.noticeStatus)) {
                    deleteShopNotice(itemData);
                } else {
                    deleteShopNotice(itemData);
                }
            }
        });
        holder.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ReleaseNoticesActivity.class);
                intent.putExtra("id", itemData.id);
                intent.putExtra("noticeStatus", itemData.noticeStatus);
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * Stops the notice on the server. The list in this adapter is not changed here, so fresh data
     * has to come through refreshListener; a failure leaves the row as it was.
     */
    public final void doStopShopNotice(ShopNoticesBean itemData) {
        MerchantClientApi.getHttpInstance().doStopShopNotice(itemData.id).enqueue(new HttpCallBack<String>(mContext) {

            @Override
            public void onSuccess(String url, String msg,String data) {
                notifyDataSetChanged();
                refreshListener.refreshComplete();
            }

            @Override
            public void onFailure(HttpFailedData error) {

            }
        });
    }

    /**
     * Deletes the notice on the server. It works the same way as doStopShopNotice: it does not
     * remove the row locally, and on success it hands the reload to refreshListener.
     */
    public final void deleteShopNotice(ShopNoticesBean itemData) {
        MerchantClientApi.getHttpInstance().deleteShopNotice(itemData.id).enqueue(new HttpCallBack<String>(mContext) {

            @Override
            public void onSuccess(String url, String msg, String data) {
                notifyDataSetChanged();
                refreshListener.refreshComplete();
            }

            @Override
            public void onFailure(HttpFailedData error) {

            }
        });
    }

    public class ShopNoticesHolder extends BaseAdapterWrapper.BaseHolder {

        /**
         * btn_revise and btn_release are TextViews used as buttons; their labels are set per
         * status in handleItemView.
         */
        public TextView tv_data,
                tv_content,
                btn_revise,
                btn_release,
                tv_status;      // the status in words, on its badge
        public ImageView img_status;

        public View line;

        public ShopNoticesHolder(View itemView) {
            super(itemView);
            tv_data = (TextView) itemView.findViewById(R.id.tv_data);
            img_status = (ImageView) itemView.findViewById(R.id.img_status);
            tv_status = (TextView) itemView.findViewById(R.id.tv_status);
            tv_content = (TextView) itemView.findViewById(R.id.tv_content);
            btn_revise = (TextView) itemView.findViewById(R.id.btn_revise);
            btn_release = (TextView) itemView.findViewById(R.id.btn_release);
            line = itemView.findViewById(R.id.line);
        }
    }

    /**
     * Implemented by the host, which is called after a stop or delete succeeds.
     */
    public interface RefreshListener{
        void refreshComplete();
    }
}
