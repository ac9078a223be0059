/*
 * Searches the captain's goods from a text field and shows the results in a list, acting both as
 * the search screen and as the presenter's goods view. Pressing the search key reads the trimmed
 * text, picks the filter of the current lower tab, and asks the presenter for a fresh first page.
 * The presenter then calls refreshGoodsData or loadMoreGoodsData, which fill the adapter and
 * switch load-more on or off. The top tabs switch between goods and shop search, and the lower
 * tabs between all goods, goods on this shop and goods that can be put on. Tab choices are only
 * stored and take effect at the next search.
 */
package com.shop.seller.communitygroupon.ui.captaingoods

import android.content.Context
import android.os.Bundle
import android.support.v4.widget.DrawerLayout
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ListView
import android.widget.TextView
import com.flyco.tablayout.CommonTabLayout
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.shop.seller.common.Constants
import com.shop.seller.common.ui.view.IconText
import com.shop.seller.common.utils.Util
import com.shop.seller.common.utils.XStatusBarHelper
import com.shop.seller.common.wrapper.BaseActivity
import com.shop.seller.communitygroupon.R
import com.shop.seller.communitygroupon.http.bean.CommunityGoodsListBean

/**
 * 团长商品搜索
 */
class CaptainSearchActivity : BaseActivity(), ICaptainSearchView, ICaptainManageGoodsView {
    /**
     * Created with the activity. The init block below registers this activity as its view before
     * onCreate runs, so callbacks can reach it.
     */
    val mPresenter = CaptainManageGoodsPresenter()
    /**
     * Sent as tabType with each search; it is empty for 综合 and before any lower tab is picked.
     */
    var shopFilterType = ""
    /**
     * Assigned in onCreate before any listener can use it.
     */
    lateinit var captainGoodsAdapter: CommunityCaptainGoodsAdapter
    /**
     * One filter per lower tab, chosen by that tab's index at search time; all three start as
     * default FilterDataBean instances.
     */
    var filterData = arrayListOf<CommunityCaptainManageGoodsActivity.FilterDataBean>(CommunityCaptainManageGoodsActivity.FilterDataBean(),
            CommunityCaptainManageGoodsActivity.FilterDataBean(), CommunityCaptainManageGoodsActivity.FilterDataBean())

    init {
        mPresenter.takeView(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_captain_search)
        XStatusBarHelper.setStatusBarDarkMode(this)
        XStatusBarHelper.tintStatusBarForDrawer(this, findViewById(R.id.drawer_captainSearch), 0, 0f)
        captainGoodsAdapter = CommunityCaptainGoodsAdapter(this)
        findViewById<ListView>(R.id.list_captainSearch_result).adapter = captainGoodsAdapter
        val toolBarTabData = arrayListOf<CustomTabEntity>(CaptainSearchTabData("商品"), CaptainSearchTabData("店铺"))
        findViewById<CommonTabLayout>(R.id.tab_captainSearch_menu).setTabData(toolBarTabData)
        // The lower tabs by index are 0 all goods, 1 on this shop and 2 can be put on; the index
        // selects both the filterData entry and shopFilterType.
        val tabData = arrayListOf<CustomTabEntity>(CaptainSearchTabData("综合"), CaptainSearchTabData("已上架到本店"), CaptainSearchTabData("可上架到本店"))
        findViewById<CommonTabLayout>(R.id.tab_captainSearch_goodsMenu).setTabData(tabData)
        bindListener()
    }

    /**
     * Text-only tab entry; both icon ids are 0.
     */
    inner class CaptainSearchTabData(private val title: String) : CustomTabEntity {
        override fun getTabTitle(): String = title
        override fun getTabSelectedIcon(): Int = 0
        override fun getTabUnselectedIcon(): Int = 0
    }

