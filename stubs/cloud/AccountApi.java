package cloud;

// Stands in for the cloud backend's account service: verification codes, register, login (password,
// code, e-mail), token refresh, logout, user info / nickname / avatar, account cancelling, language,
// app version, privacy-policy version and the FAQ.

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Random;

final class AccountApi {

    static final long CODE_VALID_MS = 5 * 60 * 1000L;
    static final int CODES_PER_DAY = 10;
    static final int CODES_PER_MINUTE = 3;
    private static final Random RANDOM = new Random();

    private AccountApi() {
    }

    static void register(CloudServer s) {
        CloudData d = s.data;
        s.route("api/v1/user/get_auth_code", false, c -> sendCode(d, c));
        s.route("api/v1/user/check_auth_code", false, c -> {
            checkCode(d, accountOf(c), c.need("authCode"), false);
            return true;
        });
        s.route("api/v1/user/register", false, c -> {
            String account = accountOf(c);
            if (d.users.containsKey(account)) {
                throw new CloudServer.Fail(CloudServer.ALREADY_REGISTERED, "账号已注册");
            }
            checkCode(d, account, c.need("authCode"), true);
            return d.addUser(account, decodePassword(c.need("password"))).uid;
        });
        s.route("api/v1/user/modify_user_info", false, c -> {
            CloudData.User u = known(d, accountOf(c));
            checkCode(d, u.account, c.need("authCode"), true);
            u.password = decodePassword(c.need("password"));
            s.revokeTokens(u.account);
            return "修改成功";
        });
        s.route("api/v1/user/login", false, c -> login(d, c));
        s.route("api/oem_app/user/email/login", false, c -> login(d, c));
        s.route("api/v1/auth/token/refresh", true, c -> {
            // the SDK sends only the (run out) accessToken; a token already refreshed by a parallel
            // call answers its successor; a withdrawn one (logout, revoke) refreshes nothing
            CloudData.Token old = c.token;
            while (old != null && old.successor != null) {
                old = old.successor;
            }
            if (old == null || old.revoked || !d.users.containsKey(old.user.account)) {
                throw new CloudServer.Fail(CloudServer.TOKEN_INVALID, "token失效");
            }
            if (old != c.token && old.expiresAt > System.currentTimeMillis()) {
                return authorization(old);
            }
            CloudData.Token t = d.issue(old.user);
            old.successor = t;
            old.revoked = true;
            return authorization(t);
        });
        s.route("api/v1/user/logout", false, c -> {
            // the app signs out right after cancelling its account: that token may still sign out, once;
            // a token withdrawn later (password reset elsewhere, refresh refused) may sign out too
            CloudData.Token t = c.token != null ? c.token : d.cancelled.remove(c.p("accessToken"));
            CloudData.Token withdrawn = d.tokens.get(c.p("accessToken"));
            if (t == null && withdrawn != null && withdrawn.revoked) {
                t = withdrawn;
            }
            if (t == null) {
                throw new CloudServer.Fail(CloudServer.TOKEN_INVALID, "token失效");
            }
            t.revoked = true;
            return null;
        });
        s.route("api/v1/user/get_user_info", true, c -> user(c.user));
        s.route("api/v1/user/modify_user", true, c -> {
            c.user.nickName = c.need("nickname");
            return user(c.user);
        });
        s.route("api/v1/user/icon_upload", true, c -> {
            if (c.file == null) {
                throw new CloudServer.Fail(CloudServer.PARAM_MISSING, "缺少参数 file");
            }
            DeviceApi.FILES.put("avatar/" + c.user.uid + ".jpg", c.file);
            c.user.icon = s.httpUrl() + "files/avatar/" + c.user.uid + ".jpg?t=" + System.currentTimeMillis();
            return user(c.user);
        });
        s.route("api/v1/oss/get_oss_token", true, c -> {
            throw new CloudServer.Fail(CloudServer.NOT_FOUND, "no object storage here");
        });
        s.route("api/v1/user/search_cancel_permission", true, c -> {
            cancelCheck(d, c.user);
            return true;
        });
        s.route("api/v1/user/cancel_account", true, c -> {
            cancelCheck(d, c.user);
            CloudData.User u = c.user;
            for (Iterator<CloudData.House> it = d.houses.values().iterator(); it.hasNext(); ) {
                CloudData.House h = it.next();
                CloudData.Member m = CloudData.member(h, u);
                if (m != null && m.type == 0) {
                    for (CloudData.Device dev : d.devicesOf(h)) {
                        d.devices.remove(dev.deviceId);
                    }
                    it.remove();
                } else if (m != null) {
                    h.members.remove(m);
                }
                h.invited.remove(u.account);
            }
            d.messages.removeIf(m -> m.user == u);
            d.tokens.values().removeIf(t -> t.user == u);
            d.cancelled.put(c.token.access, c.token);
            d.users.remove(u.account);
            return null;
        });
        s.route("api/v1/user/language/set", true, c -> {
            c.user.language = c.p("language");
            return null;
        });
        s.route("api/v1/user/check_app_version", false, c -> {
            JsonObject o = new JsonObject();
            o.addProperty("version", d.appVersion);
            o.addProperty("content", d.appVersionContent);
            o.addProperty("downloadUrl", s.httpUrl() + "files/app/" + d.appVersion + ".apk");
            String mine = first(c, "appVersion", "version");
            o.addProperty("update", mine != null && newer(d.appVersion, mine));
            return o;
        });
        s.route("api/v1/user/check_policy_version", true, c -> {
            JsonObject o = new JsonObject();
            o.addProperty("check", c.user.policyVersion < d.policyVersion);
            o.addProperty("version", d.policyVersion);
            return o;
        });
        s.route("api/v1/user/update_policy_version", true, c -> {
            c.user.policyVersion = d.policyVersion;
            return null;
        });
        s.route("api/v1/user/question", true, c -> {
            int size = num(c.p("pageSize"), 20), page = num(c.p("pageNum"), 1);
            JsonArray all = d.questions(), data = new JsonArray();
            for (int i = (page - 1) * size; i < all.size() && i < page * size; i++) {
                JsonObject q = all.get(i).getAsJsonObject();
                JsonObject row = new JsonObject();
                row.add("id", q.get("id"));
                row.add("title", q.get("title"));
                data.add(row);
            }
            JsonObject o = new JsonObject();
            o.add("data", data);
            o.addProperty("pageNum", page);
            o.addProperty("pageSize", size);
            o.addProperty("total", all.size());
            return o;
        });
        s.route("api/v1/user/question/detail", true, c -> {
            for (JsonElement q : d.questions()) {
                if (q.getAsJsonObject().get("id").getAsString().equals(c.need("questionId"))) {
                    return q;
                }
            }
            throw new CloudServer.Fail(CloudServer.NOT_FOUND, "问题不存在");
        });
    }

