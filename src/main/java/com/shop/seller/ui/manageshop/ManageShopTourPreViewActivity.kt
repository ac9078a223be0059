/*
 * Shows a preview of the shop decoration components received under the "data" extra, laid out in a
 * two-column staggered grid, and lets the seller submit them. onCreate must read the bean before
 * initRecyclerView runs, because the adapter is built from it. bindListener sets up the header and
 * buttons and tunes the list, and initRecyclerView then attaches the layout manager and adapter.
 * On confirm, the components are copied through JSON, filtered and sent with the decoration id,
 * and only a success answer gives feedback, as a toast.
 */
package com.shop.seller.ui.manageshop

import android.os.Bundle
import android.support.v4.view.ViewCompat
import android.support.v7.widget.DefaultItemAnimator
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.StaggeredGridLayoutManager
import android.view.View
import android.widget.TextView

import com.alibaba.fastjson.JSON
import com.shop.seller.R
import com.shop.seller.common.http.HttpCallBack
import com.shop.seller.common.http.HttpFailedData
import com.shop.seller.common.utils.ToastUtil
import com.shop.seller.common.utils.Util
import com.shop.seller.common.utils.XStatusBarHelper
import com.shop.seller.common.wrapper.BaseActivity
import com.shop.seller.http.MerchantClientApi
import com.shop.seller.http.bean.ManageShopTourBaen
import com.shop.seller.ui.adapter.ManageShopTourPreViewAdapter

class ManageShopTourPreViewActivity : BaseActivity() {
    var adapter: ManageShopTourPreViewAdapter? = null

    var bean: ManageShopTourBaen? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_manage_shop_tour)
        // The intent must carry a ManageShopTourBaen under "data": the cast is to a non-null type,
        // so a missing extra throws here.
        bean = intent.getSerializableExtra("data") as ManageShopTourBaen
        XStatusBarHelper.tintStatusBar(this, this.getColorFromId(R.color.white), 0f)
        XStatusBarHelper.setStatusBarDarkMode(this)
        ViewCompat.setElevation(this.findViewById(R.id.layout_manageShop_header), Util.dipToPx(this, 1).toFloat())
        bindListener()
        initRecyclerView()
    }

    fun bindListener() {
        val line = findViewById<View>(R.id.btn_manageShop_preview)
        // Hides the layout's preview button and retitles the header for this screen.
        line.visibility =View.GONE

        val txtTitle = findViewById<TextView>(R.id.txt_manageShop_title)
        txtTitle.text = "预览状态"

        findViewById<View>(R.id.ib_manageShop_back).setOnClickListener {
            finish()
        }
        // The title bar's 返回 closes the preview as 返回编辑 does.
        findViewById<View>(R.id.btn_manageShop_back).setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.btn_manageShop_confirm).setOnClickListener {
            //点击之后数据上传的接口...................................................
            // A copy is trimmed and sent, so the rows shown keep their data whatever the answer.
            val components = JSON.parseArray(
                JSON.toJSONString(bean!!.decorationComponentList),
                ManageShopTourBaen.DecorationComponentListBean::class.java
            )
            // An explicit iterator is used so ite.remove() can drop entries mid-loop without a
            // ConcurrentModificationException.
            val ite = components.iterator()
            while (ite.hasNext()) {
                // This local shadows the activity's bean property inside the loop only; the bean!!
                // at the send call refers to the property again.
                val bean = ite.next()
                val type = bean.componentType
                // Components of these three types are kept and sent, but with an empty list.
                if (type==7906||type==7907||type==7908){
                    bean.list.clear()
                }

                // 移除不需要提交的组件
                if (type == 7999) {
                    ite.remove()
                }

                if (type == 7903) {
                    // Reads list[0], so a 7903 component must have at least one entry or this
                    // throws; it is dropped when that entry's typeLogo is "0".
                    if (bean.list[0].typeLogo == "0") {
                        ite.remove()
                    }
                }

                if (type == 7900) {
                    // A 7900 component is dropped when its first entry has an empty image, and it
                    // likewise needs a non-empty list.
                    if (bean.list[0].image == "") {
                        ite.remove()
                    }
                }
            }
            //保存数据

            val componentsJson = JSON.toJSONString(components)

            // Posts the decoration id with the filtered components as one JSON array string.
            MerchantClientApi.getHttpInstance().saveDecorateInfo(bean!!.decorationId, componentsJson)
                    .enqueue(object : HttpCallBack<Any>(this, true) {
                        override fun onSuccess(result: Any?, code: String, message: String) {
                            ToastUtil.show(this@ManageShopTourPreViewActivity, message)
                        }

                        // Failures are ignored here, and the screen stays open either way.
                        override fun onFailure(httpFailedData: HttpFailedData) {

                        }
                    })


        }
        var list1 = findViewById<RecyclerView>(R.id.list_manageShopTour_model)

        // List settings: default change animations, a fixed size hint, and no nested scrolling
        // with an enclosing scrolling parent.
        list1.itemAnimator = DefaultItemAnimator()

        findViewById<RecyclerView>(R.id.list_manageShopTour_model).setHasFixedSize(true)

        list1 = findViewById(R.id.list_manageShopTour_model)

        list1.isNestedScrollingEnabled = false

    }

    fun initRecyclerView() {
        // Two columns, each filled vertically.
        val main = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        var list1 = findViewById<RecyclerView>(R.id.list_manageShopTour_model)
        list1.layoutManager = main
        // The adapter gets the whole bean and the RecyclerView itself.
        adapter = ManageShopTourPreViewAdapter(this, bean, findViewById(R.id.list_manageShopTour_model))
        list1 = findViewById(R.id.list_manageShopTour_model)
        list1.adapter = adapter
    }
}
