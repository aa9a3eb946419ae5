/*
 * Lists the states an edge can hold as a value in an edge constraint map.
 */
package network;

public enum EdgeStatus{EDGE, REMOVED, REMOVED_PENDING, DIRECTED, DIRECTED_PENDING, CONSTRAINT_REMOVED_PENDING, ADDED, ADDED_PENDING};
