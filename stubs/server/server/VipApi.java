/*
 * Keeps member exam papers, sittings in progress and finished sittings in memory, one VipApi per
 * Backend. register wires the endpoints: create opens a Sitting under "phone/pId", push adds
 * scored Answers and moves it to finished when isEnd is 1, and delete removes it. The lists, the
 * report and the two detail endpoints only read finished sittings, so a paper can be retaken only
 * after its finished sitting is deleted. Members alone may create, load questions or push;
 * member() throws Backend.Fail 300 otherwise.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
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

import static server.Backend.round;
import static server.Backend.rate;

/**
 * Backend stand-in for the member (VIP) exams: the member papers (seed/vip.json), the sittings
 * of the students and the reports computed from the stored answers.
 *
 * <p>A paper has pId, pName, diffValue (and the other VipDateBean fields) and blocks, each one
 * page of the exam (the app's DatePapeger): txIndex, txIndexName, txName, typeId (the question
 * type the report groups by), qtScoreType ("listen_choice" for a listening block, else the
 * spoken score type eng_chp or eng_pqan), difficulty, imgUrl, the guide texts and audio paths
 * (under files/vip/, served here as placeholders), remarks (the listening text) and questions
 * (qId, qXh, qScore, questionText, content, contentKey, parseText, parseUrl, contentTime,
 * answerTime; a listening question also options [{aId, aXh, aContent, isCorrect}]).
 *
 * <p>Only a member (the student's stored isMember "1") may start a paper, load its questions and
 * answer; nothing here makes a student a member. createUserAnswerInfo starts a sitting;
 * pushAnswer stores each answer: a listening choice scores the question's full score when the
 * chosen option is the stored key, else 0; a spoken answer scores the question's full score times
 * the overall rating (0 to 100) of the scoring answer the app sent along (sougouResultJson, the
 * SogouApi answer with status 2), 0 without one. The answer with isEnd 1 ends the sitting: the
 * paper leaves the student's unfinished list and shows in the finished list (by time or by score)
 * with its score until the student deletes it. The report and the detail endpoints compute from
 * the finished sittings: the student's scores and the mean of all students who finished the paper.
 * The seed's "finished" list holds earlier sittings (answers as chosen option or ratings).
 */
public class VipApi {
    private static final Map<Backend, VipApi> BY_BACKEND = Collections.synchronizedMap(new WeakHashMap<Backend, VipApi>());
    private static final String TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

    /** The papers by pId, in seed order. */
    private final Map<Integer, JsonObject> papers = new LinkedHashMap<>();
    /** Sittings in progress by "phone/pId". */
    private final Map<String, Sitting> current = new ConcurrentHashMap<>();
    /** Finished sittings, oldest first. */
    private final List<Sitting> finished = Collections.synchronizedList(new ArrayList<Sitting>());

    /** One stored answer to one question. */
    public static class Answer {
        public final JsonObject question;
        /** A listening choice: the option chosen. */
        public JsonObject option;
        /** A spoken answer: the storage key of the recording, and the ratings (0 to 100). */
        public String audio;
        public double overall;
        public double accuracy;
        public double fluency;
        public double integrity;
        public double score;

        Answer(JsonObject question) {
            this.question = question;
        }
    }

    /** One student's sitting of one paper. */
    public static class Sitting {
        public final String phone;
        public final JsonObject paper;
        /** Answers by qId. */
        public final Map<String, Answer> answers = new ConcurrentHashMap<>();
        /** "yyyy-MM-dd HH:mm:ss" once finished. */
        public String finishTime;

        Sitting(String phone, JsonObject paper) {
            this.phone = phone;
            this.paper = paper;
        }

        public int pId() {
            return paper.get("pId").getAsInt();
        }

        public double score() {
            double sum = 0;
            for (Answer a : answers.values()) {
                sum += a.score;
            }
            return round(sum);
        }

