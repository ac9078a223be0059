/*
 * Shows a two-tab screen that switches between a member list and a fan list hosted in one
 * container, and lets the user filter the member list by member type. Tab taps go from the
 * CommonTabLayout listener into selectTab, which swaps fragment visibility and relabels the help
 * button; that button then opens the dialog matching the current tab. Filter choices restyle their
 * labels and post a changeDataVipEvent carrying a "headFlag" bundle. In the other direction,
 * VipEvent posts of type 0 fill the count fields and decide whether the filter button shows,
 * received only between onStart and onStop.
 */
package com.shop.seller.ui.activity

import android.os.Bundle
import android.support.v4.app.FragmentTransaction
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.flyco.tablayout.CommonTabLayout
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.shop.seller.R
import com.shop.seller.common.ui.pop.TipsDialog
import com.shop.seller.common.wrapper.BaseActivity
import com.shop.seller.ui.fragment.FansListFragment
import com.shop.seller.ui.fragment.VipListFragment
import com.shop.seller.ui.pop.VipTipsDialog

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ManageVipActivity : BaseActivity() {

    /**
     * Assigned in onCreate and used by selectTab to swap which list is visible.
     */
    private lateinit var vipListFragment : VipListFragment
    private lateinit var fansListFragment : FansListFragment

    /**
     * Last filter-visibility flag received through VipEvent, kept between events so a payload
     * without the key leaves the button state unchanged.
     */
    private var shareProfitFlag: String = ""

    override fun onCreate(savedInstanceState : Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_manage_vip)

        val tabLayout : CommonTabLayout = findViewById(R.id.tab_manageVip)
        val tab1 = getString(R.string.vip)
        val tab2 = getString(R.string.fans)
        // List order fixes the positions: index 0 is the member tab and 1 the fan tab, which
        // selectTab and the help button both rely on.
        val mTabData : ArrayList<com.flyco.tablayout.listener.CustomTabEntity> = arrayListOf(VipTabData(tab1), VipTabData(tab2))
        tabLayout.setTabData(mTabData)

        bindListener()

        // Both list fragments share one container; only the selected tab's fragment is shown
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        // When the activity is recreated the fragment manager restores fragments under these tags;
        // reusing them keeps a second copy from being stacked in the container, and a new instance
        // is made only when the lookup or cast yields null.
        vipListFragment = supportFragmentManager.findFragmentByTag("vipList") as? VipListFragment ?: VipListFragment()
        fansListFragment = supportFragmentManager.findFragmentByTag("fansList") as? FansListFragment ?: FansListFragment()
        // The isAdded check keeps a restored fragment from being added again, which the fragment
        // manager rejects with an exception.
        if (!vipListFragment.isAdded) fragmentTransaction.add(R.id.tab_manage_vip_container, vipListFragment, "vipList")
        if (!fansListFragment.isAdded) fragmentTransaction.add(R.id.tab_manage_vip_container, fansListFragment, "fansList")
        // Starts on the member list, matching tab 0.
        fragmentTransaction.show(vipListFragment)
        fragmentTransaction.hide(fansListFragment)
        fragmentTransaction.commit()
    }

    fun bindListener() {
        findViewById<ImageView>(R.id.btn_manageVip_back).setOnClickListener(this)
        findViewById<TextView>(R.id.txt_vip_rightBtn).setOnClickListener(this)
        val tabLayout : CommonTabLayout = findViewById(R.id.tab_manageVip)
        tabLayout.setOnTabSelectListener(object: OnTabSelectListener {
            // Reselecting the current tab does nothing, so no extra transaction is committed.
            override fun onTabReselect(position: Int) {}

            override fun onTabSelect(position: Int) {
                selectTab(position)
            }
        })
        findViewById<TextView>(R.id.text_all_btn).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_all).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_ilintao).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_365).setOnClickListener(this)
    }

    /**
     * Dispatches on view id; ids not listed here fall through with no action.
     */
    override fun onClick(v: View) {
        when(v.id) {
            R.id.btn_manageVip_back -> finish()
            R.id.txt_vip_rightBtn -> {
                // Reads the live tab index from the tab layout, so the dialog always matches the
                // list on screen; the member dialog takes two body texts, the fan dialog one.
                if(findViewById<CommonTabLayout>(R.id.tab_manageVip).currentTab == 0) {
                    VipTipsDialog(
                        this,
                        "普通会员：已下单的用户即成为会员，包含取消订单、待付款、退款的订单、通过买单功能产生的订单。",
                        "首席会员：用户未在示例商城系统中注册过，然后在您的独立小程序注册或在您的独立小程序扫码买单或在平台小程序您的店铺扫码买单即成为您的首席会员；您的首席会员在其他分佣商家消费，您可获得佣金。",
                        "知道了",
                        "会员说明",
                        Gravity.START
                    ).show()
                }else{
                    TipsDialog(
                        this,
                        "访问店铺或收藏店铺未下单的用户即成为粉丝。",
                        "知道了",
                        "粉丝说明",
                        Gravity.START
                    ).show()
                }
            }
            // Opens the filter drop-down and points the arrow up; each of the three choices below
            // closes it and points the arrow back down.
            R.id.text_all_btn -> {
                val layout : LinearLayout = findViewById(R.id.ll_select_type)
                layout.visibility = View.VISIBLE
                val icon : ImageView = findViewById(R.id.icon_more)
                icon.setImageDrawable(this.resources.getDrawable(R.drawable.icon_upwards_gold))
            }
            // The three choice branches share one shape: hide the drop-down, colour the chosen
            // label yellow_font2 and the other two main_font, copy the choice's text onto the
            // button, then post the filter event.
            R.id.tv_all -> {
                // 全部
                val layout : LinearLayout = findViewById(R.id.ll_select_type)
                layout.visibility = View.GONE
                val allTv = findViewById<TextView>(R.id.tv_all)
                allTv.setTextColor(resources.getColor(R.color.yellow_font2))
                val ilintaoTv = findViewById<TextView>(R.id.tv_ilintao)
                ilintaoTv.setTextColor(resources.getColor(R.color.main_font))
                val supple365Tv = findViewById<TextView>(R.id.tv_365)
                supple365Tv.setTextColor(resources.getColor(R.color.main_font))
                val icon : ImageView = findViewById(R.id.icon_more)
                icon.setImageDrawable(this.resources.getDrawable(R.drawable.icon_downwards_gold))
                val btnTxt : TextView = findViewById(R.id.text_all_btn)
                btnTxt.text = "全部"

                //event bus刷新列表
                val bundle = Bundle()
                bundle.putString("headFlag", "")
                // Type 1 with the bundle goes to whatever subscribes to changeDataVipEvent on the
                // default bus; across branches only the headFlag value differs, here an empty
                // string for all members.
                EventBus.getDefault().post(VipListFragment.changeDataVipEvent(1, bundle))
            }
            R.id.tv_ilintao -> {
                // 首席会员
                val layout : LinearLayout = findViewById(R.id.ll_select_type)
                layout.visibility = View.GONE
                val ilintaoTv = findViewById<TextView>(R.id.tv_ilintao)
                ilintaoTv.setTextColor(resources.getColor(R.color.yellow_font2))
                val allTv = findViewById<TextView>(R.id.tv_all)
                allTv.setTextColor(resources.getColor(R.color.main_font))
                val supple365Tv = findViewById<TextView>(R.id.tv_365)
                supple365Tv.setTextColor(resources.getColor(R.color.main_font))
                val icon : ImageView = findViewById(R.id.icon_more)
                icon.setImageDrawable(this.resources.getDrawable(R.drawable.icon_downwards_gold))
                val btnTxt : TextView = findViewById(R.id.text_all_btn)
                btnTxt.text = "首席会员"

                //event bus刷新列表
                val bundle = Bundle()
                // "1" is the headFlag paired with the 首席会员 choice.
                bundle.putString("headFlag", "1")
                EventBus.getDefault().post(VipListFragment.changeDataVipEvent(1, bundle))
            }
            R.id.tv_365 -> {
                // 普通会员
                val layout : LinearLayout = findViewById(R.id.ll_select_type)
                layout.visibility = View.GONE
                val supple365Tv = findViewById<TextView>(R.id.tv_365)
                supple365Tv.setTextColor(resources.getColor(R.color.yellow_font2))
                val ilintaoTv = findViewById<TextView>(R.id.tv_ilintao)
                ilintaoTv.setTextColor(resources.getColor(R.color.main_font))
                val allTv = findViewById<TextView>(R.id.tv_all)
                allTv.setTextColor(resources.getColor(R.color.main_font))
                val icon : ImageView = findViewById(R.id.icon_more)
                icon.setImageDrawable(this.resources.getDrawable(R.drawable.icon_downwards_gold))
                val btnTxt : TextView = findViewById(R.id.text_all_btn)
                btnTxt.text = "普通会员"

                //event bus刷新列表
                val bundle = Bundle()
                // "0" is the headFlag paired with the 普通会员 choice.
                bundle.putString("headFlag", "0")
                EventBus.getDefault().post(VipListFragment.changeDataVipEvent(1, bundle))
            }
        }
    }

    /**
     * Position 0 shows the member list; any other position shows the fan list. The help button
     * label set here equals the title of the dialog that onClick opens for the same tab.
     */
    fun selectTab(position: Int){
        val fragmentTransaction: FragmentTransaction

        fragmentTransaction = supportFragmentManager.beginTransaction()
        if(position == 0) {
            fragmentTransaction.show(vipListFragment)
            fragmentTransaction.hide(fansListFragment)
            val btnTxt : TextView = findViewById(R.id.txt_vip_rightBtn)
            btnTxt.text = "会员说明"
        }else{
            fragmentTransaction.show(fansListFragment)
            fragmentTransaction.hide(vipListFragment)
            val btnTxt : TextView = findViewById(R.id.txt_vip_rightBtn)
            btnTxt.text = "粉丝说明"
        }
        fragmentTransaction.commit()
    }

    /**
     * Tab entry that supplies only a title; both icon getters return 0.
     */
    inner class VipTabData(var title: String) : com.flyco.tablayout.listener.CustomTabEntity {
        override fun getTabSelectedIcon(): Int {
            return 0
        }

        override fun getTabTitle(): String {
            return title
        }

        override fun getTabUnselectedIcon(): Int {
            return 0
        }
    }

    /**
     * The type picks the branch in onMessageEvent, and the bundle carries the values as strings.
     */
    class VipEvent(val type : Int, val data: Bundle)

    /**
     * MAIN delivery runs the handler on the UI thread, so the view updates below are allowed even
     * when the event is posted from a background thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(message: VipEvent){
        /**
         * Only type 0 is handled; any other type is ignored. A missing count key makes getString
         * return null, which the TextView shows as empty text.
         */
        when(message.type){
            0 -> {
                findViewById<TextView>(R.id.vip_today_add_num).text = message.data.getString("dayNum")
                findViewById<TextView>(R.id.vip_seven_add_num).text = message.data.getString("weekNum")
                findViewById<TextView>(R.id.vip_total_num).text = message.data.getString("totalNum")
                // The fans list's counts carry no "shareProfitFlag": the flag stays as it was. Only
                // "1" shows the filter button; any other value hides it.
                shareProfitFlag = message.data.getString("shareProfitFlag") ?: shareProfitFlag
                if(shareProfitFlag == "1") findViewById<RelativeLayout>(R.id.all_btn).visibility = View.VISIBLE
                else findViewById<RelativeLayout>(R.id.all_btn).visibility = View.GONE
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Paired with the unregister in onStop; a non-sticky VipEvent posted while the activity is
        // stopped is not delivered here, so counts sent then never reach these views.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }
}
