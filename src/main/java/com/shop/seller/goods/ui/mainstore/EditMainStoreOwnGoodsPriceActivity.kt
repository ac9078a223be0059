/*
 * Lets a seller edit the prices, group-buy settings and specification rows of one goods item, with
 * separate direct-store and franchise-store panels. Loading is chained: the spec display options
 * (CreateSelfGoodsBean) are fetched first and stored, then the goods info is fetched and rendered,
 * because every GoodsSpecHolder reads those options and the lateinit title views when it is built.
 * Each spec row registers itself in its panel's holder list, and any edit, add or delete re-runs
 * the three preview renderers for that panel. On save, the title controls and every registered row
 * are read back into request fields and JSON arrays and sent to the server.
 */
package com.shop.seller.goods.ui.mainstore

import android.os.Bundle
import android.support.constraint.Group
import android.support.v4.content.ContextCompat
import android.text.Editable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.dc.spannablehelper.ChangeItem
import com.dc.spannablehelper.SpannableHelper
import com.shop.seller.common.http.HttpFailedData
import com.shop.seller.common.http.HttpUtilsV2
import com.shop.seller.common.http.NetResultObserver
import com.shop.seller.common.ui.view.TagView
import com.shop.seller.common.utils.ToastUtil
import com.shop.seller.common.utils.Util
import com.shop.seller.common.utils.ViewAnimCallback
import com.shop.seller.common.utils.multiSetClick
import com.shop.seller.common.utils.specificationAnim
import com.shop.seller.common.wrapper.BaseActivity
import com.shop.seller.common.wrapper.listener.NumberTextWatcher
import com.shop.seller.goods.R
import com.shop.seller.goods.http.ManageGoodsApi
import com.shop.seller.goods.http.bean.CreateSelfGoodsBean
import com.shop.seller.goods.http.bean.MainShopGoodsInfoBean

/**
 * 编辑商品价格
 */
class EditMainStoreOwnGoodsPriceActivity : BaseActivity() {
  /**
   * Holders register themselves here from their own init block; order follows insertion and is the
   * order used for preview min/max seeding and for the submitted JSON array.
   */
  private val directSpecHolderList = mutableListOf<GoodsSpecHolder>() // 自营店规格列表
  private val joinSpecHolderList = mutableListOf<GoodsSpecHolder>() // 加盟店规格列表
  /**
   * The four lateinit panel views are assigned only in the load success callback, so nothing that
   * touches them (holders, renderers, onClick) may run before that callback.
   */
  private lateinit var ownShopTitleView: View // 自营店标题控制区view
  private lateinit var joinShopTitleView: View // 加盟店标题控制区view
  private lateinit var ownShopPreviewView: View // 自营店商品预览view
  private lateinit var joinShopPreviewView: View // 加盟店商品预览view

