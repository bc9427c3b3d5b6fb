/*
 * Wraps the iGzStudentTest endpoints for a class test: speaking paper detail, question list,
 * answer upload and report. Each method builds a HashMap body from its arguments and passes it to
 * GZExampleInterface through a manager's create call. The detail and upload requests use
 * HttpToJsonManager, and the question and report requests use HttpManager. Unlike the Stu detail
 * methods in VipExamDetailService, the paper id here goes under the key pId.
 */
package com.drasato.spt.tk.data.service.gzExample;

import android.util.Log;

import com.drasato.spt.tk.data.model.VipReportModel;
import com.drasato.spt.tk.data.model.gzexmple.GzQuestionsDemo;
import com.drasato.spt.tk.data.model.gzexmple.GzUpModel;
import com.drasato.spt.tk.data.model.vipModel.CreatePaperModel;
import com.drasato.spt.tk.data.model.vipModel.VipSpeakDetailModel;
import com.drasato.spt.tk.data.remote.http.HttpManager;
import com.drasato.spt.tk.data.remote.http.HttpToJsonManager;

import java.util.HashMap;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public class GzExampleService {

    /**
     * Each endpoint posts the given map as its whole body and emits the parsed model through an rx
     * Observable.
     */
    public interface GZExampleInterface {
        @POST("api/iGzStudentTest/queryGzhouAppSpokenPaperDetail.html")
        Observable<VipSpeakDetailModel> queryGzhouAppSpokenPaperDetail(@Body Map<String, Object> params);

        @POST("api/iGzStudentTest/queryGzhouTestReportApp.html")
        Observable<VipReportModel> queryGzhouTestReportApp(@Body Map<String, Object> params);

        @POST("api/iGzStudentTest/queryPaperQuestion.html")
        Observable<GzQuestionsDemo> getGzQuestions(@Body Map<String, Object> params);

        @POST("api/iGzStudentTest/pushGzhouTestAnswer.html")
        Observable<CreatePaperModel> pushGzhouTestAnswer(@Body Map<String, Object> params);
    }


    public Observable<VipSpeakDetailModel> queryGzhouAppSpokenPaperDetail(final String appToken, final String testId,
                                                                          final String classCode, final String pId, final String typeId, final String qtType) {
        Map<String, Object> queryMap = new HashMap<>();
        queryMap.put("appToken", appToken);
        queryMap.put("testId", testId);
        queryMap.put("classCode", classCode);
        queryMap.put("pId", pId);
        queryMap.put("typeId", typeId);
        queryMap.put("qtType", qtType);
        return HttpToJsonManager.create(GZExampleInterface.class).queryGzhouAppSpokenPaperDetail(queryMap);
    }

    /**
     * The parameter order is pId, classCode, testId, unlike the detail query's testId, classCode,
     * pId. Callers passing positional strings must follow this order.
     */
    public Observable<VipReportModel> queryGzhouTestReportApp(final String appToken, final String pId, final String classCode, final String testId) {
        Map<String, Object> queryMap = new HashMap<>();
        queryMap.put("appToken", appToken);
        queryMap.put("pId", pId);
        queryMap.put("classCode", classCode);
        queryMap.put("testId", testId);
        return HttpManager.create(GZExampleInterface.class).queryGzhouTestReportApp(queryMap);
    }


    public Observable<GzQuestionsDemo> getGzQuestions(final String appToken, final String pId) {
        Map<String, Object> queryMap = new HashMap<>();
        queryMap.put("appToken", appToken);
        queryMap.put("pId", pId);
        return HttpManager.create(GZExampleInterface.class).getGzQuestions(queryMap);
    }

    /**
     * Copies the test position and per-question result from upModel and adds the spoken answer
     * JSON. Unlike pushAnswer in VipTestExamService, the answer JSON is always included, even when
     * it is null.
     */
    public Observable<CreatePaperModel> pushGzhouTestAnswer(final GzUpModel upModel, final String spokenAnswerJson) {
        Map<String, Object> queryMap = new HashMap<>();
        queryMap.put("appToken", upModel.getAppToken());
        queryMap.put("classCode", upModel.getClassCode());
        queryMap.put("pId", upModel.getpId());
        queryMap.put("testId", upModel.getTestId());
        queryMap.put("currentIndex", upModel.getCurrentIndex());
        queryMap.put("isEnd", upModel.getIsEnd()); //是否结束考试
        queryMap.put("qId", upModel.getqId());
        queryMap.put("qScore", upModel.getqScore());
        queryMap.put("studentAnswer", upModel.getStudentAnswer());
        queryMap.put("aLog", upModel.getaLog()); //答题结果
        // clientType is fixed to android whatever upModel holds.
        queryMap.put("clientType", "android");
        queryMap.put("spokenAnswerJson", spokenAnswerJson);
        // 日志中不输出登录凭证
        Map<String, Object> logMap = new HashMap<>(queryMap);
        // The token is removed only from the log copy; the request body still carries it.
        logMap.remove("appToken");
        Log.d("upAnswer", logMap.toString());
        return HttpToJsonManager.create(GZExampleInterface.class).pushGzhouTestAnswer(queryMap);
    }
}
