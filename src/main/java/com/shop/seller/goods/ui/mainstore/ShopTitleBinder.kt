/*
 * Fills the title section for the direct shop (true) or the franchise shop (false) from the
 * spec-option bean. Each section's stub is inflated lazily into the activity field, and that field
 * is reused on later calls. The group-buy controls show only when that shop type's flag is 0.
 */
package com.shop.seller.goods.ui.mainstore

import android.support.constraint.Group
import android.view.View
import android.view.ViewStub
import android.widget.TextView
import com.shop.seller.goods.R
import com.shop.seller.goods.http.bean.CreateSelfGoodsBean

class ShopTitleBinder(private val bean: CreateSelfGoodsBean, private val loader: GoodsDataMapper)
  : (Boolean) -> Unit {
  override fun invoke(isDirectShop: Boolean) {
    val showTeamOrderFlag: Int
    val shopTitleView: View
    val title: String
    if (isDirectShop) {
      showTeamOrderFlag = bean.showDirectCurrentCostFlag
      // A ViewStub can be inflated only once, so the stored view is reused when it is present.
      if (null == loader.activity.ownShopTitleView)
        loader.activity.ownShopTitleView = loader.activity.findViewById<ViewStub>(R.id.stub_editPrice_ownShopGroup).inflate()
      shopTitleView = loader.activity.ownShopTitleView!!
      // The title text is hard-coded, not read from resources.
      title = "直营店"
    } else {
      showTeamOrderFlag = bean.showFranchiseCurrentCostFlag
      if (null == loader.activity.joinShopTitleView)
        loader.activity.joinShopTitleView = loader.activity.findViewById<ViewStub>(R.id.stub_editPrice_joinShopGroup).inflate()
      shopTitleView = loader.activity.joinShopTitleView!!
      title = "加盟店"
    }
    shopTitleView.findViewById<TextView>(R.id.tv_shopType_title).text = title
    // Both shop types show the same directText status.
    shopTitleView.findViewById<TextView>(R.id.tv_shopType_status).text = bean.directText
    // A flag of 0 shows the group-buy controls; any other value hides them.
    if (showTeamOrderFlag == 0) {
      shopTitleView.findViewById<Group>(R.id.group_addGoods_groupCheck).visibility = View.VISIBLE
      shopTitleView.findViewById<Group>(R.id.group_addGoods_groupNum).visibility = View.VISIBLE
      // Clicks on the group-buy toggle go to the activity, which acts as the OnClickListener.
      shopTitleView.findViewById<TextView>(R.id.txt_addGoods_teamOrder).setOnClickListener(loader.activity) //添加加入团购事件
    } else {
      shopTitleView.findViewById<Group>(R.id.group_addGoods_groupCheck).visibility = View.GONE
      shopTitleView.findViewById<Group>(R.id.group_addGoods_groupNum).visibility = View.GONE
    }
  }
}
