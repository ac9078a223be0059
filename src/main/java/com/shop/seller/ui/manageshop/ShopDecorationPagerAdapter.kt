/*
 * Supplies banner pages to a ViewPager: one ImageView is created up front for each image entry,
 * and unless skipPadding is set, blank views bring the count up to five. Each position always maps
 * to the same ImageView. instantiateItem loads that position's image into it (pages past the image
 * list get an empty URL and the ic_shop_banner_none resource) and returns the view itself as the
 * page key, which isViewFromObject and destroyItem rely on.
 */
package com.shop.seller.ui.manageshop

import android.content.Context
import android.support.v4.view.PagerAdapter
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.shop.seller.R
import com.shop.seller.common.http.HttpUtils
import com.shop.seller.http.bean.ManageShopTourBaen

class ShopDecorationPagerAdapter(private val mContext: Context, imageUrlList: List<ManageShopTourBaen.DecorationComponentListBean.ListBean>?, skipPadding: Boolean) : PagerAdapter() {

    private val imageViewList: MutableList<ImageView> = ArrayList()
    private val imageUrlList: List<ManageShopTourBaen.DecorationComponentListBean.ListBean>

    init {
        // A null list counts as empty, so with skipPadding false it still gives five blank pages.
        this.imageUrlList = imageUrlList ?: ArrayList()
        for (item in this.imageUrlList.indices)
        {
            val imageView = ImageView(mContext)
            imageView.scaleType = ImageView.ScaleType.FIT_XY
            imageViewList.add(imageView)
        }
        // Example: two images give five pages, the last three blank; seven images give seven pages
        // with no padding.
        if (imageViewList.size < 5 && !skipPadding)
        {
            for (item in imageViewList.size until 5)
            {
                val imageView = ImageView(mContext)
                imageView.scaleType = ImageView.ScaleType.FIT_XY
                imageViewList.add(imageView)
            }
        }
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val imageView = imageViewList[position]
        if (container != null)
        {
            // A view that still has a parent can't be added again (addView throws), so a
            // still-attached page view is detached first.
            if (container.indexOfChild(imageView) >= 0)
                container.removeView(imageView)
            val url = if (position >= imageUrlList.size) "" else imageUrlList[position].image
            HttpUtils.loadImage(mContext, url, R.drawable.ic_shop_banner_none, imageView)
            container.addView(imageView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        }
        return imageView
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        if (obj is View && container != null)
            container.removeView(obj)
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        // This comparison works because instantiateItem returns the page's ImageView as its key.
        return view == obj
    }

    override fun getCount(): Int {
        return imageViewList.size
    }
}
