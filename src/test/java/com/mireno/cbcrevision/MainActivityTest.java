/*
 * Tests MainActivity's listing. The root shows six entries with an ad inserted at position 3. A
 * folder row starts another MainActivity for that folder's DriveCode. The listing cached in the
 * database is shown when the server is down. Each Volley error type gives its own toast. A network
 * callback reloads an empty list, and losing a network changes networkAvailable only when it is
 * the active one.
 */
package com.mireno.cbcrevision;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;

import com.android.volley.AuthFailureError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.google.android.gms.ads.AdView;

import com.mireno.server.LibraryServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Paths;

public class MainActivityTest extends AppTest {
    @Test
    public void startListsTheRootWithTheAdAtPositionThree() throws Exception {
        MainActivity activity = start(null);
        assertEquals("Brightpath CBC Revision", activity.getTitle().toString());
        // Seven rows: six DriveItems plus the AdView at index 3, whose view type is 1.
        assertEquals(7, activity.list.getAdapter().getItemCount());
        assertTrue(activity.items.get(3) instanceof AdView);
        assertEquals(1, activity.adapter.getItemViewType(3));
        assertEquals("CBC", ((DriveItem) activity.items.get(0)).driveName);
        assertEquals("Science-Notes.docx", ((DriveItem) activity.items.get(6)).driveName);
    }

    @Test
    public void aFolderRowOpensThatFoldersListing() throws Exception {
        MainActivity root = start(null);
        activityRowClick(root, "CBC");
        // The click starts a new activity rather than replacing the list in place. Its intent is
        // passed to start so that the folder's listing loads.
        Intent next = shadowOf(root).getNextStartedActivity();
        assertEquals("CBC", next.getStringExtra("DriveCode"));
        MainActivity folder = start(next);
        assertEquals("CBC", folder.getTitle().toString());
        assertEquals("Grade-6", ((DriveItem) folder.items.get(0)).driveName);
        assertEquals("CBC-Guide.txt", ((DriveItem) folder.items.get(1)).driveName);
    }

    /**
     * The list is measured and laid out at 480 by 2000, so the RecyclerView creates view holders.
     * Without a layout, findViewHolderForAdapterPosition has no holder to return.
     */
    static View rowView(MainActivity activity, String name) {
        activity.list.measure(0, 0);
        activity.list.layout(0, 0, 480, 2000);
        return activity.list.findViewHolderForAdapterPosition(row(activity, name)).itemView;
    }

    static void activityRowClick(MainActivity activity, String name) {
        rowView(activity, name).performClick();
    }

    @Test
    public void withTheServerDownTheCachedListingShows() throws Exception {
        MainActivity online = start(null);
        // Waits until the root listing is stored in the database, longer than one character,
        // before the server is stopped.
        waitFor(() -> online.dbHelper.getContent(MainActivity.ROOT_DRIVE_CODE).length() > 1);
        server.stop();
        // The second activity cannot reach the server, so its seven rows, KCSE at index 1, come
        // from the cache.
        MainActivity offline = start(null);
        assertEquals(7, offline.items.size());
        assertEquals("KCSE", ((DriveItem) offline.items.get(1)).driveName);
    }

    @Test
    public void errorKindsGiveTheirMessages() throws Exception {
        server.stop();
        // With the server stopped, the failed request at start shows the timeout message.
        MainActivity activity = start(null);
        assertEquals("Internet connection time out", ShadowToast.getTextOfLatestToast());
        // The error callback is called directly with each error type, so each message can be
        // checked without a real request failing that way.
        MainCallbacks callbacks = new MainCallbacks(activity);
        callbacks.onErrorResponse(new AuthFailureError());
        assertEquals("Contact admin, You are not Authorized", ShadowToast.getTextOfLatestToast());
        callbacks.onErrorResponse(new ServerError());
        assertEquals("Bear with us, a server error has occurred. Contact admin.", ShadowToast.getTextOfLatestToast());
        callbacks.onErrorResponse(new VolleyError());
        assertEquals("Error Occurred", ShadowToast.getTextOfLatestToast());
        callbacks.onErrorResponse(new TimeoutError());
        assertEquals("Internet connection time out", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theNetworkComingBackReloadsAnEmptyList() throws Exception {
        server.stop();
        MainActivity activity = start(null);
        assertTrue(activity.items.isEmpty());
        // The restarted server listens at a new address, so serverUrl is updated before the
        // reload.
        server = LibraryServer.start(Paths.get("stubs/server/library"), 0);
        MainActivity.serverUrl = server.baseUrl();
        ConnectivityManager connectivity = activity.getSystemService(ConnectivityManager.class);
        // Calling onAvailable on every registered network callback stands for the network coming
        // back, which reloads the empty list.
        for (ConnectivityManager.NetworkCallback callback : shadowOf(connectivity).getNetworkCallbacks()) {
            callback.onAvailable(null);
        }
        waitFor(() -> activity.items.size() == 7);
        // Losing an old network while another is active keeps the app online; losing the active one does not.
        NetworkMonitor monitor = (NetworkMonitor) shadowOf(connectivity).getNetworkCallbacks().iterator().next();
        monitor.onLost(ShadowNetwork.newInstance(99));
        assertEquals(Boolean.TRUE, MainActivity.networkAvailable.getValue());
        monitor.onLost(connectivity.getActiveNetwork());
        assertEquals(Boolean.FALSE, MainActivity.networkAvailable.getValue());
    }
}
