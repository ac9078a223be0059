/*
 * Shows a seller's buyer transaction records as a paged list, filtered by account type and a
 * start/end date range, along with the total amount from each response. The first load, every
 * filter change and pull-to-refresh all call loadData(true), which restarts at page 1 and replaces
 * the list. Load-more advances page and calls loadData(false), which appends. The fields type,
 * timeStart, timeEnd and page together make up the query sent on every request, and the response
 * is written into the list the adapter holds.
 */
package com.shop.seller.ui.activity

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.bigkoo.pickerview.TimePickerView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.shop.seller.R
import com.shop.seller.common.http.HttpCallBack
import com.shop.seller.common.http.HttpFailedData
import com.shop.seller.common.utils.XStatusBarHelper
import com.shop.seller.common.wrapper.BaseActivity
import com.shop.seller.http.MerchantClientApi
import com.shop.seller.http.bean.ReceiptRecordBean
import com.shop.seller.ui.adapter.ReceiptRecordAdapter
import java.text.SimpleDateFormat
import java.util.Date

@Route(path = "/app/ReceiptRecordActivity")
class ReceiptRecordActivity : BaseActivity() {
	private var adapter: ReceiptRecordAdapter? = null
	/**
	 * Set only by the start picker and used as the end picker's initial time, so the end picker
	 * opens on the last chosen start date; it stays null until a start date is picked.
	 */
	private var mdate: Date? = null
	/**
	 * Passed by reference to the adapter in onCreate, so it must be changed in place and followed
	 * by notifyDataSetChanged rather than replaced.
	 */
	private val ReceiptRecordData: MutableList<ReceiptRecordBean.RecordListBean?> = ArrayList()
	/**
	 * 1-based page index, raised by onLoadMore before its request and lowered again in onFailure
	 * if that request fails.
	 */
	private var page = 1
	private val size = 10
	// "0" = all accounts, "1001" = i邻淘 account, "1000" = 365云商 account
	private var type = "0"

	/**
	 * Query dates as yyyy/MM/dd strings. Both start as today, so the first load covers only the
	 * current day.
	 */
	private var timeStart = ""
	private var timeEnd = ""

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(R.layout.activity_receipt_record)
		XStatusBarHelper.tintStatusBar(this, getColorFromId(R.color.white), .0f)
		XStatusBarHelper.setStatusBarDarkMode(this)

		adapter = ReceiptRecordAdapter(this, ReceiptRecordData)
		val listview = findViewById<View>(R.id.lv_listview) as ListView
		listview.adapter = adapter

		// A single formatter produces both the label text and the query strings, so what the user
		// sees always matches what is sent.
		val format = SimpleDateFormat("yyyy/MM/dd")
		val date = Date()
		(findViewById<View>(R.id.tv_time_start) as TextView).text=format.format(date)
		(findViewById<View>(R.id.tv_time_end) as TextView).text=format.format(date)
		timeStart = format.format(date)
		timeEnd = format.format(date)
		(findViewById<View>(R.id.tv_time_start) as TextView).setOnClickListener {
			val pvTime = TimePickerView(this@ReceiptRecordActivity, TimePickerView.Type.YEAR_MONTH_DAY)
			pvTime.setCyclic(false)
			// Picking a start date updates the label, remembers the date for the end picker and
			// reloads from page 1.
			pvTime.setOnTimeSelectListener { date ->
				(findViewById<View>(R.id.tv_time_start) as TextView).text=format.format(date)
				mdate = date
				timeStart = format.format(date)
				loadData(true)
			}
			pvTime.show()
		}
		(findViewById<View>(R.id.tv_time_end) as TextView).setOnClickListener {
			val pvTime = TimePickerView(this@ReceiptRecordActivity, TimePickerView.Type.YEAR_MONTH_DAY)
			pvTime.setCyclic(false)
			pvTime.setTime(mdate)
			pvTime.setOnTimeSelectListener { date ->
				(findViewById<View>(R.id.tv_time_end) as TextView).text=format.format(date)
				timeEnd = format.format(date)
				loadData(true)
			}
			pvTime.show()
		}
		(findViewById<View>(R.id.tv_type) as TextView).setOnClickListener {
			(findViewById<View>(R.id.ll_select_type) as LinearLayout).visibility=View.VISIBLE
		}

