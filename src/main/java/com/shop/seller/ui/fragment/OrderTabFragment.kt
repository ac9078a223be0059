/*
 * Hosts the seller order screen: two child tabs share one container, and a right-side filter popup
 * writes its choices into class-level fields of OrderFragment. onViewCreated wires the tab
 * headers, search and filter buttons and shows the order tab first. It then adjusts for the status
 * bar, requests the filter options and prepares the two date pickers. The option lists are filled
 * by loadData and shared by reference with the popup's grid adapters, so either one may run first.
 * Confirming or resetting the popup calls refreshData on the order tab so it reloads using the
 * updated filter fields.
 */
package com.shop.seller.ui.fragment

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.support.v4.app.FragmentTransaction
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView

import com.shop.seller.R
import com.shop.seller.common.http.HttpCallBack
import com.shop.seller.common.http.HttpFailedData
import com.shop.seller.common.ui.view.GridViewInScroll
import com.shop.seller.common.utils.ToastUtil
import com.shop.seller.common.utils.Util
import com.shop.seller.http.MerchantClientApi
import com.shop.seller.http.bean.PopWinBean
import com.shop.seller.ui.activity.SearchOrderActivity
import com.shop.seller.ui.adapter.OrderActivityWinAdapter
import com.shop.seller.ui.adapter.OrderGoodsPopAdapter
import com.shop.seller.ui.adapter.OrderPopWinAdapter
import com.shop.seller.ui.pop.CustomDatePicker
import com.shop.seller.common.wrapper.BaseFragment

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale

class OrderTabFragment : BaseFragment() {
    /**
     * Tab codes passed to selectTab: 1 shows the OrderFragment child and 0 (SELECT_TAB_SHEQU)
     * shows the OrderSheQuFragment child.
     */
    val SELECT_TAB_ORDER = 1
    var SELECT_TAB_SHEQU = 0
        private set

    /**
     * Holds the last index reported by OrderFragment through its ChangeIndexListener. This value
     * and childOrderId are handed back through setIndex in onResume. Both are public and mutable,
     * so code outside this class can assign them before a resume.
     */
    var childTabIndex = 0
    var childOrderId = ""


