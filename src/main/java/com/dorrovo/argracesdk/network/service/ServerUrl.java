/*
 * Holds relative endpoint paths as string constants, covering users, houses, rooms, devices,
 * scenes, weather, timers, messages, defence, policy and upgrades. The response interceptor tests
 * each request URL by substring against USER_LOGIN and USER_TOKEN_REFRESH to skip token-refresh
 * handling. It also tests against USER_GET_OSS_TOKEN to pick the StatusCode key in its synthesized
 * token-invalid body, so editing these three strings changes that behaviour. For example,
 * "/api/v1/user/logout" does not contain "/api/v1/user/login" because the two part at "logo"
 * versus "logi", so logout responses still go through refresh handling. Some constants share one
 * string, such as GET_AUTH_CODE and USER_GET_REGISTER_AUTH_CODE, so no URL test can tell those
 * pairs apart.
 */
package com.dorrovo.argracesdk.network.service;

/**
 * Every member is a public static final String initialised with a literal, which makes each one a
 * compile-time constant that Java inlines into the classes using it; a changed value reaches those
 * callers only once they are recompiled too.
 */
public class ServerUrl {
    public final static String DEVICE_PARING_TOKEN = "/api/v1/device/paring/token";
    /**
     * Holds a literal {token} segment, so the string names a route only after that segment is
     * replaced with a value, and a substring test against a real URL would not match it as
     * written.
     */
    public final static String DEVICES_OF_TOKEN = "/api/v1/device/paring/tokens/{token}";
    public final static String SET_USER_LANGUAGE = "/api/v1/user/language/set";
    /// 手机注册，获取手机验证码
    public final static String USER_GET_REGISTER_AUTH_CODE = "/api/v1/user/get_auth_code";

    /// 手机号注册
    public final static String USER_REGISTER = "/api/v1/user/register";

    /// 登录
    public final static String USER_LOGIN = "/api/v1/user/login";

    /// 刷新token
    public final static String USER_TOKEN_REFRESH = "/api/v1/auth/token/refresh";
    /// 邮箱号注册
    public final static String REGISTER_EMAIL = "/api/oem_app/user/register_email";

    /// 邮箱号获取注册验证码
    public final static String AUTH_CODE_REGISTER_EMAIL = "/api/oem_app/user/email/get_registe_auth_code";

    /// 邮箱注册/登录
    public final static String LOGIN_EMAIL = "/api/oem_app/user/email/login";

    /// 邮箱修改密码
    public final static String CHANGE_PWD_EMAIL = "/api/oem_app/user/email/change_password";

    /// 发送注册验证码
    public final static String GET_AUTH_CODE = "/api/v1/user/get_auth_code";

    /// 检验验证码
    public final static String CHECK_AUTH_CODE = "/api/v1/user/check_auth_code";

    /// 获取账户信息
    public final static String USER_GET_USER_INFO = "/api/v1/user/get_user_info";

    /// 获取修改账户验证码
    public final static String USER_GET_MODIFY_USER_CODE = "/api/v1/auth/user/get_modify_user_code";

    /// 修改用户信息
    public final static String USER_MODIFY_USER_INFO = "/api/v1/user/modify_user_info";

    /// 上传用户头像
    public final static String UPLOAD_USER_AVATAR = "/api/v1/user/icon_upload";

    /// 修改账户
    public final static String USER_MODIFY_USER = "/api/v1/user/modify_user";

    /// 注销账户
    public final static String CANCEL_ACCOUNT = "/api/v1/user/cancel_account";

    /// 检测是否有权限注销账户
    public final static String SEARCH_CANCEL_PERMISSION = "/api/v1/user/search_cancel_permission";

    /// app版本检查
    public final static String CHECK_APP_VERSION = "/api/v1/user/check_app_version";

    /// 退出登录
    public final static String USER_LOGIN_OUT = "/api/v1/user/logout";

