/*
 * Shows a paged, pull-to-refresh list of goods from which the caller picks exactly one. onRefresh
 * and onLoadMore set the shared page counter and call loadData, which uses one of two endpoints
 * depending on isFromManageShop. The callback builds the adapter on the first page-1 response,
 * clears it on later refreshes, and appends each page. Tapping a row, or getting a pick back from
 * the search screen, returns the chosen goods with the caller's choosePosition and finishes.
 */
package com.shop.seller.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.shop.seller.R;
import com.shop.seller.common.CommonData;
import com.shop.seller.common.Constants;
import com.shop.seller.common.http.HttpCallBack;
import com.shop.seller.common.http.HttpFailedData;
import com.shop.seller.common.ui.view.IconText;
import com.shop.seller.common.wrapper.BaseActivity;
import com.shop.seller.goods.GoodsModelUtil;
import com.shop.seller.http.MerchantClientApi;
import com.shop.seller.http.bean.ChooseGoodsBean;
import com.shop.seller.ui.adapter.AllGoodsAdapter;

import java.io.Serializable;
import java.util.ArrayList;

public class AllGoodsActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener {
	public AllGoodsAdapter allGoodsAdapter;
	public ListView list_all_goods;
	public  IconText btn_manageGoods_search;
	public SmartRefreshLayout refreshLayout_allGoods;
	public String serviceType = "3";
	/**
	 * 1-based page number, written by onRefresh/onLoadMore and read again inside the async
	 * callback when its response arrives.
	 */
	public int page = 1;
	/** 选中商品 */
	public String chooseGoodsId;
	/** 标记点位，选择单个商品后带回 */
	public int choosePosition;
	/** 禁止的ID */
	public ArrayList<String> disableGoodsIdList;

	/** 是否是从管理店铺页面来的 */
	public boolean isFromManageShop;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_all_goods);
		titleBarWhiteTheme();
		final Intent intent=getIntent();
		chooseGoodsId = intent.getStringExtra("chooseGoodsId");
		list_all_goods= findViewById(R.id.list_all_goods);
		isFromManageShop = intent.getBooleanExtra("isFromManageShop", false);
		serviceType = intent.getStringExtra("serviceType");
		// Defaults to -1 when absent; it is only echoed back in the result so the caller can tell
		// which slot the pick belongs to.
		choosePosition = intent.getIntExtra("choosePosition", -1);
		Serializable disableGoodsIdListSerializable = intent.getSerializableExtra("disableGoodsIdList");
		// Left null when the extra is absent, and the adapter then receives null.
		if(disableGoodsIdListSerializable != null){
			disableGoodsIdList = (ArrayList<String>)disableGoodsIdListSerializable;
		}
		initView();
	}

	public final void initView() {
		btn_manageGoods_search=findViewById(R.id.btn_manageGoods_search);
		btn_manageGoods_search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent=new Intent(AllGoodsActivity.this,SearchListActivity.class);
				intent.putExtra("from", 100);
				intent.putExtra("isFromManageShop", isFromManageShop);
				intent.putExtra("serviceType", serviceType);
				startActivityForResult(intent, 102);
				overridePendingTransition(0,0);
			}
		});
		refreshLayout_allGoods=findViewById(R.id.refreshLayout_allGoods);

		list_all_goods.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent mIntent = new Intent();
				mIntent.putExtra("choosePosition",choosePosition);
				// The click position is used directly as the index into the adapter's backing
				// list.
				mIntent.putExtra("chooseGoodsData",allGoodsAdapter.getList_adapter().get(position));
				mIntent.putExtra("chooseClassificationName", allGoodsAdapter.getList_adapter().get(position).goodsName);
				mIntent.putExtra("chooseClassificationId", allGoodsAdapter.getList_adapter().get(position).goodsId);
				setResult(ACTIVITY_RESULT_SUC, mIntent);
				finish();
			}
		});
		bindListener();
	}
	public final void bindListener() {
		refreshLayout_allGoods.setOnRefreshListener(this);
		refreshLayout_allGoods.setOnLoadMoreListener(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		// autoRefresh fires onRefresh, so page 1 reloads on every resume, including the return
		// from the search screen.
		refreshLayout_allGoods.autoRefresh();
	}

	@Override
	public void onRefresh(RefreshLayout refreshLayout) {
		page = 1;
		loadData();
	}

	@Override
	public void onLoadMore(RefreshLayout refreshLayout) {
		page++;
		loadData();
	}
	@Override
	public void onRightBtnClick() {
		super.onRightBtnClick();
		startActivity(GoodsModelUtil.INSTANCE.getAddOwnGoodsIntent(this));
	}
	/**
	 * 请求网络获取上架商品
	 */
	public final void loadData() {
		HttpCallBack<ChooseGoodsBean> callBack = new HttpCallBack<ChooseGoodsBean>(this, false, refreshLayout_allGoods) {
			@Override
			public void onSuccess(ChooseGoodsBean response, String code, String message) {


				// The adapter only comes into being here, so it stays null until the first page-1
				// response succeeds.
				if (page == 1) {
					if (allGoodsAdapter == null) {
						allGoodsAdapter = new AllGoodsAdapter(AllGoodsActivity.this, null, chooseGoodsId, serviceType);
						allGoodsAdapter.setDisableGoodsIdList(disableGoodsIdList);
						list_all_goods.setAdapter(allGoodsAdapter);
						list_all_goods.setEmptyView(findViewById(R.id.empty_view));
					} else {
						allGoodsAdapter.getList_adapter().clear();
					}
				}

				// The manage-shop endpoint returns its rows in list and the other in goodsList, so
				// this branch must match the request chosen in loadData.
				if(isFromManageShop) {
					allGoodsAdapter.getList_adapter().addAll(response.list);
				}else {
					allGoodsAdapter.getList_adapter().addAll(response.goodsList);
				}
				allGoodsAdapter.notifyDataSetChanged();


			}

			@Override
			public void onFailure(HttpFailedData failedData) {
				// Undoes the increment from onLoadMore so the next load-more asks for the same
				// page again; page 1 is never decremented.
				if (page > 1) {
					page--;
				}
			}
		};

		if(isFromManageShop){
			MerchantClientApi.getHttpInstance().findChoiceGoods("", serviceType, "", "", page, Constants.pageSize).enqueue(callBack);
		}else{
			MerchantClientApi.getHttpInstance().findGoodsList("", serviceType, page, Constants.pageSize, "", CommonData.userType).enqueue(callBack);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Matches the search screen started with request 102 and forwards its chosen goods under
		// the same choosePosition.
		if (102 == requestCode && 11111 == resultCode) {
			Intent intent = new Intent();
			intent.putExtra("choosePosition",choosePosition);
			intent.putExtra("chooseGoodsData",data.getSerializableExtra("chooseGoodsData"));
			setResult(ACTIVITY_RESULT_SUC, intent);
			finish();
		}
	}
}
