package anat.view;

import anat.model.ProteinList;

import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.table.DefaultTableModel;

import network.XrefData;

import org.jdesktop.swingx.JXTable;
import org.jdesktop.swingx.autocomplete.AutoCompleteDecorator;
import org.jdesktop.swingx.autocomplete.ComboBoxCellEditor;

/**
 * Shared behaviour of the id tables in the parameter dialogs (tables on a DefaultTableModel whose
 * last row is kept empty to type into).
 */
public class ViewHelper {

    /**
     * Fills the table with the rows of data when data is given, and installs an editor that
     * autocompletes the xref names in the given column.
     */
    public static void addTableFunctions(JXTable table, String[][] data, XrefData xref, int column) {
        stopEditing(table);
        DefaultTableModel model = (DefaultTableModel) table.getModel();
        if (data != null) {
            model.setRowCount(0);
            for (String[] row : data) {
                model.addRow(row);
            }
            model.addRow(new Object[model.getColumnCount()]);
        }
        if (xref != null) {
            JComboBox<String> names = new JComboBox<String>(xref.getNameArray());
            names.setEditable(true);
            AutoCompleteDecorator.decorate(names);
            // Editing starts on a double click, so that a single click selects rows for Remove and
            // leaves the table focused for Ctrl+V.
            ComboBoxCellEditor editor = new ComboBoxCellEditor(names);
            editor.setClickCountToStart(2);
            table.getColumnModel().getColumn(column).setCellEditor(editor);
        }
    }

    /** One row per id. */
    public static String[][] getTableDataFromSet(List<String> set) {
        if (set == null) {
            return new String[0][];
        }
        String[][] data = new String[set.size()][];
        for (int i = 0; i < set.size(); i++) {
            data[i] = new String[]{set.get(i)};
        }
        return data;
    }

    /** The filled cells of column 0, trimmed. */
    public static List<String> getSingleSet(JXTable table) {
        stopEditing(table);
        List<String> result = new ArrayList<String>();
        for (int row = 0; row < table.getModel().getRowCount(); row++) {
            Object value = table.getModel().getValueAt(row, 0);
            if (value != null && value.toString().trim().length() > 0) {
                result.add(value.toString().trim());
            }
        }
        return result;
    }

    /** Removes the selected rows; an empty row stays last to type into. */
    public static void removeRows(JXTable table) {
        stopEditing(table);
        DefaultTableModel model = (DefaultTableModel) table.getModel();
        int[] rows = table.getSelectedRows();
        for (int i = 0; i < rows.length; i++) {
            rows[i] = table.convertRowIndexToModel(rows[i]);
        }
        Arrays.sort(rows);
        for (int i = rows.length - 1; i >= 0; i--) {
            model.removeRow(rows[i]);
        }
        ensureEmptyLastRow(model);
    }

    /**
     * On Ctrl+V, adds one row per non-blank line of the clipboard text (tab-separated cells, up to
     * the given number of columns) before the empty last row.
     */
    public static void addProteinsToTableFromClipBoard(KeyEvent evt, JXTable table, int columns, XrefData xref) {
        if (!(evt.isControlDown() && evt.getKeyCode() == KeyEvent.VK_V)) {
            return;
        }
        evt.consume();
        String text;
        try {
            text = (String) Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor);
        } catch (Exception ex) {
            Logger.getLogger(ViewHelper.class.getName()).log(Level.WARNING, null, ex);
            return;
        }
        stopEditing(table);
        DefaultTableModel model = (DefaultTableModel) table.getModel();
        while (model.getRowCount() > 0 && isEmptyRow(model, model.getRowCount() - 1)) {
            model.removeRow(model.getRowCount() - 1);
        }
        for (String line : text.split("\\r?\\n")) {
            if (line.trim().length() == 0) {
                continue;
            }
            Object[] row = new Object[model.getColumnCount()];
            String[] cells = line.split("\t");
            for (int i = 0; i < Math.min(columns, Math.min(cells.length, row.length)); i++) {
                row[i] = cells[i].trim();
            }
            model.addRow(row);
        }
        ensureEmptyLastRow(model);
    }

    /**
     * The table rows of the imported ids that the xref knows; the user is told which were dropped.
     * Null for no list.
     */
    public static String[][] importProteinListAndFilter(ProteinList proteinList, XrefData xrefData) {
        if (proteinList == null) {
            return null;
        }
        List<String> kept = new ArrayList<String>();
        List<String> dropped = new ArrayList<String>();
        for (String id : proteinList.getProteinIds()) {
            if (xrefData == null || xrefData.existsName(id)) {
                kept.add(id);
            } else {
                dropped.add(id);
            }
        }
        if (!dropped.isEmpty()) {
            JOptionPane.showMessageDialog(null, "These ids are not in the network and were left out: " + dropped,
                    "Import", JOptionPane.WARNING_MESSAGE);
        }
        return getTableDataFromSet(kept);
    }

    private static void stopEditing(JXTable table) {
        if (table.getCellEditor() != null) {
            table.getCellEditor().stopCellEditing();
        }
    }

    private static boolean isEmptyRow(DefaultTableModel model, int row) {
        for (int column = 0; column < model.getColumnCount(); column++) {
            Object value = model.getValueAt(row, column);
            if (value != null && value.toString().trim().length() > 0) {
                return false;
            }
        }
        return true;
    }

    private static void ensureEmptyLastRow(DefaultTableModel model) {
        if (model.getRowCount() == 0 || !isEmptyRow(model, model.getRowCount() - 1)) {
            model.addRow(new Object[model.getColumnCount()]);
        }
    }
}
