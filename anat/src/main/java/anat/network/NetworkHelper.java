/*
 * Copies an algorithm result graph into a Cytoscape subnetwork and later adjusts node status on
 * finished networks. buildNetwork looks up the cross-reference data for the background network
 * named in the algorithm parameters. It then adds the result's nodes through addNodeData and its
 * edges through addEdgesData, and finally rewrites name and status on nodes that match the
 * algorithm's set items. Nodes and edges are looked up or created in the subnetwork's root network
 * and then added to the subnetwork. The order matters because addNodeData's return value decides
 * whether edge endpoints may be created. setExpandedNodes relabels nodes after an expansion, and
 * appendNetworks merges one network's new nodes and their edges into another.
 */
package anat.network;

import anat.AnatPlugin;
import anat.util.CytoscapeUtil;
import anat.view.BackgroundDefinitionDialog;
import anat.view.DirectionalityView;
import anat.view.alg.AlgorithmParamsWrapper;
import anat.view.alg.AlgorithmSetItem;
import anat.view.alg.NetworkEdgeAttributes;
import anat.view.alg.NetworkNodeAttributes;

import java.util.ArrayList;
import java.util.List;

import network.AnatNetworkEdge;
import network.AnatNetworkGraph;
import network.AnatNetworkNode;
import network.BGnetworkEntity;
import network.EdgeStatus;
import network.NetworkConfigurationInfo;
import network.NodeStatus;
import network.XrefData;

import org.cytoscape.model.CyEdge;
import org.cytoscape.model.CyNetwork;
import org.cytoscape.model.CyNode;
import org.cytoscape.model.subnetwork.CySubNetwork;
import org.cytoscape.view.model.CyNetworkView;

public class NetworkHelper {

    /**
     * For each result edge, resolves both endpoint ids to nodes in the root network and obtains an
     * edge between them as "shared interaction", passing the probability text along. It adds that
     * edge to the subnetwork and writes probability, ids, redundancy, direction, PubMed ids and a
     * plain EDGE status onto it. Endpoint creation is allowed only when createNodesFromEdgeData is
     * true, which addNodeData returns when the result has no node list.
     */
    private static void addEdgesData(AnatNetworkGraph subNetwork, boolean createNodesFromEdgeData, CySubNetwork network) throws IllegalArgumentException {
        for (AnatNetworkEdge edgeInfo : subNetwork.getEdges()) {                     
            CyNode sourceNode = CytoscapeUtil.getCyNode(network.getRootNetwork(), edgeInfo.getId1(), createNodesFromEdgeData);
            CyNode targetNode = CytoscapeUtil.getCyNode(network.getRootNetwork(), edgeInfo.getId2(), createNodesFromEdgeData);
            CyEdge edge = CytoscapeUtil.getCyEdge(network.getRootNetwork(),
                    sourceNode,
                    targetNode, "shared interaction", String.valueOf(edgeInfo.getProbability()),
                    true, edgeInfo.isDirected());
            network.addEdge(edge);
            AttributeHelper.setAttribute(network, edge, NetworkEdgeAttributes.EDGE_PROBABILITY.toString(), edgeInfo.getProbability());
            AttributeHelper.setAttribute(network, edge, NetworkEdgeAttributes.ID1.toString(), edgeInfo.getId1());
            AttributeHelper.setAttribute(network, edge, NetworkEdgeAttributes.ID2.toString(), edgeInfo.getId2());
            // On edges, the REDUNDANCY attribute holds the result edge's frequency.
            AttributeHelper.setAttribute(network, edge, NetworkEdgeAttributes.REDUNDANCY.toString(), edgeInfo.getFrequency());          
            DirectionalityView direction = null;
            if (!edgeInfo.isDirected()) {
                direction = DirectionalityView.UNDIRECTED;
            } else {
                // A directed edge whose returned source is sourceNode is DIRECTED; an edge with
                // any other source, such as one stored from the target side, is recorded as
                // INVERSE_DIRECTED.
                if (edge.getSource() == sourceNode) {
                    direction = DirectionalityView.DIRECTED;
                } else {
                    direction = DirectionalityView.INVERSE_DIRECTED;
                }
            }
            AttributeHelper.setAttribute(network, edge, NetworkEdgeAttributes.IS_DIRECTED.toString(), direction.toString());
            // WAS_DIRECTED is written only when the edge has no CONSTRAINT text (null or empty),
            // so an edge that already carries a constraint keeps its earlier WAS_DIRECTED value
            // while IS_DIRECTED is still overwritten.
            String constraint = AttributeHelper.getAttribute(network, edge, NetworkEdgeAttributes.CONSTRAINT.toString(), String.class);
            if(constraint == null || constraint.isEmpty()){
                AttributeHelper.setAttribute(network, edge, NetworkEdgeAttributes.WAS_DIRECTED.toString(), direction.toString());
            }
            //Adding PubMed ID if any has been found
            AttributeHelper.setAttribute(network, edge, NetworkEdgeAttributes.PUB_MED_ID.toString(), edgeInfo.getPubMedIDs());
            //Mark the edge as a plain network edge
            AttributeHelper.setAttribute( network, edge, NetworkEdgeAttributes.STATUS.toString(), EdgeStatus.EDGE.name() );
        }
    }

