/*
 * Stand-in for the seller app's backend (not part of the app): the marketing center's full reductions
 * (满减) and coupons. Each kind keeps the shop's activities in st.table(kind, seller) with the fields the
 * app sent plus id and status (its lists work orders and sales out from the orders: orderCounts); the
 * status follows the clock: before startTime not started, until endTime (or a stop) in progress, then ended.
 * Full reduction 2600/2601/2602, coupon 3000/3001/3002.
 * Scan-to-pay (6300/6301/6302), shop activities (2900/2901/2902) and spell-group lists likewise; presells (预售) 9000/9001/9002.
 * Branch stores of a headquarters: st.table("branchStores", hq) rows (branchStoreId, shopName,
 * branchStoreType 8701/8702, provinceCode, provinceName, cityCode, cityName); test code fills them.
 * A store's own activities sit in the same tables under the store's id. A headquarters' own activities
 * carry the stores they are for (branchStoreJson): its lists filter by them and its activity data groups them.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class MktApi {

    /** One kind of activity: its table, id/name/status field names and its three status codes. */
    static final class Kind {
        final String table, id, name, status, notStarted, running, ended;

        Kind(String table, String id, String name, String status, String notStarted, String running, String ended) {
            this.table = table;
            this.id = id;
            this.name = name;
            this.status = status;
            this.notStarted = notStarted;
            this.running = running;
            this.ended = ended;
        }
    }

    static final Kind FULL_SUB = new Kind("fullSubs", "fullSubId", "fullSubName", "fullSubStatus", "2600", "2601", "2602");
    static final Kind COUPON = new Kind("coupons", "couponId", "couponName", "couponStatus", "3000", "3001", "3002");

    static final Kind PAY_BY_CODE = new Kind("payByCodes", "payByCodeId", null, "payByCodeStatus", "6300", "6301", "6302");

    /** The audience codes of a scan-to-pay discount (forPeople) with the labels the app shows for them. */
    static final Map<String, String> AUDIENCE = new LinkedHashMap<>();
    static {
        AUDIENCE.put("6400", "全部用户");
        AUDIENCE.put("6401", "新用户");
        AUDIENCE.put("6402", "老用户");
    }

    /** 拼团: its status is its audit's (joinStatus / passStatus), not the clock's; its table and id count its orders. */
    static final Kind SPELL_GROUP = new Kind("spellGroups", "platformGroupGoodsId", "activityName", "joinStatus", null, null, null);

    static final Kind SHOP_ACTIVITY = new Kind("shopActivities", "activityId", "activityName", "activityStatus", "2900", "2901", "2902");

    /** 预售: one goods at per-spec presell prices (specJson), delivery / pick-up dates (sendtimeJson). */
    static final Kind ADVANCE_SALE = new Kind("advanceSales", "advanceSaleId", null, "advanceSaleStatus", "9000", "9001", "9002");
    static final String[] ADVANCE_SALE_FIELDS = {"goodsId", "goodsName", "goodsLogo", "startTime", "endTime", "limitBuyFlag",
            "limitBuyCount", "couponOverlapFlag", "fullSubFlag", "buyerDispatchFlag", "dispatchFlag", "specJson", "fixedDispatchCostFlag",
            "fixedDispatchCost", "dispatchType", "sendDynamicFlag", "writeoffDynamicFlag", "sendDateChooseFlag", "writeoffDateChooseFlag",
            "writeoffTimeSlot1", "writeoffTimeSlot2", "writeoffTimeSlot3", "costMin", "primeCostMin", "groupCostMin", "groupFlag",
            "personCount", "sendtimeJson", "sendDateText", "writeoffDateText", "chainFlag"};

    /** 拼团: the fields creatPlatformGroupGoods sends, kept as SpellGroupGoodsBean reads them back. */
    static final String[] SPELL_GROUP_FIELDS = {"goodsId", "goodsName", "goodsLogo", "activityName", "startTime", "endTime",
            "personCount", "limitBuyFlag", "limitBuyCount", "simulationGroupFlag", "couponOverlapFlag", "fullSubFlag", "buyerDispatchFlag",
            "dispatchFlag", "specJson", "fixedDispatchCostFlag", "fixedDispatchCost", "dispatchType", "simulationGroupCount", "chainFlag"};

    static final String[] SHOP_ACTIVITY_FIELDS = {"activityName", "startTime", "endTime", "distribution", "goodsInfoJson", "couponInfo",
            "storeType", "branchStoreJson"};
    static final String[] PAY_BY_CODE_FIELDS = {"startTime", "endTime", "dailyStartTime", "dailyEndTime", "fullSub1", "fullSub2",
            "fullSub3", "fullSub4", "fullSub5", "forPeople", "note", "storeType", "branchStoreJson"};
    static final String[] FULL_SUB_FIELDS = {"fullSubName", "startTime", "endTime", "fullSub1", "fullSub2", "fullSub3", "fullSub4",
            "fullSub5", "allOrPartFlag", "groupOrCashbackFlag", "distributionGoodsFlag", "shopActivityFlag", "platformActivityFlag",
            "goodsJson", "storeType", "branchStoreJson"};
    static final String[] COUPON_FIELDS = {"couponName", "startTime", "endTime", "cost", "buyCostLimit", "totalCount", "getMax",
            "distributionGoodsUseFlag", "goodsUseRang", "useDescription", "goodsJson", "mutualExclusionFlag", "storeType", "branchStoreJson"};

    public static void register(Router r) {
        r.post("shopFullSubController/findShopFullSubList.do", (q, st) -> list(q, st, FULL_SUB, "shopFullSubList", q.p("branchStoreId", "")));
        r.post("shopFullSubController/findMainStoreShopFullSubList.do", (q, st) -> mainList(q, st, FULL_SUB, "shopFullSubList"));
        r.post("shopFullSubController/creatShopFullSub.do", (q, st) -> {
            String err = check(q.p("fullSubName", ""), q.p("startTime", ""), q.p("endTime", ""));
            if (err == null && q.p("fullSub1", "").isEmpty()) err = "满减金额不能为空";
            if (err == null) err = scopeError(q);
            if (err != null) return Router.fail(err);
            return create(q, st, FULL_SUB, FULL_SUB_FIELDS, "创建成功");
        });
        r.post("shopFullSubController/updateShopFullSub.do", (q, st) -> {
            String err = scopeError(q);
            return err != null ? Router.fail(err) : update(q, st, FULL_SUB, FULL_SUB_FIELDS);
        });
        r.post("shopFullSubController/viewShopFullSub.do", (q, st) -> view(q, st, FULL_SUB, q.p("fullSubId", "")));
        r.post("shopFullSubController/stopShopFullSub.do", (q, st) -> stop(q, st, FULL_SUB, q.p("fullSubId", "")));
        r.post("shopFullSubController/deleteShopFullSub.do", (q, st) -> delete(q, st, FULL_SUB, q.p("fullSubId", "")));
        r.get("shopFullSubController/findShopFullSubActivityDataList.do", (q, st) -> activityData(q, st, FULL_SUB, q.p("fullSubId", "")));

        r.post("shopCouponController/findShopCouponList.do", (q, st) -> list(q, st, COUPON, "shopCouponList", q.p("branchStoreId", "")));
        r.get("shopCouponController/findMainStoreShopCouponList.do", (q, st) -> mainList(q, st, COUPON, "shopCouponList"));
        r.post("shopCouponController/creatShopCoupon.do", (q, st) -> {
            String err = check(q.p("couponName", ""), q.p("startTime", ""), q.p("endTime", ""));
            if (err == null && q.p("cost", "").isEmpty()) err = "优惠券面值不能为空";
            if (err != null) return Router.fail(err);
            return create(q, st, COUPON, COUPON_FIELDS, "创建成功");
        });
        r.post("shopCouponController/updateShopCoupon.do", (q, st) -> {
            Map<String, Object> row = find(st, COUPON, q.sellerId(), q.p("id", ""));
            if (row != null && num(q.p("totalCount", "0")) < num(String.valueOf(row.get("totalCount")))) {
                return Router.fail("修改发行量只能增加不能减少");
            }
            return update(q, st, COUPON, COUPON_FIELDS);
        });
        r.post("shopCouponController/viewShopCoupon.do", (q, st) -> view(q, st, COUPON, q.p("couponId", "")));
        r.post("shopCouponController/stopShopCoupon.do", (q, st) -> stop(q, st, COUPON, q.p("couponId", "")));
        r.post("shopCouponController/deleteShopCoupon.do", (q, st) -> delete(q, st, COUPON, q.p("couponId", "")));
        r.get("shopCouponController/findShopCouponActivityDataList.do", (q, st) -> activityData(q, st, COUPON, q.p("couponId", "")));

        // 扫码买单: no name; the tiers as in a full reduction; forPeople is who may use it.
        r.post("payByCodeController/findPayByCodeList.do", (q, st) -> list(q, st, PAY_BY_CODE, "payByCodeList", q.p("branchStoreId", "")));
        r.get("payByCodeController/findMainStorePayByCodeList.do", (q, st) -> mainList(q, st, PAY_BY_CODE, "payByCodeList"));
        r.post("payByCodeController/creatPayByCode.do", (q, st) -> {
            String err = check("-", q.p("startTime", ""), q.p("endTime", ""));
            if (err == null && q.p("fullSub1", "").isEmpty()) err = "满减金额不能为空";
            if (err != null) return Router.fail(err);
            return create(q, st, PAY_BY_CODE, PAY_BY_CODE_FIELDS, "创建成功");
        });
        r.post("payByCodeController/updatePayByCode.do", (q, st) -> update(q, st, PAY_BY_CODE, PAY_BY_CODE_FIELDS));
        r.post("payByCodeController/viewPayByCode.do", (q, st) -> view(q, st, PAY_BY_CODE, q.p("payByCodeId", "")));
        r.post("payByCodeController/stopPayByCode.do", (q, st) -> stop(q, st, PAY_BY_CODE, q.p("payByCodeId", "")));
        r.post("payByCodeController/deletePayByCode.do", (q, st) -> delete(q, st, PAY_BY_CODE, q.p("payByCodeId", "")));
        r.get("payByCodeController/findPayByCodeActivityDataList.do", (q, st) -> activityData(q, st, PAY_BY_CODE, q.p("payByCodeId", "")));

        // 商家活动: goods at an activity price (goodsInfoJson: specId, activityPrice) and coupons.
        r.post("shopActivityController/findShopActivityList.do", (q, st) -> list(q, st, SHOP_ACTIVITY, "activityList", q.p("branchStoreId", "")));
        r.get("shopActivityController/findMainStoreShopActivityList.do", (q, st) -> mainList(q, st, SHOP_ACTIVITY, "activityList"));
        r.post("shopActivityController/creatShopActivity.do", (q, st) -> {
            String err = check(q.p("activityName", ""), q.p("startTime", ""), q.p("endTime", ""));
            if (err != null) return Router.fail(err);
            for (Object g : goods(q.p("goodsInfoJson", ""))) {
                if (String.valueOf(((Map<?, ?>) g).get("activityPrice")).isEmpty()) return Router.fail("请填写活动价格");
            }
            return create(q, st, SHOP_ACTIVITY, SHOP_ACTIVITY_FIELDS, "创建成功");
        });
        r.post("shopActivityController/updateShopActivity.do", (q, st) -> update(q, st, SHOP_ACTIVITY, SHOP_ACTIVITY_FIELDS));
        r.post("shopActivityController/getShopActivity.do", (q, st) -> {
            Object v = view(q, st, SHOP_ACTIVITY, q.p("activityId", ""));
            if (!(v instanceof Map)) return v;
            @SuppressWarnings("unchecked")
            Map<String, Object> out = (Map<String, Object>) v;
            Map<String, String> prices = new LinkedHashMap<>();
            for (Object o : goods(String.valueOf(out.get("goodsInfoJson")))) prices.put(String.valueOf(((Map<?, ?>) o).get("specId")), String.valueOf(((Map<?, ?>) o).get("activityPrice")));
            out.put("goodsList", activityGoods(q, st, null, prices));
            List<String> ids = split(String.valueOf(out.get("couponInfo")));
            List<Object> coupons = new ArrayList<>();
            for (Map<String, Object> c : st.table(COUPON.table, q.sellerId())) if (ids.contains(String.valueOf(c.get(COUPON.id)))) coupons.add(couponRow(withStatus(COUPON, c)));
            out.put("couponList", coupons);
            return out;
        });
        r.post("shopActivityController/stopShopActivity.do", (q, st) -> stop(q, st, SHOP_ACTIVITY, q.p("activityId", "")));
        r.post("shopActivityController/deleteShopActivity.do", (q, st) -> delete(q, st, SHOP_ACTIVITY, q.p("activityId", "")));
        r.get("shopActivityController/findShopActivityDataList.do", (q, st) -> activityData(q, st, SHOP_ACTIVITY, q.p("shopActivityId", "")));
        // The picked goods (goodsId: comma list) with their specs for an activity price.
        r.get("chooseGoodsController/findSepcList.do", (q, st) -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("goodsList", activityGoods(q, st, split(q.p("goodsId", "")), new LinkedHashMap<>()));
            return data;
        });
        // The shop's coupons an activity from startTime may carry: those not ended by then.
        r.get("shopActivityController/findCouponList.do", (q, st) -> {
            List<Object> rows = new ArrayList<>();
            long from = time(q.p("startTime", ""));
            for (Map<String, Object> c : st.table(COUPON.table, q.sellerId())) {
                Map<String, Object> row = withStatus(COUPON, c);
                if (!COUPON.ended.equals(row.get(COUPON.status)) && time(String.valueOf(c.get("endTime"))) > from) rows.add(couponRow(row));
            }
            int page = Math.max(1, (int) num(q.p("page", "1"))), size = Math.max(1, (int) num(q.p("size", "10")));
            int start = Math.min(rows.size(), (page - 1) * size);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("conponList", new ArrayList<>(rows.subList(start, Math.min(rows.size(), start + size))));
            return data;
        });

        // 拼团: the shop's group-buy goods (st.table("spellGroups", seller), fields as SpellGroupBean's
        // rows plus joinStatus / passStatus) and the platform's notices (st.table("groupNotices", "*")).
        r.post("platformGroupGoodsController/findPlatformGroupGoodsList.do", (q, st) -> spellGroups(q, st));
        r.get("platformGroupGoodsController/findPlatformGroupNoticeList.do", (q, st) -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("seconds", "5");
            data.put("noticeList", st.table("groupNotices", "*"));
            return data;
        });
        // A group's joinStatus: 2500 in audit, 2501 passed (passStatus 0 not started, 1 running, 2 ended), 2503 stopped, 2502 refused.
        r.post("platformGroupGoodsController/viewPlatformGroupGoods.do", (q, st) -> {
            Map<String, Object> g = spellGroup(q, st);
            if (g == null) return Router.fail("活动不存在");
            Map<String, Object> out = new LinkedHashMap<>(g);
            out.put("specList", goods(String.valueOf(g.get("specJson"))));
            return out;
        });
        r.post("platformGroupGoodsController/stopPlatformGroupGoods.do", (q, st) -> {
            Map<String, Object> g = spellGroup(q, st);
            if (g == null) return Router.fail("活动不存在");
            if (!"2501".equals(g.get("joinStatus")) || "2".equals(g.get("passStatus"))) return Router.fail("活动未在进行，不能终止");
            g.put("joinStatus", "2503");
            g.put("passStatus", "");
            g.put("statusText", "已失效");
            return Router.ok(null, "活动已失效");
        });
        r.get("platformGroupGoodsController/getDistributionRulesFlag.do", (q, st) -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("distributionRulesFlag", q.seller().str("distributionRulesFlag"));
            data.put("openTimeList", new ArrayList<>());
            return data;
        });
        r.post("platformGroupGoodsController/chooseGoods.do", (q, st) -> chooseGoods(q, st));
        // A new group (or a refused one sent again under its platformGroupGoodsId) goes to the audit: 2500 审核中.
        r.post("platformGroupGoodsController/creatPlatformGroupGoods.do", (q, st) -> {
            if (q.p("goodsId", "").isEmpty()) return Router.fail("商品不能为空");
            String err = check(q.p("activityName", ""), q.p("startTime", ""), q.p("endTime", ""));
            if (err == null && q.p("personCount", "").isEmpty()) err = "拼团人数不能为空";
            for (Object o : goods(q.p("specJson", ""))) {
                if (err != null) break;
                String cost = String.valueOf(((Map<?, ?>) o).get("groupCost"));
                if (cost.isEmpty() || "null".equals(cost)) err = "请填写拼团价格";
                else if (num(cost) > num(String.valueOf(((Map<?, ?>) o).get("primeCost")))) err = "拼团价不能大于商品原价";
            }
            if (err != null) return Router.fail(err);
            Map<String, Object> g = q.p("platformGroupGoodsId", "").isEmpty() ? null : spellGroup(q, st);
            if (g == null) {
                g = new LinkedHashMap<>();
                g.put("platformGroupGoodsId", st.nextId());
                g.put("sellerId", q.sellerId());
                st.table("spellGroups", q.sellerId()).add(g);
            }
            for (String f : SPELL_GROUP_FIELDS) g.put(f, q.p(f, ""));
            g.put("joinStatus", "2500");
            g.put("passStatus", "");
            g.put("statusText", "审核中");
            g.put("text1", "预计审核时间为2-24小时");
            g.put("failReason", "");
            return Router.ok(new LinkedHashMap<>(), "提交成功");
        });
        // revokeFlag 1 withdraws a group still in audit; 0 deletes a refused, stopped or ended one.
        r.post("platformGroupGoodsController/deletePlatformGroupGoods.do", (q, st) -> {
            Map<String, Object> g = spellGroup(q, st);
            if (g == null) return Router.fail("活动不存在");
            String join = String.valueOf(g.get("joinStatus"));
            if ("1".equals(q.p("revokeFlag", "0")) ? !"2500".equals(join)
                    : !("2502".equals(join) || "2503".equals(join) || "2".equals(g.get("passStatus")))) {
                return Router.fail("1".equals(q.p("revokeFlag", "0")) ? "活动不在审核中，不能撤回" : "活动未结束，不能删除");
            }
            st.table("spellGroups", String.valueOf(g.get("sellerId"))).remove(g);
            return Router.ok(new LinkedHashMap<>(), "1".equals(q.p("revokeFlag", "0")) ? "撤回成功" : "删除成功");
        });
        // Before a running group stops: its size and what it has sold so far.
        r.post("platformGroupGoodsController/stopCheck.do", (q, st) -> {
            Map<String, Object> g = spellGroup(q, st);
            if (g == null) return Router.fail("活动不存在");
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("text", "是否终止活动?");
            data.put("personCount", g.get("personCount"));
            data.put(SPELL_GROUP.id, g.get(SPELL_GROUP.id));
            orderCounts(st, SPELL_GROUP, String.valueOf(g.get("sellerId")), data);
            return data;
        });

        r.post("advanceSaleController/findAdvanceSaleList.do", (q, st) -> list(q, st, ADVANCE_SALE, "advanceSaleList", q.p("branchStoreId", "")));
        r.post("advanceSaleController/chooseGoods.do", (q, st) -> chooseGoods(q, st));
        r.post("advanceSaleController/creatAdvanceSale.do", (q, st) -> {
            String err = advanceSaleError(q);
            return err != null ? Router.fail(err) : create(q, st, ADVANCE_SALE, ADVANCE_SALE_FIELDS, "创建成功");
        });
        r.post("advanceSaleController/updateAdvanceSale.do", (q, st) -> {
            String err = advanceSaleError(q);
            return err != null ? Router.fail(err) : update(q, st, ADVANCE_SALE, ADVANCE_SALE_FIELDS);
        });
        r.post("advanceSaleController/viewAdvanceSale.do", (q, st) -> {
            Object v = view(q, st, ADVANCE_SALE, q.p("advanceSaleId", ""));
            if (!(v instanceof Map)) return v;
            @SuppressWarnings("unchecked")
            Map<String, Object> out = (Map<String, Object>) v;
            out.put("specList", goods(String.valueOf(out.get("specJson"))));
            // sendtimeJson rows: sendWriteoffFlag "0" delivery dates, "1" pick-up dates
            List<Object> send = new ArrayList<>(), writeoff = new ArrayList<>();
            for (Object t : goods(String.valueOf(out.get("sendtimeJson")))) ("1".equals(((Map<?, ?>) t).get("sendWriteoffFlag")) ? writeoff : send).add(t);
            out.put("sendtimeList", send);
            out.put("writeofftimeList", writeoff);
            out.put("orderStatusText", out.get("statusText"));
            for (String o : owners(st, q.sellerId())) if (st.table(ADVANCE_SALE.table, o).contains(find(st, ADVANCE_SALE, q.sellerId(), q.p("advanceSaleId", "")))) orderCounts(st, ADVANCE_SALE, o, out);
            return out;
        });
        r.post("advanceSaleController/stopAdvanceSale.do", (q, st) -> stop(q, st, ADVANCE_SALE, q.p("advanceSaleId", "")));

        // A headquarters looks at its stores: provinces, cities, stores, and each store's activities.
        r.get("shopFullSubController/getBranchStoreProvinceList.do", (q, st) -> places(st, q.sellerId(), "province"));
        r.get("shopFullSubController/getBranchStoreCityList.do", (q, st) -> places(st, q.sellerId(), "city"));
        r.get("shopFullSubController/getBranchStoreList.do", (q, st) -> {
            List<String> cities = java.util.Arrays.asList(q.p("cityCodeParam", "").split(","));
            String type = q.p("branchStoreType", "");
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> b : st.table("branchStores", q.sellerId())) {
                if (!q.p("cityCodeParam", "").isEmpty() && !cities.contains(String.valueOf(b.get("cityCode")))) continue;
                if (!type.isEmpty() && !type.equals(b.get("branchStoreType"))) continue;
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("branchStoreId", b.get("branchStoreId"));
                row.put("shopName", b.get("shopName"));
                rows.add(row);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("branchStoreList", rows);
            return data;
        });
        r.get("shopFullSubController/findBranchStoreShopFullSubList.do", (q, st) -> storesWith(q, st, "fullSubs"));
        r.get("shopCouponController/findBranchStoreShopCouponList.do", (q, st) -> storesWith(q, st, "coupons"));
        r.get("payByCodeController/findBranchStorePayByCodeList.do", (q, st) -> storesWith(q, st, "payByCodes"));
        r.get("shopActivityController/findBranchStoreShopActivityList.do", (q, st) -> storesWith(q, st, "shopActivities"));
        r.get("platformGroupGoodsController/findBranchStorePlatformGroupGoodsList.do", (q, st) -> storesWith(q, st, "spellGroups"));
        r.get("advanceSaleController/findBranchStoreAdvanceSaleList.do", (q, st) -> storesWith(q, st, "advanceSales"));

        // The headquarters' stores by province and city, for the store picker.
        r.get("shopFullSubController/getAllBranchStore.do", (q, st) -> {
            boolean direct = false, franchise = false;
            for (Map<String, Object> s : st.table("branchStores", q.sellerId())) {
                direct |= "8701".equals(s.get("branchStoreType"));
                franchise |= "8702".equals(s.get("branchStoreType"));
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("directFlag", direct ? "1" : "0");
            data.put("franchiseFlag", franchise ? "1" : "0");
            data.put("provinceList", provinceTree(st.table("branchStores", q.sellerId()), "0"));
            return data;
        });
    }

    /** Stores by province and city, as the store picker reads them, each store and city marked checked. */
    static List<Object> provinceTree(List<Map<String, Object>> branchStores, String checked) {
        Map<String, Map<String, Object>> provinces = new LinkedHashMap<>();
        for (Map<String, Object> s : branchStores) {
            Map<String, Object> p = provinces.computeIfAbsent(String.valueOf(s.get("provinceCode")), k -> {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("provinceCode", k);
                m.put("provinceName", s.get("provinceName"));
                m.put("cityList", new ArrayList<Map<String, Object>>());
                return m;
            });
            @SuppressWarnings("unchecked")
            List<Map<String, Object>> cities = (List<Map<String, Object>>) p.get("cityList");
            Map<String, Object> city = null;
            for (Map<String, Object> c : cities) if (String.valueOf(s.get("cityCode")).equals(c.get("cityCode"))) city = c;
            if (city == null) {
                city = new LinkedHashMap<>();
                city.put("cityCode", String.valueOf(s.get("cityCode")));
                city.put("cityName", s.get("cityName"));
                city.put("checked", checked);
                city.put("branchStoreList", new ArrayList<Map<String, Object>>());
                cities.add(city);
            }
            Map<String, Object> store = new LinkedHashMap<>(s);
            store.put("checked", checked);
            @SuppressWarnings("unchecked")
            List<Map<String, Object>> stores = (List<Map<String, Object>>) city.get("branchStoreList");
            stores.add(store);
        }
        return new ArrayList<>(provinces.values());
    }

    /** A store choice as the forms send it (the picker's list, or a view's provinceList sent back) as the picker's list. */
    static String flatStores(String json) {
        JsonElement e;
        try {
            e = new JsonParser().parse(json);
        } catch (RuntimeException bad) {
            return json;
        }
        if (!e.isJsonArray()) return json;
        JsonArray out = new JsonArray();
        for (JsonElement p : e.getAsJsonArray()) {
            if (!p.isJsonObject() || !p.getAsJsonObject().has("cityList")) return json;
            for (JsonElement c : p.getAsJsonObject().getAsJsonArray("cityList")) out.addAll(c.getAsJsonObject().getAsJsonArray("branchStoreList"));
        }
        return out.toString();
    }

    /** A goods chosen for a group or a presell: its specs at their prices (primeCost), the stock as the count hint. */
    static Object chooseGoods(Req q, State st) {
        Map<String, Object> g = null;
        for (Map<String, Object> row : st.table("goods", q.sellerId())) if (q.p("goodsId", "").equals(String.valueOf(row.get("goodsId")))) g = row;
        if (g == null) return Router.fail("商品不存在");
        List<Map<String, Object>> specs = new ArrayList<>();
        for (Map<String, Object> sp : GoodsApi.specs(g)) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("goodsSpecId", String.valueOf(sp.get("id")));
            m.put("goodsId", g.get("goodsId"));
            m.put("specName", sp.get("specName"));
            m.put("primeCost", sp.get("currentCost"));
            m.put("currentCount", sp.get("currentCount"));
            specs.add(m);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("goodsId", g.get("goodsId"));
        data.put("goodsName", g.get("goodsName"));
        data.put("goodsLogo", g.get("goodsLogo"));
        data.put("specList", specs);
        return data;
    }

    /**
     * The seller's goods (those of goodsIds, or else those with a spec in prices) as an activity lists them: each spec
     * with its price and activity price, and the times of the seller's other live activities that hold the goods.
     */
    static List<Object> activityGoods(Req q, State st, List<String> goodsIds, Map<String, String> prices) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> g : st.table("goods", q.sellerId())) {
            List<Map<String, Object>> specs = new ArrayList<>();
            boolean priced = false;
            for (Map<String, Object> sp : GoodsApi.specs(g)) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("specId", String.valueOf(sp.get("id")));
                m.put("specName", sp.get("specName"));
                m.put("currentCost", sp.get("currentCost"));
                m.put("activityPrice", prices.getOrDefault(String.valueOf(sp.get("id")), ""));
                priced |= prices.containsKey(String.valueOf(sp.get("id")));
                specs.add(m);
            }
            if (goodsIds == null ? !priced : !goodsIds.contains(String.valueOf(g.get("goodsId")))) continue;
            List<Object> times = new ArrayList<>();
            for (Map<String, Object> a : st.table(SHOP_ACTIVITY.table, q.sellerId())) {
                if (a.get(SHOP_ACTIVITY.id).equals(q.p("activityId", "")) || SHOP_ACTIVITY.ended.equals(withStatus(SHOP_ACTIVITY, a).get(SHOP_ACTIVITY.status))) continue;
                boolean holds = false;
                for (Object o : goods(String.valueOf(a.get("goodsInfoJson")))) {
                    for (Map<String, Object> sp : specs) holds |= sp.get("specId").equals(((Map<?, ?>) o).get("specId"));
                }
                if (!holds) continue;
                Map<String, Object> t = new LinkedHashMap<>();
                t.put("startTime", a.get("startTime"));
                t.put("endTime", a.get("endTime"));
                times.add(t);
            }
            Map<String, Object> row = new LinkedHashMap<>();
            for (String f : new String[]{"goodsId", "goodsName", "goodsLogo", "goodsSellType", "currentCount"}) row.put(f, g.get(f));
            row.put("activityGoodsStatus", "");
            row.put("timeList", times);
            row.put("specList", specs);
            out.add(row);
        }
        return out;
    }

    /** A coupon as the shop activity's coupon slots read it. */
    static Map<String, Object> couponRow(Map<String, Object> c) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (String f : new String[]{"couponId", "couponName", "cost", "buyCostLimit", "startTime", "endTime", "couponStatus", "goodsUseRang"}) m.put(f, c.get(f));
        return m;
    }

    /** The headquarters' provinces (or cities) that have stores: {provinceList | cityList: [code, name]}. */
    static Object places(State st, String hq, String level) {
        Map<String, Map<String, Object>> found = new LinkedHashMap<>();
        for (Map<String, Object> b : st.table("branchStores", hq)) {
            String code = String.valueOf(b.get(level + "Code"));
            Map<String, Object> m = new LinkedHashMap<>();
            m.put(level + "Code", code);
            m.put(level + "Name", b.get(level + "Name"));
            found.putIfAbsent(code, m);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put(level + "List", new ArrayList<>(found.values()));
        return data;
    }

    /** The stores of a province, each with the number of its activities of one kind in text. */
    static Object storesWith(Req q, State st, String table) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> b : st.table("branchStores", q.sellerId())) {
            if (!q.p("provinceCode", "").isEmpty() && !q.p("provinceCode").equals(String.valueOf(b.get("provinceCode")))) continue;
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("branchStoreId", b.get("branchStoreId"));
            row.put("shopName", b.get("shopName"));
            row.put("cityName", b.get("cityName"));
            row.put("branchStoreType", b.get("branchStoreType"));
            row.put("text", "共" + st.table(table, String.valueOf(b.get("branchStoreId"))).size() + "个活动");
            rows.add(row);
        }
        int page = Math.max(1, (int) num(q.p("page", "1"))), size = Math.max(1, (int) num(q.p("size", "10")));
        int from = Math.min(rows.size(), (page - 1) * size);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("branchStoreShopList", new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + size))));
        return data;
    }

    /** The request's spell group (platformGroupGoodsId) of the seller's, or of one of its stores' for a headquarters. */
    static Map<String, Object> spellGroup(Req q, State st) {
        for (String o : owners(st, q.sellerId())) {
            for (Map<String, Object> g : st.table("spellGroups", o)) if (q.p("platformGroupGoodsId", "").equals(g.get("platformGroupGoodsId"))) return g;
        }
        return null;
    }

    static Object spellGroups(Req q, State st) {
        String join = q.p("joinStatus", ""), pass = q.p("passStatus", "");
        List<Map<String, Object>> rows = new ArrayList<>();
        String owner = q.p("branchStoreId", "").isEmpty() ? q.sellerId() : q.p("branchStoreId", "");
        for (Map<String, Object> g : st.table("spellGroups", owner)) {
            if (!join.isEmpty() && !join.equals(g.get("joinStatus"))) continue;
            if (!pass.isEmpty() && !pass.equals(g.get("passStatus"))) continue;
            Map<String, Object> row = new LinkedHashMap<>(g);
            orderCounts(st, SPELL_GROUP, owner, row);
            rows.add(row);
        }
        int page = Math.max(1, (int) num(q.p("page", "1"))), size = Math.max(1, (int) num(q.p("size", "10")));
        int from = Math.min(rows.size(), (page - 1) * size);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("platformGroupGoodsList", new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + size))));
        return data;
    }

    /** A presell wants a goods, its times, a way to hand it over and a presell price per spec, not above the spec's price. */
    static String advanceSaleError(Req q) {
        if (q.p("goodsId", "").isEmpty()) return "商品不能为空";
        String err = check("-", q.p("startTime", ""), q.p("endTime", ""));
        if (err != null) return err;
        if ("0".equals(q.p("dispatchFlag", "0")) && "0".equals(q.p("buyerDispatchFlag", "0"))) return "请至少选择一种发货方式";
        for (Object o : goods(q.p("specJson", ""))) {
            String cost = String.valueOf(((Map<?, ?>) o).get("advanceSaleCost"));
            if (cost.isEmpty() || "null".equals(cost)) return "请填写预售价格";
            if (num(cost) > num(String.valueOf(((Map<?, ?>) o).get("primeCost")))) return "预售团价不能大于商品原价";
        }
        return null;
    }

    /** A full reduction is for all goods (allOrPartFlag 0) or for the goods it names (1). */
    static String scopeError(Req q) {
        return "0".equals(q.p("allOrPartFlag", "")) || "1".equals(q.p("allOrPartFlag", "")) ? null : "请选择全场商品或指定商品";
    }

    static String check(String name, String start, String end) {
        if (name.isEmpty()) return "活动名称不可为空";
        if (start.isEmpty() || start.startsWith(":")) return "开始时间不能为空";
        if (end.isEmpty() || end.startsWith(":")) return "结束时间不能为空";
        if (time(end) <= time(start)) return "结束时间须晚于开始时间";
        return null;
    }

    static long time(String s) {
        for (String f : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"}) {
            try {
                return new SimpleDateFormat(f, Locale.CHINA).parse(s).getTime();
            } catch (ParseException ignored) {
            }
        }
        return 0;
    }

    static double num(String s) {
        try {
            return Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Fills the status fields from the clock (and a stop). */
    static Map<String, Object> withStatus(Kind k, Map<String, Object> row) {
        long now = System.currentTimeMillis();
        String status;
        long left = 0;
        if (Boolean.TRUE.equals(row.get("stopped")) || now >= time(String.valueOf(row.get("endTime")))) {
            status = k.ended;
        } else if (now < time(String.valueOf(row.get("startTime")))) {
            status = k.notStarted;
        } else {
            status = k.running;
            left = (time(String.valueOf(row.get("endTime"))) - now) / 1000;
        }
        Map<String, Object> out = new LinkedHashMap<>(row);
        out.remove("stopped");
        out.put(k.status, status);
        out.put("statusText", status.equals(k.notStarted) ? "未开始" : status.equals(k.running) ? "进行中" : "已结束");
        out.put("statusName", out.get("statusText"));
        out.put("surplusSeconds", status.equals(k.running) ? String.valueOf(left) : "");
        out.put("remainingTime", out.get("surplusSeconds"));
        boolean ended = status.equals(k.ended);
        out.put("updateBotton", ended ? "0" : "1");
        out.put("stopBotton", ended ? "0" : "1");
        out.put("deleteBotton", ended ? "1" : "0");
        return out;
    }

    static Object list(Req q, State st, Kind k, String listName, String branchStoreId) {
        return list(q, st, k, listName, branchStoreId, row -> true);
    }

    /** The rows of one status that pass keep (which may add fields to the answered copy), by page. */
    static Object list(Req q, State st, Kind k, String listName, String branchStoreId, java.util.function.Predicate<Map<String, Object>> keep) {
        String owner = branchStoreId.isEmpty() ? q.sellerId() : branchStoreId;
        String wanted = q.p(k.status, q.p("activityStatus", ""));
        int page = Math.max(1, (int) num(q.p("page", "1")));
        int size = Math.max(1, (int) num(q.p("size", "10")));
        List<Map<String, Object>> rows = new ArrayList<>();
        List<Map<String, Object>> all = st.table(k.table, owner);
        for (int i = all.size() - 1; i >= 0; i--) {
            Map<String, Object> row = withStatus(k, all.get(i));
            orderCounts(st, k, owner, row);
            if ((wanted.isEmpty() || wanted.equals(row.get(k.status))) && keep.test(row)) rows.add(row);
        }
        int from = Math.min(rows.size(), (page - 1) * size);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put(listName, new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + size))));
        return data;
    }

    /**
     * An activity's counters, as its list row or a store's line of its data reads them, from the owner's orders that
     * name it under its id (advanceSaleId / activityId / couponId ..., as a buyer's order placed under it does; unpaid
     * and closed ones aside), and for a headquarters' own activity its linked stores' (branchStoreJson) too: orders
     * and sales; a coupon's use; a scan-to-pay's buyers; a spell group's pieces sold; and a shop activity's buyers and goods (those
     * with a spec in its goodsInfoJson).
     */
    static void orderCounts(State st, Kind k, String owner, Map<String, Object> row) {
        int orders = 0;
        double sales = 0, pieces = 0;
        java.util.Set<Object> buyers = new java.util.HashSet<>();
        List<String> whose = new ArrayList<>();
        whose.add(owner);
        for (Object b : goods(String.valueOf(row.get("branchStoreJson")))) whose.add(String.valueOf(((Map<?, ?>) b).get("branchStoreId")));
        for (String who : whose) for (Map<String, Object> o : st.table("orders", who)) {
            if (!String.valueOf(row.get(k.id)).equals(o.get(k.id)) || OrdApi.WAIT_PAY.equals(o.get("orderStatus")) || OrdApi.CLOSED.equals(o.get("orderStatus"))) continue;
            orders++;
            sales += num(String.valueOf(o.get("realCost")));
            pieces += num(String.valueOf(o.get("goodsSumCount")));
            buyers.add(o.get("receiverPhone"));
        }
        String cost = String.format(Locale.ROOT, "%.2f", sales);
        row.put("orderCount", String.valueOf(orders));
        row.put("sellCost", cost);
        if (k == PAY_BY_CODE) row.put("payCount", String.valueOf(buyers.size()));
        if (k == COUPON) { // used by those orders; received (and by whom) at least that
            long received = Math.max((long) num(String.valueOf(row.get("receiveCount"))), orders);
            row.put("usedCount", String.valueOf(orders));
            row.put("receiveCount", String.valueOf(received));
            row.put("receivePersonCount", String.valueOf(Math.max((long) num(String.valueOf(row.get("receivePersonCount"))), buyers.size())));
            row.put("surplusCount", String.valueOf(Math.max(0, (long) num(String.valueOf(row.get("totalCount"))) - received)));
        }
        if (k == SPELL_GROUP) row.put("saledCount", String.valueOf((long) pieces));
        if (k != SHOP_ACTIVITY) return;
        row.put("orderAmount", String.valueOf(orders));
        row.put("orderCosts", cost);
        row.put("orderUserAmount", String.valueOf(buyers.size()));
        List<String> specs = new ArrayList<>();
        for (Object o : goods(String.valueOf(row.get("goodsInfoJson")))) specs.add(String.valueOf(((Map<?, ?>) o).get("specId")));
        int goods = 0;
        for (Map<String, Object> g : st.table("goods", owner)) {
            for (Map<String, Object> sp : GoodsApi.specs(g)) {
                if (specs.contains(String.valueOf(sp.get("id")))) {
                    goods++;
                    break;
                }
            }
        }
        row.put("goodsAmount", String.valueOf(goods));
    }

    /** The seller and, for a headquarters, its stores: whose tables hold the activities it may open (the 门店 tab). */
    static List<String> owners(State st, String sellerId) {
        List<String> owners = new ArrayList<>();
        owners.add(sellerId);
        for (Map<String, Object> b : st.table("branchStores", sellerId)) owners.add(String.valueOf(b.get("branchStoreId")));
        return owners;
    }

    static Map<String, Object> find(State st, Kind k, String sellerId, String id) {
        for (String o : owners(st, sellerId)) {
            for (Map<String, Object> row : st.table(k.table, o)) {
                if (id.equals(row.get(k.id))) return row;
            }
        }
        return null;
    }

    static Object create(Req q, State st, Kind k, String[] fields, String message) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put(k.id, st.nextId());
        for (String f : fields) row.put(f, "branchStoreJson".equals(f) ? flatStores(q.p(f, "")) : q.p(f, ""));
        row.put("sellerId", q.sellerId());
        if (k == PAY_BY_CODE) {
            row.put("forPeopleText", AUDIENCE.getOrDefault(q.p("forPeople", ""), ""));
        }
        row.put("goodsCount", String.valueOf(goods(q.p("goodsJson", "")).size()));
        st.table(k.table, q.sellerId()).add(row);
        return Router.ok(k == SHOP_ACTIVITY ? row.get(k.id) : new LinkedHashMap<>(), message);
    }

    static Object update(Req q, State st, Kind k, String[] fields) {
        Map<String, Object> row = find(st, k, q.sellerId(), q.p("id", q.p(k.id, "")));
        if (row == null) return Router.fail("活动不存在");
        if (withStatus(k, row).get(k.status).equals(k.ended)) return Router.fail("活动已结束，不能修改");
        String err = check(k.name == null ? "-" : q.p(k.name, ""), q.p("startTime", ""), q.p("endTime", ""));
        if (err != null) return Router.fail(err);
        boolean own = st.table(k.table, q.sellerId()).contains(row); // a store's row keeps its storeType and stores
        for (String f : fields) if (own || !"storeType".equals(f) && !"branchStoreJson".equals(f)) row.put(f, "branchStoreJson".equals(f) ? flatStores(q.p(f, "")) : q.p(f, ""));
        row.put("goodsCount", String.valueOf(goods(q.p("goodsJson", "")).size()));
        if (k == PAY_BY_CODE) row.put("forPeopleText", AUDIENCE.getOrDefault(q.p("forPeople", ""), ""));
        return Router.ok(new LinkedHashMap<>(), "修改成功");
    }

    static Object view(Req q, State st, Kind k, String id) {
        Map<String, Object> row = find(st, k, q.sellerId(), id);
        if (row == null) return Router.fail("活动不存在");
        Map<String, Object> out = withStatus(k, row);
        // each time as the form's field holds it: the form adds the seconds (or the day's time) when it sends
        for (String t : new String[]{"startTime", "endTime"}) {
            String v = String.valueOf(row.get(t));
            out.put(t, v.substring(0, Math.min(v.length(), k == PAY_BY_CODE ? 10 : 16)));
        }
        out.put("goodsList", goods(String.valueOf(row.get("goodsJson"))));
        List<Map<String, Object>> stores = new ArrayList<>();
        List<String> ids = new ArrayList<>();
        for (Object o : goods(String.valueOf(row.get("branchStoreJson")))) ids.add(String.valueOf(((Map<?, ?>) o).get("branchStoreId")));
        for (Map<String, Object> b : st.table("branchStores", q.sellerId())) if (ids.contains(String.valueOf(b.get("branchStoreId")))) stores.add(b);
        out.put("provinceList", provinceTree(stores, "1"));
        out.put("branchStoreIdList", ids);
        return out;
    }

    static Object stop(Req q, State st, Kind k, String id) {
        Map<String, Object> row = find(st, k, q.sellerId(), id);
        if (row == null) return Router.fail("活动不存在");
        if (withStatus(k, row).get(k.status).equals(k.ended)) return Router.fail("活动已结束");
        row.put("stopped", true);
        return Router.ok(withStatus(k, row), "活动已失效");
    }

    static Object delete(Req q, State st, Kind k, String id) {
        Map<String, Object> row = find(st, k, q.sellerId(), id);
        if (row == null) return Router.fail("活动不存在");
        if (!withStatus(k, row).get(k.status).equals(k.ended)) return Router.fail("活动未结束，不能删除");
        for (String o : owners(st, q.sellerId())) st.table(k.table, o).remove(row);
        return Router.ok(null, "删除成功");
    }

    /**
     * An activity's linked stores (its branchStoreJson) by province and city, each with its orders and sales
     * under the activity: the store's orders that carry the activity's id.
     */
    static Object activityData(Req q, State st, Kind k, String id) {
        Map<String, Object> row = find(st, k, q.sellerId(), id);
        if (row == null) return Router.fail("活动不存在");
        Map<String, Map<String, Object>> provinces = new LinkedHashMap<>();
        for (Object o : goods(String.valueOf(row.get("branchStoreJson")))) {
            Map<String, Object> store = null;
            for (Map<String, Object> b : st.table("branchStores", q.sellerId())) {
                if (String.valueOf(b.get("branchStoreId")).equals(((Map<?, ?>) o).get("branchStoreId"))) store = b;
            }
            if (store == null) continue;
            Map<String, Object> s = store;
            Map<String, Object> p = provinces.computeIfAbsent(String.valueOf(s.get("provinceCode")), c -> {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("provinceName", s.get("provinceName"));
                m.put("cityList", new ArrayList<Map<String, Object>>());
                return m;
            });
            @SuppressWarnings("unchecked")
            List<Map<String, Object>> cities = (List<Map<String, Object>>) p.get("cityList");
            Map<String, Object> city = null;
            for (Map<String, Object> c : cities) if (String.valueOf(s.get("cityName")).equals(c.get("cityName"))) city = c;
            if (city == null) {
                city = new LinkedHashMap<>();
                city.put("cityName", String.valueOf(s.get("cityName")));
                city.put("childNames", new ArrayList<Map<String, Object>>());
                cities.add(city);
            }
            Map<String, Object> shop = new LinkedHashMap<>();
            shop.put("shopName", s.get("shopName"));
            shop.put("branchStoreType", s.get("branchStoreType"));
            shop.put(k.id, id);
            orderCounts(st, k, String.valueOf(s.get("branchStoreId")), shop);
            @SuppressWarnings("unchecked")
            List<Map<String, Object>> shops = (List<Map<String, Object>>) city.get("childNames");
            shops.add(shop);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("provinceList", new ArrayList<>(provinces.values()));
        return data;
    }

    /**
     * A headquarters' own activities with their linked stores' names (storeText), kept to those linked to a
     * store the filter names: the stores (sellerIdParam), else the cities (cityCodeParam) and store type.
     */
    static Object mainList(Req q, State st, Kind k, String listName) {
        List<String> ids = split(q.p("sellerIdParam", "")), cities = split(q.p("cityCodeParam", ""));
        String type = q.p("branchStoreType", "");
        boolean all = ids.isEmpty() && cities.isEmpty() && type.isEmpty();
        return list(q, st, k, listName, "", row -> {
            List<String> names = new ArrayList<>();
            boolean hit = all;
            for (Object o : goods(String.valueOf(row.get("branchStoreJson")))) {
                Map<?, ?> b = (Map<?, ?>) o;
                names.add(String.valueOf(b.get("shopName")));
                hit |= ids.isEmpty() ? (cities.isEmpty() || cities.contains(b.get("cityCode"))) && (type.isEmpty() || type.equals(b.get("branchStoreType")))
                        : ids.contains(b.get("branchStoreId"));
            }
            row.put("storeText", String.join("、", names));
            return hit;
        });
    }

    static List<String> split(String commaList) {
        List<String> out = new ArrayList<>();
        for (String v : commaList.split(",")) if (!v.trim().isEmpty()) out.add(v.trim());
        return out;
    }

    /** The goods of a goodsJson array (objects with goodsId, ...), as the app's GoodsListBean reads them. */
    static List<Object> goods(String json) {
        List<Object> out = new ArrayList<>();
        if (json == null || json.trim().isEmpty() || "null".equals(json)) return out;
        JsonElement e;
        try {
            e = new JsonParser().parse(json);
        } catch (RuntimeException bad) {
            return out;
        }
        if (!e.isJsonArray()) return out;
        JsonArray a = e.getAsJsonArray();
        for (JsonElement g : a) {
            Map<String, Object> m = new LinkedHashMap<>();
            if (g.isJsonObject()) {
                g.getAsJsonObject().entrySet().forEach(en -> m.put(en.getKey(), en.getValue().isJsonPrimitive() ? en.getValue().getAsString() : en.getValue().toString()));
            }
            out.add(m);
        }
        return out;
    }
}
