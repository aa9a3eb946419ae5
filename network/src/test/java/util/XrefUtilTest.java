/*
 * Reads a cross-reference table from a stream and checks how lines are handled. The first line is
 * a header and is not data. A line with fewer than two tab-separated columns is skipped, and
 * columns after the second are ignored. Looking up an unknown name or id gives back the value that
 * was asked for.
 */
package util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;

import network.XrefData;

import org.junit.Test;

public class XrefUtilTest {

    @Test
    public void readsTwoColumnsAfterTheHeader() throws Exception {
        // The lines are the header, P1 ALPHA, a line with one column, and P2 BETA with an extra
        // third column that must not spoil the row.
        String text = "id\tname\nP1\tALPHA\nshortline\nP2\tBETA\textra\n";
        XrefData xref = XrefUtil.readXrefFromFile(new ByteArrayInputStream(text.getBytes("UTF-8")), "net.xref");
        assertEquals("ALPHA", xref.getName("P1"));
        assertEquals("P2", xref.getId("BETA"));
        // An unknown key comes back unchanged from both lookups.
        assertEquals("unknown", xref.getName("unknown"));
        assertEquals("unknown", xref.getId("unknown"));
        assertFalse("header is not data", xref.existsName("id"));
        assertFalse(xref.existsName("shortline"));
        assertTrue(xref.existsName("ALPHA"));
        assertEquals(4, xref.getNames().size());
        // The file name given to the reader is kept as the network file name.
        assertEquals("net.xref", xref.getNetworkFileName());
    }
}
