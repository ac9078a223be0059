/*
 * Edits the distribution prices and group-buy settings of a goods item for a seller, either adding
 * a picked item (isOnSell) or editing one already joined. onCreate reads the intent extras, and
 * loadData fetches the item and builds one GoodsSpecHolder row per spec; each holder registers
 * itself in specHolderList. Toggles for group mode and the recommend slots change view selection
 * state, and handleTeamNum shows or hides the team-number row and per-spec team prices. The save
 * click reads that state and every holder into a JSON array and passes it to submit, which picks
 * one of three endpoints. The shop-type picker writes back through onActivityResult.
 */
package com.shop.seller.goods.ui.activity

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.shop.seller.common.http.HttpCallBack
import com.shop.seller.common.http.HttpFailedData
import com.shop.seller.common.ui.pop.AskDialog
import com.shop.seller.common.ui.pop.TipsDialog
import com.shop.seller.common.ui.view.MerchantTitleBar
import com.shop.seller.common.ui.view.TagView
import com.shop.seller.common.utils.ToastUtil
import com.shop.seller.common.utils.Util
import com.shop.seller.common.utils.XStatusBarHelper
import com.shop.seller.common.wrapper.BaseActivity
import com.shop.seller.common.wrapper.BaseDialog
import com.shop.seller.goods.R
import com.shop.seller.goods.http.ManageGoodsApi
import com.shop.seller.goods.http.bean.DistributionGoodsPriceBean
import java.util.ArrayList

/**
 * @param goodsId 已加入商品的参数，修改
 * @param isOnSell 挑选上架商品的
 * @param supFlag 等于 GoodsDetailActivity.JOIN_SUP_FLAG 时，已加入的商品是链接供应商商品的商品
 */
class EditDistributionGoodsPrice : BaseActivity() {

    /**
     * Request code for ChooseShopTypeActivity; onActivityResult only accepts a result carrying
     * this code.
     */
    private val chooseShopType = 2

    /**
     * Item id from the intent; it is sent when loading and when creating, while updates send
     * editGoodsId from the server instead.
     */
    private var goodsId: String? = null
    private var isOnSell = false
    /**
     * Compared with GoodsDetailActivity.JOIN_SUP_FLAG to choose the link-supplier endpoints; it
     * defaults to "" so a missing extra picks the plain endpoints.
     */
    private var supFlag: String = ""

    /**
     * Set from the loaded data and replaced by the picker result, then sent with every submit.
     */
    private var shopClassificationId: String? = null
    /**
     * Source seller from the loaded data, sent only by the create call.
     */
    private var submitSellerId: String? = null
    /**
     * Local tally of remaining recommend slots, shown in txt_addOwnGoods_recommendCount and moved
     * by the new-recommend toggle.
     */
    private var recommendCount: Int = 0
    /**
     * Server id of the distribution record, used as the key for both update calls.
     */
    private var editGoodsId: String? = null
    /**
     * Copied from the load response and sent back to the update calls as 1 or 0.
     */
    private var isUpdate = false

    /**
     * Filled by GoodsSpecHolder's init block; the save click builds one JSON object per entry in
     * this list.
     */
    private val specHolderList = ArrayList<GoodsSpecHolder>()

