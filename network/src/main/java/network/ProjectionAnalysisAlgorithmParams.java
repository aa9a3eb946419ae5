/*
 * Parameters for a projection-analysis run: a list of node ids, a granularity percentage and a
 * sub-algorithm choice, added to the settings of the marginable superclass. The class can be
 * serialised through JAXB, turns its own options into command-line flags, and exposes the node
 * list as a deduplicated id set.
 */
package network;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "ProjectionAnalysisAlgorithmParams")
public class ProjectionAnalysisAlgorithmParams extends AbstractMarginableParams {

    private List<String> set;
    private volatile Set<String> userSpecifiedIds;
    private Integer granularity;
    private SubAlgorithmType subAlgorithm;

    public ProjectionAnalysisAlgorithmParams() {
    }

    public ProjectionAnalysisAlgorithmParams(String baseNetworkFileName, BGnetworkEntity backGroundNetwork,
                                             Double homogeneousWeight, List<String> set,
                                             Integer lengthPenalty, Integer margin, Integer granularity,
                                             SubAlgorithmType subAlgorithm, Double pdnaWeight, String title) {
        super(baseNetworkFileName, backGroundNetwork, homogeneousWeight, lengthPenalty, margin, pdnaWeight, title);
        this.set = set;
        // Copying into a HashSet drops duplicate ids; set must be non-null here.
        this.userSpecifiedIds = new HashSet<>(set);
        this.granularity = granularity;
        this.subAlgorithm = subAlgorithm;
    }

    @Override
    @XmlElement
    public AlgorithmType getAlgorithmType() {
        return AlgorithmType.PROJECTIONANALYSIS;
    }

    @XmlElement
    public Integer getGranularity() {
        return granularity;
    }

    @XmlElement
    public List<String> getSet() {
        return set;
    }

    @XmlElement
    public SubAlgorithmType getSubAlgorithm() {
        return subAlgorithm;
    }

    public void setGranularity(Integer granularity) {
        this.granularity = granularity;
    }

    public void setSet(List<String> set) {
        this.set = set;
    }

    public void setSubAlgorithm(SubAlgorithmType subAlgorithm) {
        this.subAlgorithm = subAlgorithm;
    }

    @Override
    public String toString() {
        return new StringBuilder().
                append(super.toString()).
                append("granularity ").append(granularity).append("\n").
                append("subAlgorithm ").append(subAlgorithm).append("\n").
                append("set ").append(set).append("\n").
                toString();
    }

    /**
     * Builds flags only from this class's own fields: "-a" with granularity as a fraction, then
     * "-d" when the sub-algorithm is CLUSTERING. With granularity 25 and CLUSTERING the result is
     * "-a", "0.25", "-d". With null granularity and any other sub-algorithm the list stays empty
     * and null is returned, so callers must accept null.
     */
    @Override
    public String[] getAlgorithmDependentSteinerArgs() {
        List<String> args = new ArrayList<>();
        if (getGranularity() != null) {
            // granularity is given as a percentage
            double granularityDouble = getGranularity() / 100.0;
            args.add("-a");
            args.add(String.valueOf(granularityDouble));
        }
        if (getSubAlgorithm() == SubAlgorithmType.CLUSTERING) {
            args.add("-d");
        }
        return args.size() > 0 ? args.toArray(new String[0]) : null;
    }

    @Override
    public Set<String> getUserSpecifiedIds() {
        // Fills the set on first use after the no-arg constructor; a later setSet does not refresh
        // it.
        if (userSpecifiedIds == null) {
            userSpecifiedIds = new HashSet<>(set);
        }
        return userSpecifiedIds;
    }
}
