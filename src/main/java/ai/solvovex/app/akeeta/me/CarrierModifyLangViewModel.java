/*
 * Maps list positions to locales, decides whether a locale matches an entry, and applies a chosen
 * locale through LanguageUtils. It then reports the change to the server through the login
 * repository; a server failure is only logged and does not undo the local change.
 */
package ai.solvovex.app.akeeta.me;

import ai.solvovex.app.akeeta.account.data.CarrierLoginRepository;
import ai.solvovex.app.akeetabone.mvvm.BoneViewModel;
import ai.solvovex.app.akeetabone.mvvm.OnRepositoryListener;

import android.app.Application;
import android.util.Log;

import com.blankj.utilcode.util.LanguageUtils;

import java.util.Locale;

/**
 * 切换应用语言，并把新语言同步给服务端
 */
public class CarrierModifyLangViewModel extends BoneViewModel {

    /**
     * 与 R.array.language_category 的顺序一致：简体中文、繁体中文、英语、西班牙语、意大利语、德语、法语
     */
    static final Locale[] LANGUAGES = {Locale.SIMPLIFIED_CHINESE, Locale.TRADITIONAL_CHINESE, Locale.ENGLISH,
            new Locale("es"), Locale.ITALIAN, Locale.GERMAN, Locale.FRENCH};

    public CarrierModifyLangViewModel(Application application) {
        super(application);
    }

    /**
     * 语言相同（简体/繁体按国家区分）时返回true
     */
    static boolean isSameLanguage(Locale current, int index) {
        // index must be between 0 and 6; anything else throws ArrayIndexOutOfBoundsException.
        Locale target = LANGUAGES[index];
        if (!target.getLanguage().equals(current.getLanguage())) {
            return false;
        }
        if (!"zh".equals(target.getLanguage())) {
            return true;
        }
        // For Chinese, both sides must agree on whether the country is CN. So zh_CN matches index
        // 0, while zh_TW, zh_HK or a plain zh match index 1.
        return "CN".equals(current.getCountry()) == "CN".equals(target.getCountry());
    }

    public void changeLanguage(int index) {
        LanguageUtils.applyLanguage(LANGUAGES[index], false);
        // The server call starts right after the locale has already been applied locally.
        CarrierLoginRepository.getInstance().setUserLanguage(new OnRepositoryListener<Object>() {
            @Override
            public void onSuccess(Object data) {
            }

            @Override
            public void onFailure(int code, String msg) {
                Log.d("CarrierModifyLang", "setUserLanguage onFailure: errorCode=" + code + ", errorMsg=" + msg);
            }
        });
    }
}
