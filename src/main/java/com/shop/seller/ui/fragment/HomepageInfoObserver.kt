/*
 * Renders the seller homepage each time the observed shop info changes. A non-null value is kept
 * on the fragment, and its flags are saved to preferences and CommonData. Then the fragment's
 * views are filled: title, identity switch, statistics pager, notice ticker, menu, progress and
 * status banners. It reads and writes fragment fields (data, autoPlayFlag, messageAnimator,
 * handler) and calls its helpers. Every lookup goes through view!!, so it must only run while the
 * fragment has a view.
 */
package com.shop.seller.ui.fragment

import android.arch.lifecycle.Observer
import android.os.Message
import android.support.v4.view.ViewPager
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.ViewAnimator

import com.shop.seller.R
import com.shop.seller.common.CommonData
import com.shop.seller.common.ui.view.TagView
import com.shop.seller.common.utils.SpUtil
import com.shop.seller.http.bean.HomepageSellerShopInfo
import com.shop.seller.ui.adapter.HomepageDayInfoPagerAdapter
import com.shop.seller.ui.view.PagerIndicator

class HomepageInfoObserver<T:Any?>(val fragment:HomepageFragment) : Observer<HomepageSellerShopInfo> {

    override fun onChanged(data:HomepageSellerShopInfo?) {
        // A null update is ignored, leaving the previous screen and fragment.data as they were.
        if (data == null) {
            return
        }

        fragment.data = data

        val context = fragment.context
        val spUtil = SpUtil(context)
        // Every update overwrites these keys, including "ut", which ChangeIdentityCallback also
        // writes.
        spUtil.saveData("sai", data.cityId)
        spUtil.saveData("ut", data.mainRole)
        spUtil.saveData("gsf", data.groupSupplierFlag)
        spUtil.saveData("ltf", data.lintaoFlag)
        spUtil.saveData("gcf", data.groupHeadFlag)
        spUtil.saveData("sghf", data.showGroupHeadFlag)
        spUtil.saveData("sgsf", data.showGroupSupplierFlag)
        // 经销商标识
        spUtil.saveData("shopDisF", data.distributorFlag)
        // 供应商标识
        spUtil.saveData("shopSupF", data.supplierFlag)
        // 主店铺标识
        spUtil.saveData("shopMainF", data.headShopFlag)

        // 设置商品管理的可点击状态
        val btnGoodsManager = fragment.view!!.findViewById<View>(R.id.layout_homepage_goods)
        // Goods management is enabled only when distributorFlag is exactly 1; 0 or any other value
        // disables it.
        btnGoodsManager.isEnabled = data.distributorFlag == 1
        CommonData.userType = data.mainRole
        // For mainRole "8802" the left bar button is made INVISIBLE, so it keeps its space, and it
        // is disabled; every other role shows and enables it.
        fragment.view!!.findViewById<TextView>(R.id.btn_main_bar_left).visibility = if ("8802" == CommonData.userType) View.INVISIBLE else View.VISIBLE
        fragment.view!!.findViewById<TextView>(R.id.btn_main_bar_left).isEnabled = "8802" != CommonData.userType

        // 显示切换身份
        if (data.headquartersFlag == 1 && (data.directFlag == 1 || data.franchiseFlag == 1)) {
            // Shown only when headquartersFlag is 1 and directFlag or franchiseFlag is 1. For
            // example, 1/0/1 shows it, while headquartersFlag 0 always hides it.
            fragment.view!!.findViewById<TagView>(R.id.btn_homepage_changeIdentity).visibility = View.VISIBLE
        } else {
            fragment.view!!.findViewById<TagView>(R.id.btn_homepage_changeIdentity).visibility = View.GONE
        }

        // The advert request gets data.cityId directly, because CommonData.cityID is only updated
        // on the next line.
        fragment.homepageModel.getAdvertInfo(data.cityId)
        CommonData.cityID = data.cityId

        // 商家名称
        fragment.view!!.findViewById<TextView>(R.id.btn_main_bar_title).text = data.shopName
        //数据统计结果
        val dayInfoList = if ("8802" == data.mainRole) {
            // Role "8802" gets two pages, own figures then branch figures, and shows the
            // indicator; other roles get one page and no indicator.
            fragment.view!!.findViewById<PagerIndicator>(R.id.indicator_homepage_dayInfo).visibility = View.VISIBLE
            arrayListOf(
                HomepageSellerShopInfo.DayInfoBean(data.daysCost, data.lookCount, data.orderCount, data.goodsCount),
                HomepageSellerShopInfo.DayInfoBean(data.branchDaysCost, data.branchLookCount, data.branchOrderCount, data.branchGoodsCount),
            )
        } else {
            fragment.view!!.findViewById<PagerIndicator>(R.id.indicator_homepage_dayInfo).visibility = View.GONE
            arrayListOf(HomepageSellerShopInfo.DayInfoBean(data.daysCost, data.lookCount, data.orderCount, data.goodsCount))
        }
        fragment.view!!.findViewById<ViewPager>(R.id.pager_homepage_dayInfo).adapter = HomepageDayInfoPagerAdapter(fragment.requireContext(), dayInfoList)
        // A new adapter is set on every update, and the indicator is rebound afterwards so its
        // dots match the new page count.
        fragment.view!!.findViewById<PagerIndicator>(R.id.indicator_homepage_dayInfo).setViewPager(fragment.view!!.findViewById(R.id.pager_homepage_dayInfo))

        // 营业状态
        fragment.handleShopBusinessStatus(data.openingStatus, false)

        // 重要通知
        val messageList = data.messageList
        if (!messageList.isNullOrEmpty()) {
            fragment.view!!.findViewById<LinearLayout>(R.id.layout_homepage_message).visibility = View.VISIBLE

            fragment.messageLayoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)

            // Auto-scroll needs more than one notice. The delayed tick is posted only when
            // autoPlayFlag was false, so repeated updates don't queue extra ticks; a single notice
            // clears the flag.
            if (data.messageList.size > 1) {
                if (!fragment.autoPlayFlag) {
                    fragment.autoPlayFlag = true
                    fragment.handler.sendMessageDelayed(Message(), fragment.interval)
                }
            } else {
                fragment.autoPlayFlag = false
            }
            // Old notice views are removed first, so the ticker shows exactly the current list;
            // each new view is tagged with its index.
            fragment.messageAnimator!!.removeAllViews()

            for (i in data.messageList.indices) {
                val view = LayoutInflater.from(fragment.activity).inflate(R.layout.item_homepage_message_info, fragment.messageAnimator, false)
                val message = view.findViewById<TextView>(R.id.item_homepage_auditInfo)
                message.text = data.messageList[i].content
                message.setOnClickListener(HomepageMessageClickListener(this, data.messageList[i].content))
                view.tag = i
                fragment.messageAnimator!!.addView(view, i, fragment.messageLayoutParams)
            }
        } else {
            fragment.view!!.findViewById<LinearLayout>(R.id.layout_homepage_message).visibility = View.GONE
        }

