/*
 * Shows the shop's goods categories as a selectable two-level list, lets the seller add top-level
 * and second-level categories, and returns the chosen ones to the caller. onCreate reads the
 * intent, builds the list and loads all categories from the server, marking those whose ids appear
 * in the incoming id string. Adding a category opens an input dialog; its confirm calls
 * addShopType, which on success closes that dialog and reloads the list. Requests to add a
 * second-level category arrive from the list adapter as EventBus events, received only between
 * onStart and onStop. The right bar button returns the adapter's result intent, or asks for at
 * least one choice.
 */
package com.shop.seller.goods.ui.activity

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View

import com.shop.seller.common.http.HttpCallBack
import com.shop.seller.common.http.HttpFailedData
import com.shop.seller.common.http.HttpResult
import com.shop.seller.common.utils.LoginUtil
import com.shop.seller.common.utils.ToastUtil
import com.shop.seller.common.utils.Util
import com.shop.seller.common.utils.XStatusBarHelper
import com.shop.seller.common.wrapper.BaseActivity
import com.shop.seller.common.wrapper.BaseDialog
import com.shop.seller.goods.R
import com.shop.seller.goods.http.ManageGoodsApi
import com.shop.seller.goods.http.bean.ShopClassificationBean
import com.shop.seller.goods.ui.adapter.ShopClassificationListAdapter
import com.shop.seller.goods.ui.pop.InputPrimaryShopClassificationDialog
import com.shop.seller.goods.ui.pop.InputSecondShopClassificationDialog

import kotlinx.android.synthetic.main.activity_choose_shop_type.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Description: 添加店铺分类
 */
class ChooseShopTypeActivity : BaseActivity() {

