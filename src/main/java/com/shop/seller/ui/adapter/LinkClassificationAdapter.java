/*
 * Shows a tree of platform classifications as a flat RecyclerView list, where each expanded node's
 * visible descendants sit directly below it. Tapping a row with children inserts or removes that
 * block and animates its arrow. Tapping a leaf row records its id as the selection, refreshes
 * every row's highlight and reports the bean to the hosting LinkClassificationActivity. Tapping
 * any row's check icon also reports that bean. Binding reads isExpanded, parentId and
 * selectClassificationId to set arrow angle, indent and highlight, so the click handlers must keep
 * list_adapter and those bean fields in step.
 */
package com.shop.seller.ui.adapter;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.shop.seller.R;
import com.shop.seller.common.utils.Util;
import com.shop.seller.goods.http.bean.SystemClassificationBean;
import com.shop.seller.ui.activity.LinkClassificationActivity;

import java.util.List;

/**
 * 关联平台分类
 */
public class LinkClassificationAdapter extends RecyclerView.Adapter<LinkClassificationAdapter.ChooseTypeHolder> {

    /**
     * The tree's visible rows in display order. Expanding and collapsing edit this list in place,
     * so the list object passed to the constructor changes too.
     */
    public List<SystemClassificationBean> list_adapter;
    public Context mContext;
    public String selectClassificationId;


    public LinkClassificationAdapter(Context mContext, List<SystemClassificationBean> list_adapter, String selectClassificationId) {
        this.mContext = mContext;
        this.list_adapter = list_adapter;
        this.selectClassificationId = selectClassificationId;
        // A null id becomes an empty string so the equals calls in onBindViewHolder always have a
        // receiver.
        if (selectClassificationId == null) {
            this.selectClassificationId = "";
        }
    }

    @Override
    public int getItemCount() {
        return list_adapter == null ? 0 : list_adapter.size();
    }

