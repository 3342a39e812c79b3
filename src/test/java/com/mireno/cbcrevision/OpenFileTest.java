/*
 * Checks how MainActivity opens a file that is already in the chosen folder, by file type. Before
 * each test, four sample files are copied into a temporary folder. That folder is then served
 * through LocalFolderProvider, and its tree URI is saved under "TreeUri", all before MainActivity
 * starts. Each test clicks one row through open, which waits until an activity is started or a
 * dialog is shown. The test then checks the result for that type: HTML for .docx, the online
 * preview for .doc, the PDF viewer for .pdf, and an open-with dialog for .txt.
 */
package com.mireno.cbcrevision;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.mireno.pdfviewer.PdfViewerActivity;
import com.mireno.stubs.LocalFolderProvider;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

/** Files already downloaded into the chosen folder open from there. */
public class OpenFileTest extends AppTest {
    /**
     * TemporaryFolder gives each test a fresh folder and removes it afterwards, so the file
     * deleted in one test is back for the next.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * Set by downloadedFolder before each test and read by open and the test methods.
     */
    public MainActivity activity;

    @Before
    public void downloadedFolder() throws Exception {
        // The files must be in the folder before the activity starts, so that its rows can report
        // them as downloaded, which open asserts.
        for (String name : new String[]{"Maths-Paper-1.pdf", "Science-Notes.docx", "History-Notes.doc", "English-Essay.txt"}) {
            Files.copy(Paths.get("stubs/server/library", name), folder.getRoot().toPath().resolve(name));
        }
        // commit() writes synchronously, so the tree URI is stored before start runs on the next
        // line.
        RuntimeEnvironment.getApplication().getSharedPreferences("myPrefs", Context.MODE_PRIVATE).edit()
                .putString("TreeUri", LocalFolderProvider.install(folder.getRoot()).toString()).commit();
        activity = start(null);
    }

    /**
     * Clicks the named row and gives back the next started intent. It first asserts that the row's
     * downloaded value is 1, so every test here starts from a file in the folder.
     */
    Intent open(String name) throws Exception {
        assertEquals(1, ((DriveItem) activity.items.get(row(activity, name))).downloaded.intValue());
        MainActivityTest.activityRowClick(activity, name);
        // The wait ends on either outcome because .txt shows a dialog while the other types start
        // an activity; peek leaves the intent queued for the next line to take.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null || ShadowDialog.getLatestDialog() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void aDocxOpensAsHtmlWithItsParagraphsAndTable() throws Exception {
        Intent intent = open("Science-Notes.docx");
        // The file name travels as the "FileName" extra, which WebViewActivity reads when it is
        // built on this intent.
        assertEquals("Science-Notes.docx", intent.getStringExtra("FileName"));
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        // The converted document reaches the WebView through loadDataWithBaseURL, so its last data
        // is the generated HTML.
        String html = shadowOf(web.webView).getLastLoadDataWithBaseURL().data;
        // Paragraphs must appear in document order with the table straight after them, and the
        // next assertion checks the table's header row and body row in order.
        assertTrue(html, html.contains("<p>Science notes: living things</p><p>Plants make food by photosynthesis.</p><table"));
        assertTrue(html, html.contains("<tr><td>Organ</td><td>Job</td></tr><tr><td>Leaf</td><td>Makes food</td></tr></table>"));
        // A file opened from the folder gets no download button.
        assertEquals(View.GONE, WebViewActivity.downloadButton.getVisibility());
    }

    @Test
    public void aDocGivesItsNoticeAndThePreview() throws Exception {
        Intent intent = open("History-Notes.doc");
        // A .doc gives this toast first and then falls back to the preview, whose "DriveCode"
        // extra is the bare file name.
        assertEquals("Old .doc files cannot be opened here. Opening the online preview.", ShadowToast.getTextOfLatestToast());
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("History-Notes.doc", intent.getStringExtra("DriveCode"));
    }

    /**
     * Finds a button in the latest dialog by its label. It starts at the dialog's negative button
     * (android.R.id.button2) and walks up to the root view, so any button in the dialog's window
     * can be matched. A dialog with that button must be showing.
     */
    static Button button(String text) {
        ViewGroup buttons = (ViewGroup) ((Button) ShadowDialog.getLatestDialog().findViewById(android.R.id.button2)).getRootView();
        return findButton(buttons, text);
    }

    /**
     * Depth-first search in child order that searches into a nested group before trying the next
     * sibling. It returns the first match, or null when no button has that label.
     */
    static Button findButton(ViewGroup group, String text) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof Button && text.equals(((Button) child).getText().toString())) {
                return (Button) child;
            }
            Button found = child instanceof ViewGroup ? findButton((ViewGroup) child, text) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void aTxtShowsTheDialogAndOpensWithAnotherApp() throws Exception {
        open("English-Essay.txt");
        assertEquals("This file type cannot be opened here.", ShadowToast.getTextOfLatestToast());
        // The click on the dialog's button, not the row click, starts the viewing intent.
        button("Open with another app").performClick();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("text/plain", view.getType());
        // Without the read grant, the receiving app could not open the provider's URI.
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // The data is the provider's document URI, whose id is "root/" followed by the path, as
        // LocalFolderProvider builds it.
        assertEquals("root/English-Essay.txt", android.provider.DocumentsContract.getDocumentId(view.getData()));
    }

    @Test
    public void aFileMissingFromTheFolderAsksForTheFolderAgain() throws Exception {
        open("English-Essay.txt");
        // The file is deleted after the dialog is shown and before the click, so the click is the
        // first step to find it missing.
        assertTrue(new File(folder.getRoot(), "English-Essay.txt").delete());
        button("Open with another app").performClick();
        assertEquals("File does not exist.", ShadowToast.getTextOfLatestToast());
        // After the toast, the app asks for the folder again with the tree picker.
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void aPdfLaunchesTheViewerWithItsExtras() throws Exception {
        Intent intent = open("Maths-Paper-1.pdf");
        assertEquals(PdfViewerActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getBooleanExtra("IS_DOCUMENTFILE", false));
        // The "pdf_file_url" extra must equal the static MainActivity.currentFileUri that was set
        // while opening this file.
        assertEquals(MainActivity.currentFileUri.toString(), intent.getStringExtra("pdf_file_url"));
        assertEquals("Maths-Paper-1.pdf", intent.getStringExtra("pdf_file_title"));
        assertTrue(intent.getBooleanExtra("enable_zoom", false));
        // The default is true, so this passes only if the extra is set explicitly to false.
        assertFalse(intent.getBooleanExtra("from_assests", true));
        assertEquals(1, intent.getIntExtra("cache_strategy", 0));
    }
}
