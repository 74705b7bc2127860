/*
 * Ties one project to one biosource sample under a composite key of both ids, with references to
 * the project, the sample, a log entry and an optional obsolete marker. The key object carries the
 * identity, and this class adds no equals or hashCode, so two instances compare equal only when
 * they are the same object. Fields are set by a constructor or setter and read back unchanged, and
 * no method checks or derives anything.
 */
package fr.lanvatia.moulon.proticport.server.dao;

public class ProticProjectBiosourceSampleLinks implements java.io.Serializable {

	private ProticProjectBiosourceSampleLinksId id;
	private ProticProjects proticProjects;
	private ProticLog proticLog;
	private ProticObsolete proticObsolete;
	private ProticBiosourceSamples proticBiosourceSamples;

	public ProticProjectBiosourceSampleLinks() {
	}

	/**
	 * Leaves proticObsolete null, for a link that has no obsolete marker.
	 */
	public ProticProjectBiosourceSampleLinks(
			ProticProjectBiosourceSampleLinksId id,
			ProticProjects proticProjects, ProticLog proticLog,
			ProticBiosourceSamples proticBiosourceSamples) {
		this.id = id;
		this.proticProjects = proticProjects;
		this.proticLog = proticLog;
		this.proticBiosourceSamples = proticBiosourceSamples;
	}

	/**
	 * Takes proticObsolete before the sample, unlike the protein-sample link, which takes it last.
	 */
	public ProticProjectBiosourceSampleLinks(
			ProticProjectBiosourceSampleLinksId id,
			ProticProjects proticProjects, ProticLog proticLog,
			ProticObsolete proticObsolete,
			ProticBiosourceSamples proticBiosourceSamples) {
		this.id = id;
		this.proticProjects = proticProjects;
		this.proticLog = proticLog;
		this.proticObsolete = proticObsolete;
		this.proticBiosourceSamples = proticBiosourceSamples;
	}

	public ProticProjectBiosourceSampleLinksId getId() {
		return this.id;
	}

	public void setId(ProticProjectBiosourceSampleLinksId id) {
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

	public ProticObsolete getProticObsolete() {
		return this.proticObsolete;
	}

	public void setProticObsolete(ProticObsolete proticObsolete) {
		this.proticObsolete = proticObsolete;
	}

	public ProticBiosourceSamples getProticBiosourceSamples() {
		return this.proticBiosourceSamples;
	}

	public void setProticBiosourceSamples(
			ProticBiosourceSamples proticBiosourceSamples) {
		this.proticBiosourceSamples = proticBiosourceSamples;
	}

}
