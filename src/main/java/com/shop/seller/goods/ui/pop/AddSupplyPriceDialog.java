/*
 * Shows a full-window dialog that lists each specification of one goods item with its current
 * price and stock count, and its group price too for group or cashback goods. Each row also has
 * fields for a supply price, an optional suggested selling price and a not-lower toggle. The
 * constructor takes the goods info and derives isTeam. onCreate fills the header, calls addSpec to
 * build one row and one SpecHolder per spec, then calls bindListener. Save turns every holder into
 * a JSON object, joins them into an array string and passes it to submitData, which on success
 * shows the server message, notifies callback and closes the dialog.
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

public class AddSupplyPriceDialog extends BaseDialog implements View.OnClickListener {

    /**
     * 规格父类布局
     */
    public LinearLayout layout_editPrice_container;

    /**
     * Read from goodsInfo in the constructor and shown as-is in tv_supplyPriceDialog_points, with
     * no parsing.
     */
    public String points;

    /**
     * True when groupFlag or cashbackFlag is the string "1". For example, groupFlag "0" with
     * cashbackFlag "1" gives true. It decides whether the team-price labels are shown, both in the
     * header and in each spec row.
     */
    public boolean isTeam;
    public OwnGoodsDetailBean.GoodsInfoBean goodsInfoBean;
    /**
     * Holds one holder per spec, in goodsSpecList order, which is also the row order in the
     * container. Save walks this list, so the JSON array keeps that order.
     */
    public List<SpecHolder> specHolderList = new ArrayList<>();

    /**
     * bean and bean.goodsInfo must be non-null because goodsInfo fields are read here. The
     * constant is the receiver of each equals, so a null flag counts as false instead of throwing.
     */
    public AddSupplyPriceDialog(Context context, OwnGoodsDetailBean bean) {
        super(context);
        this.goodsInfoBean = bean.goodsInfo;
        this.points = goodsInfoBean.points;
        isTeam = "1".equals(goodsInfoBean.groupFlag) || "1".equals(goodsInfoBean.cashbackFlag);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_edit_supply_price);
        Window window = getWindow();
        if (window != null) {
            // Insets the content by 40dp left and right and 50dp top and bottom. setLayout(-1, -1)
            // makes the window match the parent in both directions, so the dialog keeps a fixed
            // margin on any screen.
            int padding = (int) Util.dipToPx(getContext(), 40);
            int paddingV = (int) Util.dipToPx(getContext(), 50);
            window.getDecorView().setPadding(padding, paddingV, padding, paddingV);
            window.setLayout(-1, -1);
        }
        layout_editPrice_container = findViewById(R.id.layout_editPrice_container);
        // Kept as a field because bindListener, called at the end of onCreate, attaches the click
        // listener to it.
        btn_editSupplyPrice_save = findViewById(R.id.btn_editSupplyPrice_save);
        TextView txt_editSupplyPrice_goodsName = findViewById(R.id.txt_editSupplyPrice_goodsName);
        TextView txt_editSupplyPrice_teamNum = findViewById(R.id.txt_editSupplyPrice_teamNum);
        TextView tv_supplyPriceDialog_points = findViewById(R.id.tv_supplyPriceDialog_points);
        tv_supplyPriceDialog_points.setText(points);
        String name = goodsInfoBean.goodsName;
        String teamNum = goodsInfoBean.groupPersonCount;
        TextView txt_supplyPrice_title = findViewById(R.id.txt_supplyPrice_title);
        // Title and button text are set in code because EditSupplyPriceDialog uses the same layout
        // and keeps the layout's own text.
        txt_supplyPrice_title.setText(getContext().getString(R.string.add_supply_price));
        btn_editSupplyPrice_save.setText(getContext().getString(R.string.save));

        txt_editSupplyPrice_goodsName.setText(name);
        // Without group or cashback, the header's team-price title and the group size are hidden.
        // Otherwise the size is shown with a unit suffix.
        if (!isTeam) {
            findViewById(R.id.txt_editSupplyPrice_teamPriceTitle).setVisibility(View.GONE);
            txt_editSupplyPrice_teamNum.setVisibility(View.GONE);
        } else {
            txt_editSupplyPrice_teamNum.setText(String.format("%s人", teamNum));
        }
        // addSpec needs layout_editPrice_container and bindListener needs
        // btn_editSupplyPrice_save, both found above, so these two calls stay last.
        addSpec();
        bindListener();
    }

    /**
     * Assigned in onCreate before bindListener reads it.
     */
    public TextView btn_editSupplyPrice_save;

    /**
     * 绑定监听
     */
    public final void bindListener() {
        findViewById(R.id.btn_editSupplyPrice_close).setOnClickListener(this);
        btn_editSupplyPrice_save.setOnClickListener(this);
    }

    /**
     * 添加规格
     */
    public final void addSpec() {
        // goodsSpecList must be non-null. An empty list adds no rows, and save then sends an empty
        // array.
        for (OwnGoodsDetailBean.GoodsSpecListBean bean : goodsInfoBean.goodsSpecList) {
            // A 12dp full-width strip in the default background color separates each spec row from
            // the one above it.
            View blankView = new View(getContext());
            blankView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.default_bg));
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    (int) Util.dipToPx(getContext(), 12));
            layout_editPrice_container.addView(blankView, lp);

            // Inflated against the container with attachToRoot false, so the item's root layout
            // params resolve as LinearLayout params; the view is then added explicitly.
            View view = LayoutInflater.from(getContext())
                    .inflate(R.layout.item_edit_supply_price_spec, layout_editPrice_container, false);
            layout_editPrice_container.addView(view);
            // The holder keeps the spec's id, costs and count as received, because save sends them
            // back unchanged alongside the edited fields.
            SpecHolder specHolder = new SpecHolder(view, bean.id, bean.currentCost, bean.groupCost, bean.currentCount);
            specHolderList.add(specHolder);

            // An empty or null spec name hides both label and value and leaves the value view with
            // the layout's own text, which save still reads as specName.
            if (TextUtils.isEmpty(bean.specName)) {
                specHolder.txt_editSupplyPrice_specNameTitle.setVisibility(View.GONE);
                specHolder.txt_editSupplyPrice_specName.setVisibility(View.GONE);
            } else {
                specHolder.txt_editSupplyPrice_specName.setText(bean.specName);
            }
            specHolder.txt_editSupplyPrice_currentPrice.setText(String.format("%s元", Util.formatDecimal(bean.currentCost, 2)));
            specHolder.txt_editSupplyPrice_currentCount.setText(String.format("%s个", bean.currentCount));
            // Uses the same isTeam rule as the header to hide the row's group price.
            if (!isTeam) {
                specHolder.txt_editSupplyPrice_teamPriceTitle.setVisibility(View.GONE);
                specHolder.txt_editSupplyPrice_teamPrice.setVisibility(View.GONE);
            } else {
                specHolder.txt_editSupplyPrice_teamPrice.setText(String.format("%s元", Util.formatDecimal(bean.groupCost, 2)));
            }
        }

    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_editSupplyPrice_close) {
            dismiss();
        } else if (id == R.id.btn_editSupplyPrice_save) {
            // Fields are read only at save time. Edit texts go out exactly as typed, so a blank
            // supply price is sent as an empty string.
            JSONArray specArr = new JSONArray();
            for (SpecHolder holder : specHolderList) {
                JSONObject specJson = new JSONObject();
                String specName = holder.txt_editSupplyPrice_specName.getText().toString();
                String supplyPrice = holder.edt_editSupplyPrice_supplyPrice.getText().toString();
                String sellPrice = holder.edt_editSupplyPrice_sellPrice.getText().toString();
                specJson.put("id", holder.specId);
                specJson.put("currentCost", holder.currentCost);
                specJson.put("groupCost", holder.groupCost);
                specJson.put("currentCount", holder.currentCount);
                specJson.put("specName", specName);
                specJson.put("distributionCost", supplyPrice);
                specJson.put("commendDistributionCost", sellPrice);
                // compareFlag comes from the box's selected state, which the holder's click
                // listener flips, not from its checked state. It is 1 when selected and 0
                // otherwise, and it starts unselected here.
                specJson.put("compareFlag", holder.check_editSupplyPrice_notLow.isSelected() ? 1 : 0);
                specArr.add(specJson);
            }
            submitData(specArr.toJSONString());
        }
    }

    /**
     * specs is the JSON array string built in onClick. The request sends it together with the
     * goods id, goods status, operation flag and update date from goodsInfoBean.
     */
    public final void submitData(String specs) {
        HttpCallBack<String> callBack = new HttpCallBack<String>(getContext()) {
            @Override
            public void onSuccess(String data, String code, String msg) {
                // On success the server message is shown, then callback from BaseDialog is told
                // with a null argument, and only then is the dialog dismissed. The onFailure
                // override below does not dismiss, so entered values stay in place.
                ToastUtil.show(AddSupplyPriceDialog.this.getContext(), msg);
                if (AddSupplyPriceDialog.this.callback != null) {
                    AddSupplyPriceDialog.this.callback.onConfirm(null);
                }
                AddSupplyPriceDialog.this.dismiss();
            }

            @Override
            public void onFailure(HttpFailedData data) {

            }
        };
        ManageGoodsApi.INSTANCE.instance()
                .createSupplyGoodsPrice(
                        goodsInfoBean.id,
                        goodsInfoBean.goodsStatus,
                        specs,
                        goodsInfoBean.operationFlag,
                        goodsInfoBean.updateDate)
                .enqueue(callBack);
    }

    /**
     * Binds the views of one spec row and carries the spec values that are not edited here, so
     * onClick can rebuild the whole spec object from the holder alone.
     */
    public class SpecHolder {
        public String specId;
        public String currentCost;
        public String groupCost;
        public String currentCount;
        public TextView txt_editSupplyPrice_specNameTitle;
        public TextView txt_editSupplyPrice_specName;
        public TextView txt_editSupplyPrice_currentPrice;
        public TextView txt_editSupplyPrice_currentCount;
        public TextView txt_editSupplyPrice_teamPriceTitle;
        public TextView txt_editSupplyPrice_teamPrice;
        public EditText edt_editSupplyPrice_supplyPrice;
        public EditText edt_editSupplyPrice_sellPrice;
        public CheckBox check_editSupplyPrice_notLow;

        public SpecHolder(View view, String specId, String currentCost, String groupCost, String currentCount) {
            this.specId = specId;
            this.currentCost = currentCost;
            this.groupCost = groupCost;
            this.currentCount = currentCount;
            txt_editSupplyPrice_specNameTitle = view.findViewById(R.id.txt_editSupplyPrice_specNameTitle);
            txt_editSupplyPrice_specName = view.findViewById(R.id.txt_editSupplyPrice_specName);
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

            // Each click flips the selected state, which onClick reads to set compareFlag.
            check_editSupplyPrice_notLow.setOnClickListener(v -> check_editSupplyPrice_notLow.setSelected(!check_editSupplyPrice_notLow.isSelected()));
        }
    }
}
