/*
 * Reads a tab-separated cross-reference table from a stream and builds an XrefData with forward
 * and reverse maps between the first two columns and a sorted set of every value in them. The
 * first line is a header that only gates parsing. Read failures are logged and yield null.
 */
package util;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;
import java.util.SortedSet;
import java.util.TreeSet;
import java.util.logging.Level;
import java.util.logging.Logger;

import network.XrefData;

public class XrefUtil {

    public static final String XREF_DELIMETER = "\t";

    public static XrefData readXrefFromFile(InputStream is,
                                            String filePath) throws FileNotFoundException{
        try {
            SortedSet<String> xrefSet = new TreeSet<>();
            Map<String, String> id2name = new HashMap<>();
            Map<String, String> name2id = new HashMap<>();
            BufferedReader br = new BufferedReader(new InputStreamReader(is));
            if (br != null) {
                // first line is a header with at least two columns
                String line = br.readLine();
                if (line != null) {
                    String[] split = line.split(XREF_DELIMETER);
                    // A header with fewer than two columns skips every data row, so XrefData is
                    // returned with empty collections.
                    if (split.length >= 2) {
                        while ((line = br.readLine()) != null) {
                            split = line.split(XREF_DELIMETER);
                            // Rows with fewer than two fields are skipped, and columns past the
                            // second are ignored.
                            if (split.length < 2) {
                                continue;
                            }
                            String node = split[0].trim();
                            String xref = split[1].trim();
                            // A repeated key overwrites the earlier entry: rows "a\tx" and "b\tx"
                            // leave name2id mapping x to b, while id2name keeps both.
                            id2name.put(node, xref);
                            name2id.put(xref, node);
                            xrefSet.add(node);
                            xrefSet.add(xref);
                        }
                    }
                }
            }
            return new XrefData(filePath, xrefSet, id2name, name2id);
        }catch (IOException ex) {
            Logger.getLogger(XrefUtil.class.getName()).log(Level.SEVERE, null, ex);
        }
        return null;
    }

}
