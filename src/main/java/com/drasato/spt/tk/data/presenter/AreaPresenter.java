/*
 * Loads area data for a code pair and reports it to an AreaView, using an AreaService built in the
 * constructor and the inherited subscribeObservable.
 */
package com.drasato.spt.tk.data.presenter;

import com.drasato.spt.tk.data.model.AreaModel;
import com.drasato.spt.tk.data.presenter.base.AbsLoadDataPresenter;
import com.drasato.spt.tk.data.remote.http.HttpException;
import com.drasato.spt.tk.data.service.AreaService;
import com.drasato.spt.tk.data.view.AreaView;

import rx.Observable;
import rx.functions.Action1;

public class AreaPresenter extends AbsLoadDataPresenter<AreaView> {
    private AreaService areaService;
    public AreaPresenter(AreaView view) {
        super(view);
        areaService = new AreaService();
    }
    /**
     * Both code and scode go to the service unchanged; success calls getAreaOk, and any
     * HttpException is passed straight to setError.
     */
    public void getAreaSH(String code,String scode){
        Observable<AreaModel> observable = areaService.getAreaSH(code,scode);
        subscribeObservable(observable, new Action1<AreaModel>() {
            @Override
            public void call(AreaModel areaModel) {
                view.getAreaOk(areaModel);
            }
        }, new Action1<HttpException>() {
            @Override
            public void call(HttpException throwable) {
                view.setError(throwable);
            }
        });
    }
}
