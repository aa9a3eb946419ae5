/*
 * Holds one interaction between two node ids, together with its probability, direction flag,
 * frequency and a text of publication ids. These are exposed as XML elements through the getters.
 */
package network;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlType
public class AnatNetworkEdge {
    private String id1;
    private String id2;
    /**
     * Probability and frequency are primitive doubles, so an unmarshalled edge that lacks them
     * reads as 0.0 rather than null.
     */
    private double probability;
    private boolean directed;
    private double frequency;
    private String pubMedIDs;
    
    /**
     * The no-argument constructor lets JAXB create an instance before filling it through the
     * setters.
     */
    protected AnatNetworkEdge(){     
    }
    
    public AnatNetworkEdge( String id1,
            String id2,
            double probability,
            boolean directed,
            double frequency,
            String pubMedIDs){
        this.id1 = id1;
        this.id2 = id2;
        this.probability = probability;
        this.directed = directed;
        this.frequency = frequency;
        this.pubMedIDs = pubMedIDs;
        
    }
    
    @XmlElement
    public boolean isDirected() {
        return directed;
    }

    public void setDirected(boolean directed) {
        this.directed = directed;
    }


    @XmlElement
    public String getId1() {
        return id1;
    }

    public void setId1(String id1) {
        this.id1 = id1;
    }

    @XmlElement
    public String getId2() {
        return id2;
    }

    public void setId2(String id2) {
        this.id2 = id2;
    }

    @XmlElement
    public double getProbability() {
        return probability;
    }

    public void setProbability(double probability) {
        this.probability = probability;
    }

    @XmlElement
    public double getFrequency() {
        return frequency;
    }

    public void setFrequency(double frequency) {
        this.frequency = frequency;
    }

    @XmlElement
    public String getPubMedIDs() {
        return pubMedIDs;
    }

    public void setPubMedIDs(String pubMedIDs) {
        this.pubMedIDs = pubMedIDs;
    }
    
    /**
     * Gives a compact form such as Edge(A:B):0.8:3.0:123,456; the directed flag is not included.
     */
    public String toString(){
        return "Edge("+id1+":"+id2+")"+":"+probability+":"+frequency+":"+pubMedIDs;
    }

    
}
