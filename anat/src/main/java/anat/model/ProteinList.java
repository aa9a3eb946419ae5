package anat.model;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * A list of protein (node) ids, as exported and imported by the parameter dialogs.
 */
@XmlRootElement(name = "ProteinList")
public class ProteinList {
    private List<String> proteinIds = new ArrayList<String>();

    public ProteinList() {
    }

    public ProteinList(List<String> proteinIds) {
        this.proteinIds = proteinIds;
    }

    @XmlElement(name = "proteinId")
    public List<String> getProteinIds() {
        return proteinIds;
    }

    public void setProteinIds(List<String> proteinIds) {
        this.proteinIds = proteinIds;
    }
}
