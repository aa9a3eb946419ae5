/*
 * Collects the inputs for one anchored-network run and submits it as a background task. The user
 * fills two single-column tables, terminals on the left and anchors on the right, picks a
 * direction and an Approximate or Exact sub-algorithm, and can set further options in a details
 * panel that a toggle button removes and restores. The constructor builds the widgets and links
 * the two tables so only one holds a selection. It collapses the details, pre-fills every field
 * from parameters stored for an existing network when one is passed, and enables the protein-DNA
 * field only for PDNA networks. On Finish, executeExplanatoryPathwaysAlgorithm reads the widgets,
 * validates them, packs them into an ExplanatoryPathwaysAlgorithmParamsWrapper and hands a
 * NetworkTask to the plugin's task manager; the dialog closes only if that succeeds. The
 * isCollapsed flag, the shared confidenceVerifier and inherited fields such as
 * selectedNetworkInfo, network, xrefData and title are the state these methods share.
 */
package anat.view;

import anat.AnatPlugin;
import anat.GlobalConstants;
import anat.model.AnchorsTerminals;
import anat.network.AlgorithmParamsNetworkContext;
import anat.network.BGNetworkContext;
import anat.parsers.ExportHelper;
import anat.parsers.ImportHelper;
import anat.task.NetworkTask;
import anat.view.alg.AlgorithmParamsWrapper;
import anat.view.alg.ExplanatoryPathwaysAlgorithmParamsWrapper;

import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.HeadlessException;
import java.awt.event.ItemEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.JOptionPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;

import network.AlgorithmType;
import network.BGnetworkEntity;
import network.NetworkConfigurationInfo;
import network.SubAlgorithmType;
import network.XrefData;

import org.cytoscape.model.CyNetwork;
import org.cytoscape.work.TaskIterator;
import org.jdesktop.swingx.JXTable;

/**
 * Initializes the dialog panel that executes the Anchored Networks algorithm.
 *
 */
public class AnchoredNetworkParametersDialog extends AlgorithmParameterDialog {

    /**
     * One verifier instance is shared by the protein-DNA and homogeneous-weight text fields. It
     * runs when focus leaves either field, and Finish also calls it directly, so both values must
     * lie within the same GlobalConstants confidence range.
     */
    private final MinMaxVerifier confidenceVerifier = new MinMaxVerifier(GlobalConstants.MIN_CONFIDENCE,
            GlobalConstants.MAX_CONFIDENCE, GlobalConstants.DEFAULT_VALUE_CONFIDENCE);

    /* Creates new form AnchoredNetworkParametersDialog */
    public AnchoredNetworkParametersDialog(Frame parent, BackgroundDefinitionDialog bgDefDialog, NetworkConfigurationInfo netConfigInfo, XrefData xrefData, CyNetwork network, final String selectedBgNetName, String title) {
        // The superclass keeps the references that later methods read, such as
        // selectedNetworkInfo, selectedBackGroundNetworkName, network, xrefData, title and
        // bckgrnDefDialog.
        super(parent, bgDefDialog, netConfigInfo, xrefData, network, selectedBgNetName, title);

        // Every widget field is null until this call returns, so the listener wiring and the state
        // setup below must come after it.
        initComponents();

        // Selecting rows in one table clears the selection in the other one.
        epAnchor.getSelectionModel().addListSelectionListener(new ListSelectionListener() {

            public void valueChanged(ListSelectionEvent e) {
                // Clearing the terminals table fires an event on its own model with an empty
                // selection. handleSelectionChange returns early on that event, so the two
                // listeners do not keep clearing each other.
                handleSelectionChange(epTerminals, e);
            }
        });
        // Mirror of the listener above: a selection in the terminals table clears the anchor
        // table.
        epTerminals.getSelectionModel().addListSelectionListener(new ListSelectionListener() {

            public void valueChanged(ListSelectionEvent e) {
                handleSelectionChange(epAnchor, e);
            }
        });

        // Pressing Enter anywhere in the dialog triggers Finish, even while focus is still inside
        // a text field whose verifier has not run yet.
        getRootPane().setDefaultButton(finishButton);

        // initComponents has already added the details panel and isCollapsed starts true, so this
        // first call removes the panel, shrinks the dialog and sets the button text to ">>
        // Advanced".
        doCollapse();

        // Pre-filling happens after the collapse, so the restored values sit in the hidden details
        // panel. It throws a RuntimeException if the network's stored parameters are not of the
        // explanatory-pathways type.
        if (network != null) {
            loadAlgorithmPanelToModifyNetwork(network);
        }

        // Without a background-definition dialog there is no earlier step to return to.
        if (bgDefDialog == null) {
            previousButton.setEnabled(false);
        }

        // isPDNA() returns a Boolean that may be null, and null counts as false.
        // executeExplanatoryPathwaysAlgorithm repeats the same test before it reads the
        // protein-DNA field.
        boolean isPDNA = selectedNetworkInfo.isPDNA() != null && selectedNetworkInfo.isPDNA();
        setPDNAConfig(isPDNA);

        // One line of code to enable table functions on all panels.
        setTableEditors();

        setVisible(true);
    }

