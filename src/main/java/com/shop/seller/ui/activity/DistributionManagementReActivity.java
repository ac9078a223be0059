/*
 * Edits the delivery settings of a seller's own shop and of its supplier goods: the default
 * courier, the free-shipping mode, the fee rule, who pays, and a next-day fee. onCreate binds
 * views and wires listeners that call small helpers, which toggle paired checkboxes like radio
 * buttons. It then fetches the saved settings, and the response drives the same helpers. Custom
 * fee rules return from CustomDistributionFeeActivity through onActivityResult into the
 * dispatchCharge* fields, the jsonarray strings and bean. Saving reads checkbox state, those
 * fields and the mData free-shipping ranges, validates them and posts one request; user type
 * "8802" loads and saves the supplier section alone through separate calls.
 */
package com.shop.seller.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.shop.seller.R;
import com.shop.seller.common.CommonData;
import com.shop.seller.common.http.HttpCallBack;
import com.shop.seller.common.http.HttpFailedData;
import com.shop.seller.common.http.HttpUtils;
import com.shop.seller.common.ui.pop.AskDialog;
import com.shop.seller.common.ui.view.MerchantTitleBar;
import com.shop.seller.common.utils.SpUtil;
import com.shop.seller.common.utils.ToastUtil;
import com.shop.seller.common.utils.Util;
import com.shop.seller.common.utils.XStatusBarHelper;
import com.shop.seller.common.wrapper.BaseActivity;
import com.shop.seller.common.wrapper.BaseDialog;
import com.shop.seller.http.MerchantClientApi;
import com.shop.seller.http.bean.DisManagementDialogBaen;
import com.shop.seller.http.bean.DispatchFreeJson;
import com.shop.seller.http.bean.DistributionBaen;
import com.shop.seller.http.bean.DistributionManagementBaen;
import com.shop.seller.ui.pop.DistributionManagementDialog;
import com.shop.seller.ui.view.InputTextWatcher;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * 配送管理
 */
@Route(path = "/app/DistributionManagementReActivity")
public class DistributionManagementReActivity extends BaseActivity {

    public TextView tv_btn_save;            //保存
    public TextView tv_add_baoyou;         //添加新包邮
    public TextView tv_peisongguize;       //配送规则
    /**
     * Each question-mark icon opens a DistributionManagementDialog showing one of the help lists
     * built in creatData.
     */
    public ImageView iv_shangjia_peisong_web, iv_baoyou_web, iv_jifeiguize_web, iv_zhiding365_web;    //问号
    public TextView tv_kaitong_ciri;       //开通次日达
    public LinearLayout ll_fanwei;         //配送范围
    public LinearLayout ll_add_baoyou;
    public ScrollView scrollView_addGoods;
    //供应商信息，字段加上_gys与分店区分。
    public ImageView iv_shangjia_peisong_web_gys, iv_baoyou_web_gys, iv_jifeiguize_web_gys, iv_zhiding365_web_gys;//问号
    /**
     * Supplier copies of the next-day opening button and the custom-fee setup and over-range
     * texts. tv_kaitong_ciri_gys being visible means supplier next-day delivery is not opened, and
     * the save checks rely on that visibility.
     */
    public TextView tv_kaitong_ciri_gys, tv_shezhi_gys, tv_jishi_gys;       //开通次日达
    public TextView tv_peisongguize_gys;       //配送规则

    //默认配送方式
    public LinearLayout ll_365;//365跑腿
    public TextView tv_365;
    public CheckBox cb_365;
    public LinearLayout ll_shangjia;//商家自行配送
    public TextView tv_shangjia;
    public CheckBox cb_shangjia;
    /**
     * Shown by peisong_shangjia and hidden by peisong_365, so the user-pay choice inside appears
     * while merchant self-delivery is selected.
     */
    public LinearLayout ll_zhiding_365;//使用365配送时候的编辑模式
    public TextView tv_zhiding_365_tip;

    //包邮方式
    public LinearLayout ll_baoyou_no;//不包邮
    public TextView tv_baoyou_no;
    public CheckBox cb_baoyou_no;
    public LinearLayout ll_quanguo;//全城包邮
    public TextView tv_quanguo;
    public CheckBox cb_quanguo;
    public LinearLayout ll_zhiding;//指定条件包邮
    public TextView tv_zhiding;
    public CheckBox cb_zhiding;
    /**
     * Made visible by baoyou_zhiding and hidden by baoyou_no and baoyou_quancheng.
     */
    public LinearLayout ll_baoyou_list;//包邮列表
    public LinearLayout ll_quancheng;//选择全程配送时
    public TextView tv_quancheng;
    public CheckBox cb_quancheng;

    /**
     * cb_quancheng and cb_bufen form one pair: the save sends UserPayType "0" when cb_quancheng is
     * checked and "1" otherwise.
     */
    public LinearLayout ll_bufen;//用户支付部分配送费
    public TextView tv_bufen;
    public CheckBox cb_bufen;
    //计费规则
    public LinearLayout ll_365guize;//365跑腿网计费规则
    public TextView tv_365guize;
    public CheckBox cb_365guize;
    //自定义计费规则
    public LinearLayout ll_guize;//自定义计费规则
    public TextView tv_guize;
    public CheckBox cb_guize;

    //使用365配送时超出方式
    public EditText et_chaochu_money, et_chaochu_gongli;

    public LinearLayout ll_bendian;//本店配送信息
    /**
     * Holds the local next-day fee input; it is hidden under city-wide free shipping, and the
     * save's next-day fee check looks at its visibility.
     */
    public LinearLayout ll_peisongguize;//365 跑腿网超出距离的配送方式
    public TextView tv_jishi, tv_shezhi;
    /**
     * Next-day fee. Its text is sent as typed on save, and it must be non-empty when next-day
     * delivery is opened and city-wide free shipping is off.
     */
    public EditText et_ciri;            //次日达

    //供应商信息，字段加上_gys与分店区分。
    public LinearLayout ll_gys;
    /**
     * Body of the supplier section. The ll_gys header shows and hides it, and loadData hides it
     * for an unopened local shop and for user type "8803" with directFlag 1.
     */
    public LinearLayout ll_supplier;
    //默认配送方式
    public LinearLayout ll_365_gys;//365跑腿
    public TextView tv_365_gys;
    public CheckBox cb_365_gys;
    public LinearLayout ll_shangjia_gys;//商家自行配送
    public TextView tv_shangjia_gys;
    public CheckBox cb_shangjia_gys;
    public LinearLayout ll_zhiding_365_gys;//使用365配送时候的编辑模式
    public TextView tv_zhiding_365_tip_gys;

    //包邮方式
    public LinearLayout ll_baoyou_no_gys;//不包邮
    public TextView tv_baoyou_no_gys;
    public CheckBox cb_baoyou_no_gys;
    public LinearLayout ll_quanguo_gys;//全城包邮
    public TextView tv_quanguo_gys;
    public CheckBox cb_quanguo_gys;
    public LinearLayout ll_quancheng_gys;//选择全程配送时
    public TextView tv_quancheng_gys;
    public CheckBox cb_quancheng_gys;

    //配送费
    public LinearLayout ll_bufen_gys;//用户支付部分配送费
    public TextView tv_bufen_gys;
    public CheckBox cb_bufen_gys;
    //计费规则
    public LinearLayout ll_365guize_gys;//365跑腿网计费规则
    public TextView tv_365guize_gys;
    public CheckBox cb_365guize_gys;
    //自定义计费规则
    public LinearLayout ll_guize_gys;//自定义计费规则
    public TextView tv_guize_gys;
    public CheckBox cb_guize_gys;
    public EditText et_ciri_gys;
    /**
     * Supplier next-day fee area, shown or hidden by the supplier free-shipping helpers in the
     * same way as ll_peisongguize.
     */
    public LinearLayout ll_peisongguize_gys;//365 跑腿网超出距离的配送方式


    public MerchantTitleBar titlebar;

    /**
     * Set to this in onCreate.
     */
    public DistributionManagementReActivity instance;
    //参与包邮的配送范围列表
    public List<DistributionBaen> mData = new ArrayList<>();
    /**
     * Last range-row TextWatcher whose afterTextChanged ran; every row watcher stores itself here
     * at the end of that callback.
     */
    public TextWatcher watcher;
    // 配送规则弹窗
    public List<DisManagementDialogBaen> mData_peisong = new ArrayList<>();
    /**
     * Help texts for the question-mark dialogs, filled by creatData. creatData appends without
     * clearing, so it must run a single time per activity.
     */
    public List<DisManagementDialogBaen> mData_baoyou = new ArrayList<>();
    public List<DisManagementDialogBaen> mData_guize = new ArrayList<>();
    public List<DisManagementDialogBaen> mData_zhidingqishi = new ArrayList<>();
    /**
     * When true, saving sends the local settings alone with first argument "1", and the ll_bendian
     * header stops collapsing. It starts false, and the save then posts local and supplier
     * settings together.
     */
    public boolean iscopy = false;

    /**
     * Collapse state of the local and supplier sections. True means expanded; a header click flips
     * it and rotates the arrow icon.
     */
    public boolean bendianShow = true;
    public boolean gysShow = true;

    /**
     * Passed to getDispatchInfo by onCreate.
     */
    public String type = "0";//当前界面状态
    /*
     下列字段     既表示上次保存时候的状态，也表示当前状态。

     */
    //计费规则
    public String dispatchCostType;//配送费类型  "3800"=365跑腿网计费规则， 3801-可跨两地-收费按跨两地，3802-统一配送费
    /**
     * Custom fixed cost for the local shop. It is sent as Dispatchcost when the charge type is
     * neither empty nor "3801", and it is forwarded to CustomDistributionFeeActivity.
     */
    public String dispatchCost = "";//配送费（自定义计费规则时使用）
    /**
     * Filled from the server in loadData and replaced when the custom fee screen returns result
     * code 10. On save, "" passes only with merchant delivery and the user paying in full. "3801"
     * sends cost "0" with tiers, and any other value is sent as "3802".
     */
    public String dispatchChargeType;//自定义配送费规则，""表示尚未设置
    // 判断配送与计费规则
    public String message = "";
    /**
     * Supplier counterparts of the three fields above, set in loadData or loadDataMainShop and
     * again when result code 20 comes back.
     */
    public String dispatchCostType_gys, dispatchCost_gys = "", dispatchChargeType_gys;//供应商
    /**
     * Server message toasted when the supplier custom rule is missing at save; it is cleared after
     * the custom fee screen returns code 20.
     */
    public String message_gys = "";

