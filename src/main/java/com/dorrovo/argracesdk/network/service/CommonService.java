/*
 * Declares the HTTP calls an app-side SDK makes for accounts, houses and rooms, devices and
 * gateways, scenes, schedules, messages, products and weather, for Retrofit to turn into requests.
 * Most methods share one shape: the caller passes the relative endpoint path as url, which fills
 * the {xxxUrl} template unescaped so its slashes stay path separators, plus a map sent as form
 * fields or, for GET, as query parameters. Results arrive as RxJava Observables, mostly wrapping
 * BaseResponse, and the request is sent only when one is subscribed. A few calls differ: an
 * absolute weather URL that bypasses the base URL, a fixed token path, an unwrapped OSS config and
 * a multipart avatar upload.
 */
package com.dorrovo.argracesdk.network.service;

import com.dorrovo.argracesdk.ArgUser;
import com.dorrovo.argracesdk.common.entity.ArgCity;
import com.dorrovo.argracesdk.common.entity.ArgLanguageInfo;
import com.dorrovo.argracesdk.common.entity.ArgWeatherInfo;
import com.dorrovo.argracesdk.common.entity.WeatherInfo;
import com.dorrovo.argracesdk.device.entity.ArgBleGateway;
import com.dorrovo.argracesdk.device.entity.ArgDevice;
import com.dorrovo.argracesdk.device.entity.ArgGateWayCandidateNode;
import com.dorrovo.argracesdk.device.entity.ArgGateWayDetail;
import com.dorrovo.argracesdk.device.entity.ArgGateWayInfoModel;
import com.dorrovo.argracesdk.device.entity.ArgSingleCreateDeviceInfo;
import com.dorrovo.argracesdk.device.entity.ArgTuyaDeviceConfig;
import com.dorrovo.argracesdk.device.entity.ArgTuyaTokenDevices;
import com.dorrovo.argracesdk.device.entity.ArgTyHomeIdModel;
import com.dorrovo.argracesdk.device.entity.timer.ArgScheduleDetail;
import com.dorrovo.argracesdk.device.entity.upgrade.ArgDeviceUpgradeStatus;
import com.dorrovo.argracesdk.device.entity.upgrade.ArgDeviceVersion;
import com.dorrovo.argracesdk.family.entity.ArgFrequentDevice;
import com.dorrovo.argracesdk.family.entity.ArgHouseDetail;
import com.dorrovo.argracesdk.family.entity.ArgHouseEnvironment;
import com.dorrovo.argracesdk.family.entity.ArgHouseInfo;
import com.dorrovo.argracesdk.family.entity.ArgHouseListInfo;
import com.dorrovo.argracesdk.family.entity.ArgLawPolicyInfo;
import com.dorrovo.argracesdk.family.entity.ArgRoomInfo;
import com.dorrovo.argracesdk.login.ArgAuthorization;
import com.dorrovo.argracesdk.login.ArgOSSConfig;
import com.dorrovo.argracesdk.login.entity.AppQuestionDetailEntity;
import com.dorrovo.argracesdk.login.entity.AppQuestionEntity;
import com.dorrovo.argracesdk.login.entity.AppVersionEntity;
import com.dorrovo.argracesdk.message.entity.ArgPushDeviceMessage;
import com.dorrovo.argracesdk.message.entity.ArgPushMessage;
import com.dorrovo.argracesdk.message.entity.ArgPushSystemMessageDetail;
import com.dorrovo.argracesdk.message.entity.ArgUnreadMessage;
import com.dorrovo.argracesdk.network.entity.BaseResponse;
import com.dorrovo.argracesdk.product.entity.ArgBleChildProduct;
import com.dorrovo.argracesdk.product.entity.ArgChildProduct;
import com.dorrovo.argracesdk.product.entity.ArgCoverProductInfo;
import com.dorrovo.argracesdk.product.entity.ArgProductGuide;
import com.dorrovo.argracesdk.product.entity.ArgProductUIDownloadInfo;
import com.dorrovo.argracesdk.scene.entity.ArgDeviceProperty;
import com.dorrovo.argracesdk.scene.entity.ArgSceneDeviceEntity;
import com.dorrovo.argracesdk.scene.entity.inner.ArgSceneDataDetail;
import com.dorrovo.argracesdk.scene.entity.inner.ArgSceneDataInfo;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Retrofit's create builds an implementation from these annotations. For example, url "user/login"
 * with params {phone=123} gives a POST to the base URL plus user/login with the body phone=123.
 * Retrofit rejects a null value in any field or query map, and turns the Object values in the
 * Map<String, Object> variants into strings. getDevicesOfToken's leading-slash path resolves from
 * the base URL's host root, not from its path.
 */
public interface CommonService {

