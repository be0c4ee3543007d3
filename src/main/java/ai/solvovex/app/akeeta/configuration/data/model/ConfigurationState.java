/*
 * Represents one step of the pairing progress display as a fixed step index and state, built only
 * through the three factory methods. The device field is the one mutable part and is set
 * afterwards.
 */
package ai.solvovex.app.akeeta.configuration.data.model;

import com.dorrovo.argracesdk.device.entity.ArgDevice;

/**
 * 配网进度中某一步（index）的状态：1 进行中、2 成功、3 失败（与步骤图标 SmallIconView 的状态值一致）；成功的最后一步带上绑定的设备。
 */
public class ConfigurationState {
    public static final int STATE_LOADING = 1;
    public static final int STATE_SUCCESS = 2;
    public static final int STATE_FAILURE = 3;

    private final int index;
    private final int state;
    /**
     * Null unless setDevice is called, since the factories never set it.
     */
    private ArgDevice device;

    private ConfigurationState(int index, int state) {
        this.index = index;
        this.state = state;
    }

    public static ConfigurationState loading(int index) {
        return new ConfigurationState(index, STATE_LOADING);
    }

    public static ConfigurationState success(int index) {
        return new ConfigurationState(index, STATE_SUCCESS);
    }

    public static ConfigurationState failure(int index) {
        return new ConfigurationState(index, STATE_FAILURE);
    }

    public int getIndex() {
        return index;
    }

    public int getState() {
        return state;
    }

    /**
     * Exactly one of the three checks is true, since the private constructor is reached only with
     * one of the three constants.
     */
    public boolean isLoading() {
        return state == STATE_LOADING;
    }

    public boolean isSuccess() {
        return state == STATE_SUCCESS;
    }

    public boolean isFailure() {
        return state == STATE_FAILURE;
    }

    public ArgDevice getDevice() {
        return device;
    }

    public void setDevice(ArgDevice device) {
        this.device = device;
    }
}
