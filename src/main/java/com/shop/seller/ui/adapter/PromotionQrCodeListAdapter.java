/*
 * Lists promoters with their name, phone and two counts. Each row has a QR button, which opens a
 * dialog for that promoter, and a delete button. Delete sends the promoter id to the server. Only
 * a successful reply removes the row and redraws the list; a failure leaves the list as it was.
 */
package com.shop.seller.ui.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.shop.seller.R;
import com.shop.seller.common.http.HttpCallBack;
import com.shop.seller.common.http.HttpFailedData;
import com.shop.seller.common.wrapper.BaseAdapterWrapper;
import com.shop.seller.common.wrapper.BaseDialog;
import com.shop.seller.http.MerchantClientApi;
import com.shop.seller.http.bean.PromotionQrCodeBean;
import com.shop.seller.ui.pop.PromotionQrCodeDialog;

import java.util.List;

/**
 *  推广商 adapter
 */

public class PromotionQrCodeListAdapter extends BaseAdapterWrapper<PromotionQrCodeBean, PromotionQrCodeListAdapter.PromotionQrCodeListHolder> {

    public PromotionQrCodeListAdapter(Context context, List<PromotionQrCodeBean> list) {
        super(context, list);
    }

    @Override
    public PromotionQrCodeListHolder createHolder(ViewGroup parent, int viewType) {
        return new PromotionQrCodeListHolder(LayoutInflater.from(mContext).inflate(R.layout.item_promotion_qrcode, parent, false));
    }

    @Override
    public void handleItemView(PromotionQrCodeListHolder holder, PromotionQrCodeBean itemData, int position) {
        holder.nameText.setText(itemData.promoterName);
        holder.phoneText.setText(itemData.promoterPhone);
        // The counts are concatenated with "" to make text, because setText with a bare int would
        // be read as a string resource id.
        holder.tvNum.setText(itemData.orderCount+"");
        holder.phone_number.setText(itemData.registerCount+"");
        holder.img_qrcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog receives the whole promoter bean; both callbacks below are empty, so
                // confirm and cancel add nothing here.
                PromotionQrCodeDialog dialog = new PromotionQrCodeDialog(mContext, itemData);
                dialog.show();
                dialog.setCallback(new BaseDialog.DialogBtnCallback() {
                    @Override
                    public void onConfirm(Bundle bundle) {

                    }

                    @Override
                    public void onCancel() {

                    }
                });
            }
        });

        holder.del_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position is the one captured at bind time; delete uses it to pick the row object
                // before the request goes out.
                delete(itemData.promoterId, position);
            }
        });
    }

    /**
     * Fetches the item before the network call, and on success removes that object rather than an
     * index, so the removal matches the row that was clicked.
     */
    public final void delete(String promoterId, int position) {
        final PromotionQrCodeBean item = list_adapter.get(position);
        MerchantClientApi.getHttpInstance()
                .delete(promoterId)
                .enqueue(new HttpCallBack<String>(mContext) {
                    @Override
                    public void onSuccess(String data, String code, String message) {

                        list_adapter.remove(item);
                        // Rebinding every row also refreshes the positions captured by the click
                        // listeners after the removal.
                        notifyDataSetChanged();

                    }

                    @Override
                    public void onFailure(HttpFailedData data) {

                    }
                });
    }


    public class PromotionQrCodeListHolder extends BaseHolder {
        public TextView nameText;
        public ImageView img_qrcode;
        public TextView phoneText;
        public TextView tvNum,phone_number;
        public TextView del_phone;

        /**
         * Looks up the row's views once so each bind can reuse them.
         */
        public PromotionQrCodeListHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.name_text);
            img_qrcode = itemView.findViewById(R.id.iv_qrcode);
            phoneText = itemView.findViewById(R.id.phone_text);
            tvNum = itemView.findViewById(R.id.tvNum);
            phone_number = itemView.findViewById(R.id.phone_number);
            del_phone = itemView.findViewById(R.id.del_phone);

        }
    }
}
