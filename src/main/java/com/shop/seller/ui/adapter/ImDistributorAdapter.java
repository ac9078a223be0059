/*
 * Fills each supplier row with the supplier's logo, name, opening hours, address, distance, score,
 * bad-record count, added-goods count, opening-state badge and a nested list of discount entries,
 * and wires the row's taps. ImSupplierHolder looks up the child views once when createHolder
 * inflates a row. handleItemView then binds one ListBean into those views and attaches new click
 * listeners that capture that bean and holder. Taps open the supplier store screen, the phone
 * dialer or a chat screen. The collect controls send a collect or uncollect request, and only a
 * successful reply flips the bean's isCollectSupplier flag.
 */
package com.shop.seller.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvovo.flchatofandroid.ui.activity.ChatActivity;
import com.shop.seller.R;
import com.shop.seller.common.http.HttpCallBack;
import com.shop.seller.common.http.HttpFailedData;
import com.shop.seller.common.http.HttpUtils;
import com.shop.seller.common.utils.ToastUtil;
import com.shop.seller.goods.http.bean.ImDistrbutorBean;
import com.shop.seller.goods.ui.activity.SupplierStoreActivity;
import com.shop.seller.http.MerchantClientApi;
import com.shop.seller.ui.view.ListViewNoClick;
import com.shop.seller.util.Utility;
import com.shop.seller.common.wrapper.BaseAdapterWrapper;

import java.util.List;

/**
 * Adapter over ImDistrbutorBean.ListBean items that relies on the inherited list_adapter and
 * mContext and pairs createHolder with handleItemView.
 */
public class ImDistributorAdapter extends BaseAdapterWrapper<ImDistrbutorBean.ListBean, ImDistributorAdapter.ImSupplierHolder> {
    /**
     * Holds the constructor's context argument. The discount list, dialer and chat code start from
     * this field, while the other steps use the inherited mContext.
     */
    public Context context;

    public ImDistributorAdapter(Context context, List<ImDistrbutorBean.ListBean> list) {
        super(context, list);
        this.context = context;
    }

