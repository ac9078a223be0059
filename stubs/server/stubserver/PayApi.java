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
                // Unlike a real Alipay order string, which carries the app id, method, charset,
                // timestamp and a merchant signature that the Alipay SDK checks, this one holds
                // only out_trade_no and total_amount, so it cannot start an actual Alipay payment.
                d.put("orderString", "out_trade_no=" + o.get("orderId") + "&total_amount=" + o.get("amount"));
            } else {
                // appid, partnerid and sign are fixed values here, unlike WeChat Pay, whose SDK
                // needs a registered app id, a merchant id and a signature computed over these
                // fields before it will open a payment, so this reply cannot start an actual
                // WeChat payment.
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
            d.put("account", jhps(st, q.sellerId()).toPlainString());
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
            BigDecimal balance = jhps(st, q.sellerId());
            if (cost.compareTo(balance) > 0) return Router.fail("余额不足");
            st.map("jhpsAccount", q.sellerId()).put("jhpsAccount", balance.subtract(cost).setScale(2).toPlainString());
            Map<String, Object> rec = new HashMap<>();
            rec.put("id", st.nextId());
            rec.put("platformType", q.p("platformType", ""));
            rec.put("cash", cost.setScale(2).toPlainString());
            rec.put("status", "8036");
            rec.put("statusName", "审核中");
            rec.put("time", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date()));
            st.table("withdrawals", q.sellerId()).add(rec);
            return Router.ok(null, "提现申请已提交");
        });

        // PAY-12 the shop's own withdrawal: the default card (the first bound), both accounts' balances and records
        r.post("mineWalletController/initUserWithdraw.do", (q, st) -> {
            Map<String, Object> w = wallet(st, q.sellerId());
            List<Map<String, Object>> cards = st.table("bankCards", q.sellerId());
            Map<String, Object> card = cards.isEmpty() ? new HashMap<>() : cards.get(0);
            Map<String, Object> d = new HashMap<>();
            d.put("account", w.get("account"));
            d.put("ysAccount", w.get("ysAccount"));
            d.put("permitWithdrawCost", w.getOrDefault("permitWithdrawCost", w.get("account")));
            d.put("ysPermitWithdrawCost", w.getOrDefault("ysPermitWithdrawCost", w.get("ysAccount")));
            d.put("cardId", card.getOrDefault("cardId", ""));
            d.put("bankName", card.getOrDefault("bankName", ""));
            d.put("logoUrl", card.getOrDefault("logoUrl", ""));
            d.put("isPwd", w.containsKey("withdrawPwd") ? "2" : "1");
            d.put("recordList", st.table("withdrawals", q.sellerId()));
            return d;
        });
        r.post("mineWalletController/getBankAccount.do", (q, st) -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> c : st.table("bankCards", q.sellerId())) {
                Map<String, Object> m = new HashMap<>(c);
                m.putIfAbsent("logoUrl", "");
                rows.add(m);
            }
            Map<String, Object> d = new HashMap<>();
            d.put("recordlist", rows);
            return d;
        });
        // platformType 1001 takes from "account", 1000 from "ysAccount"; the withdrawal password must match
        r.post("mineWalletController/userWithdraw.do", (q, st) -> {
            Map<String, Object> w = wallet(st, q.sellerId());
            if (!w.containsKey("withdrawPwd")) return Router.fail("请先设置提现密码");
            if (!q.p("withdrawCode", "").equals(w.get("withdrawPwd"))) return Router.fail("提现密码错误");
            Map<String, Object> card = ShopApi.byId(st.table("bankCards", q.sellerId()), "cardId", q.p("cardId"));
            if (card == null) return Router.fail("请选择银行卡");
            BigDecimal cost = money(q.p("withdrawCost"));
            if (cost == null || cost.signum() <= 0) return Router.fail("请输入提现金额");
            String key = "1001".equals(q.p("platformType")) ? "account" : "ysAccount";
            BigDecimal balance = new BigDecimal(String.valueOf(w.get(key)));
            if (cost.compareTo(balance) > 0) return Router.fail("可提现金额不足");
            w.put(key, balance.subtract(cost).setScale(2).toPlainString());
            Map<String, Object> rec = new HashMap<>();
            rec.put("id", st.nextId());
            rec.put("platformType", q.p("platformType", ""));
            rec.put("platformTypeName", "account".equals(key) ? "店铺账户" : "云商账户");
            rec.put("cardId", card.get("cardId"));
            rec.put("bankName", card.get("bankName"));
            rec.put("cash", cost.setScale(2).toPlainString());
            rec.put("status", "8036");
            rec.put("statusName", "审核中");
            rec.put("time", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date()));
            st.table("withdrawals", q.sellerId()).add(rec);
            return Router.ok(new HashMap<>(), "提现申请已提交");
        });
        PayDispatchApi.register(r);

        // PAY-04 withdrawal records (rows of "withdrawals": cash, time "yyyy-MM-dd HH:mm", platformType, status 8036 = under review, statusName)
        r.post("mineWalletController/getWithdrawRecord.do", (q, st) -> {
            String type = q.p("platformType", "0");
            String from = q.p("startTime", "").replace('-', '/'), to = q.p("endTime", "").replace('-', '/');
            BigDecimal sum = BigDecimal.ZERO, inRange = BigDecimal.ZERO;
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> w : st.table("withdrawals", q.sellerId())) {
                if (!"0".equals(type) && !type.equals(w.get("platformType"))) continue;
                BigDecimal cash = new BigDecimal(String.valueOf(w.get("cash")));
                sum = sum.add(cash);
                String day = String.valueOf(w.get("time")).substring(0, 10).replace('-', '/');
                if ((!from.isEmpty() && day.compareTo(from) < 0) || (!to.isEmpty() && day.compareTo(to) > 0)) continue;
                inRange = inRange.add(cash);
                rows.add(w);
            }
            Map<String, Object> d = new HashMap<>();
            d.put("sumWithdrawCost", sum.setScale(2).toPlainString());
            d.put("withdrawCost", inRange.setScale(2).toPlainString());
            d.put("total", String.valueOf(rows.size()));
            d.put("recordList", page(rows, q));
            return d;
        });

        // PAY-01 the wallet's balances ("wallet" map; runCoin from the linked runner account; isBank "1" = no card yet)
        r.post("mineWalletController/initUserWallet.do", (q, st) -> {
            Map<String, Object> w = wallet(st, q.sellerId());
            Map<String, Object> d = new HashMap<>(w);
            d.remove("withdrawPwd");
            d.remove("phoneVerified");
            BigDecimal sum = BigDecimal.ZERO;
            for (String k : new String[]{"account", "ysAccount", "spAccount"}) {
                BigDecimal v = money(String.valueOf(w.get(k)));
                if (v != null) sum = sum.add(v);
            }
            d.put("sumAccount", sum.setScale(2).toPlainString());
            d.putIfAbsent("permitWithdrawCost", w.get("account"));
            d.putIfAbsent("freezeCost", "0.00");
            d.putIfAbsent("ysFreezeCost", "0.00");
            d.putIfAbsent("spFreezeCost", "");
            d.putIfAbsent("freezeMsg", "冻结金额为尚未完成的订单收入，订单完成后解冻");
            d.put("runCoin", runner(st, q.seller().str("linkPaotuiId")).getOrDefault("runCoin", "0"));
            d.put("isBank", st.table("bankCards", q.sellerId()).isEmpty() ? "1" : "0");
            d.put("jhpsAccount", jhps(st, q.sellerId()).toPlainString());
            return d;
        });

        // PAY-02 / PAY-05 account flow ("accountRecords") and transactions ("tradeRecords"): rows of
        // cost ("+9.50"/"-2.00"), typeId, typeName, payWay, platformType, platformTypeName, time "yyyy-MM-dd HH:mm"
        r.post("mineWalletController/getAccountRecord.do", (q, st) -> records(q, st, "accountRecords"));
        r.post("mineWalletController/getTransactionRecord.do", (q, st) -> records(q, st, "tradeRecords"));
        r.get("mineWalletController/getTransactionType.do", (q, st) -> {
            Map<String, Object> d = new HashMap<>();
            List<Map<String, Object>> expend = new ArrayList<>(), income = new ArrayList<>();
            for (String[] t : TYPES) {
                Map<String, Object> m = new HashMap<>();
                m.put("id", t[0]);
                m.put("title", t[1]);
                (t[0].startsWith("3") ? expend : income).add(m);
            }
            d.put("expend", expend);
            d.put("income", income);
            return d;
        });

        // PAY-07 bank cards: a recognised card waits in the session until the seller's phone code confirms it
        r.post("mineWalletController/getBankInfo.do", (q, st) -> {
            Map<String, Object> d = new HashMap<>();
            d.put("recordlist", st.table("bankCards", q.sellerId()));
            return d;
        });
        r.post("mineWalletController/delBankInfo.do", (q, st) -> {
            Map<String, Object> card = ShopApi.byId(st.table("bankCards", q.sellerId()), "cardId", q.p("cardId"));
            if (card == null) return Router.fail("银行卡不存在");
            st.table("bankCards", q.sellerId()).remove(card);
            return Router.ok(new HashMap<>(), "删除成功");
        });
        r.post("mineWalletController/validateBankCardId.do", (q, st) -> {
            String card = q.p("cardId", "").replace(" ", "");
            String bank = null;
            for (String[] b : BANKS) if (card.startsWith(b[0])) bank = b[1];
            if (!card.matches("\\d{16,19}") || bank == null) return Router.fail("请输入正确的银行卡号");
            if (q.p("realName", "").trim().isEmpty()) return Router.fail("请输入持卡人姓名");
            Map<String, Object> pending = st.map("pendingBankCard", q.sellerId());
            pending.clear();
            pending.put("cardId", card);
            pending.put("cardIdStr", "**** **** **** " + card.substring(card.length() - 4));
            pending.put("bankName", bank);
            pending.put("realName", q.p("realName").trim());
            Map<String, Object> d = new HashMap<>();
            d.put("bankName", bank);
            return d;
        });
        r.post("mineWalletController/getPhoneCode.do", (q, st) -> {
            String code = String.format("%06d", new java.util.Random().nextInt(1_000_000));
            st.smsCodes.put(q.seller().phone, code);
            return Router.ok(new HashMap<>(), "验证码已发送");
        });
        r.post("mineWalletController/validatephoneCode.do", (q, st) -> {
            String phone = q.seller().phone;
            if (!q.p("phoneCode", "").equals(st.smsCodes.get(phone))) return Router.fail("验证码错误");
            st.smsCodes.remove(phone);
            Map<String, Object> pending = st.map("pendingBankCard", q.sellerId());
            if (!pending.isEmpty()) {
                st.table("bankCards", q.sellerId()).add(new HashMap<>(pending));
                pending.clear();
            }
            st.map("wallet", q.sellerId()).put("phoneVerified", "1");
            return new HashMap<>();
        });
        // PAY-08 the withdrawal password: the first one is set straight away, a change once the phone code was confirmed
        r.post("mineWalletController/updateWithdrawPwd.do", (q, st) -> {
            Map<String, Object> w = wallet(st, q.sellerId());
            if (w.containsKey("withdrawPwd") && !"1".equals(w.get("phoneVerified"))) return Router.fail("请先验证手机号");
            if (!q.p("withdrawPwd", "").matches("\\d{6}")) return Router.fail("请输入6位数字密码");
            w.put("withdrawPwd", q.p("withdrawPwd"));
            w.remove("phoneVerified");
            return Router.ok(new HashMap<>(), "设置成功");
        });

        // PAY-09 the seller's platform coupons ("walletCoupons": kind cash/discount, cost, couponName, activate, validDate, ...);
        // cash coupons of one name and value are grouped with totalCount
        r.get("mineWalletController/getTotalCashCouponNum.do", (q, st) -> {
            String kind = "1".equals(q.p("getFlag")) ? "discount" : "cash";
            Map<String, Map<String, Object>> groups = new java.util.LinkedHashMap<>();
            for (Map<String, Object> c : st.table("walletCoupons", q.sellerId())) {
                if (!kind.equals(c.get("kind")) || !q.p("activate", "1").equals(c.get("activate"))) continue;
                Map<String, Object> g = groups.computeIfAbsent(c.get("couponName") + "|" + c.get("cost"), k -> {
                    Map<String, Object> m = new HashMap<>(c);
                    m.put("totalCount", "0");
                    // 2703 = expired (past its validDate "yyyy-MM-dd"), 2701 = usable
                    m.put("useFlag", String.valueOf(c.get("validDate")).compareTo(java.time.LocalDate.now().toString()) < 0 ? "2703" : "2701");
                    return m;
                });
                g.put("totalCount", String.valueOf(Integer.parseInt((String) g.get("totalCount")) + 1));
            }
            Map<String, Object> d = new HashMap<>();
            d.put("recordlist", page(new ArrayList<>(groups.values()), q));
            return d;
        });
        r.get("mineWalletController/getCashCouponList.do", (q, st) -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> c : st.table("walletCoupons", q.sellerId())) {
                if ("cash".equals(c.get("kind")) && q.p("cost", "").equals(c.get("cost"))
                        && q.p("couponName", "").equals(c.get("couponName")) && q.p("activate", "1").equals(c.get("activate"))) {
                    Map<String, Object> m = new HashMap<>(c);
                    m.put("totalCount", "1");
                    rows.add(m);
                }
            }
            Map<String, Object> d = new HashMap<>();
            d.put("recordlist", rows);
            return d;
        });

        // PAY-10 / PAY-13 runner-app (跑腿) accounts: global rows of st.table("runnerAccounts", ALL) {userId, phone, runCoin};
        // the seller's link is info linkPaotuiId / linkPaotuiName; run-coin spending is "runCoinRecords"
        r.get("mineRunCoin/initMineRunCoin.do", (q, st) -> {
            Map<String, Object> d = new HashMap<>();
            String link = q.seller().str("linkPaotuiId");
            d.put("linkUserId", link);
            d.put("runCoin", runner(st, link).getOrDefault("runCoin", "0"));
            return d;
        });
        r.get("mineRunCoin/getRunCoinPayDetail.do", (q, st) -> {
            Map<String, Object> d = new HashMap<>();
            d.put("recordlist", page(st.table("runCoinRecords", q.sellerId()), q));
            return d;
        });
        r.get("mineRunCoin/sendLinkPhoneCode.do", (q, st) -> runnerCode(q, st, true));
        r.get("mineRunCoin/sendPhoneCode.do", (q, st) -> runnerCode(q, st, false));
        r.get("mineRunCoin/linkPTAccount.do", (q, st) -> linkRunner(q, st, true));
        r.get("mineRunCoin/createAccount.do", (q, st) -> linkRunner(q, st, false));

        // PAY-11 the amounts a delivery-balance top-up offers (server setting "rechargeCenter")
        r.post("mineWalletController/rechargeCenter", (q, st) -> {
            Map<String, Object> c = st.map("rechargeCenter", "all");
            c.putIfAbsent("price", java.util.Arrays.asList("50", "100", "200", "500", "1000", "2000"));
            Map<String, Object> d = new HashMap<>();
            d.put("price", c.get("price"));
            return d;
        });

        // PAY-18 a community rider for an order: 6800 (i邻淘账户, the wallet's account) and 6802 (小程序账户, spAccount)
        // pay the fee from that balance, 6801 (商家自配) settles without paying; 6803/6804 make a pay order
        r.get("orderController/createSheQuDispatchOrder.do", (q, st) -> {
            Map<String, Object> o = OrdApi.find(st, q);
            if (o == null) return Router.fail("订单不存在");
            if (!java.util.Arrays.asList("6800", "6801", "6802").contains(q.p("payWay", ""))) return Router.fail("请选择支付方式");
            String key = "6800".equals(q.p("payWay")) ? "account" : "6802".equals(q.p("payWay")) ? "spAccount" : null;
            if (key != null) {
                Map<String, Object> w = wallet(st, q.sellerId());
                BigDecimal cost = money(q.p("distanceCost", "0")), extra = money(q.p("otherCost", "0"));
                BigDecimal have = money(String.valueOf(w.get(key)));
                if (cost == null || extra == null || cost.add(extra).signum() < 0) return Router.fail("费用有误");
                if (have == null || have.compareTo(cost.add(extra)) < 0) return Router.fail("余额不足");
                w.put(key, have.subtract(cost.add(extra)).setScale(2).toPlainString());
            }
            o.put("sheQuPayWay", q.p("payWay"));
            o.put("dispatchType", "1303");
            o.put("paotuiOrderStatus", "1200");
            return Router.ok(new HashMap<>(), "呼叫成功");
        });
        r.get("orderController/paySheQuDispatchOrderOther.do", (q, st) -> {
            Map<String, Object> order = OrdApi.find(st, q);
            if (order == null) return Router.fail("订单不存在");
            String way = "6803".equals(q.p("payWay")) ? PAY_WX : "6804".equals(q.p("payWay")) ? PAY_ALI : null;
            if (way == null) return Router.fail("请选择支付方式");
            BigDecimal total = money(q.p("distanceCost", "0")).add(money(q.p("otherCost", "0")));
            return PayDispatchApi.payOrder(st, q, order, way, total, "社区骑手配送费", "sheQuDispatch");
        });

        // PAY-19 the receive-money code's amount, remark and voice alerts (read by HomeApi's getReceivablesQRCode)
        r.post("homePageController/updateReceivablesAmount.do", (q, st) -> {
            BigDecimal amount = money(q.p("receivablesAmount"));
            if (amount == null || amount.signum() <= 0) return Router.fail("请输入金额");
            Map<String, Object> code = st.map("receiveMoneyCode", q.sellerId());
            code.put("receivablesAmount", amount.toPlainString());
            code.put("receivablesRemark", q.p("receivablesRemark", ""));
            return Router.ok(new HashMap<>(), "设置成功");
        });
        r.get("homePageController/updateCleanAmount.do", (q, st) -> {
            Map<String, Object> code = st.map("receiveMoneyCode", q.sellerId());
            code.remove("receivablesAmount");
            code.remove("receivablesRemark");
            return Router.ok(new HashMap<>(), "清除成功");
        });
        r.post("homePageController/updateSoundsFlag.do", (q, st) -> {
            int flag = Integer.parseInt(q.p("soundsFlag", "0"));
            st.map("receiveMoneyCode", q.sellerId()).put("0".equals(q.p("serviceType")) ? "paySoundsFlag" : "receivablesSoundsFlag", flag);
            return Router.ok(new HashMap<>(), flag == 1 ? "语音提醒已开启" : "语音提醒已关闭");
        });
        // PAY-20 money buyers paid by the codes ("buyerPayments": userName, image, cost, time "yyyy-MM-dd HH:mm", sysTypeId 1000/1001)
        r.get("mineWalletController/getBuyerTransaction.do", (q, st) -> {
            String type = q.p("selectType", "0");
            String from = q.p("startTime", "").replace('-', '/'), to = q.p("endTime", "").replace('-', '/');
            BigDecimal total = BigDecimal.ZERO;
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> p : st.table("buyerPayments", q.sellerId())) {
                String day = String.valueOf(p.get("time")).substring(0, 10).replace('-', '/');
                if (!"0".equals(type) && !type.equals(p.get("sysTypeId"))) continue;
                if ((!from.isEmpty() && day.compareTo(from) < 0) || (!to.isEmpty() && day.compareTo(to) > 0)) continue;
                total = total.add(new BigDecimal(String.valueOf(p.get("cost"))));
                rows.add(p);
            }
            Map<String, Object> d = new HashMap<>();
            d.put("totalCost", total.setScale(2).toPlainString());
            d.put("recordList", page(rows, q));
            return d;
        });

        // PAY-21 / PAY-23 / PAY-24 the shop's codes: images this server names by the seller; image-text codes
        // the seller made ("qrCodes"); the invite code is made on first request
        r.get("sellerController/getQRCode.do", (q, st) -> {
            Map<String, Object> info = q.seller().info;
            Map<String, Object> d = new HashMap<>();
            d.put("sellerId", q.sellerId());
            d.put("shopName", info.getOrDefault("shopName", ""));
            d.put("logo", info.getOrDefault("logo", ""));
            d.put("wxaCodeImg", Images.qr(q, st, "qrcode/wxa_" + q.sellerId() + ".png", "pages/index/index?sellerId=" + q.sellerId()));
            d.put("shopCodeImg", Images.qr(q, st, "qrcode/shop_" + q.sellerId() + ".png", q.root + "h5/shop.html?sellerId=" + q.sellerId()));
            return d;
        });
        r.get("codeImgController/create.do", (q, st) -> {
            if (q.p("codeImg", "").isEmpty()) return Router.fail("请上传图片");
            Map<String, Object> c = new HashMap<>();
            c.put("id", st.nextId());
            c.put("codeImg", q.p("codeImg"));
            c.put("codeType", q.p("codeType", ""));
            c.put("createDate", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date()));
            st.table("qrCodes", q.sellerId()).add(0, c);
            return Router.ok(null, "生成成功");
        });
        r.get("codeImgController/findAll.do", (q, st) -> page(st.table("qrCodes", q.sellerId()), q));
        r.get("codeImgController/delete.do", (q, st) -> {
            Map<String, Object> c = ShopApi.byId(st.table("qrCodes", q.sellerId()), "id", q.p("id"));
            if (c == null) return Router.fail("二维码不存在");
            st.table("qrCodes", q.sellerId()).remove(c);
            return Router.ok(null, "删除成功");
        });
        r.get("sellerController/toShareShop.do", (q, st) -> {
            Map<String, Object> info = q.seller().info;
            Map<String, Object> d = new HashMap<>();
            d.put("sellerId", q.sellerId());
            d.put("shopName", info.getOrDefault("shopName", ""));
            d.put("logo", info.getOrDefault("logo", ""));
            d.put("title", info.getOrDefault("shopName", ""));
            d.put("descriptions", "7500".equals(q.p("shareType")) ? "邀请您开店" : "欢迎光临");
            d.put("webpageUrl", q.root + "h5/shop.html?sellerId=" + q.sellerId() + "&shareType=" + q.p("shareType", ""));
            d.put("path", "pages/index/index?sellerId=" + q.sellerId());
            return d;
        });
        r.get("sellerController/getInviteCodeImg.do", (q, st) -> {
            Map<String, Object> info = q.seller().info;
            info.putIfAbsent("inviteCode", "IV" + q.sellerId());
            return Router.ok(Images.qr(q, st, "qrcode/invite_" + info.get("inviteCode") + ".png",
                    q.root + "h5/invite.html?inviteCode=" + info.get("inviteCode")), "");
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
            p.put("promoterCodeImg", Images.qr(q, st, "qrcode/promoter_" + p.get("promoterId") + ".png",
                    q.root + "h5/promoter.html?sellerId=" + q.sellerId() + "&promoterId=" + p.get("promoterId")));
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

    /** Transaction types of the filter drawer: ids 3xxx expenses, 2xxx income. */
    static final String[][] TYPES = {{"3001", "提现"}, {"3002", "配送费"}, {"3003", "服务费"},
            {"2001", "线上零售收入"}, {"2002", "充值"}, {"2003", "扫码收款"}};
    /** Card number prefixes this server recognises. */
    static final String[][] BANKS = {{"622202", "中国工商银行"}, {"622700", "中国建设银行"}, {"622848", "中国农业银行"}, {"621483", "招商银行"}};

    /** One page of records of the date range (yyyy/MM/dd), account (platformType, "0" all) and types (itemList: 0 all, 1 all expenses, 2 all income, else type ids). */
    static Object records(Req q, State st, String table) {
        String from = q.p("startTime", ""), to = q.p("endTime", ""), platform = q.p("platformType", "0");
        String way = q.p("payWay", "0");
        List<String> items = new ArrayList<>();
        for (String i : q.p("itemList", "").split(",")) if (!i.trim().isEmpty()) items.add(i.trim());
        BigDecimal in = BigDecimal.ZERO, out = BigDecimal.ZERO;
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> r : st.table(table, q.sellerId())) {
            String day = String.valueOf(r.get("time")).substring(0, 10).replace('-', '/');
            if ((!from.isEmpty() && day.compareTo(from) < 0) || (!to.isEmpty() && day.compareTo(to) > 0)) continue;
            if (!"0".equals(platform) && !platform.equals(r.get("platformType"))) continue;
            if (!"0".equals(way) && !way.equals(r.get("payWay"))) continue;
            String cost = String.valueOf(r.get("cost"));
            boolean income = !cost.startsWith("-");
            if (!items.isEmpty() && !items.contains("0") && !items.contains(String.valueOf(r.get("typeId")))
                    && !(income ? items.contains("2") : items.contains("1"))) continue;
            BigDecimal v = new BigDecimal(cost.replace("+", "")).abs();
            if (income) in = in.add(v); else out = out.add(v);
            rows.add(r);
        }
        Map<String, Object> d = new HashMap<>();
        d.put("totalIncome", in.setScale(2).toPlainString());
        d.put("totalExpend", out.setScale(2).toPlainString());
        d.put("recordList", page(rows, q));
        return d;
    }

    static Map<String, Object> runner(State st, String userId) {
        Map<String, Object> r = ShopApi.byId(st.table("runnerAccounts", "all"), "userId", userId);
        return r == null ? new HashMap<>() : r;
    }

    /** A code to the phone: to link, the runner account must exist; to create one, it must not. */
    static Object runnerCode(Req q, State st, boolean link) {
        String phone = q.p("phoneNum", "");
        boolean exists = ShopApi.byId(st.table("runnerAccounts", "all"), "phone", phone) != null;
        if (link && !exists) return Router.fail("该手机号未注册跑腿账号");
        if (!link && exists) return Router.fail("该手机号已注册跑腿账号");
        st.smsCodes.put(phone, String.format("%06d", new java.util.Random().nextInt(1_000_000)));
        return Router.ok(new HashMap<>(), "验证码已发送");
    }

    static Object linkRunner(Req q, State st, boolean link) {
        String phone = q.p("phoneNum", "");
        if (!q.p("phoneCode", "").equals(st.smsCodes.get(phone))) return Router.fail("验证码错误");
        st.smsCodes.remove(phone);
        Map<String, Object> acc = ShopApi.byId(st.table("runnerAccounts", "all"), "phone", phone);
        if (link == (acc == null)) return Router.fail(link ? "该手机号未注册跑腿账号" : "该手机号已注册跑腿账号");
        if (acc == null) {
            acc = new HashMap<>();
            acc.put("userId", st.nextId());
            acc.put("phone", phone);
            acc.put("runCoin", "0");
            st.table("runnerAccounts", "all").add(acc);
        }
        q.seller().info.put("linkPaotuiId", acc.get("userId"));
        q.seller().info.put("linkPaotuiName", phone);
        return Router.ok(new HashMap<>(), link ? "关联成功" : "创建成功");
    }

    static Map<String, Object> wallet(State st, String sellerId) {
        Map<String, Object> w = st.map("wallet", sellerId);
        w.putIfAbsent("ysAccount", "0.00");
        w.putIfAbsent("account", "0.00");
        w.putIfAbsent("spAccount", "");
        w.putIfAbsent("bankName", "");
        w.putIfAbsent("bankDesc", "");
        return w;
    }

    /** The aggregated-delivery balance: the account a rider call spends (DlvApi's "jhpsAccount" map), to the cent. */
    static BigDecimal jhps(State st, String sellerId) {
        BigDecimal v = money(String.valueOf(st.map("jhpsAccount", sellerId).getOrDefault("jhpsAccount", "0")));
        return (v == null ? BigDecimal.ZERO : v).setScale(2, java.math.RoundingMode.HALF_UP);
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
