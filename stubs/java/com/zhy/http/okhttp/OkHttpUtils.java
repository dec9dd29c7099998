// Stand-in for the com.zhy okhttputils library (com.zhy.http.okhttp), which no registry here serves.
// Written from this app's calls only (the chains in inf/*.java); the HTTP work is done by okhttp3.
package com.zhy.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.callback.Callback;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Builds a request, runs it on okhttp's dispatcher threads and reports the outcome to a Callback:
 * parseNetworkResponse on the background thread, then onResponse or onError on the main thread.
 * A reply outside 2xx goes to onError with its body still readable.
 */
public class OkHttpUtils {

    private static final OkHttpClient client = new OkHttpClient();

    public static GetBuilder get() {
        return new GetBuilder();
    }

    public static StringBodyBuilder postString() {
        return new StringBodyBuilder("POST");
    }

    public static StringBodyBuilder put() {
        return new StringBodyBuilder("PUT");
    }

    public static StringBodyBuilder delete() {
        return new StringBodyBuilder("DELETE");
    }

    public static PostFileBuilder postFile() {
        return new PostFileBuilder();
    }

    /**
     * What every builder has: the address and the headers.
     */
    public abstract static class Builder<B extends Builder<B>> {
        protected String url;
        protected final Headers.Builder headers = new Headers.Builder();

        @SuppressWarnings("unchecked")
        public B url(String url) {
            this.url = url;
            return (B) this;
        }

        @SuppressWarnings("unchecked")
        public B addHeader(String name, String value) {
            headers.add(name, value);
            return (B) this;
        }

        protected Request.Builder request() {
            return new Request.Builder().url(url).headers(headers.build());
        }

        public abstract RequestCall build();
    }

    /**
     * GET; addParams become the query string.
     */
    public static class GetBuilder extends Builder<GetBuilder> {
        private final Map<String, String> params = new LinkedHashMap<>();

        public GetBuilder addParams(String name, String value) {
            params.put(name, value);
            return this;
        }

        @Override
        public RequestCall build() {
            HttpUrl.Builder address = HttpUrl.get(url).newBuilder();
            for (Map.Entry<String, String> param : params.entrySet()) {
                address.addQueryParameter(param.getKey(), param.getValue());
            }
            return new RequestCall(request().url(address.build()).get().build());
        }
    }

    /**
     * A request whose body is the given text (POST, PUT or DELETE).
     */
    public static class StringBodyBuilder extends Builder<StringBodyBuilder> {
        private final String method;
        private MediaType mediaType;
        private String content = "";

        StringBodyBuilder(String method) {
            this.method = method;
        }

        public StringBodyBuilder mediaType(MediaType mediaType) {
            this.mediaType = mediaType;
            return this;
        }

        public StringBodyBuilder content(String content) {
            this.content = content;
            return this;
        }

        @Override
        public RequestCall build() {
            return new RequestCall(request().method(method, RequestBody.create(mediaType, content)).build());
        }
    }

    /**
     * POST whose body is the raw bytes of a file, typed from the file's name.
     */
    public static class PostFileBuilder extends Builder<PostFileBuilder> {
        private File file;

        public PostFileBuilder file(File file) {
            this.file = file;
            return this;
        }

        @Override
        public RequestCall build() {
            String type = URLConnection.guessContentTypeFromName(file.getName());
            MediaType mediaType = MediaType.parse(type != null ? type : "application/octet-stream");
            return new RequestCall(request().post(RequestBody.create(mediaType, file)).build());
        }
    }

    /**
     * A built request, ready to run.
     */
    public static class RequestCall {
        private final Request request;

        RequestCall(Request request) {
            this.request = request;
        }

        public <T> void execute(final Callback<T> callback) {
            final Handler mainHandler = new Handler(Looper.getMainLooper());
            client.newCall(request).enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, final IOException e) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(request, null, e);
                        }
                    });
                }

                @Override
                public void onResponse(Call call, Response response) {
                    // The body is read once here, so every Response handed on has a fresh copy.
                    byte[] bytes;
                    MediaType type = response.body().contentType();
                    try {
                        bytes = response.body().bytes();
                    } catch (final IOException e) {
                        onFailure(call, e);
                        return;
                    }
                    final Response reply = withBody(response, type, bytes);
                    if (!response.isSuccessful()) {
                        final IOException e = new IOException("request failed, response code: " + response.code());
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onError(request, reply, e);
                            }
                        });
                        return;
                    }
                    try {
                        final T result = callback.parseNetworkResponse(withBody(response, type, bytes));
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onResponse(result);
                            }
                        });
                    } catch (final Exception e) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onError(request, reply, e);
                            }
                        });
                    }
                }
            });
        }

        private static Response withBody(Response response, MediaType type, byte[] bytes) {
            return response.newBuilder().body(ResponseBody.create(type, bytes)).build();
        }
    }
}
