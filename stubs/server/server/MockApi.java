package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

import static server.Backend.round;

/**
 * Backend stand-in: the mock tests (seed/mock.json). Each test of a student's classes names a
 * paper in one of four forms (general, gz, shanghai, gzgk: the exam screens by region); the
 * student's province, city and grade go with each row, so the app picks the exam screen. Answers
 * are kept per student and test in a {@link Sitting}: a listening choice scores from the stored
 * key, a recording from the stand-in scorer (SogouApi) over the uploaded audio against the
 * question's text, scaled to the question's score. The answer to a paper's last question with the
 * end flag ends the sitting: the test moves to the ended list with its scores. This class serves
 * the general form's endpoints and the microphone check; RegionMockApi serves the other forms.
 */
public class MockApi {
    private static final Map<Backend, MockApi> INSTANCES = Collections.synchronizedMap(new WeakHashMap<Backend, MockApi>());

    private final Backend backend;
    private final List<JsonObject> tests = new ArrayList<>();
    private final Map<Integer, JsonObject> papers = new LinkedHashMap<>();
    /** Sittings in progress and the last ended sitting, by "phone/testId". */
    private final Map<String, Sitting> current = new ConcurrentHashMap<>();
    private final Map<String, Sitting> ended = new ConcurrentHashMap<>();

    /** One answerable item of a paper, whatever the paper's form. */
    public static class Item {
        public final String id;
        /** The name of its part ("Reading aloud", ...). */
        public final String type;
        /** The scoring type: listen_choice, eng_chp, eng_pqan or eng_topic. */
        public final String scoreType;
        public final double fullScore;
        /**
         * The text a recording is rated against, as the app sends it to the scorer: what is read,
         * the question answered, or a topic's reference answer (for a listening choice: the question).
         */
        public final String refText;
        /** The right option of a listening choice, else null. */
        public final String key;

        Item(String id, String type, String scoreType, double fullScore, String refText, String key) {
            this.id = id;
            this.type = type;
            this.scoreType = scoreType;
            this.fullScore = fullScore;
            this.refText = refText;
            this.key = key;
        }
    }

    /** The stored answer to one item. */
    public static class Answer {
        public final Item item;
        /** The option chosen (listening choice), or null. */
        public String chosen;
        /** The storage key of the recording (spoken answer), or null. */
        public String audio;
        public double score;
        /** Spoken answers: the scorer's ratings, 0 to 100. */
        public double accuracy;
        public double fluency;
        public double integrity;

        Answer(Item item) {
            this.item = item;
        }
    }

    /** One student's taking of one test. */
    public static class Sitting {
        public final JsonObject test;
        /** Answers by item id, in the order they came; a repeated answer replaces the earlier one. */
        public final Map<String, Answer> answers = new LinkedHashMap<>();
        /** "yyyy-MM-dd HH:mm:ss" once ended, else null. */
        public String submissionTime;

        Sitting(JsonObject test) {
            this.test = test;
        }

        public double score() {
            double sum = 0;
            for (Answer a : answers.values()) {
                sum += a.score;
            }
            return round(sum);
        }

        /** The average of one rating (accuracy, fluency or integrity) over the spoken answers. */
        public double rating(String which) {
            double sum = 0;
            int n = 0;
            for (Answer a : answers.values()) {
                if (a.audio != null) {
                    sum += "accuracy".equals(which) ? a.accuracy : "fluency".equals(which) ? a.fluency : a.integrity;
                    n++;
                }
            }
            return n == 0 ? 0 : round(sum / n);
        }
    }

    private MockApi(Backend backend) {
        this.backend = backend;
        JsonObject seed = Backend.seed("mock").getAsJsonObject();
        for (JsonElement c : seed.getAsJsonArray("classes")) {
            backend.classes.put(c.getAsJsonObject().get("classCode").getAsString(), c.getAsJsonObject());
        }
        for (JsonElement t : seed.getAsJsonArray("tests")) {
            tests.add(t.getAsJsonObject());
        }
        for (JsonElement p : seed.getAsJsonArray("papers")) {
            papers.put(p.getAsJsonObject().get("paperId").getAsInt(), p.getAsJsonObject());
        }
    }

