package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.ArrayList;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Backend stand-in for the checked homework (work type 3): api/iCheckHomework/getQuestionList.html,
 * submitCheckQuestionAnswer.html and submitCheckHomework.html.
 *
 * <p>The papers (seed/checkhomework.json) are keyed by homeworkId, the zuoye_id of the homework
 * that HomeworkApi lists (the app's extra "homeWorkId"). A paper has types (qType, typeName,
 * sogoType, readTime, answerTime, typeGuid), each with questions (qId, qCode, contentText,
 * contentAudio, score and, for choice questions, answerList[{aFlag, aContent}]). The keys stay
 * here: "key" is the right letter of a choice question, or the words of a fill-in question's blanks
 * in order. A type with a sogoType is read aloud.
 *
 * <p>An answer is scored from the stored question and what the app sent: a spoken answer earns
 * the question's score times the overall score of the scoring result it carries (answerJson, the
 * app's SoGouReturnParamesModel; overallSogou when that has none) over 100, a recording that is
 * missing earns 0; a choice earns the score when its letter is the key; a fill-in earns the share
 * of blanks filled with the key's word (case and spaces aside; the blanks come joined by ','). The
 * answer is stored with HomeworkApi under the homework's class_zuoye_id and the qId, with the names
 * of the app's report items (NewTypeReportItemModel: qId, qType, typeName, contentText,
 * contentAudio, studentAnswer, studentSound, rightAnswer, qScore, studentScore, isRight, appWord)
 * plus overall_sogou, the share of the points earned (0 to 100), which the ended list averages.
 * submitCheckHomework ends the homework and answers with the score over the full score.
 */
public class CheckHomeworkApi {
    private static final Map<Backend, CheckHomeworkApi> BY_BACKEND =
            Collections.synchronizedMap(new WeakHashMap<Backend, CheckHomeworkApi>());

    private final Backend backend;
    /** The papers by homeworkId. */
    private final Map<String, JsonObject> papers = new LinkedHashMap<>();

    private CheckHomeworkApi(Backend backend) {
        this.backend = backend;
        for (JsonElement e : Backend.seed("checkhomework").getAsJsonObject().getAsJsonArray("papers")) {
            papers.put(Users.str(e.getAsJsonObject(), "homeworkId"), e.getAsJsonObject());
        }
    }

    /** The checked-homework area of that backend, for the report endpoints. */
    public static CheckHomeworkApi of(Backend backend) {
        return BY_BACKEND.get(backend);
    }

    public static void register(Backend backend) {
        final CheckHomeworkApi api = new CheckHomeworkApi(backend);
        BY_BACKEND.put(backend, api);
        backend.on("api/iCheckHomework/getQuestionList.html", new Backend.Endpoint() {
            @Override
            public Object handle(Backend.Req req) {
                return api.questionList(req);
            }
        });
        backend.on("api/iCheckHomework/submitCheckQuestionAnswer.html", new Backend.Endpoint() {
            @Override
            public Object handle(Backend.Req req) {
                return api.submitAnswer(req);
            }
        });
        backend.on("api/iCheckHomework/submitCheckHomework.html", new Backend.Endpoint() {
            @Override
            public Object handle(Backend.Req req) {
                return api.submitHomework(req);
            }
        });
    }

    // ------------------------------------------------------------------ accessors for other areas

    /** The paper with this homeworkId (its types with their questions and keys), or null. */
    public JsonObject paper(String homeworkId) {
        return homeworkId == null ? null : papers.get(number(homeworkId));
    }

