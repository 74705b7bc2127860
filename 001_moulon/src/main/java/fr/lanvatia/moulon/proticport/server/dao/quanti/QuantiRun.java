/*
 * Serializable root entity of one quantification run. It carries project and log ids, a
 * description, and nine raw Sets. Those Sets collect the run's group samples, peptides, groups,
 * methods, values, isotope labels, proteins, files and protein values. Child entities such as
 * QuantiProt, QuantiRunFile and QuantiValue point back to a run through their own quantiRun field.
 * Nothing here syncs the two sides, so adding a child to a Set and setting its back-reference are
 * separate steps for the caller.
 */
package fr.lanvatia.moulon.proticport.server.dao.quanti;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

// @formatter:off
public class QuantiRun implements Serializable
{
	private long	quantiRunId;
	private long	projectId;
	private long	logId;
	/**
	 * Neither constructor sets description, so it stays null until setDescription is called.
	 */
	private String	description;
	/**
	 * Each Set starts as an empty HashSet of capacity 0. Getters on a freshly built instance
	 * therefore return empty, non-null collections.
	 */
	private Set		quantiGroupSamples	= new HashSet(0);
	private Set		quantiPeptides		= new HashSet(0);
	private Set		quantiGroups		= new HashSet(0);
	private Set		quantiMethods		= new HashSet(0);
	private Set		quantiValues		= new HashSet(0);
	private Set		quantiIsotopeLabels	= new HashSet(0);
	private Set		quantiProts			= new HashSet(0);
	private Set		quantiRunFiles		= new HashSet(0);
	private Set		quantiProtValues	= new HashSet(0);
	
	public QuantiRun()
	{
	}
	
	/**
	 * Keeps all nine collections as the empty initial sets.
	 */
	public QuantiRun(final long quantiRunId, final long projectId, final long logId)
	{
		this.quantiRunId = quantiRunId;
		this.projectId = projectId;
		this.logId = logId;
	}
	
	/**
	 * Assigns all nine caller-supplied Set references as given, with no copying and no null check.
	 * Argument order matters because every parameter is a raw Set, so swapping two of them still
	 * compiles.
	 */
	public QuantiRun(final long quantiRunId, final long projectId, final long logId, final Set quantiGroupSamples, final Set quantiPeptides,
			final Set quantiGroups, final Set quantiMethods, final Set quantiValues, final Set quantiIsotopeLabels, final Set quantiProts,
			final Set quantiRunFiles, final Set quantiProtValues)
	{
		this.quantiRunId = quantiRunId;
		this.projectId = projectId;
		this.logId = logId;
		this.quantiGroupSamples = quantiGroupSamples;
		this.quantiPeptides = quantiPeptides;
		this.quantiGroups = quantiGroups;
		this.quantiMethods = quantiMethods;
		this.quantiValues = quantiValues;
		this.quantiIsotopeLabels = quantiIsotopeLabels;
		this.quantiProts = quantiProts;
		this.quantiRunFiles = quantiRunFiles;
		this.quantiProtValues = quantiProtValues;
	}
	
	public long getQuantiRunId()
	{
		return this.quantiRunId;
	}
	
	public void setQuantiRunId(final long quantiRunId)
	{
		this.quantiRunId = quantiRunId;
	}
	
	public long getProjectId()
	{
		return this.projectId;
	}
	
	public void setProjectId(final long projectId)
	{
		this.projectId = projectId;
	}
	
	public String getDescription()
	{
		return this.description;
	}
	
	public void setDescription(final String description)
	{
		this.description = description;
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
	 * Like the other Set getters, returns the live stored collection. Callers that modify it
	 * change this run's contents directly.
	 */
	public Set getQuantiGroupSamples()
	{
		return this.quantiGroupSamples;
	}
	
	public void setQuantiGroupSamples(final Set quantiGroupSamples)
	{
		this.quantiGroupSamples = quantiGroupSamples;
	}
	
	public Set getQuantiPeptides()
	{
		return this.quantiPeptides;
	}
	
	public void setQuantiPeptides(final Set quantiPeptides)
	{
		this.quantiPeptides = quantiPeptides;
	}
	
	public Set getQuantiGroups()
	{
		return this.quantiGroups;
	}
	
	public void setQuantiGroups(final Set quantiGroups)
	{
		this.quantiGroups = quantiGroups;
	}
	
	public Set getQuantiMethods()
	{
		return this.quantiMethods;
	}
	
	public void setQuantiMethods(final Set quantiMethods)
	{
		this.quantiMethods = quantiMethods;
	}
	
	public Set getQuantiValues()
	{
		return this.quantiValues;
	}
	
	public void setQuantiValues(final Set quantiValues)
	{
		this.quantiValues = quantiValues;
	}
	
	public Set getQuantiIsotopeLabels()
	{
		return this.quantiIsotopeLabels;
	}
	
	public void setQuantiIsotopeLabels(final Set quantiIsotopeLabels)
	{
		this.quantiIsotopeLabels = quantiIsotopeLabels;
	}
	
	/**
	 * Holds the same kind of objects whose getQuantiRun points back here. The link is kept in step
	 * only when callers update both sides.
	 */
	public Set getQuantiProts()
	{
		return this.quantiProts;
	}
	
	public void setQuantiProts(final Set quantiProts)
	{
		this.quantiProts = quantiProts;
	}
	
	public Set getQuantiRunFiles()
	{
		return this.quantiRunFiles;
	}
	
	public void setQuantiRunFiles(final Set quantiRunFiles)
	{
		this.quantiRunFiles = quantiRunFiles;
	}
	
	public Set getQuantiProtValues()
	{
		return this.quantiProtValues;
	}
	
	public void setQuantiProtValues(final Set quantiProtValues)
	{
		this.quantiProtValues = quantiProtValues;
	}
	
}
