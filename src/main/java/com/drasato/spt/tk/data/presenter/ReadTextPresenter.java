/*
 * Runs seven requests for a ReadTextView through a ReadTextService built in the constructor. Each
 * method turns its arguments into a service observable and gives it to the inherited
 * subscribeObservable. The success action calls one view method per request. Failures go to
 * view.setError unchanged, except in saveReport, which rewrites every error code other than 201
 * into 4005 before the view sees it. The presenter keeps no state of its own between calls.
 */
package com.drasato.spt.tk.data.presenter;

import com.drasato.spt.tk.data.model.readTest.GradeModel;
import com.drasato.spt.tk.data.model.readTest.PunchClockModel;
import com.drasato.spt.tk.data.model.readTest.ReadDates;
import com.drasato.spt.tk.data.model.readTest.ReadReturnDate;
import com.drasato.spt.tk.data.model.readTest.ReadTypeModel;
import com.drasato.spt.tk.data.model.readTest.UnitModel;
import com.drasato.spt.tk.data.model.readTest.WordListModel;
import com.drasato.spt.tk.data.model.readTest.WordParamsModel;
import com.drasato.spt.tk.data.presenter.base.AbsLoadDataPresenter;
import com.drasato.spt.tk.data.remote.http.HttpException;
import com.drasato.spt.tk.data.service.ReadTextService;
import com.drasato.spt.tk.data.view.ReadTextView;

import rx.functions.Action1;

public class ReadTextPresenter extends AbsLoadDataPresenter<ReadTextView> {

    private ReadTextService readTextService;

    public ReadTextPresenter(ReadTextView view) {
        super(view);
        readTextService = new ReadTextService();
    }

    public void findAllTm(String unitId, String tmCode) {
        subscribeObservable(readTextService.findAllTm(unitId,tmCode), new Action1<UnitModel>() {
            @Override
            public void call(UnitModel unitModel) {
                view.getUnitDatesOk(unitModel);
            }
        }, new Action1<HttpException>() {
            @Override
            public void call(HttpException e) {
                view.setError(e);
            }
        });
    }

    /**
     * The whole parameter model is passed to the service as one object; the ReadReturnDate reply
     * goes to getUpAnswerOk.
     */
    public void saveReport(WordParamsModel paramsModel) {
        subscribeObservable(readTextService.saveReport(paramsModel), new Action1<ReadReturnDate>() {
            @Override
            public void call(ReadReturnDate readReturnDate) {
                view.getUpAnswerOk(readReturnDate);
            }
        }, new Action1<HttpException>() {
            @Override
            public void call(HttpException e) {
                // Only code 201 reaches the view as received. Any other code, for example 500, is
                // replaced by a new HttpException with code 4005 and a fixed message, so the view
                // sees at most two codes from this request and loses the original one.
                if (e.code() != 201) {
                    HttpException e1 = new HttpException(4005, "请求失败");
                    view.setError(e1);
                } else {
                    view.setError(e);
                }
            }
        });
    }

    /**
     * All six values, lookTime and the word counts included, are strings and go to the service
     * without parsing or checks; the PunchClockModel reply is sent to pushColokOk.
     */
    public void punchClock(String readId, String unitId, String tmCode, String lookTime, String totalWord, String ceilWord) {
        subscribeObservable(readTextService.punchClock(readId, unitId, tmCode, lookTime, totalWord, ceilWord), new Action1<PunchClockModel>() {
            @Override
            public void call(PunchClockModel punchClockModel) {
                view.pushColokOk(punchClockModel);
            }
        }, new Action1<HttpException>() {
            @Override
            public void call(HttpException e) {
                view.setError(e);
            }
        });
    }

    public void queryContentReport(String unitId, String tmCode, String readId) {
        subscribeObservable(readTextService.queryContentReport(unitId, tmCode, readId), new Action1<WordListModel>() {
            @Override
            public void call(WordListModel wordListModel) {
                view.getWordListOk(wordListModel);
            }
        }, new Action1<HttpException>() {
            @Override
            public void call(HttpException e) {
                view.setError(e);
            }
        });
    }

    /**
     * Takes the same unitId and tmCode pair as findAllTm, without a readId; the ReadTypeModel
     * reply goes to getReadTypeOk.
     */
    public void avgReport(String unitId, String tmCode) {
        subscribeObservable(readTextService.avgReport(unitId, tmCode), new Action1<ReadTypeModel>() {
            @Override
            public void call(ReadTypeModel readTypeModel) {
                view.getReadTypeOk(readTypeModel);
            }
        }, new Action1<HttpException>() {
            @Override
            public void call(HttpException e) {
                view.setError(e);
            }
        });
    }

    /**
     * pageNo is the only int parameter in this class and is forwarded with no range check here;
     * the ReadDates reply goes to getAllReadText.
     */
    public void queryTmDetal(String unitId, int pageNo, String readId) {
        subscribeObservable(readTextService.queryTmDetal(unitId, pageNo, readId), new Action1<ReadDates>() {
            @Override
            public void call(ReadDates readDates) {
                view.getAllReadText(readDates);
            }
        }, new Action1<HttpException>() {
            @Override
            public void call(HttpException e) {
                view.setError(e);
            }
        });
    }

    /**
     * The only request keyed by student rather than by unit; the GradeModel result goes to
     * getGradeSuccess.
     */
    public void getAllGrade(String studentId) {
        subscribeObservable(readTextService.getAllGrade(studentId), new Action1<GradeModel>() {
            @Override
            public void call(GradeModel bookModels) {
                view.getGradeSuccess(bookModels);
            }
        }, new Action1<HttpException>() {
            @Override
            public void call(HttpException e) {
                view.setError(e);
            }
        });
    }
}
