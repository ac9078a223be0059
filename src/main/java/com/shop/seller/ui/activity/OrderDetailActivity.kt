/*
 * Shows one order's full detail to the seller and offers the actions the server allows for it. The
 * order id arrives by ARouter injection or an Intent extra, each onResume refetches the order, and
 * setData fills the views from mData and shows or hides every action button by its "1" flag. For
 * order status "2004" with paotui status "1205" or "1201" a map shows sender and recipient
 * markers, a Timer polls the rider's position every five seconds, and a ride route search puts the
 * rider's distance into the marker info window. A ScrollLayout panel slides over the map, and
 * animation() ties margins, alphas and a divider height to its progress. The offline refund flow
 * uploads up to three proof images to OSS one by one and sends their URLs with the order id in a
 * single request once the last upload succeeds.
 */
package com.shop.seller.ui.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Environment
import android.os.Handler
import android.os.Message
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.util.DisplayMetrics
import android.util.SparseArray
import android.view.View
import android.widget.AdapterView
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSONObject
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.amap.api.maps.AMap
import com.amap.api.maps.TextureMapView
import com.amap.api.maps.UiSettings
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.route.BusRouteResult
import com.amap.api.services.route.DriveRouteResult
import com.amap.api.services.route.RideRouteResult
import com.amap.api.services.route.RouteSearch
import com.amap.api.services.route.WalkRouteResult
import com.lzy.imagepicker.bean.ImageItem
import com.shop.seller.common.http.BaseClient
import com.shop.seller.R
import com.shop.seller.common.http.HttpFailedData
import com.shop.seller.common.http.HttpResult
import com.shop.seller.common.http.HttpUtils
import com.shop.seller.common.http.HttpUtilsV2
import com.shop.seller.common.http.NetResultObserver
import com.shop.seller.common.utils.BrowseImageUtil
import com.shop.seller.common.utils.OSSUtil
import com.shop.seller.common.utils.ToastUtil
import com.shop.seller.common.utils.Util
import com.shop.seller.common.utils.WindowInfoUtil
import com.shop.seller.common.utils.XStatusBarHelper
import com.shop.seller.common.wrapper.BaseActivity
import com.shop.seller.http.MerchantClientApi
import com.shop.seller.http.bean.OrderDetailBean
import com.shop.seller.http.bean.UploadImageBean
import com.shop.seller.httpv2.MerchantClientApiV2
import com.shop.seller.httpv2.bean.RiderLocationBean
import com.shop.seller.ui.adapter.OfflineRefundGridViewAdapter
import com.shop.seller.ui.adapter.OrderCostListAdapter
import com.shop.seller.ui.adapter.OrderDetailGoodsListAdapter
import com.shop.seller.ui.adapter.OrderPaoTuiListAdapter
import com.shop.seller.ui.adapter.OrderRemarkListAdapter
import com.shop.seller.ui.adapter.OrderSheQuListAdapter
import com.shop.seller.ui.adapter.OrderTimeListAdapter
import com.shop.seller.ui.adapter.OrderYouKeListAdapter
import com.shop.seller.ui.pop.CancelOrderDialog
import com.shop.seller.ui.pop.OfflineRefundDialog
import com.shop.seller.ui.pop.RiderPhoneDialog
import com.shop.seller.ui.view.ContentScrollView
import com.shop.seller.ui.view.ListViewInScroll
import com.shop.seller.ui.view.ScrollLayout
import com.shop.seller.util.amap.AMapHelper
import com.shop.seller.util.amap.AMapInfoWindow

import java.util.ArrayList
import java.util.Timer
import java.util.TimerTask

import kotlinx.android.synthetic.main.activity_order_detail.*

import retrofit2.Call

/**
 * ARouter opens this screen by the route path; the class also supplies the map's info window views
 * and receives route search results.
 */
@Route(path = "/app/OrderDetailActivity")
class OrderDetailActivity : BaseActivity(),  AMap.InfoWindowAdapter, RouteSearch.OnRouteSearchListener {
    /**
     * ARouter.inject in onCreate fills this from the "orderId" extra, and onCreate then replaces
     * it with the "orderid" extra when that one is non-empty. Loading, rider polling and refund
     * uploads all read it.
     */
    @Autowired(name = "orderId")
    @JvmField
    var orderid: String? = null

    /**
     * Only onCreate reads this, to choose the panel's first state; setData uses its own local
     * orderStatus from mData instead.
     */
    var orderStatus: String? = null


    /**
     * Order currently on screen. setData reads it throughout, and the click handlers read it with
     * !! when tapped, so they always see the most recently stored order.
     */
    var mData: OrderDetailBean? = null
    var adapter: OrderDetailGoodsListAdapter? = null
    var costAdapter: OrderCostListAdapter? = null
    /**
     * Holds either the points list or, for order type "2402", the service cost list; both are
     * bound to lv_pointslist.
     */
    var pointAdapter: OrderCostListAdapter? = null
    var timeAdapter: OrderTimeListAdapter? = null
    var remarkAdapter: OrderRemarkListAdapter? = null
    var shequAdapter: OrderSheQuListAdapter? = null
    var youkeAdapter: OrderYouKeListAdapter? = null
    var paotuiAdapter: OrderPaoTuiListAdapter? = null
    var cancelOrderDialog: CancelOrderDialog? = null
    /**
     * Rider position from the latest successful location poll; it feeds the route search and the
     * first camera fit.
     */
    var riderLatLng: LatLng? = null

    /**
     * Set in onCreate from 10 dp; it is the full side margin of the rider cards at progress 1.
     */
    var margin: Int = 0
    var lineHeight: Int = 0
    /**
     * Set in onCreate from -13 dp. Because it is negative, scaling it by the progress pulls the
     * supplier or address block upward over the view above it.
     */
    var ll_addressMargin: Int = 0
    /**
     * Whole seconds left on the first countdown, parsed from the surplus seconds; onDestroy sets
     * it back to zero.
     */
    var leftTime: Long? = null
    /**
     * Screen size in pixels, read once in onCreate and used to build the camera padding Rect.
     */
    var height: Int = 0
    var width: Int = 0


    fun animation(f: Float) {
        // 只能操作第二个
        rl_rider3.alpha = 1 - f

        rl_rider2.alpha = f

        // Clamps margin * f into 0..margin, so progress values outside 0..1 cannot give negative
        // margins or margins wider than the full value.
        val scaledMargin = (margin * f)
        val sideMargin: Float
        if (scaledMargin > margin) {
            sideMargin = margin.toFloat()
        } else if (scaledMargin < 0) {
            sideMargin = 0F
        } else {
            sideMargin = scaledMargin
        }
        // A RelativeLayout.LayoutParams built from a plain ViewGroup.LayoutParams copies only
        // width and height. That is why every BELOW rule in this class is added again after the
        // copy. Both rider cards receive this one params object, sized from rl_rider.
        val p = rl_rider.layoutParams
        val params = RelativeLayout.LayoutParams(p)
        params.setMargins(sideMargin.toInt(), 0, sideMargin.toInt(), 0)
        rl_rider.layoutParams = params
        rl_rider2.layoutParams = params

        // The same clamp for the divider: its height is lineHeight minus the clamped shrink, so it
        // is at full height at f = 0 and at zero height at f = 1.
        val scaledShrink = lineHeight * f
        val lineShrink: Float
        if (scaledShrink > lineHeight) {
            lineShrink = lineHeight.toFloat()
        } else if (scaledShrink < 0) {
            lineShrink = 0F
        } else {
            lineShrink = scaledShrink
        }

        val p2 = v_line.layoutParams
        val params2 = RelativeLayout.LayoutParams(p2)
        params2.addRule(RelativeLayout.BELOW, R.id.ll_rider2)
        params2.height = lineHeight - lineShrink.toInt()
        v_line.layoutParams = params2


        // When the sender address detail is present, the supplier block (below ll_bottom) takes
        // the moving top margin. Otherwise the address block (below tv_time) takes it and the
        // divider is hidden.
        if (mData != null && mData?.getSenderAddressDetail() != null && "" != mData?.getSenderAddressDetail()) {
            val p6 = ll_supplier.layoutParams

            val params6 = RelativeLayout.LayoutParams(p6)

            // For example, with ll_addressMargin at -39 px and f = 0.5, g6 is -19.5 and toInt
            // truncates it to a margin of -19 px.
            val g6 = ll_addressMargin * f

            params6.addRule(RelativeLayout.BELOW, R.id.ll_bottom)
            params6.setMargins(0, g6.toInt(), 0, 0)
            ll_supplier.layoutParams = params6
        } else {
            val p3 = ll_address.layoutParams
            val params3 = RelativeLayout.LayoutParams(p3)

            val g = ll_addressMargin * f

            params3.addRule(RelativeLayout.BELOW, R.id.tv_time)
            params3.setMargins(0, g.toInt(), 0, 0)
            ll_address.layoutParams = params3

            v_line.visibility = View.GONE
        }
    }

