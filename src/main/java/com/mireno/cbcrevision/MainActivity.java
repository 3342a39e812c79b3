/*
 * Shows one folder of the library. onCreate restores the saved user, download folder and
 * subscription from preferences, then loadListing asks the server for the folder's items, which
 * MainCallbacks handles. parseAndShowList turns a listing's JSON into rows, marks items already in
 * the download folder and adds an ad without an active subscription. A tapped item opens a
 * subfolder as a new MainActivity, a downloaded file through DocumentOpenTask, and anything else
 * in WebViewActivity. Much state is static and shared with other screens: the user, treeUri, the
 * subscription, the request queue and downloadQueue.
 */
package com.mireno.cbcrevision;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.documentfile.provider.DocumentFile;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The app's start: the library's folders and files from the server, cached for offline use. */
public class MainActivity extends AppCompatActivity implements OnItemClickListener {
    // Settings: where the app's server and Google Drive are. Runs here point them at this machine.
    public static String serverUrl = "https://brightpath.example/exams/";
    public static String driveBaseUrl = "https://drive.google.com/";
    /** The DriveCode of the library's top folder. */
    public static final String ROOT_DRIVE_CODE = "root";

    /**
     * Empty rather than null until onCreate reads preferences; refreshSubscription treats an empty
     * phone number as no user.
     */
    public static String userPhone = "";
    public static String password = "";
    public static String userName = "";
    public static String appName;
    /**
     * Null until a subscription is saved or fetched; null counts as not active, so the list shows
     * an ad.
     */
    public static SubscriptionStatus subscriptionInfo;
    /** Downloads still running; SubscriptionStatus counts them against the paid-for downloads. */
    public static final List<DriveItem> downloadQueue = Collections.synchronizedList(new ArrayList<>());
    /**
     * The persisted document-tree folder that downloads go into. While it is null, openItem never
     * opens from the folder and downloadFile asks for a folder instead.
     */
    public static Uri treeUri;
    public static Uri currentFileUri;
    public static String currentFileName;
    /** A converted Word document's HTML, on its way to WebViewActivity. */
    public static String wordHtml;
    public static DriveItem wordItem;
    public static DriveItem viewedItem;
    /** 1 when a premium file is opened because it may not be downloaded. */
    public static int openMode;
    /** 1 when the membership page was opened: the subscription is refreshed on return. */
    public static int membershipFlag;
    /** Whether the device has a network, as NetworkMonitor reports it. */
    public static MutableLiveData<Boolean> networkAvailable = new MutableLiveData<>();
    /**
     * Set in onCreate. Before that, saveSubscriptionInfo keeps the value only in memory.
     */
    public static SharedPreferences preferences;
    /**
     * Created lazily by requestQueue(Context) with the application context, so it is not tied to
     * any one activity.
     */
    public static RequestQueue requestQueue;
    /**
     * A single thread, so downloads from every screen run one after another in the order they were
     * queued.
     */
    public static final ExecutorService downloads = Executors.newSingleThreadExecutor();

    /**
     * Both are set to the tapped item in onItemClick; showFolderDialog takes its title from
     * selectedItem.
     */
    public DriveItem selectedItem;
    public DriveItem fileItem;
    /**
     * The folder this screen lists: the DriveCode extra, or ROOT_DRIVE_CODE when started without
     * one.
     */
    public String driveCode;
    public String isFolder;
    public JsonCacheDbHelper dbHelper;
    /**
     * This activity's own single thread for reading the download folder and opening documents; it
     * is shut down in onDestroy.
     */
    public ExecutorService executor;
    public ActivityResultLauncher<Intent> pdfViewerLauncher;
    public ActivityResultLauncher<Uri> folderLauncher;
    /**
     * DriveItem rows with at most one AdView among them; onItemClick ignores entries that are not
     * DriveItems.
     */
    public final ArrayList<Object> items = new ArrayList<>();
    public FileListAdapter adapter;
    public RecyclerView list;
    public View loading;

