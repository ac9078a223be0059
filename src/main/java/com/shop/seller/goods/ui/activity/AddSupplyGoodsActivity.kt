/*
 * Runs the screen for creating or editing a supply goods listing: images, name, recommendation
 * text, platform and shop categories, description and a list of specification rows. In edit mode,
 * onCreate calls loadGoodsData to fill the form from the server. Each submit button sets
 * checkFlag, then runs either checkInfo (strict) or checkDemoInfo (draft) to build the image slots
 * and a JSON spec array, and both end in submitGoodsInfo. Picked images go through cropping and
 * then upload. UploadImageCallback reports upload progress to the shared handler, which refreshes
 * or removes adapter items on the thread that created the activity. specHolderList must stay in
 * step with the spec rows shown in container_addSupplyGoods_specification.
 */
package com.shop.seller.goods.ui.activity

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView

import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.lzy.imagepicker.bean.ImageItem
import com.shop.seller.common.http.BaseClient
import com.shop.seller.common.bean.UploadImageBean
import com.shop.seller.common.http.HttpCallBack
import com.shop.seller.common.http.HttpFailedData
import com.shop.seller.common.ui.activity.CropImageActivity
import com.shop.seller.common.ui.pop.AskDialog
import com.shop.seller.common.utils.OSSUtil
import com.shop.seller.common.utils.PickImageUtil
import com.shop.seller.common.utils.ToastUtil
import com.shop.seller.common.utils.Util
import com.shop.seller.common.utils.XStatusBarHelper
import com.shop.seller.common.wrapper.BaseActivity
import com.shop.seller.common.wrapper.BaseDialog
import com.shop.seller.common.wrapper.listener.NumberTextWatcher
import com.shop.seller.goods.CopyGoodsInfo
import com.shop.seller.goods.R
import com.shop.seller.goods.http.ManageGoodsApi
import com.shop.seller.goods.http.bean.OwnGoodsDetailBean
import com.shop.seller.goods.ui.adapter.AddGoodsImageAdapter
import com.shop.seller.goods.ui.pop.CountContinueAddDialog
import kotlinx.android.synthetic.main.activity_add_supply_goods.*

/**
 * 新增/修改供货商品
 */
class AddSupplyGoodsActivity : BaseActivity(), AddGoodsImageAdapter.ChooseImageCallback {

    // Created in initRecyclerView, which runs inside initView before any other use, so the later
    // !! dereferences rely on onCreate having run first.
    var addGoodsImageAdapter: AddGoodsImageAdapter? = null
    var chooseSystemClassificationName: String? = null
    // Request code for the platform category picker. onActivityResult matches on it.
    val chooseSystemType = 1
    var chooseShopClassificationName: String? = null
    // Request code for the shop category picker.
    val chooseShopType = 2
    // Request code for the description editor.
    val editGoodsDescription = 3
    var systemClassificationId: String? = null //平台分类-id
    var systemClassificationParentId: String? = null //平台分类-父级id
    var shopClassificationId: String? = null //商店分类-id
    var goodsDescription: String? = null //商品描述
    // Sent as the submit flag. The draft button sets it to "0" and the warehouse button sets it to
    // "1". The save button sets it to "2" only when it is still empty, so a value loaded in edit
    // mode is kept.
    var checkFlag: String? = null

    var goodsId = ""//商品id
    var updateId = ""   //商品修改时的id
    var operationFlag = ""   //审核通过或是审核失败
    var goodsSellType = "" //修改传该字段

    var goodsPresetId: String? = null
    var updateDate: String? = null
    var selfFlag: String? = null
    var supplyFlag: String? = null
    // Set from the loaded goods. A value of 1 blocks both adding and deleting specification rows.
    var advanceSaleFlag = 0
    var groupFlag: String? = null //是否开启拼团功能
    var cashbackFlag: String? = null //是否开启抢团返现功能
    var groupPersonCount: String? = null //拼团的最低成团人数
    var sellerCommendFlag: String? = null //商家推荐
    var newGoodsCommendFlag: String? = null //新品热卖
    var goodsStatus: String? = ""

    // Holds one holder per specification row. GoodsSpecHolder adds itself here in its init block,
    // so building a holder registers it. Validation and JSON building walk this list in order.
    val specHolderList = ArrayList<GoodsSpecHolder>()

    // Receives messages from the upload callbacks and handles them on the thread that built the
    // activity. It looks items up by identity with indexOf, so a bean that has since been removed
    // from the list is skipped.
    val handler = @SuppressLint("HandlerLeak")
    object : Handler() {
        override fun handleMessage(msg: Message) {
            when {
                // The "refreshProgress" payload asks the adapter for a partial rebind of that item
                // rather than a full one.
                msg.what == refreshUploadProgress -> {
                    val bean = msg.obj as UploadImageBean
                    val index = addGoodsImageAdapter!!.list_adapter.indexOf(bean)
                    if (index >= 0) {
                        addGoodsImageAdapter!!.notifyItemChanged(index, "refreshProgress")
                    }
                }
                msg.what == uploadComplete -> {
                    val bean = msg.obj as UploadImageBean
                    val index = addGoodsImageAdapter!!.list_adapter.indexOf(bean)
                    if (index >= 0) {
                        addGoodsImageAdapter!!.notifyItemChanged(index)
                    }
                }
                // A failed image is dropped from the list, and showAddSlot is called so the user
                // can pick a replacement.
                msg.what == uploadFailed -> {
                    ToastUtil.show(this@AddSupplyGoodsActivity, "图片上传失败")
                    val bean = msg.obj as UploadImageBean
                    val index = addGoodsImageAdapter!!.list_adapter.indexOf(bean)
                    if (index >= 0) {
                        addGoodsImageAdapter!!.list_adapter.removeAt(index)
                        addGoodsImageAdapter!!.notifyItemRemoved(index)
                        addGoodsImageAdapter!!.showAddSlot()
                    }
                }
            }
        }
    }

