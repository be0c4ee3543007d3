/*
 * Registers /scan/qr, the QR scan activity, in the scan group.
 */
package com.alibaba.android.arouter.routes;

import ai.solvovex.app.akeeta.scan.CarrierScanQrActivity;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.HashMap;
import java.util.Map;

/**
 * Routes of the "scan" group, loaded the first time a "/scan/..." path is requested.
 */
public class ARouter$$Group$$scan implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // shareDevice and inviteMember share one type code, and houseId uses a different one.
    atlas.put("/scan/qr", RouteMeta.build(RouteType.ACTIVITY, CarrierScanQrActivity.class, "/scan/qr", "scan", new HashMap<String, Integer>() {{put("shareDevice", 0); put("inviteMember", 0); put("houseId", 8); }}, -1, -2147483648));
  }
}
