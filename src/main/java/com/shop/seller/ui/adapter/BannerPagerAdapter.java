/*
 * Pages through banner entries as a read-only carousel of rounded images, one inflated
 * item_banner_image view per page. instantiateItem builds and attaches a page and returns the view
 * itself as the page key. isViewFromObject matches by identity, and destroyItem detaches the view
 * again, so the adapter keeps no per-page state.
 */
package com.shop.seller.ui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.shop.seller.R;
import com.shop.seller.http.bean.ManageShopTourBaen;
import com.shop.seller.ui.view.UIUtil;
import com.shop.seller.util.RoundedCornersTransform;

import java.util.List;

public class BannerPagerAdapter extends PagerAdapter {

    public List<ManageShopTourBaen.DecorationComponentListBean.ListBean> list_adapter;

    public Context context;

    public RoundedCornersTransform transform;
    public RequestOptions options;

    public BannerPagerAdapter(List<ManageShopTourBaen.DecorationComponentListBean.ListBean> list_adapter,
                              Context context) {
        this.list_adapter = list_adapter;
        this.context = context;
        // Uses the same corner setup and transparent placeholder as BannerManageAdapter, so
        // carousel and editing list render images alike.
        transform = new RoundedCornersTransform(context, UIUtil.dip2px(context, 7));
        transform.setNeedCorner(true, true, true, true);
        options = new RequestOptions().placeholder(R.color.transparent)
                .transform(transform);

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
        View view = LayoutInflater.from(context).inflate(R.layout.item_banner_image, container, false);

        ImageView mImageView = view.findViewById(R.id.iv_image);

        // An empty image string falls back to the bundled default picture, the same one used for
        // empty slots in the editing list.
        if (!list_adapter.get(position).image.equals("")) {
            Glide.with(context).asBitmap()
                    .load(list_adapter.get(position).image)
                    .apply(options)
                    .into(mImageView);
        } else {
            Glide.with(context).asBitmap()
                    .load(R.drawable.ic_manage_shop_ad_default_image)
                    .apply(options)
                    .into(mImageView);
        }

        // The page must be attached to the container here, because the pager itself only tracks
        // the returned key.
        container.addView(view);
        return view;

    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
