/*
 * Feeds a ViewPager with one carousel page per CarouselImageListBean. The constructor pre-inflates
 * one page view per entry, and instantiateItem rebinds and reattaches that same view whenever the
 * pager asks for its page. Each page shows a progress bar while progress is strictly between 0 and
 * 1000, and loads its picture from path if set, otherwise from image. Since getItemPosition
 * returns POSITION_NONE, every notifyDataSetChanged rebuilds all pages from the current bean
 * values.
 */
package com.shop.seller.ui.adapter;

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

/**
 * 店铺装修 轮播图
 */
public class ManageShopBannerPreviewAdapter extends PagerAdapter {
    public List<ShopFitUpInfoBean.CarouselImageListBean> imagePathList;
    public Context mContext;
    public List<View> viewList;


    /**
     * A null list becomes an empty one, giving zero pages. One view is inflated per entry present
     * at construction.
     */
    public ManageShopBannerPreviewAdapter(Context mContext, List<ShopFitUpInfoBean.CarouselImageListBean> imagePathList) {
        this.mContext = mContext;
        this.imagePathList = imagePathList;
        viewList = new ArrayList<>();
        if (this.imagePathList == null) {
            this.imagePathList = new ArrayList<>();
        }
        for (int i = 0; i < this.imagePathList.size(); i++) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_manage_shop_banner, null);
            viewList.add(view);
        }
    }


    @Override
    public int getCount() {
        return imagePathList.size();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // instantiateItem returns the page view itself, so a page and its key are the same object.
        return arg0 == arg1;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View view = viewList.get(position);
        // The cached view may still sit in the container from an earlier instantiation, and adding
        // a view that already has a parent throws, so it is removed first.
        if (container.indexOfChild(view) >= 0) {
            container.removeView(view);
        }
        ShopFitUpInfoBean.CarouselImageListBean path = imagePathList.get(position);
        ProgressBar seekBar = view.findViewById(R.id.seekBar);
        // Example: progress 250 shows the bar at 250, while 0 or 1000 hides it without freeing its
        // space.
        if (path.progress < 1000 && path.progress > 0) {
            seekBar.setVisibility(View.VISIBLE);
            seekBar.setProgress(path.progress);
        } else {
            seekBar.setVisibility(View.INVISIBLE);
        }

        final ImageView banner_image = view.findViewById(R.id.banner_image);
        // A non-empty path wins over image. Both loads fall back to ic_shop_banner_none.
        if (TextUtils.isEmpty(path.path)) {
            HttpUtils.loadImage(mContext, path.image, R.drawable.ic_shop_banner_none, banner_image);
        } else {
            HttpUtils.loadImage(mContext, path.path, HttpUtils.getRequestOption(R.drawable.ic_shop_banner_none, R.drawable.ic_shop_banner_none, true), banner_image);
        }

        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return view;

    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(viewList.get(position));
    }

    /**
     * Hands out the adapter's own list, so edits to its beans show once the pager rebuilds its
     * pages.
     */
    public List<ShopFitUpInfoBean.CarouselImageListBean> getImagePathList() {
        return imagePathList;
    }
}
