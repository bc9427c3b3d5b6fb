package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Backend stand-in for the students' homework (app/studentZuoye/*): the homework each class got
 * (seed/homework.json), its questions, the answers each student stored and each student's progress.
 *
 * <p>A homework (seed) has class_zuoye_id (the class's homework, what the app passes around),
 * zuoye_id (the homework paper, the app's "homeWorkId"; type 3 papers are CheckHomeworkApi's),
 * class_code, class_zuoye_name, work_type ("0" sentences, "1" listening, "2" follow reading,
 * "3" checked homework), zuoye_type (a label), teacher_name, end_time and questions (question_id,
 * id, sogou_score_type, zuoye_content, parse_text, parse_audio = a path under files/; listening
 * questions also lqtype, score and options[{id, xh, qContent, isCorrect, score}]). Placeholder
 * media for every such path is served under files/ (MyConfig.voiceUrl).
 *
 * <p>A stored answer (per student, homework and question) is a JSON object with the app's names:
 * question_id, student_answer (audio key or chosen option), answer_time, gradingState (2 = scored),
 * overall_sogou, accuracy_sogou, fluency_sogou, integrity_sogou (0 to 100), appWord (JSON text of
 * [{word, score}]), sogou_score_type, sogouResult and, for listening, score and isCorrect. The
 * scores of a spoken answer are those in the scoring answer the app sent along (speakAnswer.result,
 * see SogouApi). The ended list and the report endpoints compute from these.
 */
public class HomeworkApi {
    private static final Map<Backend, HomeworkApi> BY_BACKEND =
            Collections.synchronizedMap(new WeakHashMap<Backend, HomeworkApi>());

    private final Backend backend;
    /** The homework by class_zuoye_id, in seed order. */
    private final Map<String, JsonObject> homework = Collections.synchronizedMap(new LinkedHashMap<String, JsonObject>());
    /** studentId/class_zuoye_id to question_id to answer. */
    private final Map<String, Map<String, JsonObject>> answers = new ConcurrentHashMap<>();
    /** studentId/class_zuoye_id to {ended, zuoye_end_num, tj_tme}. */
    private final Map<String, JsonObject> progress = new ConcurrentHashMap<>();

    private HomeworkApi(Backend backend) {
        this.backend = backend;
        for (JsonElement e : Backend.seed("homework").getAsJsonObject().getAsJsonArray("homework")) {
            JsonObject h = e.getAsJsonObject();
            homework.put(Users.str(h, "class_zuoye_id"), h);
        }
    }

    /** The homework area of that backend, for the other homework areas. */
    public static HomeworkApi of(Backend backend) {
        return BY_BACKEND.get(backend);
    }

    public static void register(Backend backend) {
        final HomeworkApi api = new HomeworkApi(backend);
        BY_BACKEND.put(backend, api);
        backend.on("app/studentZuoye/notEndZuoye.html", new Backend.Endpoint() {
            @Override
            public Object handle(Backend.Req req) {
                return api.list(req, false);
            }
        });
        backend.on("app/studentZuoye/endZuoye.html", new Backend.Endpoint() {
            @Override
            public Object handle(Backend.Req req) {
                return api.list(req, true);
            }
        });
        backend.on("app/studentZuoye/studentZuoyeQuestion.html", new Backend.Endpoint() {
            @Override
            public Object handle(Backend.Req req) {
                return api.questions(req);
            }
        });
        backend.on("app/studentZuoye/getSpeakZuoyeAnswer.html", new Backend.Endpoint() {
            @Override
            public Object handle(Backend.Req req) {
                return api.speakAnswer(req);
            }
        });
        backend.on("app/studentZuoye/updateBasePractiseStatus.html", new Backend.Endpoint() {
            @Override
            public Object handle(Backend.Req req) {
                return api.updateStatus(req);
            }
        });
        backend.onPrefix("files/", new Backend.Endpoint() {
            @Override
            public Object handle(Backend.Req req) {
                return placeholderWav();
            }
        });
    }

    // ------------------------------------------------------------------ accessors for other areas

    /** The homework with this class_zuoye_id, or null. */
    public JsonObject homework(String classZuoyeId) {
        return classZuoyeId == null ? null : homework.get(classZuoyeId);
    }

    /** The homework of the student's classes, by end_time. */
    public List<JsonObject> homeworkOf(JsonObject user) {
        List<String> codes = new ArrayList<>();
        if (user.has("classCodes")) {
            for (JsonElement c : user.getAsJsonArray("classCodes")) {
                codes.add(c.getAsString());
            }
        }
        List<JsonObject> list = new ArrayList<>();
        synchronized (homework) {
            for (JsonObject h : homework.values()) {
                if (codes.contains(Users.str(h, "class_code"))) {
                    list.add(h);
                }
            }
        }
        Collections.sort(list, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return Users.str(a, "end_time").compareTo(Users.str(b, "end_time"));
            }
        });
        return list;
    }

    /**
     * The homework when it is one of the student's classes' and its class code is the one given
     * (when one is given); else null.
     */
    public JsonObject homeworkFor(JsonObject user, String classZuoyeId, String classCode) {
        JsonObject h = homework(classZuoyeId);
        if (h == null || (classCode != null && !classCode.isEmpty() && !classCode.equals(Users.str(h, "class_code")))) {
            return null;
        }
        return homeworkOf(user).contains(h) ? h : null;
    }

    /** The question of that homework, or null. */
    public JsonObject question(JsonObject homework, String questionId) {
        for (JsonElement q : homework.getAsJsonArray("questions")) {
            if (Users.str(q.getAsJsonObject(), "question_id").equals(questionId)) {
                return q.getAsJsonObject();
            }
        }
        return null;
    }

    /** The student's stored answers to that homework, by question_id (in the order stored). */
    public Map<String, JsonObject> answers(JsonObject user, String classZuoyeId) {
        Map<String, JsonObject> map = answers.get(key(user, classZuoyeId));
        return map == null ? new LinkedHashMap<String, JsonObject>() : new LinkedHashMap<>(map);
    }

    /** Stores (or replaces) the student's answer to a question; stamps answer_time when absent. */
    public void storeAnswer(JsonObject user, String classZuoyeId, String questionId, JsonObject answer) {
        if (!answer.has("answer_time")) {
            answer.addProperty("answer_time", now());
        }
        answer.addProperty("question_id", questionId);
        Map<String, JsonObject> map = answers.get(key(user, classZuoyeId));
        if (map == null) {
            answers.putIfAbsent(key(user, classZuoyeId), Collections.synchronizedMap(new LinkedHashMap<String, JsonObject>()));
            map = answers.get(key(user, classZuoyeId));
        }
        map.put(questionId, answer);
    }

    /** The student's progress {ended, zuoye_end_num, tj_tme} (ended false, 0, "" when none). */
    public JsonObject progress(JsonObject user, String classZuoyeId) {
        JsonObject p = progress.get(key(user, classZuoyeId));
        if (p == null) {
            p = new JsonObject();
            p.addProperty("ended", false);
            p.addProperty("zuoye_end_num", 0);
            p.addProperty("tj_tme", "");
        }
        return p;
    }

    /** Records how far the student got; ended moves the homework to the ended list. */
    public void setProgress(JsonObject user, String classZuoyeId, int endNum, boolean ended) {
        JsonObject p = progress(user, classZuoyeId);
        p.addProperty("zuoye_end_num", endNum);
        if (ended) {
            p.addProperty("ended", true);
            p.addProperty("tj_tme", now());
        }
        progress.put(key(user, classZuoyeId), p);
    }

    /**
     * The mean of one score (e.g. "overall_sogou") over the homework's questions, an unanswered
     * question counting 0; for a homework without questions here, over the answers stored.
     */
    public double meanScore(JsonObject user, JsonObject homework, String field) {
        Map<String, JsonObject> stored = answers(user, Users.str(homework, "class_zuoye_id"));
        JsonArray questions = homework.getAsJsonArray("questions");
        int count = questions.size() > 0 ? questions.size() : stored.size();
        if (count == 0) {
            return 0;
        }
        double sum = 0;
        for (JsonObject a : stored.values()) {
            if (a.has(field) && !a.get(field).isJsonNull()) {
                sum += a.get(field).getAsDouble();
            }
        }
        return Math.round(sum / count * 10) / 10.0;
    }

    // ------------------------------------------------------------------ endpoints

    /** notEndZuoye / endZuoye: the student's homework, not ended or ended, paged. */
    private Map<String, Object> list(Backend.Req req, boolean ended) {
        JsonObject user = req.user();
        int pageSize = Math.max(1, req.getInt("pageSize", 10));
        int pageNow = Math.max(1, req.getInt("pageNow", 1));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject h : homeworkOf(user)) {
            String id = Users.str(h, "class_zuoye_id");
            JsonObject p = progress(user, id);
            if (p.get("ended").getAsBoolean() != ended) {
                continue;
            }
            JsonObject row = new JsonObject();
            row.addProperty("zuoye_id", h.get("zuoye_id").getAsInt());
            row.addProperty("class_zuoye_id", id);
            row.addProperty("class_code", Users.str(h, "class_code"));
            row.addProperty("class_name", className(h));
            row.addProperty("zuoye_name", Users.str(h, "class_zuoye_name"));
            row.addProperty("class_zuoye_name", Users.str(h, "class_zuoye_name"));
            row.addProperty("zuoye_type", Users.str(h, "zuoye_type"));
            row.addProperty("work_type", Users.str(h, "work_type"));
            row.addProperty("workType", Users.str(h, "work_type"));
            row.addProperty("end_time", Users.str(h, "end_time"));
            row.addProperty("tj_tme", Users.str(p, "tj_tme"));
            row.addProperty("teacher_name", Users.str(h, "teacher_name"));
            row.addProperty("zuoye_num", h.getAsJsonArray("questions").size());
            row.addProperty("dati_num", answers(user, id).size());
            if (ended) {
                row.addProperty("id", h.get("zuoye_id").getAsInt());
                row.addProperty("student_id", user.get("studentId").getAsInt());
                row.addProperty("student_name", Users.str(user, "name"));
                row.addProperty("zuoye_end_num", p.get("zuoye_end_num").getAsInt());
                row.addProperty("tj_status", 1);
                row.addProperty("pg_status", 0);
                row.addProperty("overall_sogou", meanScore(user, h, "overall_sogou"));
                row.addProperty("accuracy_sogou", meanScore(user, h, "accuracy_sogou"));
                row.addProperty("fluency_sogou", meanScore(user, h, "fluency_sogou"));
                row.addProperty("integrity_sogou", meanScore(user, h, "integrity_sogou"));
                row.add("map", new JsonObject());
            } else {
                row.addProperty("zuoye_end_num", String.valueOf(p.get("zuoye_end_num").getAsInt()));
            }
            rows.add(row);
        }
        int from = Math.min(rows.size(), (pageNow - 1) * pageSize);
        int to = Math.min(rows.size(), from + pageSize);
        Map<String, Object> answer = result("1", rows.isEmpty() ? "没有作业" : "ok");
        answer.put("count", rows.size());
        answer.put("data", new ArrayList<>(rows.subList(from, to)));
        return answer;
    }

    /** studentZuoyeQuestion: the homework's questions, each with the student's stored answer. */
    private Map<String, Object> questions(Backend.Req req) {
        JsonObject user = req.user();
        JsonObject h = homeworkFor(user, req.get("class_zuoye_id"), req.get("class_code"));
        if (h == null) {
            return result("0", "作业不存在");
        }
        String id = Users.str(h, "class_zuoye_id");
        Map<String, JsonObject> stored = answers(user, id);
        List<JsonObject> data = new ArrayList<>();
        int xh = 0;
        for (JsonElement e : h.getAsJsonArray("questions")) {
            JsonObject q = e.getAsJsonObject();
            xh++;
            JsonObject bean = new JsonObject();
            bean.addProperty("id", Users.str(q, "question_id"));
            bean.addProperty("zuoye_id", h.get("zuoye_id").getAsInt());
            bean.addProperty("class_zuoye_id", id);
            bean.addProperty("question_id", Users.str(q, "question_id"));
            bean.addProperty("xh", xh);
            bean.addProperty("zuoye_type", h.get("work_type").getAsInt());
            bean.addProperty("tname", Users.str(h, "teacher_name"));
            bean.addProperty("topic", Users.str(h, "class_zuoye_name"));
            bean.addProperty("sogou_score_type", Users.str(q, "sogou_score_type"));
            bean.addProperty("content", Users.str(q, "zuoye_content"));
            bean.addProperty("content_audio", Users.str(q, "parse_audio"));
            bean.addProperty("parse_text", Users.str(q, "parse_text"));
            bean.addProperty("score", q.has("score") ? Users.str(q, "score") : "100");
            bean.addProperty("zuoye_end_num", String.valueOf(progress(user, id).get("zuoye_end_num").getAsInt()));
            JsonArray list = new JsonArray();
            list.add(answerBean(h, q, xh, stored.get(Users.str(q, "question_id"))));
            bean.add("answer_list", list);
            data.add(bean);
        }
        Map<String, Object> answer = result("1", "ok");
        answer.put("data", data);
        return answer;
    }

    /** One answer_list entry: the question's text and media plus the stored answer, if any. */
    private JsonObject answerBean(JsonObject h, JsonObject q, int xh, JsonObject stored) {
        JsonObject a = new JsonObject();
        a.addProperty("id", Users.str(q, "id"));
        a.addProperty("question_id", Users.str(q, "question_id"));
        a.addProperty("zuoye_id", Users.str(h, "zuoye_id"));
        a.addProperty("class_code", Users.str(h, "class_code"));
        a.addProperty("class_zuoye_name", Users.str(h, "class_zuoye_name"));
        a.addProperty("classZuoyeId", h.get("class_zuoye_id").getAsInt());
        a.addProperty("question_xh", xh);
        a.addProperty("xh", String.valueOf(xh));
        a.addProperty("sogou_score_type", Users.str(q, "sogou_score_type"));
        a.addProperty("zuoye_content", Users.str(q, "zuoye_content"));
        a.addProperty("parse_text", Users.str(q, "parse_text"));
        a.addProperty("parse_audio", Users.str(q, "parse_audio"));
        a.addProperty("content_keys", Users.str(q, "content_keys"));
        a.addProperty("lqtype", q.has("lqtype") ? q.get("lqtype").getAsInt() : 0);
        a.addProperty("score", q.has("score") ? Users.str(q, "score") : "100");
        if (q.has("options")) {
            JsonArray options = new JsonArray();
            for (JsonElement o : q.getAsJsonArray("options")) {
                JsonObject option = o.getAsJsonObject().deepCopy();
                option.addProperty("questionId", Users.str(q, "question_id"));
                option.addProperty("questionXh", xh);
                options.add(option);
            }
            a.add("listen_answer_list", options);
        }
        if (stored != null) {
            for (Map.Entry<String, JsonElement> e : stored.entrySet()) {
                if (!"question_id".equals(e.getKey())) {
                    a.add(e.getKey(), e.getValue());
                }
            }
        } else {
            a.addProperty("gradingState", 0);
        }
        return a;
    }

    /**
     * getSpeakZuoyeAnswer: stores a spoken answer; its scores are the ones in the scoring answer
     * the app sends as speakAnswer (status 2 with a result), else it is stored unscored.
     */
    private Map<String, Object> speakAnswer(Backend.Req req) {
        JsonObject user = req.user();
        JsonObject h = homeworkFor(user, req.get("class_zuoye_id"), req.get("class_code"));
        if (h == null) {
            return result("0", "作业不存在");
        }
        String questionId = numberText(req.get("question_id"));
        JsonObject q = question(h, questionId);
        if (q == null) {
            return result("0", "题目不存在");
        }
        JsonObject stored = new JsonObject();
        stored.addProperty("student_answer", req.get("speak_audio_url"));
        String type = req.get("sogouScoreType");
        stored.addProperty("sogou_score_type", type != null && !type.isEmpty() ? type : Users.str(q, "sogou_score_type"));
        stored.addProperty("sogouResult", req.get("sogouResult"));
        JsonObject result = SogouApi.scoringResult(req.get("speakAnswer"));
        if (result != null) {
            stored.addProperty("gradingState", 2);
            stored.addProperty("overall_sogou", result.get("overall").getAsDouble());
            stored.addProperty("accuracy_sogou", result.get("accuracy").getAsDouble());
            stored.addProperty("fluency_sogou", result.get("fluency").getAsDouble());
            stored.addProperty("integrity_sogou", result.get("integrity").getAsDouble());
            JsonElement words = result.get("words");
            stored.addProperty("appWord", words == null || words.isJsonNull() ? "" : words.toString());
            stored.addProperty("webWord", words == null || words.isJsonNull() ? "" : words.toString());
        } else {
            stored.addProperty("gradingState", 1);
        }
        String id = Users.str(h, "class_zuoye_id");
        storeAnswer(user, id, questionId, stored);
        JsonObject data = stored.deepCopy();
        data.addProperty("id", Users.str(q, "id"));
        data.addProperty("question_id", Integer.parseInt(questionId));
        data.addProperty("student_id", user.get("studentId").getAsInt());
        data.addProperty("zuoye_id", Users.str(h, "zuoye_id"));
        data.addProperty("class_code", Users.str(h, "class_code"));
        data.addProperty("classZuoyeId", h.get("class_zuoye_id").getAsInt());
        data.addProperty("zuoye_content", Users.str(q, "zuoye_content"));
        Map<String, Object> answer = result("1", "保存成功");
        answer.put("questionId", questionId);
        answer.put("data", data);
        return answer;
    }

    /** updateBasePractiseStatus: where the student is (zuoye_end_num); is_end "1" ends the homework. */
    private Map<String, Object> updateStatus(Backend.Req req) {
        JsonObject user = req.user();
        JsonObject h = homeworkFor(user, req.get("class_zuoye_id"), req.get("class_code"));
        if (h == null) {
            return result("0", "作业不存在");
        }
        int total = h.getAsJsonArray("questions").size();
        int endNum = Math.max(0, req.getInt("zuoye_end_num", 0));
        if (total > 0) {
            endNum = Math.min(total, endNum);
        }
        boolean end = "1".equals(numberText(req.get("is_end")));
        setProgress(user, Users.str(h, "class_zuoye_id"), endNum, end);
        return result("1", end ? "作业已提交" : "已保存");
    }

    // ------------------------------------------------------------------ helpers

    private String className(JsonObject h) {
        JsonObject c = backend.classes.get(Users.str(h, "class_code"));
        return c == null ? "" : Users.str(c, "className");
    }

    private static String key(JsonObject user, String classZuoyeId) {
        return user.get("studentId").getAsString() + "/" + classZuoyeId;
    }

    /** "7001.0" (a number that went through a Gson map) as "7001". */
    private static String numberText(String value) {
        if (value == null) {
            return "";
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

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** Half a second of a quiet 440 Hz tone, 16 kHz mono 16-bit WAV: the stand-in for every media file. */
    static byte[] placeholderWav() {
        int rate = 16000;
        int samples = rate / 2;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int dataLength = samples * 2;
        writeAscii(out, "RIFF");
        writeInt(out, 36 + dataLength);
        writeAscii(out, "WAVEfmt ");
        writeInt(out, 16);
        writeShort(out, 1);
        writeShort(out, 1);
        writeInt(out, rate);
        writeInt(out, rate * 2);
        writeShort(out, 2);
        writeShort(out, 16);
        writeAscii(out, "data");
        writeInt(out, dataLength);
        for (int i = 0; i < samples; i++) {
            writeShort(out, (int) (3000 * Math.sin(2 * Math.PI * 440 * i / rate)));
        }
        return out.toByteArray();
    }

    private static void writeAscii(ByteArrayOutputStream out, String s) {
        for (int i = 0; i < s.length(); i++) {
            out.write(s.charAt(i));
        }
    }

    private static void writeInt(ByteArrayOutputStream out, int v) {
        writeShort(out, v);
        writeShort(out, v >> 16);
    }

    private static void writeShort(ByteArrayOutputStream out, int v) {
        out.write(v & 0xff);
        out.write((v >> 8) & 0xff);
    }

    /** One page of the student's homework rows, not ended or ended, as notEndZuoye / endZuoye list them. */
    @SuppressWarnings("unchecked")
    public List<JsonObject> rows(Backend.Req req, boolean ended) {
        return (List<JsonObject>) list(req, ended).get("data");
    }
}