	/**
	 * 通过邮箱方式注册
	 * @param registerParams 参数
	 * @return
	 */
	@FormUrlEncoded
	@POST("{xxxUrl}")
	Observable<BaseResponse<String>> userEmailRegister(@Path(value="xxxUrl" , encoded=true) String url ,
													   @FieldMap Map<String, String> registerParams);

	/**
	 * 通过手机方式注册
	 * @param params 参数
	 * @return
	 */
	@FormUrlEncoded
	@POST("{xxxUrl}")
	Observable<BaseResponse<String>> userRegister(@Path(value="xxxUrl" , encoded=true) String url ,
												  @FieldMap Map<String, String> params);

	/**
	 * 重置密码
	 * @param params 参数
	 * @return
	 */
	@FormUrlEncoded
	@POST("{xxxUrl}")
	Observable<BaseResponse<String>> resetPwd(	   @Path(value="xxxUrl" , encoded=true) String url ,
												   @FieldMap Map<String, String> params);

	/**
	 * 通过邮箱重置密码
	 * @param params 参数
	 * @return
	 */
	@FormUrlEncoded
	@POST("{xxxUrl}")
	Observable<BaseResponse<String>> emailPasswordReset(	   @Path(value="xxxUrl" , encoded=true) String url ,
															   @FieldMap Map<String, String> params);

	/**
	 * 获取邮箱验证码
	 * @param params 参数
	 * @return
	 */
	@FormUrlEncoded
	@POST("{xxxUrl}")
	Observable<BaseResponse<Boolean>> fetchEmailAuthCode(	   @Path(value="xxxUrl" , encoded=true) String url ,
															   @FieldMap Map<String, String> params);

	/**
	 * 校验图形验证码
	 * @param params 参数
	 * @return
	 */
	@FormUrlEncoded
	@POST("{xxxUrl}")
	Observable<BaseResponse<Boolean>> checkAuthCode(	   @Path(value="xxxUrl" , encoded=true) String url ,
														   @FieldMap Map<String, String> params);

	/**
	 * 注册的时候，校验验证码
	 * @param params 参数
	 * @return
	 */
	@FormUrlEncoded
	@POST("{xxxUrl}")
	Observable<BaseResponse<Object>> registerAuthCode(		   @Path(value="xxxUrl" , encoded=true) String url ,
															   @FieldMap Map<String, String> params);

	/**
	 * 重置密码的时候，校验验证码
	 * @param params 参数
	 * @return
	 */
	@FormUrlEncoded
	@POST("{xxxUrl}")
	Observable<BaseResponse<Boolean>> resetPwdCode(		   @Path(value="xxxUrl" , encoded=true) String url ,
														   @FieldMap Map<String, String> params);

	/**
	 * 邮箱登录
	 * @param params 参数
	 * @return
	 */
	@FormUrlEncoded
	@POST("{xxxUrl}")
	Observable<BaseResponse<ArgAuthorization>> emailLogin(		@Path(value="xxxUrl" , encoded=true) String url ,
														   @FieldMap Map<String, String> params);

	/**
	 * 注销
	 * @param params 参数
	 * @return
	 */
	@FormUrlEncoded
	@POST("{xxxUrl}")
	Observable<BaseResponse<Object>> signOut(  @Path(value="xxxUrl" , encoded=true) String url ,
												@FieldMap Map<String, String> params);

	/**
	 * 普通登录
	 * @param params 参数
	 * @return 服务器返回的登录结果
	 */
	@FormUrlEncoded
	@POST("{xxxUrl}")
	Observable<BaseResponse<ArgAuthorization>> login( @Path(value="xxxUrl" , encoded=true) String url ,
												   @FieldMap Map<String, String> params);


	/**
	 * 获取用户信息
	 * @param params 参数
	 * @return 服务器返回的用户详情
	 */
	@FormUrlEncoded
	@POST("{xxxUrl}")
	Observable<BaseResponse<ArgUser>> fetchUserInfo( @Path(value="xxxUrl" , encoded=true) String url ,
													 @FieldMap Map<String, String> params);

	/***
	 * 获取OSS Token信息
	 * @param params
	 * @return
	 */
	@GET("{xxxUrl}")
	Observable<ArgOSSConfig> fetchOSSToken( @Path(value="xxxUrl" , encoded=true) String url ,
											@QueryMap Map<String, String> params);

	/**
	 * 更新用户信息
	 * @param params 参数
	 * @return 服务器返回的更新后的用户信息
	 */
	@FormUrlEncoded
	@POST("{xxxUrl}")
	Observable<BaseResponse<ArgUser>> updateUserInfo( @Path(value="xxxUrl" , encoded=true) String url ,
												   @FieldMap Map<String, String> params);

