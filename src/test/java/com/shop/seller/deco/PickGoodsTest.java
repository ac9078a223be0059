/*
 * Drives the goods picker AllGoodsTypeActivity under Robolectric against the stub server held by
 * ServerRule. It checks that a goods' tick holds across a pause and resume and across a trip
 * through the search screen, and that confirming hands the ticked goods' ids back. Each test logs
 * a seller in and seeds goods into the server state with GoodsApi. It then opens the picker either
 * empty or with one goods already picked, and awaits the server so the rows exist before they are
 * read. A row counts as ticked when its check image is selected.
 */
package com.shop.seller.deco;

import static com.shop.seller.testing.ServerRule.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.shop.seller.R;
import com.shop.seller.testing.ServerRule;
import com.shop.seller.ui.activity.AllGoodsTypeActivity;
import com.shop.seller.ui.activity.ChoiceGoodsListActivity;
import com.shop.seller.ui.activity.SearchListActivity;

import java.time.Duration;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import stubserver.GoodsApi;
import stubserver.State;

/** Part DECO: picking several goods (DECO-11) from the shop's goods on sale. */
@RunWith(RobolectricTestRunner.class)
public class PickGoodsTest {
    /**
     * JUnit makes a new test instance for each test, so each test gets its own rule. The rule
     * provides the login, the server state, the wait for server answers and the tap helper used
     * throughout.
     */
    @Rule public ServerRule server = new ServerRule();

    /** As the order-goods setting opens it (OrdersSetGoodsAdapter): the choice comes straight back. */
    private AllGoodsTypeActivity open() {
        // An empty idString means nothing starts ticked. Both confirm tests rely on this, one
        // ticking a goods itself and one ticking nothing.
        Intent intent = new Intent().putExtra("serviceType", "5").putExtra("idString", "").putExtra("from", "6")
                .putExtra("type", "6").putExtra("activity", "1").putExtra("goodsUseRang", "");
        // setup() carries the screen through create, start and resume. The await that follows lets
        // the stub server answer whatever the screen asked for, so the list rows are in place when
        // the caller reads them.
        AllGoodsTypeActivity a = Robolectric.buildActivity(AllGoodsTypeActivity.class, intent).setup().get();
        server.await();
        return a;
    }

    /** As the coupon form opens it for its goods (CreatCouponsActivity), that goods picked before. */
    private ActivityController<AllGoodsTypeActivity> openPicked(Object goodsId) {
        // idString holds each id followed by a comma, so one goods id 42 becomes "42,". This is
        // the same form the picker hands back when confirming.
        Intent intent = new Intent().putExtra("serviceType", "4").putExtra("idString", goodsId + ",").putExtra("from", "2")
                .putExtra("goodsCount", "1").putExtra("goodsUseRang", "3101");
        // The controller is returned rather than the activity so that tests can pause, resume and
        // deliver results to this same instance.
        ActivityController<AllGoodsTypeActivity> c = Robolectric.buildActivity(AllGoodsTypeActivity.class, intent).setup();
        server.await();
        return c;
    }

    @Test
    public void aPickedGoodsUntickedStaysUntickedWhenTheSellerComesBack() throws Exception {
        State.Seller s = server.loggedIn();
        Map<String, Object> tea = GoodsApi.addGoods(server.state(), s.id, "奶茶", "1500", "1401", "2800", "12.00", "10");
        ActivityController<AllGoodsTypeActivity> c = openPicked(tea.get("goodsId"));
        ListView list = c.get().findViewById(R.id.list_all_goods);
        // The pre-picked goods must start ticked, so the final assertFalse shows a change and not
        // a default.
        assertTrue(list.getChildAt(0).findViewById(R.id.img_goods_check).isSelected());
        tap(list.getChildAt(0).findViewById(R.id.img_goods_check));

        // The pause and resume stand for the seller leaving and coming back. After the server
        // settles, the row must keep the untick rather than take its tick back from the idString
        // it was opened with.
        c.pause().resume();
        server.await();
        assertFalse(list.getChildAt(0).findViewById(R.id.img_goods_check).isSelected());
    }

