/*
 * Shows a promoter's QR code image with the promoter's name and phone number, all taken from the
 * bean passed to the constructor. Long-pressing the QR image captures save_layout as a bitmap.
 * Once storage permission is granted, that bitmap is saved through FileUtil, and a toast reports
 * the result.
 */
package com.shop.seller.ui.pop;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.shop.seller.R;
import com.shop.seller.common.http.HttpUtils;
import com.shop.seller.common.utils.FileUtil;
import com.shop.seller.common.utils.ToastUtil;
import com.shop.seller.common.wrapper.BaseDialog;
import com.shop.seller.http.bean.PromotionQrCodeBean;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;

import java.util.List;

public class PromotionQrCodeDialog extends BaseDialog {

    public Context context;
    public ImageView img_qrcode;
    public PromotionQrCodeBean promotionQrCodeBean;
    public LinearLayout save_layout;
    public TextView nameText;
    public TextView phoneText;

    /**
     * The bean is only stored here, and onCreate reads its image, name and phone fields.
     */
    public PromotionQrCodeDialog(Context context,PromotionQrCodeBean promotionQrCodeBean) {
        super(context);
        this.context = context;
        this.promotionQrCodeBean = promotionQrCodeBean;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(true);
        setContentView(R.layout.promotion_dialog_qrceode);
        img_qrcode = (ImageView) findViewById(R.id.img_qrcode);
        // The same default drawable is passed for both image slots given to HttpUtils.loadImage.
        HttpUtils.loadImage(context, promotionQrCodeBean.promoterCodeImg, R.drawable.ic_manage_shop_icon_default, R.drawable.ic_manage_shop_icon_default,img_qrcode);
        save_layout = (LinearLayout) findViewById(R.id.save_layout);
        findViewById(R.id.img_qrcode).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                // Without an image address, nothing is captured or saved, and a toast tells the
                // user there is no image.
                if(TextUtils.isEmpty(promotionQrCodeBean.promoterCodeImg)){
                    ToastUtil.show(context, "暂无图片");
                    return false;
                }
                // The layout is laid out again and its old cache destroyed before a new one is
                // built. Without this, a second long-press could save a stale bitmap.
                save_layout.requestLayout();
                save_layout.destroyDrawingCache();
                save_layout.setDrawingCacheEnabled(true);
                save_layout.buildDrawingCache(true);
                // The permission request finishes later. The save reads save_layout's drawing
                // cache only in the granted callback, and a denial shows a failure toast instead.
                AndPermission.with(context)
                        .runtime()
                        .permission(Permission.Group.STORAGE)
                        .onDenied(new Action<List<String>>() {
                            @Override
                            public void onAction(List<String> data) {
                                ToastUtil.show(context, "获取文件权限失败");
                            }
                        })
                        .onGranted(new Action<List<String>>() {
                            @Override
                            public void onAction(List<String> data) {
                                // The saved bitmap is save_layout as drawn at long-press time, not
                                // the QR image alone.
                                if (FileUtil.INSTANCE.saveImage(getContext(), save_layout.getDrawingCache())) {
                                    ToastUtil.show(context, "保存成功");
                                } else {
                                    ToastUtil.show(context, "保存失败");
                                }

                            }
                        })
                        .start();

                return false;
            }
        });

        // Name and phone are filled in during onCreate, before any long-press can capture the
        // layout.
        nameText = (TextView) findViewById(R.id.name_value_text);
        nameText.setText(promotionQrCodeBean.promoterName);
        phoneText = (TextView) findViewById(R.id.contract_phone_text);
        phoneText.setText(promotionQrCodeBean.promoterPhone);
    }

}
