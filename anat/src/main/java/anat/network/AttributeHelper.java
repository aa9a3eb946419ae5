/*
 * Creates the attribute columns that hold algorithm parameters and node and edge constraint data.
 * It also offers thin typed get and set wrappers that reach the row of a network, node or edge
 * through the network. initializeAttributes must run before the accessors use these column names,
 * and the wrappers add no checks of their own.
 */
package anat.network;

import anat.view.alg.NetworkEdgeAttributes;
import anat.view.alg.NetworkNodeAttributes;

import java.util.List;

import network.AlgorithmParamNames;

import org.cytoscape.model.CyIdentifiable;
import org.cytoscape.model.CyNetwork;
import org.cytoscape.model.CyRow;
import org.cytoscape.model.CyTable;

public class AttributeHelper
{
	/**
	 * Calling this twice on the same network fails, since createColumn rejects a column name that
	 * already exists.
	 */
	public static void initializeAttributes(final CyNetwork net)
	{
		// The algorithm parameters are network-level values, so they go in the network table
		// rather than per node or edge.
		final CyTable networkTable = net.getDefaultNetworkTable();
		final CyTable nodeTable = net.getDefaultNodeTable();
		final CyTable edgeTable = net.getDefaultEdgeTable();


		// initialize algorithm parameters
		networkTable.createColumn(AlgorithmParamNames.ALGORITHM.toString(), String.class, true);
		networkTable.createColumn(AlgorithmParamNames.SESSION_ID.toString(), String.class, true);
		networkTable.createColumn(AlgorithmParamNames.BASE_NETWORK_FILE.toString(), String.class, true);
		networkTable.createColumn(AlgorithmParamNames.BG_NETWORK.toString(), String.class, true);
		networkTable.createColumn(AlgorithmParamNames.SUB_ALGORITHM.toString(), String.class, true);

		networkTable.createColumn(AlgorithmParamNames.DIRECTIONALITY.toString(), Boolean.class, true);

		networkTable.createColumn(AlgorithmParamNames.LENGTH_PENALTY.toString(), Integer.class, true);
		networkTable.createColumn(AlgorithmParamNames.MARGIN.toString(), Integer.class, true);
		networkTable.createColumn(AlgorithmParamNames.CURVATURE.toString(), Integer.class, true);
		networkTable.createColumn(AlgorithmParamNames.DOMINANCE.toString(), Integer.class, true);
		networkTable.createColumn(AlgorithmParamNames.DEGREE.toString(), Integer.class, true);
		networkTable.createColumn(AlgorithmParamNames.GRANULARITY.toString(), Integer.class, true);

		networkTable.createColumn(AlgorithmParamNames.HOMOGENEOUS_WEIGHT.toString(), Double.class, true);
		networkTable.createColumn(AlgorithmParamNames.ALPHA.toString(), Double.class, true);
		networkTable.createColumn(AlgorithmParamNames.PDNA_WEIGHT.toString(), Double.class, true);

		// Terminals, anchors and sets each hold several names, so they are list columns of strings
		// and are read through getListAttribute.
		networkTable.createListColumn(AlgorithmParamNames.TERMINALS.toString(), String.class, true);
		networkTable.createListColumn(AlgorithmParamNames.ANCHOR.toString(), String.class, true);
		networkTable.createListColumn(AlgorithmParamNames.SET.toString(), String.class, true);


		// Status and constraint are kept as enum names in string columns, which
		// ConstraintsAttributeHelper writes and parses.
		nodeTable.createColumn(NetworkNodeAttributes.STATUS.toString(), String.class, true);
		nodeTable.createColumn(NetworkNodeAttributes.XREF_ID.toString(), String.class, true);
		nodeTable.createColumn(NetworkNodeAttributes.XREF_NAME.toString(), String.class, true);
		nodeTable.createColumn(NetworkNodeAttributes.CONSTRAINT.toString(), String.class, true);
		nodeTable.createColumn(NetworkNodeAttributes.REDUNDANCY.toString(), Double.class, true);
		nodeTable.createColumn(NetworkNodeAttributes.SIGNIFICANCE.toString(), Double.class, true);


		edgeTable.createColumn(NetworkEdgeAttributes.STATUS.toString(), String.class, true);
		// Directionality is stored as a string too; WAS_DIRECTED keeps the direction that
		// removeEdgeConstraint copies back into IS_DIRECTED.
		edgeTable.createColumn(NetworkEdgeAttributes.IS_DIRECTED.toString(), String.class, true);
		edgeTable.createColumn(NetworkEdgeAttributes.WAS_DIRECTED.toString(), String.class, true);
		edgeTable.createColumn(NetworkEdgeAttributes.ID1.toString(), String.class, true);
		edgeTable.createColumn(NetworkEdgeAttributes.ID2.toString(), String.class, true);
		edgeTable.createColumn(NetworkEdgeAttributes.PUB_MED_ID.toString(), String.class, true);
		edgeTable.createColumn(NetworkEdgeAttributes.CONSTRAINT.toString(), String.class, true);
		edgeTable.createColumn(NetworkEdgeAttributes.EDGE_PROBABILITY.toString(), Double.class, true);
		edgeTable.createColumn(NetworkEdgeAttributes.REDUNDANCY.toString(), Double.class, true);
	}


	/**
	 * Reads one column from the row the network keeps for entry, which may be the network itself,
	 * a node or an edge; an unset cell comes back as null, as after a constraint is cleared.
	 */
	public static <T> T getAttribute(CyNetwork network, CyIdentifiable entry, String columnName, Class<? extends T> type)
	{
		final CyRow attributes = network.getRow(entry);

		return attributes.get(columnName, type);
	}


	/**
	 * Same as getAttribute for list columns, where the element type is passed instead of List.
	 */
	public static <T> List<T> getListAttribute(CyNetwork network, CyIdentifiable entry, String columnName, Class<T> listElementType)
	{
		final CyRow attributes = network.getRow(entry);

		return attributes.getList(columnName, listElementType);
	}


	/**
	 * Writes value into the entry's row; passing null clears the cell, which the constraint
	 * removal methods rely on.
	 */
	public static <T> void setAttribute(CyNetwork network, CyIdentifiable entry, String columnName, T value)
	{
		final CyRow attributes = network.getRow(entry);

		attributes.set(columnName, value);
	}
}
