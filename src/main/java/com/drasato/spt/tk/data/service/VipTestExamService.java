/*
 * Wraps the member mock-exam endpoints: fetching questions, creating and deleting a user's answer
 * record, uploading answers, preparing a voice test, listing unfinished and finished mocks, and
 * fetching reports. Each method builds a HashMap body and forwards it to VipExamInterface through
 * a manager's create call. pushAnswer goes through HttpToJsonManager, and every other method goes
 * through HttpManager. Nothing is kept between calls, so the caller supplies the token and ids on
 * each request.
 */
package com.drasato.spt.tk.data.service;

import android.util.Log;

import com.drasato.spt.tk.data.model.VipMockParams;
import com.drasato.spt.tk.data.model.VipReportModel;
import com.drasato.spt.tk.data.model.vipModel.CreatePaperModel;
import com.drasato.spt.tk.data.model.vipModel.TrayVoiceModel;
import com.drasato.spt.tk.data.model.vipModel.VipMockModel;
import com.drasato.spt.tk.data.model.vipModel.VipPapegerModel;
import com.drasato.spt.tk.data.remote.http.HttpManager;
import com.drasato.spt.tk.data.remote.http.HttpToJsonManager;

import java.util.HashMap;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

/**
 * desc   :会员模考
 */

public class VipTestExamService {

    /**
     * Each endpoint takes the full request body as a Map and emits the parsed model through an rx
     * Observable.
     */
    public interface VipExamInterface {

        /**
         * 作答上传
         */
        @POST("api/vip/pusLstAnswer/pushAnswer.html")
        Observable<CreatePaperModel> pushAnswer(@Body Map<String, Object> params);


        /**
         * 进入报告页开报告
         */
        @POST("api/vip/userPaperInfo/getAppTestReport.html")
        Observable<VipReportModel> getTestReport(@Body Map<String, Object> params);

        /**
         * 查询测试考试报告
         */
        @POST("api/iStudentTest/queryTestReportApp.html")
        Observable<VipReportModel> queryTestReportApp(@Body Map<String, Object> params);

        /**
         * 获取模考题目
         */
        @POST("api/vip/vipTestQuestion/getPaperQuestion.html")
        Observable<VipPapegerModel> getPaperQuestion(@Body Map<String, Object> params);

        /**
         * 生成vip试卷
         */
        @POST("api/vip/pusLstAnswer/createUserAnswerInfo.html")
        Observable<CreatePaperModel> createUserAnswerInfo(@Body Map<String, Object> params);

        /**
         * 删除试卷
         */
        @POST("api/vip/pusLstAnswer/deleteTest.html")
        Observable<CreatePaperModel> deleteTest(@Body Map<String, Object> params);

        /**
         * get未完成的VIP模考
         */
        @POST("vip/userPaperInfo/notFinishPaper.html")
        Observable<VipMockModel> getVipNoEndMock(@Body Map<String, Object> params);

        /**
         * get完成的VIP模考
         */
        @POST("vip/userPaperInfo/finishPaper.html")
        Observable<VipMockModel> getVipEndMock(@Body Map<String, Object> params);

        /**
         * 准备试音
         */
        @POST("api/vip/pusLstAnswer/goTryVoice.html")
        Observable<TrayVoiceModel> goTryVoice(@Body Map<String, Object> params);
    }


    /**
     * Flattens the per-question progress held in mockParams into the body, then attaches the
     * answer JSON under a key chosen by answetType.
     */
    public Observable<CreatePaperModel> pushAnswer(final VipMockParams mockParams, final String answerResultJson, final int answetType) {
        Map<String, Object> queryMap = new HashMap<>();
        queryMap.put("appToken", mockParams.getAppToken());
        queryMap.put("pId", mockParams.getpId());
        queryMap.put("isEnd", mockParams.getIsEnd());
        queryMap.put("isFirst", mockParams.getIsFirst());
        queryMap.put("currentIndex", mockParams.getCurrentIndex());
        queryMap.put("sysScoreType", mockParams.getSysScoreType());
        queryMap.put("qId", mockParams.getqId());
        queryMap.put("qScore", mockParams.getqScore());
        queryMap.put("aText", mockParams.getaText());
        queryMap.put("aLog", mockParams.getaLog());
        // clientType is fixed, so the server always receives android whatever the caller passes.
        queryMap.put("clientType", "android");

        // answetType 1 stores the JSON as answerResultJson and 2 stores it under the alternative
        // result key. Any other value sends no answer JSON at all, and the answerResultJson
        // argument is ignored.
        if (answetType == 1) {
            queryMap.put("answerResultJson", answerResultJson);
        } else if (answetType == 2) {
            queryMap.put("sougouResultJson", answerResultJson);

        }
        // 日志中不输出登录凭证
        Map<String, Object> logMap = new HashMap<>(queryMap);
        // Only the copy loses the token, so it never reaches the debug log while queryMap still
        // carries it to the request.
        logMap.remove("appToken");
        Log.d("upParams", logMap.toString());

        return HttpToJsonManager.create(VipExamInterface.class).pushAnswer(queryMap);
    }

