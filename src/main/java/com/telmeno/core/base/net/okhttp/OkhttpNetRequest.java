/*
 * Sends a signed, encoded JSON request through one shared OkHttpClient and hands the decoded
 * result to Volley-style listeners. request builds a header object, adds a timestamp and a
 * signature, and sends the header's JSON text as a request-id header. When params is given, it
 * posts an encoded body that wraps them. The call runs asynchronously. Its callback decodes and
 * parses the body and sorts the result by its status field: zero goes to the success listener, any
 * other value becomes a StarbabaServerError, and a missing body or any exception becomes a
 * ParseError. Each listener call is moved to the UI thread through ThreadUtils, and the detail
 * logging runs only when LogUtils.isLogEnable() is true.
 */
package com.telmeno.core.base.net.okhttp;

import android.content.Context;

import androidx.annotation.NonNull;

import com.android.volley.ParseError;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.telmeno.core.base.net.NetSeverUtils;
import com.telmeno.core.base.net.StarbabaServerError;
import com.telmeno.core.base.utils.log.LogUtils;
import com.telmeno.core.base.utils.thread.ThreadUtils;
import com.telmeno.core.encode.EncodeUtils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.TextResources;

public class OkhttpNetRequest {

    protected static final String TAG = TextResources.getText("");

    /**
     * Created lazily by newOkHttpClient and shared by every request, so all calls share one
     * connection pool and one event listener factory.
     */
    private static OkHttpClient client ;

    /**
     * If the exception has no message, the string concatenation prints "null".
     */
    private static void logFailure(@NonNull Call call, String reqid, JSONObject args, Exception exception) {
        if (LogUtils.isLogEnable()) {
            LogUtils.logv(TAG, TextResources.getText(""));
            LogUtils.logv(TAG, TextResources.getText(""));
            Request okRequest = call.request();
            LogUtils.logv(TAG, TextResources.getText("") + okRequest.method());
            LogUtils.logv(TAG, TextResources.getText("") + okRequest.url());
            LogUtils.logv(TAG, TextResources.getText("") + (args == null ? "" : args.toString()));
            LogUtils.logv(TAG, TextResources.getText("") + reqid);
            LogUtils.logv(TAG, TextResources.getText("") + exception.getMessage());
            LogUtils.logv(TAG, TextResources.getText(""));
        }
    }

    private static void logResponse(@NonNull Call call, String reqid, JSONObject args, JSONObject resultResponseJson) {
        if (LogUtils.isLogEnable()) {
            LogUtils.logv(TAG, TextResources.getText(""));
            LogUtils.logv(TAG, TextResources.getText(""));
            Request okRequest = call.request();
            LogUtils.logv(TAG, TextResources.getText("") + okRequest.method());
            LogUtils.logv(TAG, TextResources.getText("") + okRequest.url());
            LogUtils.logv(TAG, TextResources.getText("") + (args == null ? "" : args.toString()));
            LogUtils.logv(TAG, TextResources.getText("") + reqid);
            LogUtils.logv(TAG, TextResources.getText("") + resultResponseJson);
            LogUtils.logv(TAG, TextResources.getText(""));
        }
    }

    /**
     * The method is synchronized, so concurrent first calls build only one client. Every later
     * call returns the same instance, which has a 30-second connect timeout and retries on
     * connection failure.
     */
    public static synchronized OkHttpClient newOkHttpClient(){
        if(client==null){
            OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
            clientBuilder.connectTimeout(30, TimeUnit.SECONDS);
            clientBuilder.eventListenerFactory(NetworkOkhttpListener.get());
            clientBuilder.retryOnConnectionFailure(true);
            client = clientBuilder.build();
        }
        return client;
    }

