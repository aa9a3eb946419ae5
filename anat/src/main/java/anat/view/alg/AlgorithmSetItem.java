/*
 * Pairs a node id with the NodeStatus role that node plays in an algorithm's input set.
 */
package anat.view.alg;

import network.NodeStatus;

public class AlgorithmSetItem {

	private String id;
	private NodeStatus status;

	public AlgorithmSetItem(String id, NodeStatus status) {
		this.id = id;
		this.status = status;
	}

	public String getId() {
		return id;
	}

	public NodeStatus getStatus() {
		return status;
	}
}
