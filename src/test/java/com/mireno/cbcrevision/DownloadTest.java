/*
 * Tests downloading. A free file is saved into the chosen folder byte for byte, and its row shows
 * the downloaded icon. The preview's download button saves the file being viewed. With no folder
 * chosen, the folder picker is asked for and its answer is kept. A premium file opens the preview
 * until a subscription leaves downloads. The subscription reply is parsed into active state and
 * remaining downloads, and an active subscription removes the ad.
 */
package com.mireno.cbcrevision;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.ImageView;

import com.google.android.gms.ads.AdView;
import com.mireno.stubs.LocalFolderProvider;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

public class DownloadTest extends AppTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    static void downloadIconClick(MainActivity activity, String name) {
        MainActivityTest.rowView(activity, name).findViewById(R.id.downloadcon).performClick();
    }

    @Test
    public void aFreeFileDownloadsIntoTheFolderAndItsRowShowsIt() throws Exception {
        MainActivity activity = start(null);
        // The folder is chosen after start, so the click finds a tree URI and does not ask for
        // one.
        MainActivity.treeUri = LocalFolderProvider.install(folder.getRoot());
        downloadIconClick(activity, "Maths-Paper-1.pdf");
        File saved = new File(folder.getRoot(), "Maths-Paper-1.pdf");
        // Both conditions are awaited, because the file can hold bytes before the download has
        // left the queue.
        waitFor(() -> saved.length() > 0 && MainActivity.downloadQueue.isEmpty());
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/library/Maths-Paper-1.pdf")), Files.readAllBytes(saved.toPath()));
        DriveItem item = (DriveItem) activity.items.get(row(activity, "Maths-Paper-1.pdf"));
        assertEquals(1, item.downloaded.intValue());
        ImageView icon = MainActivityTest.rowView(activity, "Maths-Paper-1.pdf").findViewById(R.id.downloadcon);
        // The drawable instance is compared, so the row must have been rebound with the adapter's
        // downloaded drawable.
        assertSame(activity.adapter.downloadedDrawable, icon.getDrawable());
        assertEquals("Maths-Paper-1.pdf downloaded.", ShadowToast.getTextOfLatestToast());
        // The server learns of the download on another thread, so the test waits for it instead of
        // asserting at once.
        waitFor(() -> server.reportedDownloads.contains("Maths-Paper-1.pdf"));
    }

    @Test
    public void thePreviewsDownloadButtonDownloadsTheViewedFile() throws Exception {
        MainActivity activity = start(null);
        MainActivity.treeUri = LocalFolderProvider.install(folder.getRoot());
        WebViewActivityTest.preview(activity, "Science-Notes.docx");
        // downloadButton and downloadClicked are static on WebViewActivity, so the test reaches
        // them without holding the preview activity.
        WebViewActivity.downloadButton.performClick();
        assertTrue(WebViewActivity.downloadClicked);
        waitFor(() -> "Downloaded".equals(WebViewActivity.downloadButton.getText().toString()));
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/library/Science-Notes.docx")),
                Files.readAllBytes(folder.getRoot().toPath().resolve("Science-Notes.docx")));
    }

    @Test
    public void withNoFolderChosenTheAppAsksForOne() throws Exception {
        MainActivity activity = start(null);
        downloadIconClick(activity, "English-Essay.txt");
        // With no folder, the click starts an ACTION_OPEN_DOCUMENT_TREE request instead of a
        // download.
        Intent asked = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, asked.getAction());
        Uri tree = LocalFolderProvider.install(folder.getRoot());
        // Feeding the picker's result back must store the tree in three places: the static field,
        // the "TreeUri" preference and a persisted URI permission.
        shadowOf(activity).receiveResult(asked, Activity.RESULT_OK, new Intent().setData(tree));
        assertEquals(tree, MainActivity.treeUri);
        assertEquals(tree.toString(), MainActivity.preferences.getString("TreeUri", null));
        assertEquals(tree, activity.getContentResolver().getPersistedUriPermissions().get(0).getUri());
    }

    @Test
    public void aPremiumFileOpensWithoutASubscriptionAndDownloadsWithDownloadsLeft() throws Exception {
        // The DriveCode extra opens the KCSE folder instead of the root.
        MainActivity activity = start(new Intent().putExtra("DriveCode", "KCSE"));
        MainActivity.treeUri = LocalFolderProvider.install(folder.getRoot());
        downloadIconClick(activity, "KCSE-Chemistry-2023.pdf");
        // Without subscription info, the premium file's download click opens the preview and shows
        // a toast. openMode stays 0 and no file is written.
        assertEquals(WebViewActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Downloading this file needs a subscription.", ShadowToast.getTextOfLatestToast());
        assertEquals(0, MainActivity.openMode);
        assertFalse(new File(folder.getRoot(), "KCSE-Chemistry-2023.pdf").exists());

        // An ended subscription with HasPaidFor 1 still leaves one download, so the second click
        // saves the file and starts no activity.
        MainActivity.saveSubscriptionInfo("{\"SubscriptionStatus\":\"Subscription ended\",\"HasPaidFor\":\"1\"}");
        downloadIconClick(activity, "KCSE-Chemistry-2023.pdf");
        waitFor(() -> new File(folder.getRoot(), "KCSE-Chemistry-2023.pdf").length() > 0);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void theSubscriptionRules() throws Exception {
        start(null);
        MainActivity.saveSubscriptionInfo("{\"SubscriptionStatus\":\"Active until\",\"Date\":\"2nd August 2999 5:00 PM\",\"HasPaidFor\":\"3\"}");
        assertTrue(MainActivity.subscriptionInfo.isSubscriptionActive());
        // A queued download counts against HasPaidFor: 3 paid minus 1 queued leaves 2.
        MainActivity.downloadQueue.add(new DriveItem());
        assertEquals(2, MainActivity.subscriptionInfo.getRemainingDownloads());
        // An "Active until" date in the past, here in 2001, makes the subscription inactive.
        MainActivity.saveSubscriptionInfo("{\"SubscriptionStatus\":\"Active until\",\"Date\":\"3rd March 2001 5:00 PM\"}");
        assertFalse(MainActivity.subscriptionInfo.isSubscriptionActive());
        // An unparseable date gives inactive, and an unparseable HasPaidFor gives 0 downloads
        // left.
        MainActivity.saveSubscriptionInfo("{\"SubscriptionStatus\":\"Active until\",\"Date\":\"soon\",\"HasPaidFor\":\"many\"}");
        assertFalse(MainActivity.subscriptionInfo.isSubscriptionActive());
        assertEquals(0, MainActivity.subscriptionInfo.getRemainingDownloads());
        // A status other than "Active until" is inactive even with a future date.
        MainActivity.saveSubscriptionInfo("{\"SubscriptionStatus\":\"Subscription ended\",\"Date\":\"4th May 2999 5:00 PM\"}");
        assertFalse(MainActivity.subscriptionInfo.isSubscriptionActive());
    }

    @Test
    public void theSubscriptionReplyIsSavedAndHidesTheAd() throws Exception {
        server.setSubscription("0700000001", "Active until", "21st August 2999 5:00 PM", "0");
        // The first start only provides an activity for writing the phone into "myPrefs". The
        // second start reads it and asks the server about the subscription.
        start(null).getSharedPreferences("myPrefs", 0).edit().putString("UserPhone", "0700000001").commit();
        MainActivity activity = start(null);
        waitFor(() -> MainActivity.subscriptionInfo != null && MainActivity.subscriptionInfo.isSubscriptionActive());
        assertTrue(MainActivity.preferences.getString("Subscription", "").contains("August 2999"));
        // With the subscription active, no AdView is listed, so there are 6 rows instead of the 7
        // that include the ad.
        assertFalse(activity.items.stream().anyMatch(AdView.class::isInstance));
        assertEquals(6, activity.list.getAdapter().getItemCount());
    }
}
