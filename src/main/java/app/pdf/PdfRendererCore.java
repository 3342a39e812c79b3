package app.pdf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;

/** One open PDF: its page count and its pages rendered into bitmaps, the recent ones kept. */
public final class PdfRendererCore {
    /** Rendering runs here, off the main thread. */
    public final CoroutineScope scope = CoroutineScopeKt.CoroutineScope(Dispatchers.getIO());
    /** The latest render-ahead job, cancelled when a newer one starts. */
    public Job renderJob;

    private final ParcelFileDescriptor descriptor;
    private final PdfRenderer renderer;
    private final Map<Integer, Bitmap> cache = new LinkedHashMap<Integer, Bitmap>(16, 0.75f, true) {
        @Override
        protected boolean removeEldestEntry(Map.Entry<Integer, Bitmap> eldest) {
            return size() > 10;
        }
    };

    /** Throws IOException when the file is not a PDF that the renderer can open. */
    public PdfRendererCore(File file) throws IOException {
        descriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
        try {
            renderer = new PdfRenderer(descriptor);
        } catch (IOException | RuntimeException e) {
            descriptor.close();
            throw e;
        }
    }

    public int getPageCount() {
        return renderer.getPageCount();
    }

    /** The page's height when it is drawn width pixels wide. */
    public synchronized int pageHeight(int page, int width) {
        try (PdfRenderer.Page pdfPage = renderer.openPage(page)) {
            return fittedHeight(pdfPage, width);
        }
    }

    private static int fittedHeight(PdfRenderer.Page pdfPage, int width) {
        return Math.max(1, width * pdfPage.getHeight() / pdfPage.getWidth());
    }

    /** The page drawn width pixels wide, its height in proportion; from the cache when it is there. */
    public synchronized Bitmap renderPage(int page, int width) {
        Bitmap cached = cache.get(page);
        if (cached != null && cached.getWidth() == width) {
            return cached;
        }
        // Only one page may be open at a time, hence synchronized.
        try (PdfRenderer.Page pdfPage = renderer.openPage(page)) {
            Bitmap bitmap = Bitmap.createBitmap(width, fittedHeight(pdfPage, width), Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.WHITE);
            pdfPage.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
            cache.put(page, bitmap);
            return bitmap;
        }
    }

    /** Stops the renders still to come, then closes the document once the running one is done. */
    public void close() throws IOException {
        CoroutineScopeKt.cancel(scope, null);
        synchronized (this) {
            renderer.close();
            descriptor.close();
        }
    }
}
