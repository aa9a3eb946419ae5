/*
 * Cytoscape stand-in: the host's application services. The current view is set through the
 * application manager, which fires SetCurrentNetworkViewEvent through the event helper; the event
 * helper hands each event to every registered service of the event's listener interface. Tasks run
 * in order on one worker thread, a task that throws gets an error dialog. The reported Cytoscape
 * version comes from the system property "cytoscape.version" (default 3.3.0).
 */
package standin.cytoscape;

import java.awt.Component;
import java.io.File;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.cytoscape.application.CyApplicationConfiguration;
import org.cytoscape.application.CyApplicationManager;
import org.cytoscape.application.CyVersion;
import org.cytoscape.application.events.SetCurrentNetworkViewEvent;
import org.cytoscape.application.swing.CySwingApplication;
import org.cytoscape.event.CyEvent;
import org.cytoscape.event.CyEventHelper;
import org.cytoscape.model.CyNetwork;
import org.cytoscape.model.CyNetworkFactory;
import org.cytoscape.model.CyNetworkManager;
import org.cytoscape.model.subnetwork.CyRootNetwork;
import org.cytoscape.model.subnetwork.CyRootNetworkManager;
import org.cytoscape.model.subnetwork.CySubNetwork;
import org.cytoscape.session.CyNetworkNaming;
import org.cytoscape.util.swing.FileChooserFilter;
import org.cytoscape.util.swing.FileUtil;
import org.cytoscape.view.model.CyNetworkView;
import org.cytoscape.work.Task;
import org.cytoscape.work.TaskIterator;
import org.cytoscape.work.TaskManager;
import org.cytoscape.work.TaskMonitor;
import org.osgi.framework.BundleContext;
import org.osgi.framework.InvalidSyntaxException;
import org.osgi.framework.ServiceReference;

public final class StandInServices {

    private StandInServices() {
    }

    static final class EventHelper implements CyEventHelper {
        private final BundleContext context;

        EventHelper(BundleContext context) {
            this.context = context;
        }

        @Override
        public <E extends CyEvent<?>> void fireEvent(E event) {
            Class<?> listenerClass = event.getListenerClass();
            try {
                ServiceReference<?>[] refs = context.getServiceReferences(listenerClass.getName(), null);
                if (refs == null) {
                    return;
                }
                for (ServiceReference<?> ref : refs) {
                    Object listener = context.getService(ref);
                    for (Method m : listenerClass.getMethods()) {
                        if (m.getName().equals("handleEvent") && m.getParameterTypes().length == 1
                                && m.getParameterTypes()[0].isInstance(event)) {
                            m.invoke(listener, event);
                        }
                    }
                }
            } catch (InvalidSyntaxException e) {
                throw new IllegalStateException(e);
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException(e.getCause() != null ? e.getCause() : e);
            }
        }
    }

    static final class ApplicationManager implements CyApplicationManager {
        private volatile CyNetworkView currentView;
        private CyEventHelper eventHelper;

        void setEventHelper(CyEventHelper eventHelper) {
            this.eventHelper = eventHelper;
        }

        @Override
        public CyNetwork getCurrentNetwork() {
            // The current network here is only the current view's model, so it is null whenever no
            // view is set. In Cytoscape the current network is tracked on its own and can be set
            // with no view.
            CyNetworkView view = currentView;
            return view == null ? null : view.getModel();
        }

        @Override
        public CyNetworkView getCurrentNetworkView() {
            return currentView;
        }

        @Override
        public void setCurrentNetworkView(CyNetworkView view) {
            currentView = view;
            eventHelper.fireEvent(new SetCurrentNetworkViewEvent(this, view));
        }
    }

    /** Network factory, manager, root manager and naming in one. */
    static final class Networks implements CyNetworkFactory, CyNetworkManager, CyRootNetworkManager, CyNetworkNaming {
        private final Set<CyNetwork> networks = new LinkedHashSet<CyNetwork>();

        @Override
        public CyNetwork createNetwork() {
            return StandInModel.createNetwork();
        }

        @Override
        public synchronized void addNetwork(CyNetwork network) {
            // No NetworkAddedEvent is fired here, unlike Cytoscape's network manager, and
            // destroyNetwork below likewise fires no destroy events.
            networks.add(network);
        }

        @Override
        public synchronized void destroyNetwork(CyNetwork network) {
            networks.remove(network);
            if (network instanceof CySubNetwork) {
                ((CySubNetwork) network).getRootNetwork().removeSubNetwork((CySubNetwork) network);
            }
        }