    @Test
    public void aPickedGoodsUntickedInTheSearchStaysUntickedAfterIt() throws Exception {
        State.Seller s = server.loggedIn();
        Map<String, Object> tea = GoodsApi.addGoods(server.state(), s.id, "奶茶", "1500", "1401", "2800", "12.00", "10");
        ActivityController<AllGoodsTypeActivity> c = openPicked(tea.get("goodsId"));
        tap(c.get().findViewById(R.id.btn_manageGoods_search));
        // The search is started for a result. Its request is kept so the search's answer can later
        // be delivered back against that same request.
        ShadowActivity.IntentForResult search = shadowOf(c.get()).getNextStartedActivityForResult();
        // The picker is paused as the search comes to the front, as on a real screen switch.
        c.pause();
        // The search screen is opened with the very intent the picker sent, so it sees the
        // picker's extras, and its matching row is expected ticked.
        SearchListActivity found = server.open(SearchListActivity.class, search.intent);
        ((EditText) found.findViewById(R.id.edt_searchGoods_input)).setText("奶茶");
        // No search button is tapped: setting the text is what starts the search, and await lets
        // its answer in.
        server.await();
        ListView rows = found.findViewById(R.id.list_searchGoods_goods);
        assertTrue(rows.getChildAt(0).findViewById(R.id.img_goods_check).isSelected());
        tap(rows.getChildAt(0).findViewById(R.id.img_goods_check));
        tap(found.findViewById(R.id.btn_searchGoods_cancel));
        // Idling the main looper by 200 ms runs work the cancel posts within that time, before the
        // result code and intent are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));

        // No real activity stack returns the search's result here, so it is handed back by hand
        // before the picker resumes.
        shadowOf(c.get()).receiveResult(search.intent, shadowOf(found).getResultCode(), shadowOf(found).getResultIntent());
        c.resume();
        server.await();
        ListView list = c.get().findViewById(R.id.list_all_goods);
        assertFalse(list.getChildAt(0).findViewById(R.id.img_goods_check).isSelected());
    }

    @Test
    public void aPickedGoodsUntickedInTheSearchIsNotAmongTheChosenGoods() throws Exception {
        State.Seller s = server.loggedIn();
        Map<String, Object> tea = GoodsApi.addGoods(server.state(), s.id, "奶茶", "1500", "1401", "2800", "12.00", "10");
        GoodsApi.addGoods(server.state(), s.id, "红茶", "1500", "1401", "2800", "8.00", "10");
        ActivityController<AllGoodsTypeActivity> c = openPicked(tea.get("goodsId"));
        tap(c.get().findViewById(R.id.btn_manageGoods_search));
        SearchListActivity found = server.next(c.get(), SearchListActivity.class);
        ((EditText) found.findViewById(R.id.edt_searchGoods_input)).setText("茶");
        server.await();
        ListView rows = found.findViewById(R.id.list_searchGoods_goods);
        assertEquals("奶茶", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_goods_name)).getText().toString());
        // The first tap unticks the pre-picked 奶茶 and the second ticks 红茶, so 红茶 is the only goods
        // left chosen.
        tap(rows.getChildAt(0).findViewById(R.id.img_goods_check));
        tap(rows.getChildAt(1).findViewById(R.id.img_goods_check));
        tap(found.findViewById(R.id.btn_popGoodsFilter_submit));

        // Submitting opens the chosen-goods list, which must hold exactly one row, 红茶.
        ChoiceGoodsListActivity chosen = server.next(found, ChoiceGoodsListActivity.class);
        ListView list = chosen.findViewById(R.id.lv_choice_goods_list);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("红茶", ((TextView) list.getChildAt(0).findViewById(R.id.tv_goods_name)).getText().toString());
    }

    @Test
    public void theTickedGoodsOnSaleComeBackToTheCaller() throws Exception {
        State.Seller s = server.loggedIn();
        Map<String, Object> tea = GoodsApi.addGoods(server.state(), s.id, "奶茶", "1500", "1401", "2800", "12.00", "10");
        // This goods is added with 1503 where the others use 1500, and the single row in the list
        // shows it is left out.
        GoodsApi.addGoods(server.state(), s.id, "下架的蛋糕", "1503", "1401", "2800", "30.00", "10");
        AllGoodsTypeActivity a = open();
        ListView list = a.findViewById(R.id.list_all_goods);
        assertEquals(1, list.getAdapter().getCount());

        tap(list.getChildAt(0).findViewById(R.id.img_goods_check));
        tap(a.findViewById(R.id.btn_open));

        // The caller reads result code 1019 and the id list with its trailing comma, such as
        // "42,".
        assertEquals(1019, shadowOf(a).getResultCode());
        assertEquals(tea.get("goodsId") + ",", shadowOf(a).getResultIntent().getStringExtra("idString"));
    }

    @Test
    public void confirmingWithNothingTickedSaysSo() throws Exception {
        State.Seller s = server.loggedIn();
        GoodsApi.addGoods(server.state(), s.id, "奶茶", "1500", "1401", "2800", "12.00", "10");
        AllGoodsTypeActivity a = open();
        tap(a.findViewById(R.id.btn_open));
        assertEquals("未选择商品", ShadowToast.getTextOfLatestToast());
        // Besides the toast, the confirm still leaves a result intent, with an empty idString.
        assertEquals("", shadowOf(a).getResultIntent().getStringExtra("idString"));
    }
}
