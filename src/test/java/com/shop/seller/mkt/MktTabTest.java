/*
 * Checks that tapping the coupons tile on the main screen's marketing tab starts a different
 * activity depending on the logged-in seller: CouponsActivity for the default seller, and
 * HeadquartersCouponsActivity once a seller whose info carries mainRole "8802" is logged in.
 */
package com.shop.seller.mkt;

import static com.shop.seller.testing.ServerRule.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.shop.seller.R;
import com.shop.seller.testing.ServerRule;
import com.shop.seller.ui.activity.MainActivity;
import com.shop.seller.ui.marketingcenter.activity.CouponsActivity;
import com.shop.seller.ui.marketingcenter.activity.HeadquartersCouponsActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.State;

/** Part MKT: the 营销 tab's tiles open the shop's or the headquarters' screens. */
@RunWith(RobolectricTestRunner.class)
public class MktTabTest {
    @Rule public ServerRule server = new ServerRule();

    /**
     * Opens the marketing tab through MktJobsTest's helper, taps the coupons tile and returns the
     * intent the main activity started, so callers can check which screen the current seller
     * reaches.
     */
    private Intent tapCoupons() {
        MainActivity main = MktJobsTest.marketTab(server);
        View tab = main.marketFragment.getView();
        // Equal top edges show the full-reduction and coupons tiles sit in one row rather than
        // stacked.
        assertEquals("tiles side by side", tab.findViewById(R.id.rl_full_reduction).getTop(), tab.findViewById(R.id.rl_coupons).getTop());
        tap(main.marketFragment.getView().findViewById(R.id.rl_coupons));
        // getNextStartedActivity takes the intent off Robolectric's queue, so each tap needs its
        // own read.
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void theCouponTileOpensTheShopsOrTheHeadquartersCoupons() throws Exception {
        server.loggedIn();
        assertEquals(CouponsActivity.class.getName(), tapCoupons().getComponent().getClassName());

        // The second seller differs from the first only in mainRole; logging in as them makes the
        // same tile lead to the headquarters screen.
        State.Seller hq = server.newSeller();
        hq.info.put("mainRole", "8802");
        server.logIn(hq);
        assertEquals(HeadquartersCouponsActivity.class.getName(), tapCoupons().getComponent().getClassName());
    }
}
