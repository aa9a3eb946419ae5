/*
 * Cytoscape stand-in: the desktop. Its main starts the host (StandInHost), shows one frame and
 * starts the activator named by the Bundle-Activator header of the plug-in jar given as argument
 * (no argument: an empty desktop). The frame shows each registered CytoPanelComponent as a tab, a
 * chooser of the managed networks (choosing one makes its view current), and a plain table of the
 * current network's nodes and edges with their styled label and colour, whose rows offer on
 * right-click the menus of every registered node or edge context-menu factory. Run it in the
 * stand-in install folder (framework/etc/custom.properties), which the build makes under target/.
 */
package standin.cytoscape;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Paint;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.jar.JarFile;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;

import org.cytoscape.application.CyApplicationManager;
import org.cytoscape.application.swing.CyEdgeViewContextMenuFactory;
import org.cytoscape.application.swing.CyNodeViewContextMenuFactory;
import org.cytoscape.application.swing.CytoPanelComponent;
import org.cytoscape.model.CyEdge;
import org.cytoscape.model.CyIdentifiable;
import org.cytoscape.model.CyNetwork;
import org.cytoscape.model.CyNetworkManager;
import org.cytoscape.model.CyNode;
import org.cytoscape.view.model.CyNetworkView;
import org.cytoscape.view.model.CyNetworkViewManager;
import org.cytoscape.view.model.View;
import org.cytoscape.view.presentation.property.BasicVisualLexicon;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;

public class Desktop {

    private static final String[] COLUMNS = {"Kind", "Name", "Status", "Label", "Colour", "Arrow"};

    private final StandInHost host;
    private final JTabbedPane panels = new JTabbedPane();
    private final Set<Object> shownPanels = new HashSet<Object>();
    private final JComboBox<CyNetwork> networkChooser = new JComboBox<CyNetwork>();
    private final JTable table = new JTable();
    private final List<View<?>> rowViews = new ArrayList<View<?>>();
    private String shownNetworks = "";
    private String shownRows = "";
    private boolean updatingChooser;

    public static void main(String[] args) throws Exception {
        final StandInHost host = new StandInHost();
        SwingUtilities.invokeAndWait(new Runnable() {
            @Override
            public void run() {
                new Desktop(host).show();
            }
        });
        if (args.length > 0) {
            File jar = new File(args[0]);
            String activator;
            try (JarFile jarFile = new JarFile(jar)) {
                activator = jarFile.getManifest().getMainAttributes().getValue("Bundle-Activator");
            }
            ClassLoader loader = new URLClassLoader(new URL[]{jar.toURI().toURL()}, Desktop.class.getClassLoader());
            host.startActivator(activator, loader);
        }
    }

    public Desktop(StandInHost host) {
        this.host = host;
    }

