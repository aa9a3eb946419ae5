/*
 * Builds a context menu for an edge with four items: remove, direct, inverse direction and remove
 * constraint. Each item is enabled according to the edge's STATUS and CONSTRAINT attributes. An
 * enabled item carries an action command and a ModifyEdgeAction, which dispatches on that command
 * to ConstraintsAttributeHelper and then reapplies the ANAT style. A disabled item gets no
 * listener.
 */
package anat.view;

import anat.network.AttributeHelper;
import anat.network.ConstraintsAttributeHelper;
import anat.view.alg.NetworkEdgeAttributes;
import anat.vizstyles.VizStyles;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

import network.AlgorithmParamNames;
import network.EdgeStatus;

import org.cytoscape.application.swing.CyEdgeViewContextMenuFactory;
import org.cytoscape.application.swing.CyMenuItem;
import org.cytoscape.model.CyEdge;
import org.cytoscape.model.CyNetwork;
import org.cytoscape.view.model.CyNetworkView;
import org.cytoscape.view.model.View;

/**
 * Builds the "Modify Anat Subnetwork" submenu shown for an edge.
 */
public class EdgeContextMenu implements CyEdgeViewContextMenuFactory
{

	@Override
	public CyMenuItem createMenuItem(CyNetworkView cnv, View<CyEdge> ev)
	{
		JMenu menu = new JMenu("Modify Anat Subnetwork");
		CyNetwork network = cnv.getModel();
		CyEdge edge = ev.getModel();

		String algorithmName = AttributeHelper.getAttribute(network, network, AlgorithmParamNames.ALGORITHM.toString(), String.class);
		EdgeStatus status = null;
		// Only edges of an ANAT network (one with the ALGORITHM attribute) get enabled items.
		if( algorithmName != null )
		{
			// EdgeStatus.valueOf expects the stored STATUS string to be a constant name.
			status = EdgeStatus.valueOf( AttributeHelper.getAttribute(network, edge, NetworkEdgeAttributes.STATUS.toString(), String.class) );
		}
		// Both a removed edge and one pending removal count as removed.
		boolean removed = status == EdgeStatus.REMOVED || status == EdgeStatus.REMOVED_PENDING;

		String constraint = AttributeHelper.getAttribute(network, edge, NetworkEdgeAttributes.CONSTRAINT.toString(), String.class );

		// Remove needs the plain EDGE status. Direct and inverse need any status that is not
		// removed. Remove Constraint needs a non-empty constraint. For example, status DIRECTED
		// with constraint "x" disables only Remove.
		menu.add(item("Remove Edge", "removeEdge", status == EdgeStatus.EDGE, cnv, ev));
		menu.add(item("Direct Edge", "directEdge", status != null && !removed, cnv, ev));
		menu.add(item("Inverse Direction", "inverseDirection", status != null && !removed, cnv, ev));
		menu.add(item("Remove Constraint", "removeConstraint", status != null && constraint != null && !constraint.isEmpty(), cnv, ev));

		return new CyMenuItem(menu, 0);
	}

	private JMenuItem item(String text, String command, boolean enabled, CyNetworkView cnv, View<CyEdge> ev)
	{
		JMenuItem item = new JMenuItem(text);
		if( enabled )
		{
			item.setActionCommand(command);
			item.addActionListener( new ModifyEdgeAction( cnv, ev ) );
		}else
		{
			item.setEnabled(false);
		}
		return item;
	}

	/**
	 * The command string set by item decides which change is made; directEdge's last argument is
	 * true only for the inverse direction.
	 */
	public class ModifyEdgeAction implements ActionListener
	{

		private final CyNetworkView networkView;
		private final View<CyEdge> edgeView;

		public ModifyEdgeAction( CyNetworkView networkView, View<CyEdge> edgeView )
		{
			this.networkView = networkView;
			this.edgeView = edgeView;
		}

		public void actionPerformed( ActionEvent e )
		{
			String command = ((JMenuItem) e.getSource()).getActionCommand();
			CyNetwork network = networkView.getModel();
			CyEdge edge = edgeView.getModel();

			if( command.equals( "removeEdge" ) )
			{
				ConstraintsAttributeHelper.removeEdge(network, edge);
			}else if( command.equals( "directEdge" ) )
			{
				ConstraintsAttributeHelper.directEdge(network, edge, false);
			}else if( command.equals( "inverseDirection" ) )
			{
				ConstraintsAttributeHelper.directEdge(network, edge, true);
			}else if( command.equals( "removeConstraint" ) )
			{
				ConstraintsAttributeHelper.removeEdgeConstraint(network, edge);
			}
			// Restyles the network so its colours and arrows follow the changed attributes.
			VizStyles.applyAnatStyle(network);
		}
	}
}
