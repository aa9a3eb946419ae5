/*
 * Starts the ANAT app inside Cytoscape as its OSGi bundle activator. start keeps the bundle
 * context, looks up Cytoscape services and stores them in public static fields that the rest of
 * the app reads. It then sets JVM-wide XML web-service properties and patches Cytoscape's
 * custom.properties file so the bundle can see the JDK packages it needs. After that it registers
 * the ANAT visual styles, the side panel and the node and edge context menus, and finally
 * announces the current network view. The order matters: the service lookups need the stored
 * context, and the properties step uses the looked-up version and desktop services.
 */
package anat;

import anat.view.AnatPanel;
import anat.view.EdgeContextMenu;
import anat.view.NodeContextMenu;
import anat.vizstyles.VizStyles;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;

import org.cytoscape.application.CyApplicationConfiguration;
import org.cytoscape.application.CyApplicationManager;
import org.cytoscape.application.CyVersion;
import org.cytoscape.application.events.SetCurrentNetworkViewEvent;
import org.cytoscape.application.swing.CySwingApplication;
import org.cytoscape.event.CyEventHelper;
import org.cytoscape.model.CyNetworkFactory;
import org.cytoscape.model.CyNetworkManager;
import org.cytoscape.model.subnetwork.CyRootNetworkManager;
import org.cytoscape.service.util.AbstractCyActivator;
import org.cytoscape.session.CyNetworkNaming;
import org.cytoscape.util.swing.FileUtil;
import org.cytoscape.view.layout.CyLayoutAlgorithmManager;
import org.cytoscape.view.model.CyNetworkViewFactory;
import org.cytoscape.view.model.CyNetworkViewManager;
import org.cytoscape.view.vizmap.VisualMappingFunctionFactory;
import org.cytoscape.view.vizmap.VisualMappingManager;
import org.cytoscape.view.vizmap.VisualStyleFactory;
import org.cytoscape.work.TaskManager;
import org.osgi.framework.BundleContext;

public class AnatPlugin extends AbstractCyActivator {

    /**
     * Property names and package values that initializeCustomProperties merges into
     * custom.properties; each value is appended only when the property's current text does not
     * already contain it.
     */
    private static final String BOOT_DELEGATION_PROPERTY = "org.osgi.framework.bootdelegation";
    private static final String BOOT_DELEGATION_PACKAGES =
            "com.sun.xml.internal.ws.api.message";
    private static final String PACKAGES_EXTRA_PROPERTY =
            "org.osgi.framework.system.packages.extra";
    private static final String PACKAGES_EXTRA_PACKAGES =
            "javax.xml.stream;version=\"1.2\"";

    /**
     * Shared service handles, all assigned in initializeServices during start; as static fields
     * they are null until then, so code that reads them must run after the activator has started.
     */
    public static CyApplicationManager cytoscape;
    public static CyApplicationConfiguration cytoscapeConfig;
    public static CySwingApplication desktop;
    public static CyNetworkFactory networkFactory;
    public static CyNetworkManager networkManager;
    public static CyNetworkNaming networkNamer;
    public static CyNetworkViewFactory networkViewFactory;
    public static CyNetworkViewManager networkViewManager;
    public static CyRootNetworkManager rootNetworkManager;
    public static CyLayoutAlgorithmManager layoutManager;
    public static VisualStyleFactory visualFactory;
    public static VisualMappingManager visualManager;
    /**
     * Both mapping factories share one interface and are told apart by the mapping.type service
     * filter used in initializeServices.
     */
    public static VisualMappingFunctionFactory discreteVisualMappingFactory;
    public static VisualMappingFunctionFactory passthroughVisualMappingFactory;
    public static CyEventHelper eventHelper;
    public static FileUtil fileUtil;
    public static TaskManager taskManager;
    public static CyVersion version;

    /**
     * Kept so the getService wrappers at the bottom can pass it to the activator base class.
     */
    private BundleContext context;

