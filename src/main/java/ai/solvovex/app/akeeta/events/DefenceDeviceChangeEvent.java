package ai.solvovex.app.akeeta.events;

/**
 * EventBus 事件: 布防设备变化
 */
public class DefenceDeviceChangeEvent {
}
