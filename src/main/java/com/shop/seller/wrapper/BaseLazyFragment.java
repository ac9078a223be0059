package com.shop.seller.wrapper;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.shop.seller.common.wrapper.BaseFragment;

/**
 * A fragment that loads when the user first sees it: onFirstUserVisible once, then onUserVisible /
 * onUserInvisible each time it comes into or goes out of view (ViewPager page switches through
 * setUserVisibleHint, show/hide through onHiddenChanged, and the host's resume/pause).
 */
public abstract class BaseLazyFragment extends BaseFragment {
    private boolean isPrepared;
    private boolean isFirstVisible = true;
    private boolean isFirstInvisible = true;
    private boolean visibleNow;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isPrepared = true;
        // A fragment shown directly (not as a ViewPager page) keeps the default hint "visible".
        if (getUserVisibleHint() && !isHidden()) {
            changeVisibility(true);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isPrepared) {
            changeVisibility(isVisibleToUser && !isHidden());
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (isPrepared) {
            changeVisibility(!hidden && getUserVisibleHint());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isPrepared && getUserVisibleHint() && !isHidden()) {
            changeVisibility(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (getUserVisibleHint()) {
            changeVisibility(false);
        }
    }

    @Override
    public void onDestroyView() {
        isPrepared = false;
        visibleNow = false;
        super.onDestroyView();
    }

    private void changeVisibility(boolean visible) {
        if (visible == visibleNow) {
            return;
        }
        visibleNow = visible;
        if (visible) {
            if (isFirstVisible) {
                isFirstVisible = false;
                onFirstUserVisible();
            } else {
                onUserVisible();
            }
        } else {
            if (isFirstInvisible) {
                isFirstInvisible = false;
                onFirstUserInvisible();
            } else {
                onUserInvisible();
            }
        }
    }

    /** First time the user sees the fragment: load its data. */
    public abstract void onFirstUserVisible();

    /** Seen again later. */
    public abstract void onUserVisible();

    public abstract void onFirstUserInvisible();

    public abstract void onUserInvisible();
}
