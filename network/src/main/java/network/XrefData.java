/*
 * Provides a two-way lookup between node ids and display names for one network, plus the sorted
 * set of known names. Both lookups return their input unchanged when no mapping exists, so callers
 * can pass either form.
 */
package network;

import java.util.HashMap;
import java.util.Map;
import java.util.SortedSet;
import java.util.TreeSet;

public class XrefData {

    private final String networkFileName;
    private final SortedSet<String> names;
    private final Map<String, String> id2Name;
    private final Map<String, String> name2Id;

    /**
     * Stores the given collections directly, so later changes made by the caller show through.
     */
    public XrefData(String networkFileName, SortedSet<String> names, Map<String, String> id2Name, Map<String, String> name2Id) {
        this.networkFileName = networkFileName;
        this.names = names;
        this.id2Name = id2Name;
        this.name2Id = name2Id;
    }

    /**
     * Copies all three collections, so the copy can add or remove names without touching the
     * original.
     */
    public XrefData(XrefData xref) {
        this.networkFileName = xref.networkFileName;
        this.names = new TreeSet<>(xref.names);
        this.id2Name = new HashMap<>(xref.id2Name);
        this.name2Id = new HashMap<>(xref.name2Id);
    }

    /**
     * A name present in name2Id yields its id; anything else, including an id, is returned
     * unchanged.
     */
    public String getId(String idOrName) {
        String id = name2Id.get(idOrName);
        return id == null ? idOrName : id;
    }

    public String getName(String idOrName) {
        String name = id2Name.get(idOrName);
        return name == null ? idOrName : name;
    }

    public String getNetworkFileName() {
        return networkFileName;
    }

    public SortedSet<String> getNames() {
        return names;
    }

    public String[] getNameArray() {
        return names.toArray(new String[names.size()]);
    }

    /**
     * A name added here maps to itself in both directions, so getId and getName return it
     * unchanged.
     */
    public void addName(String name) {
        names.add(name);
        name2Id.put(name, name);
        id2Name.put(name, name);
    }

    public void removeName(String name) {
        names.remove(name);
        name2Id.remove(name);
        id2Name.remove(name);
    }

    public boolean existsName(String name) {
        return names.contains(name);
    }
}
