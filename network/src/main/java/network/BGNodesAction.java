/*
 * Names the actions that can be applied to a node of a background network.
 */
package network;

public enum BGNodesAction {
    ADD, REMOVE, SET
}
