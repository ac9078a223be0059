/*
 * Stand-in for the seller app's backend (not part of the app): one request as a handler sees it.
 * p(name) reads a parameter from the query string, a form body or the top level of a JSON body;
 * seller()/sellerId() are the logged-in seller of the session (null on an open route without one).
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Req {
    public final String method;
    /** Path below the server root, e.g. "loginController/login.do" or "ShopOtherServer/…". */
    public final String path;
    /** The request's root URL as the app addressed it, e.g. "http://127.0.0.1:18080/". */
    public final String root;
    public final String body;
    /** JSESSIONID sent by the app (cookie or parameter), or null. */
    public final String sessionId;
    private final Map<String, List<String>> params = new LinkedHashMap<>();
    private JsonElement json;
    State.Seller seller;
    /** Set by a handler that opened a session: the answer carries Set-Cookie JSESSIONID=<it>. */
    public String newSessionId;

    Req(String method, String path, String root, String rawQuery, String contentType, String body, String cookies) {
        this.method = method;
        this.path = path;
        this.root = root;
        this.body = body;
        parseForm(rawQuery);
        String type = contentType == null ? "" : contentType.toLowerCase();
        String trimmed = body.trim();
        if (type.contains("json") || trimmed.startsWith("{") || trimmed.startsWith("[")) {
            if (!trimmed.isEmpty()) {
                json = new JsonParser().parse(trimmed);
                if (json.isJsonObject()) {
                    for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet()) {
                        JsonElement v = e.getValue();
                        add(e.getKey(), v.isJsonNull() ? null : v.isJsonPrimitive() ? v.getAsString() : v.toString());
                    }
                }
            }
        } else if (type.contains("x-www-form-urlencoded") || trimmed.contains("=")) {
            parseForm(body);
        }
        String sid = null;
        if (cookies != null) {
            for (String c : cookies.split("[;,]")) {
                String[] kv = c.trim().split("=", 2);
                if (kv.length == 2 && kv[0].equalsIgnoreCase("JSESSIONID") && !kv[1].isEmpty()) {
                    sid = kv[1];
                    break;
                }
            }
        }
        sessionId = sid != null ? sid : p("JSESSIONID");
    }

    /** The first value of a parameter, or null. */
    public String p(String name) {
        List<String> v = params.get(name);
        return v == null || v.isEmpty() ? null : v.get(0);
    }

    public String p(String name, String def) {
        String v = p(name);
        return v == null || v.isEmpty() ? def : v;
    }

    /** Every value of a repeated parameter. */
    public List<String> all(String name) {
        List<String> v = params.get(name);
        return v == null ? Collections.<String>emptyList() : v;
    }

    /** The JSON body, or null when the body is not JSON. */
    public JsonElement json() {
        return json;
    }

    public JsonObject jsonObject() {
        return json != null && json.isJsonObject() ? json.getAsJsonObject() : new JsonObject();
    }

    public State.Seller seller() {
        return seller;
    }

    public String sellerId() {
        return seller == null ? null : seller.id;
    }

    private void parseForm(String s) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            String[] kv = pair.split("=", 2);
            add(decode(kv[0]), kv.length > 1 ? decode(kv[1]) : "");
        }
    }

    private void add(String k, String v) {
        params.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
