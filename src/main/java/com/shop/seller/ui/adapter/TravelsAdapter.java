/*
 * Lists travel notes as cards showing the title, buyer, date, like count and a rounded cover
 * image. Each card has a button that toggles the note between online and offline. The type string
 * fixes the direction for the whole list: "off" means the button brings notes online, anything
 * else takes them offline. Confirming the dialog sends updateTravels with the note id and a
 * shelves flag. On success the owning fragment is cast to the offline or online fragment, matching
 * type, and asked to reload. viewType picks the compact or full card layout and the matching
 * corner rounding.
 */
package com.shop.seller.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.shop.seller.R;
import com.shop.seller.common.http.HttpCallBack;
import com.shop.seller.common.http.HttpFailedData;
import com.shop.seller.common.utils.ToastUtil;
import com.shop.seller.http.MerchantClientApi;
import com.shop.seller.http.bean.TravelsBean;
import com.shop.seller.ui.fragment.TravelsOffLineFragment;
import com.shop.seller.ui.fragment.TravelsOnLineFragment;
import com.shop.seller.ui.pop.OrderAskDialog;
import com.shop.seller.ui.view.UIUtil;
import com.shop.seller.util.RoundedCornersTransform;
import com.shop.seller.common.wrapper.BaseAdapterWrapper;
import com.shop.seller.common.wrapper.BaseFragment;

import java.util.List;

public class TravelsAdapter extends BaseAdapterWrapper<TravelsBean.TravelsListBean, TravelsAdapter.ImSupplierHolder> {

    /**
     * One transform instance serves every row through options. handleItemView sets its corners
     * just before each Glide load.
     */
    public RoundedCornersTransform transform;
    public RequestOptions options;
    public String type;
    public BaseFragment fragment;
    /**
     * This is a single value for the whole adapter. getItemViewType returns it for every position,
     * so all rows use the same layout.
     */
    public int viewType;

    public TravelsAdapter(Context context, List<TravelsBean.TravelsListBean> list, String type, BaseFragment fragment, int viewType) {
        super(context, list);
        transform = new RoundedCornersTransform(mContext, UIUtil.dip2px(mContext, 7));
        options = new RequestOptions().placeholder(R.color.transparent).transform(transform);
        this.type = type;
        this.fragment = fragment;
        this.viewType = viewType;
    }

    @Override
    public ImSupplierHolder createHolder(ViewGroup parent, int viewType) {
        // A value of 1 inflates the compact item_travels_little layout. Any other value inflates
        // item_travels.
        if (1 == viewType) {
            return new ImSupplierHolder(LayoutInflater.from(mContext).inflate(R.layout.item_travels_little, parent, false));
        } else {
            return new ImSupplierHolder(LayoutInflater.from(mContext).inflate(R.layout.item_travels, parent, false));
        }
    }

    @Override
    public int getItemViewType(int position) {
        return viewType;
    }

    @Override
    public void handleItemView(ImSupplierHolder holder, TravelsBean.TravelsListBean itemData, int position) {
        // type must not be null, since equals is called on it. With "off", the label and icon
        // offer to bring the note online; otherwise they offer to take it offline.
        if (type.equals("off")) {
            holder.tv_on_off_line.setText("上线");
            holder.icon_off.setBackgroundResource(R.mipmap.icon_online);
        } else {
            holder.tv_on_off_line.setText("下线");
            holder.icon_off.setBackgroundResource(R.mipmap.icon_offline);
        }
        holder.tv_main_title.setText(list_adapter.get(position).travelsName);
        holder.tv_main_content.setText(list_adapter.get(position).buyerName);
        holder.tv_main_time.setText(list_adapter.get(position).createDate);
        holder.tv_num.setText(list_adapter.get(position).likeNumber);
        // The compact layout (1) rounds all four corners, with a 7dp radius set in the
        // constructor. The full layout rounds only the first two corners passed to setNeedCorner.
        if (viewType == 1) {
            transform.setNeedCorner(true, true, true, true);
        } else {
            transform.setNeedCorner(true, true, false, false);
        }
        // Loads the cover as a bitmap, with a transparent placeholder and the rounded-corner
        // transform taken from options.
        Glide.with(mContext).asBitmap().load(list_adapter.get(position).coverPhoto).apply(options).into(holder.iv_image);
        // The listener is replaced on every bind, so a recycled row always acts on its current
        // itemData.
        holder.ll_on_off_line.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String action = type.equals("off") ? "上线" : "下线";
                OrderAskDialog dialog = new OrderAskDialog(mContext, "是否" + action + "游记", action, "返回", new OrderAskDialog.ConfirmCallBack() {
                    @Override
                    public void onConfirm(OrderAskDialog dialog) {
                        // Notes in the "off" list are sent with shelves "1", and notes in the
                        // other list with "0".
                        String shelves = type.equals("off") ? "1" : "0";
                        MerchantClientApi.getHttpInstance().updateTravels(itemData.id, shelves)
                                .enqueue(new HttpCallBack<JSONObject>(mContext,true) {
                                    @Override
                                    public void onSuccess(JSONObject data, String code, String msg) {
                                        // fragment must be a TravelsOffLineFragment when type is
                                        // "off", and a TravelsOnLineFragment otherwise. If it is
                                        // not, the cast throws ClassCastException in the success
                                        // callback.
                                        if (type.equals("off")) {
                                            ((TravelsOffLineFragment) fragment).loadData(true);
                                        }else {
                                            ((TravelsOnLineFragment) fragment).loadData(true);
                                        }
                                        ToastUtil.show(mContext, msg);
                                        // The dialog is dismissed only here, after a successful
                                        // request.
                                        dialog.dismiss();
                                    }

                                    @Override
                                    public void onFailure(HttpFailedData failData) {
                                    }
                                });
                    }
                });
                dialog.show();
            }
        });

    }

    public class ImSupplierHolder extends BaseAdapterWrapper.BaseHolder {
        public LinearLayout ll_on_off_line;
        public LinearLayout ll_num;
        public TextView tv_main_title;
        public TextView tv_main_content;
        public TextView tv_main_time;
        public TextView tv_num;
        public TextView tv_on_off_line;
        public ImageView iv_image;
        public ImageView icon_off;

        public ImSupplierHolder(View itemView) {
            super(itemView);
            ll_on_off_line = (LinearLayout) itemView.findViewById(R.id.ll_on_off_line);
            ll_num = (LinearLayout) itemView.findViewById(R.id.ll_num);
            tv_main_title = (TextView) itemView.findViewById(R.id.tv_main_title);
            tv_main_content = (TextView) itemView.findViewById(R.id.tv_main_content);
            tv_main_time = (TextView) itemView.findViewById(R.id.tv_main_time);
            tv_num = (TextView) itemView.findViewById(R.id.tv_num);
            tv_on_off_line = (TextView) itemView.findViewById(R.id.tv_on_off_line);
            iv_image = (ImageView) itemView.findViewById(R.id.iv_image);
            icon_off = (ImageView) itemView.findViewById(R.id.icon_off);
        }
    }
}
