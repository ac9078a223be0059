package com.shop.seller.ui.jhps.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

/**
 * A ViewPager page that learns when the user sees it: onFragmentFirstVisible() the first time
 * its view exists while it is the shown page, onFragmentVisibleChange(true/false) on each later
 * change of the shown page.
 */
public abstract class MyBaseLazyFragment extends Fragment {

    private boolean viewCreated = false;
    private boolean firstVisible = true;
    private boolean fragmentVisible = false;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewCreated = true;
        if (getUserVisibleHint()) {
            visibilityChanged(true);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewCreated = false;
        firstVisible = true;
        fragmentVisible = false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (viewCreated) {
            visibilityChanged(isVisibleToUser);
        }
    }

    private void visibilityChanged(boolean visible) {
        if (visible && firstVisible) {
            firstVisible = false;
            fragmentVisible = true;
            onFragmentFirstVisible();
        } else if (visible != fragmentVisible) {
            fragmentVisible = visible;
            onFragmentVisibleChange(visible);
        }
    }

    /** The page is shown for the first time. */
    public abstract void onFragmentFirstVisible();

    /** The page became shown (true) or hidden (false) after its first showing. */
    public abstract void onFragmentVisibleChange(boolean isVisible);
}
