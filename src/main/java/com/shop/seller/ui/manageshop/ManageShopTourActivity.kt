/*
 * Loads the shop's decoration layout from the server and shows its components in a two-column
 * staggered grid through ManageShopTourModelListAdapter. It saves the edited layout back. onCreate
 * wires listeners, sets the layout manager and starts loadData, which keeps the response in bean
 * and builds the adapter around it. Edit screens are started from EventBus events while the
 * activity is visible. Their results return through onActivityResult, which pushes the new content
 * into the adapter and collects removed picture URLs in delUrl. Confirm sends a pruned copy of the
 * component list with saveDecorateInfo, and only after that succeeds does it delete the collected
 * files from OSS and finish.
 */
package com.shop.seller.ui.manageshop

import android.content.Intent
import android.os.Bundle
import android.support.v4.view.ViewCompat
import android.support.v7.widget.DefaultItemAnimator
import android.support.v7.widget.StaggeredGridLayoutManager
import android.util.Log
import android.view.View

import com.alibaba.fastjson.JSON
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.model.DeleteObjectRequest
import com.alibaba.sdk.android.oss.model.DeleteObjectResult
import com.shop.seller.common.http.BaseClient
import com.shop.seller.R
import com.shop.seller.common.CommonData
import com.shop.seller.common.http.HttpCallBack
import com.shop.seller.common.http.HttpFailedData
import com.shop.seller.common.utils.OSSUtil
import com.shop.seller.common.utils.ToastUtil
import com.shop.seller.common.utils.Util
import com.shop.seller.common.utils.XStatusBarHelper
import com.shop.seller.common.wrapper.BaseActivity
import com.shop.seller.http.MerchantClientApi
import com.shop.seller.http.bean.ManageShopTourBaen
import com.shop.seller.ui.adapter.ManageShopTourModelListAdapter

