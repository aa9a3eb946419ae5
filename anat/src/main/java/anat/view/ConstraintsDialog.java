/*
 * Shows a modal dialog that lists the node and edge constraints stored as attributes on the root
 * network and lets the user remove nodes or edges, set or invert an edge's direction, drop
 * constraints, and save or load the whole set. The two tables are filled from the root network's
 * CONSTRAINT attributes, while the two auto-completing combo boxes list only elements of the given
 * network whose status is plain NODE or EDGE. Each editing action writes through
 * ConstraintsAttributeHelper, reapplies the visual style with VizStyles.applyAnatStyle, and then
 * rebuilds the affected table and combo models, so the lists show the attributes as they stand
 * after the change. Export reads back the table rows, while import first clears every listed
 * constraint and then replays the loaded ones on the given network.
 */
package anat.view;

import anat.AnatPlugin;
import anat.model.EdgeConstraint;
import anat.model.NetworkConstraintsEntity;
import anat.model.NodeConstraint;
import anat.network.AttributeHelper;
import anat.network.ConstraintsAttributeHelper;
import anat.parsers.ExportHelper;
import anat.parsers.ImportHelper;
import anat.util.CytoscapeUtil;
import anat.view.alg.NetworkEdgeAttributes;
import anat.view.alg.NetworkNodeAttributes;
import anat.vizstyles.VizStyles;

import java.awt.Component;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.WindowConstants;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

import network.EdgeStatus;
import network.NodeStatus;

import org.cytoscape.model.CyEdge;
import org.cytoscape.model.CyNetwork;
import org.cytoscape.model.CyNode;
import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;
import org.jdesktop.swingx.autocomplete.AutoCompleteDecorator;

/**
 * Enable the user to modify the edge constraints or the terminal (node) constraints.
 */
public class ConstraintsDialog extends javax.swing.JDialog {

    /**
     * Direction markers shown in the edge table's Dir column; export maps them back, so "->" means
     * directed, "<-" directed and reversed, and "-" undirected. The two direction buttons carry
     * the same text as the first two.
     */
    public static final String INVERSE_DIRECTION_SYMBOL = "<-";
    public static final String STRAIGHT_DIRECTION_SYMBOL = "->";
    public static final String UNDIRECTED_SYMBOL = "-";

    /**
     * Warning text shown before an import, because import clears every constraint listed in the
     * tables before it loads the file.
     */
    public static final String ALL_CONSTRAINTS_WILL_BE_REMOVED = "All current constraints will be removed";

    /**
     * Network the dialog acts on: the combo boxes, the remove buttons and the direction buttons
     * all look elements up here.
     */
    private final CyNetwork network;
    /**
     * Root of network; the tables read constraints from it and the per-row constraint removals
     * write to it, so they cover elements of the whole root network, not only those present in
     * network.
     */
    private final CyNetwork rootNetwork;

    /**
     * Creates new form ConstraintsDialog
     */
    public ConstraintsDialog(java.awt.Frame parent, final CyNetwork network) {
        // Modal, so input to the parent frame is blocked while the dialog is open.
        super(parent, true);
        this.network = network;
        // Must be resolved before initComponents, which builds the table models from it.
        rootNetwork = AnatPlugin.rootNetworkManager.getRootNetwork(network);

        // Builds all widgets and fills their models, so both network fields have to be set first.
        initComponents();
        // preparing auto completion for the combo boxes
        AutoCompleteDecorator.decorate(nodeComboBox);
        AutoCompleteDecorator.decorate(edgeComboBox);

        registerKeyBoards();

        // Shown last, after models and key bindings are ready; because the dialog is modal this
        // call blocks until it is disposed, so the constructor returns only after the user closes
        // it.
        setVisible(true);
    }

