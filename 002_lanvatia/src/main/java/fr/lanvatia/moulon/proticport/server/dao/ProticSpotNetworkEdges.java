/*
 * Represents one edge in a spot network, joining two ProticMatchedSpots through separate node-one
 * and node-two references. It also carries an optional subnetwork type, subnetwork, obsolete
 * marker and free-text remark. Getters and setters store and return references as given.
 * ProticSpotSubnetworkTypes holds a set of these edges, and neither class keeps that set and this
 * edge's type reference in step.
 */
package fr.lanvatia.moulon.proticport.server.dao;

import java.io.Serializable;

public class ProticSpotNetworkEdges implements Serializable {

	private long spotNetworkEdgeId;
	/**
	 * No method here compares or orders the two ends, so the caller decides which spot is node
	 * one.
	 */
	private ProticMatchedSpots proticMatchedSpotsByNode1SpotId;
	private ProticSpotSubnetworkTypes proticSpotSubnetworkTypes;
	private ProticMatchedSpots proticMatchedSpotsByNode2SpotId;
	private ProticLog proticLog;
	private ProticObsolete proticObsolete;
	private ProticSpotSubnetworks proticSpotSubnetworks;
	private String remark;

	public ProticSpotNetworkEdges() {
	}

	/**
	 * Takes only the id, both nodes and the log; the subnetwork type, obsolete marker, subnetwork
	 * and remark stay null.
	 */
	public ProticSpotNetworkEdges(long spotNetworkEdgeId, ProticMatchedSpots proticMatchedSpotsByNode1SpotId, 
			ProticMatchedSpots proticMatchedSpotsByNode2SpotId, ProticLog proticLog) {
		this.spotNetworkEdgeId = spotNetworkEdgeId;
		this.proticMatchedSpotsByNode1SpotId = proticMatchedSpotsByNode1SpotId;
		this.proticMatchedSpotsByNode2SpotId = proticMatchedSpotsByNode2SpotId;
		this.proticLog = proticLog;
	}

	/**
	 * The subnetwork type sits between the two node parameters, and both nodes share one type, so
	 * passing them in swapped order still compiles and silently reverses the edge.
	 */
	public ProticSpotNetworkEdges(long spotNetworkEdgeId, ProticMatchedSpots proticMatchedSpotsByNode1SpotId, 
			ProticSpotSubnetworkTypes proticSpotSubnetworkTypes, 
			ProticMatchedSpots proticMatchedSpotsByNode2SpotId, ProticLog proticLog, 
			ProticObsolete proticObsolete, ProticSpotSubnetworks proticSpotSubnetworks, String remark) {
		this.spotNetworkEdgeId = spotNetworkEdgeId;
		this.proticMatchedSpotsByNode1SpotId = proticMatchedSpotsByNode1SpotId;
		this.proticSpotSubnetworkTypes = proticSpotSubnetworkTypes;
		this.proticMatchedSpotsByNode2SpotId = proticMatchedSpotsByNode2SpotId;
		this.proticLog = proticLog;
		this.proticObsolete = proticObsolete;
		this.proticSpotSubnetworks = proticSpotSubnetworks;
		this.remark = remark;
	}

	public long getSpotNetworkEdgeId() {
		return this.spotNetworkEdgeId;
	}

	public void setSpotNetworkEdgeId(long spotNetworkEdgeId) {
		this.spotNetworkEdgeId = spotNetworkEdgeId;
	}

	public ProticMatchedSpots getProticMatchedSpotsByNode1SpotId() {
		return this.proticMatchedSpotsByNode1SpotId;
	}

	public void setProticMatchedSpotsByNode1SpotId(ProticMatchedSpots proticMatchedSpotsByNode1SpotId) {
		this.proticMatchedSpotsByNode1SpotId = proticMatchedSpotsByNode1SpotId;
	}

	public ProticSpotSubnetworkTypes getProticSpotSubnetworkTypes() {
		return this.proticSpotSubnetworkTypes;
	}

	/**
	 * Changes only this side; the edge set held by the type is not updated.
	 */
	public void setProticSpotSubnetworkTypes(ProticSpotSubnetworkTypes proticSpotSubnetworkTypes) {
		this.proticSpotSubnetworkTypes = proticSpotSubnetworkTypes;
	}

	public ProticMatchedSpots getProticMatchedSpotsByNode2SpotId() {
		return this.proticMatchedSpotsByNode2SpotId;
	}

	public void setProticMatchedSpotsByNode2SpotId(ProticMatchedSpots proticMatchedSpotsByNode2SpotId) {
		this.proticMatchedSpotsByNode2SpotId = proticMatchedSpotsByNode2SpotId;
	}

	public ProticLog getProticLog() {
		return this.proticLog;
	}

	public void setProticLog(ProticLog proticLog) {
		this.proticLog = proticLog;
	}

	public ProticObsolete getProticObsolete() {
		return this.proticObsolete;
	}

	public void setProticObsolete(ProticObsolete proticObsolete) {
		this.proticObsolete = proticObsolete;
	}

	public ProticSpotSubnetworks getProticSpotSubnetworks() {
		return this.proticSpotSubnetworks;
	}

	public void setProticSpotSubnetworks(ProticSpotSubnetworks proticSpotSubnetworks) {
		this.proticSpotSubnetworks = proticSpotSubnetworks;
	}

	public String getRemark() {
		return this.remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

}
