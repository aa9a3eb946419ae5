/*
 * Runs whole ANAT algorithm requests and checks the networks they produce. The plug-in is started
 * once for the class, and a map from xref ids to names is read from the yeast toy data files on
 * the classpath. Expected neighbourhoods are computed from the yeast_toy.net edge file, so the
 * assertions follow that data rather than fixed lists. Each request is built as a params wrapper,
 * given its constraints through loadConstraints and run by AnatTestSupport.run, which waits for
 * the task manager to go idle and returns the current network. Node statuses, stored parameters,
 * the panel's table, the network set and the expand menu item are then checked.
 */
package anat.task;

import static anat.AnatTestSupport.name;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.io.InputStream;
import java.net.URL;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Scanner;
import java.util.Set;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.TableModel;

import network.BGEdgesAction;
import network.BGnetworkEntity;
import network.NodeStatus;
import network.SubAlgorithmType;

import org.cytoscape.application.swing.CyNodeViewContextMenuFactory;
import org.cytoscape.application.swing.CytoPanelComponent;
import org.cytoscape.model.CyEdge;
import org.cytoscape.model.CyNetwork;
import org.cytoscape.model.CyNode;
import org.cytoscape.view.model.CyNetworkView;
import org.cytoscape.work.TaskIterator;
import org.junit.BeforeClass;
import org.junit.Test;

import anat.AnatPlugin;
import anat.AnatTestSupport;
import anat.GlobalConstants;
import anat.network.AlgorithmParamsNetworkContext;
import anat.network.AttributeHelper;
import anat.network.BGNetworkContext;
import anat.network.ConstraintsAttributeHelper;
import anat.util.CytoscapeUtil;
import anat.view.alg.AlgorithmParamsWrapper;
import anat.view.alg.ExplanatoryPathwaysAlgorithmParamsWrapper;
import anat.view.alg.NeighboursAlgorithmParamsWrapper;
import anat.view.alg.NetworkEdgeAttributes;
import anat.view.alg.NetworkNodeAttributes;
import anat.ws.AnatServerService;
import report.DefaultReportParameters;
import standin.cytoscape.StandInHost;

/** The algorithms run end to end: NetworkTask against the server stand-in, in the host stand-in. */
public class NetworkTaskTest {

    /**
     * The base network file the requests name; dataFile reads the same file name for the expected
     * neighbours.
     */
    private static final String YEAST = "yeast_toy.net";
    private static StandInHost host;
    /**
     * Xref id to name, filled once in startPlugin from the first two columns of yeast_toy.xref.
     */
    private static Map<String, String> idToName;

    @BeforeClass
    public static void startPlugin() throws Exception {
        // Started once for all tests, so networks and background networks added by one test remain
        // for the next; tests that count networks compare before and after instead of checking a
        // fixed size.
        host = AnatTestSupport.startPlugin();
        idToName = new HashMap<String, String>();
        for (String[] row : dataFile("yeast_toy.xref")) {
            idToName.put(row[0], row[1]);
        }
    }

    private static Iterable<String[]> dataFile(String name) throws Exception {
        java.util.List<String[]> rows = new java.util.ArrayList<String[]>();
        try (InputStream in = NetworkTaskTest.class.getResourceAsStream("/standin/server/files/yeast/" + name);
                Scanner scanner = new Scanner(in, "UTF-8")) {
            // Skips the header line.
            scanner.nextLine();
            while (scanner.hasNextLine()) {
                // Tab-separated: in yeast_toy.net columns 0 and 1 are the two end ids, in
                // yeast_toy.xref they are the id and the name.
                rows.add(scanner.nextLine().split("\t"));
            }
        }
        return rows;
    }

    /** The xref names of the nodes adjacent to the named one in the data file. */
    private static Set<String> neighboursInDataFile(String nodeName) throws Exception {
        Set<String> result = new HashSet<String>();
        for (String[] edge : dataFile("yeast_toy.net")) {
            // Either end may be the named node, so both columns are checked and the name of the
            // other end is added.
            if (idToName.get(edge[0]).equals(nodeName)) {
                result.add(idToName.get(edge[1]));
            } else if (idToName.get(edge[1]).equals(nodeName)) {
                result.add(idToName.get(edge[0]));
            }
        }
        return result;
    }

