/*
 * Stand-in for the seller app's backend (not part of the app): a runner or courier for an order, paid by the
 * seller — the 365 runner order (PAY-16: freight, the runner account's coupons and balances, the order paid from
 * them or through the pay server) and the region's couriers (PAY-17: the choice, the order's addresses, freight,
 * the courier order). Prices are this server's own rule: a base by vehicle or courier, 2 yuan a started km past
 * 3 km (from the shop's and the receiver's coordinates), 2 yuan a kg past 1 kg. Online payments answer unpaid;
 * run coins and the runner balance ("runnerAccounts" runCoin / pocketMoney) start at 0, only test code fills them.
 * The runner account's coupons: st.table("runnerCoupons", userId) rows {id, kind cash/discount, couponAccount,
 * discountValue, limitCost, validDate, description1, description2, sourceDescription, platForm}; a discount coupon's
 * saving (discountCost) is worked out from the queried cost.
 */
package stubserver;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class PayDispatchApi {
    /** Couriers of the region: expressType, name, base price, minutes. */
    static final String[][] COURIERS = {{"1300", "365跑腿", "8", "45"}, {"1304", "达达", "9", "40"},
            {"1305", "闪送", "12", "30"}, {"1306", "快服务", "10", "50"}};

    static void register(Router r) {
        // PAY-17 the couriers that serve the order's region, by cost or time when asked
        r.get("integrationExpressController/getRegionExpressInfo.do", (q, st) -> {
            Map<String, Object> o = OrdApi.find(st, q);
            if (o == null) return Router.fail("订单不存在");
            double km = km(q.seller(), OrdApi.s(o, "receiverAddressLat"), OrdApi.s(o, "receiverAddressLon"));
            List<Map<String, Object>> rows = new ArrayList<>();
            for (String[] c : COURIERS) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("expressType", Integer.parseInt(c[0]));
                m.put("expressName", c[1]);
                m.put("cost", price(c[2], km, "1").toPlainString());
                m.put("useTime", c[3]);
                m.put("timeText", "约" + c[3] + "分钟送达");
                rows.add(m);
            }
            if ("cost".equals(q.p("orderBy"))) rows.sort(Comparator.comparing(m -> new BigDecimal((String) m.get("cost"))));
            if ("time".equals(q.p("orderBy"))) rows.sort(Comparator.comparing(m -> Integer.parseInt((String) m.get("useTime"))));
            Map<String, Object> d = new HashMap<>();
            d.put("expressList", rows);
            return d;
        });

        // PAY-16 the runner's freight for the order: a linked runner account is needed ("101" asks to link one)
        r.get("orderController/calculation365DispatchFreight.do", (q, st) -> {
            Map<String, Object> o = OrdApi.find(st, q);
            if (o == null) return Router.fail("订单不存在");
            String userId = q.seller().str("linkPaotuiId");
            if (userId.isEmpty()) return Router.fail("101", "未绑定365跑腿账号");
            String transPort = q.p("transPort", "1600");
            String base = "1601".equals(transPort) ? "20" : "8";
            double km = km(q.seller(), OrdApi.s(o, "receiverAddressLat"), OrdApi.s(o, "receiverAddressLon"));
            BigDecimal total = price(base, km, "1");
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("userId", userId);
            d.put("transPort", transPort);
            d.put("distanceTotal", BigDecimal.valueOf(km).setScale(1, RoundingMode.HALF_UP).toPlainString());
            d.put("CostTotal", total.toPlainString());
            d.put("receiverAddress", OrdApi.s(o, "receiverAddress") + OrdApi.s(o, "receiverAddressDetail"));
            d.put("orderNote", OrdApi.s(o, "buyerNote"));
            State.Seller me = q.seller();
            d.put("sendName", me.str("shopName"));
            d.put("sendPhone", me.phone);
            d.put("sendAddr", me.str("shopAddress"));
            d.put("sendAddrDetail", "");
            d.put("sendAddrLat", me.str("latitude"));
            d.put("sendAddrLon", me.str("longitude"));
            d.put("receName", OrdApi.s(o, "receiverName"));
            d.put("recePhone", OrdApi.s(o, "receiverPhone"));
            d.put("receAddr", OrdApi.s(o, "receiverAddress"));
            d.put("receAddrDetail", OrdApi.s(o, "receiverAddressDetail"));
            d.put("receAddrLat", OrdApi.s(o, "receiverAddressLat"));
            d.put("receAddrLon", OrdApi.s(o, "receiverAddressLon"));
            Map<String, Object> cost = new LinkedHashMap<>();
            cost.put("titleL", "配送费");
            cost.put("titleR", total.toPlainString() + "元");
            cost.put("titleColor", "#333333");
            cost.put("DetailList", detail(base, total));
            d.put("lReceCost", new ArrayList<>(Arrays.asList(cost)));
            d.put("lsubsidyDetail", new ArrayList<>());
            // a seller who sends automatically (the orders' shortcut 自动发单, or the auto-dispatch settings) sends at
            // once (deliveryFlag "1"), paid from the run coins when they cover the cost, else from the runner balance
            boolean auto = "1".equals(st.map("orderSettings", q.sellerId()).get("deliveryFlag"))
                    || "1".equals(st.map("invoiceConfigure", q.sellerId()).get("deliveryFlag"));
            d.put("deliveryFlag", auto ? "1" : "0");
            d.put("totalCost", total.toPlainString());
            BigDecimal coins = PayApi.money(String.valueOf(PayApi.runner(st, userId).getOrDefault("runCoin", "0")));
            d.put("payWay", coins != null && coins.compareTo(total) >= 0 ? "1406" : "1409");
            return d;
        });

        // PAY-16 the runner account's coupons: the default is the largest cash coupon the cost reaches
        r.get("orderController/query365DefaultCoupon.do", (q, st) -> {
            List<Map<String, Object>> cash = coupons(st, q, "cash"), discount = coupons(st, q, "discount");
            Map<String, Object> best = null;
            for (Map<String, Object> c : cash) {
                if (best == null || new BigDecimal(OrdApi.s(c, "couponAccount")).compareTo(new BigDecimal(OrdApi.s(best, "couponAccount"))) > 0) best = c;
            }
            Map<String, Object> d = new HashMap<>();
            d.put("availableCouponNum", String.valueOf(cash.size()));
            d.put("availableDiscountNum", String.valueOf(discount.size()));
            d.put("defCouId", best == null ? "" : best.get("id"));
            d.put("defCouType", best == null ? "" : "0");
            d.put("defCouCost", best == null ? "" : best.get("couponAccount"));
            d.put("defCouDiscount", "");
            d.put("oneNetMsg", "");
            d.put("limitPayWay", "");
            return d;
        });
        // getFlag "0": cash coupons ({couponList}, or {data} for a chosen amount); "1": discount coupons (a list)
        r.get("orderController/query365AvailableCouponList.do", (q, st) -> {
            if ("1".equals(q.p("getFlag"))) return coupons(st, q, "discount");
            List<Map<String, Object>> cash = coupons(st, q, "cash");
            if (!q.p("couponAccount", "").isEmpty()) cash.removeIf(c -> !q.p("couponAccount").equals(OrdApi.s(c, "couponAccount")));
            Map<String, Object> d = new HashMap<>();
            d.put(q.p("couponAccount", "").isEmpty() ? "couponList" : "data", cash);
            return d;
        });
        r.get("orderController/query365UserAvailableAccountInfo.do", (q, st) -> {
            Map<String, Object> acc = PayApi.runner(st, q.p("userId", ""));
            Map<String, Object> d = new HashMap<>();
            d.put("runCoin", acc.getOrDefault("runCoin", "0"));
            d.put("pocketMoney", acc.getOrDefault("pocketMoney", "0"));
            Map<String, Object> w = PayApi.wallet(st, q.sellerId());
            d.put("account", w.get("account"));
            d.put("ysAccount", w.get("ysAccount"));
            d.put("spAccount", w.get("spAccount"));
            return d;
        });
        // paid from run coins (1406) or the runner balance (1409): the runner is called when they cover the cost; a
        // run-coin payment is listed first in the seller's 跑币明细 ("runCoinRecords", the rows PaoBiFlowBean reads)
        r.get("orderController/createDispatchOrder.do", (q, st) -> {
            Map<String, Object> o = OrdApi.find(st, q);
            if (o == null) return Router.fail("订单不存在");
            String key = "1406".equals(q.p("payWay")) ? "runCoin" : "1409".equals(q.p("payWay")) ? "pocketMoney" : null;
            if (key == null) return Router.fail("请选择支付方式");
            Map<String, Object> acc = PayApi.runner(st, q.p("userId", ""));
            BigDecimal cost = PayApi.money(q.p("totalCost")), have = PayApi.money(String.valueOf(acc.getOrDefault(key, "0")));
            if (cost == null || cost.signum() < 0) return Router.fail("费用有误");
            if (acc.isEmpty() || have.compareTo(cost) < 0) return Router.fail("runCoin".equals(key) ? "跑币不足" : "余额不足");
            acc.put(key, have.subtract(cost).toPlainString());
            if ("runCoin".equals(key)) {
                Map<String, Object> rec = new HashMap<>();
                rec.put("transactionType", "365跑腿配送费");
                rec.put("transactionAccount", cost.negate().setScale(2, RoundingMode.HALF_UP).toPlainString());
                rec.put("transactionTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date()));
                rec.put("color", "#D32F2F"); // the row's kind and amount on its white
                st.table("runCoinRecords", q.sellerId()).add(0, rec);
            }
            useCoupon(st, q);
            o.put("dispatchType", "1300");
            o.put("paotuiOrderStatus", "1200");
            o.put("transport", q.p("transport", ""));
            return Router.ok(new HashMap<>(), "下单成功");
        });
        // paid by WeChat (1101) or Alipay (1100): a pay order of the pay server, unpaid until the payment completes
        r.get("orderController/pay365OrderOther.do", (q, st) -> {
            Map<String, Object> o = OrdApi.find(st, q);
            if (o == null) return Router.fail("订单不存在");
            return payOrder(st, q, o, q.p("totalCost"), "365跑腿配送费", "dispatch365");
        });

        // PAY-17 the order's addresses as the courier form starts from them
        r.get("integrationExpressController/queryOrderInfo.do", (q, st) -> {
            Map<String, Object> o = OrdApi.find(st, q);
            if (o == null) return Router.fail("订单不存在");
            State.Seller me = q.seller();
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("senderName", me.str("shopName"));
            d.put("senderPhone", me.phone);
            d.put("senderAddress", me.str("shopAddress"));
            d.put("senderAddressDetail", "");
            d.put("senderAddressLat", me.str("latitude"));
            d.put("senderAddressLon", me.str("longitude"));
            d.put("cityId", me.str("cityId"));
            d.put("cityName", me.str("cityName"));
            d.put("receiverName", OrdApi.s(o, "receiverName"));
            d.put("receiverPhone", OrdApi.s(o, "receiverPhone"));
            d.put("receiverAddress", OrdApi.s(o, "receiverAddress"));
            d.put("receiverAddressDetail", OrdApi.s(o, "receiverAddressDetail"));
            d.put("receiverAddressLat", OrdApi.s(o, "receiverAddressLat"));
            d.put("receiverAddressLon", OrdApi.s(o, "receiverAddressLon"));
            @SuppressWarnings("unchecked")
            List<Map<String, Object>> goods = (List<Map<String, Object>>) o.getOrDefault("orderGoodsList", new ArrayList<>());
            d.put("sendGoodsName", goods.isEmpty() ? "" : OrdApi.s(goods.get(0), "goodsName"));
            d.put("sendGoodsWeight", "");
            d.put("orderNote", OrdApi.s(o, "buyerNote"));
            return d;
        });
        r.get("integrationExpressController/calculateFreight.do", (q, st) -> {
            String[] c = courier(q.p("expressType"));
            if (c == null) return Router.fail("请选择配送方式");
            double km = km(q.p("senderAddressLat", ""), q.p("senderAddressLon", ""), q.p("receiverAddressLat", ""), q.p("receiverAddressLon", ""));
            BigDecimal total = price(c[2], km, q.p("sendGoodsWeight", "1"));
            Map<String, Object> d = new HashMap<>();
            d.put("cost", total.toPlainString());
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> line : detail(c[2], total)) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("leftText", line.get("detailL"));
                m.put("rightText", line.get("detailR"));
                rows.add(m);
            }
            d.put("costDetailList", rows);
            return d;
        });
        r.get("integrationExpressController/produceExpressOrder.do", (q, st) -> {
            Map<String, Object> o = OrdApi.find(st, q);
            if (o == null) return Router.fail("订单不存在");
            if (courier(q.p("expressType")) == null) return Router.fail("请选择配送方式");
            Map<String, Object> used = new LinkedHashMap<>();
            for (String k : new String[]{"senderName", "senderPhone", "senderAddress", "senderAddressDetail", "senderAddressLat", "senderAddressLon", "cityId", "cityName"}) {
                used.put(k, q.p(k, ""));
            }
            List<Map<String, Object>> addresses = st.table("expressAddresses", q.sellerId());
            if (!addresses.contains(used)) addresses.add(0, used);
            o.put("expressType", q.p("expressType"));
            Object d = payOrder(st, q, o, q.p("cost"), "快服务配送费", "express");
            if (d instanceof Map) ((Map<String, Object>) d).put("id", ((Map<?, ?>) d).get("orderId"));
            return d;
        });
        r.get("integrationExpressController/queryAddressList.do", (q, st) -> {
            Map<String, Object> d = new HashMap<>();
            d.put("addressList", st.table("expressAddresses", q.sellerId()));
            return d;
        });
    }

    /** A pay order for the order's runner or courier; online payment only (1100 Alipay, 1101 WeChat). */
    @SuppressWarnings("unchecked")
    static Object payOrder(State st, Req q, Map<String, Object> order, String amount, String body, String type) {
        String way = q.p("payWay", "");
        if (!PayApi.PAY_ALI.equals(way) && !PayApi.PAY_WX.equals(way)) return Router.fail("请选择支付方式");
        BigDecimal total = PayApi.money(amount);
        if (total == null || total.signum() <= 0) return Router.fail("费用有误");
        return payOrder(st, q, order, way, total, body, type);
    }

    /** An unpaid pay order of the pay server for the order's runner, courier or rider, as the app pays it. */
    static Map<String, Object> payOrder(State st, Req q, Map<String, Object> order, String way, BigDecimal total, String body, String type) {
        Map<String, Object> p = new HashMap<>();
        p.put("orderId", st.nextId());
        p.put("dispatchOrderId", order.get("orderId"));
        p.put("amount", total.toPlainString());
        p.put("payStatus", "unpaid");
        p.put("time", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
        st.table("payOrders", q.sellerId()).add(p);
        Map<String, Object> d = new HashMap<>();
        d.put("orderId", p.get("orderId"));
        d.put("totalPrice", p.get("amount"));
        d.put("payWay", way);
        d.put("payBody", body);
        d.put("payType", type);
        return d;
    }

    static String[] courier(String type) {
        for (String[] c : COURIERS) if (c[0].equals(type)) return c;
        return null;
    }

    /** Base, plus 2 a started km past 3 km, plus 2 a kg past 1 kg. */
    static BigDecimal price(String base, double km, String weight) {
        BigDecimal kg = PayApi.money(weight);
        int extraKm = (int) Math.max(0, Math.ceil(km - 3));
        int extraKg = kg == null ? 0 : Math.max(0, kg.setScale(0, RoundingMode.CEILING).intValue() - 1);
        return new BigDecimal(base).add(BigDecimal.valueOf(2L * (extraKm + extraKg))).setScale(2, RoundingMode.HALF_UP);
    }

    static List<Map<String, Object>> detail(String base, BigDecimal total) {
        List<Map<String, Object>> rows = new ArrayList<>();
        String[][] lines = {{"起步价", new BigDecimal(base).setScale(2).toPlainString() + "元"},
                {"里程及重量费", total.subtract(new BigDecimal(base)).setScale(2).toPlainString() + "元"}};
        for (String[] l : lines) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("detailL", l[0]);
            m.put("detailR", l[1]);
            m.put("detailColor", "#333333");
            rows.add(m);
        }
        return rows;
    }

    static double km(State.Seller shop, String lat, String lon) {
        return km(shop.str("latitude"), shop.str("longitude"), lat, lon);
    }

    /** Distance in km between two coordinates; 0 when either is unknown. */
    static double km(String lat1, String lon1, String lat2, String lon2) {
        Double m = GoodsMarketApi.metres(lat1, lon1, lat2, lon2);
        return m == null ? 0 : m / 1000;
    }

    /** The runner account's coupons of a kind that the cost reaches and that are still valid. */
    static List<Map<String, Object>> coupons(State st, Req q, String kind) {
        BigDecimal cost = PayApi.money(q.p("cost", "0"));
        String today = java.time.LocalDate.now().toString();
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> c : st.table("runnerCoupons", q.p("userId", ""))) {
            if (!kind.equals(c.get("kind")) || OrdApi.s(c, "validDate").compareTo(today) < 0) continue;
            BigDecimal limit = PayApi.money(OrdApi.s(c, "limitCost"));
            if (limit != null && cost != null && cost.compareTo(limit) < 0) continue;
            Map<String, Object> m = new HashMap<>(c);
            m.put("activate", "1");
            m.put("useFlag", "2701");
            m.putIfAbsent("platForm", "0"); // where it can be used: 0 anywhere, 1 the app only, 2 the mini-program only
            // a discount coupon (discountValue 85 = 8.5折) saves what it takes off the cost: 8.5折 on 28.00 saves 4.20
            BigDecimal rate = PayApi.money(OrdApi.s(c, "discountValue"));
            if ("discount".equals(kind) && rate != null && cost != null)
                m.put("discountCost", cost.multiply(BigDecimal.valueOf(100).subtract(rate)).divide(BigDecimal.valueOf(100), 2, RoundingMode.HALF_UP).toPlainString());
            out.add(m);
        }
        return out;
    }

    /** The coupon the order used is spent. */
    static void useCoupon(State st, Req q) {
        String id = q.p("couponId", "");
        if (!id.isEmpty()) st.table("runnerCoupons", q.p("userId", "")).removeIf(c -> id.equals(OrdApi.s(c, "id")));
    }
}