    /**
     * Miminize / Maximize Details panel.
     */
    private void doCollapse() {
        // isCollapsed is true while the details panel is in the content pane, so it means the next
        // call will collapse. The dialog height moves by the panel's last laid-out height, which
        // getSize still reports after removal, so the same amount is taken off and later put back.
        // For example, a 560-high dialog with a 240-high panel becomes 320, then 560 again.
        if (isCollapsed) {
            detailsButton.setText(">> Advanced");
            getContentPane().remove(detailsPanel);
            Dimension pane = detailsPanel.getSize();
            Dimension dlg = this.getSize();
            dlg.height -= pane.height;
            this.setSize(dlg);
            repaint();
        } else {
            // Adding the panel back appends it after the navigation row, which is the same place
            // initComponents gave it.
            detailsButton.setText("<< Simple");
            getContentPane().add(detailsPanel);
            Dimension dlg = this.getSize();
            Dimension pane = detailsPanel.getSize();
            dlg.height += pane.height;
            this.setSize(dlg);
            repaint();
        }
        // Flipping the flag after either branch keeps it in step with whether the panel is
        // present.
        isCollapsed = !isCollapsed;
    }

    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Builds the widget tree from the top down. The content pane uses a page-axis BoxLayout,
        // so the order of the getContentPane().add calls sets the vertical order: spacer, tables
        // with action buttons, navigation row, then details panel.
        directionGroup = new javax.swing.ButtonGroup();
        algorithmSelection = new javax.swing.ButtonGroup();
        spacer = new javax.swing.JPanel();
        epTermAnchPanel = new javax.swing.JPanel();
        dataPanel = new javax.swing.JPanel();
        epScrollPane1 = new javax.swing.JScrollPane();
        epTerminals = new org.jdesktop.swingx.JXTable();
        epFromToPanel = new javax.swing.JPanel();
        terminalsToAnchorsButton = new javax.swing.JRadioButton();
        anchorsToTerminalsButton = new javax.swing.JRadioButton();
        epScrollPane2 = new javax.swing.JScrollPane();
        epAnchor = new org.jdesktop.swingx.JXTable();
        actionPanel = new javax.swing.JPanel();
        epExportButton = new javax.swing.JButton();
        epRemoveButton = new javax.swing.JButton();
        epImportButton = new javax.swing.JButton();
        navigationPanel = new javax.swing.JPanel();
        detailsButton = new javax.swing.JButton();
        cancelButton = new javax.swing.JButton();
        finishButton = new javax.swing.JButton();
        previousButton = new javax.swing.JButton();
        detailsPanel = new javax.swing.JPanel();
        jPanel10 = new javax.swing.JPanel();
        ExplanatoryPathwaysPanel = new javax.swing.JPanel();
        approximateButton = new javax.swing.JRadioButton();
        exactButton = new javax.swing.JRadioButton();
        epAdvancedOptionsPanel = new javax.swing.JPanel();
        epAlgorithmPanel = new javax.swing.JPanel();
        jPanel1 = new javax.swing.JPanel();
        alphaLabel = new javax.swing.JLabel();
        epAlphaSpinner = new javax.swing.JSpinner();
        jPanel2 = new javax.swing.JPanel();
        epMarginLabel = new javax.swing.JLabel();
        epMarginSpinner = new javax.swing.JSpinner();
        spacer3 = new javax.swing.JPanel();
        jSeparator1 = new javax.swing.JSeparator();
        jPanel3 = new javax.swing.JPanel();
        epLengthLabel = new javax.swing.JLabel();
        epLengthSpinner = new javax.swing.JSpinner();
        jPanel4 = new javax.swing.JPanel();
        jPanel9 = new javax.swing.JPanel();
        epNodePenaltyCheckBox = new javax.swing.JCheckBox();
        jPanel7 = new javax.swing.JPanel();
        epCurvatureLabel = new javax.swing.JLabel();
        epCurvatureSpinner = new javax.swing.JSpinner();
        jPanel8 = new javax.swing.JPanel();
        epDominanceLabel = new javax.swing.JLabel();
        epDominanceSpinner = new javax.swing.JSpinner();
        jPanel5 = new javax.swing.JPanel();
        epPdnaLabel = new javax.swing.JLabel();
        epPDNATF = new javax.swing.JTextField();
        jPanel6 = new javax.swing.JPanel();
        epHomogeneousNetworkCB = new javax.swing.JCheckBox();
        epHomogeneousWeightTF = new javax.swing.JTextField();

        // Closing the window only disposes this dialog; no algorithm runs.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Anchored networks parameters");
        setMinimumSize(new java.awt.Dimension(500, 330));
        getContentPane().setLayout(new javax.swing.BoxLayout(getContentPane(), javax.swing.BoxLayout.PAGE_AXIS));

        spacer.setMaximumSize(new java.awt.Dimension(32767, 6));
        spacer.setMinimumSize(new java.awt.Dimension(0, 6));
        spacer.setPreferredSize(new java.awt.Dimension(660, 6));

        javax.swing.GroupLayout spacerLayout = new javax.swing.GroupLayout(spacer);
        spacer.setLayout(spacerLayout);
        spacerLayout.setHorizontalGroup(
            spacerLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGap(0, 660, Short.MAX_VALUE)
        );
        spacerLayout.setVerticalGroup(
            spacerLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGap(0, 6, Short.MAX_VALUE)
        );

        getContentPane().add(spacer);

        epTermAnchPanel.setMinimumSize(new java.awt.Dimension(150, 150));
        epTermAnchPanel.setPreferredSize(new java.awt.Dimension(420, 350));
        epTermAnchPanel.setLayout(new java.awt.BorderLayout());

        dataPanel.setPreferredSize(new java.awt.Dimension(220, 200));
        dataPanel.setLayout(new javax.swing.BoxLayout(dataPanel, javax.swing.BoxLayout.LINE_AXIS));

