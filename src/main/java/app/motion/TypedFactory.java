/*
 * Serves three library callback roles from one class, with the final kind field choosing the
 * branch. As a POI package part constructor, init() reads an OOXML package part and returns the
 * matching document part object, or null when parsing yields no document. As a Gson
 * ObjectConstructor, construct() returns a new empty collection. As a window insets listener,
 * onApplyWindowInsets() pads the view and ignores kind. Kinds 20 to 28 pick init cases and kinds 5
 * to 12 pick construct cases, so one instance can answer both calls with different defaults.
 */
package app.motion;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.internal.ObjectConstructor;

import org.apache.poi.ooxml.POIXMLDocumentPart;
import org.apache.poi.ooxml.POIXMLRelation;
import org.apache.poi.ooxml.POIXMLTypeLoader;
import org.apache.poi.openxml4j.opc.PackagePart;
import org.apache.poi.xssf.model.CalculationChain;
import org.apache.poi.xssf.model.ExternalLinksTable;
import org.apache.poi.xssf.model.SharedStringsTable;
import org.apache.poi.xssf.model.StylesTable;
import org.apache.poi.xssf.model.ThemesTable;
import org.apache.poi.xssf.usermodel.XSSFDrawing;
import org.apache.poi.xssf.usermodel.XSSFRelation;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlOptions;
import org.openxmlformats.schemas.drawingml.x2006.main.ThemeDocument;
import org.openxmlformats.schemas.drawingml.x2006.spreadsheetDrawing.CTDrawing;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.CTPivotCacheDefinition;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.CTPivotCacheRecords;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.CTPivotTableDefinition;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.CalcChainDocument;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.ExternalLinkDocument;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.SstDocument;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.StyleSheetDocument;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListMap;

/** Shared implementation of several factory and listener callbacks; {@code kind} selects the behaviour. */
public final class TypedFactory implements ObjectConstructor, OnApplyWindowInsetsListener, POIXMLRelation.PackagePartConstructor {

    /**
     * The shared instances cover kinds 0 to 4, which reach the default branch in both init() and construct().
     * Kinds 5 to 12 and 20 and above need new TypedFactory(kind).
     */
    public static final TypedFactory KIND_ZERO = new TypedFactory(0);

    public static final TypedFactory KIND_ONE = new TypedFactory(1);

    public static final TypedFactory KIND_TWO = new TypedFactory(2);

    public static final TypedFactory KIND_THREE = new TypedFactory(3);

    public static final TypedFactory KIND_FOUR = new TypedFactory(4);

    /**
     * This is the only instance field, and it is final, so each instance keeps the branch choice
     * it was built with.
     */
    public final int kind;

    public TypedFactory(int kind) {
        this.kind = kind;
    }

