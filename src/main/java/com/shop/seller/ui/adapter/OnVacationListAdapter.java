/*
 * Shows tour goods in a RecyclerView, and fills an empty list with three example rows. When
 * Util.isListEmpty reports the given list empty, the constructor swaps in a new list of three
 * blank beans whose goodsLogo is "0", "1" and "2". onBindViewHolder switches on that field: those
 * three values draw fixed example titles, prices and bundled images with the audit marker shown.
 * Any other non-null value is loaded as an image address next to the bean's own name and price. A
 * null goodsLogo shows name and price with no image. The holder looks up its five views once per
 * inflated row, and every bind sets text, marker and image again for recycled holders.
 */
package com.shop.seller.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.shop.seller.R;
import com.shop.seller.common.ui.view.SelectableRoundedImageView;
import com.shop.seller.common.utils.Util;
import com.shop.seller.http.bean.ManageShopTourBaen;

import java.util.ArrayList;
import java.util.List;

public class OnVacationListAdapter extends RecyclerView.Adapter<OnVacationListAdapter.OnVacationItemHolder> {

    public Context                                                             mContext;
    /**
     * Rows shown by the adapter; when the constructor substitutes its example list, this no longer
     * refers to the caller's list, so later changes to that list are not seen.
     */
    public List<ManageShopTourBaen.DecorationComponentListBean.ListBean> list_adapter;

    public OnVacationListAdapter(Context context, List<ManageShopTourBaen.DecorationComponentListBean.ListBean> listBeans) {
        this.mContext      = context;
        this.list_adapter  = listBeans;
        if (Util.isListEmpty(list_adapter)) {
            // 列表为空时补充三个示例条目
            this.list_adapter = new ArrayList<>();
            // The new list starts at size 0, so the loop runs for i = 0, 1, 2 and yields exactly
            // the three keys the bind switch recognises.
            for (int i = this.list_adapter.size(); i < 3; i++) {
                ManageShopTourBaen.DecorationComponentListBean.ListBean listBean = new ManageShopTourBaen.DecorationComponentListBean.ListBean();
                listBean.goodsLogo = i + "";
                list_adapter.add(listBean);
            }
        }
    }

