// Stand-in for okhttputils (com.zhy.http.okhttp): a working replacement written from the app's calls; not the library's code.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.util.Map;

import okhttp3.HttpUrl;

/**
 * GET; the params become the URL's query string.
 */
public class GetBuilder extends OkHttpRequestBuilder<GetBuilder> {

    private Map<String, String> params;

    public GetBuilder params(Map<String, String> params) {
        this.params = params;
        return this;
    }

    @Override
    public RequestCall build() {
        HttpUrl.Builder b = HttpUrl.get(url).newBuilder();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                b.addQueryParameter(e.getKey(), e.getValue());
            }
        }
        return new RequestCall(request.url(b.build()).get().build());
    }
}
