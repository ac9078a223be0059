/*
 * Shows the shop's business license photo and, when present, its other certificate photos.
 * onCreate binds the views and sends one request. The response's "businessLicensesImg" address
 * loads into the main image. "otherCardImg" is split into a list and fed to the nested adapter.
 * Each adapter row inflates one image view and loads its address with the same placeholder
 * drawable as the main image.
 */
package com.shop.seller.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.shop.seller.R;
import com.shop.seller.common.http.HttpCallBack;
import com.shop.seller.common.http.HttpFailedData;
import com.shop.seller.common.http.HttpUtils;
import com.shop.seller.common.utils.XStatusBarHelper;
import com.shop.seller.common.wrapper.BaseActivity;
import com.shop.seller.http.MerchantClientApi;
import com.shop.seller.common.wrapper.BaseAdapterWrapper;

import java.util.Arrays;
import java.util.List;

/**
 * 营业执照自定义照片
 */

public class BusinessLicenseActivity extends BaseActivity {
    public ImageShopAdapter adapter;
    public ImageView img_shop;
    public ListView listView;
    public LinearLayout layout_other;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_license);
        XStatusBarHelper.tintStatusBar(this, getColorFromId(R.color.white), 0);
        XStatusBarHelper.setStatusBarDarkMode(this);

        img_shop = (ImageView) findViewById(R.id.img_shop);
        listView = (ListView) findViewById(R.id.listView);
        layout_other = (LinearLayout) findViewById(R.id.layout_other);
        requestData();
    }

    public final void requestData() {
        MerchantClientApi
                .getHttpInstance()
                .getBusinessLicensesImg()
                .enqueue(new HttpCallBack<JSONObject>(this) {

                    @Override
                    public void onSuccess(JSONObject data, String code, String msg) {
                        data.getString("businessLicensesImg");
                        data.getString("otherCardImg");
                        // The same placeholder drawable is passed twice, and the adapter rows
                        // below build their options the same way.
                        HttpUtils.loadImage(BusinessLicenseActivity.this, data.getString("businessLicensesImg"), HttpUtils.getRequestOption(R.drawable.ic_shop_banner_none,
                                R.drawable.ic_shop_banner_none, true), img_shop);
                        // A missing "otherCardImg" hides the whole other-certificates section.
                        // Otherwise the value is read as comma-separated addresses, so
                        // "a.jpg,b.jpg" gives two rows.
                        if (data.getString("otherCardImg")!= null) {
                            layout_other.setVisibility(View.VISIBLE);
                            String imgList = data.getString("otherCardImg");
                            // Arrays.asList gives a fixed-size list over the split array, so
                            // adding or removing through it throws.
                            List<String> list = Arrays.asList(imgList.split(","));
                            adapter = new ImageShopAdapter(BusinessLicenseActivity.this, list);
                            listView.setAdapter(adapter);
                        } else {
                            layout_other.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFailure(HttpFailedData error) {

                    }
                });
    }


    /**
     * A non-static inner adapter, so rows can pass this activity to the image loader as its
     * context. Each row item is one image address.
     */
    public class ImageShopAdapter extends BaseAdapterWrapper<String, ImageShopAdapter.ImageShopHolder> {

        public ImageShopAdapter(Context context, List<String> data) {
            super(context, data);
        }

        @Override
        public ImageShopHolder createHolder(ViewGroup parent, int viewType) {
            return new ImageShopHolder(LayoutInflater.from(mContext).inflate(R.layout.item_business_license, parent, false));
        }

        @Override
        public void handleItemView(ImageShopHolder holder, String shopBanner, int position) {
            // Loads each row's address into its own image view with the same placeholder as the
            // main license image.
            HttpUtils.loadImage(BusinessLicenseActivity.this, shopBanner, HttpUtils.getRequestOption(R.drawable.ic_shop_banner_none,
                    R.drawable.ic_shop_banner_none, true), holder.img_shop_business);
        }

        public class ImageShopHolder extends BaseAdapterWrapper.BaseHolder {
            public ImageView img_shop_business;

            /**
             * Looks up the row's image view once per inflated row, so handleItemView only loads
             * into it.
             */
            public ImageShopHolder(View itemView) {
                super(itemView);
                img_shop_business = (ImageView) itemView.findViewById(R.id.img_shop_business);
            }
        }
    }
}
