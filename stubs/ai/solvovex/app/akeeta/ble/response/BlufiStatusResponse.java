/* Stand-in for the BluFi library's device status (a vendored device library not in this repo; see README, "Stand-ins"). */
package ai.solvovex.app.akeeta.ble.response;

public class BlufiStatusResponse {
}
