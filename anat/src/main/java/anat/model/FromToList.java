/*
 * Holds an ordered list of from/to string pairs and maps it to XML with JAXB under the root
 * element FromToList, writing each pair as a fromtopairs element. The vector constructor drops
 * incomplete rows from table-like input. getFromList and getToList split the pairs into two
 * parallel lists of equal length, where index i of each comes from the same pair.
 */
package anat.model;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "FromToList")
public class FromToList {

    /**
     * Starts empty, so the getters return an empty list rather than null unless setFromToList is
     * given null.
     */
    private List<FromToPair> fromToList = new ArrayList<FromToPair>();

    public FromToList() {
    }

    /**
     * Each inner vector needs at least two elements, since get(0) and get(1) throw otherwise, and
     * extra elements are ignored. A row of A and a blank is dropped, while duplicate pairs are
     * kept.
     */
    public FromToList(Vector<Vector<String>> fromToVector) {
        for (Vector<String> fromTo : fromToVector) {
            String from = fromTo.get(0);
            String to = fromTo.get(1);
            // If any of the fields are null or empty, skip this pair
            if ((from == null) || (from.trim().length() == 0) || (to == null) || (to.trim().length() == 0)) {
                continue;
            }
            fromToList.add(new FromToPair(from, to));
        }
    }

    @XmlElement(name="fromtopairs")
    public List<FromToPair> getFromToList() {
        return fromToList;
    }

    public List<String> getFromList() {
        List<String> result = new ArrayList<String>();
        for (FromToPair pair : fromToList) {
            result.add(pair.from);
        }
        return result;
    }

    public List<String> getToList() {
        List<String> result = new ArrayList<String>();
        for (FromToPair pair : fromToList) {
            result.add(pair.to);
        }
        return result;
    }

    public void setFromToList(List<FromToPair> fromToList) {
        this.fromToList = fromToList;
    }

    @XmlType
    public static class FromToPair {
        private String from;
        private String to;

        private FromToPair() {
        }

        private FromToPair(String from, String to) {
            this.from = from;
            this.to = to;
        }

        @XmlElement
        public String getFrom() {
            return from;
        }

        public void setFrom(String from) {
            this.from = from;
        }

        @XmlElement
        public String getTo() {
            return to;
        }

        public void setTo(String to) {
            this.to = to;
        }
    }
}
