/*
 * Shows a list of goods passed in by the caller, lets the user drop rows from it, and returns what
 * remains as the activity result. onCreate reads the caller's extras, builds the views and adapter
 * in initView, then fills the adapter with the serialized goodsList extra. Removing a row in the
 * adapter relabels the static submit button through changerNumber, so initView must have assigned
 * that button first. The back key, the title-bar back button and the submit button all collect the
 * rows that have a goodsId into a comma-terminated id string, a count and the list itself, set
 * them as the result and finish.
 */
package com.shop.seller.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.shop.seller.R;
import com.shop.seller.common.http.HttpUtils;
import com.shop.seller.common.ui.view.MerchantTitleBar;
import com.shop.seller.common.utils.ToastUtil;
import com.shop.seller.common.utils.Util;
import com.shop.seller.common.wrapper.BaseActivity;
import com.shop.seller.http.bean.ChooseGoodsBean;
import com.shop.seller.common.wrapper.BaseAdapterWrapper;

import java.util.ArrayList;
import java.util.List;

public class ChoiceGoodsListActivity extends BaseActivity {
	
	/**
	 * Created in initView; its list holds the goods currently shown and is the only source for
	 * every returned selection.
	 */
	public ChoiceGoodsListAdapter allGoodsAdapter;
	/**
	 * Static so the static changerNumber can reach it from the adapter's click handler; assigned
	 * in initView and cleared in onDestroy only by the activity that owns it.
	 */
	public static TextView btnSubmit;
	/**
	 * Selected count as text; it starts as the caller's extra for the button label and is
	 * overwritten with the real count whenever a result is built.
	 */
	public String chocesize="";
	public String from="";
	/**
	 * Comma-separated goodsId values, each followed by a comma; rebuilt from the adapter whenever
	 * a result is returned.
	 */
	public String idstr="";
	public String type="";
	public String activity="";
	public String goodsUseRang="";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choice_goods_list);
		Intent intent=getIntent();
		from=intent.getStringExtra("from");
		goodsUseRang=intent.getStringExtra("goodsUseRang");
		idstr=intent.getStringExtra("idString");
		chocesize=intent.getStringExtra("chocesize");
		type=intent.getStringExtra("type");
		activity=intent.getStringExtra("activity");
		// Must run before the btnSubmit checks below, because initView assigns btnSubmit and
		// creates the adapter used to add the goods.
		initView();
		// Only when from is "1" does type decide the button: "1" shows it and anything else hides
		// it; other values of from leave the layout's own visibility.
		if("1".equals(from)){
			if("1".equals(type)){
				btnSubmit.setVisibility(View.VISIBLE);
			}else{
				btnSubmit.setVisibility(View.GONE);
			}
		}
		
		// The caller passes the goods as a Serializable ArrayList; they are appended to the
		// adapter's list and the list view is refreshed.
		ArrayList<ChooseGoodsBean.GoodsListBean> goods=(ArrayList<ChooseGoodsBean.GoodsListBean>)intent.getSerializableExtra("goodsList");
		allGoodsAdapter.getList_adapter().addAll(goods);
		allGoodsAdapter.notifyDataSetChanged();
		
	}
    @Override
    public void onBackPressed() {
    	// backData sets the result and calls finish before the default back handling runs.
    	backData();
        super.onBackPressed();
    }
    
    /**
     * Builds the result from the adapter rows that have a goodsId, e.g. ids "12" and "34" give
     * idString "12,34," and chocesize "2". With no such rows it shows a toast but still returns an
     * empty idString, "0" and an empty list. The result code here is ACTIVITY_RESULT_SUC, while
     * the submit button sends the same data with code 1019.
     */
    public final void backData(){
    	ArrayList<ChooseGoodsBean.GoodsListBean> idList = new ArrayList<>();
        idList = allGoodsAdapter.getSelectIdList();
        chocesize=idList.size()+"";
       
        idstr = "";
        if (idList.size() == 0) {
            ToastUtil.show(ChoiceGoodsListActivity.this, "未选择商品");

        } else {
            for (int i = 0; i < idList.size(); i++) {
                ChooseGoodsBean.GoodsListBean bean = idList.get(i);
               String id = bean.goodsId;
                idstr += id + ",";
            }
        }
		Intent intent = new Intent();
        intent.putExtra("idString", idstr);//商品id字符串
        intent.putExtra("chocesize", chocesize);
        intent.putExtra("idList", idList);
        setResult(ACTIVITY_RESULT_SUC, intent);
        finish();
    }

	/**
	 * Wires the title-bar back button to backData, picks the title from goodsUseRang, sets up the
	 * list with its empty view and adapter, and labels the submit button with the incoming count.
	 */
	public final void initView() {
		((MerchantTitleBar) findViewById(R.id.title_goods_choice_list)).getBtn_titleBar_back()
		.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				backData();
			}
		});
		// goodsUseRang "3102" and "3101" each select a fixed title; any other value keeps the
		// layout's title.
		if("3102".equals(goodsUseRang)){
			((MerchantTitleBar) findViewById(R.id.title_goods_choice_list)).setTitleText("已选择商品(指定不可用)");
		}else if("3101".equals(goodsUseRang)){
			((MerchantTitleBar) findViewById(R.id.title_goods_choice_list)).setTitleText("已选择商品(指定可用)");
		}
		ListView listView=(ListView) findViewById(R.id.lv_choice_goods_list);
		// 空列表时显示的视图
		View emptyView=findViewById(R.id.layout_allGoods_emptyView);
		listView.setEmptyView(emptyView);
		// Passes null as the initial list; the goods are added later in onCreate through
		// getList_adapter(). from, type and activity are handed over so the adapter can decide per
		// row whether the remove control shows.
		allGoodsAdapter=new ChoiceGoodsListAdapter(this,null,from,type,activity);
		listView.setAdapter(allGoodsAdapter);
		
		btnSubmit=(TextView)findViewById(R.id.btn_bottom_submit);
		// Shows the count passed in by the caller until a row removal calls changerNumber.
		btnSubmit.setText("确定(" + chocesize + ")");
		
		// Same collection as backData, but finishes with result code 1019.
		btnSubmit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ArrayList<ChooseGoodsBean.GoodsListBean> idList = new ArrayList<>();
                idList = allGoodsAdapter.getSelectIdList();
                chocesize=idList.size()+"";
               
                idstr = "";
                if (idList.size() == 0) {
                    ToastUtil.show(ChoiceGoodsListActivity.this, "未选择商品");

                } else {
                    for (int i = 0; i < idList.size(); i++) {
                        ChooseGoodsBean.GoodsListBean bean = idList.get(i);
                       String id = bean.goodsId;
                        idstr += id + ",";
                    }
                }
				Intent intent = new Intent();
                intent.putExtra("idString", idstr);//商品id字符串
                intent.putExtra("chocesize", chocesize);
                intent.putExtra("idList", idList);
                setResult(1019, intent);
                finish();
				
			}
		});
		
	}
	
	@Override
	public void onDestroy() {
		// Clears the static field only if it still points at this activity's button, so a newer
		// instance that already stored its own button keeps it.
		if (btnSubmit != null && btnSubmit.getContext() == this) {
			btnSubmit = null;
		}
		super.onDestroy();
	}

	/**
	 * Relabels the submit button with the given count after a row is removed; relies on btnSubmit
	 * having been set by initView.
	 */
	public static void changerNumber(String number){
		btnSubmit.setText("确定(" + number + ")");
	}
	
	/**
	 * Inner, non-static adapter so its click handler can call the activity's changerNumber; it
	 * keeps its own copies of from, type and activity for the per-row visibility of the remove
	 * control.
	 */
	public class ChoiceGoodsListAdapter extends BaseAdapterWrapper<ChooseGoodsBean.GoodsListBean, ChoiceGoodsListAdapter.AllgoodsHolder> {
		public String from="";
		public String type="";
		public String activity="";
		
		public ChoiceGoodsListAdapter(Context context,
				List<ChooseGoodsBean.GoodsListBean> list,String from,String type,String activity) {
			super(context, list);
			this.from=from;
			this.type=type;
			this.activity=activity;
		}

		@Override
		public AllgoodsHolder createHolder(ViewGroup parent, int viewType) {
			return new AllgoodsHolder(LayoutInflater.from(mContext).inflate(R.layout.item_choice_goods_list, parent, false));
		}

		@Override
		public void handleItemView(AllgoodsHolder holder, ChooseGoodsBean.GoodsListBean data, int position) {
			HttpUtils.loadImage(mContext, data.goodsLogo, R.drawable.ic_manage_shop_icon_default, holder.img_goods_icon);

			holder.tv_goods_name.setText(data.goodsName);
			// "2800" labels the goods 自营; every other value, including null, labels it 分销.
			if ("2800".equals(data.goodsSellType)) {
				holder.tv_goods_from.setText("自营");
			} else {
				holder.tv_goods_from.setText("分销");
			}

			holder.tv_goods_inventory.setText(data.currentCount);

			// Tapping the control removes the row at the bound position from the backing list,
			// redraws, and sets the button label to the count of remaining rows with a goodsId,
			// e.g. three such rows minus one gives "确定(2)".
			holder.img_goods_check.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    list_adapter.remove(position);
                    ChoiceGoodsListAdapter.this.notifyDataSetChanged();
                    changerNumber(getSelectIdList().size() + "");
                }
            });
			// With a non-empty from, only from "1" sets visibility: hidden unless type is "1" and
			// activity is not "1"; any other non-empty from leaves the view as it was. With no
			// from, only activity "1" hides it.
			if(Util.isNotEmpty(from)){
				if("1".equals(from)){
					if("1".equals(type)){
						if("1".equals(activity)){
							holder.img_goods_check.setVisibility(View.GONE);
						}else{
							holder.img_goods_check.setVisibility(View.VISIBLE);
						}
					}else{
						holder.img_goods_check.setVisibility(View.GONE);
					}
				}
			}else{
				if("1".equals(activity)){
					holder.img_goods_check.setVisibility(View.GONE);
				}else{
					holder.img_goods_check.setVisibility(View.VISIBLE);
				}
			}
			// Each of the four flags shows its badge image only when it equals "1".
			if("1".equals(data.shopActivityFlag)){
				holder.img1.setVisibility(View.VISIBLE);
			}else{
				holder.img1.setVisibility(View.GONE);
			}
			if("1".equals(data.groupFlag)){
				holder.img4.setVisibility(View.VISIBLE);
			}else{
				holder.img4.setVisibility(View.GONE);
			}
			if("1".equals(data.platformGroupGoodsFlag)){
				holder.img2.setVisibility(View.VISIBLE);
			}else{
				holder.img2.setVisibility(View.GONE);
			}
			if("1".equals(data.cashbackFlag)){
				holder.img3.setVisibility(View.VISIBLE);
			}else{
				holder.img3.setVisibility(View.GONE);
			}
		}
		
		//获得goodsId不为空的商品列表
        public ArrayList<ChooseGoodsBean.GoodsListBean> getSelectIdList() {
            // Every remaining row with a non-empty goodsId counts as selected, kept in list order;
            // with no such row the result is an empty list, never null.
            ArrayList<ChooseGoodsBean.GoodsListBean> list = new ArrayList<ChooseGoodsBean.GoodsListBean>();
            for (ChooseGoodsBean.GoodsListBean bean : list_adapter) {
                if (!TextUtils.isEmpty(bean.goodsId)) {
                    list.add(bean);
                }
            }
            return list;
        }
		
		/**
		 * Holds the row views looked up once per inflated item layout.
		 */
		public class AllgoodsHolder extends
				BaseHolder {
			public ImageView img_goods_icon;
			public TextView tv_goods_name;
			public TextView tv_goods_from;
			public TextView tv_goods_inventory;
			public ImageView img_goods_check;
			public ImageView img1;
			public ImageView img2;
			public ImageView img3;
			public ImageView img4;

			public AllgoodsHolder(View convertView) {
				super(convertView);
				img_goods_icon = (ImageView) convertView.findViewById(R.id.img_goods_icon);
				tv_goods_name = (TextView) convertView.findViewById(R.id.tv_goods_name);
				tv_goods_from = (TextView) convertView.findViewById(R.id.tv_goods_from);
				tv_goods_inventory = (TextView) convertView.findViewById(R.id.tv_goods_inventory);
				img_goods_check = (ImageView) convertView.findViewById(R.id.img_goods_check);
				img1 = (ImageView) convertView.findViewById(R.id.img1);
				img2 = (ImageView) convertView.findViewById(R.id.img2);
				img3 = (ImageView) convertView.findViewById(R.id.img3);
				img4 = (ImageView) convertView.findViewById(R.id.img4);
			}

		}

	}
	

}
