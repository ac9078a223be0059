/*
 * Binds trading-flow records to rows that show the type name, the amount and the time. When a
 * record has a non-empty platformType, the type text can end in a small platform badge image.
 * addDrawableInEnd builds that badge by appending a space and covering the space with an
 * ImageSpan. The from value chosen by the page that creates the adapter decides whether badges are
 * drawn at all.
 */
package com.shop.seller.ui.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.shop.seller.R;
import com.shop.seller.common.utils.Util;
import com.shop.seller.http.bean.TradingFlowBaen;
import com.shop.seller.common.wrapper.BaseAdapterWrapper;

import java.util.ArrayList;
import java.util.List;

public class TradingFlowAdapter extends BaseAdapterWrapper<TradingFlowBaen.RecordListBean, TradingFlowAdapter.TradingFlowHolder> {

    private List<String> imgList = new ArrayList<>();
    /**
     * 不同的页面使用该适配器传不同的 from值
     */
    public int from;


    public TradingFlowAdapter(Context context, List<TradingFlowBaen.RecordListBean> list,int from) {
        super(context, list);
        this.from = from;
    }

    @Override
    public TradingFlowHolder createHolder(ViewGroup parent, int viewType) {
        return new TradingFlowHolder(LayoutInflater.from(mContext).inflate(R.layout.item_trading_flow, parent, false));
    }

    @Override
    public void handleItemView(TradingFlowHolder holder, TradingFlowBaen.RecordListBean itemData, int p) {
        //交易类型
        holder.tv_tradingflow_type.setText(itemData.typeName);
        //钱
        holder.tv_tradingflow_money.setText(itemData.cost);
        //时间
        holder.tv_tradingflow_date.setText(itemData.time);
        // The date size is set to 14sp on every bind, which overrides whatever size the layout
        // declares.
        holder.tv_tradingflow_date.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
        //platformType 1001为零淘的记录, 1000为云上的记录, 1002为小程序的记录, 在类型后面显示对应的标签
        if(Util.isNotEmpty(itemData.platformType) && from != 1){
            // Only the codes 1001, 1000 and 1002 get a badge. For any other code the plain
            // typeName set above stays. That same plain setText also clears a badge left on a
            // recycled row.
            if(itemData.platformType.equals("1001")){
                addDrawableInEnd(holder.tv_tradingflow_type,mContext,R.drawable.icon_lintao,itemData.typeName);
            }else if(itemData.platformType.equals("1000")){
                addDrawableInEnd(holder.tv_tradingflow_type,mContext,R.drawable.icon_yunshang,itemData.typeName);
            }else if(itemData.platformType.equals("1002")){
                addDrawableInEnd(holder.tv_tradingflow_type,mContext,R.drawable.label_smallprogram,itemData.typeName);
            }
        }
    }

    /**
     * Replaces the TextView's text with name plus one trailing space, and draws the drawable over
     * that space on the text baseline. For example, "Refund" becomes "Refund " with length 7, and
     * the span covers the range 6 to 7, the space only.
     */
    public static void addDrawableInEnd(TextView tv, Context c, int drawableId,String name) {

        ImageSpan span = new ImageSpan(c, drawableId, DynamicDrawableSpan.ALIGN_BASELINE);

        //在文本后面添加一个空字符，图片显示到空字符所在的位置
        name = name + " ";
        int length = name.length();
        SpannableString ss = new SpannableString(name);

        //android.text.Spanned.SPAN_INCLUSIVE_INCLUSIVE 表示包含两端
        ss.setSpan(span, length - 1, length,
                android.text.Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        // The range 0 to length covers the whole SpannableString, so the image span is carried
        // into the text that is set.
        CharSequence item = ss.subSequence(0, length);

        tv.setText(item);
    }

    /**
     * The holder finds the row's four TextViews once. handleItemView sets three of them.
     */
    public class TradingFlowHolder extends BaseHolder {

        public TextView tv_tradingflow_money;//金钱
        public TextView tv_tradingflow_type;//交易类型
        public TextView tv_tradingflow_date;//交易时间
        public TextView platformTypeName;//交易源


        public TradingFlowHolder(View itemView) {
            super(itemView);

            tv_tradingflow_money = (TextView) itemView.findViewById(R.id.tv_tradingflow_money);
            tv_tradingflow_type= (TextView) itemView.findViewById(R.id.tv_tradingflow_type);
            tv_tradingflow_date= (TextView) itemView.findViewById(R.id.tv_tradingflow_date);
            platformTypeName = (TextView) itemView.findViewById(R.id.platformTypeName);
        }
    }
}