        /** The score of the questions of these blocks. */
        double score(List<JsonObject> blocks) {
            double sum = 0;
            for (JsonObject b : blocks) {
                for (JsonElement q : b.getAsJsonArray("questions")) {
                    Answer a = answers.get(str(q.getAsJsonObject(), "qId"));
                    sum += a == null ? 0 : a.score;
                }
            }
            return round(sum);
        }
    }

    private VipApi() {
        JsonObject seed = Backend.seed("vip").getAsJsonObject();
        for (JsonElement e : seed.getAsJsonArray("papers")) {
            papers.put(e.getAsJsonObject().get("pId").getAsInt(), e.getAsJsonObject());
        }
        if (seed.has("finished")) {
            for (JsonElement e : seed.getAsJsonArray("finished")) {
                JsonObject f = e.getAsJsonObject();
                // Seeded sittings are scored through the same choose and speak calls as live
                // answers, so seed and live scores follow one rule.
                Sitting s = new Sitting(str(f, "phone"), papers.get(f.get("pId").getAsInt()));
                for (JsonElement a : f.getAsJsonArray("answers")) {
                    JsonObject given = a.getAsJsonObject();
                    JsonObject question = question(s.paper, str(given, "qId"));
                    if (given.has("aId")) {
                        choose(s, question, given.get("aId").getAsInt());
                    } else {
                        speak(s, question, str(given, "audio"), given);
                    }
                }
                s.finishTime = str(f, "finishTime");
                finished.add(s);
            }
        }
    }

    /** The member exams of that backend (for tests that look at what was stored). */
    public static VipApi of(Backend backend) {
        return BY_BACKEND.get(backend);
    }

    public static void register(Backend backend) {
        final VipApi api = new VipApi();
        BY_BACKEND.put(backend, api);
        backend.on("vip/userPaperInfo/notFinishPaper.html", new Backend.Endpoint() {
            @Override
            public Object handle(Backend.Req req) {
                return api.notFinished(req);
            }
        });
        backend.on("vip/userPaperInfo/finishPaper.html", new Backend.Endpoint() {
            @Override
            public Object handle(Backend.Req req) {
                return api.finishedList(req);
            }
        });
        backend.on("api/vip/pusLstAnswer/createUserAnswerInfo.html", new Backend.Endpoint() {
            @Override
            public Object handle(Backend.Req req) {
                return api.create(req);
            }
        });
        backend.on("api/vip/vipTestQuestion/getPaperQuestion.html", new Backend.Endpoint() {
            @Override
            public Object handle(Backend.Req req) {
                return api.questions(req);
            }
        });
        backend.on("api/vip/pusLstAnswer/pushAnswer.html", new Backend.Endpoint() {
            @Override
            public Object handle(Backend.Req req) {
                return api.push(req);
            }
        });
        backend.on("api/vip/pusLstAnswer/deleteTest.html", new Backend.Endpoint() {
            @Override
            public Object handle(Backend.Req req) {
                return api.delete(req);
            }
        });
        backend.on("api/vip/userPaperInfo/getAppTestReport.html", new Backend.Endpoint() {
            @Override
            public Object handle(Backend.Req req) {
                return api.report(req);
            }
        });
        backend.on("api/vip/userPaperInfo/queryAppListenPaperDetail.html", new Backend.Endpoint() {
            @Override
            public Object handle(Backend.Req req) {
                return api.listenDetail(req);
            }
        });
        backend.on("api/vip/userPaperInfo/queryAppSpokenPaperDetail.html", new Backend.Endpoint() {
            @Override
            public Object handle(Backend.Req req) {
                return api.spokenDetail(req);
            }
        });
        backend.onPrefix("files/vip/", new Backend.Endpoint() {
            @Override
            public Object handle(Backend.Req req) {
                return req.path.endsWith(".png") ? placeholderPng() : placeholderWav();
            }
        });
    }

    // ------------------------------------------------------------------ accessors

