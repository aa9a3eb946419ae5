/*
 * An abstract base that links one AlgorithmParams object, supplied by each subclass through
 * getParams, to the network views. store writes the common parameters as attributes of a
 * CyNetwork, and load reads them back into the same params object. toTableView turns them into
 * name/value rows for display. Subclasses override store, load and toTableView, call the base
 * version first, and then add their own entries. The factory creates an empty wrapper for an
 * algorithm type, ready to be filled by load. Server calls are made with the params' session id,
 * so that id must be set before getResult or cancel is used.
 */
package anat.view.alg;

import anat.AnatPlugin;
import anat.network.AttributeHelper;
import anat.network.BGNetworkContext;
import anat.network.ConstraintsAttributeHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import network.AlgorithmParamNames;
import network.AlgorithmParams;
import network.AlgorithmType;
import network.AnatNetworkGraph;
import network.BGnetworkEntity;
import network.EdgeKey;
import network.EdgeStatus;
import network.NodeStatus;
import network.ws.AnatServerIfc;

import org.cytoscape.model.CyNetwork;
import org.cytoscape.model.subnetwork.CyRootNetwork;

public abstract class AlgorithmParamsWrapper {

    public abstract String getReturnSetAsString();

    public abstract List<AlgorithmSetItem> getSetItems();

    public abstract AlgorithmParams getParams();

    /**
     * values and attNames are parallel arrays: each value is written under the name at the same
     * index, and null values are passed on as they are. attNames must be at least as long as
     * values, or the loop throws ArrayIndexOutOfBoundsException.
     */
    protected void resetAttributes(Object values[], AlgorithmParamNames attNames[], CyNetwork network) throws IllegalArgumentException {
        for (int i = 0; i < values.length; i++) {
            Object value = values[i];
            AlgorithmParamNames attName = attNames[i];
            AttributeHelper.setAttribute(network, network, attName.toString(), value);
        }
    }

    public void store(CyNetwork network) {
        AlgorithmParams params = getParams();
        // Only the background network's name is stored. load later finds the entity again from
        // this name together with the base network file name.
        String bgNetworkName = params.getBackGroundNetwork() != null ? params.getBackGroundNetwork().getNetworkName() : null;

        // The algorithm type is stored as text but is not read back by load, where the type is
        // fixed by the concrete wrapper class instead.
        Object values[] = {
                        params.getAlgorithmType().toString(),
                        params.getSessionId(),
                        params.getBaseNetworkFileName(),
                        bgNetworkName,
                        params.getHomogeneousWeight()
        };

        AlgorithmParamNames attNames[] = {
                        AlgorithmParamNames.ALGORITHM,
                        AlgorithmParamNames.SESSION_ID,
                        AlgorithmParamNames.BASE_NETWORK_FILE,
                        AlgorithmParamNames.BG_NETWORK,
                        AlgorithmParamNames.HOMOGENEOUS_WEIGHT
        };

        resetAttributes(values, attNames, network);
    }

    public void load(CyNetwork network) {
        AlgorithmParams params = getParams();

        // The base network file name must be loaded before the lookup at the background-network
        // step, because getBgNetwork takes it as its first argument.
        params.setSessionId(AttributeHelper.getAttribute(network, network, AlgorithmParamNames.SESSION_ID.toString(), String.class));
        params.setBaseNetworkFileName(AttributeHelper.getAttribute(network, network, AlgorithmParamNames.BASE_NETWORK_FILE.toString(), String.class));

        String backGroundNetwork = AttributeHelper.getAttribute(network, network, AlgorithmParamNames.BG_NETWORK.toString(), String.class);
        BGnetworkEntity bgNetwork = BGNetworkContext.getBgNetwork(params.getBaseNetworkFileName(), backGroundNetwork);
        params.setBackGroundNetwork(bgNetwork);

        params.setHomogeneousWeight(AttributeHelper.getAttribute(network, network, AlgorithmParamNames.HOMOGENEOUS_WEIGHT.toString(), Double.class));
        // The title is not stored by store. It is taken from the network's own "name" attribute.
        params.setTitle(AttributeHelper.getAttribute(network, network, "name", String.class));
    }

