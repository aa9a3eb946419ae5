/*
 * Stand-in for the Cytoscape 3 API type of the same name (the real one cannot be had here): only
 * the members ANAT calls or must implement, with the real names and signatures.
 */
package org.cytoscape.view.vizmap;

import org.cytoscape.model.CyRow;
import org.cytoscape.view.model.VisualProperty;

public interface VisualMappingFunction<K, V> {
    String getMappingColumnName();

    VisualProperty<V> getVisualProperty();

    V getMappedValue(CyRow row);
}
