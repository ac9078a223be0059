/*
 * Shows the orders of one advance sale, named by the advanceSaleId extra, across seven status
 * pages in a ViewPager tied to a TabLayout whose tabs get custom views and equal widths. A
 * right-side popup edits the filter state held in the companion fields: spec, dispatch type, time
 * type and a start/end range. Confirm or clear then reloads the page on screen. The spec and
 * dispatch choices come from one request made in onCreate, the date pickers fill the range, and
 * order counts arrive as EventBus events while the screen is started.
 */
package com.shop.seller.ui.activity

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.AdapterView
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
import com.shop.seller.common.utils.XStatusBarHelper
import com.shop.seller.common.wrapper.BaseActivity
import com.shop.seller.http.MerchantClientApi
import com.shop.seller.http.bean.AdvanceSaleSelectBean
import com.shop.seller.ui.adapter.AdvanceSaleSelectDisTypePopAdapter
import com.shop.seller.ui.adapter.AdvanceSaleSelectSpecPopAdapter
import com.shop.seller.ui.adapter.OrderListFragmentAdapter
import com.shop.seller.ui.fragment.AdvanceSaleOrderListFragment
import com.shop.seller.ui.fragment.OrderListFragment
import com.shop.seller.ui.pop.CustomDatePicker
import java.lang.reflect.Field
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Each tab has its own page. Tab titles, fragments and custom tab views are all built in the same
 * order, so index i means the same status everywhere.
 */
class AdvanceSaleOrderListActivity : BaseActivity() {

