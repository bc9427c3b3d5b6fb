/*
 * Handles school lookup, student profile saving and class membership for a UserClassView via a
 * UserClassService created with the presenter. Every method passes a service observable and two
 * actions to the inherited subscribeObservable, and failures always reach view.setError. Two pairs
 * of requests share a success callback: both school queries call findSchoolOk, and both join and
 * quit call applyOrQuiteSuccess. A view that issues both requests of a pair must remember which
 * one it started.
 */
package com.drasato.spt.tk.data.presenter;

import com.drasato.spt.tk.data.model.MessageDate;
import com.drasato.spt.tk.data.model.MyClassListModel;
import com.drasato.spt.tk.data.model.RegistModel;
import com.drasato.spt.tk.data.model.StudentSchoolModel;
import com.drasato.spt.tk.data.presenter.base.AbsLoadDataPresenter;
import com.drasato.spt.tk.data.remote.http.HttpException;
import com.drasato.spt.tk.data.service.UserClassService;
import com.drasato.spt.tk.data.view.UserClassView;

import rx.functions.Action1;

public class UserClassPresenter extends AbsLoadDataPresenter<UserClassView>{

    private UserClassService userClassService;

    public UserClassPresenter(UserClassView view) {
        super(view);
        userClassService = new UserClassService();
    }

    /**
     * Searches by keyword within cityId; its StudentSchoolModel result is delivered exactly like
     * the result of queryStudentSchool.
     */
    public void getSchoolByParamSH(String keyword, String cityId) {
        subscribeObservable(userClassService.getSchoolByParamSH(keyword,cityId), new Action1<StudentSchoolModel>() {
            @Override
            public void call(StudentSchoolModel studentSchoolModel) {
                view.findSchoolOk(studentSchoolModel);
            }
        }, new Action1<HttpException>() {
            @Override
            public void call(HttpException e) {
                view.setError(e);
            }
        });
    }

    /**
     * Reuses findSchoolOk, so the view handles a search result and a student's own school through
     * one path.
     */
    public void queryStudentSchool(String studentId) {
        subscribeObservable(userClassService.queryStudentSchool(studentId), new Action1<StudentSchoolModel>() {
            @Override
            public void call(StudentSchoolModel studentSchoolModel) {
                view.findSchoolOk(studentSchoolModel);
            }
        }, new Action1<HttpException>() {
            @Override
            public void call(HttpException e) {
                view.setError(e);
            }
        });
    }

    /**
     * Unlike the class membership requests, no studentId is passed here. The three strings go to
     * the service unchanged, and the MessageDate reply goes to saveStuInfo.
     */
    public void saveStudentInfo(String classId, String schoolId, String name) {
        subscribeObservable(userClassService.saveStudentInfo(classId, schoolId, name), new Action1<MessageDate>() {
            @Override
            public void call(MessageDate messageDate) {
                view.saveStuInfo(messageDate);
            }
        }, new Action1<HttpException>() {
            @Override
            public void call(HttpException e) {
                view.setError(e);
            }
        });
    }

    public void studentClassView(String studentId) {
        subscribeObservable(userClassService.studentClassView(studentId), new Action1<MyClassListModel>() {
            @Override
            public void call(MyClassListModel myClassListModel) {
                view.getClassSuccess(myClassListModel);
            }
        }, new Action1<HttpException>() {
            @Override
            public void call(HttpException e) {
                view.setError(e);
            }
        });
    }

    /**
     * applyInfo is sent as given; the RegistModel result arrives at the same callback as
     * quitClass.
     */
    public void applyForJoinClass(String applyInfo, String classId, String studentId) {
        subscribeObservable(userClassService.applyForJoinClass(applyInfo, classId, studentId), new Action1<RegistModel>() {
            @Override
            public void call(RegistModel registModel) {
                view.applyOrQuiteSuccess(registModel);
            }
        }, new Action1<HttpException>() {
            @Override
            public void call(HttpException e) {
                view.setError(e);
            }
        });
    }

    /**
     * Takes the last two arguments of applyForJoinClass in the same order and shares its success
     * callback.
     */
    public void quitClass(String classId, String studentId) {
        subscribeObservable(userClassService.quitClass(classId, studentId), new Action1<RegistModel>() {
            @Override
            public void call(RegistModel registModel) {
                view.applyOrQuiteSuccess(registModel);
            }
        }, new Action1<HttpException>() {
            @Override
            public void call(HttpException e) {
                view.setError(e);
            }
        });
    }


}