    static String accountOf(CloudServer.Call c) {
        String a = first(c, "mobile", "phone", "email", "account", "userName");
        if (a == null) {
            throw new CloudServer.Fail(CloudServer.PARAM_MISSING, "缺少参数 mobile");
        }
        return a.trim().toLowerCase(Locale.ROOT);
    }

    static String first(CloudServer.Call c, String... names) {
        for (String n : names) {
            String v = c.p(n);
            if (v != null && !v.isEmpty()) {
                return v;
            }
        }
        return null;
    }

    static int num(String s, int dflt) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return dflt;
        }
    }

    static CloudData.User known(CloudData d, String account) {
        CloudData.User u = d.users.get(account.trim().toLowerCase(Locale.ROOT));
        if (u == null) {
            throw new CloudServer.Fail(CloudServer.NO_REGISTER, "账号未注册");
        }
        return u;
    }

    /** type 0 register (the account must be new), 1 login, 2 reset (the account must exist); at most 3 a minute, 10 a day. */
    private static Object sendCode(CloudData d, CloudServer.Call c) {
        String account = accountOf(c);
        int type = num(c.p("type"), 0);
        if (type == 0 && d.users.containsKey(account)) {
            throw new CloudServer.Fail(CloudServer.ALREADY_REGISTERED, "账号已注册");
        }
        if (type != 0) {
            known(d, account);
        }
        long now = System.currentTimeMillis(), day = now / 86_400_000L;
        CloudData.Code code = d.codes.get(account);
        if (code == null || code.day != day) {
            code = new CloudData.Code();
            code.day = day;
        }
        if (code.sentToday >= CODES_PER_DAY) {
            throw new CloudServer.Fail(CloudServer.CODE_SMS_LIMIT_DAY, "今日验证码次数已达上限");
        }
        if (now - code.minute > 60_000L) {
            code.minute = now;
            code.inMinute = 0;
        }
        if (code.inMinute >= CODES_PER_MINUTE) {
            throw new CloudServer.Fail(CloudServer.CODE_SMS_LIMIT_MINTER, "验证码发送过于频繁");
        }
        code.inMinute++;
        code.sentToday++;
        // The code is only stored in CloudData.codes, where checkCode and CloudServer.lastCode
        // read it. Unlike the real service, no SMS or e-mail goes out.
        code.code = String.format(Locale.ROOT, "%06d", RANDOM.nextInt(1_000_000));
        code.at = now;
        code.type = type;
        d.codes.put(account, code);
        return null;
    }

    /** A wrong code -> AUTH_CODE_ERROR; none or run out -> AUTH_CODE_INVALID; a used code is spent. */
    static void checkCode(CloudData d, String account, String given, boolean spend) {
        CloudData.Code code = d.codes.get(account);
        if (code == null || code.code == null || System.currentTimeMillis() - code.at > CODE_VALID_MS) {
            throw new CloudServer.Fail(CloudServer.AUTH_CODE_INVALID, "验证码已失效");
        }
        if (!code.code.equals(given.trim())) {
            throw new CloudServer.Fail(CloudServer.AUTH_CODE_ERROR, "验证码错误");
        }
        if (spend) {
            code.code = null;
        }
    }

    /** register and reset send Base64 of the password (with a trailing newline); login sends it plain. */
    static String decodePassword(String sent) {
        try {
            return new String(Base64.getMimeDecoder().decode(sent.trim()), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return sent;
        }
    }

    private static Object login(CloudData d, CloudServer.Call c) {
        CloudData.User u = known(d, accountOf(c));
        String code = c.p("authCode");
        if (code != null && !code.isEmpty()) {
            checkCode(d, u.account, code, true);
        } else if (!u.password.equals(c.need("password"))) {
            throw new CloudServer.Fail(CloudServer.PASSWORD_WRONG, "账号或密码错误");
        }
        return authorization(d.issue(u));
    }

    static JsonObject authorization(CloudData.Token t) {
        JsonObject o = new JsonObject();
        o.addProperty("accessToken", t.access);
        o.addProperty("refreshToken", t.refresh);
        o.addProperty("expirePeriod", String.valueOf(CloudData.TOKEN_DAYS));
        o.addProperty("uid", t.user.uid);
        o.addProperty("userName", t.user.account);
        o.addProperty("tyUserName", "ty" + t.user.uid);
        return o;
    }

    static JsonObject user(CloudData.User u) {
        JsonObject o = new JsonObject();
        o.addProperty("id", u.uid);
        o.addProperty("accountName", u.account);
        o.addProperty("mobile", u.account);
        o.addProperty("nickName", u.nickName);
        o.addProperty("icon", u.icon);
        return o;
    }

    /** Owning a house that still has other members blocks cancelling the account. */
    private static void cancelCheck(CloudData d, CloudData.User u) {
        List<CloudData.House> shared = new ArrayList<>();
        for (CloudData.House h : d.houses.values()) {
            CloudData.Member m = CloudData.member(h, u);
            if (m != null && m.type == 0 && h.members.size() > 1) {
                shared.add(h);
            }
        }
        if (shared.size() == 1) {
            throw new CloudServer.Fail(CloudServer.HOUSE_EXIST_MEMBERS, "家庭 " + shared.get(0).name + " 还有其他成员");
        }
        if (shared.size() > 1) {
            throw new CloudServer.Fail(CloudServer.MORE_HOUSE_EXIST_MEMBERS, "多个家庭还有其他成员");
        }
    }

    /** "1.2.10" newer than "1.2.9". */
    static boolean newer(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? num(x[i], 0) : 0, q = i < y.length ? num(y[i], 0) : 0;
            if (p != q) {
                return p > q;
            }
        }
        return false;
    }
}
