package com.lzy.okgo.request;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * Stand-in for OkGo's PostRequest: a POST built from form values and files, sent by OkHttp.
 * A plain value replaces an earlier one under the same key; files under one key pile up.
 * The body is form-encoded, or multipart when a file is present or isMultipart(true) was asked.
 */
public class PostRequest<T> {

    /**
     * A bare OkHttpClient keeps OkHttp's 10-second default timeouts, whereas OkGo's own default
     * client waits 60 seconds.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private String url;
    private Object tag;
    private boolean multipart;
    private Map<String, String> values = new LinkedHashMap<>();
    private Map<String, List<File>> files = new LinkedHashMap<>();

    public PostRequest(String url) {
        this.url = url;
    }

    public PostRequest<T> params(String key, String value) {
        values.put(key, value);
        return this;
    }

    public PostRequest<T> params(String key, int value) {
        return params(key, String.valueOf(value));
    }

    public PostRequest<T> params(String key, boolean value) {
        return params(key, String.valueOf(value));
    }

    public PostRequest<T> params(String key, File file) {
        if (!files.containsKey(key)) {
            files.put(key, new ArrayList<File>());
        }
        files.get(key).add(file);
        return this;
    }

    public PostRequest<T> params(HttpParams httpParams) {
        return params(httpParams.key, httpParams.value);
    }

    public PostRequest<T> isMultipart(boolean isMultipart) {
        multipart = isMultipart;
        return this;
    }

    public PostRequest<T> tag(Object tag) {
        this.tag = tag;
        return this;
    }

    public void execute(final StringCallback callback) {
        RequestBody body;
        if (multipart || !files.isEmpty()) {
            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, String> e : values.entrySet()) {
                builder.addFormDataPart(e.getKey(), e.getValue());
            }
            for (Map.Entry<String, List<File>> e : files.entrySet()) {
                for (File file : e.getValue()) {
                    // Every file is sent as application/octet-stream, while OkGo guesses each
                    // file's content type from its name.
                    builder.addFormDataPart(e.getKey(), file.getName(),
                            RequestBody.create(MediaType.parse("application/octet-stream"), file));
                }
            }
            body = builder.build();
        } else {
            FormBody.Builder builder = new FormBody.Builder();
            for (Map.Entry<String, String> e : values.entrySet()) {
                builder.add(e.getKey(), e.getValue());
            }
            body = builder.build();
        }
        Request request = new Request.Builder().url(url).tag(tag)
                .post(new ProgressBody(body, callback)).build();
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(callback, new Response<String>(-1, null), false);
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) throws IOException {
                String text = response.body().string();
                deliver(callback, new Response<>(response.code(), text), response.isSuccessful());
            }
        });
    }

    private static void deliver(final StringCallback callback, final Response<String> response,
                                final boolean success) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (success) {
                    callback.onSuccess(response);
                } else {
                    callback.onError(response);
                }
            }
        });
    }

    /** Counts the bytes written and reports them to uploadProgress on the main thread. */
    private static class ProgressBody extends RequestBody {

        private final RequestBody body;
        private final StringCallback callback;

        ProgressBody(RequestBody body, StringCallback callback) {
            this.body = body;
            this.callback = callback;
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
            final long total = contentLength();
            BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                long written;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    written += byteCount;
                    // Reports after every chunk written, with status 0 or 1; OkGo throttles its
                    // progress reports to a fixed interval and uses its own set of status
                    // constants, such as loading and finish.
                    report(written >= total ? 1 : 0, total > 0 ? Math.min(1f, (float) written / total) : 0);
                }
            });
            body.writeTo(counting);
            counting.flush();
            if (total <= 0) {
                report(1, 1);
            }
        }

        private void report(final int status, final float fraction) {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    callback.uploadProgress(new Progress(status, fraction));
                }
            });
        }
    }
}
