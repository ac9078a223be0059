/*
 * Shows a cancel-order dialog where the seller picks a reason from a spinner, may type a free-text
 * message, and confirms through ConfirmCallBack. onCreate binds the views and listeners, then
 * fills mData either from a fixed list or from a server query, chosen by dispatchType and type.
 * The spinner labels are built from mData in the same order, so a spinner position indexes mData
 * directly. Picking a reason sets the shared fields content and msgid, enables the text box only
 * for "其他", and for "商品暂时缺货" opens a goods picker whose result is serialized into goodsJSON, all
 * of which the confirm button reads.
 */
package com.shop.seller.ui.pop;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.shop.seller.R;
import com.shop.seller.common.http.HttpCallBack;
import com.shop.seller.common.http.HttpFailedData;
import com.shop.seller.common.http.HttpUtils;
import com.shop.seller.http.MerchantClientApi;
import com.shop.seller.http.bean.CancleDialogItemBaen;
import com.shop.seller.http.bean.ResultBean;
import com.shop.seller.ui.adapter.CancelOrderDialogAdapter;

import java.util.ArrayList;
import java.util.List;

public class CancelOrderDialog extends Dialog implements View.OnClickListener {

    public TextView btn_cancelOrder_confirm, btn_cancelOrder_cancel, tv_tip;
    public Spinner spinner;

    public EditText et_message;
    /**
     * Text of the selected reason; set to null when the position-0 placeholder with an empty id is
     * selected.
     */
    public String content;
    public ConfirmCallBack confirmCallBack;
    public Context context;
    public String type;

    /**
     * Id of the selected entry; it is "" for placeholders and for every server-fetched reason.
     */
    public String msgid;

    /**
     * Spinner entries in display order; entries are only ever appended, and the label array passed
     * to the spinner is rebuilt from this list.
     */
    public List<CancleDialogItemBaen> mData = new ArrayList<>();
    public String orderId;


    //弹窗
    public GoodsSpecListDialog dialog;
    public CancelOrderDialogAdapter adapter = new CancelOrderDialogAdapter();
    /**
     * Goods last confirmed in the goods picker, replaced as a whole on each confirmation.
     */
    public List<ResultBean> selectlist = new ArrayList<>();  //当前选中的数据
    public String dispatchType;  //配送方式

    /**
     * JSON array text of the goods picked for the out-of-stock reason; it stays "" until the goods
     * picker confirms.
     */
    public  String goodsJSON="";

