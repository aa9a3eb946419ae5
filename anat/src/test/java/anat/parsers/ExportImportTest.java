/*
 * Round-trips each kind of ANAT data through ExportHelper and ImportHelper: protein lists, anchors
 * and terminals, network constraints and background networks. Each round trip runs once for each
 * name in FILE_NAMES. AnatTestSupport.chooseFile makes the file chooser return a new file of that
 * name, so the export writes that file and the import that follows reads the same file back. The
 * last three tests cover a file with no extension, a chooser that returns no file and the text
 * layout of a from-to list.
 */
package anat.parsers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Vector;

import network.BGEdgesAction;
import network.BGNodesAction;
import network.BGnetworkEntity;
import network.EdgeStatus;

import org.junit.Test;

import anat.AnatTestSupport;
import anat.model.AnchorsTerminals;
import anat.model.EdgeConstraint;
import anat.model.FromToList;
import anat.model.NetworkConstraintsEntity;
import anat.model.NodeConstraint;

/** What ExportHelper writes, ImportHelper reads back, as text and as XML (chosen by the file name). */
public class ExportImportTest {

    /**
     * The extension picks the format, so each round trip is checked once as text and once as XML.
     */
    private static final String[] FILE_NAMES = {"data.txt", "data.xml"};

    @Test
    public void proteinListRoundTrip() throws Exception {
        for (String fileName : FILE_NAMES) {
            // Each pass gets a new temporary folder, so the XML pass never reads the file the text
            // pass wrote.
            AnatTestSupport.chooseFile(fileName);
            ExportHelper.exportProteinList(Arrays.asList("SWI4", "CLN1"), null);
            // A list comparison, so the order of the ids must survive the round trip as well.
            assertEquals(fileName, Arrays.asList("SWI4", "CLN1"), ImportHelper.importProteinList(null).getProteinIds());
        }
    }

    @Test
    public void anchorsAndTerminalsRoundTrip() throws Exception {
        for (String fileName : FILE_NAMES) {
            AnatTestSupport.chooseFile(fileName);
            // The boolean true here is what isFromTerminalsToAnchors must return after reading.
            ExportHelper.exportAnchorsTerminals(Arrays.asList("A1", "A2"), Arrays.asList("T1"), true, null);
            AnchorsTerminals back = ImportHelper.importAnchorsTerminals(null);
            assertEquals(fileName, Arrays.asList("A1", "A2"), back.getAnchors().getProteinIds());
            assertEquals(fileName, Arrays.asList("T1"), back.getTerminals().getProteinIds());
            assertTrue(fileName, back.isFromTerminalsToAnchors());
        }
    }

    @Test
    public void networkConstraintsRoundTrip() throws Exception {
        NodeConstraint node = new NodeConstraint();
        node.setNodeId("CLN2");
        node.setNodeStatus("REMOVED_PENDING");
        // One pending, directed and reversed edge and one final, undirected edge, so both statuses
        // and both flag values are written and read.
        NetworkConstraintsEntity constraints = new NetworkConstraintsEntity(Arrays.asList(node), Arrays.asList(
                new EdgeConstraint("SWI4", "SWI6", EdgeStatus.DIRECTED_PENDING, true, true),
                new EdgeConstraint("SWI4", "CLN1", EdgeStatus.REMOVED, false, false)));
        for (String fileName : FILE_NAMES) {
            AnatTestSupport.chooseFile(fileName);
            ExportHelper.exportNetworkConstraints(constraints, null);
            NetworkConstraintsEntity back = ImportHelper.importNetworkConstraints(null);
            // Order is kept, so the first edge read back is the directed SWI4 to SWI6 one.
            assertEquals(fileName, 1, back.getNodeConstraints().size());
            assertEquals("CLN2", back.getNodeConstraints().get(0).getNodeId());
            assertEquals("REMOVED_PENDING", back.getNodeConstraints().get(0).getNodeStatus());
            assertEquals(fileName, 2, back.getEdgeConstraints().size());
            EdgeConstraint directed = back.getEdgeConstraints().get(0);
            assertEquals("SWI4", directed.getSourceId());
            assertEquals("SWI6", directed.getTargetId());
            assertEquals(EdgeStatus.DIRECTED_PENDING, directed.getEdgeStatus());
            assertTrue(directed.isDirected() && directed.isReversed());
            assertEquals(EdgeStatus.REMOVED, back.getEdgeConstraints().get(1).getEdgeStatus());
        }
    }

    @Test
    public void aFileToLoadKeepsItsNameWithoutAnExtension() throws Exception {
        // With no extension the file is read as text; its first line, proteins, is taken as a
        // header and not as an id, so only SWI4 comes back.
        File file = AnatTestSupport.chooseFile("proteins");
        Files.write(file.toPath(), "proteins\nSWI4\n".getBytes(Charset.defaultCharset()));
        assertEquals(Arrays.asList("SWI4"), ImportHelper.importProteinList(null).getProteinIds());
    }

    @Test
    public void cancelledConstraintsImportGivesEmptyConstraints() {
        // A chooser that returns null, as on cancel; the import then gives constraints with an
        // empty node list instead of failing.
        anat.AnatPlugin.fileUtil = (parent, title, operation, filters) -> null;
        assertTrue(ImportHelper.importNetworkConstraints(null).getNodeConstraints().isEmpty());
    }

    @Test
    public void backgroundNetworkRoundTrip() throws Exception {
        BGnetworkEntity bg = new BGnetworkEntity("bg1");
        // One node for each action: ADD with a confidence and a note, REMOVE with neither, SET
        // with only a note, so null fields must round-trip too.
        bg.setNodesData(Arrays.asList(
                new BGnetworkEntity.NodeData("N1", BGNodesAction.ADD, 0.7, "added"),
                new BGnetworkEntity.NodeData("CLN2", BGNodesAction.REMOVE, null, null),
                new BGnetworkEntity.NodeData("SWI6", BGNodesAction.SET, null, "info only")));
        bg.setEdgesData(Arrays.asList(
                new BGnetworkEntity.EdgeData("N1", "SWI4", BGEdgesAction.SET_DIRECTED, 0.9, "new edge"),
                new BGnetworkEntity.EdgeData("SWI4", "CLN1", BGEdgesAction.REMOVE_EDGE, null, null)));
        // With a default confidence set, isUsingConfidence must still hold after the import.
        bg.setDefaultConfidence(0.6);
        for (String fileName : FILE_NAMES) {
            AnatTestSupport.chooseFile(fileName);
            ExportHelper.exportBGNetwork("yeast_toy.net", bg, null);
            BGnetworkEntity back = ImportHelper.importBGNetwork(null);
            // Compared through toString, so every field toString prints must survive both formats.
            assertEquals(fileName, bg.toString(), back.toString());
            assertTrue(fileName, back.isUsingConfidence());
        }
    }

    @Test
    public void fromToListTextLayout() throws Exception {
        Vector<Vector<String>> pairs = new Vector<Vector<String>>();
        pairs.add(new Vector<String>(Arrays.asList("A", "B")));
        // The second pair's target is a single space, and that whole row is left out of the file.
        pairs.add(new Vector<String>(Arrays.asList("C", " ")));
        File file = AnatTestSupport.chooseFile("pairs.txt");
        // The file is passed in directly, not through the chooser; the expected layout is a fromto
        // header and then one tab-separated pair per line.
        ExportHelper.exportFromToListToText(new FromToList(pairs), file);
        assertEquals("fromto\nA\tB\n", new String(Files.readAllBytes(file.toPath()), Charset.defaultCharset()));
    }
}
