package anat;

import java.awt.Window;
import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.cytoscape.model.CyNetwork;
import org.cytoscape.util.swing.FileChooserFilter;
import org.cytoscape.util.swing.FileUtil;
import org.cytoscape.work.TaskIterator;

import anat.task.NetworkTask;
import anat.view.alg.AlgorithmParamsWrapper;
import standin.cytoscape.StandInHost;
import standin.server.AnatServerStandIn;

/**
 * Test helper: the server stand-in on a free port (once per JVM, the plug-in pointed at it), the
 * plug-in started in a new host stand-in, tasks run as the dialogs run them, the file chooser
 * answered with a given file, and message dialogs closed.
 */
public final class AnatTestSupport {

    private static String serverUrl;

    private AnatTestSupport() {
    }

    public static synchronized StandInHost startPlugin() throws Exception {
        if (serverUrl == null) {
            int port;
            try (ServerSocket socket = new ServerSocket(0)) {
                port = socket.getLocalPort();
            }
            AnatServerStandIn.start(port);
            serverUrl = "http://localhost:" + port + "/AnatWeb/AnatServer?wsdl";
        }
        GlobalConstants.SERVER_URL = serverUrl;
        StandInHost host = new StandInHost();
        host.startActivator(AnatPlugin.class.getName(), AnatTestSupport.class.getClassLoader());
        return host;
    }

    /** Runs the task through the task manager and returns the current network once it ended. */
    public static CyNetwork run(StandInHost host, CyNetwork network, AlgorithmParamsWrapper params, boolean expand) throws Exception {
        AnatPlugin.taskManager.execute(new TaskIterator(new NetworkTask(network, params, expand)));
        host.getTasks().awaitIdle(60);
        return AnatPlugin.cytoscape.getCurrentNetwork();
    }

    /** Makes the file chooser answer with a file of that name in a new temporary folder. */
    public static File chooseFile(String name) throws Exception {
        final File file = new File(Files.createTempDirectory("anat-test").toFile(), name);
        AnatPlugin.fileUtil = new FileUtil() {
            @Override
            public File getFile(java.awt.Component parent, String title, int loadSaveCustom, java.util.Collection<FileChooserFilter> filters) {
                return file;
            }
        };
        return file;
    }

    public static String name(CyNetwork network, org.cytoscape.model.CyIdentifiable entry) {
        return network.getRow(entry).get(CyNetwork.NAME, String.class);
    }

    /** Closes the message dialogs on screen (earlier tests' too), adding their messages to the list. */
    public static void closeMessages(final List<String> messages) throws Exception {
        SwingUtilities.invokeAndWait(new Runnable() {
            @Override
            public void run() {
                for (Window window : Window.getWindows()) {
                    if (window instanceof JDialog && window.isVisible()
                            && ((JDialog) window).getContentPane().getComponent(0) instanceof JOptionPane) {
                        JOptionPane pane = (JOptionPane) ((JDialog) window).getContentPane().getComponent(0);
                        messages.add(String.valueOf(pane.getMessage()));
                        window.dispose();
                    }
                }
            }
        });
    }
}
