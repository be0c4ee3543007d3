/*
 * The arming status: a state flag, a count and an enable flag. The three-argument constructor sets
 * them once; the no-argument constructor leaves them at false, 0 and false.
 */
package com.dorrovo.argracesdk.family.entity;

/**
 * 布防状态
 */
public class ArgDefenceStatus {
    private boolean state;
    private int count;
    private boolean enable;

    public ArgDefenceStatus() {
    }

    public ArgDefenceStatus(boolean state, int count, boolean enable) {
        this.state = state;
        this.count = count;
        this.enable = enable;
    }

    public boolean isState() {
        return state;
    }

    public int getCount() {
        return count;
    }

    public boolean isEnable() {
        return enable;
    }
}
