/*
 * Adds the single route of the manageGoods group, which points at the goods management activity
 * and declares one parameter, selectTab.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.shop.seller.goods.ui.activity.ManageGoodsActivity;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$manageGoods implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The group is stored in lower case as "managegoods", while the key keeps "manageGoods".
    atlas.put("/manageGoods/ManageGoodsActivity", RouteMeta.build(RouteType.ACTIVITY, ManageGoodsActivity.class, "/managegoods/managegoodsactivity", "managegoods", new HashMap<String, Integer>() {{put("selectTab", 3); }}, -1, Integer.MIN_VALUE));
  }
}
