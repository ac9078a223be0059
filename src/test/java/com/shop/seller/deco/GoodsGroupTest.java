/*
 * Drives the goods-group editor against the stub server, starting from the decoration screen. Each
 * test logs a seller in and adds goods if it needs them. It then inserts a goods-group module,
 * opens the editor that the module's 编辑 starts for a result, and checks picking, searching,
 * filtering, naming and publishing. Robolectric does not hand results back between activities, so
 * the tests pass each result to the caller with receiveResult. After a screen opens or a request
 * is sent, server.await waits for the stub server before anything is read.
 */
package com.shop.seller.deco;

import static com.shop.seller.start.Screens.tapRow;
import static com.shop.seller.testing.ServerRule.tap;
import static com.shop.seller.deco.ShopDecorationTest.open;
import static com.shop.seller.deco.ShopDecorationTest.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.shop.seller.R;
import com.shop.seller.testing.ServerRule;
import com.shop.seller.ui.manageshop.GoodsGroupActivity;
import com.shop.seller.ui.manageshop.SearchGoodsGroupActivity;
import com.shop.seller.ui.manageshop.ShopDecorationActivity;

import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.DecoApi;
import stubserver.GoodsApi;
import stubserver.State;

/** Part DECO: a goods-group module (DECO-04) built from the decoration screen, shown there and in the preview (DECO-03). */
@RunWith(RobolectricTestRunner.class)
public class GoodsGroupTest {
    @Rule public ServerRule server = new ServerRule();

