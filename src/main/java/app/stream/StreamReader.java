/*
 * Base for document parts that hold a chart. Construction parses the part's XML as a chart space
 * document with the library's default XML options, and it fails with the parse error if the
 * content does not parse.
 */
package app.stream;

import org.apache.poi.ooxml.POIXMLDocumentPart;
import org.apache.poi.ooxml.POIXMLTypeLoader;
import org.apache.poi.openxml4j.opc.PackagePart;
import org.apache.xmlbeans.XmlException;
import org.openxmlformats.schemas.drawingml.x2006.chart.ChartSpaceDocument;

import java.io.IOException;
import java.io.InputStream;

/** A document part that holds a chart: constructing it parses the part's chart space document. */
public abstract class StreamReader extends POIXMLDocumentPart {
    public StreamReader(PackagePart part) throws IOException, XmlException {
        super(null, part);
        InputStream inputStream = part.getInputStream();
        try {
            if (ChartSpaceDocument.Factory.parse(inputStream, POIXMLTypeLoader.DEFAULT_XML_OPTIONS) == null) {
                throw null;
            }
        } catch (Throwable e) {
            // The stream is also closed on the failure path. A close error is attached to the
            // original error as suppressed rather than replacing it.
            try {
                throw e;
            } finally {
                try {
                    inputStream.close();
                } catch (Throwable closeError) {
                    e.addSuppressed(closeError);
                }
            }
        }
        inputStream.close();
    }
}
