/* Stand-in for the Tuya SDK's signed-in user (the real SDK is not served; see README, "Stand-ins"). */
package com.tuya.smart.android.user.bean;

public class User {
    private String uid;

    public User(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }
}
