/*
 * Stand-in for the seller app's backend (not part of the app): what the app reads at start-up — app
 * version check, adverts, H5 link info (other server), the seller's shop info (main API; the delivery
 * info MainActivity reads is OrdApi's).
 */
package stubserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class StartApi {

    public static void register(Router r) {
        r.get("ShopOtherServer/appVersionController/checkAppVersion.do", (q, st) -> {
            String current = q.p("appVer", "");
            Map<String, Object> data = new HashMap<>();
            Map<String, Object> v = st.appVersion;
            if (v != null && compareVersions(String.valueOf(v.get("appVer")), current) > 0) {
                data.putAll(v);
                data.putIfAbsent("upgradeFlag", "0");
                data.put("newVerInfo", "1");
            } else {
                data.put("newVerInfo", "0");
                data.put("appVer", current);
                data.put("displayMsg", "当前已是最新版本");
            }
            return data;
        }).open();

        r.get("ShopOtherServer/appAdvertInfoController/findAppAdvertInfo.do", (q, st) -> {
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> a : st.adverts) {
                if (matches(a.get("advertType"), q.p("advertType")) && matches(a.get("systemType"), q.p("systemType"))
                        && matches(a.get("cityId"), q.p("cityId"))) {
                    found.add(a);
                }
            }
            return found;
        }).open();

        r.get("ShopOtherServer/apph5ConfigController/getUrlInfo.do", (q, st) -> {
            String key = q.p("appKey", "");
            if (!key.matches("[A-Za-z0-9_]+")) return Router.fail("链接不存在");
            Map<String, Object> data = new HashMap<>();
            data.put("url", q.root + "h5/" + key + ".html");
            data.put("fullFlag", "0");
            return data;
        }).open();

        r.get("homePageController/getHomePageSellerShopInfo.do", (q, st) -> {
            Map<String, Object> data = new LinkedHashMap<>(q.seller().info);
            data.put("id", q.sellerId());
            data.put("createGoodsFlag", HomeApi.createGoodsFlag(st, q.sellerId()));
            // N笔待处理订单: the orders 待接单 (2002) and 待发货 (2003), as the order tabs count them
            Map<String, Object> tabs = OrdApi.list(q, st, "dispatchType");
            data.put("pendingOrderCount", Integer.parseInt(String.valueOf(tabs.get("waitReceiveCount")))
                    + Integer.parseInt(String.valueOf(tabs.get("waitSendCount"))));
            // the shop's audit status (checkStatus 1600..1604 here) is the home page's shopCheckStatus;
            // the home bean's own checkStatus is the franchise state, which this server does not keep
            data.put("shopCheckStatus", data.remove("checkStatus"));
            return data;
        });
    }

    /** An advert field left empty applies to every value asked for. */
    private static boolean matches(Object field, String asked) {
        return field == null || String.valueOf(field).isEmpty() || String.valueOf(field).equals(asked);
    }

    /** Compares dotted versions ("1.10.2" > "1.9"); parts that are not numbers compare as text. */
    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            String p = i < x.length ? x[i] : "0", s = i < y.length ? y[i] : "0";
            int c = p.matches("\\d+") && s.matches("\\d+") ? Long.compare(Long.parseLong(p), Long.parseLong(s)) : p.compareTo(s);
            if (c != 0) return c;
        }
        return 0;
    }
}
