/*
 * Drives the app's request path directly against the test server. The get helper builds a GET with
 * the app's headers and MyInterface query parameters and runs it through OkHttpUtils. Its
 * MyStringCallback stores either the exception or the Gson-parsed VideoBean in an AtomicReference
 * shared with the test, and waitFor blocks until that reference is set. One test checks a parsed
 * list; the other checks how error answers reach onError, from the shared server and from a
 * throwaway bare HttpServer.
 */
package com.obdalor.doupai;

import com.google.gson.Gson;
import com.obdalor.doupai.base.Constant;
import com.obdalor.doupai.entity.VideoBean;
import com.obdalor.doupai.http.MyInterface;
import com.obdalor.doupai.http.MyStringCallback;
import com.sun.net.httpserver.HttpServer;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.Test;

import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The request path every screen uses: a MyInterface builder, OkHttpUtils, MyStringCallback, the bean. */
public class BackendTest extends AppTest {

    /**
     * The reference must start out null: waitFor returns as soon as anything is in it, so a
     * reused, already filled reference would let the test read a stale answer before this call
     * ends.
     */
    private static void get(String url, java.util.Map<String, String> params, AtomicReference<Object> answer) {
        OkHttpUtils.get().url(url).addHeader("content-type", "application/json")
                .addHeader("Authorization", "Bearer ")
                .addHeader("Accept", "application/vnd.doupai.v" + MyInterface.versionName() + "+json")
                .params(params).build().execute(new MyStringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        answer.set(e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Every success body is parsed as a VideoBean, so only endpoints answering
                        // in that shape can be checked through this helper.
                        answer.set(new Gson().fromJson(response, VideoBean.class));
                    }
                });
        // The callback runs asynchronously, so without this wait the test would read the reference
        // before either callback had set it.
        waitFor(() -> answer.get() != null);
    }

    @Test
    public void aListIsAskedWithTheAppsQueryWordsAndParsedIntoItsBean() {
        AtomicReference<Object> answer = new AtomicReference<>();
        get(Constant.HOME_ADDSTORYLINE, MyInterface.getInstance().storyline_myvideo("2", "1", "10"), answer);
        // If onError stored an exception instead, this cast throws ClassCastException and the test
        // fails.
        VideoBean bean = (VideoBean) answer.get();
        assertTrue(bean.data.size() > 0);
        // Each row must carry user id 2, the same value passed as the first argument to
        // storyline_myvideo.
        for (VideoBean.Data story : bean.data) {
            assertEquals(2, story.user.getId());
        }
    }

    @Test
    public void anErrorAnswerReachesOnErrorWithTheServersMessageOrStatus() throws Exception {
        AtomicReference<Object> answer = new AtomicReference<>();
        get(Constant.HOME_ADDVIDEO + "/1", MyInterface.getInstance().timeing(), answer);
        // The request is sent with nothing after "Bearer ", and the server's rejection text must
        // survive into the exception message.
        assertTrue(((Exception) answer.get()).getMessage().contains("Check the \"access token\" parameter"));

        // Port 0 lets the system pick a free port, read back through getAddress().getPort().
        HttpServer bare = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0); // an error answer with no body
        bare.createContext("/", exchange -> {
            // A length of -1 tells HttpExchange that no body follows, so onError gets only the
            // status code, which becomes its message.
            exchange.sendResponseHeaders(502, -1);
            exchange.close();
        });
        bare.start();
        AtomicReference<Object> empty = new AtomicReference<>();
        try {
            get("http://127.0.0.1:" + bare.getAddress().getPort() + "/", new HashMap<>(), empty);
        } finally {
            // Stopping in finally closes the listener even when the request or its wait throws.
            bare.stop(0);
        }
        assertEquals("502", ((Exception) empty.get()).getMessage());
    }
}
