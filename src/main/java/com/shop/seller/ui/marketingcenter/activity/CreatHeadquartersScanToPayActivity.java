/*
 * An Android screen that builds and sends a pay-by-code discount offer: a date range, a daily time
 * window, one to five spend/discount tier rows, a target audience, a store selection and a note.
 * When the "from" extra is "1", it fetches an existing offer by id and shows it read-only, with
 * its status and the action buttons the server allows. From there it can switch into an edit mode,
 * marked by fixSubStatus "200". Submitting runs onClick, then getViewData, which checks the tier
 * rows and formats them into stringList, then submitData, which picks a create, update, stop or
 * delete request.
 */
package com.shop.seller.ui.marketingcenter.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.model.IPickerViewData;
import com.shop.seller.R;
import com.shop.seller.common.CommonData;
import com.shop.seller.common.http.HttpCallBack;
import com.shop.seller.common.http.HttpFailedData;
import com.shop.seller.common.ui.pop.AskDialog;
import com.shop.seller.common.ui.pop.TipsDialog;
import com.shop.seller.common.ui.view.IconText;
import com.shop.seller.common.ui.view.MerchantTitleBar;
import com.shop.seller.common.utils.ToastUtil;
import com.shop.seller.common.utils.Util;
import com.shop.seller.common.utils.XStatusBarHelper;
import com.shop.seller.common.wrapper.BaseActivity;
import com.shop.seller.common.wrapper.BaseDialog;
import com.shop.seller.http.MerchantClientApi;
import com.shop.seller.http.bean.ProvinceShopListBean;
import com.shop.seller.http.bean.ScanToPayViewBean;
import com.shop.seller.http.bean.TimeBean;
import com.shop.seller.ui.pop.CustomDatePicker;
import com.shop.seller.ui.pop.RightPersonDialog;
import com.shop.seller.ui.view.DecimalInputTextWatcher;
import com.shop.seller.ui.view.ShopPickerView;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 *  总部后台创建扫码买单优惠
 * */
public class CreatHeadquartersScanToPayActivity extends BaseActivity implements View.OnClickListener {
    /**
     * tv_icon shows the status label set in setfullSubStatus, and tv_price_ladder shows the "满…减…"
     * tier preview built by RealTimePreview and showView.
     */
    public TextView tv_icon,start_time_day,tv_price_ladder,tv_shop_name;
    public ImageView img_icon;
    /**
     * customDatePicker1 writes the end date and customDatePicker2 the start date. Both are built
     * in initDatePicker and opened from onClick.
     */
    public CustomDatePicker customDatePicker1, customDatePicker2;
    /**
     * ly_addfullreduction holds the tier rows, one inflated item per tier, at most five.
     * ly_fullreduction is the section whose descendants setChildrenEnabled turns on or off
     * together.
     */
    public LinearLayout ly_fullreduction,ly_addfullreduction,ly_good;
    public RightPersonDialog rightPersonDialog;
    public IconText btn_addtype,btn_shop;
    public TextView btn_submit,tv_shop_type,end_time_day,btn_one,btn_two,btn_three,btn_four;
    public TextView starttime, endtime;
    public RelativeLayout choice_people;
    public TextView tv_right_people;
    public EditText edit_message;
    /**
     * The current time as "yyyy-MM-dd HH:mm", used as the picker's starting position when no date
     * has been chosen yet.
     */
    public String now;
    public String rightPeople;
    public String from = "0";//0 创建 1预览
    /**
     * payByCodeStatus comes from the intent and is replaced by the server value in viewPayByCode.
     * fixSubStatus is "200" only while a loaded offer is being edited, and handleBack clears it
     * when the edit is abandoned.
     */
    public String payByCodeStatus = "",fixSubStatus = "",payByCodeId = "";
    /**
     * The audience code sent with create and update. viewPayByCode maps 6400, 6401 and 6402 to
     * labels.
     */
    public String rightPeopleid = "";//适应人群id
    public Intent intent;
    /**
     * Passed to SelectStoreActivity so it opens with the current selection. In view mode both
     * lists come from the server.
     */
    public List<ProvinceShopListBean.ProvinceListBean> provinceList = new ArrayList<>();//选择门店
    public List<String> branchStoreIdList = new ArrayList<>();//选择门店
    /**
     * Each is "1" when the server allows that action on the loaded offer, which makes
     * setfullSubStatus show the matching button.
     */
    public String updateBotton,deleteBotton,stopBotton;
    /**
     * Tallied in viewPayByCode from every store's branchStoreType: 8701 counts as 直营, 8702 as 加盟,
     * and any other code only adds to storeSize.
     */
    public int chainStoreCount = 0,franchiseeCount = 0;//直营加盟总数
    public int storeSize = 0;//全部总数
    public int viewFlag;//1、2、其他 对应不同的创建页面布局
    public Bundle bundle;
    /**
     * Tiers of the loaded offer, each as "full,subtract". showView rebuilds the rows from these
     * when entering or leaving edit mode.
     */
    public List<String> list = new ArrayList<>();
    public String storeType = "";
    /**
     * Filled from stringList just before a create or update request. A tier that does not exist is
     * sent as an empty string.
     */
    public String fullSub1 = "",fullSub2 = "",fullSub3 = "",fullSub4 = "",fullSub5 = "";//设置金额
    /**
     * Rebuilt by getViewData on each submit, holding one "full,subtract" string per tier row in
     * screen order.
     */
    public List<String> stringList;
    /**
     * JSON text of the selected stores. creatPayByCode refuses to send while it is empty.
     */
    public String choiceShop = "";//选择门店
    /**
     * message and message1 are the two summary lines returned by store selection and shown on
     * btn_shop.
     */
    public String message = "";
    public String message1 = "";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        intent = getIntent();
        // A missing extra gives 0. Any layout chosen here must hold every id that initView looks
        // up, since initView runs the same lookups whatever the layout.
        viewFlag = intent.getIntExtra("viewFlag",0);
        // 1 and 2 each pick their own layout; 0 and any other value pick the headquarters layout.
        if (1==viewFlag){
            setContentView(R.layout.activity_creat_subbranch_scan_to_pay);
        }else if(2==viewFlag){
            setContentView(R.layout.activity_creat_branch_scan_to_pay);
        }else{
            setContentView(R.layout.activity_creat_headquarters_scan_to_pay);
        }
        XStatusBarHelper.tintStatusBar(this,getColorFromId(R.color.white), 0f);
        XStatusBarHelper.setStatusBarDarkMode(this);

