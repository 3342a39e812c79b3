/*
 * Checks the PDF path from MainActivity through PdfViewerActivity. openPdf writes the given bytes
 * into a temporary folder as Maths-Paper-1.pdf and serves the folder through LocalFolderProvider.
 * It then starts MainActivity, clicks the row and returns the intent that MainActivity started;
 * each test builds the viewer on that intent. The tests cover three cases: the sample PDF's two
 * pages with the page counter following the scroll; PinchZoomRecyclerView under synthetic touches,
 * for zoom limits and panning; and non-PDF bytes, where the viewer finishes with result 102 and
 * MainActivity falls back to the online preview.
 */
package com.mireno.cbcrevision;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mireno.pdfviewer.PdfViewerActivity;
import com.mireno.pdfviewer.PinchZoomRecyclerView;
import com.mireno.stubs.LocalFolderProvider;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.nio.file.Paths;

import pdf.GestureListener;

public class PdfViewerTest extends AppTest {
    /**
     * A fresh folder for each test, so the bytes written by one test do not reach another.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** MainActivity opens Maths-Paper-1.pdf from the folder, holding content; the viewer starts on that intent. */
    Intent openPdf(MainActivity[] main, byte[] content) throws Exception {
        // Any bytes are accepted here; the last test writes plain text under the .pdf name.
        Files.write(folder.getRoot().toPath().resolve("Maths-Paper-1.pdf"), content);
        RuntimeEnvironment.getApplication().getSharedPreferences("myPrefs", Context.MODE_PRIVATE).edit()
                .putString("TreeUri", LocalFolderProvider.install(folder.getRoot()).toString()).commit();
        main[0] = start(null);
        MainActivityTest.activityRowClick(main[0], "Maths-Paper-1.pdf");
        // Waits until the click has started an activity; peek leaves the intent queued for the
        // next line.
        waitFor(() -> shadowOf(main[0]).peekNextStartedActivity() != null);
        return shadowOf(main[0]).getNextStartedActivity();
    }

