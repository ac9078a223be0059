/*
 * Lets a seller edit the prices, stock and group-buy settings of one of their own goods, with one
 * editable row per specification. onCreate reads the ids from the intent and wires the fixed
 * controls. loadData then fetches the current values and builds a GoodsSpecHolder row for each
 * spec; each holder adds itself to specHolderList, the list that every later step walks. Watchers
 * on each row recompute the stock total, the retail price range and the group price range, but
 * only once listenTextChange has been set at the end of a load. Save checks every row, packs the
 * rows into a JSON array and sends it with the group flags; the preview button runs the same
 * checks and opens a dialog instead.
 */
package com.shop.seller.goods.ui.activity

import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.text.Editable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.shop.seller.common.http.HttpCallBack
import com.shop.seller.common.http.HttpFailedData
import com.shop.seller.common.ui.pop.TipsDialog
import com.shop.seller.common.ui.view.TagView
import com.shop.seller.common.utils.SpannableUtil
import com.shop.seller.common.utils.ToastUtil
import com.shop.seller.common.utils.Util
import com.shop.seller.common.utils.ViewAnimCallback
import com.shop.seller.common.utils.XStatusBarHelper
import com.shop.seller.common.utils.specificationAnim
import com.shop.seller.common.wrapper.BaseActivity
import com.shop.seller.common.wrapper.listener.NumberTextWatcher
import com.shop.seller.goods.R
import com.shop.seller.goods.http.ManageGoodsApi
import com.shop.seller.goods.http.bean.SelfGoodsPriceBean
import com.shop.seller.goods.ui.pop.PreviewGoodsSpecDialog

/**
 * @description 管理商家自有商品-修改商品价格
 */
class EditOwnGoodsPriceActivity : BaseActivity(), View.OnClickListener {

    //商品规格容器
    val specHolderList = mutableListOf<GoodsSpecHolder>()

    //商品ID
    var goodsId: String? = null

    /**
     * Server-side id of the record being edited; it is the first argument of both the load request
     * and the update request.
     */
    var extraId: String? = null

    //商品售卖类型（2803-分销商品）
    var goodsSellType: String? = null

    //商品名称logo
    lateinit var goodsName: String

    /**
     * Set together with goodsName, and only by a successful load; the spec preview returns early
     * while either one is uninitialized.
     */
    lateinit var goodsLogo: String

    /**
     * Taken from the intent and only passed through to the update request.
     */
    var updateDateCondition: String? = null

    /**
     * Taken from the intent and only passed through to the update request.
     */
    var goodsPresetId: String? = null

    /**
     * Copied from the load response, but only when that response has at least one spec, and sent
     * back unchanged on update; otherwise it stays null.
     */
    var checkFlag: String? = null

    //操作类型
    var operationFlag: String? = null

    /**
     * Stays false while loadData fills the rows with setText, so the row watchers do not recompute
     * on every filled field. It is set true once the totals have been computed at the end of a
     * successful load.
     */
    var listenTextChange = false

