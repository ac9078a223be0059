/*
 * Renders the shop decoration modules in a RecyclerView. Each module's componentType is used
 * directly as the view type: onCreateViewHolder picks a holder subclass for it, and
 * onBindViewHolder hands the module to that holder's bind, which sets the shared title and toolbar
 * and then calls the subclass's render. Goods slots are edited in place and written back by
 * prepareResult; other modules open an editor through an EventBus event. The adapter works on the
 * caller's own list, so changes to itemData or the list reach the caller.
 */
package com.shop.seller.ui.manageshop

import android.content.Context
import android.content.Intent
import android.support.v4.view.ViewPager
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.shop.seller.R
import com.shop.seller.common.utils.Util
import com.shop.seller.http.bean.ChooseGoodsBean
import com.shop.seller.http.bean.ManageShopTourBaen
import com.shop.seller.http.bean.ManageShopTourBaen.DecorationComponentListBean
import com.shop.seller.http.bean.RecommendGoodsBean
import com.shop.seller.http.bean.ShopCouponBean
import org.greenrobot.eventbus.EventBus
import java.io.Serializable

/**
 * 店铺装修模块适配器: one row a decoration module (componentType), each with its toolbar (delete /
 * edit / insert / move down, handled by RenderBaseViewClickListener) unless previewing. The five fixed
 * top modules are banner, coupon, pay-bill, money-off and time-group; a seller-recommend area
 * (componentType 1000, never saved) closes the list. Editors are started through the homepage
 * fragment (DecorationHomepageEvent type 1) with request codes 10 banner, 12 classification,
 * 13 coupons, 16 goods group; goods slots use 11 (hot goods) and 15 (new recommend).
 */
