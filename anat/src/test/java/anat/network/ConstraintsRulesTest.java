/*
 * Tests how node and edge constraints are stored as attributes on a two-node network, and how
 * CytoscapeUtil finds nodes and edges by name. Before each test a new sub-network gets nodes A and
 * B and one edge, all created through the root network. Every node's status is set to NODE, and
 * the edge is marked UNDIRECTED in both IS_DIRECTED and WAS_DIRECTED. Attributes are read back
 * through the root network, which is also what the processing calls take their constraints from.
 * Those processing calls turn pending constraints final and return them as maps keyed by name.
 */
package anat.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import java.util.Collections;

import network.EdgeKey;
import network.EdgeStatus;
import network.NodeStatus;

import org.cytoscape.model.CyEdge;
import org.cytoscape.model.CyNode;
import org.cytoscape.model.subnetwork.CyRootNetwork;
import org.cytoscape.model.subnetwork.CySubNetwork;
import org.junit.Before;
import org.junit.Test;

import anat.util.CytoscapeUtil;
import anat.view.alg.NetworkEdgeAttributes;
import anat.view.alg.NetworkNodeAttributes;
import standin.cytoscape.StandInModel;

/** The constraint rules on a network, and the name lookups they rest on. */
public class ConstraintsRulesTest {

    private CySubNetwork network;
    private CyRootNetwork root;
    private CyNode a;
    private CyNode b;
    private CyEdge edge;

    @Before
    public void buildNetwork() {
        network = StandInModel.createNetwork();
        root = network.getRootNetwork();
        AttributeHelper.initializeAttributes(network);
        // With true a missing node is created; with false an unknown name throws
        // IllegalArgumentException, as the first test shows.
        a = CytoscapeUtil.getCyNode(root, "A", true);
        b = CytoscapeUtil.getCyNode(root, "B", true);
        // The edge is created in the root and only then added to the sub-network; its name is
        // built as source (weight) target, here A (0.5) B.
        edge = CytoscapeUtil.getCyEdge(root, a, b, "shared interaction", "0.5", true, false);
        network.addEdge(edge);
        // Only A and B are in the network at this point, so both get status NODE.
        for (CyNode node : network.getNodeList()) {
            AttributeHelper.setAttribute(network, node, NetworkNodeAttributes.STATUS.toString(), NodeStatus.NODE.name());
        }
        // The present direction and WAS_DIRECTED both start as UNDIRECTED, which is the direction
        // the edge is left in after its constraint is removed.
        setDirection("UNDIRECTED");
        AttributeHelper.setAttribute(network, edge, NetworkEdgeAttributes.WAS_DIRECTED.toString(), "UNDIRECTED");
    }

    private void setDirection(String direction) {
        AttributeHelper.setAttribute(network, edge, NetworkEdgeAttributes.IS_DIRECTED.toString(), direction);
    }

    /**
     * Reads through the root network, the same place processNodeConstraintMap and
     * processEdgeConstraintMap read from.
     */
    private String attribute(org.cytoscape.model.CyIdentifiable entry, Object column) {
        return AttributeHelper.getAttribute(root, entry, column.toString(), String.class);
    }