        intent = getIntent();
        // from must be read before initView, which adds the first blank tier row only when from is
        // not "1". A missing extra leaves from null, which counts as create mode.
        from = intent.getStringExtra("from");
        payByCodeStatus = intent.getStringExtra("payByCodeStatus");
        payByCodeId = intent.getStringExtra("payByCodeId");
        initView();
        // In view mode the offer loads asynchronously and the submit button stays as laid out. In
        // create mode it is shown and enabled at once.
        if ("1".equals(from)){
            viewPayByCode();
        }else{
            btn_submit.setVisibility(View.VISIBLE);
            btn_submit.setEnabled(true);
        }

        initDatePicker();
        initTimeDatePicker();

        // A "bundle" extra hides the shop row, and the row is shown again with the name only when
        // shopName is not empty. The same bundle later hides the button bar in view mode and gates
        // the re-create button.
        bundle = this.getIntent().getBundleExtra("bundle");
        if (bundle!= null) {
            findViewById(R.id.choice_shop).setVisibility(View.GONE);
            bundle.getString("text");
            String shopName = bundle.getString("shopName");
            String branchStoreType = bundle.getString("branchStoreType");
            if (!TextUtils.isEmpty(shopName)){
                findViewById(R.id.choice_shop).setVisibility(View.VISIBLE);
                // Only these two type codes set a label. Anything else leaves tv_shop_type as
                // laid out.
                if ("8701".equals(branchStoreType)){
                    tv_shop_type.setText("直营");
                }else if ("8702".equals(branchStoreType)){
                    tv_shop_type.setText("加盟");
                }
                tv_shop_name.setText(shopName);
            }
        }

