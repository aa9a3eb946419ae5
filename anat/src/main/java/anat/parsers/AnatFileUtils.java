package anat.parsers;

import anat.AnatPlugin;

import java.awt.Component;
import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collection;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;

import org.cytoscape.util.swing.FileChooserFilter;
import org.cytoscape.util.swing.FileUtil;

public class AnatFileUtils {

    private static final String XML_DESCRIPTION = "XML Files";
    private static final String TEXT_DESCRIPTION = "Text Files";
    public static final String XML_FORMAT = "xml";
    public static final String TEXT_FORMAT = "txt";
    /**
     * These are the filters offered by every load and save dialog opened through
     * chooseFileInWorkingDirectory.
     */
    public static final Collection<FileChooserFilter> FILES_FILTER = Arrays.asList( new FileChooserFilter[] {
            new FileChooserFilter( TEXT_DESCRIPTION, TEXT_FORMAT ),
            new FileChooserFilter( XML_DESCRIPTION, XML_FORMAT )
        } );

    /**
     * Asks the user for file location choice file in working directory
     * @param parent
     * @param dialogTitle
     */
    public static File chooseFileToSaveInWorkingDirectory( Component parent, String dialogTitle ) {
        return chooseFileInWorkingDirectory( parent, dialogTitle, FileUtil.SAVE );
    }

    /**
     * Asks the user for file from which to read in the working directory
     * @param parent
     * @param dialogTitle
     */
    public static File chooseFileToLoadFromWorkingDirectory( Component parent, String dialogTitle ) {
        return chooseFileInWorkingDirectory( parent, dialogTitle, FileUtil.LOAD );
    }

    /**
     * Chooses the file according to the operation flag
     * @param parent the component that provides the dialog's parent frame
     * @param dialogTitle
     * @param operationFlag indicates operation, currently either FileUtil.SAVE or FileUtil.LOAD
     * @return choosen file
     */
    private static File chooseFileInWorkingDirectory( Component parent, String dialogTitle, int operationFlag ) {

        try {

            File file = AnatPlugin.fileUtil.getFile(parent, dialogTitle, operationFlag, FILES_FILTER );

            // A null file means the dialog returned no file, and null is passed straight back.
            if( file == null ) {
                return null;
            }

            String fileName = file.getName();
            // When saving, the check matches ".xml" or ".txt" anywhere in the name, not only at the
            // end, so "a.txt.bak" is kept as is. Any other name gets ".xml" appended, so "report"
            // becomes "report.xml" and callers then export it as XML. A file to load keeps its name.
            if( operationFlag == FileUtil.SAVE && !(fileName.contains( "."+XML_FORMAT ) || fileName.contains( "."+TEXT_FORMAT )) )
                file = new File( file.getAbsolutePath() + "."+XML_FORMAT );

            // A file to save is created empty when absent, so the caller gets back a path that
            // exists on disk.
            if( operationFlag == FileUtil.SAVE && !file.exists() )
                file.createNewFile();

            return file;
        }
        catch (IOException ex) {
            Logger.getLogger(ExportHelper.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(parent, ex.getMessage(), dialogTitle, JOptionPane.ERROR_MESSAGE);
        }
        // An I/O failure is logged and shown, then returns null as a cancelled dialog does.
        return null;
    }
}
