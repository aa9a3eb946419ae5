/*
 * Stand-in for the Cytoscape 3 API type of the same name (the real one cannot be had here): only
 * the members ANAT calls or must implement, with the real names and signatures.
 */
package org.cytoscape.application.swing;

import org.cytoscape.model.CyEdge;
import org.cytoscape.view.model.CyNetworkView;
import org.cytoscape.view.model.View;

public interface CyEdgeViewContextMenuFactory {
    CyMenuItem createMenuItem(CyNetworkView netView, View<CyEdge> edgeView);
}
