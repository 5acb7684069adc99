/*
 * Calls the BackendServer over real HTTP, the way the app does. One server on a free port serves
 * every test in the class, started before the first test and stopped after the last. Each request
 * goes through post, which form-encodes name and value pairs, requires HTTP 200 and returns the
 * parsed JSON envelope, whose own "code" field carries the outcome; code and login are built on
 * post. The tests read one-time codes straight from the server with lastCode, so the order of the
 * send, resend and verify calls decides which code is current.
 */
package backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

/** Rules of the stand-in backend that the app's jobs rest on, called over HTTP as the app does. */
public class BackendServerTest {
    private static BackendServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 lets the server pick a free port, which baseUrl and domain then report.
        server = BackendServer.start(0);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** POSTs form fields (key, value, ...) with an optional bearer token; returns the envelope. */
    private static JsonObject post(String path, String token, String... form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        if (token != null) c.setRequestProperty("Authorization", "Bearer " + token);
        StringBuilder body = new StringBuilder();
        // The varargs alternate name and value, so their count must be even. Only the values are
        // URL-encoded. For ("otp", "1 2", "id", "5") the body is otp=1+2&id=5.
        for (int i = 0; i < form.length; i += 2) {
            body.append(i == 0 ? "" : "&").append(form[i]).append('=').append(URLEncoder.encode(form[i + 1], "UTF-8"));
        }
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        // The transport status is 200 even for refused requests, which is why the tests read
        // success or refusal from the envelope through code().
        assertEquals(200, c.getResponseCode());
        return new JsonParser().parse(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private static int code(JsonObject envelope) {
        return envelope.get("code").getAsInt();
    }

    private static String login(String mobile, String password) throws Exception {
        // Password login with role "4" fails the test unless the envelope code is 200, then hands
        // back response.token for use as a bearer token.
        JsonObject res = post("user/login", null, "mobile", mobile, "password", password, "role", "4");
        assertEquals(200, code(res));
        return res.getAsJsonObject("response").get("token").getAsString();
    }

    @Test
    public void oneTimeCodesOnlyTheLastCodeSentWorksAndOnlyOnce() throws Exception {
        String mobile = "9800000003";
        // send-otp answers with the user record, whose id the resend and otp-login calls need.
        long id = post("user/send-otp", null, "mobile", mobile, "role", "4")
                .getAsJsonObject("response").getAsJsonObject("user").get("id").getAsLong();
        String first = server.lastCode(mobile);
        assertEquals(200, code(post("user/resendotp/" + id, null, "mobile", mobile)));
        String code = server.lastCode(mobile);
        // Picks a four-digit code that differs from the current one, whatever that code is.
        String wrong = code.equals("0000") ? "0001" : "0000";
        assertNotEquals(200, code(post("user/otp-login", null, "id", "" + id, "mobile", mobile, "otp", wrong)));
        // A resend may repeat the same code, so the first code is checked as refused only when it
        // differs from the current one.
        if (!first.equals(code)) {
            assertNotEquals(200, code(post("user/otp-login", null, "id", "" + id, "mobile", mobile, "otp", first)));
        }
        JsonObject ok = post("user/otp-login", null, "id", "" + id, "mobile", mobile, "otp", code);
        assertEquals(200, code(ok));
        assertEquals(mobile, ok.getAsJsonObject("response").getAsJsonObject("user").get("mobile").getAsString());
        // A code that has already logged in is refused on reuse, so each code works once.
        assertNotEquals(200, code(post("user/otp-login", null, "id", "" + id, "mobile", mobile, "otp", code)));

        // sign-up: the account cannot log in until its code is verified
        String newMobile = "9811100001";
        // Registration creates the account with an id, but password login is refused until
        // user/verify accepts the latest code sent to that mobile.
        long newId = post("user/register", null, "first_name", "Asha", "last_name", "Dev", "mobile", newMobile,
                "password", "pass12", "iccode", "91", "state_id", "1", "city_id", "0")
                .getAsJsonObject("response").getAsJsonObject("user").get("id").getAsLong();
        assertNotEquals(200, code(post("user/login", null, "mobile", newMobile, "password", "pass12", "role", "4")));
        // A made-up code is refused before the real code is accepted.
        assertNotEquals(200, code(post("user/verify", null, "id", "" + newId, "mobile", newMobile, "otp", "12345")));
        assertEquals(200, code(post("user/verify", null, "id", "" + newId, "mobile", newMobile, "otp", server.lastCode(newMobile))));
        login(newMobile, "pass12");

        // password reset needs the code too
        String mobile4 = "9800000004";
        // forget with an empty password only sends a reset code. reset then needs that exact code,
        // and appending a digit to it makes it wrong.
        assertEquals(200, code(post("user/password/forget", null, "mobile", mobile4, "password", "")));
        String resetCode = server.lastCode(mobile4);
        assertNotEquals(200, code(post("user/password/reset", null, "mobile", mobile4, "password", "newpass", "otp", resetCode + "9")));
        assertEquals(200, code(post("user/password/reset", null, "mobile", mobile4, "password", "newpass", "otp", resetCode)));
        login(mobile4, "newpass");
    }

    @Test
    public void uploadedPhotoIsStoredAndServedBackUnderImgs() throws Exception {
        String token = login("9800000001", "secret1");
        byte[] photo = {(byte) 0xFF, (byte) 0xD8, 0, 13, 10, 45, 45, (byte) 0xFF, (byte) 0xD9};
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "user/gateimage").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "multipart/form-data; boundary=XyZ");
        c.setRequestProperty("Authorization", "Bearer " + token);
        try (OutputStream out = c.getOutputStream()) {
            // A hand-built multipart body with boundary XyZ holds a user_id field and then the
            // gate_photo file part; the photo bytes follow, and the closing --XyZ-- ends it.
            out.write(("--XyZ\r\nContent-Disposition: form-data; name=\"user_id\"\r\n\r\n11\r\n--XyZ\r\n"
                    + "Content-Disposition: form-data; name=\"gate_photo\"; filename=\"gate.jpg\"\r\n"
                    + "Content-Type: multipart/form-data\r\n\r\n").getBytes(StandardCharsets.UTF_8));
            out.write(photo);
            out.write("\r\n--XyZ--\r\n".getBytes(StandardCharsets.UTF_8));
        }
        String name = new JsonParser().parse(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)).getAsJsonObject()
                .getAsJsonObject("response").getAsJsonObject("user").get("gate_photo").getAsString();
        // The server returns a bare file name, not a path. The file is then fetched under
        // imgs/users/ on the domain root rather than under baseUrl.
        assertFalse(name.contains("/"));
        HttpURLConnection get = (HttpURLConnection) new URL(server.domain() + "imgs/users/" + name).openConnection();
        // The buffer is one byte longer than the photo, so extra bytes served would show.
        // Arrays.copyOf trims it to the count n actually read, and the result must match the
        // upload exactly.
        byte[] served = new byte[photo.length + 1];
        int n = get.getInputStream().read(served);
        assertArrayEquals(photo, Arrays.copyOf(served, n));
        // user/detail with no form fields reports the same name for the token's user, so the
        // upload was saved on that user.
        assertEquals(name, post("user/detail", token).getAsJsonObject("response").getAsJsonObject("user").get("gate_photo").getAsString());
    }
}
