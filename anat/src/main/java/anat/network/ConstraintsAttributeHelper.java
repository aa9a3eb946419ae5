/*
 * Records user edits to a network as pending constraints in node and edge attributes, undoes them,
 * and later turns the pending ones into final maps for a run. The remove and direct methods mark a
 * node or edge as pending and write its constraint, while the removeConstraint methods restore the
 * earlier state. The two process methods scan every node or edge, promote pending constraints to
 * their final status in place, and return them keyed by node name or by source and target names.
 * Edge constraints are strings laid out as source, target and status, so the process step depends
 * on that layout.
 */
package anat.network;

import anat.view.DirectionalityView;
import anat.view.alg.NetworkEdgeAttributes;
import anat.view.alg.NetworkNodeAttributes;

import java.util.HashMap;
import java.util.Map;

import network.EdgeKey;
import network.EdgeStatus;
import network.NodeStatus;

import org.cytoscape.model.CyEdge;
import org.cytoscape.model.CyNetwork;
import org.cytoscape.model.CyNode;

public class ConstraintsAttributeHelper
{
	/**
	 * Separates source name, target name and status in an edge constraint, e.g.
	 * A:B:REMOVED_PENDING.
	 */
	public static final String SEPARATOR = ":";


	/**
	 * Node constraints hold only the status name, because processNodeConstraintMap reads the node
	 * name from the node's own row.
	 */
	public static void removeNode(final CyNetwork net, final CyNode node)
	{
		AttributeHelper.setAttribute(net, node, NetworkNodeAttributes.STATUS.toString(), NodeStatus.REMOVED_PENDING.name());	//set node status as removed pending
		// initially set the constraint status as removed pending as well
		AttributeHelper.setAttribute(net, node, NetworkNodeAttributes.CONSTRAINT.toString(), NodeStatus.REMOVED_PENDING.name()); 
	}


	public static void removeEdge(final CyNetwork net, final CyEdge edge)
	{	
		AttributeHelper.setAttribute(net, edge, NetworkEdgeAttributes.STATUS.toString(), EdgeStatus.REMOVED_PENDING.name());	//set edge status as removed pending

		// The constraint stores the endpoints' names, which processEdgeConstraintMap later turns
		// into an EdgeKey.
		final String sourceId = AttributeHelper.getAttribute(net, edge.getSource(), "name", String.class);	//this is node name
		final String targetId = AttributeHelper.getAttribute(net, edge.getTarget(), "name", String.class);
		
		final String constraint = sourceId + SEPARATOR + targetId + SEPARATOR + EdgeStatus.REMOVED_PENDING.name();
		AttributeHelper.setAttribute(net, edge, NetworkEdgeAttributes.CONSTRAINT.toString(), constraint);
	}

	
	public static void directEdge(final CyNetwork net, final CyEdge edge, final boolean oppositeDirection)
	{
		// check direction of the edge
		final DirectionalityView isDirected = DirectionalityView.valueOf(AttributeHelper.getAttribute(net, edge, NetworkEdgeAttributes.IS_DIRECTED.toString(), String.class));
		
		// For example, a DIRECTED edge with oppositeDirection false already points the requested
		// way, so it falls to the final else and nothing is written.
		final boolean directed = isDirected == DirectionalityView.DIRECTED;
		final boolean inverseDirected = isDirected == DirectionalityView.INVERSE_DIRECTED;
		final boolean undirected = isDirected == DirectionalityView.UNDIRECTED;

		DirectionalityView newDirection;
		
		if (directed && oppositeDirection)	// edge is directed, we want to invert edge direction
			newDirection = DirectionalityView.INVERSE_DIRECTED;

		else if (inverseDirected && !oppositeDirection)	// edge direction should be changed to directed
			newDirection = DirectionalityView.DIRECTED;
		
		else if (undirected && oppositeDirection)	// edge direction can be directed or inverse
			newDirection = DirectionalityView.INVERSE_DIRECTED;

		else if (undirected && !oppositeDirection)	// edge direction can be directed or inverse
			newDirection = DirectionalityView.DIRECTED;

		else
			return;	// no action associated with it

		// WAS_DIRECTED is left untouched here so removeEdgeConstraint can restore the earlier
		// direction.
		AttributeHelper.setAttribute(net, edge, NetworkEdgeAttributes.IS_DIRECTED.toString(), newDirection.toString()); // set edge is directed

		AttributeHelper.setAttribute(net, edge, NetworkEdgeAttributes.STATUS.toString(), EdgeStatus.DIRECTED_PENDING.name());

		final String sourceId = AttributeHelper.getAttribute(net, edge.getSource(), "name", String.class);
		final String targetId = AttributeHelper.getAttribute(net, edge.getTarget(), "name", String.class);

		// Direction is carried by order: inverting edge A to B gives B:A:DIRECTED_PENDING,
		// otherwise A:B:DIRECTED_PENDING.
		if (oppositeDirection) // prepare constraint string to be saved in attribute
			AttributeHelper.setAttribute(net, 
							edge, 
							NetworkEdgeAttributes.CONSTRAINT.toString(), 
							targetId + SEPARATOR + sourceId + SEPARATOR + EdgeStatus.DIRECTED_PENDING.name());
		else 
			AttributeHelper.setAttribute(net, 
					edge, 
					NetworkEdgeAttributes.CONSTRAINT.toString(), 
					sourceId + SEPARATOR + targetId + SEPARATOR + EdgeStatus.DIRECTED_PENDING.name());
	}


