/*
 * Binds supplier goods rows for a list: each row shows the goods image, name, profit margin,
 * purchase price, monthly sales, shop name, a status label mapped from a numeric code, a
 * distribution marker and a collect checkbox. The type string given at construction decides
 * whether the distance row may appear. Toggling the checkbox by hand calls the collect or
 * cancel-collect API, and the success callbacks write the flag back into the list at the bound
 * position. Cancelling also posts a refresh event on the default EventBus.
 */
package com.shop.seller.goods.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.shop.seller.common.http.HttpCallBack;
import com.shop.seller.common.http.HttpFailedData;
import com.shop.seller.common.http.HttpUtils;
import com.shop.seller.common.utils.ToastUtil;
import com.shop.seller.common.wrapper.BaseAdapterWrapper;
import com.shop.seller.goods.R;
import com.shop.seller.goods.http.ManageGoodsApi;
import com.shop.seller.goods.http.bean.SupplierStoreBean;
import com.shop.seller.goods.ui.activity.MyDistributionGoodsActivity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SupplierStoreAdapter extends BaseAdapterWrapper<SupplierStoreBean.ListBean, SupplierStoreAdapter.ImSupplierHolder> {

    /**
     * Display mode: the value "gonghuo" always hides the distance row, and any other value shows
     * it only when a distance is present. It is compared with equals in handleItemView, so it must
     * not be null when rows bind.
     */
    public String type;

    public SupplierStoreAdapter(Context context, String type, List<SupplierStoreBean.ListBean> list) {
        super(context, list);
        this.type = type;
    }

    @Override
    public ImSupplierHolder createHolder(ViewGroup parent, int type) {
        // Inflated with attachToRoot false so the parent list, not the inflater, adds the row
        // view.
        return new ImSupplierHolder(LayoutInflater.from(mContext).inflate(R.layout.item_supplier_store, parent, false));
    }

    @Override
    public void handleItemView(ImSupplierHolder holder, SupplierStoreBean.ListBean itemData, int position) {
        //加载图片
        HttpUtils.loadImage(mContext, list_adapter.get(position).getGoodsLogo(), 0, 0, holder.iv_image);
        holder.tv_name.setText(list_adapter.get(position).getGoodsName());
        // The label is set before the null check, so a missing margin would read "利润率 null". The
        // row is hidden in that case, and also when the server sends the literal string "null".
        holder.tv_profit_margin.setText("利润率 " + list_adapter.get(position).getProfitMargin());
        if (list_adapter.get(position).getProfitMargin() != null && !list_adapter.get(position).getProfitMargin().equals("null")) {
            holder.tv_profit_margin.setVisibility(View.VISIBLE);
        } else {
            holder.tv_profit_margin.setVisibility(View.GONE);
        }
        // Same pattern as the margin: the text is set first, then the view is hidden when the cost
        // is null or the string "null".
        holder.tv_supply_price.setText("进货价 " + itemData.getDistributionCost());
        if (itemData.getDistributionCost() != null && !itemData.getDistributionCost().equals("null")) {
            holder.tv_supply_price.setVisibility(View.VISIBLE);
        } else {
            holder.tv_supply_price.setVisibility(View.GONE);
        }
        if (type.equals("gonghuo")) {
            holder.iv_address.setVisibility(View.GONE);
            holder.txt_address.setVisibility(View.GONE);
        } else {
            holder.iv_address.setVisibility(View.VISIBLE);
            holder.txt_address.setVisibility(View.VISIBLE);
            // Example: a distance of "1.2km" keeps both views visible, while null, "" or "null"
            // hides them. Unlike the other fields here, this check also treats the empty string as
            // missing.
            if (itemData.getDistance() != null && !itemData.getDistance().equals("") && !itemData.getDistance().equals("null")) {
                holder.iv_address.setVisibility(View.VISIBLE);
                holder.txt_address.setVisibility(View.VISIBLE);
            } else {
                holder.iv_address.setVisibility(View.GONE);
                holder.txt_address.setVisibility(View.GONE);
            }
        }
        holder.tv_shop_name.setText(itemData.getShopName());
        // The text is set even when the views were just hidden, so a hidden row may hold empty or
        // "null" text.
        holder.txt_address.setText(itemData.getDistance());
        holder.tv_sales_volume.setText("月销量" + itemData.getMonthlySales());
        if (itemData.getMonthlySales() != null && !itemData.getMonthlySales().equals("null")) {
            holder.tv_sales_volume.setVisibility(View.VISIBLE);
        } else {
            holder.tv_sales_volume.setVisibility(View.GONE);
        }
        // Each code from 1500 to 1505 picks a label and a background colour. Any other code, or a
        // null status, leaves tv_type with whatever text and background the recycled holder last
        // had.
        if (itemData.getGoodsStatus() != null) {
            switch (itemData.getGoodsStatus()) {
                case "1500":
                    holder.tv_type.setText("出售中");
                    holder.tv_type.setBackgroundResource(R.color.font_bg);
                    break;
                case "1501":
                    holder.tv_type.setText("暂时无法出售");
                    holder.tv_type.setBackgroundResource(R.color.theme_blue_70);
                    break;
                case "1502":
                    holder.tv_type.setText("已售完");
                    holder.tv_type.setBackgroundResource(R.color.gray_bg_99999_70);
                    break;
                case "1503":
                    holder.tv_type.setText("仓库中");
                    holder.tv_type.setBackgroundResource(R.color.gray_bg_99999_70);
                    break;
                case "1504":
                    holder.tv_type.setText("已失效");
                    holder.tv_type.setBackgroundResource(R.color.gray_bg_99999_70);
                    break;
                case "1505":
                    holder.tv_type.setText("强制下架");
                    holder.tv_type.setBackgroundResource(R.color.gray_bg_99999_70);
                    break;
            }
        }
        if (list_adapter.get(position).isIsDistributorGoods()) {
            holder.iv_selected.setVisibility(View.VISIBLE);
        } else {
            holder.iv_selected.setVisibility(View.GONE);
        }
        // The checked state is set before the new listener is attached, so a listener left on a
        // recycled holder from an earlier row still sees this change. The isPressed check below
        // keeps such programmatic changes from calling the API.
        if (list_adapter.get(position).isIsCollectGoods()) {
            holder.cb_collection.setChecked(true);
        } else {
            holder.cb_collection.setChecked(false);
        }
        holder.cb_collection.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only a touch on the button counts. setChecked during binding leaves isPressed
                // false, so rebinding never sends a collect or cancel request.
                if (buttonView.isPressed()) {
                    // The flag on the bound item changes at once, before the request returns, so a
                    // rebind in the meantime shows the new state.
                    itemData.setIsCollectGoods(isChecked);
                    if (isChecked) {
                        ManageGoodsApi.INSTANCE.instance().getdoCollectGoods(itemData.getId()).enqueue(new HttpCallBack<String>(mContext, true) {
                            @Override
                            public void onSuccess(String request, String msg, String result) {
                                // position is captured from this bind. If the list shrank before
                                // the reply arrived, the index could be past the end, so the write
                                // is skipped to avoid an IndexOutOfBoundsException.
                                if (position >= list_adapter.size()){
                                    return;
                                }
                                list_adapter.get(position).setIsCollectGoods(true);
                                ToastUtil.show(mContext, "收藏成功！");
                            }

                            @Override
                            public void onFailure(HttpFailedData failedData) {
                            }
                        });
                    } else {
                        ManageGoodsApi.INSTANCE.instance().getcancleCollectGoods(itemData.getId()).enqueue(new HttpCallBack<String>(mContext, true) {
                            @Override
                            public void onSuccess(String request, String msg, String result) {
                                // Same bounds guard, but here the toast and the event below still
                                // run when the position is out of range.
                                if (position < list_adapter.size()) {
                                    list_adapter.get(position).setIsCollectGoods(false);
                                }
                                ToastUtil.show(mContext, "取消收藏！");
                                // Subscribers to refreshEvent learn that a collected item was
                                // cancelled. The collect path posts no such event.
                                EventBus.getDefault().post(new MyDistributionGoodsActivity.refreshEvent(true));
                            }

                            @Override
                            public void onFailure(HttpFailedData failedData) {
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Holds the row's views, looked up once per inflated row so binding does not search the view
     * tree again.
     */
    public class ImSupplierHolder extends BaseAdapterWrapper.BaseHolder {
        public ImageView iv_address;
        public ImageView iv_image;
        public ImageView iv_selected;
        public TextView tv_shop_name;
        public TextView txt_address;
        public CheckBox cb_collection;
        public TextView tv_name;
        public TextView tv_type;
        public TextView tv_profit_margin;
        public TextView tv_supply_price;
        public TextView tv_sales_volume;

        public ImSupplierHolder(View itemView) {
            super(itemView);
            iv_address = itemView.findViewById(R.id.iv_address);
            iv_image = itemView.findViewById(R.id.iv_image);
            iv_selected = itemView.findViewById(R.id.iv_selected);
            tv_shop_name = itemView.findViewById(R.id.tv_shop_name);
            txt_address = itemView.findViewById(R.id.txt_address);
            cb_collection = itemView.findViewById(R.id.cb_collection);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_type = itemView.findViewById(R.id.tv_type);
            tv_profit_margin = itemView.findViewById(R.id.tv_profit_margin);
            tv_supply_price = itemView.findViewById(R.id.tv_supply_price);
            tv_sales_volume = itemView.findViewById(R.id.tv_sales_volume);
        }
    }
}
