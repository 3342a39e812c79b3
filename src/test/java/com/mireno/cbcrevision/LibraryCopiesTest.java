/*
 * Tests library code the app carries. TypedFactory kind 21 parses a shared strings package part
 * into a SharedStringsTable and throws IOException for malformed XML. Kinds 5, 11, 12 and
 * KIND_ZERO construct the container types checked here. KIND_ZERO as an insets listener sets the
 * view's padding from system bar insets. Also tested: AutoLineHeightTextView resolving a line
 * height from the first styleable index that has one, and SharedStringsPart parsing XML into an
 * SstDocument.
 */
package com.mireno.cbcrevision;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.WindowInsetsCompat;

import app.motion.TypedFactory;
import app.ooxml.SharedStringsPart;
import app.textview.AutoLineHeightTextView;

import com.google.gson.internal.LinkedTreeMap;

import org.apache.poi.openxml4j.opc.OPCPackage;
import org.apache.poi.openxml4j.opc.PackagePart;
import org.apache.poi.openxml4j.opc.PackagingURIHelper;
import org.apache.poi.xssf.model.SharedStringsTable;
import org.apache.poi.xssf.usermodel.XSSFRelation;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.SstDocument;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayDeque;
import java.util.LinkedHashMap;
import java.util.TreeSet;

/** The working paths of the library code that the app carries copies of. */
@RunWith(RobolectricTestRunner.class)
public class LibraryCopiesTest {
    /**
     * A shared strings table with one string item, "Hello", at index 0.
     */
    static final String SST = "<sst xmlns=\"http://schemas.openxmlformats.org/spreadsheetml/2006/main\"><si><t>Hello</t></si></sst>";

    /**
     * Builds a package in memory holding only a part at /xl/sharedStrings.xml with the shared
     * strings content type, and writes xml into it. The package's own output goes to a byte stream
     * that is never read.
     */
    static PackagePart sharedStrings(String xml) throws Exception {
        OPCPackage pkg = OPCPackage.create(new ByteArrayOutputStream());
        PackagePart part = pkg.createPart(PackagingURIHelper.createPartName("/xl/sharedStrings.xml"), XSSFRelation.SHARED_STRINGS.getContentType());
        try (OutputStream out = part.getOutputStream()) {
            out.write(xml.getBytes());
        }
        return part;
    }

    @Test
    public void typedFactoryBuildsPartsContainersAndInsets() throws Exception {
        SharedStringsTable table = (SharedStringsTable) new TypedFactory(21).init(sharedStrings(SST));
        assertEquals("Hello", table.getItemAt(0).getString());
        try {
            // The truncated "<sst" must fail with the IOException message checked below, not
            // return a table.
            new TypedFactory(21).init(sharedStrings("<sst"));
            fail();
        } catch (IOException e) {
            assertEquals("unable to parse shared strings table", e.getMessage());
        }

        assertTrue(new TypedFactory(5).construct() instanceof LinkedHashMap);
        assertTrue(new TypedFactory(11).construct() instanceof TreeSet);
        assertTrue(new TypedFactory(12).construct() instanceof ArrayDeque);
        assertTrue(TypedFactory.KIND_ZERO.construct() instanceof LinkedTreeMap);

        View view = new View(RuntimeEnvironment.getApplication());
        // The padding starts at 9 on every side, so any change made by the listener is visible.
        view.setPadding(9, 9, 9, 9);
        WindowInsetsCompat none = new WindowInsetsCompat.Builder().build();
        // With no insets given, the top padding stays 9.
        TypedFactory.KIND_ZERO.onApplyWindowInsets(view, none);
        assertEquals(9, view.getPaddingTop());
        WindowInsetsCompat bars = new WindowInsetsCompat.Builder()
                .setInsets(WindowInsetsCompat.Type.systemBars(), Insets.of(1, 24, 3, 48)).build();
        // With system bars of 1, 24, 3 and 48, the insets are consumed and left, top and bottom
        // padding become 1, 24 and 48. The right padding is not checked.
        assertSame(WindowInsetsCompat.CONSUMED, TypedFactory.KIND_ZERO.onApplyWindowInsets(view, bars));
        assertEquals(1, view.getPaddingLeft());
        assertEquals(24, view.getPaddingTop());
        assertEquals(48, view.getPaddingBottom());
    }

    @Test
    public void lineHeightComesFromTheFirstIndexThatGivesOne() {
        android.content.Context context = RuntimeEnvironment.getApplication();
        context.setTheme(R.style.AppTheme);
        AttributeSet both = Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.lineHeight, "24px").addAttribute(R.attr.lineHeight, "30px").build();
        TypedArray ta = context.obtainStyledAttributes(both, R.styleable.MaterialTextAppearance);
        // With both line heights set, index 1 gives 24. With only the app attribute, the call
        // falls to index 2's 30. With neither, it returns -1.
        assertEquals(24, AutoLineHeightTextView.resolveFirstDimensionPixelSize(context, ta, 1, 2));
        AttributeSet appOnly = Robolectric.buildAttributeSet().addAttribute(R.attr.lineHeight, "30px").build();
        assertEquals(30, AutoLineHeightTextView.resolveFirstDimensionPixelSize(context, context.obtainStyledAttributes(appOnly, R.styleable.MaterialTextAppearance), 1, 2));
        AttributeSet none = Robolectric.buildAttributeSet().build();
        assertEquals(-1, AutoLineHeightTextView.resolveFirstDimensionPixelSize(context, context.obtainStyledAttributes(none, R.styleable.MaterialTextAppearance), 1, 2));
    }

    @Test
    public void anOoxmlFactoryParsesItsDocumentType() throws Exception {
        // The string is parsed directly, with no package part, and yields the same "Hello" item.
        SstDocument document = (SstDocument) SharedStringsPart.SHARED_STRINGS.parse(SST);
        assertEquals("Hello", document.getSst().getSiArray(0).getT());
    }
}
