/*
 * Counts pages by the file's "/Type /Page" entries and sizes every page by its first MediaBox, or
 * 612 by 792 without one; no page entry gives IOException.
 */
package com.mireno.stubs;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.pdf.LoadParams;
import android.graphics.pdf.RenderParams;
import android.os.ParcelFileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the device's PDF renderer: replaces the pdfium-backed android.graphics.pdf.PdfProcessor (sdk 35), so that
 * PdfRenderer can be used under Robolectric: page count and first MediaBox come from the file,
 * render() paints the bitmap white.
 */
@Implements(className = "android.graphics.pdf.PdfProcessor", isInAndroidSdk = false)
public class ShadowPdfProcessor {
    private int pages;
    private int width = 612;
    private int height = 792;

    @Implementation
    protected void create(ParcelFileDescriptor input, LoadParams params) throws IOException {
        byte[] bytes;
        try (FileInputStream in = new FileInputStream(input.getFileDescriptor())) {
            bytes = in.readAllBytes();
        }
        String s = new String(bytes, StandardCharsets.ISO_8859_1);
        Matcher m = Pattern.compile("/Type\\s*/Page(?![s\\w])").matcher(s);
        while (m.find()) pages++;
        Matcher box = Pattern.compile("/MediaBox\\s*\\[\\s*[-\\d.]+\\s+[-\\d.]+\\s+([\\d.]+)\\s+([\\d.]+)").matcher(s);
        if (box.find()) {
            width = (int) Float.parseFloat(box.group(1));
            height = (int) Float.parseFloat(box.group(2));
        }
        if (pages == 0) throw new IOException("not a PDF");
    }

    @Implementation protected int getNumPages() { return pages; }
    @Implementation protected int getPageWidth(int page) { return width; }
    @Implementation protected int getPageHeight(int page) { return height; }
    @Implementation protected void retainPage(int page) { }
    @Implementation protected void releasePage(int page) { }
    @Implementation protected void ensurePdfDestroyed() { }

    @Implementation
    protected void renderPage(int page, Bitmap bitmap, Rect clip, Matrix transform,
            RenderParams params, boolean renderFormFields) {
        // Draws no page content, unlike the platform renderer, so every rendered page is plain
        // white.
        bitmap.eraseColor(Color.WHITE);
    }
}