    /**
     * Each of the four types gets a wrapper built with its no-argument constructor, so the params
     * start empty until load fills them. Any other type reaches the RuntimeException, and a null
     * type throws NullPointerException at the switch.
     */
    public static AlgorithmParamsWrapper createAlgorithmParams(AlgorithmType type) {
        switch (type) {
            case EXPLANATORYPATHWAYS:
                return new ExplanatoryPathwaysAlgorithmParamsWrapper();
            case NEIGHBOURS:
                return new NeighboursAlgorithmParamsWrapper();
            case PROJECTIONANALYSIS:
                return new ProjectionAnalysisAlgorithmParamsWrapper();
            case SHORTESTPATHS:
                return new ShortestPathsAlgorithmParamsWrapper();
        }
        throw new RuntimeException("Algorithm type is unknown " + type);
    }

    public void loadConstraints(CyNetwork network) {
        // If there is no network then set empty hash maps
        if (network == null) {
            setNodeConstraintMap(new HashMap<String, NodeStatus>());
            setEdgeConstraintMap(new HashMap<EdgeKey, EdgeStatus>());
        } else {
            // The constraints are read from the root network of the given network, not from the
            // given network itself.
            CyRootNetwork rootNetwork = AnatPlugin.rootNetworkManager.getRootNetwork(network);
            Map<String, NodeStatus> nodeConstraints = ConstraintsAttributeHelper.processNodeConstraintMap(rootNetwork);
            Map<EdgeKey, EdgeStatus> edgeConstraints = ConstraintsAttributeHelper.processEdgeConstraintMap(rootNetwork);

            setNodeConstraintMap(nodeConstraints);
            setEdgeConstraintMap(edgeConstraints);
        }
    }

    /**
     * Each row is {server parameter name, value}. Title and homogeneous weight appear only when
     * non-null, while the background row is always present, holding "" when there is none. For
     * example, a null title, no background and a null weight give three rows: base file, algorithm
     * view title and an empty background.
     */
    public List<String[]> toTableView() {
        AlgorithmParams params = getParams();

        List<String[]> result = new ArrayList<String[]>();
        if (params.getTitle() != null) {
            result.add(new String[]{
                        AlgorithmParamNames.TITLE.getParamServerName(),
                        params.getTitle()
                    });
        }

        result.add(new String[]{
                    AlgorithmParamNames.BASE_NETWORK_FILE.getParamServerName(),
                    params.getBaseNetworkFileName()
                });
        result.add(new String[]{
                    AlgorithmParamNames.ALGORITHM.getParamServerName(),
                    params.getAlgorithmType().getViewTitle()
                });

        String bgNetwork = params.getBackGroundNetwork() == null ? "" : params.getBackGroundNetwork().getNetworkName();
        result.add(new String[]{
                    AlgorithmParamNames.BG_NETWORK.getParamServerName(),
                    bgNetwork
                });

        if (params.getHomogeneousWeight() != null) {
            result.add(new String[]{
                        AlgorithmParamNames.HOMOGENEOUS_WEIGHT.getParamServerName(),
                        String.valueOf(params.getHomogeneousWeight())
                    });
        }

        return result;
    }

    public String getSessionId() {
        return getParams().getSessionId();
    }

    public AlgorithmType getAlgorithmType() {
        return getParams().getAlgorithmType();
    }

    public String getBaseNetworkFileName() {
        return getParams().getBaseNetworkFileName();
    }

    public BGnetworkEntity getBackGroundNetwork() {
        return getParams().getBackGroundNetwork();
    }

    /**
     * The id given here becomes the session id that getResult and cancel send to the server.
     */
    public void setSessionId(String requestId) {
        getParams().setSessionId(requestId);
    }

    public String getTitle() {
        return getParams().getTitle();
    }

    public void setTitle(String networkTitle) {
        getParams().setTitle(networkTitle);
    }

    public void setNodeConstraintMap(Map<String, NodeStatus> nodeConstraints) {
        getParams().setNodeConstraintMap(nodeConstraints);
    }

    public void setEdgeConstraintMap(Map<EdgeKey, EdgeStatus> edgeConstraints) {
        getParams().setEdgeConstraintMap(edgeConstraints);
    }

    public abstract void calculateNetwork(AnatServerIfc service);

    /**
     * The result is looked up by session id, so setSessionId or load must have supplied it first.
     */
    public AnatNetworkGraph getResult(AnatServerIfc service) {
        return service.getResult(getSessionId());
    }

    public boolean cancel(AnatServerIfc service) {
        return service.cancel(getSessionId());
    }
}