  /**
   * id, goodsId and operationFlag come from the launching intent, default to "" when absent, and
   * are sent unchanged both when loading and when saving.
   */
  private var id: String = ""
  private var goodsId: String = ""
  private var operationFlag: String = "" // 操作标示
  /**
   * Starts at 2 and is set to 1 once the goods info load succeeds; the current value is passed as
   * the last argument of the save request.
   */
  private var checkFlag: Int = 2
  /**
   * Holds the server flags deciding per store type whether rows use a min/max price range and
   * whether the inventory field is hidden.
   */
  private lateinit var specOptionInfo: CreateSelfGoodsBean // 商品规格设置信息

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_edit_main_store_own_goods_price)

    goodsId = intent.getStringExtra("goodsId") ?: ""
    id = intent.getStringExtra("id") ?: ""
    operationFlag = intent.getStringExtra("operationFlag") ?: ""
    loadGoodsData()
  }

  private fun loadGoodsData() {
    // The spec options request must finish first: flatMap stores them in specOptionInfo before the
    // goods info request is issued, so the success callback can build holders that read it.
    HttpUtilsV2.handleObservable(ManageGoodsApi.rxInstance().getCreateSelfGoods())
        .flatMap {
          specOptionInfo = it.data
          HttpUtilsV2.handleObservable(ManageGoodsApi.rxInstance().getMainShopGoodsInfo(id, goodsId, operationFlag))
        }
        ?.subscribe(object : NetResultObserver<MainShopGoodsInfoBean>(this@EditMainStoreOwnGoodsPriceActivity) {
          override fun onSuccess(data: MainShopGoodsInfoBean?, code: String?, msg: String?) {
            // Marked before the views are bound, so it is 1 even if the returned data turns out to
            // be null.
            checkFlag = 1

            // The lateinit views are assigned before the null check below; if data is null the
            // method returns here and bindListener is never called, leaving the save and toggle
            // controls without click handlers.
            ownShopTitleView = findViewById<View>(R.id.include_editPrice_ownShopTitle)
            ownShopPreviewView = findViewById<View>(R.id.include_editPrice_ownShopPreview)
            joinShopTitleView = findViewById<View>(R.id.include_editPrice_joinShopTitle)
            joinShopPreviewView = findViewById<View>(R.id.include_editPrice_joinShopPreview)

            val goodsInfo = data ?: return

            // 渲染基础数据
            ownShopTitleView.findViewById<EditText>(R.id.et_addGoods_groupNum).setText(goodsInfo.purchaseCount)
            ownShopTitleView.findViewById<TextView>(R.id.txt_addGoods_teamOrder).isSelected = goodsInfo.lineUpFlag == 1
            ownShopTitleView.findViewById<TextView>(R.id.txt_addGoods_moneyOrder).isSelected = goodsInfo.groupOrIndividualGoodsFlag == 1
            joinShopTitleView.findViewById<EditText>(R.id.et_addGoods_groupNum).setText(goodsInfo.purchaseCount)
            joinShopTitleView.findViewById<TextView>(R.id.txt_addGoods_teamOrder).isSelected = goodsInfo.lineUpFlag == 1
            joinShopTitleView.findViewById<TextView>(R.id.txt_addGoods_moneyOrder).isSelected = goodsInfo.groupOrIndividualGoodsFlag == 1

            // 根据已有规格初始化面板
            val hasDirectSpec = !Util.isListEmpty(goodsInfo.goodsSpecList)
            val hasFranchiseSpec = !Util.isListEmpty(goodsInfo.franchiseGoodsSpecList)

            findViewById<TextView>(R.id.check_editPrice_relatedDirect).isSelected = hasDirectSpec
            ownShopTitleView.isVisible = hasDirectSpec
            ownShopPreviewView.isVisible = hasDirectSpec
            findViewById<TextView>(R.id.btn_editPrice_addOwnSpec).isVisible = hasDirectSpec
            findViewById<LinearLayout>(R.id.container_editPrice_directSpec).isVisible = hasDirectSpec

            findViewById<TextView>(R.id.check_editPrice_relatedJoin).isSelected = hasFranchiseSpec
            joinShopTitleView.isVisible = hasFranchiseSpec
            joinShopPreviewView.isVisible = hasFranchiseSpec
            findViewById<TextView>(R.id.btn_editPrice_addJoinSpec).isVisible = hasFranchiseSpec
            findViewById<LinearLayout>(R.id.container_editPrice_joinSpec).isVisible = hasFranchiseSpec

            // 根据规格填充已有数据
            goodsInfo.goodsSpecList?.forEach { addGoodsSpec(true, it) }
            goodsInfo.franchiseGoodsSpecList?.forEach { addGoodsSpec(false, it) }

            // 渲染团购选择框
            ownShopPreviewView.findViewById<TagView>(R.id.tag_pricePreview_group).setTagColor(
                if (!ownShopTitleView.findViewById<TextView>(R.id.txt_addGoods_teamOrder).isSelected) {
                  ContextCompat.getColor(this@EditMainStoreOwnGoodsPriceActivity, R.color.gray_d)
                } else {
                  ContextCompat.getColor(this@EditMainStoreOwnGoodsPriceActivity, R.color.red_font)
                }
            )
            joinShopPreviewView.findViewById<TagView>(R.id.tag_pricePreview_group).setTagColor(
                if (!joinShopTitleView.findViewById<TextView>(R.id.txt_addGoods_teamOrder).isSelected) {
                  ContextCompat.getColor(this@EditMainStoreOwnGoodsPriceActivity, R.color.gray_d)
                } else {
                  ContextCompat.getColor(this@EditMainStoreOwnGoodsPriceActivity, R.color.red_font)
                }
            )

            // 渲染价格和团购价格
            renderPreviewPrice(true)
            renderPreviewGroupPrice(true)
            renderPreviewInventory(true)
            if (ownShopTitleView.findViewById<TextView>(R.id.txt_addGoods_teamOrder).isSelected) {
              ownShopPreviewView.findViewById<TextView>(R.id.tv_pricePreview_groupPrice).visibility = View.VISIBLE
              ownShopPreviewView.findViewById<TextView>(R.id.tv_pricePreview_groupPerson).visibility = View.VISIBLE
              // The person-count text is built from the group number field's current text; the
              // watchers set up in bindListener keep it updated while typing.
              ownShopPreviewView.findViewById<TextView>(R.id.tv_pricePreview_groupPerson).text = getString(
                  R.string.group_person_count_limit_placeholder,
                  ownShopTitleView.findViewById<EditText>(R.id.et_addGoods_groupNum).text.toString()
              )
            } else {
              ownShopPreviewView.findViewById<TextView>(R.id.tv_pricePreview_groupPrice).visibility = View.GONE
              ownShopPreviewView.findViewById<TextView>(R.id.tv_pricePreview_groupPerson).visibility = View.GONE
            }

            renderPreviewPrice(false)
            renderPreviewGroupPrice(false)
            renderPreviewInventory(false)
            if (joinShopTitleView.findViewById<TextView>(R.id.txt_addGoods_teamOrder).isSelected) {
              joinShopPreviewView.findViewById<TextView>(R.id.tv_pricePreview_groupPrice).visibility = View.VISIBLE
              joinShopPreviewView.findViewById<TextView>(R.id.tv_pricePreview_groupPerson).visibility = View.VISIBLE
              joinShopPreviewView.findViewById<TextView>(R.id.tv_pricePreview_groupPerson).text = getString(
                  R.string.group_person_count_limit_placeholder,
                  joinShopTitleView.findViewById<EditText>(R.id.et_addGoods_groupNum).text.toString()
              )
            } else {
              joinShopPreviewView.findViewById<TextView>(R.id.tv_pricePreview_groupPrice).visibility = View.GONE
              joinShopPreviewView.findViewById<TextView>(R.id.tv_pricePreview_groupPerson).visibility = View.GONE
            }

            // Only the team-order buttons get click handling here; the money-order buttons keep
            // their loaded selection and are only read on save.
            ownShopTitleView.findViewById<TextView>(R.id.txt_addGoods_teamOrder)
                .setOnClickListener(this@EditMainStoreOwnGoodsPriceActivity)
            joinShopTitleView.findViewById<TextView>(R.id.txt_addGoods_teamOrder)
                .setOnClickListener(this@EditMainStoreOwnGoodsPriceActivity)

            bindListener()
          }

          override fun onFailure(data: HttpFailedData?) {
          }
        })
  }

  /**
   * 添加商品规格
   */
  private fun addGoodsSpec(isDirect: Boolean, specData: MainShopGoodsInfoBean.GoodsSpecListBean? = null) {
    val container = findViewById<LinearLayout>(if (isDirect) R.id.container_editPrice_directSpec else R.id.container_editPrice_joinSpec)
    when (specData) {
      null -> {
        val specList = if (isDirect) directSpecHolderList else joinSpecHolderList
        // When exactly one row exists and its name title is hidden, the first tap on add reveals
        // that row's name field instead of adding a second row. For example: empty panel, add
        // gives row A with name hidden; add again shows A's name; a third add creates row B, with
        // its name visible.
        if (specList.size == 1) {
          specList[0].let {
            if (!it.specItemView.findViewById<TextView>(R.id.tv_ownShopSpec_goodsNameTitle).isVisible) {
              val translateDistance = Util.dipToPx(this, 50).toInt()

              specificationAnim(true, translateDistance, arrayOf<View>(
                  it.specItemView.findViewById<TextView>(R.id.tv_ownShopSpec_goodsNameTitle),
                  it.specItemView.findViewById<EditText>(R.id.et_ownShopSpec_name)
              ))

              it.specItemView.findViewById<Group>(R.id.group_ownShopSpec_specName).isVisible = true
              it.specItemView.postInvalidate()
              // Returns before the preview re-render at the end, since no price, group price or
              // inventory value changed.
              return
            }
          }
        }

        val itemView = LayoutInflater.from(this).inflate(R.layout.layout_goods_spec_own_shop, container, false)
        // Only a panel's first row starts with its spec name group hidden; later rows show it from
        // the start.
        if (specList.isEmpty()) itemView.findViewById<Group>(R.id.group_ownShopSpec_specName).isGone = true
        // The result is not kept because the holder's init block adds it to the panel's list and
        // wires its delete button and watchers.
        GoodsSpecHolder(itemView, isDirect)
        container.addView(itemView)

        // Measuring with UNSPECIFIED gives the row's natural height before layout, which is used
        // as the slide-in distance; requestLayout on each animation update lets the container grow
        // along with it.
        itemView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        // 添加动画
        val translateDistance = itemView.measuredHeight
        specificationAnim(true, translateDistance, arrayOf(itemView), null, object : ViewAnimCallback {
          override fun animUpdate(state: Int) {
            itemView.requestLayout()
          }
        })
      }
      else -> {
        val specItemView = LayoutInflater.from(this).inflate(R.layout.layout_goods_spec_own_shop, container, false)

        // The server id is kept on the holder so getSpecJSON can send it back and keep this row
        // tied to the existing spec; new rows keep an empty id.
        val specHolder = GoodsSpecHolder(specItemView, isDirect, specData.id.orEmpty())
        container.addView(specItemView)

        // 绑定数据
        specItemView.findViewById<EditText>(R.id.et_ownShopSpec_name).setText(specData.specName)

        // Range-priced rows are filled only with min/max; fixed-price rows get the current price,
        // and the group price only if team ordering was already selected when the holder was
        // built.
        if (specHolder.priceFlag == 1) {
          specItemView.findViewById<EditText>(R.id.et_ownShopSpec_minPrice).setText(specData.sellingCostMin)
          specItemView.findViewById<EditText>(R.id.et_ownShopSpec_maxPrice).setText(specData.sellingCostMax)
        } else {
          specItemView.findViewById<EditText>(R.id.et_ownShopSpec_price).setText(specData.currentCost)
          if (specHolder.isGroupChecked) {
            specItemView.findViewById<EditText>(R.id.et_ownShopSpec_groupPrice).setText(specData.groupCost)
          }
        }
        specItemView.findViewById<EditText>(R.id.et_ownShopSpec_originalPrice).setText(specData.primeCost)
        // Inventory is filled only when the flag does not hide the inventory group.
        if (specHolder.inventoryFlag != 1) {
          specItemView.findViewById<EditText>(R.id.et_ownShopSpec_inventory).setText(specData.currentCount)
        }
      }
    }
    renderPreviewPrice(isDirect)
    renderPreviewGroupPrice(isDirect)
    renderPreviewInventory(isDirect)
  }

  /**
   * 绑定监听器
   */
  private fun bindListener() {
    // Registers the activity's onClick for the two store checkboxes, both add buttons and the save
    // button, in addition to the team-order buttons set up during load.
    multiSetClick(
        this,
        findViewById<TextView>(R.id.check_editPrice_relatedDirect),
        findViewById<TextView>(R.id.check_editPrice_relatedJoin),
        findViewById<TextView>(R.id.btn_editPrice_addOwnSpec),
        findViewById<TextView>(R.id.btn_editPrice_addJoinSpec),
        findViewById<TagView>(R.id.btn_editPrice_save)
    )

    // Each title panel's group number field gets a watcher that rewrites its own preview's
    // person-count text after every change.
    NumberTextWatcher(ownShopTitleView.findViewById<EditText>(R.id.et_addGoods_groupNum), 2,
        object : NumberTextWatcher.TextChangedListener {
          override fun afterTextChanged(v: View?, s: Editable?) {
            ownShopPreviewView.findViewById<TextView>(R.id.tv_pricePreview_groupPerson).text = getString(
                R.string.group_person_count_limit_placeholder,
                ownShopTitleView.findViewById<EditText>(R.id.et_addGoods_groupNum).text.toString()
            )
          }

          override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

          }

          override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

          }
        })

    NumberTextWatcher(joinShopTitleView.findViewById<EditText>(R.id.et_addGoods_groupNum), 2,
        object : NumberTextWatcher.TextChangedListener {
          override fun afterTextChanged(v: View?, s: Editable?) {
            joinShopPreviewView.findViewById<TextView>(R.id.tv_pricePreview_groupPerson).text = getString(
                R.string.group_person_count_limit_placeholder,
                joinShopTitleView.findViewById<EditText>(R.id.et_addGoods_groupNum).text.toString()
            )
          }

          override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

          }

          override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

          }
        })
  }

  /**
   * Dispatches all click handling by view id; the team-order buttons share one id in both title
   * panels, so that branch works out the panel from the clicked view's parent.
   */
  override fun onClick(v: View) {
    when (v.id) {
      // 团队订单切换
      R.id.txt_addGoods_teamOrder -> {
        // The clicked button's parent is the title include itself, which is why the comparison
        // with ownShopTitleView below can tell the two panels apart.
        val orderTypeParent = v.parent as View
        v.isSelected = !v.isSelected

        // Slides the group number title, field and unit in when team ordering turns on and out
        // when it turns off, relaying out the parent on each animation update.
        specificationAnim(
            v.isSelected,
            Util.dipToPx(this, 50).toInt(),
            arrayOf<View>(
                orderTypeParent.findViewById<TextView>(R.id.tv_addGoods_groupNumTitle),
                orderTypeParent.findViewById<EditText>(R.id.et_addGoods_groupNum),
                orderTypeParent.findViewById<TextView>(R.id.tv_addGoods_groupNumUnit)
            ),
            null,
            object : ViewAnimCallback {
              override fun animUpdate(state: Int) {
                orderTypeParent.requestLayout()
              }
            }
        )

        val checkedColor = ContextCompat.getColor(this@EditMainStoreOwnGoodsPriceActivity, R.color.red_font)
        val disableColor = ContextCompat.getColor(this@EditMainStoreOwnGoodsPriceActivity, R.color.gray_d)
        if (orderTypeParent == ownShopTitleView) {
          // 自营店团购样式切换
          ownShopPreviewView.findViewById<TagView>(R.id.tag_pricePreview_group).setTagColor(
              if (!v.isSelected) {
                disableColor
              } else {
                checkedColor
              }
          )
          if (v.isSelected) {
            ownShopPreviewView.findViewById<TextView>(R.id.tv_pricePreview_groupPrice).visibility = View.VISIBLE
            ownShopPreviewView.findViewById<TextView>(R.id.tv_pricePreview_groupPerson).visibility = View.VISIBLE
            ownShopPreviewView.findViewById<TextView>(R.id.tv_pricePreview_groupPerson).text = getString(
                R.string.group_person_count_limit_placeholder,
                ownShopTitleView.findViewById<EditText>(R.id.et_addGoods_groupNum).text.toString()
            )
            renderPreviewGroupPrice(true)
          } else {
            ownShopPreviewView.findViewById<TextView>(R.id.tv_pricePreview_groupPrice).visibility = View.GONE
            ownShopPreviewView.findViewById<TextView>(R.id.tv_pricePreview_groupPerson).visibility = View.GONE
          }
          // 动态规格样式切换
          directSpecHolderList.forEach {
            // Range-priced rows never show a group price field, so the field is shown only when
            // team ordering is on and the row uses a fixed price.
            it.controlGroup(v.isSelected && it.priceFlag != 1)
          }
        } else {
          // 加盟店团购样式切换
          if (v.isSelected) {
            joinShopPreviewView.findViewById<TextView>(R.id.tv_pricePreview_groupPrice).visibility = View.VISIBLE
            joinShopPreviewView.findViewById<TextView>(R.id.tv_pricePreview_groupPerson).visibility = View.VISIBLE
            joinShopPreviewView.findViewById<TextView>(R.id.tv_pricePreview_groupPerson).text = getString(
                R.string.group_person_count_limit_placeholder,
                joinShopTitleView.findViewById<EditText>(R.id.et_addGoods_groupNum).text.toString()
            )
            renderPreviewGroupPrice(false)
          } else {
            joinShopPreviewView.findViewById<TextView>(R.id.tv_pricePreview_groupPrice).visibility = View.GONE
            joinShopPreviewView.findViewById<TextView>(R.id.tv_pricePreview_groupPerson).visibility = View.GONE
          }
          joinShopPreviewView.findViewById<TagView>(R.id.tag_pricePreview_group).setTagColor(
              if (!v.isSelected) {
                disableColor
              } else {
                checkedColor
              }
          )
          // 动态规格样式切换
          joinSpecHolderList.forEach {
            it.controlGroup(v.isSelected && it.priceFlag != 1)
          }
        }
      }
      // 添加自营店规格
      R.id.btn_editPrice_addOwnSpec -> {
        addGoodsSpec(true)
      }
      // 添加加盟店规格
      R.id.btn_editPrice_addJoinSpec -> {
        addGoodsSpec(false)
      }
      // 是否销售自营店商品选中
      R.id.check_editPrice_relatedDirect -> {
        // The toggle is refused when it would leave neither store selected, but the previews below
        // are re-rendered either way.
        if (checkRelatedSelect(true)) {
          findViewById<TextView>(R.id.check_editPrice_relatedDirect).isSelected = !findViewById<TextView>(R.id.check_editPrice_relatedDirect).isSelected
          if (findViewById<TextView>(R.id.check_editPrice_relatedDirect).isSelected) {
            ownShopTitleView.visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.container_editPrice_directSpec).visibility = View.VISIBLE
            findViewById<TextView>(R.id.btn_editPrice_addOwnSpec).visibility = View.VISIBLE
            ownShopPreviewView.visibility = View.VISIBLE
            // Turning the direct store on adds one row through the add path, which for an empty
            // panel creates a row with its name field hidden.
            addGoodsSpec(true)
          } else {
            ownShopTitleView.visibility = View.GONE
            findViewById<LinearLayout>(R.id.container_editPrice_directSpec).visibility = View.GONE
            findViewById<TextView>(R.id.btn_editPrice_addOwnSpec).visibility = View.GONE
            ownShopPreviewView.visibility = View.GONE
            // Turning the store off removes all rows and clears the holder list, so their values
            // are dropped and a later save sends an empty spec string for this panel.
            findViewById<LinearLayout>(R.id.container_editPrice_directSpec).removeAllViews()
            directSpecHolderList.clear()
          }
        }
        renderPreviewPrice(true)
        renderPreviewGroupPrice(true)
        renderPreviewInventory(true)
      }
      // 是否销售加盟店商品选中
      R.id.check_editPrice_relatedJoin -> {
        // Same as the direct branch: the franchise toggle is refused when the direct store is not
        // selected, keeping at least one store on.
        if (checkRelatedSelect(false)) {
          findViewById<TextView>(R.id.check_editPrice_relatedJoin).isSelected = !findViewById<TextView>(R.id.check_editPrice_relatedJoin).isSelected
          if (findViewById<TextView>(R.id.check_editPrice_relatedJoin).isSelected) {
            joinShopTitleView.visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.container_editPrice_joinSpec).visibility = View.VISIBLE
            findViewById<TextView>(R.id.btn_editPrice_addJoinSpec).visibility = View.VISIBLE
            joinShopPreviewView.visibility = View.VISIBLE
            addGoodsSpec(false)
          } else {
            joinShopTitleView.visibility = View.GONE
            joinShopPreviewView.visibility = View.GONE
            findViewById<LinearLayout>(R.id.container_editPrice_joinSpec).visibility = View.GONE
            findViewById<TextView>(R.id.btn_editPrice_addJoinSpec).visibility = View.GONE
            findViewById<LinearLayout>(R.id.container_editPrice_joinSpec).removeAllViews()
            joinSpecHolderList.clear()
          }
        }
        renderPreviewPrice(false)
        renderPreviewGroupPrice(false)
        renderPreviewInventory(false)
      }
      // 提交数据
      R.id.btn_editPrice_save -> {
        // The loading indicator shown here is dismissed only in submitData's success or failure
        // callbacks.
        showLoading()
        submitData()
      }
    }
  }

  /**
   * Builds the save request from the current screen state: team and money order flags per panel,
   * the group count where relevant, the store checkbox states, and each panel's spec rows as JSON.
   */
  private fun submitData() {
    val bLineUpFlag = Util.booleanToInt(ownShopTitleView.findViewById<TextView>(R.id.txt_addGoods_teamOrder).isSelected)
    val groupOrIndividualGoodsFlag = Util.booleanToInt(ownShopTitleView.findViewById<TextView>(R.id.txt_addGoods_moneyOrder).isSelected)
    var purchaseCount = "" // 团购数量
    // The group count is sent only if team or money ordering is on for that panel; otherwise an
    // empty string is sent even if the field has text.
    if (bLineUpFlag == 1 || groupOrIndividualGoodsFlag == 1) {
      purchaseCount = ownShopTitleView.findViewById<EditText>(R.id.et_addGoods_groupNum).text.toString()
    }

    val bLineUpFlagJoin = Util.booleanToInt(joinShopTitleView.findViewById<TextView>(R.id.txt_addGoods_teamOrder).isSelected)
    val groupOrIndividualGoodsFlagJoin = Util.booleanToInt(joinShopTitleView.findViewById<TextView>(R.id.txt_addGoods_moneyOrder).isSelected)
    var purchaseCountJoin = "" // 团购数量
    if (bLineUpFlagJoin == 1 || groupOrIndividualGoodsFlagJoin == 1) {
      purchaseCountJoin = joinShopTitleView.findViewById<EditText>(R.id.et_addGoods_groupNum).text.toString()
    }

    val putAway: String
    val putAwayFranchise: String
    // The store checkbox states are sent as "1"/"0" only when the options flag showCheckBoxFlag is
    // 1; otherwise both fields are sent as empty strings.
    if (specOptionInfo.showCheckBoxFlag == 1) {
      putAway = Util.booleanToInt(findViewById<TextView>(R.id.check_editPrice_relatedDirect).isSelected).toString()
      putAwayFranchise = Util.booleanToInt(findViewById<TextView>(R.id.check_editPrice_relatedJoin).isSelected).toString()
    } else {
      putAway = ""
      putAwayFranchise = ""
    }

    val ownShopSpecJson = getSpecJSON(true)
    val joinShopSpecJson = getSpecJSON(false)

    // Success shows the server message and closes the screen; failure only hides the loading
    // indicator, leaving the inputs as they were for another attempt.
    HttpUtilsV2.handleObservable(
        ManageGoodsApi.rxInstance()
            .updateSelfGoodsPrice(
                id,
                goodsId,
                bLineUpFlag,
                groupOrIndividualGoodsFlag,
                bLineUpFlagJoin,
                groupOrIndividualGoodsFlagJoin,
                putAway,
                putAwayFranchise,
                purchaseCount,
                purchaseCountJoin,
                ownShopSpecJson,
                joinShopSpecJson,
                operationFlag,
                checkFlag)
    ).subscribe(object : NetResultObserver<Any>(this) {
      override fun onSuccess(data: Any?, code: String?, msg: String?) {
        dismissLoading()
        ToastUtil.show(this@EditMainStoreOwnGoodsPriceActivity, msg)
        finish()
      }

      override fun onFailure(data: HttpFailedData?) {
        dismissLoading()
      }
    })
  }

  /**
   * 获取规格数据
   */
  private fun getSpecJSON(isDirect: Boolean): String {
    val specList = if (isDirect) directSpecHolderList else joinSpecHolderList
    if (Util.isListEmpty(specList)) return ""

    val specSubmitList = JSONArray()
    specList.forEach {
      val specSubmit = JSONObject().apply {
        // The id key is added only for rows created from loaded specs, so rows added on this
        // screen are sent without one.
        if (!TextUtils.isEmpty(it.specId)) {
          put("id", it.specId)
        }
        // Every price, range and inventory field is read whether or not its group is visible, so
        // hidden fields are sent with whatever text they hold, often "".
        put("specName", it.specItemView.findViewById<EditText>(R.id.et_ownShopSpec_name).text.toString())
        put("primeCost", it.specItemView.findViewById<EditText>(R.id.et_ownShopSpec_originalPrice).text.toString())
        put("currentCost", it.specItemView.findViewById<EditText>(R.id.et_ownShopSpec_price).text.toString())
        put("groupCost", it.specItemView.findViewById<EditText>(R.id.et_ownShopSpec_groupPrice).text.toString())
        put("sellingCostMin", it.specItemView.findViewById<EditText>(R.id.et_ownShopSpec_minPrice).text.toString())
        put("sellingCostMax", it.specItemView.findViewById<EditText>(R.id.et_ownShopSpec_maxPrice).text.toString())
        put("currentCount", it.specItemView.findViewById<EditText>(R.id.et_ownShopSpec_inventory).text.toString())
      }
      // For a new fixed-price row with name "L", price 9.9 and other fields empty, this adds an
      // object whose seven values are "L", "", "9.9", "", "", "", "" and which has no id key.
      specSubmitList.add(specSubmit)
    }
    return specSubmitList.toJSONString()
  }

  /**
   * 检测"直营"和"加盟"的选中状态，至少有一个为选中状态
   */
  private fun checkRelatedSelect(ownShop: Boolean): Boolean {
    return if (ownShop) {
      if (findViewById<TextView>(R.id.check_editPrice_relatedDirect).isSelected && !findViewById<TextView>(R.id.check_editPrice_relatedJoin).isSelected) {
        false
      } else {
        true
      }
    } else {
      if (findViewById<TextView>(R.id.check_editPrice_relatedJoin).isSelected && !findViewById<TextView>(R.id.check_editPrice_relatedDirect).isSelected) {
        false
      } else {
        true
      }
    }
  }

  /**
   * 渲染商品价格
   */
  private fun renderPreviewPrice(isDirect: Boolean) {
    var previewView = if (isDirect) ownShopPreviewView else joinShopPreviewView
    val specList = if (isDirect) directSpecHolderList else joinSpecHolderList
    if (specList.size == 0) return

    var minPrice = 0f
    var maxPrice = 0f
    specList.forEach {
      val specItem = it.specItemView

      if (it.priceFlag == 1) {
        // Range-priced rows add both ends of their range; fixed-price rows add their one price to
        // both running min and max.
        val specMinPrice = specItem.findViewById<EditText>(R.id.et_ownShopSpec_minPrice).text.toString().toFloatOrNull() ?: 0f
        val specMaxPrice = specItem.findViewById<EditText>(R.id.et_ownShopSpec_maxPrice).text.toString().toFloatOrNull() ?: 0f

        // The first row seeds the min; later rows can only lower it. Blank or non-numeric fields
        // count as 0.
        minPrice = if (it === specList[0]) {
          specMinPrice
        } else {
          minPrice.coerceAtMost(specMinPrice)
        }
        // The max starts at 0 and only rises, so with all fields blank or non-numeric the range
        // shown is 0 to 0.
        maxPrice = maxPrice.coerceAtLeast(specMaxPrice)
      } else {
        val nowPrice = specItem.findViewById<EditText>(R.id.et_ownShopSpec_price).text.toString().toFloatOrNull() ?: 0f
        // For example, fixed prices 12, 8 and 15 give min 12, then 8, then 8, and max 15, so the
        // preview shows a range built from 8 and 15.
        minPrice = if (it === specList[0]) {
          nowPrice
        } else {
          minPrice.coerceAtMost(nowPrice)
        }
        maxPrice = maxPrice.coerceAtLeast(nowPrice)
      }
    }

    // The SIZE change items apply this 30sp size to the text returned by Util.getIntStr for each
    // formatted price inside the rmb string.
    val fontSize = Util.spToPx(30, this).toInt()
    if (specList.size > 1 || specList[0].priceFlag == 1) {
      val minPriceFormat = Util.formatDecimal(minPrice, 2)
      val maxPriceFormat = Util.formatDecimal(maxPrice, 2)
      val builder = SpannableHelper.with(
          previewView.findViewById<TextView>(R.id.tv_pricePreview_price),
          getString(R.string.rmb_placeholder, "$minPriceFormat-$maxPriceFormat")
      )
      builder.addChangeItem(ChangeItem(Util.getIntStr(minPriceFormat), ChangeItem.Type.SIZE, fontSize))
      builder.addChangeItem(ChangeItem(Util.getIntStr(maxPriceFormat), ChangeItem.Type.SIZE, fontSize))
      builder.build()
    } else {
      // With one fixed-price row, max equals that row's price, so it is the single value shown.
      val formatPrice = Util.formatDecimal(maxPrice, 2)
      val builder = SpannableHelper.with(
          previewView.findViewById<TextView>(R.id.tv_pricePreview_price),
          getString(R.string.rmb_placeholder, formatPrice)
      )
      builder.addChangeItem(ChangeItem(Util.getIntStr(formatPrice), ChangeItem.Type.SIZE, fontSize))
      builder.build()
    }
  }

  /**
   * 渲染组团价格
   */
  private fun renderPreviewGroupPrice(isDirect: Boolean) {
    val previewView = if (isDirect) ownShopPreviewView else joinShopPreviewView
    val specList = if (isDirect) directSpecHolderList else joinSpecHolderList

    var minGroupPrice = 0f
    var maxGroupPrice = 0f
    specList.forEach {
      val item = it.specItemView
      val nowGroupPrice = item.findViewById<EditText>(R.id.et_ownShopSpec_groupPrice).text.toString().toFloatOrNull() ?: 0f

      // A running minimum of zero counts as unset and is replaced by the next value; for example
      // group prices 0, 4 and 6 give min 4 and max 6.
      minGroupPrice = if (minGroupPrice == 0f) {
        nowGroupPrice
      } else {
        minGroupPrice.coerceAtMost(nowGroupPrice)
      }
      maxGroupPrice = maxGroupPrice.coerceAtLeast(nowGroupPrice)
    }

    val minGroupPriceFormat = Util.formatDecimal(minGroupPrice, 2)
    val maxGroupPriceFormat = Util.formatDecimal(maxGroupPrice, 2)
    // Unlike the normal price preview, this writes the text even for an empty panel, showing the
    // formatted zero max as a single value.
    previewView.findViewById<TextView>(R.id.tv_pricePreview_groupPrice).text =
        if (specList.size > 1) {
          getString(R.string.group_price_placeholder, "$minGroupPriceFormat-$maxGroupPriceFormat")
        } else {
          getString(R.string.group_price_placeholder, maxGroupPriceFormat)
        }
  }

  /**
   * 渲染库存空间
   */
  private fun renderPreviewInventory(isDirect: Boolean) {
    val previewView = if (isDirect) ownShopPreviewView else joinShopPreviewView
    val specList = if (isDirect) directSpecHolderList else joinSpecHolderList

    var inventory = 0
    specList.forEach {
      val item = it.specItemView
      inventory += item.findViewById<EditText>(R.id.et_ownShopSpec_inventory).text.toString().toIntOrNull() ?: 0
    }
    previewView.findViewById<TextView>(R.id.tv_pricePreview_inventory).text =
        getString(R.string.inventory_space_placeholder, inventory.toString())
  }

  /**
   * Wraps one spec row view and configures it from specOptionInfo and the panel's team-order
   * state, so it may only be built after both have been loaded and bound.
   */
  private inner class GoodsSpecHolder constructor(
      val specItemView: View,
      isDirect: Boolean,
      val specId: String = ""
  ) {
    /**
     * 1 means the row uses a min/max price range instead of a fixed price and group price.
     */
    val priceFlag = if (isDirect) {
      specOptionInfo.showDirectCurrentCostFlag
    } else {
      specOptionInfo.showFranchiseCurrentCostFlag
    }

    /**
     * 1 hides this row's inventory field.
     */
    val inventoryFlag = if (isDirect) {
      specOptionInfo.showDirectCurrentCountFlag
    } else {
      specOptionInfo.showFranchiseCurrentCountFlag
    }
    /**
     * Captured once at construction; later team-order toggles change the row through controlGroup,
     * not this value.
     */
    val isGroupChecked = (if (isDirect) {
      ownShopTitleView.findViewById<TextView>(R.id.txt_addGoods_teamOrder)
    } else {
      joinShopTitleView.findViewById<TextView>(R.id.txt_addGoods_teamOrder)
    }).isSelected

    init {
      // Range pricing hides both the fixed price and group price groups; fixed pricing shows the
      // price group and the group price only when team ordering is on.
      if (priceFlag == 1) {
        specItemView.findViewById<Group>(R.id.group_ownShopSpec_price).isGone = true
        specItemView.findViewById<Group>(R.id.group_ownShopSpec_groupPrice).isGone = true
        specItemView.findViewById<Group>(R.id.group_ownShopSpec_priceRange).isVisible = true
      } else {
        specItemView.findViewById<Group>(R.id.group_ownShopSpec_priceRange).isGone = true
        specItemView.findViewById<Group>(R.id.group_ownShopSpec_price).isVisible = true
        controlGroup(isGroupChecked)
      }
      specItemView.findViewById<Group>(R.id.group_ownShopSpec_inventory).isGone = inventoryFlag == 1

      // Self-registration puts the holder in its panel's list before the caller adds the view or
      // fills its fields.
      val specList = if (isDirect) directSpecHolderList else joinSpecHolderList
      specList.add(this)

      // 删除规格并刷新预览
      specItemView.findViewById<ImageButton>(R.id.btn_ownShopSpec_del).setOnClickListener {
        (specItemView.parent as? ViewGroup)?.removeView(specItemView)
        specList.remove(this)
        renderPreviewPrice(isDirect)
        renderPreviewGroupPrice(isDirect)
        renderPreviewInventory(isDirect)
      }

      // One shared listener re-runs all three preview renderers after any change to the row's
      // price, range, group price or inventory field.
      val priceTextWatcher = object : NumberTextWatcher.TextChangedListener {
        override fun afterTextChanged(v: View?, s: Editable?) {
          renderPreviewPrice(isDirect)
          renderPreviewGroupPrice(isDirect)
          renderPreviewInventory(isDirect)
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

        }
      }
      NumberTextWatcher(specItemView.findViewById<EditText>(R.id.et_ownShopSpec_minPrice), 2, priceTextWatcher)
      NumberTextWatcher(specItemView.findViewById<EditText>(R.id.et_ownShopSpec_maxPrice), 2, priceTextWatcher)
      NumberTextWatcher(specItemView.findViewById<EditText>(R.id.et_ownShopSpec_price), 2, priceTextWatcher)
      NumberTextWatcher(specItemView.findViewById<EditText>(R.id.et_ownShopSpec_groupPrice), 2, priceTextWatcher)
      // The inventory field is wrapped with 0 where the price fields use 2, and shares the same
      // preview refresh listener.
      NumberTextWatcher(specItemView.findViewById<EditText>(R.id.et_ownShopSpec_inventory), 0, priceTextWatcher)
    }

    /**
     * 组团模式ui
     */
    fun controlGroup(isGroupChecked: Boolean) {
      specItemView.findViewById<Group>(R.id.group_ownShopSpec_groupPrice).isVisible = isGroupChecked
    }
  }
}
