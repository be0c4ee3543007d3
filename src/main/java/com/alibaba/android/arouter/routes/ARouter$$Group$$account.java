/*
 * Registers the two account routes into the atlas map ARouter passes in, each mapping a path to an
 * activity class and the group name.
 */
package com.alibaba.android.arouter.routes;

import ai.solvovex.app.akeeta.account.ui.destroy.CarrierDestroyAccountActivity;
import ai.solvovex.app.akeeta.account.ui.forgetpwd.CarrierForgetPwdActivity;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.HashMap;
import java.util.Map;

/**
 * Routes of the "account" group.
 */
public class ARouter$$Group$$account implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/account/destroy", RouteMeta.build(RouteType.ACTIVITY, CarrierDestroyAccountActivity.class, "/account/destroy", "account", null, -1, -2147483648));
    // The anonymous HashMap lists the extras this screen takes, accountName and verifyAccount,
    // each with a type code. The destroy route passes null because it declares none.
    atlas.put("/account/forget_pwd", RouteMeta.build(RouteType.ACTIVITY, CarrierForgetPwdActivity.class, "/account/forget_pwd", "account", new HashMap<String, Integer>() {{put("accountName", 8); put("verifyAccount", 0); }}, -1, -2147483648));
  }
}
