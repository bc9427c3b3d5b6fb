/*
 * Drives a membership purchase for a MemberView through a MemberService created with the
 * presenter. memberInfo loads a MemberPayModel for a student, and createOrder asks for a
 * GoodsOrder. createPayOrder takes an order id plus a payment type and channel and returns a
 * PayTypeModel. The presenter keeps no state between these calls, so the view must carry the order
 * id from createOrderSuccess into createPayOrder itself. Every failure reaches view.setError.
 */
package com.drasato.spt.tk.data.presenter;

import com.drasato.spt.tk.data.model.vipModel.GoodsOrder;
import com.drasato.spt.tk.data.model.vipModel.MemberPayModel;
import com.drasato.spt.tk.data.model.vipModel.PayTypeModel;
import com.drasato.spt.tk.data.presenter.base.AbsLoadDataPresenter;
import com.drasato.spt.tk.data.remote.http.HttpException;
import com.drasato.spt.tk.data.service.MemberService;
import com.drasato.spt.tk.data.view.MemberView;

import rx.functions.Action1;

public class MemberPresenter extends AbsLoadDataPresenter<MemberView>{

    private MemberService memberService;

    public MemberPresenter(MemberView view) {
        super(view);
        memberService = new MemberService();
    }

    public void memberInfo(String studentId) {
        subscribeObservable(memberService.memberInfo(studentId), new Action1<MemberPayModel>() {
            @Override
            public void call(MemberPayModel memberPayModel) {
                view.getMemberInfo(memberPayModel);
            }
        }, new Action1<HttpException>() {
            @Override
            public void call(HttpException e) {
                view.setError(e);
            }
        });
    }

    /**
     * couponId and the other three values are forwarded as given; none of them is checked before
     * the request.
     */
    public void createOrder(String studentQueryId, String subject, String priceId, String couponId) {
        subscribeObservable(memberService.createOrder(studentQueryId, subject, priceId, couponId), new Action1<GoodsOrder>() {
            @Override
            public void call(GoodsOrder goodsOrder) {
                view.createOrderSuccess(goodsOrder);
            }
        }, new Action1<HttpException>() {
            @Override
            public void call(HttpException e) {
                view.setError(e);
            }
        });
    }

    /**
     * Needs the orderId of an order already created, but nothing here checks that createOrder
     * succeeded first; the PayTypeModel reply goes to createPayOrderOk.
     */
    public void createPayOrder(String studentQueryId, String orderId, String payType, String channel) {
        subscribeObservable(memberService.createPayOrder(studentQueryId, orderId, payType, channel), new Action1<PayTypeModel>() {
            @Override
            public void call(PayTypeModel payTypeModel) {
                view.createPayOrderOk(payTypeModel);
            }
        }, new Action1<HttpException>() {
            @Override
            public void call(HttpException e) {
                view.setError(e);
            }
        });
    }
}
