/*
 * Lets the user pick the base network from the server's list and, optionally, a background network
 * that changes it, then moves on to the algorithm's parameter dialog. The server's network list is
 * fetched once and kept in a static field shared by all instances and by findNetworkInfo.
 * loadEditor fills the name field, the confidence field and the two tables from a BGnetworkEntity,
 * and editorEntity builds a new entity back from them. Save, Import and Export all go through that
 * pair. Save stores the entity in BGNetworkContext under the base network's file name and then
 * refills the background list. Next reads the xref for the chosen base and background, hides this
 * dialog and opens the parameter dialog.
 */
package anat.view;

import anat.AnatPlugin;
import anat.GlobalConstants;
import anat.network.BGNetworkContext;
import anat.parsers.ExportHelper;
import anat.parsers.ImportHelper;
import anat.ws.AnatServerService;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.WindowConstants;

import network.AlgorithmType;
import network.BGEdgesAction;
import network.BGNodesAction;
import network.BGnetworkEntity;
import network.NetworkConfigurationInfo;
import network.XrefData;

import org.jdesktop.swingx.JXTable;

/**
 * First step of an algorithm: choose the base network and, optionally, a background network that
 * changes it. Background networks are defined here (nodes added, removed or given a confidence;
 * edges set or removed), saved per base network in BGNetworkContext, imported and exported. Next
 * opens the algorithm's parameter dialog.
 */
public class BackgroundDefinitionDialog extends JDialog {

    /**
     * First item of backgroundBox; selectedBackground turns it into null, so choosing it means no
     * background network.
     */
    private static final String NO_BACKGROUND = "(none)";
    /**
     * editorEntity reads the edge cells by these positions (0 from, 1 to, 2 action, 3 confidence,
     * 4 info), and the action editor is set on column 2.
     */
    private static final String[] EDGE_COLUMNS = {"From", "To", "Action", "Confidence", "Info"};

    /** The server's networks, loaded on first use. */
    private static List<NetworkConfigurationInfo> networks;

    /**
     * Decides the dialog title, the suggested network title, and which parameter dialog next
     * opens.
     */
    private final AlgorithmType algorithm;
    private final JComboBox<NetworkConfigurationInfo> baseNetworkBox;
    private final JComboBox<String> backgroundBox = new JComboBox<String>();
    private final JTextField nameField = new JTextField(20);
    /**
     * Checked by confidenceVerifier both when focus leaves the field and again in editorEntity
     * before the value is parsed.
     */
    private final JTextField defaultConfidenceField = new JTextField(String.valueOf(GlobalConstants.INITAL_DEFAULT_CONFIDENCE), 6);
    private final MinMaxVerifier confidenceVerifier = new MinMaxVerifier(GlobalConstants.MIN_CONFIDENCE,
            GlobalConstants.MAX_CONFIDENCE, GlobalConstants.DEFAULT_VALUE_CONFIDENCE);
    /**
     * Its data list is edited in place by loadEditor, removeSelectedNodes and editorEntity, so any
     * direct change needs a fireTableDataChanged to show.
     */
    private final NodeTableModel nodeModel = new NodeTableModel();
    /**
     * Starts with one blank row; AnatTableModel appends another whenever the last row gets a
     * non-blank value, so there is always a row to type into.
     */
    private final AnatTableModel edgeModel = new AnatTableModel(new Object[][]{{null, null, null, null, null}}, EDGE_COLUMNS);
    private final JXTable nodeTable = new JXTable(nodeModel);
    private final JXTable edgeTable = new JXTable(edgeModel);

