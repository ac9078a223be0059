/*
 * Drives the spell-group list and create screens under Robolectric against the stub server held by
 * the rule. Each test seeds goods for the logged-in seller, opens the list, follows its create
 * button, and adds goods through the picker. The picker is opened on the intent the create screen
 * started for a result, and its result is handed back by hand. The helpers are meant to run in
 * order: pickFirstGoods yields the spec row, then sendFiveGroup fills that row and submits.
 * Assertions read both the screens and the seller's "spellGroups" table in the stub state.
 */
package com.shop.seller.mkt;

import static com.shop.seller.start.Screens.tapRow;
import static com.shop.seller.testing.ServerRule.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.shop.seller.R;
import com.shop.seller.start.Screens;
import com.shop.seller.testing.ServerRule;
import com.shop.seller.ui.activity.AllGoodsActivity;
import com.shop.seller.ui.activity.SearchListActivity;
import com.shop.seller.ui.marketingcenter.activity.CreatSpellGroupActivity;
import com.shop.seller.ui.marketingcenter.activity.SpellGroupListActivity;

import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.GoodsApi;
import stubserver.State;

/** Part MKT: spell groups (拼团): creating one for the audit, then withdrawing it from its row. */
@RunWith(RobolectricTestRunner.class)
public class SpellGroupJobsTest {
    @Rule public ServerRule server = new ServerRule();

    /**
     * Returns the list's first row, so the list must hold at least one group, or the holder lookup
     * gives null and this throws.
     */
    private static View firstRow(Activity a) {
        RecyclerView list = a.findViewById(R.id.recycler);
        // findViewHolderForAdapterPosition returns null until the RecyclerView has run a layout
        // pass, so pending main-looper work is drained first.
        shadowOf(Looper.getMainLooper()).idle(); // laid out on the phone-sized screen
        return list.findViewHolderForAdapterPosition(0).itemView;
    }

    /** The seller's first goods picked into the group's form; gives its spec row. */
    private View pickFirstGoods(CreatSpellGroupActivity a) {
        tap(a.findViewById(R.id.img_addGoods_item));
        // Robolectric records the started activity instead of launching it, so the test opens the
        // picker itself on the same intent.
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        AllGoodsActivity picker = server.open(AllGoodsActivity.class, pick);
        tapRow((ListView) picker.findViewById(R.id.list_all_goods), 0);
        // Passing back the same intent lets Robolectric match the request code the create screen
        // used when it started the picker.
        shadowOf(a).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        server.await();
        // The picked goods appear as the first child of the goods container, and that child holds
        // the spec fields.
        return ((ViewGroup) a.findViewById(R.id.item_addGoods)).getChildAt(0);
    }

    /** 五人团: 5 people, from now to a year on, 20 and 8 on the spec row, 到店自提, sent to the audit. */
    private void sendFiveGroup(CreatSpellGroupActivity a, View spec) throws Exception {
        ((EditText) a.findViewById(R.id.edit_activity_name)).setText("五人团");
        MktJobsTest.pickDate(a, R.id.edit_startTime, 0);
        MktJobsTest.pickDate(a, R.id.edit_endTime, 1);
        ((EditText) a.findViewById(R.id.edit_number)).setText("5");
        ((EditText) spec.findViewById(R.id.edit_num)).setText("20");
        ((EditText) spec.findViewById(R.id.edit_money)).setText("8");
        // Ticks 到店自提 as the delivery option before submitting.
        tap(a.findViewById(R.id.cb_self));
        tap(a.findViewById(R.id.submit));
        server.await();
        // Confirming the tips dialog after the submit call returns is what lets the create screen
        // finish.
        MktJobsTest.tapInDialog(R.id.btn_tipsDialog_confirm);
    }

    @Test
    public void aGroupOfAChosenGoodsGoesToTheAuditAndIsWithdrawnFromItsRow() throws Exception {
        State.Seller s = server.loggedIn();
        GoodsApi.addGoods(server.state(), s.id, "苹果", "1500", "1401", "2800", "10.00", "100");
        SpellGroupListActivity home = server.open(SpellGroupListActivity.class, new Intent());
        tap(home.findViewById(R.id.tv_creat_spellgroup));
        CreatSpellGroupActivity a = server.next(home, CreatSpellGroupActivity.class);
        View picture = a.findViewById(R.id.img_addGoods_item); // the goods picker carries its word
        // The picker's label is the second child of the add-goods image's parent.
        assertEquals("+ 选择商品", ((TextView) ((ViewGroup) picture.getParent()).getChildAt(1)).getText().toString());

        View spec = pickFirstGoods(a);
        // The spec row shows the seeded "10.00", so the goods came from the stub's list.
        assertEquals("10.00", ((TextView) spec.findViewById(R.id.goods_num)).getText().toString());
        Screens.tall(a.findViewById(R.id.btn_addGoods_delete)); // 删除商品

        sendFiveGroup(a, spec);
        assertTrue(a.isFinishing());

        // The table list is read once here and is checked again after the withdrawal at the end of
        // the test.
        List<Map<String, Object>> groups = server.state().table("spellGroups", s.id);
        assertEquals("2500", groups.get(0).get("joinStatus"));
        assertEquals("5", groups.get(0).get("personCount"));
        // The group cost typed on the spec row (8) is stored as text inside specJson, not as a
        // field of its own.
        assertTrue(String.valueOf(groups.get(0).get("specJson")).contains("\"groupCost\":\"8\""));

        // A fresh list screen fetches the groups again, so it shows the new group as 审核中.
        SpellGroupListActivity again = server.open(SpellGroupListActivity.class, new Intent());
        View row = firstRow(again);
        assertEquals("五人团", ((TextView) row.findViewById(R.id.tv_activity_name)).getText().toString());
        assertEquals("审核中", ((TextView) row.findViewById(R.id.tv_activity_stay)).getText().toString());

        // Tapping a row reopens the create screen for that group. A group under audit offers 撤回 on
        // its submit button instead of a submit.
        tap(row);
        CreatSpellGroupActivity view = server.next(again, CreatSpellGroupActivity.class);
        TextView submit = view.findViewById(R.id.submit);
        assertEquals("撤回", submit.getText().toString());
        tap(submit);
        MktJobsTest.tapInDialog(R.id.btn_askDialog_confirm);
        server.await();
        // After the withdrawal the same button reads 提交审核 again, and the table read earlier is now
        // empty.
        assertEquals("提交审核", submit.getText().toString());
        assertTrue(groups.isEmpty());
    }

