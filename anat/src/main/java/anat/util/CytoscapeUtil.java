package anat.util;

import org.cytoscape.model.CyEdge;
import org.cytoscape.model.CyNetwork;
import org.cytoscape.model.CyNode;
import org.cytoscape.model.subnetwork.CyRootNetwork;

/**
 * Finds (and creates) nodes and edges by their "name" attribute.
 */
public class CytoscapeUtil {

    /**
     * The root's node with the given name. When there is none it is created in the root if create
     * is set; otherwise IllegalArgumentException is thrown.
     */
    public static CyNode getCyNode(CyRootNetwork root, String name, boolean create) {
        CyNode node = findNode(root, name);
        if (node != null) {
            return node;
        }
        if (!create) {
            throw new IllegalArgumentException("No node named " + name);
        }
        node = root.addNode();
        root.getRow(node).set(CyNetwork.NAME, name);
        return node;
    }

    /**
     * The root's edge joining the two nodes either way round whose column holds the value. When
     * there is none it is created if create is set (named "source (value) target", the column
     * created when missing); otherwise IllegalArgumentException is thrown.
     */
    public static CyEdge getCyEdge(CyRootNetwork root, CyNode source, CyNode target, String column, String value,
            boolean create, boolean directed) {
        boolean hasColumn = root.getDefaultEdgeTable().getColumn(column) != null;
        if (hasColumn) {
            for (CyEdge edge : root.getConnectingEdgeList(source, target, CyEdge.Type.ANY)) {
                if (value.equals(root.getRow(edge).get(column, String.class))) {
                    return edge;
                }
            }
        }
        if (!create) {
            throw new IllegalArgumentException("No edge between " + name(root, source) + " and " + name(root, target));
        }
        if (!hasColumn) {
            root.getDefaultEdgeTable().createColumn(column, String.class, true);
        }
        CyEdge edge = root.addEdge(source, target, directed);
        root.getRow(edge).set(column, value);
        root.getRow(edge).set(CyNetwork.NAME, name(root, source) + " (" + value + ") " + name(root, target));
        return edge;
    }

    /** The network's first node with the given name, or null. */
    public static CyNode findNode(CyNetwork net, String name) {
        for (CyNode node : net.getNodeList()) {
            if (name != null && name.equals(name(net, node))) {
                return node;
            }
        }
        return null;
    }

    /** The network's first edge with the given name, or null. */
    public static CyEdge findEdge(CyNetwork net, String name) {
        for (CyEdge edge : net.getEdgeList()) {
            if (name != null && name.equals(net.getRow(edge).get(CyNetwork.NAME, String.class))) {
                return edge;
            }
        }
        return null;
    }

    /**
     * The network's edge from source to target, or, unless directed, from target to source; null
     * when there is none.
     */
    public static CyEdge findEdge(CyNetwork net, CyNode source, CyNode target, boolean directed) {
        for (CyEdge edge : net.getConnectingEdgeList(source, target, CyEdge.Type.ANY)) {
            if (!directed || edge.getSource() == source) {
                return edge;
            }
        }
        return null;
    }

    private static String name(CyNetwork net, CyNode node) {
        return net.getRow(node).get(CyNetwork.NAME, String.class);
    }
}
