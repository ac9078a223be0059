/*
 * Stand-in for the seller app's backend (not part of the app): the goods of a headquarters (8802, paths
 * goodsChainManagerController/*) and of its chain stores (8803, goodsChainController/*), part GOODS
 * (registered from GoodsApi.register).
 *
 * A headquarters' goods are rows of its st.table("goods", hqId) (see GoodsApi); their stores are
 * st.table("branchStores", hqId) rows (branchStoreId = the store's seller id, shopName, branchStoreType
 * 8701 direct / 8702 franchise, cityCode, cityName; see MktApi). Linking a goods to stores keeps
 * "relationSellers" (store ids) on the goods and gives each store a linked goods: a row of
 * st.table("linkGoods", storeId) (goodsChainId, goodsId = the headquarters' goods id, hqId, the store's own
 * goodsStatus, specs with its price and stock, shopGoodsType, recommend flags, message). A linked goods whose
 * headquarters goods is gone or off sale shows 1504 (expired).
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.GoodsApi.s;
import static stubserver.GoodsApi.specs;

public final class GoodsChainApi {
    private static final Gson GSON = new Gson();

    private GoodsChainApi() {
    }

    /** For test code: a store of the headquarters (the store is a seller of its own). */
    public static Map<String, Object> addStore(State st, String hqId, State.Seller store, String relationType) {
        Map<String, Object> b = new LinkedHashMap<>();
        b.put("branchStoreId", store.id);
        b.put("shopName", store.str("shopName"));
        b.put("branchStoreType", relationType);
        b.put("cityCode", "330100");
        b.put("cityName", "杭州市");
        store.info.put("mainRole", "8803");
        store.info.put("headSellerId", hqId);
        st.table("branchStores", hqId).add(b);
        return b;
    }

    /** For test code (and the link endpoint): links the headquarters goods to the store; returns the store's row. */
    public static Map<String, Object> link(State st, Map<String, Object> goods, String storeId) {
        relations(goods).add(storeId);
        Map<String, Object> l = new LinkedHashMap<>();
        String id = st.nextId();
        l.put("goodsChainId", id);
        l.put("goodsId", s(goods, "id"));
        l.put("hqId", s(goods, "sellerId"));
        l.put("goodsStatus", "1500".equals(s(goods, "goodsStatus")) ? "1500" : "1503");
        List<Map<String, Object>> specs = new ArrayList<>();
        for (Map<String, Object> spec : specs(goods)) specs.add(new LinkedHashMap<>(spec));
        l.put("goodsSpecList", specs);
        l.put("shopGoodsType", "");
        l.put("sellerCommendFlag", "0");
        l.put("newGoodsCommendFlag", "0");
        l.put("message", "");
        st.table("linkGoods", storeId).add(l);
        return l;
    }

    @SuppressWarnings("unchecked")
    static List<String> relations(Map<String, Object> g) {
        Object v = g.get("relationSellers");
        if (!(v instanceof List)) {
            v = new ArrayList<String>();
            g.put("relationSellers", v);
        }
        return (List<String>) v;
    }

    static int toInt(String v) {
        try {
            return v.isEmpty() ? 0 : new java.math.BigDecimal(v).intValue();
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The headquarters' list status: the audit state while not passed, else the sale state. */
    static String hqStatus(Map<String, Object> g) {
        String check = s(g, "checkStatus");
        return "1400".equals(check) || "1402".equals(check) || "1403".equals(check) ? check : s(g, "goodsStatus");
    }

    static boolean inHqPage(Map<String, Object> g, int tab) {
        String st = hqStatus(g);
        switch (tab) {
            case 6502: return "1400".equals(st) || "1402".equals(st);
            case 6501: return "1403".equals(st) || "1503".equals(st);
            default: return "1500".equals(st) || "1502".equals(st);
        }
    }

    /** A headquarters goods as MainShopGoodsBean; buttonFlag 0 put on sale, 1 take off sale, 2 submit for audit. */
    static Map<String, Object> hqRow(State st, Map<String, Object> g) {
        Map<String, Object> r = new LinkedHashMap<>();
        for (String k : new String[]{"id", "goodsId", "goodsName", "goodsLogo", "goodsSellType", "operationFlag", "shopGoodsType",
                "specCostMin", "specCostMax", "message"}) {
            r.put(k, s(g, k));
        }
        r.put("monthlySales", String.valueOf(GoodsApi.monthlySales(st, null, g))); // in its own shop and its stores
        String status = hqStatus(g);
        r.put("goodsStatus", status);
        r.put("currentCount", toInt(s(g, "currentCount")));
        r.put("stockFlag", 1);
        r.put("groupFlag", toInt(s(g, "groupFlag")));
        r.put("cashbackFlag", toInt(s(g, "cashbackFlag")));
        r.put("shopTypeFlag", 1);
        int button = "1500".equals(status) || "1502".equals(status) ? 1 : "1503".equals(status) ? 0 : 2;
        r.put("buttonFlag", button);
        r.put("buttonName", button == 1 ? "下架" : button == 0 ? "上架" : "提交审核");
        r.put("handleFlag", 1);
        r.put("relationShopNum", String.valueOf(relations(g).size()));
        return r;
    }

    static Map<String, Object> hqGoods(State st, String hqId, String id) {
        for (Map<String, Object> g : st.table("goods", hqId)) {
            if (id.equals(s(g, "id")) || id.equals(s(g, "goodsId"))) return g;
        }
        return null;
    }

    /** The stores' linked goods follow their headquarters goods off sale. */
    static void offStores(State st, Map<String, Object> g) {
        for (String store : relations(g)) {
            for (Map<String, Object> l : st.table("linkGoods", store)) {
                if (s(g, "id").equals(s(l, "goodsId"))) l.put("goodsStatus", "1503");
            }
        }
    }

    static Map<String, Object> linkRow(State st, String storeId, String chainId) {
        for (Map<String, Object> l : st.table("linkGoods", storeId)) {
            if (chainId.equals(s(l, "goodsChainId"))) return l;
        }
        return null;
    }

    /** A store's linked goods as JoinShopGoodsBean; buttonFlag 1 put on sale, 2 take off sale. */
    static Map<String, Object> storeRow(State st, String storeId, Map<String, Object> l) {
        Map<String, Object> g = hqGoods(st, s(l, "hqId"), s(l, "goodsId"));
        Map<String, Object> r = new LinkedHashMap<>();
        String status = g == null || !"1500".equals(s(g, "goodsStatus")) ? "1504" : s(l, "goodsStatus");
        Map<String, Object> src = g == null ? l : g;
        for (String k : new String[]{"goodsName", "goodsLogo", "goodsSellType", "goodsType"}) r.put(k, s(src, k));
        r.put("monthlySales", String.valueOf(GoodsApi.monthlySales(st, storeId, l))); // 门店月销: in this store
        Map<String, Object> priced = new LinkedHashMap<>(l);
        priced.put("goodsStatus", status);
        GoodsApi.refresh(priced);
        r.put("goodsChainId", s(l, "goodsChainId"));
        r.put("id", s(l, "goodsChainId"));
        r.put("goodsId", s(l, "goodsId"));
        r.put("sellerId", s(l, "hqId"));
        r.put("goodsStatus", status);
        r.put("shopGoodsType", s(l, "shopGoodsType"));
        r.put("specCostMin", s(priced, "specCostMin"));
        r.put("specCostMax", s(priced, "specCostMax"));
        r.put("currentCount", s(priced, "currentCount"));
        r.put("message", s(l, "message"));
        r.put("operationFlag", "0");
        r.put("buttonFlag", "1504".equals(status) ? 0 : "1500".equals(status) ? 2 : 1);
        r.put("delFlag", "1504".equals(status) ? 1 : 0);
        r.put("copyFlag", 0);
        r.put("shareFlag", 0);
        r.put("editFlag", 1);
        r.put("headShopGoodsFlag", 1);
        r.put("handleFlag", 1);
        return r;
    }

    /** A headquarters goods as MainShopGoodsInfoBean: names of its classifications, specs with int compareFlag. */
    static Map<String, Object> hqInfo(State st, String hqId, Map<String, Object> g) {
        Map<String, Object> info = new LinkedHashMap<>();
        for (String k : new String[]{"id", "goodsId", "goodsName", "goodsLogo", "img2", "img3", "img4", "img5", "commendMessage", "goodsType",
                "goodsTypeParent", "shopGoodsType", "goodsSellType", "operationFlag", "sellerId", "description", "updateDate", "buttonName"}) {
            info.put(k, s(g, k));
        }
        info.put("parentId", s(g, "goodsTypeParent"));
        String typeName = "", points = "";
        for (Map<String, Object> t : st.table("systemTypes", GoodsMarketApi.ALL)) {
            if (s(t, "id").equals(s(g, "goodsType")) || s(t, "id").equals(s(g, "goodsTypeParent"))) {
                typeName = s(t, "typeName");
                points = s(t, "points");
            }
        }
        info.put("typeName", typeName);
        info.put("points", points);
        Map<String, Object> type = GoodsApi.findType(st, hqId, s(g, "shopGoodsType"));
        info.put("classifyName", type == null ? "" : s(type, "classifyName"));
        info.put("groupFlag", toInt(s(g, "groupFlag")));
        info.put("cashbackFlag", toInt(s(g, "cashbackFlag")));
        info.put("groupPersonCount", toInt(s(g, "groupPersonCount")));
        info.put("shopTypeFlag", 1);
        List<Map<String, Object>> specs = new ArrayList<>();
        for (Map<String, Object> spec : specs(g)) {
            Map<String, Object> c = new LinkedHashMap<>(spec);
            c.put("compareFlag", toInt(s(spec, "compareFlag")));
            specs.add(c);
        }
        info.put("specList", specs);
        info.put("goodsSpecList", specs);
        Map<String, Object> detail = new LinkedHashMap<>();
        detail.put("id", s(g, "id"));
        detail.put("description", s(g, "description"));
        info.put("goodsDetailInfo", detail);
        return info;
    }

    static boolean franchise(State st, String hqId, String storeId) {
        for (Map<String, Object> b : st.table("branchStores", hqId)) {
            if (storeId.equals(s(b, "branchStoreId"))) return "8702".equals(s(b, "branchStoreType"));
        }
        return false;
    }

    static Map<String, Object> hqSpec(Map<String, Object> g, String id) {
        for (Map<String, Object> spec : specs(g)) if (id.equals(s(spec, "id"))) return spec;
        return null;
    }

    /** The store's specs with the headquarters' allowed price range (sellingCostMin/Max) and what it may edit. */
    static List<Map<String, Object>> storeSpecs(Map<String, Object> l, Map<String, Object> g, boolean franchise) {
        List<Map<String, Object>> specs = new ArrayList<>();
        for (Map<String, Object> spec : specs(l)) {
            Map<String, Object> c = new LinkedHashMap<>(spec);
            Map<String, Object> hqSpec = hqSpec(g, s(spec, "id"));
            c.put("sellingCostMin", hqSpec == null ? "" : s(hqSpec, "sellingCostMin"));
            c.put("sellingCostMax", hqSpec == null ? "" : s(hqSpec, "sellingCostMax"));
            c.put("compareFlag", toInt(s(spec, "compareFlag")));
            c.put("editPriceFlag", franchise ? 1 : 0);
            c.put("editStockFlag", 1);
            specs.add(c);
        }
        return specs;
    }

    /** Null when the store's price for the spec is allowed, else the refusal. */
    static String priceRefused(Map<String, Object> g, String specId, String price) {
        java.math.BigDecimal p = GoodsApi.num(price);
        if (p == null) return "请填写价格";
        Map<String, Object> hqSpec = hqSpec(g, specId);
        java.math.BigDecimal min = hqSpec == null ? null : GoodsApi.num(s(hqSpec, "sellingCostMin"));
        java.math.BigDecimal max = hqSpec == null ? null : GoodsApi.num(s(hqSpec, "sellingCostMax"));
        if ((min != null && p.compareTo(min) < 0) || (max != null && p.compareTo(max) > 0)) {
            return "价格需在总店规定的" + s(hqSpec, "sellingCostMin") + "~" + s(hqSpec, "sellingCostMax") + "元之间";
        }
        return null;
    }

    /** Null when the headquarters' goods form may be put on sale, else the refusal. */
    static String hqFormRefused(Req q) {
        if (q.p("goodsLogo", "").isEmpty()) return "请选择图片";
        if (q.p("goodsName", "").trim().isEmpty()) return "请填写商品名称";
        List<Map<String, Object>> specs = GSON.fromJson(q.p("goodsDirectSpecJson", "[]"), new TypeToken<List<Map<String, Object>>>() { }.getType());
        if (specs == null || specs.isEmpty()) return "请先完善商品规格信息";
        for (Map<String, Object> spec : specs) {
            if (GoodsApi.num(s(spec, "currentCost")) == null) return "请填写价格";
            if (GoodsApi.num(s(spec, "currentCount")) == null) return "请填写库存";
        }
        if ("1".equals(q.p("directGroupFlag")) && q.p("directGroupPersonCount", "").isEmpty()) return "请填写拼团人数";
        return null;
    }

    /** Null when the headquarters' supply goods form is complete, else the refusal. */
    static String supplyFormRefused(Req q) {
        if (q.p("goodsLogo", "").isEmpty()) return "请选择图片";
        if (q.p("goodsName", "").trim().isEmpty()) return "请填写商品名称";
        List<Map<String, Object>> specs = GSON.fromJson(q.p("goodsSpecJson", "[]"), new TypeToken<List<Map<String, Object>>>() { }.getType());
        if (specs == null || specs.isEmpty()) return "请先完善商品规格信息";
        for (Map<String, Object> spec : specs) {
            if (GoodsApi.num(s(spec, "distributionCost")) == null) return "请填写价格";
            if (GoodsApi.num(s(spec, "currentCount")) == null) return "请填写库存";
        }
        return null;
    }

    /** Fills a headquarters goods from its add/edit form (direct-store specs are the goods' specs). */
    static void fillHq(Map<String, Object> g, Req q, State st) {
        String[][] keys = {{"goodsLogo", "goodsLogo"}, {"img2", "img2"}, {"img3", "img3"}, {"img4", "img4"}, {"img5", "img5"},
                {"goodsName", "goodsName"}, {"goodsType", "goodsType"}, {"goodsTypeParent", "goodsTypeParent"}, {"shopGoodsType", "shopGoodsType"},
                {"commendMessage", "commendMessage"}, {"description", "description"}, {"directGroupFlag", "groupFlag"},
                {"directCashbackFlag", "cashbackFlag"}, {"directGroupPersonCount", "groupPersonCount"}};
        for (String[] k : keys) {
            String v = q.p(k[0]);
            if (v != null) g.put(k[1], v);
        }
        List<Map<String, Object>> specs = GSON.fromJson(q.p("goodsDirectSpecJson", "[]"), new TypeToken<List<Map<String, Object>>>() { }.getType());
        if (specs != null && !specs.isEmpty()) {
            for (Map<String, Object> spec : specs) if (s(spec, "id").isEmpty()) spec.put("id", st.nextId());
            g.put("goodsSpecList", specs);
        }
        String franchise = q.p("goodsFranchiseSpecJson", "");
        if (!franchise.isEmpty()) g.put("franchiseGoodsSpecList", GSON.fromJson(franchise, new TypeToken<List<Map<String, Object>>>() { }.getType()));
        // checkFlag: 0 draft, 1 warehouse (audited first), 2 on sale (audited first).
        String checkFlag = q.p("checkFlag");
        if (checkFlag != null) {
            g.put("checkStatus", "0".equals(checkFlag) ? "1403" : "1400");
            g.put("goodsStatus", "2".equals(checkFlag) ? "1500" : "1503");
        }
        GoodsApi.refresh(g);
    }

    /** Stores of the headquarters as AssociatedStoresListBean rows: linked to any of the goods (searchType "1") or not ("2"). */
    static List<Map<String, Object>> stores(Req q, State st, List<Map<String, Object>> goods) {
        List<String> linked = new ArrayList<>();
        for (Map<String, Object> g : goods) linked.addAll(relations(g));
        boolean wantLinked = !goods.isEmpty() && !"2".equals(q.p("searchType", "1")); // a goods not yet made: every store may be picked
        String type = q.p("relationType", ""), cities = q.p("cityId", "");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> b : st.table("branchStores", q.sellerId())) {
            if (wantLinked != linked.contains(s(b, "branchStoreId"))) continue;
            if (!type.isEmpty() && !type.equals(s(b, "branchStoreType"))) continue;
            if (!cities.isEmpty() && !Arrays.asList(cities.split(",")).contains(s(b, "cityCode"))) continue;
            State.Seller store = st.seller(s(b, "branchStoreId"));
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("relationSellerId", s(b, "branchStoreId"));
            r.put("shopName", s(b, "shopName"));
            r.put("relationType", s(b, "branchStoreType"));
            r.put("cityId", s(b, "cityCode"));
            r.put("cityName", s(b, "cityName"));
            r.put("sellerPhone", store == null ? "" : store.phone);
            r.put("shopAddress", store == null ? "" : store.str("shopAddress"));
            r.put("logo", store == null ? "" : store.str("shopLogo"));
            r.put("checkStatus", "");
            r.put("selected", false);
            rows.add(r);
        }
        return rows;
    }

    /** Links a new goods to the headquarters' stores picked for it (AssociatedStoresResultBean rows as JSON). */
    static void linkPicked(State st, String hqId, Map<String, Object> g, String json) {
        List<Map<String, Object>> picked = GSON.fromJson(json.isEmpty() ? "[]" : json, new TypeToken<List<Map<String, Object>>>() { }.getType());
        for (Map<String, Object> p : picked) {
            for (Map<String, Object> b : st.table("branchStores", hqId)) {
                String store = s(b, "branchStoreId");
                if (store.equals(s(p, "sellerId")) && !relations(g).contains(store)) link(st, g, store);
            }
        }
    }

    /** The headquarters' goods of those ids that exist. */
    static List<Map<String, Object>> hqGoods(State st, String hqId, List<String> ids) {
        List<Map<String, Object>> goods = new ArrayList<>();
        for (String id : ids) {
            Map<String, Object> g = hqGoods(st, hqId, id);
            if (g != null) goods.add(g);
        }
        return goods;
    }

    /** Takes the goods from the store: off its relations, and the store's linked goods goes. */
    static void unlink(State st, Map<String, Object> g, String store) {
        relations(g).remove(store);
        st.table("linkGoods", store).removeIf(l -> s(g, "id").equals(s(l, "goodsId")));
    }

    static List<String> ids(String csv) {
        List<String> out = new ArrayList<>();
        for (String id : csv.split(",")) if (!id.trim().isEmpty()) out.add(id.trim());
        return out;
    }

    public static void register(Router r) {
        // ---- headquarters
        r.get("goodsChainManagerController/findAllGoods.do", (q, st) -> {
            int tab = Integer.parseInt(q.p("tabType", "6500"));
            String name = q.p("goodsName", ""), type = q.p("shopGoodsType", ""), sell = q.p("goodsSellType", "");
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> g : st.table("goods", q.sellerId())) {
                if (!inHqPage(g, tab) || !s(g, "goodsName").contains(name)) continue;
                if (!sell.isEmpty() && !sell.equals(s(g, "goodsSellType"))) continue;
                if (!type.isEmpty() && !("," + s(g, "shopGoodsType") + ",").contains("," + type + ",")) continue;
                rows.add(hqRow(st, g));
            }
            return GoodsMarketApi.list(GoodsMarketApi.page(q, rows));
        });
        // Batch mode: the page's goods, each marked whether the action (6600 delete, 6601 off sale, 6602 on sale) takes it.
        r.get("goodsChainManagerController/findBatchGoods.do", (q, st) -> {
            int tab = Integer.parseInt(q.p("tabType", "6500"));
            String button = q.p("buttonType", ""), name = q.p("goodsName", "");
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> g : st.table("goods", q.sellerId())) {
                if (!inHqPage(g, tab) || !s(g, "goodsName").contains(name == null ? "" : name)) continue;
                Map<String, Object> row = hqRow(st, g);
                String status = hqStatus(g);
                boolean takes = "6600".equals(button) || ("6601".equals(button) && "1500".equals(status))
                        || ("6602".equals(button) && "1503".equals(status));
                row.put("handleFlag", takes ? 1 : 0);
                row.put("handleMessage", takes ? "" : "该商品不能进行此操作");
                rows.add(row);
            }
            return GoodsMarketApi.list(GoodsMarketApi.page(q, rows));
        });
        r.get("goodsChainManagerController/toBatchByIds.do", (q, st) -> {
            List<String> ids = ids(q.p("goodsId", ""));
            if (ids.isEmpty()) return Router.fail("未选择商品");
            String what = "6602".equals(q.p("buttonType")) ? "上架" : "6600".equals(q.p("buttonType")) ? "删除" : "下架";
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("resultFlag", 0);
            return Router.ok(data, "确认" + what + "选中的" + ids.size() + "件商品？");
        });
        // The check answers the question to confirm (code 3: refused, shown in a tip).
        r.get("goodsChainManagerController/toCheckInfo.do", (q, st) -> {
            Map<String, Object> g = hqGoods(st, q.sellerId(), q.p("id", ""));
            if (g == null) return Router.fail("3", "商品不存在");
            switch (q.p("buttonFlag", "")) {
                case "0": return "1400".equals(s(g, "checkStatus")) ? Router.fail("3", "商品审核中，暂不能上架") : Router.ok(null, "确认上架此商品？");
                case "1": return Router.ok(null, relations(g).isEmpty() ? "确认下架此商品？" : "下架后关联门店也将下架此商品，确认下架？");
                case "2": return Router.ok(null, "确认提交审核？");
                case "4": return Router.ok(null, relations(g).isEmpty() ? "确认删除此商品？" : "删除后关联门店的此商品将失效，确认删除？");
                case "5": return "1400".equals(s(g, "checkStatus")) ? Router.fail("3", "商品审核中，暂不能修改") : Router.ok(null, "");
                default: return Router.ok(null, "");
            }
        });
        r.post("goodsChainManagerController/doLowerGoods.do", (q, st) -> {
            for (String id : ids(q.p("goodsIdList", ""))) {
                Map<String, Object> g = hqGoods(st, q.sellerId(), id);
                if (g == null || "1400".equals(s(g, "checkStatus"))) continue;
                g.put("goodsStatus", "1500");
                GoodsApi.refresh(g);
            }
            return Router.ok(null, "上架成功");
        });
        r.post("goodsChainManagerController/offShelfSeller.do", (q, st) -> {
            for (String id : ids(q.p("goodsIdList", ""))) {
                Map<String, Object> g = hqGoods(st, q.sellerId(), id);
                if (g == null) continue;
                g.put("goodsStatus", "1503");
                GoodsApi.refresh(g);
                offStores(st, g);
            }
            return Router.ok(null, "下架成功");
        });
        r.post("goodsChainManagerController/cancelGoods.do", (q, st) -> {
            for (String id : ids(q.p("idsList", ""))) {
                Map<String, Object> g = hqGoods(st, q.sellerId(), id);
                if (g != null) st.table("goods", q.sellerId()).remove(g);
            }
            return Router.ok(null, "删除成功");
        });
        // Audit moves: 2 submit for audit, 3 withdraw to draft, 6 put into the warehouse, 7 put on sale.
        r.post("goodsChainManagerController/doLower.do", (q, st) -> {
            Map<String, Object> g = hqGoods(st, q.sellerId(), q.p("id", ""));
            if (g == null) return Router.fail("商品不存在");
            switch (q.p("buttonFlag", "")) {
                case "2": g.put("checkStatus", "1400"); break;
                case "3": g.put("checkStatus", "1403"); break;
                case "6": g.put("checkStatus", "1401"); g.put("goodsStatus", "1503"); break;
                case "7": g.put("checkStatus", "1401"); g.put("goodsStatus", "1500"); break;
                default: return Router.fail("操作无效");
            }
            GoodsApi.refresh(g);
            return Router.ok(null, "操作成功");
        });
        r.post("goodsChainManagerController/doCloseMessage.do", (q, st) -> {
            Map<String, Object> g = hqGoods(st, q.sellerId(), q.p("id", ""));
            if (g == null) return Router.fail("商品不存在");
            g.put("message", "");
            return Router.ok(null, "");
        });

        // The goods as the headquarters' editors read it (MainShopGoodsInfoBean).
        r.get("goodsChainManagerController/getGoodsInfo.do", (q, st) -> {
            Map<String, Object> g = hqGoods(st, q.sellerId(), q.p("id", ""));
            if (g == null) return Router.fail("商品不存在");
            return hqInfo(st, q.sellerId(), g);
        });
        // Base info: a name is required; a changed name goes to audit again.
        r.post("goodsChainManagerController/updateGoodsInfo.do", (q, st) -> {
            Map<String, Object> g = hqGoods(st, q.sellerId(), q.p("goodsCheckId", q.p("goodsId", "")));
            if (g == null) return Router.fail("商品不存在");
            String name = q.p("goodsName", "").trim();
            if (name.isEmpty()) return Router.fail("请填写商品名称");
            if (!name.equals(s(g, "goodsName"))) g.put("checkStatus", "1400");
            g.put("goodsName", name);
            for (String k : new String[]{"goodsType", "shopGoodsType", "goodsTypeParent", "commendMessage"}) {
                String v = q.p(k);
                if (v != null) g.put(k, v);
            }
            return Router.ok(null, "修改成功");
        });

        // Supply prices of a headquarters supply goods: the sent specs replace the old ones (price and stock required).
        r.post("goodsChainManagerController/updateSupplyGoodsPrice.do", (q, st) -> {
            Map<String, Object> g = hqGoods(st, q.sellerId(), q.p("goodsCheckId", q.p("goodsId", "")));
            if (g == null) return Router.fail("商品不存在");
            List<Map<String, Object>> sent = GSON.fromJson(q.p("goodsSpecJson", "[]"), new TypeToken<List<Map<String, Object>>>() { }.getType());
            if (sent == null || sent.isEmpty()) return Router.fail("请先完善商品规格信息");
            List<Map<String, Object>> old = specs(g), specs = new ArrayList<>();
            for (int i = 0; i < sent.size(); i++) {
                Map<String, Object> in = sent.get(i);
                if (GoodsApi.num(s(in, "distributionCost")) == null) return Router.fail("请填写价格");
                if (GoodsApi.num(s(in, "currentCount")) == null) return Router.fail("请填写库存");
                Map<String, Object> spec = i < old.size() ? old.get(i) : new LinkedHashMap<>();
                if (!spec.containsKey("id")) spec.put("id", st.nextId());
                for (String k : new String[]{"specName", "distributionCost", "commendDistributionCost", "currentCount"}) spec.put(k, s(in, k));
                spec.put("compareFlag", String.valueOf(toInt(s(in, "compareFlag"))));
                if (s(spec, "currentCost").isEmpty()) spec.put("currentCost", s(in, "distributionCost"));
                specs.add(spec);
            }
            g.put("goodsSpecList", specs);
            GoodsApi.refresh(g);
            return Router.ok(null, "修改成功");
        });

        // The add form's options: which store kinds the headquarters has (and so which price sections it fills).
        r.get("goodsChainManagerController/getCreateSelfGoods.do", (q, st) -> {
            boolean direct = false, franchise = false;
            for (Map<String, Object> b : st.table("branchStores", q.sellerId())) {
                direct |= "8701".equals(s(b, "branchStoreType"));
                franchise |= "8702".equals(s(b, "branchStoreType"));
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("shopGoodsType", "");
            data.put("shopGoodsTypeName", "");
            data.put("shopGoodsTypeText", "");
            data.put("editShopGoodsTypeFlag", 1);
            data.put("directShopGoodsTypeFlag", direct ? 1 : 0);
            data.put("franchiseShopGoodsTypeFlag", franchise ? 1 : 0);
            data.put("directText", direct ? "" : "暂无直营门店");
            data.put("franchiseText", franchise ? "" : "暂无加盟门店");
            // 0: the headquarters sets the price and stock itself (1 would leave them to the stores within a range).
            data.put("showDirectCurrentCostFlag", 0);
            data.put("showDirectCurrentCountFlag", 0);
            data.put("showFranchiseCurrentCostFlag", 0);
            data.put("showFranchiseCurrentCountFlag", 0);
            data.put("showCheckBoxFlag", 1);
            return data;
        });
        // The checks of a goods put on sale: a name, a price and stock in every spec.
        r.post("goodsChainManagerController/checkGoodsInfo.do", (q, st) -> {
            String refused = hqFormRefused(q);
            return refused == null ? Router.ok(null, "") : Router.fail(refused);
        });
        r.post("goodsChainManagerController/createSelfGoods.do", (q, st) -> {
            String refused = "0".equals(q.p("checkFlag")) ? null : hqFormRefused(q);
            if (refused != null) return Router.fail(refused);
            Map<String, Object> g = GoodsApi.addGoods(st, q.sellerId(), q.p("goodsName", ""), "1503", "1400", "2800", "", "");
            fillHq(g, q, st);
            linkPicked(st, q.sellerId(), g, q.p("directSellerInfo", ""));
            linkPicked(st, q.sellerId(), g, q.p("franchiseSellerInfo", ""));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("id", g.get("id"));
            data.put("goodsId", g.get("goodsId"));
            return Router.ok(data, "提交成功");
        });
        r.post("goodsChainManagerController/updateSelfGoods.do", (q, st) -> {
            Map<String, Object> g = hqGoods(st, q.sellerId(), q.p("id", q.p("goodsId", "")));
            if (g == null) g = hqGoods(st, q.sellerId(), q.p("goodsId", ""));
            if (g == null) return Router.fail("商品不存在");
            String refused = hqFormRefused(q);
            if (refused != null) return Router.fail(refused);
            if (!s(g, "goodsName").equals(q.p("goodsName", ""))) g.put("checkStatus", "1400");
            fillHq(g, q, st);
            return Router.ok(new LinkedHashMap<String, Object>(), "修改成功");
        });
        // Prices per store kind: the direct specs are the goods' specs, the franchise ones are kept beside them.
        r.get("goodsChainManagerController/getSelfGoodsPrice.do", (q, st) -> {
            Map<String, Object> g = hqGoods(st, q.sellerId(), q.p("id", ""));
            if (g == null) g = hqGoods(st, q.sellerId(), q.p("goodsId", ""));
            if (g == null) return Router.fail("商品不存在");
            Map<String, Object> info = hqInfo(st, q.sellerId(), g);
            Object franchise = g.get("franchiseGoodsSpecList");
            info.put("franchiseGoodsSpecList", franchise instanceof List ? franchise : new ArrayList<>());
            info.put("purchaseCount", s(g, "groupPersonCount"));
            info.put("lineUpFlag", toInt(s(g, "groupFlag")));
            info.put("groupOrIndividualGoodsFlag", toInt(s(g, "cashbackFlag")));
            return info;
        });
        r.post("goodsChainManagerController/updateSelfGoodsPrice.do", (q, st) -> {
            Map<String, Object> g = hqGoods(st, q.sellerId(), q.p("id", ""));
            if (g == null) g = hqGoods(st, q.sellerId(), q.p("goodsId", ""));
            if (g == null) return Router.fail("商品不存在");
            List<Map<String, Object>> direct = GSON.fromJson(q.p("goodsDirectSpecJson", "").isEmpty() ? "[]" : q.p("goodsDirectSpecJson"),
                    new TypeToken<List<Map<String, Object>>>() { }.getType());
            List<Map<String, Object>> franchise = GSON.fromJson(q.p("goodsFranchiseSpecJson", "").isEmpty() ? "[]" : q.p("goodsFranchiseSpecJson"),
                    new TypeToken<List<Map<String, Object>>>() { }.getType());
            if (direct.isEmpty() && franchise.isEmpty()) return Router.fail("请先完善商品规格信息");
            for (List<Map<String, Object>> side : Arrays.asList(direct, franchise)) {
                for (Map<String, Object> spec : side) {
                    if (GoodsApi.num(s(spec, "currentCost")) == null) return Router.fail("请填写价格");
                    if (GoodsApi.num(s(spec, "currentCount")) == null) return Router.fail("请填写库存");
                    if (s(spec, "id").isEmpty()) spec.put("id", st.nextId());
                }
            }
            if ("1".equals(q.p("directGroupFlag")) && q.p("directGroupPersonCount", "").isEmpty()) return Router.fail("请填写拼团人数");
            if (!direct.isEmpty()) g.put("goodsSpecList", direct);
            g.put("franchiseGoodsSpecList", franchise);
            g.put("groupFlag", q.p("directGroupFlag", "0"));
            g.put("cashbackFlag", q.p("directCashbackFlag", "0"));
            g.put("groupPersonCount", q.p("directGroupPersonCount", ""));
            GoodsApi.refresh(g);
            return Router.ok(null, "修改成功");
        });

        // Headquarters supply goods: the check of the form, then create (no id) or update (id).
        r.post("goodsChainManagerController/checkSupplyGoodsInfo.do", (q, st) -> {
            String refused = supplyFormRefused(q);
            return refused == null ? Router.ok(null, "") : Router.fail(refused);
        });
        r.post("goodsChainManagerController/createSupplyGoods.do", (q, st) -> {
            String refused = "0".equals(q.p("checkFlag")) ? null : supplyFormRefused(q);
            if (refused != null) return Router.fail(refused);
            Map<String, Object> g = q.p("id", "").isEmpty() ? null : hqGoods(st, q.sellerId(), q.p("id", ""));
            if (g == null) g = GoodsApi.addGoods(st, q.sellerId(), q.p("goodsName", ""), "1503", "1400", "2801", "", "");
            for (String k : new String[]{"goodsLogo", "goodsName", "commendMessage", "goodsType", "goodsTypeParent", "shopGoodsType", "description"}) {
                String v = q.p(k);
                if (v != null) g.put(k, v);
            }
            List<Map<String, Object>> specs = GSON.fromJson(q.p("goodsSpecJson", "[]"), new TypeToken<List<Map<String, Object>>>() { }.getType());
            if (specs != null && !specs.isEmpty()) {
                for (Map<String, Object> spec : specs) {
                    if (s(spec, "id").isEmpty()) spec.put("id", st.nextId());
                    if (s(spec, "currentCost").isEmpty()) spec.put("currentCost", s(spec, "distributionCost"));
                }
                g.put("goodsSpecList", specs);
            }
            String checkFlag = q.p("checkFlag", "2");
            g.put("checkStatus", "0".equals(checkFlag) ? "1403" : "1400");
            g.put("goodsStatus", "2".equals(checkFlag) ? "1500" : "1503");
            GoodsApi.refresh(g);
            linkPicked(st, q.sellerId(), g, q.p("sellerInfoJson", ""));
            return Router.ok(new LinkedHashMap<String, Object>(), "提交成功");
        });

        // ---- linking goods to stores
        r.get("goodsChainManagerController/relationSellerCity.do", (q, st) -> {
            List<Map<String, Object>> cities = new ArrayList<>();
            List<String> seen = new ArrayList<>();
            for (Map<String, Object> b : st.table("branchStores", q.sellerId())) {
                String type = q.p("relationType", "");
                if ((!type.isEmpty() && !type.equals(s(b, "branchStoreType"))) || seen.contains(s(b, "cityCode"))) continue;
                seen.add(s(b, "cityCode"));
                Map<String, Object> c = new LinkedHashMap<>();
                c.put("cityId", s(b, "cityCode"));
                c.put("cityName", s(b, "cityName"));
                cities.add(c);
            }
            return cities;
        });
        r.get("goodsChainManagerController/queryRelationSeller.do", (q, st) -> {
            Map<String, Object> data = new LinkedHashMap<>();
            List<Map<String, Object>> rows = stores(q, st, hqGoods(st, q.sellerId(), ids(q.p("goodsId", ""))));
            data.put("sellerInfo", rows);
            data.put("text", "2".equals(q.p("searchType")) ? "可关联门店" + rows.size() + "家" : "");
            return data;
        });
        r.get("goodsChainManagerController/saveRelationSeller.do", (q, st) -> {
            List<Map<String, Object>> picked = GSON.fromJson(q.p("sellerInfoJson", "[]"), new TypeToken<List<Map<String, Object>>>() { }.getType());
            if (picked == null || picked.isEmpty()) return Router.fail("请选择门店");
            // saveType "1" links the picked stores to every goods. Otherwise the pick turns the stores over: the
            // screen listed either stores none of the goods has (添加), which are linked, or stores linked to the
            // goods (批量取消联营), which leave every goods.
            List<Map<String, Object>> goods = hqGoods(st, q.sellerId(), ids(q.p("goodsIdList", "")));
            int n = 0, gone = 0;
            for (Map<String, Object> p : picked) {
                String store = s(p, "sellerId");
                boolean unlink = !"1".equals(q.p("saveType")) && goods.stream().anyMatch(g -> relations(g).contains(store));
                for (Map<String, Object> g : goods) {
                    if (unlink && relations(g).contains(store)) {
                        unlink(st, g, store);
                        gone++;
                    } else if (!unlink && !relations(g).contains(store)) {
                        link(st, g, store);
                        n++;
                    }
                }
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("count", n + gone);
            return Router.ok(data, gone > 0 ? "取消联营成功" : "关联成功");
        });
        r.get("goodsChainManagerController/relieveSeller.do", (q, st) -> {
            Map<String, Object> g = hqGoods(st, q.sellerId(), q.p("goodsId", ""));
            if (g == null) return Router.fail("商品不存在");
            List<Map<String, Object>> picked = GSON.fromJson(q.p("sellerInfoJson", "[]"), new TypeToken<List<Map<String, Object>>>() { }.getType());
            if (picked == null || picked.isEmpty()) return Router.fail("请选择门店");
            for (Map<String, Object> p : picked) unlink(st, g, s(p, "sellerId"));
            return Router.ok("", "解除成功");
        });

        // ---- chain store: what the store may add; a franchise store (8702) runs its own goods as well.
        r.get("goodsChainController/getButtonInfo.do", (q, st) -> {
            String hq = q.seller().str("headSellerId");
            boolean franchise = false;
            for (Map<String, Object> b : st.table("branchStores", hq)) {
                if (q.sellerId().equals(s(b, "branchStoreId"))) franchise = "8702".equals(s(b, "branchStoreType"));
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("shopGoodsTypeFlag", 1);
            data.put("createGoodsFlag", franchise ? 1 : 0);
            data.put("createSupFlag", franchise ? 1 : 0);
            data.put("createDisFlag", franchise ? 1 : 0);
            data.put("shopGoodsListFlag", franchise ? 1 : 0);
            return data;
        });
        // ---- chain store: its linked goods (searchType 0 on sale, 1 the rest)
        r.get("goodsChainController/findAllGoods.do", (q, st) -> {
            boolean onSale = "0".equals(q.p("searchType", "0"));
            String name = q.p("goodsName", "");
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> l : st.table("linkGoods", q.sellerId())) {
                Map<String, Object> row = storeRow(st, q.sellerId(), l);
                if (onSale != "1500".equals(s(row, "goodsStatus")) || !s(row, "goodsName").contains(name)) continue;
                rows.add(row);
            }
            return GoodsMarketApi.list(GoodsMarketApi.page(q, rows));
        });
        // Batch mode of the linked goods (6600 delete expired, 6601 off shelf, 6602 on shelf).
        r.get("goodsChainController/findBatchGoods.do", (q, st) -> {
            boolean onSale = "6500".equals(q.p("tabType", "6500"));
            String button = q.p("buttonType", "");
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> l : st.table("linkGoods", q.sellerId())) {
                Map<String, Object> row = storeRow(st, q.sellerId(), l);
                String status = s(row, "goodsStatus");
                if (onSale != "1500".equals(status)) continue;
                boolean takes = ("6600".equals(button) && "1504".equals(status)) || ("6601".equals(button) && "1500".equals(status))
                        || ("6602".equals(button) && "1503".equals(status));
                row.put("handleFlag", takes ? 1 : 0);
                row.put("handleMessage", takes ? "" : "该商品不能进行此操作");
                rows.add(row);
            }
            return GoodsMarketApi.list(GoodsMarketApi.page(q, rows));
        });
        r.get("goodsChainController/toBatchByIds.do", (q, st) -> {
            List<String> ids = ids(q.p("goodsChainId", ""));
            if (ids.isEmpty()) return Router.fail("未选择商品");
            String what = "6602".equals(q.p("buttonType")) ? "上架" : "6600".equals(q.p("buttonType")) ? "删除" : "下架";
            return Router.ok(null, "确认" + what + "选中的" + ids.size() + "件商品？");
        });
        r.post("goodsChainController/doBatchByIds.do", (q, st) -> {
            for (String id : ids(q.p("goodsChainId", ""))) {
                Map<String, Object> l = linkRow(st, q.sellerId(), id);
                if (l == null) continue;
                String status = s(storeRow(st, q.sellerId(), l), "goodsStatus");
                switch (q.p("buttonType", "")) {
                    case "6600": if ("1504".equals(status)) st.table("linkGoods", q.sellerId()).remove(l); break;
                    case "6602": if ("1503".equals(status)) l.put("goodsStatus", "1500"); break;
                    default: if ("1500".equals(status)) l.put("goodsStatus", "1503"); break;
                }
            }
            return Router.ok(null, "操作成功");
        });
        // A linked goods as the store edits it: a franchise store (8702) sets its own price within the
        // headquarters' range, every store keeps its own stock, classification and recommend flags.
        r.get("goodsChainController/getSelfGoodsInfo.do", (q, st) -> {
            Map<String, Object> l = linkRow(st, q.sellerId(), q.p("goodsChainId", ""));
            if (l == null) return Router.fail("商品不存在");
            Map<String, Object> g = hqGoods(st, s(l, "hqId"), s(l, "goodsId"));
            if (g == null) return Router.fail("该商品已失效");
            Map<String, Object> info = hqInfo(st, s(l, "hqId"), g);
            boolean franchise = franchise(st, s(l, "hqId"), q.sellerId());
            info.put("goodsChainId", s(l, "goodsChainId"));
            info.put("shopGoodsType", s(l, "shopGoodsType"));
            Map<String, Object> type = GoodsApi.findType(st, q.sellerId(), s(l, "shopGoodsType"));
            info.put("classifyName", type == null ? "" : s(type, "classifyName"));
            info.put("classifyNameEditFlag", 1);
            info.put("editPriceFlag", franchise ? 1 : 0);
            info.put("sellerCommendFlag", toInt(s(l, "sellerCommendFlag")));
            info.put("newGoodsCommendFlag", toInt(s(l, "newGoodsCommendFlag")));
            info.put("groupFlag", toInt(s(l, "groupFlag")));
            info.put("cashbackFlag", toInt(s(l, "cashbackFlag")));
            info.put("groupPersonCount", toInt(s(l, "groupPersonCount")));
            int used = 0;
            for (Map<String, Object> x : st.table("linkGoods", q.sellerId())) if ("1".equals(s(x, "newGoodsCommendFlag"))) used++;
            info.put("recommendCount", String.valueOf(Math.max(0, GoodsApi.RECOMMEND_SLOTS - used - GoodsApi.recommendUsed(st, q.sellerId()))));
            info.put("goodsSpecList", storeSpecs(l, g, franchise));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("goodsInfo", info);
            return data;
        });
        r.post("goodsChainController/updateGoodsChainInfo.do", (q, st) -> {
            Map<String, Object> l = linkRow(st, q.sellerId(), q.p("goodsChainId", ""));
            if (l == null) return Router.fail("商品不存在");
            Map<String, Object> g = hqGoods(st, s(l, "hqId"), s(l, "goodsId"));
            if (g == null) return Router.fail("该商品已失效");
            boolean group = "1".equals(q.p("groupFlag")) || "1".equals(q.p("cashbackFlag"));
            if (group && q.p("groupPersonCount", "").isEmpty()) return Router.fail("请填写拼团人数");
            List<Map<String, Object>> sent = GSON.fromJson(q.p("goodsSpecJson", "[]"), new TypeToken<List<Map<String, Object>>>() { }.getType());
            boolean franchise = franchise(st, s(l, "hqId"), q.sellerId());
            for (Map<String, Object> in : sent == null ? new ArrayList<Map<String, Object>>() : sent) {
                Map<String, Object> spec = null;
                for (Map<String, Object> x : specs(l)) if (s(in, "id").equals(s(x, "id"))) spec = x;
                if (spec == null) return Router.fail("商品规格已变更，请刷新后重试");
                if (GoodsApi.num(s(in, "currentCount")) == null) return Router.fail("请填写库存");
                if (in.containsKey("currentCost")) {
                    if (!franchise) return Router.fail("直营门店不能修改价格");
                    String refused = priceRefused(g, s(in, "id"), s(in, "currentCost"));
                    if (refused != null) return Router.fail(refused);
                }
            }
            for (Map<String, Object> in : sent == null ? new ArrayList<Map<String, Object>>() : sent) {
                for (Map<String, Object> spec : specs(l)) {
                    if (!s(in, "id").equals(s(spec, "id"))) continue;
                    spec.put("currentCount", s(in, "currentCount"));
                    spec.put("groupCost", group ? s(in, "groupCost") : "");
                    if (in.containsKey("currentCost")) spec.put("currentCost", s(in, "currentCost"));
                }
            }
            for (String k : new String[]{"shopGoodsType", "groupFlag", "cashbackFlag", "groupPersonCount", "sellerCommendFlag", "newGoodsCommendFlag"}) {
                String v = q.p(k);
                if (v != null) l.put(k, v);
            }
            return Router.ok(null, "修改成功");
        });
        // Stock and price of a linked goods (detail page): the price counts only where the store may set it.
        r.post("goodsChainController/getSelfGoodsPrice.do", (q, st) -> {
            Map<String, Object> l = linkRow(st, q.sellerId(), q.p("goodsChainId", ""));
            if (l == null) return Router.fail("商品不存在");
            Map<String, Object> g = hqGoods(st, s(l, "hqId"), s(l, "goodsId"));
            if (g == null) return Router.fail("该商品已失效");
            boolean franchise = franchise(st, s(l, "hqId"), q.sellerId());
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("id", s(l, "goodsChainId"));
            data.put("goodsId", s(g, "id"));
            for (String k : new String[]{"goodsName", "goodsLogo", "goodsSellType", "updateDate"}) data.put(k, s(g, k));
            for (String k : new String[]{"groupFlag", "cashbackFlag", "groupPersonCount"}) data.put(k, s(l, k));
            data.put("points", "");
            data.put("editPriceFlag", franchise ? 1 : 0);
            data.put("editStockFlag", 1);
            data.put("goodsSpecList", storeSpecs(l, g, franchise));
            return data;
        });
        r.post("goodsChainController/updateCurrentCount.do", (q, st) -> {
            Map<String, Object> l = linkRow(st, q.sellerId(), q.p("goodsChainId", ""));
            if (l == null) return Router.fail("商品不存在");
            Map<String, Object> g = hqGoods(st, s(l, "hqId"), s(l, "goodsId"));
            if (g == null) return Router.fail("该商品已失效");
            boolean franchise = franchise(st, s(l, "hqId"), q.sellerId());
            boolean group = "1".equals(q.p("groupFlag")) || "1".equals(q.p("cashbackFlag"));
            if (group && q.p("groupPersonCount", "").isEmpty()) return Router.fail("请填写拼团人数");
            List<Map<String, Object>> sent = GSON.fromJson(q.p("goodsSpecJson", "[]"), new TypeToken<List<Map<String, Object>>>() { }.getType());
            if (sent == null) sent = new ArrayList<>();
            for (Map<String, Object> in : sent) {
                if (hqSpec(l, s(in, "id")) == null) return Router.fail("商品规格已变更，请刷新后重试");
                if (GoodsApi.num(s(in, "currentCount")) == null) return Router.fail("请填写库存");
                if (franchise) {
                    String refused = priceRefused(g, s(in, "id"), s(in, "currentCost"));
                    if (refused != null) return Router.fail(refused);
                }
            }
            for (Map<String, Object> in : sent) {
                Map<String, Object> spec = hqSpec(l, s(in, "id"));
                spec.put("currentCount", s(in, "currentCount"));
                spec.put("groupCost", group ? s(in, "groupCost") : "");
                if (franchise) spec.put("currentCost", s(in, "currentCost"));
            }
            for (String k : new String[]{"groupFlag", "cashbackFlag"}) l.put(k, q.p(k, "0"));
            l.put("groupPersonCount", group ? q.p("groupPersonCount", "") : "");
            return Router.ok(null, "修改成功");
        });
        // Checks before a change (operationFlag "0" edit, "1" put on sale, "2" take off sale).
        // A chain store's price of a linked distribution goods (2802) of its headquarters: goodsId the headquarters'
        // goods, sellerId the headquarters; the store's own specs (linkGoods) carry its prices.
        r.get("goodsChainController/getDistributionGoodsPrice.do", (q, st) -> {
            Map<String, Object> l = null;
            for (Map<String, Object> row : st.table("linkGoods", q.sellerId())) {
                if (q.p("goodsId", "").equals(s(row, "goodsId")) && q.p("sellerId", "").equals(s(row, "hqId"))) l = row;
            }
            Map<String, Object> g = l == null ? null : hqGoods(st, s(l, "hqId"), s(l, "goodsId"));
            if (g == null || !"2802".equals(s(g, "goodsSellType"))) return Router.fail("商品不存在");
            Map<String, Object> supply = GoodsMarketApi.supplyGoods(st, s(g, "distributionGoodsId"));
            if (supply == null) return Router.fail("该商品已失效");
            Map<String, Object> data = GoodsMarketApi.priceForm(st, q.sellerId(), supply, l);
            ((Map<String, Object>) data.get("distributionGoodsInfo")).put("id", s(l, "goodsChainId"));
            return data;
        });
        r.post("goodsChainController/updateDistributionGoods.do", (q, st) -> {
            Map<String, Object> l = linkRow(st, q.sellerId(), q.p("id", ""));
            Map<String, Object> g = l == null ? null : hqGoods(st, s(l, "hqId"), s(l, "goodsId"));
            if (g == null || !"2802".equals(s(g, "goodsSellType"))) return Router.fail("商品不存在");
            Map<String, Object> supply = GoodsMarketApi.supplyGoods(st, s(g, "distributionGoodsId"));
            if (supply == null) return Router.fail("该商品已失效");
            String refused = GoodsMarketApi.applyPrices(l, supply, q, st, "1".equals(q.p("isUpdate")));
            return refused == null ? Router.ok("", "修改成功") : Router.fail(refused);
        });
        r.get("goodsChainController/toUpdateShops.do", (q, st) -> {
            Map<String, Object> l = linkRow(st, q.sellerId(), q.p("goodsChainId", ""));
            if (l == null) return Router.fail("商品不存在");
            String status = s(storeRow(st, q.sellerId(), l), "goodsStatus");
            if ("1504".equals(status)) return Router.fail("该商品已失效");
            if ("1".equals(q.p("operationFlag")) && "1500".equals(status)) return Router.fail("商品已在出售中");
            return Router.ok(null, "");
        });
        r.get("goodsChainController/toUpdateGoodsChain.do", (q, st) -> {
            Map<String, Object> l = linkRow(st, q.sellerId(), q.p("goodsChainId", ""));
            if (l == null) return Router.fail("商品不存在");
            l.put("goodsStatus", "0".equals(q.p("operationFlag")) ? "1500" : "1503");
            return Router.ok(null, "操作成功");
        });
        r.post("goodsChainController/deleteInvalidGoods.do", (q, st) -> {
            Map<String, Object> l = linkRow(st, q.sellerId(), q.p("id", ""));
            if (l == null) return Router.ok(null, "已删除");
            if (!"1504".equals(s(storeRow(st, q.sellerId(), l), "goodsStatus"))) return Router.fail("只能删除已失效的商品");
            st.table("linkGoods", q.sellerId()).remove(l);
            return Router.ok(null, "删除成功");
        });
        r.post("goodsChainController/doCloseMessage.do", (q, st) -> {
            Map<String, Object> l = linkRow(st, q.sellerId(), q.p("goodsChainId", ""));
            if (l == null) return Router.fail("商品不存在");
            l.put("message", "");
            return Router.ok(null, "");
        });
    }
}
