package com.shop.seller.mkt;

import static com.shop.seller.testing.ServerRule.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.shop.seller.R;
import com.shop.seller.start.Screens;
import com.shop.seller.testing.ServerRule;
import com.shop.seller.ui.activity.MainActivity;
import com.shop.seller.ui.marketingcenter.activity.CouponsActivity;
import com.shop.seller.ui.marketingcenter.activity.HeadquartersCouponsActivity;

import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.OrdApi;
import stubserver.State;

/** Part MKT: the 营销 tab's tiles open the shop's or the headquarters' screens, and the coupon list they show. */
@RunWith(RobolectricTestRunner.class)
public class MktTabTest {
    @Rule public ServerRule server = new ServerRule();

    private Intent tapCoupons() {
        MainActivity main = MktJobsTest.marketTab(server);
        View tab = main.marketFragment.getView();
        assertEquals("tiles side by side", tab.findViewById(R.id.rl_full_reduction).getTop(), tab.findViewById(R.id.rl_coupons).getTop());
        tap(main.marketFragment.getView().findViewById(R.id.rl_coupons));
        return shadowOf(main).getNextStartedActivity();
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

    private Map<String, Object> coupon(State.Seller s, String name, int startDays, int endDays) {
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("couponId", server.state().nextId());
        c.put("couponName", name);
        c.put("startTime", day(startDays));
        c.put("endTime", day(endDays));
        c.put("cost", "5.00");
        c.put("buyCostLimit", "0");
        c.put("totalCount", "100");
        c.put("getMax", "1");
        c.put("goodsUseRang", "3100");
        c.put("goodsJson", "[]");
        server.state().table("coupons", s.id).add(c);
        return c;
    }

    private static String day(int plus) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, plus);
        return String.format("%tY-%<tm-%<td %<tH:%<tM:00", c);
    }

    /** MKT-04 from the 优惠券 tile: 全部 shows a running coupon's orders; after a pull the not-started coupon added since
     *  takes that row, without the running one's figures. */
    @Test
    public void aNotStartedCouponInARunningOnesRowShowsNoOrderFigures() throws Exception {
        State.Seller s = server.loggedIn();
        OrdApi.addOrder(server.state(), s.id, OrdApi.COMPLETE, "1301").put("couponId", coupon(s, "周末券", -1, 3).get("couponId"));
        CouponsActivity list = server.open(CouponsActivity.class, tapCoupons());
        View page = list.fragment_list.get(0).getView();
        RecyclerView rows = page.findViewById(R.id.recycler);
        assertTrue(Screens.texts(Screens.item(rows, 0)).contains("1份"));

        coupon(s, "下周券", 2, 5);
        Screens.drag(page.findViewById(R.id.smart_refresh), 40, 500); // a pull down on the list
        server.await();
        View row = Screens.item(rows, 0);
        assertEquals("下周券", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        assertFalse(Screens.texts(row).contains("销售额"));
    }
}