    /** The student's finished sittings, oldest first. */
    public List<Sitting> finishedOf(String phone) {
        List<Sitting> list = new ArrayList<>();
        synchronized (finished) {
            for (Sitting s : finished) {
                if (s.phone.equals(phone)) {
                    list.add(s);
                }
            }
        }
        return list;
    }

    /** The student's sitting in progress of the paper, or null. */
    public Sitting inProgress(String phone, int pId) {
        return current.get(phone + "/" + pId);
    }

    // ------------------------------------------------------------------ lists

    private Object notFinished(Backend.Req req) {
        JsonObject user = req.user();
        JsonArray rows = new JsonArray();
        for (JsonObject paper : papers.values()) {
            if (finishedSitting(Users.str(user, "phone"), paper.get("pId").getAsInt()) == null) {
                JsonObject row = paperRow(paper, user);
                row.addProperty("studentScore", 0);
                row.addProperty("studentScoreRate", 0);
                rows.add(row);
            }
        }
        return Backend.envelope(200, "", resultDate(page(rows, req)));
    }

    private Object finishedList(Backend.Req req) {
        JsonObject user = req.user();
        List<Sitting> list = finishedOf(Users.str(user, "phone"));
        // Newest first; by score the highest first, the newer first among equal scores.
        Collections.reverse(list);
        if ("byScore".equals(req.get("orderBy"))) {
            Collections.sort(list, new Comparator<Sitting>() {
                @Override
                public int compare(Sitting a, Sitting b) {
                    return Double.compare(b.score(), a.score());
                }
            });
        }
        JsonArray rows = new JsonArray();
        for (Sitting s : list) {
            JsonObject row = paperRow(s.paper, user);
            row.addProperty("studentScore", s.score());
            row.addProperty("studentScoreRate", rate(s.score(), fullScore(s.paper)));
            row.addProperty("studentTjTime", s.finishTime);
            rows.add(row);
        }
        return Backend.envelope(200, "", resultDate(page(rows, req)));
    }

    private static JsonObject paperRow(JsonObject paper, JsonObject user) {
        JsonObject row = new JsonObject();
        for (String key : new String[]{"pId", "pName", "pProvince", "pCity", "pYear", "pSource", "pGrade", "diffLevel", "diffValue"}) {
            if (paper.has(key)) {
                row.add(key, paper.get(key));
            }
        }
        row.addProperty("pStatus", "1");
        row.addProperty("pIsPay", "1");
        row.addProperty("testNumber", String.valueOf(questionCount(paper)));
        row.addProperty("paperScore", fullScore(paper));
        row.addProperty("isMember", "1".equals(Users.str(user, "isMember")) ? 1 : 0);
        return row;
    }

    /** Rows limit * (page - 1) to limit * page (limit 10 and page 1 when not given). */
    private static JsonArray page(JsonArray rows, Backend.Req req) {
        int limit = req.getInt("limit", 10);
        int page = req.getInt("page", 1);
        if (limit <= 0 || page <= 0) {
            throw new Backend.Fail(300, "limit and page start at 1");
        }
        JsonArray slice = new JsonArray();
        // With limit 10 and page 2 the slice is rows 10 to 19, cut short at rows.size(). A page
        // past the end gives an empty array.
        for (int i = limit * (page - 1); i < Math.min(rows.size(), limit * page); i++) {
            slice.add(rows.get(i));
        }
        return slice;
    }

    private static JsonObject resultDate(JsonArray rows) {
        JsonObject data = new JsonObject();
        data.add("resultDate", rows);
        return data;
    }

    // ------------------------------------------------------------------ taking a paper

    private Object create(Backend.Req req) {
        JsonObject user = member(req);
        JsonObject paper = paper(req.get("pId"));
        String phone = Users.str(user, "phone");
        if (finishedSitting(phone, paper.get("pId").getAsInt()) != null) {
            return Backend.envelope(300, "这份试卷已经完成，删除成绩后才能重考", null);
        }
        current.put(phone + "/" + paper.get("pId").getAsInt(), new Sitting(phone, paper));
        return Backend.envelope(200, "试卷已创建", null);
    }

