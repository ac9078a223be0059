/*
 * Lets a seller change only the stock count of each specification of an existing goods item.
 * loadGoodsData fetches the goods detail and inflates one row per specification into the
 * container. Each GoodsSpecHolder registers itself in specHolderList and disables every field
 * except the count. The holder constructor reads isTeam, hasDistributionCost and goodsSellType
 * from the activity, so these must be set before or while the rows are built. On submit the rows
 * are read in list order into a JSON array of id and currentCount pairs and sent in one update
 * request.
 */
package com.shop.seller.goods.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.shop.seller.common.CommonData;
import com.shop.seller.common.http.HttpCallBack;
import com.shop.seller.common.http.HttpFailedData;
import com.shop.seller.common.utils.ToastUtil;
import com.shop.seller.common.utils.Util;
import com.shop.seller.common.utils.XStatusBarHelper;
import com.shop.seller.common.wrapper.BaseActivity;
import com.shop.seller.goods.R;
import com.shop.seller.goods.http.ManageGoodsApi;
import com.shop.seller.goods.http.bean.OwnGoodsDetailBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 编辑库存
 */
public class EditInventoryActivity extends BaseActivity {

    /**
     * Rows in the order they were inflated; the GoodsSpecHolder constructor fills it, and it is
     * cleared before each rebuild.
     */
    public List<GoodsSpecHolder> specHolderList = new ArrayList<>();

    /**
     * True when the goods has groupFlag or cashbackFlag set to "1"; holders built while it is
     * false hide the team price row.
     */
    public boolean isTeam;

    /**
     * Set when the fetched goods has sell type "2803". It is raised inside the row loop after the
     * first holder is built, which is why the loop also shows those rows itself.
     */
    public boolean hasDistributionCost;

    /**
     * goodsSellType comes from the intent and is read by each holder; id identifies the goods in
     * both requests.
     */
    public String goodsSellType, id;

