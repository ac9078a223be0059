/*
 * Builds and submits a main-store supply goods form for a new item, for an edit of an existing
 * item (goodsId extra set), or from a copied item. Images, classifications and description are
 * held in AddGoodsPresenter. Name, recommendation text and the spec rows in holderList are held in
 * this activity's views. Submission runs in a fixed order: checkGoodsInfo fills submitInfoBean and
 * asks the server to validate it. For new goods the user then picks linked stores in
 * AssociatedStoresActivity and onActivityResult passes them to submitGoodsInfo, while edits go
 * straight to submitGoodsInfo. New goods end with a dialog offering to add another item, and edits
 * just finish.
 */
package com.shop.seller.goods.ui.multishop

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.constraint.Group
import android.support.v4.content.ContextCompat
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.shop.seller.common.http.HttpFailedData
import com.shop.seller.common.http.HttpUtilsV2
import com.shop.seller.common.http.NetResultObserver
import com.shop.seller.common.ui.view.MerchantTitleBar
import com.shop.seller.common.ui.view.TagView
import com.shop.seller.common.utils.SpannableUtil
import com.shop.seller.common.utils.ToastUtil
import com.shop.seller.common.utils.Util
import com.shop.seller.common.utils.ViewAnimCallback
import com.shop.seller.common.utils.multiSetClick
import com.shop.seller.common.utils.specificationAnim
import com.shop.seller.common.wrapper.BaseActivity
import com.shop.seller.common.wrapper.BaseDialog
import com.shop.seller.goods.CopyGoodsInfo
import com.shop.seller.goods.R
import com.shop.seller.goods.http.ManageGoodsApi
import com.shop.seller.goods.http.bean.MainShopGoodsInfoBean
import com.shop.seller.goods.ui.activity.AssociatedStoresActivity
import com.shop.seller.goods.ui.pop.CountContinueAddDialog

/**
 * Acts as the presenter's view: the presenter is created and initialised in onCreate, reattached
 * in onResume and detached in onDestroy.
 */
class AddMainStoreSupplyActivity : BaseActivity(), AddGoodsContract.View {
    /**
     * Request code for the linked-store picker; onActivityResult submits only when this code comes
     * back with ACTIVITY_RESULT_SUC.
     */
    private val chooseLinkShop = 101
    /**
     * One holder per spec row, in the same order as the rows in the spec container; checkGoodsInfo
     * serialises them in this order, and SupplySpecHolder reads its size to decide whether a
     * delete button shows.
     */
    private val holderList = mutableListOf<SupplySpecHolder>()
    private lateinit var addGoodsPresenter: AddGoodsPresenter
    /**
     * Non-empty means an existing supply item is being modified. It changes the title, hides the
     * template and warehouse buttons after load, skips the store picker and sends operation type
     * 3.
     */
    private var goodsId = ""

    private var operationFlag = ""
    /**
     * Id the goods data is loaded from in onCreate, and the first id passed to createSupplyGoods;
     * when empty, the form starts with a single blank spec row.
     */
    private var selfGoodsId = ""
    /**
     * Built anew on each checkGoodsInfo call; submitGoodsInfo reads it, so it must only run after
     * a check has set it.
     */
    lateinit var submitInfoBean: SubmitInfoBean
        private set

    /**
     * Submission kinds passed as checkFlag, matching the codes listed on SubmitInfoBean.checkFlag.
     */
    private val checkFlagDemo = 0
    private val checkFlagWareHouse = 1
    private val checkFlagOnSell = 2