    private Object questions(Backend.Req req) {
        member(req);
        JsonObject paper = paper(req.get("pId"));
        JsonArray blocks = new JsonArray();
        boolean first = true;
        for (JsonElement e : paper.getAsJsonArray("blocks")) {
            JsonObject b = e.getAsJsonObject();
            JsonObject block = new JsonObject();
            for (String key : new String[]{"txIndex", "txIndexName", "txName", "isReadTxAudio", "isReadTmAudio", "txZdMsg",
                    "txZdAudio", "tmZdMsg", "tmZdAudio", "contentUrl", "qtScoreType", "contentNum", "questionNum"}) {
                if (b.has(key)) {
                    block.add(key, b.get(key));
                }
            }
            block.addProperty("isFirstQuestion", first ? 1 : 0);
            first = false;
            JsonArray qList = new JsonArray();
            for (JsonElement qe : b.getAsJsonArray("questions")) {
                JsonObject q = qe.getAsJsonObject();
                JsonObject item = new JsonObject();
                for (String key : new String[]{"qId", "qXh", "qScore", "questionText", "content", "contentKey", "parseText",
                        "contentUrl", "contentTime", "answerTime"}) {
                    if (q.has(key)) {
                        item.add(key, q.get(key));
                    }
                }
                item.addProperty("txIndex", b.get("txIndex").getAsInt());
                item.addProperty("txName", str(b, "txName"));
                item.addProperty("txIndexName", str(b, "txIndexName"));
                item.addProperty("qtScoreType", str(b, "qtScoreType"));
                item.addProperty("qCode", "Q" + str(q, "qId"));
                JsonArray options = new JsonArray();
                if (q.has("options")) {
                    for (JsonElement oe : q.getAsJsonArray("options")) {
                        JsonObject o = oe.getAsJsonObject();
                        JsonObject option = new JsonObject();
                        option.add("aId", o.get("aId"));
                        option.add("qId", q.get("qId"));
                        option.add("aXh", o.get("aXh"));
                        option.add("aContent", o.get("aContent"));
                        option.addProperty("aImg", "");
                        // The key stays on the server: every option goes out as not correct.
                        option.addProperty("isCorrect", 0);
                        option.add("qScore", q.get("qScore"));
                        options.add(option);
                    }
                }
                item.add("vquestionAnswerWebVos", options);
                qList.add(item);
            }
            block.addProperty("qXh", qList.size() == 0 ? 0 : qList.get(0).getAsJsonObject().get("qXh").getAsInt());
            block.add("qList", qList);
            blocks.add(block);
        }
        JsonObject data = new JsonObject();
        data.add("data", blocks);
        return Backend.envelope(200, "", data);
    }

    private Object push(Backend.Req req) {
        JsonObject user = member(req);
        JsonObject paper = paper(req.get("pId"));
        String key = Users.str(user, "phone") + "/" + paper.get("pId").getAsInt();
        Sitting s = current.get(key);
        if (s == null) {
            return Backend.envelope(300, "请先创建试卷", null);
        }
        // A listening page always sends answerResultJson (empty when nothing was chosen) and may
        // carry the qId of an earlier page; a spoken answer sends its qId and, when the scorer
        // answered, sougouResultJson.
        if (req.params.containsKey("answerResultJson")) {
            String choices = req.get("answerResultJson");
            if (choices != null && !choices.trim().isEmpty()) {
                for (JsonElement e : new JsonParser().parse(choices).getAsJsonArray()) {
                    JsonObject chosen = e.getAsJsonObject();
                    choose(s, question(paper, str(chosen, "qId")), chosen.get("aId").getAsInt());
                }
            }
        } else {
            JsonObject question = question(paper, req.get("qId"));
            if (question.has("options")) {
                throw new Backend.Fail(300, "听力题请提交选项");
            }
            JsonObject result = null;
            String sogou = req.get("sougouResultJson");
            if (sogou != null && !sogou.trim().isEmpty() && !"null".equals(sogou)) {
                JsonObject answer = new JsonParser().parse(sogou).getAsJsonObject();
                // Only a scorer answer with status 2 and an object result gives ratings. Anything
                // else leaves result null, and speak then scores 0.
                if (answer.has("status") && answer.get("status").getAsInt() == 2 && answer.get("result").isJsonObject()) {
                    result = answer.getAsJsonObject("result");
                }
            }
            speak(s, question, req.get("aText"), result);
        }
        if ("1".equals(req.get("isEnd"))) {
            current.remove(key);
            s.finishTime = new SimpleDateFormat(TIME_FORMAT).format(new Date());
            finished.add(s);
        }
        return Backend.envelope(200, "提交成功", null);
    }

