package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import static server.Backend.round;

/**
 * Backend stand-in for the homework reports (work types 0, 1 and 2):
 * app/studentZuoye/studentZuoyePandect.html (the overview, HomeReportDate) and
 * app/studentZuoye/respondence.html (one question, HomeAnalyzeModel). Both are computed from the
 * homework and the answers that HomeworkApi stores (a redone question replaces its answer, so the
 * report follows the redo).
 *
 * <p>A question's score: for a spoken question the overall score of its stored answer out of 100,
 * for a listening question the points earned out of its points; an unanswered question scores 0.
 * score_percent is the class's mean share (0 to 100) over the students of the homework's class
 * who answered the question, and difficulty follows it: "A" (easy) from 85, "B" from 60, else
 * "C". tj_status: 1 not submitted, 2 submitted by end_time, 3 submitted later. passStatus 1 (redo
 * allowed) while end_time has not passed.
 *
 * <p>It also serves files/lsAudio/&lt;key&gt;, the answer recordings under the media address
 * (MyConfig.voiceUrl) the report screens play them from, out of the file storage (StorageApi)
 * the homework screens upload them to.
 */
public class HomeworkReportApi {

    private final Backend backend;

    private HomeworkReportApi(Backend backend) {
        this.backend = backend;
    }

    public static void register(final Backend backend) {
        final HomeworkReportApi api = new HomeworkReportApi(backend);
        backend.on("app/studentZuoye/studentZuoyePandect.html", new Backend.Endpoint() {
            @Override
            public Object handle(Backend.Req req) {
                return api.pandect(req);
            }
        });
        backend.on("app/studentZuoye/respondence.html", new Backend.Endpoint() {
            @Override
            public Object handle(Backend.Req req) {
                return api.respondence(req);
            }
        });
        backend.onPrefix("files/lsAudio/", new Backend.Endpoint() {
            @Override
            public Object handle(Backend.Req req) {
                String key = req.path.substring("files/".length());
                StorageApi storage = StorageApi.of(backend);
                byte[] data = storage == null ? null : storage.get(key);
                if (data == null) {
                    throw new Backend.Status(404, "no recording " + key);
                }
                return data;
            }
        });
    }

    // ------------------------------------------------------------------ endpoints

    /** studentZuoyePandect: the homework's status and one row per question. */
    private Map<String, Object> pandect(Backend.Req req) {
        JsonObject user = req.user();
        JsonObject h = homework().homeworkFor(user, number(req.get("class_zuoye_id")), req.get("class_code"));
        if (h == null || "3".equals(Users.str(h, "work_type"))) {
            return result("0", "作业不存在");
        }
        Map<String, JsonObject> stored = homework().answers(user, Users.str(h, "class_zuoye_id"));
        JsonObject data = head(user, h);
        data.addProperty("passStatus", endTime(h).compareTo(now()) >= 0 ? 1 : 0);
        data.addProperty("zuoye_num", String.valueOf(h.getAsJsonArray("questions").size()));
        data.addProperty("dati_num", String.valueOf(stored.size()));
        data.addProperty("zuoyeType", Integer.parseInt(Users.str(h, "work_type")));
        data.addProperty("zuoye_name", Users.str(h, "class_zuoye_name"));
        JsonArray rows = new JsonArray();
        double all = 0;
        double earned = 0;
        double classShare = 0;
        for (JsonElement e : h.getAsJsonArray("questions")) {
            JsonObject q = e.getAsJsonObject();
            double[] score = score(h, q, stored.get(Users.str(q, "question_id")));
            double mean = classMean(h, q);
            JsonObject row = new JsonObject();
            row.addProperty("question_type", isListening(h) ? 1 : 2);
            row.addProperty("question_code", Users.str(q, "question_id"));
            row.addProperty("question_type_name", typeName(h, q));
            row.addProperty("sogo_type", Users.str(q, "sogou_score_type"));
            row.addProperty("student_score", score[0]);
            row.addProperty("all_score", score[1]);
            row.addProperty("score_percent", mean);
            row.addProperty("difficulty", difficulty(mean));
            rows.add(row);
            earned += score[0];
            all += score[1];
            classShare += mean;
        }
        int count = rows.size();
        data.addProperty("question_type", isListening(h) ? 1 : 2);
        data.addProperty("question_type_name", Users.str(h, "zuoye_type"));
        data.addProperty("student_score", round(earned));
        data.addProperty("all_score", round(all));
        data.addProperty("score_percent", count == 0 ? 0 : round(classShare / count));
        data.addProperty("difficulty", difficulty(count == 0 ? 0 : classShare / count));
        data.add("dataList", rows);
        Map<String, Object> answer = result("1", "ok");
        answer.put("data", data);
        return answer;
    }

