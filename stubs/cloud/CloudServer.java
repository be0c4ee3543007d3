package cloud;

// Stands in for the app's cloud backend (the "user service" REST API and its WebSocket push): a plain
// local server on 127.0.0.1 keeping users, houses, rooms, devices, messages and products in memory and
// computing every answer from the requests. HTTP on the JDK's com.sun.net.httpserver, JSON with Gson,
// the push socket with Java-WebSocket at /websocket/message/{accessToken}.

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public final class CloudServer {

    // Codes of the envelope (the SDK's BaseResponse: code / errmsg / object)
    public static final int OK = 200;
    public static final int PARAM_MISSING = 1001;
    public static final int SIGN_MISSING = 1002;
    public static final int TOKEN_INVALID = 1003;
    public static final int NO_REGISTER = 1004;
    public static final int ALREADY_REGISTERED = 1005;
    public static final int PASSWORD_WRONG = 1006;
    public static final int AUTH_CODE_INVALID = 1017;
    public static final int AUTH_CODE_ERROR = 1018;
    public static final int CODE_SMS_LIMIT_DAY = 2009;
    public static final int CODE_SMS_LIMIT_MINTER = 2010;
    public static final int INVITEE_NOT_REGISTERED = 1202;
    public static final int NOT_FOUND = 1404;
    public static final int DEVICE_BOUND = 11002;
    public static final int PRODUCT_NOT_EXISTS = 11005;
    public static final int PRODUCT_DEVELOP = 11021;
    public static final int GATEWAY_EXISTS_DEVICE = 1402;
    public static final int ALREADY_MEMBER = 16012;
    public static final int NOT_FAMILY_MEMBER = 16019;
    public static final int HOUSE_SAME_NAME = 16027;
    public static final int ROOM_SAME_NAME = 16028;
    public static final int NO_PERMISSION = 16030;
    public static final int ALREADY_INVITED = 16032;
    public static final int HOUSE_HAS_DEVICES = 16033;
    public static final int ROOM_EXIST_DEVICE = 1301;
    public static final int INVITE_SELF = 16036;
    public static final int WEATHER_NO_ADDRESS = 16038;
    public static final int MEMBER_LIMIT = 16039;
    public static final int HOUSE_EXIST_MEMBERS = 1203;
    public static final int MORE_HOUSE_EXIST_MEMBERS = 1204;

    /** An error answer: the envelope carries code and errmsg, no object. */
    static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** The English of each errmsg text (whole, or the fixed parts around a name). */
    private static final String[] ENGLISH = {
            "token失效", "Invalid token",
            "签名参数缺失", "Signature fields missing",
            "签名错误", "Wrong signature",
            "缺少参数 ", "Missing parameter ",
            "账号已注册", "This account is already registered",
            "账号未注册", "This account is not registered",
            "账号或密码错误", "Wrong account or password",
            "验证码已失效", "The verification code is invalid",
            "验证码错误", "Wrong verification code",
            "今日验证码次数已达上限", "Too many codes requested today",
            "验证码发送过于频繁", "Codes are requested too often",
            "多个家庭还有其他成员", "Several families still have other members",
            "家庭 ", "The family ",
            " 还有其他成员", " still has other members",
            "问题不存在", "No such question",
            "家庭不存在", "No such family",
            "家庭名称已存在", "A family with this name already exists",
            "家庭下仍绑定有设备", "The family still has devices",
            "家庭成员已达上限", "The family has the most members it can have",
            "家庭所有者不能离开家庭", "The family owner cannot leave the family",
            "家庭未设置地址", "The family has no address",
            "只有家庭所有者可以设置管理员", "Only the family owner can set managers",
            "不能修改家庭所有者", "The family owner cannot be changed",
            "不是该家庭成员", "Not a member of this family",
            "该用户不是家庭成员", "This user is not a family member",
            "该用户已是家庭成员", "This user is already a family member",
            "不能邀请自己", "You cannot invite yourself",
            "已邀请该用户", "This user is already invited",
            "被邀请用户未注册", "The invited user is not registered",
            "邀请不存在或已失效", "The invitation does not exist or has run out",
            "没有权限", "No permission",
            "房间不存在", "No such room",
            "房间名称已存在", "A room with this name already exists",
            "房间下有设备", "The room still has devices",
            "产品不存在", "No such product",
            "产品开发中", "The product is still in development",
            "产品没有面板", "The product has no panel",
            "设备不存在", "No such device",
            "设备离线", "The device is offline",
            "设备已被其他家庭绑定", "The device is bound to another family",
            "网关下还有子设备", "The gateway still has sub-devices",
            "配网token不存在", "No such pairing token",
            "没有可升级的固件", "No firmware to upgrade to",
            "省份不存在", "No such province",
            "消息不存在", "No such message",
            "场景不存在", "No such scene",
    };

    static String english(String msg) {
        for (int i = 0; i < ENGLISH.length; i += 2) {
            msg = msg.replace(ENGLISH[i], ENGLISH[i + 1]);
        }
        return msg;
    }

    /** One request: the form/query fields (a repeated name keeps its last value), the caller. */
    static final class Call {
        final String path;
        final Map<String, String> params;
        CloudData.User user;
        CloudData.Token token;
        byte[] file;

        Call(String path, Map<String, String> params) {
            this.path = path;
            this.params = params;
        }

        String p(String name) {
            return params.get(name);
        }

        String need(String name) {
            String v = params.get(name);
            if (v == null || v.isEmpty()) {
                throw new Fail(PARAM_MISSING, "缺少参数 " + name);
            }
            return v;
        }
    }

    interface Api {
        Object call(Call c);
    }

    private static final Map<ClassLoader, CloudServer> INSTANCES = new HashMap<>();

    /** One server per class loader, started on free ports; sets argrace.server.url / argrace.websocket.url / argrace.lan.ip. */
    public static CloudServer shared() {
        ClassLoader loader = CloudServer.class.getClassLoader();
        synchronized (INSTANCES) {
            CloudServer s = INSTANCES.get(loader);
            if (s == null) {
                s = new CloudServer();
                INSTANCES.put(loader, s);
            }
            System.setProperty("argrace.server.url", s.httpUrl());
            System.setProperty("argrace.websocket.url", s.webSocketUrl());
            System.setProperty("argrace.lan.ip", s.lan.address());
            return s;
        }
    }

    final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    final CloudData data;
    private final Map<String, Api> routes = new HashMap<>();
    private final Set<String> open = new HashSet<>();
    private final Map<String, String> appSecrets = new java.util.concurrent.ConcurrentHashMap<>();
    private final java.util.List<java.util.function.BiConsumer<String, Map<String, String>>> calls = new java.util.concurrent.CopyOnWriteArrayList<>();
    private final HttpServer http;
    private final Push push;
    private final LanGateways lan;

    private CloudServer() {
        data = new CloudData(this);
        AccountApi.register(this);
        HouseApi.register(this);
        DeviceApi.register(this);
        MessageApi.register(this);
        SceneApi.register(this);
        try {
            http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            http.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "cloud-http");
                t.setDaemon(true);
                return t;
            }));
            http.createContext("/", this::serve);
            // the dispatcher thread takes the daemon flag of the thread that starts it: a daemon, so
            // that the server never keeps a finished run alive
            Thread starter = new Thread(http::start);
            starter.setDaemon(true);
            starter.start();
            starter.join();
            push = new Push();
            push.setDaemon(true);
            push.setReuseAddr(true);
            push.start();
            if (!push.started.await(10, TimeUnit.SECONDS)) {
                throw new IllegalStateException("cloud stand-in: WebSocket did not start");
            }
            lan = new LanGateways(this);
            lan.start();
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException("cloud stand-in could not start", e);
        }
    }

    public String httpUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public String webSocketUrl() {
        return "ws://127.0.0.1:" + push.getPort() + "/";
    }

    public void stop() {
        synchronized (INSTANCES) {
            INSTANCES.values().remove(this);
        }
        http.stop(0);
        lan.socket.close();
        try {
            push.stop(1000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** A route: path without leading slash; open routes need no accessToken. */
    void route(String path, boolean needsLogin, Api api) {
        routes.put(path, api);
        if (!needsLogin) {
            open.add(path);
        }
    }

    // ---- seeding and device hooks (tests and the device stand-in call these) ----

    /** Makes the server check the sign of every call made with this appKey (unknown keys: fields only). */
    public void registerApp(String appKey, String appSecret) {
        appSecrets.put(appKey, appSecret);
    }

    /** Makes a registered account (as if it had signed up); returns its uid. */
    public String addUser(String account, String password) {
        synchronized (data) {
            return data.addUser(account, password).uid;
        }
    }

    /** Makes a house owned by the account (which must exist); returns the house id. */
    public String addHouse(String account, String name) {
        synchronized (data) {
            CloudData.User u = AccountApi.known(data, account);
            return HouseApi.create(data, u, name, new Call("", new HashMap<>())).id;
        }
    }

    /** Makes a room in a house; returns the room id. */
    public String addRoom(String houseId, String name) {
        synchronized (data) {
            CloudData.House h = data.house(houseId);
            CloudData.Room r = new CloudData.Room();
            r.id = data.newId();
            r.name = name;
            r.house = h;
            r.sort = h.rooms.size();
            h.rooms.add(r);
            return r.id;
        }
    }

    /** A device of a catalogue product already bound to the house (roomId may be null); returns its id. */
    public String addDevice(String houseId, String roomId, String productKey, String name) {
        synchronized (data) {
            CloudData.House h = data.house(houseId);
            CloudData.Device d = DeviceApi.newDevice(data, null, productKey, name);
            d.house = h;
            d.placeHolderId = data.newId();
            d.roomId = roomId == null ? null : data.room(roomId).id;
            return d.deviceId;
        }
    }

    /** The device stand-in hears here the properties the app sends to a device (deviceId, values). */
    public void addCommandListener(java.util.function.BiConsumer<String, Map<String, String>> listener) {
        DeviceApi.COMMANDS.add(listener);
    }

    /** A test hears here each call of the app (path, fields), file downloads too, before it is answered. */
    public void addCallListener(java.util.function.BiConsumer<String, Map<String, String>> listener) {
        calls.add(listener);
    }

    /** The last verification code "sent by SMS" to this account, or null. */
    public String lastCode(String account) {
        synchronized (data) {
            CloudData.Code c = data.codes.get(account.trim().toLowerCase(java.util.Locale.ROOT));
            return c == null ? null : c.code;
        }
    }

    /** Lets every access token of the account run out (a refresh still works). */
    public void expireTokens(String account) {
        synchronized (data) {
            for (CloudData.Token t : data.tokens.values()) {
                if (t.user.account.equalsIgnoreCase(account.trim())) {
                    t.expiresAt = 0;
                }
            }
        }
    }

    /** Withdraws every token of the account (calls and refresh answer 1003). */
    public void revokeTokens(String account) {
        synchronized (data) {
            for (CloudData.Token t : data.tokens.values()) {
                if (t.user.account.equalsIgnoreCase(account.trim())) {
                    t.revoked = true;
                }
            }
        }
    }

    /** A password change made on another phone: the new password, every token withdrawn. */
    public void changePassword(String account, String password) {
        synchronized (data) {
            AccountApi.known(data, account).password = password;
            revokeTokens(account);
        }
    }

    /** Publishes a newer app version (check_app_version answers it). */
    public void setAppVersion(String version, String content) {
        synchronized (data) {
            data.appVersion = version;
            data.appVersionContent = content;
        }
    }

    /** Publishes a new privacy-policy version users must accept. */
    public void setPolicyVersion(int version) {
        synchronized (data) {
            data.policyVersion = version;
        }
    }

    /** Publishes a firmware version for a product module (devices of it then offer the upgrade). */
    public void publishFirmware(String productKey, int moduleType, String version, String desc) {
        synchronized (data) {
            data.firmware.computeIfAbsent(productKey, k -> new LinkedHashMap<>())
                    .put(moduleType, new String[]{version, desc});
        }
    }

    /** Sends a system message to every user. */
    public void addSystemMessage(String title, String content) {
        synchronized (data) {
            for (CloudData.User u : data.users.values()) {
                data.addMessage(u, "1", "0", title, content, null, null);
            }
        }
    }

    /**
     * The device stand-in calls this when a device joins the network with a pairing token (the app's
     * token, or the region+token+secret string handed to the device SDK). The device then shows up
     * in the token's device list that the app polls. Returns the device id.
     */
    public String joinDevice(String token, String deviceId, String productKey, String name) {
        synchronized (data) {
            return DeviceApi.join(this, token, deviceId, productKey, name);
        }
    }

    /** A Zigbee sub-device announces itself to a gateway that is looking for devices; returns its id. */
    public String joinSubDevice(String gatewayId, String deviceId, String productKey) {
        synchronized (data) {
            return DeviceApi.joinSub(this, gatewayId, deviceId, productKey);
        }
    }

    /** A device reports properties (e.g. {"Switch":"1"}); bound devices push the change to their users. */
    public void reportProperties(String deviceId, Map<String, String> properties) {
        synchronized (data) {
            DeviceApi.report(this, deviceId, properties);
        }
    }

    /** A device goes on or off line. */
    public void setOnline(String deviceId, boolean online) {
        synchronized (data) {
            DeviceApi.online(this, deviceId, online);
        }
    }

    /** The properties the cloud holds for a device (as last set or reported). */
    public Map<String, String> properties(String deviceId) {
        synchronized (data) {
            CloudData.Device d = data.devices.get(deviceId);
            return d == null ? null : new LinkedHashMap<>(d.props);
        }
    }

    // ---- HTTP ----

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath();
            while (path.startsWith("/")) {
                path = path.substring(1);
            }
            if (path.startsWith("files/")) {
                String file = path;
                calls.forEach(listener -> listener.accept(file, new HashMap<>()));
                byte[] body = DeviceApi.file(this, path.substring(6));
                reply(ex, body == null ? 404 : 200, body == null ? new byte[0] : body, "application/octet-stream");
                return;
            }
            Map<String, String> params = new LinkedHashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), params);
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            Call call = new Call(path, params);
            if (type != null && type.startsWith("multipart/form-data")) {
                parseMultipart(body, type, call);
            } else {
                parseForm(new String(body, StandardCharsets.UTF_8), params);
            }
            calls.forEach(listener -> listener.accept(call.path, params));
            JsonObject env = new JsonObject();
            try {
                Object result = dispatch(call);
                env.addProperty("code", OK);
                env.addProperty("errmsg", "success");
                // a call that answers nothing in particular answers true (callers wrap it in Rx, which takes no null)
                env.add("object", gson.toJsonTree(result == null ? Boolean.TRUE : result));
            } catch (Fail f) {
                env.addProperty("code", f.code);
                // the SDK asks for zh_CN or en_US: an English app gets the English text
                String lang = ex.getRequestHeaders().getFirst("Accept-Language");
                env.addProperty("errmsg", lang != null && lang.startsWith("en") ? english(f.getMessage()) : f.getMessage());
            }
            reply(ex, 200, gson.toJson(env).getBytes(StandardCharsets.UTF_8), "application/json;charset=UTF-8");
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply(ex, 500, String.valueOf(e).getBytes(StandardCharsets.UTF_8), "text/plain");
        }
    }

    private Object dispatch(Call c) {
        Api api = routes.get(c.path);
        if (api == null && c.path.startsWith("api/v1/device/paring/tokens/")) {
            api = routes.get("api/v1/device/paring/tokens/");
        }
        if (api == null) {
            throw new Fail(NOT_FOUND, "no such api: " + c.path);
        }
        // SecureSignInterceptor (or the hand-signed multipart / GET calls) always adds these; the
        // device stand-in's "standin/" calls come from devices, not from the app
        if (!c.path.startsWith("standin/") && (c.p("appKey") == null || c.p("timestamp") == null || c.p("sign") == null)) {
            throw new Fail(SIGN_MISSING, "签名参数缺失");
        }
        String secret = c.p("appKey") == null ? null : appSecrets.get(c.p("appKey"));
        if (secret != null && !sign(c.params, secret).equals(c.p("sign"))) {
            throw new Fail(SIGN_MISSING, "签名错误");
        }
        synchronized (data) {
            if (!open.contains(c.path) || c.p("accessToken") != null) {
                CloudData.Token t = data.tokens.get(c.p("accessToken"));
                boolean valid = t != null && !t.revoked && t.expiresAt > System.currentTimeMillis()
                        && data.users.containsKey(t.user.account);
                if (valid) {
                    c.token = t;
                    c.user = t.user;
                } else if (!open.contains(c.path)) {
                    c.token = t;
                    if (!c.path.equals("api/v1/auth/token/refresh")) {
                        throw new Fail(TOKEN_INVALID, "token失效");
                    }
                }
            }
            return api.call(c);
        }
    }

    /** The SDK's form signing: the fields but sign, sorted by name, "k=v&k=v" + appSecret, MD5 in hex. */
    static String sign(Map<String, String> params, String secret) {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> e : new java.util.TreeMap<>(params).entrySet()) {
            if (!e.getKey().equals("sign")) {
                text.append(text.length() > 0 ? "&" : "").append(e.getKey()).append('=').append(e.getValue());
            }
        }
        try {
            byte[] md5 = java.security.MessageDigest.getInstance("MD5").digest(text.append(secret).toString().getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : md5) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void parseForm(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            try {
                into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** multipart/form-data: text parts become params, a part with a filename becomes the file. */
    private static void parseMultipart(byte[] body, String type, Call c) {
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split(java.util.regex.Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) {
                continue;
            }
            String headers = part.substring(0, head);
            String content = part.substring(head + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            if (!m.find()) {
                continue;
            }
            if (headers.contains("filename=")) {
                c.file = content.getBytes(StandardCharsets.ISO_8859_1);
            } else {
                c.params.put(m.group(1), new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    private static void reply(HttpExchange ex, int status, byte[] body, String type) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    // ---- WebSocket push ----

    /** Sends one text frame to every open socket of the user. */
    void pushTo(CloudData.User user, JsonObject frame) {
        String text = gson.toJson(frame);
        for (WebSocket ws : push.sockets) {
            CloudData.Token t = ws.getAttachment();
            if (t != null && t.user == user && ws.isOpen()) {
                ws.send(text);
            }
        }
    }

    private final class Push extends WebSocketServer {
        final CountDownLatch started = new CountDownLatch(1);
        final Set<WebSocket> sockets = new CopyOnWriteArraySet<>();

        Push() {
            super(new InetSocketAddress("127.0.0.1", 0));
        }

        @Override
        public void onOpen(WebSocket conn, ClientHandshake handshake) {
            String res = handshake.getResourceDescriptor();
            String prefix = "/websocket/message/";
            CloudData.Token t = null;
            if (res.startsWith(prefix)) {
                synchronized (data) {
                    t = data.tokens.get(res.substring(prefix.length()));
                }
            }
            if (t == null || t.revoked) {
                conn.close(1008, "token失效");
                return;
            }
            conn.setAttachment(t);
            sockets.add(conn);
        }

        @Override
        public void onClose(WebSocket conn, int code, String reason, boolean remote) {
            sockets.remove(conn);
        }

        @Override
        public void onMessage(WebSocket conn, String message) {
            // the app's socket sends heartbeats only; nothing to answer
        }

        @Override
        public void onError(WebSocket conn, Exception ex) {
            if (conn != null) {
                sockets.remove(conn);
            }
        }

        @Override
        public void onStart() {
            started.countDown();
        }
    }
}
