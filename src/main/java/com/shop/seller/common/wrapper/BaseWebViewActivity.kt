/*
 * Hosts a web page in a WebView and gives it a JavaScript bridge named "app". Through the bridge
 * the page sends JSON requests that carry a jumpControl code, params and the name of a JS callback
 * function. Codes handled here run at once or start another activity or a login broadcast; any
 * other code goes to the subclass through onJsMethod. Every answer goes back through webCallback,
 * which evaluates the callback name as a JS call with the JSON as its string argument. Requests
 * that finish later (payment, scan, image pick, re-login) keep their callback name in a field, and
 * onActivityResult or the receiver uses it when the result arrives.
 */
package com.shop.seller.common.wrapper

import android.accounts.NetworkErrorException
import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.PixelFormat
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageButton
import android.widget.ProgressBar

import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.google.gson.JsonSyntaxException
import com.lzy.imagepicker.ImagePicker
import com.lzy.imagepicker.bean.ImageItem
import com.shop.seller.common.CommonData
import com.shop.seller.common.R
import com.shop.seller.common.http.CommonApi
import com.shop.seller.common.http.HttpUtils
import com.shop.seller.common.intf.JSInterface
import com.shop.seller.common.ui.activity.CropImageActivity
import com.shop.seller.common.ui.view.MerchantTitleBar
import com.shop.seller.common.utils.DeviceIdUtil
import com.shop.seller.common.utils.LoginUtil
import com.shop.seller.common.utils.OSSUtil
import com.shop.seller.common.utils.PickImageUtil
import com.shop.seller.common.utils.SpUtil
import com.shop.seller.common.utils.ToastUtil
import com.shop.seller.common.utils.Util
import com.shop.seller.common.utils.XStatusBarHelper
import com.shop.seller.common.utils.compressor.Compressor
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import java.io.File
import java.io.IOException
import java.net.SocketTimeoutException

import okhttp3.MediaType
import okhttp3.RequestBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Subclasses supply handleUrl, which can adjust url before the page loads, and onJsMethod for
 * bridge codes this class does not handle.
 */
abstract class BaseWebViewActivity : BaseActivity() {

    /**
     * Request codes passed to startActivityForResult/navigation; onActivityResult matches on them
     * to decide which stored callback receives the result.
     */
    companion object {
        const val PayMent = 101
        const val SCAN_CODE = 1000
    }

    /**
     * Set from the "url" intent extra in onCreate before handleUrl runs, so a subclass can replace
     * it before initWeb loads it. It is also the reference host for link routing and the page the
     * error view reloads.
     */
    @JvmField
    var url: String? = null
    /**
     * Message codes for handler, so background threads can show or hide the loading indicator on
     * the main thread.
     */
    val showLoading = 1111
    val dismissLoading = 2222
    /**
     * Set by bridge code "1104". While it is non-empty, back presses call this JS function instead
     * of closing the screen. Every link navigation clears it.
     */
    var backCallback: String? = ""//返回按钮的回调
    /**
     * Crop aspect ratio, width divided by height, passed to CropImageActivity; clipWidth 300 and
     * clipHeight 200 give 1.5.
     */
    var viewportRatio: Float = 1f
    var chooseImageCallback: String? = ""
    /**
     * True only when the last "1113" request had clipFlag 1; picked images then go through
     * cropping before they are returned.
     */
    var needToCutImage: Boolean = false
    var reLoginCallback: String? = ""
    var scanCodeCallback: String = ""
    /**
     * Set by "1101". When it is non-empty and no backCallback is set, back reports resultCode 0 to
     * it instead of finishing.
     */
    var paycallBack: String? = ""

