/*
 * Renders the seller's home screen from shop info that HomepageModel publishes through LiveData,
 * and routes its buttons to activities, dialogs, EventBus events and server calls. A fetch starts
 * on resume, when the fragment is shown again and after some server actions. ShopInfoObserver then
 * stores the result in data. For a main shop it renders the multi-store progress; otherwise it
 * renders the onboarding steps or the featured goods card, and in both cases it rebuilds the menu
 * grid. The audit and opening statuses it records in shopCheckStatus and shopCurrentStatus decide
 * what onClick and showAskAudit do later, and a self-reposting Handler advances the message
 * animator while autoPlayFlag is set.
 */
package com.shop.seller.ui.fragment

import android.annotation.SuppressLint
import android.app.Dialog
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.support.constraint.ConstraintLayout
import android.support.v4.content.ContextCompat
import android.support.v4.view.ViewPager
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.ViewAnimator

import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSONObject
import com.dc.spannablehelper.ChangeItem
import com.dc.spannablehelper.SpannableHelper
import com.talvovo.flchatofandroid.db.DbManager
import com.talvovo.flchatofandroid.db.dbObject.ConversationDbObject
import com.shop.seller.R
import com.shop.seller.common.CommonData
import com.shop.seller.common.bean.AdverBean
import com.shop.seller.common.http.BaseClient
import com.shop.seller.common.http.HttpCallBack
import com.shop.seller.common.http.HttpFailedData
import com.shop.seller.common.http.HttpResult
import com.shop.seller.common.http.HttpUtils
import com.shop.seller.common.ui.pop.AskDialog
import com.shop.seller.common.ui.pop.TipsDialog
import com.shop.seller.common.ui.view.IconText
import com.shop.seller.common.ui.view.SelectableRoundedImageView
import com.shop.seller.common.ui.view.TagView
import com.shop.seller.common.utils.SpUtil
import com.shop.seller.common.utils.SpannableUtil
import com.shop.seller.common.utils.ToastUtil
import com.shop.seller.common.utils.Util
import com.shop.seller.common.wrapper.BaseDialog
import com.shop.seller.dao.SystemMessageDao
import com.shop.seller.goods.ui.activity.GoodsDetailActivity
import com.shop.seller.goods.ui.activity.ManageGoodsActivity
import com.shop.seller.http.MerchantClientApi
import com.shop.seller.http.bean.HomepageSellerShopInfo
import com.shop.seller.http.bean.ReceiveMoneyCodeBean
import com.shop.seller.ui.activity.DistributionManagementReActivity
import com.shop.seller.ui.activity.GetOrderConfigureActivity
import com.shop.seller.ui.activity.GroupBuySetActivity
import com.shop.seller.ui.activity.MainActivity
import com.shop.seller.ui.activity.MessageActivity
import com.shop.seller.ui.activity.ReceiveMoneyCodeActivity
import com.shop.seller.ui.activity.ScanQRCodeActivity
import com.shop.seller.ui.activity.ShopManageActivity
import com.shop.seller.ui.adapter.HomepageAdvertPagerAdapter
import com.shop.seller.ui.adapter.HomepageMenuAdapter
import com.shop.seller.ui.model.HomepageModel
import com.shop.seller.ui.pop.ChangeIdentityDialog
import com.shop.seller.ui.pop.HomepageDescriptionDialog
import com.shop.seller.ui.pop.HomepageGuideDialog
import com.shop.seller.ui.pop.HomepageMainStoreGuideDialog
import com.shop.seller.ui.pop.SelectBusinessStatusDialog
import com.shop.seller.common.wrapper.BaseFragment
import com.shop.seller.wrapper.MerchantClientApplication

import java.util.Locale

import org.greenrobot.eventbus.EventBus

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Acts as the click listener for the views bound in bindListener and renderMultiShopProgress.
 * Nearly every view lookup goes through view!!, so methods that touch views must only run while
 * the fragment's view exists.
 */
class HomepageFragment : BaseFragment() {
    /**
     * Rebuilt from the application's DAO session on every onResume and read again inside the
     * unread-conversation callback to choose the badge.
     */
    private var systemMessageDao: SystemMessageDao? = null
    /**
     * Last non-empty opening status applied by handleShopBusinessStatus; it is handed to
     * SelectBusinessStatusDialog as the current choice.
     */
    private var shopCurrentStatus: String? = null

    /**
     * Latest shop info delivered to ShopInfoObserver, null until the first delivery. onClick,
     * showAskAudit and initMenu read it, so the observer assigns it before it rebuilds the menu.
     */
    var data: HomepageSellerShopInfo? = null

    //店铺审核状态
    private var shopCheckStatus: String? = null
    private var messageLayoutParams: LinearLayout.LayoutParams? = null

    //滚动间隔
    private val interval = 3000L

    //消息自动滚动
    private var autoPlayFlag: Boolean = false
    private var messageAnimator: ViewAnimator? = null

    /**
     * Created in onActivityCreated, which runs after onViewCreated; until then
     * getHomePageSellerShopInfo does nothing because of the null-safe call.
     */
    private var homepageModel: HomepageModel? = null
    /** A tips dialog with one button. */
    fun showTipsDialog(content: String?, btnText: String) {
        TipsDialog(context, content, btnText).show()
    }

    /**
     * Resolves a color resource against the current context; context!! throws if the fragment is
     * not attached.
     */
    fun getColorFromId(colorId: Int): Int {
        return ContextCompat.getColor(context!!, colorId)
    }

    /**
     * Sets the out and in animations before each advance so every step slides; with no
     * messageAnimator the call does nothing.
     */
    fun showNext() {
        messageAnimator?.let {
            it.setOutAnimation(activity, R.anim.slide_out_up)
            it.setInAnimation(activity, R.anim.slide_in_down)
            it.showNext()
        }
    }

