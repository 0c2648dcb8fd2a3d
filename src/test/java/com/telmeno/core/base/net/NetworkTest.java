/*
 * Runs the SDK's request classes against a local MockWebServer. Each test queues a canned answer
 * and sends a request whose callbacks store into two AtomicReferences, then waits with awaitAnswer
 * and inspects both the answer and the request the server recorded. JSON answers reach the success
 * callback with their data unwrapped from an outer object, and a nonsuccess code turns into
 * StarbabaServerError. The last two tests check the encoding helpers and request watching.
 */
package com.telmeno.core.base.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.util.Base64;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.telmeno.core.CommonNetController;
import com.telmeno.core.TestSdk;
import com.telmeno.core.base.net.okhttp.NetWatchUtil;
import com.telmeno.core.base.net.okhttp.OkhttpNetRequest;
import com.telmeno.core.base.utils.FileUtil;
import com.telmeno.core.base.wx.WxBindNetController;
import com.telmeno.core.encode.AESUtils;
import com.telmeno.core.encode.EncodeUtils;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

@RunWith(RobolectricTestRunner.class)
public class NetworkTest {

    private Application app;
    private MockWebServer server;
    /**
     * Set from callbacks on other threads; reset to null between steps, because awaitAnswer stops
     * at the first non-null value.
     */
    private final AtomicReference<Object> success = new AtomicReference<>();
    private final AtomicReference<VolleyError> failure = new AtomicReference<>();

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = new MockWebServer();
        // Port 0 lets the system pick a free port; server.url builds addresses against it.
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Waits up to ten seconds and does not fail itself, so a missing answer surfaces in the
     * following assertions.
     */
    private void awaitAnswer() throws InterruptedException {
        TestSdk.waitFor(() -> success.get() != null || failure.get() != null);
    }

    @Test
    public void theProgramsOwnRequestsFailAtOnce() throws Exception {
        // the hidden hosts and paths give no URL that can be reached
        new CommonNetController(app).sendPost(1, 10, "nick", success::set, failure::set);
        awaitAnswer();
        assertNotNull(failure.get());
        failure.set(null);
        new WxBindNetController(app) { }.bindWx("open", "token", "nick", "union", success::set, failure::set);
        awaitAnswer();
        assertNotNull(failure.get());
        assertNull(success.get());
        assertEquals(0, server.getRequestCount());

        // okhttp takes no header with a hidden (empty) name
        assertThrows(IllegalArgumentException.class, () -> OkhttpNetRequest.request(app, server.url("/").toString(),
                new JSONObject(), success::set, failure::set));
    }

    @Test
    public void jsonPostSendsSignedHeaderAndWrappedBody() throws Exception {
        // The answer wraps {"coin":5} in an outer object, and the callback receives only the inner
        // object, so coin reads 5.
        server.enqueue(new MockResponse().setBody("{\"\":{\"coin\":5}}"));
        // The builder takes URL, JSON body and callbacks, and request sends it; the body goes out
        // wrapped in an outer object around userId.
        NetRequest.requestBuilder(app).Url(server.url("/coin").toString())
                .Json(new JSONObject().put("userId", 7))
                .Success(success::set).Fail(failure::set).build().request();
        awaitAnswer();

        assertNull(failure.get());
        assertEquals(5, ((JSONObject) success.get()).getInt("coin"));
        // takeRequest returns recorded requests in the order they arrived.
        RecordedRequest recorded = server.takeRequest();
        assertEquals("POST", recorded.getMethod());
        assertEquals(7, new JSONObject(recorded.getBody().readUtf8()).getJSONObject("").getInt("userId"));
        // every field of the header has a hidden (empty) name, and the signature field is taken out
        assertEquals("{}", recorded.getHeader(""));

        // a request built without a signature is sent without the header
        success.set(null);
        server.enqueue(new MockResponse().setBody("{\"\":{\"coin\":6}}"));
        // Passing null where the signature goes sends no header at all, so getHeader returns null.
        NetWorker.getRequestQueue(app).add(new StarbabaJsonObjectRequest(Request.Method.POST,
                server.url("/coin").toString(), new JSONObject(), null, success::set, failure::set));
        awaitAnswer();
        assertEquals(6, ((JSONObject) success.get()).getInt("coin"));
        assertNull(server.takeRequest().getHeader(""));
    }

    @Test
    public void serverCodeOtherThanSuccessIsAServerError() throws Exception {
        // An answer carrying code 5 fails with StarbabaServerError holding 5.
        server.enqueue(new MockResponse().setBody("{\"\":5}"));
        NetRequest.requestBuilder(app).Url(server.url("/").toString())
                .Success(success::set).Fail(failure::set).build().request();
        awaitAnswer();
        assertEquals(5, ((StarbabaServerError) failure.get()).getErrorCode());

        failure.set(null);
        // HTTP 500 reaches the failure callback as a Volley error whose network response keeps
        // status 500.
        server.enqueue(new MockResponse().setResponseCode(500).setBody("down"));
        NetRequest.requestBuilder(app).Url(server.url("/").toString())
                .Success(success::set).Fail(failure::set).build().request();
        awaitAnswer();
        assertEquals(500, failure.get().networkResponse.statusCode);
    }

