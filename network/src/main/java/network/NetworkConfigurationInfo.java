/*
 * Describes one available network: its display name and description, the organism directory, and
 * the file names for the network, cross-references, annotations, edge attributes, centrality
 * values and reference set, plus flags for PDNA and private use. The getters are JAXB-annotated so
 * that a list of these can be read from a configuration XML document, with two properties renamed
 * to "private" and "referenceSet". Identity rests only on networkFileName: equals and hashCode
 * ignore every other field, so entries that share a file name count as the same network in sets
 * and maps. toArray flattens most fields to strings, and toString uses that array.
 */
package network;

import java.util.Arrays;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlType
public class NetworkConfigurationInfo {

    private String networkName;
    private String networkDescription;
    private String speciesXrefFileName;
    private String networkFileName;
    private String organismDir;
    private String edgeAttributesFileName;
    private String annotationFileName;
    private String keggAnnotationFileName;
    private String gseaAnnotationFileName;
    /**
     * Tri-state: null when not set, which toArray renders as the text "null".
     */
    private Boolean PDNA;
    private String betweennessCentralityFileName;
    /**
     * The long constructor does not set this, so it stays null unless setPrivateNetwork or
     * unmarshalling supplies it.
     */
    private Boolean privateNetwork;
    private String referenceSetFilename;
    private String geneAssociation;
    private String geneInfo;

    private String kegg;
    private String keggDescription;

    public NetworkConfigurationInfo() {
    }

    
    /**
     * Arguments follow field order except that privateNetwork is absent; kegg and keggDescription
     * come last.
     */
    public NetworkConfigurationInfo(String networkName, String networkDescription, String speciesXrefFileName, String networkFileName, String organismDir, String edgeAttributesFileName, String annotationFileName, String keggAnnotationFileName, String gseaAnnotationFileName, Boolean PDNA, String betweennessCentralityFileName, String referenceSetFilename, String geneAssociation, String geneInfo, String kegg, String keggDescription) {
        this.networkName = networkName;
        this.networkDescription = networkDescription;
        this.speciesXrefFileName = speciesXrefFileName;
        this.networkFileName = networkFileName;
        this.organismDir = organismDir;
        this.edgeAttributesFileName = edgeAttributesFileName;
        this.annotationFileName = annotationFileName;
        this.keggAnnotationFileName = keggAnnotationFileName;
        this.gseaAnnotationFileName = gseaAnnotationFileName;
        this.PDNA = PDNA;
        this.betweennessCentralityFileName = betweennessCentralityFileName;
        this.referenceSetFilename = referenceSetFilename;
        this.geneAssociation = geneAssociation;
        this.geneInfo = geneInfo;
        this.kegg = kegg;
        this.keggDescription = keggDescription;
    }


    /**
     * Two configurations with the same networkFileName are equal even when their names or other
     * files differ, and two with null file names are also equal. The getClass check stops a
     * subclass instance from equalling an instance of this class.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final NetworkConfigurationInfo other = (NetworkConfigurationInfo) obj;
        // Null-aware comparison: null matches only null, and any other value is compared with
        // String.equals.
        if ((this.networkFileName == null) ? (other.networkFileName != null) : !this.networkFileName.equals(other.networkFileName)) {
            return false;
        }
        return true;
    }

    /**
     * Uses only networkFileName so that it agrees with equals; a null file name gives 29 * 7 + 0 =
     * 203.
     */
    @Override
    public int hashCode() {
        int hash = 7;
        hash = 29 * hash + (this.networkFileName != null ? this.networkFileName.hashCode() : 0);
        return hash;
    }

    @XmlElement
    public String getBetweennessCentralityFileName() {
        return betweennessCentralityFileName;
    }

    public void setBetweennessCentralityFileName(String betweennessCentralityFileName) {
        this.betweennessCentralityFileName = betweennessCentralityFileName;
    }


    /**
     * Returns a Boolean, so callers that test it in a condition must handle null.
     */
    @XmlElement
    public Boolean isPDNA() {
        return PDNA;
    }

    public void setPDNA(Boolean PDNA) {
        this.PDNA = PDNA;
    }


