/*
 * Links one ProticMatch to one ProticMsSamples under a ProticMatchSampleId key and keeps a sample
 * name alongside; it only stores and returns these four fields.
 */
package fr.lanvatia.moulon.proticport.server.dao;

import java.io.Serializable;

public class ProticMatchSample implements Serializable {

	/**
	 * The key carries the two ids as plain numbers, and nothing here keeps them in step with
	 * proticMatch and proticMsSamples, so changing one side leaves the other as it was.
	 */
	private ProticMatchSampleId id;
	private ProticMatch proticMatch;
	private ProticMsSamples proticMsSamples;
	private String sampleName;

	public ProticMatchSample() {
	}

	public ProticMatchSample(ProticMatchSampleId id, ProticMatch proticMatch, ProticMsSamples proticMsSamples,
			String sampleName) {
		this.id = id;
		this.proticMatch = proticMatch;
		this.proticMsSamples = proticMsSamples;
		this.sampleName = sampleName;
	}

	public ProticMatchSampleId getId() {
		return this.id;
	}

	public void setId(ProticMatchSampleId id) {
		this.id = id;
	}

	public ProticMatch getProticMatch() {
		return this.proticMatch;
	}

	public void setProticMatch(ProticMatch proticMatch) {
		this.proticMatch = proticMatch;
	}

	public ProticMsSamples getProticMsSamples() {
		return this.proticMsSamples;
	}

	public void setProticMsSamples(ProticMsSamples proticMsSamples) {
		this.proticMsSamples = proticMsSamples;
	}

	public String getSampleName() {
		return this.sampleName;
	}

	public void setSampleName(String sampleName) {
		this.sampleName = sampleName;
	}

}
