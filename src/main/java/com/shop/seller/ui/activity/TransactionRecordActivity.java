/*
 * Shows a seller's paged transaction list for a chosen date range, along with total income and
 * expense, and reloads it whenever a filter changes. Every reload goes through initAllData. It
 * sends the seller id, goods type, the two date texts, page, size, type, payWay and goods id list
 * to getTransactionRecord. It then either replaces or extends the shared list that the adapter
 * displays. Filters come from three places: the payment-way dropdown, the two date pickers, and a
 * TransactionRecordEvent received over EventBus. The date views must be filled by initCurrDayOrder
 * before the first request, because the request reads its range from them.
 */
package com.shop.seller.ui.activity;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.shop.seller.R;
import com.shop.seller.common.CommonData;
import com.shop.seller.common.http.HttpCallBack;
import com.shop.seller.common.http.HttpFailedData;
import com.shop.seller.common.utils.ToastUtil;
import com.shop.seller.common.wrapper.BaseActivity;
import com.shop.seller.http.MerchantClientApi;
import com.shop.seller.http.bean.TradingFlowBaen;
import com.shop.seller.ui.adapter.TradingFlowAdapter;
import com.shop.seller.ui.fragment.MyWalletRightFragment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TransactionRecordActivity extends BaseActivity implements View.OnClickListener {

    public ListView lv_listview;
    public TradingFlowAdapter tradingFlowAdapter;
    /**
     * Backing list shared with tradingFlowAdapter. initAllData clears it on refresh, appends each
     * page's records, then notifies the adapter.
     */
    public List<TradingFlowBaen.RecordListBean> list = new ArrayList<>();
    public LinearLayout ly_nodata;
    /**
     * Sent as the type parameter of every request; every shown handler sets it to "0".
     */
    public String type = "0";
    /**
     * Payment-way filter sent with each request. It is "0" at start and after choosing the all
     * option; otherwise it holds the code set by whichever dropdown option was chosen last.
     */
    public String payWay = "0";

    public SmartRefreshLayout smart_refresh;
    /**
     * Page number of the next request, starting at 1. Load-more increments it before requesting
     * and a failed load-more decrements it back, while every refresh path resets it to 1. size is
     * the page length sent with it.
     */
    public int page = 1;
    public int size = 10;
    /**
     * Generation counter for refresh requests. Each refresh increments it, and each callback
     * compares its captured value with it, so only replies belonging to the latest refresh
     * generation touch the list or the refresh layout.
     */
    private int requestSeq = 0;

    public DrawerLayout drawer_layout;
    public MyWalletRightFragment menuFragment = null;
    /**
     * goodsType and goodsIdList are replaced by a TransactionRecordEvent of type 0 and sent
     * unchanged with every request.
     */
    public String goodsType = "0";
    /**
     * Handed to the drawer fragment once in initView; nothing in this class changes it.
     */
    public String typeId = "1";
    public TextView tv_income;
    public TextView tv_out;
    public TextView tv_city;
    public TextView tv_paobi;
    public TextView all_btn;
    public LinearLayout ll_select_type;
    public TextView tv_all;
    public TextView tv_ilintao;
    public TextView tv_365;
    public TextView tv_little;
    public String goodsIdList = "";
    public TextView tv_drawerlayout;
    /**
     * Date parts reset to today each time a picker opens and used as its initial selection.
     * currDate holds the last string formatted as yyyy/MM/dd.
     */
    public int mYear;
    public int mMonth;
    public int mDay;
    public TextView tv_start_date;
    public TextView tv_end_date;
    public String currDate;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transaction_record);

        // initView must run first because initCurrDayOrder writes into tv_start_date and
        // tv_end_date, and the first request then reads its range from those two views.
        initView();
        initCurrDayOrder();

        initAllData(true);
    }

    public final void initAllData(final boolean isrefresh) {
        // A refresh starts a new generation, while a load-more shares the current one. Example: a
        // refresh gets 1 and a following load-more also gets 1; a pull-to-refresh then raises the
        // counter to 2, so any late reply tagged 1 is dropped.
        final int seq = isrefresh ? ++requestSeq : requestSeq;
        // Page and size go out as decimal strings, and the date range as the exact text shown in
        // the two date views, in yyyy/MM/dd form.
        MerchantClientApi.getHttpInstance().getTransactionRecord(CommonData.sellerId, goodsType,
                tv_start_date.getText().toString(), tv_end_date.getText().toString(), page + "", size + "", type, payWay, goodsIdList
        ).enqueue(new HttpCallBack<TradingFlowBaen>(this) {
            @Override
            public void onSuccess(TradingFlowBaen baen, String code, String msg) {
                // A stale reply returns here without stopping the refresh or load-more animation;
                // the reply to the newer request finishes it instead.
                if (seq != requestSeq) {
                    return;
                }
                smart_refresh.finishLoadMore();
                smart_refresh.finishRefresh();

                // Totals are updated and old rows discarded only on refresh; a load-more just
                // appends the next page below the rows already shown.
                if (isrefresh) {
                    tv_income.setText(baen.totalIncome);
                    tv_out.setText(baen.totalExpend);
                    list.clear();
                }
                list.addAll(baen.recordList);
                tradingFlowAdapter.notifyDataSetChanged();

                // The empty view is changed only when page is 1, so an empty later page leaves
                // both the rows and the empty view as they were.
                if (1 == page) {
                    if (baen.recordList.size() == 0) {
                        ly_nodata.setVisibility(View.VISIBLE);
                    } else {
                        ly_nodata.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(HttpFailedData failedData) {
                if (seq != requestSeq) {
                    return;
                }
                smart_refresh.finishLoadMore();
                smart_refresh.finishRefresh();
                // Undoes the increment made in onLoadMore so the next load-more asks for the same
                // page again. A failed refresh keeps the old rows and leaves page at 1.
                if (!isrefresh) {
                    page--;
                }
            }
        });

    }


    public final void initView() {
        drawer_layout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The fragment comes from the layout's right_menu slot and receives this activity and
        // typeId before the drawer can be opened.
        menuFragment = (MyWalletRightFragment) getSupportFragmentManager().findFragmentById(R.id.right_menu);
        menuFragment.setActivity(this, typeId);
        // The lock applies only to gestures; the openDrawer call in onClick still opens the
        // drawer, so tv_drawerlayout is its only way in.
        drawer_layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        //禁止通过手势滑动打开抽屉
        drawer_layout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
            }

            @Override
            public void onDrawerOpened(View drawerView) {
            }

            @Override
            public void onDrawerClosed(View drawerView) {
            }

            @Override
            public void onDrawerStateChanged(int newState) {
            }
        });
        tv_drawerlayout = (TextView) findViewById(R.id.tv_drawerlayout);
        tv_drawerlayout.setOnClickListener(this);
        tv_start_date = (TextView) findViewById(R.id.tv_start_date);
        tv_end_date = (TextView) findViewById(R.id.tv_end_date);
        tv_start_date.setOnClickListener(this);
        tv_end_date.setOnClickListener(this);

        ly_nodata = (LinearLayout) findViewById(R.id.ly_nodata);
        lv_listview = (ListView) findViewById(R.id.lv_listview);
        // The adapter reads the same list object that initAllData fills, so changing that list and
        // calling notifyDataSetChanged is enough to redraw.
        tradingFlowAdapter = new TradingFlowAdapter(this, list, 1);
        lv_listview.setAdapter(tradingFlowAdapter);
        tv_income = (TextView) findViewById(R.id.tv_income);
        tv_out = (TextView) findViewById(R.id.tv_out);
        tv_city = (TextView) findViewById(R.id.tv_city);
        tv_paobi = (TextView) findViewById(R.id.tv_paobi);
        smart_refresh = (SmartRefreshLayout) findViewById(R.id.smart_refresh);
        smart_refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Advance before requesting so initAllData sends the next page number; the failure
                // callback steps it back.
                page++;
                initAllData(false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Return to the first page and start a new request generation whose reply replaces
                // the rows.
                page = 1;
                initAllData(true);
            }
        });
        all_btn = (TextView) findViewById(R.id.all_btn);
        // Toggles the panel of payment-way options between visible and gone.
        all_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ll_select_type.getVisibility() == View.VISIBLE) {
                    ll_select_type.setVisibility(View.GONE);
                } else {
                    ll_select_type.setVisibility(View.VISIBLE);
                }
            }
        });
        ll_select_type = (LinearLayout) findViewById(R.id.ll_select_type);
        tv_all = (TextView) findViewById(R.id.tv_all);
        // Each option handler follows the same steps: hide the panel, colour the chosen option and
        // reset the others, set type and payWay, reset page to 1, reload, and put the option's
        // label on the dropdown button.
        tv_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ll_select_type.setVisibility(View.GONE);
                tv_all.setTextColor(getResources().getColor(R.color.theme_blue));
                tv_ilintao.setTextColor(getResources().getColor(R.color.main_font));
                tv_365.setTextColor(getResources().getColor(R.color.main_font));
                tv_little.setTextColor(getResources().getColor(R.color.main_font));
                type = "0";
                payWay = "0";
                all_btn.setText("全部");
                page = 1;
                initAllData(true);
            }
        });
        tv_ilintao = (TextView) findViewById(R.id.tv_ilintao);
        tv_ilintao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ll_select_type.setVisibility(View.GONE);
                tv_all.setTextColor(getResources().getColor(R.color.main_font));
                tv_ilintao.setTextColor(getResources().getColor(R.color.theme_blue));
                tv_365.setTextColor(getResources().getColor(R.color.main_font));
                tv_little.setTextColor(getResources().getColor(R.color.main_font));
                // Only payWay and the button label differ between the option handlers; the code is
                // sent as is with the request.
                type = "0";
                payWay = "1104";
                page = 1;
                initAllData(true);
                all_btn.setText("账户余额");
            }
        });
        tv_365 = (TextView) findViewById(R.id.tv_365);
        tv_365.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ll_select_type.setVisibility(View.GONE);
                tv_all.setTextColor(getResources().getColor(R.color.main_font));
                tv_ilintao.setTextColor(getResources().getColor(R.color.main_font));
                tv_365.setTextColor(getResources().getColor(R.color.theme_blue));
                tv_little.setTextColor(getResources().getColor(R.color.main_font));
                type = "0";
                payWay = "1102";
                page = 1;
                initAllData(true);
                all_btn.setText("微信支付");
            }
        });
        tv_little = (TextView) findViewById(R.id.tv_little);
        tv_little.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ll_select_type.setVisibility(View.GONE);
                tv_all.setTextColor(getResources().getColor(R.color.main_font));
                tv_ilintao.setTextColor(getResources().getColor(R.color.main_font));
                tv_365.setTextColor(getResources().getColor(R.color.main_font));
                tv_little.setTextColor(getResources().getColor(R.color.theme_blue));
                type = "0";
                payWay = "1100";
                page = 1;
                initAllData(true);
                all_btn.setText("支付宝支付");
            }
        });
    }

    //刷新列表
    public void refresh() {
        page = 1;
        initAllData(true);
    }


    @Override
    public void onStart() {
        super.onStart();
        // Registered only between onStart and onStop, so events posted while the screen is stopped
        // are not delivered here.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Event carrying a type code and a payload. onMessageEvent acts only on type 0, whose data
     * must be a Bundle holding goodsType and goodsIdList; other types are ignored.
     */
    public static class TransactionRecordEvent {
        public int type;
        public Object data;

        public TransactionRecordEvent(int type, Object data) {
            this.type = type;
            this.data = data;
        }
    }

    /**
     * Delivered on the main thread, so views and fields can be changed directly here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TransactionRecordEvent event) {
        if (event.type == 0) {
            Bundle bundle = (Bundle) event.data;
            // Bundle.getString returns null for a missing key, and that value is stored and sent
            // with later requests.
            goodsType = bundle.getString("goodsType");
            goodsIdList = bundle.getString("goodsIdList");

            // Closes the drawer, then reloads from page 1 with the new goods filters.
            drawer_layout.closeDrawers();
            //刷新列表
            refresh();
        }
    }

    @Override
    public void onClick(View view) {
        // The base class sees the click first; the switch then handles the drawer toggle and the
        // two date views.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_drawerlayout:
                if (drawer_layout.isDrawerOpen(Gravity.RIGHT)) {
                    drawer_layout.closeDrawer(Gravity.RIGHT);
                } else {
                    drawer_layout.openDrawer(Gravity.RIGHT);
                }
                break;
            //选择时间
            case R.id.tv_start_date:
                // The picker opens on today each time, not on the date currently shown in the
                // view.
                Calendar date = Calendar.getInstance();
                date.setTime(new Date());
                mYear = date.get(Calendar.YEAR);
                mMonth = date.get(Calendar.MONTH);
                mDay = date.get(Calendar.DATE);
                new DatePickerDialog(TransactionRecordActivity.this, 3, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        //设置当前日期
                        mYear = year;
                        mMonth = month;
                        mDay = dayOfMonth;

                        // The picker's month is zero-based, so 1 is added. Example: year Y, month
                        // index 2 and day 5 give the text Y/03/05, which matches the pattern
                        // timeCompare parses.
                        currDate = mYear + "/" + checkDate(mMonth + 1) + "/" + checkDate(mDay);
                        // Kept so the view can be restored if the new range is rejected.
                        String oldDate = tv_start_date.getText().toString();
                        tv_start_date.setText(currDate);

                        if (tv_start_date.getText().toString() != null && tv_end_date.getText().toString() != null) {
                            // A start later than the end is reverted with a toast and sends no
                            // request; equal dates are accepted.
                            if (timeCompare(tv_start_date.getText().toString(), tv_end_date.getText().toString()) == 1) {
                                tv_start_date.setText(oldDate);
                                ToastUtil.show(TransactionRecordActivity.this, "时间错误");
                                return;
                            }
                        }
                        // The start date was accepted, so restart from page 1 as a new refresh
                        // generation.
                        page = 1;
                        initAllData(true);
                    }
                }, mYear, mMonth, mDay).show();
                break;
            case R.id.tv_end_date:
                Calendar dates = Calendar.getInstance();
                dates.setTime(new Date());
                mYear = dates.get(Calendar.YEAR);
                mMonth = dates.get(Calendar.MONTH);
                mDay = dates.get(Calendar.DATE);
                new DatePickerDialog(TransactionRecordActivity.this, 3, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        //设置当前日期
                        mYear = year;
                        mMonth = month;
                        mDay = dayOfMonth;

                        currDate = mYear + "/" + checkDate(mMonth + 1) + "/" + checkDate(mDay);
                        // Same validation as for the start date: an end earlier than the start is
                        // reverted with a toast and sends no request.
                        String oldDate = tv_end_date.getText().toString();
                        tv_end_date.setText(currDate);

                        if (tv_start_date.getText().toString() != null && tv_end_date.getText().toString() != null) {
                            // timeCompare returns 0 when either text fails to parse, which is not
                            // 1, so such a range passes this check.
                            if (timeCompare(tv_start_date.getText().toString(), tv_end_date.getText().toString()) == 1) {
                                tv_end_date.setText(oldDate);
                                ToastUtil.show(TransactionRecordActivity.this, "时间错误");
                                return;
                            }
                        }
                        page = 1;
                        initAllData(true);
                    }
                }, mYear, mMonth, mDay).show();
                break;
        }
    }

    /**
     * sdf 是字符串时间类型,根据后面的日期判断是否小于 或等于 后面的日期
     */
    public static int timeCompare(String start_time, String end_time) {
        // Result codes: 1 when the end is before the start, 2 when they are equal, 3 when the end
        // is after, and 0 if either string fails to parse. Example: start Y/03/05 and end Y/03/04
        // give 1, and identical texts give 2.
        int comparison = 0;
        // Pattern matches the strings built from checkDate, so the date view texts parse directly.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
        Date dt1 = null;
        try {
            dt1 = sdf.parse(start_time);//开始时间
            Date dt2 = sdf.parse(end_time);//结束时间
            if (dt2.getTime() < dt1.getTime()) { // 1结束时间小于开始时间
                comparison = 1;
            } else if (dt2.getTime() == dt1.getTime()) {//2结束时间和开始时间相等
                comparison = 2;
            } else if (dt2.getTime() > dt1.getTime()) {//3结束时间大于开始时间
                comparison = 3;
            }
        } catch (Exception e) {

        }
        return comparison;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A back press with the drawer open only closes the drawer and returns false without
        // calling super, so the activity stays open. Any other key, or back with the drawer
        // closed, goes to the base class.
        if ((KeyEvent.KEYCODE_BACK == keyCode) && (drawer_layout.isDrawerOpen(Gravity.RIGHT))) {
            drawer_layout.closeDrawer(Gravity.RIGHT);
            return false;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Zero-pads one-digit values so dates keep the yyyy/MM/dd width: 7 becomes "07" and 12 stays
     * "12".
     */
    public final String checkDate(int dt) {
        if (dt < 10) {
            return "0" + dt;
        } else {
            return dt + "";
        }
    }

    // 获取当前时间,并显示
    public final void initCurrDayOrder() {
        // Fills both date views with today's date, so the first request covers a single day, from
        // today to today.
        Calendar c = Calendar.getInstance(Locale.CHINA);
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);
        currDate = mYear + "/" + checkDate(mMonth + 1) + "/" + checkDate(mDay);
        tv_start_date.setText(currDate);
        tv_end_date.setText(currDate);
    }
}
