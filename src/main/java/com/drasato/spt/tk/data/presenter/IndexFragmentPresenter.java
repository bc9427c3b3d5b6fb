/*
 * Fetches the notice and the student info for one class on behalf of an IndexFragmentView. Both
 * methods take the same classId string and hand the service's observable to the inherited
 * subscribeObservable. A success goes to a view method of its own, and any HttpException goes to
 * view.setError. The presenter keeps no state between the two requests, so they do not depend on
 * each other.
 */
package com.drasato.spt.tk.data.presenter;

import com.drasato.spt.tk.data.model.NoticeInfo;
import com.drasato.spt.tk.data.model.StudentInfo;
import com.drasato.spt.tk.data.presenter.base.AbsLoadDataPresenter;
import com.drasato.spt.tk.data.remote.http.HttpException;
import com.drasato.spt.tk.data.service.IndexFragmentService;
import com.drasato.spt.tk.data.view.IndexFragmentView;

import rx.functions.Action1;

public class IndexFragmentPresenter extends AbsLoadDataPresenter<IndexFragmentView>{
    /**
     * Built in the constructor, so it is non-null for every call made after construction.
     */
    private IndexFragmentService indexFragmentService;

    public IndexFragmentPresenter(IndexFragmentView view) {
        super(view);
        indexFragmentService = new IndexFragmentService();
    }

    public void getNotifyInfo(String classId) {
        subscribeObservable(indexFragmentService.getNotifyInfo(classId), new Action1<NoticeInfo>() {
            @Override
            public void call(NoticeInfo noticeInfo) {
                view.getNoticeSuccess(noticeInfo);
            }
        }, new Action1<HttpException>() {
            @Override
            public void call(HttpException e) {
                view.setError(e);
            }
        });
    }

    /**
     * The callback parameter holds a StudentInfo and is passed to getStudentInfoSuccess untouched.
     */
    public void queryStudentInfo(String classId) {
        subscribeObservable(indexFragmentService.queryStudentInfo(classId), new Action1<StudentInfo>() {
            @Override
            public void call(StudentInfo homeReportDate) {
                view.getStudentInfoSuccess(homeReportDate);
            }
        }, new Action1<HttpException>() {
            @Override
            public void call(HttpException e) {
                view.setError(e);
            }
        });
    }
}
