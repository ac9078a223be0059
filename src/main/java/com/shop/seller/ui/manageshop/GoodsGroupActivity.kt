/*
 * Lets the seller pick the goods of one goods group, with the group's current goods already
 * ticked, and send the chosen goods and the group name back to the caller. onCreate reads the
 * group from the intent, and loadData fetches the goods and builds the list adapter. Every tick
 * change goes through selectCount and handleCompleteButton, which enables completion at three or
 * more goods. The filter fragment calls back into onFilterChoose to narrow the list, and the
 * search screen returns a selection that onActivityResult applies. originalData holds the full
 * fetched list and is shared by filtering, search and the final result.
 */
package com.shop.seller.ui.manageshop

import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v4.view.ViewCompat
import android.support.v4.widget.DrawerLayout
import android.support.v7.widget.AppCompatCheckBox
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.shop.seller.R
import com.shop.seller.common.http.HttpCallBack
import com.shop.seller.common.http.HttpFailedData
import com.shop.seller.common.ui.view.IconText
import com.shop.seller.common.ui.view.TagView
import com.shop.seller.common.utils.ToastUtil
import com.shop.seller.common.utils.Util
import com.shop.seller.common.utils.XStatusBarHelper
import com.shop.seller.common.wrapper.BaseActivity
import com.shop.seller.goods.ui.fragment.ManageGoodsFilterFragment
import com.shop.seller.http.MerchantClientApi
import com.shop.seller.http.bean.ChooseGoodsBean
import com.shop.seller.http.bean.ManageShopTourBaen

class GoodsGroupActivity : BaseActivity(), ManageGoodsFilterFragment.ChooseFilterCallback {
    
