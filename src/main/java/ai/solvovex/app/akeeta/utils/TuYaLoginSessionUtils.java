/*
 * Looks up the house list, picks the house matching the stored CURRENT_HOUSE_ID (or the first
 * house), parses its tyHomeId as a long, stores it under CURRENT_TUYA_HOME_ID and passes it to the
 * listener. Every failure goes to the listener instead.
 */
package ai.solvovex.app.akeeta.utils;

import ai.solvovex.app.akeeta.data.CarrierFamilyDataSource;
import ai.solvovex.app.akeeta.data.CarrierFamilyRepository;
import ai.solvovex.app.akeeta.main.ui.home.data.CarrierHomeHouseModel;
import ai.solvovex.app.akeetabone.mvvm.OnRepositoryListener;

import android.text.TextUtils;

import java.util.List;

/**
 * 涂鸦家庭ID：取当前家庭（HOME_CONFIG/CURRENT_HOUSE_ID，没有时取第一个家庭）的 tyHomeId，
 * 保存到 HOME_CONFIG/CURRENT_TUYA_HOME_ID 后回调
 */
public class TuYaLoginSessionUtils {

    private TuYaLoginSessionUtils() {
    }

    public static void fetchTyHomeId(OnRepositoryListener<Long> listener) {
        CarrierFamilyRepository.getInstance(new CarrierFamilyDataSource()).queryHouses(new OnRepositoryListener<List<CarrierHomeHouseModel>>() {
            @Override
            public void onSuccess(List<CarrierHomeHouseModel> houses) {
                if (houses == null || houses.isEmpty()) {
                    // A null or empty list fails with -1 before any stored value is read.
                    listener.onFailure(-1, "no house");
                    return;
                }
                MMKVUtils homeConfig = MMKVUtils.getCryptInstance("HOME_CONFIG");
                String currentHouseId = homeConfig.getString("CURRENT_HOUSE_ID", "");
                // Default when the stored id is missing or matches no house.
                CarrierHomeHouseModel house = houses.get(0);
                for (CarrierHomeHouseModel model : houses) {
                    if (TextUtils.equals(model.getId(), currentHouseId)) {
                        house = model;
                        break;
                    }
                }
                long tyHomeId;
                try {
                    // A null or non-numeric id throws NumberFormatException, so nothing is stored
                    // and -1 is reported.
                    tyHomeId = Long.parseLong(house.getTyHomeId());
                } catch (NumberFormatException e) {
                    listener.onFailure(-1, "no tuya home id");
                    return;
                }
                // Stored as a string, so readers use getString.
                homeConfig.put("CURRENT_TUYA_HOME_ID", String.valueOf(tyHomeId));
                listener.onSuccess(tyHomeId);
            }

            @Override
            public void onFailure(int code, String msg) {
                listener.onFailure(code, msg);
            }
        });
    }
}
