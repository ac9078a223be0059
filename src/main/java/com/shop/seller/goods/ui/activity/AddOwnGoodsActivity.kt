/*
 * Builds the form for creating or editing one self-run goods item: up to five images, name,
 * recommendation text, system and shop classification, description, group-buy settings and a list
 * of spec rows, and sends it through ManageGoodsApi. onCreate reads the intent; a non-empty "id"
 * extra switches to edit mode and fills the form through loadGoodsData, otherwise only the
 * remaining recommend count is fetched. Picked images go through the crop screen and are uploaded
 * with OSSUtil; each UploadImageCallback writes into its UploadImageBean and posts messages to
 * handler, which redraws or removes the matching adapter row. Spec rows exist both as views in the
 * specification container and as GoodsSpecHolder entries in specHolderList, and the two must
 * change together. The three bottom buttons set checkFlag and run checkInfo (strict) or
 * checkDemoInfo (draft), and both end in submitGoodsInfo, which creates or updates depending on
 * ownGoodsId.
 */
package com.shop.seller.goods.ui.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.FrameLayout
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
import com.shop.seller.common.ui.pop.TipsDialog
import com.shop.seller.common.ui.view.MerchantTitleBar
import com.shop.seller.common.ui.view.TagView
import com.shop.seller.common.utils.OSSUtil
import com.shop.seller.common.utils.PickImageUtil
import com.shop.seller.common.utils.SpannableUtil
import com.shop.seller.common.utils.ToastUtil
import com.shop.seller.common.utils.Util
import com.shop.seller.common.utils.XStatusBarHelper
import com.shop.seller.common.utils.specificationAnim
import com.shop.seller.common.wrapper.BaseActivity
import com.shop.seller.common.wrapper.BaseDialog
import com.shop.seller.common.wrapper.listener.NumberTextWatcher
import com.shop.seller.goods.CopyGoodsInfo
import com.shop.seller.goods.R
import com.shop.seller.http.bean.AddOwnGoodsBean
import com.shop.seller.goods.http.ManageGoodsApi
import com.shop.seller.goods.http.bean.OwnGoodsDetailBean
import com.shop.seller.goods.http.bean.RecommendCountBean
import com.shop.seller.goods.ui.adapter.AddGoodsImageAdapter
import com.shop.seller.goods.ui.pop.CountContinueAddDialog

class AddOwnGoodsActivity : BaseActivity(), AddGoodsImageAdapter.ChooseImageCallback {

    /**
     * Request codes for the three child screens; onActivityResult dispatches on these and also on
     * the literals 100 (picker result) and 110 (crop result).
     */
    private val CHOOSE_SYSTEM_TYPE = 1
    private val CHOOSE_SHOP_TYPE = 2
    private val EDIT_GOODS_DESCRIPTION = 3

    /**
     * Holds one entry per spec row, in the order the rows were created. Each GoodsSpecHolder adds
     * itself in its init block and removes itself on delete. checkInfo and checkDemoInfo build the
     * spec JSON from this list, not from the container views, so a row view added without a holder
     * would never be submitted.
     */
    private val specHolderList = ArrayList<GoodsSpecHolder>()

    /**
     * What codes for handler messages. REFRESH_UPLOAD_PROGRESS and UPLOAD_COMPLETE both only
     * redraw the row; UPLOAD_FAILED removes it. These share values with the request codes above
     * but travel on a separate channel.
     */
    private val UPLOAD_COMPLETE = 1
    private val UPLOAD_FAILED = 2
    private val REFRESH_UPLOAD_PROGRESS = 0

    /**
     * Assigned in initRecyclerView, which onCreate reaches through initView before anything else
     * reads it. Its list_adapter holds the image beans; while there are fewer than five images, an
     * empty bean at the end serves as the add slot.
     */
    lateinit var addGoodsImageAdapter: AddGoodsImageAdapter
    /**
     * Set from the loaded goods or from the CHOOSE_SYSTEM_TYPE result, sent back to the chooser so
     * it can preselect, and required by checkInfo.
     */
    private var systemClassificationId: String? = null
    private var systemClassificationParentId: String? = null
    /**
     * Changed only by loadGoodsData and the EDIT_GOODS_DESCRIPTION result. Whether it is empty
     * decides the button label, and in checkDemoInfo whether the draft has content.
     */
    private var goodsDescription: String? = null
    private var shopClassificationId: String? = null
    /**
     * Set to true only in loadGoodsData for goodsSellType 2803 and never reset. GoodsSpecHolder
     * reads it at construction, so rows added later in that session also show the supply and
     * recommended price fields.
     */
    private var hasDistributionCost = false
    /**
     * Shown as remaining recommend slots. onClick adjusts it locally when the new-goods
     * recommendation toggles, and never lets it go below zero.
     */
    private var recommendCount = 0
    private var chooseSystemClassificationName: String? = null
    private var chooseShopClassificationName: String? = null
    /**
     * Taken from the "id" extra. When non-empty it picks the edit title, updateCheckSelfGoods over
     * createSelfGoods, the back-dialog wording, and whether checkInfo sends spec ids.
     */
    private var ownGoodsId: String? = null
    /**
     * Taken from the "goodsId" extra. It is forwarded on update, and checkDemoInfo uses it to
     * decide whether spec ids are sent.
     */
    private var goodsId: String? = null
    /**
     * Intent value passed to getSelfGoodsInfo and updateCheckSelfGoods without being changed.
     */
    private var operationFlag: String? = null

    /**
     * checkFlag is the value actually submitted, and the buttons overwrite it. serverCheckFlag
     * keeps what loadGoodsData received, so the submit button can restore it.
     */
    private var checkFlag: String? = null
    private var serverCheckFlag: String? = null
    /**
     * Both come from the loaded goods and go back unchanged to updateCheckSelfGoods.
     */
    private var goodsPresetId: String? = null
    private var updateDateCondition: String? = null
    /**
     * Loaded from the goods. A value of 1 makes onClick refuse both the team-order toggle and
     * adding specs, with a tips dialog.
     */
    private var advanceSaleFlag = 0
    private var goodsSellType: String? = null
    /**
     * goodsStatus comes from the intent, not from the loaded details. A value of "1403" makes the
     * submit button use draft checks.
     */
    private var goodsStatus: String? = null
    private var supplyFlag: String? = null
    private var selfFlag: String? = null

