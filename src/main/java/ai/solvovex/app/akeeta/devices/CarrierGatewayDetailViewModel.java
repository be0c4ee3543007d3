/*
 * Supplies gateway-detail data: it fetches the gateway with its nodes, and the gateway's LAN info,
 * through CarrierDeviceRepository, and posts each answer, success or failure, to its own LiveData.
 * The node fetch also records the first node's id, which the activity then uses as the target of a
 * self-check sent either over UDP or through sendSubDeviceOrder's cloud call.
 */
package ai.solvovex.app.akeeta.devices;

import ai.solvovex.app.akeeta.data.CarrierDeviceRepository;
import ai.solvovex.app.akeeta.mvvm.RxBaseViewModel;
import ai.solvovex.app.akeetabone.mvvm.OnRepositoryListener;
import ai.solvovex.app.akeetabone.mvvm.ResponseModel;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.LogUtils;
import com.dorrovo.argracesdk.device.ArgDeviceRegistration;
import com.dorrovo.argracesdk.device.entity.ArgGateWayDetail;
import com.dorrovo.argracesdk.device.entity.ArgGateWayInfoModel;
import com.dorrovo.argracesdk.network.ArgHTTPClient;
import com.dorrovo.argracesdk.network.ArgHTTPError;
import com.dorrovo.argracesdk.network.BaseObserver;

import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class CarrierGatewayDetailViewModel extends RxBaseViewModel {
    private CarrierDeviceRepository deviceRepository = CarrierDeviceRepository.getInstance();
    private ArgDeviceRegistration mDeviceRegistration = new ArgDeviceRegistration();

    public MutableLiveData<ResponseModel<ArgGateWayDetail>> nodeList;
    public MutableLiveData<ResponseModel<ArgGateWayInfoModel>> argGatewayModel;
    /**
     * Id of the first node from the latest non-empty fetch; it is null before any such fetch.
     */
    private String subDeviceTestId;

    public CarrierGatewayDetailViewModel(Application application) {
        super(application);
        nodeList = new MutableLiveData<>();
        argGatewayModel = new MutableLiveData<>();
    }

    public MutableLiveData<ResponseModel<ArgGateWayDetail>> getNodeList() {
        return nodeList;
    }

    public MutableLiveData<ResponseModel<ArgGateWayInfoModel>> getArgGatewayModel() {
        return argGatewayModel;
    }

    public String getSubDeviceTestId() {
        return subDeviceTestId;
    }

    public void fetchDeviceNodeList(String deviceId) {
        deviceRepository.fetchDeviceNodeList(deviceId, new OnRepositoryListener<ArgGateWayDetail>() {
            @Override
            public void onSuccess(ArgGateWayDetail gateway) {
                // An empty or null node list keeps the previous id rather than clearing it.
                if (gateway.getDevices() != null && !gateway.getDevices().isEmpty()) {

                    subDeviceTestId = gateway.getDevices().get(0).getDeviceId();
                }
                // postValue lets the repository answer on any thread; observers receive the value
                // on the main thread.
                nodeList.postValue(ResponseModel.ofSuccess(gateway));
            }

            @Override
            public void onFailure(int code, String message) {
                nodeList.postValue(ResponseModel.ofFailure(code, message));
            }
        });
    }

    public void getGatewayIpInfo(String productKey, String Name) {
        deviceRepository.getGatewayIpInfo(productKey, Name, new OnRepositoryListener<ArgGateWayInfoModel>() {
            @Override
            public void onSuccess(ArgGateWayInfoModel gateway) {
                argGatewayModel.postValue(ResponseModel.ofSuccess(gateway));
            }

            @Override
            public void onFailure(int code, String message) {
                argGatewayModel.postValue(ResponseModel.ofFailure(code, message));
            }
        });
    }

    public void sendSubDeviceOrder(String subDeviceId, String orderKey, String orderValue) {
        // Posts a map with deviceId and setParams to the device-send endpoint, where setParams is
        // a JSON string of one pair, e.g. self_checking and "1" give {"self_checking":"1"}; if the
        // put fails, the pair is left out.
        ArgHTTPClient.userServiceClient().sServerInstance.modifyDevicePropertys("/api/v1/device/send", new HashMap<String, String>() {{
            put("deviceId", subDeviceId);
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put(orderKey, orderValue);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            put("setParams", jsonObject.toString());
        }}).subscribeOn(Schedulers.io()).subscribe(new BaseObserver<Object>() {
            // The call is subscribed on the IO scheduler, and its outcome is only logged under the
            // tag "tree"; the method returns nothing to callers.
            @Override
            public void onSuccess(Object o) {
                LogUtils.dTag("tree", o);
            }

            @Override
            public void onFailure(ArgHTTPError e) {
                LogUtils.dTag("tree", e.getErrorCode(), e.getErrorMsg());
            }
        });
    }
}
