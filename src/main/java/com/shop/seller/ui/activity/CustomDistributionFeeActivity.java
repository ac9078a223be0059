/*
 * Lets the user set a fee either as one fixed price or as a list of distance ranges, each with its
 * own price, followed by an open-ended last range, and then returns the result to the calling
 * screen. The intent's "type" extra selects the field set: "0" reads, edits and returns the plain
 * fields, and any other value uses the _gys fields. onCreate calls findView, init and loadData in
 * that order, so views are bound, listeners and the starting mode are set, and then the saved
 * ranges in the "data" bean become rows. mData, titles and min_km stay parallel with one entry per
 * row, and each row's listeners find their entry through the tag on the row's title. The save
 * button validates the input, serializes the ranges to JSON and finishes with a result code.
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
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.shop.seller.R;
import com.shop.seller.common.ui.view.MerchantTitleBar;
import com.shop.seller.common.utils.ToastUtil;
import com.shop.seller.common.utils.XStatusBarHelper;
import com.shop.seller.common.wrapper.BaseActivity;
import com.shop.seller.http.bean.DistributionBaen;
import com.shop.seller.http.bean.DistributionManagementBaen;
import com.shop.seller.ui.view.InputTextWatcher;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class CustomDistributionFeeActivity extends BaseActivity {

    public MerchantTitleBar titleBar;
    public LinearLayout ll_fanwei;
    public LinearLayout ll_add_baoyou;
    public TextView tv_btn_save;
    public EditText et_min_km_1;
    public EditText et_max_km_1;
    public EditText et_money_1;
    public CheckBox cb_guding;
    public CheckBox cb_jieti;
    public ScrollView scrollView_addGoods;
    public EditText et_guding;
    /**
     * One entry per range row, in display order. Each entry's index string is its 0-based
     * position, minkilometre is the row's lower bound and kilometre is the upper bound typed into
     * the row. The open-ended last range is not stored here.
     */
    public List<DistributionBaen> mData=new ArrayList<>();
    /**
     * Title views of the rows, parallel to mData. Each title's tag is its row's 1-based position,
     * and the row's listeners use it to find their mData entry, so the tags are renumbered
     * whenever a row is removed.
     */
    public List<TextView> titles=new ArrayList<>();
    /**
     * Lower-bound labels of the rows, parallel to mData, so that editing row n's upper bound can
     * rewrite row n+1's label.
     */
    public List<TextView> min_km=new ArrayList<>();
    /**
     * The fixed price and charge type for type "0". The _gys pair below plays the same role for
     * any other type. "3801" goes with the range mode (cb_jieti), "3802" goes with the fixed mode
     * (cb_guding), and "3801" stays in place when the intent carries no charge type.
     */
    public String dispatchCost;
    public String dispatchChargeType="3801";
    public String dispatchCost_gys;
    public String dispatchChargeType_gys="3801";
    /**
     * Read from the intent in onCreate. It must be present, because it is compared with equals
     * throughout. "0" selects bean.getLocalMap() and any other value selects
     * bean.getSupplierMap().
     */
    public String type;
    private Handler handler = new Handler();
    /**
     * These three views hold the open-ended last range. Its lower bound is a label copied from the
     * upper bound of the last row in mData, and save writes it with flag "1".
     */
    public TextView tv_min_km_last;
    public EditText et_max_km_last;
    public EditText et_money_last;
    /**
     * Replaced in onCreate by the serializable "data" extra, whose charge list seeds the rows in
     * loadData.
     */
    public DistributionManagementBaen bean=new DistributionManagementBaen();
    /**
     * Rewrites the text of editText as a number with two decimal places, so "3.5" becomes "3.50".
     * parseDouble throws if the text is empty or not a number.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            DecimalFormat df = new DecimalFormat("0.00");
            double point = Double.parseDouble(editText.getText().toString());
            String pointStr = df.format(point);
            editText.setText(pointStr);
        }
    };
    /**
     * Set by each row watcher's afterTextChanged to the field that was just edited, which is the
     * field that runnable reformats.
     */
    public EditText editText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_distribution_fee);
        XStatusBarHelper.tintStatusBar(this, getColorFromId(R.color.white), 0);
        XStatusBarHelper.setStatusBarDarkMode(this);
        // The extras are read before findView and init, because init chooses the starting mode and
        // the fixed price from them.
        type=getIntent().getStringExtra("type");
        if(type.equals("0")){
            dispatchCost=getIntent().getStringExtra("dispatchCost");
            if(getIntent().getStringExtra("dispatchChargeType")!=null) {
                dispatchChargeType = getIntent().getStringExtra("dispatchChargeType");
            }
        }else{
            dispatchCost_gys=getIntent().getStringExtra("dispatchCost_gys");
            if(getIntent().getStringExtra("dispatchChargeType_gys")!=null) {
                dispatchChargeType_gys = getIntent().getStringExtra("dispatchChargeType_gys");
            }
        }
        // The bean must carry the map that matches type, because loadData dereferences that map
        // and its charge list without checks.
        bean=(DistributionManagementBaen) getIntent().getSerializableExtra("data");
        findView();
        init();
        loadData();
    }

    /**
     * Binds the layout's views. The static range fields and the fixed price field get the shared
     * watcher through setPricePoint, while rows added later get their own inline watchers instead.
     */
    public final void findView() {
        tv_min_km_last = (TextView) findViewById(R.id.tv_min_km_last);
        et_max_km_last = (EditText) findViewById(R.id.et_max_km_last);
        setPricePoint(et_max_km_last);
        et_money_last = (EditText) findViewById(R.id.et_money_last);
        setPricePoint(et_money_last);
        et_min_km_1 = (EditText) findViewById(R.id.et_min_km_1);
        setPricePoint(et_min_km_1);
        et_max_km_1 = (EditText) findViewById(R.id.et_max_km_1);
        setPricePoint(et_max_km_1);
        et_money_1 = (EditText) findViewById(R.id.et_money_1);
        setPricePoint(et_money_1);

        et_guding = (EditText) findViewById(R.id.et_guding);
        setPricePoint(et_guding);
        tv_btn_save = (TextView) findViewById(R.id.tv_btn_save);
        titleBar = (MerchantTitleBar) findViewById(R.id.titleBar);
        cb_jieti = (CheckBox) findViewById(R.id.cb_jieti);
        cb_guding = (CheckBox) findViewById(R.id.cb_guding);
        ll_fanwei = (LinearLayout) findViewById(R.id.ll_fanwei);
        ll_add_baoyou = (LinearLayout) findViewById(R.id.ll_add_baoyou);
        scrollView_addGoods = (ScrollView) findViewById(R.id.scrollView_addGoods);

    }

    /**
     * Wires the listeners, then shows the mode that matches the current charge type and prefills
     * the fixed price. It must run after findView, because every step here uses the bound views.
     */
    public final void init() {
        titleBar.setTitleBarCallback(new MerchantTitleBar.TitleBarCallback() {
            @Override
            public void onRightBtnClick() {//审核记录调转
                Intent intent = new Intent(CustomDistributionFeeActivity.this, VerificationRecordActivity.class);
                startActivity(intent);

            }
        });
        // Switching to fixed mode records "3802" for the active type and hides the range list, the
        // last range and the add button, leaving only the fixed price block. The rows stay in
        // mData and keep their values.
        cb_guding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(type.equals("0")){
                    dispatchChargeType="3802";
                }else{
                    dispatchChargeType_gys = "3802";
                }

                cb_jieti.setChecked(false);
                cb_jieti.setTextColor(getResources().getColor(R.color.gray_font));
                cb_guding.setChecked(true);
                cb_guding.setTextColor(getResources().getColor(R.color.main_font));
                scrollView_addGoods.setVisibility(View.GONE);
                findViewById(R.id.ll_last_menka).setVisibility(View.GONE);
                ll_add_baoyou.setVisibility(View.GONE);
                findViewById(R.id.ll_guding).setVisibility(View.VISIBLE);
            }
        });
        // The reverse of the fixed-mode switch: it records "3801" and shows the range list, the
        // last range and the add button again.
        cb_jieti.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(type.equals("0")){
                    dispatchChargeType="3801";
                }else{
                    dispatchChargeType_gys = "3801";
                }
                cb_jieti.setChecked(true);
                cb_jieti.setTextColor(getResources().getColor(R.color.main_font));
                cb_guding.setChecked(false);
                cb_guding.setTextColor(getResources().getColor(R.color.gray_font));
                scrollView_addGoods.setVisibility(View.VISIBLE);
                findViewById(R.id.ll_last_menka).setVisibility(View.VISIBLE);
                ll_add_baoyou.setVisibility(View.VISIBLE);
                findViewById(R.id.ll_guding).setVisibility(View.GONE);
            }
        });
        ll_add_baoyou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The new row's position equals the current row count, so addNewView takes its
                // lower bound from the upper bound of the current last row.
                addNewView(mData.size());
            }
        });
        tv_btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent();
                // A non-empty fixed price overwrites both cost fields, whichever type is active.
                // An empty one keeps the costs that came with the intent.
                if(!et_guding.getText().toString().equals("")) {
                    dispatchCost = et_guding.getText().toString();
                    dispatchCost_gys = et_guding.getText().toString();
                }
                // The charge type is set again from cb_jieti, so the returned type always matches
                // the checkbox that is visibly selected.
                if(type.equals("0")) {
                    if (cb_jieti.isChecked()) {
                        dispatchChargeType = "3801";
                    } else {
                        dispatchChargeType = "3802";
                    }
                }else{
                    if(cb_jieti.isChecked()){
                        dispatchChargeType_gys = "3801";
                    }else{
                        dispatchChargeType_gys = "3802";
                    }
                }
                // Fixed mode only needs a non-empty fixed price. Range mode instead checks every
                // row and builds the JSON list. Any failed check shows a toast and returns without
                // finishing.
                if((type.equals("0")&&dispatchChargeType.equals("3802"))||(!type.equals("0")&&dispatchChargeType_gys.equals("3802"))){
                    if(et_guding.getText().toString().equals("")){
                        ToastUtil.show(CustomDistributionFeeActivity.this,"请填写配送费价格");
                        return;
                    }
                }else{
                    List<DistributionManagementBaen.LocalMapBean.DispatchChargeListBeanX> list = new ArrayList<>();
                    // Each row needs both an upper bound and a price. The loop stops at the first
                    // row that fails, and any list built so far is discarded.
                    for (int i = 0; i < mData.size(); i++) {
                        if (mData.get(i).getMoney() == null || mData.get(i).getMoney().equals("") ||
                                mData.get(i).getKilometre() == null || mData.get(i).getKilometre().equals("")) {
                            ToastUtil.show(CustomDistributionFeeActivity.this,"填写内容不完全");
                            return;
                        }
                        DistributionManagementBaen.LocalMapBean.DispatchChargeListBeanX beanX = new DistributionManagementBaen.LocalMapBean.DispatchChargeListBeanX();
                        beanX.setCost(mData.get(i).getMoney());
                        beanX.setEndEachKm(mData.get(i).getKilometre());
                        beanX.setStartOverKm(mData.get(i).getMinkilometre());
                        // Flag "0" marks a regular row, and loadData uses the same flag to tell
                        // rows apart from the last range.
                        beanX.setFlag("0");
                        if(mData.get(i).getKilometre().equals("0")){
                            ToastUtil.show(CustomDistributionFeeActivity.this,"不能填写0");
                            return;
                        }
                        if(mData.get(i).getMoney().equals("0")){
                            ToastUtil.show(CustomDistributionFeeActivity.this,"不能填写0元");
                            return;
                        }
                        list.add(beanX);
                    }
                    // The last range is appended after the rows with flag "1", so the saved list
                    // holds the rows in display order followed by the open-ended range.
                    DistributionManagementBaen.LocalMapBean.DispatchChargeListBeanX beanX = new DistributionManagementBaen.LocalMapBean.DispatchChargeListBeanX();
                    beanX.setCost(et_money_last.getText().toString());
                    beanX.setEndEachKm(et_max_km_last.getText().toString());
                    beanX.setStartOverKm(tv_min_km_last.getText().toString());
                    beanX.setFlag("1");
                    list.add(beanX);
                    if(tv_min_km_last.getText().equals("0")){
                        ToastUtil.show(CustomDistributionFeeActivity.this,"不能填写0");
                        return;
                    }
                    if(et_money_last.getText().toString().equals("0")){
                        ToastUtil.show(CustomDistributionFeeActivity.this,"不能填写0元");
                        return;
                    }
                    // The list goes through fastjson as serialize, parse, serialize, which yields
                    // the JSON array string that the caller reads from "jsonarray". This extra is
                    // only set in range mode.
                    intent.putExtra("jsonarray", JSON.parseArray(JSON.toJSONString(list)).toJSONString());
                }

                // Result code 10 returns the plain fields and 20 returns the _gys fields, so the
                // caller can tell which set was edited.
                if(type.equals("0")){
                    intent.putExtra("dispatchChargeType",dispatchChargeType);
                    intent.putExtra("dispatchCost",dispatchCost);
                    setResult(10,intent);
                    finish();
                }else{
                    intent.putExtra("dispatchChargeType_gys",dispatchChargeType_gys);
                    intent.putExtra("dispatchCost_gys",dispatchCost_gys);
                    setResult(20,intent);
                    finish();
                }
            }
        });
        // Chooses the starting mode from the charge type that was passed in, using the same view
        // changes as the checkbox handlers. For type "0" both type fields are set. A value other
        // than "3801" or "3802" matches neither branch and leaves the layout's default visibility.
        if(type.equals("0")) {
            if (dispatchChargeType.equals("3801")) {
                dispatchChargeType = "3801";
                dispatchChargeType_gys = "3801";
                cb_jieti.setChecked(true);
                cb_jieti.setTextColor(getResources().getColor(R.color.main_font));
                cb_guding.setChecked(false);
                cb_guding.setTextColor(getResources().getColor(R.color.gray_font));
                scrollView_addGoods.setVisibility(View.VISIBLE);
                findViewById(R.id.ll_last_menka).setVisibility(View.VISIBLE);
                ll_add_baoyou.setVisibility(View.VISIBLE);
                findViewById(R.id.ll_guding).setVisibility(View.GONE);
            } else if (dispatchChargeType.equals("3802")) {
                dispatchChargeType = "3802";
                dispatchChargeType_gys = "3802";
                cb_jieti.setChecked(false);
                cb_jieti.setTextColor(getResources().getColor(R.color.gray_font));
                cb_guding.setChecked(true);
                cb_guding.setTextColor(getResources().getColor(R.color.main_font));
                scrollView_addGoods.setVisibility(View.GONE);
                findViewById(R.id.ll_last_menka).setVisibility(View.GONE);
                ll_add_baoyou.setVisibility(View.GONE);
                findViewById(R.id.ll_guding).setVisibility(View.VISIBLE);
            }
        }else{
            if(dispatchChargeType_gys.equals("3801")){
                dispatchChargeType_gys = "3801";
                cb_jieti.setChecked(true);
                cb_jieti.setTextColor(getResources().getColor(R.color.main_font));
                cb_guding.setChecked(false);
                cb_guding.setTextColor(getResources().getColor(R.color.gray_font));
                scrollView_addGoods.setVisibility(View.VISIBLE);
                findViewById(R.id.ll_last_menka).setVisibility(View.VISIBLE);
                ll_add_baoyou.setVisibility(View.VISIBLE);
                findViewById(R.id.ll_guding).setVisibility(View.GONE);
            }else if(dispatchChargeType_gys.equals("3802")){
                dispatchChargeType_gys="3802";
                cb_jieti.setChecked(false);
                cb_jieti.setTextColor(getResources().getColor(R.color.gray_font));
                cb_guding.setChecked(true);
                cb_guding.setTextColor(getResources().getColor(R.color.main_font));
                scrollView_addGoods.setVisibility(View.GONE);
                findViewById(R.id.ll_last_menka).setVisibility(View.GONE);
                ll_add_baoyou.setVisibility(View.GONE);
                findViewById(R.id.ll_guding).setVisibility(View.VISIBLE);
            }
        }
        // Prefills the fixed price with the cost of the active type. If the intent carried no
        // cost, the field is cleared.
        if(type.equals("0")) {
            et_guding.setText(dispatchCost);
        }else{
            et_guding.setText(dispatchCost_gys);
        }
        // While mData is empty, the static et_max_km_1 field feeds the last range's lower bound
        // directly. Once rows exist, their own watchers do this.
        et_max_km_1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(mData.size()==0) {
                    tv_min_km_last.setText(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }
    /**
     * Splits the saved charge list of the active type into rows (flag "0") and the last range (any
     * other flag). It then numbers the rows and draws them with addView. With no saved rows, one
     * empty row is added, so the list always starts with at least one row.
     */
    public final void loadData() {
        if(type.equals("0")) {
            for (int i = 0; i < bean.getLocalMap().getDispatchChargeList().size(); i++) {
                if (bean.getLocalMap().getDispatchChargeList().get(i).getFlag().equals("0")) {
                    DistributionBaen baen = new DistributionBaen();
                    baen.setKilometre(bean.getLocalMap().getDispatchChargeList().get(i).getEndEachKm());
                    baen.setMinkilometre(bean.getLocalMap().getDispatchChargeList().get(i).getStartOverKm());
                    baen.setMoney(bean.getLocalMap().getDispatchChargeList().get(i).getCost());
                    baen.setFlag("0");
                    mData.add(baen);
                }else{
                    // If more than one entry has a non-"0" flag, the values of the final such
                    // entry remain in the last range views.
                    tv_min_km_last.setText(bean.getLocalMap().getDispatchChargeList().get(i).getStartOverKm());
                    et_max_km_last.setText(bean.getLocalMap().getDispatchChargeList().get(i).getEndEachKm());
                    et_money_last.setText(bean.getLocalMap().getDispatchChargeList().get(i).getCost());
                }
            }
            // Indexes must be set before the rows are drawn, because the delete handler finds a
            // row's entry by comparing its index with tag - 1.
            for(int i=0;i<mData.size();i++){
                mData.get(i).setIndex(i+"");
                addView(i);
            }
            if(mData.size()==0){
                addNewView(0);
            }
        }else{
            for (int i = 0; i < bean.getSupplierMap().getDispatchChargeList().size(); i++) {
                if (bean.getSupplierMap().getDispatchChargeList().get(i).getFlag().equals("0")) {
                    DistributionBaen baen = new DistributionBaen();
                    baen.setKilometre(bean.getSupplierMap().getDispatchChargeList().get(i).getEndEachKm());
                    baen.setMinkilometre(bean.getSupplierMap().getDispatchChargeList().get(i).getStartOverKm());
                    baen.setMoney(bean.getSupplierMap().getDispatchChargeList().get(i).getCost());
                    baen.setFlag("0");
                    mData.add(baen);
                }else{
                    tv_min_km_last.setText(bean.getSupplierMap().getDispatchChargeList().get(i).getStartOverKm());
                    et_max_km_last.setText(bean.getSupplierMap().getDispatchChargeList().get(i).getEndEachKm());
                    et_money_last.setText(bean.getSupplierMap().getDispatchChargeList().get(i).getCost());
                }
            }
            for(int i=0;i<mData.size();i++){
                mData.get(i).setIndex(i+"");
                addView(i);
            }
            if(mData.size()==0){
                addNewView(0);
            }
        }
    }

    /**
     * Appends an empty row at position k, which callers pass as mData.size(). Its lower bound is
     * the previous row's upper bound, or "0" for the first row, and the same bound is stored in
     * the new mData entry, so the view and the model agree.
     */
    public void addNewView(final int k) {
        View inflate = LayoutInflater.from(this).inflate(R.layout.item_peisongfei, null);
        inflate.setTag(k);
        final TextView tv_min_km = (TextView) inflate.findViewById(R.id.tv_min_km);
        min_km.add(tv_min_km);
        final EditText et_max_km = (EditText) inflate.findViewById(R.id.et_max_km);
        final EditText et_money = (EditText) inflate.findViewById(R.id.et_money);
        if(k>0) {
            tv_min_km.setText(mData.get(k-1).getKilometre());
        }else{
            tv_min_km.setText("0");
        }
        // The fields are still empty here, so both cursors are placed at position 0.
        et_max_km.setSelection(et_max_km.getText().toString().length());
        et_money.setSelection(et_money.getText().toString().length());
        final TextView tv_title = (TextView) inflate.findViewById(R.id.tv_title);
        ImageView iv_delete = (ImageView) inflate.findViewById(R.id.iv_delete);
        tv_title.setText((k + 1) + ".配送距离");
        tv_title.setTag(k+1);
        titles.add(tv_title);
        // The first row cannot be deleted. Its delete icon and label are invisible, and invisible
        // views receive no clicks, so the handler never runs with tag 1, where tag - 2 would be
        // -1.
        if (k == 0) {
            iv_delete.setVisibility(View.INVISIBLE);
            inflate.findViewById(R.id.tv_delete).setVisibility(View.INVISIBLE);
        }
        iv_delete.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                // Before the entry is removed, whatever follows the deleted row inherits the
                // previous row's upper bound: the next row, or the last range if the deleted row
                // is the last one. For example, with 3 rows, deleting row 2 (tag 2) gives row 3's
                // label and mData entry the upper bound of row 1.
                if((int)tv_title.getTag()==mData.size()) {
                    tv_min_km_last.setText(mData.get((int)tv_title.getTag()-2).getKilometre());
                }else {
                    min_km.get((int) tv_title.getTag()).setText(mData.get((int) tv_title.getTag() - 2).getKilometre());
                    mData.get((int) tv_title.getTag()).setMinkilometre(mData.get((int) tv_title.getTag() - 2).getKilometre());
                }
                // Removes the matching entry from all three parallel lists at the same position.
                // It then renumbers the indexes and the titles, so the tags again equal 1-based
                // positions.
                for(int i=0;i<mData.size();i++){
                    if(mData.get(i).getIndex().equals((int)tv_title.getTag()-1+"")){
                        mData.remove(i);
                        titles.remove(i);
                        min_km.remove(i);
                    }
                }
                for (int i=0;i<mData.size();i++) {
                    mData.get(i).setIndex(i+"");
                }
                for (int i = 0; i < titles.size(); i++) {
                    titles.get(i).setText((i + 1) + ".配送距离");
                    titles.get(i).setTag(i + 1);
                }
                // The data is already gone at this point, so the collapse and the removal of the
                // view are only visual.
                specificationAnim(false, inflate.getMeasuredHeight(), inflate);
            }
        });
        et_money.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Stores the price in the entry found through this row's current tag. The tag
                // stays correct after deletions because the titles are renumbered.
                mData.get((int) tv_title.getTag() - 1).setMoney(et_money.getText().toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // 删除“.”后面超过1位后的数据
                String string = editable.toString();
                // The watcher detaches itself while it rewrites the text, so editable.replace does
                // not re-enter this method.
                et_money.removeTextChangedListener(this);
                // With a decimal point the limit is 5 characters and only one digit may follow the
                // point, so "12.34" is cut to "12.3". Without a point the limit is 4, and text
                // longer than 3 characters is cut to 3, so "1234" becomes "123".
                if (string.contains(".")) {
                    et_money.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});
                    if (string.length() - 1 - string.indexOf(".") > 1) {
                        string = string.substring(0, string.indexOf(".") + 1 + 1);
                        editable.replace(0, editable.length(), string.trim());
                    }
                } else {

                        et_money.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
                        if (string.length() > 3) {
                            string = string.substring(0, 3);
                            editable.replace(0, editable.length(), string.trim());
                        }
                }
                // 如果第一个数字为0，第二个不为点，就不允许输入
                if (string.trim().equals(".")) {
                    // A lone "." becomes "0.". A leading zero followed by anything other than a
                    // point collapses the text to "0", so "05" becomes "0".
                    string = "0" + string;
                    editable.replace(0, editable.length(), string.trim());
                }
                if (string.startsWith("0") && string.trim().length() > 1) {
                    if (!string.substring(1, 2).equals(".")) {

                        editable.replace(0, editable.length(), "0");
                    }
                }
                // Calling onTextChanged by hand pushes the corrected text into mData, because the
                // rewrites above happened while the watcher was detached.
                onTextChanged(editable, 0, 0, 0);
                editText = et_money;
                et_money.addTextChangedListener(this);
            }
        });

        et_max_km.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // A row's maximum is the next row's minimum. For the last row it is the start of
                // the open-ended segment instead. Example: with 3 rows, editing row 1 updates row
                // 2's minimum, and editing row 2 updates tv_min_km_last.
                mData.get((int) tv_title.getTag() - 1).setKilometre(et_max_km.getText().toString());
                // Tag t maps to mData position t - 1, so position t is the following row, and it
                // exists only when t <= size - 1.
                if ((int) tv_title.getTag() <= mData.size() - 1) {
                    mData.get((int) tv_title.getTag()).setMinkilometre(et_max_km.getText().toString());
                    min_km.get((int) tv_title.getTag()).setText(et_max_km.getText().toString());
                }
                if ((int) tv_title.getTag() == mData.size()) {
                    tv_min_km_last.setText(et_max_km.getText().toString());
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // 删除“.”后面超过1位后的数据
                String string = editable.toString();
                // Applies the same cleanup as the price field. The manual onTextChanged call at
                // the end then sends the cleaned value on to the next row's lower bound or to the
                // last range.
                et_max_km.removeTextChangedListener(this);
                if (string.contains(".")) {
                    et_max_km.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});
                    if (string.length() - 1 - string.indexOf(".") > 1) {
                        string = string.substring(0, string.indexOf(".") + 1 + 1);
                        editable.replace(0, editable.length(), string.trim());
                    }
                } else {

                    et_max_km.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
                    if (string.length() > 3) {
                        string = string.substring(0, 3);
                        editable.replace(0, editable.length(), string.trim());
                    }
                }
                // 如果第一个数字为0，第二个不为点，就不允许输入
                if (string.trim().equals(".")) {
                    string = "0" + string;
                    editable.replace(0, editable.length(), string.trim());
                }
                if (string.startsWith("0") && string.trim().length() > 1) {
                    if (!string.substring(1, 2).equals(".")) {
                        editable.replace(0, editable.length(), "0");
                    }
                }
                onTextChanged(editable, 0, 0, 0);
                editText = et_max_km;
                et_max_km.addTextChangedListener(this);
            }

        });
        // The model entry mirrors what the row shows: the same lower bound, an empty upper bound
        // and price, and index k.
        DistributionBaen baen = new DistributionBaen();
        if(k>0) {
            baen.setMinkilometre(mData.get(k - 1).getKilometre());
        }else{
            baen.setMinkilometre("0");
        }
        baen.setKilometre("");
        baen.setMoney("");
        baen.setIndex(k+"");
        mData.add(baen);

        // measure the item before adding it, so its height is known for the animation
        inflate.measure(0, 0);
        // measure(0, 0) uses an unspecified spec, so the measured height is the row's natural
        // height and becomes the target height of the unfold animation.
        ll_fanwei.addView(inflate);
        // display child with animation ,true to unfold
        specificationAnim(true, inflate.getMeasuredHeight(), inflate);


    }
    /**
     * Draws the mData entry that already exists at position k, for the saved rows in loadData.
     * Unlike addNewView, it adds nothing to mData, so the entry must exist and its index must
     * already be set.
     */
    public void addView(final int k) {
        View inflate = LayoutInflater.from(this).inflate(R.layout.item_peisongfei, null);
        inflate.setTag(k);
        final TextView tv_min_km = (TextView) inflate.findViewById(R.id.tv_min_km);
        min_km.add(tv_min_km);
        final EditText et_max_km = (EditText) inflate.findViewById(R.id.et_max_km);
        final EditText et_money = (EditText) inflate.findViewById(R.id.et_money);
        et_max_km.setSelection(et_max_km.getText().toString().length());
        et_money.setSelection(et_money.getText().toString().length());
        final TextView tv_title = (TextView) inflate.findViewById(R.id.tv_title);
        ImageView iv_delete = (ImageView) inflate.findViewById(R.id.iv_delete);
        tv_title.setText((k + 1) + ".配送距离");
        tv_title.setTag(k+1);
        titles.add(tv_title);
        if (k == 0) {
            iv_delete.setVisibility(View.INVISIBLE);
            inflate.findViewById(R.id.tv_delete).setVisibility(View.INVISIBLE);
        }
        // The text is filled in before the watchers are attached below, so loading a row does not
        // propagate values to the next row or the last range.
        tv_min_km.setText(mData.get(k).getMinkilometre());
        et_max_km.setText(mData.get(k).getKilometre());
        et_money.setText(mData.get(k).getMoney());
        // The delete logic is the same as in addNewView, so deleting a loaded row also hands its
        // lower bound to the following row and renumbers the tags.
        iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if((int)tv_title.getTag()==mData.size()) {
                    tv_min_km_last.setText(mData.get((int)tv_title.getTag()-2).getKilometre());
                }else {
                    min_km.get((int) tv_title.getTag()).setText(mData.get((int) tv_title.getTag() - 2).getKilometre());
                    mData.get((int) tv_title.getTag()).setMinkilometre(mData.get((int) tv_title.getTag() - 2).getKilometre());
                }
                for(int i=0;i<mData.size();i++){
                    if(mData.get(i).getIndex().equals((int)tv_title.getTag()-1+"")){
                        mData.remove(i);
                        titles.remove(i);
                        min_km.remove(i);
                    }
                }
                for (int i=0;i<mData.size();i++) {
                    mData.get(i).setIndex(i+"");
                }
                for (int i = 0; i < titles.size(); i++) {
                    titles.get(i).setText((i + 1) + ".配送距离");
                    titles.get(i).setTag(i + 1);
                }
                specificationAnim(false, inflate.getMeasuredHeight(), inflate);
            }
        });
        et_money.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The price is written to the entry found through the row's current 1-based tag.
                mData.get((int) tv_title.getTag() - 1).setMoney(et_money.getText().toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // 删除“.”后面超过1位后的数据
                String string = editable.toString();
                // Applies the same length, decimal and leading-zero rules as the price fields in
                // addNewView.
                et_money.removeTextChangedListener(this);
                if (string.contains(".")) {
                    et_money.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});
                    if (string.length() - 1 - string.indexOf(".") > 1) {
                        string = string.substring(0, string.indexOf(".") + 1 + 1);
                        editable.replace(0, editable.length(), string.trim());
                    }
                } else {

                    et_money.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
                    if (string.length() > 3) {
                        string = string.substring(0, 3);
                        editable.replace(0, editable.length(), string.trim());
                    }
                }
                // 如果第一个数字为0，第二个不为点，就不允许输入
                if (string.trim().equals(".")) {
                    string = "0" + string;
                    editable.replace(0, editable.length(), string.trim());
                }
                if (string.startsWith("0") && string.trim().length() > 1) {
                    if (!string.substring(1, 2).equals(".")) {
                        editable.replace(0, editable.length(), "0");
                    }
                }
                onTextChanged(editable, 0, 0, 0);
                editText = et_money;
                et_money.addTextChangedListener(this);
            }
        });

        et_max_km.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Writes the upper bound and propagates it to the following row or to the last
                // range, in the same way as in addNewView.
                mData.get((int) tv_title.getTag() - 1).setKilometre(et_max_km.getText().toString());
                if ((int) tv_title.getTag() <= mData.size() - 1) {
                    mData.get((int) tv_title.getTag()).setMinkilometre(et_max_km.getText().toString());
                    min_km.get((int) tv_title.getTag()).setText(et_max_km.getText().toString());
                }
                if ((int) tv_title.getTag() == mData.size()) {
                    tv_min_km_last.setText(et_max_km.getText().toString());
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // 删除“.”后面超过1位后的数据
                String string = editable.toString();
                // Applies the same cleanup rules for the upper bound, with a re-propagation after
                // the text is corrected.
                et_max_km.removeTextChangedListener(this);
                if (string.contains(".")) {
                    et_max_km.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});
                    if (string.length() - 1 - string.indexOf(".") > 1) {
                        string = string.substring(0, string.indexOf(".") + 1 + 1);
                        editable.replace(0, editable.length(), string.trim());
                    }
                } else {

                    et_max_km.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
                    if (string.length() > 3) {
                        string = string.substring(0, 3);
                        editable.replace(0, editable.length(), string.trim());
                    }
                }
                // 如果第一个数字为0，第二个不为点，就不允许输入
                if (string.trim().equals(".")) {
                    string = "0" + string;
                    editable.replace(0, editable.length(), string.trim());
                }
                if (string.startsWith("0") && string.trim().length() > 1) {
                    if (!string.substring(1, 2).equals(".")) {
                        editable.replace(0, editable.length(), "0");
                    }
                }
                onTextChanged(editable, 0, 0, 0);
                editText = et_max_km;
                et_max_km.addTextChangedListener(this);
            }

        });


        // measure the item before adding it, so its height is known for the animation
        inflate.measure(0, 0);
        ll_fanwei.addView(inflate);
        // display child with animation ,true to unfold
        specificationAnim(true, inflate.getMeasuredHeight(), inflate);


    }
    /**
     * @param up 伸缩
     */
    public final void specificationAnim(boolean up, int height, final View itemView) {
        // Animates a row's height between 0 and height over 300 ms, and scrolls
        // scrollView_addGoods by the same amount each frame so the view follows the change.
        // Unfolding starts transparent and fades in over 100 ms at the end. Folding fades out over
        // 100 ms at the start and removes the view from ll_fanwei when it is done. itemView must
        // already sit in a LinearLayout, because its layout params are cast.
        ValueAnimator animator;
        if (up) {
            itemView.setAlpha(0);
            animator = ValueAnimator.ofInt(0, height);
            animator.setDuration(300);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                // Holds the previous frame's height. For example, frames of 0, 40, 90 and 120
                // scroll by 40, 50 and 30.
                int last = 0;
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int value = (int) animation.getAnimatedValue();
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) itemView.getLayoutParams();
                    params.height = value;
                    itemView.setLayoutParams(params);
                    // Each frame scrolls by the row's change in height since the last frame.
                    scrollView_addGoods.scrollBy(0, value - last);
                    last = value;
                }
            });
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    ObjectAnimator.ofFloat(itemView, "alpha", 0, 1).setDuration(100).start();
                }
            });
            animator.start();
        } else {
            animator = ValueAnimator.ofInt(height, 0);
            animator.setDuration(300);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                int last = height;
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int value = (int) animation.getAnimatedValue();
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) itemView.getLayoutParams();
                    params.height = value;
                    itemView.setLayoutParams(params);
                    // The deltas are negative here, so the scroll view moves back up as the row
                    // shrinks.
                    scrollView_addGoods.scrollBy(0, value - last);
                    last = value;
                }
            });
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // The view is detached only after the collapse finishes. The delete handler
                    // removed the row's data before the animation started.
                    ll_fanwei.removeView(itemView);

                }
            });
            ObjectAnimator.ofFloat(itemView, "alpha", 1, 0).setDuration(100).start();
            animator.start();

        }
    }
    /**
     * Attaches an InputTextWatcher built with the arguments 3 and 1 to the field. That class
     * defines what the watcher enforces.
     */
    public static void setPricePoint(EditText editText) {
        editText.addTextChangedListener(new InputTextWatcher(editText, 3, 1));
    }
}
