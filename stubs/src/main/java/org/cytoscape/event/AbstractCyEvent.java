/*
 * Stand-in for the Cytoscape 3 API type of the same name (the real one cannot be had here): only
 * the members ANAT calls or must implement, with the real names and signatures.
 */
package org.cytoscape.event;

public abstract class AbstractCyEvent<T> implements CyEvent<T> {
    private final T source;
    private final Class<?> listenerClass;

    public AbstractCyEvent(T source, Class<?> listenerClass) {
        this.source = source;
        this.listenerClass = listenerClass;
    }

    @Override
    public T getSource() {
        return source;
    }

    @Override
    public Class<?> getListenerClass() {
        return listenerClass;
    }
}