    /**
     * Order matters here. The presenter must be initialised before loadGoodsData, whose success
     * path calls dataInit on it, and the spec container must be empty when addSpec() creates the
     * first compact row.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_main_store_supply_goods)
        titleBarWhiteTheme()
        goodsId = intent.getStringExtra("goodsId") ?: ""
        selfGoodsId = intent.getStringExtra("id") ?: ""
        operationFlag = intent.getStringExtra("operationFlag") ?: ""
        if (!TextUtils.isEmpty(goodsId)) {// 如果是修改供货商品
            findViewById<MerchantTitleBar>(R.id.bar_addSupply_goods).setTitleText(getString(R.string.modify_supply_goods))
        }
        findViewById<Group>(R.id.group_manageGoods_related).visibility = View.GONE
        addGoodsPresenter = AddGoodsPresenter()
        addGoodsPresenter.initView(this)
        initView()
        bindListener()

        // The copy button in the title bar is usable only while a copied goods id is stored;
        // onRightBtnClick loads that copy.
        if (TextUtils.isEmpty(CopyGoodsInfo.instance().copyGoodsId)) {
            findViewById<MerchantTitleBar>(R.id.bar_addSupply_goods).rightBtn.isEnabled = false
            findViewById<MerchantTitleBar>(R.id.bar_addSupply_goods).rightBtn.setTextColor(ContextCompat.getColor(this, R.color.gray_font))
        }
        if (!TextUtils.isEmpty(selfGoodsId)) {
            loadGoodsData(selfGoodsId, operationFlag)
        } else {
            addSpec()
        }
    }

    /**
     * Replaces the addIcon marker in the add-spec label with the plus drawable.
     */
    fun initView() {
        val string = getString(R.string.add_goods_spec_holder)

        val span = SpannableUtil.changePartTextToIcon(this, string, "addIcon", R.drawable.icon_addphone)
        val addSpecBtn = findViewById<TextView>(R.id.btn_addSupplyGoods_addSpec)
        addSpecBtn.text = span
    }

    // copyFlag 不为空时表示复制商品，加载成功后清除复制信息
    fun loadGoodsData(goodsId: String, operationFlag: String, copyFlag: String = "") {
        // Fetches the goods by id. On success the presenter-held fields are seeded through
        // dataInit, then name, recommendation and spec rows are filled here.
        val observable = ManageGoodsApi.rxInstance().getSelfGoodsInfo(goodsId, operationFlag, copyFlag)
        HttpUtilsV2.handleObservable(observable)
                .subscribe(object : NetResultObserver<MainShopGoodsInfoBean>(this) {
                    override fun onSuccess(bean: MainShopGoodsInfoBean?, msg: String?, code: String?) {
                        // A null body counts as a failed load and closes the page.
                        if (bean == null) {
                            ToastUtil.show(this@AddMainStoreSupplyActivity, getString(R.string.failed_get_data))
                            finish()
                            return
                        }
                        if (!TextUtils.isEmpty(this@AddMainStoreSupplyActivity.goodsId)) {// 如果是修改的商品
                            findViewById<TagView>(R.id.btn_addOwnGoods_saveAsDemo).visibility = View.GONE
                            findViewById<TextView>(R.id.btn_addOwnGoods_putIntoWarehouse).visibility = View.GONE
                            findViewById<TextView>(R.id.btn_addOwnGoods_submit).setText(R.string.save)
                            findViewById<TextView>(R.id.tv_addMainStoreSupply_tips).visibility = View.GONE
                        }
                        if (!TextUtils.isEmpty(copyFlag)) {
                            CopyGoodsInfo.instance().clearCopyInfo()
                        }
                        // After any successful load the copy button is disabled and greyed out, so
                        // a filled form cannot be loaded over by a copy.
                        findViewById<MerchantTitleBar>(R.id.bar_addSupply_goods).rightBtn.isEnabled = false
                        findViewById<MerchantTitleBar>(R.id.bar_addSupply_goods).rightBtn.setTextColor(ContextCompat.getColor(this@AddMainStoreSupplyActivity, R.color.gray_font))

                        // 请求数据回来 初始化addGoodsPresenter数据，然后基于addGoodsPresenter数据完善页面的其他数据
                        addGoodsPresenter.dataInit(hashMapOf(
                                "systemClassificationId" to bean.goodsType,
                                "systemClassificationParentId" to bean.goodsTypeParent,
                                "chooseSystemClassificationName" to bean.typeName,
                                "shopClassificationId" to bean.shopGoodsType,
                                "shopClassificationName" to bean.classifyName,
                                "goodsDescription" to bean.description,
                                "goodsLogo" to bean.goodsLogo,
                                "img2" to bean.img2,
                                "img3" to bean.img3,
                                "img4" to bean.img4,
                                "img5" to bean.img5
                        ))

                        findViewById<EditText>(R.id.edt_addGoods_goodsName).setText(bean.goodsName)
                        findViewById<EditText>(R.id.edt_addGoods_recommendMessage).setText(bean.commendMessage)

                        // Existing rows are replaced only when the loaded item has specs. On the
                        // first load from onCreate no rows exist yet, so an empty spec list leaves
                        // the form with no spec rows.
                        if (!Util.isListEmpty(bean.specList)) {
                            holderList.clear()
                            findViewById<LinearLayout>(R.id.container_addSupplyGoods_Spec).removeAllViews()
                            bean.specList.forEach {
                                addSpec(it)
                            }
                        }
                        // A single loaded spec without a name is shown in the compact one-spec
                        // layout, with name row, divider and delete button hidden. This is the
                        // same state addSpec gives the first blank row, for example when specList
                        // has one entry whose specName is empty.
                        if (holderList.size == 1) {
                            val holder = holderList[0]
                            val edt = holder.itemView.findViewById<EditText>(R.id.edt_goodsSpec_specName)
                            if (TextUtils.isEmpty(edt.text)) {
                                holder.itemView.findViewById<LinearLayout>(R.id.layout_goodsSpec_specName).visibility = View.GONE
                                holder.itemView.findViewById<View>(R.id.line_supplySpec_goodsName).visibility = View.GONE
                                holder.itemView.findViewById<ImageButton>(R.id.btn_specificationItem_del).visibility = View.GONE
                            }
                        }
                    }

                    // A failed copy keeps the form open; a failed load of the goods itself closes
                    // the page.
                    override fun onFailure(data: HttpFailedData?) {
                        if (TextUtils.isEmpty(copyFlag)) {
                            finish()
                        }
                    }
                })
    }

