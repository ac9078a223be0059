/*
 * Drives a filter drawer with three groups of choices: goods type, goods status, and shop
 * classification sections built from a server list. The current choice in each group is held in
 * one of three string ids on the fragment. FilterListAdapter and ShopTypeHolder compare each
 * item's typeId with that id when binding, so a tap only has to update the id and rebind. The
 * confirm button sends all three ids to ChooseFilterCallback and closes the host activity's
 * drawer. setFilterData should run before the view is created, because the first lists read
 * pageType then; setStoreType and refreshData need the adapters that onCreateView creates.
 */
package com.shop.seller.goods.ui.fragment;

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

import com.shop.seller.common.CommonData;
import com.shop.seller.common.http.HttpCallBack;
import com.shop.seller.common.http.HttpFailedData;
import com.shop.seller.common.ui.view.GridViewInScroll;
import com.shop.seller.common.utils.Util;
import com.shop.seller.common.wrapper.BaseAdapterWrapper;
import com.shop.seller.common.wrapper.BaseFragment;
import com.shop.seller.goods.R;
import com.shop.seller.goods.http.ManageGoodsApi;
import com.shop.seller.goods.http.bean.ShopClassificationBean;
import com.shop.seller.http.bean.TypeFilterBean;
import com.shop.seller.goods.ui.activity.ManageGoodsActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 筛选界面 Fragment
 */
public class ManageGoodsFilterFragment extends BaseFragment {
    public ScrollView scrollView_filter;


    public LinearLayout container_filter_shopType;


    /**
     * One holder per entry of goodsFilterList, in the same order as the views added to
     * container_filter_shopType; the list is rebuilt together with those views.
     */
    public List<ShopTypeHolder> shopTypeHolderList = new ArrayList<>();


    public GridViewInScroll list_filter_goodsType;


    public GridViewInScroll list_filter_goodsStatus;

    public List<TypeFilterBean> goodsTypeFilterList;

    public List<TypeFilterBean> goodsStatusFilterList;

    /**
     * Shop classification tree from the server; it stays null until refreshShopClassification
     * succeeds, and handleShopClassification draws nothing while it is null.
     */
    public List<TypeFilterBean> goodsFilterList;

    public FilterListAdapter goodsTypeAdapter;

    public FilterListAdapter goodsStatusAdapter;

    /**
     * An empty id matches the leading entry of each list, whose typeId is also empty, so with
     * these defaults the leading entry of every group shows as selected.
     */
    public String selectGoodsTypeFilterId = "";
    public String selectGoodsStatusFilterId = "";
    public String selectGoodsFilterId = "";
    //当前导航类型
    public int storeType = -1;
    //当前页面 100 选货中心 6500 出售中，6501 仓库中，6502 待审核
    public int pageType = 6500;

