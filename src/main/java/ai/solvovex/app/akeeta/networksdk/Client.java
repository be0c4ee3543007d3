/*
 * Records which LAN provisioning mode is in use for one Application; use accepts only non-negative
 * modes and clear puts back MODE_NONE.
 */
package ai.solvovex.app.akeeta.networksdk;

import android.app.Application;

/**
 * 局域网配网客户端：记录当前使用的配网模式，clear 后回到未选择状态。
 */
public class Client {
    public static final int MODE_NONE = -1;

    private final Application application;
    private int mode = MODE_NONE;

    public Client(Application application) {
        this.application = application;
    }

    public void use(int mode) {
        // Negatives are refused, which keeps -1 reserved for MODE_NONE.
        if (mode < 0) {
            throw new IllegalArgumentException("mode " + mode);
        }
        this.mode = mode;
    }

    public void clear() {
        mode = MODE_NONE;
    }
}
