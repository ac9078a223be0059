/*
 * Shows a preview of a shop homepage layout and saves it. onCreate reads a ManageShopTourBaen from
 * the arguments, and onViewCreated shows its component list in a RecyclerView through a
 * ShopDecorationModelAdapter. It then loads recommended goods into that adapter. Between onStart
 * and onStop it listens on EventBus: a DecorationHomepageEvent of type 2 trims the adapter's list,
 * uploads it as JSON to saveDecorateInfo, and on success posts DecorationEvent(100).
 */
package com.shop.seller.ui.manageshop

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.alibaba.fastjson.JSON
import com.shop.seller.R
import com.shop.seller.common.Constants
import com.shop.seller.common.http.HttpCallBack
import com.shop.seller.common.http.HttpFailedData
import com.shop.seller.common.utils.ToastUtil
import com.shop.seller.http.MerchantClientApi
import com.shop.seller.http.bean.ManageShopTourBaen
import com.shop.seller.http.bean.RecommendGoodsBean
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

//店铺装修-店铺主页预览
class ShopDecorationPreviewHomepageFragment : Fragment() {

    /**
     * Set only in onCreate from the "dd" argument, so a fragment built without newInstance throws
     * on first access in onViewCreated.
     */
    lateinit var data: ManageShopTourBaen
    /**
     * Shared by the recommend callback, which fills it, and the save handler, which reads and
     * edits its list.
     */
    lateinit var shopDecorationModelAdapter: com.shop.seller.ui.manageshop.ShopDecorationModelAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            data = it.getSerializable("dd") as ManageShopTourBaen
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_shop_decoration_preview_homepage, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.view!!.findViewById<RecyclerView>(R.id.list_shopDecoration_preview).layoutManager = LinearLayoutManager(context)
        // canInsertModelList gets chooseComponentList before the adapter is attached to the
        // RecyclerView.
        shopDecorationModelAdapter = ShopDecorationModelAdapter(requireActivity(), data.decorationComponentList, true).apply {
            canInsertModelList.addAll(data.chooseComponentList)
        }
        this.view!!.findViewById<RecyclerView>(R.id.list_shopDecoration_preview).adapter = shopDecorationModelAdapter
        // Called after the adapter is assigned, because onSuccess writes into
        // shopDecorationModelAdapter and would hit an uninitialized lateinit if it ran earlier.
        getRecommendData()
    }

    //自定义推荐商品区域
    public fun getRecommendData() {
        // Asks for page 1 with Constants.pageSize items; a null result is skipped and a failure is
        // ignored.
        MerchantClientApi.getHttpInstance().findSellerCommend(1, Constants.pageSize)
            .enqueue(object : HttpCallBack<List<RecommendGoodsBean>>(context) {
                override fun onSuccess(bean: List<RecommendGoodsBean>?, code: String, msg: String) {
                    bean?.let {
                        shopDecorationModelAdapter.sellerRecommendGoodsList.addAll(it)
                    }
                }

                override fun onFailure(failedData: HttpFailedData) {

                }
            })
    }

    override fun onStart() {
        super.onStart()
        // Registered here and removed in onStop, so save events are handled only while the
        // fragment is started.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    /**
     * 接收事件处理
     * EventBus.getDefault().post(DecorationHomepageEvent(type))
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: com.shop.seller.ui.manageshop.ShopDecorationHomepageFragment.DecorationHomepageEvent) {
        // Only type 2 starts a save; all other types are ignored.
        if (event.type == 2) {
            if (::shopDecorationModelAdapter.isInitialized) {
                // prepareResult runs on every holder before the list is read and serialized.
                shopDecorationModelAdapter.holderList.forEach { holder ->
                    holder.prepareResult()
                }
                val iterator = shopDecorationModelAdapter.list_adapter.iterator()
                //移除空区域数据
                while (iterator.hasNext()) {
                    // Removes type 1000 entries from the adapter's own list through the iterator.
                    // For example, types [1, 1000, 3] become [1, 3].
                    if (iterator.next().componentType == 1000) {
                        iterator.remove()
                    }
                }
                var json = JSON.toJSONString(shopDecorationModelAdapter.list_adapter)
                // The upload goes to data.decorationId. On success the server message is shown as
                // a toast and DecorationEvent(100) is posted, while a failure does nothing here.
                MerchantClientApi.getHttpInstance().saveDecorateInfo(data.decorationId, json).enqueue(object : HttpCallBack<Any>(context, true) {
                    override fun onSuccess(bean: Any?, code: String, msg: String) {
                        ToastUtil.show(this@ShopDecorationPreviewHomepageFragment.context, msg)
                        EventBus.getDefault().post(ShopDecorationActivity.DecorationEvent(100))
                    }

                    override fun onFailure(failedData: HttpFailedData) {
                    }
                })

            }
        }
    }

    companion object {
        /**
         * Puts the bean under "dd", the key onCreate reads.
         */
        fun newInstance(param1: ManageShopTourBaen) =
            ShopDecorationPreviewHomepageFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("dd", param1)
                }
            }
    }
}
