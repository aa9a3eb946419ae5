/*
 * Writes parameter objects to XML with JAXB and reads them back, then checks that each field
 * survives. This covers the constraint maps, which go through the map adapters, the background
 * network with its node and edge data, the enums, and the lists of string pairs. Null constraint
 * maps must come back as null, and whether the background network uses confidence must depend on
 * the node confidences that were read back.
 */
package network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.StringReader;
import java.io.StringWriter;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javax.xml.bind.JAXBContext;

import org.junit.Test;

public class AlgorithmParamsXmlTest {

    @SuppressWarnings("unchecked")
    private static <T> T roundTrip(T entity) throws Exception {
        JAXBContext jc = JAXBContext.newInstance(entity.getClass());
        StringWriter out = new StringWriter();
        jc.createMarshaller().marshal(entity, out);
        return (T) jc.createUnmarshaller().unmarshal(new StringReader(out.toString()));
    }

    @Test
    public void explanatoryParamsSurviveXmlWithConstraintsAndBackground() throws Exception {
        // N1 carries the confidence 0.7 and N2 has none, so the confidence flag checked later
        // comes only from N1.
        BGnetworkEntity bg = new BGnetworkEntity("bg", Arrays.asList(
                new BGnetworkEntity.NodeData("N1", BGNodesAction.ADD, 0.7, "info"),
                new BGnetworkEntity.NodeData("N2", BGNodesAction.REMOVE, null, null)),
                null, Arrays.asList(new BGnetworkEntity.EdgeData("N1", "N3", BGEdgesAction.SET_DIRECTED, 0.9, null)));
        // Every setting is given a value that is not the default, so a field that is lost in XML
        // would show up as a mismatch.
        ExplanatoryPathwaysAlgorithmParams params = new ExplanatoryPathwaysAlgorithmParams("net.txt", bg, 0.5,
                Arrays.asList("T1", "T2"), Arrays.asList("A1"), true, 0.3, 60, 20, 3, 2, SubAlgorithmType.EXACT, 0.8, "title");
        params.setSessionId("s1");
        Map<String, NodeStatus> nodes = new HashMap<String, NodeStatus>();
        nodes.put("X", NodeStatus.REMOVED);
        Map<EdgeKey, EdgeStatus> edges = new HashMap<EdgeKey, EdgeStatus>();
        edges.put(new EdgeKey("A", "B"), EdgeStatus.DIRECTED);
        edges.put(new EdgeKey("B", "C"), EdgeStatus.REMOVED);
        params.setNodeConstraintMap(nodes);
        params.setEdgeConstraintMap(edges);

        ExplanatoryPathwaysAlgorithmParams back = roundTrip(params);

        // Comparing whole maps, and looking up the freshly made key A,B, only works because
        // EdgeKey compares and hashes by its two ids.
        assertEquals(nodes, back.getNodeConstraintMap());
        assertEquals(edges, back.getEdgeConstraintMap());
        assertEquals(EdgeStatus.DIRECTED, back.getEdgeConstraintMap().get(new EdgeKey("A", "B")));
        assertEquals(Arrays.asList("T1", "T2"), back.getTerminals());
        assertEquals(Arrays.asList("A1"), back.getAnchors());
        assertTrue(back.isTerminalsToAnchors());
        assertEquals(SubAlgorithmType.EXACT, back.getSubAlgorithm());
        assertEquals("s1", back.getSessionId());
        assertEquals(Integer.valueOf(2), back.getDominance());
        assertEquals(Double.valueOf(0.8), back.getPdnaWeight());
        assertEquals("title", back.getTitle());
        BGnetworkEntity bgBack = back.getBackGroundNetwork();
        assertTrue("a node confidence marks the network as using confidence", bgBack.isUsingConfidence());
        assertEquals(2, bgBack.getNodesData().size());
        assertEquals(BGNodesAction.ADD, bgBack.getNodesData().get(0).getAction());
        assertEquals(Double.valueOf(0.7), bgBack.getNodesData().get(0).getConfidence());
        assertEquals(BGEdgesAction.SET_DIRECTED, bgBack.getEdgesData().get(0).getAction());
    }

    @Test
    public void nullConstraintMapsStayNullAndBackgroundWithoutConfidenceStaysOff() throws Exception {
        BGnetworkEntity bg = new BGnetworkEntity("bg");
        // The only node confidence is 0.0, so a confidence of zero is expected to leave the
        // network's confidence flag off after the round trip, unlike 0.7 in the test above.
        bg.getNodesData().add(new BGnetworkEntity.NodeData("N2", BGNodesAction.REMOVE, 0.0, null));
        NeighboursAlgorithmParams back = roundTrip(
                new NeighboursAlgorithmParams("net.txt", bg, Arrays.asList("A"), 2, "t"));
        // Constraint maps that were never set stay null through the adapters and do not become
        // empty maps.
        assertNull(back.getNodeConstraintMap());
        assertNull(back.getEdgeConstraintMap());
        assertFalse(back.getBackGroundNetwork().isUsingConfidence());
        assertEquals(Integer.valueOf(2), back.getDegree());
    }

    @Test
    public void shortestPathPairsSurviveXml() throws Exception {
        ShortestPathsAlgorithmParams back = roundTrip(new ShortestPathsAlgorithmParams("net.txt", null, null,
                Arrays.asList(new Pair<String, String>("A", "B")), null, null, null, null, null, "t"));
        // Both values of the pair are read back as the strings they were.
        assertEquals("A", back.getSet().get(0).getFirst());
        assertEquals("B", back.getSet().get(0).getSecond());
    }
}