    fun bindListener() {
        multiSetClick(this, findViewById<TextView>(R.id.btn_addSupplyGoods_addSpec),
            findViewById<TagView>(R.id.btn_addOwnGoods_saveAsDemo),
            findViewById<TextView>(R.id.btn_addOwnGoods_putIntoWarehouse),
            findViewById<TextView>(R.id.btn_addOwnGoods_submit))
    }

    /**
     * Handles the clicks registered in bindListener, plus the not-lower checkbox of each spec row,
     * which SupplySpecHolder wires to this activity.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.btn_addSupplyGoods_addSpec -> {
                addSpec()

            }
            R.id.check_supplySpec_notLow-> {
                // The checkbox state is kept in isSelected, not isChecked. checkGoodsInfo reads
                // isSelected and addSpec writes it, so all three places must stay on the same
                // property.
                view.isSelected = !view.isSelected
            }
            R.id.btn_addOwnGoods_saveAsDemo -> {
                checkGoodsInfo(checkFlagDemo)
            }
            R.id.btn_addOwnGoods_putIntoWarehouse -> {
                checkGoodsInfo(checkFlagWareHouse)
            }
            R.id.btn_addOwnGoods_submit -> {
                checkGoodsInfo(checkFlagOnSell)
            }
        }
    }

    fun checkGoodsInfo(checkFlag: Int) {
        // Checks run locally first: every image must have finished uploading and at least one URL
        // must exist before anything is sent.
        if (!addGoodsPresenter.addGoodsImageAdapter.isAllUploadComplete()) {
            showTipsDialog("请等待所有图片上传成功后提交")
            return
        }
        val picList: List<String> = addGoodsPresenter.addGoodsImageAdapter.getUrlList()
        if (Util.isListEmpty(picList)) {
            showTipsDialog("请选择图片")
            return
        }
        submitInfoBean = SubmitInfoBean()
        submitInfoBean.checkFlag = checkFlag
        // logo，2到5图片
        (0 until picList.size).forEach {
            when (it) {
                0 -> { submitInfoBean.goodsLogo = picList[it] }
                1 -> { submitInfoBean.setImg2(picList[it]) }
                2 -> { submitInfoBean.setImg3(picList[it]) }
                3 -> { submitInfoBean.setImg4(picList[it]) }
                4 -> { submitInfoBean.setImg5(picList[it]) }
            }
        }
        // 商品名称
        submitInfoBean.goodsName = findViewById<EditText>(R.id.edt_addGoods_goodsName).text.toString()

        // 系统内商品分类
        submitInfoBean.systemClassify = addGoodsPresenter.systemClassificationId ?: ""
        // 系统内商品分类父id
        submitInfoBean.systemClassificationParentId = addGoodsPresenter.systemClassificationParentId ?: ""
        // 店铺内商品分类
        submitInfoBean.shopClassificationId = addGoodsPresenter.shopClassificationId ?: ""

        // 商品推荐语
        submitInfoBean.recommendMessage = findViewById<EditText>(R.id.edt_addGoods_recommendMessage).text.toString()
        // 商品描述
        submitInfoBean.description = addGoodsPresenter.goodsDescription ?: ""

        // 商品供货规格
        val specJSONArray = JSONArray()
        // Each spec row becomes one JSON object. All values are raw field text, so a blank price
        // is sent as an empty string and no number parsing happens here; compareFlag is
        // Util.booleanToInt of the checkbox's selected state.
        holderList.forEach {
            val map = JSONObject()
            map["specName"] = it.itemView.findViewById<EditText>(R.id.edt_goodsSpec_specName).text.toString()
            map["distributionCost"] = it.itemView.findViewById<EditText>(R.id.edt_goodsSpec_specPrice).text.toString()
            map["commendDistributionCost"] = it.itemView.findViewById<EditText>(R.id.edt_goodsSpec_sellPrice).text.toString()
            val checkIsSelect = it.itemView.findViewById<CheckBox>(R.id.check_supplySpec_notLow).isSelected
            map["compareFlag"] = Util.booleanToInt(checkIsSelect)
            map["currentCount"] = it.itemView.findViewById<EditText>(R.id.edt_goodsSpec_goodsCount).text.toString()
            specJSONArray.add(map)
        }
        // specJon holds the array as a string, for example
        // [{"specName":"","distributionCost":"9.9",...}] for one compact row whose name field was
        // never shown.
        submitInfoBean.specJon = specJSONArray.toJSONString()

        val flag = checkFlag
        // The server check receives only the logo among the images, together with the text fields,
        // the classification ids, the spec JSON and the submission kind.
        val observable = ManageGoodsApi.rxInstance()
                .checkSupplyGoodsInfo(submitInfoBean.goodsLogo, submitInfoBean.goodsName, submitInfoBean.recommendMessage,
                        submitInfoBean.systemClassify, submitInfoBean.systemClassificationParentId, submitInfoBean.shopClassificationId,
                        submitInfoBean.description, submitInfoBean.specJon, flag)
        HttpUtilsV2.handleObservable(observable)
                .subscribe(object : NetResultObserver<Any>(this) {
                    override fun onSuccess(bean: Any?, msg: String?, code: String?) {
                        // New goods go to the store picker with flag "1" and continue in
                        // onActivityResult; edits submit at once with an empty link string.
                        if (TextUtils.isEmpty(this@AddMainStoreSupplyActivity.goodsId)) {
                            val intent = Intent(this@AddMainStoreSupplyActivity, AssociatedStoresActivity::class.java).apply {
                                putExtra("flag", "1")
                            }
                            startActivityForResult(intent, chooseLinkShop)
                        } else {
                            submitGoodsInfo("")
                        }
                    }

                    override fun onFailure(data: HttpFailedData?) {

                    }
                })
    }

    /**
     * jsonStr is the linked-store JSON array from onActivityResult, or empty for edits. For new
     * goods checkFlag is sent both as the operation type and as the last argument; edits send
     * operation type 3 instead.
     */
    fun submitGoodsInfo(jsonStr: String) {
        val operationType = if (TextUtils.isEmpty(goodsId)) {
            submitInfoBean.checkFlag
        } else  {
            3       // 修改商品是 3
        }
        val observable = ManageGoodsApi.rxInstance()
                .createSupplyGoods(selfGoodsId, goodsId, operationType,
                        submitInfoBean.goodsLogo, submitInfoBean.goodsName, submitInfoBean.recommendMessage,
                        submitInfoBean.systemClassify, submitInfoBean.systemClassificationParentId, submitInfoBean.shopClassificationId,
                        submitInfoBean.description, submitInfoBean.specJon, jsonStr,
                        submitInfoBean.checkFlag)
        HttpUtilsV2.handleObservable(observable)
                .subscribe(object : NetResultObserver<Any>(this) {
                    override fun onSuccess(bean: Any?, msg: String?, code: String?) {
                        // New goods end in the count dialog; edits close the page.
                        if (TextUtils.isEmpty(this@AddMainStoreSupplyActivity.goodsId)) {
                            showCountDialog(submitInfoBean.goodsName)
                        } else {
                            finish()
                        }
                    }

                    override fun onFailure(data: HttpFailedData?) {

                    }
                })
    }

