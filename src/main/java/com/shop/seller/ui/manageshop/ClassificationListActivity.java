/*
 * Shows the shop's category entries, handed in by the caller, and lets the user add or change
 * them. It then returns the edited list when the user leaves. onCreate reads the extras and calls
 * bindListener, which finds the RecyclerView and wires the back and add buttons. initRecyclerView
 * then uses that RecyclerView field to attach the adapter. Entries come back from
 * AddClassificationActivity under request code 10 and pass through onActivityResult into
 * chooseClassification. That method edits the shared list, refreshes the adapter and switches
 * between the list and the no-data view.
 */
package com.shop.seller.ui.manageshop;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;

import com.shop.seller.R;
import com.shop.seller.common.utils.Util;
import com.shop.seller.common.utils.XStatusBarHelper;
import com.shop.seller.common.wrapper.BaseActivity;
import com.shop.seller.http.bean.ManageShopTourBaen;
import com.shop.seller.http.bean.ShopFitUpInfoBean;
import com.shop.seller.ui.activity.AddClassificationActivity;
import com.shop.seller.ui.adapter.ClassificationListAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 类别管理界面
 */
public class ClassificationListActivity extends BaseActivity {

    public RecyclerView list_manageShopTour_model;
    public ClassificationListAdapter adapter;
    /**
     * Edited in place by chooseClassification and sent back whole under "listobj" by both exit
     * paths.
     */
    public List<ManageShopTourBaen.DecorationComponentListBean.ListBean> list;
    /**
     * Index read from the "position" extra (0 when absent) and echoed back unchanged in the result
     * intent.
     */
    public int position;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_classification_list);
        // The list arrives under "listobj" and is edited in place. The same reference goes back to
        // the caller when the screen closes. A missing extra gives an empty list, because
        // bindListener reads its size straight away.
        list = (List<ManageShopTourBaen.DecorationComponentListBean.ListBean>) getIntent().getSerializableExtra("listobj");
        if (list == null) {
            list = new ArrayList<>();
        }
        position = getIntent().getIntExtra("position",0);
        XStatusBarHelper.tintStatusBar(this, getColorFromId(R.color.white), 0);
        XStatusBarHelper.setStatusBarDarkMode(this);
        ViewCompat.setElevation(findViewById(R.id.stack_title), Util.dipToPx(this, 1));
        bindListener();
        initRecyclerView();
    }


    public final void bindListener() {
        list_manageShopTour_model = findViewById(R.id.list_manageShopTour_model);
        // Only the empty case is handled here; chooseClassification is what restores the list view
        // once an entry exists.
        if (list.size()==0){
            findViewById(R.id.layout_no_data_manage_shop_tour).setVisibility(View.VISIBLE);
            list_manageShopTour_model.setVisibility(View.GONE);
        }
        list_manageShopTour_model.setItemAnimator(new DefaultItemAnimator());
        list_manageShopTour_model.setHasFixedSize(true);
        list_manageShopTour_model.setNestedScrollingEnabled(false);
        // The title back button ends the screen with ACTIVITY_RESULT_SUC, the list and the
        // original position, the same as the hardware back key in onKeyDown.
        findViewById(R.id.fl_base_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.putExtra("listobj", (Serializable) list);
                intent.putExtra("position", position);
                setResult(ACTIVITY_RESULT_SUC,intent);
                finish();
            }
        });
        findViewById(R.id.txt_classification_list_addClassification).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ClassificationListActivity.this, AddClassificationActivity.class);
                // -1 marks a new entry; if it comes back unchanged, chooseClassification appends
                // instead of editing an index.
                intent.putExtra("choosePosition",-1);
                // Request code 10 is the only one onActivityResult acts on.
                startActivityForResult(intent, 10);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Sets the same result as the title back button before finishing, so the caller receives
        // the list whichever way the user leaves.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            intent.putExtra("listobj", (Serializable) list);
            intent.putExtra("position", position);
            setResult(ACTIVITY_RESULT_SUC,intent);
           finish();
            return super.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    public final void initRecyclerView() {
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        list_manageShopTour_model.setLayoutManager(linearLayoutManager);
        // If the first entry's typeLogo is "0", every entry is dropped before the adapter is
        // built, so the screen starts with an empty list.
        if (list.size()>0&&list.get(0).typeLogo.equals("0")){
            list.clear();
        }
        adapter = new ClassificationListAdapter(ClassificationListActivity.this, list);
        list_manageShopTour_model.setAdapter(adapter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the request code and the result code must match; other results are ignored.
        if(resultCode==ACTIVITY_RESULT_SUC&&requestCode==10){
            // A missing "choosePosition" defaults to -1 and so is treated as a new entry.
            int choosePosition = data.getIntExtra("choosePosition", -1);
            ShopFitUpInfoBean.ShopDecorationPartBean shopDecorationPartBean = (ShopFitUpInfoBean.ShopDecorationPartBean)data.getSerializableExtra("data");
            chooseClassification(choosePosition, shopDecorationPartBean);
        }
    }

    public void chooseClassification(int choosePosition, ShopFitUpInfoBean.ShopDecorationPartBean shopDecorationPartBean) {
        if (choosePosition==-1){
            // When the adapter reports 8 items, the list is emptied before the append, so the new
            // entry becomes the only one: 8 entries plus one add leaves 1.
            if (adapter.getItemCount()==8){
                list.clear();
            }
            ManageShopTourBaen.DecorationComponentListBean.ListBean listBean = new  ManageShopTourBaen.DecorationComponentListBean.ListBean();
            listBean.typeName = shopDecorationPartBean.typeName;
            listBean.typeLogo = shopDecorationPartBean.typeLogo;
            listBean.relevanceTypeId = shopDecorationPartBean.relevanceTypeId;
            listBean.relevanceTypeName = shopDecorationPartBean.relevanceTypeName;
            list.add(listBean);
            adapter.notifyDataSetChanged();
        }else {
            // Editing path: choosePosition must be a valid index into list, and only that row is
            // redrawn.
            ManageShopTourBaen.DecorationComponentListBean.ListBean listBean = list.get(choosePosition);
            listBean.typeName = shopDecorationPartBean.typeName;
            listBean.typeLogo = shopDecorationPartBean.typeLogo;
            listBean.relevanceTypeId = shopDecorationPartBean.relevanceTypeId;
            listBean.relevanceTypeName = shopDecorationPartBean.relevanceTypeName;
            adapter.notifyItemChanged(choosePosition);
        }

        // Runs after both branches so the no-data view always matches the current list size.
        if (list.size()==0){
            findViewById(R.id.layout_no_data_manage_shop_tour).setVisibility(View.VISIBLE);
            list_manageShopTour_model.setVisibility(View.GONE);
        }else {
            findViewById(R.id.layout_no_data_manage_shop_tour).setVisibility(View.GONE);
            list_manageShopTour_model.setVisibility(View.VISIBLE);
        }
    }
}