    /**
     * Each case parses part.getInputStream() and, when a document comes back, creates the part object
     * from part. The stream is closed on every path out of the method.
     */
    @Override
    public POIXMLDocumentPart init(PackagePart part) throws IOException, XmlException {
        // Any kind outside 20 to 28 parses a drawing, including 0 to 12 and negative values. For
        // example, KIND_TWO.init(part) reaches the default branch and returns an XSSFDrawing or
        // null.
        switch (this.kind) {
            case 20:
                // Kind 20 opens no stream in this method; reading the part is left to the
                // constructor that XSSFRelation.WORKSHEET supplies.
                return XSSFRelation.WORKSHEET.getPackagePartConstructor().init(part);
            case 21: {
                // The part stays null when parse returns null, so init returns null in that case
                // rather than throwing.
                SharedStringsTable documentPart = null;
                InputStream stream = part.getInputStream();
                try {
                    try {
                        // The parse result is used only for its null test, and the
                        // SharedStringsTable is then built from part itself.
                        if (SstDocument.Factory.parse(stream, POIXMLTypeLoader.DEFAULT_XML_OPTIONS) != null) {
                            documentPart = new SharedStringsTable(part);
                        }
                    } catch (XmlException e) {
                        // Callers see an IOException with this fixed message, with the
                        // XmlException kept as its cause.
                        throw new IOException("unable to parse shared strings table", e);
                    }
                } catch (Throwable th) {
                    // This catch handles both the wrapped IOException and any unchecked error. It
                    // closes the stream before rethrowing, and a close failure is attached as
                    // suppressed so the first exception stays the one thrown.
                    try {
                        stream.close();
                    } catch (Throwable closeError) {
                        th.addSuppressed(closeError);
                    }
                    // Rethrowing a Throwable compiles because the try body can only throw
                    // IOException or unchecked exceptions, which the throws clause allows.
                    throw th;
                }
                // On success the close comes after the part is built. If close throws, the built
                // part is not returned.
                stream.close();
                return documentPart;
            }
            case 22: {
                // The theme case follows the same parse, null-check and close pattern as case 21.
                ThemesTable documentPart = null;
                InputStream stream = part.getInputStream();
                try {
                    try {
                        if (ThemeDocument.Factory.parse(stream, POIXMLTypeLoader.DEFAULT_XML_OPTIONS) != null) {
                            documentPart = new ThemesTable(part);
                        }
                    } catch (XmlException e) {
                        // The XmlException is kept as the cause, so the parser's stack trace survives in
                        // the IOException.
                        throw new IOException(e.getLocalizedMessage(), e);
                    }
                } catch (Throwable th) {
                    try {
                        stream.close();
                    } catch (Throwable closeError) {
                        th.addSuppressed(closeError);
                    }
                    throw th;
                }
                stream.close();
                return documentPart;
            }
            case 23: {
                // Kinds 23, 24, 27 and 28 wrap a parse failure in an IOException that carries only
                // the parser's localized message.
                CalculationChain documentPart = null;
                InputStream stream = part.getInputStream();
                try {
                    try {
                        if (CalcChainDocument.Factory.parse(stream, POIXMLTypeLoader.DEFAULT_XML_OPTIONS) != null) {
                            documentPart = new CalculationChain(part);
                        }
                    } catch (XmlException e) {
                        // A malformed calc chain reaches callers as an IOException, not as an
                        // XmlException.
                        throw new IOException(e.getLocalizedMessage());
                    }
                } catch (Throwable th) {
                    try {
                        stream.close();
                    } catch (Throwable closeError) {
                        th.addSuppressed(closeError);
                    }
                    throw th;
                }
                stream.close();
                return documentPart;
            }
            case 24: {
                // External link parts follow the same pattern, with ExternalLinksTable built from
                // part when the parse returns a document.
                ExternalLinksTable documentPart = null;
                InputStream stream = part.getInputStream();
                try {
                    try {
                        if (ExternalLinkDocument.Factory.parse(stream, POIXMLTypeLoader.DEFAULT_XML_OPTIONS) != null) {
                            documentPart = new ExternalLinksTable(part);
                        }
                    } catch (XmlException e) {
                        throw new IOException(e.getLocalizedMessage());
                    }
                } catch (Throwable th) {
                    try {
                        stream.close();
                    } catch (Throwable closeError) {
                        th.addSuppressed(closeError);
                    }
                    throw th;
                }
                stream.close();
                return documentPart;
            }
            case 25: {
                // The declared type is the general POIXMLDocumentPart because the part comes from
                // the relation's constructor rather than a direct new.
                POIXMLDocumentPart documentPart = null;
                InputStream stream = part.getInputStream();
                try {
                    try {
                        // Kinds 25 to 27 and the default build their own options with
                        // LOAD_REPLACE_DOCUMENT_ELEMENT mapped to null. Kinds 21 to 24 and 28 pass
                        // POIXMLTypeLoader.DEFAULT_XML_OPTIONS directly.
                        XmlOptions options = new XmlOptions(POIXMLTypeLoader.DEFAULT_XML_OPTIONS);
                        // The null is set on the new options object, not on
                        // POIXMLTypeLoader.DEFAULT_XML_OPTIONS itself.
                        options.setLoadReplaceDocumentElement(null);
                        if (CTPivotTableDefinition.Factory.parse(stream, options) != null) {
                            // The pivot table part is built by the relation's own constructor
                            // while this method's stream is still open; the stream is closed only
                            // after that call returns or throws.
                            documentPart = XSSFRelation.PIVOT_TABLE.getPackagePartConstructor().init(part);
                        }
                    } catch (XmlException e) {
                        throw new IOException(e.getLocalizedMessage());
                    }
                } catch (Throwable th) {
                    try {
                        stream.close();
                    } catch (Throwable closeError) {
                        th.addSuppressed(closeError);
                    }
                    throw th;
                }
                stream.close();
                return documentPart;
            }
            case 26: {
                POIXMLDocumentPart documentPart = null;
                InputStream stream = part.getInputStream();
                try {
                    try {
                        XmlOptions options = new XmlOptions(POIXMLTypeLoader.DEFAULT_XML_OPTIONS);
                        options.setLoadReplaceDocumentElement(null);
                        if (CTPivotCacheDefinition.Factory.parse(stream, options) != null) {
                            // Pivot cache definitions use the same pattern with their own relation
                            // constructor.
                            documentPart = XSSFRelation.PIVOT_CACHE_DEFINITION.getPackagePartConstructor().init(part);
                        }
                    } catch (XmlException e) {
                        // The XmlException is kept as the cause here as well.
                        throw new IOException(e.getLocalizedMessage(), e);
                    }
                } catch (Throwable th) {
                    try {
                        stream.close();
                    } catch (Throwable closeError) {
                        th.addSuppressed(closeError);
                    }
                    throw th;
                }
                stream.close();
                return documentPart;
            }
            case 27: {
                POIXMLDocumentPart documentPart = null;
                InputStream stream = part.getInputStream();
                try {
                    try {
                        XmlOptions options = new XmlOptions(POIXMLTypeLoader.DEFAULT_XML_OPTIONS);
                        options.setLoadReplaceDocumentElement(null);
                        if (CTPivotCacheRecords.Factory.parse(stream, options) != null) {
                            // Pivot cache records use the same pattern as well.
                            documentPart = XSSFRelation.PIVOT_CACHE_RECORDS.getPackagePartConstructor().init(part);
                        }
                    } catch (XmlException e) {
                        throw new IOException(e.getLocalizedMessage());
                    }
                } catch (Throwable th) {
                    try {
                        stream.close();
                    } catch (Throwable closeError) {
                        th.addSuppressed(closeError);
                    }
                    throw th;
                }
                stream.close();
                return documentPart;
            }
            case 28: {
                // Styles follow the case 21 pattern: the shared default options, then StylesTable
                // built from part.
                StylesTable documentPart = null;
                InputStream stream = part.getInputStream();
                try {
                    try {
                        if (StyleSheetDocument.Factory.parse(stream, POIXMLTypeLoader.DEFAULT_XML_OPTIONS) != null) {
                            documentPart = new StylesTable(part);
                        }
                    } catch (XmlException e) {
                        throw new IOException(e.getLocalizedMessage());
                    }
                } catch (Throwable th) {
                    try {
                        stream.close();
                    } catch (Throwable closeError) {
                        th.addSuppressed(closeError);
                    }
                    throw th;
                }
                stream.close();
                return documentPart;
            }
            // This branch does not catch XmlException, so a parse error leaves init() as one rather than an
            // IOException. The options are built before the stream is opened, so nothing needs
            // closing if that step throws.
            default: {
                XSSFDrawing documentPart = null;
                // Built before getInputStream, so a failure here happens before there is any
                // stream to close.
                XmlOptions options = new XmlOptions(POIXMLTypeLoader.DEFAULT_XML_OPTIONS);
                options.setLoadReplaceDocumentElement(null);
                InputStream stream = part.getInputStream();
                try {
                    // The parse result again serves only as a null test before XSSFDrawing is
                    // built from part.
                    if (CTDrawing.Factory.parse(stream, options) != null) {
                        documentPart = new XSSFDrawing(part);
                    }
                } catch (Throwable th) {
                    try {
                        stream.close();
                    } catch (Throwable closeError) {
                        th.addSuppressed(closeError);
                    }
                    // Here th can be an XmlException from parse, and it passes through unwrapped
                    // after the stream is closed.
                    throw th;
                }
                // On success the stream is closed before the drawing, or null, is returned.
                stream.close();
                return documentPart;
            }
        }
    }

