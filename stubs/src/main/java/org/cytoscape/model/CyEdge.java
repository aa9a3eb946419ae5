/*
 * Stand-in for the Cytoscape 3 API type of the same name (the real one cannot be had here): only
 * the members ANAT calls or must implement, with the real names and signatures.
 */
package org.cytoscape.model;

public interface CyEdge extends CyIdentifiable {
    enum Type {
        ANY
    }

    CyNode getSource();

    CyNode getTarget();

    boolean isDirected();
}
