/*
 * Shows three grids of goods filters (status, type and dispatch time) and keeps the chosen value
 * of each in a public string field. Each grid has its own CaptainFilterAdapter, whose listType
 * picks which of those fields decides the highlighted item. Tapping an item stores its typeId and
 * redraws that grid. The confirm button only posts an event; the values stay in the fields. The
 * type grid is filled from the network when the fragment resumes, so its adapter may not exist
 * yet, while setCurrentFilterData needs onViewCreated to have run first.
 */
package com.shop.seller.communitygroupon.ui.captaingoods

import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.shop.seller.common.http.HttpFailedData
import com.shop.seller.common.http.HttpUtilsV2
import com.shop.seller.common.http.NetResultObserver
import com.shop.seller.common.ui.view.GridViewInScroll
import com.shop.seller.common.utils.Util
import com.shop.seller.common.wrapper.BaseAdapterWrapper
import com.shop.seller.common.wrapper.BaseFragment
import com.shop.seller.communitygroupon.R
import com.shop.seller.communitygroupon.http.GrouponApi
import com.shop.seller.communitygroupon.http.bean.CommunityGoodsTypeBean
import org.greenrobot.eventbus.EventBus

class CommunityFilterFragment : BaseFragment() {
    private lateinit var goodsStatusAdapter: CaptainFilterAdapter
    private lateinit var goodsTimeAdapter: CaptainFilterAdapter
    /**
     * Stays uninitialized until a type request succeeds with data, so every use outside that
     * callback must check isInitialized first.
     */
    private lateinit var goodsTypeAdapter: CaptainFilterAdapter
    /**
     * An empty string equals the typeId of each grid's first entry, so that first entry is
     * highlighted until the user picks another.
     */
    var goodsStatusFilter = ""
    var goodsTypeFilter = ""
    var goodsTimeFilter = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater?.inflate(R.layout.fragment_community_filter, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // listType 1 ties this grid to goodsStatusFilter, and listType 0 gives the full six-entry
        // status list.
        goodsStatusAdapter = CaptainFilterAdapter(1, getGoodsStatusFilter(0))
        getView()!!.findViewById<GridViewInScroll>(R.id.grid_captainFilter_goodsStatus).adapter = goodsStatusAdapter

        // listType 3 reaches the else branch of handleItemView, so this grid follows
        // goodsTimeFilter.
        goodsTimeAdapter = CaptainFilterAdapter(3, arrayListOf(
            CaptainGoodsFilterBean("", "全部时限"),
            CaptainGoodsFilterBean("1", "今日达"),
            CaptainGoodsFilterBean("2", "次日达")
        ))
        getView()!!.findViewById<GridViewInScroll>(R.id.grid_captainFilter_time).adapter = goodsTimeAdapter

        // The type grid gets its listener now, before it has an adapter, but it can only be tapped
        // once the network callback has filled it.
        bindListener()
    }

    fun bindListener() {
        getView()!!.findViewById<GridViewInScroll>(R.id.grid_captainFilter_goodsStatus)
            .setOnItemClickListener { parent, view, position, id ->
                val itemFilterBean = goodsStatusAdapter.list_adapter[position]
                goodsStatusFilter = itemFilterBean.typeId
                // Redraws every cell so handleItemView moves the highlight to the new value.
                goodsStatusAdapter.notifyDataSetChanged()
            }
        getView()!!.findViewById<GridViewInScroll>(R.id.grid_captainFilter_goodsType)
            .setOnItemClickListener { parent, view, position, id ->
                val itemData = goodsTypeAdapter.list_adapter[position]
                goodsTypeFilter = itemData.typeId
                goodsTypeAdapter.notifyDataSetChanged()
            }
        getView()!!.findViewById<GridViewInScroll>(R.id.grid_captainFilter_time)
            .setOnItemClickListener { parent, view, position, id ->
                val itemData = goodsTimeAdapter.list_adapter[position]
                goodsTimeFilter = itemData.typeId
                goodsTimeAdapter.notifyDataSetChanged()
            }
        getView()!!.findViewById<TextView>(R.id.btn_captainFilter_confirm).setOnClickListener {
            // The event carries only the number 2 and none of the three filter values.
            EventBus.getDefault().post(CommunityCaptainManageGoodsActivity.CommunityGoodsEvent(2))
        }
    }

    /**
     * listType 0 returns six entries, and any other value returns only the first four; for
     * example, listType 1 gives four.
     */
    fun getGoodsStatusFilter(listType: Int): MutableList<CaptainGoodsFilterBean> {
        val list = arrayListOf(
            CaptainGoodsFilterBean("", "全部状态"),
            CaptainGoodsFilterBean("1500", "出售中"),
            CaptainGoodsFilterBean("1507", "预热中"),
            CaptainGoodsFilterBean("1506", "待开团")
        )
        if (listType == 0) {
            list.add(CaptainGoodsFilterBean("1503", "已下架"))
            list.add(CaptainGoodsFilterBean("1504", "已失效"))
        }
        return list
    }

