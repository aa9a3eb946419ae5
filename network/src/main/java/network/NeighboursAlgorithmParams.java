/*
 * Holds a node list and a degree for a neighbours run, serialised through JAXB like the other
 * parameter classes, and exposes the list as a deduplicated set of user-specified ids.
 */
package network;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "NeighboursAlgorithmParams")
public class NeighboursAlgorithmParams extends AlgorithmParams {

    private List<String> set;
    private Integer degree;
    private volatile Set<String> userSpecifiedIds;

    public NeighboursAlgorithmParams() {
    }

    public NeighboursAlgorithmParams(String baseNetworkFileName, BGnetworkEntity backGroundNetwork, List<String> set, Integer degree, String title) {
        super(baseNetworkFileName, backGroundNetwork, null, null, title);
        this.set = set;
        this.degree = degree;
        // Copies the list, so duplicate ids collapse and later changes to the list are not seen
        // here; set must be non-null.
        userSpecifiedIds = new HashSet<>(set);
    }

    @Override
    @XmlElement
    public AlgorithmType getAlgorithmType() {
        return AlgorithmType.NEIGHBOURS;
    }

    @XmlElement
    public Integer getDegree() {
        return degree;
    }

    @XmlElement
    public List<String> getSet() {
        return set;
    }

    public void setDegree(Integer degree) {
        this.degree = degree;
    }

    public void setSet(List<String> set) {
        this.set = set;
    }

    @Override
    public String toString() {
        // Adds a "degree" line and a "set" line, each ending in a newline, after the superclass
        // text.
        return new StringBuilder().
                append(super.toString()).
                append("degree ").append(degree).append("\n").
                append("set ").append(set).append("\n").
                toString();
    }

    @Override
    public Set<String> getUserSpecifiedIds() {
        // Built on first use when the no-arg constructor left the field null; a later setSet does
        // not refresh it.
        if (userSpecifiedIds == null) {
            userSpecifiedIds = new HashSet<>(set);
        }
        return userSpecifiedIds;
    }
}
