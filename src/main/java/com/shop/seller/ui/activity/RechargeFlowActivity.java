/*
 * Shows a seller's wallet history as a paged list. When the launching intent's "from" extra is "2"
 * it shows withdrawals; any other value shows recharges. Each request is filtered by a start and
 * end date and an account type code. onCreate finds the views, fills both date labels with today
 * and sends the first refresh request. After that, picking a date, choosing an account type,
 * pull-to-refresh or load-more each sends the request again for the active mode. The fields page,
 * size and type, plus the two date labels, make up every query. Each success callback fills the
 * mode's list and then notifies the adapter that initView gave that list to.
 */
package com.shop.seller.ui.activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.shop.seller.R;
import com.shop.seller.common.CommonData;
import com.shop.seller.common.http.HttpCallBack;
import com.shop.seller.common.http.HttpFailedData;
import com.shop.seller.common.ui.view.MerchantTitleBar;
import com.shop.seller.common.utils.ToastUtil;
import com.shop.seller.common.utils.XStatusBarHelper;
import com.shop.seller.common.wrapper.BaseActivity;
import com.shop.seller.http.MerchantClientApi;
import com.shop.seller.http.bean.TradingFlowRechangeBaen;
import com.shop.seller.http.bean.TradingFlowWithdrawerBaen;
import com.shop.seller.ui.adapter.CommonViewItemAdapter;
import com.shop.seller.ui.pop.PlatformTypePop;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 钱包流水记录(包含充值流水和提现流水)
 *
 */
@Route(path = "/app/RechargeFlowActivity")
public class RechargeFlowActivity extends BaseActivity {


    /**
     * Labels for the account-type popup; the popup position is passed to switchSearchCondition, so
     * entry i must line up with case i there.
     */
    public List<String>types;
    public TextView tv_start_date;
    public TextView tv_end_date;
    public RecyclerView rvWithdrawalRecord;
    /**
     * Binds withdrawal rows; it is attached to the RecyclerView only in withdrawal mode.
     */
    public CommonViewItemAdapter<TradingFlowWithdrawerBaen.RecordListBean> adapter;
    /**
     * Rows for withdrawal mode. A refresh success clears it and then adds the page; a load-more
     * success only appends.
     */
    public List<TradingFlowWithdrawerBaen.RecordListBean> tradingFlowWithdrawerBaens = new ArrayList<>();
    public LinearLayout ly_nodata;
    public TextView tv_sum;
    /**
     * mYear, mMonth and mDay are scratch fields shared by both date pickers and initCurrDayOrder.
     * mMonth is zero-based as Calendar returns it, so formatting always adds 1.
     */
    public int mYear;
    public int mMonth;
    public int mDay;
    /**
     * One-based page number sent as a string. Refresh sets it to 1, load-more increments it first,
     * and a failed load-more decrements it again.
     */
    public int page = 1;
    /**
     * Page size sent with every request, as the string "10".
     */
    public int size = 10;
    public SmartRefreshLayout smart_refresh;
    public TextView tv_income;
    public TextView tv_acount;
    /**
     * Account-type filter code sent with every request. "0" pairs with the 全部 label in
     * switchSearchCondition, and it is the starting value.
     */
    public String type="0";
    public PlatformTypePop platformTypePop;
    public TextView all_btn;
    public LinearLayout ll_select_type;

