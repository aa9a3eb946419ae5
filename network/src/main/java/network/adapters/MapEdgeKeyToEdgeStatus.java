/*
 * Lets JAXB bind a map of EdgeKey to EdgeStatus: the map travels as a list of entries. A null map
 * stays null both ways.
 */
package network.adapters;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlAdapter;

import network.EdgeKey;
import network.EdgeStatus;

/**
 * JAXB sees the map as an EdgeStatusMap, a list of key-value entries, and this class turns one
 * form into the other.
 */
public class MapEdgeKeyToEdgeStatus extends XmlAdapter<MapEdgeKeyToEdgeStatus.EdgeStatusMap, Map<EdgeKey, EdgeStatus>> {

    /**
     * Holds one map entry. Its public fields are bound directly as XML elements.
     */
    @XmlType(name = "edgeStatusEntry")
    public static class Entry {
        @XmlElement
        public EdgeKey key;
        @XmlElement
        public EdgeStatus value;
    }

    @XmlType(name = "edgeStatusMap")
    public static class EdgeStatusMap {
        @XmlElement(name = "entry")
        public List<Entry> entries = new ArrayList<Entry>();
    }

    @Override
    public Map<EdgeKey, EdgeStatus> unmarshal(EdgeStatusMap adapted) {
        if (adapted == null) {
            return null;
        }
        Map<EdgeKey, EdgeStatus> map = new HashMap<EdgeKey, EdgeStatus>();
        for (Entry entry : adapted.entries) {
            map.put(entry.key, entry.value);
        }
        return map;
    }

    @Override
    public EdgeStatusMap marshal(Map<EdgeKey, EdgeStatus> map) {
        if (map == null) {
            return null;
        }
        EdgeStatusMap adapted = new EdgeStatusMap();
        for (Map.Entry<EdgeKey, EdgeStatus> e : map.entrySet()) {
            Entry entry = new Entry();
            entry.key = e.getKey();
            entry.value = e.getValue();
            adapted.entries.add(entry);
        }
        return adapted;
    }
}
