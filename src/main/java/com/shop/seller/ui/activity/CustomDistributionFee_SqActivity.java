/*
 * Edits a delivery-fee setting that is either one fixed amount (type 3802) or a list of distance
 * tiers (type 3801), loading the current values from the server and sending the edited ones back.
 * Each bounded tier is an inflated row in ll_fanwei, backed by an entry in mData, with its title
 * and start-distance label kept in the parallel lists titles and min_km. The open-ended last tier
 * lives in fixed fields below the list. A row's start distance always mirrors the previous row's
 * end distance, so edits and deletes rewrite the neighbouring row or the last tier. Saving checks
 * the input, turns the tiers into JSON and submits them through one of two endpoint pairs chosen
 * by CommonData.userType, closing the screen on success.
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
import com.alibaba.fastjson.JSONArray;
import com.shop.seller.R;
import com.shop.seller.common.CommonData;
import com.shop.seller.common.http.HttpCallBack;
import com.shop.seller.common.http.HttpFailedData;
import com.shop.seller.common.ui.view.MerchantTitleBar;
import com.shop.seller.common.utils.ToastUtil;
import com.shop.seller.common.utils.XStatusBarHelper;
import com.shop.seller.common.wrapper.BaseActivity;
import com.shop.seller.http.MerchantClientApi;
import com.shop.seller.http.MerchantService;
import com.shop.seller.http.bean.DistributionBaen;
import com.shop.seller.http.bean.SqPeiSongFeiBean;
import com.shop.seller.ui.view.InputTextWatcher;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class CustomDistributionFee_SqActivity extends BaseActivity {
    //需要计费的条目
    public List<DistributionBaen> mData = new ArrayList<>();
    /**
     * Title views of the tier rows, in the same order as mData. Each title's tag holds its 1-based
     * row number, which every row listener reads to find its mData entry after deletes have
     * shifted the rows.
     */
    public List<TextView> titles = new ArrayList<>();
    /**
     * Start-distance labels of the tier rows, parallel to mData and titles, so index i+1 is the
     * label that a change to row i's end distance must update.
     */
    public List<TextView> min_km = new ArrayList<>();
    //最小公里数
    public TextView tv_min_km_last;
    /**
     * The per-row field whose afterTextChanged ran most recently; runnable reads it, and it stays
     * null until a row field has been edited.
     */
    public EditText editText;
    public EditText et_max_km_last;
    public EditText et_money_last;
    public EditText et_min_km_1;
    public EditText et_max_km_1;
    public EditText et_money_1;
    /**
     * Fixed-fee input; on save its text is copied into dispatchCost when it is not empty.
     */
    public EditText et_guding;
    public TextView tv_btn_save;
    public MerchantTitleBar titleBar;
    public CheckBox cb_jieti;
    public CheckBox cb_guding;
    /**
     * Holds the tier rows; rows are added here before their grow animation and removed only when
     * their collapse animation ends.
     */
    public LinearLayout ll_fanwei;
    public LinearLayout ll_add_baoyou;
    public ScrollView scrollView_addGoods;
    //记录选中的配送方式 3801 : 阶梯配送费 3802 : 固定配送费
    public String dispatchChargeType = "3801";
    /**
     * Sent as the cost argument of submit for both fee types. It is refreshed from et_guding only
     * when that field has text, so it stays null if the field is empty at every save.
     */
    public String dispatchCost;

    /**
     * findView must run first because init attaches listeners to the widgets it binds, and
     * loadData's callback fills those same widgets.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_distribution_fee);
        XStatusBarHelper.tintStatusBar(this, getColorFromId(R.color.white), 0);
        XStatusBarHelper.setStatusBarDarkMode(this);
        findView();
        init();
        loadData();
    }

    /**
     * setPricePoint attaches input watchers only to these fixed fields; the per-row fields get
     * their own inline watchers in addNewView and addView.
     */
    public final void findView() {
        tv_min_km_last = findViewById(R.id.tv_min_km_last);
        et_max_km_last = findViewById(R.id.et_max_km_last);
        setPricePoint(et_max_km_last);
        et_money_last = findViewById(R.id.et_money_last);
        setPricePoint(et_money_last);
        et_min_km_1 = findViewById(R.id.et_min_km_1);
        setPricePoint(et_min_km_1);
        et_max_km_1 = findViewById(R.id.et_max_km_1);
        setPricePoint(et_max_km_1);
        et_money_1 = findViewById(R.id.et_money_1);
        setPricePoint(et_money_1);
        et_guding = findViewById(R.id.et_guding);
        setPricePoint(et_guding);
        tv_btn_save = findViewById(R.id.tv_btn_save);
        titleBar = findViewById(R.id.titleBar);
        cb_jieti = findViewById(R.id.cb_jieti);
        cb_guding = findViewById(R.id.cb_guding);
        ll_fanwei = findViewById(R.id.ll_fanwei);
        ll_add_baoyou = findViewById(R.id.ll_add_baoyou);
        scrollView_addGoods = findViewById(R.id.scrollView_addGoods);
    }

    public final void init() {

        titleBar.setTitleText("社区骑士配送费设置");
        // The title bar's right button opens VerificationRecordActivity.
        titleBar.setTitleBarCallback(new MerchantTitleBar.TitleBarCallback() {

            @Override
            public void onRightBtnClick() {
                Intent intent = new Intent(CustomDistributionFee_SqActivity.this, VerificationRecordActivity.class);
                startActivity(intent);
            }
        });
        /**
         * 固定配送费
         */
        cb_guding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switching to the fixed fee hides the tier list, its header and the add button
                // and shows the fixed-fee card. mData is kept, so switching back shows the same
                // rows again.
                dispatchChargeType = "3802";
                cb_jieti.setChecked(false);
                cb_jieti.setTextColor(getResources().getColor(R.color.gray_font));
                cb_guding.setChecked(true);
                cb_guding.setTextColor(getResources().getColor(R.color.main_font));
                scrollView_addGoods.setVisibility(View.GONE);
                findViewById(R.id.rl_title).setVisibility(View.GONE);
                ll_add_baoyou.setVisibility(View.GONE);
                findViewById(R.id.cv_guding_chufa).setVisibility(View.VISIBLE);
            }
        });
        /**
         * 阶梯配送费
         */
        cb_jieti.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirror of the fixed-fee handler above; both must toggle the same four views so
                // the two modes never show at once.
                dispatchChargeType = "3801";
                cb_jieti.setChecked(true);
                cb_jieti.setTextColor(getResources().getColor(R.color.main_font));
                cb_guding.setChecked(false);
                cb_guding.setTextColor(getResources().getColor(R.color.gray_font));
                scrollView_addGoods.setVisibility(View.VISIBLE);
                findViewById(R.id.rl_title).setVisibility(View.VISIBLE);
                ll_add_baoyou.setVisibility(View.VISIBLE);
                findViewById(R.id.cv_guding_chufa).setVisibility(View.GONE);
            }
        });
        /**
         * 添加配送费
         */
        ll_add_baoyou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passing mData.size() appends the row after the last one, so its start distance
                // becomes the current last row's end distance.
                addNewView(mData.size());
            }
        });
        /**
         * 保存配送费设置
         */
        tv_btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stays empty in fixed mode, so "[]" is sent as the tier list then.
                List<SqPeiSongFeiBean.CommunityCostListBean> list = new ArrayList<>();
                if (!et_guding.getText().toString().equals("")) {
                    dispatchCost = et_guding.getText().toString();
                }
                // The checkbox state, not the last click, decides the type that is sent.
                if (cb_jieti.isChecked()) {
                    dispatchChargeType = "3801";
                } else {
                    dispatchChargeType = "3802";
                }
                if (dispatchChargeType.equals("3802")) {
                    //固定配送费
                    if (et_guding.getText().toString().equals("")) {
                        ToastUtil.show(CustomDistributionFee_SqActivity.this, "请填写配送费价格");
                        return;
                    }
                } else {//阶梯配送费
                    for (int i = 0; i < mData.size(); i++) {
                        // Each row needs both an end distance and a price; the first incomplete
                        // row stops the save and nothing is sent.
                        if (mData.get(i).getMoney() == null || mData.get(i).getMoney().equals("") || mData.get(i).getKilometre() == null || mData.get(i).getKilometre().equals("")) {
                            ToastUtil.show(CustomDistributionFee_SqActivity.this, "填写内容不完全");
                            return;
                        }
                        SqPeiSongFeiBean.CommunityCostListBean communityCostListBean = new SqPeiSongFeiBean.CommunityCostListBean();
                        communityCostListBean.cost = mData.get(i).getMoney();
                        communityCostListBean.endEachKm = mData.get(i).getKilometre();
                        communityCostListBean.startOverKm = mData.get(i).getMinkilometre();
                        // Flag "0" marks a bounded tier; loadData rebuilds rows from entries with
                        // this flag and sends any other flag to the last-tier fields.
                        communityCostListBean.flag = "0";
                        // These are string comparisons, so only the exact text "0" is rejected; a
                        // value such as "0.0" passes.
                        if (mData.get(i).getKilometre().equals("0")) {
                            ToastUtil.show(CustomDistributionFee_SqActivity.this, "不能填写0");
                            return;
                        }
                        if (mData.get(i).getMoney().equals("0")) {
                            ToastUtil.show(CustomDistributionFee_SqActivity.this, "不能填写0元");
                            return;
                        }
                        list.add(communityCostListBean);
                    }
                    //最后一选项
                    SqPeiSongFeiBean.CommunityCostListBean communityCostListBean = new SqPeiSongFeiBean.CommunityCostListBean();
                    communityCostListBean.cost = et_money_last.getText().toString();
                    communityCostListBean.endEachKm = et_max_km_last.getText().toString();
                    communityCostListBean.startOverKm = tv_min_km_last.getText().toString();
                    communityCostListBean.flag = "1";
                    list.add(communityCostListBean);
                    if (tv_min_km_last.getText().toString().equals("0")) {
                        ToastUtil.show(CustomDistributionFee_SqActivity.this, "不能填写0");
                        return;
                    }
                    if (et_money_last.getText().toString().equals("0")) {
                        ToastUtil.show(CustomDistributionFee_SqActivity.this, "不能填写0元");
                        return;
                    }
                }

                // Round-trips the list through fastjson to get its JSON array text for the
                // request.
                JSONArray costListbean = JSON.parseArray(JSON.toJSONString(list));

                // Runs only when every check above passed.
                submit(dispatchChargeType, dispatchCost, costListbean.toJSONString());

            }
        });
        //动态绑定last最后字段
        et_max_km_1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only while there are no tier rows does this field feed the last tier's start
                // distance; once rows exist, the last row's end-distance watcher sets it instead.
                if (mData.size() == 0) {
                    tv_min_km_last.setText(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    //载入金额方式
    public final void loadData() {

        // Uses the shop endpoints when CommonData.userType is "8802" and the other pair otherwise;
        // submit branches on the same test.
        MerchantService service = MerchantClientApi.getKnightHttpInstance();
        (CommonData.userType.equals("8802") ? service.queryDispCostInfoShops()
                : service.getQueryDispCostInfo()).enqueue(new HttpCallBack<SqPeiSongFeiBean>(this, true) {
            // mData starts empty here because loadData runs once, from onCreate.
            @Override
            public void onSuccess(SqPeiSongFeiBean data, String code, String message) {
                et_guding.setText(data.communityCost);
                dispatchChargeType = data.communityCostType;
                //配置选定数据
                if (dispatchChargeType.equals("3801")) {//阶梯配送费3801
                    dispatchChargeType = "3801";
                    cb_jieti.setChecked(true);
                    cb_jieti.setTextColor(getResources().getColor(R.color.main_font));
                    cb_guding.setChecked(false);
                    cb_guding.setTextColor(getResources().getColor(R.color.gray_font));
                    scrollView_addGoods.setVisibility(View.VISIBLE);
                    findViewById(R.id.rl_title).setVisibility(View.VISIBLE);
                    ll_add_baoyou.setVisibility(View.VISIBLE);
                    findViewById(R.id.cv_guding_chufa).setVisibility(View.GONE);
                } else if (dispatchChargeType.equals("3802")) {//固定配送费
                    dispatchChargeType = "3802";
                    cb_jieti.setChecked(false);
                    cb_jieti.setTextColor(getResources().getColor(R.color.gray_font));
                    cb_guding.setChecked(true);
                    cb_guding.setTextColor(getResources().getColor(R.color.main_font));
                    scrollView_addGoods.setVisibility(View.GONE);
                    findViewById(R.id.rl_title).setVisibility(View.GONE);
                    ll_add_baoyou.setVisibility(View.GONE);
                    findViewById(R.id.cv_guding_chufa).setVisibility(View.VISIBLE);
                }
                // Entries with flag "0" become tier rows in server order. Any other flag fills the
                // last-tier fields, so if several such entries arrive the final one wins.
                for (int i = 0; i < data.communityCostList.size(); i++) {
                    if (data.communityCostList.get(i).flag.equals("0")) {
                        DistributionBaen distributionBaen = new DistributionBaen();
                        distributionBaen.setKilometre(data.communityCostList.get(i).endEachKm);
                        distributionBaen.setMinkilometre(data.communityCostList.get(i).startOverKm);
                        distributionBaen.setMoney(data.communityCostList.get(i).cost);
                        distributionBaen.setFlag("0");
                        mData.add(distributionBaen);
                    } else {
                        tv_min_km_last.setText(data.communityCostList.get(i).startOverKm);
                        et_max_km_last.setText(data.communityCostList.get(i).endEachKm);
                        et_money_last.setText(data.communityCostList.get(i).cost);
                    }

                }
                // Indexes are set before addView, which reads mData.get(i) and whose delete
                // handler matches rows by these indexes.
                for (int i = 0; i < mData.size(); i++) {
                    mData.get(i).setIndex("" + i);
                    addView(i);
                }
                // An empty list still shows one blank first row, and addNewView(0) creates its
                // mData entry.
                if (mData.size() == 0) {
                    addNewView(0);
                }


            }

            @Override
            public void onFailure(HttpFailedData error) {

            }
        });
    }

    /**
     * Sends the type, the fixed cost and the tier JSON.
     */
    public final void submit(final String type, String cost, String costList) {


        MerchantService service = MerchantClientApi.getKnightHttpInstance();
        (CommonData.userType.equals("8802") ? service.editCostInfoShops(type, cost, costList)
                : service.getEditCostInfo(type, cost, costList)).enqueue(new HttpCallBack<Object>(this, true) {
            @Override
            public void onSuccess(Object data, String code, String message) {
                // Shows the server's message and closes the screen; it stays open if the request
                // fails.
                ToastUtil.show(CustomDistributionFee_SqActivity.this, message);
                finish();
            }

            @Override
            public void onFailure(HttpFailedData error) {

            }
        });
    }

    /**
     * 添加新的空白条目
     */
    public void addNewView(int position) {
        // Inflated with no parent, so ll_fanwei.addView later supplies the LinearLayout params
        // that specificationAnim casts to.
        final View view = LayoutInflater.from(this).inflate(R.layout.item_peisongfei, null);
        // Only a starting value; the watchers recompute this tag from the title tag on every edit.
        view.setTag(position);
        TextView tv_min_km = view.findViewById(R.id.tv_min_km);
        min_km.add(tv_min_km);
        EditText et_max_km = view.findViewById(R.id.et_max_km);
        EditText et_money = view.findViewById(R.id.et_money);

        // The new row starts where the previous row ends, e.g. if row 0 ends at "3", a new row at
        // position 1 shows "3"; the first row starts at "0".
        if (position > 0) {
            tv_min_km.setText(mData.get(position - 1).getKilometre());
        } else {
            tv_min_km.setText("0");
        }
        et_max_km.setSelection(et_max_km.getText().toString().length());
        et_money.setSelection(et_money.getText().toString().length());
        TextView tv_title = view.findViewById(R.id.tv_title);
        final ImageView iv = view.findViewById(R.id.iv_sub);
        // The 1-based title tag is the row's identity for deletes and watchers; it is rewritten
        // whenever a row is removed.
        tv_title.setText((position + 1) + ".配送距离");
        tv_title.setTag(position + 1);
        titles.add(tv_title);
        // The first row's delete icon and its 删除 are hidden, so at least one tier always stays.
        // INVISIBLE keeps their space in the layout.
        if (position == 0) {
            iv.setVisibility(View.INVISIBLE);
            view.findViewById(R.id.tv_delete).setVisibility(View.INVISIBLE);
        }
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //删除View
                if ((Integer) tv_title.getTag() == mData.size()) {
                    // Tag N is 1-based, so index N-1 is this row and N-2 the row before it, which
                    // exists because the first row cannot be deleted. Deleting the last row, e.g.
                    // tag 3 of 3, gives the last tier row 1's end distance as its start.
                    tv_min_km_last.setText(mData.get((Integer) tv_title.getTag() - 2).getKilometre());

                } else {
                    // Otherwise the following row, at index N, now starts where the previous row
                    // ended: deleting tag 2 of 3 sets row index 2's label and minkilometre to row
                    // index 0's end distance.
                    min_km.get((Integer) tv_title.getTag()).setText(mData.get((Integer) tv_title.getTag() - 2).getKilometre());
                    mData.get((Integer) tv_title.getTag()).setMinkilometre(mData.get((Integer) tv_title.getTag() - 2).getKilometre());
                }
                // Indexes are unique, so at most one entry matches; titles and min_km are removed
                // at the same position to stay parallel with mData.
                for (int i = 0; i < mData.size(); i++) {
                    if (mData.get(i).getIndex().equals("" + ((Integer) tv_title.getTag() - 1))) {
                        mData.remove(i);
                        titles.remove(i);
                        min_km.remove(i);
                    }
                }
                // Renumbering both the mData indexes and the title tags keeps later deletes and
                // watchers pointing at the right entries.
                for (int i = 0; i < mData.size(); i++) {
                    mData.get(i).setIndex("" + i);
                }
                for (int i = 0; i < titles.size(); i++) {
                    titles.get(i).setText((i + 1) + ".配送距离");
                    titles.get(i).setTag(i + 1);
                }
                // The view leaves ll_fanwei only when the collapse animation ends; its data is
                // already gone.
                specificationAnim(false, view.getMeasuredHeight(), view);
            }
        });
        /**
         * 设置价格文本更改监听
         */
        et_money.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Writes into mData at this row's view tag. That tag is first synced from the
                // title tag, which deletes renumber.
                view.setTag((Integer) tv_title.getTag() - 1);
                mData.get((Integer) view.getTag()).setMoney(et_money.getText().toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
                // 取出输入框的值
                String str = s.toString();

                // The watcher is detached while s is rewritten, so the replace calls below do not
                // re-enter afterTextChanged.
                et_money.removeTextChangedListener(this);

                // With a decimal point the field allows 5 characters and keeps one digit after the
                // point, e.g. "12.34" becomes "12.3".
                if (str.contains(".")) {
                    et_money.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});

                    if (str.length() - 1 - str.indexOf(".") > 1) {
                        str = str.substring(0, str.indexOf(".") + 1 + 1);
                        s.replace(0, s.length(), str.trim());
                    }
                } else {
                    // Without a point the field allows 4 characters and text longer than 3 is cut,
                    // e.g. "1234" becomes "123".
                    et_money.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});

                    if (str.length() > 3) {
                        str = str.substring(0, 3);
                        s.replace(0, s.length(), str.trim());
                    }

                }

                // A lone point becomes "0.".
                if (str.trim().equals(".")) {
                    str = "0" + str;
                    s.replace(0, s.length(), str.trim());
                }

                // A leading zero must be followed by the point: "05" is reset to "0", while "0.5"
                // stays.
                if (str.startsWith("0")
                        && str.trim().length() > 1) {
                    if (!str.substring(1, 2).equals(".")) {
                        s.replace(0, s.length(), "0");
                    }
                }
                // Called by hand because the replacements above ran with the watcher detached, so
                // this pushes the corrected text into mData.
                onTextChanged(s, 0, 0, 0);
                editText = et_money;
                et_money.addTextChangedListener(this);

            }
        });

        /**
         * 设置配送距离文本更改监听
         */
        et_max_km.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same row lookup as the price watcher. The end distance then feeds the next row's
                // start, or the last tier's start when this is the last row: with three rows,
                // editing index 1 updates row index 2's label and minkilometre, and editing index
                // 2 sets tv_min_km_last.
                view.setTag((Integer) tv_title.getTag() - 1);
                mData.get((Integer) view.getTag()).setKilometre(et_max_km.getText().toString());

                if (((Integer) view.getTag()) + 1 <= mData.size() - 1) {
                    mData.get((Integer) view.getTag() + 1).setMinkilometre(et_max_km.getText().toString());
                    min_km.get(((Integer) view.getTag()) + 1).setText(et_max_km.getText().toString());
                }
                if (((Integer) view.getTag()) + 1 == mData.size()) {
                    tv_min_km_last.setText(et_max_km.getText().toString());
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
                // 取出输入框的值
                String str = s.toString();

                // Same limits and corrections as the price field, applied to the end distance.
                et_max_km.removeTextChangedListener(this);

                if (str.contains(".")) {
                    et_max_km.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});

                    if (str.length() - 1 - str.indexOf(".") > 1) {
                        str = str.substring(0, str.indexOf(".") + 1 + 1);
                        s.replace(0, s.length(), str.trim());
                    }
                } else {
                    et_max_km.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});

                    if (str.length() > 3) {
                        str = str.substring(0, 3);
                        s.replace(0, s.length(), str.trim());
                    }

                }

                if (str.trim().equals(".")) {
                    str = "0" + str;
                    s.replace(0, s.length(), str.trim());
                }

                if (str.startsWith("0")
                        && str.trim().length() > 1) {
                    if (!str.substring(1, 2).equals(".")) {
                        s.replace(0, s.length(), "0");
                    }
                }
                // Re-runs the propagation above with the corrected text so the next row or the
                // last tier sees the final value.
                onTextChanged(s, 0, 0, 0);
                editText = et_max_km;
                et_max_km.addTextChangedListener(this);
            }
        });

        // The row's backing entry is appended at the end; its index equals position only because
        // callers pass mData.size(), or 0 on an empty list.
        DistributionBaen distributionBaen = new DistributionBaen();
        if (position > 0) {
            distributionBaen.setMinkilometre(mData.get(position - 1).getKilometre());
        } else {
            distributionBaen.setMinkilometre("0");
        }
        distributionBaen.setKilometre("");

        distributionBaen.setMoney("");
        distributionBaen.setIndex("" + position);

        mData.add(distributionBaen);
        // measure(0, 0) passes UNSPECIFIED specs, so the row reports its natural height before it
        // is attached; that height is the animation target.
        view.measure(0, 0);
        ll_fanwei.addView(view);
        specificationAnim(true, view.getMeasuredHeight(), view);
    }

    /**
     * 添加已有的Item
     */
    public void addView(int position) {
        // Builds a row for an entry already in mData, so unlike addNewView it adds no entry;
        // callers must have filled mData and set its indexes first.
        final View view = LayoutInflater.from(this).inflate(R.layout.item_peisongfei, null);
        view.setTag(position);
        TextView tv_min_km = view.findViewById(R.id.tv_min_km);
        min_km.add(tv_min_km);
        EditText et_max_km = view.findViewById(R.id.et_max_km);
        EditText et_money = view.findViewById(R.id.et_money);
        et_max_km.setSelection(et_max_km.getText().toString().length());
        et_money.setSelection(et_money.getText().toString().length());
        TextView tv_title = view.findViewById(R.id.tv_title);
        final ImageView iv = view.findViewById(R.id.iv_sub);
        tv_title.setText((position + 1) + ".配送距离");
        tv_title.setTag(position + 1);
        titles.add(tv_title);
        // As in addNewView, the first row keeps no delete control, which is what makes index N-2
        // in the delete handler valid.
        if (position == 0) {

            iv.setVisibility(View.INVISIBLE);
            view.findViewById(R.id.tv_delete).setVisibility(View.INVISIBLE);
        }
        // Texts are set before the watchers are attached, so filling in loaded values neither
        // rewrites mData nor changes any start distance.
        tv_min_km.setText(mData.get(position).getMinkilometre());
        et_max_km.setText(mData.get(position).getKilometre());
        et_money.setText(mData.get(position).getMoney());
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //删除View
                if ((Integer) tv_title.getTag() == mData.size()) {
                    // Same neighbour rewiring, removal and renumbering as the delete handler in
                    // addNewView.
                    tv_min_km_last.setText(mData.get((Integer) tv_title.getTag() - 2).getKilometre());
                } else {
                    min_km.get((Integer) tv_title.getTag()).setText(mData.get((Integer) tv_title.getTag() - 2).getKilometre());
                    mData.get((Integer) tv_title.getTag()).setMinkilometre(mData.get((Integer) tv_title.getTag() - 2).getKilometre());
                }

                for (int i = 0; i < mData.size(); i++) {
                    if (mData.get(i).getIndex().equals("" + ((Integer) tv_title.getTag() - 1))) {
                        mData.remove(i);
                        titles.remove(i);
                        min_km.remove(i);
                    }
                }
                for (int i = 0; i < mData.size(); i++) {
                    mData.get(i).setIndex("" + i);
                }
                for (int i = 0; i < titles.size(); i++) {
                    titles.get(i).setText((i + 1) + ".配送距离");
                    titles.get(i).setTag(i + 1);
                }
                specificationAnim(false, view.getMeasuredHeight(), view);

            }
        });

        /**
         * 设置价格文本更改监听
         */
        et_money.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The row index comes from the title tag, which deletes renumber, rather than from
                // the position this row was built with.
                view.setTag((Integer) tv_title.getTag() - 1);
                mData.get((Integer) view.getTag()).setMoney(et_money.getText().toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
                // 取出输入框的值
                String str = s.toString();

                et_money.removeTextChangedListener(this);

                if (str.contains(".")) {
                    et_money.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});

                    if (str.length() - 1 - str.indexOf(".") > 1) {
                        str = str.substring(0, str.indexOf(".") + 1 + 1);
                        s.replace(0, s.length(), str.trim());
                    }
                } else {
                    et_money.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});

                    if (str.length() > 3) {
                        str = str.substring(0, 3);
                        s.replace(0, s.length(), str.trim());
                    }

                }

                if (str.trim().equals(".")) {
                    str = "0" + str;
                    s.replace(0, s.length(), str.trim());
                }

                if (str.startsWith("0")
                        && str.trim().length() > 1) {
                    if (!str.substring(1, 2).equals(".")) {
                        s.replace(0, s.length(), "0");
                    }
                }
                onTextChanged(s, 0, 0, 0);
                editText = et_money;
                et_money.addTextChangedListener(this);

            }
        });

        /**
         * 设置配送距离文本更改监听
         */
        et_max_km.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same propagation as in addNewView: the next row's start or, for the last row,
                // the last tier's start.
                view.setTag((Integer) tv_title.getTag() - 1);
                mData.get((Integer) view.getTag()).setKilometre(et_max_km.getText().toString());

                if (((Integer) view.getTag()) + 1 <= mData.size() - 1) {
                    mData.get(((Integer) view.getTag()) + 1).setMinkilometre(et_max_km.getText().toString());
                    min_km.get(((Integer) view.getTag()) + 1).setText(et_max_km.getText().toString());
                }
                if (((Integer) view.getTag()) + 1 == mData.size()) {
                    tv_min_km_last.setText(et_max_km.getText().toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

                // 取出输入框的值
                String str = s.toString();

                et_max_km.removeTextChangedListener(this);

                if (str.contains(".")) {
                    et_max_km.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});

                    if (str.length() - 1 - str.indexOf(".") > 1) {
                        str = str.substring(0, str.indexOf(".") + 1 + 1);
                        s.replace(0, s.length(), str.trim());
                    }
                } else {
                    et_max_km.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});

                    if (str.length() > 3) {
                        str = str.substring(0, 3);
                        s.replace(0, s.length(), str.trim());
                    }

                }

                if (str.trim().equals(".")) {
                    str = "0" + str;
                    s.replace(0, s.length(), str.trim());
                }

                if (str.startsWith("0")
                        && str.trim().length() > 1) {
                    if (!str.substring(1, 2).equals(".")) {
                        s.replace(0, s.length(), "0");
                    }
                }
                // Re-runs the propagation with the corrected text.
                onTextChanged(s, 0, 0, 0);
                editText = et_max_km;
                et_max_km.addTextChangedListener(this);

            }
        });

        // Measured before attaching so the grow animation has a target height.
        view.measure(0, 0);
        ll_fanwei.addView(view);
        specificationAnim(true, view.getMeasuredHeight(), view);
    }

    /**
     * Animates a row's height between 0 and unitHeight over 300 ms and scrolls scrollView_addGoods
     * by each frame's change in height. The cast needs the row to sit in ll_fanwei, so callers
     * must add it there before the first frame.
     */
    public final void specificationAnim(boolean toAdd, int unitHeight, final View itemView) {
        if (toAdd) {
            // Hidden while it grows, then faded in over 100 ms once the height animation ends.
            itemView.setAlpha(0);
            ValueAnimator va = ValueAnimator.ofInt(0, unitHeight);
            va.setDuration(300);
            va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                // Height at the previous frame, so each scrollBy moves only by this frame's
                // change, e.g. frames at 40 then 90 scroll by 40 then 50.
                int last = 0;
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int currentValue = (Integer) animation.getAnimatedValue();
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)
                            itemView.getLayoutParams();
                    layoutParams.height = currentValue;
                    itemView.setLayoutParams(layoutParams);
                    scrollView_addGoods.scrollBy(0, currentValue - last);
                    last = currentValue;
                }
            });
            va.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    ObjectAnimator.ofFloat(itemView, "alpha", 0f, 1f).setDuration(100).start();
                }
            });
            va.start();
        } else {
            // Collapse starts from the row's last measured height; the fade-out runs 100 ms
            // alongside the 300 ms collapse.
            ValueAnimator va = ValueAnimator.ofInt(unitHeight, 0);
            va.setDuration(300);
            va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                // Starts at the full height, so the first frame's scroll delta is zero or
                // negative.
                int last = unitHeight;
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int currentValue = (Integer) animation.getAnimatedValue();
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)
                            itemView.getLayoutParams();
                    layoutParams.height = currentValue;
                    itemView.setLayoutParams(layoutParams);
                    scrollView_addGoods.scrollBy(0, currentValue - last);
                    last = currentValue;
                }
            });
            va.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // Detaches the row only after it has fully collapsed.
                    ll_fanwei.removeView(itemView);
                }
            });
            ObjectAnimator.ofFloat(itemView, "alpha", 1f, 0f).setDuration(100).start();
            va.start();
        }
    }


    /**
     * Created with the activity, so it posts to the main thread's looper.
     */
    private Handler handler = new Handler();

    /**
     * Reformats editText with two decimals, e.g. "3.5" becomes "3.50"; parseDouble throws if the
     * text is not a number, and editText must already have been set.
     */
    private Runnable runnable = new Runnable() {

        @Override
        public void run() {
            DecimalFormat df = new DecimalFormat("0.00");
            String s = df.format(Double.parseDouble(editText.getText().toString()));
            editText.setText(s);
        }

    };

    /**
     * 设置输入框长度以及 小数点后保留一位
     */
    public static void setPricePoint(EditText editText) {
        // Used only for the fixed fields bound in findView.
        editText.addTextChangedListener(new InputTextWatcher(editText, 3, 1));

    }

}
