/*
 * Runs an RxJava 1 observable off the main thread and reports its progress to a LoadDataView. At
 * subscription the view's retry state is cleared, and one of the two helpers also shows a loading
 * indicator. Results reach the caller's callback on the main thread. Any error hides loading,
 * shows retry and reaches the caller as an HttpException. Each subscription is registered with the
 * base presenter so that destory can cancel it.
 */
package com.drasato.spt.tk.data.presenter.base;

import com.drasato.spt.tk.data.remote.http.HttpException;
import com.drasato.spt.tk.data.view.LoadDataView;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class AbsLoadDataPresenter<T extends LoadDataView> extends AbsPresenter<T> {

    public AbsLoadDataPresenter(T view) {
        super(view);
    }

    /**
     * Either callback may be null, and the view is still updated on completion and on error even
     * when no callback is given.
     */
    protected <R> void subscribeObservable(Observable<R> observable, final Action1<R> onNext, final Action1<HttpException> onError) {
        // The first subscribeOn(io) is nearest the source, so the upstream work runs on an io
        // thread. The later subscribeOn(mainThread) only decides where the doOnSubscribe action
        // runs, which keeps these view calls on the main thread.
        Subscription subscription = observable.subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        view.hideRetry();
                        view.showLoading();
                    }
                })
                 .subscribeOn(AndroidSchedulers.mainThread())
                 .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<R>() {
                    @Override
                    public void onCompleted() {
                        // Only completion and error hide the indicator, so emitted values alone
                        // leave it showing until the stream finishes.
                        view.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideLoading();
                        view.showRetry();
                        if (onError != null) {
                            // Non-HTTP failures are wrapped with code -1 and the thrown
                            // exception's message. For example, an IOException with message
                            // "timeout" arrives as HttpException(-1, "timeout"), and its stack
                            // trace is not passed on.
                            if (e instanceof HttpException) {
                                onError.call((HttpException) e);
                            } else {
                                onError.call(new HttpException(-1, e.getMessage()));
                            }
                        }
                    }

                    @Override
                    public void onNext(R t) {
                        if (onNext != null) {
                            onNext.call(t);
                        }
                    }
                });
        // Registering the subscription lets destory unsubscribe it when the page goes away, which
        // stops further callbacks into the view.
        if (subscription != null) {
            addSubscriptions(subscription);
        }
    }

    /**
     * Same pipeline as subscribeObservable, except that subscribing does not show the loading
     * indicator. Completion and error still call hideLoading and error still shows retry.
     */
    protected <R> void subscribeUnLoadingObservable(Observable<R> observable, final Action1<R> onNext, final Action1<HttpException> onError) {
        Subscription subscription = observable.subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        view.hideRetry();
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<R>() {
                    @Override
                    public void onCompleted() {
                        view.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideLoading();
                        view.showRetry();
                        if (onError != null) {
                            if (e instanceof HttpException) {
                                onError.call((HttpException) e);
                            } else {
                                onError.call(new HttpException(-1, e.getMessage()));
                            }
                        }
                    }

                    @Override
                    public void onNext(R t) {
                        if (onNext != null) {
                            onNext.call(t);
                        }
                    }
                });
        if (subscription != null) {
            addSubscriptions(subscription);
        }
    }
}
