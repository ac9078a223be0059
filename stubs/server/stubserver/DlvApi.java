/*
 * Stand-in for the seller app's backend (not part of the app): aggregated delivery (聚合配送)
 * endpoints — the delivery list with its status counts, cancelling a delivery (also from an order),
 * delivery detail, tracking, the platforms to call and calling them, the shop's sender data, the
 * goods categories, common addresses, and the delivery push settings.
 *
 * Deliveries are rows of st.table("jhpsOrders", sellerId) with the fields of the app's
 * DeliveryItemBean.ListDTO (jhpsOrderStatus 1103 delivering, 1121 error, 1105 cancelled,
 * 1104 complete; paotuiOrderStatus 1200 waiting, 1201 rider on the way, 1205 delivering). Calling a
 * rider from the app adds one; test code may add more (addDelivery). Nothing is ever paid: the
 * delivery account has a balance only if test code set one (st.map("jhpsAccount", sellerId)).
 */
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class DlvApi {

    public static final String SENDING = "1103", ERROR = "1121", CANCELLED = "1105", COMPLETE = "1104";
    static final String[] FIELDS = {"senderName", "senderPhone", "senderAddress", "senderAddressDetail", "sendAddressLon",
            "sendAddressLat", "receiverName", "receiverPhone", "receiverAddress", "receiverAddressDetail", "receiverLon",
            "receiverLat", "businessCode", "businessName", "primeCost", "cargoNum", "cargoWeight", "cityId"};

    private DlvApi() {
    }

    /** For test code: a delivery in the given status with its rider status. */
    public static Map<String, Object> addDelivery(State st, String sellerId, String status, String riderStatus) {
        Map<String, Object> d = new LinkedHashMap<>();
        String id = st.nextId();
        d.put("orderId", id);
        d.put("orderTime", "2026-01-01 10:00");
        d.put("sendTime", "");
        d.put("jhpsOrderStatus", status);
        d.put("paotuiOrderStatus", riderStatus);
        d.put("deliveryOrderStatus", "");
        d.put("refundStatus", "");
        d.put("dispatchPlatformId", "1");
        d.put("cancelNote", "");
        d.put("senderName", "店铺");
        d.put("senderPhone", "13900000000");
        d.put("senderAddress", "示例市");
        d.put("senderAddressDetail", "店铺路1号");
        d.put("sendAddressLon", "123.4");
        d.put("sendAddressLat", "41.8");
        d.put("receiverName", "收件人" + id);
        d.put("receiverPhone", "1370000" + id);
        d.put("receiverAddress", "示例市");
        d.put("receiverAddressDetail", "收货路" + id + "号");
        d.put("receiverLon", "123.41");
        d.put("receiverLat", "41.81");
        d.put("transporterName", "1200".equals(riderStatus) ? "" : "骑手" + id);
        d.put("transporterPhone", "1200".equals(riderStatus) ? "" : "1360000" + id);
        d.put("realCost", "8.00");
        d.put("primeCost", "20");
        d.put("businessCode", "1");
        d.put("businessName", "餐饮");
        d.put("cargoNum", "1");
        d.put("cargoWeight", "1");
        d.put("note", "");
        d.put("cityId", "024");
        d.put("withholdNub", "");
        st.table("jhpsOrders", sellerId).add(d);
        return d;
    }

    static Map<String, Object> find(State st, Req q, String param) {
        String id = q.p(param, "");
        for (Map<String, Object> d : st.table("jhpsOrders", q.sellerId())) {
            if (id.equals(d.get("orderId"))) return d;
        }
        return null;
    }

    static String s(Map<String, Object> o, String k) {
        Object v = o.get(k);
        return v == null ? "" : String.valueOf(v);
    }

    /** The fee kept when the delivery is cancelled now: 2 yuan once a rider is on the way. */
    static String withhold(Map<String, Object> d) {
        String rider = s(d, "paotuiOrderStatus");
        return "1201".equals(rider) || "1205".equals(rider) ? "2.00" : "";
    }

    static Router.Reply cancel(Map<String, Object> d, String note) {
        if (d == null) return Router.fail("订单不存在");
        if (!SENDING.equals(s(d, "jhpsOrderStatus")) && !ERROR.equals(s(d, "jhpsOrderStatus"))) {
            return Router.fail("订单当前状态不可取消");
        }
        d.put("withholdNub", withhold(d));
        d.put("jhpsOrderStatus", CANCELLED);
        d.put("cancelNote", note);
        d.put("refundStatus", "");
        return Router.ok(new LinkedHashMap<>(), "取消成功");
    }

    public static void register(Router r) {
        r.get("myMailController/selectJhpsOrderList.do", (q, st) -> list(q, st));

        // cancelling: the fee it would cost first, then the cancel itself
        r.post("myMailController/preCancellation", (q, st) -> {
            Map<String, Object> d = "0".equals(q.p("status")) ? byOrder(st, q) : find(st, q, "id");
            if (d == null) return Router.fail("订单不存在");
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("paotuiOrderStatus", s(d, "paotuiOrderStatus"));
            data.put("withholdNub", withhold(d));
            data.put("isRemit", "false");
            return data;
        });
        r.post("myMailController/cancelDistribution", (q, st) -> cancel(find(st, q, "id"), q.p("cancelNote", "")));
        r.post("bsOrderDistributionController/cancelDistribution", (q, st) -> {
            Router.Reply reply = cancel(byOrder(st, q), q.p("cancelNote", ""));
            if ("100".equals(reply.code)) {
                for (Map<String, Object> o : st.table("orders", q.sellerId())) {
                    if (q.p("id", "").equals(o.get("orderId"))) o.put("orderStatus", OrdApi.WAIT_SEND);
                }
            }
            return reply;
        });
        r.post("myMailController/cancelDetail", (q, st) -> {
            Map<String, Object> d = find(st, q, "orderId");
            if (d == null) return Router.fail("订单不存在");
            Map<String, Object> data = new LinkedHashMap<>();
            String kept = s(d, "withholdNub").isEmpty() ? "0" : s(d, "withholdNub");
            data.put("dispatchCost", s(d, "realCost"));
            data.put("serviceCost", kept);
            data.put("refundCost", String.format("%.2f", Double.parseDouble(s(d, "realCost")) - Double.parseDouble(kept)));
            List<Map<String, Object>> nodes = new ArrayList<>();
            // newest first; the stand-in pays nothing back, so the refund stays in progress
            nodes.add(node("2", "退款中", "配送费原路退回"));
            nodes.add(node("1", "取消配送", s(d, "cancelNote")));
            data.put("process", nodes);
            return data;
        });
        r.get("myMailController/selectJhpsOrder", (q, st) -> {
            Map<String, Object> d = find(st, q, "orderId");
            if (d == null) return Router.fail("订单不存在");
            Map<String, Object> e = new LinkedHashMap<>(d);
            e.put("id", s(d, "orderId"));
            e.put("senderLon", Double.parseDouble(s(d, "sendAddressLon")));
            e.put("senderLat", Double.parseDouble(s(d, "sendAddressLat")));
            e.put("receiverLon", Double.parseDouble(s(d, "receiverLon")));
            e.put("receiverLat", Double.parseDouble(s(d, "receiverLat")));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("jhpsOrderEntities", e);
            data.put("transporterPhone", s(d, "transporterPhone"));
            data.put("expressName", "");
            return data;
        });
        r.post("jhpsOrderStatusTracking/getStatusTracking", (q, st) -> {
            Map<String, Object> d = "0".equals(q.p("orderType")) ? byOrder(st, q) : find(st, q, "orderId");
            if (d == null) return Router.fail("订单不存在");
            Map<String, Object> title = new LinkedHashMap<>();
            title.put("placeOrderCount", s(d, "orderId"));
            title.put("status", statusText(s(d, "jhpsOrderStatus")));
            title.put("time", s(d, "orderTime"));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("jhpsOrderId", s(d, "orderId"));
            data.put("title", title);
            List<Map<String, Object>> nodes = new ArrayList<>();
            Map<String, Object> n = new LinkedHashMap<>();
            n.put("itemType", 0);
            n.put("status", "下单成功");
            n.put("time", s(d, "orderTime"));
            nodes.add(n);
            data.put("dispatchOrder", nodes);
            return data;
        });

        // the shop as sender, goods categories, and the platforms that can take the delivery
        r.get("orderSameCityController/getSellerShopDeliveryInfo.do", (q, st) -> {
            State.Seller s = q.seller();
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("shopName", s.str("shopName"));
            data.put("cityId", s.str("cityId"));
            data.put("sendSellerName", s.str("shopName"));
            data.put("sendSellerPhone", s.phone);
            data.put("sendAddress", s.str("shopAddress"));
            data.put("sendAddressDetail", s.str("shopAddressDetail"));
            data.put("sendAddressLon", 0);
            data.put("sendAddressLat", 0);
            return data;
        });
        r.get("orderSameCityController/findMainBusinessTypeList.do", (q, st) -> {
            List<Map<String, Object>> types = new ArrayList<>();
            String[][] all = {{"1", "餐饮"}, {"2", "生鲜"}, {"3", "文件"}};
            for (String[] t : all) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("businessCode", t[0]);
                m.put("businessName", t[1]);
                types.add(m);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("businessProject", types);
            return data;
        });
        r.post("jhpsPlatformController/getAllPlatformSendMethod.do", (q, st) -> {
            if (q.p("receiverPhone", "").isEmpty() || q.p("receiverAddress", "").isEmpty()) return Router.fail("收件人信息不完整");
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("defCouCost", "0");
            data.put("jhpsOrderId", "");
            List<Map<String, Object>> senders = new ArrayList<>();
            senders.add(platform("1", "365跑腿", 8.0));
            senders.add(platform("2", "达达", 9.5));
            data.put("senderList", senders);
            return data;
        });
        r.post("orderSameCityController/getPayment.do", (q, st) -> {
            Map<String, Object> acc = st.map("jhpsAccount", q.sellerId());
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("orderId", "");
            data.put("userAccount", acc.getOrDefault("userAccount", "0"));
            data.put("jhpsAccount", acc.getOrDefault("jhpsAccount", "0"));
            return data;
        });
        // calling a rider takes the fee from the delivery account; without enough balance it fails
        r.post("orderSameCityController/callRider.do", (q, st) -> {
            Router.Reply paid = charge(st, q, q.p("dispatchCost", ""));
            if (paid != null) return paid;
            Map<String, Object> d = addDelivery(st, q.sellerId(), SENDING, "1200");
            for (String f : FIELDS) {
                if (q.p(f) != null) d.put(f, q.p(f));
            }
            d.put("note", q.p("remark", ""));
            d.put("dispatchPlatformId", q.p("dispatchPlatformId", ""));
            d.put("realCost", q.p("dispatchCost", ""));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("orderId", s(d, "orderId"));
            return Router.ok(data, "下单成功");
        });
        r.post("myMailController/callRiderAgain.do", (q, st) -> {
            Map<String, Object> old = find(st, q, "id");
            if (old == null) return Router.fail("订单不存在");
            Map<String, Object> d = addDelivery(st, q.sellerId(), SENDING, "1200");
            for (String f : FIELDS) d.put(f, old.get(f));
            d.put("dispatchPlatformId", q.p("dispatchPlatformId", ""));
            return Router.ok(new LinkedHashMap<>(), "下单成功");
        });

        // common addresses of recipients
        r.get("usuallyAddressController/getCommonAddressList.do", (q, st) -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("senderList", new ArrayList<>(st.table("commonAddress", q.sellerId())));
            return data;
        });
        r.post("usuallyAddressController/addCommonAddress.do", (q, st) -> {
            Map<String, Object> a = new LinkedHashMap<>();
            a.put("id", st.nextId());
            address(q, a);
            st.table("commonAddress", q.sellerId()).add(a);
            return Router.ok("", "添加成功");
        });
        r.post("usuallyAddressController/updateCommonAddress.do", (q, st) -> {
            for (Map<String, Object> a : st.table("commonAddress", q.sellerId())) {
                if (q.p("id", "").equals(a.get("id"))) {
                    address(q, a);
                    return Router.ok("", "修改成功");
                }
            }
            return Router.fail("地址不存在");
        });
        r.get("usuallyAddressController/deleteCommonAddress", (q, st) -> {
            boolean removed = st.table("commonAddress", q.sellerId()).removeIf(a -> q.p("id", "").equals(a.get("id")));
            return removed ? Router.ok("", "删除成功") : Router.fail("地址不存在");
        });

        // delivery push settings: each message kind on or off
        r.post("jhpsMessageController/getMessage", (q, st) -> messages(st, q.sellerId()));
        r.post("jhpsMessageController/updateMessage", (q, st) -> {
            List<Map<String, Object>> current = messages(st, q.sellerId());
            com.google.gson.JsonElement body = q.json();
            com.google.gson.JsonArray rows = body != null && body.isJsonArray() ? body.getAsJsonArray()
                    : body != null && body.isJsonObject() && q.jsonObject().has("data") ? q.jsonObject().getAsJsonArray("data")
                    : new com.google.gson.JsonArray();
            for (com.google.gson.JsonElement e : rows) {
                com.google.gson.JsonObject o = e.getAsJsonObject();
                for (Map<String, Object> m : current) {
                    if (o.has("id") && o.get("id").getAsString().equals(m.get("jhpsMessageId"))) {
                        m.put("openStatus", o.get("status").getAsString());
                    }
                }
            }
            return Router.ok(new LinkedHashMap<>(), "设置成功");
        });
    }

    private static Map<String, Object> byOrder(State st, Req q) {
        String orderId = q.p("id", q.p("orderId", ""));
        for (Map<String, Object> d : st.table("jhpsOrders", q.sellerId())) {
            if (orderId.equals(d.get("bsOrderId")) || orderId.equals(d.get("orderId"))) return d;
        }
        return null;
    }

    private static Map<String, Object> list(Req q, State st) {
        String status = q.p("jhpsOrderStatus", "ALL");
        String text = q.p("jhpsSearchText", "");
        int sending = 0, error = 0, cancelled = 0, complete = 0;
        List<Map<String, Object>> hits = new ArrayList<>();
        for (Map<String, Object> d : st.table("jhpsOrders", q.sellerId())) {
            String js = s(d, "jhpsOrderStatus");
            if (SENDING.equals(js)) sending++;
            if (ERROR.equals(js)) error++;
            if (CANCELLED.equals(js)) cancelled++;
            if (COMPLETE.equals(js)) complete++;
            if (!"ALL".equals(status) && !status.isEmpty() && !status.equals(js)) continue;
            if (!text.isEmpty() && !s(d, "orderId").contains(text) && !s(d, "receiverName").contains(text)
                    && !s(d, "receiverPhone").contains(text)) continue;
            hits.add(new LinkedHashMap<>(d));
        }
        Map<String, Object> state = new LinkedHashMap<>();
        state.put("ORDER_STATUS_SENDING", String.valueOf(sending));
        state.put("ORDER_STATUS_ERROR", String.valueOf(error));
        state.put("ORDER_STATUS_CANCEL_ORDER", String.valueOf(cancelled));
        state.put("ORDER_STATUS_COMPLETE", String.valueOf(complete));
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("list", OrdApi.page(q, hits));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("orderState", state);
        data.put("mapPageInfo", page);
        return data;
    }

    private static String statusText(String status) {
        switch (status) {
            case SENDING: return "配送中";
            case ERROR: return "配送异常";
            case CANCELLED: return "已取消";
            case COMPLETE: return "已完成";
            default: return "";
        }
    }

    private static Map<String, Object> node(String code, String status, String text) {
        Map<String, Object> n = new LinkedHashMap<>();
        n.put("code", code);
        n.put("status", status);
        n.put("text", text);
        n.put("time", "");
        return n;
    }

    private static Map<String, Object> platform(String id, String name, double fee) {
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("id", id);
        p.put("platformName", name);
        p.put("platformDesc", name);
        p.put("platformIndentification", id);
        p.put("realFee", fee);
        p.put("dispatchFee", fee);
        p.put("openStatus", "1");
        p.put("openStatusDesc", "");
        p.put("openType", "1");
        p.put("useFlag", "1");
        p.put("serviceDesc", "");
        p.put("platfromLogUrl", "");
        return p;
    }

    /** Takes the fee from the seller's delivery account; a failure reply when it is short. */
    private static Router.Reply charge(State st, Req q, String fee) {
        Map<String, Object> acc = st.map("jhpsAccount", q.sellerId());
        double balance = Double.parseDouble(String.valueOf(acc.getOrDefault("jhpsAccount", "0")));
        double cost = fee.isEmpty() ? 0 : Double.parseDouble(fee);
        if (balance < cost) return Router.fail("账户余额不足，请先充值");
        acc.put("jhpsAccount", String.format("%.2f", balance - cost));
        return null;
    }

    private static void address(Req q, Map<String, Object> a) {
        a.put("receiverName", q.p("receiverName", ""));
        a.put("receiverPhone", q.p("receiverPhone", ""));
        a.put("receiverAddress", q.p("receiverAddress", ""));
        a.put("receiverAddressDetail", q.p("receiverAddressDetail", ""));
        a.put("receiverLon", Double.parseDouble(q.p("receiverLon", "0")));
        a.put("receiverLat", Double.parseDouble(q.p("receiverLat", "0")));
    }

    private static List<Map<String, Object>> messages(State st, String sellerId) {
        List<Map<String, Object>> rows = st.table("jhpsMessages", sellerId);
        if (rows.isEmpty()) {
            String[] kinds = {"全部通知", "骑手接单", "骑手取货", "配送完成", "配送异常"};
            for (int i = 0; i < kinds.length; i++) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("jhpsMessageId", String.valueOf(i + 1));
                m.put("button", kinds[i]);
                m.put("openStatus", "1");
                rows.add(m);
            }
        }
        return rows;
    }
}