    /// 获取oss
    public final static String USER_GET_OSS_TOKEN = "/api/v1/oss/get_oss_token";

    /// 新增房屋
    public final static String HOUSE_CREATE = "/api/v1/house/create";

    /// 房屋初始化
    @Deprecated
    public final static String HOUSE_INIT = "/api/oem_app/house/init";

    /// 编辑房屋信息
    public final static String HOUSE_EDIT = "/api/v1/house/edit";

    /// 房屋列表
    public final static String HOUSE_LIST = "/api/v1/house/list";

    /// 主设备创建（包含主设备添加)
    public final static String DEVICE_CREATE = "/api/oem_app/show/device/create";

    /// 单设备创建
    @Deprecated
    public final static String DEVICE_CREATE_SINGLE_DEVICE = "/api/v2/gateway/device/create_single_device";

    /// 网关创建
    @Deprecated
    public final static String DEVICE_GATEWAY_CREATE = "/api/oem_app/gateway/create";

    /// 设备用户绑定
    @Deprecated
    public final static String DEVICE_USER_BIND = "/api/oem_app/device/user/bind";

    /// 设备所属房屋接受
    public final static String HOUSE_ACCEPT = "/api/v1/house/accept";

    /// 设备所属房屋添加绑定
    public final static String HOUSE_USER_ADD = "/api/v1/house/user/add";

    /// 设备所属房屋删除
    public final static String HOUSE_DELETE = "/api/v1/house/delete";

    /// 设备所属房屋删除绑定
    public final static String HOUSE_USER_DELETE = "/api/v1/house/user/delete";

    /// 房屋成员管理
    public final static String HOUSE_USER_MANAGE = "/api/v1/house/user/manager";

    /// 删除已绑定的设备
    public final static String DEVICE_DELETE = "/api/v1/device/delete";

    /// 绑定设备列表
    public final static String DEVICE_GATEWAY_CREATE_DEVICE_LIST = "/api/v1/device/gatewayDeviceList";

    /// 获取房屋信息
    public final static String HOUSE_GET_INFO = "/api/v1/house/get_house_info";

    /// 产品分类列表
    public final static String PRODUCT_CATEGORY_LIST = "/api/v1/product/all";

    /// 新增房间
    public final static String ROOM_CREATE = "/api/v1/room/create";

    /// 房间列表
    public final static String ROOM_LIST = "/api/v1/room/list";

    /// 修改房间
    public final static String ROOM_MODIFY = "/api/v1/room/edit";

    /// 删除房间
    public final static String ROOM_DELETE = "/api/v1/room/delete";
    /// 房间自定义排序
    public final static String ROOM_CUSTOM_SORT = "/api/v1/custom/sort";

    /// 常用设备列表
    @Deprecated
    public final static String DEVICE_FREQ_USED_LIST = "/api/oem_app/show/frequentlyUsedDevice/list";

    /// 常用设备添加
    public final static String DEVICE_FREQUENTLY_USED_ADD = "/api/v1/frequentlyUsedDevice/add";

    /// 常用设备删除
    public final static String DEVICE_FREQUENTLY_USED_DEVICE_DELETE = "/api/v1/frequentlyUsedDevice/delete";

    /// 常用设备排序修改
    public final static String DEVICE_FREQUENTLY_USED_DEVICE_SORT_MODIFY = "/api/v1/frequentlyUsedDevice/modify";

    /// app设备自定义排序修改
    public final static String DEVICE_CUSTOM_SORT_MODIFY = "/api/app/custom/sort";

    /// 网关节点获取详情
    public final static String DEVICE_GATEWAY_NODE_DETAIL = "/api/v1/device/list";

    /// 设备控制
    public final static String DEVICE_ORDER_SEND = "/api/v1/device/send";

    /// 修改设备信息
    public final static String DEVICE_INFO_EDIT = "/api/v1/device/edit";

    /// 获取所有网络方式
    public final static String PRODUCT_NETWORK_LIST = "/api/v1/product/network";

