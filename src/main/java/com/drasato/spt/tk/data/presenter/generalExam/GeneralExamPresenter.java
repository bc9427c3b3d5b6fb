/*
 * Fetches exam questions for a user through GeneralExamService and hands the resulting model or
 * error to a GeneralExampleView. It uses the loading-and-retry pipeline inherited from
 * AbsLoadDataPresenter.
 */
package com.drasato.spt.tk.data.presenter.generalExam;

import com.drasato.spt.tk.data.model.generalExam.GeneralExamModel;
import com.drasato.spt.tk.data.presenter.base.AbsLoadDataPresenter;
import com.drasato.spt.tk.data.remote.http.HttpException;
import com.drasato.spt.tk.data.service.GeneralExamService;
import com.drasato.spt.tk.data.view.generalExam.GeneralExampleView;

import rx.functions.Action1;

public class GeneralExamPresenter extends AbsLoadDataPresenter<GeneralExampleView> {

    private GeneralExamService exampleService;

    public GeneralExamPresenter(GeneralExampleView view) {
        super(view);
        // Each presenter creates its own service instance in the constructor.
        this.exampleService = new GeneralExamService();
    }
    
    /**
     * Shows the loading indicator while the request runs. The model or the error reaches the view
     * on the main thread.
     */
    public void getTestQuestion(String userName,String userCode){
        subscribeObservable(exampleService.getTestQuestion(userName,userCode), new Action1<GeneralExamModel>() {
            @Override
            public void call(GeneralExamModel generalExam) {
                view.getExamDates(generalExam);
            }
        }, new Action1<HttpException>() {
            @Override
            public void call(HttpException e) {
                // Failures other than HttpException arrive here wrapped with code -1.
                view.setError(e);
            }
        });
    }
}