    @XmlElement
    public String getGseaAnnotationFileName() {
        return gseaAnnotationFileName;
    }

    public void setGseaAnnotationFileName(String gseaAnnotationFileName) {
        this.gseaAnnotationFileName = gseaAnnotationFileName;
    }

    @XmlElement
    public String getKeggAnnotationFileName() {
        return keggAnnotationFileName;
    }

    public void setKeggAnnotationFileName(String keggAnnotationFileName) {
        this.keggAnnotationFileName = keggAnnotationFileName;
    }

    @XmlElement
    public String getAnnotationFileName() {
        return annotationFileName;
    }

    public void setAnnotationFileName(String annotationFileName) {
        this.annotationFileName = annotationFileName;
    }

    @XmlElement
    public String getOrganismDir() {
        return organismDir;
    }

    public void setOrganismDir(String organismDir) {
        this.organismDir = organismDir;
    }

    @XmlElement
    public String getEdgeAttributesFileName() {
        return edgeAttributesFileName;
    }

    public void setEdgeAttributesFileName(String edgeAttributesFileName) {
        this.edgeAttributesFileName = edgeAttributesFileName;
    }

    @XmlElement
    public String getNetworkDescription() {
        return networkDescription;
    }

    public void setNetworkDescription(String networkDescription) {
        this.networkDescription = networkDescription;
    }

    @XmlElement
    public String getNetworkFileName() {
        return networkFileName;
    }

    public void setNetworkFileName(String networkFileName) {
        this.networkFileName = networkFileName;
    }

    @XmlElement
    public String getNetworkName() {
        return networkName;
    }

    public void setNetworkName(String networkName) {
        this.networkName = networkName;
    }

    @XmlElement
    public String getSpeciesXrefFileName() {
        return speciesXrefFileName;
    }

    public void setSpeciesXrefFileName(String speciesXrefFileName) {
        this.speciesXrefFileName = speciesXrefFileName;
    }

    /**
     * Serialised as the element "private", which cannot be a Java field name.
     */
    @XmlElement(name = "private")
    public Boolean isPrivateNetwork() {
        return privateNetwork;
    }

    public void setPrivateNetwork(Boolean privateNetwork) {
        this.privateNetwork = privateNetwork;
    }

    /**
     * Serialised as "referenceSet"; the element is optional and is not written as a nil element
     * when the value is null.
     */
    @XmlElement(name = "referenceSet", required = false, nillable = false)
    public String getReferenceSetFilename() {
        return referenceSetFilename;
    }

    public void setReferenceSetFilename(String referenceSetFilename) {
        this.referenceSetFilename = referenceSetFilename;
    }

    @XmlElement
    public String getGeneAssociation() {
        return geneAssociation;
    }

    public void setGeneAssociation(String geneAssociation) {
        this.geneAssociation = geneAssociation;
    }
    
    @XmlElement
    public String getGeneInfo() {
        return geneInfo;
    }

    public void setGeneInfo(String geneInfo) {
        this.geneInfo = geneInfo;
    }
    
    @XmlElement
    public String getKegg() {
        return kegg;
    }

    public void setKegg(String kegg) {
        this.kegg = kegg;
    }

    @XmlElement
    public String getKeggDescription() {
        return keggDescription;
    }

    public void setKeggDescription(String keggDescription) {
        this.keggDescription = keggDescription;
    }
    
    /**
     * Returns fifteen strings, mostly in constructor order, with privateNetwork placed after
     * betweennessCentralityFileName. PDNA and privateNetwork are converted through String.valueOf,
     * kegg and keggDescription are left out, and null string fields stay null in the array.
     */
    public String[] toArray() {
        return new String[] {networkName, networkDescription, speciesXrefFileName, networkFileName,
            organismDir, edgeAttributesFileName, annotationFileName, keggAnnotationFileName,
            gseaAnnotationFileName, String.valueOf(PDNA), betweennessCentralityFileName,
            String.valueOf(privateNetwork), referenceSetFilename, geneAssociation, geneInfo};
    }

    /**
     * Produces a bracketed, comma-separated list such as "[name, description, ...]", where null
     * entries print as "null".
     */
    @Override
    public String toString() {
        return Arrays.toString(toArray());
    }
}
