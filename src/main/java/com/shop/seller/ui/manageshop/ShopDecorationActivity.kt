/*
 * Shows the shop decoration screen in one of two modes, picked by the "isPreview" intent extra: an
 * editor, or a read-only preview of a passed ManageShopTourBaen. Either way it builds a four-page
 * tab pager: a homepage fragment for the mode, then three ManageShopAllGoodsFragment pages. Button
 * clicks become DecorationHomepageEvent posts on the default EventBus. Between onStart and onStop
 * the activity also listens for DecorationEvent, which updates the shop name and address or closes
 * the screen. A result code passed between these screens lets a closing preview also close the
 * screen that launched it.
 */
package com.shop.seller.ui.manageshop

import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.View
import com.shop.seller.R
import com.shop.seller.common.ui.pop.AskDialog
import com.shop.seller.common.utils.dpToPx
import com.shop.seller.common.utils.setViewElevation
import com.shop.seller.common.wrapper.BaseActivity
import com.shop.seller.common.wrapper.BaseDialog
import com.shop.seller.http.bean.ManageShopTourBaen
import kotlinx.android.synthetic.main.activity_shop_decoration.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ShopDecorationActivity : BaseActivity() {

    companion object {
        /**
         * onActivityResult finishes this activity only when the request code is this value and the
         * result code is REQUEST_RESULT_SET.
         */
        const val REQUEST_CODE_SET = 100
        /**
         * A preview instance sets this result before finishing on event type 100, so a launcher
         * that used REQUEST_CODE_SET closes too.
         */
        const val REQUEST_RESULT_SET = -111
    }

    /**
     * Stays false until the posted setup block runs, so a type 100 event that arrives earlier
     * finishes without setting a result.
     */
    var isPreview: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_shop_decoration)
        titleBarWhiteTheme()

        val elevation = dpToPx(this, 2f)
        // All three views get the same 2dp elevation, converted to pixels for this context.
        setViewElevation(
            arrayOf<View>(
                tv_shopDecoration_topTip,
                bg_shopDecoration_bottom,
                btn_shopDecoration_preview
            ), elevation
        )

        // Setup runs in a runnable posted to the tip view, so the mode, the pages and all click
        // listeners only exist once that runnable has run.
        tv_shopDecoration_topTip.post {
            isPreview = intent.getBooleanExtra("isPreview", false)
            val fragment: Fragment
            if (isPreview) {
                // Preview mode needs a ManageShopTourBaen under "data"; the cast throws if the
                // extra is missing or of another type.
                val data = intent.getSerializableExtra("data") as ManageShopTourBaen
                layout_decorationModelList_control.visibility = View.GONE

                tv_shopDecoration_topTip.visibility = View.GONE
                tv_shopDecoration_preview.visibility = View.GONE
                group_shopDecoration_previewBtn.visibility = View.GONE

                tv_shopDecoration_shopName.text = data.shopName
                tv_shopDecoration_address.text = data.shopAddress
                fragment = ShopDecorationPreviewHomepageFragment.newInstance(data)
            } else {
                // Edit mode keeps the control bar but hides delete, modify and move-up, leaving
                // only the title set here.
                tv_modelControl_title.text = "店铺信息"
                group_modelControl_del.visibility = View.GONE
                group_modelControl_modify.visibility = View.GONE
                tv_modelControl_moveUp.visibility = View.GONE
                fragment = ShopDecorationHomepageFragment.newInstance()
            }
            // The three trailing pages share one fragment class and differ only in the tip text
            // passed in.
            val fragment1 =
                ManageShopAllGoodsFragment.newInstance("可在用户端进入店铺查看店铺商品")
            val fragment2 = ManageShopAllGoodsFragment.newInstance("请在营销中心—商家活动中设置商家活动")
            val fragment3 = ManageShopAllGoodsFragment.newInstance("请在营销中心—优惠券中设置优惠券")
            val fragments = arrayOf(fragment, fragment1, fragment2, fragment3)
            val listFragments = arrayListOf(*fragments)
            // The four titles are passed in the same order as listFragments: homepage, goods,
            // activity, coupon.
            tab_shopDecoration_menu.setViewPager(
                recycler_shopDecoration_model, arrayOf(
                    getString(R.string.homepage),
                    getString(R.string.goods),
                    getString(R.string.activity),
                    getString(R.string.coupon)
                ), this, listFragments
            )

            tv_shopDecoration_complete.setOnClickListener(this)
            tv_shopDecoration_preview.setOnClickListener(this)
            btn_shopDecoration_back.setOnClickListener(this)
            btn_shopDecoration_preview.setOnClickListener(this)
        }
    }

    /**
     * Listeners are attached only in the posted setup block.
     */
    override fun onClick(v: View) {
        when (v.id) {
            // Back asks for confirmation first; confirm finishes the activity and cancel leaves it
            // open.
            R.id.btn_shopDecoration_back -> {
                //是否放弃修改
                val askHelper = AskDialog.AskHelper(this).apply {
                    setTitle("是否放弃修改")
                    setContent("")
                    setCallback(object : BaseDialog.DialogBtnCallback {
                        override fun onConfirm(bundle: Bundle?) {
                            finish()
                        }

                        override fun onCancel() {

                        }
                    })
                }
                askHelper.showAskDialog()
            }

            // Both preview controls post type 3 and complete posts type 2; this activity only
            // posts these events and does not subscribe to DecorationHomepageEvent.
            R.id.btn_shopDecoration_preview, R.id.tv_shopDecoration_preview ->
                EventBus.getDefault()
                    .post(ShopDecorationHomepageFragment.DecorationHomepageEvent(3))
            R.id.tv_shopDecoration_complete ->
                EventBus.getDefault()
                    .post(ShopDecorationHomepageFragment.DecorationHomepageEvent(2))
            else -> {
            }
        }
    }

    /**
     * type picks the action in onMessageEvent: 1 sets the shop name, 3 sets the address and 100
     * closes the screen; data is shown through toString.
     */
    class DecorationEvent(val type: Int, val data: Any? = null)

    override fun onStart() {
        super.onStart()
        /**
         * Paired with unregister in onStop, so events are received only while the activity is
         * started.
         */
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Delivered on the main thread, so the handler can update views directly; a null data skips
     * the update, and unknown types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: DecorationEvent) {
        when (event.type) {
            1 -> {
                event.data?.let {
                    tv_shopDecoration_shopName.text = it.toString()
                }
            }
            3 -> {
                event.data?.let {
                    tv_shopDecoration_address.text = it.toString()
                }
            }
            100 -> {
                // Only preview mode reports REQUEST_RESULT_SET; edit mode just finishes.
                if (isPreview) {
                    setResult(REQUEST_RESULT_SET)
                }
                finish()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when {
            requestCode == REQUEST_CODE_SET && resultCode == REQUEST_RESULT_SET -> finish()
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }
}
