/*
 * A full-screen dialog lists delivery options for one order, lets the seller re-sort them and pick
 * one, then opens the next screen for the chosen option. onCreate binds views, wires listeners and
 * fetches the options. loaddata refills the one list that the adapter also displays, and each sort
 * tab changes orderBy before calling it again. A row tap records the picked type in expressType,
 * which the submit button reads: type "1300" first requests a freight result and opens
 * DeliveryMainActivity with it, and any other type opens FastServiceDeliveryActivity directly.
 */
package com.shop.seller.ui.pop;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.shop.seller.R;
import com.shop.seller.common.http.HttpCallBack;
import com.shop.seller.common.http.HttpFailedData;
import com.shop.seller.common.ui.pop.AskDialog;
import com.shop.seller.common.wrapper.BaseDialog;
import com.shop.seller.http.MerchantClientApi;
import com.shop.seller.http.bean.DeliveryMainBean;
import com.shop.seller.http.bean.ExpressInfoBean;
import com.shop.seller.ui.activity.DeliveryMainActivity;
import com.shop.seller.ui.activity.FastServiceDeliveryActivity;
import com.shop.seller.ui.activity.LinkUserAppActivity;
import com.shop.seller.ui.adapter.ChooseDeliveryMethodAdapter;

import java.util.ArrayList;
import java.util.List;

public class ChooseDeliveryMethodDialog extends Dialog {
    /**
     * Built in init over this same list instance, so clearing and refilling list and then calling
     * notifyDataSetChanged is how new data reaches the screen.
     */
    public ChooseDeliveryMethodAdapter adapter;
    public Button btn_submit;
    public Context context;
    /**
     * Each bean's isSelect flag drives which row the adapter shows as chosen, and the item
     * listener leaves at most one flag set.
     */
    public List<ExpressInfoBean.ExpressListBean> list = new ArrayList<>();
    public ListView lv_delivery;
    /**
     * The sort key sent with every fetch is "" for the default tab and "cost" or "time" for the
     * other two. It starts empty, so the first load uses the default order.
     */
    public String orderBy = "";
    public String orderid;
    /**
     * Stays null until a row with a mapped type is tapped, and submit does nothing while it is
     * null.
     */
    public String expressType;
    public String bespeakSendTime;
    public LinearLayout ll_feiyong;
    public LinearLayout ll_time;
    public LinearLayout ll_zonghe;
    public TextView tv_feiyong;
    public TextView tv_time;
    public TextView tv_zonghe;
    public View v_feiyong;
    public View v_time;
    public View v_zonghe;