    /** Stores a listening choice, scored against the question's key. */
    private static void choose(Sitting s, JsonObject question, int aId) {
        JsonObject option = null;
        for (JsonElement e : question.getAsJsonArray("options")) {
            if (e.getAsJsonObject().get("aId").getAsInt() == aId) {
                option = e.getAsJsonObject();
            }
        }
        if (option == null) {
            throw new Backend.Fail(300, "没有这个选项: " + aId);
        }
        Answer a = new Answer(question);
        a.option = option;
        // Full qScore when the chosen option has isCorrect 1, else 0. An unknown aId throws Fail
        // 300 before anything is stored.
        a.score = option.get("isCorrect").getAsInt() == 1 ? question.get("qScore").getAsDouble() : 0;
        s.answers.put(str(question, "qId"), a);
    }

    /** Stores a spoken answer with the ratings of the scorer's result (none: 0). */
    private static void speak(Sitting s, JsonObject question, String audio, JsonObject result) {
        Answer a = new Answer(question);
        a.audio = audio == null ? "" : audio;
        if (result != null) {
            a.overall = number(result, "overall");
            a.accuracy = number(result, "accuracy");
            a.fluency = number(result, "fluency");
            a.integrity = number(result, "integrity");
        }
        // For example, qScore 5 and overall 80 give 5 * 80 / 100 = 4.0 before Backend.round. With
        // no result, overall stays 0 and so does the score.
        a.score = round(question.get("qScore").getAsDouble() * a.overall / 100);
        s.answers.put(str(question, "qId"), a);
    }

    private Object delete(Backend.Req req) {
        JsonObject user = req.user();
        Sitting s = finishedSitting(Users.str(user, "phone"), req.getInt("paperId", -1));
        if (s == null) {
            return Backend.envelope(300, "没有找到这次考试", null);
        }
        finished.remove(s);
        return Backend.envelope(200, "删除成功", null);
    }

    // ------------------------------------------------------------------ reports

    private Object report(Backend.Req req) {
        JsonObject user = req.user();
        Sitting s = finishedSitting(Users.str(user, "phone"), req.getInt("pId", -1));
        if (s == null) {
            return Backend.envelope(300, "还没有这份试卷的成绩", null);
        }
        List<Sitting> all = finishedOfPaper(s.pId());
        double score = s.score();
        double full = fullScore(s.paper);
        List<Double> scores = new ArrayList<>();
        for (Sitting o : all) {
            scores.add(o.score());
        }
        JsonObject data = MockReportApi.reportHead(user, s.pId(), str(s.paper, "pName"), full, score, scores);
        // Pass when rate(score, full) is at least 0.6.
        data.addProperty("passStatus", rate(score, full) >= 0.6 ? 1 : 0);
        JsonArray rates = new JsonArray();
        JsonArray listen = new JsonArray();
        JsonArray spoken = new JsonArray();
        for (Map.Entry<Integer, List<JsonObject>> type : types(s.paper).entrySet()) {
            List<JsonObject> blocks = type.getValue();
            JsonObject first = blocks.get(0);
            boolean isListen = isListen(first);
            List<Double> typeScores = new ArrayList<>();
            for (Sitting o : all) {
                typeScores.add(o.score(blocks));
            }
            rates.add(MockReportApi.typeRate(type.getKey(), str(first, "txName"), fullScore(blocks), s.score(blocks),
                    typeScores, isListen));
            (isListen ? listen : spoken).add(MockReportApi.typeEntry(type.getKey(), str(first, "qtScoreType"),
                    str(first, "txName"), first.get("txIndex").getAsInt(), str(first, "imgUrl")));
        }
        data.add("typeScoreRates", rates);
        data.add("listenTypeList", listen);
        data.add("spokenTypeList", spoken);
        return Backend.envelope(200, "", data);
    }

