/*
 * Sends one audio request for a SouGouView. getGouDates passes a parameter model, the raw voice
 * bytes and a language string to a SouGouService. The SoGouReturnParamesModel reply is delivered
 * to requestSoGouSuccess, and any HttpException goes to view.setError.
 */
package com.drasato.spt.tk.data.presenter;

import com.drasato.spt.tk.data.model.SouGouParamsModel;
import com.drasato.spt.tk.data.model.recordReturnJson.SoGouReturnParamesModel;
import com.drasato.spt.tk.data.presenter.base.AbsLoadDataPresenter;
import com.drasato.spt.tk.data.remote.http.HttpException;
import com.drasato.spt.tk.data.service.SouGouService;
import com.drasato.spt.tk.data.view.SouGouView;

import rx.functions.Action1;

public class SouGouPresenter extends AbsLoadDataPresenter<SouGouView>{

    private SouGouService souGouService;

    public SouGouPresenter(SouGouView view) {
        super(view);
        souGouService = new SouGouService();
    }

    /**
     * Nothing here checks voice for null or empty; it and lang are forwarded unchanged.
     */
    public void getGouDates(SouGouParamsModel soGouParamsModel, byte[] voice, String lang) {
        subscribeObservable(souGouService.getGouDates(soGouParamsModel, voice, lang), new Action1<SoGouReturnParamesModel>() {
            @Override
            public void call(SoGouReturnParamesModel soGouReturnParamesModel) {
                view.requestSoGouSuccess(soGouReturnParamesModel);
            }
        }, new Action1<HttpException>() {
            @Override
            public void call(HttpException e) {
                view.setError(e);
            }
        });
    }
}
