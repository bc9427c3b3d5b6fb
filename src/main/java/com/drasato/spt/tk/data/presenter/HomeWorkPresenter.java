/*
 * Connects a HomeWorkView to a HomeWorkService. Each of the six request methods gets one
 * observable from the service and passes it to the inherited subscribeObservable. The success
 * callback forwards the result to one view method, and the error callback calls view.setError. The
 * service is created in the constructor and shared by all calls; no other state is kept, so calls
 * need no particular order. Only getSpeakZuoyeAnswer rewrites errors whose code is not 201 into a
 * generic 4005 HttpException; the other five hand the exception to the view as received.
 */
package com.drasato.spt.tk.data.presenter;

import com.drasato.spt.tk.data.model.CommonResutModel;
import com.drasato.spt.tk.data.model.NoFinishWork;
import com.drasato.spt.tk.data.model.RegistModel;
import com.drasato.spt.tk.data.model.homework.FinishWork;
import com.drasato.spt.tk.data.model.homework.HomeTestWork;
import com.drasato.spt.tk.data.presenter.base.AbsLoadDataPresenter;
import com.drasato.spt.tk.data.remote.http.HttpException;
import com.drasato.spt.tk.data.service.HomeWorkService;
import com.drasato.spt.tk.data.view.HomeWorkView;

import rx.Observable;
import rx.functions.Action1;

public class HomeWorkPresenter extends AbsLoadDataPresenter<HomeWorkView> {
    private HomeWorkService homeService;

    public HomeWorkPresenter(HomeWorkView view) {
        super(view);
        homeService = new HomeWorkService();
    }


    //作业口语控制
    public void getSpeakZuoyeAnswer(String zuoyeId) {
        Observable<RegistModel> observable = homeService.getSpeakZuoyeAnswer(zuoyeId);
        subscribeObservable(observable, new Action1<RegistModel>() {
            @Override
            public void call(RegistModel registModel) {
                view.upSpeakSuccess(registModel);
            }
        }, new Action1<HttpException>() {
            @Override
            public void call(HttpException e) {
                // Unlike the rest of this class, an error whose code is not 201 is swapped for a
                // new 4005 HttpException, so the view never sees its original code; code 201
                // passes through unchanged.
                if(e.code()!=201){
                    HttpException m = new HttpException(4005, "请求失败");
                    view.setError(m);
                }else{
                    view.setError(e);
                }


            }
        });
    }

    //更新作业状态
    public void updateBasePractiseStatus(String subType, String zuoyeId, String practiseId, String status, String studentId) {
        // All five arguments go to the service in the order received, and success goes to
        // upZuoyeStausSuccess.
        Observable<RegistModel> observable = homeService.updateBasePractiseStatus(subType, zuoyeId, practiseId, status, studentId);
        subscribeObservable(observable, new Action1<RegistModel>() {
            @Override
            public void call(RegistModel registModel) {
                view.upZuoyeStausSuccess(registModel);
            }
        }, new Action1<HttpException>() {
            @Override
            public void call(HttpException e) {
                view.setError(e);

            }
        });
    }

    //上传测试结果
    public void UpTestAnswer(String zuoyeId) {
        // Calls the service's getListenZuoyeAnswer with only zuoyeId and delivers the
        // CommonResutModel to upListenerSuccess.
        Observable<CommonResutModel> observable = homeService.getListenZuoyeAnswer(zuoyeId);
        subscribeObservable(observable, new Action1<CommonResutModel>() {
            @Override
            public void call(CommonResutModel commonResutModel) {
                view.upListenerSuccess(commonResutModel);
            }
        }, new Action1<HttpException>() {
            @Override
            public void call(HttpException e) {
                view.setError(e);

            }
        });
    }

    //得到作业题目
    public void studentZuoyeQuestion(String zuoyeId, String subType, String practiseId) {
        // zuoyeId, subType and practiseId reach the service in that order, and the HomeTestWork
        // goes to getHomeTest.
        Observable<HomeTestWork> observable = homeService.studentZuoyeQuestion(zuoyeId,subType,practiseId);
        subscribeObservable(observable, new Action1<HomeTestWork>() {
            @Override
            public void call(HomeTestWork homeTestWork) {
                view.getHomeTest(homeTestWork);
            }
        }, new Action1<HttpException>() {
            @Override
            public void call(HttpException e) {
                view.setError(e);

            }
        });
    }
    //未完成的作业
    public void notEndZuoye(String studentId, int pageNo, int pageSize) {
        // pageNo and pageSize are forwarded with no bounds check here, and the page arrives at
        // getNotEndZuoye.
        Observable<NoFinishWork> observable = homeService.notEndZuoye(studentId,pageNo,pageSize);
        subscribeObservable(observable, new Action1<NoFinishWork>() {
            @Override
            public void call(NoFinishWork noFinishWork) {
                view.getNotEndZuoye(noFinishWork);
            }
        }, new Action1<HttpException>() {
            @Override
            public void call(HttpException e) {
                view.setError(e);

            }
        });
    }

    //已完成作业
    public void endZuoye(String studentId, int pageNo, int pageSize) {
        // Takes the same paging arguments as notEndZuoye, but the service's endZuoye returns a
        // FinishWork that goes to getEndZuoye.
        Observable<FinishWork> observable = homeService.endZuoye(studentId,pageNo,pageSize);
        subscribeObservable(observable, new Action1<FinishWork>() {
            @Override
            public void call(FinishWork noFinishWork) {
                view.getEndZuoye(noFinishWork);
            }
        }, new Action1<HttpException>() {
            @Override
            public void call(HttpException e) {
                view.setError(e);

            }
        });
    }

}