    private Object listenDetail(Backend.Req req) {
        JsonObject user = req.user();
        Sitting s = finishedSitting(Users.str(user, "phone"), req.getInt("pId", -1));
        if (s == null) {
            return Backend.envelope(300, "还没有这份试卷的成绩", null);
        }
        List<JsonObject> blocks = types(s.paper).get(req.getInt("typeId", -1));
        if (blocks == null || !isListen(blocks.get(0))) {
            return Backend.envelope(300, "这份试卷没有这种听力题", null);
        }
        List<Sitting> all = finishedOfPaper(s.pId());
        JsonArray rows = new JsonArray();
        for (JsonObject b : blocks) {
            List<JsonObject> one = Collections.singletonList(b);
            double mean = 0;
            for (Sitting o : all) {
                // all includes s itself, so all.size() is at least 1 here. Dividing each term
                // gives the mean over every finished sitting of this paper, counting unanswered
                // questions as 0.
                mean += o.score(one) / all.size();
            }
            JsonObject row = new JsonObject();
            row.addProperty("oos", "");
            row.addProperty("qScore", fullScore(one));
            row.addProperty("avgScore", round(mean));
            row.addProperty("studentScore", s.score(one));
            row.addProperty("difficulty", str(b, "difficulty"));
            row.addProperty("indexName", str(b, "txIndexName"));
            JsonObject code = new JsonObject();
            code.addProperty("qCode", "T" + str(b, "txIndex"));
            code.addProperty("aliasName", str(b, "txName"));
            code.addProperty("contentImg", "");
            code.addProperty("difficulty", str(b, "difficulty"));
            code.addProperty("remarks", str(b, "remarks"));
            JsonArray questionList = new JsonArray();
            JsonArray answerList = new JsonArray();
            for (JsonElement qe : b.getAsJsonArray("questions")) {
                JsonObject q = qe.getAsJsonObject();
                Answer a = s.answers.get(str(q, "qId"));
                String right = "";
                JsonArray options = new JsonArray();
                for (JsonElement oe : q.getAsJsonArray("options")) {
                    JsonObject o = oe.getAsJsonObject();
                    JsonObject option = new JsonObject();
                    option.add("aXh", o.get("aXh"));
                    option.add("aContent", o.get("aContent"));
                    option.addProperty("aImg", "");
                    option.add("isCorrect", o.get("isCorrect"));
                    options.add(option);
                    if (o.get("isCorrect").getAsInt() == 1) {
                        right = str(o, "aXh");
                    }
                }
                String chosen = a == null || a.option == null ? "" : str(a.option, "aXh");
                JsonObject question = new JsonObject();
                question.add("qId", q.get("qId"));
                question.add("qXh", q.get("qXh"));
                question.add("qScore", q.get("qScore"));
                question.addProperty("studentScore", a == null ? 0 : a.score);
                question.addProperty("questionText", str(q, "questionText"));
                question.addProperty("studentAnswer", chosen);
                question.add("answerList", options);
                questionList.add(question);
                JsonObject answer = new JsonObject();
                answer.add("qXh", q.get("qXh"));
                answer.addProperty("rightAnswer", right);
                answer.addProperty("studentAnswer", chosen);
                answer.addProperty("imgUrl", "");
                answerList.add(answer);
            }
            code.add("questionList", questionList);
            row.add("questionCode", code);
            row.add("answerList", answerList);
            rows.add(row);
        }
        return Backend.envelope(200, "", rows);
    }

