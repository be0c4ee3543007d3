package cloud;

// Stands in for the cloud backend's scene service: scenes of a house (a device property to set, made /
// changed / deleted / listed / run; an automation scene also runs when a device of its conditions
// raises an alarm), the devices of a house by product model (gas and water linkage pages) and a
// product's property list.

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

final class SceneApi {

    private SceneApi() {
    }

    static void register(CloudServer s) {
        CloudData d = s.data;
        s.route("api/oem_app/scene/create", true, c -> {
            JsonObject p = JsonParser.parseString(c.need("sceneParam")).getAsJsonObject();
            CloudData.House h = d.manage(c, text(p, "houseId"));
            JsonObject scene = new JsonObject();
            scene.addProperty("sceneId", d.newId());
            scene.addProperty("houseId", h.id);
            fill(d, c, scene, p);
            d.scenes.put(scene.get("sceneId").getAsString(), scene);
            return scene.get("sceneId").getAsString();
        });
        s.route("api/oem_app/scene/update", true, c -> {
            JsonObject p = JsonParser.parseString(c.need("sceneParam")).getAsJsonObject();
            JsonObject scene = scene(d, c, text(p, "sceneId"));
            d.manage(c, scene.get("houseId").getAsString());
            fill(d, c, scene, p);
            return null;
        });
        s.route("api/oem_app/scene/delete", true, c -> {
            JsonObject scene = scene(d, c, c.need("sceneId"));
            d.manage(c, scene.get("houseId").getAsString());
            d.scenes.remove(scene.get("sceneId").getAsString());
            return null;
        });
        s.route("api/oem_app/scene/list", true, c -> {
            CloudData.House h = d.houseOf(c, c.need("houseId"));
            boolean common = Boolean.parseBoolean(c.p("isCommonScene"));
            JsonArray list = new JsonArray();
            for (JsonObject scene : d.scenes.values()) {
                if (h.id.equals(scene.get("houseId").getAsString()) && (!common || scene.get("common").getAsBoolean())) {
                    JsonObject o = new JsonObject();
                    o.add("sceneId", scene.get("sceneId"));
                    o.add("name", scene.get("name"));
                    o.add("houseId", scene.get("houseId"));
                    o.add("sceneType", scene.get("sceneType"));
                    list.add(o);
                }
            }
            return list;
        });
        s.route("api/oem_app/scene/detail", true, c -> scene(d, c, c.need("sceneId")));
        s.route("api/oem_app/scene/execute", true, c -> {
            run(s, scene(d, c, c.need("sceneId")));
            return null;
        });
        s.route("api/v1/scene/device", true, c -> {
            CloudData.House h = d.houseOf(c, c.need("houseId"));
            String model = c.need("model");
            JsonArray list = new JsonArray();
            for (CloudData.Device dev : d.devicesOf(h)) {
                JsonObject json = DeviceApi.json(d, dev);
                if (json.has("model") && !json.get("model").isJsonNull() && model.equals(json.get("model").getAsString())) {
                    JsonObject o = new JsonObject();
                    o.add("deviceId", json.get("deviceId"));
                    o.add("name", json.get("name"));
                    o.add("productKey", json.get("productKey"));
                    o.add("roomName", json.get("roomName"));
                    list.add(o);
                }
            }
            return list;
        });
        s.route("api/oem_app/product/property/list", true, c -> {
            JsonObject p = d.product(c.need("productKey"));
            if (p == null) {
                throw new CloudServer.Fail(CloudServer.PRODUCT_NOT_EXISTS, "产品不存在");
            }
            JsonArray list = new JsonArray();
            for (String k : p.getAsJsonObject("properties").keySet()) {
                JsonObject o = new JsonObject();
                o.addProperty("identifier", k);
                o.addProperty("name", k);
                o.addProperty("dataType", "string");
                list.add(o);
            }
            return list;
        });
    }

    /** Sets the device property of each action, as a command to the device that then reports it. */
    static void run(CloudServer s, JsonObject scene) {
        for (com.google.gson.JsonElement e : scene.getAsJsonArray("actions")) {
            JsonObject a = e.getAsJsonObject();
            JsonObject values = new JsonObject();
            values.add(a.get("property").getAsString(), a.get("value"));
            DeviceApi.command(s, a.get("deviceId").getAsString(), values);
        }
    }

    /** Runs the automation scenes that have the alarming device among their conditions. */
    static void alarm(CloudServer s, String deviceId) {
        for (JsonObject scene : new java.util.ArrayList<>(s.data.scenes.values())) {
            if ("1".equals(scene.get("sceneType").getAsString())) {
                for (com.google.gson.JsonElement e : scene.getAsJsonArray("conditions")) {
                    if (deviceId.equals(e.getAsJsonObject().get("deviceId").getAsString())) {
                        run(s, scene);
                        break;
                    }
                }
            }
        }
    }

    private static String text(JsonObject o, String name) {
        if (!o.has(name) || o.get(name).isJsonNull() || o.get(name).getAsString().isEmpty()) {
            throw new CloudServer.Fail(CloudServer.PARAM_MISSING, "缺少参数 " + name);
        }
        return o.get(name).getAsString();
    }

    private static JsonObject scene(CloudData d, CloudServer.Call c, String id) {
        JsonObject scene = d.scenes.get(id);
        if (scene == null) {
            throw new CloudServer.Fail(CloudServer.NOT_FOUND, "场景不存在");
        }
        d.houseOf(c, scene.get("houseId").getAsString());
        return scene;
    }

    /** The scene param names the scene, the device property it sets and the devices whose alarm runs it. */
    private static void fill(CloudData d, CloudServer.Call c, JsonObject scene, JsonObject p) {
        scene.addProperty("name", p.has("name") ? p.get("name").getAsString() : scene.has("name") ? scene.get("name").getAsString() : "");
        scene.addProperty("sceneType", p.has("sceneType") ? p.get("sceneType").getAsString() : "0");
        scene.addProperty("common", p.has("common") && p.get("common").getAsBoolean());
        JsonArray actions = new JsonArray();
        if (p.has("deviceId") && p.has("property")) {
            CloudData.Device dev = d.device(c, text(p, "deviceId"));
            JsonObject a = new JsonObject();
            a.addProperty("sceneId", scene.get("sceneId").getAsString());
            a.addProperty("houseId", scene.get("houseId").getAsString());
            a.addProperty("deviceId", dev.deviceId);
            a.addProperty("property", text(p, "property"));
            a.addProperty("value", p.has("value") ? p.get("value").getAsString() : "");
            a.addProperty("name", dev.name);
            actions.add(a);
        }
        JsonArray conditions = new JsonArray();
        if (p.has("conditions")) {
            for (com.google.gson.JsonElement e : p.getAsJsonArray("conditions")) {
                CloudData.Device dev = d.device(c, text(e.getAsJsonObject(), "deviceId"));
                JsonObject o = new JsonObject();
                o.addProperty("deviceId", dev.deviceId);
                o.addProperty("name", dev.name);
                conditions.add(o);
            }
        }
        scene.add("conditions", conditions);
        scene.add("actions", actions);
    }
}
