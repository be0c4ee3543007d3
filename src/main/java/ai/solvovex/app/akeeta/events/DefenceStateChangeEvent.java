package ai.solvovex.app.akeeta.events;

/**
 * EventBus 事件: 布防状态变化
 */
public class DefenceStateChangeEvent {
}
