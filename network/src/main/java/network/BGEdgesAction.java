/*
 * Names the actions that can be applied to a background edge, each with a code string and a
 * directed flag.
 */
package network;

public enum BGEdgesAction {    
    SET_DIRECTED ("3", true),
    SET_UNDIRECTED ("2", false),
    REMOVE_EDGE ("0", false);
    
    private String actionCode;
    private boolean directed;

    BGEdgesAction (String actionCode, boolean directed){
        this.actionCode = actionCode;
        this.directed = directed;
    }

    public String getActionCode() {
        return actionCode;
    }

    public boolean isDirected() {
        return directed;
    }
    
    /**
     * Returns the constant names in declaration order, so SET_DIRECTED comes first and REMOVE_EDGE
     * last.
     */
    public static String [] getTableActions() {
        String [] stringValues = new String [BGEdgesAction.values().length];
        int i=0;
        for (BGEdgesAction v: BGEdgesAction.values()){
            stringValues [i++]= v.toString();
        }        
        return stringValues;
    }
}
