package cloud;

// Stands in for the cloud backend's storage: the in-memory records of the cloud stand-in (users, codes,
// tokens, houses, rooms, members, invitations, devices, pairing tokens, messages) and the product
// catalogue read from catalogue.json beside this file.

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

final class CloudData {

    static final long TOKEN_DAYS = 30;

    static final class User {
        String uid, account, password, nickName, icon, language;
        int policyVersion;
    }

    static final class Code {
        String code;
        long at;
        int type;
        int sentToday, inMinute;
        long day, minute;
    }

    static final class Token {
        String access, refresh;
        User user;
        long expiresAt;
        boolean revoked;
        Token successor;
    }

    static final class Member {
        User user;
        int type; // 0 owner, 1 manager, 2 member
    }

    static final class House {
        String id, name, country, province, city, address, areaId, tyHomeId;
        final List<Member> members = new ArrayList<>();
        final List<Room> rooms = new ArrayList<>();
        final List<String> invited = new ArrayList<>();
        boolean defenceEnabled;
        final List<String> defenceDevices = new ArrayList<>();
    }

    static final class Room {
        String id, name;
        int sort;
        House house;
    }

    static final class Device {
        String deviceId, placeHolderId, productKey, name, roomId, gatewayId, mac, ip, tyHomeId;
        House house;
        boolean online = true;
        long joinedAt;
        String sort = "";
        final Map<String, String> props = new LinkedHashMap<>();
        final Map<String, Long> propTimes = new LinkedHashMap<>();
        final Map<Integer, String> versions = new LinkedHashMap<>();
        final Map<Integer, long[]> upgrades = new LinkedHashMap<>(); // module -> {startedAt}
        final Map<Integer, String> upgradeTo = new LinkedHashMap<>();
        final java.util.Set<Integer> failed = new java.util.HashSet<>();
    }

    static final class Pairing {
        String token, secret, region;
        User user;
        long at;
        final List<String> devices = new ArrayList<>();
    }

    static final class Message {
        String id, type, subType, title, content, houseId, deviceId;
        User user;
        long time;
        boolean read;
    }

    final CloudServer server;
    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, Code> codes = new LinkedHashMap<>();
    final Map<String, Token> tokens = new LinkedHashMap<>();
    /** accessToken -> the token that cancelled its account (it may still sign out, nothing else). */
    final Map<String, Token> cancelled = new LinkedHashMap<>();
    final Map<String, House> houses = new LinkedHashMap<>();
    final Map<String, Device> devices = new LinkedHashMap<>();
    final Map<String, Pairing> pairings = new LinkedHashMap<>();
    final List<Message> messages = new ArrayList<>();
    final Map<String, JsonObject> scenes = new LinkedHashMap<>();
    /** gateway deviceId -> {search ends at (ms)} and the sub-devices found meanwhile. */
    final Map<String, Long> gatewaySearch = new LinkedHashMap<>();
    final Map<String, List<String>> gatewayFound = new LinkedHashMap<>();
    /** productKey -> module type -> {version, description} */
    final Map<String, Map<Integer, String[]>> firmware = new LinkedHashMap<>();
    final JsonObject catalogue;
    String appVersion, appVersionContent;
    int policyVersion;
    private final AtomicLong ids = new AtomicLong(1000);

    CloudData(CloudServer server) {
        this.server = server;
        catalogue = loadCatalogue();
        JsonObject app = catalogue.getAsJsonObject("app");
        appVersion = app.get("version").getAsString();
        appVersionContent = app.get("content").getAsString();
        policyVersion = app.get("policyVersion").getAsInt();
        for (JsonObject p : products()) {
            if (p.has("firmware")) {
                for (JsonElement f : p.getAsJsonArray("firmware")) {
                    JsonObject o = f.getAsJsonObject();
                    firmware.computeIfAbsent(p.get("productKey").getAsString(), k -> new LinkedHashMap<>())
                            .put(o.get("moduleType").getAsInt(), new String[]{o.get("version").getAsString(), o.get("desc").getAsString()});
                }
            }
        }
    }

    String newId() {
        return String.valueOf(ids.incrementAndGet());
    }

    static String random(int n) {
        return UUID.randomUUID().toString().replace("-", "").substring(0, n);
    }

