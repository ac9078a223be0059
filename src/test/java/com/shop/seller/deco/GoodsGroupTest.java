package com.shop.seller.deco;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.shop.seller.R;
import com.shop.seller.http.bean.ManageShopTourBaen;
import com.shop.seller.testing.ServerRule;
import com.shop.seller.ui.manageshop.GoodsGroupActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.GoodsApi;
import stubserver.State;

/** Part DECO: building a goods group (DECO-04) as the decoration's goods-group module opens it. */
@RunWith(RobolectricTestRunner.class)
public class GoodsGroupTest {
    @Rule public ServerRule server = new ServerRule();

    @Test
    public void aNamedGroupReturnsTheTickedGoodsAndAnEmptyNameIsRefused() throws Exception {
        State.Seller s = server.loggedIn();
        for (String name : new String[]{"招牌奶茶", "芒果冰沙", "柠檬红茶"}) {
            GoodsApi.addGoods(server.state(), s.id, name, "1500", "1401", "2800", "12.00", "10");
        }
        Intent intent = new Intent().putExtra("listobj", new ArrayList<ManageShopTourBaen.DecorationComponentListBean.ListBean>())
                .putExtra("position", 6).putExtra("goodsGroupTitle", "");
        GoodsGroupActivity a = Robolectric.buildActivity(GoodsGroupActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        server.await();
        RecyclerView goods = a.findViewById(R.id.list_goodsGroup_goods);
        goods.measure(0, 0);
        goods.layout(0, 0, 400, 2000);
        goods.findViewHolderForAdapterPosition(0).itemView.performClick();
        goods.findViewHolderForAdapterPosition(1).itemView.performClick();
        // a group takes at least three goods
        assertFalse(a.findViewById(R.id.btn_goodsGroup_complete).isEnabled());
        goods.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertTrue(a.findViewById(R.id.btn_goodsGroup_complete).isEnabled());

        a.findViewById(R.id.btn_goodsGroup_complete).performClick();
        assertEquals("请输入商品组名称", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());

        ((EditText) a.findViewById(R.id.et_goodsGroup_name)).setText("招牌饮品");
        a.findViewById(R.id.btn_goodsGroup_complete).performClick();
        assertTrue(a.isFinishing());
        Intent result = shadowOf(a).getResultIntent();
        assertEquals("招牌饮品", result.getStringExtra("title"));
        assertEquals(6, result.getIntExtra("position", -1));
        @SuppressWarnings("unchecked")
        List<ManageShopTourBaen.DecorationComponentListBean.ListBean> list =
                (List<ManageShopTourBaen.DecorationComponentListBean.ListBean>) result.getSerializableExtra("listobj");
        assertEquals(3, list.size());
        assertEquals("招牌奶茶", list.get(0).goodsName);
    }
}
