/*
 * Runs the goods management screen: a ViewPager holds two or three goods-list pages, one for each
 * page type 6500, 6501 and 6502, and they share a filter drawer, a search bar and a bulk-modify
 * mode. onCreate builds the pages right away, except for userType "8803", which first loads
 * permission flags through getButtonInfo. onResume then picks between a server check
 * (checkIsCreateGoods) and hasAddGoods to choose the normal or the empty-state layout. Every
 * action on a page goes through manageGoodsPagerAdapter's fragment list, indexed by the pager's
 * current item. The static currentPageType tracks the selected page, and EventBus events coming
 * from the pages switch the screen into modify or select-all states.
 */
package com.shop.seller.goods.ui.activity

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v4.view.ViewPager
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.widget.AbsListView
import android.widget.CompoundButton
import android.widget.RelativeLayout

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.shop.seller.common.CommonData
import com.shop.seller.common.bean.GeneralTabEntity
import com.shop.seller.common.http.HttpCallBack
import com.shop.seller.common.http.HttpFailedData
import com.shop.seller.common.http.HttpUtils
import com.shop.seller.common.http.HttpUtilsV2
import com.shop.seller.common.http.NetResultObserver
import com.shop.seller.common.utils.Util
import com.shop.seller.common.utils.multiSetClick
import com.shop.seller.common.utils.XStatusBarHelper
import com.shop.seller.common.wrapper.BaseActivity
import com.shop.seller.goods.GoodsModelUtil
import com.shop.seller.goods.ManageGoodsBaseFragment
import com.shop.seller.goods.R
import com.shop.seller.goods.http.ManageGoodsApi
import com.shop.seller.goods.http.bean.ButtonInfoBean
import com.shop.seller.goods.ui.adapter.ManageGoodsPagerAdapter
import com.shop.seller.goods.ui.fragment.ManageGoodsFilterFragment
import com.shop.seller.goods.ui.fragment.ManageGoodsFragment
import com.shop.seller.goods.ui.joinshop.JoinShopManageGoodsFragment
import com.shop.seller.goods.ui.mainstore.MainStoreManageGoodsFragment
import com.shop.seller.goods.ui.pop.ManagePop

import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.activity_manage_goods.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 商品管理界面
 */
@Route(path = "/manageGoods/ManageGoodsActivity")
class ManageGoodsActivity : BaseActivity(), AbsListView.OnScrollListener, ViewPager.OnPageChangeListener, CompoundButton.OnCheckedChangeListener, TextWatcher {

    /**
     * Process-wide state rather than per-instance state: it outlives the activity and is readable
     * from other classes, so onCreate resets it and onPageSelected keeps it in step with the
     * visible page.
     */
    companion object {
        @JvmField
        var currentPageType = 6500

        /**
         * True only while the selected page type is 6501, the page titled "仓库中".
         */
        fun isInWareHouse(): Boolean {
            return currentPageType == 6501
        }
    }

    /**
     * Permission flags from getButtonInfo. Only the value 1 shows the matching add button (see
     * handleJoinStoreBtn), so the default of 0 keeps those buttons hidden until the response
     * arrives.
     */
    var createGoodsFlag = 0
    var createDisFlag = 0
    var createSupFlag = 0
    /**
     * Defaults to 1 for accounts that never call getButtonInfo. With 1, ManagePop receives true.
     */
    var shopGoodsTypeFlag = 1
    /**
     * For "8803", the value 1 gives the multi-shop tab bar two entries; any other value gives it
     * one.
     */
    var shopGoodsListFlag = 1

    /**
     * The ARouter injector in the Autowired class assigns this directly, so it must stay a plain
     * public field. It is the pager index to open for accounts other than "8803".
     */
    @JvmField
    @Autowired
    var selectTab = 0

    /**
     * Assigned only by initFragments. For "8803" that happens after getButtonInfo succeeds, which
     * is why onResume checks isInitialized first.
     */
    private lateinit var manageGoodsPagerAdapter: ManageGoodsPagerAdapter
    private var goodsFilterFragment: ManageGoodsFilterFragment? = null
    private var searchBarParams: RelativeLayout.LayoutParams? = null
    private var showSearchBarAnim: ValueAnimator? = null
    private var hideSearchBarAnim: ValueAnimator? = null
    /**
     * Stays null until the search bar opens for the first time. After that, afterTextChanged
     * pushes text through it into the debounced search pipeline.
     */
    private var observableEmitter: ObservableEmitter<String>? = null

