package anat.view;

import javax.swing.table.DefaultTableModel;

/**
 * Table model of the parameter dialogs' id tables. Editing the last row adds a new empty row to
 * type into.
 */
public class AnatTableModel extends DefaultTableModel {

    public AnatTableModel(Object[][] data, String[] columnNames) {
        super(data, columnNames);
    }

    @Override
    public void setValueAt(Object aValue, int row, int column) {
        super.setValueAt(aValue, row, column);
        if (row == getRowCount() - 1 && aValue != null && aValue.toString().trim().length() > 0) {
            addRow(new Object[getColumnCount()]);
        }
    }
}
