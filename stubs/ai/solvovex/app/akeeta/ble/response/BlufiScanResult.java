/* Stand-in for the BluFi library's Wi-Fi scan entry (a vendored device library not in this repo; see README, "Stand-ins"). */
package ai.solvovex.app.akeeta.ble.response;

public class BlufiScanResult {
    private final String ssid;
    private final int rssi;

    public BlufiScanResult(String ssid, int rssi) {
        this.ssid = ssid;
        this.rssi = rssi;
    }

    @Override
    public String toString() {
        return "ssid: " + ssid + ", rssi: " + rssi;
    }
}
