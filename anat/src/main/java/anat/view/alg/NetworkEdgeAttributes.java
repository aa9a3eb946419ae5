/*
 * Names of edge attributes. toString returns the attribute text rather than the constant name, so
 * EDGE_PROBABILITY prints EdgeProbability.
 */
package anat.view.alg;

public enum NetworkEdgeAttributes {

	ID1("ID1"),
	ID2("ID2"),
	EDGE_PROBABILITY("EdgeProbability"),
	REDUNDANCY("Redundancy"),
	PUB_MED_ID("PubMedID"),
	IS_DIRECTED("isDirected"),
	STATUS("status"),
	WAS_DIRECTED("wasDirected"),
	CONSTRAINT("constraint");

	private final String viewString;

	private NetworkEdgeAttributes(String viewString) {
		this.viewString = viewString;
	}

	@Override
	public String toString() {
		return viewString;
	}
}
