/*
 * Loads an order's cancellable goods specs, lets the user check several, and returns the checked
 * goodsId/specId pairs through ConfirmCallBack. boolData is a list of flags at the same indexes as
 * the fetched specs and is shared with the adapter. Item taps flip its entries and confirm reads
 * them back. Specs passed to setSelectList are pre-checked when the response arrives.
 */
package com.shop.seller.ui.pop;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.shop.seller.R;
import com.shop.seller.common.http.HttpCallBack;
import com.shop.seller.common.http.HttpFailedData;
import com.shop.seller.http.MerchantClientApi;
import com.shop.seller.http.bean.GoodsSpecListBean;
import com.shop.seller.http.bean.ResultBean;
import com.shop.seller.ui.adapter.GoodsSpecListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 商品的规格列表
 */
public class GoodsSpecListDialog extends Dialog implements View.OnClickListener {

    public Context context;
    public TextView btn_cancelOrder_confirm;
    public ListView lv_list;
    public ImageView btn_cancelOrder_cancel;
    public ConfirmCallBack confirmCallBack;
    public GoodsSpecListAdapter adapter;
    /**
     * Rebuilt from scratch on each confirm tap and handed to the callback.
     */
    public List<ResultBean> mDataResult = new ArrayList<>();
    /**
     * Specs to pre-check, matched to fetched rows by specId only; null means no pre-selection.
     */
    public List<ResultBean> selectList = new ArrayList<>();
    /**
     * One flag per fetched spec at the same index as the adapter's list. The adapter holds this
     * same instance, so any change here shows after notifyDataSetChanged.
     */
    public List<Boolean> boolData = new ArrayList<>();

    public String orderid;

    /**
     * Must be called before the request's response arrives, because the list is read only inside
     * onSuccess.
     */
    public void setSelectList(List<ResultBean> selectList) {
        this.selectList = selectList;
    }

    public GoodsSpecListDialog(Context context, ConfirmCallBack confirmCallBack,String orderid) {
        super(context, R.style.TransparentDialog);
        this.context = context;
        this.confirmCallBack = confirmCallBack;
        this.orderid=orderid;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_goods_spec_list);
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        // Outside taps do not close the dialog; only the cancel image or a successful confirm do.
        setCanceledOnTouchOutside(false);

        btn_cancelOrder_confirm = findViewById(R.id.btn_cancelOrder_confirm);
        btn_cancelOrder_cancel = findViewById(R.id.btn_cancelOrder_cancel);

        lv_list=findViewById(R.id.lv_list);
        bindListener();
        loaddata();
    }

    public final void bindListener() {
        btn_cancelOrder_cancel.setOnClickListener(this);
        btn_cancelOrder_confirm.setOnClickListener(this);
        lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Flips the tapped row, then recounts every flag to update the button. With 3 of 5
                // checked it reads "确定（3）" on blue; with none checked it reads "确定（0）" on grey.
                boolean isSelect = boolData.get(position);
                if (isSelect) {
                    boolData.set(position, false);
                }else{
                    boolData.set(position, true);
                }
                boolean anyChecked = false;
                int num = 0;
                for (int i = 0; i < boolData.size(); i++) {
                    if (boolData.get(i)) {
                        anyChecked = true;
                        num++;
                    }
                }
                btn_cancelOrder_confirm.setText("确定（" + num + "）");
                if (anyChecked) {
                    btn_cancelOrder_confirm.setBackgroundResource(R.drawable.shape_gradient_blue_3);
                } else {
                    btn_cancelOrder_confirm.setBackgroundResource(R.drawable.corners_gray_dddddd);
                }
                adapter.notifyDataSetChanged();
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancelOrder_cancel:
                dismiss();
                break;
            case R.id.btn_cancelOrder_confirm:
                // Cleared first so a confirm after a failed one does not carry over earlier
                // results.
                mDataResult.clear();
                for (int i = 0; i < boolData.size(); i++) {
                    if (boolData.get(i)) {
                        // Row i of the adapter lines up with boolData index i, and its items are
                        // cast to CancelGoodsSpecListBean to read the ids.
                        String specId = ((GoodsSpecListBean.CancelGoodsSpecListBean) adapter.getAdapterList().get(i)).getSpecId();
                        String goodsId = ((GoodsSpecListBean.CancelGoodsSpecListBean) adapter.getAdapterList().get(i)).getGoodsId();
                        ResultBean resultBean=new ResultBean();
                        resultBean.goodsId=goodsId;
                        resultBean.specId=specId;
                        mDataResult.add(resultBean);
                    }

                }
                // An empty selection keeps the dialog open and shows a toast instead of calling
                // back.
                if(mDataResult.size()!=0){
                    confirmCallBack.onConfirm(mDataResult);
                    this.dismiss();
                }else{
                    Toast.makeText(getContext(), "请选择一个或多个商品", Toast.LENGTH_SHORT).show();
                }
                break;
        }

    }

    public final void loaddata() {
        MerchantClientApi.getHttpInstance().getCancelGoodsSpecList(orderid).enqueue(new HttpCallBack<GoodsSpecListBean>(context, true) {
            @Override
            public void onSuccess(GoodsSpecListBean dialogCancelOrderBean, String message, String code) {
                // Every fetched spec starts unchecked. Then each preselected specId checks every
                // row with a matching id, so repeated ids in the response all end up checked.
                for (int i = 0; i < dialogCancelOrderBean.getCancelGoodsSpecList().size(); i++) {
                    boolData.add(false);
                }
                if (selectList != null) {
                    for (int i = 0; i < selectList.size(); i++) {
                        String specId = selectList.get(i).specId;
                        for (int j = 0; j < dialogCancelOrderBean.getCancelGoodsSpecList().size(); j++) {
                            if (specId.equals(dialogCancelOrderBean.getCancelGoodsSpecList().get(j).getSpecId())) {
                                boolData.set(j, true);
                            }
                        }
                    }
                }
                // The adapter is created only here, so it is null until the request succeeds.
                // Before that, boolData is empty, and confirm just shows the toast.
                adapter = new GoodsSpecListAdapter(getContext(), dialogCancelOrderBean.getCancelGoodsSpecList(), boolData);
                lv_list.setAdapter(adapter);
                adapter.setboolData(boolData);

            }

            @Override
            public void onFailure(HttpFailedData failedData) {

            }
        });

    }

    /**
     * Receives the checked goodsId/specId pairs; confirm calls it only with a non-empty list.
     */
    public interface ConfirmCallBack{
        void onConfirm(List<ResultBean> list);
    }
}
