/*
 * Posts the app token as a one-entry map body to the advert list endpoint, through an interface
 * built by HttpManager.create, and returns the reply as an Observable of AdvertiseMentModel.
 */
package com.drasato.spt.tk.data.service;

import com.drasato.spt.tk.data.model.advertisement.AdvertiseMentModel;
import com.drasato.spt.tk.data.remote.http.HttpManager;

import java.util.HashMap;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public class AdvertisementService {
    public interface AdvInterface{
        @POST("api/iLstAdvert/getLstAdvert.html")
        Observable<AdvertiseMentModel> getLstAdvert(@Body Map<String,Object> map);
    }
    public Observable<AdvertiseMentModel> getLstAdvert(String appToken){
        Map<String, Object> map = new HashMap<>();
        map.put("appToken", appToken);
        return HttpManager.create(AdvInterface.class).getLstAdvert(map);
    }
}
