package ai.solvovex.app.akeeta.events;

/**
 * 家庭成员有变化（邀请、移除），家庭设置页收到后重新加载
 */
public class MemberChangeEvent {
}
