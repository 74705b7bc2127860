/*
 * Pairs a composite ProticTermFileId key with a ProticFiles reference and offers only
 * constructors, getters and setters. The class does not override equals or hashCode, so two
 * instances with equal keys still compare by reference.
 */
package fr.lanvatia.moulon.proticport.server.dao;

import java.io.Serializable;

public class ProticTermFile implements Serializable {

	private ProticTermFileId id;
	private ProticFiles proticFiles;

	public ProticTermFile() {
	}

	public ProticTermFile(ProticTermFileId id, ProticFiles proticFiles) {
		this.id = id;
		this.proticFiles = proticFiles;
	}

	public ProticTermFileId getId() {
		return this.id;
	}

	public void setId(ProticTermFileId id) {
		this.id = id;
	}

	public ProticFiles getProticFiles() {
		return this.proticFiles;
	}

	public void setProticFiles(ProticFiles proticFiles) {
		this.proticFiles = proticFiles;
	}
}
