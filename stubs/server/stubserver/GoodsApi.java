/*
 * Stand-in for the seller app's backend (not part of the app): goods management endpoints of the
 * plain shop (ManageGoodsService paths) — goods lists by page, the per-goods checks and actions
 * (on/off shelf, delete, edit check, supply price, row notices), batch actions, create/update of
 * own goods, recommend slots, shop classifications and the system classification tree.
 *
 * Goods are rows of st.table("goods", sellerId) with the field names of the app's AllGoodsBean /
 * OwnGoodsDetailBean (strings; specs in "goodsSpecList"). Shop classifications are rows of
 * st.table("goodsTypes", sellerId) (id, classifyName, parentId, sortIndex) answered as a tree.
 * Status codes: goodsStatus 1500 on sale, 1502 sold out, 1503 warehouse, 1504 expired, 1400 in audit, 1403 draft (as the app reads it);
 * checkStatus 1400 in audit, 1401 passed, 1402 rejected, 1403 draft.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class GoodsApi {

    private static final Gson GSON = new Gson();
    /** New-goods recommend slots of a shop (the add and recommend screens count them down). */
    static final int RECOMMEND_SLOTS = 5;

    private GoodsApi() {
    }

    /** For test code (and the create endpoint): an own goods with one spec; returns the row. */
    public static Map<String, Object> addGoods(State st, String sellerId, String name, String goodsStatus, String checkStatus,
                                               String sellType, String price, String count) {
        Map<String, Object> g = new LinkedHashMap<>();
        String id = st.nextId();
        g.put("id", id);
        g.put("goodsId", id);
        g.put("goodsPresetId", id);
        g.put("distributionGoodsId", "");
        g.put("sellerId", sellerId);
        g.put("goodsName", name);
        g.put("goodsLogo", "");
        g.put("goodsSellType", sellType);
        g.put("goodsStatus", goodsStatus);
        g.put("checkStatus", checkStatus);
        g.put("checkFlag", "1");
        g.put("operationFlag", "0");
        g.put("handleFlag", 1);
        g.put("sellCount", 0);
        g.put("shopGoodsType", "");
        g.put("goodsType", "");
        g.put("commendMessage", "");
        g.put("description", "");
        g.put("groupFlag", "0");
        g.put("cashbackFlag", "0");
        g.put("groupPersonCount", "");
        g.put("sellerCommendFlag", "0");
        g.put("newGoodsCommendFlag", "0");
        g.put("selfFlag", "2801".equals(sellType) ? "0" : "1");
        g.put("supplyFlag", "2800".equals(sellType) ? "0" : "1");
        g.put("message", "");
        g.put("supplyMessage", "");
        g.put("updateDate", "2026-01-01 10:00:00");
        List<Map<String, Object>> specs = new ArrayList<>();
        Map<String, Object> spec = new LinkedHashMap<>();
        spec.put("id", st.nextId());
        spec.put("specName", "");
        spec.put("currentCost", price);
        spec.put("groupCost", "");
        spec.put("currentCount", count);
        spec.put("primeCost", "");
        specs.add(spec);
        g.put("goodsSpecList", specs);
        refresh(g);
        st.table("goods", sellerId).add(g);
        HomeApi.goodsMade(st, sellerId);
        return g;
    }

    /** Derived list fields: price range, stock, the on/off-shelf button. */
    static void refresh(Map<String, Object> g) {
        long stock = 0;
        for (Map<String, Object> spec : specs(g)) {
            BigDecimal c = num(s(spec, "currentCount"));
            if (c != null) stock += c.longValue();
        }
        String[] cost = specRange(g, "currentCost");
        g.put("specCostMin", cost[0]);
        g.put("specCostMax", cost[1]);
        g.put("currentCount", String.valueOf(stock));
        boolean onSale = "1500".equals(s(g, "goodsStatus")) || "1502".equals(s(g, "goodsStatus"));
        // buttonFlag "1": the goods is on sale, its button takes it off; "0": the button puts it on sale.
        g.put("buttonFlag", onSale ? "1" : "0");
        g.put("buttonName", onSale ? "下架" : "上架");
    }

    /** The lowest and the highest value of a field of the goods' specs, as text ("" where no spec has one). */
    static String[] specRange(Map<String, Object> g, String key) {
        BigDecimal min = null, max = null;
        for (Map<String, Object> spec : specs(g)) {
            BigDecimal p = num(s(spec, key));
            if (p == null) continue;
            min = min == null || p.compareTo(min) < 0 ? p : min;
            max = max == null || p.compareTo(max) > 0 ? p : max;
        }
        return new String[]{min == null ? "" : min.toPlainString(), max == null ? "" : max.toPlainString()};
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> specs(Map<String, Object> g) {
        Object v = g.get("goodsSpecList");
        return v instanceof List ? (List<Map<String, Object>>) v : new ArrayList<>();
    }

    static String s(Map<String, Object> o, String k) {
        Object v = o.get(k);
        return v == null ? "" : String.valueOf(v);
    }

    static BigDecimal num(String v) {
        try {
            return v == null || v.isEmpty() ? null : new BigDecimal(v);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static Map<String, Object> find(State st, Req q) {
        String id = q.p("id", "");
        if (id.isEmpty()) id = q.p("goodsId", "");
        for (Map<String, Object> g : st.table("goods", q.sellerId())) {
            if (id.equals(s(g, "id")) || id.equals(s(g, "goodsId"))) return g;
        }
        return null;
    }

    static boolean inPage(Map<String, Object> g, int page) {
        String status = s(g, "goodsStatus"), check = s(g, "checkStatus");
        boolean audit = "1400".equals(check) || "1402".equals(check);
        switch (page) {
            case 6502: return audit;
            case 6501: return !audit && ("1403".equals(check) || "1503".equals(status) || "1505".equals(status)
                    || ("1504".equals(status) && !"2802".equals(s(g, "goodsSellType"))));
            // An expired distribution goods stays on the sale list, tagged expired.
            default: return !audit && !"1403".equals(check) && ("1500".equals(status) || "1501".equals(status) || "1502".equals(status)
                    || ("1504".equals(status) && "2802".equals(s(g, "goodsSellType"))));
        }
    }

    static Object list(Req q, State st, int page) {
        String sellType = q.p("goodsSellType", ""), status = q.p("goodsStatus", ""), type = q.p("shopGoodsType", ""),
                name = q.p("goodsName", "");
        List<Map<String, Object>> hit = new ArrayList<>();
        for (Map<String, Object> g : st.table("goods", q.sellerId())) {
            if (!inPage(g, page)) continue;
            if (!sellType.isEmpty() && !sellType.equals(s(g, "goodsSellType"))) continue;
            if (!status.isEmpty() && !status.equals(s(g, "goodsStatus")) && !status.equals(s(g, "checkStatus"))) continue;
            if (!type.isEmpty() && !("," + s(g, "shopGoodsType") + ",").contains("," + type + ",")) continue;
            if (!name.isEmpty() && !s(g, "goodsName").contains(name)) continue;
            hit.add(g);
        }
        int p = Math.max(1, Integer.parseInt(q.p("page", "1"))), size = Math.max(1, Integer.parseInt(q.p("size", "10")));
        Map<String, Object> data = new LinkedHashMap<>();
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> g : hit.subList(Math.min(hit.size(), (p - 1) * size), Math.min(hit.size(), p * size))) {
            Map<String, Object> row = new LinkedHashMap<>(g);
            row.put("minDistributionCost", minDistributionCost(g));
            row.put("monthlySales", String.valueOf(monthlySales(st, null, g)));
            rows.add(row);
        }
        data.put("list", rows);
        data.put("total", hit.size());
        return data;
    }

    /**
     * 月销量 / 月销 of a goods, worked out for every answer that sends it and for the 月销量 sort: the pieces on the goods
     * lines that carry its id (its goodsId; a chain store's linked goods: goodsChainId) in the orders paid in the last
     * month, of the shop sellerId or, with null, of every shop. Not paid: 2000 待付款, 2007 a travel order that waits for
     * the seller's confirming (then 2000), 2006 closed.
     */
    static long monthlySales(State st, String sellerId, Map<String, Object> g) {
        String since = LocalDateTime.now().minusMonths(1).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"));
        List<String> ids = Arrays.asList(s(g, "id"), s(g, "goodsId"), s(g, "goodsChainId"));
        long n = 0;
        for (State.Seller shop : st.sellers.values()) {
            if (sellerId != null && !sellerId.equals(shop.id)) continue;
            for (Map<String, Object> o : st.table("orders", shop.id)) {
                String status = s(o, "orderStatus");
                if (OrdApi.WAIT_PAY.equals(status) || OrdApi.DETERMINING.equals(status) || OrdApi.CLOSED.equals(status)
                        || s(o, "orderTime").compareTo(since) < 0) continue;
                for (Object line : (List<?>) o.getOrDefault("orderGoodsList", new ArrayList<>())) {
                    @SuppressWarnings("unchecked") Map<String, Object> l = (Map<String, Object>) line;
                    BigDecimal count = num(s(l, "goodsCount"));
                    if (!s(l, "goodsId").isEmpty() && ids.contains(s(l, "goodsId")) && count != null) n += count.longValue();
                }
            }
        }
        return n;
    }

    /** The lowest supply price of the goods' specs: what distributors pay (for a distribution goods, what I pay). */
    static String minDistributionCost(Map<String, Object> g) {
        return specRange(g, "2802".equals(s(g, "goodsSellType")) ? "supplyCost" : "distributionCost")[0];
    }

    /** What a draft still lacks before it can be submitted (the add screen's checks, in its order), or null. */
    static String draftGap(Map<String, Object> g) {
        if (s(g, "goodsLogo").isEmpty()) return "请至少添加一张商品图片";
        if (s(g, "goodsName").isEmpty()) return "请填写商品名称";
        if (s(g, "goodsType").isEmpty()) return "请选择系统分类";
        if (s(g, "shopGoodsType").isEmpty()) return "请选择店铺分类";
        for (Map<String, Object> spec : specs(g)) {
            if (s(spec, "currentCost").isEmpty()) return "请填写价格";
            if (s(spec, "currentCount").isEmpty()) return "请填写库存";
        }
        return null;
    }

    static int recommendUsed(State st, String sellerId) {
        int n = 0;
        for (Map<String, Object> g : st.table("goods", sellerId)) {
            if ("1".equals(s(g, "newGoodsCommendFlag"))) n++;
        }
        return n;
    }

    /** Fills a goods row from the add/edit form fields. */
    static void fill(Map<String, Object> g, Req q, State st) {
        String[] keys = {"goodsLogo", "img2", "img3", "img4", "img5", "goodsName", "commendMessage", "goodsType", "goodsTypeParent",
                "shopGoodsType", "description", "groupFlag", "cashbackFlag", "groupPersonCount", "sellerCommendFlag", "newGoodsCommendFlag",
                // travel goods: place, traveller info, confirm/dispatch flags, note
                "originFlag", "originCountryFlag", "originParentCode", "originParentName", "originCityCode", "originCityName",
                "originAreaCode", "originAreaName", "originAddressLon", "originAddressLat", "originAddressName",
                "travellerInfomationFlag", "travellerNumber", "friendlyTips", "needConfirmFlag", "needDispatchFlag", "goodsNote"};
        for (String k : keys) {
            String v = q.p(k);
            if (v != null) g.put(k, v);
        }
        String json = q.p("goodsSpecJson");
        if (json != null && !json.isEmpty()) {
            List<Map<String, Object>> specs = GSON.fromJson(json, new TypeToken<List<Map<String, Object>>>() { }.getType());
            for (Map<String, Object> spec : specs) {
                if (s(spec, "id").isEmpty()) spec.put("id", st.nextId());
            }
            g.put("goodsSpecList", specs);
        }
        // checkFlag: "0" draft, "1" into the warehouse, "2" submit for sale (audited first; the list reads 1400 meanwhile).
        String checkFlag = q.p("checkFlag", "2");
        g.put("checkFlag", checkFlag);
        if ("0".equals(checkFlag)) {
            g.put("checkStatus", "1403");
            g.put("goodsStatus", "1403");
        } else {
            g.put("checkStatus", "1400");
            g.put("goodsStatus", "1400");
        }
        refresh(g);
    }

    public static void register(Router r) {
        GoodsMarketApi.register(r); // supplier-goods marketplace and distribution goods (GOODS-31..38)
        GoodsChainApi.register(r); // headquarters goods, linking stores, chain stores' linked goods (GOODS-39..50)
        registerEdit(r); // add/edit screens (GOODS-16..27)
        r.get("goodsController/findAllGoods.do", (q, st) -> list(q, st, 6500));
        r.get("goodsController/findWarehouseGoods.do", (q, st) -> list(q, st, 6501));
        r.get("goodsCheckController/findAllGoods.do", (q, st) -> list(q, st, 6502));
        // Batch mode list: every goods of the page, each marked whether the batch action may take it.
        r.get("goodsController/findBatchGoods.do", (q, st) -> {
            int tab = Integer.parseInt(q.p("tabType", "6500"));
            return list(q, st, tab);
        });
        r.get("goodsController/isCreateGoodsFlag.do", (q, st) -> HomeApi.createGoodsFlag(st, q.sellerId()) == 1);
        r.get("goodsController/getRecommendCount.do", (q, st) -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("recommendCount", String.valueOf(Math.max(0, RECOMMEND_SLOTS - recommendUsed(st, q.sellerId()))));
            return data;
        });

        r.post("goodsController/createSelfGoods.do", (q, st) -> {
            Map<String, Object> g = addGoods(st, q.sellerId(), q.p("goodsName", ""), "1503", "1400", "2800", "", "");
            fill(g, q, st);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("id", g.get("id"));
            data.put("goodsId", g.get("goodsId"));
            data.put("operationFlag", g.get("operationFlag"));
            return Router.ok(data, "提交成功");
        });
        r.post("goodsCheckController/updateSelfGoods.do", (q, st) -> {
            Map<String, Object> g = find(st, q);
            if (g == null) return Router.fail("商品不存在");
            fill(g, q, st);
            return Router.ok(null, "修改成功");
        });
        // Shop / new-goods recommend flags; a new-goods recommend takes one of the shop's slots.
        r.post("goodsController/updateGoodsCommend.do", (q, st) -> {
            Map<String, Object> g = find(st, q);
            if (g == null) return Router.fail("商品不存在");
            String newFlag = q.p("newGoodsCommendFlag", "0");
            if ("1".equals(newFlag) && !"1".equals(s(g, "newGoodsCommendFlag")) && recommendUsed(st, q.sellerId()) >= RECOMMEND_SLOTS) {
                return Router.fail("推荐位已用完");
            }
            g.put("newGoodsCommendFlag", newFlag);
            g.put("sellerCommendFlag", q.p("sellerCommendFlag", "0"));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("recommendCount", String.valueOf(Math.max(0, RECOMMEND_SLOTS - recommendUsed(st, q.sellerId()))));
            return Router.ok(data, "设置成功");
        });
        // Base info (name, classifications, recommend text): a change of name goes to audit again.
        r.post("goodsCheckController/updateGoodsInfo.do", (q, st) -> {
            Map<String, Object> g = find(st, q);
            if (g == null) return Router.fail("商品不存在");
            String name = q.p("goodsName", "");
            if (name.isEmpty()) return Router.fail("请填写商品名称");
            if (!name.equals(s(g, "goodsName"))) {
                g.put("checkStatus", "1400");
                g.put("goodsStatus", "1400");
                refresh(g);
            }
            g.put("goodsName", name);
            for (String k : new String[]{"goodsType", "shopGoodsType", "commendMessage"}) {
                String v = q.p(k);
                if (v != null) g.put(k, v);
            }
            return Router.ok(null, "修改成功");
        });
        r.post("goodsController/getSelfGoodsInfo.do", (q, st) -> {
            Map<String, Object> g = find(st, q);
            if (g == null) return Router.fail("商品不存在");
            Map<String, Object> data = new LinkedHashMap<>();
            Map<String, Object> info = new LinkedHashMap<>(g);
            info.put("recommendCount", String.valueOf(Math.max(0, RECOMMEND_SLOTS - recommendUsed(st, q.sellerId()))));
            // The description block as the app's OwnGoodsDetailBean reads it: description first, then id.
            Map<String, Object> detail = new LinkedHashMap<>();
            detail.put("description", s(g, "description"));
            detail.put("id", g.get("id"));
            info.put("goodsDetailInfo", detail);
            describe(info, st, q.sellerId());
            data.put("goodsInfo", info);
            data.put("distributorCount", "0");
            return data;
        });

        // On/off shelf: the check answers the question to confirm; doLower applies buttonFlag ("1" takes the
        // goods off sale, "0" puts it on sale).
        r.get("goodsController/toLower.do", (q, st) -> {
            Map<String, Object> g = find(st, q);
            if (g == null) return Router.fail("3", "商品不存在");
            if ("1504".equals(s(g, "goodsStatus"))) return Router.fail("3", "该商品已失效，不能上下架");
            if ("0".equals(q.p("buttonFlag")) && "1400".equals(s(g, "checkStatus"))) return Router.fail("3", "商品审核中，暂不能上架");
            String gap = "1403".equals(s(g, "checkStatus")) ? draftGap(g) : null;
            if (gap != null) return Router.fail("3", "草稿信息不完整：" + gap);
            return Router.ok(null, "1".equals(q.p("buttonFlag")) ? "确认下架此商品？" : "确认上架此商品？");
        });
        r.post("goodsController/doLower.do", (q, st) -> {
            Map<String, Object> g = find(st, q);
            if (g == null) return Router.fail("商品不存在");
            if ("1403".equals(s(g, "checkStatus"))) {
                // 上架 of a complete draft submits it: on sale once the audit passes.
                String gap = draftGap(g);
                if (gap != null) return Router.fail("草稿信息不完整：" + gap);
                g.put("checkFlag", "2");
                g.put("checkStatus", "1400");
            }
            g.put("goodsStatus", "1400".equals(s(g, "checkStatus")) ? "1400" : "1".equals(q.p("buttonFlag")) ? "1503" : "1500");
            refresh(g);
            return Router.ok(null, "操作成功");
        });

        // Promotion card of a goods: the shop, the goods and its mini-program code image.
        r.get("goodsController/toShareGoods.do", (q, st) -> {
            Map<String, Object> g = find(st, q);
            if (g == null) return Router.fail("0", "商品不存在");
            if ("1504".equals(s(g, "goodsStatus"))) return Router.fail("0", "该商品已失效");
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("shopName", q.seller().str("shopName"));
            data.put("shopLogo", q.seller().str("shopLogo"));
            data.put("title", g.get("goodsName"));
            data.put("discription", g.get("commendMessage"));
            data.put("goodsCodeImg", Images.qr(q, st, "goodsCode/" + g.get("goodsId") + ".png", "pages/goods/index?goodsId=" + g.get("goodsId")));
            return data;
        });
        r.post("goodsController/toDelete.do", (q, st) -> {
            Map<String, Object> g = find(st, q);
            if (g == null) return Router.fail("3", "商品不存在");
            if ("1500".equals(s(g, "goodsStatus")) && !"1400".equals(s(g, "checkStatus")) && !"1403".equals(s(g, "checkStatus"))) {
                return Router.fail("3", "出售中的商品不能删除，请先下架");
            }
            return Router.ok(null, "");
        });
        r.post("goodsController/deleteGoods.do", (q, st) -> {
            Map<String, Object> g = find(st, q);
            if (g == null) return Router.fail("商品不存在");
            st.table("goods", q.sellerId()).remove(g);
            return Router.ok(null, "删除成功");
        });

        // Edit check: goods in audit cannot change; specFlag 1 (price) is open to supply goods only.
        r.get("goodsController/toUpdate.do", (q, st) -> {
            Map<String, Object> g = find(st, q);
            if (g == null) return Router.fail("3", "商品不存在");
            if ("1400".equals(s(g, "checkStatus"))) return Router.fail("3", "商品审核中，暂不能修改");
            if ("1504".equals(s(g, "goodsStatus"))) return Router.fail("3", "该商品已失效");
            if (distributed(st, g)) return Router.fail("2", "此商品已有分销商在售，只能修改库存");
            return Router.ok(null, "");
        });

        r.get("goodsController/toCreateSupplyGoodsPrice.do", (q, st) -> {
            Map<String, Object> g = find(st, q);
            if (g == null) return Router.fail("3", "商品不存在");
            if ("1".equals(s(g, "supplyFlag"))) return Router.fail("3", "此商品已是供货商品");
            return Router.ok(null, "");
        });
        r.post("goodsController/createSupplyGoodsPrice.do", (q, st) -> {
            Map<String, Object> g = find(st, q);
            if (g == null) return Router.fail("商品不存在");
            applySupplyPrices(g, q, st);
            g.put("supplyFlag", "1");
            g.put("goodsSellType", "2803");
            return Router.ok(null, "设置成功");
        });
        r.post("goodsController/updateSupplyGoodsPrice.do", (q, st) -> {
            Map<String, Object> g = find(st, q);
            if (g == null) return Router.fail("商品不存在");
            applySupplyPrices(g, q, st);
            return Router.ok(null, "修改成功");
        });
        // The same change for a goods sold both as own and as supply goods (2803).
        r.post("goodsController/updateSelfAndSupplyGoodsPrice.do", (q, st) -> {
            Map<String, Object> g = find(st, q);
            if (g == null) return Router.fail("商品不存在");
            applySupplyPrices(g, q, st);
            return Router.ok(null, "修改成功");
        });
        r.post("goodsController/cancleSupplyGoods.do", (q, st) -> {
            Map<String, Object> g = find(st, q);
            if (g == null) return Router.fail("商品不存在");
            g.put("supplyFlag", "0");
            if ("2801".equals(s(g, "goodsSellType"))) {
                g.put("goodsStatus", "1503");
            } else {
                g.put("goodsSellType", "2800");
            }
            refresh(g);
            return Router.ok(null, "已取消供货");
        });
        r.post("goodsController/doCloseMessage.do", (q, st) -> {
            Map<String, Object> g = find(st, q);
            if (g == null) return Router.fail("商品不存在");
            g.put("0".equals(q.p("closeFlag")) ? "message" : "supplyMessage", "");
            return Router.ok(new LinkedHashMap<String, Object>(), "");
        });

        // Batch: the check counts what the action takes; the action applies it (buttonType as ManagePop sends it:
        // 6600 delete, 6601 off shelf, 6602 on shelf) and answers the ids it handled.
        r.post("goodsController/toBatchByIds.do", (q, st) -> {
            String[] ids = q.p("id", "").split(",");
            String what = "6602".equals(q.p("buttonType")) ? "上架" : "6600".equals(q.p("buttonType")) ? "删除" : "下架";
            return Router.ok(null, "确认" + what + "选中的" + ids.length + "件商品？");
        });
        r.post("goodsController/doBatchByIds.do", (q, st) -> {
            List<Map<String, Object>> rows = st.table("goods", q.sellerId());
            List<String> ids = new ArrayList<>();
            Collections.addAll(ids, q.p("id", "").split(","));
            for (Map<String, Object> g : new ArrayList<>(rows)) {
                if (!ids.contains(s(g, "id"))) continue;
                switch (q.p("buttonType", "")) {
                    case "6600": rows.remove(g); break;
                    case "6602": g.put("goodsStatus", "1500"); refresh(g); break;
                    default: g.put("goodsStatus", "1503"); refresh(g); break;
                }
            }
            return Router.ok(null, "操作成功");
        });

        // Shop classifications (two levels).
        r.get("goodsTypeController/findAllGoodsType.do", (q, st) -> typeTree(st, q.sellerId()));
        r.post("goodsTypeController/createGoodsType.do", (q, st) -> {
            String name = q.p("classifyName", "").trim();
            if (name.isEmpty()) return Router.fail("分类名不能为空");
            String parent = q.p("parentId", "");
            List<Map<String, Object>> types = st.table("goodsTypes", q.sellerId());
            for (Map<String, Object> t : types) {
                if (name.equals(s(t, "classifyName")) && parent.equals(s(t, "parentId"))) return Router.fail("分类名已存在");
            }
            Map<String, Object> t = new LinkedHashMap<>();
            t.put("id", st.nextId());
            t.put("classifyName", name);
            t.put("parentId", parent);
            t.put("sortIndex", String.valueOf(types.size() + 1));
            types.add(t);
            return Router.ok(t.get("id"), "添加成功");
        });
        r.post("goodsTypeController/updateGoodsType.do", (q, st) -> {
            Map<String, Object> t = findType(st, q.sellerId(), q.p("id", ""));
            if (t == null) return Router.fail("分类不存在");
            String name = q.p("classifyName", "").trim();
            if (name.isEmpty()) return Router.fail("分类名不能为空");
            t.put("classifyName", name);
            return Router.ok(null, "修改成功");
        });
        r.post("goodsTypeController/deleteGoodsType.do", (q, st) -> {
            String id = q.p("id", "");
            Map<String, Object> t = findType(st, q.sellerId(), id);
            if (t == null) return Router.fail("分类不存在");
            if (goodsCount(st, q.sellerId(), id) > 0) return Router.fail("分类下还有商品，不能删除");
            st.table("goodsTypes", q.sellerId()).removeIf(x -> id.equals(s(x, "id")) || id.equals(s(x, "parentId")));
            return Router.ok(null, "删除成功");
        });
        r.post("goodsTypeController/doSortGoodsType.do", (q, st) -> {
            String[] ids = q.p("ids", "").split(",");
            for (int i = 0; i < ids.length; i++) {
                Map<String, Object> t = findType(st, q.sellerId(), ids[i]);
                if (t != null) t.put("sortIndex", String.valueOf(i + 1));
            }
            return Router.ok(null, "排序成功");
        });
        r.post("goodsTypeController/doUpgrade.do", (q, st) -> {
            Map<String, Object> t = findType(st, q.sellerId(), q.p("id", ""));
            if (t == null) return Router.fail("分类不存在");
            t.put("parentId", "0");
            t.put("sortIndex", String.valueOf(st.table("goodsTypes", q.sellerId()).size() + 1));
            return Router.ok(null, "操作成功");
        });
        r.get("goodsTypeController/findGoodsByGoodsType.do", (q, st) -> {
            String id = q.p("id", "");
            List<Map<String, Object>> goods = new ArrayList<>();
            for (Map<String, Object> g : st.table("goods", q.sellerId())) {
                if (("," + s(g, "shopGoodsType") + ",").contains("," + id + ",")) goods.add(g);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("goodsCount", String.valueOf(goods.size()));
            data.put("goodsList", goods);
            return data;
        });
        r.post("goodsTypeController/doMoveGoods.do", (q, st) -> {
            String from = q.p("oldShopGoodsType", ""), to = q.p("newShopGoodsType", "");
            List<String> ids = new ArrayList<>();
            List<Map<String, Object>> moved = GSON.fromJson(q.p("goodsJson", "[]"), new TypeToken<List<Map<String, Object>>>() { }.getType());
            for (Map<String, Object> m : moved) ids.add(s(m, "id"));
            if (ids.isEmpty()) return Router.fail("未选择商品");
            for (Map<String, Object> g : st.table("goods", q.sellerId())) {
                if (ids.contains(s(g, "id")) || ids.contains(s(g, "goodsId"))) {
                    String types = ("," + s(g, "shopGoodsType") + ",").replace("," + from + ",", ",");
                    if (!types.contains("," + to + ",")) types = types + to + ",";
                    g.put("shopGoodsType", types.replaceAll("^,+|,+$", "").replaceAll(",,+", ","));
                }
            }
            return Router.ok(null, "移动成功");
        });
    }

    /** The specs sent (all of the goods' specs) replace its list: a known id keeps its other fields, a new one gets an id. */
    static void applySupplyPrices(Map<String, Object> g, Req q, State st) {
        String json = q.p("goodsSpecJson");
        if (json == null || json.isEmpty()) return;
        List<Map<String, Object>> sent = GSON.fromJson(json, new TypeToken<List<Map<String, Object>>>() { }.getType());
        List<Map<String, Object>> merged = new ArrayList<>();
        for (Map<String, Object> in : sent) {
            Map<String, Object> spec = null;
            for (Map<String, Object> old : specs(g)) {
                if (!s(in, "id").isEmpty() && s(in, "id").equals(s(old, "id"))) spec = old;
            }
            if (spec == null) {
                spec = new LinkedHashMap<>();
                spec.put("id", st.nextId());
            }
            for (Map.Entry<String, Object> e : in.entrySet()) {
                if (!"id".equals(e.getKey())) spec.put(e.getKey(), e.getValue());
            }
            merged.add(spec);
        }
        g.put("goodsSpecList", merged);
        refresh(g);
    }

    // ---- GOODS-16..27 (add/edit screens: supply and travel goods, system classifications, regions, images,
    // description, prices, stock). System classifications: st.table("systemTypes", "all") rows {id, typeName,
    // parentId ("0" = level 1), points, showLocationFlag, showTravellerFlag}; regions: st.table("regions", "all")
    // rows {cityCode, cityName, parentCode ("0" = province / country), countryFlag "0" home, "1" abroad}.
    static void registerEdit(Router r) {
        r.get("chooseGoodsTypeController/findAllSystemType.do", (q, st) -> {
            List<Map<String, Object>> all = st.table("systemTypes", "all"), tree = new ArrayList<>();
            for (Map<String, Object> t : all) {
                if (!isRoot(s(t, "parentId"))) continue;
                Map<String, Object> node = new LinkedHashMap<>(t);
                List<Map<String, Object>> children = new ArrayList<>();
                for (Map<String, Object> c : all) {
                    if (s(t, "id").equals(s(c, "parentId"))) children.add(c);
                }
                node.put("childrenTypeList", children);
                node.put("hasNextFlag", children.isEmpty() ? "0" : "1");
                tree.add(node);
            }
            return tree;
        });
        r.get("cityController/findCountryCity.do", (q, st) -> {
            List<Map<String, Object>> all = st.table("regions", "all"), home = new ArrayList<>(), abroad = new ArrayList<>();
            for (Map<String, Object> p : all) {
                if (!"0".equals(s(p, "parentCode"))) continue;
                Map<String, Object> node = new LinkedHashMap<>(p);
                List<Map<String, Object>> children = new ArrayList<>();
                for (Map<String, Object> c : all) {
                    if (s(p, "cityCode").equals(s(c, "parentCode"))) children.add(c);
                }
                node.put("childrenList", children);
                ("1".equals(s(p, "countryFlag")) ? abroad : home).add(node);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("cityList", home);
            data.put("countryList", abroad);
            return data;
        });
        // A supply goods (2801): specs carry the supply price (distributionCost) and the suggested price.
        r.post("goodsController/createSupplyGoods.do", (q, st) -> {
            Map<String, Object> g = addGoods(st, q.sellerId(), q.p("goodsName", ""), "1503", "1400", "2801", "", "");
            fill(g, q, st);
            return Router.ok(g.get("id"), "提交成功");
        });
        r.get("goodsController/getSelfGoodsPrice.do", (q, st) -> {
            Map<String, Object> g = find(st, q);
            if (g == null) return Router.fail("商品不存在");
            Map<String, Object> data = new LinkedHashMap<>();
            for (String k : new String[]{"id", "goodsId", "goodsName", "goodsLogo", "goodsSellType", "updateDate", "goodsPresetId",
                    "operationFlag", "checkFlag", "groupFlag", "groupPersonCount", "cashbackFlag", "goodsSpecList"}) {
                data.put(k, g.get(k));
            }
            return data;
        });
        // Own goods prices: the group-buy settings and the whole spec list.
        r.post("goodsController/updateSelfGoodsPrice.do", (q, st) -> {
            Map<String, Object> g = find(st, q);
            if (g == null) return Router.fail("商品不存在");
            for (String k : new String[]{"groupFlag", "cashbackFlag", "groupPersonCount"}) {
                String v = q.p(k);
                if (v != null) g.put(k, v);
            }
            applySupplyPrices(g, q, st);
            return Router.ok(null, "修改成功");
        });
        // Stock only: the counts of the specs named, nothing else.
        r.post("goodsController/updateCurrentCount.do", (q, st) -> {
            Map<String, Object> g = find(st, q);
            if (g == null) return Router.fail("商品不存在");
            List<Map<String, Object>> sent = GSON.fromJson(q.p("goodsSpecJson", "[]"), new TypeToken<List<Map<String, Object>>>() { }.getType());
            for (Map<String, Object> in : sent) {
                if (num(s(in, "currentCount")) == null) return Router.fail("请填写库存");
                for (Map<String, Object> spec : specs(g)) {
                    if (s(in, "id").equals(s(spec, "id"))) spec.put("currentCount", s(in, "currentCount"));
                }
            }
            refresh(g);
            return Router.ok(null, "修改成功");
        });
        // Images and description: the goods keeps its state (and stays on sale).
        r.post("goodsCheckController/updateGoodsImage.do", (q, st) -> {
            Map<String, Object> g = find(st, q);
            if (g == null) return Router.fail("商品不存在");
            if (q.p("goodsLogo", "").isEmpty()) return Router.fail("请至少添加一张商品图片");
            for (String k : new String[]{"goodsLogo", "img2", "img3", "img4", "img5"}) g.put(k, q.p(k, ""));
            return Router.ok(null, "修改成功");
        });
        r.post("goodsCheckController/updateGoodsDescription.do", (q, st) -> {
            Map<String, Object> g = find(st, q);
            if (g == null) return Router.fail("商品不存在");
            if (q.p("description", "").isEmpty()) return Router.fail("请填写商品描述");
            g.put("description", q.p("description"));
            return Router.ok(null, "修改成功");
        });
    }

    /** Names the app's edit screens show: the system and shop classifications, the travel specs' departure. */
    static void describe(Map<String, Object> info, State st, String sellerId) {
        for (Map<String, Object> t : st.table("systemTypes", "all")) {
            if (s(t, "id").equals(s(info, "goodsType"))) {
                info.put("typeName", t.get("typeName"));
                info.put("parentId", t.get("parentId"));
                info.put("showLocationFlag", t.get("showLocationFlag"));
                info.put("showTravellerFlag", t.get("showTravellerFlag"));
            }
        }
        List<String> names = new ArrayList<>();
        for (String id : s(info, "shopGoodsType").split(",")) {
            Map<String, Object> t = findType(st, sellerId, id);
            if (t != null) names.add(s(t, "classifyName"));
        }
        info.put("classifyName", String.join(",", names));
        List<Map<String, Object>> specs = new ArrayList<>();
        for (Map<String, Object> spec : specs(info)) {
            Map<String, Object> copy = new LinkedHashMap<>(spec);
            copy.put("startProvinceCode", spec.get("departureParentCode"));
            copy.put("startCityCode", spec.get("departureCityCode"));
            copy.put("startCityName", spec.get("departureCityName"));
            specs.add(copy);
        }
        info.put("goodsSpecList", specs);
    }

    /** A supply goods that another shop sells as its distribution goods (2802). */
    static boolean distributed(State st, Map<String, Object> g) {
        for (String sellerId : st.sellers.keySet()) {
            for (Map<String, Object> d : st.table("goods", sellerId)) {
                if ("2802".equals(s(d, "goodsSellType")) && s(g, "id").equals(s(d, "distributionGoodsId"))) return true;
            }
        }
        return false;
    }

    /** Level-1 classifications have parent "0" (the app sends it) or none. */
    static boolean isRoot(String parentId) {
        return parentId.isEmpty() || "0".equals(parentId);
    }

    static Map<String, Object> findType(State st, String sellerId, String id) {
        for (Map<String, Object> t : st.table("goodsTypes", sellerId)) {
            if (id.equals(s(t, "id"))) return t;
        }
        return null;
    }

    static int goodsCount(State st, String sellerId, String typeId) {
        int n = 0;
        for (Map<String, Object> g : st.table("goods", sellerId)) {
            if (("," + s(g, "shopGoodsType") + ",").contains("," + typeId + ",")) n++;
        }
        return n;
    }

    /** The classifications as the app's ShopClassificationBean tree, level 1 in sortIndex order. */
    static List<Map<String, Object>> typeTree(State st, String sellerId) {
        List<Map<String, Object>> types = new ArrayList<>(st.table("goodsTypes", sellerId));
        types.sort((a, b) -> Integer.compare(Integer.parseInt(s(a, "sortIndex")), Integer.parseInt(s(b, "sortIndex"))));
        List<Map<String, Object>> roots = new ArrayList<>();
        for (Map<String, Object> t : types) {
            if (!isRoot(s(t, "parentId"))) continue;
            Map<String, Object> node = new LinkedHashMap<>(t);
            List<Map<String, Object>> children = new ArrayList<>();
            int count = goodsCount(st, sellerId, s(t, "id"));
            for (Map<String, Object> c : types) {
                if (!s(t, "id").equals(s(c, "parentId"))) continue;
                Map<String, Object> child = new LinkedHashMap<>(c);
                child.put("goodsCount", goodsCount(st, sellerId, s(c, "id")));
                child.put("childFlag", "0");
                children.add(child);
            }
            node.put("goodsCount", count);
            node.put("childFlag", children.isEmpty() ? "0" : "1");
            node.put("childrenList", children);
            node.put("sellerId", sellerId);
            roots.add(node);
        }
        return roots;
    }
}
