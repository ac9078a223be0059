/*
 * Builds a form that creates or edits one goods item, linked to direct shops, join shops or both,
 * each with its own group-order setting and list of spec rows. onCreate reads the ids from the
 * Intent and starts getUserShopInfo, whose result renderGoodsInfo writes into the form; copied
 * data can replace it later through the title bar's right button. Each spec row is a
 * GoodsSpecHolder registered in directSpecHolderList or joinSpecHolderList, and those lists, not
 * the containers, are what getSpecJSON serializes. checkGoodsInfo snapshots the form into a
 * SubmitInfoBean and either posts a server check or calls submitGoodsInfo, which creates or
 * updates depending on whether goodsId or editId is set. Adding rows, deleting rows and toggling
 * group order run through specificationAnim, whose callbacks fix visibility and enabled state when
 * the animation ends.
 */
package com.shop.seller.goods.ui.multishop

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.constraint.Group
import android.support.v4.content.ContextCompat
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView

import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.shop.seller.common.http.HttpFailedData
import com.shop.seller.common.http.HttpUtilsV2
import com.shop.seller.common.http.NetResultObserver
import com.shop.seller.common.utils.Util
import com.shop.seller.common.utils.multiSetClick
import com.shop.seller.common.utils.specificationAnim
import com.shop.seller.common.wrapper.BaseActivity
import com.shop.seller.common.wrapper.BaseDialog
import com.shop.seller.goods.CopyGoodsInfo
import com.shop.seller.goods.R
import com.shop.seller.goods.http.ManageGoodsApi
import com.shop.seller.goods.http.bean.CreateSelfGoodsBean
import com.shop.seller.goods.http.bean.MainShopGoodsInfoBean
import com.shop.seller.goods.ui.pop.CountContinueAddDialog

import io.reactivex.disposables.Disposable
import kotlin.jvm.internal.Ref

import kotlinx.android.synthetic.main.activity_add_multi_shop_own_goods.*

class AddMainStoreOwnGoodsActivity : BaseActivity(), AddGoodsContract.View {

    // Reads the ids before anything else, because the title here and later the button layout, the
    // submit path and the create-or-update choice all test whether goodsId or editId is empty.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_multi_shop_own_goods)
        titleBarWhiteTheme()

        // A missing extra becomes an empty string, so the later TextUtils.isEmpty checks treat
        // absent and blank ids alike.
        goodsId = intent.getStringExtra("goodsId") ?: ""
        editId = intent.getStringExtra("id") ?: ""
        operationFlag = intent.getStringExtra("operationFlag") ?: ""
        intent.getStringExtra("goodsSellType")
        intent.getStringExtra("goodsStatus")


        // Either id being non-empty means edit mode, so the title switches; create mode keeps the
        // layout's title.
        if (!TextUtils.isEmpty(editId) || !TextUtils.isEmpty(goodsId)) {
            bar_add_goods.setTitleText(getString(R.string.edit_own_goods))
        }

        // The right title-bar button loads copied goods through onRightBtnClick, so it is greyed
        // and disabled when CopyGoodsInfo holds no copy id.
        if (TextUtils.isEmpty(CopyGoodsInfo.instance().copyId)) {
            bar_add_goods.getRightBtn().isEnabled = false
            bar_add_goods.getRightBtn().setTextColor(ContextCompat.getColor(this, R.color.gray_font))
        }

        // The presenter is created and bound before the request starts, so renderGoodsInfo can
        // hand it data when the response arrives; onResume binds it again with takeView and
        // onDestroy releases it with dropView.
        addGoodsPresenter = AddGoodsPresenter()
        addGoodsPresenter.initView(this)

