/*
 * Groups node constraints and edge constraints in two lists for JAXB marshalling under the root
 * element NetworkConstraintsEntity; the no-argument constructor starts both lists empty.
 */
package anat.model;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "NetworkConstraintsEntity")
public class NetworkConstraintsEntity {
    private List<NodeConstraint> nodeConstraints;
    private List<EdgeConstraint> edgeConstraints;

    public NetworkConstraintsEntity() {
        nodeConstraints = new ArrayList<NodeConstraint>();
        edgeConstraints = new ArrayList<EdgeConstraint>();
    }

    @XmlElement
    public List<EdgeConstraint> getEdgeConstraints() {
        return edgeConstraints;
    }

    @XmlElement
    public List<NodeConstraint> getNodeConstraints() {
        return nodeConstraints;
    }

    /**
     * Keeps the given lists themselves, without copying, so later changes by the caller show up
     * here, and null arguments make the getters return null.
     */
    public NetworkConstraintsEntity(List<NodeConstraint> nodeConstraints, List<EdgeConstraint> edgeConstraints) {
        this.nodeConstraints = nodeConstraints;
        this.edgeConstraints = edgeConstraints;
    }
}
