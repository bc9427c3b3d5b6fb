/*
 * A single shared request body that streams recorded voice bytes and an optional JSON text, both
 * set beforehand through its setters. Because one instance is reused, values set for one request
 * remain until they are overwritten.
 */
package com.drasato.spt.tk.data.remote.http;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;

public class MyRequestBody extends RequestBody {
    private byte[] voiceConten;
    private String jsonStr;
    private static MyRequestBody instance;

    public void setVoiceConten(byte[] voiceConten) {
        this.voiceConten = voiceConten;
    }

    public void setJsonStr(String jsonStr) {
        this.jsonStr = jsonStr;
    }

    /**
     * Lazily creates the single instance under a class lock and checks again inside the lock.
     */
    public static MyRequestBody getInstance() {
        if (instance == null) {
            synchronized (MyRequestBody.class) {
                if (instance == null) {
                    instance = new MyRequestBody();
                }
            }
        }
        return instance;
    }

    @Override
    public MediaType contentType() {
        return SouGouHttpManager.MEDIA_TYPE_MARKDOWN;
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // voice_content= is always written. With no voice bytes and jsonStr "{}" the body is
        // "voice_content=info_content={}".
        sink.writeUtf8("voice_content=");
        if (voiceConten != null && voiceConten.length > 0) {
            sink.write(voiceConten);
        }
        if (jsonStr != null && !"".equals(jsonStr)) {
            sink.writeUtf8("info_content=" + jsonStr);
        }

    }
}
