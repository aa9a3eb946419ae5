/*
 * Checks the rules that the algorithm parameter classes apply without any server: the extra
 * Steiner arguments each algorithm produces from its numeric settings, the set of ids the user
 * supplied, and looking up an algorithm type by its view title. Each expected array fixes both the
 * order of the flags and the exact text of each value.
 */
package network;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;

public class AlgorithmParamsRulesTest {

    /**
     * The terminals T1, B and the anchors A1, B share B, which the union test relies on. The
     * sub-algorithm is always APPROXIMATE here.
     */
    private static ExplanatoryPathwaysAlgorithmParams explanatory(Double alpha, Integer lengthPenalty, Integer margin,
            Integer curvature, Integer dominance) {
        return new ExplanatoryPathwaysAlgorithmParams("net", null, null, Arrays.asList("T1", "B"),
                Arrays.asList("A1", "B"), false, alpha, lengthPenalty, margin, curvature, dominance,
                SubAlgorithmType.APPROXIMATE, null, "t");
    }

    @Test
    public void explanatorySteinerArgs() {
        // With all five settings given, the args hold five flag-value pairs in this order. With
        // alpha 1.0 and the rest null, only -d remains.
        assertArrayEquals(new String[]{"-l", "0.4", "-p", "1.2", "-j", "2", "-k", "3", "-b", "0.3"},
                explanatory(0.3, 60, 20, 3, 2).getAlgorithmDependentSteinerArgs());
        assertArrayEquals(new String[]{"-d"}, explanatory(1.0, null, null, null, null).getAlgorithmDependentSteinerArgs());
    }

    @Test
    public void marginableArgsAreNullWhenNothingIsSet() {
        // When no setting applies, the result is null rather than an empty array, so callers must
        // handle null.
        NeighboursAlgorithmParams neighbours = new NeighboursAlgorithmParams("net", null, Arrays.asList("A"), 1, "t");
        assertNull(neighbours.getAlgorithmDependentSteinerArgs());
        assertNull(new ProjectionAnalysisAlgorithmParams("net", null, null, Arrays.asList("A"), null, null, null,
                SubAlgorithmType.EXACT, null, "t").getAlgorithmDependentSteinerArgs());
    }

    @Test
    public void projectionSteinerArgsUseOnlyGranularityAndClustering() {
        // Of the three numbers 60, 20 and 25, a single -a value appears, and the args end with -d.
        assertArrayEquals(new String[]{"-a", "0.25", "-d"},
                new ProjectionAnalysisAlgorithmParams("net", null, null, Arrays.asList("A"), 60, 20, 25,
                        SubAlgorithmType.CLUSTERING, null, "t").getAlgorithmDependentSteinerArgs());
    }

    @Test
    public void shortestPathsAlwaysEndWithFixedBound() {
        // Even with every setting null, the shortest-paths args end with -b -1.
        assertArrayEquals(new String[]{"-b", "-1"}, new ShortestPathsAlgorithmParams("net", null, null,
                Arrays.asList(new Pair<String, String>("A", "B")), null, null, null, null, null, "t")
                .getAlgorithmDependentSteinerArgs());
        // A 0 in the first numeric slot still produces a flag (-l 1.0), so zero is not treated as
        // unset. The fixed -b -1 comes after the other flags.
        assertArrayEquals(new String[]{"-l", "1.0", "-j", "4", "-b", "-1"}, new ShortestPathsAlgorithmParams("net", null,
                null, Arrays.asList(new Pair<String, String>("A", "B")), 0, null, null, 4, null, "t")
                .getAlgorithmDependentSteinerArgs());
    }

    @Test
    public void userSpecifiedIdsAreTheUnionOfInputs() {
        // The user ids are the union of the terminals and the anchors, so the shared B appears
        // once.
        assertEquals(new HashSet<String>(Arrays.asList("A1", "B", "T1")),
                explanatory(0.5, null, null, null, null).getUserSpecifiedIds());
        // Both ends of each pair count. The pairs A-B and B-C give the three ids A, B and C.
        assertEquals(new HashSet<String>(Arrays.asList("A", "B", "C")), new ShortestPathsAlgorithmParams("net", null,
                null, Arrays.asList(new Pair<String, String>("A", "B"), new Pair<String, String>("B", "C")),
                null, null, null, null, null, "t").getUserSpecifiedIds());
        assertEquals(new HashSet<String>(Arrays.asList("A", "B")),
                new NeighboursAlgorithmParams("net", null, Arrays.asList("A", "B", "A"), 1, "t").getUserSpecifiedIds());
        assertEquals(new HashSet<String>(Arrays.asList("A")), new ProjectionAnalysisAlgorithmParams("net", null, null,
                Arrays.asList("A", "A"), null, null, null, null, null, "t").getUserSpecifiedIds());
        // A list set through setSet after the no-argument constructor also gives a set without
        // duplicates, so the ids are not worked out only in the constructors.
        NeighboursAlgorithmParams unmarshalled = new NeighboursAlgorithmParams();
        unmarshalled.setSet(Arrays.asList("X", "X"));
        assertEquals(new HashSet<String>(Arrays.asList("X")), unmarshalled.getUserSpecifiedIds());
    }

    @Test
    public void algorithmTypeByViewTitle() {
        assertEquals(AlgorithmType.SHORTESTPATHS, AlgorithmType.valueOfTitle("Shortest paths"));
        assertEquals(AlgorithmType.EXPLANATORYPATHWAYS, AlgorithmType.valueOfTitle("Anchored networks"));
        // The title lookup is case-sensitive, and an unknown title gives null instead of throwing.
        assertNull(AlgorithmType.valueOfTitle("shortest paths"));
    }
}