        @Override
        public synchronized Set<CyNetwork> getNetworkSet() {
            return new LinkedHashSet<CyNetwork>(networks);
        }

        @Override
        public CyRootNetwork getRootNetwork(CyNetwork network) {
            return network instanceof CyRootNetwork ? (CyRootNetwork) network : ((CySubNetwork) network).getRootNetwork();
        }

        /** The title itself when no managed network has it, else the title with the first free "_n". */
        @Override
        public synchronized String getSuggestedNetworkTitle(String desiredTitle) {
            Set<String> names = new LinkedHashSet<String>();
            for (CyNetwork network : networks) {
                names.add(network.getRow(network).get(CyNetwork.NAME, String.class));
            }
            String title = desiredTitle;
            for (int i = 1; names.contains(title); i++) {
                title = desiredTitle + "_" + i;
            }
            return title;
        }
    }

    static final class Version implements CyVersion, CyApplicationConfiguration {
        private final int major;
        private final int minor;

        Version() {
            String[] parts = System.getProperty("cytoscape.version", "3.3.0").split("\\.");
            major = Integer.parseInt(parts[0]);
            minor = parts.length > 1 ? Integer.parseInt(parts[1]) : 0;
        }

        @Override
        public int getMajorVersion() {
            return major;
        }

        @Override
        public int getMinorVersion() {
            return minor;
        }
    }

    static final class SwingApplication implements CySwingApplication {
        private final JFrame frame;

        SwingApplication(JFrame frame) {
            this.frame = frame;
        }

        @Override
        public JFrame getJFrame() {
            return frame;
        }
    }

    static final class FileChooser implements FileUtil {
        @Override
        public File getFile(Component parent, String title, int loadSaveCustom, Collection<FileChooserFilter> filters) {
            JFileChooser chooser = new JFileChooser(new File("."));
            chooser.setDialogTitle(title);
            for (FileChooserFilter filter : filters) {
                chooser.addChoosableFileFilter(filter);
            }
            // Any value other than SAVE opens a load dialog, so FileUtil.CUSTOM is treated as a
            // load here.
            int answer = loadSaveCustom == SAVE ? chooser.showSaveDialog(parent) : chooser.showOpenDialog(parent);
            return answer == JFileChooser.APPROVE_OPTION ? chooser.getSelectedFile() : null;
        }
    }

    /** Runs each iterator's tasks in order on one worker thread; a failing task ends its iterator. */
    public static final class Tasks implements TaskManager<Object, Object> {
        private final ExecutorService worker = Executors.newSingleThreadExecutor();
        private final JFrame frame;
        private volatile Task running;

        Tasks(JFrame frame) {
            this.frame = frame;
        }

        @Override
        public void execute(final TaskIterator iterator) {
            // Cytoscape's task manager shows a dialog for a task's tunables before running it.
            // None is shown here, so tunable fields keep the values the task already holds.
            worker.execute(new Runnable() {
                @Override
                public void run() {
                    Monitor monitor = new Monitor();
                    try {
                        while (iterator.hasNext()) {
                            running = iterator.next();
                            running.run(monitor);
                        }
                    } catch (final Exception e) {
                        Logger.getLogger(Tasks.class.getName()).log(Level.WARNING, "task failed", e);
                        SwingUtilities.invokeLater(new Runnable() {
                            @Override
                            public void run() {
                                JOptionPane.showMessageDialog(frame, String.valueOf(e.getMessage()),
                                        "Task failed", JOptionPane.ERROR_MESSAGE);
                            }
                        });
                    } finally {
                        running = null;
                    }
                }
            });
        }

        /** Cancels the task that is running now, as the host's Cancel button does. */
        public void cancelRunningTask() {
            Task task = running;
            if (task != null) {
                task.cancel();
            }
        }

        /** Waits until every task handed in so far has ended. */
        public void awaitIdle(long timeoutSeconds) throws Exception {
            worker.submit(new Runnable() {
                @Override
                public void run() {
                }
            }).get(timeoutSeconds, TimeUnit.SECONDS);
        }
    }

    static final class Monitor implements TaskMonitor {
        private static final Logger LOG = Logger.getLogger(Monitor.class.getName());

        @Override
        public void setTitle(String title) {
            LOG.fine(title);
        }

        @Override
        public void setProgress(double progress) {
        }

        @Override
        public void setStatusMessage(String statusMessage) {
            LOG.fine(statusMessage);
        }
    }
}
