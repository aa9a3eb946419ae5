/*
 * Runs one algorithm request as a Cytoscape task. It gives the parameters a fresh session id,
 * sends them through the server's web-service port, then polls every half second until a result
 * arrives or the task is cancelled. Errors in the result are thrown as one exception, while
 * warnings are shown in a dialog on the Swing thread. The result is then built into a new network,
 * a replacement network or an expansion. cancel only sets a flag; the polling loop reads it and
 * then tells the server to cancel.
 */
package anat.task;

import anat.AnatPlugin;
import anat.GlobalConstants;
import anat.network.AttributeHelper;
import anat.network.NetworkHelper;
import anat.view.alg.AlgorithmParamsWrapper;
import anat.view.alg.NetworkNodeAttributes;
import anat.vizstyles.VizStyles;
import anat.ws.AnatServerService;

import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import network.AnatNetworkError;
import network.AnatNetworkGraph;
import network.AnatNetworkWarning;
import network.ws.AnatServerIfc;

import org.cytoscape.model.CyNetwork;
import org.cytoscape.model.CyNode;
import org.cytoscape.model.subnetwork.CyRootNetwork;
import org.cytoscape.model.subnetwork.CySubNetwork;
import org.cytoscape.view.layout.CyLayoutAlgorithm;
import org.cytoscape.view.model.CyNetworkView;
import org.cytoscape.work.Task;
import org.cytoscape.work.TaskIterator;
import org.cytoscape.work.TaskMonitor;

/**
 * Runs an algorithm on the server and builds its result: a new network (no network given), a
 * re-run that replaces the given network (its root keeps the constraints), or, to expand a node,
 * the new nodes appended to the given network.
 */
public class NetworkTask implements Task {

    private static final long POLL_INTERVAL_MS = 500;

    private final CyNetwork network;
    private final AlgorithmParamsWrapper algParams;
    private final boolean expand;
    /**
     * Volatile so the polling loop in run sees a flag that cancel sets from another thread.
     */
    private volatile boolean cancelled;

    public NetworkTask(CyNetwork network, AlgorithmParamsWrapper algParams) {
        // Without the flag a given network is replaced, not expanded.
        this(network, algParams, false);
    }

    public NetworkTask(CyNetwork network, AlgorithmParamsWrapper algParams, boolean expand) {
        this.network = network;
        this.algParams = algParams;
        this.expand = expand;
    }

