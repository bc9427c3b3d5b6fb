/*
 * Loads the test and homework screens: the homework summary, pages of unfinished and finished
 * tests, the test summary, and the questions of one test. The four list-style calls share a body
 * of appToken, pageSize and pageNow, while getTestQuestion sends appToken, test_id and class_code.
 * Every call goes through HttpManager's client and returns its Observable unchanged.
 */
package com.drasato.spt.tk.data.service;

import com.drasato.spt.tk.data.model.MockModel;
import com.drasato.spt.tk.data.model.TestHomePageModel;
import com.drasato.spt.tk.data.model.TestModel;
import com.drasato.spt.tk.data.model.homework.HomeWorkModel;
import com.drasato.spt.tk.data.remote.http.HttpManager;

import java.util.HashMap;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public class TestExamService {

    public Observable<HomeWorkModel> zuoyeHomepage(String appToken, int pageSize, int pageNow){
        Map<String,Object> map = new HashMap<>();
        map.put("appToken",appToken);
        // pageSize and pageNow go in as autoboxed Integers, not Strings, so the converter receives
        // numbers here.
        map.put("pageSize",pageSize);
        map.put("pageNow",pageNow);
        return HttpManager.create(ExamInterface.class).zuoyeHomepage(map);
    }

    /**
     * 获取未完成的测试
     * @param appToken token
     * @param pageSize 页数大小
     * @return 返回结果
     */
    public Observable<com.drasato.spt.tk.data.model.TestModel> getNotEndTest(String appToken,int pageSize,int pageNow){
        // getNotEndTest and getEndTest build the same body and return the same TestModel type;
        // only the path differs, so swapping the two calls still compiles and type-checks.
        Map<String,Object> map = new HashMap<>();
        map.put("appToken",appToken);
        map.put("pageSize",pageSize);
        map.put("pageNow",pageNow);
        return HttpManager.create(ExamInterface.class).getNotEndTest(map);
    }

    /**
     * 获取已经完成的测试
     * @param appToken token
     * @param pageSize 页数大小
     * @return 返回结果
     */
    public Observable<com.drasato.spt.tk.data.model.TestModel> getEndTest(String appToken,int pageSize,int pageNow){
        Map<String,Object> map = new HashMap<>();
        map.put("appToken",appToken);
        map.put("pageSize",pageSize);
        map.put("pageNow",pageNow);
        return HttpManager.create(ExamInterface.class).getEndTest(map);
    }

    /**
     * 获取测试测评概要数据
     * @param appToken token
     * @return 返回结果
     */
    public Observable<TestHomePageModel> testHomepage(String appToken, int pageSize, int pageNow){
        // Takes the same paging values as the list calls even though its javadoc names only the
        // token, and both values are sent.
        Map<String,Object> map = new HashMap<>();
        map.put("appToken",appToken);
        map.put("pageSize",pageSize);
        map.put("pageNow",pageNow);
        return HttpManager.create(ExamInterface.class).testHomepage(map);
    }

    /**
     * 查询考试题目/作业题目
     * @param appToken token
     * @param test_id 试题ID
     * @return 返回结果
     */
    public Observable<MockModel> getTestQuestion(String appToken, String test_id,String class_code){
        // Uses the same snake_case keys, test_id and class_code, that MockReportService.testReport
        // sends.
        Map<String,Object> map = new HashMap<>();
        map.put("appToken",appToken);
        map.put("test_id",test_id);
        map.put("class_code",class_code);
        return HttpManager.create(ExamInterface.class).getTestQuestion(map);
    }


    /**
     * Nested here under the same simple name as in MockReportService and UpExamInfoService;
     * qualify it as TestExamService.ExamInterface when using it from another class.
     */
    public interface ExamInterface{
        /**
         * 获取作业概要数据
         * @return 返回结果
         */
        @POST("app/studentZuoye/zuoyeHomepage.html")
        Observable<HomeWorkModel> zuoyeHomepage(@Body Map<String, Object> req);

        /**
         * 获取未完成的测试
         * @return 返回结果
         */
        @POST("app/studentTest/getNotEndTest.html")
        Observable<TestModel> getNotEndTest(@Body Map<String, Object> req);


        /**
         * 获取已经完成的测试
         * @return 返回结果
         */
        @POST("app/studentTest/getEndTest.html")
        Observable<TestModel> getEndTest(@Body Map<String, Object> req);


        /**
         * 获取测试测评概要数据
         * @return 返回结果
         */
        @POST("app/studentTest/testHomepage.html")
        Observable<TestHomePageModel> testHomepage(@Body Map<String, Object> req);


        /**
         * 查询考试题目/作业题目
         * @return 返回结果
         */
        @POST("app/studentTest/getTestQuestion.html")
        Observable<MockModel> getTestQuestion(@Body Map<String, Object> req);
    }
}
