/*
 * Shows the refund-refusal screen with a photo grid. On create it loads the layout, tints the
 * status bar, looks up the grid, then seeds a list with one ImageItem whose path is empty and
 * hands that list to OfflineRefundGridViewAdapter.
 */
package com.shop.seller.ui.activity;

import android.os.Bundle;
import android.widget.GridView;

import com.lzy.imagepicker.bean.ImageItem;
import com.shop.seller.R;
import com.shop.seller.common.utils.XStatusBarHelper;
import com.shop.seller.common.wrapper.BaseActivity;
import com.shop.seller.ui.adapter.OfflineRefundGridViewAdapter;

import java.util.ArrayList;

/**
 * 拒绝退款
 */
public class RefusalOfRefundActivity extends BaseActivity {
    public GridView gv_photo;
    public OfflineRefundGridViewAdapter Photoadapter;
    /**
     * The adapter is built on this same list, so the adapter sees any later change to it. The list
     * holds exactly one entry after init.
     */
    public ArrayList<ImageItem> choosePathList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refusal_of_refund);
        XStatusBarHelper.tintStatusBar(this, getColorFromId(R.color.white), 0);
        XStatusBarHelper.setStatusBarDarkMode(this);
        // findView has to run before init, because init calls setAdapter on gv_photo, which is
        // still null until findView assigns it.
        this.findView();//初始化所有的组件
        this.init();//初始化组件的默认值
    }

    public final void findView() {
        gv_photo  = findViewById(R.id.gv_photo);
    }

    public final void init(){
        ImageItem imageItem = new ImageItem();
        imageItem.path="";
        choosePathList.add(imageItem);
        // The adapter is created only after the seed item is added, so the grid starts with one
        // cell.
        Photoadapter = new OfflineRefundGridViewAdapter(this,choosePathList);
        gv_photo.setAdapter(Photoadapter);
    }

}
