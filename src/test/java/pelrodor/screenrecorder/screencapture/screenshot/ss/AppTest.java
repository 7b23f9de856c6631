/*
 * Gives Robolectric tests a feed server and shared helpers. Before each test it starts an HTTP
 * server on a free localhost port that answers every path with the current `status` and `body`. It
 * then points the app's splash and exit feed URLs at that server and clears static objects left
 * from an earlier test. After each test it stops the server and turns ad fill back off. Subclasses
 * change `status` or `body` to shape the feed's answer and read `requests` to count calls. The
 * static helpers drive the paused main looper and read what an activity started.
 */
package pelrodor.screenrecorder.screencapture.screenshot.ss;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import pelrodor.screenrecorder.screencapture.screenshot.ss.Appdata.Appclass.AnalyticsApplication;
import unnamed.AppLinks;
import unnamed.InterstitialAdHolder;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Runs each test on a fresh phone with the app's feeds served from this machine. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * Two apps, Notes and Torch, in a top-level `data` array; this is what every feed request
     * returns unless a test replaces `body`.
     */
    public static final String FEED = "{\"data\":[{\"name\":\"Notes\",\"link\":\"https://example.com/notes\",\"icon\":\"x\"},"
            + "{\"name\":\"Torch\",\"link\":\"https://example.com/torch\",\"icon\":\"x\"}]}";

    /**
     * `requests`, `status` and `body` are read on the server's own threads while the test thread
     * sets them, so they are atomic or volatile.
     */
    public HttpServer server;
    public final AtomicInteger requests = new AtomicInteger();
    public volatile int status = 200;
    public volatile String body = FEED;

    @Before
    public void serveFeed() throws Exception {
        // Port 0 lets the system pick a free port, so runs never clash over a fixed one; a backlog
        // of 0 means the system default.
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        // Context "/" matches every path, so both feed URLs get the same status and body.
        server.createContext("/", exchange -> {
            requests.incrementAndGet();
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // An empty body gives length 0, which HttpServer treats as a chunked reply of any
            // length; closing the stream ends it.
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        String address = "http://localhost:" + server.getAddress().getPort();
        AppLinks.splashFeedUrl = address + "/splash_apps.json";
        AppLinks.exitFeedUrl = address + "/exit_apps.json";
        // Both fields are static, so without this reset a test would reuse objects built against
        // an earlier test's application.
        AnalyticsApplication.analyticsHelper = null;
        FloatingView.windowManager = null;
    }

    @After
    public void stopFeed() {
        server.stop(0);
        // Fill is static in the ad holder, so a test that turned it on would otherwise make the
        // next test's loads succeed.
        InterstitialAdHolder.setFill(false);
    }

    public static void idle(long seconds) {
        // Moves the paused main looper's clock forward, running every post that comes due, such as
        // a delayed screen switch.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** Runs the main thread until the condition holds, for at most 10 s. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 200 rounds of 50 ms, which is 10 s. The sleep gives background threads time to
        // finish, and `idle` then runs what they posted to the main thread.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /** The class of the next activity that the activity started. */
    public static Class<?> nextStarted(Activity activity) throws ClassNotFoundException {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Gives null when nothing was started. Reading the intent consumes it, so the next call
        // sees the following start.
        return intent == null ? null : Class.forName(intent.getComponent().getClassName());
    }

    /** The time the given hours ago, as the screens store it. */
    public static String hoursAgo(int hours) {
        // One extra minute is taken off so the stored time is safely past the boundary. For
        // example, `hoursAgo(24)` at 12:00 gives 11:59 on the previous day, in the default time
        // zone.
        return new SimpleDateFormat("dd-MM-yyyy HH:mm:ss").format(new Date(System.currentTimeMillis() - hours * 3600000L - 60000L));
    }
}
