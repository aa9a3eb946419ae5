/*
 * Stand-in for the Cytoscape 3 API type of the same name (the real one cannot be had here): only
 * the members ANAT calls or must implement, with the real names and signatures.
 */
package org.cytoscape.model;

public interface CyColumn {
    String getName();
}