    /// 网关id获取wifi信息
    public final static String GATEWAY_HOST_WIFI_INFO = "/api/oem_app/device/getWlanGatewayInfo";

    /// 网关sn获取wifi信息
    public final static String GET_WLAN_GATEWAY_INFO = "/api/oem_app/device/getWlanGatewayInfo";

    /// 提交产品绑定
    public final static String DEVICE_BIND = "/api/v1/device/bind";

    /// 发送分享邀请
    public final static String SEND_SHARE_INVITE = "/api/v1/house/send_share_invite";

    /// 下载rn资源
    public final static String PRODUCT_RN_DOWNLOAD = "/api/v1/product/rn/download";

    /// 获取单个设备信息
    public final static String PRODUCT_GET_INFO = "/api/oem_app/product/getInfo";

    /// 获取单个设备状态
    public final static String DEVICE_GET_STATUS = "/api/v1/device/status";

    /// 获取超时策略的详情
    public final static String TIMER_LIST = "/api/oem_app/device/timer/list";

    /// 设备属性
    public final static String PRODUCT_PROPERTY_LIST = "/api/oem_app/product/property/list";

    /// 设备属性
    public final static String DEVICE_TEMP_HUM_PROPERTY_LOG = "/api/v1/show/device_property_log_split";

    /// 新增场景
    public final static String SCENE_CREATE = "/api/oem_app/scene/create";

    /// 编辑已创建的场景
    public final static String SCENE_UPDATE = "/api/oem_app/scene/update";

    /// 删除自定义场景
    public final static String SCENE_DELETE = "/api/oem_app/scene/delete";

    /// 获取场景列表
    public final static String SCENE_LIST = "/api/oem_app/scene/list";

    /// 获取场景详情
    public final static String SCENE_DETAIL = "/api/oem_app/scene/detail";

    /// 执行场景
    public final static String SCENE_EXECUTE = "/api/oem_app/scene/execute";

    /// 获取场景设备
    public final static String FETCH_SCENE_DEVICE = "/api/v1/scene/device";

    /// 查询城市列表
    @Deprecated
    public final static String CITY_CITIES = "/api/oem_app/weather/city/cities";
    /// 查询天气省份
    public final static String CITY_PROVINCES = "/api/v1/weather/provinces";
    /// 查询某个省份的城市区域天气
    public final static String PROVINCE_CITIES = "/api/v1/weather/cities";

    /// 创建超时策略
    public final static String TIMER_ADD = "/api/oem_app/device/timer/add";

    /// 修改超时策略
    public final static String TIMER_MODIFY = "/api/oem_app/device/timer/modify";

    /// 删除超时策略
    public final static String TIMER_DELETE = "/api/oem_app/device/timer/delete";

    /// 获取设置语言
    @Deprecated
    public final static String GET_USER_LANGUAGE = "/api/oem_app/user/language";

    /// 查询室内室外天气
    public final static String CONDITION_AND_AQI = "/api/v1/weather/condition_and_aqi";

    /// 查询当前室内天气情况
    public final static String QUERY_INDOOR_WEATHER_INFO = "/api/v1/weather/inner_condition_and_aqi";

    /// 设备联网消息
    public final static String MESSAGE_PUSH_LIST = "api/v1/message/list";

    /// 获取推送告警类型列表,用于设置免打扰开关
    public final static String PUSH_ALARM_TOGGLE_LIST = "api/v1/device/alarm/list";

    /// 设置单个推送告警免打扰开关
    public final static String PUSH_ALARM_TOGGLE_SET = "api/v1/device/alarm/set";

    /// 设置故障告警开关('Fault')
    public final static String PUSH_FAULT_ALARM_TOGGLE_SET = "/api/v1/device/alarm/setFault";

    /// 设置全部告警开关('ALL‘)
    public final static String PUSH_ALL_ALARM_TOGGLE_SET = "/api/v1/device/alarm/setAllSms";

