/*
 * Shows a product linked from another shop in an edit form, loads its details from the server,
 * lets the seller change a limited set of fields and posts them back. onCreate reads goodsChainId
 * and goodsSellType from the intent, locks the always-read-only fields in initView, then
 * loadGoodsData fills the form and adds one row per spec to the spec container. Server flags
 * decide which inputs stay editable and whether the group-buy section stub is inflated. onClick
 * toggles selection states and the remaining recommend count, and opens ChooseShopTypeActivity,
 * whose result arrives in onActivityResult. submitGoodsData reads the flags and every spec row
 * back from the views, so it depends on the views loadGoodsData built, and sends them through
 * updateLinkGoodsInfo, closing the screen on success.
 */
package com.shop.seller.goods.ui.joinshop

import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.support.constraint.Group
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewStub
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.shop.seller.common.bean.UploadImageBean
import com.shop.seller.common.http.HttpFailedData
import com.shop.seller.common.http.HttpUtilsV2
import com.shop.seller.common.http.NetResultObserver
import com.shop.seller.common.ui.view.TagView
import com.shop.seller.common.utils.Util
import com.shop.seller.common.utils.multiSetClick
import com.shop.seller.common.wrapper.BaseActivity
import com.shop.seller.goods.R
import com.shop.seller.goods.http.ManageGoodsApi
import com.shop.seller.goods.http.bean.LinkGoodsDetailBean
import com.shop.seller.goods.ui.activity.ChooseShopTypeActivity
import com.shop.seller.goods.ui.adapter.AddGoodsImageAdapter

/**
 * The form's state lives mostly in the views themselves (isSelected flags, EditText contents, row
 * tags), and the fields below hold only what the views cannot.
 */
class EditLinkGoodsActivity : BaseActivity() {