    User addUser(String account, String password) {
        User u = new User();
        u.uid = newId();
        u.account = account.trim().toLowerCase(java.util.Locale.ROOT);
        u.password = password;
        u.nickName = account;
        u.policyVersion = policyVersion;
        users.put(u.account, u);
        return u;
    }

    Token issue(User u) {
        Token t = new Token();
        t.access = random(32);
        t.refresh = random(32);
        t.user = u;
        t.expiresAt = System.currentTimeMillis() + TOKEN_DAYS * 24 * 3600 * 1000L;
        tokens.put(t.access, t);
        return t;
    }

    House house(String id) {
        House h = houses.get(id);
        if (h == null) {
            throw new CloudServer.Fail(CloudServer.NOT_FOUND, "家庭不存在");
        }
        return h;
    }

    static Member member(House h, User u) {
        for (Member m : h.members) {
            if (m.user == u) {
                return m;
            }
        }
        return null;
    }

    /** The caller's membership; not a member of the house -> 16019. */
    House houseOf(CloudServer.Call c, String houseId) {
        House h = house(houseId);
        if (member(h, c.user) == null) {
            throw new CloudServer.Fail(CloudServer.NOT_FAMILY_MEMBER, "不是该家庭成员");
        }
        return h;
    }

    /** Owner or manager of the house. */
    House manage(CloudServer.Call c, String houseId) {
        House h = houseOf(c, houseId);
        if (member(h, c.user).type > 1) {
            throw new CloudServer.Fail(CloudServer.NO_PERMISSION, "没有权限");
        }
        return h;
    }

    Room room(String roomId) {
        for (House h : houses.values()) {
            for (Room r : h.rooms) {
                if (r.id.equals(roomId)) {
                    return r;
                }
            }
        }
        throw new CloudServer.Fail(CloudServer.NOT_FOUND, "房间不存在");
    }

    /** A device the caller may reach (by deviceId or placeHolderId), bound to one of their houses. */
    Device device(CloudServer.Call c, String id) {
        Device d = devices.get(id);
        if (d == null) {
            for (Device x : devices.values()) {
                if (id.equals(x.placeHolderId)) {
                    d = x;
                }
            }
        }
        if (d == null || d.house == null) {
            throw new CloudServer.Fail(CloudServer.NOT_FOUND, "设备不存在");
        }
        houseOf(c, d.house.id);
        return d;
    }

    List<Device> devicesOf(House h) {
        List<Device> list = new ArrayList<>();
        for (Device d : devices.values()) {
            if (d.house == h) {
                list.add(d);
            }
        }
        return list;
    }

    Message addMessage(User u, String type, String subType, String title, String content, House h, Device d) {
        Message m = new Message();
        m.id = newId();
        m.user = u;
        m.type = type;
        m.subType = subType;
        m.title = title;
        m.content = content;
        m.houseId = h == null ? null : h.id;
        m.deviceId = d == null ? null : d.deviceId;
        m.time = System.currentTimeMillis();
        messages.add(m);
        return m;
    }

    List<JsonObject> products() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement c : catalogue.getAsJsonArray("categories")) {
            for (JsonElement p : c.getAsJsonObject().getAsJsonArray("products")) {
                list.add(p.getAsJsonObject());
            }
        }
        return list;
    }

    JsonObject product(String key) {
        for (JsonObject p : products()) {
            if (key != null && (key.equals(p.get("productKey").getAsString()) || key.equals(p.get("templateId").getAsString()))) {
                return p;
            }
        }
        return null;
    }

    JsonArray questions() {
        return catalogue.getAsJsonArray("questions");
    }

    /** catalogue.json: on the class path when copied there, else beside this source file. */
    private static JsonObject loadCatalogue() {
        try {
            InputStream in = CloudData.class.getResourceAsStream("catalogue.json");
            if (in == null) {
                File f = new File("stubs/cloud/catalogue.json");
                if (!f.exists()) {
                    File classes = new File(CloudData.class.getProtectionDomain().getCodeSource().getLocation().toURI());
                    f = new File(classes.getParentFile().getParentFile(), "stubs/cloud/catalogue.json");
                }
                in = Files.newInputStream(f.toPath());
            }
            try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                return JsonParser.parseReader(r).getAsJsonObject();
            }
        } catch (Exception e) {
            throw new IllegalStateException("cloud stand-in: catalogue.json not found", e);
        }
    }
}
