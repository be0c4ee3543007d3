/*
 * Registers the single /hybrid/h5 route to the in-app web page activity.
 */
package com.alibaba.android.arouter.routes;

import ai.solvovex.app.akeeta.common.CarrierWebViewActivity;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.HashMap;
import java.util.Map;

/**
 * Routes of the "hybrid" group: the in-app web page.
 */
public class ARouter$$Group$$hybrid implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // title and url share one type code, and bundle has a different one. The third argument
    // repeats the path alongside the group name.
    atlas.put("/hybrid/h5", RouteMeta.build(RouteType.ACTIVITY, CarrierWebViewActivity.class, "/hybrid/h5", "hybrid", new HashMap<String, Integer>() {{put("bundle", 10); put("title", 8); put("url", 8); }}, -1, -2147483648));
  }
}
