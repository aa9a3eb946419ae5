/*
 * Stand-in for the Cytoscape 3 API type of the same name (the real one cannot be had here): only
 * the visual properties ANAT's style uses, and the node position the default layout sets.
 */
package org.cytoscape.view.presentation.property;

import java.awt.Color;
import java.awt.Paint;

import org.cytoscape.view.model.VisualProperty;
import org.cytoscape.view.presentation.property.values.ArrowShape;

import standin.cytoscape.StandInVisualProperty;

public class BasicVisualLexicon {
    public static final VisualProperty<Paint> NODE_FILL_COLOR = new StandInVisualProperty<Paint>("NODE_FILL_COLOR", Color.GRAY);
    public static final VisualProperty<String> NODE_LABEL = new StandInVisualProperty<String>("NODE_LABEL", "");
    public static final VisualProperty<Double> NODE_X_LOCATION = new StandInVisualProperty<Double>("NODE_X_LOCATION", 0.0);
    public static final VisualProperty<Double> NODE_Y_LOCATION = new StandInVisualProperty<Double>("NODE_Y_LOCATION", 0.0);
    public static final VisualProperty<Paint> EDGE_STROKE_UNSELECTED_PAINT = new StandInVisualProperty<Paint>("EDGE_STROKE_UNSELECTED_PAINT", Color.GRAY);
    public static final VisualProperty<ArrowShape> EDGE_SOURCE_ARROW_SHAPE = new StandInVisualProperty<ArrowShape>("EDGE_SOURCE_ARROW_SHAPE", ArrowShapeVisualProperty.NONE);
    public static final VisualProperty<ArrowShape> EDGE_TARGET_ARROW_SHAPE = new StandInVisualProperty<ArrowShape>("EDGE_TARGET_ARROW_SHAPE", ArrowShapeVisualProperty.NONE);
}
