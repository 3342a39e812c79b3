package com.mireno.cbcrevision;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.DocumentsContract;

import com.mireno.pdfviewer.PdfViewerActivity;

import java.io.InputStream;

/**
 * Mode 0 reads a Word document from a URI and posts the resulting text to the activity;
 * mode 1 looks up the current file in the chosen folder and opens it by type.
 */
public final class DocumentOpenTask implements Runnable {

    /**
     * Fixed by the constructor: 0 for the Uri form, 1 for the DriveItem form. run() treats any
     * value other than 0 as mode 1.
     */
    public final int mode;
    public final MainActivity activity;
    public final Context context;
    /**
     * Holds a Uri in mode 0 and a DriveItem in mode 1. run() casts it by mode, so the two forms
     * cannot be swapped.
     */
    public final Object payload;
    public final String fileType;

    public DocumentOpenTask(MainActivity activity, Context context, Uri uri, String fileType) {
        this.mode = 0;
        this.activity = activity;
        this.context = context;
        this.payload = uri;
        this.fileType = fileType;
    }

    public DocumentOpenTask(MainActivity activity, Context context, String fileType, DriveItem item) {
        this.mode = 1;
        this.activity = activity;
        this.context = context;
        this.fileType = fileType;
        this.payload = item;
    }

    @Override
    public void run() {
        Object payload = this.payload;
        String fileType = this.fileType;
        Context context = this.context;
        MainActivity activity = this.activity;
        switch (mode) {
            case 0: {
                Uri uri = (Uri) payload;
                String html;
                // Only a URI string ending in ".docx" is read. A null URI or any other ending goes
                // straight to the invalid-file message.
                if (uri != null && uri.toString().endsWith(".docx")) {
                    // Try-with-resources closes the stream on every exit, including the exception
                    // path.
                    try (InputStream stream = context.getContentResolver().openInputStream(uri)) {
                        i4.a_2 packageOptions = new i4.a_2(5);
                        P3.k_2 docPackage;
                        try {
                            docPackage = new P3.k_2(stream, packageOptions);
                        } catch (Q3.c_2 e) {
                            String message = e.getMessage();
                            throw new O3.a_2(message, e);
                        }
                        try {
                            // e() runs only while Y is still null. If it fails, the package goes
                            // to b4.a_2.a before the exception continues outward.
                            if (docPackage.Y == null) {
                                docPackage.e();
                            }
                        } catch (O3.a_2 | RuntimeException e) {
                            b4.a_2.a(docPackage);
                            throw e;
                        }
                        new g4.d_2(docPackage);
                        throw null;
                    } catch (Exception e) {
                        e.printStackTrace();
                        html = "<p>Error reading document</p>";
                    }
                } else {
                    html = "<p>Invalid Word File</p> ";
                }
                Looper mainLooper = Looper.getMainLooper();
                new Handler(mainLooper).post(new b0.l_2(activity, fileType, html, 1));
                return;
            }
            default: {
                // treeUri must be a non-null tree URI. getTreeDocumentId throws for any URI that
                // is not a tree.
                Uri treeUri = MainActivity.treeUri;
                Uri folderUri = DocumentsContract.buildDocumentUriUsingTree(treeUri, DocumentsContract.getTreeDocumentId(treeUri));
                a0.a_2 folder = new a0.a_2(context, folderUri);
                String fileName = MainActivity.currentFileName;
                a0.a_2 match = null;
                // currentFileName must be non-null. The first file whose display name equals it
                // wins, and later duplicates are ignored.
                for (a0.a_2 file : folder.b()) {
                    if (fileName.equals(j4.b_2.N(file.a, file.b, "_display_name"))) {
                        match = file;
                        break;
                    }
                }
                // With no match, or match.a() false, the task ends with no message at all.
                if (match != null && match.a()) {
                    // Set before branching, so the PDF and Word paths both read the matched file's
                    // URI.
                    MainActivity.currentFileUri = match.b;
                    // These are substring tests with "pdf" first, so a type containing both words
                    // opens as PDF.
                    if (fileType.contains("pdf")) {
                        Uri fileUri = MainActivity.currentFileUri;
                        String title = j4.b_2.N(match.a, match.b, "_display_name");
                        String url = String.valueOf(fileUri);
                        Intent intent = new Intent(context, PdfViewerActivity.class);
                        // Extras are matched by exact key string, so these keys must stay spelled
                        // as written.
                        intent.putExtra("IS_DOCUMENTFILE", true);
                        intent.putExtra("pdf_file_url", url);
                        intent.putExtra("pdf_file_title", title);
                        intent.putExtra("enable_download", false);
                        intent.putExtra("from_assests", false);
                        intent.putExtra("enable_zoom", true);
                        intent.putExtra("cache_strategy", 1);
                        activity.pdfViewerLauncher.h0(intent);
                    } else if (fileType.contains("word")) {
                        // This cast holds only for the DriveItem constructor.
                        DriveItem item = (DriveItem) payload;
                        // "notes.docx" does not end with ".doc", so only old-format names are
                        // refused here.
                        if (item.driveName.endsWith(".doc")) {
                            Looper mainLooper = Looper.getMainLooper();
                            new Handler(mainLooper).post(new UnsupportedFileNotice(activity, 0));
                        } else {
                            MainActivity.wordItem = item;
                            Uri fileUri = MainActivity.currentFileUri;
                            String name = item.driveName;
                            Context applicationContext = activity.getApplicationContext();
                            // The Word read runs as a new mode-0 task on the executor, with the
                            // file name travelling in the fileType slot.
                            activity.executor.execute(new DocumentOpenTask(activity, applicationContext, fileUri, name));
                        }
                    } else {
                        // Types matching neither "pdf" nor "word" get notice mode 1.
                        Looper mainLooper = Looper.getMainLooper();
                        new Handler(mainLooper).post(new UnsupportedFileNotice(activity, 1));
                    }
                }
                return;
            }
        }
    }
}
