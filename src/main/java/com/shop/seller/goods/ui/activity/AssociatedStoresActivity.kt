/*
 * Lets a seller view the stores linked to a goods item, link more stores or unlink some, with
 * filters for relation type and city. onCreate reads intent extras, derives viewType from flag,
 * then init wires up the list, the select-all checkbox, two filter popups and the submit button
 * before loadData fetches rows through queryRelationSeller. The filter fields relationType,
 * cityId, searchType and flag are shared state: the popups and buttons set them and loadData reads
 * them, so a change only shows after the next loadData. On submit, the selected rows are copied
 * into result beans and, depending on viewType and relieve, sent to relieveSeller or
 * saveRelationSeller, or returned to the caller as JSON extras.
 */
package com.shop.seller.goods.ui.activity

import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.support.v7.widget.AppCompatCheckBox
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView

import com.alibaba.fastjson.JSON
import com.shop.seller.common.http.HttpCallBack
import com.shop.seller.common.http.HttpFailedData
import com.shop.seller.common.ui.view.GridViewInScroll
import com.shop.seller.common.ui.view.MerchantTitleBar
import com.shop.seller.common.utils.ToastUtil
import com.shop.seller.common.wrapper.BaseActivity
import com.shop.seller.goods.R
import com.shop.seller.goods.http.ManageGoodsApi
import com.shop.seller.goods.http.bean.AssociatedStoresBean
import com.shop.seller.goods.http.bean.AssociatedStoresResultBean
import com.shop.seller.goods.http.bean.CityBean
import com.shop.seller.goods.http.bean.PopWinBean
import com.shop.seller.goods.ui.adapter.AssociatedStoresAdapter
import com.shop.seller.goods.ui.adapter.CityPopWinAdapter
import com.shop.seller.goods.ui.adapter.OrderPopWinAdapter

/**
 * All screen state lives in mutable fields; list_adapter is the one backing list shared by the
 * ListView adapter and every selection loop.
 */
class AssociatedStoresActivity : BaseActivity() {

    /**关联状态*/
    var relieve = false
    var relationType = "" //关联模式 ：8701：直营 8702：加盟
    /**
     * Either empty, a comma-joined list of the selected city ids, or the first city's id after a
     * reset; sent unchanged to queryRelationSeller.
     */
    var cityId = ""
    /**
     * Defaults to "1"; the add button switches it to "2" and the unlink button back to "1" before
     * reloading.
     */
    var searchType = "1"
    internal var goodsId = ""
    internal var shopType = ""
    /**
     * Derived from flag in onCreate: "1" for flags 5 and 7, "2" for 2, 3, 4 and 6, empty for
     * anything else; it decides both the layout set up in init and what submit does.
     */
    var viewType = ""
    /**
     * Passed as the last argument of saveRelationSeller; forced to "1" when flag is "7".
     */
    internal var saveType = ""
    /**
     * Sent as the first argument to queryRelationSeller; defaults to "2", and the viewType "2"
     * buttons rewrite it to "3" (add) or "4" (unlink).
     */
    var flag = ""
    var goodsName = ""
    /**
     * Replaced wholesale by loadData and changed in place by the selection handlers, so the
     * adapter must be notified after every change.
     */
    internal val list_adapter: MutableList<AssociatedStoresBean.AssociatedStoresListBean> = ArrayList()
    internal val directSellerList = mutableListOf<AssociatedStoresResultBean>() //直营店数据
    internal val franchiseSellerList = mutableListOf<AssociatedStoresResultBean>() //加盟店数据
    /**
     * Rebuilt from the selected rows on every submit and serialised to JSON as the payload of both
     * the save call and the unlink call.
     */
    internal var sellerInfoJson = mutableListOf<AssociatedStoresResultBean>() //直营和加盟店集合
    var adapter: AssociatedStoresAdapter? = null
    /**
     * Created lazily on the first showWindow and then reused, so the chosen relation type survives
     * closing and reopening.
     */
    private var popupWindow: PopupWindow? = null
    private var popView: View? = null
    private var groupAdapter: OrderPopWinAdapter? = null
    /**
     * The three relation-type options built in init; index 0 is the reset target.
     */
    private val groups = ArrayList<PopWinBean>()
    private var groupAdapterCity: CityPopWinAdapter? = null
    /**
     * Filled from relationSellerCity when the city popup is first opened.
     */
    private val groupsCity = ArrayList<CityBean>()
    private var popupWindowCity: PopupWindow? = null
    private var popViewCity: View? = null

