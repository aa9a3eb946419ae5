/*
 * Lists the application-level algorithms and supports reverse lookup from a view title to its
 * constant.
 */
package network;

import java.util.HashMap;
import java.util.Map;

/**
 * Application level algorithms, each with its view title
 */
public enum AlgorithmType {
    /** Local search neighbours */
    NEIGHBOURS ("Local search"),
    EXPLANATORYPATHWAYS ("Anchored networks"),
    PROJECTIONANALYSIS ("General networks"),
    SHORTESTPATHS ("Shortest paths");
    
    private String viewTitle;
    /**
     * Filled once by the static block below, after all constants exist. valueOfTitle does an
     * exact, case-sensitive match and returns null for an unknown title; for example, "Shortest
     * paths" gives SHORTESTPATHS.
     */
    private static Map<String, AlgorithmType>  viewToAlgorithm = new HashMap< String, AlgorithmType> () ;
    
    AlgorithmType(String viewTitle){
        this.viewTitle = viewTitle;
    }
    
    static{
        for (AlgorithmType alg: AlgorithmType.values()){
            viewToAlgorithm.put( alg.getViewTitle(), alg); 
        }
    }
    
    public String getViewTitle(){
        return viewTitle;
    }

    public static AlgorithmType valueOfTitle (String viewTitle){
        return viewToAlgorithm.get(viewTitle);
    }

}
