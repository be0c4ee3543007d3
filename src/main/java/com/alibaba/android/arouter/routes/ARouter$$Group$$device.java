/*
 * Registers the activity routes of the "device" group, configuration screens included, by filling
 * the caller's atlas with one RouteMeta per path. Each entry pairs an activity class with its
 * path, group name, extra names and their integer type codes, a priority and an extra value. The
 * root index maps the name "device" to this class, which is how the router finds these entries.
 * loadInto keeps no state of its own, and calling it again just puts the same keys back.
 */
package com.alibaba.android.arouter.routes;

import ai.solvovex.app.akeeta.configuration.CarrierDeviceConnectProgressActivity;
import ai.solvovex.app.akeeta.configuration.CarrierDeviceModeActivity;
import ai.solvovex.app.akeeta.configuration.CarrierDeviceSFlashWifiActivity;
import ai.solvovex.app.akeeta.configuration.CarrierWifiActivity;
import ai.solvovex.app.akeeta.configuration.gateway.CarrierGatewayStep1Activity;
import ai.solvovex.app.akeeta.configuration.gateway.CarrierGatewayStep2Activity;
import ai.solvovex.app.akeeta.devices.CarrierDeviceAboutActivity;
import ai.solvovex.app.akeeta.devices.CarrierDeviceCheckSignalActivity;
import ai.solvovex.app.akeeta.devices.CarrierDeviceDetailActivity;
import ai.solvovex.app.akeeta.devices.CarrierDeviceListActivity;
import ai.solvovex.app.akeeta.devices.CarrierDeviceModifyActivity;
import ai.solvovex.app.akeeta.devices.CarrierDeviceNameActivity;
import ai.solvovex.app.akeeta.devices.CarrierDeviceShareActivity;
import ai.solvovex.app.akeeta.devices.CarrierDeviceUpdateActivity;
import ai.solvovex.app.akeeta.devices.CarrierDeviceVersionDetailActivity;
import ai.solvovex.app.akeeta.devices.CarrierDeviceVirtualActivity;
import ai.solvovex.app.akeeta.devices.CarrierSelectRoomActivity;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$device implements IRouteGroup {
  /**
   * Each put replaces any earlier value under the same key, so a path may appear only once in this
   * group.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Arguments follow RouteMeta.build's order: route type, target class, path, group, extras map,
    // priority -1 and extra value Integer.MIN_VALUE. The group string equals the path's first
    // segment, "device", which is the name the root index uses for this class.
    atlas.put("/device/about", RouteMeta.build(RouteType.ACTIVITY, CarrierDeviceAboutActivity.class, "/device/about", "device", new HashMap<String, Integer>() {{put("deviceId", 8); }}, -1, -2147483648));
    atlas.put("/device/check/signal", RouteMeta.build(RouteType.ACTIVITY, CarrierDeviceCheckSignalActivity.class, "/device/check/signal", "device", new HashMap<String, Integer>() {{put("deviceId", 8); }}, -1, -2147483648));
    atlas.put("/device/detail", RouteMeta.build(RouteType.ACTIVITY, CarrierDeviceDetailActivity.class, "/device/detail", "device", new HashMap<String, Integer>() {{put("deviceId", 8); }}, -1, -2147483648));
    // The two gateway steps and /device/mode declare the same seven extras with matching codes:
    // mode and templateId carry 3, and the other five carry 8. A change to one of them leaves the
    // others unchanged.
    atlas.put("/device/gateway_step_1", RouteMeta.build(RouteType.ACTIVITY, CarrierGatewayStep1Activity.class, "/device/gateway_step_1", "device", new HashMap<String, Integer>() {{put("mode", 3); put("password", 8); put("wifiName", 8); put("templateId", 3); put("productKey", 8); put("deviceName", 8); put("deviceId", 8); }}, -1, -2147483648));
    atlas.put("/device/gateway_step_2", RouteMeta.build(RouteType.ACTIVITY, CarrierGatewayStep2Activity.class, "/device/gateway_step_2", "device", new HashMap<String, Integer>() {{put("mode", 3); put("password", 8); put("wifiName", 8); put("templateId", 3); put("productKey", 8); put("deviceName", 8); put("deviceId", 8); }}, -1, -2147483648));
    // The double-brace initialiser makes an anonymous HashMap subclass for each route and fills it
    // when loadInto runs. HashMap keeps no insertion order, so the written order of extras carries
    // no meaning.
    atlas.put("/device/list", RouteMeta.build(RouteType.ACTIVITY, CarrierDeviceListActivity.class, "/device/list", "device", new HashMap<String, Integer>() {{put("fromWhich", 3); put("productKey", 8); put("deviceId", 8); }}, -1, -2147483648));
    atlas.put("/device/mode", RouteMeta.build(RouteType.ACTIVITY, CarrierDeviceModeActivity.class, "/device/mode", "device", new HashMap<String, Integer>() {{put("mode", 3); put("password", 8); put("wifiName", 8); put("templateId", 3); put("productKey", 8); put("deviceName", 8); put("deviceId", 8); }}, -1, -2147483648));
    // updateRoom is the only extra in this group with code 0, and the other three extras here
    // carry 8.
    atlas.put("/device/modify", RouteMeta.build(RouteType.ACTIVITY, CarrierDeviceModifyActivity.class, "/device/modify", "device", new HashMap<String, Integer>() {{put("placeHolderId", 8); put("deviceName", 8); put("roomId", 8); put("updateRoom", 0); }}, -1, -2147483648));
    atlas.put("/device/progress", RouteMeta.build(RouteType.ACTIVITY, CarrierDeviceConnectProgressActivity.class, "/device/progress", "device", new HashMap<String, Integer>() {{put("mode", 3); put("password", 8); put("wifiName", 8); }}, -1, -2147483648));
    // The map key keeps the camel-case "/device/selectRoom" while the path argument is lower case.
    // /device/setName and /device/wifiSetting differ in the same way, and each string stays
    // exactly as written.
    atlas.put("/device/selectRoom", RouteMeta.build(RouteType.ACTIVITY, CarrierSelectRoomActivity.class, "/device/selectroom", "device", new HashMap<String, Integer>() {{put("picUrl", 8); put("name", 8); put("deviceId", 8); }}, -1, -2147483648));
    atlas.put("/device/setName", RouteMeta.build(RouteType.ACTIVITY, CarrierDeviceNameActivity.class, "/device/setname", "device", new HashMap<String, Integer>() {{put("picUrl", 8); put("name", 8); put("deviceId", 8); }}, -1, -2147483648));
    // Passing null instead of a map marks a route with no declared extras, as /device/virtual also
    // does.
    atlas.put("/device/share", RouteMeta.build(RouteType.ACTIVITY, CarrierDeviceShareActivity.class, "/device/share", "device", null, -1, -2147483648));
    // Eight extras are declared here, with token and tuyaToken as separate keys, and type and mode
    // carrying 3.
    atlas.put("/device/slow_flash", RouteMeta.build(RouteType.ACTIVITY, CarrierDeviceSFlashWifiActivity.class, "/device/slow_flash", "device", new HashMap<String, Integer>() {{put("mode", 3); put("password", 8); put("wifiName", 8); put("tuyaToken", 8); put("productKey", 8); put("type", 3); put("deviceId", 8); put("token", 8); }}, -1, -2147483648));
    // The update screen takes camel-case keys such as currVersion and newVersion, with moduleType
    // and updateStatus as 3.
    atlas.put("/device/update", RouteMeta.build(RouteType.ACTIVITY, CarrierDeviceUpdateActivity.class, "/device/update", "device", new HashMap<String, Integer>() {{put("moduleType", 3); put("updateStatus", 3); put("currVersion", 8); put("deviceId", 8); put("newVersion", 8); }}, -1, -2147483648));
    // These extras are snake case (module_type, current_version, upgrade_status), so the keys are
    // not interchangeable with the camel-case ones of /device/update even where the meanings look
    // alike.
    atlas.put("/device/version/detail", RouteMeta.build(RouteType.ACTIVITY, CarrierDeviceVersionDetailActivity.class, "/device/version/detail", "device", new HashMap<String, Integer>() {{put("upgrade_status", 3); put("size", 3); put("module_type", 3); put("current_version", 8); put("requestCode", 3); put("upgrade_version", 8); put("deviceId", 8); put("upgrade_desc", 8); }}, -1, -2147483648));
    atlas.put("/device/virtual", RouteMeta.build(RouteType.ACTIVITY, CarrierDeviceVirtualActivity.class, "/device/virtual", "device", null, -1, -2147483648));
    // devicetype is all lower case next to deviceName. Keys are plain strings compared exactly, so
    // callers must use this spelling.
    atlas.put("/device/wifiSetting", RouteMeta.build(RouteType.ACTIVITY, CarrierWifiActivity.class, "/device/wifisetting", "device", new HashMap<String, Integer>() {{put("templateId", 3); put("deviceName", 8); put("devicetype", 3); }}, -1, -2147483648));
  }
}