    /// 拒绝告警推送
    public static final String PUSH_REJECT = "/api/v1/message/alarm/reject";

    /// 未读消息数量
    public static final String MESSAGE_UNREAD = "/api/v1/message/unread";

    /// 单条已读
    public static final String MESSAGE_SINGLE_READ = "/api/v1/message/alarm/read";

    /// 全部已读
    public static final String MESSAGE_DO_READ = "/api/v1/message/doRead";

    /// 设备消息列表
    public static final String DEVICE_MESSAGE_PUSH_LIST = "/api/v1/message/alarm";

    /// 设备消息详情
    public static final String MESSAGE_PUSH_Detail = "/api/v1/message/alarm/device";

    /// 系统消息列表
    public static final String SYSTEM_MESSAGE_PUSH_LIST = "/api/v1/message/system";

    /// 系统消息详情
    public static final String SYSTEM_MESSAGE_PUSH_DETAIL = "/api/v1/message/system/detail";

    /// 绑定sds业务
    public static final String DEVICE_SDS_BIND_SERVICE = "/api/v1/device/bindingService";

    /// 历史数据查询.
    public static final String DEVICE_PROPERTY_LOG_COMBINE = "/api/v1/history/device";

    /// 常见问题
    public static final String FETCH_USUALLY_QUESTION = "/api/v1/user/question";

    /// 常见问题详情
    public static final String FETCH_USUALLY_QUESTION_DETAIL = "/api/v1/user/question/detail";

    /// BLE设备本地注册
    public static final String BLE_PRODUCT_GET_INFO = "/api/v1/device/registeBLE";

    /// BLE设备发现
    public static final String BLE_GATEWAY_BIND_LIST = "/api/v1/device/discover/info";

    /// BLE设备绑定
    public static final String BLE_DEVICE_BIND = "/api/v1/device/bindBLE";

    /// 判断是否是第三方设备，true：是,
    public static final String VIRTUAL_DEVICE_ABLE = "/api/v1/device/virtual_device/able";

    /// 添加布防设备
    public static final String ADD_DEFENCE_DEVICE = "/api/v1/defence/addDevice";

    /// 删除布防设备
    public static final String DELETE_DEFENCE_DEVICE = "/api/v1/defence/deleteDevice";

    /// 布防转态控制
    public static final String SET_DEFENCE_STATUS = "/api/v1/defence/set";

    /// 获取布防转态
    public static final String GET_DEFENCE_STATE = "/api/v1/defence/getState";

    /// 获取可添加的布防设备列表
    public static final String GET_DEFENCE_DEVICE_LIST_CAN_ADD = "/api/v1/defence/getUnableDevices";

    /// 获取布防设备列表
    public static final String GET_DEFENCE_DEVICE_LIST = "/api/v1/defence/getDevices";

    /// 获取法律法规版本
    public static final String GET_LAW_POLICY_VERSION = "/api/v1/user/check_policy_version";
    public static final String UPDATE_POLICY_VERSION = "/api/v1/user/update_policy_version";

    /// 获取设备固件升级信息
    public static final String CHECK_DEVICE_UPGRADE_LIST = "/api/v1/device/getUpgradeInfos";

    /// 确认设备升级信息
    public static final String CONFIRM_DEVICE_UPGRADE = "/api/v1/device/confirmUpgrade";


    /**
     * Uses the /api/oem_app/ota/ prefix, while the upgrade info and confirm paths above it sit
     * under /api/v1/device/.
     */
    public static final String CHECK_DEVICE_UPGRADE_PROGRESS = "/api/oem_app/ota/check_upgrade_progress";

    /// 获取设备的tyhomeid
    public static final String GET_DEVICE_TY_HOME_ID = "api/v1/device/getDeviceTyHomeId";
    //涂鸦设备从家庭中删除
    public static final String REMOVE_USER_FROM_TY_HOME = "api/v1/device/removeUserFromTyHome";

}
