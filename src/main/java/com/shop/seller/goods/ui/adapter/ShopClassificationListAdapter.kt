/*
 * Shows shop classifications as one flat list of primary rows, their child rows and an "add child"
 * button row, and lets the user fold rows and select several of them. setData and fold clicks both
 * refresh through handleData. handleData diffs against a cloned snapshot of the previous data,
 * then rebuilds the two position tables, mItemIndex and mSectionIndex, and dispatches the changes.
 * With those tables, binding and click code can turn any adapter position into a primary bean plus
 * an index inside it. Selection clicks flip isSelect in place and rebind every row, and
 * getResultIntent later gathers what is selected; the add button only posts a ShopClassifyEvent on
 * the default EventBus.
 */
package com.shop.seller.goods.ui.adapter

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.util.DiffUtil
import android.support.v7.widget.RecyclerView
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.shop.seller.common.utils.SpannableUtil
import com.shop.seller.common.utils.Util
import com.shop.seller.goods.R
import com.shop.seller.goods.callback.DiffCallback
import com.shop.seller.goods.http.bean.ShopClassificationBean

import org.greenrobot.eventbus.EventBus

/**
 * mContext inflates rows and resolves colors and dp sizes; every row kind uses the same layout and
 * differs only in which views its render method shows.
 */
