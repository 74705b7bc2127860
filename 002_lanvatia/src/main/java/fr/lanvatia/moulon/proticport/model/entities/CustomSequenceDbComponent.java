/*
 * Holds one component of a custom sequence database as a plain bean: the owning custom database
 * id, a query string, a db id, a release and a subset. It has a getter and setter for each of its
 * five fields and is bound to JAXB as a "customSequenceDbComponent" element.
 */
package fr.lanvatia.moulon.proticport.model.entities;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "customSequenceDbComponent")

public class CustomSequenceDbComponent {
	/**
	 * Declared as int, while dbId below is long.
	 */
	protected int customSequenceDbId;
	protected String dbQuery;
	protected long dbId;
	protected String dbRelease;
	protected String dbSubset;
	public int getCustomSequenceDbId() {
		return customSequenceDbId;
	}
	public void setCustomSequenceDbId(int customSequenceDbId) {
		this.customSequenceDbId = customSequenceDbId;
	}
	public String getDbQuery() {
		return dbQuery;
	}
	public void setDbQuery(String dbQuery) {
		this.dbQuery = dbQuery;
	}
	public long getDbId() {
		return dbId;
	}
	public void setDbId(long dbId) {
		this.dbId = dbId;
	}
	public String getDbRelease() {
		return dbRelease;
	}
	public void setDbRelease(String dbRelease) {
		this.dbRelease = dbRelease;
	}
	public String getDbSubset() {
		return dbSubset;
	}
	public void setDbSubset(String dbSubset) {
		this.dbSubset = dbSubset;
	}
	
}
