/*
 * Shows a bottom dialog where the seller picks a main business category from a grid loaded from
 * the server and enters the goods' value, count and weight, then passes them to a
 * MakeOrderActivity listener. onCreate binds the views, builds a three-column grid adapter over
 * list, wires the clicks and starts the fetch. When the fetch returns, list is refilled and
 * selectedIndex is pointed at the entry whose code matches the businessCode given to the
 * constructor. selectedIndex is shared by the adapter's rendering, the item-click toggle and
 * confirm, which reads the chosen entry from list.
 */
package com.shop.seller.ui.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.shop.seller.R;
import com.shop.seller.common.http.HttpFailedData;
import com.shop.seller.common.http.HttpUtilsV2;
import com.shop.seller.common.http.NetResultObserver;
import com.shop.seller.common.utils.ToastUtil;
import com.shop.seller.http.bean.MainBusinessType;
import com.shop.seller.http.bean.MainBusinessTypeList;
import com.shop.seller.httpv2.MerchantClientApiV2;
import com.shop.seller.ui.adapter.CommonViewItemAdapter;
import com.shop.seller.ui.samecityorder.activity.MakeOrderActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：选择商品信息对话框
 */
public class SelectGoodsToSendDialog extends BaseBottomDialog implements View.OnClickListener {
    public TextView tvCancel;
    public TextView tvConfirm;
    public RecyclerView rvGoodsType;
    public CommonViewItemAdapter<MainBusinessType> adapter;
    /**
     * The adapter is handed this same instance in onCreate, so refilling it in place and notifying
     * the adapter is enough to redraw the grid.
     */
    public List<MainBusinessType> list;
    public EditText edtPrice;
    public EditText edtCount;
    public EditText edtWeight;
    public TextView tvSub;
    public TextView tvAdd;
    public Context context;
    /**
     * Index into list of the highlighted category, or -1 when none is chosen.
     */
    public int selectedIndex = -1;
    public MakeOrderActivity.OnDialogResultListener onDialogResultListener;
    /**
     * Code of the category to preselect once the list arrives; null or empty means no
     * preselection.
     */
    public String businessCode;

    public SelectGoodsToSendDialog(Context context, MakeOrderActivity.OnDialogResultListener onDialogResultListener,
        String businessCode,String businessName,String price,String count,String weight) {
        super(context);
        this.context = context;
        this.onDialogResultListener = onDialogResultListener;
        this.businessCode = businessCode;
        // Each value is only prefilled when non-null and non-empty, and the edit fields must
        // already be bound when these lines run.
        if (price!=null && !price.equals("")) {
            edtPrice.setText(price);
        }
        if (count!=null && !count.equals("")) {
            edtCount.setText(count);
        }
        if (weight!=null && !weight.equals("")) {
            edtWeight.setText(weight);
        }
    }

