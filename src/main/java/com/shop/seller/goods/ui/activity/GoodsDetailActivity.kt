/*
 * Hosts a goods-detail web page and connects it to native screens. handleUrl copies the launch
 * bundle into fields, sets up the favourite and contact buttons, and fills the *name* placeholders
 * in the page url with those values. onCreate picks one GoodsDetailPlugin by supFlag. onJsMethod
 * routes numeric method codes from the page either to that plugin or to native screens, and most
 * of those screens are opened through getCommonIntent so that supFlag and goodsChainId go along.
 * The recommend-flag flow spans two calls: code 2105 stores the JS callback and starts a screen,
 * and onActivityResult later answers that callback with the edited flags.
 */
package com.shop.seller.goods.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.webkit.WebView
import android.widget.ImageButton
import android.widget.ImageView

import com.alibaba.fastjson.JSONObject
import com.talvovo.flchatofandroid.ui.activity.ChatActivity
import com.shop.seller.common.http.HttpCallBack
import com.shop.seller.common.http.HttpFailedData
import com.shop.seller.common.utils.ToastUtil
import com.shop.seller.common.wrapper.BaseWebViewActivity
import com.shop.seller.goods.R
import com.shop.seller.goods.http.ManageGoodsApi
import com.shop.seller.goods.ui.goodsdetail.GoodsDetailPlugin
import com.shop.seller.goods.ui.goodsdetail.JoinStoreGoodsDetailPluginImp
import com.shop.seller.goods.ui.goodsdetail.MainStoreGoodsDetailPluginImp
import com.shop.seller.goods.ui.goodsdetail.NormalGoodsDetailPluginImp

