/*
 * Full-screen gallery that pages through image URLs from the launch intent, starting at the given
 * index. When BrowseImageUtil.photoInfos holds thumbnail positions, a single PhotoView first zooms
 * out from the thumbnail at that index, and the pager takes over after 350 ms. In that case,
 * tapping a page zooms back to its thumbnail and fades the background before finishing with no
 * window transition. Without those positions the pager appears at once and a tap simply finishes.
 * A page-change listener keeps the index label in step with the current page.
 */
package com.shop.seller.common.ui.activity;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.shop.seller.common.R;
import com.shop.seller.common.http.HttpUtils;
import com.shop.seller.common.ui.view.photoview.Info;
import com.shop.seller.common.ui.view.photoview.PhotoView;
import com.shop.seller.common.utils.BrowseImageUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片浏览
 */
public class PhotoBrowseActivity extends Activity {
    public TextView txt_browseImg_index;
    public ViewPager pager_browseImg;
    public View bg_photoBrowse;
    public ArrayList<String> imgUrlList;

    /**
     * Background fade-in lasting 300 ms, started at the end of onCreate.
     */
    public AlphaAnimation in = new AlphaAnimation(0, 1);
    public Handler handler = new Handler();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_browse);

        final PhotoView photoView_browseImg = findViewById(R.id.photoView_browseImg);

        txt_browseImg_index = findViewById(R.id.txt_browseImg_index);
        pager_browseImg = findViewById(R.id.pager_browseImg);

        in.setDuration(300);
        Intent intent = getIntent();
        imgUrlList = intent.getStringArrayListExtra("imgUrlList");
        initView();
        bindListener();

        // The label is 1-based: index 2 in a list of 5 shows 3/5.
        int index = intent.getIntExtra("index", 0);
        pager_browseImg.setCurrentItem(index);
        txt_browseImg_index.setText(String.format("%s/%s",
                String.valueOf(pager_browseImg.getCurrentItem() + 1),
                String.valueOf(imgUrlList.size())));

        List<Info> photoInfos = BrowseImageUtil.photoInfos;
        // photoInfos and imgUrlList are read with the same index, pairing each URL with the
        // thumbnail at that position.
        if (photoInfos != null && photoInfos.size() > 0) {
            HttpUtils.loadImage(this, imgUrlList.get(index), R.drawable.ic_manage_shop_icon_default, photoView_browseImg);
            photoView_browseImg.animaFrom(BrowseImageUtil.photoInfos.get(index));
            photoView_browseImg.setScaleType(ImageView.ScaleType.FIT_CENTER);
            photoView_browseImg.setAnimaDuring(300);
            // The opening zoom lasts 300 ms, so swapping to the pager at 350 ms lets it finish
            // before the overlay is hidden.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    pager_browseImg.setVisibility(View.VISIBLE);
                    photoView_browseImg.setVisibility(View.GONE);
                }
            }, 350);
        } else {
            pager_browseImg.setVisibility(View.VISIBLE);
            photoView_browseImg.setVisibility(View.GONE);
        }


        // Found here, before any page can be tapped, because the tap handler fades and hides it.
        bg_photoBrowse = findViewById(R.id.bg_photoBrowse);
        bg_photoBrowse.startAnimation(in);

    }


    /**
     * 初始化
     */
    public final void initView() {
        // Keeps up to 10 pages on each side of the current one alive, so nearby images are not
        // rebuilt while swiping.
        pager_browseImg.setOffscreenPageLimit(10);
        pager_browseImg.setAdapter(new PagerAdapter() {

            @Override
            public int getCount() {
                return imgUrlList.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                // Each page gets a fresh zoom-enabled PhotoView that loads the URL at its
                // position, with the default shop icon as placeholder.
                final PhotoView photoView = new PhotoView(PhotoBrowseActivity.this);
                photoView.enable();  //开启
                photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                photoView.setAnimaDuring(350);
                HttpUtils.loadImage(PhotoBrowseActivity.this, imgUrlList.get(position), R.drawable.ic_manage_shop_icon_default, photoView);//加载指定位置的图片
                container.addView(photoView);

                photoView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        List<Info> photoInfos = BrowseImageUtil.photoInfos;
                        if (photoInfos != null && photoInfos.size() > 0) {
                            // Zooms back to the thumbnail of the page being viewed, which may
                            // differ from the one first tapped. The 340 ms fade runs alongside the
                            // zoom, and overridePendingTransition(0, 0) suppresses the window
                            // animation so the zoom is the only exit effect.
                            photoView.animaTo(BrowseImageUtil.photoInfos.get(position), new Runnable() {
                                @Override
                                public void run() {
                                    pager_browseImg.setVisibility(View.GONE);
                                    bg_photoBrowse.setVisibility(View.GONE);
                                    finish();
                                    overridePendingTransition(0, 0);
                                }
                            });
                            ObjectAnimator out = ObjectAnimator.ofFloat(bg_photoBrowse, "alpha", 1f, 0f);
                            out.setDuration(340);
                            out.start();
                        } else {
                            finish();
                        }
                    }
                });
                return photoView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Each page object is its own view, so it is removed directly, and
                // isViewFromObject compares by identity.
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        });
    }

    public final void bindListener() {
        pager_browseImg.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Uses getCurrentItem, which already points at the newly selected page here, and
                // shows it 1-based.
                txt_browseImg_index.setText(String.format("%s/%s", String.valueOf(pager_browseImg.getCurrentItem() + 1), String.valueOf(imgUrlList.size())));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
}
