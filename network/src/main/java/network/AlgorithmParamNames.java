/*
 * Maps each request parameter to the string name it is sent under. getParamServerName returns that
 * text, while name() still gives the constant's own name. No reverse map is kept, so looking a
 * constant up by its server string needs a search over values().
 */
package network;

public enum AlgorithmParamNames {
    BASE_NETWORK_FILE ("basenetwork"),
    BG_NETWORK ("backgroundNetwork"),
    ALGORITHM ("algorithm"),
    SUB_ALGORITHM ("sub_algorithm"),
    SET ("set"),
    TERMINALS ("term"),
    ANCHOR ("anchor"),
    DIRECTIONALITY ("directionality"),
    ALPHA ("alpha"),
    WEIGHTS ("weights"),
    DEGREE ("degree"),
    LENGTH_PENALTY ("lenghtpenalty"),
    MARGIN ("margin"),
    CURVATURE ("curvature"),
    PDNA_WEIGHT ("pdnaweight"),
    DOMINANCE ("dominance"),
    SESSION_ID ("sessionId"),
    GRANULARITY("granularity"),
    TITLE("title"),
    NODE_CONSTRAINTS ("nodeconstraints"),
    EDGE_CONSTRAINTS ("edgeconstraints"),
    HOMOGENEOUS_WEIGHT ("homogeneous_weight");

    private String paramServerName;

    AlgorithmParamNames (String paramServerName){
        this.paramServerName = paramServerName;
    }
    
    public String getParamServerName(){
        return this.paramServerName;
    }
}
