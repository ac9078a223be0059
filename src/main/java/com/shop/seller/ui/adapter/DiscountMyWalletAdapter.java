/*
 * Binds wallet coupon records into a ListView using the discount_item layout. It uses the same
 * activate, useFlag and platForm styling rules as DiscountAdapter. Each row shows useDescription,
 * validDate, totalCount and cost from its record and leaves the title blank. getView inflates a
 * fresh row on every call, so each styling branch starts from the layout's defaults. No tap
 * handling is attached to rows.
 */
package com.shop.seller.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.shop.seller.R;
import com.shop.seller.http.bean.DiscountMyWalletBean;

import java.util.ArrayList;
import java.util.List;

/*
    优惠券listview适配器
 */
public class DiscountMyWalletAdapter extends BaseAdapter {
    public Context context;
    /**
     * Replaced outright by the constructor and setDate. getCount and getView read it directly, so
     * it must not be null.
     */
    public List<DiscountMyWalletBean.DataBean.RecordlistBean> dataBeen = new ArrayList<>();

    public DiscountMyWalletAdapter(Context context, List<DiscountMyWalletBean.DataBean.RecordlistBean> dataBeen, int from, String CouponId) {
        this.context = context;
        this.dataBeen = dataBeen;
    }

    /**
     * Swaps the list reference and redraws all rows.
     */
    public void setDate(List<DiscountMyWalletBean.DataBean.RecordlistBean> dataBeen) {
        this.dataBeen = dataBeen;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return dataBeen.size();
    }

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
        ViewHolder holder = new ViewHolder();
        // A new view is inflated on every call, so only the attributes set below differ from the
        // layout defaults.
        convertView = LayoutInflater.from(context).inflate(R.layout.discount_item, null);
        holder.showlayout = (FrameLayout) convertView.findViewById(R.id.showlayout);
        holder.ct1 = (TextView) convertView.findViewById(R.id.ct1);
        holder.description1 = (TextView) convertView.findViewById(R.id.description1);
        holder.time_text = (TextView) convertView.findViewById(R.id.time_text);
        holder.checkBox = (TextView) convertView.findViewById(R.id.checkBox);
        holder.Invalid_img = (ImageView) convertView.findViewById(R.id.Invalid_img);
        holder.Label_tv = (TextView) convertView.findViewById(R.id.Label_tv);
        holder.sale_tv = (TextView) convertView.findViewById(R.id.sale_tv);
        holder.sale_number_tv = (TextView) convertView.findViewById(R.id.sale_number_tv);
        convertView.setTag(holder);
        DiscountMyWalletBean.DataBean.RecordlistBean discountBean = dataBeen.get(position);

        holder.description1.setText(discountBean.useDescription);
        // The title text is set empty on every wallet row.
        holder.ct1.setText("");
        holder.time_text.setText(discountBean.validDate);
        // Shows the remaining count, e.g. totalCount 5 gives "剩余5张".
        holder.sale_number_tv.setText("剩余" + discountBean.totalCount + "张");

        // cost is shown as given, with no parsing or division by ten.
        holder.sale_tv.setText(discountBean.cost);

        // A null activate, or one that is neither "1" nor "0", leaves the layout defaults for
        // background, label and invalid mark.
        if (discountBean.activate != null) {
            if (discountBean.activate.equals("1")) {
                // Default for activated coupons. The 2703 branch right after replaces it, so the
                // order matters.
                holder.showlayout.setBackgroundResource(R.drawable.ticket_bgd);
                // useFlag is compared without a null check, so it must be present whenever
                // activate is "1" or "0".
                if (discountBean.useFlag.equals("2703")) {
                    holder.showlayout.setBackgroundResource(R.drawable.not_activated);
                    holder.Label_tv.setBackgroundResource(R.drawable.label_gray);
                    holder.Invalid_img.setVisibility(View.VISIBLE);
                    if (discountBean.platForm != null) {
                        if (discountBean.platForm.equals("1")) {
                            holder.Label_tv.setText("仅APP可用");
                            holder.Label_tv.setVisibility(View.VISIBLE);
                        } else if (discountBean.platForm.equals("2")) {
                            holder.Label_tv.setText("仅小程序可用");
                            holder.Label_tv.setVisibility(View.VISIBLE);
                        } else {
                            holder.Label_tv.setVisibility(View.GONE);
                        }
                    } else {
                        holder.Label_tv.setVisibility(View.GONE);
                    }
                } else {
                    // Activated and not 2703: platform "1" uses the red label and "2" the violet
                    // one, and other or null platforms hide the label.
                    holder.Invalid_img.setVisibility(View.GONE);
                    if (discountBean.platForm != null) {
                        if (discountBean.platForm.equals("1")) {
                            holder.Label_tv.setBackgroundResource(R.drawable.label_red);
                            holder.Label_tv.setText("仅APP可用");
                            holder.Label_tv.setVisibility(View.VISIBLE);
                        } else if (discountBean.platForm.equals("2")) {
                            holder.Label_tv.setBackgroundResource(R.drawable.label_violet);
                            holder.Label_tv.setText("仅小程序可用");
                            holder.Label_tv.setVisibility(View.VISIBLE);
                        } else {
                            holder.Label_tv.setVisibility(View.GONE);
                        }
                    } else {
                        holder.Label_tv.setVisibility(View.GONE);
                    }
                }
            } else if (discountBean.activate.equals("0")) {
                // Not activated: always a grey background and grey label, with the invalid mark
                // shown only for useFlag 2703.
                holder.showlayout.setBackgroundResource(R.drawable.not_activated);
                holder.Label_tv.setBackgroundResource(R.drawable.label_gray);
                if (discountBean.useFlag.equals("2703")) {
                    holder.Invalid_img.setVisibility(View.VISIBLE);
                } else {
                    holder.Invalid_img.setVisibility(View.GONE);
                }
                if (discountBean.platForm != null) {
                    if (discountBean.platForm.equals("1")) {
                        holder.Label_tv.setText("仅APP可用");
                        holder.Label_tv.setVisibility(View.VISIBLE);
                    } else if (discountBean.platForm.equals("2")) {
                        holder.Label_tv.setText("仅微信小程序可用");
                        holder.Label_tv.setVisibility(View.VISIBLE);
                    } else {
                        holder.Label_tv.setVisibility(View.GONE);
                    }
                } else {
                    holder.Label_tv.setVisibility(View.GONE);
                }
            }
        }
        return convertView;
    }

    public void setOnClickCoupon(OnClickCouponId onClick) {
    }

    public interface OnClickCouponId {
    }

    /**
     * Views looked up from discount_item for one getView call.
     */
    public final class ViewHolder {
        public TextView ct1;
        public TextView description1;
        public TextView time_text;
        public TextView checkBox;
        public TextView sale_tv;
        public TextView sale_number_tv;
        public ImageView Invalid_img;
        public TextView Label_tv;
        public FrameLayout showlayout;
    }
}
