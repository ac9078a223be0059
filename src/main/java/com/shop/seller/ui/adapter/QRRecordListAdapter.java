/*
 * Lists saved QR code records, each with its image, creation date and buttons to delete and share.
 * Both buttons cast the context to ShopQRRecordListActivity, so the adapter must be created with
 * that activity as its context. Delete asks the server to drop the record by id. On success the
 * activity reloads its data, rather than the row being removed locally.
 */
package com.shop.seller.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.shop.seller.R;
import com.shop.seller.common.http.HttpCallBack;
import com.shop.seller.common.http.HttpFailedData;
import com.shop.seller.common.http.HttpUtils;
import com.shop.seller.common.utils.ToastUtil;
import com.shop.seller.http.MerchantClientApi;
import com.shop.seller.http.bean.QRRecordBean;
import com.shop.seller.ui.activity.ShopQRRecordListActivity;
import com.shop.seller.common.wrapper.BaseAdapterWrapper;

import java.util.List;

public class QRRecordListAdapter extends BaseAdapterWrapper<QRRecordBean, QRRecordListAdapter.ImSupplierHolder> {
    /**
     * Kept for the activity casts in the click handlers and as the context for the HTTP callback.
     */
    public Context context;
    public QRRecordListAdapter(Context context, List<QRRecordBean> list) {
        super(context, list);
        this.context = context;
    }

    @Override
    public ImSupplierHolder createHolder(ViewGroup parent, int viewType) {
        return new ImSupplierHolder(LayoutInflater.from(mContext).inflate(R.layout.item_qr_record, parent, false));
    }

    @Override
    public void handleItemView(ImSupplierHolder holder, final QRRecordBean itemData, final int position) {
        // Loads the code image, with the shop banner placeholder drawable given as the fallback.
        HttpUtils.loadImage(context, itemData.codeImg,R.drawable.ic_shop_banner_none,holder.iv_image);
        holder.tv_time.setText(itemData.createDate);
        holder.tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MerchantClientApi.getHttpInstance()
                        .getDeleteQRCode(itemData.id)
                        .enqueue(new HttpCallBack<Object>(context) {
                            // On success the activity reloads the list with loadData(true) and the
                            // server's message is shown as a toast; a failure does nothing.
                            @Override
                            public void onSuccess(Object data, String code, String message) {
                                ((ShopQRRecordListActivity)context).loadData(true);
                                ToastUtil.show(context,message);
                            }
                            @Override
                            public void onFailure(HttpFailedData data) {
                            }
                        });
            }
        });
        // Sharing hands the record id and image address to the activity, which owns the share
        // flow.
        holder.tv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((ShopQRRecordListActivity)context).showShare(itemData.id,itemData.codeImg);
            }
        });
    }
    public class ImSupplierHolder extends BaseHolder {
        public ImageView iv_image;
        public TextView tv_time,tv_delete,tv_share;
        public ImSupplierHolder(View itemView) {
            super(itemView);
            iv_image = itemView.findViewById(R.id.iv_image);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_delete = itemView.findViewById(R.id.tv_delete);
            tv_share = itemView.findViewById(R.id.tv_share);
        }
    }
}
