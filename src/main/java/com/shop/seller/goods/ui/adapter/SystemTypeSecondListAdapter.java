/*
 * Binds the second-level category list, marking the row whose id matches selectClassifyId as
 * selected and copying that row's points into selectPoints.
 */
package com.shop.seller.goods.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.shop.seller.common.wrapper.BaseAdapterWrapper;
import com.shop.seller.goods.R;
import com.shop.seller.goods.http.bean.SystemClassificationBean;

import java.util.List;

public class SystemTypeSecondListAdapter extends BaseAdapterWrapper<SystemClassificationBean, SystemTypeSecondListAdapter.SecondTypeHolder> {
    /**
     * Set by the owner and compared with each item's id during binding.
     */
    public String selectClassifyId;         //二级分类ID
    public String selectPoints;             //积分
    public String selectClassifyName;       //二级分类名称


    public SystemTypeSecondListAdapter(Context ctx, List<SystemClassificationBean> list) {
        super(ctx, list);
    }

    @Override
    public SecondTypeHolder createHolder(ViewGroup parent, int type) {
        return new SecondTypeHolder(LayoutInflater.from(mContext).inflate(R.layout.item_system_type_second, parent, false));
    }

    @Override
    public void handleItemView(SecondTypeHolder holder, SystemClassificationBean itemData, int pos) {
        // selectPoints is filled only while it is null or empty, and only when the matching row is
        // bound. Example: with selectClassifyId "12" and selectPoints null, binding the item with
        // id "12" copies its points. Later binds keep that value, even after selectClassifyId
        // changes.
        if (TextUtils.isEmpty(selectPoints) && itemData.id.equals(selectClassifyId)) {
            selectPoints = itemData.points;
        }
        // itemData.id is dereferenced, so every item needs a non-null id. A null selectClassifyId
        // leaves all rows unselected.
        holder.btn_systemSecondType_name.setSelected(itemData.id.equals(selectClassifyId));
        holder.btn_systemSecondType_name.setText(itemData.typeName);
    }

    public class SecondTypeHolder extends BaseAdapterWrapper.BaseHolder {
        public TextView btn_systemSecondType_name;
        public SecondTypeHolder(View itemView) {
            super(itemView);
            btn_systemSecondType_name = itemView.findViewById(R.id.btn_systemSecondType_name);
        }
    }
}