    public static void request(final Context context, final String url, final JSONObject params,
                               final Listener<JSONObject> listener,final ErrorListener errorListener) {
        JSONObject head = NetSeverUtils.getPheadJson(context);
        try{
            long time = System.currentTimeMillis();
            // The timestamp is added before signing so the signature covers it. The signature is
            // added afterwards, so it is not part of its own input. If a JSONException occurs, it
            // is swallowed and the request goes out without these fields.
            head.put(TextResources.getText(""),time);
            String  signString = EncodeUtils.sign(head);//签名
            head.put(TextResources.getText(""),signString);//签名
        }catch (JSONException e){}

        // The whole header JSON, including its millisecond timestamp, serves as the request id.
        // addUnsafeNonAscii lets that value hold non-ASCII characters, which Headers.Builder.add
        // would reject.
        String reqid = head.toString();
        Headers.Builder builder = new Headers.Builder();
        builder.addUnsafeNonAscii(TextResources.getText(""), reqid);

        Request.Builder requestBuilder = new Request.Builder()
                .url(url).headers(builder.build());
        // With null params no body is set, so OkHttp sends a GET. Otherwise the params are nested
        // under one key, and the encoded text of that wrapper is posted.
        if(params!=null){
            JSONObject body = new JSONObject();
            try {
                body.put(TextResources.getText(""), params);
            } catch (Exception e) {
                e.printStackTrace();
            }
            requestBuilder.post(RequestBody.create(MediaType.parse(TextResources.getText("")), EncodeUtils.encode(body.toString())));
        }
        Request request = requestBuilder.build();
        Call call = newOkHttpClient().newCall(request);
        // OkHttp invokes this callback on its own background thread. Each outcome is handed to the
        // UI thread, and any outcome whose listener is null is dropped.
        Callback callbackWrapper = new Callback() {
            private void failWithNullBody(Call call, String reqid, JSONObject args, NullPointerException exception,
                                          ErrorListener errorListener, VolleyError volleyError) {
                logFailure(call, reqid, args, exception);
                errorListener.onErrorResponse(volleyError);
            }

            private void failWithException(Call call, String reqid, JSONObject args, Exception exception,
                                           ErrorListener errorListener, VolleyError volleyError) {
                logFailure(call, reqid, args, exception);
                errorListener.onErrorResponse(volleyError);
            }

            private void failWithIoException(Call call, String reqid, JSONObject args, IOException exception,
                                             ErrorListener errorListener) {
                logFailure(call, reqid, args, exception);
                errorListener.onErrorResponse(new VolleyError(exception.getMessage()));
            }

            private void failWithServerError(Call call, String reqid, JSONObject args, JSONObject jsonObject,
                                             ErrorListener errorListener, StarbabaServerError serverError) {
                logResponse(call, reqid, args, jsonObject);
                errorListener.onErrorResponse(serverError);
            }

            private void succeed(Call call, String reqid, JSONObject args, JSONObject jsonObject, Listener<JSONObject> listener) {
                logResponse(call, reqid, args, jsonObject);
                // optJSONObject returns null when the key is missing or does not hold an object,
                // so the success listener can receive null.
                listener.onResponse(jsonObject.optJSONObject(TextResources.getText("")));
            }

            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                if (errorListener != null) {
                    // An IOException, for example a connect timeout, reaches the listener as a
                    // plain VolleyError that carries only the exception's message.
                    ThreadUtils.runInUIThread(() -> failWithIoException(call, reqid, params
                            , e, errorListener));
                }
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                try {
                    ResponseBody data = response.body();
                    if (data != null) {
                        // string() reads the whole body into memory before it is decoded. A
                        // decoding or parse failure falls into the catch below.
                        String responseString = EncodeUtils.decode( data.string());
                        JSONObject jsonObject = new JSONObject(responseString);
                        // optInt returns 0 when the field is missing, so a body such as {} counts
                        // as success. A body with status 5 takes the server-error path, with code
                        // 5 and the message field.
                        int status = jsonObject.optInt(TextResources.getText(""));
                        if (status == 0) {
                            if (listener != null) {
                                ThreadUtils.runInUIThread(() -> succeed(call, reqid, params
                                        , jsonObject, listener));
                            }
                        } else {
                            String errorMsg = jsonObject.optString(TextResources.getText(""));
                            StarbabaServerError serverError = new StarbabaServerError();
                            serverError.setErrorCode(status);
                            serverError.setMessage(errorMsg);

                            if ( errorListener != null) {
                                ThreadUtils.runInUIThread(() -> failWithServerError(call, reqid, params
                                        , jsonObject, errorListener, serverError));
                            }
                            return;
                        }
                    } else {
                        // A null body becomes a ParseError that wraps a NullPointerException. The
                        // stack trace is copied onto the error so the failure log points here.
                        NullPointerException exception = new NullPointerException(TextResources.getText(""));
                        VolleyError volleyError = new ParseError(exception);
                        volleyError.setStackTrace(exception.getStackTrace());
                        if (errorListener != null) {
                            ThreadUtils.runInUIThread( () -> failWithNullBody(call, reqid, params, exception,
                                    errorListener, volleyError));
                        }
                        return;
                    }
                } catch (Exception e) {
                    if (LogUtils.isLogEnable()) {
                        e.printStackTrace();
                    }
                    VolleyError volleyError = new ParseError(e);
                    volleyError.setStackTrace(e.getStackTrace());
                    if (errorListener != null) {
                        ThreadUtils.runInUIThread( () -> failWithException(call, reqid, params, e,
                                errorListener, volleyError));
                    }
                    return;
                }
            }
        };
        // enqueue returns at once; the listeners fire later on the UI thread.
        call.enqueue(callbackWrapper);
    }
}
