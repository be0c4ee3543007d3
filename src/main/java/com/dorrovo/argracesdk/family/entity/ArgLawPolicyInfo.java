package com.dorrovo.argracesdk.family.entity;

/**
 * 隐私政策版本检查: check 为 true 时需要用户重新同意
 */
public class ArgLawPolicyInfo {
    private boolean check;

    public boolean getCheck() {
        return check;
    }
}
