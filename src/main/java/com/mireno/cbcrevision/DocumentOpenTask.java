/*
 * Runnable with two modes, chosen by which constructor is used. Mode 1 looks up the current file
 * by name in the folder granted through MainActivity.treeUri. It then routes the file by fileType
 * to the PDF viewer, to a new mode-0 task on the activity's executor, or to an unsupported-file
 * notice. Mode 0 converts a .docx to HTML with Apache POI and hands the page to showHtml. Shared
 * state passes through MainActivity statics such as currentFileUri and wordItem, and notices and
 * HTML are posted to the main looper.
 */
package com.mireno.cbcrevision;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import androidx.documentfile.provider.DocumentFile;

import com.mireno.pdfviewer.PdfViewerActivity;

import org.apache.poi.openxml4j.opc.OPCPackage;
import org.apache.poi.xwpf.usermodel.IBodyElement;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.apache.poi.xwpf.usermodel.XWPFParagraph;
import org.apache.poi.xwpf.usermodel.XWPFTable;
import org.apache.poi.xwpf.usermodel.XWPFTableCell;
import org.apache.poi.xwpf.usermodel.XWPFTableRow;

import java.io.InputStream;

/**
 * Mode 0 reads a Word document from a URI and posts it as HTML to the activity;
 * mode 1 looks up the current file in the chosen folder and opens it by type.
 */
public final class DocumentOpenTask implements Runnable {

    public final int mode;
    public final MainActivity activity;
    public final Context context;
    /**
     * Holds a Uri in mode 0 and a DriveItem in mode 1; run() casts it according to mode.
     */
    public final Object payload;
    /**
     * Mode 0 passes this unchanged to showHtml; mode 1 tests it for the substrings pdf and word.
     */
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
        // Any mode other than 0 takes the folder-lookup path, though only the two constructors set
        // mode.
        switch (mode) {
            case 0: {
                Uri uri = (Uri) payload;
                String html;
                // Only the URI's string form is checked, so a URI whose text does not end in .docx
                // gets the invalid-file page without being opened.
                if (uri != null && uri.toString().endsWith(".docx")) {
                    // try-with-resources closes the stream; any exception from opening, parsing or
                    // converting produces the error page instead.
                    try (InputStream stream = context.getContentResolver().openInputStream(uri)) {
                        OPCPackage docPackage = OPCPackage.open(stream);
                        html = toHtml(new XWPFDocument(docPackage));
                    } catch (Exception e) {
                        e.printStackTrace();
                        html = "<p>Error reading document</p>";
                    }
                } else {
                    html = "<p>Invalid Word File</p> ";
                }
                Looper mainLooper = Looper.getMainLooper();
                // html is assigned in several branches, so it is not effectively final; this copy
                // is what lets the lambda capture it.
                String page = html;
                // Posting to the main looper runs showHtml on the UI thread, whatever thread ran
                // this task.
                new Handler(mainLooper).post(() -> activity.showHtml(fileType, page));
                return;
            }
            default: {
                Uri treeUri = MainActivity.treeUri;
                DocumentFile folder = DocumentFile.fromTreeUri(context, treeUri);
                String fileName = MainActivity.currentFileName;
                DocumentFile match = null;
                // The first file whose name equals currentFileName wins, and later files with the
                // same name are ignored.
                for (DocumentFile file : folder.listFiles()) {
                    if (fileName.equals(file.getName())) {
                        match = file;
                        break;
                    }
                }
                // With no match, or a match that does not exist, the task ends with no message at all.
                if (match != null && match.exists()) {
                    // Stored for the viewer and for the mode-0 task built below, which reads it
                    // back.
                    MainActivity.currentFileUri = match.getUri();
                    // pdf is tested before word, so a type string that contains both opens as a
                    // PDF.
                    if (fileType.contains("pdf")) {
                        Uri fileUri = MainActivity.currentFileUri;
                        String title = match.getName();
                        String url = String.valueOf(fileUri);
                        // The extras mark the URL as a DocumentFile URI rather than an asset, with
                        // zoom on and downloading off.
                        Intent intent = new Intent(context, PdfViewerActivity.class);
                        intent.putExtra("IS_DOCUMENTFILE", true);
                        intent.putExtra("pdf_file_url", url);
                        intent.putExtra("pdf_file_title", title);
                        intent.putExtra("enable_download", false);
                        intent.putExtra("from_assests", false);
                        intent.putExtra("enable_zoom", true);
                        intent.putExtra("cache_strategy", 1);
                        activity.pdfViewerLauncher.launch(intent);
                    } else if (fileType.contains("word")) {
                        DriveItem item = (DriveItem) payload;
                        // Only names ending in .doc are refused here; every other name goes on to
                        // mode 0, which rejects any URI not ending in .docx.
                        if (item.driveName.endsWith(".doc")) {
                            Looper mainLooper = Looper.getMainLooper();
                            new Handler(mainLooper).post(new UnsupportedFileNotice(activity, 0));
                        } else {
                            MainActivity.wordItem = item;
                            Uri fileUri = MainActivity.currentFileUri;
                            String name = item.driveName;
                            Context applicationContext = activity.getApplicationContext();
                            // The new task's fileType argument receives the item's driveName, so
                            // showHtml gets the file name; the conversion runs on the executor,
                            // not inline.
                            activity.executor.execute(new DocumentOpenTask(activity, applicationContext, fileUri, name));
                        }
                    } else {
                        // Types that match neither pdf nor word get notice 1.
                        Looper mainLooper = Looper.getMainLooper();
                        new Handler(mainLooper).post(new UnsupportedFileNotice(activity, 1));
                    }
                }
                return;
            }
        }
    }

    /** The document's body in order: paragraphs as <p>, tables as <table> rows and cells. */
    public static String toHtml(XWPFDocument document) {
        StringBuilder html = new StringBuilder("<html><body>");
        // Body elements other than paragraphs and tables are skipped, and a cell contributes only
        // its text, so any formatting inside it is lost.
        for (IBodyElement element : document.getBodyElements()) {
            if (element instanceof XWPFParagraph) {
                html.append("<p>").append(escape(((XWPFParagraph) element).getText())).append("</p>");
            } else if (element instanceof XWPFTable) {
                html.append("<table border=\"1\">");
                for (XWPFTableRow row : ((XWPFTable) element).getRows()) {
                    html.append("<tr>");
                    for (XWPFTableCell cell : row.getTableCells()) {
                        html.append("<td>").append(escape(cell.getText())).append("</td>");
                    }
                    html.append("</tr>");
                }
                html.append("</table>");
            }
        }
        return html.append("</body></html>").toString();
    }

    /**
     * The & must be replaced first, or the & inside each &lt; would be escaped again; for example
     * a<b & "c" becomes a&lt;b &amp; &quot;c&quot;.
     */
    public static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
