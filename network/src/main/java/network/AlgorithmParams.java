/*
 * Forms the root of the XML-bound parameter hierarchy, holding the settings common to every
 * algorithm request. Subclasses add their own fields, their algorithm type and their flag
 * arguments. The @XmlSeeAlso list lets a JAXB context built from this root also bind those
 * subclasses, so a new subclass must be added there before it can be marshalled.
 */
package network;

import java.util.Map;
import java.util.Set;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

import network.adapters.MapEdgeKeyToEdgeStatus;
import network.adapters.MapStringToNodeStatus;

@XmlRootElement( name="AlgorithmParams")
@XmlSeeAlso({AbstractMarginableParams.class,
    AbstractMarginableNodePenaltyParams.class,
    NeighboursAlgorithmParams.class, 
    ExplanatoryPathwaysAlgorithmParams.class,
    ProjectionAnalysisAlgorithmParams.class})
public abstract class AlgorithmParams {
    // Set only through setSessionId. No constructor assigns it, so it stays null until a caller
    // fills it in.
    private String sessionId;
    private String baseNetworkFileName;
    private BGnetworkEntity backGroundNetwork;
    // Both constraint maps start null and no constructor fills them, so readers must allow for
    // null.
    private Map<String, NodeStatus> nodeConstraintMap = null;
    private Map<EdgeKey, EdgeStatus> edgeConstraintMap = null;
    private Double homogeneousWeight = null;
    private Double pdnaWeight = null;
    private String title;    

    protected AlgorithmParams(){
    }
    
    public AlgorithmParams (String baseNetworkFileName, 
            BGnetworkEntity backGroundNetwork, 
            Double homogeneousWeight, 
            Double pdnaWeight, String title){
        this.baseNetworkFileName =baseNetworkFileName;
        this.backGroundNetwork = backGroundNetwork;
        this.homogeneousWeight = homogeneousWeight;
        this.pdnaWeight = pdnaWeight;
        this.title =title;
    }

    @XmlElement
    public BGnetworkEntity getBackGroundNetwork() {
        return backGroundNetwork;
    }

    @XmlElement
    public String getBaseNetworkFileName() {
        return baseNetworkFileName;
    }

    @XmlElement
    public String getSessionId() {
        return sessionId;
    }

    @XmlElement
     public Double getHomogeneousWeight() {
        return homogeneousWeight;
    }
    
    // Each concrete subclass reports its AlgorithmType, which is written as an element of the XML.
    @XmlElement
    public abstract AlgorithmType getAlgorithmType();  
    
    // The map is marshalled through the named adapter class, which converts it to and from a form
    // JAXB can bind.
    @XmlElement
    @XmlJavaTypeAdapter(MapEdgeKeyToEdgeStatus.class)
    public Map<EdgeKey, EdgeStatus> getEdgeConstraintMap() {
        return edgeConstraintMap;
    }

    
    @XmlElement
    @XmlJavaTypeAdapter(MapStringToNodeStatus.class)
    public Map<String, NodeStatus> getNodeConstraintMap() {
        return nodeConstraintMap;
    }
    
      
    @XmlElement
    public Double getPdnaWeight() {
        return pdnaWeight;
    }
            
    public void setBackGroundNetwork(BGnetworkEntity backGroundNetwork) {
        this.backGroundNetwork = backGroundNetwork;
    }

    public void setBaseNetworkFileName(String baseNetworkFileName) {
        this.baseNetworkFileName = baseNetworkFileName;
    }

    public void setEdgeConstraintMap(Map<EdgeKey, EdgeStatus> edgeConstraintMap) {
        this.edgeConstraintMap = edgeConstraintMap;

    }

    public void setHomogeneousWeight(Double homogeneousWeight) {
        this.homogeneousWeight = homogeneousWeight;
    }



    public void setNodeConstraintMap(Map<String, NodeStatus> nodeConstraintMap) {
            this.nodeConstraintMap = nodeConstraintMap;

    }
    
    // The parameter name differs, but the value is stored as the session id.
    public void setSessionId(String requestId) {
        this.sessionId = requestId;
    }

    
    public void setPdnaWeight(Double pdnaWeight) {
        this.pdnaWeight = pdnaWeight;
    }    

    
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    // Lists the shared fields one per line; subclasses append their own lines to this text.
    @Override
    public String toString() {
        return "sessionId:"+sessionId+"\n"+
                "baseNetworkFileName "+baseNetworkFileName+"\n"+
                "backGroundNetwork "+backGroundNetwork+"\n"+
                "nodeConstraintMap "+nodeConstraintMap+"\n"+
                "edgeConstraintMap "+edgeConstraintMap+"\n"+
                "homogeneousWeight "+homogeneousWeight+"\n"+
                "pdnaWeight "+pdnaWeight+"\n"+
                "title "+title+"\n";
    }
    
    // Default for algorithms with no extra flags. It returns null rather than an empty array, and
    // the subclass versions keep that convention, so callers must check for null.
    public String [] getAlgorithmDependentSteinerArgs (){
        return null;
    }
    
    public abstract Set<String > getUserSpecifiedIds();
}
