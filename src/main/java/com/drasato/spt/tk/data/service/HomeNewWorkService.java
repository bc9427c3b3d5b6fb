/*
 * Wraps five homework endpoints behind one Retrofit interface. Each method copies its arguments
 * into a fresh HashMap under camelCase keys and posts it as the body. Four methods go through
 * HttpManager.create. submitCheckQuestionAnswer alone goes through HttpToJsonManager.create, whose
 * interceptor turns the body into form-encoded pairs and adds the session token and user name.
 */
package com.drasato.spt.tk.data.service;

import android.util.Log;

import com.drasato.spt.tk.data.model.homework.NewHomeUpModel;
import com.drasato.spt.tk.data.model.homework.NewHomeWorkModel;
import com.drasato.spt.tk.data.model.vipModel.CreatePaperModel;
import com.drasato.spt.tk.data.model.vipModel.NewHomeReportDetail;
import com.drasato.spt.tk.data.model.vipModel.NewHomeReportModel;
import com.drasato.spt.tk.data.remote.http.HttpManager;
import com.drasato.spt.tk.data.remote.http.HttpToJsonManager;

import java.util.HashMap;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public class HomeNewWorkService {
    /**
     * All five paths are relative, so they resolve under whichever base URL the creating manager
     * supplies.
     */
    public interface WorkInterface {
        @POST("api/iCheckHomework/getQuestionList.html")
        Observable<NewHomeWorkModel> getQuestionList(@Body Map<String, Object> map);

        @POST("api/iCheckHomework/submitCheckHomework.html")
        Observable<CreatePaperModel> submitCheckHomework(@Body Map<String, Object> map);

        @POST("api/iCheckHomework/submitCheckQuestionAnswer.html")
        Observable<CreatePaperModel> submitCheckQuestionAnswer(@Body Map<String, Object> map);

        @POST("api/iCheckHomeworkReport/getStudentReport.html")
        Observable<NewHomeReportModel> getStudentReport(@Body Map<String, Object> map);

        @POST("api/iCheckHomeworkReport/getReadWordDetail.html")
        Observable<NewHomeReportDetail> getReadWordDetail(@Body Map<String, Object> map);
    }

    /**
     * The token comes first here but last in getStudentReport and getQuestionList, so callers must
     * match each signature.
     */
    public Observable<NewHomeReportDetail> getReadWordDetail(String appToken, String classZuoyeId, String homeworkId, String qType) {
        Map<String, Object> map = new HashMap<>();
        map.put("appToken", appToken);
        map.put("classZuoyeId", classZuoyeId);
        map.put("homeworkId", homeworkId);
        map.put("qType", qType);
        return HttpManager.create(WorkInterface.class).getReadWordDetail(map);
    }

    /**
     * Sends the same classZuoyeId and homeworkId keys as getReadWordDetail, without qType.
     */
    public Observable<NewHomeReportModel> getStudentReport(String classZuoyeId, String homeworkId, String appToken) {
        Map<String, Object> map = new HashMap<>();
        map.put("classZuoyeId", classZuoyeId);
        map.put("homeworkId", homeworkId);
        map.put("appToken", appToken);
        return HttpManager.create(WorkInterface.class).getStudentReport(map);
    }

    /**
     * Takes four String arguments, so swapped arguments still compile. The order is classCode,
     * appToken, homeworkId, classZuoyeId.
     */
    public Observable<CreatePaperModel> submitCheckHomework(String classCode,
                                                            String appToken,
                                                            String homeworkId,
                                                            String classZuoyeId) {
        Map<String, Object> map = new HashMap<>();
        map.put("classCode", classCode);
        map.put("appToken", appToken);
        map.put("homeworkId", homeworkId);
        map.put("classZuoyeId", classZuoyeId);
        return HttpManager.create(WorkInterface.class).submitCheckHomework(map);
    }

    public Observable<NewHomeWorkModel> getQuestionList(String homeworkId, String appToken) {
        Map<String, Object> map = new HashMap<>();
        map.put("homeworkId", homeworkId);
        map.put("appToken", appToken);
        return HttpManager.create(WorkInterface.class).getQuestionList(map);
    }

    /**
     * Puts fourteen entries into one map: thirteen come from the model's getters, plus a fixed
     * clientType of android.
     */
    public Observable<CreatePaperModel> submitCheckQuestionAnswer(NewHomeUpModel newHomeUpModel) {
        Map<String, Object> map = new HashMap<>();
        map.put("appToken", newHomeUpModel.getAppToken());
        map.put("classCode", newHomeUpModel.getClassCode());
        map.put("homeworkId", newHomeUpModel.getHomeworkId());
        map.put("classZuoyeId", newHomeUpModel.getClassZuoyeId());
        map.put("isEnd", newHomeUpModel.getIsEnd());
        map.put("qType", newHomeUpModel.getqType());
        map.put("sogoType", newHomeUpModel.getSogoType());
        map.put("answerJson", newHomeUpModel.getAnswerJson());
        map.put("sogouLog", newHomeUpModel.getSogouLog());
        map.put("clientType", "android");
        map.put("content", newHomeUpModel.getContent());
        map.put("overallSogou", newHomeUpModel.getOverallSogou());
        map.put("qId", newHomeUpModel.getqId());
        map.put("studentAnswer", newHomeUpModel.getStudentAnswer());
        // Logged under the tag "upNewAnswer" with the keys only.
        Log.d("upNewAnswer", map.keySet().toString());
        // HttpToJsonManager's interceptor re-encodes this body as key=value pairs. Each top-level
        // value is sent as its String.valueOf text, URL-encoded, followed by token and uname3 when
        // a token is set.
        return HttpToJsonManager.create(WorkInterface.class).submitCheckQuestionAnswer(map);
    }
}
