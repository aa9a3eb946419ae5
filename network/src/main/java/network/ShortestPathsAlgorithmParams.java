/*
 * Parameters for a shortest-paths run, where the input is a list of source–target pairs rather
 * than a flat id list. The node-penalty superclass supplies the shared settings and arguments.
 * This class appends a fixed "-b -1" option and flattens the pairs into a set of every endpoint
 * for getUserSpecifiedIds.
 */
package network;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "ShortestPathsAlgorithmParams")
public class ShortestPathsAlgorithmParams extends AbstractMarginableNodePenaltyParams {

    private List<Pair<String, String>> set;
    private volatile Set<String> userSpecifiedIds;

    public ShortestPathsAlgorithmParams() {
    }

    public ShortestPathsAlgorithmParams(String baseNetworkFileName, BGnetworkEntity backGroundNetwork,
                                        Double homogeneousWeight, List<Pair<String, String>> set,
                                        Integer lengthPenalty, Integer margin, Integer curvature, Integer dominance,
                                        Double pdnaWeight, String title) {
        super(baseNetworkFileName, backGroundNetwork, homogeneousWeight, lengthPenalty, margin, pdnaWeight,
            curvature, dominance, title);
        this.set = set;
        this.userSpecifiedIds = initUserSpecifiedIds();
    }

    @Override
    @XmlElement
    public AlgorithmType getAlgorithmType() {
        return AlgorithmType.SHORTESTPATHS;
    }

    @XmlElement
    public List<Pair<String, String>> getSet() {
        return set;
    }

    public void setSet(List<Pair<String, String>> set) {
        this.set = set;
    }

    @Override
    public String toString() {
        return super.toString() + "set " + set + "\n";
    }

    /**
     * Always appends "-b" and "-1" after any superclass arguments, so the result is never null.
     */
    @Override
    public String[] getAlgorithmDependentSteinerArgs() {
        List<String> args = new ArrayList<>();
        String[] s = super.getAlgorithmDependentSteinerArgs();
        if (s != null) {
            args.addAll(Arrays.asList(s));
        }
        args.add("-b");
        args.add("-1");
        return args.size() > 0 ? args.toArray(new String[0]) : null;
    }

    @Override
    public Set<String> getUserSpecifiedIds() {
        // Built on first use after the no-arg constructor; a later setSet does not refresh a set
        // that has already been built.
        if (userSpecifiedIds == null) {
            userSpecifiedIds = initUserSpecifiedIds();
        }
        return userSpecifiedIds;
    }

    /**
     * Sized for two ids per pair, and shared endpoints collapse; for example, pairs (A, B) and (B,
     * C) give {A, B, C}. Requires a non-null set.
     */
    private Set<String> initUserSpecifiedIds() {
        Set<String> result = new HashSet<>(set.size() * 2);
        for (Pair<String, String> pair : set) {
            result.add(pair.getFirst());
            result.add(pair.getSecond());
        }
        return result;
    }
}
