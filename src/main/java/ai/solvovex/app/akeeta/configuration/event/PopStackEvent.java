/*
 * An immutable event value for the EventBus, created only through three factories and read through
 * getPopState.
 */
package ai.solvovex.app.akeeta.configuration.event;

/**
 * 配网页面栈的回退事件：0 关闭全部配网页面，1 回到 Wi-Fi 页面，2 回到配网引导页面并切换 AP / EZ。
 */
public class PopStackEvent {
    /**
     * These are private, so receivers compare getPopState against the raw numbers 0, 1 and 2.
     */
    private static final int CLOSE_ALL = 0;
    private static final int POP_TO_WIFI = 1;
    private static final int POP_TO_MODE = 2;

    private final int popState;

    private PopStackEvent(int popState) {
        this.popState = popState;
    }

    public static PopStackEvent closeAll() {
        return new PopStackEvent(CLOSE_ALL);
    }

    public static PopStackEvent popToWifi() {
        return new PopStackEvent(POP_TO_WIFI);
    }

    public static PopStackEvent popToMode() {
        return new PopStackEvent(POP_TO_MODE);
    }

    public int getPopState() {
        return popState;
    }
}