    public BackgroundDefinitionDialog(Frame frame, AlgorithmType algorithm) {
        super(frame, algorithm.getViewTitle() + ": base and background network", false);
        this.algorithm = algorithm;
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        // The first dialog built triggers the server request in getNetworks; later dialogs reuse
        // the cached list.
        baseNetworkBox = new JComboBox<NetworkConfigurationInfo>(getNetworks().toArray(new NetworkConfigurationInfo[0]));
        // Shows each entry by its network name rather than by the object's toString.
        baseNetworkBox.setRenderer(new DefaultListCellRenderer() {
            @Override
            public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
                Object name = value == null ? null : ((NetworkConfigurationInfo) value).getNetworkName();
                return super.getListCellRendererComponent(list, name, index, isSelected, cellHasFocus);
            }
        });
        // Must come before fillBackgroundBox: the backgroundBox listener added here reacts to the
        // selection fillBackgroundBox makes and loads the editor.
        initComponents();
        fillBackgroundBox(null);
        pack();
        setLocationRelativeTo(frame);
    }

    /** The server's configuration of the network with that file name, or null. */
    public static NetworkConfigurationInfo findNetworkInfo(String fileName) {
        // Linear search that returns the first entry whose file name matches; a null or unknown
        // name gives null.
        for (NetworkConfigurationInfo info : getNetworks()) {
            if (info.getNetworkFileName().equals(fileName)) {
                return info;
            }
        }
        return null;
    }

    /**
     * Synchronized so that concurrent first calls fetch the list only once; the cached list is
     * never refreshed afterwards.
     */
    private static synchronized List<NetworkConfigurationInfo> getNetworks() {
        if (networks == null) {
            try {
                // Only a malformed SERVER_URL raises MalformedURLException, which is rethrown
                // unchecked.
                networks = new AnatServerService(new URL(GlobalConstants.SERVER_URL)).getServerPort()
                        .getAvailableNetworks().getNetworks();
            } catch (MalformedURLException ex) {
                throw new IllegalStateException(ex);
            }
        }
        return networks;
    }

    private void initComponents() {
        JPanel choice = new JPanel(new GridLayout(2, 2, 5, 5));
        choice.add(new JLabel("Base network:"));
        choice.add(baseNetworkBox);
        choice.add(new JLabel("Background network:"));
        choice.add(backgroundBox);
        // A different base network has its own saved backgrounds, so the list is rebuilt and reset
        // to none.
        baseNetworkBox.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                fillBackgroundBox(null);
            }
        });
        // Loads the chosen saved background into the editor, or an empty entity named "" when none
        // is chosen or nothing is stored under that name.
        backgroundBox.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                BGnetworkEntity selected = BGNetworkContext.getBgNetwork(baseNetworkFileName(), selectedBackground());
                loadEditor(selected != null ? selected : new BGnetworkEntity(""));
            }
        });

        JPanel header = new JPanel();
        header.add(new JLabel("Name:"));
        header.add(nameField);
        header.add(new JLabel("Default confidence:"));
        defaultConfidenceField.setInputVerifier(confidenceVerifier);
        header.add(defaultConfidenceField);

        // Column 1 of the nodes edits a BGNodesAction. Column 2 of the edges edits plain strings,
        // which editorEntity passes to BGEdgesAction.valueOf, so they must be constant names.
        nodeTable.getColumnModel().getColumn(1).setCellEditor(new DefaultCellEditor(new JComboBox<BGNodesAction>(BGNodesAction.values())));
        edgeTable.getColumnModel().getColumn(2).setCellEditor(new DefaultCellEditor(new JComboBox<String>(BGEdgesAction.getTableActions())));
        // With sorting off, view rows equal model rows, which removeSelectedNodes relies on when
        // it uses selected rows directly as data indexes.
        nodeTable.setSortable(false);
        edgeTable.setSortable(false);

        JPanel tables = new JPanel(new GridLayout(1, 2, 5, 5));
        // Nodes need their own removal because ViewHelper.removeRows casts the model to
        // DefaultTableModel, and NodeTableModel is removed from through its data list.
        tables.add(tablePanel("Nodes", nodeTable, new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                removeSelectedNodes();
            }
        }));
        tables.add(tablePanel("Edges", edgeTable, new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                ViewHelper.removeRows(edgeTable);
            }
        }));

        JPanel editorButtons = new JPanel();
        editorButtons.add(button("Import", new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Only fills the editor; nothing is stored until Save.
                BGnetworkEntity imported = ImportHelper.importBGNetwork(BackgroundDefinitionDialog.this);
                if (imported != null) {
                    loadEditor(imported);
                }
            }
        }));
        editorButtons.add(button("Export", new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Null when the default confidence was refused, and in that case nothing is
                // exported.
                BGnetworkEntity entity = editorEntity();
                if (entity != null) {
                    ExportHelper.exportBGNetwork(baseNetworkFileName(), entity, BackgroundDefinitionDialog.this);
                }
            }
        }));
        editorButtons.add(button("Save", new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                saveBackground();
            }
        }));

        JPanel editor = new JPanel(new BorderLayout());
        editor.setBorder(BorderFactory.createTitledBorder("Background network"));
        editor.add(header, BorderLayout.NORTH);
        editor.add(tables, BorderLayout.CENTER);
        editor.add(editorButtons, BorderLayout.SOUTH);

        JPanel navigation = new JPanel();
        navigation.add(button("Cancel", new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                dispose();
            }
        }));
        navigation.add(button("Next >", new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                next();
            }
        }));

        getContentPane().add(choice, BorderLayout.NORTH);
        getContentPane().add(editor, BorderLayout.CENTER);
        getContentPane().add(navigation, BorderLayout.SOUTH);
    }

    private static JButton button(String text, ActionListener listener) {
        JButton button = new JButton(text);
        button.addActionListener(listener);
        return button;
    }

    private static JPanel tablePanel(String title, JXTable table, ActionListener remove) {
        JPanel panel = new JPanel(new BorderLayout());
        panel.setBorder(BorderFactory.createTitledBorder(title));
        JScrollPane scroll = new JScrollPane(table);
        scroll.setPreferredSize(new Dimension(380, 160));
        panel.add(scroll, BorderLayout.CENTER);
        panel.add(button("Remove", remove), BorderLayout.SOUTH);
        return panel;
    }

    /**
     * Needs a selected base network; the cast holds because the box holds only
     * NetworkConfigurationInfo items.
     */
    private String baseNetworkFileName() {
        return ((NetworkConfigurationInfo) baseNetworkBox.getSelectedItem()).getNetworkFileName();
    }

    /** The chosen background network's name, null for none. */
    private String selectedBackground() {
        Object selected = backgroundBox.getSelectedItem();
        return selected == null || NO_BACKGROUND.equals(selected) ? null : selected.toString();
    }

    /**
     * Empties the list, adds none, then each saved name for the current base, and selects either
     * the given name or none, so the backgroundBox listener reloads the editor.
     */
    private void fillBackgroundBox(String select) {
        backgroundBox.removeAllItems();
        backgroundBox.addItem(NO_BACKGROUND);
        for (String name : BGNetworkContext.getBGNetworksNames(baseNetworkFileName())) {
            backgroundBox.addItem(name);
        }
        backgroundBox.setSelectedItem(select != null ? select : NO_BACKGROUND);
    }

    private void removeSelectedNodes() {
        if (nodeTable.getCellEditor() != null) {
            // Commits a pending edit first, so it is not written into a row that has shifted after
            // the removal.
            nodeTable.getCellEditor().stopCellEditing();
        }
        int[] rows = nodeTable.getSelectedRows();
        // Selected rows come in ascending order, so removing from the end keeps the earlier
        // indexes valid: for {1, 3}, row 3 goes first, then row 1. Indexes with no entry in the
        // data list are skipped.
        for (int i = rows.length - 1; i >= 0; i--) {
            if (rows[i] < nodeModel.getData().size()) {
                nodeModel.getData().remove(rows[i]);
            }
        }
        nodeModel.fireTableDataChanged();
    }

    private void loadEditor(BGnetworkEntity entity) {
        nameField.setText(entity.getNetworkName() == null ? "" : entity.getNetworkName());
        // A null confidence shows as an empty field, which editorEntity turns back into null.
        defaultConfidenceField.setText(entity.getDefaultConfidence() == null ? "" : String.valueOf(entity.getDefaultConfidence()));
        nodeModel.getData().clear();
        for (BGnetworkEntity.NodeData node : entity.getNodesData()) {
            // Each node is copied, so edits in the table do not reach the stored entity until Save
            // replaces it.
            nodeModel.getData().add(new BGnetworkEntity.NodeData(node.getNodeId(), node.getAction(), node.getConfidence(), node.getInfo()));
        }
        nodeModel.setNodeConfidenceEnabled(entity.isUsingConfidence());
        edgeModel.setRowCount(0);
        for (BGnetworkEntity.EdgeData edge : entity.getEdgesData()) {
            Vector row = BGnetworkEntity.convrtEdgeToVector(edge);
            // The action is made a String to match the string items of the column 2 editor and the
            // text() and valueOf path in editorEntity.
            row.set(2, String.valueOf(row.get(2)));
            edgeModel.addRow(row);
        }
        // Leaves a blank row at the end to type into, as the model's initial row did.
        edgeModel.addRow(new Object[EDGE_COLUMNS.length]);
    }

    /** The editor's background network, or null (after a message) when the default confidence is refused. */
    private BGnetworkEntity editorEntity() {
        // Commits the edits in progress in both tables, so their last typed values are included.
        for (JXTable table : new JXTable[]{nodeTable, edgeTable}) {
            if (table.getCellEditor() != null) {
                table.getCellEditor().stopCellEditing();
            }
        }
        if (!confidenceVerifier.verify(defaultConfidenceField)) {
            return null;
        }
        String defaultConfidence = defaultConfidenceField.getText().trim();
        List<BGnetworkEntity.NodeData> nodes = new ArrayList<BGnetworkEntity.NodeData>();
        for (BGnetworkEntity.NodeData node : nodeModel.getData()) {
            // Nodes are kept only with a non-blank id and an action. The confidence is dropped for
            // REMOVE or when the confidence column is off.
            if (node.getNodeId() != null && node.getNodeId().trim().length() > 0 && node.getAction() != null) {
                Double confidence = node.getAction() == BGNodesAction.REMOVE || !nodeModel.isNodeConfidenceEnabled() ? null : node.getConfidence();
                nodes.add(new BGnetworkEntity.NodeData(node.getNodeId().trim(), node.getAction(), confidence, node.getInfo()));
            }
        }
        List<BGnetworkEntity.EdgeData> edges = new ArrayList<BGnetworkEntity.EdgeData>();
        for (int row = 0; row < edgeModel.getRowCount(); row++) {
            String from = text(edgeModel.getValueAt(row, 0));
            String to = text(edgeModel.getValueAt(row, 1));
            String action = text(edgeModel.getValueAt(row, 2));
            // Rows missing a from, to or action are skipped, including the trailing blank row. For
            // example, from "A", to "B" and a blank action gives no edge.
            if (from != null && to != null && action != null) {
                String confidence = text(edgeModel.getValueAt(row, 3));
                edges.add(new BGnetworkEntity.EdgeData(from, to, BGEdgesAction.valueOf(action),
                        confidence == null ? null : Double.valueOf(confidence), text(edgeModel.getValueAt(row, 4))));
            }
        }
        // A blank name is accepted here; saveBackground is what refuses it.
        BGnetworkEntity entity = new BGnetworkEntity(nameField.getText().trim());
        entity.setNodesData(nodes);
        entity.setEdgesData(edges);
        // A field of " 0.5 " is trimmed and becomes 0.5; an empty field becomes null.
        entity.setDefaultConfidence(defaultConfidence.isEmpty() ? null : Double.valueOf(defaultConfidence));
        return entity;
    }

    /**
     * Null for null or blank input, otherwise the trimmed text; "  A " gives "A".
     */
    private static String text(Object value) {
        return value == null || value.toString().trim().isEmpty() ? null : value.toString().trim();
    }

    /** Keeps the editor's network for the base network; a name in use is replaced only when confirmed. */
    private void saveBackground() {
        BGnetworkEntity entity = editorEntity();
        if (entity == null) {
            return;
        }
        String name = entity.getNetworkName();
        if (name.isEmpty()) {
            JOptionPane.showMessageDialog(this, "Please enter a name for the background network.");
            return;
        }
        String base = baseNetworkFileName();
        // Asks only when the name already exists for this base; any answer except Yes, including
        // closing the prompt, leaves the stored network unchanged.
        if (BGNetworkContext.existsBGNetwork(name, base) && JOptionPane.showConfirmDialog(this,
                "A background network named " + name + " already exists for this network. Replace it?",
                "ANAT", JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION) {
            return;
        }
        // Replaces any earlier entity of the same name in the base network's map.
        BGNetworkContext.getBgNetworksForBaseNetwork(base).put(name, entity);
        BGNetworkContext.computeNewXrefWithBackGround(base, entity);
        // Selecting the saved name makes the listener reload the editor from the stored entity.
        fillBackgroundBox(name);
    }

    private void next() {
        NetworkConfigurationInfo info = (NetworkConfigurationInfo) baseNetworkBox.getSelectedItem();
        String bgName = selectedBackground();
        XrefData xref;
        try {
            // A RuntimeException here is shown to the user, and the dialog stays open for another
            // choice.
            xref = BGNetworkContext.getXrefForBackgroundNetwork(info.getNetworkFileName(), bgName);
        } catch (RuntimeException ex) {
            JOptionPane.showMessageDialog(this, ex.getMessage(), "ANAT", JOptionPane.ERROR_MESSAGE);
            return;
        }
        String title = AnatPlugin.networkNamer.getSuggestedNetworkTitle(algorithm.getViewTitle());
        // The owner is always a Frame because the constructor takes one.
        Frame frame = (Frame) getOwner();
        // Hidden rather than disposed, and passed on to the parameter dialog.
        setVisible(false);
        // NEIGHBOURS opens the local search parameters; every other algorithm opens the anchored
        // network parameters.
        if (algorithm == AlgorithmType.NEIGHBOURS) {
            new LocalSearchParametersDialog(frame, this, info, xref, null, bgName, title);
        } else {
            new AnchoredNetworkParametersDialog(frame, this, info, xref, null, bgName, title);
        }
    }
}
