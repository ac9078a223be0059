/*
 * Shows a three-part filter panel for cities, a store type and stores. Each part is a grid that
 * opens and closes under its header row, and the chosen ids go out through the static
 * ChooseFilterCallback. onCreateView builds the three FilterListAdapters, wires the header, reset
 * and confirm clicks, and calls bindListener for grid item clicks. It then loads cities with
 * getBranchStoreCityList. Picking cities or a store type calls getBranchStoreList, which swaps in
 * a fresh store adapter headed by an all-stores entry. In every grid, an entry with an empty
 * typeId stands for "all".
 */
package com.shop.seller.ui.marketingcenter.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.shop.seller.R;
import com.shop.seller.common.http.HttpCallBack;
import com.shop.seller.common.http.HttpFailedData;
import com.shop.seller.common.ui.view.GridViewInScroll;
import com.shop.seller.common.utils.Util;
import com.shop.seller.common.wrapper.BaseAdapterWrapper;
import com.shop.seller.common.wrapper.BaseFragment;
import com.shop.seller.http.MerchantClientApi;
import com.shop.seller.http.bean.StoreListBean;
import com.shop.seller.http.bean.TypeFilterBean;

import java.util.ArrayList;
import java.util.List;

public class MarketingFilterFragment extends BaseFragment {

	/**
	 * Header labels; each one turns theme_blue while its grid is open and back to main_font when
	 * the grid closes.
	 */
	public TextView    btn_allshop,btn_all_type,btn_allcaity;
	
	/**
	 * Backing lists for the city, store-type and store grids. Reset clears selected flags through
	 * these lists and then notifies the adapters, so it depends on the adapters holding these same
	 * bean objects.
	 */
	public List<TypeFilterBean> goodsTypeFilterList;
    public List<TypeFilterBean> goodsStatusFilterList;
    public List<TypeFilterBean> goodsFilterList;
    
    /**
     * The listType values 1, 2 and 3 passed to these adapters choose the highlight rule in
     * handleItemView.
     */
    public FilterListAdapter goodsTypeAdapter, goodsStatusAdapter, goodsFilterAdapter;
    
    /**
     * Store header row; the city, store-type and store click handlers show or hide it depending on
     * the current choices.
     */
    public LinearLayout ly_allshop;
	
	//城市
    public GridViewInScroll list_filter_goodsType;
    //门店类型
    public GridViewInScroll list_filter_goodsStatus;
    //门店
    public GridViewInScroll container_filter_shopType;
    
    public ScrollView scrollView_filter;
    
    
    /**
     * Selections handed to the callback. Cities: a single "" means all cities. Store type: "0"
     * until a type is tapped, and again after reset. Stores: a single "" means all stores.
     * Handlers assign new lists rather than editing these in place.
     */
    public List<String> selectGoodsTypeFilterId;
    public String selectGoodsStatusFilterId;
    public List<String> selectGoodsFilterId;
    
    /**
     * Static, so every instance shares it, and a setChoiceData call on any instance replaces it
     * for all of them.
     */
    public static ChooseFilterCallback chooseFilterCallback;

    /**
     * "0" matches none of the store-type ids built in getFilterData(1), so no store-type cell
     * starts highlighted.
     */
    public MarketingFilterFragment() {
        this.selectGoodsTypeFilterId = new ArrayList<>();
        this.selectGoodsStatusFilterId = "0";
        this.selectGoodsFilterId = new ArrayList<>();
    }
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		 // The views are looked up and the adapters filled before setAdapter is called, because
		 // the adapters read these fields when the grids first draw.
		 final  View mView = inflater.inflate(R.layout.fragment_marketing_filter, container, false);
		 	scrollView_filter=(ScrollView) mView.findViewById(R.id.scrollView_filter);
	        list_filter_goodsType = mView.findViewById(R.id.list_filter_goodsType);
	        list_filter_goodsStatus = mView.findViewById(R.id.list_filter_goodsStatus);
	        container_filter_shopType =  mView.findViewById(R.id.container_filter_shopType);


	        //城市
	        goodsTypeAdapter = new FilterListAdapter(getActivity(), goodsTypeFilterList, 1);
	        // getFilterData(0) creates the city list if it is still null; the cities themselves
	        // are appended later by the getBranchStoreCityList callback.
	        goodsTypeAdapter.getList_adapter().addAll(this.getFilterData(0));
	        //门店类型
	        goodsStatusAdapter = new FilterListAdapter(getActivity(), 2);
	        // The store-type options are built locally and are never fetched from the server.
	        goodsStatusAdapter.getList_adapter().addAll(this.getFilterData(1));

