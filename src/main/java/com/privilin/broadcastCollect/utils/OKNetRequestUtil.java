/*
 * send builds a request from the method, URL and maps, then enqueues it on one static client with
 * 15 s connect and 30 s read timeouts. Its callback reads the whole body and sorts the answer into
 * deliverSuccess or deliverFailure. Both of these repost to the main-looper Handler. postFile
 * skips that path: it wraps a multipart body in ProgressRequestBody to count uploaded bytes and
 * passes the caller's Callback to OkHttp directly.
 */
package com.privilin.broadcastCollect.utils;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.privilin.broadcastCollect.utils.okputfile.OKPutProgressListener;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * OkHttp requests of the app, on one shared client. Maps are form fields (query parameters for
 * GET) and headers; either may be null and null values are left out. DataCallBack methods run on
 * the main thread: requestSuccess gets the body of a 2xx answer (an exception it throws is logged,
 * not rethrown); requestFailure gets network errors, a malformed URL and any non-2xx status.
 */
public class OKNetRequestUtil {

    private static final String TAG = "OKNetRequestUtil";

    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public interface DataCallBack {
        void requestSuccess(String result) throws Exception;

        void requestFailure(Request request, IOException e);
    }

    public static void postFormRequest(String url, Map<String, String> params, Map<String, String> headers, DataCallBack callBack) {
        send("POST", url, params, headers, callBack);
    }

    public static void putFormRequest(String url, Map<String, String> params, Map<String, String> headers, DataCallBack callBack) {
        send("PUT", url, params, headers, callBack);
    }

    public static void deleteFormRequest(String url, Map<String, String> params, Map<String, String> headers, DataCallBack callBack) {
        send("DELETE", url, params, headers, callBack);
    }

    public static void getFormRequestAddHeader(String url, Map<String, String> params, Map<String, String> headers, DataCallBack callBack) {
        send("GET", url, params, headers, callBack);
    }

    public static void getFormRequest(String url, Map<String, String> params, DataCallBack callBack) {
        send("GET", url, params, null, callBack);
    }

    /**
     * Posts file as multipart part "file" with the token as part "accessToken" (and header
     * "accessToken"). The raw callback gets the response on OkHttp's thread, whatever its status.
     */
    public static void postFile(String url, final OKPutProgressListener listener, Callback callback, String accessToken, File file) {
        // A null token is sent as empty text in both the part and the header.
        String token = accessToken == null ? "" : accessToken;
        // The type is guessed from the file name's extension only; an unknown extension falls back
        // to application/octet-stream.
        String mime = URLConnection.guessContentTypeFromName(file.getName());
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("accessToken", token)
                .addFormDataPart("file", file.getName(),
                        RequestBody.create(MediaType.parse(mime == null ? "application/octet-stream" : mime), file))
                .build();
        Request request;
        // Request.Builder throws on a malformed URL or on a token with characters a header cannot
        // hold. The raw callback then gets the failure at once, on the calling thread, with a null
        // Call.
        try {
            request = new Request.Builder().url(url).header("accessToken", token)
                    .post(new ProgressRequestBody(body, listener)).build();
        } catch (RuntimeException e) {
            Log.e(TAG, "postFile " + url + ": " + e);
            callback.onFailure(null, new IOException(e.getMessage(), e));
            return;
        }
        // Unlike send, there is no status check or main-thread hop here, and closing the response
        // is left to the callback.
        client.newCall(request).enqueue(callback);
    }