    private Object spokenDetail(Backend.Req req) {
        JsonObject user = req.user();
        Sitting s = finishedSitting(Users.str(user, "phone"), req.getInt("pId", -1));
        if (s == null) {
            return Backend.envelope(300, "还没有这份试卷的成绩", null);
        }
        List<JsonObject> blocks = types(s.paper).get(req.getInt("typeId", -1));
        if (blocks == null || isListen(blocks.get(0))) {
            return Backend.envelope(300, "这份试卷没有这种口语题", null);
        }
        List<Sitting> all = finishedOfPaper(s.pId());
        JsonArray rows = new JsonArray();
        for (JsonObject b : blocks) {
            for (JsonElement qe : b.getAsJsonArray("questions")) {
                JsonObject q = qe.getAsJsonObject();
                double mean = 0;
                for (Sitting o : all) {
                    Answer oa = o.answers.get(str(q, "qId"));
                    mean += (oa == null ? 0 : oa.score) / all.size();
                }
                Answer a = s.answers.get(str(q, "qId"));
                JsonObject row = new JsonObject();
                row.add("qXh", q.get("qXh"));
                row.addProperty("indexName", str(b, "txIndexName"));
                row.addProperty("sst", str(b, "qtScoreType"));
                row.addProperty("difficulty", str(b, "difficulty"));
                row.addProperty("questionText", str(q, "questionText"));
                row.addProperty("content", str(q, "content"));
                row.addProperty("contentKeys", str(q, "contentKey"));
                row.addProperty("parseText", str(q, "parseText"));
                row.addProperty("parseUrl", str(q, "parseUrl"));
                row.addProperty("studentAnswer", a == null ? "" : a.audio);
                row.add("qScore", q.get("qScore"));
                row.addProperty("avgScore", round(mean));
                row.addProperty("studentScore", String.valueOf(a == null ? 0.0 : a.score));
                row.addProperty("accuracyScore", String.valueOf(a == null ? 0.0 : a.accuracy));
                row.addProperty("fluencyScore", String.valueOf(a == null ? 0.0 : a.fluency));
                row.addProperty("integrityScore", String.valueOf(a == null ? 0.0 : a.integrity));
                row.addProperty("comment", comment(a));
                rows.add(row);
            }
        }
        return Backend.envelope(200, "", rows);
    }

    /** A word on the overall rating of a spoken answer. */
    private static String comment(Answer a) {
        // Listening answers leave audio null, so they also read as not answered.
        if (a == null || a.audio == null) {
            return "没有作答";
        }
        if (a.overall >= 85) {
            return "读得很好，发音清楚，语速合适。";
        }
        if (a.overall >= 60) {
            return "读得不错，注意把每个词读完整。";
        }
        return "声音太小或太短，请大声完整地读出来。";
    }

    // ------------------------------------------------------------------ helpers

    /** The student of the token when a member; else code 300 (not a member). */
    private static JsonObject member(Backend.Req req) {
        JsonObject user = req.user();
        if (!"1".equals(Users.str(user, "isMember"))) {
            throw new Backend.Fail(300, "开通会员后才能参加会员模考");
        }
        return user;
    }

    private JsonObject paper(String pId) {
        JsonObject paper = null;
        try {
            // Going through Double accepts "3" and "3.0" alike. A null pId becomes "null", fails
            // to parse and ends in the Fail 300 below.
            paper = papers.get((int) Double.parseDouble(String.valueOf(pId)));
        } catch (NumberFormatException e) {
            // no such paper
        }
        if (paper == null) {
            throw new Backend.Fail(300, "没有找到这份试卷");
        }
        return paper;
    }

    private Sitting finishedSitting(String phone, int pId) {
        for (Sitting s : finishedOf(phone)) {
            if (s.pId() == pId) {
                return s;
            }
        }
        return null;
    }

