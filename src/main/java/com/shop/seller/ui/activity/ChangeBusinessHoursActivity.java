/*
 * Lets a seller edit the shop's opening weekdays, a list of daily time ranges and a free-text
 * note, and saves them to the server. requestData loads the current settings and builds one row
 * per saved range through showView, or a single default row when none exist. addView appends blank
 * rows on demand. Each row's ActivityHolder joins specHolderList when it is built and leaves it
 * when its row is deleted. onRightBtnClick walks that list, rejects a reversed range and posts the
 * ranges with the weekday string and note.
 */
package com.shop.seller.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.model.IPickerViewData;
import com.shop.seller.R;
import com.shop.seller.common.http.HttpCallBack;
import com.shop.seller.common.http.HttpFailedData;
import com.shop.seller.common.ui.pop.AskDialog;
import com.shop.seller.common.ui.view.IconText;
import com.shop.seller.common.ui.view.MerchantTitleBar;
import com.shop.seller.common.utils.ToastUtil;
import com.shop.seller.common.utils.Util;
import com.shop.seller.common.utils.XStatusBarHelper;
import com.shop.seller.common.wrapper.BaseActivity;
import com.shop.seller.common.wrapper.BaseDialog;
import com.shop.seller.http.MerchantClientApi;
import com.shop.seller.http.bean.TimeBean;
import com.shop.seller.ui.pop.ChoiceWeekDialog;
import com.shop.seller.ui.view.ShopPickerView;
import com.shop.seller.util.DateFormatUtil;

import java.util.ArrayList;
import java.util.List;

public class ChangeBusinessHoursActivity extends BaseActivity {

    /**
     * Holders for the time rows on screen, in insertion order. onRightBtnClick reads the times
     * only from here, not from the layout.
     */
    public List<ActivityHolder> specHolderList = new ArrayList<>();

