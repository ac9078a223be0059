/*
 * Shows shop category slots in a RecyclerView and lets the seller open, add or delete them. Bind
 * reads entries from the list passed to the constructor. An entry with an empty typeName is drawn
 * as an add slot, with "请添加" as its label and no delete button. A row tap does not start the edit
 * screen itself; it builds an Intent for AddClassificationActivity and posts it on the default
 * EventBus. The delete button confirms in an AskDialog, then removes the entry from that same
 * list, refills an emptied list with eight blank slots, redraws and calls DelCallback.
 */
package com.shop.seller.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.shop.seller.R;
import com.shop.seller.common.http.HttpUtils;
import com.shop.seller.common.ui.pop.AskDialog;
import com.shop.seller.common.ui.view.SelectableRoundedImageView;
import com.shop.seller.common.utils.SpannableUtil;
import com.shop.seller.common.wrapper.BaseDialog;
import com.shop.seller.http.bean.ShopFitUpInfoBean;
import com.shop.seller.ui.activity.AddClassificationActivity;
import com.shop.seller.ui.manageshop.ManageShopHomepageFragment;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 分类模块适配器
 */
public class ClassificationModelListAdapter extends RecyclerView.Adapter<ClassificationModelListAdapter.ClassificationHolder> {

    public Context mContext;
    /**
     * Stored by reference, not copied, so deletions below change the caller's list as well;
     * getList_adapter returns this same object.
     */
    public List<ShopFitUpInfoBean.ShopDecorationPartBean> list_adapter;

    /**
     * May be null; the delete handler checks it before calling onDelete.
     */
    public DelCallback delCallback;

    public ClassificationModelListAdapter(Context mContext, List<ShopFitUpInfoBean.ShopDecorationPartBean> list_adapter, DelCallback delCallback) {
        this.mContext = mContext;
        this.list_adapter = list_adapter;
        this.delCallback = delCallback;
    }

    @Override
    public ClassificationHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the item root's layout_ attributes are not applied and the
        // LayoutManager supplies default layout params.
        return new ClassificationHolder(LayoutInflater.from(mContext).inflate(R.layout.item_classification_model, null));
    }

    @Override
    public void onBindViewHolder(ClassificationHolder holder, int position) {

        ShopFitUpInfoBean.ShopDecorationPartBean classificationBean = list_adapter.get(position);

        // A null or empty typeName marks a placeholder slot; hiding the delete button keeps
        // placeholder slots from being deleted.
        if (TextUtils.isEmpty(classificationBean.typeName)) {

            holder.txt_classificationModel_name.setText("请添加");
            holder.btn_classifyModel_del.setVisibility(View.GONE);
        } else {
            holder.btn_classifyModel_del.setVisibility(View.VISIBLE);
            holder.txt_classificationModel_name.setText(classificationBean.typeName);
        }

        // Runs for placeholder slots too; the ic_manage_shop_classification_none drawable is
        // passed alongside typeLogo.
        HttpUtils.loadImage(mContext, classificationBean.typeLogo, R.drawable.ic_manage_shop_classification_none, holder.img_classificationModel_icon);
    }

    @Override
    public int getItemCount() {
        // A null list is treated as zero items instead of failing.
        return list_adapter == null ? 0 : list_adapter.size();
    }

    public List<ShopFitUpInfoBean.ShopDecorationPartBean> getList_adapter() {
        return list_adapter;
    }

    public class ClassificationHolder extends RecyclerView.ViewHolder {

        public TextView txt_classificationModel_name;
        public SelectableRoundedImageView img_classificationModel_icon;
        public ImageButton btn_classifyModel_del;

        public ClassificationHolder(View itemView) {
            super(itemView);

            txt_classificationModel_name = itemView.findViewById(R.id.txt_classificationModel_name);
            img_classificationModel_icon = itemView.findViewById(R.id.img_classificationModel_icon);
            btn_classifyModel_del = itemView.findViewById(R.id.btn_classifyModel_del);


            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A tap that lands while the holder is unbound
                    // or mid-layout is ignored instead of indexing the list.
                    int adapterPosition = getAdapterPosition();
                    if (adapterPosition == RecyclerView.NO_POSITION) return;

                    Intent intent = new Intent(mContext, AddClassificationActivity.class);
                    // A named entry opens in edit mode with its position and the entry itself; the
                    // cast requires ShopDecorationPartBean to be Serializable or it fails at
                    // runtime.
                    if (!TextUtils.isEmpty(list_adapter.get(adapterPosition).typeName)) {
                        intent.putExtra("choosePosition", adapterPosition);
                        intent.putExtra("data", (Serializable) list_adapter.get(adapterPosition));
                    } else {
                        // Placeholder slots send -1 in place of a position and attach no data.
                        intent.putExtra("choosePosition", -1);
                    }
                    // The Intent is not launched here; it is posted inside a
                    // ManageShopHomepageEvent together with the values 1 and 10.
                    EventBus.getDefault().post(new ManageShopHomepageFragment.ManageShopHomepageEvent(1, intent, 10));
                }
            });

            btn_classifyModel_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int adapterPosition = getAdapterPosition();
                    if (adapterPosition == RecyclerView.NO_POSITION) return;
                    // Captured as an object rather than an index, so the confirm step removes this
                    // entry even if positions shift while the dialog is open.
                    ShopFitUpInfoBean.ShopDecorationPartBean linkClassificationBean = list_adapter.get(adapterPosition);

                    AskDialog.AskHelper askHelper = new AskDialog.AskHelper(mContext);
                    // Only the typeName part is colored red_font, e.g. for name "Drinks" the title
                    // is "是否删除 Drinks 分类" with "Drinks" highlighted.
                    askHelper.setTitle(SpannableUtil.changePartTextColor(
                            "是否删除 " + linkClassificationBean.typeName + " 分类",
                            ContextCompat.getColor(mContext, R.color.red_font), linkClassificationBean.typeName));
                    askHelper.setContent("");
                    askHelper.setCallback(new BaseDialog.DialogBtnCallback() {
                        @Override
                        public void onConfirm(Bundle args) {
                            // List.remove(Object) drops the first element equal to the captured
                            // entry.
                            list_adapter.remove(linkClassificationBean);

                            // refill with empty placeholder slots once everything is deleted
                            if (list_adapter.size() == 0) {
                                // Deleting the last category leaves eight blank entries, which
                                // bind as eight "请添加" slots with no delete button.
                                for (int i = 0; i < 8; i++) {
                                    list_adapter.add(new ShopFitUpInfoBean.ShopDecorationPartBean());
                                }
                            }
                            // A full refresh is used because the removal and the refill can both
                            // change the item count.
                            notifyDataSetChanged();

                            if (delCallback != null) {
                                delCallback.onDelete();
                            }
                        }

                        @Override
                        public void onCancel() {}
                    });
                    askHelper.showAskDialog();
                }
            });
        }
    }

    public interface DelCallback {
        void onDelete();
    }
}
