/*
 * Stand-in for the Cytoscape 3 API type of the same name (the real one cannot be had here): only
 * the members ANAT calls or must implement, with the real names and signatures.
 */
package org.cytoscape.model;

public interface CyTable {
    <T> void createColumn(String columnName, Class<? extends T> type, boolean isImmutable);

    <T> void createListColumn(String columnName, Class<T> listElementType, boolean isImmutable);

    CyRow getRow(Object primaryKey);

    /** Null when the table has no such column. */
    CyColumn getColumn(String columnName);
}