    @Override
    public ImSupplierHolder createHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false, so the parent's layout params are applied but the list, not the
        // inflater, adds the row to the parent.
        return new ImSupplierHolder(LayoutInflater.from(mContext).inflate(R.layout.item_im_distributor, parent, false));
    }

    @Override
    public void handleItemView(final ImSupplierHolder holder, final ImDistrbutorBean.ListBean itemData, final int position) {
        HttpUtils.loadImage(mContext, list_adapter.get(position).getLogo(), 0, 0, holder.img_manageGoods_icon);
        // A new discount adapter is built on every bind, so a reused row never keeps the previous
        // supplier's discount entries.
        DistributorDiscountAdapter adapter = new DistributorDiscountAdapter(context, itemData.getDispatchFreeList());
        holder.lv_listview.setAdapter(adapter);
        holder.rl_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The store screen gets the supplier id, a fixed title, and the whole bean under
                // ImSupplierData. That last extra requires ListBean to be Serializable or
                // Parcelable.
                Intent intent = new Intent(mContext, SupplierStoreActivity.class);
                intent.putExtra("id", itemData.getId());
                intent.putExtra("title", "我的供货商");
                intent.putExtra("ImSupplierData", itemData);
                mContext.startActivity(intent);
            }
        });
        // Placed after setAdapter so the list's height is worked out with this supplier's discount
        // adapter attached.
        Utility.setListViewHeightBasedOnChildren(holder.lv_listview);
        holder.tv_name.setText(itemData.getShopName());
        holder.tv_time.setText("营业时间" + itemData.getShopOpenTime());
        holder.txt_address.setText(itemData.getShopAddress());
        holder.tv_distance.setText(itemData.getDistance());
        holder.txt_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL with a tel: URI opens the dialer with the number filled in and
                // places no call. NEW_TASK lets it start from a non-Activity context. Any
                // exception, such as having no dialer app, is dropped, so the tap then does
                // nothing.
                try {
                    Intent intent = new Intent(Intent.ACTION_DIAL,
                            Uri.parse("tel:" + itemData.getSellerPhone()));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } catch (Exception e) {
                }
            }
        });
        holder.iv_contact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The image button and the text label below start the same chat screen with the
                // same extras: shop name, supplier id, logo and the fixed userType code.
                Intent intent = new Intent(context, ChatActivity.class);
                intent.putExtra("username", itemData.getShopName());
                intent.putExtra("userId", itemData.getId());
                intent.putExtra("userImg", itemData.getLogo());
                intent.putExtra("userType", "3401");
                context.startActivity(intent);
            }
        });
        holder.txt_contact.setOnClickListener(new View.OnClickListener() {  /**聊天*/
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ChatActivity.class);
                intent.putExtra("username", itemData.getShopName());
                intent.putExtra("userId", itemData.getId());
                intent.putExtra("userImg", itemData.getLogo());
                intent.putExtra("userType", "3401");
                context.startActivity(intent);
            }
        });
        // Example: a count of 3 gives "已添加3个分销商品". The whole goods-count row is hidden when the
        // count is 0.
        holder.txt_goods_num.setText("已添加" + itemData.getSourceGoodsCount() + "个分销商品");
        if (itemData.getSourceGoodsCount() == 0) {
            holder.ll_goods_count.setVisibility(View.GONE);
        } else {
            holder.ll_goods_count.setVisibility(View.VISIBLE);
        }
        holder.tv_score.setText(itemData.getSellerScore());
        // Example: a count of 2 gives "有2次不良记录".
        holder.tv_bad_record.setText("有" + itemData.getBadRecordCount() + "次不良记录");

        // The tag records which bean this row currently shows. The collect callbacks compare
        // against it before touching the views.
        holder.txt_collection.setTag(itemData);
        // Icon and label are set from the bean's flag on every bind, so a reused row shows its
        // current supplier's collect state.
        if (itemData.isIsCollectSupplier()) {
            holder.cb_collection.setBackgroundResource(R.drawable.icon_collect_selected);
            holder.txt_collection.setText("已收藏");
        } else {
            holder.cb_collection.setBackgroundResource(R.drawable.icon_collect_nor);
            holder.txt_collection.setText("收藏");
        }

        /** 营业状态：1700营业中，1701临时休息，1702暂停营业，1703强制停业 */
        switch (itemData.getOpeningStatus()) {
            // Status 1700 hides the badge. Each of the other three listed statuses shows it with
            // its own text, and 1702 and 1703 share the bg_suspension background.
            case "1701":
                holder.tv_state.setVisibility(View.VISIBLE);
                holder.tv_state.setText("临时休息");
                holder.tv_state.setBackgroundResource(R.drawable.bg_rest);
                break;
            case "1700":
                holder.tv_state.setVisibility(View.GONE);
                break;
            case "1702":
                holder.tv_state.setVisibility(View.VISIBLE);
                holder.tv_state.setText("暂停营业");
                holder.tv_state.setBackgroundResource(R.drawable.bg_suspension);
                break;
            case "1703":
                holder.tv_state.setVisibility(View.VISIBLE);
                holder.tv_state.setText("强制停业");
                holder.tv_state.setBackgroundResource(R.drawable.bg_suspension);
                break;
        }
        // Whether to collect or uncollect is decided from the bean's flag at tap time, not bind
        // time. After a success, the next tap therefore sends the opposite request.
        holder.txt_collection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemData.isIsCollectSupplier()) {
                    // Nothing changes until the server answers. onSuccess clears the flag and
                    // updates the views, and the empty onFailure leaves both as they were.
                    MerchantClientApi.getHttpInstance().getcancleCollectShop(itemData.getId())
                            .enqueue(new HttpCallBack<String>(mContext, true) {
                                @Override
                                public void onSuccess(String jsonData, String code, String msg) {
                                    itemData.setIsCollectSupplier(false);
                                    // If the row has been rebound to another supplier while the
                                    // request was pending, the tag no longer matches. Only the
                                    // bean is updated then, and the next bind of this supplier
                                    // shows the new state.
                                    if (holder.txt_collection.getTag() == itemData) {
                                        holder.txt_collection.setText("收藏");
                                        holder.cb_collection.setBackgroundResource(R.drawable.icon_collect_nor);
                                    }
                                    // Shows the message text returned with the successful reply.
                                    ToastUtil.show(mContext, msg);
                                }

                                @Override
                                public void onFailure(HttpFailedData data) {

                                }
                            });
                } else {
                    MerchantClientApi.getHttpInstance().getdoCollectShop(itemData.getId())
                            .enqueue(new HttpCallBack<String>(mContext, true) {
                                @Override
                                public void onSuccess(String jsonData, String code, String msg) {
                                    itemData.setIsCollectSupplier(true);
                                    if (holder.txt_collection.getTag() == itemData) {
                                        holder.txt_collection.setText("已收藏");
                                        holder.cb_collection.setBackgroundResource(R.drawable.icon_collect_selected);
                                    }
                                    ToastUtil.show(mContext, msg);
                                }

                                @Override
                                public void onFailure(HttpFailedData data) {

                                }
                            });
                }
            }
        });
        // The icon's handler repeats the label's handler step for step, so either control toggles
        // the same flag with the same requests.
        holder.cb_collection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemData.isIsCollectSupplier()) {
                    MerchantClientApi.getHttpInstance().getcancleCollectShop(itemData.getId())
                            .enqueue(new HttpCallBack<String>(mContext, true) {
                                @Override
                                public void onSuccess(String jsonData, String code, String msg) {
                                    itemData.setIsCollectSupplier(false);
                                    if (holder.txt_collection.getTag() == itemData) {
                                        holder.txt_collection.setText("收藏");
                                        holder.cb_collection.setBackgroundResource(R.drawable.icon_collect_nor);
                                    }
                                    ToastUtil.show(mContext, msg);
                                }

                                @Override
                                public void onFailure(HttpFailedData data) {

                                }
                            });
                } else {
                    MerchantClientApi.getHttpInstance().getdoCollectShop(itemData.getId())
                            .enqueue(new HttpCallBack<String>(mContext, true) {
                                @Override
                                public void onSuccess(String jsonData, String code, String msg) {
                                    itemData.setIsCollectSupplier(true);
                                    if (holder.txt_collection.getTag() == itemData) {
                                        holder.txt_collection.setText("已收藏");
                                        holder.cb_collection.setBackgroundResource(R.drawable.icon_collect_selected);
                                    }
                                    ToastUtil.show(mContext, msg);
                                }

                                @Override
                                public void onFailure(HttpFailedData data) {

                                }
                            });
                }
            }
        });
    }

    /**
     * Looks up every child view once per inflated row so handleItemView can bind without calling
     * findViewById again.
     */
    public class ImSupplierHolder extends BaseAdapterWrapper.BaseHolder {
        public TextView txt_collection, tv_state, tv_bad_record, tv_score, txt_contact, txt_goods_num, txt_phone, txt_address, tv_time, tv_name, tv_distance;
        public RelativeLayout rl_item;
        public LinearLayout ll_goods_count;
        public ImageView img_manageGoods_icon, iv_contact, cb_collection;
        public ImageButton btn_manageGoods_more;
        public ListViewNoClick lv_listview;

        public ImSupplierHolder(View view) {
            super(view);
            txt_contact = (TextView) view.findViewById(R.id.txt_contact);
            ll_goods_count = (LinearLayout) view.findViewById(R.id.ll_goods_count);
            rl_item = (RelativeLayout) view.findViewById(R.id.rl_item);
            txt_collection = (TextView) view.findViewById(R.id.txt_collection);
            tv_distance = (TextView) view.findViewById(R.id.tv_distance);
            img_manageGoods_icon = (ImageView) view.findViewById(R.id.img_manageGoods_icon);
            iv_contact = (ImageView) view.findViewById(R.id.iv_contact);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_time = (TextView) view.findViewById(R.id.tv_time);
            txt_address = (TextView) view.findViewById(R.id.txt_address);
            txt_phone = (TextView) view.findViewById(R.id.txt_phone);
            txt_goods_num = (TextView) view.findViewById(R.id.txt_goods_num);
            tv_score = (TextView) view.findViewById(R.id.tv_score);
            tv_bad_record = (TextView) view.findViewById(R.id.tv_bad_record);
            tv_state = (TextView) view.findViewById(R.id.tv_state);
            lv_listview = (ListViewNoClick) view.findViewById(R.id.lv_listview);
            btn_manageGoods_more = (ImageButton) view.findViewById(R.id.btn_manageGoods_more);
            cb_collection = (ImageView) view.findViewById(R.id.cb_collection);


        }
    }
}
