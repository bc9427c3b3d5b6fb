/*
 * Fetches an advertisement result for a code and reports it to an AdvertisementView. getLstAdvert
 * gets an observable from the service created in the constructor and passes it to the inherited
 * subscribeObservable together with a success callback and an error callback.
 */
package com.drasato.spt.tk.data.presenter;

import com.drasato.spt.tk.data.model.advertisement.AdvertiseMentModel;
import com.drasato.spt.tk.data.presenter.base.AbsLoadDataPresenter;
import com.drasato.spt.tk.data.remote.http.HttpException;
import com.drasato.spt.tk.data.service.AdvertisementService;
import com.drasato.spt.tk.data.view.AdvertisementView;

import rx.Observable;
import rx.functions.Action1;

public class AdvertisementPresenter extends AbsLoadDataPresenter<AdvertisementView> {
    private AdvertisementService adverService;

    public AdvertisementPresenter(AdvertisementView view) {
        super(view);
        adverService = new AdvertisementService();
    }

    public void getLstAdvert(String code){
       Observable<AdvertiseMentModel> observable = adverService.getLstAdvert(code);
        subscribeObservable(observable, new Action1<AdvertiseMentModel>() {
            @Override
            public void call(AdvertiseMentModel advertiseMentModel) {
                view.getAdvOk(advertiseMentModel);
            }
        }, new Action1<HttpException>() {
            @Override
            public void call(HttpException e) {
                // Errors reach the view unchanged, without the code filtering that
                // HomeNewWorkPresenter applies.
                view.setError(e);
            }
        });
    }
}