    public IconText btn_addtime;
    public TextView tv_week;
    public LinearLayout ly_addview;
    public View include1;
    /**
     * Ranges from the last load. requestData appends the default row to it when it is empty, and
     * showView is fed from it.
     */
    public JSONArray jsonArray;
    public EditText edit_explain;
    /**
     * Weekday codes as sent to the server. It is empty until they are loaded or picked, and
     * onRightBtnClick sends it as it stands.
     */
    public String week="";
    /**
     * The selection passed to ChoiceWeekDialog so it opens with the current days. It is set from
     * the server's openingDate and from each dialog confirm.
     */
    public String choiceweek;
    /**
     * Readable weekday labels from the dialog, used only for tv_week.
     */
    public String weekshow = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_businesshours);
        XStatusBarHelper.tintStatusBar(this, getColorFromId(R.color.white), 0.0F);
        XStatusBarHelper.setStatusBarDarkMode(this);
        tv_week = findViewById(R.id.tv_week);
        RelativeLayout ly_week = findViewById(R.id.ly_week);
        ly_week.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On confirm the dialog returns both the code string and its display text. The
                // codes become both week and choiceweek, so reopening the dialog starts from the
                // new choice.
                new ChoiceWeekDialog(ChangeBusinessHoursActivity.this, choiceweek, new BaseDialog.DialogBtnCallback() {
                    @Override
                    public void onConfirm(Bundle bundle) {

                        week = bundle.getString("content");
                        weekshow = bundle.getString("contentshow");
                        choiceweek = week;
                        tv_week.setText(weekshow);
                    }

                    @Override
                    public void onCancel() {

                    }
                }).show();


            }
        });
        ly_addview = findViewById(R.id.ly_addview);
        btn_addtime = findViewById(R.id.btn_addtime);
        btn_addtime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addView();
            }
        });
        edit_explain = findViewById(R.id.edit_explain);
        // Rows appear only when this asynchronous load answers, not during onCreate.
        requestData();
        MerchantTitleBar titleBar = findViewById(R.id.titleBar);
        titleBar.getBtn_titleBar_back().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title-bar back button and the system back key show the same confirm dialog.
                // Only the confirm button finishes the screen, and cancel leaves editing open.
                AskDialog askdialog=new AskDialog(ChangeBusinessHoursActivity.this,"是否取消编辑返回上级界面？","","取消","确认");
                askdialog.show();
                askdialog.setCallback(new BaseDialog.DialogBtnCallback() {
                    @Override
                    public void onConfirm(Bundle bundle) {
                        finish();
                    }

                    @Override
                    public void onCancel() {

                    }
                });

            }
        });

    }

    @Override
    public void onBackPressed() {
        // This replaces the default back behaviour, so the key closes the activity only through
        // the dialog's confirm callback.
        AskDialog askdialog=new AskDialog(ChangeBusinessHoursActivity.this,"是否取消编辑返回上级界面？","","取消","确认");
        askdialog.show();
        askdialog.setCallback(new BaseDialog.DialogBtnCallback() {
            @Override
            public void onConfirm(Bundle bundle) {
                finish();
            }

            @Override
            public void onCancel() {

            }
        });

    }

    @Override
    public void onRightBtnClick() {
        super.onRightBtnClick();
        // This local array hides the jsonArray field, so saving never changes the loaded data.
        // Rows are checked in list order, and the first reversed range ends the whole save with a
        // toast and sends nothing.
        JSONArray jsonArray = new JSONArray();
        for (ActivityHolder specHolder : specHolderList) {
            String s_starttime = specHolder.tv_starttime.getText().toString();
            String s_endtime = specHolder.tv_endtime.getText().toString();
            // 1 means the start time is later than the end time
            if (1 == DateFormatUtil.compareDates(s_starttime, "HH:mm", s_endtime, "HH:mm")) {
                ToastUtil.show(this, "时间顺序从小到大");
                return;
            }
            // Any other result from compareDates lets the row through, and it is added in its
            // on-screen order.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("startTime", s_starttime);
            jsonObject.put("endTime", s_endtime);
            jsonArray.add(jsonObject);
        }
        // The time list goes as a JSON string, for example
        // [{"startTime":"09:00","endTime":"18:00"}], together with the weekday codes and the note
        // text.
        MerchantClientApi.getHttpInstance()
                .saveShopOpenTime(week, jsonArray.toJSONString(),edit_explain.getText().toString())
                .enqueue(new HttpCallBack<String>(this) {
                    @Override
                    public void onSuccess(String result, String code, String msg) {
                        // The server message is shown for every response. Only code "100" closes
                        // the screen, so any other code keeps the edits on screen for another try.
                        ToastUtil.show(ChangeBusinessHoursActivity.this, msg);
                        if ("100".equals(code)){
                            finish();
                        }

                    }

                    @Override
                    public void onFailure(HttpFailedData failedData) {
                    }
                });

    }

    public final void requestData() {
        MerchantClientApi.getHttpInstance()
                .getShopOpenTime()
                .enqueue(new HttpCallBack<JSONObject>(this) {


                    @Override
                    public void onSuccess(JSONObject result, String code, String message) {
                        // An empty openingDate leaves week empty and shows a prompt. Otherwise
                        // each element equal to "1" through "7" maps to the Monday through Sunday
                        // labels, and any other element is dropped.
                        if (Util.isEmpty(result.getString("openingDate"))){
                            tv_week.setText("请选择");
                            week="";
                        }else {
                            week = result.getString("openingDate");
                            List<String> listweek = Util.stringToList(week);
                            List<String> list = new ArrayList<>();
                            for (int i = 0; i < listweek.size(); i++) {

                                if ("1".equals(listweek.get(i))) {
                                    list.add("周一");
                                }

                                if ("2".equals(listweek.get(i))) {
                                    list.add("周二");
                                }

                                if ("3".equals(listweek.get(i))) {
                                    list.add("周三");
                                }

                                if ("4".equals(listweek.get(i))) {
                                    list.add("周四");
                                }

                                if ("5".equals(listweek.get(i))) {
                                    list.add("周五");
                                }

                                if ("6".equals(listweek.get(i))) {
                                    list.add("周六");
                                }
                                if ("7".equals(listweek.get(i))) {
                                    list.add("周日");
                                }
                            }
                            // tv_week shows the labels while week keeps the raw string. That raw
                            // string is what gets saved unless the dialog changes it.
                            tv_week.setText(Util.listToString(list));
                        }

                        // The cursor moves to the end only for a non-null note of at most 120
                        // characters, and a null note skips that step.
                        edit_explain.setText(result.getString("specialDescription"));
                        if (result.getString("specialDescription") != null && result.getString("specialDescription").length()<=120){
                            edit_explain.setSelection(result.getString("specialDescription").length());
                        }
                        jsonArray = result.getJSONArray("shopOpenTimeList");
                        // The dialog's starting selection is taken directly from the response,
                        // even when it is empty.
                        choiceweek=result.getString("openingDate");
                        // Each saved range becomes a row. With none, a default row is added only
                        // when the container is still empty.
                        if (jsonArray.size() != 0) {
                            showView(jsonArray);
                        } else {
                            // The child-count check stops a default row from being added when rows
                            // already exist in the container.
                            if (ly_addview.getChildCount()<1){
                                // The default range covers the whole day, 00:00 to 24:00. It is
                                // built as a first saved row is, so it cannot be deleted and its
                                // times open the pickers.
                                JSONObject defaultTime = new JSONObject();
                                defaultTime.put("startTime", "00:00");
                                defaultTime.put("endTime", "24:00");
                                jsonArray.add(defaultTime);
                                showView(jsonArray);

                            }

                        }

                    }


                    @Override
                    public void onFailure(HttpFailedData failedData) {


                    }
                });


    }


    /**
     * Builds one row per JSON entry and appends it to ly_addview without clearing the container.
     * In each call the first entry's delete button is hidden and later entries show it.
     */
    public final void showView(JSONArray jsonArray) {
        for (int i = 0; i < jsonArray.size(); i++) {
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            View view = LayoutInflater.from(this).inflate(R.layout.item_businesshours, ly_addview, false);
            // Creating the holder adds it to specHolderList, which puts this row in the next save.
            ActivityHolder activityHolder = new ActivityHolder(view);
            // measure(0, 0) leaves both directions unspecified, giving the row's natural height.
            // The expand and collapse animations use that height as the full size.
            view.measure(0, 0);
            ly_addview.addView(view);
            if (i == 0) {
                View spec_delete = view.findViewById(R.id.spec_delete);
                spec_delete.setVisibility(View.GONE);
            } else {
                View spec_delete = view.findViewById(R.id.spec_delete);
                spec_delete.setVisibility(View.VISIBLE);
            }
            View spec_delete = view.findViewById(R.id.spec_delete);
            spec_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The row leaves the layout before the collapse starts, so the child count
                    // checked at the end of specificationAnim already excludes it. Removing the
                    // holder drops the row from the next save.
                    ly_addview.removeView(view);
                    specificationAnim(false, view.getMeasuredHeight(), view);
                    specHolderList.remove(activityHolder);
                }
            });
            TextView tv_starttime = view.findViewById(R.id.tv_starttime);
            tv_starttime.setText(jsonObject.getString("startTime"));
            TextView tv_endtime = view.findViewById(R.id.tv_endtime);
            tv_endtime.setText(jsonObject.getString("endTime"));
            specificationAnim(true, view.getMeasuredHeight(), view);

            tv_starttime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The picker opens at the row's current time: the hour, and the minutes
                    // divided by ten. So "09:30" opens at show(9, 3) and "24:00" at show(24, 0).
                    String s_starttime = tv_starttime.getText().toString();
                    String[] s_time = s_starttime.split(":");
                    ShopPickerView shopPickerView = new ShopPickerView(ChangeBusinessHoursActivity.this);
                    shopPickerView
                            .setOnoptionsSelectListener(new ShopPickerView.OnoptionsSelectListener() {
                                @Override
                                public void onOptionsSelect(int options1, ArrayList<TimeBean> options1Items, int option2, ArrayList<ArrayList<ArrayList<IPickerViewData>>> options3Items) {
                                    // The first column gives the hour text, and the nested list
                                    // indexed [0][hour][minute] gives the minute text. Both are
                                    // padded to two digits, so 9 and 0 become "09:00".
                                    String tx = options1Items.get(options1).getPickerViewText();
                                    String tx2 = options3Items.get(0).get(options1).get(option2).getPickerViewText();
                                    tx = Integer.parseInt(tx) < 10 ? "0" + tx : tx;
                                    tx2 = Integer.parseInt(tx2) < 10 ? "0" + tx2 : tx2;
                                    tv_starttime.setText(tx + ":" + tx2);
                                }
                            });
                    shopPickerView.show(Integer.parseInt(s_time[0]), Integer.parseInt(s_time[1]) / 10);
                }
            });
            tv_endtime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same derivation as the start picker, applied to the end time.
                    String s_endtime = tv_endtime.getText().toString();
                    String[] s_time = s_endtime.split(":");
                    ShopPickerView shopPickerView = new ShopPickerView(ChangeBusinessHoursActivity.this);
                    shopPickerView
                            .setOnoptionsSelectListener(new ShopPickerView.OnoptionsSelectListener() {
                                @Override
                                public void onOptionsSelect(int options1, ArrayList<TimeBean> options1Items, int option2, ArrayList<ArrayList<ArrayList<IPickerViewData>>> options3Items) {
                                    String tx = options1Items.get(options1).getPickerViewText();
                                    String tx2 = options3Items.get(0).get(options1).get(option2).getPickerViewText();
                                    tx = Integer.parseInt(tx) < 10 ? "0" + tx : tx;
                                    tx2 = Integer.parseInt(tx2) < 10 ? "0" + tx2 : tx2;
                                    tv_endtime.setText(tx + ":" + tx2);
                                }
                            });
                    shopPickerView.show(Integer.parseInt(s_time[0]), Integer.parseInt(s_time[1]) / 10);
                }
            });
        }

    }

    /**
     * Adds a blank 00:00 to 00:00 row whose delete button is shown. Unlike loaded rows, its
     * pickers open at show(0, 0) rather than at the row's current text.
     */
    public final void addView() {
        View view_businesshours = LayoutInflater.from(this).inflate(R.layout.item_businesshours, ly_addview, false);
        ActivityHolder activityHolder = new ActivityHolder(view_businesshours);
        view_businesshours.measure(0, 0);
        ly_addview.addView(view_businesshours);
        View spec_delete = view_businesshours.findViewById(R.id.spec_delete);
        spec_delete.setVisibility(View.VISIBLE);
        spec_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removing the view first means the child count checked in specificationAnim
                // already excludes this row.
                ly_addview.removeView(view_businesshours);
                specHolderList.remove(activityHolder);
                specificationAnim(false, view_businesshours.getMeasuredHeight(), view_businesshours);
            }
        });
        TextView tv_starttime = view_businesshours.findViewById(R.id.tv_starttime);
        tv_starttime.setText("00:00");
        TextView tv_endtime = view_businesshours.findViewById(R.id.tv_endtime);
        tv_endtime.setText("00:00");
        specificationAnim(true, view_businesshours.getMeasuredHeight(), view_businesshours);

        tv_starttime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShopPickerView shopPickerView = new ShopPickerView(ChangeBusinessHoursActivity.this);
                shopPickerView
                        .setOnoptionsSelectListener(new ShopPickerView.OnoptionsSelectListener() {
                            @Override
                            public void onOptionsSelect(int options1, ArrayList<TimeBean> options1Items, int option2, ArrayList<ArrayList<ArrayList<IPickerViewData>>> options3Items) {
                                String tx = options1Items.get(options1).getPickerViewText();
                                String tx2 = options3Items.get(0).get(options1).get(option2).getPickerViewText();
                                tx = Integer.parseInt(tx) < 10 ? "0" + tx : tx;
                                tx2 = Integer.parseInt(tx2) < 10 ? "0" + tx2 : tx2;
                                tv_starttime.setText(tx + ":" + tx2);
                            }
                        });
                shopPickerView.show(0, 0);
            }
        });
        tv_endtime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShopPickerView shopPickerView = new ShopPickerView(ChangeBusinessHoursActivity.this);
                shopPickerView
                        .setOnoptionsSelectListener(new ShopPickerView.OnoptionsSelectListener() {
                            @Override
                            public void onOptionsSelect(int options1, ArrayList<TimeBean> options1Items, int option2, ArrayList<ArrayList<ArrayList<IPickerViewData>>> options3Items) {
                                String tx = options1Items.get(options1).getPickerViewText();
                                String tx2 = options3Items.get(0).get(options1).get(option2).getPickerViewText();
                                tx = Integer.parseInt(tx) < 10 ? "0" + tx : tx;
                                tx2 = Integer.parseInt(tx2) < 10 ? "0" + tx2 : tx2;
                                tv_endtime.setText(tx + ":" + tx2);
                            }
                        });
                shopPickerView.show(0, 0);
            }
        });

    }


    /**
     * Holds the two time views of one row. Building it adds it to specHolderList, so each row
     * built by showView or addView is part of the save.
     */
    public class ActivityHolder {
        public TextView tv_starttime;
        public TextView tv_endtime;

        // Without an item view the fields are looked up in the activity's layout
        public ActivityHolder(View activityView) {
            tv_starttime = activityView == null ? findViewById(R.id.tv_starttime) : activityView.findViewById(R.id.tv_starttime);
            tv_endtime = activityView == null ? findViewById(R.id.tv_endtime) : activityView.findViewById(R.id.tv_endtime);
            specHolderList.add(this);
        }

    }

    /**
     * Animates a row's height over 300 ms, from 0 to h when type is true and from h to 0
     * otherwise. It sets the height through LinearLayout.LayoutParams, so the row must sit in a
     * LinearLayout such as ly_addview.
     */
    public final void specificationAnim(boolean type, int h, View view) {
        if (type) {
            // Expanding starts transparent and fades in for 100 ms only after the height animation
            // ends.
            view.setAlpha(0);
            ValueAnimator valueAnimator = ValueAnimator.ofInt(0, h);
            valueAnimator.setDuration(300);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    int value = (int) valueAnimator.getAnimatedValue();
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
                    params.height = value;
                    view.setLayoutParams(params);
                }
            });
            valueAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", 0.0f, 1.0f);
                    animator.setDuration(100).start();
                }
            });
            valueAnimator.start();
        } else {
            ValueAnimator valueAnimator = ValueAnimator.ofInt(h, 0);
            valueAnimator.setDuration(300);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    int value = (int) valueAnimator.getAnimatedValue();
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
                    params.height = value;
                    view.setLayoutParams(params);
                }
            });
            valueAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {

                }
            });
            // Collapsing fades out at once, alongside the shrink rather than after it.
            ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", 1.0f, 0.0f);
            animator.setDuration(100).start();
            valueAnimator.start();
        }
        // The add button hides once ly_addview holds three or more rows. For example, deleting one
        // of three brings the count to two and shows the button again, since the row left the
        // layout before this runs.
        if (ly_addview.getChildCount() >= 3) {
            btn_addtime.setVisibility(View.GONE);
        } else {
            btn_addtime.setVisibility(View.VISIBLE);
        }
    }


}