        // The click handlers bound next read ownShopTitleView, joinShopTitleView and
        // specOptionInfo, which are lateinit and throw if read before they are assigned.
        getUserShopInfo()
        bindListener()
    }

    // Requests the creation options first, then chains the goods info request
    private fun getUserShopInfo() {
        // The doOnSubscribe consumer fills this holder and the same holder goes to the flatMap
        // mapper, so both steps share one Disposable reference.
        val disposable = Ref.ObjectRef<Disposable?>()
        HttpUtilsV2.handleObservable(
            ManageGoodsApi.rxInstance().getCreateSelfGoods()
        ).doOnSubscribe(ShopInfoDisposableConsumer(disposable))
            .flatMap(UserShopInfoMapper(this@AddMainStoreOwnGoodsActivity, disposable))
            .subscribe(object : NetResultObserver<MainShopGoodsInfoBean>(this) {
                override fun onSuccess(data: MainShopGoodsInfoBean?, message: String?, code: String?) {
                    data?.apply(::renderGoodsInfo)
                }

                override fun onFailure(data: HttpFailedData?) {

                }

            })
    }

    // Fetches another goods item by the copy id and copy operation flag from CopyGoodsInfo,
    // passing the fixed third argument "1", and renders it over the current form.
    private fun loadGoodsData(copyId: String, copyOperationFlag: String) {

        HttpUtilsV2.handleObservable(
            ManageGoodsApi.rxInstance().getSelfGoodsInfo(copyId, copyOperationFlag, "1")
        )
            .subscribe(object : NetResultObserver<MainShopGoodsInfoBean>(this) {
                override fun onSuccess(data: MainShopGoodsInfoBean?, message: String?, code: String?) {
                    data?.apply {
                        // Clearing the copy info before rendering means a later onCreate finds no
                        // copy id and starts with the right button disabled.
                        CopyGoodsInfo.instance().clearCopyInfo()
                        renderGoodsInfo(this)
                    }
                }

                override fun onFailure(data: HttpFailedData?) {

                }

            })
    }

    // Used both for the first load and for copied data, so whenever the bean has specs it replaces
    // the existing spec rows instead of appending to them.
    private fun renderGoodsInfo(bean: MainShopGoodsInfoBean) {

        // Every render, the first load included, disables the copy button.
        bar_add_goods.getRightBtn().isEnabled = false
        bar_add_goods.getRightBtn().setTextColor(ContextCompat.getColor(this, R.color.gray_font))

        // In edit mode only one submit path remains: the draft and warehouse buttons are hidden
        // and the submit button is relabelled as save.
        if (!TextUtils.isEmpty(goodsId) || !TextUtils.isEmpty(editId)) {
            btn_addOwnGoods_saveAsDemo.visibility = View.GONE
            btn_addOwnGoods_putIntoWarehouse.visibility = View.GONE
            btn_addOwnGoods_submit.text = getString(R.string.save)
        }

        edt_addGoods_goodsName.setText(bean.goodsName)
        edt_addGoods_recommendMessage.setText(bean.commendMessage)

        // Classification, description and image data go to the presenter by key, not onto views;
        // checkGoodsInfo later reads the classification ids and description back from the
        // presenter and the image URLs from its image adapter.
        val infoMap = hashMapOf<String, String?>().apply {
            put("systemClassificationId", bean.goodsType)
            put("systemClassificationParentId", bean.goodsTypeParent)
            put("chooseSystemClassificationName", bean.typeName)
            put("shopClassificationId", bean.shopGoodsType)
            put("shopClassificationName", bean.classifyName)
            put("goodsDescription", bean.description)
            put("goodsLogo", bean.goodsLogo)
            put("img2", bean.img2)
            put("img3", bean.img3)
            put("img4", bean.img4)
            put("img5", bean.img5)

        }
        addGoodsPresenter.dataInit(infoMap)

        // shopTypeFlag 1 selects direct only, 2 join only and 3 both; any other value selects
        // neither, and both sections are then cleared below.
        check_addGoods_relatedDirect.isSelected = bean.shopTypeFlag == 1 || bean.shopTypeFlag == 3
        check_addGoods_relatedJoin.isSelected = bean.shopTypeFlag == 2 || bean.shopTypeFlag == 3
        if (check_addGoods_relatedDirect.isSelected) {
            // groupFlag 1 turns the direct group-order toggle on and fills the person count; any
            // other value turns it off and hides the count group without animation.
            if (bean.groupFlag == 1) {
                val txtGroup = ownShopTitleView.findViewById<TextView>(R.id.txt_addGoods_teamOrder)
                txtGroup.isSelected = true

                val groupNum = ownShopTitleView.findViewById<EditText>(R.id.et_addGoods_groupNum)
                groupNum.setText(bean.groupPersonCount.toString())
            } else {
                val txtGroup = ownShopTitleView.findViewById<TextView>(R.id.txt_addGoods_teamOrder)
                txtGroup.isSelected = false

                val groupGroup = ownShopTitleView.findViewById<Group>(R.id.group_addGoods_groupNum)
                groupGroup.visibility = View.GONE
            }
        } else {
            // Hides the direct section and empties its row list when direct shops are not linked.
            clearDirectInfo()
        }
        if (check_addGoods_relatedJoin.isSelected) {
            if (bean.fGroupFlag == 1) {
                val txtGroup = joinShopTitleView.findViewById<TextView>(R.id.txt_addGoods_teamOrder)
                txtGroup.isSelected = true

                val groupNum = joinShopTitleView.findViewById<EditText>(R.id.et_addGoods_groupNum)
                groupNum.setText(bean.fGroupPersonCount.toString())
            } else {
                val txtGroup = joinShopTitleView.findViewById<TextView>(R.id.txt_addGoods_teamOrder)
                txtGroup.isSelected = false

                val groupGroup = joinShopTitleView.findViewById<Group>(R.id.group_addGoods_groupNum)
                groupGroup.visibility = View.GONE
            }
        } else {
            clearJoinInfo()
        }

        // With a non-empty spec list both containers and holder lists are emptied first, so rows
        // from an earlier render do not linger; with an empty list the existing rows stay.
        if (!Util.isListEmpty(bean.specList)) {
            container_addGoods_directSpec.removeAllViews()
            container_addGoods_joinSpec.removeAllViews()
            directSpecHolderList.clear()
            joinSpecHolderList.clear()
            bean.specList.forEach {
                // goodsFlag 0 or 1 sends the spec to the direct section; any other value sends it
                // to the join section.
                if (it.goodsFlag == 0 || it.goodsFlag == 1) {
                    addGoodsSpec(true, it)
                } else {
                    addGoodsSpec(false, it)
                }
            }
            // A lone row with an empty name gets its name group hidden, the same state
            // addGoodsSpec gives a first blank row; hiding the group also hides its title view,
            // which is what addGoodsSpec and the delete listener test.
            if (container_addGoods_directSpec.childCount == 1) {
                val spec = container_addGoods_directSpec.getChildAt(0)
                val specName = spec.findViewById<EditText>(R.id.et_ownShopSpec_name)
                if (TextUtils.isEmpty(specName.text)) {
                    val groupSpecName = spec.findViewById<Group>(R.id.group_ownShopSpec_specName)
                    groupSpecName.visibility = View.GONE
                }
            }
            if (container_addGoods_joinSpec.childCount == 1) {
                val spec = container_addGoods_joinSpec.getChildAt(0)
                val specName = spec.findViewById<EditText>(R.id.et_ownShopSpec_name)
                if (TextUtils.isEmpty(specName.text)) {
                    val groupSpecName = spec.findViewById<Group>(R.id.group_ownShopSpec_specName)
                    groupSpecName.visibility = View.GONE
                }
            }
        }
    }

    // Section headers holding the group-order toggle and person-count field; onClick and
    // TeamOrderAnimCallback compare a view against ownShopTitleView by identity to tell direct
    // from join.
    lateinit var ownShopTitleView: View
    lateinit var joinShopTitleView: View

    // Resets the direct section to unlinked; emptying the holder list as well as the container
    // makes getSpecJSON(true) return an empty string.
    private fun clearDirectInfo() {
        ownShopTitleView.visibility = View.GONE
        container_addGoods_directSpec.visibility = View.GONE
        btn_addGoods_addDirectSpec.visibility = View.GONE
        container_addGoods_directSpec.removeAllViews()
        directSpecHolderList.clear()
    }

    // Join counterpart of clearDirectInfo; the emptied list makes getSpecJSON(false) return an
    // empty string.
    private fun clearJoinInfo() {
        joinShopTitleView.visibility = View.GONE
        container_addGoods_joinSpec.visibility = View.GONE
        btn_addGoods_addJoinSpec.visibility = View.GONE
        container_addGoods_joinSpec.removeAllViews()
        joinSpecHolderList.clear()
    }

    // Snapshot of the form built by checkGoodsInfo and read by submitGoodsInfo; it sits in a field
    // so the submit triggered from onActivityResult sends the same data that was checked.
    inner class SubmitInfoBean {

        /**
         * Set by checkGoodsInfo to checkFlagDemo, checkFlagWareHouse or checkFlagOnSell (0, 1 or
         * 2); -1 is only the starting value.
         */
        var checkFlag = -1
        /**
         * Image URLs in adapter order, the first one in img1; slots with no image stay empty
         * strings.
         */
        var img1 = ""
        var img2 = ""
        var img3 = ""
        var img4 = ""
        var img5 = ""
        var goodsName = ""//商品名称
        var systemClassify = ""//系统分类
        var systemClassificationParentId = ""//系统分类parentId
        var shopClassificationId = ""//店内分类id
        var recommendMessage = ""//推荐语
        var directGroupFlag = 0//直营拼团标识
        var directCashbackFlag = 0//直营团返标识
        var franchiseGroupFlag = 0//加盟拼团标识
        var franchiseCashbackFlag = 0//加盟团返标识
        var relationDirectShopFlag = 0//关联直营店标识
        var relationFranchiseShopFlag = 0//关联加盟店标识
        var directGroupPersonCount = ""//直营拼团人数
        var franchiseGroupPersonCount = ""//加盟拼团人数
        var description = ""//商品描述
        var directShopGoodsTypeFlag = 0//直营店自起类型
        var franchiseShopGoodsTypeFlag = 0//加盟店自起类型
        /**
         * Each spec JSON comes from getSpecJSON; an empty string means that section had no rows.
         */
        var goodsDirectSpecJson = ""//直营商品规格JSON
        var goodsFranchiseSpecJson = ""//加盟商品规格JSON

    }

    // Either id being non-empty selects edit mode; updates send both ids, creates send neither.
    var goodsId = ""
    var editId = ""
    // Sent only with updates.
    var operationFlag = ""

    // Creation options: per section, its flags choose range or single prices and whether inventory
    // shows, and its type flags go into the submit. GoodsSpecHolder reads it when built, so it
    // must be assigned before any row is added.
    lateinit var specOptionInfo: CreateSelfGoodsBean

    lateinit var addGoodsPresenter: AddGoodsPresenter

    // One handler serves the controls registered in bindListener and the group-order toggles; the
    // toggle id appears in both headers, so the clicked view's parent decides which section it
    // acts on.
    override fun onClick(v: View) {
        when (v.id) {
            R.id.check_addGoods_relatedDirect -> {
                // checkRelatedSelect blocks deselecting the only selected kind, so once a kind is
                // linked at least one stays linked; selecting shows the section and adds a spec
                // row through addGoodsSpec.
                if (checkRelatedSelect(true)) {
                    check_addGoods_relatedDirect.isSelected = !check_addGoods_relatedDirect.isSelected
                    if (check_addGoods_relatedDirect.isSelected) {
                        ownShopTitleView.visibility = View.VISIBLE
                        container_addGoods_directSpec.visibility = View.VISIBLE
                        btn_addGoods_addDirectSpec.visibility = View.VISIBLE
                        addGoodsSpec(true)
                    } else {
                        clearDirectInfo()
                    }
                }
            }

            R.id.check_addGoods_relatedJoin -> {
                if (checkRelatedSelect(false)) {
                    check_addGoods_relatedJoin.isSelected = !check_addGoods_relatedJoin.isSelected
                    if (check_addGoods_relatedJoin.isSelected) {
                        joinShopTitleView.visibility = View.VISIBLE
                        container_addGoods_joinSpec.visibility = View.VISIBLE
                        btn_addGoods_addJoinSpec.visibility = View.VISIBLE
                        addGoodsSpec(false)
                    } else {
                        clearJoinInfo()
                    }
                }
            }

            // Toggles group order for one section: the person-count row animates open or shut, and
            // every spec row in that section animates its group-price row in step through
            // controlGroup.
            R.id.txt_addGoods_teamOrder -> {
                // The toggle's parent is the header view, compared below with ownShopTitleView to
                // pick the direct or join rows.
                val groupView = v.parent as View
                v.isSelected = !v.isSelected
                val isOpen = v.isSelected
                // 50 dp converted to pixels is the full height each of the three count-row views
                // grows to or shrinks from.
                val targetHeight = Util.dipToPx(this, 50).toInt()
                val listener = TeamOrderAnimCallback(v, groupView)
                val headView = groupView.findViewById<TextView>(R.id.tv_addGoods_groupNumTitle)
                val centerView = groupView.findViewById<EditText>(R.id.et_addGoods_groupNum)
                val bottomView = groupView.findViewById<TextView>(R.id.tv_addGoods_groupNumUnit)
                specificationAnim(isOpen, targetHeight, arrayOf(headView, centerView, bottomView), null, listener)

                (if (groupView == ownShopTitleView) directSpecHolderList else joinSpecHolderList).forEach { holder -> holder.controlGroup(v.isSelected, true) }
            }

            R.id.btn_addGoods_addDirectSpec -> {
                addGoodsSpec(true)
            }
            R.id.btn_addGoods_addJoinSpec -> {
                addGoodsSpec(false)
            }

            // The three submit buttons differ only in the flag passed on: checkFlagDemo 0,
            // checkFlagWareHouse 1, checkFlagOnSell 2.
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

    // Redraws a newly added spec row once its grow animation ends.
    inner class AddSpecAnimCallback(val specItemView: View) : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator?) {
            specItemView.postInvalidate()
        }
    }

    // After the group-order animation, sets the toggle's background to the selected or unselected
    // drawable and redraws every spec row of the same section, whose group-price rows animated
    // alongside.
    inner class TeamOrderAnimCallback(val txtGroup: View, val groupView: View) : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator?) {
            txtGroup.setBackgroundResource(if (txtGroup.isSelected) R.drawable.ic_choose_specification else R.drawable.ic_circle_no_edit)
            (if (groupView == ownShopTitleView) directSpecHolderList else joinSpecHolderList).forEach {
                it.specItemView.postInvalidate()
            }
        }
    }

    // Wraps one inflated spec row and adds itself to the direct or join holder list when built, so
    // building it is what makes it part of getSpecJSON; adding the view to a container is left to
    // the caller. specId is empty for new rows and carries the server id for loaded ones.
    inner class GoodsSpecHolder(val specItemView: View, direct: Boolean, val specId: String = "") {

        /**
         * A value of 1 shows the min/max price range and hides the single and group prices; any
         * other value shows the single price.
         */
        val priceFlag = if (direct) specOptionInfo.showDirectCurrentCostFlag else specOptionInfo.showFranchiseCurrentCostFlag
        val inventoryFlag = if (direct) specOptionInfo.showDirectCurrentCountFlag else specOptionInfo.showFranchiseCurrentCountFlag
        /**
         * Read once when the holder is built; later toggles reach this row through controlGroup,
         * not through this value.
         */
        val isGroupChecked = (if (direct) ownShopTitleView.findViewById<TextView>(R.id.txt_addGoods_teamOrder) else joinShopTitleView.findViewById<TextView>(R.id.txt_addGoods_teamOrder)).isSelected

        init {

            if (priceFlag == 1) {
                specItemView.findViewById<Group>(R.id.group_ownShopSpec_price).visibility = View.GONE
                specItemView.findViewById<Group>(R.id.group_ownShopSpec_groupPrice).visibility = View.GONE
                specItemView.findViewById<Group>(R.id.group_ownShopSpec_priceRange).visibility = View.VISIBLE
            } else {
                specItemView.findViewById<Group>(R.id.group_ownShopSpec_priceRange).visibility = View.GONE
                specItemView.findViewById<Group>(R.id.group_ownShopSpec_price).visibility = View.VISIBLE
                // Without animation the group-price row follows the section's current group-order
                // state.
                controlGroup(isGroupChecked)
            }
            // Inventory is hidden when inventoryFlag is 1 and shown for any other value.
            specItemView.findViewById<Group>(R.id.group_ownShopSpec_inventory).visibility = if (inventoryFlag == 1) View.GONE else View.VISIBLE

            val specHolderList = if (direct) directSpecHolderList else joinSpecHolderList
            specHolderList.add(this)

            // The delete listener gets the same list this holder joined, so a deletion removes the
            // row from the list getSpecJSON reads.
            val deleteIcon = specItemView.findViewById<ImageButton>(R.id.btn_ownShopSpec_del)
            deleteIcon.setOnClickListener(DeleteSpecClickListener(this, specHolderList, direct))

        }

        /**
         * Without animation it sets group-price visibility directly; with animation
         * ControlGroupAnimCallback shows the row at the start and, when selected is false, empties
         * the group price and hides it at the end, so a switched-off group order submits an empty
         * groupCost.
         */
        fun controlGroup(selected: Boolean, withAnim: Boolean = false) {
            if (withAnim) {
                val targetHeight = Util.dipToPx(this@AddMainStoreOwnGoodsActivity, 50).toInt()
                val listener = ControlGroupAnimCallback(specItemView, this, withAnim, selected)
                val headView = specItemView.findViewById<TextView>(R.id.tv_ownShopSpec_groupPriceTitle)
                val centerView = specItemView.findViewById<EditText>(R.id.et_ownShopSpec_groupPrice)
                val bottomView = specItemView.findViewById<TextView>(R.id.tv_ownShopSpec_groupPriceUnit)
                specificationAnim(selected, targetHeight, arrayOf(headView, centerView, bottomView), null, listener)
            } else {
                specItemView.findViewById<Group>(R.id.group_ownShopSpec_groupPrice).visibility = if (selected) View.VISIBLE else View.GONE
            }
        }
    }


    // Holder lists drive submission and must stay in step with their containers; doDel and the
    // clear methods remove from both.
    private val directSpecHolderList = arrayListOf<GoodsSpecHolder>()
    private val joinSpecHolderList = arrayListOf<GoodsSpecHolder>()

    // With a bean it always inflates a new row and fills it from server data; without one it
    // either reveals the name of a lone nameless row or appends a blank row with a grow animation.
    fun addGoodsSpec(direct: Boolean, bean: MainShopGoodsInfoBean.GoodsSpecListBean? = null) {

        val layoutSpec = findViewById<LinearLayout>(if (direct) R.id.container_addGoods_directSpec else R.id.container_addGoods_joinSpec)

        if (bean != null) {
            // Inflated unattached so GoodsSpecHolder can read its views and register it before
            // addView puts it on screen.
            val specItemView = LayoutInflater.from(this).inflate(R.layout.layout_goods_spec_own_shop, layoutSpec, false)
            val holder = GoodsSpecHolder(specItemView, direct, bean.id ?: "")
            layoutSpec.addView(specItemView)
            specItemView.findViewById<EditText>(R.id.et_ownShopSpec_name).setText(bean.specName)
            // Filled fields follow the holder's flags: range prices only for priceFlag 1, group
            // price only when the section's group order was on at construction, inventory unless
            // inventoryFlag is 1; fields left unset serialize as empty strings.
            if (holder.priceFlag == 1) {
                specItemView.findViewById<EditText>(R.id.et_ownShopSpec_minPrice).setText(bean.sellingCostMin)
                specItemView.findViewById<EditText>(R.id.et_ownShopSpec_maxPrice).setText(bean.sellingCostMax)
            } else {
                specItemView.findViewById<EditText>(R.id.et_ownShopSpec_price).setText(bean.currentCost)
                if (holder.isGroupChecked) {
                    specItemView.findViewById<EditText>(R.id.et_ownShopSpec_groupPrice).setText(bean.groupCost)
                }
            }
            specItemView.findViewById<EditText>(R.id.et_ownShopSpec_originalPrice).setText(bean.primeCost)
            if (holder.inventoryFlag != 1) {
                specItemView.findViewById<EditText>(R.id.et_ownShopSpec_inventory).setText(bean.currentCount)
            }
        } else {
            val specHolderList = if (direct) directSpecHolderList else joinSpecHolderList
            // A single spec with its name row hidden gets that row shown instead of a second spec
            if (specHolderList.size == 1) {
                val holder = specHolderList[0]
                if (holder.specItemView.findViewById<TextView>(R.id.tv_ownShopSpec_goodsNameTitle).visibility != View.VISIBLE) {
                    val targetHeight = Util.dipToPx(this, 50).toInt()
                    val headView = holder.specItemView.findViewById<TextView>(R.id.tv_ownShopSpec_goodsNameTitle)
                    val centerView = holder.specItemView.findViewById<EditText>(R.id.et_ownShopSpec_name)
                    specificationAnim(true, targetHeight, arrayOf(headView, centerView))
                    holder.specItemView.findViewById<Group>(R.id.group_ownShopSpec_specName).visibility = View.VISIBLE
                    holder.specItemView.postInvalidate()
                    return
                }
            }

            val specItemView = LayoutInflater.from(this).inflate(R.layout.layout_goods_spec_own_shop, layoutSpec, false)
            // The first row of an empty section starts with its name group hidden; the next add
            // request reveals that name instead of adding a second row.
            if (specHolderList.isEmpty()) {
                specItemView.findViewById<Group>(R.id.group_ownShopSpec_specName).visibility = View.GONE
            }
            GoodsSpecHolder(specItemView, direct)
            layoutSpec.addView(specItemView)
            // measure(0, 0) measures with UNSPECIFIED specs, giving the row's natural height as
            // the grow target; specificationAnim restores WRAP_CONTENT afterwards if the row's
            // height was WRAP_CONTENT.
            specItemView.measure(0, 0)
            val targetHeight = specItemView.measuredHeight
            val listener = AddSpecAnimCallback(specItemView)
            specificationAnim(true, targetHeight, arrayOf(specItemView), listener = listener)

        }

    }


    // Deletes a spec row, asking first when it holds input. The last row of a section is never
    // removed: its name collapses instead, bringing back the nameless single-row state.
    inner class DeleteSpecClickListener(val holder: GoodsSpecHolder, val specHolderList: ArrayList<GoodsSpecHolder>, val direct: Boolean) : View.OnClickListener {

        override fun onClick(v: View?) {

            // Collapses the name field and its title to zero height and sets them GONE; they are
            // disabled before shrinking, and ControlGroupAnimCallback with default arguments only
            // disables and re-enables the other groups around the animation.
            fun singleSpecAnim() {
                val targetHeight = Util.dipToPx(this@AddMainStoreOwnGoodsActivity, 50).toInt()
                val listener = ControlGroupAnimCallback(holder.specItemView, holder)
                val views = arrayOf<View>(holder.specItemView.findViewById<EditText>(R.id.et_ownShopSpec_name),
                    holder.specItemView.findViewById<TextView>(R.id.tv_ownShopSpec_goodsNameTitle))
                views.forEach { it.isEnabled = false }
                specificationAnim(false, targetHeight, views, listener = listener)
            }

            // With one row, a hidden name or an empty name collapses without a prompt.
            if (specHolderList.size == 1) {
                if (holder.specItemView.findViewById<TextView>(R.id.tv_ownShopSpec_goodsNameTitle).visibility != View.VISIBLE || holder.specItemView.findViewById<EditText>(R.id.et_ownShopSpec_name).text.toString().isEmpty()) {
                    singleSpecAnim()
                } else {
                    showTwoBtnDialog("当前商品规格信息有填写 确定删除该项规格吗？", btnYesText = "确定") { _, _ ->
                        singleSpecAnim()
                        // Clearing the name after confirmation means a later reveal through
                        // addGoodsSpec shows an empty field.
                        holder.specItemView.findViewById<EditText>(R.id.et_ownShopSpec_name).setText("")
                    }
                }
            } else {
                // With several rows the row goes without a prompt only when the name, single price
                // and group price are empty and, for a range row, both range prices too.
                if (holder.specItemView.findViewById<EditText>(R.id.et_ownShopSpec_name).text.toString().isEmpty()) {
                    if (holder.specItemView.findViewById<EditText>(R.id.et_ownShopSpec_price).text.toString().isEmpty() &&
                        holder.specItemView.findViewById<EditText>(R.id.et_ownShopSpec_groupPrice).text.toString().isEmpty()) {
                        var specIsBlank = true
                        if (holder.priceFlag == 1) {
                            if (holder.specItemView.findViewById<EditText>(R.id.et_ownShopSpec_minPrice).text.toString().isNotEmpty() ||
                                holder.specItemView.findViewById<EditText>(R.id.et_ownShopSpec_maxPrice).text.toString().isNotEmpty()) {
                                specIsBlank = false
                            }
                        }
                        if (specIsBlank) {
                            doDel()
                        } else {
                            showTwoBtnDialog("当前商品规格信息有填写 确定删除该项规格吗？", btnYesText = "确定") { _, _ -> doDel() }
                        }
                    } else {
                        showTwoBtnDialog("当前商品规格信息有填写 确定删除该项规格吗？", btnYesText = "确定") { _, _ -> doDel() }
                    }
                } else {
                    showTwoBtnDialog("当前商品规格信息有填写 确定删除该项规格吗？", btnYesText = "确定") { _, _ -> doDel() }
                }

            }
        }

        /**
         * Removes the row from its container and its holder list together, without animation,
         * keeping getSpecJSON in step with what is shown.
         */
        private fun doDel() {
            (if (direct) container_addGoods_directSpec else container_addGoods_joinSpec).removeView(holder.specItemView)
            specHolderList.remove(holder)
        }

    }

    // Shared by animated group-price toggles (withAnim true) and the single-row name collapse
    // (defaults): it disables the inventory, name and price groups while the animation runs and
    // re-enables them at the end.
    inner class ControlGroupAnimCallback(val specItemView: View, val holder: GoodsSpecHolder, val withAnim: Boolean = false, val selected: Boolean = true) : AnimatorListenerAdapter() {
        override fun onAnimationStart(animation: Animator?) {
            if (withAnim) {
                // Shows the group-price row at the start so its views are visible while they
                // animate, in both directions.
                specItemView.findViewById<Group>(R.id.group_ownShopSpec_groupPrice).visibility = View.VISIBLE
            }
            specItemView.findViewById<Group>(R.id.group_ownShopSpec_inventory).isEnabled = false
            specItemView.findViewById<Group>(R.id.group_ownShopSpec_specName).isEnabled = false
            if (holder.priceFlag == 1) {
                specItemView.findViewById<Group>(R.id.group_ownShopSpec_priceRange).isEnabled = false
            } else {
                if (withAnim) {
                    specItemView.findViewById<Group>(R.id.group_ownShopSpec_price).isEnabled = false
                }
            }
        }

        override fun onAnimationEnd(animation: Animator?) {
            specItemView.findViewById<Group>(R.id.group_ownShopSpec_inventory).isEnabled = true
            specItemView.findViewById<Group>(R.id.group_ownShopSpec_specName).isEnabled = true
            if (holder.priceFlag == 1) {
                specItemView.findViewById<Group>(R.id.group_ownShopSpec_priceRange).isEnabled = true
            } else {
                specItemView.findViewById<Group>(R.id.group_ownShopSpec_price).isEnabled = true
            }
            if (withAnim && !selected) {
                specItemView.findViewById<EditText>(R.id.et_ownShopSpec_groupPrice)?.setText("")
                specItemView.findViewById<Group>(R.id.group_ownShopSpec_groupPrice).visibility = View.GONE
            }
        }
    }

    // Returns false only when the clicked kind is the single selected kind: with direct on and
    // join off, a direct click does nothing; with both off, either click is allowed.
    private fun checkRelatedSelect(direct: Boolean): Boolean {
        if (direct) {
            if (check_addGoods_relatedDirect.isSelected && !check_addGoods_relatedJoin.isSelected) {
                return false
            }
        } else {
            if (check_addGoods_relatedJoin.isSelected && !check_addGoods_relatedDirect.isSelected) {
                return false
            }
        }
        return true
    }

    // Request code whose result onActivityResult turns into a submit with seller info.
    val chooseLinkShop = 101

    // A successful chooseLinkShop result submits the stored SubmitInfoBean with the returned
    // seller info strings, empty when no Intent came back; other results for that code submit
    // nothing, and every other request code goes to the presenter.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        if (requestCode == chooseLinkShop) {
            if (resultCode == ACTIVITY_RESULT_SUC) {
                var directSellerInfo = ""
                var franchiseSellerInfo = ""
                if (data != null) {
                    directSellerInfo = data.getStringExtra("directSellerInfo") ?: ""
                    franchiseSellerInfo = data.getStringExtra("franchiseSellerInfo") ?: ""
                }
                submitGoodsInfo(directSellerInfo, franchiseSellerInfo)
            }
        } else {
            addGoodsPresenter.onActivityResult(requestCode, resultCode, data)
        }
    }

    private fun bindListener() {
        multiSetClick(
            this,
            check_addGoods_relatedDirect,
            check_addGoods_relatedJoin,
            btn_addGoods_addDirectSpec,
            btn_addGoods_addJoinSpec,
            btn_addOwnGoods_saveAsDemo,
            btn_addOwnGoods_putIntoWarehouse,
            btn_addOwnGoods_submit
        )
    }

    private lateinit var submitInfoBean: SubmitInfoBean

    // These flags become SubmitInfoBean.checkFlag and, with edit mode, decide in checkGoodsInfo
    // whether the server check runs first.
    private var checkFlagDemo = 0
    private val checkFlagWareHouse = 1
    private val checkFlagOnSell = 2
    private var advanceSaleFlag = 0

    // Images come first: every upload must be finished and at least one URL present, or a tip
    // dialog stops the submit. A new SubmitInfoBean then replaces any earlier one. Edit mode,
    // drafts and warehouse saves submit at once; only a new item going on sale goes through the
    // server check, whose callback receives this activity and the flag.
    private fun checkGoodsInfo(checkFlag: Int) {

        if (!addGoodsPresenter.addGoodsImageAdapter.isAllUploadComplete()) {
            showTipsDialog("请等待所有图片上传成功后提交")
            return
        }
        val urlList = addGoodsPresenter.addGoodsImageAdapter.getUrlList()
        if (Util.isListEmpty(urlList)) {
            showTipsDialog("请选择图片")
            return
        }

        submitInfoBean = SubmitInfoBean()

        submitInfoBean.checkFlag = checkFlag
        // Indexes 0 to 4 fill img1 to img5; any later index matches no branch.
        urlList.forEachIndexed { index, url ->
            when (index) {
                0 -> submitInfoBean.img1 = url
                1 -> submitInfoBean.img2 = url
                2 -> submitInfoBean.img3 = url
                3 -> submitInfoBean.img4 = url
                4 -> submitInfoBean.img5 = url

            }
        }
        submitInfoBean.goodsName = edt_addGoods_goodsName.text.toString()
        submitInfoBean.systemClassify = addGoodsPresenter.systemClassificationId ?: ""
        submitInfoBean.systemClassificationParentId = addGoodsPresenter.systemClassificationParentId
            ?: ""
        submitInfoBean.shopClassificationId = addGoodsPresenter.shopClassificationId ?: ""
        submitInfoBean.recommendMessage = edt_addGoods_recommendMessage.text.toString()
        // Group state and person counts are read from both headers whatever the linked kinds, so
        // both header views must be assigned before submitting.
        submitInfoBean.directGroupFlag = Util.booleanToInt(ownShopTitleView.findViewById<TextView>(R.id.txt_addGoods_teamOrder).isSelected)
        submitInfoBean.franchiseGroupFlag = Util.booleanToInt(joinShopTitleView.findViewById<TextView>(R.id.txt_addGoods_teamOrder).isSelected)
        submitInfoBean.relationDirectShopFlag = Util.booleanToInt(check_addGoods_relatedDirect.isSelected)
        submitInfoBean.relationFranchiseShopFlag = Util.booleanToInt(check_addGoods_relatedJoin.isSelected)
        submitInfoBean.directGroupPersonCount = ownShopTitleView.findViewById<EditText>(R.id.et_addGoods_groupNum).text.toString()
        submitInfoBean.franchiseGroupPersonCount = joinShopTitleView.findViewById<EditText>(R.id.et_addGoods_groupNum).text.toString()
        submitInfoBean.description = addGoodsPresenter.goodsDescription ?: ""
        // Type flags come from specOptionInfo, not from the form.
        submitInfoBean.directShopGoodsTypeFlag = specOptionInfo.directShopGoodsTypeFlag
        submitInfoBean.franchiseShopGoodsTypeFlag = specOptionInfo.franchiseShopGoodsTypeFlag
        submitInfoBean.goodsDirectSpecJson = getSpecJSON(true)
        submitInfoBean.goodsFranchiseSpecJson = getSpecJSON(false)

        if (!TextUtils.isEmpty(goodsId) || !TextUtils.isEmpty(editId)) {
            submitGoodsInfo("", "")
        } else if (checkFlag == checkFlagOnSell) {
            ManageGoodsApi.instance().checkGoodsInfo(checkFlag,
                submitInfoBean.img1, submitInfoBean.img2, submitInfoBean.img3, submitInfoBean.img4, submitInfoBean.img5,
                submitInfoBean.goodsName, submitInfoBean.systemClassify, submitInfoBean.systemClassificationParentId, submitInfoBean.shopClassificationId,
                submitInfoBean.recommendMessage, submitInfoBean.directGroupFlag, submitInfoBean.directCashbackFlag,
                submitInfoBean.franchiseGroupFlag, submitInfoBean.franchiseCashbackFlag, submitInfoBean.relationDirectShopFlag, submitInfoBean.relationFranchiseShopFlag,
                submitInfoBean.directGroupPersonCount, submitInfoBean.franchiseGroupPersonCount, submitInfoBean.description,
                submitInfoBean.directShopGoodsTypeFlag, submitInfoBean.franchiseShopGoodsTypeFlag,
                submitInfoBean.goodsDirectSpecJson, submitInfoBean.goodsFranchiseSpecJson).enqueue(CheckGoodsInfoCallback(this, this, checkFlag))
        } else {
            submitGoodsInfo("", "")
        }

    }

    // Create is chosen when both ids are empty and sends checkFlag, the type flags and the two
    // seller info strings; update sends editId, goodsId and operationFlag instead, and
    // checkGoodsInfo passes empty seller info in edit mode. Both share one SubmitGoodsInfoCallback
    // that receives the bean and seller info.
    private fun submitGoodsInfo(directSellerInfo: String, franchiseSellerInfo: String) {

        val callback = SubmitGoodsInfoCallback(submitInfoBean, this, this, directSellerInfo, franchiseSellerInfo)

        if (TextUtils.isEmpty(goodsId) && TextUtils.isEmpty(editId)) {
            ManageGoodsApi.instance().createSelfGoods(submitInfoBean.checkFlag,
                submitInfoBean.img1, submitInfoBean.img2, submitInfoBean.img3, submitInfoBean.img4, submitInfoBean.img5,
                submitInfoBean.goodsName, submitInfoBean.systemClassify, submitInfoBean.systemClassificationParentId, submitInfoBean.shopClassificationId,
                submitInfoBean.recommendMessage, submitInfoBean.directGroupFlag, submitInfoBean.directCashbackFlag,
                submitInfoBean.franchiseGroupFlag, submitInfoBean.franchiseCashbackFlag, submitInfoBean.relationDirectShopFlag, submitInfoBean.relationFranchiseShopFlag,
                submitInfoBean.directGroupPersonCount, submitInfoBean.franchiseGroupPersonCount, submitInfoBean.description,
                submitInfoBean.directShopGoodsTypeFlag, submitInfoBean.franchiseShopGoodsTypeFlag,
                submitInfoBean.goodsDirectSpecJson, submitInfoBean.goodsFranchiseSpecJson, directSellerInfo, franchiseSellerInfo
            ).enqueue(callback)
        } else {
            ManageGoodsApi.instance().updateSelfGoods(editId, goodsId,
                submitInfoBean.img1, submitInfoBean.img2, submitInfoBean.img3, submitInfoBean.img4, submitInfoBean.img5,
                submitInfoBean.goodsName, submitInfoBean.systemClassify, submitInfoBean.systemClassificationParentId, submitInfoBean.shopClassificationId,
                submitInfoBean.recommendMessage, submitInfoBean.description,
                submitInfoBean.directGroupFlag, submitInfoBean.directCashbackFlag,
                submitInfoBean.franchiseGroupFlag, submitInfoBean.franchiseCashbackFlag, submitInfoBean.relationDirectShopFlag, submitInfoBean.relationFranchiseShopFlag,
                submitInfoBean.directGroupPersonCount, submitInfoBean.franchiseGroupPersonCount,
                submitInfoBean.goodsDirectSpecJson, submitInfoBean.goodsFranchiseSpecJson, operationFlag
            ).enqueue(callback)
        }

    }

    /**
     * 展开（收起）规格的动画：透明度与高度同时变化，listener 收到整组动画的开始和结束。
     * 收起结束后 view 从 parentView 移除，没有 parentView 时隐藏。
     * 原本自适应高度的 view（整个规格）展开后恢复自适应，之后显示的行（规格名称、拼团价）才有位置。
     */
    fun specificationAnim(isShow: Boolean, viewHeight: Int, animViews: Array<View>, parentView: ViewGroup? = null,
                          listener: Animator.AnimatorListener? = null) {
        // The caller's listener sits on the set, so its start and end fire once for the whole
        // group, with every view running over the same 300 ms.
        val set = AnimatorSet()
        set.duration = 300
        val animators = ArrayList<Animator>()
        for (view in animViews) {
            val animator = ValueAnimator.ofFloat(if (isShow) 0f else 1f, if (isShow) 1f else 0f)
            // Read before the first update overwrites the height with pixels, since it is the only
            // way to know at the end whether to restore WRAP_CONTENT.
            val wrap = view.layoutParams.height == ViewGroup.LayoutParams.WRAP_CONTENT
            animator.addUpdateListener { animation ->
                val value = animation.animatedValue as Float
                view.alpha = value
                val lp = view.layoutParams
                // Height scales with the animated value: with viewHeight 150 px, value 0.4 gives
                // 60 px, and alpha is 0.4 too.
                lp.height = (viewHeight * value).toInt()
                view.layoutParams = lp
            }
            animator.addListener(object : AnimatorListenerAdapter() {
                // A view being shown starts fully transparent before it turns visible, so it fades
                // in from its first frame.
                override fun onAnimationStart(animation: Animator?) {
                    if (isShow) {
                        view.alpha = 0f
                        view.visibility = View.VISIBLE
                    }
                }

                override fun onAnimationEnd(animation: Animator?) {
                    if (!isShow) {
                        // A collapsed view keeps its last animated height; only a shown view that
                        // was WRAP_CONTENT gets it back.
                        if (parentView != null) parentView.removeView(view) else view.visibility = View.GONE
                    } else if (wrap) {
                        view.layoutParams = view.layoutParams.apply { height = ViewGroup.LayoutParams.WRAP_CONTENT }
                    }
                }
            })
            animators.add(animator)
        }
        set.playTogether(animators)
        if (listener != null) set.addListener(listener)
        set.start()
    }

    /**
     * 两个按钮的询问框，点确定时回调 onYes。
     */
    fun showTwoBtnDialog(message: String, btnYesText: String = getString(R.string.confirm), btnNoText: String = getString(R.string.cancel),
                         onYes: (DialogInterface, Int) -> Unit) {
        // The negative button has no listener and only dismisses the dialog.
        AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton(btnYesText) { dialog, which -> onYes(dialog, which) }
                .setNegativeButton(btnNoText, null)
                .show()
    }

    // Confirm starts a new instance of this screen with no extras, which opens in create mode, and
    // finishes this one; cancel finishes with ACTIVITY_RESULT_SUC.
    fun showCountDialog(errMessage: String) {
        CountContinueAddDialog(this, errMessage).apply {
            show()
            setCallback(object : BaseDialog.DialogBtnCallback {
                override fun onConfirm(bundle: Bundle?) {

                    val intent = Intent(this@AddMainStoreOwnGoodsActivity, AddMainStoreOwnGoodsActivity::class.java)
                    startActivity(intent)
                    finish()
                }

                override fun onCancel() {
                    setResult(ACTIVITY_RESULT_SUC)
                    finish()
                }
            })
        }
    }


    // Serializes a section's holder list in order; an empty list yields an empty string, not an
    // empty array. Every field is read from its EditText even when hidden, so a new row named Red
    // with price 9.9 gives one object with specName Red, currentCost 9.9, the other five fields
    // empty and no id.
    private fun getSpecJSON(direct: Boolean): String {

        val specHolderList = if (direct) directSpecHolderList else joinSpecHolderList

        if (Util.isListEmpty(specHolderList)) {
            return ""
        }

        val jsonArray = JSONArray()

        specHolderList.forEach {
            val specJsonObject = JSONObject()
            // Only rows loaded from the server carry an id.
            if (!TextUtils.isEmpty(it.specId)) {
                specJsonObject.put("id", it.specId)
            }
            specJsonObject.apply {
                put("specName", it.specItemView.findViewById<EditText>(R.id.et_ownShopSpec_name).text.toString())
                put("primeCost", it.specItemView.findViewById<EditText>(R.id.et_ownShopSpec_originalPrice).text.toString())
                put("currentCost", it.specItemView.findViewById<EditText>(R.id.et_ownShopSpec_price).text.toString())
                put("groupCost", it.specItemView.findViewById<EditText>(R.id.et_ownShopSpec_groupPrice).text.toString())
                put("sellingCostMin", it.specItemView.findViewById<EditText>(R.id.et_ownShopSpec_minPrice).text.toString())
                put("sellingCostMax", it.specItemView.findViewById<EditText>(R.id.et_ownShopSpec_maxPrice).text.toString())
                put("currentCount", it.specItemView.findViewById<EditText>(R.id.et_ownShopSpec_inventory).text.toString())

            }
            jsonArray.add(specJsonObject)
        }

        return jsonArray.toJSONString()

    }


    // Releases the presenter's view; onResume takes it again with takeView.
    override fun onDestroy() {
        super.onDestroy()
        addGoodsPresenter.dropView()
    }

    override fun showLoadingDialog() {
    }

    override fun dismissLoadingDialog() {
    }

    override fun loadShopClassifyText(classifyName: String) {
        btn_addGoods_chooseShopClassification.text = classifyName
    }

    override fun loadSystemClassifyText(classifyName: String) {
        btn_addGoods_chooseSystemType.text = classifyName
    }

    override fun loadGoodsDescriptionText(descriptionStatusText: String) {
        btn_addGoods_editGoodsDescription.text = descriptionStatusText
    }

    override fun context(): Context {
        return this
    }

    // Loads the copied goods, turning null copy fields into empty strings; the button is disabled
    // when onCreate finds no copy id and after any render.
    override fun onRightBtnClick() {
        loadGoodsData(CopyGoodsInfo.instance().copyId ?: "", CopyGoodsInfo.instance().copyOperationFlag ?: "")
    }

    // takeView runs on every resume, while initView ran only once in onCreate.
    override fun onResume() {
        super.onResume()
        addGoodsPresenter.takeView(this)
    }

}
