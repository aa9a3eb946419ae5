/*
 * Stand-in for the Cytoscape 3 API type of the same name (the real one cannot be had here): only
 * the members ANAT calls or must implement, with the real names and signatures.
 */
package org.cytoscape.model.subnetwork;

import java.util.List;

import org.cytoscape.model.CyNetwork;

public interface CyRootNetwork extends CyNetwork {
    CySubNetwork addSubNetwork();

    void removeSubNetwork(CySubNetwork sub);

    List<CySubNetwork> getSubNetworkList();
}
