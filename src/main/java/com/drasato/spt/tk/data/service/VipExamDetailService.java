/*
 * Builds POST request bodies for fetching listening and speaking paper details and passes them to
 * VipExamDetailInterface, obtained from HttpToJsonManager.create. Each public method copies its
 * arguments into a fresh HashMap under fixed key names. It then calls the matching interface
 * method, which posts the map as the whole body and returns an rx Observable of the parsed model.
 * The Stu pair targets the iStudentTest endpoints with string testId, classCode and paperId
 * values, while the other pair targets the vip userPaperInfo endpoints with an int pId.
 */
package com.drasato.spt.tk.data.service;

import com.drasato.spt.tk.data.model.vipModel.VipListenerDetailModel;
import com.drasato.spt.tk.data.model.vipModel.VipSpeakDetailModel;
import com.drasato.spt.tk.data.remote.http.HttpToJsonManager;

import java.util.HashMap;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public class VipExamDetailService {

    /**
     * Strings are put as given, so a null argument becomes a null entry in the map rather than a
     * missing key.
     */
    public Observable<VipListenerDetailModel> queryStuAppListenPaperDetail(final String appToken, final String testId,
                                                                           final String classCode, final String paperId, final String typeId, final String qtType) {
        Map<String, Object> queryMap = new HashMap<>();
        queryMap.put("appToken", appToken);
        queryMap.put("testId", testId);
        queryMap.put("classCode", classCode);
        queryMap.put("paperId", paperId);
        queryMap.put("typeId", typeId);
        queryMap.put("qtType", qtType);
        // A new interface implementation is requested from HttpToJsonManager on every call; this
        // class caches none.
        return HttpToJsonManager.create(VipExamDetailInterface.class).queryStuAppListenPaperDetail(queryMap);
    }

    /**
     * Same body layout as the listen variant; only the endpoint and the result model differ, so
     * key changes must be made in both.
     */
    public Observable<VipSpeakDetailModel> queryStuAppSpokenPaperDetail(final String appToken, final String testId,
                                                                        final String classCode, final String paperId, final String typeId, final String qtType) {
        Map<String, Object> queryMap = new HashMap<>();
        queryMap.put("appToken", appToken);
        queryMap.put("testId", testId);
        queryMap.put("classCode", classCode);
        queryMap.put("paperId", paperId);
        queryMap.put("typeId", typeId);
        queryMap.put("qtType", qtType);
        return HttpToJsonManager.create(VipExamDetailInterface.class).queryStuAppSpokenPaperDetail(queryMap);
    }

    /**
     * pId and typeId are boxed ints here, so they go into the body as numbers, unlike the string
     * ids of the Stu variants.
     */
    public Observable<VipListenerDetailModel> queryAppListenPaperDetail(final String appToken, final int pId, final int typeId) {
        Map<String, Object> queryMap = new HashMap<>();
        queryMap.put("appToken", appToken);
        queryMap.put("pId", pId);
        queryMap.put("typeId", typeId);
        return HttpToJsonManager.create(VipExamDetailInterface.class).queryAppListenPaperDetail(queryMap);
    }

    public Observable<VipSpeakDetailModel> queryAppSpokenPaperDetail(final String appToken, final int pId, final int typeId) {
        Map<String, Object> queryMap = new HashMap<>();
        queryMap.put("appToken", appToken);
        queryMap.put("pId", pId);
        queryMap.put("typeId", typeId);
        return HttpToJsonManager.create(VipExamDetailInterface.class).queryAppSpokenPaperDetail(queryMap);
    }

    /**
     * Paths are relative and are resolved against the base URL the manager sets up.
     */
    public interface VipExamDetailInterface {

        @POST("api/vip/userPaperInfo/queryAppListenPaperDetail.html")
        Observable<VipListenerDetailModel> queryAppListenPaperDetail(@Body Map<String, Object> params);

        @POST("api/vip/userPaperInfo/queryAppSpokenPaperDetail.html")
        Observable<VipSpeakDetailModel> queryAppSpokenPaperDetail(@Body Map<String, Object> params);

        @POST("api/iStudentTest/queryAppListenPaperDetail.html")
        Observable<VipListenerDetailModel> queryStuAppListenPaperDetail(@Body Map<String, Object> params);

        @POST("api/iStudentTest/queryAppSpokenPaperDetail.html")
        Observable<VipSpeakDetailModel> queryStuAppSpokenPaperDetail(@Body Map<String, Object> params);

    }
}