    private static void send(String method, String url, Map<String, String> params, Map<String, String> headers, final DataCallBack callBack) {
        final Request request;
        try {
            Request.Builder builder = new Request.Builder();
            if ("GET".equals(method)) {
                // HttpUrl.get throws for a malformed URL or a scheme other than http or https. The
                // catch below reports that as requestFailure with a null request.
                HttpUrl.Builder httpUrl = HttpUrl.get(url).newBuilder();
                if (params != null) {
                    for (Map.Entry<?, ?> e : ((Map<?, ?>) params).entrySet()) {
                        if (e.getKey() != null && e.getValue() != null) {
                            httpUrl.addQueryParameter(e.getKey().toString(), e.getValue().toString());
                        }
                    }
                }
                builder.url(httpUrl.build()).get();
            } else {
                // Every call other than GET gets a form body, empty when params is null, because
                // OkHttp refuses POST and PUT without a body. DELETE carries the body as well.
                FormBody.Builder form = new FormBody.Builder();
                if (params != null) {
                    for (Map.Entry<?, ?> e : ((Map<?, ?>) params).entrySet()) {
                        if (e.getKey() != null && e.getValue() != null) {
                            form.add(e.getKey().toString(), e.getValue().toString());
                        }
                    }
                }
                builder.url(url).method(method, form.build());
            }
            if (headers != null) {
                for (Map.Entry<?, ?> e : ((Map<?, ?>) headers).entrySet()) {
                    if (e.getKey() != null && e.getValue() != null) {
                        builder.header(e.getKey().toString(), e.getValue().toString());
                    }
                }
            }
            request = builder.build();
        } catch (RuntimeException e) {
            Log.e(TAG, method + " " + url + ": " + e);
            // Even this failure goes through the main-thread handler, so callers get it on the
            // same thread as network errors.
            deliverFailure(null, new IOException(e.getMessage(), e), callBack);
            return;
        }
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliverFailure(request, e, callBack);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // try-with-resources closes the body and frees the connection. The body is read
                // fully before the status is checked, so an error page is read and then dropped.
                try (ResponseBody body = response.body()) {
                    String result = body == null ? "" : body.string();
                    if (response.isSuccessful()) {
                        deliverSuccess(request, result, callBack);
                    } else {
                        // A non-2xx answer, e.g. 404 Not Found, becomes an IOException carrying
                        // the code and message; its body text is not passed on.
                        deliverFailure(request, new IOException("HTTP " + response.code() + " " + response.message()), callBack);
                    }
                } catch (IOException e) {
                    // Reading the body can fail partway, e.g. on a read timeout, and counts as a
                    // failure.
                    deliverFailure(request, e, callBack);
                }
            }
        });
    }

    private static void deliverSuccess(final Request request, final String result, final DataCallBack callBack) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callBack == null) {
                    return;
                }
                try {
                    callBack.requestSuccess(result);
                } catch (Exception e) {
                    // A requestSuccess that throws does not lead to requestFailure; only the log
                    // records it.
                    Log.e(TAG, "requestSuccess of " + request.url() + " failed", e);
                }
            }
        });
    }

    private static void deliverFailure(final Request request, final IOException e, final DataCallBack callBack) {
        Log.w(TAG, "request " + (request == null ? "" : request.url()) + " failed: " + e);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callBack != null) {
                    callBack.requestFailure(request, e);
                }
            }
        });
    }

    /** Reports the bytes of the wrapped body as they are written. */
    private static class ProgressRequestBody extends RequestBody {
        private final RequestBody body;
        private final OKPutProgressListener listener;

        ProgressRequestBody(RequestBody body, OKPutProgressListener listener) {
            this.body = body;
            this.listener = listener;
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return body.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            // A multipart body with a file part reports the summed part lengths. When the length
            // is unknown it is -1, and then no progress is reported.
            final long total = contentLength();
            // A ForwardingSink counts each chunk on its way to the real sink. Each writeTo makes
            // new counters, so a retried upload counts again from zero.
            BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                long written;
                long lastPercent = -1;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    written += byteCount;
                    long percent = total > 0 ? written * 100 / total : -1;
                    // Progress fires only when the whole percent changes, so an upload reports at
                    // most 101 times. The last report passes true once written reaches total. It
                    // runs on OkHttp's writing thread.
                    if (listener != null && total > 0 && percent != lastPercent) {
                        lastPercent = percent;
                        listener.onProgress(written, total, written >= total);
                    }
                }
            });
            body.writeTo(counting);
            // Flushing pushes the buffered tail through the counting sink, so the final bytes are
            // both sent and counted.
            counting.flush();
        }
    }
}
