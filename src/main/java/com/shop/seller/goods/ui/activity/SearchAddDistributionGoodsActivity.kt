/*
 * Searches supplier goods and supplier shops from one text box and shows them in two tabbed, paged
 * lists: a grid for goods and a list for shops. Text edits, tab switches, sort buttons and the
 * filter popup all end in searchGoods or searchShop. These send the query through ManageGoodsApi
 * and fill ImSupplierData or ShopListData for their adapters. Both searches share searchStr and
 * page. Separate request counters let a newer refresh make older replies be ignored. Leaving the
 * screen broadcasts a cancel notice, slides the bar away and finishes without a window transition.
 */
package com.shop.seller.goods.ui.activity

import android.animation.ObjectAnimator
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.DecelerateInterpolator
import android.view.animation.TranslateAnimation
import android.widget.AdapterView
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.GridView
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.PopupWindow
import android.widget.TextView
import com.flyco.tablayout.CommonTabLayout
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.shop.seller.common.Constants
import com.shop.seller.common.http.HttpCallBack
import com.shop.seller.common.http.HttpFailedData
import com.shop.seller.common.http.HttpUtils
import com.shop.seller.common.ui.view.AutoGridView
import com.shop.seller.common.utils.Util
import com.shop.seller.common.utils.XStatusBarHelper
import com.shop.seller.common.wrapper.BaseActivity
import com.shop.seller.goods.R
import com.shop.seller.goods.http.ManageGoodsApi
import com.shop.seller.goods.http.bean.PopWinBean
import com.shop.seller.goods.http.bean.SearchShopBean
import com.shop.seller.goods.http.bean.SupplierStoreBean
import com.shop.seller.goods.ui.adapter.AddDisPopWinAdapter
import com.shop.seller.goods.ui.adapter.SearchShopAdapter
import com.shop.seller.goods.ui.adapter.SupplierStoreAdapter

/**
 * Refresh and load-more events from both SmartRefreshLayouts arrive in the same onRefresh and
 * onLoadMore, which choose the goods or shop search from typeIndex rather than from the layout
 * that fired.
 */
