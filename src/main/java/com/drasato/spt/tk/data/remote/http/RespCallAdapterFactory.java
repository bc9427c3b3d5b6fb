/*
 * Adapts service methods that return Observable<T>. It receives the raw body, parses it once into
 * a JsonElement, and checks for the lost-login code before decoding the element into T with its
 * own Gson. Each subscriber runs the call synchronously on whatever thread subscribes, because
 * this class applies no scheduler.
 */
package com.drasato.spt.tk.data.remote.http;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Response;
import retrofit2.Retrofit;
import rx.Observable;
import rx.Subscriber;

/**
 * Turns each service method returning Observable&lt;T&gt; into a call whose body is read as T. A
 * failed HTTP status becomes an HttpException with that status; an envelope whose code is 201
 * (the appToken is no longer known) becomes an HttpException(201, msg), which the screens answer
 * with the lost-login overlay.
 */
public class RespCallAdapterFactory extends CallAdapter.Factory {
    public static final int LOST_LOGIN = 201;
    private final Gson gson = new Gson();

    public static RespCallAdapterFactory create() {
        return new RespCallAdapterFactory();
    }

    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        // Returning null lets Retrofit try the other factories. A raw Observable with no type
        // argument is declined here as well.
        if (getRawType(returnType) != Observable.class || !(returnType instanceof ParameterizedType)) {
            return null;
        }
        // For Observable<VipSpeakDetailModel> this gives VipSpeakDetailModel, and for a wildcard
        // it gives the upper bound.
        final Type dataType = getParameterUpperBound(0, (ParameterizedType) returnType);
        return new CallAdapter<ResponseBody, Observable<?>>() {
            @Override
            public Type responseType() {
                // Asking for ResponseBody means the body arrives unconverted, so read() decodes it
                // and the Retrofit converter is not used for these answers.
                return ResponseBody.class;
            }

            @Override
            public Observable<?> adapt(final Call<ResponseBody> call) {
                return Observable.create(new Observable.OnSubscribe<Object>() {
                    @Override
                    public void call(Subscriber<? super Object> subscriber) {
                        try {
                            // A Call can run only once, so each subscription executes a fresh
                            // clone; without it, a second subscribe would fail.
                            Object data = read(call.clone().execute(), dataType);
                            if (!subscriber.isUnsubscribed()) {
                                subscriber.onNext(data);
                                subscriber.onCompleted();
                            }
                        } catch (Throwable e) {
                            // Network IOExceptions and Gson parse errors arrive as themselves;
                            // only HTTP failures and code 201 become HttpException.
                            if (!subscriber.isUnsubscribed()) {
                                subscriber.onError(e);
                            }
                        }
                    }
                });
            }
        };
    }

    private Object read(Response<ResponseBody> response, Type dataType) throws IOException {
        if (!response.isSuccessful()) {
            throw new HttpException(response.code(), response.message());
        }
        ResponseBody body = response.body();
        // An empty or missing body becomes "", which the parser turns into a JSON null. Gson then
        // decodes that to null, so the subscriber receives null through onNext.
        String text = body == null ? "" : body.string();
        JsonElement json = new JsonParser().parse(text);
        if (json.isJsonObject()) {
            JsonObject object = json.getAsJsonObject();
            JsonElement code = object.get("code");
            // The code is compared as text, so both 201 and "201" match. Arrays and other
            // non-object answers skip this check entirely.
            if (code != null && code.isJsonPrimitive() && String.valueOf(LOST_LOGIN).equals(code.getAsString())) {
                JsonElement msg = object.get("msg");
                throw new HttpException(LOST_LOGIN, msg == null || msg.isJsonNull() ? "" : msg.getAsString());
            }
        }
        // Every other envelope code, including failures, is decoded into T unchanged and left for
        // the caller to inspect.
        return gson.fromJson(json, dataType);
    }
}
