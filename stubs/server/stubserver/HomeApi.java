/*
 * Stand-in for the seller app's backend (not part of the app): the home tab (business status, top
 * notice, receive-money code, system messages), the Mine tab's header, the role switch and the phone
 * change. Answers come from the seller's info and the "pushMessages" table in State.
 */
package stubserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class HomeApi {

    /** 1700 open, 1701 paused, 1702 closed. */
    private static final List<String> OPENING_STATUSES = Arrays.asList("1700", "1701", "1702");

    public static void register(Router r) {
        // First step of a status change: only a verified shop (1603) may change it. Its message is the question the app
        // asks before the change: none for 营业中, one naming 临时休息 / 暂停营业 for those.
        r.post("sellerController/toUpdateOpeningStatus.do", (q, st) -> {
            String status = q.p("openingStatus", "");
            if (!OPENING_STATUSES.contains(status)) return Router.fail("营业状态有误");
            if (!"1603".equals(q.seller().str("checkStatus"))) return Router.fail("店铺暂未认证");
            return Router.ok("", "1700".equals(status) ? "" : "确定将店铺设为" + ("1701".equals(status) ? "临时休息" : "暂停营业") + "吗？");
        });
        r.post("sellerController/updateOpeningStatus.do", (q, st) -> {
            String status = q.p("openingStatus", "");
            if (!OPENING_STATUSES.contains(status)) return Router.fail("营业状态有误");
            State.Seller s = q.seller();
            s.info.put("openingStatus", status);
            // a shop whose four steps are done opens for the first time: the home tab leaves the steps card
            if ("1700".equals(status) && "1".equals(s.str("createShopFlag")) && "1".equals(s.str("orderConfigureFlag"))
                    && "1".equals(s.str("distributionRulesFlag")) && createGoodsFlag(st, s.id) == 1) s.info.put("shopFirstOpeningFlag", "1");
            return "";
        });

        // The top notice: reading it removes it and lowers the unread count.
        r.post("shopOpenTimeController/closeOpenTimeMessage.do", (q, st) -> {
            Map<String, Object> info = q.seller().info;
            String id = q.p("openTimeMessageId", "");
            if (id.isEmpty() || !id.equals(info.get("openTimeMessageId"))) return Router.fail("消息不存在");
            info.remove("openTimeMessageId");
            int unread = info.get("unOpenTimeMessage") == null ? 0 : Integer.parseInt(String.valueOf(info.get("unOpenTimeMessage")));
            info.put("unOpenTimeMessage", Math.max(0, unread - 1));
            return new LinkedHashMap<String, Object>();
        });

        // The shop's two codes are images named by the seller's id on this server: the shop's pay page,
        // with the amount set for the receive-money code.
        r.get("homePageController/getReceivablesQRCode.do", (q, st) -> {
            Map<String, Object> code = st.map("receiveMoneyCode", q.sellerId());
            Map<String, Object> data = new LinkedHashMap<>();
            String pay = q.root + "h5/pay.html?sellerId=" + q.sellerId();
            String amount = String.valueOf(code.getOrDefault("receivablesAmount", ""));
            data.put("payCodeImg", Images.qr(q, st, "qrcode/pay_" + q.sellerId() + ".png", pay));
            data.put("receivablesCodeImg", Images.qr(q, st, "qrcode/receive_" + q.sellerId() + ".png",
                    amount.isEmpty() ? pay : pay + "&amount=" + amount));
            data.put("paySoundsFlag", code.getOrDefault("paySoundsFlag", 0));
            data.put("receivablesSoundsFlag", code.getOrDefault("receivablesSoundsFlag", 0));
            data.put("receivablesAmount", code.getOrDefault("receivablesAmount", ""));
            data.put("receivablesRemark", code.getOrDefault("receivablesRemark", ""));
            data.put("shareProfitFlag", 0);
            return data;
        });

        // The headquarters (8802) and chain-store (8803) roles go only to a seller who holds them: its current role,
        // both for a headquarters with stores (State.table "branchStores"), 8803 for a store of a headquarters.
        r.get("sellerController/changeMainRole.do", (q, st) -> {
            String role = q.p("mainRole", "");
            if (role.isEmpty()) return Router.fail("身份有误");
            State.Seller s = q.seller();
            boolean heads = !st.table("branchStores", s.id).isEmpty();
            boolean held = role.equals(s.str("mainRole")) || ("8802".equals(role) ? heads
                    : !"8803".equals(role) || heads || !s.str("headSellerId").isEmpty());
            if (!held) return Router.fail("您还不是" + ("8802".equals(role) ? "总店管理员" : "门店管理员") + "，不能切换");
            s.info.put("mainRole", role);
            return "";
        });

        // The Mine tab's header. The mini-program service counts as paid only once test code set it.
        r.get("personalCenterController/personalCenterPage.do", (q, st) -> {
            Map<String, Object> info = q.seller().info;
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("sellerId", q.sellerId());
            data.put("shopName", info.getOrDefault("shopName", ""));
            data.put("logo", info.getOrDefault("logo", ""));
            data.put("checkStatus", info.getOrDefault("checkStatus", "1600"));
            data.put("expiryTime", info.getOrDefault("expiryTime", ""));
            data.put("sellerScore", CgbApi.score(st, q.sellerId()));
            data.put("linkPaotuiId", info.getOrDefault("linkPaotuiId", ""));
            data.put("linkPaotuiName", info.getOrDefault("linkPaotuiName", ""));
            data.put("appletState", info.getOrDefault("appletState", "5100"));
            boolean paid = st.isPaid(q.sellerId(), "applet");
            data.put("payTime", paid ? info.getOrDefault("payTime", "") : "");
            data.put("orderCost", paid ? info.getOrDefault("orderCost", "") : "");
            data.put("orderCostMessage", paid ? "" : "小程序服务未缴费");
            return data;
        });

        r.post("sellerController/updateSellerPhone.do", (q, st) -> {
            String phone = q.p("sellerPhone", "");
            if (phone.isEmpty()) return Router.fail("手机号不能为空");
            State.Seller other = st.sellerByPhone(phone);
            if (other != null && other != q.seller()) return Router.fail("该手机号已注册");
            q.seller().phone = phone;
            q.seller().info.put("sellerPhone", phone);
            return new LinkedHashMap<String, Object>();
        });

        // System messages (flag "2"): those created after queryDate (the newest the app holds), oldest first, one page;
        // where none is newer, the newest page at or before it (a new install asks from the current time).
        r.get("pushMessageController/findPushMessageList.do", (q, st) -> {
            String queryDate = q.p("queryDate", "");
            String flag = q.p("flag", "2");
            int size = Integer.parseInt(q.p("size", "10"));
            int page = Integer.parseInt(q.p("page", "1"));
            List<Map<String, Object>> newer = new ArrayList<>(), older = new ArrayList<>();
            for (Map<String, Object> m : st.table("pushMessages", q.sellerId())) {
                if (!flag.equals(String.valueOf(m.getOrDefault("flag", "2")))) continue;
                (queryDate.isEmpty() || String.valueOf(m.get("createDate")).compareTo(queryDate) > 0 ? newer : older).add(m);
            }
            List<Map<String, Object>> matching = newer.isEmpty() ? older : newer;
            int order = newer.isEmpty() ? -1 : 1;
            matching.sort((a, b) -> order * String.valueOf(a.get("createDate")).compareTo(String.valueOf(b.get("createDate"))));
            int from = Math.min(matching.size(), (page - 1) * size);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("list", new ArrayList<>(matching.subList(from, Math.min(matching.size(), from + size))));
            return data;
        });
    }

    /** The home info's createGoodsFlag (step 4 添加商品): 1 once the seller has had goods, deleted since or not, else 0
     *  (goodsController/isCreateGoodsFlag answers the same). */
    static int createGoodsFlag(State st, String sellerId) {
        return st.map("hadGoods", sellerId).isEmpty() ? 0 : 1;
    }

    /** Kept for createGoodsFlag as each goods is made (GoodsApi.addGoods). */
    static void goodsMade(State st, String sellerId) {
        st.map("hadGoods", sellerId).put("hadGoods", "1");
    }
}
