/*
 * Binds one order line item per list row: the goods image, name, price, a struck-through original
 * price and the quantity, plus four optional text fields (spec, activity type, distribution label,
 * cashback text). Each optional field is shown only when its text is non-empty, and otherwise
 * hidden and cleared. The view type is tied to the row position.
 */
package com.shop.seller.ui.ordermanager.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.shop.seller.R;
import com.shop.seller.common.http.HttpUtils;
import com.shop.seller.http.bean.OrderGoodsListBean;
import com.shop.seller.ui.adapter.CommonViewItemAdapter;

import java.util.List;

public class YsOrderGoodsAdapter extends CommonViewItemAdapter<OrderGoodsListBean> {

    /**
     * Used only to load the row's goods image through HttpUtils.
     */
    public Context context;

    public YsOrderGoodsAdapter(int layoutResId, Context context) {
        super(layoutResId);
        this.context = context;
    }

    /**
     * Only delegates to the base adapter.
     */
    @Override
    public void setNewData(List<OrderGoodsListBean> data) {
        super.setNewData(data);
    }


    @Override
    public void convert(BaseViewHolder helper, OrderGoodsListBean item) {

        super.convert(helper, item);
        // Logs the id and name of every row bound, under the tag "test".
        Log.i("test", "id:" + item.getGoodsId() + ",name:" + item.getGoodsName());

        HttpUtils.loadImage(context, item.getGoodsImg(), 0, 0, (ImageView) helper.getView(R.id.img));

        helper.setText(R.id.tv_goods_name, item.getGoodsName());
        // The helper's setGone(id, true) means VISIBLE and false means GONE, so an empty or null
        // spec hides the line. The text is also cleared so no earlier value remains in the view.
        if (TextUtils.isEmpty(item.getSpecName())) {
            helper.setGone(R.id.tv_goods_standard, false);
            helper.setText(R.id.tv_goods_standard, "");
        } else {
            helper.setGone(R.id.tv_goods_standard, true);
            helper.setText(R.id.tv_goods_standard, item.getSpecName());
        }

        // Plain string concatenation, so a cost of 12.5 shows as "￥12.5" with no rounding or
        // padding.
        helper.setText(R.id.tv_goods_price, "￥" + item.getCurrentCost());
        // 原价
        helper.setText(R.id.tv_original_price, item.getTextPrice1());
        TextView tv_original_price = helper.getView(R.id.tv_original_price);
        // Adds the strike-through bit with OR so the paint's other flags, such as anti-aliasing,
        // are kept.
        tv_original_price.getPaint().setFlags(tv_original_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        //购买数量
        helper.setText(R.id.tv_goods_num, "x" + item.getGoodsCount());

        // Same show-or-hide pattern as the spec line, but the test is negated: non-empty text
        // makes the view VISIBLE.
        if (!TextUtils.isEmpty(item.getActivityType())) {
            helper.setGone(R.id.tv_order_money, true);
            helper.setText(R.id.tv_order_money, item.getActivityType());
        } else {
            helper.setGone(R.id.tv_order_money, false);
            helper.setText(R.id.tv_order_money, "");
        }

        if (!TextUtils.isEmpty(item.getDistributionLabel())) {
            helper.setGone(R.id.tv_goods_cuxiao, true);
            helper.setText(R.id.tv_goods_cuxiao, item.getDistributionLabel());
        } else {
            helper.setGone(R.id.tv_goods_cuxiao, false);
            helper.setText(R.id.tv_goods_cuxiao, "");
        }

        if (!TextUtils.isEmpty(item.getCashbackText())) {
            helper.setGone(R.id.tv_goods_fanxian, true);
            helper.setText(R.id.tv_goods_fanxian, item.getCashbackText());
        } else {
            helper.setGone(R.id.tv_goods_fanxian, false);
            helper.setText(R.id.tv_goods_fanxian, "");
        }
    }

    /**
     * Returning the position gives every row its own view type, so RecyclerView reuses a held view
     * only for the same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

}
