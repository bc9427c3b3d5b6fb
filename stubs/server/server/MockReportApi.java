package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import static server.Backend.round;
import static server.Backend.round4;
import static server.Backend.rate;

/**
 * Backend stand-in: the reports of the mock tests and their details, computed from the sittings
 * that MockApi keeps (each student's last ended sitting of a test, with every answer's score,
 * ratings and recording). A report compares the student with every student who has ended the same
 * test: the mean score, the rank, and per part (a general paper's question, a regional paper's
 * section) the student's and the mean score rate. Redo is offered (passStatus 1) while the test is
 * open, i.e. before its end time; a redone test replaces the sitting, so the report then shows the
 * new scores.
 *
 * <p>The general and the Shanghai papers are served under api/iStudentTest (keys paperId, testId,
 * classCode), the city papers under api/iGzStudentTest and the senior papers under
 * api/iGdongGKStudentTest (key pId). A detail lists one part (typeId): a listening part as one row
 * with its questions, options, key and the student's choices; a spoken part as one row per
 * question with the recording's storage key, its score and ratings.
 */
public class MockReportApi {
    private static final String TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

    private final Backend backend;
    private final MockApi mock;

    /** One part of a paper, as the report groups it. */
    static class Part {
        int typeId;
        String name;
        /** The scoring type ("listen_choice", "eng_chp", ...). */
        String sst;
        boolean listen;
        /** The part's own JSON (a general question or a section). */
        JsonObject json;
        /** The part's questions (their JSON) and, in the same order, the items they are answered as. */
        final List<JsonObject> questions = new ArrayList<>();
        final List<MockApi.Item> items = new ArrayList<>();
    }

    private MockReportApi(Backend backend) {
        this.backend = backend;
        this.mock = MockApi.of(backend);
    }

    public static void register(Backend backend) {
        final MockReportApi api = new MockReportApi(backend);
        final String[] general = {"general", "shanghai"};
        backend.on("api/iStudentTest/queryTestReportApp.html", new Backend.Endpoint() {
            @Override
            public Object handle(Backend.Req req) {
                return api.report(req, req.get("paperId"), general);
            }
        });
        backend.on("api/iGzStudentTest/queryGzhouTestReportApp.html", new Backend.Endpoint() {
            @Override
            public Object handle(Backend.Req req) {
                return api.report(req, req.get("pId"), "gz");
            }
        });
        backend.on("api/iGdongGKStudentTest/queryGdongGKReportForApp.html", new Backend.Endpoint() {
            @Override
            public Object handle(Backend.Req req) {
                return api.report(req, req.get("pId"), "gzgk");
            }
        });
        backend.on("api/iStudentTest/queryAppListenPaperDetail.html", new Backend.Endpoint() {
            @Override
            public Object handle(Backend.Req req) {
                return api.listenDetail(req);
            }
        });
        backend.on("api/iStudentTest/queryAppSpokenPaperDetail.html", new Backend.Endpoint() {
            @Override
            public Object handle(Backend.Req req) {
                return api.spokenDetail(req, req.get("paperId"), general);
            }
        });
        backend.on("api/iGzStudentTest/queryGzhouAppSpokenPaperDetail.html", new Backend.Endpoint() {
            @Override
            public Object handle(Backend.Req req) {
                return api.spokenDetail(req, req.get("pId"), "gz");
            }
        });
        backend.on("api/iGdongGKStudentTest/queryGdongAppSpokenPaperDetail.html", new Backend.Endpoint() {
            @Override
            public Object handle(Backend.Req req) {
                return api.spokenDetail(req, req.get("pId"), "gzgk");
            }
        });
    }

    // ---- the report ----

