/*
 * Runs a search screen for the seller's goods: each edit of the input starts a paged query, and a
 * three-tab bar picks which endpoint the query uses by setting `pageType`. `searchGoods` builds
 * and enqueues the call. `SearchGoodsCallback` then fills the list adapter, and it reads this
 * activity's `page`, `pageType`, `goodsListAdapter` and views directly. Item-menu actions go to
 * the presenter, and the presenter calls back view methods such as `editGoodsInfo`, `askDelGoods`
 * or `closeMsg`. The presenter is attached in `onResume` and detached in `onPause`. The EventBus
 * subscription lives from `onCreate` until `finish` or `onDestroy`.
 */
package com.shop.seller.goods.ui.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.support.v4.content.ContextCompat
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.DecelerateInterpolator
import android.view.animation.TranslateAnimation

import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.shop.seller.common.CommonData
import com.shop.seller.common.Constants
import com.shop.seller.common.bean.GeneralTabEntity
import com.shop.seller.common.http.HttpResult
import com.shop.seller.common.http.HttpUtils
import com.shop.seller.common.ui.pop.AskDialog
import com.shop.seller.common.ui.pop.TipsDialog
import com.shop.seller.common.utils.ToastUtil
import com.shop.seller.common.utils.Util
import com.shop.seller.common.utils.XStatusBarHelper
import com.shop.seller.common.wrapper.BaseActivity
import com.shop.seller.common.wrapper.BaseDialog
import com.shop.seller.goods.GoodsModelUtil
import com.shop.seller.goods.ManageGoodsBaseFragment
import com.shop.seller.goods.R
import com.shop.seller.goods.http.ManageGoodsApi
import com.shop.seller.goods.http.bean.AllGoodsBean
import com.shop.seller.goods.http.bean.OwnGoodsDetailBean
import com.shop.seller.goods.ui.ManageGoodsContract
import com.shop.seller.goods.ui.ManageGoodsPresenter
import com.shop.seller.goods.ui.adapter.ManageGoodsListAdapter
import com.shop.seller.goods.ui.pop.AddSupplyPriceDialog
import com.shop.seller.goods.ui.pop.EditSupplyPriceDialog
import com.shop.seller.goods.ui.pop.ManageGoodsMorePop

import kotlinx.android.synthetic.main.activity_search_goods.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import retrofit2.Call

class SearchGoodsActivity : BaseActivity(), ManageGoodsContract.View, ManageGoodsMorePop.MorePopCallback, OnRefreshListener, OnLoadMoreListener, OnTabSelectListener {


    /**
     * Created in `onCreate`, given this view through `takeView` in `onResume` and released through
     * `dropView` in `onPause`.
     */
    var mPresenter: ManageGoodsContract.Presenter? = null
    /**
     * 1-based page sent with each query. It is reset to 1 on every text change, refresh, tab
     * switch and resume, and `onLoadMore` raises it by one. `SearchGoodsCallback` reads it to
     * choose between replacing and appending, and lowers it again after a failed load-more.
     */
    var page = 1
    /**
     * Latest enqueued query; `searchGoods` cancels it before starting another, so an older query
     * does not keep running beside the new one.
     */
    var searchTask: Call<HttpResult<AllGoodsBean>>? = null
    /**
     * Chooses the query endpoint and the starting tab; replaced by the "pageType" intent extra in
     * `onCreate` and by each tab selection, and handed to the adapter when `SearchGoodsCallback`
     * creates it.
     */
    var pageType = 6500

    /**
     * Stays null until the first successful search, when `SearchGoodsCallback` creates it and
     * attaches it to the list.
     */
    var goodsListAdapter: ManageGoodsListAdapter? = null

    /**
     * Delays `finish()` in `handleFinish` so the exit animations can play first.
     */
    val handler = Handler()

    /**
     * Returns the live field, so the presenter sees the endpoint chosen by the current tab.
     */
    override fun pageType() = pageType

    override fun showLoadingDialog() = showLoading()

    override fun dismissLoadingDialog() = dismissLoading()