    /**
     * onCreate runs its steps in a fixed order. inject must run before orderid is read,
     * setContentView before any synthetic view is used, and mapView.onCreate before init() reads
     * mapView.map. It ends by choosing the panel state from the launch extras.
     */
    @SuppressLint("WrongViewCast")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        ARouter.getInstance().inject(this)
        setContentView(R.layout.activity_order_detail)
        XStatusBarHelper.forceFitsSystemWindows(this)
        XStatusBarHelper.immersiveStatusBar(this, 0F)
        XStatusBarHelper.setStatusBarDarkMode(this)
        // Created before the map is set up, so getInfoWindow has a view to return as soon as a
        // marker asks for one.
        aMapInfoWindow = AMapInfoWindow(this)


        mapView = findViewById(R.id.maps)
        // The TextureMapView has to receive every lifecycle call; onResume, onPause,
        // onSaveInstanceState and onDestroy below forward theirs as well.
        mapView!!.onCreate(savedInstanceState)


        margin = Util.dipToPx(this, 10).toInt()
        lineHeight = Util.dipToPx(this, 10).toInt()
        ll_addressMargin = Util.dipToPx(this, -13).toInt()

        // The full display size in pixels is kept in height and width for the camera padding used
        // in setData and initemployeeLbs.
        val metrics = DisplayMetrics()
        val windowManager = windowManager
        windowManager.defaultDisplay.getMetrics(metrics)
        height = metrics.heightPixels
        width = metrics.widthPixels

