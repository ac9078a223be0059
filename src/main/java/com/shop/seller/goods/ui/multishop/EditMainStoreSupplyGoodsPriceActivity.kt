/*
 * Edits, for one distributed goods item, the supply price, recommended price, not-lower flag and
 * stock of each specification, and shows a live preview row for each one. onCreate reads the ids
 * from the intent and loads the goods info. Each returned spec becomes a SupplySpecHolder, whose
 * edit row goes into the spec container and whose preview row goes into the preview container.
 * holderList is the shared state: adding, deleting and saving all go through it. Save turns every
 * holder's fields into a JSON array and posts it, then finishes with ACTIVITY_RESULT_SUC on
 * success.
 */
package com.shop.seller.goods.ui.multishop

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.dc.spannablehelper.ChangeItem
import com.dc.spannablehelper.SpannableHelper
import com.shop.seller.common.http.HttpFailedData
import com.shop.seller.common.http.HttpUtilsV2
import com.shop.seller.common.http.NetResultObserver
import com.shop.seller.common.ui.view.TagView
import com.shop.seller.common.utils.ToastUtil
import com.shop.seller.common.utils.Util
import com.shop.seller.common.utils.ViewAnimCallback
import com.shop.seller.common.utils.specificationAnim
import com.shop.seller.common.utils.multiSetClick
import com.shop.seller.common.wrapper.BaseActivity
import com.shop.seller.common.wrapper.listener.NumberTextWatcher
import com.shop.seller.goods.R
import com.shop.seller.goods.http.ManageGoodsApi
import com.shop.seller.goods.http.bean.MainShopGoodsInfoBean

