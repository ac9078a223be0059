/*
 * Shows and edits the price, group price and stock of each spec of a linked goods item, then sends
 * the edited values back to the server. onCreate reads the goods ids from the intent, and loadData
 * fetches a SelfGoodsPriceBean and inflates one row per spec, each wrapped in a GoodsSpecHolder
 * whose watchers recompute the summary views. computePrice, computeGroupPrice and computeInventory
 * read the row EditTexts through specHolderList and write the header range and totals.
 * handleTeamNum reacts to the group toggle, and submitData packs every row into a JSON array for
 * updateCurrentCount. listenTextChange stays false until loadData has filled every row, so filling
 * the rows does not trigger recomputation.
 */
package com.shop.seller.goods.ui.activity

import android.os.Bundle
import android.support.constraint.Group
import android.support.v4.content.ContextCompat
import android.text.Editable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.shop.seller.common.http.HttpFailedData
import com.shop.seller.common.http.HttpUtilsV2
import com.shop.seller.common.http.NetResultObserver
import com.shop.seller.common.ui.view.TagView
import com.shop.seller.common.utils.SpannableUtil
import com.shop.seller.common.utils.Util
import com.shop.seller.common.utils.multiSetClick
import com.shop.seller.common.utils.specificationAnim
import com.shop.seller.common.utils.XStatusBarHelper
import com.shop.seller.common.wrapper.BaseActivity
import com.shop.seller.common.wrapper.listener.NumberTextWatcher
import com.shop.seller.goods.R
import com.shop.seller.goods.http.ManageGoodsApi
import com.shop.seller.goods.http.bean.SelfGoodsPriceBean

/**
 * Clicks on the group toggle and the save button arrive in onClick once initView has registered
 * them.
 */
class EditLinkGoodsPriceActivity : BaseActivity() {
    /**
     * Holds one holder per inflated spec row, in the order the bean listed them. It is rebuilt
     * only when a load returns a non-empty spec list, and it is what the compute methods and
     * submitData iterate.
     */
    val specHolderList = ArrayList<GoodsSpecHolder>()
    lateinit var goodsLogo: String
    lateinit var goodsName: String
    /**
     * Both ids come from intent extras and fall back to an empty string when missing. Both go to
     * the load request, but only goodsChainId goes to the save request.
     */
    var goodsChainId = ""
    var goodsSellType = ""

