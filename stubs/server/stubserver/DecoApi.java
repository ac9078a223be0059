/*
 * Stand-in for the seller app's backend (not part of the app): shop decoration (the homepage modules,
 * saved as the app sends them), the goods the decoration may show and the seller's recommended goods.
 *
 * State: st.map("decoration", sellerId) holds "decorationId" and "components" (the module list, each
 * {componentType, componentName, componentTitle, hideFlag, list:[...]}). A shop that never saved starts
 * with the fixed top modules: banner 7801, coupon 7802, pay-bill 7803, money-off 7804, time-group 7805,
 * then hot goods 7808 and new recommend 7809 (a travel shop, businessProject "026": banner 7900 and notice 7901, each with
 * one unset entry, and classification 7903). Modules that
 * may be inserted: classification 7806, goods group 7807, hot goods 7808, new recommend 7809. The money-off and
 * time-group modules are answered with the shop's running full reductions and group buys (MktApi's). Goods are
 * GoodsApi's rows st.table("goods", sellerId); on sale = goodsStatus 1500. Coupons are MktApi's. The part
 * icons of travel classifications: st.table("partImages", "*") (groups {imgName, childrenList}).
 * The legacy homepage editor's save: st.map("shopDecorate", sellerId) holds what it sends (billFlag, logo,
 * couponIds, moduleSort and its lists: carouselImageList, shopDecorationPartList, firstImageList,
 * hotCommendGoodsList, secondImageList, newGoodsCommendList), answered with its goods, classifications and
 * coupons looked up again.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class DecoApi {
    private static final Gson GSON = new Gson();

    private DecoApi() {
    }

    /** A module; with a field and values, its list holds one entry a value, that field set to it. */
    private static Map<String, Object> module(int type, String name, String... field) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("componentType", type);
        m.put("componentName", name);
        m.put("componentTitle", name);
        m.put("hideFlag", "0");
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = 1; i < field.length; i++) {
            Map<String, Object> entry = new LinkedHashMap<>();
            entry.put(field[0], field[i]);
            list.add(entry);
        }
        m.put("list", list);
        return m;
    }

    /** The seller's decoration, created with the starting modules on first use. */
    @SuppressWarnings("unchecked")
    public static Map<String, Object> decoration(State st, State.Seller seller) {
        Map<String, Object> d = st.map("decoration", seller.id);
        if (d.isEmpty()) {
            List<Map<String, Object>> components = new ArrayList<>();
            if ("026".equals(seller.str("businessProject"))) {
                // the carousel and the notice hold the entry the app reads first (no picture, no notice yet);
                // an empty classification is filled with its eight unset parts by the app itself
                components.add(module(7900, "轮播图", "image", ""));
                components.add(module(7901, "公告", "notice", ""));
                components.add(module(7903, "分类"));
            } else {
                components.add(module(7801, "轮播图"));
                components.add(module(7802, "优惠券"));
                components.add(module(7803, "买单"));
                components.add(module(7804, "满减"));
                components.add(module(7805, "限时拼团"));
                components.add(module(7808, "爆款热卖"));
                components.add(module(7809, "新品推荐"));
            }
            d.put("decorationId", st.nextId());
            d.put("components", components);
        }
        return d;
    }

    private static List<Map<String, Object>> insertable(State.Seller seller) {
        List<Map<String, Object>> list = new ArrayList<>();
        if ("026".equals(seller.str("businessProject"))) return list;
        String[][] types = {{"7806", "分类"}, {"7807", "商品组"}, {"7808", "爆款热卖"}, {"7809", "新品推荐"}};
        for (String[] t : types) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("componentType", Integer.parseInt(t[0]));
            m.put("componentName", t[1]);
            m.put("isSelect", false);
            list.add(m);
        }
        return list;
    }

    private static List<Map<String, Object>> page(Req q, List<Map<String, Object>> rows) {
        int page = Math.max(1, Integer.parseInt(q.p("page", "1")));
        int size = Math.max(1, Integer.parseInt(q.p("size", "10")));
        int from = Math.min(rows.size(), (page - 1) * size);
        return new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + size)));
    }

    private static Map<String, Object> goodsRow(Map<String, Object> g, String shopName) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (String k : new String[]{"id", "goodsId", "goodsName", "goodsLogo", "goodsStatus", "goodsSellType", "specCostMin",
                "specCostMax", "commendMessage", "groupFlag", "cashbackFlag", "groupPersonCount", "shopGoodsType", "operationFlag"}) {
            if (g.containsKey(k)) m.put(k, g.get(k));
        }
        String[] group = GoodsApi.specRange(g, "groupCost");
        m.put("groupCostMin", group[0]);
        m.put("groupCostMax", group[1]);
        m.put("shopName", shopName);
        m.put("costMin", g.get("specCostMin"));
        m.put("currentCount", String.valueOf(g.get("currentCount")));
        return m;
    }

    /** A JSON list the legacy editor sends, its numbers as text (its beans read them as strings). */
    private static List<Map<String, Object>> jsonList(String json) {
        List<Map<String, Object>> list = GSON.fromJson(json, new TypeToken<List<Map<String, Object>>>() {
        }.getType());
        if (list == null) return new ArrayList<>();
        for (Map<String, Object> m : list) {
            m.replaceAll((k, v) -> v instanceof Number ? String.valueOf(((Number) v).longValue()) : v);
        }
        return list;
    }

    private static Map<String, Object> byId(List<Map<String, Object>> rows, String idKey, Object id) {
        for (Map<String, Object> row : rows) {
            if (id != null && id.equals(String.valueOf(row.get(idKey)))) return row;
        }
        return null;
    }

    /**
     * Saved entries with what their links name now: the goods under goodsKey (all its list fields when
     * whole, else its name) and the classification of relevanceTypeId, its name put under typeKey.
     */
    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> linked(State st, State.Seller s, Object saved, String goodsKey, boolean whole, String typeKey) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> e : (List<Map<String, Object>>) saved) {
            Map<String, Object> m = new LinkedHashMap<>(e);
            Map<String, Object> goods = goodsKey == null ? null : byId(st.table("goods", s.id), "id", e.get(goodsKey));
            if (goods != null && whole) m.putAll(goodsRow(goods, s.str("shopName")));
            else if (goods != null) m.put("goodsName", goods.get("goodsName"));
            Map<String, Object> type = byId(st.table("goodsTypes", s.id), "id", e.get("relevanceTypeId"));
            if (type != null && typeKey != null) m.put(typeKey, type.get("classifyName"));
            out.add(m);
        }
        return out;
    }

    /**
     * The modules as the app reads them: 满减 (7804) lists the shop's running full reductions (activityInfo: its
     * tiers), 限时拼团 (7805) the goods of its running group buys (audit passed, passStatus 1); both kept by MktApi.
     */
    private static List<Map<String, Object>> withActivities(State st, State.Seller s, List<Map<String, Object>> components) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> c : components) {
            Map<String, Object> m = new LinkedHashMap<>(c);
            List<Map<String, Object>> list = new ArrayList<>();
            if (Integer.valueOf(7804).equals(c.get("componentType"))) {
                for (Map<String, Object> f : st.table(MktApi.FULL_SUB.table, s.id)) {
                    if (!MktApi.FULL_SUB.running.equals(MktApi.withStatus(MktApi.FULL_SUB, f).get(MktApi.FULL_SUB.status))) continue;
                    List<String> tiers = new ArrayList<>();
                    for (int i = 1; i <= 5; i++) {
                        String[] t = String.valueOf(f.getOrDefault("fullSub" + i, "")).split(",");
                        if (t.length == 2) tiers.add("满" + t[0] + "减" + t[1]);
                    }
                    Map<String, Object> e = new LinkedHashMap<>();
                    e.put("id", f.get(MktApi.FULL_SUB.id));
                    e.put("activityInfo", String.join("，", tiers));
                    list.add(e);
                }
                m.put("list", list);
            } else if (Integer.valueOf(7805).equals(c.get("componentType"))) {
                for (Map<String, Object> g : st.table("spellGroups", s.id)) {
                    if (!"2501".equals(g.get("joinStatus")) || !"1".equals(g.get("passStatus"))) continue;
                    Map<String, Object> e = new LinkedHashMap<>();
                    for (String k : new String[]{"goodsId", "goodsName", "goodsLogo"}) e.put(k, g.get(k));
                    e.put("groupPersonCount", g.get("personCount"));
                    list.add(e);
                }
                m.put("list", list);
            }
            out.add(m);
        }
        return out;
    }

    public static void register(Router r) {
        r.get("shopDecorateController/getDecorateInfo.do", (q, st) -> {
            State.Seller s = q.seller();
            Map<String, Object> d = decoration(st, s);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("shopName", s.str("shopName"));
            data.put("logo", s.str("logo"));
            data.put("shopAddress", s.str("shopAddress"));
            data.put("decorationId", d.get("decorationId"));
            data.put("chooseComponentList", insertable(s));
            data.put("decorationComponentList", withActivities(st, s, (List<Map<String, Object>>) d.get("components")));
            return data;
        });
        r.post("shopDecorateController/saveDecorateInfo.do", (q, st) -> {
            Map<String, Object> d = decoration(st, q.seller());
            if (!String.valueOf(d.get("decorationId")).equals(q.p("decorationId"))) return Router.fail("装修信息不存在");
            List<Map<String, Object>> components;
            try {
                components = GSON.fromJson(q.p("componentJson", ""), new TypeToken<List<Map<String, Object>>>() {
                }.getType());
            } catch (RuntimeException e) {
                return Router.fail("装修数据有误");
            }
            if (components == null) return Router.fail("装修数据有误");
            for (Map<String, Object> c : components) {
                // Gson reads numbers as doubles; the app reads componentType as an int
                c.put("componentType", ((Number) c.get("componentType")).intValue());
            }
            d.put("components", components);
            return Router.ok("", "发布成功");
        });
        // the part icons a travel shop's classification may use, in groups (test code may replace them)
        r.get("shopDecorateController/findChoicePartImg.do", (q, st) -> {
            List<Map<String, Object>> groups = st.table("partImages", "*");
            if (groups.isEmpty()) {
                String[][] all = {{"美食", "food1", "food2"}, {"出行", "car", "train", "plane"}};
                for (String[] g : all) {
                    Map<String, Object> group = new LinkedHashMap<>();
                    List<Map<String, Object>> icons = new ArrayList<>();
                    for (int i = 1; i < g.length; i++) {
                        Map<String, Object> icon = new LinkedHashMap<>();
                        icon.put("id", g[i]);
                        icon.put("imgName", g[i]);
                        icon.put("imgUrl", Images.icon(q, st, "img/part/" + g[i] + ".png"));
                        icons.add(icon);
                    }
                    group.put("imgName", g[0]);
                    group.put("childrenList", icons);
                    groups.add(group);
                }
            }
            return groups;
        });
        // the shop's own goods classifications (GoodsApi's goodsTypes), for linking a decoration part
        r.get("shopDecorateController/findChoiceType.do", (q, st) -> {
            List<Map<String, Object>> types = new ArrayList<>();
            for (Map<String, Object> t : st.table("goodsTypes", q.sellerId())) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", t.get("id"));
                m.put("typeName", t.get("classifyName"));
                m.put("parentId", t.getOrDefault("parentId", "0"));
                types.add(m);
            }
            return types;
        });
        r.post("shopDecorateController/saveShopDecorate.do", (q, st) -> {
            Map<String, Object> d = new LinkedHashMap<>();
            try {
                d.put("billFlag", Integer.parseInt(q.p("billFlag", "0")));
                for (String[] f : new String[][]{{"carouselImageJson", "carouselImageList"}, {"partJson", "shopDecorationPartList"},
                        {"firstImageJson", "firstImageList"}, {"hotCommendGoodsJson", "hotCommendGoodsList"},
                        {"secondImageJson", "secondImageList"}, {"newRecommendGoodsJson", "newGoodsCommendList"}}) {
                    d.put(f[1], jsonList(q.p(f[0], "")));
                }
            } catch (RuntimeException e) {
                return Router.fail("装修数据有误");
            }
            d.put("logo", q.p("logo", ""));
            d.put("couponIds", q.p("couponIds", ""));
            d.put("moduleSort", q.p("moduleSort", ""));
            Map<String, Object> saved = st.map("shopDecorate", q.sellerId());
            saved.clear();
            saved.putAll(d);
            return Router.ok("", "保存成功");
        });
        r.get("shopDecorateController/getShopDecorateInfo.do", (q, st) -> {
            State.Seller s = q.seller();
            Map<String, Object> saved = st.map("shopDecorate", s.id);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("shopName", s.str("shopName"));
            data.put("shopAddress", s.str("shopAddress"));
            data.put("logo", saved.isEmpty() || "".equals(saved.get("logo")) ? s.str("logo") : saved.get("logo"));
            if (saved.isEmpty()) return data;
            data.put("billFlag", saved.get("billFlag"));
            data.put("moduleSort", saved.get("moduleSort"));
            for (String images : new String[]{"carouselImageList", "firstImageList", "secondImageList"}) {
                data.put(images, linked(st, s, saved.get(images), "relevanceGoodsId", false, "typeName"));
            }
            data.put("shopDecorationPartList", linked(st, s, saved.get("shopDecorationPartList"), null, false, "relevanceTypeName"));
            data.put("hotCommendGoodsList", linked(st, s, saved.get("hotCommendGoodsList"), "goodsId", true, null));
            data.put("newGoodsCommendList", linked(st, s, saved.get("newGoodsCommendList"), "goodsId", true, null));
            List<Map<String, Object>> coupons = new ArrayList<>();
            for (String id : String.valueOf(saved.get("couponIds")).split(",")) {
                Map<String, Object> c = byId(st.table(MktApi.COUPON.table, s.id), MktApi.COUPON.id, id);
                if (c == null) continue;
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", id);
                m.put("couponName", c.get("couponName"));
                m.put("cost", c.get("cost"));
                m.put("buyCostLimit", c.get("buyCostLimit"));
                coupons.add(m);
            }
            data.put("shopDecorationCouponList", coupons);
            return data;
        });
        r.get("shopDecorateController/findSellerCommend.do", (q, st) -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> g : st.table("goods", q.sellerId())) {
                if ("1".equals(String.valueOf(g.get("sellerCommendFlag"))) && "1500".equals(String.valueOf(g.get("goodsStatus")))) {
                    rows.add(goodsRow(g, q.seller().str("shopName")));
                }
            }
            return page(q, rows);
        });
        r.get("chooseGoodsController/findGoodsList.do", (q, st) -> {
            String name = q.p("goodsName", "");
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> g : st.table("goods", q.sellerId())) {
                if (!"1500".equals(String.valueOf(g.get("goodsStatus")))) continue;
                if (!name.isEmpty() && !String.valueOf(g.get("goodsName")).contains(name)) continue;
                rows.add(goodsRow(g, q.seller().str("shopName")));
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("goodsList", page(q, rows));
            return data;
        });
        r.get("shopDecorateController/findChoiceCoupon.do", (q, st) -> {
            // the marketing center's coupons (MktApi) that have not ended
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> c : st.table(MktApi.COUPON.table, q.sellerId())) {
                if (MktApi.COUPON.ended.equals(MktApi.withStatus(MktApi.COUPON, c).get(MktApi.COUPON.status))) continue;
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", c.get(MktApi.COUPON.id));
                m.put("couponName", c.get("couponName"));
                m.put("cost", c.get("cost"));
                m.put("buyCostLimit", c.get("buyCostLimit"));
                rows.add(m);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("list", page(q, rows));
            return data;
        });
        r.get("shopDecorateController/findChoiceGoods.do", (q, st) -> {
            String name = q.p("goodsName", ""), sellType = q.p("goodsSellType", ""), type = q.p("shopGoodsType", "");
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> g : st.table("goods", q.sellerId())) {
                if (!"1500".equals(String.valueOf(g.get("goodsStatus")))) continue;
                if (!name.isEmpty() && !String.valueOf(g.get("goodsName")).contains(name)) continue;
                if (!sellType.isEmpty() && !sellType.equals(String.valueOf(g.get("goodsSellType")))) continue;
                if (!type.isEmpty() && !("," + g.get("shopGoodsType") + ",").contains("," + type + ",")) continue;
                rows.add(goodsRow(g, q.seller().str("shopName")));
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("list", page(q, rows));
            return data;
        });
    }
}
