/*
 * Builds a category menu as a three-column grid: three local placeholder rows come first, followed
 * by one full-width title row per system type returned by the server and one single-width cell for
 * each of that type's children. onCreateView inflates the layout, and initData fills mDatas and
 * starts the request. The success callback appends rows, records each title's index in list and
 * then calls initControls. initControls binds the grid and uses list to decide which rows span all
 * three columns, so the RecyclerView gets no adapter until the request succeeds.
 */
package com.shop.seller.goods.ui.fragment;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.shop.seller.common.http.HttpCallBack;
import com.shop.seller.common.http.HttpFailedData;
import com.shop.seller.common.wrapper.BaseFragment;
import com.shop.seller.goods.R;
import com.shop.seller.goods.http.ManageGoodsApi;
import com.shop.seller.goods.http.bean.DrawerMenuBean;
import com.shop.seller.goods.http.bean.SystemClassificationBean;
import com.shop.seller.goods.ui.adapter.DrawerMenuRecyAdapter;

import java.util.ArrayList;
import java.util.List;

public class DrawerMenuFragment extends BaseFragment {
    /**
     * Rows in display order, shared with DrawerMenuRecyAdapter: the three placeholders at indexes
     * 0 to 2, then, for each server type, its title followed by its children.
     */
    public List<DrawerMenuBean> mDatas;
    public DrawerMenuRecyAdapter pAdapter;
    public RecyclerView recy_pinned;

    /**
     * Row kinds written to each DrawerMenuBean through setType. 1 marks grid cells (the leading
     * entry and every child type), 2 marks the two empty placeholder rows, and 3 marks top-level
     * type titles.
     */
    public static int nullFlag = 2;
    public static int titleFlag = 3;
    public static int GridFlag = 1;

    public View view;

    //标题项所在的位置，这些位置占满一整行
    public List<Integer> list = new ArrayList<Integer>();

    public GridLayoutManager gManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept in a field because initControls runs later from the network callback and looks up
        // the RecyclerView through it.
        view = inflater.inflate(R.layout.add_distribution_goods_drawer_layout, null);
        initData();
        return view;
    }

    /**
     * Resets mDatas and adds the placeholders synchronously; all server rows are appended
     * asynchronously after them.
     */
    public void initData() {
        mDatas = new ArrayList<>();
        DrawerMenuBean bean = new DrawerMenuBean();
        bean.setTypeName("全部分类");
        bean.setTypeText("");
        bean.setCityId("");
        bean.setParentId("");
        bean.setPictureUrl("");
        bean.setHasNextFlag("");
        bean.setType(GridFlag);
        bean.setSordid(1);
        bean.setCheck(true);
        mDatas.add(bean);

        DrawerMenuBean bean1 = new DrawerMenuBean();
        bean1.setTypeName("");
        bean1.setTypeText("");
        bean1.setCityId("");
        bean1.setParentId("");
        bean1.setPictureUrl("");
        bean1.setHasNextFlag("");
        bean1.setType(nullFlag);
        bean1.setSordid(1);
        bean1.setCheck(true);
        mDatas.add(bean1);

        DrawerMenuBean bean2 = new DrawerMenuBean();
        bean2.setTypeName("");
        bean2.setTypeText("");
        bean2.setCityId("");
        bean2.setParentId("");
        bean2.setPictureUrl("");
        bean2.setHasNextFlag("");
        bean2.setType(nullFlag);
        bean2.setSordid(1);
        bean2.setCheck(true);
        mDatas.add(bean2);

        // Nothing is bound on failure. initControls is reached only from onSuccess, so the grid
        // stays empty until a response arrives.
        ManageGoodsApi.INSTANCE.instance().findAllSystemType("024").enqueue(new HttpCallBack<List<SystemClassificationBean>>(getActivity(), true) {
            @Override
            public void onSuccess(List<SystemClassificationBean> data, String responseInfo, String responseCode) {
                for (int i = 0; i < data.size(); i++) {
                    DrawerMenuBean drawerMenuBean = new DrawerMenuBean();
                    drawerMenuBean.setTypeName(data.get(i).typeName);
                    drawerMenuBean.setTypeText(data.get(i).typeText);
                    drawerMenuBean.setCityId(data.get(i).cityId);
                    drawerMenuBean.setParentId(data.get(i).parentId);
                    drawerMenuBean.setPictureUrl(data.get(i).pictureUrl);
                    drawerMenuBean.setHasNextFlag(data.get(i).hasNextFlag);
                    drawerMenuBean.setType(titleFlag);
                    // The parent's position in the response is used as the sort id for the title
                    // and, further down, for each of its children.
                    drawerMenuBean.setSordid(i);
                    drawerMenuBean.setCheck(false);
                    drawerMenuBean.setId(data.get(i).id);
                    mDatas.add(drawerMenuBean);

                    // Records the title's index in mDatas for the span lookup. For example, if the
                    // first type has four children, its title sits at 3 and the children at 4 to
                    // 7, so the next title lands at 8 and list holds [3, 8].
                    list.add(mDatas.size() - 1);

                    for (int j = 0; j < data.get(i).childrenTypeList.size(); j++) {
                        SystemClassificationBean bean = data.get(i).childrenTypeList.get(j);
                        DrawerMenuBean drawerMenuBean2 = new DrawerMenuBean();
                        drawerMenuBean2.setTypeName(bean.typeName);
                        drawerMenuBean2.setTypeText(bean.typeText);
                        drawerMenuBean2.setCityId(bean.cityId);
                        drawerMenuBean2.setParentId(bean.parentId);
                        drawerMenuBean2.setPictureUrl(bean.pictureUrl);
                        drawerMenuBean2.setHasNextFlag(bean.hasNextFlag);
                        drawerMenuBean2.setId(bean.id);
                        drawerMenuBean2.setType(GridFlag);
                        drawerMenuBean2.setSordid(i);
                        drawerMenuBean2.setCheck(false);
                        mDatas.add(drawerMenuBean2);
                    }
                }
                // Called only after every row is appended, so the adapter and span lookup see the
                // complete list.
                initControls();
            }

            @Override
            public void onFailure(HttpFailedData error) {
                error.toString();
            }
        });
    }

    @TargetApi(Build.VERSION_CODES.M)
    public final void initControls() {
        recy_pinned = view.findViewById(R.id.recy_pinned);
        gManager = new GridLayoutManager(getActivity(), 3);
        gManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Positions recorded in list (titles) take the full width of 3; every other row
                // takes one column. With list [3, 8], position 3 fills a row and positions 4, 5
                // and 6 share the next row.
                return list.contains(position) ? 3 : 1;
            }
        });
        recy_pinned.setLayoutManager(gManager);
        // The adapter is built over the same mDatas list the callback filled.
        pAdapter = new DrawerMenuRecyAdapter(mDatas, getActivity());
        recy_pinned.setAdapter(pAdapter);

        recy_pinned.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }
}
