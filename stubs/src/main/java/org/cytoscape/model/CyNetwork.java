/*
 * Stand-in for the Cytoscape 3 API type of the same name (the real one cannot be had here): only
 * the members ANAT calls or must implement, with the real names and signatures.
 */
package org.cytoscape.model;

import java.util.List;

public interface CyNetwork extends CyIdentifiable {
    String NAME = "name";

    CyNode addNode();

    CyEdge addEdge(CyNode source, CyNode target, boolean isDirected);

    int getNodeCount();

    List<CyNode> getNodeList();

    List<CyEdge> getEdgeList();

    boolean containsNode(CyNode node);

    boolean containsEdge(CyEdge edge);

    List<CyNode> getNeighborList(CyNode node, CyEdge.Type edgeType);

    Iterable<CyEdge> getAdjacentEdgeIterable(CyNode node, CyEdge.Type edgeType);

    List<CyEdge> getConnectingEdgeList(CyNode source, CyNode target, CyEdge.Type edgeType);

    CyTable getDefaultNetworkTable();

    CyTable getDefaultNodeTable();

    CyTable getDefaultEdgeTable();

    CyRow getRow(CyIdentifiable entry);
}