    /**
     * Binds Escape to dispose the dialog; WHEN_IN_FOCUSED_WINDOW makes the binding fire whichever
     * child currently holds the focus.
     */
    private void registerKeyBoards() {
        //Register the Escape key.
        this.getRootPane().registerKeyboardAction(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                ConstraintsDialog.this.dispose();
            }
        }, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        // Every widget is created before any is configured, since the layout groups below
        // reference all of them.
        NodePanel = new JPanel();
        tableScrollPane = new JScrollPane();
        nodeTable = new JTable();
        removeNodeButton = new JButton();
        removeNodeConstraintButton = new JButton();
        nodeComboBox = new JComboBox<>();
        EdgePanel = new JPanel();
        edgeComboBox = new JComboBox<>();
        edgeScrollPane = new JScrollPane();
        edgeTable = new JTable();
        removeEdgeButton = new JButton();
        directTSButton = new JButton();
        directSTButton = new JButton();
        removeEdgeConstraintButton = new JButton();
        closeButton = new JButton();
        exportButton = new JButton();
        importButton = new JButton();

        // Closing the window disposes it, the same as the Close button and the Escape key.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Modify Constraints");
        setResizable(false);

        NodePanel.setBorder(BorderFactory.createTitledBorder("Nodes"));

        // Rows come from the root network's constraint attributes; multiple interval selection
        // lets Remove constraint act on several rows at once.
        nodeTable.setModel(getNodeConstraintModel());
        nodeTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        tableScrollPane.setViewportView(nodeTable);

