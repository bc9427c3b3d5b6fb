/*
 * Wraps six student homework endpoints behind one Retrofit interface. Four methods build a map
 * from their arguments with snake_case or paging keys and post it through HttpManager.create. The
 * two answer-upload methods instead take a ready JSON string, parse it into a map with Gson and
 * post it through HttpJsonManager.create.
 */
package com.drasato.spt.tk.data.service;

import com.google.gson.Gson;
import com.drasato.spt.tk.data.model.CommonResutModel;
import com.drasato.spt.tk.data.model.NoFinishWork;
import com.drasato.spt.tk.data.model.RegistModel;
import com.drasato.spt.tk.data.model.homework.FinishWork;
import com.drasato.spt.tk.data.model.homework.HomeTestWork;
import com.drasato.spt.tk.data.remote.http.HttpJsonManager;
import com.drasato.spt.tk.data.remote.http.HttpManager;

import java.util.HashMap;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public class HomeWorkService {

    /**
     * Paths are relative, so each resolves under the base URL of whichever manager created the
     * proxy, HttpManager or HttpJsonManager.
     */
    public interface WorkInterface {
        @POST("app/studentZuoye/notEndZuoye.html")
        Observable<NoFinishWork> notEndZuoye(@Body Map<String, Object> map);

        @POST("app/studentZuoye/endZuoye.html")
        Observable<FinishWork> endZuoye(@Body Map<String, Object> map);

        @POST("app/studentZuoye/studentZuoyeQuestion.html")
        Observable<HomeTestWork> studentZuoyeQuestion(@Body Map<String, Object> map);

        @POST("app/studentZuoye/updateBasePractiseStatus.html")
        Observable<RegistModel> updateBasePractiseStatus(@Body Map<String, Object> map);

        @POST("app/studentZuoye/getSpeakZuoyeAnswer.html")
        Observable<RegistModel> getSpeakZuoyeAnswer(@Body Map<String, Object> map);

        @POST("app/studentZuoye/getListenZuoyeAnswer.html")
        Observable<CommonResutModel> getListenZuoyeAnswer(@Body Map<String, Object> map);
    }

    /**
     * Gson parses into an untyped HashMap, so every JSON number becomes a Double: {"num":3} yields
     * num = 3.0. Malformed JSON throws JsonSyntaxException here, before any Observable exists.
     */
    public Observable<CommonResutModel> getListenZuoyeAnswer(String json) {
        Gson gson = new Gson();
        Map<String, Object> map = gson.fromJson(json,new HashMap().getClass());
        return HttpJsonManager.create(WorkInterface.class).getListenZuoyeAnswer(map);
    }

    /**
     * All five values are strings, including zuoyeEndNum and isEnd, and they are sent under
     * snake_case keys.
     */
    public Observable<RegistModel> updateBasePractiseStatus(String appToken,
                                                            String classCode,
                                                            String zuoyeEndNum,
                                                            String classZuoyeId,
                                                            String isEnd) {
        Map<String, Object> map = new HashMap<>();
        map.put("appToken", appToken);
        map.put("class_code", classCode);
        map.put("zuoye_end_num", zuoyeEndNum);
        map.put("class_zuoye_id", classZuoyeId);
        map.put("is_end", isEnd);
        return HttpManager.create(WorkInterface.class).updateBasePractiseStatus(map);
    }

    /**
     * Same parsing as getListenZuoyeAnswer; only the endpoint and the reply type differ.
     */
    public Observable<RegistModel> getSpeakZuoyeAnswer(String json) {
        Gson gson = new Gson();
        Map<String, Object> map = gson.fromJson(json, new HashMap().getClass());
        return HttpJsonManager.create(WorkInterface.class).getSpeakZuoyeAnswer(map);
    }

    /**
     * The order is appToken, classZuoyeId, classCode.
     */
    public Observable<HomeTestWork> studentZuoyeQuestion(String appToken,
                                                         String classZuoyeId,
                                                         String classCode
    ) {
        Map<String, Object> map = new HashMap<>();
        map.put("appToken", appToken);
        map.put("class_zuoye_id", classZuoyeId);
        map.put("class_code", classCode);
        return HttpManager.create(WorkInterface.class).studentZuoyeQuestion(map);
    }

    /**
     * pageNum is sent under the key pageNow. endZuoye and notEndZuoye build identical maps and
     * differ only in endpoint and reply type.
     */
    public Observable<FinishWork> endZuoye(String appToken, int pageSize, int pageNum) {
        Map<String, Object> map = new HashMap<>();
        map.put("appToken", appToken);
        map.put("pageSize", pageSize);
        map.put("pageNow", pageNum);
        return HttpManager.create(WorkInterface.class).endZuoye(map);
    }

    public Observable<NoFinishWork> notEndZuoye(String appToken, int pageSize, int pageNum) {
        Map<String, Object> map = new HashMap<>();
        map.put("appToken", appToken);
        map.put("pageSize", pageSize);
        map.put("pageNow", pageNum);
        return HttpManager.create(WorkInterface.class).notEndZuoye(map);
    }
}
