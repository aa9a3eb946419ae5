/*
 * Round-trips algorithm parameters through a network's attribute tables, with the wrapper doing
 * the actual storing and loading.
 */
package anat.network;

import anat.view.alg.AlgorithmParamsWrapper;

import network.AlgorithmParamNames;
import network.AlgorithmType;

import org.cytoscape.model.CyNetwork;

public class AlgorithmParamsNetworkContext
{
	public static void setContext(final CyNetwork net, final AlgorithmParamsWrapper data)
	{
		data.store(net);
	}

	public static AlgorithmParamsWrapper getContext(final CyNetwork net)
	{
		String algorithmName = AttributeHelper.getAttribute(net, net, AlgorithmParamNames.ALGORITHM.toString(), String.class);


		// valueOf throws if the stored name is null or matches no AlgorithmType, so the ALGORITHM
		// column must already hold a valid constant name.
		AlgorithmParamsWrapper params = AlgorithmParamsWrapper.createAlgorithmParams(AlgorithmType.valueOf(algorithmName));

		params.load(net);

		return params;
	}
}
