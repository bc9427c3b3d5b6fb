/*
 * Requests area data for a parent area code. The code and the app token are put into a map body
 * and posted through an interface from HttpManager.create.
 */
package com.drasato.spt.tk.data.service;

import com.drasato.spt.tk.data.model.AreaModel;
import com.drasato.spt.tk.data.remote.http.HttpManager;

import java.util.HashMap;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public  class  AreaService {
    public interface AreaInterface {
        @POST("basic/areaInfo/getAreaSH.html")
        Observable<AreaModel> getAreaSH(@Body Map<String, Object> map);
    }

    /**
     * The area code comes first and the token second.
     */
    public Observable<AreaModel> getAreaSH(String parentAreaCode, String appToken) {
        Map<String, Object> map = new HashMap<>();
        map.put("parentAreaCode", parentAreaCode);
        map.put("appToken", appToken);
        //retrofit  根据请求接口的URL将所有的请求集合成一个HttpManager.create的一个实例
        return HttpManager.create(AreaInterface.class).getAreaSH(map);
    }
}
