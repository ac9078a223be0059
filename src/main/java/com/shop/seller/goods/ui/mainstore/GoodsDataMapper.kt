/*
 * Acts as the mapping step between two chained requests: the first response decides which shop
 * title sections to set up, and the returned observable carries the follow-up goods-info request.
 * The bean is saved on the activity as specOptionInfo, and ShopTitleBinder gets this mapper so it
 * can reach the same activity.
 */
package com.shop.seller.goods.ui.mainstore

import android.support.constraint.Group
import android.view.View
import android.view.ViewStub
import android.widget.LinearLayout
import android.widget.TextView
import com.shop.seller.common.http.HttpResult
import com.shop.seller.common.http.HttpUtilsV2
import com.shop.seller.common.utils.ToastUtil
import com.shop.seller.goods.R
import com.shop.seller.goods.http.ManageGoodsApi
import com.shop.seller.goods.http.bean.CreateSelfGoodsBean
import com.shop.seller.goods.http.bean.MainShopGoodsInfoBean
import io.reactivex.Observable
import io.reactivex.functions.Function

/**
 * Maps the spec-option response to the goods-info request. On failure it shows a toast, finishes
 * the activity and returns an empty observable instead of a request.
 */
class GoodsDataMapper(internal val activity:EditMainStoreOwnGoodsPriceActivity)
  :Function<HttpResult<CreateSelfGoodsBean>, Observable<HttpResult<MainShopGoodsInfoBean>>?>{
  override fun apply(t: HttpResult<CreateSelfGoodsBean>): Observable<HttpResult<MainShopGoodsInfoBean>>? {
    // Only the errorCode "100" goes on; any other code shows the server's message and ends the
    // screen.
    if ("100" == t.errorCode) {
      val bean = t.data
      if (null == bean) {
        ToastUtil.show(activity, activity.getString(R.string.failed_get_data))
        activity.finish()
        return Observable.empty<HttpResult<MainShopGoodsInfoBean>>()//终止请求，不再发起后面的请求
      }
      // The bean is stored before any view setup, so the activity's later handlers see the same
      // spec data.
      this.activity.specOptionInfo = bean
      // A showCheckBoxFlag of 1 shows the link section and both shop title sections; any other
      // value hides it and shows only the own-shop title.
      if (bean.showCheckBoxFlag == 1) {
        val linkStoreContainer = activity.findViewById<LinearLayout>(R.id.layout_editPrice_link)
        linkStoreContainer.visibility = View.VISIBLE
        // One binder fills both sections: true binds the direct shop and false binds the franchise
        // shop, each inflating its stub on first use.
        val shopTitleBinder = ShopTitleBinder(bean, this)
        shopTitleBinder.invoke(true)
        shopTitleBinder.invoke(false)
      } else {
        val linkStoreContainer = activity.findViewById<LinearLayout>(R.id.layout_editPrice_link)
        linkStoreContainer.visibility = View.GONE
        activity.ownShopTitleView = activity.findViewById<ViewStub>(R.id.stub_editPrice_ownShopGroup).inflate()
        // The shared title row is hidden because only one shop type is shown.
        activity.ownShopTitleView!!.findViewById<Group>(R.id.group_addGoods_title).visibility = View.GONE
        // A flag of 0 shows the group-buy controls and makes the activity handle their clicks.
        if (bean.showDirectCurrentCostFlag == 0) {
          activity.ownShopTitleView!!.findViewById<Group>(R.id.group_addGoods_groupCheck).visibility = View.VISIBLE
          activity.ownShopTitleView!!.findViewById<Group>(R.id.group_addGoods_groupNum).visibility = View.VISIBLE
          activity.ownShopTitleView!!.findViewById<TextView>(R.id.txt_addGoods_teamOrder).setOnClickListener(activity)
        }//添加加入团购事件
      }

      // The follow-up request uses the activity's id and operationFlag and goes through
      // HttpUtilsV2.handleObservable.
      return HttpUtilsV2.handleObservable(ManageGoodsApi.rxInstance().getSelfGoodsInfo(activity.id, activity.operationFlag, ""))
    } else {
      ToastUtil.show(activity, t.message)
      activity.finish()
      return Observable.empty<HttpResult<MainShopGoodsInfoBean>>()
    }
  }
}
