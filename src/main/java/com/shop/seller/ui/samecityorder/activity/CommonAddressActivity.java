/*
 * Shows the merchant's saved receiver addresses from the server in a swipeable list, filters them
 * as the user types, and lets a row be picked, edited or deleted. The full server list lives in
 * totalList, while newList holds the filtered rows and is the list the adapter is built on, so
 * filtering and deleting change newList in place and then tell the adapter. Picking a row returns
 * it to the caller and closes the screen. Adding or editing opens the recipient address screen
 * with request code 2 or 1, and its return triggers a full reload from the server.
 */
package com.shop.seller.ui.samecityorder.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.we.swipe.helper.WeSwipe;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.shop.seller.R;
import com.shop.seller.common.http.HttpFailedData;
import com.shop.seller.common.http.HttpUtilsV2;
import com.shop.seller.common.http.NetResultObserver;
import com.shop.seller.common.ui.view.MerchantTitleBar;
import com.shop.seller.common.utils.ToastUtil;
import com.shop.seller.common.utils.XStatusBarHelper;
import com.shop.seller.common.wrapper.BaseActivity;
import com.shop.seller.http.bean.CommonAddressList;
import com.shop.seller.http.bean.ReceiverAddressBean;
import com.shop.seller.httpv2.MerchantClientApiV2;
import com.shop.seller.ui.adapter.SlideViewItemAdapter;
import com.shop.seller.ui.view.CustomerDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * desc   :常用地址列表，支持搜索、选择、编辑和删除
 */
