/*
 * Backs a screen for adding a product: it wires click targets to chooser activities, holds the
 * chosen system and shop categories and the description, and manages a horizontal list of up to
 * five product images. Chooser results come back through onActivityResult, keyed by request code.
 * Picked images go to a cropping activity, and each cropped path is then uploaded through OSSUtil.
 * Upload callbacks update shared UploadImageBean objects and post messages to a Handler, which
 * refreshes or removes the matching adapter row. initView must run before dataInit or any image
 * result, since those use the adapter it creates.
 */
package com.shop.seller.goods.ui.multishop

import android.content.Intent
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Message
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.TextView
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.lzy.imagepicker.bean.ImageItem
import com.shop.seller.common.http.BaseClient
import com.shop.seller.common.bean.UploadImageBean
import com.shop.seller.common.ui.activity.CropImageActivity
import com.shop.seller.common.utils.OSSUtil
import com.shop.seller.common.utils.PickImageUtil
import com.shop.seller.common.utils.ToastUtil
import com.shop.seller.common.utils.Util
import com.shop.seller.common.utils.multiSetClick
import com.shop.seller.common.wrapper.BaseActivity
import com.shop.seller.goods.R
import com.shop.seller.goods.ui.activity.ChooseShopTypeActivity
import com.shop.seller.goods.ui.activity.ChooseSystemTypeActivity
import com.shop.seller.goods.ui.activity.EditGoodsDescriptionActivity
import com.shop.seller.goods.ui.adapter.AddGoodsImageAdapter

/**
 * Also acts as the image adapter's callback, so a tap on the adapter's add slot reaches
 * onChooseImage.
 */
class AddGoodsPresenter:AddGoodsContract.Presenter,AddGoodsImageAdapter.ChooseImageCallback {
    var mView: AddGoodsContract.View? = null

    /**
     * Message codes for the handler below; the UploadImageCallback instances send them.
     */
    private val refreshUploadProgress = 0
    private val uploadComplete = 1
    private val uploadFailed = 2

    //系统分类ID
    var systemClassificationId: String? = ""
        private set
    //系统父分类id
    var systemClassificationParentId: String? = ""
        private set
    /**
     * Private setters mean only dataInit and onActivityResult change the system-category fields.
     * The shop-category fields below stay publicly writable.
     */
    var chooseSystemClassificationName: String? = ""
        private set

    //店铺分类ID
    var shopClassificationId: String? = ""
    /**
     * The stored ids and names are passed back to the chooser activities as their current
     * selection.
     */
    var shopClassificationName: String? = ""

    //商品描述
    var goodsDescription: String? = ""
        private set

