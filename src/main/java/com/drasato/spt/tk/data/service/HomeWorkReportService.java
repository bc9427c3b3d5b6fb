/*
 * Fetches two homework report views for a class homework: an overview and an answer analysis. Both
 * post a map of the app token with snake_case class_code and class_zuoye_id keys through an
 * interface from HttpManager.create.
 */
package com.drasato.spt.tk.data.service;

import com.drasato.spt.tk.data.model.homework.HomeAnalyzeModel;
import com.drasato.spt.tk.data.model.homework.HomeReportDate;
import com.drasato.spt.tk.data.remote.http.HttpManager;

import java.util.HashMap;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public class HomeWorkReportService {
    public interface WorkReportInterface {
        /**
         * Paths are relative, resolved against the base URL of the Retrofit that
         * HttpManager.create builds.
         */
        @POST("app/studentZuoye/studentZuoyePandect.html")
        Observable<HomeReportDate> studentZuoyePandect(@Body Map<String, Object> map);

        @POST("app/studentZuoye/respondence.html")
        Observable<HomeAnalyzeModel> respondence(@Body Map<String, Object> map);
    }

    /**
     * flag is an int sent under the key num, the only field respondence adds over
     * studentZuoyePandect.
     */
    public Observable<HomeAnalyzeModel> respondence(String appToken, String classCode, String classZuoyeId, int flag) {
        Map<String, Object> map = new HashMap<>();
        map.put("appToken", appToken);
        map.put("class_code", classCode);
        map.put("class_zuoye_id", classZuoyeId);
        map.put("num", flag);
        return HttpManager.create(WorkReportInterface.class).respondence(map);
    }

    public Observable<HomeReportDate> studentZuoyePandect(String appToken, String classCode, String classZuoyeId) {
        Map<String, Object> map = new HashMap<>();
        map.put("appToken", appToken);
        map.put("class_code", classCode);
        map.put("class_zuoye_id", classZuoyeId);
        return HttpManager.create(WorkReportInterface.class).studentZuoyePandect(map);
    }
}
