/*
 * Bottom-sheet dialog that lets the user pick one module type and hands it to a subclass through
 * btnPickBySelect. The type can come from a grid of component beans or from three fixed buttons.
 * Both paths write the shared selectType field, and the last tap wins. The submit view gets its
 * click listener only after one of these choices, so tapping it earlier does nothing.
 */
package com.shop.seller.ui.pop;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.shop.seller.R;
import com.shop.seller.http.bean.ManageShopTourBaen;
import com.shop.seller.ui.adapter.ChooseComponenAdapter;

import java.util.List;

/**
 * 选择模块弹窗
 */
public abstract class DialogChooseModule extends Dialog implements View.OnClickListener{
    public Activity activity;
    public GridView gridview;
    public TextView tv_add_banner,tv_add_notice,tv_add_classification,tv_submit;//添加轮播图  添加通告  添加商品
    /**
     * Changed in place: onItemClick rewrites each bean's isSelect flag, and the adapter reads
     * those flags when redrawing.
     */
    public List<ManageShopTourBaen.ChooseComponentBean>chooseComponentList;
    public ChooseComponenAdapter adapter;
    /**
     * Chosen type code. It stays 0 until a grid item or button is tapped, then holds either the
     * item's componentType or a fixed button code.
     */
    public int selectType;
    public DialogChooseModule(Activity activity,List<ManageShopTourBaen.ChooseComponentBean>chooseComponentList) {
        super(activity, R.style.ActionSheetDialogStyle);
        this.activity=activity;
        this.chooseComponentList=chooseComponentList;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_choose_module);
        tv_add_banner=findViewById(R.id.tv_add_banner);
        tv_add_notice=findViewById(R.id.tv_add_notice);
        tv_add_classification=findViewById(R.id.tv_add_classification);
        tv_submit=findViewById(R.id.tv_submit);
        findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogChooseModule.this.dismiss();
            }
        });
        tv_add_banner.setOnClickListener(this);
        tv_add_notice.setOnClickListener(this);
        tv_add_classification.setOnClickListener(this);

        gridview=findViewById(R.id.gridview);
        // The adapter shares the same list instance, so flag changes show up after
        // notifyDataSetChanged.
        adapter=new ChooseComponenAdapter(activity,chooseComponentList);
        gridview.setAdapter(adapter);
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clears every flag before setting the tapped one, so exactly one grid item is
                // marked, e.g. tapping item 2 after item 0 unmarks item 0.
                for (int i=0;i<chooseComponentList.size();i++){
                    chooseComponentList.get(i).isSelect=false;
                }
                chooseComponentList.get(position).isSelect=true;
                selectType=chooseComponentList.get(position).componentType;
                adapter.notifyDataSetChanged();
                // Submit gets its listener here and in each button case, which is what makes it
                // active. The blue background signals that it is now enabled.
                tv_submit.setOnClickListener(DialogChooseModule.this);
                tv_submit.setBackgroundResource(R.drawable.shape_gradient_blue_3);
            }
        });
        // Called after setContentView so the window attributes apply to the inflated content.
        setViewLocation();
        this.setCanceledOnTouchOutside(true);
    }
    /**
     * 设置显示的位置
     */
    public final void setViewLocation() {
        // Reads the real screen height so the window can be pushed down to it.
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenHeight = dm.heightPixels;
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        // x 0 and y set to the full screen height place the window at the bottom edge. It is then
        // made full width and as tall as its content, and applied through
        // onWindowAttributesChanged.
        lp.x = 0; // 新位置X坐标
        lp.y = screenHeight; // 新位置Y坐标
        lp.width =  ViewGroup.LayoutParams.MATCH_PARENT; // 宽度
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT; // 高度
        this.onWindowAttributesChanged(lp);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_add_banner://添加轮播图
                // Each button case highlights its own view (blue background, white text) and greys
                // the other two. Grid flags are left untouched, so selectType alone decides what
                // is submitted.
                selectType=7900;
                tv_add_banner.setBackgroundResource(R.drawable.shape_gradient_blue_3);
                tv_add_banner.setTextColor(activity.getResources().getColor(R.color.white));
                tv_add_notice.setBackgroundResource(R.drawable.corners_gray_gray_bg_3_no_stroke);
                tv_add_notice.setTextColor(activity.getResources().getColor(R.color.gray_font));
                tv_add_classification.setBackgroundResource(R.drawable.corners_gray_gray_bg_3_no_stroke);
                tv_add_classification.setTextColor(activity.getResources().getColor(R.color.gray_font));
                tv_submit.setOnClickListener(DialogChooseModule.this);
                tv_submit.setBackgroundResource(R.drawable.shape_gradient_blue_3);
                break;
            case R.id.tv_add_notice://添加通告
                selectType=7901;
                tv_add_banner.setBackgroundResource(R.drawable.corners_gray_gray_bg_3_no_stroke);
                tv_add_banner.setTextColor(activity.getResources().getColor(R.color.gray_font));
                tv_add_notice.setBackgroundResource(R.drawable.shape_gradient_blue_3);
                tv_add_notice.setTextColor(activity.getResources().getColor(R.color.white));
                tv_add_classification.setBackgroundResource(R.drawable.corners_gray_gray_bg_3_no_stroke);
                tv_add_classification.setTextColor(activity.getResources().getColor(R.color.gray_font));
                tv_submit.setOnClickListener(DialogChooseModule.this);
                tv_submit.setBackgroundResource(R.drawable.shape_gradient_blue_3);
                break;
            case R.id.tv_add_classification://添加商品
                selectType=7903;
                tv_add_banner.setBackgroundResource(R.drawable.corners_gray_gray_bg_3_no_stroke);
                tv_add_banner.setTextColor(activity.getResources().getColor(R.color.gray_font));
                tv_add_notice.setBackgroundResource(R.drawable.corners_gray_gray_bg_3_no_stroke);
                tv_add_notice.setTextColor(activity.getResources().getColor(R.color.gray_font));
                tv_add_classification.setBackgroundResource(R.drawable.shape_gradient_blue_3);
                tv_add_classification.setTextColor(activity.getResources().getColor(R.color.white));
                tv_submit.setOnClickListener(DialogChooseModule.this);
                tv_submit.setBackgroundResource(R.drawable.shape_gradient_blue_3);
                break;
            case R.id.tv_submit://确认
                // Sends the current selectType to the subclass and then closes the dialog with
                // cancel().
                btnPickBySelect(selectType);
                cancel();
                break;
        }
    }

    /**
     * Implemented by callers to act on the chosen type code; it is called only from the submit
     * click.
     */
    public abstract void btnPickBySelect(int selectType);
}
