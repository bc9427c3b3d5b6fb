/*
 * Connects a HomeNewWorkView to a HomeNewWorkService for fetching questions, reports and read-word
 * details and for submitting answers. Each of the five request methods gets an observable from the
 * service, hands it to the inherited subscribeObservable, and routes success to its own view
 * callback. All five share one error rule. An HttpException whose code is 201 goes to
 * view.setError as received, while any other code is replaced by a new HttpException with code
 * 4005 and a fixed message. The service is created once in the constructor and no other state is
 * kept, so calls can come in any order.
 */
package com.drasato.spt.tk.data.presenter;

import com.drasato.spt.tk.data.model.homework.NewHomeUpModel;
import com.drasato.spt.tk.data.model.homework.NewHomeWorkModel;
import com.drasato.spt.tk.data.model.vipModel.CreatePaperModel;
import com.drasato.spt.tk.data.model.vipModel.NewHomeReportDetail;
import com.drasato.spt.tk.data.model.vipModel.NewHomeReportModel;
import com.drasato.spt.tk.data.presenter.base.AbsLoadDataPresenter;
import com.drasato.spt.tk.data.remote.http.HttpException;
import com.drasato.spt.tk.data.service.HomeNewWorkService;
import com.drasato.spt.tk.data.view.HomeNewWorkView;

import rx.Observable;
import rx.functions.Action1;

public class HomeNewWorkPresenter extends AbsLoadDataPresenter<HomeNewWorkView> {
    private HomeNewWorkService homeService;

    public HomeNewWorkPresenter(HomeNewWorkView view) {
        super(view);
        homeService = new HomeNewWorkService();
    }

    /**
     * Success passes the whole NewHomeWorkModel to getDateSuccess without inspecting it.
     */
    public void getQuestionList(String studentId, String homeworkId) {
        Observable<NewHomeWorkModel> observable = homeService.getQuestionList(studentId, homeworkId);
        subscribeObservable(observable, new Action1<NewHomeWorkModel>() {
            @Override
            public void call(NewHomeWorkModel model) {
                view.getDateSuccess(model);
            }
        }, new Action1<HttpException>() {
            @Override
            public void call(HttpException e) {
                // For example, a failure with code 500 reaches the view as code 4005 with the
                // fixed message, whereas code 201 keeps its own exception and message. The same
                // branch is repeated in every method below.
                if(e.code()!=201){
                    HttpException m = new HttpException(4005, "请求失败");
                    view.setError(m);
                }else{
                    view.setError(e);
                }

            }
        });
    }

    /**
     * studentId, uuid and code are forwarded to the service in that argument order, and the report
     * arrives at getReportOk.
     */
    public void getStudentReport(String studentId, String uuid, String code) {
        Observable<NewHomeReportModel> observable = homeService.getStudentReport(studentId, uuid, code);
        subscribeObservable(observable, new Action1<NewHomeReportModel>() {
            @Override
            public void call(NewHomeReportModel listenReportModel) {
                view.getReportOk(listenReportModel);
            }
        }, new Action1<HttpException>() {
            @Override
            public void call(HttpException e) {
                if(e.code()!=201){
                    HttpException m = new HttpException(4005, "请求失败");
                    view.setError(m);
                }else{
                    view.setError(e);
                }
            }
        });
    }

    /**
     * The four ids go to the service in the order they are received, and the result goes to
     * getReportDetailOk.
     */
    public void getReadWordDetail(String homeworkId, String readId, String studentId, String wordId) {
        Observable<NewHomeReportDetail> observable = homeService.getReadWordDetail(homeworkId, readId, studentId, wordId);
        subscribeObservable(observable, new Action1<NewHomeReportDetail>() {
            @Override
            public void call(NewHomeReportDetail listenReportDetailModel) {
                view.getReportDetailOk(listenReportDetailModel);
            }
        }, new Action1<HttpException>() {
            @Override
            public void call(HttpException e) {
                if(e.code()!=201){
                    HttpException m = new HttpException(4005, "请求失败");
                    view.setError(m);
                }else{
                    view.setError(e);
                }
            }
        });
    }

    public void upAnswer(NewHomeUpModel model) {
        // The model is passed whole to submitCheckQuestionAnswer. Like submitCheckHomework it
        // yields a CreatePaperModel, but it reports to upAnswerSuccess, so the view can tell the
        // two submissions apart.
        Observable<CreatePaperModel> observable = homeService.submitCheckQuestionAnswer(model);
        subscribeObservable(observable, new Action1<CreatePaperModel>() {
            @Override
            public void call(CreatePaperModel publicModel) {
                view.upAnswerSuccess(publicModel);
            }
        }, new Action1<HttpException>() {
            @Override
            public void call(HttpException e) {
                if(e.code()!=201){
                    HttpException m = new HttpException(4005, "请求失败");
                    view.setError(m);
                }else{
                    view.setError(e);
                }
            }
        });
    }

    //提交
    public void submitCheckHomework(String answer, String homeworkId, String resultId, String studentId) {
        // answer is sent as a single string alongside the three ids, and success goes to
        // upHomeWorkSuccess.
        Observable<CreatePaperModel> observable = homeService.submitCheckHomework(answer, homeworkId, resultId, studentId);
        subscribeObservable(observable, new Action1<CreatePaperModel>() {
            @Override
            public void call(CreatePaperModel publicModel) {
                view.upHomeWorkSuccess(publicModel);
            }
        }, new Action1<HttpException>() {
            @Override
            public void call(HttpException e) {
                if(e.code()!=201){
                    HttpException m = new HttpException(4005, "请求失败");
                    view.setError(m);
                }else{
                    view.setError(e);
                }

            }
        });
    }
}