        // The "orderid" extra wins over the injected value only when it is non-empty, and
        // orderStatus is read only in that case; otherwise it stays null.
        if (!TextUtils.isEmpty(intent.getStringExtra("orderid"))) {
            orderid = intent.getStringExtra("orderid")
            orderStatus = intent.getStringExtra("orderStatus")
        }
        val paotuiOrderStatus = intent.getStringExtra("paotuiOrderStatus")
        intent.getStringExtra("dispatchOrderStatus")
        // init() runs before any data arrives because setData later passes aMap!! to the marker
        // helpers.
        init()
        initView()
        scroll_down_layout.setToClosed()
        // Only this extras pair opens the panel over a visible map. Every other case hides the
        // map, turns off the panel's exit state and caps its offset at the screen height minus 155
        // dp; for example, a 2000 px screen with 155 dp equal to 465 px gives a cap of 1535 px.
        if (orderStatus == "2004" && (paotuiOrderStatus == "1205" || paotuiOrderStatus == "1201")) {

            scroll_down_layout.setToOpen()
        } else {
            scroll_down_layout.setToClosed()
            mapView!!.visibility = View.GONE
            scroll_down_layout.setIsSupportExit(false)
            val screenHeight = WindowInfoUtil.getScreenHeight(this)

            scroll_down_layout.setMaxOffset(screenHeight - Util.dipToPx(this, 155).toInt())
        }


    }
    /**
     * The null check makes the map setup run once per activity, however many times init is called.
     */
    fun init() {
        if (aMap == null) {

            aMap = mapView!!.map
            mUiSettings = aMap!!.uiSettings
            setUpMap()
        }
    }
    /**
     * Configures the map once. It loads the custom style from mapConfig, turns off the zoom and
     * my-location controls, makes this activity the info window adapter, and creates a RouteSearch
     * whose ride results come back to onRideRouteSearched.
     */
    fun setUpMap() {
        mUiSettings!!.setLogoLeftMargin(-200)
        mUiSettings!!.setLogoBottomMargin(-200)
        aMap!!.setCustomMapStylePath(mapConfig)
        aMap!!.setMapCustomEnable(true)
        mUiSettings!!.isZoomControlsEnabled = false
        mUiSettings!!.isMyLocationButtonEnabled = false
        aMap!!.isMyLocationEnabled = false

        aMap!!.setMyLocationType(1)
        aMap!!.setInfoWindowAdapter(this)

        mRouteSearch = RouteSearch(this)
        mRouteSearch!!.setRouteSearchListener(this)
    }
    var aMapInfoWindow : AMapInfoWindow? = null
    var aMap: AMap? = null
    var mUiSettings: UiSettings? = null

    var mapView: TextureMapView? = null
    var riderPhoneDialog: RiderPhoneDialog? = null
    /**
     * Refund images shown in gv_photo. setData rebuilds it from the order's refund images, and
     * edit mode may append one item with an empty path that serves as the add slot.
     */
    val choosePathList = ArrayList<ImageItem>()//图片集合
    /**
     * The path is built when the activity object is constructed, before onCreate runs.
     */
    val mapConfig = Environment.getExternalStorageDirectory().absolutePath + "/updateApkFile/custom_config.data"
    /**
     * Rider marker. The first successful poll creates it and later polls only move it.
     */
    var locationMarker : Marker?= null
    /**
     * Repeating Timer that drives rider polling. setData replaces it each time the map section
     * applies, and onPause and finish cancel it.
     */
    var queryRiderTimer: Timer? = null
    /**
     * Makes initemployeeLbs refit the camera around sender, recipient and rider only after the
     * first successful poll.
     */
    var isFirstQueryRider = true
    /**
     * URLs of the images uploaded so far for the current refund submission. onConfirm clears it
     * and UploadImageCallback.onSuccess fills it. It shares its name with the uploadImage
     * function, which Kotlin allows.
     */
    val uploadImage: MutableList<String> = mutableListOf()
    /**
     * Panel callbacks. Only non-negative progress reaches animation(), and when the panel settles
     * in the EXIT state the title bar and button bar are hidden; every other state shows them
     * again.
     */
    val mOnScrollChangedListener = object : ScrollLayout.OnScrollChangedListener {
        @SuppressLint("ResourceType")
        override fun onScrollProgressChanged(currentProgress: Float) {if (currentProgress >= 0) {
            animation(currentProgress)
        }
        }

        override fun onScrollFinished(currentStatus: ScrollLayout.Status) {
            if (currentStatus === ScrollLayout.Status.EXIT) {
                findViewById<View>(R.id.ll_title).setVisibility(View.GONE)
                findViewById<LinearLayout>(R.id.ll_btns).setVisibility(View.GONE)

            } else {
                findViewById<View>(R.id.ll_title).setVisibility(View.VISIBLE)
                findViewById<LinearLayout>(R.id.ll_btns).setVisibility(View.VISIBLE)

            }
        }

        override fun onChildScroll(top: Int) {}
    }

    /**
     * One-time view wiring. The close-map icon scrolls the panel to open, and the rider cards
     * start with full side margins and a zero-height divider, which is the same layout
     * animation(1f) produces.
     */
    fun initView() {


        findViewById<ContentScrollView>(R.id.content_scroll_layout).setScrollbarFadingEnabled(true)
        findViewById<ScrollLayout>(R.id.scroll_down_layout).setOnScrollChangedListener(mOnScrollChangedListener)
        findViewById<ImageView>(R.id.iv_close_map).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                findViewById<ScrollLayout>(R.id.scroll_down_layout).scrollToOpen()
            }
        })
        // mutate() gives this view its own copy of the drawable state, so setting alpha 0 does not
        // change other views that use the same drawable resource.
        val background = findViewById<ScrollLayout>(R.id.scroll_down_layout).getBackground().mutate()
        background.alpha = 0


        var p = rl_rider.layoutParams
        var params = RelativeLayout.LayoutParams(p)

        params.setMargins(margin, 0, margin, 0)
        rl_rider.layoutParams = params
        rl_rider2.layoutParams = params

        p = v_line.layoutParams
        params = RelativeLayout.LayoutParams(p)
        params.addRule(RelativeLayout.BELOW, R.id.ll_rider2)
        params.height = 0
        v_line.layoutParams = params


        findViewById<View>(R.id.iv_back).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                finish()
            }
        })
        tv_365help.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                HttpUtils.getUrlLink(this@OrderDetailActivity, "deliveryRule", "365配送规则")
            }
        })

        // The grid adapter holds choosePathList itself, so list changes appear only after
        // notifyDataSetChanged.
        Photoadapter = OfflineRefundGridViewAdapter(this, choosePathList)
        gv_photo.adapter = Photoadapter



        // Puts the refund image grid into edit mode and changes the label on the same view.
        tv_modifying_pictures.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                tv_modifying_pictures.text = "确定信息"

                // With fewer than three entries, existing images become deletable and an
                // empty-path placeholder is appended as the add slot unless one is already there.
                if (choosePathList.size < 3) {

//                    添加图片
                    for (i in 0 until choosePathList.size) {
                        choosePathList[i].isDelete = true
                    }
                    if (choosePathList.none { it.path == "" }) {
                        val imageItem = ImageItem()
                        imageItem.path = ""
                        choosePathList.add(imageItem)
                    }
                    Photoadapter?.notifyDataSetChanged()
                }

            }
        })

    }

    var Photoadapter: OfflineRefundGridViewAdapter? = null

    /**
     * Fetches the order asynchronously through Retrofit. onResume calls it, and so does the first
     * countdown when it finishes.
     */
    fun loadData() {
        val call = MerchantClientApi.getHttpInstance().findNewOrderDetail(orderid)
        call.enqueue(LoadDataCallBack(this,this, true))

    }

    /**
     * Magnitude of the surplus seconds that drives the description countdown; a negative value is
     * flipped to positive before use.
     */
    var stateTime: Long? = null

    /**
     * Refreshes every section from mData. It returns early while the activity is finishing, so a
     * late response does not touch a closing screen. Some sections only ever switch a view one
     * way, so their state carries over from earlier refreshes.
     */
    fun setData() {

        if (isFinished) {
            return
        }
        // The contact row appears only when the contact name is non-empty. ACTION_DIAL only opens
        // the dialer with the number filled in, and any exception from starting it, such as a
        // missing dialer, is swallowed.
        if (mData?.getContactName() != null && "" != mData?.getContactName()) {
            rl_contact.visibility = View.VISIBLE
            tv_contactName.text = mData?.getContactName()
            tv_contactPhone.text = mData?.getContactPhone()
            iv_contactPhone.setOnClickListener(View.OnClickListener {
                try {
                    val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mData!!.getContactPhone()))
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    startActivity(intent)
                } catch (ignore: Exception) {
                }
            })
        }
        // The list is cleared and rebuilt, so repeated refreshes do not duplicate images. The
        // first refund image is required for the section; the second and third are added only when
        // non-empty, and none of them can be deleted.
        if (mData?.getRefundImg1() != null && "" != mData?.getRefundImg1()) {
            ll_tuikuan.visibility = View.VISIBLE
            choosePathList.clear()
            val imageItem = ImageItem()
            imageItem.path = mData?.getRefundImg1()
            imageItem.isDelete = false
            choosePathList.add(imageItem)

            // A null or empty value skips this image.
            if (!TextUtils.isEmpty(mData?.getRefundImg2())) {
                val imageItem2 = ImageItem()
                imageItem2.path = mData?.getRefundImg2()
                imageItem2.isDelete = false
                choosePathList.add(imageItem2)
            }

            if (!TextUtils.isEmpty(mData?.getRefundImg3())) {
                val imageItem3 = ImageItem()
                imageItem3.path = mData?.getRefundImg3()
                imageItem3.isDelete = false
                choosePathList.add(imageItem3)
            }


            Photoadapter!!.notifyDataSetChanged()
            // A tap opens the full-size browser over every non-empty path, starting at the tapped
            // grid position.
            gv_photo.onItemClickListener = object : AdapterView.OnItemClickListener {
                override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {

                        val imageInfo = java.util.ArrayList<String>()
                        for (imageItem in choosePathList) {
                            if (!TextUtils.isEmpty(imageItem.path)) {
                                imageInfo.add(imageItem.path)
                            } else {
                                if (!TextUtils.isEmpty(imageItem.path)) {
                                    imageInfo.add(imageItem.path)
                                }
                            }
                        }

                    for (i in 0 until choosePathList.size) {

                    }

                        BrowseImageUtil.browseBigImage(this@OrderDetailActivity, imageInfo, null, position)



                }
            }
        }


        // The first countdown starts only when the surplus seconds parse to more than zero; toInt
        // throws on text that is not an integer. Any earlier timer for the same view is cancelled
        // first, so a refresh never leaves two timers writing to one TextView.
        if (mData?.getSurplusSeconds() != null && "" != mData?.getSurplusSeconds() && mData?.getSurplusSeconds()!!.toInt() > 0) {
            leftTime = java.lang.Long.parseLong(mData?.getSurplusSeconds())
            tv_time_thread.visibility = View.VISIBLE

            var timer = countDownCounters.get(tv_time_thread.hashCode())
            if (timer != null) {
                timer.cancel()
            }
            // For example, a surplus of "3725" gives 3,725,000 ms, and the first tick shows
            // 01:02:05.
            timer = object : CountDownTimer(leftTime!! * 1000, 1000) {
                override fun onTick(millisUntilFinished: Long) {

                    tv_time_thread.text = (("" + getHours(millisUntilFinished))
                            + ":" + getMinutes(millisUntilFinished)
                            + ":" + getSeconds(millisUntilFinished))

                }

                // When the countdown runs out, the view is cleared and hidden and the order is
                // fetched again.
                override fun onFinish() {

                    tv_time_thread.text = ("00:00:00")
                    tv_time_thread.visibility = View.GONE
                    loadData()
                    cancel()
                }
            }.start()

            countDownCounters.put(tv_time_thread.hashCode(), timer)
        } else {
            tv_time_thread.visibility = View.GONE
        }

        if (mData?.getOrderStatus() != null ) {
            val orderStatus = mData?.getOrderStatus()

            // Any status text that contains this marker shows the tv_daichengtuan badge.
            if (orderStatus!!.contains("待成团")) {
                findViewById<View>(R.id.tv_daichengtuan).visibility = View.VISIBLE
            }
        }
        // The map section uses the same status pair that onCreate checks to open the panel. The
        // inner checks repeat the outer condition.
        if (mData?.getOrderStatus() == "2004"
                && (mData?.getPaotuiOrderStatus() == "1205" || mData?.getPaotuiOrderStatus() == "1201")
        ) {

            findViewById<View>(R.id.ll_rider2).visibility = View.VISIBLE
            if (mData?.getPaotuiOrderStatus() == "1201" || mData?.getPaotuiOrderStatus() == "1205"
            ) {
                if (mData?.getOrderStatus() == "2004") {
                    if (!Util.isEmpty(mData?.getSenderLat()) && !Util.isEmpty(mData?.getSenderLon())) {
                        senderLatLonPoint.latitude = mData?.getSenderLat()!!.toDouble()
                        senderLatLonPoint.longitude = mData?.getSenderLon()!!.toDouble()

                        addSenderMarker(aMap!!, mData?.getSenderLat()!!.toDouble(), mData?.getSenderLon()!!.toDouble())
                    }
                    if (!Util.isEmpty(mData?.getReceiverLat()) && !Util.isEmpty(mData?.getReceiverLon())) {

                        recipientLatLonPoint.latitude = mData?.getReceiverLat()!!.toDouble()
                        recipientLatLonPoint.longitude = mData?.getReceiverLon()!!.toDouble()

                        addRecipientMarker(aMap!!, mData?.getReceiverLat()!!.toDouble(), mData?.getReceiverLon()!!.toDouble())
                    }
                    // The Rect is built from screen fractions with integer division first. For
                    // example, a 1080 x 1920 screen gives Rect(135, 640, 135, 768).
                    AMapHelper.cameraMoveToCenter(aMap, Rect(width / 8, height / 3,
                            width / 8, height / 5 * 2), 0, AMapHelper.getLatLngByPoint(senderLatLonPoint), AMapHelper.getLatLngByPoint(recipientLatLonPoint))

                    // Cancelling the old Timer before scheduling a new one keeps only one poll
                    // loop running after a refresh. run() fires on the Timer's own thread, first
                    // after 100 ms and then every 5 s.
                    if (queryRiderTimer != null) {
                        queryRiderTimer?.cancel()
                        queryRiderTimer = null
                    }
                    queryRiderTimer = Timer()
                    queryRiderTimer?.schedule(object : TimerTask() {
                        override fun run() {
                            initemployeeLbs()
                        }
                    }, 100, 5000)


                }
            }
        } else {
            findViewById<View>(R.id.ll_rider2).visibility = View.GONE
        }
        // Fills the supplier block from the sender. The address check is only for non-empty text,
        // so a null address passes. When the distributor block below also applies, it runs second
        // and its name and phone replace the sender's.
        if (mData != null &&mData?.getSenderName() != null && "" != mData?.getSenderAddressDetail()
        ) {
            tv_supplier_address.text = mData?.getSenderName()
            ll_supplier.visibility = View.VISIBLE

            iv_supplier_phone.setOnClickListener(View.OnClickListener {
                try {
                    val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mData!!.getSenderPhone()))
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    startActivity(intent)
                } catch (ignore: Exception) {
                }
            })
            // Dispatch type "1300" gives the supplier block the negative ll_addressMargin, pulling
            // it upward; every other type gives it zero margins. ll_address is then placed below
            // tv_time with no margins.
            if (mData?.getDispatchType() == "1300") {
                var p = ll_supplier.layoutParams
                var params = RelativeLayout.LayoutParams(p)
                params.addRule(RelativeLayout.BELOW, R.id.ll_bottom)

                params.setMargins(0, ll_addressMargin, 0, 0)
                ll_supplier.layoutParams = params
            } else {
                var p = ll_supplier.layoutParams
                var params = RelativeLayout.LayoutParams(p)
                params.addRule(RelativeLayout.BELOW, R.id.ll_bottom)

                params.setMargins(0, 0, 0, 0)
                ll_supplier.layoutParams = params

            }
            var p = ll_address.layoutParams
            var params = RelativeLayout.LayoutParams(p)
            params.addRule(RelativeLayout.BELOW, R.id.tv_time)
            ll_address.layoutParams = params
        }
        if (mData != null && mData?.getDistributorName() != null && "" != mData?.getDistributorAddressDetail()) {
            tv_supplier_address.text = mData?.getDistributorName()
            ll_supplier.visibility = View.VISIBLE

            iv_supplier_phone.setOnClickListener(View.OnClickListener {
                try {
                    val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mData!!.getDistributorPhone()))
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    startActivity(intent)
                } catch (ignore: Exception) {
                }
            })
            if (mData?.getDispatchType() == "1300") {
                var p = ll_supplier.layoutParams
                var params = RelativeLayout.LayoutParams(p)
                params.addRule(RelativeLayout.BELOW, R.id.ll_bottom)

                params.setMargins(0, ll_addressMargin, 0, 0)
                ll_supplier.layoutParams = params
            } else {
                var p = ll_supplier.layoutParams
                var params = RelativeLayout.LayoutParams(p)
                params.addRule(RelativeLayout.BELOW, R.id.ll_bottom)

                params.setMargins(0, 0, 0, 0)
                ll_supplier.layoutParams = params

            }
            var p = ll_address.layoutParams
            var params = RelativeLayout.LayoutParams(p)
            params.addRule(RelativeLayout.BELOW, R.id.tv_time)
            ll_address.layoutParams = params
        }
        tv_shouru.text = mData?.getDistributorIncome()
        tv_distributorIncomeText.text = mData?.getDistributorIncomeText()


        // Only an exactly empty income hides the row; a null income leaves it visible.
        if ("" == mData?.getDistributorIncome()) {
            ll_shouru.visibility = View.GONE
        }
        tv_index.text = ""

        tv_groupText2.text = mData?.getGroupText2()
        tv_groupText1.text = mData?.getGroupText1()

        if ("" == mData?.getGroupText1() || mData?.getGroupText1() == null) {
            findViewById<View>(R.id.ll_grouptext).visibility = View.GONE
        }

        // Every *Botton flag below follows this pattern: only "1" shows the control, and any other
        // value, null included, hides it.
        if ((mData?.getDispatchExpressBotton() != null) && mData?.getDispatchExpressBotton() == "1") {
            tv_dispatchExpress.visibility = View.VISIBLE
        } else {
            tv_dispatchExpress.visibility = View.GONE
        }
        tv_dispatchExpress.setOnClickListener(UpdateExpressClick(this))
        iv_rider_phone.setOnClickListener(object :View.OnClickListener{override fun onClick(v: View?) {
            try {
                val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mData!!.getPhone()))
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(intent)
            } catch (ignore: Exception) {
            }
        }})



        if (mData?.getTransporterName() != null) {
            tv_rider_name.text = mData?.getTransporterName()
        }
        if (mData?.getTransporterPhone() != null) {
            tv_order_num.text = mData?.getTransporterPhone()
        }

        // Rider names longer than five characters get 12 sp text so they fit.
        if (mData?.getTransporterName() != null && mData?.getTransporterName()!!.length > 5) {
            tv_rider_name.setTextSize(12f)
        }

        HttpUtils.loadImage(this, mData?.getPlatfromLogUrl(), R.mipmap.pic_defaultuser, iv_head)
        tv_order_state.text = mData?.getStateText()
        // Placeholder text until the countdown's first tick. A null part is added as the text
        // "null" by Kotlin's nullable string concatenation.
        tv_description.text = mData?.getText1() + mData?.getSurplusSeconds() + mData?.getText2()
        // The old description timer is cancelled even when no new one starts below.
        var timer = countDownCounters.get(tv_description.hashCode())
        if (timer != null) {
            timer.cancel()
        }
        if (mData?.getSurplusSeconds() != null && "" != mData?.getSurplusSeconds()
        ) {
//            判断是否 >= 0
            stateTime = java.lang.Long.parseLong(mData?.getSurplusSeconds())
            // A negative surplus, for example -90, is counted down as 90 s.
            if (stateTime!! < 0) {
                stateTime = stateTime!! * -1
            }
            // Each tick picks a format. With 0 whole hours it shows MM:SS, with 2 to 23 it shows
            // only the hours, and with more than 24 it shows whole days; exactly 1 or 24 hours
            // keeps HH:MM:SS. For example, 90,000,000 ms is 25 hours and shows 1 day.
            timer = object : CountDownTimer(1000 * stateTime!!, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    tv_description.text = mData?.getText1() + (getHours(millisUntilFinished)) +
                            ":" + getMinutes(millisUntilFinished) + ":" + getSeconds(millisUntilFinished) + mData?.getText2()
                    val hours = getHours(millisUntilFinished)
                    if (hours!!.toInt() > 1 && hours!!.toInt() < 24) {
                        tv_description.text = mData?.getText1() + hours + mData?.getText2()
                    }
                    if (hours!!.toInt() < 1) {
                        tv_description.text = mData?.getText1() + getMinutes(millisUntilFinished) + ":" + getSeconds(millisUntilFinished) + mData?.getText2()
                    }
                    if (hours!!.toInt() > 24) {
                        val days = hours!!.toInt() / 24
                        tv_description.text = mData?.getText1() + days + mData?.getText2()
                    }
                }

                override fun onFinish() {
                    cancel()
                }
            }.start()
            countDownCounters.put(tv_description.hashCode(), timer)
        } else if (mData?.getMinStateText() != null && "" != mData?.getMinStateText()) {
            tv_description.text = mData?.getMinStateText()
        }

        // rl_address is hidden only for an empty non-null detail; the time row below uses the same
        // rule.
        if (mData?.getReceiverAddressDetail() != null && "" == mData?.getReceiverAddressDetail()) {
            findViewById<View>(R.id.rl_address).visibility = View.GONE
        }
        tv_address.text = mData?.getReceiverAddressDetail()
        tv_name.text = mData?.getReceiverName()
        tv_phone.text = mData?.getReceiverPhone()
        tv_ordermark.text = mData?.getBuyerNote()
        tv_time.text = mData?.getBespeakSendTime()
        if (mData?.getBespeakSendTime() != null && "" == mData?.getBespeakSendTime()) {
            findViewById<View>(R.id.ll_time).visibility = View.GONE
        }
        if (mData?.getOrderGoodsList() != null) {
            tv_goods_num.text = "商品（" + mData?.getOrderGoodsList()!!.size + "）"
        }
        tv_dispatchType.text = mData?.getDispatchTypeText()
        if (mData?.getDispatchTypeText() != null && "" == mData?.getDispatchTypeText()) {
            findViewById<View>(R.id.ll_peisongfangshi).visibility = View.GONE
        } else {
            findViewById<View>(R.id.ll_peisongfangshi).visibility = View.VISIBLE
        }

        // Adds ".00" when the cost has no decimal point and shows the integer part at 20 dp. For
        // example, "58" becomes "58.00" with "58" enlarged, and "12.5" stays as it is with "12"
        // enlarged.
        var s = mData?.getRealCost()
        if (!s!!.contains(".")) {
            s = s + ".00"
        }
        val ss = SpannableString(s)
        val `as` = AbsoluteSizeSpan(20, true)
        ss.setSpan(`as`, 0, s!!.indexOf("."), Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        tv_money.text = ss
//商品
        adapter = OrderDetailGoodsListAdapter(this, mData?.getOrderGoodsList())
        lv_goods.adapter = adapter
//        费用
        costAdapter = OrderCostListAdapter(this, mData?.getOrderCostList())
        lv_costlist.adapter = costAdapter

        // The points section shows only with a non-empty list. For order type "2402", the end of
        // this method may show it again with the service costs.
        if (mData?.getOrderPointsList() != null && mData?.getOrderPointsList()!!.size > 0) {
            pointAdapter = OrderCostListAdapter(this, mData?.getOrderPointsList())
            lv_pointslist.adapter = pointAdapter

        } else {
            findViewById<View>(R.id.ll_point).visibility = View.GONE
        }

//        状态
        timeAdapter = OrderTimeListAdapter(this, mData?.getOrderTimeList())
        lv_orderTimeList.adapter = timeAdapter

        if (mData?.getTravelList() != null && mData?.getTravelList()!!.size > 0) {
            youkeAdapter = OrderYouKeListAdapter(this, mData?.getTravelList())
            lv_youke.adapter = youkeAdapter
            findViewById<View>(R.id.ll_youke).visibility = View.VISIBLE

        }

//        商家备注
        remarkAdapter = OrderRemarkListAdapter(this, mData?.getSellerNoteList())
        lv_orderReMarkList.adapter = remarkAdapter
//        契约订单
        if (mData?.getBusinessType() != null) {

            // Business type "7801" shows the remark area. The note title and list appear only when
            // seller notes exist, and the rule icon opens TreatyRuleActivity with type 1 and this
            // order id.
            if (mData?.getBusinessType() == "7801") {
                findViewById<View>(R.id.ll_remark).visibility = View.VISIBLE

                if (mData!!.sellerNoteList.size > 0) {

                    findViewById<View>(R.id.rl_remark_title).visibility = View.VISIBLE

                    findViewById<ListViewInScroll>(R.id.lv_orderReMarkList).visibility = View.VISIBLE
                }
                findViewById<View>(R.id.iv_treaty_rule).setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        val intent = Intent(this@OrderDetailActivity, TreatyRuleActivity::class.java)
                        intent.putExtra("type", 1)
                        intent.putExtra("orderid", orderid)
                        startActivity(intent)
                    }
                })
            }
        }


        if (mData?.getGoodsNote() != null && "" != mData?.getGoodsNote()) {
            findViewById<View>(R.id.ll_goods_remark).visibility = View.VISIBLE
            (findViewById<View>(R.id.tv_beizhu) as TextView).text = mData?.getGoodsNote()
        }

        if (mData?.getCancelTravelOrderBotton() != null && mData?.getCancelTravelOrderBotton() == "1") {
            findViewById<TextView>(R.id.tv_btn_quxiao_order).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.tv_btn_quxiao_order).visibility = View.GONE
        }
        findViewById<TextView>(R.id.tv_btn_quxiao_order).setOnClickListener(CancelTravelClickListener(this))
        if (mData?.getDetermineBotton() != null && mData?.getDetermineBotton() == "1") {
            findViewById<TextView>(R.id.tv_btn_submit_order).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.tv_btn_submit_order).visibility = View.GONE
        }
        findViewById<TextView>(R.id.tv_btn_submit_order).setOnClickListener(DetermineTravelClickListener(this))
        if (mData?.getSetCompleteBotton() != null && mData?.getSetCompleteBotton() == "1") {
            findViewById<TextView>(R.id.tv_btn_order_complate).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.tv_btn_order_complate).visibility = View.GONE
        }
        findViewById<TextView>(R.id.tv_btn_order_complate).setOnClickListener(CompleteDispatchClickListener(this))
        // The paotui adapter is bound first. When the community list is non-empty, its adapter
        // replaces it on the same ListView and the section title changes.
        paotuiAdapter = OrderPaoTuiListAdapter(this, mData?.getPaoTuiList())
        (findViewById<View>(R.id.lv_paoTuiList) as ListViewInScroll).adapter = paotuiAdapter
        if (mData?.getSheQuList() != null && mData?.getSheQuList()!!.size > 0) {
            shequAdapter = OrderSheQuListAdapter(this, mData?.getSheQuList())
            (findViewById<View>(R.id.lv_paoTuiList) as ListViewInScroll).adapter = shequAdapter
            tv_paotuizhanghu.text = "选择社区骑士配送"
        }

        if (mData?.getGroupSuccessBotton() != null && mData?.getGroupSuccessBotton() == "1") {
            findViewById<TextView>(R.id.tv_btn_pintuan).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.tv_btn_pintuan).visibility = View.GONE
        }

        if (mData?.getGroupText() != null && "" != mData?.getGroupText()) {
            findViewById<View>(R.id.iv_chilun).visibility = View.GONE
            findViewById<TextView>(R.id.tv_pintuan_text).text = mData?.getGroupText()
            findViewById<TextView>(R.id.tv_pintuan_text).setTextColor(resources.getColor(R.color.gray_font))
        }
        if (mData?.getSetGroupBotton() != null && mData?.getSetGroupBotton() == "1") {
            findViewById<View>(R.id.tv_pintuan_text).visibility = View.VISIBLE
            findViewById<View>(R.id.iv_chilun).visibility = View.VISIBLE
        } else {
            findViewById<View>(R.id.tv_pintuan_text).visibility = View.GONE
            findViewById<View>(R.id.iv_chilun).visibility = View.GONE
        }
        findViewById<View>(R.id.tv_pintuan_text).setOnClickListener {
            startActivity(Intent(this@OrderDetailActivity, ShopManageActivity::class.java))
        }
        findViewById<TextView>(R.id.tv_btn_pintuan).setOnClickListener(GroupSuccessClickListener(this))



        // A non-"1" accept flag also hides the refuse button, but the refusal flag checks below
        // set that button again, so its final state depends only on the refusal flag.
        if (mData?.getAcceptBotton() != null && mData?.getAcceptBotton() == "1") {
            findViewById<TextView>(R.id.tv_btn_jiedan).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.tv_btn_jiedan).visibility = View.GONE
            findViewById<TextView>(R.id.tv_btn_judan).visibility = View.GONE

        }
        if (mData?.getRefusalBotton() != null && mData?.getRefusalBotton() == "1") {
            findViewById<TextView>(R.id.tv_btn_judan).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.tv_btn_judan).visibility = View.GONE
        }
        if (mData?.getRefusalBotton() != null && mData?.getRefusalBotton() == "1") {
            findViewById<TextView>(R.id.tv_btn_judan).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.tv_btn_judan).visibility = View.GONE
        }
        findViewById<TextView>(R.id.tv_btn_jiedan).setOnClickListener(AcceptOrderClickListener(this))

        // The refuse button and the cancel-refund button below both open the offline refund dialog
        // for this order's type.
        findViewById<TextView>(R.id.tv_btn_judan).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                showOfflineRefundDialog(orderid, mData!!.getOrderType())
            }
        })

        if (mData?.getCancelBotton() != null && mData?.getCancelBotton() == "1") {
            findViewById<TextView>(R.id.tv_btn_quxiaotuikuan).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.tv_btn_quxiaotuikuan).visibility = View.GONE
        }
        findViewById<TextView>(R.id.tv_btn_quxiaotuikuan).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                showOfflineRefundDialog(orderid, mData!!.getOrderType())
            }
        })

        if (mData?.getDispatchPaoTuiBotton() != null && mData?.getDispatchPaoTuiBotton() == "1") {
            findViewById<TextView>(R.id.tv_btn_365peisong).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.tv_btn_365peisong).visibility = View.GONE
        }
        findViewById<TextView>(R.id.tv_btn_365peisong).setOnClickListener(SendMethodClickListener(this))

        if (mData?.getPrintBotton() != null && mData?.getPrintBotton() == "1") {
            findViewById<ImageButton>(R.id.btn_manageOrder_more).visibility = View.VISIBLE
        } else {
            findViewById<ImageButton>(R.id.btn_manageOrder_more).visibility = View.GONE
        }
        findViewById<ImageButton>(R.id.btn_manageOrder_more).setOnClickListener(PrintOrderClickListener(this))

        if (mData?.getDispatchSellerBotton() != null && mData?.getDispatchSellerBotton() == "1") {
            findViewById<TextView>(R.id.tv_btn_shangjiapeisong).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.tv_btn_shangjiapeisong).visibility = View.GONE
        }
        findViewById<TextView>(R.id.tv_btn_shangjiapeisong).setOnClickListener(RiderPhoneClickListener(this))
        if (mData!!.cancelOrderBotton != null && mData!!.cancelOrderBotton == "1") {
            findViewById<TextView>(R.id.tv_btn_quxiaopeisong).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.tv_btn_quxiaopeisong).visibility = View.GONE
        }
        findViewById<TextView>(R.id.tv_btn_quxiaopeisong).setOnClickListener(CancelOrderClickListener(this))
        if (mData?.getSellerGoToDispatchBotton() != null && mData?.getSellerGoToDispatchBotton() == "1") {
            findViewById<TextView>(R.id.tv_btn_shangjiapeisong_now).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.tv_btn_shangjiapeisong_now).visibility = View.GONE
        }
        findViewById<TextView>(R.id.tv_btn_shangjiapeisong_now).setOnClickListener(SellerSendClickListener(this))
        // Two flags share each of the cancel-call, pause-call and restart-call buttons. The
        // community flag sets the label and listener. The second flag, when "1", makes the button
        // visible again and replaces only the listener, so the label set by the first flag stays.
        if (mData?.getCancelCallDispatchBotton() != null && mData?.getCancelCallDispatchBotton() == "1") {
            findViewById<TextView>(R.id.tv_btn_quxiaohujiao365).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_btn_quxiaohujiao365).text = "取消呼叫社区骑士"
            findViewById<TextView>(R.id.tv_btn_quxiaohujiao365).setOnClickListener(CancelSheQuDispatchClickListener(this))
        } else {
            findViewById<TextView>(R.id.tv_btn_quxiaohujiao365).visibility = View.GONE
        }
        if (mData?.getCancelCallBotton() != null && mData?.getCancelCallBotton() == "1") {
            findViewById<TextView>(R.id.tv_btn_quxiaohujiao365).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_btn_quxiaohujiao365).setOnClickListener(Cancel365OrderClickListener(this))
        }
        if (mData?.getPauseCallDispatchBotton() != null && mData?.getPauseCallDispatchBotton() == "1") {
            findViewById<TextView>(R.id.tv_btn_zantinghujiao365).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_btn_zantinghujiao365).text = "暂停呼叫社区骑士"
            findViewById<TextView>(R.id.tv_btn_zantinghujiao365).setOnClickListener(CancelCallSheQuDispatchClickListener(this))
        } else {
            findViewById<TextView>(R.id.tv_btn_zantinghujiao365).visibility = View.GONE
        }
        if (mData?.getPauseCallBotton() != null && mData?.getPauseCallBotton() == "1") {
            findViewById<TextView>(R.id.tv_btn_zantinghujiao365).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_btn_zantinghujiao365).setOnClickListener(CancelCall365ClickListener(this))
        }
        if (mData?.getRestartCallDispatchBotton() != null && mData?.getRestartCallDispatchBotton() == "1") {
            findViewById<TextView>(R.id.tv_btn_chongxinhujiao365).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_btn_chongxinhujiao365).text = "重新呼叫社区骑士"
            findViewById<TextView>(R.id.tv_btn_chongxinhujiao365).setOnClickListener(IssueSheQuDispatchClickListener(this))
        } else {
            findViewById<TextView>(R.id.tv_btn_chongxinhujiao365).visibility = View.GONE
        }
        if (mData?.getRestartCallBotton() != null && mData?.getRestartCallBotton() == "1") {
            findViewById<TextView>(R.id.tv_btn_chongxinhujiao365).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_btn_chongxinhujiao365).setOnClickListener(Issue365Click(this))
        }
        if (mData?.getCancelSheQuDispatchBotton() != null && mData?.getCancelSheQuDispatchBotton() == "1") {
            findViewById<TextView>(R.id.tv_btn_quxiaoqishi365).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_btn_quxiaoqishi365).text = "取消社区骑士"
            findViewById<TextView>(R.id.tv_btn_quxiaoqishi365).setOnClickListener(CancelSheQuDispatchClickListener(this))
        } else {
            findViewById<TextView>(R.id.tv_btn_quxiaoqishi365).visibility = View.GONE
        }
        // The label is chosen by dispatch type. Other types keep whatever text the button already
        // had, including the community label set just above.
        if (mData?.getCancelPaoTuiBotton() != null && mData?.getCancelPaoTuiBotton() == "1") {
            findViewById<TextView>(R.id.tv_btn_quxiaoqishi365).visibility = View.VISIBLE

            when (mData?.getDispatchType()) {
                "1300" -> findViewById<TextView>(R.id.tv_btn_quxiaoqishi365).text = "取消365骑士"
                "1305" -> findViewById<TextView>(R.id.tv_btn_quxiaoqishi365).text = "取消闪送骑士"
                "1304" -> findViewById<TextView>(R.id.tv_btn_quxiaoqishi365).text = "取消达达骑士"
                "1306" -> findViewById<TextView>(R.id.tv_btn_quxiaoqishi365).text = "取消快服务骑士"
            }
            findViewById<TextView>(R.id.tv_btn_quxiaoqishi365).setOnClickListener(QueryDeductionClick(this))
        }

        if (mData?.getServiceBotton() != null && mData?.getServiceBotton() == "1") {
            findViewById<TextView>(R.id.tv_btn_shangjiasongda).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.tv_btn_shangjiasongda).visibility = View.GONE
        }
        findViewById<TextView>(R.id.tv_btn_shangjiasongda).setOnClickListener(CompleteDispatchClickListener(this))

        if (mData?.getWriteOffBotton() != null && mData?.getWriteOffBotton() == "1") {
            findViewById<TextView>(R.id.tv_btn_hexiao).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.tv_btn_hexiao).visibility = View.GONE
        }
        findViewById<TextView>(R.id.tv_btn_hexiao).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val intent = Intent(this@OrderDetailActivity, ScanQRCodeActivity::class.java)
                intent.putExtra("type", "order")
                startActivity(intent)
            }
        })
        iv_phone.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                try {
                    val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mData!!.getReceiverPhone()))
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    startActivity(intent)
                } catch (ignore: Exception) {
                }
            }
        })
        // ll_peisong_365 is hidden for every non-null dispatch type except "1300"; a null type
        // leaves it as it was.
        if ((mData?.getDispatchType()) != null && mData?.getDispatchType() != "1300") {
            findViewById<View>(R.id.ll_peisong_365).visibility = View.GONE
        }

        // Order type "2402" runs last so it overrides earlier visibility. It hides the delivery,
        // group, income and button sections, shows service costs in the points list, and turns the
        // address line into the payment phone line, which is hidden when that phone is empty.
        if (mData?.getOrderType() != null && mData?.getOrderType() == "2402") {
            if (mData?.getHeadMemberFlag() != null && (mData?.getHeadMemberFlag()) == "1") {
                findViewById<View>(R.id.iv_shouxi).visibility = View.VISIBLE
            }
            if (mData?.getOrderServiceCostList()!!.size > 0) {
                pointAdapter = OrderCostListAdapter(this,mData?.getOrderServiceCostList())
                lv_pointslist.adapter = pointAdapter
                findViewById<View>(R.id.ll_point).visibility = View.VISIBLE
            }
            if (TextUtils.isEmpty(mData?.getReceiverPhone())) {
                ll_address_text.visibility = View.GONE
            } else {
                ll_address_text.visibility = View.VISIBLE
                tv_address.text = "支付电话  ${mData?.getReceiverPhone()}"
            }
            tv_address.visibility = View.VISIBLE
            tv_description.visibility = View.GONE
            tv_phone.text = ""
            findViewById<View>(R.id.rl_beizhu).visibility = View.GONE
            tv_goods_num.visibility = View.GONE
            tv_money5.text = "已付金额"
            findViewById<View>(R.id.ll_grouptext).visibility = View.GONE
            findViewById<View>(R.id.ll_shouru).visibility = View.GONE
            findViewById<View>(R.id.ll_peisongfangshi).visibility = View.GONE
            findViewById<View>(R.id.ll_peisong_365).visibility = View.GONE
            ll_btns.visibility = View.GONE
        }

    }

    /**
     * One instance per uploaded image. Each success adds SERVER_ROOT plus the object key to the
     * shared uploadImage list. The request is sent once the list is as long as the dialog's real
     * images, so the URLs go out in upload completion order, not the order they were picked in.
     */
    inner class UploadImageCallback(orderId: String) :
        OSSUtil.UploadCallBack {
        var orderId: String = orderId
        val activity: OrderDetailActivity = this@OrderDetailActivity
        @Synchronized
        override fun onProgress(request: PutObjectRequest, currentSize: Long,
                                totalSize: Long) {
        }

        override fun onSuccess(request: PutObjectRequest, result: PutObjectResult) {

            uploadImage.add(BaseClient.SERVER_ROOT + request.objectKey)

            var hasPlaceholder = false

            for (element in dialog!!.choosePathList) {
                if (element.path == "") hasPlaceholder = true
            }

            // For example, a dialog list of [a, b, placeholder] sends when the second URL arrives,
            // and three real images send at the third. If any upload fails, the count never
            // matches and nothing is sent for that submission.
            if (uploadImage.size == dialog!!.choosePathList.size || uploadImage.size == dialog!!.choosePathList.size - 1 && hasPlaceholder) {

                // The URL count picks how many image arguments are filled; unused ones are sent as
                // empty strings.
                val call: Call<HttpResult<JSONObject>>? = when (uploadImage.size) {
                    1 -> MerchantClientApi.getHttpInstance().getSellerUnderLineCancelOrder(orderId, uploadImage[0], "", "")
                    2 -> MerchantClientApi.getHttpInstance().getSellerUnderLineCancelOrder(orderId, uploadImage[0], uploadImage[1], "")
                    3 -> MerchantClientApi.getHttpInstance().getSellerUnderLineCancelOrder(orderId, uploadImage[0], uploadImage[1], uploadImage[2])
                    else -> null
                }

                call!!.enqueue(UploadImageSuccessCallBack(this, this@OrderDetailActivity, false))

            }
        }

        override fun onFailed(request: PutObjectRequest, clientException: ClientException,
                              serviceException: ServiceException) {
            // OSS reports this outside the main thread, so the loading state and the toast are
            // switched to the UI thread.
            runOnUiThread {
                dismissLoading()
                ToastUtil.show(this@OrderDetailActivity, "凭证上传失败，请重试")
            }
        }
    }

    var dialog: OfflineRefundDialog?= null

    /**
     * Starts one OSS upload into the "app/order/refund/" folder under a fresh UUID name. The task
     * handle is kept on imageBean, and the name and start run while holding the activity's lock.
     */
    fun uploadImage(imageBean: UploadImageBean, orderId: String?) {
        val path = imageBean.path
        synchronized(this) {
            val time = Util.getUUID()
            val upLoadCallBack = UploadImageCallback(orderId!!)

            imageBean.uploadImageTask = OSSUtil.upLoadFile(this, path,
                    "app/order/refund/", time, 300, upLoadCallBack)
        }
    }


    /**
     * Teardown: closes any refund dialog, destroys the map view, drops pending poll message 1 and
     * cancels every stored countdown so no tick writes to views that are gone.
     */
    override fun onDestroy() {
        super.onDestroy()

        if (dialog != null) dialog?.dismiss()
        mapView!!.onDestroy()
//        倒计时
        leftTime = 0L
        emphandler.removeMessages(1)
        val size = countDownCounters.size()

        for (i in 0 until size) {//遍历
            if (countDownCounters.valueAt(i) != null) {
                val countDownTimer = countDownCounters.valueAt(i)
                countDownTimer!!.cancel()
            }
        }
    }

    /**
     * Cancels rider polling as soon as the screen closes, without waiting for onPause.
     */
    override fun finish() {
        if (queryRiderTimer != null) {
            queryRiderTimer?.cancel()
        }
        super.finish()
    }

    /**
     * Both methods return the same custom view. A non-null getInfoWindow replaces the map's whole
     * default window frame.
     */
    override fun getInfoWindow(marker: Marker): View? {
        return aMapInfoWindow?.getInfoWindowView()
    }

    override fun getInfoContents(marker: Marker): View? {
        return aMapInfoWindow?.getInfoWindowView()
    }

