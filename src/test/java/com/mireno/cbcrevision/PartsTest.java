/*
 * Two plain JUnit tests of small parts, run without an activity. One checks the order in which
 * RestorerObserver hands a lifecycle event to its GeneratedAdapters. The other checks that a
 * StreamReader returns the same PackagePart it was built on.
 */
package com.mireno.cbcrevision;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;

import org.apache.poi.openxml4j.opc.OPCPackage;
import org.apache.poi.openxml4j.opc.PackagePart;
import org.apache.poi.openxml4j.opc.PackagingURIHelper;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import app.restore.RestorerObserver;
import app.stream.StreamReader;

public class PartsTest {
    @Test
    public void theAdapterObserverHandsEachEventToEveryAdapterThenTheirAnyCallbacks() {
        // Each adapter records its name, the event and the onAny flag, so the order of the list
        // shows the order of the calls.
        List<String> calls = new ArrayList<>();
        GeneratedAdapter first = (source, event, onAny, logger) -> calls.add("first " + event + " " + onAny);
        GeneratedAdapter second = (source, event, onAny, logger) -> calls.add("second " + event + " " + onAny);
        // The null source goes to the adapters unchanged; these lambdas do not read it.
        new RestorerObserver(1, new GeneratedAdapter[]{first, second}).onStateChanged(null, Lifecycle.Event.ON_START);
        // All adapters are called with onAny false first, and only then is each called again with
        // true, in the same array order.
        assertEquals(List.of("first ON_START false", "second ON_START false", "first ON_START true", "second ON_START true"), calls);
    }

    @Test
    public void aChartPartIsReadFromItsPackagePart() throws Exception {
        // The package writes to an in-memory stream, so nothing reaches the disk.
        OPCPackage pkg = OPCPackage.create(new ByteArrayOutputStream());
        PackagePart part = pkg.createPart(PackagingURIHelper.createPartName("/word/charts/chart1.xml"),
                "application/vnd.openxmlformats-officedocument.drawingml.chart+xml");
        // Closing the stream commits the chart XML into the part before the reader is made.
        try (OutputStream out = part.getOutputStream()) {
            out.write("<c:chartSpace xmlns:c=\"http://schemas.openxmlformats.org/drawingml/2006/chart\"/>".getBytes(StandardCharsets.UTF_8));
        }
        // The empty anonymous body makes an instance of a StreamReader subclass. assertSame
        // requires the very same part object, not an equal one.
        assertSame(part, new StreamReader(part) { }.getPackagePart());
    }
}
