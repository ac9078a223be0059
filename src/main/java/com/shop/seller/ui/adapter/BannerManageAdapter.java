/*
 * Binds a list of banner entries to editable rows, each showing a label, a rounded image preview
 * and tags for linking goods, linking a classification, the top action, deleting and clearing a
 * link. Clicks are not handled here. Each tag forwards an action code and the row's bind-time
 * position to a ChooseCallback. The owner is expected to change the list and hand it back through
 * setDate, addTop or removeData, which swap the stored reference and fire the matching
 * RecyclerView notification. Whether a row's image is empty decides which tags are enabled and
 * whether the link prompt or the link text shows.
 */
package com.shop.seller.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.shop.seller.R;
import com.shop.seller.common.ui.view.TagView;
import com.shop.seller.http.bean.ManageShopTourBaen;
import com.shop.seller.ui.view.UIUtil;
import com.shop.seller.util.RoundedCornersTransform;

import java.util.List;

public class BannerManageAdapter extends RecyclerView.Adapter<BannerManageAdapter.ImageHolder> {
    public Context context;
    /**
     * Held by reference and only read here, in onBindViewHolder and getItemCount. Every change
     * arrives as a new list through setDate, addTop or removeData.
     */
    public List<ManageShopTourBaen.DecorationComponentListBean.ListBean> list_adapter;
    /**
     * May be null, in which case onBindViewHolder attaches no click listeners at all.
     */
    public ChooseCallback callback;
    public RoundedCornersTransform transform;
    public RequestOptions options;

    public BannerManageAdapter(Context context, List<ManageShopTourBaen.DecorationComponentListBean.ListBean> list_adapter, ChooseCallback callback) {
        this.context = context;
        this.list_adapter = list_adapter;
        this.callback = callback;
        // One transform and one RequestOptions are built per adapter and reused for every Glide
        // load. All previews therefore share the same corner setup (radius 7 passed through
        // UIUtil.dip2px, all four corner flags true) and a transparent placeholder while loading.
        transform = new RoundedCornersTransform(context, UIUtil.dip2px(context, 7));
        transform.setNeedCorner(true, true, true, true);
        options = new RequestOptions().placeholder(R.color.transparent)
                .transform(transform);
    }

