/*
 * Shows the components that can be inserted as a three-column grid in a full-width dialog anchored
 * to the bottom of the screen, and lets the seller pick one. On confirm it passes the pick's
 * componentType and componentName to callback in a Bundle. The current pick lives in
 * chooseComponentBean. The item click handler replaces it, onBindViewHolder reads it to decide
 * which cell is highlighted, and the confirm button reads it to build the result. Every click
 * rebinds the whole grid, so the highlight moves from the old pick to the new one.
 */
package com.shop.seller.ui.manageshop

import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton

import com.shop.seller.R
import com.shop.seller.common.ui.view.TagView
import com.shop.seller.common.utils.Util
import com.shop.seller.common.wrapper.BaseDialog
import com.shop.seller.http.bean.ManageShopTourBaen

import kotlinx.android.synthetic.main.dialog_insert_decoration_model.*

class InsertDecorationModelDialog(context: Context, val canInsertModelList: List<ManageShopTourBaen.ChooseComponentBean>) : BaseDialog(context) {

    // Shared selection state. If the list is empty it stays a fresh default bean, and confirm then
    // sends that bean's type and name.
    var chooseComponentBean = ManageShopTourBaen.ChooseComponentBean()

    init {
        if (canInsertModelList.size > 0) {
            chooseComponentBean = canInsertModelList[0]
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_insert_decoration_model)
        setFullWindow(true, Gravity.BOTTOM)

        (list_insertModel_model as RecyclerView).layoutManager = GridLayoutManager(context, 3)
        (list_insertModel_model as RecyclerView).addItemDecoration(object : RecyclerView.ItemDecoration() {
            // Computed once per decoration, when it is attached. This is the 15dp row gap
            // converted to pixels.
            val lineSpace = Util.dipToPx(context, 15).toInt()

            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                if (outRect == null || view == null || parent == null) {
                    super.getItemOffsets(outRect, view, parent, state)
                    return
                }
                // Only rows after the first (3 columns) get a top gap
                val position = parent.getChildAdapterPosition(view)
                // Example: position 4 is the second cell of row two, so it gets lineSpace on top.
                // Positions 0 to 2 get 0, and so does NO_POSITION (-1) for a view being removed.
                if (position > 2) {
                    outRect.top = lineSpace
                } else {
                    outRect.top = 0
                }
            }
        })
        (list_insertModel_model as RecyclerView).adapter = InsertDecorationModelAdapter()

        (btn_insertModel_close as ImageButton).setOnClickListener {
            dismiss()
        }

        (btn_insertModel_confirm as TagView).setOnClickListener {
            // The Bundle is built only when a callback is set, but the dialog closes in both
            // cases.
            if (callback != null) {
                callback!!.onConfirm(Bundle().apply {
                    putInt("componentType", chooseComponentBean.componentType)
                    putString("componentName", chooseComponentBean.componentName)
                })
            }
            dismiss()
        }
    }

    // Builds cells in code instead of inflating a layout. Each TagView fills its grid column and
    // is 36dp tall.
    inner class InsertDecorationModelAdapter : RecyclerView.Adapter<InsertDecorationModelAdapter.InsertDecorationModelHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InsertDecorationModelHolder {
            val height = Util.dipToPx(context, 36).toInt()
            val tagView = TagView(context).apply {
                gravity = Gravity.CENTER
                setTextSize(14f)
                setRadius(Util.dipToPx(context, 3))
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height)
            }
            return InsertDecorationModelHolder(tagView)
        }

        override fun getItemCount(): Int {
            return canInsertModelList.size
        }

        override fun onBindViewHolder(holder: InsertDecorationModelHolder, position: Int) {
            val itemView = holder.itemView as TagView
            val textBean = canInsertModelList[position]
            itemView.text = textBean.componentName
            // Cells are matched to the pick by componentType, not by object identity. Any entry
            // whose type equals the pick's type is drawn with the gradient and white text.
            if (textBean.componentType == chooseComponentBean.componentType) {
                itemView.setTagColors(intArrayOf(Color.parseColor("#6392FE"), Color.parseColor("#63AFFD")))
                itemView.setTextColor(ContextCompat.getColor(context, R.color.white))
            } else {
                itemView.setTagColor(ContextCompat.getColor(context, R.color.default_bg))
                itemView.setTextColor(Color.parseColor("#7F7F96"))
            }
        }

        inner class InsertDecorationModelHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            init {
                itemView.setOnClickListener {
                    // adapterPosition is NO_POSITION while the item is being removed or a layout
                    // is pending. Such a click is ignored so the list is never indexed with -1.
                    if (adapterPosition == RecyclerView.NO_POSITION) {
                        return@setOnClickListener
                    }
                    chooseComponentBean = canInsertModelList[adapterPosition]
                    // A full refresh is needed because both the previously chosen cell and the new
                    // one must be rebound.
                    notifyDataSetChanged()
                }
            }
        }
    }
}
