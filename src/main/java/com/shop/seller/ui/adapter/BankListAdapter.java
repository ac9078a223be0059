/*
 * Binds saved bank card rows with alternating card backgrounds and a status button that reports
 * its row position to a DeleteCallback. The host must register the callback with setDeleteCallback
 * before any tap, and may swap the data with setData.
 */
package com.shop.seller.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.shop.seller.R;
import com.shop.seller.http.bean.BankListBaen;
import com.shop.seller.common.wrapper.BaseAdapterWrapper;

import java.util.List;

public class BankListAdapter extends BaseAdapterWrapper<BankListBaen.RecordlistBean,BankListAdapter.BankListHolder> {

    /**
     * Must be set before a status tap, since the click handler calls it without a null check.
     */
    public DeleteCallback Callback;
    /**
     * Last position reported to Callback; it stays at its value after the call, so the host can
     * read it later.
     */
    public int saveposition;
    public BankListAdapter(Context context, List<BankListBaen.RecordlistBean> list) {
        super(context, list);
    }
    @Override
    public BankListHolder createHolder(ViewGroup parent, int viewType) {
        return new BankListHolder(LayoutInflater.from(mContext).inflate(R.layout.item_bank_card,parent,false));
    }

    @Override
    public void handleItemView(BankListHolder holder,final BankListBaen.RecordlistBean itemData, final int position) {
        holder.tv_bank_name.setText(itemData.bankName);
        holder.tv_bank_no.setText(itemData.cardIdStr);
        holder.tv_user_name.setText(itemData.realName);
        // Even positions get bg_creditcard1 and odd ones bg_creditcard2; e.g. rows 0, 1, 2 show 1,
        // 2, 1.
        if (position%2==0){
            holder.ly_banklist_bg.setBackgroundResource(R.drawable.bg_creditcard1);
        }else {
            holder.ly_banklist_bg.setBackgroundResource(R.drawable.bg_creditcard2);
        }
        // The tag is reset on every bind, so a recycled view reports its current position rather
        // than the one it was first bound at.
        holder.tv_bank_status.setTag(position);

        holder.tv_bank_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag is read back as a string and parsed, so it must stay an Integer set as
                // above.
                saveposition = Integer.parseInt(v.getTag().toString());
                Callback.deletePosition(saveposition);

            }
        });


    }
    public interface DeleteCallback {
        void deletePosition(int position);
    }
    public void setDeleteCallback(DeleteCallback pCallback) {
        Callback = pCallback;
    }
    /**
     * Only replaces the list reference; call notifyDataSetChanged afterwards to redraw the rows.
     */
    public void setData(List<BankListBaen.RecordlistBean> list_adapter) {
        this.list_adapter = list_adapter;
    }
    public class BankListHolder extends BaseAdapterWrapper.BaseHolder {
        public TextView tv_bank_name;
        public TextView tv_user_name;
        public TextView tv_bank_no;
        public TextView tv_bank_status;
        public LinearLayout ly_banklist_bg;
        public BankListHolder(View itemView) {
            super(itemView);
            tv_bank_name=itemView.findViewById(R.id.tv_bank_name);
            tv_user_name=itemView.findViewById(R.id.tv_user_name);
            tv_bank_no=itemView.findViewById(R.id.tv_bank_no);
            tv_bank_status=itemView.findViewById(R.id.tv_bank_status);
            ly_banklist_bg=itemView.findViewById(R.id.ly_banklist_bg);

        }
    }
}
