/*
 * Shows a paged list of transaction records and a total for a start-to-end date range chosen with
 * two date pickers. onCreate binds the views, fills both date fields with today's date, then runs
 * the first query. initDate reads its range straight from the two text views, so the text shown
 * there is the only copy of the filter. The page field is shared by pull-to-refresh, load-more and
 * the pickers: refresh and any new date reset it to 1 and replace the rows, load-more advances it
 * and appends, and a failed load-more steps it back.
 */
package com.shop.seller.ui.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.shop.seller.R;
import com.shop.seller.common.http.HttpCallBack;
import com.shop.seller.common.http.HttpFailedData;
import com.shop.seller.common.wrapper.BaseActivity;
import com.shop.seller.http.MerchantClientApi;
import com.shop.seller.http.bean.TradingFlowBaen;
import com.shop.seller.ui.adapter.VipAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 佣金
 */

public class CommissionActivity extends BaseActivity {
    public int mYear, mMonth, mDay;//获取年月日的值
    public TextView tv_start_date, tv_end_date;//选择日期
    /**
     * Backing list shared with vipAdapter; initDate changes it in place and then notifies the
     * adapter, so the reference must not be replaced.
     */
    public List<TradingFlowBaen.RecordListBean> list = new ArrayList<>();
    public VipAdapter vipAdapter;
    public ListView lv_listview;
    public String currDate;
    public LinearLayout ly_nodata;
    public SmartRefreshLayout smart_refresh;
    /**
     * 1-based page index sent with each request; size is the number of records asked for per page.
     */
    public int page = 1;
    public int size = 10;
    public TextView tv_income, tv_out;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commission);
        initView();
        // Must run after initView, which binds the date views, and before initDate, which sends
        // their text as the range; at start both hold today, so the first query covers one day.
        initCurrDayOrder();
        initDate(true);
    }
    public final void initDate(boolean isrefresh) {
    String star_date = tv_start_date.getText().toString();
        String end_date = tv_end_date.getText().toString();
        // Dates are sent exactly as displayed, in the year/MM/dd form built with checkDate.
        MerchantClientApi.getHttpInstance().getVIPTransactionRecord(star_date, end_date, page, size).enqueue(new HttpCallBack<TradingFlowBaen>(this) {
            @Override
            public void onSuccess(TradingFlowBaen data, String code, String message) {
                // Both finish calls run whichever mode started the request, so the refresh header
                // or load-more footer stops spinning even when data is null.
                smart_refresh.finishLoadMore();
                smart_refresh.finishRefresh();
                if (data != null) {
                    data.toString();
                    // totalCost overwrites the income label on every page, not only the first.
                    tv_income.setText(data.totalCost);
                    // A refresh replaces the rows; a load-more appends the next page after the
                    // existing ones.
                    if (isrefresh) {
                        list.clear();
                    }
                        list.addAll(data.recordList);
                        vipAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(HttpFailedData failedData) {
                // Undoes the increment made in onLoadMore so the next load-more asks for the same
                // page again; a failed refresh leaves page at 1.
                if (!isrefresh && page > 1) {
                    page--;
                }
                smart_refresh.finishLoadMore();
                smart_refresh.finishRefresh();
            }
        });
    }

    public final void initView() {
        tv_start_date = findViewById(R.id.tv_start_date);
        tv_end_date = findViewById(R.id.tv_end_date);

        tv_start_date.setOnClickListener(this);
        tv_end_date.setOnClickListener(this);

        ly_nodata = findViewById(R.id.ly_nodata);
        lv_listview = findViewById(R.id.lv_listview);
        vipAdapter = new VipAdapter(this, list);
        lv_listview.setAdapter(vipAdapter);

        tv_income=findViewById(R.id.tv_income);
        tv_out=findViewById(R.id.tv_out);

        smart_refresh = findViewById(R.id.smart_refresh);
        smart_refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Advanced before the request; initDate's onFailure steps it back if this page
                // fails.
                page++;
                initDate(false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                initDate(true);
            }
        });

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_end_date:
                /**
                 * 获取本地日期
                 */
                Calendar c1 = Calendar.getInstance();
                // The picker opens on today's date rather than the date already shown, because
                // mYear, mMonth and mDay are reset here first.
                c1.setTime(new Date());
                mYear = c1.get(Calendar.YEAR);//获取当前年份
                mMonth = c1.get(Calendar.MONTH);//获取当前月份
                mDay = c1.get(Calendar.DAY_OF_MONTH);//获取日

                DatePickerDialog.OnDateSetListener dataPickerListener2 = new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int mmYear, int mmMonth, int mmDay) {
                        mYear = mmYear;
                        mMonth = mmMonth;
                        mDay = mmDay;
                        // DatePicker months are zero-based, hence mMonth + 1: a picked month of 2
                        // becomes "03".
                        currDate = mYear + "/" + checkDate(mMonth + 1) + "/" + checkDate(mDay);
                        tv_end_date.setText(currDate);
                        // A new end date restarts paging at page 1 and replaces the list.
                        page = 1;
                        initDate(true);
                    }
                };

                DatePickerDialog dpd2 = new DatePickerDialog(CommissionActivity.this, AlertDialog.THEME_HOLO_LIGHT, dataPickerListener2, mYear, mMonth, mDay);

                dpd2.show();
                break;
            case R.id.tv_start_date:
                /**
                 * 获取本地日期
                 */
                Calendar c = Calendar.getInstance();
                c.setTime(new Date());
                mYear = c.get(Calendar.YEAR);//获取当前年份
                mMonth = c.get(Calendar.MONTH);//获取当前月份
                mDay = c.get(Calendar.DAY_OF_MONTH);//获取日

                DatePickerDialog.OnDateSetListener dataPickerListener1 = new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int mmYear, int mmMonth, int mmDay) {
                        mYear = mmYear;
                        mMonth = mmMonth;
                        mDay = mmDay;
                        currDate = mYear + "/" + checkDate(mMonth + 1) + "/" + checkDate(mDay);
                        tv_start_date.setText(currDate);
                        // Same as for the end date: a new start date restarts paging and replaces
                        // the list.
                        page = 1;
                        initDate(true);
                    }
                };

                DatePickerDialog dpd1 = new DatePickerDialog(CommissionActivity.this, AlertDialog.THEME_HOLO_LIGHT, dataPickerListener1, mYear, mMonth, mDay);

                dpd1.show();
                break;
        }
    }

    public final void initCurrDayOrder() {
        // Calendar.MONTH is zero-based, so 1 is added before padding; the same string goes into
        // both fields.
        final Calendar c = Calendar.getInstance(Locale.CHINA);
        mYear = c.get(Calendar.YEAR);//获取当前年份
        mMonth = c.get(Calendar.MONTH);//获取当前月份
        mDay = c.get(Calendar.DAY_OF_MONTH);//获取日
        currDate = mYear + "/" + checkDate(mMonth + 1) + "/" + checkDate(mDay);
        tv_start_date.setText(currDate);
        tv_end_date.setText(currDate);

    }

    /**
     * 小于10时补零
     */
    public final String checkDate(int date) {
        // Pads one-digit values with a leading zero: 7 gives "07", 12 stays "12".
        return date < 10 ? "0" + date : date + "";
    }
}
