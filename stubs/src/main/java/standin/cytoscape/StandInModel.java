/*
 * Cytoscape stand-in: the in-memory network model. A root and all its sub-networks share one node,
 * one edge and one network table (rows keyed by SUID), so a value written through a sub-network
 * reads the same through the root; each network has its own row in the network table. Tables start
 * with a String column "name"; reading a missing column gives null, while writing a missing column
 * or a value of the wrong type, or creating an existing column, throws IllegalArgumentException.
 */
package standin.cytoscape;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

import org.cytoscape.model.CyColumn;
import org.cytoscape.model.CyEdge;
import org.cytoscape.model.CyIdentifiable;
import org.cytoscape.model.CyNetwork;
import org.cytoscape.model.CyNode;
import org.cytoscape.model.CyRow;
import org.cytoscape.model.CyTable;
import org.cytoscape.model.subnetwork.CyRootNetwork;
import org.cytoscape.model.subnetwork.CySubNetwork;

public final class StandInModel {

    private static final AtomicLong NEXT_SUID = new AtomicLong(1);

    private StandInModel() {
    }

    /** Makes a new root network and returns its first sub-network. */
    public static CySubNetwork createNetwork() {
        return new Root().addSubNetwork();
    }

    static class Identifiable implements CyIdentifiable {
        private final Long suid = NEXT_SUID.getAndIncrement();

        @Override
        public Long getSUID() {
            return suid;
        }
    }

    static final class Node extends Identifiable implements CyNode {
        @Override
        public String toString() {
            return "Node" + getSUID();
        }
    }

    static final class Edge extends Identifiable implements CyEdge {
        private final CyNode source;
        private final CyNode target;
        private final boolean directed;

        Edge(CyNode source, CyNode target, boolean directed) {
            this.source = source;
            this.target = target;
            this.directed = directed;
        }

        @Override
        public CyNode getSource() {
            return source;
        }

        @Override
        public CyNode getTarget() {
            return target;
        }

        @Override
        public boolean isDirected() {
            return directed;
        }

        @Override
        public String toString() {
            return "Edge" + getSUID() + "(" + source + "," + target + ")";
        }
    }

    static final class Table implements CyTable {
        private final Map<String, Class<?>> types = new LinkedHashMap<String, Class<?>>();
        private final Set<String> listColumns = new LinkedHashSet<String>();
        private final Map<Object, Row> rows = new HashMap<Object, Row>();

        /**
         * Tables here start with only the name column. Cytoscape's default tables also carry the
         * SUID key column, and its node and edge tables a selected column.
         */
        Table() {
            types.put(CyNetwork.NAME, String.class);
        }

        @Override
        public synchronized <T> void createColumn(String columnName, Class<? extends T> type, boolean isImmutable) {
            if (types.containsKey(columnName)) {
                throw new IllegalArgumentException("column already exists: " + columnName);
            }
            types.put(columnName, type);
        }

        @Override
        public synchronized <T> void createListColumn(String columnName, Class<T> listElementType, boolean isImmutable) {
            createColumn(columnName, listElementType, isImmutable);
            listColumns.add(columnName);
        }

        @Override
        public synchronized CyColumn getColumn(final String columnName) {
            return !types.containsKey(columnName) ? null : new CyColumn() {
                @Override
                public String getName() {
                    return columnName;
                }
            };
        }

        @Override
        public synchronized CyRow getRow(Object primaryKey) {
            Row row = rows.get(primaryKey);
            if (row == null) {
                row = new Row(this);
                rows.put(primaryKey, row);
            }
            return row;
        }
    }

    static final class Row implements CyRow {
        private final Table table;
        private final Map<String, Object> values = new HashMap<String, Object>();

        Row(Table table) {
            this.table = table;
        }

        @Override
        public <T> T get(String columnName, Class<? extends T> type) {
            synchronized (table) {
                Object value = values.get(columnName);
                if (value != null && !type.isInstance(value)) {
                    throw new IllegalArgumentException("column " + columnName + " does not hold " + type.getName());
                }
                return (T) value;
            }
        }

        @Override
        public <T> List<T> getList(String columnName, Class<T> listElementType) {
            synchronized (table) {
                List<?> list = (List<?>) values.get(columnName);
                return list == null ? null : new ArrayList<T>((List<T>) list);
            }
        }

        @Override
        public <T> void set(String columnName, T value) {
            synchronized (table) {
                Class<?> type = table.types.get(columnName);
                if (type == null) {
                    throw new IllegalArgumentException("no such column: " + columnName);
                }
                if (value == null) {
                    values.remove(columnName);
                    return;
                }
                if (table.listColumns.contains(columnName)) {
                    if (!(value instanceof List)) {
                        throw new IllegalArgumentException("column " + columnName + " holds lists");
                    }
                    for (Object element : (List<?>) value) {
                        if (element != null && !type.isInstance(element)) {
                            throw new IllegalArgumentException("column " + columnName + " holds " + type.getName());
                        }
                    }
                    values.put(columnName, new ArrayList<Object>((List<?>) value));
                } else if (!type.isInstance(value)) {
                    throw new IllegalArgumentException("column " + columnName + " holds " + type.getName()
                            + ", not " + value.getClass().getName());
                } else {
                    values.put(columnName, value);
                }
            }
        }
    }