    @Test
    public void theSamplePdfShowsTwoPagesAndFollowsTheScrolledPage() throws Exception {
        Intent intent = openPdf(new MainActivity[1], Files.readAllBytes(Paths.get("stubs/server/library/Maths-Paper-1.pdf")));
        // visible() attaches the window, so the recycler lays out and binds its pages.
        PdfViewerActivity viewer = Robolectric.buildActivity(PdfViewerActivity.class, intent).setup().visible().get();
        PinchZoomRecyclerView pages = viewer.pdfView.getRecyclerView();
        TextView pageNo = viewer.pdfView.pageNo;
        // Pages render after setup, so the test waits until the first row's ImageView has a
        // drawable.
        waitFor(() -> pages.getChildCount() > 0 && ((ImageView) pages.getChildAt(0).findViewById(R.id.pageView)).getDrawable() != null);
        assertEquals(2, pages.getAdapter().getItemCount());
        // The counter reads "current / total".
        assertEquals("1 / 2", pageNo.getText().toString());
        assertEquals("Maths-Paper-1.pdf", viewer.getSupportActionBar().getTitle().toString());
        // A 2000-pixel scroll passes the first page, and the counter updates afterwards, hence the
        // wait.
        pages.scrollBy(0, 2000);
        waitFor(() -> "2 / 2".equals(pageNo.getText().toString()));
        // Zoomed in, a scroll is taken whole in screen pixels, so none is left over to stop a fling.
        pages.zoomScale = 2f;
        // A one-element array so the anonymous listener can add up every dy it is given.
        int[] scrolled = {0};
        pages.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override public void onScrolled(RecyclerView view, int dx, int dy) { scrolled[0] += dy; }
        });
        pages.scrollBy(0, -301);
        // The listener must receive exactly the -301 that was asked for.
        assertEquals(-301, scrolled[0]);
    }

    /**
     * Builds a touch with one pointer per x value. Pointer ids run from 0, every pointer sits at y
     * 200 with pressure and size 1, and both times are 0.
     */
    static MotionEvent touch(int action, float... xs) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[xs.length];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xs.length];
        for (int i = 0; i < xs.length; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xs[i];
            coords[i].y = 200;
            coords[i].pressure = 1;
            coords[i].size = 1;
        }
        return MotionEvent.obtain(0, 0, action, xs.length, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void pinchAndDoubleTapKeepTheZoomInBoundsAndPanOnlyWhileZoomed() throws Exception {
        // Built with no attributes and laid out 300 pixels wide, a width that bounds the panning
        // checked below.
        PinchZoomRecyclerView view = new PinchZoomRecyclerView(RuntimeEnvironment.getApplication(), null);
        view.layout(0, 0, 300, 400);
        view.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 100));
        // A one-finger drag of -60 at zoom 1 must leave translateX at 0, because panning only
        // applies while zoomed.
        view.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 40));
        assertEquals(0f, view.translateX, 0f);
        // The second finger's action carries pointer index 1 in the index bits. The fingers start
        // at x 100 and 150, 50 pixels apart.
        view.onTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 150));
        // Each step moves the fingers apart: at spread s they are 50 + 2s pixels apart, from 250
        // at s 100 to 1050 at s 500. The zoom must stop at maxZoom.
        for (int spread = 100; spread <= 500; spread += 100) {
            view.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 100 - spread, 150 + spread));
        }
        assertEquals(view.maxZoom, view.zoomScale, 0.001f);
        // Closing back to 50 pixels apart must stop the zoom at minZoom rather than going below
        // it.
        for (int spread = 400; spread >= 0; spread -= 100) {
            view.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 100 - spread, 150 + spread));
        }
        assertEquals(view.minZoom, view.zoomScale, 0.001f);
        view.onTouchEvent(touch(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 150));
        view.onTouchEvent(touch(MotionEvent.ACTION_UP, 100));

        // The double tap is sent to the GestureListener directly, and the zoom animates to 2,
        // hence the wait.
        GestureListener doubleTap = new GestureListener(view);
        doubleTap.onDoubleTap(touch(MotionEvent.ACTION_DOWN, 150));
        waitFor(() -> view.zoomScale == 2f);
        view.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 200));
        view.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 140));
        // After the double tap at x 150 the offset is -150; the drag from 200 to 140 then adds
        // -60.
        assertEquals(-150f - 60f, view.translateX, 0.001f);
        view.onTouchEvent(touch(MotionEvent.ACTION_MOVE, -900));
        // A far drag is held at -300, which is 300 pixels of overhang when content at twice the
        // 300-pixel width sits in the view.
        assertEquals(-300f, view.translateX, 0.001f);
        doubleTap.onDoubleTap(touch(MotionEvent.ACTION_DOWN, 150));
        waitFor(() -> view.zoomScale == 1f);
        // The second double tap returns to zoom 1 and resets the pan to 0.
        assertEquals(0f, view.translateX, 0f);
    }

    @Test
    public void aFileThatIsNotAPdfEndsWith102AndMainActivityOpensThePreview() throws Exception {
        MainActivity[] main = new MainActivity[1];
        // Text bytes under the .pdf name make the viewer's load fail.
        Intent intent = openPdf(main, "not a pdf".getBytes());
        PdfViewerActivity viewer = Robolectric.buildActivity(PdfViewerActivity.class, intent).setup().get();
        // The viewer finishes on its own during setup, with result code 102.
        assertTrue(viewer.isFinishing());
        assertEquals(102, shadowOf(viewer).getResultCode());
        Intent result = shadowOf(viewer).getResultIntent();
        assertNotNull(result.getStringExtra("PDF_ERROR"));
        // The result intent carries an error message and returns the file's URL as "FILE_PATH".
        assertEquals(intent.getStringExtra("pdf_file_url"), result.getStringExtra("FILE_PATH"));
        // The result is delivered to MainActivity by hand, with the viewer's own intent as the
        // request.
        shadowOf(main[0]).receiveResult(intent, 102, result);
        Intent preview = shadowOf(main[0]).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), preview.getComponent().getClassName());
        // MainActivity answers the result by opening the online preview for the same file name.
        assertEquals("Maths-Paper-1.pdf", preview.getStringExtra("DriveCode"));
    }
}
