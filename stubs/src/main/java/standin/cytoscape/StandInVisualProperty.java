/*
 * Cytoscape stand-in: a visual property is a typed key with a default value.
 */
package standin.cytoscape;

import org.cytoscape.view.model.VisualProperty;

public class StandInVisualProperty<T> implements VisualProperty<T> {
    private final String id;
    private final T defaultValue;

    public StandInVisualProperty(String id, T defaultValue) {
        this.id = id;
        this.defaultValue = defaultValue;
    }

    @Override
    public String getIdString() {
        return id;
    }

    @Override
    public T getDefault() {
        return defaultValue;
    }

    @Override
    public String toString() {
        return id;
    }
}
