/*
 * Shows a seller's account flow records, page by page, for a chosen date range, account type and
 * goods filter, with total income and expense above the list. Every filter change resets page to 1
 * and calls initDate(true): the two date dialogs, the account type options, and the goods filter
 * posted over EventBus. Pull-to-refresh and load-more also go through initDate. initDate sends the
 * current fields to the API and, on success, either replaces or extends list, which the adapter
 * displays. A sequence counter lets only the latest refresh's responses change the screen.
 */
package com.shop.seller.ui.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.utils.TextUtils;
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
import com.shop.seller.http.bean.TradingFlowBaen;
import com.shop.seller.ui.adapter.CommonViewItemAdapter;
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

public class AccountFlowActivity extends BaseActivity implements View.OnClickListener {

    public TextView tv_income;
    public TextView tv_out;
    /**
     * Rows shown by the adapter. A refresh clears this list before adding the new page, and a
     * load-more only appends to it.
     */
    public List<TradingFlowBaen.RecordListBean> list = new ArrayList<>();
    public CommonViewItemAdapter<TradingFlowBaen.RecordListBean> adapter;
    public RecyclerView rvRecords;
    public SmartRefreshLayout smart_refresh;
    /**
     * Account type code sent with each request. "0" is the value set by the all option, and each
     * option listener overwrites it.
     */
    public String type = "0";
    /**
     * One-based page number, sent as text with size. Filter changes reset it to 1, load-more
     * raises it first, and a failed load-more lowers it again.
     */
    public int page = 1;
    public int size = 10;
    /**
     * Generation of the latest refresh request. Each initDate(true) increments it, and a load-more
     * reuses the current value, so any response from an older generation is ignored.
     */
    private int requestSeq = 0;
    public LinearLayout ly_nodata;
    public TextView tv_start_date;
    public TextView tv_end_date;
    public DrawerLayout drawer_layout;
    public TextView tv_drawerlayout;
    /**
     * Scratch date parts shared by initCurrDayOrder and both date dialogs. The month is
     * zero-based, as Calendar and DatePicker give it.
     */
    public int mYear, mMonth, mDay;
    public String currDate;
    public TextView tv_city;
    public TextView tv_paobi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_flow);
        // Order matters: the date fields read by initDate are filled by initCurrDayOrder, and both
        // rely on views looked up here, so the first request goes out with today as its start and
        // end.
        initView();
        initCurrDayOrder();
        initDate(true);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration lasts from onStart to onStop, so filter events are only received while the
        // activity is visible.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)//在ui线程执行
    public void onMessageEvent(AccountFlowEvent event) {
        // Only type 0 is handled, and its data must be a Bundle carrying goodsType and
        // goodsIdList. Both values are stored and sent with every later request.
        if (event.type == 0) {
            Bundle bundle = (Bundle) event.data;
            this.goodsType = bundle.getString("goodsType");
            this.goodsIdList = bundle.getString("goodsIdList");
            // An empty goodsType shows the same label the all option uses, rather than a blank.
            tvCondition.setText(TextUtils.isEmpty(goodsType) ? "全部" : goodsType);
            drawer_layout.closeDrawers();
            // Closing the drawer before reloading returns the user to the list while page 1 of the
            // new filter loads.
            refresh();
        }
    }

    public final void initDate(final boolean isrefresh) {
        String startrimStr = tv_start_date.getText().toString();
        String endtrimStr = tv_end_date.getText().toString();
        // Example: refresh A takes seq 1, then refresh B takes seq 2. A's late reply sees 1 != 2
        // and is dropped. A load-more sent after B carries 2, so it is dropped as well if yet
        // another refresh starts before it returns.
        final int seq = isrefresh ? ++requestSeq : requestSeq;
        MerchantClientApi.getHttpInstance().myWalletAccountRecord(CommonData.sellerId, goodsType, startrimStr, endtrimStr, page + "", size + "", type, goodsIdList).enqueue(new HttpCallBack<TradingFlowBaen>(this) {
            @Override
            public void onSuccess(TradingFlowBaen baen, String code, String message) {
                // Stale replies return before stopping the spinners, because the newer request
                // still owns them.
                if (seq != requestSeq)
                    return;
                // Both indicators are stopped whichever gesture started the call, so the spinner
                // ends even if the body is null.
                smart_refresh.finishLoadMore();
                smart_refresh.finishRefresh();
                if (baen == null)
                    return;
                // Totals are only updated on a refresh. A load-more keeps the figures from page 1
                // and only appends rows.
                if (isrefresh) {
                    tv_income.setText(baen.totalIncome);
                    tv_out.setText(baen.totalExpend);
                    list.clear();
                }
                list.addAll(baen.recordList);
                adapter.notifyDataSetChanged();

                // The empty view is decided by page 1 alone. An empty later page leaves the rows
                // already loaded on screen.
                if (1 == page) {
                    if (baen.recordList.size() == 0) {
                        ly_nodata.setVisibility(View.VISIBLE);
                    } else {
                        ly_nodata.setVisibility(View.GONE);
                    }
                }

            }

            @Override
            public void onFailure(HttpFailedData data) {
                // A stale failure is ignored for the same reason as a stale success.
                if (seq != requestSeq)
                    return;
                smart_refresh.finishLoadMore();
                smart_refresh.finishRefresh();
                // Undoes the increment made in onLoadMore. Example: loading page 3 fails, page
                // drops back to 2, and the next load-more asks for page 3 again. A failed refresh
                // leaves page at 1.
                if (!isrefresh && page > 1)
                    page--;

            }
        });
    }

    public MyWalletRightFragment menuFragment = null;
    public TextView tvCondition;
    /**
     * Goods filter values received from the drawer fragment. Empty strings mean no goods filter
     * and are sent as they are.
     */
    public String goodsType = "";
    /**
     * Handed to the drawer fragment once, in initView. It is not changed anywhere in the code
     * shown.
     */
    public String typeId = "0";
    public String goodsIdList = "";
    public TextView tv_all;
    public TextView tv_ilintao;
    public TextView tv_365;
    public TextView tv_little;
    public TextView tv_jhps;
    public MerchantTitleBar titleBar;
    public TextView all_btn;
    public LinearLayout ll_select_type;

    public final void initView() {
        drawer_layout = (DrawerLayout) findViewById(R.id.drawer_layout);
        tv_jhps = (TextView) findViewById(R.id.tv_jhps);
        titleBar = (MerchantTitleBar)findViewById(R.id.titleBar);
        tvCondition = (TextView) findViewById(R.id.tv_condition);
        // The fragment comes from the layout, and it is given this activity so that it can post
        // its selection back as an AccountFlowEvent.
        menuFragment = (MyWalletRightFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_menu);
        menuFragment.setActivity(this, typeId);
        // Locked closed, so a swipe cannot open the drawer. It only opens through the
        // tv_drawerlayout toggle in onClick, and the back key or a filter event closes it.
        drawer_layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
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
        rvRecords = (RecyclerView) findViewById(R.id.rv_recomend_product);
        tv_income = (TextView) findViewById(R.id.tv_income);
        tv_out = (TextView) findViewById(R.id.tv_out);
        tv_city = (TextView) findViewById(R.id.tv_city);
        tv_paobi = (TextView) findViewById(R.id.tv_paobi);


        smart_refresh = (SmartRefreshLayout) findViewById(R.id.smart_refresh);
        // Both gestures go through initDate. A refresh restarts at page 1 with a new generation,
        // and a load-more asks for the next page within the current generation.
        smart_refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page++;
                initDate(false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                initDate(true);
            }
        });
        all_btn = (TextView) findViewById(R.id.all_btn);
        all_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // all_btn only shows or hides the option list. Picking an option hides it again
                // and sets all_btn's text to that option.
                if (ll_select_type.getVisibility() == View.VISIBLE) {
                    ll_select_type.setVisibility(View.GONE);
                } else {
                    ll_select_type.setVisibility(View.VISIBLE);
                }

            }


        });
        ll_select_type = (LinearLayout) findViewById(R.id.ll_select_type);
        //全部
        tv_all = (TextView) findViewById(R.id.tv_all);
        // The five option listeners follow one pattern. Each one hides the list, colours its own
        // label theme_blue and the others main_font, sets type, resets page and reloads. Only the
        // code, colour owner and button label differ between them.
        tv_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_select_type.setVisibility(View.GONE);
                tv_all.setTextColor(getResources().getColor(R.color.theme_blue));
                tv_ilintao.setTextColor(getResources().getColor(R.color.main_font));
                tv_365.setTextColor(getResources().getColor(R.color.main_font));
                tv_little.setTextColor(getResources().getColor(R.color.main_font));
                tv_jhps.setTextColor(getResources().getColor(R.color.main_font));
                type = "0";
                all_btn.setText("全部");
                page = 1;
                initDate(true);

            }
        });

        //i邻淘
        tv_ilintao = (TextView) findViewById(R.id.tv_ilintao);
        tv_ilintao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_select_type.setVisibility(View.GONE);
                tv_all.setTextColor(getResources().getColor(R.color.main_font));
                tv_ilintao.setTextColor(getResources().getColor(R.color.theme_blue));
                tv_365.setTextColor(getResources().getColor(R.color.main_font));
                tv_little.setTextColor(getResources().getColor(R.color.main_font));
                tv_jhps.setTextColor(getResources().getColor(R.color.main_font));
                type = "1001";
                page = 1;
                initDate(true);
                all_btn.setText("i邻淘账户");

            }
        });

        //聚合配送
        tv_jhps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_select_type.setVisibility(View.GONE);
                tv_all.setTextColor(getResources().getColor(R.color.main_font));
                tv_jhps.setTextColor(getResources().getColor(R.color.theme_blue));
                tv_365.setTextColor(getResources().getColor(R.color.main_font));
                tv_little.setTextColor(getResources().getColor(R.color.main_font));
                tv_ilintao.setTextColor(getResources().getColor(R.color.main_font));
                type = "1003";
                page = 1;
                initDate(true);
                all_btn.setText("聚合配送");

            }
        });

        //365
        tv_365 = (TextView) findViewById(R.id.tv_365);
        tv_365.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_select_type.setVisibility(View.GONE);
                tv_all.setTextColor(getResources().getColor(R.color.main_font));
                tv_ilintao.setTextColor(getResources().getColor(R.color.main_font));
                tv_365.setTextColor(getResources().getColor(R.color.theme_blue));
                tv_little.setTextColor(getResources().getColor(R.color.main_font));
                tv_jhps.setTextColor(getResources().getColor(R.color.main_font));
                type = "1000";
                page = 1;
                initDate(true);
                all_btn.setText("365云商账户");

            }
        });

        //独立小程序
        tv_little = (TextView) findViewById(R.id.tv_little);
        tv_little.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_select_type.setVisibility(View.GONE);
                tv_all.setTextColor(getResources().getColor(R.color.main_font));
                tv_ilintao.setTextColor(getResources().getColor(R.color.main_font));
                tv_365.setTextColor(getResources().getColor(R.color.main_font));
                tv_jhps.setTextColor(getResources().getColor(R.color.main_font));
                tv_little.setTextColor(getResources().getColor(R.color.theme_blue));
                type = "1002";
                page = 1;
                initDate(true);
                all_btn.setText("独立小程序账户");

            }
        });


        // Binds one record per row. Price, pay way and dispatch name each fall back to text of
        // their own when the record lacks them.
        adapter = new CommonViewItemAdapter<TradingFlowBaen.RecordListBean>(R.layout.item_flow_record) {

            @Override
            public void convert(BaseViewHolder holder, TradingFlowBaen.RecordListBean item) {
                super.convert(holder, item);
                holder.setText(R.id.tv_record_name, item.typeName);
                // An empty cost shows the fixed placeholder text, not a blank cell.
                holder.setText(R.id.tv_record_price, TextUtils.isEmpty(item.cost) ? "数据异常" : item.cost);
                holder.setText(R.id.tv_third_type, item.platformTypeName);
                holder.setText(R.id.tv_record_time, item.time);
                String payTypeStr = "";
                // Maps the pay way code to the label shown. Several pairs of codes share one
                // label, and a code not listed here leaves the label empty.
                switch (item.payWay) {
                    case "1100":
                        payTypeStr = "支付宝支付";
                        break;
                    case "1101":
                        payTypeStr = "微信支付";
                        break;
                    case "1102":
                        payTypeStr = "微信小程序";
                        break;
                    case "1103":
                        payTypeStr = "一网通";
                        break;
                    case "1104":
                        payTypeStr = "账户余额";
                        break;
                    case "1105":
                        payTypeStr = "现金支付";
                        break;
                    case "1401":
                        payTypeStr = "支付宝支付";
                        break;
                    case "1106":
                        payTypeStr = "跑币支付";

                        // These two codes also fill in the dispatch platform name on the record
                        // itself, so the value is still set when the row is bound again.
                        item.dispatchPlatformTypeName = "365跑腿网";
                        break;
                    case "1404":
                        payTypeStr = "微信支付";
                        break;
                    case "1406":
                        payTypeStr = "跑币支付";
                        item.dispatchPlatformTypeName = "365跑腿网";
                        break;
                    case "1407":
                        payTypeStr = "账户余额";
                        break;
                    case "1408":
                        payTypeStr = "一网通";
                        break;
                    case "1411":
                        payTypeStr = "现金支付";
                        break;
                    case "1412":
                        payTypeStr = "微信小程序";
                        break;
                    case "1107":
                        payTypeStr = "金币";
                        break;
                }
                holder.setText(R.id.tv_payType, payTypeStr);
                holder.setText(R.id.tv_orderId, TextUtils.isEmpty(item.orderId) ? "" : item.orderId);
                // Null becomes "" here so the dispatch cell is set to empty text.
                if (item.dispatchPlatformTypeName == null) {
                    item.dispatchPlatformTypeName = "";
                }
                holder.setText(R.id.tv_dispatch_type, item.dispatchPlatformTypeName);


                int textColorId = R.color.gray_170;
                // Colour is chosen by sign text. "+12.00" is shown in red_font_price, while
                // "-5.00" or any cost without "+" stays gray_170.
                if (!TextUtils.isEmpty(item.cost) && item.cost.contains("+"))
                    textColorId = R.color.red_font_price;
                holder.setTextColor(R.id.tv_record_price, getResources().getColor(textColorId));
            }
        };
        XStatusBarHelper.tintStatusBar(this, getColorFromId(R.color.text1), 0f);
        titleBar.setBackgroundColor(getResources().getColor(R.color.text1));
        // The adapter gets list here. initDate later changes list in place and calls
        // notifyDataSetChanged, and never passes a new list.
        adapter.setNewData(list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        rvRecords.setLayoutManager(linearLayoutManager);
        rvRecords.setAdapter(adapter);


    }

    /**
     * Called by the goods filter event. It does the same reset and reload as pull-to-refresh, but
     * without the pull gesture.
     */
    public void refresh() {
        page = 1;
        initDate(true);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_start_date:
                // The dialog always opens on today, not on the date already shown, and it
                // overwrites the shared mYear/mMonth/mDay before doing so.
                final Calendar calendar1 = Calendar.getInstance();
                calendar1.setTime(new Date());
                mYear = calendar1.get(Calendar.YEAR);
                mMonth = calendar1.get(Calendar.MONTH);//获取当前月份
                mDay = calendar1.get(Calendar.DAY_OF_MONTH);//获取当前月份的日期号码
                DatePickerDialog dialog = new DatePickerDialog(this,
                        AlertDialog.THEME_HOLO_LIGHT, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month,
                                          int dayOfMonth) {
                        mYear = year;
                        mMonth = month;
                        mDay = dayOfMonth;
                        // The month is zero-based, so 1 is added before padding. Example: month
                        // index 2 and day 5 become "03" and "05", in the yyyy/MM/dd form that
                        // timeCompare parses.
                        currDate = mYear + "/" + checkDate(mMonth + 1) + "/" + checkDate(mDay);
                        // The previous text is kept so that a rejected pick can be put back.
                        String oldDate = tv_start_date.getText().toString();
                        tv_start_date.setText(currDate);
                        if (tv_start_date.getText().toString() != null && tv_end_date.getText().toString() != null) {
                            int timeCompare = timeCompare(tv_start_date.getText().toString(), tv_end_date.getText().toString());
                            // Only an end date earlier than the start is rejected. The new start
                            // date is then taken back out of the text view and the reload is
                            // skipped.
                            if (1 == timeCompare) {
                                tv_start_date.setText(oldDate);
                                ToastUtil.show(AccountFlowActivity.this, "时间错误");
                                return;
                            } else {
                                page = 1;
                                // An equal or later end date (result 2 or 3) starts a fresh load
                                // from page 1. A result of 0, from text that would not parse, also
                                // reaches this branch.
                                initDate(true);
                            }
                        }
                    }
                }, mYear, mMonth, mDay);
                //定义一个DatePickerDialog对话框实例

                dialog.show();//显示DatePickerDialog组件
                break;
            case R.id.tv_end_date:

                final Calendar calendar2 = Calendar.getInstance();
                calendar2.setTime(new Date());
                mYear = calendar2.get(Calendar.YEAR);
                mMonth = calendar2.get(Calendar.MONTH);//获取当前月份
                mDay = calendar2.get(Calendar.DAY_OF_MONTH);//获取当前月份的日期号码
                DatePickerDialog dialog2 = new DatePickerDialog(this,
                        AlertDialog.THEME_HOLO_LIGHT, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month,
                                          int dayOfMonth) {
                        mYear = year;
                        mMonth = month;
                        mDay = dayOfMonth;
                        currDate = mYear + "/" + checkDate(mMonth + 1) + "/" + checkDate(mDay);
                        // Same flow as the start dialog, except that the end field is the one
                        // changed and possibly restored.
                        String oldDate = tv_end_date.getText().toString();
                        tv_end_date.setText(currDate);
                        if (tv_start_date.getText().toString() != null && tv_end_date.getText().toString() != null) {
                            int timeCompare = timeCompare(tv_start_date.getText().toString(), tv_end_date.getText().toString());
                            // Same check as for the start date. The rejected end date is taken
                            // back and no request is sent.
                            if (1 == timeCompare) {
                                tv_end_date.setText(oldDate);
                                ToastUtil.show(AccountFlowActivity.this, "时间错误");
                                return;
                            } else {
                                page = 1;
                                initDate(true);
                            }
                        }
                    }
                }, mYear, mMonth, mDay);
                //定义一个DatePickerDialog对话框实例

                dialog2.show();//显示DatePickerDialog组件
                break;
            case R.id.tv_drawerlayout:
                // Toggles the right-hand drawer. This is the only way it opens, because its lock
                // mode blocks swipes.
                if (drawer_layout.isDrawerOpen(Gravity.RIGHT)) {
                    drawer_layout.closeDrawer(Gravity.RIGHT);
                } else {
                    drawer_layout.openDrawer(Gravity.RIGHT);
                }
                break;
        }
    }


    /**
     * Parses both texts as yyyy/MM/dd and compares their instants. It returns 1 when the end is
     * before the start, 2 when they are equal, 3 when the end is later, and 0 when either text
     * fails to parse.
     */
    public static int timeCompare(String startTime, String endTime) {
        int i = 0;
        //注意：传过来的时间格式必须要和这里填入的时间格式相同
        SimpleDateFormat dfs = new SimpleDateFormat("yyyy/MM/dd");
        try {
            Date d1 = dfs.parse(startTime);
            Date d2 = dfs.parse(endTime);
            //转换成毫秒数判断大小
            long t1 = d1.getTime();
            long t2 = d2.getTime();
            // Only 1 is treated as an error by the callers. Equal dates give 2 and are accepted,
            // which is the single-day range set by initCurrDayOrder.
            if (t2 < t1) {
                i = 1;
            } else if (t2 == t1) {
                i = 2;
            } else if (t2 > t1) {
                i = 3;
            }
        } catch (Exception e) {
        }

        // A parse failure leaves i at 0, so no exception reaches the caller.
        return i;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            // 按back键时，如果右边侧滑栏显示着，就先让它关闭
            if (drawer_layout.isDrawerOpen(Gravity.RIGHT)) {
                drawer_layout.closeDrawer(Gravity.RIGHT);
                // Returning without calling super consumes the first back press, so the activity
                // stays open. A second press, with the drawer closed, goes to the default
                // handling.
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    public final void initCurrDayOrder() {
        // Uses a China-locale calendar and fills both date fields with today, in the same
        // zero-padded format the dialogs produce.
        Calendar cal = Calendar.getInstance(Locale.CHINA);
        mYear = cal.get(Calendar.YEAR); // 获取当前年份
        mMonth = cal.get(Calendar.MONTH);// 获取当前月份
        mDay = cal.get(Calendar.DAY_OF_MONTH);// 获取当前月份的日期号码
        currDate = mYear + "/" + checkDate(mMonth + 1) + "/" + checkDate(mDay);
        tv_start_date.setText(currDate);
        tv_end_date.setText(currDate);
    }

    /**
     * Pads values below 10 to two digits. Example: 7 gives "07", while 12 gives "12" unchanged.
     */
    public final String checkDate(int time) {
        if (time < 10) {
            return "0" + time;
        } else {
            return time + "";
        }
    }

    /**
     * Message posted to this activity on EventBus. Only type 0 with a Bundle in data is handled,
     * and any other type is ignored.
     */
    public static class AccountFlowEvent {
        public AccountFlowEvent(int type, Object data) {
            this.type = type;
            this.data = data;
        }

        public int type;
        public Object data;
    }
}
