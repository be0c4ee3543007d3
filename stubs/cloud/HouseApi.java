/*
 * Registers the house, room, member, invitation, weather and defence routes on a CloudServer;
 * every route reads and changes the shared CloudData that it is given, and house, detail, rooms
 * and room build the JSON that those routes send back.
 */
package cloud;

// Stands in for the cloud backend's house service: houses, rooms and their order, members and
// invitations (by account, by scanned QR code, accept / reject), manager rights, outdoor and indoor
// weather of a house, and the one-key defence (state, devices in defence).

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class HouseApi {

    static final int MEMBER_LIMIT = 20;
    static final String UNASSIGNED = "99";

    private HouseApi() {
    }

    static void register(CloudServer s) {
        CloudData d = s.data;
        s.route("api/v1/house/create", true, c -> house(d, create(d, c.user, c.need("houseName"), c)));
        s.route("api/oem_app/house/init", true, c -> {
            for (CloudData.House h : d.houses.values()) {
                if (CloudData.member(h, c.user) != null) {
                    return house(d, h);
                }
            }
            return house(d, create(d, c.user, c.user.account, c));
        });
        s.route("api/v1/house/list", true, c -> {
            JsonArray list = new JsonArray();
            for (CloudData.House h : d.houses.values()) {
                if (CloudData.member(h, c.user) != null) {
                    list.add(house(d, h));
                }
            }
            JsonObject o = new JsonObject();
            o.add("houseList", list);
            return o;
        });
        s.route("api/v1/house/get_house_info", true, c -> detail(d, d.houseOf(c, c.need("houseId"))));
        s.route("api/v1/house/edit", true, c -> {
            CloudData.House h = d.manage(c, c.need("houseId"));
            String name = c.p("houseName");
            if (name != null && !name.isEmpty() && !name.equals(h.name)) {
                sameName(d, c.user, name);
                h.name = name;
            }
            address(h, c);
            return null;
        });
        s.route("api/v1/house/delete", true, c -> {
            CloudData.House h = d.houseOf(c, c.need("houseId"));
            CloudData.Member me = CloudData.member(h, c.user);
            if (me.type != 0) {
                h.members.remove(me); // a member deleting the house leaves it
                return null;
            }
            if (!d.devicesOf(h).isEmpty()) {
                throw new CloudServer.Fail(CloudServer.HOUSE_HAS_DEVICES, "家庭下仍绑定有设备");
            }
            d.houses.remove(h.id);
            return null;
        });
        // rooms
        s.route("api/v1/room/list", true, c -> rooms(d, d.houseOf(c, c.need("houseId"))));
        s.route("api/v1/room/create", true, c -> {
            CloudData.House h = d.manage(c, c.need("houseId"));
            String name = c.need("roomName");
            for (CloudData.Room r : h.rooms) {
                if (r.name.equals(name)) {
                    throw new CloudServer.Fail(CloudServer.ROOM_SAME_NAME, "房间名称已存在");
                }
            }
            CloudData.Room r = new CloudData.Room();
            r.id = d.newId();
            r.name = name;
            r.house = h;
            r.sort = h.rooms.size();
            h.rooms.add(r);
            return room(d, r, false);
        });
        s.route("api/v1/room/edit", true, c -> {
            CloudData.Room r = d.room(c.need("roomId"));
            d.manage(c, r.house.id);
            r.name = c.need("roomName");
            return null;
        });
        s.route("api/v1/room/delete", true, c -> {
            CloudData.Room r = d.room(c.need("roomId"));
            d.manage(c, r.house.id);
            for (CloudData.Device dev : d.devicesOf(r.house)) {
                if (r.id.equals(dev.roomId)) {
                    throw new CloudServer.Fail(CloudServer.ROOM_EXIST_DEVICE, "房间下有设备");
                }
            }
            r.house.rooms.remove(r);
            return null;
        });
        s.route("api/v1/custom/sort", true, c -> sort(d, c));
        s.route("api/app/custom/sort", true, c -> sort(d, c));
        // members and invitations
        s.route("api/v1/house/send_share_invite", true, c -> {
            CloudData.House h = d.manage(c, c.need("houseId"));
            CloudData.User u = invitee(d, c, h, c.need("acceptAccount"));
            if (h.invited.contains(u.account)) {
                throw new CloudServer.Fail(CloudServer.ALREADY_INVITED, "已邀请该用户");
            }
            h.invited.add(u.account);
            CloudData.Message m = d.addMessage(u, "1", "4", h.name, c.user.account + " 邀请你加入家庭 " + h.name, h, null);
            JsonObject frame = new JsonObject();
            frame.addProperty("type", "invite");
            frame.addProperty("houseId", h.id);
            frame.addProperty("messageId", m.id);
            s.pushTo(u, frame);
            return null;
        });
        s.route("api/v1/house/user/add", true, c -> {
            CloudData.House h = d.manage(c, c.need("houseId"));
            String phone = c.p("phone"), name = c.p("name");
            String account = phone != null && d.users.containsKey(phone.trim().toLowerCase()) || name == null ? phone : name;
            CloudData.User u = invitee(d, c, h, account == null ? "" : account);
            CloudData.Member m = new CloudData.Member();
            m.user = u;
            m.type = 2;
            h.members.add(m);
            h.invited.remove(u.account);
            d.addMessage(u, "1", "0", h.name, "你已加入家庭 " + h.name, h, null);
            return null;
        });
        s.route("api/v1/house/accept", true, c -> {
            String id = c.need("houseId");
            if (!d.houses.containsKey(id)) {
                for (CloudData.Message m : d.messages) {
                    if (m.id.equals(id) && m.user == c.user) {
                        id = m.houseId;
                    }
                }
            }
            CloudData.House h = d.house(id);
            if (!h.invited.remove(c.user.account)) {
                throw new CloudServer.Fail(CloudServer.NOT_FOUND, "邀请不存在或已失效");
            }
            if (CloudData.member(h, c.user) == null) {
                CloudData.Member m = new CloudData.Member();
                m.user = c.user;
                m.type = 2;
                h.members.add(m);
            }
            readInvites(d, c.user, h);
            return null;
        });
        s.route("api/v1/message/alarm/reject", true, c -> {
            String id = c.need("messagePushId");
            for (CloudData.Message m : d.messages) {
                if (m.user == c.user && (m.id.equals(id) || id.equals(m.houseId)) && "4".equals(m.subType) && m.houseId != null) {
                    CloudData.House h = d.houses.get(m.houseId);
                    if (h != null && h.invited.remove(c.user.account)) {
                        readInvites(d, c.user, h);
                        return null;
                    }
                }
            }
            throw new CloudServer.Fail(CloudServer.NOT_FOUND, "邀请不存在或已失效");
        });
        s.route("api/v1/house/user/delete", true, c -> {
            CloudData.House h = d.houseOf(c, c.need("houseId"));
            CloudData.Member target = memberByAccount(d, h, c.need("phone"));
            CloudData.Member me = CloudData.member(h, c.user);
            if (target != me && (me.type > 1 || target.type <= me.type)) {
                throw new CloudServer.Fail(CloudServer.NO_PERMISSION, "没有权限");
            }
            if (target.type == 0) {
                throw new CloudServer.Fail(CloudServer.NO_PERMISSION, "家庭所有者不能离开家庭");
            }
            h.members.remove(target);
            return null;
        });
        s.route("api/v1/house/user/manager", true, c -> {
            CloudData.House h = d.houseOf(c, c.need("houseId"));
            if (CloudData.member(h, c.user).type != 0) {
                throw new CloudServer.Fail(CloudServer.NO_PERMISSION, "只有家庭所有者可以设置管理员");
            }
            CloudData.Member target = memberByAccount(d, h, c.need("phone"));
            if (target.type == 0) {
                throw new CloudServer.Fail(CloudServer.NO_PERMISSION, "不能修改家庭所有者");
            }
            target.type = "1".equals(c.need("action")) ? 1 : 2;
            return null;
        });
        // weather
        s.route("api/v1/weather/condition_and_aqi", true, c -> weather(d, d.houseOf(c, c.need("houseId"))));
        s.route("api/v1/weather/provinces", true, c -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : d.catalogue.getAsJsonArray("provinces")) {
                JsonObject o = new JsonObject();
                o.add("id", e.getAsJsonObject().get("id"));
                o.add("name", e.getAsJsonObject().get("name"));
                list.add(o);
            }
            return list;
        });
        s.route("api/v1/weather/cities", true, c -> {
            String id = c.need("provinceId");
            for (JsonElement e : d.catalogue.getAsJsonArray("provinces")) {
                if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                    return e.getAsJsonObject().get("cities");
                }
            }
            throw new CloudServer.Fail(CloudServer.NOT_FOUND, "省份不存在");
        });
        s.route("api/v1/weather/inner_condition_and_aqi", true, c -> indoor(d, d.houseOf(c, c.need("houseId"))));
        // defence
        s.route("api/v1/defence/getState", true, c -> {
            CloudData.House h = d.houseOf(c, c.need("houseId"));
            JsonObject o = new JsonObject();
            o.addProperty("state", h.defenceEnabled);
            o.addProperty("count", h.defenceDevices.size());
            o.addProperty("enable", !h.defenceDevices.isEmpty());
            return o;
        });
        s.route("api/v1/defence/set", true, c -> {
            CloudData.House h = d.manage(c, c.need("houseId"));
            String on = AccountApi.first(c, "enable", "state");
            h.defenceEnabled = "true".equalsIgnoreCase(on) || "1".equals(on);
            return null;
        });
        s.route("api/v1/defence/getDevices", true, c -> defence(d, d.houseOf(c, c.need("houseId")), true));
        s.route("api/v1/defence/getUnableDevices", true, c -> defence(d, d.houseOf(c, c.need("houseId")), false));
        s.route("api/v1/defence/addDevice", true, c -> {
            CloudData.Device dev = d.device(c, c.need("deviceId"));
            d.manage(c, dev.house.id);
            if (!dev.house.defenceDevices.contains(dev.deviceId)) {
                dev.house.defenceDevices.add(dev.deviceId);
            }
            return null;
        });
        s.route("api/v1/defence/deleteDevice", true, c -> {
            CloudData.Device dev = d.device(c, c.need("deviceId"));
            d.manage(c, dev.house.id);
            dev.house.defenceDevices.remove(dev.deviceId);
            return null;
        });
    }

    static CloudData.House create(CloudData d, CloudData.User owner, String name, CloudServer.Call c) {
        sameName(d, owner, name);
        CloudData.House h = new CloudData.House();
        h.id = d.newId();
        h.name = name;
        h.tyHomeId = String.valueOf(90000000L + Long.parseLong(h.id));
        address(h, c);
        CloudData.Member m = new CloudData.Member();
        m.user = owner;
        m.type = 0;
        h.members.add(m);
        d.houses.put(h.id, h);
        return h;
    }

    private static void sameName(CloudData d, CloudData.User owner, String name) {
        for (CloudData.House h : d.houses.values()) {
            CloudData.Member m = CloudData.member(h, owner);
            if (m != null && m.type == 0 && h.name.equals(name)) {
                throw new CloudServer.Fail(CloudServer.HOUSE_SAME_NAME, "家庭名称已存在");
            }
        }
    }

    private static void address(CloudData.House h, CloudServer.Call c) {
        if (c.p("country") != null) h.country = c.p("country");
        if (c.p("province") != null) h.province = c.p("province");
        if (c.p("city") != null) h.city = c.p("city");
        if (c.p("address") != null) h.address = c.p("address");
        if (c.p("areaId") != null) h.areaId = c.p("areaId");
    }

    private static CloudData.User invitee(CloudData d, CloudServer.Call c, CloudData.House h, String account) {
        CloudData.User u = d.users.get(account.trim().toLowerCase());
        if (u == null) {
            throw new CloudServer.Fail(CloudServer.INVITEE_NOT_REGISTERED, "被邀请用户未注册");
        }
        if (u == c.user) {
            throw new CloudServer.Fail(CloudServer.INVITE_SELF, "不能邀请自己");
        }
        if (CloudData.member(h, u) != null) {
            throw new CloudServer.Fail(CloudServer.ALREADY_MEMBER, "该用户已是家庭成员");
        }
        if (h.members.size() >= MEMBER_LIMIT) {
            throw new CloudServer.Fail(CloudServer.MEMBER_LIMIT, "家庭成员已达上限");
        }
        return u;
    }

    private static CloudData.Member memberByAccount(CloudData d, CloudData.House h, String account) {
        for (CloudData.Member m : h.members) {
            if (m.user.account.equalsIgnoreCase(account) || m.user.uid.equals(account)) {
                return m;
            }
        }
        throw new CloudServer.Fail(CloudServer.NOT_FAMILY_MEMBER, "该用户不是家庭成员");
    }

    private static void readInvites(CloudData d, CloudData.User u, CloudData.House h) {
        for (CloudData.Message m : d.messages) {
            if (m.user == u && "4".equals(m.subType) && h.id.equals(m.houseId)) {
                m.read = true;
            }
        }
    }

    private static Object sort(CloudData d, CloudServer.Call c) {
        CloudData.House h = d.manage(c, c.need("houseId"));
        boolean rooms = "0".equals(c.p("type"));
        for (JsonElement e : JsonParser.parseString(c.need("jsonSortArray")).getAsJsonArray()) {
            JsonObject o = e.getAsJsonObject();
            String id = o.get("id").getAsString();
            String sort = o.get("sort").getAsString();
            if (rooms) {
                for (CloudData.Room r : h.rooms) {
                    if (r.id.equals(id)) {
                        r.sort = AccountApi.num(sort, r.sort);
                    }
                }
            } else {
                for (CloudData.Device dev : d.devicesOf(h)) {
                    if (id.equals(dev.deviceId) || id.equals(dev.placeHolderId)) {
                        dev.sort = sort;
                    }
                }
            }
        }
        return null;
    }

    static JsonObject house(CloudData d, CloudData.House h) {
        JsonObject o = new JsonObject();
        o.addProperty("id", h.id);
        o.addProperty("name", h.name);
        o.addProperty("tyHomeId", h.tyHomeId);
        o.addProperty("multilayer", "0");
        o.addProperty("sceneTypeStatus", h.defenceEnabled ? "1" : "0");
        JsonArray gateways = new JsonArray();
        boolean online = false;
        for (CloudData.Device dev : d.devicesOf(h)) {
            if ("1".equals(DeviceApi.nodeType(d, dev))) {
                gateways.add(DeviceApi.json(d, dev));
                online |= dev.online;
            }
        }
        o.add("gatewayList", gateways);
        o.addProperty("gatewayStatus", online ? 1 : 0);
        o.addProperty("status", "1");
        return o;
    }

    static JsonObject detail(CloudData d, CloudData.House h) {
        JsonObject o = house(d, h);
        o.addProperty("country", h.country);
        o.addProperty("province", h.province);
        o.addProperty("city", h.city);
        o.addProperty("address", h.address);
        o.addProperty("areaId", h.areaId);
        o.add("roomList", rooms(d, h));
        JsonArray users = new JsonArray();
        for (CloudData.Member m : h.members) {
            JsonObject u = new JsonObject();
            u.addProperty("uid", m.user.uid);
            u.addProperty("mobile", m.user.account);
            u.addProperty("username", m.user.account);
            u.addProperty("nickName", m.user.nickName);
            u.addProperty("icon", m.user.icon);
            u.addProperty("type", m.type);
            users.add(u);
        }
        o.add("userList", users);
        return o;
    }

    /** The rooms by their order, each with its devices; devices without a room go in room "99". */
    static JsonArray rooms(CloudData d, CloudData.House h) {
        List<CloudData.Room> sorted = new ArrayList<>(h.rooms);
        sorted.sort(Comparator.comparingInt(r -> r.sort));
        JsonArray list = new JsonArray();
        for (CloudData.Room r : sorted) {
            list.add(room(d, r, true));
        }
        JsonArray loose = new JsonArray();
        for (CloudData.Device dev : d.devicesOf(h)) {
            if (dev.roomId == null || UNASSIGNED.equals(dev.roomId)) {
                loose.add(DeviceApi.json(d, dev));
            }
        }
        if (loose.size() > 0) {
            JsonObject o = new JsonObject();
            o.addProperty("roomId", UNASSIGNED);
            o.addProperty("name", "");
            o.addProperty("sort", 99);
            o.addProperty("houseId", h.id);
            o.add("devices", loose);
            list.add(o);
        }
        return list;
    }

    static JsonObject room(CloudData d, CloudData.Room r, boolean withDevices) {
        JsonObject o = new JsonObject();
        o.addProperty("roomId", r.id);
        o.addProperty("name", r.name);
        o.addProperty("sort", r.sort);
        o.addProperty("houseId", r.house.id);
        JsonArray devices = new JsonArray();
        if (withDevices) {
            for (CloudData.Device dev : d.devicesOf(r.house)) {
                if (r.id.equals(dev.roomId)) {
                    devices.add(DeviceApi.json(d, dev));
                }
            }
        }
        o.add("devices", devices);
        return o;
    }

    /** Outdoor weather worked out from the house's city and the hour; no city -> 16038. */
    static JsonObject weather(CloudData d, CloudData.House h) {
        String place = regionName(d, h.city != null && !h.city.isEmpty() ? h.city : h.province);
        if (place == null || place.isEmpty()) {
            throw new CloudServer.Fail(CloudServer.WEATHER_NO_ADDRESS, "家庭未设置地址");
        }
        // Unlike a real weather service, these readings come from no observation: the condition,
        // temperature, humidity, AQI and wind are all computed from the place name's hash code and
        // the current hour, so the same place gives the same readings at the same hour.
        int seed = Math.abs(place.hashCode());
        int hour = LocalDateTime.now().getHour();
        String[] conditions = {"Sunny", "Cloudy", "Overcast", "Light rain", "Clear"};
        String[] codes = {"100", "101", "104", "305", "150"};
        int temp = 5 + seed % 20 + (hour >= 10 && hour <= 16 ? 6 : 0);
        int aqi = 20 + seed % 130;
        JsonObject o = new JsonObject();
        o.addProperty("city", place);
        o.addProperty("condition", conditions[(seed / 7 + hour / 6) % conditions.length]);
        o.addProperty("conditionId", codes[(seed / 7 + hour / 6) % conditions.length]);
        o.add("conditionIcon", o.get("conditionId"));
        o.addProperty("temp", String.valueOf(temp));
        o.add("temperature", o.get("temp"));
        o.addProperty("humidity", String.valueOf(30 + seed % 50));
        o.addProperty("aqi", String.valueOf(aqi));
        o.addProperty("pm25", String.valueOf(aqi * 2 / 3));
        o.addProperty("quality", aqi <= 50 ? "Good" : aqi <= 100 ? "Moderate" : "Unhealthy");
        o.addProperty("windDir", new String[]{"N", "E", "S", "W"}[seed % 4]);
        o.addProperty("windLevel", String.valueOf(1 + seed % 5));
        o.addProperty("updateTime", System.currentTimeMillis());
        return o;
    }

    /** A region id of the catalogue's table gives its name; anything else is taken as a name. */
    private static String regionName(CloudData d, String idOrName) {
        if (idOrName == null) {
            return null;
        }
        for (JsonElement p : d.catalogue.getAsJsonArray("provinces")) {
            if (p.getAsJsonObject().get("id").getAsString().equals(idOrName)) {
                return p.getAsJsonObject().get("name").getAsString();
            }
            for (JsonElement city : p.getAsJsonObject().getAsJsonArray("cities")) {
                if (city.getAsJsonObject().get("id").getAsString().equals(idOrName)) {
                    return city.getAsJsonObject().get("name").getAsString();
                }
            }
        }
        return idOrName;
    }

    /** Indoor climate: the mean of what the house's sensors last reported (empty when none do). */
    static JsonObject indoor(CloudData d, CloudData.House h) {
        double temp = 0, hum = 0, pm = 0;
        int nt = 0, nh = 0, np = 0;
        for (CloudData.Device dev : d.devicesOf(h)) {
            for (String k : dev.props.keySet()) {
                double v;
                try {
                    v = Double.parseDouble(dev.props.get(k));
                } catch (NumberFormatException e) {
                    continue;
                }
                String key = k.toLowerCase();
                if (key.startsWith("temp")) {
                    temp += v;
                    nt++;
                } else if (key.startsWith("humidity")) {
                    hum += v;
                    nh++;
                } else if (key.startsWith("pm25") || key.startsWith("pm2_5")) {
                    pm += v;
                    np++;
                }
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("temp", nt == 0 ? "" : String.valueOf(Math.round(temp / nt)));
        o.addProperty("humidity", nh == 0 ? "" : String.valueOf(Math.round(hum / nh)));
        o.addProperty("airQualityLevel", np == 0 ? "" : pm / np <= 35 ? "1" : pm / np <= 75 ? "2" : "3");
        return o;
    }

    private static JsonObject defence(CloudData d, CloudData.House h, boolean inDefence) {
        JsonArray list = new JsonArray();
        for (CloudData.Device dev : d.devicesOf(h)) {
            JsonObject p = d.product(dev.productKey);
            boolean security = p != null && p.has("security") && p.get("security").getAsBoolean();
            if (security && h.defenceDevices.contains(dev.deviceId) == inDefence) {
                list.add(DeviceApi.json(d, dev));
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("size", list.size());
        o.add("list", list);
        return o;
    }
}
