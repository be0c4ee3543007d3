/*
 * Runs a two-step region choice. It fetches the province list from the server and shows it in a
 * dialog, then fetches the chosen province's cities by its id and shows a second dialog. Finally
 * it passes the province and city to the listener. Requests run on the io scheduler and results
 * arrive on the main thread, where the dialogs are built. init must supply the Activity before
 * showCityPicker, because the dialogs and the failure message use it.
 */
package ai.solvovex.app.akeeta.weather.style.cityjd;

import ai.solvovex.app.akeeta.R;
import ai.solvovex.app.akeeta.utils.ToastUtil;
import ai.solvovex.app.akeeta.weather.Interface.OnCityItemClickListener;

import android.app.Activity;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import com.dorrovo.argracesdk.common.entity.ArgCity;
import com.dorrovo.argracesdk.network.ArgHTTPClient;
import com.dorrovo.argracesdk.network.ArgHTTPError;
import com.dorrovo.argracesdk.network.BaseObserver;
import com.dorrovo.argracesdk.network.service.ServerUrl;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Collections;
import java.util.List;

/**
 * 地区选择器：先选省，再选该省的市；省市列表取自云端（ServerUrl.CITY_PROVINCES / PROVINCE_CITIES）
 */
public class JDCityPicker {

    /**
     * Matched as case-sensitive prefixes, so "北京市" and "Beijing City" match but "beijing" does
     * not.
     */
    private static final String[] MUNICIPALITIES = {"北京", "上海", "天津", "重庆", "Beijing", "Shanghai", "Tianjin", "Chongqing"};
    private static final String[] MACAO = {"澳门", "Macao", "Macau"};

    /**
     * Used to build the dialogs and to resolve the fallback failure string. A null or finishing
     * Activity makes showList do nothing.
     */
    private Activity activity;
    private OnCityItemClickListener listener;

    public void init(Activity activity) {
        this.activity = activity;
    }

    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        this.listener = listener;
    }

    public void showCityPicker() {
        // Each step starts only from the previous step's callback. An empty result, a failed
        // request or a dialog closed without a pick therefore ends the chain without reaching the
        // listener.
        loadAreas(ServerUrl.CITY_PROVINCES, Collections.emptyMap(), provinces ->
                showList(R.string.choose_province_title, provinces, province ->
                        loadAreas(ServerUrl.PROVINCE_CITIES, Collections.singletonMap("provinceId", province.getCurrentId()), cities ->
                                showList(R.string.choose_city_title, cities, city -> {
                                    if (listener != null) {
                                        // The district is null here because only a province and a
                                        // city are picked.
                                        listener.onSelected(province, city, null);
                                    }
                                }))));
    }

    /**
     * 直辖市（名字以北京、上海、天津、重庆开头）
     */
    public boolean isMunicipality(String name) {
        return startsWithAny(name, MUNICIPALITIES);
    }

    public boolean isMacao(String name) {
        return startsWithAny(name, MACAO);
    }

    /**
     * Returns false for null or empty names and true on the first matching prefix; for example,
     * isMacao("Macau SAR") is true.
     */
    private static boolean startsWithAny(String name, String[] prefixes) {
        if (TextUtils.isEmpty(name)) {
            return false;
        }
        for (String prefix : prefixes) {
            if (name.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }

    private interface AreasLoaded {
        void onLoaded(List<ArgCity> areas);
    }

    private interface AreaPicked {
        void onPicked(ArgCity area);
    }

    /**
     * Requests the given area endpoint with the parameters. A null or empty list is treated as a
     * failure and shows the generic failure toast, so the loaded callback only receives a
     * non-empty list.
     */
    private void loadAreas(String url, java.util.Map<String, String> params, AreasLoaded loaded) {
        ArgHTTPClient.userServiceClient().sServerInstance.getAreaInfo(url, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<ArgCity>>() {
                    @Override
                    public void onSuccess(List<ArgCity> areas) {
                        if (areas == null || areas.isEmpty()) {
                            ToastUtil.showToast(R.string.common_action_result_failure);
                            return;
                        }
                        loaded.onLoaded(areas);
                    }

                    @Override
                    public void onFailure(ArgHTTPError error) {
                        // Uses the server's error message when there is one, and falls back to the
                        // generic failure string when the error or its message is missing.
                        ToastUtil.showToast(error != null && !TextUtils.isEmpty(error.getErrorMsg()) ?
                                error.getErrorMsg() : activity.getString(R.string.common_action_result_failure));
                    }
                });
    }

    /**
     * Builds the dialog items from the area names in list order, so the tapped index maps straight
     * back to the same ArgCity.
     */
    private void showList(int titleRes, List<ArgCity> areas, AreaPicked picked) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        String[] names = new String[areas.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = areas.get(i).getName();
        }
        new AlertDialog.Builder(activity)
                .setTitle(titleRes)
                .setItems(names, (dialog, which) -> picked.onPicked(areas.get(which)))
                .show();
    }
}
