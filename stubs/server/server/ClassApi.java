package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Backend stand-in: the student's classes (list, leave, join by the teacher's phone and the
 * invitation code), the areas and their schools (seed/areas.json), and the student's school and ID
 * card. Joining answers result "1" (joined), "3" (already in the class), "2" (the school and ID
 * card are needed first: none stored, or the class belongs to another school than the stored one,
 * unless the class is open to all schools) and "0" with a message (unknown code, wrong phone).
 */
public class ClassApi {
    private final Backend backend;
    private final JsonObject places = Backend.seed("areas").getAsJsonObject();

    private ClassApi(Backend backend) {
        this.backend = backend;
    }

    public static void register(final Backend backend) {
        final ClassApi api = new ClassApi(backend);
        backend.on("app/studentClass/studentClassView.html", new Backend.Endpoint() {
            @Override
            public Object handle(Backend.Req req) {
                return api.classList(req.user());
            }
        });
        backend.on("app/studentClass/quitClass.html", new Backend.Endpoint() {
            @Override
            public Object handle(Backend.Req req) {
                return api.quit(req.user(), req.get("class_code"));
            }
        });
        backend.on("app/studentClass/applyForJoinClass.html", new Backend.Endpoint() {
            @Override
            public Object handle(Backend.Req req) {
                return api.apply(req.user(), req.get("phone"), req.get("invitation_code"));
            }
        });
        backend.on("basic/areaInfo/getAreaSH.html", new Backend.Endpoint() {
            @Override
            public Object handle(Backend.Req req) {
                req.user();
                return Backend.envelope(200, "", api.areas(req.get("parentAreaCode")));
            }
        });
        backend.on("basic/school/getSchoolByParamSH.html", new Backend.Endpoint() {
            @Override
            public Object handle(Backend.Req req) {
                req.user();
                return Backend.envelope(200, "", api.schools(req.get("schoolArea")));
            }
        });
        backend.on("app/studentClass/saveStudentInfo.html", new Backend.Endpoint() {
            @Override
            public Object handle(Backend.Req req) {
                return api.saveStudentInfo(req.user(), req.get("glSchool"), req.get("idCard"));
            }
        });
    }

    private Map<String, Object> classList(JsonObject user) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonElement code : codes(user)) {
            JsonObject c = backend.classes.get(code.getAsString());
            if (c == null) {
                continue;
            }
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("classCode", Users.str(c, "classCode"));
            item.put("className", Users.str(c, "className"));
            item.put("school_name", Users.str(c, "schoolName"));
            item.put("teacher_name", Users.str(c, "teacherName"));
            item.put("student_total", members(Users.str(c, "classCode")));
            list.add(item);
        }
        Map<String, Object> answer = result(list.isEmpty() ? "0" : "1", list.isEmpty() ? "还没有加入班级" : "");
        answer.put("data", list);
        return answer;
    }

    private Map<String, Object> quit(JsonObject user, String classCode) {
        JsonArray codes = codes(user);
        for (int i = 0; i < codes.size(); i++) {
            if (codes.get(i).getAsString().equals(classCode)) {
                codes.remove(i);
                return result("1", "退出班级成功");
            }
        }
        return result("0", "你不在这个班级中");
    }

    private Map<String, Object> apply(JsonObject user, String phone, String invitationCode) {
        JsonObject found = null;
        for (JsonObject c : backend.classes.values()) {
            if (Users.str(c, "invitationCode").equalsIgnoreCase(invitationCode == null ? "" : invitationCode)) {
                found = c;
            }
        }
        if (found == null) {
            return result("0", "申请码不存在,请向老师确认");
        }
        if (!Users.str(found, "teacherPhone").equals(phone)) {
            return result("0", "老师手机号码与申请码不匹配");
        }
        String classCode = Users.str(found, "classCode");
        JsonArray codes = codes(user);
        for (JsonElement code : codes) {
            if (code.getAsString().equals(classCode)) {
                return result("3", "你已经在这个班级中了");
            }
        }
        String school = Users.str(user, "school");
        boolean open = found.has("openToAllSchools") && found.get("openToAllSchools").getAsBoolean();
        if (school.isEmpty() || Users.str(user, "idCard").isEmpty()
                || (!open && !school.equals(Users.str(found, "schoolName")))) {
            return result("2", "请先完善学校和身份证信息");
        }
        codes.add(classCode);
        return result("1", "加入班级成功");
    }

    private List<Map<String, Object>> areas(String parentAreaCode) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonElement e : places.getAsJsonArray("areas")) {
            JsonObject area = e.getAsJsonObject();
            if (Users.str(area, "parentAreaCode").equals(parentAreaCode)) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("id", area.get("id").getAsInt());
                item.put("areaName", Users.str(area, "areaName"));
                list.add(item);
            }
        }
        return list;
    }

    private List<Map<String, Object>> schools(String areaId) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonElement e : places.getAsJsonArray("schools")) {
            JsonObject school = e.getAsJsonObject();
            if (Users.str(school, "areaId").equals(areaId)) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("id", school.get("id").getAsInt());
                item.put("schoolName", Users.str(school, "schoolName"));
                list.add(item);
            }
        }
        return list;
    }

    /** Stores the school (by its id) and the ID card; code 200 when saved. */
    private Map<String, Object> saveStudentInfo(JsonObject user, String schoolId, String idCard) {
        if (idCard == null || idCard.trim().isEmpty()) {
            return Backend.envelope(400, "身份证不能为空", null);
        }
        for (JsonElement e : places.getAsJsonArray("schools")) {
            JsonObject school = e.getAsJsonObject();
            if (Users.str(school, "id").equals(schoolId)) {
                user.addProperty("school", Users.str(school, "schoolName"));
                user.addProperty("idCard", idCard.trim());
                return Backend.envelope(200, "保存成功", null);
            }
        }
        return Backend.envelope(400, "学校不存在", null);
    }

    /** The student's class codes (stored in the student, so that changes stay). */
    private static JsonArray codes(JsonObject user) {
        if (!user.has("classCodes") || !user.get("classCodes").isJsonArray()) {
            user.add("classCodes", new JsonArray());
        }
        return user.getAsJsonArray("classCodes");
    }

    /** How many students are in the class. */
    private int members(String classCode) {
        int count = 0;
        for (JsonObject user : backend.users.all()) {
            for (JsonElement code : codes(user)) {
                if (code.getAsString().equals(classCode)) {
                    count++;
                }
            }
        }
        return count;
    }

    private static Map<String, Object> result(String result, String msg) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("result", result);
        answer.put("msg", msg);
        return answer;
    }
}
