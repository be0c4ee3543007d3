/*
 * Adds one job to the device-list view model: turning a product id read from a QR code into a
 * product template. fetchDeviceTemplate posts loading, then the repository's success or failure to
 * mProduct, which the scan screen reads through getProductLiveData. All other behavior is
 * inherited from CarrierDeviceListViewModel.
 */
package ai.solvovex.app.akeeta.scan;

import ai.solvovex.app.akeeta.data.CarrierDeviceRepository;
import ai.solvovex.app.akeeta.devices.CarrierDeviceListViewModel;
import ai.solvovex.app.akeetabone.mvvm.OnRepositoryListener;
import ai.solvovex.app.akeetabone.mvvm.ResponseModel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.dorrovo.argracesdk.product.entity.ArgChildProduct;

/**
 * 扫码：二维码里的产品链接换成产品模板；子设备选网关与添加设备页相同。
 */
public class CarrierScanQrViewModel extends CarrierDeviceListViewModel {

    private final MutableLiveData<ResponseModel<ArgChildProduct>> mProduct = new MutableLiveData<>();

    public CarrierScanQrViewModel(@NonNull Application application) {
        super(application);
    }

    public LiveData<ResponseModel<ArgChildProduct>> getProductLiveData() {
        return mProduct;
    }

    public void fetchDeviceTemplate(String pid) {
        // Loading goes out first so observers can show progress; with postValue a very fast reply
        // may replace it before delivery.
        mProduct.postValue(ResponseModel.ofLoading());
        CarrierDeviceRepository.getInstance().fetchDeviceTemplate(pid, new OnRepositoryListener<ArgChildProduct>() {
            @Override
            public void onSuccess(ArgChildProduct result) {
                mProduct.postValue(ResponseModel.ofSuccess(result));
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                mProduct.postValue(ResponseModel.ofFailure(errorCode, errorMsg));
            }
        });
    }
}
