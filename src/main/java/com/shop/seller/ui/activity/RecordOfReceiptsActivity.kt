/*
 * Shows a paged list of supplier receipt records and a total amount, fetched from the merchant API
 * ten rows per request. onCreate sets the layout and status bar, then calls init, then loadData.
 * That order matters because init builds the adapter that the success callback dereferences with
 * !!. The page counter and ImSupplierData list are shared state: refresh, load-more and both HTTP
 * callbacks read or change them. The two date pickers only write a formatted date into their own
 * labels.
 */
package com.shop.seller.ui.activity

import android.os.Bundle
import android.view.View
import android.widget.ListView
import android.widget.TextView
import com.bigkoo.pickerview.TimePickerView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.shop.seller.R
import com.shop.seller.common.http.HttpCallBack
import com.shop.seller.common.http.HttpFailedData
import com.shop.seller.common.utils.ToastUtil
import com.shop.seller.common.utils.XStatusBarHelper
import com.shop.seller.common.wrapper.BaseActivity
import com.shop.seller.http.MerchantClientApi
import com.shop.seller.http.bean.ImSupplierBean
import com.shop.seller.ui.adapter.RecordOfReceiptsAdapter
import com.shop.seller.util.DateUtil
import java.util.Date

class RecordOfReceiptsActivity : BaseActivity() {

    /**
     * Built in init over ImSupplierData and null until then; onSuccess uses !! on it, so loadData
     * must not complete before init has run.
     */
    private var recordOfReceiptsAdapter: RecordOfReceiptsAdapter? = null

    /**
     * The same list instance backs the adapter, so changing it and calling notifyDataSetChanged is
     * enough to redraw the ListView. Refresh clears it first and load-more appends to it.
     */
    private val ImSupplierData = ArrayList<ImSupplierBean.ListBean>()

    /**
     * One-based page index read by loadData when the request is built. onRefresh resets it to 1,
     * onLoadMore raises it before requesting, and onFailure lowers it again after a failed
     * load-more.
     */
    private var page = 1
    private val size = 10

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        this.setContentView(R.layout.activity_record_of_receipts)

        XStatusBarHelper.tintStatusBar(this, getColorFromId(R.color.white), 0f)
        XStatusBarHelper.setStatusBarDarkMode(this)

        init()
        // The first load counts as a refresh, so the list is replaced rather than appended to.
        loadData(true)

    }

    fun init() {
        recordOfReceiptsAdapter = RecordOfReceiptsAdapter(this, ImSupplierData)
        var lv_listview = this.findViewById<ListView>(R.id.lv_listview)
        lv_listview.adapter = recordOfReceiptsAdapter

        var smart_refresh = findViewById<SmartRefreshLayout>(R.id.smart_refresh)
        smart_refresh.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Must be reset before loadData, because the request reads page at call time.
                page = 1
                loadData(true)
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Incremented before the request; after the first page it becomes 2, page 2 with
                // size 10 is requested, and a failure steps it back to 1.
                page++
                loadData(false)
            }

        })

        var tv_date_start = findViewById<TextView>(R.id.tv_date_start)
        tv_date_start.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // A new picker is created on each tap, so no earlier selection carries over.
                var view = TimePickerView(this@RecordOfReceiptsActivity, TimePickerView.Type.YEAR_MONTH_DAY)

                view.setOnTimeSelectListener(object : TimePickerView.OnTimeSelectListener {
                    override fun onTimeSelect(date: Date) {
                        // Four-digit year, then two-digit month and day, separated by slashes.
                        var str = DateUtil.format(date, "yyyy/MM/dd")
                        this@RecordOfReceiptsActivity.findViewById<TextView>(R.id.tv_date_start).text = str
                    }
                })
                view.show()
            }

        })

        var tv_date_end = findViewById<TextView>(R.id.tv_date_end)
        tv_date_end.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                var view = TimePickerView(this@RecordOfReceiptsActivity, TimePickerView.Type.YEAR_MONTH_DAY)
                view.setOnTimeSelectListener(object : TimePickerView.OnTimeSelectListener {
                    override fun onTimeSelect(date: Date) {
                        var str = DateUtil.format(date, "yyyy/MM/dd")
                        this@RecordOfReceiptsActivity.findViewById<TextView>(R.id.tv_date_end).text = str
                    }
                })
                view.show()
            }

        })
    }

    /**
     * isRefresh only decides whether the list is cleared before the new rows are added; which page
     * is fetched comes from the page field.
     */
    fun loadData(isRefresh: Boolean) {
        MerchantClientApi.getHttpInstance().getfindDistributorPage(page, size, "")
                .enqueue(object : HttpCallBack<ImSupplierBean>(this, true) {
                    override fun onSuccess(entity: ImSupplierBean?, stateCode: String?, message: String?) {
                        // Both indicators are stopped, because this callback cannot tell which
                        // gesture started the request.
                        this@RecordOfReceiptsActivity.findViewById<SmartRefreshLayout>(R.id.smart_refresh).finishLoadMore()
                        this@RecordOfReceiptsActivity.findViewById<SmartRefreshLayout>(R.id.smart_refresh).finishRefresh()

                        if (isRefresh) {
                            ImSupplierData.clear()
                        }
                        // entity!! throws if the response has no body.
                        ImSupplierData.addAll(entity!!.list)
                        recordOfReceiptsAdapter!!.notifyDataSetChanged()
                        // The total shown in tv_money comes from sellerScore and is replaced on
                        // every successful load.
                        this@RecordOfReceiptsActivity.findViewById<TextView>(R.id.tv_money).setText(entity!!.sellerScore)
                        // The empty view depends on the accumulated list, so a load-more that
                        // returns nothing keeps the earlier rows visible.
                        if (ImSupplierData.size == 0) {
                            this@RecordOfReceiptsActivity.findViewById<ListView>(R.id.lv_listview).visibility = View.GONE
                            this@RecordOfReceiptsActivity.findViewById<View>(R.id.ll_none).visibility = View.VISIBLE
                        } else {
                            this@RecordOfReceiptsActivity.findViewById<ListView>(R.id.lv_listview).visibility = View.VISIBLE
                            this@RecordOfReceiptsActivity.findViewById<View>(R.id.ll_none).visibility = View.GONE
                        }
                        ToastUtil.show(this@RecordOfReceiptsActivity, message)

                    }

                    // Failure stops the indicators and, for a load-more, steps the page back so the
                    // same page is requested again; the rows already shown stay as they are.
                    override fun onFailure(httpFailedData: HttpFailedData) {
                        // The page > 1 check keeps page from dropping below 1; a refresh already
                        // sits at page 1.
                        if (!isRefresh && page > 1) {
                            page--
                        }
                        this@RecordOfReceiptsActivity.findViewById<SmartRefreshLayout>(R.id.smart_refresh).finishLoadMore()
                        this@RecordOfReceiptsActivity.findViewById<SmartRefreshLayout>(R.id.smart_refresh).finishRefresh()
                    }

                })
    }
}
