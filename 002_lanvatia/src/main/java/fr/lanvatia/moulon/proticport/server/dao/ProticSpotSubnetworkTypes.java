/*
 * Describes a kind of spot subnetwork: its own id, a term id, an optional position and self-link
 * value, and the sets of subnetworks and network edges that use it. The sets start empty and are
 * passed through by reference. Nothing links them to the type reference held by
 * ProticSpotNetworkEdges, so the caller must update both sides.
 */
package fr.lanvatia.moulon.proticport.server.dao;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

public class ProticSpotSubnetworkTypes implements Serializable {

	private long spotSubnetworkTypeId;
	/**
	 * Held as a bare long rather than an object reference, so this class never loads the term
	 * itself.
	 */
	private long spotSubnetworkTypeTermId;
	/**
	 * Integer rather than int so position and selfLink can be null; the two-id constructor leaves
	 * both null.
	 */
	private Integer position;
	private Integer selfLink;
	private Set<ProticSpotSubnetworks> proticSpotSubnetworkses = new HashSet<ProticSpotSubnetworks>(0);
	private Set<ProticSpotNetworkEdges> proticSpotNetworkEdgeses = new HashSet<ProticSpotNetworkEdges>(0);

	public ProticSpotSubnetworkTypes() {
	}

	public ProticSpotSubnetworkTypes(long spotSubnetworkTypeId, long spotSubnetworkTypeTermId) {
		this.spotSubnetworkTypeId = spotSubnetworkTypeId;
		this.spotSubnetworkTypeTermId = spotSubnetworkTypeTermId;
	}

	/**
	 * Stores the given sets as they are, so passing null makes the matching getter return null
	 * instead of an empty set.
	 */
	public ProticSpotSubnetworkTypes(long spotSubnetworkTypeId, long spotSubnetworkTypeTermId, Integer position, 
			Integer selfLink, Set<ProticSpotSubnetworks> proticSpotSubnetworkses, 
			Set<ProticSpotNetworkEdges> proticSpotNetworkEdgeses) {
		this.spotSubnetworkTypeId = spotSubnetworkTypeId;
		this.spotSubnetworkTypeTermId = spotSubnetworkTypeTermId;
		this.position = position;
		this.selfLink = selfLink;
		this.proticSpotSubnetworkses = proticSpotSubnetworkses;
		this.proticSpotNetworkEdgeses = proticSpotNetworkEdgeses;
	}

	public long getSpotSubnetworkTypeId() {
		return this.spotSubnetworkTypeId;
	}

	public void setSpotSubnetworkTypeId(long spotSubnetworkTypeId) {
		this.spotSubnetworkTypeId = spotSubnetworkTypeId;
	}

	public long getSpotSubnetworkTypeTermId() {
		return this.spotSubnetworkTypeTermId;
	}

	public void setSpotSubnetworkTypeTermId(long spotSubnetworkTypeTermId) {
		this.spotSubnetworkTypeTermId = spotSubnetworkTypeTermId;
	}

	public Integer getPosition() {
		return this.position;
	}

	public void setPosition(Integer position) {
		this.position = position;
	}

	public Integer getSelfLink() {
		return this.selfLink;
	}

	public void setSelfLink(Integer selfLink) {
		this.selfLink = selfLink;
	}

	public Set<ProticSpotSubnetworks> getProticSpotSubnetworkses() {
		return this.proticSpotSubnetworkses;
	}

	public void setProticSpotSubnetworkses(Set<ProticSpotSubnetworks> proticSpotSubnetworkses) {
		this.proticSpotSubnetworkses = proticSpotSubnetworkses;
	}

	public Set<ProticSpotNetworkEdges> getProticSpotNetworkEdgeses() {
		return this.proticSpotNetworkEdgeses;
	}

	public void setProticSpotNetworkEdgeses(Set<ProticSpotNetworkEdges> proticSpotNetworkEdgeses) {
		this.proticSpotNetworkEdgeses = proticSpotNetworkEdgeses;
	}

}