    /**
     * initView attaches the listeners before loadData runs, because loadData's callback fills
     * views that must already be wired. The extras are read first because row setup and the
     * request both depend on goodsSellType, extraId and operationFlag.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_own_goods_price)

        XStatusBarHelper.tintStatusBar(this, getColorFromId(R.color.white), 0f)
        XStatusBarHelper.setStatusBarDarkMode(this)

        intent.getStringExtra("goodsId").apply { goodsId = this }
        updateDateCondition = intent.getStringExtra("updateDateCondition")
        goodsPresetId = intent.getStringExtra("goodsPresetId")
        extraId = intent.getStringExtra("id")
        operationFlag = intent.getStringExtra("operationFlag")
        goodsSellType = intent.getStringExtra("goodsSellType")
        initView()
        loadData()
    }

    /**
     * 获取商品价格
     */
    fun loadData() {
        // Fills the whole screen from the server response. onFailure is empty, so a failed load
        // leaves the layout defaults in place and listenTextChange stays false.
        val callback = object : HttpCallBack<SelfGoodsPriceBean>(this) {
            override fun onSuccess(data: SelfGoodsPriceBean, code: String, message: String) {
                goodsName = data.goodsName
                goodsLogo = data.goodsLogo

                //拼团是否透传
                val groupChecked = "1" == data.groupFlag
                // The group toggle is restored before any row is created, because
                // GoodsSpecHolder's init reads it to decide whether to hide the row's group price
                // field. A groupFlag of "1" selects it; any other value, including null, leaves it
                // off.
                findViewById<TextView>(R.id.txt_editOwnGoodsPrice_teamOrder).isSelected = groupChecked

                //拼团人数
                if (!TextUtils.isEmpty(data.groupPersonCount)) {
                    findViewById<EditText>(R.id.edt_editOwnGoodsPrice_teamNum).setText(data.groupPersonCount)
                }

                //分销商品显示分销预计收益
                if ("2803" == goodsSellType) {
                    // For distribution goods the save button shows the save label, a line break
                    // and then the points value. changePartTextSize gets the points string and a
                    // 12sp size, so for points "12.5" the text reads "Save\n12.5" with "12.5" in
                    // the smaller size.
                    val points = data.points
                    val btn = findViewById<TagView>(R.id.btn_editOwnGoodsPrice_save)
                    val text = "${getString(R.string.save)}\n$points"
                    btn.text = SpannableUtil.changePartTextSize(text,
                        points, Util.spToPx(12, this@EditOwnGoodsPriceActivity).toInt())
                }

                //加载规格信息
                val goodsSpecList = data.goodsSpecList
                // An empty or missing spec list leaves the existing rows and checkFlag untouched.
                // Otherwise the rows are rebuilt from scratch: both the holder list and the
                // container are cleared first, so a repeated load does not duplicate rows.
                if (!Util.isListEmpty(goodsSpecList)) {
                    specHolderList.clear()
                    findViewById<LinearLayout>(R.id.container_editOwnGoodsPrice_specification).removeAllViews()
                    for (i in goodsSpecList.indices) {
                        checkFlag = data.checkFlag
                        val itemBean = goodsSpecList[i]
                        val itemView = LayoutInflater.from(this@EditOwnGoodsPriceActivity).inflate(
                            R.layout.item_add_goods_specification,
                            findViewById<LinearLayout>(R.id.container_editOwnGoodsPrice_specification),
                            false
                        )
                        findViewById<LinearLayout>(R.id.container_editOwnGoodsPrice_specification).addView(itemView)
                        // Creating the holder registers it in specHolderList and attaches its
                        // watchers. The fields are filled afterwards, while listenTextChange is
                        // still false on the first load.
                        val specHolder = GoodsSpecHolder(itemView, itemBean.id)
                        //判断是否有规格名
                        if (i == 0 && TextUtils.isEmpty(itemBean.specName)) {
                            // A first spec with no name means goods with a single spec, so its
                            // name box and delete button are hidden and the row stands alone.
                            // Every later row gets its name box filled, even when the name is
                            // empty.
                            specHolder.parentView.findViewById<FrameLayout>(R.id.layout_goodsSpec_specName).visibility = View.GONE
                            specHolder.parentView.findViewById<ImageButton>(R.id.btn_specificationItem_del).visibility =
                                View.GONE
                        } else {
                            //规格名
                            specHolder.parentView.findViewById<EditText>(R.id.edt_goodsSpec_specName)
                                .setText(itemBean.specName)
                        }
                        //规格价格
                        specHolder.parentView.findViewById<EditText>(R.id.edt_goodsSpec_specPrice)
                            .setText(itemBean.currentCost)
                        //库存
                        specHolder.parentView.findViewById<EditText>(R.id.edt_goodsSpec_goodsCount)
                            .setText(itemBean.currentCount)
                        //不能低于外部价等于一
                        val notLow = itemBean.compareFlag == 1
                        // The not-below-outside-price flag is kept in the view's selected state,
                        // not its checked state. A compareFlag of 1 selects it; any other value
                        // clears it.
                        specHolder.parentView.findViewById<CheckBox>(R.id.check_goodsSpec_notLow).isSelected = notLow
                        //判断是否加载拼团价
                        if (!TextUtils.isEmpty(itemBean.groupCost)) {
                            specHolder.parentView.findViewById<EditText>(R.id.edt_goodsSpec_teamPrice)
                                .setText(itemBean.groupCost)
                        }
                        //判断是否加载原价
                        if (!findViewById<TextView>(R.id.txt_editOwnGoodsPrice_teamOrder).isSelected) {
                            //原价
                            specHolder.parentView.findViewById<EditText>(R.id.edt_goodsSpec_originalPrice)
                                .setText(itemBean.primeCost)
                        }
                        //判断是否是分销商品
                        if ("2803" == goodsSellType) {
                            // These visibilities matter later: submit and preview read the supply
                            // and recommended prices, and require the supply price, only when the
                            // supply field is visible.
                            specHolder.parentView.findViewById<FrameLayout>(R.id.layout_goodsSpec_supplyPrice).visibility =
                                View.VISIBLE
                            specHolder.parentView.findViewById<FrameLayout>(R.id.layout_goodsSpec_recommendPrice).visibility =
                                View.VISIBLE
                            //供应价
                            specHolder.parentView.findViewById<EditText>(R.id.edt_goodsSpec_supplyPrice)
                                .setText(itemBean.distributionCost)
                            //建议零售价
                            specHolder.parentView.findViewById<EditText>(R.id.edt_goodsSpec_recommendPrice)
                                .setText(itemBean.commendDistributionCost)
                        }
                    }
                }

                //处理拼团人数
                handleTeamNum()
                //计算库存
                computeInventory()
                //计算价格
                computePrice()

                // The preview is offered only for two or more rows; delete and add apply the same
                // rule.
                findViewById<TextView>(R.id.btn_editGoodsPrice_spec).visibility =
                    if (specHolderList.size > 1) View.VISIBLE else View.GONE

                // From here on, user edits to price, group price and stock trigger the recompute
                // methods.
                listenTextChange = true
            }

            override fun onFailure(httpFailedData: HttpFailedData) {
            }
        }
        // Sends extraId, goodsSellType and operationFlag; the response is handled by the callback
        // above.
        ManageGoodsApi.instance().getSelfGoodsPrice(extraId, goodsSellType, operationFlag).enqueue(callback)
    }

