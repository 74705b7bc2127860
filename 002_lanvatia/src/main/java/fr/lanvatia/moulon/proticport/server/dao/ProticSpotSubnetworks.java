/*
 * Holds one spot subnetwork record: a numeric id, its type, its owning network, and two sets of
 * linked network edges and matched spots. Values go in only through the constructors and setters
 * and come out through the getters, and no method checks or derives anything. Because the class is
 * Serializable, writing an instance to an object stream also needs every type it references to be
 * serializable.
 */
package fr.lanvatia.moulon.proticport.server.dao;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

public class ProticSpotSubnetworks implements Serializable {

	private long spotSubnetworkId;
	private ProticSpotSubnetworkTypes proticSpotSubnetworkTypes;
	private ProticSpotNetworks proticSpotNetworks;
	/**
	 * Both sets start empty, so the getters return a usable set when no collection was given. The
	 * five-argument constructor and the setters replace each set with the caller's own set, and
	 * passing null leaves the getter returning null.
	 */
	private Set<ProticSpotNetworkEdges> proticSpotNetworkEdgeses = new HashSet<ProticSpotNetworkEdges>(0);
	private Set<ProticMatchedSpots> proticMatchedSpotses = new HashSet<ProticMatchedSpots>(0);

	public ProticSpotSubnetworks() {
	}

	/**
	 * Leaves both sets at their empty defaults.
	 */
	public ProticSpotSubnetworks(long spotSubnetworkId, ProticSpotSubnetworkTypes proticSpotSubnetworkTypes, ProticSpotNetworks proticSpotNetworks) {
		this.spotSubnetworkId = spotSubnetworkId;
		this.proticSpotSubnetworkTypes = proticSpotSubnetworkTypes;
		this.proticSpotNetworks = proticSpotNetworks;
	}

	public ProticSpotSubnetworks(long spotSubnetworkId, ProticSpotSubnetworkTypes proticSpotSubnetworkTypes, ProticSpotNetworks proticSpotNetworks, Set<ProticSpotNetworkEdges> proticSpotNetworkEdgeses, Set<ProticMatchedSpots> proticMatchedSpotses) {
		this.spotSubnetworkId = spotSubnetworkId;
		this.proticSpotSubnetworkTypes = proticSpotSubnetworkTypes;
		this.proticSpotNetworks = proticSpotNetworks;
		this.proticSpotNetworkEdgeses = proticSpotNetworkEdgeses;
		this.proticMatchedSpotses = proticMatchedSpotses;
	}

	public long getSpotSubnetworkId() {
		return this.spotSubnetworkId;
	}

	public void setSpotSubnetworkId(long spotSubnetworkId) {
		this.spotSubnetworkId = spotSubnetworkId;
	}

	public ProticSpotSubnetworkTypes getProticSpotSubnetworkTypes() {
		return this.proticSpotSubnetworkTypes;
	}

	public void setProticSpotSubnetworkTypes(ProticSpotSubnetworkTypes proticSpotSubnetworkTypes) {
		this.proticSpotSubnetworkTypes = proticSpotSubnetworkTypes;
	}

	public ProticSpotNetworks getProticSpotNetworks() {
		return this.proticSpotNetworks;
	}

	public void setProticSpotNetworks(ProticSpotNetworks proticSpotNetworks) {
		this.proticSpotNetworks = proticSpotNetworks;
	}

	/**
	 * Returns the stored set itself, so adding to it or removing from it changes this object's
	 * state directly.
	 */
	public Set<ProticSpotNetworkEdges> getProticSpotNetworkEdgeses() {
		return this.proticSpotNetworkEdgeses;
	}

	public void setProticSpotNetworkEdgeses(Set<ProticSpotNetworkEdges> proticSpotNetworkEdgeses) {
		this.proticSpotNetworkEdgeses = proticSpotNetworkEdgeses;
	}

	public Set<ProticMatchedSpots> getProticMatchedSpotses() {
		return this.proticMatchedSpotses;
	}

	public void setProticMatchedSpotses(Set<ProticMatchedSpots> proticMatchedSpotses) {
		this.proticMatchedSpotses = proticMatchedSpotses;
	}
}
