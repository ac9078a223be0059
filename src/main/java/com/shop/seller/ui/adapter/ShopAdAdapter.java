/*
 * Feeds a ViewPager with banner pages, one per ad entry, and pads the list to at least five
 * entries. The constructor inflates one page view per entry up front and keeps the views in
 * viewList by position. instantiateItem reuses the stored view, refreshes its progress bar and
 * image from the entry, and attaches it, while destroyItem detaches it. Returning POSITION_NONE
 * from getItemPosition makes the pager rebuild every page after notifyDataSetChanged, so edits to
 * the entries appear.
 */
package com.shop.seller.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.shop.seller.R;
import com.shop.seller.common.http.HttpUtils;
import com.shop.seller.http.bean.ShopFitUpInfoBean;

import java.util.ArrayList;
import java.util.List;

public class ShopAdAdapter extends PagerAdapter {

    public List<ShopFitUpInfoBean.ADBean> imagePathList;
    public Context mContext;
    public List<View> viewList;


    public ShopAdAdapter(Context mContext, List<ShopFitUpInfoBean.ADBean> list, View.OnClickListener onLastVclickListener) {
        this.mContext = mContext;
        imagePathList = list;
        viewList = new ArrayList<View>();

        //不足5张时补空图
        if (imagePathList == null) imagePathList = new ArrayList<>();
        // The padding is appended to the list that was passed in. A caller's list of 2 ads gains 3
        // empty ADBean entries and holds 5 afterwards, while a list of 5 or more is left as is.
        for (int i = imagePathList.size(); i < 5; i++) {
            imagePathList.add(new ShopFitUpInfoBean.ADBean());
        }

        for (int i = 0; i < imagePathList.size(); i++) {
            // Inflated with a null parent, so the page's layout params come from the addView call
            // in instantiateItem. The optional listener is set on every page, including the padded
            // empty ones.
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_manage_shop_banner, null);
            if (onLastVclickListener != null)
                view.setOnClickListener(onLastVclickListener);
            viewList.add(view);
        }
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // Pages are the stored views themselves, so an identity comparison is enough.
        return arg0 == arg1;
    }

    @Override
    public int getCount() {
        return imagePathList.size();
    }

    //返回POSITION_NONE，保证notifyDataSetChanged后轮播图刷新
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(viewList.get(position));
    }

    @SuppressLint("CheckResult")
    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        View view = viewList.get(position);
        // The same view object is reused each time, so it is detached first if it is still a
        // child. ViewGroup.addView throws for a view that already has a parent.
        if (container.indexOfChild(view) >= 0) container.removeView(view);
        ShopFitUpInfoBean.ADBean adBean = imagePathList.get(position);
        ProgressBar progressbar1 = view.findViewById(R.id.progressbar1);
        // The bar shows only for progress strictly between 0 and 1000, for example 500. Values of
        // 0 or less, and 1000 or more, hide it.
        if (adBean.progress < 1000 && adBean.progress > 0) {
            progressbar1.setVisibility(View.VISIBLE);
            progressbar1.setProgress(adBean.progress);
        } else {
            progressbar1.setVisibility(View.INVISIBLE);
        }
        // With an empty path, the image field is loaded with ic_shop_banner_none as the default.
        // Otherwise path is loaded with request options from HttpUtils.getRequestOption that use
        // the same drawable twice and a true flag.
        ImageView iv_banner = (ImageView) view.findViewById(R.id.iv_banner);
        //有本地图片路径时优先展示本地图片
        if (TextUtils.isEmpty(adBean.path))
            HttpUtils.loadImage(mContext, adBean.image, R.drawable.ic_shop_banner_none, iv_banner);
        else
            HttpUtils.loadImage(mContext, adBean.path, HttpUtils.getRequestOption(R.drawable.ic_shop_banner_none, R.drawable.ic_shop_banner_none, true), iv_banner);

        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }


    /**
     * Returns the same list the adapter reads, padding entries included.
     */
    public List<ShopFitUpInfoBean.ADBean> getImagePathList() {
        return imagePathList;
    }
}
