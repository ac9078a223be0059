/*
 * Stand-in for the seller app's backend (not part of the app): everything the stand-in server holds,
 * in memory. Parts keep their own collections without editing this file:
 *   st.table("orders", sellerId)  -> that seller's rows (List<Map<String,Object>>, field names as the app's beans)
 *   st.map("deliverySet", sellerId) -> that seller's key/value record
 *   st.nextId()                    -> a fresh id ("1001", "1002", ...)
 * Use sellerId "*" for collections that belong to no seller. Anything paid reads st.isPaid(...): false
 * unless test code called st.setPaid(...).
 */
package stubserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public final class State {

    public static final class Seller {
        public final String id;
        public String phone;
        public String pwd;
        /** Seller and shop fields, named as the app's beans read them (LoginBean, HomepageSellerShopInfo). */
        public final Map<String, Object> info = new LinkedHashMap<>();

        Seller(String id) {
            this.id = id;
        }

        public String str(String key) {
            Object v = info.get(key);
            return v == null ? "" : String.valueOf(v);
        }
    }

    public final Map<String, Seller> sellers = new LinkedHashMap<>();
    private final Map<String, String> sessions = new HashMap<>();
    private final Map<String, String> knightSessions = new HashMap<>();
    /** SMS codes by phone: the last code sent, its send type ("0" register, "1" password) and time. */
    public final Map<String, String> smsCodes = new HashMap<>();
    final Map<String, String> smsTypes = new HashMap<>();
    final Map<String, Long> smsSentAt = new HashMap<>();
    /** The newest published app version (appVer, appUrl, displayMsg, upgradeFlag, remark); null = none. */
    public Map<String, Object> appVersion;
    /** Adverts, fields as common/bean/AdverBean (advertType, systemType, cityId, imageAddress, ...). */
    public final List<Map<String, Object>> adverts = new ArrayList<>();
    private final Map<String, Object> collections = new HashMap<>();
    private final Set<String> paid = new HashSet<>();
    private long ids = 1000;

    public synchronized String nextId() {
        return String.valueOf(++ids);
    }

    public Seller seller(String id) {
        return id == null ? null : sellers.get(id);
    }

    public Seller sellerByPhone(String phone) {
        for (Seller s : sellers.values()) {
            if (s.phone.equals(phone)) return s;
        }
        return null;
    }

    /** A newly registered seller: shop not yet set up, not yet verified, closed, plain shop (8800). */
    public Seller addSeller(String phone, String pwd) {
        Seller s = new Seller(nextId());
        s.phone = phone;
        s.pwd = pwd;
        s.info.put("sellerPhone", phone);
        s.info.put("shopName", "");
        s.info.put("createShopFlag", "0");
        s.info.put("checkStatus", "1600");
        s.info.put("openingStatus", "1702");
        s.info.put("mainRole", "8800");
        s.info.put("businessProject", "");
        s.info.put("cityId", "");
        s.info.put("shopFirstOpeningFlag", "0");
        s.info.put("orderConfigureFlag", "0");
        s.info.put("distributionRulesFlag", "0");
        s.info.put("shopDecorateFlag", "0");
        s.info.put("headShopFlag", 1);
        s.info.put("orderTakingType", "1");
        sellers.put(s.id, s);
        return s;
    }

    /** Opens a session for the seller (main server, or the knight/dispatch server) and returns its id. */
    public String newSession(Seller s, boolean knight) {
        String sid = UUID.randomUUID().toString().replace("-", "").toUpperCase();
        (knight ? knightSessions : sessions).put(sid, s.id);
        return sid;
    }

    public Seller sessionSeller(String sid, boolean knight) {
        return sid == null ? null : seller((knight ? knightSessions : sessions).get(sid));
    }

    /** Ends the seller's sessions (logout); expireSessions() ends everyone's (tests: login expired). */
    public void endSessions(String sellerId) {
        sessions.values().removeIf(sellerId::equals);
        knightSessions.values().removeIf(sellerId::equals);
    }

    public void expireSessions() {
        sessions.clear();
        knightSessions.clear();
    }

    @SuppressWarnings("unchecked")
    public synchronized List<Map<String, Object>> table(String name, String sellerId) {
        return (List<Map<String, Object>>) collections.computeIfAbsent("t:" + name + ":" + sellerId, k -> new ArrayList<>());
    }

    @SuppressWarnings("unchecked")
    public synchronized Map<String, Object> map(String name, String sellerId) {
        return (Map<String, Object>) collections.computeIfAbsent("m:" + name + ":" + sellerId, k -> new LinkedHashMap<>());
    }

    public boolean isPaid(String sellerId, String what) {
        return paid.contains(sellerId + ":" + what);
    }

    /** For test code only: marks a purchase/VIP/payment of the seller as paid. */
    public void setPaid(String sellerId, String what) {
        paid.add(sellerId + ":" + what);
    }
}
