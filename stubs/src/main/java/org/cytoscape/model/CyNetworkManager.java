/*
 * Stand-in for the Cytoscape 3 API type of the same name (the real one cannot be had here): only
 * the members ANAT calls or must implement, with the real names and signatures.
 */
package org.cytoscape.model;

import java.util.Set;

public interface CyNetworkManager {
    void addNetwork(CyNetwork network);

    void destroyNetwork(CyNetwork network);

    Set<CyNetwork> getNetworkSet();
}
