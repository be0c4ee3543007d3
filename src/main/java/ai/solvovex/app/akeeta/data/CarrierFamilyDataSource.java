/*
 * Wraps the SDK's house, room and share managers as repository calls for the family screens. Each
 * method passes its arguments to one manager request and adapts the result to an
 * OnRepositoryListener through SimpleArgHttpCallback, or to an RxJava Observable. The Observable
 * variants build a private listener that emits one value and completes, or errors with the failure
 * message, and nothing is sent until someone subscribes. No state is kept between calls: managers
 * are fetched per request, and a new share manager is built each time. sortRooms is the one method
 * that reshapes its input, turning an ordered room list into a JSON sort payload.
 */
package ai.solvovex.app.akeeta.data;

import ai.solvovex.app.akeeta.data.model.CarrierSimpleRoomModel;
import ai.solvovex.app.akeeta.data.model.argex.ExArgHouseDetail;
import ai.solvovex.app.akeetabone.mvvm.OnRepositoryListener;

import android.util.Pair;

import com.dorrovo.argracesdk.family.ArgHouseManager;
import com.dorrovo.argracesdk.family.ArgRoomManager;
import com.dorrovo.argracesdk.family.entity.ArgDefenceDevices;
import com.dorrovo.argracesdk.family.entity.ArgDefenceStatus;
import com.dorrovo.argracesdk.family.entity.ArgHouseDetail;
import com.dorrovo.argracesdk.family.entity.ArgHouseEnvironment;
import com.dorrovo.argracesdk.family.entity.ArgHouseInfo;
import com.dorrovo.argracesdk.family.entity.ArgLawPolicyInfo;
import com.dorrovo.argracesdk.family.entity.ArgRoomInfo;
import com.dorrovo.argracesdk.share.ArgShareManager;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CarrierFamilyDataSource extends BaseDataSource {

    /**
     * Calls ArgHouseManager.initialize() on every request instead of caching a manager in a field,
     * so this class holds no manager reference of its own.
     */
    private ArgHouseManager getHouseManager() {
        return ArgHouseManager.initialize();
    }

    private ArgRoomManager getRoomManager() {
        return ArgRoomManager.initialize();
    }

    /**
     * Unlike the house and room accessors, this builds a new ArgShareManager for every share call.
     */
    private ArgShareManager getShareManager() {
        return new ArgShareManager();
    }

    public void initNewHouse(String regionId, OnRepositoryListener<Object> listener) {
        getHouseManager().initNewHouse(regionId, new SimpleArgHttpCallback<>(listener));
    }

    public void queryHouses(OnRepositoryListener<List<ArgHouseInfo>> listener) {
        getHouseManager().fetchHouseList(new SimpleArgHttpCallback<>(listener));
    }

    /**
     * A cold Observable: the house list is fetched once per subscription, not when this method is
     * called. Success emits the list and then completes; failure emits an error that carries only
     * the message, and the numeric error code is dropped.
     */
    public Observable<List<ArgHouseInfo>> queryHouses() {
        return Observable.create(new ObservableOnSubscribe<List<ArgHouseInfo>>() {
            @Override
            public void subscribe(final ObservableEmitter<List<ArgHouseInfo>> e) throws Exception {

                OnRepositoryListener<List<ArgHouseInfo>> repositoryListener = new OnRepositoryListener<List<ArgHouseInfo>>() {

                    @Override
                    public void onSuccess(List<ArgHouseInfo> data) {
                        e.onNext(data);
                        e.onComplete();
                    }

                    @Override
                    public void onFailure(int errorCode, String error) {
                        e.onError(new Throwable(error));
                    }
                };
                getHouseManager().fetchHouseList(new SimpleArgHttpCallback<>(repositoryListener));

            }
        });
    }

    /**
     * Success goes through the override below, which checks for a null listener; the failure path
     * is left to InnerArgHttpCallback, which gets the same listener.
     */
    public void queryHouseDetail(String houseId, OnRepositoryListener<ArgHouseDetail> listener) {
        getHouseManager().fetchHouseDetailInfo(houseId, new InnerArgHttpCallback<ArgHouseDetail>(listener) {
            @Override
            public void argHttpSuccessCallback(ArgHouseDetail argHouseDetail) {
                if (listener != null) {
                    listener.onSuccess(argHouseDetail);
                }
            }
        });
    }

    /**
     * Each emitted value pairs the detail with the id it was requested for. For example,
     * subscribing for "h1" emits an ExArgHouseDetail whose house ID is "h1", so consumers merging
     * several of these streams can tell the results apart.
     */
    public Observable<ExArgHouseDetail> queryHouseDetail(final String houseId) {
        return Observable.create(new ObservableOnSubscribe<ExArgHouseDetail>() {
            @Override
            public void subscribe(final ObservableEmitter<ExArgHouseDetail> e) throws Exception {
                OnRepositoryListener<ArgHouseDetail> repositoryListener = new OnRepositoryListener<ArgHouseDetail>() {
                    @Override
                    public void onSuccess(ArgHouseDetail data) {
                        ExArgHouseDetail detail = new ExArgHouseDetail();
                        detail.setHouseID(houseId);
                        detail.setHouseDetail(data);
                        e.onNext(detail);
                        e.onComplete();
                    }

                    @Override
                    public void onFailure(int errorCode, String error) {
                        e.onError(new Throwable(error));
                    }
                };
                getHouseManager().fetchHouseDetailInfo(houseId, new SimpleArgHttpCallback<>(repositoryListener));
            }
        });
    }

    /**
     * Follows the callback form of queryHouseDetail: only success is overridden here, with a null
     * check on the listener.
     */
    public void queryHouseRoomsAndDevices(String houseId, OnRepositoryListener<List<ArgRoomInfo>> listener) {
        getRoomManager().fetchHouseRoomListAndDeives(houseId, new InnerArgHttpCallback<List<ArgRoomInfo>>(listener) {
            @Override
            public void argHttpSuccessCallback(List<ArgRoomInfo> argRoomInfos) {
                if (listener != null) {
                    listener.onSuccess(argRoomInfos);
                }
            }
        });
    }

    /**
     * Observable form of the room and device query, with the same one-request-per-subscription and
     * message-only error behaviour as queryHouses.
     */
    public Observable<List<ArgRoomInfo>> queryHouseRoomsAndDevices(final String houseId) {
        return Observable.create(new ObservableOnSubscribe<List<ArgRoomInfo>>() {
            @Override
            public void subscribe(final ObservableEmitter<List<ArgRoomInfo>> e) throws Exception {
                OnRepositoryListener<List<ArgRoomInfo>> repositoryListener = new OnRepositoryListener<List<ArgRoomInfo>>() {
                    @Override
                    public void onSuccess(List<ArgRoomInfo> data) {
                        e.onNext(data);
                        e.onComplete();
                    }

                    @Override
                    public void onFailure(int errorCode, String error) {
                        e.onError(new Throwable(error));
                    }
                };
                getRoomManager().fetchHouseRoomListAndDeives(houseId, new SimpleArgHttpCallback<>(repositoryListener));
            }
        });
    }

    public void addHouse(String countryId, String provinceId, String cityId, String houseName, String houseAddress, String houseDesc, OnRepositoryListener<ArgHouseInfo> listener) {
        getHouseManager().createNewHouse(countryId, provinceId, cityId, houseName, houseAddress, houseDesc, new SimpleArgHttpCallback<>(listener));
    }

    public void addRoom(String houseId, String roomName, OnRepositoryListener<ArgRoomInfo> listener) {
        getRoomManager().createNewRoom(houseId, roomName, new SimpleArgHttpCallback<>(listener));
    }

    public void deleteHouse(String houseId, OnRepositoryListener<Object> listener) {
        getHouseManager().deleteHouse(houseId, new SimpleArgHttpCallback<>(listener));
    }

    public void editRoomName(String roomId, String roomName, OnRepositoryListener<Object> listener) {
        getRoomManager().modifyRoomName(roomId, roomName, new SimpleArgHttpCallback<>(listener));
    }

    public void editHouseName(String houseId, String houseNewName, String countryId, String provinceId, String cityId, String houseAddress, String houseDesc, OnRepositoryListener<Object> listener) {
        getHouseManager().modifyHouseName(houseId, houseNewName, countryId, provinceId, cityId, houseAddress, houseDesc, new SimpleArgHttpCallback<>(listener));
    }

    /**
     * Observable counterpart of addRoom: it sends the same createNewRoom request once per
     * subscription and emits the created room.
     */
    public Observable<ArgRoomInfo> addRoomObservably(final String houseId, final String roomName) {
        return Observable.create(new ObservableOnSubscribe<ArgRoomInfo>() {
            @Override
            public void subscribe(final ObservableEmitter<ArgRoomInfo> e) throws Exception {
                OnRepositoryListener<ArgRoomInfo> listener = new OnRepositoryListener<ArgRoomInfo>() {
                    @Override
                    public void onSuccess(ArgRoomInfo data) {
                        e.onNext(data);
                        e.onComplete();
                    }

                    @Override
                    public void onFailure(int errorCode, String error) {
                        e.onError(new Throwable(error));
                    }
                };
                getRoomManager().createNewRoom(houseId, roomName, new SimpleArgHttpCallback<>(listener));
            }
        });
    }

    public void deleteRoom(String roomId, OnRepositoryListener<Object> listener) {
        getRoomManager().deleteRoom(roomId, new SimpleArgHttpCallback<>(listener));
    }

    public void deleteShareMember(String houseId, String shareUserId, OnRepositoryListener<Object> listener) {
        getShareManager().removeHouseShareUser(houseId, shareUserId, new SimpleArgHttpCallback<>(listener));
    }

    public void manageFamilyMember(String houseId, String memberId, String type, OnRepositoryListener<Object> listener) {
        getShareManager().manageFamilyMember(houseId, memberId, type, new SimpleArgHttpCallback<>(listener));
    }

    public void addShareMember(String houseId, String nailColor, String shapeType, OnRepositoryListener<Object> listener) {
        getShareManager().createHouseShareQR(houseId, nailColor, shapeType, new SimpleArgHttpCallback(listener));
    }

    public void inviteHouseUser(String houseId, String scanUrl, OnRepositoryListener<Object> listener) {
        getShareManager().inviteHouseUser(houseId, scanUrl, new SimpleArgHttpCallback<>(listener));
    }

    public void acceptAddHouse(String shareId, OnRepositoryListener<Object> listener) {
        getShareManager().houseAccept(shareId, new SimpleArgHttpCallback<>(listener));
    }

    public void pushReject(String pushType, OnRepositoryListener<Object> listener) {
        getShareManager().pushReject(pushType, new SimpleArgHttpCallback<>(listener));
    }

    /**
     * Room order comes from list position, so the room at index i gets sort value i. For example,
     * [kitchen, bedroom] becomes [{"id":kitchenId,"sort":0},{"id":bedroomId,"sort":1}] and is sent
     * as a JSON string.
     */
    public void sortRooms(String houseId, List<CarrierSimpleRoomModel> list, OnRepositoryListener<Object> listener) {
        JSONArray roomsJson = new JSONArray();
        try {
            // A null list throws NullPointerException here, outside the JSONException handler; an
            // empty list sends "[]".
            for (int i = 0; i < list.size(); i++) {
                CarrierSimpleRoomModel room = list.get(i);
                JSONObject json = new JSONObject();
                // The object is added before its fields are set. This works because the array
                // keeps the reference, so the later puts still show up in the output.
                roomsJson.put(json);
                json.put("id", room.getRoomID());
                json.put("sort", i);
            }
        } catch (JSONException e) {
            if (listener != null) {
                listener.onFailure(-1, e.getLocalizedMessage());
            }
            return;
        }
        getRoomManager().modifyRoomSort(houseId, roomsJson.toString(), new SimpleArgHttpCallback<>(listener));
    }

    public void queryIndoorWeatherInfo(String houseId, OnRepositoryListener<ArgHouseEnvironment> listener) {
        getHouseManager().queryIndoorWeatherInfo(houseId, new SimpleArgHttpCallback<>(listener));
    }

    public void getLawPolicyVersion(OnRepositoryListener<ArgLawPolicyInfo> listener) {
        getHouseManager().getLawPolicyVersion(new SimpleArgHttpCallback<>(listener));
    }

    public void updateLawPolicyVersion(OnRepositoryListener<ArgLawPolicyInfo> listener) {
        getHouseManager().updateLawPolicyVersion(new SimpleArgHttpCallback<>(listener));
    }

    /**
     * Queries by room id and yields a Boolean/Integer pair, while getSceneDefenceStatus queries by
     * scene id and yields an ArgDefenceStatus.
     */
    public void getDefenceStatus(String roomId, OnRepositoryListener<Pair<Boolean, Integer>> listener) {
        getRoomManager().getDefenceState(roomId, new SimpleArgHttpCallback<>(listener));
    }

    public void getSceneDefenceStatus(String sceneId, OnRepositoryListener<ArgDefenceStatus> listener) {
        getRoomManager().getSceneDefenceStatus(sceneId, new SimpleArgHttpCallback<>(listener));
    }

    public void getDefenceDevices(String roomId, OnRepositoryListener<List<ArgDefenceDevices>> listener) {
        getRoomManager().getDefenceDeviceList(roomId, new SimpleArgHttpCallback<>(listener));
    }

    public void setDefenceStatus(String roomId, boolean enable, OnRepositoryListener<Object> listener) {
        getRoomManager().setDefenceStatus(roomId, enable, new SimpleArgHttpCallback<>(listener));
    }

    public void deleteDefenceDevice(String macId, OnRepositoryListener<Object> listener) {
        getRoomManager().deleteDefenceDevice(macId, new SimpleArgHttpCallback<>(listener));
    }

    public void getDefenceDevicesCanAdd(String roomId, OnRepositoryListener<List<ArgDefenceDevices>> listener) {
        getRoomManager().getDefenceDevicesCanAdd(roomId, new SimpleArgHttpCallback<>(listener));
    }

    public void addDefenceDevice(String macId, OnRepositoryListener<Object> listener) {
        getRoomManager().addDefenceDevice(macId, new SimpleArgHttpCallback<>(listener));
    }
}