    /**
     * Built with the no-argument Handler constructor, so it uses the looper of the thread that
     * creates the fragment. One send from ShopInfoObserver starts a tick every 3000 ms that keeps
     * running until onStop removes it; autoPlayFlag only decides whether a tick advances the
     * animator.
     */
    @SuppressLint("HandlerLeak")
    internal var handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {

            super.handleMessage(msg)

            if (autoPlayFlag) {
                showNext()
            }
            // The repost happens even while autoPlayFlag is false, so the loop only stops when
            // removeMessages(0) clears the queue.
            this.sendMessageDelayed(Message(), interval)
        }
    }

    /**
     * The ViewModel is scoped to this fragment and both observers use the fragment as lifecycle
     * owner. getShopInfoLiveData() and getAdverLiveData() must return non-null LiveData, or the !!
     * throws.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        homepageModel = ViewModelProviders.of(this).get(HomepageModel::class.java)
        homepageModel?.let {
            it.getShopInfoLiveData()!!.observe(this, ShopInfoObserver())
            // A non-empty advert list shows the pager and sets offscreenPageLimit to the list
            // size, so with 4 adverts all 4 pages stay created. A null or empty list hides the
            // pager.
            it.getAdverLiveData()!!.observe(this,
                    Observer<List<AdverBean>?> { list ->
                        if (!Util.isListEmpty(list))
                        {
                            (view!!.findViewById<ViewPager>(R.id.pager_main_advert)).offscreenPageLimit = list!!.size
                            (view!!.findViewById<ViewPager>(R.id.pager_main_advert)).visibility = View.VISIBLE
                            (view!!.findViewById<ViewPager>(R.id.pager_main_advert)).adapter = HomepageAdvertPagerAdapter(context, list)
                        } else {
                            (view!!.findViewById<ViewPager>(R.id.pager_main_advert)).visibility = View.GONE
                        }
                    })
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_homepage, container, false)
    }

    /**
     * Shows the cached shop name at once, before any server data arrives, then pads the title bar
     * and wires the click listeners. bindListener also builds the first menu while data is still
     * null, so the group-buying entries appear only after the first shop info.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        var shopName = SpUtil(context).getString("sellerShopName")

        view!!.findViewById<TextView>(R.id.btn_main_bar_title).text = shopName
        view!!.findViewById<ImageView>(R.id.img_homepage_test).visibility = View.GONE


        fitsStatusBar()
        bindListener()

    }

    override fun onResume() {
        super.onResume()
        // Starts a fetch each time the fragment resumes; the result arrives later through
        // ShopInfoObserver.
        getHomePageSellerShopInfo()
        // 数据库操作
        val daoSession = MerchantClientApplication.getDaoSession()
        val systemMessageEntityDao = daoSession.systemMessageEntityDao
        systemMessageDao = SystemMessageDao(systemMessageEntityDao)
        // Sets the message badge from the system-message unread count first, so it is already
        // right before the conversation query answers.
        if (systemMessageDao!!.unreadNum > 0) {
            view!!.findViewById<TextView>(R.id.ic_main_redPoint_message).setBackgroundResource(R.drawable.common_red_circle)
        } else {
            view!!.findViewById<TextView>(R.id.ic_main_redPoint_message).setBackgroundColor(ContextCompat.getColor(activity!!, R.color.transparent))
        }
        // The conversation query then decides again. A true queryResult shows the red circle, and
        // a false one falls back to the system-message count, so with a false result and 2 unread
        // system messages the badge still shows.
        DbManager.queryAllUnreadConversation(object : DbManager.QueryDbCallBack<ConversationDbObject> {
            override fun querySuccess(list: List<ConversationDbObject>, queryResult: Boolean) {
                if (queryResult) {
                    view!!.findViewById<TextView>(R.id.ic_main_redPoint_message).setBackgroundResource(R.drawable.common_red_circle)
                } else {
                    if (systemMessageDao!!.unreadNum > 0) {
                        view!!.findViewById<TextView>(R.id.ic_main_redPoint_message).setBackgroundResource(R.drawable.common_red_circle)
                    } else {
                        view!!.findViewById<TextView>(R.id.ic_main_redPoint_message).setBackgroundColor(ContextCompat.getColor(activity!!, R.color.transparent))
                    }
                }
            }
        })
    }


    /**
     * 接收到未读的系统消息和会话消息
     */
    fun onReceiverMessage() {
        // Only turns the badge on; clearing it happens in onResume.
        view!!.findViewById<TextView>(R.id.ic_main_redPoint_message).setBackgroundResource(R.drawable.common_red_circle)
    }


    /**
     * Hide and show transactions do not call onResume, so a fetch starts here whenever the
     * fragment becomes visible again.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {

            getHomePageSellerShopInfo()
        }

    }

    override fun onStop() {
        super.onStop()
        // Stops autoplay; the next main-shop delivery to ShopInfoObserver sets it again and queues
        // a new tick.
        autoPlayFlag = false
        // This also drops any pending postDelayed runnable on this handler, since those are queued
        // with what 0 too. That includes the 500 ms re-enable of the goods card, so the card is
        // re-enabled here.
        handler.removeMessages(0)
        view?.findViewById<View>(R.id.layout_homepage_goods)?.isEnabled = true
    }

    /**
     * Routes the listed views to onClick. The multi-store step texts are bound in
     * renderMultiShopProgress instead.
     */
    fun bindListener() {
        view!!.findViewById<TextView>(R.id.btn_homepage_receiveMoneyCode).setOnClickListener(this)
        view!!.findViewById<View>(R.id.layout_homepage_goods).setOnClickListener(this)
        view!!.findViewById<TextView>(R.id.tv_QRcode).setOnClickListener(this)
        view!!.findViewById<TextView>(R.id.btn_main_bar_message).setOnClickListener(this)
        view!!.findViewById<LinearLayout>(R.id.btn_homepage_createShop).setOnClickListener(this)
        view!!.findViewById<LinearLayout>(R.id.btn_homepage_setUpOrderInfo).setOnClickListener(this)
        view!!.findViewById<LinearLayout>(R.id.btn_homepage_setDeliveryRule).setOnClickListener(this)
        view!!.findViewById<LinearLayout>(R.id.btn_homepage_addGoods).setOnClickListener(this)
        view!!.findViewById<LinearLayout>(R.id.btn_homepage_makeUpShop).setOnClickListener(this)
        view!!.findViewById<IconText>(R.id.btn_homepage_waitDispose).setOnClickListener(this)
        view!!.findViewById<TextView>(R.id.btn_homepage_openShop).setOnClickListener(this)
        view!!.findViewById<TextView>(R.id.btn_main_bar_left).setOnClickListener(this)
        view!!.findViewById<TextView>(R.id.btn_homepage_topMessage).setOnClickListener(this)
        view!!.findViewById<TagView>(R.id.btn_homepage_changeIdentity).setOnClickListener(this)

        initMenu()
    }

    /**
     * Rebuilds the whole menu grid from CommonData, SharedPreferences and the shop info. It runs
     * once from bindListener and again after every shop-info delivery. The adapter and its
     * 3-column GridLayoutManager are created only when the RecyclerView has no HomepageMenuAdapter
     * yet; later calls reuse that adapter and replace its list.
     */
    fun initMenu() {
        val spUtil = SpUtil(context)
        val homepageMenuAdapter = if (view!!.findViewById<RecyclerView>(R.id.recycler_homepage_menu).adapter == null || view!!.findViewById<RecyclerView>(R.id.recycler_homepage_menu).adapter !is HomepageMenuAdapter) {
            val homepageMenuAdapt = HomepageMenuAdapter(context!!)
            view!!.findViewById<RecyclerView>(R.id.recycler_homepage_menu).layoutManager = GridLayoutManager(context, 3)
            view!!.findViewById<RecyclerView>(R.id.recycler_homepage_menu).adapter = homepageMenuAdapt
            homepageMenuAdapt
        } else {
            view!!.findViewById<RecyclerView>(R.id.recycler_homepage_menu).adapter as HomepageMenuAdapter
        }
        // This local list shadows the data property, so the shop info is read below as this.data.
        val data = mutableListOf(homepageMenuAdapter.MenuItemBean(R.drawable.ic_homepage_manage_goods, "商品管理", HomepageMenuAdapter.MenuType.MANAGE_GOODS))
        // Travel accounts get none of the role-dependent entries.
        if (!CommonData.isTravelAccount()) {
            // For userType 8803, each role entry needs its stored flag (shopSupF or shopDisF) to
            // equal 1. For 8802 both entries are hidden, and for any other type both are shown.
            // Example: 8803 with shopSupF 1 and shopDisF 0 adds only the supplier entry.
            var showIMSupplier = "8803" == CommonData.userType

            if (showIMSupplier) {
                showIMSupplier = spUtil.getInt("shopSupF") == 1
            } else {
                showIMSupplier = "8802" != CommonData.userType
            }

            var showIMSeller = "8803" == CommonData.userType

            if (showIMSeller) {
                showIMSeller = spUtil.getInt("shopDisF") == 1
            } else {
                showIMSeller = "8802" != CommonData.userType
            }

            if (showIMSupplier) {

                data.add(homepageMenuAdapter.MenuItemBean(R.drawable.ic_homepage_im_supplier, "我是供货商", HomepageMenuAdapter.MenuType.IM_SUPPLIER))
            }

            if (showIMSeller) {
                data.add(homepageMenuAdapter.MenuItemBean(R.drawable.ic_homepage_im_seller, "我是分销商", HomepageMenuAdapter.MenuType.IM_DISTRIBUTOR))
            }

            // Only 8802 gets the store-management entry, the reverse of the two role entries
            // above.
            if ("8802" == CommonData.userType) {
                data.add(homepageMenuAdapter.MenuItemBean(R.drawable.icon_store_management, "门店管理", HomepageMenuAdapter.MenuType.SHOP_MANAGE))
            }
        }

        // Community group buying: the captain application while the server shows it, the
        // captain's goods once the shop is a captain; both flags come with the homepage info.
        if (this.data?.showGroupHeadFlag == 1) {
            data.add(homepageMenuAdapter.MenuItemBean(R.drawable.ic_homepage_im_seller, "申请团长", HomepageMenuAdapter.MenuType.APPLY_COMMUNITY_CAPTAIN))
        }
        if (this.data?.groupHeadFlag == 1) {
            data.add(homepageMenuAdapter.MenuItemBean(R.drawable.ic_homepage_manage_goods, "团长商品", HomepageMenuAdapter.MenuType.COMMUNITY_MANAGE_GOODS))
        }

        // These four entries are added in every case. A non-travel 8803 account with both stored
        // flags at 1 and neither group flag ends with 7 items, three rows in the 3-column grid.
        data.add(homepageMenuAdapter.MenuItemBean(R.drawable.ic_homepage_same_city_order, "聚合下单", HomepageMenuAdapter.MenuType.MAKE_ORDER))
        data.add(homepageMenuAdapter.MenuItemBean(R.drawable.ic_homepage_account, "账户流水", HomepageMenuAdapter.MenuType.SHOP_STATEMENT))
        data.add(homepageMenuAdapter.MenuItemBean(R.drawable.ic_homepage_manage_shop, "店铺管理", HomepageMenuAdapter.MenuType.MANAGE_SHOP))
        data.add(homepageMenuAdapter.MenuItemBean(R.drawable.ic_homepage_manage_delivery, "聚合配送", HomepageMenuAdapter.MenuType.DELIVERY_GROUP))
        // Clearing the adapter's own list before refilling it, then notifying, replaces the items
        // from the previous call instead of appending to them.
        with(homepageMenuAdapter) {
            list_adapter.clear()
            list_adapter.addAll(data)
            notifyDataSetChanged()
        }
    }

    /**
     * 渲染主流程状态
     * */
    fun handleShopProcess(shopInfoBean: HomepageSellerShopInfo) {

        // The goods card and pending-order shortcut replace the step list only when all four steps
        // are done and shopFirstOpeningFlag is "1"; otherwise the else branch shows the steps.
        if (shopInfoBean.doneFourSteps() && "1" == shopInfoBean.shopFirstOpeningFlag) {

            view!!.findViewById<LinearLayout>(R.id.layout_homepage_process).visibility = View.GONE

            // No goodsId hides the card. For travel accounts with a goodsId the card's visibility
            // is left as it was.
            if (TextUtils.isEmpty(shopInfoBean.goodsId)) {
                view!!.findViewById<View>(R.id.layout_homepage_goods).visibility = View.GONE
            } else {
                if (!CommonData.isTravelAccount()) {
                    view!!.findViewById<View>(R.id.layout_homepage_goods).visibility = View.VISIBLE

                    // goodsType 2 switches the background, title color and title icons together;
                    // any other value uses the second style for all three.
                    if (2 == shopInfoBean.goodsType) {
                        view!!.findViewById<View>(R.id.layout_homepage_goods).setBackgroundResource(R.drawable.bg_home_card)
                    } else {
                        view!!.findViewById<View>(R.id.layout_homepage_goods).setBackgroundResource(R.drawable.shape_bg_homepage_goods)
                    }

                    // The eight-digit color is parsed as ARGB, so #ffacb3c7 is fully opaque.
                    view!!.findViewById<TextView>(R.id.txt_homepage_goodsTitle).setTextColor(Color.parseColor(if (2 == shopInfoBean.goodsType)
                        "#ffacb3c7"
                    else
                        "#AD7E2D"))
                    val mipmap = ContextCompat.getDrawable(context!!, if (2 == shopInfoBean.goodsType)
                        R.drawable.ic_homepage_goods_title
                    else
                        R.drawable.pic_goldgrad_dec)
                    // setCompoundDrawables draws nothing for a drawable without bounds, so bounds
                    // come from its minimum size. The same drawable goes on both the left and
                    // right of the title.
                    mipmap!!.setBounds(0, 0, mipmap.minimumWidth, mipmap.minimumHeight)
                    view!!.findViewById<TextView>(R.id.txt_homepage_goodsTitle).setCompoundDrawables(mipmap, null, mipmap, null)
                    view!!.findViewById<TextView>(R.id.txt_homepage_goodsTitle).text = shopInfoBean.goodsTopMessage
                    view!!.findViewById<TextView>(R.id.txt_homepage_goodsName).text = shopInfoBean.goodsName
                    // An empty profitMargin hides the line. Otherwise only the margin part of "利润率
                    // " plus the margin is colored red_font.
                    if (TextUtils.isEmpty(shopInfoBean.profitMargin)) {
                        view!!.findViewById<TextView>(R.id.txt_homepage_goodsProfit).visibility = View.GONE
                    } else {
                        view!!.findViewById<TextView>(R.id.txt_homepage_goodsProfit).visibility = View.VISIBLE
                        view!!.findViewById<TextView>(R.id.txt_homepage_goodsProfit).text = SpannableUtil.changePartTextColor("利润率 " + shopInfoBean.profitMargin, ContextCompat.getColor(context!!, R.color.red_font),
                                shopInfoBean.profitMargin)
                    }
                    HttpUtils.loadImage(context, shopInfoBean.goodsLogo, R.drawable.ic_manage_shop_icon_default, view!!.findViewById<SelectableRoundedImageView>(R.id.img_homepage_goodsPic))
                }

            }

            // Zero pending orders hides the shortcut. Otherwise the count is formatted with
            // Locale.CHINA, so 3 gives "3笔待处理订单".
            if (shopInfoBean.pendingOrderCount == 0) {
                view!!.findViewById<IconText>(R.id.btn_homepage_waitDispose).visibility = View.GONE
            } else {
                view!!.findViewById<IconText>(R.id.btn_homepage_waitDispose).text = String.format(Locale.CHINA, "%d笔待处理订单", shopInfoBean.pendingOrderCount)
                view!!.findViewById<IconText>(R.id.btn_homepage_waitDispose).visibility = View.VISIBLE
            }
        } else {
            // 开店流程
            view!!.findViewById<View>(R.id.layout_homepage_goods).visibility = View.GONE
            view!!.findViewById<IconText>(R.id.btn_homepage_waitDispose).visibility = View.GONE
            view!!.findViewById<LinearLayout>(R.id.layout_homepage_process).visibility = View.VISIBLE
            view!!.findViewById<TextView>(R.id.btn_homepage_topMessage).visibility = View.GONE


            // Each step shows as selected when its own flag is set, and the open-shop button only
            // once all four are done. handleShopBusinessStatus later reads that selected state.
            view!!.findViewById<LinearLayout>(R.id.btn_homepage_createShop).setSelected(shopInfoBean.isCreateShop())
            view!!.findViewById<LinearLayout>(R.id.btn_homepage_setUpOrderInfo).setSelected(shopInfoBean.isOrderConfigure())
            view!!.findViewById<LinearLayout>(R.id.btn_homepage_setDeliveryRule).setSelected(shopInfoBean.isDistributionRules())
            view!!.findViewById<LinearLayout>(R.id.btn_homepage_addGoods).setSelected(shopInfoBean.isCreateGoods())
            view!!.findViewById<LinearLayout>(R.id.btn_homepage_makeUpShop).setSelected(shopInfoBean.isShopDecorate())
            view!!.findViewById<TextView>(R.id.btn_homepage_openShop).setSelected(shopInfoBean.doneFourSteps())
        }
    }

    /**
     * 渲染多门店主流程
     * */
    fun renderMultiShopProgress(fragmentData: HomepageSellerShopInfo) {
        // Hides the goods card and the step list in all cases. The three-step panel stays visible
        // until branchConfigFlag, newBranchFlag and createGoodsFlag are all 1; for example, 1, 0,
        // 1 shows the panel with steps 1 and 3 selected and step 2 not.
        view!!.findViewById<View>(R.id.layout_homepage_goods).visibility = View.GONE
        view!!.findViewById<LinearLayout>(R.id.layout_homepage_process).visibility = View.GONE
        if (fragmentData.branchConfigFlag != 1 || fragmentData.newBranchFlag != 1 || fragmentData.createGoodsFlag != 1) {
            // Only the "（电脑上操作）" part of each step text gets color_homepage_process.
            SpannableHelper.with(view!!.findViewById(R.id.tv_mainStoreProcess_step1), "门店配置（电脑上操作）>  复制网址")
                    .addChangeItem(ChangeItem("（电脑上操作）", ChangeItem.Type.COLOR, getColorFromId(R.color.color_homepage_process)))
                    .build()

            SpannableHelper.with(view!!.findViewById(R.id.tv_mainStoreProcess_step2), "新增门店（电脑上操作）>  复制网址")
                    .addChangeItem(ChangeItem("（电脑上操作）", ChangeItem.Type.COLOR, getColorFromId(R.color.color_homepage_process)))
                    .build()
            view!!.findViewById<IconText>(R.id.btn_homepage_waitDispose).visibility = View.GONE
            view!!.findViewById<ConstraintLayout>(R.id.layout_homepage_multiShopProcess).visibility = View.VISIBLE

            view!!.findViewById<ImageView>(R.id.iv_mainStoreProcess_status1).setSelected(fragmentData.branchConfigFlag == 1)
            view!!.findViewById<TextView>(R.id.tv_mainStoreProcess_step1).setSelected(fragmentData.branchConfigFlag == 1)

            view!!.findViewById<ImageView>(R.id.iv_mainStoreProcess_status2).setSelected(fragmentData.newBranchFlag == 1)
            view!!.findViewById<TextView>(R.id.tv_mainStoreProcess_step2).setSelected(fragmentData.newBranchFlag == 1)

            view!!.findViewById<ImageView>(R.id.iv_mainStoreProcess_status3).setSelected(fragmentData.createGoodsFlag == 1)
            view!!.findViewById<TextView>(R.id.tv_mainStoreProcess_step3).setSelected(fragmentData.createGoodsFlag == 1)

            // Steps 1 and 2 go to onClick, which copies the PC address; step 3 opens
            // ManageGoodsActivity directly. The listeners are set again on each render, replacing
            // the earlier ones.
            view!!.findViewById<TextView>(R.id.tv_mainStoreProcess_step1).setOnClickListener(this)
            view!!.findViewById<TextView>(R.id.tv_mainStoreProcess_step2).setOnClickListener(this)
            view!!.findViewById<TextView>(R.id.tv_mainStoreProcess_step3).setOnClickListener {
                startActivity(Intent(context, ManageGoodsActivity::class.java))
            }

        } else {
            view!!.findViewById<ConstraintLayout>(R.id.layout_homepage_multiShopProcess).visibility = View.GONE
        }
    }


    fun handleShopStatus(auditStatus: String?, auditRemark: String?, visitedFlag: Int) {
        // An empty status returns before shopCheckStatus is written, so the previous status stays
        // in effect for onClick and showAskAudit. An unknown status is stored but changes no view.
        if (TextUtils.isEmpty(auditStatus)) {
            return
        }
        shopCheckStatus = auditStatus
        when (shopCheckStatus) {
            "1600", "1601" -> {
                // Within 1600 and 1601, only 1600 can show a guide. A visitedFlag above 0 picks
                // the one-time description dialog; 0 or below picks the first-step guide.
                if ("1600" == shopCheckStatus) {
                    if (visitedFlag > 0) {
                        if (SpUtil(context).getBoolean("inTryG", true)) {
                            HomepageDescriptionDialog(context!!).also { dialog ->
                                dialog.show()
                                // The listener is attached after show(), which still works because
                                // it only matters when the dialog is dismissed.
                                dialog.setOnDismissListener { SpUtil(context).saveData("inTryG", false) }
                            }

                        }
                    } else {
                        // Guide flags default to true, so each guide appears until it is first
                        // dismissed; its dismiss listener then stores false.
                        if (SpUtil(context).getBoolean("notAuditGuide", true)) {
                            if ("8802" == CommonData.userType) {
                                HomepageMainStoreGuideDialog(1, context!!).also {
                                    it.setOnDismissListener(NotAuditMainStoreGuideListener(it))
                                }.show()
                            } else {
                                HomepageGuideDialog(1, context!!).also { it ->
                                    it.setOnDismissListener(NotAuditGuideListener(it))
                                }.show()
                            }
                        }
                    }
                }
                // For 1600 and 1601 the top button reads "认证开店". Clearing the bar button's icon
                // lasts only while the opening status is empty, because handleShopBusinessStatus
                // runs next in the observer and sets the arrow again.
                view!!.findViewById<RelativeLayout>(R.id.layout_homepage_auditMessage).visibility = View.VISIBLE
                view!!.findViewById<TextView>(R.id.btn_homepage_topMessage).visibility = View.VISIBLE
                view!!.findViewById<TextView>(R.id.btn_homepage_topMessage).text = "认证开店"
                view!!.findViewById<TextView>(R.id.btn_main_bar_left).setCompoundDrawables(null, null, null, null)
            }
            "1602" -> {
                // 1602 keeps the audit message area visible but hides the top button. The guide
                // uses step 2 for ordinary shops and the step-1 main-store guide for 8802.
                view!!.findViewById<RelativeLayout>(R.id.layout_homepage_auditMessage).visibility = View.VISIBLE
                view!!.findViewById<TextView>(R.id.btn_homepage_topMessage).visibility = View.GONE
                view!!.findViewById<TextView>(R.id.btn_main_bar_left).setCompoundDrawables(null, null, null, null)
                if (SpUtil(context).getBoolean("inAuditGuide", true)) {
                    if ("8802" == CommonData.userType) {
                        HomepageMainStoreGuideDialog(1, context!!).also {
                            it.setOnDismissListener(InAuditMainStoreGuideListener(it))
                        }.show()
                    } else {
                        HomepageGuideDialog(2, context!!).also { it ->
                            it.setOnDismissListener(InAuditGuideListener(it))
                        }.show()
                    }
                }
            }
            "1603" -> {
                view!!.findViewById<TextView>(R.id.btn_homepage_topMessage).visibility = View.GONE
                // For 1603 the audit message area shows only when there is a remark.
                if (TextUtils.isEmpty(auditRemark)) {
                    view!!.findViewById<RelativeLayout>(R.id.layout_homepage_auditMessage).visibility = View.GONE
                } else {
                    view!!.findViewById<RelativeLayout>(R.id.layout_homepage_auditMessage).visibility = View.VISIBLE
                }
                if (SpUtil(context).getBoolean("passAuditGuide", true)) {
                    if ("8802" == CommonData.userType) {
                        HomepageMainStoreGuideDialog(2, context!!).also {
                            it.setOnDismissListener(PassAuditMainStoreGuideListener(it))
                        }.show()
                    } else {
                        HomepageGuideDialog(3, context!!).also {
                            it.setOnDismissListener(PassAuditGuideListener(it))
                        }.show()
                    }
                }
            }
            "1604" -> {
                // For 1604 the top button reads "去修改"; its click follows the same approveShop path
                // as 1600 and 1601.
                view!!.findViewById<RelativeLayout>(R.id.layout_homepage_auditMessage).visibility = View.VISIBLE
                view!!.findViewById<TextView>(R.id.btn_homepage_topMessage).visibility = View.VISIBLE
                view!!.findViewById<TextView>(R.id.btn_homepage_topMessage).text = "去修改"
                view!!.findViewById<TextView>(R.id.btn_main_bar_left).setCompoundDrawables(null, null, null, null)
            }
            else -> {
            }
        }
    }

    fun readMessage(messageId: String) {

        // Closes the open-time message on the server and, on success, refetches shop info so the
        // badge and top button redraw. Failures are ignored.
        MerchantClientApi.getHttpInstance().closeOpenTimeMessage(messageId)
                .enqueue(object : HttpCallBack<JSONObject>(context) {
                    override fun onSuccess(data: JSONObject?, responseCode: String?, responseMessage: String?) {
                        getHomePageSellerShopInfo()
                    }

                    override fun onFailure(data: HttpFailedData?) {}
                })


    }

    override fun onClick(v: View) {
        when (v.id) {

            R.id.layout_homepage_goods -> {
                // goodsType 2 opens group-buy setup and skips the tap debounce below.
                if (2 == data?.goodsType) {
                    startActivity(Intent(activity, GroupBuySetActivity::class.java))
                    return
                }
                // Disables the card for 500 ms to absorb repeated taps; the re-enable runs on the
                // same handler as the message ticks.
                view!!.findViewById<View>(R.id.layout_homepage_goods).isEnabled = false
                handler.postDelayed({
                    view!!.findViewById<View>(R.id.layout_homepage_goods).isEnabled = true
                }, 500L)
                // The card only becomes visible after ShopInfoObserver has stored data, so data!!
                // holds here. showCollection is true only for goodsSellType 2802 or 2801;
                // goodsStatus is always 1401 and goodsPresetId is empty.
                val bundle = Bundle()
                bundle.putString("id", data?.goodsId)
                bundle.putString("goodsId", data?.goodsId)
                bundle.putString("goodsSellType", data?.goodsSellType)
                bundle.putString("goodsStatus", "1401")
                bundle.putString("sellerId", data?.sourceSellerId)
                bundle.putString("goodsPresetId", "")
                bundle.putString("updateDateCondition", data?.goodsUpdateDate)
                bundle.putString("operationFlag", data?.operationFlag)
                bundle.putBoolean("showCollection", "2802" == data!!.goodsSellType || "2801" == data!!.goodsSellType)
                HttpUtils.getUrlLink(context, "notAddSellGoodsInfo", "", bundle, GoodsDetailActivity::class.java)
            }
            R.id.btn_homepage_addGoods -> {
                ARouter.getInstance().build("/manageGoods/ManageGoodsActivity").navigation()
            }
            R.id.btn_main_bar_message -> {
                startActivity(Intent(activity, MessageActivity::class.java))
            }
            R.id.btn_homepage_receiveMoneyCode -> {
                // Requests the collection code first and opens ReceiveMoneyCodeActivity only on
                // success. The returned bean is not passed on, and a failure does nothing here.
                MerchantClientApi.getHttpInstance()
                        .receivablesQRCode
                        .enqueue(object : HttpCallBack<ReceiveMoneyCodeBean>(context) {
                            override fun onSuccess(data: ReceiveMoneyCodeBean, responseCode: String, responseMessage: String) {
                                startActivity(Intent(activity, ReceiveMoneyCodeActivity::class.java))
                            }

                            override fun onFailure(data: HttpFailedData?) {
                            }
                        })

            }
            R.id.btn_homepage_createShop -> {
                // 1602 stops the click with a toast. Any other status opens the approveShop link,
                // whatever the step's selected state.
                if ("1602" == shopCheckStatus) {
                    ToastUtil.show(MerchantClientApplication.getContext(), "店铺审核中，请等待")
                    return
                }
                if (v.isSelected) {
                    HttpUtils.getUrlLink(context, "approveShop", "")
                } else {
                    HttpUtils.getUrlLink(context, "approveShop", "")
                }
            }
            R.id.btn_homepage_setUpOrderInfo -> {
                // Passes from = 1 to GetOrderConfigureActivity.
                startActivity(Intent(activity, GetOrderConfigureActivity::class.java).apply {
                    putExtra("from", 1)
                })
            }
            R.id.btn_homepage_setDeliveryRule -> startActivity(Intent(activity, DistributionManagementReActivity::class.java))
            R.id.btn_homepage_waitDispose -> {
                // Hands the click to the host as a MainMsgEvent(1, 1) on the default EventBus
                // instead of starting an activity here.
                EventBus.getDefault().post(MainActivity.MainMsgEvent(1, 1))
            }
            R.id.btn_homepage_openShop -> showAskAudit()
            // A pending open-time message takes priority, and clicking marks it read. Otherwise
            // only 1600, 1601 and 1604 open the approveShop link; an empty or other status does
            // nothing.
            R.id.btn_homepage_topMessage ->

                if (!TextUtils.isEmpty(data?.openTimeMessageId)) {
                    readMessage(data!!.openTimeMessageId)
                } else {
                    if (TextUtils.isEmpty(shopCheckStatus)) {
                        return
                    }
                    when (shopCheckStatus) {
                        "1600",
                        "1601",
                        "1604" -> {
                            HttpUtils.getUrlLink(context, "approveShop", "")
                        }
                    }
                }
            R.id.btn_main_bar_left -> {
                showAskAudit()
            }
            R.id.btn_homepage_makeUpShop -> {
                startActivity(Intent(activity, ShopManageActivity::class.java))
            }
            R.id.btn_homepage_changeIdentity -> {
                // changeType is read when the dialog closes. An empty value means no identity was
                // picked, so no request is made.
                val dialog = ChangeIdentityDialog(context!!)
                dialog.show()
                dialog.setOnDismissListener {
                    if (!TextUtils.isEmpty(dialog.changeType)) {
                        changeIdentity(dialog.changeType)
                    }
                }
            }

            R.id.tv_QRcode -> {
                val intent = Intent(activity, ScanQRCodeActivity::class.java)
                intent.putExtra("type", "home")
                // 1602 shows the tips dialog and 1603 opens the scanner with type "home". Any
                // other status, null included, asks the user to verify first and opens approveShop
                // on confirm.
                when (shopCheckStatus) {
                    "1602" -> showTipsDialog("您的店铺正在审核中，审核通过后即可开通店铺，使用此功能", "我知道了")
                    "1603" -> {
                        startActivity(intent)
                    }
                    else ->
                        AskDialog.AskHelper(context!!).apply {
                            setTitle("店铺暂未认证")
                            setContent("您需要先通过店铺认证，认证后可使用")
                            setCancelBtnText("暂不认证")
                            setConfirmBtnText("立即认证")
                            setCallback(object : BaseDialog.DialogBtnCallback {
                                override fun onConfirm(info: Bundle?) {
                                    HttpUtils.getUrlLink(this@HomepageFragment.context, "approveShop", "")
                                }

                                override fun onCancel() {
                                }
                            })
                            showAskDialog()
                        }
                }

            }
            R.id.tv_mainStoreProcess_step1,
            R.id.tv_mainStoreProcess_step2 -> {
                // Copies BaseClient.PC_ADDRESS as a raw URI clip labelled "商家PC端", replacing the
                // current primary clip.
                val cm: ClipboardManager = context!!.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val mClipData = ClipData.newRawUri("商家PC端", Uri.parse(BaseClient.PC_ADDRESS))
                cm.primaryClip = mClipData
                ToastUtil.show(context, "地址已复制到剪切板，请在浏览器中打开")
            }
        }
    }

    fun changeIdentity(type: String) {
        // Sends the chosen role to the server; ChangeMainRoleCallback acts only on success.
        MerchantClientApi.getHttpInstance()
                .changeMainRole(type)
                .enqueue(ChangeMainRoleCallback(context, type))
    }

    fun showAskAudit() {
        // The checks run in order. 1601 or 1602 shows a tips dialog, and 1600 or 1604 offers
        // verification. Otherwise the status dialog opens only once onboarding is complete for the
        // role; for example, status 1603 with userType 8802 and mainStoreDoneProcess() false
        // returns silently.
        if ("1601" == shopCheckStatus || "1602" == shopCheckStatus) {
            showTipsDialog("您的店铺正在审核中，审核通过后即可开通店铺，使用此功能", "我知道了")
            return
        }
        if ("1600" == shopCheckStatus || "1604" == shopCheckStatus) {
            AskDialog.AskHelper(context!!).apply {
                setTitle("店铺暂未认证")
                setContent("您需要先通过店铺认证，认证后可使用")
                setCancelBtnText("暂不认证")
                setConfirmBtnText("立即认证")
                setCallback(object : BaseDialog.DialogBtnCallback {
                    override fun onConfirm(info: Bundle?) {
                        HttpUtils.getUrlLink(this@HomepageFragment.context, "approveShop", "")
                    }

                    override fun onCancel() {
                    }
                })
                showAskDialog()
            }
            return

        }

        if ("8802" == CommonData.userType) {
            // 门店主流程未完成时不弹选择框
            if (!(data != null && data!!.mainStoreDoneProcess())) {
                return
            }
        } else {
            // 开店流程未完成时不弹选择框
            if (!(data != null && data!!.doneFourSteps())) {
                return
            }
        }

        // The dialog starts from shopCurrentStatus. Confirming with a choiceType starts the
        // two-step update and leaves the dialog open until updateOpeningStatus dismisses it;
        // cancelling closes it at once.
        SelectBusinessStatusDialog(context, shopCurrentStatus, null).let {
            it.setCallback(object : BaseDialog.DialogBtnCallback {
                override fun onConfirm(info: Bundle?) {
                    info?.getString("choiceType")?.let { it1 -> toUpdateOpeningStatus(it1, it) }
                }

                override fun onCancel() {
                    it.dismiss()
                }

            })
            it.show()

        }
    }

    fun toUpdateOpeningStatus(type: String, selectDialog: Dialog) {
        // First of two requests. ToUpdateOpeningStatusCallback calls updateOpeningStatus only when
        // this one succeeds, so a failure here leaves the selection dialog open.
        MerchantClientApi.getHttpInstance()
                .toUpdateOpeningStatus(type)
                .enqueue(ToUpdateOpeningStatusCallback(type, selectDialog))
    }

    fun updateOpeningStatus(type: String, selectDialog: Dialog?) {
        // Uses a plain Retrofit Callback and reads errorCode itself. "100" applies the new status
        // locally with a refresh allowed, "0" shows the server message in a tips dialog, and any
        // other code changes nothing.
        MerchantClientApi.getHttpInstance()
                .updateOpeningStatus(type)
                .enqueue(object : Callback<HttpResult<String>> {
                    override fun onResponse(call: Call<HttpResult<String>>, response: Response<HttpResult<String>>) {

                        response.body()?.let {
                            when (it.errorCode) {
                                "100" -> handleShopBusinessStatus(type, true)
                                "0" -> showTipsDialog(it.message, "我知道了")
                                else -> {
                                }
                            }
                            // The dialog closes after any parsed body and on network failure; a
                            // response with no body leaves it open.
                            selectDialog?.dismiss()
                        }
                    }

                    override fun onFailure(call: Call<HttpResult<String>>, t: Throwable) {
                        selectDialog?.dismiss()
                    }

                })
    }

    fun getHomePageSellerShopInfo() {
        // Delegates to the model, whose LiveData then feeds ShopInfoObserver; this does nothing
        // before onActivityCreated has run.
        homepageModel?.let {
            it.getHomePageSellerShopInfo()
        }
    }

    /**
     * 处理店铺营业状态
     */
    fun handleShopBusinessStatus(status: String?, refreshWhenFinish: Boolean) {
        // An empty status returns before anything is stored or drawn. Otherwise the bar button
        // first gets the arrow and becomes clickable, and only 1703 takes both away again; an
        // unknown value keeps the arrow and the old label.
        if (TextUtils.isEmpty(status)) {
            return
        }
        shopCurrentStatus = status
        val drawableRight = ContextCompat.getDrawable(context!!, R.drawable.icon_whitearrow)
        drawableRight!!.setBounds(0, 0, drawableRight.minimumWidth, drawableRight.minimumHeight)
        view!!.findViewById<TextView>(R.id.btn_main_bar_left).setCompoundDrawables(null, null, drawableRight, null)
        view!!.findViewById<TextView>(R.id.btn_main_bar_left).isClickable = true
        when (status) {
            "1700" -> {
                view!!.findViewById<TextView>(R.id.btn_main_bar_left).text = "营业中"
                // Refetches only when refreshWhenFinish is true, which only updateOpeningStatus
                // passes, with the open-shop button selected and the step list still visible.
                // ShopInfoObserver passes false, so a delivery never starts another fetch from
                // here.
                if (view!!.findViewById<TextView>(R.id.btn_homepage_openShop).isSelected && view!!.findViewById<LinearLayout>(R.id.layout_homepage_process).visibility == View.VISIBLE && refreshWhenFinish) {
                    getHomePageSellerShopInfo()
                }
            }
            "1701" -> view!!.findViewById<TextView>(R.id.btn_main_bar_left).text = "临时休息"
            "1702" -> view!!.findViewById<TextView>(R.id.btn_main_bar_left).text = "暂停营业"
            "1703" -> {
                view!!.findViewById<TextView>(R.id.btn_main_bar_left).text = "暂停营业"
                view!!.findViewById<TextView>(R.id.btn_main_bar_left).isClickable = false
                view!!.findViewById<TextView>(R.id.btn_main_bar_left).setCompoundDrawables(null, null, null, null)
            }
            else -> {
            }
        }
    }

    /**
     * 适配状态栏
     */
    fun fitsStatusBar() {
        // getIdentifier returns 0 when the platform has no such dimension, and the margin is then
        // left unchanged.
        val statusBarHeightId = resources.getIdentifier("status_bar_height", "dimen", "android")
        if (statusBarHeightId > 0) {
            val statusBarHeight = resources.getDimensionPixelSize(statusBarHeightId)
            if (statusBarHeight > 0) {
                //防止标题栏被状态栏遮挡
                val params1 = view!!.findViewById<TextView>(R.id.btn_main_bar_left).layoutParams as RelativeLayout.LayoutParams
                // The cast requires the bar button to sit in a RelativeLayout. Only that button is
                // moved down, by the status bar height in pixels.
                params1.topMargin = statusBarHeight
                view!!.findViewById<TextView>(R.id.btn_main_bar_left).layoutParams = params1
            }
        }
    }

    /**
     * Receives each shop-info value from HomepageModel and redraws the screen from it; a null
     * value is ignored.
     */
    inner class ShopInfoObserver : Observer<HomepageSellerShopInfo?> {

        override fun onChanged(shopInfoBean: HomepageSellerShopInfo?) {
            if (shopInfoBean == null) {
                return
            }
            // The first matching flag wins. For example, dispatchFlag 0, branchConfigFlag 1 and
            // mainStoreFlag 1 give "门店配送"; with no flag set the label falls back to "商家配送".
            view!!.findViewById<TextView>(R.id.btn_homepage_changeIdentity).text = when {
                shopInfoBean.dispatchFlag == 1 -> "商家配送"
                shopInfoBean.branchConfigFlag == 1 -> "门店配送"
                shopInfoBean.distributionCenterFlag == 1 -> "配送中心"
                shopInfoBean.mainStoreFlag == 1 -> "总店"
                else -> "商家配送"
            }

            // A cached name wins over the server's. The server name is used and cached only when
            // the cache is empty, so a later server-side rename does not show while the cache
            // holds a value.
            var shopName = SpUtil(context).getString("sellerShopName")
            if (TextUtils.isEmpty(shopName)) {
                shopName = shopInfoBean.shopName
                SpUtil(context).saveData("sellerShopName",shopInfoBean.shopName)
            }
            view!!.findViewById<TextView>(R.id.btn_main_bar_title).text = shopName

            // The shop's city picks the adverts: the home pager's, and the start-up popup's (SP "sai").
            SpUtil(context).saveData("sai", shopInfoBean.cityId)
            // Saves the shop's city under "sai" and requests adverts for that city; they arrive
            // through the advert observer.
            homepageModel?.getAdvertInfo(shopInfoBean.cityId)

            // Only sets the selected state. The else branch of handleShopProcess may later set it
            // from doneFourSteps again.
            if (shopInfoBean.doneFourSteps()) {
                view!!.findViewById<TextView>(R.id.btn_homepage_openShop).isSelected = true
            }


            //通知图标红点处理
            if (shopInfoBean.unOpenTimeMessage <= 0 || !shopInfoBean.doneFourSteps()) {
                // The badge is hidden for a zero or negative count or unfinished onboarding. Otherwise it
                // is capped, so 150 shows as "99+" and 42 shows as "42".
                view!!.findViewById<TextView>(R.id.ic_main_redPoint).visibility = View.GONE
            } else {
                view!!.findViewById<TextView>(R.id.ic_main_redPoint).visibility = View.VISIBLE
                view!!.findViewById<TextView>(R.id.ic_main_redPoint).text = if (shopInfoBean.unOpenTimeMessage > 99) "99+" else shopInfoBean.unOpenTimeMessage.toString()
            }

            // Stored before the render calls and initMenu, which reads data for the group-buying
            // entries.
            data = shopInfoBean
            if (CommonData.isMainShop()) {
                // A self-reposting tick is queued only when autoplay is not already running. Autoplay
                // only runs for the main shop, and it ends in onStop.
                if (!autoPlayFlag) {
                    handler.sendMessageDelayed(Message(), interval)
                }
                autoPlayFlag = true
                //当前门店信息
                handleShopStatus(shopInfoBean.shopCheckStatus, shopInfoBean.shopAuditRemark,
                        shopInfoBean.shopVisitedFlag)
                handleShopBusinessStatus(shopInfoBean.openingStatus, false)
                // The main-shop path renders only the multi-store panel; handleShopProcess is not
                // called for it.
                renderMultiShopProgress(shopInfoBean)

            } else {
                handleShopStatus(shopInfoBean.shopCheckStatus, shopInfoBean.shopAuditRemark,
                        shopInfoBean.shopVisitedFlag)
                handleShopBusinessStatus(shopInfoBean.openingStatus, false)
                // Other shops hide the multi-store panel and render either the onboarding steps or
                // the goods card.
                view!!.findViewById<ConstraintLayout>(R.id.layout_homepage_multiShopProcess).visibility = View.GONE
                handleShopProcess(shopInfoBean)
            }

            // Rebuilt last so the menu matches the flags just stored.
            initMenu()
        }

    }


    /**
     * Chains the two opening-status requests by carrying the chosen type and dialog to
     * updateOpeningStatus on success. A failure does nothing, so the dialog stays open.
     */
    inner class ToUpdateOpeningStatusCallback(var type: String, var selectDialog: Dialog?) : HttpCallBack<String>(context) {

        override fun onSuccess(data: String, responseCode: String, responseMessage: String) {
            updateOpeningStatus(type, selectDialog)
        }

        override fun onFailure(data: HttpFailedData) {

        }

    }

    /**
     * On success it always posts the role-display refresh with the new type. It then posts a
     * tab-change event for supplier, distributor, or both, while the main flag posts nothing more.
     * Every success ends with a shop-info refetch.
     */
    inner class ChangeMainRoleCallback(context: Context?, var type: String?) : HttpCallBack<Any>(context) {

        override fun onSuccess(data: Any, responseCode: String, responseMessage: String) {

            EventBus.getDefault().post(MainActivity.MainMsgEvent(MainActivity.MainMsgEvent.TYPE_REFRESH_USER_ROLE_DISPLAY, type))
            when (type) {
                //如果切换了身份，刷新主页
                CommonData.OTHER_FLAG_SUPPLIER -> EventBus.getDefault().post(MainActivity.MainMsgEvent(MainActivity.MainMsgEvent.TYPE_CHANGE_TAB,
                        MainActivity.MainMsgEvent.PARAM_CHANGE_TAB_REFRESH_MANAGE))
                CommonData.OTHER_FLAG_DISTRIBUTOR -> EventBus.getDefault().post(MainActivity.MainMsgEvent(MainActivity.MainMsgEvent.TYPE_CHANGE_TAB,
                        MainActivity.MainMsgEvent.PARAM_CHANGE_TO_IM_DISTRIBUTOR))
                CommonData.OTHER_FLAG_SUPPLIER_AND_DISTRIBUTOR -> EventBus.getDefault().post(MainActivity.MainMsgEvent(MainActivity.MainMsgEvent.TYPE_CHANGE_TAB,
                        MainActivity.MainMsgEvent.PARAM_CHANGE_TO_IM_DISTRIBUTOR))
                CommonData.OTHER_FLAG_MAIN -> {
                }
            }
            getHomePageSellerShopInfo()
        }

        override fun onFailure(data: HttpFailedData) {}
    }

}
