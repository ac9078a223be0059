/*
 * Lets the user pick a two-level system classification, either from the server lists or from a
 * strip of recently used ones, and returns it to the caller. onCreate wires the click listeners
 * and builds the second-level adapter from the caller's current choice. It then requests the
 * first-level list and fills the recent strip from stored preferences. Picking a second-level row
 * or a recent tag goes through handelResult. That method records the pick in the recent list
 * (newest first, at most six), saves it under "uSysC", puts the fields in the result intent and
 * finishes.
 */
package com.shop.seller.goods.ui.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.AdapterView
import android.widget.ListView
import com.alibaba.fastjson.JSON
import com.shop.seller.common.http.HttpCallBack
import com.shop.seller.common.http.HttpFailedData
import com.shop.seller.common.utils.SpUtil
import com.shop.seller.common.utils.Util
import com.shop.seller.common.utils.XStatusBarHelper
import com.shop.seller.common.wrapper.BaseActivity
import com.shop.seller.goods.R
import com.shop.seller.goods.http.ManageGoodsApi
import com.shop.seller.goods.http.bean.SystemClassificationBean
import com.shop.seller.goods.ui.adapter.SystemTypeFirstListAdapter
import com.shop.seller.goods.ui.adapter.SystemTypeSecondListAdapter
import com.shop.seller.goods.ui.view.TagLayout

