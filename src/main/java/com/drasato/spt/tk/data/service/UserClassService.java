package com.drasato.spt.tk.data.service;

import com.drasato.spt.tk.data.model.MessageDate;
import com.drasato.spt.tk.data.model.MyClassListModel;
import com.drasato.spt.tk.data.model.RegistModel;
import com.drasato.spt.tk.data.model.StudentSchoolModel;
import com.drasato.spt.tk.data.remote.http.HttpManager;

import java.util.HashMap;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Class and school requests. Keys are camelCase except class_code and invitation_code, which must
 * keep their underscores.
 */
public class UserClassService {

    /**
     * 保存修改的地级市，并且保存班级
     * @param appToken token 信息
     * @param glSchool 学生学校
     * @param idCard 学生学年
     * @return 返回结果
     */
    public Observable<MessageDate> saveStudentInfo(String appToken, String glSchool, String idCard){
        Map<String,Object> map = new HashMap<>();
        map.put("appToken",appToken);
        map.put("glSchool",glSchool);
        // The key is idCard whatever value the caller passes, and that key is what the server
        // reads.
        map.put("idCard",idCard);
        return HttpManager.create(ClassInterface.class).saveStudentInfo(map);
    }


    /**
     * 搜索学校列表
     * @param schoolArea area
     * @param appToken token
     * @return  学校列表
     */
    public Observable<StudentSchoolModel> getSchoolByParamSH(String schoolArea,String appToken){
        Map<String,Object> map = new HashMap<>();
        // schoolArea comes first and appToken second here, unlike the other methods in this class.
        map.put("schoolArea",schoolArea);
        map.put("appToken",appToken);
        return HttpManager.create(ClassInterface.class).getSchoolByParamSH(map);
    }

    /**
     * 获取学校列表信息
     * @param appToken token
     * @return 学校列表
     */
    public Observable<StudentSchoolModel> queryStudentSchool(String appToken){
        Map<String,Object> map = new HashMap<>();
        map.put("appToken",appToken);
        return HttpManager.create(ClassInterface.class).queryStudentSchool(map);
    }

    /**
     * 退出班级
     * @param appToken  token
     * @param classCode class_code
     * @return 返回结果
     */
    public Observable<RegistModel> quitClass(String appToken,String classCode){
        Map<String,Object> map = new HashMap<>();
        map.put("appToken",appToken);
        // classCode is sent under class_code.
        map.put("class_code",classCode);
        return HttpManager.create(ClassInterface.class).quitClass(map);
    }

    /**
     * 查询班级信息
     *
     * @param appToken 信息
     * @return 返回结果
     */
    public Observable<MyClassListModel> studentClassView(String appToken){
        Map<String,Object> map = new HashMap<>();
        map.put("appToken",appToken);
        return HttpManager.create(ClassInterface.class).studentClassView(map);
    }


    /**
     * 申请加入班级
     * @param appToken 信息
     * @param phone 手机号码
     * @param invitationCode 邀请码，班级号码
     * @return Observable<RegistModel>
     */
    public Observable<RegistModel> applyForJoinClass(String appToken, String phone, String invitationCode){
        Map<String,Object> map = new HashMap<>();
        map.put("appToken",appToken);
        map.put("phone",phone);
        // invitationCode, the class invitation number, is sent under invitation_code.
        map.put("invitation_code",invitationCode);
        return HttpManager.create(ClassInterface.class).applyForJoinClass(map);
    }

    /**
     * Class calls post under app/studentClass/, while getSchoolByParamSH posts under
     * basic/school/.
     */
    public interface ClassInterface{

        /**
         * 保存修改的所在市级学校和对应的班级
         * @param req    信息
         * @return 返回结果
         */
        @POST("app/studentClass/saveStudentInfo.html")
        Observable<MessageDate> saveStudentInfo(@Body Map<String, Object> req);


        /**
         * 搜索学校列表
         * @param req     信息
         * @return  学校列表
         */
        @POST("basic/school/getSchoolByParamSH.html")
        Observable<StudentSchoolModel> getSchoolByParamSH(@Body Map<String, Object> req);

        /**
         * 获取学校列表信息
         * @param req    信息
         * @return 学校列表
         */
        @POST("app/studentClass/queryStudentSchool.html")
        Observable<StudentSchoolModel> queryStudentSchool(@Body Map<String, Object> req);

        /**
         * 退出班级
         * @return 返回结果
         */
        @POST("app/studentClass/quitClass.html")
        Observable<RegistModel> quitClass(@Body Map<String, Object> req);

        /**
         * 查询班级信息
         * @param req 信息
         * @return 返回结果
         */
        @POST("app/studentClass/studentClassView.html")
        Observable<MyClassListModel> studentClassView(@Body Map<String, Object> req);


        /**
         * 申请加入班级
         * @param req
         * @return Observable<RegistModel>
         */
        @POST("app/studentClass/applyForJoinClass.html")
        Observable<RegistModel> applyForJoinClass(@Body Map<String, Object> req);

    }
}
