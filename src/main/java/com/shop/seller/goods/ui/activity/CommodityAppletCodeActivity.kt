/*
 * Shows a goods share card and lets the seller send a snapshot of it to WeChat as an image.
 * onCreate reads the goods image, price range, text and ids from the launching Intent before
 * calling init and loadData, so both methods see those values. loadData fills the shop logo, QR
 * code and titles from a share request and keeps the logo URL in logo. Tapping the code button
 * renders the card layout into a rounded bitmap stored in bit and shows the share panel. toShare
 * sends that bitmap with the logo as its thumbnail, so the button must be tapped before sharing
 * for bit to hold a snapshot.
 */
package com.shop.seller.goods.ui.activity

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.shop.seller.common.http.HttpCallBack
import com.shop.seller.common.http.HttpFailedData
import com.shop.seller.common.utils.SpannableUtil
import com.shop.seller.common.utils.ToastUtil
import com.shop.seller.common.utils.Util
import com.shop.seller.common.wrapper.BaseActivity
import com.shop.seller.goods.R
import com.shop.seller.goods.http.ManageGoodsApi
import com.shop.seller.goods.http.bean.CommodityAppletCodeBean
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.openapi.WXAPIFactory

class CommodityAppletCodeActivity : BaseActivity() {
    private var imgUrl: String = ""
    private var specCostMax: String = ""
    private var specCostMin: String = ""
    private var content: String = ""
    private var distributionGoodsId: String = ""
    private var goodsId: String = ""
    private var goodsStatus: String = ""
    private var goodsSellType: String = ""
    /**
     * Latest snapshot of the card; each tap of the code button recycles the previous one and
     * replaces it.
     */
    private var bit: Bitmap? = null
    /**
     * Shop logo URL from the share request; toShare loads it as the message thumbnail.
     */
    private var logo: String? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_commodity_applet_code)
        imgUrl = intent.getStringExtra("imgUrl")
        specCostMax = intent.getStringExtra("specCostMax")
        specCostMin = intent.getStringExtra("specCostMin")
        content = intent.getStringExtra("content")
        distributionGoodsId = intent.getStringExtra("distributionGoodsId")
        goodsId = intent.getStringExtra("goodsId")
        goodsStatus = intent.getStringExtra("goodsStatus")
        goodsSellType = intent.getStringExtra("goodsSellType")

        init()
        loadData()
    }

    fun init() {
        // post runs after layout, so measuredWidth is known; setting the height to it makes the
        // image square, e.g. a 1080 px wide view becomes 1080 px tall.
        findViewById<ImageView>(R.id.iv_image_first).post {
            val para: RelativeLayout.LayoutParams = findViewById<ImageView>(R.id.iv_image_first).layoutParams as RelativeLayout.LayoutParams
            para.height = findViewById<ImageView>(R.id.iv_image_first).measuredWidth
            findViewById<ImageView>(R.id.iv_image_first).layoutParams = para
        }
        Glide.with(this).load(imgUrl).into(findViewById<ImageView>(R.id.iv_image_first))
        findViewById<TextView>(R.id.tv_price_min).text = SpannableUtil.changeFloatTextSize(String.format("%s", specCostMin), Util.spToPx(12, this).toInt())
        // The two views read as one range, e.g. "9.90" followed by "~19.90".
        findViewById<TextView>(R.id.tv_price_max).text = SpannableUtil.changeFloatTextSize(String.format("%s", "~$specCostMax"), Util.spToPx(12, this).toInt())
        findViewById<TextView>(R.id.tv_content).text = content

        //生成分享图
        findViewById<TextView>(R.id.btn_shop_qrcode).setOnClickListener {
            // Destroying and rebuilding the cache forces a fresh capture, so the snapshot includes
            // the logo and QR code if they have loaded since the last tap.
            findViewById<RelativeLayout>(R.id.rl_share_first).destroyDrawingCache()
            findViewById<RelativeLayout>(R.id.rl_share_first).isDrawingCacheEnabled = true
            findViewById<RelativeLayout>(R.id.rl_share_first).buildDrawingCache()
            // The new bitmap is a separate copy made by getRoundedCornerBitmap, so only the
            // earlier snapshot is recycled here, not the drawing cache.
            if (bit != null) {
                bit!!.recycle()
            }
            // The 9 dp corner radius is converted to pixels for the current screen density.
            bit = getRoundedCornerBitmap(findViewById<RelativeLayout>(R.id.rl_share_first).drawingCache, Util.dipToPx(this, 9))
            findViewById<LinearLayout>(R.id.ll_share).visibility = View.VISIBLE
        }
        //隐藏分享面板
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            findViewById<LinearLayout>(R.id.ll_share).visibility = View.GONE
        }
        //分享
        findViewById<LinearLayout>(R.id.tv_weixin).setOnClickListener {
            toShare(false)
        }
        findViewById<LinearLayout>(R.id.tv_wechat_circle).setOnClickListener {
            toShare(true)
        }
    }

    fun loadData() {
        ManageGoodsApi.instance().toShareGoods(distributionGoodsId, goodsId, goodsStatus, goodsSellType)
                .enqueue(object : HttpCallBack<CommodityAppletCodeBean>(this, false) {
                    override fun onSuccess(data: CommodityAppletCodeBean, code: String, message: String) {
                        Glide.with(this@CommodityAppletCodeActivity).load(data.shopLogo).apply(RequestOptions.bitmapTransform(CircleCrop())).into(findViewById<ImageView>(R.id.iv_logo))
                        Glide.with(this@CommodityAppletCodeActivity).load(data.goodsCodeImg).into(findViewById<ImageView>(R.id.iv_qr_code))
                        findViewById<TextView>(R.id.tv_shop_name).text = data.shopName
                        findViewById<TextView>(R.id.tv_title).text = data.title
                        findViewById<TextView>(R.id.tv_description).text = data.discription
                        logo = data.shopLogo
                    }

                    override fun onFailure(httpFailedData: HttpFailedData) {
                        // The toast and finish happen only for this error code; on other failures
                        // the screen stays up and shows only the Intent data.
                        if (httpFailedData.errorCode.equals(0)) {
                            ToastUtil.show(this@CommodityAppletCodeActivity, httpFailedData.message)
                            finish()
                        }
                    }
                })
    }

    /**
     * Returns a same-size ARGB_8888 copy of bitmap with corners of radius roundPx made
     * transparent. The canvas is first cleared to transparent, then an opaque rounded rectangle is
     * drawn. SRC_IN then draws the source only where that rectangle has coverage, so pixels
     * outside the rounded corners keep zero alpha. The paint colour matters only for its alpha,
     * and the ARGB_8888 config keeps the alpha channel.
     */
    fun getRoundedCornerBitmap(bitmap: Bitmap, roundPx: Float): Bitmap {
        val output = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(output)
        val paint = Paint()
        val rect = Rect(0, 0, bitmap.width, bitmap.height)
        val rectF = RectF(rect)
        paint.isAntiAlias = true
        canvas.drawARGB(0, 0, 0, 0)
        paint.color = -0xbdbdbe
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint)
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)

        canvas.drawBitmap(bitmap, rect, rect, paint)
        return output
    }

    /**
     * When flag is true the image is posted to the Moments timeline; when it is false it goes to a
     * chat session.
     */
    fun toShare(flag: Boolean) {
        val APP_ID = "YOUR_WECHAT_APP_ID"
        // IWXAPI 是第三方app和微信通信的接口，通过WXAPIFactory工厂来获取IWXAPI的实例
        val wxApi = WXAPIFactory.createWXAPI(this, APP_ID)
        if (!wxApi.isWXAppInstalled) {
            ToastUtil.show(this, "未检测到微信，请安装后重试")
            return
        }

        // The shared image is the card snapshot held in bit.
        val imgObj = WXImageObject(bit)

        val msg = WXMediaMessage()
        msg.mediaObject = imgObj
        // The request is sent only from onResourceReady, after the logo loads as a 200 by 200
        // thumbnail. If the load fails, nothing is sent.
        Glide.with(this).asBitmap().load(logo).into(object : SimpleTarget<Bitmap>(200, 200) {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                msg.setThumbImage(resource)
                val req = SendMessageToWX.Req()
                // Each request gets its own transaction id.
                req.transaction = Util.getUUID()
                req.message = msg
                req.scene = if (flag) SendMessageToWX.Req.WXSceneTimeline else SendMessageToWX.Req.WXSceneSession
                wxApi.sendReq(req) // 发送给微信
            }
        })
    }
}
