package cloud;

// Stands in for the cloud backend's device and product service: pairing tokens and the devices that
// join with them, binding to a house and room, Zigbee gateways and their sub-devices, device
// properties (status / send) with their WebSocket pushes, rename / move / remove, firmware versions and
// upgrades with progress, the product catalogue, pairing guides and the product panel bundle (a small
// zip made at run time).

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BiConsumer;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

final class DeviceApi {

    static final long PAIRING_VALID_MS = 10 * 60 * 1000L;
    static final long UPGRADE_MS = 3000L;
    /** Files the server hands out under /files/ (avatars). */
    static final Map<String, byte[]> FILES = new ConcurrentHashMap<>();
    /** Who hears the commands sent to devices (the device stand-in). */
    static final List<BiConsumer<String, Map<String, String>>> COMMANDS = new CopyOnWriteArrayList<>();

    private DeviceApi() {
    }

    static void register(CloudServer s) {
        CloudData d = s.data;
        // pairing
        s.route("api/v1/device/paring/token", true, c -> {
            CloudData.Pairing p = new CloudData.Pairing();
            p.token = CloudData.random(8);
            p.secret = CloudData.random(4);
            p.region = "AY";
            p.user = c.user;
            p.at = System.currentTimeMillis();
            d.pairings.put(p.token, p);
            JsonObject o = new JsonObject();
            o.addProperty("token", p.token);
            o.addProperty("secret", p.secret);
            o.addProperty("region", p.region);
            return o;
        });
        s.route("api/v1/device/paring/tokens/", true, c -> {
            CloudData.Pairing p = d.pairings.get(c.path.substring(c.path.lastIndexOf('/') + 1));
            if (p == null || p.user != c.user) {
                throw new CloudServer.Fail(CloudServer.NOT_FOUND, "配网token不存在");
            }
            JsonArray ok = new JsonArray();
            for (String id : p.devices) {
                CloudData.Device dev = d.devices.get(id);
                JsonObject o = new JsonObject();
                o.addProperty("id", dev.deviceId);
                o.addProperty("name", dev.name);
                o.addProperty("productId", dev.productKey);
                o.addProperty("picUrl", pic(d, dev.productKey));
                ok.add(o);
            }
            JsonObject o = new JsonObject();
            o.add("successDevices", ok);
            o.add("errorDevices", new JsonArray());
            return o;
        });
        // what devices themselves send (the device stand-in): join with a token, join a gateway, report
        s.route("standin/device/join", false, c -> {
            String mode = c.p("mode");
            String product = c.p("productKey") != null ? c.p("productKey") : "GW".equals(mode) ? "gw_zigbee" : "plug_wifi";
            try {
                return join(s, c.need("token"), c.p("deviceId"), product, c.p("name"));
            } catch (IllegalArgumentException e) {
                throw new CloudServer.Fail(CloudServer.NOT_FOUND, e.getMessage());
            }
        });
        s.route("standin/subdevice/join", false, c -> {
            try {
                return joinSub(s, c.need("gatewayId"), c.p("deviceId"), c.need("productKey"));
            } catch (IllegalArgumentException | IllegalStateException e) {
                throw new CloudServer.Fail(CloudServer.NOT_FOUND, e.getMessage());
            }
        });
        s.route("standin/device/report", false, c -> {
            Map<String, String> props = new java.util.LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> e : JsonParser.parseString(c.need("properties")).getAsJsonObject().entrySet()) {
                props.put(e.getKey(), e.getValue().getAsString());
            }
            try {
                report(s, c.need("deviceId"), props);
            } catch (IllegalArgumentException e) {
                throw new CloudServer.Fail(CloudServer.NOT_FOUND, e.getMessage());
            }
            return null;
        });
        s.route("api/v1/device/bind", true, c -> bind(s, c, c.p("roomId"), c.p("nodeType")));
        s.route("api/v1/device/bindBLE", true, c -> bind(s, c, null, null));
        s.route("api/v1/device/bindingService", true, c -> {
            CloudData.Device gw = d.device(c, c.need("gatewayId"));
            int seconds = AccountApi.num(c.p("timeOut"), 0);
            if (seconds <= 0) {
                d.gatewaySearch.remove(gw.deviceId); // "0": the app leaves the search
            } else {
                d.gatewaySearch.put(gw.deviceId, System.currentTimeMillis() + seconds * 1000L);
            }
            return null;
        });
        s.route("api/v1/device/gatewayDeviceList", true, c -> {
            CloudData.Device gw = d.device(c, c.need("gwDeviceId"));
            long since = AccountApi.num(c.p("discoveryTime"), 0) * 1000L;
            JsonArray list = new JsonArray();
            for (String id : d.gatewayFound.getOrDefault(gw.deviceId, new ArrayList<>())) {
                CloudData.Device dev = d.devices.get(id);
                if (dev != null && dev.house == null && dev.joinedAt >= since - 1000) {
                    JsonObject o = new JsonObject();
                    o.addProperty("deviceId", dev.deviceId);
                    o.addProperty("productKey", dev.productKey);
                    o.addProperty("productName", productName(d, dev.productKey));
                    o.addProperty("picUrl", pic(d, dev.productKey));
                    list.add(o);
                }
            }
            return list;
        });
        s.route("api/v1/device/list", true, c -> {
            CloudData.Device gw = d.device(c, c.need("deviceId"));
            JsonArray subs = new JsonArray();
            for (CloudData.Device dev : d.devicesOf(gw.house)) {
                if (gw.deviceId.equals(dev.gatewayId)) {
                    subs.add(json(d, dev));
                }
            }
            JsonObject o = new JsonObject();
            o.add("gateway", json(d, gw));
            o.add("devices", subs);
            return o;
        });
        s.route("api/oem_app/device/getWlanGatewayInfo", true, c -> {
            CloudData.Device gw = d.device(c, c.need("deviceName"));
            JsonObject o = new JsonObject();
            o.addProperty("lanIp", gw.ip);
            o.addProperty("ssid", gw.props.get("ssid"));
            o.addProperty("networkKey", gw.props.get("networkKey"));
            return o;
        });
        // properties
        s.route("api/v1/device/status", true, c -> {
            CloudData.Device dev = d.device(c, c.need("deviceId"));
            JsonObject o = new JsonObject();
            for (Map.Entry<String, String> e : dev.props.entrySet()) {
                JsonObject v = new JsonObject();
                v.addProperty("value", e.getValue());
                v.addProperty("time", dev.propTimes.get(e.getKey()));
                o.add(e.getKey(), v);
            }
            return o;
        });
        s.route("api/v1/device/send", true, c -> {
            CloudData.Device dev = d.device(c, c.need("deviceId"));
            if (!dev.online) {
                throw new CloudServer.Fail(CloudServer.NOT_FOUND, "设备离线");
            }
            return command(s, dev.deviceId, JsonParser.parseString(c.need("setParams")).getAsJsonObject());
        });
        s.route("api/v1/device/edit", true, c -> {
            CloudData.Device dev = d.device(c, c.need("placeHolderId"));
            d.manage(c, dev.house.id);
            String room = c.p("roomId");
            if (room != null && !room.isEmpty()) {
                dev.roomId = "0".equals(room) || HouseApi.UNASSIGNED.equals(room) ? null : d.room(room).id;
            }
            if (c.p("name") != null && !c.p("name").isEmpty()) {
                dev.name = c.p("name");
            }
            return null;
        });
        s.route("api/v1/device/delete", true, c -> {
            CloudData.Device dev = d.device(c, c.need("deviceId"));
            d.manage(c, dev.house.id);
            for (CloudData.Device sub : d.devicesOf(dev.house)) {
                if (dev.deviceId.equals(sub.gatewayId)) {
                    throw new CloudServer.Fail(CloudServer.GATEWAY_EXISTS_DEVICE, "网关下还有子设备");
                }
            }
            CloudData.House h = dev.house;
            h.defenceDevices.remove(dev.deviceId);
            JsonObject frame = frame(dev, "remove");
            dev.house = null;
            dev.roomId = null;
            dev.placeHolderId = null;
            pushHouse(s, h, frame);
            return null;
        });
        s.route("api/v1/device/virtual_device/able", true, c -> {
            for (CloudData.House h : d.houses.values()) {
                if (CloudData.member(h, c.user) != null && !d.devicesOf(h).isEmpty()) {
                    return false;
                }
            }
            return true;
        });
        s.route("api/v1/device/getDeviceTyHomeId", true, c -> {
            CloudData.Device dev = d.device(c, c.need("deviceId"));
            JsonObject o = new JsonObject();
            o.addProperty("tyHomeId", dev.house.tyHomeId);
            return o;
        });
        s.route("api/v1/device/removeUserFromTyHome", true, c -> null);
        // firmware
        s.route("api/v1/device/getUpgradeInfos", true, c -> {
            CloudData.Device dev = d.device(c, c.need("deviceId"));
            JsonArray list = new JsonArray();
            Map<Integer, String[]> published = d.firmware.get(dev.productKey);
            if (published != null) {
                for (Map.Entry<Integer, String[]> e : published.entrySet()) {
                    list.add(version(s, dev, e.getKey(), e.getValue()));
                }
            }
            return list;
        });
        s.route("api/v1/device/confirmUpgrade", true, c -> {
            CloudData.Device dev = d.device(c, c.need("deviceId"));
            d.manage(c, dev.house.id);
            int module = AccountApi.num(c.need("moduleType"), 0);
            Map<Integer, String[]> published = d.firmware.get(dev.productKey);
            String[] latest = published == null ? null : published.get(module);
            if (latest == null || latest[0].equals(dev.versions.get(module))) {
                throw new CloudServer.Fail(CloudServer.NOT_FOUND, "没有可升级的固件");
            }
            if (!dev.online) {
                throw new CloudServer.Fail(CloudServer.NOT_FOUND, "设备离线");
            }
            dev.failed.remove(module);
            dev.upgrades.put(module, new long[]{System.currentTimeMillis()});
            dev.upgradeTo.put(module, latest[0]);
            return null;
        });
        s.route("api/oem_app/ota/check_upgrade_progress", true, c -> {
            CloudData.Device dev = d.device(c, c.need("deviceId"));
            int module = AccountApi.num(c.p("firmwareType"), 0);
            Map<Integer, String[]> published = d.firmware.get(dev.productKey);
            String[] latest = published == null ? new String[]{dev.versions.get(module), ""} : published.get(module);
            JsonObject v = version(s, dev, module, latest == null ? new String[]{dev.versions.get(module), ""} : latest);
            JsonObject o = new JsonObject();
            o.addProperty("deviceId", dev.deviceId);
            o.addProperty("firmwareType", module);
            o.add("status", v.get("upgrade_status"));
            o.add("progress", v.get("progress"));
            o.add("version", v.get("current_version"));
            return o;
        });
        // products
        s.route("api/v1/product/all", false, c -> {
            JsonObject o = new JsonObject();
            o.add("data", d.catalogue.getAsJsonArray("categories"));
            o.addProperty("timestamp", d.catalogue.get("version").getAsString());
            return o;
        });
        s.route("api/oem_app/product/getInfo", true, c -> {
            JsonObject p = d.product(c.need("pid"));
            if (p == null) {
                throw new CloudServer.Fail(CloudServer.PRODUCT_NOT_EXISTS, "产品不存在");
            }
            return p;
        });
        s.route("api/v1/device/registeBLE", true, c -> {
            JsonObject p = d.product(c.need("productId"));
            if (p == null) {
                throw new CloudServer.Fail(CloudServer.PRODUCT_NOT_EXISTS, "产品不存在");
            }
            JsonObject o = new JsonObject();
            o.add("productKey", p.get("productKey"));
            o.add("productName", p.get("name"));
            o.add("picUrl", p.get("picUrl"));
            o.addProperty("uuid", c.p("uuid"));
            return o;
        });
        s.route("api/v1/product/network", true, c -> {
            JsonObject p = d.product(c.need("templateId"));
            if (p == null) {
                throw new CloudServer.Fail(CloudServer.PRODUCT_NOT_EXISTS, "产品不存在");
            }
            return p.has("guides") ? p.getAsJsonArray("guides") : new JsonArray();
        });
        s.route("api/v1/product/rn/download", true, c -> {
            JsonObject p = d.product(c.need("productKey"));
            if (p == null || !p.has("panel")) {
                throw new CloudServer.Fail(CloudServer.PRODUCT_NOT_EXISTS, "产品没有面板");
            }
            String version = p.getAsJsonObject("panel").get("version").getAsString();
            JsonObject o = new JsonObject();
            o.add("productKey", p.get("productKey"));
            o.addProperty("mobileOS", c.p("mobileOS"));
            o.addProperty("version", version);
            o.addProperty("downloadUrl", s.httpUrl() + "files/rn/" + p.get("productKey").getAsString() + "_" + version + ".zip");
            return o;
        });
    }

    /** /files/...: avatars as uploaded, panel bundles made from the catalogue. */
    static byte[] file(CloudServer s, String name) {
        if (name.startsWith("rn/") && name.endsWith(".zip")) {
            String key = name.substring(3, name.lastIndexOf('_') < 3 ? name.length() - 4 : name.lastIndexOf('_'));
            JsonObject p;
            synchronized (s.data) {
                p = s.data.product(key);
            }
            return p == null || !p.has("panel") ? null : bundle(p);
        }
        int q = name.indexOf('?');
        return FILES.get(q < 0 ? name : name.substring(0, q));
    }

    /** A placeholder panel: index.android.bundle plus module.json naming the module. */
    private static byte[] bundle(JsonObject p) {
        JsonObject panel = p.getAsJsonObject("panel");
        String module = panel.get("module").getAsString();
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(out)) {
                zip.putNextEntry(new ZipEntry("index.android.bundle"));
                zip.write(("// panel " + module + " " + panel.get("version").getAsString() + " for " + p.get("name").getAsString() + "\n"
                        + "AppRegistry.registerComponent('" + module + "', () => Panel);\n").getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
                JsonObject json = new JsonObject();
                json.addProperty("name", module);
                json.add("version", panel.get("version"));
                zip.putNextEntry(new ZipEntry("module.json"));
                zip.write(json.toString().getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Object bind(CloudServer s, CloudServer.Call c, String roomId, String nodeType) {
        CloudData d = s.data;
        String productKey = c.need("productKey");
        JsonObject p = d.product(productKey);
        if (p == null) {
            throw new CloudServer.Fail(CloudServer.PRODUCT_NOT_EXISTS, "产品不存在");
        }
        if ("develop".equals(p.get("status").getAsString())) {
            throw new CloudServer.Fail(CloudServer.PRODUCT_DEVELOP, "产品开发中");
        }
        CloudData.House h = d.manage(c, c.need("houseId"));
        String deviceId = c.need("deviceId");
        CloudData.Device dev = d.devices.get(deviceId);
        if (dev == null) {
            dev = newDevice(d, deviceId, productKey, c.p("name"));
        }
        if (dev.house != null && dev.house != h) {
            throw new CloudServer.Fail(CloudServer.DEVICE_BOUND, "设备已被其他家庭绑定");
        }
        dev.house = h;
        dev.tyHomeId = c.p("tyHomeId");
        if (dev.placeHolderId == null) {
            dev.placeHolderId = d.newId();
        }
        if (c.p("name") != null && !c.p("name").isEmpty()) {
            dev.name = c.p("name");
        }
        if (roomId != null && !roomId.isEmpty() && !HouseApi.UNASSIGNED.equals(roomId) && !"0".equals(roomId)) {
            CloudData.Room r = d.room(roomId);
            if (r.house != h) {
                throw new CloudServer.Fail(CloudServer.NOT_FOUND, "房间不存在");
            }
            dev.roomId = r.id;
        }
        JsonObject frame = frame(dev, "bind");
        frame.add("device", json(d, dev));
        pushHouse(s, h, frame);
        return json(d, dev);
    }

    static CloudData.Device newDevice(CloudData d, String deviceId, String productKey, String name) {
        JsonObject p = d.product(productKey);
        if (p == null) {
            throw new IllegalArgumentException("unknown product " + productKey);
        }
        CloudData.Device dev = new CloudData.Device();
        dev.deviceId = deviceId != null ? deviceId : "dev" + CloudData.random(12);
        dev.productKey = p.get("productKey").getAsString();
        dev.name = name != null && !name.isEmpty() ? name : p.get("name").getAsString();
        dev.mac = CloudData.random(12);
        // a gateway is at the address where the gateway stand-in listens (LanGateways)
        dev.ip = "1".equals(p.get("nodeType").getAsString()) ? System.getProperty("argrace.lan.ip")
                : "192.168.1." + (2 + Math.abs(dev.deviceId.hashCode()) % 250);
        if (p.has("properties")) {
            for (Map.Entry<String, JsonElement> e : p.getAsJsonObject("properties").entrySet()) {
                dev.props.put(e.getKey(), e.getValue().getAsString());
                dev.propTimes.put(e.getKey(), System.currentTimeMillis());
            }
        }
        if (p.has("firmware")) {
            for (JsonElement f : p.getAsJsonArray("firmware")) {
                JsonObject o = f.getAsJsonObject();
                dev.versions.put(o.get("moduleType").getAsInt(), o.get("installed").getAsString());
            }
        }
        d.devices.put(dev.deviceId, dev);
        return dev;
    }

    static String join(CloudServer s, String token, String deviceId, String productKey, String name) {
        CloudData d = s.data;
        CloudData.Pairing found = null;
        for (CloudData.Pairing p : d.pairings.values()) {
            if (token.equals(p.token) || token.equals(p.region + p.token + p.secret)) {
                found = p;
            }
        }
        if (found == null || System.currentTimeMillis() - found.at > PAIRING_VALID_MS) {
            throw new IllegalArgumentException("pairing token unknown or run out: " + token);
        }
        CloudData.Device dev = deviceId == null ? null : d.devices.get(deviceId);
        if (dev == null) {
            dev = newDevice(d, deviceId, productKey, name);
        }
        dev.online = true;
        if (!found.devices.contains(dev.deviceId)) {
            found.devices.add(dev.deviceId);
        }
        return dev.deviceId;
    }

    static String joinSub(CloudServer s, String gatewayId, String deviceId, String productKey) {
        CloudData d = s.data;
        CloudData.Device gw = d.devices.get(gatewayId);
        Long until = d.gatewaySearch.get(gatewayId);
        if (gw == null || gw.house == null || until == null || until < System.currentTimeMillis()) {
            throw new IllegalStateException("gateway " + gatewayId + " is not looking for devices");
        }
        CloudData.Device dev = deviceId == null ? null : d.devices.get(deviceId);
        if (dev == null) {
            dev = newDevice(d, deviceId, productKey, null);
        }
        dev.gatewayId = gw.deviceId;
        dev.joinedAt = System.currentTimeMillis();
        d.gatewayFound.computeIfAbsent(gw.deviceId, k -> new ArrayList<>()).add(dev.deviceId);
        return dev.deviceId;
    }

    /** New property values; bound devices push them and an alarm property raised makes messages and runs linkages. */
    static void report(CloudServer s, String deviceId, Map<String, String> props) {
        CloudData d = s.data;
        CloudData.Device dev = d.devices.get(deviceId);
        if (dev == null) {
            throw new IllegalArgumentException("unknown device " + deviceId);
        }
        JsonObject changed = new JsonObject();
        boolean alarm = false;
        for (Map.Entry<String, String> e : props.entrySet()) {
            dev.props.put(e.getKey(), e.getValue());
            dev.propTimes.put(e.getKey(), System.currentTimeMillis());
            changed.addProperty(e.getKey(), e.getValue());
            if (e.getKey().toLowerCase().contains("alarm") && !"0".equals(e.getValue()) && !"false".equals(e.getValue())) {
                alarm = true;
            }
        }
        if (dev.house == null) {
            return;
        }
        JsonObject frame = frame(dev, "property");
        frame.add("data", changed);
        pushHouse(s, dev.house, frame);
        if (alarm) {
            for (CloudData.Member m : dev.house.members) {
                d.addMessage(m.user, "0", "1", dev.name, dev.name + " 报警 " + changed, dev.house, dev);
            }
            JsonObject a = frame(dev, "alarm");
            a.add("data", changed);
            for (String k : changed.keySet()) {
                a.addProperty("alarmType", k);
            }
            a.addProperty("content", dev.name + " " + changed);
            a.addProperty("time", MessageApi.time(System.currentTimeMillis()));
            pushHouse(s, dev.house, a);
            SceneApi.alarm(s, dev.deviceId);
        }
    }

    /** Values sent to a device (through the cloud or its gateway): its stand-in hears them and it reports them back. */
    static Map<String, String> command(CloudServer s, String deviceId, JsonObject values) {
        Map<String, String> set = new java.util.LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> e : values.entrySet()) {
            set.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
        }
        for (BiConsumer<String, Map<String, String>> l : COMMANDS) {
            l.accept(deviceId, set);
        }
        report(s, deviceId, set);
        return set;
    }

    static void online(CloudServer s, String deviceId, boolean online) {
        CloudData.Device dev = s.data.devices.get(deviceId);
        if (dev == null) {
            throw new IllegalArgumentException("unknown device " + deviceId);
        }
        dev.online = online;
        if (!online) {
            // a device that drops off during an upgrade fails it: the version stays
            dev.failed.addAll(dev.upgrades.keySet());
            dev.upgrades.clear();
            dev.upgradeTo.clear();
        }
        if (dev.house != null) {
            JsonObject frame = frame(dev, "online");
            frame.addProperty("online", online);
            pushHouse(s, dev.house, frame);
        }
    }

    private static JsonObject version(CloudServer s, CloudData.Device dev, int module, String[] latest) {
        String current = dev.versions.get(module);
        long[] started = dev.upgrades.get(module);
        int status = latest[0] != null && !latest[0].equals(current) ? 1 : 0;
        int progress = 0;
        if (dev.failed.contains(module)) {
            status = 4;
        }
        if (started != null) {
            long spent = System.currentTimeMillis() - started[0];
            if (spent >= UPGRADE_MS) {
                dev.versions.put(module, dev.upgradeTo.remove(module));
                dev.upgrades.remove(module);
                current = dev.versions.get(module);
                status = 3;
                progress = 100;
                JsonObject frame = frame(dev, "upgrade");
                frame.addProperty("moduleType", module);
                frame.addProperty("version", current);
                frame.addProperty("status", 3);
                frame.addProperty("progress", 100);
                pushHouse(s, dev.house, frame);
            } else {
                status = 2;
                progress = (int) (spent * 100 / UPGRADE_MS);
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("deviceId", dev.deviceId);
        o.addProperty("deviceName", dev.name);
        o.addProperty("upgrade_status", status);
        o.addProperty("current_version", current);
        o.addProperty("upgrade_version", latest[0]);
        o.addProperty("upgrade_desc", latest[1]);
        o.addProperty("upgrade_type", 0);
        o.addProperty("module_type", module);
        o.addProperty("module_desc", module == 0 ? "Wi-Fi module" : module == 3 ? "Zigbee module" : "MCU");
        o.addProperty("last_upgrade_time", System.currentTimeMillis());
        o.addProperty("control_type", 0);
        o.addProperty("url", s.httpUrl() + "files/firmware/" + dev.productKey + "_" + latest[0] + ".bin");
        o.addProperty("size", 1024 * 512);
        o.addProperty("progress", progress);
        return o;
    }

    static String nodeType(CloudData d, CloudData.Device dev) {
        JsonObject p = d.product(dev.productKey);
        return p == null ? "0" : p.get("nodeType").getAsString();
    }

    private static String productName(CloudData d, String key) {
        JsonObject p = d.product(key);
        return p == null ? null : p.get("name").getAsString();
    }

    private static String pic(CloudData d, String key) {
        JsonObject p = d.product(key);
        return p == null ? null : p.get("picUrl").getAsString();
    }

    /** A device as the SDK's ArgDevice reads it. */
    static JsonObject json(CloudData d, CloudData.Device dev) {
        JsonObject p = d.product(dev.productKey);
        JsonObject o = new JsonObject();
        o.addProperty("deviceId", dev.deviceId);
        o.addProperty("iotId", dev.deviceId);
        o.addProperty("sn", dev.deviceId);
        o.addProperty("placeHolderId", dev.placeHolderId);
        o.addProperty("productKey", dev.productKey);
        o.addProperty("productName", p == null ? null : p.get("name").getAsString());
        o.addProperty("model", p == null || !p.has("model") ? null : p.get("model").getAsString());
        o.addProperty("image", p == null ? null : p.get("picUrl").getAsString());
        o.addProperty("nodeType", nodeType(d, dev));
        o.addProperty("platform", "tuya");
        o.addProperty("name", dev.name);
        o.addProperty("houseId", dev.house == null ? null : dev.house.id);
        o.addProperty("roomId", dev.roomId == null ? HouseApi.UNASSIGNED : dev.roomId);
        String roomName = null;
        if (dev.house != null && dev.roomId != null) {
            for (CloudData.Room r : dev.house.rooms) {
                if (r.id.equals(dev.roomId)) {
                    roomName = r.name;
                }
            }
        }
        o.addProperty("roomName", roomName);
        o.addProperty("onlineState", dev.online ? "1" : "0");
        o.addProperty("gatewayId", dev.gatewayId);
        o.addProperty("mac", dev.mac);
        o.addProperty("ip", dev.ip);
        o.addProperty("version", dev.versions.isEmpty() ? null : dev.versions.values().iterator().next());
        o.addProperty("sort", dev.sort);
        boolean alarm = false;
        for (Map.Entry<String, String> e : dev.props.entrySet()) {
            alarm |= e.getKey().toLowerCase().contains("alarm") && !"0".equals(e.getValue()) && !"false".equals(e.getValue());
        }
        o.addProperty("alarmState", alarm ? 1 : 0);
        return o;
    }

    static JsonObject frame(CloudData.Device dev, String type) {
        JsonObject o = new JsonObject();
        o.addProperty("type", type);
        o.addProperty("deviceId", dev.deviceId);
        o.addProperty("placeHolderId", dev.placeHolderId);
        o.addProperty("houseId", dev.house == null ? null : dev.house.id);
        o.addProperty("time", System.currentTimeMillis());
        return o;
    }

    static void pushHouse(CloudServer s, CloudData.House h, JsonObject frame) {
        if (h == null) {
            return;
        }
        for (CloudData.Member m : h.members) {
            s.pushTo(m.user, frame);
        }
    }
}
