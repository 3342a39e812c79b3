/*
 * Base class for the Robolectric tests. Before each test it starts a LibraryServer on the library
 * folder and points MainActivity's static URLs at it. It also resets every static field the tests
 * touch, so nothing carries over from an earlier test, and it stops the server after the test.
 * Helpers run the main looper until a condition holds, launch MainActivity and wait for its list,
 * and find a listed file's row by name.
 */
package com.mireno.cbcrevision;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.lifecycle.MutableLiveData;

import com.mireno.server.LibraryServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Starts the server stand-in for each test, points the app at it and clears the app's static state. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    public LibraryServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 is passed; baseUrl() then gives the address the tests use.
        server = LibraryServer.start(Paths.get("stubs/server/library"), 0);
        MainActivity.serverUrl = server.baseUrl();
        MainActivity.driveBaseUrl = server.baseUrl();
        MainActivity.userPhone = "";
        MainActivity.password = "";
        MainActivity.subscriptionInfo = null;
        MainActivity.treeUri = null;
        // The static download queue is cleared, because queued items count against the downloads a
        // subscription has left.
        MainActivity.downloadQueue.clear();
        MainActivity.openMode = 0;
        MainActivity.membershipFlag = 0;
        MainActivity.viewedItem = null;
        MainActivity.preferences = null;
        MainActivity.networkAvailable = new MutableLiveData<>();
        // The static request queue from an earlier test is stopped and dropped, so it is not
        // reused against the old server.
        if (MainActivity.requestQueue != null) {
            MainActivity.requestQueue.stop();
            MainActivity.requestQueue = null;
        }
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Runs the main looper, its clock going on with real time, until condition holds; the server,
     * downloads and page rendering answer on other threads.
     */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Each pass advances the looper clock 20 ms and also sleeps 20 ms of real time, so work on
        // other threads can finish, for at most 10 seconds.
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
        }
        // After the deadline the condition is checked once more, and the test fails with "timed
        // out" if it still does not hold.
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** MainActivity as the launcher starts it, or with intent, once its list has loaded. */
    public static MainActivity start(Intent intent) throws InterruptedException {
        if (intent == null) {
            intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.mireno.cbcrevision");
        }
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // The loading view leaving VISIBLE is taken as the signal that the list request has been
        // answered.
        waitFor(() -> activity.loading.getVisibility() != android.view.View.VISIBLE);
        return activity;
    }

    public static int row(MainActivity activity, String name) {
        for (int i = 0; i < activity.items.size(); i++) {
            // Rows that are not DriveItems, such as the ad, are skipped, but they still count
            // toward the index, so the result is an adapter position.
            if (activity.items.get(i) instanceof DriveItem && name.equals(((DriveItem) activity.items.get(i)).driveName)) {
                return i;
            }
        }
        throw new AssertionError(name + " is not listed");
    }
}
