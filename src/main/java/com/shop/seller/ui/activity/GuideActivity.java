/*
 * Shows a fixed run of three full-screen guide images in a ViewPager. Tapping an image moves to
 * the next page. Tapping the last one saves a "guide seen" flag through SpUtil and starts
 * MainActivity. The adapter creates an ImageView for each page when needed and removes it again in
 * destroyItem.
 */
package com.shop.seller.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.shop.seller.R;
import com.shop.seller.common.utils.SpUtil;
import com.shop.seller.common.wrapper.BaseActivity;

/**
 * 轮播页
 */

public class GuideActivity extends BaseActivity {
    public ViewPager viewPager;
    /**
     * Drawable for each page, indexed by pager position in instantiateItem.
     */
    public int[] imageArr = {R.drawable.guide_1,R.drawable.guide_2,R.drawable.guide_3};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        viewPager = (ViewPager)findViewById(R.id.view_pager);
        MyViewPagerDemoAdapter adapter = new MyViewPagerDemoAdapter(this, imageArr);
        viewPager.setAdapter(adapter);
    }
    public class MyViewPagerDemoAdapter extends PagerAdapter {
        public Context mContext;
        public int[] mImageArr;


        public MyViewPagerDemoAdapter(Context c, int[] arr) {
            mContext = c;
            mImageArr = arr;
        }
        @Override
        public int getCount() {
            // Fixed at three rather than read from mImageArr, which matches the three drawables
            // and the click rule that treats position 2 as the last page.
            return 3;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the ImageView itself as the page key, so an identity check
            // is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ImageView image = new ImageView(mContext);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Example: a tap on page 0 shows page 1, and a tap on page 1 shows page 2. A
                    // tap on page 2 falls to the else branch.
                    if(position<2){
                        viewPager.setCurrentItem(position+1);
                    }else{
                        // Stores the string "true", not a boolean, under GROUP_GUIDE before
                        // leaving the guide.
                        new SpUtil(GuideActivity.this).saveData("GROUP_GUIDE","true");
                        Intent intent = new Intent(GuideActivity.this, MainActivity.class);
                        startActivity(intent);
                    }
                }
            });
            // Glide loads the drawable into the view asynchronously, so the view can be added to
            // the container before the image appears.
            Glide.with(mContext).load(mImageArr[position]).into(image);
            // The pager needs the page attached here. destroyItem later removes this same object.
            container.addView(image);
            return image;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
