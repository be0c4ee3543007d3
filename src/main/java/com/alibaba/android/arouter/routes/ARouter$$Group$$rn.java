/*
 * Registers /rn/open, the route that opens the React Native activity.
 */
package com.alibaba.android.arouter.routes;

import ai.solvovex.app.akeeta.react.CarrierReactNativeActivity;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.HashMap;
import java.util.Map;

/**
 * Routes of the "rn" group, loaded the first time a "/rn/..." path is requested.
 */
public class ARouter$$Group$$rn implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Four extras: moduleName and jsBundleFile share a type code, jsProperties has its own, and
    // useDebug uses a third. Priority -1 and extra Integer.MIN_VALUE match the other routes.
    atlas.put("/rn/open", RouteMeta.build(RouteType.ACTIVITY, CarrierReactNativeActivity.class, "/rn/open", "rn", new HashMap<String, Integer>() {{put("moduleName", 8); put("jsBundleFile", 8); put("jsProperties", 10); put("useDebug", 0); }}, -1, -2147483648));
  }
}
