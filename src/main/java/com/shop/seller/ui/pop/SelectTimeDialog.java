/*
 * Lets the seller edit daily time ranges, each row holding a start and an end HH:mm text, and
 * returns them to the calling activity. Rows come from the "openTimeList" JSON extra; when that
 * array is empty, one 00:00–24:00 row is added instead, and the add button appends 00:00–00:00
 * rows. Each row's ActivityHolder registers itself in specHolderList, and the confirm button walks
 * that list in order, rejecting bad orderings, then returns a string list and a JSON string. Rows
 * are added and removed with a height-and-fade animation that also shows or hides the add button.
 */
package com.shop.seller.ui.pop;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.model.IPickerViewData;
import com.shop.seller.R;
import com.shop.seller.common.ui.view.IconText;
import com.shop.seller.common.utils.ToastUtil;
import com.shop.seller.common.utils.XStatusBarHelper;
import com.shop.seller.common.wrapper.BaseActivity;
import com.shop.seller.http.bean.TimeBean;
import com.shop.seller.ui.view.ShopPickerView;
import com.shop.seller.util.DateFormatUtil;

import java.util.ArrayList;
import java.util.List;

public class SelectTimeDialog extends BaseActivity {

    /**
     * Set in onCreate and used as the Context for inflating rows and creating pickers, so addView
     * and showView rely on onCreate having run first.
     */
    public static SelectTimeDialog instance = null;
    public JSONArray jsonArray = new JSONArray();
    public JSONArray openTimeListJson = new JSONArray();
    public LinearLayout ly_addview;
    public IconText btn_addtime;
    public View include1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().getDecorView().setPadding(0,0,0,0);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        setContentView(R.layout.dialog_select_time);
        XStatusBarHelper.tintStatusBar(this, getColorFromId(R.color.white), 0.0f);
        XStatusBarHelper.setStatusBarDarkMode(this);
        // Touches outside the window do not close this screen; only the confirm and cancel buttons
        // finish it.
        setFinishOnTouchOutside(false);
        instance = this;

