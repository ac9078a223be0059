/*
 * Stand-in for the seller app's backend (not part of the app): community group buying. A shop applies
 * to be a captain (the SMS code sent with sendType "6" must match), withdraws the application while it
 * is under review, and puts goods of the group-buy pool on its shop or takes them off.
 * State: st.map("groupHead", seller) = the application (name, address, phone, tel, status);
 * st.table("groupGoods", "*") = the pool (fields as CommunityGoodsListBean.CommunityGoodsBean, plus
 * goodsTypeId, and goodsId: the source shop's goods in st.table("goods", sourceSellerId), whose specs give the
 * row's stock, price (the lowest group price, else sale price) and profit a portion (that price less the spec's
 * primeCost), and whose shop's reviews give its score; test code fills it); st.table("groupGoodsTypes", "*") = goods types (id, typeName);
 * st.table("distributionGroupGoods", "*") = goods put on a shop (distributionGroupGoodsId, groupGoodsId,
 * sellerId).
 */
package stubserver;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class CgbApi {

    /** 审核中: the status a new or changed application gets. */
    static final String UNDER_REVIEW = "8201";

    public static void register(Router r) {
        r.get("sellerGroupHeadController/getSellerGroupHead.do", (q, st) -> {
            Map<String, Object> head = st.map("groupHead", q.sellerId());
            Map<String, Object> data = new LinkedHashMap<>(head);
            data.putIfAbsent("status", "");
            data.put("shopAddress", q.seller().str("shopAddress"));
            return data;
        });

        r.post("sellerGroupHeadController/createSellerGroupHead.do", (q, st) -> {
            String name = q.p("name", ""), phone = q.p("phone", ""), tel = q.p("tel", "");
            if (name.isEmpty()) return Router.fail("请输入姓名");
            if (phone.length() != 11) return Router.fail("请输入正确手机号");
            if (tel.isEmpty()) return Router.fail("请输入座机号");
            String code = st.smsCodes.get(phone);
            if (code == null || !"6".equals(st.smsTypes.get(phone)) || !code.equals(q.p("phoneCode", ""))) {
                return Router.fail("验证码错误");
            }
            st.smsCodes.remove(phone);
            st.smsTypes.remove(phone);
            Map<String, Object> head = st.map("groupHead", q.sellerId());
            head.put("name", name);
            head.put("address", q.p("address", ""));
            head.put("phone", phone);
            head.put("tel", tel);
            head.put("status", UNDER_REVIEW);
            return Router.ok(null, "提交成功，请等待审核");
        });

        r.get("sellerGroupHeadController/cancelCheck.do", (q, st) -> {
            Map<String, Object> head = st.map("groupHead", q.sellerId());
            if (!UNDER_REVIEW.equals(head.get("status"))) return Router.fail("没有审核中的申请");
            head.clear();
            return Router.ok(null, "已撤销申请");
        });

        r.get("chooseGoodsTypeController/findAllGroupGoodsType.do", (q, st) -> st.table("groupGoodsTypes", "*"));

        // tabType 6503: goods on this shop; 6504: goods it can put on; "": every goods of the pool.
        r.get("groupGoodsController/findDistributionGroupGoods.do", (q, st) -> {
            String tabType = q.p("tabType", "");
            String goodsStatus = q.p("goodsStatus", ""), goodsName = q.p("goodsName", ""), shopName = q.p("shopName", "");
            String goodsType = q.p("goodsType", ""), dispatchType = q.p("dispatchType", "");
            int page = Math.max(1, Integer.parseInt(q.p("page", "1")));
            int size = Math.max(1, Integer.parseInt(q.p("size", "10")));
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> g : st.table("groupGoods", "*")) {
                Map<String, Object> mine = onShop(st, q.sellerId(), String.valueOf(g.get("groupGoodsId")));
                if ("6503".equals(tabType) && mine == null) continue;
                if ("6504".equals(tabType) && mine != null) continue;
                if (!goodsStatus.isEmpty() && !goodsStatus.equals(String.valueOf(g.get("goodsStatus")))) continue;
                if (!goodsName.isEmpty() && !String.valueOf(g.get("goodsName")).contains(goodsName)) continue;
                if (!shopName.isEmpty() && !String.valueOf(g.get("sourceShopName")).contains(shopName)) continue;
                if (!goodsType.isEmpty() && !goodsType.equals(String.valueOf(g.get("goodsTypeId")))) continue;
                if ("1".equals(dispatchType) && !"1".equals(String.valueOf(g.get("todayDispatchFlag")))) continue;
                if ("2".equals(dispatchType) && !"1".equals(String.valueOf(g.get("nextDispatchFlag")))) continue;
                Map<String, Object> row = new LinkedHashMap<>(g);
                row.put("distributionGroupGoodsId", mine == null ? "" : mine.get("distributionGroupGoodsId"));
                row.put("regimentalCommanderCount", captains(st, String.valueOf(g.get("groupGoodsId"))));
                row.put("buttonName", mine == null ? "上架" : "下架");
                fromSource(st, g, row);
                rows.add(row);
            }
            int from = Math.min(rows.size(), (page - 1) * size);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("list", new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + size))));
            return data;
        });

        r.post("groupGoodsController/createDistributionGroupGoods.do", (q, st) -> {
            String id = q.p("groupGoodsId", "");
            Map<String, Object> goods = null;
            for (Map<String, Object> g : st.table("groupGoods", "*")) {
                if (id.equals(String.valueOf(g.get("groupGoodsId")))) goods = g;
            }
            if (goods == null) return Router.fail("商品不存在");
            if (!q.p("sourceSellerId", "").equals(String.valueOf(goods.get("sourceSellerId")))) return Router.fail("货源店铺有误");
            if (onShop(st, q.sellerId(), id) != null) return Router.fail("商品已上架到本店");
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("distributionGroupGoodsId", st.nextId());
            row.put("groupGoodsId", id);
            row.put("sellerId", q.sellerId());
            st.table("distributionGroupGoods", "*").add(row);
            return Router.ok(null, "上架成功");
        });

        r.post("groupGoodsController/deleteDistributionGroupGoods.do", (q, st) -> {
            Map<String, Object> mine = onShop(st, q.sellerId(), q.p("groupGoodsId", ""));
            if (mine == null || !String.valueOf(mine.get("distributionGroupGoodsId")).equals(q.p("distributionGroupGoodsId", ""))) {
                return Router.fail("商品未上架到本店");
            }
            st.table("distributionGroupGoods", "*").remove(mine);
            return Router.ok(null, "下架成功");
        });
    }

    static Map<String, Object> onShop(State st, String sellerId, String groupGoodsId) {
        for (Map<String, Object> d : st.table("distributionGroupGoods", "*")) {
            if (sellerId.equals(d.get("sellerId")) && groupGoodsId.equals(d.get("groupGoodsId"))) return d;
        }
        return null;
    }

    /** Stock, price, profit a portion and shop score of a pool row, from its source shop's goods (none: as stored). */
    static void fromSource(State st, Map<String, Object> g, Map<String, Object> row) {
        String shop = String.valueOf(g.get("sourceSellerId"));
        Map<String, Object> src = null;
        for (Map<String, Object> x : st.table("goods", shop)) {
            if (String.valueOf(x.get("goodsId")).equals(String.valueOf(g.get("goodsId")))) src = x;
        }
        if (src == null) return;
        long stock = 0;
        BigDecimal price = null, cost = null;
        for (Map<String, Object> spec : GoodsApi.specs(src)) {
            BigDecimal c = GoodsApi.num(GoodsApi.s(spec, "currentCount"));
            if (c != null) stock += c.longValue();
            BigDecimal p = GoodsApi.num(GoodsApi.s(spec, "groupCost"));
            if (p == null) p = GoodsApi.num(GoodsApi.s(spec, "currentCost"));
            if (p != null && (price == null || p.compareTo(price) < 0)) {
                price = p;
                cost = GoodsApi.num(GoodsApi.s(spec, "primeCost"));
            }
        }
        row.put("currentCount", String.valueOf(stock));
        row.put("sellingPrice", price == null ? "" : price.setScale(2, RoundingMode.HALF_UP).toPlainString());
        row.put("profit", price == null || cost == null ? "" : price.subtract(cost).setScale(2, RoundingMode.HALF_UP).toPlainString());
        row.put("sellerScore", score(st, shop));
    }

    /** A shop's score: the mean of its reviews' stars to one place, 0 while it has none. */
    static String score(State st, String sellerId) {
        BigDecimal sum = BigDecimal.ZERO;
        List<Map<String, Object>> reviews = st.table("assesses", sellerId);
        for (Map<String, Object> a : reviews) sum = sum.add(new BigDecimal(String.valueOf(a.get("assessScore"))));
        return reviews.isEmpty() ? "0" : sum.divide(BigDecimal.valueOf(reviews.size()), 1, RoundingMode.HALF_UP).toPlainString();
    }

    static int captains(State st, String groupGoodsId) {
        int n = 0;
        for (Map<String, Object> d : st.table("distributionGroupGoods", "*")) {
            if (groupGoodsId.equals(d.get("groupGoodsId"))) n++;
        }
        return n;
    }
}
