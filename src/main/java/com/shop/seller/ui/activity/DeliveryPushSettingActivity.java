/*
 * Lets the seller turn delivery message notices on and off, with one master switch shown as an
 * icon and the other switches shown in a list. initializeData loads the entries from the server;
 * the first becomes allSwitch and the rest fill mData, which the adapter displays. A tap on the
 * icon or on a row goes through modifyStatus, which changes local state first and lets
 * openAllSwitch keep the master in line with the rows. It then sends every changed entry as one
 * JSON request and rolls the local state back if that request fails. Statuses are the strings "1"
 * for on and "0" for off.
 */
package com.shop.seller.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.shop.seller.R;
import com.shop.seller.common.http.HttpCallBack;
import com.shop.seller.common.http.HttpFailedData;
import com.shop.seller.common.http.HttpUtilsV2;
import com.shop.seller.common.http.NetResultObserver;
import com.shop.seller.common.utils.XStatusBarHelper;
import com.shop.seller.common.wrapper.BaseActivity;
import com.shop.seller.http.MerchantClientApi;
import com.shop.seller.http.bean.DeliveryMsgBean;
import com.shop.seller.http.bean.DeliveryNoticeBean;
import com.shop.seller.httpv2.MerchantClientApiV2;
import com.shop.seller.ui.adapter.DeliverPushAdapter;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class DeliveryPushSettingActivity extends BaseActivity {
    public ImageView iv_check;

    public RecyclerView recyclerView;
    public DeliverPushAdapter adapter;
    /**
     * Holds the row entries in server order without the first entry, so a row's adapter position
     * is its index here.
     */
    public List<DeliveryNoticeBean.DataDTO> mData = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_push_setting);
        XStatusBarHelper.tintStatusBar(this, getColorFromId(R.color.FF6393FF), 0f);
        XStatusBarHelper.setStatusBarDarkMode(this);
        findViewById(R.id.layout_content).setBackgroundColor(getResources().getColor(R.color.text1));

        iv_check = findViewById(R.id.iv_check);
        recyclerView = findViewById(R.id.rv_recycler);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        iv_check.setOnClickListener(this);
        adapter = new DeliverPushAdapter(this);

        // The position the adapter reports is passed straight to modifyStatus and used as an index
        // into mData.
        adapter.setCallBack(new DeliverPushAdapter.CallBack() {
            @Override
            public void calBack(int position) {
                modifyStatus(position);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * Toggles one switch and sends every changed status in one request. position -1 means the
     * master switch; any other value is an index into mData. Does nothing until allSwitch is set
     * by initializeData.
     */
    public final void modifyStatus(int position) {
        if (allSwitch == null) {
            return;
        }
        // The master and every row status are copied before anything changes, so onFailure can put
        // them back.
        final String oldAllStatus = allSwitch.getOpenStatus();
        final List<String> oldStatus = new ArrayList<>();
        for (int i = 0; i < mData.size(); i++) {
            oldStatus.add(mData.get(i).getOpenStatus());
        }
        DeliveryMsgBean bean = new DeliveryMsgBean();
        List<DeliveryMsgBean.DataList> dataList = new ArrayList<>();
        // For the master, any status other than "0" counts as on and gets turned off.
        if (position == -1) {
            String status = "0";
            if (allSwitch.getOpenStatus().equals("0")) {
                iv_check.setImageResource(R.drawable.icon_switch_sel_s);
                allSwitch.setOpenStatus("1");
                status = "1";
            } else {
                iv_check.setImageResource(R.drawable.icon_switch_s);
                allSwitch.setOpenStatus("0");
            }
            //设置总开关状态，同时改变列表中的所有小开关的开状态
            DeliveryMsgBean.DataList allEntry = new DeliveryMsgBean.DataList();
            allEntry.setStatus(status);
            allEntry.setId(allSwitch.getJhpsMessageId());
            dataList.add(allEntry);
            for (int i = 0; i < mData.size(); i++) {
                mData.get(i).setOpenStatus(status);
                DeliveryMsgBean.DataList rowEntry = new DeliveryMsgBean.DataList();
                rowEntry.setStatus(mData.get(i).getOpenStatus());
                rowEntry.setId(mData.get(i).getJhpsMessageId());
                dataList.add(rowEntry);
            }
        } else {
            String status = "0";
            // A row that is not "1" is turned on, so status always ends up as the row's new value.
            if (mData.get(position).getOpenStatus().equals("1")) {
                mData.get(position).setOpenStatus("0");
                status = "0";
            } else {
                mData.get(position).setOpenStatus("1");
                status = "1";
            }
            DeliveryMsgBean.DataList rowEntry = new DeliveryMsgBean.DataList();
            rowEntry.setStatus(mData.get(position).getOpenStatus());
            rowEntry.setId(mData.get(position).getJhpsMessageId());
            dataList.add(rowEntry);

            //联动总开关
            openAllSwitch(dataList, status);

        }

        // dataList holds only the entries that changed: one row plus an optional master entry, or
        // the master plus all rows.
        bean.setData(dataList);
        String json = new Gson().toJson(bean);

        Log.e("ssss", json);

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);

        // mData, allSwitch and the switch icon are already changed at this point. The list is
        // redrawn when the server answers; on failure the earlier states are restored.
        HttpUtilsV2.handleObservable(MerchantClientApiV2.instance().updateMessage(body))
                .subscribe(new NetResultObserver<Object>(this) {
                    @Override
                    public void onSuccess(Object data, String code, String message) {
                        // On success the list is redrawn to show the row states already set
                        // locally; the icon was updated before the request.
                        adapter.notifyDataSetChanged();

                    }

                    @Override
                    public void onFailure(HttpFailedData failed) {
                        allSwitch.setOpenStatus(oldAllStatus);
                        // The restore stops at the shorter of the saved copy and the current list.
                        for (int i = 0; i < oldStatus.size() && i < mData.size(); i++) {
                            mData.get(i).setOpenStatus(oldStatus.get(i));
                        }
                        if (oldAllStatus.equals("1")) {
                            iv_check.setImageResource(R.drawable.icon_switch_sel_s);
                        } else {
                            iv_check.setImageResource(R.drawable.icon_switch_s);
                        }
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * Stays null until the first load succeeds; modifyStatus, openAllSwitch and the failure
     * rollback all read and change it.
     */
    public DeliveryNoticeBean.DataDTO allSwitch;

    /**
     * Called after a single row has flipped to status. It adds a master entry to dataList and
     * updates allSwitch when the row change must carry the master along, then redraws the icon
     * from the master status. Turning a row on while the master is "0" always turns the master on.
     * Turning a row off turns the master off only when every row is now "0". For example, with
     * rows 1,0,0 and row 0 turned off, the request holds the row entry and a master entry, both
     * "0". Turning a row on while the master is already on leaves the master unchanged.
     */
    public final void openAllSwitch(List<DeliveryMsgBean.DataList> dataList, String status) {
        //判断是否需要联动总开关
        boolean needLink = false;
        if (status.equals("1") && allSwitch.getOpenStatus().equals("0")) {
            needLink = false;
        } else if (status.equals("0")) {
            // needLink ends true only if the loop reaches the end without finding a "1"; an empty
            // mData leaves it false.
            for (int i = 0; i < mData.size(); i++) {
                if (mData.get(i).getOpenStatus().equals("1")) {
                    needLink = false;
                    break;
                } else {
                    needLink = true;
                }
            }
        } else {
            for (int i = 0; i < mData.size(); i++) {
                if (mData.get(i).getOpenStatus().equals("0")) {
                    needLink = false;
                    break;
                } else {
                    needLink = true;
                }
            }
        }
        // The second clause covers turning a row on while the master is off, the case in which
        // needLink stays false.
        if (needLink || (status.equals("1") && allSwitch.getOpenStatus().equals("0"))) {
            if (!status.equals(allSwitch.getOpenStatus())) {
                //不同,联动总状态
                DeliveryMsgBean.DataList allEntry = new DeliveryMsgBean.DataList();
                allEntry.setStatus(status);
                allEntry.setId(allSwitch.getJhpsMessageId());
                dataList.add(allEntry);
                allSwitch.setOpenStatus(status);
            }
        }
        if (allSwitch.getOpenStatus().equals("0")) {
            iv_check.setImageResource(R.drawable.icon_switch_s);
        } else {
            iv_check.setImageResource(R.drawable.icon_switch_sel_s);
        }
    }

    @Override
    public void initializeData() {
        super.initializeData();
        MerchantClientApi.getHttpInstance()
                .getMessage()
                .enqueue(new HttpCallBack<List<DeliveryNoticeBean.DataDTO>>(this) {
                    @Override
                    public void onSuccess(List<DeliveryNoticeBean.DataDTO> data, String code, String message) {
                        // The first entry is taken as the master switch, so the response must hold
                        // at least one entry.
                        allSwitch = data.get(0);
                        if (allSwitch.getOpenStatus().equals("1")) {
                            iv_check.setImageResource(R.drawable.icon_switch_sel_s);
                        } else {
                            iv_check.setImageResource(R.drawable.icon_switch_s);
                        }
                        // Rows are appended to mData, and the master's copy at index 0 is then
                        // dropped so only the rows remain.
                        mData.addAll(data);
                        mData.remove(0);
                        adapter.setData(mData);
                    }

                    @Override
                    public void onFailure(HttpFailedData failed) {

                    }
                });
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.iv_check: {
                modifyStatus(-1);
            }
            break;
        }
    }

}
