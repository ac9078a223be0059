/*
 * Builds a three-level picker for a pickup time: day (today or tomorrow), then hour, then
 * ten-minute slot. All lists are filled once in the constructor from the clock at that moment.
 * Today's hours and minutes are cut down to what is still ahead, while tomorrow offers every hour
 * and every slot. The second and third lists hold one entry per day in options1Items order, as
 * setPicker's linked mode expects. A chosen index triple goes to the caller's listener together
 * with the lists, so the caller reads the labels itself.
 */
package com.shop.seller.ui.view;

import android.content.Context;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.model.IPickerViewData;
import com.shop.seller.http.bean.PickerViewData;
import com.shop.seller.http.bean.TimeBean;
import com.shop.seller.util.DateUtil;

import java.util.ArrayList;
import java.util.Calendar;

public class PickerView {
    public Context context;
    public OptionsPickerView pvOptions;
    public ArrayList<TimeBean> options1Items = new ArrayList<>();
    /**
     * One hour list per day, in options1Items order.
     */
    public ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    /**
     * For each day, one minute list per entry of that day's hour list.
     */
    public ArrayList<ArrayList<ArrayList<IPickerViewData>>> options3Items = new ArrayList<>();

    public PickerView(Context context){
        this.context =context;
        Init();
    }

    private void Init(){
        pvOptions = new OptionsPickerView<>(context);

        // Index 0 is today and index 1 is tomorrow; DateUtil.getDateTime receives the day offset.
        options1Items.add(new TimeBean("今天",DateUtil.getDateTime(0)));
        options1Items.add(new TimeBean("明天",DateUtil.getDateTime(1)));

        //今天的小时
        ArrayList<String> options2 = getTodayHourData();
        //所有的小时
        ArrayList<String> options2_1 = getHourData();

        options2Items.add(options2);
        options2Items.add(options2_1);

        // 当前时间的分
        ArrayList<ArrayList<IPickerViewData>> options3_1 = new ArrayList<>();
        //所有的分
        ArrayList<ArrayList<IPickerViewData>> options3_2 = new ArrayList<>();
        options3_1 = getTodayHoursMinData();
        options3_2 = getHoursMinData();
        options3Items.add(options3_1);
        options3Items.add(options3_2);

        //三级联动效果
        pvOptions.setPicker(options1Items, options2Items, options3Items,true);
        pvOptions.setCancelable(true);
        pvOptions.setTitle("选择预约时间");
        //设置是否循环滚动
        pvOptions.setCyclic(false, false, false);
        //设置默认选中的三级项目
        pvOptions.setSelectOptions(0, 0, 0);
    }

