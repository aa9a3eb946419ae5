/*
 * Writes plugin data to files, either as JAXB XML or as a sectioned text format; the data covers
 * anchor and terminal lists, from–to pairs, protein lists, network constraints and background
 * network edits. Each export entry point asks for a save path through AnatFileUtils and returns if
 * no file is chosen. It then picks XML when the chosen name contains "xml" and the matching text
 * writer otherwise. The text writers return early on a null file or entity and build the whole
 * content in a StringBuilder. They skip entries with missing or blank ids and open the file only
 * once the content is complete. Failures are logged and not rethrown, so callers get no error
 * signal.
 */
package anat.parsers;

import anat.model.AnchorsTerminals;
import anat.model.EdgeConstraint;
import anat.model.FromToList;
import anat.model.NetworkConstraintsEntity;
import anat.model.NodeConstraint;
import anat.model.ProteinList;

import java.awt.Component;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.List;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;

import network.BGNodesAction;
import network.BGnetworkEntity;
import network.EdgeStatus;

public class ExportHelper {

    /**
     * These values are written verbatim, each on its own line, as section headers of the text
     * format.
     */
    public static final String ANCHORS_SYMBOL = "anchors";
    public static final String TERMINALS_SYMBOL = "terminals";
    public static final String TERMINALS_TO_ANCHORS_SYMBOL = "termianalsToAnchors";
    public static final String FROM_TO_SYMBOL = "fromto";
    public static final String PROTEINS_SYMBOL = "proteins";
    public static final String NODE_CONSTRAINTS_SYMBOL = "nodeconstraints";
    public static final String EDGE_CONSTRAINTS_SYMBOL = "edgeconstraints";
    public static final String NETWORK_NAME_SYMBOL = "network";
    public static final String NODES_DEFAULT_CONFIDENCE_SYMBOL = "defaultconfidence";
    public static final String NODES_DATA_SYMBOL = "nodesdata";
    public static final String EDGES_DATA_SYMBOL = "edgedata";
    public static final String REPORT_SYMBOL = "ellaNetwork";
    public static final String TIME = "time";
    public static final String EXPORT_TITLE = "Choose file to export the BackGround network:";
    public static final String TABLE_DATA_EXPORT_TITLE = "Choose file to export the data:";
    /**
     * TAB separates fields within a line; list ids are each followed by a TAB, so such lines end
     * with a trailing tab.
     */
    public static final String TAB = "\t";
    public static final String TABLE_DELIMITED = "#";