    @Test
    public void lookupsFindByNameEitherWayRoundAndCreateOnlyWhenAsked() {
        assertSame(a, CytoscapeUtil.getCyNode(root, "A", false));
        // With the ends swapped and the last flag true, the existing edge is returned and no
        // second one is created.
        assertSame(edge, CytoscapeUtil.getCyEdge(root, b, a, "shared interaction", "0.5", false, true));
        assertEquals("A (0.5) B", attribute(edge, "name"));
        // Found by its name, or by its ends with directed false; with directed true the reversed
        // ends B to A match nothing.
        assertSame(edge, CytoscapeUtil.findEdge(network, "A (0.5) B"));
        assertSame(edge, CytoscapeUtil.findEdge(network, b, a, false));
        assertNull(CytoscapeUtil.findEdge(network, b, a, true));
        assertNull(CytoscapeUtil.findNode(network, "C"));
        // Unlike findNode, which returns null, asking for an unknown name without creating it
        // throws.
        try {
            CytoscapeUtil.getCyNode(root, "C", false);
            fail();
        } catch (IllegalArgumentException expected) {
        }
        // A different weight gives a different name (A (0.9) B), so a second parallel edge is
        // created instead of the first being returned.
        CyEdge other = CytoscapeUtil.getCyEdge(root, a, b, "shared interaction", "0.9", true, false);
        assertEquals(2, root.getConnectingEdgeList(a, b, CyEdge.Type.ANY).size());
        assertEquals("A (0.9) B", attribute(other, "name"));
    }

    @Test
    public void directingAnEdgeFollowsItsPresentDirection() {
        // On the undirected edge, true directs it from B to A, stored as INVERSE_DIRECTED with a
        // B:A:DIRECTED_PENDING constraint.
        ConstraintsAttributeHelper.directEdge(network, edge, true);
        assertEquals("INVERSE_DIRECTED", attribute(edge, NetworkEdgeAttributes.IS_DIRECTED));
        assertEquals("B:A:DIRECTED_PENDING", attribute(edge, NetworkEdgeAttributes.CONSTRAINT));

        // Called with false on the now inverse edge, it turns the direction to A to B.
        ConstraintsAttributeHelper.directEdge(network, edge, false);
        assertEquals("DIRECTED", attribute(edge, NetworkEdgeAttributes.IS_DIRECTED));
        assertEquals("A:B:DIRECTED_PENDING", attribute(edge, NetworkEdgeAttributes.CONSTRAINT));

        ConstraintsAttributeHelper.directEdge(network, edge, false);
        assertEquals("already directed: unchanged", "DIRECTED", attribute(edge, NetworkEdgeAttributes.IS_DIRECTED));

        // Removing the constraint clears the CONSTRAINT column and leaves the edge UNDIRECTED with
        // status EDGE.
        ConstraintsAttributeHelper.removeEdgeConstraint(network, edge);
        assertNull(attribute(edge, NetworkEdgeAttributes.CONSTRAINT));
        assertEquals("UNDIRECTED", attribute(edge, NetworkEdgeAttributes.IS_DIRECTED));
        assertEquals("EDGE", attribute(edge, NetworkEdgeAttributes.STATUS));
    }

    @Test
    public void pendingConstraintsBecomeFinalAndAreReadFromTheRoot() {
        // Both changes stay pending until the process calls below.
        ConstraintsAttributeHelper.removeNode(network, a);
        ConstraintsAttributeHelper.directEdge(network, edge, true);

        // Processing returns the final statuses keyed by node name and rewrites the stored
        // constraints without the PENDING suffix, as the two attribute checks after it show.
        assertEquals(Collections.singletonMap("A", NodeStatus.REMOVED), ConstraintsAttributeHelper.processNodeConstraintMap(root));
        // The edge key keeps the direction chosen above, B to A.
        assertEquals(Collections.singletonMap(new EdgeKey("B", "A"), EdgeStatus.DIRECTED), ConstraintsAttributeHelper.processEdgeConstraintMap(root));
        assertEquals("REMOVED", attribute(a, NetworkNodeAttributes.CONSTRAINT));
        assertEquals("B:A:DIRECTED", attribute(edge, NetworkEdgeAttributes.CONSTRAINT));

        // Removing the node's constraint brings its status back to NODE and leaves nothing for
        // processing to report.
        ConstraintsAttributeHelper.removeNodeConstraint(network, a);
        assertEquals("the node is back", "NODE", attribute(a, NetworkNodeAttributes.STATUS));
        assertEquals(Collections.emptyMap(), ConstraintsAttributeHelper.processNodeConstraintMap(root));
    }
}
