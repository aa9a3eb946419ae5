package anat.util;

import anat.GlobalConstants;
import anat.view.BackgroundDefinitionDialog;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import network.NetworkConfigurationInfo;
import network.XrefData;
import util.XrefUtil;

/**
 * Downloads a base network's cross references (ids and names) from the server, once per network.
 */
public class XrefDownloadUtil {

    private static final Map<String, XrefData> cache = new HashMap<String, XrefData>();

    /**
     * Returns a copy of the network's xref, so callers may add names to it. The file is
     * speciesXrefFileName under organismDir/ at the server root (SERVER_URL without
     * "AnatServer?wsdl").
     */
    public static synchronized XrefData getXref(String baseNetworkFileName) {
        XrefData xref = cache.get(baseNetworkFileName);
        if (xref == null) {
            NetworkConfigurationInfo info = BackgroundDefinitionDialog.findNetworkInfo(baseNetworkFileName);
            if (info == null) {
                throw new IllegalArgumentException("Unknown network " + baseNetworkFileName);
            }
            String serverRoot = GlobalConstants.SERVER_URL.substring(0,
                    GlobalConstants.SERVER_URL.length() - "AnatServer?wsdl".length());
            String address = serverRoot + info.getOrganismDir() + "/" + info.getSpeciesXrefFileName();
            try (InputStream in = new URL(address).openStream()) {
                xref = XrefUtil.readXrefFromFile(in, info.getSpeciesXrefFileName());
            } catch (IOException ex) {
                throw new IllegalStateException("Cannot download " + address, ex);
            }
            cache.put(baseNetworkFileName, xref);
        }
        return new XrefData(xref);
    }
}