    /**
     * Child fragments are created lazily in selectTab and then kept, so switching tabs hides and
     * shows them instead of rebuilding them.
     */
    private var orderFragment: OrderSheQuFragment? = null
    private var orderFragment2: OrderFragment? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_order_tab, container, false)
    }

    /**
     * Pushes rl_title down by the system status bar height, read from the platform's dimen
     * resource. If that resource is missing (id 0) or its size is 0, the layout is left unchanged.
     * This needs the fragment view to exist because it uses view!!.
     */
    fun fitsStatusBar() {
        var res = resources
        var result = 0
        var resourceId = res.getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = res.getDimensionPixelSize(resourceId);
            if (result > 0) {
                val lp = view!!.findViewById<RelativeLayout>(R.id.rl_title).layoutParams as RelativeLayout.LayoutParams
                lp.topMargin = result
                view!!.findViewById<RelativeLayout>(R.id.rl_title).layoutParams = lp
            }
        }
    }

    /**
     * Relies on onViewCreated having called selectTab(SELECT_TAB_ORDER), which sets orderFragment2
     * before the first resume.
     */
    override fun onResume() {
        super.onResume()
        orderFragment2!!.setIndex(childTabIndex, childOrderId)
    }

    override fun onDestroyView() {
        // The popup is shown against this fragment's window, so it is closed before the view is
        // torn down.
        popupWindow?.dismiss()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // After recreation the child manager may already hold the "shequ" fragment. Reusing it
        // avoids adding a second copy under the same tag.
        orderFragment = childFragmentManager.findFragmentByTag("shequ") as? OrderSheQuFragment
        // The order tab is shown first. This call also creates orderFragment2, which onResume
        // depends on.
        selectTab(SELECT_TAB_ORDER)
        // The dim overlay starts fully transparent. showWindow fades it to 1, and the popup's
        // dismiss listener fades it back to 0.
        val shadow = view!!.findViewById<View>(R.id.shadow_manageGoods_filter)
        shadow.alpha = 0f
        // Selecting a tab highlights its own title, hides its own count badge and shows its
        // underline. The other tab gets the opposite state.
        view!!.findViewById<LinearLayout>(R.id.ll_shequ_order).setOnClickListener {
            view!!.findViewById<TextView>(R.id.txt_shequ_title).setTextColor(resources.getColor(R.color.main_font))
            var tvShequNum = view!!.findViewById<TextView>(R.id.tv_shequ_num)
            tvShequNum.visibility = View.GONE
            var vShequLine = view!!.findViewById<View>(R.id.v_shequ_line)
            vShequLine.visibility = View.VISIBLE

            view!!.findViewById<TextView>(R.id.txt_title).setTextColor(resources.getColor(R.color.gray_font))
            var tvNum = view!!.findViewById<TextView>(R.id.tv_num)
            tvNum.visibility = View.VISIBLE
            var vLine = view!!.findViewById<View>(R.id.v_line)
            vLine.visibility = View.GONE
            selectTab(SELECT_TAB_SHEQU)
        }

        view!!.findViewById<LinearLayout>(R.id.ll_order).setOnClickListener {
            view!!.findViewById<TextView>(R.id.txt_shequ_title).setTextColor(resources.getColor(R.color.gray_font))
            var tvShequNum = view!!.findViewById<TextView>(R.id.tv_shequ_num)
            tvShequNum.visibility = View.VISIBLE
            var vShequLine = view!!.findViewById<View>(R.id.v_shequ_line)
            vShequLine.visibility = View.GONE

            view!!.findViewById<TextView>(R.id.txt_title).setTextColor(resources.getColor(R.color.main_font))
            var tvNum = view!!.findViewById<TextView>(R.id.tv_num)
            tvNum.visibility = View.GONE
            var vLine = view!!.findViewById<View>(R.id.v_line)
            vLine.visibility = View.VISIBLE
            selectTab(SELECT_TAB_ORDER)
        }
        view!!.findViewById<ImageView>(R.id.iv_search).setOnClickListener {
            // Passing 0, 0 suppresses the default transition animation into the search screen.
            startActivity(Intent(activity, SearchOrderActivity::class.java))
            activity!!.overridePendingTransition(0, 0)
        }
        view!!.findViewById<TextView>(R.id.tv_filter).setOnClickListener {
            showWindow()
        }
        // Listeners are wired first, then the layout fix, the option request and the pickers. The
        // pickers must exist before the popup's time rows are first tapped.
        fitsStatusBar()
        loadData()
        initDatePicker()
    }


    /**
     * The popup views and adapters are built once, on the first showWindow call, and reused
     * afterwards. They stay null until then.
     */
    private var pview: View? = null
    private var popupWindow: PopupWindow? = null
    private var gv_goods_type: GridViewInScroll? = null
    private var gv_send_type: GridViewInScroll? = null
    private var gv_activity: GridViewInScroll? = null
    private var groupAdapter: OrderPopWinAdapter? = null
    private var groupAdapter2: OrderGoodsPopAdapter? = null
    private var groupAdapter3: OrderActivityWinAdapter? = null
    private var starttime: TextView? = null
    private var endtime: TextView? = null
    private var customDatePicker1: CustomDatePicker? = null
    private var customDatePicker2: CustomDatePicker? = null
    /**
     * Holds a "yyyy-MM-dd HH:mm" time captured once in initDatePicker. It is the pickers' starting
     * value while a time label still shows its placeholder.
     */
    private var now: String? = null

    /**
     * Option lists for order type, dispatch type and activity type. The same list objects back the
     * grid adapters, so mutating a list and notifying its adapter is how the grids update.
     */
    private val groups0: ArrayList<PopWinBean.OrderTypeListBean> = ArrayList()
    private val groups1: ArrayList<PopWinBean.DispatchTypeListBean> = ArrayList()
    private val groups2: ArrayList<PopWinBean.ActivityTypeListBean> = ArrayList()

    /**
     * Requests the filter options and appends them to the three lists. The adapters are still null
     * if the popup has not been opened, and showWindow later wraps the already-filled lists.
     * Nothing here clears the lists, so each successful call adds to their contents. A failed
     * request leaves the lists unchanged.
     */
    fun loadData() {
        MerchantClientApi.getHttpInstance().orderSelectParam.enqueue(object : HttpCallBack<PopWinBean>(activity,false) {
            override fun onSuccess(data: PopWinBean, code: String, message: String) {
                groups0.addAll(data.orderTypeList)
                groups1.addAll(data.dispatchTypeList)
                groups2.addAll(data.activityTypeList)
                groupAdapter?.notifyDataSetChanged()
                groupAdapter2?.notifyDataSetChanged()
                groupAdapter3?.notifyDataSetChanged()
            }

            override fun onFailure(httpFailedData: HttpFailedData) {
            }
        })
    }

    /**
     * Builds a single transaction that hides every existing child, adds the requested child if
     * needed and shows it. A code other than 0 or 1 only hides both.
     */
    fun selectTab(tabPosition: Int) {
        val fragmentTransaction = childFragmentManager.beginTransaction()
        hideAllTabPage(fragmentTransaction)
        when (tabPosition) {
            SELECT_TAB_SHEQU -> {
                if (orderFragment == null) {
                    orderFragment = OrderSheQuFragment()
                    fragmentTransaction.add(R.id.layout_for_fragment, orderFragment!!, "shequ")
                }
                fragmentTransaction.show(orderFragment!!)
            }

            SELECT_TAB_ORDER -> {
                if (orderFragment2 == null) {
                    // Reuses a restored "order" fragment when one exists, otherwise creates a new
                    // one. The listener is attached in either case, so childTabIndex keeps
                    // tracking its index.
                    orderFragment2 = childFragmentManager.findFragmentByTag("order") as? OrderFragment ?: OrderFragment()
                    orderFragment2!!.setListener(object : OrderFragment.ChangeIndexListener {
                        override fun onChange(index: Int) {
                            childTabIndex = index
                        }
                    })
                    // Adding a fragment the manager already holds throws, so the isAdded check
                    // covers the restored case.
                    if (!orderFragment2!!.isAdded) fragmentTransaction.add(R.id.layout_for_fragment, orderFragment2!!, "order")
                }
                fragmentTransaction.show(orderFragment2!!)
            }

        }
        fragmentTransaction.commit()
    }

    /**
     * Only children that exist are hidden; null ones are skipped.
     */
    fun hideAllTabPage(fragmentTransaction: FragmentTransaction) {
        orderFragment?.let { fragmentTransaction.hide(it) }
        orderFragment2?.let { fragmentTransaction.hide(it) }
    }

    /**
     * Sets up two pickers that share the range 2019-01-01 00:00 to 2200-01-01 00:00, with hours
     * and minutes shown. customDatePicker2 writes the start label and OrderFragment.startTime;
     * customDatePicker1 writes the end label and OrderFragment.endTime.
     */
    fun initDatePicker() {
        var formatter = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA)
        now = formatter.format(Date())
        customDatePicker2 = CustomDatePicker(activity, object : CustomDatePicker.ResultHandler {
            override fun handle(time: String?) {
                // starttime is assigned only when the popup is first built, so this handler
                // assumes the picker was opened from the popup.
                starttime!!.text = time
                OrderFragment.startTime = time
            }
        }, "2019-01-01 00:00", "2200-01-01 00:00", "0")
        customDatePicker2!!.showSpecificTime(true)
        customDatePicker2!!.setIsLoop(true)

        customDatePicker1 = CustomDatePicker(activity, object : CustomDatePicker.ResultHandler {
            override fun handle(time: String?) {
                endtime!!.text = time
                OrderFragment.endTime = time
            }
        }, "2019-01-01 00:00", "2200-01-01 00:00", "1")
        customDatePicker1!!.showSpecificTime(true)
        customDatePicker1!!.setIsLoop(true)
    }

    @SuppressLint("ObjectAnimatorBinding")
    fun showWindow() {
        val windowManager = activity!!.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = windowManager.defaultDisplay
        // Popup width is 80% of the screen width, using integer math that divides first. A 1080 px
        // screen gives 108 * 8 = 864, and a 1085 px screen also gives 864.
        val xPos = (display.width / 10 * 8)
        // Everything in this block runs only on the first call; later calls reuse the views and
        // listeners built here.
        if (popupWindow == null) {
            val inflater = (activity!!.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
            pview = inflater.inflate(R.layout.pop_order_fragment, null)

            val tv_filter_selectTime = pview!!.findViewById<TextView>(R.id.tv_filter_selectTime)
            val tv_reset = pview!!.findViewById<TextView>(R.id.tv_reset)
            val tv_confirm = pview!!.findViewById<TextView>(R.id.tv_confirm)
            val rl_start_time = pview!!.findViewById<RelativeLayout>(R.id.rl_start_time)
            val rl_end_time = pview!!.findViewById<RelativeLayout>(R.id.rl_end_time)
            val top = pview!!.findViewById<RelativeLayout>(R.id.top)
            starttime = pview!!.findViewById<TextView>(R.id.tv_filter_starttime)
            endtime = pview!!.findViewById<TextView>(R.id.tv_filter_endtime)
            var tv_textactivity = pview!!.findViewById<TextView>(R.id.tv_textactivity)
            tv_textactivity.visibility = View.VISIBLE
            tv_confirm.setOnClickListener {
                // A time range is required only when a time type ("0" or "1") is chosen. With type
                // "" the filter is applied without checking the times.
                if (OrderFragment.timeType != "") {
                    if (OrderFragment.startTime == "" || OrderFragment.endTime == "") {
                        ToastUtil.show(activity, "请选择开始和结束时间")
                        return@setOnClickListener
                    }
                }
                orderFragment2!!.refreshData()
                popupWindow!!.dismiss()
            }
            // Restores the placeholder labels and clears the time and type fields. It selects only
            // entries whose name equals "全部" exactly, unlike the contains check in the click
            // handlers, then reloads the order list.
            tv_reset.setOnClickListener {
                starttime!!.text = "起始时间"
                endtime!!.text = "结束时间"
                OrderFragment.startTime = ""
                OrderFragment.endTime = ""
                OrderFragment.timeType = ""
                tv_filter_selectTime.text = "全部"
                pview!!.findViewById<TextView>(R.id.tv_downTime).setTextColor(resources.getColor(R.color.main_font))
                pview!!.findViewById<TextView>(R.id.tv_yuyue).setTextColor(resources.getColor(R.color.main_font))
                pview!!.findViewById<TextView>(R.id.tv_time_all).setTextColor(resources.getColor(R.color.theme_blue))


                OrderFragment.orderType = ""
                for (i in 0 until groups0.size) {
                    groups0[i].isSelect = groups0[i].typeName == "全部"
                }
                groupAdapter!!.notifyDataSetChanged()


                OrderFragment.dispatchType = ""
                for (i in 0 until groups1.size) {
                    groups1[i].isSelect = groups1[i].dictName == "全部"
                }
                groupAdapter2!!.notifyDataSetChanged()
                orderFragment2!!.refreshData()


                OrderFragment.activityType = ""
                for (i in 0 until groups2.size) {
                    groups2[i].isSelect = groups2[i].dictName == "全部"
                }
                groupAdapter3!!.notifyDataSetChanged()
                orderFragment2!!.refreshData()
            }
            rl_start_time.setOnClickListener {
                // The label holds either the placeholder or the last picked time. The picker opens
                // at that time if one is present, otherwise at now.
                if (Util.isNotEmpty(starttime!!.text.toString()) && starttime!!.text.toString() != "起始时间") {
                    customDatePicker2!!.show(starttime!!.text.toString())
                } else {
                    customDatePicker2!!.show(now)
                }

            }
            rl_end_time.setOnClickListener {
                if (Util.isNotEmpty(endtime!!.text.toString()) && endtime!!.text.toString() != "结束时间") {
                    customDatePicker1!!.show(endtime!!.text.toString())
                } else {
                    customDatePicker1!!.show(now)
                }
            }
            // Tapping the time-type header opens the menu. Each of the three choices below sets
            // timeType, relabels the header, highlights itself and closes the menu.
            top.setOnClickListener {
                pview!!.findViewById<View>(R.id.ll_select_time_menu).visibility = View.VISIBLE
            }

            pview!!.findViewById<View>(R.id.tv_time_all).setOnClickListener {
                OrderFragment.timeType = ""
                tv_filter_selectTime.text = "全部"
                pview!!.findViewById<TextView>(R.id.tv_downTime).setTextColor(resources.getColor(R.color.main_font))
                pview!!.findViewById<TextView>(R.id.tv_yuyue).setTextColor(resources.getColor(R.color.main_font))
                pview!!.findViewById<TextView>(R.id.tv_time_all).setTextColor(resources.getColor(R.color.theme_blue))
                pview!!.findViewById<View>(R.id.ll_select_time_menu).visibility = View.GONE
            }
            pview!!.findViewById<View>(R.id.tv_yuyue).setOnClickListener {
                // timeType is "1" for tv_yuyue, "0" for tv_downTime and "" for no time filter.
                // These are the values the confirm check tests.
                OrderFragment.timeType = "1"
                tv_filter_selectTime.text = "预约时间"
                pview!!.findViewById<TextView>(R.id.tv_downTime).setTextColor(resources.getColor(R.color.main_font))
                pview!!.findViewById<TextView>(R.id.tv_yuyue).setTextColor(resources.getColor(R.color.theme_blue))
                pview!!.findViewById<TextView>(R.id.tv_time_all).setTextColor(resources.getColor(R.color.main_font))
                pview!!.findViewById<View>(R.id.ll_select_time_menu).visibility = View.GONE
            }
            pview!!.findViewById<View>(R.id.tv_downTime).setOnClickListener {
                OrderFragment.timeType = "0"
                tv_filter_selectTime.text = "下单时间"
                pview!!.findViewById<TextView>(R.id.tv_downTime).setTextColor(resources.getColor(R.color.theme_blue))
                pview!!.findViewById<TextView>(R.id.tv_yuyue).setTextColor(resources.getColor(R.color.main_font))
                pview!!.findViewById<TextView>(R.id.tv_time_all).setTextColor(resources.getColor(R.color.main_font))
                pview!!.findViewById<View>(R.id.ll_select_time_menu).visibility = View.GONE
            }

            gv_goods_type = pview!!.findViewById(R.id.gv_goods_type)
            gv_send_type = pview!!.findViewById(R.id.gv_send_type)
            gv_activity = pview!!.findViewById(R.id.gv_activity) as GridViewInScroll
            gv_activity!!.visibility = View.VISIBLE


            groupAdapter = OrderPopWinAdapter(activity, groups0)
            groupAdapter2 = OrderGoodsPopAdapter(activity, groups1)
            groupAdapter3 = OrderActivityWinAdapter(activity, groups2)
            gv_goods_type!!.adapter = groupAdapter
            gv_send_type!!.adapter = groupAdapter2
            gv_activity!!.adapter = groupAdapter3
            // The popup fills the parent's height and is xPos wide.
            popupWindow = PopupWindow(pview, xPos, ViewGroup.LayoutParams.MATCH_PARENT)
            popupWindow!!.setOnDismissListener {
                ObjectAnimator.ofFloat(view!!.findViewById<View>(R.id.shadow_manageGoods_filter), "alpha", 0f).setDuration(360).start()
            }
        }

        // The popup is non-focusable and not closed by outside touches, so it closes through
        // tv_confirm or onDestroyView. These settings, the fade-in and the show run on every call,
        // not only the first.
        popupWindow!!.isFocusable = false
        popupWindow!!.isTouchable = true
        popupWindow!!.isOutsideTouchable = false
        ObjectAnimator.ofFloat(view!!.findViewById<View>(R.id.shadow_manageGoods_filter), "alpha", 1f).setDuration(360).start()
        popupWindow!!.setBackgroundDrawable(BitmapDrawable())
        Log.i("coder", "xPos:$xPos")
        popupWindow!!.animationStyle = R.style.popmenu_animation_right
        // showAtLocation places the popup relative to the window at its top right. The anchor view
        // only supplies the window token.
        popupWindow!!.showAtLocation(view!!.findViewById<View>(R.id.tv_filter), Gravity.RIGHT or Gravity.TOP, 0, 0)
        // Item click listeners are reassigned on every call, replacing the previous ones. Each tap
        // toggles one entry. Example: with entry 0 "全部" selected, tapping entry 2 gives a count of
        // 2 and pos != 0, so entry 0 is cleared and only entry 2 stays selected. Tapping does not
        // reload anything; the change takes effect on confirm.
        gv_goods_type!!.onItemClickListener = AdapterView.OnItemClickListener { adapterView, view, pos, id ->
            groups0[pos].isSelect = !groups0[pos].isSelect
            var count = 0
            for (i in 0 until groups0.size) {
                if (groups0[i].isSelect) {
                    count++
                }
            }
            // Once more than one entry is selected, a "全部" entry at index 0 is deselected, unless
            // it was the entry just selected, in which case the others are cleared. This
            // check only looks at index 0.
            if (count > 1) {
                if (groups0[0].typeName.contains("全部")) {
                    if (pos == 0 && groups0[0].isSelect) {
                        for (i in 1 until groups0.size) groups0[i].isSelect = false
                    } else {
                        groups0[0].isSelect = false
                    }
                }
            }
            // The filter string is then rebuilt from scratch on every tap as comma-terminated ids.
            // For example, selecting ids "2" and "5" gives "2,5,".
            OrderFragment.orderType = ""
            // With nothing selected the field stays empty, which is the same value reset writes.
            for (i in 0 until groups0.size) {
                if (groups0[i].isSelect) {
                    OrderFragment.orderType += groups0[i].orderType + ","
                }
            }
            groupAdapter!!.notifyDataSetChanged()
        }
        // Uses the same toggle and "全部" rule as the goods-type grid, keyed on dictName. The
        // rebuilt dispatchType is made from dictId, so ids "3" and "4" give "3,4,".
        gv_send_type!!.onItemClickListener = AdapterView.OnItemClickListener { adapterView, view, pos, id ->
            groups1[pos].isSelect = !groups1[pos].isSelect
            var count = 0
            for (i in 0 until groups1.size) {
                if (groups1[i].isSelect) {
                    count++
                }
            }
            if (count > 1) {
                if (groups1[0].dictName.contains("全部")) {
                    if (pos == 0 && groups1[0].isSelect) {
                        for (i in 1 until groups1.size) groups1[i].isSelect = false
                    } else {
                        groups1[0].isSelect = false
                    }
                }
            }
            OrderFragment.dispatchType = ""
            for (i in 0 until groups1.size) {
                if (groups1[i].isSelect) {
                    OrderFragment.dispatchType += groups1[i].dictId + ","
                }
            }
            groupAdapter2!!.notifyDataSetChanged()
        }
        // Uses the same toggle and "全部" rule again for activity types, keyed on dictName. The
        // result is written to OrderFragment.activityType as comma-terminated dictId values.
        gv_activity!!.onItemClickListener = AdapterView.OnItemClickListener { adapterView, view, pos, id ->
            groups2[pos].isSelect = !groups2[pos].isSelect
            var count = 0
            for (i in 0 until groups2.size) {
                if (groups2[i].isSelect) {
                    count++
                }
            }
            if (count > 1) {
                if (groups2[0].dictName.contains("全部")) {
                    if (pos == 0 && groups2[0].isSelect) {
                        for (i in 1 until groups2.size) groups2[i].isSelect = false
                    } else {
                        groups2[0].isSelect = false
                    }
                }
            }
            OrderFragment.activityType = ""
            for (i in 0 until groups2.size) {
                if (groups2[i].isSelect) {
                    OrderFragment.activityType += groups2[i].dictId + ","
                }
            }
            groupAdapter3!!.notifyDataSetChanged()
        }
    }
}
