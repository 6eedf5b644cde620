// Stand-in for okhttputils (com.zhy.http.okhttp): a working replacement written from the app's calls; not the library's code.
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Response;

public abstract class Callback<T> {

    /**
     * Worker thread. A false answer sends the call to onError instead of parseNetworkResponse.
     */
    public boolean validateReponse(Response response, int id) {
        return response.isSuccessful();
    }

    /**
     * Worker thread. A thrown exception goes to onError.
     */
    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    /** Main thread. */
    public abstract void onError(Call call, Exception e, int id);

    /** Main thread. */
    public abstract void onResponse(T response, int id);
}