    private static Map<String, String> statuses(CyNetwork network) {
        Map<String, String> result = new HashMap<String, String>();
        for (CyNode node : network.getNodeList()) {
            // Keyed by node name, so two nodes sharing a name would end up as one entry.
            result.put(name(network, node), AttributeHelper.getAttribute(network, node, NetworkNodeAttributes.STATUS.toString(), String.class));
        }
        return result;
    }

    private static CyNetwork localSearch(String... names) throws Exception {
        // Degree 1 and no background network; the title comes from the plug-in's network namer.
        AlgorithmParamsWrapper params = new NeighboursAlgorithmParamsWrapper(YEAST, null, Arrays.asList(names), 1,
                AnatPlugin.networkNamer.getSuggestedNetworkTitle("Local search"));
        // With null no constraints are read from a network; the rerun test passes its network here
        // instead.
        params.loadConstraints(null);
        // No existing network and expand false, so a new network is built and returned.
        return AnatTestSupport.run(host, null, params, false);
    }

    @Test
    public void localSearchBuildsTheNeighbourhoodAndTheReportTakesItsPlainNodes() throws Exception {
        // NOT_A_PROTEIN is dropped while SWI4 still yields a network; requested alone it gives the
        // server error in aServerErrorMakesNoNetwork.
        CyNetwork network = localSearch("SWI4", "NOT_A_PROTEIN");

        Map<String, String> statuses = statuses(network);
        Set<String> neighbours = neighboursInDataFile("SWI4");
        Set<String> expected = new HashSet<String>(neighbours);
        expected.add("SWI4");
        assertEquals(expected, statuses.keySet());
        // The searched node is SOURCE and every other node is NODE.
        assertEquals("SOURCE", statuses.remove("SWI4"));
        assertEquals(Collections.singleton("NODE"), new HashSet<String>(statuses.values()));
        CyNode swi4 = CytoscapeUtil.findNode(network, "SWI4");
        assertEquals("YFR015C", AttributeHelper.getAttribute(network, swi4, NetworkNodeAttributes.XREF_ID.toString(), String.class));
        // The SWI4 to CLN2 edge is found with directed true; it is marked DIRECTED and carries a
        // non-empty PubMed id.
        CyEdge directed = CytoscapeUtil.findEdge(network, swi4, CytoscapeUtil.findNode(network, "CLN2"), true);
        assertEquals("DIRECTED", AttributeHelper.getAttribute(network, directed, NetworkEdgeAttributes.IS_DIRECTED.toString(), String.class));
        assertTrue(network.getRow(directed).get(NetworkEdgeAttributes.PUB_MED_ID.toString(), String.class).length() > 0);

        // The network keeps the wrapper it was built from, with the unknown name still in its set.
        NeighboursAlgorithmParamsWrapper stored = (NeighboursAlgorithmParamsWrapper) AlgorithmParamsNetworkContext.getContext(network);
        assertEquals(Arrays.asList("SWI4", "NOT_A_PROTEIN"), stored.getSet());
        assertEquals(Integer.valueOf(1), stored.getDegree());
        assertEquals(YEAST, stored.getBaseNetworkFileName());
        assertEquals(name(network, network), stored.getTitle());
        assertTrue(panelRows().contains("set=SWI4"));

        // The report takes the NODE-status nodes, which here are exactly the neighbours; SWI4, the
        // SOURCE node, is left out.
        assertEquals(neighbours, new DefaultReportParameters(network, null, null, null, "report").getNodes());
        // The report URL replaces AnatServer?wsdl at the end of the server URL with temp/reports/
        // followed by the id and .html.
        assertEquals(GlobalConstants.SERVER_URL.replace("AnatServer?wsdl", "temp/reports/r1.html"), GlobalConstants.getANATReportURL("r1"));
    }