    /**
     * Missing extras fall back to defaults; for example, no flag gives "2" and therefore viewType
     * "2".
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_associated_stores)
        val mShadowView = findViewById<View>(R.id.shadow_manageGoods_filter)
        mShadowView.alpha = 0f
        goodsId = intent.getStringExtra("goodsId") ?: ""
        shopType = intent.getStringExtra("shopType") ?: "0"
        searchType = intent.getStringExtra("searchType") ?: "1"
        flag = intent.getStringExtra("flag") ?: "2"
        goodsName = intent.getStringExtra("goodsName") ?: ""
        saveType = intent.getStringExtra("saveType") ?: ""

        // Maps flag to viewType and to the visibility of the tips text, which is shown only in the
        // "5"/"7" case.
        when (flag) {
            "2", "6", "3", "4" -> {
                viewType = "2"
                var tx_tips = findViewById<TextView>(R.id.tv_tips)
                tx_tips.visibility = View.GONE
                if ("6" == flag){
                    if (saveType == "1"){

                    }
                }
        }
            "5", "7" -> {
                viewType = "1"
                if (flag == "7") {
                    // Flag "7" behaves like "5" except that it forces saveType to "1" for the
                    // later save.
                    saveType = "1"
                }
                var tx_tips = findViewById<TextView>(R.id.tv_tips)
                tx_tips.visibility = View.VISIBLE
            }
            else -> {
                viewType = ""
                var tx_tips = findViewById<TextView>(R.id.tv_tips)
                tx_tips.visibility = View.GONE
        }
    }
        // init must run before loadData, because the loadData callback dereferences adapter, which
        // init creates.
        init()

        loadData()
    }

    /**
     * Returns ACTIVITY_RESULT_SUC with no data and closes, without sending anything to the server.
     */
    override fun onRightBtnClick() {
        setResult(ACTIVITY_RESULT_SUC)
        finish()
    }

