package com.mireno.pdfviewer;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;

import app.motion.TypedFactory;

import com.mireno.cbcrevision.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Shows a PDF in a PdfRendererView. A document that cannot be opened ends the activity with result
 * 102 and the PDF_ERROR and FILE_PATH extras.
 */
public class PdfViewerActivity extends AppCompatActivity {
    public static final int RESULT_PDF_ERROR = 102;

    public PdfRendererView pdfView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf_viewer);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.pdfRoot), TypedFactory.KIND_ZERO);
        Intent intent = getIntent();
        String url = intent.getStringExtra("pdf_file_url");
        setSupportActionBar(findViewById(R.id.pdfToolbar));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(intent.getStringExtra("pdf_file_title"));
        }
        pdfView = findViewById(R.id.pdfView);
        pdfView.zoomEnabled = intent.getBooleanExtra("enable_zoom", true);
        try {
            pdfView.initWithFile(copyToCache(url, intent.getBooleanExtra("IS_DOCUMENTFILE", false),
                    intent.getBooleanExtra("from_assests", false), intent.getIntExtra("cache_strategy", 0)));
        } catch (IOException | RuntimeException e) {
            setResult(RESULT_PDF_ERROR, new Intent().putExtra("PDF_ERROR", String.valueOf(e.getMessage())).putExtra("FILE_PATH", url));
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        if (pdfView.pdfRendererCore != null) {
            try {
                pdfView.pdfRendererCore.close();
            } catch (IOException ignored) {
                // The document is closed either way.
            }
        }
        super.onDestroy();
    }

    /**
     * Copies the document into the app's cache, from a content URI, the app's assets or a file path.
     * With cache strategy 1 a copy made before is reused.
     */
    public File copyToCache(String url, boolean isDocumentFile, boolean fromAssets, int cacheStrategy) throws IOException {
        if (url == null) {
            throw new IOException("No document given");
        }
        File copy = new File(getCacheDir(), "pdf_" + Integer.toHexString(url.hashCode()) + ".pdf");
        if (cacheStrategy == 1 && copy.length() > 0) {
            return copy;
        }
        try (InputStream in = isDocumentFile ? getContentResolver().openInputStream(Uri.parse(url))
                : fromAssets ? getAssets().open(url) : new FileInputStream(url);
             OutputStream out = new FileOutputStream(copy)) {
            in.transferTo(out);
        }
        return copy;
    }
}
