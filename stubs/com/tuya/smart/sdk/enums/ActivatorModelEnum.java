/* Stand-in for the Tuya SDK's pairing modes (the real SDK is not served; see README, "Stand-ins"). */
package com.tuya.smart.sdk.enums;

public enum ActivatorModelEnum {
    TY_AP, TY_EZ
}