    /** The type of the paper that holds the question, or null. */
    public JsonObject typeOf(JsonObject paper, String qId) {
        for (JsonElement t : paper.getAsJsonArray("types")) {
            for (JsonElement q : t.getAsJsonObject().getAsJsonArray("questions")) {
                if (number(qId).equals(Users.str(q.getAsJsonObject(), "qId"))) {
                    return t.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /** The student's stored answers to that class's checked homework, by qId. */
    public Map<String, JsonObject> answers(JsonObject user, String classZuoyeId) {
        return homework().answers(user, number(classZuoyeId));
    }

    /** Points earned and full points of the paper for the student: {earned, full}. */
    public double[] total(JsonObject user, JsonObject paper, String classZuoyeId) {
        Map<String, JsonObject> stored = answers(user, classZuoyeId);
        double earned = 0;
        double full = 0;
        for (JsonObject q : questions(paper)) {
            full += q.get("score").getAsDouble();
            JsonObject a = stored.get(Users.str(q, "qId"));
            if (a != null) {
                earned += a.get("studentScore").getAsDouble();
            }
        }
        return new double[]{earned, full};
    }

    // ------------------------------------------------------------------ endpoints

    /** getQuestionList: the paper's types with their questions, without the keys. */
    private Map<String, Object> questionList(Backend.Req req) {
        JsonObject user = req.user();
        JsonObject paper = paper(req.get("homeworkId"));
        if (paper == null || homeworkOf(user, Users.str(paper, "homeworkId")).isEmpty()) {
            return Backend.envelope(400, "作业不存在", null);
        }
        JsonArray data = new JsonArray();
        int typeXh = 0;
        for (JsonElement t : paper.getAsJsonArray("types")) {
            JsonObject type = t.getAsJsonObject();
            JsonObject bean = new JsonObject();
            bean.addProperty("qTypeXh", ++typeXh);
            for (String key : new String[]{"qType", "typeName", "sogoType", "readTime", "answerTime", "typeGuid"}) {
                bean.add(key, type.get(key));
            }
            JsonArray list = new JsonArray();
            int xh = 0;
            for (JsonElement q : type.getAsJsonArray("questions")) {
                JsonObject question = q.getAsJsonObject();
                JsonObject item = new JsonObject();
                item.addProperty("qXh", ++xh);
                for (String key : new String[]{"qId", "qCode", "contentText", "contentImg", "contentAudio"}) {
                    if (question.has(key)) {
                        item.add(key, question.get(key));
                    }
                }
                if (question.has("answerList")) {
                    JsonArray options = new JsonArray();
                    for (JsonElement o : question.getAsJsonArray("answerList")) {
                        JsonObject option = o.getAsJsonObject().deepCopy();
                        option.addProperty("question_id", Users.str(question, "qId"));
                        options.add(option);
                    }
                    item.add("answerList", options);
                }
                list.add(item);
            }
            bean.add("questionList", list);
            data.add(bean);
        }
        return Backend.envelope(200, "ok", data);
    }

    /** submitCheckQuestionAnswer: scores one answer against the stored question and stores it. */
    private Map<String, Object> submitAnswer(Backend.Req req) {
        JsonObject user = req.user();
        JsonObject paper = paper(req.get("homeworkId"));
        JsonObject h = classHomework(user, paper, req.get("classZuoyeId"), req.get("classCode"));
        if (h == null) {
            return Backend.envelope(400, "作业不存在", null);
        }
        String qId = number(req.get("qId"));
        JsonObject type = typeOf(paper, qId);
        if (type == null) {
            return Backend.envelope(400, "题目不存在", null);
        }
        JsonObject q = null;
        for (JsonObject each : questions(paper)) {
            if (qId.equals(Users.str(each, "qId"))) {
                q = each;
            }
        }
        String answer = req.get("studentAnswer") == null ? "" : req.get("studentAnswer").trim();
        double full = q.get("score").getAsDouble();
        double share;
        JsonObject stored = new JsonObject();
        String rightAnswer;
        if (!Users.str(type, "sogoType").isEmpty()) {
            JsonObject result = SogouApi.scoringResult(req.get("answerJson"));
            double overall = result != null ? result.get("overall").getAsDouble() : parse(req.get("overallSogou"));
            share = answer.isEmpty() ? 0 : Math.max(0, Math.min(100, overall)) / 100;
            stored.addProperty("studentSound", answer);
            JsonElement words = result == null ? null : result.get("words");
            stored.addProperty("appWord", words == null || words.isJsonNull() ? "" : words.toString());
            rightAnswer = Users.str(q, "contentText");
        } else if (q.has("answerList")) {
            rightAnswer = Users.str(q, "key");
            share = rightAnswer.equalsIgnoreCase(answer) ? 1 : 0;
        } else {
            JsonArray keys = q.getAsJsonArray("key");
            String[] filled = answer.split(",", -1);
            int right = 0;
            List<String> words = new ArrayList<>();
            for (int i = 0; i < keys.size(); i++) {
                String key = keys.get(i).getAsString();
                words.add(key);
                if (i < filled.length && key.equalsIgnoreCase(filled[i].trim())) {
                    right++;
                }
            }
            share = keys.size() == 0 ? 0 : (double) right / keys.size();
            rightAnswer = join(words);
        }
        double earned = Math.round(full * share * 10) / 10.0;
        stored.addProperty("qId", Integer.parseInt(qId));
        stored.addProperty("qType", type.get("qType").getAsInt());
        stored.addProperty("typeName", Users.str(type, "typeName"));
        stored.addProperty("sogoType", Users.str(type, "sogoType"));
        stored.addProperty("contentText", Users.str(q, "contentText"));
        stored.addProperty("contentAudio", Users.str(q, "contentAudio"));
        stored.addProperty("studentAnswer", answer);
        stored.addProperty("rightAnswer", rightAnswer);
        stored.addProperty("qScore", (int) full);
        stored.addProperty("studentScore", String.valueOf(earned));
        stored.addProperty("isRight", share >= 1 ? 1 : 0);
        stored.addProperty("answerJson", req.get("answerJson"));
        stored.addProperty("sogouLog", req.get("sogouLog"));
        stored.addProperty("overall_sogou", Math.round(share * 1000) / 10.0);
        homework().storeAnswer(user, Users.str(h, "class_zuoye_id"), qId, stored);
        return Backend.envelope(200, "保存成功", null);
    }

    /** submitCheckHomework: ends the homework for the student; msg gives the score. */
    private Map<String, Object> submitHomework(Backend.Req req) {
        JsonObject user = req.user();
        JsonObject paper = paper(req.get("homeworkId"));
        JsonObject h = classHomework(user, paper, req.get("classZuoyeId"), req.get("classCode"));
        if (h == null) {
            return Backend.envelope(400, "作业不存在", null);
        }
        String classZuoyeId = Users.str(h, "class_zuoye_id");
        if (answers(user, classZuoyeId).isEmpty()) {
            return Backend.envelope(400, "还没有作答", null);
        }
        homework().setProgress(user, classZuoyeId, answers(user, classZuoyeId).size(), true);
        double[] total = total(user, paper, classZuoyeId);
        return Backend.envelope(200, "作业已提交,得分 " + text(total[0]) + "/" + text(total[1]), null);
    }

    // ------------------------------------------------------------------ helpers

    private HomeworkApi homework() {
        return HomeworkApi.of(backend);
    }

    /** The student's homework lists' entries of type 3 that are this paper. */
    private List<JsonObject> homeworkOf(JsonObject user, String homeworkId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject h : homework().homeworkOf(user)) {
            if ("3".equals(Users.str(h, "work_type")) && homeworkId.equals(Users.str(h, "zuoye_id"))) {
                list.add(h);
            }
        }
        return list;
    }

    /** The student's class homework with that class_zuoye_id when it is this paper, else null. */
    private JsonObject classHomework(JsonObject user, JsonObject paper, String classZuoyeId, String classCode) {
        if (paper == null) {
            return null;
        }
        JsonObject h = homework().homeworkFor(user, number(classZuoyeId), classCode);
        return h != null && homeworkOf(user, Users.str(paper, "homeworkId")).contains(h) ? h : null;
    }

    private static List<JsonObject> questions(JsonObject paper) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement t : paper.getAsJsonArray("types")) {
            for (JsonElement q : t.getAsJsonObject().getAsJsonArray("questions")) {
                list.add(q.getAsJsonObject());
            }
        }
        return list;
    }

    private static double parse(String value) {
        try {
            return value == null ? 0 : Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** "8101.0" (a number that went through a Gson map) as "8101". */
    private static String number(String value) {
        if (value == null) {
            return "";
        }
        return value.endsWith(".0") ? value.substring(0, value.length() - 2) : value;
    }

    private static String text(double v) {
        return v == Math.rint(v) ? String.valueOf((long) v) : String.valueOf(v);
    }

    private static String join(List<String> words) {
        StringBuilder sb = new StringBuilder();
        for (String w : words) {
            sb.append(sb.length() == 0 ? "" : ",").append(w);
        }
        return sb.toString();
    }
}
