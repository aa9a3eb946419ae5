/*
 * Builds one visual style titled ANAT and registers it with the visual manager, keeping it in a
 * static field. Node fill colour comes from the node STATUS attribute and edge stroke colour from
 * the edge STATUS attribute. Arrow shapes come from IS_DIRECTED, and node labels from the name
 * column. The mappings key on enum names and toString values, so the attributes must hold those
 * strings. applyAnatStyle uses the stored style, so initializeAnatStyle must run before it.
 */
package anat.vizstyles;

import anat.AnatPlugin;
import anat.view.DirectionalityView;
import anat.view.alg.NetworkEdgeAttributes;
import anat.view.alg.NetworkNodeAttributes;

import java.awt.Color;
import java.awt.Paint;

import network.EdgeStatus;
import network.NodeStatus;

import org.cytoscape.model.CyNetwork;
import org.cytoscape.view.model.CyNetworkView;
import org.cytoscape.view.presentation.property.ArrowShapeVisualProperty;
import org.cytoscape.view.presentation.property.BasicVisualLexicon;
import org.cytoscape.view.presentation.property.values.ArrowShape;
import org.cytoscape.view.vizmap.VisualStyle;
import org.cytoscape.view.vizmap.mappings.DiscreteMapping;

/**
 * The "ANAT" visual style: node colour by node status, edge colour by edge status, arrows by edge
 * direction, node label from the node name.
 */
public class VizStyles {

    public static final String ANAT_STYLE = "ANAT";

    /**
     * Null until initializeAnatStyle runs; applyAnatStyle sets this exact instance on each view.
     */
    private static VisualStyle anatStyle;