    /**
     * Ids passed in by the caller, matched per category by isChosen; empty when none was given.
     */
    var chooseClassificationId = ""
    lateinit var shopClassificationListAdapter: ShopClassificationListAdapter
    /**
     * Set while the matching dialog is open, so addShopType can dismiss it or show a server error
     * in it; both are cleared after a successful add.
     */
    var inputPrimaryShopClassification: InputPrimaryShopClassificationDialog? = null
    var inputSecondShopClassification: InputSecondShopClassificationDialog? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_choose_shop_type)
        // A missing or empty title extra keeps the layout's default title.
        getIntent().getStringExtra("title").let {
            if (!TextUtils.isEmpty(it)) {
                bar_chooseShopClassify.setTitleText(it)
            }
        }
        XStatusBarHelper.tintStatusBar(this, getColorFromId(R.color.white), 0f)
        XStatusBarHelper.setStatusBarDarkMode(this)

        initRecyclerView()
        bindListener()
        loadShopClassificationData()
    }

    /**
     * 初始化列表
     */
    fun initRecyclerView() {
        // A missing extra becomes an empty string, so isChosen then marks nothing.
        chooseClassificationId = intent.getStringExtra("chooseClassificationId") ?: ""
        intent.getStringExtra("chooseClassificationName")
        if (TextUtils.isEmpty(chooseClassificationId)) chooseClassificationId = ""
        // Layout is wrapped so that an IndexOutOfBoundsException thrown while laying out children
        // is printed and swallowed instead of ending the activity.
        list_shopType.layoutManager = object :
            LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false) {
            override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
                try {
                    super.onLayoutChildren(recycler, state)
                } catch (e: IndexOutOfBoundsException) {
                    e.printStackTrace()
                }
            }
        }
        shopClassificationListAdapter = ShopClassificationListAdapter(this)
        // -100 stands for an absent mode extra; any mode given by the caller hides the button for
        // adding a top-level category.
        shopClassificationListAdapter.modeType = intent.getIntExtra("mode", -100)
        btn_shopType_addPrimaryClassification.visibility =
            if (shopClassificationListAdapter.modeType != -100) View.GONE else View.VISIBLE


        list_shopType.adapter = shopClassificationListAdapter
    }

    /**
     * 绑定监听器
     */
    fun bindListener() {
        btn_shopType_addPrimaryClassification.setOnClickListener(this)
    }

    /**
     * 加载商品分类
     */
    fun loadShopClassificationData() {
        // Each reload rebuilds the selection flags from chooseClassificationId, so flags toggled
        // in the list before a reload are replaced.
        ManageGoodsApi.instance().findAllGoodsType()
            .enqueue(object : HttpCallBack<List<ShopClassificationBean>>(this) {
                override fun onSuccess(
                    data: List<ShopClassificationBean>,
                    code: String,
                    message: String
                ) {
                    if (chooseClassificationId != null) {
                        for (bean in data) {
                            if (!Util.isListEmpty(bean.childrenList)) {
                                for (bean1 in bean.childrenList) {
                                    // Children are marked before their parent. Selection matches
                                    // whole ids within chooseClassificationId, so one string can
                                    // mark several categories.
                                    bean1.isSelect = isChosen(bean1.id)
                                }
                            }
                            bean.isSelect = isChosen(bean.id)
                        }
                    }
                    // The adapter receives the list only after every flag is set.
                    shopClassificationListAdapter.setData(data)
                }

                // This override does nothing, so a failed load leaves the list as it was.
                override fun onFailure(httpFailedData: HttpFailedData) {}
            })
    }


    /**
     * Matches id only where it is bounded by the string's ends or non-alphanumeric characters.
     * With chooseClassificationId "12,34", id "34" matches (comma before, end after), while "1"
     * and "3" do not, because the next character is a digit.
     */
    private fun isChosen(id: String?): Boolean {
        if (id.isNullOrEmpty()) return false
        return Regex("(^|[^A-Za-z0-9])" + Regex.escape(id) + "($|[^A-Za-z0-9])")
            .containsMatchIn(chooseClassificationId)
    }

    /**
     * 点击事件
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.btn_shopType_addPrimaryClassification -> {
                inputPrimaryShopClassification =
                    InputPrimaryShopClassificationDialog(this, object : BaseDialog.DialogBtnCallback {
                        override fun onConfirm(args: Bundle?) {
                            args?.apply {
                                val classificationName = getString("classificationName")
                                // Top-level categories are created with parent id "0".
                                addShopType(true, classificationName, "0")
                            }
                        }

                        override fun onCancel() {}
                    }).apply { show() }
            }
        }
    }

    override fun onRightBtnClick() {
        // A null result intent means nothing returnable was selected, so the screen stays open and
        // shows a toast.
        shopClassificationListAdapter.getResultIntent()?.let {
            setResult(ACTIVITY_RESULT_SUC, it)
            finish()
        } ?: ToastUtil.show(this, "请至少选择一个分类")
    }

    /**
     * 添加店铺分类
     */
    fun addShopType(isPrimaryType: Boolean, classificationName: String?, parentId: String?) {
        // Each path below ends with dismissLoading, except re-login.
        showLoading()
        ManageGoodsApi.instance()
            .createGoodsType(classificationName, parentId)
            .enqueue(object : Callback<HttpResult<String>> {
                override fun onResponse(
                    call: Call<HttpResult<String>>,
                    response: Response<HttpResult<String>>
                ) {
                    response.body()?.let {
                        // "100" means saved; "1" hands the call to re-login; any other code is
                        // treated as a validation error from the server.
                        when (it.errorCode) {
                            // "100" -> 保存成功
                            "100" -> {
                                // The !! relies on the dialog of this kind having been created by
                                // onClick or onMessageEvent before the request was sent.
                                if (isPrimaryType) inputPrimaryShopClassification!!.dismiss()
                                else inputSecondShopClassification!!.dismiss()
                                ToastUtil.show(this@ChooseShopTypeActivity, it.message)
                                // The list is reloaded so the new category appears; the selection
                                // comes from the same id string as before.
                                loadShopClassificationData()
                                inputPrimaryShopClassification = null
                                inputSecondShopClassification = null
                            }
                            "1" -> {
                                LoginUtil.reLogin(this@ChooseShopTypeActivity, LoginUtil.ReLoginData(call, this))
                                // Returns before dismissLoading, leaving the loading indicator to
                                // the re-login flow.
                                return
                            }
                            else -> {
                                // Shows the server message inside the still-open dialog so the
                                // seller can correct the name and confirm again.
                                if (isPrimaryType) inputPrimaryShopClassification!!.setErrorInfo(it.message)
                                else inputSecondShopClassification!!.setErrorInfo(it.message)
                            }
                        }
                    } ?: ToastUtil.show(
                        this@ChooseShopTypeActivity,
                        getString(R.string.http_request_data_error)
                    )
                    dismissLoading()
                }

                // A network failure leaves the input dialog open, so the seller can retry.
                override fun onFailure(call: Call<HttpResult<String>>, t: Throwable) {
                    ToastUtil.show(
                        this@ChooseShopTypeActivity,
                        getString(R.string.http_request_data_error)
                    )
                    dismissLoading()
                }

            })
    }

    /** EventBus 监听器 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: ShopClassificationListAdapter.ShopClassifyEvent) {
        // 这个回调是新建二级分类
        if (event.type == 1) {
            // The adapter's event carries the chosen top-level category; its id becomes the parent
            // id of the new category.
            val bundle = event.data
            val primaryClassifyId = bundle.getString("primaryClassifyId")
            val primaryClassifyName = bundle.getString("primaryClassifyName")
            inputSecondShopClassification =
                InputSecondShopClassificationDialog(this, primaryClassifyName, object : BaseDialog.DialogBtnCallback {
                    override fun onConfirm(args: Bundle?) {
                        args?.apply {
                            val classificationName = getString("classificationName")
                            addShopType(false, classificationName, primaryClassifyId)
                        }
                    }

                    override fun onCancel() {}
                }).apply { show() }
        }
    }

    /**
     * Registering here and unregistering in onStop means adapter events are handled only while the
     * screen is started, on the main thread as the subscriber asks.
     */
    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        EventBus.getDefault().unregister(this)
        super.onStop()
    }

}
