/*
 * Fills rows of item_record_of_receipts from ImSupplierBean.ListBean entries through the two
 * overrides of BaseAdapterWrapper, which supplies mContext. Bean fields map to views as the code
 * pairs them: shopName to tv_name, shopOpenTime to tv_time, sellerScore to tv_money and
 * shopAddress to tv_remark. The remark row appears only for beans that have an address.
 */
package com.shop.seller.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.shop.seller.R;
import com.shop.seller.common.http.HttpUtils;
import com.shop.seller.http.bean.ImSupplierBean;
import com.shop.seller.common.wrapper.BaseAdapterWrapper;

import java.util.List;

public class RecordOfReceiptsAdapter extends BaseAdapterWrapper<ImSupplierBean.ListBean, RecordOfReceiptsAdapter.ImSupplierHolder> {

    public RecordOfReceiptsAdapter(Context context, List<ImSupplierBean.ListBean> list_adapter) {
        super(context, list_adapter);
    }

    @Override
    public ImSupplierHolder createHolder(ViewGroup parent, int viewType) {
        return new ImSupplierHolder(LayoutInflater.from(mContext).inflate(R.layout.item_record_of_receipts, parent, false));
    }

    @Override
    public void handleItemView(ImSupplierHolder holder, ImSupplierBean.ListBean bean, int position) {
        // The logo is loaded into the row icon through HttpUtils.loadImage, with 0 passed for both
        // extra arguments.
        HttpUtils.loadImage(mContext, bean.logo, 0, 0, holder.img_manageGoods_icon);
        holder.tv_name.setText(bean.shopName);
        holder.tv_time.setText(bean.shopOpenTime);
        holder.tv_money.setText(bean.sellerScore);
        holder.tv_remark.setText(bean.shopAddress);
        // TextUtils.isEmpty treats null and "" alike, so both hide the remark row. Visibility is
        // set on every bind, so a recycled row does not keep an earlier bean's state.
        holder.ll_remark.setVisibility(TextUtils.isEmpty(bean.shopAddress) ? View.GONE : View.VISIBLE);
    }

    public class ImSupplierHolder extends BaseAdapterWrapper.BaseHolder {
        public ImageView img_manageGoods_icon;
        public TextView tv_name,tv_time,tv_money,tv_remark;
        public LinearLayout ll_remark;
        public RelativeLayout rl_main;

        /**
         * Each view is looked up once per inflated row and kept in public fields for
         * handleItemView.
         */
        public ImSupplierHolder(View itemView) {
            super(itemView);
            img_manageGoods_icon = itemView.findViewById(R.id.img_manageGoods_icon);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_money = itemView.findViewById(R.id.tv_money);
            tv_remark = itemView.findViewById(R.id.tv_remark);
            ll_remark = itemView.findViewById(R.id.ll_remark);
            rl_main = itemView.findViewById(R.id.rl_main);
        }
    }
}
