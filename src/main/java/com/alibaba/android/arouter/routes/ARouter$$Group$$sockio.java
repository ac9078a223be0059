/*
 * Adds the single route of the "sockio" group, mapping /sockio/ChatActivity to the chat activity
 * with no declared parameters.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.talvovo.flchatofandroid.ui.activity.ChatActivity;

import java.util.Map;

public class ARouter$$Group$$sockio implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Priority -1 and extra Integer.MIN_VALUE match the values used by the other groups.
    atlas.put("/sockio/ChatActivity", RouteMeta.build(RouteType.ACTIVITY, ChatActivity.class, "/sockio/chatactivity", "sockio", null, -1, Integer.MIN_VALUE));
  }
}
