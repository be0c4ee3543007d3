/* Stand-in for the BluFi library's GATT identifiers (a vendored device library not in this repo; see README, "Stand-ins"). */
package ai.solvovex.app.akeeta.ble.params;

import java.util.UUID;

public final class BlufiParameter {
    /** The standard client characteristic configuration descriptor. */
    public static final UUID UUID_NOTIFICATION_DESCRIPTOR = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    public static final UUID UUID_NOTIFICATION_CHARACTERISTIC = UUID.fromString("0000ff02-0000-1000-8000-00805f9b34fb");

    private BlufiParameter() {
    }
}