    private List<Sitting> finishedOfPaper(int pId) {
        List<Sitting> list = new ArrayList<>();
        synchronized (finished) {
            for (Sitting s : finished) {
                if (s.pId() == pId) {
                    list.add(s);
                }
            }
        }
        return list;
    }

    private static JsonObject question(JsonObject paper, String qId) {
        for (JsonElement b : paper.getAsJsonArray("blocks")) {
            for (JsonElement q : b.getAsJsonObject().getAsJsonArray("questions")) {
                if (str(q.getAsJsonObject(), "qId").equals(qId)) {
                    return q.getAsJsonObject();
                }
            }
        }
        throw new Backend.Fail(300, "试卷中没有这道题: " + qId);
    }

    /** The paper's blocks by typeId, in paper order. */
    private static Map<Integer, List<JsonObject>> types(JsonObject paper) {
        Map<Integer, List<JsonObject>> types = new LinkedHashMap<>();
        for (JsonElement e : paper.getAsJsonArray("blocks")) {
            JsonObject b = e.getAsJsonObject();
            int typeId = b.get("typeId").getAsInt();
            if (!types.containsKey(typeId)) {
                types.put(typeId, new ArrayList<JsonObject>());
            }
            types.get(typeId).add(b);
        }
        return types;
    }

    private static boolean isListen(JsonObject block) {
        return str(block, "qtScoreType").contains("listen");
    }

    private static int questionCount(JsonObject paper) {
        int n = 0;
        for (JsonElement b : paper.getAsJsonArray("blocks")) {
            n += b.getAsJsonObject().getAsJsonArray("questions").size();
        }
        return n;
    }

    private static double fullScore(JsonObject paper) {
        List<JsonObject> blocks = new ArrayList<>();
        for (JsonElement b : paper.getAsJsonArray("blocks")) {
            blocks.add(b.getAsJsonObject());
        }
        return fullScore(blocks);
    }

    private static double fullScore(List<JsonObject> blocks) {
        double sum = 0;
        for (JsonObject b : blocks) {
            for (JsonElement q : b.getAsJsonArray("questions")) {
                sum += q.getAsJsonObject().get("qScore").getAsDouble();
            }
        }
        return sum;
    }

    private static double number(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsDouble();
    }

    static String str(JsonObject o, String key) {
        return Users.str(o, key);
    }

    /** One second of silence, 16 kHz 16-bit mono WAV: the placeholder for the papers' audio. */
    static byte[] placeholderWav() {
        int samples = 16000;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        writeAscii(out, "RIFF");
        // RIFF size is 36 header bytes plus 32000 data bytes = 32036. Byte rate 32000 is 16000 Hz
        // * 2 bytes, and block align is 2.
        writeInt(out, 36 + samples * 2);
        writeAscii(out, "WAVEfmt ");
        writeInt(out, 16);
        writeShort(out, 1);
        writeShort(out, 1);
        writeInt(out, 16000);
        writeInt(out, 32000);
        writeShort(out, 2);
        writeShort(out, 16);
        writeAscii(out, "data");
        writeInt(out, samples * 2);
        out.write(new byte[samples * 2], 0, samples * 2);
        return out.toByteArray();
    }

    /** A 1x1 grey PNG: the placeholder for the question-type pictures. */
    static byte[] placeholderPng() {
        return java.util.Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAAAAAA6fptVAAAACklEQVR4nGM4AAAAwgDBUl5XUQAAAABJRU5ErkJggg==");
    }

    private static void writeAscii(ByteArrayOutputStream out, String s) {
        byte[] b = s.getBytes(StandardCharsets.US_ASCII);
        out.write(b, 0, b.length);
    }

    private static void writeInt(ByteArrayOutputStream out, int v) {
        // Little-endian, as WAV needs. ByteArrayOutputStream.write(int) keeps only the low 8 bits
        // of each shifted value.
        out.write(v);
        out.write(v >> 8);
        out.write(v >> 16);
        out.write(v >> 24);
    }

    private static void writeShort(ByteArrayOutputStream out, int v) {
        out.write(v);
        out.write(v >> 8);
    }
}
