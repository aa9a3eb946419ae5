/*
 * Two values kept together, such as a source and a target id.
 */
package network;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Has no equals or hashCode, so two pairs with the same values are different objects to
 * collections.
 */
@XmlType
public class Pair<F, S> {
    private F first;
    private S second;

    /**
     * A no-argument constructor used when JAXB builds the pair from XML.
     */
    protected Pair() {
    }

    public Pair(F first, S second) {
        this.first = first;
        this.second = second;
    }

    @XmlElement
    public F getFirst() {
        return first;
    }

    public void setFirst(F first) {
        this.first = first;
    }

    @XmlElement
    public S getSecond() {
        return second;
    }

    public void setSecond(S second) {
        this.second = second;
    }

    @Override
    public String toString() {
        // The pair A, B prints as "(A, B)".
        return "(" + first + ", " + second + ")";
    }
}
