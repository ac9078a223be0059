/*
 * Shows a non-cancelable guide picture whose first page depends on type, and turns pages in place
 * by swapping the image and button visibilities on each click. With type 2 the pages run
 * pic_guide3, pic_guide4, pic_guide5, with back buttons between them and iKnow2 closing the last
 * one; type 1 shows pic_guide2 and type 3 shows pic_guide6 with nextPage1 dressed as an I-know
 * button. onCreate and each handled click end with showWords, so the words over the buttons follow
 * them.
 */
package com.shop.seller.ui.pop

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import com.shop.seller.R

class HomepageGuideDialog(var type:Int,context: Context)
    :Dialog(context,R.style.MerchantNormalDialogStyle),View.OnClickListener{

    override fun onClick(v: View) {
        when(v.id){
            R.id.btn_guide_iKnow1,R.id.btn_guide_iKnow2->dismiss()
            R.id.btn_guide_nextPage1->{
                // Ignore clicks on a hidden button; on the pic_guide4 page it is INVISIBLE, not
                // GONE, so it still holds its place.
                if (findViewById<ImageButton>(R.id.btn_guide_nextPage1).visibility != View.VISIBLE){
                    return
                }
                if (type == 2){
                    findViewById<ImageView>(R.id.iv_guide_image).setImageResource(R.drawable.pic_guide4)
                    findViewById<ImageButton>(R.id.btn_guide_nextPage1).visibility = View.INVISIBLE
                    findViewById<ImageButton>(R.id.btn_guide_previewPage1).visibility = View.VISIBLE
                    findViewById<ImageButton>(R.id.btn_guide_nexPage2).visibility = View.VISIBLE
                }else{
                    dismiss()
                }
            }
            // Back to the pic_guide3 page, with only nextPage1 left for paging.
            R.id.btn_guide_previewPage1->{
                findViewById<ImageView>(R.id.iv_guide_image).setImageResource(R.drawable.pic_guide3)
                findViewById<ImageButton>(R.id.btn_guide_nextPage1).visibility = View.VISIBLE
                findViewById<ImageButton>(R.id.btn_guide_previewPage1).visibility = View.GONE
                findViewById<ImageButton>(R.id.btn_guide_nexPage2).visibility = View.GONE
            }
            // Forward to the last page, where going back uses previewPage2.
            R.id.btn_guide_nexPage2->{
                findViewById<ImageView>(R.id.iv_guide_image).setImageResource(R.drawable.pic_guide5)
                findViewById<ImageButton>(R.id.btn_guide_previewPage1).visibility = View.GONE
                findViewById<ImageButton>(R.id.btn_guide_nexPage2).visibility = View.GONE
                findViewById<ImageButton>(R.id.btn_guide_previewPage2).visibility = View.VISIBLE
                findViewById<ImageButton>(R.id.btn_guide_iKnow2).visibility = View.VISIBLE
            }
            // Undoes nexPage2; nextPage1 stays INVISIBLE from the step that led to pic_guide4.
            R.id.btn_guide_previewPage2->{
                findViewById<ImageView>(R.id.iv_guide_image).setImageResource(R.drawable.pic_guide4)
                findViewById<ImageButton>(R.id.btn_guide_previewPage1).visibility = View.VISIBLE
                findViewById<ImageButton>(R.id.btn_guide_nexPage2).visibility = View.VISIBLE
                findViewById<ImageButton>(R.id.btn_guide_previewPage2).visibility = View.GONE
                findViewById<ImageButton>(R.id.btn_guide_iKnow2).visibility = View.GONE
            }
        }
        // Skipped only by the early return above.
        showWords()
    }

    /** The buttons' placeholder pictures carry no word: each button shows together with the word laid over it. */
    private fun showWords() {
        for (id in intArrayOf(R.id.btn_guide_previewPage1, R.id.btn_guide_nextPage1, R.id.btn_guide_nexPage2,
                R.id.btn_guide_previewPage2, R.id.btn_guide_iKnow1, R.id.btn_guide_iKnow2)) {
            // The cast needs each button's parent to be a View; a parent copied as INVISIBLE keeps
            // its space, GONE frees it.
            val button = findViewById<View>(id)
            (button.parent as View).visibility = button.visibility
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_homepage_guide)
        // Back key cannot close the guide; only its buttons can.
        setCancelable(false)
        window?.decorView?.setPadding(0,0,0,0)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT)

        // onClick tells these buttons apart by id.
        findViewById<ImageButton>(R.id.btn_guide_nextPage1).setOnClickListener(this)
        findViewById<ImageButton>(R.id.btn_guide_previewPage1).setOnClickListener(this)
        findViewById<ImageButton>(R.id.btn_guide_nexPage2).setOnClickListener(this)
        findViewById<ImageButton>(R.id.btn_guide_previewPage2).setOnClickListener(this)
        findViewById<ImageButton>(R.id.btn_guide_iKnow1).setOnClickListener(this)
        findViewById<ImageButton>(R.id.btn_guide_iKnow2).setOnClickListener(this)

        // Other type values set no image or visibility here and keep the layout's defaults.
        when(type){
            1->{
                findViewById<ImageView>(R.id.iv_guide_image).setImageResource(R.drawable.pic_guide2)
            }
            2->{
                findViewById<ImageButton>(R.id.btn_guide_iKnow1).visibility = View.GONE
                findViewById<ImageView>(R.id.iv_guide_image).setImageResource(R.drawable.pic_guide3)
                findViewById<ImageButton>(R.id.btn_guide_nextPage1).visibility = View.VISIBLE
            }
            3->{
                findViewById<ImageButton>(R.id.btn_guide_iKnow1).visibility = View.GONE
                findViewById<ImageView>(R.id.iv_guide_image).setImageResource(R.drawable.pic_guide6)
                findViewById<ImageButton>(R.id.btn_guide_nextPage1).visibility = View.VISIBLE

                findViewById<ImageButton>(R.id.btn_guide_nextPage1).setImageResource(R.drawable.btn_iknow)
                findViewById<TextView>(R.id.txt_guide_nextPage1).text = "我知道了"
            }
        }
        // Copies the visibilities just set before the dialog first shows.
        showWords()
    }
}
