package anat.view;

/**
 * Direction of an edge as shown and stored in the edge attributes (stored with toString, read with
 * valueOf).
 */
public enum DirectionalityView {
    DIRECTED, INVERSE_DIRECTED, UNDIRECTED
}