    // The handler reads these codes only when a message arrives, so it does not matter that they
    // are declared after it. Progress uses 0, completion 1 and failure 2.
    val uploadComplete = 1
    val uploadFailed = 2
    var refreshUploadProgress = 0

    // Sets up the view first, because initView builds the adapter and the first spec row that the
    // later steps rely on. Then it reads the intent extras, setting any missing one to an empty
    // string.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_supply_goods)
        XStatusBarHelper.tintStatusBar(this, getColorFromId(R.color.white), 0f)
        XStatusBarHelper.setStatusBarDarkMode(this)

        initView()

        titleBar_addSupplyGoods.btn_titleBar_back.setOnClickListener {
            handleBack()
        }
        //商品id
        goodsId = intent.getStringExtra("goodsId") ?: ""
        //修改商品时的id
        updateId = intent.getStringExtra("id") ?: ""
        //审核通过或审核失败的标记
        operationFlag = intent.getStringExtra("operationFlag") ?: ""
        //商品类型，修改传该字段
        goodsSellType = intent.getStringExtra("goodsSellType") ?: ""
        //商品状态
        goodsStatus = intent.getStringExtra("goodsStatus")?: ""

        // The right title button loads copied goods. It is disabled when there is no copy source
        // at all, or when a chain copy exists but canAddSupply is false.
        val copyGoodsInfo = CopyGoodsInfo.instance()
        if ((TextUtils.isEmpty(copyGoodsInfo.copyId) && TextUtils.isEmpty(copyGoodsInfo.copyGoodsChainId))
                || (!TextUtils.isEmpty(copyGoodsInfo.copyGoodsChainId) && !copyGoodsInfo.canAddSupply)
        ) {
            titleBar_addSupplyGoods.rightBtn.isEnabled = false
            titleBar_addSupplyGoods.rightBtn.setTextColor(ContextCompat.getColor(this, R.color.gray_font))
        }