    private Object report(Backend.Req req, String paperId, String... forms) {
        JsonObject user = req.user();
        JsonObject test = test(user, req, paperId, forms);
        int testId = test.get("testId").getAsInt();
        JsonObject paper = mock.paper(test.get("paperId").getAsInt());
        MockApi.Sitting sitting = sitting(user, testId);
        List<MockApi.Sitting> all = endedOfTest(test);
        double score = sitting.score();
        double full = MockApi.fullScore(paper);
        List<Double> scores = new ArrayList<>();
        for (MockApi.Sitting other : all) {
            scores.add(other.score());
        }
        JsonObject data = reportHead(user, paper.get("paperId").getAsInt(), Users.str(test, "testName"), full, score,
                scores);
        data.addProperty("passStatus", open(test) ? 1 : 0);
        JsonArray rates = new JsonArray();
        JsonArray listen = new JsonArray();
        JsonArray spoken = new JsonArray();
        for (Part part : parts(paper)) {
            double partFull = 0;
            for (MockApi.Item item : part.items) {
                partFull += item.fullScore;
            }
            List<Double> partScores = new ArrayList<>();
            for (MockApi.Sitting other : all) {
                partScores.add(score(other, part));
            }
            rates.add(typeRate(part.typeId, part.name, partFull, score(sitting, part), partScores, part.listen));
            (part.listen ? listen : spoken).add(typeEntry(part.typeId, part.sst, part.name, rates.size(), ""));
        }
        data.add("typeScoreRates", rates);
        data.add("listenTypeList", listen);
        data.add("spokenTypeList", spoken);
        return Backend.envelope(200, "", data);
    }

