/*
 * Keeps one lazily created instance that stores a LocationListener handed to start. stop does no
 * work and returns the same instance, so checkDestroy can chain stop().destroy(). destroy clears
 * the static field so the next getInstance builds a fresh object, and the old listener goes with
 * it.
 */
package ai.solvovex.app.akeeta.utils;

import android.app.Application;
import android.content.Context;

public class LocationUtil {
    private static LocationUtil mInstance;
    private LocationListener locationListener;

    public static LocationUtil getInstance(Application application) {
        // The class lock makes concurrent first calls create only one instance; the field is read
        // again outside the lock for the return.
        synchronized (LocationUtil.class) {
            if (mInstance == null) {
                mInstance = new LocationUtil(application);
            }
        }
        return mInstance;
    }

    /**
     * Does nothing when no instance exists, so it can be called repeatedly.
     */
    public static void checkDestroy() {
        if (mInstance != null) {
            mInstance.stop().destroy();
        }
    }

    private LocationUtil(Context context) {

    }

    public void start(LocationListener locationListener) {
        this.locationListener = locationListener;

    }

    public void destroy() {
        mInstance = null;
    }

    public LocationUtil stop() {
        return this;
    }

    public interface LocationListener {
        /**
         * 定位成功
         *
         * @param latitude  纬度
         * @param longitude 经度
         */
        void onSuccess(double latitude, double longitude);

        /**
         * 定位失败
         *
         * @param errorCode    失败的code
         * @param errorMessage 失败的错误信息
         */
        void onFailed(int errorCode, String errorMessage);
    }
}
