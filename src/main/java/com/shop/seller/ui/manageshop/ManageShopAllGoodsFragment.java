/*
 * Fragment that only shows a tip: newInstance stores the text under "name" in its arguments, and
 * onCreateView puts it into the layout's text view.
 */
package com.shop.seller.ui.manageshop;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.shop.seller.R;
import com.shop.seller.common.wrapper.BaseFragment;

/**
 * 所有商品
 */
public class ManageShopAllGoodsFragment extends BaseFragment {

    public static ManageShopAllGoodsFragment newInstance(String tip){
        Bundle bundle = new Bundle();
        // Kept in the arguments Bundle rather than a field so onCreateView can read it back under
        // the same key.
        bundle.putString("name",tip);
        ManageShopAllGoodsFragment fragment = new ManageShopAllGoodsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_manage_shop_all_goods, container, false);

        TextView txt_all_goods_tip = view.findViewById(R.id.txt_all_goods_tip);
        txt_all_goods_tip.setText(getArguments().getString("name"));
        return view;
    }

}