    @Override
    public void run(TaskMonitor taskMonitor) throws Exception {
        taskMonitor.setTitle("ANAT: " + algParams.getAlgorithmType().getViewTitle());
        taskMonitor.setStatusMessage("Sending the request to the ANAT server");
        // A new random session id per run, set before calculateNetwork sends the request.
        algParams.setSessionId(UUID.randomUUID().toString());
        AnatServerIfc server = new AnatServerService(new URL(GlobalConstants.SERVER_URL)).getServerPort();
        algParams.calculateNetwork(server);

        taskMonitor.setStatusMessage("Waiting for the result");
        AnatNetworkGraph result = null;
        // A null result means not ready yet. A cancel during the sleep is noticed only after it
        // ends, up to 500 ms later.
        while (!cancelled && (result = algParams.getResult(server)) == null) {
            Thread.sleep(POLL_INTERVAL_MS);
        }
        // On cancel, nothing is built, even if a result has just arrived.
        if (cancelled) {
            algParams.cancel(server);
            return;
        }
        if (!result.getErrors().isEmpty()) {
            // Errors abort the task before any network is created or changed.
            throw new Exception(AnatNetworkError.toOneMessage(result.getErrors()));
        }
        if (!result.getWarnings().isEmpty()) {
            final String warnings = AnatNetworkWarning.toOneMessage(result.getWarnings());
            // Posted to the Swing thread so the task goes on building without waiting for the
            // dialog.
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    JOptionPane.showMessageDialog(AnatPlugin.desktop.getJFrame(), warnings, "ANAT", JOptionPane.WARNING_MESSAGE);
                }
            });
        }

        taskMonitor.setStatusMessage("Building the network");
        if (network == null) {
            CySubNetwork newNetwork = (CySubNetwork) AnatPlugin.networkFactory.createNetwork();
            AttributeHelper.initializeAttributes(newNetwork);
            buildAndShow(newNetwork, result);
        } else if (!expand) {
            // The replacement is a new sub-network of the old network's root, so data kept at root
            // level survives the old network's destruction.
            buildAndShow(AnatPlugin.rootNetworkManager.getRootNetwork(network).addSubNetwork(), result);
        } else {
            expandNetwork(result);
        }
        taskMonitor.setProgress(1.0);
    }

    private void buildAndShow(CySubNetwork newNetwork, AnatNetworkGraph result) {
        // The result is built and the parameters stored in the new network before the old one is
        // destroyed.
        NetworkHelper.buildNetwork(newNetwork, result, algParams);
        algParams.store(newNetwork);
        if (network != null) {
            NetworkHelper.clearNetworkViews(network);
            AnatPlugin.networkManager.destroyNetwork(network);
        }
        // Named before it is registered, so it appears with the algorithm title.
        newNetwork.getRow(newNetwork).set(CyNetwork.NAME, algParams.getTitle());
        AnatPlugin.networkManager.addNetwork(newNetwork);
        showView(newNetwork);
    }

    /**
     * Builds the result in a temporary sub-network of the same root, marks its nodes other than
     * the expanded one EXPANDED and appends them; nodes already in the network keep their status.
     */
    private void expandNetwork(AnatNetworkGraph result) {
        CyRootNetwork root = AnatPlugin.rootNetworkManager.getRootNetwork(network);
        // The expansion shares the root with the network, so saving each node's status first lets
        // the loop below write the old values back after the expansion is built and marked.
        Map<CyNode, String> statuses = new HashMap<CyNode, String>();
        for (CyNode node : network.getNodeList()) {
            statuses.put(node, AttributeHelper.getAttribute(network, node, NetworkNodeAttributes.STATUS.toString(), String.class));
        }
        CySubNetwork expansion = root.addSubNetwork();
        NetworkHelper.buildNetwork(expansion, result, algParams);
        // The first set item's id names the expanded node, which setExpandedNodes leaves unmarked.
        NetworkHelper.setExpandedNodes(expansion, algParams.getSetItems().get(0).getId());
        for (Map.Entry<CyNode, String> status : statuses.entrySet()) {
            AttributeHelper.setAttribute(network, status.getKey(), NetworkNodeAttributes.STATUS.toString(), status.getValue());
        }
        NetworkHelper.appendNetworks((CySubNetwork) network, expansion);
        // The temporary sub-network is removed once its nodes and edges are appended.
        root.removeSubNetwork(expansion);
        NetworkHelper.clearNetworkViews(network);
        showView(network);
    }

    private void showView(CyNetwork net) {
        CyNetworkView view = AnatPlugin.networkViewFactory.createNetworkView(net);
        AnatPlugin.networkViewManager.addNetworkView(view);
        CyLayoutAlgorithm layout = AnatPlugin.layoutManager.getDefaultLayout();
        // Lays out all node views by running the layout tasks one by one on this thread with no
        // monitor. Any failure is rethrown unchecked and ends the task.
        TaskIterator layoutTasks = layout.createTaskIterator(view, layout.createLayoutContext(), CyLayoutAlgorithm.ALL_NODE_VIEWS, null);
        while (layoutTasks.hasNext()) {
            try {
                layoutTasks.next().run(null);
            } catch (Exception ex) {
                throw new IllegalStateException(ex);
            }
        }
        // Applied after the layout, to the finished view.
        VizStyles.applyAnatStyle(net);
    }

    @Override
    public void cancel() {
        cancelled = true;
    }
}
