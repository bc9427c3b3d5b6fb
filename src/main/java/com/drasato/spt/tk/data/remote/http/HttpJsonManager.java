package com.drasato.spt.tk.data.remote.http;

/**
 * Client for the answer uploads whose body is a JSON document built by the caller; they go out as
 * JSON exactly as HttpManager sends its maps.
 */
public class HttpJsonManager {
    public static <T> T create(Class<T> service) {
        return HttpManager.create(service);
    }
}
