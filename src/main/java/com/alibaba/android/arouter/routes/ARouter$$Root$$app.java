/*
 * Maps each route group name to the class that registers that group's routes, giving the router an
 * index to load first. It then takes a path's first segment to pick which group class fills in
 * that route's metadata. Every name here matches the group string that the group's own RouteMeta
 * entries pass, such as "device", "devices", "message" and "scene".
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$app implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    // Keys are group names only, so a group class absent from this map cannot be found by its
    // paths.
    routes.put("account", ARouter$$Group$$account.class);
    routes.put("configuration", ARouter$$Group$$configuration.class);
    routes.put("device", ARouter$$Group$$device.class);
    routes.put("devices", ARouter$$Group$$devices.class);
    routes.put("family", ARouter$$Group$$family.class);
    routes.put("hybrid", ARouter$$Group$$hybrid.class);
    routes.put("message", ARouter$$Group$$message.class);
    routes.put("register", ARouter$$Group$$register.class);
    routes.put("rn", ARouter$$Group$$rn.class);
    routes.put("room", ARouter$$Group$$room.class);
    routes.put("scan", ARouter$$Group$$scan.class);
    routes.put("scene", ARouter$$Group$$scene.class);
    routes.put("splash", ARouter$$Group$$splash.class);
    routes.put("timer", ARouter$$Group$$timer.class);
    routes.put("weather", ARouter$$Group$$weather.class);
  }
}
