/*
 * Stand-in for the Cytoscape 3 API type of the same name (the real one cannot be had here): the two
 * arrow shapes ANAT's style uses.
 */
package org.cytoscape.view.presentation.property;

import org.cytoscape.view.presentation.property.values.ArrowShape;

public class ArrowShapeVisualProperty {
    public static final ArrowShape NONE = new Shape("None");
    public static final ArrowShape DELTA = new Shape("Delta");

    private static final class Shape implements ArrowShape {
        private final String name;

        private Shape(String name) {
            this.name = name;
        }

        @Override
        public String getDisplayName() {
            return name;
        }

        @Override
        public String toString() {
            return name;
        }
    }
}