class ShopDecorationModelAdapter @JvmOverloads constructor(
    context: Context?,
    list: MutableList<DecorationComponentListBean>,
    val isPreview: Boolean = false
) : RecyclerView.Adapter<ShopDecorationModelAdapter.DecorationBaseHolder>() {

    /**
     * View-type values compared with componentType; any value not listed here falls through to
     * TextModelHolder.
     */
    companion object {
        const val TYPE_BANNER = 7801
        const val TYPE_COUPON = 7802
        const val TYPE_PAY_BILL = 7803
        const val TYPE_MONEY_OFF = 7804
        const val TYPE_TIME_GROUP = 7805
        const val TYPE_CLASSIFY = 7806
        const val TYPE_GOODS_GROUP = 7807
        const val TYPE_HOT_GOODS = 7808
        const val TYPE_RECOMMEND_NEW = 7809
        const val TYPE_SELLER_RECOMMEND = 1000
    }

    /**
     * Throws a NullPointerException at construction if a null context is passed, despite the
     * nullable parameter type.
     */
    val mContext: Context = context!!
    /**
     * This is the caller's list itself, not a copy. The init block appends to it and holders
     * change its modules, so the caller sees both.
     */
    val list_adapter: MutableList<DecorationComponentListBean> = list
    val canInsertModelList: MutableList<ManageShopTourBaen.ChooseComponentBean> = ArrayList()
    /**
     * onCreateViewHolder adds each holder it creates. Nothing in this class removes entries, so
     * holders later rebound to other positions stay in the list.
     */
    val holderList: MutableList<DecorationBaseHolder> = ArrayList()
    var hotGoodsHolder: HotGoodsHolder? = null
    var recommendNewHolder: RecommendNewHolder? = null

    /** The seller's recommended goods shown in the closing area; adding to it redraws that area. */
    val sellerRecommendGoodsList: MutableList<RecommendGoodsBean> = object : ArrayList<RecommendGoodsBean>() {
        // Only addAll is overridden; add, set, clear and the other mutators change the list
        // without redrawing the area.
        override fun addAll(elements: Collection<RecommendGoodsBean>): Boolean {
            val changed = super.addAll(elements)
            // indexOfLast returns -1 when no closing area exists, and then nothing is redrawn.
            // With ten modules and the area last, area is 9 and only row 9 rebinds.
            val area = list_adapter.indexOfLast { it.componentType == TYPE_SELLER_RECOMMEND }
            if (area >= 0) notifyItemChanged(area)
            return changed
        }
    }

    init {
        // Makes the closing area the last element. Only the last module is checked, so a list that
        // already ends with a 1000 module, such as one reused for a second adapter, gets no second
        // area.
        if (list_adapter.isEmpty() || list_adapter.last().componentType != TYPE_SELLER_RECOMMEND) {
            list_adapter.add(DecorationComponentListBean().apply {
                componentType = TYPE_SELLER_RECOMMEND
                componentName = "店长推荐"
            })
        }
    }

    /**
     * The closing area is counted too, since init puts it into the list.
     */
    override fun getItemCount(): Int = list_adapter.size

    /**
     * The module's componentType is the view type itself; an unknown value is still a valid view
     * type and ends up in TextModelHolder.
     */
    override fun getItemViewType(position: Int): Int = list_adapter[position].componentType

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DecorationBaseHolder {
        // All types share one row layout; holders differ only in what they put into its content
        // frame.
        val view = LayoutInflater.from(mContext).inflate(R.layout.item_shop_decoration_model, parent, false)
        val holder = when (viewType) {
            TYPE_BANNER -> BannerHolder(view)
            TYPE_COUPON -> CouponHolder(view)
            TYPE_PAY_BILL -> PayBillHolder(view)
            TYPE_MONEY_OFF -> MoneyOffHolder(view)
            TYPE_TIME_GROUP -> TimeGroupHolder(view)
            TYPE_CLASSIFY -> ClassifyHolder(view)
            TYPE_GOODS_GROUP -> GoodsGroupHolder(view)
            TYPE_HOT_GOODS -> HotGoodsHolder(view)
            TYPE_RECOMMEND_NEW -> RecommendNewHolder(view)
            TYPE_SELLER_RECOMMEND -> SellerRecommendHolder(view)
            else -> TextModelHolder(view)
        }
        holderList.add(holder)
        return holder
    }

    override fun onBindViewHolder(holder: DecorationBaseHolder, position: Int) {
        // Binding re-runs render, which rebuilds the content views from the module, so in-place
        // edits must be written into itemData before a rebind or they are lost.
        holder.bind(list_adapter[position])
    }

    /** An editor screen, started by class name so that this adapter builds without the editors. */
    private fun editor(className: String): Intent = Intent().setClassName(mContext, className)

    /** Asks the homepage fragment to start an editor for a result. */
    fun startForResult(intent: Intent, requestCode: Int) {
        // Posted on the default EventBus with type 1, the intent and the request code. If no
        // subscriber is registered at that moment, no editor opens.
        EventBus.getDefault().post(ShopDecorationHomepageFragment.DecorationHomepageEvent(1, intent, requestCode))
    }

    /**
     * Copies the picked goods' fields one by one into a new module item; a field not listed here
     * is not carried over.
     */
    private fun goodsOf(goods: ChooseGoodsBean.GoodsListBean) = DecorationComponentListBean.ListBean().apply {
        goodsId = goods.goodsId
        goodsName = goods.goodsName
        goodsLogo = goods.goodsLogo
        logo = goods.logo
        shopName = goods.shopName
        specCostMin = goods.specCostMin
        specCostMax = goods.specCostMax
        groupCostMin = goods.groupCostMin
        groupCostMax = goods.groupCostMax
        goodsStatus = goods.goodsStatus
        goodsSellType = goods.goodsSellType
        commendMessage = goods.commendMessage
        selfCheckStatus = goods.selfCheckStatus
    }

    /**
     * Clears whatever a previous render left in the frame. Nested scrolling is off so the inner
     * list does not scroll by itself inside the outer RecyclerView, and its height wraps its rows.
     */
    private fun recyclerIn(content: FrameLayout): RecyclerView {
        content.removeAllViews()
        val recycler = RecyclerView(mContext)
        recycler.isNestedScrollingEnabled = false
        content.addView(recycler, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        return recycler
    }

    private fun textIn(content: FrameLayout, text: String): TextView {
        content.removeAllViews()
        val textView = TextView(mContext)
        textView.setTextColor(mContext.resources.getColor(R.color.gray_font))
        textView.text = text
        content.addView(textView)
        return textView
    }

    /**
     * A module row: its title, content and toolbar. onModifyModel opens the module's editor (modules
     * without one hide the edit button); prepareResult writes what the row edits in place back into
     * the module before it is saved or previewed.
     */
    abstract inner class DecorationBaseHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Gives code that holds only a holder access to the adapter it belongs to.
         */
        val adapter: ShopDecorationModelAdapter get() = this@ShopDecorationModelAdapter
        lateinit var itemData: DecorationComponentListBean
        val content: FrameLayout = itemView.findViewById(R.id.layout_decoration)
        private val title: TextView = itemView.findViewById(R.id.tv_decorationModel_title)
        private val control: View = itemView.findViewById(R.id.layout_decoration_modelControl)
        protected val tvModuleDelete: TextView = itemView.findViewById(R.id.tvModuleDelete)
        private val tvModuleEdit: View = itemView.findViewById(R.id.tvModuleEdit)

        open val editable: Boolean = true

        fun bind(data: DecorationComponentListBean) {
            itemData = data
            // The module's own title wins; a null or empty componentTitle falls back to
            // componentName. For example, title "" with name 分类 shows 分类.
            title.text = if (TextUtils.isEmpty(data.componentTitle)) data.componentName else data.componentTitle
            // The toolbar is hidden in preview, and always for the closing area, so that area can
            // be neither deleted nor moved.
            control.visibility = if (isPreview || data.componentType == TYPE_SELLER_RECOMMEND) View.GONE else View.VISIBLE
            tvModuleEdit.visibility = if (editable) View.VISIBLE else View.GONE
            // Default label; PayBillHolder's render runs after this and replaces it with 隐藏 or 显示.
            tvModuleDelete.text = "删除"
            // A new listener on each bind holds this holder and the module just bound, so a
            // recycled row never acts on the module it showed before.
            val listener = RenderBaseViewClickListener(this, data)
            for (id in intArrayOf(R.id.tvModuleDelete, R.id.tvModuleEdit, R.id.tvModuleInsert, R.id.tvModuleDown)) {
                itemView.findViewById<View>(id).setOnClickListener(listener)
            }
            // render runs last, after the shared parts, so a subclass can override what bind has
            // set.
            render(data)
        }

        abstract fun render(data: DecorationComponentListBean)

        open fun onModifyModel() {}

        open fun prepareResult() {}

        /** The module's items as a list an Intent can carry. */
        protected fun itemsExtra(): Serializable = ArrayList(itemData.list ?: ArrayList())
    }

    /** 轮播图 */
    inner class BannerHolder(itemView: View) : DecorationBaseHolder(itemView) {
        override fun render(data: DecorationComponentListBean) {
            content.removeAllViews()
            val pager = ViewPager(mContext)
            pager.adapter = ShopDecorationPagerAdapter(mContext, data.list, isPreview)
            // The 140 dp height is converted to pixels and fixed, because a ViewPager does not
            // size itself to wrap its pages.
            content.addView(pager, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Util.dipToPx(mContext, 140).toInt()))
        }

        override fun onModifyModel() {
            val intent = editor("com.shop.seller.ui.activity.BannerManageActivity")
            intent.putExtra("listobj", itemsExtra())
            // adapterPosition is read at tap time, so it reflects moves made since binding; it is
            // -1 (NO_POSITION) while the row is being removed.
            intent.putExtra("position", adapterPosition)
            startForResult(intent, 10)
        }
    }

    /** 优惠券: up to three of the shop's coupons. */
    inner class CouponHolder(itemView: View) : DecorationBaseHolder(itemView) {
        private var couponAdapter: ShopDecorationCouponAdapter? = null

        override fun render(data: DecorationComponentListBean) {
            val recycler = recyclerIn(content)
            recycler.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
            couponAdapter = ShopDecorationCouponAdapter(mContext, data.list, isPreview)
            recycler.adapter = couponAdapter
        }

        override fun onModifyModel() {
            val intent = editor("com.shop.seller.ui.marketingcenter.activity.SelectCouponsActivity")
            // At most three coupons can be picked for this module.
            intent.putExtra("maxSelectNum", 3)
            intent.putExtra("position", adapterPosition)
            // The current picks come from the row's coupon adapter; before the first render
            // couponAdapter is null and an empty list is sent.
            intent.putExtra("selectCouponList", couponAdapter?.getSelectIdList() ?: ArrayList<ShopCouponBean.ShopCouponListBean>())
            startForResult(intent, 13)
        }
    }

    /** 买单: its delete button hides or shows it (hideFlag "1" = hidden). */
    inner class PayBillHolder(itemView: View) : DecorationBaseHolder(itemView) {
        override val editable = false

        override fun render(data: DecorationComponentListBean) {
            // Only the exact string "1" hides the entry; null, "0" or any other value counts as
            // shown.
            val hidden = "1" == data.hideFlag
            textIn(content, if (hidden) "买单入口已隐藏" else "用户可在店铺首页扫码买单")
            tvModuleDelete.text = if (hidden) "显示" else "隐藏"
        }
    }

    /** 满减: the shop's money-off activities, set in the marketing center. */
    inner class MoneyOffHolder(itemView: View) : DecorationBaseHolder(itemView) {
        override val editable = false

        override fun render(data: DecorationComponentListBean) {
            // A null list gives no entries, and items without activityInfo are skipped. For
            // example, three items where one lacks activityInfo give two entries joined by "；".
            val infos = (data.list ?: ArrayList()).mapNotNull { it.activityInfo }
            textIn(content, if (infos.isEmpty()) "请在营销中心—满减中设置满减活动" else infos.joinToString("；"))
        }
    }

    /** 限时拼团: the shop's group-buy goods, set in the marketing center. */
    inner class TimeGroupHolder(itemView: View) : DecorationBaseHolder(itemView) {
        override val editable = false

        override fun render(data: DecorationComponentListBean) {
            // Handled like the money-off row, with goods names joined by 、 and items without a
            // name skipped.
            val names = (data.list ?: ArrayList()).mapNotNull { it.goodsName }
            textIn(content, if (names.isEmpty()) "请在营销中心—拼团中设置拼团商品" else names.joinToString("、"))
        }
    }

    /** 分类 */
    inner class ClassifyHolder(itemView: View) : DecorationBaseHolder(itemView) {
        override fun render(data: DecorationComponentListBean) {
            val recycler = recyclerIn(content)
            recycler.layoutManager = GridLayoutManager(mContext, 4)
            recycler.adapter = ShopDecorationClassifyAdapter(mContext, data.list ?: ArrayList())
        }

        override fun onModifyModel() {
            val intent = editor("com.shop.seller.ui.manageshop.ClassificationListActivity")
            intent.putExtra("listobj", itemsExtra())
            intent.putExtra("position", adapterPosition)
            startForResult(intent, 12)
        }
    }

    /** 商品组: a titled group of goods, three a row. */
    inner class GoodsGroupHolder(itemView: View) : DecorationBaseHolder(itemView) {
        override fun render(data: DecorationComponentListBean) {
            val recycler = recyclerIn(content)
            recycler.layoutManager = GridLayoutManager(mContext, 3)
            // A new RecyclerView is made on each render, so adding the decoration here never
            // stacks two on one list.
            recycler.addItemDecoration(GoodsGroupModelDecoration(this, data))
            recycler.adapter = ShopDecorationGoodsGroupAdapter(mContext, data.list)
        }

        override fun onModifyModel() {
            val intent = editor("com.shop.seller.ui.manageshop.GoodsGroupActivity")
            intent.putExtra("listobj", itemsExtra())
            intent.putExtra("position", adapterPosition)
            intent.putExtra("goodsGroupTitle", itemData.componentTitle)
            startForResult(intent, 16)
        }
    }

    /** 爆款热卖: five goods slots, each picked in AllGoodsActivity. */
    inner class HotGoodsHolder(itemView: View) : DecorationBaseHolder(itemView) {
        override val editable = false
        private var hotAdapter: ShopDecorationHotGoodsAdapter? = null

        override fun render(data: DecorationComponentListBean) {
            val recycler = recyclerIn(content)
            val manager = GridLayoutManager(mContext, 2)
            // The lookup sets how many of the two grid columns each slot spans.
            manager.spanSizeLookup = HotGoodsSpanSizeLookup()
            recycler.layoutManager = manager
            // A new slot adapter is made on each render; addHotGoods and prepareResult work on
            // whichever adapter the latest render created.
            hotAdapter = ShopDecorationHotGoodsAdapter(mContext, data.list, isPreview).apply {
                chooseCallback = HotGoodsChooseCallback(this@HotGoodsHolder, data)
            }
            recycler.adapter = hotAdapter
        }

        fun addHotGoods(position: Int, goods: ChooseGoodsBean.GoodsListBean) {
            // Does nothing before the first render, when no slot adapter exists yet.
            val hot = hotAdapter ?: return
            // position indexes the slot adapter's list, which must already hold that slot; an
            // index out of range throws.
            hot.listAdapter[position] = goodsOf(goods)
            itemData.list = ArrayList(hot.listAdapter) // the module keeps the pick when its row is redrawn
            // Only the changed slot is redrawn, not the whole module row.
            hot.notifyItemChanged(position)
        }

        override fun prepareResult() {
            val hot = hotAdapter ?: return
            // Empty slots, those with a null or empty goodsId, are dropped. For example, five
            // slots with two picks leave a list of two, and a later render starts from that
            // shorter list.
            itemData.list = ArrayList(hot.listAdapter.filter { !TextUtils.isEmpty(it.goodsId) })
        }
    }

    /** 新品推荐: goods slots, each picked in AllGoodsActivity. */
    inner class RecommendNewHolder(itemView: View) : DecorationBaseHolder(itemView) {
        override val editable = false
        private var recommendAdapter: ShopDecorationRecommendAdapter? = null

        override fun render(data: DecorationComponentListBean) {
            val recycler = recyclerIn(content)
            recycler.layoutManager = GridLayoutManager(mContext, 2)
            // Unlike the hot goods row, a null list is replaced with an empty one before it
            // reaches the slot adapter.
            recommendAdapter = ShopDecorationRecommendAdapter(mContext, data.list ?: ArrayList(), isPreview).apply {
                chooseCallback = RecommendNewChooseCallback(this@RecommendNewHolder, data)
            }
            recycler.adapter = recommendAdapter
        }

        fun addRecommendNewGoods(position: Int, goods: ChooseGoodsBean.GoodsListBean) {
            val recommend = recommendAdapter ?: return
            // position must be an existing index in the slot adapter's list; an index out of range
            // throws.
            recommend.listAdapter[position] = goodsOf(goods)
            itemData.list = ArrayList(recommend.listAdapter) // the module keeps the pick when its row is redrawn
            recommend.notifyItemChanged(position)
        }

        override fun prepareResult() {
            val recommend = recommendAdapter ?: return
            // Empty slots are dropped the same way as in the hot goods row, so the saved list
            // holds only picked goods.
            itemData.list = ArrayList(recommend.listAdapter.filter { !TextUtils.isEmpty(it.goodsId) })
        }
    }

    /** 店长推荐: the seller's recommended goods (shown in the preview); no toolbar, never saved. */
    inner class SellerRecommendHolder(itemView: View) : DecorationBaseHolder(itemView) {
        override fun render(data: DecorationComponentListBean) {
            content.removeAllViews()
            val column = LinearLayout(mContext)
            column.orientation = LinearLayout.VERTICAL
            // The placeholder shows while the list is empty; once sellerRecommendGoodsList.addAll
            // adds goods, the area rebinds and lists them.
            if (sellerRecommendGoodsList.isEmpty()) {
                column.addView(TextView(mContext).apply { text = "店长推荐的商品将展示在这里" })
            }
            for (goods in sellerRecommendGoodsList) {
                column.addView(TextView(mContext).apply {
                    // One line per goods item: the name, two spaces, then ¥ and specCostMin. For
                    // example, 牛奶 and 12.5 give "牛奶  ¥12.5"; a null field prints as "null".
                    text = String.format("%s  ¥%s", goods.goodsName, goods.specCostMin)
                    setTextColor(mContext.resources.getColor(R.color.main_font))
                })
            }
            content.addView(column)
        }
    }

    /** A module this app version does not know: shown by its name. */
    inner class TextModelHolder(itemView: View) : DecorationBaseHolder(itemView) {
        override val editable = false

        override fun render(data: DecorationComponentListBean) {
            // A null componentName shows an empty body rather than failing.
            textIn(content, data.componentName ?: "")
        }
    }

    /** Told when a goods slot of a module is about to be picked. */
    interface ChooseCallback {
        fun onChooseGoods()
    }
}
