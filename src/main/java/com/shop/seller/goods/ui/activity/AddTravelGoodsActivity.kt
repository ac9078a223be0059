/*
 * Builds the seller screen for creating or editing a travel goods listing. It has an image strip
 * whose pictures upload in the background, classification and district pickers opened for a
 * result, and a stack of price specs, each backed by a TravelSpecHolder. onCreate reads edit ids
 * from the intent and copy ids from CopyGoodsInfo. Once the add-spec button is laid out, it builds
 * the image list, adds one spec row and loads existing goods if an id is present. Picker screens
 * write back through onActivityResult into the activity's fields, and upload progress arrives on
 * the handler. checkHandleSubmitData validates the form and turns the spec rows into JSON;
 * submitGoodsInfo then creates or updates the goods, depending on whether an edit id is set.
 */
package com.shop.seller.goods.ui.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.CompoundButton

import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.lzy.imagepicker.bean.ImageItem
import com.shop.seller.common.bean.UploadImageBean
import com.shop.seller.common.http.HttpCallBack
import com.shop.seller.common.http.HttpFailedData
import com.shop.seller.common.intf.UploadImageCallback
import com.shop.seller.common.ui.activity.CropImageActivity
import com.shop.seller.common.ui.pop.AskDialog
import com.shop.seller.common.utils.OSSUtil
import com.shop.seller.common.utils.PickImageUtil
import com.shop.seller.common.utils.SpannableUtil
import com.shop.seller.common.utils.ToastUtil
import com.shop.seller.common.utils.Util
import com.shop.seller.common.utils.ViewAnimCallback
import com.shop.seller.common.utils.specificationAnim
import com.shop.seller.common.utils.XStatusBarHelper
import com.shop.seller.common.wrapper.BaseActivity
import com.shop.seller.common.wrapper.BaseDialog
import com.shop.seller.common.wrapper.listener.NumberTextWatcher
import com.shop.seller.goods.CopyGoodsInfo
import com.shop.seller.goods.R
import com.shop.seller.goods.http.ManageGoodsApi
import com.shop.seller.http.bean.AddOwnGoodsBean
import com.shop.seller.goods.http.bean.OwnGoodsDetailBean
import com.shop.seller.goods.ui.adapter.AddGoodsImageAdapter
import com.shop.seller.goods.ui.pop.CountContinueAddDialog
import kotlinx.android.synthetic.main.activity_add_travel_goods.*
import kotlinx.android.synthetic.main.item_travel_goods_spec.view.*

import java.util.ArrayList

/**
 * Serves as the image adapter's pick callback and as the checked-change listener for the three
 * toggles. onClick is an override, so BaseActivity supplies the click listener type that
 * bindListener passes this as.
 */
class AddTravelGoodsActivity : BaseActivity(), AddGoodsImageAdapter.ChooseImageCallback, CompoundButton.OnCheckedChangeListener {

    /**
     * Request codes for startActivityForResult, matched in onActivityResult. They must stay
     * distinct from each other and from the literal 100 and 110 handled there for picking and
     * cropping images.
     */
    private val chooseSystemClassify = 1
    private val chooseShopClassify = 2
    private val editGoodsDescription = 3
    private val chooseBelongDistrict = 4
    private val chooseMapBelongDistrict = 5
    /**
     * Used by the spec rows' start-district picker; the row's position travels with the request
     * and comes back as specIndex.
     */
    private val chooseSpecStartDistrict = 6

    private var systemClassificationParentId: String? = ""//系统父分类id
    private var systemClassificationId: String? = ""//系统分类id
    private var chooseSystemClassificationName: String? = ""//系统分类名称
    /**
     * Starts at 0 and is replaced in handleLocationDrawable. A value of 1 selects the map picker
     * and labels the district with the address name; any other value uses the province and city
     * picker.
     */
    private var showLocationFlag: Int? = 0 //系统分类地址样式
    private var shopClassificationId: String? = ""//商家分类id
    private var goodsDescription: String? = ""//商品描述
    private var chooseProvinceCode: String? = ""//所属地区的省id
    private var chooseProvinceName: String? = ""//所属地区的省名称
    private var chooseCityCode: String? = ""//所属地区的城市id
    private var chooseCityName: String? = ""//所属地区的城市名称
    /**
     * Sent to and read back from both district pickers, and included in create and update
     * requests; handleLocationDrawable resets it to 0 when the address style changes.
     */
    private var originCountryFlag = 0
    private var originAreaCode: String? = ""
    private var originAreaName: String? = ""
    private var originAddressLon: String? = ""
    private var originAddressLat: String? = ""
    private var originAddressName: String? = ""
    /**
     * A non-empty goodsId or id puts the screen in edit mode: onCreate loads the goods, and
     * submitGoodsInfo calls the update endpoint instead of create.
     */
    private var goodsId: String? = ""//修改商品，原商品ID
    private var id: String? = ""//修改商品，原商品 id
    private var operationFlag: String? = ""
    private var goodsSellType: String? = ""
    /**
     * Read from CopyGoodsInfo in onCreate and used by onRightBtnClick to fill the form. A
     * non-empty copyId keeps the sample and warehouse buttons visible and stops checkFlag from
     * being taken over during a load.
     */
    private var copyGoodsId: String? = ""//复制商品，原商品ID
    private var copyId: String? = ""//复制商品，原商品 id
    private var copyOperationFlag: String? = ""
    private var copyGoodsSellType: String? = ""
    /**
     * Filled by loadGoodsData and passed back unchanged in updateCheckSelfGoods; an empty value
     * goes to the update call when nothing was loaded.
     */
    private var goodsPresetId: String? = ""
    /**
     * Holds the loaded goods' updateDate; it goes to the update call as its update condition.
     */
    private var updateDateCondition: String? = ""
    /**
     * Copied from loaded goods and passed on only in the update request.
     */
    private var supplyFlag: String? = ""
    private var selfFlag: String? = ""
    /**
     * When non-empty, the on-sell button submits this value, parsed as an Int, as the status
     * instead of 2. It is taken from loaded goods only when copyId is empty.
     */
    private var checkFlag = ""

