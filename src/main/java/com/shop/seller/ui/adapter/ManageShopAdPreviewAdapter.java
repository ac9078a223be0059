/*
 * Feeds a ViewPager with one banner page per ADBean. The constructor pre-inflates one page view
 * per entry, and instantiateItem reuses that same view each time its page is created. A page shows
 * a progress bar while the bean's progress is strictly between 0 and 1000, and loads its picture
 * from path when that is set, otherwise from image. Because getItemPosition returns POSITION_NONE,
 * notifyDataSetChanged makes the pager rebuild every page and re-read those bean fields.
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
public class ManageShopAdPreviewAdapter extends PagerAdapter {
    public List<ShopFitUpInfoBean.ADBean> imagePathList;
    public Context mContext;
    public List<View> viewList;


    /**
     * A null list is replaced with an empty one, giving zero pages. viewList is sized to the list
     * as it is at this moment.
     */
    public ManageShopAdPreviewAdapter(Context mContext, List<ShopFitUpInfoBean.ADBean> imagePathList) {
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
        // Pages are matched by identity because instantiateItem returns the page view itself.
        return arg0 == arg1;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View view = viewList.get(position);
        // The same view serves a position every time, so it is detached first if still attached.
        // Adding a view that already has a parent throws IllegalStateException.
        if (container.indexOfChild(view) >= 0) {
            container.removeView(view);
        }
        ShopFitUpInfoBean.ADBean path = imagePathList.get(position);
        ProgressBar seekBar = view.findViewById(R.id.seekBar);
        // Example: progress 500 shows the bar at 500, while 0 or 1000 hides it. INVISIBLE keeps
        // the bar's layout space.
        if (path.progress < 1000 && path.progress > 0) {
            seekBar.setVisibility(View.VISIBLE);
            seekBar.setProgress(path.progress);
        } else {
            seekBar.setVisibility(View.INVISIBLE);
        }

        final ImageView banner_image = view.findViewById(R.id.banner_image);
        // path takes priority over image whenever it is non-empty. Both branches use
        // ic_shop_banner_none as the placeholder.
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
     * Returns the adapter's own list, not a copy, so changes made through it show on the next page
     * rebuild.
     */
    public List<ShopFitUpInfoBean.ADBean> getImagePathList() {
        return imagePathList;
    }
}
