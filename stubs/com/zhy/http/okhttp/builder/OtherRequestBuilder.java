// Stand-in for okhttputils (com.zhy.http.okhttp): a working replacement written from the app's calls; not the library's code.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import okhttp3.RequestBody;

/**
 * PUT and DELETE with the given body. A PUT needs a body; a DELETE may go without one.
 */
public class OtherRequestBuilder extends OkHttpRequestBuilder<OtherRequestBuilder> {

    private final String method;
    private RequestBody requestBody;

    public OtherRequestBuilder(String method) {
        this.method = method;
    }

    public OtherRequestBuilder requestBody(RequestBody requestBody) {
        this.requestBody = requestBody;
        return this;
    }

    @Override
    public RequestCall build() {
        if (requestBody == null && method.equals("PUT")) {
            throw new IllegalArgumentException("requestBody and content can not be null in method:" + method);
        }
        return new RequestCall(request.url(url).method(method, requestBody).build());
    }
}
