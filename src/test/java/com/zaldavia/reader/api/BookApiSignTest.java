/*
 * Checks BookApi's request signing against a local HttpServer that stores each request body and
 * answers with a fixed success JSON. The form test rebuilds the expected sign itself, parsing the
 * sent body with formFields and hashing with md5, and compares it with the sent sign field. The
 * multipart test only looks for part names in the raw body. Setup points the reader.api property
 * at the server, and teardown restores its old value.
 */
package com.zaldavia.reader.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * The signing interceptor of BookApi: a form request gets a sign field, computed from its fields
 * (names lower-cased and sorted, values URL-decoded) and the key, MD5 applied twice; a multipart
 * request goes out unsigned.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BookApiSignTest {

    private HttpServer server;
    private String lastBody;
    private BookApi api;
    private String apiProperty;

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // A single context at "/" catches every path, so any BookApi endpoint lands here; the body
        // is read before answering, so lastBody is set by the time the client gets its response.
        server.createContext("/", exchange -> {
            lastBody = read(exchange.getRequestBody());
            byte[] answer = "{\"success\":true,\"code\":0,\"message\":\"ok\"}".getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        server.start();
        // reader.api, when set, overrides every base URL: point it at this server for the test.
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        // setProperty returns the earlier value, which is kept so stopServer can put it back or
        // clear it.
        apiProperty = System.setProperty("reader.api", url);
        api = new BookApi(BookApi.initOkHttpClient(), url);
    }

    @After
    public void stopServer() {
        server.stop(0);
        if (apiProperty == null) {
            System.clearProperty("reader.api");
        } else {
            System.setProperty("reader.api", apiProperty);
        }
    }

    @Test
    public void formRequestIsSignedFromItsFieldsAndTheKey() throws Exception {
        Map<String, String> fields = new LinkedHashMap<>();
        // The capital T checks that the sign lower-cases names while the sent field keeps its own
        // name.
        fields.put("Token", "abc,1");
        // A non-ASCII value is URL-encoded in the body, while the sign string uses it decoded.
        fields.put("content", "你好");
        fields.put("bid", "42");

        assertTrue(api.getVerifyCode(fields).toBlocking().single().isSuccess());

        Map<String, String> sent = formFields(lastBody);
        assertEquals("abc,1", sent.get("Token"));
        assertEquals("你好", sent.get("content"));
        assertEquals("42", sent.get("bid"));
        // Names sorted after lower-casing give bid, content, token; the key is appended last, and
        // the hex MD5 is hashed a second time.
        String expected = md5(md5("bid=42&content=你好&token=abc,1&key=YOUR_SIGN_KEY"));
        assertEquals(expected, sent.get("sign"));
    }

    @Test
    public void multipartRequestIsNotSigned() throws Exception {
        Map<String, String> query = new LinkedHashMap<>();
        query.put("token", "abc,1");
        MultipartBody.Part file = MultipartBody.Part.createFormData("avatar", "a.jpg",
                RequestBody.create(MediaType.parse("image/jpeg"), new byte[]{1, 2, 3}));

        assertTrue(api.uploadAvatar(query, file).toBlocking().single().isSuccess());

        assertTrue(lastBody.contains("name=\"avatar\""));
        assertFalse(lastBody.contains("name=\"sign\""));
    }

    private static Map<String, String> formFields(String body) throws Exception {
        Map<String, String> fields = new LinkedHashMap<>();
        for (String pair : body.split("&")) {
            // Limit 2 splits only at the first "=", so a value holding "=" stays whole.
            String[] kv = pair.split("=", 2);
            fields.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
        }
        return fields;
    }

    private static String md5(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
            // Two lower-case hex digits per byte; a byte of -1 formats as "ff", giving 32
            // characters for the 16-byte digest.
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // Reads to the end of the stream in 4096-byte chunks, then decodes the whole as UTF-8.
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }
}
