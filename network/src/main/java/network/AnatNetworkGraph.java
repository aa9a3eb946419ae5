/*
 * Packages a result network for XML transport: the nodes and edges found, plus any errors and
 * warnings raised while producing them.
 */
package network;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement( name="AnatNetworkGraph")
public class AnatNetworkGraph {
    private List<AnatNetworkNode> nodes =new ArrayList<AnatNetworkNode>();
    private List<AnatNetworkEdge> edges = new ArrayList<AnatNetworkEdge>();
    private List<AnatNetworkError > errors= new ArrayList<AnatNetworkError>();
    private List<AnatNetworkWarning > warnings= new ArrayList<AnatNetworkWarning>();
    
    /**
     * Used only by JAXB. The field initializers still give it four empty lists.
     */
    private AnatNetworkGraph(){        
    }
    
    /**
     * Copies the elements into this object's own lists, so later changes to the caller's lists do
     * not show here. Passing null for any list throws NullPointerException from addAll.
     */
    public AnatNetworkGraph(List< ? extends AnatNetworkNode> nodes, List< ? extends AnatNetworkEdge> edges, 
            List<? extends AnatNetworkError> errors, List<? extends AnatNetworkWarning> warnings){
        this.nodes.addAll(nodes);
        this.edges.addAll(edges);
        this.errors.addAll(errors);
        this.warnings.addAll(warnings);
    }
    
    @XmlElement
    public List<AnatNetworkEdge> getEdges() {
        return edges;
    }

    /**
     * Unlike the constructor, the setters keep the caller's list itself, so later outside changes
     * to that list are seen here.
     */
    public void setEdges(List<AnatNetworkEdge> edges) {
        this.edges = edges;
    }

    @XmlElement
    public List<AnatNetworkNode> getNodes() {
        return nodes;
    }

    public void setNodes(List<AnatNetworkNode> nodes) {
        this.nodes = nodes;
    }

    @XmlElement
    public List<AnatNetworkError> getErrors() {
        return errors;
    }

    public void setErrors(List<AnatNetworkError> errors) {
        this.errors = errors;
    }

    @XmlElement
    public List<AnatNetworkWarning> getWarnings() {
        return warnings;
    }

    public void setWarnings(List<AnatNetworkWarning> warnings) {
        this.warnings = warnings;
    }

    @Override
    public String toString(){
        return "nodes: "+nodes+"\n"+
                "edges :"+edges+"\n"+
                "errors: "+errors+"\n"+
                "warnings : "+warnings+"\n";
    }
}
