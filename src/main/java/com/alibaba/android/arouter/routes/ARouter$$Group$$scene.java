/*
 * Registers the scene group's gas and water linkage screens and its device picker. loadInto adds
 * one RouteMeta per path to the caller's atlas, with no extras declared for any of them.
 */
package com.alibaba.android.arouter.routes;

import ai.solvovex.app.akeeta.scene.gas.CarrierGasLinkageActivity;
import ai.solvovex.app.akeeta.scene.select.CarrierDeviceSelectAddSceneActivity;
import ai.solvovex.app.akeeta.scene.water.CarrierWaterLinkageActivity;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

public class ARouter$$Group$$scene implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Paths are compared as exact strings, so the gas screen is reached with "/scene/gas/linage"
    // and the water screen with "/scene/water/linkage".
    atlas.put("/scene/gas/linage", RouteMeta.build(RouteType.ACTIVITY, CarrierGasLinkageActivity.class, "/scene/gas/linage", "scene", null, -1, -2147483648));
    atlas.put("/scene/select/device", RouteMeta.build(RouteType.ACTIVITY, CarrierDeviceSelectAddSceneActivity.class, "/scene/select/device", "scene", null, -1, -2147483648));
    atlas.put("/scene/water/linkage", RouteMeta.build(RouteType.ACTIVITY, CarrierWaterLinkageActivity.class, "/scene/water/linkage", "scene", null, -1, -2147483648));
  }
}
