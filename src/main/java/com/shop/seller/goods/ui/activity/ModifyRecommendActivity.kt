/*
 * Lets a seller switch two recommendation flags on or off for one goods item, shows how many
 * new-goods slots remain, and sends both flags to the server on save. onCreate reads the goods id,
 * operation flag, both current flags ("1" means on) and the remaining slot count from the
 * launching Intent. A posted runnable then builds the check-mark drawables and sets the starting
 * states and labels. The two click listeners toggle selection, and the new-goods one also moves
 * recommendCount by one. save() turns the selection states into "1"/"0" flags and posts them; on
 * success it returns the flags and the server's count with ACTIVITY_RESULT_SUC and finishes.
 */
package com.shop.seller.goods.ui.activity

import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import com.shop.seller.common.http.HttpCallBack
import com.shop.seller.common.http.HttpFailedData
import com.shop.seller.common.wrapper.BaseActivity
import com.shop.seller.goods.R
import com.shop.seller.goods.http.ManageGoodsApi
import com.shop.seller.goods.http.bean.UpdateRecommendBean
import kotlinx.android.synthetic.main.activity_modify_recommend.*

class ModifyRecommendActivity : BaseActivity() {
    var goodsId: String = ""
    var operationFlag: String = ""
    // Remaining new-goods slots, taken from the Intent (0 if absent) and then changed locally by
    // each toggle, so before saving it already counts the unsaved choice.
    var recommendCount: Int = 0
    // Both drawables are assigned only inside the posted runnable, and the click listeners read
    // them, so the listeners rely on that runnable having run first.
    lateinit var startDrawable: Drawable
    lateinit var noneDrawable: Drawable
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_modify_recommend)
        goodsId = intent.getStringExtra("id")
        operationFlag = intent.getStringExtra("operationFlag")
        val sellerCommendFlag = intent.getStringExtra("sellerCommendFlag")
        val newGoodsCommendFlag = intent.getStringExtra("newGoodsCommendFlag")
        recommendCount = intent.getIntExtra("recommendCount", 0)
        // Deferred through post to the view's message queue, so drawable setup and the starting
        // states run after onCreate returns.
        tv_modifyRecommend_sellerPre.post {
            startDrawable = resources.getDrawable(R.drawable.pic_select)
            startDrawable.setBounds(0, 0, startDrawable.minimumWidth, startDrawable.minimumHeight)
            // The empty ColorDrawable gets the same bounds as the check mark, so the label keeps
            // the same indent whether or not the mark is shown.
            noneDrawable = ColorDrawable()
            noneDrawable.setBounds(0, 0, startDrawable.minimumWidth, startDrawable.minimumHeight)
            tv_modifyRecommend_sellerPre.setCompoundDrawables(if (sellerCommendFlag == "1") startDrawable else noneDrawable, null, null, null)
            tv_modifyRecommend_newPre.setCompoundDrawables(if (newGoodsCommendFlag == "1") startDrawable else noneDrawable, null, null, null)
            tv_modifyRecommend_sellerRecommend.isSelected = sellerCommendFlag == "1"
            tv_modifyRecommend_new.isSelected = newGoodsCommendFlag == "1"
            // An unchecked new-goods option with no slots left is disabled. An option that is
            // already selected stays enabled so its slot can still be released.
            if (!tv_modifyRecommend_new.isSelected) {
                if (recommendCount == 0) {
                    tv_modifyRecommend_new.isEnabled = false
                }
            }
            tv_modifyRecommend_newPre.text = "设为新品推荐（店铺首页显示，剩余" + recommendCount + "个推荐位）"
            tv_modifyRecommend_count.text = "剩余推荐" + recommendCount + "个"
        }
        tv_modifyRecommend_sellerRecommend.setOnClickListener {
            tv_modifyRecommend_sellerRecommend.isSelected = !tv_modifyRecommend_sellerRecommend.isSelected
            tv_modifyRecommend_sellerPre.setCompoundDrawables(
                if (tv_modifyRecommend_sellerRecommend.isSelected) startDrawable else noneDrawable,
                null, null, null
            )
        }
        tv_modifyRecommend_new.setOnClickListener {
            tv_modifyRecommend_new.isSelected = !tv_modifyRecommend_new.isSelected
            tv_modifyRecommend_newPre.setCompoundDrawables(if (tv_modifyRecommend_new.isSelected) startDrawable else noneDrawable, null, null, null)
            // Selecting takes a slot and deselecting gives it back, for example 2 becomes 1 and
            // then 2 again. Both labels are refreshed right after.
            if (tv_modifyRecommend_new.isSelected) {
                recommendCount -= 1
            } else {
                recommendCount += 1
            }
            tv_modifyRecommend_count.text = "剩余推荐" + recommendCount + "个"
            tv_modifyRecommend_newPre.text = "设为新品推荐（店铺首页显示，剩余" + recommendCount + "个推荐位）"
        }
        btn_modifyRecommend_save.setOnClickListener {
            save()
        }
    }

    fun save() {
        // Flags are read from the views' selected state at save time, not from the Intent values.
        var newGoodsFlag = if (tv_modifyRecommend_new.isSelected) "1" else "0"
        var sellerFlag = if (tv_modifyRecommend_sellerRecommend.isSelected) "1" else "0"
        ManageGoodsApi.instance().updateGoodsCommend(goodsId, newGoodsFlag, sellerFlag, operationFlag)
            .enqueue(object : HttpCallBack<UpdateRecommendBean>(this) {
                override fun onSuccess(data: UpdateRecommendBean, code: String?, message: String?) {
                    var intent = Intent()
                    intent.putExtra("newGoodsCommendFlag", newGoodsFlag)
                    intent.putExtra("sellerCommendFlag", sellerFlag)
                    // The count sent back is the one from the server response, not the locally
                    // adjusted recommendCount.
                    intent.putExtra("recommendCount", data.recommendCount)
                    setResult(ACTIVITY_RESULT_SUC, intent)
                    finish()
                }

                override fun onFailure(data: HttpFailedData?) {
                }
            })
    }
}
