package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Backend stand-in for the answers of a listening homework (work type 1):
 * app/studentZuoye/getListenZuoyeAnswer.html. The homework, its questions and their keys are
 * HomeworkApi's (seed/homework.json: a listening question has score and options[{id, xh,
 * isCorrect}]); the answers are stored there too, so the lists and reports see them.
 *
 * <p>The request is the app's MockParamesModel: appToken, class_zuoye_id, class_code, is_end and
 * listenAnswer, a list of the picked options (ListenAnswerListBean: questionId = the question's
 * id or question_id, id = the option's id; a question left open comes without an option id).
 * Each answer is scored against the stored key, not against what the app says of it: the
 * question's score when the option is the one marked isCorrect, else 0. Stored per question:
 * student_answer (the option's letter, "" for none), isCorrect, score (the points earned),
 * gradingState 2 and overall_sogou (the share of the question's points earned, 0 to 100, so that
 * the ended list's mean score covers listening homework too). The answer is the app's
 * CommonResutModel {result, msg}; msg gives the homework's score so far over its full score.
 * Ending the homework is updateBasePractiseStatus's job (HomeworkApi), so is_end is not read.
 */
public class ListenHomeworkApi {

    public static void register(final Backend backend) {
        backend.on("app/studentZuoye/getListenZuoyeAnswer.html", new Backend.Endpoint() {
            @Override
            public Object handle(Backend.Req req) {
                return listenAnswer(HomeworkApi.of(backend), req);
            }
        });
    }

    private static Map<String, Object> listenAnswer(HomeworkApi homework, Backend.Req req) {
        JsonObject user = req.user();
        JsonObject h = homework.homeworkFor(user, req.get("class_zuoye_id"), req.get("class_code"));
        if (h == null) {
            return result("0", "作业不存在");
        }
        if (!"1".equals(Users.str(h, "work_type"))) {
            return result("0", "不是听力作业");
        }
        JsonArray sent = answers(req.get("listenAnswer"));
        if (sent == null || sent.size() == 0) {
            return result("0", "没有答案");
        }
        // Checked before anything is stored, so a wrong request changes nothing.
        for (JsonElement e : sent) {
            if (!e.isJsonObject() || question(h, Users.str(e.getAsJsonObject(), "questionId")) == null) {
                return result("0", "题目不存在");
            }
        }
        String classZuoyeId = Users.str(h, "class_zuoye_id");
        for (JsonElement e : sent) {
            JsonObject q = question(h, Users.str(e.getAsJsonObject(), "questionId"));
            JsonObject option = option(q, Users.str(e.getAsJsonObject(), "id"));
            boolean correct = option != null && option.has("isCorrect") && option.get("isCorrect").getAsBoolean();
            double full = points(q);
            double earned = correct ? full : 0;
            JsonObject stored = new JsonObject();
            stored.addProperty("student_answer", option == null ? "" : Users.str(option, "xh"));
            stored.addProperty("isCorrect", correct);
            stored.addProperty("score", number(earned));
            stored.addProperty("gradingState", 2);
            stored.addProperty("overall_sogou", full > 0 ? Math.round(earned / full * 1000) / 10.0 : 0);
            homework.storeAnswer(user, classZuoyeId, Users.str(q, "question_id"), stored);
        }
        double earned = 0;
        double full = 0;
        Map<String, JsonObject> stored = homework.answers(user, classZuoyeId);
        for (JsonElement e : h.getAsJsonArray("questions")) {
            JsonObject q = e.getAsJsonObject();
            full += points(q);
            JsonObject a = stored.get(Users.str(q, "question_id"));
            if (a != null && a.has("score")) {
                earned += a.get("score").getAsDouble();
            }
        }
        return result("1", "提交成功,得分 " + number(earned) + "/" + number(full));
    }

    /** The listenAnswer list the app sent (JSON text), or null when it is none. */
    private static JsonArray answers(String text) {
        if (text == null || text.trim().isEmpty()) {
            return null;
        }
        try {
            JsonElement json = new JsonParser().parse(text);
            return json.isJsonArray() ? json.getAsJsonArray() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The homework's question whose id or question_id is the one given ("9101.0" as "9101"). */
    private static JsonObject question(JsonObject h, String id) {
        String key = id.endsWith(".0") ? id.substring(0, id.length() - 2) : id;
        for (JsonElement e : h.getAsJsonArray("questions")) {
            JsonObject q = e.getAsJsonObject();
            if (!key.isEmpty() && (key.equals(Users.str(q, "id")) || key.equals(Users.str(q, "question_id")))) {
                return q;
            }
        }
        return null;
    }

    private static JsonObject option(JsonObject q, String id) {
        if (id.isEmpty() || !q.has("options")) {
            return null;
        }
        for (JsonElement o : q.getAsJsonArray("options")) {
            if (id.equals(Users.str(o.getAsJsonObject(), "id"))) {
                return o.getAsJsonObject();
            }
        }
        return null;
    }

    private static double points(JsonObject q) {
        String score = Users.str(q, "score");
        return score.isEmpty() ? 0 : Double.parseDouble(score);
    }

    /** 2.0 as "2", 1.5 as "1.5". */
    private static String number(double v) {
        return v == Math.rint(v) ? String.valueOf((long) v) : String.valueOf(v);
    }

    private static Map<String, Object> result(String result, String msg) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", 200);
        answer.put("result", result);
        answer.put("msg", msg);
        return answer;
    }
}