    /**
     * themeResId goes to Dialog. orderid and bespeakSendTime are only forwarded to requests and to
     * the next activity's extras.
     */
    public ChooseDeliveryMethodDialog(Context context, int themeResId, String orderid, String bespeakSendTime) {
        super(context, themeResId);
        this.context = context;
        this.orderid = orderid;
        this.bespeakSendTime = bespeakSendTime;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_choose_delivery_method);
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        // The dialog fills the window. Together with the zeroed decor
        // padding this leaves no inset around the content.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        // Tapping outside or pressing back closes the dialog without a choice.
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        // The order matters: init needs the views from findView, and loaddata's callback needs the
        // adapter created in init.
        findView();
        init();
        loaddata();
    }

    public final void findView() {
        this.lv_delivery = (ListView) findViewById(R.id.lv_delivery);
        this.btn_submit = (Button) findViewById(R.id.btn_submit);
        this.ll_zonghe = (LinearLayout) findViewById(R.id.ll_zonghe);
        this.ll_feiyong = (LinearLayout) findViewById(R.id.ll_feiyong);
        this.ll_time = (LinearLayout) findViewById(R.id.ll_time);
        this.tv_zonghe = (TextView) findViewById(R.id.tv_zonghe);
        this.tv_feiyong = (TextView) findViewById(R.id.tv_feiyong);
        this.tv_time = (TextView) findViewById(R.id.tv_time);
        this.v_zonghe = findViewById(R.id.v_zonghe);
        this.v_feiyong = findViewById(R.id.v_feiyong);
        this.v_time = findViewById(R.id.v_time);
    }

    public final void init() {
        this.adapter = new ChooseDeliveryMethodAdapter(this.context, this.list);
        this.lv_delivery.setAdapter(this.adapter);
        // The close icon only dismisses, and no choice is kept.
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChooseDeliveryMethodDialog.this.dismiss();
            }
        });
        this.btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guards against submitting before any mapped row was tapped.
                if (ChooseDeliveryMethodDialog.this.expressType == null) {
                    return;
                }
                if (ChooseDeliveryMethodDialog.this.expressType.equals("1300")) {
                    // For "1300" the dialog stays open until the freight request answers. The
                    // fixed "1600" and the empty third argument are sent as they stand.
                    MerchantClientApi.getHttpInstance().getCalculation365DispatchFreight(ChooseDeliveryMethodDialog.this.orderid, "1600", "").enqueue(new HttpCallBack<DeliveryMainBean>(ChooseDeliveryMethodDialog.this.context, true) {
                        @Override
                        public void onSuccess(DeliveryMainBean deliveryMainBean, String code, String message) {
                            // The result bean goes to DeliveryMainActivity as the "bean" extra
                            // along with the order id and the time. The dialog is dismissed only
                            // after the activity is started.
                            Intent intent = new Intent(ChooseDeliveryMethodDialog.this.context, DeliveryMainActivity.class);
                            intent.putExtra("orderId", ChooseDeliveryMethodDialog.this.orderid);
                            intent.putExtra("bespeakSendTime", ChooseDeliveryMethodDialog.this.bespeakSendTime);
                            intent.putExtra("bean", deliveryMainBean);
                            ChooseDeliveryMethodDialog.this.context.startActivity(intent);
                            ChooseDeliveryMethodDialog.this.dismiss();
                        }

                        @Override
                        public void onFailure(HttpFailedData failedData) {
                            // Only error code "101" gets a response: a prompt asks the seller to
                            // link an account, and its confirm button opens LinkUserAppActivity.
                            // Every other failure leaves the dialog as it is, with no message from
                            // this code.
                            if (failedData.errorCode.equals("101")) {
                                AskDialog.AskHelper helper = new AskDialog.AskHelper(ChooseDeliveryMethodDialog.this.context);
                                helper.setTitle("您还没有关联365跑腿网账号，请先关联");
                                helper.setContent("");
                                helper.setConfirmBtnText("去关联");
                                helper.setCallback(new BaseDialog.DialogBtnCallback() {
                                    // Cancel does nothing, and the selection dialog stays open
                                    // behind the prompt.
                                    @Override
                                    public void onCancel() {
                                    }

                                    @Override
                                    public void onConfirm(Bundle extra) {
                                        Intent intent = new Intent(ChooseDeliveryMethodDialog.this.context, LinkUserAppActivity.class);
                                        ChooseDeliveryMethodDialog.this.context.startActivity(intent);
                                    }
                                });
                                helper.showAskDialoggoneCancelBtn();
                            }
                        }
                    });
                    return;
                }
                // Other types make no request. The dialog closes first, and the type string is
                // passed on as the "expressType" extra.
                ChooseDeliveryMethodDialog.this.dismiss();
                Intent intent = new Intent(ChooseDeliveryMethodDialog.this.context, FastServiceDeliveryActivity.class);
                intent.putExtra("orderId", ChooseDeliveryMethodDialog.this.orderid);
                intent.putExtra("bespeakSendTime", ChooseDeliveryMethodDialog.this.bespeakSendTime);
                intent.putExtra("expressType", ChooseDeliveryMethodDialog.this.expressType);
                ChooseDeliveryMethodDialog.this.context.startActivity(intent);
            }
        });
        // The three tabs work alike: each sets orderBy, shows its own label in main_font and the
        // others in gray_font, shows only its own underline view, then refetches. A new tab would
        // need all three listeners updated so that exactly one stays highlighted.
        this.ll_zonghe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChooseDeliveryMethodDialog.this.orderBy = "";
                ChooseDeliveryMethodDialog.this.tv_zonghe.setTextColor(ChooseDeliveryMethodDialog.this.context.getResources().getColor(R.color.main_font));
                ChooseDeliveryMethodDialog.this.tv_feiyong.setTextColor(ChooseDeliveryMethodDialog.this.context.getResources().getColor(R.color.gray_font));
                ChooseDeliveryMethodDialog.this.tv_time.setTextColor(ChooseDeliveryMethodDialog.this.context.getResources().getColor(R.color.gray_font));
                ChooseDeliveryMethodDialog.this.v_zonghe.setVisibility(View.VISIBLE);
                ChooseDeliveryMethodDialog.this.v_feiyong.setVisibility(View.GONE);
                ChooseDeliveryMethodDialog.this.v_time.setVisibility(View.GONE);
                ChooseDeliveryMethodDialog.this.loaddata();
            }
        });
        this.ll_feiyong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChooseDeliveryMethodDialog.this.orderBy = "cost";
                ChooseDeliveryMethodDialog.this.tv_zonghe.setTextColor(ChooseDeliveryMethodDialog.this.context.getResources().getColor(R.color.gray_font));
                ChooseDeliveryMethodDialog.this.tv_feiyong.setTextColor(ChooseDeliveryMethodDialog.this.context.getResources().getColor(R.color.main_font));
                ChooseDeliveryMethodDialog.this.tv_time.setTextColor(ChooseDeliveryMethodDialog.this.context.getResources().getColor(R.color.gray_font));
                ChooseDeliveryMethodDialog.this.v_zonghe.setVisibility(View.GONE);
                ChooseDeliveryMethodDialog.this.v_feiyong.setVisibility(View.VISIBLE);
                ChooseDeliveryMethodDialog.this.v_time.setVisibility(View.GONE);
                ChooseDeliveryMethodDialog.this.loaddata();
            }
        });
        this.ll_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChooseDeliveryMethodDialog.this.orderBy = "time";
                ChooseDeliveryMethodDialog.this.tv_zonghe.setTextColor(ChooseDeliveryMethodDialog.this.context.getResources().getColor(R.color.gray_font));
                ChooseDeliveryMethodDialog.this.tv_feiyong.setTextColor(ChooseDeliveryMethodDialog.this.context.getResources().getColor(R.color.gray_font));
                ChooseDeliveryMethodDialog.this.tv_time.setTextColor(ChooseDeliveryMethodDialog.this.context.getResources().getColor(R.color.main_font));
                ChooseDeliveryMethodDialog.this.v_zonghe.setVisibility(View.GONE);
                ChooseDeliveryMethodDialog.this.v_feiyong.setVisibility(View.GONE);
                ChooseDeliveryMethodDialog.this.v_time.setVisibility(View.VISIBLE);
                ChooseDeliveryMethodDialog.this.loaddata();
            }
        });
        // Clearing every flag before setting the tapped one keeps a single selection. For example,
        // tapping row 2 after row 0 leaves only row 2 marked.
        this.lv_delivery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                for (int i = 0; i < ChooseDeliveryMethodDialog.this.list.size(); i++) {
                    ChooseDeliveryMethodDialog.this.list.get(i).isSelect = false;
                }
                ChooseDeliveryMethodDialog.this.list.get(position).isSelect = true;
                ChooseDeliveryMethodDialog.this.adapter.notifyDataSetChanged();
                // Only 1300, 1304, 1305 and 1306 map to strings. A row with any other type leaves
                // expressType at its earlier value, or null if there was none, and the button
                // below is still enabled.
                switch (ChooseDeliveryMethodDialog.this.list.get(position).expressType) {
                    case 1300:
                        ChooseDeliveryMethodDialog.this.expressType = "1300";
                        break;
                    case 1304:
                        ChooseDeliveryMethodDialog.this.expressType = "1304";
                        break;
                    case 1305:
                        ChooseDeliveryMethodDialog.this.expressType = "1305";
                        break;
                    case 1306:
                        ChooseDeliveryMethodDialog.this.expressType = "1306";
                        break;
                }
                // Setting both selected and enabled switches the submit button's look and allows
                // taps.
                ChooseDeliveryMethodDialog.this.btn_submit.setSelected(true);
                ChooseDeliveryMethodDialog.this.btn_submit.setEnabled(true);
            }
        });
    }

    /**
     * Requests the options for orderid sorted by orderBy. On success the list contents are
     * replaced, not appended, so repeated tab taps do not pile up rows.
     */
    public final void loaddata() {
        MerchantClientApi.getHttpInstance().getRegionExpressInfo(this.orderBy, this.orderid).enqueue(new HttpCallBack<ExpressInfoBean>(this.context, false) {
            @Override
            public void onSuccess(ExpressInfoBean bean, String code, String message) {
                ChooseDeliveryMethodDialog.this.list.clear();
                ChooseDeliveryMethodDialog.this.list.addAll(bean.expressList);
                ChooseDeliveryMethodDialog.this.adapter.notifyDataSetChanged();
            }

            // On failure the previous list stays on screen and no message is shown here.
            @Override
            public void onFailure(HttpFailedData failedData) {
            }
        });
    }
}
