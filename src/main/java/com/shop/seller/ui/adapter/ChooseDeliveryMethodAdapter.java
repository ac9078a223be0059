/*
 * Lists delivery options from ExpressInfoBean entries in item_choose_delivery_method rows. Each
 * bind sets the name, a price-and-time line, a logo picked by expressType, and the selected state
 * of the check view from the entry's isSelect flag. Every view is written on each bind, so a
 * reused row shows nothing left over from its previous entry.
 */
package com.shop.seller.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.shop.seller.R;
import com.shop.seller.http.bean.ExpressInfoBean;
import com.shop.seller.common.wrapper.BaseAdapterWrapper;

import java.util.List;

public class ChooseDeliveryMethodAdapter extends BaseAdapterWrapper<ExpressInfoBean.ExpressListBean, ChooseDeliveryMethodAdapter.BankListHolder> {


    public ChooseDeliveryMethodAdapter(Context context, List<ExpressInfoBean.ExpressListBean> data) {
        super(context, data);
    }

    @Override
    public BankListHolder createHolder(ViewGroup parent, int viewType) {
        return new BankListHolder(LayoutInflater.from(mContext).inflate(R.layout.item_choose_delivery_method, parent, false));
    }

    @Override
    public void handleItemView(BankListHolder holder, ExpressInfoBean.ExpressListBean expressListBean, int position) {
        holder.tv_delivery_name.setText(expressListBean.expressName);
        // With cost "12" and timeText "30分钟", the line reads "预估12元|30分钟".
        holder.tv_price_time.setText("预估" + expressListBean.cost + "元|" + expressListBean.timeText);
        // 按配送方式类型显示对应图标
        switch (expressListBean.expressType) {
            case 1304://达达
                holder.iv_logo.setImageResource(R.mipmap.icon_dada);
                break;
            case 1305://闪送
                holder.iv_logo.setImageResource(R.mipmap.icon_shansong);
                break;
            case 1306:
                holder.iv_logo.setImageResource(R.mipmap.icon_kuai);
                break;
            case 1300:
                holder.iv_logo.setImageResource(R.mipmap.icon_365);
                break;
            // Other types show no logo.
            default:
                // Clearing the image matters because holders are reused. Without it, a row of an
                // unknown type would keep the logo of the row it last showed.
                holder.iv_logo.setImageDrawable(null);
                break;
        }
        // Set on every bind, true or false, so the selection follows the entry's isSelect flag
        // even on reused rows.
        holder.check_reason.setSelected(expressListBean.isSelect);

    }

    /**
     * Holds the four views of one row, looked up once when the holder is made.
     */
    public class BankListHolder extends BaseHolder {

        public TextView tv_delivery_name;
        public TextView tv_price_time;
        public ImageView iv_logo;
        public ImageView check_reason;

        public BankListHolder(View itemView) {
            super(itemView);
            tv_delivery_name = (TextView) itemView.findViewById(R.id.tv_delivery_name);
            tv_price_time = (TextView) itemView.findViewById(R.id.tv_price_time);
            iv_logo = (ImageView) itemView.findViewById(R.id.iv_logo);
            check_reason = (ImageView) itemView.findViewById(R.id.check_reason);

        }
    }
}
