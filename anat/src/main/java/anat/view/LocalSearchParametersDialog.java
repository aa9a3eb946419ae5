/*
 * Collects the inputs for a neighbours (local search) run and launches it on the current network.
 * The user fills a one-column table with source protein ids, by typing, pasting, importing or
 * removing rows, and picks a degree from 1 to 10 in a spinner on the "Advanced" panel. On Finish,
 * executeNeighboursAlgorithm builds a NeighboursAlgorithmParamsWrapper from the table, the
 * spinner, the selected background network and the title, loads the network's constraints into it,
 * and hands a NetworkTask to the plugin's task manager. When the dialog is opened on an existing
 * network, the parameters stored for that network fill the table, degree and title first.
 * doCollapse shows or hides the Advanced panel by toggling isCollapsed, and Previous closes this
 * dialog and shows the background definition dialog again.
 */
package anat.view;

import anat.AnatPlugin;
import anat.model.ProteinList;
import anat.network.AlgorithmParamsNetworkContext;
import anat.network.BGNetworkContext;
import anat.parsers.ExportHelper;
import anat.parsers.ImportHelper;
import anat.task.NetworkTask;
import anat.view.alg.AlgorithmParamsWrapper;
import anat.view.alg.NeighboursAlgorithmParamsWrapper;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.LayoutStyle;
import javax.swing.SpinnerNumberModel;
import javax.swing.table.DefaultTableModel;

import network.AlgorithmType;
import network.BGnetworkEntity;
import network.NetworkConfigurationInfo;
import network.XrefData;

import org.cytoscape.model.CyNetwork;
import org.cytoscape.work.TaskIterator;
import org.jdesktop.swingx.JXTable;

/**
 * Dialog for selecting {@link AlgorithmParamsWrapper} parameters
 */
public class LocalSearchParametersDialog extends AlgorithmParameterDialog {

    /**
     * True while the Advanced panel is in the content pane: doCollapse removes the panel when this
     * is true, adds it back when false, and then flips the flag. It starts true because
     * initComponents adds the panel and the constructor's first doCollapse call takes it out.
     */
    private boolean isCollapsed = true;
    private JButton cancelButton;
    private JButton detailsButton;
    private JPanel detailsPanel;
    private JButton finishButton;
    private JPanel jPanel1;
    private JPanel navigationPanel;
    private JLabel nbDegreeLabel;
    private JPanel nbDegreePanel;
    private JSpinner nbDegreeSpinner;
    private JButton nbExportButton;
    private JButton nbImportButton;
    private JPanel nbNeighboursPanel;
    private JButton nbRemoveButton;
    private JScrollPane nbScrollPane;
    private JXTable nbTable;
    private JButton previousButton;

    /**
     * Every widget is created in initComponents, so it must run before any other step here that
     * touches a field.
     */
    public LocalSearchParametersDialog(java.awt.Frame parent, BackgroundDefinitionDialog bgDefDialog, NetworkConfigurationInfo netConfigInfo, XrefData xrefData, CyNetwork network, String selectedBgNetName, String title) {
        super(parent, bgDefDialog, netConfigInfo, xrefData, network, selectedBgNetName, title);
        initComponents();
        // Pressing Enter in the dialog triggers Finish, which runs the algorithm.
        getRootPane().setDefaultButton(finishButton);
        // Runs after initComponents has packed the dialog with the Advanced panel included, so the
        // panel's packed height is subtracted and the dialog opens in its simple form with the
        // button reading ">> Advanced".
        doCollapse();

        // Without a background definition dialog there is nothing to go back to.
        if (bgDefDialog == null) {
            previousButton.setEnabled(false);
        }

        // A non-null network means an existing result is being modified, so its stored parameters
        // prefill the fields; a network whose parameters are not of the NEIGHBOURS type makes this
        // throw, and the dialog is never shown.
        if (network != null) {
            loadAlgorithmPanelToModifyNetwork(network);
        }

        setTableEditors();

        // The constructor shows the dialog itself, so callers receive a window that is already
        // visible.
        setVisible(true);
    }

