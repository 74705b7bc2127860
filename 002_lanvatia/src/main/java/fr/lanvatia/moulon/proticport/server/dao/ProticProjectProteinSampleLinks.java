/*
 * Ties one project to one protein sample under a composite key of both ids, holding the project,
 * the sample, a log entry and an optional obsolete marker. The key carries the identity, and with
 * no equals override, instances compare by reference. Nothing here keeps the key ids in step with
 * the referenced project and sample, because each setter replaces one field alone.
 */
package fr.lanvatia.moulon.proticport.server.dao;

public class ProticProjectProteinSampleLinks implements java.io.Serializable {

	private ProticProjectProteinSampleLinksId id;
	private ProticProjects proticProjects;
	private ProticLog proticLog;
	private ProticProteinSamples proticProteinSamples;
	private ProticObsolete proticObsolete;

	public ProticProjectProteinSampleLinks() {
	}

	/**
	 * Leaves proticObsolete null, for links that have no obsolete marker.
	 */
	public ProticProjectProteinSampleLinks(
			ProticProjectProteinSampleLinksId id,
			ProticProjects proticProjects, ProticLog proticLog,
			ProticProteinSamples proticProteinSamples) {
		this.id = id;
		this.proticProjects = proticProjects;
		this.proticLog = proticLog;
		this.proticProteinSamples = proticProteinSamples;
	}

	/**
	 * Takes proticObsolete last, after the sample, whereas the biosource-sample link takes it
	 * before; swapping the two arguments fails to compile since their types differ.
	 */
	public ProticProjectProteinSampleLinks(
			ProticProjectProteinSampleLinksId id,
			ProticProjects proticProjects, ProticLog proticLog,
			ProticProteinSamples proticProteinSamples,
			ProticObsolete proticObsolete) {
		this.id = id;
		this.proticProjects = proticProjects;
		this.proticLog = proticLog;
		this.proticProteinSamples = proticProteinSamples;
		this.proticObsolete = proticObsolete;
	}

	public ProticProjectProteinSampleLinksId getId() {
		return this.id;
	}

	public void setId(ProticProjectProteinSampleLinksId id) {
		this.id = id;
	}

	public ProticProjects getProticProjects() {
		return this.proticProjects;
	}

	public void setProticProjects(ProticProjects proticProjects) {
		this.proticProjects = proticProjects;
	}

	public ProticLog getProticLog() {
		return this.proticLog;
	}

	public void setProticLog(ProticLog proticLog) {
		this.proticLog = proticLog;
	}

	public ProticProteinSamples getProticProteinSamples() {
		return this.proticProteinSamples;
	}

	public void setProticProteinSamples(
			ProticProteinSamples proticProteinSamples) {
		this.proticProteinSamples = proticProteinSamples;
	}

	public ProticObsolete getProticObsolete() {
		return this.proticObsolete;
	}

	public void setProticObsolete(ProticObsolete proticObsolete) {
		this.proticObsolete = proticObsolete;
	}

}
