/*
 * Stand-in for the seller app's backend (not part of the app): account endpoints — login (main and
 * knight/dispatch server), logout, registration with SMS codes, password reset.
 */
package stubserver;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public final class AccApi {
    static final long SMS_INTERVAL_MS = 60_000;
    private static final SecureRandom RANDOM = new SecureRandom();

    public static void register(Router r) {
        r.post("loginController/login.do", (q, st) -> {
            State.Seller s = st.sellerByPhone(q.p("sellerPhone", ""));
            if (s == null || !s.pwd.equals(q.p("sellerPwd"))) return Router.fail("账号或密码错误");
            s.info.put("pushId", q.p("pushId", "")); // the push client id of the device last logged in
            return Router.ok(loginData(s, st, q), "登录成功");
        }).open();

        r.get("loginController/logout.do", (q, st) -> {
            st.endSessions(q.sellerId());
            return Router.ok(null, "退出成功");
        });

        // knight/dispatch server login for the seller of the main session
        r.get("knight/loginController/sellerLogin.do", (q, st) -> {
            State.Seller s = st.sessionSeller(q.sessionId, false);
            if (s == null || !s.id.equals(q.p("sellerId"))) return Router.fail("1", "登录已过期，请重新登录");
            Map<String, Object> data = new HashMap<>();
            data.put("sessionId", q.newSessionId = st.newSession(s, true));
            return data;
        }).open();

        r.post("loginController/isRegister.do", (q, st) -> {
            boolean known = st.sellerByPhone(q.p("sellerPhone", "")) != null;
            Map<String, Object> data = new HashMap<>();
            data.put("isRegister", String.valueOf(known));
            return Router.ok(data, known ? "该手机号已注册，是否立即登录？" : "该手机号未注册");
        }).open();

        r.post("userSmsController/selectShortMessageSeconds.do", (q, st) -> {
            Long sent = st.smsSentAt.get(q.p("sellerPhone", ""));
            long left = sent == null ? 0 : Math.max(0, (sent + SMS_INTERVAL_MS - System.currentTimeMillis() + 999) / 1000);
            Map<String, Object> data = new HashMap<>();
            data.put("seconds", String.valueOf(left));
            if (left > 0) data.put("message", "验证码已发送，请" + left + "秒后再试");
            return data;
        }).open();

        r.post("userSmsController/sendShortMessage.do", (q, st) -> {
            String phone = q.p("sellerPhone", "");
            String type = q.p("sendType", "");
            if (phone.isEmpty()) return Router.fail("请输入手机号");
            boolean known = st.sellerByPhone(phone) != null;
            if ("0".equals(type) && known) return Router.fail("该手机号已注册");
            if ("1".equals(type) && !known) return Router.fail("该手机号未注册");
            String code = String.format("%06d", RANDOM.nextInt(1_000_000));
            st.smsCodes.put(phone, code);
            st.smsTypes.put(phone, type);
            st.smsSentAt.put(phone, System.currentTimeMillis());
            Map<String, Object> data = new HashMap<>();
            data.put("identifyingCode", code);
            return Router.ok(data, "验证码已发送");
        }).open();

        r.post("loginController/isCode.do", (q, st) -> {
            String code = st.smsCodes.get(q.p("sellerPhone", ""));
            if (code == null || !code.equals(q.p("identifyingCode"))) return Router.fail("验证码错误！");
            return "true";
        }).open();

        r.post("loginController/registerSeller.do", (q, st) -> {
            String phone = q.p("sellerPhone", "");
            String pwd = q.p("sellerPwd", "");
            if (!"0".equals(st.smsTypes.get(phone))) return Router.fail("请先获取验证码");
            if (st.sellerByPhone(phone) != null) return Router.fail("该手机号已注册");
            if (pwd.isEmpty()) return Router.fail("请输入密码");
            State.Seller s = st.addSeller(phone, pwd);
            s.info.put("cityId", q.p("areaId", ""));
            st.smsCodes.remove(phone);
            st.smsTypes.remove(phone);
            return Router.ok(loginData(s, st, q), "注册成功");
        }).open();

        r.post("loginController/updatePwd.do", (q, st) -> {
            String phone = q.p("sellerPhone", "");
            State.Seller s = st.sellerByPhone(phone);
            if (s == null) return Router.fail("该手机号未注册");
            if (!"1".equals(st.smsTypes.get(phone))) return Router.fail("请先获取验证码");
            if (q.p("sellerPwd", "").isEmpty()) return Router.fail("请输入密码");
            s.pwd = q.p("sellerPwd");
            st.endSessions(s.id);
            st.smsCodes.remove(phone);
            st.smsTypes.remove(phone);
            return Router.ok(null, "密码修改成功");
        }).open();
    }

    /** LoginBean as LoginUtil.saveSellerInfo reads it: the seller's fields plus a new session. */
    static Map<String, Object> loginData(State.Seller s, State st, Req q) {
        Map<String, Object> data = new LinkedHashMap<>(s.info);
        data.put("sellerId", s.id);
        data.put("sessionId", q.newSessionId = st.newSession(s, false));
        return data;
    }
}
