/*
 * Stand-in for the Cytoscape 3 API type of the same name (the real one cannot be had here): only
 * the members ANAT calls or must implement, with the real names and signatures.
 */
package org.cytoscape.view.model;

public interface View<S> {
    S getModel();

    <T> T getVisualProperty(VisualProperty<T> vp);

    <T, V extends T> void setVisualProperty(VisualProperty<? extends T> vp, V value);
}
