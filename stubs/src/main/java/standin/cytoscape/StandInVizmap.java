/*
 * Cytoscape stand-in: visual styles, their discrete and passthrough mappings, and the default
 * layout. A style keeps its mappings, and apply(view) writes each mapped value into the views of
 * the nodes and edges whose table holds the mapped column. The default layout places the nodes on
 * a grid.
 */
package standin.cytoscape;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.cytoscape.model.CyEdge;
import org.cytoscape.model.CyNode;
import org.cytoscape.model.CyRow;
import org.cytoscape.view.layout.CyLayoutAlgorithm;
import org.cytoscape.view.layout.CyLayoutAlgorithmManager;
import org.cytoscape.view.model.CyNetworkView;
import org.cytoscape.view.model.View;
import org.cytoscape.view.model.VisualProperty;
import org.cytoscape.view.presentation.property.BasicVisualLexicon;
import org.cytoscape.view.vizmap.VisualMappingFunction;
import org.cytoscape.view.vizmap.VisualMappingFunctionFactory;
import org.cytoscape.view.vizmap.VisualMappingManager;
import org.cytoscape.view.vizmap.VisualStyle;
import org.cytoscape.view.vizmap.VisualStyleFactory;
import org.cytoscape.view.vizmap.mappings.DiscreteMapping;
import org.cytoscape.view.vizmap.mappings.PassthroughMapping;
import org.cytoscape.work.Task;
import org.cytoscape.work.TaskIterator;
import org.cytoscape.work.TaskMonitor;

/**
 * Styles keep discrete or passthrough mappings. apply first syncs the view with updateView, then
 * writes each non-null mapped value into its node or edge views. The default layout places nodes
 * in rows of ceil(sqrt(n)) columns, 80 apart; for example, 5 nodes fill a 3-column grid.
 */
public final class StandInVizmap {

    public static final String DISCRETE = "discrete";
    public static final String PASSTHROUGH = "passthrough";

    private StandInVizmap() {
    }

    abstract static class Mapping<K, V> implements VisualMappingFunction<K, V> {
        final String column;
        final Class<K> type;
        final VisualProperty<V> vp;

        Mapping(String column, Class<K> type, VisualProperty<V> vp) {
            this.column = column;
            this.type = type;
            this.vp = vp;
        }

        @Override
        public String getMappingColumnName() {
            return column;
        }

        @Override
        public VisualProperty<V> getVisualProperty() {
            return vp;
        }
    }

    static final class Discrete<K, V> extends Mapping<K, V> implements DiscreteMapping<K, V> {
        private final Map<K, V> map = new HashMap<K, V>();

        Discrete(String column, Class<K> type, VisualProperty<V> vp) {
            super(column, type, vp);
        }

        @Override
        public <T extends V> void putMapValue(K key, T value) {
            map.put(key, value);
        }

        @Override
        public V getMappedValue(CyRow row) {
            K key = row.get(column, type);
            return key == null ? null : map.get(key);
        }
    }

    static final class Passthrough<K, V> extends Mapping<K, V> implements PassthroughMapping<K, V> {
        Passthrough(String column, Class<K> type, VisualProperty<V> vp) {
            super(column, type, vp);
        }

        @Override
        public V getMappedValue(CyRow row) {
            Object value = row.get(column, type);
            // This stub always gives the column value as a String, whereas Cytoscape's passthrough
            // gives a value of the property's own type.
            return value == null ? null : (V) String.valueOf(value);
        }
    }

    static final class MappingFactory implements VisualMappingFunctionFactory {
        private final boolean discrete;

        MappingFactory(boolean discrete) {
            this.discrete = discrete;
        }

        @Override
        public <K, V> VisualMappingFunction<K, V> createVisualMappingFunction(String attributeName,
                Class<K> attrValueType, VisualProperty<V> vp) {
            return discrete ? new Discrete<K, V>(attributeName, attrValueType, vp)
                    : new Passthrough<K, V>(attributeName, attrValueType, vp);
        }
    }

