/*
 * Names of node attributes, where toString gives the attribute text, so XREF_NAME prints xrefNAME.
 */
package anat.view.alg;

public enum NetworkNodeAttributes {

	REDUNDANCY("Redundancy"),
	SIGNIFICANCE("Significance"),
	STATUS("status"),
	XREF_ID("xrefID"),
	XREF_NAME("xrefNAME"),
	CONSTRAINT("constraint");

	private final String viewString;

	private NetworkNodeAttributes(String viewString) {
		this.viewString = viewString;
	}

	@Override
	public String toString() {
		return viewString;
	}
}
