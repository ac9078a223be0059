/*
 * Stand-in for the seller app's backend (not part of the app): the supplier-goods marketplace of part GOODS
 * (registered from GoodsApi.register) — browse and search supply goods and supplier shops, collect goods,
 * put a supplier's goods on my shop at my price (a distribution goods, sell type 2802) and edit that price,
 * and a supplier's distributors / nearby shops and what each of them sells of mine.
 *
 * Supply goods are the goods rows of other sellers (st.table("goods", sellerId), see GoodsApi) with
 * supplyFlag "1" on sale; their specs carry distributionCost (the price distributors buy at) and
 * commendDistributionCost (suggested price). A distribution goods is a row of the distributor's goods table
 * with goodsSellType 2802, distributionGoodsId = the supplier goods' id, sourceSellerId = the supplier, and
 * specs keyed by goodsSpecId (the supplier spec) whose currentCost is my price and supplyCost the supplier's.
 * Collected goods: st.table("collectGoods", sellerId) rows {"goodsId"}. System classifications (level 1,
 * as FindAllParentIdBean): st.table("systemTypes", "all") rows {id, typeName, parentId "0", points}.
 * Seller info "latitude"/"longitude" place a shop; "dispatchFreeType" is its delivery-fee kind (1/2/0).
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static stubserver.GoodsApi.num;
import static stubserver.GoodsApi.s;
import static stubserver.GoodsApi.specs;

public final class GoodsMarketApi {
    private static final Gson GSON = new Gson();
    static final String ALL = "all";

    private GoodsMarketApi() {
    }

    /** For test code: a level-1 system classification. */
    public static Map<String, Object> addSystemType(State st, String name) {
        Map<String, Object> t = new LinkedHashMap<>();
        t.put("id", st.nextId());
        t.put("typeName", name);
        t.put("parentId", "0");
        t.put("layerNumber", "1");
        t.put("hasNextFlag", "0");
        t.put("points", "");
        st.table("systemTypes", ALL).add(t);
        return t;
    }

    /** For test code: a supply goods (2801) on sale of the supplier, one spec: retail price, supply price. */
    public static Map<String, Object> addSupplyGoods(State st, String supplierId, String name, String price, String supplyPrice) {
        Map<String, Object> g = GoodsApi.addGoods(st, supplierId, name, "1500", "1401", "2801", price, "100");
        Map<String, Object> spec = specs(g).get(0);
        spec.put("distributionCost", supplyPrice);
        spec.put("commendDistributionCost", price);
        return g;
    }

    /** For test code: the seller sells the supply goods in its shop at the price (a distribution goods, 2802). */
    public static Map<String, Object> addDistributionGoods(State st, String sellerId, Map<String, Object> supply, String price) {
        Map<String, Object> mine = GoodsApi.addGoods(st, sellerId, s(supply, "goodsName"), "1500", "1401", "2802", price, s(specs(supply).get(0), "currentCount"));
        Map<String, Object> spec = specs(mine).get(0);
        spec.put("goodsSpecId", s(specs(supply).get(0), "id"));
        spec.put("supplyCost", s(specs(supply).get(0), "distributionCost"));
        mine.put("distributionGoodsId", s(supply, "id"));
        mine.put("sourceSellerId", s(supply, "sellerId"));
        return mine;
    }

    static boolean isSupply(Map<String, Object> g) {
        return "1".equals(s(g, "supplyFlag")) && !"2802".equals(s(g, "goodsSellType"));
    }

    /** A supply goods of any seller, by id or goodsId. */
    static Map<String, Object> supplyGoods(State st, String id) {
        for (State.Seller seller : st.sellers.values()) {
            for (Map<String, Object> g : st.table("goods", seller.id)) {
                if (isSupply(g) && (id.equals(s(g, "id")) || id.equals(s(g, "goodsId")))) return g;
            }
        }
        return null;
    }

    /** My distribution goods taken from the supply goods supplyId, or null. */
    static Map<String, Object> distributed(State st, String sellerId, String supplyId) {
        for (Map<String, Object> g : st.table("goods", sellerId)) {
            if ("2802".equals(s(g, "goodsSellType")) && supplyId.equals(s(g, "distributionGoodsId"))) return g;
        }
        return null;
    }

    static int distributionCount(State st, String supplyId) {
        int n = 0;
        for (State.Seller seller : st.sellers.values()) {
            if (distributed(st, seller.id, supplyId) != null) n++;
        }
        return n;
    }

    static boolean collected(State st, String sellerId, String goodsId) {
        for (Map<String, Object> c : st.table("collectGoods", sellerId)) {
            if (goodsId.equals(s(c, "goodsId"))) return true;
        }
        return false;
    }

    /** Metres between two sellers' shops, or null when either has no place. */
    static Double distance(State.Seller a, State.Seller b) {
        return metres(a.str("latitude"), a.str("longitude"), b.str("latitude"), b.str("longitude"));
    }

    /** Metres between two coordinates along the earth, or null when either is unknown. */
    static Double metres(String lat1, String lon1, String lat2, String lon2) {
        BigDecimal la = num(lat1), lo = num(lon1), lb = num(lat2), ob = num(lon2);
        if (la == null || lo == null || lb == null || ob == null) return null;
        double p1 = Math.toRadians(la.doubleValue()), p2 = Math.toRadians(lb.doubleValue());
        double dp = p2 - p1, dl = Math.toRadians(ob.doubleValue() - lo.doubleValue());
        double h = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    static String distanceText(Double m) {
        if (m == null) return "";
        return m < 1000 ? Math.round(m) + "m" : BigDecimal.valueOf(m / 1000).setScale(1, RoundingMode.HALF_UP) + "km";
    }

    /** The lowest-priced spec of a goods (the one the lists show). */
    static Map<String, Object> cheapest(Map<String, Object> g) {
        Map<String, Object> best = null;
        for (Map<String, Object> spec : specs(g)) {
            BigDecimal p = num(s(spec, "distributionCost"));
            if (best == null || (p != null && (num(s(best, "distributionCost")) == null || p.compareTo(num(s(best, "distributionCost"))) < 0))) best = spec;
        }
        return best;
    }

    /** Profit of selling at the suggested (else retail) price after buying at the supply price, in percent. */
    static BigDecimal margin(Map<String, Object> g) {
        Map<String, Object> spec = cheapest(g);
        if (spec == null) return null;
        BigDecimal cost = num(s(spec, "distributionCost"));
        BigDecimal sell = num(s(spec, "commendDistributionCost"));
        if (sell == null) sell = num(s(spec, "currentCost"));
        if (cost == null || sell == null || sell.signum() == 0) return null;
        return sell.subtract(cost).multiply(BigDecimal.valueOf(100)).divide(sell, 0, RoundingMode.HALF_UP);
    }

    /** A supply goods as the marketplace row (SupplierStoreBean.ListBean) seen by the seller me. */
    static Map<String, Object> row(State st, State.Seller me, Map<String, Object> g) {
        State.Seller supplier = st.seller(s(g, "sellerId"));
        Map<String, Object> r = new LinkedHashMap<>();
        for (String k : new String[]{"id", "goodsId", "operationFlag", "goodsStatus", "goodsSellType", "sellerId", "goodsLogo", "goodsName"}) {
            r.put(k, s(g, k));
        }
        r.put("monthlySales", String.valueOf(GoodsApi.monthlySales(st, null, g)));
        BigDecimal m = margin(g);
        r.put("profitMargin", m == null ? null : m.toPlainString() + "%");
        Map<String, Object> spec = cheapest(g);
        r.put("distributionCost", spec == null ? null : s(spec, "distributionCost"));
        r.put("distance", supplier == null ? "" : distanceText(distance(me, supplier)));
        r.put("shopName", supplier == null ? "" : supplier.str("shopName"));
        r.put("isCollectGoods", collected(st, me.id, s(g, "id")));
        r.put("isDistributorGoods", distributed(st, me.id, s(g, "id")) != null);
        return r;
    }

    static <T> List<T> page(Req q, List<T> rows) {
        int p = Math.max(1, Integer.parseInt(q.p("page", "1"))), size = Math.max(1, Integer.parseInt(q.p("size", "10")));
        return new ArrayList<>(rows.subList(Math.min(rows.size(), (p - 1) * size), Math.min(rows.size(), p * size)));
    }

    static Map<String, Object> list(List<?> rows) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", rows);
        return data;
    }

    /** Supply goods on sale of every other seller, after the marketplace filters and order. */
    static List<Map<String, Object>> market(Req q, State st) {
        State.Seller me = q.seller();
        String name = q.p("goodsName", ""), type = q.p("goodsType", ""), within = q.p("distance", ""),
                free = q.p("supplierDispatchFreeType", ""), orderBy = q.p("orderBy", "");
        List<Map<String, Object>> hit = new ArrayList<>();
        for (State.Seller seller : st.sellers.values()) {
            if (seller.id.equals(me.id)) continue;
            if (!free.isEmpty() && !free.equals(seller.str("dispatchFreeType"))) continue;
            Double d = distance(me, seller);
            if (!within.isEmpty() && (d == null || d > Double.parseDouble(within))) continue;
            for (Map<String, Object> g : st.table("goods", seller.id)) {
                if (!isSupply(g) || !"1500".equals(s(g, "goodsStatus"))) continue;
                if (!name.isEmpty() && !s(g, "goodsName").contains(name)) continue;
                if (!type.isEmpty() && !type.equals(s(g, "goodsTypeParent")) && !type.equals(s(g, "goodsType"))) continue;
                hit.add(g);
            }
        }
        Comparator<Map<String, Object>> by = null;
        switch (orderBy) {
            case "monthlySales": by = Comparator.comparingLong(g -> GoodsApi.monthlySales(st, null, g)); break;
            case "profitMargin": by = Comparator.comparing(GoodsMarketApi::margin, Comparator.nullsFirst(Comparator.naturalOrder())); break;
            case "distributionCount": by = Comparator.comparingInt(g -> distributionCount(st, s(g, "id"))); break;
            default: break;
        }
        if (by != null) hit.sort(by.reversed());
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> g : hit) rows.add(row(st, me, g));
        return rows;
    }

    /** The price form of a distribution goods (DistributionGoodsPriceBean): new (mine == null) or mine. */
    static Map<String, Object> priceForm(State st, String sellerId, Map<String, Object> supply, Map<String, Object> mine) {
        Map<String, Object> info = new LinkedHashMap<>();
        Map<String, Object> src = mine == null ? supply : mine;
        info.put("id", mine == null ? "" : s(mine, "id"));
        info.put("sourceSellerId", s(supply, "sellerId"));
        info.put("shopGoodsType", s(src, "shopGoodsType"));
        Map<String, Object> type = mine == null ? null : GoodsApi.findType(st, sellerId, s(mine, "shopGoodsType"));
        info.put("classifyName", type == null ? "" : s(type, "classifyName"));
        info.put("shopGoodsTypeFlag", 1);
        for (String k : new String[]{"groupFlag", "cashbackFlag", "groupPersonCount", "sellerCommendFlag", "newGoodsCommendFlag"}) {
            info.put(k, mine == null ? ("groupPersonCount".equals(k) ? "" : "0") : s(mine, k));
        }
        Map<String, Map<String, Object>> myPrices = new LinkedHashMap<>();
        if (mine != null) for (Map<String, Object> spec : specs(mine)) myPrices.put(s(spec, "goodsSpecId"), spec);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> spec : specs(supply)) {
            Map<String, Object> my = myPrices.get(s(spec, "id"));
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("id", my == null ? "" : s(my, "id"));
            row.put("goodsSpecId", s(spec, "id"));
            row.put("specName", s(spec, "specName"));
            row.put("currentCost", s(spec, "currentCost"));
            row.put("supplyCost", s(spec, "distributionCost"));
            row.put("commendDistributionCost", s(spec, "commendDistributionCost"));
            row.put("compareFlag", s(spec, "compareFlag").isEmpty() ? "0" : s(spec, "compareFlag"));
            row.put("currentCount", s(spec, "currentCount"));
            row.put("distributionCost", my == null ? "" : s(my, "currentCost"));
            row.put("groupCost", my == null ? "" : s(my, "groupCost"));
            list.add(row);
        }
        info.put("goodsDistributionSpecList", list);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("goodsId", s(supply, "id"));
        Map<String, Object> sys = null;
        for (Map<String, Object> t : st.table("systemTypes", ALL)) {
            if (s(t, "id").equals(s(supply, "goodsTypeParent")) || s(t, "id").equals(s(supply, "goodsType"))) sys = t;
        }
        data.put("points", sys == null ? "" : s(sys, "points"));
        data.put("recommendCount", String.valueOf(Math.max(0, GoodsApi.RECOMMEND_SLOTS - GoodsApi.recommendUsed(st, sellerId))));
        // isUpdate: the supplier changed the goods' specs since I took it; saving then takes the new spec list.
        data.put("isUpdate", mine != null && !myPrices.keySet().equals(specIds(supply)));
        data.put("distributionGoodsInfo", info);
        return data;
    }

    static Set<String> specIds(Map<String, Object> g) {
        Set<String> ids = new HashSet<>();
        for (Map<String, Object> spec : specs(g)) ids.add(s(spec, "id"));
        return ids;
    }

    /** Applies the sent form to my distribution goods; null when fine, else the refusal. */
    static String applyPrices(Map<String, Object> mine, Map<String, Object> supply, Req q, State st, boolean replace) {
        List<Map<String, Object>> sent = GSON.fromJson(q.p("goodsDistributionSpecJson", q.p("goodsChainDistributionSpecJson", "[]")),
                new TypeToken<List<Map<String, Object>>>() { }.getType());
        if (sent == null || sent.isEmpty()) return "请填写本店售价";
        boolean group = "1".equals(q.p("groupFlag")) || "1".equals(q.p("cashbackFlag"));
        if (group && q.p("groupPersonCount", "").isEmpty()) return "请填写拼团人数";
        Map<String, Map<String, Object>> old = new LinkedHashMap<>();
        for (Map<String, Object> spec : specs(mine)) old.put(s(spec, "goodsSpecId"), spec);
        List<Map<String, Object>> specs = new ArrayList<>();
        for (Map<String, Object> in : sent) {
            if (num(s(in, "distributionCost")) == null) return "请填写本店售价";
            if (group && num(s(in, "groupCost")) == null) return "请填写拼团价格";
            Map<String, Object> from = null;
            for (Map<String, Object> spec : specs(supply)) if (s(in, "goodsSpecId").equals(s(spec, "id"))) from = spec;
            if (from == null) return "商品规格已变更，请刷新后重试";
            Map<String, Object> spec = old.containsKey(s(in, "goodsSpecId")) ? old.get(s(in, "goodsSpecId")) : new LinkedHashMap<>();
            if (!spec.containsKey("id")) spec.put("id", st.nextId());
            spec.put("goodsSpecId", s(from, "id"));
            spec.put("specName", s(from, "specName"));
            spec.put("currentCost", s(in, "distributionCost"));
            spec.put("groupCost", group ? s(in, "groupCost") : "");
            spec.put("supplyCost", s(from, "distributionCost"));
            spec.put("currentCount", s(from, "currentCount"));
            specs.add(spec);
        }
        if (!replace && specs.size() != old.size()) return "商品规格已变更，请刷新后重试";
        mine.put("goodsSpecList", specs);
        for (String k : new String[]{"shopGoodsType", "groupFlag", "cashbackFlag", "groupPersonCount", "sellerCommendFlag", "newGoodsCommendFlag"}) {
            String v = q.p(k);
            if (v != null) mine.put(k, v);
        }
        if (!group) mine.put("groupPersonCount", "");
        GoodsApi.refresh(mine);
        return null;
    }

    /** The shop's opening hours as the shop screen shows them: its ranges (ChangeBusinessHoursActivity) "8:00-12:00,14:00-20:00". */
    static String openTime(State.Seller seller) {
        StringBuilder hours = new StringBuilder();
        Object ranges = seller.info.get("shopOpenTimeList");
        if (ranges instanceof List) {
            for (Object o : (List<?>) ranges) {
                Map<?, ?> t = (Map<?, ?>) o;
                hours.append(hours.length() > 0 ? "," : "").append(t.get("startTime")).append("-").append(t.get("endTime"));
            }
        }
        return hours.toString();
    }

    /** Sellers that sell goods of the supplier me (optionally of one goods), as ImSupplierBean rows. */
    static List<Map<String, Object>> distributors(State st, State.Seller me, String goodsId, boolean mine) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (State.Seller seller : st.sellers.values()) {
            if (seller.id.equals(me.id)) continue;
            int count = 0;
            for (Map<String, Object> g : st.table("goods", seller.id)) {
                if ("2802".equals(s(g, "goodsSellType")) && me.id.equals(s(g, "sourceSellerId"))
                        && (goodsId.isEmpty() || goodsId.equals(s(g, "distributionGoodsId")))) count++;
            }
            if (mine != count > 0) continue;
            if (!mine && !"1".equals(seller.str("createShopFlag"))) continue;
            rows.add(shopRow(st, me, seller, count));
        }
        return nearestFirst(rows);
    }

    /** A shop as the supplier and distributor lists show it to me (ImSupplierBean / ImDistrbutorBean rows): count goods,
     *  its distance and its reviews' score; "sort" holds the metres for nearestFirst. */
    static Map<String, Object> shopRow(State st, State.Seller me, State.Seller seller, int count) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("id", seller.id);
        r.put("shopName", seller.str("shopName"));
        r.put("logo", seller.str("shopLogo"));
        r.put("sellerPhone", seller.phone);
        r.put("shopAddress", seller.str("shopAddress"));
        r.put("shopOpenTime", openTime(seller));
        r.put("openingStatus", seller.str("openingStatus"));
        r.put("sellerScore", CgbApi.score(st, seller.id));
        r.put("badRecordCount", "0");
        r.put("isCollectSupplier", false);
        r.put("sourceGoodsCount", count);
        r.put("dispatchFreeList", new ArrayList<>());
        Double d = distance(me, seller);
        r.put("distance", distanceText(d));
        r.put("sort", d == null ? Double.MAX_VALUE : d);
        return r;
    }

    /** shopRow rows, nearest first (a shop with no place last). */
    static List<Map<String, Object>> nearestFirst(List<Map<String, Object>> rows) {
        rows.sort(Comparator.comparingDouble(r -> (Double) r.get("sort")));
        for (Map<String, Object> r : rows) r.remove("sort");
        return rows;
    }

    public static void register(Router r) {
        r.get("chooseGoodsTypeController/findAllParentId.do", (q, st) -> {
            List<Map<String, Object>> top = new ArrayList<>();
            for (Map<String, Object> t : st.table("systemTypes", ALL)) if ("0".equals(s(t, "parentId"))) top.add(t);
            return top;
        });
        r.get("goodsController/findSupplyGoods.do", (q, st) -> list(page(q, market(q, st))));
        r.get("distributorController/findCollectGoods.do", (q, st) -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> c : st.table("collectGoods", q.sellerId())) {
                Map<String, Object> g = supplyGoods(st, s(c, "goodsId"));
                if (g != null) rows.add(row(st, q.seller(), g));
            }
            return list(page(q, rows));
        });
        r.get("distributorController/doCollectGoods.do", (q, st) -> {
            Map<String, Object> g = supplyGoods(st, q.p("goodsId", ""));
            if (g == null) return Router.fail("该商品已失效");
            if (!collected(st, q.sellerId(), s(g, "id"))) {
                Map<String, Object> c = new LinkedHashMap<>();
                c.put("goodsId", s(g, "id"));
                st.table("collectGoods", q.sellerId()).add(c);
            }
            return Router.ok("", "收藏成功");
        });
        r.get("distributorController/cancleCollectGoods.do", (q, st) -> {
            Map<String, Object> g = supplyGoods(st, q.p("goodsId", ""));
            String id = g == null ? q.p("goodsId", "") : s(g, "id");
            st.table("collectGoods", q.sellerId()).removeIf(c -> id.equals(s(c, "goodsId")));
            return Router.ok("", "取消收藏");
        });
        // Supplier shops by name, each with its supply goods on sale.
        r.get("distributorController/findSupplierShop.do", (q, st) -> {
            String name = q.p("shopName", "");
            List<Map<String, Object>> shops = new ArrayList<>();
            for (State.Seller seller : st.sellers.values()) {
                if (seller.id.equals(q.sellerId()) || !seller.str("shopName").contains(name)) continue;
                List<Map<String, Object>> goods = new ArrayList<>();
                for (Map<String, Object> g : st.table("goods", seller.id)) {
                    if (isSupply(g) && "1500".equals(s(g, "goodsStatus"))) {
                        Map<String, Object> row = row(st, q.seller(), g);
                        row.put("currentCost", GoodsApi.s(g, "specCostMin"));
                        row.put("specCostMin", GoodsApi.s(g, "specCostMin"));
                        row.put("specCostMax", GoodsApi.s(g, "specCostMax"));
                        goods.add(row);
                    }
                }
                if (goods.isEmpty()) continue;
                Map<String, Object> shop = new LinkedHashMap<>();
                shop.put("id", seller.id);
                shop.put("shopName", seller.str("shopName"));
                shop.put("logo", seller.str("shopLogo"));
                shop.put("openingStatus", seller.str("openingStatus"));
                shop.put("distance", distanceText(distance(q.seller(), seller)));
                shop.put("supplyGoodsCount", String.valueOf(goods.size()));
                shop.put("goodsList", goods);
                shops.add(shop);
            }
            return list(page(q, shops));
        });

        // Put a supplier's goods on my shop: type "0" asks the form of a new one (goodsId: the supply goods),
        // "1" the form of mine (goodsId: my distribution goods).
        r.get("goodsController/getDistributionGoodsPrice.do", (q, st) -> {
            String id = q.p("goodsId", "");
            if ("0".equals(q.p("type"))) {
                Map<String, Object> supply = supplyGoods(st, id);
                if (supply == null || !"1500".equals(s(supply, "goodsStatus"))) return Router.fail("该商品已失效");
                return priceForm(st, q.sellerId(), supply, null);
            }
            Map<String, Object> mine = GoodsApi.find(st, q);
            if (mine == null || !"2802".equals(s(mine, "goodsSellType"))) return Router.fail("商品不存在");
            Map<String, Object> supply = supplyGoods(st, s(mine, "distributionGoodsId"));
            if (supply == null) return Router.fail("该商品已失效");
            return priceForm(st, q.sellerId(), supply, mine);
        });
        r.post("goodsController/createDistributionGoods.do", (q, st) -> {
            Map<String, Object> supply = supplyGoods(st, q.p("goodsId", ""));
            if (supply == null || !"1500".equals(s(supply, "goodsStatus"))) return Router.fail("该商品已失效");
            if (s(supply, "sellerId").equals(q.sellerId())) return Router.fail("不能分销自己的商品");
            if (distributed(st, q.sellerId(), s(supply, "id")) != null) return Router.fail("该商品已在本店出售");
            Map<String, Object> mine = GoodsApi.addGoods(st, q.sellerId(), s(supply, "goodsName"), "1500", "1401", "2802", "", "");
            mine.put("goodsSpecList", new ArrayList<>());
            String refused = applyPrices(mine, supply, q, st, true);
            if (refused != null) {
                st.table("goods", q.sellerId()).remove(mine);
                return Router.fail(refused);
            }
            for (String k : new String[]{"goodsLogo", "img2", "img3", "img4", "img5", "goodsType", "goodsTypeParent", "description", "commendMessage"}) {
                mine.put(k, s(supply, k));
            }
            mine.put("distributionGoodsId", s(supply, "id"));
            mine.put("sourceSellerId", s(supply, "sellerId"));
            mine.put("selfFlag", "0");
            mine.put("supplyFlag", "0");
            return Router.ok("", "上架成功");
        });
        r.post("goodsController/updateDistributionGoods.do", (q, st) -> {
            Map<String, Object> mine = GoodsApi.find(st, q);
            if (mine == null || !"2802".equals(s(mine, "goodsSellType"))) return Router.fail("商品不存在");
            Map<String, Object> supply = supplyGoods(st, s(mine, "distributionGoodsId"));
            if (supply == null) return Router.fail("该商品已失效");
            String refused = applyPrices(mine, supply, q, st, "1".equals(q.p("isUpdate")));
            return refused == null ? Router.ok("", "修改成功") : Router.fail(refused);
        });

        // I am a supplier: shops that sell my goods (optionally one goods), and shops near me that do not yet.
        // sellerScore is my own reviews' score, as 我的 shows it (我是供货商's 供货商评分; MEM-07 reads it too).
        r.get("supplierController/findDistributorPage.do", (q, st) -> {
            Map<String, Object> data = list(page(q, distributors(st, q.seller(), q.p("goodsId", ""), true)));
            data.put("sellerScore", CgbApi.score(st, q.sellerId()));
            return data;
        });
        r.get("supplierController/findNearDistributor.do", (q, st) -> list(page(q, distributors(st, q.seller(), "", false))));
        // A distributor's goods taken from me, as SellStoreBean rows: its price, my supply price, its margin.
        r.get("supplierController/findDistributorGoods.do", (q, st) -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> g : st.table("goods", q.p("distributorId", ""))) {
                if (!"2802".equals(s(g, "goodsSellType")) || !q.sellerId().equals(s(g, "sourceSellerId"))) continue;
                Map<String, Object> row = new LinkedHashMap<>();
                for (String k : new String[]{"id", "goodsId", "goodsName", "goodsLogo", "goodsStatus", "operationFlag", "sellerId", "goodsSellType", "goodsPresetId"}) {
                    row.put(k, s(g, k));
                }
                row.put("monthlySales", String.valueOf(GoodsApi.monthlySales(st, null, g)));
                BigDecimal sell = num(s(g, "specCostMin")), cost = num(GoodsApi.minDistributionCost(g));
                row.put("currentCost", s(g, "specCostMin"));
                row.put("distributionCost", cost == null ? null : cost.toPlainString());
                row.put("profitMargin", sell == null || cost == null || sell.signum() == 0 ? null
                        : sell.subtract(cost).multiply(BigDecimal.valueOf(100)).divide(sell, 0, RoundingMode.HALF_UP) + "%");
                rows.add(row);
            }
            return list(page(q, rows));
        });
    }
}
