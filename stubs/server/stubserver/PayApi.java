/*
 * Stand-in for the seller app's backend (not part of the app): wallet and payments — recharge orders,
 * the pay server's getPayInfo (payments answer unpaid: no payment ever completes here), the aggregated
 * delivery account and its withdrawals, promoters and their QR codes.
 */
package stubserver;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class PayApi {
    static final String PAY_ALI = "1100", PAY_WX = "1101";

    public static void register(Router r) {
        // PAY-03 / PAY-11: a recharge order of the given platform account, paid later through the pay desk
        r.post("mineWalletController/userRecharge.do", (q, st) -> {
            BigDecimal amount = money(q.p("amount"));
            if (amount == null || amount.signum() <= 0) return Router.fail("请输入正确的充值金额");
            Map<String, Object> o = new HashMap<>();
            o.put("orderId", st.nextId());
            o.put("amount", amount.toPlainString());
            o.put("platformType", q.p("platformType", ""));
            o.put("transactionSource", q.p("transactionSource", ""));
            o.put("payStatus", "unpaid");
            o.put("time", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
            st.table("payOrders", q.sellerId()).add(o);
            Map<String, Object> d = new HashMap<>();
            d.put("orderId", o.get("orderId"));
            d.put("amount", o.get("amount"));
            return d;
        });

        // PAY-03 balances of the accounts a top-up can go to (the little-shop account only when it exists)
        r.post("mineWalletController/initUserRecharge.do", (q, st) -> {
            Map<String, Object> w = wallet(st, q.sellerId());
            Map<String, Object> d = new HashMap<>();
            d.put("ysAccount", w.get("ysAccount"));
            d.put("account", w.get("account"));
            d.put("spAccount", w.get("spAccount"));
            return d;
        });

        // PAY-04 completed top-ups (only test code marks a recharge order paid: State.setPaid(seller, "recharge:" + orderId))
        r.post("mineWalletController/userRechargeRecord.do", (q, st) -> {
            String type = q.p("platformType", "0");
            String from = q.p("startTime", "").replace('-', '/'), to = q.p("endTime", "").replace('-', '/');
            BigDecimal sum = BigDecimal.ZERO, inRange = BigDecimal.ZERO;
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> o : st.table("payOrders", q.sellerId())) {
                if (!st.isPaid(q.sellerId(), "recharge:" + o.get("orderId"))) continue;
                if (!"0".equals(type) && !type.equals(o.get("platformType"))) continue;
                BigDecimal amount = new BigDecimal(String.valueOf(o.get("amount")));
                sum = sum.add(amount);
                String day = String.valueOf(o.get("time")).substring(0, 10).replace('-', '/');
                if ((!from.isEmpty() && day.compareTo(from) < 0) || (!to.isEmpty() && day.compareTo(to) > 0)) continue;
                inRange = inRange.add(amount);
                Map<String, Object> rec = new HashMap<>();
                rec.put("amount", o.get("amount"));
                rec.put("platformType", o.get("payWay"));
                rec.put("platformTypeName", PAY_ALI.equals(o.get("payWay")) ? "支付宝支付" : "微信支付");
                rec.put("time", o.get("time"));
                rows.add(rec);
            }
            Map<String, Object> d = new HashMap<>();
            d.put("sumRechargeCost", sum.toPlainString());
            d.put("rechargeCost", inRange.toPlainString());
            d.put("total", String.valueOf(rows.size()));
            d.put("recordlist", page(rows, q));
            return d;
        });

        // PAY-06 commissions from members' VIP purchases (rows of "vipCommissions": cost, time "yyyy-MM-dd HH:mm:ss", typeName)
        r.get("mineWalletController/getVIPTransactionRecord.do", (q, st) -> {
            String from = q.p("startTime", "").replace('-', '/'), to = q.p("endTime", "").replace('-', '/');
            BigDecimal total = BigDecimal.ZERO;
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> c : st.table("vipCommissions", q.sellerId())) {
                String day = String.valueOf(c.get("time")).substring(0, 10).replace('-', '/');
                if ((!from.isEmpty() && day.compareTo(from) < 0) || (!to.isEmpty() && day.compareTo(to) > 0)) continue;
                total = total.add(new BigDecimal(String.valueOf(c.get("cost"))));
                Map<String, Object> row = new HashMap<>(c);
                row.putIfAbsent("sysTypeId", "1001");
                row.putIfAbsent("sysTypeName", "店铺账户");
                rows.add(row);
            }
            Map<String, Object> d = new HashMap<>();
            d.put("totalCost", total.setScale(2).toPlainString());
            d.put("total", String.valueOf(rows.size()));
            d.put("recordList", page(rows, q));
            return d;
        });

        // PAY-15 the pay server: hands out what the SDK needs; the payment itself never completes here
        r.get("pay/nativeController/getPayInfo.do", (q, st) -> {
            String way = q.p("payWay", "");
            if (!PAY_ALI.equals(way) && !PAY_WX.equals(way)) return Router.fail("请选择支付方式");
            Map<String, Object> o = ShopApi.byId(st.table("payOrders", q.sellerId()), "orderId", q.p("orderId"));
            if (o == null) {
                o = new HashMap<>();
                o.put("orderId", q.p("orderId", ""));
                o.put("amount", q.p("totalPrice", ""));
                o.put("payStatus", "unpaid");
                o.put("time", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
                st.table("payOrders", q.sellerId()).add(o);
            }
            o.put("payWay", way);
            o.put("payType", q.p("payType", ""));
            o.put("payBody", q.p("payBody", ""));
            Map<String, Object> d = new HashMap<>();
            if (PAY_ALI.equals(way)) {
                d.put("orderString", "out_trade_no=" + o.get("orderId") + "&total_amount=" + o.get("amount"));
            } else {
                d.put("appid", "wx-stand-in");
                d.put("partnerid", "stand-in");
                d.put("prepayid", "prepay" + o.get("orderId"));
                d.put("noncestr", st.nextId());
                d.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                d.put("package", "Sign=WXPay");
                d.put("sign", "unsigned");
            }
            return d;
        });

        // PAY-12 the aggregated delivery account and its withdrawal to the bank card
        r.post("mineWalletController/getAccountInfo", (q, st) -> {
            Map<String, Object> w = wallet(st, q.sellerId());
            Map<String, Object> d = new HashMap<>();
            d.put("account", w.get("jhpsAccount"));
            d.put("bankName", w.get("bankName"));
            d.put("bankLog", "");
            d.put("text", w.get("bankDesc"));
            d.put("percentage", "0.6%");
            return d;
        });
        r.post("mineWalletController/userWithdraw", (q, st) -> {
            Map<String, Object> w = wallet(st, q.sellerId());
            BigDecimal cost = money(q.p("withdrawCost"));
            if (cost == null || cost.signum() <= 0) return Router.fail("请输入提现金额");
            BigDecimal balance = new BigDecimal(String.valueOf(w.get("jhpsAccount")));
            if (cost.compareTo(balance) > 0) return Router.fail("余额不足");
            w.put("jhpsAccount", balance.subtract(cost).setScale(2).toPlainString());
            Map<String, Object> rec = new HashMap<>();
            rec.put("id", st.nextId());
            rec.put("platformType", q.p("platformType", ""));
            rec.put("cash", cost.setScale(2).toPlainString());
            rec.put("statusName", "审核中");
            st.table("withdrawals", q.sellerId()).add(rec);
            return Router.ok(null, "提现申请已提交");
        });

        // PAY-22 promoters and their promotion QR codes
        r.get("sellerPromoterController/insert.do", (q, st) -> {
            String name = q.p("promoterName", "").trim();
            String phone = q.p("promoterPhone", "").trim();
            if (name.isEmpty()) return Router.fail("请输入推广人姓名");
            if (!phone.matches("1\\d{10}")) return Router.fail("请输入正确的手机号");
            for (Map<String, Object> p : st.table("promoters", q.sellerId())) {
                if (phone.equals(p.get("promoterPhone"))) return Router.fail("该推广人已存在");
            }
            Map<String, Object> p = new HashMap<>();
            p.put("promoterId", st.nextId());
            p.put("promoterName", name);
            p.put("promoterPhone", phone);
            p.put("promoterCodeImg", q.root + "h5/promoter.html?sellerId=" + q.sellerId() + "&promoterId=" + p.get("promoterId"));
            p.put("orderCount", "0");
            p.put("registerCount", "0");
            p.put("createTime", new java.text.SimpleDateFormat("yyyy/MM/dd").format(new java.util.Date()));
            st.table("promoters", q.sellerId()).add(p);
            return p;
        });
        r.get("sellerPromoterController/findAll.do", (q, st) -> {
            String from = q.p("startTime", ""), to = q.p("endTime", "");
            List<Map<String, Object>> all = new ArrayList<>();
            for (Map<String, Object> p : st.table("promoters", q.sellerId())) {
                String t = String.valueOf(p.get("createTime"));
                if ((from.isEmpty() || t.compareTo(from) >= 0) && (to.isEmpty() || t.compareTo(to) <= 0)) all.add(p);
            }
            return page(all, q);
        });
        r.get("sellerPromoterController/delete.do", (q, st) -> {
            Map<String, Object> p = ShopApi.byId(st.table("promoters", q.sellerId()), "promoterId", q.p("promoterId"));
            if (p == null) return Router.fail("推广人不存在");
            st.table("promoters", q.sellerId()).remove(p);
            return Router.ok(null, "删除成功");
        });
    }

    static Map<String, Object> wallet(State st, String sellerId) {
        Map<String, Object> w = st.map("wallet", sellerId);
        if (w.isEmpty()) {
            w.put("jhpsAccount", "0.00");
            w.put("ysAccount", "0.00");
            w.put("account", "0.00");
            w.put("spAccount", "");
            w.put("bankName", "");
            w.put("bankDesc", "");
        }
        return w;
    }

    static BigDecimal money(String s) {
        try {
            return s == null ? null : new BigDecimal(s.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static List<Map<String, Object>> page(List<Map<String, Object>> all, Req q) {
        int page = Math.max(1, Integer.parseInt(q.p("page", "1")));
        int size = Math.max(1, Integer.parseInt(q.p("size", "10")));
        int from = Math.min(all.size(), (page - 1) * size);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }
}
