/*
 * Has the same four-request shape as GzExamplePresenter, but every request goes to the GdongGK and
 * Gdong methods of GzGkExampleService. Method names and view callbacks mirror the Gz flow, while
 * the service calls behind them differ. Each call shows loading, and failures reach view.setError
 * as an HttpException.
 */
package com.drasato.spt.tk.data.presenter.gzGkExample;

import com.drasato.spt.tk.data.model.VipReportModel;
import com.drasato.spt.tk.data.model.gzexmple.GzGkModel;
import com.drasato.spt.tk.data.model.gzexmple.GzUpModel;
import com.drasato.spt.tk.data.model.vipModel.CreatePaperModel;
import com.drasato.spt.tk.data.model.vipModel.VipSpeakDetailModel;
import com.drasato.spt.tk.data.presenter.base.AbsLoadDataPresenter;
import com.drasato.spt.tk.data.remote.http.HttpException;
import com.drasato.spt.tk.data.service.gzGk.GzGkExampleService;
import com.drasato.spt.tk.data.view.gzExample.GzGkExampleView;

import rx.functions.Action1;

public class GzGkExamplePresenter extends AbsLoadDataPresenter<GzGkExampleView> {
    private GzGkExampleService exampleService;


    public GzGkExamplePresenter(GzGkExampleView view) {
        super(view);
        this.exampleService = new GzGkExampleService();
    }

    /**
     * Despite its name, this calls queryGdongGKPaperQuestion and delivers a GzGkModel to
     * getExampleSuccess.
     */
    public void getGzQuestions(String areaCode,String limit){
        subscribeObservable(exampleService.queryGdongGKPaperQuestion(areaCode,limit), new Action1<GzGkModel>() {
            @Override
            public void call(GzGkModel model) {
                view.getExampleSuccess(model);
            }
        }, new Action1<HttpException>() {
            @Override
            public void call(HttpException e) {
                view.setError(e);
            }
        });
    }

    /**
     * Calls pushGdongGKTestAnswer, passing AreaCode through as given.
     */
    public void pushGzhouTestAnswer(GzUpModel model,String AreaCode){
        subscribeObservable(exampleService.pushGdongGKTestAnswer(model,AreaCode), new Action1<CreatePaperModel>() {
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
     * Calls queryGdongGKReportForApp with the four arguments in the same order.
     */
    public void queryGzhouTestReportApp(String key,String areaCode,String stuCode,String classSno){
        subscribeObservable(exampleService.queryGdongGKReportForApp(key,areaCode,stuCode,classSno), new Action1<VipReportModel>() {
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
     * Calls queryGdongAppSpokenPaperDetail, forwarding the six strings in declared order.
     */
    public void queryGzhouAppSpokenPaperDetail(String stuCode,String classSno,String paperAppId,String testcode,String questionType,String paperId){
        subscribeObservable(exampleService.queryGdongAppSpokenPaperDetail(stuCode,classSno,paperAppId,testcode,questionType,paperId), new Action1<VipSpeakDetailModel>() {
            @Override
            public void call(VipSpeakDetailModel vipSpeakDetailModel) {
                view.getReportDetailSuccess(vipSpeakDetailModel);
            }
        }, new Action1<HttpException>() {
            @Override
            public void call(HttpException e) {
                // Non-HTTP failures reach this callback wrapped with code -1.
                view.setError(e);
            }
        });
    }

}