    private static View row(RecyclerView list, int position) {
        // Without the item animator, changed rows are laid out at once instead of through a
        // pending animation.
        list.setItemAnimator(null);
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, so the list
        // scrolls and settles before the lookup.
        list.scrollToPosition(position);
        settle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The name and price of the goods at position in a goods-group module row. */
    private static String goods(View module, int position) {
        // The module row keeps its goods list as the first child of layout_decoration.
        RecyclerView goods = (RecyclerView) ((ViewGroup) module.findViewById(R.id.layout_decoration)).getChildAt(0);
        View item = row(goods, position);
        return ((TextView) item.findViewById(R.id.tv_goodsGroupItem_name)).getText() + " "
                + ((TextView) item.findViewById(R.id.tv_goodsGroupItem_price)).getText();
    }

    /** Inserts 商品组 below 爆款热卖 on the decoration screen, then taps its 编辑: the editor it asks for. */
    private static ShadowActivity.IntentForResult editGroup(ShopDecorationActivity edit) {
        RecyclerView modules = edit.findViewById(R.id.list_shopDecoration_model);
        tap(row(modules, 5).findViewById(R.id.tvModuleInsert));
        settle();
        android.app.Dialog insert = ShadowDialog.getLatestDialog();
        // Row 1 of the insert dialog's list is the 商品组 choice.
        tap(row(insert.findViewById(R.id.list_insertModel_model), 1));
        tap(insert.findViewById(R.id.btn_insertModel_confirm));
        settle();
        tap(row(modules, 6).findViewById(R.id.tvModuleEdit));
        settle();
        // The editor is started for a result, so whoever opens it must pass the result back to the
        // decoration screen.
        ShadowActivity.IntentForResult asked = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(GoodsGroupActivity.class.getName(), asked.intent.getComponent().getClassName());
        return asked;
    }

    private GoodsGroupActivity editor(ShadowActivity.IntentForResult asked) {
        // setup runs the activity through create, start and resume; settle and await then let its
        // first goods request finish.
        GoodsGroupActivity a = Robolectric.buildActivity(GoodsGroupActivity.class, asked.intent).setup().get();
        settle();
        server.await();
        return a;
    }

    /** The goods of the shop and its group editor, opened from the decoration screen. */
    private GoodsGroupActivity editorWithThreeGoods() throws Exception {
        State.Seller s = server.loggedIn();
        for (String name : new String[]{"招牌奶茶", "芒果冰沙", "柠檬红茶"}) {
            GoodsApi.addGoods(server.state(), s.id, name, "1500", "1401", "2800", "12.00", "10");
        }
        // open is borrowed from ShopDecorationTest and starts the decoration screen.
        return editor(editGroup(open(server, new Intent())));
    }

    private static boolean picked(RecyclerView goods, int position) {
        // A goods counts as picked when its check icon is selected.
        return row(goods, position).findViewById(R.id.iv_modifyGroup_check).isSelected();
    }

    /** Taps 筛选 and gives the filter's view once the drawer has slid in. */
    private static View openFilter(GoodsGroupActivity a) {
        tap(a.findViewById(R.id.btn_goodsGroup_filter));
        // Idling for a second lets the drawer's posted opening steps run.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        ((android.support.v4.widget.DrawerLayout) a.findViewById(R.id.drawer_goodsGroup)).computeScroll();   // a frame: the drawer slides in
        return a.getSupportFragmentManager().findFragmentById(R.id.fragment_goodsGroup_filter).getView();
    }

    /** DECO-04: goods picked in the search come back to the editor along with those picked before, and are counted. */
    @Test
    public void goodsPickedInTheSearchJoinThosePickedBefore() throws Exception {
        GoodsGroupActivity a = editorWithThreeGoods();
        RecyclerView goods = a.findViewById(R.id.list_goodsGroup_goods);
        tap(row(goods, 0));                                              // 招牌奶茶
        tap(a.findViewById(R.id.btn_goodsGroup_search));
        ShadowActivity.IntentForResult asked = shadowOf(a).getNextStartedActivityForResult();
        // The search receives the intent's extras as a parcelled copy, the way Android delivers
        // them.
        SearchGoodsGroupActivity search = Robolectric.buildActivity(SearchGoodsGroupActivity.class, DecoJobsTest.delivered(asked.intent))
                .setup().get();
        EditText input = search.findViewById(R.id.et_searchGoodsGroup_input);
        assertEquals("搜索商品名称", input.getHint().toString());
        input.setText("芒果");
        // This fires the keyboard's search action; nothing is searched until it is fired.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);   // the keyboard's 搜索 key
        server.await();
        settle();
        RecyclerView found = search.findViewById(R.id.list_searchGoodsGroup_goods);
        assertEquals("芒果冰沙", ((TextView) row(found, 0).findViewById(R.id.tv_modifyGroup_goodsName)).getText().toString());
        tap(row(found, 0));
        View back = search.findViewById(R.id.ib_searchGoodsGroup_back);
        View word = com.shop.seller.start.Screens.withText((View) back.getParent(), "返回");
        // The 返回 word must lie inside the back button's bounds.
        assertTrue(word.getLeft() >= back.getLeft() && word.getRight() <= back.getRight());   // on the button
        tap(back);
        // The search's result is passed back as a copy, like a real return between activities.
        shadowOf(a).receiveResult(asked.intent, shadowOf(search).getResultCode(), DecoJobsTest.delivered(shadowOf(search).getResultIntent()));
        settle();

        // The goods picked before the search (0) and the one picked in it (1) are both ticked,
        // while 2 is not, so the count on 完成 is 2.
        assertTrue(picked(goods, 0));
        assertTrue(picked(goods, 1));
        assertFalse(picked(goods, 2));
        assertEquals("完成 (2)", ((TextView) a.findViewById(R.id.btn_goodsGroup_complete)).getText().toString());
    }

    /** DECO-04: a shop without goods says so, and its 搜索 still opens the search. */
    @Test
    public void aShopWithoutGoodsCanStillSearch() throws Exception {
        server.loggedIn();
        GoodsGroupActivity a = editor(editGroup(open(server, new Intent())));
        // The empty-shop notice shows when the first load finds no goods.
        assertTrue(a.findViewById(R.id.tv_goodsGroup_noGoods).isShown());
        tap(a.findViewById(R.id.btn_goodsGroup_search));
        ShadowActivity.IntentForResult asked = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(SearchGoodsGroupActivity.class.getName(), asked.intent.getComponent().getClassName());
    }

    /** DECO-04: 筛选 → 已选商品 → 确定 leaves the picked goods in the list and marks 筛选 as set. */
    @Test
    public void theFilterKeepsThePickedGoods() throws Exception {
        GoodsGroupActivity a = editorWithThreeGoods();
        RecyclerView goods = a.findViewById(R.id.list_goodsGroup_goods);
        tap(row(goods, 0));
        tap(row(goods, 2));
        View filter = openFilter(a);
        android.widget.GridView states = filter.findViewById(R.id.list_filter_goodsStatus);
        // In the status grid, entry 1 is 已选商品.
        assertEquals("已选商品", ((TextView) states.getChildAt(1).findViewById(R.id.txt_filerItem_name)).getText().toString());
        assertTrue(states.getChildAt(1).isShown());
        tapRow(states, 1);
        tap(filter.findViewById(R.id.btn_goodsFilter_confirm));
        settle();

        // Only the two ticked goods remain, so 柠檬红茶 moves up from row 2 to row 1.
        assertEquals(2, goods.getAdapter().getItemCount());
        assertEquals("柠檬红茶", ((TextView) row(goods, 1).findViewById(R.id.tv_modifyGroup_goodsName)).getText().toString());
        // A selected filter button marks that a filter is in effect.
        assertTrue(a.findViewById(R.id.btn_goodsGroup_filter).isSelected());
    }

    /** DECO-04: goods put on sale after the editor found none are brought by 筛选 → 自营商品 → 确定, the 自营 ones alone. */
    @Test
    public void theFilterChosenBeforeAnyGoodsCameInNarrowsThem() throws Exception {
        State.Seller s = server.loggedIn();
        GoodsGroupActivity a = editor(editGroup(open(server, new Intent())));
        assertTrue(a.findViewById(R.id.tv_goodsGroup_noGoods).isShown());
        // These goods are added after the editor's first load, so only the filter's confirm can
        // bring them in, which is why the test awaits at 651.
        GoodsApi.addGoods(server.state(), s.id, "招牌奶茶", "1500", "1401", "2800", "12.00", "10");
        GoodsApi.addGoods(server.state(), s.id, "分销坚果", "1500", "1401", "2802", "30.00", "10");
        View filter = openFilter(a);
        android.widget.GridView types = filter.findViewById(R.id.list_filter_goodsType);
        assertEquals("自营商品", ((TextView) types.getChildAt(1).findViewById(R.id.txt_filerItem_name)).getText().toString());
        tapRow(types, 1);
        tap(filter.findViewById(R.id.btn_goodsFilter_confirm));
        server.await();
        settle();

        RecyclerView goods = a.findViewById(R.id.list_goodsGroup_goods);
        // After the 自营商品 filter, only 招牌奶茶 of the two new goods remains.
        assertEquals(1, goods.getAdapter().getItemCount());
        assertEquals("招牌奶茶", ((TextView) row(goods, 0).findViewById(R.id.tv_modifyGroup_goodsName)).getText().toString());
        assertTrue(a.findViewById(R.id.btn_goodsGroup_filter).isSelected());
    }

    @Test
    public void aNamedGroupOfTheTickedGoodsShowsInTheModuleAndThePreview() throws Exception {
        State.Seller s = server.loggedIn();
        for (String name : new String[]{"招牌奶茶", "芒果冰沙", "柠檬红茶"}) {
            GoodsApi.addGoods(server.state(), s.id, name, "1500", "1401", "2800", "12.00", "10");
        }
        ShopDecorationActivity edit = open(server, new Intent());
        RecyclerView modules = edit.findViewById(R.id.list_shopDecoration_model);
        ShadowActivity.IntentForResult asked = editGroup(edit);
        GoodsGroupActivity a = editor(asked);
        RecyclerView goods = a.findViewById(R.id.list_goodsGroup_goods);
        // The inventory shown is the stock given when the goods were added.
        assertEquals("库存：10", ((TextView) row(goods, 0).findViewById(R.id.tv_modifyGruop_inventory)).getText().toString());
        tap(row(goods, 0));
        tap(row(goods, 1));
        // a group takes at least three goods
        assertFalse(a.findViewById(R.id.btn_goodsGroup_complete).isEnabled());
        tap(row(goods, 2));
        // The third tick enables 完成; with two ticks it stayed disabled.
        assertTrue(a.findViewById(R.id.btn_goodsGroup_complete).isEnabled());

        tap(a.findViewById(R.id.btn_goodsGroup_complete));
        // With no group name given, 完成 only toasts and the editor stays open.
        assertEquals("请输入商品组名称", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());

        ((EditText) a.findViewById(R.id.et_goodsGroup_name)).setText("招牌饮品");
        tap(a.findViewById(R.id.btn_goodsGroup_complete));
        assertTrue(a.isFinishing());
        // The result is passed straight back here, without the parcelled copy used in the search
        // test.
        shadowOf(edit).receiveResult(asked.intent, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
        settle();
        // The module at row 6 now carries the group's name, and its first goods shows name and
        // price.
        assertEquals("招牌饮品", ((TextView) row(modules, 6).findViewById(R.id.tv_decorationModel_title)).getText().toString());
        assertEquals("招牌奶茶 12.00", goods(row(modules, 6), 0));

        tap(edit.findViewById(R.id.btn_shopDecoration_preview));
        settle();
        // The preview is another ShopDecorationActivity, opened with the intent the screen started
        // for a result.
        ShopDecorationActivity preview = open(server, shadowOf(edit).getNextStartedActivityForResult().intent);
        assertEquals("柠檬红茶 12.00", goods(row(preview.findViewById(R.id.list_shopDecoration_preview), 6), 2));
        tap(preview.findViewById(R.id.tv_shopDecoration_complete));
        server.await();
        @SuppressWarnings("unchecked")
        Map<String, Object> group = ((List<Map<String, Object>>) DecoApi.decoration(server.state(), s).get("components")).get(6);
        // The seventh saved component is the group, stored with componentType 7807.
        assertEquals(7807, group.get("componentType"));
        // The saved group holds all three ticked goods.
        assertEquals(3, ((List<?>) group.get("list")).size());
    }
}