    abstract static class Network extends Identifiable implements CyNetwork {
        final Set<CyNode> nodes = new LinkedHashSet<CyNode>();
        final Set<CyEdge> edges = new LinkedHashSet<CyEdge>();

        abstract Root root();

        @Override
        public synchronized CyNode addNode() {
            CyNode node = root().newNode();
            nodes.add(node);
            return node;
        }

        /**
         * A source or target node missing from this network is added to it here. Cytoscape's
         * addEdge throws IllegalArgumentException when either node is not already in the network.
         */
        @Override
        public synchronized CyEdge addEdge(CyNode source, CyNode target, boolean isDirected) {
            CyEdge edge = root().newEdge(source, target, isDirected);
            nodes.add(source);
            nodes.add(target);
            edges.add(edge);
            return edge;
        }

        @Override
        public synchronized int getNodeCount() {
            return nodes.size();
        }

        @Override
        public synchronized List<CyNode> getNodeList() {
            return new ArrayList<CyNode>(nodes);
        }

        @Override
        public synchronized List<CyEdge> getEdgeList() {
            return new ArrayList<CyEdge>(edges);
        }

        @Override
        public synchronized boolean containsNode(CyNode node) {
            return nodes.contains(node);
        }

        @Override
        public synchronized boolean containsEdge(CyEdge edge) {
            return edges.contains(edge);
        }

        /**
         * The edge type is ignored here and in the two methods below, so every incident or
         * connecting edge counts whatever its direction. Cytoscape filters by CyEdge.Type, for
         * example to only incoming or only outgoing edges.
         */
        @Override
        public synchronized List<CyNode> getNeighborList(CyNode node, CyEdge.Type edgeType) {
            List<CyNode> result = new ArrayList<CyNode>();
            for (CyEdge edge : getAdjacentEdgeIterable(node, edgeType)) {
                result.add(edge.getSource() == node ? edge.getTarget() : edge.getSource());
            }
            return result;
        }

        @Override
        public synchronized Iterable<CyEdge> getAdjacentEdgeIterable(CyNode node, CyEdge.Type edgeType) {
            List<CyEdge> result = new ArrayList<CyEdge>();
            for (CyEdge edge : edges) {
                if (edge.getSource() == node || edge.getTarget() == node) {
                    result.add(edge);
                }
            }
            return result;
        }

        @Override
        public synchronized List<CyEdge> getConnectingEdgeList(CyNode source, CyNode target, CyEdge.Type edgeType) {
            List<CyEdge> result = new ArrayList<CyEdge>();
            for (CyEdge edge : edges) {
                if ((edge.getSource() == source && edge.getTarget() == target)
                        || (edge.getSource() == target && edge.getTarget() == source)) {
                    result.add(edge);
                }
            }
            return result;
        }

        /**
         * The root and every sub-network return the same three tables here. In Cytoscape each
         * network has its own default tables, and a value passes between a sub-network and its
         * root only through shared columns.
         */
        @Override
        public CyTable getDefaultNetworkTable() {
            return root().networkTable;
        }

        @Override
        public CyTable getDefaultNodeTable() {
            return root().nodeTable;
        }

        @Override
        public CyTable getDefaultEdgeTable() {
            return root().edgeTable;
        }

        @Override
        public CyRow getRow(CyIdentifiable entry) {
            Table table = entry instanceof CyNode ? root().nodeTable
                    : entry instanceof CyEdge ? root().edgeTable : root().networkTable;
            return table.getRow(entry.getSUID());
        }

        @Override
        public String toString() {
            return String.valueOf(getRow(this).get(NAME, String.class));
        }
    }

    static final class Root extends Network implements CyRootNetwork {
        final Table nodeTable = new Table();
        final Table edgeTable = new Table();
        final Table networkTable = new Table();
        private final List<CySubNetwork> subNetworks = new ArrayList<CySubNetwork>();

        @Override
        Root root() {
            return this;
        }

        synchronized CyNode newNode() {
            CyNode node = new Node();
            nodes.add(node);
            return node;
        }

        synchronized CyEdge newEdge(CyNode source, CyNode target, boolean directed) {
            CyEdge edge = new Edge(source, target, directed);
            nodes.add(source);
            nodes.add(target);
            edges.add(edge);
            return edge;
        }

        @Override
        public synchronized CySubNetwork addSubNetwork() {
            Sub sub = new Sub(this);
            subNetworks.add(sub);
            return sub;
        }

        @Override
        public synchronized void removeSubNetwork(CySubNetwork sub) {
            subNetworks.remove(sub);
        }

        @Override
        public synchronized List<CySubNetwork> getSubNetworkList() {
            return new ArrayList<CySubNetwork>(subNetworks);
        }
    }

    static final class Sub extends Network implements CySubNetwork {
        private final Root root;

        Sub(Root root) {
            this.root = root;
        }

        @Override
        Root root() {
            return root;
        }

        @Override
        public CyRootNetwork getRootNetwork() {
            return root;
        }

        @Override
        public synchronized boolean addNode(CyNode node) {
            if (!root.containsNode(node)) {
                throw new IllegalArgumentException("node is not in the root network");
            }
            return nodes.add(node);
        }

        @Override
        public synchronized boolean addEdge(CyEdge edge) {
            if (!root.containsEdge(edge)) {
                throw new IllegalArgumentException("edge is not in the root network");
            }
            nodes.add(edge.getSource());
            nodes.add(edge.getTarget());
            return edges.add(edge);
        }
    }
}
