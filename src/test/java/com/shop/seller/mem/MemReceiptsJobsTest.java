package com.shop.seller.mem;

import static com.shop.seller.testing.ServerRule.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.shop.seller.R;
import com.shop.seller.testing.ServerRule;
import com.shop.seller.ui.activity.RecordOfReceiptsActivity;

import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import stubserver.GoodsMarketApi;
import stubserver.MemApi;
import stubserver.State;

/** MEM-07: the distributor receipts (nothing in the app opens RecordOfReceiptsActivity: started from an Intent). */
@RunWith(RobolectricTestRunner.class)
public class MemReceiptsJobsTest {
    @Rule public ServerRule server = new ServerRule();

    /** A shop selling my goods, reviewed by its buyers with those stars. */
    private State.Seller distributor(Map<String, Object> supply, String shopName, String address, int... stars) {
        State.Seller d = server.newSeller();
        d.info.put("shopName", shopName);
        for (int star : stars) MemApi.addAssess(server.state(), d.id, "买家", star, "", "");
        d.info.put("shopAddress", address);
        GoodsMarketApi.addDistributionGoods(server.state(), d.id, supply, "9.00");
        return d;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Each distributor of my goods is a row with its shop, amount (its reviews' score) and address; the head reads my own
     *  reviews' score, the field 我是供货商 shows as 供货商评分. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // a phone's text measuring, so the controls' heights are a phone's
    public void receiptRowsShowEachDistributorAndTheTotal() throws Exception {
        State.Seller me = server.loggedIn();
        MemApi.addAssess(server.state(), me.id, "买家", 3, "", "");
        Map<String, Object> apple = GoodsMarketApi.addSupplyGoods(server.state(), me.id, "红富士苹果", "10.00", "6.00");
        distributor(apple, "街角便利店", "中山路1号", 5, 4);
        distributor(apple, "社区超市", "", 3, 4);
        server.newSeller();
        RecordOfReceiptsActivity a = server.open(RecordOfReceiptsActivity.class, new Intent());

        com.shop.seller.common.ui.view.MerchantTitleBar bar = com.shop.seller.pay.WalletJobsTest.titleBar(a);
        assertEquals("收款记录", bar.getTxt_titleBar_title().getText().toString());
        assertEquals("3.0", text(a.getWindow().getDecorView(), R.id.tv_money));
        // the date fields fill their 44dp bar, each a tap target
        com.shop.seller.start.Screens.tall(a.findViewById(R.id.tv_date_start));
        com.shop.seller.start.Screens.tall(a.findViewById(R.id.tv_date_end));
        assertEquals(a.findViewById(R.id.tv_money).getParent(), com.shop.seller.start.Screens.withText(a.getWindow().getDecorView(), "收款合计（元）").getParent());
        ListView list = a.findViewById(R.id.lv_listview);
        assertEquals(2, list.getAdapter().getCount());
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("街角便利店", text(first, R.id.tv_name));
        assertEquals("4.5", text(first, R.id.tv_money));
        assertEquals("中山路1号", text(first, R.id.tv_remark));
        assertEquals(View.VISIBLE, first.findViewById(R.id.ll_remark).getVisibility());
        View second = list.getAdapter().getView(1, null, list);
        assertEquals("社区超市", text(second, R.id.tv_name));
        assertEquals(View.GONE, second.findViewById(R.id.ll_remark).getVisibility());
        tap(bar.getBtn_titleBar_back());
        assertTrue(a.isFinishing());
    }
}