    public LinearLayout container_editInventory_specification;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_inventory);
        XStatusBarHelper.tintStatusBar(this, getColorFromId(R.color.white), 0.0F);
        XStatusBarHelper.setStatusBarDarkMode(this);

        container_editInventory_specification = (LinearLayout) findViewById(R.id.container_editInventory_specification);
        findViewById(R.id.btn_editInventory_submit).setOnClickListener(this);

        Intent intent = getIntent();
        id = intent.getStringExtra("id");
        // operationFlag and goodsId are only needed for the fetch, so they stay local.
        String operationFlag = intent.getStringExtra("operationFlag");
        goodsSellType = intent.getStringExtra("goodsSellType");
        String goodsId = intent.getStringExtra("goodsId");

        loadGoodsData(id, goodsSellType, goodsId, operationFlag);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_editInventory_submit) {
            // Example payload for two specifications:
            // [{"id":"a","currentCount":"5"},{"id":"b","currentCount":"0"}], with each count sent
            // as the typed string.
            JSONArray array = new JSONArray();

            for (GoodsSpecHolder holder : specHolderList) {
                JSONObject object = new JSONObject();

                object.put("id", holder.id);
                String count = holder.edt_goodsSpec_goodsCount.getText().toString();
                // One empty count anywhere aborts the whole submit with a toast, so no partial
                // update is sent.
                if (TextUtils.isEmpty(count)) {
                    ToastUtil.show(this, "请填写库存");
                    return;
                }

                object.put("currentCount", count);

                array.add(object);
            }

            // Success returns ACTIVITY_RESULT_SUC to the caller and closes; failure keeps the
            // entered counts on screen.
            HttpCallBack callBack = new HttpCallBack<String>(this) {
                @Override
                public void onSuccess(String response, String code, String msg) {
                    ToastUtil.show(EditInventoryActivity.this, msg);
                    setResult(ACTIVITY_RESULT_SUC);
                    finish();
                }

                @Override
                public void onFailure(HttpFailedData failedData) {

                }
            };

            ManageGoodsApi.INSTANCE.instance()
                    .updateCurrentCount(id, array.toJSONString())
                    .enqueue(callBack);
        }
    }

    /**
     * The parameter id shadows the field of the same name; onCreate passes the field's value, so
     * the two are equal.
     */
    public final void loadGoodsData(String id, String sellType, String goodsId, String operationFlag) {
        HttpCallBack<OwnGoodsDetailBean> callBack = new HttpCallBack<OwnGoodsDetailBean>(this) {
            @Override
            public void onSuccess(OwnGoodsDetailBean ownGoodsDetailBean, String code, String msg) {
                OwnGoodsDetailBean.GoodsInfoBean goodsInfo = ownGoodsDetailBean.goodsInfo;
                // Without goods info no rows are built and the screen stays empty.
                if (goodsInfo == null) {
                    return;
                }

                // Computed before the loop so every holder constructor sees the final value.
                isTeam = "1".equals(goodsInfo.groupFlag) || "1".equals(goodsInfo.cashbackFlag);

                // 显示规格
                if (!Util.isListEmpty(goodsInfo.goodsSpecList)) {
                    // Old rows and holders are dropped only when specifications arrived; an empty
                    // spec list leaves any existing rows in place.
                    specHolderList.clear();
                    container_editInventory_specification.removeAllViews();

                    for (int i = 0; i < goodsInfo.goodsSpecList.size(); i++) {
                        OwnGoodsDetailBean.GoodsSpecListBean goodsSpecListBean = goodsInfo.goodsSpecList.get(i);
                        View inflate = LayoutInflater.from(EditInventoryActivity.this).inflate(R.layout.item_add_goods_specification,
                                container_editInventory_specification, false);

                        // The view is attached before the holder wraps it, and the holder's
                        // constructor adds itself to specHolderList.
                        container_editInventory_specification.addView(inflate);

                        GoodsSpecHolder holder = new GoodsSpecHolder(inflate, goodsSpecListBean.id);

                        // A first specification with no name shows no name row or delete button;
                        // any later specification always gets its name set, even an empty one.
                        if (i == 0 && TextUtils.isEmpty(goodsSpecListBean.specName)) {
                            holder.layout_goodsSpec_specName.setVisibility(View.GONE);
                            holder.btn_specificationItem_del.setVisibility(View.GONE);
                        } else {
                            holder.edt_goodsSpec_specName.setText(goodsSpecListBean.specName);
                        }

                        holder.edt_goodsSpec_specPrice.setText(goodsSpecListBean.currentCost);

                        // Only the first row's count field takes focus, and the cursor is placed
                        // after the existing digits so typing appends to them; a null count leaves
                        // the field empty.
                        if (goodsSpecListBean.currentCount != null) {
                            if (i == 0) {
                                holder.edt_goodsSpec_goodsCount.requestFocus();
                            }

                            holder.edt_goodsSpec_goodsCount.setText(goodsSpecListBean.currentCount);
                            holder.edt_goodsSpec_goodsCount.setSelection(goodsSpecListBean.currentCount.length());
                        }

                        if (!TextUtils.isEmpty(goodsSpecListBean.groupCost)) {
                            holder.edt_goodsSpec_teamPrice.setText(goodsSpecListBean.groupCost);
                        }

                        // For this sell type the supply and recommended price rows are shown
                        // directly, because the first holder was built before hasDistributionCost
                        // became true. Both prices are filled only when distributionCost is
                        // present.
                        if ("2803".equals(goodsInfo.goodsSellType)) {
                            hasDistributionCost = true;
                            holder.layout_goodsSpec_supplyPrice.setVisibility(View.VISIBLE);
                            holder.layout_goodsSpec_recommendPrice.setVisibility(View.VISIBLE);
                            if (!TextUtils.isEmpty(goodsSpecListBean.distributionCost)) {
                                holder.edt_goodsSpec_supplyPrice.setText(goodsSpecListBean.distributionCost);
                                holder.edt_goodsSpec_recommendPrice.setText(goodsSpecListBean.commendDistributionCost);
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(HttpFailedData failedData) {

            }
        };

        ManageGoodsApi.INSTANCE.instance()
                .getSelfGoodsInfo(id, sellType, goodsId, operationFlag)
                .enqueue(callBack);
    }

    /**
     * Greys the text and blocks focus and input, so the field is display only.
     */
    public final void disableEditText(EditText text) {
        text.setTextColor(getColorFromId(R.color.gray_font));
        text.setFocusable(false);
        text.setEnabled(false);
    }

    /**
     * Wraps one inflated specification row; as a non-static inner class it reads the activity's
     * flags and list directly.
     */
    public class GoodsSpecHolder{
        public String id;
        public FrameLayout layout_goodsSpec_supplyPrice, layout_goodsSpec_recommendPrice;
        public EditText edt_goodsSpec_supplyPrice, edt_goodsSpec_recommendPrice,
                edt_goodsSpec_specName, edt_goodsSpec_specPrice, edt_goodsSpec_teamPrice,
                edt_goodsSpec_goodsCount;
        public FrameLayout layout_goodsSpec_specName, layout_goodsSpec_specTeamPrice;
        public ImageButton btn_specificationItem_del;

        public GoodsSpecHolder(View view, String id) {
            this.id = id;

            layout_goodsSpec_supplyPrice = (FrameLayout) view.findViewById(R.id.layout_goodsSpec_supplyPrice);
            layout_goodsSpec_recommendPrice = (FrameLayout) view.findViewById(R.id.layout_goodsSpec_recommendPrice);
            edt_goodsSpec_supplyPrice = (EditText) view.findViewById(R.id.edt_goodsSpec_supplyPrice);
            edt_goodsSpec_recommendPrice = (EditText) view.findViewById(R.id.edt_goodsSpec_recommendPrice);
            edt_goodsSpec_specName = (EditText) view.findViewById(R.id.edt_goodsSpec_specName);
            layout_goodsSpec_specName = (FrameLayout) view.findViewById(R.id.layout_goodsSpec_specName);
            edt_goodsSpec_specPrice = (EditText) view.findViewById(R.id.edt_goodsSpec_specPrice);
            layout_goodsSpec_specTeamPrice = (FrameLayout) view.findViewById(R.id.layout_goodsSpec_specTeamPrice);
            edt_goodsSpec_teamPrice = (EditText) view.findViewById(R.id.edt_goodsSpec_teamPrice);
            edt_goodsSpec_goodsCount = (EditText) view.findViewById(R.id.edt_goodsSpec_goodsCount);
            btn_specificationItem_del = (ImageButton) view.findViewById(R.id.btn_specificationItem_del);

            // For sell type "2800" or a travel account, the check_goodsSpec_notLow view is hidden.
            if ("2800".equals(goodsSellType) || CommonData.isTravelAccount()) {
                view.findViewById(R.id.check_goodsSpec_notLow).setVisibility(View.GONE);
            }

            // Depends on the flag's value at construction time, which is still false for the first
            // row.
            if (hasDistributionCost) {
                layout_goodsSpec_supplyPrice.setVisibility(View.VISIBLE);
                layout_goodsSpec_recommendPrice.setVisibility(View.VISIBLE);
            }

            if (!isTeam) {
                layout_goodsSpec_specTeamPrice.setVisibility(View.GONE);
            }


            // Rows cannot be removed here, so the delete button is hidden for every row.
            btn_specificationItem_del.setVisibility(View.GONE);

            // Every field except the count is disabled, so only the stock can change.
            disableEditText(edt_goodsSpec_specName);
            disableEditText(edt_goodsSpec_specPrice);
            disableEditText(edt_goodsSpec_teamPrice);

            disableEditText(edt_goodsSpec_supplyPrice);
            disableEditText(edt_goodsSpec_recommendPrice);


            // Registering here keeps specHolderList in the same order as the views added to the
            // container.
            specHolderList.add(this);
        }
    }
}
