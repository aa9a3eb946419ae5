/*
 * Extends the marginable parameter set with two optional integers, curvature and dominance, which
 * are bound to XML and turned into command-line flags. getAlgorithmDependentSteinerArgs first
 * takes the parent's flags and then appends its own. The flag order is therefore always the
 * parent's flags, then dominance, then curvature.
 */
package network;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;

public abstract class AbstractMarginableNodePenaltyParams extends AbstractMarginableParams {
    
    private Integer curvature;
    private Integer dominance;
    
    protected AbstractMarginableNodePenaltyParams(){
    }
    
    public AbstractMarginableNodePenaltyParams (String baseNetworkFileName, 
            BGnetworkEntity backGroundNetwork, Double homogeneousWeight, Integer lengthPenalty,
            Integer margin, Double pdnaWeight, Integer curvature, Integer dominance, String title){
        super (baseNetworkFileName, backGroundNetwork, homogeneousWeight, lengthPenalty, margin, pdnaWeight, title);
        this.curvature = curvature;
        this.dominance = dominance; 
    }

    @XmlElement
    public Integer getCurvature() {
        return curvature;
    }

    @XmlElement
    public Integer getDominance() {
        return dominance;
    }

    public void setCurvature(Integer curvature) {
        this.curvature = curvature;
    }

    
    
    public void setDominance(Integer dominance) {
         this.dominance = dominance;
    }

    @Override
    public String  toString() {
        return super.toString()+
                "curvature" +curvature+"\n"+
                "dominance" +dominance+"\n";
    }

    /**
     * Builds on the parent's array, which may be null. For lengthPenalty 60, dominance 2 and
     * curvature 3 the result is ["-l", "0.4", "-j", "2", "-k", "3"]. When every value is null it
     * returns null rather than an empty array.
     */
    @Override
    public String [] getAlgorithmDependentSteinerArgs() {
        List<String> args = new ArrayList<String>();
        String [] s=     super.getAlgorithmDependentSteinerArgs ();     
        if (s!=null)
            args.addAll(Arrays.asList(s));
        if (getDominance()!=null){
            args.add("-j");
            args.add(getDominance().toString());
        }
        
        if (getCurvature()!=null){
            args.add("-k");
            args.add(getCurvature().toString());
        }
        return args.size()>0? args.toArray(new String[0]):null;
    }

  
}
