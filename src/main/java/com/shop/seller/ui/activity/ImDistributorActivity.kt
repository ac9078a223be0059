/*
 * Hosts a two-page ViewPager of supplier lists: MySupplierFragment at index 0 and
 * NearSupplierFragment at index 1, with their titles stored in the same order in list_title. Each
 * page selection sets the chosen fragment's page to 1 and reloads it. It then recolours the two
 * tab labels and shows only the active tab's underline. The tab rows restyle themselves and then
 * move the pager, so swiping and tapping both end with the same styling. The other buttons close
 * the screen, open the collected suppliers, open the distribution explanation or start adding
 * distribution goods.
 */
package com.shop.seller.ui.activity

import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.shop.seller.R
import com.shop.seller.common.http.HttpUtils
import com.shop.seller.common.ui.activity.GeneralWebViewActivity
import com.shop.seller.common.utils.XStatusBarHelper
import com.shop.seller.common.wrapper.BaseActivity
import com.shop.seller.goods.ui.activity.AddDistributionGoodsActivity
import com.shop.seller.ui.adapter.OrderListFragmentAdapter
import com.shop.seller.ui.fragment.MySupplierFragment
import com.shop.seller.ui.fragment.NearSupplierFragment

/**
 * IM分销商家界面
 */
class ImDistributorActivity : BaseActivity(), View.OnClickListener {
    /**
     * Filled in init, which onCreate calls once; a second call would append the titles again.
     */
    val list_title = ArrayList<String>()
    /**
     * The order of entries must match list_title and the index checks in onPageSelected.
     */
    lateinit var list_fragment: MutableList<Fragment>
    lateinit var fadapter: OrderListFragmentAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_im_distributor)
        // The status bar is set up before init wires the views.
        XStatusBarHelper.tintStatusBar(this, getColorFromId(R.color.white), 0F);
        XStatusBarHelper.setStatusBarDarkMode(this);
        init()
    }

    fun init() {
        findViewById<View>(R.id.flipping_back).setOnClickListener { finish() }
        // Routed through onClick, which this class implements; every other listener here is a
        // lambda.
        findViewById<View>(R.id.tv_add).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_mycollection).setOnClickListener { startActivity(Intent(this@ImDistributorActivity, CollectionSupplierActivity::class.java)) }
        // Passes a link key, a page title and GeneralWebViewActivity to HttpUtils.getUrlLink.
        findViewById<View>(R.id.iv_explain).setOnClickListener { HttpUtils.getUrlLink(this@ImDistributorActivity, "distributionExplain", "分销说明", null, GeneralWebViewActivity::class.java) }
        list_title.add("我的供货商")
        list_title.add("附近商家")
        list_fragment = ArrayList<Fragment>()
        val fragment1 = MySupplierFragment()
        val fragment2 = NearSupplierFragment()
        list_fragment.add(fragment1)
        list_fragment.add(fragment2)
        fadapter = OrderListFragmentAdapter(supportFragmentManager, list_fragment, list_title)
        val viewPager = findViewById<ViewPager>(R.id.viewpager)
        viewPager.adapter = fadapter
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(arg0: Int) {

            }

            override fun onPageScrolled(arg0: Int, arg1: Float, arg2: Int) {

            }

            // Fires for swipes and for setCurrentItem calls from the tab rows. Every index other
            // than 0 is treated as the near-supplier page, so adding a third fragment of another
            // type would fail the cast in the else branch.
            override fun onPageSelected(index: Int) {
                val MySupplierFragment: Fragment?
                val NearSupplierFragment: Fragment?
                if (index == 0) {
                    //切换到我的供货商页面
                    MySupplierFragment = list_fragment[viewPager.currentItem] as MySupplierFragment
                    if (MySupplierFragment != null) {
                        val MySupplierFragment1 = list_fragment.get(index) as MySupplierFragment
                        // Setting page back to 1 before loadData(true) makes each activation start
                        // again from page 1. For example, after paging down to page 3 of my
                        // suppliers and switching away and back, the list asks for page 1 again.
                        MySupplierFragment1.page = 1
                        MySupplierFragment1.loadData(true);
                    }
                    findViewById<TextView>(R.id.tv_my).setTextColor(resources.getColor(R.color.theme_color))
                    findViewById<TextView>(R.id.tv_near).setTextColor(resources.getColor(R.color.main_font))
                    findViewById<View>(R.id.line_my).setVisibility(View.VISIBLE)
                    findViewById<View>(R.id.line_near).setVisibility(View.INVISIBLE)
                } else {
                    //切换到附近商家页面
                    NearSupplierFragment = list_fragment[viewPager.currentItem] as NearSupplierFragment
                    if (NearSupplierFragment != null) {
                        val NearSupplierFragment1 = list_fragment.get(index) as NearSupplierFragment
                        NearSupplierFragment1.page = 1
                        NearSupplierFragment1.loadData(true);
                    }
                    findViewById<TextView>(R.id.tv_my).setTextColor(resources.getColor(R.color.main_font))
                    findViewById<TextView>(R.id.tv_near).setTextColor(resources.getColor(R.color.theme_blue))
                    findViewById<View>(R.id.line_my).setVisibility(View.INVISIBLE)
                    findViewById<View>(R.id.line_near).setVisibility(View.VISIBLE)
                }
            }
        })
        // Styles the tabs at once, then moves the pager. ViewPager reports onPageSelected only
        // when the page changes, so tapping the other tab restyles the tabs and reloads its
        // fragment. Tapping the tab already shown only reapplies the same styling and triggers no
        // reload.
        findViewById<LinearLayout>(R.id.ll_my).setOnClickListener {
            findViewById<TextView>(R.id.tv_my).setTextColor(resources.getColor(R.color.theme_color))
            findViewById<TextView>(R.id.tv_near).setTextColor(resources.getColor(R.color.main_font))
            findViewById<View>(R.id.line_my).setVisibility(View.VISIBLE)
            findViewById<View>(R.id.line_near).setVisibility(View.INVISIBLE)
            viewPager.setCurrentItem(0)
        }
        // Mirrors the other tab row for index 1, using theme_blue for the active label, the same
        // colour onPageSelected applies.
        findViewById<LinearLayout>(R.id.ll_near).setOnClickListener {
            findViewById<TextView>(R.id.tv_my).setTextColor(resources.getColor(R.color.main_font))
            findViewById<TextView>(R.id.tv_near).setTextColor(resources.getColor(R.color.theme_blue))
            findViewById<View>(R.id.line_my).setVisibility(View.INVISIBLE)
            findViewById<View>(R.id.line_near).setVisibility(View.VISIBLE)
            viewPager.setCurrentItem(1)
        }
    }

    /**
     * Only tv_add is registered with this listener; any other id matches no branch and does
     * nothing.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_add -> startActivity(Intent(this, AddDistributionGoodsActivity::class.java))
        }
    }

}
