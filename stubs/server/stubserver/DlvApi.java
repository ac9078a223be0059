/*
 * Stand-in for the seller app's backend (not part of the app): aggregated delivery (聚合配送)
 * endpoints — the delivery list with its status counts, cancelling a delivery (also from an order),
 * delivery detail, tracking, the platforms to call and calling them, the shop's sender data, the
 * goods categories, common addresses and the addresses sent to before, and the delivery push settings.
 *
 * Deliveries are rows of st.table("jhpsOrders", sellerId) with the fields of the app's
 * DeliveryItemBean.ListDTO (jhpsOrderStatus 1103 delivering, 1121 error, 1105 cancelled,
 * 1104 complete; paotuiOrderStatus 1211 waiting, 1201 rider on the way, 1205 delivering). Paying for a
 * pre-order (st.table("jhpsPreOrders"), made when the app asks for the platforms) adds one;
 * test code may add more (addDelivery). Cancelling a paid one leaves its refund in progress (refundStatus 3).
 * The delivery account and the 365 coins have a balance only if test code set one
 * (st.map("jhpsAccount", sellerId): jhpsAccount, userAccount).
 */
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class DlvApi {

    public static final String SENDING = "1103", ERROR = "1121", CANCELLED = "1105", COMPLETE = "1104";
    /** Rider status: waiting for a rider to take it (1201 on the way to pick up, 1205 delivering). */
    public static final String WAITING = "1211";
    static final String WALLET = "1407", COINS = "1406";
    /** The delivery platforms by id (1-6), named as the app's delivery detail names them. */
    static final String[] PLATFORM_NAMES = {"", "美团-快速达", "美团-光速达", "达达", "365跑腿", "顺丰同城", "闪送"};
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
        d.put("orderTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date())); // made now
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
        d.put("transporterName", WAITING.equals(riderStatus) ? "" : "骑手" + id);
        d.put("transporterPhone", WAITING.equals(riderStatus) ? "" : "1360000" + id);
        d.put("riderLon", WAITING.equals(riderStatus) ? "" : "123.405"); // where the rider is, once there is one
        d.put("riderLat", WAITING.equals(riderStatus) ? "" : "41.805");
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
        return lookUp(st, q, q.p(param, ""), false);
    }

    /**
     * The delivery with this id, or (byOrder) the order's: the one that the order, as OrdApi.find finds it for the
     * seller, is on its way with (jhpsOrderId), else the newest that names it. Either side sends a store's order, so
     * it looks among the deliveries of the seller, its stores (MktApi.owners) and its headquarters (headSellerId).
     */
    private static Map<String, Object> lookUp(State st, Req q, String id, boolean byOrder) {
        List<String> senders = MktApi.owners(st, q.sellerId());
        String head = q.seller().str("headSellerId");
        if (!head.isEmpty()) senders.add(head);
        Map<String, Object> o = byOrder ? OrdApi.find(st, q.sellerId(), id) : null;
        String live = o == null ? "" : s(o, "jhpsOrderId");
        Map<String, Object> found = null;
        for (String w : senders) {
            for (Map<String, Object> d : st.table("jhpsOrders", w)) {
                if (!live.isEmpty() && live.equals(d.get("orderId"))) return d;
                boolean match = id.equals(d.get("orderId")) || byOrder && id.equals(d.get("bsOrderId"));
                if (match && (found == null || Long.parseLong(s(d, "orderId")) > Long.parseLong(s(found, "orderId")))) found = d;
            }
        }
        return found;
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

    /** Cancels the delivery; the order (bsOrderId, the seller's or its store's) that it is on its way with is back to 待发货. */
    static Router.Reply cancel(State st, Req q, Map<String, Object> d) {
        if (d == null) return Router.fail("订单不存在");
        if (!SENDING.equals(s(d, "jhpsOrderStatus")) && !ERROR.equals(s(d, "jhpsOrderStatus"))) {
            return Router.fail("订单当前状态不可取消");
        }
        d.put("withholdNub", withhold(d));
        d.put("jhpsOrderStatus", CANCELLED);
        d.put("cancelNote", q.p("cancelNote", ""));
        d.put("refundStatus", s(d, "paymentMethod").isEmpty() ? "" : "3"); // a paid one: its refund in progress (3 退款中)
        Map<String, Object> o = OrdApi.find(st, q.sellerId(), s(d, "bsOrderId"));
        if (o != null && OrdApi.SENDING.equals(s(o, "orderStatus")) && s(d, "orderId").equals(s(o, "jhpsOrderId"))) {
            o.put("orderStatus", OrdApi.WAIT_SEND);
        }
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
        r.post("myMailController/cancelDistribution", (q, st) -> cancel(st, q, find(st, q, "id")));
        r.post("bsOrderDistributionController/cancelDistribution", (q, st) -> {
            Router.Reply reply = cancel(st, q, byOrder(st, q));
            return "100".equals(reply.code) ? Router.ok("", reply.message) : reply; // the app reads this answer's data as a string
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
            // coordinates as numbers; one the delivery doesn't hold (a shop without coordinates) is left out
            String[][] coords = {{"senderLon", "sendAddressLon"}, {"senderLat", "sendAddressLat"}, {"receiverLon", "receiverLon"}, {"receiverLat", "receiverLat"}};
            for (String[] c : coords) {
                e.remove(c[0]);
                if (!s(d, c[1]).isEmpty()) e.put(c[0], Double.parseDouble(s(d, c[1])));
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("jhpsOrderEntities", e);
            // the platform that took the call (the first of those chosen) and the goods sent (their kind)
            e.put("callDispatchPlatformId", s(d, "dispatchPlatformId").split(",")[0]);
            e.put("orderGoods", s(d, "businessName"));
            e.put("distance", distance(d));
            data.put("transporterPhone", s(d, "transporterPhone"));
            data.put("expressName", "");
            return data;
        });
        r.post("jhpsOrderStatusTracking/getStatusTracking", (q, st) -> {
            Map<String, Object> d = "1".equals(q.p("orderType")) ? byOrder(st, q) : find(st, q, "orderId");
            if (d == null && "1".equals(q.p("orderType"))) d = OrdApi.find(st, q); // a rider called on the order itself (365 / community)
            if (d == null) return Router.fail("订单不存在");
            Map<String, Object> title = new LinkedHashMap<>();
            title.put("placeOrderCount", s(d, "orderId"));
            title.put("status", statusText(s(d, "jhpsOrderStatus")));
            title.put("time", s(d, "orderTime"));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("jhpsOrderId", s(d, "orderId"));
            data.put("title", title);
            String platform = s(d, "dispatchPlatformId").split(",")[0]; // the first platform called, as the detail shows it
            title.put("sendPlatform", platform.matches("[1-6]") ? PLATFORM_NAMES[Integer.parseInt(platform)] : "");
            // the timeline follows the delivery: placed, rider assigned, delivering, then done or cancelled
            List<Map<String, Object>> nodes = new ArrayList<>();
            nodes.add(track(0, "下单成功", "", d));
            String rider = s(d, "paotuiOrderStatus"), status = s(d, "jhpsOrderStatus");
            if ("1201".equals(rider) || "1205".equals(rider) || COMPLETE.equals(status)) {
                nodes.add(track(1201, "骑手已接单", s(d, "transporterName"), d));
            }
            if ("1205".equals(rider) || COMPLETE.equals(status)) nodes.add(track(1205, "配送中", "骑手正在送货", d));
            if (COMPLETE.equals(status)) nodes.add(track(1208, "已送达", "", d));
            if (CANCELLED.equals(status)) nodes.add(track(1209, "已取消", s(d, "cancelNote"), d));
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
            data.put("sendAddressLon", s.str("longitude").isEmpty() ? 0 : Double.parseDouble(s.str("longitude"))); // 0: a shop not placed
            data.put("sendAddressLat", s.str("latitude").isEmpty() ? 0 : Double.parseDouble(s.str("latitude")));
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
        // asking for the platforms keeps the delivery asked about as a pre-order (jhpsOrderId) with each
        // platform's fee; paying for it turns it into a delivery
        r.post("jhpsPlatformController/getAllPlatformSendMethod.do", (q, st) -> {
            Map<String, String> fields = OrdApi.deliveryFields(st, q); // an order's delivery: its own receiver
            if (noLongerToSend(st, q.sellerId(), q.p("bsOrderId", ""))) return Router.fail("订单状态已变更，请刷新");
            if (fields.get("receiverPhone").isEmpty() || (fields.get("receiverAddress") + fields.get("receiverAddressDetail")).isEmpty()) {
                return Router.fail("收件人信息不完整"); // an order's address may be all in its detail
            }
            Map<String, Object> pre = new LinkedHashMap<>();
            pre.put("jhpsOrderId", st.nextId());
            pre.put("bsOrderId", q.p("bsOrderId", ""));
            for (String f : FIELDS) pre.put(f, fields.get(f));
            pre.put("note", q.p("remark", ""));
            pre.put("sendTime", q.p("sendTime", ""));
            Map<String, Object> fees = new LinkedHashMap<>();
            pre.put("fees", fees); // platform id -> fee
            st.table("jhpsPreOrders", q.sellerId()).add(pre);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("defCouCost", "0");
            data.put("jhpsOrderId", pre.get("jhpsOrderId"));
            List<Map<String, Object>> senders = new ArrayList<>();
            for (Map<String, Object> p : platforms(st, q.sellerId())) {
                boolean open = "10101".equals(p.get("openStatus"));
                double fee = open ? fee(p, q.p("cargoWeight", "")) : 0;
                if (open) fees.put(s(p, "id"), fee);
                senders.add(platform(s(p, "id"), s(p, "platformName"), fee, s(p, "openStatus")));
            }
            data.put("senderList", senders);
            return data;
        });
        // opening a platform (授权开通) for the shop; it then answers the fee for the pre-order
        r.post("jhpsPlatformController/openDistributionPlatformByUser.do", (q, st) -> {
            Map<String, Object> p = null;
            for (Map<String, Object> row : platforms(st, q.sellerId())) {
                if (q.p("platformId", "").equals(row.get("id"))) p = row;
            }
            Map<String, Object> pre = preOrder(st, q.sellerId(), q.p("preJhpsOrderId", ""));
            if (p == null || pre == null) return Router.fail("配送平台不存在");
            p.put("openStatus", "10101");
            double fee = fee(p, q.p("cargoWeight", ""));
            fees(pre).put(s(p, "id"), fee);
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("jhpsOrderId", pre.get("jhpsOrderId"));
            info.put("dispatchPlatformId", s(p, "id"));
            info.put("realFee", fee);
            info.put("dispatchFee", fee);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("platformId", s(p, "id"));
            data.put("openStatus", "10101");
            data.put("useFlag", "0");
            data.put("msg", "开通成功");
            data.put("orderInfo", info);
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
        // calling a rider for a new order (聚合下单) with its sender, recipient, goods and note: the fee of the
        // platforms chosen for its pre-order, taken from the delivery account; without enough balance it fails
        r.post("orderSameCityController/callRider.do", (q, st) -> {
            Map<String, Object> pre = preOrder(st, q.sellerId(), q.p("beforeOrderId", ""));
            if (pre == null) return Router.fail("订单不存在");
            String fee = cost(pre, q.p("dispatchPlatformId", ""));
            if (fee == null) return Router.fail("请选择配送平台");
            Router.Reply paid = charge(st, q, q.p("paymentMethod", WALLET), fee);
            if (paid != null) return paid;
            Map<String, Object> d = addDelivery(st, q.sellerId(), SENDING, WAITING);
            for (String f : FIELDS) {
                if (q.p(f) != null) d.put(f, q.p(f));
            }
            d.put("note", q.p("remark", ""));
            d.put("dispatchPlatformId", q.p("dispatchPlatformId", ""));
            d.put("realCost", fee);
            d.put("paymentMethod", q.p("paymentMethod", WALLET));
            st.table("jhpsPreOrders", q.sellerId()).remove(pre);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("orderId", s(d, "orderId"));
            return Router.ok(data, "下单成功");
        });
        // re-sending a cancelled delivery: the platforms chosen for its pre-order, paid like a new one; refused, like
        // the other sends, when the order it carried is no longer 待发货
        r.post("myMailController/callRiderAgain.do", (q, st) -> {
            Map<String, Object> old = find(st, q, "id");
            Map<String, Object> pre = preOrder(st, q.sellerId(), q.p("beforeOrderId", ""));
            if (old == null || pre == null) return Router.fail("订单不存在");
            if (noLongerToSend(st, q.sellerId(), s(old, "bsOrderId"))) return Router.fail("订单状态已变更，请刷新");
            String fee = cost(pre, q.p("dispatchPlatformId", ""));
            if (fee == null) return Router.fail("请选择配送平台");
            Router.Reply paid = charge(st, q, q.p("paymentMethod", WALLET), fee);
            if (paid != null) return paid;
            Map<String, Object> d = addDelivery(st, q.sellerId(), SENDING, WAITING);
            for (String f : FIELDS) d.put(f, old.get(f));
            if (old.containsKey("bsOrderId")) { // an order's delivery: the order is on its way again, tied to this one
                d.put("bsOrderId", old.get("bsOrderId"));
                OrdApi.deliveryCalled(st, q.sellerId(), s(d, "bsOrderId"), d);
            }
            d.put("dispatchPlatformId", q.p("dispatchPlatformId", ""));
            d.put("realCost", fee);
            d.put("paymentMethod", q.p("paymentMethod", WALLET));
            st.table("jhpsPreOrders", q.sellerId()).remove(pre);
            return Router.ok(new LinkedHashMap<>(), "下单成功");
        });
        // paying same-city deliveries (a new same-city order, or an order's delivery): each pre-order
        // becomes a delivery on the platforms chosen
        r.post("bsOrderDistributionController/deliveryInSameCity", (q, st) -> {
            com.google.gson.JsonObject body = q.jsonObject();
            if (body == null || !body.has("orderInfo")) return Router.fail("订单信息有误");
            String method = body.has("paymentMethod") ? body.get("paymentMethod").getAsString() : WALLET;
            List<Map<String, Object>> results = new ArrayList<>();
            for (com.google.gson.JsonElement e : body.getAsJsonArray("orderInfo")) {
                com.google.gson.JsonObject o = e.getAsJsonObject();
                Map<String, Object> pre = preOrder(st, q.sellerId(), o.has("beforeOrderId") ? o.get("beforeOrderId").getAsString() : "");
                if (pre == null) return Router.fail("订单不存在");
                String platforms = o.has("platformId") ? o.get("platformId").getAsString() : "";
                String fee = cost(pre, platforms);
                if (fee == null) return Router.fail("请选择配送平台");
                String order = o.has("orderId") && !o.get("orderId").isJsonNull() ? o.get("orderId").getAsString() : s(pre, "bsOrderId");
                if (noLongerToSend(st, q.sellerId(), order)) return Router.fail("订单状态已变更，请刷新");
                Router.Reply paid = charge(st, q, method, fee);
                if (paid != null) return paid;
                Map<String, Object> d = addDelivery(st, q.sellerId(), SENDING, WAITING);
                for (String f : FIELDS) d.put(f, pre.get(f));
                d.put("note", pre.get("note"));
                d.put("bsOrderId", order);
                OrdApi.deliveryCalled(st, q.sellerId(), s(d, "bsOrderId"), d);
                d.put("dispatchPlatformId", platforms);
                d.put("realCost", fee);
                d.put("paymentMethod", method);
                st.table("jhpsPreOrders", q.sellerId()).remove(pre);
                Map<String, Object> placed = new LinkedHashMap<>();
                placed.put("jhpsOrderId", d.get("orderId"));
                results.add(placed);
            }
            return results;
        });
        r.post("jhpsOrderStatusTracking/getRiderLocation", (q, st) -> {
            Map<String, Object> d = "1".equals(q.p("orderType")) ? byOrder(st, q) : find(st, q, "orderId");
            if (d == null && "1".equals(q.p("orderType"))) d = OrdApi.find(st, q); // a rider called on the order itself (365 / community)
            if (d == null) return Router.fail("订单不存在");
            if (s(d, "riderLon").isEmpty()) return Router.fail("暂无骑手位置");
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("Lng", s(d, "riderLon"));
            data.put("Lat", s(d, "riderLat"));
            return data;
        });

        // common addresses of recipients
        r.get("usuallyAddressController/getCommonAddressList.do", (q, st) -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("senderList", new ArrayList<>(st.table("commonAddress", q.sellerId())));
            return data;
        });
        // the recipients this seller has sent to, newest first, each address once
        r.get("usuallyAddressController/getHistoricalAddressList.do", (q, st) -> {
            Map<String, Map<String, Object>> sent = new LinkedHashMap<>();
            List<Map<String, Object>> deliveries = st.table("jhpsOrders", q.sellerId());
            for (int i = deliveries.size() - 1; i >= 0; i--) {
                Map<String, Object> d = deliveries.get(i), a = new LinkedHashMap<>();
                for (String f : new String[]{"receiverName", "receiverPhone", "receiverAddress", "receiverAddressDetail",
                        "receiverLon", "receiverLat"}) {
                    a.put(f, d.get(f));
                }
                sent.putIfAbsent(s(d, "receiverAddress") + s(d, "receiverAddressDetail"), a);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("senderList", new ArrayList<>(sent.values()));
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
        return lookUp(st, q, q.p("id", q.p("orderId", "")), true);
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

    /** From the shop (the sender) to the recipient, as the marketplace writes distances ("1.4km"); "" when either is not placed (none, or 0). */
    static String distance(Map<String, Object> d) {
        String[] c = {s(d, "sendAddressLat"), s(d, "sendAddressLon"), s(d, "receiverLat"), s(d, "receiverLon")};
        for (String v : c) {
            if (v.isEmpty() || Double.parseDouble(v) == 0) return "";
        }
        return GoodsMarketApi.distanceText(GoodsMarketApi.metres(c[0], c[1], c[2], c[3]));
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

    private static Map<String, Object> track(int status, String text, String description, Map<String, Object> d) {
        Map<String, Object> n = new LinkedHashMap<>();
        n.put("dispatchStatus", status);
        n.put("dispatchText", text);
        n.put("description", description);
        n.put("name", s(d, "transporterName"));
        n.put("phone", s(d, "transporterPhone"));
        n.put("time", s(d, "orderTime"));
        return n;
    }

    private static Map<String, Object> node(String code, String status, String text) {
        Map<String, Object> n = new LinkedHashMap<>();
        n.put("code", code);
        n.put("status", status);
        n.put("text", text);
        n.put("time", "");
        return n;
    }

    private static Map<String, Object> platform(String id, String name, double fee, String openStatus) {
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("id", id);
        p.put("platformName", name);
        p.put("platformDesc", name);
        p.put("platformIndentification", id);
        p.put("realFee", fee);
        p.put("dispatchFee", fee);
        p.put("openStatus", openStatus);
        p.put("openStatusDesc", "");
        p.put("openType", "1");
        p.put("useFlag", "10101".equals(openStatus) ? "0" : "1");
        p.put("serviceDesc", "");
        p.put("platfromLogUrl", "");
        return p;
    }

    /** The shop's delivery platforms: two opened, 闪送 still to be opened (10102). Test code may change them. */
    public static List<Map<String, Object>> platforms(State st, String sellerId) {
        List<Map<String, Object>> rows = st.table("jhpsPlatforms", sellerId);
        if (rows.isEmpty()) {
            String[][] all = {{"3", "达达", "8.0", "10101"}, {"4", "365跑腿", "7.0", "10101"}, {"6", "闪送", "9.0", "10102"}};
            for (String[] a : all) {
                Map<String, Object> p = new LinkedHashMap<>();
                p.put("id", a[0]);
                p.put("platformName", a[1]);
                p.put("baseFee", Double.parseDouble(a[2]));
                p.put("openStatus", a[3]);
                rows.add(p);
            }
        }
        return rows;
    }

    /** A platform's fee: its base fee, plus 2 yuan a kilogram above 5 kg. */
    private static double fee(Map<String, Object> platform, String weight) {
        double kg = weight.matches("\\d+(\\.\\d+)?") ? Double.parseDouble(weight) : 0;
        return (Double) platform.get("baseFee") + Math.max(0, Math.ceil(kg - 5)) * 2;
    }

    /** What the pre-order costs on the chosen platforms ("3,4"): the highest of their fees; null if one has none. */
    private static String cost(Map<String, Object> pre, String platformIds) {
        Map<String, Object> fees = fees(pre);
        double max = 0;
        for (String id : platformIds.split(",")) {
            Object f = fees.get(id);
            if (f == null) return null;
            max = Math.max(max, (Double) f);
        }
        return String.format("%.2f", max);
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> fees(Map<String, Object> pre) {
        return (Map<String, Object>) pre.get("fees");
    }

    /** Whether the seller's order (or its store's, OrdApi.find) with this id is no longer 待发货 (2003): a delivery is asked for or paid only while it is. */
    private static boolean noLongerToSend(State st, String sellerId, String orderId) {
        Map<String, Object> o = OrdApi.find(st, sellerId, orderId);
        return o != null && !OrdApi.WAIT_SEND.equals(s(o, "orderStatus"));
    }

    private static Map<String, Object> preOrder(State st, String sellerId, String id) {
        for (Map<String, Object> p : st.table("jhpsPreOrders", sellerId)) {
            if (id.equals(p.get("jhpsOrderId"))) return p;
        }
        return null;
    }

    /**
     * Takes the fee: wallet (1407) from the delivery account, 365 coins (1406) from the coin account;
     * WeChat and Alipay are never paid here. A failure reply when it can't be paid.
     */
    private static Router.Reply charge(State st, Req q, String method, String fee) {
        if (!WALLET.equals(method) && !COINS.equals(method)) return Router.fail("支付未完成");
        String account = WALLET.equals(method) ? "jhpsAccount" : "userAccount";
        Map<String, Object> acc = st.map("jhpsAccount", q.sellerId());
        double balance = Double.parseDouble(String.valueOf(acc.getOrDefault(account, "0")));
        double cost = fee.isEmpty() ? 0 : Double.parseDouble(fee);
        if (balance < cost) return Router.fail("账户余额不足，请先充值");
        acc.put(account, String.format("%.2f", balance - cost));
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
