package com.drasato.spt.tk.data.remote.http;

/**
 * A failed request: the envelope's code (201 means the login was lost), an HTTP status, or -1 for
 * a network failure, with its message.
 */
public class HttpException extends RuntimeException {
    private final int code;

    public HttpException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int code() {
        return code;
    }

    @Override
    public String toString() {
        return "HttpException{code=" + code + ", message=" + getMessage() + "}";
    }
}
