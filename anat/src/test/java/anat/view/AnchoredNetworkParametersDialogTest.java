/*
 * Runs the anchored networks dialog on the Swing event thread. Before each test it is built for a
 * network file with PDNA switched on, and it is disposed of after each test. Tests reach the
 * dialog's private fields by name through reflection and press buttons with doClick on the event
 * thread, so every change happens where Swing expects it. One test checks that importing a
 * direction file overrides the direction chosen on screen. The other types text that is not a
 * number into two fields and expects a message while the dialog stays open.
 */
package anat.view;

import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import network.NetworkConfigurationInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import anat.AnatTestSupport;
import anat.parsers.ExportHelper;

/** The anchored networks dialog as the user drives it: its buttons, import and Enter on Finish. */
public class AnchoredNetworkParametersDialogTest {

    /**
     * Set on the event thread in openDialog and read by each test, so the tests depend on
     * invokeAndWait having finished before they start.
     */
    private AnchoredNetworkParametersDialog dialog;

    @Before
    public void openDialog() throws Exception {
        // Only the network file name and the PDNA flag are set; every other setting keeps the
        // value a new NetworkConfigurationInfo gives it.
        final NetworkConfigurationInfo info = new NetworkConfigurationInfo();
        info.setNetworkFileName("yeast_toy.net");
        info.setPDNA(true);
        SwingUtilities.invokeAndWait(new Runnable() {
            @Override
            public void run() {
                dialog = new AnchoredNetworkParametersDialog(new javax.swing.JFrame(), null, info, null, null, null, "title");
            }
        });
    }

    @After
    public void closeDialog() throws Exception {
        // Disposing of the dialog after each test means a test never sees the frame or state left
        // over from the one before.
        SwingUtilities.invokeAndWait(new Runnable() {
            @Override
            public void run() {
                dialog.dispose();
            }
        });
    }

    @SuppressWarnings("unchecked")
    private <T> T part(String name) throws Exception {
        java.lang.reflect.Field field = AnchoredNetworkParametersDialog.class.getDeclaredField(name);
        field.setAccessible(true);
        return (T) field.get(dialog);
    }

    private void click(final String button) throws Exception {
        // The field is read on the test thread. Only the click itself is posted to the event
        // thread, and invokeAndWait makes the next step of the test wait until the click's
        // handlers have run.
        final AbstractButton part = part(button);
        SwingUtilities.invokeAndWait(new Runnable() {
            @Override
            public void run() {
                part.doClick();
            }
        });
    }

    @Test
    public void importedDirectionReplacesTheSelectedOne() throws Exception {
        click("approximateButton");
        click("terminalsToAnchorsButton");
        // The file is chosen and written before the import button is pressed, so the import reads
        // content whose direction flag is false, which is the opposite of the terminals-to-anchors
        // choice just made.
        AnatTestSupport.chooseFile("direction.txt");
        ExportHelper.exportAnchorsTerminals(Arrays.asList("ACT1"), Arrays.asList("FUS3"), false, null);
        click("epImportButton");
        assertTrue(this.<AbstractButton>part("anchorsToTerminalsButton").isSelected());
    }

    /** Enter fires the default button without leaving the field, so no focus change runs the verifier. */
    @Test
    public void enterWithConfidenceTextThatIsNoNumberShowsTheMessageAndKeepsTheDialog() throws Exception {
        for (String field : new String[]{"epPDNATF", "epHomogeneousWeightTF"}) {
            // Before the weight field is checked, PDNA is given the valid value 0.6 so that only
            // the weight field holds bad text, and the homogeneous-network box is ticked first.
            if (field.equals("epHomogeneousWeightTF")) {
                this.<JTextField>part("epPDNATF").setText("0.6");
                click("epHomogeneousNetworkCB");
            }
            this.<JTextField>part(field).setText("high");
            // The click is posted with invokeLater, so the test thread is not held while the click
            // runs and stays free to poll for the message.
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    dialog.getRootPane().getDefaultButton().doClick();
                }
            });
            List<String> messages = new ArrayList<String>();
            // Polls at most 50 times at 100 ms each, about five seconds in all, and stops as soon
            // as closeMessages has collected a message.
            for (int wait = 0; wait < 50 && messages.isEmpty(); wait++) {
                Thread.sleep(100);
                AnatTestSupport.closeMessages(messages);
            }
            assertTrue(field + ": " + messages, messages.toString().contains("Input isn't valid"));
            // A dialog that is still visible shows that the bad input stopped Finish from closing
            // it.
            assertTrue(field, dialog.isVisible());
        }
    }
}