    fun bindListener() {
        findViewById<TextView>(R.id.btn_captainSearch_cancel).setOnClickListener(this)
        findViewById<ImageButton>(R.id.btn_captainSearch_back).setOnClickListener(this)
        findViewById<ImageButton>(R.id.btn_captainSearch_clearInput).setOnClickListener(this)
        findViewById<IconText>(R.id.btn_captainSearch_filter).setOnClickListener(this)

        findViewById<EditText>(R.id.et_captainSearch_input).setOnEditorActionListener { view, actionId, keyEvent ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                val searchText = findViewById<EditText>(R.id.et_captainSearch_input).text.toString().trim()
                if (TextUtils.isEmpty(searchText)) {
                    // An empty or all-space query consumes the search key without searching.
                    return@setOnEditorActionListener true
                }
                val menu: CommonTabLayout = findViewById(R.id.tab_captainSearch_menu)
                // While the cancel button is still showing, the first search swaps it for the back
                // button and shows both tab rows and the filter button; later searches skip this
                // block.
                if (findViewById<TextView>(R.id.btn_captainSearch_cancel).visibility == View.VISIBLE) {
                    findViewById<ImageButton>(R.id.btn_captainSearch_back).visibility = View.VISIBLE
                    findViewById<CommonTabLayout>(R.id.tab_captainSearch_menu).visibility = View.VISIBLE
                    findViewById<CommonTabLayout>(R.id.tab_captainSearch_goodsMenu).visibility = View.VISIBLE
                    findViewById<IconText>(R.id.btn_captainSearch_filter).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.btn_captainSearch_cancel).visibility = View.GONE

                }
                // Only the goods tab runs a search; on the shop tab the key is still consumed, but
                // nothing is loaded.
                if (menu.currentTab == 0) {//查找商品
                    val goodsMenu: CommonTabLayout = findViewById(R.id.tab_captainSearch_goodsMenu)
                    val currentFilterData = filterData[goodsMenu.currentTab]
                    // Rows of 已上架到本店 take goods off (tabIndex 0, as on the manage screen); the
                    // others put them on.
                    captainGoodsAdapter.tabIndex = if (goodsMenu.currentTab == 1) 0 else 1
                    // Always a refresh, so the presenter resets page to 1; the text goes as
                    // goodsName and shopName stays empty.
                    mPresenter.loadGoodsData(true, shopFilterType, searchText, "", currentFilterData)
                }
                return@setOnEditorActionListener true
            }
            false
        }
        //搜索输入框变化监听器
        findViewById<EditText>(R.id.et_captainSearch_input).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Leading spaces are removed as soon as they are typed.
                val newInputStr: String = findViewById<EditText>(R.id.et_captainSearch_input).text.toString().trimStart()
                if (newInputStr != findViewById<EditText>(R.id.et_captainSearch_input).text.toString()) {
                    // The watcher is detached while the text is rewritten, so setText does not
                    // call back into it, and the cursor is then put at the end. Example: " ab"
                    // becomes "ab" with the cursor at 2.
                    findViewById<EditText>(R.id.et_captainSearch_input).removeTextChangedListener(this)
                    findViewById<EditText>(R.id.et_captainSearch_input).setText(newInputStr)
                    findViewById<EditText>(R.id.et_captainSearch_input).setSelection(newInputStr.length)
                    findViewById<EditText>(R.id.et_captainSearch_input).addTextChangedListener(this)
                }
                // The clear button follows the trimmed text, so input of only spaces hides it.
                findViewById<ImageButton>(R.id.btn_captainSearch_clearInput).visibility = if (newInputStr.isNotEmpty()) View.VISIBLE else View.GONE
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })
        //一类标签监听
        findViewById<CommonTabLayout>(R.id.tab_captainSearch_menu).setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                // The shop tab hides the lower tabs and the filter button and locks the drawer
                // closed, so no goods filter can be opened; the goods tab restores all three.
                if (position == 1) {
                    findViewById<CommonTabLayout>(R.id.tab_captainSearch_goodsMenu).visibility = View.GONE
                    findViewById<IconText>(R.id.btn_captainSearch_filter).visibility = View.GONE
                    findViewById<DrawerLayout>(R.id.drawer_captainSearch).setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
                } else {
                    findViewById<CommonTabLayout>(R.id.tab_captainSearch_goodsMenu).visibility = View.VISIBLE
                    findViewById<IconText>(R.id.btn_captainSearch_filter).visibility = View.VISIBLE
                    findViewById<DrawerLayout>(R.id.drawer_captainSearch).setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
                }
                if (findViewById<ImageButton>(R.id.btn_captainSearch_back).visibility == View.VISIBLE) {
                }
            }

            override fun onTabReselect(position: Int) {
            }

        })
        //二类标签监听
        findViewById<CommonTabLayout>(R.id.tab_captainSearch_goodsMenu).setOnTabSelectListener(object : OnTabSelectListener {
            // Only stores the type; the list reloads at the next search, not on a tab change.
            override fun onTabSelect(position: Int) {
                // 综合 searches every goods, the other two the tabType of the manage screen's tabs.
                shopFilterType = when (position) { 1 -> "6503"; 2 -> "6504"; else -> "" }
            }

            override fun onTabReselect(position: Int) {
            }

        })
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.btn_captainSearch_cancel, R.id.btn_captainSearch_back -> {
                finish()
            }
            R.id.btn_captainSearch_clearInput -> {
                // Emptying the field runs the watcher, which hides this clear button.
                findViewById<EditText>(R.id.et_captainSearch_input).setText("")
            }
            R.id.btn_captainSearch_filter -> {
                // Opens the filter drawer from the end edge; on the shop tab this button is hidden
                // and the drawer is locked.
                findViewById<DrawerLayout>(R.id.drawer_captainSearch).openDrawer(Gravity.END)
            }
        }
    }

    override fun finish() {
        super.finish()
        // Animation ids of 0 close the screen without a transition.
        overridePendingTransition(0, 0)
    }

    override fun context(): Context = this

    //region 刷新列表数据-------------------
    override fun refreshGoodsData(bean: CommunityGoodsListBean?) {
        // The refresh indicator is stopped before the null check, so a null result still ends it
        // and leaves the old rows in place.
        findViewById<SmartRefreshLayout>(R.id.refresh_captainSearch_list).finishRefresh()
        if (bean == null) {
            return
        }
        // A refresh replaces the rows: the old ones are cleared before the new page is added.
        captainGoodsAdapter.list_adapter.clear()
        // A null or empty list counts as 0 rows, which turns load-more off.
        checkLoadMore(if (Util.isListEmpty(bean.list)) {
            0
        } else {
            bean.list.size
        })
        if (!Util.isListEmpty(bean.list)) {
            captainGoodsAdapter.list_adapter.addAll(bean.list)
        }
        captainGoodsAdapter.notifyDataSetChanged()
    }

    override fun loadMoreGoodsData(bean: CommunityGoodsListBean?) {
        findViewById<SmartRefreshLayout>(R.id.refresh_captainSearch_list).finishLoadMore()
        if (bean == null) {
            return
        }
        checkLoadMore(if (Util.isListEmpty(bean.list)) {
            0
        } else {
            bean.list.size
        })
        if (!Util.isListEmpty(bean.list)) {
            // Load-more appends to the existing rows without clearing them.
            captainGoodsAdapter.list_adapter.addAll(bean.list)
        }
        captainGoodsAdapter.notifyDataSetChanged()
    }

    override fun dismissLoadingDialog() {
        TODO("Not yet implemented")
    }

    override fun showLoadingDialog() {
        TODO("Not yet implemented")
    }

    /**
     * 检查是否可以开启上翻加载
     */
    fun checkLoadMore(listSize: Int) {
        // Example: with a page size of N, a page of exactly N rows leaves load-more on, since
        // another page may follow, while N-1 rows mean the end was reached.
        if (listSize < Constants.pageSize) {
            findViewById<SmartRefreshLayout>(R.id.refresh_captainSearch_list).setEnableLoadMore(false)
        } else {
            findViewById<SmartRefreshLayout>(R.id.refresh_captainSearch_list).setEnableLoadMore(true)
        }
    }
    //endregion
}
