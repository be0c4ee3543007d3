/*
 * Registers the three routes of the "devices" group, which is kept apart from "device" because the
 * path's first segment differs. The root index maps "devices" to this class, and loadInto puts
 * each entry into the supplied atlas.
 */
package com.alibaba.android.arouter.routes;

import ai.solvovex.app.akeeta.devices.CarrierDeviceSelectAddDefenceActivity;
import ai.solvovex.app.akeeta.devices.CarrierDeviceSetDefenceActivity;
import ai.solvovex.app.akeeta.devices.CarrierGatewayDetailActivity;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$devices implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The defence device picker declares no extras, so its map is null.
    atlas.put("/devices/defence/select/devices", RouteMeta.build(RouteType.ACTIVITY, CarrierDeviceSelectAddDefenceActivity.class, "/devices/defence/select/devices", "devices", null, -1, -2147483648));
    atlas.put("/devices/defence/setting", RouteMeta.build(RouteType.ACTIVITY, CarrierDeviceSetDefenceActivity.class, "/devices/defence/setting", "devices", new HashMap<String, Integer>() {{put("enable", 0); }}, -1, -2147483648));
    // "Name" is capitalised, so it is a different key from the lower-case names used elsewhere,
    // and all four extras here carry code 8.
    atlas.put("/devices/gateway", RouteMeta.build(RouteType.ACTIVITY, CarrierGatewayDetailActivity.class, "/devices/gateway", "devices", new HashMap<String, Integer>() {{put("productKey", 8); put("deviceId", 8); put("roomName", 8); put("Name", 8); }}, -1, -2147483648));
  }
}
