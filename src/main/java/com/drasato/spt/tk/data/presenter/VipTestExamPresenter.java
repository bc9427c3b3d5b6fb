/*
 * Drives a mock exam from the client side: listing unfinished and finished mocks, creating or
 * deleting an answer record, loading paper questions, fetching try-voice data, submitting answers
 * and loading the score report. Each method forwards its arguments to VipTestExamService and gives
 * the observable to the inherited subscribeObservable with two callbacks: one passes the typed
 * model to a VipTestExamView method, the other passes any HttpException to view.setError. Some
 * requests share a view callback: createUserAnswerInfo and deleteTest both report through
 * oprationTestSuccess, and getTestReport and queryTestReportApp both report through
 * getTestReportOk, so the view cannot tell which request in each pair finished.
 */
package com.drasato.spt.tk.data.presenter;

import com.drasato.spt.tk.data.model.VipMockParams;
import com.drasato.spt.tk.data.model.VipReportModel;
import com.drasato.spt.tk.data.model.vipModel.CreatePaperModel;
import com.drasato.spt.tk.data.model.vipModel.TrayVoiceModel;
import com.drasato.spt.tk.data.model.vipModel.VipMockModel;
import com.drasato.spt.tk.data.model.vipModel.VipPapegerModel;
import com.drasato.spt.tk.data.presenter.base.AbsLoadDataPresenter;
import com.drasato.spt.tk.data.remote.http.HttpException;
import com.drasato.spt.tk.data.service.VipTestExamService;
import com.drasato.spt.tk.data.view.VipTestExamView;

import rx.functions.Action1;

/**
 * 模拟考试
 */

public class VipTestExamPresenter extends AbsLoadDataPresenter<VipTestExamView> {

    /**
     * Single service instance for the nine requests below; it is created with the presenter and
     * never reassigned.
     */
    private VipTestExamService examService = new VipTestExamService();

    public VipTestExamPresenter(VipTestExamView view) {
        super(view);
    }

    /**
     * The parameter named token is the VipMockParams object. It goes to the service together with
     * studentAnswerId and postFlag, and the CreatePaperModel reply goes to upListener rather than
     * to oprationTestSuccess.
     */
    public void pushAnswer(VipMockParams token , String studentAnswerId , int postFlag){
        subscribeObservable(examService.pushAnswer(token,studentAnswerId,postFlag), new Action1<CreatePaperModel>() {
            @Override
            public void call(CreatePaperModel loginInfo) {
                view.upListener(loginInfo);
            }
        }, new Action1<HttpException>() {
            @Override
            public void call(HttpException e) {
                view.setError(e);
            }
        });
    }

    /**
     * ids and sex are passed through as strings; the TrayVoiceModel reply goes to getTryVoiceOk.
     */
    public void goTryVoice(String ids , String sex){
        subscribeObservable(examService.goTryVoice(ids,sex), new Action1<TrayVoiceModel>() {
            @Override
            public void call(TrayVoiceModel trayVoiceModel) {
                view.getTryVoiceOk(trayVoiceModel);
            }
        }, new Action1<HttpException>() {
            @Override
            public void call(HttpException e) {
                view.setError(e);
            }
        });
    }
    /**
     * studentPaperId and the int planStatus go to the service as given; the view handler that
     * receives the reply must not assume that this request, rather than deleteTest, produced it.
     */
    public void createUserAnswerInfo(String studentPaperId , int planStatus){
        subscribeObservable(examService.createUserAnswerInfo(studentPaperId,planStatus), new Action1<CreatePaperModel>() {
            @Override
            public void call(CreatePaperModel trayVoiceModel) {
                view.oprationTestSuccess(trayVoiceModel);
            }
        }, new Action1<HttpException>() {
            @Override
            public void call(HttpException e) {
                view.setError(e);
            }
        });
    }
    /**
     * planId is an int here, whereas queryTestReportApp takes it as a String along with studentId
     * and token.
     */
    public void getTestReport(String paperId , int planId){
        subscribeObservable(examService.getTestReport(paperId,planId), new Action1<VipReportModel>() {
            @Override
            public void call(VipReportModel trayVoiceModel) {
                view.getTestReportOk(trayVoiceModel);
            }
        }, new Action1<HttpException>() {
            @Override
            public void call(HttpException e) {
                view.setError(e);
            }
        });
    }
    /**
     * Student-scoped report query; all four values travel as strings.
     */
    public void queryTestReportApp(String studentId,String paperId ,String planId  ,String token ){
        subscribeObservable(examService.queryTestReportApp(studentId,paperId,planId,token), new Action1<VipReportModel>() {
            @Override
            public void call(VipReportModel trayVoiceModel) {
                view.getTestReportOk(trayVoiceModel);
            }
        }, new Action1<HttpException>() {
            @Override
            public void call(HttpException e) {
                view.setError(e);
            }
        });
    }

    /**
     * The second argument is an int named token and is passed to the service unchanged; the
     * VipPapegerModel reply goes to getVipTestSuccess.
     */
    public void getPaperQuestion(String paperId , int token){
        subscribeObservable(examService.getPaperQuestion(paperId,token), new Action1<VipPapegerModel>() {
            @Override
            public void call(VipPapegerModel vipPapegerModel) {
                view.getVipTestSuccess(vipPapegerModel);
            }
        }, new Action1<HttpException>() {
            @Override
            public void call(HttpException e) {
                view.setError(e);
            }
        });
    }

    /**
     * Calls the service's getVipNoEndMock, whose name differs from this method's; token and status
     * are forwarded unchanged.
     */
    public void getVipNoEndTest(String token , int status){
        subscribeObservable(examService.getVipNoEndMock(token,status), new Action1<VipMockModel>() {
            @Override
            public void call(VipMockModel vipMockModel) {
                view.getVipNoEndTestSuccess(vipMockModel);
            }
        }, new Action1<HttpException>() {
            @Override
            public void call(HttpException e) {
                view.setError(e);
            }
        });
    }

    /**
     * Calls getVipEndMock on the service. Here token is an int, while getVipNoEndTest takes a
     * String token, so callers cannot reuse one value for both without converting it.
     */
    public void getVipEndTest(String studentId , String paperType , int token , int status){
        subscribeObservable(examService.getVipEndMock(studentId,paperType,token,status), new Action1<VipMockModel>() {
            @Override
            public void call(VipMockModel vipMockModel) {
                view.getVipEndTestSuccess(vipMockModel);
            }
        }, new Action1<HttpException>() {
            @Override
            public void call(HttpException e) {
                view.setError(e);
            }
        });
    }

    /**
     * status is forwarded as given; a successful delete reaches oprationTestSuccess with a
     * CreatePaperModel, just as createUserAnswerInfo does.
     */
    public void deleteTest(String studentPaperId , int status){
        subscribeObservable(examService.deleteTest(studentPaperId,status), new Action1<CreatePaperModel>() {
            @Override
            public void call(CreatePaperModel createPaperModel) {
                view.oprationTestSuccess(createPaperModel);
            }
        }, new Action1<HttpException>() {
            @Override
            public void call(HttpException e) {
                view.setError(e);
            }
        });
    }


}
