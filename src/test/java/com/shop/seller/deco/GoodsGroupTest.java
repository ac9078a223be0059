package com.shop.seller.deco;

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
import android.widget.EditText;
import android.widget.TextView;

import com.shop.seller.R;
import com.shop.seller.testing.ServerRule;
import com.shop.seller.ui.manageshop.GoodsGroupActivity;
import com.shop.seller.ui.manageshop.ShopDecorationActivity;

import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.DecoApi;
import stubserver.GoodsApi;
import stubserver.State;

/** Part DECO: a goods-group module (DECO-04) built from the decoration screen, shown there and in the preview (DECO-03). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h4000dp")
public class GoodsGroupTest {
    @Rule public ServerRule server = new ServerRule();

    private static View row(RecyclerView list, int position) {
        list.setItemAnimator(null);
        list.scrollToPosition(position);
        settle();
        list.measure(0, 0);
        list.layout(0, 0, 1080, 8000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The name and price of the goods at position in a goods-group module row. */
    private static String goods(View module, int position) {
        RecyclerView goods = (RecyclerView) ((ViewGroup) module.findViewById(R.id.layout_decoration)).getChildAt(0);
        View item = row(goods, position);
        return ((TextView) item.findViewById(R.id.tv_goodsGroupItem_name)).getText() + " "
                + ((TextView) item.findViewById(R.id.tv_goodsGroupItem_price)).getText();
    }

    @Test
    public void aNamedGroupOfTheTickedGoodsShowsInTheModuleAndThePreview() throws Exception {
        State.Seller s = server.loggedIn();
        for (String name : new String[]{"招牌奶茶", "芒果冰沙", "柠檬红茶"}) {
            GoodsApi.addGoods(server.state(), s.id, name, "1500", "1401", "2800", "12.00", "10");
        }
        ShopDecorationActivity edit = open(server, new Intent());
        RecyclerView modules = edit.findViewById(R.id.list_shopDecoration_model);
        // insert 商品组 below 爆款热卖, then edit it
        row(modules, 5).findViewById(R.id.tvModuleInsert).performClick();
        settle();
        android.app.Dialog insert = ShadowDialog.getLatestDialog();
        row(insert.findViewById(R.id.list_insertModel_model), 1).performClick();
        insert.findViewById(R.id.btn_insertModel_confirm).performClick();
        settle();
        row(modules, 6).findViewById(R.id.tvModuleEdit).performClick();
        settle();
        ShadowActivity.IntentForResult asked = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(GoodsGroupActivity.class.getName(), asked.intent.getComponent().getClassName());

        GoodsGroupActivity a = Robolectric.buildActivity(GoodsGroupActivity.class, asked.intent).setup().get();
        settle();
        server.await();
        RecyclerView goods = a.findViewById(R.id.list_goodsGroup_goods);
        assertEquals("库存：10", ((TextView) row(goods, 0).findViewById(R.id.tv_modifyGruop_inventory)).getText().toString());
        row(goods, 0).performClick();
        row(goods, 1).performClick();
        // a group takes at least three goods
        assertFalse(a.findViewById(R.id.btn_goodsGroup_complete).isEnabled());
        row(goods, 2).performClick();
        assertTrue(a.findViewById(R.id.btn_goodsGroup_complete).isEnabled());

        a.findViewById(R.id.btn_goodsGroup_complete).performClick();
        assertEquals("请输入商品组名称", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());

        ((EditText) a.findViewById(R.id.et_goodsGroup_name)).setText("招牌饮品");
        a.findViewById(R.id.btn_goodsGroup_complete).performClick();
        assertTrue(a.isFinishing());
        shadowOf(edit).receiveResult(asked.intent, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
        settle();
        assertEquals("招牌饮品", ((TextView) row(modules, 6).findViewById(R.id.tv_decorationModel_title)).getText().toString());
        assertEquals("招牌奶茶 12.00", goods(row(modules, 6), 0));

        edit.findViewById(R.id.btn_shopDecoration_preview).performClick();
        settle();
        ShopDecorationActivity preview = open(server, shadowOf(edit).getNextStartedActivityForResult().intent);
        assertEquals("柠檬红茶 12.00", goods(row(preview.findViewById(R.id.list_shopDecoration_preview), 6), 2));
        preview.findViewById(R.id.tv_shopDecoration_complete).performClick();
        server.await();
        @SuppressWarnings("unchecked")
        Map<String, Object> group = ((List<Map<String, Object>>) DecoApi.decoration(server.state(), s).get("components")).get(6);
        assertEquals(7807, group.get("componentType"));
        assertEquals(3, ((List<?>) group.get("list")).size());
    }
}
