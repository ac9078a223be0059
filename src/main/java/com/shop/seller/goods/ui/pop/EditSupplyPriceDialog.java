/*
 * Shows the same supply-price layout as AddSupplyPriceDialog, but prefilled with each spec's
 * stored supply price, suggested selling price and not-lower flag so the seller can change them.
 * onCreate fills the header, addSpec builds one row and one SpecHolder per spec, and bindListener
 * wires the close and save buttons. Save collects every holder into a JSON array string.
 * submitData sends it to one of two update calls, chosen by goodsSellType. On success it shows the
 * server message, notifies callback and closes the dialog.
 */
package com.shop.seller.goods.ui.pop;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.shop.seller.common.http.HttpCallBack;
import com.shop.seller.common.http.HttpFailedData;
import com.shop.seller.common.utils.SpannableUtil;
import com.shop.seller.common.utils.ToastUtil;
import com.shop.seller.common.utils.Util;
import com.shop.seller.common.wrapper.BaseDialog;
import com.shop.seller.goods.R;
import com.shop.seller.goods.http.ManageGoodsApi;
import com.shop.seller.goods.http.bean.OwnGoodsDetailBean;

import java.util.ArrayList;
import java.util.List;

public class EditSupplyPriceDialog extends BaseDialog implements View.OnClickListener {


    public LinearLayout layout_editPrice_container;

    /**
     * True when groupFlag or cashbackFlag equals "1". For example, groupFlag "1" with cashbackFlag
     * null gives true, because equals is called on the constant.
     */
    public boolean isTeam;
    public OwnGoodsDetailBean.GoodsInfoBean goodsInfoBean;
    /**
     * Filled by addSpec in goodsSpecList order, which matches the row order in the container.
     * onClick walks it in that order to build the JSON array.
     */
    public List<SpecHolder> specHolerList = new ArrayList<>();

    /**
     * Takes the goods info directly rather than the whole detail bean. It must be non-null because
     * its flags are read here.
     */
    public EditSupplyPriceDialog(Context context, OwnGoodsDetailBean.GoodsInfoBean goodsInfoBean) {
        super(context);
        this.goodsInfoBean = goodsInfoBean;
        isTeam = "1".equals(goodsInfoBean.groupFlag) || "1".equals(goodsInfoBean.cashbackFlag);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_edit_supply_price);
        Window window = getWindow();
        if (window != null) {
            // Side insets of 40dp and top and bottom insets of 50dp on a match-parent window keep
            // a fixed margin around the dialog on any screen.
            int padding = (int) Util.dipToPx(getContext(), 40);
            int paddingV = (int) Util.dipToPx(getContext(), 50);
            window.getDecorView().setPadding(padding, paddingV, padding, paddingV);
            window.setLayout(-1, -1);
        }
        layout_editPrice_container = findViewById(R.id.layout_editPrice_container);

        TextView txt_editSupplyPrice_goodsName = findViewById(R.id.txt_editSupplyPrice_goodsName);
        TextView txt_editSupplyPrice_teamNum = findViewById(R.id.txt_editSupplyPrice_teamNum);

        String name = goodsInfoBean.goodsName;
        String teamNum = goodsInfoBean.groupPersonCount;