    /** Builds the style and registers it, in place of an earlier one of the same title. */
    public static void initializeAnatStyle() {
        // Removes any registered style with the same title, so re-running leaves only the new one.
        for (VisualStyle style : AnatPlugin.visualManager.getAllVisualStyles()) {
            if (ANAT_STYLE.equals(style.getTitle())) {
                AnatPlugin.visualManager.removeVisualStyle(style);
            }
        }
        VisualStyle style = AnatPlugin.visualFactory.createVisualStyle(ANAT_STYLE);

        // Keys are NodeStatus names read from the node STATUS column as strings; a status with no
        // entry here gets no fill mapping.
        DiscreteMapping<String, Paint> nodeColour = (DiscreteMapping<String, Paint>) AnatPlugin.discreteVisualMappingFactory
                .createVisualMappingFunction(NetworkNodeAttributes.STATUS.toString(), String.class, BasicVisualLexicon.NODE_FILL_COLOR);
        nodeColour.putMapValue(NodeStatus.NODE.name(), new Color(0xB0C4DE));
        nodeColour.putMapValue(NodeStatus.SOURCE.name(), new Color(0x32CD32));
        nodeColour.putMapValue(NodeStatus.TARGET.name(), new Color(0xFF8C00));
        nodeColour.putMapValue(NodeStatus.ANCHOR.name(), new Color(0x1E90FF));
        nodeColour.putMapValue(NodeStatus.TERMINAL.name(), new Color(0xFFD700));
        nodeColour.putMapValue(NodeStatus.EXPANDED.name(), new Color(0xDA70D6));
        nodeColour.putMapValue(NodeStatus.REMOVED.name(), new Color(0x8B0000));
        nodeColour.putMapValue(NodeStatus.REMOVED_PENDING.name(), new Color(0xFF0000));
        nodeColour.putMapValue(NodeStatus.CONSTRAINT_REMOVED_PENDING.name(), new Color(0xFFC0CB));
        style.addVisualMappingFunction(nodeColour);

        // Keys are EdgeStatus names read from the edge STATUS column, mapped to the unselected
        // stroke paint.
        DiscreteMapping<String, Paint> edgeColour = (DiscreteMapping<String, Paint>) AnatPlugin.discreteVisualMappingFactory
                .createVisualMappingFunction(NetworkEdgeAttributes.STATUS.toString(), String.class, BasicVisualLexicon.EDGE_STROKE_UNSELECTED_PAINT);
        edgeColour.putMapValue(EdgeStatus.EDGE.name(), new Color(0x808080));
        edgeColour.putMapValue(EdgeStatus.REMOVED.name(), new Color(0x8B0000));
        edgeColour.putMapValue(EdgeStatus.REMOVED_PENDING.name(), new Color(0xFF0000));
        edgeColour.putMapValue(EdgeStatus.DIRECTED.name(), new Color(0x00008B));
        edgeColour.putMapValue(EdgeStatus.DIRECTED_PENDING.name(), new Color(0x1E90FF));
        edgeColour.putMapValue(EdgeStatus.CONSTRAINT_REMOVED_PENDING.name(), new Color(0xFFC0CB));
        edgeColour.putMapValue(EdgeStatus.ADDED.name(), new Color(0x006400));
        edgeColour.putMapValue(EdgeStatus.ADDED_PENDING.name(), new Color(0x32CD32));
        style.addVisualMappingFunction(edgeColour);

        // Two mappings read the same IS_DIRECTED column: DIRECTED draws an arrow at the target
        // end, INVERSE_DIRECTED at the source end, and UNDIRECTED at neither.
        DiscreteMapping<String, ArrowShape> targetArrow = (DiscreteMapping<String, ArrowShape>) AnatPlugin.discreteVisualMappingFactory
                .createVisualMappingFunction(NetworkEdgeAttributes.IS_DIRECTED.toString(), String.class, BasicVisualLexicon.EDGE_TARGET_ARROW_SHAPE);
        DiscreteMapping<String, ArrowShape> sourceArrow = (DiscreteMapping<String, ArrowShape>) AnatPlugin.discreteVisualMappingFactory
                .createVisualMappingFunction(NetworkEdgeAttributes.IS_DIRECTED.toString(), String.class, BasicVisualLexicon.EDGE_SOURCE_ARROW_SHAPE);
        targetArrow.putMapValue(DirectionalityView.DIRECTED.toString(), ArrowShapeVisualProperty.DELTA);
        targetArrow.putMapValue(DirectionalityView.INVERSE_DIRECTED.toString(), ArrowShapeVisualProperty.NONE);
        targetArrow.putMapValue(DirectionalityView.UNDIRECTED.toString(), ArrowShapeVisualProperty.NONE);
        sourceArrow.putMapValue(DirectionalityView.DIRECTED.toString(), ArrowShapeVisualProperty.NONE);
        sourceArrow.putMapValue(DirectionalityView.INVERSE_DIRECTED.toString(), ArrowShapeVisualProperty.DELTA);
        sourceArrow.putMapValue(DirectionalityView.UNDIRECTED.toString(), ArrowShapeVisualProperty.NONE);
        style.addVisualMappingFunction(targetArrow);
        style.addVisualMappingFunction(sourceArrow);

        // Passes each node's name through unchanged as its label.
        style.addVisualMappingFunction(AnatPlugin.passthroughVisualMappingFactory
                .createVisualMappingFunction(CyNetwork.NAME, String.class, BasicVisualLexicon.NODE_LABEL));

        AnatPlugin.visualManager.addVisualStyle(style);
        // Kept for applyAnatStyle after it is registered.
        anatStyle = style;
    }

    /** Sets the ANAT style on every view of the network and applies it. */
    public static void applyAnatStyle(CyNetwork network) {
        // Sets, applies and redraws the style on each view of the network; a network without views
        // is left unchanged.
        for (CyNetworkView view : AnatPlugin.networkViewManager.getNetworkViews(network)) {
            AnatPlugin.visualManager.setVisualStyle(anatStyle, view);
            anatStyle.apply(view);
            view.updateView();
        }
    }
}
