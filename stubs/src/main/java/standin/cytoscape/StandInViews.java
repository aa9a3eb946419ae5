/*
 * Cytoscape stand-in: network views without a renderer. A view holds a View per node and edge of
 * its network, each a map of visual-property values; a property never set reads as its default.
 */
package standin.cytoscape;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.cytoscape.application.CyApplicationManager;
import org.cytoscape.model.CyEdge;
import org.cytoscape.model.CyNetwork;
import org.cytoscape.model.CyNode;
import org.cytoscape.view.model.CyNetworkView;
import org.cytoscape.view.model.CyNetworkViewFactory;
import org.cytoscape.view.model.CyNetworkViewManager;
import org.cytoscape.view.model.View;
import org.cytoscape.view.model.VisualProperty;

/**
 * Network views without a renderer: each view keeps a property map per node and edge of its
 * network, built from the network's lists. The manager records views and, on add or destroy, sets
 * or clears the application's current view.
 */
public final class StandInViews {

    private StandInViews() {
    }

    static class SimpleView<S> implements View<S> {
        private final S model;
        private final Map<VisualProperty<?>, Object> values = new HashMap<VisualProperty<?>, Object>();

        SimpleView(S model) {
            this.model = model;
        }

        @Override
        public S getModel() {
            return model;
        }

        @Override
        public synchronized <T> T getVisualProperty(VisualProperty<T> vp) {
            return values.containsKey(vp) ? (T) values.get(vp) : vp.getDefault();
        }

        @Override
        public synchronized <T, V extends T> void setVisualProperty(VisualProperty<? extends T> vp, V value) {
            values.put(vp, value);
        }
    }

    static final class NetworkView extends SimpleView<CyNetwork> implements CyNetworkView {
        private final Map<CyNode, View<CyNode>> nodeViews = new LinkedHashMap<CyNode, View<CyNode>>();
        private final Map<CyEdge, View<CyEdge>> edgeViews = new LinkedHashMap<CyEdge, View<CyEdge>>();

        NetworkView(CyNetwork network) {
            super(network);
            // Node and edge views are made only here and by updateView, whereas a Cytoscape view
            // adds and drops them itself as its network changes.
            updateView();
        }

        @Override
        public synchronized View<CyNode> getNodeView(CyNode node) {
            return nodeViews.get(node);
        }

        @Override
        public synchronized View<CyEdge> getEdgeView(CyEdge edge) {
            return edgeViews.get(edge);
        }

        @Override
        public synchronized Collection<View<CyNode>> getNodeViews() {
            return new ArrayList<View<CyNode>>(nodeViews.values());
        }

        @Override
        public synchronized Collection<View<CyEdge>> getEdgeViews() {
            return new ArrayList<View<CyEdge>>(edgeViews.values());
        }

        /** Follows the network: views for new nodes and edges, none for removed ones. */
        @Override
        public synchronized void updateView() {
            List<CyNode> nodes = getModel().getNodeList();
            nodeViews.keySet().retainAll(nodes);
            for (CyNode node : nodes) {
                if (!nodeViews.containsKey(node)) {
                    nodeViews.put(node, new SimpleView<CyNode>(node));
                }
            }
            List<CyEdge> edges = getModel().getEdgeList();
            edgeViews.keySet().retainAll(edges);
            for (CyEdge edge : edges) {
                if (!edgeViews.containsKey(edge)) {
                    edgeViews.put(edge, new SimpleView<CyEdge>(edge));
                }
            }
        }
    }

    static final class Factory implements CyNetworkViewFactory {
        @Override
        public CyNetworkView createNetworkView(CyNetwork network) {
            return new NetworkView(network);
        }
    }

    /** Adding a view also makes it the current one. */
    static final class Manager implements CyNetworkViewManager {
        private final Set<CyNetworkView> views = new LinkedHashSet<CyNetworkView>();
        private final CyApplicationManager applicationManager;

        Manager(CyApplicationManager applicationManager) {
            this.applicationManager = applicationManager;
        }

        @Override
        public void addNetworkView(CyNetworkView view) {
            synchronized (this) {
                views.add(view);
            }
            applicationManager.setCurrentNetworkView(view);
        }

        @Override
        public void destroyNetworkView(CyNetworkView view) {
            synchronized (this) {
                views.remove(view);
            }
            if (applicationManager.getCurrentNetworkView() == view) {
                applicationManager.setCurrentNetworkView(null);
            }
        }

        @Override
        public synchronized Collection<CyNetworkView> getNetworkViews(CyNetwork network) {
            List<CyNetworkView> result = new ArrayList<CyNetworkView>();
            for (CyNetworkView view : views) {
                if (view.getModel() == network) {
                    result.add(view);
                }
            }
            return result;
        }

        @Override
        public synchronized Set<CyNetworkView> getNetworkViewSet() {
            return new LinkedHashSet<CyNetworkView>(views);
        }
    }
}