    /** The rows of the ANAT panel's parameter table, as "name=value". */
    private static Set<String> panelRows() throws Exception {
        // An empty task run through invokeAndWait returns only after the events queued before it
        // on the Swing thread have run, so the table is read after those updates.
        SwingUtilities.invokeAndWait(new Runnable() {
            @Override
            public void run() {
            }
        });
        // The panel service; the start test shows AnatPanel is registered under
        // CytoPanelComponent.
        CytoPanelComponent panel = host.getContext().getService(host.getContext().getServiceReference(CytoPanelComponent.class));
        TableModel model = findTable((Container) panel.getComponent()).getModel();
        Set<String> rows = new HashSet<String>();
        for (int row = 0; row < model.getRowCount(); row++) {
            // Columns 0 and 1 are joined as name=value.
            rows.add(model.getValueAt(row, 0) + "=" + model.getValueAt(row, 1));
        }
        return rows;
    }

    /**
     * Depth-first search of the component tree that returns the first JTable found, or null when
     * there is none.
     */
    private static JTable findTable(Container container) {
        for (Component child : container.getComponents()) {
            if (child instanceof JTable) {
                return (JTable) child;
            }
            // A subtree that holds a table is searched twice, once for the test and once for the
            // return value.
            if (child instanceof Container && findTable((Container) child) != null) {
                return findTable((Container) child);
            }
        }
        return null;
    }

    @Test
    public void aServerErrorMakesNoNetwork() throws Exception {
        // Counted before and after because networks from other tests stay in the manager.
        int before = AnatPlugin.networkManager.getNetworkSet().size();
        // NOT_A_PROTEIN alone makes the server answer with an error, and no network is added.
        localSearch("NOT_A_PROTEIN");
        assertEquals(before, AnatPlugin.networkManager.getNetworkSet().size());
    }

    @Test
    public void aCancelledTaskBuildsNothingAndDropsTheServerResult() throws Exception {
        int before = AnatPlugin.networkManager.getNetworkSet().size();
        AlgorithmParamsWrapper params = new NeighboursAlgorithmParamsWrapper(YEAST, null, Arrays.asList("SWI4"), 1, "cancelled");
        params.loadConstraints(null);
        NetworkTask task = new NetworkTask(null, params);
        // Cancelled before it is executed, so the run builds no network.
        task.cancel();
        AnatPlugin.taskManager.execute(new TaskIterator(task));
        host.getTasks().awaitIdle(60);
        assertEquals(before, AnatPlugin.networkManager.getNetworkSet().size());
        // After the cancelled run the server has no result to give for these params.
        assertNull(params.getResult(new AnatServerService(new URL(GlobalConstants.SERVER_URL)).getServerPort()));
    }

    @Test
    public void anchoredNetworkMarksTerminalsAndAnchorsAndStoresItsParameters() throws Exception {
        // After the terminal and anchor lists come terminals-to-anchors true, alpha 0.3, length
        // penalty 20, margin 10, curvature 2, dominance 3, the sub-algorithm and a pdna weight of
        // 0.8, each read back below.
        AlgorithmParamsWrapper params = new ExplanatoryPathwaysAlgorithmParamsWrapper(YEAST, null, null,
                Arrays.asList("FUS3"), Arrays.asList("ACT1"), true, 0.3, 20, 10, 2, 3, SubAlgorithmType.APPROXIMATE, 0.8, "Anchored networks");
        params.loadConstraints(null);
        CyNetwork network = AnatTestSupport.run(host, null, params, false);

        Map<String, String> statuses = statuses(network);
        assertEquals("TERMINAL", statuses.remove("FUS3"));
        assertEquals("ANCHOR", statuses.remove("ACT1"));
        // Besides the terminal and the anchor at least one node lies on a path between them, and
        // every such node has status NODE.
        assertFalse("a path joins them", statuses.isEmpty());
        assertEquals(Collections.singleton("NODE"), new HashSet<String>(statuses.values()));

        ExplanatoryPathwaysAlgorithmParamsWrapper stored = (ExplanatoryPathwaysAlgorithmParamsWrapper) AlgorithmParamsNetworkContext.getContext(network);
        assertEquals(Arrays.asList("FUS3"), stored.getTerminals());
        assertEquals(Arrays.asList("ACT1"), stored.getAnchors());
        assertTrue(stored.isTerminalsToAnchors());
        assertEquals(Double.valueOf(0.3), stored.getAlpha());
        assertEquals(Integer.valueOf(20), stored.getLengthPenalty());
        assertEquals(Integer.valueOf(10), stored.getMargin());
        assertEquals(Integer.valueOf(2), stored.getCurvature());
        assertEquals(Integer.valueOf(3), stored.getDominance());
        assertEquals(SubAlgorithmType.APPROXIMATE, stored.getSubAlgorithm());
        assertEquals(Double.valueOf(0.8), stored.getPdnaWeight());
        // No homogeneous weight was given, so it stays null.
        assertNull(stored.getHomogeneousWeight());
    }