    /**
     * Inflates with the parent but attachToRoot false, so the row's layout params resolve against
     * the RecyclerView, which attaches the view itself.
     */
    @Override
    public OnVacationItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 创建了一个条目的布局
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_manage_shop_tour_on_vacation_item, parent, false);

        return new OnVacationItemHolder(view);
    }

    @Override
    public void onBindViewHolder(OnVacationItemHolder holder, final int position) {

        // Cleared on every bind so a recycled holder never keeps an earlier row's description.
        holder.txt_recommendNewModel_description.setText(("")); //描述

        /**
         * goodsLogo 为 "0"、"1"、"2" 时是构造方法中补充的示例条目
         */

        if (list_adapter.get(position).goodsLogo == null) {
            // An item with a null goodsLogo shows its name and price with no image and no audit
            // marker, so nothing from the recycled holder's last row remains.
            holder.txt_recommendNewModel_goodsName.setText((list_adapter.get(position).goodsName));
            holder.txt_recommendNewModel_goodsCurrentPrice.setText((list_adapter.get(position).specCostMin));
            holder.img_recommendNewModel_inAudit.setVisibility(View.GONE);
            // Clearing the Glide request first cancels any load still running for the recycled
            // view, so a late image cannot replace the null drawable set next.
            Glide.with(mContext).clear(holder.img_recommendNewModel_icon);
            holder.img_recommendNewModel_icon.setImageDrawable(null);
            // Returning here keeps a null value out of the String switch below, which would throw
            // a NullPointerException on null.
            return;
        }

        // Matching is by string equality, so any bean whose goodsLogo is "0", "1" or "2" takes an
        // example branch whatever its other fields hold.
        switch (list_adapter.get(position).goodsLogo) {
            case "0":   //寻觅幽灵公主的脚印－屋久岛、鹿儿岛7日探秘

                holder.txt_recommendNewModel_goodsName.setText(("寻觅幽灵公主的脚印－屋久岛、鹿儿岛7日探秘"));
                holder.txt_recommendNewModel_goodsCurrentPrice.setText(("2999"));
                // 加载图片
                Glide.with(mContext)
                     .asBitmap()
                     .load(R.mipmap.pic_example1_s)
                     .into(holder.img_recommendNewModel_icon);

                // Example rows show the audit marker; the default branch hides it again for
                // holders recycled from them.
                holder.img_recommendNewModel_inAudit.setVisibility(View.VISIBLE);
                break;

            case "1":   //阿拉斯加9日极光定制自驾游

                holder.txt_recommendNewModel_goodsName.setText(("阿拉斯加9日极光定制自驾游珍娜温泉+穹顶星空基地温..."));
                holder.txt_recommendNewModel_goodsCurrentPrice.setText(("9800"));
                // 加载图片
                Glide.with(mContext)
                     .asBitmap()
                     .load(R.mipmap.pic_example2_s)
                     .into(holder.img_recommendNewModel_icon);
                holder.img_recommendNewModel_inAudit.setVisibility(View.VISIBLE);
                break;

            case "2":   //8天7晚多瑙河之旅
                holder.txt_recommendNewModel_goodsName.setText(("8天7晚多瑙河之旅"));
                holder.txt_recommendNewModel_goodsCurrentPrice.setText(("11800"));
                // 加载图片
                Glide.with(mContext)
                     .asBitmap()
                     .load(R.mipmap.pic_example3_s)
                     .into(holder.img_recommendNewModel_icon);
                holder.img_recommendNewModel_inAudit.setVisibility(View.VISIBLE);
                break;

            default:   //真实商品：goodsLogo 为图片地址

                holder.txt_recommendNewModel_goodsName.setText((list_adapter.get(position).goodsName));
                holder.txt_recommendNewModel_goodsCurrentPrice.setText((list_adapter.get(position).specCostMin));
                // 描述
                holder.txt_recommendNewModel_description.setText(("")); //描述
                // Real goods never show the audit marker, even when this holder last showed an
                // example row.
                holder.img_recommendNewModel_inAudit.setVisibility(View.GONE);
                // 加载图片
                Glide.with(mContext)
                     .asBitmap()
                     .load(list_adapter.get(position).goodsLogo)
                     .into(holder.img_recommendNewModel_icon);
                break;
        }
    }

    @Override
    public int getItemCount() {
        // Reports 0 for a null list instead of throwing.
        return list_adapter == null ? 0 : list_adapter.size();
    }


    /**
     * Caches the row's views found by id once at creation, so binding does no tree lookups.
     */
    public class OnVacationItemHolder extends RecyclerView.ViewHolder {

        public TextView                  txt_recommendNewModel_description;
        public ImageView                 img_recommendNewModel_inAudit;
        public TextView                  txt_recommendNewModel_goodsCurrentPrice;
        public TextView                  txt_recommendNewModel_goodsName;
        /**
         * Glide target for both the bundled example images and the remote goods images.
         */
        public SelectableRoundedImageView img_recommendNewModel_icon;

        public OnVacationItemHolder(final View view) {
            super(view);

            txt_recommendNewModel_description       = view.findViewById(R.id.txt_recommendNewModel_description);
            img_recommendNewModel_inAudit           = view.findViewById(R.id.img_recommendNewModel_inAudit);
            txt_recommendNewModel_goodsCurrentPrice = view.findViewById(R.id.txt_recommendNewModel_goodsCurrentPrice);
            txt_recommendNewModel_goodsName         = view.findViewById(R.id.txt_recommendNewModel_goodsName);
            img_recommendNewModel_icon              = view.findViewById(R.id.img_recommendNewModel_icon);
        }
    }
}
