/*
 * Shows the shop homepage's editable hot-goods slots, padding the list to at least five beans,
 * with each row drawn either as an empty slot with an add button or as a chosen product with
 * picture, price, recommendation text and a delete button. Every row inflates one layout that
 * holds two variants: position 0 shows the first variant and every other position shows the normal
 * one. HotGoodsHolder.initView re-points the holder's view fields at the matching children before
 * handleUi fills them. Deleting clears the bean and rebinds the row, while tapping the picture
 * posts an EventBus event carrying an intent to pick goods.
 */
package com.shop.seller.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.shop.seller.R;
import com.shop.seller.common.http.HttpUtils;
import com.shop.seller.common.ui.view.SelectableRoundedImageView;
import com.shop.seller.common.utils.SpannableUtil;
import com.shop.seller.common.utils.Util;
import com.shop.seller.http.bean.ShopFitUpInfoBean;
import com.shop.seller.ui.activity.AllGoodsActivity;
import com.shop.seller.ui.manageshop.ManageShopHomepageFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HotGoodsModelListAdapter extends RecyclerView.Adapter<HotGoodsModelListAdapter.HotGoodsHolder> {

    public Context mContext;
    /**
     * The caller's own list object is kept, not a copy, so the padding in the constructor and the
     * in-place clearing on delete are visible to whoever passed it in, and getList_adapter hands
     * back that same object.
     */
    public List<ShopFitUpInfoBean.HotCommendGoodsListBean> list_adapter;

    public HotGoodsModelListAdapter(Context mContext, List<ShopFitUpInfoBean.HotCommendGoodsListBean> goodsList) {
        this.mContext = mContext;
        this.list_adapter = goodsList;

        // A null list is replaced by a new one so the padding loop below still yields five rows.
        if (goodsList == null) {
            this.list_adapter = new ArrayList<>();
        }

        // A list of 2 gets 3 new beans (i = 2, 3, 4); a list of 5 or more is left as it is and
        // nothing is removed. Rows whose goodsId is null or empty are later drawn as empty slots
        // by handleUi.
        for (int i = this.list_adapter.size(); i < 5; i++) {//补足5个热转商品位
            this.list_adapter.add(new ShopFitUpInfoBean.HotCommendGoodsListBean());
        }
    }

    @Override
    public HotGoodsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout whatever its position; the first-versus-normal difference
        // is handled by visibility inside initView, not by view types.
        HotGoodsHolder hotGoodsModelFirstHolder = new HotGoodsHolder(LayoutInflater.from(mContext).inflate(R.layout.item_manage_shop_hot_goods, parent, false));

        return hotGoodsModelFirstHolder;
    }

    @Override
    public void onBindViewHolder(HotGoodsHolder holder, int position) {
        handleUi(position, holder);
    }

    @Override
    public void onBindViewHolder(HotGoodsHolder holder, int position, List<Object> payloads) {
        // With no payload, the super call routes to the two-argument onBindViewHolder, so both
        // paths end in the same full handleUi rebind and a payload never narrows what gets
        // redrawn.
        if (Util.isListEmpty(payloads)) {
            super.onBindViewHolder(holder, position, payloads);
        } else {
            handleUi(position, holder);
        }
    }

    /**
     * initView must run first, because it decides which child views the holder fields point to for
     * this position and sets their click listeners; everything after it only touches those fields.
     * Holders are recycled between filled and empty slots, so each branch sets the visibility of
     * both buttons and the off-sell views explicitly instead of relying on what the last bind
     * left.
     */
    public final void handleUi(int position, HotGoodsHolder holder) {
        holder.initView(position);
        ShopFitUpInfoBean.HotCommendGoodsListBean bean = list_adapter.get(position);
        // TextUtils.isEmpty treats null and "" alike, so a padded bean and a cleared bean both
        // take the empty-slot branch.
        if (TextUtils.isEmpty(bean.goodsId)) {
            //添加商品
            holder.txt_hotGoodsModel_goodsName.setText(mContext.getString(R.string.goods_name));
            holder.txt_hotGoodsModel_goodsName.setTextColor(ContextCompat.getColor(mContext, R.color.gray_font));

            holder.btn_hotGoods_addGoods.setVisibility(View.VISIBLE);
            holder.btn_hotGoodsModel_del.setVisibility(View.GONE);

            // A GradientDrawable with only a fill color occupies the picture area, replacing any
            // product image a recycled holder still shows.
            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(Color.parseColor("#F5F7FB"));
            holder.img_hotGoodsModel.setImageDrawable(drawable);
            holder.txt_hotGoodsModel_description.setText("");
            holder.iv_hotGoodsModel_offSell.setVisibility(View.GONE);
            holder.tv_hotGoods_notShowTip.setVisibility(View.GONE);

            holder.txt_hotGoodsModel_goodsCurrentPrice.setTextColor(Color.parseColor("#ACB3C7"));
            // The zero price goes through the same SpannableUtil helper and the same 12sp size,
            // converted to pixels, as a real price, so empty and filled slots share one text
            // style.
            holder.txt_hotGoodsModel_goodsCurrentPrice.setText(SpannableUtil.changeFloatTextSize("￥0.00", (int) Util.spToPx(12, mContext)));
        } else {
            //已添加商品
            holder.btn_hotGoods_addGoods.setVisibility(View.GONE);
            holder.btn_hotGoodsModel_del.setVisibility(View.VISIBLE);

            holder.txt_hotGoodsModel_description.setText(bean.commendMessage);

            holder.txt_hotGoodsModel_goodsName.setTextColor(ContextCompat.getColor(mContext, R.color.main_font));
            holder.txt_hotGoodsModel_goodsName.setText(SpannableUtil.INSTANCE.changePartTextToIcon(mContext, "　 " + bean.goodsName, "　", R.drawable.ic_manage_shop_hot));

            holder.txt_hotGoodsModel_goodsCurrentPrice.setTextColor(Color.parseColor("#EF3845"));
            // specCostMin is inserted unchanged after the yen sign, so a value of "12.50" gives
            // "¥12.50".
            holder.txt_hotGoodsModel_goodsCurrentPrice.setText(SpannableUtil.changeFloatTextSize(String.format("¥%s", bean.specCostMin), (int) Util.spToPx(12, mContext)));
            HttpUtils.loadImage(mContext, bean.goodsLogo, R.drawable.ic_manage_shop_icon_default, holder.img_hotGoodsModel);

            // Only the exact status string "1503" selects the grey look with the off-sell mark,
            // tip text and disabled cart icon; any other value, including null, gets the normal
            // colors.
            if ("1503".equals(bean.goodsStatus)) {
                //已下架
                holder.iv_hotGoodsModel_offSell.setVisibility(View.VISIBLE);
                holder.tv_hotGoods_notShowTip.setVisibility(View.VISIBLE);
                holder.txt_hotGoodsModel_goodsName.setTextColor(ContextCompat.getColor(mContext, R.color.gray_9));
                holder.txt_hotGoodsModel_description.setTextColor(ContextCompat.getColor(mContext, R.color.gray_9));
                holder.txt_hotGoodsModel_goodsCurrentPrice.setTextColor(ContextCompat.getColor(mContext, R.color.gray_9));
                holder.img_hotGoods_cart.setImageResource(R.drawable.icon_shoppingcart_disable);
            } else {
                // This branch resets every view the other branch changes, so a recycled holder
                // that last showed a "1503" row returns to the normal colors and cart icon.
                holder.iv_hotGoodsModel_offSell.setVisibility(View.GONE);
                holder.tv_hotGoods_notShowTip.setVisibility(View.GONE);
                holder.txt_hotGoodsModel_goodsName.setTextColor(ContextCompat.getColor(mContext, R.color.main_font));
                holder.txt_hotGoodsModel_description.setTextColor(Color.parseColor("#FF6E78"));
                holder.txt_hotGoodsModel_goodsCurrentPrice.setTextColor(Color.parseColor("#EF3845"));
                holder.img_hotGoods_cart.setImageResource(R.drawable.ic_manage_shop_add_goods);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Returns 0 only if the public field has been set to null; straight after construction the
        // list holds at least five entries.
        return list_adapter == null ? 0 : list_adapter.size();
    }

    public List<ShopFitUpInfoBean.HotCommendGoodsListBean> getList_adapter() {
        return list_adapter;
    }

    /**
     * Each row contains both the first-slot and the normal-slot variants. The constructor finds
     * only the two containers, and every other field stays null until initView assigns it for a
     * given position.
     */
    public class HotGoodsHolder extends RecyclerView.ViewHolder {

        public RelativeLayout layout_hotGoodsModel_first, layout_hotGoodsModel_normal;
        //商品图标
        public SelectableRoundedImageView img_hotGoodsModel;
        public ImageView img_hotGoods_cart;
        //商品名称
        public TextView txt_hotGoodsModel_goodsName;

        public TextView tv_hotGoods_notShowTip;
        //商品已下架标识
        public ImageView iv_hotGoodsModel_offSell;
        //商品金额
        public TextView txt_hotGoodsModel_goodsCurrentPrice;
        //热转推荐语
        public TextView txt_hotGoodsModel_description;
        //删除已添加热转商品
        public ImageButton btn_hotGoodsModel_del;

        public TextView btn_hotGoods_addGoods;

        public HotGoodsHolder(View itemView) {
            super(itemView);

            layout_hotGoodsModel_normal = itemView.findViewById(R.id.item_hotGoodsModel_normal);
            layout_hotGoodsModel_first = itemView.findViewById(R.id.item_hotGoodsModel_first);
        }

        /**
         * This runs on every bind because a holder created for one position may later be bound to
         * another. For example, a holder bound first at 0 and later at 3 moves its fields from the
         * *_first views to the normal ones and swaps which container is visible. Fresh click
         * listeners are set on the chosen views each time.
         */
        public void initView(int position) {
            Log.d(HotGoodsHolder.class.getName(), "==initView: " + position);
            layout_hotGoodsModel_first.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
            layout_hotGoodsModel_normal.setVisibility(position == 0 ? View.GONE : View.VISIBLE);

            img_hotGoodsModel = itemView.findViewById(position == 0 ? R.id.iv_pic_hotGoodsModel_first : R.id.iv_pic_hotGoodsModel);
            img_hotGoods_cart = itemView.findViewById(position == 0 ? R.id.iv_pic_hotGoods_cart_first : R.id.iv_pic_hotGoods_cart);
            tv_hotGoods_notShowTip = itemView.findViewById(position == 0 ? R.id.tv_hotGoods_firstNotShowTip : R.id.tv_hotGoods_notShowTip);

            txt_hotGoodsModel_goodsName = itemView.findViewById(position == 0 ? R.id.txt_hotGoodsModel_goodsName_first : R.id.txt_hotGoodsModel_goodsName);
            iv_hotGoodsModel_offSell = itemView.findViewById(position == 0 ? R.id.txt_hotGoodsModel_firstOffSell : R.id.iv_sale_off);

            txt_hotGoodsModel_description = itemView.findViewById(position == 0 ? R.id.txt_hotGoodsModel_firstDescription : R.id.txt_hotGoodsModel_description);
            txt_hotGoodsModel_goodsCurrentPrice = itemView.findViewById(position == 0 ? R.id.txt_hotGoodsModel_goodsCurrentPrice_first : R.id.txt_hotGoodsModel_goodsCurrentPrice);

            btn_hotGoods_addGoods = itemView.findViewById(position == 0 ? R.id.btn_hotGoods_addGoods_first : R.id.btn_hotGoods_addGoods);

            btn_hotGoodsModel_del = itemView.findViewById(position == 0 ? R.id.btn_hotGoodsModel_del_first : R.id.btn_hotGoodsModel_del);
            btn_hotGoodsModel_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time rather than captured in initView, so the
                    // click acts on the row the holder shows now. NO_POSITION (-1) occurs while
                    // the holder is being removed or awaits layout, and it would make
                    // list_adapter.get fail.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) return;

                    ShopFitUpInfoBean.HotCommendGoodsListBean bean = list_adapter.get(position);
                    // clearData changes the bean in place, so the list keeps its size and the slot
                    // stays. notifyItemChanged rebinds the row, and handleUi picks its branch from
                    // whatever goodsId is left.
                    bean.clearData();
                    notifyItemChanged(position);
                }
            });

            img_hotGoodsModel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //选择商品
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) return;
                    // goodsId may be null or empty for an unfilled slot, and choosePosition
                    // carries the slot index along with the request.
                    Intent intent = new Intent(mContext, AllGoodsActivity.class);
                    intent.putExtra("chooseGoodsId", list_adapter.get(position).goodsId);
                    intent.putExtra("choosePosition", position);
                    intent.putExtra("serviceType", "0");
                    intent.putExtra("isFromManageShop", true);

                    // The intent is not started here. It is wrapped in a
                    // ManageShopHomepageFragment.ManageShopHomepageEvent with the values 1 and 11
                    // and posted on the default EventBus, which leaves the launch to that event's
                    // subscribers.
                    EventBus.getDefault().post(new ManageShopHomepageFragment.ManageShopHomepageEvent(1, intent,
                            11));
                }
            });

            // postInvalidate queues a redraw of the row after the container visibilities have
            // switched.
            itemView.postInvalidate();
        }
    }
}
