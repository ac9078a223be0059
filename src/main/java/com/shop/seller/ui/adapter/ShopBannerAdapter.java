/*
 * Shows the shop's carousel banners in a ViewPager, with at least five pages. The constructor pads
 * the list with blank beans and inflates one fixed page view per entry. instantiateItem rebinds
 * the view for that position each time the pager asks for it: it sets a progress bar from the
 * bean's progress and loads either its path or its image. destroyItem only detaches that same
 * view, so the views are reused for the whole life of the adapter.
 */
package com.shop.seller.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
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
 * @PackagePath: com.shop.seller.ui.adapter
 * @Description: 商家信息店招轮播
 */
public class ShopBannerAdapter extends PagerAdapter {

    /**
     * Used only for image loading in instantiateItem.
     */
    public Context mContext;
    /**
     * Backs getCount; each entry feeds the page at the same index in viewList.
     */
    public List<ShopFitUpInfoBean.CarouselImageListBean> imagePathList;
    /**
     * Filled once in the constructor, one view per list entry. Callers may edit entries through
     * getImagePathList but must not change the list size, because no views are added later.
     */
    public List<View> viewList;

    public ShopBannerAdapter(Context context,
            List<ShopFitUpInfoBean.CarouselImageListBean> imagePathList,
            View.OnClickListener clickListener) {
        this.mContext = context;
        this.imagePathList = imagePathList;
        this.viewList = new ArrayList<>();
        // A null list becomes an empty one, which the padding below then fills with five blank
        // pages.
        if(this.imagePathList == null) {
            this.imagePathList = new ArrayList<>();
        }
        // Pads the given list in place, so the caller's own list grows too. For example, 2 entries
        // get 3 blank beans appended and the count becomes 5; 7 entries are left as they are.
        for(int i=this.imagePathList.size(); i<5; i++) {
            this.imagePathList.add(new ShopFitUpInfoBean.CarouselImageListBean());
        }
        // Views are inflated without a parent because the pager attaches them itself in
        // instantiateItem.
        for (int i = 0; i < this.imagePathList.size(); i++) {
            View view = LayoutInflater.from(context).inflate(
                    R.layout.item_manage_shop_banner, null);
            if(clickListener !=null) {
                view.setOnClickListener(clickListener);
            }
            viewList.add(view);
        }
    }

    /**
     * Returning POSITION_NONE makes the pager rebuild every page on notifyDataSetChanged, so new
     * progress values or images show up on pages already on screen.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    public List<ShopFitUpInfoBean.CarouselImageListBean> getImagePathList() {
        return imagePathList;
    }

    @Override
    public int getCount() {
        return imagePathList.size();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = viewList.get(position);
        // The same view object is handed out again for this position, so it is detached first;
        // adding a view that still has a parent would throw.
        if(container.indexOfChild(view)>=0){
            container.removeView(view);
        }
        ShopFitUpInfoBean.CarouselImageListBean imagePath = imagePathList.get(position);
        ProgressBar progressBar = view.findViewById(R.id.progress_tip);
        // The bar shows only for values strictly between 0 and 1000. For example, 450 shows it at
        // 450, while 0 or 1000 hide it; INVISIBLE keeps its layout space.
        if(imagePath.progress <1000 && imagePath.progress>0) {
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setProgress(imagePath.progress);
        } else {
            progressBar.setVisibility(View.INVISIBLE);
        }
        ImageView imageView = view.findViewById(R.id.img_shop_icon);
        // An empty path falls back to the bean's image field with a plain placeholder; otherwise
        // path is loaded with the request options built from the same drawable.
        if(TextUtils.isEmpty(imagePath.path)) {
            HttpUtils.loadImage(mContext, imagePath.image, R.drawable.ic_shop_banner_none, imageView);
        } else {
            HttpUtils.loadImage(mContext, imagePath.path,
                    HttpUtils.getRequestOption(R.drawable.ic_shop_banner_none,
                            R.drawable.ic_shop_banner_none, true), imageView);
        }
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position,
            @NonNull Object object) {
        // Removes the view kept for this position, which is the same object instantiateItem
        // returned.
        container.removeView(viewList.get(position));
    }
}