    /**
     * Handles three cases. A loaded spec always adds a filled row with its delete button shown.
     * The first blank row is added in compact form, without name row and divider. Later calls
     * either expand the compact first row or append a new row and animate it in.
     */
    fun addSpec(specBean: MainShopGoodsInfoBean.GoodsSpecListBean? = null) {
        // Inflates a row into the spec container, records its holder and attaches the view. The
        // holder is constructed before it is added to holderList, which the size check in
        // SupplySpecHolder's init relies on.
        val addAndBuild = {
            val itemView = LayoutInflater.from(this@AddMainStoreSupplyActivity)
                    .inflate(R.layout.item_add_supply_goods_specification,
                            findViewById<LinearLayout>(R.id.container_addSupplyGoods_Spec), false)
            val holder = SupplySpecHolder(itemView)
            holderList.add(holder)
            findViewById<LinearLayout>(R.id.container_addSupplyGoods_Spec).addView(itemView)
            holder
        }
        if (specBean != null) {
            val holder = addAndBuild()

            val delBtn = holder.itemView.findViewById<ImageButton>(R.id.btn_specificationItem_del)
            delBtn.visibility = View.VISIBLE
            holder.itemView.findViewById<EditText>(R.id.edt_goodsSpec_specName).setText(specBean.specName)
            holder.itemView.findViewById<EditText>(R.id.edt_goodsSpec_specPrice).setText(specBean.distributionCost)
            holder.itemView.findViewById<EditText>(R.id.edt_goodsSpec_sellPrice).setText(specBean.commendDistributionCost)
            val checkIsSelect = holder.itemView.findViewById<CheckBox>(R.id.check_supplySpec_notLow)
            // compareFlag 1 selects the checkbox; any other value leaves it unselected.
            checkIsSelect.isSelected = specBean.compareFlag == 1
            holder.itemView.findViewById<EditText>(R.id.edt_goodsSpec_goodsCount).setText(specBean.currentCount)
        } else if (holderList.isEmpty()) {
            val holder = addAndBuild()
            holder.itemView.findViewById<LinearLayout>(R.id.layout_goodsSpec_specName).visibility = View.GONE
            holder.itemView.findViewById<View>(R.id.line_supplySpec_goodsName).visibility = View.GONE
        } else {
            // With one compact row, the first add click does not create a row. It expands that
            // row's name field to 50dp and, when the animation callback reports 0, shows the
            // divider and delete button. Only the next click appends a second row.
            if (holderList.size == 1) {
                val vg = holderList[0].itemView.findViewById<LinearLayout>(R.id.layout_goodsSpec_specName)
                if (vg.visibility == View.GONE) {
                    val heightTo = Util.dipToPx(this, 50).toInt()
                    val specificationItemCallback = object : ViewAnimCallback {
                        override fun animUpdate(value: Int) {
                            if (value == 0) {
                                holderList[0].itemView.findViewById<View>(R.id.line_supplySpec_goodsName).visibility = View.VISIBLE
                                holderList[0].itemView.findViewById<ImageButton>(R.id.btn_specificationItem_del).visibility = View.VISIBLE
                            }
                        }
                    }
                    specificationAnim(true, heightTo,
                            arrayOf<View>(holderList[0].itemView.findViewById<LinearLayout>(R.id.layout_goodsSpec_specName)),
                            callback = specificationItemCallback)
                    return
                }
            }
            val holder = addAndBuild()
            // measure(0, 0) passes UNSPECIFIED specs, which gives the row's natural height as the
            // animation target before it has been laid out.
            holder.itemView.measure(0, 0)
            val heightTo = holder.itemView.measuredHeight
            val specificationItemCallback = object : ViewAnimCallback {
                override fun animUpdate(value: Int) {
                    // When the callback reports 0, the fixed animated height is replaced by
                    // WRAP_CONTENT, so the row can resize with its content afterwards.
                    if (value == 0) {
                        val lp = holder.itemView.layoutParams
                        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
                        holder.itemView.layoutParams = lp
                    }
                }
            }

            specificationAnim(
                    true, heightTo, arrayOf(holder.itemView),
                    callback = specificationItemCallback)
        }
    }