    /** respondence: question num (0 = the first) with the student's answer and scores. */
    private Map<String, Object> respondence(Backend.Req req) {
        JsonObject user = req.user();
        JsonObject h = homework().homeworkFor(user, number(req.get("class_zuoye_id")), req.get("class_code"));
        if (h == null || "3".equals(Users.str(h, "work_type"))) {
            return result("0", "作业不存在");
        }
        JsonArray questions = h.getAsJsonArray("questions");
        int num = req.getInt("num", -1);
        if (num < 0 || num >= questions.size()) {
            return result("0", "没有这道题");
        }
        JsonObject q = questions.get(num).getAsJsonObject();
        Map<String, JsonObject> stored = homework().answers(user, Users.str(h, "class_zuoye_id"));
        JsonObject answer = stored.get(Users.str(q, "question_id"));
        double[] score = score(h, q, answer);
        double mean = classMean(h, q);
        JsonObject data = head(user, h);
        data.addProperty("zuoye_id", Users.str(h, "zuoye_id"));
        data.addProperty("zuoye_name", Users.str(h, "class_zuoye_name"));
        data.addProperty("dati_num", stored.size());
        data.addProperty("question_type", isListening(h) ? "1" : "2");
        data.addProperty("question_type_id", isListening(h) ? 1 : 2);
        data.addProperty("question_type_name", typeName(h, q));
        data.addProperty("score_type", Users.str(q, "sogou_score_type"));
        data.addProperty("student_score", text(score[0]));
        data.addProperty("all_score", text(score[1]));
        data.addProperty("score_percent", mean);
        data.addProperty("difficulty", difficulty(mean));
        data.addProperty("big_question_content", Users.str(q, "parse_text"));
        if (isListening(h)) {
            data.add("listenInfo", listenInfo(q, answer));
        } else {
            JsonArray speakList = new JsonArray();
            speakList.add(speakParse(q, answer));
            data.add("speakList", speakList);
        }
        Map<String, Object> result = result("1", "ok");
        result.put("data", data);
        return result;
    }

    // ------------------------------------------------------------------ parts

    /** The fields the overview and the question share: the homework and the student's status. */
    private JsonObject head(JsonObject user, JsonObject h) {
        JsonObject progress = homework().progress(user, Users.str(h, "class_zuoye_id"));
        String submitted = Users.str(progress, "tj_tme");
        int status = !progress.get("ended").getAsBoolean() ? 1 : submitted.compareTo(endTime(h)) <= 0 ? 2 : 3;
        JsonObject data = new JsonObject();
        data.addProperty("class_zuoye_id", h.get("class_zuoye_id").getAsInt());
        data.addProperty("class_code", Users.str(h, "class_code"));
        data.addProperty("zuoye_id", Users.str(h, "zuoye_id"));
        data.addProperty("class_zuoye_name", Users.str(h, "class_zuoye_name"));
        data.addProperty("teacher_name", Users.str(h, "teacher_name"));
        data.addProperty("endTime", endTime(h));
        data.addProperty("tjTime", submitted);
        data.addProperty("tj_status", status);
        return data;
    }

    /** One spoken question as the app's StudentSpeakParse. */
    private static JsonObject speakParse(JsonObject q, JsonObject answer) {
        JsonObject parse = new JsonObject();
        parse.addProperty("question_content", Users.str(q, "zuoye_content"));
        parse.addProperty("parse_audio", Users.str(q, "parse_audio"));
        parse.addProperty("parse_text", Users.str(q, "parse_text"));
        parse.addProperty("student_answer", answer == null ? "" : Users.str(answer, "student_answer"));
        parse.addProperty("student_answer_str", answer == null ? "" : Users.str(answer, "appWord"));
        for (String key : new String[]{"overall_sogou", "accuracy_sogou", "fluency_sogou", "integrity_sogou"}) {
            parse.addProperty(key, answer == null || !answer.has(key) || answer.get(key).isJsonNull()
                    ? 0 : answer.get(key).getAsDouble());
        }
        return parse;
    }