	/**
	 * 刷新Token
	 * @param params 参数
	 * @return 返回刷新后的用户个人凭证
	 */
	@FormUrlEncoded
	@POST("{xxxUrl}")
	Observable<BaseResponse<ArgAuthorization>> refreshToken( @Path(value="xxxUrl" , encoded=true) String url ,
														  @FieldMap Map<String, String> params);

	/**
	 * 通过涂鸦拿到的homeid向服务器新建家庭
	 * @param params 参数
	 * @return
	 */
	@FormUrlEncoded
	@POST("{xxxUrl}")
	Observable<BaseResponse<Object>> initNewHouse( @Path(value="xxxUrl" , encoded=true) String url ,
												  @FieldMap Map<String, String> params);

	/**
	 * 获取天气数据
	 * @param ipString 位置
	 * @param language 语言
	 * @param keyWeather 天气服务的key
	 * @return 服务器返回的天气数据
	 */
	@GET("https://free-api.heweather.net/s6/weather/now")
	Observable<ArgWeatherInfo> getWeatherInfo( @Query("location") String ipString ,
											   @Query("lang") String language   ,
											   @Query("key") String keyWeather);


	/**
	 * 获取天气情况
	 * @param params 参数
	 * @return 服务器返回的天气数据
	 */
	@FormUrlEncoded
	@POST("{xxxUrl}")
	Observable<BaseResponse<WeatherInfo>> getWeatherCondition( @Path(value="xxxUrl" , encoded=true) String url ,
														@FieldMap Map<String, String> params);


	/**
	 * 检测所有家庭中设备升级列表
	 * @param deviceId 设备id
	 * @return 服务器返回的设备列表
	 */
	@GET("{xxxUrl}")
	Observable<BaseResponse<List<ArgDeviceVersion>>> checkDeviceUpgradeList(  @Path(value="xxxUrl" , encoded=true) String url ,
																			  @Query("deviceId") String deviceId);


	/**
	 * 进行设备升级
	 * @param params 参数
	 * @return null
	 */
	@FormUrlEncoded
	@POST("{xxxUrl}")
	Observable<BaseResponse<Object>> confirmDeviceUpgrade(@Path(value="xxxUrl" , encoded=true) String url ,@FieldMap Map<String, String> params);

	/**
	 * 修改某个设备的名称
	 * @param params 参数
	 * @return
	 */
	@FormUrlEncoded
	@POST("{xxxUrl}")
	Observable<BaseResponse<Object>> modifyDeviceInfo(@Path(value="xxxUrl" , encoded=true) String url ,@FieldMap Map<String, String> params);

	/**
	 * 修改家庭名称
	 */

	@FormUrlEncoded
	@POST("{xxxUrl}")
	Observable<BaseResponse<Object>> modifyHouseName(@Path(value="xxxUrl" , encoded=true) String url ,@FieldMap Map<String, String> params);

	/**
	 * 设备排序
	 */

	@FormUrlEncoded
	@POST("{xxxUrl}")
	Observable<BaseResponse<Object>> modifyDeviceSort(@Path(value="xxxUrl" , encoded=true) String url , @FieldMap Map<String, String> paramMap);

	/**
	 * 设置常用设备
	 */

	@FormUrlEncoded
	@POST("{xxxUrl}")
	Observable<BaseResponse<Object>> modifyDeviceToFrequently(@Path(value="xxxUrl" , encoded=true) String url , @FieldMap Map<String, String> paramMap);

	/**
	 * 取消常用设备
	 */
	@FormUrlEncoded
	@POST("{xxxUrl}")
	Observable<BaseResponse<Object>> modifyDeviceToUnFrequently(@Path(value="xxxUrl" , encoded=true) String url , @FieldMap Map<String, String> paramMap);


	/**
	 * 设置常用设备排序
	 */
	@FormUrlEncoded
	@POST("{xxxUrl}")
	Observable<BaseResponse<Object>> modifyFrequentlyDeviceSort(@Path(value="xxxUrl" , encoded=true) String url ,  @FieldMap Map<String, String> paramMap);

	/**
	 * 修改完设置，直接拉取最新的ui配置文件，uiVersion为空，代表拉取默认的UI配置文件。
	 * @param params 参数
	 * @return 设备UI描述文件下载信息
	 */
	@FormUrlEncoded
	@POST("{xxxUrl}")
	Observable<BaseResponse<ArgProductUIDownloadInfo>> fetchProductUIVersion(@Path(value="xxxUrl" , encoded=true) String url , @FieldMap Map<String, String> params);

	/**
	 * 往服务器注册新增的设备信息
	 * @param params 参数
	 * @return 返回的是新创建的设备
	 */
	@FormUrlEncoded
	@POST("{xxxUrl}")
	Observable<BaseResponse<ArgDevice>> reigsterDevice(@Path(value="xxxUrl" , encoded=true) String url ,@FieldMap Map<String, String> params);

