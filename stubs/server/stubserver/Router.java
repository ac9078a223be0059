/*
 * Stand-in for the seller app's backend (not part of the app): the route table of the stand-in server.
 *
 * A part adds its endpoints in its own file stubs/server/stubserver/<Part>Api.java, e.g. OrdApi.java:
 *
 *   public final class OrdApi {
 *     public static void register(Router r) {
 *       r.get("orderController/getOrderList.do", (q, st) -> st.table("orders", q.sellerId()));   // "100" + data
 *       r.post("orderController/cancel.do", (q, st) -> Router.fail("订单不存在"));                  // errorcode "0"
 *       r.get("ShopOtherServer/appVersionController/x.do", (q, st) -> ...).open();                  // no login needed
 *     }
 *   }
 *
 * Paths are the Retrofit annotation paths: main API as written; other server "ShopOtherServer/<path>";
 * pay server "pay/<path>"; knight/dispatch server "knight/<path>" (a knight path with no route of its own
 * is answered by the main route of the same path, with the knight session). Every route needs a logged-in
 * session (else errorcode "1") unless .open(). A handler returns the data (success, errorcode "100") or a
 * Router.Reply (Router.ok(data, message), Router.fail(message), Router.fail(code, message)). q.p("name") is a
 * parameter (query, form or top-level JSON field), q.json() the JSON body, q.seller()/q.sellerId() the session's
 * seller; st.table(name, sellerId) / st.map(name, sellerId) keep a part's own collections (see State.java).
 * The first registration of a path wins (a second one is reported on stderr and ignored).
 */
package stubserver;

import java.util.HashMap;
import java.util.Map;

public final class Router {

    public interface Handler {
        Object handle(Req q, State st) throws Exception;
    }

    public static final class Route {
        final Handler handler;
        boolean open;

        Route(Handler handler) {
            this.handler = handler;
        }

        /** The endpoint answers without a login. */
        public Route open() {
            open = true;
            return this;
        }
    }

    public static final class Reply {
        public final String code;
        public final String message;
        public final Object data;

        Reply(String code, String message, Object data) {
            this.code = code;
            this.message = message;
            this.data = data;
        }
    }

    public static Reply ok(Object data, String message) {
        return new Reply("100", message, data);
    }

    public static Reply fail(String message) {
        return new Reply("0", message, null);
    }

    public static Reply fail(String code, String message) {
        return new Reply(code, message, null);
    }

    final Map<String, Route> routes = new HashMap<>();

    public Route get(String path, Handler h) {
        return add("GET", path, h);
    }

    public Route post(String path, Handler h) {
        return add("POST", path, h);
    }

    private Route add(String method, String path, Handler h) {
        String key = method + " " + path;
        Route route = new Route(h);
        if (routes.containsKey(key)) {
            System.err.println("stubserver: " + key + " registered twice; the first one stays");
            return route;
        }
        routes.put(key, route);
        return route;
    }

    Route find(String method, String path) {
        return routes.get(method + " " + path);
    }
}
