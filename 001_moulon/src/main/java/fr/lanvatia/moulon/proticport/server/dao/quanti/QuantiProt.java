/*
 * Serializable entity holding one quantified protein within a QuantiRun. It carries scalar ids, an
 * xml id and a description. It also holds two raw, untyped Sets of related records. Apart from the
 * plain fields, the class is getters and setters. Behaviour comes only from how its two
 * constructors fill those fields.
 */
package fr.lanvatia.moulon.proticport.server.dao.quanti;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

// @formatter:off
public class QuantiProt implements Serializable
{
	private long	quantiProtId;
	/**
	 * Back-reference to the owning run. The link is not checked against QuantiRun.getQuantiProts,
	 * so callers must keep both sides consistent.
	 */
	private QuantiRun	quantiRun;
	private long	seqId;
	private String	xmlId;
	private String	description;
	private long	projectId;
	private long	logId;
	/**
	 * Both Sets start as empty HashSets with initial capacity 0. A fresh instance therefore
	 * returns a non-null, empty collection until a constructor or setter replaces it.
	 */
	private Set		quantiProtValues		= new HashSet(0);
	private Set		quantiPeptide2Prots	= new HashSet(0);
	
	public QuantiProt()
	{
	}
	
	/**
	 * Leaves both collections as the empty sets created by the field initializers.
	 */
	public QuantiProt(final long quantiProtId, final QuantiRun quantiRun, final long seqId, final String xmlId, final String description,
			final long projectId, final long logId)
	{
		this.quantiProtId = quantiProtId;
		this.quantiRun = quantiRun;
		this.seqId = seqId;
		this.xmlId = xmlId;
		this.description = description;
		this.projectId = projectId;
		this.logId = logId;
	}
	
	/**
	 * Stores the caller's Set references directly, so later changes to those sets show through
	 * this entity. Passing null leaves the field null.
	 */
	public QuantiProt(final long quantiProtId, final QuantiRun quantiRun, final long seqId, final String xmlId, final String description,
			final long projectId, final long logId, final Set quantiProtValues, final Set quantiPeptide2Prots)
	{
		this.quantiProtId = quantiProtId;
		this.quantiRun = quantiRun;
		this.seqId = seqId;
		this.xmlId = xmlId;
		this.description = description;
		this.projectId = projectId;
		this.logId = logId;
		this.quantiProtValues = quantiProtValues;
		this.quantiPeptide2Prots = quantiPeptide2Prots;
	}
	
	public long getQuantiProtId()
	{
		return this.quantiProtId;
	}
	
	public void setQuantiProtId(final long quantiProtId)
	{
		this.quantiProtId = quantiProtId;
	}
	
	public QuantiRun getQuantiRun()
	{
		return this.quantiRun;
	}
	
	public void setQuantiRun(final QuantiRun quantiRun)
	{
		this.quantiRun = quantiRun;
	}
	
	public long getSeqId()
	{
		return this.seqId;
	}
	
	public void setSeqId(final long seqId)
	{
		this.seqId = seqId;
	}
	
	public String getXmlId()
	{
		return this.xmlId;
	}
	
	public void setXmlId(final String xmlId)
	{
		this.xmlId = xmlId;
	}
	
	public String getDescription()
	{
		return this.description;
	}
	
	public void setDescription(final String description)
	{
		this.description = description;
	}
	
	public long getProjectId()
	{
		return this.projectId;
	}
	
	public void setProjectId(final long projectId)
	{
		this.projectId = projectId;
	}
	
	public long getLogId()
	{
		return this.logId;
	}
	
	public void setLogId(final long logId)
	{
		this.logId = logId;
	}
	
	/**
	 * Returns the stored Set itself rather than a copy, so adding or removing through it changes
	 * this entity's contents.
	 */
	public Set getQuantiProtValues()
	{
		return this.quantiProtValues;
	}
	
	public void setQuantiProtValues(final Set quantiProtValues)
	{
		this.quantiProtValues = quantiProtValues;
	}
	
	public Set getQuantiPeptide2Prots()
	{
		return this.quantiPeptide2Prots;
	}
	
	public void setQuantiPeptide2Prots(final Set quantiPeptide2Prots)
	{
		this.quantiPeptide2Prots = quantiPeptide2Prots;
	}
	
}