    /**
     * Inflated from the ViewStub only when the server's editPriceFlag is 0, so every use checks
     * isInitialized first or runs from a listener that exists only after inflation.
     */
    private lateinit var groupView: View
    /**
     * Starts from the server's recommendCount and moves by one each time the new-goods recommend
     * toggle changes.
     */
    private var remainRecommendCount = 0
    /**
     * The same id is used to load the goods and to submit the update.
     */
    private var goodsChainId: String = ""
    /**
     * The id is sent on submit; both id and name are passed to ChooseShopTypeActivity and replaced
     * by its result.
     */
    private var chooseShopClassifyId = ""
    private var chooseShopClassifyName = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_link_goods)
        titleBarWhiteTheme()
        // A missing extra becomes an empty string rather than null, so the request is still made.
        goodsChainId = intent.getStringExtra("goodsChainId") ?: ""
        val goodsSellType = intent.getStringExtra("goodsSellType") ?: ""
        initView()
        loadGoodsData(goodsChainId, goodsSellType)
        multiSetClick(this,
                findViewById<TextView>(R.id.txt_editLinkGoods_setShopRecommend),
                findViewById<FrameLayout>(R.id.layout_editLinkGoods_newRecommend),
                findViewById<TagView>(R.id.btn_editLinkGoods_save))
    }

    /**
     * Fills the whole form from one getLinkSelfGoodsInfo response; nothing is shown until it
     * succeeds.
     */
    fun loadGoodsData(goodsChainId: String, goodsSellType: String) {
        HttpUtilsV2.handleObservable(ManageGoodsApi.rxInstance()
                .getLinkSelfGoodsInfo(goodsChainId, goodsSellType))
                .subscribe(object : NetResultObserver<LinkGoodsDetailBean>(this) {
                    override fun onSuccess(t: LinkGoodsDetailBean?, method: String?, msg: String?) {
                        // Without goodsInfo there is nothing to edit, so the screen closes.
                        if (t?.goodsInfo == null) {
                            finish()
                            return
                        }
                        val goodsInfo = t.goodsInfo

                        // 图片加载
                        findViewById<RecyclerView>(R.id.list_addGoods_photo).adapter = AddGoodsImageAdapter(this@EditLinkGoodsActivity,
                                getImageDataList(goodsInfo.goodsLogo, goodsInfo.img2, goodsInfo.img3, goodsInfo.img4, goodsInfo.img5), true)

                        // 商品名
                        findViewById<EditText>(R.id.edt_addGoods_goodsName)
                                .setText(goodsInfo.goodsName)

                        // 推荐语
                        if (TextUtils.isEmpty(goodsInfo.commendMessage)) {
                            // An empty recommend message is shown as a fixed placeholder word
                            // instead of a blank field.
                            findViewById<EditText>(R.id.edt_addGoods_recommendMessage)
                                    .setText("无")
                        } else {
                            findViewById<EditText>(R.id.edt_addGoods_recommendMessage)
                                    .setText(goodsInfo.commendMessage)
                        }

                        // 商品类别
                        findViewById<TextView>(R.id.btn_addGoods_chooseSystemType)
                                .text = goodsInfo.typeName

                        // 商品详情
                        findViewById<TextView>(R.id.btn_addGoods_editGoodsDescription)
                                .text = getString(R.string.has_add)

                        // 店铺分类
                        chooseShopClassifyId = goodsInfo.shopGoodsType
                        // Kept in fields as well as shown, because the chooser screen and
                        // submitGoodsData read them later.
                        chooseShopClassifyName = goodsInfo.classifyName
                        findViewById<TextView>(R.id.btn_addGoods_chooseShopClassification)
                                .text = chooseShopClassifyName
                        // Flag 0 greys the button and attaches no listener, so it cannot open the
                        // chooser; any other value wires it to onClick.
                        if (goodsInfo.classifyNameEditFlag == 0) { // 不可编辑
                            setTextDisable(findViewById<TextView>(R.id.btn_addGoods_chooseShopClassification))
                        } else {
                            findViewById<TextView>(R.id.btn_addGoods_chooseShopClassification)
                                    .setOnClickListener(this@EditLinkGoodsActivity)
                        }

                        // The group-buy and cashback section exists only when this flag is 0;
                        // otherwise submitGoodsData sends empty strings for those values.
                        if (goodsInfo.editPriceFlag == 0) {
                            groupView = findViewById<ViewStub>(R.id.stub_editLinkGoods_ownShopGroup).inflate()
                            // The inflated section has its own title, which is hidden here.
                            groupView.findViewById<Group>(R.id.group_addGoods_title).visibility = View.GONE // 隐藏行为多余部分
                            // 是否允许拼团
                            groupView.findViewById<TextView>(R.id.txt_addGoods_teamOrder).isSelected = goodsInfo.groupFlag == 1
                            // 是否返现
                            groupView.findViewById<TextView>(R.id.txt_addGoods_moneyOrder).isSelected = goodsInfo.cashbackFlag == 1
                            // Only the group-buy toggle gets a listener; the cashback toggle shows
                            // the server state.
                            groupView.findViewById<TextView>(R.id.txt_addGoods_teamOrder).setOnClickListener(this@EditLinkGoodsActivity)
                            groupView.findViewById<EditText>(R.id.et_addGoods_groupNum)// 成团人数
                                    .setText(goodsInfo.groupPersonCount.toString())
                        }
                        // Checked separately because the stub is inflated in only one branch
                        // above; the group size row follows the group-buy toggle.
                        if (this@EditLinkGoodsActivity::groupView.isInitialized) {
                            groupView.findViewById<Group>(R.id.group_addGoods_groupNum).visibility = if (groupView.findViewById<TextView>(R.id.txt_addGoods_teamOrder).isSelected) View.VISIBLE else View.GONE
                        }

                        // 本店推荐
                        findViewById<TextView>(R.id.txt_editLinkGoods_setShopRecommend).isSelected = goodsInfo.sellerCommendFlag == 1
                        // 本店新品推荐
                        findViewById<TextView>(R.id.txt_editLinkGoods_setNewRecommend).isSelected = goodsInfo.newGoodsCommendFlag == 1
                        // This count is what limits further new-goods recommendations in onClick.
                        remainRecommendCount = Util.stringtoInt(goodsInfo.recommendCount)
                        findViewById<TextView>(R.id.txt_editLinkGoods_recommendCount).text = getString(R.string.remain_recommend_count_holder, remainRecommendCount.toString())

                        // 添加规格
                        if (!Util.isListEmpty(goodsInfo.goodsSpecList)) {
                            // Each spec becomes one row; the row is inflated with attachToRoot
                            // false and added at the end of the loop so the container's layout
                            // params apply.
                            for (spec in goodsInfo.goodsSpecList) {
                                val specView = LayoutInflater.from(this@EditLinkGoodsActivity).inflate(R.layout.item_link_goods_spec, findViewById<LinearLayout>(R.id.container_editLinkGoods_spec), false)
                                // The spec id rides on the row's tag so submitGoodsData can pair
                                // each row with its spec.
                                specView.tag = spec.id
                                // Specs without a name hide the name line completely.
                                if (TextUtils.isEmpty(spec.specName)) {
                                    specView.findViewById<Group>(R.id.group_linkGoodsSpec_specName).visibility = View.GONE
                                } else {
                                    specView.findViewById<TextView>(R.id.tv_linkGoodsSpec_specName).text = spec.specName
                                }
                                specView.findViewById<TextView>(R.id.et_linkGoodsSpec_originalPrice).text = spec.primeCost
                                specView.findViewById<EditText>(R.id.et_linkGoodsSpec_price).setText(spec.currentCost)

                                // Only flag 1 shows the allowed price range; any other value greys
                                // out the price field and its unit, and hides the range.
                                if (spec.editPriceFlag == 1) { // 价格可编辑
                                    specView.findViewById<TextView>(R.id.tv_linkGoodsSpec_mainStorePriceRule)
                                            .text = getString(R.string.main_store_price_rule_holder, spec.sellingCostMin, spec.sellingCostMax)
                                } else {
                                    setTextDisable(specView.findViewById<EditText>(R.id.et_linkGoodsSpec_price),
                                            specView.findViewById<TextView>(R.id.tv_linkGoodsSpec_priceUnit))
                                    specView.findViewById<TextView>(R.id.tv_linkGoodsSpec_mainStorePriceRule)
                                            .visibility = View.GONE
                                }

                                // Group price is relevant only when the section was inflated and
                                // group buying is on; otherwise its row is hidden.
                                if (this@EditLinkGoodsActivity::groupView.isInitialized &&
                                        groupView.findViewById<TextView>(R.id.txt_addGoods_teamOrder).isSelected) {
                                    specView.findViewById<Group>(R.id.group_linkGoodsSpec_groupPrice).visibility.apply {
                                        specView.findViewById<EditText>(R.id.et_linkGoodsSpec_groupPrice).setText(spec.groupCost)
                                    }
                                } else {
                                    specView.findViewById<Group>(R.id.group_linkGoodsSpec_groupPrice).visibility = View.GONE
                                }

                                // Stock is filled in for every spec but stays editable only when
                                // editStockFlag is exactly 1.
                                specView.findViewById<EditText>(R.id.et_linkGoodsSpec_inventory).setText(spec.currentCount)
                                if (spec.editStockFlag != 1) { // 不能编辑库存
                                    specView.findViewById<EditText>(R.id.et_linkGoodsSpec_inventory).apply {
                                        isFocusable = false
                                        isEnabled = false
                                        setTextColor(getColorFromId(R.color.gray_font))
                                    }
                                }
                                findViewById<LinearLayout>(R.id.container_editLinkGoods_spec).addView(specView)
                            }
                        }
                    }

                    override fun onFailure(code: HttpFailedData?) {

                    }
                })
    }

    /**
     * The two recommend views are registered in onCreate; the classification button and group-buy
     * toggle get listeners only when loadGoodsData allows them.
     */
    override fun onClick(v: View) {
        when (v.id) {

            R.id.txt_editLinkGoods_setShopRecommend -> {
                v.isSelected = !v.isSelected
            }

            // Selecting needs at least one remaining recommendation; deselecting is always
            // allowed. Example: with 2 left, selecting leaves 1 and deselecting brings it back to
            // 2; with 0 left and nothing selected the click does nothing.
            R.id.layout_editLinkGoods_newRecommend -> {
                if (v.isSelected || remainRecommendCount != 0) {
                    if (v.isSelected) { // 取消
                        remainRecommendCount += 1
                    } else { // 选中
                        remainRecommendCount -= 1
                    }
                    v.isSelected = !v.isSelected
                    findViewById<TextView>(R.id.txt_editLinkGoods_recommendCount).text = getString(R.string.remain_recommend_count_holder, remainRecommendCount.toString())
                }
            }

            // Turning group buying on or off shows or hides the group price in every spec row and
            // the group size row together.
            R.id.txt_addGoods_teamOrder -> { // 是否允许拼团
                v.isSelected = !v.isSelected
                if (findViewById<LinearLayout>(R.id.container_editLinkGoods_spec).childCount > 0) {
                    for (i in 0 until findViewById<LinearLayout>(R.id.container_editLinkGoods_spec).childCount) {
                        findViewById<LinearLayout>(R.id.container_editLinkGoods_spec).getChildAt(i)
                                .findViewById<Group>(R.id.group_linkGoodsSpec_groupPrice).visibility = if (v.isSelected) View.VISIBLE else View.GONE
                    }
                }
                groupView.findViewById<Group>(R.id.group_addGoods_groupNum).visibility = if (v.isSelected) View.VISIBLE else View.GONE
            }

            // Request code 1 is what onActivityResult matches to read the chosen classification.
            R.id.btn_addGoods_chooseShopClassification -> {
                val intent = Intent(this@EditLinkGoodsActivity, ChooseShopTypeActivity::class.java)
                intent.putExtra("chooseClassificationId", chooseShopClassifyId)
                intent.putExtra("chooseClassificationName", chooseShopClassifyName)
                startActivityForResult(intent, 1)
            }

            R.id.btn_editLinkGoods_save -> { // 提交编辑信息
                submitGoodsData()
            }
        }
    }

    /**
     * Gathers the form back from the views, not from the loaded bean, so anything changed on
     * screen is what gets sent.
     */
    fun submitGoodsData() {
        showLoading()
        // These stay empty when the group-buy section was never inflated.
        var groupFlag = ""
        var cashbackFlag = ""
        var groupPersonCount = ""

        if (::groupView.isInitialized) {
            groupFlag = Util.booleanToInt(groupView.findViewById<TextView>(R.id.txt_addGoods_teamOrder).isSelected).toString()
            cashbackFlag = Util.booleanToInt(groupView.findViewById<TextView>(R.id.txt_addGoods_moneyOrder).isSelected).toString()
            // The group size is sent if either group buying or cashback is on, and as an empty
            // string when both are off.
            groupPersonCount = if (groupView.findViewById<TextView>(R.id.txt_addGoods_teamOrder).isSelected ||
                    groupView.findViewById<TextView>(R.id.txt_addGoods_moneyOrder).isSelected) {
                groupView.findViewById<EditText>(R.id.et_addGoods_groupNum).text.toString()
            } else {
                ""
            }
        }
        // The recommend flags go out as integers, as produced by Util.booleanToInt from each
        // view's selected state.
        val sellerCommendFlag = Util.booleanToInt(findViewById<TextView>(R.id.txt_editLinkGoods_setShopRecommend).isSelected)
        val newGoodsCommendFlag = Util.booleanToInt(findViewById<TextView>(R.id.txt_editLinkGoods_setNewRecommend).isSelected)

        // One JSON object per spec row, in the order the rows were added, sent as a single JSON
        // string.
        val array = JSONArray()
        for (i in 0 until findViewById<LinearLayout>(R.id.container_editLinkGoods_spec).childCount) {
            val paramObject = JSONObject()
            val childView = findViewById<LinearLayout>(R.id.container_editLinkGoods_spec).getChildAt(i)
            // The tag holds the spec id set in loadGoodsData.
            if (childView.tag != null) {
                paramObject["id"] = childView.tag?.toString()
            }
            // A disabled price field (editPriceFlag not 1) is left out, so only prices the seller
            // could edit are sent.
            if (childView.findViewById<EditText>(R.id.et_linkGoodsSpec_price).isEnabled) {
                paramObject["currentCost"] = childView.findViewById<EditText>(R.id.et_linkGoodsSpec_price).text.toString()
            }
            // Group price and stock are sent for every row, even when the group price row is
            // hidden or the stock field is locked.
            paramObject["groupCost"] = childView.findViewById<EditText>(R.id.et_linkGoodsSpec_groupPrice).text.toString()
            paramObject["currentCount"] = childView.findViewById<EditText>(R.id.et_linkGoodsSpec_inventory).text.toString()
            array.add(paramObject)
        }
        HttpUtilsV2.handleObservable(ManageGoodsApi.rxInstance()
                .updateLinkGoodsInfo(goodsChainId, chooseShopClassifyId, groupFlag, cashbackFlag, groupPersonCount, array.toJSONString(),
                        sellerCommendFlag, newGoodsCommendFlag))
                .subscribe(object : NetResultObserver<Any>(this) {
                    // The loading indicator is dismissed on both outcomes; only success closes the
                    // screen.
                    override fun onSuccess(t: Any?, method: String?, msg: String?) {
                        dismissLoading()
                        finish()
                    }

                    override fun onFailure(code: HttpFailedData?) {
                        dismissLoading()
                    }
                })
    }

    /**
     * Turns image URLs into upload beans, skipping null and empty ones. Example: ("a", null, "",
     * "b") gives two beans, for "a" and "b", in that order.
     */
    fun getImageDataList(vararg url: String?): MutableList<UploadImageBean> {
        val datas = mutableListOf<UploadImageBean>()
        for (data in url) {
            if (!TextUtils.isEmpty(data)) {
                val bean = UploadImageBean()
                bean.url = data
                datas.add(bean)
            }
        }
        return datas
    }

    /**
     * Sets up the parts of the form that never depend on the server: hidden add-goods hints and
     * fields that are always read-only.
     */
    fun initView() {
        findViewById<TextView>(R.id.tv_addGoods_photoTitle).visibility = View.GONE
        findViewById<TextView>(R.id.tv_addGoods_photoTips).visibility = View.GONE
        findViewById<Group>(R.id.group_addGoods_nameTips).visibility = View.GONE
        findViewById<Group>(R.id.group_manageGoods_related).visibility = View.GONE
        // 设置不可编辑
        setTextDisable(findViewById<EditText>(R.id.edt_addGoods_goodsName),
                findViewById<TextView>(R.id.btn_addGoods_editGoodsDescription),
                findViewById<TextView>(R.id.btn_addGoods_chooseSystemType),
                findViewById<EditText>(R.id.edt_addGoods_recommendMessage))
        findViewById<TextView>(R.id.btn_addGoods_editGoodsDescription).text = getString(R.string.has_add)

        //图片显示
        findViewById<RecyclerView>(R.id.list_addGoods_photo).layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        // Spacing in dp: the first item gets 10 left and 5 right, the last 5 left and 10 right,
        // others 5 on both sides. A single image is position 0, so it takes the first branch, 10
        // left and 5 right.
        findViewById<RecyclerView>(R.id.list_addGoods_photo).addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.left = Util.dipToPx(this@EditLinkGoodsActivity, 10).toInt()
                    outRect.right = Util.dipToPx(this@EditLinkGoodsActivity, 5).toInt()
                } else if (parent.getChildAdapterPosition(view) == parent.adapter!!.itemCount - 1) {
                    outRect.left = Util.dipToPx(this@EditLinkGoodsActivity, 5).toInt()
                    outRect.right = Util.dipToPx(this@EditLinkGoodsActivity, 10).toInt()
                } else {
                    outRect.left = Util.dipToPx(this@EditLinkGoodsActivity, 5).toInt()
                    outRect.right = Util.dipToPx(this@EditLinkGoodsActivity, 5).toInt()
                }
            }
        })
    }

    /**
     * Greys the text, removes any compound drawables and disables each view, which stops clicks
     * and editing.
     */
    fun setTextDisable(vararg views: TextView) {
        val color = ContextCompat.getColor(this, R.color.gray_font)
        for (view in views) {
            view.setTextColor(color)
            view.setCompoundDrawables(null, null, null, null)
            view.isEnabled = false
        }
    }

    /**
     * Any result carrying data for request 1 is accepted; resultCode is not checked.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 1 && data != null) {
            // The id is always replaced, but the button label changes only when the returned name
            // is not empty.
            chooseShopClassifyId = data.getStringExtra("chooseClassificationId")
            chooseShopClassifyName = data.getStringExtra("chooseClassificationName")
            if (!TextUtils.isEmpty(chooseShopClassifyName)) {
                findViewById<TextView>(R.id.btn_addGoods_chooseShopClassification).text = chooseShopClassifyName
            }
        }
    }
}
