package com.drasato.spt.tk.data.service;

import com.drasato.spt.tk.data.model.LoginInfo;
import com.drasato.spt.tk.data.model.MsgCodeModel;
import com.drasato.spt.tk.data.model.RegistModel;
import com.drasato.spt.tk.data.model.homework.HomeWorkModel;
import com.drasato.spt.tk.data.remote.http.HttpManager;

import java.util.HashMap;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Login, account and update-check requests. Only updatePersonInfo and appUpdatePassword send an
 * appToken.
 */
public class UserService {
    /**
     * 登陆接口
     *
     * @param unionid  unionid
     * @param loginType loginType
     * @param telNumber telNumber
     * @param passWord  passWord
     * @param code      code
     * @return 用户信息
     */
    public Observable<LoginInfo> appLogin(String loginType, String unionid, String telNumber, String passWord,
                                          String code) {
        // Every key is put even when its argument is null. Note that loginType comes before
        // unionid in the parameters, unlike the Javadoc order.
        Map<String, Object> map = new HashMap<>();

        map.put("telNumber", telNumber);
        map.put("passWord", passWord);
        map.put("loginType", loginType);
        map.put("unionid", unionid);
        // The code argument goes out under msgCode.
        map.put("msgCode", code);

        return HttpManager.create(UserInterface.class).appLogin(map);
    }

    /**
     * 绑定账号的接口请求
     * @param telNumber telNumber
     * @param unionid unionid
     * @param passWord 密码
     * @param code 验证码
     * @return 用户信息
     */
    public Observable<RegistModel> bindStudentAct(String telNumber, String unionid, String passWord,
                                                  String code) {
        Map<String, Object> map = new HashMap<>();

        // The phone number is sent under phone here, not telNumber as in appLogin.
        map.put("phone", telNumber);
        map.put("unionid", unionid);
        map.put("passWord", passWord);
        map.put("msgCode", code);

        return HttpManager.create(UserInterface.class).bindStudentAct(map);
    }

    /**
     * 跟新用户信息
     *
     * @param appToken appToken
     * @param username 姓名
     * @param studentSex 性别
     * @param studentImage 头像
     * @return 跟新用户信息
     */
    public Observable<LoginInfo> updatePersonInfo(String appToken, String username, String studentSex, String studentImage) {

        Map<String, Object> map = new HashMap<>();

        // username goes out under the key studentName.
        map.put("studentName", username);
        map.put("studentSex", studentSex);
        map.put("studentImage", studentImage);
        map.put("appToken", appToken);

        return HttpManager.create(UserInterface.class).updatePersonInfo(map);
    }

    /**
     * 获取短信验证码接口
     *
     * @param telNumber
     * @return
     */
    public Observable<MsgCodeModel> getLoginShortMsg(String telNumber) {
        Map<String, Object> map = new HashMap<>();
        // Only the phone number is sent. No token is involved, so this works before login.
        map.put("phone", telNumber);
        return HttpManager.create(UserInterface.class).getLoginShortMsg(map);
    }


    /**
     * 修改密码
     *
     * @param appToken    令牌
     * @param passWord    原密码
     * @param newPassword 新密码
     * @param isEdit      是否为修改信息
     * @param userName    姓名
     * @return
     */
    public Observable<RegistModel> appUpdatePassword(String appToken, String passWord, String newPassword, String isEdit, String userName) {
        Map<String, Object> map = new HashMap<>();

        map.put("appToken", appToken);
        map.put("passWord", passWord);
        map.put("newPassword",newPassword);
        // isEdit is a string flag, passed through unchanged.
        map.put("isEdit", isEdit);
        map.put("userName", userName);

        return HttpManager.create(UserInterface.class).appUpdatePassword(map);
    }

    /**
     * 获取版本更新信息
     * @param key app
     * @param com 1
     * @param no  android
     * @return
     */
    public Observable<HomeWorkModel> getUrlInfo(String key, String com, String no){
        // This one posts to exp/index, which has no .html suffix, and returns HomeWorkModel like
        // zuoyeHomepage.
        Map<String,Object> map = new HashMap<>();
        map.put("com",com);
        map.put("key", key);
        map.put("no",no);
        return HttpManager.create(UserInterface.class).getUrlInfo(map);
    }


    /**
     * 用户信息接口
     */
    public interface UserInterface {

        /**
         * 登陆界面
         *
         * @param req 请求参数
         * @return
         */
        @POST("student/appLogin.html")
        Observable<LoginInfo> appLogin(@Body Map<String, Object> req);


        /**
         * 跟新用户信息
         *
         * @param req
         * @return
         */
        @POST("student/updatePersonInfo.html")
        Observable<LoginInfo> updatePersonInfo(@Body Map<String, Object> req);

        /**
         * 获取短信验证码接口
         *
         * @param req
         * @return
         */
        @POST("studentpc/studentregister/getLoginShortMsg.html")
        Observable<MsgCodeModel> getLoginShortMsg(@Body Map<String, Object> req);

        /**
         * 修改密码接口
         *
         * @param req 输入参数
         * @return Observable<RegistModel>
         */
        @POST("student/appUpdatePassword.html")
        Observable<RegistModel> appUpdatePassword(@Body Map<String, Object> req);

        /**
         * 绑定学生手机号接口
         *
         * @param req 请求参数
         * @return
         */
        @POST("student/bindStudentAct.html")
        Observable<RegistModel> bindStudentAct(@Body Map<String, Object> req);

        /**
         * 查询更新信息
         * @param req com=1&key=app&no=android
         * @return
         */
        @POST("exp/index")
        Observable<HomeWorkModel> getUrlInfo(@Body Map<String, Object> req);
    }
}
