/*
 * Sends the follow-read requests: grade list, check-in, saving a recorded reading with its scoring
 * log, and queries for an article's content, its average report, units by grade and text detail by
 * page. Each method packs its arguments into a new map that is posted as the request body.
 * getAllGrade, punchClock and saveReport go through HttpToJsonManager's client, while the other
 * four use HttpManager's. A change to either manager's setup therefore affects only its own group,
 * even though both bind the same ReadTextInterface.
 */
package com.drasato.spt.tk.data.service;

import android.util.Log;

import com.drasato.spt.tk.data.model.readTest.GradeModel;
import com.drasato.spt.tk.data.model.readTest.PunchClockModel;
import com.drasato.spt.tk.data.model.readTest.ReadDates;
import com.drasato.spt.tk.data.model.readTest.ReadReturnDate;
import com.drasato.spt.tk.data.model.readTest.ReadTypeModel;
import com.drasato.spt.tk.data.model.readTest.UnitModel;
import com.drasato.spt.tk.data.model.readTest.WordListModel;
import com.drasato.spt.tk.data.model.readTest.WordParamsModel;
import com.drasato.spt.tk.data.remote.http.HttpManager;
import com.drasato.spt.tk.data.remote.http.HttpToJsonManager;

import java.util.HashMap;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public class ReadTextService {

    /**
     * 获取所有的年级信息
     * @param appToken token
     * @return 多有年级信息
     */
    public Observable<GradeModel> getAllGrade(String appToken){
        Map<String,Object> map = new HashMap<>();
        map.put("appToken",appToken);
        return HttpToJsonManager.create(ReadTextInterface.class).getAllGrade(map);
    }

    /**
     * 打卡
     * @param appToken  信息
     * @param teachMaterialId  id
     * @param unitMaterialId  id
     * @param textMaterialId  id
     * @param signClassCode  类型
     * @param signScore signScore
     * @return 数据
     */
    public Observable<PunchClockModel> punchClock(String appToken,String teachMaterialId,
                                                  String unitMaterialId,String textMaterialId,
                                                  String signClassCode,String signScore){
        // All six values are Strings, including signScore, so the caller formats the score; the
        // three material ids share a type and can be swapped without a compile error.
        Map<String,Object> map = new HashMap<>();
        map.put("appToken",appToken);
        map.put("teachMaterialId",teachMaterialId);
        map.put("unitMaterialId",unitMaterialId);
        map.put("textMaterialId",textMaterialId);
        map.put("signClassCode",signClassCode);
        map.put("signScore",signScore);
        return HttpToJsonManager.create(ReadTextInterface.class).punchClock(map);
    }
    /**
     * 保存单篇标准朗诵录音信息
     */
    public Observable<ReadReturnDate> saveReport(WordParamsModel mode) {
        Map<String, Object> map = new HashMap<>();

        // Every field comes from the WordParamsModel, so the caller must fill the model first; a
        // null mode throws NullPointerException on this first getter.
        map.put("appToken", mode.getAppToken());
        map.put("textMaterialId", mode.getTextMaterialId());
        map.put("textContentId", mode.getTextContentId());
        map.put("audioUrl", mode.getAudioUrl());
        map.put("content", mode.getContent());
        map.put("postData", mode.getPostData());
        // The body key is sogouLog while the model getter is getSogoLog; the server sees only the
        // key, so keep its spelling if the getter is renamed.
        map.put("sogouLog", mode.getSogoLog());
        map.put("type",mode.getType());
        // The same log string is written to Logcat under the tag readWordLog before the request is
        // built, so it appears even when the request later fails.
        Log.d("readWordLog",mode.getSogoLog());
        return HttpToJsonManager.create(ReadTextInterface.class).saveReport(map);
    }

    /**
     * 查询跟读文章
     * @param textMaterialId 文章id
     * @param appToken       token
     * @return               返回
     */
    public Observable<WordListModel> queryContentReport(String type,String appToken, String textMaterialId){
        // Parameter order is (type, appToken, textMaterialId), unlike avgReport's (appToken,
        // textMaterialId); type is the only field this call adds to avgReport's two.
        Map<String,Object> map = new HashMap<>();
        map.put("appToken",appToken);
        map.put("textMaterialId",textMaterialId);
        map.put("type",type);
        return HttpManager.create(ReadTextInterface.class).queryContentReport(map);
    }

    /**
     * 跟读文章报告
     */
    public Observable<ReadTypeModel> avgReport(String appToken,String textMaterialId){
        Map<String,Object> map = new HashMap<>();
        map.put("appToken",appToken);
        map.put("textMaterialId",textMaterialId);
        return HttpManager.create(ReadTextInterface.class).avgReport(map);
    }

    /**
     * 单元数据库
     * @return
     */
    public Observable<UnitModel> findAllTm(String appToken,String grade){
        Map<String,Object> map = new HashMap<>();
        map.put("appToken",appToken);
        map.put("grade",grade);
        return HttpManager.create(ReadTextInterface.class).findAllTm(map);
    }

    /**
     * 课文查询
     * @param id id
     * @param page 页数
     * @param appToken 信息
     * @return
     */
    public Observable<ReadDates> queryTmDetal(String id, int page, String appToken){
        Map<String,Object> map = new HashMap<>();
        map.put("id",id);
        // page goes in as an autoboxed Integer while every other value in this class is a String,
        // so it reaches the converter as a number, not text.
        map.put("page",page);
        map.put("appToken",appToken);
        return HttpManager.create(ReadTextInterface.class).queryTmDetal(map);
    }

    /**
     * All paths sit under api/followRead, unlike the app/... paths of the other services; Retrofit
     * resolves them against the base URL of whichever manager's client binds this interface.
     */
    public interface ReadTextInterface{
        /**
         * 获取所有的年级信息
         * @param req token
         * @return 多有年级信息
         */
        @POST("api/followRead/getAllGrade.html")
        Observable<GradeModel> getAllGrade(@Body Map<String, Object> req);
        /**
         * 打卡
         * @param req token
         * @return 数据
         */
        @POST("api/followRead/signIn.html")
        Observable<PunchClockModel> punchClock(@Body Map<String, Object> req);

        /**
         * 保存单篇标准朗诵录音信息
         */
        @POST("api/followRead/saveReport.html")
        Observable<ReadReturnDate> saveReport(@Body Map<String, Object> req);


        /**
         * 查询跟读文章
         */
        @POST("api/followRead/queryContentReport.html")
        Observable<WordListModel> queryContentReport(@Body Map<String, Object> req);

        /**
         * 跟读文章报告
         */
        @POST("api/followRead/avgReport.html")
        Observable<ReadTypeModel> avgReport(@Body Map<String, Object> req);

        /**
         * 单元数据库
         * @return 数据
         */
        @POST("api/followRead/findAllTm.html")
        Observable<UnitModel> findAllTm(@Body Map<String, Object> req);

        /**
         * 课文查询
         * @param req id
         * @return  查询数据
         */
        @POST("api/followRead/queryTmDetal.html")
        Observable<ReadDates> queryTmDetal(@Body Map<String, Object> req);



    }
}