    @Override
    public ChooseTypeHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new ChooseTypeHolder(LayoutInflater.from(mContext)
                .inflate(R.layout.item_link_classification, parent, false));
    }

    @Override
    public void onBindViewHolder(ChooseTypeHolder holder, int position) {
        SystemClassificationBean bean = list_adapter.get(position);
        holder.txt_shopClassification_name.setText(bean.typeName);
        // Row and check icon are both marked selected only for the bean whose id equals the
        // current selection.
        holder.btn_item_primaryClassification.setSelected(selectClassificationId.equals(bean.id));
        holder.check_firstClassification.setSelected(selectClassificationId.equals(bean.id));
        // The arrow is turned to 180 for expanded rows and back to 0 for collapsed rows.
        holder.ic_shopClassification_arrow.setRotation(bean.isExpanded ? 180f : 0f);
        // The check icon shows on every row. Only rows with children also show the arrow.
        if (Util.isListEmpty(bean.childrenTypeList)) {
            holder.check_firstClassification.setVisibility(View.VISIBLE);
            holder.ic_shopClassification_arrow.setVisibility(View.GONE);
        } else {
            holder.check_firstClassification.setVisibility(View.VISIBLE);
            holder.ic_shopClassification_arrow.setVisibility(View.VISIBLE);
        }
        int paddingPx;
        // Rows whose parentId is empty or "0" get 40dp of left padding, and all others get 60dp.
        // Expanded children are given a parentId below, so a top-level row sits at 40dp and its
        // children and deeper rows all sit at 60dp.
        if (TextUtils.isEmpty(bean.parentId) || "0".equals(bean.parentId)) {
            paddingPx = (int) Util.dipToPx(mContext, 40);
        } else {
            paddingPx = (int) Util.dipToPx(mContext, 60);
        }
        holder.btn_item_primaryClassification.setPadding(paddingPx, 0, 0, 0);
    }

    /**
     * Animates the arrow from its current angle to 180 when expanded or 0 when collapsed, over 250
     * ms. onBindViewHolder sets the same angles without animation.
     */
    public final void arrowAnim(boolean isExpanded, ImageView iv) {
        ObjectAnimator.ofFloat(iv, "rotation", new float[]{iv.getRotation(), isExpanded ? 180f : 0}).setDuration(250).start();
    }

    /**
     * Counts the rows shown below bean and marks bean and each descendant it visits as collapsed.
     * It recurses only into expanded nodes, because a collapsed node's children are not in the
     * list. Example: A is expanded with children B and C, B is expanded with two children, and C
     * is collapsed. The count is (1+2)+(1+0) = 4.
     */
    private int collapseSubtree(SystemClassificationBean bean) {
        int count = 0;
        if (bean.isExpanded && !Util.isListEmpty(bean.childrenTypeList)) {
            for (SystemClassificationBean child : bean.childrenTypeList) {
                count += 1 + collapseSubtree(child);
            }
        }
        bean.isExpanded = false;
        return count;
    }

    /**
     * Listeners are set once per holder and read getAdapterPosition at tap time, so they stay
     * correct after rows above are inserted or removed.
     */
    public class ChooseTypeHolder extends RecyclerView.ViewHolder {
        public ImageView ic_shopClassification_arrow;
        public ImageView check_firstClassification;
        public TextView txt_shopClassification_name;
        public RelativeLayout btn_item_primaryClassification;

        public ChooseTypeHolder(View view) {
            super(view);
            check_firstClassification = view.findViewById(R.id.check_PrimaryClassification);
            ic_shopClassification_arrow = view.findViewById(R.id.ic_shopClassification_arrow);
            btn_item_primaryClassification = view.findViewById(R.id.btn_item_primaryClassification);
            txt_shopClassification_name = view.findViewById(R.id.txt_shopClassification_name);
            check_firstClassification.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position;
                    // -1 means the holder has no current row, for example while its removal is
                    // pending, so the tap is ignored.
                    if ((position = getAdapterPosition()) == -1) return;
                    // mContext must be a LinkClassificationActivity, or the cast below throws when
                    // the icon is tapped.
                    SystemClassificationBean firstClassification = list_adapter.get(position);
                    ((LinkClassificationActivity) mContext).chooseClassification(firstClassification);
                }
            });
            btn_item_primaryClassification.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position;
                    if ((position = getAdapterPosition()) == -1) return;
                    SystemClassificationBean classification = list_adapter.get(position);
                    if (Util.isListEmpty(classification.childrenTypeList)) {
                        // Only a leaf row becomes the selection. notifyDataSetChanged rebinds all
                        // rows so the old highlight clears and the new one appears.
                        selectClassificationId = classification.id;
                        notifyDataSetChanged();
                        ((LinkClassificationActivity) mContext).chooseClassification(classification);
                    } else {
                        if (classification.isExpanded) {
                            int size = collapseSubtree(classification);
                            // Removes the size rows right after the parent, relying on the
                            // parent's visible descendants forming one unbroken block. In the
                            // example above, those are rows position+1 through position+4.
                            list_adapter.subList(position + 1, position + 1 + size).clear();
                            classification.isExpanded = false;
                            notifyItemRangeRemoved(position + 1, size);
                        } else {
                            if (Util.isListEmpty(classification.childrenTypeList)) return;
                            for (SystemClassificationBean item : classification.childrenTypeList) {
                                // Setting parentId makes the children bind with the 60dp indent.
                                item.parentId = classification.id;
                            }
                            // Inserts the child beans themselves, so their isExpanded flags are
                            // the ones later collapses and binds read.
                            list_adapter.addAll(position + 1, classification.childrenTypeList);
                            classification.isExpanded = true;
                            notifyItemRangeInserted(position + 1, classification.childrenTypeList.size());
                        }
                        // Runs after the flag flips so the arrow turns to match the new state.
                        arrowAnim(classification.isExpanded, ic_shopClassification_arrow);
                    }
                }
            });
        }
    }

}
