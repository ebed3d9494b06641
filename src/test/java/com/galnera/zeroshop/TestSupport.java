package com.galnera.zeroshop;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.galnera.zeroshop.utils.PreferenceHelper;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

/**
 * The host's part in the tests: starts the shop server's stand-in (stubs/server) once, in its own process,
 * and runs the paused main looper until what a request sets off has reached the screen.
 */
public final class TestSupport {

    private TestSupport() {
    }

    public static synchronized void startServer() throws Exception {
        if (listening(80) && listening(443)) {
            return;
        }
        ProcessBuilder builder = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                "stubs/server/ApiServer.java", "stubs/server/data", "target/stub.jks", "stubpass");
        builder.redirectErrorStream(true).redirectOutput(new File("target/stub-server.log"));
        final Process server = builder.start();
        Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
        long end = System.currentTimeMillis() + 30000;
        while (!(listening(80) && listening(443)) && System.currentTimeMillis() < end) {
            Thread.sleep(100);
        }
        assertTrue("the server stand-in did not start: see target/stub-server.log", listening(80) && listening(443));
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("condition not reached in time", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Ends a test: lets the answers still on their way arrive in it rather than in the next test, and forgets
     * the app's one PreferenceHelper, which outlives the test's application and would hand its saved user to
     * the next test. Call it after each test.
     */
    public static void endTest() throws Exception {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(30);
        }
        java.lang.reflect.Field instance = PreferenceHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /**
     * Puts a FinalHttp that notes each request (address?parameters) and then sends it in the owner's field
     * of that name; returns the notes.
     */
    public static List<String> recordRequests(Object owner, String field) throws Exception {
        List<String> sent = new ArrayList<>();
        java.lang.reflect.Field http = owner.getClass().getDeclaredField(field);
        http.setAccessible(true);
        http.set(owner, new FinalHttp() {
            @Override
            public void get(String url, AjaxParams params, AjaxCallBack callBack) {
                sent.add(url + "?" + params);
                super.get(url, params, callBack);
            }

            @Override
            public void post(String url, AjaxParams params, AjaxCallBack callBack) {
                sent.add(url + "?" + params);
                super.post(url, params, callBack);
            }
        });
        return sent;
    }

    private static boolean listening(int port) {
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress("localhost", port), 200);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