	/**
	 * 向RACE注册一个新添加的网关设备
	 * @param params 参数
	 * @return null
	 */
	@FormUrlEncoded
	@POST("{xxxUrl}")
	Observable<BaseResponse<Object>> reigsterGatewayDevice(@Path(value="xxxUrl" , encoded=true) String url ,@FieldMap Map<String, String> params);

	/**
	 * 告知服务器，网关模式下绑定设备前置动作
	 * @param params
	 * @return
	 */
	@FormUrlEncoded
	@POST("{xxxUrl}")
	Observable<BaseResponse<Object>> startGateWayDeviceBinding(@Path(value="xxxUrl" , encoded=true) String url ,@FieldMap Map<String, String> params);

	/**
	 * 删除设备
	 * @param params 参数
	 * @return null
	 */
	@FormUrlEncoded
	@POST("{xxxUrl}")
	Observable<BaseResponse<Object>> deleteDevice(@Path(value="xxxUrl" , encoded=true) String url ,@FieldMap Map<String, String> params);

	/**
	 * 删除家庭
	 * @param params 参数
	 * @return null
	 */
	@FormUrlEncoded
	@POST("{xxxUrl}")
	Observable<BaseResponse<Object>> deleteHouse(@Path(value="xxxUrl" , encoded=true) String url ,@FieldMap Map<String, String> params);

	/**
	 * 删除房间
	 * @param params 参数
	 * @return null
	 */
	@FormUrlEncoded
	@POST("{xxxUrl}")
	Observable<BaseResponse<Object>> deleteRoom(@Path(value="xxxUrl" , encoded=true) String url ,@FieldMap Map<String, String> params);

	/**
	 * 获取手机归属地
	 * @param params 参数
	 * @return 返回手机地区
	 */
	@FormUrlEncoded
	@POST("{xxxUrl}")
	Observable<BaseResponse<List<ArgCity>>> getAreaInfo(@Path(value="xxxUrl" , encoded=true) String url ,@FieldMap Map<String, String> params);

	/***
	 * 批量修改设备属性
	 * @param params
	 * @return
	 */
	@FormUrlEncoded
	@POST("{xxxUrl}")
	Observable<BaseResponse<Object>> modifyDevicePropertys(@Path(value="xxxUrl" , encoded=true) String url , @FieldMap Map<String, String> params);

	/***
	 * 获取设备最新属性值
	 * @param params
	 * @return
	 */
	@FormUrlEncoded
	@POST("{xxxUrl}")
	Observable<BaseResponse<Object>> fetchDevicePropertys(@Path(value="xxxUrl" , encoded=true) String url , @FieldMap Map<String, String> params);

	/***
	 * 根据设备对应的产品以及类名获取对应设备属性详情
	 * @param params
	 * @return
	 */
	@FormUrlEncoded
	@POST("{xxxUrl}")
	Observable<BaseResponse<List<ArgDeviceProperty>>> fetchProductPropertys(@Path(value="xxxUrl" , encoded=true) String url , @FieldMap Map<String, String> params);

	/***
	 * 获取设备历史数据
	 * @param params
	 * @return
	 */
	@FormUrlEncoded
	@POST("{xxxUrl}")
	Observable<BaseResponse<Object>> fetchDevicePropertyHistoryLog(@Path(value="xxxUrl" , encoded=true) String url , @FieldMap Map<String, String> params);

	/***
	 * 获取设备的温湿值
	 */
	@FormUrlEncoded
	@POST("{xxxUrl}")
	Observable<BaseResponse<Object>> fetchDeviceTemHumHistoryLog(@Path(value="xxxUrl" , encoded=true) String url , @FieldMap Map<String, String> params);

	/***
	 * 更改家庭成员
	 */
	@FormUrlEncoded
	@POST("{xxxUrl}")
	Observable<BaseResponse<Object>> manageFamilyMember(@Path(value="xxxUrl" , encoded=true) String url , @FieldMap Map<String, String> params);


	/***
	 * 新建房间
	 */
	@FormUrlEncoded
	@POST("{xxxUrl}")
	Observable<BaseResponse<ArgRoomInfo>> createNewRoom(@Path(value="xxxUrl" , encoded=true) String url , @FieldMap Map<String, String> params);

	/***
	 * 新建家庭
	 */
	@FormUrlEncoded
	@POST("{xxxUrl}")
	Observable<BaseResponse<ArgHouseInfo>> createNewHouse(@Path(value="xxxUrl" , encoded=true) String url , @FieldMap Map<String, String> params);