    /**
     * Handler() binds to the Looper of the thread that builds the presenter. Upload callbacks post
     * here so that adapter changes happen on that thread.
     */
    private val handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            val what = msg.what
            if (what == refreshUploadProgress) {
                //刷新上传进度
                var uploadBean = msg.obj as UploadImageBean
                // Finds the bean's current row by lookup rather than by a stored index, because
                // rows can shift as other uploads fail. A negative index means the bean is no
                // longer listed, and the update is skipped.
                val position = addGoodsImageAdapter.list_adapter.indexOf(uploadBean)
                if (position >= 0) {
                    addGoodsImageAdapter.notifyItemChanged(position, "refreshProgress")
                }

            } else if (what == uploadComplete) {
                //上传完成
                var uploadBean = msg.obj as UploadImageBean
                val position = addGoodsImageAdapter.list_adapter.indexOf(uploadBean)
                if (position >= 0) {
                    addGoodsImageAdapter.notifyItemChanged(position, "refreshProgress")
                }

            } else if (what == uploadFailed) {
                //上传失败
                try{
                    // mView may already be null after dropView; the catch swallows the resulting
                    // exception so the row removal below still runs.
                    ToastUtil.show(mView!!.context(), "图片上传失败")
                }catch (e:Exception){

                }

                var uploadBean = msg.obj as UploadImageBean
                val position = addGoodsImageAdapter.list_adapter.indexOf(uploadBean)
                if (position >= 0) {
                    // A failed upload drops its row entirely, and the adapter is then asked to
                    // offer an add slot again.
                    addGoodsImageAdapter.list_adapter.removeAt(position)
                    addGoodsImageAdapter.notifyItemRemoved(position)
                    addGoodsImageAdapter.showAddSlot()
                }
            }
        }
    }

    override fun takeView(view: AddGoodsContract.View) {
        mView = view
    }

    override fun dropView() {
        mView = null
        // Removing all callbacks and messages also cancels the 500 ms progress polls scheduled by
        // UploadImageCallback.
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * Created in initView; touching it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var addGoodsImageAdapter:AddGoodsImageAdapter

    override fun initView(activity: BaseActivity) {
        // Posting defers the work until the title view has been attached and laid out.
        activity.findViewById<TextView>(R.id.tv_addGoods_tipTitle).post(Runnable {
            val textSize = Util.spToPx(12,activity)
            val chooseSystemClassificationLeftDrawable = ContextCompat.getDrawable(activity,R.drawable.icon_expalin)
            // Height equals 12sp in pixels, and width is that height times the fixed factor. For
            // example, 33 px gives a width of 19 px after toInt truncation. Bounds must be set
            // because setCompoundDrawables does not size the drawable.
            chooseSystemClassificationLeftDrawable!!.setBounds(0,0,(0.6060606f*textSize).toInt(),textSize.toInt())
            activity.findViewById<TextView>(R.id.tv_addGoods_tipTitle).setCompoundDrawables(chooseSystemClassificationLeftDrawable,null,null,null)
        })


        activity.findViewById<RecyclerView>(R.id.list_addGoods_photo).layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL,false)
        // The first item gets 10dp on the left and 5dp on the right, and the last gets 5dp and
        // 10dp. All others get 5dp on each side, so gaps between items add up to 10dp. With a
        // single item the first branch wins, giving 10dp and 5dp.
        activity.findViewById<RecyclerView>(R.id.list_addGoods_photo).addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.left = Util.dipToPx(activity, 10).toInt()
                    outRect.right = Util.dipToPx(activity, 5).toInt()
                } else if (parent.getChildAdapterPosition(view) == addGoodsImageAdapter.itemCount - 1) {
                    outRect.left = Util.dipToPx(activity, 5).toInt()
                    outRect.right = Util.dipToPx(activity, 10).toInt()
                } else {
                    outRect.left = Util.dipToPx(activity, 5).toInt()
                    outRect.right = Util.dipToPx(activity, 5).toInt()
                }
            }
        })
        // Starts with one empty bean, which serves as the add slot until dataInit or a crop result
        // rebuilds the list.
        val list = ArrayList<UploadImageBean>()
        list.add(UploadImageBean())
        addGoodsImageAdapter = AddGoodsImageAdapter(activity,list,this)
        activity.findViewById<RecyclerView>(R.id.list_addGoods_photo).adapter = addGoodsImageAdapter

        multiSetClick(object : View.OnClickListener {
            override fun onClick(view: View?) {
                val id = view!!.id
                // Request codes 1, 2 and 3 here match the branches in onActivityResult.
                if(id == R.id.btn_addGoods_chooseSystemType){
                    val intent = Intent(activity, ChooseSystemTypeActivity::class.java)
                    intent.putExtra("chooseClassificationId", systemClassificationId)
                    intent.putExtra("chooseClassificationParentId", systemClassificationParentId)
                    intent.putExtra("chooseClassificationName", chooseSystemClassificationName)
                    activity.startActivityForResult(intent,1)
                }else if(id == R.id.btn_addGoods_chooseShopClassification){
                    val intent = Intent(activity, ChooseShopTypeActivity::class.java)
                    intent.putExtra("chooseClassificationId", shopClassificationId)
                    intent.putExtra("chooseClassificationName", shopClassificationName)
                    activity.startActivityForResult(intent,2)
                }else if(id == R.id.btn_addGoods_editGoodsDescription){
                    val intent = Intent(activity, EditGoodsDescriptionActivity::class.java)
                    intent.putExtra("description", goodsDescription)
                    activity.startActivityForResult(intent,3)
                }else if(id == R.id.btn_addGoods_explain){
                    // Each click flips the button's selected state. Selected shows the short
                    // example with the unfold icon; unselected shows the longer resource text with
                    // the fold icon.
                    val explainImage:Drawable?
                    if(activity.findViewById<TextView>(R.id.btn_addGoods_explain).isSelected){
                        explainImage = ContextCompat.getDrawable(activity,R.drawable.icon_unfold)
                        activity.findViewById<TextView>(R.id.tv_addGoods_tip).text = "水果类：“新西兰进口红玫瑰苹果 8个皮薄肉厚 双脆多汁”"
                    }else{
                        explainImage = ContextCompat.getDrawable(activity,R.drawable.icon_fold)
                        activity.findViewById<TextView>(R.id.tv_addGoods_tip).text = activity.getString(R.string.goods_name_example_more)
                    }
                    // Bounds come from the drawable's minimum size, since setCompoundDrawables
                    // needs explicit bounds.
                    explainImage!!.setBounds(0,0,explainImage.minimumWidth,explainImage.minimumHeight)
                    activity.findViewById<TextView>(R.id.btn_addGoods_explain).setCompoundDrawables(null,null,explainImage,null)
                    activity.findViewById<TextView>(R.id.btn_addGoods_explain).isSelected = !activity.findViewById<TextView>(R.id.btn_addGoods_explain).isSelected
                }

            }
        }, activity.findViewById(R.id.btn_addGoods_chooseSystemType),activity.findViewById(R.id.btn_addGoods_chooseShopClassification),activity.findViewById(R.id.btn_addGoods_editGoodsDescription),activity.findViewById(R.id.btn_addGoods_explain))
    }

    override fun dataInit(dataMap: HashMap<String, String?>) {
        // A missing key becomes an empty string, so the fields hold "" rather than null after this
        // call.
        systemClassificationId = if(dataMap["systemClassificationId"] == null) "" else dataMap["systemClassificationId"]!!
        systemClassificationParentId = if(dataMap["systemClassificationParentId"] == null) "" else dataMap["systemClassificationParentId"]!!
        chooseSystemClassificationName = if(dataMap["chooseSystemClassificationName"] == null) "" else dataMap["chooseSystemClassificationName"]!!
        if(!TextUtils.isEmpty(chooseSystemClassificationName))mView?.loadSystemClassifyText(chooseSystemClassificationName!!)

        shopClassificationId = if(dataMap["shopClassificationId"] == null) "" else dataMap["shopClassificationId"]!!
        shopClassificationName = if(dataMap["shopClassificationName"] == null) "" else dataMap["shopClassificationName"]!!
        if(!TextUtils.isEmpty(shopClassificationName))mView?.loadShopClassifyText(shopClassificationName!!)

        goodsDescription = if(dataMap["goodsDescription"] == null) "" else dataMap["goodsDescription"]!!
        // An empty description shows the placeholder resource; otherwise a fixed label is shown.
        // If the view is gone, the text is null and nothing is loaded.
        val goodsDescriptionText = if(TextUtils.isEmpty(goodsDescription)) mView?.context()?.getString(R.string.add_goods_description) else "已添加"
        if(!TextUtils.isEmpty(goodsDescriptionText))mView?.loadGoodsDescriptionText(goodsDescriptionText!!)

        val goodsLogo = dataMap["goodsLogo"]
        val img2 = dataMap["img2"]
        val img3 = dataMap["img3"]
        val img4 = dataMap["img4"]
        val img5 = dataMap["img5"]
        val list = addGoodsImageAdapter.list_adapter
        // Clears the list so that existing images replace the initial add slot. Empty image keys
        // are skipped without leaving gaps: a logo plus img3 gives [logo, img3, add slot].
        list.clear()
        if(!TextUtils.isEmpty(goodsLogo)){
            val uploadImageBean = UploadImageBean()
            uploadImageBean.url = goodsLogo
            list.add(uploadImageBean)
        }
        if(!TextUtils.isEmpty(img2)){
            val uploadImageBean = UploadImageBean()
            uploadImageBean.url = img2
            list.add(uploadImageBean)
        }
        if(!TextUtils.isEmpty(img3)){
            val uploadImageBean = UploadImageBean()
            uploadImageBean.url = img3
            list.add(uploadImageBean)
        }
        if(!TextUtils.isEmpty(img4)){
            val uploadImageBean = UploadImageBean()
            uploadImageBean.url = img4
            list.add(uploadImageBean)
        }
        if(!TextUtils.isEmpty(img5)){
            val uploadImageBean = UploadImageBean()
            uploadImageBean.url = img5
            list.add(uploadImageBean)
        }
        // A trailing empty bean is the add slot. It is only appended while fewer than five images
        // are listed, so the list never exceeds five entries.
        if(list.size < 5){
            val uploadImageBean = UploadImageBean()
            list.add(uploadImageBean)
        }
        addGoodsImageAdapter.notifyDataSetChanged()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Any result code other than success is ignored for every request.
        if(resultCode == BaseActivity.ACTIVITY_RESULT_SUC){
            if(requestCode == 1){
                //选择系统分类
                if(data != null){
                    // getStringExtra returns null for absent extras, so these nullable fields can
                    // become null here, unlike after dataInit.
                    systemClassificationId = data.getStringExtra("chooseClassificationId")
                    systemClassificationParentId = data.getStringExtra("chooseClassificationParentId")
                    chooseSystemClassificationName = data.getStringExtra("chooseClassificationName")
                    if(!TextUtils.isEmpty(chooseSystemClassificationName))mView?.loadSystemClassifyText(chooseSystemClassificationName!!)
                }
            }else if(requestCode == 2){
                //选择店铺分类
                if(data == null)return
                shopClassificationId = data.getStringExtra("chooseClassificationId")
                shopClassificationName = data.getStringExtra("chooseClassificationName")
                if(!TextUtils.isEmpty(shopClassificationName))mView?.loadShopClassifyText(shopClassificationName!!)
            }else if(requestCode == 3){
                //编辑商品详情
                if(data != null){
                    goodsDescription = data.getStringExtra("data")
                    val goodsDescriptionText = if(TextUtils.isEmpty(goodsDescription)) mView?.context()?.getString(R.string.add_goods_description) else "已添加"
                    if(!TextUtils.isEmpty(goodsDescriptionText))mView?.loadGoodsDescriptionText(goodsDescriptionText!!)
                }
            }else if(requestCode == 100){
                //选择商品图片
                if(data == null)return
                // Picked images arrive as a serialized list; only their file paths are forwarded
                // to the cropper under request 110.
                val images = data.getSerializableExtra("extra_result_items") as ArrayList<ImageItem>?
                if(images != null && images.size > 0){
                    val stringList = ArrayList<String>()
                    for (i in 0 until images.size){
                        stringList.add(images[i].path)
                    }
                    try{
                        // Requires an attached view whose context is a BaseActivity. Otherwise the
                        // exception is only logged and nothing is cropped.
                        val intent = Intent(mView!!.context(),CropImageActivity::class.java)
                        intent.putStringArrayListExtra("pathList",stringList)
                        (mView!!.context() as BaseActivity).startActivityForResult(intent,110)
                    }catch (e:Exception){
                        Log.d("asdfasdf",e.toString())
                    }
                }
            }else if(requestCode == 110){
                //裁剪完成
                if(data == null)return
                val cropedImage = data.getStringArrayListExtra("cropImagePathList")
                val list = addGoodsImageAdapter.list_adapter
                // Drops the last entry so that the cropped images are appended in its place,
                // followed by a fresh add slot if room remains.
                list.removeAt(list.size - 1)
                // Each new bean is listed before its upload starts, so the handler's lookup can
                // find its row. Note that getStringArrayListExtra may return null.
                for (i in cropedImage){
                    val uploadImageBean = UploadImageBean()
                    uploadImageBean.path = i
                    list.add(uploadImageBean)
                    uploadImage(uploadImageBean)
                }
                if(list.size < 5){
                    val uploadImageBean = UploadImageBean()
                    list.add(uploadImageBean)
                }
                addGoodsImageAdapter.notifyDataSetChanged()
            }
        }
    }

    fun uploadImage(uploadImageBean: UploadImageBean) {
        synchronized(this){
            // Each upload gets a fresh UUID as its name under the fixed folder prefix. The
            // returned task is stored on the bean, and mView must be attached or this throws.
            uploadImageBean.uploadImageTask = OSSUtil.upLoadFile(mView!!.context(), uploadImageBean.path,"app/shop/goods/",Util.getUUID(),300, UploadImageCallback(uploadImageBean))
        }
    }

    override fun onChooseImage(existImage: ArrayList<ImageItem>?) {
        // Limits the picker to the remaining capacity. For example, two existing images allow
        // three more, and null allows five.
        var maxCount = 5
        if(existImage != null)maxCount -= existImage.size
        try{
            val context = mView!!.context()
            PickImageUtil.showImageChoosePop(context as BaseActivity,false,maxCount,null,context.findViewById<RecyclerView>(R.id.list_addGoods_photo))
        }catch (e:Exception){
        }
    }

    /**
     * One instance per upload. It writes progress and completion into its bean and reports to the
     * handler.
     */
    inner class UploadImageCallback(var uploadImageBean:UploadImageBean): OSSUtil.UploadCallBack{

        /**
         * Polls every 500 ms while the upload runs, sending a refresh message each time. It stops
         * rescheduling once hasComplete is set or progress reaches 1000.
         */
        private val updateRunnable = object :Runnable{
            override fun run() {
                if(uploadImageBean.hasComplete){
                    //已经完成
                    return
                }
                if(uploadImageBean.progress < 1000){
                    //没有完成
                    val msg = Message.obtain()
                    msg.what = refreshUploadProgress
                    msg.obj = uploadImageBean
                    handler.sendMessage(msg)
                    handler.postDelayed(this,500)
                }
            }
        }

        /**
         * The first poll runs 500 ms after the callback is constructed, which happens before the
         * upload request is issued.
         */
        init {
            handler.postDelayed(updateRunnable,500)
        }

        override fun onProgress(request: PutObjectRequest, currentSize: Long, totalSize: Long) {
            synchronized(this){
                if(uploadImageBean.hasComplete){
                    //已经完成
                    return
                }
                if(uploadImageBean.progress < 1000){
                    // Progress is kept in per-mille. For example, 250 of 1000 bytes gives 250, and
                    // a finished transfer gives 1000, which stops further writes.
                    uploadImageBean.progress = (currentSize * 1000 / totalSize).toInt()
                }
            }
        }
        override fun onSuccess(request: PutObjectRequest, result: PutObjectResult) {
            // The public URL is the server root joined with the object key. The bean is marked
            // complete and newly added so the adapter can tell it apart from images loaded in
            // dataInit.
            uploadImageBean.url = BaseClient.SERVER_ROOT + request.objectKey
            uploadImageBean.hasComplete = true
            uploadImageBean.progress = 1000
            uploadImageBean.newAddImage = true
            val msg = Message.obtain()
            msg.what = uploadComplete
            msg.obj = uploadImageBean
            handler.sendMessage(msg)
        }

        override fun onFailed(request: PutObjectRequest, clientException: ClientException, serviceException: ServiceException) {
            // Setting hasComplete stops the polling runnable; the handler then removes the bean's
            // row.
            uploadImageBean.hasComplete = true
            val msg = Message.obtain()
            msg.what = uploadFailed
            msg.obj = uploadImageBean
            handler.sendMessage(msg)
        }
    }
}
