/*
 * Turns user-account actions (requesting an SMS code, login, profile update, password change,
 * student binding and a URL info lookup) into UserService requests, and routes each result to a
 * UserView callback. Every public method passes the service's observable to the inherited
 * subscribeObservable together with two callbacks: one hands the typed model to the view, the
 * other hands any HttpException to view.setError. The presenter keeps no request state of its own;
 * the only things its methods share are the UserService instance and the view supplied through the
 * constructor.
 */
package com.drasato.spt.tk.data.presenter;

import com.drasato.spt.tk.data.model.LoginInfo;
import com.drasato.spt.tk.data.model.MsgCodeModel;
import com.drasato.spt.tk.data.model.RegistModel;
import com.drasato.spt.tk.data.model.homework.HomeWorkModel;
import com.drasato.spt.tk.data.presenter.base.AbsLoadDataPresenter;
import com.drasato.spt.tk.data.remote.http.HttpException;
import com.drasato.spt.tk.data.service.UserService;
import com.drasato.spt.tk.data.view.UserView;

import rx.functions.Action1;

/**
 * 用户中心
 */
public class UserPresenter extends AbsLoadDataPresenter<UserView> {

    /**
     * One UserService per presenter, created when the presenter is constructed; all six requests
     * below go through it.
     */
    private UserService userService = new UserService();
    public UserPresenter(UserView view) {
        super(view);
    }

    /**
     * The five arguments reach the service unchanged and in the same order; a successful login
     * delivers its LoginInfo through loginSuccess.
     */
    public void appLogin(String phone , String msgCode , String deviceId , String phoneSystem , String phoneName){
        subscribeObservable(userService.appLogin(phone,msgCode,deviceId,phoneSystem,phoneName), new Action1<LoginInfo>() {
            @Override
            public void call(LoginInfo loginInfo) {
                view.loginSuccess(loginInfo);
            }
        }, new Action1<HttpException>() {
            @Override
            public void call(HttpException e) {
                view.setError(e);
            }
        });
    }
    /**
     * The result is typed as HomeWorkModel and reaches the view through getSuccess; url, type and
     * token are forwarded as given.
     */
    public void getUrlInfo(String url , String type , String token ){
        subscribeObservable(userService.getUrlInfo(url,type,token), new Action1<HomeWorkModel>() {
            @Override
            public void call(HomeWorkModel homeWorkModel) {
                view.getSuccess(homeWorkModel);
            }
        }, new Action1<HttpException>() {
            @Override
            public void call(HttpException e) {
                view.setError(e);
            }
        });
    }

 /* 头像地址*/
    public void updatePersonInfo( String  avatarUrl,String infor , String phoneSystem , String phoneName){
        // Reuses loginSuccess for the reply, so the view's login handler also receives the
        // LoginInfo returned after a profile update and must handle both cases.
        subscribeObservable(userService.updatePersonInfo(avatarUrl,infor,phoneSystem,phoneName), new Action1<LoginInfo>() {
            @Override
            public void call(LoginInfo loginInfo) {
                view.loginSuccess(loginInfo);
            }
        }, new Action1<HttpException>() {
            @Override
            public void call(HttpException e) {
                view.setError(e);
            }
        });
    }
    public void appUpdatePassword(String phone , String msgCode , String newPassword , String phoneSystem , String phoneName){
        // Shares the registSuccess callback with bindStudentAct; a view that starts both requests
        // cannot tell from the callback alone which one produced the RegistModel.
        subscribeObservable(userService.appUpdatePassword(phone,msgCode,newPassword,phoneSystem,phoneName), new Action1<RegistModel>() {
            @Override
            public void call(RegistModel loginInfo) {
                view.registSuccess(loginInfo);
            }
        }, new Action1<HttpException>() {
            @Override
            public void call(HttpException e) {
                view.setError(e);
            }
        });
    }
    public void bindStudentAct(String phone , String msgCode,String token , String phoneSystem ){
        // Unlike appLogin and appUpdatePassword, only phoneSystem is sent here, with no phoneName,
        // and a token is passed instead.
        subscribeObservable(userService.bindStudentAct(phone,msgCode,token,phoneSystem), new Action1<RegistModel>() {
            @Override
            public void call(RegistModel loginInfo) {
                view.registSuccess(loginInfo);
            }
        }, new Action1<HttpException>() {
            @Override
            public void call(HttpException e) {
                view.setError(e);
            }
        });
    }
    public void getLoginShortMsg(String phone ){
        // Only the phone number is sent; the MsgCodeModel that comes back goes to
        // getMessCodeSuccess.
        subscribeObservable(userService.getLoginShortMsg(phone), new Action1<MsgCodeModel>() {
            @Override
            public void call(MsgCodeModel msgCode) {
                view.getMessCodeSuccess(msgCode);
            }
        }, new Action1<HttpException>() {
            @Override
            public void call(HttpException e) {
                view.setError(e);
            }
        });
    }

}
