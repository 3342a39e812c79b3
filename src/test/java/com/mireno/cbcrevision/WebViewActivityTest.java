/*
 * Checks WebViewActivity as opened from a MainActivity row. The tests cover the online preview
 * with its title, download button, ad and layout; no ad for a subscriber; what each options menu
 * item starts or loads; and how the page's JavaScript bridge stores the account and the
 * subscription. preview clicks a row and builds the activity on the intent that was started, after
 * asserting that it targets WebViewActivity.
 */
package com.mireno.cbcrevision;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

public class WebViewActivityTest extends AppTest {
    /**
     * No wait is made, so the click must start the activity before it returns.
     */
    static WebViewActivity preview(MainActivity main, String name) {
        MainActivityTest.activityRowClick(main, name);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    }

    @Test
    public void aFileRowOpensTheDrivePreviewWithTheDownloadButton() throws Exception {
        WebViewActivity web = preview(start(null), "Maths-Paper-1.pdf");
        // The file name takes the place of the file id in the preview URL, followed by the
        // embedding options.
        assertEquals("https://drive.google.com/file/d/Maths-Paper-1.pdf/preview?embedded=true&rm=minimal&toolbar=0&navpanes=0",
                shadowOf(web.webView).getLastLoadedUrl());
        // The title is the file name with the app's prefix.
        assertEquals("Brightpath-Maths-Paper-1.pdf", web.getSupportActionBar().getTitle().toString());
        assertEquals(View.VISIBLE, WebViewActivity.downloadButton.getVisibility());
        assertEquals("Download", WebViewActivity.downloadButton.getText().toString());
        // No subscription is stored here, so the ad shows.
        assertEquals(View.VISIBLE, web.adView.getVisibility());
        // Robolectric's WebView leaves its frame to the browser engine, which is absent here, so its
        // measured height is what the layout gives it: all between the toolbar and the bottom.
        int windowHeight = web.getWindow().getDecorView().getHeight();
        // The web view is expected to fill the toolbar's parent below the toolbar.
        View toolbar = web.findViewById(R.id.toolbar);
        assertEquals(((View) toolbar.getParent()).getHeight() - toolbar.getBottom(), web.webView.getMeasuredHeight());
        int[] at = new int[2];
        WebViewActivity.downloadButton.getLocationInWindow(at);
        // The whole download button must lie inside the window vertically, neither above the top
        // nor past the bottom.
        assertTrue(at[1] >= 0 && at[1] + WebViewActivity.downloadButton.getHeight() <= windowHeight);
    }

    @Test
    public void aSubscriberGetsNoAd() throws Exception {
        MainActivity main = start(null);
        // An active status with a far-off end is saved before the click, so the preview built
        // afterwards hides the ad.
        MainActivity.saveSubscriptionInfo("{\"SubscriptionStatus\":\"Active until\",\"Date\":\"1st August 2999 5:00 PM\"}");
        assertEquals(View.GONE, preview(main, "Maths-Paper-1.pdf").adView.getVisibility());
    }

    @Test
    public void eachMenuItemGivesItsIntentOrPage() throws Exception {
        WebViewActivity web = preview(start(null), "Maths-Paper-1.pdf");
        // Share and contact both open a messaging app that is missing here, and each reports that
        // with its own toast wording.
        web.onOptionsItemSelected(new RoboMenuItem(R.id.share_app));
        assertEquals("WhatsApp is not installed.", ShadowToast.getTextOfLatestToast());
        web.onOptionsItemSelected(new RoboMenuItem(R.id.contact_us));
        assertEquals("WhatsApp not installed", ShadowToast.getTextOfLatestToast());
        // The two syllabus items load bundled asset pages into the same web view.
        web.onOptionsItemSelected(new RoboMenuItem(R.id.cbc));
        assertEquals("file:///android_asset/01cbc.htm", shadowOf(web.webView).getLastLoadedUrl());
        web.onOptionsItemSelected(new RoboMenuItem(R.id.kcse));
        assertEquals("file:///android_asset/01kcse.htm", shadowOf(web.webView).getLastLoadedUrl());
        // Rating starts an activity on the store's details URI for the app's package.
        web.onOptionsItemSelected(new RoboMenuItem(R.id.rate_app));
        assertEquals("market://details?id=com.mireno.cbcrevision", shadowOf(web).getNextStartedActivity().getDataString());
        web.onOptionsItemSelected(new RoboMenuItem(R.id.membership));
        // The membership item sets the static MainActivity.membershipFlag to 1 and loads the exams
        // page.
        assertEquals(1, MainActivity.membershipFlag);
        assertEquals("https://brightpath.example/exams/?app-endpoint&App=Brightpath CBC Revision", shadowOf(web.webView).getLastLoadedUrl());
        web.onOptionsItemSelected(new RoboMenuItem(R.id.privacy_policy));
        assertEquals("https://brightpath.example/privacy-policy-for-exams-android-app.html", shadowOf(web.webView).getLastLoadedUrl());
    }

    @Test
    public void theSignInPagesBridgeKeepsTheAccountAndTheSubscription() throws Exception {
        WebViewActivity web = preview(start(null), "Maths-Paper-1.pdf");
        // Built directly over the activity, so the test calls the bridge methods the page's
        // JavaScript would call.
        WebViewJsBridge bridge = new WebViewJsBridge(web);
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("myPrefs", Context.MODE_PRIVATE);
        // This form uses the "log" and "pwd" keys. Its phone is stored, and a status of "false"
        // leaves the activity open.
        bridge.getForm("{\"log\":\"0700000001\",\"pwd\":\"secret\",\"Name\":\"Amina\",\"SubscriptionStatus\":\"false\"}");
        assertEquals("0700000001", prefs.getString("UserPhone", null));
        assertFalse(web.isFinishing());
        // An empty form still stores the static MainActivity.userName under "UserName".
        MainActivity.userName = "Baraka";
        bridge.getForm("");
        assertEquals("Baraka", prefs.getString("UserName", null));
        // The reply joins the stored name, the phone from the first form and its password as JSON.
        assertEquals("{\"UserName\":\"Baraka\",\"UserPhone\":\"0700000001\",\"Password\":\"secret\"}", bridge.getPhoneAndPassword());
        // This form uses the "UserPhone" and "Password" keys; a status of "true" stores the
        // password and finishes the activity.
        bridge.getForm("{\"UserPhone\":\"0700000002\",\"Password\":\"pw\",\"SubscriptionStatus\":\"true\"}");
        assertEquals("pw", prefs.getString("Password", null));
        assertTrue(web.isFinishing());
        // An active status makes MainActivity.subscriptionInfo active and stores the JSON under
        // "Subscription".
        bridge.getLoggedIn("{\"SubscriptionStatus\":\"Active until\",\"Date\":\"21st August 2999 5:00 PM\",\"HasPaidFor\":\"0\"}");
        assertTrue(MainActivity.subscriptionInfo.isSubscriptionActive());
        assertTrue(prefs.getString("Subscription", "").contains("until"));
    }
}
