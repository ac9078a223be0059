/*
 * Maps the first response of a chained RxJava request into the next request. When the
 * CreateSelfGoodsBean result has errorCode "100", it stores the bean on
 * AddMainStoreOwnGoodsActivity, builds the shop-type title views and spec containers, and locks
 * the shop classification when the bean asks for it. It then returns the goods-info request for
 * the activity's editId. Every other path disposes the Disposable held in the shared Ref and
 * returns null. Because apply edits views directly, it must run on the main thread.
 */
package com.shop.seller.goods.ui.multishop

import android.support.constraint.Group
import android.text.TextUtils
import android.view.View
import android.view.ViewStub
import android.widget.LinearLayout
import android.widget.TextView
import com.shop.seller.common.http.HttpResult
import com.shop.seller.common.http.HttpUtilsV2
import com.shop.seller.common.utils.SpannableUtil
import com.shop.seller.common.utils.ToastUtil
import com.shop.seller.goods.R
import com.shop.seller.goods.http.ManageGoodsApi
import com.shop.seller.goods.http.bean.CreateSelfGoodsBean
import com.shop.seller.goods.http.bean.MainShopGoodsInfoBean
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Function
import kotlin.jvm.internal.Ref

class UserShopInfoMapper(private val activity: AddMainStoreOwnGoodsActivity,
                         private val shopInfoDisposable: Ref.ObjectRef<Disposable?>) : Function<HttpResult<CreateSelfGoodsBean>, Observable<HttpResult<MainShopGoodsInfoBean>>> {
    /**
     * A non-null Observable comes back on one path only: errorCode "100" together with a non-empty
     * editId. Null data skips just the view setup, not the editId check.
     */
    override fun apply(it: HttpResult<CreateSelfGoodsBean>): Observable<HttpResult<MainShopGoodsInfoBean>>? {
        val baseGoodsBean = it
        if ("100" == baseGoodsBean.errorCode) {
            val shopGoodsSpecOptions = baseGoodsBean.data
            if (null != shopGoodsSpecOptions) {
                // The activity keeps this bean as specOptionInfo, and the flag written next lands
                // on that same object.
                activity.specOptionInfo = shopGoodsSpecOptions
                // Writing 1 just before the test means the test below always takes the branch that
                // builds both the direct and join sections.
                shopGoodsSpecOptions.showCheckBoxFlag = 1
                val shopName = activity.getString(R.string.add_goods_spec_holder)
                // One spannable is built from the add_goods_spec_holder string and set as the text
                // of both add-spec buttons below.
                val spannableString = SpannableUtil.changePartTextToIcon(activity, shopName, "addIcon", R.drawable.icon_addphone)
                if (shopGoodsSpecOptions.showCheckBoxFlag == 1) {
                    activity.findViewById<Group>(R.id.group_manageGoods_related).visibility = View.VISIBLE
                    // Both the direct and join related selectors start in the selected state.
                    activity.findViewById<TextView>(R.id.check_addGoods_relatedDirect).isSelected = true
                    activity.findViewById<TextView>(R.id.check_addGoods_relatedJoin).isSelected = true

                    // Sets up one shop type. True uses the direct cost flag, own-shop stub,
                    // ownShopTitleView and directText. False uses the franchise cost flag,
                    // join-shop stub, joinShopTitleView and franchiseText. Both end by calling
                    // activity.addGoodsSpec with the same type.
                    val initShopType = fun(type: Boolean) {
                        val flag: Int
                        val containerTitle: View
                        val name: String
                        if (type) {
                            //直营店标识符
                            flag = shopGoodsSpecOptions.showDirectCurrentCostFlag
                            // ViewStub.inflate removes the stub from the hierarchy, so this lookup
                            // is non-null only the first time; later calls reuse the title view
                            // already stored on the activity.
                            if (activity.findViewById<ViewStub>(R.id.stub_addGoods_ownShopGroup) != null) {
                                activity.ownShopTitleView = activity.findViewById<ViewStub>(R.id.stub_addGoods_ownShopGroup).inflate()

                            }
                            containerTitle = activity.ownShopTitleView
                            name = "直营店"

                        } else {
                            //加盟店标识符
                            flag = shopGoodsSpecOptions.showFranchiseCurrentCostFlag
                            if (activity.findViewById<ViewStub>(R.id.stub_addGoods_joinShopGroup) != null) {
                                activity.joinShopTitleView = activity.findViewById<ViewStub>(R.id.stub_addGoods_joinShopGroup).inflate()

                            }
                            containerTitle = activity.joinShopTitleView
                            name = "加盟店"

                        }
                        containerTitle.findViewById<TextView>(R.id.tv_shopType_title).text = name
                        containerTitle.findViewById<TextView>(R.id.tv_shopType_status).text = if (type) shopGoodsSpecOptions.directText else shopGoodsSpecOptions.franchiseText
                        // A flag of 0 shows the check group, hides the number group and routes
                        // team-order clicks to the activity as OnClickListener; any other value
                        // hides both groups.
                        if (flag == 0) {
                            containerTitle.findViewById<Group>(R.id.group_addGoods_groupCheck).visibility = View.VISIBLE
                            containerTitle.findViewById<Group>(R.id.group_addGoods_groupNum).visibility = View.GONE
                            //设置团队订货模式数量选择点击事件：
                            containerTitle.findViewById<TextView>(R.id.txt_addGoods_teamOrder).setOnClickListener(activity)
                        } else {
                            containerTitle.findViewById<Group>(R.id.group_addGoods_groupCheck).visibility = View.GONE
                            containerTitle.findViewById<Group>(R.id.group_addGoods_groupNum).visibility = View.GONE
                        }
                        activity.addGoodsSpec(type)
                    }
                    // Direct is set up before join, so activity.addGoodsSpec(true) runs before
                    // activity.addGoodsSpec(false).
                    initShopType(true)
                    initShopType(false)
                    activity.findViewById<LinearLayout>(R.id.container_addGoods_directSpec).visibility = View.VISIBLE
                    activity.findViewById<TextView>(R.id.btn_addGoods_addDirectSpec).visibility = View.VISIBLE
                    activity.findViewById<TextView>(R.id.btn_addGoods_addDirectSpec).text = spannableString
                    activity.findViewById<LinearLayout>(R.id.container_addGoods_joinSpec).visibility = View.VISIBLE
                    activity.findViewById<TextView>(R.id.btn_addGoods_addJoinSpec).visibility = View.VISIBLE
                    activity.findViewById<TextView>(R.id.btn_addGoods_addJoinSpec).text = spannableString
                } else {
                    activity.ownShopTitleView = activity.findViewById<ViewStub>(R.id.stub_addGoods_ownShopGroup).inflate()
                    activity.ownShopTitleView.findViewById<Group>(R.id.group_addGoods_title).visibility = View.GONE
                    activity.findViewById<Group>(R.id.group_manageGoods_related).visibility = View.GONE
                    if (shopGoodsSpecOptions.showDirectCurrentCostFlag == 0) {
                        activity.ownShopTitleView.findViewById<Group>(R.id.group_addGoods_groupCheck).visibility = View.VISIBLE
                        activity.ownShopTitleView.findViewById<Group>(R.id.group_addGoods_groupNum).visibility = View.GONE
                        //设置团队订货模式数量选择点击事件：
                        activity.ownShopTitleView.findViewById<TextView>(R.id.txt_addGoods_teamOrder).setOnClickListener(activity)
                    }
                    activity.addGoodsSpec(true)
                }
                // A flag of 0 fixes the classification. The presenter takes the id and name from
                // the bean, and the choose button is disabled, labelled with that name and
                // stripped of its compound drawables.
                if (shopGoodsSpecOptions.editShopGoodsTypeFlag == 0) {
                    activity.addGoodsPresenter.shopClassificationId = shopGoodsSpecOptions.shopGoodsType
                    activity.addGoodsPresenter.shopClassificationName = shopGoodsSpecOptions.shopGoodsTypeName
                    activity.findViewById<TextView>(R.id.btn_addGoods_chooseShopClassification).isEnabled = false
                    activity.findViewById<TextView>(R.id.btn_addGoods_chooseShopClassification).text = shopGoodsSpecOptions.shopGoodsTypeName
                    activity.findViewById<TextView>(R.id.btn_addGoods_chooseShopClassification).setCompoundDrawables(null, null, null, null)
                }
                // TextUtils.isEmpty treats null and "" alike, so either hides the tip; otherwise
                // the tip shows the bean's text.
                if (TextUtils.isEmpty(shopGoodsSpecOptions.shopGoodsTypeText)) {
                    activity.findViewById<TextView>(R.id.tv_addGoods_shopClassifyTip).visibility = View.GONE
                } else {
                    activity.findViewById<TextView>(R.id.tv_addGoods_shopClassifyTip).text = shopGoodsSpecOptions.shopGoodsTypeText
                }
            }
            //获取对应的商品信息
            if (TextUtils.isEmpty(activity.editId)) {
                // Without an editId there is no goods info to fetch, so the stored Disposable, if
                // one was set, is disposed and apply falls through to return null.
                shopInfoDisposable.element?.dispose()
            } else {
                // With an editId, the goods-info call for editId and operationFlag, passed through
                // HttpUtilsV2.handleObservable, becomes the next Observable in the chain.
                return HttpUtilsV2.handleObservable(ManageGoodsApi.rxInstance().getSelfGoodsInfo(activity.editId, activity.operationFlag, ""))
            }

        } else {
            // Any errorCode other than "100" skips all view setup, disposes the stored Disposable
            // and toasts the response message.
            shopInfoDisposable.element?.dispose()
            ToastUtil.show(activity, baseGoodsBean.message)
        }
        return null
    }
}
