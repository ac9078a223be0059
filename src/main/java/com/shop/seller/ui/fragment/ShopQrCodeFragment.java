/*
 * Shows the seller's shop card with two code images and opens a share popup. onCreateView finds
 * every view, wires the share button and then calls getQRCode, whose callback fills the name, id,
 * round logo and both images from one JSON response. The popup dims the host window while open,
 * and its dismiss listener restores full opacity, so the two alpha writes must stay paired.
 */
package com.shop.seller.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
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
import com.shop.seller.http.MerchantClientApi;
import com.shop.seller.ui.pop.ShareShopPop;
import com.shop.seller.common.wrapper.BaseFragment;

@SuppressLint("ValidFragment")
public class ShopQrCodeFragment extends BaseFragment {

    public Button btn_shop_qrcode;
    public RelativeLayout layout_save_code;
    public ImageView img_shop_code,img_h5_code;
    public ImageView img_shop_icon;
    public TextView tv_shop_name,tv_shop_id;
    public LinearLayout ll_h5_code;
    /**
     * Image URLs from the last successful getQRCode response; null until that response arrives,
     * overwritten by each later success.
     */
    public String wxaCodeImg,shopCodeImg;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_shop_qrcode,container,false);
        btn_shop_qrcode=(Button) view.findViewById(R.id.btn_shop_qrcode);
        ll_h5_code=(LinearLayout) view.findViewById(R.id.ll_h5_code);
        img_shop_code=(ImageView) view.findViewById(R.id.img_shop_code);
        img_h5_code=(ImageView) view.findViewById(R.id.img_h5_code);
        layout_save_code=(RelativeLayout) view.findViewById(R.id.layout_save_code);
        img_shop_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        img_shop_icon=(ImageView) view.findViewById(R.id.img_shop_icon);
        tv_shop_name=(TextView) view.findViewById(R.id.tv_shop_name);
        tv_shop_id=(TextView) view.findViewById(R.id.tv_shop_id);
        view.findViewById(R.id.btn_shop_qrcode).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new popup is built on every tap and anchored to the share button at the bottom
                // of the screen with no offset.
                ShareShopPop shareShopPop=new ShareShopPop(getActivity());
                shareShopPop.showAtLocation(btn_shop_qrcode, Gravity.BOTTOM, 0, 0);
                // Registered right after the popup is shown; however the popup closes, this puts
                // alpha back to 1 so the window does not stay dimmed at 0.7.
                shareShopPop.setOnDismissListener(new PopupWindow.OnDismissListener() {

                    @Override
                    public void onDismiss() {
                        WindowManager.LayoutParams lp =getActivity(). getWindow().getAttributes();
                        lp.alpha = 1f;
                        getActivity().getWindow().setAttributes(lp);
                    }
                });
                // Dims the whole activity window behind the popup.
                WindowManager.LayoutParams lp =getActivity(). getWindow().getAttributes();
                //0.0-1.0
                lp.alpha =0.7f;
                getActivity(). getWindow().setAttributes(lp);
            }
        });
        // The request is sent only after every view field above is assigned, because its callback
        // writes straight into those views.
        getQRCode();
        return view;
    }
    /**
     * 该店铺商家二维码
     */
    public final void getQRCode(){
        // Goes through the shared MerchantClientApi instance; the result arrives later in the
        // callback below rather than being returned here.
        MerchantClientApi.getHttpInstance().getQRCode()
                .enqueue(new HttpCallBack<JSONObject>(getActivity()) {
                    @Override
                    public void onSuccess(JSONObject data, String alertMsg, String returnMsg) {
                        tv_shop_name.setText(data.getString("shopName"));
                        tv_shop_id.setText(data.getString("sellerId"));
                        // Glide loads the logo URL with a CircleCrop transform, so img_shop_icon
                        // shows it cropped to a circle.
                        Glide.with(getActivity()).load(data.getString("logo")).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(img_shop_icon);
                        // wxaCodeImg feeds img_shop_code and shopCodeImg feeds img_h5_code; both
                        // loads pass ic_shop_banner_none as the drawable argument.
                        wxaCodeImg=data.getString("wxaCodeImg");
                        HttpUtils.loadImage(getActivity(),data.getString("wxaCodeImg"),R.drawable.ic_shop_banner_none,img_shop_code);
                        shopCodeImg=data.getString("shopCodeImg");
                        HttpUtils.loadImage(getActivity(),data.getString("shopCodeImg"),R.drawable.ic_shop_banner_none,img_h5_code);
                        // ll_h5_code is made visible only when shopCodeImg is neither null nor
                        // empty; nothing here hides it, so for "" or null it keeps whatever
                        // visibility the layout gave it.
                        if(data.getString("shopCodeImg")!=null&&!data.getString("shopCodeImg").equals("")) {
                            ll_h5_code.setVisibility(View.VISIBLE);
                        }
                    }
                    @Override
                    public void onFailure(HttpFailedData errorData) {
                    }
                });
    }
}
