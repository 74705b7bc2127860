/*
 * Holds one component of a custom sequence database: a composite key object, a reference to the
 * owning database object and an optional query string. This class has no equals or hashCode of its
 * own, so two instances match only when they are the same object; value equality lives in the key
 * class.
 */
package fr.lanvatia.moulon.proticport.server.dao;

import java.io.Serializable;

public class ProticCustomSequenceDbComponents implements Serializable {

	/**
	 * Its customDbId is stored apart from the id of the proticCustomSequenceDb reference; setting
	 * one never updates the other.
	 */
	private ProticCustomSequenceDbComponentsId id;
	private ProticCustomSequenceDb proticCustomSequenceDb;
	private String dbQuery;

	public ProticCustomSequenceDbComponents() {
	}

	/**
	 * Leaves dbQuery null.
	 */
	public ProticCustomSequenceDbComponents(
			ProticCustomSequenceDbComponentsId id,
			ProticCustomSequenceDb proticCustomSequenceDb) {
		this.id = id;
		this.proticCustomSequenceDb = proticCustomSequenceDb;
	}

	public ProticCustomSequenceDbComponents(
			ProticCustomSequenceDbComponentsId id,
			ProticCustomSequenceDb proticCustomSequenceDb, String dbQuery) {
		this.id = id;
		this.proticCustomSequenceDb = proticCustomSequenceDb;
		this.dbQuery = dbQuery;
	}

	public ProticCustomSequenceDbComponentsId getId() {
		return this.id;
	}

	public void setId(ProticCustomSequenceDbComponentsId id) {
		this.id = id;
	}

	public ProticCustomSequenceDb getProticCustomSequenceDb() {
		return this.proticCustomSequenceDb;
	}

	public void setProticCustomSequenceDb(
			ProticCustomSequenceDb proticCustomSequenceDb) {
		this.proticCustomSequenceDb = proticCustomSequenceDb;
	}

	public String getDbQuery() {
		return this.dbQuery;
	}

	/**
	 * Accepts null, which is also the value after the two-argument constructor.
	 */
	public void setDbQuery(String dbQuery) {
		this.dbQuery = dbQuery;
	}

}