    /** The mock tests of this backend (made on first use). */
    public static MockApi of(Backend backend) {
        synchronized (INSTANCES) {
            MockApi api = INSTANCES.get(backend);
            if (api == null) {
                api = new MockApi(backend);
                INSTANCES.put(backend, api);
            }
            return api;
        }
    }

    public static void register(final Backend backend) {
        final MockApi api = of(backend);
        backend.on("app/studentTest/getNotEndTest.html", new Backend.Endpoint() {
            @Override
            public Object handle(Backend.Req req) {
                return api.page(req, false);
            }
        });
        backend.on("app/studentTest/getEndTest.html", new Backend.Endpoint() {
            @Override
            public Object handle(Backend.Req req) {
                return api.page(req, true);
            }
        });
        backend.on("app/studentTest/getTestQuestion.html", new Backend.Endpoint() {
            @Override
            public Object handle(Backend.Req req) {
                JsonObject test = api.testOf(req.user(), req.get("test_id"), req.get("class_code"));
                JsonObject paper = test == null ? null : api.paper(test.get("paperId").getAsInt());
                if (paper == null || !"general".equals(paper.get("form").getAsString())) {
                    return result("0", "没有找到这场考试", null);
                }
                return result("1", "", withoutKeys(paper.getAsJsonArray("questions")));
            }
        });
        backend.on("app/studentTest/getListenTestAnswer.html", new Backend.Endpoint() {
            @Override
            public Object handle(Backend.Req req) {
                return api.listenAnswer(req);
            }
        });
        backend.on("app/studentTest/getSpeakTestAnswer.html", new Backend.Endpoint() {
            @Override
            public Object handle(Backend.Req req) {
                return api.speakAnswer(req);
            }
        });
        backend.on("api/vip/pusLstAnswer/goTryVoice.html", new Backend.Endpoint() {
            @Override
            public Object handle(Backend.Req req) {
                req.user();
                return Backend.envelope(200, "试音准备就绪", null);
            }
        });
    }

    // ---- accessors (also for the report endpoints) ----

    public JsonObject paper(int paperId) {
        return papers.get(paperId);
    }

    public JsonObject test(int testId) {
        for (JsonObject t : tests) {
            if (t.get("testId").getAsInt() == testId) {
                return t;
            }
        }
        return null;
    }

    /** The tests of the student's classes, in seed order. */
    public List<JsonObject> testsOf(JsonObject user) {
        List<JsonObject> list = new ArrayList<>();
        JsonArray codes = user.has("classCodes") ? user.getAsJsonArray("classCodes") : new JsonArray();
        for (JsonObject t : tests) {
            if (codes.contains(t.get("classCode"))) {
                list.add(t);
            }
        }
        return list;
    }

    /** The student's test with this id, when it is one of their classes' (the class code, if given, must match). */
    public JsonObject testOf(JsonObject user, String testId, String classCode) {
        for (JsonObject t : testsOf(user)) {
            if (t.get("testId").getAsString().equals(testId)
                    && (classCode == null || classCode.isEmpty() || t.get("classCode").getAsString().equals(classCode))) {
                return t;
            }
        }
        return null;
    }

    /** The student's last ended sitting of the test, or null. */
    public Sitting ended(JsonObject user, int testId) {
        return ended.get(key(user, testId));
    }

    /** The student's sitting in progress, or null. */
    public Sitting inProgress(JsonObject user, int testId) {
        return current.get(key(user, testId));
    }