    /**
     * The title bar back button and the system back button both go through handleBack, so leaving
     * always asks first.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_distribution_goods_price)

        XStatusBarHelper.tintStatusBar(this, getColorFromId(R.color.white), 0f)
        XStatusBarHelper.setStatusBarDarkMode(this)

        findViewById<TextView>(R.id.btn_editOwnGoodsPrice_groupDescription).setOnClickListener(this)
        findViewById<MerchantTitleBar>(R.id.titleBar_editDistributionGoodsPrice).btn_titleBar_back.setOnClickListener { handleBack() }

        // Extras are read before initView and loadData because both the title and the request
        // choice depend on isOnSell and supFlag.
        this.intent.apply {
            goodsId = getStringExtra("goodsId")
            isOnSell = getBooleanExtra("isOnSell", false)
            supFlag = getStringExtra("supFlag") ?: ""
        }

        // The layout's default title is kept for editing; only adding replaces it.
        if (isOnSell) {
            findViewById<MerchantTitleBar>(R.id.titleBar_editDistributionGoodsPrice).setTitleText("添加分销价格")
        }
        initView()

        // The load request gets "0" when adding and "1" when editing.
        val typeFlag = if (isOnSell) "0" else "1"
        val sellerId = intent.getStringExtra("sellerId") ?: ""
        loadData(typeFlag, sellerId)
    }

    /**
     * Fetches the item and fills the screen; any failure, or a response without
     * distributionGoodsInfo, closes the activity, so the form is never shown empty.
     */
    fun loadData(typeFlag: String?, sellerId: String?) {
        val httpCallBack = object : HttpCallBack<DistributionGoodsPriceBean>(this) {
            override fun onSuccess(bean: DistributionGoodsPriceBean, code: String, msg: String) {
                // A response whose distributionGoodsInfo is null is treated as a failed load: a
                // toast is shown and the screen closes before any field is touched.
                val data = bean.distributionGoodsInfo ?: run {
                    ToastUtil.show(this@EditDistributionGoodsPrice, getString(R.string.failed_get_data))
                    finish()
                    return
                }

                editGoodsId = data.id
                isUpdate = bean.isUpdate
                this@EditDistributionGoodsPrice.shopClassificationId = data.shopGoodsType
                submitSellerId = data.sourceSellerId
                if (!data.classifyName.isNullOrEmpty()) {
                    val btn_addGoods_chooseShopClassification = findViewById<TextView>(R.id.btn_addGoods_chooseShopClassification)
                    btn_addGoods_chooseShopClassification.text = data.classifyName
                }
                // A flag of 0 locks the shop classification: the arrow drawable is removed, the
                // text is greyed and the TextView is disabled.
                if (data.shopGoodsTypeFlag == 0) {
                    findViewById<TextView>(R.id.btn_addGoods_chooseShopClassification).setCompoundDrawables(null, null, null, null)
                    findViewById<TextView>(R.id.btn_addGoods_chooseShopClassification).setTextColor(getColorFromId(R.color.gray_font))
                    findViewById<TextView>(R.id.btn_addGoods_chooseShopClassification).isEnabled = false
                }

                // For example, a recommendCount of "3" shows "剩余推荐位3个" until the new-recommend
                // toggle changes it.
                recommendCount = Util.stringtoInt(bean.recommendCount)
                findViewById<TextView>(R.id.txt_addOwnGoods_recommendCount).text =
                        String.format("剩余推荐位%s个", recommendCount)

                // Selection state stands for the server's "1" flags here and is turned back into
                // 1/0 in submit.
                findViewById<TextView>(R.id.txt_addOwnGoods_setShopRecommend).isSelected = "1" == data.sellerCommendFlag
                findViewById<TextView>(R.id.txt_addOwnGoods_setNewRecommend).isSelected = "1" == data.newGoodsCommendFlag

                findViewById<TextView>(R.id.tv_editOwnGoodsPrice_points).text = bean.points
                findViewById<TextView>(R.id.txt_editOwnGoodsPrice_teamOrder).isSelected = "1" == data.groupFlag // 拼团模式
                findViewById<TextView>(R.id.txt_editOwnGoodsPrice_moneyOrder).isSelected = "1" == data.cashbackFlag // 拼返现
                if (!data.groupPersonCount.isNullOrEmpty()) findViewById<EditText>(R.id.edt_editOwnGoodsPrice_teamNum).setText(data.groupPersonCount)
                // Called before the spec rows exist, so controlTeamPrice has no holders to touch
                // yet; new rows hide their own team-price row in GoodsSpecHolder's init.
                handleTeamNum()

                // The list and the container are cleared first so that loading again does not
                // leave old holders behind that the save click would still submit.
                if (!Util.isListEmpty(data.goodsDistributionSpecList)) {
                    specHolderList.clear()
                    findViewById<LinearLayout>(R.id.container_editOwnGoodsPrice_specification).removeAllViews()
                    // Each spec inflates a row without attaching it to the container, adds it by
                    // hand, and wraps it in a GoodsSpecHolder, which adds itself to
                    // specHolderList.
                    for (i in 0 until data.goodsDistributionSpecList.size) {
                        val holder: DistributionGoodsPriceBean.DistributionGoodsInfoBean.GoodsDistributionSpecListBean = data.goodsDistributionSpecList[i]

                        val layoutSpecification = LayoutInflater.from(this@EditDistributionGoodsPrice).inflate(R.layout.item_add_distribution_goods_specification, findViewById(R.id.container_editOwnGoodsPrice_specification), false)
                        findViewById<LinearLayout>(R.id.container_editOwnGoodsPrice_specification).addView(layoutSpecification)

                        val viewHolder = GoodsSpecHolder(layoutSpecification, holder.goodsSpecId, holder.compareFlag)
                        // Only the first spec hides an empty name row; a later spec with an empty
                        // name still shows the row, with empty text.
                        if (i == 0 && TextUtils.isEmpty(holder.specName)) {
                            viewHolder.goodsSpecNameLayout.visibility = View.GONE
                        } else {
                            viewHolder.goodsSpecSpecNameEdt.text = holder.specName
                        }

                        // A spec without currentCost hides its supply-price row entirely.
                        if (TextUtils.isEmpty(holder.currentCost)) {
                            viewHolder.goodsSpecSupplyPriceLayout.visibility = View.GONE
                        } else {
                            viewHolder.goodsSpecSupplyPriceTxt.text = holder.currentCost
                        }

                        viewHolder.goodsSpecMyShopPriceEdt.setText(holder.distributionCost)
                        viewHolder.goodsSpecSupplyCostEdt.setText(holder.supplyCost)

                        // With no suggested price from the supplier, the field shows a hint in a
                        // 14sp size and the unit label is hidden.
                        if (TextUtils.isEmpty(holder.commendDistributionCost)) {
                            viewHolder.goodsSpecCommendDistributionCostEdt.hint = "供货商未设置建议售价"
                            viewHolder.goodsSpecCommendDistributionCostEdt.textSize = 14f
                            viewHolder.goodsSpecCommendUnitTxt.visibility = View.GONE
                        } else {
                            viewHolder.goodsSpecCommendDistributionCostEdt.setText(holder.commendDistributionCost)
                        }

                        // The team price is filled only when the server sent one, so an empty
                        // groupCost leaves the layout's default.
                        if (!holder.groupCost.isNullOrEmpty()) {
                            viewHolder.goodsSpecTeamPriceEdt.setText(holder.groupCost)
                        }
                    }
                }
            }

            override fun onFailure(failedData: HttpFailedData) {
                finish()
            }
        }

        // Items linked to a supplier load from a separate endpoint; both endpoints share the same
        // callback and take the same arguments.
        if (GoodsDetailActivity.JOIN_SUP_FLAG == supFlag) { //供应商的分销商品
            ManageGoodsApi.instance().getLinkDistributionGoodsPrice(goodsId, typeFlag, sellerId).enqueue(httpCallBack)
        } else {
            ManageGoodsApi.instance().getDistributionGoodsPrice(goodsId, typeFlag, sellerId).enqueue(httpCallBack)
        }
    }

