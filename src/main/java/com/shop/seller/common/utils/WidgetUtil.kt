/*
 * Assigns one click listener to every non-null view passed in and skips the nulls.
 */
package com.shop.seller.common.utils

import android.view.View

/**
 * 给多个控件添加统一事件处理（单点)
 */
fun multiSetClick(listener: View.OnClickListener, vararg nullAbleViews:View?){
  for (item in nullAbleViews) {
    if(item!=null){
      item.setOnClickListener(listener)
    }
  }
}