    @Override
    public void start(BundleContext context) {
        // Must be set before initializeServices, since every lookup there goes through the
        // wrappers that read this field.
        this.context = context;

        initializeServices(this);

        initializeSystemProperties();
        // Runs after initializeServices because it reads version for the minor-version check and
        // uses desktop as the parent frame of its dialogs.
        initializeCustomProperties();

        // Register ANAT-specific visual styles into the visual styles manager
        VizStyles.initializeAnatStyle();

        // Register new panel
        AnatPanel anatPanel = new AnatPanel();
        // registerAllServices from AbstractCyActivator publishes the object under the service
        // interfaces it implements, which is how Cytoscape finds the panel and menus; the empty
        // Properties adds no service properties.
        registerAllServices(context, anatPanel, new Properties());

        // Register the node and edge context menus
        registerAllServices(context, new NodeContextMenu(), new Properties());
        registerAllServices(context, new EdgeContextMenu(), new Properties());

        // Sent last, after the panel and menus are registered, so listeners among them learn which
        // network view is current at start-up without waiting for the user to switch views.
        eventHelper.fireEvent(new SetCurrentNetworkViewEvent(cytoscape,
                cytoscape.getCurrentNetworkView()));
    }

    private void installLookAndFeel() {
    }

    /**
     * Static but takes the activator, because the getService wrappers are instance methods; each
     * lookup is a plain assignment, and their order among themselves does not matter.
     */
    private static void initializeServices(AnatPlugin activator) {
        cytoscape = activator.getService(CyApplicationManager.class);
        cytoscapeConfig = activator.getService(CyApplicationConfiguration.class);
        desktop = activator.getService(CySwingApplication.class);
        networkFactory = activator.getService(CyNetworkFactory.class);
        networkManager = activator.getService(CyNetworkManager.class);
        networkNamer = activator.getService(CyNetworkNaming.class);
        networkViewFactory = activator.getService(CyNetworkViewFactory.class);
        networkViewManager = activator.getService(CyNetworkViewManager.class);
        rootNetworkManager = activator.getService(CyRootNetworkManager.class);
        layoutManager = activator.getService(CyLayoutAlgorithmManager.class);
        visualFactory = activator.getService(VisualStyleFactory.class);
        visualManager = activator.getService(VisualMappingManager.class);
        // The LDAP-style filter selects the discrete mapping factory among the registered
        // VisualMappingFunctionFactory services; the passthrough one below is chosen the same way.
        discreteVisualMappingFactory =
                activator.getService(VisualMappingFunctionFactory.class,
                "(mapping.type=discrete)");
        passthroughVisualMappingFactory =
                activator.getService(VisualMappingFunctionFactory.class,
                "(mapping.type=passthrough)");
        eventHelper = activator.getService(CyEventHelper.class);
        fileUtil = activator.getService(FileUtil.class);
        taskManager = activator.getService(TaskManager.class);
        version = activator.getService(CyVersion.class);
    }

    /**
     * Points the JAX-WS provider and the SAAJ meta factory at the JDK's
     * internal implementations.
     */
    private static void initializeSystemProperties() {
        // System.setProperty changes these keys for the whole JVM, not only this bundle, and
        // overwrites any earlier value.
        System.setProperty("javax.xml.ws.spi.Provider",
                "com.sun.xml.internal.ws.spi.ProviderImpl");
        System.setProperty("javax.xml.soap.MetaFactory",
                "com.sun.xml.internal.messaging.saaj.soap.SAAJMetaFactoryImpl");
    }