    public ChooseFilterCallback chooseFilterCallback;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_manage_goods_filter, container, false);

        scrollView_filter = view.findViewById(R.id.scrollView_filter);
        list_filter_goodsType = view.findViewById(R.id.list_filter_goodsType);
        list_filter_goodsStatus = view.findViewById(R.id.list_filter_goodsStatus);
        container_filter_shopType = view.findViewById(R.id.container_filter_shopType);

        // List types 1 and 2 tell handleItemView which selection id to compare against; the
        // contents here depend on pageType and storeType as they stand at this moment.
        goodsTypeAdapter = new FilterListAdapter(getActivity(), 1);
        goodsTypeAdapter.getList_adapter().addAll(getFilterData(0));

        goodsStatusAdapter = new FilterListAdapter(getActivity(), 2);
        goodsStatusAdapter.getList_adapter().addAll(getFilterData(1));

        list_filter_goodsType.setAdapter(goodsTypeAdapter);
        list_filter_goodsStatus.setAdapter(goodsStatusAdapter);

        //该用户类型不显示商品状态筛选
        if ("8802".equals(CommonData.userType)) {
            view.findViewById(R.id.tv_filter_goodsStatusTitle).setVisibility(View.GONE);
            list_filter_goodsStatus.setVisibility(View.GONE);
        }

        view.findViewById(R.id.btn_goodsFilter_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chooseFilterCallback != null) {
                    chooseFilterCallback.onFilterChoose(selectGoodsTypeFilterId, selectGoodsStatusFilterId, selectGoodsFilterId);
                }
                if (getActivity() instanceof ManageGoodsActivity) {
                    ((ManageGoodsActivity) getActivity()).closeDrawer();
                }
            }
        });



        bindListener();

        // Draws the classification sections now if refreshShopClassification already succeeded
        // before the view existed; otherwise its callback draws them later.
        handleShopClassification();
        return view;
    }

    public final void bindListener() {
        list_filter_goodsType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the chosen id is stored; the rebind that follows lets handleItemView move
                // the highlight to the tapped item.
                TypeFilterBean typeFilterBean = goodsTypeAdapter.getList_adapter().get(position);
                selectGoodsTypeFilterId = typeFilterBean.typeId;
                goodsTypeAdapter.notifyDataSetChanged();
            }
        });
        list_filter_goodsStatus.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TypeFilterBean typeFilterBean = goodsStatusAdapter.getList_adapter().get(position);
                selectGoodsStatusFilterId = typeFilterBean.typeId;
                goodsStatusAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Only stores values. It neither rebuilds the lists nor notifies adapters, so changes made
     * after the view exists show only on the next refreshData.
     */
    public void setFilterData(int pageType, String selectGoodsTypeFilterId, String selectGoodsStatusFilterId, String selectGoodsFilterId, ChooseFilterCallback chooseFilterCallback) {
        this.pageType = pageType;
        this.selectGoodsTypeFilterId = selectGoodsTypeFilterId;
        this.selectGoodsStatusFilterId = selectGoodsStatusFilterId;
        this.selectGoodsFilterId = selectGoodsFilterId;
        this.chooseFilterCallback = chooseFilterCallback;
    }

    /**
     * Calls refreshData, which uses the adapters and the scroll view, so this must follow
     * onCreateView.
     */
    public void setStoreType(int storeType) {
        this.storeType = storeType;
        refreshData();
    }

    /**
     * 重新生成筛选列表并滚动到顶部
     */
    public void refreshData() {
        // Both lists are regenerated from the current pageType and storeType; the selection ids
        // are not reset here.
        goodsTypeAdapter.getList_adapter().clear();
        goodsTypeAdapter.getList_adapter().addAll(getFilterData(0));
        goodsTypeAdapter.notifyDataSetChanged();

        goodsStatusAdapter.getList_adapter().clear();
        goodsStatusAdapter.getList_adapter().addAll(getFilterData(1));
        goodsStatusAdapter.notifyDataSetChanged();


        // Rebinds the classification sections so their highlight matches selectGoodsFilterId.
        refreshShopTypeSelect();

        scrollView_filter.smoothScrollTo(0, 0);
    }

    // type 0：商品类型，1：商品状态
    public final List<TypeFilterBean> getFilterData(int type) {
        switch (type) {
            case 0:
                if (goodsTypeFilterList == null) {
                    goodsTypeFilterList = new ArrayList<>();
                }
                goodsTypeFilterList.clear();

                // The all-goods entry (empty id) and the self-run entry are always present.
                goodsTypeFilterList.add(new TypeFilterBean("全部商品", "", new ArrayList<TypeFilterBean>()));
                goodsTypeFilterList.add(new TypeFilterBean("自营商品", "2800", new ArrayList<TypeFilterBean>()));

                // Travel accounts stop at these two entries.
                if (!CommonData.isTravelAccount()) {
                    switch (storeType) {
                        case -1:
                            // With no navigation type set: page 6500 or 6501 gets 2802, 2801 and
                            // 2803 (five entries in all), page 6502 drops 2802 (four), and page
                            // 100 keeps only 2802 (three).
                            if (pageType != 6502) {
                                goodsTypeFilterList.add(new TypeFilterBean("分销商品", "2802", new ArrayList<TypeFilterBean>()));
                            }

                            if (pageType != 100) {
                                goodsTypeFilterList.add(new TypeFilterBean("仅供货商品", "2801", new ArrayList<TypeFilterBean>()));
                                goodsTypeFilterList.add(new TypeFilterBean("既自营又供货", "2803", new ArrayList<TypeFilterBean>()));
                            }
                            break;
                        // There is no break here, so store type 0 adds 2801 and then falls into
                        // case 1, which adds 2802, giving four entries; store type 1 adds only
                        // 2802.
                        case 0:
                            goodsTypeFilterList.add(new TypeFilterBean("仅供货商品", "2801", new ArrayList<TypeFilterBean>()));
                        case 1:
                            goodsTypeFilterList.add(new TypeFilterBean("分销商品", "2802", new ArrayList<TypeFilterBean>()));
                            break;
                        default:
                            break;
                    }
                }
                return goodsTypeFilterList;
            case 1:
                if (goodsStatusFilterList == null) {
                    goodsStatusFilterList = new ArrayList<>();
                }
                goodsStatusFilterList.clear();
                goodsStatusFilterList.add(new TypeFilterBean("全部状态", "", new ArrayList<TypeFilterBean>()));

                // The selection page offers all, selected ("1") and unselected ("0"); other pages
                // get three or two page-specific statuses after the all entry.
                if (pageType == 100) {
                    goodsStatusFilterList.add(new TypeFilterBean("已选商品", "1", new ArrayList<TypeFilterBean>()));
                    goodsStatusFilterList.add(new TypeFilterBean("未选商品", "0", new ArrayList<TypeFilterBean>()));
                } else {
                    switch (pageType) {
                        case 6500:
                            goodsStatusFilterList.add(new TypeFilterBean("出售中", "1500", new ArrayList<TypeFilterBean>()));
                            goodsStatusFilterList.add(new TypeFilterBean("已售罄", "1502", new ArrayList<TypeFilterBean>()));
                            goodsStatusFilterList.add(new TypeFilterBean("暂时无法出售", "1501", new ArrayList<TypeFilterBean>()));
                            break;
                        case 6501:
                            goodsStatusFilterList.add(new TypeFilterBean("仓库中", "1503", new ArrayList<TypeFilterBean>()));
                            goodsStatusFilterList.add(new TypeFilterBean("已失效", "1504", new ArrayList<TypeFilterBean>()));
                            goodsStatusFilterList.add(new TypeFilterBean("草稿", "1403", new ArrayList<TypeFilterBean>()));
                            break;
                        case 6502:
                            goodsStatusFilterList.add(new TypeFilterBean("审核中", "1400", new ArrayList<TypeFilterBean>()));
                            goodsStatusFilterList.add(new TypeFilterBean("驳回", "1402", new ArrayList<TypeFilterBean>()));
                            break;
                        // Any other page value leaves only the all-status entry.
                        default:
                            break;
                    }
                }
                return goodsStatusFilterList;
            default:
                return new ArrayList<>();

        }

    }

    /**
     * Fetches the shop classification tree and replaces goodsFilterList in place; failures leave
     * the previous list and views untouched.
     */
    public void refreshShopClassification() {
        ManageGoodsApi.INSTANCE.instance().findAllGoodsType().enqueue(new HttpCallBack<List<ShopClassificationBean>>(getActivity(), false) {
            @Override
            public void onSuccess(List<ShopClassificationBean> data, String responseInfo, String responseCode) {
                if (goodsFilterList == null) {
                    goodsFilterList = new ArrayList<>();
                } else {
                    goodsFilterList.clear();
                }
                // The leading entry has an empty id, so choosing it matches the default
                // selectGoodsFilterId.
                goodsFilterList.add(new TypeFilterBean("全部分类", "", new ArrayList<TypeFilterBean>()));
                for (ShopClassificationBean bean : data) {
                    TypeFilterBean typeFilterBean = new TypeFilterBean(bean.classifyName, bean.id, new ArrayList<TypeFilterBean>());
                    // Only one level of children is copied; deeper children of those children are
                    // ignored.
                    if (!Util.isListEmpty(bean.childrenList)) {
                        for (ShopClassificationBean shopTypeBean : bean.childrenList) {
                            typeFilterBean.secondTypeList.add(new TypeFilterBean(shopTypeBean.classifyName, shopTypeBean.id, new ArrayList<TypeFilterBean>()));
                        }
                    }
                    goodsFilterList.add(typeFilterBean);
                }

                // The rebuild goes through the same guard, so a response arriving before the view
                // exists, or after the fragment has detached, draws nothing.
                handleShopClassification();
            }

            @Override
            public void onFailure(HttpFailedData error) {
            }
        });
    }

    public final void handleShopClassification() {
        // The container is null until onCreateView has run. The activity checks cover async
        // callbacks that finish after the fragment has left its host.
        if (container_filter_shopType == null || goodsFilterList == null || getActivity() == null || isDetached()) {
            return;
        }
        // Clears the old views and holders first, so repeated calls replace the sections instead
        // of appending duplicates.
        container_filter_shopType.removeAllViews();
        shopTypeHolderList.clear();
        for (TypeFilterBean bean : goodsFilterList) {
            View childView = LayoutInflater.from(getActivity()).inflate(R.layout.item_filter_shop_type, container_filter_shopType, false);
            ShopTypeHolder holder = new ShopTypeHolder(childView, bean);
            container_filter_shopType.addView(childView);
            shopTypeHolderList.add(holder);
        }
        refreshShopTypeSelect();
    }

    public final void refreshShopTypeSelect() {
        for (ShopTypeHolder holder : shopTypeHolderList) {
            holder.notifyDataSetChanged();
        }
    }

    /**
     * 筛选数据由父界面选择之后的回调监听
     */
    public interface ChooseFilterCallback {
        void onFilterChoose(String goodsTypeFilter, String goodsStatusFilter, String goodsFilter);
    }

    /**
     * Binds one classification section: a title that selects the parent id and a grid that selects
     * a child id. All sections write the same selectGoodsFilterId, so a choice in one section
     * clears the highlight in the others after refreshShopTypeSelect.
     */
    public class ShopTypeHolder {
        public TextView txt_shopTypeItem_title;
        public GridViewInScroll list_filter_shopType;
        public FilterListAdapter filterListAdapter;
        public TypeFilterBean typeFilterBean;

        public ShopTypeHolder(View itemView, final TypeFilterBean typeFilterBean) {
            this.typeFilterBean = typeFilterBean;
            txt_shopTypeItem_title = itemView.findViewById(R.id.txt_shopTypeItem_title);
            txt_shopTypeItem_title.setText(typeFilterBean.typeName);

            list_filter_shopType = itemView.findViewById(R.id.list_filter_shopType);
            // The grid is made visible only when there are children; otherwise it keeps the
            // visibility from the inflated layout.
            if (!Util.isListEmpty(typeFilterBean.secondTypeList)) {
                list_filter_shopType.setVisibility(View.VISIBLE);
            }
            // List type 3 makes handleItemView compare child ids against selectGoodsFilterId.
            filterListAdapter = new FilterListAdapter(getActivity(), typeFilterBean.secondTypeList, 3);
            list_filter_shopType.setAdapter(filterListAdapter);

            txt_shopTypeItem_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectGoodsFilterId = typeFilterBean.typeId;
                    refreshShopTypeSelect();
                }
            });

            list_filter_shopType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    TypeFilterBean typeFilterBean = filterListAdapter.getList_adapter().get(position);
                    selectGoodsFilterId = typeFilterBean.typeId;
                    refreshShopTypeSelect();
                }
            });
        }

        public void notifyDataSetChanged() {
            // Highlights the title when the parent's id is the current choice; the child grid then
            // rebinds to highlight a matching child.
            if (typeFilterBean.typeId.equals(selectGoodsFilterId)) {
                txt_shopTypeItem_title.setSelected(true);
                txt_shopTypeItem_title.setTextColor(Color.parseColor("#6392FE"));
            } else {
                txt_shopTypeItem_title.setSelected(false);
                txt_shopTypeItem_title.setTextColor(ContextCompat.getColor(getActivity(), R.color.main_font));
            }
            filterListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Grid adapter shared by all three groups. listType decides which of the fragment's selection
     * ids an item is compared with, so one class serves goods type, goods status and
     * classification children.
     */
    public class FilterListAdapter extends BaseAdapterWrapper<TypeFilterBean, FilterListAdapter.FilterHolder> {
        // 1：商品类型，2：商品状态，3：店铺分类
        public int listType;

        public FilterListAdapter(Context context, int listType) {
            super(context);
            this.listType = listType;
        }

        public FilterListAdapter(Context context, List<TypeFilterBean> dataList, int listType) {
            super(context, dataList);
            this.listType = listType;
        }

        @Override
        public FilterHolder createHolder(ViewGroup parent, int viewType) {
            return new FilterHolder(LayoutInflater.from(ManageGoodsFilterFragment.this.getContext()).inflate(R.layout.item_goods_filter, parent, false));
        }

        @Override
        public void handleItemView(FilterHolder holder, TypeFilterBean item, int position) {
            // For a listType outside 1 to 3, selectId stays empty, so only an item whose typeId is
            // empty shows as selected.
            String selectId = "";
            switch (listType) {
                case 1:
                    selectId = selectGoodsTypeFilterId;
                    break;
                case 2:
                    selectId = selectGoodsStatusFilterId;
                    break;
                case 3:
                    selectId = selectGoodsFilterId;
                    break;
            }
            // When selectId is null, equals returns false and no item is highlighted.
            if (item.typeId.equals(selectId)) {
                holder.mTextView.setSelected(true);
                holder.mTextView.setTextColor(Color.parseColor("#6392FE"));
            } else {
                holder.mTextView.setSelected(false);
                holder.mTextView.setTextColor(ContextCompat.getColor(mContext, R.color.main_font));
            }
            holder.mTextView.setText(item.typeName);
        }

        public class FilterHolder extends BaseHolder {
            public TextView mTextView;

            public FilterHolder(View itemView) {
                super(itemView);
                mTextView = itemView.findViewById(R.id.txt_filerItem_name);
            }
        }
    }
}