    /**
     * Sends the prepared values; adding calls create with goodsId and submitSellerId, while
     * editing calls one of two update endpoints with editGoodsId and the isUpdate flag.
     */
    fun submit(teamNum: String?, goodsSpecJson: String?) {
        val httpCallBack = object : HttpCallBack<String>(this) {
            // On success the server message is toasted and ACTIVITY_RESULT_SUC is returned to the
            // caller before the screen closes.
            override fun onSuccess(bean: String?, code: String, msg: String) {
                ToastUtil.show(this@EditDistributionGoodsPrice, msg)

                this@EditDistributionGoodsPrice.setResult(ACTIVITY_RESULT_SUC)

                finish()
            }

            // Nothing happens here, so after a failed save the screen stays open with its input
            // kept.
            override fun onFailure(failedData: HttpFailedData) {
            }
        }

        // Each toggle is read again from the views at send time and sent as its Util.booleanToInt
        // value in string form.
        val teamOrder = Util.booleanToInt(findViewById<TextView>(R.id.txt_editOwnGoodsPrice_teamOrder).isSelected).toString()
        val moneyOrder = Util.booleanToInt(findViewById<TextView>(R.id.txt_editOwnGoodsPrice_moneyOrder).isSelected).toString()

        val shopRecommend = Util.booleanToInt(findViewById<TextView>(R.id.txt_addOwnGoods_setShopRecommend).isSelected).toString()
        val newRecommend = Util.booleanToInt(findViewById<TextView>(R.id.txt_addOwnGoods_setNewRecommend).isSelected).toString()
        // Create is chosen by isOnSell alone, whatever supFlag holds; supFlag only decides between
        // the two update calls.
        if (isOnSell) {
            ManageGoodsApi.instance().createDistributionGoods(
                    goodsId, submitSellerId, shopClassificationId, teamOrder, moneyOrder,
                    teamNum, shopRecommend, newRecommend, goodsSpecJson
            ).enqueue(httpCallBack)
        } else {
            // The two update calls take the same arguments and differ only in the endpoint.
            if (GoodsDetailActivity.JOIN_SUP_FLAG == supFlag) { //拉取供应商商品，更新自己创造的商品
                ManageGoodsApi.instance().updateLinkGoodsDistributionGoods(
                        editGoodsId, shopClassificationId, teamOrder, moneyOrder,
                        teamNum, shopRecommend, newRecommend, goodsSpecJson, if (isUpdate) 1 else 0).enqueue(httpCallBack)

            } else {
                ManageGoodsApi.instance().updateDistributionGoods(
                        editGoodsId, shopClassificationId, teamOrder, moneyOrder,
                        teamNum, shopRecommend, newRecommend, goodsSpecJson, if (isUpdate) 1 else 0).enqueue(httpCallBack)
            }
        }
    }