    /**
     * Adds the nodes of the sub network to the network specified. This method
     * also returns a boolean indicating whether or not to automatically create
     * new nodes from the node ids given in the edge definitions.
     *
     * @param network network to which nodes have to be added
     * @return true if the sub network has no nodes, so edge nodes have to be
     * created from the edge data.
     */
    private static boolean addNodeData(XrefData xref, AnatNetworkGraph subNetwork, CySubNetwork network) throws IllegalArgumentException{

        // A null or empty node list skips the loop and returns true. Otherwise each listed node is
        // created in the root network if it is missing, since the flag passed is true, and false
        // is returned.
        if (subNetwork.getNodes() != null && !subNetwork.getNodes().isEmpty()) {
            for (AnatNetworkNode nodeInfo : subNetwork.getNodes()) {
                String nodeId = nodeInfo.getId();
                CyNode node = CytoscapeUtil.getCyNode(network.getRootNetwork(), nodeId, true);
                network.addNode( node );
                AttributeHelper.setAttribute(network, node, NetworkNodeAttributes.REDUNDANCY.toString(), nodeInfo.getRedundancy());                
                AttributeHelper.setAttribute(network, node, NetworkNodeAttributes.SIGNIFICANCE.toString(), nodeInfo.getSignificance());
                // Cross-reference id and name are looked up by the node's own id and stored
                // alongside it.
                String xrefId = xref.getId(nodeId);
                String xrefName = xref.getName(nodeId);                
                AttributeHelper.setAttribute(network, node, NetworkNodeAttributes.XREF_ID.toString(), xrefId);
                AttributeHelper.setAttribute(network, node, NetworkNodeAttributes.XREF_NAME.toString(), xrefName);
                //This is a node from the network
                AttributeHelper.setAttribute(network, node, NetworkNodeAttributes.STATUS.toString(), NodeStatus.NODE.name());                
            }
            return false;
        }

        return true;
    }

    public static void clearNetworkViews(CyNetwork network) {
        // The views are copied into a new list so that destroying them does not alter the
        // collection being iterated.
        for(CyNetworkView networkView : new ArrayList<CyNetworkView>(AnatPlugin.networkViewManager.getNetworkViews(network))) {
            AnatPlugin.networkViewManager.destroyNetworkView(networkView);
        }
    }

    public static void buildNetwork(CySubNetwork network, AnatNetworkGraph subNetwork, AlgorithmParamsWrapper algParams) {

        BGnetworkEntity bgNetwork = algParams.getBackGroundNetwork();
        // bgnName stays null when no background network is set, and the xref lookup below then
        // receives null as the name.
        String bgnName = (bgNetwork == null) ? null : bgNetwork.getNetworkName();
       
        String baseNetworkFileName = algParams.getBaseNetworkFileName();
        // findNetworkInfo must return a non-null entry for the base file name, because its network
        // file name is read straight away.
        NetworkConfigurationInfo selectedNetworkInfo = BackgroundDefinitionDialog.findNetworkInfo(baseNetworkFileName);
        XrefData xref = BGNetworkContext.getXrefForBackgroundNetwork(selectedNetworkInfo.getNetworkFileName(), bgnName);
        // Nodes must be added before edges, because the returned flag tells addEdgesData whether
        // edge endpoints may be created from edge ids.
        boolean createNodesFromEdgeData = addNodeData(xref, subNetwork, network);
        addEdgesData(subNetwork, createNodesFromEdgeData, network);

            List<AlgorithmSetItem> items = algParams.getSetItems();
            if (items != null) {
             
                for (AlgorithmSetItem item : items) {
                    // Each set item id is mapped to a cross-reference id and then to a
                    // cross-reference name, and the node is found by that name. A matching node
                    // then has its "name" overwritten with the item id and its status set from the
                    // item; items with no matching node are skipped.
                    CyNode node = CytoscapeUtil.findNode(network, xref.getName(xref.getId(item.getId())));
                    if (node != null) {
                        AttributeHelper.setAttribute(network, node, "name", item.getId());
                        AttributeHelper.setAttribute(network, node, NetworkNodeAttributes.STATUS.toString(), item.getStatus().toString());
                    }
                }
            }
        
    }

    /**
     * Sets the expanded nodes attributes.
     */
    public static void setExpandedNodes(CyNetwork network, String sourceId) {
        List<CyNode> expandedNodes = network.getNodeList();
        //The idea is to iterate through the nodes of the network, depending on the source ID
        for (CyNode node : expandedNodes) {

            // Each node whose "name" differs from sourceId, including nodes with no name, is
            // marked EXPANDED. Nodes equal to sourceId keep their status. sourceId must be
            // non-null because equals is called on it.
            String nodeId = AttributeHelper.getAttribute(network, node,  "name", String.class);

            //if this is not the source node
            if (!sourceId.equals(nodeId)) {
                //Then set this to indicate that it was added as a result of expansion
                AttributeHelper.setAttribute( network, node, NetworkNodeAttributes.STATUS.toString(), NodeStatus.EXPANDED.name() );
            }
        }
    }

    public static void appendNetworks(CySubNetwork majorNetwork, CyNetwork toAddNetwork) {

        // Only nodes of toAddNetwork that majorNetwork lacks are added, each with all its adjacent
        // edges from toAddNetwork. An edge joining two nodes that majorNetwork already held is
        // therefore not copied.
        List<CyNode> toAddNetworkNodes = new ArrayList<CyNode>(toAddNetwork.getNodeList());
        toAddNetworkNodes.removeAll(majorNetwork.getNodeList());
        for (CyNode node : toAddNetworkNodes) {
            majorNetwork.addNode(node);
            Iterable<CyEdge> newNodeEdges = toAddNetwork.getAdjacentEdgeIterable(node, CyEdge.Type.ANY);
            for (CyEdge edge : newNodeEdges) {
                majorNetwork.addEdge(edge);
            }
        }
    }
}
