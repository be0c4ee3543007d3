package ai.solvovex.app.akeeta.events;

/**
 * EventBus 事件: 天气需要刷新
 */
public class WeatherUpdateEvent {
}