        // A non-empty "id" extra means edit mode. The code shows the review notice, clears the
        // right button text and loads the existing goods.
        if (!TextUtils.isEmpty(updateId)) {
            val colors = intArrayOf(Color.parseColor("#DEB671"), Color.parseColor("#F4D788"))
            val drawable = GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors)
            txt_addSupplyGoods_topTip.background = drawable
            txt_addSupplyGoods_topTip.setTextColor(Color.parseColor("#AD7E2D"))
            txt_addSupplyGoods_topTip.text = "修改商品图片、名称、推荐语、系统分类、商品描述后，需人工审核通过后才能更新此信息，但不影响此商品售卖；修改其他信息，不需要审核"
            titleBar_addSupplyGoods.setTitleText("修改供货商品信息")
            //修改时调用该接口查询数据进行赋值
            titleBar_addSupplyGoods.setRightBtnText("", null)
            loadGoodsData(updateId, goodsSellType, goodsId, operationFlag)
        }
    }

    // Fetches a goods record and copies it into the fields and views. onCreate uses it with the
    // edit ids, and onRightBtnClick uses it with the copied ids. Failures are ignored, so the form
    // stays as it was.
    fun loadGoodsData(id: String, goodsSellType: String, goodsId: String, operationFlag: String) {
        val callback = object : HttpCallBack<OwnGoodsDetailBean>(this) {
            override fun onSuccess(bean: OwnGoodsDetailBean?, code: String, msg: String) {
                bean?.goodsInfo?.let {
                    checkFlag = it.checkFlag
                    goodsPresetId = it.goodsPresetId
                    updateDate = it.updateDate
                    advanceSaleFlag = it.advanceSaleFlag
                    // When editing an existing item, the draft and warehouse buttons are hidden
                    // and the submit button becomes save.
                    if (!TextUtils.isEmpty(updateId) || !TextUtils.isEmpty(this@AddSupplyGoodsActivity.goodsId)) {
                        btn_addSupplyGoods_saveAsDemo.visibility = View.GONE
                        btn_addSupplyGoods_putIntoWarehouse.visibility = View.GONE
                        btn_addSupplyGoods_submit.text = getString(R.string.save)
                        findViewById<View>(R.id.txt_addSupplyGoods_tip).visibility = View.GONE
                    }
                    // Rebuilds the image list from the logo and img2 to img5, skipping empty ones.
                    // Example: a logo plus img2 gives two URL beans and then one empty add slot.
                    addGoodsImageAdapter!!.list_adapter.clear()
                    if (!TextUtils.isEmpty(it.goodsLogo)) {
                        val bean1 = UploadImageBean()
                        bean1.url = it.goodsLogo
                        addGoodsImageAdapter!!.list_adapter.add(bean1)
                    }
                    if (!TextUtils.isEmpty(it.img2)) {
                        val bean1 = UploadImageBean()
                        bean1.url = it.img2
                        addGoodsImageAdapter!!.list_adapter.add(bean1)
                    }
                    if (!TextUtils.isEmpty(it.img3)) {
                        val bean1 = UploadImageBean()
                        bean1.url = it.img3
                        addGoodsImageAdapter!!.list_adapter.add(bean1)
                    }
                    if (!TextUtils.isEmpty(it.img4)) {
                        val bean1 = UploadImageBean()
                        bean1.url = it.img4
                        addGoodsImageAdapter!!.list_adapter.add(bean1)
                    }
                    if (!TextUtils.isEmpty(it.img5)) {
                        val bean1 = UploadImageBean()
                        bean1.url = it.img5
                        addGoodsImageAdapter!!.list_adapter.add(bean1)
                    }
                    // An empty bean is the add-image slot. It is appended only while fewer than
                    // five images are present.
                    if (addGoodsImageAdapter!!.list_adapter.size < 5) {
                        addGoodsImageAdapter!!.list_adapter.add(UploadImageBean())
                    }
                    addGoodsImageAdapter!!.notifyDataSetChanged()
                    edt_addSupplyGoods_goodsName.setText(it.goodsName)
                    edt_addSupplyGoods_recommendMessage.setText(it.commendMessage)

                    systemClassificationId = it.goodsType
                    systemClassificationId = it.goodsType
                    systemClassificationParentId = it.parentId
                    chooseSystemClassificationName = it.typeName
                    shopClassificationId = it.shopGoodsType
                    chooseShopClassificationName = it.classifyName
                    if (!TextUtils.isEmpty(chooseShopClassificationName)) {
                        btn_addSupplyGoods_chooseShopClassification.text = chooseShopClassificationName
                    }
                    if (!TextUtils.isEmpty(chooseSystemClassificationName)) {
                        btn_addSupplyGoods_chooseSystemType.text = chooseSystemClassificationName
                    }
                    selfFlag = it.selfFlag
                    supplyFlag = it.supplyFlag
                    goodsDescription = it.goodsDescription
                    groupFlag = it.groupFlag
                    cashbackFlag = it.cashbackFlag
                    groupPersonCount = it.groupPersonCount
                    sellerCommendFlag = it.sellerCommendFlag
                    newGoodsCommendFlag = it.newGoodsCommendFlag

                    if (!TextUtils.isEmpty(it.points)) {
                        placeHolder_addSupplyGoods_points.visibility = View.VISIBLE
                        tv_addSupplyGoods_points.visibility = View.VISIBLE
                        tv_addSupplyGoods_points.text = it.points
                    }

                    if (TextUtils.isEmpty(goodsDescription)) {
                        btn_addSupplyGoods_editGoodsDescription.text = getString(R.string.add_goods_description)
                    } else {
                        btn_addSupplyGoods_editGoodsDescription.text = "已添加"
                    }
                    // With no specs on the record, the rows already on screen are kept. On first
                    // load that is the single row from initView.
                    if (Util.isListEmpty(it.goodsSpecList)) {
                        return@let
                    }
                    // Clears the old holders and views together so the list and the container stay
                    // matched before the rows are rebuilt.
                    specHolderList.clear()
                    container_addSupplyGoods_specification.removeAllViews()
                    for (i in it.goodsSpecList.indices) {
                        val specTag = it.goodsSpecList[i]
                        val childView = LayoutInflater.from(this@AddSupplyGoodsActivity).inflate(R.layout.item_add_supply_goods_specification, container_addSupplyGoods_specification, false)
                        container_addSupplyGoods_specification.addView(childView)
                        val specHolder = GoodsSpecHolder(childView, specTag.id)
                        // A single spec with no name keeps the compact single-row layout, with the
                        // name row and the delete button hidden, like the initial row. Any other
                        // spec shows its name and its delete button.
                        if (i == 0 && TextUtils.isEmpty(specTag.specName) && it.goodsSpecList.size == 1) {
                            specHolder.layoutGoodsSpecName.visibility = View.GONE
                            specHolder.btnSpecDel.visibility = View.GONE
                        } else {
                            specHolder.edtGoodsSpecName.setText(specTag.specName)
                            specHolder.btnSpecDel.visibility = View.VISIBLE
                        }
                        specHolder.edtGoodsSpecPrice.setText(specTag.distributionCost)
                        specHolder.edtGoodsSpecCount.setText(specTag.currentCount)
                        specHolder.edtGoodsSpecSellPrice.setText(specTag.commendDistributionCost)
                        // The "not low" toggle is stored in isSelected rather than in the checked
                        // state. compareFlag 1 maps to selected.
                        specHolder.checkSupplySpecNotLow.isSelected = specTag.compareFlag == 1
                    }
                }
            }

            override fun onFailure(httpFailedData: HttpFailedData) {

            }
        }
        ManageGoodsApi.instance().getSelfGoodsInfo(id, goodsSellType, goodsId, operationFlag).enqueue(callback)
    }

    // One click handler for all buttons wired up in bindListener.
    @SuppressLint("SetTextI18n")
    override fun onClick(v: View) {
        when (v.id) {
            R.id.btn_addSupplyGoods_addSpecification -> {
                // Adding specs is refused while advanceSaleFlag is 1.
                if (advanceSaleFlag == 1) {
                    showTipsDialog(getString(R.string.goods_in_advance_sell))
                } else {
                    addGoodsSpecification()
                }
            }
            R.id.btn_addSupplyGoods_chooseSystemType -> {
                val intent = Intent(this, ChooseSystemTypeActivity::class.java)
                intent.putExtra("chooseClassificationId", systemClassificationId)
                intent.putExtra("chooseClassificationParentId", systemClassificationParentId)
                intent.putExtra("chooseClassificationName", chooseSystemClassificationName)
                // The current platform category is passed along so the picker can preselect it.
                // The result comes back under chooseSystemType.
                startActivityForResult(intent, chooseSystemType)
            }
            R.id.btn_addSupplyGoods_chooseShopClassification -> {
                val intent = Intent(this, ChooseShopTypeActivity::class.java)
                intent.putExtra("chooseClassificationId", shopClassificationId)
                // Sends the button's current text as the name, which may still be the placeholder
                // label if no shop category has been chosen.
                intent.putExtra("chooseClassificationName", btn_addSupplyGoods_chooseShopClassification.text.toString())
                startActivityForResult(intent, chooseShopType)
            }
            R.id.btn_addSupplyGoods_editGoodsDescription -> {
                val intent = Intent(this, EditGoodsDescriptionActivity::class.java)
                intent.putExtra("description", goodsDescription)
                startActivityForResult(intent, editGoodsDescription)
            }
            R.id.btn_addSupplyGoods_saveAsDemo -> {
                checkFlag = "0"
                checkDemoInfo()
            }
            R.id.btn_addSupplyGoods_putIntoWarehouse -> {
                checkFlag = "1"
                checkInfo()
            }
            R.id.btn_addSupplyGoods_submit -> {//保存
                if (TextUtils.isEmpty(checkFlag)) {
                    checkFlag = "2"
                }
                // A goodsStatus of "1403" is validated with the draft rules. Any other status gets
                // the strict rules.
                if(!TextUtils.isEmpty(goodsStatus) && "1403" == goodsStatus){//按草稿校验
                    checkDemoInfo()
                }else{
                    checkInfo()
                }

            }
            // isSelected is used as the toggle state. When selected, the tip shows one short
            // example and the state flips; when not, it shows the full list of examples.
            R.id.btn_addSupplyGoods_explain -> {
                if (btn_addSupplyGoods_explain.isSelected) {
                    tv_addSupplyGoods_tip.text = "水果类：“新西兰进口红玫瑰苹果 8个皮薄肉厚 双脆多汁”"
                } else {
                    tv_addSupplyGoods_tip.text = "水果类：“新西兰进口红玫瑰苹果 8个  皮薄肉厚 双脆多汁”\n\n服装类：“美连诚卫衣女休闲运动套装2019秋季新款学生宽松韩版显瘦时尚洋气”\n\n物品类：“富光 男女士双层玻璃杯 经典简约304不锈钢差隔水杯子便携创意泡茶杯320ml”\n\n餐饮类：“【新品热销款】日式香辣脆皮鸡饭 ”"
                }
                btn_addSupplyGoods_explain.isSelected = !btn_addSupplyGoods_explain.isSelected
            }
        }
    }

    // Fills the form from the shared copy source if a copyId is present, then clears the copy info
    // so the data is used once. A chain copy only clears it.
    override fun onRightBtnClick() {
        //复制的商品信息进行处理
        val copyGoodsInfo = CopyGoodsInfo.instance()
        if (!TextUtils.isEmpty(copyGoodsInfo.copyId)) {
            loadGoodsData(copyGoodsInfo.copyId
                    ?: "", copyGoodsInfo.copyGoodsSellType ?: "", copyGoodsInfo.copyGoodsId
                    ?: "", copyGoodsInfo.copyOperationFlag ?: "")
            copyGoodsInfo.clearCopyInfo()
        } else if (!TextUtils.isEmpty(copyGoodsInfo.copyGoodsChainId)) {
            copyGoodsInfo.clearCopyInfo()
        }
    }

    /**
     * 校验信息
     */
    fun checkInfo() {
        // Refuses to submit until every image has finished uploading, then requires at least one
        // image URL.
        if (!addGoodsImageAdapter!!.isAllUploadComplete) {
            showTipsDialog("请等待所有图片上传成功后提交")
            return
        }
        val urlList = addGoodsImageAdapter!!.urlList
        if (urlList.size == 0) {
            showTipsDialog("请至少添加一张商品图片")
            return
        }
        //图片
        var image1 = ""
        var image2 = ""
        var image3 = ""
        var image4 = ""
        var image5 = ""
        // Puts up to five URLs into fixed positions, and any beyond the fifth are ignored.
        // Example: three URLs fill image1 to image3 and leave image4 and image5 as "".
        urlList.forEachIndexed { index, url ->
            when (index) {
                0 -> {
                    image1 = url
                }
                1 -> {
                    image2 = url
                }
                2 -> {
                    image3 = url
                }
                3 -> {
                    image4 = url
                }
                4 -> {
                    image5 = url
                }
            }
        }
        //商品名称
        val goodsName = edt_addSupplyGoods_goodsName.text.toString()
        if (TextUtils.isEmpty(goodsName)) {
            showTipsDialog("请填写商品名称")
            return
        }
        if (TextUtils.isEmpty(systemClassificationId)) {
            showTipsDialog(getString(R.string.choose_system_classify))
            return
        }
        if (TextUtils.isEmpty(shopClassificationId)) {
            showTipsDialog(getString(R.string.choose_shop_classify))
            return
        }
        //规格列表
        val specList = JSONArray()
        // Each row needs a name only when its name row is visible, and always needs a price and a
        // stock count. The first failing row stops the whole submit with a tip.
        for (goodsSpecHolder in specHolderList) {
            val specName = goodsSpecHolder.edtGoodsSpecName.text.toString()
            val specPrice = goodsSpecHolder.edtGoodsSpecPrice.text.toString()
            val specSellPrice = goodsSpecHolder.edtGoodsSpecSellPrice.text.toString()
            val specCount = goodsSpecHolder.edtGoodsSpecCount.text.toString()

            if (goodsSpecHolder.layoutGoodsSpecName.visibility == View.VISIBLE && TextUtils.isEmpty(specName)) {
                showTipsDialog("请填写商品规格名称")
                return
            }
            if (TextUtils.isEmpty(specPrice)) {
                showTipsDialog("请填写价格")
                return
            }
            if (TextUtils.isEmpty(specCount)) {
                showTipsDialog("请填写库存")
                return
            }
            val tag = JSONObject()
            // Spec ids are sent only in edit mode. New rows carry the empty id given at
            // construction.
            if (!TextUtils.isEmpty(updateId)) {
                tag["id"] = goodsSpecHolder.id
            }
            tag["specName"] = specName
            tag["distributionCost"] = specPrice
            tag["commendDistributionCost"] = specSellPrice
            tag["currentCount"] = specCount
            // Sends 1 when the "not low" toggle is selected, otherwise 0.
            tag["compareFlag"] = if (goodsSpecHolder.checkSupplySpecNotLow.isSelected) 1 else 0

            specList.add(tag)
        }
        // Example output:
        // [{"specName":"","distributionCost":"9.90","commendDistributionCost":"","currentCount":"10","compareFlag":0}].
        val specJson = specList.toJSONString()
        submitGoodsInfo(image1, image2, image3, image4, image5, goodsName, specJson)
    }


    //草稿新增不校验必填信息
    fun checkDemoInfo() {
        // Draft save still waits for uploads, but needs only one filled item (an image, name,
        // category, price, count or visible spec name) instead of all of them.
        if (!addGoodsImageAdapter!!.isAllUploadComplete) {
            showTipsDialog("请等待所有图片上传成功后提交")
            return
        }

        var fillInformation = false
        val urlList = addGoodsImageAdapter!!.urlList
        if (urlList.size != 0) {
            //填写了任一信息即可存为草稿
            fillInformation = true
        }
        var image1 = ""
        var image2 = ""
        var image3 = ""
        var image4 = ""
        var image5 = ""
        urlList.forEachIndexed { index, url ->
            when (index) {
                0 -> {
                    image1 = url
                }
                1 -> {
                    image2 = url
                }
                2 -> {
                    image3 = url
                }
                3 -> {
                    image4 = url
                }
                4 -> {
                    image5 = url
                }
            }
        }

        val goodsName = edt_addSupplyGoods_goodsName.text.toString()
        if (!TextUtils.isEmpty(goodsName)) {
            fillInformation = true
        }
        if (!TextUtils.isEmpty(systemClassificationId)) {
            fillInformation = true
        }
        if (!TextUtils.isEmpty(shopClassificationId)) {
            fillInformation = true
        }
        //规格列表
        val specList = JSONArray()
        // Rows are added to the JSON even when they are empty. Here the fields only count towards
        // fillInformation and never block the submit.
        for (goodsSpecHolder in specHolderList) {
            val specName = goodsSpecHolder.edtGoodsSpecName.text.toString()
            val specPrice = goodsSpecHolder.edtGoodsSpecPrice.text.toString()
            val specSellPrice = goodsSpecHolder.edtGoodsSpecSellPrice.text.toString()
            val specCount = goodsSpecHolder.edtGoodsSpecCount.text.toString()

            if (goodsSpecHolder.layoutGoodsSpecName.visibility == View.VISIBLE && !TextUtils.isEmpty(specName)) {
                fillInformation = true
            }
            if (!TextUtils.isEmpty(specPrice)) {
                fillInformation = true
            }
            if (!TextUtils.isEmpty(specCount)) {
                fillInformation = true
            }
            val tag = JSONObject()
            if (!TextUtils.isEmpty(updateId)) {
                tag["id"] = goodsSpecHolder.id
            }
            tag["specName"] = specName
            tag["distributionCost"] = specPrice
            tag["commendDistributionCost"] = specSellPrice
            tag["currentCount"] = specCount
            tag["compareFlag"] = if (goodsSpecHolder.checkSupplySpecNotLow.isSelected) 1 else 0

            specList.add(tag)
        }

        if (!fillInformation) {
            showTipsDialog("未添加任何信息，不能存为草稿")
            return
        }

        val specJson = specList.toJSONString()
        submitGoodsInfo(image1, image2, image3, image4, image5, goodsName, specJson)
    }

    // Chooses the call by updateId: empty creates new goods, otherwise it updates the existing
    // one. Fields this screen does not edit are sent as fixed zeros and empty strings.
    fun submitGoodsInfo(
            image1: String, image2: String, image3: String, image4: String, image5: String,
            goodsName: String, specJson: String) {
        val recommendMessage = edt_addSupplyGoods_recommendMessage.text.toString()
        if (TextUtils.isEmpty(updateId)) {
            val callback = object : HttpCallBack<String>(this) {
                override fun onSuccess(data: String?, msgId: String, msg: String) {
                    ToastUtil.show(this@AddSupplyGoodsActivity, msg)
                    // After a create, the user chooses between adding another item and leaving.
                    showCountDialog(goodsName)
                }

                override fun onFailure(httpFailedData: HttpFailedData) {

                }
            }
            ManageGoodsApi.instance().createSupplyGoods(
                    image1, image2, image3, image4, image5, goodsName, recommendMessage,
                    systemClassificationId, systemClassificationParentId, shopClassificationId,
                    goodsDescription, specJson, checkFlag
            ).enqueue(callback)

        } else {
            val callback = object : HttpCallBack<Any>(this) {
                override fun onSuccess(data: Any?, msgId: String, msg: String) {
                    ToastUtil.show(this@AddSupplyGoodsActivity, msg)
                    // After an update, the activity reports success to its caller and closes.
                    setResult(ACTIVITY_RESULT_SUC)
                    finish()
                }

                override fun onFailure(httpFailedData: HttpFailedData) {

                }
            }
            ManageGoodsApi.instance().updateCheckSelfGoods(
                    updateId, goodsId, goodsPresetId, goodsSellType, updateDate, image1, image2, image3, image4, image5,
                    goodsName, recommendMessage, systemClassificationId, systemClassificationParentId, shopClassificationId,
                    goodsDescription, groupFlag, cashbackFlag, groupPersonCount, specJson, sellerCommendFlag, newGoodsCommendFlag,
                    checkFlag, operationFlag, selfFlag, supplyFlag, 0, 0, "", "",
                    "", "", "", "", "",
                    "", "", 0, "", "", 0, 0, "", ""
            ).enqueue(callback)

        }
    }

    // Confirm opens a fresh copy of this screen and closes this one, so the form starts empty.
    // Cancel returns a success result and closes.
    fun showCountDialog(goodsName: String) {
        val dialog = CountContinueAddDialog(this, goodsName)
        dialog.show()
        dialog.setCallback(object : BaseDialog.DialogBtnCallback {
            override fun onConfirm(bundle: Bundle?) {
                val intent = Intent(this@AddSupplyGoodsActivity, AddSupplyGoodsActivity::class.java)
                startActivity(intent)
                finish()
            }

            override fun onCancel() {
                setResult(ACTIVITY_RESULT_SUC)
                finish()
            }

        })
    }


    /**
     * 添加商品规格
     */
    fun addGoodsSpecification() {
        // A single spec whose name row is hidden is the unnamed default. Adding then reveals its
        // name row (animated to 40dp) and its delete button, instead of creating a second row.
        if (specHolderList.size == 1 && specHolderList[0].layoutGoodsSpecName.visibility == View.GONE) {
            val firstSpecHolder = specHolderList[0]
            firstSpecHolder.btnSpecDel.visibility = View.VISIBLE
            specificationAnim(true, Util.dipToPx(this, 40).toInt(), firstSpecHolder.layoutGoodsSpecName, null, false)
        } else {
            val childView = LayoutInflater.from(this).inflate(R.layout.item_add_supply_goods_specification, container_addSupplyGoods_specification, false)

            // measure(0, 0) measures with unspecified size, so measuredHeight is the row's natural
            // height and can serve as the end value of the animation before layout.
            childView.measure(0, 0)
            container_addSupplyGoods_specification.addView(childView)
            // Building the holder registers the new row in specHolderList.
            val specHolder = GoodsSpecHolder(childView, "")
            specHolder.btnSpecDel.visibility = View.VISIBLE

            specificationAnim(true, childView.measuredHeight, childView, null, true)
        }
    }

    // When showing, height grows from 0 to animTo over 300ms and the view then fades in over
    // 100ms, ending at a fixed pixel height. When hiding, it fades out over 100ms while the height
    // shrinks to 0, then it is either removed from parentContainer or set to GONE.
    fun specificationAnim(show: Boolean, animTo: Int, animView: View, parentContainer: ViewGroup?, specification: Boolean) {
        if (show) {
            animView.alpha = 0f
            animView.visibility = View.VISIBLE
            val valueAnimator = ValueAnimator.ofInt(0, animTo)
            valueAnimator.duration = 300L
            // Keeps the previous frame's height so each frame scrolls by the difference only.
            // Example: frames at 0, 30 and 75 scroll by 30 and then by 45, for a total equal to
            // animTo.
            var lastValue = 0
            valueAnimator.addUpdateListener {
                val value = it.animatedValue as Int
                val layoutParams = animView.layoutParams as ViewGroup.MarginLayoutParams
                layoutParams.height = value
                animView.layoutParams = layoutParams
                if (specification) {
                    // Each frame scrolls the page by the change in height since the last frame.
                    scrollView_addSupplyGoods.scrollBy(0, value - lastValue)
                }
                lastValue = value
            }
            valueAnimator.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    ObjectAnimator.ofFloat(animView, "alpha", 0f, 1f).setDuration(100).start()
                }
            })
            valueAnimator.start()
        } else {
            val valueAnimator = ValueAnimator.ofInt(animTo, 0)
            valueAnimator.duration = 300L
            // Starts at animTo, so the deltas are negative and the page scrolls back up by the
            // same total.
            var lastValue = animTo
            valueAnimator.addUpdateListener {
                val value = it.animatedValue as Int
                val layoutParams = animView.layoutParams as ViewGroup.MarginLayoutParams
                layoutParams.height = value
                animView.layoutParams = layoutParams
                if (specification) {
                    scrollView_addSupplyGoods.scrollBy(0, value - lastValue)
                }
                lastValue = value
            }
            valueAnimator.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    if (parentContainer != null) {
                        parentContainer.removeView(animView)
                    } else {
                        animView.visibility = View.GONE
                    }
                }
            })
            ObjectAnimator.ofFloat(animView, "alpha", 1f, 0f).setDuration(100).start()
            valueAnimator.start()
        }
    }

    // Finds the row's widgets in view, or in the activity layout when view is null. It wires the
    // number filters (two decimals for prices, whole numbers for count) and registers itself in
    // specHolderList.
    inner class GoodsSpecHolder(
            view: View?,
            val id: String
    ) {
        val layoutGoodsSpecName = (if (view == null) findViewById<View>(R.id.layout_goodsSpec_specName) else view.findViewById<View>(R.id.layout_goodsSpec_specName)) as LinearLayout
        val edtGoodsSpecName = (if (view == null) findViewById<View>(R.id.edt_goodsSpec_specName) else view.findViewById<View>(R.id.edt_goodsSpec_specName)) as EditText
        val edtGoodsSpecPrice = (if (view == null) findViewById<View>(R.id.edt_goodsSpec_specPrice) else view.findViewById<View>(R.id.edt_goodsSpec_specPrice)) as EditText
        val edtGoodsSpecSellPrice = (if (view == null) findViewById<View>(R.id.edt_goodsSpec_sellPrice) else view.findViewById<View>(R.id.edt_goodsSpec_sellPrice)) as EditText
        val edtGoodsSpecCount = (if (view == null) findViewById<View>(R.id.edt_goodsSpec_goodsCount) else view.findViewById<View>(R.id.edt_goodsSpec_goodsCount)) as EditText
        val btnSpecDel = (if (view == null) findViewById<View>(R.id.btn_specificationItem_del) else view.findViewById<View>(R.id.btn_specificationItem_del)) as ImageButton
        val checkSupplySpecNotLow = (if (view == null) findViewById<View>(R.id.check_supplySpec_notLow) else view.findViewById<View>(R.id.check_supplySpec_notLow)) as CheckBox

        init {
            // The toggle state is kept in isSelected, which is what loadGoodsData and the JSON
            // builders read.
            checkSupplySpecNotLow.setOnClickListener {
                checkSupplySpecNotLow.isSelected = !checkSupplySpecNotLow.isSelected
            }
            NumberTextWatcher(edtGoodsSpecPrice, 2)
            NumberTextWatcher(edtGoodsSpecSellPrice, 2)
            NumberTextWatcher(edtGoodsSpecCount, 0)
            btnSpecDel.setOnClickListener {
                if (advanceSaleFlag == 1) {
                    showTipsDialog(getString(R.string.goods_in_advance_sell))
                    return@setOnClickListener
                }
                // Deleting the only row does not remove it. It hides the name row and the delete
                // button, which restores the unnamed single-spec layout.
                if (specHolderList.size == 1) {
                    btnSpecDel.visibility = View.GONE
                    specificationAnim(false, Util.dipToPx(this@AddSupplyGoodsActivity, 40).toInt(), layoutGoodsSpecName, null, false)
                } else {
                    // Other rows animate out and are removed from the list at once, while the view
                    // is detached only when the animation ends. A holder with a null view is never
                    // removed.
                    if (view != null) {
                        specificationAnim(false, view.measuredHeight, view, container_addSupplyGoods_specification, true)
                        specHolderList.remove(this)
                    }
                }
            }
            specHolderList.add(this)
        }
    }

    // Starts the form with one unnamed spec row (name row hidden), then the image list, then the
    // click listeners.
    fun initView() {
        val childView = LayoutInflater.from(this).inflate(R.layout.item_add_supply_goods_specification, container_addSupplyGoods_specification, false)
        container_addSupplyGoods_specification.addView(childView)
        val specHolder = GoodsSpecHolder(childView, "")
        specHolder.layoutGoodsSpecName.visibility = View.GONE

        initRecyclerView()
        bindListener()
    }

    fun bindListener() {
        btn_addSupplyGoods_addSpecification.setOnClickListener(this)
        btn_addSupplyGoods_editGoodsDescription.setOnClickListener(this)
        btn_addSupplyGoods_chooseShopClassification.setOnClickListener(this)
        btn_addSupplyGoods_chooseSystemType.setOnClickListener(this)
        btn_addSupplyGoods_submit.setOnClickListener(this)
        btn_addSupplyGoods_saveAsDemo.setOnClickListener(this)
        btn_addSupplyGoods_putIntoWarehouse.setOnClickListener(this)
        btn_addSupplyGoods_explain.setOnClickListener(this)
    }

    fun initRecyclerView() {
        list_addSupplyGoods_photo.layoutManager = LinearLayoutManager(this@AddSupplyGoodsActivity, RecyclerView.HORIZONTAL, false)
        list_addSupplyGoods_photo.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                // The first item gets 10dp on the left and 5dp on the right, the last gets 5dp and
                // 10dp, and the others get 5dp on each side. A single item counts as first.
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.left = Util.dipToPx(this@AddSupplyGoodsActivity, 10).toInt()
                    outRect.right = Util.dipToPx(this@AddSupplyGoodsActivity, 5).toInt()
                } else {
                    if (parent.getChildAdapterPosition(view) == addGoodsImageAdapter!!.itemCount - 1) {
                        outRect.left = Util.dipToPx(this@AddSupplyGoodsActivity, 5).toInt()
                        outRect.right = Util.dipToPx(this@AddSupplyGoodsActivity, 10).toInt()
                    } else {
                        outRect.left = Util.dipToPx(this@AddSupplyGoodsActivity, 5).toInt()
                        outRect.right = Util.dipToPx(this@AddSupplyGoodsActivity, 5).toInt()
                    }
                }
            }
        })
        // The list starts with one empty bean, which acts as the add-image slot.
        val addImageList = ArrayList<UploadImageBean>()
        addImageList.add(UploadImageBean())
        addGoodsImageAdapter = AddGoodsImageAdapter(this, addImageList, this)
        list_addSupplyGoods_photo.adapter = addGoodsImageAdapter
    }

    // Allows as many more picks as the five-image limit leaves. Example: with two already chosen,
    // up to three more can be picked.
    override fun onChooseImage(choosePathList: ArrayList<ImageItem>) {
        PickImageUtil.showImageChoosePop(this, false, 5 - choosePathList.size, null, list_addSupplyGoods_photo)
    }

    // Removing all callbacks stops every pending progress poller and any queued upload messages
    // once the screen is gone.
    override fun onDestroy() {
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    @Synchronized
    fun uploadImage(uploadBean: UploadImageBean) {
        // Starts an upload of the local path under "app/shop/goods/" with a new UUID name, and
        // keeps the task on the bean. The callback reports back through the handler.
        uploadBean.uploadImageTask = OSSUtil.upLoadFile(applicationContext, uploadBean.path, "app/shop/goods/", Util.getUUID(), 300, UploadImageCallback(uploadBean))
    }

    // Polls progress every 500ms from the moment it is built until the bean is marked complete.
    // Success and failure mark it complete, which stops the poller.
    inner class UploadImageCallback(
            var uploadImageBean: UploadImageBean
    ) : OSSUtil.UploadCallBack {
        val updateRunnable: Runnable = object : Runnable {
            override fun run() {
                if (uploadImageBean.hasComplete) {
                    return
                }
                val msg = Message.obtain()
                msg.what = refreshUploadProgress
                msg.obj = uploadImageBean
                handler.sendMessage(msg)

                handler.postDelayed(this, 500)
            }

        }

        init {
            handler.postDelayed(updateRunnable, 500)
        }

        @Synchronized
        override fun onProgress(request: PutObjectRequest, currentSize: Long, totalSize: Long) {
            if (uploadImageBean.hasComplete) {
                return
            }
            // Progress is kept in tenths of a percent, from 0 to 1000. Example: 512 of 2048 bytes
            // gives 512*1000/2048 = 250.
            uploadImageBean.progress = (currentSize * 1000 / totalSize).toInt()
        }

        override fun onSuccess(request: PutObjectRequest, result: PutObjectResult) {
            // The public URL is the server root joined with the object key. That URL is what
            // urlList later supplies to submit.
            uploadImageBean.url = BaseClient.SERVER_ROOT + request.objectKey
            uploadImageBean.hasComplete = true
            uploadImageBean.progress = 1000
            uploadImageBean.newAddImage = true

            val msg = Message.obtain()
            msg.what = uploadComplete
            msg.obj = uploadImageBean
            handler.sendMessage(msg)
        }

        /**
         * Marking the bean complete stops the poller before the handler removes the bean from the
         * list.
         */
        override fun onFailed(request: PutObjectRequest, clientException: ClientException, serviceException: ServiceException) {
            uploadImageBean.hasComplete = true
            val msg = Message.obtain()
            msg.what = uploadFailed
            msg.obj = uploadImageBean
            handler.sendMessage(msg)
        }

    }

    @SuppressLint("SetTextI18n")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only results with ACTIVITY_RESULT_SUC are handled. Each branch returns early if no data
        // came back.
        if (resultCode == ACTIVITY_RESULT_SUC) {
            if (requestCode == editGoodsDescription) {
                if (data == null) {
                    return
                }
                goodsDescription = data.getStringExtra("data")
                if (TextUtils.isEmpty(goodsDescription)) {
                    btn_addSupplyGoods_editGoodsDescription.text = getString(R.string.add_goods_description)
                } else {
                    btn_addSupplyGoods_editGoodsDescription.text = "已添加"
                }
            } else if (requestCode == chooseSystemType) {
                if (data == null) {
                    return
                }
                systemClassificationId = data.getStringExtra("chooseClassificationId")
                systemClassificationParentId = data.getStringExtra("chooseClassificationParentId")
                chooseSystemClassificationName = data.getStringExtra("chooseClassificationName")
                // Points are shown only when the picker returns some. An earlier points label is
                // left in place otherwise.
                val points = data.getStringExtra("selectPoints")
                btn_addSupplyGoods_chooseSystemType.text = chooseSystemClassificationName
                if (!TextUtils.isEmpty(points)) {
                    placeHolder_addSupplyGoods_points.visibility = View.VISIBLE
                    tv_addSupplyGoods_points.visibility = View.VISIBLE
                    tv_addSupplyGoods_points.text = String.format(getString(R.string.supply_system_points_str), points)
                }
            } else if (requestCode == chooseShopType) {
                if (data == null) {
                    return
                }
                shopClassificationId = data.getStringExtra("chooseClassificationId")
                val shopClassificationName = data.getStringExtra("chooseClassificationName")
                btn_addSupplyGoods_chooseShopClassification.text = shopClassificationName
            } else if (requestCode == 100) {
                if (data == null) {
                    return
                }
                val selectImages = data.getSerializableExtra("extra_result_items") as ArrayList<ImageItem>
                if (selectImages.size > 0) {
                    val intent = Intent(this@AddSupplyGoodsActivity, CropImageActivity::class.java)
                    val pathList = ArrayList<String>()
                    for (imageItem in selectImages) {
                        pathList.add(imageItem.path)
                    }
                    intent.putStringArrayListExtra("pathList", pathList)
                    startActivityForResult(intent, 110)
                }
            } else if (requestCode == 110) {
                if (data == null) {
                    return
                }
                val croppedImages = data.getStringArrayListExtra("cropImagePathList")
                // Drops the last entry, which is the empty add slot that is appended while fewer
                // than five images are present. The cropped images are then added and start
                // uploading, and a slot is added back if there is still room.
                addGoodsImageAdapter!!.list_adapter.removeAt(addGoodsImageAdapter!!.list_adapter.size - 1)
                for (croppedImage in croppedImages) {
                    val bean = UploadImageBean()
                    bean.path = croppedImage
                    addGoodsImageAdapter!!.list_adapter.add(bean)
                    uploadImage(bean)
                }
                if (addGoodsImageAdapter!!.list_adapter.size < 5) {
                    addGoodsImageAdapter!!.list_adapter.add(UploadImageBean())
                }
                addGoodsImageAdapter!!.notifyDataSetChanged()
            }
        }
    }

    override fun onBackPressed() {
        handleBack()
    }

    // Asks before leaving, with wording that depends on create or edit mode. Only confirm closes
    // the screen.
    fun handleBack() {
        val tip = if (TextUtils.isEmpty(updateId))
            "确定放弃新增供货商品?"
        else "确定放弃修改供货商品?"
        val dialog = AskDialog(this, tip, "", "取消", "确定")
        dialog.show()
        dialog.setCallback(object : BaseDialog.DialogBtnCallback {
            override fun onConfirm(bundle: Bundle?) {
                finish()
            }

            override fun onCancel() {

            }

        })
    }
}
