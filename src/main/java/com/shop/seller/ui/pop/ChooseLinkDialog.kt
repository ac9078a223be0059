/*
 * Lets the user link a slot either to a product category or to a single product, and hands the
 * choice to the shop homepage rather than opening a screen itself. Each button packs an Intent for
 * the matching picker activity with the slot index and the currently linked id, posts it on the
 * default EventBus inside a ManageShopHomepageEvent, then dismisses. isForBanner selects both the
 * title and the third event value.
 */
package com.shop.seller.ui.pop

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.TextView

import com.shop.seller.R
import com.shop.seller.common.wrapper.BaseDialog
import com.shop.seller.ui.activity.AllGoodsActivity
import com.shop.seller.ui.activity.LinkClassificationActivity
import com.shop.seller.ui.manageshop.ManageShopHomepageFragment

import org.greenrobot.eventbus.EventBus

class ChooseLinkDialog(context: Context, val index:Int, val relevanceTypeId:String?,
                       val relevanceGoodsId:String?, val isForBanner:Int)
    : BaseDialog(context){

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_choose_link)
        setFullWindow()
        // Any nonzero isForBanner replaces the title text; with zero the layout's own title stays.
        if (isForBanner != 0){
            val txtTitle = findViewById<TextView>(R.id.txt_chooseLink_title)
            txtTitle.text="选择广告图需要关联的链接"
        }

        // The third event argument tells the homepage which selection is being made:
        // advertisement (0), navigation add (1) or navigation edit (other)
        val listener = View.OnClickListener {view->
            when(view.id){
                R.id.btn_chooseLink_classification->{

                    // The Intent is only packed into the event and never started here, so the
                    // receiver has to start it; a null id is stored as a null extra.
                    val intent = Intent(context, LinkClassificationActivity::class.java)
                    intent.putExtra("choosePosition",index)
                    intent.putExtra("chooseClassificationId",relevanceTypeId)
                    EventBus.getDefault()
                        .post(ManageShopHomepageFragment.ManageShopHomepageEvent(
                            1,
                            intent,
                            if (isForBanner == 0){
                                14
                            }else if (isForBanner == 1){
                                16
                            }else{
                                17
                            }
                        ))
                    dismiss()
                }
                R.id.btn_chooseLink_goods->{
                    val intent = Intent(context,AllGoodsActivity::class.java)
                    intent.putExtra("choosePosition",index)
                    intent.putExtra("isFromManageShop",true)
                    intent.putExtra("chooseGoodsId",relevanceGoodsId)
                    intent.putExtra("serviceType","0")
                    EventBus.getDefault()
                        .post(ManageShopHomepageFragment.ManageShopHomepageEvent(
                            1,
                            intent,
                            if (isForBanner == 0){
                                12
                            }else if (isForBanner == 1){
                                18
                            }else{
                                19
                            }
                        ))
                    dismiss()
                }
                R.id.btn_chooseLink_dismiss->{
                    dismiss()
                }
            }
        }

        // One listener serves all three views by switching on id; the lookups are typed, so the
        // layout must hold a FrameLayout and a TextView under these ids.
        findViewById<FrameLayout>(R.id.btn_chooseLink_classification).setOnClickListener(listener)
        findViewById<TextView>(R.id.btn_chooseLink_goods).setOnClickListener(listener)

        findViewById<ImageButton>(R.id.btn_chooseLink_dismiss).setOnClickListener(listener)
    }

}
