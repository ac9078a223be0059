/*
 * Shows the hot-selling goods slots of a shop decoration editor in a RecyclerView. The first row
 * uses a large layout and every other row a compact one. The constructor copies the given items
 * and, outside preview, pads the list with empty items until it has at least five slots. Each bind
 * looks up the views of the current variant, then fills them as an empty placeholder or with the
 * chosen goods' name, price, image and status. In edit mode, delete resets a slot to an empty
 * item, and tapping the image calls chooseCallback and posts an EventBus event carrying an
 * AllGoodsActivity Intent with the slot index.
 */
package com.shop.seller.ui.manageshop

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.shop.seller.R
import com.shop.seller.common.http.HttpUtils
import com.shop.seller.common.ui.view.SelectableRoundedImageView
import com.shop.seller.common.utils.SpannableUtil
import com.shop.seller.common.utils.Util
import com.shop.seller.http.bean.ManageShopTourBaen
import com.shop.seller.ui.activity.AllGoodsActivity

import org.greenrobot.eventbus.EventBus

/**
 * 装修 爆款热卖
 */
internal class ShopDecorationHotGoodsAdapter(
    private val mContext: Context,
    list: List<ManageShopTourBaen.DecorationComponentListBean.ListBean>?,
    private val isPreview: Boolean
) : RecyclerView.Adapter<ShopDecorationHotGoodsAdapter.HotGoodsHolder>() {
    //数据容器
    val listAdapter: MutableList<ManageShopTourBaen.DecorationComponentListBean.ListBean> = ArrayList()

    // 选中回调
    var chooseCallback: ShopDecorationModelAdapter.ChooseCallback? = null

    /**
     * The second parameter is the view type, despite its name, and it is ignored. One layout holds
     * both the large and compact variants, and renderView switches between them.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, position: Int): HotGoodsHolder {
        val view: View =
            LayoutInflater.from(mContext).inflate(R.layout.item_manage_shop_hot_goods, viewGroup, false)
        return HotGoodsHolder(view)
    }

    /**
     * With no payloads, super falls back to the two-argument overload below. With payloads the
     * whole row is rendered again, so both paths end in renderView.
     */
    override fun onBindViewHolder(viewHolder: HotGoodsHolder, position: Int, payloads: MutableList<Any>) {
        if (Util.isListEmpty(payloads)) {
            super.onBindViewHolder(viewHolder, position, payloads)
        } else {
            viewHolder?.renderView(position)
        }
    }

    override fun onBindViewHolder(viewHolder: HotGoodsHolder, position: Int) {
        viewHolder.renderView(position)
    }

    /**
     * The count includes the empty placeholder items added in init, so an edit-mode list never
     * shows fewer than five rows.
     */
    override fun getItemCount(): Int {
        return listAdapter.size
    }

    /**
     * The view fields are looked up again on every bind, because whether they point at the large
     * or the small ids depends on the position being bound.
     */
    inner class HotGoodsHolder constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {

        //商品图片
        private var img_hotGoodsModel: SelectableRoundedImageView? = null

        // 商品名称
        private var txt_hotGoodsModel_goodsName: TextView? = null
        //下架标识
        private var iv_hotGoodsModel_offSell: ImageView? = null
        //推荐语
        private var txt_hotGoodsModel_description: TextView? = null
        //商品当前价格
        private var txt_hotGoodsModel_goodsCurrentPrice: TextView? = null

        //添加商品
        private var btn_hotGoods_addGoods: TextView? = null

        //删除按钮
        private var btn_hotGoodsModel_del: ImageButton? = null

        //未展示文字
        private var tv_hotGoods_notShowTip: TextView? = null

        //购物车图标
        private var img_hotGoods_cart: ImageView? = null

        /**
         * A recycled holder can move between position 0 and later rows, so both layout
         * visibilities and all view references are reset here before any data is applied.
         */
        fun renderView(position: Int) {
            Log.d(HotGoodsHolder::class.java.name, "==initView: $position")
            itemView.findViewById<RelativeLayout>(R.id.layout_hotGoodsModel_first)
                .setVisibility(if (position == 0) View.VISIBLE else View.GONE)
            itemView.findViewById<RelativeLayout>(R.id.layout_hotGoodsModel_normal)
                .setVisibility(if (position == 0) View.GONE else View.VISIBLE)
            // Each lookup picks the large-variant id for position 0 and the small-variant id
            // otherwise. The same order repeats for the cart, tip, name, off-sale mark,
            // description, price, add and delete views.
            img_hotGoodsModel =
                itemView.findViewById<SelectableRoundedImageView>(if (position == 0) R.id.img_hotGoodsModel_big else R.id.img_hotGoodsModel_small)

            img_hotGoods_cart =
                itemView.findViewById<ImageView>(if (position == 0) R.id.img_hotGoods_cart else R.id.img_hotGoods_cart_small)

            tv_hotGoods_notShowTip =
                itemView.findViewById<TextView>(if (position == 0) R.id.tv_hotGoods_notShowTip else R.id.tv_hotGoodsModel_goodsName_small_notShowTip)
            txt_hotGoodsModel_goodsName =
                itemView.findViewById<TextView>(if (position == 0) R.id.txt_hotGoodsModel_goodsName else R.id.txt_hotGoodsModel_goodsName_small)
            iv_hotGoodsModel_offSell =
                itemView.findViewById<ImageView>(if (position == 0) R.id.iv_hotGoodsModel_offSell else R.id.iv_hotGoodsModel_offSell_small)

            txt_hotGoodsModel_description =
                itemView.findViewById<TextView>(if (position == 0) R.id.txt_hotGoodsModel_description else R.id.txt_hotGoodsModel_description_small)
            txt_hotGoodsModel_goodsCurrentPrice =
                itemView.findViewById<TextView>(if (position == 0) R.id.txt_hotGoodsModel_goodsCurrentPrice else R.id.txt_hotGoodsModel_goodsCurrentPrice_small)

            btn_hotGoods_addGoods =
                itemView.findViewById<TextView>(if (position == 0) R.id.btn_hotGoods_addGoods else R.id.btn_hotGoods_addGoods_small)
            btn_hotGoodsModel_del =
                itemView.findViewById<ImageButton>(if (position == 0) R.id.btn_hotGoodsModel_del else R.id.btn_hotGoodsModel_del_small)
            itemView.postInvalidate()

            var item = listAdapter.get(position)
            // A slot counts as empty when goodsId is null or "", which is the state of the
            // placeholders from init and of slots cleared by delete.
            if (TextUtils.isEmpty(item.goodsId)) {
                //未选择商品
                txt_hotGoodsModel_goodsName?.text = mContext.getString(R.string.goods_name)
                txt_hotGoodsModel_goodsName?.setTextColor(ContextCompat.getColor(mContext, R.color.gray_font))
                btn_hotGoods_addGoods?.visibility = View.VISIBLE
                btn_hotGoodsModel_del?.visibility = View.GONE
                //设置默认背景
                val itemImage = GradientDrawable()
                // A plain light fill stands in for the goods image until something is chosen.
                itemImage.setColor(Color.parseColor("#F5F7FB"))
                img_hotGoodsModel?.setImageDrawable(itemImage)
                txt_hotGoodsModel_description?.text = ""
                iv_hotGoodsModel_offSell?.visibility = View.GONE
                tv_hotGoods_notShowTip?.visibility = View.GONE
                img_hotGoods_cart?.setImageDrawable(null)
                txt_hotGoodsModel_goodsCurrentPrice?.setTextColor(Color.parseColor("#ACB3C7"))
                // The placeholder price is a fixed zero amount. It goes through the same
                // SpannableUtil call as a real price, with 12sp converted to pixels.
                txt_hotGoodsModel_goodsCurrentPrice?.text = SpannableUtil.changeFloatTextSize(
                    "￥0.00", Util.spToPx(12, mContext).toInt()
                )
            } else {
                //已选择商品
                btn_hotGoods_addGoods?.visibility = View.GONE
                btn_hotGoodsModel_del?.visibility = View.VISIBLE
                //推荐语
                txt_hotGoodsModel_description?.text = item.commendMessage
                //商品名称
                txt_hotGoodsModel_goodsName?.setTextColor(ContextCompat.getColor(mContext, R.color.main_font))
                txt_hotGoodsModel_goodsName?.text =
                    SpannableUtil.changePartTextToIcon(
                        mContext,
                        "　 " + item.goodsName,
                        "　",
                        R.drawable.ic_manage_shop_hot
                    )
                //商品当前价格
                txt_hotGoodsModel_goodsCurrentPrice?.setTextColor(Color.parseColor("#EF3845"))
                // specCostMin is inserted as it stands, so a value of "12.50" gives "¥12.50"
                // before the size span is applied.
                txt_hotGoodsModel_goodsCurrentPrice?.text = SpannableUtil.changeFloatTextSize(
                    String.format("¥%s", item.specCostMin), Util.spToPx(12, mContext).toInt()
                )
                //商品图片
                HttpUtils.loadImage(
                    mContext,
                    item.goodsLogo,
                    R.drawable.ic_manage_shop_icon_default,
                    img_hotGoodsModel
                )
                //状态 1503：置灰并显示下架标识
                if ("1503" == item.goodsStatus) {
                    iv_hotGoodsModel_offSell?.visibility = View.VISIBLE
                    tv_hotGoods_notShowTip?.visibility = View.VISIBLE
                    txt_hotGoodsModel_goodsName?.setTextColor(ContextCompat.getColor(mContext, R.color.gray_9))
                    txt_hotGoodsModel_description?.setTextColor(ContextCompat.getColor(mContext, R.color.gray_9))
                    txt_hotGoodsModel_goodsCurrentPrice?.setTextColor(ContextCompat.getColor(mContext, R.color.gray_9))
                    img_hotGoods_cart?.setImageResource(R.drawable.icon_shoppingcart_disable)
                } else {
                    // The normal colours and icons are set again explicitly, because a recycled
                    // holder may still carry the greyed-out styling from an earlier off-sale item.
                    iv_hotGoodsModel_offSell?.visibility = View.GONE
                    tv_hotGoods_notShowTip?.visibility = View.GONE
                    txt_hotGoodsModel_goodsName?.setTextColor(
                        ContextCompat.getColor(mContext, R.color.main_font)
                    )
                    txt_hotGoodsModel_description?.setTextColor(Color.parseColor("#FF6E78"))
                    txt_hotGoodsModel_goodsCurrentPrice?.setTextColor(Color.parseColor("#EF3845"))
                    img_hotGoods_cart?.setImageResource(R.drawable.ic_manage_shop_add_goods)
                }
            }
            // In preview the delete button is hidden even for chosen goods, and no click listeners
            // are attached.
            if (isPreview) {
                btn_hotGoodsModel_del?.visibility = View.GONE
            } else {
                //删除
                btn_hotGoodsModel_del?.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        // The position is read at click time rather than captured at bind time, so
                        // clicks follow items that have moved. NO_POSITION means the holder is no
                        // longer tied to an item, and the click is dropped.
                        val curPosition: Int = adapterPosition
                        if (curPosition == RecyclerView.NO_POSITION) {
                            return
                        }
                        //清空
                        listAdapter.set(curPosition, ManageShopTourBaen.DecorationComponentListBean.ListBean())
                        // Rebinding this row sends the new empty item through the placeholder
                        // branch of renderView.
                        notifyItemChanged(curPosition)
                    }
                })
                //选择商品
                img_hotGoodsModel?.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        val curPosition: Int = adapterPosition
                        if (curPosition == RecyclerView.NO_POSITION) {
                            return
                        }
                        // The Intent is not started here. It is handed off inside a
                        // DecorationHomepageEvent posted on EventBus's default instance.
                        val intent = Intent(mContext, AllGoodsActivity::class.java)
                        // 所选商品ID
                        intent.putExtra("chooseGoodsId", listAdapter.get(curPosition).goodsId)
                        // 选中的索引
                        intent.putExtra("choosePosition", curPosition)
                        intent.putExtra("serviceType", "0")
                        //装修选择商品
                        intent.putExtra("isFromManageShop", true)
                        // chooseCallback runs before the event is posted, and a null callback is
                        // simply skipped.
                        if (null != chooseCallback) {
                            chooseCallback!!.onChooseGoods()
                        }
                        EventBus.getDefault().post(
                            ShopDecorationHomepageFragment.DecorationHomepageEvent(
                                1, intent,
                                11
                            )
                        )
                    }
                })
            }
        }
    }

    /**
     * Kotlin runs this block after listAdapter has been initialised, because it comes later in the
     * class. The incoming list is copied, so later edits change only listAdapter.
     */
    init {
        if (null != list) {
            //加入新数据
            listAdapter.addAll(list)
        }
        //默认构建5行数据空数据占位
        if (!isPreview) {
            // The range runs from the current size up to 4. Two items give i = 2, 3, 4, which adds
            // three placeholders for five in total. A null list gives five placeholders, and five
            // or more items make the range empty, so nothing is added.
            for (i in listAdapter.size..4) {
                listAdapter.add(ManageShopTourBaen.DecorationComponentListBean.ListBean())
            }
        }
    }
}
