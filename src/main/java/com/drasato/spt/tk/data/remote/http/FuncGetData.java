/*
 * Rx mapping step that unwraps an HttpResp to its data, dropping code and msg.
 */
package com.drasato.spt.tk.data.remote.http;

import rx.functions.Func1;

public class FuncGetData<T> implements Func1<HttpResp<T>, T> {
    @Override
    public T call(HttpResp<T> resp) {
        return resp.data;
    }
}