    private var addSpecBtnHeight = 0
    /**
     * Kept in the same order as the rows in container_addTravelGoods_spec, so a position in one is
     * the same position in the other. addGoodsSpec inserts into both at one index, and the
     * start-district result looks up a row here by position.
     */
    private val specHolderList = ArrayList<TravelSpecHolder>()
    /**
     * Assigned in initRecyclerView inside the posted callback of onCreate, so the handler, the
     * item decoration and the submit path rely on that callback having run.
     */
    private lateinit var addGoodsImageAdapter: AddGoodsImageAdapter

    @SuppressLint("HandlerLeak")
    private val handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                0, 1 -> {//上传进度变化
                    val item = msg.obj as UploadImageBean
                    // The bean is looked up in the adapter's current list. If the list was rebuilt
                    // since the upload started, for example by loadGoodsData, indexOf gives -1 and
                    // the message is ignored.
                    val index = addGoodsImageAdapter.list_adapter.indexOf(item)
                    if (index >= 0) {
                        addGoodsImageAdapter.notifyItemChanged(index, "refreshProgress")
                    }
                }
                2 -> {//上传失败
                    ToastUtil.show(this@AddTravelGoodsActivity, "图片上传失败")
                    val item = msg.obj as UploadImageBean
                    val index = addGoodsImageAdapter.list_adapter.indexOf(item)
                    if (index >= 0) {
                        // The failed image is removed from the list and the removal is animated
                        // before the adapter's showAddSlot runs, since one fewer image now
                        // occupies the strip.
                        addGoodsImageAdapter.list_adapter.removeAt(index)
                        addGoodsImageAdapter.notifyItemRemoved(index)
                        addGoodsImageAdapter.showAddSlot()
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_travel_goods)
        //设置状态栏样式
        XStatusBarHelper.tintStatusBar(this, getColorFromId(R.color.white), 0f)
        XStatusBarHelper.setStatusBarDarkMode(this)
        // The title bar's back button and the back key (onBackPressed) both go through the confirm
        // dialog in handleBack.
        titleBar_addTravelGoods.btn_titleBar_back.setOnClickListener {
            handleBack()
        }
        // getStringExtra returns null for a missing extra; the TextUtils.isEmpty checks further on
        // treat null like an empty string.
        goodsId = intent.getStringExtra("goodsId")
        id = intent.getStringExtra("id")
        operationFlag = intent.getStringExtra("operationFlag")
        goodsSellType = intent.getStringExtra("goodsSellType")
        // The copy flow hands the copied goods over in CopyGoodsInfo, not in extras.
        copyGoodsId = CopyGoodsInfo.instance().copyGoodsId
        copyId = CopyGoodsInfo.instance().copyId
        copyOperationFlag = CopyGoodsInfo.instance().copyOperationFlag
        copyGoodsSellType = CopyGoodsInfo.instance().copyGoodsSellType
        // post runs this after the button has been laid out, so its height is the real one. The
        // image adapter and the first spec row are created here, which means anything that touches
        // addGoodsImageAdapter depends on this callback.
        btn_addTravelGoods_addSpecification.post {
            addSpecBtnHeight = btn_addTravelGoods_addSpecification.height
            initRecyclerView()
            // Starts the form with one spec row and no animation; loaded goods replace it if they
            // carry any specs.
            addGoodsSpec(false)
            // Either id or goodsId is enough to load the existing goods.
            if (!TextUtils.isEmpty(id) || !TextUtils.isEmpty(goodsId)) {
                loadGoodsData(id, goodsSellType, goodsId, operationFlag)
            }
        }
        bindListener()
    }

