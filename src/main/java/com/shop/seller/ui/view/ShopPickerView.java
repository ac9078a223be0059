/*
 * Wraps an OptionsPickerView as a two-column hour and minute picker. Init fills options1Items with
 * 25 hour labels from "0" to "24", each paired with DateUtil.getDateTime(0). It also builds one
 * list of 25 minute lists, kept as options3Items.get(0) and linked column by column to the hours.
 * Selections are passed to the caller's listener as raw indexes together with both lists, so the
 * caller looks up the labels. The today-only helpers build a clock-dependent variant whose first
 * entry is "立即取件".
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

public class ShopPickerView {

    public OptionsPickerView pvOptions;
    public ArrayList<TimeBean> options1Items = new ArrayList<>();
    public ArrayList<ArrayList<ArrayList<IPickerViewData>>> options3Items = new ArrayList<>();
    public Context context;

    public ShopPickerView(Context context) {
        this.context = context;
        Init();
    }

    private void Init() {
        pvOptions = new OptionsPickerView(context);
        ArrayList<String> hData = getHourData();

        for (int i = 0; i < hData.size(); i++) {
            String hour = hData.get(i);
            options1Items.add(new TimeBean(hour, DateUtil.getDateTime(0)));
        }
        ArrayList<IPickerViewData> options2Items = new ArrayList<>();
        ArrayList<ArrayList<IPickerViewData>> list = (getHoursMinData());
        options3Items.add(list);
        // The true flag links the columns, so the minute column shows the list at the same index
        // as the chosen hour.
        pvOptions.setPicker(options1Items,options3Items.get(0),true);
        pvOptions.setCancelable(true);
        pvOptions.setTitle("选择时间");
        pvOptions.setCyclic(false);
        // Preselects hour "0" and minute "0".
        pvOptions.setSelectOptions(0, 0);
        pvOptions.setLabels("时","分");
    }

    /**
     * Replaces any listener set before. A null listener leaves the picker open to selection, but
     * nothing is forwarded.
     */
    public void setOnoptionsSelectListener(final OnoptionsSelectListener listener) {
        if (pvOptions != null) {
            pvOptions.setOnOptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3) {
                    if (listener != null) {
                        listener.onOptionsSelect(options1,options1Items,option2,options3Items);
                    }
                }
            });
        }
    }

    public boolean isShowing() {
        return pvOptions.isShowing();
    }

    /**
     * Indexes refer to options1Items and to the chosen hour's minute list; for example, show(9, 3)
     * selects "9" and "30".
     */
    public void show(int select1, int select2) {
        pvOptions.show();
        pvOptions.setSelectOptions(select1, select2);
    }

    public void dismiss() {
        pvOptions.dismiss();
    }

    /**
     * The hour is moved on by one after minute 20 (before 23). For example, 14:35 gives "立即取件"
     * followed by "15点" through "23点".
     */
    private ArrayList<String> getTodayHourData() {
        int currentHour = currentHour();

        if (currentHour < 23){
            if (currentMin() >20){
                currentHour += 1;
            }
        }

        ArrayList<String> arrayList = new ArrayList<>();
        arrayList.add(0,"立即取件");
        if (currentHour == 23 && currentMin() > 20){
            return arrayList;
        }
        for (int i = currentHour; i < 24; i++) {
            arrayList.add(i + "点");
        }
        return arrayList;
    }

    /**
     * Gives the plain labels "0" to "24" with no leading zeros.
     */
    private ArrayList<String> getHourData() {
        ArrayList<String> arrayList = new ArrayList<>();
        for (int i = 0; i < 25; i++) {
            if (i < 10) {
                arrayList.add("" + i);
            } else {
                arrayList.add("" + i);
            }
        }
        return arrayList;
    }
    /**
     * Gives six labels: "0", "10", up to "50".
     */
    private ArrayList<IPickerViewData> getMinData() {
        ArrayList<IPickerViewData> arrayList = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            if (i == 0) {
                arrayList.add(new PickerViewData("" + i * 10));
            } else {
                arrayList.add(new PickerViewData("" + i * 10));
            }
        }
        return arrayList;
    }

    private ArrayList<ArrayList<IPickerViewData>> getHoursMinData() {
        ArrayList<ArrayList<IPickerViewData>> arrayList = new ArrayList<>();
        for (int i = 0; i < 25; i++) {
            // Hour 24 only offers "0", so it can only be picked as 24:00. Each list index matches
            // its hour's index in options1Items.
            if(i==24){
                ArrayList<IPickerViewData> arrayLists = new ArrayList<>();
                arrayLists.add(new PickerViewData("0"));
                arrayList.add(arrayLists);
            }else {
                arrayList.add(getMinData());
            }

        }
        return arrayList;
    }

    private ArrayList<ArrayList<IPickerViewData>> getTodayHoursMinData() {

        // Here the hour moves on at minute 20 and later. For example, 14:35 gives hour 15 and
        // count 9.
        int currentHour = currentHour();

        if(currentMin() >= 20){
            currentHour += 1;
        }

        int count = 24 - currentHour;

        ArrayList<ArrayList<IPickerViewData>> result = new ArrayList<>();

        // From 23:21 on, only "立即取件" remains, so a single "--" placeholder is returned.
        if(count == 0 && currentMin() > 20){
            ArrayList<IPickerViewData> arrayLists = new ArrayList<>();
            arrayLists.add(new PickerViewData("--"));
            result.add(arrayLists);
            return result;
        }

        ArrayList<IPickerViewData> arrayLists = new ArrayList<>();
        // This blank entry sits at index 0, matching "立即取件" in the hour list.
        arrayLists.add(new PickerViewData(""));
        result.add(0,arrayLists);
        // Adds count + 1 lists after the blank one. The first, for the nearest hour, is trimmed by
        // getTodyMinData; at 14:35 the result holds 11 lists.
        for (int i = 0; i < count + 1; i++) {
            if (i == 0){
                result.add(getTodyMinData());
            }else {
                result.add(getMinData());
            }

        }
        return result;
    }

    private ArrayList<IPickerViewData> getTodyMinData(){
        // For example, minute 15 gives i = 5, so only "50". Minute 25 gives i = 0, so all six.
        // Minute 0 or 51 to 59 leaves i at 3, giving "30", "40", "50".
        int i = 3;
        int currentMin = this.currentMin();
        if (currentMin != 0) {

            if (currentMin > 0 && currentMin <= 10) {
                i = 4;
            } else if (currentMin > 10 && currentMin <= 20) {
                i = 5;
            } else if (currentMin > 20 && currentMin <= 30) {
                i = 0;
            } else if (currentMin > 30 && currentMin <= 40) {
                i = 1;
            } else if (currentMin > 40 && currentMin <= 50) {
                i = 2;
            }
        }

        ArrayList<IPickerViewData> arrayList = new ArrayList<>();
        for (; i < 6; i++) {
            arrayList.add(new PickerViewData("" + i * 10));
        }
        return arrayList;
    }

    /**
     * Each call reads a fresh Calendar in the device's default time zone.
     */
    private int currentMin() {
        Calendar calendar = Calendar.getInstance();
        int minute = calendar.get(Calendar.MINUTE);
        return minute;
    }

    private int currentHour() {
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        return hour;
    }

    public OptionsPickerView getPvOptions() {
        return pvOptions;
    }

    /**
     * The minute label of a selection is options3Items.get(0).get(options1).get(option2).
     */
    public interface OnoptionsSelectListener {
        void onOptionsSelect(int options1, ArrayList<TimeBean> options1Items, int option2,ArrayList<ArrayList<ArrayList<IPickerViewData>>> options3Items);
    }
}