        removeNodeButton.setText("Remove node");
        removeNodeButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                removeNodeButtonActionPerformed(evt);
            }
        });

        removeNodeConstraintButton.setText("Remove constraint");
        removeNodeConstraintButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                removeNodeConstraintButtonActionPerformed(evt);
            }
        });

        // Offers only nodes of network whose status is NODE.
        nodeComboBox.setModel(getNodeComboBoxModel());

        GroupLayout NodePanelLayout = new GroupLayout(NodePanel);
        NodePanel.setLayout(NodePanelLayout);
        NodePanelLayout.setHorizontalGroup(
            NodePanelLayout.createParallelGroup(GroupLayout.LEADING)
                .add(NodePanelLayout.createSequentialGroup()
                    .addContainerGap()
                    .add(NodePanelLayout.createParallelGroup(GroupLayout.LEADING)
                        .add(tableScrollPane, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                        .add(nodeComboBox, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addPreferredGap(LayoutStyle.RELATED)
                    .add(NodePanelLayout.createParallelGroup(GroupLayout.LEADING)
                        .add(removeNodeButton)
                        .add(removeNodeConstraintButton))
                    .addContainerGap())
        );
        // Gives the two node buttons the same width.
        NodePanelLayout.linkSize(new Component[] {removeNodeButton, removeNodeConstraintButton}, GroupLayout.HORIZONTAL);

        NodePanelLayout.setVerticalGroup(
            NodePanelLayout.createParallelGroup(GroupLayout.LEADING)
                .add(GroupLayout.TRAILING, NodePanelLayout.createSequentialGroup()
                    .add(NodePanelLayout.createParallelGroup(GroupLayout.BASELINE)
                        .add(nodeComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .add(removeNodeButton))
                    .addPreferredGap(LayoutStyle.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(NodePanelLayout.createParallelGroup(GroupLayout.LEADING)
                        .add(removeNodeConstraintButton)
                        .add(tableScrollPane, GroupLayout.PREFERRED_SIZE, 119, GroupLayout.PREFERRED_SIZE))
                    .add(29, 29, 29))
        );

        EdgePanel.setBorder(BorderFactory.createTitledBorder("Edges"));

        // Offers only edges of network whose status is EDGE.
        edgeComboBox.setModel(getEdgeComboBoxModel());

        edgeTable.setModel(getEdgeConstraintModel());
        edgeTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        edgeScrollPane.setViewportView(edgeTable);

        removeEdgeButton.setText("Remove edge");
        removeEdgeButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                removeEdgeButtonActionPerformed(evt);
            }
        });

        // Text equals INVERSE_DIRECTION_SYMBOL; the handler asks the helper for the reversed
        // direction.
        directTSButton.setText("<-");
        directTSButton.setToolTipText("inverse direction");
        directTSButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                directTSButtonActionPerformed(evt);
            }
        });

        // Text equals STRAIGHT_DIRECTION_SYMBOL; the handler asks for the non-reversed direction.
        directSTButton.setText("->");
        directSTButton.setToolTipText("set direction");
        directSTButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                directSTButtonActionPerformed(evt);
            }
        });

        removeEdgeConstraintButton.setText("Remove constraint");
        removeEdgeConstraintButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                removeEdgeConstraintButtonActionPerformed(evt);
            }
        });

        GroupLayout EdgePanelLayout = new GroupLayout(EdgePanel);
        EdgePanel.setLayout(EdgePanelLayout);
        EdgePanelLayout.setHorizontalGroup(
            EdgePanelLayout.createParallelGroup(GroupLayout.LEADING)
                .add(GroupLayout.TRAILING, EdgePanelLayout.createSequentialGroup()
                    .addContainerGap()
                    .add(EdgePanelLayout.createParallelGroup(GroupLayout.LEADING)
                        .add(edgeScrollPane, 0, 0, Short.MAX_VALUE)
                        .add(edgeComboBox, GroupLayout.PREFERRED_SIZE, 276, GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(LayoutStyle.RELATED)
                    .add(EdgePanelLayout.createParallelGroup(GroupLayout.LEADING)
                        .add(GroupLayout.TRAILING, removeEdgeButton, GroupLayout.DEFAULT_SIZE, 125, Short.MAX_VALUE)
                        .add(EdgePanelLayout.createSequentialGroup()
                            .add(directTSButton)
                            .addPreferredGap(LayoutStyle.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .add(directSTButton))
                        .add(removeEdgeConstraintButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addContainerGap())
        );
        // Gives the two edge buttons the same width.
        EdgePanelLayout.linkSize(new Component[] {removeEdgeButton, removeEdgeConstraintButton}, GroupLayout.HORIZONTAL);

        EdgePanelLayout.setVerticalGroup(
            EdgePanelLayout.createParallelGroup(GroupLayout.LEADING)
                .add(EdgePanelLayout.createSequentialGroup()
                    .add(EdgePanelLayout.createParallelGroup(GroupLayout.LEADING)
                        .add(edgeComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .add(removeEdgeButton))
                    .addPreferredGap(LayoutStyle.RELATED)
                    .add(EdgePanelLayout.createParallelGroup(GroupLayout.LEADING)
                        .add(EdgePanelLayout.createSequentialGroup()
                            .add(EdgePanelLayout.createParallelGroup(GroupLayout.BASELINE)
                                .add(directSTButton)
                                .add(directTSButton))
                            .addPreferredGap(LayoutStyle.RELATED)
                            .add(removeEdgeConstraintButton))
                        .add(edgeScrollPane, GroupLayout.DEFAULT_SIZE, 139, Short.MAX_VALUE))
                    .addContainerGap())
        );

        closeButton.setText("Close");
        closeButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                closeButtonActionPerformed(evt);
            }
        });

        exportButton.setText("Export");
        exportButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                exportButtonActionPerformed(evt);
            }
        });

        importButton.setText("Import");
        importButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                importButtonActionPerformed(evt);
            }
        });

        // The content pane stacks the node panel, fixed at 188 pixels high, then the edge panel,
        // then a right-aligned row of Import, Export and Close.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.LEADING)
                        .add(layout.createSequentialGroup()
                                .addContainerGap()
                                .add(layout.createParallelGroup(GroupLayout.LEADING)
                                        .add(NodePanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .add(EdgePanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                                                .add(importButton)
                                                .addPreferredGap(LayoutStyle.RELATED)
                                                .add(exportButton)
                                                .addPreferredGap(LayoutStyle.RELATED)
                                                .add(closeButton)))
                                .addContainerGap())
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.LEADING)
                        .add(layout.createSequentialGroup()
                                .addContainerGap()
                                .add(NodePanel, GroupLayout.PREFERRED_SIZE, 188, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(EdgePanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                                        .add(closeButton)
                                        .add(exportButton)
                                        .add(importButton))
                                .addContainerGap())
        );

        // pack sizes the dialog from the layouts; with setResizable(false) that size stays fixed.
        pack();
    }// </editor-fold>

    /**
     * returns the network node combo box model.
     *
     * @return the model
     */
    private ComboBoxModel<String> getNodeComboBoxModel() {
        // Collects names of nodes of network, not the root, whose STATUS attribute is NODE; nodes
        // in any other status are left out of the list.
        java.util.List<String> nodeList = new ArrayList<String>();
        for (CyNode node : network.getNodeList()) {
            // NodeStatus.valueOf throws if the attribute is null or not a constant name, so every
            // node is expected to carry a valid STATUS value.
            NodeStatus nodeStatus = NodeStatus
                    .valueOf(AttributeHelper.getAttribute(network, node, NetworkNodeAttributes.STATUS.toString(), String.class));
            if (nodeStatus == NodeStatus.NODE) {
                nodeList.add(AttributeHelper.getAttribute(network, node, "name", String.class));
            }
        }

        // An empty list gives an empty model; otherwise DefaultComboBoxModel selects the first
        // name.
        return new DefaultComboBoxModel<String>(nodeList.toArray(new String[nodeList.size()]));
    }

    /**
     * returns the network edge combo box model.
     *
     * @return the model
     */
    private ComboBoxModel<String> getEdgeComboBoxModel() {
        // Same as the node model: names of edges of network whose STATUS attribute is EDGE, in
        // network order.
        java.util.List<String> edgeList = new ArrayList<String>();
        for (CyEdge edge : network.getEdgeList()) {
            EdgeStatus edgeStatus = EdgeStatus
                    .valueOf(AttributeHelper.getAttribute(network, edge, NetworkEdgeAttributes.STATUS.toString(), String.class));
            if (edgeStatus == EdgeStatus.EDGE) {
                edgeList.add(AttributeHelper.getAttribute(network, edge, "name", String.class));
            }
        }

        return new DefaultComboBoxModel<String>(edgeList.toArray(new String[edgeList.size()]));
    }

    /**
     * returns the node constraint table model(node, status).
     *
     * @return the model
     */
    private TableModel getNodeConstraintModel() {
        // Starts with zero rows and the columns Node and Status.
        DefaultTableModel model = new DefaultTableModel(new String[]{"Node", "Status"}, 0);
        // Scans the root network, not network, so constraints on elements outside the shown
        // network are listed too.
        for (CyNode node : rootNetwork.getNodeList()) {
            String nodeId = AttributeHelper.getAttribute(rootNetwork, node, "name", String.class);
            String constraint = AttributeHelper.getAttribute(rootNetwork, node, NetworkNodeAttributes.CONSTRAINT.toString(), String.class);
            // Null and empty strings both mean no constraint, so such nodes get no row.
            if (constraint != null && !constraint.isEmpty()) {
                // The raw attribute string is shown as the status; export later copies it into a
                // NodeConstraint unchanged.
                model.addRow(new String[]{nodeId, constraint});
            }
        }

        return model;
    }

    /**
     * returns the edge constraint table model(edge, status, direction).
     *
     * @return the model
     */
    private TableModel getEdgeConstraintModel() {
        // Starts with zero rows and the columns Edge, Status and Dir.
        DefaultTableModel model = new DefaultTableModel(new String[]{"Edge", "Status", "Dir"}, 0);
        for (CyEdge edge : rootNetwork.getEdgeList()) {
            String edgeId = AttributeHelper.getAttribute(rootNetwork, edge, "name", String.class);
            String constraint = AttributeHelper.getAttribute(rootNetwork, edge, NetworkEdgeAttributes.CONSTRAINT.toString(), String.class);
            if (constraint != null && !constraint.isEmpty()) {
                // DirectionalityView.valueOf needs IS_DIRECTED to hold a constant name on every
                // constrained edge; any value other than DIRECTED or INVERSE_DIRECTED is shown as
                // undirected.
                DirectionalityView isDirectedAttr = DirectionalityView.valueOf(
                        AttributeHelper.getAttribute(rootNetwork, edge, NetworkEdgeAttributes.IS_DIRECTED.toString(), String.class));
                String direction = UNDIRECTED_SYMBOL;
                if (isDirectedAttr == DirectionalityView.DIRECTED) {
                    direction = STRAIGHT_DIRECTION_SYMBOL;
                } else if (isDirectedAttr == DirectionalityView.INVERSE_DIRECTED) {
                    direction = INVERSE_DIRECTION_SYMBOL;
                }

                // The Status cell is the third field of the constraint string split on
                // ConstraintsAttributeHelper.SEPARATOR, so a stored edge constraint needs at least
                // three fields; export parses this cell with EdgeStatus.valueOf.
                model.addRow(new String[]{edgeId, constraint.split(ConstraintsAttributeHelper.SEPARATOR)[2], direction});
            }
        }

        return model;
    }

    /**
     * Removes the node selected in the combo box from network, then refreshes the style and both
     * node lists; nothing changes when findNode returns null for the selected name.
     */
    private void removeNodeButtonActionPerformed(ActionEvent evt) {
        String nodeId = (String) nodeComboBox.getSelectedItem();
        CyNode node = CytoscapeUtil.findNode(network, nodeId);
        if (node != null) {
            ConstraintsAttributeHelper.removeNode(network, node);
            VizStyles.applyAnatStyle(network);
            // The table is rebuilt as well as the combo box so that any constraint the helper
            // recorded for the removal shows up.
            nodeTable.setModel(getNodeConstraintModel());
            nodeComboBox.setModel(getNodeComboBoxModel());
        }
    }

    /**
     * Removes the selected edge from network, then refreshes the style and both edge lists;
     * nothing changes when findEdge returns null for the selected name.
     */
    private void removeEdgeButtonActionPerformed(ActionEvent evt) {
        String edgeId = (String) edgeComboBox.getSelectedItem();
        CyEdge edge = CytoscapeUtil.findEdge(network, edgeId);
        if (edge != null) {
            ConstraintsAttributeHelper.removeEdge(network, edge);
            VizStyles.applyAnatStyle(network);
            edgeTable.setModel(getEdgeConstraintModel());
            edgeComboBox.setModel(getEdgeComboBoxModel());
        }
    }

    /**
     * Drops the constraint of each selected table row on the root network; with no row selected
     * only a hint is shown and nothing changes.
     */
    private void removeNodeConstraintButtonActionPerformed(ActionEvent evt) {
        int[] selectedRows = nodeTable.getSelectedRows();
        if (selectedRows.length == 0) {
            JOptionPane.showMessageDialog(this, "Please select a constraint to be removed.");
            return;
        }

        for (int row : selectedRows) {
            // Column 0 holds the node name, looked up again in the root network the row was built
            // from.
            String nodeId = (String) nodeTable.getValueAt(row, 0);
            CyNode node = CytoscapeUtil.findNode(rootNetwork, nodeId);
            ConstraintsAttributeHelper.removeNodeConstraint(rootNetwork, node);
        }
        // Style and models refresh once after the loop; the old model stays in place until then,
        // so the selected row indices keep pointing at the right rows during the loop.
        VizStyles.applyAnatStyle(network);
        nodeTable.setModel(getNodeConstraintModel());
        // The combo box is rebuilt too, in case dropping the constraint changes a node's status.
        nodeComboBox.setModel(getNodeComboBoxModel());
    }

    /**
     * Drops the constraint of each selected edge row on the root network; with no row selected
     * only a hint is shown and nothing changes.
     */
    private void removeEdgeConstraintButtonActionPerformed(ActionEvent evt) {
        int[] selectedRows = edgeTable.getSelectedRows();
        if (selectedRows.length == 0) {
            JOptionPane.showMessageDialog(this, "Please select a constraint to be removed.");
            return;
        }

        for (int row : selectedRows) {
            // Column 0 holds the edge name, looked up again in the root network the row was built
            // from.
            String edgeId = (String) edgeTable.getValueAt(row, 0);
            CyEdge edge = CytoscapeUtil.findEdge(rootNetwork, edgeId);
            ConstraintsAttributeHelper.removeEdgeConstraint(rootNetwork, edge);
        }
        // Refresh happens once after all rows are handled, so the selected indices stay valid
        // against the old model during the loop.
        VizStyles.applyAnatStyle(network);
        edgeTable.setModel(getEdgeConstraintModel());
        edgeComboBox.setModel(getEdgeComboBoxModel());
    }

    /**
     * Same effect as Escape or closing the window.
     */
    private void closeButtonActionPerformed(ActionEvent evt) {
        dispose();
    }

    /**
     * Passing true asks ConstraintsAttributeHelper.directEdge for the reversed direction, the same
     * flag import passes for a constraint exported from a "<-" row; nothing happens when findEdge
     * returns null.
     */
    private void directTSButtonActionPerformed(ActionEvent evt) {
        String edgeId = (String) edgeComboBox.getSelectedItem();
        CyEdge edge = CytoscapeUtil.findEdge(network, edgeId);
        if (edge != null) {
            ConstraintsAttributeHelper.directEdge(network, edge, true);
            VizStyles.applyAnatStyle(network);
            edgeTable.setModel(getEdgeConstraintModel());
            edgeComboBox.setModel(getEdgeComboBoxModel());
        }
    }

    /**
     * Passing false asks for the non-reversed direction, matching a "->" row on export and import.
     */
    private void directSTButtonActionPerformed(ActionEvent evt) {
        String edgeId = (String) edgeComboBox.getSelectedItem();
        CyEdge edge = CytoscapeUtil.findEdge(network, edgeId);
        if (edge != null) {
            ConstraintsAttributeHelper.directEdge(network, edge, false);
            VizStyles.applyAnatStyle(network);
            edgeTable.setModel(getEdgeConstraintModel());
            edgeComboBox.setModel(getEdgeComboBoxModel());
        }
    }

    /**
     * Builds a NetworkConstraintsEntity from the rows currently in the two tables, not from the
     * attributes, and hands it to ExportHelper with this dialog as parent.
     */
    private void exportButtonActionPerformed(ActionEvent evt) {
        Vector<Vector<String>> rawEdgeConstraints = ((DefaultTableModel) edgeTable.getModel()).getDataVector();
        Vector<Vector<String>> rawNodeConstraints = ((DefaultTableModel) nodeTable.getModel()).getDataVector();

        List<NodeConstraint> nodeConstraints = new ArrayList<NodeConstraint>(rawNodeConstraints.size());
        for (Vector<String> aNodeConstraint : rawNodeConstraints) {
            NodeConstraint nodeConstraint = new NodeConstraint();
            // Name and status strings are copied exactly as shown in the table.
            nodeConstraint.setNodeId(aNodeConstraint.get(0));
            nodeConstraint.setNodeStatus(aNodeConstraint.get(1));
            nodeConstraints.add(nodeConstraint);
        }

        List<EdgeConstraint> edgeConstraints = new ArrayList<EdgeConstraint>(rawEdgeConstraints.size());
        for (Vector<String> anEdgeConstraint : rawEdgeConstraints) {
            String edgeId = anEdgeConstraint.get(0);
            // The edge is found again in the root network so its end nodes can be saved by name;
            // each row's name has to match an edge there, as it does when the table was built from
            // the same root network.
            CyEdge edge = CytoscapeUtil.findEdge(rootNetwork, edgeId);
            String sourceId = AttributeHelper.getAttribute(rootNetwork, edge.getSource(), "name", String.class);
            String targetId = AttributeHelper.getAttribute(rootNetwork, edge.getTarget(), "name", String.class);
            // The Status cell has to be an EdgeStatus constant name, otherwise valueOf throws and
            // nothing is exported.
            EdgeStatus edgeStatus = EdgeStatus.valueOf(anEdgeConstraint.get(1));
            // Example: "->" gives directed true and reversed false, "<-" gives true and true, and
            // "-" gives false and false.
            boolean isDirected = !anEdgeConstraint.get(2).equals(UNDIRECTED_SYMBOL);
            boolean isReversed = anEdgeConstraint.get(2).equals(INVERSE_DIRECTION_SYMBOL);
            EdgeConstraint edgeConstraint = new EdgeConstraint(sourceId, targetId, edgeStatus, isDirected, isReversed);
            edgeConstraints.add(edgeConstraint);
        }

        NetworkConstraintsEntity networkConstraints = new NetworkConstraintsEntity(nodeConstraints, edgeConstraints);

        ExportHelper.exportNetworkConstraints(networkConstraints, this);
    }

    private void importButtonActionPerformed(ActionEvent evt) {
        int answer = JOptionPane.showConfirmDialog(this, ALL_CONSTRAINTS_WILL_BE_REMOVED, "Warning",
                JOptionPane.OK_CANCEL_OPTION, JOptionPane.WARNING_MESSAGE);
        // Cancel or closing the warning leaves every constraint as it was.
        if (answer != JOptionPane.OK_OPTION) {
            return;
        }

        // Clears the constraint of every row in both tables on the root network; this runs before
        // the file is read.
        Vector<Vector<String>> nodeConstraints = ((DefaultTableModel) nodeTable.getModel()).getDataVector();
        for (Vector<String> nodeConstraintData : nodeConstraints) {
            String nodeId = nodeConstraintData.get(0);
            CyNode node = CytoscapeUtil.findNode(rootNetwork, nodeId);
            ConstraintsAttributeHelper.removeNodeConstraint(rootNetwork, node);
        }
        Vector<Vector<String>> edgeConstraints = ((DefaultTableModel) edgeTable.getModel()).getDataVector();
        for (Vector<String> edgeConstraintData : edgeConstraints) {
            String edgeId = edgeConstraintData.get(0);
            CyEdge edge = CytoscapeUtil.findEdge(rootNetwork, edgeId);
            ConstraintsAttributeHelper.removeEdgeConstraint(rootNetwork, edge);
        }

        // The loaded constraints are replayed on network, not the root, and only removal and
        // direction statuses have an effect.
        NetworkConstraintsEntity constraints = ImportHelper.importNetworkConstraints(this);

        for (NodeConstraint nodeConstraint : constraints.getNodeConstraints()) {
            // Only the two removal statuses are applied to nodes; node names not found in network
            // are skipped.
            if (nodeConstraint.getNodeStatus().equals(NodeStatus.REMOVED_PENDING.name()) || nodeConstraint.getNodeStatus().equals(NodeStatus.REMOVED.name())) {
                String nodeId = nodeConstraint.getNodeId();
                CyNode node = CytoscapeUtil.findNode(network, nodeId);
                if (node == null) {
                    continue;
                }
                ConstraintsAttributeHelper.removeNode(network, node);
            }
        }
        for (EdgeConstraint edgeConstraint : constraints.getEdgeConstraints()) {
            // An edge is matched by its end-node names and its directed flag, so a constraint
            // whose nodes or edge are absent from network is skipped without notice.
            CyNode sourceNode = CytoscapeUtil.findNode(network, edgeConstraint.getSourceId());
            CyNode targetNode = CytoscapeUtil.findNode(network, edgeConstraint.getTargetId());
            if (sourceNode == null || targetNode == null) {
                continue;
            }
            CyEdge edge = CytoscapeUtil.findEdge(network, sourceNode, targetNode, edgeConstraint.isDirected());
            if (edge == null) {
                continue;
            }
            // a removal constraint is checked before a direction constraint
            EdgeStatus edgeStatus = edgeConstraint.getEdgeStatus();
            if (edgeStatus == EdgeStatus.REMOVED_PENDING || edgeStatus == EdgeStatus.REMOVED) {
                ConstraintsAttributeHelper.removeEdge(network, edge);
            } else if (edgeStatus == EdgeStatus.DIRECTED_PENDING || edgeStatus == EdgeStatus.DIRECTED) {
                // isReversed picks the direction, the same flag the direction buttons pass.
                ConstraintsAttributeHelper.directEdge(network, edge, edgeConstraint.isReversed());
            }
        }

        // Style and all four models refresh once, after every loaded constraint has been applied.
        VizStyles.applyAnatStyle(network);

        nodeTable.setModel(getNodeConstraintModel());
        nodeComboBox.setModel(getNodeComboBoxModel());
        edgeTable.setModel(getEdgeConstraintModel());
        edgeComboBox.setModel(getEdgeComboBoxModel());
    }

    /**
     * Widgets created in initComponents; the combo boxes and tables get fresh models after each
     * change rather than being edited in place.
     */
    private javax.swing.JPanel EdgePanel;
    private javax.swing.JPanel NodePanel;
    private javax.swing.JButton closeButton;
    private javax.swing.JButton directSTButton;
    private javax.swing.JButton directTSButton;
    private javax.swing.JComboBox edgeComboBox;
    private javax.swing.JScrollPane edgeScrollPane;
    private javax.swing.JTable edgeTable;
    private javax.swing.JButton exportButton;
    private javax.swing.JButton importButton;
    private javax.swing.JComboBox nodeComboBox;
    private javax.swing.JTable nodeTable;
    private javax.swing.JButton removeEdgeButton;
    private javax.swing.JButton removeEdgeConstraintButton;
    private javax.swing.JButton removeNodeButton;
    private javax.swing.JButton removeNodeConstraintButton;
    private javax.swing.JScrollPane tableScrollPane;
    // End of variables declaration
}
