/*
 * Holds one edge constraint as a JAXB-mapped bean: the source and target node identifiers, an
 * EdgeStatus value, and the directed and reversed flags. Values are set through the full
 * constructor or the setters and read back through the annotated getters.
 */
package anat.model;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import network.EdgeStatus;

@XmlType
public class EdgeConstraint {
    private String sourceId;
    private String targetId;
    private EdgeStatus edgeStatus;
    private boolean directed;
    private boolean reversed;

    /**
     * JAXB needs a no-argument constructor to create instances when unmarshalling; the ids and
     * status start null and both flags false.
     */
    public EdgeConstraint() {
    }

    public EdgeConstraint(String sourceId, String targetId, EdgeStatus edgeStatus, boolean directed, boolean reversed) {
        this.sourceId = sourceId;
        this.targetId = targetId;
        this.edgeStatus = edgeStatus;
        this.directed = directed;
        this.reversed = reversed;
    }

    /**
     * XmlElement sits on the getters, so JAXB maps each value through its getter and setter pair.
     */
    @XmlElement
    public boolean isDirected() {
        return directed;
    }

    public void setDirected(boolean directed) {
        this.directed = directed;
    }

    @XmlElement
    public EdgeStatus getEdgeStatus() {
        return edgeStatus;
    }

    public void setEdgeStatus(EdgeStatus edgeStatus) {
        this.edgeStatus = edgeStatus;
    }

    @XmlElement
    public boolean isReversed() {
        return reversed;
    }

    public void setReversed(boolean reversed) {
        this.reversed = reversed;
    }

    @XmlElement
    public String getSourceId() {
        return sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    @XmlElement
    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }
}
