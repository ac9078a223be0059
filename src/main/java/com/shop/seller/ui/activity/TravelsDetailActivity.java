/*
 * Shows one travel record on a single list screen. A back button closes it, and on creation it
 * requests the record for the "id" intent extra. On success it inflates a header from the record's
 * summary fields, adds it to the list, and then sets an adapter over the record's detail list. The
 * header view fields are only assigned inside initHeaderView, so they stay null until a request
 * succeeds. onFailure does nothing here, so after a failed request the list has neither header nor
 * adapter.
 */
package com.shop.seller.ui.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.shop.seller.R;
import com.shop.seller.common.http.HttpCallBack;
import com.shop.seller.common.http.HttpFailedData;
import com.shop.seller.common.http.HttpUtils;
import com.shop.seller.common.utils.XStatusBarHelper;
import com.shop.seller.common.wrapper.BaseActivity;
import com.shop.seller.http.MerchantClientApi;
import com.shop.seller.http.bean.TravelsDetailBean;
import com.shop.seller.ui.adapter.TravelsDetailAdapter;

public class TravelsDetailActivity extends BaseActivity {

    /**
     * Receives both the inflated header and the detail entries; it is the only view bound in
     * findView.
     */
    public ListView lv_list;
    public TravelsDetailAdapter adapter;
    public ImageView iv_image;
    public TextView tv_start_day;
    public TextView tv_all_day;
    public TextView tv_per_capita;
    public TextView tv_person;
    public TextView tv_play;
    public TextView tv_time;

    public TextView tv_title;
    public TextView tv_user_name;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // findView must run before loadData, because the success callback reads lv_list.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_travels_detail);
        XStatusBarHelper.tintStatusBar(this, getColorFromId(R.color.white), 0);
        XStatusBarHelper.setStatusBarDarkMode(this);

        findView();
        init();
        loadData();
    }

    public final void findView() {
        lv_list = findViewById(R.id.lv_list);
    }

    public final void init() {
        findViewById(R.id.iv_left_bt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public final void loadData() {
        // The record id comes straight from the launching intent; the response is handled on the
        // callback below.
        MerchantClientApi.getHttpInstance().viewTravels(getIntent().getStringExtra("id"))
                .enqueue(new HttpCallBack<TravelsDetailBean>(this, true) {
                    @Override
                    public void onSuccess(TravelsDetailBean data, String code, String msg) {

                        // Inflated with a null parent, so the header's root layout params come
                        // from the ListView when it is added rather than from the layout file.
                        View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.header_travels_detail, null);
                        initHeaderView(view, data);
                        // The header is added before setAdapter; on older Android versions adding
                        // a header after an adapter is set throws.
                        lv_list.addHeaderView(view);


                        // The adapter receives the response's detail list directly, so the header
                        // sits above these rows as position 0.
                        adapter = new TravelsDetailAdapter(TravelsDetailActivity.this, data.travelsDetailList);
                        lv_list.setAdapter(adapter);
                    }

                    @Override
                    public void onFailure(HttpFailedData err) {

                    }
                });


    }

    public final void initHeaderView(View view, TravelsDetailBean bean) {

        // Looks up views in the passed header view, not the activity, because the header is not
        // yet attached to the window.
        iv_image = view.findViewById(R.id.iv_image);
        tv_start_day = view.findViewById(R.id.tv_start_day);
        tv_all_day = view.findViewById(R.id.tv_all_day);
        tv_per_capita = view.findViewById(R.id.tv_per_capita);
        tv_person = view.findViewById(R.id.tv_person);
        tv_play = view.findViewById(R.id.tv_play);
        tv_time = view.findViewById(R.id.tv_time);

        tv_title = view.findViewById(R.id.tv_title);

        tv_user_name = view.findViewById(R.id.tv_user_name);

        tv_title.setText(bean.travelsName);
        tv_user_name.setText(bean.buyerName);
        HttpUtils.loadImage(this, bean.coverPhoto, 0, 0, iv_image);

        // Optional rows are shown as a label prefix plus the value, or hidden with GONE when the
        // value is null or empty so they take no space; for example a null startTime removes the
        // start-day row entirely.
        if (bean.startTime != null && !bean.startTime.equals("")) {
            tv_start_day.setText("出发时间：" + bean.startTime);
        } else {
            tv_start_day.setVisibility(View.GONE);
        }

        if (bean.days != null && !bean.days.equals("")) {
            tv_all_day.setText("天数：" + bean.days);
        } else {
            tv_all_day.setVisibility(View.GONE);
        }

        //人均
        String value = bean.perAverage;
        // The rows from here down follow the same null-or-empty rule: text is set, or the row is
        // hidden.
        if (value != null && !value.equals("")) {
            tv_per_capita.setText("人均：" + bean.perAverage);
        } else {
            tv_per_capita.setVisibility(View.GONE);
        }

        String value1 = bean.perAverage;
        if (value1 != null && !value1.equals("")) {
            tv_person.setText("人物：" + bean.perAverage);
        } else {
            tv_person.setVisibility(View.GONE);
        }

        String value2 = bean.perAverage;
        if (value2 != null && !value2.equals("")) {
            tv_play.setText("玩法：" + bean.perAverage);
        } else {
            tv_play.setVisibility(View.GONE);
        }

        String value3 = bean.perAverage;
        if (value3 != null && !value3.equals("")) {
            tv_time.setText("时节：" + bean.perAverage);
        } else {
            tv_time.setVisibility(View.GONE);
        }

    }

}
