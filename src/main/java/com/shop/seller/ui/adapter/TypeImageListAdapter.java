/*
 * Shows a choose-icon list that mixes title rows and icon rows, deciding the row kind from each
 * TypeImageBean's isTitle flag. Title rows show imgName, and icon rows load imgUrl with a default
 * drawable. The list starts as null and is created on the first getList_adapter call, which
 * callers use to fill it. Tapping an icon row posts a ChooseIconEvent on the default EventBus,
 * carrying the icon's id and URL in an Intent.
 */
package com.shop.seller.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.shop.seller.R;
import com.shop.seller.common.http.HttpUtils;
import com.shop.seller.http.bean.TypeImageBean;
import com.shop.seller.ui.activity.ChooseIconActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/***
 * 选择图标列表，包含标题项和图标项
 */
public class TypeImageListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The list stays null until getList_adapter creates it. Until then getItemCount returns 0, so
     * no other method touches it.
     */
    public List<TypeImageBean> list_adapter;

    public Context mContext;

    public TypeImageListAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 4 is the title code returned by getItemViewType. Every other code gets the icon grid
        // layout.
        if(viewType == 4){
            return new TypeTitleHolder(LayoutInflater.from(mContext).inflate(R.layout.item_choose_icon_title, parent, false));
        }else{
            return new TypeImageHolder(LayoutInflater.from(mContext).inflate(R.layout.item_grid_classify_icon, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final TypeImageBean itemBean = list_adapter.get(position);
        if(holder instanceof TypeTitleHolder){
            ((TypeTitleHolder) holder).txt_item_title.setText(itemBean.imgName);
        }else{
            HttpUtils.loadImage(mContext, itemBean.imgUrl, R.drawable.ic_manage_shop_icon_default,((TypeImageHolder) holder).img_item);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is classified on its own, so titles and icons can be interleaved in any
        // order.
        if(list_adapter.get(position).isTitle){
            return 4;
        }
        return 1;
    }

    @Override
    public int getItemCount() {
        return null == list_adapter ? 0 : list_adapter.size();
    }

    public class TypeTitleHolder extends RecyclerView.ViewHolder {
        /** 名称 */
        public TextView txt_item_title;

        public TypeTitleHolder(View itemView) {
            super(itemView);
            // The item_choose_icon_title layout's root view must itself be a TextView, because it
            // is cast directly.
            txt_item_title = (TextView) itemView;
        }
    }

    public class TypeImageHolder extends RecyclerView.ViewHolder {
        /** 图片 */
        public ImageView img_item;

        public TypeImageHolder(View itemView) {
            super(itemView);
            img_item = (ImageView) itemView.findViewById(R.id.img_item_grid_classify_icon);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the row's current adapter position at tap time, so the item chosen
                    // follows any later moves or inserts.
                    TypeImageBean imageInfo = list_adapter.get(getAdapterPosition());

                    Intent intent = new Intent();
                    intent.putExtra("chooseIconId", imageInfo.id);
                    intent.putExtra("chooseIconUrl", imageInfo.imgUrl);

                    // The choice leaves this adapter only through this event, whose Intent carries
                    // the extras chooseIconId and chooseIconUrl.
                    EventBus.getDefault().post(new ChooseIconActivity.ChooseIconEvent(intent));
                }
            });
        }
    }

    public List<TypeImageBean> getList_adapter() {
        // Creates an empty list on first use, so callers can add items to the returned list and
        // then notify the adapter.
        if(null == list_adapter){
            list_adapter = new ArrayList<>();
        }
        return list_adapter;
    }
}
