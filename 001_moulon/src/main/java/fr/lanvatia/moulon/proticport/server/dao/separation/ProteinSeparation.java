/*
 * Holds one protein separation as a serializable record: its id, method id, name, project and log
 * ids, plus untyped sets of parameters, loadings and fractions. The fractions set is the other end
 * of the link that ProteinFraction keeps through its proteinSeparation field. Nothing here adds to
 * that set or checks it, so callers must keep the two sides consistent. Every field moves in and
 * out through the constructors, setters and getters with no checks.
 */
package fr.lanvatia.moulon.proticport.server.dao.separation;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

public class ProteinSeparation implements Serializable
{

	/**
	 * The primitive ids default to 0 under the no-argument constructor and, unlike the Long in
	 * ProteinFraction, can never be null.
	 */
	private long proteinSeparationId;
	private long proteinSeparationMethodId;
	private String name;
	private long projectId;
	private long logId;
	/**
	 * The three sets start empty, so their getters return null only after a setter or the full
	 * constructor stores null.
	 */
	private Set proteinSeparationParams = new HashSet(0);
	private Set proteinSeparationLoadings = new HashSet(0);
	private Set proteinFractions = new HashSet(0);

	public ProteinSeparation()
	{
	}

	public ProteinSeparation(long proteinSeparationId, long proteinSeparationMethodId, String name, long projectId, long logId)
	{
		this.proteinSeparationId = proteinSeparationId;
		this.proteinSeparationMethodId = proteinSeparationMethodId;
		this.name = name;
		this.projectId = projectId;
		this.logId = logId;
	}

	/**
	 * Stores the three passed sets as given, without copying, so the caller and this object share
	 * them.
	 */
	public ProteinSeparation(long proteinSeparationId, long proteinSeparationMethodId, String name, long projectId, long logId,
			Set proteinSeparationParams, Set proteinSeparationLoadings, Set proteinFractions)
	{
		this.proteinSeparationId = proteinSeparationId;
		this.proteinSeparationMethodId = proteinSeparationMethodId;
		this.name = name;
		this.projectId = projectId;
		this.logId = logId;
		this.proteinSeparationParams = proteinSeparationParams;
		this.proteinSeparationLoadings = proteinSeparationLoadings;
		this.proteinFractions = proteinFractions;
	}

	public long getProteinSeparationId()
	{
		return this.proteinSeparationId;
	}

	public void setProteinSeparationId(long proteinSeparationId)
	{
		this.proteinSeparationId = proteinSeparationId;
	}

	public long getProteinSeparationMethodId()
	{
		return this.proteinSeparationMethodId;
	}

	public void setProteinSeparationMethodId(long proteinSeparationMethodId)
	{
		this.proteinSeparationMethodId = proteinSeparationMethodId;
	}

	public String getName()
	{
		return this.name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public long getProjectId()
	{
		return this.projectId;
	}

	public void setProjectId(long projectId)
	{
		this.projectId = projectId;
	}

	public long getLogId()
	{
		return this.logId;
	}

	public void setLogId(long logId)
	{
		this.logId = logId;
	}

	public Set getProteinSeparationParams()
	{
		return this.proteinSeparationParams;
	}

	public void setProteinSeparationParams(Set proteinSeparationParams)
	{
		this.proteinSeparationParams = proteinSeparationParams;
	}

	public Set getProteinSeparationLoadings()
	{
		return this.proteinSeparationLoadings;
	}

	public void setProteinSeparationLoadings(Set proteinSeparationLoadings)
	{
		this.proteinSeparationLoadings = proteinSeparationLoadings;
	}

	public Set getProteinFractions()
	{
		return this.proteinFractions;
	}

	public void setProteinFractions(Set proteinFractions)
	{
		this.proteinFractions = proteinFractions;
	}

}