    /**
     * Single handler for every click listener set in initView.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.txt_editOwnGoodsPrice_teamOrder -> {//透传拼团
                //拼团选中
                findViewById<TextView>(R.id.txt_editOwnGoodsPrice_teamOrder).apply {
                    // After the toggle, handleTeamNum opens or closes the team count area, swaps
                    // each row's group and original price fields, and recolors the tags.
                    isSelected = !findViewById<TextView>(R.id.txt_editOwnGoodsPrice_teamOrder).isSelected
                }
                //处理拼团人数
                handleTeamNum()
            }
            // Shows a toast only; this click does not change the cash-back option's selected
            // state.
            R.id.txt_editOwnGoodsPrice_moneyOrder -> {//返现拼团
                ToastUtil.show(this, getString(R.string.not_available))
            }
            // computePrice reruns because a new empty row, or a newly shown name box, changes the
            // range display. With two or more rows, an empty price pins the shown minimum at 0.
            R.id.btn_editOwnGoodsPrice_addSpecification -> {//添加规格
                //添加规格
                addGoodsSpecification()
                //计算价格
                computePrice()
            }
            R.id.btn_editOwnGoodsPrice_save -> {//保存
                submitGoodsInfo()
            }
            R.id.btn_editGoodsPrice_spec -> {//预览商品规格
                //是否选中拼团
                var teamChanged =
                    findViewById<TextView>(R.id.txt_editOwnGoodsPrice_teamOrder).isSelected
                //是否选中返现拼团
                var backChanged =
                    findViewById<TextView>(R.id.txt_editOwnGoodsPrice_moneyOrder).isSelected
                //拼团人数
                var teamNum =
                    findViewById<EditText>(R.id.edt_editOwnGoodsPrice_teamNum).text.toString()

                // Preview runs the same required-field checks as submitGoodsInfo, but reports
                // failures with a toast and builds beans instead of JSON. The first failing check
                // returns from onClick, so the dialog opens only when every row passes.
                if ((teamChanged || backChanged) && TextUtils.isEmpty(teamNum)) {
                    showTipsDialog("请填写拼团人数")
                    return
                }

                val list = mutableListOf<SelfGoodsPriceBean.GoodsSpecListBean>()
                for (bean in specHolderList) {
                    //规格名称
                    val specName = bean.parentView.findViewById<EditText>(R.id.edt_goodsSpec_specName)
                        .text.toString()
                    //零售价
                    val retailPrice = bean.parentView.findViewById<EditText>(R.id.edt_goodsSpec_specPrice)
                        .text.toString()
                    //库存
                    val inventory = bean.parentView.findViewById<EditText>(R.id.edt_goodsSpec_goodsCount)
                        .text.toString()

                    // A name is required only where the name box is visible, so the hidden name of
                    // a single-spec row may be blank.
                    if (bean.parentView.findViewById<FrameLayout>(R.id.layout_goodsSpec_specName).visibility == View.VISIBLE
                        && TextUtils.isEmpty(specName)) {
                        ToastUtil.show(this, "请先完善商品规格信息")
                        return
                    }
                    if (TextUtils.isEmpty(retailPrice)) {
                        ToastUtil.show(this, "请先完善商品规格信息")
                        return
                    }
                    //拼团价
                    val teamPrice: String = if (teamChanged || backChanged) {
                        // The return inside apply is a non-local return from onClick, because
                        // apply is inline. When no group option is selected, the team price is ""
                        // and is not checked.
                        bean.parentView.findViewById<EditText>(R.id.edt_goodsSpec_teamPrice)
                            .text.toString().apply {
                                if (TextUtils.isEmpty(this)) {
                                    ToastUtil.show(this@EditOwnGoodsPriceActivity, "请先完善商品规格信息")
                                    return
                                }
                            }
                    } else ""

                    if (TextUtils.isEmpty(inventory)) {
                        ToastUtil.show(this, "请先完善商品规格信息")
                        return
                    }

                    val item = SelfGoodsPriceBean.GoodsSpecListBean()
                    // Each preview bean gets a fresh id from Util.getUUID rather than the holder's
                    // id.
                    item.id = Util.getUUID()
                    item.specName = specName
                    item.currentCost = retailPrice
                    item.groupCost = teamPrice
                    item.currentCount = inventory
                    //原价
                    item.primeCost = bean.parentView.findViewById<EditText>(R.id.edt_goodsSpec_originalPrice)
                        .text.toString()
                    //分销商品供应价、建议零售价
                    if (bean.parentView.findViewById<FrameLayout>(R.id.layout_goodsSpec_supplyPrice).visibility == View.VISIBLE) {
                        //供应价
                        val goodsSupplyPrice = bean.parentView.findViewById<EditText>(R.id.edt_goodsSpec_supplyPrice)
                            .text.toString()
                        //建议零售价
                        val goodsRecommendPrice = bean.parentView.findViewById<EditText>(R.id.edt_goodsSpec_recommendPrice)
                            .text.toString()
                        // The supply price is required for rows whose supply field is shown; the
                        // recommended price may be empty.
                        if (TextUtils.isEmpty(goodsSupplyPrice)) {
                            ToastUtil.show(this, "请先完善商品规格信息")
                            return
                        }
                        item.distributionCost = goodsSupplyPrice
                        item.commendDistributionCost = goodsRecommendPrice
                    }

                    list.add(item)
                }

                // Both values are set only by a successful load; until then, pressing preview does
                // nothing.
                if (!::goodsName.isInitialized || !::goodsLogo.isInitialized) return
                PreviewGoodsSpecDialog(this, goodsName, goodsLogo, list).show()
            }
            R.id.tv_editOwnGoodsPrice_groupExplain -> {//拼团说明
                // A fixed explanation of the two group-buy modes, shown in a TipsDialog.
                TipsDialog(this, "1、拼团购：买家下单时支付拼团价，达到拼团人数则拼团成功，卖家发货，否则，拼团失败；\n" +
                        "2、拼返现：买家下单时按现价支付，支付完成后将此商品分享出去，如果其他买家通过此链接产生购买并达到拼团人数，即享受拼团价格，将多支付的金额返还给买家；\n" +
                        "因商家库存不足、商家下架商品或商家取消拼团，待成团状态的拼团则自动成团", "知道了", " 拼团方式").show()
            }
        }
    }

    /**
     * 提交修改商品信息
     */
    fun submitGoodsInfo() {
        //是否选中拼团
        var teamChanged =
            findViewById<TextView>(R.id.txt_editOwnGoodsPrice_teamOrder).isSelected
        //是否选中返现拼团
        var backChanged =
            findViewById<TextView>(R.id.txt_editOwnGoodsPrice_moneyOrder).isSelected
        //拼团人数
        var teamNum =
            findViewById<EditText>(R.id.edt_editOwnGoodsPrice_teamNum).text.toString()
        // Checks come first. The team count is required when either group option is selected. Then
        // each row is checked in order, and the first missing value shows a tip dialog and returns
        // before any request is sent. For example, if row 2 lacks stock, nothing is submitted.
        if ((teamChanged || backChanged) && TextUtils.isEmpty(teamNum)) {
            showTipsDialog("请填写拼团人数")
            return
        }

        // Each row becomes one JSON object with id, specName, currentCost, groupCost, currentCount
        // and primeCost. compareFlag is added for sell type "2803", and the distribution prices
        // are added when the supply field is visible.
        val array = JSONArray()
        for (bean in specHolderList) {
            val specBean = JSONObject()
            //规格名称
            val specName = bean.parentView.findViewById<EditText>(R.id.edt_goodsSpec_specName)
                .text.toString()
            //零售价
            val retailPrice = bean.parentView.findViewById<EditText>(R.id.edt_goodsSpec_specPrice)
                .text.toString()
            //库存
            val inventory = bean.parentView.findViewById<EditText>(R.id.edt_goodsSpec_goodsCount)
                .text.toString()

            if (bean.parentView.findViewById<FrameLayout>(R.id.layout_goodsSpec_specName).visibility == View.VISIBLE
                && TextUtils.isEmpty(specName)) {
                showTipsDialog("请填写商品规格名称")
                return
            }
            if (TextUtils.isEmpty(retailPrice)) {
                showTipsDialog("请填写价格")
                return
            }
            //拼团价
            val teamPrice: String = if (teamChanged || backChanged) {
                bean.parentView.findViewById<EditText>(R.id.edt_goodsSpec_teamPrice)
                    .text.toString().apply {
                        if (TextUtils.isEmpty(this)) {
                            // This return inside inline apply leaves submitGoodsInfo itself, and
                            // the partly built array is discarded.
                            showTipsDialog("请填写拼团价格")
                            return
                        }
                    }
            } else ""

            if (TextUtils.isEmpty(inventory)) {
                showTipsDialog("请填写库存")
                return
            }

            // Loaded rows carry the server's spec id; rows added on this page carry "".
            specBean["id"] = bean.id
            specBean["specName"] = specName
            specBean["currentCost"] = retailPrice
            specBean["groupCost"] = teamPrice
            specBean["currentCount"] = inventory
            //原价
            specBean["primeCost"] = bean.parentView.findViewById<EditText>(R.id.edt_goodsSpec_originalPrice)
                .text.toString()

            //处理不能低于外部价
            if ("2803" == goodsSellType) {
                //不能低于外部价
                specBean["compareFlag"] = bean.parentView.findViewById<CheckBox>(R.id.check_goodsSpec_notLow).isSelected.let {
                    // Sent as 1 when the checkbox is selected and 0 otherwise, and only for sell
                    // type "2803".
                    if (it) 1 else 0
                }
            }

            //分销商品供应价、建议零售价
            if (bean.parentView.findViewById<FrameLayout>(R.id.layout_goodsSpec_supplyPrice).visibility == View.VISIBLE) {
                //供应价
                val goodsSupplyPrice = bean.parentView.findViewById<EditText>(R.id.edt_goodsSpec_supplyPrice)
                        .text.toString()
                //建议零售价
                val goodsRecommendPrice = bean.parentView.findViewById<EditText>(R.id.edt_goodsSpec_recommendPrice)
                        .text.toString()
                if (TextUtils.isEmpty(goodsSupplyPrice)) {
                    showTipsDialog("请填写供货价格")
                    return
                }
                specBean["distributionCost"] = goodsSupplyPrice
                specBean["commendDistributionCost"] = goodsRecommendPrice
            }
            array.add(specBean)
        }

        val callback = object : HttpCallBack<Any>(this) {
            // On success the server message is shown, ACTIVITY_RESULT_SUC is set for the caller
            // and the activity closes. onFailure is empty, so after a failure the user stays on
            // the page with the edits intact.
            override fun onSuccess(o: Any?, code: String, message: String) {
                ToastUtil.show(this@EditOwnGoodsPriceActivity, message)
                setResult(ACTIVITY_RESULT_SUC)
                finish()
            }

            override fun onFailure(httpFailedData: HttpFailedData) {
            }
        }
        // The group options go out as "1" or "0", and teamNum is sent as typed even when no group
        // option is selected.
        ManageGoodsApi.instance().updateSelfGoodsPrice(extraId, goodsSellType,
            if (teamChanged) "1" else "0", if (backChanged) "1" else "0", teamNum,
            array.toJSONString(), operationFlag, updateDateCondition, goodsId, goodsPresetId, checkFlag)
            .enqueue(callback)
    }

