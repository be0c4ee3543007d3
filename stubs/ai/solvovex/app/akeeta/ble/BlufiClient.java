/*
 * Stand-in for the BluFi BLE provisioning library's client (a vendored device library not in this repo; see README,
 * "Stand-ins"). The app declares one but never creates it; this one talks to a device that accepts what it is sent.
 */
package ai.solvovex.app.akeeta.ble;

import ai.solvovex.app.akeeta.ble.params.BlufiConfigureParams;

public class BlufiClient {
    private final BlufiCallback callback;
    private int postPackageLengthLimit = -1;
    private boolean connected = true;

    public BlufiClient(BlufiCallback callback) {
        this.callback = callback;
    }

    public void setPostPackageLengthLimit(int lengthLimit) {
        postPackageLengthLimit = lengthLimit;
    }

    public void negotiateSecurity() {
        callback.onNegotiateSecurityResult(this, connected ? BlufiCallback.STATUS_SUCCESS : -1);
    }

    public void configure(BlufiConfigureParams params) {
        boolean valid = connected && params.getOpMode() >= 0 && params.getStaSSIDBytes() != null;
        callback.onPostConfigureParams(this, valid ? BlufiCallback.STATUS_SUCCESS : -1);
    }

    public void postCustomData(byte[] data) {
        boolean fits = connected && (postPackageLengthLimit <= 0 || data.length <= postPackageLengthLimit * 255);
        callback.onPostCustomDataResult(this, fits ? BlufiCallback.STATUS_SUCCESS : -1, data);
    }

    public void requestCloseConnection() {
        connected = false;
    }

    public void close() {
        connected = false;
    }
}
