/*
 * Holds the fixed inputs of an enrichment report: the reference set, annotation and ontology file
 * names, a report name, a significance threshold (0.05 unless one is passed in) and a set of node
 * names. The node set is computed once, during construction, from the network's node status
 * attribute, so later changes to the network are not reflected in it. Every getter returns its
 * stored value unchanged.
 */
package report;

import anat.network.AttributeHelper;
import anat.view.alg.NetworkNodeAttributes;

import java.util.HashSet;
import java.util.Set;

import network.NodeStatus;

import org.cytoscape.model.CyNetwork;
import org.cytoscape.model.CyNode;

public class DefaultReportParameters implements EnrichmentReportParameters {

    private final CyNetwork network;
    private Set<String> nodes;
    private final String referenceSetFilename;
    private final double significanceThreshold;
    private final String annotationFilename;
    private final String ontologyFilename;
    private final String name;
    
    public DefaultReportParameters(CyNetwork network, String referenceSetFilename, String annotationFilename, String ontologyFilename, String name){
        this.network = network;
        // This reads this.network, so it must run after network is assigned.
        buildNodeSet();
        this.referenceSetFilename = referenceSetFilename;
        this.annotationFilename = annotationFilename;
        this.ontologyFilename = ontologyFilename;
        this.significanceThreshold = 0.05;
        this.name = name;
    }
    
    public DefaultReportParameters(CyNetwork network, double threshold, String referenceSetFilename, String annotationFilename, String ontologyFilename, String name){
        this.network = network;
        buildNodeSet();
        this.referenceSetFilename = referenceSetFilename;
        this.annotationFilename = annotationFilename;
        this.ontologyFilename = ontologyFilename;
        this.significanceThreshold = threshold;
        this.name = name;
    }
    
    @Override
    public Set<String> getNodes() {
        // Returns the internal set itself, so changes a caller makes to it are seen by every later
        // caller.
        return nodes;
    }

    @Override
    public String getReferenceSetFilename() {
        return referenceSetFilename;
    }

    @Override
    public String getAnnotationFilename() {
        return this.annotationFilename;
    }

    @Override
    public double getSignificanceThreshold() {
        return this.significanceThreshold;
    }

    @Override
    public String getOntologyFile() {
        return this.ontologyFilename;
    }

    @Override
    public String getName() {
        return this.name;
    }

    // collects the names of all nodes whose status is NODE
    private void buildNodeSet(){
        // Sizing at 125% of the node count keeps the set below the default 0.75 load factor, e.g.
        // 80 nodes gives a capacity of 100, so it need not rehash while filling.
        nodes = new HashSet<String>(network.getNodeCount() * 125 / 100);
        for (CyNode node: network.getNodeList()){
            // A status string that names no NodeStatus constant makes valueOf throw
            // IllegalArgumentException, which aborts construction.
            NodeStatus status = NodeStatus.valueOf(
                    AttributeHelper.getAttribute(network, node, NetworkNodeAttributes.STATUS.toString(), String.class));
            if (status == NodeStatus.NODE){
                // Nodes that share a name count once in the set.
                nodes.add(AttributeHelper.getAttribute(network, node, "name", String.class));
            }
        }
    }
    
}