    /**
     * Confirm restarts this screen empty for another item; cancel returns ACTIVITY_RESULT_SUC to
     * the caller before closing.
     */
    fun showCountDialog(goodsName: String) {
        val countContinueAddDialog = CountContinueAddDialog(this, goodsName)
        countContinueAddDialog.show()
        countContinueAddDialog.setCallback(object : BaseDialog.DialogBtnCallback {
            override fun onConfirm(bundle: Bundle?) {
                startActivity(Intent(this@AddMainStoreSupplyActivity, AddMainStoreSupplyActivity::class.java))
                finish()
            }

            override fun onCancel() {
                setResult(ACTIVITY_RESULT_SUC)
                finish()
            }
        })
    }

    /**
     * Presenter callbacks that write the chosen classification names and the description status
     * text into their buttons.
     */
    override fun loadShopClassifyText(classifyName: String) {
        findViewById<TextView>(R.id.btn_addGoods_chooseShopClassification).text = classifyName
    }

    override fun loadSystemClassifyText(classifyName: String) {
        findViewById<TextView>(R.id.btn_addGoods_chooseSystemType).text = classifyName
    }

    override fun loadGoodsDescriptionText(descriptionStatusText: String) {
        findViewById<TextView>(R.id.btn_addGoods_editGoodsDescription).text = descriptionStatusText
    }

