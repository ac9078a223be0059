/*
 * Shows the seller's shop card (logo, name, id) and its QR code images, and lets the seller save a
 * poster of the code to storage. onCreate binds the views, wires the save and back clicks, then
 * calls getQRCode, whose success callback fills those views and sets wxaCodeImg. The save click
 * depends on that callback having run: until wxaCodeImg is non-empty it only shows a toast. Saving
 * renders layout_save_code into its drawing cache and writes that bitmap through FileUtil once the
 * storage permission is granted.
 */
package com.shop.seller.ui.pop;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.shop.seller.R;
import com.shop.seller.common.http.HttpCallBack;
import com.shop.seller.common.http.HttpFailedData;
import com.shop.seller.common.http.HttpUtils;
import com.shop.seller.common.ui.view.TagView;
import com.shop.seller.common.utils.FileUtil;
import com.shop.seller.common.utils.SpUtil;
import com.shop.seller.common.utils.ToastUtil;
import com.shop.seller.common.wrapper.BaseDialog;
import com.shop.seller.http.MerchantClientApi;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;

import java.util.List;

public class MineQrCodeDialog extends BaseDialog {
    public Context context;
    public Button btn_shop_qrcode;
    public LinearLayout ll_h5_code;
    /**
     * img_saveCode_code sits inside layout_save_code and receives the same image as img_shop_code,
     * so the saved poster contains the code.
     */
    public ImageView img_shop_code,img_h5_code,img_saveCode_code;//图片
    public ImageView img_shop_icon;
    public TextView tv_shop_name,tv_shop_id;
    public String shopCodeImg;

    public RelativeLayout layout_save_code;
    /**
     * Starts empty so a tap before the request returns is refused by the isEmpty check in the
     * click handler.
     */
    public String wxaCodeImg="";

    public MineQrCodeDialog(Context mContext) {
        super(mContext);
        this.context = mContext;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setCancelable(true);
        // setContentView must come before every findViewById below, or those lookups return null.
        setContentView(R.layout.dialog_mine_qrceode);
        btn_shop_qrcode = (Button) this.findViewById(R.id.btn_shop_qrcode);

        ll_h5_code = (LinearLayout) this.findViewById(R.id.ll_h5_code);
        img_shop_code = (ImageView) this.findViewById(R.id.img_shop_code);
        img_h5_code = (ImageView) this.findViewById(R.id.img_h5_code);
        layout_save_code = (RelativeLayout) this.findViewById(R.id.layout_save_code);
        img_shop_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // wxaCodeImg is only filled by getQRCode's success callback, so this blocks saving
                // while the request is pending or after it failed.
                if(TextUtils.isEmpty(wxaCodeImg)){
                    ToastUtil.show(context,"暂无图片");
                    return;
                }
                TextView tv_poster_shop_name = (TextView) MineQrCodeDialog.this.findViewById(R.id.tv_poster_shop_name);
                TagView tvSellerLevel = (TagView) MineQrCodeDialog.this.findViewById(R.id.tv_poster_seller_level);
                // The poster's level tag and shop name are written just before capture, so the
                // cached bitmap shows current values; the name comes from the stored
                // "sellerShopName" preference, not from the server response.
                tvSellerLevel.setText(context.getString(R.string.place_holder_1) + "合作商家");
                SpUtil spUtil = new SpUtil(context);
                tv_poster_shop_name.setText(spUtil.getString("sellerShopName"));
                layout_save_code.requestLayout();
                // The old cache is destroyed before rebuilding so getDrawingCache returns a bitmap
                // of the layout as it is now rather than an earlier capture.
                layout_save_code.destroyDrawingCache();
                layout_save_code.setDrawingCacheEnabled(true);
                layout_save_code.buildDrawingCache(true);
                //保存图片
                AndPermission.with(context)
                        .runtime()
                        .permission(Permission.Group.STORAGE)
                        .onDenied(new Action<List<String>>() {
                            @Override
                            public void onAction(List<String> data) {
                                ToastUtil.show(context, "获取文件权限失败");
                            }
                        }).onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {
                        // Runs only after the storage permission is granted; the toast reports
                        // FileUtil's boolean result.
                        boolean saveImage = FileUtil.INSTANCE.saveImage(context, layout_save_code.getDrawingCache());
                        if (saveImage){
                            ToastUtil.show(context,"保存成功");
                        }else {
                            ToastUtil.show(context,"保存失败");
                        }
                    }
                }).start();

            }
        });

        img_shop_icon = (ImageView) findViewById(R.id.img_shop_icon);
        tv_shop_name = (TextView) findViewById(R.id.tv_shop_name);
        tv_shop_id = (TextView) findViewById(R.id.tv_shop_id);

        img_saveCode_code = (ImageView) findViewById(R.id.img_saveCode_code);

        // Called after all views are bound because the success callback writes straight into them.
        getQRCode();

        this.findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    /**
     * Fetches shop info through MerchantClientApi and fills the views asynchronously; the response
     * is read by key: shopName, sellerId, logo, wxaCodeImg and shopCodeImg.
     */
    public final void getQRCode() {
        MerchantClientApi.getHttpInstance()
                .getQRCode()
                .enqueue(new HttpCallBack<JSONObject>(this.context) {
                    @Override
                    public void onSuccess(JSONObject data, String code, String msg) {
                        tv_shop_name.setText(data.getString("shopName"));
                        tv_shop_id.setText(data.getString("sellerId"));
                        // The logo is cropped to a circle by Glide's CircleCrop transform.
                        Glide.with(context).load(data.getString("logo"))
                                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                                .into(img_shop_icon);
                        // Storing the URL here is what later enables the save click.
                        wxaCodeImg=data.getString("wxaCodeImg");
                        HttpUtils.loadImage(context, data.getString("wxaCodeImg"),R.drawable.ic_shop_banner_none, img_shop_code);
                        //保存的二维码
                        HttpUtils.loadImage(context, data.getString("wxaCodeImg"),R.drawable.ic_shop_banner_none, img_saveCode_code);
                        shopCodeImg=data.getString("shopCodeImg");
                        HttpUtils.loadImage(context, data.getString("shopCodeImg"),R.drawable.ic_shop_banner_none, img_h5_code);
                        // The second code block starts out in whatever visibility the layout gives
                        // it and is switched to visible only when shopCodeImg is non-null and
                        // non-empty.
                        if (data.getString("shopCodeImg")!=null && !data.getString("shopCodeImg").equals("")){
                            ll_h5_code.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onFailure(HttpFailedData data) {

                    }
                });
    }

}
