package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The backend stand-in's students (seed/users.json) and their login tokens. A student is a JSON
 * object: phone, password (stored as the md5 the app sends), name, sex, school, className,
 * studentId, isMember, province, city, grade, unionid and what the areas add.
 */
public class Users {
    private final Map<String, JsonObject> byPhone = new ConcurrentHashMap<>();
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    private int nextId = 1000;

    Users(Backend backend) {
        for (JsonElement e : Backend.seed("users").getAsJsonArray()) {
            JsonObject user = e.getAsJsonObject();
            byPhone.put(user.get("phone").getAsString(), user);
            nextId = Math.max(nextId, user.get("studentId").getAsInt() + 1);
        }
    }

    public JsonObject byPhone(String phone) {
        return phone == null ? null : byPhone.get(phone);
    }

    public JsonObject byToken(String token) {
        String phone = token == null ? null : tokens.get(token);
        return phone == null ? null : byPhone.get(phone);
    }

    public JsonObject byUnionid(String unionid) {
        for (JsonObject user : byPhone.values()) {
            if (unionid != null && user.has("unionid") && unionid.equals(user.get("unionid").getAsString())) {
                return user;
            }
        }
        return null;
    }

    public List<JsonObject> all() {
        return new ArrayList<>(byPhone.values());
    }

    /** A new student with only a phone number (registration by SMS login). */
    public synchronized JsonObject create(String phone) {
        JsonObject user = new JsonObject();
        user.addProperty("phone", phone);
        user.addProperty("studentId", nextId++);
        user.addProperty("name", "");
        user.addProperty("sex", "1");
        user.addProperty("isMember", "0");
        byPhone.put(phone, user);
        return user;
    }

    /** Logs the student in: a new token, which from now on names them. */
    public String login(JsonObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user.get("phone").getAsString());
        return token;
    }

    /** Forgets every token, as a restarted server would: the next request answers code 201. */
    public void expireTokens() {
        tokens.clear();
    }

    public static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}