    /**
     * Running number of ticked goods, kept in step by loadData, the adapter callback, select-all
     * and onActivityResult; handleCompleteButton reads it.
     */
    var selectCount = 0
    /**
     * Index passed in by the caller and echoed back unchanged in the result, so the caller knows
     * which group was edited.
     */
    var choosePosition = -1
    /**
     * The full fetched list, never narrowed by filtering; the result and the search screen are
     * built from its isSelected flags.
     */
    lateinit var originalData: List<ChooseGoodsBean.GoodsListBean>
    lateinit var goodsListAdapter: ModifyGoodsGroupAdapter
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_goods_group)
        choosePosition = intent.getIntExtra("position",-1)
        // The group's existing goods; loadData ticks every fetched good whose id matches one of
        // these.
        val listobj = intent.getSerializableExtra("listobj") as List<ManageShopTourBaen.DecorationComponentListBean.ListBean>
        // Status bar tinting is skipped on devices whose model string contains the excluded name.
        if(!Build.MODEL.contains("OPPO")){
            XStatusBarHelper.setStatusBarDarkMode(this)
            XStatusBarHelper.tintStatusBarForDrawer(
                this, findViewById(R.id.drawer_goodsGroup), 0, 0F)
        }
        ViewCompat.setElevation(findViewById(R.id.bg_goodsGroup_confirm),Util.dipToPx(this,1))
        ViewCompat.setElevation(findViewById(R.id.btn_goodsGroup_complete),Util.dipToPx(this,1))
        val mListView=findViewById<RecyclerView>(R.id.list_goodsGroup_goods)
        // The setup below runs after onCreate returns, on a later turn of the main thread, and it
        // ends by starting the first load.
        mListView.post {
            val goodsGroupTitle=intent.getStringExtra("goodsGroupTitle")
            findViewById<EditText>(R.id.et_goodsGroup_name).setText(goodsGroupTitle)

            mListView.layoutManager = LinearLayoutManager(this)
            // page 100 offers the 已选商品 / 未选商品 states that onFilterChoose reads; 确定 reports to this screen
            (supportFragmentManager.findFragmentById(R.id.fragment_goodsGroup_filter) as ManageGoodsFilterFragment).setFilterData(100, "", "", "", this)
            (supportFragmentManager.findFragmentById(R.id.fragment_goodsGroup_filter) as ManageGoodsFilterFragment).refreshShopClassification()
            (supportFragmentManager.findFragmentById(R.id.fragment_goodsGroup_filter) as ManageGoodsFilterFragment).refreshData()
            loadData(listobj)
        }
        findViewById<View>(R.id.btn_goodsGroup_selectAll).setOnClickListener(this)
        findViewById<View>(R.id.btn_goodsGroup_filter).setOnClickListener(this)
        findViewById<View>(R.id.btn_goodsGroup_complete).setOnClickListener(this)
        findViewById<View>(R.id.btn_goodsGroup_search).setOnClickListener(this)
    }

    fun loadData(listobj: List<ManageShopTourBaen.DecorationComponentListBean.ListBean>?){

        // The two filter ids are empty until onFilterChoose sets them in its no-adapter branch.
        MerchantClientApi.getHttpInstance().findChoiceGoods("",0.toString(),selectGoodsTypeFilterId,selectGoodsFilterId,1,1000)
            .enqueue(object : HttpCallBack<ChooseGoodsBean>(this,true){
                override fun onSuccess(t: ChooseGoodsBean?, message: String?, extra: String?) {
                    // A null body leaves the screen unchanged, with no adapter created.
                    if(t==null) return
                    if(Util.isListEmpty(t.list)){
                        findViewById<TextView>(R.id.tv_goodsGroup_noGoods).visibility= View.VISIBLE
                        // An empty result still sets originalData, so later clicks that read it
                        // find an empty list, and select-all is disabled.
                        originalData = ArrayList()
                        findViewById<AppCompatCheckBox>(R.id.btn_goodsGroup_selectAll).isEnabled=false
                    }else{
                        // For each existing group good, the first fetched good with the same id is
                        // ticked. With existing ids 5 and 9 and fetched ids 3, 5 and 7, only 5 is
                        // ticked, so selectCount becomes 1.
                        originalData=if(t.list!=null){
                            listobj?.forEach {
                                for (item in t.list) {
                                    if(it.id==item.id){
                                        item.isSelected=true
                                        break
                                    }
                                }
                            }
                            t.list
                        }else{
                            ArrayList()
                        }
                        findViewById<AppCompatCheckBox>(R.id.btn_goodsGroup_selectAll).text = "全选（${originalData.size}条）"
                        selectCount = originalData.count { it.isSelected }
                        handleCompleteButton()
                        // The adapter gets its own list, so clearing and refilling it in
                        // onFilterChoose leaves originalData whole. The beans are the same objects
                        // in both lists, so an isSelected change on one is seen through the other.
                        val list = ArrayList<ChooseGoodsBean.GoodsListBean>()
                        list.addAll(originalData)
                            goodsListAdapter = object : ModifyGoodsGroupAdapter(this@GoodsGroupActivity, list) {
                                // Each tick or untick moves the count by one and refreshes the
                                // complete button.
                                override fun onChooseChanged(checked: Boolean, bean: ChooseGoodsBean.GoodsListBean) {
                                    selectCount = if (checked) {
                                        selectCount+1
                                    }else {
                                        selectCount-1
                                    }
                                    handleCompleteButton()
                                }
                        }
                        findViewById<RecyclerView>(R.id.list_goodsGroup_goods).adapter=goodsListAdapter
                    }
                }
                override fun onFailure(data: HttpFailedData?){

                }
            })
    }

    
    override fun onClick(v: View) {
        when (v.id) {
            R.id.btn_goodsGroup_complete -> {
                // An empty group name stops completion with a toast, and nothing is returned.
                val groupName = findViewById<EditText>(R.id.et_goodsGroup_name).text.toString()
                if(TextUtils.isEmpty(groupName)){
                    ToastUtil.show(this,"请输入商品组名称")
                    return
                }
                val list=ArrayList<ManageShopTourBaen.DecorationComponentListBean.ListBean>()
                // Selection is read from originalData, so goods hidden by the current filter still
                // count if ticked. Each is copied into a ListBean with its id, name, minimum cost
                // and logo.
                originalData.forEach {
                    if(it.isSelected){
                        val bean=ManageShopTourBaen.DecorationComponentListBean.ListBean()
                        bean.goodsId=it.id
                        bean.goodsName=it.goodsName
                        bean.cost=it.costMin
                        bean.logo=it.goodsLogo
                        list.add(bean)
                    }
                }
                val intent = Intent()
                intent.putExtra("listobj",list)
                intent.putExtra("title",groupName)
                intent.putExtra("position",choosePosition)
                // The result carries the goods list, the title and the original position.
                setResult(ACTIVITY_RESULT_SUC, intent)
                finish()
            }
            R.id.btn_goodsGroup_filter -> findViewById<DrawerLayout>(R.id.drawer_goodsGroup).openDrawer(Gravity.END)
            R.id.btn_goodsGroup_search -> {
                // Only the ticked goods are sent; the search screen replies with the full new
                // selection, handled in onActivityResult.
                val list=ArrayList<ChooseGoodsBean.GoodsListBean>()
                originalData.forEach {
                    if(it.isSelected){
                        list.add(it)
                    }
                }
                val intent = Intent(this, SearchGoodsGroupActivity::class.java)
                intent.putExtra("chooseList",list)
                startActivityForResult(intent, 11)
            }
            R.id.btn_goodsGroup_selectAll -> {
                // Only the goods the adapter currently shows are set to the checkbox state. If a
                // filter shows 4 of 10 goods, ticking select-all sets the count to 4.
                for(data in goodsListAdapter.listAdapter){
                    data.isSelected=findViewById<AppCompatCheckBox>(R.id.btn_goodsGroup_selectAll).isChecked
                }
                goodsListAdapter.notifyDataSetChanged()
                selectCount = if (findViewById<AppCompatCheckBox>(R.id.btn_goodsGroup_selectAll).isChecked) {
                    goodsListAdapter.itemCount
                } else 0
                handleCompleteButton()
            }
            else -> {
            }
        }
    }

    fun handleCompleteButton() {
        // Fewer than three ticked goods disables the button and greys it out. At three or more it
        // is enabled with a two-colour tint. For example, 2 ticked goods leave it disabled and 3
        // enable it.
        if (selectCount < 3) {
            findViewById<TagView>(R.id.btn_goodsGroup_complete).isEnabled = false
            findViewById<TagView>(R.id.btn_goodsGroup_complete).setTagColor(ContextCompat.getColor(this, R.color.gray_d))
        } else{
            findViewById<TagView>(R.id.btn_goodsGroup_complete).isEnabled = true
            findViewById<TagView>(R.id.btn_goodsGroup_complete).setTagColors(intArrayOf(Color.parseColor("#6392FE"),Color.parseColor("#63AFFD")))
        }
        // The label shows the complete text followed by the current count in brackets.
        findViewById<TagView>(R.id.btn_goodsGroup_complete).text =  String.format(getString(R.string.complete) + " (%s)", selectCount)
    }
    /**
     * The sell-type and shop-type ids sent by loadData; they change only when onFilterChoose runs
     * before any adapter exists.
     */
    var selectGoodsTypeFilterId: String = ""
    var selectGoodsFilterId: String = ""
    override fun onFilterChoose(sellType: String?, selectedState: String?, shopGoodsType: String?) {
        findViewById<DrawerLayout>(R.id.drawer_goodsGroup).closeDrawer(Gravity.END)
        // The filter button shows as selected while any of the three filter values is non-empty.
        findViewById<IconText>(R.id.btn_goodsGroup_filter).isSelected = !TextUtils.isEmpty(sellType) || !TextUtils.isEmpty(selectedState) || !TextUtils.isEmpty(shopGoodsType)

        // Once an adapter exists, filtering is done locally on originalData, with no new request.
        if(this::goodsListAdapter.isInitialized){
            val beans=goodsListAdapter.listAdapter
            beans.clear()
            val list=java.util.ArrayList<ChooseGoodsBean.GoodsListBean>()
            // keep only the goods that match every chosen filter
            originalData.forEach i@{
                if(!TextUtils.isEmpty(sellType) && !TextUtils.equals(it.goodsSellType, sellType)){
                    return@i
                }
                if(!TextUtils.isEmpty(selectedState) && (it.isSelected && ("0" == selectedState)) || (!it.isSelected && ("1" == selectedState))){
                    return@i
                }
                if(!TextUtils.isEmpty(shopGoodsType) && !TextUtils.equals(it.shopGoodsType,shopGoodsType)){
                    return@i
                }
                list.add(it)
            }
            beans.addAll(list)
            goodsListAdapter.notifyDataSetChanged()
        }else{
            // Before the first load there is no adapter to filter, so goods are fetched again
            // with the chosen sell type and shop type, the group's goods ticked as on the first load.
            selectGoodsTypeFilterId = sellType ?: ""
            selectGoodsFilterId = shopGoodsType ?: ""
            loadData(intent.getSerializableExtra("listobj") as List<ManageShopTourBaen.DecorationComponentListBean.ListBean>?)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Any result without data is ignored. The request code and result code are not checked.
        if (data == null) return
        try {
            // The returned chooseList is the whole selection: a bean is selected when its id is in it.
            val chooseList = data.getSerializableExtra("chooseList") as MutableList<ChooseGoodsBean.GoodsListBean>?
            chooseList?.let { chosen ->
                originalData.forEach { bean -> bean.isSelected = chosen.any { it.id == bean.id } }
                // The count is rebuilt from the flags rather than adjusted, since the returned
                // list replaces the whole selection.
                selectCount = originalData.count { it.isSelected }
                handleCompleteButton()
            }
            // An exception from the cast or the adapter access is caught and ignored, and the
            // screen keeps its earlier state.
            goodsListAdapter.notifyDataSetChanged()
        }catch (e:Exception){

        }
    }
}
