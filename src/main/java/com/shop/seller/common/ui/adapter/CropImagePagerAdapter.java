/*
 * Supplies a ViewPager with one crop view per image path, each showing that path's image at a
 * shared viewport ratio. The constructor inflates every page view up front, so pages are reused by
 * position rather than built on demand. instantiateItem takes the stored view, sets up its
 * CropView, starts an asynchronous Glide bitmap load and attaches the view, while destroyItem only
 * detaches it. currentImage records the crop view of the page instantiated last.
 */
package com.shop.seller.common.ui.adapter;

import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lyft.android.scissors.CropView;
import com.shop.seller.common.R;
import com.shop.seller.common.ui.activity.CropImageActivity;

import java.util.ArrayList;
import java.util.List;

public class CropImagePagerAdapter extends PagerAdapter {

    public CropImageActivity mContext;
    public List<String> path_list;
    public List<View> itemViewList;
    public float viewportRatio;


    public CropImagePagerAdapter(CropImageActivity context, float viewportRatio, List<String> path_list) {
        mContext = context;
        this.path_list = path_list;
        this.viewportRatio = viewportRatio;
        itemViewList = new ArrayList<>();
        // Positions index path_list and itemViewList together, so both lists must keep the same
        // size for instantiateItem to find a view for every page that getCount reports.
        for (int i = 0; i < path_list.size(); i++) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_crop_image, null);
            itemViewList.add(view);
        }
    }

    @Override
    public int getCount() {
        return path_list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = itemViewList.get(position);
        CropView img_item_cropImage = view.findViewById(R.id.img_item_cropImage);
        // The pager also instantiates neighbouring pages, so this is the page set up last, which
        // is not always the visible one.
        currentImage = img_item_cropImage;
        img_item_cropImage.setViewportRatio(viewportRatio);

        String path = path_list.get(position);
        Glide.with(mContext)
                .asBitmap()
                .load(path)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        img_item_cropImage.setImageBitmap(resource);
                    }
                });
        // The same stored view is added again whenever the page comes back, because destroyItem
        // only removes it from the container.
        container.addView(view);

        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public CropView currentImage;

    public List<String> getPath_list() {
        return path_list;
    }

    public List<View> getItemViewList() {
        return itemViewList;
    }
}
