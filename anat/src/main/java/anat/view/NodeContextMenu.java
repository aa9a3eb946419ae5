/*
 * Builds the "Modify Anat Subnetwork" submenu of a node's context menu in a Cytoscape network
 * view. Remove Node, Remove Constraint and Expand Node are each enabled or disabled from the
 * node's status and constraint attributes, and only the enabled items get a ModifyNodeAction. That
 * action dispatches on the item's action command to ConstraintsAttributeHelper or to a neighbour
 * expansion, then reapplies the Anat visual style. Expansion runs a degree-1 neighbours search
 * around the clicked node, reusing the base network file, background network and title stored for
 * the network, and marks the node's current neighbours as REMOVED.
 */
package anat.view;

import anat.AnatPlugin;
import anat.network.AlgorithmParamsNetworkContext;
import anat.network.AttributeHelper;
import anat.network.ConstraintsAttributeHelper;
import anat.task.NetworkTask;
import anat.view.alg.AlgorithmParamsWrapper;
import anat.view.alg.NeighboursAlgorithmParamsWrapper;
import anat.view.alg.NetworkNodeAttributes;
import anat.vizstyles.VizStyles;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

import network.AlgorithmParamNames;
import network.NodeStatus;

import org.cytoscape.application.swing.CyMenuItem;
import org.cytoscape.application.swing.CyNodeViewContextMenuFactory;
import org.cytoscape.model.CyEdge;
import org.cytoscape.model.CyNetwork;
import org.cytoscape.model.CyNode;
import org.cytoscape.view.model.CyNetworkView;
import org.cytoscape.view.model.View;
import org.cytoscape.work.TaskIterator;

public class NodeContextMenu implements CyNodeViewContextMenuFactory
{

	@Override
	public CyMenuItem createMenuItem(CyNetworkView cnv, View<CyNode> nv)
	{
		JMenu menu = new JMenu("Modify Anat Subnetwork");
		CyNetwork network = cnv.getModel();
		CyNode node = nv.getModel();

		// A node's status is read only when the network carries an algorithm attribute;
		// NodeStatus.valueOf needs the node's status text to match a constant name exactly.
		String algorithmName = AttributeHelper.getAttribute(network, network, AlgorithmParamNames.ALGORITHM.toString(), String.class);
		NodeStatus status = null;
		if( algorithmName != null )
		{
			status = NodeStatus.valueOf( AttributeHelper.getAttribute(network, node, NetworkNodeAttributes.STATUS.toString(), String.class) );
		}

		String constraint = AttributeHelper.getAttribute(network, node, NetworkNodeAttributes.CONSTRAINT.toString(), String.class );

		JMenuItem removeNodeItem = new JMenuItem("Remove Node");
		// Removing is offered only for nodes whose status is NODE and whose status allows a
		// context menu.
		if( status != null && status.allowContexMenu() && status == NodeStatus.NODE )
		{
			removeNodeItem.setActionCommand("removeNode");
			removeNodeItem.addActionListener( new ModifyNodeAction( cnv, nv ) );
		}else
		{
			removeNodeItem.setEnabled(false);
		}
		menu.add(removeNodeItem);

		JMenuItem removeConstraintItem = new JMenuItem("Remove Constraint");
		// A non-empty constraint on a node with a status is enough, whatever that status is.
		if(status != null && constraint != null && !constraint.isEmpty() )
		{
			removeConstraintItem.setActionCommand("removeConstraint");
			removeConstraintItem.addActionListener( new ModifyNodeAction( cnv, nv ) );
		}else
		{
			removeConstraintItem.setEnabled(false);
		}
		menu.add(removeConstraintItem);

		JMenuItem expandNodeItem = new JMenuItem("Expand Node");
		// Expansion depends only on whether the node's status allows a context menu.
		if(status != null && status.allowContexMenu() )
		{
			expandNodeItem.setActionCommand("expandNode");
			expandNodeItem.addActionListener( new ModifyNodeAction( cnv, nv ) );
		}else
		{
			expandNodeItem.setEnabled(false);
		}

		menu.add(expandNodeItem);

		return new CyMenuItem(menu, 0);
	}

	/**
	 * Holds the views, not the model objects, and reads the network and node from them when an
	 * item is clicked.
	 */
	public class ModifyNodeAction implements ActionListener
	{

		private final CyNetworkView networkView;
		private final View<CyNode> nodeView;

		public ModifyNodeAction( CyNetworkView networkView, View<CyNode> nodeView )
		{
			this.networkView = networkView;
			this.nodeView = nodeView;
		}

		public void actionPerformed( ActionEvent e )
		{
			JMenuItem item = (JMenuItem) e.getSource();
			String command = item.getActionCommand();
			CyNetwork network = networkView.getModel();
			CyNode node = nodeView.getModel();

			// Disabled items have no listener, so only the three commands set above reach this
			// code.
			if( command.equals( "removeNode" ) )
			{
				ConstraintsAttributeHelper.removeNode(network, node);
			}else if( command.equals( "removeConstraint" ) )
			{
				ConstraintsAttributeHelper.removeNodeConstraint(network, node);
			}else if( command.equals( "expandNode" ) )
			{
				expandNodes();
			}
			// The style is reapplied after every command; for expansion this happens right after
			// the task is submitted.
			VizStyles.applyAnatStyle(network);

		}

		/**
		 * Reuses the stored parameters of the network but searches from this single node, named by
		 * its "name" attribute, at degree 1.
		 */
		private void expandNodes()
		{
			CyNetwork network = networkView.getModel();
			CyNode node = nodeView.getModel();
			AlgorithmParamsWrapper contextAlgParams = AlgorithmParamsNetworkContext.getContext(network);
			String selectedNetworkFile = contextAlgParams.getBaseNetworkFileName();
			String nodeId = AttributeHelper.getAttribute(network, node, "name", String.class);

			AlgorithmParamsWrapper algParams = new NeighboursAlgorithmParamsWrapper(selectedNetworkFile, contextAlgParams.getBackGroundNetwork(), Collections.singletonList(nodeId), 1, contextAlgParams.getTitle() );

			excludeNeighbors( network, node, algParams );

			NetworkTask task = new NetworkTask( network, algParams, true );
			AnatPlugin.taskManager.execute( new TaskIterator(task) );
		}

		/**
		 * Collects the "name" of each neighbour reached through edges in either direction and
		 * marks it REMOVED, so the expansion excludes nodes already linked to the source.
		 * Neighbours with the same name collapse into one map entry, and the map replaces any node
		 * constraint map already on the parameters.
		 */
		private void excludeNeighbors( CyNetwork network, CyNode sourceNode, AlgorithmParamsWrapper algParams )
		{
			Map<String, NodeStatus> nodeConstraints = new HashMap<String, NodeStatus>();
			for( CyNode node : network.getNeighborList( sourceNode, CyEdge.Type.ANY ) )
			{
				String nodeId = AttributeHelper.getAttribute( network, node, "name" , String.class);
				nodeConstraints.put(nodeId, NodeStatus.REMOVED);
			}

			algParams.setNodeConstraintMap(nodeConstraints);
		}

	}
}