import kotlinx.android.synthetic.main.activity_manage_shop_tour.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ManageShopTourActivity : BaseActivity() {
    /**
     * The position of the last notice result that was applied.
     */
    var position = 0
    /**
     * Stays null until loadData succeeds.
     */
    var adapter: ManageShopTourModelListAdapter? = null
    var bean: ManageShopTourBaen? = null
    /**
     * Collects picture URLs removed across any number of picture edits. They are deleted from OSS
     * only after a successful save, so leaving without saving deletes nothing.
     */
    val delUrl = mutableListOf<String>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_manage_shop_tour)

        XStatusBarHelper.tintStatusBar(this, getColorFromId(R.color.white), 0f)
        XStatusBarHelper.setStatusBarDarkMode(this)
        ViewCompat.setElevation(findViewById<View>(R.id.layout_manageTour_titleBar), Util.dipToPx(this, 1))
        if (!CommonData.isTravelAccount()) tv_tips.visibility = View.GONE
        bindListener()
        initRecyclerView()
        loadData()
    }

    /**
     * If data is null or the request fails, nothing changes. bean stays null, and then confirm and
     * preview do nothing.
     */
    fun loadData() {
        MerchantClientApi.getHttpInstance().getDecorateInfo()
            .enqueue(object : HttpCallBack<ManageShopTourBaen>(this, true) {
                override fun onSuccess(data: ManageShopTourBaen?, code: String, message: String) {
                    if (data != null) {
                        adapter = ManageShopTourModelListAdapter(
                            this@ManageShopTourActivity,
                            data,
                            list_manageShopTour_model
                        )
                        list_manageShopTour_model.adapter = adapter
                        bean = data
                    }

                }

                override fun onFailure(failedData: HttpFailedData) {

                }
            })
    }

    fun bindListener() {
        btn_manageShop_back.setOnClickListener {
            finish()
        }
        btn_manageShop_confirm.setOnClickListener {
            if (bean != null) {
                // Converting to a JSON string and parsing it back yields new objects. Clearing
                // lists and removing entries below therefore leaves bean, and what the adapter
                // shows, untouched. If the save fails, the on-screen edits survive.
                val components = JSON.parseArray(
                    JSON.toJSONString((bean as ManageShopTourBaen).decorationComponentList),
                    ManageShopTourBaen.DecorationComponentListBean::class.java
                )
                components.forEachIndexed { _, decorationComponentListBean ->
                    var type = decorationComponentListBean.componentType
                    // For these three types only the component entry itself is uploaded, with an
                    // empty list.
                    if (type == 7906 || type == 7907 || type == 7908) {
                        decorationComponentListBean.list.clear()
                    }

                }
                // Drop components that are placeholders or left without content
                var delete = mutableListOf<ManageShopTourBaen.DecorationComponentListBean>()
                // Matches are gathered first and removed after the loop, because removing from
                // components while iterating it would throw ConcurrentModificationException.
                components.forEachIndexed { index, decorationComponentListBean ->
                    var type = decorationComponentListBean.componentType
                    if (type == 7999) {
                        delete.add(decorationComponentListBean)
                    }
                    if (type == 7903) {
                        // Only the first entry of the component's list is checked.
                        if (decorationComponentListBean.list[0].typeLogo == "0") {
                            delete.add(decorationComponentListBean)
                        }
                    }
                    if (type == 7900) {
                        if (decorationComponentListBean.list[0].image == "") {
                            delete.add(decorationComponentListBean)
                        }
                    }
                }

                components.removeAll(delete.toSet())

                val decorationComponentList = JSON.toJSONString(
                    components
                )
                // The pruned JSON is saved under the decorationId of the loaded layout.
                MerchantClientApi.getHttpInstance().saveDecorateInfo(
                    bean!!.decorationId, decorationComponentList
                ).enqueue(object : HttpCallBack<Any>(this@ManageShopTourActivity, true) {
                    override fun onSuccess(data: Any?, code: String, message: String) {
                        // Deletion comes only after the server accepted the layout. On failure
                        // delUrl keeps its URLs, and a later successful save deletes them.
                        delImages()
                        ToastUtil.show(this@ManageShopTourActivity, message)
                        finish()
                    }

                    override fun onFailure(failedData: HttpFailedData) {
                    }

                })
            }

        }
        btn_manageShop_preview.setOnClickListener {
            if (bean == null) return@setOnClickListener
            var intent = Intent(this@ManageShopTourActivity, ManageShopTourPreViewActivity::class.java)
            // The preview receives the unpruned bean, including the entries that confirm would
            // drop.
            intent.putExtra("data", bean)
            startActivity(intent)
        }
        list_manageShopTour_model.itemAnimator = DefaultItemAnimator()
        list_manageShopTour_model.setHasFixedSize(true)
        // The list's size does not change with its content, and nested scrolling is turned off.
        list_manageShopTour_model.isNestedScrollingEnabled = false
    }

    fun initRecyclerView() {
        val attLayoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        list_manageShopTour_model.layoutManager = attLayoutManager

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // -111: result code of the editing screens; 10: classification, 11: notice, 12: pictures
        if (resultCode == ACTIVITY_RESULT_SUC && data != null) {
            // Each branch reads the component's "position" extra, defaulting to 0, so the adapter
            // knows which component to update.
            when (requestCode) {
                10 -> {
                    var list = data.getSerializableExtra("listobj") as List<ManageShopTourBaen.DecorationComponentListBean.ListBean?>
                    // An empty classification list is ignored and the adapter keeps its previous
                    // entries.
                    if (Util.isListEmpty(list)) return
                    adapter!!.setClassificationList(list,data.getIntExtra("position", 0))
                }
                11 -> {
                    // A missing or empty note returns early, so the position field is updated only
                    // for a note that is applied.
                    if (data.getStringExtra("OnTimeNote") == null || data.getStringExtra("OnTimeNote") == "") return
                    position = data.getIntExtra("position", 0)
                    adapter!!.setNotice(data.getStringExtra("OnTimeNote"), position)
                }
                12 -> {
                    if (data.getSerializableExtra("listobj") != null) {
                        var picList = data.getSerializableExtra("listobj") as List<ManageShopTourBaen.DecorationComponentListBean.ListBean>
                        var delList = data.getSerializableExtra("delList") as List<String>
                        // Removed URLs are appended, not replaced, so several picture edits before
                        // a save all contribute.
                        delUrl.addAll(delList)
                        adapter!!.setImage(picList, data.getIntExtra("position", 0))
                    }
                }
            }
        }
    }

    /**
     * Each URL starts its own asynchronous delete. Outcomes are only logged, and delUrl is not
     * cleared afterwards.
     */
    fun delImages() {
        for (i in delUrl.indices){
            var url =  delUrl[i]
            // Strip the server root to get the OSS object key
            OSSUtil.deleteFile(this,url.replace(BaseClient.SERVER_ROOT, ""), object : OSSUtil.DeleteCallback {
                override fun onSuccess(request: DeleteObjectRequest, result: DeleteObjectResult) {
                    Log.d("删除", result.toString() + ">>>>删除成功")
                }

                override fun onFailure(
                    request: DeleteObjectRequest,
                    clientException: ClientException,
                    serviceException: ServiceException
                ) {
                    Log.d("删除", clientException.message + ">>>>" + serviceException.rawMessage)
                }

            })
        }
    }

    override fun onStart() {
        super.onStart()
        // Registration is paired with unregister in onStop, so events are handled only while the
        // activity is started.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        EventBus.getDefault().unregister(this)
        super.onStop()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: ManageShopTourEvent) {
        // Type 1 starts the carried Intent for a result with the event's requestCode, so the reply
        // reaches onActivityResult. Type 11 starts it with no result expected. Any other type is
        // ignored.
        when (event.type) {
            1 -> {
                startActivityForResult(event.data as Intent, event.requestCode)
            }
            11 -> {
                startActivity(event.data as Intent)
            }
        }
    }

    /**
     * An event that carries a type, a payload and an optional request code. The two-argument
     * constructor leaves requestCode at 0.
     */
    class ManageShopTourEvent {
        var type = 0
        var requestCode = 0
        var data: Any? = null

        constructor(type: Int, data: Any?) {
            this.type = type
            this.data = data
        }

        constructor(type: Int, data: Any?, requestCode: Int) {
            this.type = type
            this.requestCode = requestCode
            this.data = data
        }
    }

    companion object
}
