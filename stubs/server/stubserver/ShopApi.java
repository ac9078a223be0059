/*
 * Stand-in for the seller app's backend (not part of the app): shop settings — friendly tips, name and
 * address reviews, notices, online-chat entry switches, business hours, licence images, profile, phones,
 * photos, order taking, delivery rules and fees, couriers, auto-dispatch, the headquarters' ship-from
 * address, community riders and their fees (dispatch server, "knight/"), group-buy exclusions, travel notes.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ShopApi {
    /** notice states as the app's labels name them: 展示中, 待展示 (editable), deleted, 已结束 (stopped or past its end) */
    static final String ONLINE = "7600", EDITABLE = "7601", DELETED = "7602", STOPPED = "7603";

    public static void register(Router r) {
        registerProfile(r);
        registerDelivery(r);
        registerHeadquarters(r);
        registerGroupBuyAndTravels(r);
        // SHOP-01..03 the shop-manage hub: opening status and hours text, virtual group-success switches
        // (the status changes themselves are HomeApi's)
        r.post("sellerController/getShopManager.do", (q, st) -> {
            State.Seller s = q.seller();
            Map<String, Object> d = new HashMap<>();
            d.put("openingStatus", s.str("openingStatus"));
            StringBuilder hours = new StringBuilder();
            Object ranges = s.info.get("shopOpenTimeList");
            if (ranges instanceof List) {
                for (Object o : (List<?>) ranges) {
                    Map<?, ?> t = (Map<?, ?>) o;
                    if (hours.length() > 0) hours.append(",");
                    hours.append(t.get("startTime")).append("-").append(t.get("endTime"));
                }
            }
            d.put("shopOpenTime", hours.toString());
            d.put("automaticCashbackFlag", s.info.containsKey("automaticCashbackFlag") ? s.str("automaticCashbackFlag") : "0");
            d.put("automaticGroupFlag", s.info.containsKey("automaticGroupFlag") ? s.str("automaticGroupFlag") : "0");
            return d;
        });
        r.post("sellerController/updateAutomaticFlag.do", (q, st) -> {
            State.Seller s = q.seller();
            s.info.put("automaticCashbackFlag", flag(q.p("automaticCashbackFlag"), s.info.getOrDefault("automaticCashbackFlag", "0")));
            s.info.put("automaticGroupFlag", flag(q.p("automaticGroupFlag"), s.info.getOrDefault("automaticGroupFlag", "0")));
            return Router.ok(null, "修改成功");
        });

        // SHOP-13 friendly tips
        r.post("sellerController/getFriendlyTips.do", (q, st) -> one("friendlyTips", q.seller().str("friendlyTips")));
        r.post("sellerController/updateFriendlyTips.do", (q, st) -> {
            q.seller().info.put("friendlyTips", q.p("friendlyTips", ""));
            return Router.ok(null, "保存成功");
        });

        // SHOP-06 / SHOP-07 reviewed changes of the shop name and address
        r.get("sellerCheckController/getShopName.do", (q, st) -> checkState(st, q, "name", q.seller().str("shopName")));
        r.get("sellerCheckController/getShopAddress.do", (q, st) -> {
            Map<String, Object> d = checkState(st, q, "address", q.seller().str("shopAddress"));
            d.put("cityName", q.seller().str("cityName"));
            d.put("addressLat", q.seller().str("latitude"));
            d.put("addressLon", q.seller().str("longitude"));
            return d;
        });
        r.get("sellerCheckController/createSellerCheck.do", (q, st) -> {
            String attr = q.p("checkAttribute", "");
            if (!"name".equals(attr) && !"address".equals(attr)) return Router.fail("审核类型错误");
            if (q.p("otherName", "").isEmpty()) return Router.fail("请输入新内容");
            if (pending(st, q.sellerId(), attr) != null) return Router.fail("已有审核中的申请");
            Map<String, Object> c = new HashMap<>();
            c.put("sellerCheckId", st.nextId());
            c.put("checkAttribute", attr);
            c.put("oldName", q.p("oldName", ""));
            c.put("otherName", q.p("otherName"));
            c.put("address", q.p("address", ""));
            c.put("addressDetail", q.p("addressDetail", ""));
            c.put("addressLon", q.p("addressLon", ""));
            c.put("addressLat", q.p("addressLat", ""));
            c.put("status", "pending");
            c.put("readFlag", "1");
            st.table("sellerChecks", q.sellerId()).add(c);
            return Router.ok(null, "提交成功，请等待审核");
        });
        r.get("sellerCheckController/deleteSellerCheck.do", (q, st) -> {
            Map<String, Object> c = byId(st.table("sellerChecks", q.sellerId()), "sellerCheckId", q.p("sellerCheckId"));
            if (c == null || !"pending".equals(c.get("status"))) return Router.fail("没有审核中的申请");
            st.table("sellerChecks", q.sellerId()).remove(c);
            return Router.ok(null, "已撤回");
        });
        r.get("sellerCheckController/updateReadFlag.do", (q, st) -> {
            Map<String, Object> c = byId(st.table("sellerChecks", q.sellerId()), "sellerCheckId", q.p("sellerCheckId"));
            if (c == null) return Router.fail("审核记录不存在");
            c.put("readFlag", "1");
            return Router.ok(null, "");
        });

        // SHOP-21 notices
        r.get("shopNoticeController/findAll.do", (q, st) -> {
            // waiting and shown notices move on with the time
            for (Map<String, Object> n : st.table("shopNotices", q.sellerId())) {
                if (ONLINE.equals(n.get("noticeStatus")) || EDITABLE.equals(n.get("noticeStatus"))) n.put("noticeStatus", dated(n.get("startTime"), n.get("endTime")));
            }
            return st.table("shopNotices", q.sellerId());
        });
        r.get("shopNoticeController/get.do", (q, st) -> {
            Map<String, Object> n = byId(st.table("shopNotices", q.sellerId()), "id", q.p("id"));
            return n == null ? Router.fail("公告不存在") : n;
        });
        r.get("shopNoticeController/insert.do", (q, st) -> {
            String err = noticeError(q);
            if (err != null) return Router.fail(err);
            Map<String, Object> n = new HashMap<>();
            n.put("id", st.nextId());
            n.put("notice", q.p("notice"));
            n.put("startTime", q.p("startTime"));
            n.put("endTime", q.p("endTime"));
            n.put("noticeStatus", dated(q.p("startTime"), q.p("endTime")));
            st.table("shopNotices", q.sellerId()).add(n);
            return Router.ok("", "发布成功");
        });
        r.get("shopNoticeController/update.do", (q, st) -> {
            Map<String, Object> n = byId(st.table("shopNotices", q.sellerId()), "id", q.p("id"));
            if (n == null || DELETED.equals(n.get("noticeStatus"))) return Router.fail("公告不存在");
            String err = noticeError(q);
            if (err != null) return Router.fail(err);
            n.put("notice", q.p("notice"));
            n.put("startTime", q.p("startTime"));
            n.put("endTime", q.p("endTime"));
            n.put("noticeStatus", dated(q.p("startTime"), q.p("endTime")));
            return Router.ok("", "修改成功");
        });
        r.get("shopNoticeController/doStop.do", (q, st) -> {
            Map<String, Object> n = byId(st.table("shopNotices", q.sellerId()), "id", q.p("id"));
            if (n == null || !ONLINE.equals(n.get("noticeStatus"))) return Router.fail("公告未在展示中");
            n.put("noticeStatus", STOPPED);
            return Router.ok("", "已停止");
        });
        r.get("shopNoticeController/delete.do", (q, st) -> {
            Map<String, Object> n = byId(st.table("shopNotices", q.sellerId()), "id", q.p("id"));
            if (n == null) return Router.fail("公告不存在");
            n.put("noticeStatus", DELETED);
            return Router.ok("", "已删除");
        });

        // SHOP-18 online-chat entry switches (the order-detail entry is fixed on: greyFlag 1)
        r.get("sellerController/getServiceConfigure.do", (q, st) -> {
            Map<String, Object> c = serviceConfigure(st, q.sellerId());
            return new HashMap<>(c);
        });
        r.get("sellerController/updateServiceConfigure.do", (q, st) -> {
            Map<String, Object> c = serviceConfigure(st, q.sellerId());
            c.put("goodsServiceFlag", flag(q.p("goodsServiceFlag"), c.get("goodsServiceFlag")));
            if (!"1".equals(c.get("greyFlag"))) c.put("orderServiceFlag", flag(q.p("orderServiceFlag"), c.get("orderServiceFlag")));
            return Router.ok(null, "修改成功");
        });

        // SHOP-04 business hours
        r.post("sellerController/getShopOpenTime.do", (q, st) -> {
            Map<String, Object> d = new HashMap<>();
            State.Seller s = q.seller();
            d.put("openingDate", s.str("openingDate"));
            d.put("specialDescription", s.str("specialDescription"));
            Object list = s.info.get("shopOpenTimeList");
            d.put("shopOpenTimeList", list == null ? new ArrayList<>() : list);
            return d;
        });
        r.post("sellerController/saveShopOpenTime.do", (q, st) -> {
            JsonArray ranges;
            try {
                ranges = new JsonParser().parse(q.p("shopOpenTimeJson", "[]")).getAsJsonArray();
            } catch (RuntimeException e) {
                return Router.fail("营业时间格式错误");
            }
            if (q.p("openingDate", "").isEmpty()) return Router.fail("请选择营业日");
            List<Map<String, Object>> list = new ArrayList<>();
            for (int i = 0; i < ranges.size(); i++) {
                Map<String, Object> t = new HashMap<>();
                t.put("startTime", ranges.get(i).getAsJsonObject().get("startTime").getAsString());
                t.put("endTime", ranges.get(i).getAsJsonObject().get("endTime").getAsString());
                list.add(t);
            }
            State.Seller s = q.seller();
            s.info.put("openingDate", q.p("openingDate"));
            s.info.put("specialDescription", q.p("specialDescription", ""));
            s.info.put("shopOpenTimeList", list);
            return Router.ok(null, "保存成功");
        });

        // SHOP-19 goods that need confirming before pay (needType 0) or need no delivery (needType 1)
        r.get("sellerController/getPlaceOrderConfigure.do", (q, st) -> {
            Map<String, Object> d = new HashMap<>();
            d.put("needConfirmGoodsCount", String.valueOf(needGoods(st, q.sellerId(), "0").size()));
            d.put("needDispatchGoodsCount", String.valueOf(needGoods(st, q.sellerId(), "1").size()));
            return d;
        });
        r.get("sellerController/findNeedGoods.do", (q, st) -> PayApi.page(needGoods(st, q.sellerId(), q.p("needType", "")), q));
        r.get("sellerController/updateNeedGoods.do", (q, st) -> {
            String type = q.p("needType", "");
            if (!"0".equals(type) && !"1".equals(type)) return Router.fail("类型错误");
            String[] ids = q.p("ids", "").split(",");
            String[] flags = q.p("operationFlags", "").split(",");
            List<Map<String, Object>> rows = st.table("needGoods", q.sellerId());
            for (int i = 0; i < ids.length; i++) {
                String id = ids[i].trim();
                if (id.isEmpty()) continue;
                rows.removeIf(g -> type.equals(g.get("needType")) && id.equals(g.get("id")));
                if ("0".equals(q.p("delFlag"))) {
                    Map<String, Object> goods = byId(st.table("goods", q.sellerId()), "goodsId", id);
                    Map<String, Object> g = new HashMap<>();
                    g.put("id", id);
                    g.put("needType", type);
                    g.put("operationFlag", i < flags.length ? flags[i] : "");
                    g.put("goodsName", goods == null ? "" : goods.get("goodsName"));
                    g.put("goodsLogo", goods == null ? "" : goods.get("goodsLogo"));
                    rows.add(g);
                }
            }
            return Router.ok("", "设置成功");
        });

        // SHOP-12 licence images the seller uploaded when the shop was set up (otherCardImg: comma-separated, or none)
        r.post("sellerController/getBusinessLicensesImg.do", (q, st) -> {
            Map<String, Object> d = new HashMap<>();
            d.put("businessLicensesImg", q.seller().str("businessLicensesImg"));
            d.put("otherCardImg", q.seller().info.get("otherCardImg"));
            return d;
        });
    }

    /** SHOP-05 .. SHOP-14: profile, phone, photos, order-taking configuration. */
    static void registerProfile(Router r) {
        // SHOP-05 the profile (a headquarters account reads its own record the same way)
        r.post("sellerController/getShopInfo.do", (q, st) -> profile(q.seller()));
        r.post("sellerController/getHeadShopInfo.do", (q, st) -> profile(q.seller()));
        r.get("sellerController/updateInvoiceFlag.do", (q, st) -> {
            String f = q.p("invoiceFlag", "");
            if (!"0".equals(f) && !"1".equals(f)) return Router.fail("参数错误");
            q.seller().info.put("invoiceFlag", f);
            return Router.ok("", "修改成功");
        });
        r.post("sellerController/updateShopLogo.do", (q, st) -> {
            if (q.p("logo", "").isEmpty()) return Router.fail("请上传店铺logo");
            q.seller().info.put("logo", q.p("logo"));
            return Router.ok(null, "修改成功");
        });
        // SHOP-09 the shop's service phone
        r.post("sellerController/updateSellerTel.do", (q, st) -> {
            q.seller().info.put("sellerTel", q.p("sellerTel", ""));
            return Router.ok(null, "保存成功");
        });
        // SHOP-11 shop photos: the whole set is replaced by the ","-joined addresses sent
        r.post("sellerController/findShopImage.do", (q, st) -> st.table("shopImages", q.sellerId()));
        r.post("sellerController/updateShopImage.do", (q, st) -> {
            List<Map<String, Object>> rows = st.table("shopImages", q.sellerId());
            if (q.p("imageAddresses", "").isEmpty()) return Router.fail("请至少添加一张商品图片");
            rows.clear();
            for (String a : q.p("imageAddresses").split(",")) {
                if (!a.trim().isEmpty()) rows.add(one("imageAddress", a.trim()));
            }
            return Router.ok(null, "保存成功");
        });
        // SHOP-14 / SHOP-24 order-taking configuration (3600 delivery, 3601 + next-day, 3602 pick-up, 3603/3604 both)
        r.post("sellerController/getOrderConfigure.do", (q, st) -> orderConfigure(st, q.seller()));
        r.post("sellerController/getOrderConfigureShops.do", (q, st) -> {
            Map<String, Object> d = new HashMap<>(orderConfigure(st, q.seller()));
            d.put("sellerShipmentTimeListSys", st.table("shipmentTimesSys", q.sellerId()));
            d.put("sellerShipmentTimeListShop", st.table("shipmentTimesShop", q.sellerId()));
            d.put("shipmentTimeFlag", d.getOrDefault("shipmentTimeFlag", "0"));
            return d;
        });
        r.post("sellerController/updateOrderConfigure.do", (q, st) -> {
            String taking = q.p("orderTakingType", "");
            if (!"0".equals(taking) && !"1".equals(taking)) return Router.fail("请至少选择一种接单设置");
            Map<String, Object> c = orderConfigure(st, q.seller());
            c.put("orderTakingType", taking);
            q.seller().info.put("orderTakingType", taking);
            c.put("selfManageGoodsDispatchType", q.p("selfManageGoodsDispatchType", ""));
            c.put("dispatchCostMin", q.p("dispatchCostMin", ""));
            c.put("nationalDispatchFlag", q.p("nationalDispatchFlag", "0"));
            if (!q.p("overTime", "").isEmpty()) c.put("overTime", q.p("overTime"));   // an empty 分钟未接单 keeps the held minutes
            if (q.p("shipmentTimeFlag") != null) c.put("shipmentTimeFlag", q.p("shipmentTimeFlag"));
            List<?> times;
            try {
                times = new com.google.gson.Gson().fromJson(q.p("sellerShipmentTimeJson", "[]"), List.class);
            } catch (RuntimeException e) {
                return Router.fail("发货时间格式错误");
            }
            if ("8802".equals(q.seller().str("mainRole"))) {
                // a headquarters sends {id, shipmentTime} of the rows of one of its two lists
                for (Object o : times == null ? new ArrayList<>() : times) {
                    Map<?, ?> t = (Map<?, ?>) o;
                    for (String list : new String[] {"shipmentTimesSys", "shipmentTimesShop"}) {
                        Map<String, Object> row = byId(st.table(list, q.sellerId()), "id", String.valueOf(t.get("id")));
                        if (row != null) row.put("shipmentTime", t.get("shipmentTime"));
                    }
                }
            } else {
                c.put("sellerShipmentTimeList", times == null ? new ArrayList<>() : times);
            }
            q.seller().info.put("orderConfigureFlag", "1");
            return Router.ok(null, "保存成功");
        });
    }

    /** SHOP-15 .. SHOP-17: delivery rules and fees, the shop's own couriers, auto-dispatch. */
    static void registerDelivery(Router r) {
        // SHOP-15 delivery rules: the shop's own goods (localMap) and supplier goods (supplierMap)
        r.get("sellerController/getDispatchInfo.do", (q, st) -> dispatchInfo(st, q.seller()));
        r.get("sellerController/getDispatchInfoShops.do", (q, st) -> dispatchInfo(st, q.seller()));
        r.get("sellerController/saveDispatchInfo.do", (q, st) -> {
            Map<String, Object> d = dispatchInfo(st, q.seller());
            String err = saveRule(q, (Map<String, Object>) d.get("localMap"), "local", true);
            if (err != null) return Router.fail(err);
            if ("1".equals(q.p("synchronizationFlag"))) {
                d.put("supplierMap", copyRule((Map<String, Object>) d.get("localMap"), (Map<String, Object>) d.get("supplierMap")));
            } else if (q.p("supplierDispatchRuleType") != null) {
                err = saveRule(q, (Map<String, Object>) d.get("supplierMap"), "supplier", false);
                if (err != null) return Router.fail(err);
            }
            q.seller().info.put("distributionRulesFlag", "1");
            return Router.ok("", "保存成功");
        });
        r.get("sellerController/saveDispatchInfoShops.do", (q, st) -> {
            String err = saveRule(q, (Map<String, Object>) dispatchInfo(st, q.seller()).get("supplierMap"), "supplier", false);
            return err != null ? Router.fail(err) : Router.ok("", "保存成功");
        });

        // SHOP-16 the shop's couriers: the app sends the whole list (senderJson), "" for none;
        // a courier keeps its id while its phone stays (OrdApi hands orders to them by id)
        Router.Handler senders = (q, st) -> {
            List<Map<String, Object>> rows = st.table("senders", q.sellerId());
            JsonArray list = q.p("senderJson", "").isEmpty() ? new JsonArray() : new JsonParser().parse(q.p("senderJson")).getAsJsonArray();
            List<Map<String, Object>> next = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                com.google.gson.JsonObject o = list.get(i).getAsJsonObject();
                String name = o.has("senderName") && !o.get("senderName").isJsonNull() ? o.get("senderName").getAsString() : "";
                String phone = o.has("senderPhone") && !o.get("senderPhone").isJsonNull() ? o.get("senderPhone").getAsString() : "";
                if (name.isEmpty() || phone.isEmpty()) return Router.fail("请填写配送员姓名和手机号");
                Map<String, Object> old = byId(rows, "senderPhone", phone);
                Map<String, Object> row = new HashMap<>();
                row.put("sellerSenderId", old == null ? st.nextId() : old.get("sellerSenderId"));
                row.put("senderName", name);
                row.put("senderPhone", phone);
                next.add(row);
            }
            rows.clear();
            rows.addAll(next);
            return Router.ok(null, "保存成功");
        };
        r.get("sellerSenderController/updateSellerSender.do", senders);
        r.get("sellerSenderController/updateSellerSenderShops.do", senders);

        // SHOP-17 auto-dispatch to 365 riders (7400 any vehicle, 7401 car); turning it on needs a linked runner account
        r.get("sellerController/getInvoiceConfigure.do", (q, st) -> invoiceConfigure(st, q.sellerId()));
        r.get("sellerController/getInvoiceConfigureShops.do", (q, st) -> invoiceConfigure(st, q.sellerId()));
        Router.Handler saveInvoice = (q, st) -> {
            String on = q.p("deliveryFlag", "0");
            if ("1".equals(on) && q.seller().str("linkPaotuiId").isEmpty()) return Router.fail("3", "自动发单需先关联365跑腿账号");
            Map<String, Object> c = invoiceConfigure(st, q.sellerId());
            c.put("deliveryFlag", "1".equals(on) ? "1" : "0");
            c.put("deliveryTools", "7401".equals(q.p("deliveryTools")) ? "7401" : "7400");
            c.put("couponFlag", "0".equals(q.p("couponFlag")) ? "0" : "1");
            c.put("reservationListFlag", q.p("reservationListFlag", "1"));
            return Router.ok(null, "保存成功");
        };
        r.get("sellerController/updateInvoiceConfigure.do", saveInvoice);
        r.get("sellerController/updateInvoiceConfigureShops.do", saveInvoice);
    }

    /** SHOP-08, SHOP-23, SHOP-25: the headquarters' ship-from address and the community riders of the dispatch server. */
    static void registerHeadquarters(Router r) {
        // SHOP-25 / SHOP-08 one ship-from address; a save without a new address keeps the old one
        r.post("sellerController/getHeadShopSendAddress.do", (q, st) -> new HashMap<>(st.map("headShopSendAddress", q.sellerId())));
        r.post("sellerController/updateHeadShopSendAddress.do", (q, st) -> {
            Map<String, Object> a = st.map("headShopSendAddress", q.sellerId());
            if (q.p("sendSellerName", "").isEmpty() || q.p("sendSellerPhone", "").isEmpty()) return Router.fail("请填写发货人和电话");
            if (q.p("sendAddress", "").isEmpty() && !a.containsKey("sendAddress")) return Router.fail("请选择发货地址");
            a.put("sendSellerName", q.p("sendSellerName"));
            a.put("sendSellerPhone", q.p("sendSellerPhone"));
            if (!q.p("sendAddress", "").isEmpty()) {
                for (String k : new String[] {"sendAddress", "sendAddressDetail", "sendAddressLon", "sendAddressLat"}) a.put(k, q.p(k, ""));
            }
            return Router.ok("", "保存成功");
        });

        // SHOP-23 community riders on the dispatch server (riders join through its addEmp page)
        Router.Handler riders = (q, st) -> st.table("communityKnights", q.sellerId());
        r.get("knight/dEmployeeController/selectDEmployeeList.do", riders);
        r.get("knight/dEmployeeController/selectDEmployeeListShops.do", riders);
        Router.Handler isCost = (q, st) -> one("editFlag", "1".equals(communityCost(st, q.sellerId()).get("editFlag")) ? "1" : "0");   // 1 once a fee was saved
        r.get("knight/dispatchCostController/queryIsDispCost.do", isCost);
        r.get("knight/dispatchCostController/queryIsDispCostShops.do", isCost);
        Router.Handler costInfo = (q, st) -> communityCost(st, q.sellerId());
        r.get("knight/dispatchCostController/queryDispCostInfo.do", costInfo);
        r.get("knight/dispatchCostController/queryDispCostInfoShops.do", costInfo);
        Router.Handler editCost = (q, st) -> {
            String type = q.p("communityCostType", "");
            Map<String, Object> c = communityCost(st, q.sellerId());
            if ("3802".equals(type)) {
                double cost;
                try {
                    cost = Double.parseDouble(q.p("communityCost", ""));
                } catch (NumberFormatException e) {
                    return Router.fail("请填写配送费价格");
                }
                if (cost <= 0) return Router.fail("不能填写0元");
                c.put("communityCost", q.p("communityCost"));
            } else if ("3801".equals(type)) {
                try {
                    List<?> tiers = new com.google.gson.Gson().fromJson(q.p("costJson", ""), List.class);
                    if (tiers == null || tiers.isEmpty()) return Router.fail("填写内容不完全");
                    c.put("communityCostList", tiers);
                } catch (RuntimeException e) {
                    return Router.fail("填写内容不完全");
                }
            } else {
                return Router.fail("请选择配送费类型");
            }
            c.put("communityCostType", type);
            c.put("editFlag", "1");
            return Router.ok(null, "保存成功");
        };
        r.get("knight/dispatchCostController/editCostInfo.do", editCost);
        r.get("knight/dispatchCostController/editCostInfoShops.do", editCost);
    }

    /**
     * SHOP-20 group-buy exclusions: the shop's goods types (GoodsApi's goodsTypes) and the platform's group-buy
     * goods (st.table("platformGroupGoods", "*"): platformGroupGoodsId, goodsName, goodsLogo, shopName, typeName,
     * specCostMin, specCostMax; test code fills it). SHOP-26/27 travel notes of a travel shop and its award rule
     * (st.table("travels", sellerId): id, travelsName, buyerName, coverPhoto, likeNumber, createDate, showFlag).
     */
    static void registerGroupBuyAndTravels(Router r) {
        r.get("closeController/findCloseType.do", (q, st) -> {
            Map<String, Object> closed = st.map("closeTypes", q.sellerId());
            List<Map<String, Object>> tops = new ArrayList<>();
            for (Map<String, Object> t : st.table("goodsTypes", q.sellerId())) {
                if (!String.valueOf(t.getOrDefault("parentId", "")).isEmpty()) continue;
                boolean topClosed = closed.containsKey(String.valueOf(t.get("id")));
                List<Map<String, Object>> children = new ArrayList<>();
                for (Map<String, Object> c : st.table("goodsTypes", q.sellerId())) {
                    if (!String.valueOf(t.get("id")).equals(String.valueOf(c.get("parentId")))) continue;
                    Map<String, Object> child = closeType(c, String.valueOf(t.get("id")));
                    child.put("closeFlag", topClosed ? "2" : closed.containsKey(String.valueOf(c.get("id"))) ? "1" : "0");
                    children.add(child);
                }
                Map<String, Object> top = closeType(t, "");
                top.put("closeFlag", topClosed ? "1" : "0");
                top.put("childrenList", children);
                tops.add(top);
            }
            return tops;
        });
        r.get("closeController/doCloseType.do", (q, st) -> {
            Map<String, Object> closed = st.map("closeTypes", q.sellerId());
            closed.clear();
            for (String id : q.p("goodsTypes", "").split(",")) {
                if (!id.trim().isEmpty()) closed.put(id.trim(), "1");
            }
            return Router.ok(null, "设置成功");
        });
        r.get("closeController/findCloseGoods.do", (q, st) -> {
            Map<String, Object> closed = st.map("closeGoods", q.sellerId());
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> g : st.table("platformGroupGoods", "*")) {
                Map<String, Object> row = new HashMap<>(g);
                row.put("closeFlag", closed.containsKey(String.valueOf(g.get("platformGroupGoodsId"))) ? "1" : "0");
                rows.add(row);
            }
            return PayApi.page(rows, q);
        });
        r.get("closeController/doCloseGoods.do", (q, st) -> {
            Map<String, Object> closed = st.map("closeGoods", q.sellerId());
            List<String> ids = new ArrayList<>();
            for (String id : q.p("platformGroupGoodsIds", "").split(",")) {
                if (!id.trim().isEmpty()) ids.add(id.trim());
            }
            if (ids.isEmpty()) return Router.fail("请选择一个商品");
            if ("1".equals(q.p("buttonFlag"))) {
                java.util.Set<String> after = new java.util.HashSet<>(closed.keySet());
                after.addAll(ids);
                if (after.size() > 20) return Router.fail("最多可屏蔽20个");
                for (String id : ids) closed.put(id, "1");
                return Router.ok(null, "屏蔽成功");
            }
            for (String id : ids) closed.remove(id);
            return Router.ok(null, "已取消屏蔽");
        });

        // SHOP-26 travel notes online (showFlag 1) / offline (0)
        r.get("travelsController/findTravelsList.do", (q, st) -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> t : st.table("travels", q.sellerId())) {
                if (q.p("showFlag", "").equals(String.valueOf(t.get("showFlag")))) rows.add(t);
            }
            Map<String, Object> d = new HashMap<>();
            d.put("travelsCount", String.valueOf(rows.size()));
            d.put("travelsList", PayApi.page(rows, q));
            return d;
        });
        r.get("travelsController/updateTravels.do", (q, st) -> {
            Map<String, Object> t = byId(st.table("travels", q.sellerId()), "id", q.p("id"));
            if (t == null) return Router.fail("游记不存在");
            String flag = q.p("showFlag", "");
            if (!"0".equals(flag) && !"1".equals(flag)) return Router.fail("参数错误");
            t.put("showFlag", flag);
            return Router.ok(null, "1".equals(flag) ? "上线成功" : "下线成功");
        });
        r.get("travelsController/viewTravels.do", (q, st) -> {
            Map<String, Object> t = byId(st.table("travels", q.sellerId()), "id", q.p("id"));
            return t == null ? Router.fail("游记不存在") : t;
        });
        // SHOP-27 the award rule (one per shop, up to 200 characters)
        r.get("travelsController/viewTravelsAwardRule.do", (q, st) -> awardRule(st, q.sellerId()));
        r.get("travelsController/updateTravelsAwardRule.do", (q, st) -> {
            Map<String, Object> rule = awardRule(st, q.sellerId());
            String content = q.p("content", "");
            if (content.trim().isEmpty()) return Router.fail("奖励规则不能为空");
            if (content.length() > 200) return Router.fail("奖励规则不能超过200字");
            if (!String.valueOf(rule.get("awardRuleId")).equals(q.p("awardRuleId", ""))) return Router.fail("奖励规则不存在");
            rule.put("content", content);
            return Router.ok(null, "保存成功");
        });
    }

    private static Map<String, Object> closeType(Map<String, Object> t, String parentId) {
        Map<String, Object> m = new HashMap<>();
        m.put("goodsType", String.valueOf(t.get("id")));
        m.put("typeName", t.get("classifyName"));
        m.put("parentId", parentId);
        return m;
    }

    private static Map<String, Object> awardRule(State st, String sellerId) {
        Map<String, Object> rule = st.map("travelsAwardRule", sellerId);
        if (rule.isEmpty()) {
            rule.put("awardRuleId", st.nextId());
            rule.put("content", "");
        }
        return rule;
    }

    private static Map<String, Object> communityCost(State st, String sellerId) {
        Map<String, Object> c = st.map("communityCost", sellerId);
        if (c.isEmpty()) {
            c.put("communityCostType", "3801");   // the fee screen's own default: the tiers below
            c.put("communityCost", "");
            c.put("communityCostList", defaultTiers());
        }
        return c;
    }

    /** One side's rule from the save parameters (prefix "local" or "supplier"); null, or what is wrong. */
    @SuppressWarnings("unchecked")
    private static String saveRule(Req q, Map<String, Object> side, String prefix, boolean local) {
        Map<String, Object> info = (Map<String, Object>) side.get("sellerInfo");
        String free = q.p(prefix + "DispatchFreeType", "0");
        List<Object> freeList = new ArrayList<>();
        List<Object> chargeList;
        try {
            if (local && "2".equals(free)) freeList = new com.google.gson.Gson().fromJson(q.p("localDispatchFreeJson", "[]"), List.class);
            String tiers = q.p(prefix + "DispatchChargeJson", "");
            chargeList = tiers.isEmpty() ? (List<Object>) side.get("dispatchChargeList") : new com.google.gson.Gson().fromJson(tiers, List.class);
        } catch (RuntimeException e) {
            return "配送规则格式错误";
        }
        if (local && "2".equals(free) && freeList.isEmpty()) return "请填写包邮条件";
        info.put("dispatchRuleType", q.p(prefix + "DispatchRuleType", "0"));
        info.put("dispatchFreeType", free);
        String cost = q.p(prefix + "DispatchCostType", "");
        info.put("dispatchCostType", cost);
        info.put("dispatchCost", q.p(prefix + "DispatchCost", "0"));
        // a save that doesn't send the custom rule (the combined save) keeps the one its cost type names
        info.put("dispatchChargeType", q.p(local ? "localDispatchChargeType" : "supplierDispatchChargeType", cost.matches("380[12]") ? cost : ""));
        info.put("userPayType", q.p(prefix + "UserPayType", "0"));
        info.put("tomrrowDispatchFree", q.p(prefix + "TomrrowDispatchFree", ""));
        side.put("dispatchFreeList", freeList);
        side.put("dispatchChargeList", chargeList == null ? new ArrayList<>() : chargeList);
        return null;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> copyRule(Map<String, Object> from, Map<String, Object> to) {
        Map<String, Object> c = new HashMap<>(to);
        c.put("sellerInfo", new HashMap<>((Map<String, Object>) from.get("sellerInfo")));
        c.put("dispatchChargeList", from.get("dispatchChargeList"));
        return c;
    }

    /** The seller's delivery rules; localFlag follows the order-taking setting (pick-up only = no delivery). */
    private static Map<String, Object> dispatchInfo(State st, State.Seller s) {
        Map<String, Object> d = st.map("dispatchInfo", s.id);
        if (d.isEmpty()) {
            d.put("localMap", side("0"));
            Map<String, Object> supplier = side("0");
            supplier.put("tomorrowDispatchFreeFlag", false);
            d.put("supplierMap", supplier);
            d.put("open365Flag", "1");
            d.put("message", "请设置自定义计费规则");
        }
        d.put("localFlag", "3602".equals(orderConfigure(st, s).get("selfManageGoodsDispatchType")) ? "0" : "1");
        return d;
    }

    private static Map<String, Object> side(String tomorrow) {
        Map<String, Object> info = new HashMap<>();
        info.put("dispatchRuleType", "0");
        info.put("dispatchFreeType", "0");
        info.put("dispatchCostType", "3800");
        info.put("dispatchCost", "0");
        info.put("dispatchChargeType", "3801");   // the fee screen's own default: the tiers below
        info.put("userPayType", "0");
        info.put("tomrrowDispatchFree", "");
        info.put("dispatchRuleType", "0");
        Map<String, Object> m = new HashMap<>();
        m.put("sellerInfo", info);
        m.put("tomorrowDispatchFreeFlag", tomorrow);
        m.put("dispatchFreeList", new ArrayList<>());
        m.put("dispatchChargeList", defaultTiers());
        m.put("message", "请设置自定义计费规则");
        return m;
    }

    /** The tiered fee a shop starts from: 0-3 km 5 yuan, then 2 yuan for each further km (flag 1 = the open-ended last tier). */
    static List<Object> defaultTiers() {
        List<Object> tiers = new ArrayList<>();
        for (String[] t : new String[][] {{"0", "3", "5", "0"}, {"3", "1", "2", "1"}}) {
            Map<String, Object> m = new HashMap<>();
            m.put("startOverKm", t[0]);
            m.put("endEachKm", t[1]);
            m.put("cost", t[2]);
            m.put("flag", t[3]);
            tiers.add(m);
        }
        return tiers;
    }

    private static Map<String, Object> invoiceConfigure(State st, String sellerId) {
        Map<String, Object> c = st.map("invoiceConfigure", sellerId);
        if (c.isEmpty()) {
            c.put("deliveryFlag", "0");
            c.put("deliveryTools", "7400");
            c.put("couponFlag", "1");
            c.put("reservationListFlag", "1");
            c.put("reservationListMessage", "");
        }
        return c;
    }

    private static Map<String, Object> profile(State.Seller s) {
        Map<String, Object> d = new HashMap<>();
        for (String k : new String[] {"logo", "shopName", "shopAddress", "sellerTel", "sellerPhone", "checkStatus"}) d.put(k, s.str(k));
        d.put("invoiceFlag", s.info.containsKey("invoiceFlag") ? s.str("invoiceFlag") : "0");
        return d;
    }

    private static Map<String, Object> orderConfigure(State st, State.Seller s) {
        Map<String, Object> c = st.map("orderConfigure", s.id);
        if (c.isEmpty()) {
            c.put("orderTakingType", s.str("orderTakingType"));
            c.put("overTime", "10");
            c.put("selfManageGoodsDispatchType", "3600");
            c.put("dispatchCostMin", "0");
            c.put("nationalDispatchFlag", "0");
            c.put("sellerShipmentTimeList", new ArrayList<>());
        }
        return c;
    }

    /** getShopName / getShopAddress: the state of the seller's latest review of that kind. */
    private static Map<String, Object> checkState(State st, Req q, String attr, String current) {
        Map<String, Object> d = new HashMap<>();
        Map<String, Object> c = latest(st, q.sellerId(), attr);
        boolean pending = c != null && "pending".equals(c.get("status"));
        d.put("checkAttribute", attr);
        d.put("buttonFlag", pending ? "1" : "0");
        d.put("buttonName", pending ? "撤回" : "修改");
        d.put("sellerCheckId", c == null ? "" : c.get("sellerCheckId"));
        d.put("otherName", pending ? c.get("otherName") : "");
        d.put("readFlag", c == null ? "1" : c.get("readFlag"));
        d.put("message", c == null || "pending".equals(c.get("status")) ? "" : c.get("message"));
        d.put("name".equals(attr) ? "shopName" : "shopAddress", current);
        return d;
    }

    private static Map<String, Object> latest(State st, String sellerId, String attr) {
        Map<String, Object> last = null;
        for (Map<String, Object> c : st.table("sellerChecks", sellerId)) {
            if (attr.equals(c.get("checkAttribute"))) last = c;
        }
        return last;
    }

    private static Map<String, Object> pending(State st, String sellerId, String attr) {
        Map<String, Object> c = latest(st, sellerId, attr);
        return c != null && "pending".equals(c.get("status")) ? c : null;
    }

    private static List<Map<String, Object>> needGoods(State st, String sellerId, String type) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> g : st.table("needGoods", sellerId)) {
            if (type.equals(g.get("needType"))) out.add(g);
        }
        return out;
    }

    /** The state of a notice shown from start to end ("yyyy-MM-dd HH:mm") against now: 待展示, 展示中, then 已结束. */
    private static String dated(Object start, Object end) {
        String now = java.time.LocalDateTime.now().format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"));
        return now.compareTo(String.valueOf(start)) < 0 ? EDITABLE : now.compareTo(String.valueOf(end)) > 0 ? STOPPED : ONLINE;
    }

    private static String noticeError(Req q) {
        if (q.p("notice", "").isEmpty()) return "请输入公告内容";
        if (q.p("startTime", "").isEmpty() || q.p("endTime", "").isEmpty()) return "请选择公告时间";
        if (q.p("startTime").compareTo(q.p("endTime")) > 0) return "开始时间不能晚于结束时间";
        return null;
    }

    private static Map<String, Object> serviceConfigure(State st, String sellerId) {
        Map<String, Object> c = st.map("serviceConfigure", sellerId);
        if (c.isEmpty()) {
            c.put("goodsServiceFlag", "1");
            c.put("orderServiceFlag", "1");
            c.put("personalServiceFlag", "0");
            c.put("greyFlag", "1");
        }
        return c;
    }

    private static Object flag(String sent, Object old) {
        return "0".equals(sent) || "1".equals(sent) ? sent : old;
    }

    static Map<String, Object> byId(List<Map<String, Object>> rows, String key, String id) {
        if (id == null) return null;
        for (Map<String, Object> row : rows) {
            if (id.equals(String.valueOf(row.get(key)))) return row;
        }
        return null;
    }

    static Map<String, Object> one(String key, Object value) {
        Map<String, Object> d = new HashMap<>();
        d.put(key, value);
        return d;
    }
}
