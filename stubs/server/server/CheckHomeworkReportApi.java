package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

import static server.Backend.round;

/**
 * Backend stand-in for the reports of the checked homework (work type 3):
 * api/iCheckHomeworkReport/getStudentReport.html (NewHomeReportModel: one row per question type)
 * and getReadWordDetail.html (NewHomeReportDetail: the questions of one type with the student's
 * answers). Both are computed from the paper (CheckHomeworkApi) and the answers stored with
 * HomeworkApi under the homework's class_zuoye_id; the stored studentScore of an answer is the
 * points it earned.
 *
 * <p>A type's row: typeCount questions worth typeScore points, sTypeCount of them answered for
 * sTypeScore points; isOver 1 when all are answered; isColor by the share earned: -1 under 60 %,
 * 0 under 85 %, else 1. studentScoreRate is the share (0 to 100) of the paper's points earned.
 *
 * <p>A question of the detail (NewTypeReportItemModel) carries the student's answer as the report
 * screens read it for each kind: a spoken answer's recording key as studentAnswer and
 * studentSound, with the scorer's word scores (appWord) and the question's reading as
 * rightAnswer; a choice's letter against the options (qAnswers, isTrue on the key); the blanks of
 * a fill-in, each answer ended by '#' (rightParse puts one space before each key word, which the
 * screen drops).
 */
public class CheckHomeworkReportApi {

    private final Backend backend;

    private CheckHomeworkReportApi(Backend backend) {
        this.backend = backend;
    }

    public static void register(Backend backend) {
        final CheckHomeworkReportApi api = new CheckHomeworkReportApi(backend);
        backend.on("api/iCheckHomeworkReport/getStudentReport.html", new Backend.Endpoint() {
            @Override
            public Object handle(Backend.Req req) {
                return api.studentReport(req);
            }
        });
        backend.on("api/iCheckHomeworkReport/getReadWordDetail.html", new Backend.Endpoint() {
            @Override
            public Object handle(Backend.Req req) {
                return api.typeDetail(req);
            }
        });
    }

    /** getStudentReport: the paper's types with what the student earned in each. */
    private Map<String, Object> studentReport(Backend.Req req) {
        JsonObject user = req.user();
        JsonObject paper = paperOf(user, req.get("homeworkId"), req.get("classZuoyeId"));
        if (paper == null) {
            return Backend.envelope(400, "作业不存在", null);
        }
        Map<String, JsonObject> stored = check().answers(user, req.get("classZuoyeId"));
        JsonArray types = new JsonArray();
        for (JsonElement t : paper.getAsJsonArray("types")) {
            JsonObject type = t.getAsJsonObject();
            double full = 0;
            double earned = 0;
            int answered = 0;
            JsonArray questions = type.getAsJsonArray("questions");
            for (JsonElement q : questions) {
                full += q.getAsJsonObject().get("score").getAsDouble();
                JsonObject a = stored.get(Users.str(q.getAsJsonObject(), "qId"));
                if (a != null) {
                    answered++;
                    earned += a.get("studentScore").getAsDouble();
                }
            }
            double share = full > 0 ? earned / full * 100 : 0;
            JsonObject row = new JsonObject();
            row.addProperty("typeId", type.get("qType").getAsInt());
            row.addProperty("typeName", Users.str(type, "typeName"));
            row.addProperty("typeCount", questions.size());
            row.addProperty("typeScore", (int) Math.round(full));
            row.addProperty("sTypeCount", answered);
            row.addProperty("sTypeScore", round(earned));
            row.addProperty("isOver", answered == questions.size() ? 1 : 0);
            row.addProperty("isColor", share < 60 ? -1 : share < 85 ? 0 : 1);
            types.add(row);
        }
        double[] total = check().total(user, paper, req.get("classZuoyeId"));
        JsonObject data = new JsonObject();
        data.add("typeList", types);
        data.addProperty("studentScoreRate", total[1] > 0 ? round(total[0] / total[1] * 100) : 0);
        return Backend.envelope(200, "ok", data);
    }

