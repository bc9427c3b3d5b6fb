package server;

import com.google.gson.JsonObject;

/**
 * Backend stand-in: the regional mock exams (papers of the forms gz, shanghai and gzgk in
 * seed/mock.json, kept by MockApi). Each form has its question and answer endpoints; an answer is
 * a recording the app uploaded to storage, rated by the stand-in scorer against the question's
 * text and stored in the student's sitting, which the last answer ends (see MockApi).
 */
public class RegionMockApi {

    public static void register(final Backend backend) {
        final MockApi mock = MockApi.of(backend);
        serve(backend, mock, "gz", "api/iGzStudentTest/queryPaperQuestion.html", "api/iGzStudentTest/pushGzhouTestAnswer.html", "pId");
        serve(backend, mock, "shanghai", "api/iShangHaiTest/queryTestQuestion.html", "api/iShangHaiTest/submitTestAnswer.html", "paperId");
        serve(backend, mock, "gzgk", "api/iGdongGKStudentTest/queryGdongGKPaperQuestion.html",
                "api/iGdongGKStudentTest/pushGdongGKTestAnswer.html", "pId");
    }

    /** The paper query and the answer upload of one form; paperKey names the paper id's key in both. */
    private static void serve(Backend backend, final MockApi mock, final String form, String queryPath, String answerPath,
                              final String paperKey) {
        backend.on(queryPath, new Backend.Endpoint() {
            @Override
            public Object handle(Backend.Req req) {
                req.user();
                JsonObject paper = mock.paper(req.getInt(paperKey, -1));
                if (paper == null || !form.equals(paper.get("form").getAsString())) {
                    return Backend.envelope(404, "试卷不存在", null);
                }
                return Backend.envelope(200, "", paper.getAsJsonArray("sections"));
            }
        });
        backend.on(answerPath, new Backend.Endpoint() {
            @Override
            public Object handle(Backend.Req req) {
                JsonObject user = req.user();
                JsonObject test = mock.testOf(user, req.get("testId"), req.get("classCode"));
                if (test == null || test.get("paperId").getAsInt() != req.getInt(paperKey, -1)) {
                    return Backend.envelope(404, "考试不存在", null);
                }
                String audio = req.get("studentAnswer");
                if (audio == null || audio.isEmpty()) {
                    return Backend.envelope(400, "没有录音", null);
                }
                MockApi.Answer answer = mock.answer(user, req.get("testId"), req.get("classCode"), req.get("qId"),
                        "1".equals(req.get("isEnd")));
                if (answer == null) {
                    return Backend.envelope(404, "试题不存在", null);
                }
                mock.rate(answer, audio);
                return Backend.envelope(200, "得分 " + answer.score, null);
            }
        });
    }
}
