package anat.view;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * Table model over a list of beans plus one new-entry row after them. Each column is read and
 * written through the getter and setter of its ColumnInfo; writing into the new-entry row first
 * adds a row (addRow(int)).
 */
public abstract class AnatAbstractTableModel<T> extends AbstractTableModel {

    protected ColumnInfo[] cols;
    private final List<T> data = new ArrayList<T>();

    public static class ColumnInfo {
        private final String name;
        private final Method getter;
        private final Method setter;

        public ColumnInfo(String name, Method getter, Method setter) {
            this.name = name;
            this.getter = getter;
            this.setter = setter;
        }
    }

    public List<T> getData() {
        return data;
    }

    public void addRow(T row) {
        data.add(row);
        fireTableRowsInserted(data.size() - 1, data.size() - 1);
    }

    /** Adds a new empty bean for the given row. */
    public abstract void addRow(int row);

    @Override
    public int getRowCount() {
        return data.size() + 1;
    }

    @Override
    public int getColumnCount() {
        return cols.length;
    }

    @Override
    public String getColumnName(int column) {
        return cols[column].name;
    }

    /** Numbers are edited as numbers; everything else as text. */
    @Override
    public Class<?> getColumnClass(int columnIndex) {
        Class<?> type = cols[columnIndex].getter.getReturnType();
        return Number.class.isAssignableFrom(type) ? type : Object.class;
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        if (rowIndex >= data.size()) {
            return null;
        }
        try {
            return cols[columnIndex].getter.invoke(data.get(rowIndex));
        } catch (IllegalAccessException ex) {
            throw new IllegalStateException(ex);
        } catch (InvocationTargetException ex) {
            throw new IllegalStateException(ex.getCause());
        }
    }

    @Override
    public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
        if (rowIndex >= data.size()) {
            addRow(rowIndex);
        }
        try {
            cols[columnIndex].setter.invoke(data.get(rowIndex), aValue);
        } catch (IllegalAccessException ex) {
            throw new IllegalStateException(ex);
        } catch (InvocationTargetException ex) {
            throw new IllegalStateException(ex.getCause());
        }
        fireTableRowsUpdated(rowIndex, rowIndex);
    }
}