    @Test
    public void theGoodsTappedInThePickersSearchIsTheOneTakenIntoTheGroup() throws Exception {
        State.Seller s = server.loggedIn();
        // Two goods both match "苹果". The second one seeded, 青苹果 at 12.00, is the one tapped, so a
        // spec showing 12.00 proves the tapped row was taken.
        GoodsApi.addGoods(server.state(), s.id, "红苹果", "1500", "1401", "2800", "10.00", "100");
        GoodsApi.addGoods(server.state(), s.id, "青苹果", "1500", "1401", "2800", "12.00", "100");
        SpellGroupListActivity home = server.open(SpellGroupListActivity.class, new Intent());
        tap(home.findViewById(R.id.tv_creat_spellgroup));
        CreatSpellGroupActivity a = server.next(home, CreatSpellGroupActivity.class);
        tap(a.findViewById(R.id.img_addGoods_item));
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        AllGoodsActivity picker = server.open(AllGoodsActivity.class, pick);
        tap(picker.findViewById(R.id.btn_manageGoods_search));
        Intent search = shadowOf(picker).getNextStartedActivityForResult().intent;
        SearchListActivity found = server.open(SearchListActivity.class, search);
        ((EditText) found.findViewById(R.id.edt_searchGoods_input)).setText("苹果");
        server.await();
        ListView rows = found.findViewById(R.id.list_searchGoods_goods);
        assertEquals("青苹果", ((TextView) rows.getChildAt(1).findViewById(R.id.tv_goods_name)).getText().toString());
        tapRow(rows, 1);
        // Results go back innermost first: the search result reaches the picker, then the picker's
        // result reaches the create screen.
        shadowOf(picker).receiveResult(search, shadowOf(found).getResultCode(), shadowOf(found).getResultIntent());
        shadowOf(a).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        server.await();
        View spec = ((ViewGroup) a.findViewById(R.id.item_addGoods)).getChildAt(0);
        assertEquals("12.00", ((TextView) spec.findViewById(R.id.goods_num)).getText().toString());
    }

    @Test
    public void aWithdrawnGroupSentAgainWithShopDeliveryWantsAFeeChoice() throws Exception {
        State.Seller s = server.loggedIn();
        GoodsApi.addGoods(server.state(), s.id, "苹果", "1500", "1401", "2800", "10.00", "100");
        SpellGroupListActivity home = server.open(SpellGroupListActivity.class, new Intent());
        tap(home.findViewById(R.id.tv_creat_spellgroup));
        CreatSpellGroupActivity a = server.next(home, CreatSpellGroupActivity.class);
        View spec = pickFirstGoods(a);
        sendFiveGroup(a, spec);
        // Read after the submit, this list still holds the sent group until the withdrawal below.
        List<Map<String, Object>> groups = server.state().table("spellGroups", s.id);

        SpellGroupListActivity again = server.open(SpellGroupListActivity.class, new Intent());
        tap(firstRow(again));
        CreatSpellGroupActivity view = server.next(again, CreatSpellGroupActivity.class);
        tap(view.findViewById(R.id.submit)); // 撤回
        MktJobsTest.tapInDialog(R.id.btn_askDialog_confirm);
        server.await();
        assertTrue(groups.isEmpty());
        // The withdrawn group is edited on the same screen. Choosing 商家配送 with no fee ticked must
        // stop the submit at a tips dialog.
        tap(view.findViewById(R.id.cb_them)); // 商家配送, no fee chosen
        tap(view.findViewById(R.id.submit));
        server.await();
        assertEquals("至少选择一种配送费", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txt_tipsDialog_content)).getText().toString());
        // The refused submit reaches the stub with nothing, so the table stays empty.
        assertTrue(groups.isEmpty());
    }
}
