/*
 * Mapped record linking a biosource sample to a series and a rank, keyed by a composite id made of
 * the sample and series ids. The id object carries the key values, and the three references hold
 * the related records. The constructors only assign fields; nothing here checks that the id values
 * match the referenced objects.
 */
package fr.lanvatia.moulon.proticport.server.dao;

import java.io.Serializable;

public class ProticBiosourceSampleRanks implements Serializable {

	// Fields
	private ProticBiosourceSampleRanksId id;
	/**
	 * Related records. Each stays null when the object is built with the default constructor.
	 */
	private ProticSeries proticSeries;
	private ProticRanks proticRanks;
	private ProticBiosourceSamples proticBiosourceSamples;

	// Constructors

	/** default constructor */
	public ProticBiosourceSampleRanks() {
	}

	/** full constructor */
	public ProticBiosourceSampleRanks(ProticBiosourceSampleRanksId id,
			ProticSeries proticSeries, ProticRanks proticRanks,
			ProticBiosourceSamples proticBiosourceSamples) {
		this.id = id;
		this.proticSeries = proticSeries;
		this.proticRanks = proticRanks;
		this.proticBiosourceSamples = proticBiosourceSamples;
	}

	// Property accessors

	public ProticBiosourceSampleRanksId getId() {
		return this.id;
	}

	public void setId(ProticBiosourceSampleRanksId id) {
		this.id = id;
	}

	public ProticSeries getProticSeries() {
		return this.proticSeries;
	}

	public void setProticSeries(ProticSeries proticSeries) {
		this.proticSeries = proticSeries;
	}

	public ProticRanks getProticRanks() {
		return this.proticRanks;
	}

	public void setProticRanks(ProticRanks proticRanks) {
		this.proticRanks = proticRanks;
	}

	public ProticBiosourceSamples getProticBiosourceSamples() {
		return this.proticBiosourceSamples;
	}

	public void setProticBiosourceSamples(
			ProticBiosourceSamples proticBiosourceSamples) {
		this.proticBiosourceSamples = proticBiosourceSamples;
	}

}
