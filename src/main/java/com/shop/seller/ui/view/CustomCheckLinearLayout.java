/*
 * A checkable row that inflates layout_custom_ctv into itself and fills a name, a goods image,
 * source text and inventory text through setters. Its checked state has no field of its own: it is
 * the selected flag of the img_choice image. Checkable callers and that image's appearance
 * therefore always agree.
 */
package com.shop.seller.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.shop.seller.R;
import com.shop.seller.common.http.HttpUtils;

public class CustomCheckLinearLayout extends LinearLayout implements
        Checkable {

    public TextView titleView;
    public ImageView type;
    public ImageView type2;
    public ImageView img_choice;
    public ImageView img_goods_icon;
    public TextView tv_goods_from;
    public TextView tv_goods_inventory;

    public CustomCheckLinearLayout(Context context) {
        this(context, null);
    }

    public CustomCheckLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomCheckLinearLayout(Context context, AttributeSet attrs,
                             int defStyle) {
        super(context, attrs, defStyle);

        // Inflating with this as root adds the children directly to this layout, so findViewById
        // on view or on this finds the same children.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_custom_ctv, this);
        titleView = view.findViewById(R.id.tv_name);
        img_choice = view.findViewById(R.id.img_choice);
        img_goods_icon = findViewById(R.id.img_goods_icon);
        tv_goods_from = findViewById(R.id.tv_goods_from);
        tv_goods_inventory = findViewById(R.id.tv_goods_inventory);
    }

    @Override
    public void setChecked(boolean checked) {
        img_choice.setSelected(checked);//True 是已选。False 是未选。
    }

    @Override
    public boolean isChecked() {
        // Reads back the image's selected flag, so a direct setSelected call on img_choice also
        // changes the result.
        return img_choice.isSelected();
    }

    /**
     * The checked state changes only through setChecked; toggle leaves it as it is.
     */
    @Override
    public void toggle() {
    }

    /**
     * 设置标题
     *
     * @param title
     */
    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setImg_type_icon1(String type) {
    }

    public void setImg_type_icon2(String type) {
    }

    public void setImg_goods_icon(String url) {
        // Loading is handed to HttpUtils with this view's context, and the same drawable is passed
        // for both placeholder arguments.
        HttpUtils.loadImage(getContext(), url, R.drawable.ic_shop_banner_none, R.drawable.ic_shop_banner_none, img_goods_icon);
    }

    /**
     * 设置商品来源
     *
     * @param from
     */
    public void setGoodsFrom(String from) {
        tv_goods_from.setText(from);
    }

    /**
     * 设置商品库存
     *
     * @param inventory
     */
    public void setGoodsInventory(String inventory) {
        tv_goods_inventory.setText(inventory);
    }

    @Override
    public void setActivated(boolean activated) {
        super.setActivated(activated);

    }
}
