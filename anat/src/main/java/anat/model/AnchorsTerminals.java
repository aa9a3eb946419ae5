/*
 * Holds the anchor and terminal protein lists plus a direction flag as a JAXB bean. ImportHelper
 * either unmarshals it from XML or builds it through the three-argument constructor from the text
 * layout.
 */
package anat.model;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Anchors and terminals of an anchored-networks request, with the direction flag.
 */
@XmlRootElement(name = "AnchorsTerminals")
public class AnchorsTerminals {
    private ProteinList anchors;
    private ProteinList terminals;
    private boolean fromTerminalsToAnchors;

    /**
     * JAXB needs this no-argument constructor to unmarshal. Both lists stay null and the flag
     * false until the setters run.
     */
    public AnchorsTerminals() {
    }

    /**
     * Keeps the given list references, so later changes to those lists show through this object.
     */
    public AnchorsTerminals(ProteinList anchors, ProteinList terminals, boolean fromTerminalsToAnchors) {
        this.anchors = anchors;
        this.terminals = terminals;
        this.fromTerminalsToAnchors = fromTerminalsToAnchors;
    }

    @XmlElement
    public ProteinList getAnchors() {
        return anchors;
    }

    public void setAnchors(ProteinList anchors) {
        this.anchors = anchors;
    }

    @XmlElement
    public ProteinList getTerminals() {
        return terminals;
    }

    public void setTerminals(ProteinList terminals) {
        this.terminals = terminals;
    }

    @XmlElement
    public boolean isFromTerminalsToAnchors() {
        return fromTerminalsToAnchors;
    }

    public void setFromTerminalsToAnchors(boolean fromTerminalsToAnchors) {
        this.fromTerminalsToAnchors = fromTerminalsToAnchors;
    }
}
