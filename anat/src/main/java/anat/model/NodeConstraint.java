/*
 * A JAXB bean pairing a node name with a status name; ImportHelper fills it from the first two
 * tab-separated columns of a node-constraints line.
 */
package anat.model;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * One node constraint: the node's name and its status name.
 */
@XmlType
public class NodeConstraint {
    private String nodeId;
    private String nodeStatus;

    /**
     * JAXB uses this constructor; both fields stay null until set.
     */
    public NodeConstraint() {
    }

    @XmlElement
    public String getNodeId() {
        return nodeId;
    }

    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
    }

    @XmlElement
    public String getNodeStatus() {
        return nodeStatus;
    }

    public void setNodeStatus(String nodeStatus) {
        this.nodeStatus = nodeStatus;
    }
}
