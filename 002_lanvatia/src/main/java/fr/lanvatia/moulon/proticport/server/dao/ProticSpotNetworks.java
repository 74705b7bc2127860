/*
 * Groups a spot network by its id with the sets of its subnetworks and matched spots, as a
 * serializable bean whose accessors pass those sets through by reference.
 */
package fr.lanvatia.moulon.proticport.server.dao;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

public class ProticSpotNetworks implements Serializable {

	private long spotNetworkId;
	private Set<ProticSpotSubnetworks> proticSpotSubnetworkses = new HashSet<ProticSpotSubnetworks>(0);
	private Set<ProticMatchedSpots> proticMatchedSpotses = new HashSet<ProticMatchedSpots>(0);

	public ProticSpotNetworks() {
	}

	/**
	 * Sets only the id; both sets keep their empty defaults.
	 */
	public ProticSpotNetworks(long spotNetworkId) {
		this.spotNetworkId = spotNetworkId;
	}

	/**
	 * Stores the given sets without copying, so a null argument leaves that set null instead of
	 * empty.
	 */
	public ProticSpotNetworks(long spotNetworkId, Set<ProticSpotSubnetworks> proticSpotSubnetworkses, 
			Set<ProticMatchedSpots> proticMatchedSpotses) {
		this.spotNetworkId = spotNetworkId;
		this.proticSpotSubnetworkses = proticSpotSubnetworkses;
		this.proticMatchedSpotses = proticMatchedSpotses;
	}

	public long getSpotNetworkId() {
		return this.spotNetworkId;
	}

	public void setSpotNetworkId(long spotNetworkId) {
		this.spotNetworkId = spotNetworkId;
	}

	public Set<ProticSpotSubnetworks> getProticSpotSubnetworkses() {
		return this.proticSpotSubnetworkses;
	}

	public void setProticSpotSubnetworkses(Set<ProticSpotSubnetworks> proticSpotSubnetworkses) {
		this.proticSpotSubnetworkses = proticSpotSubnetworkses;
	}

	public Set<ProticMatchedSpots> getProticMatchedSpotses() {
		return this.proticMatchedSpotses;
	}

	public void setProticMatchedSpotses(Set<ProticMatchedSpots> proticMatchedSpotses) {
		this.proticMatchedSpotses = proticMatchedSpotses;
	}

}
