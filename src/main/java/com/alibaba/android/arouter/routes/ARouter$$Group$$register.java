/*
 * Registers the one route of the register group, /register/register, to the registration activity.
 */
package com.alibaba.android.arouter.routes;

import ai.solvovex.app.akeeta.account.ui.register.CarrierRegisterActivity;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.HashMap;
import java.util.Map;

/**
 * Routes of the "register" group.
 */
public class ARouter$$Group$$register implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Declares two extras, code and account, both with the same type code. No priority is set, so
    // it is -1 as in the other groups.
    atlas.put("/register/register", RouteMeta.build(RouteType.ACTIVITY, CarrierRegisterActivity.class, "/register/register", "register", new HashMap<String, Integer>() {{put("code", 8); put("account", 8); }}, -1, -2147483648));
  }
}