    void show() {
        JPanel top = new JPanel();
        top.add(new JLabel("Network:"));
        top.add(networkChooser);
        JButton cancel = new JButton("Cancel task");
        top.add(cancel);
        cancel.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                host.getTasks().cancelRunningTask();
            }
        });
        networkChooser.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                chooseNetwork();
            }
        });
        table.setDefaultRenderer(Object.class, new ColourRenderer());
        table.addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                popup(e);
            }

            @Override
            public void mouseReleased(MouseEvent e) {
                popup(e);
            }
        });
        host.getFrame().getContentPane().add(top, BorderLayout.NORTH);
        host.getFrame().getContentPane().add(panels, BorderLayout.WEST);
        host.getFrame().getContentPane().add(new JScrollPane(table), BorderLayout.CENTER);
        host.getFrame().setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
        host.getFrame().setSize(1100, 650);
        host.getFrame().setVisible(true);
        // The screen is refreshed by polling every 500 ms rather than on Cytoscape events, so
        // changes appear up to half a second late, and the chooser and table are rebuilt only when
        // the joined text of the networks or rows differs from what is shown.
        new Timer(500, new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                refresh();
            }
        }).start();
    }

    private <S> List<S> services(Class<S> type) {
        BundleContext context = host.getContext();
        List<S> result = new ArrayList<S>();
        try {
            for (ServiceReference<S> ref : context.getServiceReferences(type, null)) {
                result.add(context.getService(ref));
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return result;
    }

    private void refresh() {
        // Every CytoPanelComponent becomes a tab in this one west pane whatever its
        // getCytoPanelName says, and it stays after its service goes away, whereas Cytoscape puts
        // each component into the panel it names and removes it on unregistration.
        for (CytoPanelComponent panel : services(CytoPanelComponent.class)) {
            if (shownPanels.add(panel)) {
                panels.addTab(panel.getTitle(), panel.getIcon(), panel.getComponent());
            }
        }
        CyNetworkView current = host.getService(CyApplicationManager.class).getCurrentNetworkView();
        List<CyNetwork> networks = new ArrayList<CyNetwork>(host.getService(CyNetworkManager.class).getNetworkSet());
        String networksKey = networks.toString() + (current == null ? null : current.getModel().getSUID());
        if (!networksKey.equals(shownNetworks)) {
            shownNetworks = networksKey;
            updatingChooser = true;
            networkChooser.removeAllItems();
            for (CyNetwork network : networks) {
                networkChooser.addItem(network);
            }
            networkChooser.setSelectedItem(current == null ? null : current.getModel());
            updatingChooser = false;
        }
        refreshTable(current);
    }

    private void chooseNetwork() {
        CyNetwork network = (CyNetwork) networkChooser.getSelectedItem();
        if (updatingChooser || network == null) {
            return;
        }
        for (CyNetworkView view : host.getService(CyNetworkViewManager.class).getNetworkViews(network)) {
            host.getService(CyApplicationManager.class).setCurrentNetworkView(view);
            return;
        }
    }

    /**
     * Where Cytoscape draws the view, this reads only the label, the fill or stroke colour and the
     * arrow shapes off each view; node positions and all other visual properties are not shown.
     */
    private void refreshTable(CyNetworkView view) {
        List<Object[]> rows = new ArrayList<Object[]>();
        List<View<?>> views = new ArrayList<View<?>>();
        if (view != null) {
            CyNetwork network = view.getModel();
            for (View<CyNode> nodeView : view.getNodeViews()) {
                rows.add(row("node", network, nodeView.getModel(), nodeView.getVisualProperty(BasicVisualLexicon.NODE_LABEL),
                        nodeView.getVisualProperty(BasicVisualLexicon.NODE_FILL_COLOR), ""));
                views.add(nodeView);
            }
            for (View<CyEdge> edgeView : view.getEdgeViews()) {
                rows.add(row("edge", network, edgeView.getModel(), "",
                        edgeView.getVisualProperty(BasicVisualLexicon.EDGE_STROKE_UNSELECTED_PAINT),
                        edgeView.getVisualProperty(BasicVisualLexicon.EDGE_SOURCE_ARROW_SHAPE) + " -> "
                        + edgeView.getVisualProperty(BasicVisualLexicon.EDGE_TARGET_ARROW_SHAPE)));
                views.add(edgeView);
            }
        }
        StringBuilder key = new StringBuilder();
        for (Object[] row : rows) {
            key.append(java.util.Arrays.toString(row));
        }
        if (key.toString().equals(shownRows)) {
            return;
        }
        shownRows = key.toString();
        rowViews.clear();
        rowViews.addAll(views);
        table.setModel(new DefaultTableModel(rows.toArray(new Object[0][]), COLUMNS) {
            @Override
            public boolean isCellEditable(int row, int column) {
                return false;
            }
        });
    }

    private static Object[] row(String kind, CyNetwork network, CyIdentifiable entry, Object label, Paint paint, Object arrow) {
        String colour = paint instanceof Color ? String.format("#%06X", ((Color) paint).getRGB() & 0xFFFFFF) : String.valueOf(paint);
        return new Object[]{kind, network.getRow(entry).get(CyNetwork.NAME, String.class),
            network.getRow(entry).get("status", Object.class), label, colour, arrow};
    }

    @SuppressWarnings("unchecked")
    private void popup(MouseEvent e) {
        int row = table.rowAtPoint(e.getPoint());
        if (!e.isPopupTrigger() || row < 0 || row >= rowViews.size()) {
            return;
        }
        table.setRowSelectionInterval(row, row);
        CyNetworkView view = host.getService(CyApplicationManager.class).getCurrentNetworkView();
        View<?> entry = rowViews.get(row);
        JPopupMenu menu = new JPopupMenu();
        if (entry.getModel() instanceof CyNode) {
            // Menu items are added in service-reference order and getMenuGravity is ignored,
            // whereas Cytoscape sorts context-menu items by gravity.
            for (CyNodeViewContextMenuFactory factory : services(CyNodeViewContextMenuFactory.class)) {
                menu.add(factory.createMenuItem(view, (View<CyNode>) entry).getMenuItem());
            }
        } else {
            for (CyEdgeViewContextMenuFactory factory : services(CyEdgeViewContextMenuFactory.class)) {
                menu.add(factory.createMenuItem(view, (View<CyEdge>) entry).getMenuItem());
            }
        }
        menu.show(table, e.getX(), e.getY());
    }

    private static final class ColourRenderer extends DefaultTableCellRenderer {
        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
                int row, int column) {
            Component c = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
            boolean colour = column == 4 && value instanceof String && ((String) value).startsWith("#");
            c.setBackground(colour ? Color.decode((String) value) : isSelected ? table.getSelectionBackground() : table.getBackground());
            return c;
        }
    }
}