    /**
     * Creates a string representation of the data in XML format
     *
     * @param <E> the type of the entity to convert to XML
     * @param entity the object to create the XML data representation from
     * @param packageName the package used to create the JAXB context
     * @return string of the object converted to XML
     */
    public static <E> String exportToXML(E entity, String packageName) {
        // Marshals the entity with a JAXB context built from packageName and returns the XML text.
        // On an I/O or JAXB failure the exception is logged and an empty string is returned.
        try {
            ByteArrayOutputStream baOut = new ByteArrayOutputStream();
            JAXBContext jc = JAXBContext.newInstance(packageName);
            Marshaller m = jc.createMarshaller();
            // Formatted output makes the marshaller indent nested elements and break lines.
            m.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);
            m.marshal(entity, baOut);
            baOut.flush();
            // The marshaller writes UTF-8, so the bytes are decoded as UTF-8.
            return baOut.toString("UTF-8");
        } catch (IOException ex) {
            Logger.getLogger(ExportHelper.class.getName()).log(Level.SEVERE, null, ex);
        } catch (JAXBException ex) {
            Logger.getLogger(ExportHelper.class.getName()).log(Level.SEVERE, null, ex);
        }
        return "";
    }

    /**
     * A null file returns without marshalling. The JAXB context is built from the entity's own
     * package and class loader, so the entity must be non-null and its package must carry JAXB
     * binding information. JAXB failures are logged only.
     */
    public static <E> void exportToXML(E entity, File file) {
        try {
            if (file == null) {
                return;
            }
            Class type = entity.getClass();
            JAXBContext jc = JAXBContext.newInstance(type.getPackage().getName(), type.getClassLoader());
            Marshaller m = jc.createMarshaller();
            m.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);
            m.marshal(entity, file);
        } catch (JAXBException ex) {
            Logger.getLogger(ExportHelper.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    public static void exportBGNetwork(String selectedNetwork, BGnetworkEntity ent, Component parent) {

        //Ask for the file location
        File file = AnatFileUtils.chooseFileToSaveInWorkingDirectory(parent, EXPORT_TITLE);
        if (file == null) {
            return;
        }

        // The test is whether "xml" appears anywhere in the name. AnatFileUtils has already
        // appended ".xml" to a name with neither extension, so "edits" becomes "edits.xml" and
        // goes to XML, while "edits.txt" goes to the text writer.
        if (file.getName().contains(AnatFileUtils.XML_FORMAT)) {
            exportToXML(ent, file);
        } else {
            exportBGNetworkToText(ent, file);
        }
    }
    /**
     *
     * Exports anchors and terminals lists according to the fileFormat
     * @param anchors
     * @param terminals
     * @param fromTerminalsToAnchors
     * @param parent
     */
    public static void exportAnchorsTerminals(List<String> anchors, List<String> terminals, boolean fromTerminalsToAnchors, Component parent) {
        File file = AnatFileUtils.chooseFileToSaveInWorkingDirectory(parent, EXPORT_TITLE);
        if (file == null) {
            return;

        }

        // Both id lists are wrapped in ProteinList objects so that one entity carries anchors,
        // terminals and the direction flag for either format.
        AnchorsTerminals ent = new AnchorsTerminals(new ProteinList(anchors), new ProteinList(terminals), fromTerminalsToAnchors);
        if (file.getName().contains(AnatFileUtils.XML_FORMAT)) {
            exportToXML(ent, file);
        } else {
            exportAnchorsTerminalsToText(ent, file);
        }
    }
    /**
     *
     * Exports FromTo list according to the fileFormat
     * @param fromToVector
     * @param parent
     */

    public static void exportFromToList(Vector< Vector<String>> fromToVector, Component parent) {
        File file = AnatFileUtils.chooseFileToSaveInWorkingDirectory(parent, EXPORT_TITLE);
        if (file == null) {
            return;
        }
      
        // Each inner vector of fromToVector is turned into FromToList pairs by the FromToList
        // constructor.
        FromToList ent = new FromToList(fromToVector);
        if (file.getName().contains(AnatFileUtils.XML_FORMAT)) {
            exportToXML(ent, file);
        } else {
            exportFromToListToText(ent, file);
        }
    }
    /**
     *
     * Exports network constraints according to the fileFormat
     * @param networkConstraints
     * @param parent
     */
    public  static void exportNetworkConstraints(NetworkConstraintsEntity networkConstraints, Component parent) {
        File file = AnatFileUtils.chooseFileToSaveInWorkingDirectory(parent, EXPORT_TITLE);
        if (file == null) {
            return;
        }

        // The entity is exported as given, with no wrapping, in either format.
        if (file.getName().contains(AnatFileUtils.XML_FORMAT)) {
            exportToXML(networkConstraints, file);
        } else {
            exportNetworkConstraintsToText(networkConstraints, file);
        }
    }

    /**
     *
     * Exports protein list according to the fileFormat
     * @param proteinIds
     * @param parent
     */

    public static void exportProteinList(List<String> proteinIds, Component parent) {
        File file = AnatFileUtils.chooseFileToSaveInWorkingDirectory(parent, EXPORT_TITLE);
        if (file == null) {
            return;
        }
      
        // The ids are wrapped so that the XML and text writers both receive a single ProteinList
        // entity.
        ProteinList ent = new ProteinList(proteinIds);


        if (file.getName().contains(AnatFileUtils.XML_FORMAT)) {
            exportToXML(ent, file);
        } else {
            exportProteinListToText(ent, file);
        }
    }
    /**
     * Writes anchors, terminals and boolean indicating from terminals to
     * anchors to the file.
     *
     * @param anchorsTerminals anchors and terminals
     * @param file the file
     */
    public static void exportAnchorsTerminalsToText(AnchorsTerminals anchorsTerminals, File file) {

        // out is declared before the try so the finally block can close it even when an early
        // return or an exception leaves it null.
        PrintWriter out = null;
        try {

            if (file == null) {
                return;
            }

            if (anchorsTerminals == null) {
                return;
            }

            // The output has three headed sections. For anchors [A, " ", B], terminals [C] and
            // flag true it is "anchors\nA\tB\t\nterminals\nC\t\ntermianalsToAnchors\ntrue"; the
            // blank id is skipped.
            StringBuilder sb = new StringBuilder();
            sb.append(ANCHORS_SYMBOL);
            sb.append("\n");

            ProteinList anchors = anchorsTerminals.getAnchors();

            //write all anchors
            if (anchors != null) {

                for (String id : anchors.getProteinIds()) {
                    if (id == null || id.trim().length() == 0) {
                        continue;
                    }
                    sb.append(id).append(TAB);
                }
            }

            sb.append("\n");
            sb.append(TERMINALS_SYMBOL);
            sb.append("\n");
            ProteinList terminals = anchorsTerminals.getTerminals();
            //write all terminals
            if (terminals != null) {

                for (String id : terminals.getProteinIds()) {
                    if (id == null || id.trim().length() == 0) {
                        continue;
                    }
                    sb.append(id).append(TAB);
                }
            }

            sb.append("\n");
            sb.append(TERMINALS_TO_ANCHORS_SYMBOL);
            sb.append("\n");
            // The boolean is the last text written, with no newline after it.
            sb.append(anchorsTerminals.isFromTerminalsToAnchors());

            //print and free out
            out = new PrintWriter(file);
            // Opening the PrintWriter truncates any existing file. A FileNotFoundException from
            // opening it is an IOException, so it is logged by the handler below.
            out.print(sb.toString());

        } catch (IOException ex) {
            Logger.getLogger(ExportHelper.class.getName()).log(Level.SEVERE, null, ex);
        } finally {        
            // PrintWriter does not throw on print or flush errors, so a failed write after opening
            // goes unreported; closing here releases the file in every path where it was opened.
            if (out != null) {
                out.flush();
                out.close();
            }
        }
    }

    /**
     * Writes all FromTo pairs to the file, each on the new line, with sources and
     * targets delimited with TAB.
     *
     * @param fromToList the pairs to save
     * @param file the file to save to
     */
    public static void exportFromToListToText(FromToList fromToList, File file) {
        PrintWriter out = null;
        try {

            if (file == null) {
                return;
            }

            if (fromToList == null) {
                return;
            }

            StringBuilder sb = new StringBuilder();
            sb.append(FROM_TO_SYMBOL);
            sb.append("\n");
            // Each complete pair goes on its own line. Pairs (A,B) and (C,"") produce
            // "fromto\nA\tB\n", because a pair with either side null or blank is dropped.
            List<FromToList.FromToPair> fromTo = fromToList.getFromToList();

            //write all pairs
            if (fromTo != null) {

                for (FromToList.FromToPair pair : fromTo) {

                    String from = pair.getFrom();
                    String to = pair.getTo();
                    if (from == null || from.trim().length() == 0 || to == null || to.trim().length() == 0) {
                        continue;
                    }

                    sb.append(from).append(TAB).append(to).append("\n");

                }
            }

            //print and free out
            out = new PrintWriter(file);
            out.print(sb.toString());

        } catch (IOException ex) {
            Logger.getLogger(ExportHelper.class.getName()).log(Level.SEVERE, null, ex);
        } finally {          
            if (out != null) {
                out.flush();
                out.close();
            }
        }
    }

    /**
     * Writes Protein list to the file.
     *
     * @param list the list to save
     * @param file the location to save the list at
     */
    public static void exportProteinListToText(ProteinList list, File file) {
        PrintWriter out = null;
        try {

            if (file == null) {
                return;
            }

            if (list == null) {
                return;
            }

            StringBuilder sb = new StringBuilder();
            sb.append(PROTEINS_SYMBOL);
            sb.append("\n");
            // All ids go on one line after the header, and the final newline ends that line; null
            // or blank ids are skipped.
            List<String> ids = list.getProteinIds();

            //write all proteins
            if (ids != null) {

                for (String id : ids) {
                    if (id == null || id.trim().length() == 0) {
                        continue;
                    }

                    sb.append(id).append(TAB);
                }
            }

            sb.append("\n");
            //print and free out
            out = new PrintWriter(file);
            out.print(sb.toString());

        } catch (IOException ex) {
            Logger.getLogger(ExportHelper.class.getName()).log(Level.SEVERE, null, ex);
        } finally {        
            if (out != null) {
                out.flush();
                out.close();
            }
        }
    }

    /**
     * Writes network constraints to file provided.
     *
     * @param ent network constraints
     * @param file the file to save data to
     */
    public static void exportNetworkConstraintsToText(NetworkConstraintsEntity ent, File file) {
        PrintWriter out = null;
        try {

            if (file == null) {
                return;
            }

            if (ent == null) {
                return;
            }

            StringBuilder sb = new StringBuilder();
            sb.append(NODE_CONSTRAINTS_SYMBOL);
            sb.append("\n");
            // Each node constraint with non-blank id and status becomes "id\tstatus\n" under the
            // nodeconstraints header.
            List<NodeConstraint> nodeConstraints = ent.getNodeConstraints();

            //write all node constraints
            if (nodeConstraints != null) {

                for (NodeConstraint nodeConstraint : nodeConstraints) {

                    String nodeId = nodeConstraint.getNodeId();
                    String nodeStatus = nodeConstraint.getNodeStatus();
                    if (nodeId == null || nodeStatus == null || nodeId.trim().length() == 0 || nodeStatus.trim().length() == 0) {
                        continue;
                    }
                    sb.append(nodeId).append(TAB).append(nodeStatus).append("\n");

                }
            }

            // An empty line separates the node constraint section from the edgeconstraints header.
            sb.append("\n");
            sb.append(EDGE_CONSTRAINTS_SYMBOL);
            sb.append("\n");

            List<EdgeConstraint> edgeConstraints = ent.getEdgeConstraints();

            //write all edge constraints
            if (edgeConstraints != null) {

                for (EdgeConstraint edgeConstraint : edgeConstraints) {
                    String source = edgeConstraint.getSourceId();
                    String target = edgeConstraint.getTargetId();
                    EdgeStatus status = edgeConstraint.getEdgeStatus();

                    if (source == null || target == null || source.trim().length() == 0 || target.trim().length() == 0) {
                        continue;
                    }

                    // An edge constraint line has five fields, for example
                    // "A\tB\tEDGE\ttrue\tfalse" for source A, target B, status EDGE, directed and
                    // not reversed. Only the source and target are checked for blanks.
                    sb.append(source).append(TAB).append(target).append(TAB).append(status.toString()).append(TAB);
                    //add boolean indicating whether it is directed or not
                    sb.append(edgeConstraint.isDirected()).append(TAB).append(edgeConstraint.isReversed());
                    sb.append("\n");
                }
            }

            sb.append("\n");
            //print and free out
            out = new PrintWriter(file);
            out.print(sb.toString());

        } catch (IOException ex) {
            Logger.getLogger(ExportHelper.class.getName()).log(Level.SEVERE, null, ex);
        } finally {        
            if (out != null) {
                out.flush();
                out.close();
            }
        }
    }

    /**
     * Writes the BGnetwork data to the file provided.
     *
     * @param ent saved entity
     * @param file target file
     */
    public static void exportBGNetworkToText(BGnetworkEntity ent, File file) {
        PrintWriter out = null;
        try {

            if (file == null) {
                return;
            }

            if (ent == null) {
                return;
            }

            // The output begins with the network name and the default confidence, each under its
            // own header, followed by the nodesdata and edgedata sections with an empty line
            // between them.
            StringBuilder sb = new StringBuilder();
            sb.append(NETWORK_NAME_SYMBOL);
            sb.append("\n");
            sb.append(ent.getNetworkName());
            sb.append("\n");
            sb.append(NODES_DEFAULT_CONFIDENCE_SYMBOL);
            sb.append("\n");
            sb.append(ent.getDefaultConfidence());

            sb.append("\n");
            sb.append(NODES_DATA_SYMBOL);
            sb.append("\n");
            List<BGnetworkEntity.NodeData> nodeData = ent.getNodesData();

            //write nodes data
            if (nodeData != null) {

                for (BGnetworkEntity.NodeData node : nodeData) {
                    String nodeId = node.getNodeId();
                    BGNodesAction nodeAction = node.getAction();
                    Double nodeConfidence = node.getConfidence();

                    if (nodeId == null || nodeId.trim().length() == 0 || nodeAction == null) {
                        continue;
                    }

                    // Confidence and info are optional trailing fields, so a node line has two to
                    // four fields. With confidence null and info set, the info moves into the
                    // third field, for example "P1\tADD\tnote" for an action printing as ADD.
                    sb.append(nodeId).append(TAB).append(nodeAction);
                    if (nodeConfidence != null) {
                        sb.append(TAB).append(nodeConfidence);
                    }
                    if (node.getInfo() != null) {
                        sb.append(TAB).append(node.getInfo());
                    }

                    sb.append("\n");
                }
            }

            sb.append("\n");
            sb.append(EDGES_DATA_SYMBOL);

            sb.append("\n");
            List<BGnetworkEntity.EdgeData> edgeData = ent.getEdgesData();
            //write edges data
            if (edgeData != null) {

                for (BGnetworkEntity.EdgeData edge : edgeData) {
                    String source = edge.getFromNodeId();
                    String target = edge.getToNodeId();
                    // A null action becomes null here, so the blank check below drops the edge
                    // instead of printing "null".
                    String action = edge.getAction() == null ? null : edge.getAction().toString();
                    Double confidence = edge.getConfidence();
                    String info = edge.getAdditionalInfo();

                    if (source == null || target == null || source.trim().length() == 0 || target.trim().length() == 0 || action == null || action.trim().length() == 0) {
                        continue;
                    }

                    sb.append(source).append(TAB).append(target).append(TAB).append(action);

                    if (confidence != null) {
                        sb.append(TAB).append(confidence);
                    }
                    if (info != null) {
                        sb.append(TAB).append(info);
                    }

                    sb.append("\n");
                }
            }

            // A final empty line closes the edge section.
            sb.append("\n");
            //print and free out
            out = new PrintWriter(file);
            out.print(sb.toString());

        } catch (IOException ex) {
            Logger.getLogger(ExportHelper.class.getName()).log(Level.SEVERE, null, ex);
        } finally {         
            if (out != null) {
                out.flush();
                out.close();
            }
        }
    }


    /**
     * Creates a temporary file with the given content
     * @param fileName prefix of the file
     * @param content content of the file
     * @return the file created
     */
    public static  File createTempFileWithContent(String fileName, String content) {
        PrintWriter out = null;
        File tmpFile = null;
        try {
            // The file gets fileName as its prefix and ".tmp" as its suffix in the default
            // temporary directory. File.createTempFile rejects a prefix shorter than three
            // characters with an IllegalArgumentException, which is not caught here.
            tmpFile = File.createTempFile(fileName, ".tmp");
            out = new PrintWriter(tmpFile);
            out.print(content);
            out.flush();
            // The finally block still closes the writer after this return, so the caller receives
            // a closed file that already holds the content.
            return tmpFile;
        } catch (FileNotFoundException ex) {
            Logger.getLogger(ExportHelper.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IOException ex) {
            Logger.getLogger(ExportHelper.class.getName()).log(Level.SEVERE, null, ex);
        }
        finally{
            if(out != null){
            out.close();
            }
        }
        
        

        // null is returned when creating or opening the temporary file fails.
        return null;
    }
}
