package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Backend stand-in for the endpoints that only the screens with no route from the start call
 * (job 37): the summaries of a student's tests and homework (MockFragment, PracticeFragment), the
 * older mock report with its per-part bars (MockReportActivity) and the general exam's questions
 * (GeneralExmalActivity). Everything is computed from the other areas' stored state: MockApi's
 * tests, papers and sittings, HomeworkApi's homework lists.
 *
 * <p>The report compares the student's ended sitting with the ended sittings of the other students
 * of the test's class: class averages of the three ratings, how many scored higher (than_count),
 * the share of takers who scored lower (transcend_percent). pass_status is 1 (retake allowed) until
 * the test's end time.
 */
public class LegacyApi {

    public static void register(final Backend backend) {
        final MockApi mock = MockApi.of(backend);
        backend.on("app/studentTest/testHomepage.html", new Backend.Endpoint() {
            @Override
            public Object handle(Backend.Req req) {
                List<?> open = mock.rows(req, false);
                List<?> done = mock.rows(req, true);
                Map<String, Object> answer = new LinkedHashMap<>();
                answer.put("result", open.isEmpty() && done.isEmpty() ? "0" : "1");
                answer.put("notEndTestList", open);
                answer.put("endTestList", done);
                return answer;
            }
        });
        backend.on("app/studentZuoye/zuoyeHomepage.html", new Backend.Endpoint() {
            @Override
            public Object handle(Backend.Req req) {
                HomeworkApi homework = HomeworkApi.of(backend);
                List<JsonObject> open = typed(homework.rows(req, false));
                List<JsonObject> done = typed(homework.rows(req, true));
                Map<String, Object> answer = new LinkedHashMap<>();
                answer.put("result", open.isEmpty() && done.isEmpty() ? "0" : "1");
                answer.put("notEndZuoyeList", open);
                answer.put("endZuoyeList", done);
                return answer;
            }
        });
        backend.on("app/studentTest/testReport.html", new Backend.Endpoint() {
            @Override
            public Object handle(Backend.Req req) {
                return report(backend, mock, req);
            }
        });
        backend.on("app/studentTest/studentBaoTotal.html", new Backend.Endpoint() {
            @Override
            public Object handle(Backend.Req req) {
                return parts(backend, mock, req);
            }
        });
        backend.on("api/iStudentTest/getTestQuestion.html", new Backend.Endpoint() {
            @Override
            public Object handle(Backend.Req req) {
                req.user();
                JsonObject paper = mock.paper(req.getInt("pId", -1));
                if (paper == null || !"general".equals(Users.str(paper, "form"))) {
                    return Backend.envelope(404, "试卷不存在", null);
                }
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("data", generalQuestions(paper));
                return Backend.envelope(200, "", data);
            }
        });
    }