    /**
     * Events are received only between onStart and onStop, so pages that post while the activity
     * is stopped are not handled here.
     */
    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        EventBus.getDefault().unregister(this)
        super.onStop()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before anything reads selectTab, because it copies the intent extra into that
        // field.
        ARouter.getInstance().inject(this)
        // Resets the static page type, which a previous instance may have left on another page.
        currentPageType = 6500
        setContentView(R.layout.activity_manage_goods)
        val intentFilter = IntentFilter()
        intentFilter.addAction("manageGoods")
        // Stays registered until finish or onDestroy, both of which unregister it.
        registerReceiver(manageGoodsReceiver, intentFilter)
        goodsFilterFragment = supportFragmentManager.findFragmentById(R.id.fragment_manageGoods_filter) as ManageGoodsFilterFragment
        searchBarParams = btn_manageGoods_search.layoutParams as RelativeLayout.LayoutParams
        // "8803" waits for the permission flags, and getButtonInfo then calls initView and
        // bindListener itself. Every other account builds the pages at once.
        if ("8803" == CommonData.userType) {
            getButtonInfo()
        } else {
            initView()
            bindListener()
        }
        if (CommonData.isTravelAccount()) {
            titleBar_manageGoods.setTitleNoneIcon()
        }
    }

    /**
     * Builds the pages with initFragments before calling setViewPager, so the tab titles passed in
     * match the adapter's page count: 2 titles for "8803" at position 0, otherwise 3.
     */
    fun initView() {
        initFragments(0)
        if (CommonData.isTravelAccount()) {
            btn_manageGoods_addDistributionGoods.visibility = View.GONE
            btn_manageGoods_addSupplyGoods.visibility = View.GONE
        }

        if ("8803" == CommonData.userType) {
            // 主店先显示出售中和仓库中，等选中tab后判断展示几个tab
            tabLayout_manageGoods.setViewPager(pager_manageGoods, arrayOf("出售中", "仓库中"))
            // 创建关联店铺tab和全部门店tab
            val tabEntity: ArrayList<CustomTabEntity>
            // Example: shopGoodsListFlag 1 gives entries "关联商品" and "门店商品"; any other value leaves
            // only "关联商品", so position 1 can never be selected.
            if (shopGoodsListFlag == 1) {
                tabEntity = arrayListOf(
                        GeneralTabEntity("关联商品"),
                        GeneralTabEntity("门店商品")
                )
            } else {
                tabEntity = arrayListOf(
                        GeneralTabEntity("关联商品")
                )

            }
            tab_manageGoods_multiShop.setTabData(tabEntity)
            tab_manageGoods_multiShop.setOnTabSelectListener(object : OnTabSelectListener {
                override fun onTabSelect(position: Int) {
                    // Selecting a tab rebuilds every page through initFragments. Position 0 yields
                    // the two-page JoinShop set, and any other position yields three pages.
                    initFragments(position)
                    if (position == 0) {
                        tabLayout_manageGoods.setViewPager(pager_manageGoods, arrayOf("出售中", "仓库中"))
                        layout_manageGoods_normal.visibility = View.GONE
                        // postInvalidate() schedules a redraw of the layout on the UI thread after
                        // its visibility changes.
                        layout_manageGoods_normal.postInvalidate()
                        // Switches the filter drawer to the store type for the tab: 1 for position
                        // 0 and -1 for any other tab, matching the two branches here.
                        goodsFilterFragment?.setStoreType(1)
                    } else {
                        tabLayout_manageGoods.setViewPager(pager_manageGoods, arrayOf("出售中", "仓库中", "审核中"))
                        goodsFilterFragment?.setStoreType(-1)
                        layout_manageGoods_normal.visibility = View.VISIBLE
                        // The second tab shows the normal button row, so the add buttons are gated
                        // by the permission flags again.
                        handleJoinStoreBtn()
                    }
                }

                override fun onTabReselect(position: Int) {
                }
            })
            // The "8803" screen starts on tab 0, which has no normal button row.
            layout_manageGoods_normal.visibility = View.GONE
        } else {
            tabLayout_manageGoods.setViewPager(pager_manageGoods, arrayOf("出售中", "仓库中", "审核中"))
            // 根据传入的位置进行切换
            tabLayout_manageGoods.post(Runnable {
                pager_manageGoods.setCurrentItem(selectTab)
            })

        }
    }

    /**
     * Rebuilds every page and replaces the adapter. Pages from an earlier call are dropped from
     * the list, so any saved search or selection state on them is not carried over.
     */
    fun initFragments(position: Int) {
        val fragmentList = ArrayList<ManageGoodsBaseFragment>()
        // 主店关联商品只有出售中和仓库中，其余还有审核中
        val types: Array<Int>
        // Example: position 0 with "8803" gives types [6500, 6501], so 2 pages; any other
        // combination gives [6500, 6501, 6502], so 3 pages.
        if (position == 0 && "8803" == CommonData.userType) {
            types = arrayOf(6500, 6501)
        } else {
            types = arrayOf(6500, 6501,
                    6502)
        }
        for (manageGoodsType in types) {
            // Chooses the page class per account: "8802" always uses MainStoreManageGoodsFragment,
            // "8803" at position 0 uses JoinShopManageGoodsFragment, and everything else uses
            // ManageGoodsFragment.
            if ("8802" == CommonData.userType) {
                val mainStoreManageGoodsFragment = MainStoreManageGoodsFragment.newInstance(manageGoodsType)
                fragmentList.add(mainStoreManageGoodsFragment)

            } else if (position == 0 && "8803" == CommonData.userType) {
                val joinStoreGoodsFragment = JoinShopManageGoodsFragment.newInstance(manageGoodsType)
                fragmentList.add(joinStoreGoodsFragment)
            } else {
                val manageGoodsFragment = ManageGoodsFragment.newInstance(manageGoodsType)
                fragmentList.add(manageGoodsFragment)
            }
        }
        // An offscreen limit equal to the page count keeps every page alive, so switching tabs
        // does not recreate lists or lose their filters.
        pager_manageGoods.setOffscreenPageLimit(fragmentList.size)
        manageGoodsPagerAdapter = ManageGoodsPagerAdapter(supportFragmentManager, fragmentList)
        pager_manageGoods.adapter = manageGoodsPagerAdapter
        val defaultGoodsFragment = fragmentList.get(0)
        // Points the filter drawer at the first page with empty filter ids. goodsFilterFragment
        // must already have been found in onCreate, or this throws.
        goodsFilterFragment!!.setFilterData(defaultGoodsFragment.pageType, "", "", "", defaultGoodsFragment)
    }

    fun bindListener() {
        // Each listed view is handed over with this activity; onClick below switches on these view
        // ids.
        multiSetClick(this, btn_manageGoods_filter, btn_manageGoods_search, btn_manageGoods_addGoods, txt_manageGoods_selectAll, btn_manageGoods_confirmModify, btn_manageGoods_addDistributionGoods,
                btn_manageGoods_addSupplyGoods, btn_manageGoods_addOwn, btn_manageGoods_addSupply, btn_manageGoods_addDistribution, bg_manageGoods_searchInit, btn_searchGoods_cancel, btn_manageGoods_clearSearchInput)
        // Also added in onResume and onRestoreInstanceState. onPause removes it.
        pager_manageGoods.addOnPageChangeListener(this)
        check_manageGoods_selectAll.setOnCheckedChangeListener(this)
    }

    /**
     * Applies the select-all checkbox to the current page only.
     */
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        val fragmentList = manageGoodsPagerAdapter.getFragmentList()
        val fragment = fragmentList[pager_manageGoods.currentItem]
        if (isChecked) {
            // When the page has no selectable item, the box is unticked again. The listener is
            // detached for the reset so this method does not run again for the unchecked state,
            // and it is restored right after.
            if (fragment.hasEnableItem()) {
                if (fragment.currentListCount() > 0) {
                    // The confirm button turns blue only if the list also has at least one row.
                    btn_manageGoods_confirmModify.setTagColors(intArrayOf(ContextCompat.getColor(this, R.color.theme_blue), Color.parseColor("#63AFFD")))
                }
            } else {
                check_manageGoods_selectAll.setOnCheckedChangeListener(null)
                check_manageGoods_selectAll.isChecked = false
                check_manageGoods_selectAll.setOnCheckedChangeListener(this)
            }
        } else {
            btn_manageGoods_confirmModify.setTagColor(ContextCompat.getColor(this, R.color.gray_9))
        }
        // Runs after the possible reset, but still passes the isChecked value originally received.
        fragment.setListSelectStatus(isChecked)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.btn_manageGoods_filter -> {
                drawer_manageGoods.openDrawer(Gravity.END)
            }
            R.id.btn_manageGoods_addGoods, R.id.btn_manageGoods_addOwn -> {
                // Request code 3 is the only one onActivityResult reads extras for. Request 4 only
                // refreshes the current page there.
                startActivityForResult(GoodsModelUtil.getAddOwnGoodsIntent(this), 3)
            }
            R.id.btn_manageGoods_addDistributionGoods, R.id.btn_manageGoods_addDistribution -> {
                startActivity(Intent(this, AddDistributionGoodsActivity::class.java))
            }
            R.id.btn_manageGoods_addSupplyGoods, R.id.btn_manageGoods_addSupply -> {
                startActivityForResult(GoodsModelUtil.getAddSupplyGoodsIntent(this), 4)
            }
            R.id.btn_manageGoods_clearSearchInput -> {
                edt_manageGoods_searchInput.setText("")
            }
            R.id.btn_manageGoods_search -> {
                val fragmentList = manageGoodsPagerAdapter.getFragmentList()
                // Detaches the scroll listener so that scrolling during a search does not animate
                // the search button back in. Cancel reattaches it.
                fragmentList[pager_manageGoods.currentItem].setListOnScrollListener(null)
                hideSearchBar()
                layout_manageGoods_searchBar.visibility = View.VISIBLE
                bg_manageGoods_searchInit.visibility = View.VISIBLE
                bg_manageGoods_searchInit.isFocusable = true
                bg_manageGoods_searchInit.isClickable = true
                edt_manageGoods_searchInput.requestFocus()
                // The watcher is added each time the bar opens and removed on cancel, so only one
                // copy is attached while searching.
                edt_manageGoods_searchInput.addTextChangedListener(this)
                edt_manageGoods_searchInput.isFocusable = true
                edt_manageGoods_searchInput.isFocusableInTouchMode = true
                // Posted so the keyboard opens after the input has taken focus.
                edt_manageGoods_searchInput.post(Runnable {
                    Util.showSoftKeyboard(edt_manageGoods_searchInput, this@ManageGoodsActivity)
                })
                val manageGoodsFragments = manageGoodsPagerAdapter.getFragmentList()
                for (manageGoodsFragment in manageGoodsFragments) {
                    // Every page saves its current list before searching, so cancel can bring it
                    // back through restoreNormalList.
                    manageGoodsFragment.saveTmpDataWhenSearch()
                }
                // The pipeline is built once and reused by later searches. Observable.create
                // captures the emitter while subscribe runs, so observableEmitter is set when this
                // block ends.
                if (observableEmitter == null) {
                    Observable.create<String>(ObservableOnSubscribe {
                        observableEmitter = it
                    }).debounce(200, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(object : Consumer<String> {
                        override fun accept(t: String) {
                            val fragmentList = manageGoodsPagerAdapter.getFragmentList()
                            for (fragment in fragmentList) {
                                // Every page receives the query, but only the visible page reloads
                                // now.
                                fragment.searchContent = t
                            }
                            val fragmentList2 = manageGoodsPagerAdapter.getFragmentList()
                            fragmentList2[pager_manageGoods.currentItem].refreshData(false)
                        }
                    })
                }

            }
            // Cancel closes the bar from its button or from the dim overlay. It undoes the search
            // state in the reverse order from the branch above.
            R.id.btn_searchGoods_cancel, R.id.bg_manageGoods_searchInit -> {
                showSearchBar()
                // Removed before clearing the text, so setText("") does not go through
                // afterTextChanged.
                edt_manageGoods_searchInput.removeTextChangedListener(this)
                Util.closeSoftKeyboard(edt_manageGoods_searchInput, this)
                edt_manageGoods_searchInput.setText("")
                layout_manageGoods_searchBar.visibility = View.GONE
                bg_manageGoods_searchInit.visibility = View.GONE
                val fragmentList = manageGoodsPagerAdapter.getFragmentList()
                for (fragment in fragmentList) {
                    fragment.restoreNormalList()
                }
                // Undoes event 103, which sets the weight sum to 3 and hides the filter button.
                layout_manageGoods_tab.weightSum = 4f
                btn_manageGoods_filter.visibility = View.VISIBLE

                val fragList = manageGoodsPagerAdapter.getFragmentList()
                fragList[pager_manageGoods.currentItem].setListOnScrollListener(this)

            }
            R.id.txt_manageGoods_selectAll -> {
                val checkBox = check_manageGoods_selectAll
                // Toggling the box fires onCheckedChanged, which does the actual selection.
                checkBox.isChecked = !check_manageGoods_selectAll.isChecked
            }
            R.id.btn_manageGoods_confirmModify -> {
                val fragmentList = manageGoodsPagerAdapter.getFragmentList()
                fragmentList[pager_manageGoods.currentItem].confirmModify()
            }
        }
    }



    /**
     * Only the "flag" extra "searchCancel" is acted on. A missing or empty flag, or any other
     * value, is ignored.
     */
    private val manageGoodsReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val menuNameId = intent.getStringExtra("flag")
            if (TextUtils.isEmpty(menuNameId)) {
                return
            }
            when (menuNameId) {
                // 搜索框取消
                "searchCancel" -> {
                    showSearchBar()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // For "8803" the adapter may not exist yet. getButtonInfo repeats these two steps once it
        // has built the pages.
        if (::manageGoodsPagerAdapter.isInitialized) {
            goodsFilterFragment!!.refreshShopClassification()
            val list = manageGoodsPagerAdapter.getFragmentList()
            list[pager_manageGoods.currentItem].setListOnScrollListener(this)
        }
        // Paired with the removal in onPause. The safe call tolerates the synthetic view lookup
        // returning null.
        pager_manageGoods?.addOnPageChangeListener(this)
        // "8800" and travel accounts ask the server whether goods exist. Other accounts use the
        // drawer's visibility as the marker that hasAddGoods has already run, so it runs only
        // once.
        if ("8800" == CommonData.userType || CommonData.isTravelAccount()) {
            checkIsCreateGoods()
        } else {
            val noAddGoods = drawer_manageGoods.visibility != View.VISIBLE
            if (noAddGoods) {
                hasAddGoods()
            }
        }
    }

    /**
     * Loads the permission flags for "8803" and only then builds the screen. A failure closes the
     * activity. A success with an empty body only hides the loading indicator, so no pages are
     * built.
     */
    fun getButtonInfo() {
        showLoading()
        val observable = ManageGoodsApi.rxInstance().getButtonInfo()
        HttpUtilsV2.handleObservable(observable).subscribe(object : NetResultObserver<ButtonInfoBean>(this) {
            override fun onSuccess(t: ButtonInfoBean?, message: String?, code: String?) {
                dismissLoading()
                if (t != null) {
                    createGoodsFlag = t.createGoodsFlag
                    createDisFlag = t.createDisFlag
                    createSupFlag = t.createSupFlag
                    shopGoodsTypeFlag = t.shopGoodsTypeFlag
                    shopGoodsListFlag = t.shopGoodsListFlag

                    initView()
                    bindListener()
                    // onResume has already run before the adapter existed, so its refresh and
                    // scroll-listener steps are repeated here.
                    goodsFilterFragment!!.refreshShopClassification()
                    val list = manageGoodsPagerAdapter.getFragmentList()
                    list[pager_manageGoods.currentItem].setListOnScrollListener(this@ManageGoodsActivity)
                }

            }

            override fun onFailure(errorData: HttpFailedData?) {
                dismissLoading()
                finish()

            }
        })

    }

    /**
     * Switches to the normal layout and adjusts it per account. For "8803" it hides the title in
     * favour of the multi-shop tabs, and it passes the store type 1 or 0 to the filter.
     */
    fun hasAddGoods() {
        drawer_manageGoods.visibility = View.VISIBLE
        layout_manageGoods_noGoods.visibility = View.GONE
        if (CommonData.isTravelAccount()) {
            btn_manageGoods_addDistributionGoods.visibility = View.GONE
        } else if ("8803" == CommonData.userType) {
            // 主店初始化
            titleBar_manageGoods.txt_titleBar_title.visibility = View.INVISIBLE
            tab_manageGoods_multiShop.visibility = View.VISIBLE
            goodsFilterFragment?.setStoreType(1)
        } else if ("8802" == CommonData.userType) {
            // 分店初始化
            btn_manageGoods_addDistributionGoods.visibility = View.GONE
            goodsFilterFragment?.setStoreType(0)
        }
        // 非 OPPO 机型才设置状态栏
        var model = Build.MODEL
        // The check is case-sensitive on Build.MODEL, so a model name with "oppo" in lowercase
        // still gets the status bar tint.
        if (!model.contains("OPPO")) {
            XStatusBarHelper.setStatusBarDarkMode(this)
            XStatusBarHelper.tintStatusBarForDrawer(this, drawer_manageGoods, 0, 0f)
        }
    }

    fun checkIsCreateGoods() {
        ManageGoodsApi.instance().isCreateGoodsFlag().enqueue(object : HttpCallBack<Boolean>(this, false) {
            override fun onSuccess(t: Boolean?, message: String?, code: String?) {
                // A null result counts as false, which shows the empty-state layout.
                val isCreateGoods = (t == true)
                if (isCreateGoods) {
                    // 有商品
                    hasAddGoods()
                } else {
                    // 无商品
                    drawer_manageGoods.visibility = View.GONE
                    layout_manageGoods_noGoods.visibility = View.VISIBLE
                    group_manageGoods_addOwnGoods.visibility = View.VISIBLE
                    // "8802" replaces the add-own title. Only accounts that are not "8802" and not
                    // travel accounts also get the distribution group.
                    if ("8802" == CommonData.userType) {
                        tv_manageGoods_addOwnTitle.text = getString(R.string.main_shop_add_own)
                    }
                    if (CommonData.isTravelAccount()) {
                        group_manageGoods_addSupplyGoods.visibility = View.GONE
                        group_manageGoods_addDistributionGoods.visibility = View.GONE
                    } else {
                        group_manageGoods_addSupplyGoods.visibility = View.VISIBLE
                        if ("8802" == CommonData.userType) {
                            tv_manageGoods_addSupplyTitle.text = getString(R.string.main_shop_add_supply)
                        } else {
                            group_manageGoods_addDistributionGoods.visibility = View.VISIBLE
                        }
                    }
                    // 适配状态栏
                    XStatusBarHelper.tintStatusBar(this@ManageGoodsActivity, getColorFromId(R.color.white), 0f)
                    XStatusBarHelper.setStatusBarDarkMode(this@ManageGoodsActivity)
                }
            }

            override fun onFailure(errorData: HttpFailedData?) {
                // On failure the normal layout is shown briefly, then finish() closes the
                // activity.
                drawer_manageGoods.visibility = View.VISIBLE
                layout_manageGoods_noGoods.visibility = View.GONE
                // 适配状态栏
                var model = Build.MODEL
                if (!model.contains("OPPO")) {
                    XStatusBarHelper.setStatusBarDarkMode(this@ManageGoodsActivity)
                    XStatusBarHelper.tintStatusBarForDrawer(this@ManageGoodsActivity, drawer_manageGoods, 0, 0f)
                }
                finish()
            }

        })
    }

    /**
     * 主店门店商品页按权限显示添加按钮
     */
    fun handleJoinStoreBtn() {
        // Maps a flag test to a visibility, so 1 shows a button and any other value, including the
        // default 0, hides it.
        fun convertFlag(flag: Boolean) = if (flag) View.VISIBLE else View.GONE
        btn_manageGoods_addGoods.visibility = convertFlag(createGoodsFlag == 1)
        btn_manageGoods_addDistributionGoods.visibility = convertFlag(createDisFlag == 1)
        btn_manageGoods_addSupplyGoods.visibility = convertFlag(createSupFlag == 1)
    }

    override fun onRightBtnClick() {
        // In the empty state the right button opens the explanation page. Otherwise its text
        // decides the action: the cancel text leaves modify mode, and any other text opens
        // ManagePop.
        if (layout_manageGoods_noGoods.visibility == View.VISIBLE) {
            val url = "goodsManageExplain"
            val title = "商品说明"
            HttpUtils.getUrlLink(this, url, title)
        } else {
            val cancel = titleBar_manageGoods.rightBtn.text.toString() == getString(R.string.cancel)
            if (cancel) {
                pager_manageGoods.setNoScroll(false)
                // setListMode(-1) also sets the cancel text and shows the modify layout. The lines
                // below then override those, so they must come after this call.
                setListMode(-1)
                // On the multi-shop screen, tab 0 has no normal button row and tab 1 reapplies the
                // permission flags.
                if (tab_manageGoods_multiShop.visibility == View.VISIBLE) {
                    if (tab_manageGoods_multiShop.currentTab == 0) {
                        layout_manageGoods_normal.visibility = View.GONE
                    } else {
                        layout_manageGoods_normal.visibility = View.VISIBLE
                        handleJoinStoreBtn()
                    }
                } else {
                    layout_manageGoods_normal.visibility = View.VISIBLE
                }
                layout_manageGoods_modify.visibility = View.GONE
                titleBar_manageGoods.rightBtn.text = getString(R.string.manage)
                // The listener is detached so resetting the box does not trigger a list selection
                // through onCheckedChanged.
                check_manageGoods_selectAll.setOnCheckedChangeListener(null)
                check_manageGoods_selectAll.isChecked = false
                check_manageGoods_selectAll.setOnCheckedChangeListener(this)
                val fragmentList = manageGoodsPagerAdapter.getFragmentList()
                fragmentList[pager_manageGoods.currentItem].setGoodsListStatus(-1)
                tv_manageGoods_modifyTitle.visibility = View.GONE
                btn_manageGoods_confirmModify.setTagColor(ContextCompat.getColor(this, R.color.gray_9))
            } else {
                val manageGoodsPop = ManagePop(this, currentPageType, shopGoodsTypeFlag == 1)
                // Drops the popup 15 dp left and 5 dp up from the title bar, aligned to its end.
                manageGoodsPop.showAsDropDown(titleBar_manageGoods, -Util.dipToPx(this, 15).toInt(),
                        -Util.dipToPx(this, 5).toInt(), Gravity.END)
            }
        }
    }

    /**
     * Animates the search button's top margin from its current value to the title-bar height, and
     * its alpha to 1, over 200 ms.
     */
    fun showSearchBar() {
        // A show animation already running is left alone instead of being restarted.
        if (showSearchBarAnim != null) {
            if (showSearchBarAnim!!.isRunning) {
                return
            }
        }
        // Starting from the current margin lets an interrupted hide continue smoothly from where
        // it stopped.
        showSearchBarAnim = ValueAnimator.ofInt(searchBarParams!!.topMargin, resources.getDimension(R.dimen.title_bar_height_without_shadow).toInt())
        showSearchBarAnim?.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
            override fun onAnimationUpdate(animation: ValueAnimator) {
                searchBarParams!!.topMargin = animation.animatedValue as Int
                btn_manageGoods_search.layoutParams = searchBarParams
            }
        })
        val animatorSet = AnimatorSet()
        animatorSet.playTogether(showSearchBarAnim, ObjectAnimator.ofFloat(btn_manageGoods_search, "alpha", btn_manageGoods_search.alpha, 1f))
        animatorSet.duration = 200
        animatorSet.start()
    }

    /**
     * Mirror of showSearchBar: the margin goes to 0 and the alpha to 0, and a running hide is not
     * restarted.
     */
    fun hideSearchBar() {
        if (hideSearchBarAnim != null) {
            if (hideSearchBarAnim!!.isRunning) {
                return
            }
        }
        hideSearchBarAnim = ValueAnimator.ofInt(searchBarParams!!.topMargin, Util.dipToPx(this, 0).toInt())
        hideSearchBarAnim?.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
            override fun onAnimationUpdate(animation: ValueAnimator) {
                searchBarParams!!.topMargin = animation.animatedValue as Int
                btn_manageGoods_search.layoutParams = searchBarParams
                btn_manageGoods_search.invalidate()
            }
        })
        val animatorSet = AnimatorSet()
        animatorSet.playTogether(hideSearchBarAnim, ObjectAnimator.ofFloat(btn_manageGoods_search, "alpha", btn_manageGoods_search.alpha, 0f))
        animatorSet.duration = 200
        animatorSet.start()
    }

    /**
     * Hides the search button once the list scrolls past its first row, and shows it again near
     * the top.
     */
    override fun onScroll(view: AbsListView, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {
        val firstVisiblePosition = view.firstVisiblePosition
        // 首页不可见，就隐藏搜索按钮
        if (firstVisiblePosition > 0 && searchBarParams!!.topMargin > Util.dipToPx(this, 5)) {
            hideSearchBar()
        }
        if (firstVisiblePosition == 0 && searchBarParams!!.topMargin < resources.getDimension(R.dimen.title_bar_height_without_shadow)) {
            if (view.childCount == 0) {
                return
            }
            // 首页的第一个元素已经展出100px，就展出搜搜按钮
            val childAt = view.getChildAt(0)
            if (childAt == null) {
                return
            }
            val top = childAt.top
            val distance = Math.abs(top)
            // Example: first child top at -80 gives distance 80, which is below 100, so the bar is
            // shown; a top of -150 keeps it hidden.
            if (distance < 100) {
                showSearchBar()
            }
        }
    }

    override fun finish() {
        // finish() and onDestroy() both unregister the receiver. The second call throws because
        // the receiver is already gone, and the empty catch absorbs it.
        try {
            unregisterReceiver(manageGoodsReceiver)
        } catch (ignored: Exception) {
        }

        super.finish()
    }

    override fun onDestroy() {
        try {
            unregisterReceiver(manageGoodsReceiver)
        } catch (ignored: Exception) {
        }

        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only ACTIVITY_RESULT_SUC is handled. Any exception is swallowed, including the one
        // raised when the adapter is not built yet.
        if (resultCode == ACTIVITY_RESULT_SUC) {
            try {
                val fragmentList = manageGoodsPagerAdapter.getFragmentList()
                fragmentList[pager_manageGoods.currentItem].refreshData(true)
                // Only request 3, the add-own flow from onClick, returns extras that are passed to
                // the current page.
                if (requestCode == 3 && data != null) {
                    val id = data.getStringExtra("id")
                    val goodsSellType = data.getStringExtra("goodsSellType")
                    val goodsId = data.getStringExtra("goodsId")
                    val operationFlag = data.getStringExtra("operationFlag")
                    val fList = manageGoodsPagerAdapter.getFragmentList()
                    val fragment = fList[pager_manageGoods.currentItem]
                    fragment.toBeSupplyGoods(id, goodsSellType, goodsId, operationFlag)
                }
            } catch (ignored: Exception) {
            }

        }
    }

    fun closeDrawer() {
        drawer_manageGoods.closeDrawer(Gravity.END)
    }

    override fun onPause() {
        pager_manageGoods.removeOnPageChangeListener(this)
        super.onPause()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The listener is removed before state is saved. onRestoreInstanceState adds it back.
        pager_manageGoods.removeOnPageChangeListener(this)
        outState.putInt("currentPageType", currentPageType)
        super.onSaveInstanceState(outState)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle?) {
        if (savedInstanceState != null) {
            // Reads back the value saved in onSaveInstanceState, or 0 if the key is missing.
            currentPageType = savedInstanceState.getInt("currentPageType")
        }
        // 用系统恢复的列表页替换适配器中的页面
        val restoredFragments = ArrayList<ManageGoodsBaseFragment>()
        // After recreation the fragment manager holds the restored pages. Putting them into the
        // adapter keeps later getFragmentList() calls pointing at attached fragments. Only
        // ManageGoodsBaseFragment instances are kept, in the manager's order. For "8803" the
        // adapter is built only once getButtonInfo answers.
        for (fragment in supportFragmentManager.fragments) {
            if (fragment is ManageGoodsBaseFragment) {
                restoredFragments.add(fragment)
            }
        }
        if (::manageGoodsPagerAdapter.isInitialized) {
            manageGoodsPagerAdapter.getFragmentList().clear()
            manageGoodsPagerAdapter.getFragmentList().addAll(restoredFragments)
            manageGoodsPagerAdapter.notifyDataSetChanged()
        }
        // Re-adds the listener that onSaveInstanceState removed.
        pager_manageGoods.addOnPageChangeListener(this)
        super.onRestoreInstanceState(savedInstanceState)
    }

    override fun onPageSelected(position: Int) {
        // The position indexes the adapter list, so this assumes the list and the pager have the
        // same number of pages.
        val fragment = manageGoodsPagerAdapter.getFragmentList()[position]
        // Rebinds the filter drawer to the new page's own selections, so each page keeps its
        // filters separately.
        goodsFilterFragment?.setFilterData(fragment.pageType, fragment.getSelectGoodsTypeFilterId(), fragment.getSelectGoodsStatusFilterId(),
                fragment.getSelectGoodsFilterId(), fragment)
        fragment.refreshData(true)
        // The new page type feeds ManagePop and showModifyModeTitle.
        currentPageType = fragment.pageType
        goodsFilterFragment?.refreshData()
        // 非搜索状态下，做滑动事件监听
        if (layout_manageGoods_searchBar.visibility != View.VISIBLE) {
            val fragList = manageGoodsPagerAdapter.getFragmentList()
            for (index in fragList.indices) {
                // Only the selected page drives the search-button animation. During a search none
                // of them do.
                fragList[index].setListOnScrollListener(if (index == position) this@ManageGoodsActivity else null)
            }
        }

    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }


    override fun onScrollStateChanged(view: AbsListView, scrollState: Int) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: ManageGoodsBaseFragment.ManageGoodsEvent) {
        // Types 6600, 6601, 6602 and 6666 enter modify mode on the current page and lock paging.
        // 100 to 102 set the select-all box without going through onCheckedChanged. 103 hides the
        // overlay and the filter button.
        when (event.type) {
            1 -> {
                startActivity(Intent(this, ManageShopClassificationActivity::class.java))
            }
            6666 -> {
                setListMode(6666)
                pager_manageGoods.setNoScroll(true)
            }
            100 -> {
                check_manageGoods_selectAll.setOnCheckedChangeListener(null)
                check_manageGoods_selectAll.isChecked = true
                check_manageGoods_selectAll.setOnCheckedChangeListener(this)
                btn_manageGoods_confirmModify.setTagColors(intArrayOf(ContextCompat.getColor(this, R.color.theme_blue), Color.parseColor("#63AFFD")))
            }
            101 -> {
                check_manageGoods_selectAll.setOnCheckedChangeListener(null)
                check_manageGoods_selectAll.isChecked = false
                check_manageGoods_selectAll.setOnCheckedChangeListener(this)
                btn_manageGoods_confirmModify.setTagColor(ContextCompat.getColor(this, R.color.gray_9))
            }
            // Unchecks the box but colours the confirm button blue, unlike 101, which greys it.
            102 -> {
                check_manageGoods_selectAll.setOnCheckedChangeListener(null)
                check_manageGoods_selectAll.isChecked = false
                check_manageGoods_selectAll.setOnCheckedChangeListener(this)
                btn_manageGoods_confirmModify.setTagColors(intArrayOf(ContextCompat.getColor(this, R.color.theme_blue), Color.parseColor("#63AFFD")))
            }
            103 -> {
                bg_manageGoods_searchInit.visibility = View.GONE
                layout_manageGoods_tab.weightSum = 3f
                btn_manageGoods_filter.visibility = View.GONE
            }
            6600 -> {
                showModifyModeTitle()
                setListMode(6600)
                pager_manageGoods.setNoScroll(true)
            }
            6601 -> {
                showModifyModeTitle()
                setListMode(6601)
                pager_manageGoods.setNoScroll(true)
            }
            6602 -> {
                showModifyModeTitle()
                setListMode(6602)
                pager_manageGoods.setNoScroll(true)
            }

        }
    }

    fun showModifyModeTitle() {
        val pageTitle: String
        val lp = tv_manageGoods_modifyTitle.layoutParams as RelativeLayout.LayoutParams
        // A right margin of 0 means it has not been set yet. The filter button's measured width is
        // applied once, and stays 0 if the button has not been measured.
        if (lp.rightMargin == 0) {
            // 获取筛选的宽度
            lp.rightMargin = btn_manageGoods_filter.measuredWidth
            tv_manageGoods_modifyTitle.layoutParams = lp
        }
        when (currentPageType) {
            6500 -> {
                pageTitle = "出售中"
            }
            6501 -> {
                pageTitle = "仓库中"
            }
            else -> {
                pageTitle = "审核中"
            }
        }
        tv_manageGoods_modifyTitle.text = pageTitle
        tv_manageGoods_modifyTitle.visibility = View.VISIBLE
    }

    /**
     * Applies the mode to the current page only, then swaps the normal layout for the modify
     * layout and sets the right button to cancel, which onRightBtnClick reads.
     */
    fun setListMode(type: Int) {
        val currentIndex = pager_manageGoods.currentItem
        val fragmentList = manageGoodsPagerAdapter.getFragmentList()
        fragmentList[currentIndex].setGoodsListStatus(type)
        titleBar_manageGoods.setRightBtnText(getString(R.string.cancel))
        layout_manageGoods_normal.visibility = View.GONE
        layout_manageGoods_modify.visibility = View.VISIBLE
    }

    override fun afterTextChanged(s: Editable?) {
        // Reads the field rather than s. Empty text only hides the clear button and is never
        // emitted, so clearing the input does not trigger a search.
        val searchContent = edt_manageGoods_searchInput.text.toString()
        if (TextUtils.isEmpty(searchContent)) {
            btn_manageGoods_clearSearchInput.visibility = View.GONE
        } else {
            btn_manageGoods_clearSearchInput.visibility = View.VISIBLE
            observableEmitter?.onNext(searchContent)
        }


    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }
}
