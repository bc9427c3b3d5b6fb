/*
 * Loads the detail of a spoken or listening mock paper, either by paper alone or for a given
 * student, and forwards it to a VipExampleDetailView. Each of the four methods hands the
 * VipExamDetailService observable to the inherited subscribeObservable, along with a success
 * callback and an error callback that passes the HttpException to view.setError. Spoken results go
 * to getVipSpeakDetailOk and listening results to getVipListenerDetailOk whichever variant asked
 * for them, so one view handler serves both the paper-only and the student request.
 */
package com.drasato.spt.tk.data.presenter;

import com.drasato.spt.tk.data.model.vipModel.VipListenerDetailModel;
import com.drasato.spt.tk.data.model.vipModel.VipSpeakDetailModel;
import com.drasato.spt.tk.data.presenter.base.AbsLoadDataPresenter;
import com.drasato.spt.tk.data.remote.http.HttpException;
import com.drasato.spt.tk.data.service.VipExamDetailService;
import com.drasato.spt.tk.data.view.VipExampleDetailView;

import rx.functions.Action1;

/**
 * 会员模考详情
 */

public class VipExamDetailPresenter extends AbsLoadDataPresenter<VipExampleDetailView> {

    /**
     * Service shared by all four requests for the lifetime of this presenter.
     */
    private VipExamDetailService examService = new VipExamDetailService();

    public VipExamDetailPresenter(VipExampleDetailView view) {
        super(view);
    }

    /**
     * Here examType and paperType are ints, while the student variant takes them as Strings, so a
     * caller switching between the two must convert them.
     */
    public void queryAppSpokenPaperDetail(String paperId , int examType , int paperType ){
        subscribeObservable(examService.queryAppSpokenPaperDetail(paperId,examType,paperType), new Action1<VipSpeakDetailModel>() {
            @Override
            public void call(VipSpeakDetailModel vipSpeakDetailModel) {
                view.getVipSpeakDetailOk(vipSpeakDetailModel);
            }
        }, new Action1<HttpException>() {
            @Override
            public void call(HttpException e) {
                view.setError(e);
            }
        });
    }

    public void queryAppListenPaperDetail(String paperId , int examType , int paperType ){
        subscribeObservable(examService.queryAppListenPaperDetail(paperId,examType,paperType), new Action1<VipListenerDetailModel>() {
            @Override
            public void call(VipListenerDetailModel vipListenerDetailModel) {
                view.getVipListenerDetailOk(vipListenerDetailModel);
            }
        }, new Action1<HttpException>() {
            @Override
            public void call(HttpException e) {
                view.setError(e);
            }
        });
    }

    /**
     * Adds studentId, from and source to the query; the reply arrives through the same
     * getVipSpeakDetailOk that queryAppSpokenPaperDetail uses.
     */
    public void queryStuAppSpokenPaperDetail(String studentId , String paperId , String examType , String paperType , String from , String source){
        subscribeObservable(examService.queryStuAppSpokenPaperDetail(studentId,paperId,examType,paperType,from,source), new Action1<VipSpeakDetailModel>() {
            @Override
            public void call(VipSpeakDetailModel vipSpeakDetailModel) {
                view.getVipSpeakDetailOk(vipSpeakDetailModel);
            }
        }, new Action1<HttpException>() {
            @Override
            public void call(HttpException e) {
                view.setError(e);
            }
        });
    }

    /**
     * Student counterpart of queryAppListenPaperDetail; all six strings are forwarded to the
     * service in the order received.
     */
    public void queryStuAppListenPaperDetail(String studentId , String paperId , String examType , String paperType , String from , String source){
        subscribeObservable(examService.queryStuAppListenPaperDetail(studentId,paperId,examType,paperType,from,source), new Action1<VipListenerDetailModel>() {
            @Override
            public void call(VipListenerDetailModel vipListenerDetailModel) {
                view.getVipListenerDetailOk(vipListenerDetailModel);
            }
        }, new Action1<HttpException>() {
            @Override
            public void call(HttpException e) {
                view.setError(e);
            }
        });
    }

}