    /** The answerable items of a paper, in paper order. */
    public static List<Item> items(JsonObject paper) {
        List<Item> items = new ArrayList<>();
        String form = paper.get("form").getAsString();
        if ("general".equals(form)) {
            for (JsonElement e : paper.getAsJsonArray("questions")) {
                JsonObject q = e.getAsJsonObject();
                JsonArray list = q.getAsJsonArray("answer_list");
                String scoreType = Users.str(q, "sogou_score_type");
                for (JsonElement a : list) {
                    JsonObject item = a.getAsJsonObject();
                    if ("1".equals(Users.str(q, "questionType"))) {
                        items.add(new Item(Users.str(item, "id"), Users.str(q, "tname"), scoreType, num(item, "score"),
                                Users.str(item, "test_content"), Users.str(item, "key")));
                    } else {
                        // A speaking question of one item is answered under its own id, else item by item.
                        String id = list.size() == 1 ? Users.str(q, "question_id") : Users.str(item, "id");
                        String ref = Users.str(item, "eng_topic".equals(scoreType) ? "parse_text" : "test_content");
                        items.add(new Item(id, Users.str(q, "tname"), scoreType, num(q, "speak_score"), ref, null));
                    }
                }
            }
            return items;
        }
        boolean shanghai = "shanghai".equals(form);
        for (JsonElement e : paper.getAsJsonArray("sections")) {
            JsonObject s = e.getAsJsonObject();
            String scoreType = Users.str(s, shanghai ? "qtScoreType" : "sogouType");
            for (JsonElement q : s.getAsJsonArray("questionList")) {
                JsonObject item = q.getAsJsonObject();
                String ref = "eng_topic".equals(scoreType) ? Users.str(item, shanghai ? "parseText" : "qMakings")
                        : Users.str(item, shanghai ? "content" : "qContent");
                items.add(new Item(Users.str(item, "qId"), Users.str(s, "typeName"), scoreType, num(item, "qScore"), ref, null));
            }
        }
        return items;
    }

    public static double fullScore(JsonObject paper) {
        double sum = 0;
        for (Item item : items(paper)) {
            sum += item.fullScore;
        }
        return round(sum);
    }

    // ---- answers ----

    /**
     * Stores one answer of the student to the test; an answer to the paper's last item with the end
     * flag ends the sitting. A wrong test or item answers null (the caller's error).
     */
    synchronized Answer answer(JsonObject user, String testId, String classCode, String itemId, boolean end) {
        JsonObject test = testOf(user, testId, classCode);
        if (test == null) {
            return null;
        }
        List<Item> items = items(paper(test.get("paperId").getAsInt()));
        Item item = null;
        for (Item i : items) {
            if (i.id.equals(itemId)) {
                item = i;
            }
        }
        if (item == null) {
            return null;
        }
        String key = key(user, test.get("testId").getAsInt());
        Sitting sitting = current.get(key);
        if (sitting == null) {
            sitting = new Sitting(test);
            current.put(key, sitting);
        }
        Answer answer = new Answer(item);
        sitting.answers.put(item.id, answer);
        if (end && item == items.get(items.size() - 1)) {
            sitting.submissionTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
            current.remove(key);
            ended.put(key, sitting);
        }
        return answer;
    }

    /** Rates a recording (the storage key the app uploaded it under) against the item's text into the answer. */
    void rate(Answer answer, String audioKey) {
        answer.audio = audioKey;
        StorageApi storage = StorageApi.of(backend);
        byte[] audio = storage == null ? null : storage.get(audioKey);
        if (audio == null) {
            // The upload failed: the app still sends the answer, which scores nothing.
            return;
        }
        JsonObject r = SogouApi.score(SpeexDecoder.decode(audio), answer.item.refText);
        answer.accuracy = r.get("accuracy").getAsDouble();
        answer.fluency = r.get("fluency").getAsDouble();
        answer.integrity = r.get("integrity").getAsDouble();
        answer.score = round(answer.item.fullScore * r.get("overall").getAsDouble() / 100);
    }

