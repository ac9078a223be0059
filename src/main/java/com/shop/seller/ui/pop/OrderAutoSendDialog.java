/*
 * A dialog shows the delivery cost summary from a DeliveryMainBean and, on confirm, submits a
 * dispatch order built from that bean's fields. onCreate formats the total in two text sizes and
 * lists the subsidy details. show widens the window. onClick sends the two close controls to
 * dismiss and the commit button to getCreateDispatchOrder. The bean is set in the constructor and
 * only read through getters here.
 */
package com.shop.seller.ui.pop;

import android.app.Activity;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.shop.seller.R;
import com.shop.seller.common.http.HttpCallBack;
import com.shop.seller.common.http.HttpFailedData;
import com.shop.seller.common.utils.ToastUtil;
import com.shop.seller.common.wrapper.BaseDialog;
import com.shop.seller.http.MerchantClientApi;
import com.shop.seller.http.bean.DeliveryMainBean;
import com.shop.seller.ui.adapter.AutoSendDialogAdapter;
import com.shop.seller.ui.view.ListViewInScroll;

public class OrderAutoSendDialog extends BaseDialog implements View.OnClickListener {
    public Activity context;
    public DeliveryMainBean data;
    public TextView price_details_total;
    public ListViewInScroll lv_list;
    public String orderId;
    public AutoSendDialogAdapter adapter;
    public TextView delivery_price_details_exit;

    /**
     * context must be an Activity because show reads its window manager for the display width.
     */
    public OrderAutoSendDialog(Activity context, DeliveryMainBean data, String orderId) {
        super(context);
        this.context = context;
        this.data = data;
        this.orderId = orderId;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_order_auto_send);
        price_details_total = (TextView) findViewById(R.id.price_details_total);
        findViewById(R.id.btn_cancel).setOnClickListener(this);
        findViewById(R.id.btn_commit).setOnClickListener(this);
        // Integer part at 18dp, fractional part at 16dp. The dot itself gets no span. For "12.50":
        // i = 2, so 0..2 is 18dp and 3..5 is 16dp.
        if (data.getTotalCost() != null && data.getTotalCost().contains(".")) {
            int i = data.getTotalCost().indexOf(".");
            String yuan = data.getTotalCost().substring(0, i);
            Spannable span1 = new SpannableString(data.getTotalCost());
            span1.setSpan(new AbsoluteSizeSpan(18, true), 0, yuan.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            span1.setSpan(new AbsoluteSizeSpan(16, true), yuan.length() + 1, data.getTotalCost().length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            price_details_total.setText(span1);
        } else if (data.getTotalCost() != null) {
            // A total with no dot gets ".00" appended. For "12" the text becomes "12.00", with
            // 0..2 at 18dp and 3..5 at 16dp, again skipping the dot. A null total leaves the
            // view's layout text in place.
            Spannable span1 = new SpannableString(data.getTotalCost() + ".00");
            span1.setSpan(new AbsoluteSizeSpan(18, true), 0, data.getTotalCost().length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            span1.setSpan(new AbsoluteSizeSpan(16, true), data.getTotalCost().length() + 1, data.getTotalCost().length() + 3, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            price_details_total.setText(span1);
        }
        lv_list = (ListViewInScroll) findViewById(R.id.lv_list);
        // The adapter is given the bean's subsidy list directly.
        adapter = new AutoSendDialogAdapter(context, data.getLsubsidyDetail());
        lv_list.setAdapter(adapter);
        // With no subsidy entries, the whole ll_order_price row is hidden rather than showing an
        // empty list.
        if (data.getLsubsidyDetail().size() == 0) {
            findViewById(R.id.ll_order_price).setVisibility(View.GONE);
        }
        delivery_price_details_exit = (TextView) findViewById(R.id.delivery_price_details_exit);
        delivery_price_details_exit.setOnClickListener(this);
        setCancelable(true);
    }

    @Override
    public void onClick(View v) {
        // btn_cancel and the exit text only dismiss. Only btn_commit sends a request.
        switch (v.getId()) {
            case R.id.btn_cancel:
                dismiss();
                break;
            case R.id.btn_commit:
                getCreateDispatchOrder();
                break;
            case R.id.delivery_price_details_exit:
                dismiss();
                break;
        }
    }

    @Override
    public void show() {
        super.show();
        //设置宽度为屏幕的0.8
        Display d = context.getWindowManager().getDefaultDisplay(); //获取屏幕宽、高用
        // The width is changed after super.show(). On a display 1080 pixels wide, 1080 * 0.8 gives
        // 864 pixels.
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.width = (int) (d.getWidth() * 0.8);
        getWindow().setAttributes(p);
    }

    /**
     * 商家自动叫取
     */
    public final void getCreateDispatchOrder() {
        // Sends the order id and the sender, receiver, transport, coupon and total fields from
        // data in the order the API takes them, with empty strings in the third, fourth and last
        // positions.
        MerchantClientApi.getHttpInstance().getCreateDispatchOrder(orderId, data.getUserId(), "", "", data.getPayWay(),
                data.getSendName(),
                data.getSendPhone(), data.getSendAddr(), data.getSendAddrDetail(), data.getSendAddrLon(), data.getSendAddrLat(),
                data.getReceName(), data.getRecePhone(), data.getReceAddr(), data.getReceAddrDetail(), data.getReceAddrLon(), data.getReceAddrLat(),
                data.getTransPort(),
                data.getCouponId(), data.getCouponType(), data.getCouponAccount(), data.getTotalCost(), "").enqueue(new HttpCallBack<Object>(context, true) {
            @Override
            public void onSuccess(Object result, String code, String message) {
                // The dialog closes only when the server code is "100", but the server message is
                // toasted either way. Any other code leaves the dialog open for another try.
                if (code.equals("100")) {
                    OrderAutoSendDialog.this.dismiss();
                }
                ToastUtil.show(OrderAutoSendDialog.this.context, message);
            }

            // Failures are ignored here, and the dialog stays open.
            @Override
            public void onFailure(HttpFailedData failedData) {
            }
        });
    }
}
