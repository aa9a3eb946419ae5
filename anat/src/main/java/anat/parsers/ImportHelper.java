/*
 * Loads a protein list, anchors and terminals, network constraints or a background network from a
 * file the user picks. Each public method gets the file from AnatFileUtils and unmarshals it with
 * JAXB when isXml matches. Otherwise it reads every line and cuts them into sections at the exact
 * header lines ExportHelper defines. The tab-separated fields of each section become the model
 * objects, and lines with too few fields are skipped.
 */
package anat.parsers;

import anat.model.AnchorsTerminals;
import anat.model.EdgeConstraint;
import anat.model.NetworkConstraintsEntity;
import anat.model.NodeConstraint;
import anat.model.ProteinList;

import java.awt.Component;
import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;

import network.BGEdgesAction;
import network.BGNodesAction;
import network.BGnetworkEntity;
import network.EdgeStatus;

/**
 * Reads back what ExportHelper writes: XML when the file name contains "xml" (as the exporter
 * decides), else its text layout. Each import asks the user for the file.
 */
public class ImportHelper {

    /**
     * Dialog title handed to the file chooser by every import.
     */
    public static final String IMPORT_TITLE = "Choose file to import the data:";

    /** Null when no file is chosen or it cannot be read. */
    public static ProteinList importProteinList(Component parent) {
        File file = AnatFileUtils.chooseFileToLoadFromWorkingDirectory(parent, IMPORT_TITLE);
        if (file == null) {
            return null;
        }
        if (isXml(file)) {
            return importFromXML(ProteinList.class, file);
        }
        // readLines logs an IOException and returns null, so the import yields null too.
        List<String> lines = readLines(file);
        if (lines == null) {
            return null;
        }
        List<String> ids = new ArrayList<String>();
        // With no next header the section runs to the end of the file. Each line may hold several
        // tab-separated ids.
        for (String line : section(lines, ExportHelper.PROTEINS_SYMBOL, null)) {
            ids.addAll(splitIds(line));
        }
        return new ProteinList(ids);
    }

    /** Null when no file is chosen or it cannot be read. */
    public static AnchorsTerminals importAnchorsTerminals(Component parent) {
        File file = AnatFileUtils.chooseFileToLoadFromWorkingDirectory(parent, IMPORT_TITLE);
        if (file == null) {
            return null;
        }
        if (isXml(file)) {
            return importFromXML(AnchorsTerminals.class, file);
        }
        List<String> lines = readLines(file);
        if (lines == null) {
            return null;
        }
        List<String> anchors = new ArrayList<String>();
        // Anchors end at the terminals header, and terminals end at the direction header.
        for (String line : section(lines, ExportHelper.ANCHORS_SYMBOL, ExportHelper.TERMINALS_SYMBOL)) {
            anchors.addAll(splitIds(line));
        }
        List<String> terminals = new ArrayList<String>();
        for (String line : section(lines, ExportHelper.TERMINALS_SYMBOL, ExportHelper.TERMINALS_TO_ANCHORS_SYMBOL)) {
            terminals.addAll(splitIds(line));
        }
        List<String> direction = section(lines, ExportHelper.TERMINALS_TO_ANCHORS_SYMBOL, null);
        // Only the first non-blank line after the direction header counts. A missing header or any
        // text other than "true" in any case gives false; for example " TRUE " trims to "TRUE" and
        // gives true.
        boolean fromTerminalsToAnchors = !direction.isEmpty() && Boolean.parseBoolean(direction.get(0).trim());
        return new AnchorsTerminals(new ProteinList(anchors), new ProteinList(terminals), fromTerminalsToAnchors);
    }