	        //门店
	        goodsFilterAdapter = new FilterListAdapter(getActivity(), 3);
	        // This first store adapter is later replaced by the one built in getBranchStoreList.
	        goodsFilterAdapter.getList_adapter().addAll(this.getFilterData(2));

	        list_filter_goodsType.setAdapter(goodsTypeAdapter);
	        list_filter_goodsStatus.setAdapter(goodsStatusAdapter);
	        container_filter_shopType.setAdapter(goodsFilterAdapter);
	        
	        btn_allcaity=(TextView) mView.findViewById(R.id.btn_allcaity);
	        ly_allshop = mView.findViewById(R.id.ly_allshop);
	        btn_allshop=(TextView) mView.findViewById(R.id.btn_allshop);
	        btn_all_type = (TextView) mView.findViewById(R.id.btn_all_type);
	        //确定按钮
	        mView.findViewById(R.id.filter_ok_button).setOnClickListener(new View.OnClickListener() {
	            @Override
	            public void onClick(View v) {
	                // Nothing is sent until setChoiceData has supplied a callback.
	                if (chooseFilterCallback != null)
	                    chooseFilterCallback.onFilterChoose(selectGoodsTypeFilterId, selectGoodsStatusFilterId, selectGoodsFilterId);
	            }
	        });

	        //筛选按钮点击
	        mView.findViewById(R.id.ly_allcity).setOnClickListener(new View.OnClickListener() {
	      	  
	            @Override
	            @SuppressLint("WrongConstant")
	            public void onClick(View v) {
	            	 // The visibility of the grid decides the direction of the toggle. Opening it
	            	 // marks the header selected and colours the label theme_blue; closing it
	            	 // undoes both.
	            	 if(list_filter_goodsType.getVisibility()==View.GONE) {
				    		 mView.findViewById(R.id.ly_allcity).setSelected(true);
				    		 list_filter_goodsType.setVisibility(View.VISIBLE);
				    		 btn_allcaity.setTextColor(getResources().getColor(R.color.theme_blue));
			    	 }else {
	            	 mView.findViewById(R.id.ly_allcity).setSelected(false);
			    		 list_filter_goodsType.setVisibility(View.GONE);
			    		 btn_allcaity.setTextColor(getResources().getColor(R.color.main_font));
			    	 }
	            }
	        });
	        
	      //筛选按钮点击
	        mView.findViewById(R.id.ly_goodStatus).setOnClickListener(new View.OnClickListener() {
	      	  
	           @Override
	           public void onClick(View v) {
	               
	            	// The same toggle as the city header, applied to the store-type grid and its
	            	// label.
	            	if(list_filter_goodsStatus.getVisibility()==View.GONE) {
			    		 list_filter_goodsStatus.setVisibility(View.VISIBLE);
			    		 mView.findViewById(R.id.ly_goodStatus).setSelected(true);
			    		 btn_all_type.setTextColor(getResources().getColor(R.color.theme_blue));
	            	}else {
	            	  	list_filter_goodsStatus.setVisibility(View.GONE);
	            	  	  mView.findViewById(R.id.ly_goodStatus).setSelected(false);
	            	  	  btn_all_type.setTextColor(getResources().getColor(R.color.main_font));
			    	}
	           }
	       });
	      
	      bindListener();
	        //重置按钮
	        mView.findViewById(R.id.filter_reset_button).setOnClickListener(new View.OnClickListener() {
	            @Override
	            public void onClick(View v) {
	                // This uses "0" rather than "", so no store-type cell stays highlighted, and
	                // the checks for "0" elsewhere treat the type as unchosen.
	                selectGoodsStatusFilterId = "0";

	                // getFilterData in onCreateView has already made both lists non-null, so these
	                // loops cannot hit a null list. The all-entries are cleared too.
	                for (int i = 0; i<goodsTypeFilterList.size(); i++) {
	                	goodsTypeFilterList.get(i).selected = false;
	                }

	                for (int i = 0; i<goodsFilterList.size(); i++) {
	                	goodsFilterList.get(i).selected = false;
	                }
	                // Fresh empty lists, not [""]: after reset nothing counts as chosen, not even
	                // the all-cities or all-stores entry.
	                selectGoodsTypeFilterId = new ArrayList<>();
	                selectGoodsFilterId = new ArrayList<>();

	                // All three grids are redrawn, because cells read both the bean flags and
	                // selectGoodsStatusFilterId.
	                goodsTypeAdapter.notifyDataSetChanged();
	                goodsStatusAdapter.notifyDataSetChanged();
	                goodsFilterAdapter.notifyDataSetChanged();
	            }
	        });
	        