    public Observable<VipReportModel> getTestReport(String appToken, int pId) {
        Map<String, Object> queryMap = new HashMap<>();
        queryMap.put("appToken", appToken);
        queryMap.put("pId", pId);
        return HttpManager.create(VipExamInterface.class).getTestReport(queryMap);
    }

    /**
     * The pId argument is sent under the key paperId, not pId, and all ids stay strings.
     */
    public Observable<VipReportModel> queryTestReportApp(String appToken, String pId, String testId, String classCode) {
        Map<String, Object> queryMap = new HashMap<>();
        queryMap.put("appToken", appToken);
        queryMap.put("paperId", pId);
        queryMap.put("testId", testId);
        queryMap.put("classCode", classCode);
        return HttpManager.create(VipExamInterface.class).queryTestReportApp(queryMap);
    }

    public Observable<VipPapegerModel> getPaperQuestion(String appToken, int pId) {
        Map<String, Object> queryMap = new HashMap<>();
        queryMap.put("appToken", appToken);
        queryMap.put("pId", pId);
        return HttpManager.create(VipExamInterface.class).getPaperQuestion(queryMap);
    }

    public Observable<CreatePaperModel> createUserAnswerInfo(String appToken, int pId) {
        Map<String, Object> queryMap = new HashMap<>();
        queryMap.put("appToken", appToken);
        queryMap.put("pId", pId);
        return HttpManager.create(VipExamInterface.class).createUserAnswerInfo(queryMap);
    }

    /**
     * The int argument likewise travels under paperId.
     */
    public Observable<CreatePaperModel> deleteTest(String appToken, int paperId) {
        Map<String, Object> queryMap = new HashMap<>();
        queryMap.put("appToken", appToken);
        queryMap.put("paperId", paperId);
        return HttpManager.create(VipExamInterface.class).deleteTest(queryMap);
    }

    public Observable<VipMockModel> getVipNoEndMock(String appToken, int page) {
        Map<String, Object> queryMap = new HashMap<>();
        queryMap.put("appToken", appToken);
        // The page size is fixed as the string "10", while page is sent as a boxed int.
        queryMap.put("limit", "10");
        queryMap.put("page", page);
        return HttpManager.create(VipExamInterface.class).getVipNoEndMock(queryMap);
    }

    /**
     * orderType selects the orderBy key value. For example, orderType 2 with page 3 sends
     * orderBy=byScore, limit=10, page=3. Any other orderType keeps orderby at its initial value.
     * Unlike the unfinished list, this request also carries userId.
     */
    public Observable<VipMockModel> getVipEndMock(String appToken, String userId, int page, int orderType) {
        String orderby = "";
        if (orderType == 1) {
            orderby = "byTime";
        } else if (orderType == 2) {
            orderby = "byScore";
        }
        Map<String, Object> queryMap = new HashMap<>();
        queryMap.put("appToken", appToken);
        queryMap.put("userId", userId);
        queryMap.put("limit", "10");
        queryMap.put("page", page);
        queryMap.put("orderBy", orderby);
        return HttpManager.create(VipExamInterface.class).getVipEndMock(queryMap);
    }

    /**
     * pId is a String here, although most other methods in this class take it as an int.
     */
    public Observable<TrayVoiceModel> goTryVoice(String appToken, String pId) {
        Map<String, Object> queryMap = new HashMap<>();
        queryMap.put("appToken", appToken);
        queryMap.put("pId", pId);
        return HttpManager.create(VipExamInterface.class).goTryVoice(queryMap);
    }
}
