/*
 * Joins a project to a biosource as a bean keyed by ProticProjectBiosourceLinksId, which carries
 * the two ids as numbers, while this class holds the ProticProjects and ProticBiosources objects
 * themselves along with a ProticLog and an optional ProticObsolete reference.
 */
package fr.lanvatia.moulon.proticport.server.dao;

import java.io.Serializable;

/**
 * Put in relation a project and a biological source
 */
public class ProticProjectBiosourceLinks implements Serializable {

	/**
	 * The ids inside this key and the objects held in proticProjects and proticBiosources are
	 * separate fields, and no code here keeps them matching, so a caller changing one must change
	 * the other.
	 */
	private ProticProjectBiosourceLinksId id;
	private ProticBiosources proticBiosources;
	private ProticProjects proticProjects;
	private ProticLog proticLog;
	private ProticObsolete proticObsolete;

	public ProticProjectBiosourceLinks() {
	}

	/**
	 * Leaves proticObsolete null; only the five-argument constructor or setProticObsolete fill it.
	 */
	public ProticProjectBiosourceLinks(ProticProjectBiosourceLinksId id,
			ProticBiosources proticBiosources, ProticProjects proticProjects,
			ProticLog proticLog) {
		this.id = id;
		this.proticBiosources = proticBiosources;
		this.proticProjects = proticProjects;
		this.proticLog = proticLog;
	}

	public ProticProjectBiosourceLinks(ProticProjectBiosourceLinksId id,
			ProticBiosources proticBiosources, ProticProjects proticProjects,
			ProticLog proticLog, ProticObsolete proticObsolete) {
		this.id = id;
		this.proticBiosources = proticBiosources;
		this.proticProjects = proticProjects;
		this.proticLog = proticLog;
		this.proticObsolete = proticObsolete;
	}

	public ProticProjectBiosourceLinksId getId() {
		return this.id;
	}

	public void setId(ProticProjectBiosourceLinksId id) {
		this.id = id;
	}

	public ProticBiosources getProticBiosources() {
		return this.proticBiosources;
	}

	public void setProticBiosources(ProticBiosources proticBiosources) {
		this.proticBiosources = proticBiosources;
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

}