    /**
     * Built with the no-argument constructor while the activity is constructed, so it is bound to
     * the main thread's looper. Messages sent from bridge or worker threads run
     * showLoading/dismissLoading on the UI thread.
     */
    @SuppressLint("HandlerLeak")
    val handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                showLoading -> showLoading()
                dismissLoading -> dismissLoading()
            }
        }
    }

    /**
     * Called in onCreate after url is read from the intent and before initWeb loads it.
     */
    abstract fun handleUrl(extras: Bundle?)

    private val jsInterface = object : JSInterface {
        @JavascriptInterface
        override fun appMethod(data: String?) {
            // Expects a JSON object with "jumpControl", "params" (an object) and "callBack" (a JS
            // function name); an empty jumpControl makes the whole call a no-op.
            val jsonData = JSON.parseObject(data)
            val jumpControl = jsonData.getString("jumpControl")
            val params = jsonData.getJSONObject("params")
            val callBack = jsonData.getString("callBack")
            if (!TextUtils.isEmpty(jumpControl)) {
                when (jumpControl) {
                    "1100" -> {//设置标题
                        val title = params.getString("title")
                        runOnUiThread {
                            if (TextUtils.isEmpty(title)) {
                                findViewById<MerchantTitleBar>(R.id.titleBar_webView).setTitleText("")
                            } else {
                                findViewById<MerchantTitleBar>(R.id.titleBar_webView).setTitleText(title)
                                // One specific title hides the collection button; for other titles
                                // the button is shown only while the title bar is selected.
                                if (title == "供货商修改历史记录") {
                                    findViewById<ImageButton>(R.id.btn_webView_collection).visibility = View.GONE
                                } else if (findViewById<MerchantTitleBar>(R.id.titleBar_webView).isSelected) {
                                    findViewById<ImageButton>(R.id.btn_webView_collection).visibility = View.VISIBLE
                                }
                            }
                        }
                    }
                    "1101" -> {
                        paycallBack = callBack
                        val orderId = params.getString("orderId")
                        val payBody = params.getString("payBody")
                        val totalPrice = params.getString("totalPrice")
                        val payType = params.getString("payType")
                        ARouter.getInstance().build("/app/PaymentDeskActivity")
                                .withString("orderId", orderId)
                                .withString("payBody", payBody)
                                .withString("totalPrice", totalPrice)
                                .withString("payType", payType)
                                .navigation(this@BaseWebViewActivity, PayMent)
                    }
                    "1112" -> {
                        val phoneNum = params.getString("phoneNum")
                        val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phoneNum"))
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        startActivity(intent)
                    }
                    "1102" -> {
                        showTipsDialog(params.getString("info"))
                        val resultObject = JSONObject()
                        resultObject.put("resultCode", 100)
                        resultObject.put("message", "")
                        webCallback(resultObject, callBack)
                    }
                    "1103" -> {
                        runOnUiThread { finish() }
                    }
                    "1104" -> {
                        backCallback = callBack
                    }
                    "1111" -> {
                        val resultObject = JSONObject()
                        resultObject.put("resultCode", 100)
                        resultObject.put("message", "")
                        resultObject.put("data", CommonData.cityID)
                        webCallback(resultObject, callBack)
                    }
                    "1119" -> {
                        val resultObject = JSONObject()
                        resultObject.put("resultCode", 100)
                        resultObject.put("message", "")
                        val dataJSON = JSONObject()
                        dataJSON.put("longitude", CommonData.Longitude)
                        dataJSON.put("latitude", CommonData.Latitude)
                        resultObject.put("data", dataJSON)
                        webCallback(resultObject, callBack)
                    }
                    "1113" -> {
                        chooseImageCallback = callBack
                        val type = params.getIntValue("type")
                        val count = params.getIntValue("count")
                        val clipFlag = params.getIntValue("clipFlag")
                        needToCutImage = clipFlag == 1
                        if (needToCutImage) {
                            val clipHeight = params.getIntValue("clipHeight")
                            val clipWidth = params.getIntValue("clipWidth")
                            viewportRatio = clipWidth / clipHeight.toFloat()
                        }
                        runOnUiThread(object : Runnable {
                            override fun run() {
                                if (type == 0) {
                                    PickImageUtil.chooseFromCamera(this@BaseWebViewActivity, 1)
                                } else {
                                    PickImageUtil.chooseFromAlbum(this@BaseWebViewActivity, false, count, null)
                                }
                            }
                        })
                    }
                    "1114" -> {
                        handler.sendEmptyMessage(showLoading)
                        val imgCodes = JSON.parseArray(params.getString("imgCodes"), String::class.java)
                        Thread (object : Runnable {//开启线程上传图片到oss
                            override fun run() {
                                val resultData = JSONArray()
                                // Uploads run one after another on this worker thread. At the
                                // first empty OSS URL the loop stops, and the callback still fires
                                // with only the images uploaded before the failure.
                                for (item in imgCodes) {
                                    val imgCodeItem = JSON.parseObject(item)
                                    val ossUrl = OSSUtil.synchronizedUploadFile(this@BaseWebViewActivity, chooseImageMap[imgCodeItem.getString("imgCode")], imgCodeItem.getString("upLoadUrl"))//同步上传
                                    if (TextUtils.isEmpty(ossUrl)) {//上传失败
                                        runOnUiThread {
                                            ToastUtil.show(this@BaseWebViewActivity, "上传图片失败，请重试")
                                        }
                                        break
                                    } else {
                                        val imgInfo = JSONObject()
                                        imgInfo.put("imgCode", imgCodeItem.getString("imgCode"))
                                        imgInfo.put("imgPath", ossUrl)
                                        resultData.add(imgInfo)
                                    }
                                }
                                runOnUiThread {//回到主线程，回调已上传成功的图片
                                    val resultObject = JSONObject()
                                    resultObject.put("resultCode", 100)
                                    resultObject.put("message", "上传成功")
                                    resultObject.put("data", resultData)
                                    findViewById<WebView>(R.id.webView_web).loadUrl("javascript:$callBack('${resultObject.toJSONString()}')")
                                    handler.sendEmptyMessage(dismissLoading)
                                }
                            }
                        }).start()
                    }
                    "1115" -> {
                        val deviceId = DeviceIdUtil.getDeviceId()
                        val resultObject = JSONObject()
                        resultObject.put("resultCode", 100)
                        resultObject.put("message", "")
                        val resultData = JSONObject()
                        resultData.put("sessionId", CommonData.sessionId)
                        resultData.put("deviceId", deviceId)
                        resultData.put("pushId", CommonData.pushId)
                        resultData.put("userId", CommonData.sellerId)
                        resultObject.put("data", resultData)
                        webCallback(resultObject, callBack)
                    }
                    "1116" -> {
                        handler.sendEmptyMessage(showLoading)
                        reLoginCallback = callBack
                        LoginUtil.reLogin(this@BaseWebViewActivity, null)
                    }
                    "1117" -> {
                        scanCodeCallback = callBack
                        ARouter.getInstance().build("/app/ScanQRCodeWebActivity").navigation(this@BaseWebViewActivity, SCAN_CODE)
                    }
                    "1118" -> {
                        val title = params.getString("title")
                        runOnUiThread {
                            findViewById<MerchantTitleBar>(R.id.titleBar_webView).setRightBtnText(title, View.OnClickListener {
                                val resultObject = JSONObject()
                                resultObject.put("resultCode", 100)
                                resultObject.put("message", "")
                                webCallback(resultObject, callBack)
                                findViewById<MerchantTitleBar>(R.id.titleBar_webView).setRightBtnText("", null)
                            })
                        }
                    }
                    "2103" -> {//选择经营区域
                        ARouter.getInstance().build("/app/DistributionManagementReActivity").navigation(this@BaseWebViewActivity, 1)
                    }
                    "1121" -> {
                        val resultObject = JSONObject()
                        resultObject.put("resultCode", 100)
                        resultObject.put("message", "")
                        val dataJSON = JSONObject()
                        dataJSON.put("appFlag", "1")
                        resultObject.put("data", dataJSON)
                        webCallback(resultObject, callBack)
                    }
                    "1122" -> {//获取 图片完整路径前缀
                        val resultObject = JSONObject()
                        resultObject.put("resultCode", 100)
                        resultObject.put("message", "")
                        val dataJSON = JSONObject()
                        dataJSON.put("imgNormal", CommonData.imgNormal)
                        dataJSON.put("imgMiddling", CommonData.imgMiddle)
                        dataJSON.put("imgSmall", CommonData.imgSmall)
                        resultObject.put("data", dataJSON)
                        webCallback(resultObject, callBack)
                    }
                    "2104" -> {//判断网络环境
                        val resultObject = JSONObject()
                        resultObject.put("resultCode", 100)
                        resultObject.put("message", "")
                        val isWifi = JSONObject()
                        isWifi.put("isWifi", when {
                            HttpUtils.isNetworkConnected(this@BaseWebViewActivity) -> when {
                                HttpUtils.isWifi(this@BaseWebViewActivity) -> 1
                                else -> 0
                            }
                            else -> 2
                        })
                        resultObject.put("data", isWifi)
                        webCallback(resultObject, callBack)
                    }
                    "2100" -> {
                        SpUtil(this@BaseWebViewActivity).saveData("sellerRegister", true)
                        CommonData.sellerRegister = true

                        val businessProject = params.getString("businessProject")
                        SpUtil(this@BaseWebViewActivity).saveData("businessProject", businessProject)
                        CommonData.businessProject = businessProject

                        ARouter.getInstance().build("/app/MainActivity").navigation()
                        val result = JSONObject()
                        result.put("resultCode", 100)
                        result.put("message", "")
                        webCallback(result, callBack)
                    }
                    "1021" -> {
                        val wxApiID = "YOUR_WX_APP_ID"
                        val miniID = params.getString("appletId")
                        val wxapi = WXAPIFactory.createWXAPI(this@BaseWebViewActivity, wxApiID)
                        if (!wxapi.isWXAppInstalled) {
                            ToastUtil.show(this@BaseWebViewActivity, "检测到未安装微信，请安装后重试")
                            return
                        }
                        val req = WXLaunchMiniProgram.Req()
                        req.userName = miniID // 填小程序原始id
                        req.path = ""                  //拉起小程序页面的可带参路径，不填默认拉起小程序首页
                        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE// 可选打开 开发版，体验版和正式版
                        wxapi.sendReq(req)
                    }
                    "1120" -> {
                        val headers = HashMap<String, String>()
                        val url = params.getString("url")
                        val translateParams = params.getString("body")
                        val headerArray = params.getJSONArray("headers")
                        if (headerArray.size > 0) {
                            for (i in 0 until headerArray.size) {
                                val headerData = headerArray.getJSONObject(i)
                                if (headerData != null) {
                                    for (key in headerData.keys) {
                                        val value = headerData.getString(key)
                                        headers[key] = value
                                    }
                                }
                            }
                        }
                        val method = params.getString("method")
                        val callBackRequestAdapter = object : Callback<JSONObject> {
                            // Only four exception types produce a toast. No failure of any kind
                            // calls back to the page, so the page must not wait on this callback
                            // for errors.
                            override fun onFailure(call: Call<JSONObject>, t: Throwable) {
                                dismissLoading()
                                if (t is JsonSyntaxException) {
                                    ToastUtil.show(this@BaseWebViewActivity, "数据解析错误")
                                } else if (t is java.net.ConnectException) {
                                    ToastUtil.show(this@BaseWebViewActivity, "连接服务器失败")
                                } else if (t is NetworkErrorException) {
                                    ToastUtil.show(this@BaseWebViewActivity, "网络错误")
                                } else if (t is SocketTimeoutException) {
                                    ToastUtil.show(this@BaseWebViewActivity, "连接超时")
                                }
                            }

                            // The response body is wrapped under "data" with resultCode 100. A
                            // null body only shows a toast and never answers the page.
                            override fun onResponse(call: Call<JSONObject>, response: Response<JSONObject>) {
                                dismissLoading()
                                val data: JSONObject? = response.body()
                                if (data != null) {
                                    val resultObject = JSONObject()
                                    resultObject.put("resultCode", 100)
                                    resultObject.put("message", "成功")
                                    resultObject.put("data", data)
                                    webCallback(resultObject, callBack)
                                } else {
                                    ToastUtil.show(this@BaseWebViewActivity, getString(R.string.http_get_data_error))
                                }
                            }
                        }
                        showLoading()
                        val requestBody = RequestBody.create(MediaType.parse("application/json"), translateParams)
                        // Any method string containing "POST" sends body as the request body.
                        // Otherwise body is parsed into a JSON object and passed to the GET call,
                        // and an empty object is used when parsing gives null.
                        if (method.contains("POST")) {
                            headers["Content-Type"] = "application/x-www-form-urlencoded"
                            CommonApi.getHttpInstance().makePostCall(url, headers, requestBody).enqueue(callBackRequestAdapter)
                        } else {
                            CommonApi.getHttpInstance().makeGetCall(url, headers, JSON.parseObject(translateParams) ?: JSONObject()).enqueue(callBackRequestAdapter)
                        }
                    }
                    else -> {
                        onJsMethod(jumpControl, params, callBack)
                    }
                }
            }
        }
    }

    /**
     * params may be null when the page omits it; implementations that touch views must switch to
     * the UI thread themselves.
     */
    abstract fun onJsMethod(jumpControl: String, params: JSONObject?, callBack: String?)

    /**
     * The order matters. The layout must exist before findViewById calls, url must be set before
     * handleUrl, and initWeb must run last because it loads url.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web_view)
        XStatusBarHelper.tintStatusBar(this, getColorFromId(R.color.white), 0F)
        XStatusBarHelper.setStatusBarDarkMode(this)
        window.setFormat(PixelFormat.TRANSLUCENT)
        val intent = intent
        url = intent.getStringExtra("url")
        findViewById<MerchantTitleBar>(R.id.titleBar_webView).setTitleText(intent.getStringExtra("title"))
        bindListener()
        handleUrl(intent.extras)
        initWeb()
        // fullFlag "1" hides the title bar so the page fills the screen.
        if ("1" == intent.getStringExtra("fullFlag")) findViewById<MerchantTitleBar>(R.id.titleBar_webView).visibility = View.GONE
        //监听返回按钮
        val titleBar = findViewById<MerchantTitleBar>(R.id.titleBar_webView)
        // The title bar's back button shares the hardware back path, so both honour backCallback
        // and paycallBack.
        titleBar.btn_titleBar_back.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                handleBack()
            }

        })
        //注册接受登录完成广播
        val filter = IntentFilter()
        // Listens for the "login" action that re-login answers with. It is unregistered in finish
        // and again in onDestroy.
        filter.addAction("login")
        registerReceiver(receiver, filter)
    }

    /**
     * Tapping the error view reloads the url field, which is the page originally opened or
     * restored, not necessarily the link that failed.
     */
    private fun bindListener() {
        findViewById<View>(R.id.errorView_web).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                findViewById<View>(R.id.errorView_web).visibility = View.GONE
                findViewById<WebView>(R.id.webView_web).loadUrl(url)
            }
        })
    }

    //处理返回事件
    private fun handleBack() {
        if (!TextUtils.isEmpty(backCallback)) {
            runOnUiThread {
                findViewById<MerchantTitleBar>(R.id.titleBar_webView).setRightBtnText("", null)
            }
            val resultObject = JSONObject()
            resultObject.put("resultCode", 100)
            resultObject.put("message", "")
            webCallback(resultObject, backCallback)
        } else {
            if (!TextUtils.isEmpty(paycallBack)) {
                val result = JSONObject()
                result.put("resultCode", 0)
                result.put("message", "")
                webCallback(result, paycallBack)
            } else {
                finish()
            }
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun initWeb() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(false)
        }
        val settings = findViewById<WebView>(R.id.webView_web).settings
        // The condition is always false, so the user agent becomes "sellerShop_ilintao" followed
        // directly by the default user agent, with no separator.
        settings.userAgentString = "sellerShop_" + (if ("1" == "0") "yunshang" else "ilintao") + settings.userAgentString

        settings.allowFileAccessFromFileURLs = true//设置在file:URL运行的JavaScript可以访问来自其他file：URL的内容。
        settings.allowUniversalAccessFromFileURLs = true//设置在File URL污染其他文件URL的能力
        settings.allowContentAccess = true//启用或禁用webview内的内容URL访问。
        settings.allowFileAccess = true//启用或禁用webview内的文件访问。
        settings.domStorageEnabled = true//是否开启DOM存储接口
        settings.loadWithOverviewMode = true//是否使用预览模式加载界面。
        settings.javaScriptCanOpenWindowsAutomatically = true//支持通过JS打开新窗口
        settings.javaScriptEnabled = true//启用或禁用JavaScript执行。默认的是false。
        settings.setAppCacheEnabled(true)//启用或禁用应用缓存。默认禁用。
        settings.blockNetworkImage = false//是否阻止网络图像
        // LOAD_NO_CACHE makes every load go to the network and ignores cached copies.
        settings.cacheMode = WebSettings.LOAD_NO_CACHE//重写缓存的使用方式
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //5.0以上允许加载http和https混合的页面(5.0以下默认允许，5.0+默认禁止)
            settings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
            settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        }
        // The bridge object appears to page scripts as window.app, so a page calls
        // app.appMethod(jsonString).
        findViewById<WebView>(R.id.webView_web).addJavascriptInterface(jsInterface, "app")
        findViewById<WebView>(R.id.webView_web).isDrawingCacheEnabled = true
        val map = Bundle()
        map.putBoolean("standardFullScreen", false)
        map.putBoolean("supportLiteWnd", false)
        map.putInt("DefaultVideoScreen", 1)
        findViewById<WebView>(R.id.webView_web).webViewClient = object : WebViewClient() {
            // Returning true for every URL means WebView never navigates on its own. URLs that do
            // not start with "http" (for example tel: or custom schemes) are dropped without any
            // action.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                if (url.startsWith("http")) {
                    // Only the opened page's host loads here, with the "app" bridge; a link to another site opens in the browser.
                    if (Uri.parse(url).host == Uri.parse(this@BaseWebViewActivity.url).host) {
                        view.loadUrl(url)
                    } else {
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                    }
                }
                // Each link navigation drops the previous page's back handler, so a back press on
                // the new page does not call a function that page never registered.
                backCallback = ""
                return true
            }

            // cancel() stops the load on any certificate error, so such a page is never shown.
            override fun onReceivedSslError(webView: WebView, sslErrorHandler: SslErrorHandler, sslError: SslError) {
                sslErrorHandler.cancel()
            }

            // This is the pre-Marshmallow error path. On M and above it does nothing, and the
            // request-based override below shows the error view instead.
            override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    return
                } else {
                    findViewById<View>(R.id.errorView_web).visibility = View.VISIBLE
                }
            }

            // HTTP status errors such as 404 are ignored, and the server's error page is displayed
            // as is.
            override fun onReceivedHttpError(webView: WebView, webResourceRequest: WebResourceRequest, webResourceResponse: WebResourceResponse) {
            }

            @TargetApi(Build.VERSION_CODES.M)
            override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
                val url = request.url.toString()
                if (url.startsWith("http")) {
                    Log.d("load123", "==onReceivedError: ${request.url.toString()}")
                    findViewById<View>(R.id.errorView_web).visibility = View.VISIBLE
                }
            }
        }

        findViewById<WebView>(R.id.webView_web).webChromeClient = object : WebChromeClient() {
            // The bar tracks load progress and is hidden once progress reaches 100.
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                val progressBar = findViewById<ProgressBar>(R.id.progress_webView)
                progressBar.progress = newProgress
                if (newProgress >= 100) {
                    progressBar.visibility = View.GONE
                } else {
                    progressBar.visibility = View.VISIBLE
                }
            }
        }
        findViewById<WebView>(R.id.webView_web).loadUrl(url)
    }

    /**
     * Maps imgCode to the path of a compressed local file. Codes are "image" plus the map size at
     * insertion ("image0", "image1", …), and this class never removes entries, so codes keep
     * rising across picks and stay valid for later "1114" uploads.
     */
    val chooseImageMap: MutableMap<String, String> = HashMap()

    /**
     * With callBack "onBack" and {"resultCode":100,"message":""}, the page runs
     * onBack('{"resultCode":100,"message":""}'). A message such as It's is sent as It\'s, so the
     * quote does not end the string literal.
     */
    fun webCallback(resultObject: JSONObject, callBack: String?) {
        runOnUiThread {
            // escaped so the JSON stays inside the single-quoted JS string literal
            val jsonString = resultObject.toString().replace("\\", "\\\\").replace("'", "\\'")
            findViewById<WebView>(R.id.webView_web).loadUrl("javascript:$callBack('$jsonString')")
        }
    }

    /**
     * Only results equal to ACTIVITY_RESULT_SUC reach the request-code branches. The other branch
     * handles RESULT_OK for request 1001, and every other combination is ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == ACTIVITY_RESULT_SUC) {
            when (requestCode) {
                PickImageUtil.REQUEST_CODE_PICK -> {//选择图片成功
                    if (data == null) return
                    // A null or empty selection is dropped silently, and the page's
                    // chooseImageCallback is never answered.
                    val images = data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS) as ArrayList<ImageItem>?
                    images?.let {
                        if (images.size > 0) {
                            val imageList = arrayListOf<String>()
                            for (item in images) {
                                imageList.add(item.path)
                            }
                            // With cropping on, the paths go to CropImageActivity under request
                            // code 110, and the cropped paths come back in the 110 branch below.
                            if (needToCutImage) {
                                val intent = Intent(this@BaseWebViewActivity, CropImageActivity::class.java)
                                intent.putStringArrayListExtra("pathList", imageList)
                                intent.putExtra("viewportRatio", viewportRatio)
                                startActivityForResult(intent, 110)
                            } else {
                                handleChooseImageData(imageList)
                            }
                        }
                    }
                }
                PayMent -> {//支付回调
                    if (data == null) return
                    val code = data.getStringExtra("code")
                    // Only the exact code "100" counts as success. Any other value, including a
                    // missing code, reports resultCode 0 with data "fail".
                    if ("100" == code) {
                        val result = JSONObject()
                        result.put("resultCode", 100)
                        result.put("message", "支付成功")
                        result.put("data", "success")
                        webCallback(result, paycallBack)
                    } else {
                        val result = JSONObject()
                        result.put("resultCode", 0)
                        result.put("message", "支付失败")
                        result.put("data", "fail")
                        webCallback(result, paycallBack)
                    }
                }
                110 -> {//剪切图片结果
                    if (data == null) return
                    val imageList = data.getStringArrayListExtra("cropImagePathList")
                    handleChooseImageData(imageList)
                }
                SCAN_CODE -> {//扫描结果
                    if (data == null) return
                    // A missing scanResult is still sent, with info set to null.
                    val scanResult = data.getStringExtra("scanResult")
                    val result = JSONObject()
                    result.put("resultCode", 100)
                    result.put("message", "扫描成功")
                    val infoObject = JSONObject()
                    infoObject.put("info", scanResult)
                    result.put("data", infoObject)
                    webCallback(result, scanCodeCallback)
                }
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == 1001) {
            if (data == null) return
            // Unlike the branch above, the cast here is non-null, and empty paths are skipped
            // before cropping or encoding.
            val images = data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS) as ArrayList<ImageItem>
            val imageList = arrayListOf<String>()
            if (!Util.isListEmpty(images)) {
                for (item in images) {
                    if (!TextUtils.isEmpty(item.path)) imageList.add(item.path)
                }
            }
            if (needToCutImage) {
                val intent = Intent(this@BaseWebViewActivity, CropImageActivity::class.java)
                intent.putStringArrayListExtra("pathList", imageList)
                intent.putExtra("viewportRatio", viewportRatio)
                startActivityForResult(intent, 110)
            } else {
                handleChooseImageData(imageList)
            }
        }
    }

    /**
     * Compresses each picked file on a worker thread, gives it an imgCode, Base64-encodes it, and
     * finally calls chooseImageCallback on the main thread.
     */
    private fun handleChooseImageData(pathList: List<String>) {
        handler.sendEmptyMessage(showLoading)
        val resultData = JSONArray()
        Thread(object : Runnable {
            override fun run() {
                val base64List = arrayListOf<String>()
                // imgIndex is 1-based and counts only the images processed so far in this call,
                // while imgCode depends on the total map size. With two earlier entries, the first
                // new image is image2 with imgIndex 1.
                var i = 1
                for (item in pathList) {
                    val imgFile = File(item)
                    try {
                        val newFile = Compressor(this@BaseWebViewActivity).compressToFile(imgFile)
                        // The size is read before put, so each new entry gets the next unused
                        // number as long as entries are only added.
                        val imgCode = "image${chooseImageMap.size}"
                        chooseImageMap.put(imgCode, newFile.absolutePath)

                        val imageFlag = JSONObject()
                        imageFlag.put("imgCode", imgCode)
                        imageFlag.put("imgIndex", i)
                        // Every image gets the "image/png" data-URI prefix whatever its real
                        // format, because the prefix is fixed text.
                        base64List.add("data:image/png;base64," + Util.fileToBase64(newFile))
                        resultData.add(imageFlag)
                        i += 1
                    } catch (ioe: IOException) {
                        handler.post {
                            handler.sendEmptyMessage(dismissLoading)
                            ToastUtil.show(this@BaseWebViewActivity, "处理图片失败，请重试")
                        }
                        return
                    }
                }
                // handler.post runs this block on the main thread, which loadUrl needs.
                handler.post(object : Runnable {
                    override fun run() {
                        handler.sendEmptyMessage(dismissLoading)

                        val result = JSONObject()
                        result.put("resultCode", 100)
                        result.put("message", "")
                        result.put("data", resultData)

                        // The call takes the result JSON as its first argument, followed by one
                        // data-URI string per image. For two images that is
                        // cb('{…}','data:image/png;base64,…','data:image/png;base64,…').
                        var callbackMethod = "javascript:$chooseImageCallback('${result.toJSONString()}'"
                        for (item in base64List) {
                            callbackMethod += ",'$item'"
                        }
                        callbackMethod += ")"

                        findViewById<WebView>(R.id.webView_web).loadUrl(callbackMethod)
                    }
                })
            }
        }).start()
    }

    /**
     * It answers only when the broadcast carries reLogin=true and a re-login callback is pending.
     * reLoginCallback is not cleared, so later matching broadcasts answer the same function again.
     */
    val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.getBooleanExtra("reLogin", false) && !TextUtils.isEmpty(reLoginCallback)) {
                val result = JSONObject()
                result.put("resultCode", 100)
                result.put("message", "重新登录成功")

                val resultData = JSONObject()
                resultData.put("sessionId", CommonData.sessionId)
                result.put("data", resultData)

                webCallback(result, reLoginCallback)

                handler.sendEmptyMessage(dismissLoading)
            }
        }
    }

    /**
     * Unregisters the receiver and clears the WebView cache and form data before closing. Any
     * exception, such as unregistering twice when finish is called again, is swallowed so
     * super.finish always runs.
     */
    override fun finish() {
        try {
            unregisterReceiver(receiver)
            findViewById<WebView>(R.id.webView_web).clearCache(true) //清除网页访问留下的缓存
            findViewById<WebView>(R.id.webView_web).clearFormData()  //清除表单自动填充数据
        } catch (e: Exception) {
        }
        super.finish()
    }

    /**
     * finish normally unregisters the receiver already; the IllegalArgumentException from the
     * second unregister is expected and ignored.
     */
    override fun onDestroy() {
        try {
            unregisterReceiver(receiver)
        } catch (e: IllegalArgumentException) {
        }
        super.onDestroy()
    }

    /**
     * Hardware back is always consumed and routed to handleBack. WebView history is never used, so
     * back never returns to a previous page inside the WebView.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        when (keyCode) {
            KeyEvent.KEYCODE_BACK -> {
                handleBack()
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * This runs after onCreate, so the page from the intent is already loading. The restored url
     * only affects later error-view reloads and the host check on links. Restoring the callback
     * names lets payment or crop results that arrive after recreation still reach the page.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        Log.d(TAG, "==onRestoreInstanceState: $savedInstanceState")
        url = savedInstanceState.getString("url")
        paycallBack = savedInstanceState.getString("paycallBack")
        reLoginCallback = savedInstanceState.getString("reLoginCallback")
        chooseImageCallback = savedInstanceState.getString("chooseImageCallback")

        backCallback = savedInstanceState.getString("backCallback")
        needToCutImage = savedInstanceState.getBoolean("needToCutImage")
        viewportRatio = savedInstanceState.getFloat("viewportRatio")
        ImagePicker.getInstance().restoreInstanceState(savedInstanceState)
    }

    /**
     * Saves the WebView's current URL rather than the one first opened, so after restore the
     * link-routing host is the host of the last page shown. ImagePicker state is saved too, so a
     * pick in progress can resume.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        Log.d(TAG, "==onRestoreInstanceState: ")
        outState.putString("url", findViewById<WebView>(R.id.webView_web).url)
        outState.putString("paycallBack", paycallBack)
        outState.putString("reLoginCallback", reLoginCallback)
        outState.putString("chooseImageCallback", chooseImageCallback)

        outState.putBoolean("needToCutImage", needToCutImage)
        outState.putString("backCallback", backCallback)
        outState.putFloat("viewportRatio", viewportRatio)
        ImagePicker.getInstance().saveInstanceState(outState)
    }
}
