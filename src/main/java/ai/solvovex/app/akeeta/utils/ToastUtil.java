/*
 * Shows toasts built from the app's own layouts, always using the application context from
 * MainApplication. The plain showToast overloads inflate view_custom_toast, centre it, and
 * remember it in mCurrentToast so cancelToast can cancel it. The custom variants go through
 * CustomSetting, which sets an icon by ToastType, and their toasts are not remembered.
 * isRunningForeground is a separate ActivityManager check.
 */
package ai.solvovex.app.akeeta.utils;

import ai.solvovex.app.akeeta.MainApplication;
import ai.solvovex.app.akeeta.R;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

/**
 * 简单封装toast的显示
 */
public class ToastUtil {
    /**
     * Holds only the most recent toast from the showToast path and is overwritten on each call.
     */
    private static Toast mCurrentToast;

    public static void showToast(String text) {
        showToast(text, Toast.LENGTH_SHORT);
    }

    /**
     * The resource id is resolved through the application context; an unknown id throws
     * Resources.NotFoundException.
     */
    public static void showToast(int resId) {
        showToast(MainApplication.getAppContext().getString(resId), Toast.LENGTH_SHORT);
    }

    public static void showToast(String text, int duration) {
        // A new Toast is built on every call and the previous one is not cancelled, so rapid calls
        // queue up one after another.
        mCurrentToast = new Toast(MainApplication.getAppContext());
        View toastView = LayoutInflater.from(MainApplication.getAppContext()).inflate(R.layout.view_custom_toast, null);
        TextView textView = toastView.findViewById(R.id.tv_toast_text);
        textView.setText(text);
        mCurrentToast.setView(toastView);
        mCurrentToast.setGravity(Gravity.CENTER, 0, 0);
        mCurrentToast.setDuration(duration);
        mCurrentToast.show();
        Thread curThread = Thread.currentThread();
        Thread mainThread = Looper.getMainLooper().getThread();
    }


    public static void showShortToast(String text) {
        showToast(text, Toast.LENGTH_SHORT);
    }

    public static void showLongToast(String text) {
        showToast(text, Toast.LENGTH_LONG);
    }

    /**
     * 自定义ToastType，实现自定义
     *
     * @param toastType 类型
     * @param text    要显示的文本
     */
    public static void showCustomToast(ToastType toastType, String text) {
        // The argument order differs from showLongCustomToast, which takes the text first and the
        // type second.
        CustomSetting(toastType, text, Toast.LENGTH_SHORT);
    }

    public static void showLongCustomToast(String text, ToastType toastType) {
        CustomSetting(toastType, text, Toast.LENGTH_LONG);
    }


    /**
     * 取消toast的显示
     */
    public static void cancelToast() {
        // Setting the field to null after cancelling makes a second call a no-op.
        if (mCurrentToast != null) {
            mCurrentToast.cancel();
            mCurrentToast = null;
        }
    }

    /**
     * A null or unlisted toastType leaves the icon as the layout defines it. The toast is centred
     * and shifted down by 70.
     */
    private static void CustomSetting(ToastType toastType, String text, int duration) {
        Context context = MainApplication.getAppContext();
        View layout = LayoutInflater.from(context).inflate(R.layout.toast_layout, null);

        ImageView img = layout.findViewById(R.id.iv_toast);
        if (toastType != null) {
            if (toastType == ToastType.SUCCESS) {
                img.setImageResource(R.mipmap.ic_toast_success);
            } else if (toastType == ToastType.FAIL) {
                img.setImageResource(R.mipmap.ic_toast_fail);
            } else if (toastType == ToastType.HINT) {
                img.setImageResource(R.mipmap.ic_toast_hint);
            }
        }
        TextView tv = layout.findViewById(R.id.tv_toast);

        tv.setText(text);
        // This toast is kept only locally, so cancelToast cannot cancel it.
        Toast toast = new Toast(context);
        toast.setGravity(Gravity.CENTER, 0, 70);
        toast.setDuration(duration);
        toast.setView(layout);
        toast.show();

    }


    /**
     * Returns true only if a process whose name equals the package name, ignoring case, reports
     * IMPORTANCE_FOREGROUND. A process named with a suffix after the package name does not match.
     */
    public static boolean isRunningForeground(Context context) {
        //获取ActivityManager
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        //拿到ActivityManager管理的所有正在运行的进程
        List<ActivityManager.RunningAppProcessInfo> runningProcess = am.getRunningAppProcesses();
        // getRunningAppProcesses can return null, which is treated as not in the foreground.
        if (runningProcess == null) {
            return false;
        }
        //获取该app的包名
        String packageName = context.getApplicationInfo().packageName;
        //进程名与包名相同且处于前台时，确定该应用正在前台运行
        for (ActivityManager.RunningAppProcessInfo running : runningProcess) {
            if (packageName.equalsIgnoreCase(running.processName)
                    && running.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;

    }

    /**
     * Selects the icon in CustomSetting; each of the three values maps to its own image.
     */
    public enum ToastType {
        //成功
        SUCCESS,
        //失败
        FAIL,
        //提示
        HINT
    }


}
