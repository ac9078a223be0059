/*
 * Shows one system message by reading the messageTitle, messageDate and messageContent string
 * extras from the starting intent and putting each one into its own TextView. If an extra is
 * missing, getStringExtra returns null.
 */
package com.shop.seller.ui.activity

import android.os.Bundle
import android.widget.TextView
import com.shop.seller.R
import com.shop.seller.common.wrapper.BaseActivity

class SystemMessageDetailActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        this.setContentView(R.layout.activity_system_message_detail)

        val messageTitle = intent.getStringExtra("messageTitle")
        val messageDate = intent.getStringExtra("messageDate")
        val messageContent = intent.getStringExtra("messageContent")

        this@SystemMessageDetailActivity.findViewById<TextView>(R.id.txt_messageDetail_title).setText(messageTitle)
        this@SystemMessageDetailActivity.findViewById<TextView>(R.id.txt_messageDetail_date).setText(messageDate)
        this@SystemMessageDetailActivity.findViewById<TextView>(R.id.txt_messageDetail_content).setText(messageContent)
    }
}
