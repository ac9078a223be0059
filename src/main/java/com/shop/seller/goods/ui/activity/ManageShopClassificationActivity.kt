/*
 * Shows and edits the seller's two-level goods category list, kept in sync with the server through
 * ManageGoodsApi. onCreate builds the RecyclerView, adapter and drag helper, then loads the list.
 * Add, rename, delete, level-up and sort requests each reload the full list through
 * loadShopClassificationData, so the adapter always holds the server's latest state rather than a
 * local patch. Row actions come from the adapter as ShopClassifyEvent posts on EventBus, which
 * this screen only receives between onStart and onStop. The "more" dialog switches the adapter
 * into sort mode (4) or classify mode (5), and the complete button returns it to mode -100.
 */
package com.shop.seller.goods.ui.activity

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.helper.ItemTouchHelper
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.shop.seller.common.http.HttpCallBack
import com.shop.seller.common.http.HttpFailedData
import com.shop.seller.common.ui.pop.AskDialog
import com.shop.seller.common.ui.pop.InputDialog
import com.shop.seller.common.ui.view.TagView
import com.shop.seller.common.utils.ToastUtil
import com.shop.seller.common.utils.XStatusBarHelper
import com.shop.seller.common.wrapper.BaseActivity
import com.shop.seller.common.wrapper.BaseDialog
import com.shop.seller.goods.R
import com.shop.seller.goods.callback.ShopClassifyDragHelper
import com.shop.seller.goods.http.ManageGoodsApi
import com.shop.seller.goods.http.bean.ShopClassificationBean
import com.shop.seller.goods.ui.adapter.ManageShopClassificationListAdapter
import com.shop.seller.goods.ui.pop.InputPrimaryShopClassificationDialog
import com.shop.seller.goods.ui.pop.InputSecondShopClassificationDialog
import com.shop.seller.goods.ui.pop.ManageClassifyMoreDialog

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 管理店铺分类
 */
class ManageShopClassificationActivity : BaseActivity(), View.OnClickListener {
    /**
     * Created in initRecyclerView and shared with the ItemTouchHelper there, so it must not be
     * read before initRecyclerView has run.
     */
    private lateinit var shopClassifyDragHelper: ShopClassifyDragHelper
    private var hasMoved = false
    /**
     * Both dialog references are held only so that addShopType's success callback can close
     * whichever dialog started the request; they are cleared afterwards.
     */
    private var inputPrimaryShopClassification: InputPrimaryShopClassificationDialog? = null
    private var inputSecondShopClassification: InputSecondShopClassificationDialog? = null

