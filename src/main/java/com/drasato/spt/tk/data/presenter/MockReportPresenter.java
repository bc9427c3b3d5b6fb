/*
 * Loads a mock-test report for a MockReportView in two requests that take the same testId,
 * subjectCode and studentId. testReport yields a MockReportStaticModel for getReportSuccess, and
 * studentBaoTotal yields a MockReportSubjects for getSubjectsSuccess. Both hand the observable
 * from the MockReportService to the inherited subscribeObservable and send any HttpException to
 * view.setError unchanged.
 */
package com.drasato.spt.tk.data.presenter;

import com.drasato.spt.tk.data.model.MockReportStaticModel;
import com.drasato.spt.tk.data.model.MockReportSubjects;
import com.drasato.spt.tk.data.presenter.base.AbsLoadDataPresenter;
import com.drasato.spt.tk.data.remote.http.HttpException;
import com.drasato.spt.tk.data.service.MockReportService;
import com.drasato.spt.tk.data.view.MockReportView;

import rx.functions.Action1;

public class MockReportPresenter extends AbsLoadDataPresenter<MockReportView>{

    private MockReportService mockReportService;

    public MockReportPresenter(MockReportView view) {
        super(view);
        mockReportService = new MockReportService();
    }

    public void testReport(String testId, String subjectCode, String studentId) {
        subscribeObservable(mockReportService.testReport(testId, subjectCode, studentId), new Action1<MockReportStaticModel>() {
            @Override
            public void call(MockReportStaticModel mockReportStaticModel) {
                view.getReportSuccess(mockReportStaticModel);
            }
        }, new Action1<HttpException>() {
            @Override
            public void call(HttpException e) {
                view.setError(e);
            }
        });
    }

    /**
     * The argument order matches testReport, so a caller can issue both requests with the same
     * three values and fill the two parts of the view from their separate callbacks.
     */
    public void studentBaoTotal(String testId, String subjectCode, String studentId) {
        subscribeObservable(mockReportService.studentBaoTotal(testId, subjectCode, studentId), new Action1<MockReportSubjects>() {
            @Override
            public void call(MockReportSubjects mockReportSubjects) {
                view.getSubjectsSuccess(mockReportSubjects);
            }
        }, new Action1<HttpException>() {
            @Override
            public void call(HttpException e) {
                view.setError(e);
            }
        });
    }
}