        // The terminals table starts with one empty row. Its model reports String for column 0,
        // while the anchor table's model does not override getColumnClass.
        epTerminals.setModel(new AnatTableModel(
            new Object[][] {
                {null}
            },
            new String[] {
                "Terminals:"
            }
        ) {
            // The array is indexed by column number and holds one entry, because the model has a
            // single column.
            Class[] types = new Class [] {
                java.lang.String.class
            };

            public Class getColumnClass(int columnIndex) {
                return types [columnIndex];
            }
        });
        // With sorting off, rows stay in model order, so view and model row indexes match for the
        // row helpers that act on selections.
        epTerminals.setSortable(false);
        // Key presses in the table go to epTerminalsKeyPressed, which pastes identifiers from the
        // clipboard.
        epTerminals.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                epTerminalsKeyPressed(evt);
            }
        });
        epScrollPane1.setViewportView(epTerminals);

        dataPanel.add(Box.createHorizontalStrut(10));
        dataPanel.add(epScrollPane1);

        epFromToPanel.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        epFromToPanel.setMaximumSize(new java.awt.Dimension(100, 50));
        epFromToPanel.setMinimumSize(new java.awt.Dimension(100, 50));
        epFromToPanel.setPreferredSize(new java.awt.Dimension(100, 50));

        // Both direction buttons share one group, so exactly one is selected. The terminals table
        // is left of this panel and the anchor table right, so " ====>" means terminals to anchors
        // and "<====" means the reverse, which is the default.
        directionGroup.add(terminalsToAnchorsButton);
        terminalsToAnchorsButton.setText(" ====>");

        directionGroup.add(anchorsToTerminalsButton);
        anchorsToTerminalsButton.setSelected(true);
        anchorsToTerminalsButton.setText("<====");

        javax.swing.GroupLayout epFromToPanelLayout = new javax.swing.GroupLayout(epFromToPanel);
        epFromToPanel.setLayout(epFromToPanelLayout);
        epFromToPanelLayout.setHorizontalGroup(
            epFromToPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(epFromToPanelLayout.createSequentialGroup()
                    .addGroup(epFromToPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addComponent(anchorsToTerminalsButton, javax.swing.GroupLayout.PREFERRED_SIZE, 85, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(terminalsToAnchorsButton))
                    .addContainerGap(11, Short.MAX_VALUE))
        );
        epFromToPanelLayout.setVerticalGroup(
            epFromToPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(epFromToPanelLayout.createSequentialGroup()
                    .addComponent(anchorsToTerminalsButton)
                    .addGap(0, 0, 0)
                    .addComponent(terminalsToAnchorsButton))
        );

        // dataPanel lays out left to right: strut, terminals table, direction buttons, anchor
        // table.
        dataPanel.add(epFromToPanel);

        epAnchor.setModel(new AnatTableModel(
            new Object[][] {
                {null}
            },
            new String[] {
                "Anchor:"
            }
        ));
        epAnchor.setSortable(false);
        // The anchor table gets the same clipboard-paste key handling as the terminals table.
        epAnchor.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                epAnchorKeyPressed(evt);
            }
        });
        epScrollPane2.setViewportView(epAnchor);

        dataPanel.add(epScrollPane2);

        epTermAnchPanel.add(dataPanel, java.awt.BorderLayout.CENTER);

        epExportButton.setText("Export");
        epExportButton.setToolTipText("Export terminals and Anchors to file");
        epExportButton.setMaximumSize(new java.awt.Dimension(80, 25));
        epExportButton.setMinimumSize(new java.awt.Dimension(80, 25));
        epExportButton.setPreferredSize(new java.awt.Dimension(80, 25));
        // Export writes the current table contents and direction to a file through ExportHelper.
        epExportButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                epExportButtonActionPerformed(evt);
            }
        });

        epRemoveButton.setText("Remove");
        epRemoveButton.setMaximumSize(new java.awt.Dimension(90, 25));
        epRemoveButton.setMinimumSize(new java.awt.Dimension(90, 25));
        epRemoveButton.setPreferredSize(new java.awt.Dimension(90, 25));
        // Remove deletes the selected rows from whichever table holds a selection.
        epRemoveButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                epRemoveButtonActionPerformed(evt);
            }
        });

        epImportButton.setText("Import");
        epImportButton.setMaximumSize(new java.awt.Dimension(90, 25));
        epImportButton.setMinimumSize(new java.awt.Dimension(90, 25));
        epImportButton.setPreferredSize(new java.awt.Dimension(90, 25));
        // Import reads terminals, anchors and a direction from a file through ImportHelper.
        epImportButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                epImportButtonActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout actionPanelLayout = new javax.swing.GroupLayout(actionPanel);
        actionPanel.setLayout(actionPanelLayout);
        actionPanelLayout.setHorizontalGroup(
            actionPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(actionPanelLayout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(actionPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                        .addComponent(epImportButton, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(epExportButton, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(epRemoveButton, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addContainerGap())
        );
        actionPanelLayout.setVerticalGroup(
            actionPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(actionPanelLayout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(epImportButton, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(epExportButton, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(epRemoveButton, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addContainerGap())
        );

        // The import, export and remove buttons form a column to the right of both tables.
        epTermAnchPanel.add(actionPanel, java.awt.BorderLayout.EAST);

        getContentPane().add(epTermAnchPanel);

        navigationPanel.setMaximumSize(new java.awt.Dimension(32767, 33));
        navigationPanel.setMinimumSize(new java.awt.Dimension(440, 33));
        navigationPanel.setPreferredSize(new java.awt.Dimension(500, 33));
        navigationPanel.setLayout(new javax.swing.BoxLayout(navigationPanel, javax.swing.BoxLayout.LINE_AXIS));

        // This placeholder text is replaced by doCollapse in the constructor before the dialog is
        // shown.
        detailsButton.setText("jButton1");
        detailsButton.setMaximumSize(new java.awt.Dimension(130, 23));
        detailsButton.setMinimumSize(new java.awt.Dimension(130, 23));
        detailsButton.setPreferredSize(new java.awt.Dimension(130, 23));
        detailsButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                detailsButtonActionPerformed(evt);
            }
        });
        // The glue after the details toggle pushes Cancel, Finish and Previous to the right edge.
        navigationPanel.add(Box.createHorizontalStrut(10));
        navigationPanel.add(detailsButton);
        navigationPanel.add(Box.createHorizontalGlue());

        cancelButton.setText("Cancel");
        cancelButton.setMaximumSize(new java.awt.Dimension(130, 23));
        cancelButton.setMinimumSize(new java.awt.Dimension(130, 23));
        cancelButton.setPreferredSize(new java.awt.Dimension(130, 23));
        cancelButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cancelButtonActionPerformed(evt);
            }
        });
        navigationPanel.add(cancelButton);

        finishButton.setText("Finish");
        finishButton.setMaximumSize(new java.awt.Dimension(130, 23));
        finishButton.setMinimumSize(new java.awt.Dimension(130, 23));
        finishButton.setPreferredSize(new java.awt.Dimension(130, 23));
        finishButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                finishButtonActionPerformed(evt);
            }
        });
        navigationPanel.add(finishButton);

        previousButton.setText("< Previous");
        previousButton.setMaximumSize(new java.awt.Dimension(130, 23));
        previousButton.setMinimumSize(new java.awt.Dimension(130, 23));
        previousButton.setPreferredSize(new java.awt.Dimension(130, 23));
        previousButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                previousButtonActionPerformed(evt);
            }
        });
        navigationPanel.add(previousButton);
        navigationPanel.add(Box.createHorizontalStrut(10));

        getContentPane().add(navigationPanel);

        // The details panel can be up to 240 high but prefers 320. pack() sizes the dialog with
        // the panel included, and doCollapse later subtracts whatever height the panel received.
        detailsPanel.setMaximumSize(new java.awt.Dimension(32767, 240));
        detailsPanel.setMinimumSize(new java.awt.Dimension(232, 240));
        detailsPanel.setPreferredSize(new java.awt.Dimension(500, 320));
        detailsPanel.setLayout(new javax.swing.BoxLayout(detailsPanel, javax.swing.BoxLayout.PAGE_AXIS));

        jPanel10.setPreferredSize(new java.awt.Dimension(300, 81));
        jPanel10.setLayout(new javax.swing.BoxLayout(jPanel10, javax.swing.BoxLayout.LINE_AXIS));

        ExplanatoryPathwaysPanel.setBorder(javax.swing.BorderFactory.createTitledBorder("Algorithm"));
        ExplanatoryPathwaysPanel.setMaximumSize(new java.awt.Dimension(30000, 81));
        ExplanatoryPathwaysPanel.setMinimumSize(new java.awt.Dimension(147, 81));
        ExplanatoryPathwaysPanel.setPreferredSize(new java.awt.Dimension(983, 81));
        ExplanatoryPathwaysPanel.setLayout(new javax.swing.BoxLayout(ExplanatoryPathwaysPanel, javax.swing.BoxLayout.PAGE_AXIS));

        // Approximate and Exact share a group with Approximate selected at start. That matches the
        // initial enabled state of the advanced widgets: all enabled except curvature and
        // dominance, which wait for the node-penalty box.
        algorithmSelection.add(approximateButton);
        approximateButton.setSelected(true);
        approximateButton.setText("Approximate");
        approximateButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                approximateButtonActionPerformed(evt);
            }
        });
        ExplanatoryPathwaysPanel.add(approximateButton);

        algorithmSelection.add(exactButton);
        exactButton.setActionCommand("Exact");
        exactButton.setLabel("Exact (iPoint)");
        exactButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                exactButtonActionPerformed(evt);
            }
        });
        ExplanatoryPathwaysPanel.add(exactButton);

        jPanel10.add(ExplanatoryPathwaysPanel);

        detailsPanel.add(jPanel10);

        epAdvancedOptionsPanel.setBorder(javax.swing.BorderFactory.createTitledBorder("Advanced Options"));
        epAdvancedOptionsPanel.setMinimumSize(new java.awt.Dimension(302, 140));
        epAdvancedOptionsPanel.setPreferredSize(new java.awt.Dimension(368, 240));
        epAdvancedOptionsPanel.setLayout(new javax.swing.BoxLayout(epAdvancedOptionsPanel, javax.swing.BoxLayout.PAGE_AXIS));

        epAlgorithmPanel.setMaximumSize(new java.awt.Dimension(32767, 50));
        epAlgorithmPanel.setMinimumSize(new java.awt.Dimension(206, 46));
        epAlgorithmPanel.setPreferredSize(new java.awt.Dimension(100, 44));
        epAlgorithmPanel.setLayout(new javax.swing.BoxLayout(epAlgorithmPanel, javax.swing.BoxLayout.PAGE_AXIS));

        jPanel1.setMaximumSize(new java.awt.Dimension(500, 23));
        jPanel1.setMinimumSize(new java.awt.Dimension(200, 23));
        jPanel1.setPreferredSize(new java.awt.Dimension(300, 23));
        jPanel1.setLayout(new javax.swing.BoxLayout(jPanel1, javax.swing.BoxLayout.LINE_AXIS));

        alphaLabel.setText("Global - local balance:");
        alphaLabel.setToolTipText("Charikar-Alpha value");
        alphaLabel.setMaximumSize(new java.awt.Dimension(270, 23));
        alphaLabel.setMinimumSize(new java.awt.Dimension(300, 23));
        alphaLabel.setPreferredSize(new java.awt.Dimension(350, 23));
        jPanel1.add(Box.createHorizontalStrut(10));
        jPanel1.add(alphaLabel);

        // The model uses double values from 0.0 to 0.5 in steps of 0.01, starting at 0.25. This is
        // why executeExplanatoryPathwaysAlgorithm can cast getValue() to Double.
        epAlphaSpinner.setModel(new javax.swing.SpinnerNumberModel(0.25d, 0.0d, 0.5d, 0.01d));
        epAlphaSpinner.setMaximumSize(new java.awt.Dimension(60, 23));
        epAlphaSpinner.setMinimumSize(new java.awt.Dimension(60, 23));
        epAlphaSpinner.setName(""); // NOI18N
        epAlphaSpinner.setPreferredSize(new java.awt.Dimension(60, 23));
        jPanel1.add(epAlphaSpinner);
        jPanel1.add(Box.createHorizontalGlue());

        epAlgorithmPanel.add(jPanel1);

        jPanel2.setMaximumSize(new java.awt.Dimension(500, 23));
        jPanel2.setMinimumSize(new java.awt.Dimension(200, 23));
        jPanel2.setPreferredSize(new java.awt.Dimension(300, 23));
        jPanel2.setLayout(new javax.swing.BoxLayout(jPanel2, javax.swing.BoxLayout.LINE_AXIS));

        epMarginLabel.setText("Margin (%):");
        epMarginLabel.setMaximumSize(new java.awt.Dimension(270, 23));
        epMarginLabel.setMinimumSize(new java.awt.Dimension(300, 23));
        epMarginLabel.setPreferredSize(new java.awt.Dimension(350, 23));
        jPanel2.add(Box.createHorizontalStrut(10));
        jPanel2.add(epMarginLabel);

        // Integer margin from 0 to 25 percent in steps of 1. Finish casts it to Integer.
        epMarginSpinner.setModel(new javax.swing.SpinnerNumberModel(0, 0, 25, 1));
        epMarginSpinner.setMaximumSize(new java.awt.Dimension(60, 23));
        epMarginSpinner.setMinimumSize(new java.awt.Dimension(60, 23));
        epMarginSpinner.setName(""); // NOI18N
        epMarginSpinner.setPreferredSize(new java.awt.Dimension(60, 23));
        jPanel2.add(epMarginSpinner);
        jPanel2.add(Box.createHorizontalGlue());

        epAlgorithmPanel.add(jPanel2);

        javax.swing.GroupLayout spacer3Layout = new javax.swing.GroupLayout(spacer3);
        spacer3.setLayout(spacer3Layout);
        spacer3Layout.setHorizontalGroup(
            spacer3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGap(0, 648, Short.MAX_VALUE)
        );
        spacer3Layout.setVerticalGroup(
            spacer3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGap(0, 0, Short.MAX_VALUE)
        );

        epAlgorithmPanel.add(spacer3);

        epAdvancedOptionsPanel.add(epAlgorithmPanel);

        jSeparator1.setMaximumSize(new java.awt.Dimension(32767, 10));
        jSeparator1.setMinimumSize(new java.awt.Dimension(4, 10));
        jSeparator1.setPreferredSize(new java.awt.Dimension(4, 10));
        epAdvancedOptionsPanel.add(jSeparator1);

        jPanel3.setMaximumSize(new java.awt.Dimension(500, 23));
        jPanel3.setMinimumSize(new java.awt.Dimension(200, 23));
        jPanel3.setPreferredSize(new java.awt.Dimension(300, 23));
        jPanel3.setLayout(new javax.swing.BoxLayout(jPanel3, javax.swing.BoxLayout.LINE_AXIS));

        epLengthLabel.setText("Edge penalty (percentile)");
        epLengthLabel.setMaximumSize(new java.awt.Dimension(270, 23));
        epLengthLabel.setMinimumSize(new java.awt.Dimension(300, 23));
        epLengthLabel.setPreferredSize(new java.awt.Dimension(350, 23));
        jPanel3.add(Box.createHorizontalStrut(10));
        jPanel3.add(epLengthLabel);

        // Integer percentile from 0 to 100, default 25. Finish casts it to Integer.
        epLengthSpinner.setModel(new javax.swing.SpinnerNumberModel(25, 0, 100, 1));
        epLengthSpinner.setMaximumSize(new java.awt.Dimension(60, 23));
        epLengthSpinner.setMinimumSize(new java.awt.Dimension(60, 23));
        epLengthSpinner.setPreferredSize(new java.awt.Dimension(60, 23));
        jPanel3.add(epLengthSpinner);
        jPanel3.add(Box.createHorizontalGlue());

        epAdvancedOptionsPanel.add(jPanel3);

        jPanel4.setMaximumSize(new java.awt.Dimension(500, 69));
        jPanel4.setMinimumSize(new java.awt.Dimension(200, 69));
        jPanel4.setPreferredSize(new java.awt.Dimension(300, 69));
        jPanel4.setLayout(new javax.swing.BoxLayout(jPanel4, javax.swing.BoxLayout.PAGE_AXIS));

        jPanel9.setMaximumSize(new java.awt.Dimension(500, 23));
        jPanel9.setMinimumSize(new java.awt.Dimension(200, 23));
        jPanel9.setPreferredSize(new java.awt.Dimension(300, 23));
        jPanel9.setLayout(new javax.swing.BoxLayout(jPanel9, javax.swing.BoxLayout.LINE_AXIS));
        jPanel9.add(Box.createHorizontalStrut(10));

        epNodePenaltyCheckBox.setText("Enable node penalty");
        epNodePenaltyCheckBox.setMaximumSize(new java.awt.Dimension(320, 23));
        epNodePenaltyCheckBox.setMinimumSize(new java.awt.Dimension(300, 23));
        epNodePenaltyCheckBox.setPreferredSize(new java.awt.Dimension(350, 23));
        // The item listener drives the enabled state of the curvature and dominance spinners; the
        // action listener's handler is empty.
        epNodePenaltyCheckBox.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                epNodePenaltyCheckBoxItemStateChanged(evt);
            }
        });
        epNodePenaltyCheckBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                epNodePenaltyCheckBoxActionPerformed(evt);
            }
        });
        jPanel9.add(epNodePenaltyCheckBox);
        jPanel9.add(Box.createHorizontalGlue());

        jPanel4.add(jPanel9);

        jPanel7.setMaximumSize(new java.awt.Dimension(500, 23));
        jPanel7.setMinimumSize(new java.awt.Dimension(200, 23));
        jPanel7.setPreferredSize(new java.awt.Dimension(300, 23));
        jPanel7.setLayout(new javax.swing.BoxLayout(jPanel7, javax.swing.BoxLayout.LINE_AXIS));
        jPanel7.add(Box.createHorizontalStrut(20));

        epCurvatureLabel.setText("Curvature");
        epCurvatureLabel.setMaximumSize(new java.awt.Dimension(270, 23));
        epCurvatureLabel.setMinimumSize(new java.awt.Dimension(300, 23));
        epCurvatureLabel.setPreferredSize(new java.awt.Dimension(350, 23));
        jPanel7.add(epCurvatureLabel);

        // Curvature has a minimum of 1 and no maximum (null), starting at 3. It stays disabled
        // until node penalty is checked.
        epCurvatureSpinner.setModel(new javax.swing.SpinnerNumberModel(Integer.valueOf(3), Integer.valueOf(1), null, Integer.valueOf(1)));
        epCurvatureSpinner.setEnabled(false);
        epCurvatureSpinner.setMaximumSize(new java.awt.Dimension(60, 23));
        epCurvatureSpinner.setMinimumSize(new java.awt.Dimension(60, 23));
        epCurvatureSpinner.setPreferredSize(new java.awt.Dimension(60, 23));
        jPanel7.add(epCurvatureSpinner);
        jPanel7.add(Box.createHorizontalGlue());

        jPanel4.add(jPanel7);

        jPanel8.setMaximumSize(new java.awt.Dimension(500, 23));
        jPanel8.setMinimumSize(new java.awt.Dimension(200, 23));
        jPanel8.setPreferredSize(new java.awt.Dimension(300, 23));
        jPanel8.setLayout(new javax.swing.BoxLayout(jPanel8, javax.swing.BoxLayout.LINE_AXIS));

        epDominanceLabel.setText("Dominance");
        epDominanceLabel.setMaximumSize(new java.awt.Dimension(270, 23));
        epDominanceLabel.setMinimumSize(new java.awt.Dimension(300, 23));
        epDominanceLabel.setPreferredSize(new java.awt.Dimension(350, 23));
        jPanel8.add(Box.createHorizontalStrut(20));
        jPanel8.add(epDominanceLabel);

        // Dominance has a minimum of 0 and no maximum, starting at 1. It is also disabled until
        // node penalty is checked.
        epDominanceSpinner.setModel(new javax.swing.SpinnerNumberModel(Integer.valueOf(1), Integer.valueOf(0), null, Integer.valueOf(1)));
        epDominanceSpinner.setEnabled(false);
        epDominanceSpinner.setMaximumSize(new java.awt.Dimension(60, 23));
        epDominanceSpinner.setMinimumSize(new java.awt.Dimension(60, 23));
        epDominanceSpinner.setPreferredSize(new java.awt.Dimension(60, 23));
        jPanel8.add(epDominanceSpinner);
        jPanel8.add(Box.createHorizontalGlue());

        jPanel4.add(jPanel8);

        epAdvancedOptionsPanel.add(jPanel4);

        jPanel5.setMaximumSize(new java.awt.Dimension(500, 23));
        jPanel5.setMinimumSize(new java.awt.Dimension(200, 23));
        jPanel5.setPreferredSize(new java.awt.Dimension(300, 23));
        jPanel5.setLayout(new javax.swing.BoxLayout(jPanel5, javax.swing.BoxLayout.LINE_AXIS));

        epPdnaLabel.setText("Protein-DNA interactions confidence");
        epPdnaLabel.setMaximumSize(new java.awt.Dimension(270, 23));
        epPdnaLabel.setMinimumSize(new java.awt.Dimension(300, 23));
        epPdnaLabel.setPreferredSize(new java.awt.Dimension(350, 23));
        jPanel5.add(Box.createHorizontalStrut(10));
        jPanel5.add(epPdnaLabel);

        // Defaults to "0.6" and is checked by the shared confidence verifier. setPDNAConfig
        // enables it only for PDNA networks, and only then does Finish read it.
        epPDNATF.setText("0.6");
        epPDNATF.setMaximumSize(new java.awt.Dimension(60, 23));
        epPDNATF.setMinimumSize(new java.awt.Dimension(60, 23));
        epPDNATF.setPreferredSize(new java.awt.Dimension(60, 23));
        epPDNATF.setInputVerifier(confidenceVerifier);
        jPanel5.add(epPDNATF);
        jPanel5.add(Box.createHorizontalGlue());

        epAdvancedOptionsPanel.add(jPanel5);

        jPanel6.setMaximumSize(new java.awt.Dimension(500, 23));
        jPanel6.setMinimumSize(new java.awt.Dimension(350, 23));
        jPanel6.setPreferredSize(new java.awt.Dimension(350, 23));
        jPanel6.setLayout(new javax.swing.BoxLayout(jPanel6, javax.swing.BoxLayout.LINE_AXIS));

        epHomogeneousNetworkCB.setText("Protein-protein interaction confidence");
        epHomogeneousNetworkCB.setToolTipText("All network's edges will have specified weight");
        epHomogeneousNetworkCB.setMaximumSize(new java.awt.Dimension(270, 23));
        epHomogeneousNetworkCB.setMinimumSize(new java.awt.Dimension(300, 23));
        epHomogeneousNetworkCB.setPreferredSize(new java.awt.Dimension(350, 23));
        // Toggling the checkbox enables or disables the weight field next to it.
        epHomogeneousNetworkCB.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                epHomogeneousNetworkCBItemStateChanged(evt);
            }
        });
        jPanel6.add(Box.createHorizontalStrut(10));
        jPanel6.add(epHomogeneousNetworkCB);

        // Defaults to "0.5". Finish reads it only while the checkbox is selected.
        epHomogeneousWeightTF.setText("0.5");
        epHomogeneousWeightTF.setEnabled(false);
        epHomogeneousWeightTF.setMaximumSize(new java.awt.Dimension(60, 23));
        epHomogeneousWeightTF.setMinimumSize(new java.awt.Dimension(60, 23));
        epHomogeneousWeightTF.setPreferredSize(new java.awt.Dimension(60, 23));
        epHomogeneousWeightTF.setInputVerifier(confidenceVerifier);
        jPanel6.add(epHomogeneousWeightTF);
        jPanel6.add(Box.createHorizontalGlue());

        epAdvancedOptionsPanel.add(jPanel6);

        detailsPanel.add(epAdvancedOptionsPanel);
        detailsPanel.add(Box.createVerticalGlue());

        getContentPane().add(detailsPanel);
        detailsPanel.getAccessibleContext().setAccessibleName("");

        // pack() sizes the dialog with the details panel included, so the constructor's first
        // doCollapse can subtract that panel's height.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * This listener handles only the checkbox itself. enableAdvancedOptions sets the same spinners
     * separately, combining the checkbox state with the Approximate/Exact state.
     */
    private void epNodePenaltyCheckBoxItemStateChanged(java.awt.event.ItemEvent evt) {
        // Enables curvature and dominance when node penalty is enabled.
        if (evt.getStateChange() == ItemEvent.SELECTED) {
            epDominanceSpinner.setEnabled(true);
            epCurvatureSpinner.setEnabled(true);
        } else if (evt.getStateChange() == ItemEvent.DESELECTED) {
            epDominanceSpinner.setEnabled(false);
            epCurvatureSpinner.setEnabled(false);
        }
    }

    private void epNodePenaltyCheckBoxActionPerformed(java.awt.event.ActionEvent evt) {
    }

    private void epHomogeneousNetworkCBItemStateChanged(java.awt.event.ItemEvent evt) {
        // setSelected on the checkbox also fires this listener, so restoring a stored homogeneous
        // weight enables the field without a separate call.
        epHomogeneousWeightTF.setEnabled(epHomogeneousNetworkCB.isSelected());
    }

    /**
     * Paste from clipboard on specific keys.
     * @param evt
     */
    private void epTerminalsKeyPressed(java.awt.event.KeyEvent evt) {
        // Pasted identifiers are resolved against xrefData. The event is then passed on to the
        // dialog's own key processing, so its key listeners still see it.
        ViewHelper.addProteinsToTableFromClipBoard(evt, epTerminals, 1, xrefData);
        super.processKeyEvent(evt);
    }

    /**
     * Paste from clipboard on specific keys.
     * @param evt
     */
    private void epAnchorKeyPressed(java.awt.event.KeyEvent evt) {
        // Same clipboard handling as the terminals table, applied to the anchor table.
        ViewHelper.addProteinsToTableFromClipBoard(evt, epAnchor, 1, xrefData);
        super.processKeyEvent(evt);
    }

    /**
     * Exports anchors and terminals to a file.
     * @param evt
     */
    private void epExportButtonActionPerformed(java.awt.event.ActionEvent evt) {
        // The first cell of every model row is taken, including blank rows whose cell is null.
        // Unlike Finish, this path does not check or filter the rows.
        Vector<Vector<String>> terminalsData = ((DefaultTableModel) epTerminals.getModel()).getDataVector();
        List<String> termIds = new ArrayList<String>(terminalsData.size());
        for (Vector<String> row : terminalsData) {
            termIds.add(row.get(0));
        }
        Vector<Vector<String>> anchorsData = ((DefaultTableModel) epAnchor.getModel()).getDataVector();
        List<String> ancIds = new ArrayList<String>(anchorsData.size());
        for (Vector<String> row : anchorsData) {
            ancIds.add(row.get(0));
        }
        // The direction written to the file is whichever radio button is selected at export time.
        boolean fromTermianlsToAnchors = terminalsToAnchorsButton.isSelected();
        ExportHelper.exportAnchorsTerminals(ancIds, termIds, fromTermianlsToAnchors, AnchoredNetworkParametersDialog.this);
    }

    /**
     * Removes the selected rows from the terminals and anchor tables.
     * @param evt
     */
    private void epRemoveButtonActionPerformed(java.awt.event.ActionEvent evt) {
        // Both tables are passed, but selecting in one clears the other, so normally only one
        // table loses rows.
        ViewHelper.removeRows(epTerminals);
        ViewHelper.removeRows(epAnchor);
    }

    /**
     * Imports anchors and terminals from a file.
     * @param evt
     */
    private void epImportButtonActionPerformed(java.awt.event.ActionEvent evt) {
        // A null result leaves both tables and the direction unchanged.
        AnchorsTerminals result = ImportHelper.importAnchorsTerminals(AnchoredNetworkParametersDialog.this);
        if (result == null) {
            return;
        }
        // Imported identifiers pass through importProteinListAndFilter with xrefData before they
        // become the table data; stored lists restored for an existing network do not take this
        // step.
        ViewHelper.addTableFunctions(epTerminals, ViewHelper.importProteinListAndFilter(result.getTerminals(), xrefData), xrefData, 0);
        ViewHelper.addTableFunctions(epAnchor, ViewHelper.importProteinListAndFilter(result.getAnchors(), xrefData), xrefData, 0);
        if (approximateButton.isSelected()) {
            // The imported direction is applied only in Approximate mode. Exact mode always keeps
            // anchors-to-terminals and disables the other option, so in Exact mode the file's
            // direction is ignored.
            // A grouped button cannot be deselected, so the button of the imported direction is selected.
            (result.isFromTerminalsToAnchors() ? terminalsToAnchorsButton : anchorsToTerminalsButton).setSelected(true);
        }
    }

    /**
     * Close dialog without executing algorithm.
     * @param evt
     */
    private void cancelButtonActionPerformed(java.awt.event.ActionEvent evt) {
        // Disposes without running the algorithm or touching the background dialog.
        super.dispose();
    }

    private void finishButtonActionPerformed(java.awt.event.ActionEvent evt) {
        // A false result means a message was shown or a value was refused, so the dialog stays
        // open with everything the user entered.
        boolean success = executeExplanatoryPathwaysAlgorithm();
        if (success) {
            super.dispose();
        }
    }

    private void previousButtonActionPerformed(java.awt.event.ActionEvent evt) {
        // Acts as a wizard back step: this dialog is disposed and the background-definition dialog
        // is shown again when there is one.
        dispose();
        if (bckgrnDefDialog != null) {
            bckgrnDefDialog.setVisible(true);
        }
    }

    /**
     * Miminize / Maximize Details panel.
     */
    private void detailsButtonActionPerformed(java.awt.event.ActionEvent evt) {
        // Each click toggles the details panel and the button text through doCollapse.
        doCollapse();
    }

    /**
     * The anchors-to-terminals button is never disabled, so a valid direction is always selected.
     * Curvature and dominance need both status and the node-penalty box: with status true and the
     * box unchecked they stay disabled, and with status false they are disabled whatever the box
     * says.
     */
    private void enableAdvancedOptions(boolean status) {
        terminalsToAnchorsButton.setEnabled(status);
        epAlphaSpinner.setEnabled(status);
        epMarginSpinner.setEnabled(status);
        epLengthSpinner.setEnabled(status);
        epNodePenaltyCheckBox.setEnabled(status);
        epCurvatureSpinner.setEnabled(epNodePenaltyCheckBox.isSelected() && status);
        epDominanceSpinner.setEnabled(epNodePenaltyCheckBox.isSelected() && status);
    }

    /**
     * Disable / Enable advanced options fields related to Approximate algorithm
     * @param evt
     */
    private void approximateButtonActionPerformed(java.awt.event.ActionEvent evt) {
        // Switching back to Approximate re-enables the advanced widgets but keeps the direction
        // Exact forced.
        enableAdvancedOptions(true);
    }

    /**
     * Disable / Enable advanced options fields related to Approximate algorithm.
     * @param evt
     */
    private void exactButtonActionPerformed(java.awt.event.ActionEvent evt) {
        enableAdvancedOptions(false);
        // Exact mode supports only anchors to terminals, so that direction is forced and its
        // alternative is disabled above.
        anchorsToTerminalsButton.setSelected(true);
    }

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        // Standalone launch on the event dispatch thread with no network data; closing the window
        // ends the JVM.
        EventQueue.invokeLater(new Runnable() {

            public void run() {
                AnchoredNetworkParametersDialog dialog = new AnchoredNetworkParametersDialog(new javax.swing.JFrame(), null, null, null, null, null, "title");
                dialog.addWindowListener(new java.awt.event.WindowAdapter() {

                    public void windowClosing(java.awt.event.WindowEvent e) {
                        System.exit(0);
                    }
                });
                dialog.setVisible(true);
            }
        });
    }

    // <editor-fold defaultstate="collapsed" desc="Algorithms Execution">
    private boolean executeExplanatoryPathwaysAlgorithm() throws HeadlessException {
        // getSingleSet returns each table's entries. A null result is treated as a table with an
        // incompletely filled row, as the message further down reports.
        List<String> epTerminalSet = ViewHelper.getSingleSet(epTerminals);
        List<String> epAnchorSet = ViewHelper.getSingleSet(epAnchor);
        // The background network is looked up by the selected network's file name together with
        // the chosen background name.
        BGnetworkEntity bgNetwork = BGNetworkContext.getBgNetwork(selectedNetworkInfo.getNetworkFileName(), selectedBackGroundNetworkName);
        // A homogeneous weight is used only when its checkbox is selected. Its text is verified
        // before new Double parses it when the wrapper is built.
        String homogeneousWeight = epHomogeneousNetworkCB.isSelected() ? epHomogeneousWeightTF.getText() : null;
        // Calling the verifier here covers a Finish triggered by Enter while the field still has
        // focus; false keeps the dialog open.
        if (homogeneousWeight != null && !confidenceVerifier.verify(epHomogeneousWeightTF)) {
            return false;
        }
        // In Exact mode this is always anchors to terminals, because exactButtonActionPerformed
        // and loadExplanatoryPathwaysTab force that button.
        boolean terminalsToAnchors = terminalsToAnchorsButton.isSelected();
        boolean exact;
        Double charikarAlpha;
        Integer lengthPenalty;
        Integer margin;
        // Alpha, length penalty and margin apply only to Approximate; Exact passes null for all
        // three.
        if (approximateButton.isSelected()) {
            exact = false;
            charikarAlpha = (Double) epAlphaSpinner.getValue();
            lengthPenalty = (Integer) epLengthSpinner.getValue();
            margin = (Integer) epMarginSpinner.getValue();
        } else {
            exact = true;
            charikarAlpha = null;
            lengthPenalty = null;
            margin = null;
        }
        Integer curvature;
        Integer dominance;
        // Example: Approximate with node penalty unchecked, or Exact with it checked, gives null
        // curvature and dominance.
        if (approximateButton.isSelected() && epNodePenaltyCheckBox.isSelected()) {  // node penalties are only used by the approximate algorithm
            curvature = (Integer) epCurvatureSpinner.getValue();
            dominance = (Integer) epDominanceSpinner.getValue();
        } else {
            curvature = null;
            dominance = null;
        }
        Double pdnaWeight;
        if (selectedNetworkInfo.isPDNA() != null && selectedNetworkInfo.isPDNA()) {
            // This check runs before the table checks. Enter fires Finish without leaving the
            // field, so the field's verifier is run here; it shows its message on refusal.
            if (!confidenceVerifier.verify(epPDNATF)) {
                return false;
            }
            // The text has just passed the verifier, so it parses as a number within the
            // confidence range.
            pdnaWeight = new Double(epPDNATF.getText());
        } else {
            pdnaWeight = null;
        }
        // Checks all necessary fields were filled.
        if ((epAnchorSet == null) || (epTerminalSet == null)) {
            JOptionPane.showMessageDialog(AnchoredNetworkParametersDialog.this, "Only completely filled rows are allowed");
            return false;
        }
        // A null set means a partly filled row and an empty set means no entries at all; both
        // messages come only after the confidence fields have passed.
        if (epTerminalSet.isEmpty() || epAnchorSet.isEmpty()) {
            JOptionPane.showMessageDialog(this, "Please enter at least one terminal and one anchor.");
            return false;
        }

        // The exact flag chooses the sub-algorithm, and title is the dialog title or the one
        // restored from stored parameters.
        AlgorithmParamsWrapper algParams = new ExplanatoryPathwaysAlgorithmParamsWrapper(selectedNetworkInfo.getNetworkFileName(), bgNetwork, homogeneousWeight != null ? new Double(homogeneousWeight) : null,
                epTerminalSet, epAnchorSet, terminalsToAnchors,
                charikarAlpha, lengthPenalty, margin,
                curvature, dominance, exact ? SubAlgorithmType.EXACT : SubAlgorithmType.APPROXIMATE,
                pdnaWeight, title);

        // Constraints come from the dialog's network before the task is built around that same
        // network.
        algParams.loadConstraints(network);
        NetworkTask task = new NetworkTask(network, algParams);
        // The task is only queued here, so returning true means it was submitted, not that it
        // finished.
        AnatPlugin.taskManager.execute(new TaskIterator(task));

        return true;
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Modify Network">
    private void loadAlgorithmPanelToModifyNetwork(CyNetwork network) {
        // Stored parameters for the network are read back. Only the explanatory-pathways type is
        // accepted, and the cast below relies on this check.
        AlgorithmParamsWrapper algParams = AlgorithmParamsNetworkContext.getContext(network);
        AlgorithmType algorithmType = algParams.getAlgorithmType();
        if (AlgorithmType.EXPLANATORYPATHWAYS != algorithmType) {
            throw new RuntimeException("Invalid Algorithm Specified");
        }
        loadExplanatoryPathwaysTab((ExplanatoryPathwaysAlgorithmParamsWrapper) algParams);
    }

    /**
     * Approximate parameters restore the direction, spinners and node-penalty state. Exact
     * parameters ignore the stored direction and numbers and reproduce Exact's forced state, then
     * both tables and both confidence fields are filled.
     */
    private void loadExplanatoryPathwaysTab(ExplanatoryPathwaysAlgorithmParamsWrapper algParams) throws NumberFormatException, ClassCastException {
        Integer lengthPenalty = algParams.getLengthPenalty();
        Integer margin = algParams.getMargin();
        Integer dominance = algParams.getDominance();
        Integer curvature = algParams.getCurvature();
        Double pdnaWeight = algParams.getPdnaWeight();
        Double homogeneousWeight = algParams.getHomogeneousWeight();
        List<String> terminalsSet = algParams.getTerminals();
        List<String> anchorSet = algParams.getAnchors();
        boolean isStraight = algParams.isTerminalsToAnchors();
        SubAlgorithmType subAlgorithm = algParams.getSubAlgorithm();
        if (subAlgorithm == SubAlgorithmType.APPROXIMATE) {
            if (isStraight) {
                terminalsToAnchorsButton.setSelected(true);
            } else {
                anchorsToTerminalsButton.setSelected(true);
            }
            epAlphaSpinner.setValue(algParams.getAlpha());
            epLengthSpinner.setValue(lengthPenalty);
            epMarginSpinner.setValue(margin);

            // Node penalty is switched on only when both dominance and curvature were stored;
            // otherwise the spinners keep their defaults.
            if (dominance != null && curvature != null) {
                epNodePenaltyCheckBox.setSelected(true);
                epDominanceSpinner.setEnabled(true);
                epCurvatureSpinner.setEnabled(true);
                epDominanceSpinner.setValue(dominance);
                epCurvatureSpinner.setValue(curvature);
            }

            // setSelected does not fire the button's action listener, so the enabled state that
            // approximateButtonActionPerformed would set is applied here directly.
            approximateButton.setSelected(true);
            enableAdvancedOptions(true);
        } else {
            anchorsToTerminalsButton.setSelected(true);
            exactButton.setSelected(true);
            enableAdvancedOptions(false);
        }
        // Stored lists are converted to table rows with getTableDataFromSet, without the xrefData
        // filtering that file import applies.
        ViewHelper.addTableFunctions(epTerminals, ViewHelper.getTableDataFromSet(terminalsSet), xrefData, 0);
        ViewHelper.addTableFunctions(epAnchor, ViewHelper.getTableDataFromSet(anchorSet), xrefData, 0);
        // A stored protein-DNA weight replaces the "0.6" default; whether the field is enabled
        // still depends on setPDNAConfig.
        if (pdnaWeight != null) {
            epPDNATF.setText(String.valueOf(pdnaWeight));
        }
        if (homogeneousWeight != null) {
            // Selecting the checkbox fires its item listener, which enables the weight field.
            epHomogeneousNetworkCB.setSelected(true);
            epHomogeneousWeightTF.setText(String.valueOf(homogeneousWeight));
        }
        // A stored title replaces the dialog's title, and Finish passes it on to the new task's
        // parameters.
        String algTitle = algParams.getTitle();
        if (algTitle != null) {
            title = algTitle;
        }
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Table helpers">
    private void setPDNAConfig(boolean isPDNA) {
        // The field is enabled only for PDNA networks, which are also the only case where Finish
        // reads it.
        epPDNATF.setEnabled(isPDNA);
    }

    private void setTableEditors() {
        // Both tables get the same setup with no initial data. The constructor calls this after
        // any pre-filling from stored parameters.
        JXTable[] tables = {epAnchor, epTerminals};
        for (JXTable table : tables) {
            ViewHelper.addTableFunctions(table, null, xrefData, 0);
        }
    }

    private void handleSelectionChange(JXTable other, ListSelectionEvent e) {
        // Intermediate events during a drag are skipped, so the other table is cleared once per
        // completed selection.
        if (e.getValueIsAdjusting()) { // Hasn't yet finished
            return;
        }
        // Returning on an empty selection ends the loop: clearing the other table produces an
        // empty-selection event there, which does nothing.
        ListSelectionModel model = (ListSelectionModel) e.getSource();
        if (model.isSelectionEmpty()) { // No Selection?
            return;
        }
        other.clearSelection();
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Fields Definition">
    private boolean isCollapsed = true;
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JPanel ExplanatoryPathwaysPanel;
    private javax.swing.JPanel actionPanel;
    /**
     * Holds the Approximate and Exact buttons; Approximate is selected initially.
     */
    private javax.swing.ButtonGroup algorithmSelection;
    private javax.swing.JLabel alphaLabel;
    /**
     * Default direction. It is selected whenever Exact is chosen or Exact parameters are restored.
     */
    private javax.swing.JRadioButton anchorsToTerminalsButton;
    private javax.swing.JRadioButton approximateButton;
    private javax.swing.JButton cancelButton;
    private javax.swing.JPanel dataPanel;
    private javax.swing.JButton detailsButton;
    /**
     * Removed from and added back to the content pane by doCollapse; isCollapsed tracks whether it
     * is present.
     */
    private javax.swing.JPanel detailsPanel;
    /**
     * Holds the two direction buttons; exactly one is selected at any time.
     */
    private javax.swing.ButtonGroup directionGroup;
    private javax.swing.JPanel epAdvancedOptionsPanel;
    private javax.swing.JPanel epAlgorithmPanel;
    private javax.swing.JSpinner epAlphaSpinner;
    private org.jdesktop.swingx.JXTable epAnchor;
    private javax.swing.JLabel epCurvatureLabel;
    private javax.swing.JSpinner epCurvatureSpinner;
    private javax.swing.JLabel epDominanceLabel;
    private javax.swing.JSpinner epDominanceSpinner;
    private javax.swing.JButton epExportButton;
    private javax.swing.JPanel epFromToPanel;
    private javax.swing.JCheckBox epHomogeneousNetworkCB;
    /**
     * Read only while epHomogeneousNetworkCB is selected, and verified before Finish uses it.
     */
    private javax.swing.JTextField epHomogeneousWeightTF;
    private javax.swing.JButton epImportButton;
    private javax.swing.JLabel epLengthLabel;
    private javax.swing.JSpinner epLengthSpinner;
    private javax.swing.JLabel epMarginLabel;
    private javax.swing.JSpinner epMarginSpinner;
    private javax.swing.JCheckBox epNodePenaltyCheckBox;
    /**
     * Enabled and read only for PDNA networks; the shared confidence verifier checks it.
     */
    private javax.swing.JTextField epPDNATF;
    private javax.swing.JLabel epPdnaLabel;
    private javax.swing.JButton epRemoveButton;
    private javax.swing.JScrollPane epScrollPane1;
    private javax.swing.JScrollPane epScrollPane2;
    private javax.swing.JPanel epTermAnchPanel;
    /**
     * Left-hand table of terminal identifiers; its selection is linked to the anchor table's
     * through handleSelectionChange.
     */
    private org.jdesktop.swingx.JXTable epTerminals;
    private javax.swing.JRadioButton exactButton;
    private javax.swing.JButton finishButton;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel10;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JPanel jPanel6;
    private javax.swing.JPanel jPanel7;
    private javax.swing.JPanel jPanel8;
    private javax.swing.JPanel jPanel9;
    private javax.swing.JSeparator jSeparator1;
    private javax.swing.JPanel navigationPanel;
    private javax.swing.JButton previousButton;
    private javax.swing.JPanel spacer;
    private javax.swing.JPanel spacer3;
    /**
     * Disabled in Exact mode, and chosen by import or restore only when Approximate is active.
     */
    private javax.swing.JRadioButton terminalsToAnchorsButton;
    // End of variables declaration//GEN-END:variables
    // </editor-fold>
}
