/*
 * Same unwrapping as FuncGetData: returns the response's data and drops code and msg.
 */
package com.drasato.spt.tk.data.remote.http;

import rx.functions.Func1;

public class NewFuncGetData<T> implements Func1<HttpResp<T>, T> {
    @Override
    public T call(HttpResp<T> resp) {
        return resp.data;
    }
}