    /**
     * Root of the popup's inflated layout. It is set on the first showWindow call and reused, so
     * the popup's listeners look up their child views through it.
     */
    var view: View? = null
    /**
     * Created lazily by the first showWindow call and kept, so filter choices made in it survive
     * between openings.
     */
    var popupWindow: PopupWindow? = null
    var tabLayout: TabLayout? = null
    /**
     * Page fragments in tab order. onPageSelected, onResume, confirm and clear index it with the
     * ViewPager's current item.
     */
    var list_fragment: MutableList<Fragment>? = null
    val list_title: MutableList<String> = ArrayList()
    var fadapter: OrderListFragmentAdapter? = null
    /**
     * The spec grid and the dispatch-type grid in the popup. They are bound to groups0 and groups1
     * when the popup is first built.
     */
    var gv_goods_type: GridViewInScroll? = null
    var gv_send_type: GridViewInScroll? = null
    var groupAdapter: AdvanceSaleSelectSpecPopAdapter? = null
    var groupAdapter2: AdvanceSaleSelectDisTypePopAdapter? = null
    /**
     * customDatePicker2 fills the start time and customDatePicker1 fills the end time. Both are
     * built in initDatePicker.
     */
    var customDatePicker2: CustomDatePicker? = null
    var customDatePicker1: CustomDatePicker? = null
    /**
     * Current time as "yyyy-MM-dd HH:mm". A picker opens at it when its label still shows the
     * placeholder text.
     */
    var now: String? = null
    var starttime: TextView? = null
    var endtime: TextView? = null
    /**
     * Spec and dispatch-type options from loadData, appended by its success callback. The isSelect
     * flags on these beans are the popup's selection state.
     */
    val groups0 = mutableListOf<AdvanceSaleSelectBean.SpecListBean>()
    val groups1 = mutableListOf<AdvanceSaleSelectBean.DispatchTypeListBean>()
    /**
     * Count label and underline of every custom tab view, appended by getTabView in tab order.
     */
    val tv_nums = mutableListOf<TextView>()
    val v_lines = mutableListOf<View>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_advance_sale_order_list)
        // The companion filter fields are static and outlive this instance, so they are emptied
        // before any page can read them.
        specType = ""; dispatchType = ""; timeType = ""; startTime = ""; endTime = ""
        XStatusBarHelper.tintStatusBar(this, getColorFromId(R.color.white), 0f)
        XStatusBarHelper.setStatusBarDarkMode(this)
        // init runs first because it builds the pager. initDatePicker sets now, which the popup's
        // picker handlers need. loadData fills the option lists asynchronously.
        init()
        initDatePicker()
        loadData()
    }

    /**
     * Payload posted on EventBus. onMessageEvent here acts only on type 1, whose data becomes the
     * order-count text.
     */
    class AdvanceSaleEvent(val type: Int, val data: Any?)

    fun init() {
        findViewById<View>(R.id.iv_search).setOnClickListener {
            val intent = Intent(this@AdvanceSaleOrderListActivity, SearchOrderActivity::class.java)
            // The search screen gets the same advanceSaleId, so the search stays within this sale.
            intent.putExtra("advanceSaleId", getIntent().getStringExtra("advanceSaleId"))
            startActivity(intent)
        }
        findViewById<TextView>(R.id.tv_title).setText(intent.getStringExtra("title"))
        findViewById<View>(R.id.iv_back).setOnClickListener { finish() }
        tabLayout = findViewById(R.id.tablayout)
        val tab1 = tabLayout!!.newTab()
        tab1.setText("待成团")
        /**
         * Tabs are added unselected. setupWithViewPager below rebuilds the tab list from the
         * adapter, so the selection comes from the pager's current page.
         */
        tabLayout!!.addTab(tab1, false)
        val tab2 = tabLayout!!.newTab()
        tab2.setText("待接单")
        tabLayout!!.addTab(tab2, false)
        val tab3 = tabLayout!!.newTab()
        tab3.setText("待发货")
        tabLayout!!.addTab(tab3, false)
        val tab4 = tabLayout!!.newTab()
        tab4.setText("配送中")
        tabLayout!!.addTab(tab4, false)
        val tab5 = tabLayout!!.newTab()
        tab5.setText("已完成")
        tabLayout!!.addTab(tab5, false)
        val tab6 = tabLayout!!.newTab()
        tab6.setText("已关闭")
        tabLayout!!.addTab(tab6, false)
        val tab7 = tabLayout!!.newTab()
        tab7.setText("待自提")
        tabLayout!!.addTab(tab7, false)
        list_title.add("待成团")
        list_title.add("待接单")
        list_title.add("待发货")
        list_title.add("配送中")
        list_title.add("已完成")
        list_title.add("已关闭")
        list_title.add("待自提")

        /**
         * Every page gets the advanceSaleId and a status code. The seventh page reuses code "2004"
         * with the extra "1302" and index 4, while the fifth and sixth pass indexes 5 and 6.
         */
        list_fragment = ArrayList()
        val fragment1 = AdvanceSaleOrderListFragment.newInstance("2001", "", 0, intent.getStringExtra("advanceSaleId"))
        val fragment2 = AdvanceSaleOrderListFragment.newInstance("2002", "", 1, intent.getStringExtra("advanceSaleId"))
        val fragment3 = AdvanceSaleOrderListFragment.newInstance("2003", "", 2, intent.getStringExtra("advanceSaleId"))
        val fragment4 = AdvanceSaleOrderListFragment.newInstance("2004", "", 3, intent.getStringExtra("advanceSaleId"))
        val fragment5 = AdvanceSaleOrderListFragment.newInstance("2005", "", 5, intent.getStringExtra("advanceSaleId"))
        val fragment6 = AdvanceSaleOrderListFragment.newInstance("2006", "", 6, intent.getStringExtra("advanceSaleId"))
        val fragment7 = AdvanceSaleOrderListFragment.newInstance("2004", "1302", 4, intent.getStringExtra("advanceSaleId"))


        list_fragment!!.add(fragment1)
        list_fragment!!.add(fragment2)
        list_fragment!!.add(fragment3)
        list_fragment!!.add(fragment4)
        list_fragment!!.add(fragment5)
        list_fragment!!.add(fragment6)
        list_fragment!!.add(fragment7)
        val shadow = findViewById<View>(R.id.shadow_manageGoods_filter)
        // 隐藏View，将其透明度设为0。
        shadow.alpha = 0.0f
        fadapter = OrderListFragmentAdapter(supportFragmentManager, list_fragment!!, list_title)
        /**
         * With seven pages, a limit of 7 keeps every fragment alive. Switching tabs therefore
         * never recreates a page, and onPageSelected reloads the page explicitly.
         */
        findViewById<ViewPager>(R.id.viewpager)!!.offscreenPageLimit = 7
        findViewById<ViewPager>(R.id.viewpager)!!.adapter = fadapter
        tabLayout!!.setupWithViewPager(findViewById(R.id.viewpager))  //将TabLayout和ViewPager关联起来
        /**
         * Must follow setupWithViewPager. That call replaces the tabs, and the custom views must
         * go on the tabs that exist afterwards.
         */
        setupTabIcons()
        findViewById<ViewPager>(R.id.viewpager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageSelected(position: Int) {
                // A reload is forced on every page change, so a filter applied on one tab is
                // picked up by the next tab shown.
                var frag = list_fragment!!.get(position) //获取当前显示的frag
                (frag as OrderListFragment).loadData(true)  //加载数据
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            override fun onPageScrollStateChanged(state: Int) {}


        })
        val tv_filter =  findViewById<TextView>(R.id.tv_filter)
        tv_filter.setOnClickListener { showWindow() }
        /**
         * initEvent must run after setupTabIcons. Its setIndicator walks the tab strip's children
         * and resizes them.
         */
        initEvent()
    }

    /**
     * Gives the seven tabs custom views in order, which also fills tv_nums and v_lines in tab
     * order.
     */
    fun setupTabIcons() {
        tabLayout!!.getTabAt(0)!!.customView = getTabView(0)
        tabLayout!!.getTabAt(1)!!.customView = getTabView(1)
        tabLayout!!.getTabAt(2)!!.customView = getTabView(2)
        tabLayout!!.getTabAt(3)!!.customView = getTabView(3)
        tabLayout!!.getTabAt(4)!!.customView = getTabView(4)
        tabLayout!!.getTabAt(5)!!.customView = getTabView(5)
        tabLayout!!.getTabAt(6)!!.customView = getTabView(6)
    }

    /**
     * Selection styling follows the listener: the chosen tab turns to the theme colour with its
     * underline shown, and the unselected one reverts. A reselected tab changes nothing.
     */
    fun initEvent() {
        tabLayout!!.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                changeTabSelect(tab)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                changeTabNormal(tab)
            }

            override fun onTabReselected(tab: TabLayout.Tab) {

            }
        })
        setIndicator(tabLayout!!)
    }

    /**
     * Builds one tab view from item_tab. Only index 0 starts highlighted, matching the pager's
     * first page. Each call appends to v_lines and tv_nums, so calling it twice for a tab leaves
     * duplicates.
     */
    fun getTabView(index: Int): View {
        val v = LayoutInflater.from(this).inflate(R.layout.item_tab, null)
        val tv_tab = v.findViewById<TextView>(R.id.tv_tab)
        val tv_num = v.findViewById<TextView>(R.id.tv_num)
        val v_line = v.findViewById<View>(R.id.v_line)
        v_lines.add(v_line)
        tv_nums.add(tv_num)
        tv_tab.text = list_title.get(index)
        if (index == 0) {
            tv_tab.setTextColor(resources.getColor(R.color.theme_color))
            v_line.visibility = View.VISIBLE
        } else {
            tv_tab.setTextColor(resources.getColor(R.color.gray_font))
        }
        return v
    }

    fun changeTabSelect(tab: TabLayout.Tab) {
        val v = tab.customView!!
        val tv_tab = v.findViewById<TextView>(R.id.tv_tab)
        val v_line = v.findViewById<View>(R.id.v_line)
        tv_tab.setTextColor(resources.getColor(R.color.theme_color))
        v_line.visibility = View.VISIBLE
    }

    fun changeTabNormal(tab: TabLayout.Tab) {
        val v = tab.customView!!
        val tv_tab = v.findViewById<TextView>(R.id.tv_tab)
        val v_line = v.findViewById<View>(R.id.v_line)
        tv_tab.setTextColor(resources.getColor(R.color.gray_font))
        // INVISIBLE rather than GONE keeps the underline's space, so the tab's height does not
        // change when selection moves.
        v_line.visibility = View.INVISIBLE
    }

    /**
     * Reloads the visible page whenever the screen returns to the foreground, for example after
     * search.
     */
    override fun onResume() {
        super.onResume()
        (list_fragment!!.get(findViewById<ViewPager>(R.id.viewpager).currentItem) as OrderListFragment).loadData(true)

    }

    @SuppressLint("ObjectAnimatorBinding")
    fun showWindow() {

        val windowManager = getSystemService(android.content.Context.WINDOW_SERVICE) as WindowManager

        val width = windowManager.defaultDisplay.width
        // Popup width is 80% of the screen, with integer division applied first. For example, 1080
        // gives 108 * 8 = 864 and 1085 also gives 864.
        val width2 = width / 10 * 8
        // All listeners and adapters below are attached only once, when the popup is first built.
        if (popupWindow == null) {
            // 加载布局文件
            val mLayoutInflater = this
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            view = mLayoutInflater.inflate(
                    R.layout.pop_order_fragment, null)
            // The popup is shared with the order tab: this screen's own time rows, time menu and reset show instead of its.
            for (id in intArrayOf(R.id.ll_order_time, R.id.ll_order_time_menu, R.id.tv_text_ordertype, R.id.tv_reset)) view!!.findViewById<View>(id).visibility = View.GONE
            for (id in intArrayOf(R.id.ll_presale_time, R.id.ll_presale_time_menu, R.id.tv_text1, R.id.tv_clear)) view!!.findViewById<View>(id).visibility = View.VISIBLE

            //设置控件相应的点击事件

            val tv_confirm: TextView = view!!.findViewById<TextView>(R.id.tv_confirm)
            val tv_clear: TextView = view!!.findViewById(R.id.tv_clear)
            var tv_time: TextView = (view!!.findViewById<TextView>(R.id.tv_time))
            val rl_goods_type: RelativeLayout = view!!.findViewById(R.id.rl_goods_type)
            val rl_send_type: RelativeLayout = view!!.findViewById(R.id.rl_send_type)
            val rl_tidy_goods: RelativeLayout = view!!.findViewById(R.id.rl_tidy_goods)
            starttime = view!!.findViewById<TextView>(R.id.starttime)

            endtime = view!!.findViewById<TextView>(R.id.endtime)

            tv_confirm.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // A chosen time type needs both bounds. Otherwise a toast is shown and the
                    // popup stays open without reloading.
                    if (timeType != "") {
                        if (startTime == "" || endTime == "") {
                            ToastUtil.show(this@AdvanceSaleOrderListActivity, "请选择开始和结束时间")
                            return
                        }
                    }
                    var frag = list_fragment!!.get(findViewById<ViewPager>(R.id.viewpager).currentItem)
                    (frag as AdvanceSaleOrderListFragment).loadData(true)
                    // Only the current page reloads now. The other pages pick the filter up when
                    // selected, through onPageSelected.
                    popupWindow!!.dismiss()
                }
            })
            // Clear resets every filter field and label, marks the entries named "全部" as the only
            // selected ones, and reloads the current page without closing the popup.
            tv_clear.setOnClickListener {
                starttime!!.text = "起始时间"
                endtime!!.text = "结束时间"
                startTime = ""
                endTime = ""
                timeType = ""
                tv_time!!.text = "全部"
                view!!.findViewById<TextView>(R.id.tv_xiadan).setTextColor(resources.getColor(R.color.main_font))
                view!!.findViewById<TextView>(R.id.tv_yuyue).setTextColor(resources.getColor(R.color.main_font))
                view!!.findViewById<TextView>(R.id.tv_all).setTextColor(resources.getColor(R.color.theme_blue))

                // specType and dispatchType are left empty even though the "全部" entries now show
                // as selected. The next grid tap rebuilds the string from every selected entry,
                // including those.
                specType = ""
                for (i in 0 until groups0.size) {
                    if (groups0.get(i).specName == "全部") {
                        groups0.get(i).isSelect = true
                    } else {
                        groups0.get(i).isSelect = false
                    }
                }
                groupAdapter!!.notifyDataSetChanged()

                dispatchType = ""
                for (i in 0 until groups1.size) {
                    if (groups1.get(i).dictName == "全部") {
                        groups1.get(i).isSelect = true
                    } else {
                        groups1.get(i).isSelect = false
                    }
                }
                groupAdapter2!!.notifyDataSetChanged()
                var frag = list_fragment!!.get(findViewById<ViewPager>(R.id.viewpager).currentItem) //获取当前显示的frag
                (frag as AdvanceSaleOrderListFragment).loadData(true)  //加载数据
            }


            // rl_goods_type opens the start-time picker, seeded with the chosen start unless the
            // label still shows its placeholder. The picker's callback writes the label and
            // startTime.
            rl_goods_type.setOnClickListener { if (Util.isNotEmpty(starttime!!.text.toString()) && starttime!!.text.toString() != "起始时间") customDatePicker2!!.show(starttime!!.text.toString()) else customDatePicker2!!.show(now) }

            // rl_send_type does the same for the end-time picker and endTime.
            rl_send_type.setOnClickListener(View.OnClickListener { if (Util.isNotEmpty(endtime!!.text.toString()) && endtime!!.text.toString() != "结束时间") customDatePicker1!!.show(endtime!!.text.toString()) else customDatePicker1!!.show(now) })
            // Opens the time-type menu. Each of the three options below sets timeType, highlights
            // itself and closes the menu again.
            rl_tidy_goods.setOnClickListener { view!!.findViewById<View>(R.id.ll_select_time_menu).visibility = View.VISIBLE }
            view!!.findViewById<View>(R.id.tv_all).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    timeType = ""
                    tv_time.text = "全部"
                    view!!.findViewById<TextView>(R.id.tv_xiadan).setTextColor(resources.getColor(R.color.main_font))
                    view!!.findViewById<TextView>(R.id.tv_yuyue).setTextColor(resources.getColor(R.color.main_font))
                    view!!.findViewById<TextView>(R.id.tv_all).setTextColor(resources.getColor(R.color.theme_blue))
                    view!!.findViewById<View>(R.id.ll_select_time_menu).visibility = View.GONE
                }
            })
            view!!.findViewById<View>(R.id.tv_yuyue).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // timeType is "1" for the first option and "0" for the one below it. An empty
                    // timeType means no time filter, and confirm then skips the range check.
                    timeType = "1"
                    tv_time.text = "预约时间"
                    view!!.findViewById<TextView>(R.id.tv_xiadan).setTextColor(resources.getColor(R.color.main_font))
                    view!!.findViewById<TextView>(R.id.tv_yuyue).setTextColor(resources.getColor(R.color.theme_blue))
                    view!!.findViewById<TextView>(R.id.tv_all).setTextColor(resources.getColor(R.color.main_font))
                    view!!.findViewById<View>(R.id.ll_select_time_menu).visibility = View.GONE


                }
            })
            view!!.findViewById<View>(R.id.tv_xiadan).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    timeType = "0"
                    tv_time.text = "下单时间"
                    view!!.findViewById<TextView>(R.id.tv_xiadan).setTextColor(resources.getColor(R.color.theme_blue))
                    view!!.findViewById<TextView>(R.id.tv_yuyue).setTextColor(resources.getColor(R.color.main_font))
                    view!!.findViewById<TextView>(R.id.tv_all).setTextColor(resources.getColor(R.color.main_font))
                    view!!.findViewById<View>(R.id.ll_select_time_menu).visibility = View.GONE


                }
            })

            gv_goods_type = view!!.findViewById<GridViewInScroll>(R.id.gv_goods_type)
            gv_send_type = view!!.findViewById(R.id.gv_send_type)
            groupAdapter = AdvanceSaleSelectSpecPopAdapter(this, groups0)
            groupAdapter2 = AdvanceSaleSelectDisTypePopAdapter(this, groups1)


            gv_goods_type!!.adapter = groupAdapter
            // The spec grid and its heading are hidden only when the options hold exactly one
            // entry with an empty specName. This check runs once, when the popup is built, so
            // options that arrive later are not checked here.
            if (groups0.size <= 1) { //为一层时
                if (groups0.isNotEmpty() && groups0.get(0).specName == "") { //为空则隐藏
                    gv_goods_type!!.visibility = View.GONE
                    view!!.findViewById<View>(R.id.tv_text1).visibility = View.GONE
                }
            }
            gv_send_type!!.adapter = groupAdapter2

            popupWindow = PopupWindow(view, width2, ViewGroup.LayoutParams.MATCH_PARENT)
            // Dismissing hides any open time-type menu and fades the shadow back out, mirroring
            // the fade-in below.
            popupWindow!!.setOnDismissListener { ->
                //popup消失后，取消背景灰色渐变
                view!!.findViewById<View>(R.id.ll_select_time_menu).visibility = View.GONE
                ObjectAnimator.ofFloat(findViewById<View>(R.id.shadow_manageGoods_filter), "alpha", 0.0f).setDuration(360).start()
            }
        }

        // The popup is not focusable and ignores outside touches, so it closes through its own
        // buttons or the back key handling of PopupWindow's background drawable.
        popupWindow!!.isFocusable = false
        popupWindow!!.isTouchable = true
        popupWindow!!.isOutsideTouchable = false

        //设置背景灰色渐进变化
        ObjectAnimator.ofFloat(findViewById<View>(R.id.shadow_manageGoods_filter), "alpha", 1.0f).setDuration(360).start()

        //popup出现消失设置动画
        popupWindow!!.setBackgroundDrawable(BitmapDrawable())
        Log.i("coder", "xPos:\$xPos")
        popupWindow!!.animationStyle = R.style.popmenu_animation_right

        //popup显示弹窗并设置位置
        popupWindow!!.showAtLocation(findViewById<TextView>(R.id.tv_filter), Gravity.RIGHT or Gravity.TOP, 0, 0)
        // The grid click handlers are reassigned on every showWindow call, each replacing the
        // last. A tap toggles one entry and rebuilds specType from all selected entries with a
        // trailing comma. For example, selected specIds 3 and 7 give "3,7,".
        gv_goods_type!!.onItemClickListener = AdapterView.OnItemClickListener { parent, view, position, id ->
            groups0.get(position).isSelect = !groups0.get(position).isSelect
            groupAdapter!!.notifyDataSetChanged()
            specType = ""
            for (i in 0 until groups0.size) {
                if (groups0.get(i).isSelect) {
                    specType += groups0.get(i).specId + ","
                }
            }
        }
        gv_send_type!!.onItemClickListener = AdapterView.OnItemClickListener { parent, view, position, id ->
            groups1.get(position).isSelect = !groups1.get(position).isSelect
            groupAdapter2!!.notifyDataSetChanged()
            // Built the same way as specType, from dictId. For example, selected dictIds 5 and 9
            // give "5,9,".
            dispatchType = ""
            for (i in 0 until groups1.size) {
                if (groups1.get(i).isSelect) {
                    dispatchType += groups1.get(i).dictId + ","
                }
            }
        }
    }

    /**
     * Fetches the filter options for this sale once, from onCreate. Results are appended, so a
     * second call would duplicate entries. A failure leaves both lists empty.
     */
    fun loadData() {
        MerchantClientApi.getHttpInstance().getAdvanceSaleOrderSelectParam(intent.getStringExtra("advanceSaleId"))
            .enqueue(object : HttpCallBack<AdvanceSaleSelectBean>(this, false) {
                override fun onSuccess(t: AdvanceSaleSelectBean?, code: String?, message: String?) {
                    groups0.addAll(t!!.specList)
                    groups1.addAll(t.dispatchTypeList)
                }

                override fun onFailure(httpFailedData: HttpFailedData) {
                }
            })
    }

    fun initDatePicker() {

        // Uses the same "yyyy-MM-dd HH:mm" form that the pickers accept and return, so now can
        // seed them directly.
        now = SimpleDateFormat(
            "yyyy-MM-dd HH:mm", Locale.CHINA
        ).format(Date())
        //返回当前时间
        /**
         * 商家端的（精确到年月日时分）
         * 时间选择器二
         */
        customDatePicker2 = CustomDatePicker(this, CustomDatePicker.ResultHandler { time ->
            //回调接口，获得选中的时间

            starttime!!.setText(time)
            startTime = time
        }, "2019-01-01 00:00", "2200-01-01 00:00", "0")
        customDatePicker2!!.showSpecificTime(true) //显示具体时间
        customDatePicker2!!.setIsLoop(true) //是否循环滚动


        customDatePicker1 = CustomDatePicker(this, CustomDatePicker.ResultHandler { time ->
            //回调接口，获得选中的时间

            endtime!!.setText(time)
            endTime = time
        }, "2019-01-01 00:00", "2200-01-01 00:00", "1")
        customDatePicker1!!.showSpecificTime(true) //显示具体时间
        customDatePicker1!!.setIsLoop(true) //是否循环滚动

    }

    /**
     * Registered only between onStart and onStop, so order-count events posted while the screen is
     * stopped are not delivered to it.
     */
    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        EventBus.getDefault().unregister(this)
        super.onStop()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: AdvanceSaleEvent) {

        // For type 1 the data is shown as text. A null data shows "null", since Kotlin's toString
        // on a null Any? returns that string.
        if (event.type == 1) {//更改下单数

            findViewById<TextView>(R.id.tv_order_num).setText((event.data).toString())
        }
    }



    companion object {
        /**
         * The filter state lives in the companion, where the pages read it. Each list screen
         * clears it in onCreate, so it starts unfiltered, as its new popup shows.
         */
        @JvmField var specType: String = "" //商品类型
        @JvmField var dispatchType: String = "" //配送类型
        @JvmField var timeType: String = "" //时间类型
        @JvmField var startTime = "" //开始时间
        @JvmField var endTime = "" //结束时间


        /**
         * Reaches TabLayout's private slidingTabIndicator strip by reflection. It gives every tab
         * child a 30px top padding, a width of 0 and a weight of 1, so the tabs share the width
         * equally. This must run after the tabs exist.
         */
        fun setIndicator(tabs: TabLayout) {
            val tabLayout = tabs.javaClass
            var tabStrip: Field? = null
            try {
                tabStrip = tabLayout.getDeclaredField("slidingTabIndicator")
            } catch (e: NoSuchFieldException) {
                e.printStackTrace()
            }

            tabStrip!!.isAccessible = true
            var llTab: LinearLayout? = null
            try {
                llTab = tabStrip!!.get(tabs) as LinearLayout
            } catch (e: IllegalAccessException) {
                e.printStackTrace()
            }

            for (i in 0 until llTab!!.childCount) {
                val child = llTab!!.getChildAt(i)
                child.setPadding(0, 30, 0, 0)
                val params = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f)
                child.layoutParams = params
                child.invalidate()
            }
        }
    }


}
