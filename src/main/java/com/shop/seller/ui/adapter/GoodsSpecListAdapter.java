/*
 * Feeds a ListView with goods spec rows, each showing name, spec and a current count, plus a
 * picture. Whether a row is chosen lives in boolData, a parallel list read by position, not in the
 * beans. getCount uses mData's size while getView reads boolData at the same index, so boolData
 * must be at least as long as mData. Otherwise getView throws IndexOutOfBoundsException.
 * setboolData swaps in new flags and redraws the list.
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
import com.shop.seller.common.http.HttpUtils;
import com.shop.seller.http.bean.GoodsSpecListBean;

import java.util.ArrayList;
import java.util.List;

public class GoodsSpecListAdapter extends BaseAdapter {
    public List<GoodsSpecListBean.CancelGoodsSpecListBean> mData = new ArrayList<>();
    public List<Boolean> boolData = new ArrayList<>();

    public Context context;
    public LayoutInflater mInflater;

    /**
     * Both lists are kept by reference, so later changes by the caller show up after the next
     * notifyDataSetChanged.
     */
    public GoodsSpecListAdapter(Context context, List<GoodsSpecListBean.CancelGoodsSpecListBean> data, List<Boolean> boolData) {
        mInflater = LayoutInflater.from(context);
        this.mData = data;
        this.context = context;
        this.boolData = boolData;
    }

    public void setboolData(List<Boolean> boolData) {
        this.boolData = boolData;
        notifyDataSetChanged();
    }



    public List<GoodsSpecListBean.CancelGoodsSpecListBean> getAdapterList(){
        return  this.mData;
    }
    @Override
    public int getCount() {
        return mData.size();
    }

    /**
     * Row lookup goes through getAdapterList instead, since this returns null and getItemId
     * returns 0 for every row.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A new row is inflated and its holder stored as the view's tag; a recycled row gets its
        // holder back from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_goods_spec_list, null);

            holder.tv_text = (TextView) convertView
                    .findViewById(R.id.tv_goods_text);
            holder.tv_good_name = (TextView) convertView.findViewById(R.id.tv_good_name);
            holder.tv_mark = (TextView) convertView.findViewById(R.id.tv_mark);
            holder.check_cancelOrder_reason = convertView.findViewById(R.id.check_cancelOrder_reason);
            holder.img_manageGoods_icon = (ImageView) convertView.findViewById(R.id.img_manageGoods_icon);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The flag at this position sets the check icon's selected state and picks main_font for
        // chosen rows or gray_font for the rest.
        holder.check_cancelOrder_reason.setSelected(boolData.get(position));
        if (boolData.get(position)) {
            holder.tv_text.setTextColor(context.getResources().getColor(R.color.main_font));
        } else {
            holder.tv_text.setTextColor(context.getResources().getColor(R.color.gray_font));

        }
        holder.tv_good_name.setText(mData.get(position).getGoodsName());
        holder.tv_mark.setText(mData.get(position).getSpecName());
        holder.tv_text.setText(mData.get(position).getCurrentCount());
        // Passes 0 where the other adapters pass a placeholder drawable.
        HttpUtils.loadImage(context, mData.get(position).getGoodsImg(), 0, holder.img_manageGoods_icon);
        return convertView;
    }

    public final class ViewHolder {
        public TextView tv_text,tv_good_name,tv_mark;
        public ImageView check_cancelOrder_reason,img_manageGoods_icon;
    }

}