	/***
	 * 修改房间顺序
	 */
	@FormUrlEncoded
	@POST("{xxxUrl}")
	Observable<BaseResponse<Object>> modifyRoomSort(@Path(value="xxxUrl" , encoded=true) String url , @FieldMap Map<String, String> params);
	/***
	 * 修改房间信息
	 */
	@FormUrlEncoded
	@POST("{xxxUrl}")
	Observable<BaseResponse<Object>> roomModify(@Path(value="xxxUrl" , encoded=true) String url , @FieldMap Map<String, String> params);

	/***
	 * 获取房间列表
	 */
	@FormUrlEncoded
	@POST("{xxxUrl}")
	Observable<BaseResponse<List<ArgRoomInfo>>> roomList(@Path(value="xxxUrl" , encoded=true) String url , @FieldMap Map<String, String> params);

	/**
	 * 获取家庭信息，这个是家庭的完整列表信息，也就是 备份一个目前完整的HomeID以及对应的成员角色信息
	 * 这个接口应该是任何时候都要调用的一个东西，需要一直保证这个状态正确
	 * @param params 参数
	 * @return 家庭列表
	 */
	@FormUrlEncoded
	@POST("{xxxUrl}")
	Observable<BaseResponse<ArgHouseListInfo>> fetchHouseList( @Path(value="xxxUrl" , encoded=true) String url ,
													 @FieldMap Map<String, String> params);

	/**
	 * 拉取当前家庭的信息，一般是进入某个家庭的时候就请求下
	 * @param params
	 * @return
	 */
	@FormUrlEncoded
	@POST("{xxxUrl}")
	Observable<BaseResponse<ArgHouseDetail>> fetchHouseDetailInfo( @Path(value="xxxUrl" , encoded=true) String url ,
																@FieldMap Map<String, String> params);

	/***
	 * 根据SN码获取APPID
	 * @param params
	 * @return
	 */
	@FormUrlEncoded
	@POST("{xxxUrl}")
	Observable<BaseResponse<ArgChildProduct>> fetchProductInfo(@Path(value="xxxUrl" , encoded=true) String url , @FieldMap Map<String, String> params);

	/***
	 * 获取产品列表
	 * @param params
	 * @return
	 */
	@FormUrlEncoded
	@POST("{xxxUrl}")
	Observable<BaseResponse<ArgCoverProductInfo>> fetchProductList(@Path(value="xxxUrl" , encoded=true) String url , @FieldMap Map<String, String> params);

	/***
	 * 向RACE云添加房客
	 * @param params 参数
	 * @return null
	 */
	@FormUrlEncoded
	@POST("{xxxUrl}")
	Observable<BaseResponse<Object>> addHouseShareUser( @Path(value="xxxUrl" , encoded=true) String url ,
														@FieldMap Map<String, String> params);

	/***
	 * 从服务中移除房客
	 * @param params
	 * @return
	 */
	@FormUrlEncoded
	@POST("{xxxUrl}")
	Observable<BaseResponse<Object>> removeUserFromTyHome( @Path(value="xxxUrl" , encoded=true) String url ,
													 @FieldMap Map<String, String> params);


	/***
	 * 移除共享用户
	 * @param params
	 * @return
	 */
	@FormUrlEncoded
	@POST("{xxxUrl}")
	Observable<BaseResponse<Object>> removeHouseShareUser( @Path(value="xxxUrl" , encoded=true) String url ,
														@FieldMap Map<String, String> params);

	/**
	 * 新建场景
	 * @param params
	 * @return
	 */
	@FormUrlEncoded
	@POST("{xxxUrl}")
	Observable<BaseResponse<Object>> createNewScene( @Path(value="xxxUrl" , encoded=true) String url ,
													  @FieldMap Map<String, String> params);

	/**
	 * 执行场景
	 * @param params
	 * @return
	 */
	@FormUrlEncoded
	@POST("{xxxUrl}")
	Observable<BaseResponse<Object>> executeScene( @Path(value="xxxUrl" , encoded=true) String url ,
													 @FieldMap Map<String, String> params);




	/**
	 * 删除场景
	 * @param params
	 * @return
	 */
	@FormUrlEncoded
	@POST("{xxxUrl}")
	Observable<BaseResponse<Object>> deleteScene( @Path(value="xxxUrl" , encoded=true) String url ,
													   @FieldMap Map<String, String> params);



	/**
	 * 更新场景
	 * @param params
	 * @return
	 */
	@FormUrlEncoded
	@POST("{xxxUrl}")
	Observable<BaseResponse<Object>> updateScene( @Path(value="xxxUrl" , encoded=true) String url ,
												@FieldMap Map<String, String> params);

