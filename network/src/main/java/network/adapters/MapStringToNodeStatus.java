/*
 * Lets JAXB bind a map of node id to NodeStatus: the map travels as a list of entries. A null map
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

import network.NodeStatus;

/**
 * JAXB sees the map of node ids as a NodeStatusMap, a list of entries, and this adapter converts
 * between the two forms.
 */
public class MapStringToNodeStatus extends XmlAdapter<MapStringToNodeStatus.NodeStatusMap, Map<String, NodeStatus>> {

    /**
     * Holds one map entry: the node id as the key and its status as the value.
     */
    @XmlType(name = "nodeStatusEntry")
    public static class Entry {
        @XmlElement
        public String key;
        @XmlElement
        public NodeStatus value;
    }

    @XmlType(name = "nodeStatusMap")
    public static class NodeStatusMap {
        /**
         * Each entry is written as an element named entry. The list starts out empty so that
         * marshal can add to it without checking for null.
         */
        @XmlElement(name = "entry")
        public List<Entry> entries = new ArrayList<Entry>();
    }

    @Override
    public Map<String, NodeStatus> unmarshal(NodeStatusMap adapted) {
        if (adapted == null) {
            return null;
        }
        Map<String, NodeStatus> map = new HashMap<String, NodeStatus>();
        for (Entry entry : adapted.entries) {
            map.put(entry.key, entry.value);
        }
        return map;
    }

    @Override
    public NodeStatusMap marshal(Map<String, NodeStatus> map) {
        if (map == null) {
            return null;
        }
        NodeStatusMap adapted = new NodeStatusMap();
        for (Map.Entry<String, NodeStatus> e : map.entrySet()) {
            Entry entry = new Entry();
            entry.key = e.getKey();
            entry.value = e.getValue();
            adapted.entries.add(entry);
        }
        return adapted;
    }
}