    @Override
    public ImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ImageHolder(LayoutInflater.from(context).inflate(R.layout.item_banner_manage_item, parent,
                false));
    }

    /**
     * Replaces the whole list and redraws every row. Use it when more than one row may have
     * changed.
     */
    public void setDate(List<ManageShopTourBaen.DecorationComponentListBean.ListBean> list_adapter) {
        this.list_adapter = list_adapter;
        notifyDataSetChanged();
    }


    /**
     * Replaces the list but rebinds only one row, so the caller must make sure no other row
     * changed. For example, after updating entry 2, call setDate(list, 2).
     */
    public void setDate(List<ManageShopTourBaen.DecorationComponentListBean.ListBean> list_adapter,
                        int position) {
        this.list_adapter = list_adapter;
        notifyItemChanged(position);
    }


    /**
     * Behaves exactly like the one-argument setDate: stores the new list and redraws every row.
     */
    public void addTop(List<ManageShopTourBaen.DecorationComponentListBean.ListBean> list_adapter) {
        this.list_adapter = list_adapter;
        notifyDataSetChanged();
    }

    /**
     * 删除数据
     *
     * @param position
     */
    public void removeData(int position,
                           List<ManageShopTourBaen.DecorationComponentListBean.ListBean> list_adapter) {
        // The passed list must already lack the removed entry. After the removal animation, the
        // range refresh rebinds rows from position onward. This shifts their labels and the
        // positions captured by their click listeners down by one. For example, removing index 1
        // of 4 rebinds the rows now at 1 and 2.
        this.list_adapter = list_adapter;
        notifyItemRemoved(position);
        //也可刷新个别区域
        notifyItemRangeChanged(position, list_adapter.size());
    }


    @Override
    public void onBindViewHolder(ImageHolder holder, final int position) {
        // Row 0 is labelled as the main image. Other rows get a one-based number, so position 2
        // shows "图片3".
        if (position == 0) {
            holder.item_banner_tip.setText("主图");
        } else {
            holder.item_banner_tip.setText("图片" + (position + 1));
        }

        //处理事件
        if (null != callback) {
            // Listeners capture position at bind time, which is why any change that shifts rows
            // must also rebind them. Codes sent to the callback are 0 image, 1 link goods, 2 link
            // classification, 3 top tag, 4 delete, 5 clear link.
            holder.item_banner_img.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    callback.onChooseImage(0, position);
                }
            });

            holder.item_banner_linkGoods.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callback.onChooseImage(1, position);
                }
            });
            holder.item_banner_linkClassification.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callback.onChooseImage(2, position);
                }
            });
            holder.item_banner_top.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callback.onChooseImage(3, position);
                }
            });

            holder.item_banner_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callback.onChooseImage(4, position);
                }
            });

            holder.item_link_content_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callback.onChooseImage(5, position);
                }
            });
        }

        // Both branches set every enabled state, color and visibility again. Holders are recycled
        // and would otherwise keep the previous row's state.
        if (null != list_adapter) {
            // An empty image disables the goods, classification and top tags, shows the empty link
            // prompt and loads the default picture. The delete tag is not touched by closeBtn, so
            // it stays usable.
            if (TextUtils.isEmpty(list_adapter.get(position).image)) {
                closeBtn(holder);
                holder.item_link_content_view.setVisibility(View.INVISIBLE);
                holder.item_link_view.setVisibility(View.VISIBLE);
                Glide.with(context).asBitmap().load(R.drawable.ic_manage_shop_ad_default_image).apply(options).into(holder.item_banner_img);
            } else {
                Glide.with(context).asBitmap().load(list_adapter.get(position).image).apply(options).into(holder.item_banner_img);
                opeBtn(holder, position);
                // relevanceFlag "1" swaps the prompt for the link panel. The panel shows goodsName
                // when relevanceTypeId is empty, and typeName otherwise.
                if ("1".equals(list_adapter.get(position).relevanceFlag)) {
                    holder.item_link_content_view.setVisibility(View.VISIBLE);
                    holder.item_link_view.setVisibility(View.INVISIBLE);
                    if (TextUtils.isEmpty(list_adapter.get(position).relevanceTypeId)) {
                        holder.item_link_content.setText(list_adapter.get(position).goodsName);
                    } else {
                        holder.item_link_content.setText(list_adapter.get(position).typeName);

                    }

                } else {
                    holder.item_link_content_view.setVisibility(View.INVISIBLE);
                    holder.item_link_view.setVisibility(View.VISIBLE);
                }
            }
        }

    }

    /**
     * Disables the goods, classification and top tags and paints them gray. setBounds is required
     * because setCompoundDrawables draws with the drawable's own bounds, which are empty on a
     * freshly loaded drawable. Without it the icons would not appear.
     */
    public final void closeBtn(final ImageHolder holder) {
        holder.item_banner_linkGoods.setEnabled(false);
        holder.item_banner_linkGoods.setClickable(false);
        holder.item_banner_linkClassification.setEnabled(false);
        holder.item_banner_linkClassification.setClickable(false);
        holder.item_banner_top.setEnabled(false);
        holder.item_banner_top.setClickable(false);
        Drawable drawable = context.getResources().getDrawable(R.drawable.icon_relation_disable);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        Drawable drawable_up = context.getResources().getDrawable(R.drawable.icon_preposition_disable);
        drawable_up.setBounds(0, 0, drawable_up.getMinimumWidth(), drawable_up.getMinimumHeight());
        int disable = ContextCompat.getColor(context, R.color.gray_d);
        holder.item_banner_linkGoods.setTagColor(disable);
        holder.item_banner_linkGoods.setTextColor(disable);
        holder.item_banner_linkGoods.setCompoundDrawables(drawable, null, null, null);
        holder.item_banner_linkClassification.setTagColor(disable);
        holder.item_banner_linkClassification.setTextColor(disable);
        holder.item_banner_linkClassification.setCompoundDrawables(drawable, null, null, null);
        holder.item_banner_top.setTagColor(disable);
        holder.item_banner_top.setTextColor(disable);
        holder.item_banner_top.setCompoundDrawables(drawable_up, null, null, null);
    }

    /**
     * Enables both link tags in the theme blue. Row 0 keeps the top tag disabled and gray, exactly
     * as closeBtn leaves it. Every other row gets that tag enabled and blue.
     */
    public final void opeBtn(final ImageHolder holder, int position) {
        holder.item_banner_linkClassification.setEnabled(true);
        holder.item_banner_linkClassification.setClickable(true);
        holder.item_banner_linkGoods.setEnabled(true);
        holder.item_banner_linkGoods.setClickable(true);
        Drawable drawable = context.getResources().getDrawable(R.drawable.ic_manage_shop_link);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        Drawable drawable_up = context.getResources().getDrawable(R.drawable.icon_preposition);
        drawable_up.setBounds(0, 0, drawable_up.getMinimumWidth(), drawable_up.getMinimumHeight());
        int blue = ContextCompat.getColor(context, R.color.theme_blue);
        holder.item_banner_linkGoods.setTagColor(blue);
        holder.item_banner_linkGoods.setTextColor(blue);
        holder.item_banner_linkGoods.setCompoundDrawables(drawable, null, null, null);
        holder.item_banner_linkClassification.setTagColor(blue);
        holder.item_banner_linkClassification.setTextColor(blue);
        holder.item_banner_linkClassification.setCompoundDrawables(drawable, null, null, null);
        if (position == 0) {
            holder.item_banner_top.setEnabled(false);
            holder.item_banner_top.setClickable(false);
            Drawable drawable_up_no = context.getResources().getDrawable(R.drawable.icon_preposition_disable);
            drawable_up_no.setBounds(0, 0, drawable_up_no.getMinimumWidth(), drawable_up_no.getMinimumHeight());
            int disable = ContextCompat.getColor(context, R.color.gray_d);
            holder.item_banner_top.setTagColor(disable);
            holder.item_banner_top.setTextColor(disable);
            holder.item_banner_top.setCompoundDrawables(drawable_up_no, null, null, null);
        } else {
            holder.item_banner_top.setEnabled(true);
            holder.item_banner_top.setClickable(true);
            holder.item_banner_top.setTagColor(blue);
            holder.item_banner_top.setTextColor(blue);
            holder.item_banner_top.setCompoundDrawables(drawable_up, null, null, null);
        }
    }


    @Override
    public int getItemCount() {
        // A null list counts as empty, matching the null guard in onBindViewHolder.
        return list_adapter == null ? 0 : list_adapter.size();
    }

    /**
     * Single entry point for every row action. type is one of the codes 0 to 5 set in
     * onBindViewHolder, and position is the row's position when it was last bound.
     */
    public interface ChooseCallback {
        void onChooseImage(int type, int position);
    }

    /**
     * Looks up each view of item_banner_manage_item once, when the row is created, so later binds
     * of the recycled row reuse those references.
     */
    public class ImageHolder extends RecyclerView.ViewHolder {
        public TextView item_banner_tip;
        public ImageView item_banner_img;
        public TagView item_banner_linkGoods;
        public TagView item_banner_linkClassification;
        public TagView item_banner_top;
        public TagView item_banner_del;
        public LinearLayout item_link_view;
        public RelativeLayout item_link_content_view;
        public TextView item_link_content;
        public ImageView item_link_content_close;

        public ImageHolder(View itemView) {
            super(itemView);
            item_banner_tip = itemView.findViewById(R.id.item_banner_tip);
            item_banner_img = itemView.findViewById(R.id.item_banner_img);
            item_banner_linkGoods = itemView.findViewById(R.id.item_banner_linkGoods);
            item_banner_linkClassification = itemView.findViewById(R.id.item_banner_linkClassification);
            item_banner_top = itemView.findViewById(R.id.item_banner_top);
            item_banner_del = itemView.findViewById(R.id.item_banner_del);
            item_link_content = itemView.findViewById(R.id.item_link_content);
            item_link_content_close = itemView.findViewById(R.id.item_link_content_close);
            item_link_view = itemView.findViewById(R.id.item_link_view);
            item_link_content_view = itemView.findViewById(R.id.item_link_content_view);
        }
    }
}