    public CancelOrderDialog(Context context, ConfirmCallBack confirmCallBack, String type,String orderId,String dispatchType) {
        super(context, R.style.TransparentDialog);
        this.context = context;
        this.confirmCallBack = confirmCallBack;
        this.type = type;
        this.orderId = orderId;
        this.dispatchType=dispatchType;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_cancel_order);
        // Clearing the decor padding and matching the parent width lets the dialog span the full
        // screen width.
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // A touch outside does not close the dialog, so it closes through the cancel button or the
        // platform back action.
        setCanceledOnTouchOutside(false);
        btn_cancelOrder_confirm = (TextView) findViewById(R.id.btn_cancelOrder_confirm);
        btn_cancelOrder_cancel = (TextView) findViewById(R.id.btn_cancelOrder_cancel);
        tv_tip = (TextView) findViewById(R.id.tv_tip);
        et_message = (EditText) findViewById(R.id.et_message);
        spinner = (Spinner) findViewById(R.id.spinner);
        tv_tip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HttpUtils.getUrlLink(context, "cancelRule", "取消规则");
            }
        });
        // Listeners are bound before any data loads; the spinner reports selections only once an
        // adapter is set, which the load methods do.
        bindListener();  //初始化事件
        // dispatchType must be non-null here. Codes 1300 to 1303 go to loaddata365, and any other
        // value uses loaddata.
        if(dispatchType.equals("1300")||dispatchType.equals("1301")||dispatchType.equals("1302")||dispatchType.equals("1303")){
            loaddata365();  //骑士365数据
        }else{
            loaddata();  //自配送数据
        }

    }

    public final void bindListener() {
        btn_cancelOrder_cancel.setOnClickListener(this);
        btn_cancelOrder_confirm.setOnClickListener(this);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                // The position indexes mData because the adapter's label array was copied from
                // mData in order.
                content = mData.get(position).getText();
                msgid = mData.get(position).getId();
                // The position-0 placeholder has an empty id, so content becomes null and confirm
                // accepts only a typed message. In the fixed list, position 0 is a real reason
                // with id 3300 and keeps its text.
                if (position == 0 && "".equals(msgid)) {
                    content = null;
                }
                // Only "其他" enables the text box; any other choice disables it and clears it, so
                // text typed earlier is not sent with a different reason.
                if (mData.get(position).getText().equals("其他")) {
                    et_message.setEnabled(true);

                    et_message.setBackgroundResource(R.drawable.corners_edittext_def_bg);
                } else {
                    et_message.setEnabled(false);
                    et_message.setText("");
                    et_message.setBackgroundResource(R.drawable.corners_edittext_edit_bg);
                }
                btn_cancelOrder_confirm.setBackgroundResource(R.drawable.shape_gradient_blue_3);
                // Each selection of the out-of-stock reason builds and shows a new goods picker
                // for this orderId.
                if(mData.get(position).getText().equals("商品暂时缺货")){
                        dialog=new GoodsSpecListDialog(context, new GoodsSpecListDialog.ConfirmCallBack() {
                            @Override
                            public void onConfirm(List<ResultBean> list){
                                selectlist.clear();
                                selectlist.addAll(list);
                                dialog.setSelectList(selectlist);
                                // The list is round-tripped through fastjson to get a JSONArray.
                                // For example, two picked goods give a two-element array in
                                // goodsJSON and "2" passed to the adapter.
                                JSONArray  mjsonArraya = JSON.parseArray(JSON.toJSONString(list));
                                goodsJSON = mjsonArraya.toJSONString();
                                adapter.setSelectNum(mjsonArraya.size()+"");  //选中个数
                            }
                        },orderId);
                        dialog.show();
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_cancelOrder_cancel:
                dismiss();
                break;
            case R.id.btn_cancelOrder_confirm:
                // The out-of-stock reason sends goodsJSON, which is still "" if the goods picker
                // was never confirmed.
                if(content!=null&&content.equals("商品暂时缺货")){
                    adapter.getSelectNum();
                    confirmCallBack.onConfirm(et_message.getText().toString(), content, msgid,goodsJSON);
                }else if (content != null && !content.equals("") && !content.equals("其他") || !et_message.getText().toString().equals("")) {
                    confirmCallBack.onConfirm(et_message.getText().toString(), content, msgid,"");
                } else {
                    Toast.makeText(getContext(), "请选择一个原因，或填写其他原因", Toast.LENGTH_SHORT).show();
                }
                break;

        }
    }



    public final void loaddata365() {
        // Type "2" fetches the reasons from the server. Every other type uses four fixed entries
        // with ids 3300 to 3303 and no placeholder.
        if (type.equals("2")) {


            MerchantClientApi.getHttpInstance().getQuery365CancelOrderMessage().
                    enqueue(new HttpCallBack<JSONArray>(context, true) {

                        @Override
                        public void onSuccess(JSONArray data, String message, String code) {
                            // The header placeholder label depends on type; each header has an
                            // empty id, so selecting it nulls content.
                            if (type.equals("1")) {
                                mData.add(CancleDialogItemBaen.creatBean("请选择拒单原因", ""));
                            } else if (type.equals("2")) {
                                mData.add(CancleDialogItemBaen.creatBean("请选择取消365骑士原因", ""));
                            } else {
                                mData.add(CancleDialogItemBaen.creatBean("请选择取消订单原因", ""));
                            }
                            // Each server element's toString becomes a label with an empty id.
                            for (int i = 0; i < data.size(); i++) {
                                CancleDialogItemBaen bean = new CancleDialogItemBaen();
                                bean.setText(data.get(i).toString());
                                bean.setId("");
                                mData.add(bean);
                            }
                            // "其他" is always appended last, so the free-text option follows the
                            // server reasons.
                            mData.add(CancleDialogItemBaen.creatBean("其他", "3303"));

                            String[] listsourse = new String[mData.size()];
                            for (int i = 0; i < mData.size(); i++) {
                                listsourse[i] = mData.get(i).getText();
                            }

                            // Closed items use the item_cancelorder_dialog layout, which shows the
                            // text in tv_name; the open list uses a separate dropdown layout.
                            ArrayAdapter<String> asp = new ArrayAdapter<String>(context, R.layout.item_cancelorder_dialog, R.id.tv_name, listsourse);
                            asp.setDropDownViewResource(R.layout.item_cancelorder_dropdown);
                            spinner.setAdapter(asp);

                        }

                        // On failure the spinner never gets an adapter, so content stays null.
                        @Override
                        public void onFailure(HttpFailedData data) {

                        }
                    });
        } else {
            mData.add(CancleDialogItemBaen.creatBean("商品暂时缺货", "3300"));
            mData.add(CancleDialogItemBaen.creatBean("无法按时发货", "3301"));
            mData.add(CancleDialogItemBaen.creatBean("用户原因取消", "3302"));
            mData.add(CancleDialogItemBaen.creatBean("其他", "3303"));

            String[] listsourse = new String[mData.size()];
            for (int i = 0; i < mData.size(); i++) {
                listsourse[i] = mData.get(i).getText();
            }

            ArrayAdapter<String> asp = new ArrayAdapter<String>(context, R.layout.item_cancelorder_dialog, R.id.tv_name, listsourse);
            asp.setDropDownViewResource(R.layout.item_cancelorder_dropdown);
            spinner.setAdapter(asp);
        }
    }


    /**
     * Always adds the "请选择取消订单原因" placeholder, whatever type is, before the server reasons and the
     * trailing "其他".
     */
    public final void loaddata() {

        MerchantClientApi.getHttpInstance().getQueryCancelOrderMessage().
                enqueue(new HttpCallBack<JSONArray>(context, true) {

                    @Override
                    public void onSuccess(JSONArray data, String message, String code) {
                        mData.add(CancleDialogItemBaen.creatBean("请选择取消订单原因", ""));
                        for (int i = 0; i < data.size(); i++) {
                            CancleDialogItemBaen bean = new CancleDialogItemBaen();
                            bean.setText(data.get(i).toString());
                            bean.setId("");
                            mData.add(bean);
                        }
                        mData.add(CancleDialogItemBaen.creatBean("其他", "3303"));

                        String[] listsourse = new String[mData.size()];
                        for (int i = 0; i < mData.size(); i++) {
                            listsourse[i] = mData.get(i).getText();
                        }

                        ArrayAdapter<String> asp = new ArrayAdapter<String>(context, R.layout.item_cancelorder_dialog, R.id.tv_name, listsourse);
                        asp.setDropDownViewResource(R.layout.item_cancelorder_dropdown);
                        spinner.setAdapter(asp);

                    }

                    @Override
                    public void onFailure(HttpFailedData data) {

                    }
                });
    }


    /**
     * reason is the typed message text, content the selected label, id the entry's msgid, and
     * productData the goods JSON or "".
     */
    public interface ConfirmCallBack {
        public void onConfirm(String reason, String content, String id,String productData);
    }
}