    public TextView tv_all;
    public TextView tv_ilintao;
    public TextView tv_365;
    public TextView tv_little;
    /**
     * Last formatted date, in the slash-separated, zero-padded form that timeCompare parses with
     * "yyyy/MM/dd".
     */
    public String currDate;
    public Intent intent;
    /**
     * "2" selects withdrawal mode. Any other value, including null, selects recharge mode; the
     * "2".equals(from) checks cannot throw on null.
     */
    public String from;
    /**
     * Rows for recharge mode, handled the same way as the withdrawal list but bound to
     * rechargeAdapter.
     */
    public List<TradingFlowRechangeBaen.RecordlistBean> tradingFlowRechangeBaens = new ArrayList<>();
    public CommonViewItemAdapter<TradingFlowRechangeBaen.RecordlistBean> rechargeAdapter;
    public MerchantTitleBar titleBar;


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_flow);
        ARouter.getInstance().inject(this);

        intent = getIntent();

        // Read before initView runs, because initView picks which adapter to attach from this
        // value.
        from=intent.getStringExtra("from");
        // initView must come first: initCurrDayOrder writes into the date labels it finds, and the
        // first request reads them back.
        initView();
        initCurrDayOrder();

        // Only withdrawal mode changes the title; both branches send a refresh request for page 1.
        if("2".equals(from)){
            titleBar.setTitleText("提现记录");
            initWithDrawerData(true);
            tv_sum.setText("累计提现金额（元）");
        }else{

            initData(true);
            tv_sum.setText("累计充值金额（元）");
        }




    }

    /**
     * Requests one page of withdrawal records for the dates in the two labels and the current
     * type. With isrefresh true, page is reset to 1 and the list is replaced on success. With
     * false, the caller has already advanced page and the results are appended.
     */
    public final void initWithDrawerData(final boolean isrefresh){
        String start_data = tv_start_date.getText().toString();
        String end_data = tv_end_date.getText().toString();


        if (isrefresh)
        {
            page = 1;   //在请求数据的时候是刷新还是加载 ，不同的情况有不同的处理
        }
        // The dates are sent exactly as the labels show them. Page and size go as strings, so the
        // second page of ten is sent as "2" and "10".
        MerchantClientApi.getHttpInstance().myWallettgetWithdrawRecord(CommonData.sellerId, start_data, end_data, "" + page, "" + size,type)
                .enqueue(new HttpCallBack<TradingFlowWithdrawerBaen>(this) {
                    @Override
                    public void onSuccess(TradingFlowWithdrawerBaen tradingFlowWithdrawerBaen, String code, String message) {


                        tradingFlowWithdrawerBaen.toString();

                        // The totals row is rewritten from each response, on load-more as well as
                        // on refresh.
                        tv_acount.setText(tradingFlowWithdrawerBaen.sumWithdrawCost);
                        tv_income.setText("提现金额"+tradingFlowWithdrawerBaen.withdrawCost);

                        // Both indicators are finished, because the callback cannot tell whether a
                        // pull-to-refresh or a load-more started the request.
                        smart_refresh.finishLoadMore();
                        smart_refresh.finishRefresh();
                        // The list is cleared here on success rather than before the request. Old
                        // rows stay on screen until the new page arrives, and stay if the request
                        // fails.
                        if (isrefresh) {
                            tradingFlowWithdrawerBaens.clear();
                        }


                        tradingFlowWithdrawerBaens.addAll(tradingFlowWithdrawerBaen.recordList);
                        // The empty placeholder appears only when nothing has loaded at all. An
                        // empty later page keeps the rows already shown.
                        if (tradingFlowWithdrawerBaens.size() == 0 && page == 1) {
                            ly_nodata.setVisibility(View.VISIBLE);
                        } else {
                            ly_nodata.setVisibility(View.GONE);
                        }
                        adapter.notifyDataSetChanged();
                    }
                    @Override
                    public void onFailure(HttpFailedData failed) {
                        smart_refresh.finishLoadMore();
                        smart_refresh.finishRefresh();
                        // A failed load-more undoes the increment done in onLoadMore, so the next
                        // load-more asks for the same page again. For example, page 3 fails, page
                        // goes back to 2, and the next attempt asks for 3 again.
                        if (!isrefresh && page > 1) {
                            page--;
                        }
                    }
                });

    }


    /**
     * 充值流水记录
     */
    public final void initData(final boolean isrefresh) {

        // Same flow as initWithDrawerData, but it calls the recharge endpoint, reads the
        // response's recordlist field and updates rechargeAdapter.
        String start_data = tv_start_date.getText().toString();
        String end_data = tv_end_date.getText().toString();


        if (isrefresh)
        {
            // Only a refresh resets page here; load-more relies on onLoadMore having already
            // incremented it.
            page = 1;   //在请求数据的时候是刷新还是加载 ，不同的情况有不同的处理
        }
        MerchantClientApi.getHttpInstance().myWalletRechargeRecord(CommonData.sellerId, start_data, end_data, "" + page, "" + size,type)
                .enqueue(new HttpCallBack<TradingFlowRechangeBaen>(this) {
                    @Override
                    public void onSuccess(TradingFlowRechangeBaen tradingFlowRechangeBaen, String code, String message) {


                        tv_acount.setText(tradingFlowRechangeBaen.sumRechargeCost);
                        tv_income.setText("充值金额"+tradingFlowRechangeBaen.rechargeCost);

                        smart_refresh.finishLoadMore();
                        smart_refresh.finishRefresh();
                        if (isrefresh) {
                            tradingFlowRechangeBaens.clear();
                        }


                        tradingFlowRechangeBaens.addAll(tradingFlowRechangeBaen.recordlist);
                        if (tradingFlowRechangeBaens.size() == 0 && page == 1) {
                            ly_nodata.setVisibility(View.VISIBLE);
                        } else {
                            ly_nodata.setVisibility(View.GONE);
                        }
                        rechargeAdapter.notifyDataSetChanged();
                    }
                    @Override
                    public void onFailure(HttpFailedData failed) {
                        smart_refresh.finishLoadMore();
                        smart_refresh.finishRefresh();
                        // Same rollback as the withdrawal request: a failed load-more steps page
                        // back so the next scroll retries that page.
                        if (!isrefresh && page > 1) {
                            page--;
                        }
                    }
                });


    }


    /**
     * Finds the views and installs both date pickers. Builds both row adapters and attaches the
     * one for the current mode. Also wires pull-to-refresh, load-more and the account-type
     * controls. Every handler here ends by sending a refresh request for the active mode.
     */
    public final void initView() {

        tv_start_date = findViewById(R.id.tv_start_date);
        tv_start_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker always opens on today's date, not on the date the label shows,
                // because the shared fields are overwritten with the current date first.
                final Calendar c = Calendar.getInstance();
                c.setTime(new Date());
                mYear = c.get(Calendar.YEAR); // 获取当前年份
                mMonth = c.get(Calendar.MONTH);// 获取当前月份
                mDay = c.get(Calendar.DAY_OF_MONTH);// 获取当日期
                DatePickerDialog.OnDateSetListener listener = new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year, int month,
                                          int dayOfMonth) {
                        mYear = year;
                        mMonth = month;
                        mDay = dayOfMonth;
                        // The month index is zero-based, so index 2 with day 5 gives ".../03/05"
                        // after adding 1 and padding through checkDate.
                        currDate = mYear + "/" + (checkDate(mMonth + 1)) + "/"
                                + checkDate(mDay);
                        // The picked date is written before validation; a rejected date is taken
                        // back and no request is sent.
                        String oldDate = tv_start_date.getText().toString();
                        tv_start_date.setText(currDate);
                        if(tv_start_date.getText().toString()!=null&&tv_end_date.getText().toString()!=null){
                            // timeCompare returns 1 only when the end day is before the start day.
                            // Equal days (2) and unparsable text (0) are accepted and trigger a
                            // request.
                            if(timeCompare(tv_start_date.getText().toString(),tv_end_date.getText().toString())==1){
                                tv_start_date.setText(oldDate);
                                ToastUtil.show(RechargeFlowActivity.this,"时间错误");
                                return;
                            }
                        }
                        page=1;
                        if("2".equals(from)){
                            initWithDrawerData(true);
                        }else{
                            initData(true);
                        }
                    }
                };
                // 创建DatePickerDialog对象 //参数1 调用上下文 参数2 主题 参数3 日期变化时触发的监听类
                // 参数4 当前年份 参数5 当前月份 参数6 当前日期
                DatePickerDialog dialog = new DatePickerDialog(RechargeFlowActivity.this, 3, listener,
                        mYear, mMonth, mDay);
                // 显示

                dialog.show();
            }
        });
        tv_end_date = findViewById(R.id.tv_end_date);
        tv_end_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Mirrors the start picker, but a rejected choice restores the end label's
                // previous text.
                final Calendar c = Calendar.getInstance();
                c.setTime(new Date());
                mYear = c.get(Calendar.YEAR); // 获取当前年份
                mMonth = c.get(Calendar.MONTH);// 获取当前月份
                mDay = c.get(Calendar.DAY_OF_MONTH);// 获取当日期
                DatePickerDialog.OnDateSetListener listener = new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year, int month,
                                          int dayOfMonth) {
                        mYear = year;
                        mMonth = month;
                        mDay = dayOfMonth;
                        currDate = mYear + "/" + (checkDate(mMonth + 1)) + "/"
                                + checkDate(mDay);
                        String oldDate = tv_end_date.getText().toString();
                        tv_end_date.setText(currDate);
                        if(tv_start_date.getText().toString()!=null&&tv_end_date.getText().toString()!=null){
                            // Here the new end date is checked against the start date; an end day
                            // earlier than the start is refused.
                            if(timeCompare(tv_start_date.getText().toString(),tv_end_date.getText().toString())==1){
                                tv_end_date.setText(oldDate);
                                ToastUtil.show(RechargeFlowActivity.this,"时间错误");
                                return;
                            }
                        }
                        page=1;
                        if("2".equals(from)){
                            initWithDrawerData(true);
                        }else{
                            initData(true);
                        }
                    }
                };
                // 创建DatePickerDialog对象 //参数1 调用上下文 参数2 主题 参数3 日期变化时触发的监听类
                // 参数4 当前年份 参数5 当前月份 参数6 当前日期
                DatePickerDialog dialog = new DatePickerDialog(RechargeFlowActivity.this, 3, listener,
                        mYear, mMonth, mDay);
                // 显示

                dialog.show();
            }
        });


        // One RecyclerView serves both modes; only the adapter attached to it differs.
        rvWithdrawalRecord = findViewById(R.id.rlv_recharge_record);
        ly_nodata = findViewById(R.id.ly_nodata);
        // Binds a withdrawal row. Amount, status name and time are always set. The status code
        // then decides which extra lines are visible.
        adapter = new CommonViewItemAdapter<TradingFlowWithdrawerBaen.RecordListBean>(R.layout.item_withdrawal_record) {
            @Override
            public void convert(BaseViewHolder helper, TradingFlowWithdrawerBaen.RecordListBean item) {
                super.convert(helper, item);

                helper.setText(R.id.tv_amount, item.cash);
                helper.setText(R.id.tv_state, item.statusName);
                helper.setText(R.id.tv_time, item.time);

                // In BaseViewHolder.setGone, true shows a view and false removes it. "8037" shows
                // view_line1 with checkUpdate. "8039" also shows tv_reason with note. "8036" and
                // "8038" hide all extras, and "8038" also turns the status text black.
                switch (item.status) {
                    case "8036":
                        helper.setGone(R.id.view_line1,false);
                        helper.setGone(R.id.view_line2,false);
                        helper.setGone(R.id.tv_content,false);
                        helper.setGone(R.id.tv_reason,false);
                        break;
                    case "8037":
                        helper.setText(R.id.view_line1, item.checkUpdate);
                        helper.setGone(R.id.view_line1,true);
                        helper.setGone(R.id.view_line2,false);
                        helper.setGone(R.id.tv_reason,false);
                        helper.setGone(R.id.tv_content,false);
                        break;
                    case "8038":
                        helper.setTextColor(R.id.tv_state, Color.BLACK);
                        helper.setGone(R.id.view_line1,false);
                        helper.setGone(R.id.view_line2,false);
                        helper.setGone(R.id.tv_reason,false);
                        helper.setGone(R.id.tv_content,false);
                        break;
                    case "8039":
                        helper.setText(R.id.view_line1, item.checkUpdate);
                        helper.setGone(R.id.view_line1,true);
                        helper.setText(R.id.tv_reason, item.note);
                        helper.setGone(R.id.tv_reason,true);
                        helper.setGone(R.id.view_line2,false);
                        helper.setGone(R.id.tv_content,false);
                        break;
                }
            }
        };

        // Hands the withdrawal list to its adapter. The request callbacks change this list and
        // then call notifyDataSetChanged, rather than giving the adapter new data.
        adapter.setNewData(tradingFlowWithdrawerBaens);
        rechargeAdapter = new CommonViewItemAdapter<TradingFlowRechangeBaen.RecordlistBean>(R.layout.item_trading_flow_comein) {
            @Override
            public void convert(BaseViewHolder helper, TradingFlowRechangeBaen.RecordlistBean item) {
                helper.setText(R.id.tv_tradingflow_money, item.amount);
                helper.setText(R.id.tv_tagWithdrawstype, item.platformTypeName);
                helper.setText(R.id.tv_tradingflow_date, item.time);
            }
        };
        rechargeAdapter.setNewData(tradingFlowRechangeBaens);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvWithdrawalRecord.setLayoutManager(layoutManager);
        // Only the adapter for the current mode is attached; the other one is built but never
        // placed on this RecyclerView.
        rvWithdrawalRecord.setAdapter("2".equals(from) ? adapter : rechargeAdapter);


        tv_acount = findViewById(R.id.tv_acount);
        tv_income = findViewById(R.id.tv_income);
        smart_refresh = findViewById(R.id.smart_refresh);
        smart_refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The page advances before the request. The request methods never increment it,
                // and their failure callbacks undo this step.
                page++;   //在请求数据的时候是刷新还是加载 ，不同的情况有不同的处理
                if("2".equals(from)){
                    initWithDrawerData(false);
                }else{
                    initData(false);
                }

            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Sets page to 1 here; initWithDrawerData and initData also reset it because true
                // is passed.
                page = 1;   //在请求数据的时候是刷新还是加载 ，不同的情况有不同的处理
                if("2".equals(from)){
                    initWithDrawerData(true);
                }else{
                    initData(true);
                }

            }
        });

        titleBar = findViewById(R.id.title);
        all_btn = findViewById(R.id.all_btn);
        types = new ArrayList<>();
        types.add("全部");
        types.add("i邻淘账户");
        types.add("365云商账户");

        all_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new popup is built on every click. The chosen position is applied only after
                // the popup is dismissed.
                platformTypePop = new PlatformTypePop(RechargeFlowActivity.this,
                        types, new PlatformTypePop.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        platformTypePop.dismiss();
                        switchSearchCondition(position);
                    }
                });
                platformTypePop.showAsDropDown(all_btn);
            }
        });
        ll_select_type = findViewById(R.id.ll_select_type);
        tv_all = findViewById(R.id.tv_all);
        tv_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        // Selects code "1001", the same code popup position 1 sets. It hides the ll_select_type
        // panel and highlights only this option.
        tv_ilintao = findViewById(R.id.tv_ilintao);
        tv_ilintao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ll_select_type.setVisibility(View.GONE);
                tv_all.setTextColor(getResources().getColor(R.color.main_font));
                tv_ilintao.setTextColor(getResources().getColor(R.color.theme_blue));
                tv_365.setTextColor(getResources().getColor(R.color.main_font));
                tv_little.setTextColor(getResources().getColor(R.color.main_font));
                // type must be set before the request, because the request reads this field when
                // it is built.
                type = "1001";
                all_btn.setText("i邻淘账户");

                if("2".equals(from)){
                    initWithDrawerData(true);
                }else{
                    initData(true);
                }
            }
        });
        tv_365 = findViewById(R.id.tv_365);
        tv_365.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ll_select_type.setVisibility(View.GONE);
                tv_all.setTextColor(getResources().getColor(R.color.main_font));
                tv_ilintao.setTextColor(getResources().getColor(R.color.main_font));
                tv_365.setTextColor(getResources().getColor(R.color.theme_blue));
                tv_little.setTextColor(getResources().getColor(R.color.main_font));
                // Code "1000", the same code popup position 2 sets, with the matching label.
                type = "1000";
                all_btn.setText("365云商账户");
                if("2".equals(from)){
                    initWithDrawerData(true);
                }else{
                    initData(true);
                }
            }
        });
        tv_little = findViewById(R.id.tv_little);
        tv_little.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ll_select_type.setVisibility(View.GONE);
                tv_all.setTextColor(getResources().getColor(R.color.main_font));
                tv_ilintao.setTextColor(getResources().getColor(R.color.main_font));
                tv_365.setTextColor(getResources().getColor(R.color.main_font));
                tv_little.setTextColor(getResources().getColor(R.color.theme_blue));
                // Code "1002" is set only by this option; switchSearchCondition has no case that
                // produces it.
                type = "1002";
                all_btn.setText("独立小程序账户");
                if("2".equals(from)){
                    initWithDrawerData(true);
                }else{
                    initData(true);
                }
            }
        });

        // Found here so that onCreate can set its caption after initView returns.
        tv_sum=findViewById(R.id.tv_sum);

        // The status bar and title bar are both given the text1 color so they look like one strip.
        XStatusBarHelper.tintStatusBar(this, getColorFromId(R.color.text1), 0f);
        titleBar.setBackgroundColor(getResources().getColor(R.color.text1));
    }


    /**
     * Puts today's date in both labels, so the first request is sent with equal start and end
     * dates. It also sets the shared year, month and day fields.
     */
    public final void initCurrDayOrder() {
        // Uses a Calendar for the Chinese locale, which is Gregorian, so year, month and day match
        // what the pickers produce.
        final Calendar c = Calendar.getInstance(Locale.CHINA);
        mYear = c.get(Calendar.YEAR); // 获取当前年份
        mMonth = c.get(Calendar.MONTH);// 获取当前月份
        mDay = c.get(Calendar.DAY_OF_MONTH);// 获取当前月份的日期号码
        currDate = mYear + "/" + (checkDate(mMonth + 1)) + "/" + checkDate(mDay);
        tv_start_date.setText(currDate);
        tv_end_date.setText(currDate);

    }

    /**
     * Left-pads with one zero below 10: 7 gives "07" and 12 stays "12". This keeps month and day
     * two digits wide, as the "yyyy/MM/dd" pattern expects.
     */
    public final String checkDate(int date) {
        if (date < 10) {
            return "0" + date;
        } else {
            return date + "";
        }
    }


    /*比较时间*/
    public static int timeCompare(String startTime, String endTime) {
        // Result codes: 0 when either string fails to parse (the exception is swallowed), 1 when
        // the end is before the start, 2 when they are equal and 3 when the end is after. Callers
        // act only on 1.
        int comparison = 0;
        // A new formatter is built on each call, so no SimpleDateFormat instance is shared between
        // calls.
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");
        Date startDate;
        try {
            startDate = format.parse(startTime);
            Date endDate = format.parse(endTime);
            // For example, start ".../03/05" and end ".../03/04" parse to an earlier end time, so
            // the result is 1 and the picker refuses the choice.
            if (endDate.getTime() < startDate.getTime()) {
                comparison = 1;
            } else if (endDate.getTime() == startDate.getTime()) {
                comparison = 2;
            } else if (endDate.getTime() > startDate.getTime()) {
                comparison = 3;
            }
        } catch (Exception e) {
        }
        return comparison;
    }

    /**
     * Maps a popup position to a type code and a button label, then sends a refresh request for
     * the active mode. A position with no case leaves type and the label unchanged, but still
     * sends the request.
     */
    public void switchSearchCondition(int position) {
        switch (position) {
            case 0:
                type = "0";
                all_btn.setText("全部");
                break;
            case 1:
                type = "1001";
                all_btn.setText("i邻淘账户");
                break;
            case 2:
                type = "1000";
                all_btn.setText("365云商账户");
                break;
            case 3:
                type = "1003";
                all_btn.setText("聚合配送");
                break;
        }

        if("2".equals(from)){
            initWithDrawerData(true);
        }else{
            initData(true);
        }
    }
}
