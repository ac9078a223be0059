/*
 * Read-only preview of the category slots: same item layout and the same "请添加" label for empty
 * names, but with no click or delete handling. getData turns the list into the JSON string that
 * represents the chosen categories.
 */
package com.shop.seller.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.shop.seller.R;
import com.shop.seller.common.http.HttpUtils;
import com.shop.seller.common.ui.view.SelectableRoundedImageView;
import com.shop.seller.http.bean.ShopFitUpInfoBean;

import java.util.List;

/**
 * 分类模块适配器
 */
public class ClassificationModelListPreviewAdapter extends RecyclerView.Adapter<ClassificationModelListPreviewAdapter.ClassificationHolder> {

    public Context mContext;
    public List<ShopFitUpInfoBean.ShopDecorationPartBean> list_adapter;

    public ClassificationModelListPreviewAdapter(Context mContext, List<ShopFitUpInfoBean.ShopDecorationPartBean> list_adapter) {
        this.mContext = mContext;
        this.list_adapter = list_adapter;
    }

    @Override
    public ClassificationHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ClassificationHolder(LayoutInflater.from(mContext).inflate(R.layout.item_classification_model, null));
    }

    @Override
    public void onBindViewHolder(ClassificationHolder holder, int position) {

        ShopFitUpInfoBean.ShopDecorationPartBean classificationBean = list_adapter.get(position);

        if (TextUtils.isEmpty(classificationBean.typeName)) {
            holder.txt_classificationModel_name.setText("请添加");
        } else {
            holder.txt_classificationModel_name.setText(classificationBean.typeName);
        }

        HttpUtils.loadImage(mContext, classificationBean.typeLogo, R.drawable.ic_manage_shop_classification_none, holder.img_classificationModel_icon);
    }

    @Override
    public int getItemCount() {
        // A null list is treated as zero items.
        return list_adapter == null ? 0 : list_adapter.size();
    }

    public class ClassificationHolder extends RecyclerView.ViewHolder {

        public TextView txt_classificationModel_name;
        public SelectableRoundedImageView img_classificationModel_icon;

        public ClassificationHolder(View itemView) {
            super(itemView);
            txt_classificationModel_name = itemView.findViewById(R.id.txt_classificationModel_name);
            img_classificationModel_icon = itemView.findViewById(R.id.img_classificationModel_icon);
        }
    }

    /**
     * Builds a JSON array with typeName, typeLogo and relevanceTypeId for each entry; e.g. three
     * entries where the middle one has an empty relevanceTypeId give an array of two objects, and
     * no qualifying entries give "[]".
     */
    public String getData() {
        JSONArray data = new JSONArray();
        for (int i = 0; i < list_adapter.size(); i++) {
            ShopFitUpInfoBean.ShopDecorationPartBean classificationBean = list_adapter.get(i);

            // Entries with no relevanceTypeId, such as blank placeholder slots, are left out of
            // the output.
            if (TextUtils.isEmpty(classificationBean.relevanceTypeId)) continue;

            JSONObject object = new JSONObject();
            object.put("typeName", classificationBean.typeName);
            object.put("typeLogo", classificationBean.typeLogo);
            object.put("relevanceTypeId", classificationBean.relevanceTypeId);
            data.add(object);
        }

        return data.toJSONString();
    }
}
