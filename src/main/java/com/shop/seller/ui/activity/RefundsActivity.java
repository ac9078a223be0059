/*
 * Sets up a refund-request screen. It tints the status bar white with dark text, then finds a
 * goods list and a photo grid. Each is bound to an adapter over a list field that starts empty and
 * is not filled anywhere in this class.
 */
package com.shop.seller.ui.activity;

import android.os.Bundle;
import android.widget.GridView;

import com.lzy.imagepicker.bean.ImageItem;
import com.shop.seller.R;
import com.shop.seller.common.utils.XStatusBarHelper;
import com.shop.seller.common.wrapper.BaseActivity;
import com.shop.seller.http.bean.OrderGoodsListBean;
import com.shop.seller.ui.adapter.OfflineRefundGridViewAdapter;
import com.shop.seller.ui.adapter.RefundsGoodsListAdapter;
import com.shop.seller.ui.view.ListViewInScroll;

import java.util.ArrayList;
import java.util.List;

/**
 * 申请退货退款界面
 *
 */
public class RefundsActivity extends BaseActivity {


    public GridView gv_photo;
    public OfflineRefundGridViewAdapter Photoadapter;
    public List<OrderGoodsListBean> orderGoodsList = new ArrayList<>();
    public RefundsGoodsListAdapter adapter;
    public ListViewInScroll lv_goods;

    /**
     * Photo items shown in the grid; the grid adapter is built over this list in init.
     */
    public ArrayList<ImageItem> choosePathList = new ArrayList<>();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refunds);

        // 透明状态栏
        XStatusBarHelper.tintStatusBar(this, getColorFromId(R.color.white), 0f);
        // 黑色状体栏文字
        XStatusBarHelper.setStatusBarDarkMode(this);

        // findView must run before init, because init sets adapters on the two views that findView
        // looks up.
        findView();

        init();

    }



    public final void findView() {
        lv_goods = findViewById(R.id.lv_goods);
        gv_photo = findViewById(R.id.gv_photo);
    }

    public final void init() {




        // The goods adapter gets orderGoodsList, which has just been created and is still empty.
        adapter=new RefundsGoodsListAdapter(this,orderGoodsList);
        lv_goods.setAdapter(adapter);

        Photoadapter = new OfflineRefundGridViewAdapter(this, choosePathList);
        gv_photo.setAdapter(Photoadapter);


    }


}
