/*
 * Drives a RecyclerView of shop categories in which a top-level item can be followed by rows for
 * its children and an add-child row, all inflated from one layout. setData and every mode or fold
 * change go through handleData, which diffs against the previous pass and rebuilds two position
 * maps. mItemIndex holds -1 for a top-level row, -2 for the add row, or the child's index, and
 * mSectionIndex holds the owning item's index in listAdapter. Binding and clicks read these maps,
 * and user actions leave the adapter as ShopClassifyEvent posts on EventBus's default bus, some
 * only after a confirm dialog.
 */
package com.shop.seller.goods.ui.adapter

import android.content.Context
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.util.DiffUtil
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.helper.ItemTouchHelper
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.shop.seller.common.ui.pop.AskDialog
import com.shop.seller.common.utils.SpannableUtil
import com.shop.seller.common.utils.Util
import com.shop.seller.goods.R
import com.shop.seller.goods.callback.DiffCallback
import com.shop.seller.goods.http.bean.ShopClassificationBean

import java.util.Collections

import org.greenrobot.eventbus.EventBus

/**
 * @Package com.shop.seller.goods.ui.adapter
 * @props Description: 分类列表
 */
class ManageShopClassificationListAdapter(val mContext: Context) :
    RecyclerView.Adapter<ManageShopClassificationListAdapter.ShopClassifyHolder>() {
    //用于记录各项是一级分类还是二级分类还是添加按钮
    private val mItemIndex = SparseArray<Int>()

    //用于记录每一个一级分类的序号
    private val mSectionIndex = SparseArray<Int>()

    //内容
    private val listAdapter = mutableListOf<ShopClassificationBean>()

    //上一次的数据
    private val lastData = mutableListOf<ShopClassificationBean>()

    //模式是否改变
    private var modeChanged = false

    //数据模式
    var modeType: Int = -100
        set(value) {
            // The flag is set before the switch so that the diff run by controlFold or handleData
            // sees modeChanged = true; handleData clears it afterwards.
            modeChanged = true//标识模式改变
            field = value
            //开启排序模式 隐藏子列表
            when (field) {
                // controlFold calls handleData itself, so sort mode needs no separate handleData
                // call after collapsing.
                4 -> {//排序模式
                    controlFold(false)
                }
                // Manage mode expands every top-level item so that the edit, delete and level-up
                // controls of children can be reached.
                5 -> {//管理模式
                    controlFold(true)//展开
                }
                else -> {
                    // Any other value, including the default -100, keeps each item's own expanded
                    // flag and only rediffs.
                    handleData()
                }
            }
        }

    //拖动排序
    lateinit var touchHelper: ItemTouchHelper

    /**
     * 设置数据
     */
    fun setData(listData: List<ShopClassificationBean>) {
        // Only the list container is copied: the items themselves are shared, and later changes to
        // the caller's list do not reach the adapter without another setData.
        listAdapter.clear()
        listAdapter.addAll(listData)
        handleData()
    }

    /**
     * 处理数据
     */
    fun handleData() {
        // The old list is the lastData snapshot from the previous pass and the new one is
        // listAdapter as it is now, including flags flipped in place. detectMoves is false, so
        // reorders show up as removals and insertions; modeChanged is read when the callback is
        // built, so resetting it right after is fine.
        val diffResult =
            DiffUtil.calculateDiff(DiffCallback(lastData, listAdapter, modeChanged, modeType), false)
        //处理过后 重置
        modeChanged = false
        //index
        DiffCallback.handleFoldIndex(listAdapter, mItemIndex, mSectionIndex, modeType)
        // The maps must be rebuilt before dispatching, because the notifications can make the
        // RecyclerView call getItemCount and onBindViewHolder, which have to see the new row
        // layout.
        diffResult.dispatchUpdatesTo(this)
        // lastData is refilled from each item's cloneData() and becomes the old list of the next
        // diff.
        lastData.clear()
        listAdapter.forEach {
            lastData.add(it.cloneData())
        }
    }

    /**
     * @param position
     * @return 显示类型：1 一级分类 2 二级分类 3 添加按钮
     */
    override fun getItemViewType(position: Int): Int {
        // A position missing from the map gives null, which matches neither case and is therefore
        // typed 2, like a child row.
        return when (mItemIndex[position]) {
            -1 -> {
                1
            }
            -2 -> {
                3
            }
            else -> {
                2
            }
        }
    }

    /**
     * holder
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShopClassifyHolder {
        // Every view type gets the same layout and the render methods show or hide its parts, so
        // whichever render runs on a recycled holder has to reset the parts it relies on.
        return ShopClassifyHolder(
            LayoutInflater.from(mContext)
                .inflate(R.layout.item_shop_classify, parent, false)
        )
    }

    override fun getItemCount(): Int {
        // The row count is the number of positions in the map built by handleData, not
        // listAdapter.size.
        return mItemIndex.size()
    }

    override fun onBindViewHolder(
        holder: ShopClassifyHolder,
        position: Int
    ) {
        val itemIndex = mItemIndex[position]
        val sectionIndex = mSectionIndex[position]
        // For the add row this still looks up the owning top-level item, but renderAddBtn does not
        // use it.
        val mListLevelOne = listAdapter[sectionIndex]

        // If a section's rows map to -1, 0, 1 and -2, they bind as the top-level item,
        // childrenList[0], childrenList[1] and the add button.
        when (itemIndex) {
            -1 -> {
                //一级 分类
                holder.renderPrimary(mListLevelOne)
            }
            -2 -> {
                //添加按钮
                holder.renderAddBtn()
            }
            else -> {
                //二级分类
                holder.renderChild(mListLevelOne.childrenList[itemIndex])
            }
        }
    }

    /**
     * 分类列表项
     */
    inner class ShopClassifyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /** The control's picture and, laid over it, the word of what it does in this mode. */
        private fun ImageView.icon(res: Int, word: String) {
            // The caption is found by the tag "word" in the icon's parent, so every icon passed
            // here must sit in a parent that holds such a TextView.
            setImageResource(res)
            (parent as View).findViewWithTag<TextView>("word").text = word
        }

        /**
         * One listener serves four controls and tells them apart by view id. The row's data is
         * looked up again at click time from adapterPosition, because the maps change on every
         * handleData.
         */
        init {
            //点击事件
            val clickListener = View.OnClickListener { v: View ->
                if (adapterPosition == RecyclerView.NO_POSITION) return@OnClickListener
                val itemViewType = getItemViewType(adapterPosition)
                val itemIndex = mItemIndex[adapterPosition]
                val sectionIndex = mSectionIndex[adapterPosition]
                val mListLevelOne = listAdapter[sectionIndex]
                //一级
                val currentItemData = when (itemViewType) {
                    1 -> {
                        mListLevelOne
                    }
                    2 -> {
                        //二级分类
                        mListLevelOne.childrenList[itemIndex!!]
                    }
                    else -> {
                        // The add row has no data item, so every control below except the add
                        // button returns early for it.
                        null
                    }
                }

                when (v.id) {
                    R.id.btn_classifyItem_foldControl -> {//折叠和展开
                        if (currentItemData == null) return@OnClickListener
                        // In manage mode this control is the edit button and only posts an EDIT
                        // event. For a child, the event also carries the parent's name as
                        // secondTitle.
                        if (modeType == 5) {//编辑 打开编辑弹窗
                            val bundle = Bundle().apply {
                                putString("id", currentItemData.id)
                                putString(
                                    "title",
                                    if (itemViewType == 1) "编辑一级店内分类" else "编辑二级店内分类"
                                )
                                putString(
                                    "currentName",
                                    currentItemData.classifyName
                                )
                                putString(
                                    "secondTitle",
                                    if (itemViewType == 1) "" else mListLevelOne.classifyName + "(一级分类)"
                                )
                            }
                            EventBus.getDefault().post(
                                ShopClassifyEvent(ShopClassifyEvent.SHOP_CLASSIFY_EDIT, bundle)
                            )
                        } else {
                            //其他模式
                            //通知更新
                            currentItemData.isExpanded = !currentItemData.isExpanded
                            // The flag is flipped in place, and handleData then rediffs against
                            // lastData and rebuilds the row maps so that the new state reaches the
                            // list.
                            handleData()
                        }
                    }
                    R.id.iv_classifyItem_right -> {//删除
                        if (currentItemData == null) return@OnClickListener
                        // Outside manage mode this control is an arrow or the sort handle, and a
                        // click does nothing here; dragging starts from its long press instead.
                        if (modeType == 5) {//管理模式
                            // hasChildren only changes the dialog text, and it is true just for a
                            // top-level item with a non-empty childrenList.
                            val hasChildren = itemViewType == 1 && !Util.isListEmpty(
                                currentItemData.childrenList
                            )
                            askDelClassify(
                                currentItemData.id,
                                currentItemData.sortIndex,
                                currentItemData.parentId,
                                hasChildren
                            )
                        }
                    }
                    R.id.btn_classifyItem_levelUp -> {//二级升一级
                        if (currentItemData == null) return@OnClickListener
                        if (modeType == 5) {//管理模式
                            // renderChild shows the level-up control only in manage mode, and this
                            // check also blocks it in other modes.
                            askLevelUp(currentItemData.id)
                        }
                    }
                    R.id.btn_classifyItem_addChild -> {//添加分类
                        // The event carries the id and name of the top-level item that owns this
                        // add row's section.
                        val bundle = Bundle().apply {
                            putString("primaryClassifyId", mListLevelOne.id)
                            putString("primaryClassifyName", mListLevelOne.classifyName)
                        }
                        EventBus.getDefault().post(ShopClassifyEvent(ShopClassifyEvent.SHOP_CLASSIFY_ADD, bundle))
                    }
                }
            }
            itemView.findViewById<ImageView>(R.id.btn_classifyItem_foldControl).setOnClickListener(clickListener)
            itemView.findViewById<ImageView>(R.id.btn_classifyItem_levelUp).setOnClickListener(clickListener)
            itemView.findViewById<ImageView>(R.id.iv_classifyItem_right).setOnClickListener(clickListener)
            itemView.findViewById<TextView>(R.id.btn_classifyItem_addChild).setOnClickListener(clickListener)
            // A tap on the row itself posts a LIST event, but only in the default mode -100 and
            // never for the add row.
            itemView.setOnClickListener {//分类管理页面
                val itemIndex = mItemIndex[adapterPosition]
                // itemIndex is null when the position is absent from the map; such a row is let
                // through, and the view-type check below decides.
                if (modeType == -100 && (itemIndex == null || itemIndex != -2)) {//默认模式
                    if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                    val sectionIndex = mSectionIndex[adapterPosition]
                    val mListLevelOne = listAdapter[sectionIndex]
                    //当前的数据item
                    val itemData = when (getItemViewType(adapterPosition)) {
                        1 -> {
                            mListLevelOne
                        }
                        2 -> {
                            //二级分类
                            mListLevelOne.childrenList[itemIndex!!]
                        }
                        else -> {
                            // The add row, type 3, ends here without posting anything.
                            return@setOnClickListener
                        }
                    }
                    val bundle = Bundle().apply {
                        putString("classifyId", itemData.id)
                        putString("classifyName", itemData.classifyName)
                    }
                    EventBus.getDefault().post(ShopClassifyEvent(ShopClassifyEvent.SHOP_CLASSIFY_LIST, bundle))
                }
            }
        }

        /**
         * 渲染一级分类
         */
        fun renderPrimary(itemData: ShopClassificationBean) {
            //通用显示
            itemView.findViewById<TextView>(R.id.tv_classifyItem_goodsCount).visibility = View.GONE // 商品数量
            itemView.findViewById<ImageView>(R.id.btn_classifyItem_levelUp).visibility = View.GONE // 升级或未升级
            itemView.findViewById<ImageView>(R.id.iv_classifyItem_right).visibility = View.VISIBLE // 删除 扩展 开关
            itemView.findViewById<LinearLayout>(R.id.layout_classifyItem_normal).visibility = View.VISIBLE
            itemView.findViewById<TextView>(R.id.btn_classifyItem_addChild).visibility = View.GONE // 添加按钮
            // Clears the 48dp indent that renderChild may have left on a reused holder.
            itemView.setPadding(0, 0, 0, 0)
            // The item with id "all" gets a grey suffix. It also loses its edit and delete
            // controls in manage mode, its sort handle in sort mode and its fold control in every
            // mode, which matches moveData refusing to move it.
            if (itemData.id == "all") {
                itemView.findViewById<TextView>(R.id.tv_classifyItem_name).text =
                    SpannableUtil.changePartTextColor(
                        itemData.classifyName + " (不可删除或移动)",
                        ContextCompat.getColor(
                            mContext,
                            R.color.gray_font
                        ),
                        "(不可删除或移动)"
                    )
            } else {
                itemView.findViewById<TextView>(R.id.tv_classifyItem_name).text = itemData.classifyName
            }
            //显示规则
            when (modeType) {
                5 -> {
                    itemView.findViewById<ImageView>(R.id.btn_classifyItem_foldControl).visibility =
                        if (itemData.id == "all") View.GONE else View.VISIBLE
                    itemView.findViewById<ImageView>(R.id.iv_classifyItem_right).visibility =
                        if (itemData.id == "all") View.GONE else View.VISIBLE
                    itemView.findViewById<ImageView>(R.id.btn_classifyItem_foldControl)
                        .icon(R.drawable.icon_edit, "编辑")
                    itemView.findViewById<ImageView>(R.id.iv_classifyItem_right)
                        .icon(R.drawable.ic_close_black_solid, "删除")
                }
                4 -> {//隐藏无关操作
                    itemView.findViewById<ImageView>(R.id.btn_classifyItem_foldControl).visibility = View.GONE
                    itemView.findViewById<ImageView>(R.id.iv_classifyItem_right).visibility =
                        if (itemData.id == "all") View.GONE else View.VISIBLE
                    itemView.findViewById<ImageView>(R.id.iv_classifyItem_right).icon(R.drawable.icon_order, "排序")
                    // This listener is set on each sort-mode bind and stays on the view
                    // afterwards. Because it checks modeType when pressed, it only starts a drag
                    // in sort mode, and touchHelper, being lateinit, must be assigned before then.
                    itemView.findViewById<ImageView>(R.id.iv_classifyItem_right).setOnLongClickListener {
                        if (modeType == 4) {
                            touchHelper.startDrag(this)
                            Util.makeShake(mContext, longArrayOf(20L, 100L), -1)
                            return@setOnLongClickListener true
                        }
                        false
                    }
                }
                else -> {
                    // The default and other modes show the goods count, a plain arrow without a
                    // caption, and a fold icon and caption chosen from isExpanded.
                    itemView.findViewById<TextView>(R.id.tv_classifyItem_goodsCount).visibility = View.VISIBLE
                    itemView.findViewById<ImageView>(R.id.iv_classifyItem_right).icon(R.drawable.ic_arrow_gray_right, "")
                    itemView.findViewById<ImageView>(R.id.btn_classifyItem_foldControl).visibility =
                        if (itemData.id == "all") View.GONE else View.VISIBLE
                    itemView.findViewById<ImageView>(R.id.btn_classifyItem_foldControl)
                        .icon(if (itemData.isExpanded) R.drawable.icon_expand else R.drawable.icon_retract, if (itemData.isExpanded) "收起" else "展开")
                }
            }
            // The count text is set in every mode, even while its view is hidden.
            itemView.findViewById<TextView>(R.id.tv_classifyItem_goodsCount).text = "${itemData.goodsCount}"
        }

        /**
         * 渲染二级分类
         */
        fun renderChild(itemData: ShopClassificationBean) {
            itemView.findViewById<LinearLayout>(R.id.layout_classifyItem_normal).visibility = View.VISIBLE
            itemView.findViewById<TextView>(R.id.btn_classifyItem_addChild).visibility = View.GONE
            itemView.findViewById<ImageView>(R.id.iv_classifyItem_right).visibility = View.VISIBLE
            // Children are indented by 48dp, and renderPrimary sets this back to zero for reused
            // holders.
            itemView.setPadding(Util.dipToPx(mContext, 48).toInt(), 0, 0, 0)
            val view = itemView.findViewById<TextView>(R.id.tv_classifyItem_name)
            // The name's layout params are changed in place and assigned back at the end so that
            // the new left margin takes effect. Both branches set the margin because a reused
            // holder may still carry the value from the other mode.
            val params = view.layoutParams as LinearLayout.LayoutParams
            itemView.findViewById<TextView>(R.id.tv_classifyItem_goodsCount).visibility = View.GONE
            when (modeType) {
                5 -> {//管理模式 显示编辑、删除和升级
                    params.leftMargin = Util.dipToPx(
                        mContext,
                        16
                    ).toInt()
                    // In manage mode the fold control serves as the edit button, matching the
                    // click listener.
                    itemView.findViewById<ImageView>(R.id.btn_classifyItem_foldControl).visibility = View.VISIBLE
                    itemView.findViewById<ImageView>(R.id.btn_classifyItem_foldControl).icon(R.drawable.icon_edit, "编辑")
                    itemView.findViewById<ImageView>(R.id.iv_classifyItem_right)
                        .icon(R.drawable.ic_close_black_solid, "删除")
                    itemView.findViewById<ImageView>(R.id.btn_classifyItem_levelUp).visibility = View.VISIBLE
                }
                else -> {//其他模式 显示商品数量
                    params.leftMargin = Util.dipToPx(
                        mContext,
                        0
                    ).toInt()
                    itemView.findViewById<ImageView>(R.id.btn_classifyItem_levelUp).visibility = View.GONE
                    itemView.findViewById<ImageView>(R.id.iv_classifyItem_right).icon(R.drawable.ic_arrow_gray_right, "")
                    itemView.findViewById<ImageView>(R.id.btn_classifyItem_foldControl).visibility = View.GONE
                    itemView.findViewById<TextView>(R.id.tv_classifyItem_goodsCount).visibility = View.VISIBLE
                }
            }
            itemView.findViewById<TextView>(R.id.tv_classifyItem_name).layoutParams = params
            itemView.findViewById<TextView>(R.id.tv_classifyItem_name).text = itemData.classifyName
            itemView.findViewById<TextView>(R.id.tv_classifyItem_goodsCount).text = "${itemData.goodsCount}"
        }

        /**
         * 渲染新增按钮
         */
        fun renderAddBtn() {
            // Only the add button stays visible; everything else is hidden because the holder may
            // have shown a category before.
            itemView.findViewById<LinearLayout>(R.id.layout_classifyItem_normal).visibility = View.GONE
            itemView.findViewById<TextView>(R.id.btn_classifyItem_addChild).visibility = View.VISIBLE
            itemView.findViewById<ImageView>(R.id.btn_classifyItem_foldControl).visibility = View.GONE
            itemView.findViewById<ImageView>(R.id.iv_classifyItem_right).visibility = View.GONE
        }
    }

    /**
     * 询问删除
     */
    fun askDelClassify(classifyId: String,sortIndex: String, parentId: String, hasChildren: Boolean) {
        val askHelper = AskDialog.AskHelper(mContext)
        askHelper.setTitle("确认删除该分类？")
        // For a top-level item with children, the extra sentence about child categories comes
        // before the sentence about goods; otherwise only the goods sentence is shown.
        askHelper.setContent((if (hasChildren) "该分类下的所有二级分类也将一并删除，" else "") + "分类下的商品将放入默认分类下")
        askHelper.setConfirmBtnText(mContext.getString(R.string.delete))
        askHelper.setCancelBtnText("我再想想")
        // The adapter deletes nothing itself: confirming only posts a DEL event with id, sortIndex
        // and parentId, cancelling does nothing, and listAdapter changes only when new data
        // arrives through setData.
        askHelper.setCallback(object : com.shop.seller.common.wrapper.BaseDialog.DialogBtnCallback {
            override fun onConfirm(argument: Bundle?) {
                val bundle = Bundle().apply {
                    putString("classifyId", classifyId)
                    putString("sortIndex", sortIndex)
                    putString("parentId", parentId)
                }
                EventBus.getDefault().post(ShopClassifyEvent(ShopClassifyEvent.SHOP_CLASSIFY_DEL, bundle))
            }

            override fun onCancel() {
            }
        })
        askHelper.showAskDialog()
    }

    /**
     * 询问升级
     */
    fun askLevelUp(classifyId: String) {
        val askHelper = AskDialog.AskHelper(mContext)
        askHelper.setTitle("确认升级该分类？")
        askHelper.setContent("升级后无法降级，请慎重")
        askHelper.setConfirmBtnText(mContext.getString(R.string.confirm))
        askHelper.setCancelBtnText("我再想想")
        // As with deletion, confirming posts only a LEVEL_UP event with the id, and the adapter's
        // list is left untouched.
        askHelper.setCallback(object : com.shop.seller.common.wrapper.BaseDialog.DialogBtnCallback {
            override fun onConfirm(argument: Bundle?) {
                val bundle = Bundle().apply {
                    putString("classifyId", classifyId)
                }
                EventBus.getDefault().post(ShopClassifyEvent(ShopClassifyEvent.SHOP_CLASSIFY_LEVEL_UP, bundle))
            }

            override fun onCancel() {
            }
        })
        askHelper.showAskDialog()
    }

    /**
     * 移动
     */
    fun moveData(fromPosition: Int, toPosition: Int): Boolean {
        // -1 is the value of RecyclerView.NO_POSITION.
        if (fromPosition == -1 || toPosition == -1){
            return false
        }
        //不可调换全部
        if(listAdapter[fromPosition].id=="all" || listAdapter[toPosition].id=="all"){
            // Positions are used directly as indices into listAdapter, and sort mode collapses
            // every item before dragging. Any move onto or off the "all" item is refused and
            // reported as false.
            return false
        }
        // The swap matches notifyItemMoved when the two positions are neighbours; for example, a
        // move from 2 to 3 exchanges items 2 and 3.
        Collections.swap(listAdapter,fromPosition,toPosition)
        notifyItemMoved(fromPosition,toPosition)
        return true
    }

    /**
     * 获取一级分类排序
     */
    fun getPrimaryClassifyIds():String{
        // With ids a, b and c, the loop builds ",a,b,c" and dropping the first comma returns
        // "a,b,c"; an empty list gives an empty string, and the "all" item's id is included as
        // well.
        var currentSort = ""
        listAdapter.forEach {
            currentSort += ",${it.id}"
        }
        return currentSort.replaceFirst(",","")
    }

    /**
     * 自己控制folder
     */
    fun controlFold(isExpanded: Boolean){
        // Only top-level items are changed because children are not visited, and the single
        // handleData call afterwards updates every row at once.
        listAdapter.forEach {
            it.isExpanded = isExpanded
        }
        handleData()
    }

    //自己封装的 event
    class ShopClassifyEvent(val type: Int, val data: Bundle) {
        /**
         * These codes fill the type field, and each poster fills the bundle with its own keys:
         * classifyId for DEL, LEVEL_UP and LIST; primaryClassifyId and primaryClassifyName for
         * ADD; id, title, currentName and secondTitle for EDIT.
         */
        companion object {
            //添加二级分类
            const val SHOP_CLASSIFY_ADD = 1
            //删除分类
            const val SHOP_CLASSIFY_DEL = 2
            //编辑分类
            const val SHOP_CLASSIFY_EDIT = 3
            //二级分类升级
            const val SHOP_CLASSIFY_LEVEL_UP = 4
            //打开店内分类商品列表
            const val SHOP_CLASSIFY_LIST = 5
        }
    }
}
