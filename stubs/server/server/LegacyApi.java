package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Backend stand-in for the endpoints that only the screens with no route from the start call:
 * the summaries of a student's tests and homework (MockFragment, PracticeFragment), the
 * older mock report with its per-part bars (MockReportActivity) and the general exam's questions
 * (GeneralExmalActivity). Everything is computed from the other areas' stored state: MockApi's
 * tests, papers and sittings, HomeworkApi's homework lists.
 *
 * <p>The report compares the student's ended sitting with every ended sitting of the test, by the
 * paper's parts, as MockReportApi does: the takers' averages of the three ratings, how many scored
 * higher (than_count), the share of takers who scored lower (transcend_percent); pass_status is 1
 * (retake allowed) until the test's end time.
 */
public class LegacyApi {

    public static void register(final Backend backend) {
        final MockApi mock = MockApi.of(backend);
        backend.on("app/studentTest/testHomepage.html", new Backend.Endpoint() {
            @Override
            public Object handle(Backend.Req req) {
                return summary("notEndTestList", mock.rows(req, false), "endTestList", mock.rows(req, true));
            }
        });
        backend.on("app/studentZuoye/zuoyeHomepage.html", new Backend.Endpoint() {
            @Override
            public Object handle(Backend.Req req) {
                HomeworkApi homework = HomeworkApi.of(backend);
                return summary("notEndZuoyeList", typed(homework.rows(req, false)), "endZuoyeList",
                        typed(homework.rows(req, true)));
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

    /** The open and the ended list under their keys; result "0" when both are empty. */
    private static Map<String, Object> summary(String openKey, List<?> open, String endedKey, List<?> ended) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("result", open.isEmpty() && ended.isEmpty() ? "0" : "1");
        answer.put(openKey, open);
        answer.put(endedKey, ended);
        return answer;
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
        MockApi.Sitting mine = mock.ended(user, test.get("testId").getAsInt());
        List<MockApi.Sitting> takers = MockReportApi.takers(backend, test);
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
        student.put("pass_status", MockReportApi.redoAllowed(test) ? 1 : 0);
        Map<String, Object> classTest = new LinkedHashMap<>();
        for (String rating : new String[]{"accuracy", "fluency", "integrity"}) {
            student.put(rating + "_sogou", mine.rating(rating));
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

    /** The paper's parts, each with its items and the student's answers (QlistBean, AnswerListBean). */
    private static List<Map<String, Object>> questions(JsonObject paper, MockApi.Sitting mine) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (MockReportApi.Part part : MockReportApi.parts(paper)) {
            List<Map<String, Object>> answers = new ArrayList<>();
            for (int i = 0; i < part.items.size(); i++) {
                MockApi.Item item = part.items.get(i);
                JsonObject q = part.questions.get(i);
                MockApi.Answer a = mine.answers.get(item.id);
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("id", item.id);
                row.put("smallXh", i + 1);
                row.put("parse_audio", Users.str(q, "test_content_audio"));
                row.put("gradingState", a == null ? "0" : "2");
                row.put("overall_sogou", a == null ? "0" : String.valueOf(a.score));
                row.put("student_answer", a == null || a.audio == null ? "" : a.audio);
                if (part.listen) {
                    List<Map<String, Object>> options = new ArrayList<>();
                    for (JsonElement e : q.getAsJsonArray("listen_answer_list")) {
                        JsonObject o = e.getAsJsonObject();
                        Map<String, Object> option = new LinkedHashMap<>();
                        option.put("xh", Users.str(o, "xh"));
                        option.put("qContent", Users.str(o, "qContent"));
                        option.put("isCorrect", Users.str(o, "id").equals(item.key));
                        options.add(option);
                        if (a != null && Users.str(o, "id").equals(a.chosen)) {
                            row.put("student_answer", Users.str(o, "xh"));
                        }
                    }
                    row.put("listen_answer_list", options);
                }
                answers.add(row);
            }
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("tname", part.name);
            bean.put("difficulty", Users.str(part.json, "difficulty"));
            bean.put("answer_list", answers);
            list.add(bean);
        }
        return list;
    }

    /**
     * studentBaoTotal: per part of the paper, the student's share of its full score (single_socre)
     * and the takers' mean share (all_socre), as fractions.
     */
    private static Map<String, Object> parts(Backend backend, MockApi mock, Backend.Req req) {
        JsonObject user = req.user();
        JsonObject test = endedTest(mock, user, req);
        MockApi.Sitting mine = mock.ended(user, test.get("testId").getAsInt());
        List<MockApi.Sitting> takers = MockReportApi.takers(backend, test);
        List<Map<String, Object>> data = new ArrayList<>();
        for (MockReportApi.Part part : MockReportApi.parts(mock.paper(test.get("paperId").getAsInt()))) {
            double full = 0;
            for (MockApi.Item item : part.items) {
                full += item.fullScore;
            }
            double all = 0;
            for (MockApi.Sitting s : takers) {
                all += full == 0 ? 0 : MockReportApi.partScore(s, part) / full / takers.size();
            }
            Map<String, Object> bar = new LinkedHashMap<>();
            bar.put("type_name", part.name);
            bar.put("single_socre", full == 0 ? 0 : MockReportApi.partScore(mine, part) / full);
            bar.put("all_socre", all);
            data.add(bar);
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("data", data);
        return answer;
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
