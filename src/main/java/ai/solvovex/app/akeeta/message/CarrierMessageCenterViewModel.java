package ai.solvovex.app.akeeta.message;

import ai.solvovex.app.akeeta.message.data.CarrierMessageRepository;
import ai.solvovex.app.akeeta.message.data.model.CarrierMessageModel;
import ai.solvovex.app.akeetabone.mvvm.BoneSubViewModel;
import ai.solvovex.app.akeetabone.mvvm.OnRepositoryListener;
import ai.solvovex.app.akeetabone.mvvm.ResponseModel;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.dorrovo.argracesdk.message.entity.ArgPushMessage;
import com.dorrovo.argracesdk.message.entity.ArgPushMessageDetail;
import com.dorrovo.argracesdk.message.entity.ArgPushSystemMessageDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息中心：告警/系统消息列表、未读状态、全部已读、设备消息时间线、系统消息详情。
 * 宿主Activity及其各个Fragment共用同一个实例
 */
public class CarrierMessageCenterViewModel extends BoneSubViewModel {

    private final CarrierMessageRepository repository;

    private final MutableLiveData<ResponseModel<List<ArgPushMessageDetail>>> massageList = new MutableLiveData<>();
    private final MutableLiveData<ResponseModel<CarrierMessageModel>> massageDetailList = new MutableLiveData<>();
    private final MutableLiveData<ResponseModel<CarrierMessageModel>> alarmMessages = new MutableLiveData<>();
    private final MutableLiveData<ResponseModel<CarrierMessageModel>> systemMessages = new MutableLiveData<>();
    private final MutableLiveData<Boolean> unread = new MutableLiveData<>();
    private final MutableLiveData<String> detailSystemMessage = new MutableLiveData<>();
    private final MutableLiveData<String> detailSystemMessageTitle = new MutableLiveData<>();

    public CarrierMessageCenterViewModel(Application application) {
        super(application);
        repository = new CarrierMessageRepository(application);
    }

    /**
     * 打开新的设备消息时间线前清空上一次的结果
     */
    public void init() {
        massageDetailList.setValue(null);
    }

    public LiveData<ResponseModel<List<ArgPushMessageDetail>>> getMassageList() {
        return massageList;
    }

    public MutableLiveData<ResponseModel<CarrierMessageModel>> getMassageDetailList() {
        return massageDetailList;
    }

    public LiveData<ResponseModel<CarrierMessageModel>> getAlarmMessages() {
        return alarmMessages;
    }

    public LiveData<ResponseModel<CarrierMessageModel>> getSystemMessages() {
        return systemMessages;
    }

    public LiveData<Boolean> getUnread() {
        return unread;
    }

    public LiveData<String> getDetailSystemMessage() {
        return detailSystemMessage;
    }

    public LiveData<String> getDetailSystemMessageTitle() {
        return detailSystemMessageTitle;
    }

    /**
     * 历史消息（一次最多100条），整体替换列表
     */
    public void queryPushMessageHistoryLog() {
        repository.fetchPushMessageHistoryLog(new OnRepositoryListener<ArgPushMessage>() {
            @Override
            public void onSuccess(ArgPushMessage data) {
                List<ArgPushMessageDetail> list = data == null || data.getData() == null ? new ArrayList<>() : data.getData();
                massageList.postValue(ResponseModel.ofSuccess(list));
            }

            @Override
            public void onFailure(int errorCode, String description) {
                massageList.postValue(ResponseModel.ofFailure(errorCode, description));
            }
        });
    }

    public void queryPushMessageDetail(String deviceId, String houseId, int page) {
        repository.fetchPushMessageDetail(deviceId, houseId, page, new PostingListener(massageDetailList));
    }

    public void queryAlarmMessages(int page) {
        repository.fetchAlarmPushMessageList(page, new PostingListener(alarmMessages));
    }

    public void querySystemMessages(int page) {
        repository.fetchSystemPushMessageList(page, new PostingListener(systemMessages));
    }

    public void queryUnread() {
        repository.messageUnRead(new OnRepositoryListener<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                unread.postValue(Boolean.TRUE.equals(data));
            }

            @Override
            public void onFailure(int errorCode, String description) {
            }
        });
    }

    /**
     * 全部标为已读，成功后去掉未读标记
     */
    public void clearAllMessages() {
        repository.messageDoRead(new OnRepositoryListener<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                unread.postValue(false);
            }

            @Override
            public void onFailure(int errorCode, String description) {
            }
        });
    }

    public void queryPushSystemMessageDetail(String msgId) {
        repository.messageSystemDetail(msgId, new OnRepositoryListener<ArgPushSystemMessageDetail>() {
            @Override
            public void onSuccess(ArgPushSystemMessageDetail data) {
                if (data != null) {
                    detailSystemMessageTitle.postValue(data.getTitle());
                    detailSystemMessage.postValue(data.getContent());
                }
            }

            @Override
            public void onFailure(int errorCode, String description) {
            }
        });
    }

    private static final class PostingListener implements OnRepositoryListener<CarrierMessageModel> {
        private final MutableLiveData<ResponseModel<CarrierMessageModel>> target;

        PostingListener(MutableLiveData<ResponseModel<CarrierMessageModel>> target) {
            this.target = target;
        }

        @Override
        public void onSuccess(CarrierMessageModel data) {
            target.postValue(ResponseModel.ofSuccess(data));
        }

        @Override
        public void onFailure(int errorCode, String description) {
            target.postValue(ResponseModel.ofFailure(errorCode, description));
        }
    }
}
