/*
 * Pairs an SDK house-detail object with the house ID it was requested for and derives display
 * values from it. Each derived accessor tolerates a missing detail: the name reads null, the room
 * count 0 and the owner check false.
 */
package ai.solvovex.app.akeeta.data.model.argex;

import ai.solvovex.app.akeeta.common.GlobalConfig;

import android.text.TextUtils;

import com.dorrovo.argracesdk.family.entity.ArgHouseDetail;
import com.dorrovo.argracesdk.family.entity.ArgHouseMember;
import com.dorrovo.argracesdk.family.entity.ArgRoomInfo;

/**
 * 家庭详情，附带请求时的家庭ID
 */
public class ExArgHouseDetail {

    private String houseID;
    private ArgHouseDetail houseDetail;

    public String getHouseID() {
        return houseID;
    }

    public void setHouseID(String houseID) {
        this.houseID = houseID;
    }

    public ArgHouseDetail getHouseDetail() {
        return houseDetail;
    }

    public void setHouseDetail(ArgHouseDetail houseDetail) {
        this.houseDetail = houseDetail;
    }

    public boolean hasHouseData() {
        return houseDetail != null;
    }

    public String getHouseName() {
        return houseDetail == null ? null : houseDetail.getName();
    }

    /**
     * 房间数量，不计ID为99的“未分配”房间
     */
    public int getRoomCount() {
        // A null detail and a null room list both count as no rooms.
        if (houseDetail == null || houseDetail.getRoomList() == null) {
            return 0;
        }
        int count = 0;
        for (ArgRoomInfo room : houseDetail.getRoomList()) {
            // TextUtils.equals is null-safe, so a room with a null ID is still counted. Example:
            // rooms with IDs "1", "2", "99" plus one null entry give 2.
            if (room != null && !TextUtils.equals(room.getRoomId(), "99")) {
                count++;
            }
        }
        return count;
    }

    /**
     * 手机号（忽略大小写）相同且类型为0（创建者）的成员存在时为true
     */
    public boolean isMyselfOwn(String mobile) {
        // A null mobile returns false before the member list is looked at.
        if (houseDetail == null || houseDetail.getUserList() == null || mobile == null) {
            return false;
        }
        for (ArgHouseMember member : houseDetail.getUserList()) {
            // A member must match the mobile (ignoring case) and have the administrator type
            // constant. The first such member ends the search.
            if (member != null && mobile.equalsIgnoreCase(member.getMobile()) && member.getType() == GlobalConfig.SOLVOVEX_HOUSE_MEMBER_TYPE_ADMINISTRATOR) {
                return true;
            }
        }
        return false;
    }
}
