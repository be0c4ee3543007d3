package ai.solvovex.app.akeeta.networksdk.protocol.bean;

/**
 * 局域网配网时设备回复的结果（目前只作为类型保存）。
 */
public class DeviceResultModel {
}