    /**
     * Set once in onDestroy. The upload callbacks test it before posting to handler, so nothing
     * new is queued after destroy. It is volatile so the write is visible to those callbacks on
     * whichever thread they run.
     */
    @Volatile
    private var uploadsReleased = false

    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, so
     * handleMessage runs there and may touch the adapter.
     */
    @SuppressLint("HandlerLeak")
    private val handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            // msg.obj always carries the UploadImageBean. The row is found with indexOf when the
            // message is handled, not when it is sent, because rows may have been removed in
            // between. An index of -1 means the row is gone and the message is dropped.
            if (msg.what == REFRESH_UPLOAD_PROGRESS || msg.what == UPLOAD_COMPLETE) {
                val bean = msg.obj as UploadImageBean
                val index = addGoodsImageAdapter.list_adapter.indexOf(bean)
                if (index >= 0) {
                    // The payload lets RecyclerView do a partial rebind of that row instead of a
                    // full one.
                    addGoodsImageAdapter.notifyItemChanged(index, "refreshProgress")
                }
            } else if (msg.what == UPLOAD_FAILED) {
                // Shows the toast even when the row has already gone.
                ToastUtil.show(this@AddOwnGoodsActivity, "图片上传失败")
                val bean = msg.obj as UploadImageBean
                val index = addGoodsImageAdapter.list_adapter.indexOf(bean)
                if (index >= 0) {
                    // Removes the failed image so its bean is no longer part of the list.
                    addGoodsImageAdapter.list_adapter.removeAt(index)
                    addGoodsImageAdapter.notifyItemRemoved(index)
                    // Restores the add slot when the list ended with an image and so had none.
                    addGoodsImageAdapter.showAddSlot()
                }
            }
        }
    }

    //规格item
    inner class GoodsSpecHolder(val itemView: View, val id: String) {

        /**
         * Wraps one inflated spec row together with the server spec id, which is "" for new rows.
         * Field visibility is decided from the current order-mode selection and
         * hasDistributionCost at construction time; later changes reach existing rows only through
         * controlTeamPrice or loadGoodsData. The init also wires the delete button and the number
         * watchers, and registers the holder in specHolderList.
         */
        init {
            itemView.findViewById<CheckBox>(R.id.check_goodsSpec_notLow).visibility = View.GONE

            // Original price is shown only when neither group mode is selected, which matches
            // controlTeamPrice(false). When a mode is selected, this field keeps the visibility
            // the layout declares.
            if (!findViewById<TextView>(R.id.txt_addGoods_teamOrder).isSelected && !findViewById<TextView>(R.id.txt_addGoods_moneyOrder).isSelected) {
                itemView.findViewById<FrameLayout>(R.id.layout_goodsSpec_originalPrice).visibility = View.VISIBLE
            }

            if (hasDistributionCost) {
                itemView.findViewById<FrameLayout>(R.id.layout_goodsSpec_supplyPrice).visibility = View.VISIBLE
                itemView.findViewById<FrameLayout>(R.id.layout_goodsSpec_recommendPrice).visibility = View.VISIBLE
            }
            // Same condition as above: the team price field is hidden outside group modes, and
            // otherwise keeps its layout visibility.
            if (!findViewById<TextView>(R.id.txt_addGoods_teamOrder).isSelected && !findViewById<TextView>(R.id.txt_addGoods_moneyOrder).isSelected) {
                itemView.findViewById<FrameLayout>(R.id.layout_goodsSpec_specTeamPrice).visibility = View.GONE
            }
            //删除此规格
            itemView.findViewById<ImageButton>(R.id.btn_specificationItem_del)
                .setOnClickListener {
                    // Removes the holder and its view together, keeping specHolderList and the
                    // container in step.
                    specHolderList.remove(this)
                    findViewById<LinearLayout>(R.id.container_addGoods_specification).removeView(itemView)
                }

            // Only the four price fields get a watcher; the stock count and original price fields
            // are left as plain input.
            NumberTextWatcher(itemView.findViewById(R.id.edt_goodsSpec_specPrice) as EditText, 2)
            NumberTextWatcher(itemView.findViewById(R.id.edt_goodsSpec_teamPrice) as EditText, 2)
            NumberTextWatcher(itemView.findViewById(R.id.edt_goodsSpec_supplyPrice) as EditText, 2)
            NumberTextWatcher(itemView.findViewById(R.id.edt_goodsSpec_recommendPrice) as EditText, 2)

            // Registering last means rows appear in specHolderList in the order they were built,
            // which is the order they are submitted.
            specHolderList.add(this)
        }
    }

    /**
     * initView and bindListener run before the intent is read. loadGoodsData's callback clears and
     * refills the adapter and the spec container, so both must already exist.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_own_goods)
        XStatusBarHelper.tintStatusBar(this, getColorFromId(R.color.white), 0f)
        XStatusBarHelper.setStatusBarDarkMode(this)
        // The title-bar back button goes through the same confirm dialog as the system back key.
        findViewById<MerchantTitleBar>(R.id.titleBar_addGoods).btn_titleBar_back.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                handleBack()
            }

        })

        initView()

        bindListener()

        val intent = intent
        // All of these may be null when the activity is started without extras, as showCountDialog
        // does, which leaves the screen in create mode.
        goodsId = intent.getStringExtra("goodsId")
        ownGoodsId = intent.getStringExtra("id")
        operationFlag = intent.getStringExtra("operationFlag")
        goodsSellType = intent.getStringExtra("goodsSellType")
        goodsStatus = intent.getStringExtra("goodsStatus")

        // The right button stays enabled only when a copy source exists and is usable. Example:
        // copyId empty and copyGoodsChainId "x" with canAddOwn false gives disabled; copyId "y"
        // with no chain id gives enabled.
        val copyGoodsInfo = CopyGoodsInfo.instance()
        //没有可用的复制信息时禁用右侧按钮
        if (TextUtils.isEmpty(copyGoodsInfo.copyId) && TextUtils.isEmpty(copyGoodsInfo.copyGoodsChainId) || (!TextUtils.isEmpty(copyGoodsInfo.copyGoodsChainId) && !copyGoodsInfo.canAddOwn)) {
            findViewById<MerchantTitleBar>(R.id.titleBar_addGoods).rightBtn.isEnabled = false
            findViewById<MerchantTitleBar>(R.id.titleBar_addGoods).rightBtn.setTextColor(ContextCompat.getColor(this, R.color.gray_font))
        }

        // Edit mode clears the right button's text, gives it an empty action and replaces the top
        // tip. The recommend count then comes from the loaded details instead of
        // getRecommendCount.
        if (!TextUtils.isEmpty(ownGoodsId)) {
            findViewById<MerchantTitleBar>(R.id.titleBar_addGoods).setTitleText("修改自营商品信息")
            findViewById<MerchantTitleBar>(R.id.titleBar_addGoods).setRightBtnText("") { }
            findViewById<TextView>(R.id.txt_addOwnGoods_topTip).setText("修改商品图片、名称、推荐语、系统分类、商品描述后，需人工审核通过后才能更新此信息，但不影响此商品售卖；修改其他信息，不需要审核")
            loadGoodsData(ownGoodsId, goodsSellType, goodsId, operationFlag)
        } else {
            getRecommendCount()
        }
    }


    /**
     * Fills the form from the goods stored in CopyGoodsInfo, then clears that info so the copy
     * applies only once. Only copyId is checked here; a chain id alone does nothing. The load uses
     * the copy's ids, while this activity's own ownGoodsId and goodsId stay unchanged, so a copied
     * form still submits as a new goods item.
     */
    override fun onRightBtnClick() {
        val copyGoodsInfo = CopyGoodsInfo.instance()
        if (!TextUtils.isEmpty(copyGoodsInfo.copyId)) {
            loadGoodsData(copyGoodsInfo.copyId, copyGoodsInfo.copyGoodsSellType, copyGoodsInfo.copyGoodsId, copyGoodsInfo.copyOperationFlag)
            copyGoodsInfo.clearCopyInfo()
        }
    }


    private fun initRecyclerView() {
        // Horizontal strip of image rows. The decoration gives 10dp outer margins and 5dp per side
        // between rows, so neighbours end up 10dp apart. When only one row exists it matches
        // position 0 first, so it gets 10dp left and 5dp right.
        findViewById<RecyclerView>(R.id.list_addGoods_photo).layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        findViewById<RecyclerView>(R.id.list_addGoods_photo).addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.left = Util.dipToPx(this@AddOwnGoodsActivity, 10).toInt()
                    outRect.right = Util.dipToPx(this@AddOwnGoodsActivity, 5).toInt()
                } else if (parent.getChildAdapterPosition(view) == addGoodsImageAdapter.itemCount - 1) {
                    outRect.left = Util.dipToPx(this@AddOwnGoodsActivity, 5).toInt()
                    outRect.right = Util.dipToPx(this@AddOwnGoodsActivity, 10).toInt()
                } else {
                    outRect.left = Util.dipToPx(this@AddOwnGoodsActivity, 5).toInt()
                    outRect.right = Util.dipToPx(this@AddOwnGoodsActivity, 5).toInt()
                }
            }
        })

        // The list starts with a single empty bean, which is the add slot.
        val list = ArrayList<UploadImageBean>()
        list.add(UploadImageBean())
        addGoodsImageAdapter = AddGoodsImageAdapter(this, list, this)
        findViewById<RecyclerView>(R.id.list_addGoods_photo).adapter = addGoodsImageAdapter
    }

    /**
     * Used only in create mode. On failure the count stays 0 and the label keeps its layout text.
     */
    fun getRecommendCount() {
        ManageGoodsApi.instance().getRecommendCount().enqueue(object : HttpCallBack<RecommendCountBean>(this) {
            override fun onSuccess(bean: RecommendCountBean?, code: String, message: String) {
                if (bean != null) {
                    recommendCount = Util.stringtoInt(bean.recommendCount)
                    findViewById<TextView>(R.id.txt_addOwnGoods_recommendCount).text = String.format("剩余推荐位%s个", recommendCount)
                }
            }

            override fun onFailure(httpFailedData: HttpFailedData) {
            }
        })
    }

    /**
     * Shared by edit mode and copying. On success it overwrites images, texts, classifications,
     * flags and, when the server sends any, the spec rows. On failure, or when the bean or
     * goodsInfo is null, the form is left as it was.
     */
    fun loadGoodsData(ownGoodsId: String?, sellType: String?, goodsId: String?, operationFlag: String?) {
        val callBack = object : HttpCallBack<OwnGoodsDetailBean>(this) {
            override fun onSuccess(bean: OwnGoodsDetailBean?, code: String, message: String) {
                if (bean != null) {
                    val goodsInfo = bean.goodsInfo
                    if (goodsInfo != null) {
                        // checkFlag starts equal to the server value; serverCheckFlag keeps that
                        // value for the submit button.
                        serverCheckFlag = goodsInfo.checkFlag
                        checkFlag = serverCheckFlag
                        goodsPresetId = goodsInfo.goodsPresetId
                        updateDateCondition = goodsInfo.updateDate
                        advanceSaleFlag = goodsInfo.advanceSaleFlag

                        // Tests this activity's fields, not the parameters. The draft and
                        // warehouse buttons are therefore hidden only in edit mode, and a copy
                        // loaded into a new form keeps them.
                        if (!TextUtils.isEmpty(this@AddOwnGoodsActivity.ownGoodsId) || !TextUtils.isEmpty(this@AddOwnGoodsActivity.goodsId)) {
                            findViewById<TagView>(R.id.btn_addOwnGoods_saveAsDemo).visibility = View.GONE
                            findViewById<TextView>(R.id.btn_addOwnGoods_putIntoWarehouse).visibility = View.GONE
                            findViewById<TextView>(R.id.btn_addOwnGoods_submit).setText(R.string.save)
                            findViewById<TextView>(R.id.txt_addOwnGoods_tip).visibility = View.GONE
                        }

                        //状态为1403时，不能设置推荐商品
                        if ("1403" == goodsInfo.goodsStatus) {
                            findViewById<TextView>(R.id.txt_addOwnGoods_setShopRecommend).isEnabled = false
                            findViewById<TextView>(R.id.txt_addOwnGoods_setNewRecommend).isEnabled = false
                        }

                        // Rebuilds the image list from the five server fields in the order logo,
                        // img2 to img5, skipping empty ones, then appends the add slot if fewer
                        // than five. Example: only logo and img3 set gives [logo, img3, slot].
                        addGoodsImageAdapter.list_adapter.clear()
                        if (!TextUtils.isEmpty(goodsInfo.goodsLogo)) {
                            val imageBean = UploadImageBean()
                            imageBean.url = goodsInfo.goodsLogo
                            addGoodsImageAdapter.list_adapter.add(imageBean)
                        }
                        if (!TextUtils.isEmpty(goodsInfo.img2)) {
                            val imageBean = UploadImageBean()
                            imageBean.url = goodsInfo.img2
                            addGoodsImageAdapter.list_adapter.add(imageBean)
                        }
                        if (!TextUtils.isEmpty(goodsInfo.img3)) {
                            val imageBean = UploadImageBean()
                            imageBean.url = goodsInfo.img3
                            addGoodsImageAdapter.list_adapter.add(imageBean)
                        }
                        if (!TextUtils.isEmpty(goodsInfo.img4)) {
                            val imageBean = UploadImageBean()
                            imageBean.url = goodsInfo.img4
                            addGoodsImageAdapter.list_adapter.add(imageBean)
                        }
                        if (!TextUtils.isEmpty(goodsInfo.img5)) {
                            val imageBean = UploadImageBean()
                            imageBean.url = goodsInfo.img5
                            addGoodsImageAdapter.list_adapter.add(imageBean)
                        }
                        if (addGoodsImageAdapter.list_adapter.size < 5) {
                            addGoodsImageAdapter.list_adapter.add(UploadImageBean())
                        }
                        addGoodsImageAdapter.notifyDataSetChanged()

                        if (!TextUtils.isEmpty(goodsInfo.goodsName)) {
                            findViewById<EditText>(R.id.edt_addOwnGoods_goodsName).setText(goodsInfo.goodsName)
                        }

                        if (!TextUtils.isEmpty(goodsInfo.commendMessage)) {
                            findViewById<EditText>(R.id.edt_addOwnGoods_recommendMessage).setText(goodsInfo.commendMessage)
                        }

                        // Replaces any count fetched earlier with the loaded value.
                        recommendCount = Util.stringtoInt(goodsInfo.recommendCount)
                        findViewById<TextView>(R.id.txt_addOwnGoods_recommendCount).text = String.format("剩余推荐位%s个", recommendCount)

                        goodsDescription = goodsInfo.goodsDescription
                        supplyFlag = goodsInfo.supplyFlag
                        selfFlag = goodsInfo.selfFlag
                        if (TextUtils.isEmpty(goodsDescription)) {
                            findViewById<TextView>(R.id.btn_addGoods_editGoodsDescription).text = getString(R.string.add_goods_description)
                        } else {
                            findViewById<TextView>(R.id.btn_addGoods_editGoodsDescription).text = "已添加"
                        }
                        // Both the ids and the names are replaced, and the labels show the names
                        // even when they are null.
                        systemClassificationId = goodsInfo.goodsType
                        systemClassificationParentId = goodsInfo.parentId
                        chooseSystemClassificationName = goodsInfo.typeName
                        shopClassificationId = goodsInfo.shopGoodsType
                        chooseShopClassificationName = goodsInfo.classifyName
                        findViewById<TextView>(R.id.btn_addGoods_chooseShopClassification).text = chooseShopClassificationName
                        findViewById<TextView>(R.id.btn_addGoods_chooseSystemType).text = chooseSystemClassificationName

                        // Spec rows are replaced only when the loaded list is non-empty; otherwise
                        // the current rows, such as the default one, remain. The rows are built
                        // before groupFlag is applied below, so their price fields follow the
                        // earlier team-order selection until handleTeamNum runs at the end.
                        if (!Util.isListEmpty(goodsInfo.goodsSpecList)) {
                            specHolderList.clear()
                            findViewById<LinearLayout>(R.id.container_addGoods_specification).removeAllViews() //移除所有规格View
                            for (i in 0 until goodsInfo.goodsSpecList.size) {
                                val specBean = goodsInfo.goodsSpecList[i]
                                val specItemView = LayoutInflater.from(this@AddOwnGoodsActivity).inflate(R.layout.item_add_goods_specification, findViewById<LinearLayout>(R.id.container_addGoods_specification), false)
                                findViewById<LinearLayout>(R.id.container_addGoods_specification).addView(specItemView)
                                val goodsSpecHolder = GoodsSpecHolder(specItemView,specBean.id)
                                // A single spec with no name is shown like the default row from
                                // initView, with no name field and no delete button. Its name is
                                // then sent as "" because the name field is hidden.
                                if (i == 0 && TextUtils.isEmpty(specBean.specName) && goodsInfo.goodsSpecList.size == 1) {
                                    goodsSpecHolder.itemView.findViewById<FrameLayout>(R.id.layout_goodsSpec_specName).visibility = View.GONE
                                    goodsSpecHolder.itemView.findViewById<ImageButton>(R.id.btn_specificationItem_del).visibility = View.GONE
                                } else {
                                    goodsSpecHolder.itemView.findViewById<EditText>(R.id.edt_goodsSpec_specName).setText(specBean.specName)
                                }
                                goodsSpecHolder.itemView.findViewById<EditText>(R.id.edt_goodsSpec_specPrice).setText(specBean.currentCost)
                                goodsSpecHolder.itemView.findViewById<EditText>(R.id.edt_goodsSpec_goodsCount).setText(specBean.currentCount)
                                if (!TextUtils.isEmpty(specBean.groupCost)) {
                                    goodsSpecHolder.itemView.findViewById<EditText>(R.id.edt_goodsSpec_teamPrice).setText(specBean.groupCost)
                                }
                                if (!TextUtils.isEmpty(specBean.primeCost)) {
                                    goodsSpecHolder.itemView.findViewById<EditText>(R.id.edt_goodsSpec_originalPrice).setText(specBean.primeCost)
                                }

                                // For sell type 2803 the supply and recommended price fields are
                                // shown. The recommended price is filled only when a supply price
                                // exists.
                                if ("2803" == goodsInfo.goodsSellType) {
                                    hasDistributionCost = true
                                    goodsSpecHolder.itemView.findViewById<FrameLayout>(R.id.layout_goodsSpec_supplyPrice).visibility = View.VISIBLE
                                    goodsSpecHolder.itemView.findViewById<FrameLayout>(R.id.layout_goodsSpec_recommendPrice).visibility = View.VISIBLE
                                    if (!TextUtils.isEmpty(specBean.distributionCost)) {
                                        goodsSpecHolder.itemView.findViewById<EditText>(R.id.edt_goodsSpec_supplyPrice).setText(specBean.distributionCost)
                                        goodsSpecHolder.itemView.findViewById<EditText>(R.id.edt_goodsSpec_recommendPrice).setText(specBean.commendDistributionCost)
                                    }
                                }
                            }
                        }

                        // Each toggle is selected only for the exact string "1"; null or any other
                        // value deselects it.
                        findViewById<TextView>(R.id.txt_addGoods_teamOrder).isSelected = "1" == goodsInfo.groupFlag
                        findViewById<TextView>(R.id.txt_addOwnGoods_setShopRecommend).isSelected = "1" == goodsInfo.sellerCommendFlag
                        findViewById<TextView>(R.id.txt_addOwnGoods_setNewRecommend).isSelected = "1" == goodsInfo.newGoodsCommendFlag
                        if (!TextUtils.isEmpty(goodsInfo.groupPersonCount)) {
                            findViewById<EditText>(R.id.edt_addOwnGoods_teamNum).setText(goodsInfo.groupPersonCount)
                        }
                        // Runs after the flags are set, so the team-number row and, in the
                        // branches handleTeamNum covers, the per-row price fields match the loaded
                        // groupFlag.
                        handleTeamNum()
                    }
                }
            }

            override fun onFailure(httpFailedData: HttpFailedData) {

            }
        }
        ManageGoodsApi.instance().getSelfGoodsInfo(ownGoodsId, sellType, goodsId, operationFlag).enqueue(callBack)
    }

    private fun initView() {
        // Shop recommendation starts selected for a new goods item.
        findViewById<TextView>(R.id.txt_addOwnGoods_setShopRecommend).isSelected = true
        //添加一个默认规格
        val specItemView = LayoutInflater.from(this).inflate(R.layout.item_add_goods_specification, findViewById<LinearLayout>(R.id.container_addGoods_specification), false)
        findViewById<LinearLayout>(R.id.container_addGoods_specification).addView(specItemView)
        // The default row represents a single spec with no name, so the name field and the delete
        // button are hidden. addGoodsSpecification reveals them on the first add tap.
        val goodsSpecHolder = GoodsSpecHolder(specItemView,"")
        goodsSpecHolder.itemView.findViewById<FrameLayout>(R.id.layout_goodsSpec_specName).visibility = View.GONE
        goodsSpecHolder.itemView.findViewById<ImageButton>(R.id.btn_specificationItem_del).visibility = View.GONE
        // Setting the icon span is deferred with post, so it runs on a later pass of the main loop
        // after the view is attached.
        findViewById<TextView>(R.id.btn_addGoods_addSpecification).post(object : Runnable {
            override fun run() {
                findViewById<TextView>(R.id.btn_addGoods_addSpecification).text = SpannableUtil.changePartTextToIcon(this@AddOwnGoodsActivity,
                    getString(R.string.add_goods_spec_holder), "addIcon", R.drawable.icon_addphone)
            }

        })
        // Last step of initView, so the adapter exists before onCreate goes on to load data.
        initRecyclerView()
    }

    /**
     * The activity itself is the click listener for every button here; onClick dispatches by view
     * id.
     */
    private fun bindListener() {
        findViewById<TextView>(R.id.btn_addGoods_addSpecification).setOnClickListener(this)
        findViewById<TextView>(R.id.btn_addOwnGoods_groupDescription).setOnClickListener(this)
        findViewById<TagView>(R.id.btn_addOwnGoods_saveAsDemo).setOnClickListener(this)
        findViewById<TextView>(R.id.btn_addOwnGoods_putIntoWarehouse).setOnClickListener(this)
        findViewById<TextView>(R.id.btn_addGoods_editGoodsDescription).setOnClickListener(this)
        findViewById<TextView>(R.id.btn_addGoods_chooseShopClassification).setOnClickListener(this)
        findViewById<TextView>(R.id.txt_addOwnGoods_setShopRecommend).setOnClickListener(this)
        findViewById<TextView>(R.id.txt_addOwnGoods_setNewRecommend).setOnClickListener(this)
        findViewById<TextView>(R.id.btn_addGoods_chooseSystemType).setOnClickListener(this)
        findViewById<TextView>(R.id.txt_addGoods_teamOrder).setOnClickListener(this)
        findViewById<TextView>(R.id.txt_addGoods_moneyOrder).setOnClickListener(this)
        findViewById<TextView>(R.id.btn_addOwnGoods_submit).setOnClickListener(this)
        findViewById<TextView>(R.id.btn_addOwnGoods_explain).setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.btn_addOwnGoods_groupDescription -> {
                TipsDialog(this, "1、拼团购：买家下单时支付拼团价，达到拼团人数则拼团成功，卖家发货，否则，拼团失败；\n2、拼返现：买家下单时按现价支付，支付完成后将此商品分享出去，如果其他买家通过此链接产生购买并达到拼团人数，即享受拼团价格，将多支付的金额返还给买家；\n因商家库存不足、商家下架商品或商家取消拼团，待成团状态的拼团则自动成团", "知道了", " 拼团方式").show()
            }
            // Refused while advanceSaleFlag is 1. Otherwise the selection flips and handleTeamNum
            // animates the team-number row and swaps the price fields.
            R.id.txt_addGoods_teamOrder -> {
                if (advanceSaleFlag == 1) {
                    showTipsDialog(getString(R.string.goods_in_advance_sell))
                    return
                }
                findViewById<TextView>(R.id.txt_addGoods_teamOrder).isSelected = !findViewById<TextView>(R.id.txt_addGoods_teamOrder).isSelected
                handleTeamNum()
            }
            R.id.txt_addGoods_moneyOrder -> {
                // Only shows a toast. Nothing in this file selects this view, so the isMoneyOrder
                // branches depend only on its initial state.
                ToastUtil.show(this, getString(R.string.not_available))
            }
            R.id.btn_addGoods_chooseSystemType -> {
                // The current selection is passed so the chooser can preselect it; the answer
                // comes back in onActivityResult under CHOOSE_SYSTEM_TYPE.
                val intent = Intent(this, ChooseSystemTypeActivity::class.java)
                intent.putExtra("chooseClassificationId", systemClassificationId)
                intent.putExtra("chooseClassificationParentId", systemClassificationParentId)
                intent.putExtra("chooseClassificationName", chooseSystemClassificationName)
                startActivityForResult(intent, CHOOSE_SYSTEM_TYPE)
            }
            R.id.btn_addGoods_chooseShopClassification -> {
                val intent = Intent(this, ChooseShopTypeActivity::class.java)
                intent.putExtra("chooseClassificationId", shopClassificationId)
                // The name is taken from the button label rather than from
                // chooseShopClassificationName.
                intent.putExtra("chooseClassificationName", findViewById<TextView>(R.id.btn_addGoods_chooseShopClassification).text.toString())
                startActivityForResult(intent, CHOOSE_SHOP_TYPE)
            }
            R.id.btn_addGoods_editGoodsDescription -> {
                val intent = Intent(this, EditGoodsDescriptionActivity::class.java)
                intent.putExtra("description", goodsDescription)
                startActivityForResult(intent, EDIT_GOODS_DESCRIPTION)
            }
            R.id.txt_addOwnGoods_setShopRecommend -> {
                findViewById<TextView>(R.id.txt_addOwnGoods_setShopRecommend).isSelected = !findViewById<TextView>(R.id.txt_addOwnGoods_setShopRecommend).isSelected
            }
            R.id.txt_addOwnGoods_setNewRecommend -> {
                // The state before the toggle decides the count. Deselecting frees a slot (count
                // +1), selecting uses one (count -1), and with no slot left the tap is ignored and
                // the toggle stays off. Example: count 1, select gives 0, a second tap deselects
                // and gives 1.
                if (findViewById<TextView>(R.id.txt_addOwnGoods_setNewRecommend).isSelected) {
                    recommendCount++
                } else {
                    if (recommendCount > 0) {
                        recommendCount--
                    } else {
                        return
                    }
                }
                findViewById<TextView>(R.id.txt_addOwnGoods_recommendCount).text = String.format("剩余推荐位%s个", recommendCount)
                findViewById<TextView>(R.id.txt_addOwnGoods_setNewRecommend).isSelected = !findViewById<TextView>(R.id.txt_addOwnGoods_setNewRecommend).isSelected
            }
            R.id.btn_addOwnGoods_saveAsDemo -> {
                // Saving as a draft sends checkFlag "0" with the loose checks.
                setBtnEnable()
                checkFlag = "0"
                checkDemoInfo()
            }
            R.id.btn_addOwnGoods_putIntoWarehouse -> {
                // Putting into the warehouse sends checkFlag "1" with the strict checks.
                setBtnEnable()
                checkFlag = "1"
                checkInfo()
            }
            R.id.btn_addOwnGoods_submit -> {
                setBtnEnable()
                // A checkFlag loaded from the server is kept; else "2", whatever the draft or
                // warehouse button tried before.
                checkFlag = if (TextUtils.isEmpty(serverCheckFlag)) "2" else serverCheckFlag
                // goodsStatus here is the intent value; the status loaded into goodsInfo is not
                // consulted.
                if (!TextUtils.isEmpty(goodsStatus) && "1403" == goodsStatus) {//状态为1403时按草稿规则检查
                    checkDemoInfo()
                } else {
                    checkInfo()
                }
            }
            R.id.btn_addOwnGoods_explain -> {
                val drawable: Drawable
                // The selected state before the toggle picks the text and icon; the flip happens
                // last. setCompoundDrawables uses the drawable's own bounds, so setBounds must
                // come first or the icon has no size.
                if (findViewById<TextView>(R.id.btn_addOwnGoods_explain).isSelected) {
                    drawable = ContextCompat.getDrawable(this, R.drawable.icon_unfold)!!
                    findViewById<TextView>(R.id.tv_addOwnGoods_tip).text = "水果类：“新西兰进口红玫瑰苹果 8个皮薄肉厚 双脆多汁”"
                } else {
                    drawable = ContextCompat.getDrawable(this, R.drawable.icon_fold)!!
                    findViewById<TextView>(R.id.tv_addOwnGoods_tip).text = getString(R.string.goods_name_example_more)
                }
                drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight) //设置边界
                findViewById<TextView>(R.id.btn_addOwnGoods_explain).setCompoundDrawables(null, null, drawable, null)
                findViewById<TextView>(R.id.btn_addOwnGoods_explain).isSelected = !findViewById<TextView>(R.id.btn_addOwnGoods_explain).isSelected
            }
            R.id.btn_addGoods_addSpecification -> {
                // Refused while advanceSaleFlag is 1, the same as the team-order toggle.
                if (advanceSaleFlag == 1) {
                    showTipsDialog(getString(R.string.goods_in_advance_sell))
                    return
                }
                addGoodsSpecification()
            }
        }
    }

    /**
     * 防止重复点击
     */
    fun setBtnEnable() {
        // Disables all three submit buttons and re-enables them 1000 ms later through the draft
        // button's message queue, whether or not the request has finished. Failed submissions rely
        // on this timer to make the buttons usable again.
        findViewById<TagView>(R.id.btn_addOwnGoods_saveAsDemo).isEnabled = false
        findViewById<TextView>(R.id.btn_addOwnGoods_putIntoWarehouse).isEnabled = false
        findViewById<TextView>(R.id.btn_addOwnGoods_submit).isEnabled = false
        findViewById<TagView>(R.id.btn_addOwnGoods_saveAsDemo).postDelayed(object : Runnable {
            override fun run() {
                findViewById<TagView>(R.id.btn_addOwnGoods_saveAsDemo).isEnabled = true
                findViewById<TextView>(R.id.btn_addOwnGoods_putIntoWarehouse).isEnabled = true
                findViewById<TextView>(R.id.btn_addOwnGoods_submit).isEnabled = true
            }
        }, 1000)
    }

    /**
     * 检查信息是否填写完整
     */
    fun checkInfo() {
        // Validates in a fixed order and stops at the first failure with one tips dialog: uploads
        // finished, at least one image URL, name, system class, shop class, team number, then each
        // spec row in list order.
        if (!addGoodsImageAdapter.isAllUploadComplete()) {
            showTipsDialog("请等待所有图片上传成功后提交")
            return
        }
        val imageList = addGoodsImageAdapter.urlList
        if (imageList.size == 0) {
            showTipsDialog("请至少添加一张商品图片")
            return
        }

        // Maps the URLs onto the five server slots in order. Slots with no image stay "", and any
        // URL after the fifth is dropped. Example: three URLs fill imageUrl1 to imageUrl3 and
        // leave imageUrl4 and imageUrl5 empty.
        var imageUrl1 = ""
        var imageUrl2 = ""
        var imageUrl3 = ""
        var imageUrl4 = ""
        var imageUrl5 = ""

        for (i in 0 until imageList.size) {
            if (i == 0) {
                imageUrl1 = imageList[i]
            } else if (i == 1) {
                imageUrl2 = imageList[i]
            } else if (i == 2) {
                imageUrl3 = imageList[i]
            } else if (i == 3) {
                imageUrl4 = imageList[i]
            } else if (i == 4) {
                imageUrl5 = imageList[i]
            }
        }

        val goodsName = findViewById<EditText>(R.id.edt_addOwnGoods_goodsName).text.toString()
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

        val isTeamOrder = findViewById<TextView>(R.id.txt_addGoods_teamOrder).isSelected
        val isMoneyOrder = findViewById<TextView>(R.id.txt_addGoods_moneyOrder).isSelected
        val teamNum = findViewById<EditText>(R.id.edt_addOwnGoods_teamNum).text.toString()

        // The group size is required only when a group mode is selected; otherwise it is sent as
        // whatever was typed, possibly "".
        if ((isTeamOrder || isMoneyOrder) && TextUtils.isEmpty(teamNum)) {
            showTipsDialog("请填写拼团人数")
            return
        }

        val specJsonArray = JSONArray()

        // For each row: the name is required only while its field is visible, price and stock are
        // always required, and team price only in group modes. Original price and recommended
        // price may be empty.
        for (i in 0 until specHolderList.size) {
            val specHolder = specHolderList[i]
            val specName: String
            if (specHolder.itemView.findViewById<FrameLayout>(R.id.layout_goodsSpec_specName).visibility == View.VISIBLE) {
                specName =specHolder.itemView.findViewById<EditText>(R.id.edt_goodsSpec_specName).text.toString()
                if (TextUtils.isEmpty(specName)) {
                    showTipsDialog("请填写商品规格名称")
                    return
                }
            } else {
                specName = ""
            }

            val specPrice = specHolder.itemView.findViewById<EditText>(R.id.edt_goodsSpec_specPrice).text.toString()
            val goodsCount = specHolder.itemView.findViewById<EditText>(R.id.edt_goodsSpec_goodsCount).text.toString()

            val originalPrice = specHolder.itemView.findViewById<EditText>(R.id.edt_goodsSpec_originalPrice).text.toString()
            if (TextUtils.isEmpty(specPrice)) {
                showTipsDialog("请填写价格")
                return
            }

            var teamPrice = ""
            if (isTeamOrder || isMoneyOrder) {
                teamPrice = specHolder.itemView.findViewById<EditText>(R.id.edt_goodsSpec_teamPrice).text.toString()
                if (TextUtils.isEmpty(teamPrice)) {
                    showTipsDialog("请填写拼团价格")
                    return
                }
            }

            if (TextUtils.isEmpty(goodsCount)) {
                showTipsDialog("请填写库存")
                return
            }

            // Stock must be at least the group size. Example: group size 5 with stock 3 is
            // rejected; stock 5 passes.
            if (isTeamOrder || isMoneyOrder) {
                val count = Integer.parseInt(goodsCount)
                if (Integer.parseInt(teamNum) > count) {
                    showTipsDialog("库存必须大于拼团人数")
                    return
                }
            }
            // fastjson's JSONObject is a Map, and the cast lets Kotlin put String values. Spec ids
            // are sent only in edit mode; new rows carry "".
            val item = JSONObject() as MutableMap<String, Any>
            if (!TextUtils.isEmpty(ownGoodsId)) {
                item.put("id", specHolder.id)
            }
            item.put("specName", specName)
            item.put("currentCost", specPrice)
            item.put("groupCost", teamPrice)
            item.put("currentCount", goodsCount)
            item.put("primeCost", originalPrice)

            // Supply fields count only when the row shows them, which happens for sell type 2803.
            // Then the supply price is required and the recommended price is sent even if empty.
            if (specHolder.itemView.findViewById<FrameLayout>(R.id.layout_goodsSpec_supplyPrice).visibility == View.VISIBLE) {
                val supplyPrice = specHolder.itemView.findViewById<EditText>(R.id.edt_goodsSpec_supplyPrice).text.toString()
                val recommendPrice = specHolder.itemView.findViewById<EditText>(R.id.edt_goodsSpec_recommendPrice).text.toString()
                if (TextUtils.isEmpty(supplyPrice)) {
                    showTipsDialog("请填写供货价格")
                    return
                }
                item.put("distributionCost", supplyPrice)
                item.put("commendDistributionCost", recommendPrice)
            }
            specJsonArray.add(item)
        }
        // The whole spec list is sent as one JSON array string, one object per row in
        // specHolderList order.
        val goodsSpecValue = specJsonArray.toJSONString()
        submitGoodsInfo(imageUrl1, imageUrl2, imageUrl3, imageUrl4, imageUrl5, goodsName, isTeamOrder, isMoneyOrder, teamNum, goodsSpecValue)
    }

    /**
     * 检查草稿信息
     */
    fun checkDemoInfo() {
        // Builds the same request as checkInfo but requires nothing except finished uploads. Any
        // filled image, name, class, description, group size (only in group modes), spec name,
        // price, team price, stock or supply price marks the draft as having content.
        // Recommendation text, original price and recommended price alone do not count.
        if (!addGoodsImageAdapter.isAllUploadComplete()) {
            showTipsDialog("请等待所有图片上传成功后提交")
            return
        }
        val imageList = addGoodsImageAdapter.urlList

        // Becomes true as soon as any counted field is filled; the check that uses it comes only
        // after every row has been processed.
        var hasContent = false
        if (imageList.size != 0) {
            hasContent = true
        }

        var imageUrl1 = ""
        var imageUrl2 = ""
        var imageUrl3 = ""
        var imageUrl4 = ""
        var imageUrl5 = ""

        for (i in 0 until imageList.size) {
            if (i == 0) {
                imageUrl1 = imageList[i]
            } else if (i == 1) {
                imageUrl2 = imageList[i]
            } else if (i == 2) {
                imageUrl3 = imageList[i]
            } else if (i == 3) {
                imageUrl4 = imageList[i]
            } else if (i == 4) {
                imageUrl5 = imageList[i]
            }
        }

        val goodsName = findViewById<EditText>(R.id.edt_addOwnGoods_goodsName).text.toString()
        if (!TextUtils.isEmpty(goodsName)) {
            hasContent = true
        }

        if (!TextUtils.isEmpty(systemClassificationId)) {
            hasContent = true
        }

        if (!TextUtils.isEmpty(shopClassificationId)) {

            hasContent = true
        }

        if (!TextUtils.isEmpty(goodsDescription)) {

            hasContent = true
        }

        val isTeamOrder = findViewById<TextView>(R.id.txt_addGoods_teamOrder).isSelected
        val isMoneyOrder = findViewById<TextView>(R.id.txt_addGoods_moneyOrder).isSelected
        val teamNum = findViewById<EditText>(R.id.edt_addOwnGoods_teamNum).text.toString()

        if ((isTeamOrder || isMoneyOrder) && !TextUtils.isEmpty(teamNum)) {
            hasContent = true
        }

        val specJsonArray = JSONArray()
        for (i in 0 until specHolderList.size) {
            val specHolder = specHolderList[i]
            val specName: String
            if (specHolder.itemView.findViewById<FrameLayout>(R.id.layout_goodsSpec_specName).visibility == View.VISIBLE) {
                specName =specHolder.itemView.findViewById<EditText>(R.id.edt_goodsSpec_specName).text.toString()
                if (!TextUtils.isEmpty(specName)) {
                    hasContent = true
                }
            } else {
                specName = ""
            }

            val specPrice = specHolder.itemView.findViewById<EditText>(R.id.edt_goodsSpec_specPrice).text.toString()

            val goodsCount = specHolder.itemView.findViewById<EditText>(R.id.edt_goodsSpec_goodsCount).text.toString()
            if (!TextUtils.isEmpty(specPrice)) {
                hasContent = true
            }

            var teamPrice = ""
            if (isTeamOrder || isMoneyOrder) {
                teamPrice = specHolder.itemView.findViewById<EditText>(R.id.edt_goodsSpec_teamPrice).text.toString()
                if (!TextUtils.isEmpty(teamPrice)) {
                    hasContent = true
                }
            }

            if (!TextUtils.isEmpty(goodsCount)) {
                hasContent = true
            }

            val originalPrice = specHolder.itemView.findViewById<EditText>(R.id.edt_goodsSpec_originalPrice).text.toString()
            val item = JSONObject() as MutableMap<String, Any>
            // Here spec ids are sent when goodsId is non-empty, while checkInfo tests ownGoodsId.
            if (!TextUtils.isEmpty(goodsId)) {
                item.put("id", specHolder.id)
            }
            item.put("specName", specName)
            item.put("currentCost", specPrice)
            item.put("groupCost", teamPrice)
            item.put("currentCount", goodsCount)
            item.put("primeCost", originalPrice)

            if (specHolder.itemView.findViewById<FrameLayout>(R.id.layout_goodsSpec_supplyPrice).visibility == View.VISIBLE) {
                val supplyPrice = specHolder.itemView.findViewById<EditText>(R.id.edt_goodsSpec_supplyPrice).text.toString()
                val recommendPrice = specHolder.itemView.findViewById<EditText>(R.id.edt_goodsSpec_recommendPrice).text.toString()
                if (!TextUtils.isEmpty(supplyPrice)) {
                    hasContent = true
                }
                item.put("distributionCost", supplyPrice)
                item.put("commendDistributionCost", recommendPrice)
            }
            specJsonArray.add(item)
        }

        // Only a completely empty form is refused; partial specs are sent with "" in their empty
        // fields.
        if (!hasContent) {
            showTipsDialog("未添加任何信息，不能存为草稿")
            return
        }

        val goodsSpecValue = specJsonArray.toJSONString()

        submitGoodsInfo(imageUrl1, imageUrl2, imageUrl3, imageUrl4, imageUrl5, goodsName, isTeamOrder, isMoneyOrder, teamNum, goodsSpecValue)
    }

    /**
     * 提交商品信息
     */
    fun submitGoodsInfo(imageUrl1: String, imageUrl2: String, imageUrl3: String, imageUrl4: String, imageUrl5: String, goodsName: String, isTeamOrder: Boolean,
                        isMoneyOrder: Boolean, teamNum: String, goodsSpecValue: String) {
        // Shared by both check paths. An empty ownGoodsId creates the goods and then shows the
        // continue-adding dialog. Otherwise the update sends back the loaded identifiers, update
        // date and flags, and on success shows the server message and finishes with
        // ACTIVITY_RESULT_SUC. On failure both paths only dismiss the loading view, and the
        // buttons come back through setBtnEnable's timer.
        showLoading("", false)
        // The recommendation text is read here rather than in the check methods and is never
        // validated.
        val recommendMessage = findViewById<EditText>(R.id.edt_addOwnGoods_recommendMessage).text.toString()

        if (TextUtils.isEmpty(ownGoodsId)) {
            // Booleans are sent as "1" or "0". checkFlag is whichever value the pressed button
            // set.
            ManageGoodsApi.instance().createSelfGoods(imageUrl1, imageUrl2, imageUrl3, imageUrl4, imageUrl5, goodsName, recommendMessage, systemClassificationId, shopClassificationId, goodsDescription, if (isTeamOrder) "1" else "0", if (isMoneyOrder) "1" else "0", teamNum, goodsSpecValue,
                if (findViewById<TextView>(R.id.txt_addOwnGoods_setShopRecommend).isSelected) "1" else "0", if (findViewById<TextView>(R.id.txt_addOwnGoods_setNewRecommend).isSelected) "1" else "0", checkFlag, 0, 0, "", "", "", "", "", "", "", "", "", 0, "", "", 0, 0, "", "").enqueue(object : HttpCallBack<AddOwnGoodsBean>(this, false) {
                    override fun onSuccess(bean: AddOwnGoodsBean?, code: String, message: String) {
                        dismissLoading()
                        // The goods name is used as the dialog message.
                        showCountDialog(goodsName)
                    }

                    override fun onFailure(httpFailedData: HttpFailedData) {
                        dismissLoading()
                    }
                })
        } else {
            ManageGoodsApi.instance().updateCheckSelfGoods(ownGoodsId, goodsId, goodsPresetId, goodsSellType, updateDateCondition, imageUrl1, imageUrl2, imageUrl3, imageUrl4, imageUrl5, goodsName, recommendMessage, systemClassificationId, systemClassificationParentId, shopClassificationId,
                goodsDescription, if (isTeamOrder) "1" else "0", if (isMoneyOrder) "1" else "0", teamNum, goodsSpecValue, if (findViewById<TextView>(R.id.txt_addOwnGoods_setShopRecommend).isSelected) "1" else "0", if (findViewById<TextView>(R.id.txt_addOwnGoods_setNewRecommend).isSelected) "1" else "0",checkFlag, operationFlag, selfFlag, supplyFlag,0,0,"","","","","","","","","",0,"","",0,0,"","").enqueue(object :HttpCallBack<Any>(this) {
                    override fun onSuccess(bean: Any?, code: String, message: String) {
                        dismissLoading()
                        ToastUtil.show(this@AddOwnGoodsActivity, message)
                        setResult(ACTIVITY_RESULT_SUC)
                        finish()
                    }

                    override fun onFailure(httpFailedData: HttpFailedData) {
                        dismissLoading()
                    }

                })
        }
    }


    /**
     * Confirm starts a fresh instance of this screen with no extras, which is create mode, and
     * finishes this one. Cancel returns ACTIVITY_RESULT_SUC to the caller and finishes.
     */
    fun showCountDialog(message: String) {
        val dialog = CountContinueAddDialog(this, message)
        dialog.show()
        dialog.setCallback(object : BaseDialog.DialogBtnCallback {
            override fun onConfirm(bundle: Bundle?) {
                val intent = Intent(this@AddOwnGoodsActivity, AddOwnGoodsActivity::class.java)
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
        // When the only row is the unnamed default, its name field and delete button are revealed
        // with an animation instead of adding a row. So the first tap turns the single spec into a
        // named one, and the next tap adds a second row.
        if (specHolderList.size == 1) { //只有一个
            if (specHolderList[0].itemView.findViewById<FrameLayout>(R.id.layout_goodsSpec_specName).visibility == View.GONE) {
                val specView = specHolderList[0]
                specView.itemView.findViewById<ImageButton>(R.id.btn_specificationItem_del).visibility = View.VISIBLE
                specificationAnim(true, Util.dipToPx(this, 50).toInt(), arrayOf<View>(specView.itemView.findViewById<FrameLayout>(R.id.layout_goodsSpec_specName)))
                return
            }
        }

        // Every added row is named and deletable. Creating the GoodsSpecHolder registers it in
        // specHolderList.
        val specItemView = LayoutInflater.from(this).inflate(R.layout.item_add_goods_specification, findViewById<LinearLayout>(R.id.container_addGoods_specification), false)
        findViewById<LinearLayout>(R.id.container_addGoods_specification).addView(specItemView)
        val specHolder =GoodsSpecHolder(specItemView,"")
        specHolder.itemView.findViewById<ImageButton>(R.id.btn_specificationItem_del).visibility = View.VISIBLE
        // measure(0, 0) measures with UNSPECIFIED in both directions, so the row reports its
        // natural height, which is passed to specificationAnim as the height to animate.
        specItemView.measure(0, 0)
        specificationAnim(true, specItemView.measuredHeight, arrayOf<View>(specItemView))
    }


    /**
     * One instance per upload, created in uploadImage as it starts the transfer. Its init starts
     * polling: every 500 ms it posts a REFRESH message so the row redraws with the current
     * progress. Polling stops once hasComplete is set or uploads are released.
     */
    private inner class UploadImageCallback(var uploadImageBean: UploadImageBean) : OSSUtil.UploadCallBack {
        //定时刷新上传进度，上传完成后停止
        val updateRunnable: Runnable = object : Runnable {
            override fun run() {
                if (uploadImageBean.hasComplete || uploadsReleased) return
                val message = Message.obtain()
                message.what = REFRESH_UPLOAD_PROGRESS
                message.obj = uploadImageBean
                handler.sendMessage(message)
                handler.postDelayed(this, 500)
            }
        }

        init {
            handler.postDelayed(updateRunnable, 500) //开始定时刷新进度
        }

        /**
         * Synchronized on this callback, so progress writes for one bean do not interleave. Once
         * the bean is complete, late progress events are ignored, which keeps the 1000 written on
         * success.
         */
        @Synchronized
        override fun onProgress(request: PutObjectRequest, currentSize: Long, totalSize: Long) {//计算上传进度
            if (uploadImageBean.hasComplete) return
            // Example: 300 of 1200 bytes gives 300 * 1000 / 1200 = 250. The Long arithmetic keeps
            // large byte counts from overflowing before the division.
            val v = currentSize * 1000 / totalSize//转换成0--1000的值 方便显示进度条的进度
            uploadImageBean.progress = v.toInt()
        }

        /**
         * The bean's fields are filled before the release check, so it is complete even if the
         * activity is already gone. The final URL is SERVER_ROOT followed by the object key.
         */
        override fun onSuccess(request: PutObjectRequest, result: PutObjectResult) { //上传成功
            uploadImageBean.url = BaseClient.SERVER_ROOT + request.objectKey
            uploadImageBean.hasComplete = true
            uploadImageBean.progress = 1000
            uploadImageBean.newAddImage = true
            if (uploadsReleased) return
            val message = Message.obtain()
            message.what = UPLOAD_COMPLETE
            message.obj = uploadImageBean
            handler.sendMessage(message)
        }

        override fun onFailed(request: PutObjectRequest, clientException: ClientException, serviceException: ServiceException) {
            // Marking complete stops the polling runnable. The UPLOAD_FAILED message then removes
            // the row in handleMessage.
            uploadImageBean.hasComplete = true //上传完成 无论成功失败
            if (uploadsReleased) return
            val message = Message.obtain()
            message.what = UPLOAD_FAILED
            message.obj = uploadImageBean
            handler.sendMessage(message)
        }
    }


    /**
     * Swaps the two price fields on every current row: team price is shown in group mode and
     * original price otherwise, never both.
     */
    private fun controlTeamPrice(isTeam: Boolean) {
        for (i in specHolderList.indices) {
            val goodsSpecEntity = specHolderList[i]
            goodsSpecEntity.itemView.findViewById<FrameLayout>(R.id.layout_goodsSpec_specTeamPrice).visibility = if (isTeam) View.VISIBLE else View.GONE
            goodsSpecEntity.itemView.findViewById<FrameLayout>(R.id.layout_goodsSpec_originalPrice).visibility = if (isTeam) View.GONE else View.VISIBLE
            goodsSpecEntity.itemView.postInvalidate()
        }
    }


    /**
     * Deselected: the team-number row collapses, rows show original price and the separator is
     * hidden, keeping its space. Selected: the row expands and prices switch only if the row is
     * currently GONE, so it is not animated twice. The separator is shown in both selected cases.
     */
    fun handleTeamNum() {
        if (!findViewById<TextView>(R.id.txt_addGoods_teamOrder).isSelected) {
            specificationAnim(false, Util.dipToPx(this, 50).toInt(), arrayOf<View>(findViewById<LinearLayout>(R.id.layout_addOwnGoods_teamNum)))
            controlTeamPrice(false)
            findViewById<View>(R.id.line_addOwnGoods_group).visibility = View.INVISIBLE
        } else {
            if (findViewById<LinearLayout>(R.id.layout_addOwnGoods_teamNum).visibility == View.GONE) {
                specificationAnim(true, Util.dipToPx(this, 50).toInt(), arrayOf<View>(findViewById<LinearLayout>(R.id.layout_addOwnGoods_teamNum)))
                controlTeamPrice(true)
            }
            findViewById<View>(R.id.line_addOwnGoods_group).visibility = View.VISIBLE
        }
    }

    /**
     * Limits the picker to the remaining slots: five minus the size of the list the adapter
     * passes, or five when that is null. Example: two entries allow three more.
     */
    override fun onChooseImage(list: ArrayList<ImageItem>?) {
        PickImageUtil.showImageChoosePop(this, false, 5 - (list?.size ?: 0), null, findViewById<RecyclerView>(R.id.list_addGoods_photo))
    }

    //上传图片
    @Synchronized
    private fun uploadImage(uploadImageBean: UploadImageBean) {
        val uploadImageTask = OSSUtil.upLoadFile(applicationContext, uploadImageBean.path, "app/shop/goods/", Util.getUUID(), 300, UploadImageCallback(uploadImageBean))
        uploadImageBean.uploadImageTask = uploadImageTask
    }

    /**
     * Only ACTIVITY_RESULT_SUC results are handled; cancelled child screens leave the form
     * unchanged. Images go through two steps: the picker result (100) launches the crop screen
     * (110), and the crop result adds the images.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == ACTIVITY_RESULT_SUC) {
            if (requestCode == EDIT_GOODS_DESCRIPTION) {
                if (data == null) return
                goodsDescription = data.getStringExtra("data")
                if (TextUtils.isEmpty(goodsDescription)) {
                    findViewById<TextView>(R.id.btn_addGoods_editGoodsDescription).text = getString(R.string.add_goods_description)
                } else {
                    findViewById<TextView>(R.id.btn_addGoods_editGoodsDescription).text = "已添加"
                }

            } else if (requestCode == CHOOSE_SYSTEM_TYPE) {
                if (data == null) return
                systemClassificationId = data.getStringExtra("chooseClassificationId")
                systemClassificationParentId = data.getStringExtra("chooseClassificationParentId")
                chooseSystemClassificationName = data.getStringExtra("chooseClassificationName")
                findViewById<TextView>(R.id.btn_addGoods_chooseSystemType).text = chooseSystemClassificationName
            } else if (requestCode == CHOOSE_SHOP_TYPE) {
                if (data == null) return
                shopClassificationId = data.getStringExtra("chooseClassificationId")
                // This local shadows the field, so only the button label changes; the
                // chooseShopClassificationName field keeps its loaded value.
                val chooseShopClassificationName = data.getStringExtra("chooseClassificationName")
                findViewById<TextView>(R.id.btn_addGoods_chooseShopClassification).text = chooseShopClassificationName
            } else if (requestCode == 100) { //选取图片返回
                if (data == null) return
                // The picked items are reduced to file paths, and all of them go to one crop
                // screen.
                val list = data.getSerializableExtra("extra_result_items") as ArrayList<ImageItem>?
                if (list != null && list.size > 0) {
                    val pathList = ArrayList<String>()
                    for (imageItem in list) {
                        pathList.add(imageItem.path)
                    }
                    //开始裁剪图片
                    val cropIntent = Intent(this, CropImageActivity::class.java)
                    cropIntent.putStringArrayListExtra("pathList", pathList)
                    startActivityForResult(cropIntent, 110)
                }
            } else if (requestCode == 110) { //裁剪图片返回
                if (data == null) return
                val cropPathList = data.getStringArrayListExtra("cropImagePathList")
                // Removes the last entry, which is expected to be the add slot, then appends and
                // uploads each cropped image. The slot is re-added if fewer than five entries
                // remain. Example: [img, slot] plus two crops gives [img, c1, c2, slot].
                addGoodsImageAdapter.list_adapter.removeAt(addGoodsImageAdapter.list_adapter.size - 1)
                for (path in cropPathList) {
                    val imageBean = UploadImageBean()
                    imageBean.path = path
                    addGoodsImageAdapter.list_adapter.add(imageBean)
                    uploadImage(imageBean)
                }
                if (addGoodsImageAdapter.list_adapter.size < 5) {
                    addGoodsImageAdapter.list_adapter.add(UploadImageBean())
                }
                addGoodsImageAdapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * The system back key never finishes directly; only the dialog's confirm does.
     */
    override fun onBackPressed() {
        handleBack()
    }

    override fun onDestroy() {
        // The flag is set before the queue is cleared. Callbacks that arrive later then post
        // nothing, and removeCallbacksAndMessages(null) drops the pending progress runnables and
        // messages already queued.
        uploadsReleased = true
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    /**
     * The wording depends on edit mode. Confirm finishes without setting a result, and cancel
     * keeps the screen open with its data.
     */
    fun handleBack() {
        val message:String
        if(TextUtils.isEmpty(ownGoodsId)){
            message = "确定放弃新增商品?"
        }else{
            message = "确定放弃修改商品?"
        }
        val dialog = AskDialog(this, message, "", "取消", "确定")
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
