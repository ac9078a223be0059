/*
 * Shows a paged guide over the home page as a dialog, swapping one picture and moving its buttons
 * for each page. The current page lives in pageNum: onClick only steps it up or down, and
 * handleButton then redraws the page from that value, so every change to pageNum must be followed
 * by a call to handleButton. Button offsets are fractions of the picture's measured height, which
 * is why the first draw waits until the picture has been laid out. With type 2 a single page is
 * shown, and reaching page 4 dismisses the dialog.
 */
package com.shop.seller.ui.pop

import android.content.Context
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.view.Gravity
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import com.shop.seller.R
import com.shop.seller.common.utils.Util
import com.shop.seller.common.utils.multiSetClick
import com.shop.seller.common.wrapper.BaseDialog

class HomepageMainStoreGuideDialog(private val type: Int, context: Context) : BaseDialog(context), View.OnClickListener {

    /**
     * Starts at 1; handleButton jumps it to 3 for type 2, and the value 4 closes the dialog.
     */
    private var pageNum = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.dialog_homepage_main_store_guide)

        val sideWidth = Util.dipToPx(context, 40).toInt()
        setFullWindow(
            true,
            Gravity.CENTER,
            sideWidth,
            0,
            sideWidth,
            0
        )
        val image: ImageView = findViewById(R.id.iv_mainStoreGuide_image)
        // Posting defers the first draw until after layout, when measuredHeight is no longer 0 and
        // the margins computed from it are usable.
        image.post {
            handleButton()
        }

        multiSetClick(this,
            findViewById<ImageButton>(R.id.btn_mainStoreGuide_nextPage1),
            findViewById<ImageButton>(R.id.btn_mainStoreGuide_nextPage2),
            findViewById<ImageButton>(R.id.btn_guide_previewPage2)
        )
    }

    /**
     * Each button only shifts pageNum by one; because page 1 shows only next1 and pages 2 and 3
     * show only previous and next2, the page stays between 1 and 4.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.btn_mainStoreGuide_nextPage1 -> {
                pageNum++
            }
            R.id.btn_guide_previewPage2 -> {
                pageNum--

            }
            R.id.btn_mainStoreGuide_nextPage2 -> {
                pageNum++
            }
        }
        handleButton()
    }

    fun handleButton() {
        // Places the button at the given offset from the top of the guide image
        val btnSetMargin: (View, Int) -> Unit = { view, topMargin ->
            val lp = view.layoutParams as ConstraintLayout.LayoutParams
            lp.topMargin = topMargin
            view.layoutParams = lp
        }
        val btnNext1: ImageButton = findViewById(R.id.btn_mainStoreGuide_nextPage1)
        val btnNext2: ImageButton = findViewById(R.id.btn_mainStoreGuide_nextPage2)
        val btnPreview2: ImageButton = findViewById(R.id.btn_guide_previewPage2)
        val image: ImageView = findViewById(R.id.iv_mainStoreGuide_image)
        when (pageNum) {
            1 -> {
                // 第1页
                btnNext1.visibility = View.VISIBLE
                btnPreview2.visibility = View.GONE
                btnNext2.visibility = View.GONE
                // Type 2 shows only the last picture and sets pageNum to 3 without redrawing, so
                // the next tap on this button makes it 4 and closes the dialog instead of going to
                // page 2.
                if (type == 2) {
                    pageNum = 3
                    // For example, a picture measured at 1000 px puts the button 814 px below its
                    // top.
                    val top: Int = (image.measuredHeight * 0.8140f).toInt()
                    btnSetMargin(btnNext1, top)
                    btnNext1.setImageResource(R.drawable.btn_iknow)
                    findViewById<TextView>(R.id.txt_mainStoreGuide_nextPage1).text = "我知道了"
                    image.setImageResource(R.drawable.pic_guide10)
                } else {
                    val top: Int = (image.measuredHeight * 0.8129f).toInt()
                    btnSetMargin(btnNext1, top)
                    image.setImageResource(R.drawable.pic_guide7)
                }
            }
            2 -> {
                // 第2页
                btnNext1.visibility = View.GONE
                btnPreview2.visibility = View.VISIBLE
                btnNext2.visibility = View.VISIBLE
                image.setImageResource(R.drawable.pic_guide8)
                btnNext2.setImageResource(R.drawable.btn_next)
                findViewById<TextView>(R.id.txt_mainStoreGuide_nextPage2).text = "下一步"
                val top: Int = (image.measuredHeight * 0.7146f).toInt()
                btnSetMargin(btnPreview2, top)
            }
            // Page 3 is only reached by next2 from page 2, so the visibilities that page 2 set
            // still hold here.
            3 -> {
                // 第3页
                image.setImageResource(R.drawable.pic_guide9)
                btnNext2.setImageResource(R.drawable.btn_iknow)
                findViewById<TextView>(R.id.txt_mainStoreGuide_nextPage2).text = "我知道了"
                val top: Int = (image.measuredHeight * 0.7898f).toInt()
                btnSetMargin(btnPreview2, top)
            }
            4 -> {
                dismiss()
            }
        }
        // the buttons' placeholder pictures carry no word: each shows together with the word laid over it
        for (button in arrayOf(btnNext1, btnNext2, btnPreview2)) (button.parent as View).visibility = button.visibility
    }

}