    static final class Style implements VisualStyle {
        private final String title;
        private final List<VisualMappingFunction<?, ?>> mappings = new ArrayList<VisualMappingFunction<?, ?>>();

        Style(String title) {
            this.title = title;
        }

        @Override
        public String getTitle() {
            return title;
        }

        @Override
        public synchronized void addVisualMappingFunction(VisualMappingFunction<?, ?> mapping) {
            mappings.add(mapping);
        }

        /** Node properties go to node views, the others to edge views. */
        @Override
        public synchronized void apply(CyNetworkView networkView) {
            networkView.updateView();
            for (VisualMappingFunction<?, ?> mapping : mappings) {
                // This stub tells node from edge properties by the NODE_ id prefix, whereas
                // Cytoscape goes by the property's target data type.
                boolean nodeProperty = mapping.getVisualProperty().getIdString().startsWith("NODE_");
                Collection<? extends View<?>> views = nodeProperty ? networkView.getNodeViews() : networkView.getEdgeViews();
                for (View<?> view : views) {
                    CyRow row = networkView.getModel().getRow(nodeProperty ? (CyNode) view.getModel() : (CyEdge) view.getModel());
                    applyMapping(mapping, row, view);
                }
            }
        }

        private static <V> void applyMapping(VisualMappingFunction<?, V> mapping, CyRow row, View<?> view) {
            V value = mapping.getMappedValue(row);
            if (value != null) {
                view.setVisualProperty(mapping.getVisualProperty(), value);
            }
        }

        @Override
        public String toString() {
            return title;
        }
    }

    static final class StyleFactory implements VisualStyleFactory {
        @Override
        public VisualStyle createVisualStyle(String title) {
            return new Style(title);
        }
    }

    static final class StyleManager implements VisualMappingManager {
        private final Set<VisualStyle> styles = new LinkedHashSet<VisualStyle>();
        private final Map<CyNetworkView, VisualStyle> viewStyles = new HashMap<CyNetworkView, VisualStyle>();

        @Override
        public synchronized void addVisualStyle(VisualStyle style) {
            styles.add(style);
        }

        @Override
        public synchronized void removeVisualStyle(VisualStyle style) {
            styles.remove(style);
            viewStyles.values().remove(style);
        }

        @Override
        public synchronized Set<VisualStyle> getAllVisualStyles() {
            return new LinkedHashSet<VisualStyle>(styles);
        }

        @Override
        public synchronized void setVisualStyle(VisualStyle style, CyNetworkView view) {
            viewStyles.put(view, style);
        }

        @Override
        public synchronized VisualStyle getVisualStyle(CyNetworkView view) {
            // A view with no style gives null in this stub, whereas Cytoscape gives its default
            // style.
            return viewStyles.get(view);
        }
    }

    static final class GridLayout implements CyLayoutAlgorithm, CyLayoutAlgorithmManager {
        private static final double SPACING = 80.0;

        @Override
        public CyLayoutAlgorithm getDefaultLayout() {
            return this;
        }

        @Override
        public Object createLayoutContext() {
            return null;
        }

        @Override
        public TaskIterator createTaskIterator(final CyNetworkView networkView, Object layoutContext,
                Set<View<CyNode>> nodesToLayOut, String layoutAttribute) {
            final Collection<View<CyNode>> nodes = nodesToLayOut == null || nodesToLayOut.isEmpty()
                    ? networkView.getNodeViews() : nodesToLayOut;
            return new TaskIterator(new Task() {
                @Override
                public void run(TaskMonitor taskMonitor) {
                    int columns = (int) Math.ceil(Math.sqrt(nodes.size()));
                    int i = 0;
                    for (View<CyNode> node : nodes) {
                        node.setVisualProperty(BasicVisualLexicon.NODE_X_LOCATION, (i % columns) * SPACING);
                        node.setVisualProperty(BasicVisualLexicon.NODE_Y_LOCATION, (i / columns) * SPACING);
                        i++;
                    }
                }

                @Override
                public void cancel() {
                }
            });
        }
    }
}