    @Test
    public void backgroundNetworkAddsAndRemovesEdgesOfTheResult() throws Exception {
        // An undirected SWI4 to GAL4 edge with confidence 0.9 is added and the SWI4 to SWI6 edge
        // is removed.
        BGnetworkEntity bg = new BGnetworkEntity("extra edge");
        bg.setEdgesData(Arrays.asList(
                new BGnetworkEntity.EdgeData("SWI4", "GAL4", BGEdgesAction.SET_UNDIRECTED, 0.9, null),
                new BGnetworkEntity.EdgeData("SWI4", "SWI6", BGEdgesAction.REMOVE_EDGE, null, null)));
        // Registered under its name for the base network, then computeNewXrefWithBackGround is run
        // for it before the search uses it.
        BGNetworkContext.getBgNetworksForBaseNetwork(YEAST).put(bg.getNetworkName(), bg);
        BGNetworkContext.computeNewXrefWithBackGround(YEAST, bg);
        AlgorithmParamsWrapper params = new NeighboursAlgorithmParamsWrapper(YEAST, bg, Arrays.asList("SWI4"), 1, "with background");
        params.loadConstraints(null);
        CyNetwork network = AnatTestSupport.run(host, null, params, false);

        // GAL4 becomes a neighbour through the added edge, and SWI6 is missing once its only link
        // to SWI4 is removed.
        Set<String> names = statuses(network).keySet();
        assertTrue(names.contains("GAL4"));
        assertFalse(names.contains("SWI6"));
        assertNotNull(CytoscapeUtil.findEdge(network, CytoscapeUtil.findNode(network, "SWI4"), CytoscapeUtil.findNode(network, "GAL4"), false));
        // The stored params keep the very same background object, not a copy.
        assertSame(bg, AlgorithmParamsNetworkContext.getContext(network).getBackGroundNetwork());
    }

    @Test
    public void rerunSendsTheRootConstraintsAndReplacesTheNetwork() throws Exception {
        CyNetwork network = localSearch("SWI4");
        String title = name(network, network);
        // These changes are made as pending constraints on the first run's network.
        ConstraintsAttributeHelper.removeNode(network, CytoscapeUtil.findNode(network, "CLN2"));
        CyNode swi4 = CytoscapeUtil.findNode(network, "SWI4");
        ConstraintsAttributeHelper.directEdge(network, CytoscapeUtil.findEdge(network, swi4, CytoscapeUtil.findNode(network, "SWI6"), false), true);

        AlgorithmParamsWrapper params = new NeighboursAlgorithmParamsWrapper(YEAST, null, Arrays.asList("SWI4"), 1, title);
        // Reads the constraints from that network, and CLN2's pending removal comes back as
        // REMOVED.
        params.loadConstraints(network);
        assertEquals(NodeStatus.REMOVED, params.getParams().getNodeConstraintMap().get("CLN2"));
        // Passing the old network makes the run replace it: the old network leaves the set and the
        // new one keeps its title.
        CyNetwork rerun = AnatTestSupport.run(host, network, params, false);

        assertFalse(AnatPlugin.networkManager.getNetworkSet().contains(network));
        assertTrue(AnatPlugin.networkManager.getNetworkSet().contains(rerun));
        assertEquals(title, name(rerun, rerun));
        assertFalse(statuses(rerun).containsKey("CLN2"));
        CyEdge swi6Edge = CytoscapeUtil.findEdge(rerun, CytoscapeUtil.findNode(rerun, "SWI4"), CytoscapeUtil.findNode(rerun, "SWI6"), false);
        // directEdge with true made this edge INVERSE_DIRECTED relative to the SWI4 to SWI6 order,
        // and the rerun keeps that direction.
        assertEquals("INVERSE_DIRECTED", AttributeHelper.getAttribute(rerun, swi6Edge, NetworkEdgeAttributes.IS_DIRECTED.toString(), String.class));
    }

