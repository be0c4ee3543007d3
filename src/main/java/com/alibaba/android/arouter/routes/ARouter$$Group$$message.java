/*
 * Registers the message group's three activity routes in the caller's atlas. None of them declares
 * extras, so each entry passes null for its map along with the same priority -1 and extra value.
 */
package com.alibaba.android.arouter.routes;

import ai.solvovex.app.akeeta.message.CarrierDeviceMessageDetailActivity;
import ai.solvovex.app.akeeta.message.CarrierMessageCenterActivity;
import ai.solvovex.app.akeeta.message.CarrierMessageCenterV1Activity;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

public class ARouter$$Group$$message implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/message/center", RouteMeta.build(RouteType.ACTIVITY, CarrierMessageCenterActivity.class, "/message/center", "message", null, -1, -2147483648));
    // center and center_v1 are separate keys with separate activity classes, so both screens can
    // be reached independently.
    atlas.put("/message/center_v1", RouteMeta.build(RouteType.ACTIVITY, CarrierMessageCenterV1Activity.class, "/message/center_v1", "message", null, -1, -2147483648));
    atlas.put("/message/device/detail", RouteMeta.build(RouteType.ACTIVITY, CarrierDeviceMessageDetailActivity.class, "/message/device/detail", "message", null, -1, -2147483648));
  }
}
