/*
 * Holds one protein fraction as a serializable record: its id, the ProteinSeparation it belongs
 * to, an optional treatment method id, a name and an untyped set of parameters. Values come in
 * through either constructor or the setters and go out through the getters unchanged. The getters
 * return the stored objects themselves, so changes made to the returned set show up in this
 * object.
 */
package fr.lanvatia.moulon.proticport.server.dao.separation;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

public class ProteinFraction implements Serializable
{

	private long proteinFractionId;
	private ProteinSeparation proteinSeparation;
	/**
	 * A boxed Long so it can be null; the three-argument and no-argument constructors leave it
	 * null.
	 */
	private Long fractionTreatmentMethodId;
	private String name;
	/**
	 * Starts as an empty set, so a fraction built without the full constructor returns an empty
	 * set rather than null.
	 */
	private Set proteinFractionParams = new HashSet(0);

	public ProteinFraction()
	{
	}

	public ProteinFraction(long proteinFractionId, ProteinSeparation proteinSeparation, String name)
	{
		this.proteinFractionId = proteinFractionId;
		this.proteinSeparation = proteinSeparation;
		this.name = name;
	}

	/**
	 * Keeps the passed set itself rather than a copy, and a null argument replaces the default
	 * empty set with null.
	 */
	public ProteinFraction(long proteinFractionId, ProteinSeparation proteinSeparation, Long fractionTreatmentMethodId, String name,
			Set proteinFractionParams)
	{
		this.proteinFractionId = proteinFractionId;
		this.proteinSeparation = proteinSeparation;
		this.fractionTreatmentMethodId = fractionTreatmentMethodId;
		this.name = name;
		this.proteinFractionParams = proteinFractionParams;
	}

	public long getProteinFractionId()
	{
		return this.proteinFractionId;
	}

	public void setProteinFractionId(long proteinFractionId)
	{
		this.proteinFractionId = proteinFractionId;
	}

	public ProteinSeparation getProteinSeparation()
	{
		return this.proteinSeparation;
	}

	public void setProteinSeparation(ProteinSeparation proteinSeparation)
	{
		this.proteinSeparation = proteinSeparation;
	}

	public Long getFractionTreatmentMethodId()
	{
		return this.fractionTreatmentMethodId;
	}

	public void setFractionTreatmentMethodId(Long fractionTreatmentMethodId)
	{
		this.fractionTreatmentMethodId = fractionTreatmentMethodId;
	}

	public String getName()
	{
		return this.name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public Set getProteinFractionParams()
	{
		return this.proteinFractionParams;
	}

	public void setProteinFractionParams(Set proteinFractionParams)
	{
		this.proteinFractionParams = proteinFractionParams;
	}

}