	        //门店筛选
	        mView.findViewById(R.id.ly_allshop).setOnClickListener(new View.OnClickListener() {
	      	  
	            @Override
	            public void onClick(View v) {
	            	
	            	 // This opens the store grid, but the city and store-type handlers can hide it
	            	 // again when "all" is chosen.
	            	 if(container_filter_shopType.getVisibility()==View.GONE) {
			    		 container_filter_shopType.setVisibility(View.VISIBLE);
			    		 mView.findViewById(R.id.ly_allshop).setSelected(true);
			    		 btn_allshop.setTextColor(getResources().getColor(R.color.theme_blue));
			    	 }else {
	            		 container_filter_shopType.setVisibility(View.GONE);
	            		 mView.findViewById(R.id.ly_allshop).setSelected(false);
			    		 btn_allshop.setTextColor(getResources().getColor(R.color.main_font));
			    	 }
	            }
	        });
	        
	        // The request is sent only after goodsTypeAdapter exists, because its callback writes
	        // into that adapter.
	        getBranchStoreCityList();

		return  mView;
	}

	
	 //获取门店城市列表
    public final void getBranchStoreCityList() {
        // The city list is rebuilt with the all-cities entry (empty typeId) first, followed by one
        // entry per cityList item using cityName and cityCode. If cityList is missing, only the
        // all entry remains. A failed request is ignored and leaves the grid unchanged.
        MerchantClientApi.getHttpInstance().getBranchStoreCityList().enqueue(new HttpCallBack<JSONObject>(getActivity()) {
            @Override
            public void onSuccess(JSONObject json, String message, String code) {
              JSONArray cityList = json.getJSONArray("cityList");
            		  //首项为全部城市
          
	                  if(cityList==null) {
	                	 goodsTypeFilterList = new ArrayList<>();
	                	 goodsTypeFilterList.clear();
	                	 goodsTypeFilterList.add(new TypeFilterBean("全部城市","", new ArrayList<>()));
	                  }else {
	                	//如果有的话， 获取数据源
	                	  goodsTypeFilterList = new ArrayList<>();
	                	  goodsTypeFilterList.clear();
	                	  goodsTypeFilterList.add(new TypeFilterBean("全部城市","", new ArrayList<>()));
	                	  for (int i = 0; i < cityList.size(); i++) {
	              			JSONObject item = cityList.getJSONObject(i);
	              			TypeFilterBean obj=new TypeFilterBean(item.getString("cityName"), item.getString("cityCode"),  new ArrayList<>());
	              			goodsTypeFilterList.add(obj);
	              		}
	                  }
	                  
               
                // The new entries are appended to what the adapter already holds; they do not
                // replace it.
                goodsTypeAdapter.getList_adapter().addAll(goodsTypeFilterList);
                goodsTypeAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(HttpFailedData failed) {
                
            }
        });
    }
	
	/**
	 * Reads all three grids and adapters, so it must run after onCreateView has found the views
	 * and set the adapters.
	 */
	public final void bindListener() {
		//城市筛选列表点击
		list_filter_goodsType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
    		public void onItemClick(AdapterView<?> parent, View view,
    				int position, long id) {
				
				// Position indexes the adapter's own list, which for cities starts with the
				// all-cities entry.
				TypeFilterBean goodTypeTypeFilterBean = goodsTypeAdapter.getList_adapter().get(position);
				
                // A non-empty typeId means a specific city; the empty one is the all-cities entry.
                if (!goodTypeTypeFilterBean.typeId.equals("")) {
                	
                	// The store row is shown only once a store type has been tapped; while the id
                	// is still "0", the row keeps its current visibility.
                	if(!selectGoodsStatusFilterId.equals("0")) {
                		ly_allshop.setVisibility(View.VISIBLE);
                	}
                	
                	if(goodTypeTypeFilterBean.selected) {
                		goodTypeTypeFilterBean.selected=false;
                	}else {
                		goodTypeTypeFilterBean.selected=true;
                	}
                	
                	
                	// The field moves to a fresh list first, so clear() leaves the list passed in
                	// through setChoiceData or already handed to the callback untouched.
                	selectGoodsTypeFilterId = new ArrayList<>();
                	selectGoodsTypeFilterId.clear();
                	// This pass forces the all-cities entry off and collects the ids of the
                	// selected cities in grid order. Example: tapping c1 and then c2 gives
                	// ["c1","c2"]; tapping c1 again gives ["c2"].
                	for (int i = 0; i < goodsTypeAdapter.list_adapter.size(); i++) {
                		
                		if(goodsTypeAdapter.list_adapter.get(i).typeId.equals("")) {
                			goodsTypeAdapter.list_adapter.get(i).selected=false;
                		}
                		if(goodsTypeAdapter.list_adapter.get(i).selected&&!goodsTypeAdapter.list_adapter.get(i).typeId.equals("")) {
                			selectGoodsTypeFilterId.add(goodsTypeAdapter.list_adapter.get(i).typeId);
                		}
					}
                	
                	// The stores are reloaded even when the last city was just deselected, in
                	// which case an empty id list is sent.
                	getBranchStoreList();
                }else {
                	//其他城市取消
                	selectGoodsTypeFilterId = new ArrayList<>();
                	
                	
                	// [""] marks all cities; the store-type and store handlers test get(0) for ""
                	// to detect it.
                	selectGoodsTypeFilterId.clear();
                	selectGoodsTypeFilterId.add("");
                	
                	// This makes the all-cities entry the only selected cell.
                	for (int i = 0; i < goodsTypeAdapter.list_adapter.size(); i++) {
                		if(goodsTypeAdapter.list_adapter.get(i).typeId.equals("")) {
                			goodsTypeAdapter.list_adapter.get(i).selected=true;
                		}else {
                			goodsTypeAdapter.list_adapter.get(i).selected=false;
                		}
                	}
                	
                	// No store request is sent here, and selectGoodsFilterId keeps its earlier
                	// value.
                	ly_allshop.setVisibility(View.GONE);
                	container_filter_shopType.setVisibility(View.GONE);
                	
                }
                
                // Redraws the city cells so they pick up the changed flags.
                goodsTypeAdapter.notifyDataSetChanged();
			}
		});
		
		//门店类型列表点击
		list_filter_goodsStatus.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
    		public void onItemClick(AdapterView<?> parent, View view,
    				int position, long id) {
				// Single choice: the tapped id replaces the previous one, and the redraw below
				// moves the highlight, since handleItemView compares cells against this field.
				TypeFilterBean goodTypeTypeFilterBean = goodsStatusAdapter.getList_adapter().get(position);
				
                    selectGoodsStatusFilterId = goodTypeTypeFilterBean.typeId;
                
                goodsStatusAdapter.notifyDataSetChanged();
                
                // Example: if the all-types entry ("") is tapped while the cities are [""], the
                // store row and grid are hidden and no request is sent.
                if(goodTypeTypeFilterBean.typeId.equals("")&&!selectGoodsTypeFilterId.isEmpty()&&selectGoodsTypeFilterId.get(0).equals("")) {
                	ly_allshop.setVisibility(View.GONE);
                	container_filter_shopType.setVisibility(View.GONE);
                }else {
                	// After a tap the status id is one of the typeIds from getFilterData(1), and
                	// none of them is "0", so this shows the row whenever the first city id is a
                	// specific city.
                	if(selectGoodsTypeFilterId.size()>0 &&!selectGoodsTypeFilterId.get(0).equals("")&&!selectGoodsStatusFilterId.equals("0")) {
                		ly_allshop.setVisibility(View.VISIBLE);
                	}
                	
                	// Stores are refetched for the new type even while the store grid is closed.
                	getBranchStoreList();
                }
			}
		});
		
		//门店列表点击
		container_filter_shopType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			  @Override
			 
	    		public void onItemClick(AdapterView<?> parent, View view,
	    				int position, long id) {
					// The store grid holds the adapter most recently installed by
					// getBranchStoreList.
					TypeFilterBean goodTypeTypeFilterBean = goodsFilterAdapter.getList_adapter().get(position);
					if (!goodTypeTypeFilterBean.typeId.equals("")) {
						
						
						// The row is shown when a specific city is chosen or when the tapped
						// store's id is not "0".
						if((!selectGoodsTypeFilterId.isEmpty()&&!selectGoodsTypeFilterId.get(0).equals(""))||!goodTypeTypeFilterBean.typeId.equals("0")) {
							ly_allshop.setVisibility(View.VISIBLE);
                    	}
						
						
						// Flips this store's flag; the pass below recomputes the whole id list
						// from the flags.
						if(goodTypeTypeFilterBean.selected) {
	                		goodTypeTypeFilterBean.selected=false;
	                	}else {
	                		goodTypeTypeFilterBean.selected=true;
	                	}
						
						selectGoodsFilterId = new ArrayList<>();
						// As in the city pass, the all-stores entry is forced off and the selected
						// ids are collected in grid order; for example, stores s1 and s3 give
						// ["s1","s3"].
						for (int i = 0; i < goodsFilterAdapter.list_adapter.size(); i++) {
	                		
	                		if(goodsFilterAdapter.list_adapter.get(i).typeId.equals("")) {
	                			goodsFilterAdapter.list_adapter.get(i).selected=false;
	                		}
	                		if(goodsFilterAdapter.list_adapter.get(i).selected&&!goodsFilterAdapter.list_adapter.get(i).typeId.equals("")) {
	                			selectGoodsFilterId.add(goodsFilterAdapter.list_adapter.get(i).typeId);
	                		}
						}
						
	                } else {
	                	 //其他门店取消
                	selectGoodsFilterId = new ArrayList<>();
                	
                	
                	// [""] stands for all stores.
                	selectGoodsFilterId.clear();
                	selectGoodsFilterId.add("");
                	
                	// This makes the all-stores entry the only selected cell.
                	for (int i = 0; i < goodsFilterAdapter.list_adapter.size(); i++) {
                		if(goodsFilterAdapter.list_adapter.get(i).typeId.equals("")) {
                			goodsFilterAdapter.list_adapter.get(i).selected=true;
                		}else {
                			goodsFilterAdapter.list_adapter.get(i).selected=false;
                		}
                	}
                	
	                }
					// Redraws the store cells so they pick up the changed flags.
					goodsFilterAdapter.notifyDataSetChanged();
	        }
		});
	}
	
	  //获取各个门店的信息
    public final void getBranchStoreList() {
    	
        // Sends the city ids joined by Util.listToString together with the current store-type id.
        // A failed request is ignored, and the old store grid stays in place.
        MerchantClientApi.getHttpInstance().getBranchStoreList(Util.listToString(selectGoodsTypeFilterId),selectGoodsStatusFilterId).enqueue(new HttpCallBack<StoreListBean>(getActivity()){
            @Override
            public void onSuccess(StoreListBean bean, String message, String code) {
              			
            			//获取数据源
                	 goodsFilterList = new ArrayList<>();
                	 goodsFilterList.clear();
                	 // The earlier store choices are dropped, because the store list they referred
                	 // to is being replaced.
                	 selectGoodsFilterId = new ArrayList<>();
                	 // The all-stores entry comes first, so position 0 is always "all".
                	 goodsFilterList.add(new TypeFilterBean("全部门店","", new ArrayList<>()));
                	 for (int i = 0; i < bean.branchStoreList.size(); i++) {
              			TypeFilterBean obj=new TypeFilterBean(bean.branchStoreList.get(i).shopName, bean.branchStoreList.get(i).branchStoreId,  new ArrayList<>());
              			goodsFilterList.add(obj);
              		}
                	 
                	 // A new adapter replaces the old one, and the store click handler and reset
                	 // read goodsFilterAdapter and goodsFilterList at call time, so both act on
                	 // the new grid.
                	 goodsFilterAdapter = new FilterListAdapter(getActivity(), 3);
  	                goodsFilterAdapter.getList_adapter().addAll(goodsFilterList);
  	                container_filter_shopType.setAdapter(goodsFilterAdapter);
            }

            @Override
            public void onFailure(HttpFailedData failed) {
                
            }
        });
    }
	
	public interface ChooseFilterCallback {
        /**
         * Receives the city ids, the single store-type id and the store ids, exactly as held when
         * confirm is pressed.
         */
        void onFilterChoose(List<String> goodsTypeData, String goodsStatusData, List<String> goodsFilterData);
    }
	
	 /**
	  * Stores the caller's objects by reference and sets the shared callback. City and store cells
	  * are lit from bean flags, not from these ids, so restored lists do not highlight them; the
	  * store-type id does, because handleItemView compares against it.
	  */
	 public void setChoiceData(int index, List<String> selectGoodsTypeFilterId2, String selectGoodsStatusFilterId2,
                        List<String> selectGoodsFilterId2, ChooseFilterCallback chooseCallBack) {
        selectGoodsTypeFilterId = selectGoodsTypeFilterId2;
        selectGoodsStatusFilterId = selectGoodsStatusFilterId2;
        selectGoodsFilterId = selectGoodsFilterId2;
        chooseFilterCallback = chooseCallBack;
    }
	 
	 /**
	  * Indexes 0 and 2 return the field list itself, creating it if it is null. Index 1 clears and
	  * refills the three fixed options, so repeated calls still give exactly three. Any other
	  * index returns a new empty list.
	  */
	 public final List<TypeFilterBean> getFilterData(int index) {
	        switch (index) {
	            case 0:
	                // The existing list is kept if present, so whatever it already holds is
	                // returned.
	                if (goodsTypeFilterList == null)
	                	goodsTypeFilterList = new ArrayList<>();
	                return goodsTypeFilterList;
	            case 1:
	                if (goodsStatusFilterList == null)
	                	goodsStatusFilterList = new ArrayList<>();
	                // Clearing first keeps repeated calls from duplicating the options.
	                goodsStatusFilterList.clear();
	                goodsStatusFilterList.add(new TypeFilterBean("全部", "", new ArrayList<>()));
	                goodsStatusFilterList.add(new TypeFilterBean("自营", "8701", new ArrayList<>()));
	                goodsStatusFilterList.add(new TypeFilterBean("加盟", "8702", new ArrayList<>()));
	                return goodsStatusFilterList;
	            case 2:
	                if (goodsFilterList == null)
	                	goodsFilterList = new ArrayList<>();
	                return goodsFilterList;
	        }
	        return new ArrayList<>();
	    }
	 
	 public class FilterListAdapter extends BaseAdapterWrapper<TypeFilterBean, FilterListAdapter.FilterHolder> {
	        public int listType;

	        public FilterListAdapter(Context context, List<TypeFilterBean> list, int index) {
	            super(context, list);
	            this.listType = index;
	        }

	        public FilterListAdapter(Context context, int index) {
	            super(context);
	            this.listType = index;
	        }
	        
	         
	    	@Override
	    	public int getCount() {
	    		
	    		return super.getCount();
	    	}
	        
	        /**
	         * Ids are plain positions; the click handlers look items up by position and ignore
	         * this id.
	         */
	        @Override
	        public long getItemId(int position) {
	            return position;
	        }

	        public class FilterHolder extends BaseHolder {
	            public TextView mTextView;

	            public FilterHolder(View view) {
	                super(view);
	              
	                mTextView = (TextView) view.findViewById(R.id.txt_filerItem_name);
	            }


	        }
	        
	        @Override
	        public FilterHolder createHolder(ViewGroup parent, int viewType) {
	            // Inflates each cell from item_goods_filter with the fragment's context;
	            // FilterHolder keeps only the label.
	            return new FilterHolder(LayoutInflater.from(MarketingFilterFragment.this.getContext())
	                    .inflate(R.layout.item_goods_filter, parent, false));
	        }

	        @Override
	        public void handleItemView(final FilterHolder holder, final TypeFilterBean bean, int position) {
	            // filterString stays "" unless this is the store-type grid.
	            String filterString = "";
	            switch (listType) {
	                case 2:
	                    filterString = selectGoodsStatusFilterId;
	                    break;
	            }

	            // The city and store grids allow several picks and light each cell from its own
	            // selected flag.
	            if(listType==1||listType==3) {
	            	//判断是否被选中
	            	if(bean.selected) {
	            		holder.mTextView.setSelected(true);
	                    holder.mTextView.setTextColor(Color.parseColor("#6392FE"));
	            	}else {
	            		holder.mTextView.setSelected(false);
	                    holder.mTextView.setTextColor(ContextCompat.getColor(mContext, R.color.main_font));
	            	}
	            }else {
	            	// Example: with the status id "0" no cell matches, and after tapping the all
	            	// entry only the "" cell is lit.
	            	if (bean.typeId.equals(filterString)) {
	                    holder.mTextView.setSelected(true);
	                    holder.mTextView.setTextColor(Color.parseColor("#6392FE"));
	                } else {
	                    holder.mTextView.setSelected(false);
	                    holder.mTextView.setTextColor(ContextCompat.getColor(mContext, R.color.main_font));
	                }
	            }

	            // The label is set on every bind, because cells are reused across positions.
	            holder.mTextView.setText(bean.typeName);
	        }
	    }
}
