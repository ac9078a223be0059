/*
 * Shows a paged list of promotion QR code records filtered by a start and end date, fetched ten at
 * a time from the merchant API. onCreate binds the views, writes today's date into both date
 * labels and then loads page 1. Pull-to-refresh resets the page to 1 and replaces the list, while
 * load-more advances the page and appends to it. A failed load-more steps the page back. The two
 * date labels hold the filter itself: findAll reads their text, and each date picker keeps a new
 * date only if the start is not later than the end.
 */
package com.shop.seller.ui.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.shop.seller.R;
import com.shop.seller.common.http.HttpCallBack;
import com.shop.seller.common.http.HttpFailedData;
import com.shop.seller.common.utils.ToastUtil;
import com.shop.seller.common.wrapper.BaseActivity;
import com.shop.seller.http.MerchantClientApi;
import com.shop.seller.http.bean.PromotionQrCodeBean;
import com.shop.seller.ui.adapter.PromotionQrCodeListAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class PromotionQrCodeListAcivity extends BaseActivity {

    public SmartRefreshLayout refreshLayout_promotion;
    public ListView listview;
    public PromotionQrCodeListAdapter promotionQrCodeListAdapter;
    /**
     * Shared by reference with the adapter, which gets this instance in initView; findAll changes
     * it in place and then notifies the adapter, so the field must not be reassigned.
     */
    public List<PromotionQrCodeBean> list = new ArrayList<PromotionQrCodeBean>();

    public TextView tv_start_date;
    public TextView tv_end_date;
    /**
     * One-based page number, sent to the server as a string; onRefresh and date changes reset it
     * to 1.
     */
    public int page = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_promotion_qrcode);
        initView();
        // Must run after initView, because it writes into the date labels, and before findAll,
        // which reads those labels as the query range.
        initCurrDayOrder();
        findAll(true);
    }

    /**
     * Scratch date fields shared by initCurrDayOrder and both pickers; mMonth is zero-based, as
     * Calendar gives it, so it needs +1 when formatted.
     */
    public int mYear, mMonth, mDay;
    public String currDate;

    public final void initCurrDayOrder() {
        Calendar cal = Calendar.getInstance(Locale.CHINA);
        mYear = cal.get(Calendar.YEAR);
        mMonth = cal.get(Calendar.MONTH);
        mDay = cal.get(Calendar.DAY_OF_MONTH);
        // Builds the yyyy/MM/dd text that timeCompare parses back; for example, a month index of 2
        // and day 5 give year/03/05.
        currDate = new StringBuffer().append(mYear).append("/").append(checkDate(mMonth + 1)).append("/").append(checkDate(mDay)).toString();
        tv_start_date.setText(currDate);
        tv_end_date.setText(currDate);
    }

    public final void findAll(boolean ref) {
        // The page size is fixed at "10", and the date range is whatever text the labels show at
        // the moment of the call.
        MerchantClientApi.getHttpInstance().findAll(page + "", "10", tv_start_date.getText().toString(), tv_end_date.getText().toString()).enqueue(new HttpCallBack<List<PromotionQrCodeBean>>(this) {
            @Override
            public void onSuccess(List<PromotionQrCodeBean> data, String code, String message) {
                // The refresh and load-more indicators are finished whether or not data arrived.
                refreshLayout_promotion.finishLoadMore();
                refreshLayout_promotion.finishRefresh();
                if (data != null) {
                    // ref true means refresh, which replaces the contents; false means load-more,
                    // which appends the new page after the existing rows.
                    if (ref) {
                        list.clear();
                    }
                    list.addAll(data);
                    promotionQrCodeListAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(HttpFailedData failedData) {
                refreshLayout_promotion.finishLoadMore();
                refreshLayout_promotion.finishRefresh();
                // A failed load-more undoes the page++ done in onLoadMore, so the next attempt
                // asks for the same page again; a failed refresh leaves page at 1.
                if (!ref) {
                    page--;
                }
            }
        });
    }

    public final void initView() {
        refreshLayout_promotion = findViewById(R.id.refreshLayout_promotion);
        listview = findViewById(R.id.listview);
        promotionQrCodeListAdapter = new PromotionQrCodeListAdapter(this, list);
        listview.setAdapter(promotionQrCodeListAdapter);

        tv_start_date = findViewById(R.id.tv_start_date);
        tv_end_date = findViewById(R.id.tv_end_date);


        refreshLayout_promotion.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(final RefreshLayout refreshlayout) {
                // The page is advanced before the request, and onFailure depends on that to roll
                // it back.
                page++;
                findAll(false);

            }

            @Override
            public void onRefresh(final RefreshLayout refreshlayout) {
                page = 1;
                findAll(true);

            }
        });

        //选择时间
        findViewById(R.id.tv_start_date).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 获取当前的年、月、日
                Calendar cal = Calendar.getInstance();
                // Each picker opens on today's date, not on the date the label currently shows,
                // and it overwrites the shared mYear/mMonth/mDay.
                cal.setTime(new Date());
                mYear = cal.get(Calendar.YEAR);
                mMonth = cal.get(Calendar.MONTH);
                mDay = cal.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog.OnDateSetListener dateListener =
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker arg0,
                                                  int arg1, int arg2, int arg3) {
                                mYear = arg1;
                                mMonth = arg2;
                                mDay = arg3;
                                currDate = new StringBuffer().append(mYear).append("/").
                                        append(checkDate(mMonth + 1)).append("/").
                                        append(checkDate(mDay)).toString();
                                // The previous text is kept so that a rejected pick can be put
                                // back.
                                String oldDate = tv_start_date.getText().toString();
                                tv_start_date.setText(currDate);
                                // Only a timeCompare result of 1 (start later than end) rejects
                                // the pick; equal dates (2) are accepted, and so is unparseable
                                // text (0).
                                if (tv_start_date.getText().toString() != null
                                        && tv_end_date.getText().toString() != null
                                        && timeCompare(tv_start_date.getText().toString(), tv_end_date.getText().toString()) == 1) {
                                    tv_start_date.setText(oldDate);
                                    ToastUtil.show(PromotionQrCodeListAcivity.this, "时间错误");
                                    // On rejection the old start date is shown again, and the
                                    // list and page are left as they were.
                                    return;
                                }
                                // An accepted start date restarts paging and replaces the list
                                // with the new range.
                                page = 1;
                                findAll(true);
                            }
                        };
                DatePickerDialog dialog = new DatePickerDialog(
                        PromotionQrCodeListAcivity.this,
                        AlertDialog.THEME_HOLO_LIGHT,
                        dateListener,
                        mYear, mMonth, mDay);
                dialog.show();
            }
        });


        findViewById(R.id.tv_end_date).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 获取当前的年、月、日
                Calendar cal = Calendar.getInstance();
                cal.setTime(new Date());
                mYear = cal.get(Calendar.YEAR);
                mMonth = cal.get(Calendar.MONTH);
                mDay = cal.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog.OnDateSetListener dateListener =
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker arg0,
                                                  int arg1, int arg2, int arg3) {
                                mYear = arg1;
                                mMonth = arg2;
                                mDay = arg3;
                                currDate = new StringBuffer().append(mYear).append("/").
                                        append(checkDate(mMonth + 1)).append("/").
                                        append(checkDate(mDay)).toString();
                                // Same scheme as the start picker, but here the end label is
                                // changed and restored, and the same start-versus-end comparison
                                // decides.
                                String oldDate = tv_end_date.getText().toString();
                                tv_end_date.setText(currDate);
                                if (tv_start_date.getText().toString() != null
                                        && tv_end_date.getText().toString() != null
                                        && timeCompare(tv_start_date.getText().toString(), tv_end_date.getText().toString()) == 1) {
                                    tv_end_date.setText(oldDate);
                                    ToastUtil.show(PromotionQrCodeListAcivity.this, "时间错误");
                                    return;
                                }

                                // An accepted end date also restarts from page 1 and replaces the
                                // list.
                                page = 1;
                                findAll(true);

                            }
                        };
                DatePickerDialog dialog = new DatePickerDialog(
                        PromotionQrCodeListAcivity.this,
                        AlertDialog.THEME_HOLO_LIGHT,
                        dateListener,
                        mYear, mMonth, mDay);
                dialog.show();
            }
        });
    }

    /**
     * Pads to two digits so the text matches the MM and dd fields: 3 gives "03", 12 gives "12".
     */
    public final String checkDate(int i) {
        if (i < 10) {
            return "0" + i;
        } else {
            return "" + i;
        }
    }

    /*
     * 0代表格式错误
     * 1代表第一个晚于第二个
     * 2代表两个相等
     * 3代表第一个早于第二个
     */
    public static int timeCompare(String time1, String time2) {
        int flag = 0;
        // The pattern must match the text built by checkDate; both strings are parsed in the same
        // default time zone, so two equal day strings give equal times.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
        try {
            Date date1 = sdf.parse(time1);
            Date date2 = sdf.parse(time2);
            // date2 earlier than date1 means the first argument is later, for example comparing a
            // start of day 10 with an end of day 5 gives 1.
            if (date2.getTime() < date1.getTime()) {
                flag = 1;
            }
            else if (date2.getTime() == date1.getTime()) {
                flag = 2;
            }
            else if (date2.getTime() > date1.getTime()) {
                flag = 3;
            }

        } catch (Exception e) {
            // Any parse error, such as text not in yyyy/MM/dd form, returns 0.
            flag = 0;
        }
        return flag;

    }
}
