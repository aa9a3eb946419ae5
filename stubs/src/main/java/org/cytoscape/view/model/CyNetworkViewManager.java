/*
 * Stand-in for the Cytoscape 3 API type of the same name (the real one cannot be had here): only
 * the members ANAT calls or must implement, with the real names and signatures.
 */
package org.cytoscape.view.model;

import java.util.Collection;
import java.util.Set;

import org.cytoscape.model.CyNetwork;

public interface CyNetworkViewManager {
    void addNetworkView(CyNetworkView view);

    void destroyNetworkView(CyNetworkView view);

    Collection<CyNetworkView> getNetworkViews(CyNetwork network);

    Set<CyNetworkView> getNetworkViewSet();
}
