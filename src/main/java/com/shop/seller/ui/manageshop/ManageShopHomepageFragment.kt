/*
 * Loads the shop decoration data from the server, hands it to ManageShopModelListAdapter to draw
 * the editable floors, and later reads each holder's data back out to preview or save it. Commands
 * arrive as ManageShopHomepageEvent over EventBus, and only while the fragment is registered
 * between onStart and onStop. Results from other screens come back through onActivityResult, which
 * routes each request code to the holder it belongs to. Picked images are cropped and uploaded
 * with OSSUtil, and ShopUploadCallback reports progress and the final address through the handler.
 * The adapter stays null until loadData succeeds, and most paths here dereference it with !!.
 */
package com.shop.seller.ui.manageshop

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.lzy.imagepicker.bean.ImageItem
import com.shop.seller.common.http.BaseClient
import com.shop.seller.R
import com.shop.seller.common.http.HttpCallBack
import com.shop.seller.common.http.HttpFailedData
import com.shop.seller.common.ui.activity.CropImageActivity
import com.shop.seller.common.ui.pop.TipsDialog
import com.shop.seller.common.utils.OSSUtil
import com.shop.seller.common.utils.PickImageUtil
import com.shop.seller.common.utils.ToastUtil
import com.shop.seller.common.utils.Util
import com.shop.seller.common.wrapper.BaseActivity
import com.shop.seller.http.MerchantClientApi
import com.shop.seller.http.bean.ChooseGoodsBean
import com.shop.seller.http.bean.ShopCouponBean
import com.shop.seller.http.bean.ShopFitUpInfoBean
import com.shop.seller.http.bean.UploadFileBaseBean
import com.shop.seller.ui.adapter.ManageShopModelListAdapter
import com.shop.seller.ui.pop.ChooseLinkDialog
import com.shop.seller.common.wrapper.BaseFragment
import kotlinx.android.synthetic.main.fragment_manage_shop_homepage.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ManageShopHomepageFragment : BaseFragment() {

    /**
     * Stays null until the first successful loadData, and each later successful load replaces it
     * with a new adapter built from the fresh data.
     */
    var manageShopModelListAdapter: ManageShopModelListAdapter? = null

    /**
     * The value is a running sum of every dy since the listener was added. Nothing here resets it,
     * so it is only meaningful as the distance from the first layout.
     */
    var scrollY = 0//记录RecyclerView的竖直方向的滚动偏移量

    /**
     * A Handler built with no Looper argument binds to the thread that creates the fragment.
     * Upload callbacks send Messages here so that bean fields and holder views are changed on that
     * thread. msg.what is the flag passed to ShopUploadCallback.
     */
    @SuppressLint("HandlerLeak")
    val handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            // Progress messages carry only "progress", so getString("url") returns null for them
            // and the image is left as it is. Only the success message sets the final
            // address.
            val data = msg.data
            val url = data.getString("url")
            // The flag selects the target: 1 is the banner in topViewHolder, 2 is firstAdHolder
            // and 3 is secondAdHolder. Each branch refreshes the progress display for both
            // progress and success messages.
            when (msg.what) {
                1 -> {
                    val carouselImageListBean = msg.obj as ShopFitUpInfoBean.CarouselImageListBean
                    if (url != null) { carouselImageListBean.image = url; carouselImageListBean.newAddImage = true }
                    manageShopModelListAdapter!!.topViewHolder.updateBannerUploadProgress()
                }
                2 -> {
                    val adBean = msg.obj as ShopFitUpInfoBean.ADBean
                    if (url != null) { adBean.image = url; adBean.newAddImage = true }
                    manageShopModelListAdapter!!.firstAdHolder.refreshProgress()
                }
                3 -> {
                    val adBean = msg.obj as ShopFitUpInfoBean.ADBean
                    if (url != null) { adBean.image = url; adBean.newAddImage = true }
                    manageShopModelListAdapter!!.secondAdHolder.refreshProgress()
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_manage_shop_homepage, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        list_manageShop_model.setHasFixedSize(true)
        // With nested scrolling turned off, the list does not hand scroll deltas to a scrolling
        // parent.
        list_manageShop_model.isNestedScrollingEnabled = false
        initRecyclerView()
        // The layout manager and scroll listener are set up before the adapter exists, because the
        // adapter is only attached when the request returns.
        loadData()
    }

    fun initRecyclerView() {
        val mLayoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        list_manageShop_model.layoutManager = mLayoutManager
        list_manageShop_model.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                // The event only changes state past two thresholds. For example, at density 3 the
                // first threshold is 900px: once scrollY passes it while item 0 is still first
                // visible, type 2 true is posted, and type 2 false is posted only after scrollY
                // drops below 10px. Between the two thresholds nothing is posted, so the last
                // state holds. A post is sent on every scroll step that meets a condition, not
                // once per change.
                scrollY += dy
                // 获取第一个可见view的位置
                val firstVisibleItemPosition = mLayoutManager.findFirstVisibleItemPosition()
                if (firstVisibleItemPosition == 0) {//poistion是0
                    if (scrollY > Util.dipToPx(context, 300)) {
                        EventBus.getDefault().post(ManageShopActivity.ShopActivityEvent(2, true))
                    } else if (scrollY < 10) {
                        EventBus.getDefault().post(ManageShopActivity.ShopActivityEvent(2, false))
                    }
                }
            }
        })
    }

    fun loadData() {
        // On success the shop name goes to the activity as type 1 and the address as type 3, then
        // a new adapter is built from the whole bean. onFailure does nothing, so after a failure
        // the adapter keeps its previous value, or null.
        val call = MerchantClientApi.getHttpInstance().getShopDecorateInfo()
        call.enqueue(object : HttpCallBack<ShopFitUpInfoBean>(context) {
            override fun onSuccess(data: ShopFitUpInfoBean, code: String, message: String) {
                //设置店铺信息
                EventBus.getDefault().post(ManageShopActivity.ShopActivityEvent(1, data.shopName))
                EventBus.getDefault().post(ManageShopActivity.ShopActivityEvent(3, data.shopAddress))
                manageShopModelListAdapter = ManageShopModelListAdapter(activity, data)
                // The safe call skips the assignment when the synthetic view lookup returns null,
                // for example when the reply arrives after the view is gone.
                list_manageShop_model?.adapter = manageShopModelListAdapter
            }

            override fun onFailure(httpFailedData: HttpFailedData) {
            }
        })
    }

    /**
     * Calls the same getters as toSubmit in the same order, but with 0 where toSubmit passes 1,
     * and throws their results away. What matters is that any of them may throw a
     * RuntimeException, which stops the preview. If none throws, the adapter's bean goes to the
     * preview screen under request code 1001, whose successful return finishes the activity.
     */
    fun toPreview() {
        try {
            manageShopModelListAdapter!!.topViewHolder.getBannerJsonData(0)//获取轮播图
            manageShopModelListAdapter!!.classificationModelHolder.getClassificationJsonData()//获取分类名称
            manageShopModelListAdapter!!.topViewHolder.getCouponData()//获取优惠券数据
            manageShopModelListAdapter!!.hotGoodsHolder.getHotGoodsJson()//获取热销商品数据
            manageShopModelListAdapter!!.recommendNewHolder.getRecommendGoodsJson()//获取新品推荐商品数据
            manageShopModelListAdapter!!.getModelSort()//获取楼层顺序
            manageShopModelListAdapter!!.firstAdHolder.getAdResultJson(0)
            manageShopModelListAdapter!!.secondAdHolder.getAdResultJson(0)

            val intentPre = Intent(activity, ManageShopPreviewActivity::class.java)
            intentPre.putExtra("data", manageShopModelListAdapter!!.getShopFitUpInfoBean())
            startActivityForResult(intentPre, 1001)
        } catch (e: RuntimeException) {
            // A message containing "NoTips" ends silently. Any other message, including null, is
            // shown in a TipsDialog with a button to return and edit.
            if (e.message?.contains("NoTips") == true) {
                return
            }
            val tipsDialog = TipsDialog(activity, e.message, "返回修改")
            tipsDialog.show()
        }
    }

    /**
     * Each getter either returns its part of the payload or throws. The first one that throws
     * skips the rest and skips submit, so nothing is sent to the server. The catch block below
     * applies the same "NoTips" rule as toPreview.
     */
    fun toSubmit() {
        try {
            //获取轮播图
            val bannerJsonData = manageShopModelListAdapter!!.topViewHolder.getBannerJsonData(1)
            //获取分类名称
            val classificationName = manageShopModelListAdapter!!.classificationModelHolder.getClassificationJsonData()
            //获取优惠券数据
            val couponData = manageShopModelListAdapter!!.topViewHolder.getCouponData()
            //获取热销商品数据
            val hotGoodsJson = manageShopModelListAdapter!!.hotGoodsHolder.getHotGoodsJson()
            //获取新品推荐商品数据
            val recommendGoodsJson = manageShopModelListAdapter!!.recommendNewHolder.getRecommendGoodsJson()
            val modelSort = manageShopModelListAdapter!!.getModelSort()
            val firstAdJson = manageShopModelListAdapter!!.firstAdHolder.getAdResultJson(1)
            val secondAdJson = manageShopModelListAdapter!!.secondAdHolder.getAdResultJson(1)
            val billFlag = manageShopModelListAdapter!!.shopFitUpInfoBean.billFlag
            val storeLogoUrl = manageShopModelListAdapter!!.topViewHolder.getLogoUrl()

            /** 上传店铺信息  */
            submit(billFlag, storeLogoUrl, bannerJsonData, couponData, classificationName,
                    firstAdJson, hotGoodsJson, secondAdJson, recommendGoodsJson, modelSort)
        } catch (e: RuntimeException) {
            if (e.message?.contains("NoTips") == true) {
                return
            }
            val tipsDialog = TipsDialog(activity, e.message, "返回修改")
            tipsDialog.show()
        }
    }

    //事件传递
    class ManageShopHomepageEvent @JvmOverloads constructor(val type: Int /*1：启动新页面；2：选择图片；3：重置校验后预览；4：预览；5：重置校验后保存；6：保存*/, val data: Any? = null, //启动新页面用到
                                  val requestCode: Int = 0)

    /**
     * Runs on the main thread. Types 3 and 5 first reset the skip-check flag in topViewHolder and
     * then do the same as types 4 and 6.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: ManageShopHomepageEvent) {
        when (event.type) {
            // For type 1 the event's data is cast to Intent, and requestCode defaults to 0 when
            // the sender gave none. The result comes back through onActivityResult.
            1 -> startActivityForResult(event.data as Intent?, event.requestCode)
            2 -> {
                // Opens the image chooser for a single image, using list_manageShop_model as the
                // anchor view.
                PickImageUtil.showImageChoosePop(this@ManageShopHomepageFragment, false, 1, list_manageShop_model)
            }
            3 -> {
                //重置请求错误过滤标识
                manageShopModelListAdapter?.topViewHolder?.resetSkipCheck()
                toPreview()
            }
            4 -> toPreview()
            5 -> {
                //重置请求错误过滤标识
                manageShopModelListAdapter?.topViewHolder?.resetSkipCheck()
                toSubmit()
            }
            6 -> toSubmit()
        }
    }

    //保存店铺信息
    fun submit(billFlag: Int, storeLogoUrl: String, bannerJsonData: String, couponData: String, classificationName: String, firstAdJson: String, hotGoodsJson: String, secondAdJson: String, recommendGoodsJson: String, modelSort: String) {
        // Sends every part of the decoration in one request. On success it shows the server's
        // message and posts ShopActivityEvent 100. The null check on activity drops the reply when
        // the fragment is no longer attached.
        val call = MerchantClientApi.getHttpInstance().saveShopDecorate(billFlag, storeLogoUrl, bannerJsonData, couponData, classificationName, firstAdJson, hotGoodsJson, secondAdJson, recommendGoodsJson, modelSort)
        call.enqueue(object : HttpCallBack<Any>(activity) {
            override fun onSuccess(data: Any?, code: String, message: String) {
                if (activity == null) {
                    return
                }
                ToastUtil.show(activity, message)
                //保存数据成功后，发送事件
                EventBus.getDefault().post(ManageShopActivity.ShopActivityEvent(100, null))
            }

            override fun onFailure(httpFailedData: HttpFailedData) {
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every branch below needs ACTIVITY_RESULT_SUC, so cancelled returns and any other result
        // code are ignored, the 1001 preview return included.
        if (resultCode != BaseActivity.ACTIVITY_RESULT_SUC) {
            return
        }
        when (requestCode) {
            100 -> {
                //从图库返回得到图片路径
                if (data != null) {
                    // Every picked path is passed to the crop screen, but the 110 branch only uses
                    // the first cropped path.
                    val images = data.getSerializableExtra("extra_result_items") as ArrayList<ImageItem>?
                    if (images != null && images.size > 0) {
                        val pathList = ArrayList<String>()
                        for (item in images) {
                            pathList.add(item.path)
                        }
                        // 启动裁剪页面
                        val cropIntent = Intent(activity, CropImageActivity::class.java)
                        cropIntent.putStringArrayListExtra("pathList", pathList)
                        when (manageShopModelListAdapter!!.whichPic) {
                            // The banner and both ad images are cropped at a 2.4 width-to-height
                            // viewport. Any other whichPic value leaves the crop screen's default.
                            ManageShopModelListAdapter.CHOOSE_BANNER, ManageShopModelListAdapter.CHOOSE_AD_1, ManageShopModelListAdapter.CHOOSE_AD_2 -> cropIntent.putExtra("viewportRatio", 2.4f)
                        }
                        startActivityForResult(cropIntent, 110)
                    }
                }
            }
            110 -> {
                if (data == null) {
                    return
                }
                //拿到裁剪后的图片path
                val cropImagePathList = data.getStringArrayListExtra("cropImagePathList")
                if (Util.isListEmpty(cropImagePathList)) {
                    return
                }
                // Only the first cropped image is used. whichPic, set by the adapter before the
                // picker opened, decides which holder receives it.
                val imagePath = cropImagePathList[0]
                val whichPic = manageShopModelListAdapter!!.whichPic
                if (whichPic == ManageShopModelListAdapter.CHOOSE_BANNER) {
                    // 上传
                    val bean = manageShopModelListAdapter!!.topViewHolder.chooseBannerPic(imagePath)
                    // The holder adds the image and returns its bean, and the upload task is kept
                    // on that bean. The object name is a fresh UUID under "app/shop/banner/". The
                    // link dialog opens at once while the upload runs. Its last argument is 0 for
                    // the banner, 1 for the first ad and 2 for the second ad.
                    bean.uploadLogoTask = OSSUtil.upLoadFile(activity, imagePath, "app/shop/banner/", Util.getUUID(), 300, ShopUploadCallback(1, bean))
                    // 弹出选择关联
                    ChooseLinkDialog(context!!, manageShopModelListAdapter!!.topViewHolder.getCurrentBannerIndex(),
                            manageShopModelListAdapter!!.topViewHolder.getCurrentRelevanceTypeId(),
                            manageShopModelListAdapter!!.topViewHolder.getCurrentRelevanceGoodsId(), 0).show()
                } else if (whichPic == ManageShopModelListAdapter.CHOOSE_AD_1) {
                    // 上传
                    val bean = manageShopModelListAdapter!!.firstAdHolder.loadAdImage(imagePath)
                    bean.uploadLogoTask = OSSUtil.upLoadFile(activity, imagePath, "app/shop/banner/", Util.getUUID(), 300, ShopUploadCallback(2, bean))
                    // 弹出选择关联
                    ChooseLinkDialog(context!!, manageShopModelListAdapter!!.firstAdHolder.getChoosePicIndex(),
                            manageShopModelListAdapter!!.firstAdHolder.getCurrentRelevanceTypeId(),
                            manageShopModelListAdapter!!.firstAdHolder.getCurrentRelevanceGoodsId(), 1).show()
                } else if (whichPic == ManageShopModelListAdapter.CHOOSE_AD_2) {
                    // 上传
                    val bean = manageShopModelListAdapter!!.secondAdHolder.loadAdImage(imagePath)
                    bean.uploadLogoTask = OSSUtil.upLoadFile(activity, imagePath, "app/shop/banner/", Util.getUUID(), 300, ShopUploadCallback(3, bean))
                    // 弹出选择关联
                    ChooseLinkDialog(context!!, manageShopModelListAdapter!!.secondAdHolder.getChoosePicIndex(),
                            manageShopModelListAdapter!!.secondAdHolder.getCurrentRelevanceTypeId(),
                            manageShopModelListAdapter!!.secondAdHolder.getCurrentRelevanceGoodsId(), 2).show()
                }
            }
            10 -> {
                if (data == null) {
                    return
                }
                // Unlike codes 11 and 14 to 19, a missing position is not checked here, so -1 is
                // passed on to chooseClassification as it is.
                val choosePosition = data.getIntExtra("choosePosition", -1)//得到选择的分类位置
                // The cast is to a non-null type, so if the "data" extra is absent, the cast
                // throws instead of yielding null.
                val bean = data.getSerializableExtra("data") as ShopFitUpInfoBean.ShopDecorationPartBean//得到选择的分类
                manageShopModelListAdapter!!.chooseClassification(choosePosition, bean)
            }
            11 -> {
                if (data == null) {
                    return
                }
                val choosePosition = data.getIntExtra("choosePosition", -1)//得到要关联商品的商品位置
                // -1 is the default used when the extra is missing, so the result is dropped.
                if (choosePosition == -1) {
                    return
                }
                val chooseGoods = data.getSerializableExtra("chooseGoodsData") as ChooseGoodsBean.GoodsListBean//得到要关联的商品
                manageShopModelListAdapter!!.hotGoodsHolder.addHotGoods(choosePosition, chooseGoods)
            }
            // Links a banner to a goods item, at the banner position returned by the goods picker.
            12 -> {
                if (data == null) {
                    return
                }
                val choosePosition = data.getIntExtra("choosePosition", -1)//得到要关联商品的商品位置
                val chooseGoods = data.getSerializableExtra("chooseGoodsData") as ChooseGoodsBean.GoodsListBean//得到要关联的商品
                manageShopModelListAdapter!!.topViewHolder.bannerLinkGoods(choosePosition, chooseGoods)
            }
            // The coupon picker returns the whole selected list, which is handed to topViewHolder
            // in one call.
            13 -> {
                if (data == null) {
                    return
                }
                val choose = data.getSerializableExtra("data") as ArrayList<ShopCouponBean.ShopCouponListBean>
                manageShopModelListAdapter!!.topViewHolder.addCoupon(choose)
            }
            // Links a banner to a classification, by id and name.
            14 -> {
                if (data == null) {
                    return
                }
                val choosePosition = data.getIntExtra("choosePosition", -1)
                if (choosePosition == -1) {
                    return
                }
                val chooseClassificationId = data.getStringExtra("chooseClassificationId")
                val chooseClassificationName = data.getStringExtra("chooseClassificationName")
                manageShopModelListAdapter!!.topViewHolder.bannerLinkClassification(choosePosition, chooseClassificationId, chooseClassificationName)
            }
            15 -> {
                if (data == null) {
                    return
                }
                val choosePosition = data.getIntExtra("choosePosition", -1)//得到要关联商品的商品位置
                if (choosePosition == -1) {
                    return
                }
                val chooseGoods = data.getSerializableExtra("chooseGoodsData") as ChooseGoodsBean.GoodsListBean//得到要关联的商品
                manageShopModelListAdapter!!.recommendNewHolder.addRecommendNewGoods(choosePosition, chooseGoods)
            }
            /** ADHolder专用事件标识  */
            16 -> {
                if (data == null) {
                    return
                }
                val choosePosition = data.getIntExtra("choosePosition", -1)
                if (choosePosition == -1) {
                    return
                }
                val chooseClassificationId = data.getStringExtra("chooseClassificationId")
                val chooseClassificationName = data.getStringExtra("chooseClassificationName")
                manageShopModelListAdapter!!.firstAdHolder.linkClassification(choosePosition, chooseClassificationId, chooseClassificationName)
            }
            17 -> {
                if (data == null) {
                    return
                }
                val choosePosition = data.getIntExtra("choosePosition", -1)
                if (choosePosition == -1) {
                    return
                }
                val chooseClassificationId = data.getStringExtra("chooseClassificationId")
                val chooseClassificationName = data.getStringExtra("chooseClassificationName")
                manageShopModelListAdapter!!.secondAdHolder.linkClassification(choosePosition, chooseClassificationId, chooseClassificationName)
            }
            18 -> {
                if (data == null) {
                    return
                }
                val choosePosition = data.getIntExtra("choosePosition", -1)
                if (choosePosition == -1) {
                    return
                }
                val chooseGoods = data.getSerializableExtra("chooseGoodsData") as ChooseGoodsBean.GoodsListBean
                manageShopModelListAdapter!!.firstAdHolder.linkGoods(choosePosition, chooseGoods)
            }
            19 -> {
                if (data == null) {
                    return
                }
                val choosePosition = data.getIntExtra("choosePosition", -1)
                if (choosePosition == -1) {
                    return
                }
                val chooseGoods = data.getSerializableExtra("chooseGoodsData") as ChooseGoodsBean.GoodsListBean
                manageShopModelListAdapter!!.secondAdHolder.linkGoods(choosePosition, chooseGoods)
            }
            1001 -> {
                // A successful return from the preview opened in toPreview closes the whole
                // hosting activity.
                activity!!.finish()
            }
        }
    }

    /**
     * The flag chooses the handler branch (1 banner, 2 first ad, 3 second ad), and currentBean is
     * the bean whose progress and image are updated. Progress is in thousandths, 0 to 1000.
     */
    inner class ShopUploadCallback(private val flag: Int, private val currentBean: UploadFileBaseBean?) : OSSUtil.UploadCallBack {

        override fun onProgress(request: PutObjectRequest, currentSize: Long, totalSize: Long) {
            // The multiplication is done in Long before toInt so large files do not overflow. For
            // example, 524288 of 2097152 bytes gives 524288*1000/2097152 = 250.
            val progress = (currentSize * 1000 / totalSize).toInt()
            if (currentBean != null) {
                currentBean.progress = progress
            }
            // Message.obtain takes a message from the shared pool. The progress bundle has no
            // "url" key, so the handler leaves the image address alone.
            val message = Message.obtain()
            val bundle = Bundle()
            bundle.putInt("progress", progress)
            message.what = flag
            message.obj = currentBean
            message.data = bundle
            handler.sendMessage(message)
        }

        /**
         * Forces progress to 1000 and sends the full address. The handler writes it to the bean's
         * image and sets newAddImage.
         */
        override fun onSuccess(request: PutObjectRequest, result: PutObjectResult) {
            // The public address is the store's root (the server setting) plus the object key that was uploaded.
            val uploadImageUrl = BaseClient.SERVER_ROOT + request.objectKey
            if (currentBean != null) {
                currentBean.progress = 1000
            }
            val message = Message.obtain()
            val bundle = Bundle()
            bundle.putInt("progress", 1000)
            message.obj = currentBean
            bundle.putString("url", uploadImageUrl)
            message.what = flag
            message.data = bundle
            handler.sendMessage(message)
        }

        /**
         * Nothing is done on failure, so the bean keeps its last progress value and the image it
         * had before.
         */
        override fun onFailed(request: PutObjectRequest, clientException: ClientException, serviceException: ServiceException) {
        }
    }

    override fun onStart() {
        super.onStart()
        // Registration is tied to the started state, so ManageShopHomepageEvent posts made while
        // the fragment is stopped do not reach it.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        EventBus.getDefault().unregister(this)
        super.onStop()
    }

    companion object {
        @JvmStatic
        fun newInstance(): ManageShopHomepageFragment {
            return ManageShopHomepageFragment()
        }
    }
}
