/*
 * Binds the sections of one travel note to rows, each showing a part marker, a title and a body.
 * The body is parsed as HTML, so its markup is rendered as styled text.
 */
package com.shop.seller.ui.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.shop.seller.R;
import com.shop.seller.http.bean.TravelsDetailBean;
import com.shop.seller.common.wrapper.BaseAdapterWrapper;

import java.util.List;

public class TravelsDetailAdapter extends BaseAdapterWrapper<TravelsDetailBean.TravelsDetailListBean, TravelsDetailAdapter.ImSupplierHolder> {


    public TravelsDetailAdapter(Context context, List<TravelsDetailBean.TravelsDetailListBean> list) {
        super(context, list);
    }

    @Override
    public ImSupplierHolder createHolder(ViewGroup parent, int viewType) {
        return new ImSupplierHolder(LayoutInflater.from(mContext).inflate(R.layout.item_travels_detail, parent, false));
    }

    @Override
    public void handleItemView(ImSupplierHolder holder, TravelsDetailBean.TravelsDetailListBean itemData, int position) {
        holder.tv_mark.setText(itemData.partFlag);
        holder.tv_title.setText(itemData.title);
        // Html.fromHtml turns the content's tags into spans, so for example bold or line-break
        // markup is shown formatted and not as raw tags.
        holder.tv_content.setText(Html.fromHtml(itemData.content));
    }

    public class ImSupplierHolder extends BaseAdapterWrapper.BaseHolder {
        public TextView tv_mark;
        public TextView tv_title;
        public TextView tv_content;

        public ImSupplierHolder(View itemView) {
            super(itemView);
            tv_mark = (TextView) itemView.findViewById(R.id.tv_mark);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_content = (TextView) itemView.findViewById(R.id.tv_content);
        }
    }
}