    /**
     * Attaches ViewHelper's table behaviour to nbTable with no row data and column index 0; it
     * runs after any prefill from an existing network.
     */
    private void setTableEditors() {
        ViewHelper.addTableFunctions(nbTable, null, xrefData, 0);
    }

    /**
     * Reads the parameters stored in the network's context; NEIGHBOURS is the only accepted
     * algorithm type, and any other type raises a RuntimeException that propagates out of the
     * constructor.
     */
    private void loadAlgorithmPanelToModifyNetwork(CyNetwork network) {
        AlgorithmParamsWrapper algParams = AlgorithmParamsNetworkContext.getContext(network);
        AlgorithmType algorithmType = algParams.getAlgorithmType();
        if (AlgorithmType.NEIGHBOURS == algorithmType) {
            loadNeighboursTab((NeighboursAlgorithmParamsWrapper) algParams);
        } else {
            throw new RuntimeException("Invalid Algorithm Specified");
        }
    }

    /**
     * Turns the saved source list into table rows through ViewHelper and sets the spinner to the
     * saved degree. The inherited title field is replaced only when a saved title exists, so a
     * null saved title keeps the title passed to the constructor.
     */
    @SuppressWarnings("unchecked")
    private void loadNeighboursTab(NeighboursAlgorithmParamsWrapper algParams)
            throws NumberFormatException, ClassCastException {
        List<String> set = algParams.getSet();
        String[][] data = ViewHelper.getTableDataFromSet(set);
        ViewHelper.addTableFunctions(nbTable, data, xrefData, 0);
        nbDegreeSpinner.setValue(algParams.getDegree());
        String algTitle = algParams.getTitle();
        if (algTitle != null) {
            title = algTitle;
        }
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    private void initComponents() {

        nbNeighboursPanel = new JPanel();
        nbScrollPane = new JScrollPane();
        nbTable = new JXTable();
        jPanel1 = new JPanel();
        nbExportButton = new JButton();
        nbRemoveButton = new JButton();
        nbImportButton = new JButton();
        navigationPanel = new JPanel();
        detailsButton = new JButton();
        cancelButton = new JButton();
        finishButton = new JButton();
        previousButton = new JButton();
        detailsPanel = new JPanel();
        nbDegreePanel = new JPanel();
        nbDegreeLabel = new JLabel();
        nbDegreeSpinner = new JSpinner();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Local search parameters");
        // The content pane stacks its children top to bottom: the neighbours table panel, the
        // navigation row, then the Advanced panel. Because doCollapse appends the Advanced panel
        // again, it returns to the bottom.
        getContentPane().setLayout(new BoxLayout(getContentPane(), BoxLayout.PAGE_AXIS));

        nbNeighboursPanel.setBorder(BorderFactory.createEtchedBorder());
        nbNeighboursPanel.setPreferredSize(new Dimension(500, 200));
        nbNeighboursPanel.setLayout(new BorderLayout());

        nbScrollPane.setPreferredSize(new Dimension(500, 200));

        // Starts with a single empty row under one column. nbExportButtonActionPerformed casts
        // this model to DefaultTableModel, so the model set here must remain one.
        nbTable.setModel(new AnatTableModel(
                new Object[][]{
                    {null}
                },
                new String[]{
                    "Neighbours of:"
                }
                ));
        // With sorting off, the rows shown keep the order of the model's data vector, which export
        // reads directly.
        nbTable.setSortable(false);
        // Key presses go to nbTableKeyPressed, which adds proteins from the clipboard to the
        // table.
        nbTable.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                nbTableKeyPressed(evt);
            }
        });
        nbScrollPane.setViewportView(nbTable);

        nbNeighboursPanel.add(nbScrollPane, BorderLayout.CENTER);

        nbExportButton.setText("Export");
        nbExportButton.setMaximumSize(new Dimension(90, 25));
        nbExportButton.setMinimumSize(new Dimension(90, 25));
        nbExportButton.setPreferredSize(new Dimension(90, 25));
        nbExportButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                nbExportButtonActionPerformed(evt);
            }
        });

        nbRemoveButton.setText("Remove");
        nbRemoveButton.setMaximumSize(new Dimension(90, 25));
        nbRemoveButton.setMinimumSize(new Dimension(90, 25));
        nbRemoveButton.setPreferredSize(new Dimension(90, 25));
        nbRemoveButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                nbRemoveButtonActionPerformed(evt);
            }
        });

        nbImportButton.setText("Import");
        nbImportButton.setMaximumSize(new Dimension(90, 25));
        nbImportButton.setMinimumSize(new Dimension(90, 25));
        nbImportButton.setPreferredSize(new Dimension(90, 25));
        nbImportButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                nbImportButtonActionPerformed(evt);
            }
        });

        // Stacks Import, Export and Remove vertically in a small panel placed on the table's east
        // side.
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
                jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel1Layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                        .addComponent(nbExportButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(nbImportButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addComponent(nbRemoveButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addContainerGap())
                );
        jPanel1Layout.setVerticalGroup(
                jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel1Layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(nbImportButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addGap(7, 7, 7)
                        .addComponent(nbExportButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(nbRemoveButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addContainerGap())
                );

        nbNeighboursPanel.add(jPanel1, BorderLayout.EAST);

        getContentPane().add(nbNeighboursPanel);

        // The navigation row is fixed at 33 pixels tall but may stretch to any width.
        navigationPanel.setMaximumSize(new Dimension(32767, 33));
        navigationPanel.setMinimumSize(new Dimension(440, 33));
        navigationPanel.setPreferredSize(new Dimension(500, 33));
        navigationPanel.setLayout(new BoxLayout(navigationPanel, BoxLayout.LINE_AXIS));

        // This placeholder text never reaches the user, because the constructor's doCollapse call
        // replaces it with ">> Advanced".
        detailsButton.setText("jButton1");
        detailsButton.setMaximumSize(new Dimension(130, 23));
        detailsButton.setMinimumSize(new Dimension(130, 23));
        detailsButton.setPreferredSize(new Dimension(130, 23));
        detailsButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                detailsButtonActionPerformed(evt);
            }
        });
        // A 10-pixel strut, the details button, then glue that pushes Cancel, Finish and Previous
        // to the right edge.
        navigationPanel.add(Box.createHorizontalStrut(10));
        navigationPanel.add(detailsButton);
        navigationPanel.add(Box.createHorizontalGlue());

        cancelButton.setText("Cancel");
        cancelButton.setMaximumSize(new Dimension(130, 23));
        cancelButton.setMinimumSize(new Dimension(130, 23));
        cancelButton.setPreferredSize(new Dimension(130, 23));
        cancelButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                cancelButtonActionPerformed(evt);
            }
        });
        navigationPanel.add(cancelButton);

        finishButton.setText("Finish");
        finishButton.setMaximumSize(new Dimension(130, 23));
        finishButton.setMinimumSize(new Dimension(130, 23));
        finishButton.setPreferredSize(new Dimension(130, 23));
        finishButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                finishButtonActionPerformed(evt);
            }
        });
        navigationPanel.add(finishButton);

        previousButton.setText("< Previous");
        previousButton.setMaximumSize(new Dimension(130, 23));
        previousButton.setMinimumSize(new Dimension(130, 23));
        previousButton.setPreferredSize(new Dimension(130, 23));
        previousButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                previousButtonActionPerformed(evt);
            }
        });
        // Previous sits to the right of Finish, followed by a closing 10-pixel strut.
        navigationPanel.add(previousButton);
        navigationPanel.add(Box.createHorizontalStrut(10));

        getContentPane().add(navigationPanel);

        detailsPanel.setBorder(BorderFactory.createTitledBorder("Advanced"));

        nbDegreePanel.setMaximumSize(new Dimension(330, 23));
        nbDegreePanel.setMinimumSize(new Dimension(240, 23));
        nbDegreePanel.setPreferredSize(new Dimension(230, 23));
        nbDegreePanel.setLayout(new BoxLayout(nbDegreePanel, BoxLayout.LINE_AXIS));

        nbDegreeLabel.setText("Degree:");
        nbDegreeLabel.setMaximumSize(new Dimension(270, 23));
        nbDegreeLabel.setMinimumSize(new Dimension(240, 23));
        nbDegreeLabel.setPreferredSize(new Dimension(240, 23));
        nbDegreePanel.add(Box.createHorizontalStrut(10));
        nbDegreePanel.add(nbDegreeLabel);

        // Degree starts at 1 and is limited to the range 1 to 10 in steps of 1.
        nbDegreeSpinner.setModel(new SpinnerNumberModel(1, 1, 10, 1));
        nbDegreeSpinner.setMaximumSize(new Dimension(60, 23));
        nbDegreeSpinner.setMinimumSize(new Dimension(60, 23));
        nbDegreeSpinner.setPreferredSize(new Dimension(60, 23));
        nbDegreePanel.add(nbDegreeSpinner);
        nbDegreePanel.add(Box.createHorizontalGlue());

        GroupLayout detailsPanelLayout = new GroupLayout(detailsPanel);
        detailsPanel.setLayout(detailsPanelLayout);
        // Centres the degree panel between two stretchable gaps; the preferred width is 128 + 330
        // + 128 = 586, the value given for the outer gap.
        detailsPanelLayout.setHorizontalGroup(
                detailsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 586, Short.MAX_VALUE)
                .addGroup(detailsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(detailsPanelLayout.createSequentialGroup()
                                .addGap(0, 128, Short.MAX_VALUE)
                                .addComponent(nbDegreePanel, GroupLayout.PREFERRED_SIZE, 330, GroupLayout.PREFERRED_SIZE)
                                .addGap(0, 128, Short.MAX_VALUE)))
                );
        // The preferred height is 1 + 23 + 1 = 25, because the degree panel's preferred height is
        // 23.
        detailsPanelLayout.setVerticalGroup(
                detailsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 25, Short.MAX_VALUE)
                .addGroup(detailsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(detailsPanelLayout.createSequentialGroup()
                                .addGap(0, 1, Short.MAX_VALUE)
                                .addComponent(nbDegreePanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addGap(0, 1, Short.MAX_VALUE)))
                );

        getContentPane().add(detailsPanel);

        // Packing with all three panels present gives detailsPanel a real size, which doCollapse
        // reads in order to shrink or grow the dialog.
        pack();
    }

    /**
     * Reads the first column of every model row, not just the selected rows, and passes the ids to
     * ExportHelper with this dialog as parent. An empty row, such as the initial placeholder,
     * contributes a null entry.
     */
    private void nbExportButtonActionPerformed(ActionEvent evt) {
        DefaultTableModel model = ((DefaultTableModel) nbTable.getModel());
        Vector dataVector = model.getDataVector();
        List<String> ids = new ArrayList<String>(dataVector.size());
        for (Object rowObj : dataVector) {
            Vector<String> row = (Vector<String>) rowObj;
            ids.add(row.get(0));
        }

        ExportHelper.exportProteinList(ids, this);
    }

    /**
     * ViewHelper.removeRows decides which rows of nbTable are removed.
     */
    private void nbRemoveButtonActionPerformed(ActionEvent evt) {
        ViewHelper.removeRows(nbTable);
    }

    /**
     * Lets ViewHelper add proteins from the clipboard for this key event, then passes the same
     * event to the dialog's own key processing.
     */
    private void nbTableKeyPressed(KeyEvent evt) {
        ViewHelper.addProteinsToTableFromClipBoard(evt, nbTable, 1, xrefData);
        super.processKeyEvent(evt);
    }

    /**
     * ImportHelper obtains a protein list with this dialog as parent; ViewHelper filters it
     * against xrefData and the result becomes the table's row data.
     */
    private void nbImportButtonActionPerformed(ActionEvent evt) {
        ProteinList proteinList = ImportHelper.importProteinList(this);
        ViewHelper.addTableFunctions(nbTable, ViewHelper.importProteinListAndFilter(proteinList, this.xrefData), xrefData, 0);
    }

    private void detailsButtonActionPerformed(ActionEvent evt) {
        doCollapse();
    }

    /**
     * Closes the dialog without building parameters or starting a task.
     */
    private void cancelButtonActionPerformed(ActionEvent evt) {
        super.dispose();
    }

    /**
     * The dialog closes only when a task was started; when there are no sources, the warning is
     * shown and the dialog stays open for correction.
     */
    private void finishButtonActionPerformed(ActionEvent evt) {
        boolean success = executeNeighboursAlgorithm();
        if (success) {
            super.dispose();
        }
    }

    /**
     * This dialog is disposed before the background dialog is shown again. The null check covers
     * calls made when no background dialog exists, even though the constructor disables the button
     * in that case.
     */
    private void previousButtonActionPerformed(ActionEvent evt) {
        this.dispose();
        if (bckgrnDefDialog != null) {
            bckgrnDefDialog.setVisible(true);
        }
    }

    /**
     * Changes the dialog's height by the Advanced panel's current height instead of repacking. For
     * example, with a 300-pixel dialog and a 60-pixel panel, collapsing gives 240 and expanding
     * gives 300 again. Each call flips isCollapsed, so calls strictly alternate between the two
     * branches.
     */
    private void doCollapse() {
        if (isCollapsed) {
            detailsButton.setText(">> Advanced");
            getContentPane().remove(detailsPanel);
            Dimension pane = detailsPanel.getSize();
            Dimension dlg = getSize();
            dlg.height -= pane.height;
            setSize(dlg);
            repaint();
        } else {
            detailsButton.setText("<< Simple");
            getContentPane().add(detailsPanel);
            Dimension dlg = getSize();
            Dimension pane = detailsPanel.getSize();
            dlg.height += pane.height;
            setSize(dlg);
            repaint();
        }

        isCollapsed = !isCollapsed;
    }

    /**
     * Sources come from the table via ViewHelper.getSingleSet and the degree from the spinner. The
     * background network is looked up by the selected network file name and background name before
     * the emptiness check. A true result means only that the task was handed to the task manager,
     * not that the task succeeded.
     */
    private boolean executeNeighboursAlgorithm() throws HeadlessException {
        List<String> nbSources = ViewHelper.getSingleSet(nbTable);
        Integer neighboursDegree = (Integer) nbDegreeSpinner.getValue();
        BGnetworkEntity bgNetwork = BGNetworkContext.getBgNetwork(selectedNetworkInfo.getNetworkFileName(), selectedBackGroundNetworkName);
        // An empty source list is rejected with a message, and false keeps the dialog open.
        if (nbSources.isEmpty()) {
            JOptionPane.showMessageDialog(this, "Please enter at least one source");
            return false;
        } else {
            AlgorithmParamsWrapper algParams = new NeighboursAlgorithmParamsWrapper(selectedNetworkInfo.getNetworkFileName(), bgNetwork, nbSources, neighboursDegree, title);

            //load the constraints of the current network
            algParams.loadConstraints(network);

            NetworkTask task = new NetworkTask(network, algParams);
            AnatPlugin.taskManager.execute(new TaskIterator(task));
            return true;
        }
    }

    /**
     * Opens the dialog on the event thread with every argument null. A null background dialog
     * disables Previous, and a null network skips the prefill step; closing the window ends the
     * JVM.
     */
    public static void main(String args[]) {
        java.awt.EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {
                LocalSearchParametersDialog dialog = new LocalSearchParametersDialog(new javax.swing.JFrame(), null, null, null, null, null, null);
                dialog.addWindowListener(new java.awt.event.WindowAdapter() {
                    @Override
                    public void windowClosing(java.awt.event.WindowEvent e) {
                        System.exit(0);
                    }
                });
                dialog.setVisible(true);
            }
        });
    }
}
