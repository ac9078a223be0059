/*
 * Saves a bitmap as a JPEG under the seller/image folder of external storage, then broadcasts a
 * media-scan request so the gallery picks up the new file. The folder paths are computed once,
 * when the object is first used, and are public mutable fields, so changing them redirects every
 * later save.
 */
package com.shop.seller.common.utils

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Environment
import android.util.Log
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/**
 * 图片文件保存的工具类
 */
object FileUtil {
  @JvmField
  var FILE_BASE_PATH: String
  @JvmField
  var IMAGE_PATH:String

  init { // 文件的父级目录
    FILE_BASE_PATH =
          Environment.getExternalStorageDirectory().absolutePath + File.separator + "seller"
    IMAGE_PATH = FILE_BASE_PATH + File.separator + "image";
  }

  /**
   * 将图片保存到本地并通知图库更新
   */
  fun saveImage(context: Context, imageBitMap: Bitmap): Boolean {
    var flag =false;
    val imgDir = File(IMAGE_PATH)
    if (!imgDir.exists()) {
      imgDir.mkdirs()
    }

    val fileName = System.currentTimeMillis().toString()+".jpg"
    val currentFile = File(IMAGE_PATH + File.separator + fileName)

    var fos:FileOutputStream?=null;
    // Because the stream opens inside try, a folder that could not be created surfaces as an
    // IOException and yields false; otherwise the result is whatever compress reports.
    try {
      flag = imageBitMap.compress(Bitmap.CompressFormat.JPEG, 90, FileOutputStream(currentFile).also { fos=it})
      // 最后通知图库更新
      val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
      val uri = Uri.fromFile(currentFile)
      intent.data = uri
      context.sendBroadcast(intent)
    } catch (e: IOException) {
      Log.d("saveImage", "==" + e.message);
      e.printStackTrace()
      return false;
    }finally {
      try {
        fos?.flush();
        fos?.close();
      } catch ( ignored: IOException) {

      }
    }

    return flag
  }


}
