/*
 * Registers four family routes into the atlas ARouter supplies: invited members, family creation,
 * the invite dialog and address updates. Only the first and last declare extras.
 */
package com.alibaba.android.arouter.routes;

import ai.solvovex.app.akeeta.family.CarrierFamilyAddressUpdateActivity;
import ai.solvovex.app.akeeta.family.CarrierFamilyInviteDialogActivity;
import ai.solvovex.app.akeeta.family.CarrierInvitedMemberActivity;
import ai.solvovex.app.akeeta.family.CarrierNewFamilyActivity;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$family implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The atlas key keeps the mixed-case path, while the path stored in the RouteMeta is all lower
    // case; inviteDialog and updateAddress follow the same pattern. qrCode has a different type
    // code from the three name and id extras.
    atlas.put("/family/InvitedMember", RouteMeta.build(RouteType.ACTIVITY, CarrierInvitedMemberActivity.class, "/family/invitedmember", "family", new HashMap<String, Integer>() {{put("nickName", 8); put("userName", 8); put("houseId", 8); put("qrCode", 0); }}, -1, -2147483648));
    atlas.put("/family/create", RouteMeta.build(RouteType.ACTIVITY, CarrierNewFamilyActivity.class, "/family/create", "family", null, -1, -2147483648));
    atlas.put("/family/inviteDialog", RouteMeta.build(RouteType.ACTIVITY, CarrierFamilyInviteDialogActivity.class, "/family/invitedialog", "family", null, -1, -2147483648));
    // Six extras carry the house id, name and address parts, all with the same type code.
    atlas.put("/family/updateAddress", RouteMeta.build(RouteType.ACTIVITY, CarrierFamilyAddressUpdateActivity.class, "/family/updateaddress", "family", new HashMap<String, Integer>() {{put("houseId", 8); put("houseName", 8); put("country", 8); put("province", 8); put("city", 8); put("address", 8); }}, -1, -2147483648));
  }
}
