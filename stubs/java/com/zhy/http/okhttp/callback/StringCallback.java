// Stand-in for the com.zhy okhttputils library (com.zhy.http.okhttp), which no registry here serves.
// Written from this app's calls only.
package com.zhy.http.okhttp.callback;

import java.io.IOException;

import okhttp3.Response;

/**
 * Hands the reply body to onResponse as a string.
 */
public abstract class StringCallback extends Callback<String> {

    @Override
    public String parseNetworkResponse(Response response) throws IOException {
        return response.body().string();
    }
}
