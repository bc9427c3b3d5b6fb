/*
 * Wraps three payment calls: reading member-center data, creating a goods order, and fetching
 * payment info for a chosen pay type. Each method copies its arguments into a new map keyed by the
 * server's field names and returns the Observable from HttpManager's client unchanged.
 */
package com.drasato.spt.tk.data.service;

import com.drasato.spt.tk.data.model.vipModel.GoodsOrder;
import com.drasato.spt.tk.data.model.vipModel.MemberPayModel;
import com.drasato.spt.tk.data.model.vipModel.PayTypeModel;
import com.drasato.spt.tk.data.remote.http.HttpManager;

import java.util.HashMap;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public class MemberService {
    /**
     * 会员中心信息
     * @param appToken  token
     * @return  信息返回
     */
    public Observable<MemberPayModel> memberInfo(String appToken){
        Map<String,Object> map = new HashMap<>();
        map.put("appToken",appToken);
        // The paging keys are always included, as empty strings, rather than being left out of the
        // body.
        map.put("pageSize","");
        map.put("pageNow","");
        return HttpManager.create(MemberInterface.class).memberInfo(map);
    }

    /**
     * 创建订单
     * @param realCost  总共金额
     * @param goodNo  商品号
     * @param orderType 订单类型
     * @param appToken token
     * @return 数据返回
     */
    public Observable<GoodsOrder> createOrder(String realCost,String goodNo,String orderType,String appToken){
        Map<String,Object> map = new HashMap<>();
        map.put("realCost",realCost);
        map.put("goodNo",goodNo);
        map.put("orderType",orderType);
        map.put("appToken",appToken);

        return HttpManager.create(MemberInterface.class).createOrder(map);
    }

    /**
     * 创建支付订单
     * @param goodNo 商品号
     * @param appToken  token
     * @param payType  支付类型
     * @param realCost  实际花费
     * @return 返回
     */
    public Observable<PayTypeModel> createPayOrder(String goodNo,String appToken,String payType,String realCost){
        // The argument order here (goodNo, appToken, payType, realCost) differs from createOrder's
        // (realCost, goodNo, orderType, appToken); all are Strings, so a swapped call still
        // compiles and fills the wrong fields.
        Map<String,Object> map = new HashMap<>();
        map.put("goodNo",goodNo);
        map.put("appToken",appToken);
        map.put("payType",payType);
        map.put("realCost",realCost);

        return HttpManager.create(MemberInterface.class).createPayOrder(map);
    }

    public interface MemberInterface{
        @POST("pay/pc/toPayPage.html")
        Observable<MemberPayModel> memberInfo(@Body Map<String, Object> map);

        /**
         * Method names and paths don't line up: createOrder posts to createPayOrder.html, and
         * createPayOrder below posts to getPayInfo.html under pay/app rather than pay/pc, so go by
         * the annotation.
         */
        @POST("pay/pc/createPayOrder.html")
        Observable<GoodsOrder> createOrder(@Body Map<String, Object> map);

        @POST("pay/app/getPayInfo.html")
        Observable<PayTypeModel> createPayOrder(@Body Map<String, Object> map);
    }
}
