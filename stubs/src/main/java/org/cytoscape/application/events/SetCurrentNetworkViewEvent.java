/*
 * Stand-in for the Cytoscape 3 API type of the same name (the real one cannot be had here): only
 * the members ANAT calls or must implement, with the real names and signatures.
 */
package org.cytoscape.application.events;

import org.cytoscape.application.CyApplicationManager;
import org.cytoscape.event.AbstractCyEvent;
import org.cytoscape.view.model.CyNetworkView;

public final class SetCurrentNetworkViewEvent extends AbstractCyEvent<CyApplicationManager> {
    private final CyNetworkView view;

    public SetCurrentNetworkViewEvent(CyApplicationManager source, CyNetworkView view) {
        super(source, SetCurrentNetworkViewListener.class);
        this.view = view;
    }

    public CyNetworkView getNetworkView() {
        return view;
    }
}
