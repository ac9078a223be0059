/*
 * Stand-in for the seller app's backend (not part of the app): order endpoints — order lists and
 * filters, search, detail, the order actions (accept, refuse/refund, group success, courier,
 * delivery, complete, express, rider calls), remarks, write-off.
 *
 * Orders are rows of st.table("orders", sellerId) with the fields of the app's OrderListBean /
 * OrderDetailBean (all strings; goods in "orderGoodsList"). Buyers place orders, not the seller
 * app, so test code puts them there (addOrder); every action then changes the row, and each answer
 * derives the buttons and the status text from the row's orderStatus.
 */
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class OrdApi {

    public static final String WAIT_PAY = "2000", WAIT_GROUP = "2001", WAIT_ACCEPT = "2002", WAIT_SEND = "2003",
            SENDING = "2004", COMPLETE = "2005", CLOSED = "2006", DETERMINING = "2007", WAIT_COMPLETE = "2008";
    /** dispatchType of an order the buyer collects at the shop (待自提). */
    public static final String SELF_PICKUP = "1302";

    private OrdApi() {
    }

    /** For test code: a buyer's order in the given status; returns the row (orderId set). */
    public static Map<String, Object> addOrder(State st, String sellerId, String status, String dispatchType) {
        Map<String, Object> o = new LinkedHashMap<>();
        String id = st.nextId();
        o.put("orderId", id);
        o.put("todayOrderId", id);
        o.put("orderStatus", status);
        o.put("orderType", "1");
        o.put("dispatchType", dispatchType);
        o.put("orderTime", "2026-01-01 10:00");
        o.put("bespeakSendTime", "");
        o.put("receiverName", "买家" + id);
        o.put("receiverPhone", "1380000" + id);
        o.put("receiverAddressDetail", "示例路" + id + "号");
        o.put("realCost", "10.00");
        o.put("goodsSumCount", "1");
        o.put("buyerNote", "");
        o.put("writeoffCode", "W" + id);
        List<Map<String, Object>> goods = new ArrayList<>();
        Map<String, Object> g = new LinkedHashMap<>();
        g.put("goodsId", "G" + id);
        g.put("goodsName", "商品" + id);
        g.put("specName", "");
        g.put("currentCost", "10.00");
        g.put("goodsCount", "1");
        g.put("goodsImg", "");
        g.put("activityType", "");
        g.put("distributionLabel", "");
        g.put("textPrice2", "");
        g.put("cashbackText", "");
        goods.add(g);
        o.put("orderGoodsList", goods);
        st.table("orders", sellerId).add(o);
        return o;
    }

    static Map<String, Object> find(State st, Req q) {
        return find(st, q.sellerId(), q.p("orderId", q.p("id", "")));
    }

    /** The seller's order of that id, else (a headquarters) one of its stores' (MktApi.owners), as a presale's view lists them. */
    static Map<String, Object> find(State st, String sellerId, String id) {
        for (String w : MktApi.owners(st, sellerId)) {
            for (Map<String, Object> o : st.table("orders", w)) {
                if (id.equals(o.get("orderId"))) return o;
            }
        }
        return null;
    }

    static String s(Map<String, Object> o, String k) {
        Object v = o.get(k);
        return v == null ? "" : String.valueOf(v);
    }

    private static String flag(boolean b) {
        return b ? "1" : "0";
    }

    private static String stateText(String status, String dispatchType) {
        switch (status) {
            case WAIT_PAY: return "待付款";
            case WAIT_GROUP: return "待成团";
            case WAIT_ACCEPT: return "待接单";
            case WAIT_SEND: return "待发货";
            case SENDING: return SELF_PICKUP.equals(dispatchType) ? "待自提" : "配送中";
            case COMPLETE: return "已完成";
            case CLOSED: return "已关闭";
            case DETERMINING: return "确定中";
            case WAIT_COMPLETE: return "待完成";
            default: return "";
        }
    }

    private static String dispatchTypeText(String dispatchType) {
        switch (dispatchType) {
            case "1300": return "365跑腿配送";
            case "1301": return "商家配送";
            case SELF_PICKUP: return "到店自提";
            case "1303": return "社区骑士配送";
            case "1304": return "达达配送";
            case "1305": return "闪送配送";
            case "1306": return "快服务配送";
            default: return "";
        }
    }

    /** The row as the app reads it: its data plus the buttons its status allows, and (orderNum, 第N次下单) how many of the
     *  seller's orders (table, which holds it) its buyer (receiverPhone) placed up to this one. */
    static Map<String, Object> view(Map<String, Object> o, List<Map<String, Object>> table) {
        Map<String, Object> v = new LinkedHashMap<>(o);
        int n = 0;
        for (Map<String, Object> p : table.subList(0, table.indexOf(o) + 1)) if (s(p, "receiverPhone").equals(s(o, "receiverPhone"))) n++;
        v.put("orderNum", String.valueOf(n));
        String st = s(o, "orderStatus");
        String dt = s(o, "dispatchType");
        boolean courier = !s(o, "transporterName").isEmpty();
        boolean pickup = SELF_PICKUP.equals(dt);
        v.put("stateText", stateText(st, dt));
        v.put("acceptBotton", flag(WAIT_ACCEPT.equals(st)));
        v.put("refusalBotton", flag(WAIT_ACCEPT.equals(st)));
        v.put("groupSuccessBotton", flag(WAIT_GROUP.equals(st)));
        v.put("cancelBotton", flag(WAIT_SEND.equals(st)));
        v.put("dispatchSellerBotton", flag(WAIT_SEND.equals(st) && !pickup && !courier));
        v.put("sellerGoToDispatchBotton", flag(WAIT_SEND.equals(st) && courier));
        v.put("dispatchPaoTuiBotton", flag(WAIT_SEND.equals(st) && !pickup && !courier));
        v.put("dispatchExpressBotton", flag(WAIT_SEND.equals(st) && !pickup));
        v.put("serviceBotton", flag(SENDING.equals(st) && courier));
        v.put("writeOffBotton", flag(SENDING.equals(st) && pickup));
        v.put("setCompleteBotton", flag(WAIT_COMPLETE.equals(st)));
        v.put("determineBotton", flag(DETERMINING.equals(st)));
        v.put("cancelTravelOrderBotton", flag(DETERMINING.equals(st)));
        v.put("printBotton", "1");
        v.put("sellerNoteViewBotton", "1");
        riderButtons(o, v);
        // the status line's texts and the delivery's name, as the detail reads them (empty: nothing to add)
        v.putIfAbsent("text1", "");
        v.putIfAbsent("text2", "");
        v.putIfAbsent("surplusSeconds", "");
        v.putIfAbsent("dispatchTypeText", dispatchTypeText(dt));
        v.putIfAbsent("orderTimeList", timeList(o));
        v.putIfAbsent("orderCostList", new ArrayList<>());
        v.putIfAbsent("sellerNoteList", new ArrayList<>());
        return v;
    }

    private static boolean inList(String csv, String value) {
        if (csv == null || csv.isEmpty()) return true;
        for (String x : csv.split(",")) {
            if (!x.isEmpty() && x.equals(value)) return true;
        }
        return false;
    }

    /** The filtered, paged order list with the tab counts. */
    static Map<String, Object> list(Req q, State st, String dispatchParam) {
        return list(q, st, dispatchParam, st.table("orders", q.sellerId()), st.table("orders", q.sellerId()));
    }

    /** As above, of the orders given, rows of table (the seller's orders, which their buyers' 第N次下单 count in). */
    static Map<String, Object> list(Req q, State st, String dispatchParam, List<Map<String, Object>> orders, List<Map<String, Object>> table) {
        String status = q.p("orderStatus", "");
        String dispatch = q.p(dispatchParam, "");
        String timeType = q.p("timeType", "");
        String start = q.p("startTime", "");
        String end = q.p("endTime", "");
        // order type "0" (the app's start value and the 全部 entry) means every type
        String orderType = ("," + q.p("orderType", "")).contains(",0,") || "0".equals(q.p("orderType", "")) ? "" : q.p("orderType", "");
        List<Map<String, Object>> hits = new ArrayList<>();
        int waitAccept = 0, waitSend = 0, waitComplete = 0, waitDetermine = 0;
        for (Map<String, Object> o : orders) {
            String os = s(o, "orderStatus");
            if (WAIT_ACCEPT.equals(os)) waitAccept++;
            if (WAIT_SEND.equals(os)) waitSend++;
            if (WAIT_COMPLETE.equals(os)) waitComplete++;
            if (DETERMINING.equals(os)) waitDetermine++;
            if (!status.isEmpty() && !status.equals(os)) continue;
            if (!inList(dispatch, s(o, "dispatchType"))) continue;
            if (!inList(orderType, s(o, "orderType"))) continue;
            if (!inList(q.p("activityTypeParam", ""), s(o, "activityType"))) continue;
            if (!timeType.isEmpty()) {
                String t = s(o, "1".equals(timeType) ? "bespeakSendTime" : "orderTime");
                if (t.compareTo(start) < 0 || t.compareTo(end) > 0) continue;
            }
            hits.add(view(o, table));
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("waitReceiveCount", String.valueOf(waitAccept));
        data.put("waitSendCount", String.valueOf(waitSend));
        data.put("waitCompleteCount", String.valueOf(waitComplete));
        data.put("waitDetermineCount", String.valueOf(waitDetermine));
        data.put("orderList", page(q, hits));
        return data;
    }

    static List<Map<String, Object>> page(Req q, List<Map<String, Object>> rows) {
        int page = Math.max(1, Integer.parseInt(q.p("page", "1")));
        int size = Math.max(1, Integer.parseInt(q.p("size", "10")));
        int from = Math.min(rows.size(), (page - 1) * size);
        return new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + size)));
    }

    /** An action allowed only in the given statuses: moves the order on, or fails. */
    interface Change {
        void apply(Map<String, Object> o);
    }

    static Router.Handler action(String message, Change change, String... allowed) {
        return (q, st) -> {
            Map<String, Object> o = find(st, q);
            if (o == null) return Router.fail("订单不存在");
            boolean ok = allowed.length == 0;
            for (String a : allowed) ok |= a.equals(s(o, "orderStatus"));
            if (!ok) return Router.fail("订单状态已变更，请刷新");
            change.apply(o);
            return Router.ok(new LinkedHashMap<>(), message);
        };
    }

    public static void register(Router r) {
        r.get("bsOrderDistributionController/findNewOrderList", (q, st) -> list(q, st, "dispatchType"));
        r.get("orderController/findOrderList.do", OrdApi::community);
        r.get("orderController/findAdvanceSaleOrderList.do", OrdApi::presale);
        r.get("orderController/getOrderSelectParam.do", (q, st) -> {
            Map<String, Object> data = new LinkedHashMap<>();
            List<Map<String, Object>> types = new ArrayList<>();
            String[][] orderTypes = {{"0", "全部"}, {"1", "普通订单"}, {"2", "拼团订单"}, {"3", "预售订单"}};
            for (String[] t : orderTypes) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("orderType", t[0]);
                m.put("typeName", t[1]);
                m.put("isSelect", "0".equals(t[0]));
                types.add(m);
            }
            data.put("orderTypeList", types);
            data.put("dispatchTypeList", dicts(new String[][]{{"", "全部"}, {"1300", "平台配送"}, {"1301", "商家配送"}, {SELF_PICKUP, "到店自提"}}));
            data.put("activityTypeList", dicts(new String[][]{{"", "全部"}, {"1", "满减"}, {"2", "优惠券"}}));
            return data;
        });
        r.get("orderController/findOrderByFuzzySearch.do", (q, st) -> {
            String code = q.p("code", "");
            String type = q.p("searchType", "0");
            List<Map<String, Object>> hits = new ArrayList<>();
            for (Map<String, Object> o : st.table("orders", q.sellerId())) {
                boolean hit;
                if ("1".equals(type)) {
                    hit = false;
                    for (Object g : (List<?>) o.getOrDefault("orderGoodsList", new ArrayList<>())) {
                        Map<?, ?> gm = (Map<?, ?>) g;
                        hit |= String.valueOf(gm.get("goodsName")).contains(code) || String.valueOf(gm.get("specName")).contains(code);
                    }
                } else if ("2".equals(type)) {
                    hit = s(o, "receiverAddressDetail").contains(code);
                } else {
                    hit = s(o, "orderId").contains(code)
                            || s(o, "receiverName").contains(code) || s(o, "receiverPhone").contains(code);
                }
                if (hit && !code.isEmpty()) hits.add(view(o, st.table("orders", q.sellerId())));
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("orderList", page(q, hits));
            return data;
        });
        r.get("bsOrderDistributionController/findOrderDetail", (q, st) -> {
            Map<String, Object> o = find(st, q);
            if (o == null) return Router.fail("订单不存在");
            Map<String, Object> v = view(o, st.table("orders", q.sellerId()));
            // a rider who has taken the order picks it up at the shop
            if ("1201".equals(s(o, "paotuiOrderStatus")) || "1205".equals(s(o, "paotuiOrderStatus"))) {
                v.putIfAbsent("senderLat", q.seller().str("latitude"));
                v.putIfAbsent("senderLon", q.seller().str("longitude"));
            }
            return v;
        });

        // order shortcut settings: manual/auto accept and auto-send, kept per seller
        r.get("orderController/getSellerDeliveryInfo.do", (q, st) -> {
            Map<String, Object> m = st.map("orderSettings", q.sellerId());
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("orderTakingType", m.getOrDefault("orderTakingType", q.seller().str("orderTakingType")));
            data.put("deliveryFlag", m.getOrDefault("deliveryFlag", "0"));
            return data;
        });
        r.get("orderController/updateSellerInfo.do", (q, st) -> {
            Map<String, Object> m = st.map("orderSettings", q.sellerId());
            String taking = q.p("orderTakingType", "");
            String delivery = q.p("deliveryFlag", "");
            // auto-send hands orders to the platform riders, which needs a linked 365 account
            if ("1".equals(delivery) && q.seller().str("linkPaotuiId").isEmpty()) {
                return Router.fail("101", "您还没有关联365跑腿网账号，请先关联");
            }
            if (!taking.isEmpty()) {
                m.put("orderTakingType", taking);
                q.seller().info.put("orderTakingType", taking);
            }
            if (!delivery.isEmpty()) m.put("deliveryFlag", delivery);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("orderTakingType", m.getOrDefault("orderTakingType", q.seller().str("orderTakingType")));
            data.put("deliveryFlag", m.getOrDefault("deliveryFlag", "0"));
            return Router.ok(data, "设置成功");
        });

        r.get("orderController/acceptOrder.do", action("接单成功", o -> o.put("orderStatus", WAIT_SEND), WAIT_ACCEPT));
        r.get("orderController/sellerUnderLineCancelOrder.do", (q, st) -> {
            Map<String, Object> o = find(st, q);
            if (o == null) return Router.fail("订单不存在");
            if (q.p("refundImg1", "").isEmpty()) return Router.fail("请上传线下退款凭证");
            if (COMPLETE.equals(s(o, "orderStatus")) || CLOSED.equals(s(o, "orderStatus"))) {
                return Router.fail("订单状态已变更，请刷新");
            }
            o.put("orderStatus", CLOSED);
            o.put("refundImg1", q.p("refundImg1", ""));
            o.put("refundImg2", q.p("refundImg2", ""));
            o.put("refundImg3", q.p("refundImg3", ""));
            return Router.ok(new LinkedHashMap<>(), "操作成功");
        });
        r.get("orderController/determineTravelOrder.do", action("确定成功", o -> o.put("orderStatus", WAIT_PAY), DETERMINING));
        r.get("orderController/cancelTravelOrder.do", action("取消成功", o -> o.put("orderStatus", CLOSED), DETERMINING));
        r.get("orderController/clickGroupSuccess.do", action("成团成功", o -> o.put("orderStatus", WAIT_ACCEPT), WAIT_GROUP));
        r.get("orderController/sellerSend.do", action("开始配送", o -> o.put("orderStatus", SENDING), WAIT_SEND));
        r.get("orderController/completeDispatch.do", action("已送达", o -> o.put("orderStatus", COMPLETE), SENDING, WAIT_COMPLETE));
        r.get("orderController/updateExpress.do", (q, st) -> {
            Map<String, Object> o = find(st, q);
            if (o == null) return Router.fail("订单不存在");
            if (q.p("expressName", "").isEmpty() || q.p("expressId", "").isEmpty()) return Router.fail("请输入配送方式或订单号");
            o.put("transPort", q.p("expressName"));
            o.put("expressId", q.p("expressId"));
            o.put("orderStatus", SENDING);
            return Router.ok(new LinkedHashMap<>(), "提交成功");
        });

        // the shop's own couriers, and handing an order to one of them
        r.get("sellerSenderController/findSellerSenderListBySeller.do", (q, st) -> senders(q, st));
        r.get("sellerSenderController/findSellerSenderListBySellerShops.do", (q, st) -> senders(q, st));
        r.get("orderController/updateSellerSender.do", (q, st) -> {
            Map<String, Object> o = find(st, q);
            if (o == null) return Router.fail("订单不存在");
            String senderId = q.p("sellerSenderId", "");
            for (Map<String, Object> sd : st.table("senders", q.sellerId())) {
                if (senderId.equals(s(sd, "sellerSenderId"))) {
                    o.put("transporterName", s(sd, "senderName"));
                    o.put("transporterPhone", s(sd, "senderPhone"));
                    o.put("dispatchType", "1301");
                    return Router.ok(new LinkedHashMap<>(), "设置成功");
                }
            }
            return Router.fail("请选择配送员");
        });

        // platform (365 / community) riders: cancel, pause, call again
        r.get("orderController/cancel365Order.do", rider("已取消", "1209"));
        r.get("orderController/cancelSheQuDispatchOrder.do", rider("已取消", "1209"));
        r.get("orderController/cancelCall365Order.do", rider("已暂停呼叫", "1210"));
        r.get("orderController/cancelCallsheQuDispatchOrder.do", rider("已暂停呼叫", "1210"));
        r.get("orderController/issue365Order.do", rider("已重新呼叫", "1200"));
        r.get("orderController/issueSheQuDispatchOrder.do", rider("已重新呼叫", "1200"));
        r.get("integrationExpressController/cancelIntegrationExpressOrder.do", rider("已取消", "1209"));
        r.get("integrationExpressController/queryCancelOrderDeduction.do", (q, st) -> {
            Map<String, Object> o = find(st, q);
            if (o == null) return Router.fail("订单不存在");
            Map<String, Object> data = new LinkedHashMap<>();
            // a rider who has already taken the order costs a deduction when cancelled
            boolean taken = "1201".equals(s(o, "paotuiOrderStatus")) || "1204".equals(s(o, "paotuiOrderStatus"));
            data.put("needFlag", taken ? "1" : "0");
            data.put("deductionCost", taken ? "2.00" : "0");
            data.put("message", taken ? "骑手已接单，取消将扣除2.00元" : "");
            return data;
        });
        // the goods of the order that can be out of stock (cancelling a courier's rider for 商品暂时缺货)
        r.get("orderController/getCancelGoodsSpecList.do", (q, st) -> {
            Map<String, Object> o = find(st, q);
            if (o == null) return Router.fail("订单不存在");
            List<Map<String, Object>> specs = new ArrayList<>();
            for (Object g : (List<?>) o.getOrDefault("orderGoodsList", new ArrayList<>())) {
                Map<?, ?> goods = (Map<?, ?>) g;
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("goodsId", goods.get("goodsId"));
                m.put("specId", specId(goods));
                m.put("goodsName", goods.get("goodsName"));
                m.put("specName", goods.get("specName"));
                m.put("goodsImg", goods.get("goodsImg"));
                m.put("currentCount", goods.get("goodsCount"));
                specs.add(m);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("cancelGoodsSpecList", specs);
            return data;
        });
        // reasons are plain texts; the app adds its own "其他" entry
        r.get("integrationExpressController/queryCancelOrderMessage.do", (q, st) ->
                java.util.Arrays.asList("商品暂时缺货", "骑手未及时取货", "不需要配送了"));
        r.get("orderController/query365CancelOrderMessage.do", (q, st) ->
                java.util.Arrays.asList("骑手未及时取货", "不需要配送了"));

        // seller remarks
        r.get("orderController/findSellerNote.do", (q, st) -> {
            Map<String, Object> o = find(st, q);
            if (o == null) return Router.fail("订单不存在");
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("goodsNote", s(o, "buyerNote"));
            data.put("sellerNoteList", o.getOrDefault("sellerNoteList", new ArrayList<>()));
            return data;
        });
        r.get("orderController/addSellerNote.do", (q, st) -> {
            Map<String, Object> o = find(st, q);
            if (o == null) return Router.fail("订单不存在");
            String note = q.p("note", "");
            if (note.trim().isEmpty()) return Router.fail("备注内容不能为空");
            @SuppressWarnings("unchecked")
            List<Map<String, Object>> notes = (List<Map<String, Object>>) o.computeIfAbsent("sellerNoteList", k -> new ArrayList<>());
            Map<String, Object> n = new LinkedHashMap<>();
            n.put("note", note);
            n.put("time", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date()));
            notes.add(n);
            return Router.ok(new LinkedHashMap<>(), "添加成功");
        });

        // write-off (核销) of self-pickup orders by their pickup code
        r.get("orderController/writeOffScavenging.do", (q, st) -> {
            String code = q.p("writeoffCode", "");
            for (Map<String, Object> o : st.table("orders", q.sellerId())) {
                if (!code.isEmpty() && code.equals(s(o, "writeoffCode"))) {
                    boolean done = COMPLETE.equals(s(o, "orderStatus"));
                    if (!done && !SENDING.equals(s(o, "orderStatus"))) return Router.fail("该订单不可核销");
                    Map<String, Object> data = new LinkedHashMap<>();
                    data.put("orderId", s(o, "orderId"));
                    // a text here means there is nothing left to confirm: the order was written off
                    data.put("callText", done ? "该订单已于" + s(o, "completeTime") + "核销" : "");
                    data.put("orderGoodslist", o.getOrDefault("orderGoodsList", new ArrayList<>()));
                    return data;
                }
            }
            return Router.fail("核销码无效");
        });
        r.get("orderController/writeOffConfirm.do", (q, st) -> {
            Map<String, Object> o = find(st, q);
            if (o == null) return Router.fail("订单不存在");
            if (!SENDING.equals(s(o, "orderStatus"))) return Router.fail("该订单已核销或不可核销");
            o.put("orderStatus", COMPLETE);
            String now = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date());
            o.put("completeTime", now);
            Map<String, Object> rec = new LinkedHashMap<>();
            rec.put("orderId", s(o, "orderId"));
            rec.put("buyerName", s(o, "receiverName"));
            rec.put("buyerLogo", "");
            rec.put("writeoffCode", s(o, "writeoffCode"));
            rec.put("completeTime", now);
            st.table("writeOffRecords", q.sellerId()).add(0, rec);
            return Router.ok(new LinkedHashMap<>(), "核销成功");
        });
        r.get("orderController/findWriteOffRecord.do", (q, st) -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("orderList", new ArrayList<>(st.table("writeOffRecords", q.sellerId())));
            return data;
        });

        // rating the rider and the buyer of a completed order: the tags offered per star level, the
        // rating given (kept on the order as "evaluation"), and the rating read back
        r.get("orderController/findOrderEvaluateType.do", (q, st) -> evaluateTypes(q.p("paotuiFlag", "0")));
        r.get("integrationExpressController/getEvaluationType.do", (q, st) -> evaluateTypes(q.p("paotuiFlag", "0")));
        r.get("orderController/updateOrderEvaluate.do", OrdApi::evaluate);
        r.get("integrationExpressController/evaluationOrder.do", OrdApi::evaluate);
        r.get("orderController/findOrderEvaluate.do", OrdApi::evaluation);
        r.get("integrationExpressController/queryOrderEvaluation.do", OrdApi::evaluation);

        // ORD-05: the filter choices of one presale: the specs its orders' goods come in, the dispatch types
        r.get("orderController/getAdvanceSaleOrderSelectParam.do", (q, st) -> {
            Map<String, Map<String, Object>> specs = new LinkedHashMap<>();
            for (Map<String, Object> o : saleOrders(q, st, "")) {
                for (Object g : (List<?>) o.getOrDefault("orderGoodsList", new ArrayList<>())) {
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("specId", specId((Map<?, ?>) g));
                    m.put("specName", String.valueOf(((Map<?, ?>) g).get("specName")));
                    m.put("isSelect", false);
                    specs.putIfAbsent(specId((Map<?, ?>) g), m);
                }
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("specList", new ArrayList<>(specs.values()));
            data.put("dispatchTypeList", dicts(new String[][]{{"", "全部"}, {"1300", "平台配送"}, {"1301", "商家配送"}, {SELF_PICKUP, "到店自提"}}));
            return data;
        });
    }

    /** For test code: a buyer's community (group-buy) order in a community status (see community). */
    public static Map<String, Object> addCommunityOrder(State st, String sellerId, String status) {
        Map<String, Object> o = addOrder(st, sellerId, status, SELF_PICKUP);
        st.table("orders", sellerId).remove(o);
        st.table("communityOrders", sellerId).add(o);
        return o;
    }

    /** ORD-02: community orders are rows of their own, in statuses 2000 备货, 2002 待自提, 2003 已完成, 2004 退款. */
    private static Object community(Req q, State st) {
        Map<String, Object> data = list(q, st, "dispatchType", st.table("communityOrders", q.sellerId()), st.table("communityOrders", q.sellerId()));
        String[][] texts = {{"2000", "待备货"}, {"2002", "待自提"}, {"2003", "已完成"}, {"2004", "退款"}};
        for (Object o : (List<?>) data.get("orderList")) {
            @SuppressWarnings("unchecked") Map<String, Object> m = (Map<String, Object>) o;
            for (String[] t : texts) {
                if (t[0].equals(s(m, "orderStatus"))) m.put("stateText", t[1]);
            }
        }
        return data;
    }

    private static String specId(Map<?, ?> goods) {
        return String.valueOf(goods.get(goods.get("specId") != null ? "specId" : "goodsId"));
    }

    /** The orders of the seller that holds the request's presale (advanceSaleId): the seller's own or, for a headquarters, a store's (MktApi.owners). */
    private static List<Map<String, Object>> saleTable(Req q, State st) {
        for (String w : MktApi.owners(st, q.sellerId())) {
            for (Map<String, Object> a : st.table(MktApi.ADVANCE_SALE.table, w)) {
                if (q.p("advanceSaleId", "").equals(a.get(MktApi.ADVANCE_SALE.id))) return st.table("orders", w);
            }
        }
        return st.table("orders", q.sellerId());
    }

    /** The orders of the request's presale (advanceSaleId) with goods of one of the specs (comma list; empty: any). */
    private static List<Map<String, Object>> saleOrders(Req q, State st, String specs) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> o : saleTable(q, st)) {
            boolean spec = specs.isEmpty();
            for (Object g : (List<?>) o.getOrDefault("orderGoodsList", new ArrayList<>())) spec |= inList(specs, specId((Map<?, ?>) g));
            if (spec && q.p("advanceSaleId", "").equals(s(o, "advanceSaleId"))) rows.add(o);
        }
        return rows;
    }

    /** ORD-05: a presale's orders of one status, filtered like the order list, with the count of the status. */
    private static Object presale(Req q, State st) {
        List<Map<String, Object>> rows = saleOrders(q, st, q.p("specIdParam", ""));
        Map<String, Object> data = list(q, st, "dispatchTypeParam", rows, saleTable(q, st));
        int n = 0;
        for (Map<String, Object> o : rows) if (q.p("orderStatus", "").equals(s(o, "orderStatus"))) n++;
        data.put("advanceSaleOrderText", "共" + n + "单");
        return data;
    }

    private static final String[][] TAGS = {{"态度差", "送错地址"}, {"送达太慢", "沟通不畅"}, {"服务一般", "包装破损"},
            {"送达准时", "沟通顺畅"}, {"服务热情", "准时送达"}};

    /** The tags of each star level, for the buyer ("4400") and, for a platform rider, the rider ("4907"). */
    private static Map<String, Object> evaluateTypes(String paotuiFlag) {
        Map<String, Object> data = new LinkedHashMap<>();
        for (String kind : "1".equals(paotuiFlag) ? new String[]{"4400", "4907"} : new String[]{"4400"}) {
            Map<String, Object> levels = new LinkedHashMap<>();
            for (int level = 1; level <= 5; level++) {
                List<Map<String, Object>> tags = new ArrayList<>();
                for (int i = 0; i < TAGS[level - 1].length; i++) {
                    Map<String, Object> t = new LinkedHashMap<>();
                    t.put("assessId", kind + level + i);
                    t.put("content", TAGS[level - 1][i]);
                    tags.add(t);
                }
                levels.put(String.valueOf(level), tags);
            }
            data.put(kind, levels);
        }
        return data;
    }

    private static Object evaluate(Req q, State st) {
        Map<String, Object> o = find(st, q);
        if (o == null) return Router.fail("订单不存在");
        if (!COMPLETE.equals(s(o, "orderStatus"))) return Router.fail("订单完成后才能评价");
        int rider = Integer.parseInt(q.p("score", "0")), buyer = Integer.parseInt(q.p("level", "0"));
        if (rider < 0 || rider > 5 || buyer < 0 || buyer > 5 || rider + buyer == 0) return Router.fail("请选择星级");
        Map<String, Object> e = new LinkedHashMap<>();
        e.put("score", String.valueOf(rider));
        e.put("content", q.p("content", ""));
        e.put("type", q.p("type", ""));
        e.put("level", String.valueOf(buyer));
        e.put("userConent", q.p("userConent", ""));
        o.put("evaluation", e);
        return Router.ok(new LinkedHashMap<>(), "评价成功");
    }

    private static Object evaluation(Req q, State st) {
        Map<String, Object> o = find(st, q);
        if (o == null) return Router.fail("订单不存在");
        Object e = o.get("evaluation");
        if (!(e instanceof Map)) return Router.fail("该订单还没有评价");
        Map<?, ?> m = (Map<?, ?>) e;
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("buyer", rating(String.valueOf(m.get("level")), String.valueOf(m.get("userConent"))));
        if (!"0".equals(m.get("score"))) data.put("paoTuiQiShi", rating(String.valueOf(m.get("score")), String.valueOf(m.get("content"))));
        return data;
    }

    private static Map<String, Object> rating(String score, String tags) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("sender2EmpScore", score);
        List<String> list = new ArrayList<>();
        for (String t : tags.split(",")) {
            if (!t.isEmpty()) list.add(t);
        }
        r.put("sender2EmpAssess", list);
        return r;
    }

    /**
     * The buttons of an order's delivery: a 365 (dispatchType 1300) or community (1303) rider call
     * (paotuiOrderStatus 1200 calling, 1210 paused, 1201/1205 taken by a rider) can be cancelled,
     * paused or made again; an aggregated delivery (jhpsOrderId) can be cancelled while it runs;
     * a completed order can be rated once, then its rating viewed.
     */
    static void riderButtons(Map<String, Object> o, Map<String, Object> v) {
        String dt = s(o, "dispatchType"), rider = s(o, "paotuiOrderStatus");
        boolean sheQu = "1303".equals(dt), call = ("1300".equals(dt) || sheQu) && s(o, "jhpsOrderId").isEmpty();
        boolean calling = call && "1200".equals(rider), paused = call && "1210".equals(rider);
        // a courier platform's rider (1304 达达, 1305 闪送, 1306 快服务) who has taken the order can be cancelled too
        boolean courier = "1304".equals(dt) || "1305".equals(dt) || "1306".equals(dt);
        boolean taken = (call || courier) && ("1201".equals(rider) || "1205".equals(rider));
        v.put(sheQu ? "cancelCallDispatchBotton" : "cancelCallBotton", flag(calling || paused));
        v.put(sheQu ? "pauseCallDispatchBotton" : "pauseCallBotton", flag(calling));
        v.put(sheQu ? "restartCallDispatchBotton" : "restartCallBotton", flag(paused));
        v.put(sheQu ? "cancelSheQuDispatchBotton" : "cancelPaoTuiBotton", flag(taken));
        if (calling || paused || taken) {
            v.put("dispatchSellerBotton", "0");
            v.put("dispatchPaoTuiBotton", "0");
        }
        v.put("cancelOrderBotton", flag(SENDING.equals(s(o, "orderStatus")) && !s(o, "jhpsOrderId").isEmpty()));
        v.put("waitEvaluateBotton", flag(COMPLETE.equals(s(o, "orderStatus")) && !o.containsKey("evaluation")));
        v.put("viewEvaluateBotton", flag(o.containsKey("evaluation")));
    }

    /** The order's number and time rows (the delivery tracking reads the order id from "订单编号"). */
    private static List<Map<String, Object>> timeList(Map<String, Object> o) {
        List<Map<String, Object>> rows = new ArrayList<>();
        String[][] all = {{"订单编号", s(o, "orderId")}, {"下单时间", s(o, "orderTime")}};
        for (String[] t : all) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("timeText", t[0]);
            m.put("time", t[1]);
            rows.add(m);
        }
        return rows;
    }

    /**
     * An order handed to aggregated delivery (DlvApi deliveryInSameCity): it is on its way with the
     * delivery's rider status until the delivery is cancelled.
     */
    public static void deliveryCalled(State st, String sellerId, String orderId, Map<String, Object> delivery) {
        Map<String, Object> o = find(st, sellerId, orderId);
        if (o != null) {
            o.put("jhpsOrderId", s(delivery, "orderId"));
            o.put("paotuiOrderStatus", s(delivery, "paotuiOrderStatus"));
            o.put("senderLat", s(delivery, "sendAddressLat"));
            o.put("senderLon", s(delivery, "sendAddressLon"));
            o.put("receiverLat", s(delivery, "receiverLat"));
            o.put("receiverLon", s(delivery, "receiverLon"));
            o.put("orderStatus", SENDING);
        }
    }

    /**
     * The delivery fields of a request (DlvApi.FIELDS); where the app sends only an order's id
     * (bsOrderId), the order's receiver, its goods' names and the shop that holds it as sender fill those left empty.
     */
    public static Map<String, String> deliveryFields(State st, Req q) {
        Map<String, Object> o = find(st, q.sellerId(), q.p("bsOrderId", ""));
        Map<String, String> f = new LinkedHashMap<>();
        for (String k : DlvApi.FIELDS) f.put(k, q.p(k, ""));
        if (o != null) {
            State.Seller s = q.seller();
            for (String w : MktApi.owners(st, q.sellerId())) if (st.table("orders", w).contains(o)) s = st.seller(w); // the seller whose orders hold it (a store's, for its headquarters)
            List<String> names = new ArrayList<>();
            for (Object g : (List<?>) o.getOrDefault("orderGoodsList", new ArrayList<>())) names.add(String.valueOf(((Map<?, ?>) g).get("goodsName")));
            String[][] from = {{"senderName", s.str("shopName")}, {"senderPhone", s.phone},
                    {"senderAddress", s.str("shopAddress")}, {"senderAddressDetail", s.str("shopAddressDetail")},
                    {"sendAddressLat", s.str("latitude")}, {"sendAddressLon", s.str("longitude")},
                    {"receiverLat", s(o, "receiverAddressLat")}, {"receiverLon", s(o, "receiverAddressLon")},
                    {"receiverName", s(o, "receiverName")}, {"receiverPhone", s(o, "receiverPhone")},
                    {"receiverAddress", s(o, "receiverAddress")}, {"receiverAddressDetail", s(o, "receiverAddressDetail")},
                    {"primeCost", s(o, "realCost")}, {"cargoNum", s(o, "goodsSumCount")}, {"businessName", String.join("、", names)}};
            for (String[] kv : from) {
                if (f.get(kv[0]).isEmpty()) f.put(kv[0], kv[1]);
            }
        }
        return f;
    }

    private static List<Map<String, Object>> dicts(String[][] rows) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (String[] t : rows) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("dictId", t[0]);
            m.put("dictName", t[1]);
            m.put("isSelect", t[0].isEmpty());
            list.add(m);
        }
        return list;
    }

    private static Map<String, Object> senders(Req q, State st) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("senderList", new ArrayList<>(st.table("senders", q.sellerId())));
        return data;
    }

    /** A rider call of the order changes to the given rider status. */
    private static Router.Handler rider(String message, String riderStatus) {
        return (q, st) -> {
            Map<String, Object> o = find(st, q);
            if (o == null) return Router.fail("订单不存在");
            o.put("paotuiOrderStatus", riderStatus);
            if ("1209".equals(riderStatus)) {
                o.put("transporterName", "");
                o.put("transporterPhone", "");
                o.put("orderStatus", WAIT_SEND);
            }
            return Router.ok(new LinkedHashMap<>(), message);
        };
    }
}
