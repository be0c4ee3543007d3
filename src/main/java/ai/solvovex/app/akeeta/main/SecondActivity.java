package ai.solvovex.app.akeeta.main;

import android.app.Activity;

/**
 * 推送二级Activity页
 */
public class SecondActivity extends Activity {

    /**
     * 推送拒绝消息
     */
    public final static String CATEGORY_PUSH_REJECT = "1";
    /**
     * 邀请家庭成员
     */
    public final static String CATEGORY_FAMILY_INVITE = "4";
    /**
     * 设备告警消息
     */
    public final static String CATEGORY_DEVICE_ALARM = "5";

}
