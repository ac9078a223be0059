/*
 * Shows a paged multi-select list of goods and returns or forwards the checked ones. The selection
 * lives in comma-separated id strings: chooseGoodsId, preselected by the caller, and idstr,
 * carried from this screen and the search screen. Each page load checks rows whose ids appear in
 * either string, and selectGoodData then clears ischeck on some rows depending on from and
 * deleteFlag before appending them. Submit either returns the checked rows directly or passes them
 * to ChoiceGoodsListActivity and forwards its result. The static btnSubmit lets changerNumber
 * update the button's count label without a reference to the activity.
 */
package com.shop.seller.ui.activity;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.shop.seller.common.ui.view.MerchantTitleBar;
import com.shop.seller.common.utils.ToastUtil;
import com.shop.seller.common.utils.Util;
import com.shop.seller.common.wrapper.BaseActivity;
import com.shop.seller.http.MerchantClientApi;
import com.shop.seller.http.bean.ChooseGoodsBean;
import com.shop.seller.ui.adapter.AllGoodsTypeAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AllGoodsTypeActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener {
	public String chocesize="";
	public String from="";
	public String idstr="";
	public String operationFlagS="";
	public AllGoodsTypeAdapter allGoodsAdapter;
	public List<ChooseGoodsBean.GoodsListBean> goodsList;
	public ListView list_all_goods;
	public  IconText btn_manageGoods_search;
	public SmartRefreshLayout refreshLayout_allGoods;
	public ValueAnimator hideSearchBarAnim;
	public RelativeLayout.LayoutParams searchBarParams;
	/**
	 * Static so changerNumber can reach it. onDestroy clears it only when it belongs to this
	 * instance, so a newer instance's button is left in place.
	 */
	public static TextView btnSubmit;
	public ArrayList<ChooseGoodsBean.GoodsListBean> selectGoodsList;
	public List<String> idString;
	public String deleteFlag="";
	public boolean isAuditList=false;
	public String serviceType="";
	public int page = 1;
	/** 选中商品 */
	public String chooseGoodsId	="";
	public String goodsCount = "";
	public String type="";
	public String activity="";
	public String endTime	="";
	public String startTime	="";
	public String activityId	="";
	/** 商品适用范围 3101:指定可用 3102:指定不可用 */
	public String goodsUseRang	="";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_all_goods_type);
		final Intent intent=getIntent();
		// The caller's preselected ids arrive as the "idString" extra.
		chooseGoodsId = intent.getStringExtra("idString");
		deleteFlag = intent.getStringExtra("deleteFlag");
		serviceType = intent.getStringExtra("serviceType");
		intent.getIntExtra("choosePosition", -1);
		goodsCount=intent.getStringExtra("goodsCount");
		endTime=intent.getStringExtra("end");
		startTime=intent.getStringExtra("start");
		type=intent.getStringExtra("type");
		activity=intent.getStringExtra("activity");
		activityId=intent.getStringExtra("activityId");
		goodsUseRang = intent.getStringExtra("goodsUseRang");
		ArrayList idList=(ArrayList)intent.getSerializableExtra("goodsList");
		initView(chooseGoodsId);
		from=intent.getStringExtra("from");
		// Read after initView; from is only consulted later, in the click handlers and
		// selectGoodData.
		if("5".equals(from)){
			btn_manageGoods_search.setVisibility(View.GONE);
		}
	}
	@Override
	public void onResume() {
		super.onResume();
		// Triggers onRefresh, so each resume reloads page 1 and runs the selection carry-over in
		// loadData.
		refreshLayout_allGoods.autoRefresh();

	}
	@Override
	public void onDestroy() {
		if (btnSubmit != null && btnSubmit.getContext() == this) {
			btnSubmit = null;
		}
		super.onDestroy();
	}
	public final void initView(String chooseGoodsId) {
		if("3102".equals(goodsUseRang)){//不可用商品
			MerchantTitleBar titleBar = findViewById(R.id.merchant_title_bar);
			titleBar.setTitleText("选择商品(指定不可用)");
		} else if("3101".equals(goodsUseRang)){
			MerchantTitleBar titleBar = findViewById(R.id.merchant_title_bar);
			titleBar.setTitleText("选择商品(指定可用)");
		}
		btn_manageGoods_search=findViewById(R.id.btn_manageGoods_search);
		list_all_goods= findViewById(R.id.list_all_goods);
		list_all_goods.setEmptyView(findViewById(R.id.empty_view));
		refreshLayout_allGoods=findViewById(R.id.refreshLayout_allGoods);
		btnSubmit = findViewById(R.id.btn_open);
		// When the caller supplies a count, it appears in the button label, e.g. "添加选择商品(4)".
		if(Util.isNotEmpty(goodsCount)){
			btnSubmit.setText("添加选择商品"+"("+goodsCount+")");
		}
		btnSubmit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				idString=new ArrayList<>();
				selectGoodsList=new ArrayList<>();
				idstr="";
				operationFlagS="";
				List<ChooseGoodsBean.GoodsListBean> idList=allGoodsAdapter.getSelectIdList();
				// An empty selection still continues: it shows a toast, sets chocesize to "0", and
				// returns or forwards empty id strings.
				if(idList.size()==0){
					ToastUtil.show(AllGoodsTypeActivity.this, "未选择商品");
					chocesize="0";

				}else{
					// Only checked rows contribute, and each id is followed by a comma, so ids 7
					// and 9 give "7,9,". chocesize becomes the size of the whole list from
					// getSelectIdList, and it is set only if at least one row is checked.
					for (int i=0;i<idList.size();i++){
						if(idList.get(i).checkFlag){
							idstr+=idList.get(i).goodsId+",";
							operationFlagS+=idList.get(i).operationFlag+",";
							selectGoodsList.add(idList.get(i));
							chocesize = idList.size() + "";
						}
					}
				}
				// from "6" returns directly with result code 1019. Any other value goes to
				// ChoiceGoodsListActivity with request 100, whose success result is forwarded in
				// onActivityResult.
				if("6".equals(from)){
					Intent intent =new Intent();
					intent.putExtra("idString",idstr);
					intent.putExtra("chocesize",chocesize);
					intent.putExtra("idList",selectGoodsList);
					intent.putExtra("operationFlagS",operationFlagS);
					setResult(1019,intent);
					finish();
				}else {
					Intent intent=new Intent(AllGoodsTypeActivity.this, ChoiceGoodsListActivity.class);
					intent.putExtra("idString",idstr);
					intent.putExtra("chocesize",chocesize);
					intent.putExtra("goodsList", selectGoodsList);
					intent.putExtra("type", type);
					intent.putExtra("activity", activity);
					intent.putExtra("goodsUseRang", goodsUseRang);
					startActivityForResult(intent,100);
				}
			}
		});

		// Created once with an empty list, before onResume's first refresh, because the loadData
		// callback reads the adapter without a null check.
		allGoodsAdapter = new AllGoodsTypeAdapter(this, null, chooseGoodsId,"1",type,startTime,endTime);
			list_all_goods.setAdapter(allGoodsAdapter);
		bindListener();
		// The same LayoutParams object is kept so hideSearchBar can animate its topMargin in
		// place.
		searchBarParams = (RelativeLayout.LayoutParams) btn_manageGoods_search.getLayoutParams();
		btn_manageGoods_search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				list_all_goods.setOnScrollListener(null);
				hideSearchBar();
				idString=new ArrayList<>();
				idstr="";
				selectGoodsList=new ArrayList<>();
				// Collects the checked rows the same way as submit, but it leaves operationFlagS
				// alone and sends the current chocesize unchanged.
				List<ChooseGoodsBean.GoodsListBean> idList=allGoodsAdapter.getSelectIdList();
				for (int i=0;i<idList.size();i++){
					if(idList.get(i).checkFlag){
						idstr+=idList.get(i).goodsId+",";
						selectGoodsList.add(idList.get(i));
					}
				}


					Intent intent=new Intent(AllGoodsTypeActivity.this, SearchListActivity.class);
					intent.putExtra("isAuditList",isAuditList);
					intent.putExtra("idString",idstr);
					intent.putExtra("chocesize",chocesize);
					intent.putExtra("goodsList", selectGoodsList);
					intent.putExtra("type", type);
					intent.putExtra("activityId", activityId);
					intent.putExtra("serviceType", serviceType);
					startActivityForResult(intent,102);
					overridePendingTransition(0,0);

			}
		});
	}


	public final void bindListener() {
		refreshLayout_allGoods.setOnRefreshListener(this);
		refreshLayout_allGoods.setOnLoadMoreListener(this);
	}

	/**
	 * 隐藏搜索栏
	 */
	public final void hideSearchBar() {

		// Prevents overlapping animators when the search bar is tapped again while it is still
		// moving.
		if (hideSearchBarAnim !=null && hideSearchBarAnim.isRunning()) {
			return;
		}
		// Animates topMargin from its current value to 5 dp over 200 ms. Each frame writes the
		// value back and re-sets the params so the layout picks up the change.
		hideSearchBarAnim = ValueAnimator.ofInt(searchBarParams.topMargin, (int) Util.dipToPx(this, 5)).setDuration(200);
		hideSearchBarAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				searchBarParams.topMargin = (int)animation. getAnimatedValue();
				btn_manageGoods_search.setLayoutParams(searchBarParams);
				btn_manageGoods_search.invalidate();
			}
		});
		hideSearchBarAnim.start();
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
	/**
	 * 请求网络获取上架商品
	 */
	public final void loadData() {

			MerchantClientApi.getHttpInstance().findGoodsList("", serviceType, page,  Constants.pageSize, activityId, CommonData.userType).enqueue(new HttpCallBack<ChooseGoodsBean>(this, false, refreshLayout_allGoods) {
				@Override
				public void onSuccess(ChooseGoodsBean response, String code, String message) {


					// Before a refresh clears the rows, each loaded row's own check decides for its
					// id: the id leaves the preselected ids and idstr, and comes back to idstr while
					// the row is checked. This keeps those selections across the reload, without an
					// unchecked row checked again or an id listed twice.
					if (page == 1) {
						List<ChooseGoodsBean.GoodsListBean> idList=allGoodsAdapter.getList_adapter();
						List<String> chosen=Util.stringToList(chooseGoodsId);
						List<String> carried=Util.stringToList(idstr);
						for (int i=0;i<idList.size();i++){
							chosen.remove(idList.get(i).goodsId);
							carried.remove(idList.get(i).goodsId);
							if(idList.get(i).checkFlag){
								carried.add(idList.get(i).goodsId);
							}
						}
						chooseGoodsId=Util.listToString(chosen);
						idstr=Util.listToString(carried);
						allGoodsAdapter.getList_adapter().clear();
					}
					goodsList=response.goodsList;
					// The two strings are joined before splitting. chooseGoodsId "3" with idstr
					// "7,9," gives "3,7,9,", which split turns into 3, 7 and 9, since Java drops
					// trailing empty parts. Each matching row gets checkFlag and hasChoice set.
					if(!TextUtils.isEmpty(chooseGoodsId) || !TextUtils.isEmpty(idstr)){
						String idstrs="";
						if(Util.isNotEmpty(chooseGoodsId)) {
							 idstrs =chooseGoodsId+","+idstr;
						}else {
							 idstrs =idstr;
						}
						List<String> idlist = Arrays.asList(idstrs.split(","));
						for(int m=0;m<idlist.size();m++){
							for(int n=0;n<goodsList.size();n++){
								if(idlist.get(m).equals(goodsList.get(n).goodsId)){
									goodsList.get(n).checkFlag=true;
									goodsList.get(n).hasChoice=true;
								}
							}
						}
					}
					// selectGoodData appends the page to the adapter, so the rows are flagged
					// before they are shown.
					selectGoodData(goodsList);
				}

				@Override
				public void onFailure(HttpFailedData failedData) {
					// Restores the page that onLoadMore advanced, so a failed load-more is retried
					// on the same page.
					if (page > 1) {
						page--;
					}
				}
			});
		}
	/**
	 * No row is removed; every row is appended, and matching rows only have ischeck cleared. With
	 * from "4" or "2" and deleteFlag "4", rows of sell type "2802" match. With from "1", "2802"
	 * rows always match, plus rows matching deleteFlag: "1" any of the shop-activity, group or
	 * cashback flags, "2" shop-activity only, "3" group or cashback. Any other from value leaves
	 * the rows unchanged.
	 */
	public final void selectGoodData(List<ChooseGoodsBean.GoodsListBean> goodsList){
		List<ChooseGoodsBean.GoodsListBean> goodsListS = new ArrayList<>();
		List<ChooseGoodsBean.GoodsListBean> goodsListD = new ArrayList<>();
		List<ChooseGoodsBean.GoodsListBean> goodsListVip = new ArrayList<>();
		List<ChooseGoodsBean.GoodsListBean> goodsListZn= new ArrayList<>();
		if("4".equals(from)||"2".equals(from)){
			if("4".equals(deleteFlag)){
				for (int i=goodsList.size()-1; i>=0; i--){
					if("2802".equals(goodsList.get(i).goodsSellType)){//散称商品
						goodsListZn.add(goodsList.get(i));
						goodsList.get(i).ischeck=false;
					}
				}
			}
		}else if("1".equals(from)){
			for (int i=goodsList.size()-1; i>=0; i--){
				if("2802".equals(goodsList.get(i).goodsSellType)){//散称商品
					goodsListZn.add(goodsList.get(i));
					goodsList.get(i).ischeck=false;
				}
			}
			for (int i=goodsList.size()-1; i>=0; i--){
				if("1".equals(deleteFlag)){
					if("1".equals(goodsList.get(i).shopActivityFlag)||"1".equals(goodsList.get(i).groupFlag)||"1".equals(goodsList.get(i).cashbackFlag)){
						goodsListVip.add(goodsList.get(i));
						goodsList.get(i).ischeck=false;
					}
				}else if("2".equals(deleteFlag)){
					if("1".equals(goodsList.get(i).shopActivityFlag)){
						goodsListS.add(goodsList.get(i));
						goodsList.get(i).ischeck=false;
					}
				}else if("3".equals(deleteFlag)){
					if("1".equals(goodsList.get(i).groupFlag)||"1".equals(goodsList.get(i).cashbackFlag)){
						goodsListD.add(goodsList.get(i));
						goodsList.get(i).ischeck=false;
					}
				}
			}
		}
		allGoodsAdapter.getList_adapter().addAll(goodsList);
		allGoodsAdapter.notifyDataSetChanged();
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(resultCode==ACTIVITY_RESULT_SUC){
			if(requestCode== 102){
				// onResume's autoRefresh runs after this, so the reloaded page 1 is re-checked
				// from the returned idstr. The loaded rows are first checked as it lists them, so
				// the reload keeps what the search checked or unchecked.
				idstr=data.getStringExtra("idString");
				List<String> picked=Util.stringToList(idstr);
				for (ChooseGoodsBean.GoodsListBean bean : allGoodsAdapter.getList_adapter()) {
					bean.checkFlag=picked.contains(bean.goodsId);
				}
				// Keeps the search screen's count, so the next search launch passes it back
				// unchanged.
				chocesize=data.getStringExtra("chocesize");
				ArrayList idList=(ArrayList)data.getSerializableExtra("goodsList");
			}else if(requestCode== 100){

				// Forwards ChoiceGoodsListActivity's selection unchanged, under
				// ACTIVITY_RESULT_SUC.
				Intent intent =new Intent();
				intent.putExtra("idString",data.getStringExtra("idString"));
				intent.putExtra("chocesize",data.getStringExtra("chocesize"));
				intent.putExtra("idList",data.getSerializableExtra("idList"));
				setResult(ACTIVITY_RESULT_SUC,intent);
				finish();
			}
		}else if(resultCode==1111){
			idstr=data.getStringExtra("idString");
			List<String> picked=Util.stringToList(idstr);
			for (ChooseGoodsBean.GoodsListBean bean : allGoodsAdapter.getList_adapter()) {
				bean.checkFlag=picked.contains(bean.goodsId);
			}
			chocesize=data.getStringExtra("chocesize");
			ArrayList idList=(ArrayList)data.getSerializableExtra("goodsList");
		}
		else if(resultCode==1019){
			Intent intent =new Intent();
			intent.putExtra("idString",data.getStringExtra("idString"));
			intent.putExtra("chocesize",data.getStringExtra("chocesize"));
			intent.putExtra("idList",data.getSerializableExtra("idList"));
			setResult(ACTIVITY_RESULT_SUC,intent);
			finish();
		}
	}
	/**
	 * Does nothing when no live instance holds a button; otherwise it rewrites the label with the
	 * given count.
	 */
	public static void changerNumber(String number){
		if (btnSubmit == null) {
			return;
		}
		btnSubmit.setText("添加选择商品"+"("+number+")");
	}
}
