/*
 * Shows a read-only list of tag entries taken from a shop-decoration response. Each row's text and
 * icon come from the entry's typeLogo: the codes "0" through "7" each map to a fixed label and a
 * bundled icon, and any other value is used as an image source, with typeName as the text. The
 * constructor keeps the caller's list as it is, and getList_adapter returns that same list, so the
 * caller and the adapter work on one shared collection. The delete button in the row layout is
 * hidden on every bind.
 */
package com.shop.seller.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.shop.seller.R;
import com.shop.seller.common.http.HttpUtils;
import com.shop.seller.common.ui.view.SelectableRoundedImageView;
import com.shop.seller.http.bean.ManageShopTourBaen;

import java.util.List;

/**
 * 得到标签类型集合
 */
public class TourClassificationModelListAdapter extends RecyclerView.Adapter<TourClassificationModelListAdapter.ClassificationHolder> {

    /**
     * This is the caller's list itself, not a copy. Changes made through it or through
     * getList_adapter appear only after the adapter is notified. A null list shows as empty,
     * through getItemCount.
     */
    public List<ManageShopTourBaen.DecorationComponentListBean.ListBean> list_adapter;

    public Context mContext;

    public interface DelCallback {

    }

    public TourClassificationModelListAdapter(
            Context context,
            List<ManageShopTourBaen.DecorationComponentListBean.ListBean> list,
            DelCallback delCallback) {
        this.mContext = context;
        this.list_adapter = list;
    }

    @Override
    public ClassificationHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false lets the row take its layout params from the
        // RecyclerView without attaching it. RecyclerView attaches rows itself, so attaching here
        // would add the view twice.
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_classification_model, parent, false);
        return new ClassificationHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ClassificationHolder holder, int position) {
        final ManageShopTourBaen.DecorationComponentListBean.ListBean itemBean = list_adapter.get(position);
        // typeLogo must not be null. In Java, a switch on a null String throws
        // NullPointerException before any case is tested.
        switch (itemBean.typeLogo){
            // Each of the codes "0" to "7" sets a hard-coded label and a local mipmap icon.
            // typeName is ignored for these codes, so a server-side name never overrides them.
            case "0":
                holder.txt_classificationModel_name.setText("特价");
                HttpUtils.loadImage(mContext, R.mipmap.icon_specialoffer_disable, holder.img_classificationModel_icon);
                break;
            case "1":
                holder.txt_classificationModel_name.setText("拼团");
                HttpUtils.loadImage(mContext, R.mipmap.icon_assemble_disable, holder.img_classificationModel_icon);
                break;
            case "2":
                holder.txt_classificationModel_name.setText("酒店");
                HttpUtils.loadImage(mContext, R.mipmap.icon_guesthouse_disable, holder.img_classificationModel_icon);
                break;
            case "3":
                holder.txt_classificationModel_name.setText("门票");
                HttpUtils.loadImage(mContext, R.mipmap.icon_ballot_disable, holder.img_classificationModel_icon);
                break;
            case "4":
                holder.txt_classificationModel_name.setText("国外游");
                HttpUtils.loadImage(mContext, R.mipmap.icon_abroad_disable, holder.img_classificationModel_icon);
                break;
            case "5":
                holder.txt_classificationModel_name.setText("国内游");
                HttpUtils.loadImage(mContext, R.mipmap.icon_domestic_disable, holder.img_classificationModel_icon);
                break;
            case "6":
                holder.txt_classificationModel_name.setText("精选");
                HttpUtils.loadImage(mContext, R.mipmap.icon_iconselected_disable, holder.img_classificationModel_icon);
                break;
            case "7":
                holder.txt_classificationModel_name.setText("尾单");
                HttpUtils.loadImage(mContext, R.mipmap.icon_tailnote_disable, holder.img_classificationModel_icon);
                break;
            // For any other code, such as a URL, typeLogo itself is loaded as the image.
            // ic_manage_shop_classification_none is passed as the drawable resource for this call,
            // and the text comes from typeName.
            default:
                holder.txt_classificationModel_name.setText(itemBean.typeName);
                HttpUtils.loadImage(mContext, itemBean.typeLogo,
                        R.drawable.ic_manage_shop_classification_none, holder.img_classificationModel_icon);
                break;
        }
        // The button is hidden on every bind and no listener is attached to it. A recycled row
        // therefore never shows a delete control.
        holder.btn_classifyModel_del.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        // Returns 0 for a null list, so the RecyclerView shows nothing instead of failing.
        return null == list_adapter ? 0 : list_adapter.size();
    }

    /**
     * The holder looks up the name, icon and delete views once per inflated row, and
     * onBindViewHolder reuses them on every rebind.
     */
    public class ClassificationHolder extends RecyclerView.ViewHolder {
        /** 名称 */
        public TextView txt_classificationModel_name;
        /** 图片 */
        public SelectableRoundedImageView img_classificationModel_icon;
        /** 删除 按钮  */
        public ImageButton btn_classifyModel_del;

        public ClassificationHolder(View itemView) {
            super(itemView);
            txt_classificationModel_name = (TextView) itemView.findViewById(R.id.txt_item_classify_model_name);
            img_classificationModel_icon = (SelectableRoundedImageView) itemView.findViewById(R.id.img_item_classify_model_icon);
            btn_classifyModel_del = (ImageButton) itemView.findViewById(R.id.btn_item_classify_model_del);
        }
    }

    public List<ManageShopTourBaen.DecorationComponentListBean.ListBean> getList_adapter() {
        return list_adapter;
    }

}
