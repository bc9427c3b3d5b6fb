/*
 * Fetches test questions for a pId by posting the app token and the pId as a map body through an
 * interface from HttpManager.create.
 */
package com.drasato.spt.tk.data.service;

import com.drasato.spt.tk.data.model.generalExam.GeneralExamModel;
import com.drasato.spt.tk.data.remote.http.HttpManager;

import java.util.HashMap;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public class GeneralExamService {
    public interface GeneralExamInterface{
        /**
         * The leading slash resolves this path from the host root, so any path in the base URL is
         * dropped.
         */
        @POST("/api/iStudentTest/getTestQuestion.html")
        Observable<GeneralExamModel> getTestQuestion(@Body Map<String,Object> map);
    }

    public Observable<GeneralExamModel> getTestQuestion(String appToken, String pId){
        Map<String, Object> map = new HashMap<>();
        map.put("appToken", appToken);
        map.put("pId", pId);
        return HttpManager.create(GeneralExamInterface.class).getTestQuestion(map);
    }
}