    @Test
    public void expandNodeAppendsNewNeighboursAsExpandedAndKeepsTheParameters() throws Exception {
        final CyNetwork network = localSearch("ACT1");
        // The view of the network the search just built, needed to create the node's context menu.
        final CyNetworkView view = AnatPlugin.cytoscape.getCurrentNetworkView();
        final CyNode pho80 = CytoscapeUtil.findNode(network, "PHO80");
        final CyNodeViewContextMenuFactory menus = host.getContext().getService(host.getContext().getServiceReference(CyNodeViewContextMenuFactory.class));
        // The menu is built and clicked on the Swing thread; the click starts the expand task,
        // which awaitIdle then waits for.
        SwingUtilities.invokeAndWait(new Runnable() {
            @Override
            public void run() {
                JMenu menu = (JMenu) menus.createMenuItem(view, view.getNodeView(pho80)).getMenuItem();
                for (Component item : menu.getMenuComponents()) {
                    // Only the item labelled Expand Node is clicked; every other item is left
                    // alone.
                    if ("Expand Node".equals(((JMenuItem) item).getText())) {
                        ((JMenuItem) item).doClick();
                    }
                }
            }
        });
        host.getTasks().awaitIdle(60);

        // The same network object is read again, because expanding adds to it rather than building
        // a new one.
        Map<String, String> statuses = statuses(network);
        Set<String> expected = neighboursInDataFile("PHO80");
        expected.addAll(neighboursInDataFile("ACT1"));
        expected.add("ACT1");
        assertEquals(expected, statuses.keySet());
        // ACT1 stays SOURCE, and PHO80, the node that was expanded, stays NODE.
        assertEquals("SOURCE", statuses.get("ACT1"));
        assertEquals("NODE", statuses.get("PHO80"));
        for (String added : neighboursInDataFile("PHO80")) {
            // Only nodes new to the network are marked EXPANDED; nodes already there keep their
            // status.
            if (!neighboursInDataFile("ACT1").contains(added) && !added.equals("ACT1")) {
                assertEquals(added, "EXPANDED", statuses.get(added));
            }
        }
        // the new neighbours PHO4 and PHO85 are adjacent: each keeps every edge the server returned
        CyNode pho4 = CytoscapeUtil.findNode(network, "PHO4");
        CyNode pho85 = CytoscapeUtil.findNode(network, "PHO85");
        // The PHO4 to PHO80 edge is matched as directed from PHO4; the other two are matched in
        // either direction.
        assertNotNull(CytoscapeUtil.findEdge(network, pho4, pho80, true));
        assertNotNull(CytoscapeUtil.findEdge(network, pho85, pho80, false));
        assertNotNull(CytoscapeUtil.findEdge(network, pho4, pho85, false));
        // Expanding leaves the stored search set as it was, holding only ACT1.
        assertEquals(Arrays.asList("ACT1"), ((NeighboursAlgorithmParamsWrapper) AlgorithmParamsNetworkContext.getContext(network)).getSet());
    }
}