    private fun initRecyclerView() {
        list_addTravelGoods_photo.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        // Gives 5dp gaps between photos: the first item has no left inset, the last has no right
        // inset, and middle items get 5dp on both sides, so neighbours sit 10dp apart.
        list_addTravelGoods_photo.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.left = 0
                    outRect.right = Util.dipToPx(this@AddTravelGoodsActivity, 5).toInt()
                } else if (parent.getChildAdapterPosition(view) == addGoodsImageAdapter.getItemCount() - 1) {
                    outRect.left = Util.dipToPx(this@AddTravelGoodsActivity, 5).toInt()
                    outRect.right = 0
                } else {
                    outRect.left = Util.dipToPx(this@AddTravelGoodsActivity, 5).toInt()
                    outRect.right = Util.dipToPx(this@AddTravelGoodsActivity, 5).toInt()
                }
            }
        })
        // The list starts with one empty UploadImageBean, which acts as the add slot. The crop
        // result removes this trailing item and re-adds one while fewer than five images exist.
        val list = ArrayList<UploadImageBean>()
        list.add(UploadImageBean())
        addGoodsImageAdapter = AddGoodsImageAdapter(this, list, this)
        list_addTravelGoods_photo.adapter = addGoodsImageAdapter
    }

    private fun bindListener() {
        // onClick dispatches every view bound here by id; the three toggles at the end report to
        // onCheckedChanged instead.
        layout_addTravelGoods_confirmInventory.setOnClickListener(this)
        layout_addTravelGoods_checkDelivery.setOnClickListener(this)
        tv_addTravelGoods_systemClassify.setOnClickListener(this)
        tv_addTravelGoods_shopClassify.setOnClickListener(this)
        tv_addTravelGoods_description.setOnClickListener(this)
        tv_addTravelGoods_belongDistrict.setOnClickListener(this)
        btn_addTravelGoods_addSpecification.setOnClickListener(this)
        btn_addTravelGoods_saveAsDemo.setOnClickListener(this)
        btn_addTravelGoods_putIntoWarehouse.setOnClickListener(this)
        btn_addTravelGoods_onSell.setOnClickListener(this)
        check_addTravelGoods_belongDistrict.setOnCheckedChangeListener(this)
        check_addTravelGoods_startDistrict.setOnCheckedChangeListener(this)
        radio_addTravelGoods_needUserInfo.setOnCheckedChangeListener(this)
    }

    override fun onRightBtnClick() {
        // With no copyId nothing happens; otherwise the form is filled from the goods named in
        // CopyGoodsInfo, using the same loader as edit mode.
        if (TextUtils.isEmpty(copyId)) {
            return
        }
        loadGoodsData(copyId, copyGoodsSellType, copyGoodsId, copyOperationFlag)
    }

    /**
     * Fetches one goods record and writes it into both the activity's fields and its views. The
     * parameters are the query keys: onCreate passes the edit ids and onRightBtnClick passes the
     * copy ids. The copyId checks inside read the activity field, not the parameter.
     */
    private fun loadGoodsData(copyId: String?, copyGoodsSellType: String?, copyGoodsId: String?, copyoperationFlag: String?) {
        ManageGoodsApi.instance().getSelfGoodsInfo(copyId, copyGoodsSellType, copyGoodsId, copyoperationFlag).enqueue(object : HttpCallBack<OwnGoodsDetailBean>(this) {
            override fun onSuccess(data: OwnGoodsDetailBean, code: String, message: String) {
                // A null goodsInfo leaves the form as it was. Inside apply, bare names resolve to
                // the goods bean first, so activity fields with the same name are written through
                // this@AddTravelGoodsActivity.
                data.goodsInfo?.apply {
                    // Without copy data the loaded check state is kept, so a later on-sell submits
                    // it instead of status 2.
                    if (TextUtils.isEmpty(this@AddTravelGoodsActivity.copyId)) {
                        this@AddTravelGoodsActivity.checkFlag = this.checkFlag
                    }
                    this@AddTravelGoodsActivity.goodsPresetId = this.goodsPresetId
                    updateDateCondition = this.updateDate
                    //修改商品时隐藏保存样板和放入仓库按钮
                    if (TextUtils.isEmpty(this@AddTravelGoodsActivity.copyId)) {
                        btn_addTravelGoods_saveAsDemo.visibility = View.GONE
                        btn_addTravelGoods_putIntoWarehouse.visibility = View.GONE
                        btn_addTravelGoods_onSell.setText(R.string.save)
                    }

                    // Rebuilds the image list from up to five URLs in slot order, logo first.
                    // Empty URLs are skipped, so gaps close up, and one empty add slot follows if
                    // fewer than five remain. Example: logo and img3 set gives [logo, img3, add
                    // slot].
                    val list = addGoodsImageAdapter.list_adapter
                    list.clear()
                    if (!TextUtils.isEmpty(goodsLogo)) {
                        list.add(UploadImageBean().apply { this.url = goodsLogo })
                    }
                    if (!TextUtils.isEmpty(img2)) {
                        list.add(UploadImageBean().apply { this.url = img2 })
                    }
                    if (!TextUtils.isEmpty(img3)) {
                        list.add(UploadImageBean().apply { this.url = img3 })
                    }
                    if (!TextUtils.isEmpty(img4)) {
                        list.add(UploadImageBean().apply { this.url = img4 })
                    }
                    if (!TextUtils.isEmpty(img5)) {
                        list.add(UploadImageBean().apply { this.url = img5 })
                    }
                    if (list.size < 5) {
                        list.add(UploadImageBean())
                    }
                    addGoodsImageAdapter.notifyDataSetChanged()

                    if (!TextUtils.isEmpty(goodsName)) {
                        et_addTravelGoods_goodsName.setText(goodsName)
                    }
                    if (!TextUtils.isEmpty(commendMessage)) {
                        et_addTravelGoods_recommendMessage.setText(commendMessage)
                    }

                    // The description text itself is not shown; the label only says whether one
                    // exists.
                    this@AddTravelGoodsActivity.goodsDescription = this.goodsDescription
                    this@AddTravelGoodsActivity.supplyFlag = this.supplyFlag
                    this@AddTravelGoodsActivity.selfFlag = this.selfFlag

                    if (TextUtils.isEmpty(goodsDescription)) {
                        tv_addTravelGoods_description.text = getString(R.string.add_goods_description)
                    } else {
                        tv_addTravelGoods_description.text = getString(R.string.has_add)
                    }

                    // Restores the classification ids and labels so the pickers open with the
                    // current choice and submit checks pass without picking again.
                    systemClassificationId = goodsType
                    systemClassificationParentId = parentId
                    chooseSystemClassificationName = typeName
                    shopClassificationId = shopGoodsType
                    tv_addTravelGoods_systemClassify.text = chooseSystemClassificationName
                    tv_addTravelGoods_shopClassify.text = classifyName

                    // originFlag 1 means the goods has a district. handleLocationDrawable runs
                    // first because it may clear all district fields; the lines after it then
                    // refill them from the bean. The label shows the address name under map style
                    // 1 and the city name otherwise.
                    if (originFlag == 1) {
                        handleLocationDrawable(showLocationFlag)
                        check_addTravelGoods_belongDistrict.isChecked = true
                        tv_addTravelGoods_belongDistrict.visibility = View.VISIBLE
                        chooseProvinceCode = this.originParentCode
                        chooseProvinceName = this.originParentName
                        chooseCityCode = this.originCityCode
                        chooseCityName = this.originCityName
                        this@AddTravelGoodsActivity.originAreaCode = this.originAreaCode
                        this@AddTravelGoodsActivity.originAreaName = this.originAreaName
                        this@AddTravelGoodsActivity.originAddressLon = this.originAddressLon
                        this@AddTravelGoodsActivity.originAddressLat = this.originAddressLat
                        this@AddTravelGoodsActivity.originAddressName = this.originAddressName
                        if (showLocationFlag == 1) {
                            tv_addTravelGoods_belongDistrict.text = originAddressName
                        } else {
                            tv_addTravelGoods_belongDistrict.text = chooseCityName
                        }
                        this@AddTravelGoodsActivity.originCountryFlag = this.originCountryFlag
                    }
                    // showTravellerFlag 1 shows the traveller section. Ticking the needs-info
                    // radio goes through onCheckedChanged, already bound in onCreate, which also
                    // shows the divider and count row.
                    if (showTravellerFlag == 1) {//是否显示
                        line_addTravelGoods_userNum.visibility = View.VISIBLE//分隔线
                        if (travellerInfomationFlag == 1) {//是否选中'需要'
                            radio_addTravelGoods_needUserInfo.isChecked = true
                            layout_addTravelGoods_userNum.visibility = View.VISIBLE
                        }
                        if (!TextUtils.isEmpty(travellerNumber)) {
                            et_addTravelGoods_peopleNum.setText(travellerNumber)
                            // The cursor is placed after restored text; the other restored inputs
                            // below follow the same pattern.
                            et_addTravelGoods_peopleNum.setSelection(travellerNumber.length)
                        }
                    } else {
                        layout_addTravelGoods_needUserInfo.visibility = View.GONE
                    }
                    if (!TextUtils.isEmpty(friendlyTips)) {
                        et_addTravelGoods_warmTips.setText(friendlyTips)
                        et_addTravelGoods_warmTips.setSelection(friendlyTips.length)
                    }
                    // confirmInventory selected means needConfirmFlag 1. checkDelivery is
                    // inverted: it is selected whenever needDispatchFlag is not 1, which matches
                    // submitGoodsInfo sending 0 for a selected toggle.
                    layout_addTravelGoods_confirmInventory.isSelected = needConfirmFlag == 1
                    layout_addTravelGoods_checkDelivery.isSelected = (needDispatchFlag != 1)
                    if (!TextUtils.isEmpty(goodsNote)) {
                        et_addTravelGoods_remark.setText(goodsNote)
                        et_addTravelGoods_remark.setSelection(goodsNote.length)
                    }

                    // Loaded specs replace every existing row. Each holder keeps the server id,
                    // sent back later as id in the spec JSON, and its start district.
                    if (!Util.isListEmpty(goodsSpecList)) {
                        specHolderList.clear()
                        container_addTravelGoods_spec.removeAllViews()
                        for (i in 0 until this.goodsSpecList.size) {
                            val goodsSpecBean = this.goodsSpecList[i]
                            // Inflated against the container so layout params apply, but attached
                            // by addView, so view order and specHolderList order stay the same.
                            val view = LayoutInflater.from(this@AddTravelGoodsActivity).inflate(R.layout.item_travel_goods_spec, container_addTravelGoods_spec, false)
                            container_addTravelGoods_spec.addView(view)
                            val holder = TravelSpecHolder(view, goodsSpecBean.id)
                            specHolderList.add(holder)
                            holder.startProvinceCode = goodsSpecBean.startProvinceCode
                            holder.startCityCode = goodsSpecBean.startCityCode
                            holder.startCityName = goodsSpecBean.startCityName
                            if (!TextUtils.isEmpty(goodsSpecBean.specName)) {
                                holder.itemView.et_travelSpecItem_specName.setText(goodsSpecBean.specName)
                                holder.itemView.et_travelSpecItem_specName.setSelection(goodsSpecBean.specName.length)
                            }
                            if (!TextUtils.isEmpty(goodsSpecBean.currentCost)) {
                                holder.itemView.et_travelSpecItem_price.setText(goodsSpecBean.currentCost)
                                holder.itemView.et_travelSpecItem_price.setSelection(goodsSpecBean.currentCost.length)
                            }
                            if (!TextUtils.isEmpty(goodsSpecBean.currentCount)) {
                                holder.itemView.et_travelSpecItem_inventory.setText(goodsSpecBean.currentCount)
                                holder.itemView.et_travelSpecItem_inventory.setSelection(goodsSpecBean.currentCount.length)
                            }
                            if (!TextUtils.isEmpty(goodsSpecBean.primeCost)) {
                                holder.itemView.et_travelSpecItem_originalPrice.setText(goodsSpecBean.primeCost)
                                holder.itemView.et_travelSpecItem_originalPrice.setSelection(goodsSpecBean.primeCost.length)
                            }
                        }
                    }
                }
            }

            override fun onFailure(httpFailedData: HttpFailedData) {
            }
        })
    }

    /**
     * Handles the clicks bound in bindListener, dispatching by view id.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.btn_addTravelGoods_addSpecification -> {
                addGoodsSpec(true)
            }
            R.id.layout_addTravelGoods_confirmInventory -> {//确认库存，点击
                // isSelected serves as the on/off state of these two rows; submitGoodsInfo reads
                // it when building the flags.
                layout_addTravelGoods_confirmInventory.isSelected = !layout_addTravelGoods_confirmInventory.isSelected
            }
            R.id.layout_addTravelGoods_checkDelivery -> {//确认发货，点击
                layout_addTravelGoods_checkDelivery.isSelected = !layout_addTravelGoods_checkDelivery.isSelected
            }
            R.id.tv_addTravelGoods_systemClassify -> {//选择系统分类
                // The current choice is passed in so the picker can show it; the answer comes back
                // under chooseSystemClassify.
                val intent = Intent(this, ChooseSystemTypeActivity::class.java)
                intent.putExtra("chooseClassificationId", systemClassificationId)
                intent.putExtra("chooseClassificationParentId", systemClassificationParentId)
                intent.putExtra("chooseClassificationName", chooseSystemClassificationName)
                startActivityForResult(intent, chooseSystemClassify)
            }
            R.id.tv_addTravelGoods_shopClassify -> {//选择商家分类
                val intent = Intent(this, ChooseShopTypeActivity::class.java)
                intent.putExtra("chooseClassificationId", shopClassificationId)
                intent.putExtra("chooseClassificationName", tv_addTravelGoods_shopClassify.text.toString())
                startActivityForResult(intent, chooseShopClassify)
            }
            R.id.tv_addTravelGoods_description -> {//编辑商品描述
                val intent = Intent(this, EditGoodsDescriptionActivity::class.java)
                intent.putExtra("description", goodsDescription)
                startActivityForResult(intent, editGoodsDescription)
            }
            R.id.tv_addTravelGoods_belongDistrict -> {//选择所属地区
                // Style 1 opens the map picker with names and the area code. Any other style opens
                // the list picker with codes, names and coordinates. Each answer lands in its own
                // branch of onActivityResult.
                if (showLocationFlag == 1) {//在地图上选择详细地址
                    val intent = Intent(this, ChooseMapDistrictActivity::class.java)
                    intent.putExtra("originCountryFlag", originCountryFlag)
                    intent.putExtra("chooseProvinceName", chooseProvinceName)
                    intent.putExtra("chooseProvinceCode", chooseProvinceCode)
                    intent.putExtra("chooseCityName", chooseCityName)
                    intent.putExtra("originAreaCode", originAreaCode)
                    startActivityForResult(intent, chooseMapBelongDistrict)
                } else {
                    val intent = Intent(this, ChooseDistrictActivity::class.java)
                    intent.putExtra("originCountryFlag", originCountryFlag)
                    intent.putExtra("chooseProvinceCode", chooseProvinceCode)
                    intent.putExtra("chooseProvinceName", chooseProvinceName)
                    intent.putExtra("chooseCityCode", chooseCityCode)
                    intent.putExtra("chooseCityName", chooseCityName)
                    intent.putExtra("originAddressLon", originAddressLon)
                    intent.putExtra("originAddressLat", originAddressLat)
                    startActivityForResult(intent, chooseBelongDistrict)
                }
            }
            R.id.btn_addTravelGoods_saveAsDemo -> {//保存为样板
                checkHandleSubmitData(0)
            }
            R.id.btn_addTravelGoods_putIntoWarehouse -> {//放入仓库
                checkHandleSubmitData(1)
            }
            R.id.btn_addTravelGoods_onSell -> {//上架，已有审核状态时沿用该状态
                // Example: checkFlag "1" from a loaded goods submits status 1, the warehouse
                // value, even from the on-sell button.
                if (TextUtils.isEmpty(checkFlag)) {
                    checkHandleSubmitData(2)
                } else {
                    checkHandleSubmitData(checkFlag.toInt())
                }
            }
        }
    }

    /**
     * submitSelect
     * 0:保存样板 1:放入仓库  2:上架商品
     */
    private fun checkHandleSubmitData(submitSelect: Int) {
        // getUrlList supplies the images to send. An empty list is accepted only for status 0,
        // saving a sample.
        val imageList = addGoodsImageAdapter.getUrlList()
        if (imageList.size == 0 && submitSelect != 0) {
            showTipsDialog("请至少添加一张商品图片")
            return
        }
        var goodsLogo = ""
        var img2 = ""
        var img3 = ""
        var img4 = ""
        var img5 = ""
        // Spreads the URLs into five fixed slots by position. Missing slots stay empty strings,
        // and anything past the fifth is ignored. Example: two URLs fill goodsLogo and img2, with
        // img3 to img5 empty.
        for (index in 0 until imageList.size) {
            when (index) {
                0 -> {
                    goodsLogo = imageList[index]
                }
                1 -> {
                    img2 = imageList[index]
                }
                2 -> {
                    img3 = imageList[index]
                }
                3 -> {
                    img4 = imageList[index]
                }
                4 -> {
                    img5 = imageList[index]
                }
            }
        }
        val goodsName = et_addTravelGoods_goodsName.text.toString()
        // Runs before the field checks, so pending uploads block every status, sample included.
        if (!addGoodsImageAdapter.isAllUploadComplete()) {
            showTipsDialog("请等待所有图片上传成功后提交")
            return
        }
        //除了保存样板，其他的都需要做的一些判断
        if (submitSelect == 1 || submitSelect == 2) {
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
            // A disabled toggle means map style 1 forced it on, and then no province is required
            // here.
            if (check_addTravelGoods_belongDistrict.isChecked && check_addTravelGoods_belongDistrict.isEnabled) {
                if (TextUtils.isEmpty(chooseProvinceCode)) {
                    showTipsDialog("请选择所属地区")
                    return
                }
            }
        }
        // Each spec row becomes one JSON object in row order. For statuses 1 and 2 the first empty
        // price stops the submit before anything is sent. New rows have an empty specId, so their
        // objects carry no id key.
        val specArray = JSONArray()
        for (holder in specHolderList) {
            val price = holder.itemView.et_travelSpecItem_price.text.toString()
            if (submitSelect == 1 || submitSelect == 2) {
                if (TextUtils.isEmpty(price)) {
                    showTipsDialog("请填写价格")
                    return
                }
            }
            val specMap = JSONObject()
            if (!TextUtils.isEmpty(holder.specId)) {
                specMap["id"] = holder.specId
            }
            specMap["specName"] = holder.itemView.et_travelSpecItem_specName.text.toString()
            specMap["currentCost"] = price
            specMap["primeCost"] = holder.itemView.et_travelSpecItem_originalPrice.text.toString()
            specMap["currentCount"] = holder.itemView.et_travelSpecItem_inventory.text.toString()
            specMap["departureParentCode"] = holder.startProvinceCode
            specMap["departureCityCode"] = holder.startCityCode
            specMap["departureCityName"] = holder.startCityName
            specArray.add(specMap)
        }
        // The whole spec array is sent as a single JSON string parameter.
        val specification = specArray.toJSONString()
        submitGoodsInfo(goodsLogo, img2, img3, img4, img5, goodsName, specification, submitSelect.toString())
    }

    /**
     * Reads the remaining toggles and text inputs, then creates the goods when no edit id is set
     * and updates them otherwise. status is the submitSelect value as a string.
     */
    private fun submitGoodsInfo(goodsLogo: String, img2: String, img3: String, img4: String, img5: String, goodsName: String, specification: String, status: String) {
        val localFlag = if (check_addTravelGoods_belongDistrict.isChecked) { //商品所属地区开关，1:开启 0:关闭
            1
        } else {
            0
        }
        val showTravellerFlag = if (radio_addTravelGoods_needUserInfo.isChecked) {//是否需要游客信息
            1
        } else {
            0
        }
        val needConfirmFlag = if (layout_addTravelGoods_confirmInventory.isSelected) {//1:需要 0:不需要
            1
        } else {
            0
        }
        // Inverted mapping: a selected delivery toggle sends 0 and an unselected one sends 1, the
        // reverse of how loadGoodsData reads needDispatchFlag.
        val needDispatchFlag = if (layout_addTravelGoods_checkDelivery.isSelected) {//是否需要派件
            0
        } else {
            1
        }
        // Read even when the traveller rows are hidden, so any count typed earlier is still sent.
        val travellerNumber = et_addTravelGoods_peopleNum.text.toString()
        val friendlyTips = et_addTravelGoods_warmTips.text.toString()
        val remark = et_addTravelGoods_remark.text.toString()
        val recommendMessage = et_addTravelGoods_recommendMessage.text.toString()
        // With both ids empty this is a new goods; the literal "0" and empty-string arguments are
        // fixed values sent on every create.
        if (TextUtils.isEmpty(id) && TextUtils.isEmpty(goodsId)) {
            //添加商品
            ManageGoodsApi.instance().createSelfGoods(goodsLogo, img2, img3, img4, img5, goodsName, recommendMessage, systemClassificationId, shopClassificationId, goodsDescription,
                    "0", "0", "", specification, "", "", status, localFlag, originCountryFlag, chooseProvinceCode, chooseProvinceName, chooseCityCode, chooseCityName, originAreaCode, originAreaName,
                    originAddressLon, originAddressLat, originAddressName, showTravellerFlag, travellerNumber, friendlyTips, needConfirmFlag, needDispatchFlag, "", remark).enqueue(object : HttpCallBack<AddOwnGoodsBean>(this) {
                override fun onSuccess(data: AddOwnGoodsBean?, code: String?, message: String?) {
                    // For statuses other than 0 the continue-adding dialog is shown; a sample
                    // shows the server message and closes with ACTIVITY_RESULT_SUC.
                    if ("0" != status) {//提示显示继续填写弹框
                        showCountDialog(goodsName)
                    } else {//保存样板
                        ToastUtil.show(this@AddTravelGoodsActivity, message)
                        setResult(ACTIVITY_RESULT_SUC)
                        finish()
                    }
                }

                override fun onFailure(data: HttpFailedData?) {
                }
            })
        } else {
            //编辑商品
            ManageGoodsApi.instance().updateCheckSelfGoods(id, goodsId, goodsPresetId, goodsSellType, updateDateCondition, goodsLogo, img2, img3, img4, img5, goodsName, recommendMessage,
                    systemClassificationId, systemClassificationParentId, shopClassificationId, goodsDescription, "", "", "", specification, "0",
                    "0", status, operationFlag, selfFlag, supplyFlag, localFlag, originCountryFlag, chooseProvinceCode, chooseProvinceName, chooseCityCode,
                    chooseCityName, originAreaCode, originAreaName, originAddressLon, originAddressLat, originAddressName, showTravellerFlag,
                    travellerNumber, friendlyTips, needConfirmFlag, needDispatchFlag, "", remark).enqueue(object : HttpCallBack<Any>(this) {
                // A successful update shows the server message and closes with
                // ACTIVITY_RESULT_SUC.
                override fun onSuccess(result: Any?, code: String?, message: String?) {
                    ToastUtil.show(this@AddTravelGoodsActivity, message)
                    setResult(ACTIVITY_RESULT_SUC)
                    finish()
                }

                override fun onFailure(data: HttpFailedData?) {
                }
            })

        }
    }

    /**
     * Confirm starts a new instance of this screen with no extras and finishes this one; the new
     * one still reads CopyGoodsInfo in onCreate. Cancel returns ACTIVITY_RESULT_SUC to the caller
     * and finishes.
     */
    private fun showCountDialog(goodsName: String) {
        val dialog = CountContinueAddDialog(this, goodsName)
        dialog.show()
        dialog.setCallback(object : BaseDialog.DialogBtnCallback {
            override fun onConfirm(bundle: Bundle?) {
                val intent = Intent(this@AddTravelGoodsActivity, AddTravelGoodsActivity::class.java)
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
     * index -1 appends the new spec view at the end. Any other index inserts the view at that
     * position in the container. The holder is placed at the same position in specHolderList.
     */
    private fun addGoodsSpec(isAnimation: Boolean, index: Int = -1) {

        //只有一个规格且删除按钮隐藏时，展开规格名称而不新增规格
        if (specHolderList.size == 1) {
            // With a single row whose delete icon is hidden, the add action does not add a row.
            // Animated, it expands that row's spec-name area to 55dp and shows the delete icon
            // once the animation reports state 0. Without animation it just returns.
            if (specHolderList[0].itemView.iv_travelSpecItem_del.visibility == View.GONE) {
                val itemView = specHolderList[0].itemView
                if (isAnimation) {
                    val maxHeightView1 = Util.dipToPx(this@AddTravelGoodsActivity, 55).toInt() //规格名称
                    val endAction = { itemView.iv_travelSpecItem_del.visibility = View.VISIBLE }
                    val maxHeightView2 = itemView.tv_travelSpecItem_specNameTitle
                    val maxHeightView3 = itemView.et_travelSpecItem_specName
                    specificationAnim(true, maxHeightView1, arrayOf<View>(maxHeightView2, maxHeightView3), callback = object : ViewAnimCallback {
                        override fun animUpdate(state: Int) {
                            if (state == 0) endAction()
                        }
                    })
                }
                return
            }
        }

        val view = LayoutInflater.from(this).inflate(R.layout.item_travel_goods_spec, container_addTravelGoods_spec, false)
        val holder = TravelSpecHolder(view)
        // A row's add button passes its own position + 1, so the new row appears right below it.
        // The view and the holder go to the same position to keep container and list aligned.
        if (index >= 0) {
            container_addTravelGoods_spec.addView(holder.itemView, index)
            specHolderList.add(index, holder)
        } else {
            container_addTravelGoods_spec.addView(holder.itemView)
            specHolderList.add(holder)
        }

        //动画
        if (isAnimation) {
            // measure(0, 0) uses UNSPECIFIED specs, so measuredHeight is the row's natural height,
            // which the expand animation grows to.
            holder.itemView.measure(0, 0)//必须调用measure方法进行重新测量
            specificationAnim(true, holder.itemView.measuredHeight, arrayOf<View>(holder.itemView))
        }
    }

    /**
     * 地址样式变化时清空已选地址，并按样式设置所属地区的显示
     */
    private fun handleLocationDrawable(showLocationFlag: Int) {
        // Acts only when the style changes or the stored one is null. It then clears every chosen
        // district value, resets originCountryFlag and stores the new style. Example: going from
        // style 0 to 1 empties the city, forces the toggle on and disables it.
        if (this.showLocationFlag == null || showLocationFlag != this.showLocationFlag) {
            chooseProvinceCode = ""
            chooseProvinceName = ""
            chooseCityCode = ""
            chooseCityName = ""
            originAreaCode = ""
            originAreaName = ""
            originAddressLon = ""
            originAddressLat = ""
            originAddressName = ""
            originCountryFlag = 0
            this.showLocationFlag = showLocationFlag

            // Style 1 checks and locks the district toggle and greys its text. Other styles
            // re-enable the toggle but leave its checked state alone.
            val drawable = if (showLocationFlag == 1) {
                tv_addTravelGoods_belongDistrict.text = getString(R.string.choose_belong_area)
                check_addTravelGoods_belongDistrict.isChecked = true
                check_addTravelGoods_belongDistrict.isEnabled = false
                check_addTravelGoods_belongDistrict.setTextColor(ContextCompat.getColor(this, R.color.gray_font))
                tv_addTravelGoods_belongDistrict.gravity = Gravity.END or Gravity.CENTER_VERTICAL
                resources.getDrawable(R.drawable.icon_site_l_dec)
            } else {
                tv_addTravelGoods_belongDistrict.text = getString(R.string.choose_belong_district)
                check_addTravelGoods_belongDistrict.isEnabled = true
                check_addTravelGoods_belongDistrict.setTextColor(ContextCompat.getColor(this, R.color.main_font))
                tv_addTravelGoods_belongDistrict.gravity = Gravity.CENTER_VERTICAL
                resources.getDrawable(R.drawable.ic_arrow_gray_right)
            }
            // setCompoundDrawables needs bounds set first; the drawable's minimum size is used as
            // its bounds.
            drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
            tv_addTravelGoods_belongDistrict.setCompoundDrawables(null, null, drawable, null)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only results carrying ACTIVITY_RESULT_SUC are handled; any other result code leaves the
        // form unchanged.
        if (resultCode == ACTIVITY_RESULT_SUC) {
            when {
                requestCode == chooseSystemClassify -> {
                    data ?: return
                    systemClassificationId = data.getStringExtra("chooseClassificationId")
                    systemClassificationParentId = data.getStringExtra("chooseClassificationParentId")
                    chooseSystemClassificationName = data.getStringExtra("chooseClassificationName")
                    // The chosen system classification decides whether the traveller section shows
                    // and which address style applies. The district is cleared only if that style
                    // differs from the current one.
                    val showTravellerFlag = data.getIntExtra("showTravellerFlag", 0)
                    if (showTravellerFlag == 1) {
                        layout_addTravelGoods_needUserInfo.visibility = View.VISIBLE
                    } else {
                        layout_addTravelGoods_needUserInfo.visibility = View.GONE
                    }
                    tv_addTravelGoods_systemClassify.text = chooseSystemClassificationName
                    // A missing showLocationFlag reads as 0, which selects the list picker style.
                    val show = data.getIntExtra("showLocationFlag", 0)
                    handleLocationDrawable(show)
                }
                requestCode == chooseShopClassify -> {
                    data ?: return
                    shopClassificationId = data.getStringExtra("chooseClassificationId")
                    val classificationName = data.getStringExtra("chooseClassificationName")
                    tv_addTravelGoods_shopClassify.text = classificationName
                }
                requestCode == editGoodsDescription -> {
                    data ?: return
                    // The "data" extra may be null or empty; both restore the prompt label.
                    goodsDescription = data.getStringExtra("data")
                    if (TextUtils.isEmpty(goodsDescription)) {
                        tv_addTravelGoods_description.text = getString(R.string.add_goods_description)
                    } else {
                        tv_addTravelGoods_description.text = "已添加"
                    }
                }
                requestCode == chooseMapBelongDistrict -> {
                    data ?: return
                    originCountryFlag = data.getIntExtra("originCountryFlag", 0)
                    chooseProvinceCode = data.getStringExtra("chooseProvinceCode")
                    chooseProvinceName = data.getStringExtra("chooseProvinceName")
                    chooseCityCode = data.getStringExtra("chooseCityCode")
                    chooseCityName = data.getStringExtra("chooseCityName")
                    originAreaCode = data.getStringExtra("originAreaCode")
                    originAreaName = data.getStringExtra("originAreaName")
                    // Coordinates arrive as doubles and are stored as strings; a missing value
                    // becomes "0.0".
                    originAddressLon = data.getDoubleExtra("originAddressLon", 0.0).toString()
                    originAddressLat = data.getDoubleExtra("originAddressLat", 0.0).toString()
                    originAddressName = data.getStringExtra("originAddressName")
                    // The label joins city and address name with no separator, while loadGoodsData
                    // shows only the address name.
                    tv_addTravelGoods_belongDistrict.text = String.format("%s%s", chooseCityName, originAddressName)
                }
                requestCode == chooseBelongDistrict -> {
                    data ?: return
                    originCountryFlag = data.getIntExtra("originCountryFlag", 0)
                    chooseProvinceCode = data.getStringExtra("chooseProvinceCode")
                    chooseProvinceName = data.getStringExtra("chooseProvinceName")
                    chooseCityCode = data.getStringExtra("chooseCityCode")
                    chooseCityName = data.getStringExtra("chooseCityName")
                    tv_addTravelGoods_belongDistrict.text = chooseCityName
                }
                requestCode == chooseSpecStartDistrict -> {
                    data ?: return
                    // specIndex is the position recorded when the row's picker opened; -1 leaves
                    // every row unchanged.
                    val specIndex = data.getIntExtra("specIndex", -1)
                    if (specIndex >= 0) {
                        val specHolder = specHolderList[specIndex]// 出发城市
                        specHolder.startProvinceCode = data.getStringExtra("chooseProvinceCode")
                        specHolder.startCityCode = data.getStringExtra("chooseCityCode")
                        specHolder.startCityName = data.getStringExtra("chooseCityName")
                        specHolder.originCountryFlag = data.getIntExtra("originCountryFlag", 0)
                    }
                }
                // Image picker result: the picked paths are sent to CropImageActivity, whose
                // result returns under request code 110.
                requestCode == 100 -> {
                    //添加图片返回
                    if (data != null) {
                        val images = data.getSerializableExtra("extra_result_items") as ArrayList<ImageItem>
                        if (images.size > 0) {
                            val pathList = ArrayList<String>()
                            for (item in images) {
                                pathList.add(item.path)
                            }
                            val intent = Intent(this, CropImageActivity::class.java)
                            intent.putStringArrayListExtra("pathList", pathList)
                            startActivityForResult(intent, 110)
                        }
                    }
                }
                // Crop result: the trailing add slot is removed, each cropped path is appended and
                // its upload starts at once, and an add slot returns if fewer than five items
                // remain. Example: [img, img, slot] plus two crops gives [img, img, crop, crop,
                // slot].
                requestCode == 110 -> {
                    if (data == null) {
                        throw NullPointerException()
                    }
                    val pathList = data.getStringArrayListExtra("cropImagePathList")
                    val list = addGoodsImageAdapter.list_adapter
                    list.removeAt(list.size - 1)
                    for (path in pathList) {
                        val bean = UploadImageBean()
                        bean.path = path
                        list.add(bean)
                        uploadImage(bean)
                    }
                    if (list.size < 5) {
                        list.add(UploadImageBean())
                    }
                    addGoodsImageAdapter.notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * Synchronized on the activity. The returned task is kept on the bean, and UploadImageCallback
     * receives both the bean and the handler, whose messages carry an UploadImageBean that the
     * handler looks up in the adapter list.
     */
    @Synchronized
    private fun uploadImage(imageBean: UploadImageBean) {
        imageBean.uploadImageTask = OSSUtil.upLoadFile(applicationContext, imageBean.path,
            "app/shop/goods/", Util.getUUID(), 300,
            UploadImageCallback(imageBean, handler))
    }

    override fun onChooseImage(imageList: ArrayList<ImageItem>?) {
        // The picker limit is 5 minus the images passed in, and a null list allows 5. Example: 3
        // images allow 2 more picks.
        val count = if (imageList != null) {
            5 - imageList.size
        } else {
            5
        }
        PickImageUtil.showImageChoosePop(this, false, count, null, list_addTravelGoods_photo)
    }

    override fun onDestroy() {
        // Queued upload messages are removed before the activity goes away.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    /**
     * One spec row. It holds the inflated view, the server id of a loaded spec (empty for new
     * rows) and the row's start district. It handles its own start, add and delete clicks by
     * finding its current position in specHolderList.
     */
    inner class TravelSpecHolder(val itemView: View, val specId: String = "") : View.OnClickListener {
        var originCountryFlag = 0
        var startProvinceCode: String? = ""
        var startCityCode: String? = ""
        var startCityName: String? = ""

        init {
            val btnTitle = itemView.btn_travelSpecItem_addSpec.text.toString()
            itemView.btn_travelSpecItem_addSpec.text = SpannableUtil.changePartTextToIcon(this@AddTravelGoodsActivity, btnTitle, "addIcon", R.drawable.icon_addphone)

            itemView.tv_travelSpecItem_startTitle.setOnClickListener(this)
            itemView.btn_travelSpecItem_addSpec.setOnClickListener(this)
            itemView.iv_travelSpecItem_del.setOnClickListener(this)

            // Only the current and original price inputs get a NumberTextWatcher, both with
            // argument 2; name and inventory have none.
            NumberTextWatcher(itemView.et_travelSpecItem_price, 2)// 现价
            NumberTextWatcher(itemView.et_travelSpecItem_originalPrice, 2)// 原价
        }

        override fun onClick(v: View) {
            when (v.id) {
                R.id.tv_travelSpecItem_startTitle -> {
                    // The position is looked up at click time, so rows inserted above are counted;
                    // it returns with the picker result as specIndex.
                    val specIndex = specHolderList.indexOf(this)
                    val intent = Intent(this@AddTravelGoodsActivity, ChooseDistrictActivity::class.java)
                    intent.putExtra("title", "选择出发地")
                    intent.putExtra("chooseProvinceCode", startProvinceCode)
                    intent.putExtra("originCountryFlag", originCountryFlag)
                    intent.putExtra("chooseCityName", startCityName)
                    intent.putExtra("chooseCityCode", startCityCode)
                    intent.putExtra("specIndex", specIndex)
                    startActivityForResult(intent, chooseSpecStartDistrict)
                }
                R.id.btn_travelSpecItem_addSpec -> {//在当前规格后添加规格
                    val index = specHolderList.indexOf(this)
                    addGoodsSpec(true, index + 1)
                }
                R.id.iv_travelSpecItem_del -> {//删除规格
                    // With more than one row, this row collapses and leaves specHolderList. The
                    // last remaining row is not removed: its spec-name area collapses to hidden,
                    // and the delete icon hides when the animation reports state 0.
                    if (specHolderList.size > 1) {
                        // The height from the last layout pass is the starting height of the
                        // collapse animation.
                        val itemHeight = itemView.measuredHeight
                        specificationAnim(false, itemHeight, arrayOf<View>(itemView), container_addTravelGoods_spec)
                        specHolderList.remove(this)
                    } else {
                        val maxHeightView1 = Util.dipToPx(this@AddTravelGoodsActivity, 55).toInt() //规格名称
                        val endAction = { itemView.iv_travelSpecItem_del.visibility = View.GONE }
                        val maxHeightView2 = itemView.tv_travelSpecItem_specNameTitle
                        val maxHeightView3 = itemView.et_travelSpecItem_specName
                        specificationAnim(false, maxHeightView1, arrayOf<View>(maxHeightView2, maxHeightView3), callback = object : ViewAnimCallback {
                        override fun animUpdate(state: Int) {
                            if (state == 0) endAction()
                        }
                    })
                    }
                }
            }
        }
    }

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // Copies the checked state into isSelected for all three toggles, then shows or hides the
        // views linked to the one that changed.
        buttonView.isSelected = isChecked
        when (buttonView.id) {
            R.id.check_addTravelGoods_belongDistrict -> {
                tv_addTravelGoods_belongDistrict.visibility = if (isChecked) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            }
            R.id.check_addTravelGoods_startDistrict -> {
                tv_addTravelGoods_startDistrict.visibility = if (isChecked) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            }
            R.id.radio_addTravelGoods_needUserInfo -> {
                // When traveller info is needed, the divider and the count row are shown;
                // unticking hides both but keeps the typed count.
                if (radio_addTravelGoods_needUserInfo.isChecked) {
                    line_addTravelGoods_userNum.visibility = View.VISIBLE
                    layout_addTravelGoods_userNum.visibility = View.VISIBLE
                } else {
                    line_addTravelGoods_userNum.visibility = View.GONE
                    layout_addTravelGoods_userNum.visibility = View.GONE
                }
            }
        }
    }

    override fun onBackPressed() {
        handleBack()
    }

    private fun handleBack() {
        // The wording depends only on id, so an edit opened with goodsId alone gets the add
        // prompt. Confirm finishes without setting a result; cancel keeps the screen.
        val content = if (TextUtils.isEmpty(id)) {
            "确定放弃新增商品?"
        } else {
            "确定放弃修改商品?"
        }
        val dialog = AskDialog(this, content, "", "取消", "确定")
        dialog.show()
        dialog.setCallback(object : BaseDialog.DialogBtnCallback {
            override fun onConfirm(bundle: Bundle?) {
                finish()
            }

            override fun onCancel() {

            }

        })
    }

    /**
     * Only the superclass handling runs here and in onRestoreInstanceState; the activity's own
     * fields are not written to the bundle.
     */
    override fun onSaveInstanceState(outState: Bundle?) {
        super.onSaveInstanceState(outState)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle?) {
        super.onRestoreInstanceState(savedInstanceState)
    }
}