    @Override
    public Object construct() {
        // Every call returns a new empty container. Kinds 5 to 12 choose the type, and every other
        // kind gets new LinkedTreeMap(true).
        switch (this.kind) {
            // For example, new TypedFactory(9).construct() returns an empty ArrayList, while
            // KIND_ZERO.construct() returns a LinkedTreeMap.
            case 5:
                // Kinds 5 to 8 return maps and kinds 9 to 12 return lists, sets or deques, so the
                // caller's target type must match the kind chosen.
                return new LinkedHashMap();
            case 6:
                return new TreeMap();
            case 7:
                return new ConcurrentHashMap();
            case 8:
                return new ConcurrentSkipListMap();
            case 9:
                return new ArrayList();
            case 10:
                return new LinkedHashSet();
            case 11:
                return new TreeSet();
            case 12:
                return new ArrayDeque();
            default:
                // Kinds 20 to 28, which select init cases, also land here.
                return new LinkedTreeMap(true);
        }
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        // The system bars' and the display cutout's insets are passed to setPadding.
        Insets systemInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
        // The four sides are read from a single Insets object for the combined system bar and
        // cutout types.
        int right = systemInsets.right;
        int left = systemInsets.left;
        int bottom = systemInsets.bottom;
        int top = systemInsets.top;
        // Padding is set only when some side is positive, so all-zero insets leave the view's
        // existing padding as it was. For example, a top of 63 with the other sides at 0 calls
        // setPadding(0, 63, 0, 0), which also sets left, right and bottom to 0.
        if (top > 0 || bottom > 0 || left > 0 || right > 0) {
            view.setPadding(left, top, right, bottom);
        }
        // CONSUMED is returned in place of the incoming insets whatever their values.
        return WindowInsetsCompat.CONSUMED;
    }
}
