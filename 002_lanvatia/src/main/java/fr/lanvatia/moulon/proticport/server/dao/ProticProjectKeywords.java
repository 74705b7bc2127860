/*
 * Records that a project carries one keyword term, keyed by the pair of project id and term id,
 * with an optional integer level.
 */
package fr.lanvatia.moulon.proticport.server.dao;

public class ProticProjectKeywords implements java.io.Serializable {

	private ProticProjectKeywordsId id;
	private ProticProjects proticProjects;
	private Integer level;

	public ProticProjectKeywords() {
	}

	/**
	 * Leaves level null, so getLevel returns null and unboxing it to int throws
	 * NullPointerException.
	 */
	public ProticProjectKeywords(ProticProjectKeywordsId id,
			ProticProjects proticProjects) {
		this.id = id;
		this.proticProjects = proticProjects;
	}

	public ProticProjectKeywords(ProticProjectKeywordsId id,
			ProticProjects proticProjects, Integer level) {
		this.id = id;
		this.proticProjects = proticProjects;
		this.level = level;
	}

	public ProticProjectKeywordsId getId() {
		return this.id;
	}

	public void setId(ProticProjectKeywordsId id) {
		this.id = id;
	}

	public ProticProjects getProticProjects() {
		return this.proticProjects;
	}

	/**
	 * Replaces the project reference alone; the project id inside the key is not updated to match.
	 */
	public void setProticProjects(ProticProjects proticProjects) {
		this.proticProjects = proticProjects;
	}

	public Integer getLevel() {
		return this.level;
	}

	public void setLevel(Integer level) {
		this.level = level;
	}

}
