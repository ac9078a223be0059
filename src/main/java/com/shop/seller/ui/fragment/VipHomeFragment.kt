/*
 * VIP home screen: it inflates its layout, pushes the title bar below the status bar and opens
 * ManageVipActivity from the manage button. The fragment itself is the click listener, so onClick
 * must handle every id registered in onViewCreated.
 */
package com.shop.seller.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout

import com.shop.seller.R
import com.shop.seller.ui.activity.ManageVipActivity
import com.shop.seller.common.wrapper.BaseFragment

/**
 * VIP会员主页
 */
class VipHomeFragment : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val parentView = inflater.inflate(R.layout.fragment_vip_home, container, false)
        // 顶部内容的顶部边距
        val lTop = parentView.findViewById<View>(R.id.layout_title)
        // Applied before the view is returned, so the margin is already there at first layout.
        belowStatusBar(lTop)
        return parentView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view!!.findViewById<FrameLayout>(R.id.btn_vipHome_manageVip).setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when(v.id) {
            R.id.btn_vipHome_manageVip -> {
                val intent = Intent(context, ManageVipActivity::class.java)
                startActivity(intent)
            }
            else -> {}
        }
    }

    /**
     * 首页顶部内容控制重叠到状态栏下方
     */
    fun belowStatusBar(belowView: View) {
        // Looks the height up by name among platform dimensions; an id of 0 means it was not
        // found, and then no margin is set.
        val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
        if (resourceId > 0) {
            val statusBarHeight = resources.getDimensionPixelSize(resourceId);
            if (statusBarHeight > 0) {
                // The cast requires belowView to have RelativeLayout params; any other parent
                // throws ClassCastException.
                val params = belowView.layoutParams as RelativeLayout.LayoutParams
                params.topMargin = statusBarHeight
                belowView.layoutParams = params
            }
        }
    }

}
