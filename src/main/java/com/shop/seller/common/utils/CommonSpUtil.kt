/*
 * Wraps one private preferences file named ShopSellerCommon, storing Int and Boolean values by key
 * and reading them back with a caller-supplied default when the key is absent.
 */
package com.shop.seller.common.utils

import android.content.Context
import android.content.SharedPreferences

/**
 * 公共数据的存储空间
 */
class CommonSpUtil constructor(context: Context){

  @JvmField
  val sharedPreferences: SharedPreferences = context.getSharedPreferences("ShopSellerCommon",Context.MODE_PRIVATE)

  /**
   * Saving uses apply, so the new value is readable at once while the disk write happens in the
   * background.
   */
  fun saveData(key:String,value:Int){
    val editor= sharedPreferences.edit()
    editor.putInt(key, value)
    editor.apply()
  }

  fun saveData(key:String,value:Boolean){
    val editor= sharedPreferences.edit()
    editor.putBoolean(key, value)
    editor.apply()
  }

  fun getInt(key:String,defValue:Int):Int{
    return sharedPreferences.getInt(key,defValue)
  }

  fun getBoolean(key:String,defValue:Boolean):Boolean{
    return sharedPreferences.getBoolean(key,defValue)
  }

  companion object
}