    /**
     * 添加商品规格
     */
    fun addGoodsSpecification() {
        //判断当前一条规格是否有规格名
        if (specHolderList.size == 1) {
            // With exactly one row whose name box is hidden (single-spec goods from the load), the
            // first press turns that row into a named spec. Its delete button and name box appear,
            // the name box animated to 50dp, and no row is added. The preview check that follows
            // still sees one row, so the preview stays hidden. A second press falls through and
            // adds a row.
            val bean = specHolderList[0]
            if (bean.parentView.findViewById<FrameLayout>(R.id.layout_goodsSpec_specName).visibility
                == View.GONE) {//如果隐藏着则显示
                specHolderList[0].parentView.findViewById<ImageButton>(R.id.btn_specificationItem_del).visibility =
                    View.VISIBLE
                specificationAnim(true, Util.dipToPx(this, 50).toInt(),
                    arrayOf<View>(bean.parentView.findViewById<FrameLayout>(R.id.layout_goodsSpec_specName)))
                findViewById<TextView>(R.id.btn_editGoodsPrice_spec).visibility =
                    if (specHolderList.size > 1) View.VISIBLE else View.GONE
                return
            }
        }
        //添加一条规格信息
        val itemView = LayoutInflater.from(this).inflate(
            R.layout.item_add_goods_specification,
            findViewById(R.id.container_editOwnGoodsPrice_specification),
            false
        )
        // The empty id marks a row the server does not know yet. New rows always show their delete
        // button.
        val item = GoodsSpecHolder(itemView, "")
        item.parentView.findViewById<ImageButton>(R.id.btn_specificationItem_del).visibility = View.VISIBLE
        if ("2803" == goodsSellType) {//分销商品
            item.parentView.findViewById<FrameLayout>(R.id.layout_goodsSpec_supplyPrice).visibility =
                View.VISIBLE
            item.parentView.findViewById<FrameLayout>(R.id.layout_goodsSpec_recommendPrice).visibility =
                View.VISIBLE
        }
        //测量item高度
        itemView.measure(0, 0)
        findViewById<LinearLayout>(R.id.container_editOwnGoodsPrice_specification).addView(itemView)
        val itemHeight = itemView.measuredHeight
        //开始动画
        val callback = object : ViewAnimCallback {
            // The height already scrolled, so each frame scrolls only by the growth since the last
            // frame. For example, heights 20 then 45 scroll by 20 and then by 25.
            var scrolled = 0

            override fun animUpdate(offset: Int) {
                // offset is the animation's state (1 on each frame); the page scrolls by what the
                // row grew since the last frame.
                if (offset != 1) return
                val scrollView = findViewById<ScrollView>(R.id.scrollView_editOwnGoodsPrice)
                scrollView.scrollBy(0, itemView.layoutParams.height - scrolled)
                scrolled = itemView.layoutParams.height
            }
        }
        // The holder registered itself when it was built, so the size check below already counts
        // the new row.
        specificationAnim(true, itemHeight, arrayOf<View>(itemView), null, callback)
        findViewById<TextView>(R.id.btn_editGoodsPrice_spec).visibility =
            if (specHolderList.size > 1) View.VISIBLE else View.GONE
    }