class GoodsDetailActivity : BaseWebViewActivity() {
    /**
     * Assigned once in onCreate; any JS code routed to it before then would throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var goodsDetailPlugin: GoodsDetailPlugin
    /**
     * The launch values below default to empty strings and are written only in handleUrl; other
     * classes can read them but not change them.
     */
    var id = ""
        private set
    var operationFlag = ""
        private set
    var goodsId = ""
        private set
    var goodsSellType = ""
        private set
    var goodsStatus = ""
        private set
    var sellerId = ""
        private set
    var updateDateCondition = ""
        private set
    var goodsPresetId=""
        private set
    /**
     * Supplier contact details filled by JS code 1123 and kept, so the contact button's listener
     * can open the same chat later; both id and name must be non-empty to open it.
     */
    private var ioId = ""
    private var ioName = ""
    private var ioLogo = ""
    /**
     * "0" and "1" select the main-store and join-store plugins, and any other value selects the
     * normal one; getCommonIntent also forwards it.
     */
    private var supFlag = ""
    var goodsChainId=""
        private set
    /**
     * JS callback name saved by code 2105 and used when request 2105 returns; a later 2105 call
     * overwrites it.
     */
    private var modifyRecommendCallback: String? = ""



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The choice uses supFlag as it stands after super.onCreate returns; its empty default
        // selects the normal plugin.
        goodsDetailPlugin =
            when {
                MAIN_SUP_FLAG == supFlag -> MainStoreGoodsDetailPluginImp(this)
                JOIN_SUP_FLAG == supFlag -> JoinStoreGoodsDetailPluginImp(this)
                else -> NormalGoodsDetailPluginImp(this)
            }
    }

    override fun handleUrl(bundle: Bundle?) {
        // A null bundle leaves every field at its empty default and skips all button and url
        // setup.
        if (bundle == null) {
            return
        }

        // Missing keys read as empty strings, so later checks test isEmpty rather than null.
        goodsId = bundle.getString("goodsId", "")
        id = bundle.getString("id", "")
        operationFlag = bundle.getString("operationFlag", "")
        goodsSellType=bundle.getString("goodsSellType", "")
        goodsStatus=bundle.getString("goodsStatus", "")
        sellerId = bundle.getString("sellerId", "")
        updateDateCondition = bundle.getString("updateDateCondition", "")
        goodsPresetId=bundle.getString("goodsPresetId", "")
        supFlag=bundle.getString("supFlag", "")
        goodsChainId=bundle.getString("goodsChainId", "")

        var showCollection = bundle.getBoolean("showCollection", false)
        var isCollection = bundle.getBoolean("isCollection", false)



        // The favourite button appears only when the caller asks for it. Its selected flag mirrors
        // the current state, and a click requests the opposite: for example, selected true sends
        // isCollect false.
        if (showCollection) {
            findViewById<View>(R.id.titleBar_webView).isSelected=true

            val btn_webView_collection = findViewById<ImageButton>(R.id.btn_webView_collection)
            btn_webView_collection.visibility = View.VISIBLE
            btn_webView_collection.isSelected = isCollection
            btn_webView_collection.setImageResource(
                if (isCollection) R.drawable.icon_collectproduct_sel
                else R.drawable.icon_collectproduct_nor
            )
            btn_webView_collection.setOnClickListener {
                handleCollectGoods(!btn_webView_collection.isSelected, goodsId)
            }
        }

        val imIoWebViewContact = findViewById<ImageView>(R.id.im_io_webView_contact)
        // The contact button starts hidden; its listener reads ioName and ioId at click time, so
        // it sees whatever code 1123 last stored.
        imIoWebViewContact.visibility = View.GONE
        imIoWebViewContact.setOnClickListener {
            if (TextUtils.isEmpty(ioName) || TextUtils.isEmpty(ioId)) {
                ToastUtil.show(applicationContext, "未找到联系人！")
            } else {
                val intent = Intent(this, ChatActivity::class.java)
                intent.putExtra("username", ioName)
                intent.putExtra("userId", ioId)
                intent.putExtra("userImg", ioLogo)
                intent.putExtra("userType", "3401")
                startActivity(intent)
            }
        }

        // Each *name* placeholder is replaced by the matching field, with the asterisks escaped
        // because the pattern is a regex. For example, ?goodsId=*goodsId*&id=*id* with goodsId 88
        // and id 5 becomes ?goodsId=88&id=5. url must be non-null here or the !! throws.
        if (url!!.contains("*goodsId*")) {
            url = url!!.replace("\\*goodsId\\*".toRegex(), goodsId)
        }
        if (url!!.contains("*goodsSellType*")) {
            url = url!!.replace("\\*goodsSellType\\*".toRegex(), goodsSellType)
        }
        if (url!!.contains("*id*")) {
            url = url!!.replace("\\*id\\*".toRegex(), id)
        }
        if (url!!.contains("*operationFlag*")) {
            url = url!!.replace("\\*operationFlag\\*".toRegex(), operationFlag)
        }
        // supFlag and goodsChainId are substituted only when non-empty, so an empty value leaves
        // its placeholder text in the url.
        if(!TextUtils.isEmpty(supFlag)) {
            if (url!!.contains("*supFlag*")) {
                url = url!!.replace("\\*supFlag\\*".toRegex(), supFlag)
            }
        }
        if(!TextUtils.isEmpty(goodsChainId)) {
            if (url!!.contains("*goodsChainId*")) {
                url = url!!.replace("\\*goodsChainId\\*".toRegex(), goodsChainId)
            }
        }

        // entrepotGoodsFlag becomes 1 only while ManageGoodsActivity reports warehouse mode;
        // otherwise that placeholder stays.
        if(ManageGoodsActivity.isInWareHouse()){
            url=url!!.replace("\\*entrepotGoodsFlag\\*".toRegex(), "1")
        }
    }

    override fun onJsMethod(targetMethod: String, paramsObj: JSONObject?, callback: String?) {
        // Method codes are strings sent by the page; unknown codes match no branch and do nothing.
        when (targetMethod) {
            /**
             * 打开与供货商聊天
             */
            "1123" -> {
                // paramsObj must be present or the !! throws. Missing keys become empty strings,
                // and the check below then shows a toast instead of opening chat.
                ioId = paramsObj!!.getString("sellerId") ?: ""
                ioName = paramsObj!!.getString("shopName") ?: ""
                ioLogo = paramsObj!!.getString("shopLogo") ?: ""
                if (TextUtils.isEmpty(ioName) || TextUtils.isEmpty(ioId)) {
                    ToastUtil.show(applicationContext, "未找到联系人！")
                } else {
                    val intent = getCommonIntent(this, ChatActivity::class.java)
                    intent.putExtra("username", ioName)
                    intent.putExtra("userId", ioId)
                    intent.putExtra("userImg", ioLogo)
                    intent.putExtra("userType", "3401")
                    startActivity(intent)
                }
            }

            "2101"->{
                // Closes the page and reports ACTIVITY_RESULT_SUC to the screen that started it.
                setResult(ACTIVITY_RESULT_SUC)
                finish()
            }

            /**
             * 修改推荐标识
             */
            "2105"-> {
                // The callback is saved now because the answer only arrives in onActivityResult
                // under request code 2105.
                modifyRecommendCallback = callback
                var intent = getCommonIntent(this, ModifyRecommendActivity::class.java)

                intent.putExtra("sellerCommendFlag", paramsObj!!.getString("sellerCommendFlag"))
                intent.putExtra("newGoodsCommendFlag", paramsObj!!.getString("newGoodsCommendFlag"))
                // recommendCount is sent as an int; getIntValue yields 0 when the key is missing.
                intent.putExtra("recommendCount", paramsObj.getIntValue("recommendCount"))
                intent.putExtra("id", id)
                intent.putExtra("operationFlag", operationFlag)

                startActivityForResult(intent, Integer.parseInt("2105"))
            }

            /**
             * 上架
             */
            "2000" ->goodsDetailPlugin.putOnStore()

            /**
             * 编辑商品图片
             */
            "2007" -> goodsDetailPlugin.editGoodsImage()

            /**
             * 编辑商品基本信息
             */
            "2008" -> goodsDetailPlugin.editGoodsBaseInfo()

            /**
             * 编辑商品价格
             */
            "2009" -> goodsDetailPlugin.editGoodsPrice()

            /**
             * 编辑商品详情
             */
            "2010"->goodsDetailPlugin.editGoodsDescription()

            /**
             * 编辑商品
             */
            "2012" -> goodsDetailPlugin.editGoodsInfo()

            /**
             * 设置代销价格
             */
            "2001" ->goodsDetailPlugin.editDistributionPrice()

            /**
             * 打开供货商Io
             */
            "2006"->{
                // The supplier page opens only when supplierId is non-empty; otherwise the call is
                // ignored.
                var supplierId=paramsObj!!.getString("supplierId")
                if(!TextUtils.isEmpty(supplierId)) {
                    val intent = getCommonIntent(this, SupplierStoreActivity::class.java)
                    intent.putExtra("id", supplierId)
                    startActivity(intent)
                }
            }

            /**
             * 打开供货商 IM 页面
             */
            "2011"->{
                val intent = getCommonIntent(this, ImSupplierActivity::class.java)
                intent.putExtra("goodsId", goodsId)
                startActivity(intent)
            }

            /**
             * 删除商品
             */
            "2002"->{
                // runOnUiThread makes the delete run on the main thread, whichever thread
                // delivered the JS call.
                runOnUiThread {
                    goodsDetailPlugin.deleteGoods()
                }
            }

            /**
             * 生成商品码
             */
            "2005"->{
                runOnUiThread {
                    // This intent is built directly, so unlike getCommonIntent it carries no
                    // supFlag or goodsChainId; every extra comes from the page's parameters.
                    val data = paramsObj!!
                    var intent = Intent(this, CommodityAppletCodeActivity::class.java)
                    intent.putExtra("imgUrl",data.getString("goodsLogo"))
                    intent.putExtra("specCostMin",data.getString("minPrice"))
                    intent.putExtra("specCostMax",data.getString("maxPrice"))
                    intent.putExtra("content",data.getString("goodsName"))
                    intent.putExtra("distributionGoodsId",data.getString("distributionGoodsId"))
                    intent.putExtra("goodsId",data.getString("goodsId"))
                    intent.putExtra("goodsStatus",data.getString("goodsStatus"))
                    intent.putExtra("goodsSellType",data.getString("goodsSellType"))
                    startActivity(intent)
                }
            }
        }
    }




    /**
     * Adds supFlag and goodsChainId to each intent it builds, so the next screen receives the same
     * store flag and chain id this page got.
     */
    fun getCommonIntent(context:Context?,targetActivity:Class<*>?):Intent{
        var intent = Intent(context, targetActivity)
        intent.putExtra("supFlag",supFlag)
        intent.putExtra("goodsChainId",goodsChainId)
        return intent
    }

    /**
     * isCollect is the requested new state: true calls getdoCollectGoods, false calls
     * getcancleCollectGoods. The button changes only in onSuccess, so a failed request leaves its
     * icon and selected flag as they were.
     */
    fun handleCollectGoods(isCollect: Boolean, goodsId: String?) {

        val call = if (isCollect) {
            ManageGoodsApi.instance().getdoCollectGoods(goodsId)
        } else {
            ManageGoodsApi.instance().getcancleCollectGoods(goodsId)
        }
        call.enqueue(object : HttpCallBack<String>(this) {
            override fun onSuccess(any: String?, resultCode: String, msg: String) {
                var btn_webView_collection =
                    findViewById<ImageButton>(R.id.btn_webView_collection)
                btn_webView_collection.isSelected = isCollect
                btn_webView_collection.setImageResource(
                    if (isCollect) R.drawable.icon_collectproduct_sel
                    else R.drawable.icon_collectproduct_nor
                )
            }

            override fun onFailure(httpFailedData: HttpFailedData) {

            }
        })
    }



    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Any result other than ACTIVITY_RESULT_SUC is ignored for every request code.
        if (resultCode == ACTIVITY_RESULT_SUC) {
            // Request 1 reloads the page in place, while request 2 passes success on to this
            // page's caller and closes it.
            if (requestCode == 1) {
                findViewById<WebView>(R.id.webView_web).reload()

            } else if (requestCode ==2) {

                setResult(ACTIVITY_RESULT_SUC)
                finish()
            }else if (requestCode ==Integer.parseInt("2105")) {
                // For request 2105 the reply has resultCode 100, an empty message and a data map
                // of the three flags, and it is sent to the callback saved in onJsMethod; a null
                // data intent sends nothing.
                if (data != null) {
                    val repObj = JSONObject()
                    repObj.put("resultCode", 100)
                    repObj.put("message", "")
                    var dataMap = JSONObject()
                    dataMap.put("newGoodsCommendFlag", data.getStringExtra("newGoodsCommendFlag"))
                    dataMap.put("sellerCommendFlag", data.getStringExtra("sellerCommendFlag"))
                    dataMap.put("recommendCount", data.getStringExtra("recommendCount"))

                    repObj.put("data", dataMap)

                    webCallback(repObj, modifyRecommendCallback)
                }
            }
        }
    }

    companion object {
        /**
         * The supFlag values that select the main-store and join-store plugins in onCreate.
         */
        val MAIN_SUP_FLAG: String? = "0"
        val JOIN_SUP_FLAG: String? = "1"

    }
}