class ChooseSystemTypeActivity : BaseActivity() {
    private lateinit var systemTypeFirstListAdapter : SystemTypeFirstListAdapter
    private lateinit var systemTypeSecondListAdapter : SystemTypeSecondListAdapter
    /**
     * Parent id from the caller's intent; loadData uses it to preselect the first-level row with
     * the same id.
     */
    private var selectClassifyParentId : String? = null
    /**
     * Recently chosen classifications, newest first. It stays null when nothing is stored, and
     * handelResult creates it on the first pick.
     */
    private var usedClassifyList:MutableList<SystemClassificationBean>? = null;
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_choose_system_type)
        XStatusBarHelper.tintStatusBar(this, getColorFromId(R.color.white),0f)
        XStatusBarHelper.setStatusBarDarkMode(this)
        bindListener()
        val intent:Intent = getIntent()
        systemTypeSecondListAdapter = SystemTypeSecondListAdapter(this,ArrayList())
        val listView:ListView = findViewById(R.id.list_systemType_secondType)
        listView.adapter = systemTypeSecondListAdapter
        // Passes the caller's current id and name to the second-level adapter, which is built
        // empty here and is filled only by handleFirstTypeSelect.
        systemTypeSecondListAdapter.selectClassifyId = intent.getStringExtra("chooseClassificationId")
        selectClassifyParentId = intent.getStringExtra("chooseClassificationParentId")
        systemTypeSecondListAdapter.selectClassifyName = intent.getStringExtra("chooseClassificationName")
        // loadData returns before its response arrives, so the recent strip is built first and the
        // lists fill in later.
        loadData()
        loadUsedClassify()
    }

    fun loadUsedClassify() {
        // An empty or missing "uSysC" string returns early with the list still null. A parse that
        // yields null becomes an empty list, and an empty list shows no strip.
        val spUtil = SpUtil(this);
        val uClassifyDataStr = spUtil.getString("uSysC")
        if(!TextUtils.isEmpty(uClassifyDataStr)){
            usedClassifyList = JSON.parseArray(uClassifyDataStr,SystemClassificationBean::class.java)
        }else{
            return;
        }
        if(usedClassifyList!=null){

        }else{
            usedClassifyList = ArrayList()
            return;
        }
        if(usedClassifyList!!.isEmpty()) return
        // Each tag stores the whole bean as reference data, so onSelect can hand it straight to
        // handelResult without a lookup.
        val tagItemList:ArrayList<TagLayout.TagItemBean> = ArrayList()
        for(item:SystemClassificationBean in usedClassifyList!!){
            tagItemList.add(TagLayout.TagItemBean(item.id,item.typeName,item))
        }
        findViewById<TagLayout>(R.id.tagLayout_chooseSystemClassify_usedType).setSelectFirst(false)
        findViewById<TagLayout>(R.id.tagLayout_chooseSystemClassify_usedType).setTagBg(R.drawable.shape_bg_default_bg_3)
        findViewById<TagLayout>(R.id.tagLayout_chooseSystemClassify_usedType).visibility = View.VISIBLE
        findViewById<TagLayout>(R.id.tagLayout_chooseSystemClassify_usedType).addTags(tagItemList)
        findViewById<TagLayout>(R.id.tagLayout_chooseSystemClassify_usedType).setListener(object : TagLayout.SpecSelectListener{
            override fun onSelect(mTagItemBean: TagLayout.TagItemBean) {
                val referenceData = mTagItemBean.referenceData
                // Only beans are acted on; a tag carrying any other reference data is ignored.
                if(referenceData is SystemClassificationBean){
                    handelResult(referenceData)
                }
            }
        })
    }

    fun bindListener() {
        val firsTypeListView:ListView = findViewById(R.id.list_systemType_firsType)
        firsTypeListView.setOnItemClickListener(object : AdapterView.OnItemClickListener{
            override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                handleFirstTypeSelect(position)
            }
        })
        val secondTypeListView:ListView = findViewById(R.id.list_systemType_secondType);
        secondTypeListView.setOnItemClickListener(object : AdapterView.OnItemClickListener{
            override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // The position indexes the second-level adapter's list, which
                // handleFirstTypeSelect replaces each time a first-level row is chosen.
                var item:SystemClassificationBean  = systemTypeSecondListAdapter.getList_adapter().get(position)
                handelResult(item);
            }
        })
    }

    /**
     * resultCode = -111
     */
    fun handelResult(mSystemTypeBean: SystemClassificationBean) {
        // Duplicates are matched by id. An entry already in the list is left where it is rather
        // than moved to the front.
        var addFlag = true
        if(usedClassifyList!=null){

        }else{
            usedClassifyList = ArrayList()
        }
        if(!usedClassifyList!!.isEmpty()){
            for(item:SystemClassificationBean in usedClassifyList!!){
                if(item.id.equals(mSystemTypeBean.id)){
                    addFlag = false
                    break
                }
            }
        }
        // A new pick goes to the front. With six stored entries and a new id, the list grows to
        // seven and the last one is dropped, leaving six. At most one entry is added per call, so
        // one removal is enough.
        if(addFlag){
            usedClassifyList!!.add(0,mSystemTypeBean)
        }
        if(usedClassifyList!!.size>6){
            usedClassifyList!!.removeAt(usedClassifyList!!.size-1)
        }
        val spUtil = SpUtil(this);
        // The list is saved before finish, so the next opening of this screen shows the pick in
        // the recent strip.
        spUtil.saveData("uSysC",JSON.toJSONString(usedClassifyList))
        val intent:Intent = Intent()
        // The caller reads these extras back by the same keys it used to pass in the current
        // choice.
        intent.putExtra("chooseClassificationId",mSystemTypeBean.id)
        intent.putExtra("chooseClassificationParentId",mSystemTypeBean.parentId)
        intent.putExtra("chooseClassificationName",mSystemTypeBean.typeName)
        intent.putExtra("selectPoints",mSystemTypeBean.points)
        intent.putExtra("showTravellerFlag",mSystemTypeBean.showTravellerFlag)
        intent.putExtra("showLocationFlag",mSystemTypeBean.showLocationFlag)
        setResult(ACTIVITY_RESULT_SUC,intent)
        finish()
    }

    fun handleFirstTypeSelect(selectPosition: Int) {
        // Marks the row as selected, then replaces the second-level contents with that row's
        // children. Null children leave the second list empty.
        systemTypeFirstListAdapter.selectPosition = selectPosition
        systemTypeFirstListAdapter.notifyDataSetChanged()
        val item:SystemClassificationBean = systemTypeFirstListAdapter.getList_adapter().get(selectPosition)
        val childrenList:List<SystemClassificationBean>? = item.childrenTypeList
        systemTypeSecondListAdapter.list_adapter.clear()
        if(childrenList!=null){
            systemTypeSecondListAdapter.list_adapter.addAll(childrenList)
        }
        systemTypeSecondListAdapter.notifyDataSetChanged()
    }

    fun loadData() {
        ManageGoodsApi.instance().findAllSystemType("024")
            .enqueue(object : HttpCallBack<List<SystemClassificationBean>>(this){
                override fun onSuccess(t: List<SystemClassificationBean>?, code: String, message: String) {
                    if(t!=null){
                        systemTypeFirstListAdapter = SystemTypeFirstListAdapter(this@ChooseSystemTypeActivity,t)
                        val firsTypeListView:ListView = findViewById(R.id.list_systemType_firsType)
                        firsTypeListView.adapter = systemTypeFirstListAdapter;
                        // Finds the first row whose id equals the caller's parent id. With a match
                        // at index 2, row 2 is selected; with no match or a null parent id, row 0
                        // is selected.
                        if(!Util.isListEmpty(t)){
                            val sub_size = t!!.size
                            var select_position = 0
                            for(i:Int in 0..sub_size-1){
                                val item = t!!.get(i)
                                if(item.id.equals(selectClassifyParentId)){
                                    select_position = i
                                    break
                                }
                            }
                            handleFirstTypeSelect(select_position)
                        }
                    }
                }

                // A failed request leaves both lists empty and shows nothing here.
                override fun onFailure(httpFailedData: HttpFailedData) {

                }

            })
    }
}