		(findViewById<View>(R.id.tv_all) as TextView).setOnClickListener {
			(findViewById<View>(R.id.ll_select_type) as LinearLayout).visibility=View.GONE
			(findViewById<View>(R.id.tv_all) as TextView).setTextColor(resources.getColor(R.color.theme_blue))
			(findViewById<View>(R.id.tv_ilintao) as TextView).setTextColor(resources.getColor(R.color.main_font))
			(findViewById<View>(R.id.tv_365) as TextView).setTextColor(resources.getColor(R.color.main_font))
			// Each type option hides the dropdown, colours itself as selected and the other two as
			// normal, stores its code and reloads from page 1.
			type="0"
			(findViewById<View>(R.id.tv_type) as TextView).setText("全部")
			loadData(true)
		}
		(findViewById<View>(R.id.tv_ilintao) as TextView).setOnClickListener {
			(findViewById<View>(R.id.ll_select_type) as LinearLayout).visibility=View.GONE
			(findViewById<View>(R.id.tv_all) as TextView).setTextColor(resources.getColor(R.color.main_font))
			(findViewById<View>(R.id.tv_ilintao) as TextView).setTextColor(resources.getColor(R.color.theme_blue))
			(findViewById<View>(R.id.tv_365) as TextView).setTextColor(resources.getColor(R.color.main_font))
			type="1001"
			(findViewById<View>(R.id.tv_type) as TextView).setText("i邻淘账户")
			loadData(true)
		}
		(findViewById<View>(R.id.tv_365) as TextView).setOnClickListener {
			(findViewById<View>(R.id.ll_select_type) as LinearLayout).visibility=View.GONE
			(findViewById<View>(R.id.tv_all) as TextView).setTextColor(resources.getColor(R.color.main_font))
			(findViewById<View>(R.id.tv_ilintao) as TextView).setTextColor(resources.getColor(R.color.main_font))
			(findViewById<View>(R.id.tv_365) as TextView).setTextColor(resources.getColor(R.color.theme_blue))
			type="1000"
			(findViewById<View>(R.id.tv_type) as TextView).setText("365云商账户")
			loadData(true)
		}
		(findViewById<View>(R.id.smart_refresh) as SmartRefreshLayout).setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener{
			override fun onRefresh(refreshLayout: RefreshLayout) {
				page = 1
				loadData(true)
			}

			override fun onLoadMore(refreshLayout:RefreshLayout) {
				// Page is advanced before the request. loadData(false) keeps that value, and
				// onFailure rolls it back.
				page++
				loadData(false)
			}
		})
		loadData(true)
	}

	fun loadData(isRefresh: Boolean){
		// A refresh always restarts at page 1, so callers passing true need not reset page
		// themselves.
		if (isRefresh) page = 1
		MerchantClientApi.getHttpInstance().getBuyerTransaction(type,timeStart,timeEnd,page,size)
			.enqueue(object : HttpCallBack<ReceiptRecordBean>(this@ReceiptRecordActivity, true) {
				// Both finish calls run whichever gesture started the load, so the active
				// indicator stops in either case.
				override fun onSuccess(data: ReceiptRecordBean,
				                       code: String, message: String) {
					(findViewById<View>(R.id.smart_refresh) as SmartRefreshLayout).finishLoadMore()
					(findViewById<View>(R.id.smart_refresh) as SmartRefreshLayout).finishRefresh()
					(findViewById<View>(R.id.tv_money) as TextView).text = data.totalCost

					// Clearing only on refresh lets load-more append the next page. A filter
					// change without it would mix records from the old and new queries.
					if (isRefresh) ReceiptRecordData.clear()
					ReceiptRecordData.addAll(data.recordList)
					adapter!!.notifyDataSetChanged()

					// An empty result, after clearing or appending, hides the list view entirely.
					if (ReceiptRecordData.size==0){
						(findViewById<View>(R.id.lv_listview) as ListView).visibility=View.GONE
					}else{
						(findViewById<View>(R.id.lv_listview) as ListView).visibility=View.VISIBLE
					}
				}

				override fun onFailure(httpFailedData: HttpFailedData) {
					// Undoes onLoadMore's increment so the next load-more requests the same page
					// again; the page > 1 check keeps the index from dropping below 1.
					if (!isRefresh && page > 1) page--
					(findViewById<View>(R.id.smart_refresh) as SmartRefreshLayout).finishLoadMore()
					(findViewById<View>(R.id.smart_refresh) as SmartRefreshLayout).finishRefresh()
				}
			})
	}
}
