/*
 * Binds associated store rows: logo, name, a relation tag, city, address, an opening-status label
 * and an optional selection checkbox. The base wrapper calls handleItemView for each item. Ticking
 * the checkbox writes the item's selected flag back into the shared bean list, where a caller can
 * read the chosen stores. One adapter-wide flag, set through setCheckBtnView, shows or hides the
 * checkbox on every row.
 */
package com.shop.seller.goods.ui.adapter;

import android.content.Context;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.shop.seller.common.http.HttpUtils;
import com.shop.seller.common.ui.view.SelectableRoundedImageView;
import com.shop.seller.common.wrapper.BaseAdapterWrapper;
import com.shop.seller.goods.R;
import com.shop.seller.goods.http.bean.AssociatedStoresBean;

import java.util.List;

/**
 * 关联门店列表适配器
 */
public class AssociatedStoresAdapter extends BaseAdapterWrapper<AssociatedStoresBean.AssociatedStoresListBean, AssociatedStoresAdapter.ManageGoodsHolder> {
    public AssociatedStoresAdapter(Context context, List<AssociatedStoresBean.AssociatedStoresListBean> list) {
        super(context, list);
    }

    @Override
    public ManageGoodsHolder createHolder(ViewGroup parent, int viewType) {
        return new ManageGoodsHolder(LayoutInflater.from(mContext).inflate(R.layout.item_associated_stores, parent, false));
    }

    @Override
    public void handleItemView(ManageGoodsHolder holder, AssociatedStoresBean.AssociatedStoresListBean itemData, int position) {
        HttpUtils.loadImage(mContext, itemData.logo, 0, holder.iv_logo);
        holder.tv_title.setText(itemData.shopName);
        // A relationType of "8701" gets the 直营 tag in yellow with an orange outline, and any other
        // value gets 加盟 in green. equals is called on the field, so the field must not be null.
        if (itemData.relationType.equals("8701")){
            holder.tv_mark.setText("直营");
            holder.tv_mark.setTextColor(mContext.getResources().getColor(R.color.yellow_font));
            holder.tv_mark.setBackgroundResource(R.drawable.corners_orange_line_3);
        }else {
            holder.tv_mark.setText("加盟");
            holder.tv_mark.setTextColor(mContext.getResources().getColor(R.color.green_line));
            holder.tv_mark.setBackgroundResource(R.drawable.corners_green_line_3);
        }
        holder.tv_city.setText(itemData.cityName);
        holder.tv_address.setText(itemData.shopAddress);
        holder.tv_state.setText(itemData.checkStatus);
        // Only a checkStatus of "0" shows 已开业 in theme blue, and every other value shows 未开业 in
        // gray. As with relationType, the field must be non-null here.
        if (itemData.checkStatus.equals("0")){
            holder.tv_state.setText("已开业");
            holder.tv_state.setTextColor(mContext.getResources().getColor(R.color.theme_blue));
        }else{
            holder.tv_state.setText("未开业");
            holder.tv_state.setTextColor(mContext.getResources().getColor(R.color.gray_font));
        }

        // On a recycled holder, the listener from the previous bind is detached before this
        // runs, so the call changes no item's selected flag and requests no refresh.
        holder.check_item_associated_stores.setOnCheckedChangeListener(null);
        holder.check_item_associated_stores.setChecked(itemData.selected);
        holder.check_item_associated_stores.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // isPressed separates a change made by the user's touch from setChecked calls made
                // in code, so only a touch updates the item's selected flag.
                if (buttonView.isPressed()){
                    if (isChecked){
                        itemData.selected = true;
                    }else{
                        itemData.selected = false;
                    }
                }
                // This runs on every checked change, pressed or not, and rebinds all rows so they
                // show the current selection.
                notifyDataSetChanged();
            }
        });

        //判断选择框是否显示
        if(CheckBtnView){  //值为true，则显示
            holder.check_item_associated_stores.setVisibility(View.VISIBLE);
        }else{  //值为false，则隐藏
            holder.check_item_associated_stores.setVisibility(View.GONE);
        }
    }

    // 标记符，标记选择框是否显示
    public boolean CheckBtnView = true;

    /**
     * Changes the flag for all rows at once and calls notifyDataSetChanged so rows already on
     * screen are rebound with the new visibility.
     */
    public void setCheckBtnView(boolean CheckBtnView) {
        this.CheckBtnView = CheckBtnView;
        notifyDataSetChanged();
    }

    public class ManageGoodsHolder extends BaseAdapterWrapper.BaseHolder {

        public AppCompatCheckBox check_item_associated_stores;  //选择框
        public SelectableRoundedImageView iv_logo;  // logo
        public TextView tv_title;  //标题
        public TextView tv_mark;  //标记
        public TextView tv_city;  //城市
        public TextView tv_address;  //地址
        public TextView tv_state;  //状态


        public ManageGoodsHolder(View itemView) {
            super(itemView);

            this.check_item_associated_stores = itemView.findViewById(R.id.check_item_associated_stores);  //选择框
            this.iv_logo = itemView.findViewById(R.id.iv_logo);  // logo
            this.tv_title = itemView.findViewById(R.id.tv_title);  //标题
            this.tv_mark = itemView.findViewById(R.id.tv_mark);  //标记
            this.tv_city = itemView.findViewById(R.id.tv_city);  //城市
            this.tv_address = itemView.findViewById(R.id.tv_address);  //地址
            this.tv_state = itemView.findViewById(R.id.tv_state);  //状态

        }
    }
}
