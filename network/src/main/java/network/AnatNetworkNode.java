/*
 * Holds one node of a result network: its id, its redundancy (how many of the chosen paths pass
 * through it) and its significance. These are exposed as XML elements through the getters.
 */
package network;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlType
public class AnatNetworkNode {
    private String id;
    private double redundancy;
    private double significance;

    protected AnatNetworkNode() {
    }

    public AnatNetworkNode(String id, double redundancy, double significance) {
        this.id = id;
        this.redundancy = redundancy;
        this.significance = significance;
    }

    @XmlElement
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @XmlElement
    public double getRedundancy() {
        return redundancy;
    }

    public void setRedundancy(double redundancy) {
        this.redundancy = redundancy;
    }

    @XmlElement
    public double getSignificance() {
        return significance;
    }

    public void setSignificance(double significance) {
        this.significance = significance;
    }

    public String toString() {
        return "Node(" + id + "):" + redundancy + ":" + significance;
    }
}
