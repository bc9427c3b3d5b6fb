/*
 * Serves login, SMS codes, profile and password edits, the home screen's student info, notices and
 * adverts, all on the student JSON objects kept by backend.users. Each phone's SMS code is held as
 * {code, expiry in millis}, and checkCode removes it once it matches in time, so one code serves
 * one login. The WeChat step that still lacks a password is the exception: it puts the code back.
 * Passwords are stored and compared as the md5 hex strings the app sends.
 */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Backend stand-in: login (password, SMS code, WeChat unionid), SMS codes (sent to the backend's
 * outbox, the SMS gateway stand-in), profile, password, the home screen's student info, notices
 * and adverts. Result codes as the app reads them: 1000 logged in, 1004 registered by this SMS
 * login, 1005 WeChat not bound / password not set, 1001 wrong account or password, 1002 wrong
 * code, 1003 expired code.
 */
public class UserApi {
    /** How long an SMS code stays valid; a setting, so that a test can let it expire (AppStart: -DsmsLifetime=ms). */
    public static long codeLifetimeMillis = Long.getLong("smsLifetime", 5 * 60 * 1000);
    /**
     * The code the SMS gateway stand-in sends, when set (AppStart: -Dsms=CODE, since its steps are
     * written before the run); empty: a random code each time.
     */
    public static String fixedCode = System.getProperty("sms", "");
    private static final String EMPTY_MD5 = md5("");

    private final Backend backend;
    private final Map<String, String[]> codes = new ConcurrentHashMap<>();
    private final JsonObject notices = Backend.seed("notices").getAsJsonObject();
    private final Random random = new Random();

    private UserApi(Backend backend) {
        this.backend = backend;
        // Passwords are seeded in plain text and kept as the md5 the app sends.
        for (JsonObject user : backend.users.all()) {
            if (user.has("password")) {
                user.addProperty("password", md5(user.get("password").getAsString()));
            }
        }
    }

    public static void register(final Backend backend) {
        final UserApi api = new UserApi(backend);
        backend.on("student/appLogin.html", new Backend.Endpoint() {
            @Override
            public Object handle(Backend.Req req) {
                return api.login(req);
            }
        });
        backend.on("studentpc/studentregister/getLoginShortMsg.html", new Backend.Endpoint() {
            @Override
            public Object handle(Backend.Req req) {
                return api.sendCode(req.get("phone"));
            }
        });
        backend.on("student/bindStudentAct.html", new Backend.Endpoint() {
            @Override
            public Object handle(Backend.Req req) {
                return api.bind(req);
            }
        });
        backend.on("student/updatePersonInfo.html", new Backend.Endpoint() {
            @Override
            public Object handle(Backend.Req req) {
                JsonObject user = req.user();
                user.addProperty("name", req.get("studentName"));
                user.addProperty("sex", req.get("studentSex"));
                // The request's own appToken is passed on, so loggedIn reuses it instead of
                // issuing a new token.
                return api.loggedIn("1", "修改成功", user, req.get("appToken"));
            }
        });
        backend.on("student/appUpdatePassword.html", new Backend.Endpoint() {
            @Override
            public Object handle(Backend.Req req) {
                return api.updatePassword(req);
            }
        });
        backend.on("app/studentInfo/queryStudentInfo.html", new Backend.Endpoint() {
            @Override
            public Object handle(Backend.Req req) {
                JsonObject user = req.user();
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("name", Users.str(user, "name"));
                data.put("sex", Users.str(user, "sex"));
                data.put("schoolName", Users.str(user, "school"));
                data.put("className", backend.classNames(user));
                // A missing isMember reads as "" and becomes 0; any other non-numeric value makes
                // parseInt throw.
                data.put("isMember", Integer.parseInt(Users.str(user, "isMember").isEmpty() ? "0" : Users.str(user, "isMember")));
                return Backend.envelope(200, "", data);
            }
        });
        backend.on("app/studentInfo/getNotifyInfo.html", new Backend.Endpoint() {
            @Override
            public Object handle(Backend.Req req) {
                req.user();
                List<Map<String, Object>> list = new ArrayList<>();
                for (JsonElement notice : api.notices.getAsJsonArray("notices")) {
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("notifyContent", notice.getAsString());
                    list.add(item);
                }
                return Backend.envelope(200, "", list);
            }
        });
        backend.on("api/iLstAdvert/getLstAdvert.html", new Backend.Endpoint() {
            @Override
            public Object handle(Backend.Req req) {
                req.user();
                return Backend.envelope(200, "", api.notices.getAsJsonArray("adverts"));
            }
        });
    }

