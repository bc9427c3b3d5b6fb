/*
 * Loads exam and homework lists, and a single test's questions, for a TestExamView through a
 * TestExamService created with the presenter. Each of the five methods passes its service
 * observable and two actions to the inherited subscribeObservable. The success action calls a view
 * method that belongs to that request, and the failure action always calls view.setError. The
 * three list methods share the studentId, pageNo, pageSiz signature, so the view can page the
 * unfinished list, the finished list and homework the same way.
 */
package com.drasato.spt.tk.data.presenter;

import com.drasato.spt.tk.data.model.MockModel;
import com.drasato.spt.tk.data.model.TestHomePageModel;
import com.drasato.spt.tk.data.model.TestModel;
import com.drasato.spt.tk.data.model.homework.HomeWorkModel;
import com.drasato.spt.tk.data.presenter.base.AbsLoadDataPresenter;
import com.drasato.spt.tk.data.remote.http.HttpException;
import com.drasato.spt.tk.data.service.TestExamService;
import com.drasato.spt.tk.data.view.TestExamView;

import rx.functions.Action1;

public class TestExamPresenter extends AbsLoadDataPresenter<TestExamView>{

    private TestExamService examService;

    public TestExamPresenter(TestExamView view) {
        super(view);
        examService = new TestExamService();
    }

    /**
     * classId and type are ints forwarded without range checks; the TestHomePageModel reply goes
     * to getExamSuccess.
     */
    public void testHomepage(String studentId,int classId,int type) {
        subscribeObservable(examService.testHomepage(studentId,classId,type), new Action1<TestHomePageModel>() {
            @Override
            public void call(TestHomePageModel testHomePageModel) {
                view.getExamSuccess(testHomePageModel);
            }
        }, new Action1<HttpException>() {
            @Override
            public void call(HttpException e) {
                view.setError(e);
            }
        });
    }

    /**
     * Calls the service's getNotEndTest, whose name differs from this method's. The result goes to
     * getNoEndTestSuccess, kept apart from getEndTestSuccess so the view knows which list a
     * TestModel belongs to.
     */
    public void getNoEndTest(String studentId, int pageNo, int pageSiz) {
        subscribeObservable(examService.getNotEndTest(studentId, pageNo, pageSiz), new Action1<TestModel>() {
            @Override
            public void call(TestModel testModel) {
                view.getNoEndTestSuccess(testModel);
            }
        }, new Action1<HttpException>() {
            @Override
            public void call(HttpException e) {
                view.setError(e);
            }
        });
    }

    public void getEndTest(String studentId, int pageNo, int pageSiz) {
        subscribeObservable(examService.getEndTest(studentId, pageNo, pageSiz), new Action1<TestModel>() {
            @Override
            public void call(TestModel testModel) {
                view.getEndTestSuccess(testModel);
            }
        }, new Action1<HttpException>() {
            @Override
            public void call(HttpException e) {
                view.setError(e);
            }
        });
    }

    public void zuoyeHomepage(String studentId, int pageNo, int pageSiz) {
        subscribeObservable(examService.zuoyeHomepage(studentId, pageNo, pageSiz), new Action1<HomeWorkModel>() {
            @Override
            public void call(HomeWorkModel testModel) {
                view.getHomeWorkSuccess(testModel);
            }
        }, new Action1<HttpException>() {
            @Override
            public void call(HttpException e) {
                view.setError(e);
            }
        });
    }

    /**
     * Takes string ids rather than paging values; the MockModel result reaches getTestExamInfo.
     */
    public void getTestQuestion(String studentId, String taskid, String examId) {
        subscribeObservable(examService.getTestQuestion(studentId, taskid, examId), new Action1<MockModel>() {
            @Override
            public void call(MockModel mockModel) {
                view.getTestExamInfo(mockModel);
            }
        }, new Action1<HttpException>() {
            @Override
            public void call(HttpException e) {
                view.setError(e);
            }
        });
    }
}