    /** An empty entity when no file is chosen or it cannot be read, since the caller uses it at once. */
    public static NetworkConstraintsEntity importNetworkConstraints(Component parent) {
        File file = AnatFileUtils.chooseFileToLoadFromWorkingDirectory(parent, IMPORT_TITLE);
        // Stays null when no file is chosen, unmarshalling fails or the lines cannot be read.
        NetworkConstraintsEntity result = null;
        if (file != null && isXml(file)) {
            result = importFromXML(NetworkConstraintsEntity.class, file);
        } else if (file != null) {
            List<String> lines = readLines(file);
            if (lines != null) {
                result = new NetworkConstraintsEntity();
                // A node line needs at least two fields, the name and then the status; later
                // columns are ignored.
                for (String line : section(lines, ExportHelper.NODE_CONSTRAINTS_SYMBOL, ExportHelper.EDGE_CONSTRAINTS_SYMBOL)) {
                    String[] fields = line.split(ExportHelper.TAB);
                    if (fields.length >= 2) {
                        NodeConstraint constraint = new NodeConstraint();
                        constraint.setNodeId(fields[0]);
                        constraint.setNodeStatus(fields[1]);
                        result.getNodeConstraints().add(constraint);
                    }
                }
                for (String line : section(lines, ExportHelper.EDGE_CONSTRAINTS_SYMBOL, null)) {
                    String[] fields = line.split(ExportHelper.TAB);
                    // An edge line needs five fields: two node names, an EdgeStatus constant name
                    // and two booleans. An unknown status name makes valueOf throw
                    // IllegalArgumentException, which ends the import.
                    if (fields.length >= 5) {
                        result.getEdgeConstraints().add(new EdgeConstraint(fields[0], fields[1],
                                EdgeStatus.valueOf(fields[2]), Boolean.parseBoolean(fields[3]), Boolean.parseBoolean(fields[4])));
                    }
                }
            }
        }
        // Turns every failed case into an empty entity rather than null.
        return result != null ? result : new NetworkConstraintsEntity();
    }

    /** Null when no file is chosen or it cannot be read. */
    public static BGnetworkEntity importBGNetwork(Component parent) {
        File file = AnatFileUtils.chooseFileToLoadFromWorkingDirectory(parent, IMPORT_TITLE);
        if (file == null) {
            return null;
        }
        if (isXml(file)) {
            return importFromXML(BGnetworkEntity.class, file);
        }
        List<String> lines = readLines(file);
        if (lines == null) {
            return null;
        }
        // Only the first line of the name and confidence sections is used.
        List<String> name = section(lines, ExportHelper.NETWORK_NAME_SYMBOL, ExportHelper.NODES_DEFAULT_CONFIDENCE_SYMBOL);
        List<String> confidence = section(lines, ExportHelper.NODES_DEFAULT_CONFIDENCE_SYMBOL, ExportHelper.NODES_DATA_SYMBOL);
        List<BGnetworkEntity.NodeData> nodes = new ArrayList<BGnetworkEntity.NodeData>();
        for (String line : section(lines, ExportHelper.NODES_DATA_SYMBOL, ExportHelper.EDGES_DATA_SYMBOL)) {
            String[] fields = line.split(ExportHelper.TAB);
            if (fields.length >= 2) {
                // Node columns are the name, a BGNodesAction constant name, then the optional
                // confidence and info starting at column 2.
                Object[] optional = confidenceAndInfo(fields, 2);
                nodes.add(new BGnetworkEntity.NodeData(fields[0], BGNodesAction.valueOf(fields[1]),
                        (Double) optional[0], (String) optional[1]));
            }
        }
        List<BGnetworkEntity.EdgeData> edges = new ArrayList<BGnetworkEntity.EdgeData>();
        for (String line : section(lines, ExportHelper.EDGES_DATA_SYMBOL, null)) {
            String[] fields = line.split(ExportHelper.TAB);
            if (fields.length >= 3) {
                Object[] optional = confidenceAndInfo(fields, 3);
                edges.add(new BGnetworkEntity.EdgeData(fields[0], fields[1], BGEdgesAction.valueOf(fields[2]),
                        (Double) optional[0], (String) optional[1]));
            }
        }
        // A missing name section or the literal text "null" gives a null network name.
        BGnetworkEntity entity = new BGnetworkEntity(name.isEmpty() || "null".equals(name.get(0)) ? null : name.get(0));
        entity.setNodesData(nodes);
        entity.setEdgesData(edges);
        // Null when the section is empty or its first line is not a number.
        entity.setDefaultConfidence(confidence.isEmpty() ? null : parseDouble(confidence.get(0)));
        return entity;
    }

