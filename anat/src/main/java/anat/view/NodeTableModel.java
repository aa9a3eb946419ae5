/*
 * A table model whose rows are NodeData entries, shown in four columns that are bound by
 * reflection to NodeData getter and setter pairs: name, action, confidence and info. One extra row
 * after the data acts as a new-entry row and is always editable. The confidence column reads as
 * empty until confidence is enabled. Storing any non-null confidence enables it and refreshes the
 * whole table. Action text typed into a cell is turned into the BGNodesAction enum before it is
 * stored.
 */
package anat.view;

import java.util.logging.Level;
import java.util.logging.Logger;

import network.BGNodesAction;
import network.BGnetworkEntity.NodeData;

public class NodeTableModel extends AnatAbstractTableModel<NodeData> {

	/**
	 * While false, getValueAt returns null for column 2 on every row, whatever the stored
	 * confidence.
	 */
	boolean nodeConfidenceEnabled = false;

	public NodeTableModel() {
		super();

		try {
			// The column order fixes the indexes used below: 0 name, 1 action, 2 confidence, 3
			// info. If any getter or setter cannot be found, the exception is only logged, and the
			// array is not assigned here.
			cols = new ColumnInfo[] {
					new ColumnInfo("Name", NodeData.class.getMethod("getNodeId"), NodeData.class.getMethod("setNodeId", String.class)),
					new ColumnInfo("Action", NodeData.class.getMethod("getAction"), NodeData.class.getMethod("setAction", BGNodesAction.class)),
					new ColumnInfo("Confidence", NodeData.class.getMethod("getConfidence"), NodeData.class.getMethod("setConfidence", Double.class)),
					new ColumnInfo("Info", NodeData.class.getMethod("getInfo"), NodeData.class.getMethod("setInfo", String.class))
			};
		} catch (NoSuchMethodException ex) {
			Logger.getLogger(NodeTableModel.class.getName()).log(Level.SEVERE, null, ex);
		} catch (SecurityException ex) {
			Logger.getLogger(NodeTableModel.class.getName()).log(Level.SEVERE, null, ex);
		}
	}

	public boolean isNodeConfidenceEnabled() {
		return nodeConfidenceEnabled;
	}

	public void setNodeConfidenceEnabled(boolean nodeConfidenceEnabled) {
		this.nodeConfidenceEnabled = nodeConfidenceEnabled;
		// Every cell in column 2 changes visibility at once, so the whole table is refreshed
		// rather than a single cell.
		fireTableDataChanged();
	}

	@Override
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		// The row after the data (new entry row) is editable
		if (rowIndex == getData().size()) {
			return true;
		}

		// For an index one past the data this would be out of range, which is why the new-entry
		// check has to run first.
		NodeData current = getData().get(rowIndex);
		// If the node is pseudo node then edit only confidence and info
		if (current.isPseudoNode()) {
			// A pseudo node keeps its name and action fixed, so only columns 2 and 3 can be
			// edited.
			switch (columnIndex) {
				case 0:
				case 1:
					return false;
				default:
					return true;
			}
		}

		// Remove action => confidence is disabled
		switch (columnIndex) {
			// Confidence has no meaning for a node being removed, so it is locked for REMOVE rows;
			// every other column stays editable.
			case 2:
				return current.getAction() != BGNodesAction.REMOVE;
			default:
				return true;
		}
	}

	@Override
	public void addRow(int row) {
		// The row index is ignored. The new entry starts with an empty id, the SET action, and
		// null confidence and info.
		addRow(new NodeData("", BGNodesAction.SET, null, null));
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		if (!nodeConfidenceEnabled && columnIndex == 2) {
			return null;
		}
		// Even with confidence enabled, a REMOVE row shows an empty confidence. This matches
		// isCellEditable locking that cell.
		if (columnIndex == 2 && super.getValueAt(rowIndex, 1) == BGNodesAction.REMOVE) {
			return null;
		}
		return super.getValueAt(rowIndex, columnIndex);
	}

	@Override
	public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
		// Automatically based on non-empty confidence allow to insert confidence score
		if (columnIndex == 2 && aValue != null) {
			// This runs before the value is stored, so a first confidence typed into any row makes
			// the column visible for all rows.
			setNodeConfidenceEnabled(true);
		}

		// Convert the action value into the enum
		if (columnIndex == 1 && aValue != null) {
			// The editor may hand over text, so the value is converted by constant name; text that
			// matches no constant makes valueOf throw IllegalArgumentException.
			aValue = BGNodesAction.valueOf(aValue.toString());
		}

		super.setValueAt(aValue, rowIndex, columnIndex);
	}
}
