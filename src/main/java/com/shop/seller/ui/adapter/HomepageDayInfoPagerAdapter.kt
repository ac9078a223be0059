/*
 * Pager adapter that inflates one page per DayInfoBean and fills it with visit, payment and goods
 * counts and the day's amount. For user type "8802", page 0 gets a supply-receipts title and
 * background and every later page gets a store-receipts one. Tapping the amount or its title opens
 * AccountFlowActivity. Each page's key object is its inflated view, so isViewFromObject and
 * destroyItem work on that view directly.
 */
package com.shop.seller.ui.adapter

import android.content.Context
import android.content.Intent
import android.support.v4.view.PagerAdapter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.shop.seller.R
import com.shop.seller.common.CommonData
import com.shop.seller.common.utils.Util
import com.shop.seller.http.bean.HomepageSellerShopInfo
import com.shop.seller.ui.activity.AccountFlowActivity

class HomepageDayInfoPagerAdapter(val mContext: Context, private val list_adapter: List<HomepageSellerShopInfo.DayInfoBean>) : PagerAdapter() {
    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        // instantiateItem returns the page view itself as its key, so matching is a plain equality
        // check.
        return view == `object`
    }

    override fun getCount(): Int {
        return list_adapter.size
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {

        val view = LayoutInflater.from(mContext).inflate(R.layout.item_homepage_day_info, container, false)
        // Other user types keep the title and background set in the item layout.
        if ("8802" == CommonData.userType) {
            if (position == 0) {
                view.findViewById<TextView>(R.id.txt_homepage_dayEarnTitle).text = "今日供货收款（元）"
                view.setBackgroundResource(R.drawable.bg_homepage_supplier)
            } else {
                view.findViewById<TextView>(R.id.txt_homepage_dayEarnTitle).text = "今日门店收款（元）"
                view.setBackgroundResource(R.drawable.bg_homepage_shop)
            }
        }
        // get(position) throws for an index outside the list; the ViewPager only asks for
        // positions below getCount.
        val dayInfoBean = list_adapter.get(position)
        view.findViewById<TextView>(R.id.txt_homepage_visitNum).setText(dayInfoBean.lookCount.toString())
        view.findViewById<TextView>(R.id.txt_homepage_payNum).setText(dayInfoBean.orderCount.toString())
        view.findViewById<TextView>(R.id.txt_homepage_sellGoodsNum).setText(dayInfoBean.goodsCount.toString())
        view.findViewById<TextView>(R.id.txt_homepage_dayEarn).setText(Util.formatDecimal(dayInfoBean.daysCost, 2))

        // The page is attached to the container here, before it is returned as its own key.
        container?.addView(view)

        // One listener is shared by the amount and title views; the when on the view id routes
        // both to the account flow screen.
        val onClickListener = object : View.OnClickListener {
            override fun onClick(v: View) {
                when (v.id) {
                    R.id.txt_homepage_dayEarn, R.id.txt_homepage_dayEarnTitle -> mContext.startActivity(Intent(mContext, AccountFlowActivity::class.java))
                }//跳转至账户--明细
            }
        }
        (view.findViewById<View>(R.id.txt_homepage_dayEarn) as TextView).setOnClickListener(onClickListener)
        (view.findViewById<View>(R.id.txt_homepage_dayEarnTitle) as TextView).setOnClickListener(onClickListener)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        // Removes the page only when the key is a View, which holds for every key instantiateItem
        // returns.
        if (`object` != null && `object` is View && container != null) {
            container.removeView(`object`)
        }
    }
}