    /**
     * The group-description button and the title bar back button have their listeners set in
     * onCreate; every other listener is set in initView.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.txt_editOwnGoodsPrice_teamOrder -> {
                // After flipping the group mode, handleTeamNum shows or hides the team-number row
                // and the per-spec team prices.
                findViewById<TextView>(R.id.txt_editOwnGoodsPrice_teamOrder).isSelected = !findViewById<TextView>(R.id.txt_editOwnGoodsPrice_teamOrder).isSelected
                handleTeamNum()
            }
            R.id.btn_editOwnGoodsPrice_groupDescription -> {
                TipsDialog(this, "1、拼团购：买家下单时支付拼团价，达到拼团人数则拼团成功，卖家发货，否则，拼团失败；\n" +
                        "2、拼返现：买家下单时按现价支付，支付完成后将此商品分享出去，如果其他买家通过此链接产生购买并达到拼团人数，即享受拼团价格，将多支付的金额返还给买家；" +
                        "\n因商家库存不足、商家下架商品或商家取消拼团，待成团状态的拼团则自动成团", "知道了", " 拼团方式").show()
            }
            // Cash-back only shows a toast, so its selection can come only from the loaded
            // cashbackFlag.
            R.id.txt_editOwnGoodsPrice_moneyOrder -> {
                ToastUtil.show(this, getString(R.string.not_available))
            }
            // The current id and name are passed to the picker; its answer comes back through
            // onActivityResult under chooseShopType.
            R.id.btn_editDistributionGoods_chooseShopClassification -> {
                val intent = Intent(this, ChooseShopTypeActivity::class.java)
                intent.putExtra("chooseClassificationId", shopClassificationId)
                intent.putExtra("chooseClassificationName", findViewById<TextView>(R.id.btn_addGoods_chooseShopClassification).text.toString())
                startActivityForResult(intent, chooseShopType)
            }
            // The shop recommend toggle does not use recommendCount; it only flips its selection
            // and sets the text colour to match.
            R.id.txt_addOwnGoods_setShopRecommend -> {
                findViewById<TextView>(R.id.txt_addOwnGoods_setShopRecommend).isSelected = !findViewById<TextView>(R.id.txt_addOwnGoods_setShopRecommend).isSelected
                if (findViewById<TextView>(R.id.txt_addOwnGoods_setShopRecommend).isSelected) {
                    findViewById<TextView>(R.id.txt_addOwnGoods_setShopRecommend).setTextColor(getColorFromId(R.color.main_font))
                } else {
                    findViewById<TextView>(R.id.txt_addOwnGoods_setShopRecommend).setTextColor(Color.parseColor("#acb3c7"))
                }
            }
            // Turning the toggle off returns a slot and turning it on uses one; with no slot left,
            // turning it on returns early, so the selection does not change. For example, a count
            // of 0 and an unselected toggle leave both as they are.
            R.id.txt_addOwnGoods_setNewRecommend -> {
                if (findViewById<TextView>(R.id.txt_addOwnGoods_setNewRecommend).isSelected) {
                    recommendCount++
                } else {
                    if (recommendCount <= 0) {
                        return
                    }
                    recommendCount--
                }
                findViewById<TextView>(R.id.txt_addOwnGoods_recommendCount).text =
                        String.format("剩余推荐位%s个", recommendCount)

                findViewById<TextView>(R.id.txt_addOwnGoods_setNewRecommend).isSelected = !findViewById<TextView>(R.id.txt_addOwnGoods_setNewRecommend).isSelected
            }
            // Checks the input in order and stops at the first tips dialog, so nothing is
            // submitted unless every spec passes.
            R.id.btn_editOwnGoodsPrice_save -> {
                val teamNum: String
                val isGroup = findViewById<TextView>(R.id.txt_editOwnGoodsPrice_teamOrder).isSelected
                val isCashback = findViewById<TextView>(R.id.txt_editOwnGoodsPrice_moneyOrder).isSelected
                // A team number is needed when either group mode is on; with both off an empty
                // string is sent.
                if (isGroup || isCashback) {
                    teamNum = findViewById<EditText>(R.id.edt_editOwnGoodsPrice_teamNum).text.toString()
                    if (TextUtils.isEmpty(teamNum)) {
                        showTipsDialog("请填写拼团人数")
                        return
                    }
                } else {
                    teamNum = ""
                }
                val goodsSpecJsonArray = JSONArray()
                var specJsonObject: JSONObject
                var specName: String?
                var myShopPrice: String
                var supplyPrice: String
                var commendPrice: String
                var teamPrice: String?
                for (viewHolder: GoodsSpecHolder in specHolderList) {
                    specName = viewHolder.goodsSpecSpecNameEdt.text.toString()
                    myShopPrice = viewHolder.goodsSpecMyShopPriceEdt.text.toString()
                    commendPrice = viewHolder.goodsSpecCommendDistributionCostEdt.text.toString()
                    supplyPrice = viewHolder.goodsSpecSupplyCostEdt.text.toString()

                    // Every spec needs a shop price; the first empty one stops the save.
                    if (TextUtils.isEmpty(myShopPrice)) {
                        showTipsDialog("请填写本店售价")
                        return
                    }
                    // The inner return leaves onClick, not just the apply block, so a missing team
                    // price stops the whole save.
                    teamPrice = if (isGroup || isCashback) {
                        viewHolder.goodsSpecTeamPriceEdt.text.toString().apply {
                            if (TextUtils.isEmpty(this)) {
                                showTipsDialog("请填写拼团价格")
                                return
                            }
                        }
                    } else {
                        null
                    }

                    // Each spec becomes one object with the spec id and compareFlag that the
                    // holder kept from loading, plus the edited texts.
                    specJsonObject = JSONObject()
                    specJsonObject["goodsSpecId"] = viewHolder.specId
                    specJsonObject["specName"] = specName
                    specJsonObject["distributionCost"] = myShopPrice
                    specJsonObject["commendDistributionCost"] = commendPrice
                    specJsonObject["supplyCost"] = supplyPrice
                    specJsonObject["compareFlag"] = viewHolder.compareFlag

                    // groupCost is left out when there is no group mode, so with both modes off no
                    // object carries it.
                    if (!teamPrice.isNullOrEmpty()) {
                        specJsonObject["groupCost"] = teamPrice
                    }
                    goodsSpecJsonArray.add(specJsonObject)
                }

                // For example, two valid specs with group mode off send two objects without
                // groupCost and an empty teamNum.
                submit(teamNum, goodsSpecJsonArray.toJSONString())
            }
        }
    }

    /**
     * Opening runs only when the row is GONE, so a second selection does not restart the
     * animation; closing runs whenever both modes are off.
     */
    fun handleTeamNum() {
        if (findViewById<TextView>(R.id.txt_editOwnGoodsPrice_teamOrder).isSelected
                || findViewById<TextView>(R.id.txt_editOwnGoodsPrice_moneyOrder).isSelected) {

            // The row opens to 40 dp converted to pixels by Util.dipToPx, which is also the height
            // the closing animation starts from.
            if (findViewById<LinearLayout>(R.id.layout_editOwnGoodsPrice_teamNum).visibility == View.GONE) {
                specificationAnim(true, Util.dipToPx(this, 40).toInt(), findViewById(R.id.layout_editOwnGoodsPrice_teamNum))
                controlTeamPrice(true)
            }
        } else {
            // Team prices are hidden together with the team-number row, and save does not read
            // them while both modes are off.
            specificationAnim(false, Util.dipToPx(this, 40).toInt(), findViewById(R.id.layout_editOwnGoodsPrice_teamNum))
            controlTeamPrice(false)
        }
    }

