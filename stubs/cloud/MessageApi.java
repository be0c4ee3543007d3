package cloud;

// Stands in for the cloud backend's message service: the user's push messages (family invitations,
// device alarms, system notices) with paging, unread state, read / read-all, the device message
// timeline and system message details.

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.function.Predicate;

final class MessageApi {

    private MessageApi() {
    }

    static void register(CloudServer s) {
        CloudData d = s.data;
        s.route("api/v1/message/list", true, c ->
                page(d, mine(d, c, m -> true), 1, AccountApi.num(c.p("pageSize"), 20)));
        s.route("api/v1/message/alarm", true, c ->
                page(d, mine(d, c, m -> "0".equals(m.type)), AccountApi.num(c.p("pageNum"), 1), AccountApi.num(c.p("pageSize"), 100)));
        s.route("api/v1/message/system", true, c ->
                page(d, mine(d, c, m -> "1".equals(m.type)), AccountApi.num(c.p("pageNum"), 1), AccountApi.num(c.p("pageSize"), 20)));
        s.route("api/v1/message/alarm/device", true, c -> {
            String deviceId = c.need("deviceId");
            List<CloudData.Message> list = mine(d, c, m -> deviceId.equals(m.deviceId));
            int num = AccountApi.num(c.p("pageNum"), 1), size = AccountApi.num(c.p("pageSize"), 20);
            JsonArray data = new JsonArray();
            for (int i = (num - 1) * size; i < list.size() && i < num * size; i++) {
                CloudData.Message m = list.get(i);
                m.read = true;
                JsonObject o = new JsonObject();
                o.addProperty("id", m.id);
                o.addProperty("time", time(m.time));
                o.addProperty("content", m.content);
                data.add(o);
            }
            JsonObject o = new JsonObject();
            o.addProperty("pageSize", size);
            o.addProperty("pageNo", String.valueOf(num));
            o.addProperty("totalRecords", list.size());
            o.add("data", data);
            return o;
        });
        s.route("api/v1/message/system/detail", true, c -> {
            CloudData.Message m = one(d, c, c.need("msgId"));
            m.read = true;
            JsonObject o = new JsonObject();
            o.addProperty("id", m.id);
            o.addProperty("title", m.title);
            o.addProperty("content", m.content);
            o.addProperty("time", time(m.time));
            return o;
        });
        s.route("api/v1/message/unread", true, c -> {
            JsonObject o = new JsonObject();
            o.addProperty("unread", !mine(d, c, m -> !m.read).isEmpty());
            return o;
        });
        s.route("api/v1/message/doRead", true, c -> {
            for (CloudData.Message m : mine(d, c, m -> true)) {
                m.read = true;
            }
            return true;
        });
        s.route("api/v1/message/alarm/read", true, c -> {
            one(d, c, c.need("messageId")).read = true;
            return null;
        });
    }

    /** The caller's messages, newest first. */
    private static List<CloudData.Message> mine(CloudData d, CloudServer.Call c, Predicate<CloudData.Message> which) {
        List<CloudData.Message> list = new ArrayList<>();
        for (int i = d.messages.size() - 1; i >= 0; i--) {
            CloudData.Message m = d.messages.get(i);
            if (m.user == c.user && which.test(m)) {
                list.add(m);
            }
        }
        return list;
    }

    private static CloudData.Message one(CloudData d, CloudServer.Call c, String id) {
        for (CloudData.Message m : d.messages) {
            if (m.user == c.user && m.id.equals(id)) {
                return m;
            }
        }
        throw new CloudServer.Fail(CloudServer.NOT_FOUND, "消息不存在");
    }

    private static JsonObject page(CloudData d, List<CloudData.Message> list, int num, int size) {
        JsonArray data = new JsonArray();
        for (int i = (num - 1) * size; i < list.size() && i < num * size; i++) {
            data.add(json(d, list.get(i)));
        }
        JsonObject o = new JsonObject();
        o.addProperty("pageSize", size);
        o.addProperty("pageNo", String.valueOf(num));
        o.addProperty("totalRecords", String.valueOf(list.size()));
        o.add("data", data);
        return o;
    }

    private static JsonObject json(CloudData d, CloudData.Message m) {
        JsonObject o = new JsonObject();
        o.addProperty("id", m.id);
        o.addProperty("type", m.type);
        o.addProperty("subType", m.subType);
        o.addProperty("name", m.title);
        o.addProperty("content", m.content);
        o.addProperty("time", time(m.time));
        o.addProperty("read", m.read);
        o.addProperty("houseId", m.houseId);
        CloudData.House h = m.houseId == null ? null : d.houses.get(m.houseId);
        o.addProperty("houseName", h == null ? null : h.name);
        o.addProperty("deviceId", m.deviceId);
        CloudData.Device dev = m.deviceId == null ? null : d.devices.get(m.deviceId);
        if (dev != null) {
            JsonObject j = DeviceApi.json(d, dev);
            o.add("productKey", j.get("productKey"));
            o.add("image", j.get("image"));
            o.add("roomName", j.get("roomName"));
        }
        return o;
    }

    static String time(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date(ms));
    }
}
