package ai.solvovex.app.akeeta.events;

/**
 * EventBus 事件: 未读消息状态变化
 */
public class MessageEvent {
}
