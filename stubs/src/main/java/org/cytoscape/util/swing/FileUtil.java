/*
 * Stand-in for the Cytoscape 3 API type of the same name (the real one cannot be had here): only
 * the members ANAT calls or must implement, with the real names and signatures.
 */
package org.cytoscape.util.swing;

import java.awt.Component;
import java.io.File;
import java.util.Collection;

public interface FileUtil {
    int LOAD = 0;
    int SAVE = 1;

    File getFile(Component parent, String title, int loadSaveCustom, Collection<FileChooserFilter> filters);
}
