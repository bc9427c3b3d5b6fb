/*
 * Response envelope holding an int code, a msg text and a typed data payload.
 */
package com.drasato.spt.tk.data.remote.http;

public class HttpResp<T> {
    public String msg;
    public int code;
    public T data;
}