@Route(path = "/app/CommonAddressActivity")
public class CommonAddressActivity extends BaseActivity {
    public MerchantTitleBar mTitleBar;
    public RecyclerView rvCommonAddress;
    public EditText edtSearch;
    public ImageView ivTip;
    public TextView tvTip;
    /**
     * Rows currently shown. The adapter is given this same list object, so row positions from its
     * callbacks index this list, not totalList.
     */
    public List<ReceiverAddressBean> newList;
    /**
     * Every address from the last successful load. The search filter always rebuilds newList from
     * it.
     */
    public List<ReceiverAddressBean> totalList;
    public SlideViewItemAdapter adapter;
    /**
     * Merchant coordinates read from the LAT and LON extras, 0 when absent, and passed on
     * unchanged to the recipient address screen.
     */
    public double merchantLat, merchantLon;
    /**
     * Read from the CITY extra, so it is null when the caller did not supply it.
     */
    public String city;
    /**
     * One dialog instance, rebuilt and shown again for each delete confirmation.
     */
    public CustomerDialog dialog;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ARouter.getInstance().inject(this);
        // getCommonAddressList clears newList and totalList first, so it needs both lists to exist
        // already, as created in initializeData.
        getCommonAddressList();
    }

    @Override
    public void setViewLayout() {
        setContentView(R.layout.activity_common_address);
    }

    @Override
    public void initViewLayout() {
        mTitleBar = findViewById(R.id.titlebar);
        ivTip = findViewById(R.id.iv_tip);
        tvTip = findViewById(R.id.tv_tip);
        rvCommonAddress = findViewById(R.id.rv_common_address);
        edtSearch = findViewById(R.id.edt_search);
    }

    @Override
    public void initializeData() {
        XStatusBarHelper.tintStatusBar(this, getColorFromId(R.color.text1), 0);
        mTitleBar.setBackgroundColor(getResources().getColor(R.color.text1));
        newList = new ArrayList<>();
        totalList = new ArrayList<>();
        // The list always reports that it can scroll vertically.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return true;
            }

        };

        rvCommonAddress.setLayoutManager(layoutManager);


        merchantLat = getIntent().getDoubleExtra("LAT", 0);
        merchantLon = getIntent().getDoubleExtra("LON", 0);
        city = getIntent().getStringExtra("CITY");
        dialog = new CustomerDialog(this);
    }

    @Override
    public void initBindListener() {
        mTitleBar.getRightBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 2 marks an add; onActivityResult reloads the list when that screen
                // returns.
                ARouter.getInstance()
                        .build("/app/RecipientAddressActivity")
                        .withString("CITY", city)//传送中心经纬度
                        .withDouble("LAT", merchantLat)
                        .withDouble("LON",merchantLon)
                        .withString("ACTION", "ADD")
                        .navigation(CommonAddressActivity.this, 2);
            }
        });

        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Rebuilds the filter from scratch on each change. A row is kept if the text
                // occurs in its phone, name, address detail or address, checked in that order, and
                // the else-if chain adds it once even when several fields match. An empty box
                // matches every row, because any string contains the empty string, so clearing the
                // search brings back the full list.
                newList.clear();
                for (ReceiverAddressBean bean : totalList) {
                    if (bean.getReceiverPhone().contains(s.toString())) {
                        newList.add(bean);
                    } else if (bean.getReceiverName().contains(s.toString())) {
                        newList.add(bean);
                    } else if (bean.getReceiverAddressDetail().contains(s.toString())) {
                        newList.add(bean);
                    } else if (bean.getReceiverAddress().contains(s.toString())) {
                        newList.add(bean);
                    }
                }
                // adapter stays null until the first successful load, so typing before then only
                // updates the lists and the tip.
                if (adapter != null) {
                    adapter.proxyNotifyDataSetChanged();
                }
                // The tip icon and text appear only when no row matches the search.
                if (newList.size() == 0) {
                    ivTip.setVisibility(View.VISIBLE);
                    tvTip.setVisibility(View.VISIBLE);
                } else {
                    ivTip.setVisibility(View.INVISIBLE);
                    tvTip.setVisibility(View.INVISIBLE);
                }
            }
        });
    }


    public void selectAddress(int position) {
        Intent intent = new Intent();
        // Sends the converted form of the tapped filtered row back with result code 200, then
        // closes the screen.
        intent.putExtra("RECEIVER", newList.get(position).parseBean());
        setResult(200, intent);
        finish();
    }

    public void editAddress(int position) {
        // Request code 1 marks an edit. The row itself is sent along so the next screen receives
        // the address being edited.
        ARouter.getInstance()
                .build("/app/RecipientAddressActivity")
                .withString("CITY", city)//传送中心经纬度
                .withDouble("LAT", merchantLat)
                .withDouble("LON", merchantLon)
                .withString("ACTION", "EDIT")
                .withSerializable("COMMON_ADDRESS",newList.get(position))
                .navigation(this, 1);
    }


    /**
     * The position indexes newList, the filtered list, which can differ from totalList. The row
     * at it is taken when the delete is confirmed and looked up again when the server replies.
     */
    public void deleteAddress(final int position) {
        final ReceiverAddressBean item = newList.get(position);
        String id = item.getId();
        HttpUtilsV2.handleObservable(MerchantClientApiV2.instance().deleteCommonAddress(id))
                .subscribe(new NetResultObserver<String>(this) {
                    @Override
                    public void onSuccess(String data, String resultCode, String successMsg) {
                        // Only result code 100 counts as success. Any other code shows the failure
                        // toast and leaves both lists untouched.
                        if (!resultCode.equals("100")) {
                            ToastUtil.show(CommonAddressActivity.this, "删除失败");
                            return;
                        }
                        ToastUtil.show(CommonAddressActivity.this, "删除成功");
                        // Find the entry in totalList by id, because filtered positions do not
                        // match the full list.
                        for (int i = 0; i < totalList.size(); i++) {
                            if (totalList.get(i).getId().equals(item.getId())) {
                                totalList.remove(i);
                                break;
                            }
                        }
                        // The item is looked up again instead of reusing position, because the
                        // search text may have rebuilt newList while the request was pending. An
                        // index of -1 means the row is no longer shown, so nothing is removed or
                        // notified.
                        int index = newList.indexOf(item);
                        if (index >= 0) {
                            newList.remove(index);
                            adapter.proxyNotifyItemRemoved(index);
                            adapter.proxyNotifyDataSetChanged();
                        }
                        // The tip is only switched on here, never off, because removing a row
                        // cannot turn an empty list into a non-empty one.
                        if (newList.size() == 0) {
                            ivTip.setVisibility(View.VISIBLE);
                            tvTip.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onFailure(HttpFailedData failedData) {
                        ToastUtil.show(CommonAddressActivity.this, "删除失败");
                    }
                });


    }

    public void getCommonAddressList() {
        // Both lists are emptied and any existing adapter is told first, so old rows disappear
        // while the request is in flight.
        totalList.clear();
        newList.clear();
        if (adapter != null) {
            adapter.proxyNotifyDataSetChanged();
        }
        HttpUtilsV2.handleObservable(MerchantClientApiV2.instance().getCommonAddressList())
                .subscribe(new NetResultObserver<CommonAddressList>(this) {
                    @Override
                    public void onSuccess(final CommonAddressList data, String resultCode, String successMsg) {
                        if (resultCode.equals("100") && data != null) {
                            if (data.getSenderList() != null) {
                                newList.addAll(data.getSenderList());
                                totalList.addAll(data.getSenderList());
                            }
                            WeSwipe.attach(rvCommonAddress);
                            // A new adapter is built on each successful load and bound to newList.
                            // Its edit, delete and select events go to editAddress, a confirmation
                            // dialog that calls deleteAddress, and selectAddress.
                            adapter = new SlideViewItemAdapter(CommonAddressActivity.this, newList, new SlideViewItemAdapter.OnClickListener() {
                                @Override
                                public void onEditEvent(int position) {
                                    editAddress(position);
                                }

                                @Override
                                public void onDeleteEvent(final int position) {
                                    // The delete runs only from the positive button. The position
                                    // is captured when the row is swiped and read from newList
                                    // only when the user confirms.
                                    dialog.builder().setTitle("是否删除该地址?")
                                            .setPositiveButton("删除", R.color.red_font, new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    deleteAddress(position);
                                                }
                                            }).setNegativeButton("取消", R.color.black, new View.OnClickListener() {
                                        // The cancel handler is empty, so cancelling performs no
                                        // request.
                                        @Override
                                        public void onClick(View v) {

                                        }
                                    });
                                    dialog.show();
                                }

                                @Override
                                public void onSelectedEvent(int position) {
                                    selectAddress(position);
                                }
                            });
                            rvCommonAddress.setAdapter(adapter);
                            // Tip visibility follows the server list. At this point newList holds
                            // every server row, because both lists were filled from the same data.
                            if (data.getSenderList() == null || data.getSenderList().size() == 0) {
                                ivTip.setVisibility(View.VISIBLE);
                                tvTip.setVisibility(View.VISIBLE);
                            } else {
                                ivTip.setVisibility(View.INVISIBLE);
                                tvTip.setVisibility(View.INVISIBLE);
                            }

                        } else {
                            // A code other than 100, or null data, leaves both lists empty and
                            // shows the tip along with an error toast.
                            ToastUtil.show(CommonAddressActivity.this, "获取常用地址失败");
                            ivTip.setVisibility(View.VISIBLE);
                            tvTip.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onFailure(HttpFailedData failedData) {
                        // A failed request is handled like a bad result code: error toast, empty
                        // lists, tip shown.
                        ToastUtil.show(CommonAddressActivity.this, "获取常用地址失败");
                        ivTip.setVisibility(View.VISIBLE);
                        tvTip.setVisibility(View.VISIBLE);
                    }
                });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the edit (1) and add (2) screens trigger a reload on return, whatever result code
        // they set, including a cancel.
        if (requestCode == 1 || requestCode == 2) {
            getCommonAddressList();
        }
    }
}