    static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            // The %032x format left-pads with zeros, so a digest with leading zero bytes still
            // gives 32 hex digits.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private Map<String, Object> sendCode(String phone) {
        Map<String, Object> answer = new LinkedHashMap<>();
        if (phone == null || !phone.matches("1\\d{10}")) {
            answer.put("flag", false);
            answer.put("message", "手机号码不正确");
            return answer;
        }
        // 100000 + nextInt(900000) lies in 100000..999999, so a random code always has six digits.
        String code = fixedCode.isEmpty() ? String.valueOf(100000 + random.nextInt(900000)) : fixedCode;
        codes.put(phone, new String[]{code, String.valueOf(System.currentTimeMillis() + codeLifetimeMillis)});
        backend.outbox.add(phone + ": " + code);
        answer.put("flag", true);
        answer.put("message", "验证码已发送");
        return answer;
    }

    /** null when the code is right (and then used up), else the failing answer. */
    private Map<String, Object> checkCode(String phone, String code) {
        String[] sent = phone == null ? null : codes.get(phone);
        if (sent == null || !sent[0].equals(code)) {
            return result("1002", "验证码错误");
        }
        if (System.currentTimeMillis() > Long.parseLong(sent[1])) {
            return result("1003", "验证码已过期,请重新获取");
        }
        codes.remove(phone);
        return null;
    }

    private Map<String, Object> login(Backend.Req req) {
        String type = req.get("loginType");
        String phone = req.get("telNumber");
        String password = req.get("passWord");
        if ("3".equals(type)) {
            JsonObject user = backend.users.byPhone(phone);
            if (user == null || !user.has("password") || !user.get("password").getAsString().equals(password)) {
                return result("1001", "账号或密码错误");
            }
            return loggedIn("1000", "登录成功", user, null);
        }
        if ("1".equals(type)) {
            Map<String, Object> wrong = checkCode(phone, req.get("msgCode"));
            if (wrong != null) {
                return wrong;
            }
            JsonObject user = backend.users.byPhone(phone);
            if (user == null) {
                return loggedIn("1004", "注册成功", backend.users.create(phone), null);
            }
            return loggedIn("1000", "登录成功", user, null);
        }
        if ("2".equals(type)) {
            String unionid = req.get("unionid");
            if (phone == null || phone.isEmpty()) {
                JsonObject user = backend.users.byUnionid(unionid);
                return user == null ? result("1005", "微信未绑定手机号") : loggedIn("1000", "登录成功", user, null);
            }
            Map<String, Object> wrong = checkCode(phone, req.get("msgCode"));
            if (wrong != null) {
                return wrong;
            }
            JsonObject user = backend.users.byPhone(phone);
            boolean hasPassword = user != null && user.has("password");
            // The md5 of an empty string counts as no password, the same as an absent or empty
            // passWord.
            if (!hasPassword && (password == null || password.isEmpty() || EMPTY_MD5.equals(password))) {
                // The code stays valid for the second try with a password.
                codes.put(phone, new String[]{req.get("msgCode"), String.valueOf(System.currentTimeMillis() + codeLifetimeMillis)});
                return result("1005", "还没有设置过密码");
            }
            if (user == null) {
                user = backend.users.create(phone);
            }
            if (!hasPassword) {
                user.addProperty("password", password);
            }
            user.addProperty("unionid", unionid);
            return loggedIn("1000", "绑定成功", user, null);
        }
        return result("0", "不支持的登录方式");
    }

    private Map<String, Object> bind(Backend.Req req) {
        String phone = req.get("phone");
        Map<String, Object> wrong = checkCode(phone, req.get("msgCode"));
        if (wrong != null) {
            wrong.put("result", "0");
            return wrong;
        }
        JsonObject user = backend.users.byPhone(phone);
        if (user == null) {
            user = backend.users.create(phone);
        }
        user.addProperty("password", req.get("passWord"));
        user.addProperty("unionid", req.get("unionid"));
        return result("1", "绑定成功");
    }

    private Map<String, Object> updatePassword(Backend.Req req) {
        JsonObject user = req.user();
        if ("1".equals(req.get("isEdit"))) {
            if (!user.has("password") || !user.get("password").getAsString().equals(req.get("passWord"))) {
                return result("0", "原密码错误");
            }
        } else if (req.get("userName") != null) {
            user.addProperty("name", req.get("userName"));
        }
        user.addProperty("password", req.get("newPassword"));
        return result("1", "修改成功");
    }

    private static Map<String, Object> result(String result, String msg) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("result", result);
        answer.put("msg", msg);
        return answer;
    }

    /** The login answer: a token (a new one unless given) and the student. */
    private Map<String, Object> loggedIn(String code, String msg, JsonObject user, String token) {
        Map<String, Object> answer = result(code, msg);
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("studentId", Users.str(user, "studentId"));
        info.put("studentName", Users.str(user, "name"));
        info.put("sex", Users.str(user, "sex"));
        info.put("stuClassName", backend.classNames(user));
        info.put("school", Users.str(user, "school"));
        info.put("image", "");
        info.put("hasPwd", user.has("password") ? 1 : 0);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("appToken", token != null ? token : backend.users.login(user));
        data.put("userInfo", info);
        answer.put("data", data);
        return answer;
    }
}