    /**
     * Goods-level flags copied from the loaded bean and sent back unchanged by submitData. They
     * stay 0 if save runs before a load succeeds.
     */
    var editStockFlag = 0
    var editPriceFlag = 0
    /**
     * Gates the per-row watchers in GoodsSpecHolder. It turns true only at the end of a successful
     * load, so each setText during row building does not recompute totals over a half-built list.
     */
    var listenTextChange = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_link_goods_price)

        XStatusBarHelper.tintStatusBar(this, getColorFromId(R.color.white), 0f)
        XStatusBarHelper.setStatusBarDarkMode(this)

        // The extras are read before loadData, which sends them in the request.
        goodsChainId = intent.getStringExtra("goodsChainId") ?: ""
        goodsSellType = intent.getStringExtra("goodsSellType") ?: ""

        // initView runs first so the team-number watcher already exists when loadData writes
        // groupPersonCount into its field.
        initView()
        loadData()
    }

    /**
     * Registers the team-number watcher and the click targets. It is called once from onCreate.
     */
    fun initView() {
        //拼团人数
        NumberTextWatcher(findViewById(R.id.edt_editOwnGoodsPrice_teamNum), 0, object :
            NumberTextWatcher.TextChangedListener {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // This watcher does not check listenTextChange. Every change to the team-number field,
            // including the setText done by loadData, rewrites the group person limit text from
            // the parsed count.
            override fun afterTextChanged(v: View, s: Editable?) {
                val txtGroupNum = findViewById<EditText>(R.id.edt_editOwnGoodsPrice_teamNum)
                val count = txtGroupNum.text.toString()
                val tvGroupPerson = findViewById<TextView>(R.id.tv_editGoodsPrice_groupPerson)
                tvGroupPerson.text =
                    getString(R.string.group_person_count_limit_placeholder, Util.stringtoInt(count).toString())
            }
        })

        // Only the group toggle and save button are registered here. onClick dispatches on their
        // ids.
        multiSetClick(
            this,
            findViewById(R.id.txt_editOwnGoodsPrice_teamOrder),
            findViewById(R.id.btn_linkOwnGoodsPrice_save)
        )
    }

    /**
     * The request is keyed by goodsChainId and goodsSellType. On success the screen is filled from
     * the bean, and a null bean or a failure closes the activity.
     */
    fun loadData() {
        HttpUtilsV2.handleObservable(ManageGoodsApi.rxInstance().getSelfGoodsPrice(goodsChainId, goodsSellType))
            .subscribe(object : NetResultObserver<SelfGoodsPriceBean>(this) {
                override fun onSuccess(bean: SelfGoodsPriceBean?, message: String?, extra: String?) {
                    // A successful response without a body leaves nothing to edit, so the screen
                    // is closed instead of showing empty fields.
                    if (bean == null) {
                        finish()
                        return
                    }

                    goodsName = bean.goodsName
                    goodsLogo = bean.goodsLogo
                    editStockFlag = bean.editStockFlag
                    editPriceFlag = bean.editPriceFlag
                    val txtGroupOrder = findViewById<TextView>(R.id.txt_editOwnGoodsPrice_teamOrder)
                    // The toggle state must be set before rows are built, because each row reads
                    // isSelected to decide whether its group price is shown. The toggle counts as
                    // on only when groupFlag equals the string "1".
                    txtGroupOrder.isSelected = "1" == bean.groupFlag

                    // An empty groupPersonCount leaves the field's existing text in place.
                    if (!TextUtils.isEmpty(bean.groupPersonCount)) {
                        findViewById<EditText>(R.id.edt_editOwnGoodsPrice_teamNum).setText(bean.groupPersonCount)
                    }

                    // Only for this sell type does the save button get a second line with
                    // bean.points, drawn at 12sp by SpannableUtil.changePartTextSize.
                    if ("2803" == goodsSellType) {
                        val points = bean.points
                        val btnSave = findViewById<TagView>(R.id.btn_linkOwnGoodsPrice_save)
                        val text =
                            SpannableUtil.changePartTextSize(
                                "${getString(R.string.save)}\n$points",
                                points,
                                Util.spToPx(
                                    12,
                                    this@EditLinkGoodsPriceActivity
                                ).toInt()
                            )
                        btnSave.text = text
                    }

                    val goodsSpecList = bean.goodsSpecList

                    // When the list is empty, neither specHolderList nor the container is cleared,
                    // so any earlier rows remain.
                    if (!Util.isListEmpty(goodsSpecList)) {
                        specHolderList.clear()

                        val containerSpecification =
                            findViewById<LinearLayout>(R.id.container_editOwnGoodsPrice_specification)
                        containerSpecification.removeAllViews()
                        for (specBean in goodsSpecList!!) {
                            // The container is passed only so the row gets its layout params.
                            // attachToRoot is false, so the row is added explicitly once its
                            // fields are filled.
                            val parentView = LayoutInflater.from(this@EditLinkGoodsPriceActivity)
                                .inflate(
                                    R.layout.item_link_goods_spec,
                                    findViewById(R.id.container_editOwnGoodsPrice_specification),
                                    false
                                )
                            // The holder is created before the fields are filled, so its watchers
                            // see every setText below. They return early because listenTextChange
                            // is still false.
                            specHolderList.add(GoodsSpecHolder(parentView, specBean.id))

                            // A spec without a name hides the whole name group rather than showing
                            // a blank label.
                            if (TextUtils.isEmpty(specBean.specName)) {
                                val groupSpecName = parentView.findViewById<Group>(R.id.group_linkGoodsSpec_specName)
                                groupSpecName.visibility = View.GONE
                            } else {
                                val tvSpecName = parentView.findViewById<TextView>(R.id.tv_linkGoodsSpec_specName)
                                tvSpecName.text = specBean.specName
                            }

                            val etOriginalPrice =
                                parentView.findViewById<TextView>(R.id.et_linkGoodsSpec_originalPrice)
                            etOriginalPrice.text = specBean.primeCost

                            val etPrice = parentView.findViewById<EditText>(R.id.et_linkGoodsSpec_price)
                            // A null currentCost becomes an empty field, which computePrice later
                            // treats as a missing price.
                            etPrice.setText(specBean.currentCost ?: "")

                            // This is the spec's own editPriceFlag, not the goods-level one. Value
                            // 1 keeps the price editable and shows the allowed range from
                            // sellingCostMin and sellingCostMax. Any other value locks the field,
                            // grays it and hides the rule.
                            if (specBean.editPriceFlag == 1) {
                                val tvMainStorePriceRule =
                                    parentView.findViewById<TextView>(R.id.tv_linkGoodsSpec_mainStorePriceRule)
                                tvMainStorePriceRule.text =
                                    getString(
                                        R.string.main_store_price_rule_holder,
                                        specBean.sellingCostMin,
                                        specBean.sellingCostMax
                                    )
                            } else {
                                val etPrice2 = parentView.findViewById<EditText>(R.id.et_linkGoodsSpec_price)
                                etPrice2.isEnabled = false
                                parentView.findViewById<EditText>(R.id.et_linkGoodsSpec_price).isFocusable = false
                                parentView.findViewById<EditText>(R.id.et_linkGoodsSpec_price).setTextColor(
                                    ContextCompat.getColor(
                                        this@EditLinkGoodsPriceActivity,
                                        R.color.gray_font
                                    )
                                )
                                parentView.findViewById<TextView>(R.id.tv_linkGoodsSpec_priceUnit)
                                    .setTextColor(
                                        ContextCompat.getColor(
                                            this@EditLinkGoodsPriceActivity,
                                            R.color.gray_font
                                        )
                                    )
                                val tvMainStorePriceRule =
                                    parentView.findViewById<TextView>(R.id.tv_linkGoodsSpec_mainStorePriceRule)
                                tvMainStorePriceRule.visibility = View.GONE
                            }

                            // In both branches the group price value is filled in, so the value is
                            // ready even while its group is hidden. Only the hidden state is set
                            // explicitly here; visibility is otherwise changed later by
                            // controlTeamPrice.
                            val txtTeamOrder = findViewById<TextView>(R.id.txt_editOwnGoodsPrice_teamOrder)
                            if (txtTeamOrder.isSelected) {
                                val groupGroupPrice =
                                    parentView.findViewById<Group>(R.id.group_linkGoodsSpec_groupPrice)
                                groupGroupPrice.visibility
                                parentView.findViewById<EditText>(R.id.et_linkGoodsSpec_groupPrice)
                                    .setText(specBean.groupCost)
                            } else {
                                val groupGroupPrice =
                                    parentView.findViewById<Group>(R.id.group_linkGoodsSpec_groupPrice)
                                groupGroupPrice.visibility = View.GONE
                                parentView.findViewById<EditText>(R.id.et_linkGoodsSpec_groupPrice)
                                    .setText(specBean.groupCost)
                            }
                            parentView.findViewById<EditText>(R.id.et_linkGoodsSpec_inventory)
                                .setText(specBean.currentCount)

                            // Stock is editable only when the spec's editStockFlag is exactly 1.
                            // Otherwise the field is made unfocusable, disabled and grayed along
                            // with its unit label.
                            if (specBean.editStockFlag != 1) {
                                parentView.findViewById<EditText>(R.id.et_linkGoodsSpec_inventory).isFocusable =
                                    false
                                parentView.findViewById<EditText>(R.id.et_linkGoodsSpec_inventory).isEnabled =
                                    false

                                parentView.findViewById<EditText>(R.id.et_linkGoodsSpec_inventory).setTextColor(
                                    getColorFromId(
                                        R.color.gray_font
                                    )
                                )
                                parentView.findViewById<TextView>(R.id.tv_linkGoodsSpec_inventoryUnit)
                                    .setTextColor(
                                        getColorFromId(
                                            R.color.gray_font
                                        )
                                    )
                            }

                            val containerSpecification =
                                findViewById<LinearLayout>(R.id.container_editOwnGoodsPrice_specification)
                            // The row is added only after all its fields are set, so rows appear
                            // in the bean's spec order.
                            containerSpecification.addView(parentView)
                        }
                    }
                    // The summaries are computed once, directly, because the watchers stayed
                    // silent while the rows were filled.
                    handleTeamNum()
                    computeInventory()
                    computePrice()

                    val tvSpec = findViewById<TextView>(R.id.btn_editGoodsPrice_spec)
                    // The spec button appears only when there are at least two spec rows.
                    tvSpec.visibility = if (specHolderList.size > 1) View.VISIBLE else View.GONE
                    // From here on, any edit in a row recomputes its summary through the
                    // GoodsSpecHolder watchers.
                    listenTextChange = true
                }

                // Any load failure closes the screen, so nothing is left half-filled.
                override fun onFailure(data: HttpFailedData?) {
                    finish()
                }
            })
    }

    /**
     * Only the two ids registered in initView are handled. Other views that reach onClick fall
     * through with no effect.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.txt_editOwnGoodsPrice_teamOrder -> {
                // The selection is flipped first, because handleTeamNum reads isSelected to decide
                // whether to expand or collapse the group section.
                v.isSelected = !v.isSelected
                handleTeamNum()
            }

            R.id.btn_linkOwnGoodsPrice_save -> {
                submitData()
            }
        }
    }

    /**
     * Scans every row's price field and writes the header range. With more than one spec it shows
     * min and max; otherwise only max. With no rows, max stays 0.
     */
    fun computePrice() {
        var maxPrice = 0f
        // -1 marks that some spec has no valid price; the minimum is then shown as 0
        var minPrice = 0f
        var hasPrice = false
        for (item in specHolderList) {
            val etPrice = item.parentView.findViewById<EditText>(R.id.et_linkGoodsSpec_price)
            val value = etPrice.text.toString()
            // Blank text and text that toFloatOrNull cannot parse are treated the same.
            val floatValue = if (TextUtils.isEmpty(value)) null else value.toFloatOrNull()

            if (floatValue == null) {
                minPrice = -1F
                continue
            }
            // hasPrice stays false until a price has been seen. The first parsed value seeds
            // both bounds, unless a blank or unparsable entry already forced minPrice to -1.
            // Example: prices "5", "", "3" give max 5.00 and min 0.00.
            if (!hasPrice) {
                hasPrice = true
                maxPrice = floatValue
                if (minPrice != -1F) {
                    minPrice = floatValue
                }
            } else {
                maxPrice = maxPrice.coerceAtLeast(floatValue)
                if (minPrice != -1F) {
                    minPrice = minPrice.coerceAtMost(floatValue)
                }
            }
        }
        // The sentinel is turned into 0 here, so the min view shows 0.00 whenever any row lacks a
        // price.
        if (minPrice == -1F) {
            minPrice = 0F
        }

        // The min value and the separator line are shown only for multi-spec goods. A single spec
        // shows just its own price in the max view.
        if (specHolderList.size > 1) {
            val tvMinPrice = findViewById<TextView>(R.id.tv_editGoodsPrice_minPrice)
            tvMinPrice.visibility = View.VISIBLE
            val tvPriceLine = findViewById<TextView>(R.id.tv_editGoodsPrice_priceLine)
            tvPriceLine.visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_editGoodsPrice_minPrice).text =
                SpannableUtil.changeFloatTextSize(
                    Util.formatDecimal(minPrice.toDouble(), 2),
                    Util.spToPx(
                        16,
                        this
                    )
                        .toInt()
                )
        } else {
            val tvMinPrice = findViewById<TextView>(R.id.tv_editGoodsPrice_minPrice)
            tvMinPrice.visibility = View.GONE
            val tvPriceLine = findViewById<TextView>(R.id.tv_editGoodsPrice_priceLine)
            tvPriceLine.visibility = View.GONE
        }

        // The max view is written in both cases. It passes 2 to Util.formatDecimal and sizes the
        // number with 16sp.
        findViewById<TextView>(R.id.tv_editGoodsPrice_maxPrice).text = SpannableUtil.changeFloatTextSize(
            Util.formatDecimal(
                maxPrice.toDouble(),
                2
            ), Util.spToPx(16, this).toInt()
        )
    }

    /**
     * Sums the stock of every row. Example: rows "3", "" and "5" give 8, because blank fields are
     * skipped rather than parsed.
     */
    fun computeInventory() {
        var num = 0
        for (item in specHolderList) {
            val etInventory = item.parentView.findViewById<EditText>(R.id.et_linkGoodsSpec_inventory)
            val inventory = etInventory.text.toString()
            if (!TextUtils.isEmpty(inventory)) {
                num += Util.stringtoInt(inventory)
            }
        }

        val tvInventory = findViewById<TextView>(R.id.tv_editGoodsPrice_inventory)
        tvInventory.text = getString(R.string.inventory_placeholder, num.toString())
    }

    /**
     * Expands or collapses the group section from the two toggles. The section stays open if
     * either the group toggle or the cash-back toggle is selected.
     */
    fun handleTeamNum() {
        val txtTeamOrder = findViewById<TextView>(R.id.txt_editOwnGoodsPrice_teamOrder)
        val txtMoneyOrder = findViewById<TextView>(R.id.txt_editOwnGoodsPrice_moneyOrder)
        //开启拼团、开启返现暗显 拼团人数及拼团价不显示
        if (!txtTeamOrder.isSelected && !txtMoneyOrder.isSelected) {//隐藏拼团人数
            // The collapse animation uses a fixed 50dp height. It runs and hides every row's group
            // price each time both toggles are off, even when the section is already hidden.
            val animHeight = Util.dipToPx(this@EditLinkGoodsPriceActivity, 50).toInt()
            val layoutTeamNum = findViewById<LinearLayout>(R.id.layout_editOwnGoodsPrice_teamNum)
            specificationAnim(false, animHeight, arrayOf<View>(layoutTeamNum))
            controlTeamPrice(false)
            findViewById<View>(R.id.line_goodsPrice_group).visibility = View.GONE
            findViewById<TextView>(R.id.tv_editGoodsPrice_groupPrice).visibility = View.GONE
            findViewById<TextView>(R.id.tv_editGoodsPrice_groupPerson).visibility = View.GONE
            findViewById<View>(R.id.line_editGoodsPrice_group).visibility = View.GONE
        } else {//显示拼团人数
            val layoutTeamNum = findViewById<LinearLayout>(R.id.layout_editOwnGoodsPrice_teamNum)
            // The expand animation and showing the rows' group prices happen only when the layout
            // is currently GONE. Repeated calls while it is open only refresh texts.
            if (layoutTeamNum.visibility == View.GONE) {
                val animHeight = Util.dipToPx(this@EditLinkGoodsPriceActivity, 50).toInt()
                specificationAnim(true, animHeight, arrayOf<View>(layoutTeamNum))
                controlTeamPrice(true)
            }

            findViewById<View>(R.id.line_goodsPrice_group).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_editGoodsPrice_groupPrice).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_editGoodsPrice_groupPerson).visibility = View.VISIBLE
            findViewById<View>(R.id.line_editGoodsPrice_group).visibility = View.VISIBLE

            // The person limit text is refreshed here as well as by the watcher, so reopening the
            // section shows the current count.
            val count =
                findViewById<EditText>(R.id.edt_editOwnGoodsPrice_teamNum).text
                    .toString()
            findViewById<TextView>(R.id.tv_editGoodsPrice_groupPerson).text =
                getString(R.string.group_person_count_limit_placeholder, Util.stringtoInt(count).toString());

            // The group price range is recomputed only on the open branch, because it is hidden
            // otherwise.
            computeGroupPrice()
        }

        // The tag colors are updated on every call, in both branches: red when the matching toggle
        // is selected, gray when not.
        val colorRed = ContextCompat.getColor(this@EditLinkGoodsPriceActivity, R.color.red_font)
        val colorGray = ContextCompat.getColor(this@EditLinkGoodsPriceActivity, R.color.gray_d)

        val tagGroup = findViewById<TagView>(R.id.tag_editGoodsPrice_group)
        tagGroup.setTagColor(if (txtTeamOrder.isSelected) colorRed else colorGray)
        val tagCashBack = findViewById<TagView>(R.id.tag_editGoodsPrice_cashBack)
        tagCashBack.setTagColor(if (txtMoneyOrder.isSelected) colorRed else colorGray)
    }

    /**
     * Uses the same min/max and sentinel scheme as computePrice, but over the group price fields.
     */
    fun computeGroupPrice() {
        var maxPrice = 0f
        // -1 marks that some spec has no valid group price; the minimum is then shown as 0
        var minPrice = 0f
        var hasPrice = false
        for (item in specHolderList) {
            val etPrice = item.parentView.findViewById<EditText>(R.id.et_linkGoodsSpec_groupPrice)
            val value = etPrice.text.toString()
            val floatValue = if (TextUtils.isEmpty(value)) null else value.toFloatOrNull()

            if (floatValue == null) {
                minPrice = -1F
                continue
            }
            if (!hasPrice) {
                hasPrice = true
                maxPrice = floatValue
                if (minPrice != -1F) {
                    minPrice = floatValue
                }
            } else {
                maxPrice = maxPrice.coerceAtLeast(floatValue)
                if (minPrice != -1F) {
                    minPrice = minPrice.coerceAtMost(floatValue)
                }
            }
        }
        if (minPrice == -1F) {
            minPrice = 0F
        }

        // With more than one spec, this branch writes the group minimum into
        // tv_editGoodsPrice_minPrice, the view computePrice also writes.
        if (specHolderList.size > 1) {
            val tvMinPrice = findViewById<TextView>(R.id.tv_editGoodsPrice_minPrice)
            tvMinPrice.visibility = View.VISIBLE
            val tvPriceLine = findViewById<TextView>(R.id.tv_editGoodsPrice_priceLine)
            tvPriceLine.visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_editGoodsPrice_minPrice).text =
                SpannableUtil.changeFloatTextSize(
                    Util.formatDecimal(minPrice.toDouble(), 2),
                    Util.spToPx(
                        16,
                        this
                    )
                        .toInt()
                )

            // The range uses Float.toString rather than formatDecimal. Example: group prices 3.5
            // and 8 give "3.5" and "8.0".
            val tvGroupPrice = findViewById<TextView>(R.id.tv_editGoodsPrice_groupPrice)
            tvGroupPrice.text = getString(R.string.group_range_price_placeholder, minPrice.toString(), maxPrice.toString())
            // computePrice is run again here, so tv_editGoodsPrice_minPrice ends up showing the
            // minimum of the regular prices.
            computePrice()
        } else {
            // With one spec or none only the max is used. No rows or a blank group price leaves it
            // at 0, shown as "0.0".
            val tvGroupPrice = findViewById<TextView>(R.id.tv_editGoodsPrice_groupPrice)
            tvGroupPrice.text = getString(R.string.group_price_placeholder, maxPrice.toString())
        }
    }

    /**
     * Sets the group price group of every row to shown or hidden. It is called only from
     * handleTeamNum when the section opens or closes.
     */
    fun controlTeamPrice(isShow: Boolean) {
        for (item in specHolderList) {
            val groupGroupPrice = item.parentView.findViewById<Group>(R.id.group_linkGoodsSpec_groupPrice)
            groupGroupPrice.visibility = if (isShow) View.VISIBLE else View.GONE
        }
    }

    /**
     * Reads the toggles, the team number and every row's fields, then sends them in one update
     * call. Row values are sent as the raw field text, so blank fields go out as empty strings.
     */
    fun submitData() {
        val txtTeamOrder = findViewById<TextView>(R.id.txt_editOwnGoodsPrice_teamOrder)
        // Both toggle states are converted with Util.booleanToInt before sending.
        val groupFlag = Util.booleanToInt(txtTeamOrder.isSelected)

        val txtMoneyOrder = findViewById<TextView>(R.id.txt_editOwnGoodsPrice_moneyOrder)
        val cashbackFlag = Util.booleanToInt(txtMoneyOrder.isSelected)


        val etTeamNum = findViewById<EditText>(R.id.edt_editOwnGoodsPrice_teamNum)
        val groupPersonCount = etTeamNum.text.toString()

        // Each element carries the spec id plus currentCost, groupCost and currentCount, in
        // specHolderList order. With no rows the array is empty.
        val skuCountList = JSONArray()
        for (item in specHolderList) {
            val map = JSONObject()
            map["id"] = item.id

            map["currentCost"] = item.parentView.findViewById<EditText>(R.id.et_linkGoodsSpec_price).text.toString()
            map["groupCost"] = item.parentView.findViewById<EditText>(R.id.et_linkGoodsSpec_groupPrice).text.toString()
            map["currentCount"] = item.parentView.findViewById<EditText>(R.id.et_linkGoodsSpec_inventory).text.toString()

            skuCountList.add(map)
        }

        // The goods-level editStockFlag and editPriceFlag stored by loadData are sent alongside
        // the rows.
        HttpUtilsV2.handleObservable(
            ManageGoodsApi.rxInstance().updateCurrentCount(
                goodsChainId,
                groupFlag, cashbackFlag, groupPersonCount, editStockFlag, editPriceFlag, skuCountList.toJSONString()
            )
        ).subscribe(object : NetResultObserver<Any>(this) {
            override fun onSuccess(bean: Any?, message: String?, extra: String?) {
                // The result code lets the caller tell that the save went through before this
                // screen closes.
                setResult(ACTIVITY_RESULT_SUC)
                finish()
            }

            // On failure nothing is done here, so the screen stays open with the edits intact.
            override fun onFailure(data: HttpFailedData?) {
            }
        })
    }

    /**
     * Binds one inflated spec row to its spec id and attaches number watchers to its price, group
     * price and stock fields. The price fields pass 2 to NumberTextWatcher, stock passes 0. Each
     * watcher recomputes only its own summary.
     */
    inner class GoodsSpecHolder(val parentView: View, val id: String) {
        init {
            NumberTextWatcher(parentView.findViewById(R.id.et_linkGoodsSpec_price), 2, object :
                NumberTextWatcher.TextChangedListener {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(v: View, s: Editable?) {
                    // Edits made while loadData fills the rows are ignored here. loadData runs the
                    // three summaries once itself when filling is done.
                    if (!listenTextChange) return
                    computePrice()
                }
            })

            NumberTextWatcher(parentView.findViewById(R.id.et_linkGoodsSpec_groupPrice), 2, object :
                NumberTextWatcher.TextChangedListener {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(v: View, s: Editable?) {
                    if (!listenTextChange) return
                    computeGroupPrice()
                }
            })

            NumberTextWatcher(parentView.findViewById(R.id.et_linkGoodsSpec_inventory), 0, object :
                NumberTextWatcher.TextChangedListener {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(v: View, s: Editable?) {
                    if (!listenTextChange) return
                    computeInventory()
                }
            })
        }
    }
}
