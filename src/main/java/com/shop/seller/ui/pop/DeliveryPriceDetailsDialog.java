/*
 * Shows a delivery-cost breakdown dialog, built entirely from the constructor's activity,
 * cost-bean list and total string. onCreate draws the total with a larger integer part and a
 * smaller fraction. It takes the two column titles and the detail rows for the list adapter from
 * the first cost bean. A link view opens the delivery rule page through HttpUtils, and show()
 * widens the window to 80% of the screen after it appears.
 */
package com.shop.seller.ui.pop;

import android.app.Activity;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.shop.seller.R;
import com.shop.seller.common.http.HttpUtils;
import com.shop.seller.common.wrapper.BaseDialog;
import com.shop.seller.http.bean.DeliveryMainBean;
import com.shop.seller.ui.adapter.PriceDetailDialogAdapter;
import com.shop.seller.ui.view.ListViewInScroll;

import java.util.List;

/**
 * 配送费用信息弹窗
 */
public class DeliveryPriceDetailsDialog extends BaseDialog implements View.OnClickListener {

    public Activity context;
    /**
     * Only the element at index 0 is ever read, so onCreate needs a list with at least one bean or
     * get(0) throws.
     */
    public List<DeliveryMainBean.LReceCostBean> list;
    public PriceDetailDialogAdapter adapter;
    public TextView tv_licheng, tv_zhongliang, delivery_price_details_exit, tv_xiangqing, price_details_total;//左、右标题
    public ListViewInScroll lv_list;
    /**
     * Total as text; it may or may not carry a decimal part, and onCreate formats both cases.
     */
    public String CostTotal;


    public DeliveryPriceDetailsDialog(Activity context, List<DeliveryMainBean.LReceCostBean> list, String CostTotal) {
        super(context);
        this.context = context;
        this.list = list;
        this.CostTotal = CostTotal;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_delivery_price_details);

        price_details_total = findViewById(R.id.price_details_total);

        //判断是否是小数，是小数就需要进行特殊处理
        if (CostTotal != null && CostTotal.contains(".")) {
            // Integer part is everything before the first dot. For "12.5" the 18dp span covers
            // "12" (indices 0–2), the dot at index 2 gets no span, and the 16dp span covers "5"
            // (indices 3–4).
            String yuan = CostTotal.substring(0, CostTotal.indexOf("."));
            SpannableString mSpannableString = new SpannableString(CostTotal);
            // The second argument true makes the size density-independent (dp) rather than raw
            // pixels.
            AbsoluteSizeSpan mSizeSpan = new AbsoluteSizeSpan(18, true);
            mSpannableString.setSpan(mSizeSpan, 0, yuan.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            AbsoluteSizeSpan mSizeSpanRMB = new AbsoluteSizeSpan(16, true);
            mSpannableString.setSpan(mSizeSpanRMB, yuan.length() + 1, CostTotal.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            price_details_total.setText(mSpannableString);
        } else {
            // Whole amounts get ".00" appended so both branches look alike. For "8" the text
            // becomes "8.00": 18dp on "8" (0–1), nothing on the dot, and 16dp on "00" (2–4).
            SpannableString mSpannableString = new SpannableString(CostTotal + ".00");
            AbsoluteSizeSpan mSizeSpan = new AbsoluteSizeSpan(18, true);
            mSpannableString.setSpan(mSizeSpan, 0, CostTotal.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            AbsoluteSizeSpan mSizeSpanRMB = new AbsoluteSizeSpan(16, true);
            mSpannableString.setSpan(mSizeSpanRMB, CostTotal.length() + 1, CostTotal.length() + 3, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            price_details_total.setText(mSpannableString);

        }

        tv_licheng = findViewById(R.id.tv_licheng);
        tv_licheng.setText(list.get(0).getTitleL());
        tv_zhongliang = findViewById(R.id.tv_zhongliang);
        tv_zhongliang.setText(list.get(0).getTitleR());

        lv_list = findViewById(R.id.lv_list);
        tv_xiangqing = findViewById(R.id.tv_xiangqing);

        // The adapter rows come from the first bean's detail list, matching the titles set just
        // above.
        adapter = new PriceDetailDialogAdapter(context, list.get(0).getDetailList());
        lv_list.setAdapter(adapter);

        delivery_price_details_exit = findViewById(R.id.delivery_price_details_exit);
        delivery_price_details_exit.setOnClickListener(this);
        this.setCancelable(true);
        tv_xiangqing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the rule key and a page title to HttpUtils, which resolves and opens the
                // link.
                HttpUtils.getUrlLink(context, "deliveryRule", "365配送规则");

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.delivery_price_details_exit:
                dismiss();
                break;
        }
    }

    @Override
    public void show() {
        super.show();
        // Runs after super.show() so the width set here overrides the one from the layout and
        // style. The width is 80% of the display, e.g. 1080px wide gives 864px.
        WindowManager windowManager = context.getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = (int) (display.getWidth() * 0.80); //设置宽度
        getWindow().setAttributes(lp);
    }
}