    /** getReadWordDetail: the questions of type qType with the student's answers. */
    private Map<String, Object> typeDetail(Backend.Req req) {
        JsonObject user = req.user();
        JsonObject paper = paperOf(user, req.get("homeworkId"), req.get("classZuoyeId"));
        if (paper == null) {
            return Backend.envelope(400, "作业不存在", null);
        }
        JsonObject type = null;
        for (JsonElement t : paper.getAsJsonArray("types")) {
            if (number(req.get("qType")).equals(Users.str(t.getAsJsonObject(), "qType"))) {
                type = t.getAsJsonObject();
            }
        }
        if (type == null) {
            return Backend.envelope(400, "没有这种题型", null);
        }
        Map<String, JsonObject> stored = check().answers(user, req.get("classZuoyeId"));
        JsonArray items = new JsonArray();
        for (JsonElement e : type.getAsJsonArray("questions")) {
            JsonObject q = e.getAsJsonObject();
            items.add(item(type, q, stored.get(Users.str(q, "qId"))));
        }
        return Backend.envelope(200, "ok", items);
    }

    /** One question with the student's answer (null: unanswered) as NewTypeReportItemModel. */
    private static JsonObject item(JsonObject type, JsonObject q, JsonObject answer) {
        double full = q.get("score").getAsDouble();
        double earned = answer == null ? 0 : answer.get("studentScore").getAsDouble();
        String studentAnswer = answer == null ? "" : Users.str(answer, "studentAnswer");
        String text = Users.str(q, "contentText");
        JsonObject item = new JsonObject();
        item.addProperty("typeId", type.get("qType").getAsInt());
        item.addProperty("typeName", Users.str(type, "typeName"));
        item.addProperty("comment", Users.str(type, "typeGuid"));
        item.addProperty("contentText", text);
        item.addProperty("contentAudio", Users.str(q, "contentAudio"));
        item.addProperty("sourcePhrase", text);
        item.addProperty("qScore", (int) Math.round(full));
        item.addProperty("studentScore", String.valueOf(earned));
        item.addProperty("scoreRate", full > 0 ? round(earned / full * 100) : 0);
        item.addProperty("isRight", answer == null ? 0 : answer.get("isRight").getAsInt());
        if (!Users.str(type, "sogoType").isEmpty()) {
            item.addProperty("studentAnswer", studentAnswer);
            item.addProperty("studentSound", studentAnswer);
            item.addProperty("appWord", answer == null ? "" : Users.str(answer, "appWord"));
            item.addProperty("word", text);
            item.addProperty("wordText", text);
            item.addProperty("rightAnswer", Users.str(q, "contentAudio"));
            item.addProperty("sourceSound", Users.str(q, "contentAudio"));
            item.addProperty("engSound", Users.str(q, "contentAudio"));
        } else if (q.has("answerList")) {
            item.addProperty("studentAnswer", studentAnswer);
            item.addProperty("rightAnswer", Users.str(q, "key"));
            JsonArray options = new JsonArray();
            for (JsonElement o : q.getAsJsonArray("answerList")) {
                JsonObject option = new JsonObject();
                option.addProperty("aFlag", Users.str(o.getAsJsonObject(), "aFlag"));
                option.addProperty("aContent", Users.str(o.getAsJsonObject(), "aContent"));
                option.addProperty("isTrue", Users.str(o.getAsJsonObject(), "aFlag").equalsIgnoreCase(Users.str(q, "key")) ? 1 : 0);
                options.add(option);
            }
            item.add("qAnswers", options);
        } else {
            StringBuilder right = new StringBuilder();
            for (JsonElement key : q.getAsJsonArray("key")) {
                right.append(' ').append(key.getAsString()).append('#');
            }
            StringBuilder mine = new StringBuilder();
            if (!studentAnswer.isEmpty()) {
                for (String blank : studentAnswer.split(",", -1)) {
                    mine.append(blank.trim()).append('#');
                }
            }
            item.addProperty("rightParse", right.toString());
            item.addProperty("studentAnswer", mine.toString());
        }
        return item;
    }

    /** The paper when the student's class homework classZuoyeId is that paper; else null. */
    private JsonObject paperOf(JsonObject user, String homeworkId, String classZuoyeId) {
        JsonObject paper = check().paper(homeworkId);
        JsonObject h = HomeworkApi.of(backend).homeworkFor(user, number(classZuoyeId), null);
        if (paper == null || h == null || !"3".equals(Users.str(h, "work_type"))
                || !Users.str(paper, "homeworkId").equals(Users.str(h, "zuoye_id"))) {
            return null;
        }
        return paper;
    }

    private CheckHomeworkApi check() {
        return CheckHomeworkApi.of(backend);
    }

    /** "304.0" (a number that went through a Gson map) as "304". */
    private static String number(String value) {
        if (value == null) {
            return "";
        }
        return value.endsWith(".0") ? value.substring(0, value.length() - 2) : value;
    }
}