        txt_editSupplyPrice_goodsName.setText(name);
        // Non-group goods lose the header's team-price title and group size. Group goods show the
        // size with a unit suffix.
        if (!isTeam) {
            findViewById(R.id.txt_editSupplyPrice_teamPriceTitle).setVisibility(View.GONE);
            txt_editSupplyPrice_teamNum.setVisibility(View.GONE);
        } else {
            txt_editSupplyPrice_teamNum.setText(String.format("%s人", teamNum));
        }
        // addSpec needs layout_editPrice_container, which is found above, so these two calls stay
        // last.
        addSpec();
        bindListener();
    }

    /**
     * 绑定监听
     */
    public final void bindListener() {
        findViewById(R.id.btn_editSupplyPrice_close).setOnClickListener(this);
        findViewById(R.id.btn_editSupplyPrice_save).setOnClickListener(this);
    }

    /**
     * 添加规格
     */
    public final void addSpec() {
        // An empty goodsSpecList adds no rows, and save then sends an empty array. A null list
        // throws here.
        for (OwnGoodsDetailBean.GoodsSpecListBean bean : goodsInfoBean.goodsSpecList) {
            // A 14dp full-width strip in the default background color separates each spec row from
            // the one above it.
            View blankView = new View(getContext());
            blankView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.default_bg));
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    (int) Util.dipToPx(getContext(), 14));
            layout_editPrice_container.addView(blankView, lp);
            // Inflated with attachToRoot false so the item keeps LinearLayout params, then added
            // to the container explicitly.
            View view = LayoutInflater.from(getContext())
                    .inflate(R.layout.item_edit_supply_price_spec, layout_editPrice_container, false);
            layout_editPrice_container.addView(view);
            // This constructor takes currentCount before specId, unlike the field order, so
            // arguments must follow the parameter list. Swapping them would send the count as the
            // spec id.
            EditSupplyPriceDialog.SpecHolder specHolder = new EditSupplyPriceDialog.SpecHolder(view, bean.currentCount, bean.id, bean.currentCost, bean.groupCost);
            specHolerList.add(specHolder);

            // A non-empty name is shown. Otherwise the label and value are hidden, and save reads
            // the layout's own text for specName.
            if (!TextUtils.isEmpty(bean.specName)) {
                specHolder.txt_editSupplyPrice_specName.setText(bean.specName);
            } else {
                specHolder.txt_editSupplyPrice_specNameTitle.setVisibility(View.GONE);
                specHolder.txt_editSupplyPrice_specName.setVisibility(View.GONE);
            }
            specHolder.txt_editSupplyPrice_currentPrice.setText(String.format("%s元", Util.formatDecimal(bean.currentCost, 2)));
            specHolder.txt_editSupplyPrice_currentCount.setText(String.format("%s个", bean.currentCount));
            // Prefills the editable fields with the stored values, so saving without edits sends
            // them back as they were. compareFlag is an int here: only 1 marks the box selected,
            // and any other value leaves it unselected.
            specHolder.edt_editSupplyPrice_supplyPrice.setText(bean.distributionCost);
            specHolder.edt_editSupplyPrice_sellPrice.setText(bean.commendDistributionCost);
            specHolder.check_editSupplyPrice_notLow.setSelected(bean.compareFlag == 1);

            // Group goods show the group price. Otherwise its title, value and divider line are
            // all hidden.
            if (isTeam) {
                specHolder.txt_editSupplyPrice_teamPrice.setText(String.format("%s元", Util.formatDecimal(bean.groupCost, 2)));
            } else {
                specHolder.txt_editSupplyPrice_teamPriceTitle.setVisibility(View.GONE);
                specHolder.txt_editSupplyPrice_teamPrice.setVisibility(View.GONE);
                specHolder.line_editSupplyPrice_teamPrice.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_editSupplyPrice_close) {
            dismiss();
        } else if (id == R.id.btn_editSupplyPrice_save) {
            // Each object repeats the unedited id, costs and count from the holder. It adds the
            // supply price and suggested price as typed, so a blank field is sent as an empty
            // string, and compareFlag as 1 or 0 from the box's selected state.
            JSONArray specArr = new JSONArray();
            for (SpecHolder holder : specHolerList) {
                JSONObject specJson = new JSONObject();
                String specName = holder.txt_editSupplyPrice_specName.getText().toString();
                String supplyPrice = holder.edt_editSupplyPrice_supplyPrice.getText().toString();
                String sellPrice = holder.edt_editSupplyPrice_sellPrice.getText().toString();
                specJson.put("id", holder.specId);
                specJson.put("currentCost", holder.currentCost);
                specJson.put("groupCost", holder.groupCost);
                specJson.put("specName", specName);
                specJson.put("distributionCost", supplyPrice);
                specJson.put("commendDistributionCost", sellPrice);
                specJson.put("currentCount", holder.currentCount);
                specJson.put("compareFlag", holder.check_editSupplyPrice_notLow.isSelected() ? 1 : 0);
                specArr.add(specJson);
            }
            submitData(specArr.toJSONString());
        }
    }

    public final void submitData(String specs) {
        // The callback is typed Object, so the response body is not read; only msg is used.
        HttpCallBack<Object> callBack = new HttpCallBack<Object>(getContext()) {
            @Override
            public void onSuccess(Object data, String code, String msg) {
                // Shows the server message, tells callback with a null argument, then dismisses.
                // The onFailure override below does not dismiss, so entered values stay in place.
                ToastUtil.show(EditSupplyPriceDialog.this.getContext(), msg);
                if (EditSupplyPriceDialog.this.callback != null) {
                    EditSupplyPriceDialog.this.callback.onConfirm(null);
                }
                EditSupplyPriceDialog.this.dismiss();
            }

            @Override
            public void onFailure(HttpFailedData data) {

            }
        };
        // goodsSellType "2803" routes to updateSelfAndSupplyGoodsPrice, which sends the goods id,
        // operation flag, check flag and specs. Any other value, null included, goes to
        // updateSupplyGoodsPrice, which also sends updateDate, goodsId and goodsPresetId.
        if ("2803".equals(goodsInfoBean.goodsSellType)) {
            ManageGoodsApi.INSTANCE.instance()
                    .updateSelfAndSupplyGoodsPrice(
                            goodsInfoBean.id,
                            goodsInfoBean.operationFlag,
                            goodsInfoBean.checkFlag,
                            specs)
                    .enqueue(callBack);
        } else {
            ManageGoodsApi.INSTANCE.instance()
                    .updateSupplyGoodsPrice(
                            goodsInfoBean.id,
                            specs,
                            goodsInfoBean.operationFlag,
                            goodsInfoBean.updateDate,
                            goodsInfoBean.goodsId,
                            goodsInfoBean.goodsPresetId,
                            goodsInfoBean.checkFlag)
                    .enqueue(callBack);
        }
    }


    /**
     * Binds the views of one spec row and keeps the spec's id, costs and count, so onClick can
     * rebuild each spec object from the holder alone.
     */
    public class SpecHolder {
        public String specId;
        public String currentCost;
        public String groupCost;
        public String currentCount;
        public TextView txt_editSupplyPrice_specName;
        public TextView txt_editSupplyPrice_specNameTitle;
        /**
         * Divider beside the group price, bound here so addSpec can hide it for non-group goods.
         */
        public View line_editSupplyPrice_teamPrice;
        public TextView txt_editSupplyPrice_currentPrice;
        public TextView txt_editSupplyPrice_currentCount;
        public TextView txt_editSupplyPrice_teamPriceTitle;
        public TextView txt_editSupplyPrice_teamPrice;
        public EditText edt_editSupplyPrice_supplyPrice;
        public EditText edt_editSupplyPrice_sellPrice;
        public CheckBox check_editSupplyPrice_notLow;

        public SpecHolder(View view, String currentCount, String specId, String currentCost, String groupCost) {
            this.specId = specId;
            this.currentCount = currentCount;
            this.currentCost = currentCost;
            this.groupCost = groupCost;
            txt_editSupplyPrice_specName = view.findViewById(R.id.txt_editSupplyPrice_specName);
            txt_editSupplyPrice_specNameTitle = view.findViewById(R.id.txt_editSupplyPrice_specNameTitle);
            line_editSupplyPrice_teamPrice = view.findViewById(R.id.line_editSupplyPrice_teamPrice);
            txt_editSupplyPrice_currentPrice = view.findViewById(R.id.txt_editSupplyPrice_currentPrice);
            txt_editSupplyPrice_currentCount = view.findViewById(R.id.txt_editSupplyPrice_currentCount);
            txt_editSupplyPrice_teamPriceTitle = view.findViewById(R.id.txt_editSupplyPrice_teamPriceTitle);
            txt_editSupplyPrice_teamPrice = view.findViewById(R.id.txt_editSupplyPrice_teamPrice);
            edt_editSupplyPrice_supplyPrice = view.findViewById(R.id.edt_editSupplyPrice_supplyPrice);
            edt_editSupplyPrice_sellPrice = view.findViewById(R.id.edt_editSupplyPrice_sellPrice);
            check_editSupplyPrice_notLow = view.findViewById(R.id.check_editSupplyPrice_notLow);

            TextView txt_editSupplyPrice_sellPriceTitle = view.findViewById(R.id.txt_editSupplyPrice_sellPriceTitle);
            // Recolors the part of the selling-price title that matches the given marker text to
            // #DDDDDD, using SpannableUtil.
            CharSequence text = SpannableUtil.changePartTextColor(txt_editSupplyPrice_sellPriceTitle.getText().toString(), Color.parseColor("#DDDDDD"), "（选填）");
            txt_editSupplyPrice_sellPriceTitle.setText(text);

            // Each click flips the selected state. That state starts from the stored compareFlag
            // in addSpec and is read back by onClick.
            check_editSupplyPrice_notLow.setOnClickListener(v -> check_editSupplyPrice_notLow.setSelected(!check_editSupplyPrice_notLow.isSelected()));
        }
    }
}
