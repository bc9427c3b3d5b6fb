package com.drasato.spt.tk.data.remote.http;

import java.io.IOException;

import okhttp3.RequestBody;
import okio.Buffer;

/**
 * Helpers for the request interceptors.
 */
class Utils {
    /**
     * The body as UTF-8 text, or "" when there is none or it can't be written.
     */
    static String bodyToString(RequestBody body) {
        if (body == null) {
            return "";
        }
        try {
            Buffer buffer = new Buffer();
            body.writeTo(buffer);
            return buffer.readUtf8();
        } catch (IOException e) {
            return "";
        }
    }
}
