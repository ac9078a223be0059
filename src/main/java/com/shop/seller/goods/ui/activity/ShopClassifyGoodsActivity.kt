/*
 * Lists the goods in one shop category and lets the seller move the checked ones to another
 * category. onCreate reads classifyName and classifyId from the Intent, binds a
 * GoodsUnderClassifyAdapter and loads the list. checkAll updates the select-all box and stores the
 * checked count in the move button's tag. The move button opens ChooseShopTypeActivity (request
 * 113, mode 110) only when that count is positive. When the chooser returns ACTIVITY_RESULT_SUC
 * with a target id, moveGoods sends every checked item as a JSON array and finishes with
 * ACTIVITY_RESULT_SUC once the server accepts it.
 */
package com.shop.seller.goods.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.shop.seller.common.http.HttpCallBack
import com.shop.seller.common.http.HttpFailedData
import com.shop.seller.common.utils.ToastUtil
import com.shop.seller.common.utils.Util
import com.shop.seller.common.utils.XStatusBarHelper
import com.shop.seller.common.wrapper.BaseActivity
import com.shop.seller.goods.R
import com.shop.seller.goods.http.ManageGoodsApi
import com.shop.seller.goods.http.bean.GoodsUnderClassify
import com.shop.seller.goods.ui.adapter.GoodsUnderClassifyAdapter
import kotlinx.android.synthetic.main.activity_shop_classify_goods.*

class ShopClassifyGoodsActivity : BaseActivity() {
    lateinit var currentClassifyId: String
    lateinit var goodsListAdapter: GoodsUnderClassifyAdapter
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_shop_classify_goods)
        XStatusBarHelper.tintStatusBar(this, getColorFromId(R.color.white), 0.0f)
        XStatusBarHelper.setStatusBarDarkMode(this)
        bar_classifyGoods.setTitleText(intent.getStringExtra("classifyName"))
        goodsListAdapter = GoodsUnderClassifyAdapter(this)
        list_classifyGoods.adapter = goodsListAdapter
        currentClassifyId = intent.getStringExtra("classifyId")
        loadGoodsList()
        tv_classifyGoods_move.setOnClickListener {
            // The tag stays null until checkAll first runs. After that it holds the number of
            // checked goods.
            if (tv_classifyGoods_move.tag != null && tv_classifyGoods_move.tag as Int > 0) {
                var intent = Intent(this, ChooseShopTypeActivity::class.java)
                intent.putExtra("title", "选择移动到的分类")
                intent.putExtra("mode", 110)
                startActivityForResult(intent, 113)
            } else {
                ToastUtil.show(this, "未选择商品")
            }

        }
        btn_classifyGoods_selectAll.setOnClickListener {
            // Sets every item's checked flag to match the select-all box and redraws the list.
            // This listener does not change the move button's tag or label itself.
            goodsListAdapter.list_adapter.forEach {
                it.isChecked = btn_classifyGoods_selectAll.isChecked
            }
            goodsListAdapter.notifyDataSetChanged()
        }
    }

    fun loadGoodsList() {
        var service = ManageGoodsApi.instance()
        service.findGoodsByGoodsType(
            currentClassifyId
        ).enqueue(object : HttpCallBack<GoodsUnderClassify>(this) {
            override fun onSuccess(data: GoodsUnderClassify?, code: String?, message: String?) {
                data?.let {
                    // An empty or missing goods list hides the list and the select-all box and
                    // shows the placeholder instead.
                    if (Util.isListEmpty(it.goodsList)) {
                        noGoods_classifyGoods.visibility = View.VISIBLE
                        btn_classifyGoods_selectAll.visibility = View.GONE
                        list_classifyGoods.visibility = View.GONE
                    } else {
                        // Items are appended to the adapter's list without clearing it first. The
                        // select-all label uses the server's goodsCount, not the size of the list.
                        goodsListAdapter.list_adapter.addAll(it.goodsList)
                        goodsListAdapter.notifyDataSetChanged()
                        btn_classifyGoods_selectAll.text = "全选 (${it.goodsCount}条)"
                    }
                }
            }

            override fun onFailure(data: HttpFailedData?) {
            }
        })
    }

    fun checkAll(checked: Boolean, count: Int) {
        btn_classifyGoods_selectAll.isChecked = checked
        // For example, a count of 3 gives the label "移动商品(3)" and tag 3, which allows the move. A
        // count of 0 resets the label and stores 0, which blocks it.
        tv_classifyGoods_move.tag = count
        if (count > 0) {
            tv_classifyGoods_move.text = "移动商品($count)"
        } else {
            tv_classifyGoods_move.text = "移动商品"
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // requestCode is not checked, so any successful result that carries data starts a move to
        // the id it returns.
        if (resultCode == ACTIVITY_RESULT_SUC && null != data) {
            var chooseId = data.getStringExtra("chooseClassificationId")
            moveGoods(chooseId)
        }
    }

    fun moveGoods(chooseId: String) {
        // Each checked item becomes an object with id, goodsId, goodsSellType and operationFlag.
        // Unchecked items are skipped.
        var goodList = JSONArray()
        goodsListAdapter.list_adapter.forEach {
            if (it.isChecked) {
                var data = JSONObject()
                data["id"] = it.id
                data["goodsId"] = it.goodsId
                data["goodsSellType"] = it.goodsSellType
                data["operationFlag"] = it.operationFlag
                goodList.add(data)
            }
        }
        var service = ManageGoodsApi.instance()
        // Sends the source category, the chosen target category and the serialized array of
        // checked goods.
        service.doMoveGoods(
            currentClassifyId,
            chooseId,
            goodList.toJSONString()
        ).enqueue(object : HttpCallBack<Any>(this) {
            override fun onSuccess(data: Any?, code: String?, message: String?) {
                // Success is reported with no result data, so the caller only learns that a move
                // happened.
                setResult(ACTIVITY_RESULT_SUC)
                finish()
            }

            override fun onFailure(data: HttpFailedData?) {
            }
        })
    }
}
