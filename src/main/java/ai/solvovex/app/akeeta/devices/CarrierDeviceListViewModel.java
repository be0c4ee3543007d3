/*
 * Builds the two-pane add-device lists from the product catalogue of CarrierDeviceRepository.
 * fetchProductList stores fromWhich in mFromWhich, and showRightProductList reads it later, so the
 * fetch must run first for the right-pane filter to apply. On the gateway-detail path, categories
 * without a Zigbee sub-device are dropped and the right pane keeps only such products under each
 * header. fetchGatewayList is separate: it keeps the family devices whose nodeType is "1".
 */
package ai.solvovex.app.akeeta.devices;

import ai.solvovex.app.akeeta.data.CarrierDeviceRepository;
import ai.solvovex.app.akeeta.data.CarrierFamilyRepository;
import ai.solvovex.app.akeeta.data.model.AkeetaSectionEntity;
import ai.solvovex.app.akeeta.main.ui.home.data.CarrierHomeDeviceModel;
import ai.solvovex.app.akeeta.mvvm.RxBaseViewModel;
import ai.solvovex.app.akeetabone.mvvm.OnRepositoryListener;
import ai.solvovex.app.akeetabone.mvvm.ResponseModel;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.dorrovo.argracesdk.product.entity.ArgChildProduct;
import com.dorrovo.argracesdk.product.entity.ArgProductInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加设备：产品分类（左）和分类下的产品（右），以及给子设备选的网关列表。
 */
public class CarrierDeviceListViewModel extends RxBaseViewModel {

    private final MutableLiveData<ResponseModel<List<ArgProductInfo>>> mMenuList = new MutableLiveData<>();
    private final MutableLiveData<List<AkeetaSectionEntity<ArgChildProduct>>> mRightMenuList = new MutableLiveData<>();
    private final MutableLiveData<ResponseModel<List<CarrierHomeDeviceModel>>> mGatewayList = new MutableLiveData<>();
    /**
     * Written only by fetchProductList; it holds 0 until then, and showRightProductList compares
     * against it on every call.
     */
    private int mFromWhich;

    public CarrierDeviceListViewModel(@NonNull Application application) {
        super(application);
    }

    public LiveData<ResponseModel<List<ArgProductInfo>>> bindMenuList() {
        return mMenuList;
    }

    public LiveData<List<AkeetaSectionEntity<ArgChildProduct>>> bindRightMenuList() {
        return mRightMenuList;
    }

    public LiveData<ResponseModel<List<CarrierHomeDeviceModel>>> getGatewayList() {
        return mGatewayList;
    }

    /**
     * 从网关详情页进入（fromWhich == 1）时只列出 Zigbee 子设备；第一个分类默认展开在右侧。
     */
    public void fetchProductList(int fromWhich) {
        mFromWhich = fromWhich;
        // Only the menu list gets a loading state; the right list and gateway list are posted
        // without one.
        mMenuList.postValue(ResponseModel.ofLoading());
        CarrierDeviceRepository.getInstance().fetchProductList(getApplication(), new OnRepositoryListener<List<ArgProductInfo>>() {
            @Override
            public void onSuccess(List<ArgProductInfo> result) {
                List<ArgProductInfo> menus = new ArrayList<>();
                // A null result is treated as empty, giving a success with an empty menu and no
                // right-pane post.
                for (ArgProductInfo info : result == null ? new ArrayList<ArgProductInfo>() : result) {
                    // Example from the gateway detail page: a category whose products all have
                    // nodeType "1" is dropped. A category with one nodeType "0" Zigbee product is
                    // kept whole here, and the right pane filters it further.
                    if (fromWhich != CarrierDeviceListActivity.FROM_GATEWAY_DETAIL_PAGE || hasSubDevice(info)) {
                        menus.add(info);
                    }
                }
                mMenuList.postValue(ResponseModel.ofSuccess(menus));
                // With an empty menu the right list is not posted, so it keeps its previous value.
                if (!menus.isEmpty()) {
                    showRightProductList(menus.get(0));
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                mMenuList.postValue(ResponseModel.ofFailure(errorCode, errorMsg));
            }
        });
    }

    /**
     * A category with null products counts as having no sub-device.
     */
    private static boolean hasSubDevice(ArgProductInfo info) {
        if (info.getProducts() != null) {
            for (ArgChildProduct product : info.getProducts()) {
                if (isSubDevice(product)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean isSubDevice(ArgChildProduct product) {
        // TextUtils.equals treats null as unequal to a literal, and the match is case-sensitive,
        // so "zigbee" or a null nodeType fails.
        return TextUtils.equals(product.getNodeType(), "0") && TextUtils.equals(product.getProtocolType(), "Zigbee");
    }

    /**
     * 右侧列表：分类名作为头部，后面是该分类的产品（从网关详情页进入时只有 Zigbee 子设备）。
     */
    public void showRightProductList(ArgProductInfo productInfo) {
        List<AkeetaSectionEntity<ArgChildProduct>> list = new ArrayList<>();
        for (AkeetaSectionEntity<ArgChildProduct> item : sections(productInfo)) {
            // Headers always pass, so a category with no matching products still shows its header
            // alone. The header test comes first, so isSubDevice is only applied to product
            // entries.
            if (item.isHeader() || mFromWhich != CarrierDeviceListActivity.FROM_GATEWAY_DETAIL_PAGE || isSubDevice(item.t)) {
                list.add(item);
            }
        }
        mRightMenuList.postValue(list);
    }

    /**
     * 一个分类的分组列表项：分类名作为头部，后面是该分类的产品。
     */
    public static List<AkeetaSectionEntity<ArgChildProduct>> sections(ArgProductInfo productInfo) {
        // Unfiltered: the first entry is always the category header and then one entry per product
        // in order, so 3 products give 4 entries.
        List<AkeetaSectionEntity<ArgChildProduct>> list = new ArrayList<>();
        list.add(new AkeetaSectionEntity<>(true, productInfo.getName()));
        if (productInfo.getProducts() != null) {
            for (ArgChildProduct product : productInfo.getProducts()) {
                list.add(new AkeetaSectionEntity<>(product));
            }
        }
        return list;
    }

    /**
     * 家庭中的网关（nodeType 为 "1" 的设备）。
     */
    public void fetchGatewayList(String houseId) {
        // No loading state is posted for this fetch.
        CarrierFamilyRepository.getInstance().queryDevices(houseId, new OnRepositoryListener<List<CarrierHomeDeviceModel>>() {
            @Override
            public void onSuccess(List<CarrierHomeDeviceModel> result) {
                List<CarrierHomeDeviceModel> gateways = new ArrayList<>();
                for (CarrierHomeDeviceModel device : result) {
                    // Exact match on "1"; devices with any other or null nodeType are left out.
                    if (TextUtils.equals(device.getNodeType(), "1")) {
                        gateways.add(device);
                    }
                }
                mGatewayList.postValue(ResponseModel.ofSuccess(gateways));
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                mGatewayList.postValue(ResponseModel.ofFailure(errorCode, errorMsg));
            }
        });
    }
}
