/*
 * Stand-in for the Cytoscape 3 API type of the same name (the real one cannot be had here): only
 * the members ANAT calls or must implement, with the real names and signatures.
 */
package org.cytoscape.view.model;

import java.util.Collection;

import org.cytoscape.model.CyEdge;
import org.cytoscape.model.CyNetwork;
import org.cytoscape.model.CyNode;

public interface CyNetworkView extends View<CyNetwork> {
    View<CyNode> getNodeView(CyNode node);

    View<CyEdge> getEdgeView(CyEdge edge);

    Collection<View<CyNode>> getNodeViews();

    Collection<View<CyEdge>> getEdgeViews();

    void updateView();
}