    /**
     * Call after construction; the indexes arrive together with the lists they index into. A null
     * listener means selections are ignored.
     */
    public void setOnoptionsSelectListener(OnoptionsSelectListener listener) {
        if (pvOptions != null){
            pvOptions.setOnOptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3) {
                    if(listener != null){
                        listener.onOptionsSelect(options1,options1Items,option2,options2Items,options3,options3Items);
                    }
                }
            });
        }
    }

    public static interface OnoptionsSelectListener {
        public void onOptionsSelect(int options1, ArrayList<TimeBean> options1Items,
                                    int option2, ArrayList<ArrayList<String>> options2Items,
                                    int options3, ArrayList<ArrayList<ArrayList<IPickerViewData>>> options3Items);
    }

    public boolean isShowing() {
        return pvOptions.isShowing();
    }

    public void show() {
        pvOptions.show();
    }

    public void dismiss() {
        pvOptions.dismiss();
    }

    /**
     * 今天 小时 数据源
     */
    private ArrayList<String> getTodayHourData(){
        int hour = currentHour();
        // Past minute 20 the list starts at the next hour: at 14:25 it starts at 15点, and at 14:07
        // at 14点.
        if (hour < 23 && currentMin() > 20){
            hour = hour+1;
        }
        ArrayList<String> hourData = new ArrayList<>();
        // 立即取件 is always first, so the list is never empty; at 23:25 it is the only entry, because
        // hour stays 23 and the loop is skipped.
        hourData.add(0,"立即取件");
        if (hour != 23 || currentMin() <= 20){
            for (int i = hour; i<24; i++) {
                hourData.add( i + "点");
            }
        }


        return hourData;
    }

    /**
     * 小时 数据源
     */
    private ArrayList<String> getHourData(){
        ArrayList<String> hourData = new ArrayList<>();
        for (int i = 0; i<24; i++) {
            hourData.add( i + "点");
        }
        return hourData;
    }
    /**
     * 分 数据源
     */
    private ArrayList<IPickerViewData> getMinData(){
        ArrayList<IPickerViewData> minData = new ArrayList<>();
        // Six slots, 0分 to 50分, built as a new list on each call so that no two hours share a
        // list.
        for (int i = 0; i<6; i++) {
            minData.add(new PickerViewData(i*10+"分"));
        }

        return minData;
    }

    /**
     * 所有的分
     */
    private ArrayList<ArrayList<IPickerViewData>> getHoursMinData (){
        ArrayList<ArrayList<IPickerViewData>> data = new ArrayList<>();
        // 24 lists, one per hour, matching getHourData.
        for (int i = 0; i < 24; i++) {
            data.add(getMinData());
        }
        return data;
    }


    /**
     * 动态分
     */
    private ArrayList<ArrayList<IPickerViewData>> getTodayHoursMinData(){
        int hour = currentHour();
        // Rolls to the next hour from minute 20 on; time is then the number of hours left, which
        // is 0 from 23:20 on.
        if(currentMin() >= 20){
            hour = hour + 1;
        }
        int time = 24 - hour;
        ArrayList<ArrayList<IPickerViewData>> data = new ArrayList<>();
        // From 23:21 onward only "立即取件" remains, leaving a single "--" entry.
        if(time ==0 && currentMin() > 20){
            ArrayList<IPickerViewData> data2 = new ArrayList<>();
            data2.add(new PickerViewData("--"));
            data.add(data2);
        }else{
            // A blank list goes at index 0, facing 立即取件, followed by the filtered current-hour
            // list and time full lists. At 14:07, time is 10, which gives a blank list, then 40分
            // and 50分, then ten six-slot lists.
            ArrayList<IPickerViewData> data2 = new ArrayList<>();
            data2.add(new PickerViewData(""));
            data.add(0,data2);


            for (int i = 0; i < time+1; i++) {
                if(i ==0){
                    data.add(getTodyMinData());
                }else{
                    data.add(getMinData());
                }

            }
        }

        return data;
    }

    /**
     * 今天的时间
     */
    private ArrayList<IPickerViewData> getTodyMinData(){
        int min = currentMin();
        int firstSlot = 3;
        // Maps the current minute to the first slot offered. At 14:07 firstSlot is 4, giving 40分 and
        // 50分. At 14:25 firstSlot is 0, giving all six slots. Minutes above 50 keep firstSlot at 3.
        if(min == 0){
            firstSlot = 3;
        }else if(min >0 && min <= 10){
            firstSlot = 4;
        }else if(min >10 && min <= 20){
            firstSlot = 5;
        }else if(min >20 && min <= 30){
            firstSlot = 0;
        }else if(min >30 && min <= 40){
            firstSlot = 1;
        }else if(min >40 && min <= 50){
            firstSlot = 2;
        }

        ArrayList<IPickerViewData> minData = new ArrayList<>();
        for (int i = firstSlot; i<6; i++) {
            minData.add(new PickerViewData(i*10+"分"));
        }
        return minData;
    }

    private int currentMin(){
        // Calendar.getInstance reads the current time in the default time zone.
        Calendar calendar = Calendar.getInstance();
        int min = calendar.get(Calendar.MINUTE);
        return min;
    }

    private int currentHour(){
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        return hour;
    }

    /**
     * Exposes the picker for settings this class doesn't wrap.
     */
    public OptionsPickerView getPvOptions() {
        return pvOptions;
    }
}
