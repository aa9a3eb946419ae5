/*
 * Key of the edge constraint map: the two node ids in the order they were given.
 */
package network;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Used as a HashMap key in the edge constraint map, so equals and hashCode must stay consistent
 * with each other.
 */
@XmlType
public class EdgeKey {
    private String id1;
    private String id2;

    /**
     * A no-argument constructor used when JAXB builds the key from XML.
     */
    protected EdgeKey() {
    }

    public EdgeKey(String id1, String id2) {
        this.id1 = id1;
        this.id2 = id2;
    }

    @XmlElement
    public String getId1() {
        return id1;
    }

    public void setId1(String id1) {
        this.id1 = id1;
    }

    @XmlElement
    public String getId2() {
        return id2;
    }

    public void setId2(String id2) {
        this.id2 = id2;
    }

    @Override
    public boolean equals(Object obj) {
        // getClass makes a subclass instance never equal to a plain EdgeKey.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        final EdgeKey other = (EdgeKey) obj;
        // The order of the ids matters: (A,B) and (B,A) are different keys. Two null ids at the
        // same position count as equal.
        return (id1 == null ? other.id1 == null : id1.equals(other.id1))
                && (id2 == null ? other.id2 == null : id2.equals(other.id2));
    }

    @Override
    public int hashCode() {
        // Combines the two ids in order, each counting as 0 when null, so keys that are equal
        // always get the same hash.
        int hash = 7;
        hash = 31 * hash + (id1 != null ? id1.hashCode() : 0);
        hash = 31 * hash + (id2 != null ? id2.hashCode() : 0);
        return hash;
    }

    @Override
    public String toString() {
        return id1 + ":" + id2;
    }
}
