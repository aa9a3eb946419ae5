/*
 * Adapts ExplanatoryPathwaysAlgorithmParams, whose terminal and anchor node lists form the input
 * set, to the base wrapper. store, load and toTableView each run the base version first and then
 * handle alpha, length penalty, margin, curvature, dominance, sub-algorithm, PDNA weight,
 * directionality and the two lists. The attribute names used to store a value are the same ones
 * used to read it back. calculateNetwork passes the params to the server's explanatory
 * computation, and the result is fetched later through getResult.
 */
package anat.view.alg;

import anat.network.AttributeHelper;

import java.util.ArrayList;
import java.util.List;

import network.AlgorithmParamNames;
import network.AlgorithmParams;
import network.BGnetworkEntity;
import network.ExplanatoryPathwaysAlgorithmParams;
import network.NodeStatus;
import network.SubAlgorithmType;
import network.ws.AnatServerIfc;

import org.cytoscape.model.CyNetwork;

public class ExplanatoryPathwaysAlgorithmParamsWrapper extends AlgorithmParamsWrapper {

	/**
	 * getParams returns this one instance, so the base class store, load and session methods act
	 * on the same object that the getters here read.
	 */
	private final ExplanatoryPathwaysAlgorithmParams params;

	/**
	 * Used by the factory, which leaves every field to be filled by load.
	 */
	protected ExplanatoryPathwaysAlgorithmParamsWrapper() {
		this.params = new ExplanatoryPathwaysAlgorithmParams();
	}

	public ExplanatoryPathwaysAlgorithmParamsWrapper(String baseNetworkFileName, BGnetworkEntity backGroundNetwork, Double homogeneousWeight, List<String> terminals, List<String> anchors, Boolean terminalsToAnchors, Double alpha, Integer lengthPenalty, Integer margin, Integer curvature, Integer dominance, SubAlgorithmType subAlgorithm, Double pdnaWeight, String title) {
		this.params = new ExplanatoryPathwaysAlgorithmParams(baseNetworkFileName, backGroundNetwork, homogeneousWeight, terminals, anchors, terminalsToAnchors, alpha, lengthPenalty, margin, curvature, dominance, subAlgorithm, pdnaWeight, title);
	}

	@Override
	public String getReturnSetAsString() {
		// The two parts are joined with no separator between them, each one written as the
		// parameter name, a colon and the list's toString.
		StringBuilder sb = new StringBuilder();
		sb.append(AlgorithmParamNames.ANCHOR).append(":");
		sb.append(params.getAnchors());
		sb.append(AlgorithmParamNames.TERMINALS).append(":");
		sb.append(params.getTerminals());
		return sb.toString();
	}

	@Override
	public List<AlgorithmSetItem> getSetItems() {
		List<AlgorithmSetItem> result = new ArrayList<AlgorithmSetItem>();
		// Terminals come first and then anchors, so a node in both lists yields two items. Unlike
		// toTableView, both lists are assumed to be non-null here.
		for (String terminal : params.getTerminals()) {
			result.add(new AlgorithmSetItem(terminal, NodeStatus.TERMINAL));
		}
		for (String anchor : params.getAnchors()) {
			result.add(new AlgorithmSetItem(anchor, NodeStatus.ANCHOR));
		}

		return result;
	}

	@Override
	public List<String[]> toTableView() {
		List<String[]> result = new ArrayList<String[]>(super.toTableView());

		// Directionality is always listed, while each following tuning value is added only when it
		// is non-null.
		result.add(new String[]{AlgorithmParamNames.DIRECTIONALITY.getParamServerName(), String.valueOf(params.isTerminalsToAnchors())});

		if (params.getAlpha() != null) {
			result.add(new String[]{AlgorithmParamNames.ALPHA.getParamServerName(), String.valueOf(params.getAlpha())});
		}

		if (params.getLengthPenalty() != null) {
			result.add(new String[]{AlgorithmParamNames.LENGTH_PENALTY.getParamServerName(), String.valueOf(params.getLengthPenalty())});
		}
		if (params.getMargin() != null) {
			result.add(new String[]{AlgorithmParamNames.MARGIN.getParamServerName(), String.valueOf(params.getMargin())});
		}
		if (params.getCurvature() != null) {
			result.add(new String[]{AlgorithmParamNames.CURVATURE.getParamServerName(), String.valueOf(params.getCurvature())});
		}
		if (params.getDominance() != null) {
			result.add(new String[]{AlgorithmParamNames.DOMINANCE.getParamServerName(), String.valueOf(params.getDominance())});
		}

		if (params.getSubAlgorithm() != null) {
			result.add(new String[]{AlgorithmParamNames.SUB_ALGORITHM.getParamServerName(), params.getSubAlgorithm().toString()});
		}
		if (params.getPdnaWeight() != null) {
			result.add(new String[]{AlgorithmParamNames.PDNA_WEIGHT.getParamServerName(), String.valueOf(params.getPdnaWeight())});
		}

		// Each terminal and each anchor gets its own row, so one parameter name can repeat; null
		// or empty lists add nothing.
		if (params.getTerminals() != null && !params.getTerminals().isEmpty()) {
			for (String terminal : params.getTerminals()) {
				result.add(new String[]{AlgorithmParamNames.TERMINALS.getParamServerName(), terminal});
			}
		}
		if (params.getAnchors() != null && !params.getAnchors().isEmpty()) {
			for (String anchor : params.getAnchors()) {
				result.add(new String[]{AlgorithmParamNames.ANCHOR.getParamServerName(), anchor});
			}
		}

		return result;
	}