    /**
     * 显示或隐藏拼团人数编辑框
     */
    fun handleTeamNum() {
        //拼团
        if (findViewById<TextView>(R.id.txt_editOwnGoodsPrice_teamOrder).isSelected
            || findViewById<TextView>(R.id.txt_editOwnGoodsPrice_moneyOrder).isSelected) {
            //拼团信息
            if (findViewById<LinearLayout>(R.id.layout_editOwnGoodsPrice_teamNum).visibility == View.GONE) {
                // The open animation runs only while the count area is GONE, so repeated calls
                // with a group option still selected do not animate again or rerun
                // controlTeamPrice. The close branch runs on every call with neither option
                // selected, including a load with group buying off.
                specificationAnim(true, Util.dipToPx(this, 50).toInt(),
                    arrayOf<View>(findViewById<LinearLayout>(R.id.layout_editOwnGoodsPrice_teamNum)))
                controlTeamPrice(true)
            }
            findViewById<View>(R.id.line_goodsPrice_group).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_editGoodsPrice_groupPrice).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_editGoodsPrice_groupPerson).visibility = View.VISIBLE
            findViewById<View>(R.id.line_editGoodsPrice_group).visibility = View.VISIBLE

            val count = findViewById<EditText>(R.id.edt_editOwnGoodsPrice_teamNum).text.toString()
            getString(R.string.group_person_count_limit_placeholder, Util.stringtoInt(count).toString())
            // The group range is recomputed whenever a group option is on; with two or more rows,
            // this also reruns computePrice.
            computeGroupPrice()
        } else {
            specificationAnim(false, Util.dipToPx(this, 50).toInt(),
                arrayOf<View>(findViewById<LinearLayout>(R.id.layout_editOwnGoodsPrice_teamNum)))
            controlTeamPrice(false)
            findViewById<View>(R.id.line_goodsPrice_group).visibility = View.GONE
            findViewById<TextView>(R.id.tv_editGoodsPrice_groupPrice).visibility = View.GONE
            findViewById<TextView>(R.id.tv_editGoodsPrice_groupPerson).visibility = View.GONE
            findViewById<View>(R.id.line_editGoodsPrice_group).visibility = View.GONE
        }
        //标签颜色
        val redColor = ContextCompat.getColor(this, R.color.red_font)
        // Tag colors follow each option's own selected state, whichever branch ran above: red when
        // selected, gray otherwise.
        val grayColor = ContextCompat.getColor(this, R.color.gray_d)
        findViewById<TagView>(R.id.tag_editGoodsPrice_group).setTagColor(
            if (findViewById<TextView>(R.id.txt_editOwnGoodsPrice_teamOrder).isSelected) redColor
            else grayColor
        )
        findViewById<TagView>(R.id.tag_editGoodsPrice_cashBack).setTagColor(
            if (findViewById<TextView>(R.id.txt_editOwnGoodsPrice_moneyOrder).isSelected) redColor
            else grayColor
        )
    }

    /**
     * 根据是否添加拼团控制入口
     * @param isTeam Boolean
     */
    fun controlTeamPrice(isTeam: Boolean) {
        // Each existing row shows exactly one of its two fields: the group price when isTeam is
        // true, the original price otherwise. Rows created later get their starting state in
        // GoodsSpecHolder's init.
        for (bean in specHolderList) {
            //拼团价
            bean.parentView.findViewById<FrameLayout>(R.id.layout_goodsSpec_specTeamPrice)
                .visibility = if (isTeam) View.VISIBLE else View.GONE
            //原价
            bean.parentView.findViewById<FrameLayout>(R.id.layout_goodsSpec_originalPrice).visibility =
                if (isTeam) View.GONE else View.VISIBLE
            if ("2800" == goodsSellType) {
                bean.parentView.findViewById<FrameLayout>(R.id.layout_goodsSpec_originalPrice).visibility =
                    if (isTeam) View.GONE else View.VISIBLE
            }
        }
    }

    /**
     * 初始化view
     */
    fun initView() {
        // Every fixed clickable control is routed to onClick.
        findViewById<TextView>(R.id.txt_editOwnGoodsPrice_teamOrder).setOnClickListener(this)
        findViewById<TextView>(R.id.txt_editOwnGoodsPrice_moneyOrder).setOnClickListener(this)
        findViewById<TagView>(R.id.btn_editOwnGoodsPrice_save).setOnClickListener(this)
        findViewById<TextView>(R.id.btn_editGoodsPrice_spec).setOnClickListener(this)
        findViewById<TextView>(R.id.btn_editOwnGoodsPrice_addSpecification).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_editOwnGoodsPrice_groupExplain).setOnClickListener(this)

        //拼团人数
        NumberTextWatcher(findViewById<EditText>(R.id.edt_editOwnGoodsPrice_teamNum),
            0, object : NumberTextWatcher.TextChangedListener {

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                // Keeps the group size label in step with the count field; the text is converted
                // with Util.stringtoInt before it goes into the placeholder string.
                override fun afterTextChanged(v: View, s: Editable?) {
                    //拼团人数
                    val count = findViewById<EditText>(R.id.edt_editOwnGoodsPrice_teamNum).text.toString()
                    findViewById<TextView>(R.id.tv_editGoodsPrice_groupPerson).text =
                        getString(R.string.group_person_count_limit_placeholder, Util.stringtoInt(count).toString())
                }
            })
    }


    /**
     * 计算库存
     */
    fun computeInventory() {
        //库存总值
        var inventory = 0
        // Sums the stock of all rows, counting empty fields as zero; for example 3, empty and 5
        // show 8. It runs at the end of a load, after stock edits once listening starts, and after
        // a row is deleted.
        for (bean in specHolderList) {
            val count = bean.parentView.findViewById<EditText>(R.id.edt_goodsSpec_goodsCount)
                .text.toString()
            if (!TextUtils.isEmpty(count)) inventory += count.toInt()
        }
        findViewById<TextView>(R.id.tv_editGoodsPrice_inventory).text =
            getString(R.string.inventory_placeholder, inventory.toString())
    }

    /**
     * 计算最低价和最高价
     */
    fun computePrice() {
        //最小值
        var minPrice = 0f
        //最大值
        var maxPrice = 0f
        // Set once a parsed price has seeded the bounds; minPrice uses -1 as the marker for a
        // missing price.
        var hasPrice = false
        for (bean in specHolderList) {
            val price = bean.parentView.findViewById<EditText>(R.id.edt_goodsSpec_specPrice)
                .text.toString()
            if (TextUtils.isEmpty(price)) {
                minPrice = -1f
                continue
            }
            val priceFloat = price.toFloatOrNull()
            if (priceFloat == null) {
                minPrice = -1f
                continue
            }
            // Until a price has been seen, the next parsed price seeds both bounds. After that, min
            // and max are widened as prices are read. Once any row's price is empty or won't
            // parse, min is pinned at -1 and later shown as 0. Examples: "5","3","8" gives min 3
            // and max 8; "5","","8" gives min 0 and max 8.
            if (!hasPrice) {
                hasPrice = true
                if (minPrice != -1f) minPrice = priceFloat
                maxPrice = priceFloat
                continue
            }
            if (minPrice != -1f) minPrice = minPrice.coerceAtMost(priceFloat)
            maxPrice = maxPrice.coerceAtLeast(priceFloat)
        }
        if (minPrice == -1f) {
            minPrice = 0f
        }
        // The minimum and the separator appear only with two or more rows. A single row shows its
        // price as the maximum alone, and with no rows the maximum stays 0. Both values go through
        // Util.formatDecimal with 2.
        if (specHolderList.size > 1) {
            findViewById<TextView>(R.id.tv_editGoodsPrice_minPrice).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_editGoodsPrice_priceLine).visibility = View.VISIBLE
            //最小值
            findViewById<TextView>(R.id.tv_editGoodsPrice_minPrice).apply {
                this.text = SpannableUtil.changeFloatTextSize(
                    Util.formatDecimal(minPrice.toDouble(),2), Util.spToPx(16, this@EditOwnGoodsPriceActivity).toInt())
            }
        } else {
            findViewById<TextView>(R.id.tv_editGoodsPrice_minPrice).visibility = View.GONE
            findViewById<TextView>(R.id.tv_editGoodsPrice_priceLine).visibility = View.GONE
        }
        //最大值
        findViewById<TextView>(R.id.tv_editGoodsPrice_maxPrice).apply {
            this.text = SpannableUtil.changeFloatTextSize(
                Util.formatDecimal(maxPrice.toDouble(),2), Util.spToPx(16, this@EditOwnGoodsPriceActivity).toInt())
        }
    }

    /**
     * 计算团购价
     */
    fun computeGroupPrice() {
        //最小值
        var minPrice = 0f
        //最大值
        var maxPrice = 0f
        var hasPrice = false
        // Runs the same min/max scan as computePrice, but over the group price fields.
        for (bean in specHolderList) {
            val teamPrice = bean.parentView.findViewById<EditText>(R.id.edt_goodsSpec_teamPrice)
                .text.toString()
            if (TextUtils.isEmpty(teamPrice)) {
                minPrice = -1f
                continue
            }
            val priceFloat = teamPrice.toFloatOrNull()
            if (priceFloat == null) {
                minPrice = -1f
                continue
            }
            if (!hasPrice) {
                hasPrice = true
                if (minPrice != -1f) minPrice = priceFloat
                maxPrice = priceFloat
                continue
            }
            if (minPrice != -1f) minPrice = minPrice.coerceAtMost(priceFloat)
            maxPrice = maxPrice.coerceAtLeast(priceFloat)
        }
        if (minPrice == -1f) {
            minPrice = 0f
        }
        // With several rows the range label uses raw Float.toString values, for example 9.9 and
        // 12.0. computePrice then runs and rewrites the minimum price view from the retail prices.
        if (specHolderList.size > 1) {
            findViewById<TextView>(R.id.tv_editGoodsPrice_minPrice).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_editGoodsPrice_priceLine).visibility = View.VISIBLE
            //最小值
            findViewById<TextView>(R.id.tv_editGoodsPrice_minPrice).apply {
                this.text = SpannableUtil.changeFloatTextSize(
                    Util.formatDecimal(minPrice.toDouble(),2), Util.spToPx(16, this@EditOwnGoodsPriceActivity).toInt())
            }
            //团购价区间
            findViewById<TextView>(R.id.tv_editGoodsPrice_groupPrice).text =
                getString(R.string.group_range_price_placeholder, minPrice.toString(), maxPrice.toString())
            computePrice()
        } else {
            //团购统一规格
            //团购价统一
            findViewById<TextView>(R.id.tv_editGoodsPrice_groupPrice).text =
                getString(R.string.group_price_placeholder, maxPrice.toString())
        }
    }


    /**
     * One specification row: parentView is the inflated row view, and id is the server spec id, or
     * "" for a row added on this page. Building a holder has side effects: it wires the row's
     * controls and appends the holder to specHolderList. It reads goodsSellType and the group
     * toggles, so those must be set first.
     */
    inner class GoodsSpecHolder(
        val parentView: View,
        val id: String
    ) {

        init {
            //判断是否需要隐藏不能低于外部价
            if ("2800" == goodsSellType) {
                //不能低于外部价
                parentView.findViewById<CheckBox>(R.id.check_goodsSpec_notLow).visibility =
                    View.GONE
            } else {
                //不能低于外部价
                parentView.findViewById<CheckBox>(R.id.check_goodsSpec_notLow).setOnClickListener {
                    // The click flips the selected state by hand, because the load and the submit
                    // read isSelected, not the checked state.
                    it.isSelected = !it.isSelected
                }
            }
            //判断是否加载拼团框
            if (!findViewById<TextView>(R.id.txt_editOwnGoodsPrice_teamOrder).isSelected
                && !findViewById<TextView>(R.id.txt_editOwnGoodsPrice_moneyOrder).isSelected) {
                // With neither group option selected, a new row starts with its group price hidden
                // and its original price shown.
                parentView.findViewById<FrameLayout>(R.id.layout_goodsSpec_specTeamPrice).visibility =
                    View.GONE
            }
            if (!findViewById<TextView>(R.id.txt_editOwnGoodsPrice_teamOrder).isSelected
                && !findViewById<TextView>(R.id.txt_editOwnGoodsPrice_moneyOrder).isSelected) {
                parentView.findViewById<FrameLayout>(R.id.layout_goodsSpec_originalPrice).visibility = View.VISIBLE
            }

            //删除规格信息
            parentView.findViewById<ImageButton>(R.id.btn_specificationItem_del).setOnClickListener {
                // The row is removed from the list first, so the recomputes below leave it out;
                // the group price range is not recomputed here.
                specHolderList.remove(this)
                findViewById<LinearLayout>(R.id.container_editOwnGoodsPrice_specification).removeView(parentView)
                findViewById<TextView>(R.id.btn_editGoodsPrice_spec).visibility =
                    if (specHolderList.size > 1) View.VISIBLE else View.GONE
                computeInventory()
                computePrice()
            }
            //规格价格
            NumberTextWatcher(parentView.findViewById<EditText>(R.id.edt_goodsSpec_specPrice),
                2, object : NumberTextWatcher.TextChangedListener {

                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    }

                    override fun afterTextChanged(v: View, s: Editable?) {
                        // Retail price edits refresh the price range, but only after a load has
                        // finished.
                        if (listenTextChange) computePrice()
                    }
                })
            //拼团价格
            NumberTextWatcher(parentView.findViewById<EditText>(R.id.edt_goodsSpec_teamPrice),
                2, object : NumberTextWatcher.TextChangedListener {

                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    }

                    override fun afterTextChanged(v: View, s: Editable?) {
                        // Group price edits refresh the group range; with several rows this also
                        // redraws the retail range.
                        if (listenTextChange) computeGroupPrice()
                    }
                })
            //商品库存
            NumberTextWatcher(parentView.findViewById<EditText>(R.id.edt_goodsSpec_goodsCount),
                0, object : NumberTextWatcher.TextChangedListener {

                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    }

                    override fun afterTextChanged(v: View, s: Editable?) {
                        // Stock edits refresh the stock total.
                        if (listenTextChange) computeInventory()
                    }
                })

            // The supply and recommended price fields get a watcher with no listener, so editing
            // them triggers no recompute.
            NumberTextWatcher(parentView.findViewById<EditText>(R.id.edt_goodsSpec_supplyPrice), 2)
            NumberTextWatcher(parentView.findViewById<EditText>(R.id.edt_goodsSpec_recommendPrice), 2)
            // The holder registers itself last, after wiring. loadData and addGoodsSpecification
            // depend on it being in the list once it has been built.
            specHolderList.add(this)
        }
    }
}
