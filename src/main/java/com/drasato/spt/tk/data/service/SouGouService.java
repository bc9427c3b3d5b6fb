/*
 * Uploads a voice recording plus optional JSON options to the endpoint bound by SouGouHttpManager
 * and returns the parsed reply. getGouDates measures both payloads, passes their sizes as
 * voice_length and info_length query parameters next to the fields of the SouGouParamsModel, and
 * streams a hand-built body with the audio first and the options after it.
 */
package com.drasato.spt.tk.data.service;

import com.drasato.spt.tk.data.model.SouGouParamsModel;
import com.drasato.spt.tk.data.model.recordReturnJson.SoGouReturnParamesModel;
import com.drasato.spt.tk.data.remote.http.SouGouHttpManager;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public class SouGouService {
    /**
     * 搜狗请求信息
     *
     * @param sage         required
     * @param voiceConten  二进制流
     * @param jsonStr 高级功能
     * @return
     */
    public Observable<SoGouReturnParamesModel> getGouDates(final SouGouParamsModel sage, final byte[] voiceConten, final String jsonStr) {

        // Counts UTF-8 bytes, not characters: a 7-character ASCII string gives 7, each accented
        // letter adds an extra byte, and the count stays 0 when jsonStr is null or empty.
        long len2 = 0;
        try {
            if (jsonStr != null && !("".equals(jsonStr))) {
                //获得byte字节流
                byte[] byteArray = jsonStr.toString().getBytes("utf-8");
                len2 = byteArray.length;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        String tempStr = sage.getSequence_no();
        // Raw byte count of the audio, e.g. 3200 bytes give "3200". Neither length includes the
        // voice_content= or info_content= labels that writeTo adds.
        String len1 = voiceConten != null ? String.valueOf(voiceConten.length) : "0";
        String len_json = String.valueOf(len2);

        // The body captures only final arguments, so each writeTo call writes identical bytes.
        // contentLength isn't overridden, so OkHttp treats the length as unknown (-1).
        RequestBody requestBody = new RequestBody() {
            @Override
            public MediaType contentType() {
                return SouGouHttpManager.MEDIA_TYPE_MARKDOWN;
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                //写入信息,必须是voice_content在前面
                sink.writeUtf8("voice_content=");
                if (voiceConten != null && voiceConten.length > 0) {  //如果不为空
                    sink.write(voiceConten);
                }

                // The result is voice_content= plus the audio bytes, followed by info_content= and
                // the JSON only when jsonStr is non-empty; nothing is written between the two
                // parts.
                if (jsonStr != null && !("".equals(jsonStr))) {  //如果不为空
                    //写入高级选项信息
                    sink.writeUtf8("info_content="+jsonStr);
                }
            }
        };
        // Arguments are positional and all Strings, from imei_no through sequence_no, then the two
        // lengths and the body. Their order must match the interface below, because a swap still
        // compiles.
        return SouGouHttpManager.create(SouGouService.SouGouInterface.class).getGouDates(sage.getImei_no()
                , sage.getBase_no(), sage.getType_no(), sage.getToken(),sage.getArea(),
                sage.getResult_amount(),sage.getCancel(), sage.getV(), sage.getStart_time(),
                tempStr, len1, len_json,requestBody);
    }

    public interface SouGouInterface {
        /**
         * @param imei_no
         * @param base_no
         * @param type_no
         * @param token
         * @param area
         * @param result_amount
         * @param cancel
         * @param v
         * @param start_time
         * @param sequence_no
         * @return Observable<SoGouReturnParamesModel>
         */
        @POST("index.sa?net_type=wifi")
        Observable<SoGouReturnParamesModel> getGouDates(@Query("imei_no") String imei_no,
                                                        @Query("base_no") String base_no,
                                                        @Query("type_no") String type_no,
                                                        @Query("token") String token,
                                                        @Query("area") String area,
                                                        @Query("result_amount") String result_amount,
                                                        @Query("cancel") String cancel,
                                                        @Query("v") String v,
                                                        @Query("start_time") String start_time,
                                                        @Query("sequence_no") String sequence_no,
                                                        @Query("voice_length") String voice_length,
                                                        @Query("info_length") String info_length,
                                                        @Body RequestBody body);
    }
}
