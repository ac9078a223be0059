/*
 * Shows a full-screen calendar where the seller picks several days, then returns the choice
 * through the dialog's callback as a Bundle. The constructor string seeds the preselected days.
 * The calendar spans 2020-1 to 2049-12 and opens on the current month. Confirm and Back run the
 * same steps: read the chosen DateBeans, turn them into "y-m-d" strings in listDate, sort them
 * with DATE_ORDER, parse them to Date and build the Bundle. Cancel only notifies the callback, and
 * the pager listener keeps the title in step with the page shown.
 */
package com.shop.seller.ui.pop;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.shop.seller.R;
import com.shop.seller.common.utils.Util;
import com.shop.seller.common.wrapper.BaseDialog;
import com.shop.seller.ui.view.CalendarView.bean.DateBean;
import com.shop.seller.ui.view.CalendarView.listener.OnMultiChooseListener;
import com.shop.seller.ui.view.CalendarView.listener.OnPagerChangeListener;
import com.shop.seller.ui.view.CalendarView.weiget.CalendarView;
import com.shop.seller.util.DateUtil;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class SelectDateDialog extends BaseDialog {
    public CalendarView calendarView;
    public TextView chooseDate;
    /**
     * Preselection text from the caller, read only in onCreate; a non-empty value goes through
     * Util.stringToList and becomes the calendar's initial multi-selection.
     */
    public String time;

    public SelectDateDialog(Context context, String time) {
        super(context);
        this.time=time;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        setCancelable(true);

        setContentView(R.layout.dialog_select_date);

        final TextView title = findViewById(R.id.title);
        final StringBuilder sb = new StringBuilder();
        List<String> selectDate=new ArrayList<>();
        if (Util.isNotEmpty(time)){
            selectDate=Util.stringToList(time);
        }
        Date date=new Date();
        // sdf gives today's full date, used as the start of the disabled span; sdfs gives only
        // year and month, used as the month the calendar opens on.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat sdfs = new SimpleDateFormat("yyyy-MM");
        String dateNowStr = sdf.format(date);
        String dateNowList = sdfs.format(date);

        Calendar calendar=Calendar.getInstance();
        int nowYear=calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so +1 gives the 1 to 12 number shown in the title
        // (zero-based 2 becomes 3).
        int month=calendar.get(Calendar.MONTH)+1;
        chooseDate = findViewById(R.id.chooseDate);
        calendarView=findViewById(R.id.calendarView);

        calendarView.setStartEndDate("2020-1", "2049-12")
                .setDisableStartEndDate(dateNowStr, "2049-12-1")
                .setInitDate(dateNowList)
                .setMultiDate(selectDate)
                .init();
        title.setText(nowYear + "年" + month + "月");

        calendarView.setOnMultiChooseListener(new OnMultiChooseListener() {
            @Override
            public void onMultiChoose(View view, DateBean date, boolean choose) {
                // Year, month and day come from getSolar() indices 0, 1 and 2 and are joined
                // without padding, so month 3 day 5 gives "-3-5", not "-03-05".
                String Year = date.getSolar()[0]+"";
                String Month = date.getSolar()[1]+"";
                String day = date.getSolar()[2]+"";

                String dates =Year+"-"+Month+"-"+day;
                if (choose) {
                    sb.append("选中：" + dates + "\n");
                } else {
                    sb.append("取消：" + dates + "\n");
                }
            }
        });
        // The new page's year arrives at index 0 and its month at index 1, replacing the title set
        // at startup.
        calendarView.setOnPagerChangeListener(new OnPagerChangeListener() {
            @Override
            public void onPagerChanged(int[] date) {
                title.setText(date[0] + "年" + date[1] + "月");
            }
        });

        findViewById(R.id.sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // listDate is rebuilt from getMultiDate() on every press, so the result reflects
                // the calendar now and not any earlier press.
                List<Date> dates=new ArrayList<>();
                listDate=new ArrayList<>();

                for (DateBean d:calendarView.getMultiDate()){
                    Log.e("date:",""+d.getSolar()[0]+d.getSolar()[1]+d.getSolar()[2]);
                    listDate.add(d.getSolar()[0]+"-"+d.getSolar()[1]+"-"+d.getSolar()[2]);
                }
                // The strings are unpadded, so they are sorted numerically; plain text order would
                // misplace months and days from 10 up.
                Collections.sort(listDate, DATE_ORDER);
                for (int i = 0; i < listDate.size(); i++) {
                    // SimpleDateFormat parsing accepts the unpadded parts. A string that fails to
                    // parse is logged and skipped, so dates can end up shorter than listDate.
                    try {
                        dates.add(new SimpleDateFormat("yyyy-MM-dd").parse(listDate.get(i)));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                Bundle bundle=new Bundle();
                bundle.putSerializable("timeList", (Serializable) listDate);
                // timeString is "0" when nothing parsed and the zero-padded yyyy-MM-dd text when
                // one date did. For two or more dates it is whatever DateUtil.betterSyncTime
                // returns.
                bundle.putString("timeString", dates.size() == 0 ? "0" : (dates.size() == 1 ? new SimpleDateFormat("yyyy-MM-dd").format(dates.get(0)) : DateUtil.betterSyncTime(dates)));

                dismiss();
                if (callback != null) {
                    callback.onConfirm(bundle);
                }
            }
        });

        // Cancel does not dismiss the dialog here; it only informs the callback, if one is set.
        findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onCancel();
                }
            }
        });
        findViewById(R.id.last).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               calendarView.lastMonth();
            }
        });
        findViewById(R.id.next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calendarView.nextMonth();
            }
        });
    }

    /**
     * Latest selection as sorted "y-m-d" strings. A new list replaces it each time a result is
     * built, and that same list object goes into the Bundle under timeList.
     */
    public List<String> listDate = new ArrayList<>();

    /**
     * Orders "y-m-d" strings by year, then month, then day, as integers. Each string needs at
     * least three '-'-separated integer parts, or split indexing or parseInt throws. Example in
     * one year, month 3 day 10 against month 12 day 1: as text "12" would sort first, but here 3 <
     * 12 puts month 3 first.
     */
    private static final Comparator<String> DATE_ORDER = new Comparator<String>() {
        @Override
        public int compare(String a, String b) {
            String[] x = a.split("-");
            String[] y = b.split("-");
            for (int i = 0; i < 3; i++) {
                int c = Integer.compare(Integer.parseInt(x[i]), Integer.parseInt(y[i]));
                if (c != 0) {
                    return c;
                }
            }
            return 0;
        }
    };

    /**
     * After super.onBackPressed(), Back repeats the confirm steps, so leaving this way still
     * delivers the selection through onConfirm rather than onCancel.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        List<Date> dates=new ArrayList<>();
        listDate=new ArrayList<>();

        for (DateBean d:calendarView.getMultiDate()){
            Log.e("date:",""+d.getSolar()[0]+d.getSolar()[1]+d.getSolar()[2]);
            listDate.add(d.getSolar()[0]+"-"+d.getSolar()[1]+"-"+d.getSolar()[2]);
        }
        Collections.sort(listDate, DATE_ORDER);
        for (int i = 0; i < listDate.size(); i++) {
            try {
                dates.add(new SimpleDateFormat("yyyy-MM-dd").parse(listDate.get(i)));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        Bundle bundle=new Bundle();
        bundle.putSerializable("timeList", (Serializable) listDate);
        bundle.putString("timeString", dates.size() == 0 ? "0" : (dates.size() == 1 ? new SimpleDateFormat("yyyy-MM-dd").format(dates.get(0)) : DateUtil.betterSyncTime(dates)));

        dismiss();
        if (callback != null) {
            callback.onConfirm(bundle);
        }
    }
}