class SearchAddDistributionGoodsActivity : BaseActivity(), OnRefreshListener,
    OnLoadMoreListener {
    @JvmField
    //搜索框布局
    var layout_searchGoods_bar: LinearLayout? = null

    @JvmField
    //搜索结果
    var list_searchGoods_goods: ListView? = null

    @JvmField
    //搜索结果
    var gv_gridview: AutoGridView? = null

    @JvmField
    var refreshLayout_manageGoods_list: com.scwang.smartrefresh.layout.SmartRefreshLayout? = null

    @JvmField
    //清除按钮
    var btn_searchGoods_clear: TextView? = null

    @JvmField
    //输入框
    var edt_searchGoods_input: EditText? = null

    @JvmField
    //选项卡
    var tabLayout_searchGoods: com.flyco.tablayout.CommonTabLayout? = null
    /**
     * Selected tab: 0 means goods and any other value means shops. Only onTabSelect sets it, and
     * the search callbacks read it to decide which list and empty view to show.
     */
    var typeIndex = 0
    /**
     * Backing rows for the goods grid, handed to SupplierStoreAdapter. The grid click handler
     * reads it by position, so it must hold exactly what the grid shows.
     */
    val ImSupplierData: ArrayList<SupplierStoreBean.ListBean> = arrayListOf()

    var goodsListAdapter: SupplierStoreAdapter? = null
    /**
     * Backing rows for the shop list; a refresh reply clears it first and every accepted reply
     * appends one page.
     */
    val ShopListData: ArrayList<SearchShopBean.ListBean> = arrayListOf()

    var shopListAdapter: SearchShopAdapter? = null
    /**
     * Page sent with the next request, shared by the goods and shop searches: refreshes reset it
     * to 1, load-more raises it, and a failed current load-more lowers it again.
     */
    var page = 1
    /**
     * Created with the activity and used only to delay finish() in handleFinish.
     */
    private val handler = Handler()
    /**
     * distance, goodsType, send and orderBy go with every goods search; an empty string is the
     * no-limit value that the first filter entry and the tv_zonghe button set.
     */
    var distance = ""
    var goodsType = ""
    var orderBy = ""
    var send = ""
    /**
     * Views must be found before listeners are bound, and setData fills the filter choices before
     * the popup can be opened. Posting the keyboard call to the input defers it until the view's
     * message queue runs, after onCreate has returned.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search_add_distribution_goods)
        XStatusBarHelper.tintStatusBar(this, getColorFromId(R.color.white), 0f)
        XStatusBarHelper.setStatusBarDarkMode(this)
        initView()
        bindListener()
        setData()
        edt_searchGoods_input!!.requestFocus()
        edt_searchGoods_input!!.isFocusable = true
        edt_searchGoods_input!!.isFocusableInTouchMode = true
        edt_searchGoods_input!!.post(object : Runnable {
            override fun run() {
                Util.showSoftKeyboard(edt_searchGoods_input!!, this@SearchAddDistributionGoodsActivity)
            }
        })
    }

    /**
     * Each view is cast to its expected type, so a layout that uses a different widget fails here
     * with ClassCastException. The filter shadow starts fully transparent and is later faded in
     * and out with the popup.
     */
    fun initView() {
        layout_searchGoods_bar =
            findViewById<View>(R.id.layout_searchGoods_bar) as LinearLayout //初始化搜索框布局
        list_searchGoods_goods =
            findViewById<View>(R.id.list_searchGoods_goods) as ListView //初始化搜索结果

        gv_gridview = findViewById<View>(R.id.gv_gridview) as AutoGridView //初始化搜索结果
        refreshLayout_manageGoods_list =
            findViewById<View>(R.id.refreshLayout_manageGoods_list) as SmartRefreshLayout
        btn_searchGoods_clear = findViewById<View>(R.id.btn_searchGoods_clear) as TextView //清除按钮
        edt_searchGoods_input = findViewById<View>(R.id.edt_searchGoods_input) as EditText //输入框
        tabLayout_searchGoods = findViewById<View>(R.id.tabLayout_searchGoods) as CommonTabLayout //选项卡
        findViewById<View>(R.id.shadow_manageGoods_filter).setAlpha(0f)

        initTabLayout()
    }

    /**
     * Tab 0 is the goods tab and tab 1 the shop tab, matching the typeIndex checks in the
     * listeners and callbacks.
     */
    fun initTabLayout() {
        val customTabEntities: ArrayList<CustomTabEntity> = ArrayList()
        customTabEntities.add(TabEntity("商品"))
        customTabEntities.add(TabEntity("店铺"))
        tabLayout_searchGoods!!.setTabData(customTabEntities)
        tabLayout_searchGoods!!.setCurrentTab(0)

    }

    /**
     * Both refresh layouts report to this activity, so onRefresh and onLoadMore cannot tell them
     * apart and rely on typeIndex instead.
     */
    fun bindListener() {
        refreshLayout_manageGoods_list!!.setOnRefreshListener(this)
        refreshLayout_manageGoods_list!!.setOnLoadMoreListener(this)
        val refreshLayout_manageShop_list = findViewById<View>(R.id.refreshLayout_manageShop_list) as SmartRefreshLayout
        refreshLayout_manageShop_list.setOnRefreshListener(this)
        refreshLayout_manageShop_list.setOnLoadMoreListener(this)
        findViewById<View>(R.id.btn_searchGoods_cancel).setOnClickListener(this) //取消搜索
        btn_searchGoods_clear!!.setOnClickListener(this) //清空搜索内容
        // The adapters exist only from here on. The text watcher checks them for null, while the
        // search callbacks assume bindListener has already run.
        goodsListAdapter = SupplierStoreAdapter(this,"",ImSupplierData)
        gv_gridview!!.setAdapter(goodsListAdapter)
        shopListAdapter = SearchShopAdapter(this,ShopListData)

        list_searchGoods_goods!!.setAdapter(shopListAdapter)

        tabLayout_searchGoods!!.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                // The box is read again so the search for the newly chosen tab uses the text now
                // shown.
                searchStr = edt_searchGoods_input!!.getText().toString()
                typeIndex = position
                if (position == 0) {
                    findViewById<LinearLayout>(R.id.ll_menu).visibility = View.VISIBLE
                    gv_gridview!!.visibility = View.VISIBLE
                    list_searchGoods_goods!!.visibility = View.GONE
                    searchGoods(true)
                } else {
                    findViewById<LinearLayout>(R.id.ll_menu).visibility = View.GONE
                    list_searchGoods_goods!!.visibility = View.VISIBLE
                    gv_gridview!!.visibility = View.GONE
                    searchShop(true)
                }
            }

            override fun onTabReselect(position: Int) {

            }
        })
        //搜索框监听事件
        edt_searchGoods_input!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
            // Runs on every edit. An empty box bumps both request ids, so any search still in
            // flight is dropped when it answers, then empties both adapters and shows the current
            // tab's empty view. Otherwise both searches restart from page 1, so each keystroke
            // sends two requests.
            override fun afterTextChanged(editable: Editable) {
                page = 1
                searchStr = edt_searchGoods_input!!.getText().toString()
                if (TextUtils.isEmpty(searchStr)) {
                    goodsRequestId++
                    shopRequestId++
                    btn_searchGoods_clear!!.visibility = View.INVISIBLE
                    if (goodsListAdapter != null) {
                        goodsListAdapter!!.list_adapter.clear()
                        goodsListAdapter!!.notifyDataSetChanged()
                        if (typeIndex == 0) {
                            findViewById<FrameLayout>(R.id.layout_searchGoods_emptyView).visibility =
                                if (goodsListAdapter!!.getCount() == 0) View.VISIBLE else View.GONE
                        }
                    }
                    if (shopListAdapter != null) {
                        shopListAdapter!!.list_adapter.clear()
                        shopListAdapter!!.notifyDataSetChanged()
                        if (typeIndex != 0) {
                            findViewById<FrameLayout>(R.id.layout_searchShop_emptyView).visibility =
                                if (shopListAdapter!!.getCount() == 0) View.VISIBLE else View.GONE
                        }
                    }
                } else {
                    btn_searchGoods_clear!!.visibility = View.VISIBLE
                    searchGoods(true)
                    searchShop(true)
                }
            }
        })
        // Tapping a shop row does nothing.
        list_searchGoods_goods!!.setOnItemClickListener(AdapterView.OnItemClickListener { arg0, arg1, arg2, arg3 -> })
        //搜索结果点击事件

        gv_gridview!!.setOnItemClickListener(AdapterView.OnItemClickListener { arg0, arg1, position, arg3 ->
            val map = Bundle()
            // Fields of the tapped row are copied into the bundle for the detail screen;
            // showCollection is set to true for every row.
            map.putString("id", ImSupplierData.get(position).id)
            map.putString("goodsId", ImSupplierData.get(position).goodsId)
            map.putString("goodsSellType", ImSupplierData.get(position).goodsSellType)
            map.putString("sellerId", ImSupplierData.get(position).sellerId)
            map.putString("operationFlag", ImSupplierData.get(position).operationFlag)
            map.putString("goodsStatus", ImSupplierData.get(position).goodsStatus)
            map.putBoolean("isCollection", ImSupplierData.get(position).isIsCollectGoods)
            map.putBoolean("showCollection", true)
            // The route key depends on isIsDistributorGoods: existSellGoodsInfo when it is set,
            // notAddSellGoodsInfo otherwise, both opening GoodsDetailActivity for a result.
            if (ImSupplierData.get(position).isIsDistributorGoods) {
                HttpUtils.getUrlLinkForResult(
                    this@SearchAddDistributionGoodsActivity,
                    "existSellGoodsInfo", "", map, GoodsDetailActivity::class.java
                )
            } else {
                HttpUtils.getUrlLinkForResult(
                    this@SearchAddDistributionGoodsActivity,
                    "notAddSellGoodsInfo", "", map, GoodsDetailActivity::class.java
                )
            }
        })
        // Each sort label sets orderBy and restarts the goods search from page 1. It colours
        // itself theme_blue and the other three main_font. Only its own arrow gets the blue image;
        // tv_zonghe has no arrow and resets all three.
        findViewById<TextView>(R.id.tv_zonghe).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                orderBy = ""
                searchGoods(true)
                findViewById<TextView>(R.id.tv_zonghe).setTextColor(resources.getColor(R.color.theme_blue))
                findViewById<TextView>(R.id.tv_yue).setTextColor(resources.getColor(R.color.main_font))
                findViewById<TextView>(R.id.tv_lirun).setTextColor(resources.getColor(R.color.main_font))
                findViewById<TextView>(R.id.tv_num).setTextColor(resources.getColor(R.color.main_font))
                findViewById<ImageView>(R.id.iv_yue)
                    .setBackgroundResource(R.mipmap.pic_downwardarrow)
                findViewById<ImageView>(R.id.iv_lirun)
                    .setBackgroundResource(R.mipmap.pic_downwardarrow)
                findViewById<ImageView>(R.id.iv_num)
                    .setBackgroundResource(R.mipmap.pic_downwardarrow)
            }
        })
        // Sorts by monthlySales and marks iv_yue blue.
        findViewById<TextView>(R.id.tv_yue).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                orderBy = "monthlySales"
                searchGoods(true)
                findViewById<TextView>(R.id.tv_zonghe).setTextColor(resources.getColor(R.color.main_font))
                findViewById<TextView>(R.id.tv_yue).setTextColor(resources.getColor(R.color.theme_blue))
                findViewById<TextView>(R.id.tv_lirun).setTextColor(resources.getColor(R.color.main_font))
                findViewById<TextView>(R.id.tv_num).setTextColor(resources.getColor(R.color.main_font))
                findViewById<ImageView>(R.id.iv_yue)
                    .setBackgroundResource(R.mipmap.pic_downwardarrow_blue)
                findViewById<ImageView>(R.id.iv_lirun)
                    .setBackgroundResource(R.mipmap.pic_downwardarrow)
                findViewById<ImageView>(R.id.iv_num)
                    .setBackgroundResource(R.mipmap.pic_downwardarrow)
            }
        })
        // Sorts by profitMargin and marks iv_lirun blue.
        findViewById<TextView>(R.id.tv_lirun).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                orderBy = "profitMargin"
                searchGoods(true)
                findViewById<TextView>(R.id.tv_zonghe).setTextColor(resources.getColor(R.color.main_font))
                findViewById<TextView>(R.id.tv_yue).setTextColor(resources.getColor(R.color.main_font))
                findViewById<TextView>(R.id.tv_lirun).setTextColor(resources.getColor(R.color.theme_blue))
                findViewById<TextView>(R.id.tv_num).setTextColor(resources.getColor(R.color.main_font))
                findViewById<ImageView>(R.id.iv_yue)
                    .setBackgroundResource(R.mipmap.pic_downwardarrow)
                findViewById<ImageView>(R.id.iv_lirun)
                    .setBackgroundResource(R.mipmap.pic_downwardarrow_blue)
                findViewById<ImageView>(R.id.iv_num)
                    .setBackgroundResource(R.mipmap.pic_downwardarrow)
            }
        })
        // Sorts by distributionCount and marks iv_num blue.
        findViewById<TextView>(R.id.tv_num).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                orderBy = "distributionCount"
                searchGoods(true)
                findViewById<TextView>(R.id.tv_zonghe).setTextColor(resources.getColor(R.color.main_font))
                findViewById<TextView>(R.id.tv_yue).setTextColor(resources.getColor(R.color.main_font))
                findViewById<TextView>(R.id.tv_lirun).setTextColor(resources.getColor(R.color.main_font))
                findViewById<TextView>(R.id.tv_num).setTextColor(resources.getColor(R.color.theme_blue))
                findViewById<ImageView>(R.id.iv_yue)
                    .setBackgroundResource(R.mipmap.pic_downwardarrow)
                findViewById<ImageView>(R.id.iv_lirun)
                    .setBackgroundResource(R.mipmap.pic_downwardarrow)
                findViewById<ImageView>(R.id.iv_num)
                    .setBackgroundResource(R.mipmap.pic_downwardarrow_blue)
            }
        })
        // Highlights the filter label and icon, then opens the popup below the sort bar. The
        // popup's dismiss listener restores the icon, and resets the label colour only when no
        // filter is set.
        findViewById<TextView>(R.id.tv_shuaixuan).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                findViewById<TextView>(R.id.tv_shuaixuan).setTextColor(resources.getColor(R.color.theme_color))
                findViewById<ImageView>(R.id.iv_shaixuan).setImageResource(R.drawable.icon_downwards_sel)
                showWindowfilter(findViewById<LinearLayout>(R.id.ll_menu))
            }
        })
    }

    /**
     * Query text shared by both searches. It is captured from the box on each edit and tab change;
     * the search methods never read the box themselves.
     */
    var searchStr = ""
    /**
     * Request counters. A refresh increments its counter and keeps the new value, while load-more
     * reuses the current one. A reply acts only if its value still equals the counter. Example: a
     * refresh takes id 3, the user types and a new refresh takes id 4; reply 3 then stops the
     * spinners and returns without touching the list.
     */
    private var goodsRequestId = 0
    private var shopRequestId = 0

    @Synchronized
    fun searchGoods(isRefresh: Boolean) {
        if (isRefresh) page = 1
        val requestId = if (isRefresh) ++goodsRequestId else goodsRequestId
        ManageGoodsApi.instance().getfindSupplyGoods(
            searchStr,
            distance,
            goodsType,
            page,
            Constants.pageSize,
            send,
            orderBy
        )
            .enqueue(object : HttpCallBack<SupplierStoreBean>(this@SearchAddDistributionGoodsActivity, false) {
                override fun onSuccess(data: SupplierStoreBean, code: String, message: String) {
                    // The spinners stop before the staleness check, so a dropped reply still ends
                    // the refresh or load-more animation.
                    refreshLayout_manageGoods_list!!.finishLoadMore()
                    refreshLayout_manageGoods_list!!.finishRefresh()
                    if (requestId != goodsRequestId) return
                    if (isRefresh) {
                        ImSupplierData.clear()
                    }
                    // Both search callbacks set the visibility of both lists from typeIndex, so
                    // whichever replies last leaves the current tab's list showing.
                    if (typeIndex == 0) {
                        refreshLayout_manageGoods_list!!.visibility = View.VISIBLE
                        findViewById<SmartRefreshLayout>(R.id.refreshLayout_manageShop_list).visibility = View.GONE
                    } else {
                        refreshLayout_manageGoods_list!!.visibility = View.GONE
                        findViewById<SmartRefreshLayout>(R.id.refreshLayout_manageShop_list).visibility = View.VISIBLE
                    }
                    tabLayout_searchGoods!!.visibility = View.VISIBLE
                    // The sort/filter bar applies only to goods: it follows the chosen tab.
                    findViewById<LinearLayout>(R.id.ll_menu).visibility = if (typeIndex == 0) View.VISIBLE else View.GONE
                    ImSupplierData.addAll(data.list)
                    goodsListAdapter!!.notifyDataSetChanged()
                    // The empty views change here only while the goods tab is open; on the shop
                    // tab searchShop's callback decides them.
                    if (typeIndex == 0) {
                        findViewById<FrameLayout>(R.id.layout_searchGoods_emptyView).visibility =
                            if (goodsListAdapter!!.getCount() == 0) View.VISIBLE else View.GONE
                        findViewById<FrameLayout>(R.id.layout_searchShop_emptyView).visibility = View.GONE
                    }
                }

                // On failure the refresh and load-more indicators stop and the lists are left as
                // they are. A failed load-more gives its page back.
                override fun onFailure(httpFailedData: HttpFailedData) {
                    refreshLayout_manageGoods_list!!.finishLoadMore()
                    refreshLayout_manageGoods_list!!.finishRefresh()
                    // Example: load-more raised page from 2 to 3; if that request fails while
                    // still current, page goes back to 2 and the next load-more asks for 3 again.
                    // A failed refresh leaves page at 1.
                    if (!isRefresh && requestId == goodsRequestId) page--
                }
            })
    }

    /**
     * Follows the same paging and request-id rules as searchGoods but with its own counter. It
     * sends only page, Constants.pageSize and searchStr, so sort and filter choices do not change
     * shop results.
     */
    fun searchShop(isRefresh: Boolean) {
        if (isRefresh) page = 1
        val requestId = if (isRefresh) ++shopRequestId else shopRequestId
        ManageGoodsApi.instance().getfindSupplierShop(page, Constants.pageSize, searchStr)
            .enqueue(object : HttpCallBack<SearchShopBean>(this@SearchAddDistributionGoodsActivity, false) {
                override fun onSuccess(data: SearchShopBean, code: String, message: String) {
                    findViewById<SmartRefreshLayout>(R.id.refreshLayout_manageShop_list).finishLoadMore()
                    findViewById<SmartRefreshLayout>(R.id.refreshLayout_manageShop_list).finishRefresh()
                    // A stale reply has already stopped the shop spinners above and leaves
                    // ShopListData untouched.
                    if (requestId != shopRequestId) return
                    if (isRefresh) {
                        ShopListData.clear()
                    }
                    if (typeIndex == 0) {
                        refreshLayout_manageGoods_list!!.visibility = View.VISIBLE
                        findViewById<SmartRefreshLayout>(R.id.refreshLayout_manageShop_list).visibility = View.GONE
                    } else {
                        refreshLayout_manageGoods_list!!.visibility = View.GONE
                        findViewById<SmartRefreshLayout>(R.id.refreshLayout_manageShop_list).visibility = View.VISIBLE
                    }
                    tabLayout_searchGoods!!.visibility = View.VISIBLE
                    // The sort/filter bar applies only to goods: it follows the chosen tab.
                    findViewById<LinearLayout>(R.id.ll_menu).visibility = if (typeIndex == 0) View.VISIBLE else View.GONE
                    ShopListData.addAll(data.list)
                    shopListAdapter!!.notifyDataSetChanged()
                    // The shop empty view is updated only on the shop tab, and the goods empty
                    // view is hidden there.
                    if (typeIndex != 0) {
                        findViewById<FrameLayout>(R.id.layout_searchShop_emptyView).visibility =
                            if (shopListAdapter!!.getCount() == 0) View.VISIBLE else View.GONE
                        findViewById<FrameLayout>(R.id.layout_searchGoods_emptyView).visibility = View.GONE
                    }
                }

                override fun onFailure(httpFailedData: HttpFailedData) {
                    findViewById<SmartRefreshLayout>(R.id.refreshLayout_manageShop_list).finishLoadMore()
                    findViewById<SmartRefreshLayout>(R.id.refreshLayout_manageShop_list).finishRefresh()
                    // Gives back the page only for a failed load-more that is still the latest
                    // shop request.
                    if (!isRefresh && requestId == shopRequestId) page--
                }
            })
    }

    //点击事件处理
    override fun onClick(v: View) {
        // Cancel leaves through handleFinish, like back. Clear sets empty text, which the text
        // watcher turns into bumped request ids and emptied lists.
        when (v.id) {
            R.id.btn_searchGoods_cancel -> handleFinish()
            R.id.btn_searchGoods_clear -> edt_searchGoods_input!!.setText("")
        }
    }

    /**
     * Sends a broadcast with action manageGoods and flag searchCancel, then closes the keyboard
     * before animating out.
     */
    fun handleFinish() {
        val intent = Intent()
        intent.action = "manageGoods"
        intent.putExtra("flag", "searchCancel")
        sendBroadcast(intent)
        Util.closeSoftKeyboard(edt_searchGoods_input, this)
        // isGoods is true only when both refresh layouts are visible; the bar slides away whenever
        // it is false.
        val isGoods =
            refreshLayout_manageGoods_list!!.visibility == View.VISIBLE && findViewById<SmartRefreshLayout>(
                R.id.refreshLayout_manageShop_list
            ).visibility == View.VISIBLE
        if (!isGoods) {
            // Relative to its own height, the bar moves from 0 to -1.0, that is, upward by its
            // full height.
            val animation = TranslateAnimation(
                Animation.RELATIVE_TO_SELF,
                0f,
                Animation.RELATIVE_TO_SELF,
                0f,
                Animation.RELATIVE_TO_SELF,
                0f,
                Animation.RELATIVE_TO_SELF,
                -1.0f
            )
            animation.setInterpolator(DecelerateInterpolator())
            animation.duration = 200
            layout_searchGoods_bar!!.startAnimation(animation)
        }
        val alphaAnimation = AlphaAnimation(1.0f, 0.0f)
        alphaAnimation.duration = 200
        // finish() runs after 200 - 20 = 180 ms, shortly before the 200 ms slide would end.
        handler.postDelayed({ this@SearchAddDistributionGoodsActivity.finish() }, 200 - 20.toLong())
    }

    /**
     * Passing 0, 0 turns off the window transition, so the bar slide is the only exit motion.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(0, 0)
    }

    /**
     * Back takes the same exit path as the cancel button: broadcast, keyboard close, slide and
     * delayed finish.
     */
    override fun onBackPressed() {
        handleFinish()
    }
    /**
     * Raises the shared page before calling the search with isRefresh false, so the request keeps
     * the current request id.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        page++
        if (typeIndex == 0) {
            searchGoods(false)
        } else {
            searchShop(false)
        }
    }
    override fun onRefresh(refreshLayout: RefreshLayout) {
        // The search methods reset page as well. The current tab decides which list reloads,
        // whichever refresh layout was pulled.
        page = 1
        if (typeIndex == 0) {
            searchGoods(true)
        } else {
            searchShop(true)
        }
    }


    /**
     * Supplies only a title for CommonTabLayout; both icon getters return 0.
     */
    inner class TabEntity(val title: String) : CustomTabEntity {
        override fun getTabTitle(): String {
            return title
        }

        override fun getTabSelectedIcon(): Int {
            return 0
        }

        override fun getTabUnselectedIcon(): Int {
            return 0
        }
    }


    /**
     * Content view of the filter popup once showWindowfilter inflates it; setView can also replace
     * it.
     */
    private var view: View? = null
    /**
     * Distance choices. Entry 0 carries the empty id and starts selected, and the reset button
     * relies on that position.
     */
    private val groups1 = ArrayList<PopWinBean>()
    /**
     * Shipping choices, with ids "", "1", "2" and "0"; the chosen id is stored in send.
     */
    private val groups2 = ArrayList<PopWinBean>()
    /**
     * Assigned on the first showWindowfilter call. The reset button and grid listeners use them
     * only after that call.
     */
    private lateinit var groupAdapter1: AddDisPopWinAdapter
    private lateinit var groupAdapter2: AddDisPopWinAdapter
    private lateinit var gv_goods_type: GridView
    private lateinit var gv_send_type: GridView
    fun setView(view: View?) {
        this@SearchAddDistributionGoodsActivity.view = view
    }

    /**
     * Fills both choice lists for the popup; each list's first entry starts selected with an empty
     * id, matching the empty distance and send fields.
     */
    fun setData() {
        var model = PopWinBean()
        model.setTitle("不限")
        // The id is what ends up in distance and is sent with goods searches; for example, picking
        // the 1000 entry sets distance to "1000".
        model.id = ""
        model.isSelect = true
        var model1 = PopWinBean()
        model1.setTitle("500米内")
        model1.id = "500"
        var model2 = PopWinBean()
        model2.setTitle("1000米内")
        model2.id = "1000"
        var model3 = PopWinBean()
        model3.setTitle("2000米内")
        model3.id = "2000"
        var model4 = PopWinBean()
        model4.setTitle("3000米内")
        model4.id = "3000"
        groups1.add(model)
        groups1.add(model1)
        groups1.add(model2)
        groups1.add(model3)
        groups1.add(model4)

        var model5 = PopWinBean()
        model5.setTitle("不限")
        model5.isSelect = true
        model5.id = ""
        var model6 = PopWinBean()
        model6.setTitle("包邮")
        model6.id = "1"
        var model7 = PopWinBean()
        model7.setTitle("部分包邮")
        model7.id = "2"
        var model8 = PopWinBean()
        model8.setTitle("不包邮")
        model8.id = "0"
        groups2.add(model5)
        groups2.add(model6)
        groups2.add(model7)
        groups2.add(model8)
    }

    /**
     * Built on first use and kept, so later openings reuse the same view, adapters and selections.
     */
    var popupWindow2: PopupWindow? = null
    /**
     * The parameter view is the anchor; this.view is the popup's own content.
     */
    fun showWindowfilter(view: View) {
        val manager = getSystemService(WINDOW_SERVICE) as WindowManager

        val width = manager.defaultDisplay.width
        if (popupWindow2 == null) {
            val layoutInflater = getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater
            this.view = layoutInflater.inflate(R.layout.pop_add_dis_goods_filter, null)

            this.view!!.findViewById<TextView>(R.id.tv_btn).setOnClickListener{
                // Closing here fires the dismiss listener, which runs the goods search.
                popupWindow2!!.dismiss()
            }
            this.view!!.findViewById<TextView>(R.id.tv_restar)
                .setOnClickListener(View.OnClickListener {
                    // Reset clears every mark, selects entry 0 of each list and copies its empty
                    // id into distance and send, then searches at once; the later dismiss searches
                    // again.
                    for (i in groups1.indices) {
                        groups1.get(i).setSelect(false)
                    }
                    distance = groups1.get(0).id
                    groups1.get(0).setSelect(true)
                    groupAdapter1.notifyDataSetChanged()
                    for (i in groups2.indices) {
                        groups2.get(i).setSelect(false)
                    }
                    send = groups2.get(0).id
                    groups2.get(0).setSelect(true)
                    groupAdapter2.notifyDataSetChanged()

                    searchGoods(true)

                })

            gv_goods_type = this.view!!.findViewById(R.id.gv_goods_type)
            gv_send_type = this.view!!.findViewById(R.id.gv_send_type)
            groupAdapter1 = AddDisPopWinAdapter(this, groups1)
            groupAdapter2 = AddDisPopWinAdapter(this, groups2)
            gv_goods_type.adapter = groupAdapter1
            gv_send_type.adapter = groupAdapter2
            // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
            popupWindow2 = PopupWindow(this.view, -1, -2)
            popupWindow2!!.setOnDismissListener(object : PopupWindow.OnDismissListener {
                override fun onDismiss() {
                    // Every dismissal fades the shadow out, restores the arrow icon and reruns the
                    // goods search with the current filters.
                    ObjectAnimator.ofFloat(
                        findViewById<View>(R.id.shadow_manageGoods_filter),"alpha", 0f
                    ).setDuration(250).start()
                    findViewById<ImageView>(R.id.iv_shaixuan).setImageResource(R.mipmap.icon_downwards_nor)
                    searchGoods(true)
                    // The badge counts non-empty filters. The checks run in order, so with both
                    // set the second writes 1 and the third overwrites it with 2. Example:
                    // distance "500" and send "" show 1 and hide the arrow.
                    if (distance.equals("") && send.equals("")){
                        findViewById<TextView>(R.id.tv_select_num).visibility = View.GONE
                        findViewById<ImageView>(R.id.iv_shaixuan).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.tv_shuaixuan).setTextColor(resources.getColor(R.color.main_font))
                    }

                    if (!distance.equals("") || !send.equals("")){
                        findViewById<TextView>(R.id.tv_select_num).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.tv_select_num).text = "1"
                        findViewById<ImageView>(R.id.iv_shaixuan).visibility = View.GONE
                    }
                    if (!distance.equals("") && !send.equals("")){
                        findViewById<TextView>(R.id.tv_select_num).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.tv_select_num).text = "2"
                        findViewById<ImageView>(R.id.iv_shaixuan).visibility = View.GONE
                    }
                }
            })
        }
        // These settings and the grid listeners below are applied on every opening, outside the
        // one-time build.
        popupWindow2!!.isFocusable = true
        popupWindow2!!.isOutsideTouchable = true
        ObjectAnimator.ofFloat(findViewById<View>(R.id.shadow_manageGoods_filter), "alpha", 1f)
            .setDuration(250)
            .start()
        // On older Android releases a PopupWindow dismisses on outside touches only when it has a
        // background, which this empty drawable provides.
        popupWindow2!!.setBackgroundDrawable(BitmapDrawable())

        Log.i("coder", "xPos:$width")
        popupWindow2!!.animationStyle = R.style.popmenu_animation
        // The x offset is the full screen width read above, with the sort bar passed in as the
        // anchor.
        popupWindow2!!.showAsDropDown(view, width, 0)
        // Choosing a distance only marks it and stores its id; the search waits until the popup is
        // dismissed.
        gv_goods_type.setOnItemClickListener(object : AdapterView.OnItemClickListener {
            override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                for (i in groups1.indices) {
                    groups1.get(i).setSelect(false)
                }
                distance = groups1.get(position).id
                groups1.get(position).setSelect(true)
                groupAdapter1.notifyDataSetChanged()
            }
        })
        // Choosing a shipping option stores its id in send; as with distance, the search runs on
        // dismiss.
        gv_send_type.setOnItemClickListener(object : AdapterView.OnItemClickListener {
            override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                for (i in groups2.indices) {
                    groups2.get(i).setSelect(false)
                }
                send = groups2.get(position).id
                groups2.get(position).setSelect(true);
                groupAdapter2.notifyDataSetChanged()
            }
        })
    }
}