    private Object listenAnswer(Backend.Req req) {
        JsonObject user = req.user();
        JsonArray chosen = req.get("listenAnswer") == null ? new JsonArray()
                : new JsonParser().parse(req.get("listenAnswer")).getAsJsonArray();
        if (chosen.size() == 0) {
            return result("0", "没有提交答案", null);
        }
        double sum = 0;
        for (int i = 0; i < chosen.size(); i++) {
            JsonObject option = chosen.get(i).getAsJsonObject();
            Answer answer = answer(user, req.get("test_id"), req.get("class_code"), Users.str(option, "questionId"),
                    "1".equals(req.get("is_end")) && i == chosen.size() - 1);
            if (answer == null) {
                return result("0", "试题不存在", null);
            }
            answer.chosen = option.has("id") ? Users.str(option, "id") : null;
            answer.score = answer.chosen != null && answer.chosen.equals(answer.item.key) ? answer.item.fullScore : 0;
            sum += answer.score;
        }
        return result("1", "得分 " + round(sum), null);
    }

    private Object speakAnswer(Backend.Req req) {
        JsonObject user = req.user();
        Answer answer = answer(user, req.get("test_id"), req.get("class_code"), req.get("question_id"), "1".equals(req.get("is_end")));
        if (answer == null) {
            return result("0", "试题不存在", null);
        }
        rate(answer, req.get("speak_audio_url"));
        return result("1", "得分 " + answer.score, null);
    }

    // ---- lists ----

    private Object page(Backend.Req req, boolean endedList) {
        JsonObject user = req.user();
        List<Map<String, Object>> rows = new ArrayList<>();
        for (JsonObject test : testsOf(user)) {
            Sitting sitting = ended(user, test.get("testId").getAsInt());
            if ((sitting != null) == endedList) {
                rows.add(row(user, test, sitting));
            }
        }
        int size = Math.max(1, req.getInt("pageSize", 10));
        int from = Math.max(0, (req.getInt("pageNow", 1) - 1) * size);
        List<Map<String, Object>> page = from >= rows.size() ? new ArrayList<Map<String, Object>>()
                : rows.subList(from, Math.min(rows.size(), from + size));
        return result("1", "", page);
    }

    private Map<String, Object> row(JsonObject user, JsonObject test, Sitting sitting) {
        JsonObject paper = paper(test.get("paperId").getAsInt());
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("test_id", test.get("testId").getAsInt());
        row.put("paper_id", test.get("paperId").getAsInt());
        row.put("test_name", Users.str(test, "testName"));
        row.put("class_code", Users.str(test, "classCode"));
        row.put("province", Users.str(user, "province"));
        row.put("city", Users.str(user, "city"));
        String grade = Users.str(user, "grade");
        row.put("grade", grade.isEmpty() ? 0 : Integer.parseInt(grade));
        row.put("end_time", Users.str(test, "endTime"));
        row.put("create_user", Users.str(test, "createUser"));
        row.put("test_num", items(paper).size());
        row.put("p_score", fullScore(paper));
        if (sitting != null) {
            row.put("submission_time", sitting.submissionTime);
            row.put("overall_sogou", sitting.score());
            row.put("accuracy_sogou", sitting.rating("accuracy"));
            row.put("fluency_sogou", sitting.rating("fluency"));
            row.put("integrity_sogou", sitting.rating("integrity"));
        }
        return row;
    }

    // ---- helpers ----

    /** The app's {result, msg, data} answer of the test lists and uploads. */
    private static Map<String, Object> result(String result, String msg, Object data) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("result", result);
        answer.put("msg", msg);
        if (data != null) {
            answer.put("data", data);
        }
        return answer;
    }

    /** A copy of the general paper's questions without the listening keys. */
    private static JsonArray withoutKeys(JsonArray questions) {
        JsonArray copy = questions.deepCopy();
        for (JsonElement q : copy) {
            for (JsonElement item : q.getAsJsonObject().getAsJsonArray("answer_list")) {
                item.getAsJsonObject().remove("key");
            }
        }
        return copy;
    }

    private static String key(JsonObject user, int testId) {
        return Users.str(user, "phone") + "/" + testId;
    }

    private static double num(JsonObject o, String key) {
        String v = Users.str(o, key);
        return v.isEmpty() ? 0 : Double.parseDouble(v);
    }

    /** One page of the student's open or ended tests, as getNotEndTest / getEndTest list them. */
    public List<?> rows(Backend.Req req, boolean endedList) {
        return (List<?>) ((Map<?, ?>) page(req, endedList)).get("data");
    }
}
