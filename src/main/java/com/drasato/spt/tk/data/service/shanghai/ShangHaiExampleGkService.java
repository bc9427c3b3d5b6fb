/*
 * Wraps two test endpoints: one loads a paper's questions by token and paperId, the other posts
 * one answer built from a NewHomeUpModel plus spoken-answer JSON. Each method fills a fresh map
 * and returns the Observable from a proxy of the nested interface, and no state is kept between
 * calls.
 */
package com.drasato.spt.tk.data.service.shanghai;

import android.util.Log;

import com.drasato.spt.tk.data.model.homework.NewHomeUpModel;
import com.drasato.spt.tk.data.model.shanhai.ShangHaiGkExamModel;
import com.drasato.spt.tk.data.model.vipModel.CreatePaperModel;
import com.drasato.spt.tk.data.remote.http.HttpManager;
import com.drasato.spt.tk.data.remote.http.HttpToJsonManager;

import java.util.HashMap;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public class ShangHaiExampleGkService {
    
    public interface ShangHaiExampleGkInterface{
        // 加载题目
        @POST("api/iShangHaiTest/queryTestQuestion.html")
        Observable<ShangHaiGkExamModel> queryTestQuestion(@Body Map<String, Object> bodyParams);
        
        // 提交
        @POST("api/iShangHaiTest/submitTestAnswer.html")
        Observable<CreatePaperModel> submitTestAnswer(@Body Map<String, Object> bodyParams);
        
        
    }
    
    // 提交
    public Observable<CreatePaperModel> submitTestAnswer(NewHomeUpModel model, String som){
        // Unlike the gzGk submit, this body carries paperId and qtScoreType and has no
        // currentIndex or qCode, so the two upload models are not interchangeable.
        Map<String, Object> map = new HashMap<>();
        map.put("appToken", model.getAppToken());
        map.put("classCode",model.getClassCode());
        map.put("paperId", model.getPaperId());
        map.put("testId", model.getTestId());
        map.put("isEnd",model.getIsEnd());
        map.put("qId", model.getqId());
        map.put("qtScoreType", model.getQtScoreType());
        map.put("qScore", model.getqScore());
        map.put("studentAnswer", model.getStudentAnswer());
        map.put("spokenAnswerJson", som);
        map.put("aLog", model.getaLog());
        map.put("clientType", "android");
        // 日志中不输出 appToken
        Map<String, Object> logMap = new HashMap<>(map);
        // Only the copy loses appToken; map, which is what gets sent, still carries it.
        logMap.remove("appToken");
        Log.d("upGzLog",logMap.toString());
        return     HttpToJsonManager.create(ShangHaiExampleGkInterface.class).
                submitTestAnswer(map);
        
        
    }
    
    // 加载题目
    public Observable<ShangHaiGkExamModel> queryTestQuestion(String appToken,String paperId){
        
        Map<String, Object> map = new HashMap<>();
        map.put("appToken", appToken);
        map.put("paperId", paperId);
        // The submit goes through HttpToJsonManager and this load through HttpManager; create is
        // invoked on every call, with no proxy kept in a field.
        return HttpManager.create(ShangHaiExampleGkInterface.class).queryTestQuestion(map);
    }
    
    
}
