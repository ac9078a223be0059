/*
 * Stand-in for the seller app's backend (not part of the app): shop settings — friendly tips, name and
 * address reviews, notices, online-chat entry switches, business hours, licence images.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ShopApi {
    /** notice states as the app reads them: online, offline (editable), deleted, stopped */
    static final String ONLINE = "7600", EDITABLE = "7601", DELETED = "7602", STOPPED = "7603";

    public static void register(Router r) {
        // SHOP-01..03 the shop-manage hub: opening status and hours text, virtual group-success switches
        // (the status changes themselves are HomeApi's)
        r.post("sellerController/getShopManager.do", (q, st) -> {
            State.Seller s = q.seller();
            Map<String, Object> d = new HashMap<>();
            d.put("openingStatus", s.str("openingStatus"));
            StringBuilder hours = new StringBuilder();
            Object ranges = s.info.get("shopOpenTimeList");
            if (ranges instanceof List) {
                for (Object o : (List<?>) ranges) {
                    Map<?, ?> t = (Map<?, ?>) o;
                    if (hours.length() > 0) hours.append(",");
                    hours.append(t.get("startTime")).append("-").append(t.get("endTime"));
                }
            }
            d.put("shopOpenTime", hours.toString());
            d.put("automaticCashbackFlag", s.info.containsKey("automaticCashbackFlag") ? s.str("automaticCashbackFlag") : "0");
            d.put("automaticGroupFlag", s.info.containsKey("automaticGroupFlag") ? s.str("automaticGroupFlag") : "0");
            return d;
        });
        r.post("sellerController/updateAutomaticFlag.do", (q, st) -> {
            State.Seller s = q.seller();
            s.info.put("automaticCashbackFlag", flag(q.p("automaticCashbackFlag"), s.info.getOrDefault("automaticCashbackFlag", "0")));
            s.info.put("automaticGroupFlag", flag(q.p("automaticGroupFlag"), s.info.getOrDefault("automaticGroupFlag", "0")));
            return Router.ok(null, "修改成功");
        });

        // SHOP-13 friendly tips
        r.post("sellerController/getFriendlyTips.do", (q, st) -> one("friendlyTips", q.seller().str("friendlyTips")));
        r.post("sellerController/updateFriendlyTips.do", (q, st) -> {
            q.seller().info.put("friendlyTips", q.p("friendlyTips", ""));
            return Router.ok(null, "保存成功");
        });

        // SHOP-06 / SHOP-07 reviewed changes of the shop name and address
        r.get("sellerCheckController/getShopName.do", (q, st) -> checkState(st, q, "name", q.seller().str("shopName")));
        r.get("sellerCheckController/getShopAddress.do", (q, st) -> {
            Map<String, Object> d = checkState(st, q, "address", q.seller().str("shopAddress"));
            d.put("cityName", q.seller().str("cityName"));
            d.put("addressLat", q.seller().str("addressLat"));
            d.put("addressLon", q.seller().str("addressLon"));
            return d;
        });
        r.get("sellerCheckController/createSellerCheck.do", (q, st) -> {
            String attr = q.p("checkAttribute", "");
            if (!"name".equals(attr) && !"address".equals(attr)) return Router.fail("审核类型错误");
            if (q.p("otherName", "").isEmpty()) return Router.fail("请输入新内容");
            if (pending(st, q.sellerId(), attr) != null) return Router.fail("已有审核中的申请");
            Map<String, Object> c = new HashMap<>();
            c.put("sellerCheckId", st.nextId());
            c.put("checkAttribute", attr);
            c.put("oldName", q.p("oldName", ""));
            c.put("otherName", q.p("otherName"));
            c.put("address", q.p("address", ""));
            c.put("addressDetail", q.p("addressDetail", ""));
            c.put("addressLon", q.p("addressLon", ""));
            c.put("addressLat", q.p("addressLat", ""));
            c.put("status", "pending");
            c.put("readFlag", "1");
            st.table("sellerChecks", q.sellerId()).add(c);
            return Router.ok(null, "提交成功，请等待审核");
        });
        r.get("sellerCheckController/deleteSellerCheck.do", (q, st) -> {
            Map<String, Object> c = byId(st.table("sellerChecks", q.sellerId()), "sellerCheckId", q.p("sellerCheckId"));
            if (c == null || !"pending".equals(c.get("status"))) return Router.fail("没有审核中的申请");
            st.table("sellerChecks", q.sellerId()).remove(c);
            return Router.ok(null, "已撤回");
        });
        r.get("sellerCheckController/updateReadFlag.do", (q, st) -> {
            Map<String, Object> c = byId(st.table("sellerChecks", q.sellerId()), "sellerCheckId", q.p("sellerCheckId"));
            if (c == null) return Router.fail("审核记录不存在");
            c.put("readFlag", "1");
            return Router.ok(null, "");
        });

        // SHOP-21 notices
        r.get("shopNoticeController/findAll.do", (q, st) -> st.table("shopNotices", q.sellerId()));
        r.get("shopNoticeController/get.do", (q, st) -> {
            Map<String, Object> n = byId(st.table("shopNotices", q.sellerId()), "id", q.p("id"));
            return n == null ? Router.fail("公告不存在") : n;
        });
        r.get("shopNoticeController/insert.do", (q, st) -> {
            String err = noticeError(q);
            if (err != null) return Router.fail(err);
            Map<String, Object> n = new HashMap<>();
            n.put("id", st.nextId());
            n.put("notice", q.p("notice"));
            n.put("startTime", q.p("startTime"));
            n.put("endTime", q.p("endTime"));
            n.put("noticeStatus", ONLINE);
            st.table("shopNotices", q.sellerId()).add(n);
            return Router.ok("", "发布成功");
        });
        r.get("shopNoticeController/update.do", (q, st) -> {
            Map<String, Object> n = byId(st.table("shopNotices", q.sellerId()), "id", q.p("id"));
            if (n == null || DELETED.equals(n.get("noticeStatus"))) return Router.fail("公告不存在");
            String err = noticeError(q);
            if (err != null) return Router.fail(err);
            n.put("notice", q.p("notice"));
            n.put("startTime", q.p("startTime"));
            n.put("endTime", q.p("endTime"));
            n.put("noticeStatus", ONLINE);
            return Router.ok("", "修改成功");
        });
        r.get("shopNoticeController/doStop.do", (q, st) -> {
            Map<String, Object> n = byId(st.table("shopNotices", q.sellerId()), "id", q.p("id"));
            if (n == null || !ONLINE.equals(n.get("noticeStatus"))) return Router.fail("公告未在展示中");
            n.put("noticeStatus", STOPPED);
            return Router.ok("", "已停止");
        });
        r.get("shopNoticeController/delete.do", (q, st) -> {
            Map<String, Object> n = byId(st.table("shopNotices", q.sellerId()), "id", q.p("id"));
            if (n == null) return Router.fail("公告不存在");
            n.put("noticeStatus", DELETED);
            return Router.ok("", "已删除");
        });

        // SHOP-18 online-chat entry switches (the order-detail entry is fixed on: greyFlag 1)
        r.get("sellerController/getServiceConfigure.do", (q, st) -> {
            Map<String, Object> c = serviceConfigure(st, q.sellerId());
            return new HashMap<>(c);
        });
        r.get("sellerController/updateServiceConfigure.do", (q, st) -> {
            Map<String, Object> c = serviceConfigure(st, q.sellerId());
            c.put("goodsServiceFlag", flag(q.p("goodsServiceFlag"), c.get("goodsServiceFlag")));
            if (!"1".equals(c.get("greyFlag"))) c.put("orderServiceFlag", flag(q.p("orderServiceFlag"), c.get("orderServiceFlag")));
            return Router.ok(null, "修改成功");
        });

        // SHOP-04 business hours
        r.post("sellerController/getShopOpenTime.do", (q, st) -> {
            Map<String, Object> d = new HashMap<>();
            State.Seller s = q.seller();
            d.put("openingDate", s.str("openingDate"));
            d.put("specialDescription", s.str("specialDescription"));
            Object list = s.info.get("shopOpenTimeList");
            d.put("shopOpenTimeList", list == null ? new ArrayList<>() : list);
            return d;
        });
        r.post("sellerController/saveShopOpenTime.do", (q, st) -> {
            JsonArray ranges;
            try {
                ranges = new JsonParser().parse(q.p("shopOpenTimeJson", "[]")).getAsJsonArray();
            } catch (RuntimeException e) {
                return Router.fail("营业时间格式错误");
            }
            if (q.p("openingDate", "").isEmpty()) return Router.fail("请选择营业日");
            List<Map<String, Object>> list = new ArrayList<>();
            for (int i = 0; i < ranges.size(); i++) {
                Map<String, Object> t = new HashMap<>();
                t.put("startTime", ranges.get(i).getAsJsonObject().get("startTime").getAsString());
                t.put("endTime", ranges.get(i).getAsJsonObject().get("endTime").getAsString());
                list.add(t);
            }
            State.Seller s = q.seller();
            s.info.put("openingDate", q.p("openingDate"));
            s.info.put("specialDescription", q.p("specialDescription", ""));
            s.info.put("shopOpenTimeList", list);
            return Router.ok(null, "保存成功");
        });

        // SHOP-19 goods that need confirming before pay (needType 0) or need no delivery (needType 1)
        r.get("sellerController/getPlaceOrderConfigure.do", (q, st) -> {
            Map<String, Object> d = new HashMap<>();
            d.put("needConfirmGoodsCount", String.valueOf(needGoods(st, q.sellerId(), "0").size()));
            d.put("needDispatchGoodsCount", String.valueOf(needGoods(st, q.sellerId(), "1").size()));
            return d;
        });
        r.get("sellerController/findNeedGoods.do", (q, st) -> PayApi.page(needGoods(st, q.sellerId(), q.p("needType", "")), q));
        r.get("sellerController/updateNeedGoods.do", (q, st) -> {
            String type = q.p("needType", "");
            if (!"0".equals(type) && !"1".equals(type)) return Router.fail("类型错误");
            String[] ids = q.p("ids", "").split(",");
            String[] flags = q.p("operationFlags", "").split(",");
            List<Map<String, Object>> rows = st.table("needGoods", q.sellerId());
            for (int i = 0; i < ids.length; i++) {
                String id = ids[i].trim();
                if (id.isEmpty()) continue;
                rows.removeIf(g -> type.equals(g.get("needType")) && id.equals(g.get("id")));
                if ("0".equals(q.p("delFlag"))) {
                    Map<String, Object> goods = byId(st.table("goods", q.sellerId()), "goodsId", id);
                    Map<String, Object> g = new HashMap<>();
                    g.put("id", id);
                    g.put("needType", type);
                    g.put("operationFlag", i < flags.length ? flags[i] : "");
                    g.put("goodsName", goods == null ? "" : goods.get("goodsName"));
                    g.put("goodsLogo", goods == null ? "" : goods.get("goodsLogo"));
                    rows.add(g);
                }
            }
            return Router.ok("", "设置成功");
        });

        // SHOP-12 licence images the seller uploaded when the shop was set up (otherCardImg: comma-separated, or none)
        r.post("sellerController/getBusinessLicensesImg.do", (q, st) -> {
            Map<String, Object> d = new HashMap<>();
            d.put("businessLicensesImg", q.seller().str("businessLicensesImg"));
            d.put("otherCardImg", q.seller().info.get("otherCardImg"));
            return d;
        });
    }

    /** getShopName / getShopAddress: the state of the seller's latest review of that kind. */
    private static Map<String, Object> checkState(State st, Req q, String attr, String current) {
        Map<String, Object> d = new HashMap<>();
        Map<String, Object> c = latest(st, q.sellerId(), attr);
        boolean pending = c != null && "pending".equals(c.get("status"));
        d.put("checkAttribute", attr);
        d.put("buttonFlag", pending ? "1" : "0");
        d.put("buttonName", pending ? "撤回" : "修改");
        d.put("sellerCheckId", c == null ? "" : c.get("sellerCheckId"));
        d.put("otherName", pending ? c.get("otherName") : "");
        d.put("readFlag", c == null ? "1" : c.get("readFlag"));
        d.put("message", c == null || "pending".equals(c.get("status")) ? "" : c.get("message"));
        d.put("name".equals(attr) ? "shopName" : "shopAddress", current);
        return d;
    }

    private static Map<String, Object> latest(State st, String sellerId, String attr) {
        Map<String, Object> last = null;
        for (Map<String, Object> c : st.table("sellerChecks", sellerId)) {
            if (attr.equals(c.get("checkAttribute"))) last = c;
        }
        return last;
    }

    private static Map<String, Object> pending(State st, String sellerId, String attr) {
        Map<String, Object> c = latest(st, sellerId, attr);
        return c != null && "pending".equals(c.get("status")) ? c : null;
    }

    private static List<Map<String, Object>> needGoods(State st, String sellerId, String type) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> g : st.table("needGoods", sellerId)) {
            if (type.equals(g.get("needType"))) out.add(g);
        }
        return out;
    }

    private static String noticeError(Req q) {
        if (q.p("notice", "").isEmpty()) return "请输入公告内容";
        if (q.p("startTime", "").isEmpty() || q.p("endTime", "").isEmpty()) return "请选择公告时间";
        if (q.p("startTime").compareTo(q.p("endTime")) > 0) return "开始时间不能晚于结束时间";
        return null;
    }

    private static Map<String, Object> serviceConfigure(State st, String sellerId) {
        Map<String, Object> c = st.map("serviceConfigure", sellerId);
        if (c.isEmpty()) {
            c.put("goodsServiceFlag", "1");
            c.put("orderServiceFlag", "1");
            c.put("personalServiceFlag", "0");
            c.put("greyFlag", "1");
        }
        return c;
    }

    private static Object flag(String sent, Object old) {
        return "0".equals(sent) || "1".equals(sent) ? sent : old;
    }

    static Map<String, Object> byId(List<Map<String, Object>> rows, String key, String id) {
        if (id == null) return null;
        for (Map<String, Object> row : rows) {
            if (id.equals(String.valueOf(row.get(key)))) return row;
        }
        return null;
    }

    static Map<String, Object> one(String key, Object value) {
        Map<String, Object> d = new HashMap<>();
        d.put(key, value);
        return d;
    }
}
