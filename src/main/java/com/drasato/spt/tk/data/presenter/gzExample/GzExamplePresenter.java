/*
 * Drives one exam flow by issuing four independent requests through GzExampleService: loading
 * questions for an area, submitting answers, loading a report and loading a spoken-paper detail.
 * Each goes through subscribeObservable, so every call shows loading and hides retry. Success goes
 * to a matching view method, while failure routes an HttpException to view.setError. Apart from
 * the view and the subscription list, the calls share no state, and the presenter imposes no order
 * between them.
 */
package com.drasato.spt.tk.data.presenter.gzExample;

import com.drasato.spt.tk.data.model.VipReportModel;
import com.drasato.spt.tk.data.model.gzexmple.GzQuestionsDemo;
import com.drasato.spt.tk.data.model.gzexmple.GzUpModel;
import com.drasato.spt.tk.data.model.vipModel.CreatePaperModel;
import com.drasato.spt.tk.data.model.vipModel.VipSpeakDetailModel;
import com.drasato.spt.tk.data.presenter.base.AbsLoadDataPresenter;
import com.drasato.spt.tk.data.remote.http.HttpException;
import com.drasato.spt.tk.data.service.gzExample.GzExampleService;
import com.drasato.spt.tk.data.view.gzExample.GzExampleView;

import rx.functions.Action1;

public class GzExamplePresenter extends AbsLoadDataPresenter<GzExampleView> {
    private GzExampleService exampleService;


    public GzExamplePresenter(GzExampleView view) {
        super(view);
        this.exampleService = new GzExampleService();
    }

    /**
     * Passes areaCode and limit to the service unchanged, and the view receives a GzQuestionsDemo
     * on success.
     */
    public void getGzQuestions(String areaCode,String limit){
        subscribeObservable(exampleService.getGzQuestions(areaCode,limit), new Action1<GzQuestionsDemo>() {
            @Override
            public void call(GzQuestionsDemo gzQuestionsDemo) {
                view.getExampleSuccess(gzQuestionsDemo);
            }
        }, new Action1<HttpException>() {
            @Override
            public void call(HttpException e) {
                // All four requests share this error path, so setError alone does not tell the
                // view which request failed.
                view.setError(e);
            }
        });
    }

    /**
     * The submission result arrives as a CreatePaperModel through upSpeakAnswerSuccess.
     */
    public void pushGzhouTestAnswer(GzUpModel model,String AreaCode){
        subscribeObservable(exampleService.pushGzhouTestAnswer(model,AreaCode), new Action1<CreatePaperModel>() {
            @Override
            public void call(CreatePaperModel model) {
                view.upSpeakAnswerSuccess(model);
            }
        }, new Action1<HttpException>() {
            @Override
            public void call(HttpException e) {
                view.setError(e);
            }
        });
    }

    /**
     * The four arguments are forwarded in the same order, and the report model goes to
     * getReportSuccess.
     */
    public void queryGzhouTestReportApp(String key,String areaCode,String stuCode,String classSno){
        subscribeObservable(exampleService.queryGzhouTestReportApp(key,areaCode,stuCode,classSno), new Action1<VipReportModel>() {
            @Override
            public void call(VipReportModel vipReportModel) {
                view.getReportSuccess(vipReportModel);
            }
        }, new Action1<HttpException>() {
            @Override
            public void call(HttpException e) {
                view.setError(e);
            }
        });
    }

    /**
     * Six string identifiers are forwarded in declared order. Swapping two of them still compiles
     * but sends the wrong value to the service.
     */
    public void queryGzhouAppSpokenPaperDetail(String stuCode,String classSno,String paperAppId,String testacode,String questionType,String paperId){
        subscribeObservable(exampleService.queryGzhouAppSpokenPaperDetail(stuCode,classSno,paperAppId,testacode,questionType,paperId), new Action1<VipSpeakDetailModel>() {
            @Override
            public void call(VipSpeakDetailModel vipSpeakDetailModel) {
                view.getReportDetailSuccess(vipSpeakDetailModel);
            }
        }, new Action1<HttpException>() {
            @Override
            public void call(HttpException e) {
                // A failure here also shows retry and hides loading before setError runs.
                view.setError(e);
            }
        });
    }

}
