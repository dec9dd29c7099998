// Stand-in for the com.zhy okhttputils library (com.zhy.http.okhttp), which no registry here serves.
// Written from this app's calls only; OkHttpUtils runs the request and calls these methods.
package com.zhy.http.okhttp.callback;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Receives the outcome of one request. parseNetworkResponse runs on the request's background
 * thread; onError and onResponse run on the main thread.
 */
public abstract class Callback<T> {

    /**
     * Turns a successful (2xx) reply into the value handed to onResponse. An exception thrown
     * here goes to onError with the reply.
     */
    public abstract T parseNetworkResponse(Response response) throws Exception;

    /**
     * The request failed: response is null when no reply arrived (network failure); otherwise it
     * is the reply (e.g. a non-2xx one), whose body can still be read once.
     */
    public abstract void onError(Request request, Response response, Exception e);

    public abstract void onResponse(T response);

    /**
     * A hook for the progress of sending the request body, from 0 to 1; nothing reports it here.
     */
    public void inProgress(float progress) {
    }
}
