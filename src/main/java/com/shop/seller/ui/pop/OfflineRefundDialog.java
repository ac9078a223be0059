/*
 * Offline refund dialog: it shows instructions chosen by order type and a grid of proof images the
 * seller picks. The list always starts with one item whose path is empty; tapping it opens the
 * album picker (at most 3 images, through the fragment if given, else the activity), and tapping
 * any other item previews the images full-size. setImages replaces the grid contents with a new
 * selection. Confirm only passes "" to ConfirmCallBack, and the dialog closes through the close
 * icon.
 */
package com.shop.seller.ui.pop;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import com.lzy.imagepicker.bean.ImageItem;
import com.shop.seller.R;
import com.shop.seller.common.utils.BrowseImageUtil;
import com.shop.seller.common.utils.PickImageUtil;
import com.shop.seller.ui.adapter.OfflineRefundGridViewAdapter;

import java.util.ArrayList;

/**
 * @des 线下退款弹窗
 */

public class OfflineRefundDialog extends Dialog {
    public TextView tv_tip, btn_confirm;

    public ConfirmCallBack confirmCallBack;
    public String orderType;
    public Context context;
    public GridView gv_photo;
    public OfflineRefundGridViewAdapter adapter;
    /**
     * Items with an empty path act as the "add" cell; items with a non-empty path are picked
     * images.
     */
    public ArrayList<ImageItem> choosePathList = new ArrayList<>();
    /**
     * When non-null, the picker is opened from this fragment; otherwise activity is used, so at
     * least one of the two must be supplied.
     */
    public Fragment fragment;
    public Activity activity;

    public OfflineRefundDialog(Context context, String orderType, ConfirmCallBack confirmCallBack, Fragment fragment, Activity activity) {
        super(context, R.style.TransparentDialog);
        this.context = context;
        this.confirmCallBack = confirmCallBack;
        this.fragment = fragment;
        this.activity = activity;
        this.orderType = orderType;
    }

    public interface ConfirmCallBack {
        void onConfirm(String desc);
    }

    /**
     * Uses btn_confirm and adapter, which exist only after onCreate has run, so call this only
     * after the dialog has been shown.
     */
    public void setImages(ArrayList<ImageItem> picPathList) {
        this.choosePathList.clear();
        this.choosePathList.addAll(picPathList);
        // For example, a list of two images switches the confirm button to the blue gradient,
        // while a list of one keeps its layout background.
        if (this.choosePathList.size() > 1) {
            btn_confirm.setBackground(context.getResources().getDrawable(R.drawable.shape_gradient_blue_3));
        }

        adapter.notifyDataSetChanged();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_offline_refund);
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setLayout(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // Touching outside does not close the dialog; only the close icon or code can.
        setCanceledOnTouchOutside(false);

        tv_tip = findViewById(R.id.tv_tip);
        btn_confirm = findViewById(R.id.btn_confirm);
        gv_photo = findViewById(R.id.gv_photo);

        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is not dismissed here; the caller decides what happens after confirm.
                confirmCallBack.onConfirm("");
            }
        });

        findViewById(R.id.img_tipsDialog_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // orderType must be non-null, as equals is called on it. Only "2400" and "2401" set a tip;
        // they differ by one extra sentence, and any other value keeps the layout's text.
        if (orderType.equals("2400")) {
            tv_tip.setText("请联系买家线下线下退款，并保留带有买家信息的退款截图上传到平台；\n\n" +
                    "注意，本订单将扣除平台手续费、配送费等费用，请双方协商承担；\n\n" +
                    "点击结束订单后订单将变为已完成并线下退款状态，为了您不必要的损失，请追回货物再进行操作；");
        }
        if (orderType.equals("2401")) {
            tv_tip.setText("请联系买家线下线下退款，并保留带有买家信息的退款截图上传到平台；\n\n" +
                    "注意，本订单将扣除平台手续费、配送费等费用，请双方协商承担；分销商所得金额业也请您及时追回；\n\n" +
                    "点击结束订单后订单将变为已完成并线下退款状态，为了您不必要的损失，请追回货物再进行操作；");
        }
        // The empty-path item is the initial "add" cell of the grid.
        ImageItem item = new ImageItem();
        item.path = "";
        choosePathList.add(item);

        adapter = new OfflineRefundGridViewAdapter(context,choosePathList);
        gv_photo.setAdapter(adapter);
        gv_photo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Empty-path items are removed before calling the picker, so the list passed in
                // holds only images already chosen.
                if (choosePathList.get(position).path.equals("")) {
                    for (int i = 0; i < choosePathList.size(); i++) {
                        if (choosePathList.get(i).path.equals("")) {
                            choosePathList.remove(i);
                        }
                    }
                    if (fragment != null) {
                        PickImageUtil.chooseFromAlbum(fragment, true, 3, choosePathList);//true是选择照片（false是拍照），3是最多选几张，已选则传递
                    } else {
                        PickImageUtil.chooseFromAlbum(activity, true, 3, choosePathList);//true是选择照片（false是拍照），3是最多选几张，已选则传递
                    }
                } else {
                    //大图预览
                    ArrayList<String> pathList = new ArrayList<>();
                    // Only non-empty paths are collected, and position is passed through unchanged
                    // from the grid.
                    for (ImageItem imageItem : choosePathList) {
                        if (!TextUtils.isEmpty(imageItem.path)) {
                            pathList.add(imageItem.path);
                        } else if (!TextUtils.isEmpty(imageItem.path)) {
                            pathList.add(imageItem.path);
                        }
                    }
                    BrowseImageUtil.browseBigImage(context, pathList, null, position);
                }
            }
        });
        adapter.notifyDataSetChanged();
        bindListener();
    }

    public final void bindListener() {


    }

}
