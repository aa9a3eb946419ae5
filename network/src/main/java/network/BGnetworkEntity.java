/*
 * Describes a background network: its name, a default confidence, and lists of node and edge
 * entries, all bound to XML. The usingConfidence flag is derived state, set by the constructors,
 * by setDefaultConfidence and by setNodesData. During unmarshalling each NodeData also sets it
 * through afterUnmarshal, which calls markUsingConfidence on its parent. Node confidences of null
 * or zero count as absent, so only a non-zero node confidence or a default confidence turns the
 * flag on.
 */
package network;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.xml.bind.Unmarshaller;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Background network description: its name, node and edge data and confidences.
 */
@XmlRootElement( name="BGnetworkEntity")
public class BGnetworkEntity {
    
    private String networkName;
    private List<NodeData> nodesData;
    private Double defaultConfidence;
    private List<EdgeData> edgesData;
    /**
     * Derived flag with no setter. It starts false in the first two constructors and only ever
     * turns true, except in setNodesData, which recomputes it from scratch.
     */
    private boolean usingConfidence;

    /**
     * The empty lists let entries be added straight away; this is also the no-argument constructor
     * JAXB uses.
     */
    public BGnetworkEntity() {
        this.nodesData = new ArrayList<NodeData>();
        this.edgesData = new ArrayList<EdgeData>();
        usingConfidence = false;
    }

    public BGnetworkEntity(String networkName) {
        this.nodesData = new ArrayList<NodeData>();
        this.edgesData = new ArrayList<EdgeData>();
        usingConfidence = false;
        this.networkName = networkName;
    }

    /**
     * Keeps the given lists themselves and sets the flag only from defaultConfidence; the
     * confidences in nodes are not inspected here.
     */
    public BGnetworkEntity(String networkName, List<NodeData> nodes, Double defaultConfidence, List<EdgeData> edges) {
        this.networkName = networkName;
        this.nodesData = nodes;
        this.defaultConfidence = defaultConfidence;
        if (defaultConfidence != null) {
            usingConfidence = true;
        }
        this.edgesData = edges;
    }

    @XmlElement
    public String getNetworkName() {
        return networkName;
    }

    @XmlElement
    public Double getDefaultConfidence() {
        return defaultConfidence;
    }

    @XmlElement
    public List<EdgeData> getEdgesData() {
        return edgesData;
    }
    /** Called from node elements unmarshalled with a non-zero confidence */

    protected void markUsingConfidence() {
        this.usingConfidence = true;
    }

    @XmlElement
    public List<NodeData> getNodesData() {
        return nodesData;
    }

    /**
     * Builds a row of four cells in the order id, action, confidence, info. A missing confidence
     * gives a null cell.
     */
    public static Vector convrtNodeToVector(NodeData currNode) {
        final int vectorSize = 4;
        Vector nodeVector = new Vector(vectorSize);
        nodeVector.addElement(currNode.getNodeId());
        nodeVector.addElement(currNode.getAction());
        nodeVector.addElement(currNode.getConfidence());
        nodeVector.addElement(currNode.getInfo());
        return nodeVector;
    }

    /**
     * Builds a row of five cells: from id, to id, action, confidence, additional info.
     */
    public static Vector convrtEdgeToVector(EdgeData currEdge) {
        final int vectorSize = 5;
        Vector edgeVector = new Vector(vectorSize);
        edgeVector.addElement(currEdge.getFromNodeId());
        edgeVector.addElement(currEdge.getToNodeId());
        edgeVector.addElement(currEdge.getAction());
        edgeVector.addElement(currEdge.getConfidence());
        edgeVector.addElement(currEdge.getAdditionalInfo());
        return edgeVector;
    }

    public boolean isUsingConfidence() {
        return usingConfidence;
    }

    /**
     * Only turns the flag on; passing null leaves an earlier true value in place.
     */
    public void setDefaultConfidence(Double defaultConfidence) {
        this.defaultConfidence = defaultConfidence;
        if (defaultConfidence != null) {
            this.usingConfidence = true;
        }
    }

    public void setEdgesData(List<EdgeData> edgesData) {
        this.edgesData = edgesData;
    }

    public void setNetworkName(String networkName) {
        this.networkName = networkName;
    }

    /**
     * Recomputes the flag from scratch, even if a default confidence was set earlier. It becomes
     * true if any entry has a confidence and false otherwise. Since NodeData never keeps a zero
     * confidence, a list whose confidences were all 0 or null yields false.
     */
    public void setNodesData(List<NodeData> nodesData) {
        this.nodesData = nodesData;
        usingConfidence = false;
        for (NodeData data : nodesData) {
            if (data.getConfidence() !=null )
                usingConfidence = true;
        }
        
        
    }

    @XmlType
    public static class NodeData   {

        private String nodeId;
        private BGNodesAction action;
        private Double confidence;
        private String info;