    /**
     * Skips the dialog once the activity is finishing or destroyed, since Android cannot attach a
     * window to it then.
     */
    override fun showTip(message: String) {
        if (!isFinishing && !isDestroyed) {
            TipsDialog(this, message).show()
        }
    }

    override fun showAskDialog(title: String, content: String, confirmButtonText: String, cancelButtonText: String, callback: BaseDialog.DialogBtnCallback) {
        val askDialog = AskDialog.AskHelper(this)
        askDialog.setTitle(title)
        askDialog.setContent(content)
        askDialog.setConfirmBtnText(confirmButtonText)
        askDialog.setCancelBtnText(cancelButtonText)
        askDialog.setCallback(callback)
        askDialog.showAskDialog()
    }

    /**
     * `setContentView` must come before any synthetic view access, and `pageType` is read before
     * `initView` so `initTabLayout` selects the matching tab.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search_goods)
        EventBus.getDefault().register(this)
        XStatusBarHelper.tintStatusBar(this, getColorFromId(R.color.white), 0f)
        XStatusBarHelper.setStatusBarDarkMode(this)
        mPresenter = ManageGoodsPresenter()
        pageType = intent.getIntExtra("pageType", 6500)
        initView()
        bindListener()
        edt_searchGoods_input.requestFocus()
        edt_searchGoods_input.isFocusable = true
        edt_searchGoods_input.isFocusableInTouchMode = true
        // Defers the keyboard request until after the current layout pass, once the input is
        // attached to the window.
        edt_searchGoods_input.post {
            Util.showSoftKeyboard(edt_searchGoods_input, this)
        }
    }

    fun initView() {
        initTabLayout()
    }

    /**
     * The tab order here must agree with the index mapping below and in `onTabSelect`: 0 is 6500,
     * 1 is 6501, 2 is 6502.
     */
    fun initTabLayout() {
        val tabs = arrayListOf<CustomTabEntity>()
        tabs.add(GeneralTabEntity("出售中"))
        tabs.add(GeneralTabEntity("仓库中"))
        tabs.add(GeneralTabEntity("审核中"))
        tabLayout_searchGoods.setTabData(tabs)
        tabLayout_searchGoods.apply {
            // Inside `post`, the start tab is set before the listener is attached, so the initial
            // selection does not call `onTabSelect` and fire a search. For example, `pageType`
            // 6502 selects tab 2, and any value other than 6501 or 6502 selects tab 0.
            post {
                currentTab = when (pageType) {
                    6501 -> 1
                    6502 -> 2
                    else -> 0
                }
                setOnTabSelectListener(this@SearchGoodsActivity)
            }
        }
    }