    /**
     * Snapshot of the form for one submission, filled field by field in checkGoodsInfo and read by
     * the server calls.
     */
    inner class SubmitInfoBean {
        /**
         * 商品logo
         */
        var goodsLogo = ""

        /**
         * 商品名称
         */
        var goodsName = ""

        /**
         * 系统内商品分类id
         */
        var systemClassify = ""

        /**
         * 系统内商品分类父id
         */
        var systemClassificationParentId = ""

        /**
         * 店铺分类id
         */
        var shopClassificationId = ""

        /**
         * 推荐语
         */
        var recommendMessage = ""

        /**
         * 商品描述
         */
        var description = ""

        /**
         * 规格数据 JSON
         */
        var specJon = ""

        /**
         * 提交类型：0 存为模板，1 放入仓库，2 上架
         */
        var checkFlag = 0


        fun setImg5(@Suppress("UNUSED_PARAMETER") s: String) {

        }

        fun setImg4(@Suppress("UNUSED_PARAMETER") s: String) {

        }

        fun setImg3(@Suppress("UNUSED_PARAMETER") s: String) {

        }

        fun setImg2(@Suppress("UNUSED_PARAMETER") s: String) {

        }

    }

    /**
     * Wires one spec row. init runs before the holder is added to holderList, so a size of at
     * least 1 means another row already exists and this row gets a visible delete button; the
     * first row keeps the layout's own visibility.
     */
    inner class SupplySpecHolder(val itemView: View) {
        init {

            if (holderList.size >= 1) {
                itemView.findViewById<ImageButton>(R.id.btn_specificationItem_del).visibility = View.VISIBLE
            }
            itemView.findViewById<CheckBox>(R.id.check_supplySpec_notLow).setOnClickListener(this@AddMainStoreSupplyActivity)
            // Deleting the only remaining row collapses its 50dp name field and, at callback value
            // 0, hides the divider and delete button, returning to the compact state. With several
            // rows it animates this row out of the container and removes it from holderList at
            // once, before the animation ends.
            itemView.findViewById<ImageButton>(R.id.btn_specificationItem_del).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    if (holderList.size == 1) {
                        val heightFrom = Util.dipToPx(this@AddMainStoreSupplyActivity, 50).toInt()
                        val specificationItemCallback = object : ViewAnimCallback {
                            override fun animUpdate(value: Int) {
                                if (value == 0) {
                                    holderList[0].itemView.findViewById<View>(R.id.line_supplySpec_goodsName).visibility = View.GONE
                                    holderList[0].itemView.findViewById<ImageButton>(R.id.btn_specificationItem_del).visibility = View.GONE
                                }
                            }
                        }
                        val specNameFlagView = holderList[0].itemView.findViewById<View>(R.id.layout_goodsSpec_specName)
                        specificationAnim(false, heightFrom,
                                arrayOf(specNameFlagView),
                                callback = specificationItemCallback)
                    } else {
                        // Uses the height from the last layout pass as the starting height of the
                        // removal animation.
                        val heightFrom = itemView.measuredHeight
                        specificationAnim(false, heightFrom, arrayOf(itemView),
                                findViewById<LinearLayout>(R.id.container_addSupplyGoods_Spec))
                        holderList.remove(this@SupplySpecHolder)
                    }

                }
            })
        }
    }

    override fun showLoadingDialog() {
    }

    override fun dismissLoadingDialog() {
    }

    override fun context(): Context {
        return this
    }

    /**
     * Linked stores come back as two JSON array strings that are merged into one. For example,
     * directSellerInfo [a] and franchiseSellerInfo [b] give [a,b]. With no result Intent both
     * default to "[]", and "[]" is submitted.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == chooseLinkShop && resultCode == ACTIVITY_RESULT_SUC) {
            val directSellerJsonStr: String
            val franchiseJsonStr: String
            if (data != null) {
                directSellerJsonStr = data.getStringExtra("directSellerInfo") ?: ""
                franchiseJsonStr = data.getStringExtra("franchiseSellerInfo") ?: ""
            } else {
                directSellerJsonStr = "[]"
                franchiseJsonStr = "[]"
            }
            val jsonArray = JSON.parseArray(directSellerJsonStr)
            jsonArray.addAll(JSON.parseArray(franchiseJsonStr))
            val link_info = jsonArray.toJSONString()
            submitGoodsInfo(link_info)
        }
        // Every result, including the store picker's, is also passed to the presenter.
        addGoodsPresenter.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Loads the stored copy's id and operation flag. The non-empty copyFlag "0" makes a successful
     * load clear the copy info, and makes a failed load keep the page open.
     */
    override fun onRightBtnClick() {
        val copyFlag = "0"
        loadGoodsData(CopyGoodsInfo.instance().copyId ?: "", CopyGoodsInfo.instance().copyOperationFlag ?: "", copyFlag)
    }

    /**
     * The presenter is reattached on every resume, in addition to the initView call made in
     * onCreate.
     */
    override fun onResume() {
        super.onResume()
        addGoodsPresenter.takeView(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        addGoodsPresenter.dropView()
    }
}
