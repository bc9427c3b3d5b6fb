/*
 * Loads homework report data for a HomeReportView. Each public method asks the
 * HomeWorkReportService owned by this presenter for an observable and passes it to the inherited
 * subscribeObservable together with two callbacks. The success callback hands the model to a view
 * method reserved for that request. Every failure, whichever request raised it, goes to the same
 * view.setError.
 */
package com.drasato.spt.tk.data.presenter;

import com.drasato.spt.tk.data.model.homework.HomeAnalyzeModel;
import com.drasato.spt.tk.data.model.homework.HomeReportDate;
import com.drasato.spt.tk.data.presenter.base.AbsLoadDataPresenter;
import com.drasato.spt.tk.data.remote.http.HttpException;
import com.drasato.spt.tk.data.service.HomeWorkReportService;
import com.drasato.spt.tk.data.view.HomeReportView;

import rx.functions.Action1;

public class HomeWorkReportPresenter extends AbsLoadDataPresenter<HomeReportView>{

    /**
     * Built once in the constructor and shared by both requests, so it is non-null for any call
     * made after construction.
     */
    private HomeWorkReportService homeService;

    public HomeWorkReportPresenter(HomeReportView view) {
        super(view);
        homeService = new HomeWorkReportService();
    }

    /**
     * The three strings go to the service unchanged, and the HomeReportDate reply arrives at
     * getReportSuccess.
     */
    public void studentZuoyePandect(String studentId, String paperId, String date) {
        subscribeObservable(homeService.studentZuoyePandect(studentId, paperId, date), new Action1<HomeReportDate>() {
            @Override
            public void call(HomeReportDate homeReportDate) {
                view.getReportSuccess(homeReportDate);
            }
        }, new Action1<HttpException>() {
            @Override
            public void call(HttpException e) {
                view.setError(e);
            }
        });
    }

    /**
     * classId is the only int here and is forwarded without a range check; the HomeAnalyzeModel
     * reply goes to getReportReponseSuccess.
     */
    public void respondence(String studentId, String taskType,String type, int classId) {
        subscribeObservable(homeService.respondence(studentId,taskType, type, classId), new Action1<HomeAnalyzeModel>() {
            @Override
            public void call(HomeAnalyzeModel homeAnalyzeModel) {
                view.getReportReponseSuccess(homeAnalyzeModel);
            }
        }, new Action1<HttpException>() {
            @Override
            public void call(HttpException e) {
                view.setError(e);
            }
        });

    }
}
