/*
 * Holds the route path strings that name app pages, one constant per page. As fields of an
 * interface they are implicitly public, static and final, and as compile-time constants their
 * values are copied into the code that uses them, so changing one needs every user recompiled.
 * Each path starts with a group segment followed by one or more segments naming the page. The
 * groups are not uniform: GATEWAY_DETAIL and the defence pages sit under "/devices" while most
 * device pages sit under "/device", and ZIGBEE_SCAN sits under "/configuration".
 */
package ai.solvovex.app.akeeta.constant;

/**
 * @Description 路由地址常量
 */
public interface ARouterConstants {

    /**
     * 打开RN的activity
     */
    String OPEN_RN = "/rn/open";

    /**
     * Path of the hybrid H5 page, kept in its own "/hybrid" group apart from OPEN_RN under "/rn";
     * no two constants here share a value, even where names look alike, such as DEVICE_DETAIL and
     * DEVICE_WARNING_DETAIL.
     */
    String OPEN_H5 = "/hybrid/h5";

    /**
     * 启动页
     */
    String SPLASH_GUIDE = "/splash/guide";


    /**
     * 登录页
     */
    String LOGIN = "/login/login";
    /**
     * 注册
     */
    String REGISTER = "/register/register";

    /**
     * 忘记密码
     */
    String ACCOUNT_FORGET_PWD = "/account/forget_pwd";

    /**
     * 修改昵称
     */
    String ACCOUNT_MODIFY_NICK = "/account/modify_nick";

    /**
     * 注销账号
     */
    String ACCOUNT_DESTROY = "/account/destroy";

    /**
     * 设置页
     */
    String SETTINGS = "/settings/index";

    /**
     * 创建家庭
     */
    String CREATE_FAMILY = "/family/create";

    /**
     * 邀请成员界面
     */
    String FAMILY_INVITE = "/family/inviteDialog";

    /**
     * 设置地址
     */
    String FAMILY_ADDRESS = "/family/updateAddress";

    /**
     * 创建房间
     */
    String CREATE_ROOM = "/room/create";

    /**
     * 设备配网
     */
    String DEVICE_CONFIGURATION = "/device/configuration";

    /**
     * 当前固件版本
     */
    String DEVICE_ABOUT = "/device/about";

    /**
     * 常亮or慢闪
     */
    String DEVICE_SLOW_FLASH = "/device/slow_flash";

    /**
     * 设备副信号选择
     */
    String DEVICE_CHECK_SIGNAL = "/device/check/signal";

    /**
     * 设备修改
     */
    String DEVICE_MODIFY = "/device/modify";

    /**
     * 设备共享
     */
    String DEVICE_SHARE = "/device/share";

    /**
     * 设备升级
     */
    String DEVICE_UPDATE = "/device/update";

    /**
     * 全部固件内容
     */
    String DEVICE_VERSION_DETAIL = "/device/version/detail";

    /**
     * 设备模式
     */
    String DEVICE_MODE = "/device/mode";

    /**
     * 设置、修改设备昵称
     */
    String SET_DEVICE_NAME = "/device/setName";

    /**
     * 设备网络设置
     */
    String DEVICE_WIFI_SETTING = "/device/wifiSetting";

    /**
     * 升级进度
     */
    String DEVICE_PROGRESS = "/device/progress";

    /**
     * 选择房间
     */
    String DEVICE_SELECT_ROOM = "/device/selectRoom";

    /**
     * 虚拟设备
     */
    String DEVICE_VIRTUAL = "/device/virtual";

    /**
     * 主页网关
     */
    String GATEWAY_DETAIL = "/devices/gateway";

    /**
     * Wifi设备wifi配网1
     */
    String GATEWAY_STEP_1 = "/device/gateway_step_1";

    /**
     * Wifi设备wifi配网2
     */
    String GATEWAY_STEP_2 = "/device/gateway_step_2";

    /**
     * 设备详情
     */
    String DEVICE_DETAIL = "/device/detail";

    /**
     * 设备列表
     */
    String DEVICE_LIST = "/device/list";

    /**
     * 扫描页
     */
    String SCAN_QR = "/scan/qr";


    /**
     *  消息中心
     */
    String MESSAGE_CENTER = "/message/center";

    /**
     *  消息中心
     */
    String MESSAGE_CENTER_V1 = "/message/center_v1";

    /**
     * 警告消息详情
     */
    String DEVICE_WARNING_DETAIL = "/message/device/detail";

    /**
     *定时界面
     */
    String TIMER = "/timer/index";

    /**
     * 定时列表
     */
    String TIMER_LIST = "/timer/list";

    /**
     * 天气详情
     */
    String WEATHER_DETAIL = "/weather/detail";

    /**
     * 已邀请成员列表
     */
    String INVITED_MEMBER = "/family/InvitedMember";

    /**
     * 主页-燃气联动入口
     */
    String GAS_LINKAGE_PAGE="/scene/gas/linage";

    /**
     * 主页-水阀联动入口
     */
    String WATER_LINKAGE_PAGE="/scene/water/linkage";

    /**
     * 场景-选择联动设备
     */
    String SCENE_SELECT_DEVICE = "/scene/select/device";

    /**
     * zigbee 设备扫描
     */
    String ZIGBEE_SCAN = "/configuration/zigbee";

    /**
     * 布防撤防-选择设备
     */
    String DEVICE_DEFENCE_SELECT_DEVICE="/devices/defence/select/devices";

    /**
     * 布防撤防-设置
     */
    String DEVICE_DEFENCE_SETTING="/devices/defence/setting";

}