class EditMainStoreSupplyGoodsPriceActivity : BaseActivity(){
    /**
     * The order of this list matches the on-screen order of rows in container_supplyPrice_spec,
     * because createHolder adds to both at once. The delete button removes from both, and
     * submitData walks this list to build the request.
     */
    val holderList = ArrayList<SupplySpecHolder>()
    var goodsId = ""//商品id
    var id = ""//铺货id
    var operationFlag = ""//操作id

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_main_store_supply_price)
        // A missing extra becomes an empty string, so the later requests always get non-null
        // arguments.
        goodsId = intent.getStringExtra("goodsId") ?: ""
        id = intent.getStringExtra("id") ?: ""
        operationFlag = intent.getStringExtra("operationFlag") ?: ""
        loadGoodsData()
    }
    fun loadGoodsData(){
        // Loads the spec list for the ids taken from the intent. On failure the screen just
        // closes.
        HttpUtilsV2.handleObservable(ManageGoodsApi.rxInstance().getSelfGoodsInfo(id,operationFlag,""))
            .subscribe(object: NetResultObserver<MainShopGoodsInfoBean>(this){
                override fun onSuccess(data: MainShopGoodsInfoBean?, code: String?, msg: String?) {
                    // Null data is handled like a failure: a toast, then finish, and the buttons
                    // are never bound.
                    if(data == null){
                        ToastUtil.show(this@EditMainStoreSupplyGoodsPriceActivity,getString(R.string.failed_get_data))
                        finish()
                        return
                    }
                    // The buttons are bound only after data arrives, so save cannot be pressed
                    // before the rows exist.
                    bindListener()
                    if(!Util.isListEmpty(data.specList)){
                        for(item in data.specList){
                            addSpec(item)
                        }
                    }
                    // A single spec with an empty name is shown as an unnamed item. Its name
                    // field, divider and delete button are hidden, the same layout addSpec builds
                    // for a first blank row. A later add press then takes the expand branch in
                    // addSpec.
                    if(holderList.size == 1){
                        val holder = holderList[0]
                        val edtSpecName = holder.itemView.findViewById<EditText>(R.id.edt_goodsSpec_specName)
                        if(TextUtils.isEmpty(edtSpecName.text)){
                            holder.itemView.findViewById<LinearLayout>(R.id.layout_goodsSpec_specName).visibility = View.GONE
                            holder.itemView.findViewById<View>(R.id.line_supplySpec_goodsName).visibility = View.GONE
                            holder.itemView.findViewById<ImageButton>(R.id.btn_specificationItem_del).visibility = View.GONE
                        }
                    }
                }

                override fun onFailure(failedData: HttpFailedData?) {
                    finish()
                }

            })
    }
    fun bindListener(){
        multiSetClick(this, findViewById<TextView>(R.id.btn_supplyPrice_addSpecification),
            findViewById<TagView>(R.id.btn_supplyPrice_save))
    }
    override fun onClick(v: View) {
        when(v.id){
            R.id.btn_supplyPrice_addSpecification->addSpec()
            R.id.btn_supplyPrice_save->submitData()
            // The not-lower box toggles isSelected. isSelected, not the checked state, is what
            // submitData sends and what addSpec restores.
            R.id.check_supplySpec_notLow->v.isSelected = !v.isSelected
        }
    }

    /**
     * 提交数据
     */
    fun submitData(){
        // Despite the name, this is an array, holding one object per holder in holderList order.
        val jsonObject = JSONArray()
        for(item in holderList){
            val itemObject = JSONObject()
            itemObject["specName"] = item.itemView.findViewById<EditText>(R.id.edt_goodsSpec_specName).text.toString()
            // Price and count are sent as the raw field text, so an empty field is sent as an
            // empty string. Only compareFlag is turned into a number, through Util.booleanToInt.
            itemObject["distributionCost"] = item.itemView.findViewById<EditText>(R.id.edt_goodsSpec_specPrice).text.toString()
            itemObject["commendDistributionCost"] = item.itemView.findViewById<EditText>(R.id.edt_goodsSpec_sellPrice).text.toString()
            itemObject["compareFlag"] = Util.booleanToInt(item.itemView.findViewById<CheckBox>(R.id.check_supplySpec_notLow).isSelected)
            itemObject["currentCount"] = item.itemView.findViewById<EditText>(R.id.edt_goodsSpec_goodsCount).text.toString()
            jsonObject.add(itemObject)
        }
        HttpUtilsV2.handleObservable(ManageGoodsApi.rxInstance().updateSupplyGoodsPrice(goodsId,id,jsonObject.toJSONString()))
            .subscribe(object: NetResultObserver<Any>(this){
                // Shows the server message, sets the success result for the caller, then closes.
                override fun onSuccess(data: Any?, code: String?, msg: String?) {
                    ToastUtil.show(this@EditMainStoreSupplyGoodsPriceActivity,msg)
                    setResult(ACTIVITY_RESULT_SUC)
                    finish()
                }

                override fun onFailure(failedData: HttpFailedData?) {

                }
            })
    }
    /**
     * Wraps one inflated spec row and owns its preview row. Constructing one has side effects: it
     * wires the listeners and adds a preview row to the preview container.
     */
    inner class SupplySpecHolder(val itemView: View){
        /**
         * This is assigned by addPreviewItem at the end of init. The watchers that read it only
         * fire on later edits or on the setText calls in addSpec, which come after construction.
         */
        lateinit var previewView: View
        init {
            // init runs before createHolder adds this holder to holderList, so the size counts
            // only earlier rows. The first row keeps the layout's delete button state. The second
            // row sees size 1 and shows its delete button.
            if(holderList.size >= 1){
                itemView.findViewById<ImageButton>(R.id.btn_specificationItem_del).visibility = View.VISIBLE
            }
            itemView.findViewById<CheckBox>(R.id.check_supplySpec_notLow).setOnClickListener(this@EditMainStoreSupplyGoodsPriceActivity)
            itemView.findViewById<ImageButton>(R.id.btn_specificationItem_del).setOnClickListener {
                //删除该规格及其预览项
                holderList.remove(this@SupplySpecHolder)
                findViewById<LinearLayout>(R.id.container_supplyPrice_spec).removeView(itemView)
                findViewById<LinearLayout>(R.id.container_supplyPrice_preview).removeView(previewView)
            }
            itemView.findViewById<EditText>(R.id.edt_goodsSpec_specName).addTextChangedListener(object: TextWatcher{
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable?) {
                    // Mirrors the typed name into the preview row on every edit.
                    previewView.findViewById<TextView>(R.id.tv_previewItem_name).text = s?.toString()
                }
            })//添加文本变化监听事件
            // Each numeric field re-renders only its own preview line after each change. This
            // includes the setText calls addSpec makes when it fills a row from server data.
            NumberTextWatcher(itemView.findViewById(R.id.edt_goodsSpec_specPrice),2, afterTextChanged { renderPreviewPrice() })
            NumberTextWatcher(itemView.findViewById(R.id.edt_goodsSpec_sellPrice),2, afterTextChanged { renderPreviewRecommendPrice() })
            NumberTextWatcher(itemView.findViewById(R.id.edt_goodsSpec_goodsCount),0, afterTextChanged { renderPreviewInventory() })
            addPreviewItem()
        }
        fun addPreviewItem(){
            previewView = LayoutInflater.from(this@EditMainStoreSupplyGoodsPriceActivity)
                .inflate(R.layout.item_modify_supply_price_preview, findViewById<LinearLayout>(R.id.container_supplyPrice_preview),false)
            findViewById<LinearLayout>(R.id.container_supplyPrice_preview).addView(previewView)
        }
        //预览视图渲染铺货价
        fun renderPreviewPrice(){
            // The text is parsed to a Float and printed back, so typing "12" shows "12.0" in the
            // preview. Only that substring of the placeholder text gets the colour.
            val localPrice = Util.stringToFloat(itemView.findViewById<EditText>(R.id.edt_goodsSpec_specPrice).text.toString())
            SpannableHelper.with(previewView.findViewById(R.id.tv_previewItem_price),
                getString(R.string.supply_price_placeholder,localPrice.toString()))
                .addChangeItem(ChangeItem(localPrice.toString(), ChangeItem.Type.COLOR,getColorFromId(R.color.main_font),false,false,24,null))
                .build()
        }
        //预览视图渲染建议零售价
        fun renderPreviewRecommendPrice(){
            val localPrice = Util.stringToFloat(itemView.findViewById<EditText>(R.id.edt_goodsSpec_sellPrice).text.toString())
            SpannableHelper.with(previewView.findViewById(R.id.tv_previewItem_recommendPrice),
                getString(R.string.supply_recommend_price_placeholder,localPrice.toString()))
                .addChangeItem(ChangeItem(localPrice.toString(), ChangeItem.Type.COLOR,getColorFromId(R.color.main_font),false,false,24,null))
                .build()
        }
        //预览视图渲染库存
        fun renderPreviewInventory(){
            // Stock is parsed as an Int, so "5" shows as "5" inside the inventory placeholder.
            val localInventory = Util.stringtoInt(itemView.findViewById<EditText>(R.id.edt_goodsSpec_goodsCount).text.toString())
            SpannableHelper.with(previewView.findViewById(R.id.tv_previewItem_inventory),
                getString(R.string.inventory_space_placeholder,localInventory.toString()))
                .addChangeItem(ChangeItem(localInventory.toString(), ChangeItem.Type.COLOR,getColorFromId(R.color.main_font),false,false,24,null))
                .build()
        }
    }
    /**
     * With a bean, fills a new row from server data. Without one, the path depends on the current
     * rows: a first unnamed row, expanding a lone unnamed row, or appending an animated row.
     */
    fun addSpec(specBean: MainShopGoodsInfoBean.GoodsSpecListBean? = null){
        fun createHolder(): SupplySpecHolder{
            val itemView = LayoutInflater.from(this@EditMainStoreSupplyGoodsPriceActivity)
                .inflate(R.layout.item_add_supply_goods_specification,findViewById<LinearLayout>(R.id.container_supplyPrice_spec),false)
            val newHolder = SupplySpecHolder(itemView)
            holderList.add(newHolder)
            findViewById<LinearLayout>(R.id.container_supplyPrice_spec).addView(itemView)
            return newHolder
        }
        if(specBean != null){//渲染规格信息
            val newHolder = createHolder()
            // Rows built from server data always show the delete button, overriding init's rule
            // for the first row. onSuccess may hide it again when it is the only unnamed row.
            newHolder.itemView.findViewById<ImageButton>(R.id.btn_specificationItem_del).visibility = View.VISIBLE
            newHolder.itemView.findViewById<EditText>(R.id.edt_goodsSpec_specName).setText(specBean.specName)
            newHolder.itemView.findViewById<EditText>(R.id.edt_goodsSpec_specPrice).setText(specBean.distributionCost)
            newHolder.itemView.findViewById<EditText>(R.id.edt_goodsSpec_sellPrice).setText(specBean.commendDistributionCost)
            newHolder.itemView.findViewById<CheckBox>(R.id.check_supplySpec_notLow).isSelected = specBean.compareFlag == 1
            newHolder.itemView.findViewById<EditText>(R.id.edt_goodsSpec_goodsCount).setText(specBean.currentCount)
        }else{
            // The first blank row hides its name field and divider, so a goods item with a single
            // spec has no name.
            if(holderList.isEmpty()){//未添加过规格
                val newHolder = createHolder()
                newHolder.itemView.findViewById<LinearLayout>(R.id.layout_goodsSpec_specName).visibility = View.GONE//隐藏规格名称输入框
                newHolder.itemView.findViewById<View>(R.id.line_supplySpec_goodsName).visibility = View.GONE//隐藏分隔线
            }else{
                // With one row whose name is hidden, pressing add creates no row. Instead it
                // animates the name field open to 50dp, shows the divider and delete button once
                // the callback reports 0, and a second press adds the next row.
                if(holderList.size == 1 && holderList[0].itemView.findViewById<LinearLayout>(R.id.layout_goodsSpec_specName).visibility == View.GONE){//刚开始展开的情况
                    specificationAnim(true,Util.dipToPx(this,50).toInt(),
                        arrayOf(holderList[0].itemView.findViewById(R.id.layout_goodsSpec_specName)) ,null,object: ViewAnimCallback {
                            override fun animUpdate(function: Int) {
                                if(function == 0){
                                    holderList[0].itemView.findViewById<View>(R.id.line_supplySpec_goodsName).visibility = View.VISIBLE
                                    holderList[0].itemView.findViewById<ImageButton>(R.id.btn_specificationItem_del).visibility = View.VISIBLE
                                }
                            }
                        })
                    // At the moment of expansion, the preview name is refreshed from whatever is
                    // in the name field.
                    holderList[0].previewView.findViewById<TextView>(R.id.tv_previewItem_name).text =
                        holderList[0].itemView.findViewById<EditText>(R.id.edt_goodsSpec_specName).text.toString()
                }else{
                    val newHolder = createHolder()
                    // measure(0,0) uses UNSPECIFIED specs, which gives the row's natural height
                    // before layout. That height is the target of the open animation.
                    newHolder.itemView.measure(0,0)
                    val specNameHeight = newHolder.itemView.measuredHeight//控件未绘制前根据高度直接设置
                    specificationAnim(true,specNameHeight,arrayOf(newHolder.itemView),null,object: ViewAnimCallback {
                        override fun animUpdate(function: Int) {
                            if(function == 0){
                                // Once the callback reports 0, the new row's name field takes
                                // focus so the user can type straight away.
                                newHolder.itemView.findViewById<EditText>(R.id.edt_goodsSpec_specName).requestFocus()
                            }
                        }
                    })
                }
            }
        }
    }

    /**
     * A number watcher listener that only reacts once the text has changed.
     */
    private fun afterTextChanged(block: () -> Unit) = object : NumberTextWatcher.TextChangedListener {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        // Only this callback forwards to block. The before and on change callbacks do nothing, so
        // block runs once per finished edit.
        override fun afterTextChanged(v: View?, s: Editable?) {
            block()
        }
    }
}
