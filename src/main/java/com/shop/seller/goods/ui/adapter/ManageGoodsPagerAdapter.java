package com.shop.seller.goods.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.shop.seller.goods.ManageGoodsBaseFragment;

import java.util.ArrayList;

/**
 * Pages of the goods management screen, one list fragment a page type. The list is handed out by
 * reference: the screen swaps pages by changing it and calling notifyDataSetChanged.
 */
public class ManageGoodsPagerAdapter extends FragmentStatePagerAdapter {

    private final ArrayList<ManageGoodsBaseFragment> fragmentList;

    public ManageGoodsPagerAdapter(FragmentManager fm, ArrayList<ManageGoodsBaseFragment> fragmentList) {
        super(fm);
        this.fragmentList = fragmentList;
    }

    public ArrayList<ManageGoodsBaseFragment> getFragmentList() {
        return fragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }

    @Override
    public int getItemPosition(Object object) {
        int index = fragmentList.indexOf(object);
        return index < 0 ? POSITION_NONE : index;
    }
}