	/**
	 * 获取涂鸦token与deviceId匹配
	 * @param targetURL
	 * @return
	 */
	@GET("/api/v1/device/paring/tokens/{token}")
	Observable<BaseResponse<ArgTuyaTokenDevices>> getDevicesOfToken( @Path(value="token" , encoded=true) String targetURL ,
																	 @QueryMap Map<String, String> params);

	/**
	 * 获取场景列表
	 * @param params
	 * @return
	 */
	@FormUrlEncoded
	@POST("{xxxUrl}")
	Observable<BaseResponse<List<ArgSceneDataInfo>>> fetchSceneList(@Path(value="xxxUrl" , encoded=true) String url , @FieldMap Map<String, Object> params);

	/**
	 * 获取常用场景列表
	 * @param params
	 * @return
	 */
	@FormUrlEncoded
	@POST("{xxxUrl}")
	Observable<BaseResponse<List<ArgSceneDataInfo>>> fetchFrequentlySceneList( @Path(value="xxxUrl" , encoded=true) String url ,
																   @FieldMap Map<String, Object> params);

	/**
	 * 获取涂鸦平台的配网Token
	 * @param params
	 * @return
	 */
	@FormUrlEncoded
	@POST("{xxxUrl}")
	Observable<BaseResponse<ArgTuyaDeviceConfig>> getDeviceConfigToken(@Path(value="xxxUrl" , encoded=true) String url , @FieldMap Map<String, String> params);


	/**
	 * 获取场景详情
	 * @param params
	 * @return
	 */
	@FormUrlEncoded
	@POST("{xxxUrl}")
	Observable<BaseResponse<ArgSceneDataDetail>> fetchSceneDetailInfo(@Path(value="xxxUrl" , encoded=true) String url , @FieldMap Map<String, String> params);

	/**
	 * 获取指定家庭和房间取回场景设备列表
	 * @param params
	 * @return
	 */
	@FormUrlEncoded
	@POST("{xxxUrl}")
	Observable<BaseResponse<List<ArgSceneDeviceEntity>>> fetchSceneDeviceByModel(@Path(value="xxxUrl" , encoded=true) String url , @FieldMap Map<String, String> params);


	/**
	 * 检查应用更新
	 * @param params
	 * @return
	 */
	@FormUrlEncoded
	@POST("{xxxUrl}")
	Observable<BaseResponse<AppVersionEntity>> checkAppVersion(@Path(value="xxxUrl" , encoded=true) String url , @FieldMap Map<String, String> params);


	/**
	 * 上传头像
	 * @param params
	 * 图片相对路径路径
	 * @return
	 */
	@Multipart
	@POST("{xxxUrl}")
	Observable<BaseResponse<ArgUser>> uploadUserAvatar(@Path(value="xxxUrl" , encoded=true) String url , @Part MultipartBody.Part file, @PartMap Map<String, RequestBody> params);


	/**
	 * 获取消息推送列表
	 * @param params
	 * @return
	 */
	@FormUrlEncoded
	@POST("{xxxUrl}")
	Observable<BaseResponse<ArgPushMessage>> messagePushList(@Path(value="xxxUrl" , encoded=true) String url , @FieldMap Map<String, String> params);

	/**
	 * 获取告警推送消息记录
	 * @param params
	 * @return
	 */
	@FormUrlEncoded
	@POST("{xxxUrl}")
	Observable<BaseResponse<ArgPushMessage>> fetchPushWarnMessageLog(@Path(value="xxxUrl" , encoded=true) String url , @FieldMap Map<String, String> params);

	/**
	 * 根据消息ID获取消息详情
	 * @param params
	 * @return
	 */
	@FormUrlEncoded
	@POST("{xxxUrl}")
	Observable<BaseResponse<ArgPushDeviceMessage>> messagePushDetail( @Path(value="xxxUrl" , encoded=true) String url ,
																	 @FieldMap Map<String, String> params);

	/**
	 * 根据消息ID获取系统消息详情
	 * @param params
	 * @return
	 */
	@FormUrlEncoded
	@POST("{xxxUrl}")
	Observable<BaseResponse<ArgPushSystemMessageDetail>> messageSystemDetail( @Path(value="xxxUrl" , encoded=true) String url ,
															  @FieldMap Map<String, String> params);

	/**
	 *  获取未读消息数量
	 * @param params
	 * @return
	 */
	@FormUrlEncoded
	@POST("{xxxUrl}")
	Observable<BaseResponse<ArgUnreadMessage>> messageUnRead( @Path(value="xxxUrl" , encoded=true) String url ,
																@FieldMap Map<String, String> params);

	/**
	 * 标注某条消息为已读
	 * @param params
	 * @return
	 */
	@FormUrlEncoded
	@POST("{xxxUrl}")
	Observable<BaseResponse<Boolean>> messageDoRead( @Path(value="xxxUrl" , encoded=true) String url ,
															@FieldMap Map<String, String> params);

