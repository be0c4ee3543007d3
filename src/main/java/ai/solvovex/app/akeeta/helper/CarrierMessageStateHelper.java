package ai.solvovex.app.akeeta.helper;

import ai.solvovex.app.akeeta.utils.MMKVUtils;

import android.app.Application;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class CarrierMessageStateHelper {

    private static CarrierMessageStateHelper sInstance;

    private final static String SP_MESSAGE = "SP_MESSAGE";

    private final static String KEY_DEVICE = "KEY_DEVICE";
    private final static String KEY_SYSTEM = "KEY_SYSTEM";

    private Application mApplication;

    public static final int DEVICE = 0;
    public static final int SYSTEM = 1;

    public static final int BOTH = 2;

    @IntDef({DEVICE,SYSTEM,BOTH})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Label {}

    public static CarrierMessageStateHelper getInstance(Application application){
        if (sInstance == null){
            sInstance = new CarrierMessageStateHelper(application);
        }
        return sInstance;
    }

    private CarrierMessageStateHelper(Application application) {
        mApplication = application;
    }


    public synchronized void setCount(@Label int label,int count){
        if (label == BOTH){
           return;
        }

        String key = label == DEVICE ? KEY_DEVICE : KEY_SYSTEM;
        MMKVUtils.getCryptInstance(SP_MESSAGE).put(key,count);
    }


    public synchronized int getCount(@Label int label){

        if (label == BOTH){
            return MMKVUtils.getCryptInstance(SP_MESSAGE).getInt(KEY_DEVICE)+
                    MMKVUtils.getCryptInstance(SP_MESSAGE).getInt(KEY_SYSTEM);
        }

        String key = label == DEVICE ? KEY_DEVICE : KEY_SYSTEM;
        return MMKVUtils.getCryptInstance(SP_MESSAGE).getInt(key);
    }


    public synchronized void clear(@Label int label){
        MMKVUtils.getCryptInstance(SP_MESSAGE).clear();
    }
}
