/*
 * Runs ManageDataParse, SharedPreferencesUtils and ToolsUtil against a local test backend whose
 * address goes into the yhs.server system property for the whole class. Every test first
 * constructs ManageDataParse with the application context. The replies' get() returns the body
 * text, which the tests compare as JSON strings.
 */
package com.norvolin.application.yhs.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import backend.YhsBackend;

@RunWith(RobolectricTestRunner.class)
public class ManageDataParseTest {
    private static final String PHONE = "13800000001";
    private static HttpServer server;

    @BeforeClass
    public static void startBackend() throws Exception {
        server = YhsBackend.start(0);
        // Published before any test runs and cleared in stopBackend, so other test classes start
        // their own backend.
        System.setProperty("yhs.server", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @AfterClass
    public static void stopBackend() {
        server.stop(0);
        System.clearProperty("yhs.server");
    }

    @Before
    public void initialize() {
        // Rebuilt before every test, as MainActivity does at launch, before any of the static
        // request methods are called.
        new ManageDataParse(RuntimeEnvironment.getApplication());
    }

    @Test
    public void loginAcceptsOnlyTheSentCode() throws Exception {
        // The backend keeps the last code sent to each phone, and lastCode reads it back for the
        // login.
        ManageDataParse.sendVerificationCode(PHONE);
        assertEquals("{\"code\":0,\"message\":\"logged in\",\"data\":{\"phone\":\"" + PHONE + "\"}}",
                ManageDataParse.login(PHONE, YhsBackend.lastCode(PHONE), "device").get());
        // A wrong code gets a reply whose code field is 1.
        assertTrue(ManageDataParse.login(PHONE, "bad", "device").get().startsWith("{\"code\":1,"));
    }

    @Test
    public void createGPawdIsAccepted() throws Exception {
        assertTrue(ManageDataParse.CreateGPawd(PHONE, "14789").get().startsWith("{\"code\":0,"));
    }

    @Test
    public void getVerisonAnswersTheDataFilesVersion() throws Exception {
        // The expected version is read from the backend's own data file, so the test keeps working
        // when that file changes.
        String version = Files.readString(Path.of("stubs/backend/app-version.json")).trim();
        assertTrue(ManageDataParse.getVerison().get().contains(version));
    }

    @Test
    public void loginDataIsSavedAndReadBack() {
        Context context = RuntimeEnvironment.getApplication();
        // Round trip through the app's preferences: what putUserData stores is what getLoginData
        // returns.
        SharedPreferencesUtils.putUserData(context, "{\"phone\":\"" + PHONE + "\"}");
        assertEquals("{\"phone\":\"" + PHONE + "\"}", SharedPreferencesUtils.getLoginData(context));
    }

    @Test
    public void getTokenIsUrlEncodedDesOfTheAccountAndTime() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // commit writes synchronously, so getToken already sees the account.
        context.getSharedPreferences("userdata", Context.MODE_PRIVATE).edit().putString("account", PHONE).commit();
        String token = ToolsUtil.getToken(context);
        // No '=' remains because URL encoding turns the Base64 padding into %3D.
        assertFalse(token.contains("="));
        Cipher des = Cipher.getInstance("DES/ECB/PKCS5Padding");
        des.init(Cipher.DECRYPT_MODE, new SecretKeySpec(DesUtils.KEY, "DES"));
        // Undoes getToken's steps in reverse: URL-decode, then Base64-decode, then DES-decrypt
        // with the shared KEY.
        String source = new String(des.doFinal(Base64.getDecoder().decode(URLDecoder.decode(token, "UTF-8"))));
        // The plain text is the account, a '|' and then the date and time down to the second.
        assertTrue(source.matches(PHONE + "\\|\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
    }
}
