/*
 * Marks the role or removal state of a node, and each constant records whether a context menu is
 * offered for it.
 */
package network;

public enum NodeStatus {

    NODE(true), SOURCE(true), TARGET(true),
    ANCHOR(true), TERMINAL(true),
    REMOVED(false), REMOVED_PENDING(false), CONSTRAINT_REMOVED_PENDING(false),
    EXPANDED(true);

    private boolean contexMenu;   // In the context menu?

    NodeStatus(boolean enableContex) {
        this.contexMenu = enableContex;
    }

    public boolean allowContexMenu() {
        return contexMenu;
    }
}
