/*
 * Pairs a species name with its list of background network entities as a JAXB-mapped type, read
 * through annotated getters and set through plain setters.
 */
package anat.model;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import network.BGnetworkEntity;

@XmlType
public class SessionBackGroundNetworksForSpecies {
    private String speciesName;
    /**
     * Starts empty, so getSpeciesNetworks returns a list even before setSpeciesNetworks is called.
     */
    private List<BGnetworkEntity> speciesNetworks = new ArrayList<BGnetworkEntity>();

    @XmlElement
    public List<BGnetworkEntity> getSpeciesNetworks() {
        return speciesNetworks;
    }

    public void setSpeciesNetworks(List<BGnetworkEntity> speciesNetworks) {
        this.speciesNetworks = speciesNetworks;
    }

    @XmlElement
    public String getSpeciesName() {
        return speciesName;
    }

    public void setSpeciesName(String speciesName) {
        this.speciesName = speciesName;
    }
}
