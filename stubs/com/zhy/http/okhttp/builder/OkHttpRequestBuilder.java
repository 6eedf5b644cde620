// Stand-in for okhttputils (com.zhy.http.okhttp): a working replacement written from the app's calls; not the library's code.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import okhttp3.Request;

/**
 * Self-typed so url() and addHeader() return the concrete builder.
 */
public abstract class OkHttpRequestBuilder<T extends OkHttpRequestBuilder<T>> {

    protected String url;
    protected final Request.Builder request = new Request.Builder();

    @SuppressWarnings("unchecked")
    public T url(String url) {
        this.url = url;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T addHeader(String key, String val) {
        request.addHeader(key, val);
        return (T) this;
    }

    public abstract RequestCall build();
}