    fun bindListener() {
        refreshLayout_manageGoods_list!!.setOnRefreshListener(this)
        refreshLayout_manageGoods_list!!.setOnLoadMoreListener(this)
        btn_searchGoods_cancel.setOnClickListener(this)
        bg_searchGoods.setOnClickListener(this)
        btn_searchGoods_clear.setOnClickListener(this)
        // Each edit resets `page` to 1. Empty text clears the list and shows the empty view
        // without querying; this step is skipped while no adapter exists yet. Non-empty text shows
        // the clear button and searches.
        edt_searchGoods_input.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                page = 1
                val inputStr = edt_searchGoods_input.text.toString()
                if (TextUtils.isEmpty(inputStr)) {
                    btn_searchGoods_clear.visibility = View.INVISIBLE
                    goodsListAdapter?.apply {
                        list_adapter.clear()
                        notifyDataSetChanged()
                        // The list was just cleared, so `count` is 0 here and the empty view
                        // becomes visible.
                        layout_searchGoods_emptyView!!.visibility = if (count == 0) View.VISIBLE else View.GONE
                    }
                    return
                }
                btn_searchGoods_clear.visibility = View.VISIBLE
                searchGoods(inputStr)
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }
        })

        // Chooses the detail link from `goodsSellType`. For example, "2801" gives "selfGoodsInfo".
        // Type "2802" with status "1504" only shows a toast. Any type not listed keeps the empty
        // link and still navigates. The item's `updateDate` is passed under the key
        // "updateDateCondition".
        list_searchGoods_goods!!.setOnItemClickListener { parent, view, position, id ->
            val itemData = goodsListAdapter!!.list_adapter[position]
            val goodsSellType = itemData.goodsSellType
            var link = ""
            when (goodsSellType) {
                "2800" -> link = "selfGoodsInfo"
                "2801" -> link = "selfGoodsInfo"
                "2802" -> {
                    if ("1504" == itemData.goodsStatus) {
                        ToastUtil.show(this, "该商品已失效")
                        return@setOnItemClickListener
                    }
                    link = "existSellGoodsInfo"
                }
                "2803" -> link = "selfGoodsInfo"
            }
            val bundle = Bundle().apply {
                putString("id", itemData.id)
                putString("goodsId", itemData.goodsId)
                putString("goodsSellType", itemData.goodsSellType)
                putString("goodsStatus", itemData.goodsStatus)
                putString("sellerId", itemData.sellerId)
                putString("goodsPresetId", itemData.goodsPresetId)
                putString("updateDateCondition", itemData.updateDate)
                putString("operationFlag", itemData.operationFlag)
            }
            HttpUtils.getUrlLinkForResult(this, link, "", bundle, GoodsDetailActivity::class.java)
        }
    }


    // 搜索
    fun searchGoods(searchStr: String) {
        // Cancels the previous call unless it is already cancelled. It then builds a call from
        // `pageType`: 6500 uses `findAllGoods`, 6501 uses `findWarehouseGoods`, and any other
        // value, 6502 included, uses `findAllAuditGoods`. Each call takes the current `page` and
        // `Constants.pageSize`.
        synchronized(this) {
            if (null != searchTask && !searchTask!!.isCanceled) {
                searchTask!!.cancel()
            }
            val searchTask = when (pageType) {
                6500 -> ManageGoodsApi.instance().findAllGoods("", "", "", searchStr, page, Constants.pageSize)
                6501 -> ManageGoodsApi.instance().findWarehouseGoods("", "", "", searchStr, page, Constants.pageSize)
                else -> ManageGoodsApi.instance().findAllAuditGoods("", "", "", searchStr, page, Constants.pageSize)
            }
            // Stored before enqueueing so the next search can cancel it; the callback also
            // receives `searchStr` so it can drop responses for outdated text.
            this.searchTask = searchTask
            searchTask?.enqueue(SearchGoodsCallback(this, searchStr, this, false, refreshLayout_manageGoods_list))
        }
    }

    /**
     * Runs on the main thread. Only type 1100 is handled, and it needs a Bundle carrying
     * "itemData" and "closeFlag". An event without data is ignored, and both values are passed on
     * to `mPresenter.closeMessage`.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onManageGoodsEvent(event: ManageGoodsBaseFragment.ManageGoodsEvent) {
        when (event.type) {
            1100 -> {       // 关闭消息
                val data = event.data ?: return
                val goodsInfoBean = data.getSerializable("itemData") as AllGoodsBean.GoodsInfoBean
                val closeFlag = data.getString("closeFlag")
                mPresenter?.closeMessage(goodsInfoBean, closeFlag)
            }
        }
    }

    /**
     * Cancel and the background both exit through the animated `handleFinish`. Clear empties the
     * input, which lets the TextWatcher clear the list.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.bg_searchGoods -> handleFinish()
            R.id.btn_searchGoods_clear -> edt_searchGoods_input.setText("")
            R.id.btn_searchGoods_cancel -> handleFinish()
        }
    }

    /**
     * Broadcasts action "manageGoods" with flag "searchCancel" and hides the keyboard. The bar
     * slides up by its own height only while the result list is not visible yet. The background
     * fades out over 200 ms, and `finish` is posted at 180 ms.
     */
    fun handleFinish() {
        val intent = Intent()
        intent.action = "manageGoods"
        intent.putExtra("flag", "searchCancel")
        sendBroadcast(intent)
        Util.closeSoftKeyboard(edt_searchGoods_input, this)
        if (refreshLayout_manageGoods_list!!.visibility != View.VISIBLE) {
            val translateAnimation = TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -1f).apply {
                interpolator = DecelerateInterpolator()
                duration = 200
            }
            layout_searchGoods_bar!!.startAnimation(translateAnimation)
        }
        val alphaAnimation = AlphaAnimation(1f, 0f)
        alphaAnimation.duration = 200
        bg_searchGoods.startAnimation(alphaAnimation)
        handler.postDelayed({ finish() }, 180)
    }

    /**
     * Unregisters from EventBus at once, so no events arrive while closing.
     * `overridePendingTransition(0, 0)` switches off the system transition, because the exit
     * animation has already played.
     */
    override fun finish() {
        EventBus.getDefault().unregister(this)
        super.finish()
        overridePendingTransition(0, 0)
    }

    /**
     * `finish` may have unregistered already, so the check stops a second unregister when the
     * activity is destroyed another way.
     */
    override fun onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        super.onDestroy()
    }

    /**
     * Back takes the same animated exit as the cancel button.
     */
    override fun onBackPressed() {
        handleFinish()
    }


    /**
     * Raises `page` before querying. For example, page 2 becomes 3, and if that request fails
     * `SearchGoodsCallback` puts it back to 2.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        val searchStr = edt_searchGoods_input.text.toString()
        page++
        searchGoods(searchStr)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        val searchStr = edt_searchGoods_input.text.toString()
        page = 1
        searchGoods(searchStr)
    }

    override fun getListCount(): Int {
        return 0
    }

    override fun onModifyResult(s: String?) {

    }

    /**
     * `onEdit` and `editSupplyPrice` differ only in the boolean passed to `checkCanUpdate`: false
     * here, true there.
     */
    override fun onEdit(position: Int) {
        val item = goodsListAdapter!!.list_adapter[position]
        mPresenter?.checkCanUpdate(item, false)
    }

    override fun onDel(position: Int) {
        val item = goodsListAdapter!!.list_adapter[position]
        mPresenter?.checkCanDelete(item)
    }

    override fun onSell(position: Int) {
        val item = goodsListAdapter!!.list_adapter[position]
        mPresenter?.checkCanShelf(item)
    }

    /**
     * `onSell` and `offSell` make the same `checkCanShelf` call, so no on/off direction is passed
     * from this screen.
     */
    override fun offSell(position: Int) {
        val item = goodsListAdapter!!.list_adapter[position]
        mPresenter?.checkCanShelf(item)
    }

    /**
     * The item is read from the adapter when the user confirms, not when the dialog opens.
     */
    override fun offSupplyGoods(position: Int) {
        val askHelper = AskDialog.AskHelper(this)
        askHelper.setTitle("确认取消供货?")
        askHelper.setContent("其他商家可能售卖此商品，取消供货后，其他商家添加的此商品会自动下架")
        askHelper.setCallback(object : BaseDialog.DialogBtnCallback {
            override fun onCancel() {

            }

            override fun onConfirm(data: Bundle?) {
                val itemData = goodsListAdapter!!.list_adapter[position]
                mPresenter?.cancelSupply(itemData)
            }
        })
        askHelper.showAskDialog()
    }

    override fun editSupplyPrice(position: Int) {
        val item = goodsListAdapter!!.list_adapter[position]
        mPresenter?.checkCanUpdate(item, true)
    }

    /**
     * Opens `CommodityAppletCodeActivity` and copies the item's logo, price range, name and ids
     * into extras.
     */
    override fun onPromotion(position: Int) {
        val item = goodsListAdapter!!.list_adapter[position]
        val intent = Intent(this, CommodityAppletCodeActivity::class.java)
        intent.putExtra("imgUrl", item.goodsLogo)
        intent.putExtra("specCostMin", item.specCostMin)
        intent.putExtra("specCostMax", item.specCostMax)
        intent.putExtra("content", item.goodsName)
        intent.putExtra("distributionGoodsId", item.distributionGoodsId)
        intent.putExtra("goodsId", item.goodsId)
        intent.putExtra("goodsStatus", item.goodsStatus)
        intent.putExtra("goodsSellType", item.goodsSellType)
        startActivity(intent)

    }

    /**
     * The copy result is set with `ACTIVITY_RESULT_SUC` before the user picks anything in the
     * dialog. The cancel button opens the add-own-goods screen with request code 3, and the
     * confirm button opens the add-supply screen with request code 4. The two paths use different
     * extra key spellings, and each must match what its target screen reads.
     */
    override fun onCopy(position: Int) {
        val goodsInfoBean = goodsListAdapter!!.list_adapter[position]
        val intent = Intent()
        intent.putExtra("copyGoodsId", goodsInfoBean.goodsId)
        intent.putExtra("copyGoodsSellType", goodsInfoBean.goodsSellType)
        intent.putExtra("copyId", goodsInfoBean.id)
        intent.putExtra("copyOperationFlag", goodsInfoBean.operationFlag)
        setResult(ACTIVITY_RESULT_SUC, intent)

        val color = Color.parseColor("#FFFFFE")
        val helper = AskDialog.AskHelper(this)
        helper.setTitle("复制商品信息成功!")
        // For travel accounts the supply wording is left out and the confirm (supply) button is
        // hidden, so only the own-goods path is offered.
        helper.setContent("点击添加自营${if (CommonData.isTravelAccount()) "" else "/供货商品"},粘贴商品信息")
        helper.setConfirmBtnText("添加供货商品")
        helper.setCancelBtnText("添加自营商品")
        helper.setCancelBtnTextColor(color)
        helper.setConfirmBtnTextColor(color)
        helper.setGoneConfirmBtn(CommonData.isTravelAccount())
        helper.setCancelBtnBgColor(ContextCompat.getColor(this, R.color.theme_blue), Color.parseColor("#63AFFD"))
        helper.setCallback(object : BaseDialog.DialogBtnCallback {
            override fun onCancel() {
                val intent = GoodsModelUtil.getAddOwnGoodsIntent(this@SearchGoodsActivity)
                intent.putExtra("copyGoodsId", goodsInfoBean.goodsId)
                intent.putExtra("copyGoodsSellType", goodsInfoBean.goodsSellType)
                intent.putExtra("copyid", goodsInfoBean.id)
                intent.putExtra("copyoperationFlag", goodsInfoBean.operationFlag)
                startActivityForResult(intent, 3)
            }

            override fun onConfirm(data: Bundle?) {
                val intent = GoodsModelUtil.getAddSupplyGoodsIntent(this@SearchGoodsActivity)
                intent.putExtra("copyGoodsId", goodsInfoBean.goodsId)
                intent.putExtra("copyId", goodsInfoBean.id)
                intent.putExtra("operationFlag", goodsInfoBean.operationFlag)
                intent.putExtra("goodsSellType", goodsInfoBean.goodsSellType)
                startActivityForResult(intent, 4)
            }

        })
        helper.showAskDialog()
    }

    override fun toBeSupplyGoods(position: Int) {
        val goodsInfoBean = goodsListAdapter!!.list_adapter[position]
        mPresenter?.checkCanBeSupply(goodsInfoBean)
    }

    override fun goodsLinkShop(position: Int) {
        TODO("Not yet implemented")
    }

    /**
     * Lets the presenter read the query currently in the input.
     */
    override fun getSearchGoodsName(): String {
        return edt_searchGoods_input.text.toString()
    }

    override fun getRefreshLayout(): SmartRefreshLayout? {
        return refreshLayout_manageGoods_list
    }

    override fun refreshGoodsList(goodsList: List<AllGoodsBean.GoodsInfoBean>) {

    }

    override fun loadMoreGoodsList(goodsList: List<AllGoodsBean.GoodsInfoBean>) {

    }

    /**
     * Picks the edit screen from `goodsSellType`. Types 2800 and 2803 open the own-goods screen,
     * 2801 the supply screen and 2802 `EditDistributionGoodsPrice`. Any other type opens nothing.
     * Every screen is started with request code 1.
     */
    override fun editGoodsInfo(goodsInfoBean: AllGoodsBean.GoodsInfoBean) {
        val intent = when (goodsInfoBean.goodsSellType) {
            "2800" -> GoodsModelUtil.getAddOwnGoodsIntent(this)
            "2801" -> GoodsModelUtil.getAddSupplyGoodsIntent(this)
            "2802" -> Intent(this, EditDistributionGoodsPrice::class.java)
            "2803" -> GoodsModelUtil.getAddOwnGoodsIntent(this)
            else -> null
        }
        if (null != intent) {
            intent.putExtra("goodsId", goodsInfoBean.goodsId)
            intent.putExtra("goodsStatus", goodsInfoBean.goodsStatus)
            intent.putExtra("id", goodsInfoBean.id)
            intent.putExtra("operationFlag", goodsInfoBean.operationFlag)
            intent.putExtra("goodsSellType", goodsInfoBean.goodsSellType)
            intent.putExtra("sellerId", goodsInfoBean.sellerId)
            startActivityForResult(intent, 1)
        }
    }

    override fun showAddSupplyPriceDialog(goodsInfo: OwnGoodsDetailBean) {
        val dialog = AddSupplyPriceDialog(this, goodsInfo)
        dialog.show()
        dialog.setCallback(object : BaseDialog.DialogBtnCallback {
            override fun onCancel() {

            }

            override fun onConfirm(data: Bundle?) {
                // `autoRefresh` triggers this activity's `onRefresh`, which reloads page 1 with
                // the current text.
                refreshLayout_manageGoods_list!!.autoRefresh()
            }
        })
    }

    override fun showEditSupplyPriceDialog(goodsInfo: OwnGoodsDetailBean.GoodsInfoBean) {
        val dialog = EditSupplyPriceDialog(this, goodsInfo)
        dialog.show()
        dialog.setCallback(object : BaseDialog.DialogBtnCallback {
            override fun onCancel() {

            }

            override fun onConfirm(data: Bundle?) {
                refreshLayout_manageGoods_list!!.autoRefresh()
            }
        })
    }

    /**
     * Finds the item with `indexOf` (equals) and does nothing if it is not in the list. A
     * `closeFlag` of "0" clears `message`; any other value clears `supplyMessage`.
     */
    override fun closeMsg(goodsInfoBean: AllGoodsBean.GoodsInfoBean, closeFlag: String) {
        val index = goodsListAdapter!!.list_adapter.indexOf(goodsInfoBean)
        if (index < 0) {
            return
        }
        // 根据closeFlag清除对应消息
        if ("0" == closeFlag) {
            goodsListAdapter!!.list_adapter[index].message = ""
        } else {
            goodsListAdapter!!.list_adapter[index].supplyMessage = ""
        }
        goodsListAdapter!!.notifyDataSetChanged()
        Log.d("SearchGoodsActivity", "==index: $index")
    }

    /**
     * Deletion goes to the presenter only on confirm; cancel does nothing.
     */
    override fun askDelGoods(goodsInfoBean: AllGoodsBean.GoodsInfoBean) {
        val askDialog = AskDialog(this, "确认删除此商品？", "", "取消", "确定")
        askDialog.show()
        askDialog.setCallback(object : BaseDialog.DialogBtnCallback {
            override fun onCancel() {

            }

            override fun onConfirm(data: Bundle?) {
                mPresenter?.deleteGoods(goodsInfoBean)
            }
        })
    }

    override fun context(): Context = this

    /**
     * `takeView` comes first so the presenter has a view during the search. Non-empty text is
     * searched again from page 1, so results are rebuilt after returning from another screen, and
     * earlier load-more pages are dropped.
     */
    override fun onResume() {
        super.onResume()
        mPresenter?.takeView(this)
        if (!TextUtils.isEmpty(edt_searchGoods_input.text)) {
            page = 1
            searchGoods(edt_searchGoods_input.text.toString())
        }
    }

    /**
     * Detaches the view so the presenter stops addressing a paused screen.
     */
    override fun onPause() {
        super.onPause()
        mPresenter?.dropView()
    }

    /**
     * Maps the tab index back to `pageType` (0 to 6500, 1 to 6501, others to 6502). It then reruns
     * the current text from page 1 against the new endpoint.
     */
    override fun onTabSelect(position: Int) {
        pageType = when (position) {
            0 -> 6500
            1 -> 6501
            else -> 6502
        }
        page = 1

        val searchStr = edt_searchGoods_input.text.toString()
        searchGoods(searchStr)
    }

    override fun onTabReselect(position: Int) {

    }
}
