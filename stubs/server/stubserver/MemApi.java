/*
 * Stand-in for the seller app's backend (not part of the app): members tab, fans, buyer reviews,
 * suppliers (mine, nearby, collected, their goods) and the customer-service numbers.
 *
 * State: members st.table("members", sellerId) (fields of MemberBean.MemberInfoBean + VipBean, "addDate"
 * yyyy-MM-dd); fans st.table("fans", sellerId) (FanBean.FanInfoBean + "addDate"); reviews
 * st.table("assesses", sellerId) (UserEvaluateBean.GoodsAssessListBean); suppliers are global rows
 * st.table("suppliers", ALL) (ImDistrbutorBean.ListBean); the seller's suppliers st.table("mySuppliers",
 * sellerId) and collection st.table("collectSuppliers", sellerId) hold {"supplierId"}; a supplier's goods
 * are rows of st.table("supplyGoods", supplierId) (SupplierStoreBean.ListBean), and a supplier shop's are
 * its supply goods on sale as the marketplace lists them (GoodsMarketApi). Seller info
 * "shareProfitFlag" ("1" = may filter members by head member).
 * Review filters (assessType): 3200 all, 3201 good (4-5 stars), 3202 middle (3), 3203 bad (1-2), 3204 with pictures.
 */
package stubserver;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public final class MemApi {
    public static final String ALL = "all";

    private MemApi() {
    }

    /** For test code: a member (buyer who ordered) of the seller, added daysAgo days ago. */
    public static Map<String, Object> addMember(State st, String sellerId, String name, String phone, String headFlag, int daysAgo) {
        Map<String, Object> m = new LinkedHashMap<>();
        String id = st.nextId();
        m.put("memberId", id);
        m.put("buyerId", id);
        m.put("buyerName", name);
        m.put("buyerLogo", "");
        m.put("phone", phone);
        m.put("headFlag", headFlag);
        m.put("text", "最近下单");
        m.put("latelyOrderTime", "2026-01-01 10:00");
        m.put("note", "");
        m.put("orderCount", "1");
        m.put("completeOrderCount", "1");
        m.put("totalCost", "10.00");
        m.put("threeMonthsOrderCount", "1");
        m.put("firstOrderTime", "2026-01-01 10:00");
        m.put("latelyLookTime", "2026-01-01 09:50");
        m.put("headMemberCost", "0.00");
        m.put("addDate", LocalDate.now().minusDays(daysAgo).toString());
        st.table("members", sellerId).add(m);
        return m;
    }

    /** For test code: a fan (visited or collected the shop, never ordered), added daysAgo days ago. */
    public static Map<String, Object> addFan(State st, String sellerId, String name, String phone, int daysAgo) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("buyerName", name);
        m.put("buyerLogo", "");
        m.put("phone", phone);
        m.put("latelyLookDate", "2026-01-01");
        m.put("text", "最近浏览");
        m.put("addDate", LocalDate.now().minusDays(daysAgo).toString());
        st.table("fans", sellerId).add(m);
        return m;
    }

    /** For test code: a buyer's review of the seller's goods; pic may be "". */
    public static Map<String, Object> addAssess(State st, String sellerId, String buyer, int score, String text, String pic) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", st.nextId());
        m.put("buyerName", buyer);
        m.put("buyerLogo", "");
        m.put("createDate", "2026-01-01 10:00");
        m.put("assessScore", String.valueOf(score));
        m.put("assessText", text);
        m.put("assessPic1", pic);
        m.put("assessPic2", "");
        m.put("assessPic3", "");
        m.put("goodsName", "商品");
        m.put("specName", "默认");
        st.table("assesses", sellerId).add(m);
        return m;
    }

    /** For test code: a supplier shop (global); mine = it supplies the seller sellerId (null: none). */
    public static Map<String, Object> addSupplier(State st, String mineOf, String shopName, int headquartersFlag) {
        Map<String, Object> m = new LinkedHashMap<>();
        String id = st.nextId();
        m.put("id", id);
        m.put("shopName", shopName);
        m.put("logo", "");
        m.put("shopOpenTime", "08:00-20:00");
        m.put("shopAddress", "示例路1号");
        m.put("distance", "1.2km");
        m.put("sellerScore", "5.0");
        m.put("sellerPhone", "13800000000");
        m.put("sellerTel", "");
        m.put("badRecordCount", "0");
        m.put("openingStatus", "1700");
        m.put("sourceGoodsCount", 0);
        m.put("headquartersFlag", headquartersFlag);
        m.put("dispatchFreeList", new ArrayList<>(java.util.Collections.singletonList("满50元免配送费")));
        st.table("suppliers", ALL).add(m);
        if (mineOf != null) st.table("mySuppliers", mineOf).add(ref(id));
        return m;
    }

    /** For test code: a goods the supplier offers to distributors. */
    public static Map<String, Object> addSupplyGoods(State st, String supplierId, String name, String cost) {
        Map<String, Object> g = new LinkedHashMap<>();
        String id = st.nextId();
        g.put("id", id);
        g.put("goodsId", id);
        g.put("sellerId", supplierId);
        g.put("goodsName", name);
        g.put("goodsLogo", "");
        g.put("goodsStatus", "1500");
        g.put("goodsSellType", "2802");
        g.put("operationFlag", "0");
        g.put("distributionCost", cost);
        g.put("profitMargin", "10%");
        g.put("monthlySales", "0");
        g.put("distance", "");
        for (Map<String, Object> s : st.table("suppliers", ALL)) {
            if (supplierId.equals(s.get("id"))) g.put("shopName", s.get("shopName"));
        }
        st.table("supplyGoods", supplierId).add(g);
        return g;
    }

    private static Map<String, Object> ref(String supplierId) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("supplierId", supplierId);
        return r;
    }

    private static List<Map<String, Object>> page(Req q, List<Map<String, Object>> rows) {
        int page = Math.max(1, Integer.parseInt(q.p("page", "1")));
        int size = Math.max(1, Integer.parseInt(q.p("size", "10")));
        int from = Math.min(rows.size(), (page - 1) * size);
        return new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + size)));
    }

    private static String count(List<Map<String, Object>> rows, int withinDays) {
        LocalDate from = LocalDate.now().minusDays(withinDays);
        int n = 0;
        for (Map<String, Object> m : rows) {
            if (!LocalDate.parse(String.valueOf(m.get("addDate"))).isBefore(from)) n++;
        }
        return String.valueOf(n);
    }

    private static Map<String, Object> member(State st, Req q) {
        for (Map<String, Object> m : st.table("members", q.sellerId())) {
            if (m.get("memberId").equals(q.p("memberId"))) return m;
        }
        return null;
    }

    /** Supplier rows (copies) whose ids are in the seller's table refs, or all when refs is null. */
    private static List<Map<String, Object>> suppliers(State st, String sellerId, String refs) {
        List<String> ids = new ArrayList<>();
        if (refs != null) for (Map<String, Object> r : st.table(refs, sellerId)) ids.add((String) r.get("supplierId"));
        List<String> collected = new ArrayList<>();
        for (Map<String, Object> r : st.table("collectSuppliers", sellerId)) collected.add((String) r.get("supplierId"));
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> s : st.table("suppliers", ALL)) {
            if (refs != null && !ids.contains(s.get("id"))) continue;
            Map<String, Object> c = new LinkedHashMap<>(s);
            c.put("isCollectSupplier", collected.contains(s.get("id")));
            c.put("sourceGoodsCount", st.table("supplyGoods", (String) s.get("id")).size());
            out.add(c);
        }
        return out;
    }

    private static Map<String, Object> supplierPage(Req q, List<Map<String, Object>> rows) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", page(q, rows));
        return data;
    }

    private static Predicate<Map<String, Object>> assessFilter(String type) {
        switch (type) {
            case "3201": return a -> Integer.parseInt((String) a.get("assessScore")) >= 4;
            case "3202": return a -> Integer.parseInt((String) a.get("assessScore")) == 3;
            case "3203": return a -> Integer.parseInt((String) a.get("assessScore")) <= 2;
            case "3204": return a -> !String.valueOf(a.get("assessPic1")).isEmpty();
            default: return a -> true;
        }
    }

    public static void register(Router r) {
        r.post("memberController/findMemberList.do", (q, st) -> {
            List<Map<String, Object>> all = st.table("members", q.sellerId());
            String head = q.p("headFlag", "");
            List<Map<String, Object>> hit = new ArrayList<>();
            for (Map<String, Object> m : all) if (head.isEmpty() || head.equals(m.get("headFlag"))) hit.add(m);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("todayAddCount", count(hit, 0));
            data.put("sevenDaysAddCount", count(hit, 6));
            data.put("memberCount", String.valueOf(hit.size()));
            data.put("shareProfitFlag", q.seller().str("shareProfitFlag").isEmpty() ? "0" : q.seller().str("shareProfitFlag"));
            data.put("memberList", page(q, hit));
            return data;
        });
        r.post("memberController/findFansList.do", (q, st) -> {
            List<Map<String, Object>> all = st.table("fans", q.sellerId());
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("todayAddFansCount", count(all, 0));
            data.put("sevenDaysAddFansCount", count(all, 6));
            data.put("fansCount", String.valueOf(all.size()));
            data.put("fansList", page(q, all));
            return data;
        });
        r.post("memberController/viewMember.do", (q, st) -> {
            Map<String, Object> m = member(st, q);
            return m == null ? Router.fail("会员不存在") : m;
        });
        r.post("memberController/updateMember.do", (q, st) -> {
            Map<String, Object> m = member(st, q);
            if (m == null) return Router.fail("会员不存在");
            m.put("note", q.p("note", ""));
            return Router.ok(m, "修改成功");
        });
        r.get("goodsAssessController/findGoodsAssessAll.do", (q, st) -> {
            List<Map<String, Object>> all = st.table("assesses", q.sellerId());
            String[][] types = {{"3200", "全部"}, {"3201", "好评"}, {"3202", "中评"}, {"3203", "差评"}, {"3204", "有图"}};
            List<Map<String, Object>> typeList = new ArrayList<>();
            for (String[] t : types) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("type", t[0]);
                m.put("lable", t[1]);
                m.put("count", String.valueOf(all.stream().filter(assessFilter(t[0])).count()));
                typeList.add(m);
            }
            List<Map<String, Object>> hit = new ArrayList<>();
            for (Map<String, Object> a : all) if (assessFilter(q.p("assessType", "3200")).test(a)) hit.add(a);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("goodsAssessTypeList", typeList);
            data.put("goodsAssessList", page(q, hit));
            return data;
        });
        r.get("distributorController/findSupplierPage.do", (q, st) -> supplierPage(q, suppliers(st, q.sellerId(), "mySuppliers")));
        r.get("distributorController/findNearSupplier.do", (q, st) -> supplierPage(q, suppliers(st, q.sellerId(), null)));
        r.get("distributorController/findCollectSupplier.do", (q, st) -> supplierPage(q, suppliers(st, q.sellerId(), "collectSuppliers")));
        r.get("distributorController/doCollectShop.do", (q, st) -> {
            String id = q.p("supplierId", "");
            if (suppliers(st, q.sellerId(), null).stream().noneMatch(s -> id.equals(s.get("id")))) return Router.fail("供货商不存在");
            List<Map<String, Object>> mine = st.table("collectSuppliers", q.sellerId());
            if (mine.stream().noneMatch(c -> id.equals(c.get("supplierId")))) mine.add(ref(id));
            return Router.ok("", "收藏成功");
        });
        r.get("distributorController/cancleCollectShop.do", (q, st) -> {
            String id = q.p("supplierId", "");
            st.table("collectSuppliers", q.sellerId()).removeIf(c -> id.equals(c.get("supplierId")));
            return Router.ok("", "已取消收藏");
        });
        r.get("distributorController/findSupplyGoods.do", (q, st) -> {
            String id = q.p("supplierId", "");
            List<Map<String, Object>> rows = new ArrayList<>(st.table("supplyGoods", id));
            for (Map<String, Object> g : st.table("goods", id)) {
                if (GoodsMarketApi.isSupply(g) && "1500".equals(g.get("goodsStatus"))) rows.add(GoodsMarketApi.row(st, q.seller(), g));
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("list", page(q, rows));
            return data;
        });
        r.get("customerServiceController/getCustomerServiceInfo.do", (q, st) -> {
            Map<String, Object> platform = st.map("customerService", ALL);
            if (platform.isEmpty()) {
                List<Map<String, Object>> list = new ArrayList<>();
                list.add(service("客服时间 09:00-18:00", "商家问题请拨打商家客服", "4000000001"));
                list.add(service("用户问题请拨打用户客服", "", "4000000002"));
                platform.put("customerServiceList", list);
            }
            return platform;
        });
    }

    private static Map<String, Object> service(String text1, String text2, String num) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("text1", text1);
        m.put("text2", text2);
        m.put("serviceNum", num);
        return m;
    }
}
