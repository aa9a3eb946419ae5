/*
 * Stand-in for the Cytoscape 3 API type of the same name (the real one cannot be had here): only
 * the members ANAT calls or must implement, with the real names and signatures.
 */
package org.cytoscape.view.vizmap;

import java.util.Set;

import org.cytoscape.view.model.CyNetworkView;

public interface VisualMappingManager {
    void addVisualStyle(VisualStyle style);

    void removeVisualStyle(VisualStyle style);

    Set<VisualStyle> getAllVisualStyles();

    void setVisualStyle(VisualStyle style, CyNetworkView view);

    VisualStyle getVisualStyle(CyNetworkView view);
}