    /**
     * Assigned in initRecyclerView; every network callback and click handler below reads it, so
     * initRecyclerView must run first.
     */
    private lateinit var shopClassifyAdapter: ManageShopClassificationListAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_manage_shop_classification)

        XStatusBarHelper.tintStatusBar(this, getColorFromId(R.color.white), 0f)
        XStatusBarHelper.setStatusBarDarkMode(this)

        // The order matters: the adapter must exist before the load's success callback calls
        // setData, and the listeners need the views from setContentView.
        initRecyclerView()
        bindListener()
        loadShopClassificationData()
    }

    /**
     * 绑定监听器
     */
    fun bindListener() {

        findViewById<ImageView>(R.id.btn_manageShopClassify_more).setOnClickListener(this)
        findViewById<TextView>(R.id.btn_manageShopClassify_complete).setOnClickListener(this)
        findViewById<TagView>(R.id.btn_manageShopClassification_addPrimary).setOnClickListener(this)
    }

    /**
     * 初始化RecyclerView
     */
    fun initRecyclerView() {
        val recyclerView = findViewById<RecyclerView>(R.id.list_manageShopClassification)
        // This layout manager catches IndexOutOfBoundsException from a layout pass and only prints
        // it, so the crash does not reach the activity; that pass simply leaves its layout
        // unfinished.
        recyclerView.layoutManager = object : LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false) {
            override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
                try {
                    super.onLayoutChildren(recycler, state)
                } catch (e: IndexOutOfBoundsException) {
                    e.printStackTrace()
                }

            }
        }
        this.shopClassifyAdapter = ManageShopClassificationListAdapter(this)
        recyclerView.adapter = shopClassifyAdapter
        // onMoved passes both adapter positions to adapter.moveData and returns that result to
        // ItemTouchHelper, so whether a drag step succeeds is decided by the adapter.
        shopClassifyDragHelper = object : ShopClassifyDragHelper() {
            override fun onMoved(view: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {

                if (viewHolder == null || target == null) return false
                // hasMoved records whether any move succeeded since the last completion. The complete
                // button uses it to decide whether to send a new order to the server.
                val moved = shopClassifyAdapter.moveData(viewHolder.adapterPosition, target.adapterPosition)
                hasMoved = hasMoved || moved
                return moved

            }
        }

        // The same helper instance is attached to the list and handed to the adapter through
        // touchHelper.
        val itemTouchHelper = ItemTouchHelper(shopClassifyDragHelper)
        itemTouchHelper.attachToRecyclerView(findViewById(R.id.list_manageShopClassification))
        shopClassifyAdapter.touchHelper = itemTouchHelper

    }

    /**
     * 加载店铺分类列表
     */
    fun loadShopClassificationData() {
        // Fetches every category and replaces the adapter's data. On failure nothing happens, so
        // the list keeps its previous contents; every successful change below calls this method
        // again to refresh.
        ManageGoodsApi.instance().findAllGoodsType()
                .enqueue(object : HttpCallBack<List<ShopClassificationBean>>(this) {
                    override fun onSuccess(t: List<ShopClassificationBean>, code: String, message: String) {

                        shopClassifyAdapter.setData(t)
                    }

                    override fun onFailure(data: HttpFailedData) {
                    }
                })

    }

    /**
     * 添加某个一级或二级分类
     */
    fun addShopType(isPrimaryType: Boolean, name: String?, parentId: String?) {
        // A failure shows the server message and hides the loading indicator; on success the list
        // reload and toast follow.
        showLoading()
        ManageGoodsApi.instance().createGoodsType(name, parentId).enqueue(object : HttpCallBack<String>(this) {

            override fun onFailure(data: HttpFailedData?) {
                ToastUtil.show(this@ManageShopClassificationActivity, data?.message)
                dismissLoading()
            }

            override fun onSuccess(data: String?, code: String?, message: String?) {
                // isPrimaryType picks which input dialog to close. For example, addShopType(false,
                // "Shoes", "12") closes the second-level dialog, and then both references are
                // nulled.
                if (isPrimaryType) {
                    inputPrimaryShopClassification?.dismiss()
                } else {
                    inputSecondShopClassification?.dismiss()
                }
                ToastUtil.show(this@ManageShopClassificationActivity, message)
                loadShopClassificationData()
                inputPrimaryShopClassification = null
                inputSecondShopClassification = null
            }

        })

    }

    /**
     * 删除某个一级或二级分类
     * @param classifyId 菜单id
     * @param sortIndex 菜单编号
     * @param parentId 菜单父id
     */
    fun delClassify(classifyId: String?, sortIndex: String?, parentId: String?) {
        // The id, sort index and parent id come straight from the adapter's delete event; only
        // success reloads the list.
        ManageGoodsApi.instance().deleteGoodsType(classifyId, sortIndex, parentId).enqueue(object : HttpCallBack<String>(this) {
            override fun onSuccess(data: String?, code: String?, message: String?) {
                loadShopClassificationData()
            }

            override fun onFailure(data: HttpFailedData?) {

            }

        })
    }

    /**
     * 点击事件响应
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.btn_manageShopClassify_more  //点击管理更多
            -> {
                val manageClassifyMoreDialog = ManageClassifyMoreDialog(this)
                manageClassifyMoreDialog.show()
                manageClassifyMoreDialog.setCallback(object : BaseDialog.DialogBtnCallback {
                    override fun onConfirm(data: Bundle?) {
                        if (data == null) return
                        // The "type" value from the more dialog selects the mode: 1 puts the
                        // adapter into mode 4 (sort), 2 into mode 5 (classify). Both show the
                        // complete button and hide the add-primary button until complete is
                        // pressed.
                        when (data.getInt("type")) {
                            1 //点击排序
                            -> {
                                findViewById<TextView>(R.id.btn_manageShopClassify_complete).visibility = View.VISIBLE
                                shopClassifyAdapter.modeType = 4
                                shopClassifyDragHelper
                                findViewById<TagView>(R.id.btn_manageShopClassification_addPrimary).visibility = View.GONE
                            }
                            2 //点击商品归类
                            -> {
                                findViewById<TextView>(R.id.btn_manageShopClassify_complete).visibility = View.VISIBLE
                                shopClassifyAdapter.modeType = 5
                                findViewById<TagView>(R.id.btn_manageShopClassification_addPrimary).visibility = View.GONE
                            }
                        }
                    }

                    override fun onCancel() {}
                })
            }
            R.id.btn_manageShopClassify_complete  //点击完成
            -> {
                val complete = findViewById<TextView>(R.id.btn_manageShopClassify_complete)
                complete.visibility = View.GONE
                // -100 is the normal mode that finish() also restores; it is set before the branch
                // below, whatever that branch does.
                shopClassifyAdapter.modeType = -100

                // When a drag changed the order, the adapter's primary ids are sent to the server,
                // and sortType reloads afterwards. Without a move no request is made, and the
                // adapter is only asked to fold and re-handle its current data locally.
                if (hasMoved) {
                    sortType(shopClassifyAdapter.getPrimaryClassifyIds())
                } else {
                    shopClassifyAdapter.controlFold(true)
                    shopClassifyAdapter.handleData()
                }
                // Cleared after either branch, so the next sort session starts from no moves.
                hasMoved = false
                findViewById<TagView>(R.id.btn_manageShopClassification_addPrimary).visibility = View.VISIBLE
            }
            R.id.btn_manageShopClassification_addPrimary  //添加一级货品分类
            -> {
                inputPrimaryShopClassification = InputPrimaryShopClassificationDialog(this, object : BaseDialog.DialogBtnCallback {
                    override fun onConfirm(data: Bundle?) {
                        if (data != null) {
                            val classificationName = data.getString("classificationName")
                            // "0" is passed as the parent id for a top-level category, while
                            // second-level adds pass the parent's id instead.
                            addShopType(true, classificationName, "0")
                        }
                    }

                    override fun onCancel() {}
                })
                inputPrimaryShopClassification!!.show()
            }
        }
    }

    /**
     * 分类列表事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: ManageShopClassificationListAdapter.ShopClassifyEvent) {
        // Event types from the adapter: 1 add a second-level category, 2 delete, 3 rename, 4 move
        // up to top level, 5 open the category's goods. This runs on the main thread because of
        // ThreadMode.MAIN.
        when (event.type) {
            1 //新增二级分类
            -> {
                // The primary id is captured by the dialog callback and later used as parentId in
                // addShopType.
                val primaryClassifyId = event.data.getString("primaryClassifyId")
                val primaryClassifyName = event.data.getString("primaryClassifyName")
                inputSecondShopClassification = InputSecondShopClassificationDialog(this,
                        primaryClassifyName, object : BaseDialog.DialogBtnCallback {
                    override fun onConfirm(data: Bundle?) {
                        if (data != null) {
                            val classificationName = data.getString("classificationName")
                            addShopType(false, classificationName, primaryClassifyId)
                        }
                    }

                    override fun onCancel() {}
                })
                inputSecondShopClassification!!.show()
            }
            3 //修改名称
            -> {
                val id = event.data.getString("id")
                val title = event.data.getString("title")
                val secondTitle = event.data.getString("secondTitle")
                val currentName = event.data.getString("currentName")
                // currentName must be present in the event's bundle, because the !! throws if it
                // is null; it is the dialog's prefilled text.
                val inputDialog = InputDialog(this, title, secondTitle, currentName!!, "请输入分类名", object : BaseDialog.DialogBtnCallback {
                    override fun onConfirm(data: Bundle?) {
                        // If the dialog returns no bundle, content is null and is still passed on
                        // to modifyClassifyName.
                        val content = data?.getString("content")
                        modifyClassifyName(content, id)
                    }

                    override fun onCancel() {

                    }
                })
                inputDialog.checkNull(true, "分类名不能为空")
                inputDialog.show()
            }
            4     //上升到父级
            -> levelUp(event.data.getString("classifyId"))
            2   //删除当前目录
            -> delClassify(event.data.getString("classifyId"),
                    event.data.getString("sortIndex"),
                    event.data.getString("parentId"))
            5   //分类商品
            -> {
                // Request code 5 is matched in onActivityResult, which reloads the list when the
                // goods screen returns ACTIVITY_RESULT_SUC.
                val intent = Intent(this, ShopClassifyGoodsActivity::class.java)
                intent.putExtra("classifyId", event.data.getString("classifyId"))
                intent.putExtra("classifyName", event.data.getString("classifyName"))
                startActivityForResult(intent,5)
            }

        }
    }

    /**
     * 分类排序
     * @param ids 排序后的分类顺序串
     */
    fun sortType(ids: String?) {
        // Both success and failure reload, so after a failed sort the list returns to the server's
        // order and the local drags are discarded.
        ManageGoodsApi.instance().doSortGoodsType(ids).enqueue(object: HttpCallBack<Any>(this){
            override fun onSuccess(data: Any?, code: String?, message: String?) {
                loadShopClassificationData()
            }

            override fun onFailure(data: HttpFailedData?) {
                loadShopClassificationData()
            }

        })
    }

    /**
     * 上升二级分类到一级目录
     * @param id 二级分类id
     */
    fun levelUp(id: String?) {
        // Only success reloads; a failed level-up leaves the list as it is.
        ManageGoodsApi.instance().doUpgrade(id).enqueue(object: HttpCallBack<Any>(this){
            override fun onSuccess(data: Any?, code: String?, message: String?) {
                loadShopClassificationData()
            }

            override fun onFailure(data: HttpFailedData?) {

            }

        })
    }

    /**
     * 修改分类名称
     * @param name 要修改的名称
     * @param classifyId 分类id
     */
    fun modifyClassifyName(name: String?, classifyId: String?) {
        // updateGoodsType takes the id first and the name second, the reverse of this method's
        // parameter order.
        ManageGoodsApi.instance().updateGoodsType(classifyId, name).enqueue(object : HttpCallBack<String>(this) {
            override fun onSuccess(data: String?, code: String?, message: String?) {
                loadShopClassificationData()
            }

            override fun onFailure(data: HttpFailedData?) {

            }

        })
    }

    override fun onStart() {
        super.onStart()
        // Registering in onStart and unregistering in onStop means adapter events posted while the
        // screen is stopped are not delivered here.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        EventBus.getDefault().unregister(this)
        super.onStop()
    }

    override fun finish() {
        // In sort mode, leaving asks for confirmation first. Confirming sets modeType to -100 and
        // calls finish again, so the second call reaches super.finish instead of asking again.
        // Cancelling keeps the screen open in sort mode.
        if (shopClassifyAdapter.modeType == 4) {
            val askHelper = AskDialog.AskHelper(this)
            askHelper.setTitle("提示")
                    .setContent("是否取消操作")
                    .setCallback(object : BaseDialog.DialogBtnCallback{
                        override fun onConfirm(data: Bundle?) {
                            shopClassifyAdapter.modeType = -100
                            this@ManageShopClassificationActivity.finish()
                        }

                        override fun onCancel() {
                        }

                    })
               .showAskDialog()
        } else {
            super.finish()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The result code is checked first; only a successful result for request code 5 triggers a
        // reload.
        when(resultCode) {
            ACTIVITY_RESULT_SUC -> {//归类返回重新刷新
                if (requestCode ==5){
                    loadShopClassificationData()
                }
            }
        }
    }

}
