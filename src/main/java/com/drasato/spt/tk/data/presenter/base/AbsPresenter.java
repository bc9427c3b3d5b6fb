/*
 * Base presenter that holds a view reference and the Rx subscriptions started for it, so that all
 * of them can be cancelled together when the page is destroyed.
 */
package com.drasato.spt.tk.data.presenter.base;

import android.util.Log;

import com.drasato.spt.tk.data.view.BaseView;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

/**
 * MVP的P层的基类
 *
 * T指的是view
 *
 */
public abstract class AbsPresenter<T extends BaseView> {


    /**
     * Grows for the presenter's lifetime, since destory unsubscribes entries but never removes
     * them.
     */
    protected List<Subscription> subscriptions = new ArrayList<Subscription>();
    protected T view;

    public AbsPresenter(T view) {
        this.view = view;
    }
    /**
     * [添加一个订阅]
     */
    public void addSubscriptions(Subscription sw){
        // contains uses equals, so adding the same subscription twice keeps a single entry.
        if(!subscriptions.contains(sw))
            subscriptions.add(sw);
    }

    /**
     * [页面销毁时关闭所有已订阅的请求]
     */
    public void destory(){

        if(null != subscriptions){

            for(Subscription sw : subscriptions){

                // Skips subscriptions that already finished or were cancelled, so a second destory
                // call unsubscribes nothing new.
                if(!sw.isUnsubscribed()){
                    sw.unsubscribe();
                    Log.i("unsubscription", "........success");
                }

            }

        }

    }

}
