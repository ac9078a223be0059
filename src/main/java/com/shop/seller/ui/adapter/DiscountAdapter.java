/*
 * Binds coupon records into a ListView, one discount_item row each. getView fills the texts and
 * derives the shown value from discountValue. It picks the background, label and invalid mark from
 * activate, useFlag and platForm. When from is not 0, a check mark appears only on the coupon
 * whose id equals CouponId. Tapping a usable row sends its id, discountValue and discountCost to
 * the listener given to setOnClickCoupon. setDate and setCouponId change state read on the next
 * bind, but only setDate refreshes the list itself.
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
import com.shop.seller.http.bean.DiscountBean;

import java.util.ArrayList;
import java.util.List;

/*
    优惠券listview适配器
 */
public class DiscountAdapter extends BaseAdapter {
    public Context context;
    public List<DiscountBean.DataBean> dataBeen = new ArrayList<>();
    /**
     * 0 hides the check mark on every row, and any other value turns on matching against CouponId.
     */
    public int from = 0;
    /**
     * Id of the coupon drawn as chosen. A null or blank value leaves every check mark as the
     * layout inflates it.
     */
    public String CouponId;
    public OnClickCouponId onClickCouponId;

    public DiscountAdapter(Context context, List<DiscountBean.DataBean> dataBeen, int from, String CouponId) {
        this.context = context;
        this.dataBeen = dataBeen;
        this.from = from;
        this.CouponId = CouponId;
    }

    /**
     * Replaces the list reference outright, then redraws all rows.
     */
    public void setDate(List<DiscountBean.DataBean> dataBeen) {
        this.dataBeen = dataBeen;
        notifyDataSetChanged();
    }

    /**
     * Does not call notifyDataSetChanged, so the new mark appears only after the next redraw, e.g.
     * one caused by setDate.
     */
    public void setCouponId(String id) {
        CouponId = id;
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
        // A new row view is inflated on every call, so each row starts from the layout's default
        // visibilities and backgrounds. The branches below only override what they touch.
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
        DiscountBean.DataBean couponListBean = dataBeen.get(position);

        holder.description1.setText(couponListBean.description2);
        holder.ct1.setText(couponListBean.description1);
        holder.time_text.setText(couponListBean.validDate);
        // Shows the remaining count, e.g. num 3 gives "剩余3张".
        holder.sale_number_tv.setText("剩余" + couponListBean.num + "张");
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap is forwarded only when platForm is not "2" and useFlag is not "2703".
                // useFlag must be non-null, and setOnClickCoupon must have run, because they are
                // dereferenced without checks.
                if (!"2".equals(couponListBean.platForm) && !couponListBean.useFlag.equals("2703")) {
                    onClickCouponId.OnClickCouponId(couponListBean.id, couponListBean.discountValue, couponListBean.discountCost);
                }
            }
        });
        // Divides discountValue by ten and drops a zero fraction: "85" shows "8.5" and "80" shows
        // "8". A null or non-numeric value parses to 0 and shows "0".
        holder.sale_tv.setText(doubleTrans2(parseDouble(couponListBean.discountValue) / 10.0));

        // Rows whose activate is null, or is neither "1" nor "0", keep the layout's default
        // background, label and invalid mark.
        if (couponListBean.activate != null) {
            if (couponListBean.activate.equals("1")) {
                // Default background for activated coupons. The 2703 branch just below overrides
                // it, so this line must come first.
                holder.showlayout.setBackgroundResource(R.drawable.ticket_bgd);
                // useFlag must be non-null whenever activate is "1" or "0", since it is compared
                // without a check.
                if (couponListBean.useFlag.equals("2703")) {
                    holder.showlayout.setBackgroundResource(R.drawable.not_activated);
                    holder.Label_tv.setBackgroundResource(R.drawable.label_gray);
                    holder.Invalid_img.setVisibility(View.VISIBLE);
                    if (couponListBean.platForm != null) {
                        if (couponListBean.platForm.equals("1")) {
                            holder.Label_tv.setText("仅APP可用");
                            holder.Label_tv.setVisibility(View.VISIBLE);
                        } else if (couponListBean.platForm.equals("2")) {
                            holder.Label_tv.setText("仅小程序可用");
                            holder.Label_tv.setVisibility(View.VISIBLE);
                        } else {
                            holder.Label_tv.setVisibility(View.GONE);
                        }
                    } else {
                        holder.Label_tv.setVisibility(View.GONE);
                    }
                } else {
                    // Activated and not 2703: platform "1" gets a red label and "2" a violet one,
                    // each with its own text. Any other or null platform hides the label.
                    holder.Invalid_img.setVisibility(View.GONE);
                    if (couponListBean.platForm != null) {
                        if (couponListBean.platForm.equals("1")) {
                            holder.Label_tv.setBackgroundResource(R.drawable.label_red);
                            holder.Label_tv.setText("仅APP可用");
                            holder.Label_tv.setVisibility(View.VISIBLE);
                        } else if (couponListBean.platForm.equals("2")) {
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
            } else if (couponListBean.activate.equals("0")) {
                holder.showlayout.setBackgroundResource(R.drawable.not_activated);
                holder.Label_tv.setBackgroundResource(R.drawable.label_gray);
                if (couponListBean.useFlag.equals("2703")) {
                    holder.Invalid_img.setVisibility(View.VISIBLE);
                } else {
                    holder.Invalid_img.setVisibility(View.GONE);
                }
                if (couponListBean.platForm != null) {
                    if (couponListBean.platForm.equals("1")) {
                        holder.Label_tv.setText("仅APP可用");
                        holder.Label_tv.setVisibility(View.VISIBLE);
                    } else if (couponListBean.platForm.equals("2")) {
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

        if (this.from == 0) {
            holder.checkBox.setVisibility(View.INVISIBLE);
        } else {
            // With CouponId "7", the row whose id is "7" shows and enables its check mark, and
            // every other row hides it.
            if (isNotEmpty(CouponId)) {
                if (this.CouponId.equals(couponListBean.id)) {
                    holder.checkBox.setVisibility(View.VISIBLE);
                    holder.checkBox.setEnabled(true);
                } else {
                    holder.checkBox.setVisibility(View.INVISIBLE);
                }
            }
        }
        return convertView;
    }

    public void setOnClickCoupon(OnClickCouponId onClick) {
        this.onClickCouponId = onClick;
    }

    /**
     * Receives the id, discountValue and discountCost strings exactly as they sit in the bean, not
     * parsed or divided.
     */
    public interface OnClickCouponId {
        void OnClickCouponId(String couponId, String price, String disCount);
    }


    /**
     * double转字符串
     *
     * @param d
     * @return
     */
    public static String doubleTrans2(double d) {
        // Whole values print without a fraction: 8.0 gives "8" and 8.5 gives "8.5".
        if (Math.round(d) - d == 0) {
            return String.valueOf((long) d);
        }
        return String.valueOf(d);
    }

    /**
     * 判断是否为空
     *
     * @param str
     * @return
     */
    public static boolean isNotEmpty(String str) {
        if (str == null) {
            return false;
        }
        // Whitespace-only text counts as empty, so "  " returns false.
        return !str.trim().equals("");
    }


    /**
     * 将字符串转成double类型
     *
     * @param s
     * @return
     */
    public static double parseDouble(String s) {
        double a;
        try {
            // Any parse failure, including null input, falls back to 0 instead of throwing.
            a = Double.parseDouble(s);
        } catch (Exception e) {
            a = 0;
        }
        return a;
    }

    /**
     * Holds the views looked up from discount_item while one getView call fills them.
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