class ShopClassificationListAdapter(val mContext: Context) :
    RecyclerView.Adapter<ShopClassificationListAdapter.ShopClassifyHolder>() {
    /**
     * Passed as it stands to DiffCallback and handleFoldIndex on each refresh, so set it before
     * setData.
     */
    var modeType: Int = -100

    /**
     * Position to index inside its section, as read by getItemViewType and onBindViewHolder: -1
     * primary, -2 add button, anything else a child index; its size is the item count.
     */
    private val mItemIndex = SparseArray<Int>()
    /**
     * Position to the index of the owning primary bean in listAdapter, for every row kind.
     */
    private val mSectionIndex = SparseArray<Int>()
    private val listAdapter: MutableList<ShopClassificationBean> = mutableListOf()
    /**
     * Copies taken after each refresh; clicks mutate the beans in listAdapter in place, so diffing
     * against those same objects would find nothing changed.
     */
    private val lastData: MutableList<ShopClassificationBean> = mutableListOf()

    /**
     * Replaces the contents, not the list object, so the tables and the snapshot keep describing
     * listAdapter.
     */
    fun setData(listData: List<ShopClassificationBean>) {
        listAdapter.clear()
        listAdapter.addAll(listData)

        handleData()
    }

    fun handleData() {
        // The diff is computed first, then the tables are rebuilt for the new data before
        // dispatchUpdatesTo notifies the RecyclerView, which then asks for counts and bindings
        // through them.
        val result = DiffUtil.calculateDiff(DiffCallback(lastData, listAdapter, false, modeType), false)

        DiffCallback.handleFoldIndex(listAdapter, mItemIndex, mSectionIndex, modeType)
        result.dispatchUpdatesTo(this)
        // Snapshot taken last, so the next refresh compares against this state; a fold click that
        // flips isExpanded finds the old value here.
        lastData.clear()
        listAdapter.forEach { bean ->
            lastData.add(bean.cloneData())
        }
    }

    // item index -1 marks a primary row, -2 the "add child" button row
    override fun getItemViewType(position: Int): Int {
        return when (mItemIndex.get(position)) {
            -1 -> ITEM_TYPE_ROOT
            -2 -> ITEM_TYPE_ADD
            else -> ITEM_TYPE_CHILD
        }
    }

    /**
     * viewType is not used: every row inflates the same layout and the render methods switch its
     * parts on or off.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShopClassifyHolder {
        val view = LayoutInflater.from(mContext)
            .inflate(R.layout.item_choose_shop_classification, parent, false)
        return ShopClassifyHolder(view)
    }

    override fun getItemCount(): Int {
        return mItemIndex.size()
    }

    override fun onBindViewHolder(holder: ShopClassifyHolder, position: Int) {
        // An add-button row still has a section index naming its primary; only child rows index
        // into childrenList.
        val realIndex = mItemIndex.get(position)
        val sectionIndex = mSectionIndex.get(position)
        val primaryClassification: ShopClassificationBean = listAdapter[sectionIndex]

        when (realIndex) {
            -1 -> holder.renderPrimary(primaryClassification)
            -2 -> holder.renderAddBtn()
            else -> holder.renderChild(primaryClassification.childrenList[realIndex])
        }
    }

    /**
     * Walks each primary in list order and then its children, whatever their fold state, joining
     * selected ids with "," and names with "/". E.g. a selected primary 5 "Food" and its child 9
     * "Fruit" build ",5,9" and "/Food/Fruit", trimmed to "5,9" and "Food/Fruit". Returns null when
     * nothing is selected.
     */
    fun getResultIntent(): Intent? {
        var count = 0
        var chooseClassificationId = ""
        var chooseClassificationName = ""

        listAdapter.forEach { itemData ->
            if (itemData.isSelect) {
                count++
                chooseClassificationId += "," + itemData.id
                chooseClassificationName += "/" + itemData.classifyName
            }

            // Children are checked even when their primary is not selected, so a child can be
            // chosen alone.
            if (!Util.isListEmpty(itemData.childrenList)) {
                itemData.childrenList.forEach { child ->
                    if (child.isSelect) {
                        count++
                        chooseClassificationId += "," + child.id
                        chooseClassificationName += "/" + child.classifyName
                    }
                }
            }
        }

        if (count == 0) {
            return null
        }

        // Each entry puts its separator in front, so only the single leading one is dropped.
        if (chooseClassificationId.startsWith(",")) {
            chooseClassificationId = chooseClassificationId.replaceFirst(",", "")
        }
        if (chooseClassificationName.startsWith("/")) {
            chooseClassificationName = chooseClassificationName.replaceFirst("/", "")
        }

        val intent = Intent()
        intent.putExtra("chooseClassificationId", chooseClassificationId)
        intent.putExtra("chooseClassificationName", chooseClassificationName)
        return intent
    }

    /**
     * Listeners are set once per holder and read adapterPosition at click time, because a reused
     * or moved holder shows a different position.
     */
    inner class ShopClassifyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        init {
            val listener: View.OnClickListener = object : View.OnClickListener {
                override fun onClick(view: View) {
                    if (adapterPosition == RecyclerView.NO_POSITION) {
                        return
                    }
                    // realIndex here holds the view type, while itemIndex holds the raw table
                    // value.
                    val realIndex = getItemViewType(adapterPosition)
                    val itemIndex = mItemIndex.get(adapterPosition)
                    val primaryIndex = mSectionIndex.get(adapterPosition)
                    val parent = listAdapter[primaryIndex]
                    when (view.id) {
                        R.id.btn_classifyItem_foldControl -> {
                            when(realIndex) {
                                ITEM_TYPE_ROOT -> {
                                    parent.isExpanded = !parent.isExpanded
                                }

                                ITEM_TYPE_CHILD -> {
                                    val child = parent.childrenList[itemIndex]
                                    child.isExpanded = !child.isExpanded
                                }

                                else -> return
                            }
                            // Folding changes how many rows are visible, so the tables are rebuilt
                            // and the change goes through DiffUtil rather than a plain rebind.
                            handleData()
                        }

                        // Sends the section's primary id and name so the receiver knows which
                        // primary the new child belongs under; the list itself does not change
                        // here.
                        R.id.btn_classifyItem_addChild -> {
                            val bundle = Bundle()
                            bundle.putString("primaryClassifyId", parent.id)
                            bundle.putString("primaryClassifyName", parent.classifyName)
                            EventBus.getDefault().post(ShopClassifyEvent(ShopClassifyEvent.TYPE_OPEN_ADD_PANEL, bundle))
                        }
                    }
                }
            }
            itemView.findViewById<ImageView>(R.id.btn_classifyItem_foldControl).setOnClickListener(listener)
            itemView.findViewById<TextView>(R.id.btn_classifyItem_addChild).setOnClickListener(listener)

            // A tap on a primary or child row toggles only that row, so any number can be
            // selected; a tap on the add row changes nothing.
            itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    if (adapterPosition == RecyclerView.NO_POSITION) {
                        return
                    }

                    val realIndex = mItemIndex.get(adapterPosition)
                    val realType = getItemViewType(adapterPosition)
                    val primaryIndex = mSectionIndex.get(adapterPosition)
                    val parent = listAdapter[primaryIndex]

                    when (realType) {
                        ITEM_TYPE_ROOT -> {
                            parent.isSelect = !parent.isSelect
                        }

                        ITEM_TYPE_CHILD -> {
                            val child = parent.childrenList[realIndex]
                            child.isSelect = !child.isSelect
                        }

                        else -> return
                    }

                    // Selection leaves the row count alone, so the tables stay valid and a full
                    // rebind is enough to redraw the check marks.
                    notifyDataSetChanged()
                }
            })
        }

        /**
         * Primary rows have no indent and no add button; the "all" row gets a gray "(cannot be
         * deleted or moved)" suffix and no fold control.
         */
        fun renderPrimary(itemData: ShopClassificationBean) {
            itemView.findViewById<LinearLayout>(R.id.layout_classifyItem_normal).visibility = View.VISIBLE
            itemView.findViewById<TextView>(R.id.btn_classifyItem_addChild).visibility = View.GONE
            itemView.setPadding(
                0, 0, 0, 0
            )
            if (itemData.id == "all") {
                itemView.findViewById<TextView>(R.id.tv_classifyItem_name).text = SpannableUtil.changePartTextColor(
                    itemData.classifyName + " (不可删除或移动)",
                    ContextCompat.getColor(mContext, R.color.gray_font),
                    "(不可删除或移动)"
                )
            } else {
                itemView.findViewById<TextView>(R.id.tv_classifyItem_name).text = itemData.classifyName
            }
            itemView.findViewById<ImageView>(R.id.btn_classifyItem_foldControl).visibility =
                if (itemData.id == "all") View.GONE else View.VISIBLE
            // icon_expand shows while expanded; the word beside it reads "收起" (collapse) when
            // expanded and "展开" (expand) when folded.
            itemView.findViewById<ImageView>(R.id.btn_classifyItem_foldControl).setImageResource(
                if (itemData.isExpanded) R.drawable.icon_expand
                else R.drawable.icon_retract
            )
            // The fold word has no id; it is the TextView tagged "word" inside the fold control's
            // parent.
            val foldWord = (itemView.findViewById<View>(R.id.btn_classifyItem_foldControl).parent as View)
                .findViewWithTag<TextView>("word")
            foldWord.visibility = View.VISIBLE
            foldWord.text = if (itemData.isExpanded) "收起" else "展开"
            // INVISIBLE rather than GONE keeps the check mark's space, so the row does not shift
            // when selected.
            itemView.findViewById<ImageView>(R.id.iv_classifyItem_right).visibility = if (itemData.isSelect)
                View.VISIBLE else View.INVISIBLE
            itemView.findViewById<TextView>(R.id.tv_classifyItem_goodsCount).text = itemData.goodsCount.toString()
        }

        /**
         * Child rows are indented 48dp and hide the fold control and its word, so a child cannot
         * be folded from its own row.
         */
        fun renderChild(itemData: ShopClassificationBean) {
            itemView.findViewById<LinearLayout>(R.id.layout_classifyItem_normal).visibility = View.VISIBLE
            itemView.findViewById<TextView>(R.id.btn_classifyItem_addChild).visibility = View.GONE
            itemView.setPadding(
                Util.dipToPx(mContext, 48).toInt(), 0, 0, 0
            )
            val nameView = itemView.findViewById<TextView>(R.id.tv_classifyItem_name)
            val contentLayoutParams = nameView.layoutParams as LinearLayout.LayoutParams
            itemView.findViewById<TextView>(R.id.tv_classifyItem_goodsCount).visibility = View.GONE
            // The name's left margin is set to 0 here and the params are assigned back below.
            contentLayoutParams.leftMargin = Util.dipToPx(mContext, 0).toInt()
            itemView.findViewById<ImageView>(R.id.btn_classifyItem_foldControl).visibility = View.GONE
            (itemView.findViewById<View>(R.id.btn_classifyItem_foldControl).parent as View)
                .findViewWithTag<TextView>("word").visibility = View.GONE
            itemView.findViewById<TextView>(R.id.tv_classifyItem_goodsCount).visibility = View.VISIBLE
            itemView.findViewById<TextView>(R.id.tv_classifyItem_name).layoutParams = contentLayoutParams
            itemView.findViewById<ImageView>(R.id.iv_classifyItem_right).visibility = if (itemData.isSelect)
                View.VISIBLE else View.INVISIBLE
            itemView.findViewById<TextView>(R.id.tv_classifyItem_name).text = itemData.classifyName
            itemView.findViewById<TextView>(R.id.tv_classifyItem_goodsCount).text = itemData.goodsCount.toString()
        }

        /**
         * The add row hides the whole normal layout, so only the add-child button shows.
         */
        fun renderAddBtn() {
            itemView.findViewById<LinearLayout>(R.id.layout_classifyItem_normal).visibility = View.GONE
            itemView.findViewById<TextView>(R.id.btn_classifyItem_addChild).visibility = View.VISIBLE
            itemView.findViewById<ImageView>(R.id.btn_classifyItem_foldControl).visibility = View.GONE
        }
    }

    // 通知
    class ShopClassifyEvent(val type: Int, val data: Bundle) {
        /**
         * type selects the action and data carries its arguments; TYPE_OPEN_ADD_PANEL carries
         * primaryClassifyId and primaryClassifyName.
         */
        companion object {
            // 打开添加面板
            const val TYPE_OPEN_ADD_PANEL = 1
        }
    }

    /**
     * View types from getItemViewType; onCreateViewHolder does not branch on them, but
     * RecyclerView pools holders by type, so a holder is only rebound to rows of its own kind.
     */
    companion object {
        private const val ITEM_TYPE_ROOT = 1
        private const val ITEM_TYPE_CHILD = 2
        private const val ITEM_TYPE_ADD = 3
    }
}
