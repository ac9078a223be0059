package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * Maps group name "manageGoods" (the first segment of "/manageGoods/...") to the class whose
 * loadInto adds that group's routes.
 */
public class ARouter$$Root$$manageGoods implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("manageGoods", ARouter$$Group$$manageGoods.class);
  }
}