    /**
     * Supplier tier list as JSON text from the custom fee screen. When it is empty at save with
     * charge type "3801", it is rebuilt from bean's supplier tiers and kept for later saves.
     */
    public String jsonarray_gys = "";
    /**
     * Local tier list as JSON text. The save listener declares a local jsonarray for free-shipping
     * ranges, so there this field is reached as DistributionManagementReActivity.this.jsonarray.
     */
    public String jsonarray = "";
    /**
     * Latest server response, replaced on load. onActivityResult writes returned tiers into it,
     * the custom fee screen receives it as the "data" extra, and the save rebuilds tier JSON from
     * it.
     */
    public DistributionManagementBaen bean = new DistributionManagementBaen();
    private Handler mHandler = new Handler();
    /**
     * Local next-day flag as the server string, where "1" means opened; the iscopy save sends it
     * back unchanged.
     */
    public String LocalisTomorrowDispatchFreeFlag;// 本店次日达开通标志
    /**
     * Supplier next-day flag. It is concatenated with "" for the request, so it travels as "true"
     * or "false".
     */
    public boolean SupplierisTomorrowDispatchFreeFlag;// 供应商次日达开通标志

    /**
     * Setup order matters. The find methods fill fields that init, init_gys and the save listeners
     * read, and creatData fills the dialog lists. The load comes last because its response clears
     * listeners set by init and toggles views found earlier.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;

        setContentView(R.layout.activity_distribution_management_re);
        XStatusBarHelper.tintStatusBar(this, getColorFromId(R.color.white), 0);
        XStatusBarHelper.setStatusBarDarkMode(this);

        titlebar = findViewById(R.id.titleBar);
        // The title-bar back button asks for confirmation before finishing; cancelling keeps the
        // screen open, and nothing is saved either way.
        titlebar.getBtn_titleBar_back().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AskDialog.AskHelper helper = new AskDialog.AskHelper(DistributionManagementReActivity.this);
                helper.setTitle("是否取消编辑返回上级界面");
                helper.setContent("");
                helper.setConfirmBtnText("确定");
                helper.setCancelBtnText("取消");
                helper.setCallback(new BaseDialog.DialogBtnCallback() {
                    @Override
                    public void onConfirm(Bundle bundle) {
                        DistributionManagementReActivity.this.finish();
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                helper.showAskDialog();
            }
        });

        findView();
        findView_gys();
        submit();
        init();
        init_gys();
        creatData();
        // For "8802", the local section and its content, the supplier header ll_gys, ll_zhiding
        // and ll_zhiding_365 are hidden, and tv_title_gys is retitled. ll_supplier stays visible
        // and loadDataMainShop fills it.
        if ("8802".equals(CommonData.userType)) {//如果是总店，查看总店配送信息。 且不需要其他操作。
            loadDataMainShop();
            ll_bendian.setVisibility(View.GONE);
            findViewById(R.id.ll_bendian_content).setVisibility(View.GONE);
            TextView tv_peisong = findViewById(R.id.tv_title_gys);
            tv_peisong.setText("总部供货商品配送规则");
            findViewById(R.id.ll_gys).setVisibility(View.GONE);
            findViewById(R.id.ll_zhiding).setVisibility(View.GONE);
            findViewById(R.id.ll_zhiding_365).setVisibility(View.GONE);
        } else {
            // Other users load both sections; type is "0" here.
            loadData(type);
        }



    }

    /**
     * Installs one of two save listeners, chosen by the user type at creation. "8802" posts
     * supplier settings through saveDispatchInfoShops. Others post local settings, plus supplier
     * ones unless iscopy is set, through getUpdateLocalDispatchFree or its _GYS variant. All
     * values are read at click time.
     */
    public final void submit() {
        tv_btn_save = findViewById(R.id.tv_btn_save);
        if ("8802".equals(CommonData.userType)) {
            tv_btn_save.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The head-office save reads the supplier next-day fee, because the supplier
                    // section is the one this user edits.
                    String et_ciri = et_ciri_gys.getText().toString();
                    String PeisongWay = cb_365_gys.isChecked() ? "0" : "1";   //配送方式 0-365配送 1-商家自行配送
                    if (!cb_quanguo_gys.isChecked()) {
                        // A visible opening button means supplier next-day delivery is off, so no
                        // fee is needed. Otherwise, a visible fee area with an empty input blocks
                        // the save.
                        if (tv_kaitong_ciri_gys.getVisibility() == View.VISIBLE) {//次日达设置
                            // 当未设置次日达时,不必填写次日达配送费
                        } else {//已经开通次日达
                            if (findViewById(R.id.ll_peisongguize_gys).getVisibility() == View.VISIBLE && Util.isEmpty(et_ciri)) {
                                ToastUtil.show(DistributionManagementReActivity.this, "请填写次日达配送费");
                                return;
                            }
                        }
                    }
                    // Free type from the checkboxes: not-free gives "0", city-wide gives "1", and
                    // neither checked gives "2".
                    String BaoyouWay = cb_baoyou_no_gys.isChecked() ? "0" : cb_quanguo_gys.isChecked() ? "1" : "2";   //包邮方式 0-不包邮 1-全城包邮 2-指定条件包邮
                    String Dispatchchargetype = "3800";
                    String Dispatchcost;
                    //配送费相关

                    if (cb_365guize_gys.isChecked() || dispatchChargeType_gys.equals("")) {// 365跑腿网计费规则，或自定义尚未设置
                        Dispatchcost = "0";
                    } else if (dispatchChargeType_gys.equals("3801")) {//未保存的自定义收费规则为固定费用
                        Dispatchchargetype = "3801";
                        Dispatchcost = "0";
                    } else {//自定义计费规则
                        Dispatchchargetype = "3802";
                        Dispatchcost = dispatchCost_gys;
                    }
                    String UserPayType = cb_quancheng_gys.isChecked() ? "0" : "1";   // 0 = 用户支付全程配送费。 1 = 用户支付基础配送费，其他费用商家支付。是商家自行配送时字段

                    //超过多少元  多少公里时的跨两地收费
                    if (Dispatchchargetype.equals("3801") && jsonarray_gys.equals("")) {
                        // A tier type is chosen but no JSON has returned from the custom fee
                        // screen. The cost, endEachKm, startOverKm and flag of each stored
                        // supplier tier are copied into fresh beans and serialized, so the saved
                        // tiers are resent unchanged. The text stays in jsonarray_gys for later
                        // saves.
                        List<DistributionManagementBaen.SupplierMapBean.DispatchChargeListBean> data_LocalMapBean = new ArrayList<>();
                        for (int i = 0; i < bean.getSupplierMap().getDispatchChargeList().size(); i++) {
                            DistributionManagementBaen.SupplierMapBean.DispatchChargeListBean temp = new DistributionManagementBaen.SupplierMapBean.DispatchChargeListBean();
                            temp.setCost(bean.getSupplierMap().getDispatchChargeList().get(i).getCost());
                            temp.setEndEachKm(bean.getSupplierMap().getDispatchChargeList().get(i).getEndEachKm());
                            temp.setStartOverKm(bean.getSupplierMap().getDispatchChargeList().get(i).getStartOverKm());
                            temp.setFlag(bean.getSupplierMap().getDispatchChargeList().get(i).getFlag());
                            data_LocalMapBean.add(temp);
                        }
                        // Serializing, parsing back to a JSON array and serializing again yields
                        // the array text sent as the tier parameter; an empty list gives "[]".
                        jsonarray_gys = JSON.parseArray(JSON.toJSONString(data_LocalMapBean)).toJSONString();
                    }


                    // A second next-day check, driven by the server flag rather than by view
                    // visibility. With next-day opened and city-wide free off, an empty fee stops
                    // the save.
                    if (bean.getSupplierMap().getTomorrowDispatchFreeFlag()) {
                        if (!cb_quanguo_gys.isChecked()) {
                            if (et_ciri_gys.getText().toString().equals("")) {
                                ToastUtil.show(DistributionManagementReActivity.this, "请填写次日达配送费");
                                return;
                            }
                        }
                    }

                    // The supplier next-day flag goes as "true" or "false", and the raw
                    // dispatchChargeType_gys is sent beside the derived Dispatchchargetype.
                    MerchantClientApi.getHttpInstance().saveDispatchInfoShops(PeisongWay, BaoyouWay, Dispatchchargetype, Dispatchcost, UserPayType, et_ciri, jsonarray_gys, SupplierisTomorrowDispatchFreeFlag + "", dispatchChargeType_gys).enqueue(new HttpCallBack<String>(DistributionManagementReActivity.this, true) {
                        @Override
                        public void onSuccess(String data, String msgCode, String msgInfo) {
                            // On success, the activity reports ACTIVITY_RESULT_SUC to its caller,
                            // closes and toasts the server message; the empty onFailure leaves the
                            // form open.
                            setResult(ACTIVITY_RESULT_SUC);
                            finish();
                            ToastUtil.show(DistributionManagementReActivity.this, msgInfo);

                        }

                        @Override
                        public void onFailure(HttpFailedData result) {

                        }
                    });


                }
            });
        } else {
            tv_btn_save.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The local variable shares the field's name, so the EditText field is reached
                    // through the outer instance.
                    String et_ciri = DistributionManagementReActivity.this.et_ciri.getText().toString();

                    //    配送方式
                    if (!cb_quanguo.isChecked()) {//如果不是指定全城包邮
                        // Same next-day rule as the head-office branch, applied to the local views
                        // when city-wide free shipping is off.
                        if (tv_kaitong_ciri.getVisibility() == View.VISIBLE) {//次日达设置
                            // 当未设置次日达时,不必填写次日达配送费
                        } else {//已经开通次日达
                            if (findViewById(R.id.ll_peisongguize).getVisibility() == View.VISIBLE && Util.isEmpty(et_ciri)) {
                                ToastUtil.show(DistributionManagementReActivity.this, "请填写次日达配送费");
                                return;
                            }
                        }
                    }
                    String PeisongWay = cb_365.isChecked() ? "0" : "1";   //配送方式 0-365配送 1-商家自行配送
                    // Example: with cb_zhiding checked, the first two boxes are unchecked, giving
                    // "2", which later requires complete range rows.
                    String BaoyouWay = cb_baoyou_no.isChecked() ? "0" : cb_quanguo.isChecked() ? "1" : "2";   //包邮方式 0-不包邮 1-全城包邮 2-指定条件包邮


                    String Dispatchchargetype = "";
                    String Dispatchcost = "";

                    // With the 365 rule, the stored custom settings are ignored, and "3800" is
                    // sent with cost "0".
                    if (cb_365guize.isChecked()) {//选择了365跑腿网计费规则。则dispatchCostType 为 3800。
                        Dispatchchargetype = "3800";
                        Dispatchcost = "0";
                    } else {
                        //3801-可跨两地-收费按跨两地，3802-统一配送费

                        if (dispatchChargeType.equals("")) {//自定义尚未设置
                            // 只有商家自行配送且用户支付全程配送费时可以不设置
                            if (!cb_shangjia.isChecked() || !cb_quancheng.isChecked()) {
                                // An unset custom rule is accepted only with merchant delivery and
                                // the user paying in full. Otherwise the server message is
                                // toasted, and that message is empty after the custom fee screen
                                // has returned.
                                ToastUtil.show(DistributionManagementReActivity.this, message);

                                return;
                            }
                            // That accepted case sends an empty charge type with cost "0".
                            Dispatchchargetype = "";
                            Dispatchcost = "0";


                        } else if (dispatchChargeType.equals("3801")) {//未保存的自定义收费规则为固定费用
                            // Tier rule: the cost is "0" because the tier JSON carries the fees.
                            Dispatchchargetype = "3801";
                            Dispatchcost = "0";
                        } else {//自定义计费规则
                            // Any other stored type sends a fixed cost; for example, dispatchCost
                            // "8" goes out as "3802" with "8".
                            Dispatchchargetype = "3802";
                            Dispatchcost = dispatchCost;
                        }

                    }

                    String UserPayType = cb_quancheng.isChecked() ? "0" : "1";   // 0 = 用户支付全程配送费。 1 = 用户支付基础配送费，其他费用商家支付。是商家自行配送时字段
                    //配送范围和费用 只有选中指定条件包邮才有效
                    String jsonarray = "";
                    // Ranges are built only for conditional free shipping. Otherwise the local
                    // jsonarray stays "" and no range is checked.
                    if (BaoyouWay.equals("2")) {//如果选中指定条件包邮,则需要  包邮信息字段
                        List<DispatchFreeJson> mData_json = new ArrayList<>();
                        // Every range row needs both an amount and a distance, and one empty field
                        // aborts the whole save. Valid rows go out in list order with flag "0".
                        for (int i = 0; i < mData.size(); i++) {
                            if (mData.get(i).getMoney() == null || mData.get(i).getMoney().equals("") || mData.get(i).getKilometre() == null || mData.get(i).getKilometre().equals("")) {
                                ToastUtil.show(DistributionManagementReActivity.this, "指定条件金额不能为空，指定条件公里不能为空");
                                return;
                            }
                            DispatchFreeJson json = new DispatchFreeJson();
                            json.setOrderCostMin(mData.get(i).getMoney());
                            json.setDispatchKmMin(mData.get(i).getKilometre());
                            json.setFlag("0");
                            mData_json.add(json);
                        }


                        // The over-distance pair is appended last with flag "1", so two ranges
                        // plus this pair give three entries flagged 0, 0, 1. An empty amount or
                        // distance aborts the save.
                        if (cb_zhiding.isChecked()) {
                            if (et_chaochu_money.getText().toString().equals("") || et_chaochu_gongli.getText().toString().equals("")) {
                                ToastUtil.show(DistributionManagementReActivity.this, "超出金额不能为空，超出公里数不能为空");
                                return;
                            }

                            DispatchFreeJson json = new DispatchFreeJson();
                            json.setOrderCostMin(et_chaochu_money.getText().toString());
                            json.setDispatchKmMin(et_chaochu_gongli.getText().toString());
                            json.setFlag("1");
                            mData_json.add(json);
                        }
                        // An empty range list serializes to "[]", which both request branches
                        // below turn into "".
                        jsonarray = JSON.parseArray(JSON.toJSONString(mData_json)).toJSONString();
                    }
                    //超过多少元  多少公里时的跨两地收费
                    if (Dispatchchargetype.equals("3801") && DistributionManagementReActivity.this.jsonarray.equals("")) {
                        // Same tier rebuild as the supplier path, but it reads the local map and
                        // stores the text in the jsonarray field.
                        List<DistributionManagementBaen.LocalMapBean.DispatchChargeListBeanX> data_LocalMapBean = new ArrayList<>();
                        for (int i = 0; i < bean.getLocalMap().getDispatchChargeList().size(); i++) {
                            DistributionManagementBaen.LocalMapBean.DispatchChargeListBeanX temp = new DistributionManagementBaen.LocalMapBean.DispatchChargeListBeanX();
                            temp.setCost(bean.getLocalMap().getDispatchChargeList().get(i).getCost());
                            temp.setEndEachKm(bean.getLocalMap().getDispatchChargeList().get(i).getEndEachKm());
                            temp.setStartOverKm(bean.getLocalMap().getDispatchChargeList().get(i).getStartOverKm());
                            temp.setFlag(bean.getLocalMap().getDispatchChargeList().get(i).getFlag());
                            data_LocalMapBean.add(temp);
                        }

                        DistributionManagementReActivity.this.jsonarray = JSON.parseArray(JSON.toJSONString(data_LocalMapBean)).toJSONString();
                    }

                    // A local next-day flag of "1" with city-wide free off requires a fee,
                    // whatever the fee area's visibility.
                    if (bean.getLocalMap().getTomorrowDispatchFreeFlag().equals("1")) {
                        if (!cb_quanguo.isChecked()) {
                            if (DistributionManagementReActivity.this.et_ciri.getText().toString().equals("")) {
                                ToastUtil.show(DistributionManagementReActivity.this, "请填写次日达配送费");
                                return;
                            }
                        }
                    }
                    Call postCall;

                    // Local-only request with first argument "1". "[]" becomes "", so an empty
                    // range list is sent as an empty string.
                    if (iscopy) {//本店和供应商一致。
                        jsonarray = jsonarray.equals("[]") ? "" : jsonarray;
                        postCall = MerchantClientApi.getHttpInstance().getUpdateLocalDispatchFree("1", PeisongWay, BaoyouWay, Dispatchchargetype, Dispatchcost, UserPayType, "", et_ciri, jsonarray, DistributionManagementReActivity.this.jsonarray, DistributionManagementReActivity.this.LocalisTomorrowDispatchFreeFlag, dispatchChargeType, bean.getLocalFlag());
                    } else {
                        // The supplier half repeats the local validation and derivation on the
                        // _gys views and fields, and any failure aborts the combined save.
                        String et_ciri_gys = DistributionManagementReActivity.this.et_ciri_gys.getText().toString();
                        String PeisongWay_gys = cb_365_gys.isChecked() ? "0" : "1";   //配送方式 0-365配送 1-商家自行配送
                        if (!cb_quanguo_gys.isChecked()) {
                            // Supplier next-day check, the same rule as the local one.
                            if (tv_kaitong_ciri_gys.getVisibility() == View.VISIBLE) {//次日达设置
                            } else if (findViewById(R.id.ll_peisongguize_gys).getVisibility() == View.VISIBLE && Util.isEmpty(et_ciri_gys)) {//已经开通次日达
                                ToastUtil.show(DistributionManagementReActivity.this, "请填写次日达配送费");
                                return;
                            }
                        }
                        String BaoyouWay_gys = cb_baoyou_no_gys.isChecked() ? "0" : cb_quanguo_gys.isChecked() ? "1" : "2";   //包邮方式 0-不包邮 1-全城包邮 2-指定条件包邮
                        String Dispatchcost_gys = "";

                        String Dispatchchargetype_gys = "";

                        if (cb_365guize_gys.isChecked()) {//选择了365跑腿网计费规则。则dispatchCostType 为 3800。
                            Dispatchchargetype_gys = "3800";
                            Dispatchcost_gys = "0";
                        } else {//自定义计费规则
                            //3801-可跨两地-收费按跨两地，3802-统一配送费

                            if (dispatchChargeType_gys.equals("")) {//自定义尚未设置
                                // 只有商家自行配送且用户支付全程配送费时可以不设置
                                if (!cb_shangjia_gys.isChecked() || !cb_quancheng_gys.isChecked()) {
                                    // As for the local shop, an unset supplier custom rule passes
                                    // only with supplier merchant delivery and full user pay.
                                    ToastUtil.show(DistributionManagementReActivity.this, message_gys);
                                    return;
                                }
                                Dispatchchargetype_gys = "";
                                Dispatchcost_gys = "0";


                            } else if (dispatchChargeType_gys.equals("3801")) {//未保存的自定义收费规则为固定费用

                                // The tier rule sends cost "0"; the tiers go in jsonarray_gys.
                                Dispatchchargetype_gys = "3801";
                                Dispatchcost_gys = "0";

                            } else {//自定义计费规则
                                Dispatchchargetype_gys = "3802";
                                Dispatchcost_gys = dispatchCost_gys;
                            }

                        }
                        String UserPayType_gys = cb_quancheng_gys.isChecked() ? "0" : "1";   // 0 = 用户支付全程配送费。 1 = 用户支付基础配送费，其他费用商家支付。是商家自行配送时字段

                        //超过多少元  多少公里时的跨两地收费
                        if (Dispatchchargetype_gys.equals("3801") && jsonarray_gys.equals("")) {
                            // Supplier tier rebuild, done the same way as in the head-office
                            // branch.
                            List<DistributionManagementBaen.SupplierMapBean.DispatchChargeListBean> data_LocalMapBean = new ArrayList<>();
                            for (int i = 0; i < bean.getSupplierMap().getDispatchChargeList().size(); i++) {
                                DistributionManagementBaen.SupplierMapBean.DispatchChargeListBean temp = new DistributionManagementBaen.SupplierMapBean.DispatchChargeListBean();
                                temp.setCost(bean.getSupplierMap().getDispatchChargeList().get(i).getCost());
                                temp.setEndEachKm(bean.getSupplierMap().getDispatchChargeList().get(i).getEndEachKm());
                                temp.setStartOverKm(bean.getSupplierMap().getDispatchChargeList().get(i).getStartOverKm());
                                temp.setFlag(bean.getSupplierMap().getDispatchChargeList().get(i).getFlag());
                                data_LocalMapBean.add(temp);
                            }
                            jsonarray_gys = JSON.parseArray(JSON.toJSONString(data_LocalMapBean)).toJSONString();
                        }

                        // Supplier flag check, run on top of the visibility check above.
                        if (bean.getSupplierMap().getTomorrowDispatchFreeFlag()) {
                            if (!cb_quanguo_gys.isChecked()) {
                                if (DistributionManagementReActivity.this.et_ciri_gys.getText().toString().equals("")) {
                                    ToastUtil.show(DistributionManagementReActivity.this, "请填写次日达配送费");
                                    return;
                                }
                            }
                        }
                        jsonarray = jsonarray.equals("[]") ? "" : jsonarray;
                        // Combined request with first argument "0". The local parameters come
                        // first, in the same order as the local-only call, followed by the
                        // supplier ones.
                        postCall = MerchantClientApi.getHttpInstance().getUpdateLocalDispatchFree_GYS("0", PeisongWay, BaoyouWay, Dispatchchargetype, Dispatchcost, UserPayType, "", et_ciri, jsonarray, DistributionManagementReActivity.this.jsonarray, PeisongWay_gys, BaoyouWay_gys, Dispatchchargetype_gys, Dispatchcost_gys, UserPayType_gys, "", et_ciri_gys, jsonarray_gys, SupplierisTomorrowDispatchFreeFlag + "", dispatchChargeType_gys, bean.getLocalFlag());
                    }
                    // Both request variants share this callback: success reports
                    // ACTIVITY_RESULT_SUC, finishes and toasts the server message.
                    postCall.enqueue(new HttpCallBack<String>(DistributionManagementReActivity.this, true) {
                        @Override
                        public void onSuccess(String data, String msgCode, String msgInfo) {
                            setResult(ACTIVITY_RESULT_SUC);
                            finish();
                            ToastUtil.show(DistributionManagementReActivity.this, msgInfo);


                        }

                        @Override
                        public void onFailure(HttpFailedData result) {

                        }
                    });


                }
            });
        }
    }

    /**
     * Builds the help texts for the four question-mark dialogs; both sections use the same lists.
     */
    public final void creatData() {

        DisManagementDialogBaen bean1 = new DisManagementDialogBaen();
        bean1.setTitle("365骑士配送");
        bean1.setContent("即时达订单默认使用365跑腿网骑士配送；当运力不足时，商家也可选择商家自行配送方式配送订单");
        DisManagementDialogBaen bean2 = new DisManagementDialogBaen();
        bean2.setTitle("商家自行配送");
        bean2.setContent("即时达订单默认商家自行配送；当用户选择365骑士配送时，则以365配送计费规则作为计费标准计算配送费");
        mData_peisong.add(bean1);
        mData_peisong.add(bean2);
        //包邮弹窗信息
        DisManagementDialogBaen bean3 = new DisManagementDialogBaen();
        bean3.setTitle("不包邮");
        bean3.setContent("指用户支付全部配送费");
        DisManagementDialogBaen bean4 = new DisManagementDialogBaen();
        bean4.setTitle("全城包邮");
        bean4.setContent("指商家支付全部配送费；选择全城包邮时既包括即时达配送包邮，也包括次日达包邮");
        DisManagementDialogBaen bean5 = new DisManagementDialogBaen();
        bean5.setTitle("指定条件包邮");
        bean5.setContent("根据商家的优惠规则，给予部分配送费优惠\n" +
                "a.不满足包邮条件的订单，按配送费计费规则计算用户配送费\n" +
                "b.满足包邮条件的订单，配送费为包邮\n" +
                "c.满足包邮金额条件但是超过配送距离的，需支付的配送费公式为：全程配送费-符合包邮公里数的配送费");
        mData_baoyou.add(bean3);
        mData_baoyou.add(bean4);
        mData_baoyou.add(bean5);
        //计费规则
        DisManagementDialogBaen bean6 = new DisManagementDialogBaen();
        bean6.setTitle("365跑腿网计费规则");
        bean6.setContent("指商家使用365跑腿网的配送规则计算运费");
        DisManagementDialogBaen bean7 = new DisManagementDialogBaen();
        bean7.setTitle("自定义计费规则");
        bean7.setContent("商家可自定义设置配送费，分为阶梯设置与固定设置两种");
        DisManagementDialogBaen bean8 = new DisManagementDialogBaen();
        bean8.setTitle("次日达配送费");
        bean8.setContent("指用户选择次日达配送时，产生的固定配送费");
        mData_guize.add(bean6);
        mData_guize.add(bean7);
        mData_guize.add(bean8);
        //指定365骑士配送
        DisManagementDialogBaen bean10 = new DisManagementDialogBaen();
        bean10.setTitle("用户支付全程配送费");
        bean10.setContent("用户选择365配送时，用户支付全程配送费");
        DisManagementDialogBaen bean11 = new DisManagementDialogBaen();
        bean11.setTitle("商家支付全程配送费");
        bean11.setContent("用户选择365配送时，商家支付全程配送费");
        mData_zhidingqishi.add(bean10);
        mData_zhidingqishi.add(bean11);
    }

    /**
     * Binds the local-section views and attaches the price watcher to the next-day fee and the two
     * over-distance inputs. It must run before init, which sets listeners on these fields.
     */
    public final void findView() {
        tv_add_baoyou = findViewById(R.id.tv_add_baoyou);
        tv_peisongguize = findViewById(R.id.tv_peisongguize);
        iv_shangjia_peisong_web = findViewById(R.id.iv_shangjia_peisong_web);
        iv_baoyou_web = findViewById(R.id.iv_baoyou_web);
        iv_jifeiguize_web = findViewById(R.id.iv_jifeiguize_web);
        iv_zhiding365_web = findViewById(R.id.iv_zhiding365_web);
        tv_kaitong_ciri = findViewById(R.id.tv_kaitong_ciri);
        ll_bendian = findViewById(R.id.ll_bendian);
        ll_supplier = findViewById(R.id.ll_supplier);
        ll_gys = findViewById(R.id.ll_gys);
        ll_peisongguize = findViewById(R.id.ll_peisongguize);

        tv_jishi = findViewById(R.id.tv_jishi);
        tv_shezhi = findViewById(R.id.tv_shezhi);


        et_ciri = findViewById(R.id.et_ciri);//次日达
        setPricePoint(et_ciri);
        ll_add_baoyou = findViewById(R.id.ll_add_baoyou);
        ll_fanwei = findViewById(R.id.ll_fanwei);
        // Scroll container that specificationAnim moves as range rows grow or shrink.
        scrollView_addGoods = findViewById(R.id.sv);

        //默认配送方式
        ll_365 = findViewById(R.id.ll_365);//365跑腿
        tv_365 = findViewById(R.id.tv_365);
        cb_365 = findViewById(R.id.cb_365);
        ll_shangjia = findViewById(R.id.ll_shangjia);//商家自行配送
        tv_shangjia = findViewById(R.id.tv_shangjia);
        cb_shangjia = findViewById(R.id.cb_shangjia);
        ll_zhiding_365 = findViewById(R.id.ll_zhiding_365);//使用365配送时候的编辑模式
        tv_zhiding_365_tip = findViewById(R.id.tv_zhiding_365_tip);

        //包邮方式
        ll_baoyou_no = findViewById(R.id.ll_baoyou_no);//不包邮
        tv_baoyou_no = findViewById(R.id.tv_baoyou_no);
        cb_baoyou_no = findViewById(R.id.cb_baoyou_no);
        ll_quanguo = findViewById(R.id.ll_quanguo);//全城包邮
        tv_quanguo = findViewById(R.id.tv_quanguo);
        cb_quanguo = findViewById(R.id.cb_quanguo);
        ll_zhiding = findViewById(R.id.ll_zhiding);//指定条件包邮
        tv_zhiding = findViewById(R.id.tv_zhiding);
        cb_zhiding = findViewById(R.id.cb_zhiding);
        ll_baoyou_list = findViewById(R.id.ll_baoyou_list);//包邮列表
        ll_quancheng = findViewById(R.id.ll_quancheng);//选择全程配送时
        tv_quancheng = findViewById(R.id.tv_quancheng);
        cb_quancheng = findViewById(R.id.cb_quancheng);

        //配送费
        ll_bufen = findViewById(R.id.ll_bufen);//用户支付部分配送费
        tv_bufen = findViewById(R.id.tv_bufen);
        cb_bufen = findViewById(R.id.cb_bufen);
        //计费规则
        ll_365guize = findViewById(R.id.ll_365guize);//365跑腿网计费规则
        tv_365guize = findViewById(R.id.tv_365guize);
        cb_365guize = findViewById(R.id.cb_365guize);

        //自定义计费规则
        ll_guize = findViewById(R.id.ll_guize);//自定义计费规则
        tv_guize = findViewById(R.id.tv_guize);
        cb_guize = findViewById(R.id.cb_guize);

        et_chaochu_gongli = findViewById(R.id.et_chaochu_gongli);
        setPricePoint(et_chaochu_gongli);
        et_chaochu_money = findViewById(R.id.et_chaochu_money);
        setPricePoint(et_chaochu_money);

    }

    /**
     * Binds the supplier views. No conditional free-shipping row or range list is bound here, so
     * the supplier save reads free type "2" whenever both supplier free-shipping boxes are
     * unchecked.
     */
    public final void findView_gys() {

        tv_peisongguize_gys = findViewById(R.id.tv_peisongguize_gys);
        iv_shangjia_peisong_web_gys = findViewById(R.id.iv_shangjia_peisong_web_gys);
        iv_baoyou_web_gys = findViewById(R.id.iv_baoyou_web_gys);
        iv_jifeiguize_web_gys = findViewById(R.id.iv_jifeiguize_web_gys);
        iv_zhiding365_web_gys = findViewById(R.id.iv_zhiding365_web_gys);
        tv_kaitong_ciri_gys = findViewById(R.id.tv_kaitong_ciri_gys);
        tv_shezhi_gys = findViewById(R.id.tv_shezhi_gys);
        et_ciri_gys = findViewById(R.id.et_ciri_gys);//次日达
        setPricePoint(et_ciri_gys);
        ll_peisongguize_gys = findViewById(R.id.ll_peisongguize_gys);
        tv_jishi_gys = findViewById(R.id.tv_jishi_gys);

        //默认配送方式
        ll_365_gys = findViewById(R.id.ll_365_gys);//365跑腿
        tv_365_gys = findViewById(R.id.tv_365_gys);
        cb_365_gys = findViewById(R.id.cb_365_gys);
        ll_shangjia_gys = findViewById(R.id.ll_shangjia_gys);//商家自行配送
        tv_shangjia_gys = findViewById(R.id.tv_shangjia_gys);
        cb_shangjia_gys = findViewById(R.id.cb_shangjia_gys);
        ll_zhiding_365_gys = findViewById(R.id.ll_zhiding_365_gys);//使用365配送时候的编辑模式
        tv_zhiding_365_tip_gys = findViewById(R.id.tv_zhiding_365_tip_gys);


        //包邮方式
        ll_baoyou_no_gys = findViewById(R.id.ll_baoyou_no_gys);//不包邮
        tv_baoyou_no_gys = findViewById(R.id.tv_baoyou_no_gys);
        cb_baoyou_no_gys = findViewById(R.id.cb_baoyou_no_gys);
        ll_quanguo_gys = findViewById(R.id.ll_quanguo_gys);//全城包邮
        tv_quanguo_gys = findViewById(R.id.tv_quanguo_gys);
        cb_quanguo_gys = findViewById(R.id.cb_quanguo_gys);

        ll_quancheng_gys = findViewById(R.id.ll_quancheng_gys);//选择全程配送时
        tv_quancheng_gys = findViewById(R.id.tv_quancheng_gys);
        cb_quancheng_gys = findViewById(R.id.cb_quancheng_gys);

        //配送费
        ll_bufen_gys = findViewById(R.id.ll_bufen_gys);//用户支付部分配送费
        tv_bufen_gys = findViewById(R.id.tv_bufen_gys);
        cb_bufen_gys = findViewById(R.id.cb_bufen_gys);


        //计费规则
        ll_365guize_gys = findViewById(R.id.ll_365guize_gys);//365跑腿网计费规则
        tv_365guize_gys = findViewById(R.id.tv_365guize_gys);
        cb_365guize_gys = findViewById(R.id.cb_365guize_gys);

        //自定义计费规则
        ll_guize_gys = findViewById(R.id.ll_guize_gys);//自定义计费规则
        tv_guize_gys = findViewById(R.id.tv_guize_gys);
        cb_guize_gys = findViewById(R.id.cb_guize_gys);

    }


    /**
     * Wires the local section's listeners; loadData may later replace some of them, such as the
     * header and the 365 row.
     */
    public final void init() {
        // 判断是不是行程账号，若是，不显示供应商
        if (CommonData.isTravelAccount()) {
            // Travel accounts do not see the supplier header.
            ll_gys.setVisibility(View.GONE);
        }

        // Opens the delivery rule page by its "deliveryRule" key.
        tv_peisongguize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HttpUtils.getUrlLink(DistributionManagementReActivity.this, "deliveryRule", "365配送规则");
            }
        });

        // Next-day opening is configured on GetOrderConfigureActivity.
        tv_kaitong_ciri.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(DistributionManagementReActivity.this, GetOrderConfigureActivity.class));
            }
        });
        iv_shangjia_peisong_web.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                DistributionManagementDialog dialog = new DistributionManagementDialog(DistributionManagementReActivity.this, mData_peisong, "默认配送方式", "默认配送方式指即时达配送的默认配送，分为365配送与商家自行配送两种");
                dialog.show();
            }
        });

        iv_baoyou_web.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                DistributionManagementDialog dialog = new DistributionManagementDialog(DistributionManagementReActivity.this, mData_baoyou, "包邮方式", "包邮方式分为三种：不包邮、全城包邮、指定条件包邮三种");
                dialog.show();
            }
        });

        iv_jifeiguize_web.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DistributionManagementDialog dialog = new DistributionManagementDialog(DistributionManagementReActivity.this, mData_guize, "配送费计费规则", "配送费计算规则分为365跑腿网计费规则与自定义计费规则");
                dialog.show();
            }
        });

        iv_zhiding365_web.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DistributionManagementDialog dialog = new DistributionManagementDialog(DistributionManagementReActivity.this, mData_zhidingqishi, "用户指定365骑士配送", "默认商家配送时，用户可选择365配送，计费规则为365计费规则");
                dialog.show();
            }
        });

        // While iscopy is true, the local section cannot be collapsed. Otherwise a click hides or
        // shows ll_bendian_content and rotates the arrow to 180 or back to 0.
        ll_bendian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!iscopy) {
                    if (bendianShow) {//正在显示配送信息,即将隐藏
                        bendianShow = false;
                        findViewById(R.id.iv_bendian_tuggle).animate().rotation(180);
                        findViewById(R.id.ll_bendian_content).setVisibility(View.GONE);
                    } else {
                        bendianShow = true;
                        findViewById(R.id.iv_bendian_tuggle).animate().rotation(0);
                        findViewById(R.id.ll_bendian_content).setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        // The supplier header toggles ll_supplier the same way, with no iscopy check.
        ll_gys.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (gysShow) {//正在显示配送信息,即将隐藏
                    gysShow = false;
                    findViewById(R.id.iv_gys_tuggle).animate().rotation(180);
                    ll_supplier.setVisibility(View.GONE);
                } else {
                    gysShow = true;
                    findViewById(R.id.iv_gys_tuggle).animate().rotation(0);
                    ll_supplier.setVisibility(View.VISIBLE);
                }
            }
        });

        ll_add_baoyou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Adding stops at five ranges; the new row's index follows the last row's, so no
                // two rows share one after a delete.
                if (mData.size() == 5)
                    return;
                // Example: rows indexed 0, 1 and 3 yield a new index of 4; an empty list yields 0.
                addNewView(mData.isEmpty() ? 0 : Integer.parseInt(mData.get(mData.size() - 1).getIndex()) + 1);
            }
        });

        // These row clicks go to helpers that keep each checkbox pair exclusive; loadData removes
        // the 365 listeners when 365 is not opened.
        ll_365.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                peisong_365();
            }
        });


        ll_shangjia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                peisong_shangjia();
            }
        });


        ll_baoyou_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                baoyou_no();
            }
        });


        ll_quanguo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                baoyou_quancheng();
            }
        });


        ll_zhiding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                baoyou_zhiding();
            }
        });

        ll_quancheng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                peisong_quancheng();
            }
        });


        ll_bufen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                peisong_bufen();
            }
        });


        ll_365guize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                guize_365();
            }
        });

        ll_guize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                guize_zidingyi();
            }
        });
        // Custom fee setup for the local shop. It passes type "0", the current cost and charge
        // type, and the whole bean, with request code 10; onActivityResult reads the answer by
        // result code.
        tv_shezhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DistributionManagementReActivity.this, CustomDistributionFeeActivity.class);
                intent.putExtra("type", "0");
                intent.putExtra("dispatchCost", dispatchCost);
                intent.putExtra("dispatchChargeType", dispatchChargeType);

                intent.putExtra("data", bean);
                startActivityForResult(intent, 10);
            }
        });


    }

    /**
     * Supplier mirror of init, without the range list, the conditional free option or the header
     * toggles, which init sets.
     */
    public final void init_gys() {

        tv_peisongguize_gys.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HttpUtils.getUrlLink(DistributionManagementReActivity.this, "deliveryRule", "365配送规则");
            }
        });
        tv_kaitong_ciri_gys.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(DistributionManagementReActivity.this, GetOrderConfigureActivity.class));
            }
        });
        iv_shangjia_peisong_web_gys.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                DistributionManagementDialog dialog = new DistributionManagementDialog(DistributionManagementReActivity.this, mData_peisong, "默认配送方式", "默认配送方式指即时达配送的默认配送，分为365配送与商家自行配送两种");
                dialog.show();
            }
        });

        iv_baoyou_web_gys.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                DistributionManagementDialog dialog = new DistributionManagementDialog(DistributionManagementReActivity.this, mData_baoyou, "包邮方式", "包邮方式分为三种：不包邮、全城包邮、指定条件包邮三种");
                dialog.show();
            }
        });

        iv_jifeiguize_web_gys.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DistributionManagementDialog dialog = new DistributionManagementDialog(DistributionManagementReActivity.this, mData_guize, "配送费计费规则", "配送费计算规则分为365跑腿网计费规则与自定义计费规则");
                dialog.show();
            }
        });

        iv_zhiding365_web_gys.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                DistributionManagementDialog dialog = new DistributionManagementDialog(DistributionManagementReActivity.this, mData_zhidingqishi, "用户指定365骑士配送", "默认商家配送时，用户可选择365配送，计费规则为365计费规则");
                dialog.show();


            }
        });

        ll_365_gys.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                peisong_365_gys();
            }
        });


        ll_shangjia_gys.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                peisong_shangjia_gys();
            }
        });


        ll_baoyou_no_gys.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                baoyou_no_gys();
            }
        });


        ll_quanguo_gys.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                baoyou_quancheng_gys();
            }
        });

        ll_quancheng_gys.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                peisong_quancheng_gys();
            }
        });


        ll_bufen_gys.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                peisong_bufen_gys();
            }
        });


        ll_365guize_gys.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                guize_365_gys();
            }
        });

        ll_guize_gys.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                guize_zidingyi_gys();
            }
        });
        // Supplier custom fee setup: type "1", extras named with the _gys suffix, and request code
        // 20.
        tv_shezhi_gys.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DistributionManagementReActivity.this, CustomDistributionFeeActivity.class);
                intent.putExtra("type", "1");
                intent.putExtra("dispatchCost_gys", dispatchCost_gys);
                intent.putExtra("dispatchChargeType_gys", dispatchChargeType_gys);

                intent.putExtra("data", bean);
                startActivityForResult(intent, 20);
            }
        });


    }

    /**
     * Selects 365 delivery for the local shop. It checks cb_365, clears cb_shangjia, colors the
     * chosen label main_font and the other gray_font, and hides the user-pay block shown under
     * merchant self-delivery.
     */
    public void peisong_365() {
        tv_365.setTextColor(getResources().getColor(R.color.main_font));
        tv_shangjia.setTextColor(getResources().getColor(R.color.gray_font));
        cb_365.setChecked(true);
        cb_365.setTextColor(getResources().getColor(R.color.main_font));
        cb_shangjia.setChecked(false);
        cb_shangjia.setTextColor(getResources().getColor(R.color.gray_font));
        ll_zhiding_365.setVisibility(View.GONE);
        tv_zhiding_365_tip.setVisibility(View.GONE);
    }

    /**
     * Supplier version of peisong_365.
     */
    public void peisong_365_gys() {
        tv_365_gys.setTextColor(getResources().getColor(R.color.main_font));
        tv_shangjia_gys.setTextColor(getResources().getColor(R.color.gray_font));
        cb_365_gys.setChecked(true);
        cb_365_gys.setTextColor(getResources().getColor(R.color.main_font));
        cb_shangjia_gys.setChecked(false);
        cb_shangjia_gys.setTextColor(getResources().getColor(R.color.gray_font));
        ll_zhiding_365_gys.setVisibility(View.GONE);
        tv_zhiding_365_tip_gys.setVisibility(View.GONE);
    }

    /**
     * Selects merchant self-delivery and shows the user-pay block and its tip; peisong_quancheng
     * or peisong_bufen sets the tip text.
     */
    public void peisong_shangjia() {
        tv_365.setTextColor(getResources().getColor(R.color.gray_font));
        tv_shangjia.setTextColor(getResources().getColor(R.color.main_font));
        cb_365.setChecked(false);
        cb_365.setTextColor(getResources().getColor(R.color.gray_font));
        cb_shangjia.setChecked(true);
        cb_shangjia.setTextColor(getResources().getColor(R.color.main_font));
        ll_zhiding_365.setVisibility(View.VISIBLE);
        tv_zhiding_365_tip.setVisibility(View.VISIBLE);
    }

    public void peisong_shangjia_gys() {
        tv_365_gys.setTextColor(getResources().getColor(R.color.gray_font));
        tv_shangjia_gys.setTextColor(getResources().getColor(R.color.main_font));
        cb_365_gys.setChecked(false);
        cb_365_gys.setTextColor(getResources().getColor(R.color.gray_font));
        cb_shangjia_gys.setChecked(true);
        cb_shangjia_gys.setTextColor(getResources().getColor(R.color.main_font));
        ll_zhiding_365_gys.setVisibility(View.VISIBLE);
        tv_zhiding_365_tip_gys.setVisibility(View.VISIBLE);
    }

    /**
     * Not-free mode checks cb_baoyou_no, clears the other two, hides the range list and shows the
     * next-day fee area that the save's next-day check looks at.
     */
    public void baoyou_no() {
        tv_baoyou_no.setTextColor(getResources().getColor(R.color.main_font));
        cb_baoyou_no.setChecked(true);
        tv_quanguo.setTextColor(getResources().getColor(R.color.gray_font));
        cb_quanguo.setChecked(false);
        tv_zhiding.setTextColor(getResources().getColor(R.color.gray_font));
        cb_zhiding.setChecked(false);
        ll_baoyou_list.setVisibility(View.GONE);
        ll_peisongguize.setVisibility(View.VISIBLE);//配送到本店时，开通次日达，修改超出范围配送方式
        tv_jishi.setVisibility(View.VISIBLE);//超过配送范围，
    }


    /**
     * Supplier not-free mode. With no conditional option here, it toggles two boxes.
     */
    public void baoyou_no_gys() {
        tv_baoyou_no_gys.setTextColor(getResources().getColor(R.color.main_font));
        cb_baoyou_no_gys.setChecked(true);
        tv_quanguo_gys.setTextColor(getResources().getColor(R.color.gray_font));
        cb_quanguo_gys.setChecked(false);


        ll_peisongguize_gys.setVisibility(View.VISIBLE);//配送到本店时，开通次日达，修改超出范围配送方式
        tv_jishi_gys.setVisibility(View.VISIBLE);//超过配送范围，
    }

    /**
     * City-wide free mode hides the range list and the next-day fee area, and the save skips
     * next-day fee checks while cb_quanguo is checked.
     */
    public void baoyou_quancheng() {
        tv_baoyou_no.setTextColor(getResources().getColor(R.color.gray_font));
        cb_baoyou_no.setChecked(false);
        tv_quanguo.setTextColor(getResources().getColor(R.color.main_font));
        cb_quanguo.setChecked(true);
        tv_zhiding.setTextColor(getResources().getColor(R.color.gray_font));
        cb_zhiding.setChecked(false);
        ll_baoyou_list.setVisibility(View.GONE);
        ll_peisongguize.setVisibility(View.GONE);
        tv_jishi.setVisibility(View.GONE);

    }

    /**
     * Supplier city-wide free mode, which also hides its next-day fee area.
     */
    public void baoyou_quancheng_gys() {
        tv_baoyou_no_gys.setTextColor(getResources().getColor(R.color.gray_font));
        cb_baoyou_no_gys.setChecked(false);
        tv_quanguo_gys.setTextColor(getResources().getColor(R.color.main_font));
        cb_quanguo_gys.setChecked(true);


        ll_peisongguize_gys.setVisibility(View.GONE);
        tv_jishi_gys.setVisibility(View.GONE);
    }

    /**
     * Conditional free mode shows the range list and the next-day area. The save then demands
     * complete range rows and, with cb_zhiding checked, the over-distance pair.
     */
    public void baoyou_zhiding() {
        tv_baoyou_no.setTextColor(getResources().getColor(R.color.gray_font));
        cb_baoyou_no.setChecked(false);
        tv_quanguo.setTextColor(getResources().getColor(R.color.gray_font));
        cb_quanguo.setChecked(false);
        tv_zhiding.setTextColor(getResources().getColor(R.color.main_font));
        cb_zhiding.setChecked(true);
        ll_baoyou_list.setVisibility(View.VISIBLE);
        ll_peisongguize.setVisibility(View.VISIBLE);
        tv_jishi.setVisibility(View.VISIBLE);
    }

    /**
     * User pays the full fee: checks cb_quancheng, clears cb_bufen, switches the tip to the
     * user-pays text, and makes UserPayType "0".
     */
    public void peisong_quancheng() {
        tv_quancheng.setTextColor(getResources().getColor(R.color.main_font));
        cb_quancheng.setChecked(true);
        tv_bufen.setTextColor(getResources().getColor(R.color.gray_font));
        cb_bufen.setChecked(false);
        tv_zhiding_365_tip.setText("注：当用户选择365骑士配送，配送费由用户支付（以365计费规则为准）；如遇到夜间配送、天气等产生的溢价，需要用户承担；");
    }

    public void peisong_quancheng_gys() {
        tv_quancheng_gys.setTextColor(getResources().getColor(R.color.main_font));
        cb_quancheng_gys.setChecked(true);
        tv_bufen_gys.setTextColor(getResources().getColor(R.color.gray_font));
        cb_bufen_gys.setChecked(false);
        tv_zhiding_365_tip_gys.setText("注：当用户选择365骑士配送，配送费由用户支付（以365计费规则为准）；如遇到夜间配送、天气等产生的溢价，需要用户承担；");
    }

    /**
     * Merchant pays: the reverse of the pair, with the tip switched to the merchant-pays text and
     * UserPayType "1".
     */
    public void peisong_bufen() {
        tv_quancheng.setTextColor(getResources().getColor(R.color.gray_font));
        cb_quancheng.setChecked(false);
        tv_bufen.setTextColor(getResources().getColor(R.color.main_font));
        cb_bufen.setChecked(true);
        tv_zhiding_365_tip.setText("注：当用户选择365骑士配送，配送费由商家支付（以365计费规则为准）；如遇到夜间配送、天气等产生的溢价，需要商家承担；");
    }

    public void peisong_bufen_gys() {
        tv_quancheng_gys.setTextColor(getResources().getColor(R.color.gray_font));
        cb_quancheng_gys.setChecked(false);
        tv_bufen_gys.setTextColor(getResources().getColor(R.color.main_font));
        cb_bufen_gys.setChecked(true);
        tv_zhiding_365_tip_gys.setText("注：当用户选择365骑士配送，配送费由商家支付（以365计费规则为准）；如遇到夜间配送、天气等产生的溢价，需要商家承担；");
    }

    /**
     * 365 fee rule: the save then sends "3800" with cost "0", ignoring the stored custom rule.
     */
    public void guize_365() {
        tv_365guize.setTextColor(getResources().getColor(R.color.main_font));
        cb_365guize.setChecked(true);
        tv_guize.setTextColor(getResources().getColor(R.color.gray_font));
        cb_guize.setChecked(false);
    }

    public void guize_365_gys() {
        tv_365guize_gys.setTextColor(getResources().getColor(R.color.main_font));
        cb_365guize_gys.setChecked(true);
        tv_guize_gys.setTextColor(getResources().getColor(R.color.gray_font));
        cb_guize_gys.setChecked(false);
    }

    /**
     * Custom fee rule: the save then uses dispatchChargeType and dispatchCost, which come from the
     * server or from the custom fee screen.
     */
    public void guize_zidingyi() {
        tv_365guize.setTextColor(getResources().getColor(R.color.gray_font));
        cb_365guize.setChecked(false);
        tv_guize.setTextColor(getResources().getColor(R.color.main_font));
        cb_guize.setChecked(true);
    }

    public void guize_zidingyi_gys() {
        tv_365guize_gys.setTextColor(getResources().getColor(R.color.gray_font));
        cb_365guize_gys.setChecked(false);
        tv_guize_gys.setTextColor(getResources().getColor(R.color.main_font));
        cb_guize_gys.setChecked(true);
    }

    /**
     * Adds a blank range row with the given index. It inflates the row, wires delete and two input
     * watchers, appends a matching DistributionBaen to mData, then animates the row in. Callers
     * pass an index above any in use, so tags stay unique.
     */
    public void addNewView(int index) {
        final View view = LayoutInflater.from(this).inflate(R.layout.item_peisongfanwei, null);
        // The tag is the row's index and links the view to its DistributionBaen: removal and the
        // text watchers match it against getIndex().
        view.setTag(index);
        final EditText et_money = view.findViewById(R.id.et_money);
        final EditText et_gongli = view.findViewById(R.id.et_gongli);
        ImageView iv_delte = view.findViewById(R.id.iv_delte);
        // Index 0 hides its delete icon, which keeps the first row in place.
        if (index == 0) {
            iv_delte.setVisibility(View.INVISIBLE);
        }
        // Delete removes the entry whose index equals the tag and re-enables the add button below
        // five. It then animates the row out, and the view leaves ll_fanwei when that animation
        // ends.
        iv_delte.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (int i = 0; i < mData.size(); i++) {
                    if (mData.get(i).getIndex().equals(view.getTag().toString())) {
                        mData.remove(i);
                    }
                }
                if (mData.size() < 5) {
                    tv_add_baoyou.setTextColor(getResources().getColor(R.color.theme_color));
                    tv_add_baoyou.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_addto), null, null, null);
                }

                // Uses the height measured when the row was added.
                specificationAnim(false, view.getMeasuredHeight(), view, scrollView_addGoods);

            }
        });
        et_money.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The view tag is matched against each entry's index, so each edit writes to the
                // entry this row was added with.
                DistributionBaen item = findRange(view.getTag());
                if (item != null) {
                    item.setMoney(et_money.getText().toString());
                }
            }

            // Normalizes the amount to at most one decimal place and five characters without a
            // point. A lone "." becomes "0.", and a leading zero not followed by a point collapses
            // to "0". For example, "12.345" becomes "12.3", "123456" becomes "12345", and "07"
            // becomes "0". Each replace fires the watchers again, and the recursion ends once the
            // text is valid.
            @Override
            public void afterTextChanged(Editable s) {
                String s1 = s.toString();
                // 判断小数点后一位的数字的长度
                if (s1.contains("."))
                {
                    // The six-character length filter set in both branches applies to later input.
                    et_money.setFilters(new InputFilter[] { new InputFilter.LengthFilter(6) });
                    if (s1.length() - 1 - s1.indexOf(".") > 1)
                    {
                        s1 = s1.substring(0, s1.indexOf(".") + 1 + 1);
                        s.replace(0, s.length(), s1.trim());
                    }
                }else {
                    et_money.setFilters(new InputFilter[] { new InputFilter.LengthFilter(6) });

                    if (s1.length() > 5)
                    {
                        s1 = s1.substring(0, 5);
                        s.replace(0, s.length(), s1.trim());
                    }
                }
                // 判断"."在有效位置
                if (s1.trim().equals(".")) {
                    s1 = "0" + s1;
                    s.replace(0, s.length(), s1.trim());
                }
                // 判断输入第一位是"0"
                if (s1.startsWith("0") && s1.trim().length() > 1) {
                    if (!s1.substring(1, 2).equals(".")) {
                        s.replace(0, s.length(), "0");
                    }
                }
                watcher = this;
            }
        });
        et_gongli.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Distance edits are stored through the same tag-to-index lookup as the amount.
                DistributionBaen item = findRange(view.getTag());
                if (item != null) {
                    item.setKilometre(et_gongli.getText().toString());
                }
            }

            // Distance follows the amount rules, but with a four-character limit without a point
            // and filters of six characters with a point or five without. For example, "12345"
            // becomes "1234" and "3.25" becomes "3.2".
            @Override
            public void afterTextChanged(Editable s) {

                String s1 = s.toString();
                // 判断小数点后一位的数字的长度
                if (s1.contains("."))
                {
                    et_gongli.setFilters(new InputFilter[] { new InputFilter.LengthFilter(6) });
                    if (s1.length() - 1 - s1.indexOf(".") > 1)
                    {
                        s1 = s1.substring(0, s1.indexOf(".") + 1 + 1);
                        s.replace(0, s.length(), s1.trim());
                    }
                }else {
                    et_gongli.setFilters(new InputFilter[] { new InputFilter.LengthFilter(5) });

                    if (s1.length() > 4)
                    {
                        s1 = s1.substring(0, 4);
                        s.replace(0, s.length(), s1.trim());
                    }
                }

                // 判断"."在有效位置
                if (s1.trim().equals(".")) {
                    s1 = "0" + s1;
                    s.replace(0, s.length(), s1.trim());
                }
                // 判断输入第一位是"0"
                if (s1.startsWith("0") && s1.trim().length() > 1) {
                    if (!s1.substring(1, 2).equals(".")) {
                        s.replace(0, s.length(), "0");
                    }
                }
                watcher = this;
            }
        });
        // This local bean shadows the response field. Its empty amount and distance make the save
        // reject the row until both are typed.
        DistributionBaen bean = new DistributionBaen();
        bean.setKilometre("");
        bean.setMoney("");
        bean.setIndex(index + "");
        mData.add(bean);
        ll_fanwei.addView(view);
        // measure(0, 0) passes unspecified specs, giving the row's natural height for the grow
        // animation.
        view.measure(0, 0);
        specificationAnim(true, view.getMeasuredHeight(), view, scrollView_addGoods);

        // At five rows, the add button turns gray and loses its icon, and the size check in init
        // then ignores its clicks.
        if (mData.size() == 5) {
            tv_add_baoyou.setTextColor(getResources().getColor(R.color.gray_9));
            tv_add_baoyou.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }

    }

    /**
     * Rebuilds a row for an entry already in mData, so nothing is appended. index serves as both
     * list position and tag, which holds because loadData renumbers indices to positions right
     * before calling it.
     */
    public void addView(int index) {
        final View view = LayoutInflater.from(this).inflate(R.layout.item_peisongfanwei, null);
        view.setTag(index);
        final EditText et_money = view.findViewById(R.id.et_money);
        final EditText et_gongli = view.findViewById(R.id.et_gongli);
        ImageView iv_delte = view.findViewById(R.id.iv_delte);
        // The text is set before the watchers are attached, so server values appear unnormalized
        // and unfiltered until edited.
        et_money.setText(mData.get(index).getMoney());
        et_gongli.setText(mData.get(index).getKilometre());
        if (index == 0) {
            iv_delte.setVisibility(View.INVISIBLE);
        }
        iv_delte.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                for (int i = 0; i < mData.size(); i++) {
                    // The tag is compared as its Integer value plus "", the same string that
                    // addNewView's delete gets from toString.
                    if (mData.get(i).getIndex().equals((Integer) view.getTag() + "")) {
                        mData.remove(i);
                    }
                }
                if (mData.size() < 5) {
                    tv_add_baoyou.setTextColor(getResources().getColor(R.color.theme_color));
                    tv_add_baoyou.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_addto), null, null, null);
                }

                specificationAnim(false, view.getMeasuredHeight(), view, scrollView_addGoods);
            }
        });
        et_money.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                DistributionBaen item = findRange(view.getTag());
                if (item != null) {
                    item.setMoney(et_money.getText().toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                String s1 = s.toString();
                // 判断小数点后一位的数字的长度
                if (s1.contains(".")) {
                    // Same normalization as addNewView's amount, but with a seven-character
                    // filter.
                    et_money.setFilters(new InputFilter[]{new InputFilter.LengthFilter(7)});
                    if (s1.length() - 1 - s1.indexOf(".") > 1) {
                        s1 = s1.substring(0, s1.indexOf(".") + 1 + 1);
                        s.replace(0, s.length(), s1.trim());
                    }
                } else {
                    et_money.setFilters(new InputFilter[]{new InputFilter.LengthFilter(7)});

                    if (s1.length() > 5) {
                        s1 = s1.substring(0, 5);
                        s.replace(0, s.length(), s1.trim());
                    }
                }
                // 判断"."在有效位置
                if (s1.trim().equals(".")) {
                    s1 = "0" + s1;
                    s.replace(0, s.length(), s1.trim());
                }
                // 判断输入第一位是"0"
                if (s1.startsWith("0") && s1.trim().length() > 1) {
                    if (!s1.substring(1, 2).equals(".")) {
                        s.replace(0, s.length(), "0");
                    }
                }
                watcher = this;
            }
        });
        et_gongli.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                DistributionBaen item = findRange(view.getTag());
                if (item != null) {
                    item.setKilometre(et_gongli.getText().toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

                String s1 = s.toString();
                // 判断小数点后一位的数字的长度
                if (s1.contains(".")) {
                    // Distance here takes a five-character filter and is cut to three characters
                    // without a point; for example, "1234" becomes "123".
                    et_gongli.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});
                    if (s1.length() - 1 - s1.indexOf(".") > 1) {
                        s1 = s1.substring(0, s1.indexOf(".") + 1 + 1);
                        s.replace(0, s.length(), s1.trim());
                    }
                } else {
                    et_gongli.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});

                    if (s1.length() > 3) {
                        s1 = s1.substring(0, 3);
                        s.replace(0, s.length(), s1.trim());
                    }
                }

                // 判断"."在有效位置
                if (s1.trim().equals(".")) {
                    s1 = "0" + s1;
                    s.replace(0, s.length(), s1.trim());
                }
                // 判断输入第一位是"0"
                if (s1.startsWith("0") && s1.trim().length() > 1) {
                    if (!s1.substring(1, 2).equals(".")) {
                        s.replace(0, s.length(), "0");
                    }
                }
                watcher = this;
            }
        });

        // No mData entry is added here; the row is attached and grown in the same way as a new
        // one.
        ll_fanwei.addView(view);
        view.measure(0, 0);
        specificationAnim(true, view.getMeasuredHeight(), view, scrollView_addGoods);
    }

    /**
     * Animates a range row in or out over 300 ms by driving its height, and scrolls the container
     * on each frame by the row's change in height since the last frame.
     */
    public final void specificationAnim(boolean isShow, int height, final View itemView, final ScrollView scrollView) {
        // Growing: the row starts transparent, its height climbs from 0 to the measured height,
        // and it fades in over 100 ms once that height is reached.
        if (isShow) {
            itemView.setAlpha(0);
            ValueAnimator animator = ValueAnimator.ofInt(0, height);
            animator.setDuration(300);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                // last holds the previous frame's height, so scrollBy gets the change. Frames at
                // 0, 40 and 90 scroll by 0, 40 and 50, keeping the growing row in view.
                int last = 0;
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int value = (int) animation.getAnimatedValue();
                    // The cast needs the row's parent to be a LinearLayout, as ll_fanwei is.
                    LinearLayout.LayoutParams frameParams = (LinearLayout.LayoutParams) itemView.getLayoutParams(); //取控件当前的布局参数
                    frameParams.height = value;
                    itemView.setLayoutParams(frameParams);
                    scrollView.scrollBy(0, value - last);
                    last = value;
                }
            });
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    ObjectAnimator anim = ObjectAnimator.ofFloat(itemView, "alpha", 0f, 1f);
                    anim.setDuration(100);
                    anim.start();
                }
            });
            animator.start();
        } else {
            // Shrinking: the height falls from the measured value to 0 while a 100 ms fade-out
            // runs. The scroll deltas are negative, and the row leaves ll_fanwei at the end.
            ValueAnimator animator = ValueAnimator.ofInt(height, 0);
            animator.setDuration(300);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                // Starts at the full height, so the first delta is zero or small and negative.
                int last = height;
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int value = (int) animation.getAnimatedValue();
                    LinearLayout.LayoutParams frameParams = (LinearLayout.LayoutParams) itemView.getLayoutParams(); //取控件当前的布局参数
                    frameParams.height = value;
                    itemView.setLayoutParams(frameParams);
                    scrollView.scrollBy(0, value - last);
                    last = value;
                }
            });

            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    ll_fanwei.removeView(itemView);
                }
            });
            ObjectAnimator anim = ObjectAnimator.ofFloat(itemView, "alpha", 1f, 0f);
            anim.setDuration(100);
            anim.start();
            animator.start();

        }
    }

    /**
     * Fetches both sections and pushes every value through the same helpers a tap would call, then
     * caches the fee fields and server messages that the save reads. mData is appended to and
     * never cleared here, so a second call would duplicate rows.
     */
    public final void loadData(String type) {

        MerchantClientApi.getHttpInstance().getDispatchInfo(type).enqueue(new HttpCallBack<DistributionManagementBaen>(this, true) {
            @Override
            public void onSuccess(DistributionManagementBaen data, String msgCode, String msgInfo) {

                // Kept whole for tier rebuilds at save and for the custom fee screen.
                bean = data;
                et_ciri.setText(data.getLocalMap().getSellerInfo().getTomrrowDispatchFree());
                et_ciri_gys.setText(data.getSupplierMap().getSellerInfo().getTomrrowDispatchFree());
                // Rule type "0" picks 365 and "1" picks merchant delivery; any other value leaves
                // both local boxes as the layout set them.
                if (data.getLocalMap().getSellerInfo().getDispatchRuleType().equals("0")) {
                    peisong_365();
                } else if (data.getLocalMap().getSellerInfo().getDispatchRuleType().equals("1")) {
                    peisong_shangjia();
                }

                // Anything other than "0" or "1" is treated as conditional free shipping.
                if (data.getLocalMap().getSellerInfo().getDispatchFreeType().equals("0")) {//0=不包邮 1=全城包邮 2=指定条件包邮
                    baoyou_no();
                } else if (data.getLocalMap().getSellerInfo().getDispatchFreeType().equals("1")) {
                    baoyou_quancheng();
                } else {
                    baoyou_zhiding();
                    for (int i = 0; i < data.getLocalMap().getDispatchFreeList().size(); i++) {
                        // Entries with flag "0" become range entries. Any other flag fills the
                        // over-distance inputs, and the last such entry wins if several arrive.
                        if (data.getLocalMap().getDispatchFreeList().get(i).getFlag().equals("0")) {//0=普通指定条件包邮 1=超出指定公里数
                            DistributionBaen baen = new DistributionBaen();
                            baen.setKilometre(data.getLocalMap().getDispatchFreeList().get(i).getDispatchKmMin());
                            baen.setMoney(data.getLocalMap().getDispatchFreeList().get(i).getOrderCostMin());
                            mData.add(baen);

                        } else {
                            et_chaochu_gongli.setText(data.getLocalMap().getDispatchFreeList().get(i).getDispatchKmMin());
                            et_chaochu_money.setText(data.getLocalMap().getDispatchFreeList().get(i).getOrderCostMin());
                        }
                    }
                }
                // Indices are renumbered 0..n-1 to match list positions before addView uses them
                // as positions.
                for (int i = 0; i < mData.size(); i++) {
                    mData.get(i).setIndex(i + "");
                    addView(i);
                }
                // With no stored ranges, one blank row is added even when the range list is
                // hidden; under conditional free shipping, the save rejects it until it is filled.
                if (mData.size() == 0) {
                    addNewView(0);
                }
                if (mData.size() == 5) {
                    tv_add_baoyou.setTextColor(getResources().getColor(R.color.gray_9));
                    tv_add_baoyou.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                }
                // Cost type "3800" means the 365 rule; any other value selects custom.
                if (data.getLocalMap().getSellerInfo().getDispatchCostType().equals("3800")) {
                    guize_365();
                } else {
                    guize_zidingyi();
                }
                if (data.getLocalMap().getSellerInfo().getUserPayType().equals("0")) {
                    peisong_quancheng();
                } else {
                    peisong_bufen();
                }
                LocalisTomorrowDispatchFreeFlag = data.getLocalMap().getTomorrowDispatchFreeFlag();
                SupplierisTomorrowDispatchFreeFlag = data.getSupplierMap().getTomorrowDispatchFreeFlag();
                // A local next-day flag of "1" shows the fee row and hides the opening button, and
                // the save's next-day check relies on that button's visibility.
                if (data.getLocalMap().getTomorrowDispatchFreeFlag().equals("1")) {//是否开通次日达服务
                    findViewById(R.id.ll_ciri_set).setVisibility(View.VISIBLE);
                    findViewById(R.id.tv_kaitong_ciri).setVisibility(View.GONE);
                } else {
                    findViewById(R.id.ll_ciri_set).setVisibility(View.GONE);
                    findViewById(R.id.tv_kaitong_ciri).setVisibility(View.VISIBLE);
                }

                // Cached for the save and the custom fee screen; the message is what the save
                // toasts when no custom rule is set.
                dispatchCostType = data.getLocalMap().getSellerInfo().getDispatchCostType();//配送费类型
                dispatchCost = data.getLocalMap().getSellerInfo().getDispatchCost();
                dispatchChargeType = data.getLocalMap().getSellerInfo().getDispatchChargeType();
                message = data.getLocalMap().getMessage();
                // Supplier rule type: anything but "0" selects merchant delivery.
                if (data.getSupplierMap().getSellerInfo().getDispatchRuleType().equals("0")) {
                    peisong_365_gys();
                } else {
                    peisong_shangjia_gys();
                }


                // Shows the supplier next-day set row only when next-day delivery is opened; the
                // block further down then toggles the fee row and the button both ways.
                if (data.getSupplierMap().getTomorrowDispatchFreeFlag()) {//是否开通次日达服务
                    findViewById(R.id.ll_ciri_set_gys).setVisibility(View.VISIBLE);
                    findViewById(R.id.tv_kaitong_ciri_gys).setVisibility(View.GONE);
                }

                // A supplier free type of "2" or any other value leaves both supplier
                // free-shipping boxes unchanged.
                if (data.getSupplierMap().getSellerInfo().getDispatchFreeType().equals("0")) {//0=不包邮 1=全城包邮 2=指定条件包邮
                    baoyou_no_gys();
                } else if (data.getSupplierMap().getSellerInfo().getDispatchFreeType().equals("1")) {
                    baoyou_quancheng_gys();
                }

                if (data.getSupplierMap().getSellerInfo().getDispatchCostType().equals("3800")) {
                    guize_365_gys();
                } else {
                    guize_zidingyi_gys();
                }

                if (data.getSupplierMap().getSellerInfo().getUserPayType().equals("0")) {
                    peisong_quancheng_gys();
                } else {
                    peisong_bufen_gys();
                }

                if (data.getSupplierMap().getTomorrowDispatchFreeFlag()) {
                    findViewById(R.id.ll_ciri_fee_gys).setVisibility(View.VISIBLE);
                    findViewById(R.id.tv_kaitong_ciri_gys).setVisibility(View.GONE);
                } else {
                    findViewById(R.id.ll_ciri_fee_gys).setVisibility(View.GONE);
                    findViewById(R.id.tv_kaitong_ciri_gys).setVisibility(View.VISIBLE);
                }
                dispatchCostType_gys = data.getSupplierMap().getSellerInfo().getDispatchCostType();//配送费类型
                dispatchCost_gys = data.getSupplierMap().getSellerInfo().getDispatchCost();//配送费
                dispatchChargeType_gys = data.getSupplierMap().getSellerInfo().getDispatchChargeType();//收费类型
                message_gys = data.getSupplierMap().getMessage();
                // Local flag "0": the local content stays hidden behind an opening button that
                // leads to GetOrderConfigureActivity. The header click is removed, and the
                // supplier section and the arrow are hidden.
                if (data.getLocalFlag().equals("0")) {
                    findViewById(R.id.ll_bendian_content).setVisibility(View.GONE);
                    findViewById(R.id.tv_kaitong_peisong).setVisibility(View.VISIBLE);
                    findViewById(R.id.ll_bendian).setOnClickListener(null);
                    findViewById(R.id.tv_kaitong_peisong).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(DistributionManagementReActivity.this, GetOrderConfigureActivity.class));
                        }
                    });

                    ll_gys.setVisibility(View.GONE);
                    ll_supplier.setVisibility(View.GONE);
                    findViewById(R.id.iv_bendian_tuggle).setVisibility(View.GONE);

                }

                // 365未开通
                if (data.getOpen365Flag().equals("0")) {
                    // 365 not opened: clicks on the 365 rows no longer switch the choice, though a
                    // stored 365 selection stays checked.
                    ll_365.setOnClickListener(null);
                    ll_365_gys.setOnClickListener(null);
                }

                if (CommonData.isTravelAccount()) {
                    ll_gys.setVisibility(View.GONE);
                }

                // 判断直营与否
                SpUtil spUtil = new SpUtil(DistributionManagementReActivity.this);
                // User type "8803" with directFlag 1 in shared preferences hides the supplier
                // section.
                if ("8803".equals(CommonData.userType) && spUtil.getInt("directFlag") == 1) {
                    ll_gys.setVisibility(View.GONE);
                    ll_supplier.setVisibility(View.GONE);
                }

            }

            @Override
            public void onFailure(HttpFailedData result) {

            }
        });
    }

    /**
     * Head-office load: fills the supplier section through getDispatchInfoShops with the same
     * helper calls as loadData and leaves the local views untouched.
     */
    public final void loadDataMainShop() {
        MerchantClientApi.getHttpInstance().getDispatchInfoShops().enqueue(new HttpCallBack<DistributionManagementBaen>(this, true) {
            @Override
            public void onSuccess(DistributionManagementBaen data, String msgCode, String msgInfo) {


                bean = data;
                et_ciri_gys.setText(data.getSupplierMap().getSellerInfo().getTomrrowDispatchFree());

                if (data.getSupplierMap().getSellerInfo().getDispatchRuleType().equals("0")) {
                    peisong_365_gys();
                } else {
                    peisong_shangjia_gys();
                }


                if (data.getSupplierMap().getTomorrowDispatchFreeFlag()) {//是否开通次日达服务
                    findViewById(R.id.ll_ciri_set_gys).setVisibility(View.VISIBLE);
                    findViewById(R.id.tv_kaitong_ciri_gys).setVisibility(View.GONE);
                }

                if (data.getSupplierMap().getSellerInfo().getDispatchFreeType().equals("0")) {//0=不包邮 1=全城包邮 2=指定条件包邮
                    baoyou_no_gys();
                } else if (data.getSupplierMap().getSellerInfo().getDispatchFreeType().equals("1")) {
                    baoyou_quancheng_gys();
                }

                if (data.getSupplierMap().getSellerInfo().getDispatchCostType().equals("3800")) {
                    guize_365_gys();
                } else {
                    guize_zidingyi_gys();
                }

                if (data.getSupplierMap().getSellerInfo().getUserPayType().equals("0")) {
                    peisong_quancheng_gys();
                } else {
                    peisong_bufen_gys();
                }

                if (data.getSupplierMap().getTomorrowDispatchFreeFlag()) {
                    findViewById(R.id.ll_ciri_fee_gys).setVisibility(View.VISIBLE);
                    findViewById(R.id.tv_kaitong_ciri_gys).setVisibility(View.GONE);
                } else {
                    findViewById(R.id.ll_ciri_fee_gys).setVisibility(View.GONE);
                    findViewById(R.id.tv_kaitong_ciri_gys).setVisibility(View.VISIBLE);
                }
                dispatchCostType_gys = data.getSupplierMap().getSellerInfo().getDispatchCostType();//配送费类型
                dispatchCost_gys = data.getSupplierMap().getSellerInfo().getDispatchCost();//配送费
                dispatchChargeType_gys = data.getSupplierMap().getSellerInfo().getDispatchChargeType();//收费类型
                // The message here comes from the top level of the response rather than from the
                // supplier map.
                message_gys = data.getMessage();


            }

            @Override
            public void onFailure(HttpFailedData result) {
            }
        });
    }

    /**
     * Applies settings from CustomDistributionFeeActivity by result code: 10 for the local shop
     * and 20 for the supplier. The request code is not consulted.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == 10) {
            dispatchChargeType = data.getStringExtra("dispatchChargeType");
            dispatchCost = data.getStringExtra("dispatchCost");
            // When tier JSON arrives, it is also parsed into the local map, so a later rebuild
            // from bean matches it.
            jsonarray = data.getStringExtra("jsonarray");
            if (jsonarray != null) {
                List<DistributionManagementBaen.LocalMapBean.DispatchChargeListBeanX> data_LocalMapBean = JSON.parseArray(jsonarray.toString(), DistributionManagementBaen.LocalMapBean.DispatchChargeListBeanX.class);
                bean.getLocalMap().setDispatchChargeList(data_LocalMapBean);
            }

            // Clears the stored server message, so the save's missing-rule toast shows no text
            // after a return.
            message = "";
        }

        if (resultCode == 20) {

            dispatchChargeType_gys = data.getStringExtra("dispatchChargeType_gys");
            dispatchCost_gys = data.getStringExtra("dispatchCost_gys");
            // The supplier JSON uses the plain "jsonarray" key, unlike the _gys-suffixed extras
            // beside it.
            jsonarray_gys = data.getStringExtra("jsonarray");

            if (jsonarray_gys != null) {
                List<DistributionManagementBaen.SupplierMapBean.DispatchChargeListBean> data_LocalMapBean = JSON.parseArray(jsonarray_gys.toString(), DistributionManagementBaen.SupplierMapBean.DispatchChargeListBean.class);
                if (CommonData.userType == "8802") {//总店
                    bean.getSupplierMap().setDispatchChargeList(data_LocalMapBean);
                } else {
                    bean.getSupplierMap().setDispatchChargeList(data_LocalMapBean);
                }
            }

            message_gys = "";
        }


    }

    /**
     * Attaches an InputTextWatcher with arguments 3 and 1 to a price input; the method is static
     * and holds no activity state.
     */
    public static void setPricePoint(final EditText editText) {
        editText.addTextChangedListener(new InputTextWatcher(editText, 3, 1));
    }

    /**
     * Returns the range entry whose index matches a row's tag, or null once it has been removed.
     */
    private DistributionBaen findRange(Object tag) {
        // Tags are Integers and indices are strings, so the tag's toString is compared; tag 3
        // matches index "3".
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).getIndex().equals(tag.toString())) {
                return mData.get(i);
            }
        }
        return null;
    }

    /**
     * Back shows the same confirmation as the title bar and returns false without reaching super;
     * other keys go to the base handler.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                AskDialog.AskHelper helper = new AskDialog.AskHelper(DistributionManagementReActivity.this);
                helper.setTitle("是否取消编辑返回上级界面");
                helper.setContent("");
                helper.setConfirmBtnText("确定");
                helper.setCancelBtnText("取消");
                helper.setCallback(new BaseDialog.DialogBtnCallback() {
                    @Override
                    public void onConfirm(Bundle bundle) {
                        DistributionManagementReActivity.this.finish();
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                helper.showAskDialog();
                return false;

        }
        return super.onKeyDown(keyCode, event);
    }
}
