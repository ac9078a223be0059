/*
 * Click listener whose onClick ignores every click, including null views.
 */
package com.shop.seller.goods.ui.activity

import android.view.View

object EmptyClickListener : View.OnClickListener {

    override fun onClick(v: View?) {
        // do nothing
    }
}