	/**
	 *  已读某条信息
	 * @param params
	 * @return
	 */
	@FormUrlEncoded
	@POST("{xxxUrl}")
	Observable<BaseResponse<Object>> fetchMessageSingleRead( @Path(value="xxxUrl" , encoded=true) String url ,
														 @FieldMap Map<String, String> params);

	/**
	 *  请求网关中指定设备的属性值
	 * @param params
	 * @return
	 */
	@FormUrlEncoded
	@POST("{xxxUrl}")
	Observable<BaseResponse<Object>> getInfo(		@Path(value="xxxUrl" , encoded=true) String url ,
													@FieldMap Map<String, String> params);

	/**
	 * 获取产品引导信息
	 * @param params
	 * @return
	 */
	@FormUrlEncoded
	@POST("{xxxUrl}")
	Observable<BaseResponse<List<ArgProductGuide>>> fetchProductGuide(	@Path(value="xxxUrl" , encoded=true) String url ,
																	@FieldMap Map<String, String> params);

	/**
	 * 获取网关列表
	 * @param params
	 * @return
	 */
	@FormUrlEncoded
	@POST("{xxxUrl}")
	Observable<BaseResponse<ArgBleGateway>> fetchBleGatewayList(	@Path(value="xxxUrl" , encoded=true) String url ,
															@FieldMap Map<String, String> params);

	/**
	 * 获取网关节点列表
	 * @param params
	 * @return
	 */
	@FormUrlEncoded
	@POST("{xxxUrl}")
	Observable<BaseResponse<ArgGateWayDetail>> fetchDeviceNodeList(	@Path(value="xxxUrl" , encoded=true) String url ,
																	@FieldMap Map<String, String> params);

	/**
	 * 单个设备绑定后，向服务器注册
	 * @param params
	 * @return
	 */
	@FormUrlEncoded
	@POST("{xxxUrl}")
	Observable<BaseResponse<ArgSingleCreateDeviceInfo>> connectSingleDeviceToService(	@Path(value="xxxUrl" , encoded=true) String url ,
																	@FieldMap Map<String, String> params);

	/**
	 * 网关设备绑定后，向服务器注册
	 * @param params
	 * @return
	 */
	@FormUrlEncoded
	@POST("{xxxUrl}")
	Observable<BaseResponse<Object>> connectDeviceToService(	@Path(value="xxxUrl" , encoded=true) String url ,
														@FieldMap Map<String, String> params);

	/**
	 * 根据产品AppId和Sn码，请求版本更新id
	 * @param params
	 * @return
	 */
	@FormUrlEncoded
	@POST("{xxxUrl}")
	Observable<BaseResponse<ArgBleChildProduct>> fetchBleProductInfo(	@Path(value="xxxUrl" , encoded=true) String url ,
																	@FieldMap Map<String, String> params);

	/**
	 * 获取可绑定的子设备列表
	 * @param params
	 * @return
	 */
	@FormUrlEncoded
	@POST("{xxxUrl}")
	Observable<BaseResponse<List<ArgGateWayCandidateNode>>> fetchCandidateList(	@Path(value="xxxUrl" , encoded=true) String url ,
																				@FieldMap Map<String, String> params);

	/**
	 * 添加新日程
	 * @param params
	 * @return
	 */
	@FormUrlEncoded
	@POST("{xxxUrl}")
	Observable<BaseResponse<ArgScheduleDetail>> addSchedule(	@Path(value="xxxUrl" , encoded=true) String url ,
																@FieldMap Map<String, String> params);

	/**
	 * 获取日程列表
	 * @param params
	 * @return
	 */
	@FormUrlEncoded
	@POST("{xxxUrl}")
	Observable<BaseResponse<List<ArgScheduleDetail>>> fetchScheduleList(	@Path(value="xxxUrl" , encoded=true) String url ,
														@FieldMap Map<String, String> params);

	/**
	 * 更改日程
	 * @param params
	 * @return
	 */
	@FormUrlEncoded
	@POST("{xxxUrl}")
	Observable<BaseResponse<ArgScheduleDetail>> updateSchedule(	@Path(value="xxxUrl" , encoded=true) String url ,
																 @FieldMap Map<String, String> params);

	/**
	 * 删除日程
	 * @param params
	 * @return
	 */
	@FormUrlEncoded
	@POST("{xxxUrl}")
	Observable<BaseResponse<Object>> deleteSchedule(	@Path(value="xxxUrl" , encoded=true) String url ,
															   @FieldMap Map<String, String> params);

	/**
	 * 获取常见问题列表
	 * @param params
	 * @return
	 */
	@FormUrlEncoded
	@POST("{xxxUrl}")
	Observable<BaseResponse<AppQuestionEntity>> fetchUsuallyQuestionList(	@Path(value="xxxUrl" , encoded=true) String url ,
															   @FieldMap Map<String, String> params);

