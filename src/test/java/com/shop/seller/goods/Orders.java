package com.shop.seller.goods;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Map;

import stubserver.OrdApi;
import stubserver.State;

/** Orders that buyers placed in a shop (buyers, not the seller app, place them), for the goods' 月销量. */
final class Orders {
    private Orders() {
    }

    /** The shop's order in that status, placed daysAgo days ago, whose goods line carries count pieces of the goods. */
    @SuppressWarnings("unchecked")
    static Map<String, Object> of(State st, String sellerId, Map<String, Object> goods, String status, String count, int daysAgo) {
        Map<String, Object> o = OrdApi.addOrder(st, sellerId, status, "1301");
        o.put("orderTime", LocalDateTime.now().minusDays(daysAgo).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")));
        Map<String, Object> line = ((List<Map<String, Object>>) o.get("orderGoodsList")).get(0);
        line.put("goodsId", goods.get("goodsId"));
        line.put("goodsName", goods.get("goodsName"));
        line.put("goodsCount", count);
        return o;
    }
}