    @Test
    public void gzipRequestCompressesTheBodyAndReadsAGzipAnswer() throws Exception {
        // The answer is GZIP-compressed with FileUtil and the request inflates it before parsing;
        // the request body is compressed too, and unzipping it gives back a equal to 1.
        server.enqueue(new MockResponse().setBody(new Buffer().write(
                FileUtil.getGZIPBytes("{\"\":{\"ok\":true}}".getBytes(StandardCharsets.UTF_8)))));
        NetWorker.getRequestQueue(app).add(new StarbabaJsonObjectGzipRequest(Request.Method.POST,
                server.url("/").toString(), new JSONObject().put("a", 1), "{}", success::set, failure::set));
        awaitAnswer();

        assertTrue(((JSONObject) success.get()).getBoolean("ok"));
        byte[] sent = server.takeRequest().getBody().readByteArray();
        assertEquals(1, new JSONObject(FileUtil.getUnZipString(sent)).getInt("a"));
    }

    @Test
    public void getRequestAndUtf8StringRequest() throws Exception {
        server.enqueue(new MockResponse().setBody("plain"));
        // A GET answer is passed through as a plain string.
        GETNetRequest.requestBuilder(app).Url(server.url("/get").toString())
                .Success(success::set).Fail(failure::set).build().request();
        awaitAnswer();
        assertEquals("plain", success.get());
        assertEquals("GET", server.takeRequest().getMethod());

        success.set(null);
        // The non-ASCII text comes back intact only if the body is decoded as UTF-8.
        server.enqueue(new MockResponse().setBody("红包"));
        NetWorker.getRequestQueue(app).add(new UTF8StringRequest(server.url("/").toString(), success::set, failure::set));
        awaitAnswer();
        assertEquals("红包", success.get());
    }

    @Test
    public void securityRequestEncodesTheBodyAndDecodesTheAnswer() throws Exception {
        // Here the inner data is a JSON string rather than an object, and the whole answer is
        // encoded; the request decodes, unwraps and parses it, giving level 3.
        String answer = new JSONObject().put("", new JSONObject().put("level", 3).toString()).toString();
        server.enqueue(new MockResponse().setBody(EncodeUtils.encode(answer)));
        SecurityNetRequest.requestBuilder(app).Url(server.url("/secure").toString())
                .Json(new JSONObject().put("task", "sign"))
                .Success(success::set).Fail(failure::set).build().request();
        awaitAnswer();

        assertEquals(3, ((JSONObject) success.get()).getInt("level"));
        // The sent body is encoded as well; decoding it and opening the outer object gives task
        // "sign".
        String body = server.takeRequest().getBody().readUtf8();
        assertEquals("sign", new JSONObject(EncodeUtils.decode(body)).getJSONObject("").getString("task"));

        success.set(null);
        // An encoded answer carrying code 9 fails with a server error holding 9.
        server.enqueue(new MockResponse().setBody(EncodeUtils.encode("{\"\":9}")));
        SecurityNetRequest.requestBuilder(app).Url(server.url("/secure").toString())
                .Success(success::set).Fail(failure::set).build().request();
        awaitAnswer();
        assertEquals(9, ((StarbabaServerError) failure.get()).getErrorCode());
    }

    @Test
    public void encodingsArePairsAndDigests() throws Exception {
        // encode and decode are inverses, md5 yields lowercase hex (the standard digest of "abc"),
        // sign equals md5 of the JSON text, and AES decrypts back while its output differs from
        // plain Base64.
        assertEquals("{\"a\":1}", EncodeUtils.decode(EncodeUtils.encode("{\"a\":1}")));
        assertEquals("900150983cd24fb0d6963f7d28e17f72", EncodeUtils.md5("abc"));
        JSONObject head = new JSONObject().put("t", 1);
        assertEquals(EncodeUtils.md5(head.toString()), EncodeUtils.sign(head));
        String secret = AESUtils.encrypt("device-1");
        assertEquals("device-1", AESUtils.decrypt(secret));
        assertTrue(!secret.equals(Base64.encodeToString("device-1".getBytes(), Base64.NO_WRAP)));
    }

    @Test
    public void watchRecordsTheRequestNumber() {
        // A watch must be created before saveCallStart records on it, and an id never created
        // returns null.
        NetWatchUtil.createWatch("aR1cK42ChU=R1cK42ChU=x");
        NetWatchUtil.saveCallStart("aR1cK42ChU=R1cK42ChU=x");
        assertNotNull(NetWatchUtil.getWatchBean("aR1cK42ChU=R1cK42ChU=x"));
        assertNull(NetWatchUtil.getWatchBean("other"));
    }
}
