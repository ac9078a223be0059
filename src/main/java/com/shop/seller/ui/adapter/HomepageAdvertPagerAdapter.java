/*
 * Supplies ViewPager pages that each show one advert image stretched to fill the pager.
 * instantiateItem builds a new ImageView for the page and adds it to the container. The same view
 * is returned as the page key, which is why isViewFromObject compares by identity and destroyItem
 * removes that object.
 */
package com.shop.seller.ui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.shop.seller.R;
import com.shop.seller.common.bean.AdverBean;
import com.shop.seller.common.http.HttpUtils;

import java.util.List;

public class HomepageAdvertPagerAdapter extends PagerAdapter {

    public Context mContext;
    public List<AdverBean> list_adapter;

    /**
     * The list is not null-checked, so it must be non-null before the pager calls getCount.
     */
    public HomepageAdvertPagerAdapter(Context mContext, List<AdverBean> list_adapter) {
        this.mContext = mContext;
        this.list_adapter = list_adapter;
    }

    @Override
    public int getCount() {
        return list_adapter.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        AdverBean adverBean = list_adapter.get(position);
        ImageView imageView = new ImageView(mContext);
        // FIT_XY fills the page in both directions without keeping the image's aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        HttpUtils.loadImage(mContext, adverBean.imageAddress, R.drawable.ic_manage_shop_icon_default, imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

}
