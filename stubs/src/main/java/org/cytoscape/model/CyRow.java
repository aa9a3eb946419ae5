/*
 * Stand-in for the Cytoscape 3 API type of the same name (the real one cannot be had here): only
 * the members ANAT calls or must implement, with the real names and signatures.
 */
package org.cytoscape.model;

import java.util.List;

public interface CyRow {
    <T> T get(String columnName, Class<? extends T> type);

    <T> List<T> getList(String columnName, Class<T> listElementType);

    <T> void set(String columnName, T value);
}
