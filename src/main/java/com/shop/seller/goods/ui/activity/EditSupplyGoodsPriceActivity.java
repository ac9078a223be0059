/*
 * Lets a seller edit the supply price, stock, suggested sell price and spec names of one goods
 * item while a preview mirrors the input. onCreate reads the request keys from the Intent, binds
 * the views, then loadData fetches the current specs and builds one edit row and one preview row
 * per spec. Each GoodsSpecHolder ties its edit row to its preview row and adds itself to
 * specHolderList, the shared list that submitGoodsInfo walks to build the JSON it posts. Adding
 * and deleting rows go through specificationAnim, which animates row height and alpha and can
 * scroll the page along.
 */
package com.shop.seller.goods.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.shop.seller.common.http.HttpCallBack;
import com.shop.seller.common.http.HttpFailedData;
import com.shop.seller.common.utils.SpannableUtil;
import com.shop.seller.common.utils.ToastUtil;
import com.shop.seller.common.utils.Util;
import com.shop.seller.common.utils.XStatusBarHelper;
import com.shop.seller.common.wrapper.BaseActivity;
import com.shop.seller.common.wrapper.listener.NumberTextWatcher;
import com.shop.seller.goods.R;
import com.shop.seller.goods.http.ManageGoodsApi;
import com.shop.seller.goods.http.bean.SelfGoodsPriceBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 编辑供货商品价格、规格
 *
 */

public class EditSupplyGoodsPriceActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The specification container holds the editable rows and the preview container holds the
     * matching preview rows, one of each per GoodsSpecHolder, appended in the same order.
     */
    public LinearLayout container_editOwnGoodsPrice_specification, container_editOwnGoodsPrice_preview;

    /**
     * 数据list
     */
    public List<GoodsSpecHolder> specHolderList = new ArrayList<>();

    /**
     * Scrolled by specificationAnim so that a row growing or shrinking at the bottom stays in
     * view.
     */
    public ScrollView scrollView_editOwnGoodsPrice;

    /**
     * checkFlag comes from the load response and is sent back unchanged on save; the rest come
     * from the Intent. A non-empty id also decides whether per-spec ids are included in the saved
     * JSON.
     */
    public String checkFlag, operationFlag, goodsSellType, goodsPresetId, id, goodsId, updateDateCondition;

    @Override
    @SuppressLint("InflateParams")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_supply_goods_price);
        // White status bar with dark icons so they stay readable on the white background.
        XStatusBarHelper.tintStatusBar(this, getColorFromId(R.color.white), 0);
        XStatusBarHelper.setStatusBarDarkMode(this);

        Intent intent = getIntent();
        operationFlag = intent.getStringExtra("operationFlag");
        goodsSellType = intent.getStringExtra("goodsSellType");
        goodsPresetId = intent.getStringExtra("goodsPresetId");
        id = intent.getStringExtra("id");
        goodsId = intent.getStringExtra("goodsId");
        updateDateCondition = intent.getStringExtra("updateDateCondition");

        // initView must run before loadData because the load callback writes into the containers
        // that initView looks up.
        initView();
        loadData();
    }

    /**
     * 获取供货价格
     */
    public final void loadData() {
        HttpCallBack<SelfGoodsPriceBean> callBack = new HttpCallBack<SelfGoodsPriceBean>(this) {

            @Override
            public void onSuccess(SelfGoodsPriceBean selfGoodsPriceBean, String s, String s1) {
                if (null != selfGoodsPriceBean) {
                    List<SelfGoodsPriceBean.GoodsSpecListBean> goodsSpecList = selfGoodsPriceBean.goodsSpecList;
                    checkFlag = selfGoodsPriceBean.checkFlag;
                    // Clearing the list and the spec container first means a repeated load
                    // rebuilds the edit rows instead of adding to them.
                    specHolderList.clear();
                    container_editOwnGoodsPrice_specification.removeAllViews();
                    for (int i = 0; i < goodsSpecList.size(); i++) {
                        SelfGoodsPriceBean.GoodsSpecListBean bean = goodsSpecList.get(i);
                        View goodsSpecItemView = LayoutInflater.from(EditSupplyGoodsPriceActivity.this).inflate(R.layout.item_add_supply_goods_specification, container_editOwnGoodsPrice_specification, false);
                        container_editOwnGoodsPrice_specification.addView(goodsSpecItemView);
                        // The holder is built after its row is attached, and its constructor
                        // appends it to specHolderList, so the list index matches the row's
                        // position in the container.
                        GoodsSpecHolder holder = new GoodsSpecHolder(goodsSpecItemView, bean.id);
                        View previewItemView = LayoutInflater.from(EditSupplyGoodsPriceActivity.this).inflate(R.layout.item_modify_supply_price_preview, container_editOwnGoodsPrice_preview, false);
                        // previewView has to be set before any setText below, because the name
                        // watcher attached in the constructor reads previewView on every change.
                        holder.previewView = previewItemView;
                        container_editOwnGoodsPrice_preview.addView(previewItemView);

                        // A first spec without a name is the single unnamed-spec case: the name
                        // field and delete button are hidden, and submitGoodsInfo then skips the
                        // name check for that row. Only index 0 gets this treatment; a later
                        // unnamed spec still shows an empty name field.
                        if (i == 0 && TextUtils.isEmpty(bean.specName)) {
                            holder.layout_goodsSpec_specName.setVisibility(View.GONE);
                            holder.btn_specificationItem_del.setVisibility(View.GONE);
                        } else {
                            holder.edt_goodsSpec_specName.setText(bean.specName);
                            TextView tv_previewItem_name = previewItemView.findViewById(R.id.tv_previewItem_name);
                            tv_previewItem_name.setText(bean.specName);
                        }
                        holder.edt_goodsSpec_specPrice.setText(bean.distributionCost);
                        holder.edt_goodsSpec_goodsCount.setText(bean.currentCount);
                        // The server's compareFlag maps to the checkbox's selected state, not its
                        // checked state; 1 selects it and any other value leaves it unselected.
                        holder.check_supplySpec_notLow.setSelected(bean.compareFlag == 1);

                        TextView tv_previewItem_price = previewItemView.findViewById(R.id.tv_previewItem_price);
                        tv_previewItem_price.setText(SpannableUtil.changePartTextColor(
                                "供货价　¥" + bean.distributionCost,
                                ContextCompat.getColor(EditSupplyGoodsPriceActivity.this, R.color.main_font),
                                "¥" + bean.distributionCost));

                        TextView tv_previewItem_inventory = previewItemView.findViewById(R.id.tv_previewItem_inventory);
                        tv_previewItem_inventory.setText(SpannableUtil.changePartTextColor(
                                "库存　" + bean.currentCount + "个",
                                ContextCompat.getColor(EditSupplyGoodsPriceActivity.this, R.color.main_font),
                                bean.currentCount + "个"));

                        // The suggested sell price is optional, so its field and preview line are
                        // only filled when the server sent one.
                        if (!TextUtils.isEmpty(bean.commendDistributionCost)) {
                            holder.edt_goodsSpec_sellPrice.setText(bean.commendDistributionCost);
                            TextView tv_previewItem_recommendPrice = previewItemView.findViewById(R.id.tv_previewItem_recommendPrice);
                            tv_previewItem_recommendPrice.setText(SpannableUtil.changePartTextColor(
                                    "建议售价　¥" + bean.commendDistributionCost,
                                    ContextCompat.getColor(EditSupplyGoodsPriceActivity.this, R.color.main_font),
                                    "¥" + bean.commendDistributionCost));
                        }
                    }
                }
            }

            @Override
            public void onFailure(HttpFailedData httpFailedData) {

            }
        };
        // The load is keyed by id, goodsSellType and operationFlag taken from the Intent in
        // onCreate.
        ManageGoodsApi.INSTANCE.instance().getSelfGoodsPrice(id, goodsSellType, operationFlag).enqueue(callBack);
    }

    public final void initView() {
        container_editOwnGoodsPrice_specification = findViewById(R.id.container_editOwnGoodsPrice_specification);
        container_editOwnGoodsPrice_preview = findViewById(R.id.container_editOwnGoodsPrice_preview);
        scrollView_editOwnGoodsPrice = findViewById(R.id.scrollView_editOwnGoodsPrice);

        TextView btn_editOwnGoodsPrice_save = findViewById(R.id.btn_editOwnGoodsPrice_save);
        // The save button shows two lines: the save label, then a note about the platform fee that
        // is drawn at 12sp.
        btn_editOwnGoodsPrice_save.setText(SpannableUtil.changePartTextSize(
                getString(R.string.save) + "\n供货商品订单平台扣点1%，第三方支付服务费由平台承担",
                "供货商品订单平台扣点1%，第三方支付服务费由平台承担",
                (int) Util.spToPx(12, this)));
        btn_editOwnGoodsPrice_save.setOnClickListener(this);

        findViewById(R.id.btn_editOwnGoodsPrice_addSpecification).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        // Add and save are the only two views this activity registers itself as listener for.
        if (vId == R.id.btn_editOwnGoodsPrice_addSpecification) {
            addGoodsSpecification();
        } else if (vId == R.id.btn_editOwnGoodsPrice_save) {
            submitGoodsInfo();
        }
    }

    /**
     * 提交表单
     */
    public final void submitGoodsInfo() {
        JSONArray specInfoJsonArray = new JSONArray();
        // Validation stops at the first bad row: a tip dialog is shown and nothing is sent, so a
        // save never posts partial data.
        for (GoodsSpecHolder holder : specHolderList) {
            String specName = holder.edt_goodsSpec_specName.getText().toString(),
                    specPrice = holder.edt_goodsSpec_specPrice.getText().toString(),
                    commendDistributionCost = holder.edt_goodsSpec_sellPrice.getText().toString(),
                    currentCount = holder.edt_goodsSpec_goodsCount.getText().toString();
            // The name is only required when its layout is visible, which lets the unnamed
            // single-spec row pass with an empty name.
            if (holder.layout_goodsSpec_specName.getVisibility() == View.VISIBLE && TextUtils.isEmpty(specName)) {
                showTipsDialog("请填写商品规格名称");
                return;
            }
            if (TextUtils.isEmpty(specPrice)) {
                showTipsDialog("请填写价格");
                return;
            }
            if (TextUtils.isEmpty(currentCount)) {
                showTipsDialog("请填写库存");
                return;
            }
            JSONObject specInfoJsonObject = new JSONObject();
            // Spec ids are only sent when editing an existing record (non-empty id); rows added on
            // this screen carry "" as their id.
            if (!TextUtils.isEmpty(id)) {
                specInfoJsonObject.put("id", holder.id);
            }
            specInfoJsonObject.put("specName", specName);
            specInfoJsonObject.put("distributionCost", specPrice);
            // The suggested price is not validated and may be sent as an empty string.
            specInfoJsonObject.put("commendDistributionCost", commendDistributionCost);
            specInfoJsonObject.put("currentCount", currentCount);
            // Sent as 1 when the row's checkbox is selected and 0 otherwise, matching how loadData
            // reads compareFlag.
            specInfoJsonObject.put("compareFlag", holder.check_supplySpec_notLow.isSelected() ? 1 : 0);
            specInfoJsonArray.add(specInfoJsonObject);
        }
        HttpCallBack<Object> callBack = new HttpCallBack<Object>(this) {

            @Override
            public void onSuccess(Object o, String tip, String msg) {
                ToastUtil.show(EditSupplyGoodsPriceActivity.this, msg);
                // Reports success to the caller through the activity result before closing.
                setResult(ACTIVITY_RESULT_SUC);
                finish();
            }

            @Override
            public void onFailure(HttpFailedData failedData) {

            }
        };
        ManageGoodsApi.INSTANCE.instance().updateSupplyGoodsPrice(id, specInfoJsonArray.toJSONString(), operationFlag, updateDateCondition, goodsId, goodsPresetId, checkFlag).enqueue(callBack);
    }

    /**
     * 添加一个商品规格并滑动到底部
     */
    @SuppressLint("InflateParams")
    public final void addGoodsSpecification() {
        // With only the unnamed single-spec row present, "add" does not create a row; it reveals
        // that row's name field at a fixed 40dp height and shows its delete button. The name then
        // becomes required on save.
        if (specHolderList.size() == 1 && specHolderList.get(0).layout_goodsSpec_specName.getVisibility() == View.GONE) {
            GoodsSpecHolder holder = specHolderList.get(0);
            holder.btn_specificationItem_del.setVisibility(View.VISIBLE);
            specificationAnim(true, (int) (Util.dipToPx(this, 40)), holder.layout_goodsSpec_specName, null, false);
        } else {
            View goodsSpecItemView = LayoutInflater.from(this).inflate(R.layout.item_add_supply_goods_specification, container_editOwnGoodsPrice_specification, false);
            // Measuring with 0, 0 (unspecified) gives the row's natural height before layout,
            // which the show animation grows toward.
            goodsSpecItemView.measure(0, 0);
            container_editOwnGoodsPrice_specification.addView(goodsSpecItemView);
            // An empty id marks a new spec; the constructor adds the holder to specHolderList.
            GoodsSpecHolder holder = new GoodsSpecHolder(goodsSpecItemView, "");
            holder.btn_specificationItem_del.setVisibility(View.VISIBLE);

            View previewItemView = LayoutInflater.from(this).inflate(R.layout.item_modify_supply_price_preview, container_editOwnGoodsPrice_preview, false);
            holder.previewView = previewItemView;
            container_editOwnGoodsPrice_preview.addView(previewItemView);
            // needScroll is true so the page follows the new row at the bottom as it grows.
            specificationAnim(true, goodsSpecItemView.getMeasuredHeight(), goodsSpecItemView, null, true);
        }
    }

    /**
     * Animates a view's layout height between 0 and measuredHeight over 300ms. Showing starts the
     * view transparent, grows it, then fades it in over 100ms. Hiding fades it out over 100ms
     * while it shrinks, then removes it from parentView, or sets it GONE when parentView is null.
     * The view's layout params must be MarginLayoutParams or the cast fails on the first frame.
     */
    public final void specificationAnim(boolean isShow, int measuredHeight, View animView, ViewGroup parentView, boolean needScroll) {
        if (isShow) {
            animView.setAlpha(0);
            animView.setVisibility(View.VISIBLE);
            ValueAnimator valueAnimatorShow = ValueAnimator.ofInt(0, measuredHeight);
            valueAnimatorShow.setDuration(300);
            // A one-element array keeps the previous frame's height because the lambda can only
            // capture effectively final locals.
            int[] last = {0};
            valueAnimatorShow.addUpdateListener(animation -> {
                int animatedValue = (int) animation.getAnimatedValue();
                ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) animView.getLayoutParams();
                // After the show animation the height stays at the fixed pixel value
                // measuredHeight instead of returning to wrap_content.
                mlp.height = animatedValue;
                animView.setLayoutParams(mlp);
                if (needScroll) {
                    // Each frame scrolls by the change in height since the last frame.
                    scrollView_editOwnGoodsPrice.scrollBy(0, animatedValue - last[0]);
                }
                last[0] = animatedValue;
            });
            valueAnimatorShow.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    ObjectAnimator.ofFloat(animView, "alpha", 0, 1).setDuration(100).start();
                }
            });
            valueAnimatorShow.start();
        } else {
            ValueAnimator valueAnimatorHide = ValueAnimator.ofInt(measuredHeight, 0);
            valueAnimatorHide.setDuration(300);
            // Starts at measuredHeight so the first delta is 0; the deltas after that are negative
            // and scroll the page back up as the row shrinks.
            int[] last = {measuredHeight};
            valueAnimatorHide.addUpdateListener(animation -> {
                int animatedValue = (int) animation.getAnimatedValue();
                ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) animView.getLayoutParams();
                mlp.height = animatedValue;
                animView.setLayoutParams(mlp);
                if (needScroll) {
                    scrollView_editOwnGoodsPrice.scrollBy(0, animatedValue - last[0]);
                }
                last[0] = animatedValue;
            });
            valueAnimatorHide.addListener(new AnimatorListenerAdapter() {

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (null != parentView) {
                        parentView.removeView(animView);
                    } else {
                        animView.setVisibility(View.GONE);
                    }
                }
            });
            // The fade-out and the shrink start together, so the row is mostly invisible before
            // its height is gone.
            ObjectAnimator.ofFloat(animView, "alpha", 1, 0).setDuration(100).start();
            valueAnimatorHide.start();
        }
    }

    /**
     * Binds one spec edit row, wires its fields to live-update the matching preview row, and
     * registers itself in specHolderList as the last step of construction.
     */
    public class GoodsSpecHolder {
        /**
         * Set by the creator right after construction; the watchers below read it, so it must be
         * set before any field text changes.
         */
        public View previewView;

        public EditText edt_goodsSpec_specName, edt_goodsSpec_specPrice, edt_goodsSpec_sellPrice, edt_goodsSpec_goodsCount;
        public ImageButton btn_specificationItem_del;
        public LinearLayout layout_goodsSpec_specName;
        public CheckBox check_supplySpec_notLow;
        /**
         * The server's spec id, or "" for a row created on this screen.
         */
        public String id;

        public GoodsSpecHolder(View itemView, String id) {
            this.id = id;
            edt_goodsSpec_specName = itemView.findViewById(R.id.edt_goodsSpec_specName);
            layout_goodsSpec_specName = itemView.findViewById(R.id.layout_goodsSpec_specName);
            edt_goodsSpec_specPrice = itemView.findViewById(R.id.edt_goodsSpec_specPrice);
            edt_goodsSpec_goodsCount = itemView.findViewById(R.id.edt_goodsSpec_goodsCount);
            btn_specificationItem_del = itemView.findViewById(R.id.btn_specificationItem_del);
            edt_goodsSpec_sellPrice = itemView.findViewById(R.id.edt_goodsSpec_sellPrice);
            check_supplySpec_notLow = itemView.findViewById(R.id.check_supplySpec_notLow);

            // The click flips the selected state, which is what submitGoodsInfo reads for
            // compareFlag.
            check_supplySpec_notLow.setOnClickListener(v -> check_supplySpec_notLow.setSelected(!check_supplySpec_notLow.isSelected()));

            btn_specificationItem_del.setOnClickListener(v -> {
                // The list always keeps at least one holder: deleting the last one only collapses
                // its name field back to the unnamed single-spec case and hides the delete button,
                // leaving price and stock in place.
                if (specHolderList.size() == 1) {
                    btn_specificationItem_del.setVisibility(View.GONE);
                    specificationAnim(false, (int) (Util.dipToPx(EditSupplyGoodsPriceActivity.this, 40)), layout_goodsSpec_specName, null, false);
                } else {
                    // The preview row goes at once, but the edit row is removed from its container
                    // only when the collapse animation ends. The holder leaves the list
                    // immediately, so a save during the animation already excludes it.
                    container_editOwnGoodsPrice_preview.removeView(previewView);
                    specificationAnim(false, itemView.getMeasuredHeight(), itemView, container_editOwnGoodsPrice_specification, true);
                    specHolderList.remove(GoodsSpecHolder.this);
                }
            });

            edt_goodsSpec_specName.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Mirrors the typed spec name to the preview row on every edit.
                    TextView tv_previewItem_name = previewView.findViewById(R.id.tv_previewItem_name);
                    tv_previewItem_name.setText(edt_goodsSpec_specName.getText());
                }
            });

            new NumberTextWatcher(edt_goodsSpec_specPrice, 2, new NumberTextWatcher.TextChangedListener() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(View view, Editable s) {
                    // Empty or unparsable text falls back to 0 before formatting to two decimals,
                    // so clearing the field still updates the preview instead of throwing.
                    String supplyPriceStr = edt_goodsSpec_specPrice.getText().toString();
                    double supplyPriceDouble = 0L;
                    try {
                        supplyPriceDouble = Double.parseDouble(supplyPriceStr);
                    } catch (NumberFormatException e) {
                    }
                    String supplyPrice = Util.formatDecimal(supplyPriceDouble, 2);
                    TextView tv_previewItem_price = previewView.findViewById(R.id.tv_previewItem_price);
                    tv_previewItem_price.setText(SpannableUtil.changePartTextColor(
                            "供货价　¥" + supplyPrice,
                            ContextCompat.getColor(EditSupplyGoodsPriceActivity.this, R.color.main_font),
                            "¥" + supplyPrice));
                }
            });

            new NumberTextWatcher(edt_goodsSpec_goodsCount, 0, new NumberTextWatcher.TextChangedListener() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(View view, Editable s) {
                    String countStr = edt_goodsSpec_goodsCount.getText().toString();
                    int countInt = 0;
                    try {
                        countInt = Integer.parseInt(countStr);
                    } catch (NumberFormatException e) {
                    }
                    TextView tv_previewItem_inventory = previewView.findViewById(R.id.tv_previewItem_inventory);
                    tv_previewItem_inventory.setText(SpannableUtil.changePartTextColor(
                            "库存　" + countInt + "个",
                            ContextCompat.getColor(EditSupplyGoodsPriceActivity.this, R.color.main_font),
                            countInt + "个"));
                }
            });

            new NumberTextWatcher(edt_goodsSpec_sellPrice, 2, new NumberTextWatcher.TextChangedListener() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(View view, Editable s) {
                    // Same fallback as the supply price: text that does not parse as a double is
                    // previewed as 0, formatted to two decimals.
                    String recommendPriceStr = edt_goodsSpec_sellPrice.getText().toString();
                    double recommendPriceDouble = 0L;
                    try {
                        recommendPriceDouble = Double.parseDouble(recommendPriceStr);
                    } catch (NumberFormatException e) {
                    }
                    String recommendPrice = Util.formatDecimal(recommendPriceDouble, 2);
                    TextView tv_previewItem_recommendPrice = previewView.findViewById(R.id.tv_previewItem_recommendPrice);
                    tv_previewItem_recommendPrice.setText(SpannableUtil.changePartTextColor(
                            "建议售价　¥" + recommendPrice,
                            ContextCompat.getColor(EditSupplyGoodsPriceActivity.this, R.color.main_font),
                            "¥" + recommendPrice));
                }
            });

            // Registration happens last, after every view lookup and listener has been set up.
            specHolderList.add(this);
        }
    }
}