        // 门店状态
        fragment.view!!.findViewById<TextView>(R.id.txt_homepage_auditInfo).text = data.topMessageContent

        // 初始化首页功能菜单
        fragment.initMenu()

        // 多店铺进度
        if ("8802" == CommonData.userType) {
            fragment.renderMultiShopProgress(data)
        } else {
            // 商家流程展示程序
            fragment.handleShopProcess(data) //显示商家入驻进度
        }

        // 运营状态处理
        fragment.handleShopStatus(data.checkStatus, data.topMessageContent, data.probationPeriodDay)

        // 运营状态处理
        if (!TextUtils.isEmpty(data.openTimeMessageId))  {
            // Runs after handleShopStatus and replaces the topMessageContent set earlier in
            // txt_homepage_auditInfo with openTimeMessage.
            fragment.view!!.findViewById<RelativeLayout>(R.id.layout_homepage_auditMessage).visibility = View.VISIBLE
            fragment.view!!.findViewById<TextView>(R.id.txt_homepage_auditInfo).text = data.openTimeMessage
            fragment.view!!.findViewById<TextView>(R.id.btn_homepage_topMessage).visibility = View.VISIBLE
            fragment.view!!.findViewById<TextView>(R.id.btn_homepage_topMessage).text = "继续营业"
        }
    }

}