        ly_addview=findViewById(R.id.ly_addview);
        btn_addtime=findViewById(R.id.btn_addtime);
        btn_addtime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              addView();
            }
        });
        // jsonArray and openTimeListJson point to the same parsed array; each element is read by
        // its startTime and endTime keys.
        openTimeListJson=JSON.parseArray(getIntent().getStringExtra("openTimeList"));
        jsonArray=openTimeListJson;
        if (jsonArray.size()!=0){
            showView(jsonArray);
        }else {
            // With no stored ranges, one whole-day row is added with its delete icon hidden, so
            // this row cannot be removed.
            if (ly_addview.getChildCount() < 1) {
                final View view = LayoutInflater.from(SelectTimeDialog.instance).inflate(R.layout.item_businesshours, ly_addview, false);
                // MeasureSpec value 0 is UNSPECIFIED, so the row measures to its natural height,
                // which specificationAnim uses as the height to grow to.
                view.measure(0, 0);//重新测量宽高
                ly_addview.addView(view);
                view.findViewById(R.id.iv_delectime).setVisibility(View.GONE);
                // When include1 is null, the holder looks up the start and end fields by id across
                // the whole activity; the row was added to ly_addview just before, so its fields
                // are in that tree. Building the holder is what registers this row in
                // specHolderList for the confirm check.
                ActivityHolder holder = new ActivityHolder(include1);
                holder.tv_endtime.setText("24:00");
                holder.tv_starttime.setText("00:00");
                specificationAnim(true, view.getMeasuredHeight(), view);

                final TextView tv_starttime=view.findViewById(R.id.tv_starttime);
                tv_starttime.setText("00:00");
                final TextView tv_endtime=view.findViewById(R.id.tv_endtime);
                tv_endtime.setText("24:00");

                tv_starttime.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                            // The default row's pickers always open at position 0,0, whatever the
                            // row's current text; rows from showView open at their current time
                            // instead.
                            ShopPickerView pickerView = new ShopPickerView(instance);
                            pickerView.setOnoptionsSelectListener(new ShopPickerView.OnoptionsSelectListener() {
                                @Override
                                public void onOptionsSelect(int options1, ArrayList<TimeBean> options2Items, int option2, ArrayList<ArrayList<ArrayList<IPickerViewData>>> options3Items) {
                                    // The hour text is item options1 of options2Items, and the
                                    // minute text is item option2 of the options1-th list inside
                                    // options3Items.get(0). Both are left-padded to two digits, so
                                    // picks "7" and "5" become "07:05".
                                    String text1z = options2Items.get(options1).getPickerViewText();
                                    String text2z = options3Items.get(0).get(options1).get(option2).getPickerViewText();
                                    String text1, text2;
                                    text1 = Integer.parseInt(text1z) < 10 ? "0" + text1z : text1z;
                                    text2 = Integer.parseInt(text2z) < 10 ? "0" + text2z : text2z;
                                    tv_starttime.setText(text1 + ":" + text2);
                                }
                            });
                            pickerView.show(0,0);
                    }
                });

                tv_endtime.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                            ShopPickerView pickerView = new ShopPickerView(instance);
                            pickerView.setOnoptionsSelectListener(new ShopPickerView.OnoptionsSelectListener() {
                                @Override
                                public void onOptionsSelect(int options1, ArrayList<TimeBean> options2Items, int option2, ArrayList<ArrayList<ArrayList<IPickerViewData>>> options3Items) {
                                    String text1z = options2Items.get(options1).getPickerViewText();
                                    String text2z = options3Items.get(0).get(options1).get(option2).getPickerViewText();
                                    String text1, text2;
                                    text1 = Integer.parseInt(text1z) < 10 ? "0" + text1z : text1z;
                                    text2 = Integer.parseInt(text2z) < 10 ? "0" + text2z : text2z;
                                    tv_endtime.setText(text1 + ":" + text2);
                                }
                            });
                            pickerView.show(0,0);
                    }
                });
            }
        }

        // Rows are checked in specHolderList order, which is creation order. Any failed check
        // shows a toast and returns without a result, leaving the screen open for correction.
        findViewById(R.id.sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JSONArray dates=new JSONArray();
                ArrayList<String> lists=new ArrayList<>();
                for (int i = 0; i < specHolderList.size(); i++) {
                    String start = specHolderList.get(i).tv_starttime.getText().toString();
                    String end = specHolderList.get(i).tv_endtime.getText().toString();
                    //时间顺序
                    int result = DateFormatUtil.compareDates(start, "HH:mm", end, "HH:mm");
                    if (result == 1) {
                        ToastUtil.show(SelectTimeDialog.this, "时间顺序从小到大");
                        return;
                    }

                    // From the second row on, the previous row's end is compared with this row's
                    // start in the same way, so the ranges must follow one another in list order.
                    if (specHolderList.size()>1&&i>=1){
                        String ends = specHolderList.get(i - 1).tv_endtime.getText().toString();
                        //时间顺序
                        int results = DateFormatUtil.compareDates(ends, "HH:mm", start, "HH:mm");
                        if (results == 1) {
                            ToastUtil.show(SelectTimeDialog.this, "时间顺序从小到大");
                            return;
                        }
                    }
                    JSONObject object=new JSONObject();
                    object.put("startTime", start);
                    object.put("endTime", end);
                    dates.add(object);
                    // Each accepted row adds a "start-end" string such as "08:00-12:00", matching
                    // the JSON object built from the same two times.
                    lists.add(start+"-"+end);
                }
                Intent intent=new Intent();
                intent.putExtra("timeJSON", lists);
                intent.putExtra("timeJSONString", dates.toJSONString());
                // timeJSON carries the string list and timeJSONString the JSON array text;
                // ACTIVITY_RESULT_SUC is the success code the caller receives.
                setResult(ACTIVITY_RESULT_SUC,intent);
                finish();
            }
        });

        // Cancel finishes without calling setResult here.
        findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Appends a deletable row preset to 00:00–00:00. Its holder is built from the inflated view
     * itself, so it joins specHolderList at the end, and its pickers open at position 0,0.
     */
    public final void addView(){
        final View view = LayoutInflater.from(SelectTimeDialog.instance).inflate(R.layout.item_businesshours, ly_addview, false);
        final ActivityHolder activityHolder = new ActivityHolder(view);
        view.measure(0, 0);//重新测量宽高
        ly_addview.addView(view);
        view.findViewById(R.id.iv_delectime).setVisibility(View.VISIBLE);
        view.findViewById(R.id.iv_delectime).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row leaves ly_addview and specHolderList before the collapse starts. The
                // child count seen by specificationAnim therefore already excludes it, so deleting
                // from three rows brings the add button back.
                ly_addview.removeView(view);
                specHolderList.remove(activityHolder);
                specificationAnim(false, view.getMeasuredHeight(), view);
            }
        });
        final TextView tv_starttime=view.findViewById(R.id.tv_starttime);
        tv_starttime.setText("00:00");
        final TextView tv_endtime=view.findViewById(R.id.tv_endtime);
        tv_endtime.setText("00:00");
        specificationAnim(true, view.getMeasuredHeight(), view);

        tv_starttime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShopPickerView pickerView = new ShopPickerView(instance);
                pickerView.setOnoptionsSelectListener(new ShopPickerView.OnoptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, ArrayList<TimeBean> options2Items, int option2, ArrayList<ArrayList<ArrayList<IPickerViewData>>> options3Items) {
                        String text1z = options2Items.get(options1).getPickerViewText();
                        String text2z = options3Items.get(0).get(options1).get(option2).getPickerViewText();
                        String text1, text2;
                        text1 = Integer.parseInt(text1z) < 10 ? "0" + text1z : text1z;
                        text2 = Integer.parseInt(text2z) < 10 ? "0" + text2z : text2z;
                        tv_starttime.setText(text1 + ":" + text2);
                    }
                });
                pickerView.show(0,0);
            }
        });

        tv_endtime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShopPickerView pickerView = new ShopPickerView(instance);
                pickerView.setOnoptionsSelectListener(new ShopPickerView.OnoptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, ArrayList<TimeBean> options2Items, int option2, ArrayList<ArrayList<ArrayList<IPickerViewData>>> options3Items) {
                        String text1z = options2Items.get(options1).getPickerViewText();
                        String text2z = options3Items.get(0).get(options1).get(option2).getPickerViewText();
                        String text1, text2;
                        text1 = Integer.parseInt(text1z) < 10 ? "0" + text1z : text1z;
                        text2 = Integer.parseInt(text2z) < 10 ? "0" + text2z : text2z;
                        tv_endtime.setText(text1 + ":" + text2);
                    }
                });
                pickerView.show(0,0);
            }
        });
    }

    /**
     * Builds one row per stored element and fills its start and end texts from startTime and
     * endTime. Only the first row hides its delete icon, so that row always remains.
     */
    public final void showView(final JSONArray jsonArray){
        for (int i = 0; i < jsonArray.size(); i++) {
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            final View view = LayoutInflater.from(instance).inflate(R.layout.item_businesshours, ly_addview, false);
            final ActivityHolder activityHolder = new ActivityHolder(view);
            view.measure(0, 0);//重新测量宽高
            ly_addview.addView(view);
            if (i==0)
                view.findViewById(R.id.iv_delectime).setVisibility(View.GONE);
            else
                view.findViewById(R.id.iv_delectime).setVisibility(View.VISIBLE);

            view.findViewById(R.id.iv_delectime).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ly_addview.removeView(view);
                    specificationAnim(false, view.getMeasuredHeight(), view);
                    // Here the holder is removed after the collapse starts. Both steps run in the
                    // same click, so the row is gone from the confirm check either way.
                    specHolderList.remove(activityHolder);
                }
            });

            final TextView tv_starttime=view.findViewById(R.id.tv_starttime);
            tv_starttime.setText(jsonObject.getString("startTime"));
            final TextView tv_endtime=view.findViewById(R.id.tv_endtime);
            tv_endtime.setText(jsonObject.getString("endTime"));
            specificationAnim(true, view.getMeasuredHeight(), view);

            tv_starttime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // These pickers start from the row's current text: "08:30" splits into 8 and
                    // 30, so show receives 8 and 30/10 = 3. Text without a colon or with
                    // non-numeric parts makes the index or parseInt throw.
                    String[] times = tv_starttime.getText().toString().split(":");

                    ShopPickerView pickerView = new ShopPickerView(instance);
                    pickerView.setOnoptionsSelectListener(new ShopPickerView.OnoptionsSelectListener() {
                        @Override
                        public void onOptionsSelect(int options1, ArrayList<TimeBean> options2Items, int option2, ArrayList<ArrayList<ArrayList<IPickerViewData>>> options3Items) {
                            String text1z = options2Items.get(options1).getPickerViewText();
                            String text2z = options3Items.get(0).get(options1).get(option2).getPickerViewText();
                            String text1, text2;
                            text1 = Integer.parseInt(text1z) < 10 ? "0" + text1z : text1z;
                            text2 = Integer.parseInt(text2z) < 10 ? "0" + text2z : text2z;
                            tv_starttime.setText(text1 + ":" + text2);
                        }
                    });
                    pickerView.show(Integer.parseInt(times[0]), Integer.parseInt(times[1])/10);
                }
            });

            tv_endtime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String[] times = tv_endtime.getText().toString().split(":");

                    ShopPickerView pickerView = new ShopPickerView(instance);
                    pickerView.setOnoptionsSelectListener(new ShopPickerView.OnoptionsSelectListener() {
                        @Override
                        public void onOptionsSelect(int options1, ArrayList<TimeBean> options2Items, int option2, ArrayList<ArrayList<ArrayList<IPickerViewData>>> options3Items) {
                            String text1z = options2Items.get(options1).getPickerViewText();
                            String text2z = options3Items.get(0).get(options1).get(option2).getPickerViewText();
                            String text1, text2;
                            text1 = Integer.parseInt(text1z) < 10 ? "0" + text1z : text1z;
                            text2 = Integer.parseInt(text2z) < 10 ? "0" + text2z : text2z;
                            tv_endtime.setText(text1 + ":" + text2);
                        }
                    });
                    pickerView.show(Integer.parseInt(times[0]), Integer.parseInt(times[1])/10);
                }
            });
        }
    }

    /**
     * Holders of the live rows in creation order. Only the ActivityHolder constructor adds to it,
     * and only the delete handlers remove from it.
     */
    public List<ActivityHolder> specHolderList = new ArrayList<>();
    /**
     * An inner class, so it can reach the activity's findViewById and specHolderList; constructing
     * one is enough to register a row for the confirm check.
     */
    public class ActivityHolder {
        public TextView tv_starttime, tv_endtime;

        public ActivityHolder(View view) {
            tv_starttime = view == null ? findViewById(R.id.tv_starttime) : view.findViewById(R.id.tv_starttime);
            tv_endtime = view == null ? findViewById(R.id.tv_endtime) : view.findViewById(R.id.tv_endtime);
            specHolderList.add(this);
        }
    }

    /**
     * 时间段添加删除动画
     *
     * @param unfold 是否展开
     * @param height 布局高
     * @param view   时间段布局
     */
    public final void specificationAnim(boolean unfold, int height, final View view) {
        //有动画的添加或删除布局
        if (unfold) {//展开
            //设置渐变
            view.setAlpha(0);
            // Grows the row from height 0 to its measured height over 300 ms, writing
            // LinearLayout.LayoutParams on each frame, which requires the row's parent to be a
            // LinearLayout such as ly_addview. The alpha stays at 0 until growth ends, then a 100
            // ms fade-in starts.
            ValueAnimator specification = ValueAnimator.ofInt(0, height);
            specification.setDuration(300);
            specification.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int animatedValue = (int) animation.getAnimatedValue();
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
                    layoutParams.height = animatedValue;
                    view.setLayoutParams(layoutParams);
                }
            });
            specification.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    ObjectAnimator.ofFloat(view, "alpha", 0f, 1f).setDuration(100).start();
                }
            });
            specification.start();
        } else {
            //收缩
            ValueAnimator specification = ValueAnimator.ofInt(height, 0);
            // Shrinking runs from the measured height to 0 over 300 ms. The 100 ms fade-out starts
            // at the same moment and finishes well before the height reaches 0.
            specification.setDuration(300);
            specification.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int animatedValue = (int) animation.getAnimatedValue();
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
                    layoutParams.height = animatedValue;
                    view.setLayoutParams(layoutParams);
                }
            });
            specification.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                }
            });
            //设置渐变
            ObjectAnimator.ofFloat(view, "alpha", 1f, 0f).setDuration(100).start();
            specification.start();
        }
        // Runs after each add or delete: at three or more children the add button is hidden,
        // otherwise shown. This caps rows added through the button at three, while showView can
        // still build more from stored data.
        if (ly_addview.getChildCount()>=3) {
            btn_addtime.setVisibility(View.GONE);
        } else {
            btn_addtime.setVisibility(View.VISIBLE);
        }
    }
}
