/*
 * Stand-in for the Cytoscape 3 API type of the same name (the real one cannot be had here): only
 * the members ANAT calls or must implement, with the real names and signatures.
 */
package org.cytoscape.model.subnetwork;

import org.cytoscape.model.CyEdge;
import org.cytoscape.model.CyNetwork;
import org.cytoscape.model.CyNode;

public interface CySubNetwork extends CyNetwork {
    CyRootNetwork getRootNetwork();

    boolean addNode(CyNode node);

    /** Adds the edge's end nodes too when they are missing. */
    boolean addEdge(CyEdge edge);
}
