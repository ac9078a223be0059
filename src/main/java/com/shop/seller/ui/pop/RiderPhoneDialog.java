/*
 * Lets the seller either pick one of their own riders from a list loaded from the server, or
 * switch on a community delivery option with a fixed fee plus an adjustable surcharge, and then
 * reports the choice through ConfirmCallBack. onCreate finds the views, builds the adapter over
 * mData, and then starts two separate requests: one fills the rider list, the other fetches the
 * fee and decides whether the option row can be tapped. Picking a rider and turning on the option
 * exclude each other, because each resets the other's state, and type ("0" for a rider, "1" for
 * the option) records which one is active. While the dialog is started it listens on EventBus for
 * refreshEvent and reloads the rider list.
 */
package com.shop.seller.ui.pop;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.shop.seller.R;
import com.shop.seller.common.CommonData;
import com.shop.seller.common.http.HttpCallBack;
import com.shop.seller.common.http.HttpFailedData;
import com.shop.seller.http.MerchantClientApi;
import com.shop.seller.http.MerchantService;
import com.shop.seller.http.bean.SenderListDialogBean;
import com.shop.seller.http.bean.SqPeiSongFeiBean;
import com.shop.seller.ui.adapter.ShopRiderAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RiderPhoneDialog extends Dialog implements View.OnClickListener {
    /**
     * Receives the type, fee, surcharge text and rider id, but only when the confirm check in
     * onClick passes.
     */
    public ConfirmCallBack confirmCallBack;

    public TextView btn_cancelOrder_confirm;
    public ImageView btn_cancelOrder_cancel;
    public LinearLayout ll_shequ_night, ll_shequ;
    public ImageView iv_select_night;
    public TextView tv_name1, tv_cost, tv_text, tv_yijia, tv_jian, tv_jia;
    /**
     * Holds the server's rows plus one blank row appended last; the adapter shares this list, so
     * changes show up after notifyDataSetChanged.
     */
    public List<SenderListDialogBean.SenderListBean> mData = new ArrayList<>();
    public ListView lv_person;
    public ShopRiderAdapter adapter;
    /**
     * "0" means the rider mode and "1" means the community option is selected; the confirm check
     * in onClick reads it.
     */
    public String type = "0";
    public Context context;
    /**
     * id, name and phone are copied from the last tapped row; name stays null until a row is
     * tapped, and the confirm check relies on that.
     */
    public String id;
    public String name;
    public String phone;
    /**
     * Filled by loadCost from communityCost; it is null until that request succeeds and is passed
     * to the callback as it is.
     */
    public String cost;

    public RiderPhoneDialog(Context context, String content, ConfirmCallBack confirmCallBack) {
        super(context, R.style.TransparentDialog);
        this.confirmCallBack = confirmCallBack;
        this.context = context;
    }

    /**
     * The order matters: views must be found before bindListener wires them, and bindListener
     * creates the adapter that the success callback of loaddata notifies.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_rider_phone);
        // Zero decor padding together with a MATCH_PARENT width lets the content span the full
        // screen width.
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setCanceledOnTouchOutside(false);
        btn_cancelOrder_confirm = findViewById(R.id.btn_cancelOrder_confirm);
        btn_cancelOrder_cancel = findViewById(R.id.btn_cancelOrder_cancel);
        ll_shequ_night = findViewById(R.id.ll_shequ_night);
        iv_select_night = findViewById(R.id.iv_select_night);
        tv_name1 = findViewById(R.id.tv_name1);
        tv_cost = findViewById(R.id.tv_cost);
        tv_text = findViewById(R.id.tv_text);
        tv_jian = findViewById(R.id.tv_jian);
        tv_jia = findViewById(R.id.tv_jia);
        tv_yijia = findViewById(R.id.tv_yijia);
        ll_shequ = findViewById(R.id.ll_shequ);
        lv_person = findViewById(R.id.lv_person);
        bindListener();
        loaddata();
        loadCost();
    }

    /**
     * Tying registration to onStart and onStop means refresh events reach the dialog only while it
     * is shown, and it is not left registered after it stops.
     */
    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread; an event whose flag is false is ignored, and a true flag
     * reloads the rider list, which replaces mData entirely.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(refreshEvent event) {
        if (event.refreshEvent) {
            loaddata();
        }
    }

    public final void bindListener() {
        adapter = new ShopRiderAdapter(context, mData);
        lv_person.setAdapter(adapter);
        btn_cancelOrder_cancel.setOnClickListener(this);
        btn_cancelOrder_confirm.setOnClickListener(this);
        // Toggles the community option: deselecting sets type "0", greys everything out and
        // disables both confirm and the stepper, while selecting does the reverse.
        ll_shequ_night.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iv_select_night.isSelected()) {
                    type = "0";
                    iv_select_night.setSelected(false);
                    btn_cancelOrder_confirm.setBackgroundResource(R.drawable.corners_gray_dddddd);
                    btn_cancelOrder_confirm.setEnabled(false);
                    tv_name1.setTextColor(context.getResources().getColor(R.color.gray_9));
                    tv_cost.setTextColor(context.getResources().getColor(R.color.gray_9));
                    tv_text.setTextColor(context.getResources().getColor(R.color.gray_9));
                    tv_jian.setTextColor(context.getResources().getColor(R.color.gray_9));
                    tv_jia.setTextColor(context.getResources().getColor(R.color.gray_9));
                    tv_yijia.setTextColor(context.getResources().getColor(R.color.gray_9));
                    tv_jian.setEnabled(false);
                    tv_jia.setEnabled(false);
                } else {
                    tv_jian.setEnabled(true);
                    tv_jia.setEnabled(true);
                    type = "1";
                    iv_select_night.setSelected(true);
                    btn_cancelOrder_confirm.setBackgroundResource(R.drawable.shape_gradient_blue_3);
                    btn_cancelOrder_confirm.setEnabled(true);
                    tv_name1.setTextColor(context.getResources().getColor(R.color.main_font));
                    tv_cost.setTextColor(context.getResources().getColor(R.color.theme_blue));
                    tv_text.setTextColor(context.getResources().getColor(R.color.main_font));
                    // The minus control is greyed when the surcharge is zero or less because it
                    // cannot go lower; the tv_yijia text must parse as a number, or parseDouble
                    // throws NumberFormatException.
                    if (Double.parseDouble(tv_yijia.getText().toString()) <= 0) {
                        tv_jian.setTextColor(context.getResources().getColor(R.color.gray_9));
                    } else {
                        tv_jian.setTextColor(context.getResources().getColor(R.color.theme_blue));
                    }
                    tv_jia.setTextColor(context.getResources().getColor(R.color.theme_blue));
                    tv_yijia.setTextColor(context.getResources().getColor(R.color.main_font));
                }
                // Unchecks every rider row so the list shows no pick while the option is toggled;
                // name, id and phone are not cleared here and keep the last tapped row.
                for (int k = 0; k < mData.size(); k++) {
                    mData.get(k).setCheck(false);
                    adapter.notifyDataSetChanged();
                }
            }
        });
        // Steps the surcharge down by 0.5 and clamps it at 0; for example "0.5" becomes 0.0, shown
        // as "0.0" with minus greyed, and "0.0" stays "0.0".
        tv_jian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                double amount = Double.parseDouble(tv_yijia.getText().toString());
                amount -= 0.5;
                if (amount <= 0) {
                    amount = 0;
                    tv_jian.setTextColor(context.getResources().getColor(R.color.gray_9));
                }
                tv_yijia.setText(amount + "");
            }
        });
        // Steps the surcharge up by 0.5 with no upper limit, for example "1.0" becomes "1.5", and
        // colours minus blue because the value can be lowered again.
        tv_jia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                double amount = Double.parseDouble(tv_yijia.getText().toString());
                amount += 0.5;
                tv_jian.setTextColor(context.getResources().getColor(R.color.theme_blue));
                tv_yijia.setText(amount + "");
            }
        });
        // Single selection: all rows are unchecked before the tapped one is checked; tapping the
        // blank last row sets name and phone to "", so confirm then shows the prompt.
        lv_person.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                for (int i = 0; i < mData.size(); i++) {
                    mData.get(i).setCheck(false);
                }
                mData.get(position).setCheck(true);
                adapter.notifyDataSetChanged();
                name = mData.get(position).getSenderName();
                id = mData.get(position).getSellerSenderId();
                phone = mData.get(position).getSenderPhone();
                // Confirm is enabled for any row, including the blank one; it is the name check in
                // onClick that stops an empty pick.
                btn_cancelOrder_confirm.setBackgroundResource(R.drawable.shape_gradient_blue_3);
                btn_cancelOrder_confirm.setEnabled(true);
                // Picking a row clears the option: type, the indicator and colours are reset
                // here.
                type = "0";
                iv_select_night.setSelected(false);
                tv_name1.setTextColor(context.getResources().getColor(R.color.gray_9));
                tv_cost.setTextColor(context.getResources().getColor(R.color.gray_9));
                tv_text.setTextColor(context.getResources().getColor(R.color.gray_9));
                tv_jian.setTextColor(context.getResources().getColor(R.color.gray_9));
                tv_jia.setTextColor(context.getResources().getColor(R.color.gray_9));
                tv_yijia.setTextColor(context.getResources().getColor(R.color.gray_9));
            }
        });
    }

    /**
     * Confirm passes when a rider with a non-empty name is picked or when type is "1"; for
     * example, after turning on the option with no rider tapped, name is null but type is "1", so
     * the callback gets ("1", cost, surcharge text, null).
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancelOrder_cancel:
                dismiss();
                break;
            case R.id.btn_cancelOrder_confirm:
                if ((name == null || name.equals("")) && !type.equals("1")) {
                    Toast.makeText(getContext(), "请选择配送员", Toast.LENGTH_SHORT).show();
                } else {
                    confirmCallBack.onConfirm(type, cost, tv_yijia.getText().toString(), id);
                }
                break;
        }
    }

    /**
     * Uses the shops endpoint when CommonData.userType is "8802" and the seller endpoint
     * otherwise; both deliver a SenderListDialogBean.
     */
    public final void loaddata() {
        ("8802".equals(CommonData.userType)
                ? MerchantClientApi.getHttpInstance().findSellerSenderListBySellerShops()
                : MerchantClientApi.getHttpInstance().getFindSellerSenderListBySeller())
                .enqueue(new HttpCallBack<SenderListDialogBean>(context, false) {
            @Override
            public void onSuccess(SenderListDialogBean data, String Msg, String errCode) {
                // Clearing first makes repeated loads from refresh events replace the list rather
                // than append to it, and adding the blank row after the server rows keeps it last.
                mData.clear();
                mData.addAll(data.getSenderList());
                SenderListDialogBean.SenderListBean bean = new SenderListDialogBean.SenderListBean();
                bean.setSenderName("");
                bean.setSenderPhone("");
                mData.add(bean);
                adapter.notifyDataSetChanged();
            }

            // A failed load leaves mData and the visible list unchanged.
            @Override
            public void onFailure(HttpFailedData failedData) {

            }
        });
    }

    /**
     * The community rider's fee is the seller's community delivery fee setting on the knight
     * server, the one CustomDistributionFee_SqActivity edits.
     */
    public final void loadCost() {
        // The same "8802" switch as in loaddata picks the shops or seller variant of the fee
        // query.
        MerchantService service = MerchantClientApi.getKnightHttpInstance();
        ("8802".equals(CommonData.userType) ? service.queryDispCostInfoShops() : service.getQueryDispCostInfo())
                .enqueue(new HttpCallBack<SqPeiSongFeiBean>(context, false) {
            @Override
            public void onSuccess(SqPeiSongFeiBean data, String msg, String errCode) {
                cost = data.communityCost;
                // Without a fixed fee (none set yet, or distance tiers) the option can't be chosen.
                ll_shequ_night.setEnabled(!TextUtils.isEmpty(cost));
                // A fee of "5" shows as "5元"; a null or empty fee shows the placeholder text
                // instead.
                tv_cost.setText(TextUtils.isEmpty(cost) ? "暂无配送费" : cost + "元");
            }

            // On failure the option row stays disabled and tv_cost keeps its layout text.
            @Override
            public void onFailure(HttpFailedData failedData) {
                ll_shequ_night.setEnabled(false);
            }
        });
    }

    /**
     * type is "0" or "1"; cost may be null if loadCost has not succeeded, content is the surcharge
     * text, and id is the last tapped rider's id or null.
     */
    public interface ConfirmCallBack {
        void onConfirm(String type, String cost, String content, String id);
    }

    /**
     * Posted on EventBus to ask an open dialog to reload its rider list; only a true flag triggers
     * the reload.
     */
    public static class refreshEvent {
        public boolean refreshEvent;

        public refreshEvent(boolean refreshEvent) {
            this.refreshEvent = refreshEvent;
        }
    }
}
