package ai.solvovex.app.akeeta.events;

/**
 * EventBus 事件: 设备列表刷新完成
 */
public class DevicesFetchEvent {
}
