/*
 * Sends exam requests to one set of server endpoints and returns each reply as an RxJava
 * Observable of a parsed model. Each outer method fills a fresh map, either from strings or from a
 * GzUpModel, and passes it as the POST body to a proxy of the nested interface. The class has no
 * fields, so calls share no state and nothing here enforces the numbered load, load, submit order.
 * The spoken-paper load and the answer submit use HttpToJsonManager, while the report and question
 * queries use HttpManager.
 */
package com.drasato.spt.tk.data.service.gzGk;

import android.util.Log;

import com.drasato.spt.tk.data.model.VipReportModel;
import com.drasato.spt.tk.data.model.gzexmple.GzGkModel;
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

public class GzGkExampleService {
    
    /**
     * Each call takes the whole request as one untyped body map, so key names and value types are
     * checked only by the server, and a misspelled key is sent as is.
     */
    public interface GzGkExampleInterface{
        // 查询模考报告
        @POST("api/iGdongGKStudentTest/queryGdongGKReportForApp.html")
        Observable<VipReportModel> queryGdongGKReportForApp(@Body Map<String, Object> bodyParams);
    
        // 1.加载口语试卷
        @POST("api/iGdongGKStudentTest/queryGdongAppSpokenPaperDetail.html")
        Observable<VipSpeakDetailModel> queryGdongAppSpokenPaperDetail(@Body Map<String, Object> bodyParams);
        
        // 2.加载题目
        @POST("api/iGdongGKStudentTest/queryGdongGKPaperQuestion.html")
        Observable<GzGkModel> queryGdongGKPaperQuestion(@Body Map<String, Object> bodyParams);
        
        //  3.提交答题结果
        @POST("api/iGdongGKStudentTest/pushGdongGKTestAnswer.html")
        Observable<CreatePaperModel> pushGdongGKTestAnswer(@Body Map<String, Object> bodyParams);
    }
    
    
        // 3.提交答题结果
        public Observable<CreatePaperModel> pushGdongGKTestAnswer(GzUpModel model, String soan){
            // Copies each GzUpModel field under its server key; this endpoint reads the paper id
            // as pId, whereas the Shanghai submit sends paperId.
            Map<String,Object> map = new HashMap<>();
            map.put("appToken", model.getAppToken());
            map.put("classCode",model.getClassCode());
            map.put("pId", model.getPaperId());
            map.put("testId", model.getTestId());
            map.put("currentIndex", model.getCurrentIndex());
            map.put("isEnd", model.getIsEnd());
            map.put("qId", model.getqId());
            map.put("qScore",model.getqScore());
            map.put("studentAnswer", model.getStudentAnswer());
            map.put("aLog", model.getaLog());
            map.put("qCode", model.getqCode());
            // clientType is fixed here rather than taken from the model, so every submit reports
            // android.
            map.put("clientType", "android");
            // soan goes in unchanged as spokenAnswerJson; a null stays a null entry, since HashMap
            // accepts null values.
            map.put("spokenAnswerJson", soan);
            // 日志中不输出 appToken
            Map<String,Object> logMap = new HashMap<>(map);
            // Removal is done on the copy so that appToken stays in map, the body actually sent;
            // HashMap keeps no key order, so the logged order can vary.
            logMap.remove("appToken");
            Log.d("upAnswer",logMap.toString());
            return   HttpToJsonManager.create(GzGkExampleInterface.class)
                     .pushGdongGKTestAnswer(map);

        }
    
    // 查询模考报告
    public Observable<VipReportModel> queryGdongGKReportForApp(String appToken, String pId, String classCode, String testId){
        
        // Arguments arrive as appToken, pId, classCode, testId, while the spoken-paper load takes
        // the same ids in another order, so callers must match each signature.
        Map<String,Object> map = new HashMap<>();
        map.put("appToken",appToken);
        map.put("pId", pId);
        map.put("classCode", classCode);
        map.put("testId",testId);
        return    HttpManager.create(GzGkExampleInterface.class).queryGdongGKReportForApp(map);
    }

    // 1.加载口语试卷
    public Observable<VipSpeakDetailModel> queryGdongAppSpokenPaperDetail(String appToken, String testId, String classCode, String pId, String typeId, String qtType){
        Map<String,Object> map = new HashMap<>();
        map.put("appToken", appToken);
        map.put("testId", testId);
        map.put("classCode", classCode);
        map.put("pId", pId);
        map.put("typeId", typeId);
        map.put("qtType", qtType);
        return   HttpToJsonManager.create(GzGkExampleInterface.class).queryGdongAppSpokenPaperDetail(map);
    }

    // 2.加载题目
    public Observable<GzGkModel> queryGdongGKPaperQuestion(String appToken, String pid){
        Map<String,Object> map = new HashMap<>();
        map.put("appToken",appToken);
        map.put("pId", pid);
       return HttpManager.create(GzGkExampleInterface.class).queryGdongGKPaperQuestion(map);
       
    }

    
}
