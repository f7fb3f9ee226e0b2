/*
 * Checks the subscriber that RxPresenter.newMySubscriber builds by feeding it real Retrofit
 * answers from an HttpServer on 127.0.0.1. Each call sets the status and body the server's handler
 * will send, then subscribes the subscriber to Retrofit's observable for GET /answer; the
 * subscriber wraps a callback that records onNext and onError into two lists. The RxJava adapter
 * runs the request on the subscribing thread, so everything has arrived when call returns and the
 * tests assert straight after it. The last test skips HTTP and feeds a ResultException in
 * directly.
 */
package com.zaldavia.dev.libs.base.rx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.example.libcore.R;
import com.sun.net.httpserver.HttpServer;
import com.zaldavia.dev.libs.base.callback.SimpleMyCallBack;
import com.zaldavia.dev.libs.base.entity.BaseEntity;
import com.zaldavia.dev.libs.base.exception.HttpExceptionEntity;
import com.zaldavia.dev.libs.base.exception.ResultException;
import com.zaldavia.dev.libs.utils.AppUtils;
import com.zaldavia.dev.libs.utils.SharedPreferencesUtil;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import rx.Observable;

/**
 * The subscriber every presenter hands its server calls to, fed by a real Retrofit call.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RxPresenterTest {

    /**
     * The relative path resolves against the base URL ending in "/", so requests reach the handler
     * registered for /answer.
     */
    interface Api {
        @GET("answer")
        Observable<BaseEntity> answer();
    }

    private final RxPresenter<BaseContract.BaseView> presenter = new RxPresenter<>();
    private final List<BaseEntity> results = new ArrayList<>();
    private final List<HttpExceptionEntity> errors = new ArrayList<>();
    private final SimpleMyCallBack<BaseEntity> callBack = new SimpleMyCallBack<BaseEntity>() {
        @Override
        public void onNext(BaseEntity entity) {
            results.add(entity);
        }

        @Override
        public void onError(HttpExceptionEntity e) {
            errors.add(e);
        }
    };
    private Application app;
    private HttpServer server;
    /**
     * Set by call before each request and read by the server's handler when that request arrives.
     */
    private int status;
    private String body;

    @Before
    public void setUp() throws IOException {
        app = RuntimeEnvironment.getApplication();
        AppUtils.init(app);
        SharedPreferencesUtil.init(app);
        // Port 0 lets the system choose a free port, which is read back when the base URL is
        // built.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/answer", exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // A length of -1 tells HttpServer there is no body, as for the empty error answers
            // here; 0 would instead start a chunked body.
            exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @SuppressWarnings("unchecked")
    private void call(int status, String body) {
        this.status = status;
        this.body = body;
        // A new Retrofit is built per call but the same presenter subscribes each time, so
        // results, errors and the saved token accumulate within one test.
        new Retrofit.Builder()
                .baseUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/")
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build().create(Api.class).answer()
                .subscribe(presenter.newMySubscriber(callBack));
    }

    @Test
    public void keepsTheTokenOnlyWhenItsSecondPartIsThereAndNotZero() {
        call(200, "{\"success\":true,\"token\":\"abc\"}");
        // Neither "abc" (no part after the comma) nor "abc,0" (that part zero) is stored.
        call(200, "{\"success\":true,\"token\":\"abc,0\"}");
        assertNull(SharedPreferencesUtil.getInstance().getString("token"));

        call(200, "{\"success\":true,\"token\":\"abc,5\"}");
        assertEquals("abc,5", SharedPreferencesUtil.getInstance().getString("token"));
        // All three successful answers reach onNext, whether or not their token was stored.
        assertEquals(3, results.size());
    }

    @Test
    public void httpErrorsToastNoPermissionFor401And403AndANetworkErrorOtherwise() {
        call(401, "");
        assertEquals(app.getString(R.string.permission_error), ShadowToast.getTextOfLatestToast());
        call(500, "");
        assertEquals(app.getString(R.string.network_error), ShadowToast.getTextOfLatestToast());
        call(403, "");
        assertEquals(app.getString(R.string.permission_error), ShadowToast.getTextOfLatestToast());
        // The subscriber handles HTTP errors itself with a toast; neither callback method runs.
        assertTrue(results.isEmpty() && errors.isEmpty());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aServerErrorBodyReachesOnErrorThroughResultException() {
        ResponseBody errorBody = ResponseBody.create(MediaType.parse("application/json"), "{\"resultType\":\"余额不足\"}");
        // Observable.error delivers the exception synchronously on subscribe; the subscriber reads
        // resultType from the 400 response's JSON body into the entity and shows it as a toast
        // too.
        Observable.<BaseEntity>error(new ResultException(Response.error(400, errorBody)))
                .subscribe(presenter.newMySubscriber(callBack));

        assertEquals("余额不足", errors.get(0).getResultType());
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
    }
}
