/*
 * Shows the marketing centre menu, whose six entries each open one of two activity screens. When
 * CommonData.userType is "8802" an entry opens its Headquarters screen, and for any other value,
 * null included, it opens the regular one. For travel accounts the group-buy entry is hidden.
 * belowStatusBar adds a top margin to the title bar equal to the status bar height.
 */
package com.shop.seller.ui.marketingcenter.fragment;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.shop.seller.R;
import com.shop.seller.common.CommonData;
import com.shop.seller.ui.marketingcenter.activity.CouponsActivity;
import com.shop.seller.ui.marketingcenter.activity.FullReductionActivity;
import com.shop.seller.ui.marketingcenter.activity.HeadquartersCouponsActivity;
import com.shop.seller.ui.marketingcenter.activity.HeadquartersFullReductionActivity;
import com.shop.seller.ui.marketingcenter.activity.HeadquartersPresellActivity;
import com.shop.seller.ui.marketingcenter.activity.HeadquartersScanToPayActivity;
import com.shop.seller.ui.marketingcenter.activity.HeadquartersShopActivityActivity;
import com.shop.seller.ui.marketingcenter.activity.HeadquartersSpellGroupActivity;
import com.shop.seller.ui.marketingcenter.activity.PresellActivity;
import com.shop.seller.ui.marketingcenter.activity.ScanToPayActivity;
import com.shop.seller.ui.marketingcenter.activity.ShopActivityPartActivity;
import com.shop.seller.ui.marketingcenter.activity.SpellGroupListActivity;
import com.shop.seller.common.wrapper.BaseFragment;

public class MarketFragment extends BaseFragment implements View.OnClickListener {


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_market, container, false);
        // The title bar is moved before the listeners are set up; it must sit in a RelativeLayout,
        // because belowStatusBar casts its layout params.
        belowStatusBar(view.findViewById(R.id.titlebar));
        initview(view);
        return view;
    }

    public final void initview(View view) {
        view.findViewById(R.id.rl_full_reduction).setOnClickListener(this);
        view.findViewById(R.id.rl_coupons).setOnClickListener(this);
        view.findViewById(R.id.rl_spellgroup).setOnClickListener(this);
        view.findViewById(R.id.rl_activity).setOnClickListener(this);
        view.findViewById(R.id.rl_presell).setOnClickListener(this);
        view.findViewById(R.id.rl_smpay).setOnClickListener(this);

        // Only visibility changes; the hidden entry keeps its click listener.
        if (CommonData.isTravelAccount()) {
            view.findViewById(R.id.rl_spellgroup).setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Every case follows one rule: userType "8802" chooses the Headquarters screen. userType
        // is read at click time, so a change after the view is built still takes effect.
        switch (v.getId()) {
            case R.id.rl_presell://预售
                if ("8802".equals(CommonData.userType)) {//认领总店类型8802
                    startActivity(new Intent(getActivity(), HeadquartersPresellActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), PresellActivity.class));
                }
                break;
            case R.id.rl_coupons://优惠券
                if ("8802".equals(CommonData.userType)) {//认领总店类型8802
                    startActivity(new Intent(getActivity(), HeadquartersCouponsActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), CouponsActivity.class));
                }
                break;
            case R.id.rl_spellgroup://拼团活动
                if ("8802".equals(CommonData.userType)) {//认领总店类型8802
                    startActivity(new Intent(getActivity(), HeadquartersSpellGroupActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), SpellGroupListActivity.class));
                }
                break;
            case R.id.rl_activity://商家活动
                if ("8802".equals(CommonData.userType)) {//认领总店类型8802
                    startActivity(new Intent(getActivity(), HeadquartersShopActivityActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), ShopActivityPartActivity.class));
                }
                break;
            case R.id.rl_smpay://扫码支付
                if ("8802".equals(CommonData.userType)) {//认领总店类型8802
                    startActivity(new Intent(getActivity(), HeadquartersScanToPayActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), ScanToPayActivity.class));
                }
                break;
            case R.id.rl_full_reduction://满减
                if ("8802".equals(CommonData.userType)) {//认领总店类型8802
                    startActivity(new Intent(getActivity(), HeadquartersFullReductionActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), FullReductionActivity.class));
                }
                break;
        }
    }

    /**
     * Reads the platform's status_bar_height dimension by name and sets it as the view's top
     * margin. The margin replaces any earlier top margin instead of adding to it.
     */
    public final void belowStatusBar(View viewById) {
        Resources resources1 = getResources();
        // getIdentifier returns 0 when the resource is not found, and then nothing is changed.
        int identifier = resources1.getIdentifier("status_bar_height", "dimen", "android");
        //获取实际的高度
        if (identifier > 0) {
            int dimensionPixelSize = resources1.getDimensionPixelSize(identifier);
            // A size of 0 leaves the layout as it is, so the title bar keeps the margin from its
            // layout file.
            if (dimensionPixelSize > 0) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewById.getLayoutParams();
                layoutParams.topMargin = dimensionPixelSize;
                viewById.setLayoutParams(layoutParams);
            }
        }
    }

}
