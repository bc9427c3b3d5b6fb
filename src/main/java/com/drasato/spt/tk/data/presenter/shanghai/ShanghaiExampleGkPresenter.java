/*
 * Connects a ShangHaiExampleGzView to ShangHaiExampleGkService. Each public method gets an
 * Observable from the service and hands it to the inherited subscribeObservable, together with a
 * success callback and an error callback, and those callbacks push the outcome back into the view.
 * Loading test questions ends in getExampleSuccess and submitting an answer model ends in
 * upSpeakSuccess. Both failures end in setError with the HttpException.
 */
package com.drasato.spt.tk.data.presenter.shanghai;

import com.drasato.spt.tk.data.model.homework.NewHomeUpModel;
import com.drasato.spt.tk.data.model.shanhai.ShangHaiGkExamModel;
import com.drasato.spt.tk.data.model.vipModel.CreatePaperModel;
import com.drasato.spt.tk.data.presenter.base.AbsLoadDataPresenter;
import com.drasato.spt.tk.data.remote.http.HttpException;
import com.drasato.spt.tk.data.service.shanghai.ShangHaiExampleGkService;
import com.drasato.spt.tk.data.view.shanghai.ShangHaiExampleGzView;

import rx.functions.Action1;

public class ShanghaiExampleGkPresenter extends AbsLoadDataPresenter<ShangHaiExampleGzView> {
    private ShangHaiExampleGkService exampleService;

    public ShanghaiExampleGkPresenter(ShangHaiExampleGzView view){
        super(view);
        // One service instance per presenter, created before any query can run.
        exampleService=new ShangHaiExampleGkService();
    };

    public  void queryTestQuestion(String appToken,String pId){
        subscribeObservable(exampleService.queryTestQuestion(appToken,pId), new Action1<ShangHaiGkExamModel>() {
            @Override
            public void call(ShangHaiGkExamModel shangHaiGKExamModel) {
                view.getExampleSuccess(shangHaiGKExamModel);
            }
        }, new Action1<HttpException>() {
            @Override
            public void call(HttpException e) {
                view.setError(e);
            }
        });
    }
    /**
     * Takes the answer model first and the token second, the reverse of queryTestQuestion's
     * token-first order.
     */
    public void submitTestAnswer(NewHomeUpModel homeUpAnswerModel, String appToken){
        subscribeObservable(exampleService.submitTestAnswer(homeUpAnswerModel,appToken), new Action1<CreatePaperModel>() {
            @Override
            public void call(CreatePaperModel createPaperModel) {
                view.upSpeakSuccess(createPaperModel);
            }
        }, new Action1<HttpException>() {
            @Override
            public void call(HttpException e) {
                view.setError(e);
            }
        });
    }
}
