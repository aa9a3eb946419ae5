/*
 * Stand-in for the Cytoscape 3 API type of the same name (the real one cannot be had here): only
 * the members ANAT calls or must implement, with the real names and signatures.
 */
package org.cytoscape.application.swing;

import javax.swing.JMenuItem;

public class CyMenuItem {
    private final JMenuItem menuItem;
    private final float menuGravity;

    public CyMenuItem(JMenuItem menuItem, float menuGravity) {
        this.menuItem = menuItem;
        this.menuGravity = menuGravity;
    }

    public JMenuItem getMenuItem() {
        return menuItem;
    }

    public float getMenuGravity() {
        return menuGravity;
    }
}
