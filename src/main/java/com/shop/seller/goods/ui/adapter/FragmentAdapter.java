/*
 * Pager adapter over a fixed list of fragments and an optional parallel list of tab titles. Both
 * lists are stored as given and read by position.
 */
package com.shop.seller.goods.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Fixed pages with their titles (the supplier screen's two lists).
 */
public class FragmentAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments;
    private final List<String> titles;

    public FragmentAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles may be null or shorter than the fragment list; then the page has a null title.
        // For example, with 3 fragments and 2 titles, page 2 gets null.
        return titles != null && position < titles.size() ? titles.get(position) : null;
    }
}
