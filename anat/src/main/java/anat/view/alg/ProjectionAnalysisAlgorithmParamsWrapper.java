/*
 * Carries a projection-analysis request whose only input is a set of node ids. Each id is reported
 * as a set item with SOURCE status, and the whole set is also available as a string.
 * calculateNetwork hands the params to the server's projection analysis call.
 */
package anat.view.alg;

import java.util.ArrayList;
import java.util.List;

import network.AlgorithmParams;
import network.NodeStatus;
import network.ProjectionAnalysisAlgorithmParams;
import network.ws.AnatServerIfc;

/**
 * Wrapper for projection-analysis requests: a node set.
 */
public class ProjectionAnalysisAlgorithmParamsWrapper extends AlgorithmParamsWrapper {

    /**
     * Created empty in the constructor; load fills it afterwards.
     */
    private final ProjectionAnalysisAlgorithmParams params;

    /**
     * Used by createAlgorithmParams; load fills the fields afterwards.
     */
    protected ProjectionAnalysisAlgorithmParamsWrapper() {
        this.params = new ProjectionAnalysisAlgorithmParams();
    }

    @Override
    public String getReturnSetAsString() {
        return params.getSet().toString();
    }

    @Override
    public List<AlgorithmSetItem> getSetItems() {
        List<AlgorithmSetItem> result = new ArrayList<AlgorithmSetItem>();
        // One item per id, each with status SOURCE.
        for (String id : params.getSet()) {
            result.add(new AlgorithmSetItem(id, NodeStatus.SOURCE));
        }
        return result;
    }

    @Override
    public AlgorithmParams getParams() {
        return params;
    }

    @Override
    public void calculateNetwork(AnatServerIfc service) {
        // Sends the params as they stand, so load must have filled them first.
        service.calculateProjectionAnalysisSubNetwork(params);
    }
}