    fun init() {
        // The adapter wraps the same list_adapter instance, so later in-place changes appear after
        // notifyDataSetChanged.
        adapter = AssociatedStoresAdapter(this, list_adapter)
        findViewById<ListView>(R.id.listView).adapter = adapter
        findViewById<LinearLayout>(R.id.ll_Store_type).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                showWindow(v!!)
            }
        })
        findViewById<LinearLayout>(R.id.ll_City).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                showWindowCity(v!!)
            }
        })
        // The isPressed check limits this to a real user tap; when the item click handler sets
        // isChecked in code, the button is not pressed, so rows are not mass-selected or cleared
        // by accident.
        findViewById<AppCompatCheckBox>(R.id.cb_open_people).setOnCheckedChangeListener { buttonView, isChecked ->
            //不限
            if (findViewById<AppCompatCheckBox>(R.id.cb_open_people).isPressed) {
                val isOpenPeople = findViewById<AppCompatCheckBox>(R.id.cb_open_people).isChecked //不限
                if (isOpenPeople) {
                    for (i in 0 until list_adapter.size) {
                        list_adapter[i].selected = true
                    }
                }else{
                    for (i in 0 until list_adapter.size) {
                        list_adapter[i].selected = false
                    }
                }

                adapter!!.notifyDataSetChanged()
            }
        }
        // Toggles one row, then recounts. The header checkbox ends up checked only when every row
        // is selected; for example, 3 rows with 2 selected leave it unchecked.
        findViewById<ListView>(R.id.listView).onItemClickListener = object : AdapterView.OnItemClickListener{
            override fun onItemClick(arg0: AdapterView<*>?, arg1: View?, position: Int, arg3: Long) {
                    list_adapter[position].selected = !list_adapter[position].selected
                    var selectCount = 0 //选择的数量
                    for (i in 0 until list_adapter.size) {
                        if (list_adapter[i].selected)
                            selectCount++
                    }
                    adapter!!.notifyDataSetChanged()

                    val isOpenPeople = findViewById<AppCompatCheckBox>(R.id.cb_open_people)//开店人
                    isOpenPeople.isChecked = (selectCount == list_adapter.size)
            }

        }
        // Builds the payload from the selected rows; relationSellerId fills both sellerId and id,
        // and rows go to the direct list only when relationType is "8701".
        findViewById<TextView>(R.id.tv_btn_show_remark).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                sellerInfoJson = ArrayList()
                for (i in 0 until list_adapter.size) {
                    if (list_adapter[i].selected) {
                        val storBean = AssociatedStoresResultBean()
                        storBean.cityId = list_adapter[i].cityId
                        storBean.shopName = list_adapter[i].shopName
                        storBean.sellerId = list_adapter[i].relationSellerId
                        storBean.id = list_adapter[i].relationSellerId
                        storBean.sellerPhone = list_adapter[i].sellerPhone
                        storBean.relationType = list_adapter[i].relationType
                        if (list_adapter[i].relationType == "8701") {
                            directSellerList.add(storBean)
                        } else {
                            franchiseSellerList.add(storBean)
                        }
                        sellerInfoJson.add(storBean)
                    }
                }

                // viewType "1" always saves; viewType "2" unlinks while relieve is true and saves
                // otherwise; any other viewType returns the two lists to the caller under
                // directSellerInfo and franchiseSellerInfo.
                if (viewType == "1") {
                    saveRelationSeller()
                } else if (viewType == "2") {
                    if (relieve){ //解除关联
                        relieveSeller()
                    }else{
                        saveRelationSeller()
                    }
                } else {
                    val intent = Intent()
                    val directList = JSON.toJSONString(directSellerList)
                    val  franchiseList = JSON.toJSONString(franchiseSellerList)
                    intent.putExtra("directSellerInfo", directList)
                    intent.putExtra("franchiseSellerInfo", franchiseList)
                    setResult(ACTIVITY_RESULT_SUC, intent)
                    finish()
                }

            }
        })
        // An empty id stands for no restriction and is listed first, followed by "8701" and
        // "8702", matching the codes described on relationType.
        var popWin1 = PopWinBean()
        popWin1.setId("")
        popWin1.setTitle("不限")
        var popWin2 = PopWinBean()
        popWin2.setId("8701")
        popWin2.setTitle("直营")
        var popWin3 = PopWinBean()
        popWin3.setId("8702")
        popWin3.setTitle("加盟")

        groups.add(popWin1)
        groups.add(popWin2)
        groups.add(popWin3)

        // viewType "1" hides the title and blanks the right button; viewType "2" starts read-only
        // with unlink and add entry points.
        if (viewType == "1") {
            findViewById<TextView>(R.id.tx_title).visibility = View.GONE
            findViewById<MerchantTitleBar>(R.id.titleBar_addSupplyGoods).rightBtn.text = ""
        } else if (viewType == "2") {
            // Passes false to setCheckBtnView here; both the unlink and add buttons pass true when
            // they switch to a selectable list.
            adapter!!.setCheckBtnView(false)
            findViewById<TextView>(R.id.tx_title).visibility = View.VISIBLE
            val title = findViewById<MerchantTitleBar>(R.id.titleBar_addSupplyGoods).txt_titleBar_title //标题
            title.text = "关联门店"
            findViewById<MerchantTitleBar>(R.id.titleBar_addSupplyGoods).rightBtn.text = "解除关联"
            // Enters unlink mode: sets relieve so that submit routes to relieveSeller, resets
            // searchType to "1", sets flag to "4" and reloads the rows.
            findViewById<MerchantTitleBar>(R.id.titleBar_addSupplyGoods).rightBtn.setOnClickListener(object : View.OnClickListener{
                override fun onClick(v: View?) {
                    findViewById<MerchantTitleBar>(R.id.titleBar_addSupplyGoods).rightBtn.text = ""
                    findViewById<RelativeLayout>(R.id.rl_bottom_add).visibility = View.GONE
                    relieve = true
                    searchType = "1"
                    flag = "4"
                    loadData()
                    adapter!!.setCheckBtnView(true)
                    val title = findViewById<MerchantTitleBar>(R.id.titleBar_addSupplyGoods).txt_titleBar_title //标题
                    title.text = "解除关联"
                    findViewById<TextView>(R.id.tx_title).text = goodsName

                }

            })
            findViewById<RelativeLayout>(R.id.rl_bottom_add).visibility = View.VISIBLE
            // Enters add mode with searchType "2" and flag "3"; relieve stays as it is, so submit
            // saves unless unlink mode was entered earlier.
            findViewById<RelativeLayout>(R.id.rl_bottom_add).setOnClickListener(object : View.OnClickListener{
                override fun onClick(v: View?) {
                    findViewById<MerchantTitleBar>(R.id.titleBar_addSupplyGoods).rightBtn.text = ""
                    searchType = "2"
                    flag = "3"
                    loadData()
                    adapter!!.setCheckBtnView(true)
                    findViewById<RelativeLayout>(R.id.rl_bottom_add).visibility = View.GONE

                }

            })
        }
        // A non-empty goodsName shows the title for any viewType, overriding the hiding done for
        // viewType "1".
        if (!TextUtils.isEmpty(goodsName)){
            findViewById<TextView>(R.id.tx_title).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tx_title).text = "已关联门店（" +goodsName+"）："

        }

    }

    /**
     * Leaving unlink mode with back restores the title and the unlink button text and clears
     * relieve; the key event is still passed on to super.
     */
    override fun onKeyDown(keyCode: Int, event: android.view.KeyEvent?): Boolean {
        if (android.view.KeyEvent.KEYCODE_BACK == keyCode) {
           if (relieve){
                findViewById<TextView>(R.id.tx_title).visibility = View.VISIBLE
                findViewById<MerchantTitleBar>(R.id.titleBar_addSupplyGoods).rightBtn.text = "解除关联"
                relieve = false
           }

        }

        return super.onKeyDown(keyCode, event)
    }

    /**
     * 解除关联
     */
    fun relieveSeller() {
        // Sends goodsId and the serialised selection. The screen closes only on code "100"; other
        // codes and failures leave it open with no message from this code.
        ManageGoodsApi.instance().relieveSeller(goodsId, JSON.toJSONString(sellerInfoJson))
                .enqueue(object : HttpCallBack<Any?>(this) {
                    override fun onSuccess(t: Any?, c: String?, m: String?) {
                        if (c == "100") {
                            ToastUtil.show(this@AssociatedStoresActivity,"解除成功")
                            finish()

                        }
                    }

                    override fun onFailure(bean: HttpFailedData?) {
                    }

                })
    }
