package com.shop.seller.mkt;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.shop.seller.R;
import com.shop.seller.testing.ServerRule;
import com.shop.seller.ui.marketingcenter.activity.CouponsActivity;
import com.shop.seller.ui.marketingcenter.activity.HeadquartersCouponsActivity;
import com.shop.seller.ui.marketingcenter.fragment.MarketFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.State;

/** Part MKT: the 营销 tab's tiles open the shop's or the headquarters' screens. */
@RunWith(RobolectricTestRunner.class)
public class MktTabTest {
    @Rule public ServerRule server = new ServerRule();

    private Intent tapCoupons() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MarketFragment()).commitNow();
        host.findViewById(R.id.rl_coupons).performClick();
        return shadowOf(host).getNextStartedActivity();
    }

    @Test
    public void theCouponTileOpensTheShopsOrTheHeadquartersCoupons() throws Exception {
        server.loggedIn();
        assertEquals(CouponsActivity.class.getName(), tapCoupons().getComponent().getClassName());

        State.Seller hq = server.newSeller();
        hq.info.put("mainRole", "8802");
        server.logIn(hq);
        assertEquals(HeadquartersCouponsActivity.class.getName(), tapCoupons().getComponent().getClassName());
    }
}
