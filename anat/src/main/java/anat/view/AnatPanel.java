/*
 * Shows the ANAT tab in Cytoscape's west panel. Each algorithm button opens a background
 * definition dialog. On every change of the current network view, the panel records the network
 * and refills a read-only parameter table from its stored parameters. Modify and Constraints are
 * enabled only when that network has an algorithm attribute. Modify reopens the matching parameter
 * dialog with the stored values, and Constraints opens ConstraintsDialog on the same network.
 */
package anat.view;

import anat.AnatPlugin;
import anat.BuildTime;
import anat.network.AlgorithmParamsNetworkContext;
import anat.network.AttributeHelper;
import anat.network.BGNetworkContext;
import anat.view.alg.AlgorithmParamsWrapper;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

import network.AlgorithmParamNames;
import network.AlgorithmType;
import network.NetworkConfigurationInfo;
import network.XrefData;

import org.cytoscape.application.events.SetCurrentNetworkViewEvent;
import org.cytoscape.application.events.SetCurrentNetworkViewListener;
import org.cytoscape.application.swing.CytoPanelComponent;
import org.cytoscape.application.swing.CytoPanelName;
import org.cytoscape.model.CyNetwork;

/**
 * The ANAT control panel: starts the algorithms, and for the current network, when it is an ANAT
 * network, lists its stored parameters and offers Modify and Constraints.
 */
public class AnatPanel extends JPanel implements CytoPanelComponent, SetCurrentNetworkViewListener {

    /**
     * Cells are never editable; showNetwork replaces all rows at once.
     */
    private final DefaultTableModel parametersModel = new DefaultTableModel(new String[]{"Parameter", "Value"}, 0) {
        @Override
        public boolean isCellEditable(int row, int column) {
            return false;
        }
    };
    private final JButton modifyButton = new JButton("Modify");
    private final JButton constraintsButton = new JButton("Constraints");
    /**
     * The network shown in the panel, or null when there is none; set only by showNetwork.
     */
    private CyNetwork network;

    public AnatPanel() {
        super(new BorderLayout());
        JPanel top = new JPanel(new GridLayout(0, 1));
        top.add(new JLabel("ANAT, build " + BuildTime.BUILD_DATE));
        top.add(algorithmButton(AlgorithmType.NEIGHBOURS));
        top.add(algorithmButton(AlgorithmType.EXPLANATORYPATHWAYS));
        add(top, BorderLayout.NORTH);

        JScrollPane parameters = new JScrollPane(new JTable(parametersModel));
        parameters.setBorder(BorderFactory.createTitledBorder("Network parameters"));
        add(parameters, BorderLayout.CENTER);

        JPanel bottom = new JPanel();
        bottom.add(modifyButton);
        bottom.add(constraintsButton);
        add(bottom, BorderLayout.SOUTH);
        modifyButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                modifyNetwork();
            }
        });
        constraintsButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                new ConstraintsDialog(AnatPlugin.desktop.getJFrame(), network);
            }
        });
        // Starts with an empty table and both buttons disabled.
        showNetwork(null);
    }

    private JButton algorithmButton(final AlgorithmType algorithm) {
        JButton button = new JButton(algorithm.getViewTitle());
        button.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                try {
                    // Any RuntimeException from creating or showing the dialog is reported as a
                    // server failure instead of escaping the listener.
                    new BackgroundDefinitionDialog(AnatPlugin.desktop.getJFrame(), algorithm).setVisible(true);
                } catch (RuntimeException ex) {
                    JOptionPane.showMessageDialog(AnatPanel.this, "Cannot reach the ANAT server: " + ex.getMessage(),
                            "ANAT", JOptionPane.ERROR_MESSAGE);
                }
            }
        });
        return button;
    }

    /** Opens the network's own parameter dialog, filled from its stored parameters. */
    private void modifyNetwork() {
        // The network is an ANAT network here, since Modify is enabled only for those.
        AlgorithmParamsWrapper params = AlgorithmParamsNetworkContext.getContext(network);
        String baseNetworkFileName = params.getBaseNetworkFileName();
        // With no background network, bgName is null for the xref lookup and the dialog.
        String bgName = params.getBackGroundNetwork() == null ? null : params.getBackGroundNetwork().getNetworkName();
        NetworkConfigurationInfo info = BackgroundDefinitionDialog.findNetworkInfo(baseNetworkFileName);
        XrefData xref = BGNetworkContext.getXrefForBackgroundNetwork(baseNetworkFileName, bgName);
        Frame frame = AnatPlugin.desktop.getJFrame();
        switch (params.getAlgorithmType()) {
            case NEIGHBOURS:
                // A null background dialog and the current network make the dialog modify this
                // network rather than start a new run.
                new LocalSearchParametersDialog(frame, null, info, xref, network, bgName, params.getTitle());
                break;
            case EXPLANATORYPATHWAYS:
                new AnchoredNetworkParametersDialog(frame, null, info, xref, network, bgName, params.getTitle());
                break;
            // Any other algorithm type only gets a message.
            default:
                JOptionPane.showMessageDialog(this, params.getAlgorithmType().getViewTitle() + " networks cannot be modified here.");
        }
    }

    private void showNetwork(CyNetwork net) {
        network = net;
        parametersModel.setRowCount(0);
        // A network counts as ANAT when its network-level row has a non-null ALGORITHM value.
        boolean anatNetwork = net != null
                && AttributeHelper.getAttribute(net, net, AlgorithmParamNames.ALGORITHM.toString(), String.class) != null;
        if (anatNetwork) {
            // Each String[] from toTableView becomes one table row, in the order given.
            for (String[] row : AlgorithmParamsNetworkContext.getContext(net).toTableView()) {
                parametersModel.addRow(row);
            }
        }
        modifyButton.setEnabled(anatNetwork);
        constraintsButton.setEnabled(anatNetwork);
    }

    @Override
    public void handleEvent(SetCurrentNetworkViewEvent e) {
        // A null view, with no network to show, clears the panel.
        final CyNetwork net = e.getNetworkView() == null ? null : e.getNetworkView().getModel();
        // The event may arrive off the Swing thread, so the table and button updates are posted to
        // it.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                showNetwork(net);
            }
        });
    }

    @Override
    public Component getComponent() {
        return this;
    }

    @Override
    public CytoPanelName getCytoPanelName() {
        return CytoPanelName.WEST;
    }

    @Override
    public String getTitle() {
        return "ANAT";
    }

    @Override
    public Icon getIcon() {
        // The tab has no icon.
        return null;
    }
}