        // The title bar's back button and the system back key both go through handleBack, so
        // either one asks before leaving a form that can hold unsaved input.
        bindListener();
    }

    /**
     * Both daily-time fields use the same picker and differ only in which TextView they read and
     * write. The text is kept as "HH:mm" with two-digit parts.
     */
    public final void initTimeDatePicker(){
        start_time_day.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Split before the picker opens so it can start at the current value. The split is
                // only used when the field is not empty.
                String[] split = start_time_day.getText().toString().split(":");

                ShopPickerView pickerView = new ShopPickerView(CreatHeadquartersScanToPayActivity.this);
                pickerView.setOnoptionsSelectListener(new ShopPickerView.OnoptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int option1, ArrayList<TimeBean> value1, int option2, ArrayList<ArrayList<ArrayList<IPickerViewData>>> value2) {
                        String pickerViewHour = value1.get(option1).getPickerViewText();
                        // The minute entry is looked up per selected hour, using option1 under
                        // index 0 of value2.
                        String pickerViewMinute = value2.get(0).get(option1).get(option2).getPickerViewText();
                        // Pads each part to two digits: hour "8" and minute "0" become "08:00".
                        if (Integer.parseInt(pickerViewHour)<10) pickerViewHour = "0"+pickerViewHour;
                        if (Integer.parseInt(pickerViewMinute)<10) pickerViewMinute = "0"+pickerViewMinute;
                        start_time_day.setText(pickerViewHour+":"+pickerViewMinute);
                    }
                });
                // An empty field opens at the first entries. Otherwise the second index is
                // minute/10, so "08:30" opens at hour index 8 and minute index 3.
                if (Util.isEmpty(start_time_day.getText().toString()))
                    pickerView.show(0,0);
                else pickerView.show(Integer.parseInt(split[0]), Integer.parseInt(split[1])/10);

            }
        });

        end_time_day.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same flow as the start-time field, writing end_time_day.
                String[] split = end_time_day.getText().toString().split(":");

                ShopPickerView pickerView = new ShopPickerView(CreatHeadquartersScanToPayActivity.this);
                pickerView.setOnoptionsSelectListener(new ShopPickerView.OnoptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int option1, ArrayList<TimeBean> value1, int option2, ArrayList<ArrayList<ArrayList<IPickerViewData>>> value2) {
                        String pickerViewHour = value1.get(option1).getPickerViewText();
                        String pickerViewMinute = value2.get(0).get(option1).get(option2).getPickerViewText();
                        if (Integer.parseInt(pickerViewHour)<10) pickerViewHour = "0"+pickerViewHour;
                        if (Integer.parseInt(pickerViewMinute)<10) pickerViewMinute = "0"+pickerViewMinute;
                        end_time_day.setText(pickerViewHour+":"+pickerViewMinute);

                    }
                });
                if (Util.isEmpty(end_time_day.getText().toString()))
                    pickerView.show(0,0);
                else pickerView.show(Integer.parseInt(split[0]), Integer.parseInt(split[1])/10);

            }
        });
    }

    /**
     * Only the title bar's back button is bound here; the other clicks are wired in initView and
     * onClick.
     */
    public final void bindListener() {
        ((MerchantTitleBar)findViewById(R.id.titleBar)).getBtn_titleBar_back().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               handleBack();
            }
        });

    }

    public final void viewPayByCode() {
        // Loads the offer by payByCodeId and copies the server's fields into the shared state that
        // setfullSubStatus, submit and store selection read. CommonData.userType goes with every
        // request in this screen.
        MerchantClientApi.getHttpInstance().viewPayByCode(payByCodeId, CommonData.userType).enqueue(new HttpCallBack<ScanToPayViewBean>(this) {
            @Override
            public void onSuccess(ScanToPayViewBean scanToPayViewBean, String code, String msg) {
                payByCodeStatus = scanToPayViewBean.payByCodeStatus;
                updateBotton = scanToPayViewBean.updateBotton;
                deleteBotton = scanToPayViewBean.deleteBotton;
                stopBotton = scanToPayViewBean.stopBotton;
                storeType= scanToPayViewBean.storeType;

                starttime.setText(scanToPayViewBean.startTime);
                endtime.setText(scanToPayViewBean.endTime);

                start_time_day.setText(scanToPayViewBean.dailyStartTime);
                end_time_day.setText(scanToPayViewBean.dailyEndTime);

                rightPeopleid =scanToPayViewBean.forPeople;

                provinceList = scanToPayViewBean.provinceList;

                branchStoreIdList = scanToPayViewBean.branchStoreIdList;

                // Serializes provinceList back to JSON text, so an update sent without reselecting
                // stores still carries the loaded stores as choiceShop.
                choiceShop = JSON.parseArray(JSON.toJSONString(provinceList)).toJSONString();

                // An unknown or missing audience code shows the prompt text, as if none had been
                // chosen.
                if ("6400".equals(rightPeopleid)){
                    tv_right_people.setText("全部用户");
                }else if ("6401".equals(rightPeopleid)){
                    tv_right_people.setText("新用户");
                }else if ("6402".equals(rightPeopleid)){
                    tv_right_people.setText("老用户");
                }else{
                    tv_right_people.setText("请选择适应人群");
                }

                // Only non-empty tiers are kept, in server order, and they are appended to list,
                // which is not cleared here.
                if (Util.isNotEmpty(scanToPayViewBean.fullSub1)) {
                    list.add(scanToPayViewBean.fullSub1);
                }
                if (Util.isNotEmpty(scanToPayViewBean.fullSub2)) {
                    list.add(scanToPayViewBean.fullSub2);
                }
                if (Util.isNotEmpty(scanToPayViewBean.fullSub3)) {
                    list.add(scanToPayViewBean.fullSub3);
                }
                if (Util.isNotEmpty(scanToPayViewBean.fullSub4)) {
                    list.add(scanToPayViewBean.fullSub4);
                }
                if (Util.isNotEmpty(scanToPayViewBean.fullSub5)) {
                    list.add(scanToPayViewBean.fullSub5);
                }
                // Rows are built read-only first, then setfullSubStatus disables the whole tier
                // section and sets the status badge.
                showView(list, false);
                setfullSubStatus(scanToPayViewBean.payByCodeStatus);
                // Five tiers is the most allowed, so the add button is greyed.
                if (list.size() >= 5) {
                    btn_addtype.setTextColor(getResources().getColor(R.color.gray_d));
                    btn_addtype.setIconResource(R.drawable.icon_addto_unsel);
                }

                edit_message.setText(scanToPayViewBean.note);

                // Walks province, then city, then store. Every store adds to storeSize, while only
                // 8701 and 8702 add to a type count. Example: three stores typed 8701, 8701 and
                // 8702 give "共选择3家门店" over "(直营2家/加盟1家）".
                for (int i = 0; i< provinceList.size();i++){
                    for (int j = 0; j< provinceList.get(i).cityList.size();j++){
                        for (int l = 0; l< provinceList.get(i).cityList.get(j).branchStoreList.size();l++){
                            storeSize++;
                            if("8701".equals(provinceList.get(i).cityList.get(j).branchStoreList.get(l).branchStoreType)){//直营
                                chainStoreCount++;
                            }else if("8702".equals(provinceList.get(i).cityList.get(j).branchStoreList.get(l).branchStoreType)){//加盟
                                franchiseeCount++;
                            }
                        }
                    }
                }

                // Icon resource 0 removes the button's icon, so the two-line summary shows as text
                // only.
                btn_shop.setIconResource(0);
                btn_shop.setText("共选择" +storeSize + "家门店"+"\n"+ "(直营"+ chainStoreCount+ "家/加盟"+ franchiseeCount+ "家）");
                btn_shop.setTextColor(getResources().getColor(R.color.main_font));
                // When opened with a bundle, the action button bar stays hidden.
                if (bundle!=null){
                    findViewById(R.id.btns).setVisibility(View.GONE);
                }
                if (bundle!=null){
                    findViewById(R.id.btns).setVisibility(View.GONE);
                }
            }

            // Nothing happens on failure, so the form stays empty.
            @Override
            public void onFailure(HttpFailedData data) {

            }
        });

    }

    /**
     * 查看状态下设置按钮和界面
     *
     * @param payByCodeStatus 扫码买单优惠状态
     * */
    public final void setfullSubStatus(String payByCodeStatus) {
        ((MerchantTitleBar)findViewById(R.id.titleBar)).setTitleText("查看扫码买单优惠");
        //修改
        if ("1".equals(updateBotton)){
            // Each action button shows only when its server flag is "1". The update button sends
            // nothing: it switches this same screen into edit mode.
            btn_one.setVisibility(View.VISIBLE);
            btn_four.setEnabled(true);
            btn_one.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Shows submit and hides update and stop while editing. doSomeingRight does
                    // the rest of the switch.
                    btn_submit.setVisibility(View.VISIBLE);
                    btn_submit.setEnabled(true);
                    btn_one.setVisibility(View.GONE);
                    btn_two.setVisibility(View.GONE);
                    doSomeingRight();
                }
            });
        }else{
            btn_one.setVisibility(View.GONE);
        }
        //停用
        if ("1".equals(stopBotton)){
            btn_two.setVisibility(View.VISIBLE);
            btn_four.setEnabled(true);
            btn_two.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The method parameter captured here decides, not the field. A not-started
                    // offer (6300) stops at once, an ongoing one (6301) asks first, and any other
                    // status makes the tap do nothing.
                    if ("6300".equals(payByCodeStatus)){//未开始是停用
                        stopPayByCode();
                    }else if ("6301".equals(payByCodeStatus)){//进行中进行结束
                        AskDialog dialog = new AskDialog(CreatHeadquartersScanToPayActivity.this, "是否结束此扫码买单优惠", "", "返回", "确定");
                        dialog.show();
                        dialog.setCallback(new BaseDialog.DialogBtnCallback() {
                            @Override
                            public void onConfirm(Bundle params) {
                                stopPayByCode();
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                    }

                }
            });
        }else{
            btn_two.setVisibility(View.GONE);
        }
        //删除
        if ("1".equals(deleteBotton)){
            // Deleting sends the request at once, without a confirmation dialog.
            btn_four.setVisibility(View.VISIBLE);
            btn_four.setEnabled(true);
            btn_four.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deletePayByCode();
                }
            });
        }else{
            btn_four.setVisibility(View.GONE);
        }

        //未开始或进行中时显示再次创建按钮
        if (bundle!=null&&bundle.getInt("viewType") == 2 && "8802".equals(CommonData.userType) && "8802".equals(storeType)
                && ("6300".equals(payByCodeStatus) || "6301".equals(payByCodeStatus))) {
            // Re-create appears only for bundle viewType 2, user type and store type both 8802,
            // and a not-started or ongoing status. It then hides every other action and the submit
            // button.
            findViewById(R.id.btn_creat_one).setVisibility(View.VISIBLE);
            btn_one.setVisibility(View.GONE);
            btn_two.setVisibility(View.GONE);
            btn_three.setVisibility(View.GONE);
            btn_four.setVisibility(View.GONE);
            btn_submit.setVisibility(View.GONE);

            findViewById(R.id.btn_creat_one).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens a new instance of this screen in view mode for the same offer, on top
                    // of this one.
                    Intent intent = new Intent(CreatHeadquartersScanToPayActivity.this, CreatHeadquartersScanToPayActivity.class);
                    intent.putExtra("from", "1");//0 创建 1预览
                    intent.putExtra("payByCodeStatus", payByCodeStatus);
                    intent.putExtra("payByCodeId", payByCodeId);
                    startActivity(intent);
                }
            });

        }

        //未开始
        if ("6300".equals(payByCodeStatus)){
            // For each of the three known statuses the tier rows are disabled, and only an ended
            // offer (6302) also hides the add-tier row. An unknown status leaves the badge, rows
            // and add row as they were.
            tv_icon.setText("未开始");
            img_icon.setBackgroundResource(R.drawable.icon_not);

            ly_good.setVisibility(View.VISIBLE);
            boolean enabled = false;
            setChildrenEnabled(ly_fullreduction,enabled);
            findViewById(R.id.ly_addtype).setVisibility(View.VISIBLE);

        }
        //进行中
        else if ("6301".equals(payByCodeStatus)){
            tv_icon.setText("进行中");
            img_icon.setBackgroundResource(R.drawable.icon_during);

            ly_good.setVisibility(View.VISIBLE);
            boolean enabled = false;
            setChildrenEnabled(ly_fullreduction,enabled);
            findViewById(R.id.ly_addtype).setVisibility(View.VISIBLE);
        }
        //已结束
        else if ("6302".equals(payByCodeStatus)){
            tv_icon.setText("已结束");
            img_icon.setBackgroundResource(R.drawable.icon_end);

            ly_good.setVisibility(View.VISIBLE);
            boolean enabled = false;
            setChildrenEnabled(ly_fullreduction,enabled);
            findViewById(R.id.ly_addtype).setVisibility(View.GONE);
        }


        // In view mode the add-tier button is always greyed, whatever the status.
        btn_addtype.setTextColor(getResources().getColor(R.color.gray_d));
        btn_addtype.setIconResource(R.drawable.icon_addto_unsel);
    }


    /**
     * Switches from view to edit mode. It enables the tier section and sets fixSubStatus to "200",
     * so submitData, handleBack and store selection treat the screen as editing. It then rebuilds
     * the rows with delete buttons.
     */
    public final void doSomeingRight(){
        ((MerchantTitleBar)findViewById(R.id.titleBar)).setTitleText("修改扫码买单优惠");
        ly_good.setVisibility(View.VISIBLE);

        boolean enabled = true;
        setChildrenEnabled(ly_fullreduction,enabled);

        //套用
        fixSubStatus = "200";

        //确认
        btn_submit.setText("确认");
        btn_submit.setEnabled(true);

        ((MerchantTitleBar)findViewById(R.id.titleBar)).setRightBtnText("",null);
        btn_addtype.setTextColor(getResources().getColor(R.color.theme_blue_70));
        btn_addtype.setIconResource(R.drawable.icon_addto);

        // Rows are rebuilt from the tiers loaded from the server. showView leaves the first row's
        // delete button as laid out.
        showView(list,true);

        // With five rows nothing more may be added, so the add button is greyed again.
        if (ly_addfullreduction.getChildCount()==5) {
            btn_addtype.setTextColor(getResources().getColor(R.color.gray_d));
            btn_addtype.setIconResource(R.drawable.icon_addto_unsel);
        }
        findViewById(R.id.ly_addtype).setVisibility(View.VISIBLE);
    }

    public final void initView() {
        tv_icon = findViewById(R.id.tv_icon);
        img_icon = findViewById(R.id.img_icon);
        ly_fullreduction = findViewById(R.id.ly_fullreduction);
        btn_addtype = findViewById(R.id.btn_addtype);
        btn_addtype.setOnClickListener(this);
        ly_addfullreduction = findViewById(R.id.ly_addfullreduction);
        starttime = findViewById(R.id.starttime);
        starttime.setOnClickListener(this);
        endtime = findViewById(R.id.endtime);
        endtime.setOnClickListener(this);
        start_time_day = findViewById(R.id.start_time_day);
        end_time_day = findViewById(R.id.end_time_day);

        ly_good = findViewById(R.id.ly_good);
        btn_submit = findViewById(R.id.bt_submit);
        btn_submit.setOnClickListener(this);
        tv_price_ladder = findViewById(R.id.tv_price_ladder);
        // In create mode the form starts with one tier row that has no delete button. This first
        // row therefore cannot be removed while creating.
        if (!"1".equals(from))  addView(false);
        choice_people = findViewById(R.id.choice_people);
        choice_people.setOnClickListener(this);
        tv_right_people = findViewById(R.id.tv_right_people);
        edit_message = findViewById(R.id.edit_message);

        // This listener is replaced by setOnClickListener(this) below. The btn_shop case in
        // onClick, which starts the same request 103, is the one that runs.
        findViewById(R.id.btn_shop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CreatHeadquartersScanToPayActivity.this, SelectStoreActivity.class);
                intent.putExtra("provinceList",(Serializable) provinceList);
                intent.putExtra("branchStoreIdList",(Serializable) branchStoreIdList);
                intent.putExtra("fixSubStatus",fixSubStatus);
                intent.putExtra("activityType","3");
                // 103 is the request code that onActivityResult matches to read the chosen stores.
                startActivityForResult(intent,103);

            }
        });
        tv_shop_type = findViewById(R.id.tv_shop_type);
        tv_shop_name = findViewById(R.id.tv_shop_name);
        btn_shop = findViewById(R.id.btn_shop);
        btn_shop.setOnClickListener(this);

        btn_one = findViewById(R.id.btn_one);
        btn_two = findViewById(R.id.btn_two);
        btn_three = findViewById(R.id.btn_three);
        btn_four = findViewById(R.id.btn_four);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.choice_people://选择人群
                // Opens the audience dialog with the current id preselected. Confirming stores
                // both the shown label and the id sent to the server.
                rightPersonDialog = new RightPersonDialog(this, new RightPersonDialog.ConfirmCallBack() {
                    @Override
                    public void onConfirm(String level,String peopleid,String year) {
                        rightPeople = level;
                        tv_right_people.setText(level);
                        rightPeopleid = peopleid;
                        rightPersonDialog.dismiss();
                    }
                },rightPeopleid);
                rightPersonDialog.show();
                break;
            case R.id.btn_shop://选择门店
                Intent intent = new Intent(CreatHeadquartersScanToPayActivity.this, SelectStoreActivity.class);
                intent.putExtra("provinceList",(Serializable) provinceList);
                intent.putExtra("branchStoreIdList",(Serializable) branchStoreIdList);
                intent.putExtra("fixSubStatus",fixSubStatus);
                intent.putExtra("activityType","3");
                startActivityForResult(intent,103);
                break;
            case R.id.bt_submit:
                // Only the two dates are checked here. Tier checks and the choice of request
                // happen in getViewData and submitData.
                if (Util.isEmpty(starttime.getText().toString())) {
                    new TipsDialog(this, "开始时间不能为空", "知道了").show();
                    return;
                }
                if (Util.isEmpty(endtime.getText().toString())) {
                    new TipsDialog(this, "结束时间不能为空", "知道了").show();
                    return;
                }

                getViewData(ly_addfullreduction);
                break;
            case R.id.btn_addtype:
                // At four rows the button greys before the fifth row is added, and at five or more
                // the tap returns at once. Example: the fourth row exists, a tap greys the button
                // and adds row 5, and the next tap does nothing.
                if (ly_addfullreduction.getChildCount() == 4) {
                    btn_addtype.setTextColor(getResources().getColor(R.color.gray_d));
                    btn_addtype.setIconResource(R.drawable.icon_addto_unsel);
                }
                if (ly_addfullreduction.getChildCount() >= 5) return;
                addView(true);
                break;
            case R.id.starttime:
                // The picker takes "yyyy-MM-dd HH:mm", so " 00:00" is appended to the stored date.
                // With no date it opens at now.
                if (Util.isNotEmpty(starttime.getText().toString())) {
                    customDatePicker2.show(starttime.getText().toString() + " 00:00");
                } else customDatePicker2.show(now);
                break;
            case R.id.endtime:
                // Same as the start date, using the end picker.
                if (Util.isNotEmpty(endtime.getText().toString())) {
                    customDatePicker1.show(endtime.getText().toString() + " 00:00");
                } else customDatePicker1.show(now);
                break;
        }
    }


    @Override
    public void onBackPressed() {
        handleBack();
    }

    public final void handleBack() {
        //预览时直接返回
        if (!"1".equals(from) || "200".equals(fixSubStatus)) {
            AskDialog dialog = new AskDialog(this, "是否取消编辑返回上级界面？", "", "取消", "确认");
            dialog.show();
            dialog.setCallback(new BaseDialog.DialogBtnCallback() {
                @Override
                public void onConfirm(Bundle params) {
                    // Confirming in edit mode does not close the screen. It clears the flag, hides
                    // submit, and restores the read-only rows and buttons from the loaded data.
                    if ("200".equals(fixSubStatus)) {
                        fixSubStatus = "";
                        btn_submit.setVisibility(View.GONE);
                        showView(list, false);
                        setfullSubStatus(payByCodeStatus);
                    } else finish();
                }

                @Override
                public void onCancel() {

                }
            });
        } else finish();
    }


    /**
     * Sends the edited offer. Every tier field is cleared first, then filled from stringList in
     * order. stringList must hold at least one entry.
     */
    public final void updatePayByCode() {
        fullSub1 = "";
        fullSub2 = "";
        fullSub3 = "";
        fullSub4 = "";
        fullSub5 = "";
        if (stringList != null) {
            if (Util.isNotEmpty(stringList.get(0))) {
                fullSub1 = stringList.get(0);
            }
            if (stringList.size() > 1) {
                if (Util.isNotEmpty(stringList.get(1))) {
                    fullSub2 = stringList.get(1);
                }
            }
            if (stringList.size() > 2) {
                if (Util.isNotEmpty(stringList.get(2))) {
                    fullSub3 = stringList.get(2);
                }
            }
            if (stringList.size() > 3) {
                if (Util.isNotEmpty(stringList.get(3))) {
                    fullSub4 = stringList.get(3);
                }
            }
            if (stringList.size() > 4) {
                if (Util.isNotEmpty(stringList.get(4))) {
                    fullSub5 = stringList.get(4);
                }
            }
        }

        // Dates are sent with "-" separators and whole-day bounds: the start day gets " 00:00:00"
        // and the end day " 23:59:59", so the end day is included.
        String startTime = starttime.getText().toString().replace("/", "-")+" 00:00:00";
        String endTime =  endtime.getText().toString().replace("/", "-")+" 23:59:59";
        MerchantClientApi.getHttpInstance().updatePayByCode(payByCodeId,startTime, endTime,start_time_day.getText().toString(), end_time_day.getText().toString(),
        fullSub1, fullSub2, fullSub3, fullSub4, fullSub5,rightPeopleid,edit_message.getText().toString(),CommonData.userType,choiceShop).
                enqueue(new HttpCallBack<JSONObject>(this) {
                    @Override
                    public void onSuccess(JSONObject jsonObject, String code, String msg) {
                        // Success shows the server message and closes. Failure shows the message
                        // and keeps the form for another try.
                        ToastUtil.show(CreatHeadquartersScanToPayActivity.this, msg);
                        finish();
                    }

                    @Override
                    public void onFailure(HttpFailedData data) {
                        ToastUtil.show(CreatHeadquartersScanToPayActivity.this, data.message);
                    }
                });
    }



    /**
     * Chooses the request from fixSubStatus and payByCodeStatus. While editing, an ended offer is
     * sent as a new offer and any other as an update. Outside edit mode the status decides, and a
     * status other than 6300, 6301 or 6302, such as null in create mode, falls through to
     * creation.
     */
    public final void submitData() {
        if ("200".equals(fixSubStatus)) {//判断 200--编辑
            if ("6302".equals(payByCodeStatus)) {//如果是已结束的套用，就创建
                creatPayByCode();
            } else {
                updatePayByCode();
            }
        } else {
            if ("6300".equals(payByCodeStatus)) {//未开始是停用
                stopPayByCode();
            } else if ("6301".equals(payByCodeStatus)) {//进行中是停用
                //提醒是否是停用
                AskDialog dialog = new AskDialog(this, "是否结束此扫码买单优惠", "", "返回", "确定");
                dialog.show();
                dialog.setCallback(new BaseDialog.DialogBtnCallback() {
                    @Override
                    public void onConfirm(Bundle params) {
                        stopPayByCode();
                    }

                    @Override
                    public void onCancel() {

                    }
                });
            } else if ("6302".equals(payByCodeStatus)) {

                // An ended offer outside edit mode is deleted without a confirmation dialog.
                deletePayByCode();
            } else {
                //创建扫码买单优惠
                creatPayByCode();
            }
        }
    }

    public final void stopPayByCode(){
        // Stops the offer by id. Success shows the server message and closes; failure only shows
        // the message.
        MerchantClientApi.getHttpInstance().stopPayByCode(payByCodeId,CommonData.userType).enqueue(new HttpCallBack<ScanToPayViewBean>(this) {
            @Override
            public void onSuccess(ScanToPayViewBean scanToPayViewBean, String code, String msg) {
                ToastUtil.show(CreatHeadquartersScanToPayActivity.this, msg);
                finish();
            }

            @Override
            public void onFailure(HttpFailedData data) {
                ToastUtil.show(CreatHeadquartersScanToPayActivity.this, data.message);
            }
        });
    }

    public final void deletePayByCode(){
        // Deletes the offer by id, with the same success and failure handling as stopPayByCode.
        MerchantClientApi.getHttpInstance().deletePayByCode(payByCodeId,CommonData.userType).enqueue(new HttpCallBack<ScanToPayViewBean>(this) {
            @Override
            public void onSuccess(ScanToPayViewBean scanToPayViewBean, String code, String msg) {
                ToastUtil.show(CreatHeadquartersScanToPayActivity.this, msg);
                finish();
            }

            @Override
            public void onFailure(HttpFailedData data) {
                ToastUtil.show(CreatHeadquartersScanToPayActivity.this,  data.message);
            }
        });
    }

    /**
     * Maps the tiers into fullSub1 to fullSub5 as updatePayByCode does, then requires a store
     * selection before sending. Without one it shows a toast and sends nothing.
     */
    public final void creatPayByCode() {
        List<String> list = new ArrayList<>();

        fullSub1 = "";
        fullSub2 = "";
        fullSub3 = "";
        fullSub4 = "";
        fullSub5 = "";
        list.add(fullSub1);
        list.add(fullSub2);
        list.add(fullSub3);
        list.add(fullSub4);
        list.add(fullSub5);
        if (stringList != null) {
            if (Util.isNotEmpty(stringList.get(0))) {
                fullSub1 =stringList.get(0);
            }
            if (stringList.size() > 1) {
                if (Util.isNotEmpty(stringList.get(1))) {
                    fullSub2 = stringList.get(1);
                }
            }
            if (stringList.size() > 2) {
                if (Util.isNotEmpty(stringList.get(2))) {
                    fullSub3 = stringList.get(2);
                }
            }
            if (stringList.size() > 3) {
                if (Util.isNotEmpty(stringList.get(3))) {
                    fullSub4 = stringList.get(3);
                }
            }
            if (stringList.size() > 4) {
                if (Util.isNotEmpty(stringList.get(4))) {
                    fullSub5 = stringList.get(4);
                }
            }
        }
        if (TextUtils.isEmpty(choiceShop)){
            ToastUtil.show(CreatHeadquartersScanToPayActivity.this, "请添加关联店铺");
            return;
        }

        // Same whole-day date bounds as updatePayByCode.
        String startTime = starttime.getText().toString().replace("/", "-")+" 00:00:00";
        String endTime =  endtime.getText().toString().replace("/", "-")+" 23:59:59";
        MerchantClientApi.getHttpInstance().
                creatPayByCode(startTime,endTime,start_time_day.getText().toString(), end_time_day.getText().toString(),
                fullSub1, fullSub2, fullSub3, fullSub4, fullSub5,rightPeopleid,edit_message.getText().toString(),CommonData.userType,choiceShop).enqueue(new HttpCallBack<JSONObject>(this) {
            @Override
            public void onSuccess(JSONObject jsonObject, String code, String msg) {
                // Only code "100" closes the screen. The message is shown either way, and a failed
                // request shows its message.
                if ("100".equals(code)) {
                    finish();
                }
                ToastUtil.show(CreatHeadquartersScanToPayActivity.this, msg);
            }

            @Override
            public void onFailure(HttpFailedData data) {
                ToastUtil.show(CreatHeadquartersScanToPayActivity.this, data.message);
            }
        });
    }

    public final void addView(Boolean isDelete) {
        // Inflated against the container but not attached, then measured with UNSPECIFIED specs,
        // so getMeasuredHeight gives the row's natural height as the target of the open animation.
        View view = LayoutInflater.from(this).inflate(R.layout.item_set_amount, ly_addfullreduction, false);
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(w, h);
        ly_addfullreduction.addView(view);

        if (isDelete) {
            view.findViewById(R.id.btn_delete).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.btn_delete).setVisibility(View.GONE);
        }

        TextView title = view.findViewById(R.id.title);
        // Numbered by the row count after adding, so the new row takes the last number.
        title.setText(ly_addfullreduction.getChildCount() + ".消费金额");
        EditText edit_full = view.findViewById(R.id.edit_full);
        EditText edit_subtract = view.findViewById(R.id.edit_subtract);

        specificationAnim(true, view.getMeasuredHeight(), view);

        //删除按钮点击事件
        view.findViewById(R.id.btn_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row is removed now rather than when the collapse ends, so the count and
                // renumbering below already see the new set of rows.
                specificationAnim(false, view.getMeasuredHeight(), view);
                ly_addfullreduction.removeView(view);

                //子视图不超过5个
                if (ly_addfullreduction.getChildCount() <= 5) {
                    btn_addtype.setIconResource(R.drawable.icon_addto);
                    btn_addtype.setTextColor(getResources().getColor(R.color.theme_blue_70));
                } else {
                    btn_addtype.setIconResource(R.drawable.icon_addto_unsel);
                    btn_addtype.setTextColor(getResources().getColor(R.color.gray_d));
                }

                changeNo(ly_addfullreduction);

            }
        });

        edit_full.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                String edittext = s.toString();

                // The watcher detaches itself while it rewrites s, because each s.replace would
                // otherwise call afterTextChanged again. It reattaches below.
                edit_full.removeTextChangedListener(this);

                // With a dot the field allows 8 characters and two decimals: "12.345" has three
                // digits after index 2, so it becomes "12.34". Without a dot it keeps five digits:
                // "123456" becomes "12345".
                if (edittext.contains(".")) {
                    edit_full.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
                    int index = edittext.indexOf(".");
                    int len = edittext.length() - 1 - index;
                    if (len >= 3) {
                        edittext = edittext.substring(0, index + 2 + 1);
                        s.replace(0, s.length(), edittext.trim());
                    }
                } else {
                    edit_full.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
                    if (edittext.length() > 5) {
                        edittext = edittext.substring(0, 5);
                        s.replace(0, s.length(), edittext.trim());
                    }
                }

                // A lone "." becomes "0.".
                if (edittext.trim().equals(".")) {
                    edittext = "0" + edittext;
                    s.replace(0, s.length(), edittext.trim());
                }

                // A leading zero may be followed only by a dot: "05" collapses to "0", while "0.5"
                // stays.
                if (edittext.startsWith("0") && edittext.trim().length() > 1) {
                    if (!edittext.substring(1, 2).equals(".")) {
                        s.replace(0, s.length(), "0");
                    }
                }

                edit_full.addTextChangedListener(this);

                // The preview is refreshed only when both fields of this row hold text.
                if (TextUtils.isEmpty(edit_subtract.getText().toString())) return;
                if (TextUtils.isEmpty(edit_full.getText().toString())) return;

                RealTimePreview(ly_addfullreduction);

            }
        });

        edit_subtract.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {

                String edittext = s.toString();

                // Same length, decimal and leading-zero rules as the spend watcher above, applied
                // to the discount field.
                edit_subtract.removeTextChangedListener(this);

                if (edittext.contains(".")) {
                    edit_subtract.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
                    int index = edittext.indexOf(".");
                    int len = edittext.length() - 1 - index;
                    if (len >= 3) {

                        edittext = edittext.substring(0, index + 2 + 1);
                        s.replace(0, s.length(), edittext.trim());
                    }
                } else {
                    edit_subtract.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
                    if (edittext.length() > 5) {
                        edittext = edittext.substring(0, 5);
                        s.replace(0, s.length(), edittext.trim());
                    }
                }

                if (edittext.trim().equals(".")) {
                    edittext = "0" + edittext;
                    s.replace(0, s.length(), edittext.trim());
                }

                if (edittext.startsWith("0") && edittext.trim().length() > 1) {
                    if (!edittext.substring(1, 2).equals(".")) {
                        s.replace(0, s.length(), "0");
                    }
                }

                edit_subtract.addTextChangedListener(this);

                if (TextUtils.isEmpty(edit_subtract.getText().toString())) return;
                if (TextUtils.isEmpty(edit_full.getText().toString())) return;

                RealTimePreview(ly_addfullreduction);


            }
        });

    }

    //实时预览满减阶梯
    public final void RealTimePreview(LinearLayout linearLayout) {

        //已结束不执行
        if ("6302".equals(payByCodeStatus)) return;

        // Joins every row as "满X减Y", with both values in "0.00" form and empty fields leaving
        // nothing between the words. Example: rows 100/10 and 200/30.5 give
        // "满100.00减10.00满200.00减30.50".
        String previewtext = "";
        for (int l = 0; l < linearLayout.getChildCount(); l++) {
            View v = linearLayout.getChildAt(l);
            EditText edit_full = v.findViewById(R.id.edit_full);
            EditText edit_subtract = v.findViewById(R.id.edit_subtract);
            DecimalFormat df = new DecimalFormat("0.00");

            String str_full = "";
            String str_subtract = "";
            if (TextUtils.isEmpty(edit_full.getText().toString())) {
                str_full = "";
            } else
                str_full = df.format(Double.parseDouble(edit_full.getText().toString()));

            if (TextUtils.isEmpty(edit_subtract.getText().toString())) {
                str_subtract = "";
            } else
                str_subtract = df.format(Double.parseDouble(edit_subtract.getText().toString()));

            previewtext = previewtext + "满" + str_full + "减" + str_subtract;
        }

        tv_price_ladder.setText(previewtext);
    }

    public final void changeNo(LinearLayout linearLayout) {
        //修改序号
        for (int l = 0; l < linearLayout.getChildCount(); l++) {
            // Relies on each row's root being a RelativeLayout whose first child is the title.
            // Numbering restarts from 1, so deleting row 2 of 3 turns "3." into "2.".
            RelativeLayout mRelativeLayout = (RelativeLayout) linearLayout.getChildAt(l);
            TextView titleView = (TextView) mRelativeLayout.getChildAt(0);
            titleView.setText((l + 1) + ".消费金额");
        }
    }

    public final void showView(List<String> list, boolean isDelete) {

        // Replaces all rows with one per "full,subtract" string, and each entry must hold a comma.
        // Clearing first stops rows from piling up when switching between view and edit mode.
        ly_addfullreduction.removeAllViews();

        String previewtext = "";
        for (int i = 0; i < list.size(); i++) {
            View view = LayoutInflater.from(this).inflate(R.layout.item_set_amount, ly_addfullreduction, false);
            int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            view.measure(w, h);
            ly_addfullreduction.addView(view);

            // With isDelete, rows after the first show delete buttons and the first keeps its
            // layout setting. Without it, every delete button is hidden.
            if (isDelete) {
                if (i != 0)
                    view.findViewById(R.id.btn_delete).setVisibility(View.VISIBLE);
            } else {
                view.findViewById(R.id.btn_delete).setVisibility(View.GONE);
            }


            view.findViewById(R.id.btn_delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    specificationAnim(false, view.getMeasuredHeight(), view);
                    ly_addfullreduction.removeView(view);

                    //子视图不超过5个
                    if (ly_addfullreduction.getChildCount() <= 5) {
                        btn_addtype.setIconResource(R.drawable.icon_addto);
                        btn_addtype.setTextColor(getResources().getColor(R.color.theme_blue_70));
                    } else {
                        btn_addtype.setIconResource(R.drawable.icon_addto_unsel);
                        btn_addtype.setTextColor(getResources().getColor(R.color.gray_d));
                    }

                    changeNo(ly_addfullreduction);
                }
            });

            TextView title = view.findViewById(R.id.title);
            EditText edit_full = view.findViewById(R.id.edit_full);
            // These rows use DecimalInputTextWatcher with 5 and 2, not the inline watchers that
            // addView attaches.
            edit_full.addTextChangedListener(new DecimalInputTextWatcher(edit_full, 5, 2));
            EditText edit_subtract = view.findViewById(R.id.edit_subtract);
            edit_subtract.addTextChangedListener(new DecimalInputTextWatcher(edit_subtract, 5, 2));
            title.setText((i + 1) + ".消费金额");
            // Example: "100.00,10.00" fills 100.00 and 10.00, and the preview gets "满100.00减10.00"
            // exactly as stored, without reformatting.
            List<String> myStringList = Arrays.asList(list.get(i).split(","));
            edit_full.setText(myStringList.get(0));
            edit_subtract.setText(myStringList.get(1));
            previewtext = previewtext + "满" + myStringList.get(0) + "减" + myStringList.get(1);
        }

        tv_price_ladder.setText(previewtext);
    }


    /**
     * 获取子视图的值
     *
     * @param root 满减条目的容器
     */
    public final void getViewData(ViewGroup root) {
        String str = "";
        String price = "";
        // stringList is replaced before the null check, so a null root leaves it empty and submits
        // nothing.
        stringList = new ArrayList<>();
        if (root == null) {
            return;
        }
        for (int i = 0; i < root.getChildCount(); i++) {
            View child = root.getChildAt(i);
            if (child instanceof ViewGroup) {
                TextView title = child.findViewById(R.id.title);
                EditText edit_full = child.findViewById(R.id.edit_full);
                EditText edit_subtract = child.findViewById(R.id.edit_subtract);

                // Any row with an empty amount stops the whole submit with a toast. stringList is
                // rebuilt on the next try, so the rows read so far are dropped.
                if (Util.isEmpty(edit_full.getText().toString()) || Util.isEmpty(edit_subtract.getText().toString())) {
                    ToastUtil.show(CreatHeadquartersScanToPayActivity.this, "满减金额不能为空");
                    return;
                }

                //小数的点 不带小数点默认两位
                DecimalFormat df = new DecimalFormat("0.00");
                // Both amounts are normalized to two decimals and joined: "100" and "9.5" give
                // "100.00,9.50".
                price = df.format(Double.parseDouble(edit_full.getText().toString()));
                str = df.format(Double.parseDouble(edit_subtract.getText().toString()));

                if (Util.isNotEmpty(price) && Util.isNotEmpty(str)) {
                    str = price + "," + str;
                } else {
                    str = "";
                }
            }

            stringList.add(str);
        }
        //提交逻辑
        submitData();
    }

    /**
     * 打开或关闭条目的展开动画
     */
    public final void specificationAnim(boolean open, final int measuredHeight, final View view) {
        // Opening starts the row transparent, grows its height from 0 to the measured height over
        // 300 ms, then fades it in over 100 ms. Closing fades out over 100 ms while shrinking over
        // 300 ms, and removes the row when the shrink ends. The height is written each frame
        // through LinearLayout.LayoutParams, so the row must belong to a LinearLayout.
        if (open) {
            view.setAlpha(0);
            ValueAnimator valueAnimator = ValueAnimator.ofInt(0, measuredHeight);
            valueAnimator.setDuration(300);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    int value = (int) valueAnimator.getAnimatedValue();
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
                    layoutParams.height = value;
                    view.setLayoutParams(layoutParams);
                }
            });
            valueAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animator) {
                    ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
                    objectAnimator.setDuration(100);
                    objectAnimator.start();
                }
            });
            valueAnimator.start();
        } else {

            ValueAnimator valueAnimator = ValueAnimator.ofInt(measuredHeight, 0);
            valueAnimator.setDuration(300);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    int value = (int) valueAnimator.getAnimatedValue();
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
                    layoutParams.height = value;
                    view.setLayoutParams(layoutParams);
                }
            });
            valueAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animator) {
                    ly_addfullreduction.removeView(view);
                }
            });

            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f);
            objectAnimator.setDuration(100);
            objectAnimator.start();

            valueAnimator.start();
        }
    }

    public final void initDatePicker() {
        // Only the starting position of the pickers uses the "HH:mm" part; the pickers themselves
        // hide hours and minutes.
        now = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());

        customDatePicker2 = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) { // 回调接口，获得选中的时间
                // The picked date goes straight into starttime. Submit later appends the day's
                // start time, and onClick appends " 00:00" when reopening.
                starttime.setText(time);

            }
        }, "2019-01-01 00:00", "2200-01-01 00:00", "0");
        // Both pickers show dates only and scroll in a loop.
        customDatePicker2.showSpecificTime(false); // 不显示时和分
        customDatePicker2.setIsLoop(true); // 允许循环滚动

        customDatePicker1 = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) { // 回调接口，获得选中的时间
                endtime.setText(time);
            }
        }, "2019-01-01 00:00", "2200-01-01 00:00", "1");
        customDatePicker1.showSpecificTime(false); // 不显示时和分
        customDatePicker1.setIsLoop(true); // 允许循环滚动

    }

    /**
     * Recurses through nested groups, so one switch reaches every tier row's input fields and
     * delete button.
     */
    public final void setChildrenEnabled(ViewGroup root, Boolean enabled) {
        if (root == null) {
            return;
        }
        for (int i = 0; i < root.getChildCount(); i++) {

            View child = root.getChildAt(i);

            child.setEnabled(enabled);

            if (child instanceof ViewGroup) {
                setChildrenEnabled((ViewGroup) child, enabled);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 103 with ACTIVITY_RESULT_SUC is handled. It stores the chosen stores as
        // choiceShop JSON text and shows the two summary lines on btn_shop; any other result
        // leaves the selection unchanged.
        if (resultCode == ACTIVITY_RESULT_SUC){
            switch (requestCode) {
                case 103:
                    choiceShop = data.getStringExtra("choiceShop");
                    message = data.getStringExtra("message");
                    message1 = data.getStringExtra("message1");
                    btn_shop.setIconResource(0);
                    btn_shop.setText(message + "\n" + message1);
                    btn_shop.setTextColor(getResources().getColor(R.color.main_font));
                    break;
            }
        }


}

}