    public static RequestQueue requestQueue(Context context) {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return requestQueue;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setSupportActionBar((Toolbar) findViewById(R.id.mainToolbar));
        appName = getString(R.string.app_name);
        preferences = getSharedPreferences("myPrefs", Context.MODE_PRIVATE);
        userPhone = preferences.getString("UserPhone", "");
        password = preferences.getString("Password", "");
        userName = preferences.getString("UserName", "");
        String folder = preferences.getString("TreeUri", null);
        treeUri = folder == null ? null : Uri.parse(folder);
        String subscription = preferences.getString("Subscription", null);
        if (subscription != null) {
            // The same JSON that saveSubscriptionInfo stores, so the last known status applies
            // before the server answers.
            subscriptionInfo = new Gson().fromJson(subscription, SubscriptionStatus.class);
        }
        list = findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(this));
        loading = findViewById(R.id.loading);
        dbHelper = new JsonCacheDbHelper(this, "jsoncache.db", null, 1);
        executor = Executors.newSingleThreadExecutor();
        // Results from screens started through pdfViewerLauncher go to MainCallbacks.
        pdfViewerLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new MainCallbacks(this));
        // OpenDocumentTree returns the chosen folder's tree Uri, or null when the picker is
        // cancelled.
        folderLauncher = registerForActivityResult(new ActivityResultContracts.OpenDocumentTree(), this::onFolderChosen);
        NetworkMonitor monitor = new NetworkMonitor(this);
        // NetworkMonitor supplies both the request and the callback; its reports feed
        // networkAvailable.
        monitor.connectivityManager.registerNetworkCallback(monitor.networkRequest, monitor);
        // A network that comes back while the list is empty and not loading loads it again.
        networkAvailable.observe(this, connected -> {
            if (Boolean.TRUE.equals(connected) && items.isEmpty() && loading.getVisibility() != View.VISIBLE) {
                loadListing();
            }
        });
        MobileAds.initialize(this, new CallbackStub(1));
        MyJobService.scheduleReminder(this, 42300000);
        Intent intent = getIntent();
        driveCode = intent.getStringExtra("DriveCode");
        // A start without the DriveCode extra lists the top folder; openItem always supplies one
        // for subfolders.
        if (driveCode == null) {
            driveCode = ROOT_DRIVE_CODE;
        }
        isFolder = "1";
        String title = intent.getStringExtra("FileName");
        setTitle(title == null ? appName : title);
        // Both requests are queued together and their replies may arrive in either order. That is
        // why refreshSubscription also removes an ad from a list already shown.
        refreshSubscription();
        loadListing();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cleared before the refresh, so one return from the membership page triggers exactly one
        // refresh.
        if (membershipFlag == 1) {
            membershipFlag = 0;
            refreshSubscription();
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the activity's executor: tasks already running finish and new ones are refused.
        executor.shutdown();
        super.onDestroy();
    }

    /** Asks the server for the listing of driveCode; MainCallbacks shows it or the cached one. */
    public void loadListing() {
        // Stays visible until dismissLoadingDialog. The network observer checks it, so a load in
        // progress is not started twice.
        loading.setVisibility(View.VISIBLE);
        MainCallbacks callbacks = new MainCallbacks(this);
        // The code is URL-encoded into the query; for example, a space becomes %20.
        requestQueue(this).add(new JsonArrayRequest(serverUrl + "list?DriveCode=" + Uri.encode(driveCode), callbacks, callbacks));
    }

    /** Shows the listing's items; source is 1 for a folder listing, the only kind there is. */
    public void parseAndShowList(int source, String json) {
        // FileListTypeToken gives Gson the list's element type, which a plain class literal cannot
        // carry.
        List<DriveItem> driveItems = new Gson().fromJson(json, new FileListTypeToken());
        Set<String> downloaded = new HashSet<>();
        if (treeUri != null) {
            try {
                DocumentFile folder = DocumentFile.fromTreeUri(this, treeUri);
                // The files are listed on the executor, but join blocks this thread until they are
                // back. A failure inside the supplier comes out of join as a CompletionException,
                // a RuntimeException, and is caught below.
                DocumentFile[] files = (DocumentFile[]) CompletableFuture.supplyAsync(new ResultSupplier(0, folder), executor).join();
                for (DocumentFile file : files) {
                    downloaded.add(file.getName());
                }
            } catch (RuntimeException e) {
                // An unreadable folder only loses the downloaded marks; the listing itself still
                // shows.
                Log.e("Bfes", "The download folder cannot be read", e);
            }
        }
        items.clear();
        for (DriveItem item : driveItems) {
            // Matched by name alone: any file in the folder with an item's name marks that item
            // downloaded.
            if (downloaded.contains(item.driveName)) {
                item.downloaded = 1;
            }
            items.add(item);
        }
        // Without an active subscription and with at least three items, the ad goes at index 3,
        // after the third item. For example, five items become item, item, item, ad, item, item.
        // Fewer than three items get no ad.
        if ((subscriptionInfo == null || !subscriptionInfo.isSubscriptionActive()) && items.size() >= 3) {
            AdView adView = new AdView(this);
            adView.loadAd(new AdRequest.Builder().build());
            items.add(3, adView);
        }
        // A new adapter on each call replaces the list's previous one.
        adapter = new FileListAdapter(this, items);
        adapter.listener = this;
        list.setAdapter(adapter);
        dismissLoadingDialog();
    }

    @Override
    public void onItemClick(int position) {
        // Positions include the ad row, so they index items directly.
        Object entry = items.get(position);
        if (entry instanceof DriveItem) {
            selectedItem = (DriveItem) entry;
            fileItem = selectedItem;
            openItem(selectedItem);
        }
    }

    /** A folder opens its listing in a new screen, a downloaded file from the folder, any other the preview. */
    public void openItem(DriveItem item) {
        // isFolder is compared as the string "1", not as a number.
        if ("1".equals(item.isFolder)) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("DriveCode", item.driveCode);
            intent.putExtra("FileName", item.driveName);
            startActivity(intent);
        } else if (item.downloaded == 1 && treeUri != null) {
            currentFileName = item.driveName;
            // An unknown extension gives null, which is passed on as an empty string.
            String type = URLConnection.guessContentTypeFromName(item.driveName);
            executor.execute(new DocumentOpenTask(this, this, type == null ? "" : type, item));
        } else {
            openDriveFile(item);
        }
    }

    /** Opens Google Drive's preview of the item in WebViewActivity. */
    public void openDriveFile(DriveItem item) {
        viewedItem = item;
        // Shows the subscription notice once for each time openMode is set, then clears the flag
        // so later previews open without it.
        if (openMode == 1) {
            showToast("Downloading this file needs a subscription.");
            openMode = 0;
        }
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("DriveCode", item.driveCode);
        intent.putExtra("FileName", item.driveName);
        intent.putExtra("IsDownloaded", item.downloaded.intValue());
        startActivity(intent);
    }

    /** Shows a Word document's HTML in WebViewActivity. */
    public void showHtml(String fileName, String html) {
        // The HTML travels through this static field; the intent carries only the flag "1" under
        // HtmlString.
        wordHtml = html;
        dismissLoadingDialog();
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("FileName", fileName);
        intent.putExtra("HtmlString", "1");
        startActivity(intent);
    }

    /** What can be done with the selected file: open it with another app, choose the folder, try again. */
    public void showFolderDialog(MainActivity activity, String action) {
        LinearLayout buttons = new LinearLayout(activity);
        buttons.setOrientation(LinearLayout.VERTICAL);
        // The first button passes the given action on; the second always uses "selectfolder".
        addButton(buttons, "Open with another app", new OpenFileClickListener(activity, action, activity));
        addButton(buttons, "Choose the download folder", new OpenFileClickListener(activity, "selectfolder", activity));
        addButton(buttons, "Open again", new ClickDispatcher(0, activity));
        // The title falls back to the app name when no item has been selected.
        new AlertDialog.Builder(activity)
                .setTitle(activity.selectedItem == null ? appName : activity.selectedItem.driveName)
                .setView(buttons)
                .setNegativeButton("Close", null)
                .show();
    }

    private static void addButton(LinearLayout buttons, String text, View.OnClickListener listener) {
        Button button = new Button(buttons.getContext());
        button.setText(text);
        button.setOnClickListener(listener);
        buttons.addView(button);
    }

    public void dismissLoadingDialog() {
        loading.setVisibility(View.GONE);
    }

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    /** Asks the user for the folder that downloads go into. */
    public static void requestFolderAccess(MainActivity activity) {
        // A null input starts the folder picker at its default location; the result arrives in
        // onFolderChosen.
        activity.folderLauncher.launch(null);
    }

    private void onFolderChosen(Uri uri) {
        if (uri == null) {
            return;
        }
        // Persistable read and write permission keeps access to the folder after a restart, which
        // the saved TreeUri relies on.
        getContentResolver().takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        treeUri = uri;
        preferences.edit().putString("TreeUri", uri.toString()).apply();
    }

    /** Keeps the subscription that the server or its sign-in page sent, and saves it. */
    public static void saveSubscriptionInfo(String json) {
        // Malformed JSON throws from Gson here, before anything is saved.
        subscriptionInfo = new Gson().fromJson(json, SubscriptionStatus.class);
        if (preferences != null) {
            preferences.edit().putString("Subscription", json).apply();
        }
    }

    /** With a saved phone number, asks the server for the subscription; an active one hides the ad. */
    public void refreshSubscription() {
        // Without a phone number, the saved subscription stays as it is.
        if (userPhone == null || userPhone.isEmpty()) {
            return;
        }
        requestQueue(this).add(new AppParams(serverUrl + "subscription", reply -> {
            saveSubscriptionInfo(reply);
            // removeIf returns true only when an ad was present, and an ad exists only after
            // parseAndShowList has also set adapter. So adapter is set whenever it is refreshed
            // here.
            if (subscriptionInfo != null && subscriptionInfo.isSubscriptionActive() && items.removeIf(AdView.class::isInstance)) {
                adapter.notifyDataSetChanged();
            }
        }, error -> Log.e("Bfes", "Subscription not refreshed: " + error)));
    }

    /**
     * Downloads url into the chosen folder as the item's name. Without a folder, MainActivity asks
     * for one and any other screen says so.
     */
    public static void downloadFile(Activity activity, String url, DriveItem item) {
        if (treeUri == null) {
            if (activity instanceof MainActivity) {
                requestFolderAccess((MainActivity) activity);
            } else {
                Toast.makeText(activity, "Choose a download folder in the file list first.", Toast.LENGTH_LONG).show();
            }
            return;
        }
        // Counted as running from here until the main-thread post, on success or failure, removes
        // it.
        downloadQueue.add(item);
        Context context = activity.getApplicationContext();
        // Copied, so a folder chosen during the download does not change where this file is
        // written.
        Uri folderUri = treeUri;
        Handler main = new Handler(Looper.getMainLooper());
        downloads.execute(() -> {
            try {
                // The whole file is held in memory before the document is created, so a failed
                // fetch creates no file.
                byte[] bytes = fetch(url);
                DocumentFile folder = DocumentFile.fromTreeUri(context, folderUri);
                String type = URLConnection.guessContentTypeFromName(item.driveName);
                // An unknown extension is written as application/octet-stream.
                DocumentFile file = folder.createFile(type == null ? "application/octet-stream" : type, item.driveName);
                // A null from createFile becomes an IOException, so the failure path below runs.
                if (file == null) {
                    throw new IOException("The folder refused " + item.driveName);
                }
                try (OutputStream out = context.getContentResolver().openOutputStream(file.getUri())) {
                    out.write(bytes);
                }
                // Changes to the UI and to downloadQueue happen on the main thread.
                main.post(() -> {
                    downloadQueue.remove(item);
                    item.downloaded = 1;
                    // A MainActivity that started the download refreshes its rows; any other
                    // screen updates WebViewActivity's static download button.
                    if (activity instanceof MainActivity) {
                        ((MainActivity) activity).adapter.notifyDataSetChanged();
                    } else if (WebViewActivity.downloadButton != null) {
                        WebViewActivity.downloadButton.setText("Downloaded");
                    }
                    FileInfoLogger logger = new FileInfoLogger();
                    // The server is told about the download only after the file has been written.
                    requestQueue(context).add(new FileInfoRequest(serverUrl + "fileinfo", logger, logger, item));
                    Toast.makeText(context, item.driveName + " downloaded.", Toast.LENGTH_LONG).show();
                });
            } catch (IOException | RuntimeException e) {
                // RuntimeException is caught too, so a null folder or a refused permission still
                // removes the item from downloadQueue and resets the button.
                Log.e("Bfes", "Download failed: " + url, e);
                main.post(() -> {
                    downloadQueue.remove(item);
                    if (WebViewActivity.downloadButton != null) {
                        WebViewActivity.downloadButton.setText("Download");
                    }
                    Toast.makeText(context, "Download failed: " + item.driveName, Toast.LENGTH_LONG).show();
                });
            }
        });
    }

    private static byte[] fetch(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            // Any status but 200 fails; for example, 404 becomes IOException "HTTP 404".
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                in.transferTo(bytes);
                return bytes.toByteArray();
            }
        } finally {
            // Runs after success and failure alike.
            connection.disconnect();
        }
    }
}
