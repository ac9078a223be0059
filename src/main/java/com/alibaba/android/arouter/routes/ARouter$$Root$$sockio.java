/*
 * Maps the group name "sockio" to the class that loads its routes, so the router can load that
 * group only when it is needed.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$sockio implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    // The key equals the group name stored in the route that ARouter$$Group$$sockio builds.
    routes.put("sockio", ARouter$$Group$$sockio.class);
  }
}
