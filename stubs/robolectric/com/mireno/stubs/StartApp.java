/*
 * main runs this single test through JUnitCore, prints each failure's trace, and exits with 0 on
 * success, 1 otherwise.
 */
package com.mireno.stubs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mireno.cbcrevision.MainActivity;
import com.mireno.cbcrevision.R;
import com.mireno.server.LibraryServer;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Paths;

/**
 * Starts the app here, where Robolectric is its host: the server stand-in on 127.0.0.1, the app's
 * server settings pointed at it, the manifest's launcher activity until its list shows; prints the
 * screen's title and rows and saves target/screenshot.png. Not a test: run it through main().
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(StartApp.class);
        result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        LibraryServer server = LibraryServer.start(Paths.get("stubs/server/library"), 0);
        MainActivity.serverUrl = server.baseUrl();
        MainActivity.driveBaseUrl = server.baseUrl();
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().visible().get();
        RecyclerView list = activity.findViewById(R.id.list);
        // Idles the main looper every 20 ms until the list has rows or 15 seconds pass; after a
        // timeout it goes on and prints no rows.
        for (long end = System.currentTimeMillis() + 15000; System.currentTimeMillis() < end && list.getChildCount() == 0; Thread.sleep(20)) {
            ShadowLooper.idleMainLooper();
        }
        System.out.println("Title: " + activity.getTitle());
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.titleview);
            System.out.println("Row " + i + ": " + (title == null ? "(ad)" : title.getText()));
        }
        View root = activity.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        new File("target").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/screenshot.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/screenshot.png");
        server.stop();
    }
}
