/*
 * ListView adapter for a dialog of selectable text rows. mData supplies the row texts, and
 * boolData, matched by index, tells which rows are selected. setData and setboolData swap either
 * list and refresh the view. The row whose text is "商品暂时缺货" can also show a count built from
 * selectNum, and tapping that count shows the GoodsSpecListDialog held in dialog; both fields are
 * public and set from outside.
 */
package com.shop.seller.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.shop.seller.R;
import com.shop.seller.http.bean.CancleDialogItemBaen;
import com.shop.seller.ui.pop.GoodsSpecListDialog;

import java.util.ArrayList;
import java.util.List;

public class RightPersonDialogAdapter extends BaseAdapter {
    public LayoutInflater mInflater;
    /**
     * The initial empty lists are replaced by the constructor arguments.
     */
    public List<CancleDialogItemBaen> mData = new ArrayList<>();
    /**
     * Parallel to mData: getView reads boolData.get(position) for every row it shows, so boolData
     * needs at least getCount() entries.
     */
    public List<Boolean> boolData = new ArrayList<>();
    public Context context;
    public GoodsSpecListDialog dialog;
    /**
     * Read only inside getView; after it changes, the list must be redrawn, for example through
     * notifyDataSetChanged, before the count text updates.
     */
    public String selectNum;

    public RightPersonDialogAdapter(Context context,List<CancleDialogItemBaen> mData,List<Boolean> boolData) {
        mInflater = LayoutInflater.from(context);
        this.mData = mData;
        this.context = context;
        this.boolData = boolData;
    }
    public void setboolData(List<Boolean> boolData){
        this.boolData = boolData;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    /**
     * getItem returns null and getItemId returns 0, so row data is reachable only through mData.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }
    public void setData(List<CancleDialogItemBaen> mData){
        this.mData = mData;
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Views are looked up once per inflated row and cached in its tag; recycled rows reuse the
        // cached holder.
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflating with a null parent means the row's root layout parameters from the XML are
            // not applied.
            convertView = mInflater.inflate(R.layout.item_right_dialog, null);
            holder.check_cancelOrder_reason = (ImageView) convertView.findViewById(R.id.check_cancelOrder_reason);
            holder.tv_text = (TextView) convertView.findViewById(R.id.tv_text);
            holder.tv_text2 = (TextView) convertView.findViewById(R.id.tv_text2);
            convertView.setTag(holder);
        } else {

            holder = (ViewHolder) convertView.getTag();
        }

        holder.tv_text.setText(mData.get(position).getText());
        // Only the out-of-stock row can show the second text; for example, selectNum "2" gives
        // "已选择2件商品". Every other path clears the text and removes the listener, because a recycled
        // row may still carry the click handler of the out-of-stock row.
        if(mData.get(position).getText().equals("商品暂时缺货")){
            if(selectNum != null){
                holder.tv_text2.setText("已选择"+selectNum+"件商品");
                holder.tv_text2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // dialog is never assigned in this class, so it has to be set from outside
                        // before this text can be tapped.
                        dialog.show();
                    }
                });

            }else{
                holder.tv_text2.setText("");
                holder.tv_text2.setOnClickListener(null);
            }
        }else{
            holder.tv_text2.setText("");
            holder.tv_text2.setOnClickListener(null);
        }
        // The selection flag drives the check icon's selected state and picks the text colour:
        // main_font when selected, gray_font otherwise.
        holder.check_cancelOrder_reason.setSelected(boolData.get(position));
        if(boolData.get(position)){
            holder.tv_text.setTextColor(context.getResources().getColor(R.color.main_font));
        }else{
            holder.tv_text.setTextColor(context.getResources().getColor(R.color.gray_font));
        }
        return convertView;
    }

    public final class ViewHolder {
        public TextView tv_text,tv_text2;
        public ImageView check_cancelOrder_reason;
    }
}
