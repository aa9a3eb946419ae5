/*
 * Adapts NeighboursAlgorithmParams, a set of node ids and a degree, to the base wrapper. It adds
 * the degree and the set to the shared store, load and table rows, and it sends the params to the
 * server's neighbours computation.
 */
package anat.view.alg;

import anat.network.AttributeHelper;

import java.util.ArrayList;
import java.util.List;

import network.AlgorithmParamNames;
import network.AlgorithmParams;
import network.BGnetworkEntity;
import network.NeighboursAlgorithmParams;
import network.NodeStatus;
import network.ws.AnatServerIfc;

import org.cytoscape.model.CyNetwork;

public class NeighboursAlgorithmParamsWrapper extends AlgorithmParamsWrapper {

    private final NeighboursAlgorithmParams params;

    /**
     * Used by the factory; the params start empty until load fills them.
     */
    @SuppressWarnings("UnusedDeclaration")
    protected NeighboursAlgorithmParamsWrapper() {
        this.params = new NeighboursAlgorithmParams();
    }

    public NeighboursAlgorithmParamsWrapper(String baseNetworkFileName, BGnetworkEntity backGroundNetwork, List<String> set, Integer degree, String title) {
        this.params = new NeighboursAlgorithmParams(baseNetworkFileName, backGroundNetwork, set, degree, title);
    }

    @Override
    public List<AlgorithmSetItem> getSetItems() {
        List<AlgorithmSetItem> result = new ArrayList<AlgorithmSetItem>();
        // Every entry in the set is marked SOURCE. The set must be non-null here.
        for (String str : params.getSet()) {
            result.add(new AlgorithmSetItem(str, NodeStatus.SOURCE));
        }
        return result;
    }

    @Override
    public List<String[]> toTableView() {
        List<String[]> result = new ArrayList<String[]>(super.toTableView());
        if (params.getDegree() != null) {
            result.add(new String[]{
                        AlgorithmParamNames.DEGREE.getParamServerName(),
                        String.valueOf(params.getDegree())
                    });
        }
        // One row is added per set entry, each under the same parameter name; a null or empty set
        // adds nothing.
        if (params.getSet() != null && !params.getSet().isEmpty()) {
            for (String item : params.getSet()) {
                result.add(new String[]{
                            AlgorithmParamNames.SET.getParamServerName(),
                            item
                        });
            }
        }
        return result;
    }

    @Override
    public void store(CyNetwork network) {
        super.store(network);

        // The order matches attNames: DEGREE goes with the degree, and SET goes with the list.
        Object values[] = new Object[]{
                    params.getDegree(),
                    params.getSet()
        };

        AlgorithmParamNames attNames[] = {
                AlgorithmParamNames.DEGREE,
                AlgorithmParamNames.SET
        };

        resetAttributes(values, attNames, network);
    }

    @Override
    public void load(CyNetwork network) {
        super.load(network);

        // The set was stored as a list value, so it is read back with getListAttribute.
        params.setSet(AttributeHelper.getListAttribute(network, network, AlgorithmParamNames.SET.toString(), String.class));
        params.setDegree(AttributeHelper.getAttribute(network, network, AlgorithmParamNames.DEGREE.toString(), Integer.class));
    }

    @Override
    public String getReturnSetAsString() {
        // The list's own toString is returned, and a null set throws NullPointerException here.
        return params.getSet().toString();
    }

    @Override
    public AlgorithmParams getParams() {
        return params;
    }

    public Integer getDegree() {
        return params.getDegree();
    }

    public List<String> getSet() {
        return params.getSet();
    }

    @Override
    public void calculateNetwork(AnatServerIfc service) {
        service.calculateNeighboursSubNetwork(params);
    }
}
