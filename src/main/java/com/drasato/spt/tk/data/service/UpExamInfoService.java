/*
 * Submits answer data that arrives as a JSON string. Each method parses the string with Gson into
 * a map and posts that map through HttpJsonManager's client; UpTestAnswer targets the
 * listening-answer path and getSpeakTestAnswer the spoken-answer path.
 */
package com.drasato.spt.tk.data.service;

import com.google.gson.Gson;
import com.drasato.spt.tk.data.model.CommonResutModel;
import com.drasato.spt.tk.data.remote.http.HttpJsonManager;

import java.util.HashMap;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public class UpExamInfoService {
    /**
     * 提交题目
     * @param json 答案数据
     * @return 返回结果
     */
    public Observable<CommonResutModel> UpTestAnswer(String json){
        Gson gson = new Gson();
        // Parsing into a raw HashMap makes Gson turn every JSON number into a Double (5 becomes
        // 5.0) and nested objects into maps. A null json yields a null map, and malformed JSON
        // throws here, before any Observable exists.
        Map map = gson.fromJson(json,new HashMap().getClass());
        return HttpJsonManager.create(ExamInterface.class).UpTestAnswer(map);
    }


    /**
     * 语音提交题目
     * @param json 答案数据
     * @return 返回结果
     */
    public Observable<CommonResutModel> getSpeakTestAnswer(String json){
        Gson gson = new Gson();
        Map map = gson.fromJson(json, new HashMap().getClass());
        return HttpJsonManager.create(ExamInterface.class).getSpeakTestAnswer(map);
    }





        public interface ExamInterface{
        /**
         * 听力答案提交
         * @return 返回结果
         */
        @POST("app/studentTest/getListenTestAnswer.html")
        Observable<CommonResutModel> UpTestAnswer(@Body Map<String, Object> req);




        /**
         * 语音答案提交
         * @return Observable<CommonResutModel>
         */
        @POST("app/studentTest/getSpeakTestAnswer.html")
        Observable<CommonResutModel> getSpeakTestAnswer(@Body Map<String, Object> req);
    }
}