        private NodeData() {
        }
        /**
         * Treats null and exactly 0.0 alike as no confidence: 0.0 returns true, while 0.5 returns
         * false.
         */
        private static boolean canIgnoreConfidence(Double conf) {
            return conf == null || conf.doubleValue()==0d;
        }    
        public NodeData(String nodeId, BGNodesAction action, Double confidence, String info) {
            this.nodeId = nodeId;
            this.action = action;
            // A zero or null argument leaves the field null.
            if (!canIgnoreConfidence(confidence))
                this.confidence = confidence;
            this.info = info;
        }

        /**
         * JAXB calls this after the entry is filled, passing the enclosing BGnetworkEntity as
         * parent, so the network's flag follows the unmarshalled node data.
         */
        public void afterUnmarshal(Unmarshaller u, Object parent) {
            //a non-zero confidence marks the parent network as using confidence
            if (!canIgnoreConfidence(confidence)) {
                ((BGnetworkEntity) parent).markUsingConfidence();
            }
        }

        /**
         * Equality and hashCode use only nodeId. Two entries for the same id with different
         * actions or confidences therefore count as duplicates, for example in a set.
         */
        public boolean equals(Object obj) {
            if (obj == null) {
                return false;
            }
            if (getClass() != obj.getClass()) {
                return false;
            }
            final NodeData other = (NodeData) obj;
            if ((this.nodeId == null) ? (other.nodeId != null) : !this.nodeId.equals(other.nodeId)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            int hash = 5;
            hash = 29 * hash + (this.nodeId != null ? this.nodeId.hashCode() : 0);
            return hash;
        }

        @XmlElement(required = false)
        public Double getConfidence() {
            return confidence;
        }

        /**
         * A null or zero argument is ignored and leaves any earlier confidence unchanged, so this
         * setter cannot clear a value.
         */
        public void setConfidence(Double confidence) {
            if (!canIgnoreConfidence(confidence))
                this.confidence = confidence;
        }

        @XmlElement(nillable = false, required = true)
        public String getNodeId() {
            return nodeId;
        }

        public void setNodeId(String nodeId) {
            this.nodeId = nodeId;
        }

        @XmlElement(name = "operation", nillable = false, required = true)
        public BGNodesAction getAction() {
            return action;
        }
        
        /**
         * True only for the ADD action; any other action, or a null action, gives false.
         */
        public boolean isPseudoNode() {
            return action  ==BGNodesAction.ADD;
        }

        public void setAction(BGNodesAction action) {
            this.action = action;
        }
        @XmlElement(required = false)
        public String getInfo() {
            return info;
        }

        public void setInfo(String info) {
            this.info = info;
        }
        
        @Override
        public String toString (){
            return nodeId+":"+action+":"+confidence+":"+info;
        }
    }

    @XmlType
    public static class EdgeData {

        /**
         * These fields are package-visible, so code in this package may read them directly instead
         * of through the getters.
         */
        String fromNodeId;
        String toNodeId;
        BGEdgesAction action;
        Double confidence;
        String additionalInfo;

        private EdgeData() {
        }

        public EdgeData(String fromNodeId, String toNodeId, BGEdgesAction action, Double confidence, String additionalInfo) {
            this.fromNodeId = fromNodeId;
            this.toNodeId = toNodeId;
            this.action = action;
            // Unlike NodeData, the confidence is stored exactly as given, including null or 0.0.
            this.confidence = confidence;
            this.additionalInfo = additionalInfo;
        }

        @XmlElement(nillable = false, required = true)
        public BGEdgesAction getAction() {
            return action;
        }

        public void setAction(BGEdgesAction action) {
            this.action = action;
        }
        
        @XmlElement(required = false)
        public String getAdditionalInfo() {
            return additionalInfo;
        }

        
        public void setAdditionalInfo(String additionalInfo) {
            this.additionalInfo = additionalInfo;
        }

        @XmlElement(nillable = false, required = true)
        public Double getConfidence() {
            return confidence;
        }

        public void setConfidence(Double confidence) {
            this.confidence = confidence;
        }

        @XmlElement(nillable = false, required = true)
        public String getFromNodeId() {
            return fromNodeId;
        }

        public void setFromNodeId(String fromNodeId) {
            this.fromNodeId = fromNodeId;
        }

        @XmlElement(nillable = false, required = true)
        public String getToNodeId() {
            return toNodeId;
        }

        public void setToNodeId(String toNodeId) {
            this.toNodeId = toNodeId;
        }

        @Override
        public String toString (){
            return fromNodeId+":"+toNodeId+":"+action+":"+confidence+":"+additionalInfo;
        }        
    }

    /**
     * Prints the name and default confidence, then each list in the entries' own toString forms.
     */
    @Override
    public String toString (){
        return networkName+":"+defaultConfidence+"\n"+
                nodesData+"\n"+edgesData;
    }
}