    /**
     * Sets the team-price row of every current holder; holders made later set their own state in
     * init.
     */
    fun controlTeamPrice(show: Boolean) {
        for (holder: GoodsSpecHolder in specHolderList) {
            holder.goodsSpecSpecTeamPriceLayout.visibility = if (show) View.VISIBLE else View.GONE
        }
    }

    /**
     * Animates the height between 0 and value over 300 ms; opening fades in after the height
     * finishes, while closing fades out at once and sets GONE at the end.
     */
    fun specificationAnim(isOpen: Boolean, value: Int, specContainer: View?) {
        if (isOpen) {
            // Opening needs a non-null container; the view starts transparent and VISIBLE so the
            // height can grow before it fades in.
            specContainer!!.alpha = 0f
            specContainer.visibility = View.VISIBLE
            val anim = ValueAnimator.ofInt(0, value)//设置数值的起始值和最终值
            anim.duration = 300L
            // 展开时逐步增加高度，结束后淡入
            anim.addUpdateListener { animation ->
                val layoutParams = specContainer.layoutParams
                layoutParams.height = animation.animatedValue as Int
                specContainer.layoutParams = layoutParams
            }
            anim.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    ObjectAnimator.ofFloat(specContainer, "alpha", 0f, 1f).setDuration(100L).start()
                }
            })
            anim.start()
        } else {
            // The height is left at 0 after closing, and the next opening grows it from 0 again.
            val anim = ValueAnimator.ofInt(value, 0)//设置数值的起始值和最终值
            anim.duration = 300L
            // 收起时逐步减小高度，结束后隐藏
            anim.addUpdateListener { animation ->
                specContainer?.layoutParams?.let {
                    it.height = animation.animatedValue as Int
                    specContainer.layoutParams = it
                }
            }
            anim.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    specContainer?.visibility = View.GONE
                }
            })
            // The 100 ms fade runs at the same time as the 300 ms shrink, so the row is invisible
            // before it stops collapsing.
            ObjectAnimator.ofFloat(specContainer, "alpha", 1f, 0f).setDuration(100L).start()
            anim.start()
        }
    }

    /**
     * Registers the activity as click listener for the toggles, the save button and the
     * classification picker; onClick tells them apart by id.
     */
    fun initView() {
        findViewById<TextView>(R.id.txt_editOwnGoodsPrice_teamOrder).setOnClickListener(this)
        findViewById<TextView>(R.id.txt_editOwnGoodsPrice_moneyOrder).setOnClickListener(this)
        findViewById<TextView>(R.id.txt_addOwnGoods_setShopRecommend).setOnClickListener(this)
        findViewById<TextView>(R.id.txt_addOwnGoods_setNewRecommend).setOnClickListener(this)
        findViewById<TagView>(R.id.btn_editOwnGoodsPrice_save).setOnClickListener(this)
        findViewById<FrameLayout>(R.id.btn_editDistributionGoods_chooseShopClassification).setOnClickListener(this)
    }

    /**
     * The picker result is applied only when it has the right request code, ACTIVITY_RESULT_SUC
     * and data; otherwise the current classification stays.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == chooseShopType && resultCode == ACTIVITY_RESULT_SUC && data != null) {
            shopClassificationId = data.getStringExtra("chooseClassificationId")
            val chooseClassificationName = data.getStringExtra("chooseClassificationName")
            findViewById<TextView>(R.id.btn_addGoods_chooseShopClassification).text = chooseClassificationName
        }
    }

    /**
     * Routed through handleBack so the system back button also asks before leaving.
     */
    override fun onBackPressed() {
        handleBack()
    }

    fun handleBack() {
        // isOnSell means the screen is adding, not editing, and the prompt says
        // so.
        val title = if (isOnSell) "确定放弃新增商品?" else "确定放弃修改商品?"
        // Confirming finishes without setting ACTIVITY_RESULT_SUC; cancelling keeps the screen
        // open.
        val dialog = AskDialog(this, title, "", "取消", "确定")
        dialog.show()
        dialog.setCallback(object : BaseDialog.DialogBtnCallback {
            override fun onConfirm(bundle: Bundle?) {
                finish()
            }

            override fun onCancel() {}
        })
    }

    /**
     * Binds the views of one spec row; with a null viewRoot the ids are looked up in the
     * activity's content view instead of the row. specId and compareFlag are kept from loading and
     * sent back unchanged.
     */
    inner class GoodsSpecHolder(viewRoot: View?, val specId: String, var compareFlag: String?) {
        /**
         * Each field is found by id and cast to the type the code needs, either from the row or,
         * without a row, from the activity.
         */
        val goodsSpecNameLayout: LinearLayout = (if (viewRoot == null) findViewById<View>(R.id.layout_goodsSpec_specName)
                else viewRoot.findViewById<View>(R.id.layout_goodsSpec_specName)) as LinearLayout
        val goodsSpecSupplyPriceLayout: LinearLayout = (if (viewRoot == null) findViewById<View>(R.id.layout_goodsSpec_supplyPrice)
                else viewRoot.findViewById<View>(R.id.layout_goodsSpec_supplyPrice)) as LinearLayout
        val goodsSpecSupplyPriceTxt: TextView = (if (viewRoot == null) findViewById<View>(R.id.txt_goodsSpec_supplyPrice)
                else viewRoot.findViewById<View>(R.id.txt_goodsSpec_supplyPrice)) as TextView
        val goodsSpecMyShopPriceEdt: EditText = (if (viewRoot == null) findViewById<View>(R.id.edt_goodsSpec_myShopPrice)
                else viewRoot.findViewById<View>(R.id.edt_goodsSpec_myShopPrice)) as EditText
        val goodsSpecTeamPriceEdt: EditText = (if (viewRoot == null) findViewById<View>(R.id.edt_goodsSpec_teamPrice)
                else viewRoot.findViewById<View>(R.id.edt_goodsSpec_teamPrice)) as EditText
        val goodsSpecSpecTeamPriceLayout: LinearLayout = (if (viewRoot == null) findViewById<View>(R.id.layout_goodsSpec_specTeamPrice)
                else viewRoot.findViewById<View>(R.id.layout_goodsSpec_specTeamPrice)) as LinearLayout
        val goodsSpecSpecNameEdt: TextView = (if (viewRoot == null) findViewById<View>(R.id.edt_goodsSpec_specName)
                else viewRoot.findViewById<View>(R.id.edt_goodsSpec_specName)) as TextView
        val goodsSpecSupplyCostEdt: TextView = (if (viewRoot == null) findViewById<View>(R.id.edt_goodsSpec_supplyCost)
                else viewRoot.findViewById<View>(R.id.edt_goodsSpec_supplyCost)) as TextView
        val goodsSpecCommendDistributionCostEdt: TextView = (if (viewRoot == null) findViewById<View>(R.id.edt_goodsSpec_commendDistributionCost)
                else viewRoot.findViewById<View>(R.id.edt_goodsSpec_commendDistributionCost)) as TextView
        val goodsSpecCommendUnitTxt: TextView = (if (viewRoot == null) findViewById<View>(R.id.txt_goodsSpec_commendUnit)
                else viewRoot.findViewById<View>(R.id.txt_goodsSpec_commendUnit)) as TextView

        /**
         * Hides the team-price row when neither group mode is selected, because holders made after
         * handleTeamNum would not be updated by it.
         */
        init {
            if (!findViewById<TextView>(R.id.txt_editOwnGoodsPrice_teamOrder).isSelected
                    && !findViewById<TextView>(R.id.txt_editOwnGoodsPrice_moneyOrder).isSelected) {
                goodsSpecSpecTeamPriceLayout.visibility = View.GONE
            }
            // Building a holder is enough to include its row in the next save, so specHolderList
            // must be cleared before rows are rebuilt.
            specHolderList.add(this)
        }
    }
}
