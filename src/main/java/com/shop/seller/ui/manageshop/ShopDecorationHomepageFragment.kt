/*
 * Loads the shop's decoration data from the server and shows its components through a
 * ShopDecorationModelAdapter. It also handles saving, previewing and item picking. loadData stores
 * the reply in data, sends the shop name and address to the hosting activity as DecorationEvent
 * types 1 and 3, and builds the adapter; both lateinit fields are set in that one callback. While
 * the fragment is started, DecorationHomepageEvent type 1 launches a picker screen, type 2 saves
 * the adapter's list as JSON, and type 3 opens a preview. Picker results come back through
 * onActivityResult and are written into the adapter's entries by position.
 */
package com.shop.seller.ui.manageshop

import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.alibaba.fastjson.JSON
import com.shop.seller.R
import com.shop.seller.common.http.HttpCallBack
import com.shop.seller.common.http.HttpFailedData
import com.shop.seller.common.utils.ToastUtil
import com.shop.seller.http.MerchantClientApi
import com.shop.seller.http.bean.ChooseGoodsBean
import com.shop.seller.http.bean.ManageShopTourBaen
import com.shop.seller.http.bean.ShopCouponBean
import com.shop.seller.ui.manageshop.ShopDecorationActivity.DecorationEvent

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * A simple [Fragment] subclass.
 * Use the [ShopDecorationHomepageFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class ShopDecorationHomepageFragment : Fragment() {

    /**
     * This is set in the same load callback as the adapter, just before it, so the adapter's
     * isInitialized check in onMessageEvent also ensures this is set when its decorationId is
     * read.
     */
    private lateinit var data: ManageShopTourBaen
    lateinit var shopDecorationModelAdapter: ShopDecorationModelAdapter

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_shop_decoration_homepage, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view!!.findViewById<RecyclerView>(R.id.list_shopDecoration_model).setHasFixedSize(true)
        view!!.findViewById<RecyclerView>(R.id.list_shopDecoration_model).isNestedScrollingEnabled = false
        // Any exception from the base layout pass is caught and dropped, so it does not leave
        // onLayoutChildren.
        view!!.findViewById<RecyclerView>(R.id.list_shopDecoration_model).layoutManager = object : LinearLayoutManager(activity) {
            override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
                try {
                    super.onLayoutChildren(recycler, state)
                } catch (e: Exception) {
                }
            }
        }
        // This runs after the list is configured because the success callback finds the same
        // RecyclerView through view to attach the adapter.
        loadData()
    }

    fun loadData() {
        val httpInstance = MerchantClientApi.getHttpInstance()
        httpInstance.decorateInfo.enqueue(object : HttpCallBack<ManageShopTourBaen>(activity) {
            override fun onSuccess(baen: ManageShopTourBaen?, code: String, message: String) {
                // The reply can arrive after the fragment is detached, with no activity for the
                // adapter; it is then dropped.
                if (activity == null) return
                baen?.let {
                    data = it
                    EventBus.getDefault().post(DecorationEvent(1, it.shopName))
                    EventBus.getDefault().post(DecorationEvent(3, it.shopAddress))

                    // Every successful load with a non-null reply builds a new adapter and
                    // replaces the old one, both in the field and on the list.
                    shopDecorationModelAdapter = ShopDecorationModelAdapter(getActivity(), it.decorationComponentList)
                    shopDecorationModelAdapter.canInsertModelList.addAll(it.chooseComponentList)
                    // view is null once the fragment's view is destroyed; the adapter then stays
                    // in the field but is attached to nothing.
                    view?.findViewById<RecyclerView>(R.id.list_shopDecoration_model)?.adapter = shopDecorationModelAdapter
                }
            }

            override fun onFailure(httpFailedData: HttpFailedData) {
            }
        })
    }

    companion object {
        fun newInstance() = ShopDecorationHomepageFragment()
    }

    override fun onStart() {
        super.onStart()
        // Registration spans onStart to onStop, so events posted while the fragment is stopped do
        // not reach onMessageEvent.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    /**
     * A command sent to this fragment over EventBus. type picks the branch in onMessageEvent; data
     * and requestCode are read only for type 1, where data must be an Intent.
     */
    class DecorationHomepageEvent {
        val type: Int
        val data: Any?
        val requestCode: Int

        constructor(type: Int) {
            this.type = type
            this.requestCode = 0
            this.data = null
        }

        constructor(type: Int, data: Any?, requestCode: Int) {
            this.type = type
            this.requestCode = requestCode
            this.data = data
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: DecorationHomepageEvent) {
        when (event.type) {
            1 -> {
                // Launching through the fragment routes the result to this fragment's
                // onActivityResult, keyed by requestCode.
                startActivityForResult(event.data as Intent, event.requestCode)
            }
            2 -> {
                //保存
                if (::shopDecorationModelAdapter.isInitialized) {
                    // prepareResult runs on every holder in holderList before list_adapter is
                    // filtered and serialised.
                    for (holder in shopDecorationModelAdapter.holderList)
                        holder.prepareResult()
                    // Removal goes through the iterator, which avoids
                    // ConcurrentModificationException while looping. It edits the adapter's own
                    // list, so every entry with componentType 1000 is dropped from it before
                    // saving.
                    val it = shopDecorationModelAdapter.list_adapter.iterator()
                    while (it.hasNext()) {
                        if (it.next().componentType == 1000)
                            it.remove()
                    }

                    val jsonStr = JSON.toJSONString(shopDecorationModelAdapter.list_adapter)
                    val httpInstance = MerchantClientApi.getHttpInstance()
                    // Saves under the loaded decorationId. On success, the callback's message is
                    // shown and DecorationEvent(100) is posted to the activity.
                    httpInstance.saveDecorateInfo(data.decorationId, jsonStr).enqueue(object : HttpCallBack<Any>(context, true) {
                        override fun onSuccess(result: Any?, code: String, message: String) {
                            ToastUtil.show(context, message)
                            EventBus.getDefault().post(DecorationEvent(100))
                        }

                        override fun onFailure(httpFailedData: HttpFailedData) {
                        }
                    })
                }
            }
            3 -> {
                if (::shopDecorationModelAdapter.isInitialized) {
                    for (holder in shopDecorationModelAdapter.holderList)
                        holder.prepareResult()
                    // Unlike saving, this checks only the last entry, so a componentType 1000
                    // entry elsewhere stays in the list.
                    if (shopDecorationModelAdapter.list_adapter.last().componentType == 1000) {
                        shopDecorationModelAdapter.list_adapter.removeAt(shopDecorationModelAdapter.list_adapter.size - 1)
                    }

                    val intent = Intent(context, ShopDecorationActivity::class.java)
                    intent.putExtra("isPreview", true)
                    intent.putExtra("data", data)
                    // The intent is started from the activity, so the result for request 100 goes
                    // to the activity's onActivityResult, not to this fragment's.
                    activity?.startActivityForResult(intent, 100)
                }
            }
        }
    }

    /**
     * resultCode is not checked; a result is applied whenever the returned intent carries the
     * expected extras.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        when (requestCode) {
            // Codes 10, 12 and 16 replace the sub-list of the entry at position with listobj, and
            // 16 also sets componentTitle from the title extra. For example, position 2 with a
            // three-item listobj leaves list_adapter[2].list holding those three items and rebinds
            // only row 2.
            10, 12, 16 -> {
                intent?.let {
                    val obj = it.getSerializableExtra("listobj")
                    val position = it.getIntExtra("position", -1)
                    if (obj == null || position == -1)
                        return@let

                    val data = shopDecorationModelAdapter.list_adapter[position]
                    if (requestCode == 16) {
                        data.componentTitle = intent.getStringExtra("title")
                    }
                    // An existing sub-list is cleared and refilled rather than replaced, so the
                    // entry keeps the same list object.
                    if (data.list == null)
                        data.list = ArrayList()
                    else
                        data.list.clear()
                    data.list.addAll(obj as List<ManageShopTourBaen.DecorationComponentListBean.ListBean>)

                    shopDecorationModelAdapter.notifyItemChanged(position)
                }
            }
            // Applied only when the adapter currently has a hotGoodsHolder; the chosen goods and
            // its choosePosition go to that holder, which makes the update. Code 15 does the same
            // through recommendNewHolder.
            11 -> {//选择热销商品
                intent?.let {
                    val position = it.getIntExtra("choosePosition", -1)
                    if (position == -1)
                        return@let

                    shopDecorationModelAdapter.hotGoodsHolder?.let { holder ->
                        val chooseGoodsData = it.getSerializableExtra("chooseGoodsData") as ChooseGoodsBean.GoodsListBean
                        holder.addHotGoods(position, chooseGoodsData)
                    }
                }
            }
            15 -> {//选择最新推荐
                intent?.let {
                    val position = it.getIntExtra("choosePosition", -1)
                    if (position == -1)
                        return@let

                    shopDecorationModelAdapter.recommendNewHolder?.let { holder ->
                        val chooseGoodsData = it.getSerializableExtra("chooseGoodsData") as ChooseGoodsBean.GoodsListBean
                        holder.addRecommendNewGoods(position, chooseGoodsData)
                    }
                }
            }
            13 -> {//选择优惠券
                intent?.run {
                    val obj = getSerializableExtra("data")
                    val position = getIntExtra("position", -1)
                    if (obj == null || position == -1)
                        return@run

                    val data = shopDecorationModelAdapter.list_adapter[position]
                    if (data.list == null)
                        data.list = ArrayList()
                    else
                        data.list.clear()

                    // The cast smart-casts obj for the loop. Each coupon is copied into a new
                    // ListBean that carries only id, cost, couponName and buyCostLimit.
                    obj as ArrayList<ShopCouponBean.ShopCouponListBean>
                    for (it in obj) {
                        val listBeanData = ManageShopTourBaen.DecorationComponentListBean.ListBean()
                        listBeanData.id = it.id
                        listBeanData.cost = it.cost

                        listBeanData.couponName = it.couponName
                        listBeanData.buyCostLimit = it.buyCostLimit
                        data.list.add(listBeanData)
                    }

                    shopDecorationModelAdapter.notifyItemChanged(position)
                }
            }
        }
    }
}
