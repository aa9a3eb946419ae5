/*
 * Carries the settings for an explanatory-pathways run: two node lists (terminals and anchors), a
 * direction flag, an alpha weight and a sub-algorithm choice, added to the penalty settings held
 * by the superclass. The getters are annotated for JAXB, so an instance can be written to XML and
 * read back under the root element shown. getAlgorithmDependentSteinerArgs turns alpha into
 * command-line flags. getUserSpecifiedIds returns the union of anchors and terminals, built in the
 * full constructor or, after the no-arg constructor, on first use.
 */
package network;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "ExplanatoryPathwaysAlgorithmParams")
public class ExplanatoryPathwaysAlgorithmParams extends AbstractMarginableNodePenaltyParams {

    private List<String> terminals;
    private List<String> anchors;
    private boolean terminalsToAnchors;
    private Double alpha;
    /**
     * Holds the union of anchors and terminals; it stays null after the no-arg constructor until
     * getUserSpecifiedIds first fills it.
     */
    private volatile Set<String> userSpecifiedIds;
    private SubAlgorithmType subAlgorithm;

    public ExplanatoryPathwaysAlgorithmParams() {
    }

    public ExplanatoryPathwaysAlgorithmParams(String baseNetworkFileName, BGnetworkEntity backGroundNetwork,
                                              Double homogeneousWeight, List<String> terminals, List<String> anchors,
                                              boolean terminalsToAnchors, Double alpha, Integer lengthPenalty,
                                              Integer margin, Integer curvature, Integer dominance,
                                              SubAlgorithmType subAlgorithm, Double pdnaWeight, String title) {
        super(baseNetworkFileName, backGroundNetwork, homogeneousWeight, lengthPenalty, margin, pdnaWeight, curvature, dominance, title);
        this.terminals = terminals;
        this.anchors = anchors;
        this.terminalsToAnchors = terminalsToAnchors;
        this.alpha = alpha;
        // Requires non-null anchors and terminals, because initUserSpecifiedIds reads their sizes.
        this.userSpecifiedIds = initUserSpecifiedIds();
        this.subAlgorithm = subAlgorithm;
    }

    @Override
    @XmlElement
    public AlgorithmType getAlgorithmType() {
        return AlgorithmType.EXPLANATORYPATHWAYS;
    }

    @XmlElement
    public Double getAlpha() {
        return alpha;
    }

    @XmlElement
    public List<String> getAnchors() {
        return anchors;
    }

    @XmlElement
    public boolean isTerminalsToAnchors() {
        return terminalsToAnchors;
    }

    @XmlElement
    public List<String> getTerminals() {
        return terminals;
    }

    @XmlElement
    public SubAlgorithmType getSubAlgorithm() {
        return subAlgorithm;
    }

    public void setAlpha(Double alpha) {
        this.alpha = alpha;
    }

    public void setAnchors(List<String> anchors) {
        this.anchors = anchors;
    }

    public void setTerminalsToAnchors(boolean terminalsToAnchors) {
        this.terminalsToAnchors = terminalsToAnchors;
    }

    public void setTerminals(List<String> terminals) {
        this.terminals = terminals;
    }

    public void setSubAlgorithm(SubAlgorithmType subAlgorithm) {
        this.subAlgorithm = subAlgorithm;
    }

    @Override
    public String toString() {
        return new StringBuilder().
                append(super.toString()).
                append("alpha ").append(alpha).append("\n").
                append("terminalsToAnchors ").append(terminalsToAnchors).append("\n").
                append("subAlgorithm ").append(subAlgorithm).append("\n").
                append("anchors ").append(anchors).append("\n").
                append("terminals ").append(terminals).append("\n").
                toString();
    }

    /**
     * Appends to the superclass arguments either "-d" when alpha equals 1.0, or "-b" followed by
     * alpha as text otherwise; for example, alpha 0.3 adds "-b", "0.3". One of these is always
     * added, so this method never returns null.
     */
    @Override
    public String[] getAlgorithmDependentSteinerArgs() {
        List<String> args = new ArrayList<>();
        String[] s = super.getAlgorithmDependentSteinerArgs();
        if (s != null) {
            args.addAll(Arrays.asList(s));
        }
        if (isLocal()) {
            args.add("-d");
        } else {
            args.add("-b");
            args.add(getAlpha().toString());
        }
        return args.size() > 0 ? args.toArray(new String[0]) : null;
    }

    /**
     * Unboxes alpha for the comparison, so alpha must be set; only exactly 1.0 counts as local.
     */
    public boolean isLocal() {
        return getAlpha() == 1.0;
    }

    /**
     * Once built, the set is kept; later setAnchors or setTerminals calls do not rebuild it.
     */
    @Override
    public Set<String> getUserSpecifiedIds() {
        if (userSpecifiedIds == null) {
            userSpecifiedIds = initUserSpecifiedIds();
        }
        return userSpecifiedIds;
    }

    /**
     * Duplicates between the two lists collapse; for example, anchors [A, B] and terminals [B, C]
     * give {A, B, C}.
     */
    protected Set<String> initUserSpecifiedIds() {
        Set<String> result = new HashSet<>(anchors.size() + terminals.size());
        result.addAll(anchors);
        result.addAll(terminals);
        return result;
    }
}
