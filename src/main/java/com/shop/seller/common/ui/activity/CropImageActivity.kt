/*
 * Lets the user step through a pager of picked images, cropping each one to a viewport with the
 * given width-to-height ratio or keeping it as it is, and returns the resulting file paths.
 * Cropping runs in SaveCropImageTask, which writes a JPEG to the cache directory and hands its
 * path to nextPage, while keeping the original calls nextPage directly. nextPage collects one path
 * per step and advances the pager; after the last page it sets the result and finishes.
 */
package com.shop.seller.common.ui.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.os.AsyncTask
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import com.lyft.android.scissors.CropView
import com.shop.seller.common.R
import com.shop.seller.common.ui.adapter.CropImagePagerAdapter
import com.shop.seller.common.ui.pop.AskDialog
import com.shop.seller.common.wrapper.BaseActivity
import com.shop.seller.common.wrapper.BaseDialog
import kotlinx.android.synthetic.main.activity_crop_image.*
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import java.util.Objects

class CropImageActivity : BaseActivity() {

    /**
     * Paths collected so far, in the order nextPage received them; they are returned under the key
     * cropImagePathList.
     */
    private var cropImagePathList: ArrayList<String> = arrayListOf()

    lateinit var cropImagePagerAdapter: CropImagePagerAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_crop_image)

        val pathList = intent.getStringArrayListExtra("pathList")

        /**
         * viewportRatio 为裁剪的框比例设置
         */
        val viewportRatio = intent.getFloatExtra("viewportRatio", 1f)
        cropImagePagerAdapter = CropImagePagerAdapter(this, viewportRatio, pathList)
        pager_cropImage.adapter = cropImagePagerAdapter

        // The confirm button reads complete only when the current page is the last one; with a
        // single image that is already true at start.
        if (cropImagePagerAdapter.path_list.size == pager_cropImage.currentItem + 1) {
            btn_cropImage_confirm.text = getString(R.string.complete)
        } else {
            btn_cropImage_confirm.text = getString(R.string.crop)
        }
        bindListener()

        // Posted so that the pager has been measured. The give-up button's top margin puts it at
        // the bottom edge of a box of height width*ratio centred vertically: width 1080, ratio 1
        // and height 1600 give 1080 + 260 = 1340.
        pager_cropImage.post {
            val width = pager_cropImage.measuredWidth
            val height = pager_cropImage.measuredHeight

            var btnParams = btn_cropImage_giveUp.layoutParams as FrameLayout.LayoutParams
            val size = width * viewportRatio
            btnParams.topMargin = (size + (height - size) / 2f).toInt()
            btn_cropImage_giveUp.layoutParams = btnParams
        }
    }

    fun bindListener() {
        btn_cropImage_cancel.setOnClickListener(this)
        btn_cropImage_confirm.setOnClickListener(this)
        btn_cropImage_giveUp.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        val id = v.id
        when (id) {
            R.id.btn_cropImage_cancel -> {

                val dialog = AskDialog(
                        context = this,
                        title = "确定要放弃吗？",
                        content = "选择的图片将不会被保存", cancelBtn = getString(R.string.give_up), confirmBtn = "继续裁剪")
                dialog.show()
                // The give-up choice closes the activity, while continuing to crop leaves the
                // pages as they are.
                dialog.setCallback(object : BaseDialog.DialogBtnCallback {
                    override fun onCancel() {
                        finish()
                    }

                    override fun onConfirm(data: Bundle?) {
                    }
                })


            }
            R.id.btn_cropImage_confirm -> {

                val itemViewList = cropImagePagerAdapter.itemViewList
                // Takes the CropView from the adapter's item view at the current pager position
                // and crops it off the main thread.
                val cropView = (itemViewList[pager_cropImage.currentItem].findViewById(R.id.img_item_cropImage) as CropView)
                //裁剪图片
                SaveCropImageTask(cropView, pager_cropImage.currentItem).execute()

            }

            R.id.btn_cropImage_giveUp -> {
                // Keeps the uncropped original for this page.
                val path = cropImagePagerAdapter.path_list[pager_cropImage.currentItem]
                nextPage(path)
            }
        }
    }

    fun nextPage(path: String) {
        cropImagePathList.add(path)
        // Checked before advancing, so on the last page the result is sent and the page does not
        // change.
        if (cropImagePagerAdapter.path_list.size == pager_cropImage.currentItem + 1) {
            val intent = Intent()
            intent.putStringArrayListExtra("cropImagePathList", cropImagePathList)
            setResult(ACTIVITY_RESULT_SUC, intent)
            finish()
        } else {
            pager_cropImage.currentItem = pager_cropImage.currentItem + 1
        }
        // Re-evaluated for the new position after advancing.
        if (cropImagePagerAdapter.path_list.size == pager_cropImage.currentItem + 1) {
            btn_cropImage_confirm.text = getString(R.string.complete)
        } else {
            btn_cropImage_confirm.text = getString(R.string.crop)
        }
    }


    @SuppressLint("StaticFieldLeak")
    inner class SaveCropImageTask(private val cropView: CropView, private val currentItem: Int) : AsyncTask<Void, String, String>() {

        override fun onPreExecute() {
            super.onPreExecute()

            showLoading()
        }

        @SuppressLint("WrongThread")
        override fun doInBackground(vararg params: Void): String {
            // The timestamp and page index in the name keep crops of different pages and different
            // runs in separate files.
            val file = File(cacheDir, "cropped-" + System.currentTimeMillis() + "-" + currentItem + ".jpg")
            if (file.exists()) {
                Log.d("doInBackground", "==delete: " + file.delete())
            }
            var fos: OutputStream? = null
            try {
                fos = FileOutputStream(file, false)
                // A null crop throws here and, like any write error, is caught below, so the task
                // returns an empty string.
                Objects.requireNonNull<Bitmap>(cropView.crop()).compress(Bitmap.CompressFormat.JPEG, 80, fos)
                fos.flush()
            } catch (e: Exception) {
                e.printStackTrace()
                return ""
            } finally {
                try {
                    fos?.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }

            }
            return file.absolutePath
        }

        override fun onPostExecute(path: String) {
            super.onPostExecute(path)

            dismissLoading()
            // Runs on the main thread, so nextPage can change the pager and finish the activity.
            // A failed crop keeps the original picture, as giving up does.
            nextPage(if (path.isEmpty()) cropImagePagerAdapter.path_list[currentItem] else path)
        }
    }
}
