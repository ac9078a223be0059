/*
 * Shows a vertical list of goods types fetched from the server and, when the save button is
 * pressed, sends back every entry and child entry whose closeFlag is "1" or "2". The list is
 * loaded once the fragment is visible to the user: onActivityCreated handles the case where it is
 * visible from the start, and setUserVisibleHint handles it becoming visible later. The first
 * successful response creates the adapter, and later responses refill that same adapter's list in
 * place, which is the list onClick reads. A successful save finishes the host activity.
 */
package com.shop.seller.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.shop.seller.R;
import com.shop.seller.common.http.HttpCallBack;
import com.shop.seller.common.http.HttpFailedData;
import com.shop.seller.common.utils.ToastUtil;
import com.shop.seller.common.utils.Util;
import com.shop.seller.http.MerchantClientApi;
import com.shop.seller.http.bean.TypeShieldBean;
import com.shop.seller.ui.adapter.TypeShieldSetListAdapter;
import com.shop.seller.common.wrapper.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class TypeShieldSetFragment extends BaseFragment{
    public RecyclerView list_shopType;
    /**
     * Null until the first successful load, and onClick treats null like an empty list by showing
     * a toast instead of saving.
     */
    public TypeShieldSetListAdapter shopClassificationListAdapter;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view =inflater.inflate(R.layout.fragment_type_shieldset, container, false);
        initView(view);
        return view;
    }
    /**
     * Must run before any load, because the network callback sets the adapter on list_shopType.
     */
    public final void initView(View view){
        list_shopType = (RecyclerView) view.findViewById(R.id.list_shopType);
        initRecyclerView("0");
        bindListener(view);
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // isVisible() is false until the view exists, so a hint that arrives before onCreateView
        // does not start a load that would touch a null list_shopType.
        if (isVisibleToUser && isVisible()) {
            loadShopClassificationData();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //页面对用户可见时加载数据
        if (getUserVisibleHint()) {
            // Covers a fragment that is visible from the start, whose earlier
            // setUserVisibleHint(true) was skipped by the isVisible() check.
            loadShopClassificationData();
        }

    }

    /**
     * Installs a vertical layout manager, which the RecyclerView needs before it can lay out the
     * adapter that is set later.
     */
    public void initRecyclerView(String classificationId){
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL,false);
        list_shopType.setLayoutManager(layoutManager);

    }
    public final void bindListener(View view){
        // The fragment is the listener, so clicks reach onClick below, which switches on the view
        // id.
        view.findViewById(R.id.bt_save).setOnClickListener(this);
    }
    public final void loadShopClassificationData(){
        // The request runs asynchronously, so a tap on save before the first response finds no
        // adapter and shows the toast.
        MerchantClientApi.getHttpInstance().findCloseType().enqueue((new HttpCallBack<List<TypeShieldBean>>(getActivity()) {
            @Override
            public void onSuccess(List<TypeShieldBean> data, String code, String msg) {
                if(shopClassificationListAdapter==null){
                    shopClassificationListAdapter = new TypeShieldSetListAdapter(TypeShieldSetFragment.this.getActivity(), data);
                    list_shopType.setAdapter(shopClassificationListAdapter);
                }else{
                    // Clearing and refilling getList_adapter() updates the same list the save
                    // handler walks, so the RecyclerView stays bound to one adapter.
                    shopClassificationListAdapter.getList_adapter().clear();
                    shopClassificationListAdapter.getList_adapter().addAll(data);
                    shopClassificationListAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(HttpFailedData failedData) {

            }
        }));
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.bt_save:
                // close gets the goodsType of every marked entry and child, while parent gets one
                // entry only per marked child. For example, one marked entry with two marked
                // children gives close 3 items and parent 2 items.
                List<String> close = new ArrayList<>();
                List<String> parent = new ArrayList<>();
                List<TypeShieldBean> list_adapter = shopClassificationListAdapter == null ? null : shopClassificationListAdapter.getList_adapter();
                if(list_adapter==null || list_adapter.size()==0){
                    ToastUtil.show(getActivity(),"请选择一个类别");
                    return;
                }
                for (TypeShieldBean bean0: list_adapter ) {
                    if(bean0 != null){
                        if("2".equals(bean0.closeFlag) || "1".equals(bean0.closeFlag)){
                            close.add(bean0.goodsType);
                        }
                    }
                    List<TypeShieldBean> childList = bean0.childrenList;
                    if(childList != null){
                        for (TypeShieldBean bean: childList) {
                            if(bean != null){
                                if("2".equals(bean.closeFlag) || "1".equals(bean.closeFlag)){
                                    close.add(bean.goodsType);
                                    parent.add(bean0.parentId);
                                }
                            }

                        }
                    }

                }
                // Both lists are joined into strings by Util.listToString. An empty close list is
                // still sent.
                doCloseType(Util.listToString(close),Util.listToString(parent));
                break;
        }
    }

    public final void doCloseType(String type,String parentId){
        MerchantClientApi.getHttpInstance().doCloseType(type,parentId).enqueue((new HttpCallBack<JSONObject>(getActivity()) {
            @Override
            public void onSuccess(JSONObject data, String code, String msg) {
                // On success the whole host activity closes, not only this fragment; on failure
                // nothing happens and the page stays open.
                TypeShieldSetFragment.this.getActivity().finish();
            }

            @Override
            public void onFailure(HttpFailedData failedData) {

            }
        }));
    }
}