    /** The homework rows with zuoye_type as the homework's type code, as ZuoyeListBean reads it. */
    private static List<JsonObject> typed(List<JsonObject> rows) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject row : rows) {
            JsonObject copy = row.deepCopy();
            copy.addProperty("zuoye_type", row.get("work_type").getAsInt());
            list.add(copy);
        }
        return list;
    }

    // ---- the mock report ----

    /** The ended sittings of the test by the students of its class, the asking student's first. */
    private static List<MockApi.Sitting> takers(Backend backend, MockApi mock, JsonObject user, JsonObject test) {
        int testId = test.get("testId").getAsInt();
        List<MockApi.Sitting> list = new ArrayList<>();
        list.add(mock.ended(user, testId));
        for (JsonObject other : backend.users.all()) {
            MockApi.Sitting s = other == user ? null : mock.ended(other, testId);
            if (s != null && other.has("classCodes") && other.getAsJsonArray("classCodes").contains(test.get("classCode"))) {
                list.add(s);
            }
        }
        return list;
    }

    /** The asking student's test (test_id, class_code), when they have ended it; else 404. */
    private static JsonObject endedTest(MockApi mock, JsonObject user, Backend.Req req) {
        JsonObject test = mock.testOf(user, req.get("test_id"), req.get("class_code"));
        if (test == null || mock.ended(user, test.get("testId").getAsInt()) == null) {
            throw new Backend.Status(404, "没有这场考试的报告");
        }
        return test;
    }

    private static Map<String, Object> report(Backend backend, MockApi mock, Backend.Req req) {
        JsonObject user = req.user();
        JsonObject test = endedTest(mock, user, req);
        JsonObject paper = mock.paper(test.get("paperId").getAsInt());
        List<MockApi.Sitting> takers = takers(backend, mock, user, test);
        MockApi.Sitting mine = takers.get(0);
        int higher = 0;
        int lower = 0;
        for (MockApi.Sitting s : takers) {
            higher += s.score() > mine.score() ? 1 : 0;
            lower += s.score() < mine.score() ? 1 : 0;
        }
        JsonObject classInfo = backend.classes.get(Users.str(test, "classCode"));
        Map<String, Object> student = new LinkedHashMap<>();
        student.put("student_id", Users.str(user, "studentId"));
        student.put("student_name", Users.str(user, "name"));
        student.put("test_id", Users.str(test, "testId"));
        student.put("paper_id", Users.str(test, "paperId"));
        student.put("class_code", Users.str(test, "classCode"));
        student.put("class_name", classInfo == null ? "" : Users.str(classInfo, "className"));
        student.put("test_name", Users.str(test, "testName"));
        student.put("test_num", String.valueOf(MockApi.items(paper).size()));
        student.put("dati_num", String.valueOf(mine.answers.size()));
        student.put("end_time", Users.str(test, "endTime"));
        student.put("submission_time", mine.submissionTime);
        student.put("create_user", Users.str(test, "createUser"));
        student.put("overall_sogou", mine.score());
        for (String rating : new String[]{"accuracy", "fluency", "integrity"}) {
            student.put(rating + "_sogou", mine.rating(rating));
        }
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        student.put("pass_status", Users.str(test, "endTime").compareTo(now) >= 0 ? 1 : 0);
        Map<String, Object> classTest = new LinkedHashMap<>();
        for (String rating : new String[]{"accuracy", "fluency", "integrity"}) {
            double sum = 0;
            for (MockApi.Sitting s : takers) {
                sum += s.rating(rating);
            }
            classTest.put("avg_" + rating + "_class", Math.round(sum / takers.size() * 10) / 10.0);
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", 200);
        answer.put("result", "1");
        answer.put("msg", "");
        answer.put("than_count", higher);
        answer.put("transcend_percent", 100.0 * lower / takers.size());
        answer.put("allScore", MockApi.fullScore(paper));
        answer.put("student_test", student);
        answer.put("class_test", classTest);
        answer.put("qlist", questions(paper, mine));
        return answer;
    }

    /** The paper's items grouped by part, each with the student's answer (QlistBean, AnswerListBean). */
    private static List<Map<String, Object>> questions(JsonObject paper, MockApi.Sitting mine) {
        Map<String, List<Map<String, Object>>> parts = new LinkedHashMap<>();
        for (MockApi.Item item : MockApi.items(paper)) {
            List<Map<String, Object>> answers = parts.get(item.type);
            if (answers == null) {
                answers = new ArrayList<>();
                parts.put(item.type, answers);
            }
            JsonObject source = generalItem(paper, item.id);
            MockApi.Answer a = mine.answers.get(item.id);
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("id", item.id);
            row.put("smallXh", answers.size() + 1);
            row.put("parse_audio", source == null ? "" : Users.str(source, "test_content_audio"));
            row.put("gradingState", a == null ? "0" : "2");
            row.put("overall_sogou", a == null ? "0" : String.valueOf(a.score));
            row.put("student_answer", a == null ? "" : a.audio != null ? a.audio : optionXh(source, a.chosen));
            if (item.key != null && source != null) {
                List<Map<String, Object>> options = new ArrayList<>();
                for (JsonElement e : source.getAsJsonArray("listen_answer_list")) {
                    JsonObject o = e.getAsJsonObject();
                    Map<String, Object> option = new LinkedHashMap<>();
                    option.put("id", Users.str(o, "id"));
                    option.put("xh", Users.str(o, "xh"));
                    option.put("qContent", Users.str(o, "qContent"));
                    option.put("isCorrect", item.key.equals(Users.str(o, "id")));
                    options.add(option);
                }
                row.put("listen_answer_list", options);
            }
            answers.add(row);
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map.Entry<String, List<Map<String, Object>>> e : parts.entrySet()) {
            Map<String, Object> q = new LinkedHashMap<>();
            q.put("tname", e.getKey());
            q.put("difficulty", "");
            q.put("answer_list", e.getValue());
            list.add(q);
        }
        return list;
    }

    /** A general paper's answer_list entry with this id (else null: the item of another form). */
    private static JsonObject generalItem(JsonObject paper, String id) {
        if (!paper.has("questions")) {
            return null;
        }
        for (JsonElement q : paper.getAsJsonArray("questions")) {
            for (JsonElement item : q.getAsJsonObject().getAsJsonArray("answer_list")) {
                if (id.equals(Users.str(item.getAsJsonObject(), "id"))) {
                    return item.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /** The letter of the chosen option ("" when none was chosen). */
    private static String optionXh(JsonObject item, String optionId) {
        if (item != null && optionId != null) {
            for (JsonElement o : item.getAsJsonArray("listen_answer_list")) {
                if (optionId.equals(Users.str(o.getAsJsonObject(), "id"))) {
                    return Users.str(o.getAsJsonObject(), "xh");
                }
            }
        }
        return "";
    }

    /**
     * studentBaoTotal: per part of the paper, the student's share of its full score (single_socre)
     * and the class takers' mean share (all_socre), as fractions.
     */
    private static Map<String, Object> parts(Backend backend, MockApi mock, Backend.Req req) {
        JsonObject user = req.user();
        JsonObject test = endedTest(mock, user, req);
        List<MockApi.Item> items = MockApi.items(mock.paper(test.get("paperId").getAsInt()));
        List<MockApi.Sitting> takers = takers(backend, mock, user, test);
        Map<String, Double> full = new LinkedHashMap<>();
        for (MockApi.Item item : items) {
            Double sum = full.get(item.type);
            full.put(item.type, (sum == null ? 0 : sum) + item.fullScore);
        }
        List<Map<String, Object>> data = new ArrayList<>();
        for (Map.Entry<String, Double> part : full.entrySet()) {
            double all = 0;
            for (MockApi.Sitting s : takers) {
                all += share(s, part.getKey(), part.getValue());
            }
            Map<String, Object> bar = new LinkedHashMap<>();
            bar.put("type_name", part.getKey());
            bar.put("single_socre", share(takers.get(0), part.getKey(), part.getValue()));
            bar.put("all_socre", all / takers.size());
            data.add(bar);
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("data", data);
        return answer;
    }

    /** The sitting's score in one part over the part's full score. */
    private static double share(MockApi.Sitting s, String type, double full) {
        double sum = 0;
        for (MockApi.Answer a : s.answers.values()) {
            sum += a.item.type.equals(type) ? a.score : 0;
        }
        return full == 0 ? 0 : Math.round(sum / full * 1000) / 1000.0;
    }

    // ---- the general exam ----

    /** A general paper's questions as the exam screen reads them (ExamMainDate, GeneralQModel), keys left out. */
    private static List<Map<String, Object>> generalQuestions(JsonObject paper) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonElement e : paper.getAsJsonArray("questions")) {
            JsonObject q = e.getAsJsonObject();
            boolean listening = "1".equals(Users.str(q, "questionType"));
            List<Map<String, Object>> items = new ArrayList<>();
            for (JsonElement a : q.getAsJsonArray("answer_list")) {
                JsonObject item = a.getAsJsonObject();
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("paperId", paper.get("paperId").getAsInt());
                m.put("qId", item.get("id").getAsInt());
                m.put("qIndex", item.get("smallXh").getAsInt());
                m.put("qContent", Users.str(item, "test_content"));
                m.put("contentAudio", Users.str(item, "test_content_audio"));
                m.put("contentTime", item.get("test_content_time").getAsInt());
                m.put("answerTime", item.get("answer_time").getAsInt());
                String score = listening ? Users.str(item, "score") : Users.str(q, "speak_score");
                m.put("qScore", (int) Double.parseDouble(score));
                m.put("qtScoreType", Users.str(q, "sogou_score_type"));
                List<Map<String, Object>> options = new ArrayList<>();
                JsonArray given = item.getAsJsonArray("listen_answer_list");
                for (int i = 0; given != null && i < given.size(); i++) {
                    JsonObject o = given.get(i).getAsJsonObject();
                    Map<String, Object> option = new LinkedHashMap<>();
                    option.put("answerId", i + 1);
                    option.put("questionId", item.get("id").getAsInt());
                    option.put("xh", Users.str(o, "xh"));
                    option.put("qContent", Users.str(o, "qContent"));
                    options.add(option);
                }
                m.put("answerList", options);
                items.add(m);
            }
            Map<String, Object> main = new LinkedHashMap<>();
            main.put("qIndex", q.get("bigXh").getAsInt());
            main.put("txIndex", list.size() + 1);
            main.put("txIndexName", Users.str(q, "bigXh"));
            main.put("txName", Users.str(q, "tname"));
            main.put("txZdMsg", Users.str(q, "top_content"));
            main.put("txZdAudio", Users.str(q, "top_content_audio"));
            main.put("qtScoreType", Users.str(q, "sogou_score_type"));
            main.put("readNum", q.get("read_num").getAsInt());
            main.put("qList", items);
            list.add(main);
        }
        return list;
    }
}
