/*
 * Fetches the logged-in student's profile and their notices, each from a request body that holds
 * only the app token. Both methods put the token under appToken in a fresh map and return the
 * Observable from the client HttpManager.create builds for the nested interface, without changing
 * it.
 */
package com.drasato.spt.tk.data.service;

import com.drasato.spt.tk.data.model.NoticeInfo;
import com.drasato.spt.tk.data.model.StudentInfo;
import com.drasato.spt.tk.data.remote.http.HttpManager;

import java.util.HashMap;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public class IndexFragmentService {

    /**
     * 登陆成功后，拉去用户信息
     * @param appToken
     * @return
     */
    public Observable<StudentInfo> queryStudentInfo(String appToken){
        Map<String,Object> map = new HashMap<>();
        map.put("appToken",appToken);
        return HttpManager.create(IndexFragmentInterface.class).queryStudentInfo(map);
    }

    public Observable<com.drasato.spt.tk.data.model.NoticeInfo> getNotifyInfo(String appToken){
        Map<String,Object> map = new HashMap<>();
        map.put("appToken",appToken);
        return HttpManager.create(IndexFragmentInterface.class).getNotifyInfo(map);
    }

    public interface IndexFragmentInterface{
        @POST("app/studentInfo/queryStudentInfo.html")
        Observable<StudentInfo> queryStudentInfo(@Body Map<String,Object> map);

        @POST("app/studentInfo/getNotifyInfo.html")
        Observable<com.drasato.spt.tk.data.model.NoticeInfo> getNotifyInfo(@Body Map<String, Object> map);
    }
}
