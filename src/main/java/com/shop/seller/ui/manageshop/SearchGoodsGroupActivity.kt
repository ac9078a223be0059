/*
 * Lets the seller search goods by keyword and tick or untick results against a selection list
 * received as "chooseList". The hardware search key and the keyboard's search action both call
 * loadData. loadData queries findChoiceGoods, marks hits already chosen, and either creates the
 * adapter on the first non-empty result or swaps the rows of the existing one. Ticks and unticks
 * edit chooseList through onChooseChanged. The back button returns chooseList with
 * ACTIVITY_RESULT_SUC; clicks reach onClick because the activity is registered as the listener.
 */
package com.shop.seller.ui.manageshop

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import android.support.v7.widget.RecyclerView

import com.shop.seller.R
import com.shop.seller.common.http.HttpCallBack
import com.shop.seller.common.http.HttpFailedData
import com.shop.seller.common.utils.Util
import com.shop.seller.common.wrapper.BaseActivity
import com.shop.seller.http.MerchantClientApi
import com.shop.seller.http.bean.ChooseGoodsBean

import java.io.Serializable

class SearchGoodsGroupActivity : BaseActivity() {
    private lateinit var chooseList: MutableList<ChooseGoodsBean.GoodsListBean>

    private lateinit var goodsListAdapter: ModifyGoodsGroupAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search_goods_group)
        // The caller must pass a serializable mutable list under "chooseList"; the cast is
        // unchecked and throws if the extra is missing.
        chooseList = intent.getSerializableExtra("chooseList") as MutableList<ChooseGoodsBean.GoodsListBean>
        findViewById<ImageButton>(R.id.ib_searchGoodsGroup_back).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_searchGoodsGroup_clearInput).setOnClickListener(this)
        findViewById<EditText>(R.id.et_searchGoodsGroup_input).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                // The clear icon shows only while the input holds text.
                findViewById<ImageView>(R.id.iv_searchGoodsGroup_clearInput).visibility = if (TextUtils.isEmpty(findViewById<EditText>(R.id.et_searchGoodsGroup_input).text.toString())) View.GONE else View.VISIBLE
            }

            override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })
        findViewById<EditText>(R.id.et_searchGoodsGroup_input).setOnKeyListener(object : View.OnKeyListener {
            override fun onKey(view: View?, keyCode: Int, event: KeyEvent?): Boolean {
                // The hardware search key triggers a query (the keyboard's 搜索 action, below, too).
                // Returning true consumes it, and any other key falls through to the EditText.
                if (keyCode == KeyEvent.KEYCODE_SEARCH) {
                    // Only ACTION_DOWN queries, while both down and up are consumed, so one press
                    // sends one request.
                    if (event?.action == KeyEvent.ACTION_DOWN) loadData(findViewById<EditText>(R.id.et_searchGoodsGroup_input).text.toString())
                    return true
                }
                return false
            }

        })
        findViewById<EditText>(R.id.et_searchGoodsGroup_input).setOnEditorActionListener { v, actionId, _ ->
            (actionId == EditorInfo.IME_ACTION_SEARCH).also { if (it) loadData(v.text.toString()) }
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.ib_searchGoodsGroup_back -> {
                val intent1 = Intent()
                intent1.putExtra("chooseList", chooseList as Serializable)
                // The list, including edits made on this screen, goes back as the result under the
                // same "chooseList" key.
                setResult(ACTIVITY_RESULT_SUC, intent1)
                finish()
            }
            R.id.iv_searchGoodsGroup_clearInput -> {
                // Emptying the text fires afterTextChanged, which hides this icon again.
                findViewById<EditText>(R.id.et_searchGoodsGroup_input).setText("")
            }
        }
    }

    /**
     * 按关键字搜索商品
     */
    fun loadData(name: String) {
        MerchantClientApi.getHttpInstance().findChoiceGoods(name, 0.toString(), "", "", 1, 1000)
                .enqueue(object : HttpCallBack<ChooseGoodsBean>(this, true) {
                    override fun onSuccess(bean: ChooseGoodsBean?, code: String?, message: String?) {
                        if (bean != null) {
                            // An empty result only shows the no-goods text and returns, so the
                            // adapter and any earlier rows are left as they were.
                            if (Util.isListEmpty(bean.list)) {
                                val tvNoGoods = findViewById<TextView>(R.id.tv_goodsGroup_noGoods)
                                tvNoGoods.visibility = View.VISIBLE
                                return
                            }
                            findViewById<TextView>(R.id.tv_goodsGroup_noGoods).visibility = View.GONE
                            var listAdapter: MutableList<ChooseGoodsBean.GoodsListBean>? = null
                            if (bean.list != null) {
                                // Any hit whose id matches a chosen item starts ticked; with
                                // chosen ids 3 and 8 and results 8 and 9, only 8 is ticked.
                                for (i in chooseList) {
                                    for (j in bean.list) {
                                        if (i.id == j.id) {
                                            j.isSelected = true
                                            break
                                        }
                                    }
                                }
                                listAdapter = bean.list
                            }
                            if (listAdapter == null) {
                                listAdapter = mutableListOf()
                            }
                            // The adapter is created once, on the first non-empty result, and
                            // later searches reuse it.
                            if (!::goodsListAdapter.isInitialized) {
                                goodsListAdapter = object : ModifyGoodsGroupAdapter(this@SearchGoodsGroupActivity, listAdapter) {
                                    override fun onChooseChanged(checked: Boolean, item: ChooseGoodsBean.GoodsListBean) {
                                        if (!checked) {
                                            // Unticking removes the first chooseList entry with
                                            // the same goodsId; if none matches, index stays -1
                                            // and nothing is removed.
                                            var index = -1
                                            for ((i, b) in chooseList.withIndex()) {
                                                if (b.goodsId == item.goodsId) {
                                                    index = i
                                                    break
                                                }
                                            }
                                            if (index >= 0) {
                                                chooseList.removeAt(index)
                                            }
                                        } else {
                                            // Ticking appends the item object itself, so later
                                            // changes to its isSelected flag also show in
                                            // chooseList.
                                            chooseList.add(item)
                                        }
                                    }
                                }
                                val listView = findViewById<RecyclerView>(R.id.list_searchGoodsGroup_goods)
                                listView.adapter = goodsListAdapter
                            } else {
                                // The adapter holds its list by reference, so the rows are
                                // replaced inside that same list before notifying.
                                val listAdapterTmp = goodsListAdapter.listAdapter
                                listAdapterTmp.clear()
                                listAdapterTmp.addAll(listAdapter)
                                goodsListAdapter.notifyDataSetChanged()
                            }
                        }
                    }

                    // Failures are ignored, leaving the current rows and the no-goods text as they
                    // were.
                    override fun onFailure(data: HttpFailedData?) {

                    }

                })
    }

}