    /**
     * Modifies Cytoscape's bootdelegation property to include the package
     * <code>com.sun.xml.internal.ws.api.message</code>, and on Cytoscape
     * versions before 3.2 the system packages extra property to include
     * <code>javax.xml.stream</code>.
     */
    private static void initializeCustomProperties() {
        Properties customProperties = new Properties();
        // Relative path, resolved against the process working directory; if no file is there,
        // FileReader throws, the outer catch only logs it, and neither property is changed.
        File customPropertiesFile = new File("./framework/etc/custom.properties");
        try {
            try (FileReader reader = new FileReader(customPropertiesFile.getCanonicalFile())) {
                customProperties.load(reader);
            }
            /* Adds system packages to be exported from the system class loader */
            try {
                String bootDelegation =
                        customProperties.getProperty(BOOT_DELEGATION_PROPERTY);

                // A missing property is left alone rather than created, and the contains check
                // stops repeat starts from appending twice; for example, a value of a.b becomes
                // a.b followed by a comma and the package name, and stays that way on the next
                // start.
                if (bootDelegation != null &&
                        !bootDelegation.contains(BOOT_DELEGATION_PACKAGES)) {
                    customProperties.setProperty(BOOT_DELEGATION_PROPERTY,
                            bootDelegation + "," + BOOT_DELEGATION_PACKAGES);

                    String restartMessage = "<html>Added the package <b>"
                            + BOOT_DELEGATION_PACKAGES + "</b> to the <b>"
                            + BOOT_DELEGATION_PROPERTY + "</b> property</html>\n"
                            + "in " + customPropertiesFile.getCanonicalPath() + ".\n\n"
                            + "<html><b>Please restart Cytoscape to apply the change.</b></html>\n"
                            + "ANAT will work properly after the restart.";

                    // store writes every loaded entry back to the same canonical file; the restart
                    // dialog below appears only if this write succeeds.
                    try (FileWriter writer = new FileWriter(customPropertiesFile.getCanonicalFile())) {
                        customProperties.store(writer, null);
                    }

                    JOptionPane.showMessageDialog(desktop.getJFrame(),
                            restartMessage, "ANAT",
                            JOptionPane.WARNING_MESSAGE);
                }
            } catch (IOException ex) {
                // Reached when writing fails; the user is told to edit the property by hand, and
                // the exception is also logged.
                String failMessage = "<html>Failed to add the package <b>"
                        + BOOT_DELEGATION_PACKAGES + "</b> to the <b>"
                        + BOOT_DELEGATION_PROPERTY + "</b> property</html>\n"
                        + "in " + customPropertiesFile.getCanonicalPath() + ".\n\n"
                        + "<html><b>ANAT will not work properly without access to this package.</b></html>\n"
                        + "Please modify the property manually and restart Cytoscape, or "
                        + "switch to a different Cytoscape installation.";
                JOptionPane.showMessageDialog(desktop.getJFrame(),
                        failMessage, "ANAT", JOptionPane.ERROR_MESSAGE);
                Logger.getLogger(AnatPlugin.class.getName()).log(Level.SEVERE, null, ex);
            }
            /* Cytoscape versions before 3.2 also need javax.xml.stream
               exported from the system bundle. */
            if (AnatPlugin.version.getMajorVersion() == 3 &&
                    AnatPlugin.version.getMinorVersion() < 2) {
                try {
                    // customProperties still holds any boot delegation change made above, so a
                    // store in this block writes both changes together.
                    String packagesExtra =
                            customProperties.getProperty(PACKAGES_EXTRA_PROPERTY);

                    // Same null and duplicate rules as the boot delegation check above.
                    if (packagesExtra != null &&
                            !packagesExtra.contains(PACKAGES_EXTRA_PACKAGES)) {
                        customProperties.setProperty(PACKAGES_EXTRA_PROPERTY,
                                packagesExtra + "," + PACKAGES_EXTRA_PACKAGES);

                        String restartMessage = "<html>Added the package <b>"
                                + PACKAGES_EXTRA_PACKAGES + "</b> to the <b>"
                                + PACKAGES_EXTRA_PROPERTY + "</b> property</html>\n"
                                + "in " + customPropertiesFile.getCanonicalPath() + ".\n\n"
                                + "<html><b>Please restart Cytoscape to apply the change.</b></html>\n"
                                + "ANAT will work properly after the restart.";

                        try (FileWriter writer = new FileWriter(customPropertiesFile.getCanonicalFile())) {
                            customProperties.store(writer, null);
                        }

                        JOptionPane.showMessageDialog(desktop.getJFrame(),
                                restartMessage, "ANAT",
                                JOptionPane.WARNING_MESSAGE);
                    }
                } catch (IOException ex) {
                    String failMessage = "<html>Failed to add the package <b>"
                            + PACKAGES_EXTRA_PACKAGES + "</b> to the <b>"
                            + PACKAGES_EXTRA_PROPERTY + "</b> property</html>\n"
                            + "in " + customPropertiesFile.getCanonicalPath() + ".\n\n"
                            + "<html><b>ANAT will not work properly without access to this package.</b></html>\n"
                            + "Please modify the property manually and restart Cytoscape, or "
                            + "switch to a different Cytoscape installation.";
                    JOptionPane.showMessageDialog(desktop.getJFrame(),
                            failMessage, "ANAT", JOptionPane.ERROR_MESSAGE);
                    Logger.getLogger(AnatPlugin.class.getName()).
                            log(Level.SEVERE, null, ex);
                }
            }
        } catch (IOException ex) {
            // Catches failures to read the file or to resolve its canonical path; these are only
            // logged, and no dialog is shown.
            Logger.getLogger(AnatPlugin.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    // Wrapper functions to shorten the method calls
    private <T> T getService(Class<T> serviceClass) {
        // Passes the stored bundle context to AbstractCyActivator's getService, so callers give
        // only the service class and, in the second form, an OSGi filter string.
        return getService(context, serviceClass);
    }

    private <T> T getService(Class<T> serviceClass, String filter) {
        return getService(context, serviceClass, filter);
    }
}