	public static void removeNodeConstraint(final CyNetwork net, final CyNode node)
	{
		AttributeHelper.setAttribute(net, node, NetworkNodeAttributes.CONSTRAINT.toString(), null);	// remove constraint

		// valueOf throws if the node's STATUS cell is empty, so a status must have been set
		// earlier.
		final NodeStatus status = NodeStatus.valueOf(AttributeHelper.getAttribute(net, node, NetworkNodeAttributes.STATUS.toString(), String.class));

		if (status == NodeStatus.REMOVED_PENDING)	// if node was removed previously, reset its status as well
			AttributeHelper.setAttribute(net, node, NetworkNodeAttributes.STATUS.toString(), NodeStatus.NODE.name());
	}


	public static void removeEdgeConstraint(final CyNetwork net, final CyEdge edge)
	{
		AttributeHelper.setAttribute(net, edge, NetworkEdgeAttributes.CONSTRAINT.toString(), null);	// remove constraint
		// Every edge constraint is dropped the same way, whether it came from removeEdge or
		// directEdge.
		AttributeHelper.setAttribute(net, edge, NetworkEdgeAttributes.STATUS.toString(), EdgeStatus.EDGE.name());
		
		// WAS_DIRECTED must hold a DirectionalityView name or valueOf throws; its value replaces
		// whatever directEdge wrote.
		final DirectionalityView wasDirected = DirectionalityView.valueOf(AttributeHelper.getAttribute(net, edge, NetworkEdgeAttributes.WAS_DIRECTED.toString(), String.class));

		AttributeHelper.setAttribute(net, edge, NetworkEdgeAttributes.IS_DIRECTED.toString(), wasDirected.toString());	// restore edge directionality
	}


	public static Map<String, NodeStatus> processNodeConstraintMap(final CyNetwork net)
	{
		final Map<String, NodeStatus> nodeConstraints = new HashMap<String, NodeStatus>();
		
		// Only removal statuses produce an entry; other node constraints are left unchanged and
		// out of the map.
		for (final CyNode node : net.getNodeList())
		{
			final String nodeId = AttributeHelper.getAttribute(net, node, "name", String.class);
			final String constraint = AttributeHelper.getAttribute(net, node, NetworkNodeAttributes.CONSTRAINT.toString(), String.class);

			if (constraint != null && !constraint.isEmpty())
			{
				final NodeStatus status = NodeStatus.valueOf(constraint);

				if (status == NodeStatus.REMOVED_PENDING || status == NodeStatus.REMOVED)	// this node should be removed
				{
					// Promoting to REMOVED in place means a later call reports the same nodes.
					AttributeHelper.setAttribute(net, node, NetworkNodeAttributes.CONSTRAINT.toString(), NodeStatus.REMOVED.name()); // set status as removed

					nodeConstraints.put(nodeId, NodeStatus.REMOVED);	// add it to the map of constrained nodes
				}
			}
		}

		return nodeConstraints;
	}


	public static Map<EdgeKey, EdgeStatus> processEdgeConstraintMap(final CyNetwork net)
	{
		final Map<EdgeKey, EdgeStatus> edgeConstraints = new HashMap<EdgeKey, EdgeStatus>();	// save the edge constraints

		for (final CyEdge edge : net.getEdgeList())
		{
			final String constraint = AttributeHelper.getAttribute(net, edge, NetworkEdgeAttributes.CONSTRAINT.toString(), String.class);

			if (constraint != null && !constraint.isEmpty())
			{
				// For A:B:DIRECTED_PENDING the parts are A, B and DIRECTED_PENDING; index 2 is the
				// status.
				final String[] edgeData = constraint.split(SEPARATOR);
				final EdgeStatus status = EdgeStatus.valueOf(edgeData[2]);

				if (status == EdgeStatus.REMOVED_PENDING || status == EdgeStatus.REMOVED)
				{
					// A:B:REMOVED_PENDING becomes A:B:REMOVED, and the map records the same pair.
					AttributeHelper.setAttribute(net, edge, NetworkEdgeAttributes.CONSTRAINT.toString(), edgeData[0] + SEPARATOR + edgeData[1] + SEPARATOR + EdgeStatus.REMOVED.name());
					edgeConstraints.put(new EdgeKey(edgeData[0], edgeData[1]), EdgeStatus.REMOVED);	// save the edge constraints
				}

				else if (status == EdgeStatus.DIRECTED_PENDING || status == EdgeStatus.DIRECTED)
				{
					// The written order is kept, so an inverted A to B edge yields EdgeKey(B, A),
					// carrying the chosen direction to the caller.
					AttributeHelper.setAttribute(net, edge, NetworkEdgeAttributes.CONSTRAINT.toString(), edgeData[0] + SEPARATOR + edgeData[1] + SEPARATOR + EdgeStatus.DIRECTED.name());
					edgeConstraints.put(new EdgeKey(edgeData[0], edgeData[1]), EdgeStatus.DIRECTED);	// save the edge constraints
				}
			}
		}

		return edgeConstraints;
	}
}