    /**
     * The optional trailing columns of a background line: a confidence, then info. A third column
     * that is no number is the info (the exporter leaves out a missing confidence).
     */
    private static Object[] confidenceAndInfo(String[] fields, int first) {
        // For an edge line with first = 3 and fields[3] = "0.7", the confidence is 0.7 and the
        // info is fields[4]. If fields[3] is "kinase", the confidence is null and the info is
        // "kinase". An info text that parses as a number is taken as the confidence.
        Double confidence = fields.length > first ? parseDouble(fields[first]) : null;
        int infoColumn = confidence != null ? first + 1 : first;
        String info = fields.length > infoColumn ? fields[infoColumn] : null;
        return new Object[]{confidence, info};
    }

    private static Double parseDouble(String text) {
        try {
            // Trims first, so " 0.5 " parses; any unparsable text gives null instead of an
            // exception.
            return Double.valueOf(text.trim());
        } catch (NumberFormatException ex) {
            return null;
        }
    }

    /** The non-blank lines after the header line until the next header (or the end). */
    private static List<String> section(List<String> lines, String header, String nextHeader) {
        List<String> result = new ArrayList<String>();
        // indexOf needs an exact, untrimmed match, so a header with trailing spaces is not found
        // and the section comes back empty.
        int start = lines.indexOf(header);
        if (start < 0) {
            return result;
        }
        for (String line : lines.subList(start + 1, lines.size())) {
            // A null nextHeader never equals a line, so the section then runs to the end.
            if (line.equals(nextHeader)) {
                break;
            }
            // Blank lines are dropped, but kept lines are not trimmed; field parsing sees their
            // original spacing.
            if (line.trim().length() > 0) {
                result.add(line);
            }
        }
        return result;
    }

    private static List<String> splitIds(String line) {
        List<String> ids = new ArrayList<String>();
        // Empty fields, such as those between two tabs in a row, are dropped, and each id is
        // trimmed.
        for (String id : line.split(ExportHelper.TAB)) {
            if (id.trim().length() > 0) {
                ids.add(id.trim());
            }
        }
        return ids;
    }

    private static boolean isXml(File file) {
        // Tests contains, not the extension, so any name with the XML_FORMAT text anywhere in it
        // is read as XML.
        return file.getName().contains(AnatFileUtils.XML_FORMAT);
    }

    private static List<String> readLines(File file) {
        try {
            // Uses the platform default charset, so the file must be written in the same charset.
            return Files.readAllLines(file.toPath(), Charset.defaultCharset());
        } catch (IOException ex) {
            Logger.getLogger(ImportHelper.class.getName()).log(Level.SEVERE, null, ex);
            return null;
        }
    }

    private static <E> E importFromXML(Class<E> type, File file) {
        try {
            // Builds the context from the type's whole package through its class loader. JAXB then
            // needs an ObjectFactory or jaxb.index in that package.
            JAXBContext jc = JAXBContext.newInstance(type.getPackage().getName(), type.getClassLoader());
            // If the file's root element maps to another class, cast throws ClassCastException,
            // which is not caught here.
            return type.cast(jc.createUnmarshaller().unmarshal(file));
        } catch (JAXBException ex) {
            Logger.getLogger(ImportHelper.class.getName()).log(Level.SEVERE, null, ex);
            // Null here becomes an empty entity in importNetworkConstraints and null in the other
            // imports.
            return null;
        }
    }
}
