/*
 * Cytoscape stand-in: the host. Starts an in-process Felix framework as the OSGi service registry,
 * registers the stand-in services in it, and starts a plug-in's activator against it.
 */
package standin.cytoscape;

import java.io.File;
import java.nio.file.Files;
import java.util.Dictionary;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import javax.swing.JFrame;

import org.apache.felix.framework.Felix;
import org.cytoscape.application.CyApplicationConfiguration;
import org.cytoscape.application.CyApplicationManager;
import org.cytoscape.application.CyVersion;
import org.cytoscape.application.swing.CySwingApplication;
import org.cytoscape.event.CyEventHelper;
import org.cytoscape.model.CyNetworkFactory;
import org.cytoscape.model.CyNetworkManager;
import org.cytoscape.model.subnetwork.CyRootNetworkManager;
import org.cytoscape.session.CyNetworkNaming;
import org.cytoscape.util.swing.FileUtil;
import org.cytoscape.view.layout.CyLayoutAlgorithmManager;
import org.cytoscape.view.model.CyNetworkViewFactory;
import org.cytoscape.view.model.CyNetworkViewManager;
import org.cytoscape.view.vizmap.VisualMappingFunctionFactory;
import org.cytoscape.view.vizmap.VisualMappingManager;
import org.cytoscape.view.vizmap.VisualStyleFactory;
import org.cytoscape.work.TaskManager;
import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;
import org.osgi.framework.Constants;

public final class StandInHost {

    private final Felix felix;
    private final BundleContext context;
    private final JFrame frame;
    private final StandInServices.Tasks tasks;

    /** Starts the registry with every stand-in service registered; the frame is made, not shown. */
    public StandInHost() throws Exception {
        Map<String, Object> config = new HashMap<String, Object>();
        File storage = Files.createTempDirectory("standin-felix").toFile();
        storage.deleteOnExit();
        config.put(Constants.FRAMEWORK_STORAGE, storage.getAbsolutePath());
        config.put(Constants.FRAMEWORK_STORAGE_CLEAN, Constants.FRAMEWORK_STORAGE_CLEAN_ONFIRSTINIT);
        config.put("felix.service.urlhandlers", "false");
        felix = new Felix(config);
        felix.start();
        context = felix.getBundleContext();

        frame = new JFrame("Cytoscape stand-in");
        tasks = new StandInServices.Tasks(frame);
        StandInServices.ApplicationManager applicationManager = new StandInServices.ApplicationManager();
        StandInServices.EventHelper eventHelper = new StandInServices.EventHelper(context);
        applicationManager.setEventHelper(eventHelper);
        StandInServices.Networks networks = new StandInServices.Networks();
        StandInServices.Version version = new StandInServices.Version();

        register(CyApplicationManager.class, applicationManager, null);
        register(CyEventHelper.class, eventHelper, null);
        register(CyApplicationConfiguration.class, version, null);
        register(CyVersion.class, version, null);
        register(CySwingApplication.class, new StandInServices.SwingApplication(frame), null);
        register(CyNetworkFactory.class, networks, null);
        register(CyNetworkManager.class, networks, null);
        register(CyRootNetworkManager.class, networks, null);
        register(CyNetworkNaming.class, networks, null);
        register(CyNetworkViewFactory.class, new StandInViews.Factory(), null);
        register(CyNetworkViewManager.class, new StandInViews.Manager(applicationManager), null);
        register(CyLayoutAlgorithmManager.class, new StandInVizmap.GridLayout(), null);
        register(VisualStyleFactory.class, new StandInVizmap.StyleFactory(), null);
        register(VisualMappingManager.class, new StandInVizmap.StyleManager(), null);
        register(VisualMappingFunctionFactory.class, new StandInVizmap.MappingFactory(true), StandInVizmap.DISCRETE);
        register(VisualMappingFunctionFactory.class, new StandInVizmap.MappingFactory(false), StandInVizmap.PASSTHROUGH);
        register(FileUtil.class, new StandInServices.FileChooser(), null);
        register(TaskManager.class, tasks, null);
    }

    private <S> void register(Class<S> type, S service, String mappingType) {
        Dictionary<String, Object> props = new Hashtable<String, Object>();
        if (mappingType != null) {
            props.put("mapping.type", mappingType);
        }
        context.registerService(type, service, props);
    }

    /** Starts the plug-in's activator with the registry's context, as the host does for a bundle. */
    public BundleActivator startActivator(String activatorClassName, ClassLoader loader) throws Exception {
        // The activator is loaded through the given class loader and gets the framework's own
        // system-bundle context. A real OSGi framework instead loads it through the bundle's class
        // loader and gives each bundle its own BundleContext.
        BundleActivator activator = (BundleActivator) Class.forName(activatorClassName, true, loader).newInstance();
        activator.start(context);
        return activator;
    }

    public BundleContext getContext() {
        return context;
    }

    public JFrame getFrame() {
        return frame;
    }

    public StandInServices.Tasks getTasks() {
        return tasks;
    }

    public <S> S getService(Class<S> type) {
        return context.getService(context.getServiceReference(type));
    }

    public void stop() throws Exception {
        felix.stop();
        felix.waitForStop(10000);
    }
}