//    =============================地图相关============================================

    override fun onResume() {
        super.onResume()
        // Refetching on every resume refreshes the order after the user comes back from any action
        // screen.
        loadData()
        mapView!!.onResume()
    }

    /**
     * Polling stops here and restarts only when a later load reaches the map section of setData.
     */
    override fun onPause() {
        super.onPause()
        mapView!!.onPause()
        if (queryRiderTimer != null) {
            queryRiderTimer?.cancel()
            queryRiderTimer = null
        }

    }
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mapView!!.onSaveInstanceState(outState)
    }

    var senderMarker: Marker? = null
    var recipientMarker: Marker? = null
    /**
     * Default points used when the order has no coordinates. setData overwrites them in place, and
     * route search and camera code read them from here.
     */
    val senderLatLonPoint = LatLonPoint(41.805072, 123.331973)
    val recipientLatLonPoint = LatLonPoint(41.8307645101306, 123.32587569952011)
    private val endLatLonPoint = LatLonPoint(41.8307645101306, 123.32587569952011)
    private val markerOption = MarkerOptions()
    /**
     * Adds a non-clickable sender marker whose icon is drawn from a view built by
     * AMapHelper.createIcon. It stores the new marker in senderMarker; addRecipientMarker does the
     * same for the recipient.
     */
    fun addSenderMarker(map: AMap, lat: Double, lng: Double) {
        val latLng = LatLng(lat, lng)
        val markerOptions = MarkerOptions().apply {
            position(latLng)
            icon(BitmapDescriptorFactory.fromView(AMapHelper.createIcon(this@OrderDetailActivity, R.mipmap.icon_map_sender, null)))
            draggable(true)
        }
        senderMarker = map.addMarker(markerOptions)
        senderMarker!!.setClickable(false)
    }

    fun addRecipientMarker(map: AMap, lat: Double, lng: Double) {
        val latLng = LatLng(lat, lng)

        val markerOptions = MarkerOptions().apply {
            position(latLng)

            icon(BitmapDescriptorFactory.fromView(AMapHelper.createIcon(this@OrderDetailActivity, R.mipmap.icon_map_receiver, null)))
            draggable(true)
        }
        recipientMarker = map.addMarker(markerOptions)
        recipientMarker!!.setClickable(false)
    }

    var titleUi: TextView? = null
    var snippetUi: TextView? = null
    var tv_juli : TextView?= null
    var tv_order_infoWindow : TextView?= null

    /**
     * Caches the info-window text views found in the given view.
     */
    fun render(view: View) {

        titleUi = view.findViewById(R.id.tv_marker_title)
        tv_juli = view.findViewById(R.id.tv_juli)
        snippetUi = view.findViewById(R.id.tv_marker_snippet)
        tv_order_infoWindow = view.findViewById(R.id.tv_order_infoWindow)

    }


    /**
     * Asks for the rider's location for orderid. Only code "100" with data updates anything;
     * failures are ignored and the next tick retries. The first success creates the rider marker
     * and opens its info window, and later successes only move it.
     */
    fun initemployeeLbs() {

        HttpUtilsV2.handleObservable(MerchantClientApiV2.instance().getRiderLocation(orderid,"1")).subscribe(object :NetResultObserver<RiderLocationBean>(this)  {override fun onSuccess(data: RiderLocationBean?, code: String?, msg: String?) {if (code == "100" && data != null) {
            riderLatLng = LatLng(data.lat.toDouble(), data.lng.toDouble())
            if (locationMarker == null) {
                locationMarker = aMap?.addMarker(MarkerOptions()
                        .position(riderLatLng)
                        .draggable(false)
                        .setFlat(false)
                        .icon(BitmapDescriptorFactory.fromView(AMapHelper.createIcon(this@OrderDetailActivity, R.mipmap.icon_rider, null))))
                if (locationMarker != null) {
                    locationMarker?.showInfoWindow()
                }

            } else {
                locationMarker?.setPosition(riderLatLng)

            }

            // AMapHelper chooses the route endpoints from the paotui status. A null result skips
            // the search, and a ride result arrives in onRideRouteSearched.
            val fromAndTo = AMapHelper.createRouteSearchConditionByOrderStatus(mData?.paotuiOrderStatus, riderLatLng, AMapHelper.getLatLngByPoint(senderLatLonPoint), AMapHelper.getLatLngByPoint(recipientLatLonPoint))
            if (fromAndTo != null) {

                val query = RouteSearch.RideRouteQuery(fromAndTo)
                /** 异步路径规划骑行模式查询  */

                mRouteSearch?.calculateRideRouteAsyn(query)
            }
            // From the second success on, the method returns here, so the camera is fitted around
            // sender, recipient and rider only once.
            if (!isFirstQueryRider) {
                return
            }
            isFirstQueryRider = false
            AMapHelper.cameraMoveToCenter(aMap, Rect(width / 8, height / 3,
                    width / 8, height / 5 * 2), 0, AMapHelper.getLatLngByPoint(senderLatLonPoint),
                    AMapHelper.getLatLngByPoint(recipientLatLonPoint),
                    riderLatLng)


        }}

            override fun onFailure(data: HttpFailedData?) {

            }
        })

    }
    // --------------------------- RouteSearch.OnRouteSearchListener ---------------------

    var mRouteSearch: RouteSearch? = null

    override fun onBusRouteSearched(busRouteResult: BusRouteResult, i: Int) {
    }
    override fun onDriveRouteSearched(driveRouteResult: DriveRouteResult, i: Int) {
    }
    override fun onWalkRouteSearched(walkRouteResult: WalkRouteResult, i: Int) {
    }
    /**
     * 1000 is the map SDK's success code. Only the first path is used; its distance, not a
     * duration despite the variable name, is formatted and passed with the status to the info
     * window, and exceptions are swallowed.
     */
    override fun onRideRouteSearched(result: RideRouteResult?, code: Int) {
        if (code == 1000 && result != null) {
            if (result.getPaths() == null || result.getPaths().size <= 0) {
                return
            }
            try {
                val ridePath = result.getPaths().get(0)
                val durationText = AMapHelper.formatDistance(ridePath.distance)
                aMapInfoWindow?.setDataByStatus(mData?.paotuiOrderStatus, durationText)
            } catch (e: Exception) {
            }

        }
    }

    /**
     * Gives total whole hours, not hours modulo 24, padded to two digits. For example, 90,000,000
     * ms gives "25".
     */
    fun getHours(time: Long): String? {
        val hours = time / (1000 * 60 * 60)
        var hoursString: String? = null
        if (hours < 10) hoursString = "0$hours" else hoursString = "" + hours.toString()
        return hoursString
    }

    /**
     * Gives the minutes within the current hour. For example, 3,725,000 ms leaves 125,000 ms,
     * which is "02".
     */
    fun getMinutes(time: Long): String? {
        val leave2 = time % (1000 * 60 * 60)
        val minutes = leave2 / (1000 * 60)
        var minutesString: String? = null
        if (minutes < 10) minutesString = "0$minutes" else minutesString = "" + minutes.toString()
        return minutesString
    }

    /**
     * Gives the seconds within the current minute. For example, 3,725,000 ms leaves 5,000 ms,
     * which is "05".
     */
    fun getSeconds(time: Long): String? {
        val leave2 = time % (1000 * 60 * 60)
        val leave3 = leave2 % (1000 * 60)
        val seconds = leave3 / 1000
        var secondsString: String? = null
        if (seconds < 10) secondsString = "0$seconds" else secondsString = "" + seconds.toString()
        return secondsString
    }

    //订单线下退款
    fun showOfflineRefundDialog(orderId: String?, orderType: String?) {

        // Each call replaces the dialog field with a new dialog, and onActivityResult and the
        // upload callbacks read that field. On confirm the collected URLs are reset and one upload
        // starts per non-empty path.
        dialog = OfflineRefundDialog(this, orderType, object : OfflineRefundDialog.ConfirmCallBack {

            override fun onConfirm(data: String?) {
                uploadImage.clear()
                var hasPlaceholder = false

                for (element in dialog!!.choosePathList) {
                    if (element.path == "") {
                        hasPlaceholder = true
                    }
                }

                // For example, a list holding only the placeholder has size 1 and no real image,
                // so submission is refused with a toast.
                if (dialog!!.choosePathList.size-1==0 && hasPlaceholder) {
                    ToastUtil.show(this@OrderDetailActivity, "以防后期纠纷，请上传线下退款凭证")
                    return
                }

                showLoading("")

                for (i in 0 until dialog!!.choosePathList.size) {
                    if (dialog!!.choosePathList[i].path!="") {
                        val imageBean = UploadImageBean()
                        imageBean.path = dialog!!.choosePathList[i].path
                        uploadImage(imageBean, orderId)

                    }
                }

            }

        }, null, this)
        dialog!!.show()
    }

    /**
     * Countdowns keyed by the hashCode of the view they write to; setData uses only the
     * tv_time_thread and tv_description keys.
     */
    val countDownCounters = SparseArray<CountDownTimer?>()
    val TIME_INTERVAL = 15000L
    /**
     * Once it receives a message, it polls the rider and re-posts message 1 every TIME_INTERVAL
     * (15 s) until onDestroy removes message 1.
     */
    val emphandler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            initemployeeLbs()
            sendEmptyMessageDelayed(1, TIME_INTERVAL)
        }
    }


    //弹窗线下退款上传图片 返回值
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Handles the image picker's reply for request 100. ACTIVITY_RESULT_SUC is a value this
        // class uses but does not define.
        if (resultCode == ACTIVITY_RESULT_SUC && requestCode == 100) {
            if (data != null) {
                val images = data.getSerializableExtra("extra_result_items") as ArrayList<ImageItem>?
                if (images != null && images.size > 0) {
                    var hasPlaceholder = false
                    for (i in 0 until images!!.size) {
                        if (images!![i].path == "") {
                            hasPlaceholder = true
                        }
                    }
                    // For example, two picked images and no placeholder become three items, with
                    // the empty add slot last. Every item is then marked deletable.
                    if (!hasPlaceholder && images.size < 3) {
                        //                    添加图片
                        val imageItem = ImageItem()
                        imageItem.path = ""
                        images.add(imageItem)
                    }

                    for (i in 0 until images.size) {
                        images.get(i).isDelete = true
                    }

                    // When the picker returns while no dialog exists, one is created for this
                    // order so the images have somewhere to go.
                    if (dialog == null) {
                        showOfflineRefundDialog(orderid, mData!!.getOrderType())
                    }

                    dialog!!.setImages(images)
                }
            }
        } else if (dialog != null && dialog!!.choosePathList.none { it.path == "" }) {
            // Every other result appends a placeholder slot to an existing dialog's list when it
            // has none.
            val imageItem = ImageItem()
            imageItem.path = ""
            dialog!!.choosePathList.add(imageItem)
        }
    }



}
