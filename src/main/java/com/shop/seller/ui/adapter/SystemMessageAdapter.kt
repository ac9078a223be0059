/*
 * Binds SystemMessageEntity rows into item_system_message views through the BaseAdapterWrapper
 * hooks createHolder and handleItemView. Each row gets an icon chosen from messageType, an unread
 * marker driven by hasRead, and its title, content and date texts.
 */
package com.shop.seller.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.shop.seller.R
import com.shop.seller.dao.SystemMessageEntity
import com.shop.seller.common.wrapper.BaseAdapterWrapper

import kotlinx.android.synthetic.main.item_system_message.view.*

class SystemMessageAdapter(mContext: Context, list_adapter: List<SystemMessageEntity>) :
    BaseAdapterWrapper<SystemMessageEntity, SystemMessageAdapter.ViewHolder>(mContext, list_adapter as MutableList<SystemMessageEntity>) {
    override fun createHolder(group: ViewGroup?, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.item_system_message, group, false)
        return ViewHolder(view)
    }

    override fun handleItemView(holder: ViewHolder, itemData: SystemMessageEntity, position: Int) {
        holder.itemView.iv_message_logo.apply {
            // Six fixed codes, "7701" through "7706", each pick their own drawable; any other
            // messageType value falls to icon_message_other.
            val logoRes = when (itemData.messageType) {
                "7701" -> R.drawable.icon_message_authentication//认证
                "7702" -> R.drawable.icon_message_order//订单
                "7703" -> R.drawable.icon_message_commodity//商品
                "7704" -> R.drawable.icon_message_data//数据
                "7705" -> R.drawable.icon_message_wallet//钱包
                "7706" -> R.drawable.icon_message_marketing//营销
                else -> R.drawable.icon_message_other
            }
            setImageResource(logoRes)
        }

        holder.itemView.iv_message_read.apply {
            // INVISIBLE rather than GONE keeps the marker's space, so read and unread rows keep
            // the same layout.
            visibility = if (itemData.hasRead) View.INVISIBLE else View.VISIBLE
        }

        // The three text views are reached with safe calls, so a layout lacking one of these ids
        // just skips that text, whereas the logo and read views above are used without that guard.
        holder.itemView.txt_systemMessage_title?.apply {
            text = itemData.titile
        }
        holder.itemView.txt_systemMessage_content?.apply {
            text = itemData.content
        }
        holder.itemView.txt_systemMessage_date?.apply {
            text = itemData.createDate
        }
    }

    // Adds nothing to BaseHolder; it only supplies the holder type that the wrapper's generic
    // signature asks for.
    inner class ViewHolder(itemView: View) : BaseAdapterWrapper.BaseHolder(itemView) {

    }
}
