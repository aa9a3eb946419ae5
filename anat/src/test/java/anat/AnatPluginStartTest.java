/*
 * Checks what starting the plug-in does to the OSGi framework's custom.properties file and which
 * services it registers. Before each test a properties file is written with one boot-delegation
 * line and one system-packages-extra line. The plug-in is then started on a separate thread while
 * the calling thread closes the message dialogs it raises and collects their text, and the static
 * host field carries the started host back. The number of collected messages and the reread file
 * show which edits the start made. Cleanup removes the file, its folders and the cytoscape.version
 * property, so one test's setting does not reach the next.
 */
package anat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.io.FileReader;


import org.cytoscape.application.swing.CyEdgeViewContextMenuFactory;
import org.cytoscape.application.swing.CyNodeViewContextMenuFactory;
import org.cytoscape.application.swing.CytoPanelComponent;
import org.cytoscape.view.vizmap.VisualStyle;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;

import anat.view.AnatPanel;
import anat.view.EdgeContextMenu;
import anat.view.NodeContextMenu;
import standin.cytoscape.StandInHost;

public class AnatPluginStartTest {

    /**
     * Resolved against the working directory, so the tests create and delete a framework folder
     * there.
     */
    private static final File PROPERTIES = new File("framework/etc/custom.properties");

    @Before
    public void writeProperties() throws Exception {
        // The folders may not exist yet; mkdirs creates them and only returns false when they
        // already do.
        PROPERTIES.getParentFile().mkdirs();
        // Starting content: sun.* for boot delegation and sun.misc as an extra package, which the
        // tests expect the start to extend rather than replace.
        Files.write(PROPERTIES.toPath(), ("org.osgi.framework.bootdelegation=sun.*\n"
                + "org.osgi.framework.system.packages.extra=sun.misc\n").getBytes(StandardCharsets.ISO_8859_1));
    }

    @After
    public void removeProperties() {
        // Deleted innermost first, because File.delete removes a folder only when it is empty.
        PROPERTIES.delete();
        new File("framework/etc").delete();
        new File("framework").delete();
        // Cleared because the second test sets it to 3.1.0, which changes what a later start adds.
        System.clearProperty("cytoscape.version");
    }

    /**
     * Written by the start thread and read by the test thread afterwards; volatile makes the
     * written value visible there.
     */
    private static volatile StandInHost host;

    /** Starts the plug-in, closing and collecting the messages it shows meanwhile. */
    private static List<String> startClosingMessages() throws Exception {
        final List<String> messages = new ArrayList<String>();
        // Dialogs left over from earlier tests go into a throwaway list so they are not counted
        // here.
        AnatTestSupport.closeMessages(new ArrayList<String>());
        final Thread start = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The start runs on its own thread so this thread stays free to close the
                    // dialogs the start shows.
                    host = AnatTestSupport.startPlugin();
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        });
        start.start();
        // Each round closes whatever dialogs are showing and then waits up to 100 ms for the start
        // to end, so the list collects the messages shown during the start.
        while (start.isAlive()) {
            AnatTestSupport.closeMessages(messages);
            start.join(100);
        }
        return messages;
    }

    private static Properties readProperties() throws Exception {
        Properties properties = new Properties();
        try (FileReader reader = new FileReader(PROPERTIES)) {
            properties.load(reader);
        }
        return properties;
    }

    @Test
    public void startRegistersPanelMenusAndStyleAndAddsBootDelegationOnce() throws Exception {
        List<String> messages = startClosingMessages();

        // Exactly one message, the restart request, shows the file was edited.
        assertEquals(1, messages.size());
        assertTrue(messages.get(0).contains("Please restart Cytoscape"));
        Properties properties = readProperties();
        // The new package is appended after the existing sun.* entry with a comma.
        assertEquals("sun.*,com.sun.xml.internal.ws.api.message", properties.getProperty("org.osgi.framework.bootdelegation"));
        assertEquals("sun.misc", properties.getProperty("org.osgi.framework.system.packages.extra"));

        assertTrue(registered(CytoPanelComponent.class, AnatPanel.class));
        assertTrue(registered(CyNodeViewContextMenuFactory.class, NodeContextMenu.class));
        assertTrue(registered(CyEdgeViewContextMenuFactory.class, EdgeContextMenu.class));
        boolean anatStyle = false;
        for (VisualStyle style : AnatPlugin.visualManager.getAllVisualStyles()) {
            anatStyle |= "ANAT".equals(style.getTitle());
        }
        assertTrue(anatStyle);

        // A second start, in a new host, finds the entry already present and shows no message.
        assertTrue("started again, nothing to add", startClosingMessages().isEmpty());
    }

    @Test
    public void beforeCytoscape32ThePackagesExtraLineIsAddedToo() throws Exception {
        // A version below 3.2 makes the start edit the extra-packages line as well, giving a
        // second message.
        System.setProperty("cytoscape.version", "3.1.0");
        List<String> messages = startClosingMessages();
        assertEquals(2, messages.size());
        assertEquals("sun.misc,javax.xml.stream;version=\"1.2\"",
                readProperties().getProperty("org.osgi.framework.system.packages.extra"));
    }

    /**
     * True when any service registered under the type's name is an instance of the implementation
     * class; the null filter lists every such service.
     */
    private static boolean registered(Class<?> type, Class<?> implementation) throws Exception {
        BundleContext context = host.getContext();
        for (ServiceReference<?> ref : context.getServiceReferences(type.getName(), null)) {
            if (implementation.isInstance(context.getService(ref))) {
                return true;
            }
        }
        return false;
    }
}