	@Override
	public void store(CyNetwork network) {
		// The base attributes are written first, then the explanatory ones through the same
		// resetAttributes path.
		super.store(network);

		// The sub-algorithm is stored by its toString, so it must be non-null here or this throws
		// NullPointerException. load parses it back with valueOf.
		Object values[] = {
				params.getAlpha(),
				params.getLengthPenalty(),
				params.getMargin(),
				params.getCurvature(),
				params.getDominance(),
				params.getSubAlgorithm().toString(),
				params.getPdnaWeight(),
				params.isTerminalsToAnchors(),
				params.getTerminals(),
				params.getAnchors()
		};

		// This order must match the values array index for index, for example ALPHA with getAlpha
		// and TERMINALS with getTerminals.
		AlgorithmParamNames attNames[] = {
				AlgorithmParamNames.ALPHA,
				AlgorithmParamNames.LENGTH_PENALTY,
				AlgorithmParamNames.MARGIN,
				AlgorithmParamNames.CURVATURE,
				AlgorithmParamNames.DOMINANCE,
				AlgorithmParamNames.SUB_ALGORITHM,
				AlgorithmParamNames.PDNA_WEIGHT,
				AlgorithmParamNames.DIRECTIONALITY,
				AlgorithmParamNames.TERMINALS,
				AlgorithmParamNames.ANCHOR
		};

		resetAttributes(values, attNames, network);
	}

	@Override
	public void load(CyNetwork network) {
		super.load(network);

		// The terminal and anchor lists were stored as list values, so they are read back with
		// getListAttribute rather than getAttribute.
		params.setTerminals(AttributeHelper.getListAttribute(network, network, AlgorithmParamNames.TERMINALS.toString(), String.class));
		params.setAnchors(AttributeHelper.getListAttribute(network, network, AlgorithmParamNames.ANCHOR.toString(), String.class));

		params.setTerminalsToAnchors(AttributeHelper.getAttribute(network, network, AlgorithmParamNames.DIRECTIONALITY.toString(), Boolean.class));

		params.setAlpha(AttributeHelper.getAttribute(network, network, AlgorithmParamNames.ALPHA.toString(), Double.class));
		params.setLengthPenalty(AttributeHelper.getAttribute(network, network, AlgorithmParamNames.LENGTH_PENALTY.toString(), Integer.class));
		params.setMargin(AttributeHelper.getAttribute(network, network, AlgorithmParamNames.MARGIN.toString(), Integer.class));
		params.setCurvature(AttributeHelper.getAttribute(network, network, AlgorithmParamNames.CURVATURE.toString(), Integer.class));
		params.setDominance(AttributeHelper.getAttribute(network, network, AlgorithmParamNames.DOMINANCE.toString(), Integer.class));
		// A missing stored name makes valueOf throw NullPointerException. Text that matches no
		// SubAlgorithmType constant makes it throw IllegalArgumentException.
		params.setSubAlgorithm(SubAlgorithmType.valueOf(AttributeHelper.getAttribute(network, network, AlgorithmParamNames.SUB_ALGORITHM.toString(), String.class)));
		params.setPdnaWeight(AttributeHelper.getAttribute(network, network, AlgorithmParamNames.PDNA_WEIGHT.toString(), Double.class));
	}

	@Override
	public AlgorithmParams getParams() {
		return params;
	}

	public Double getPdnaWeight() {
		return params.getPdnaWeight();
	}

	public SubAlgorithmType getSubAlgorithm() {
		return params.getSubAlgorithm();
	}

	public Integer getMargin() {
		return params.getMargin();
	}

	public Integer getLengthPenalty() {
		return params.getLengthPenalty();
	}

	public Integer getDominance() {
		return params.getDominance();
	}

	public boolean isTerminalsToAnchors() {
		return params.isTerminalsToAnchors();
	}

	public Integer getCurvature() {
		return params.getCurvature();
	}

	public List<String> getAnchors() {
		return params.getAnchors();
	}

	public Double getHomogeneousWeight() {
		return params.getHomogeneousWeight();
	}

	public List<String> getTerminals() {
		return params.getTerminals();
	}

	public Double getAlpha() {
		return params.getAlpha();
	}

	@Override
	public void calculateNetwork(AnatServerIfc service) {
		service.calculateExplanatorySubNetwork(params);
	}
}
