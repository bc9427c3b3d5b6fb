/*
 * Fetches a mock exam's report and its per-subject score breakdown. Both methods send appToken and
 * test_id; the report call adds class_code and the per-subject call adds paper_id, each posted as
 * a fresh map through HttpManager's client.
 */
package com.drasato.spt.tk.data.service;

import com.drasato.spt.tk.data.model.MockReportStaticModel;
import com.drasato.spt.tk.data.model.MockReportSubjects;
import com.drasato.spt.tk.data.remote.http.HttpManager;

import java.util.HashMap;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public class MockReportService {

    /**
     * 获取模考报告信息
     * @return 获取模考报告信息
     */
    public Observable<MockReportStaticModel> testReport(String appToken, String testId, String class_code){
        Map<String,Object> map = new HashMap<>();
        map.put("appToken",appToken);
        // Keys are snake_case (test_id, class_code) while the Java parameters are camelCase; keep
        // the key spelling when renaming parameters.
        map.put("test_id",testId);
        map.put("class_code",class_code);
        return HttpManager.create(ExamInterface.class).testReport(map);
    }


    /**
     * 获取分科目成绩数据
     */
    public Observable<MockReportSubjects> studentBaoTotal(String appToken, String testId, String paper_id){
        Map<String,Object> map = new HashMap<>();
        map.put("appToken",appToken);
        map.put("test_id",testId);
        map.put("paper_id",paper_id);
        return HttpManager.create(ExamInterface.class).studentBaoTotal(map);
    }

    /**
     * Shares its simple name with the ExamInterface types nested in TestExamService and
     * UpExamInfoService; they are separate types, so refer to this one as
     * MockReportService.ExamInterface outside the class.
     */
    public interface ExamInterface{
        /**
         * 获取模考报告信息
         * @return 返回结果
         */
        @POST("app/studentTest/testReport.html")
        Observable<MockReportStaticModel> testReport(@Body Map<String, Object> req);


        /**
         * 获取分科目成绩数据
         */
        @POST("app/studentTest/studentBaoTotal.html")
        Observable<MockReportSubjects> studentBaoTotal(@Body Map<String, Object> req);
    }
}
