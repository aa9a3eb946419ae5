/*
 * Carries a shortest-paths request made of source and target pairs. Each pair is split into two
 * set items, the first id as SOURCE and the second as TARGET, and calculateNetwork hands the
 * params to the server's shortest-paths call.
 */
package anat.view.alg;

import java.util.ArrayList;
import java.util.List;

import network.AlgorithmParams;
import network.NodeStatus;
import network.Pair;
import network.ShortestPathsAlgorithmParams;
import network.ws.AnatServerIfc;

/**
 * Wrapper for shortest-paths requests: source and target pairs.
 */
public class ShortestPathsAlgorithmParamsWrapper extends AlgorithmParamsWrapper {

    /**
     * Created empty in the constructor; load fills it afterwards.
     */
    private final ShortestPathsAlgorithmParams params;

    /**
     * Used by createAlgorithmParams; load fills the fields afterwards.
     */
    protected ShortestPathsAlgorithmParamsWrapper() {
        this.params = new ShortestPathsAlgorithmParams();
    }

    @Override
    public String getReturnSetAsString() {
        return params.getSet().toString();
    }

    @Override
    public List<AlgorithmSetItem> getSetItems() {
        List<AlgorithmSetItem> result = new ArrayList<AlgorithmSetItem>();
        // Every pair yields two items in order, so the pair (A, B) gives A as SOURCE and then B as
        // TARGET. An id shared by several pairs appears once for each pair.
        for (Pair<String, String> pair : params.getSet()) {
            result.add(new AlgorithmSetItem(pair.getFirst(), NodeStatus.SOURCE));
            result.add(new AlgorithmSetItem(pair.getSecond(), NodeStatus.TARGET));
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
        service.calculateShortestPathsSubNetwork(params);
    }
}