    /**
     * The head of a report (pId ... isAllScore; the caller adds passStatus and the parts): the
     * student's score against the scores of every ended sitting of the paper, the student's among
     * them.
     */
    static JsonObject reportHead(JsonObject user, int pId, String pName, double full, double score, List<Double> scores) {
        double mean = 0;
        int higher = 0;
        int lower = 0;
        for (double other : scores) {
            mean += other / scores.size();
            if (other > score) {
                higher++;
            } else if (other < score) {
                lower++;
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("oos", "");
        data.addProperty("pId", pId);
        data.addProperty("pName", pName);
        data.addProperty("pScore", full);
        data.addProperty("studentId", user.get("studentId").getAsInt());
        data.addProperty("studentName", Users.str(user, "name"));
        data.addProperty("studentScore", score);
        data.addProperty("scoreRate", rate(score, full));
        data.addProperty("testStudentNum", scores.size());
        data.addProperty("isShowRank", 1);
        data.addProperty("studentRank", higher + 1);
        data.addProperty("studentRankRate", scores.size() <= 1 ? 1 : round4((double) lower / (scores.size() - 1)));
        data.addProperty("isAllScore", (int) Math.signum(round(score - mean)));
        return data;
    }

    /** A part's row of typeScoreRates: the student's score of the part against every sitting's. */
    static JsonObject typeRate(int typeId, String name, double full, double own, List<Double> scores, boolean listen) {
        double mean = 0;
        for (double other : scores) {
            mean += other / scores.size();
        }
        JsonObject r = new JsonObject();
        r.addProperty("typeName", name);
        r.addProperty("typeScore", round(full));
        r.addProperty("testStudentNum", scores.size());
        r.addProperty("studentTypeScore", own);
        r.addProperty("allStudentTypeScore", round(mean));
        r.addProperty("studentTypeScoreRate", rate(own, full));
        r.addProperty("allStudentTypeScoreRate", rate(mean, full));
        r.addProperty("sysQuestionType", listen ? 1 : 2);
        r.addProperty("typeId", typeId);
        return r;
    }

    /** A part as listenTypeList and spokenTypeList give it. */
    static JsonObject typeEntry(int typeId, String sst, String name, int pqSort, String imgUrl) {
        JsonObject t = new JsonObject();
        t.addProperty("id", typeId);
        t.addProperty("typeId", typeId);
        t.addProperty("sst", sst);
        t.addProperty("typeName", name);
        t.addProperty("pqSort", pqSort);
        t.addProperty("imgUrl", imgUrl);
        t.addProperty("contentImg", "");
        return t;
    }

    // ---- the details ----

    private Object listenDetail(Backend.Req req) {
        JsonObject user = req.user();
        JsonObject test = test(user, req, req.get("paperId"), "general", "shanghai");
        MockApi.Sitting sitting = sitting(user, test.get("testId").getAsInt());
        Part part = part(mock.paper(test.get("paperId").getAsInt()), req.getInt("typeId", -1));
        if (part == null || !part.listen) {
            throw new Backend.Fail(300, "这份试卷没有这种听力题");
        }
        List<MockApi.Sitting> all = endedOfTest(test);
        double full = 0;
        double mean = 0;
        for (MockApi.Item item : part.items) {
            full += item.fullScore;
        }
        for (MockApi.Sitting other : all) {
            mean += score(other, part) / all.size();
        }
        JsonObject row = new JsonObject();
        row.addProperty("oos", "");
        row.addProperty("qScore", round(full));
        row.addProperty("avgScore", round(mean));
        row.addProperty("studentScore", score(sitting, part));
        row.addProperty("difficulty", Users.str(part.json, "difficulty"));
        row.addProperty("indexName", first(part.json, "bigXh", "txXh", "typeIndex"));
        JsonObject code = new JsonObject();
        code.addProperty("qCode", first(part.json, "question_id", "qCode"));
        code.addProperty("aliasName", first(part.json, "alias_name", "aliasName"));
        code.addProperty("contentImg", "");
        code.addProperty("difficulty", Users.str(part.json, "difficulty"));
        code.addProperty("remarks", first(part.json, "top_content", "txMsg"));
        JsonArray questionList = new JsonArray();
        JsonArray answerList = new JsonArray();
        for (int i = 0; i < part.items.size(); i++) {
            MockApi.Item item = part.items.get(i);
            JsonObject q = part.questions.get(i);
            MockApi.Answer answer = sitting.answers.get(item.id);
            String chosen = "";
            String right = "";
            JsonArray options = new JsonArray();
            for (JsonElement e : q.getAsJsonArray("listen_answer_list")) {
                JsonObject o = e.getAsJsonObject();
                boolean correct = Users.str(o, "id").equals(item.key);
                JsonObject option = new JsonObject();
                option.addProperty("aXh", Users.str(o, "xh"));
                option.addProperty("aContent", Users.str(o, "qContent"));
                option.addProperty("aImg", "");
                option.addProperty("isCorrect", correct ? 1 : 0);
                options.add(option);
                if (correct) {
                    right = Users.str(o, "xh");
                }
                if (answer != null && Users.str(o, "id").equals(answer.chosen)) {
                    chosen = Users.str(o, "xh");
                }
            }
            int qXh = qXh(q, i);
            JsonObject question = new JsonObject();
            question.addProperty("qId", item.id);
            question.addProperty("qXh", qXh);
            question.addProperty("qScore", item.fullScore);
            question.addProperty("studentScore", answer == null ? 0 : answer.score);
            question.addProperty("questionText", item.refText);
            question.addProperty("studentAnswer", chosen);
            question.add("answerList", options);
            questionList.add(question);
            JsonObject a = new JsonObject();
            a.addProperty("qXh", qXh);
            a.addProperty("rightAnswer", right);
            a.addProperty("studentAnswer", chosen);
            a.addProperty("imgUrl", "");
            answerList.add(a);
        }
        code.add("questionList", questionList);
        row.add("questionCode", code);
        row.add("answerList", answerList);
        JsonArray rows = new JsonArray();
        rows.add(row);
        return Backend.envelope(200, "", rows);
    }

    private Object spokenDetail(Backend.Req req, String paperId, String... forms) {
        JsonObject user = req.user();
        JsonObject test = test(user, req, paperId, forms);
        MockApi.Sitting sitting = sitting(user, test.get("testId").getAsInt());
        JsonObject paper = mock.paper(test.get("paperId").getAsInt());
        Part part = part(paper, req.getInt("typeId", -1));
        if (part == null || part.listen) {
            throw new Backend.Fail(300, "这份试卷没有这种口语题");
        }
        List<MockApi.Sitting> all = endedOfTest(test);
        JsonArray rows = new JsonArray();
        for (int i = 0; i < part.items.size(); i++) {
            MockApi.Item item = part.items.get(i);
            JsonObject q = part.questions.get(i);
            double mean = 0;
            for (MockApi.Sitting other : all) {
                MockApi.Answer a = other.answers.get(item.id);
                mean += (a == null ? 0 : a.score) / all.size();
            }
            MockApi.Answer answer = sitting.answers.get(item.id);
            String text = first(q, "test_content", "qContent", "content");
            String parse = first(q, "parse_text", "parseText", "qMakings");
            String keys = first(q, "qContentKey", "contentKey", "content_key");
            JsonObject row = new JsonObject();
            row.addProperty("qXh", qXh(q, i));
            row.addProperty("indexName", String.valueOf(qXh(q, i)));
            row.addProperty("sst", part.sst);
            row.addProperty("difficulty", Users.str(q, "difficulty"));
            // The question asked (answering parts) or the text read (reading parts); the city
            // paper's screen shows "content" as the reference answer, the others as that text.
            row.addProperty("questionText", text);
            row.addProperty("content", "gz".equals(Users.str(paper, "form")) ? parse : text);
            row.addProperty("contentImg", "");
            row.addProperty("contentVideo", first(q, "qContentVideo").isEmpty() ? first(part.json, "qContentVideo")
                    : first(q, "qContentVideo"));
            row.addProperty("contentKeys", keys);
            row.addProperty("contentAnswerText", keys.replace("##", " / "));
            row.addProperty("contentAnswerAudio", "");
            row.addProperty("parseText", parse);
            // The paper's own recording of the question or passage.
            row.addProperty("parseUrl", first(q, "parseAudio", "qContentAudio", "contentAudio", "test_content_audio"));
            row.addProperty("studentAnswer", answer == null || answer.audio == null ? "" : answer.audio);
            row.addProperty("qScore", item.fullScore);
            row.addProperty("avgScore", round(mean));
            row.addProperty("studentScore", String.valueOf(answer == null ? 0.0 : answer.score));
            row.addProperty("accuracyScore", String.valueOf(answer == null ? 0.0 : answer.accuracy));
            row.addProperty("fluencyScore", String.valueOf(answer == null ? 0.0 : answer.fluency));
            row.addProperty("integrityScore", String.valueOf(answer == null ? 0.0 : answer.integrity));
            row.addProperty("comment", comment(answer));
            rows.add(row);
        }
        return Backend.envelope(200, "", rows);
    }

    /** A word on a spoken answer, from its score rate. */
    private static String comment(MockApi.Answer a) {
        if (a == null || a.audio == null) {
            return "没有作答";
        }
        double rate = a.item.fullScore == 0 ? 0 : a.score / a.item.fullScore;
        if (rate >= 0.85) {
            return "读得很好，发音清楚，语速合适。";
        }
        if (rate >= 0.6) {
            return "读得不错，注意把每个词读完整。";
        }
        return "声音太小或太短，请大声完整地读出来。";
    }

    // ---- helpers ----

    /**
     * The student's test named by testId and classCode, whose paper is paperId and of one of the
     * forms this endpoint serves; else code 300.
     */
    private JsonObject test(JsonObject user, Backend.Req req, String paperId, String... forms) {
        JsonObject test = mock.testOf(user, req.get("testId"), req.get("classCode"));
        if (test == null) {
            throw new Backend.Fail(300, "没有找到这场考试");
        }
        JsonObject paper = mock.paper(test.get("paperId").getAsInt());
        if (!test.get("paperId").getAsString().equals(paperId)) {
            throw new Backend.Fail(300, "试卷与考试不符");
        }
        for (String form : forms) {
            if (form.equals(Users.str(paper, "form"))) {
                return test;
            }
        }
        throw new Backend.Fail(300, "这场考试不是这种试卷");
    }

    /** The student's ended sitting of the test; else code 300 (no scores yet). */
    private MockApi.Sitting sitting(JsonObject user, int testId) {
        MockApi.Sitting sitting = mock.ended(user, testId);
        if (sitting == null) {
            throw new Backend.Fail(300, "还没有这场考试的成绩");
        }
        return sitting;
    }

    /** The ended sittings of the test, one per student of its class who has ended it. */
    private List<MockApi.Sitting> endedOfTest(JsonObject test) {
        List<MockApi.Sitting> list = new ArrayList<>();
        int testId = test.get("testId").getAsInt();
        for (JsonObject user : backend.users.all()) {
            MockApi.Sitting s = mock.ended(user, testId);
            if (s != null) {
                list.add(s);
            }
        }
        return list;
    }

    /** Whether the test is still open (before its end time): a redo is allowed. */
    private static boolean open(JsonObject test) {
        String end = Users.str(test, "endTime");
        if (end.isEmpty()) {
            return true;
        }
        try {
            return new Date().before(new SimpleDateFormat(TIME_FORMAT).parse(end));
        } catch (ParseException e) {
            return true;
        }
    }

    /**
     * The parts of a paper in paper order: a general paper's questions (typeId its question_id),
     * a regional paper's sections (typeId its txXh or typeIndex), each with its items as MockApi
     * lists them (the same order: one item per answer_list or questionList entry).
     */
    static List<Part> parts(JsonObject paper) {
        List<Part> parts = new ArrayList<>();
        List<MockApi.Item> items = MockApi.items(paper);
        int next = 0;
        boolean general = "general".equals(Users.str(paper, "form"));
        boolean shanghai = "shanghai".equals(Users.str(paper, "form"));
        for (JsonElement e : paper.getAsJsonArray(general ? "questions" : "sections")) {
            Part part = new Part();
            part.json = e.getAsJsonObject();
            part.typeId = Integer.parseInt(first(part.json, "question_id", "txXh", "typeIndex"));
            part.name = first(part.json, "tname", "typeName");
            part.sst = general ? Users.str(part.json, "sogou_score_type")
                    : Users.str(part.json, shanghai ? "qtScoreType" : "sogouType");
            part.listen = general && "1".equals(Users.str(part.json, "questionType"));
            for (JsonElement q : part.json.getAsJsonArray(general ? "answer_list" : "questionList")) {
                part.questions.add(q.getAsJsonObject());
                part.items.add(items.get(next++));
            }
            parts.add(part);
        }
        return parts;
    }

    private static Part part(JsonObject paper, int typeId) {
        for (Part part : parts(paper)) {
            if (part.typeId == typeId) {
                return part;
            }
        }
        return null;
    }

    private static double score(MockApi.Sitting sitting, Part part) {
        double sum = 0;
        for (MockApi.Item item : part.items) {
            MockApi.Answer a = sitting.answers.get(item.id);
            sum += a == null ? 0 : a.score;
        }
        return round(sum);
    }

    private static int qXh(JsonObject q, int index) {
        String xh = first(q, "smallXh", "qXh", "qIndex");
        return xh.isEmpty() ? index + 1 : (int) Double.parseDouble(xh);
    }

    /** The first of these keys that the object has, as text ("" when none). */
    private static String first(JsonObject o, String... keys) {
        for (String key : keys) {
            String v = Users.str(o, key);
            if (!v.isEmpty()) {
                return v;
            }
        }
        return "";
    }

    // ---- for the older report endpoints (LegacyApi) ----

    /** The ended sittings of the test, one per student who has ended it. */
    static List<MockApi.Sitting> takers(Backend backend, JsonObject test) {
        return new MockReportApi(backend).endedOfTest(test);
    }

    /** Whether a redo of the test is still allowed (before its end time). */
    static boolean redoAllowed(JsonObject test) {
        return open(test);
    }

    /** The sitting's score in one part of its paper. */
    static double partScore(MockApi.Sitting sitting, Part part) {
        return score(sitting, part);
    }
}
