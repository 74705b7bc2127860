/*
 * Describes one matched spot: its own id and spot number, optional calculatedMw and calculatedPi
 * values, and links to one ProticSpotNetworks and one ProticMatchset. It also carries five sets of
 * related objects: two of detected spots, one of subnetworks and two of network edges.
 * Constructors and setters only store references, and every getter returns the held field itself.
 * No call order is required.
 */
package fr.lanvatia.moulon.proticport.server.dao;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

public class ProticMatchedSpots implements Serializable {

	private long matchedSpotId;
	private ProticSpotNetworks proticSpotNetworks;
	private ProticMatchset proticMatchset;
	private long spotNum;
	/**
	 * The two calculated values are boxed Doubles, so they stay null when unset, unlike spotNum,
	 * which defaults to 0.
	 */
	private Double calculatedMw;
	private Double calculatedPi;
	/**
	 * Every set starts empty with zero capacity, so the getters return an empty set rather than
	 * null until a setter or the full constructor puts something else in.
	 */
	private Set<ProticDetectedSpots> proticDetectedSpotses = new HashSet<ProticDetectedSpots>(0);
	private Set<ProticSpotSubnetworks> proticSpotSubnetworkses = new HashSet<ProticSpotSubnetworks>(0);
	/**
	 * Edges are kept in two sets, one per name suffix, and the class never merges them; code that
	 * needs every edge of this spot has to read both.
	 */
	private Set<ProticSpotNetworkEdges> proticSpotNetworkEdgesesForNode2SpotId = new HashSet<ProticSpotNetworkEdges>(
			0);
	private Set<ProticSpotNetworkEdges> proticSpotNetworkEdgesesForNode1SpotId = new HashSet<ProticSpotNetworkEdges>(
			0);
	/**
	 * proticDetectedSpotses_1 is a second set of the same element type as proticDetectedSpotses;
	 * the two are stored and returned independently of each other.
	 */
	private Set<ProticDetectedSpots> proticDetectedSpotses_1 = new HashSet<ProticDetectedSpots>(0);

	public ProticMatchedSpots() {
	}

	/**
	 * Sets only the id and spot number; the network, the matchset and both calculated values stay
	 * null, and the five sets stay empty.
	 */
	public ProticMatchedSpots(long matchedSpotId, long spotNum) {
		this.matchedSpotId = matchedSpotId;
		this.spotNum = spotNum;
	}

	/**
	 * Each argument is stored as given, the sets by reference and without copying; a null set
	 * argument overwrites the empty default.
	 */
	public ProticMatchedSpots(long matchedSpotId, ProticSpotNetworks proticSpotNetworks,
			ProticMatchset proticMatchset, long spotNum, Double calculatedMw, Double calculatedPi,
			Set<ProticDetectedSpots> proticDetectedSpotses, Set<ProticSpotSubnetworks> proticSpotSubnetworkses,
			Set<ProticSpotNetworkEdges> proticSpotNetworkEdgesesForNode2SpotId,
			Set<ProticSpotNetworkEdges> proticSpotNetworkEdgesesForNode1SpotId,
			Set<ProticDetectedSpots> proticDetectedSpotses_1) {
		this.matchedSpotId = matchedSpotId;
		this.proticSpotNetworks = proticSpotNetworks;
		this.proticMatchset = proticMatchset;
		this.spotNum = spotNum;
		this.calculatedMw = calculatedMw;
		this.calculatedPi = calculatedPi;
		this.proticDetectedSpotses = proticDetectedSpotses;
		this.proticSpotSubnetworkses = proticSpotSubnetworkses;
		this.proticSpotNetworkEdgesesForNode2SpotId = proticSpotNetworkEdgesesForNode2SpotId;
		this.proticSpotNetworkEdgesesForNode1SpotId = proticSpotNetworkEdgesesForNode1SpotId;
		this.proticDetectedSpotses_1 = proticDetectedSpotses_1;
	}

	public long getMatchedSpotId() {
		return this.matchedSpotId;
	}

	public void setMatchedSpotId(long matchedSpotId) {
		this.matchedSpotId = matchedSpotId;
	}

	public ProticSpotNetworks getProticSpotNetworks() {
		return this.proticSpotNetworks;
	}

	public void setProticSpotNetworks(ProticSpotNetworks proticSpotNetworks) {
		this.proticSpotNetworks = proticSpotNetworks;
	}

	public ProticMatchset getProticMatchset() {
		return this.proticMatchset;
	}

	public void setProticMatchset(ProticMatchset proticMatchset) {
		this.proticMatchset = proticMatchset;
	}

	public long getSpotNum() {
		return this.spotNum;
	}

	public void setSpotNum(long spotNum) {
		this.spotNum = spotNum;
	}

	public Double getCalculatedMw() {
		return this.calculatedMw;
	}

	public void setCalculatedMw(Double calculatedMw) {
		this.calculatedMw = calculatedMw;
	}

	public Double getCalculatedPi() {
		return this.calculatedPi;
	}

	public void setCalculatedPi(Double calculatedPi) {
		this.calculatedPi = calculatedPi;
	}

	public Set<ProticDetectedSpots> getProticDetectedSpotses() {
		return this.proticDetectedSpotses;
	}

	public void setProticDetectedSpotses(Set<ProticDetectedSpots> proticDetectedSpotses) {
		this.proticDetectedSpotses = proticDetectedSpotses;
	}

	public Set<ProticSpotSubnetworks> getProticSpotSubnetworkses() {
		return this.proticSpotSubnetworkses;
	}

	public void setProticSpotSubnetworkses(Set<ProticSpotSubnetworks> proticSpotSubnetworkses) {
		this.proticSpotSubnetworkses = proticSpotSubnetworkses;
	}

	public Set<ProticSpotNetworkEdges> getProticSpotNetworkEdgesesForNode2SpotId() {
		return this.proticSpotNetworkEdgesesForNode2SpotId;
	}

	public void setProticSpotNetworkEdgesesForNode2SpotId(
			Set<ProticSpotNetworkEdges> proticSpotNetworkEdgesesForNode2SpotId) {
		this.proticSpotNetworkEdgesesForNode2SpotId = proticSpotNetworkEdgesesForNode2SpotId;
	}

	public Set<ProticSpotNetworkEdges> getProticSpotNetworkEdgesesForNode1SpotId() {
		return this.proticSpotNetworkEdgesesForNode1SpotId;
	}

	public void setProticSpotNetworkEdgesesForNode1SpotId(
			Set<ProticSpotNetworkEdges> proticSpotNetworkEdgesesForNode1SpotId) {
		this.proticSpotNetworkEdgesesForNode1SpotId = proticSpotNetworkEdgesesForNode1SpotId;
	}

	/**
	 * Returns the stored set itself, so additions made through it show up in this object.
	 */
	public Set<ProticDetectedSpots> getProticDetectedSpotses_1() {
		return this.proticDetectedSpotses_1;
	}

	public void setProticDetectedSpotses_1(Set<ProticDetectedSpots> proticDetectedSpotses_1) {
		this.proticDetectedSpotses_1 = proticDetectedSpotses_1;
	}

}