	/**
	 * 获取常见问题详情
	 * @param params
	 * @return
	 */
	@FormUrlEncoded
	@POST("{xxxUrl}")
	Observable<BaseResponse<AppQuestionDetailEntity>> fetchUsuallyQuestionDetail(	@Path(value="xxxUrl" , encoded=true) String url ,
																					@FieldMap Map<String, String> params);

	/**
	 * 获取用户语言
	 * @param params
	 * @return
	 */
	@GET("{xxxUrl}")
	Observable<BaseResponse<ArgLanguageInfo>> getUserLanguage(	@Path(value="xxxUrl" , encoded=true) String url ,
																 @QueryMap Map<String, String> params);
	/**
	 * 设置用户语言
	 * @param params
	 * @return
	 */
	@FormUrlEncoded
	@POST("{xxxUrl}")
	Observable<BaseResponse<Object>> setUserLanguage(	@Path(value="xxxUrl" , encoded=true) String url ,
																				@FieldMap Map<String, String> params);


	/**
	 * 查询当前协议最新版本号
	 * @param params
	 * @return
	 */
	@FormUrlEncoded
	@POST("{xxxUrl}")
	Observable<BaseResponse<ArgLawPolicyInfo>> getLawPolicyVersion(	@Path(value="xxxUrl" , encoded=true) String url ,
																									@FieldMap Map<String, String> params);

	/**
	 * 更新协议最新版本号
	 * @param params
	 * @return
	 */
	@FormUrlEncoded
	@POST("{xxxUrl}")
	Observable<BaseResponse<Object>> updateLawPolicyVersion(	@Path(value="xxxUrl" , encoded=true) String url ,
																									@FieldMap Map<String, String> params);

	/**
	 * 检测注销账号权限
	 * @param params
	 * @return
	 */
	@FormUrlEncoded
	@POST("{xxxUrl}")
	Observable<BaseResponse<Object>> checkDestroyAccountPermission(	@Path(value="xxxUrl" , encoded=true) String url ,
																		@FieldMap Map<String, String> params);

	/**
	 * 检测设备升级状态
	 * @param params
	 * @return
	 */
	@FormUrlEncoded
	@POST("{xxxUrl}")
	Observable<BaseResponse<ArgDeviceUpgradeStatus>> checkDeviceUpgradeProgress(	@Path(value="xxxUrl" , encoded=true) String url ,
																						@FieldMap Map<String, String> params);

	/**
	 * 查询指定经度和纬度的天气情况
	 * @param params
	 * @return
	 */
	@FormUrlEncoded
	@POST("{xxxUrl}")
	Observable<BaseResponse<ArgHouseEnvironment>> queryIndoorWeatherInfo(	@Path(value="xxxUrl" , encoded=true) String url ,
																				@FieldMap Map<String, String> params);

	/**
	 * 获取网关设备IP信息
	 * @param params
	 * @return
	 */
	@FormUrlEncoded
	@POST("{xxxUrl}")
	Observable<BaseResponse<ArgGateWayInfoModel>> getGatewayIpInfo(	@Path(value="xxxUrl" , encoded=true) String url ,
																		@FieldMap Map<String, String> params);

	/**
	 * 转发httppost请求
	 * @param params
	 * @return
	 */
	@FormUrlEncoded
	@POST("{xxxUrl}")
	Observable<BaseResponse<Object>> forwardHttpPostRequest(	@Path(value="xxxUrl" , encoded=true) String url ,
																		@FieldMap Map<String, Object> params);

	/**
	 * 转发httpget请求
	 * @param params
	 * @return
	 */
	@GET("{xxxUrl}")
	Observable<BaseResponse<Object>> forwardHttpGetRequest(	@Path(value="xxxUrl" , encoded=true) String url ,
																	   @QueryMap Map<String, Object> params);

	/**
	 * 将关联设备更新到服务器,即常用设备列表
	 * @param params
	 * @return
	 */
	@FormUrlEncoded
	@POST("{xxxUrl}")
	Observable<BaseResponse<List<ArgFrequentDevice>>> frequentlyUsedDevice(	@Path(value="xxxUrl" , encoded=true) String url ,
															@FieldMap Map<String, String> params);

	/**
	 * 获取涂鸦的家庭ID
	 * @param params
	 * @return
	 */
	@FormUrlEncoded
	@POST("{xxxUrl}")
	Observable<BaseResponse<ArgTyHomeIdModel>> getDeviceTyHomeId(	@Path(value="xxxUrl" , encoded=true) String url ,
														@FieldMap Map<String, String> params);

}