    /** One listening question as the app's ListenInfoBean: its options and the picked letter. */
    private static JsonObject listenInfo(JsonObject q, JsonObject answer) {
        String right = "";
        JsonArray options = new JsonArray();
        if (q.has("options")) {
            for (JsonElement o : q.getAsJsonArray("options")) {
                JsonObject option = o.getAsJsonObject().deepCopy();
                option.addProperty("questionId", Users.str(q, "question_id"));
                options.add(option);
                if (option.has("isCorrect") && option.get("isCorrect").getAsBoolean()) {
                    right = Users.str(option, "xh");
                }
            }
        }
        JsonObject question = new JsonObject();
        question.addProperty("smallXh", "1");
        question.addProperty("question_content", Users.str(q, "zuoye_content"));
        question.add("listen_answer_list", options);
        JsonObject parse = new JsonObject();
        parse.addProperty("smallXh", "1");
        parse.addProperty("true_answer", right);
        parse.addProperty("student_answer", answer == null ? "" : Users.str(answer, "student_answer"));
        JsonArray listenList = new JsonArray();
        listenList.add(question);
        JsonArray parseList = new JsonArray();
        parseList.add(parse);
        JsonObject info = new JsonObject();
        info.add("listenList", listenList);
        info.add("lstZuoyeParseList", parseList);
        return info;
    }

    /** {earned, full} of one question for a stored answer (null: unanswered). */
    private static double[] score(JsonObject h, JsonObject q, JsonObject answer) {
        if ("1".equals(Users.str(h, "work_type"))) {
            String points = Users.str(q, "score");
            double full = points.isEmpty() ? 1 : Double.parseDouble(points);
            double earned = answer == null || !answer.has("score") ? 0 : answer.get("score").getAsDouble();
            return new double[]{earned, full};
        }
        double overall = answer == null || !answer.has("overall_sogou") || answer.get("overall_sogou").isJsonNull()
                ? 0 : answer.get("overall_sogou").getAsDouble();
        return new double[]{overall, 100};
    }

    /** The mean share (0 to 100) the homework's class earned on the question; 0 when none answered. */
    private double classMean(JsonObject h, JsonObject q) {
        String classCode = Users.str(h, "class_code");
        String id = Users.str(h, "class_zuoye_id");
        double sum = 0;
        int answered = 0;
        for (JsonObject student : backend.users.all()) {
            if (!inClass(student, classCode)) {
                continue;
            }
            JsonObject a = homework().answers(student, id).get(Users.str(q, "question_id"));
            if (a != null) {
                double[] s = score(h, q, a);
                sum += s[1] > 0 ? s[0] / s[1] * 100 : 0;
                answered++;
            }
        }
        return answered == 0 ? 0 : round(sum / answered);
    }

    private static boolean inClass(JsonObject student, String classCode) {
        if (student.has("classCodes")) {
            for (JsonElement code : student.getAsJsonArray("classCodes")) {
                if (classCode.equals(code.getAsString())) {
                    return true;
                }
            }
        }
        return false;
    }

    private static String difficulty(double meanShare) {
        return meanShare >= 85 ? "A" : meanShare >= 60 ? "B" : "C";
    }

    private static String typeName(JsonObject h, JsonObject q) {
        if (isListening(h)) {
            return "听力";
        }
        switch (Users.str(q, "sogou_score_type")) {
            case "eng_wrd":
                return "单词";
            case "eng_chp":
                return "段落";
            case "eng_pqan":
                return "问答";
            case "eng_topic":
                return "话题";
            default:
                return "句子";
        }
    }

    private static boolean isListening(JsonObject h) {
        return "1".equals(Users.str(h, "work_type"));
    }

    private HomeworkApi homework() {
        return HomeworkApi.of(backend);
    }

    private static String endTime(JsonObject h) {
        return Users.str(h, "end_time");
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** 2.0 as "2", 87.5 as "87.5". */
    private static String text(double v) {
        return v == Math.rint(v) ? String.valueOf((long) v) : String.valueOf(v);
    }

    /** "5001.0" (a number that went through a Gson map) as "5001". */
    private static String number(String value) {
        if (value == null) {
            return null;
        }
        return value.endsWith(".0") ? value.substring(0, value.length() - 2) : value;
    }

    private static Map<String, Object> result(String result, String msg) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", 200);
        answer.put("result", result);
        answer.put("msg", msg);
        return answer;
    }
}
