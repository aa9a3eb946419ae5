package anat.view;

import java.awt.Frame;

import javax.swing.JDialog;

import network.NetworkConfigurationInfo;
import network.XrefData;

import org.cytoscape.model.CyNetwork;

/**
 * Base of the algorithm parameter dialogs (non-modal). Holds what the background dialog hands on:
 * the base network's info, its xref for the chosen background network, the network to modify
 * (null for a new run), the background network's name and the title of the new network. Without
 * network info (the dialogs' standalone previews) an empty one stands in.
 */
public class AlgorithmParameterDialog extends JDialog {

    protected final BackgroundDefinitionDialog bckgrnDefDialog;
    protected final NetworkConfigurationInfo selectedNetworkInfo;
    protected final XrefData xrefData;
    protected final CyNetwork network;
    protected final String selectedBackGroundNetworkName;
    protected String title;

    public AlgorithmParameterDialog(Frame parent, BackgroundDefinitionDialog bgDefDialog, NetworkConfigurationInfo netConfigInfo,
            XrefData xrefData, CyNetwork network, String selectedBgNetName, String title) {
        super(parent, false);
        this.bckgrnDefDialog = bgDefDialog;
        this.selectedNetworkInfo = netConfigInfo != null ? netConfigInfo : new NetworkConfigurationInfo();
        this.xrefData = xrefData;
        this.network = network;
        this.selectedBackGroundNetworkName = selectedBgNetName;
        this.title = title;
    }
}
