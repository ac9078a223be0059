/*
 * Shows a full-window pager of advert images with a page indicator and a close button. The
 * constructor filters the incoming adverts against per-advert view and click counts stored through
 * CommonSpUtil. onCreate counts a view for every page that is shown, and the adapter counts clicks
 * and opens the advert's link in a web view. show() does nothing when the filter left no adverts,
 * so a caller can call it unconditionally.
 */
package com.shop.seller.ui.pop

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.view.PagerAdapter
import android.support.v4.view.ViewPager
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.shop.seller.R
import com.shop.seller.common.bean.AdverBean
import com.shop.seller.common.http.HttpUtils
import com.shop.seller.common.ui.activity.GeneralWebViewActivity
import com.shop.seller.common.utils.CommonSpUtil
import com.shop.seller.common.utils.Util
import com.shop.seller.common.wrapper.BaseDialog
import com.shop.seller.ui.view.PagerIndicator

class AdverDialog(context: Context, streamAdList: List<AdverBean>?) : BaseDialog(context) {

    /**
     * Adverts that passed the limit filter. The pager, the indicator and all counters index into
     * this list.
     */
    private val adList = ArrayList<AdverBean>()

    init {
        if (!Util.isListEmpty(streamAdList)) {
            // Narrows streamAdList to non-null for the loop below.
            if (streamAdList == null) {
                throw NullPointerException()
            }

            // Ads without an id are always shown; others only until their view or click limit is reached
            for (adBean in streamAdList) {
                if (TextUtils.isEmpty(adBean.id)) {
                    adList.add(adBean)
                } else {
                    val spUtil = CommonSpUtil(context)
                    var flag = true
                    // Counters are keyed by advert id and default to 0. For example, id 12 uses
                    // "12_look" and "12_click".
                    val lookSpKey = String.format("%s_look", adBean.id)
                    val lookCount = spUtil.getInt(lookSpKey, 0)
                    val clickSpKey = String.format("%s_click", adBean.id)
                    val clickCount = spUtil.getInt(clickSpKey, 0)
                    // A blank limit means no limit, and a non-numeric limit makes parseInt throw.
                    // Example: displayNum "3" with lookCount 3 hides the advert.
                    if (!TextUtils.isEmpty(adBean.displayNum) && lookCount >= Integer.parseInt(adBean.displayNum)) {
                        flag = false
                    }
                    if (!TextUtils.isEmpty(adBean.touchNum) && clickCount >= Integer.parseInt(adBean.touchNum)) {
                        flag = false
                    }
                    if (flag) {
                        adList.add(adBean)
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_ad)
        setFullWindow()

        // Keeps every page alive so pages are not recreated while swiping. The whole block is
        // skipped for an empty list, which show() never displays.
        if (!Util.isListEmpty(adList)) {
             (findViewById<View>(R.id.pager_dialog_ad) as ViewPager).offscreenPageLimit = adList.size
            (findViewById<View>(R.id.pager_dialog_ad) as ViewPager).adapter = AdPagerAdapter()

            // The first page appears without a page change, so its view is counted here. Later
            // pages are counted in onPageSelected.
            val adBean = adList[0]
            if (!TextUtils.isEmpty(adBean.id)) {
                val spUtil = CommonSpUtil(context)
                var lookCount = spUtil.getInt(String.format("%s_look", adBean.id), 0)
                spUtil.saveData(String.format("%s_look", adBean.id), ++lookCount)
            }
            (findViewById<View>(R.id.indicator_adDialog_pager) as PagerIndicator).setViewPager(findViewById<View>(R.id
                .pager_dialog_ad) as ViewPager?)
            (findViewById<View>(R.id.indicator_adDialog_pager) as PagerIndicator).setOnPageChangeListener(object :
                ViewPager.OnPageChangeListener {
                override fun onPageScrolled(
                    p0: Int,
                    p1: Float,
                    p2: Int
                ) {
                }

                override fun onPageSelected(position: Int) {
                    // Each selection adds one view, so swiping back to a page counts it again: a
                    // look count of 2 becomes 3.
                    val bean = adList[position]
                    if (!TextUtils.isEmpty(bean.id)) {
                        val spUtil = CommonSpUtil(context)
                        var lookCount = spUtil.getInt(String.format("%s_look", bean.id), 0)
                        spUtil.saveData(String.format("%s_look", bean.id), ++lookCount)
                    }
                }

                override fun onPageScrollStateChanged(p0: Int) {
                }

            })
            findViewById<View>(R.id.btn_adDialog_close).setOnClickListener {
                this.dismiss()
            }
        }
    }

    override fun show() {
        // Suppresses the dialog when every advert was filtered out or none were given.
        if (!Util.isListEmpty(adList)) {
            super.show()
        }
    }

    override fun dismiss() {
        // Pages are removed before dismissing. Any exception here is ignored, so super.dismiss()
        // still runs.
        try {
            (findViewById<View>(R.id.pager_dialog_ad) as ViewPager).removeAllViews()
        } catch (e: Exception) {

        }
        super.dismiss()
    }

    inner class AdPagerAdapter : PagerAdapter() {
        /**
         * Each page is a plain ImageView, and that view is also the object returned, which matches
         * the identity check in isViewFromObject.
         */
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val bean = adList[position]
            val mView = ImageView(context)
            mView.scaleType = ImageView.ScaleType.FIT_XY
            mView.setOnClickListener {
                // A click does anything only when touchFlag is "1".
                if ("1" == bean.touchFlag) {
                    if (bean.id != null) {
                        val spUtil = CommonSpUtil(context)
                        // The click is counted before the link check, so a click on an advert
                        // without a link still counts toward touchNum.
                        var clickCount = spUtil.getInt(String.format("%s_click", bean.id), 0)
                        spUtil.saveData(String.format("%s_click", bean.id), ++clickCount)
                    }
                    val clickUrl = bean.connectAddress
                    if (TextUtils.isEmpty(clickUrl)) {
                        return@setOnClickListener
                    }

                    val mIntent = Intent(context, GeneralWebViewActivity::class.java)
                    mIntent.putExtra("title", bean.description)
                    mIntent.putExtra("url", bean.connectAddress)
                    context.startActivity(mIntent)
                }
            }
            container?.addView(mView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            // Loads the image into the view that was just added to the pager, passing a default
            // drawable.
            HttpUtils.loadImage(context, bean.imageAddress, R.drawable.ic_manage_shop_ad_default_image, mView)
            return mView
        }

        override fun destroyItem(
            container: ViewGroup,
            position: Int,
            objectNormal: Any
        ) {
            if (container != null && objectNormal != null) {
                // Removes the ImageView that instantiateItem returned for this position.
                val view = objectNormal as View
                container.removeView(view)
            }
        }

        override fun isViewFromObject(
            view: View,
            objectNormal: Any
        ): Boolean {
            return view == objectNormal
        }

        override fun getCount(): Int {
            return adList.size
        }
    }
}