    public void getMainBusinessTypeList() {
        HttpUtilsV2.handleObservable(MerchantClientApiV2.instance().findMainBusinessTypeList())
            .subscribe(new NetResultObserver<MainBusinessTypeList>(context) {
                @Override
                public void onSuccess(MainBusinessTypeList data, String code, String message) {
                    // Only the code "100" counts as success; any other code shows a toast with the
                    // code and leaves the list unchanged.
                    if (!code.equals("100")) {
                        ToastUtil.show(SelectGoodsToSendDialog.this.context, "获取主营商品类目失败,错误码" + code);
                    } else {
                        list.clear();
                        list.addAll(data.getBusinessProject());
                        if (businessCode!=null && !businessCode.equals("")) {
                            // The first entry with a matching code wins. If none matches,
                            // selectedIndex keeps its previous value.
                            for (int i = 0; i < list.size(); i++) {
                                if (list.get(i).getBusinessCode().equals(businessCode)) {
                                    selectedIndex = i;
                                    break;
                                }
                            }
                        }
                        adapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onFailure(HttpFailedData data) {
                    ToastUtil.show(SelectGoodsToSendDialog.this.context, "获取主营商品类目失败");
                }
            });
    }

    @Override
    public void onCreate() {
        setContentView(R.layout.dialog_select_goods_send);
        tvCancel = findViewById(R.id.tv_cancel);
        tvConfirm = findViewById(R.id.tv_confirm);
        rvGoodsType = findViewById(R.id.rv_goods_type);
        edtPrice = findViewById(R.id.edt_price);
        edtCount = findViewById(R.id.edt_count);
        edtWeight = findViewById(R.id.edt_weight);
        tvSub = findViewById(R.id.tv_sub);
        tvAdd = findViewById(R.id.tv_add);

        list = new ArrayList<>();
        GridLayoutManager layoutManager = new GridLayoutManager(context, 3);
        rvGoodsType.setLayoutManager(layoutManager);
        adapter = new CommonViewItemAdapter<MainBusinessType>(R.layout.item_main_business_type) {
            @SuppressLint("ResourceAsColor")
            @Override
            public void convert(BaseViewHolder helper, MainBusinessType item) {
                super.convert(helper, item);
                helper.setText(R.id.btn_main_type, item.getBusinessName());
                // Items are compared by business code, not by position, so every entry that shares
                // the selected entry's code is drawn highlighted.
                if (selectedIndex != -1 && item.getBusinessCode().equals(list.get(selectedIndex).getBusinessCode())) {
                    helper.setTextColor(R.id.btn_main_type, Color.WHITE);
                    helper.setBackgroundRes(R.id.btn_main_type, R.drawable.selector_main_type_button_selected);
                } else {
                    helper.setTextColor(R.id.btn_main_type,
                        SelectGoodsToSendDialog.this.context.getResources().getColor(R.color.gray_170));
                    helper.setBackgroundRes(R.id.btn_main_type, R.drawable.selector_main_type_button);
                }
            }

            @Override
            public void onBindViewHolder(BaseViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
            }

            @Override
            public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
                super.onBindViewHolder(holder, position, payloads);
            }
        };
        adapter.setNewData(list);

        tvConfirm.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        tvSub.setOnClickListener(this);
        tvAdd.setOnClickListener(this);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @SuppressLint("ResourceAsColor")
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping the selected item clears the selection. Tapping another item redraws the
                // old item, moves the index and redraws the new one, so only those two cells
                // rebind. For example, going from 2 to 5 refreshes position 2 and then position 5.
                if (selectedIndex == position) {
                    selectedIndex = -1;
                    SelectGoodsToSendDialog.this.adapter.notifyItemRangeChanged(position, 1);
                } else {
                    SelectGoodsToSendDialog.this.adapter.notifyItemRangeChanged(selectedIndex, 1);
                    selectedIndex = position;
                    SelectGoodsToSendDialog.this.adapter.notifyItemRangeChanged(selectedIndex, 1);
                }
            }
        });

        rvGoodsType.setAdapter(adapter);

        // Fetching last ensures list, the adapter and selectedIndex exist before onSuccess writes
        // to them.
        getMainBusinessTypeList();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_sub:
                // The minus and plus buttons only work when the weight field has text, and that
                // text must parse as an int.
                if (TextUtils.isEmpty(edtWeight.getText())) return;
                int newValue2 = Integer.parseInt(edtWeight.getText().toString()) - 1;
                // The weight is clamped at 1, so "3" becomes 2 and "1" stays 1. The plus button
                // has no upper bound.
                edtWeight.setText("" + Math.max(newValue2, 1));
                break;
            case R.id.tv_add:
                if (TextUtils.isEmpty(edtWeight.getText())) return;
                int newValue1 = Integer.parseInt(edtWeight.getText().toString()) + 1;
                edtWeight.setText("" + newValue1);
                break;
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_confirm:
                confirm();
                break;
            default:
                break;
        }
    }

    /**
     * Checks the fields in a fixed order: category, value, count, weight. The first check that
     * fails shows a toast, focuses that field when it is an input, and returns with the dialog
     * still open.
     */
    public void confirm() {
        if (selectedIndex == -1) {
            ToastUtil.show(context, "请选择商品品类");
            return;
        }
        if (TextUtils.isEmpty(edtPrice.getText())) {
            ToastUtil.show(context, "请输入商品价值");
            edtPrice.requestFocus();
            return;
        }
        if (TextUtils.isEmpty(edtCount.getText())) {
            ToastUtil.show(context, "请输入数量");
            edtCount.requestFocus();
            return;
        }
        if (TextUtils.isEmpty(edtWeight.getText())) {
            ToastUtil.show(context, "请输入重量");
            edtWeight.requestFocus();
            return;
        }

        // The field texts are passed unparsed, so the listener gets exactly what was typed. The
        // dialog only closes after the listener has been called.
        onDialogResultListener.onSelectGoodsInfo(list.get(selectedIndex).getBusinessCode(),
            list.get(selectedIndex).getBusinessName(), edtPrice.getText().toString(), edtCount.getText().toString(),
            edtWeight.getText().toString());
        dismiss();
    }
}