/**
* 关联门店保存
*/
fun saveRelationSeller(){
    // Needs both a non-null body and code "100"; then it shows the server message m, reports
    // success to the caller and closes.
    ManageGoodsApi.instance().saveRelationSeller(goodsId, JSON.toJSONString(sellerInfoJson),saveType)
            .enqueue(object : HttpCallBack<Any?>(this) {
                override fun onSuccess(t: Any?, c: String?, m: String?) {
                    if (t != null && c == "100") {
                        ToastUtil.show(this@AssociatedStoresActivity,m)
                        setResult(ACTIVITY_RESULT_SUC)
                        finish()
                    }
                }

                override fun onFailure(bean: HttpFailedData?) {
                }

            })
}

    fun loadData() {

        // Sends all six filter fields. A null response or null sellerInfo leaves the current rows
        // untouched; otherwise the rows are replaced and not merged.
        ManageGoodsApi.instance().queryRelationSeller(flag, relationType, cityId, searchType, goodsId, shopType).enqueue(object : HttpCallBack<AssociatedStoresBean>(this) {
            override fun onSuccess(t: AssociatedStoresBean?, c: String?, m: String?) {
                if (t == null || t!!.sellerInfo == null) {
                    return
                }
                list_adapter.clear()
                list_adapter.addAll(t.sellerInfo!!)
                adapter!!.notifyDataSetChanged()
                // The tips text is overwritten only when the server sends a non-empty text, so an
                // earlier text stays otherwise.
                if (!TextUtils.isEmpty(t.text)){
                    val tx_tips = findViewById<TextView>(R.id.tv_tips)
                    tx_tips.text = t.text
                }
            }

            override fun onFailure(bean: HttpFailedData?) {
            }

        })
    }

    fun loadDataCity() {
        // Uses relationType as it stands when the city popup is first built, and appends without
        // clearing; it is called only once, from the popup's creation branch.
        ManageGoodsApi.instance().relationSellerCity(relationType).enqueue(object : HttpCallBack<List<CityBean>>(this) {
            override fun onSuccess(t: List<CityBean>?, c: String?, m: String?) {
                if (t == null ) {
                    return
                }
                groupsCity.addAll(t)
                // groupAdapterCity is assigned after this request is issued in showWindowCity;
                // this line runs only when the response arrives.
                groupAdapterCity!!.notifyDataSetChanged()
            }

            override fun onFailure(bean: HttpFailedData?) {
            }

        })
    }

    /**
     * The popup view, listeners and adapter are built once; later calls only reconfigure the popup
     * and show it again.
     */
    fun showWindow(v: View) {
        if (popupWindow == null) {
            val layoutInflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            popView = layoutInflater.inflate(R.layout.pop_store_filter, null)
            popupWindow = PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            val gridView = popView!!.findViewById<View>(R.id.gv_goods_type) as GridViewInScroll
            val btn = popView!!.findViewById<View>(R.id.tv_btn) as TextView
            val tv_reset = popView!!.findViewById<View>(R.id.tv_reset) as TextView
            // Confirm reloads with whatever relationType the grid selection left; tapping a grid
            // item by itself does not reload.
            btn.setOnClickListener {
                loadData()
                popupWindow!!.dismiss()
            }
            // Reset selects option 0, which has an empty id, so relationType becomes empty before
            // the reload.
            tv_reset.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    for (i in 0 until groups.size) {
                        groups[i].setSelect(false)
                    }
                    groups[0].setSelect(true)
                    relationType = groups[0].getId()
                    groupAdapter!!.notifyDataSetChanged()
                    loadData()
                    popupWindow!!.dismiss()
                }
            })
            groupAdapter = OrderPopWinAdapter(this, groups)
            gridView.adapter = groupAdapter
            gridView.onItemClickListener = object : AdapterView.OnItemClickListener {
                // Single choice: every option is cleared before the tapped one is marked, so
                // exactly one stays selected.
                override fun onItemClick(arg0: AdapterView<*>?, arg1: View?, i: Int, arg3: Long) {
                    for (j in 0 until groups.size) {
                        groups[j].setSelect(false)
                    }
                    groups[i].setSelect(true)
                    relationType = groups[i].getId()
                    groupAdapter!!.notifyDataSetChanged()
                }
            }
            // Fades the shadow overlay back out whenever the popup closes, including on an outside
            // tap.
            popupWindow!!.setOnDismissListener {
                ObjectAnimator.ofFloat(findViewById<View>(R.id.shadow_manageGoods_filter), "alpha", 0f).setDuration(360L).start()
            }
        }
        // Focusable, outside-touchable and a background drawable together let a tap outside the
        // popup or the back key dismiss it.
        popupWindow!!.isFocusable = true
        popupWindow!!.isOutsideTouchable = true
        popupWindow!!.setBackgroundDrawable(BitmapDrawable())
        Log.i("coder", "xPos:\$xPos")
        // Fades in the shadow overlay over 360 ms to match the dismiss fade-out.
        ObjectAnimator.ofFloat(findViewById<View>(R.id.shadow_manageGoods_filter), "alpha", 1f).setDuration(360L).start()
        popupWindow!!.showAsDropDown(v)
    }


    /**
     * Reuses the same popup layout as the relation-type filter but allows several cities to be
     * selected.
     */
    fun showWindowCity(v: View) {
        if (popupWindowCity == null) {
            loadDataCity()
            val layoutInflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            popViewCity = layoutInflater.inflate(R.layout.pop_store_filter, null)
            popupWindowCity = PopupWindow(popViewCity, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            val gridView = popViewCity!!.findViewById<View>(R.id.gv_goods_type) as GridViewInScroll
            val btn = popViewCity!!.findViewById<View>(R.id.tv_btn) as TextView
            val tv_reset = popViewCity!!.findViewById<View>(R.id.tv_reset) as TextView
            btn.setOnClickListener {
                loadData()
                popupWindowCity!!.dismiss()
            }
            tv_reset.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    for (i in 0 until groupsCity.size) {
                        groupsCity[i].isSelect = false
                    }
                    // The guard matters because groupsCity is empty until the city request
                    // succeeds.
                    if (groupsCity.isNotEmpty()) {
                        groupsCity[0].isSelect = true
                        cityId = groupsCity[0].cityId
                    }
                    groupAdapterCity!!.notifyDataSetChanged()
                    loadData()
                    popupWindowCity!!.dismiss()
                }
            })
            groupAdapterCity = CityPopWinAdapter(this, groupsCity)
            gridView.adapter = groupAdapterCity
            gridView.onItemClickListener = object : AdapterView.OnItemClickListener {
                override fun onItemClick(arg0: AdapterView<*>?, arg1: View?, i: Int, arg3: Long) {
                    // Multi-select: the tapped city is toggled and cityId is rebuilt from all
                    // selected cities. With ids 12 and 15 selected, the loop gives "12,15," and
                    // the trim leaves "12,15"; with none selected it stays "".
                    groupsCity[i].isSelect = !groupsCity[i].isSelect
                    cityId = ""
                    // comma-separated ids of the selected cities
                    for (j in 0 until groupsCity.size) {
                        if (groupsCity[j].isSelect) {
                            cityId += groupsCity[j].cityId.toString() + ","
                        }
                    }
                    if (cityId.isNotEmpty()) {
                        cityId = cityId.substring(0, cityId.length-1)
                    }
                    groupAdapterCity!!.notifyDataSetChanged()
                }
            }
            popupWindowCity!!.setOnDismissListener {
                ObjectAnimator.ofFloat(findViewById<View>(R.id.shadow_manageGoods_filter), "alpha", 0f).setDuration(360L).start()
            }
        }
        popupWindowCity!!.isFocusable = true
        popupWindowCity!!.isOutsideTouchable = true
        popupWindowCity!!.setBackgroundDrawable(BitmapDrawable())
        Log.i("coder", "xPos:\$xPos")
        ObjectAnimator.ofFloat(findViewById<View>(R.id.shadow_manageGoods_filter), "alpha", 1f).setDuration(360L).start()
        popupWindowCity!!.showAsDropDown(v)
    }

}