    /**
     * The fields are set before the redraw so the highlight follows filterData. If the chosen
     * status is missing from the new list, such as "1503" with listType 1, no status item is
     * highlighted.
     */
    fun setCurrentFilterData(listType: Int, filterData: CommunityCaptainManageGoodsActivity.FilterDataBean) {
        goodsStatusFilter = filterData.goodsStatus
        goodsTypeFilter = filterData.goodsType
        goodsTimeFilter = filterData.dispatchType
        // The status list is rebuilt in place because its length depends on listType.
        goodsStatusAdapter.list_adapter.clear()
        goodsStatusAdapter.list_adapter.addAll(getGoodsStatusFilter(listType))
        goodsStatusAdapter.notifyDataSetChanged()
        goodsTimeAdapter.notifyDataSetChanged()
        if (::goodsTypeAdapter.isInitialized) {
            goodsTypeAdapter.notifyDataSetChanged()
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, but only the first successful response is used.
        getGoodsFilterData()
    }

    fun getGoodsFilterData() {
        HttpUtilsV2.handleObservable(GrouponApi.instance().findAllGroupGoodsType())
            .subscribe(object : NetResultObserver<List<CommunityGoodsTypeBean>>(context) {
                override fun onSuccess(data: List<CommunityGoodsTypeBean>?, msg: String?,
                                       code: String?) {
                    // A null or empty list leaves the type grid as it is.
                    if (!Util.isListEmpty(data)) {
                        val goodsType = mutableListOf<CaptainGoodsFilterBean>()
                        // The empty-id entry comes first so the initial empty goodsTypeFilter
                        // highlights it.
                        goodsType.add(CaptainGoodsFilterBean("", "全部分类"))
                        data?.forEach {
                            // A null id turns into "", which equals the first entry's id, so while
                            // the filter is empty both items are highlighted.
                            goodsType.add(CaptainGoodsFilterBean(it.id ?: "", it.typeName ?: ""))
                        }
                        // Once the adapter exists, the types from later responses are dropped.
                        if (!::goodsTypeAdapter.isInitialized) {
                            goodsTypeAdapter = CaptainFilterAdapter(2, goodsType)
                            // A response that comes after the view is gone has no grid to fill.
                            this@CommunityFilterFragment.getView()
                                ?.findViewById<GridViewInScroll>(R.id.grid_captainFilter_goodsType)
                                ?.adapter = goodsTypeAdapter
                        }
                    }
                }

                // On failure the type grid stays empty, and the request is retried on the next
                // resume.
                override fun onFailure(failedData: HttpFailedData?) {}
            })
    }

    // listType: 1 = goods status, 2 = goods type, otherwise dispatch time
    inner class CaptainFilterAdapter(private var listType: Int,
                                     list_adapter: MutableList<CaptainGoodsFilterBean>) :
        BaseAdapterWrapper<CaptainGoodsFilterBean, CaptainFilterAdapter.CaptainFilterHolder>(context, list_adapter) {
        override fun createHolder(parent: ViewGroup?, viewType: Int): CaptainFilterHolder {
            val itemView = LayoutInflater.from(mContext).inflate(R.layout.item_goods_filter, parent,
                    false)
            return CaptainFilterHolder(itemView)
        }

        override fun handleItemView(holder: CaptainFilterHolder, itemData: CaptainGoodsFilterBean,
                                    position: Int) {
            // The outer fields are read each time a cell is bound, so a change followed by
            // notifyDataSetChanged is enough to update the highlight.
            val currentFilterId = when (listType) {
                1 -> goodsStatusFilter
                2 -> goodsTypeFilter
                else -> goodsTimeFilter
            }
            // Matching compares typeId strings, so every entry with the current id is highlighted,
            // not only the first.
            if (itemData.typeId == currentFilterId) {
                holder.itemView.findViewById<TextView>(R.id.txt_filerItem_name).isSelected = true
                holder.itemView.findViewById<TextView>(R.id.txt_filerItem_name).setTextColor(
                        ContextCompat.getColor(mContext, R.color.theme_blue))
            } else {
                holder.itemView.findViewById<TextView>(R.id.txt_filerItem_name).isSelected = false
                holder.itemView.findViewById<TextView>(R.id.txt_filerItem_name).setTextColor(
                        ContextCompat.getColor(mContext, R.color.main_font))
            }
            holder.itemView.findViewById<TextView>(R.id.txt_filerItem_name).text = itemData.name
        }

        inner class CaptainFilterHolder(itemView: View) : BaseAdapterWrapper.BaseHolder(itemView)
    }

    /**
     * typeId is stored in the filter fields and compared when highlighting, and name is the label
     * shown.
     */
    inner class CaptainGoodsFilterBean(val typeId: String, val name: String)
}
