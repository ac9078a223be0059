/*
 * Stand-in for the seller app's backend (not part of the app): members tab, fans, buyer reviews,
 * suppliers (mine, nearby, collected, their goods) and the customer-service numbers.
 *
 * State: members st.table("members", sellerId) (fields of MemberBean.MemberInfoBean + VipBean, "addDate"
 * yyyy-MM-dd); fans st.table("fans", sellerId) (FanBean.FanInfoBean + "addDate"); reviews
 * st.table("assesses", sellerId) (UserEvaluateBean.GoodsAssessListBean). Suppliers are the sellers with supply
 * goods on sale as the marketplace finds them (GoodsMarketApi), listed nearest first; the seller's own suppliers are
 * those of its distribution goods (2802, sourceSellerId); its collection st.table("collectSuppliers", sellerId)
 * holds {"supplierId"}; a supplier's goods are its supply goods on sale as the marketplace lists them. Seller info
 * "shareProfitFlag" ("1" = may filter members by head member).
 * Review filters (assessType): 3200 all, 3201 good (4-5 stars), 3202 middle (3), 3203 bad (1-2), 3204 with pictures.
 */
package stubserver;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collection;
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

    /** Supplier rows (ImDistrbutorBean.ListBean, as GoodsMarketApi.shopRow) of those sellers: sourceGoodsCount the
     *  seller's distribution goods taken from each, headquartersFlag 1 for a headquarters (it heads stores); nearest first. */
    private static List<Map<String, Object>> suppliers(Req q, State st, Collection<String> ids) {
        Map<String, Integer> taken = mine(st, q.sellerId());
        List<String> collected = collected(st, q.sellerId());
        List<Map<String, Object>> out = new ArrayList<>();
        for (String id : ids) {
            State.Seller seller = st.seller(id);
            if (seller == null || id.equals(q.sellerId())) continue;
            Map<String, Object> c = GoodsMarketApi.shopRow(st, q.seller(), seller, taken.getOrDefault(id, 0));
            c.put("isCollectSupplier", collected.contains(id));
            c.put("headquartersFlag", st.table("branchStores", id).isEmpty() ? 0 : 1);
            out.add(c);
        }
        return GoodsMarketApi.nearestFirst(out);
    }

    /** Sellers with supply goods on sale as the marketplace finds them (GoodsMarketApi.market), and how many each. */
    private static Map<String, Integer> onSale(Req q, State st) {
        Map<String, Integer> n = new LinkedHashMap<>();
        for (Map<String, Object> g : GoodsMarketApi.market(q, st)) n.merge((String) g.get("sellerId"), 1, Integer::sum);
        return n;
    }

    /** The suppliers of the seller's distribution goods, and how many goods it took from each. */
    private static Map<String, Integer> mine(State st, String sellerId) {
        Map<String, Integer> ids = new LinkedHashMap<>();
        for (Map<String, Object> g : st.table("goods", sellerId)) {
            if ("2802".equals(GoodsApi.s(g, "goodsSellType"))) ids.merge(GoodsApi.s(g, "sourceSellerId"), 1, Integer::sum);
        }
        return ids;
    }

    private static List<String> collected(State st, String sellerId) {
        List<String> ids = new ArrayList<>();
        for (Map<String, Object> r : st.table("collectSuppliers", sellerId)) ids.add((String) r.get("supplierId"));
        return ids;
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
        r.get("distributorController/findSupplierPage.do", (q, st) -> supplierPage(q, suppliers(q, st, mine(st, q.sellerId()).keySet())));
        r.get("distributorController/findNearSupplier.do", (q, st) -> supplierPage(q, suppliers(q, st, onSale(q, st).keySet())));
        r.get("distributorController/findCollectSupplier.do", (q, st) -> supplierPage(q, suppliers(q, st, collected(st, q.sellerId()))));
        r.get("distributorController/doCollectShop.do", (q, st) -> {
            String id = q.p("supplierId", "");
            if (!onSale(q, st).containsKey(id) && !mine(st, q.sellerId()).containsKey(id)) return Router.fail("供货商不存在");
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
            List<Map<String, Object>> rows = new ArrayList<>();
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
