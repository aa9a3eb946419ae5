/*
 * Drives the table models directly, without any dialog, and checks their editing rules. In the
 * node table, typing into the new-entry row adds a row. Setting the action changes which cells can
 * be edited and whether the confidence is shown. In the id table, only filling the last row with
 * text that is not blank adds a row.
 */
package anat.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import network.BGNodesAction;

import org.junit.Test;

/** The editing rules of the dialogs' tables. */
public class TableModelRulesTest {

    @Test
    public void nodeTableRules() {
        NodeTableModel model = new NodeTableModel();
        // An empty node table still has one row, the new-entry row.
        assertEquals(1, model.getRowCount());
        model.setValueAt("N1", 0, 0);
        assertEquals("typing into the new-entry row adds a node", 2, model.getRowCount());
        // A node added by typing its name gets the SET action without the user choosing one.
        assertEquals(BGNodesAction.SET, model.getValueAt(0, 1));

        // Column 2 is the confidence. Setting it turns on the node-confidence flag that the model
        // reports.
        model.setValueAt(0.7, 0, 2);
        assertTrue(model.isNodeConfidenceEnabled());
        assertEquals(0.7, model.getValueAt(0, 2));
        model.setValueAt("REMOVE", 0, 1);
        assertNull("a REMOVE row hides its confidence", model.getValueAt(0, 2));
        assertFalse(model.isCellEditable(0, 2));

        // ADD locks the name and the action of the row but leaves column 3 editable.
        model.setValueAt("ADD", 0, 1);
        assertFalse("a pseudo node keeps its name", model.isCellEditable(0, 0));
        assertFalse(model.isCellEditable(0, 1));
        assertTrue(model.isCellEditable(0, 3));
    }

    @Test
    public void idTableAddsARowWhenTheLastIsFilled() {
        AnatTableModel model = new AnatTableModel(new Object[][]{{null}}, new String[]{"ids"});
        // A single space does not count as content, so the row count stays at 1.
        model.setValueAt(" ", 0, 0);
        assertEquals(1, model.getRowCount());
        model.setValueAt("SWI4", 0, 0);
        assertEquals(2, model.getRowCount());
        // After SWI4 there are two rows and row 0 is no longer the last one, so editing it again
        // leaves the count at 2.
        model.setValueAt("SWI6", 0, 0);
        assertEquals("only the last row adds one", 2, model.getRowCount());
    }
}
