/*
 * Extends the simple family model with a member list and location fields, and answers permission
 * questions by matching a device serial, case-insensitively, against each member's mobile field.
 * Type 0 is the value isMyselfOwn accepts and sortMembers moves to the front. All three helpers
 * iterate members directly, so setMembers must first receive a non-null list, or they throw
 * NullPointerException.
 */
package ai.solvovex.app.akeeta.data.model;

import com.dorrovo.argracesdk.family.entity.ArgHouseMember;

import java.util.ArrayList;
import java.util.List;

public class CarrierFamilySettingsModel extends CarrierSimpleFamilyModel {

    private List<ArgHouseMember> members;

    private String country;
    private String province;
    private String city;
    private String address;

    public CarrierFamilySettingsModel() {
        this(null, null);
    }

    public CarrierFamilySettingsModel(String familyId, String familyName) {
        super(familyId, familyName);
    }

    public List<ArgHouseMember> getMembers() {
        return members;
    }

    public void setMembers(List<ArgHouseMember> members) {
        this.members = members;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * Unlike fetchMinePermissionType, this keeps scanning after a match. With duplicate entries
     * for one mobile, it returns true if any of them has type 0. A null deviceSn throws once a
     * non-null member is reached.
     */
    public boolean isMyselfOwn(String deviceSn) {
        for (ArgHouseMember member : members) {
            if (null == member) {
                continue;
            }
            if (deviceSn.equalsIgnoreCase(member.getMobile())) {
                if (member.getType() == 0) {
                    return true;
                }
            }
        }
        return false;
    }

    // Type of the first member whose mobile matches; 2 when none matches.
    public int fetchMinePermissionType(String deviceSn) {
        int type = 2;
        for (ArgHouseMember member : members) {
            if (null == member) {
                continue;
            }
            if (deviceSn.equalsIgnoreCase(member.getMobile())) {
                type = member.getType();
                break;
            }
        }
        return type;
    }

    // Moves the first member of type 0 to the front of the list.
    public void sortMembers() {
        // Removing from members inside its own for-each works only because the loop breaks right
        // after; one more iteration would throw ConcurrentModificationException. The old list is
        // also changed, so a caller still holding it loses the moved member. Example: [B(1), A(0),
        // C(2)] becomes [A, B, C].
        for (ArgHouseMember member : members) {
            if (null == member) {
                continue;
            }
            if (member.getType() == 0) {
                List<ArgHouseMember> newMembers = new ArrayList<>();
                newMembers.add(member);
                members.remove(member);
                newMembers.addAll(members);
                members = newMembers;
                break;
            }
        }
    }
}
