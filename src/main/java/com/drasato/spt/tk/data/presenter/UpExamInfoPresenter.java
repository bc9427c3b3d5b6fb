/*
 * Uploads test answers for an UpExampleView through an UpExamInfoService built in the constructor.
 * Both methods send one string, upStr, and receive a CommonResutModel. They report success through
 * different view methods, upExampleSuccess and upSpeakExampleSuccess, which is how the view tells
 * the two uploads apart. Every HttpException goes to view.setError.
 */
package com.drasato.spt.tk.data.presenter;

import com.drasato.spt.tk.data.model.CommonResutModel;
import com.drasato.spt.tk.data.presenter.base.AbsLoadDataPresenter;
import com.drasato.spt.tk.data.remote.http.HttpException;
import com.drasato.spt.tk.data.service.UpExamInfoService;
import com.drasato.spt.tk.data.view.UpExampleView;

import rx.functions.Action1;

public class UpExamInfoPresenter extends AbsLoadDataPresenter<UpExampleView> {
    private UpExamInfoService upExamInfoService;

    public UpExamInfoPresenter(UpExampleView view) {
        super(view);
        upExamInfoService = new UpExamInfoService();
    }

    public void UpTestAnswer(String upStr) {
        subscribeObservable(upExamInfoService.UpTestAnswer(upStr), new Action1<CommonResutModel>() {
            @Override
            public void call(CommonResutModel commonResutModel) {
                view.upExampleSuccess(commonResutModel);
            }
        }, new Action1<HttpException>() {
            @Override
            public void call(HttpException e) {
                view.setError(e);
            }
        });
    }

    /**
     * Same input and result type as UpTestAnswer; only the service call and the success callback
     * differ.
     */
    public void getSpeakTestAnswer(String upStr) {
        subscribeObservable(upExamInfoService.getSpeakTestAnswer(upStr), new Action1<CommonResutModel>() {
            @Override
            public void call(CommonResutModel commonResutModel) {
                view.upSpeakExampleSuccess(commonResutModel);
            }
        }, new Action1<HttpException>() {
            @Override
            public void call(HttpException e) {
                view.setError(e);
            }
        });
    }
}
