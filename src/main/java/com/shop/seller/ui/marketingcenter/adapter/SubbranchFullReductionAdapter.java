/*
 * Lists branch stores with their name, note, city and store type, and opens a marketing screen for
 * the tapped store. The viewType field, set through setData, decides which screen opens: 0 opens
 * FullReductionActivity, 1 CouponsActivity, 2 SpellGroupListActivity, 3 ShopActivityPartActivity,
 * 4 ScanToPayActivity and 5 PresellActivity. Each screen receives the same four extras from the
 * store bean. The field is read when a row is clicked, not when it is bound, so the latest setData
 * decides the target of every listener already set.
 */
package com.shop.seller.ui.marketingcenter.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.shop.seller.R;
import com.shop.seller.http.bean.BranchStoreShopBean.BranchStoreShopListBean;
import com.shop.seller.ui.marketingcenter.activity.CouponsActivity;
import com.shop.seller.ui.marketingcenter.activity.FullReductionActivity;
import com.shop.seller.ui.marketingcenter.activity.PresellActivity;
import com.shop.seller.ui.marketingcenter.activity.ScanToPayActivity;
import com.shop.seller.ui.marketingcenter.activity.ShopActivityPartActivity;
import com.shop.seller.ui.marketingcenter.activity.SpellGroupListActivity;

import java.util.ArrayList;
import java.util.List;

public class SubbranchFullReductionAdapter extends RecyclerView.Adapter<SubbranchFullReductionAdapter.FullReductionHolder> {
    public Context mContext;
    public List<BranchStoreShopListBean> list = new ArrayList<>();
    /**
     * Chooses the screen opened on click. It stays 0 until setData sets it, so a list set only
     * through the constructor opens FullReductionActivity, and any value outside 0 to 5 makes a
     * click do nothing.
     */
    public int viewType;

    public SubbranchFullReductionAdapter(Context context, List<BranchStoreShopListBean> list) {
        new SparseArray<>();
        this.mContext = context;
        this.list = list;
    }

    /**
     * Replaces the list and the target screen together, then redraws.
     */
    public void setData(List<BranchStoreShopListBean> list, int viewType) {
        this.list = list;
        this.viewType = viewType;
        notifyDataSetChanged();
    }

    public void addData(List<BranchStoreShopListBean> list) {
        // Appends into the list object last passed in, which is the caller's own list.
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public FullReductionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FullReductionHolder(LayoutInflater.from(mContext).inflate(R.layout.item_subbranch_fullreduction, parent, false));
    }

    @Override
    public void onBindViewHolder(final FullReductionHolder holder, final int position) {
        // position is used only to fetch the bean, and the click listener captures the bean
        // itself.
        final BranchStoreShopListBean shopFullSubListBean = list.get(position);
        holder.tv_activity_name.setText(shopFullSubListBean.shopName);
        holder.shopnote.setText(shopFullSubListBean.text);
        holder.shopcity.setText(shopFullSubListBean.cityName);
        // Type codes 8701 and 8702 map to the two labels. Any other code writes nothing, so a
        // reused holder keeps the label of the store it showed before.
        if ("8701".equals(shopFullSubListBean.branchStoreType)) {
            holder.shoptype.setText("直营");
        } else if ("8702".equals(shopFullSubListBean.branchStoreType)) {
            holder.shoptype.setText("加盟");
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every branch sends branchStoreId, text, shopName and branchStoreType from the
                // bean captured when the row was bound.
                if (viewType == 0) {
                    Intent intent = new Intent(mContext, FullReductionActivity.class);
                    intent.putExtra("branchStoreId", shopFullSubListBean.branchStoreId);
                    intent.putExtra("text", shopFullSubListBean.text);
                    intent.putExtra("shopName", shopFullSubListBean.shopName);
                    intent.putExtra("branchStoreType", shopFullSubListBean.branchStoreType);
                    mContext.startActivity(intent);
                } else if (1 == viewType) {
                    Intent intent = new Intent(mContext, CouponsActivity.class);
                    intent.putExtra("branchStoreId", shopFullSubListBean.branchStoreId);
                    intent.putExtra("text", shopFullSubListBean.text);
                    intent.putExtra("shopName", shopFullSubListBean.shopName);
                    intent.putExtra("branchStoreType", shopFullSubListBean.branchStoreType);
                    mContext.startActivity(intent);
                } else if (2 == viewType) {
                    Intent intent = new Intent(mContext, SpellGroupListActivity.class);
                    intent.putExtra("branchStoreId", shopFullSubListBean.branchStoreId);
                    intent.putExtra("text", shopFullSubListBean.text);
                    intent.putExtra("shopName", shopFullSubListBean.shopName);
                    intent.putExtra("branchStoreType", shopFullSubListBean.branchStoreType);
                    mContext.startActivity(intent);
                } else if (3 == viewType) {
                    Intent intent = new Intent(mContext, ShopActivityPartActivity.class);
                    intent.putExtra("branchStoreId", shopFullSubListBean.branchStoreId);
                    intent.putExtra("text", shopFullSubListBean.text);
                    intent.putExtra("shopName", shopFullSubListBean.shopName);
                    intent.putExtra("branchStoreType", shopFullSubListBean.branchStoreType);
                    mContext.startActivity(intent);
                } else if (4 == viewType) {
                    Intent intent = new Intent(mContext, ScanToPayActivity.class);
                    intent.putExtra("branchStoreId", shopFullSubListBean.branchStoreId);
                    intent.putExtra("text", shopFullSubListBean.text);
                    intent.putExtra("shopName", shopFullSubListBean.shopName);
                    intent.putExtra("branchStoreType", shopFullSubListBean.branchStoreType);
                    mContext.startActivity(intent);
                } else if (5 == viewType) {
                    Intent intent = new Intent(mContext, PresellActivity.class);
                    intent.putExtra("branchStoreId", shopFullSubListBean.branchStoreId);
                    intent.putExtra("text", shopFullSubListBean.text);
                    intent.putExtra("shopName", shopFullSubListBean.shopName);
                    intent.putExtra("branchStoreType", shopFullSubListBean.branchStoreType);
                    mContext.startActivity(intent);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return list == null ? 0 : list.size();
    }

    public class FullReductionHolder extends RecyclerView.ViewHolder {
        public TextView tv_activity_name, shopnote, shopcity, shoptype;

        public FullReductionHolder(View itemView) {
            super(itemView);
            tv_activity_name = (TextView) itemView.findViewById(R.id.tv_activity_name);
            shopnote = (TextView) itemView.findViewById(R.id.shopnote);
            shopcity = (TextView) itemView.findViewById(R.id.shopcity);
            shoptype = (TextView) itemView.findViewById(R.id.shoptype);
        }
    }
}
