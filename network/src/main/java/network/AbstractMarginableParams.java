/*
 * Adds optional length-penalty and margin percentages to the base parameters and converts them
 * into scaled command-line values. Both are stored as whole-number percentages. The conversion to
 * fractions happens only when the flag array is built, so getters and XML always carry the raw
 * percentages.
 */
package network;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;

public abstract class AbstractMarginableParams extends AlgorithmParams {
    
    private Integer lengthPenalty;
    private Integer margin;
    
    protected AbstractMarginableParams(){
    }
    
    public AbstractMarginableParams (String baseNetworkFileName, 
            BGnetworkEntity backGroundNetwork, Double homogeneousWeight, Integer lengthPenalty,
            Integer margin,
            Double pdnaWeight, String title){
        super (baseNetworkFileName, backGroundNetwork, homogeneousWeight, pdnaWeight, title);
        this.lengthPenalty = lengthPenalty;
        this.margin = margin;
    }

    @XmlElement
    public Integer getLengthPenalty() {
        return lengthPenalty;
    }

    @XmlElement
    public Integer getMargin() {
        return margin;
    }
    
    public void setLengthPenalty(Integer lengthPenalty) {
        this.lengthPenalty = lengthPenalty;
    }

    public void setMargin(Integer margin) {
        this.margin = margin;
    }
    
    @Override
    public String  toString() {
        return super.toString()+
                "lengthPenalty  "+lengthPenalty+"\n"+
                "margin  "+margin+"\n";
    }

    /**
     * Does not call the base version, which returns null, so only these two flags are produced
     * here. Like the base, it returns null rather than an empty array when neither value is set.
     */
    @Override
    public String [] getAlgorithmDependentSteinerArgs() {
        List<String> args = new ArrayList<String>();
        
        if (getLengthPenalty()!=null){
            //P =0: l = 1 (100%)
            //P =60: l = 0.4 (40%).            
            double lengthPenaltyDouble= getLengthPenalty();
            // The percentage becomes a remaining fraction: 60 gives 1 - 0.6 = 0.4, passed as "-l",
            // "0.4". Dividing a double keeps 60/100 from truncating to 0, which would always yield
            // 1.0.
            double steinerLengthPenalty =1-lengthPenaltyDouble/100;
            args.add("-l");
            args.add(String.valueOf( steinerLengthPenalty));
        }
        
        if (getMargin()!=null){    
            //M% maps to p = 1 + M/100
            double marginDouble= getMargin();
            // A margin of 20 gives 1 + 0.2 = 1.2, emitted as "-p", "1.2".
            double steinerMargin =1+marginDouble/100;
            args.add("-p");
            args.add(String.valueOf(steinerMargin));
        }
        return args.size()>0? args.toArray(new String[0]):null;
    }

  

 

}
