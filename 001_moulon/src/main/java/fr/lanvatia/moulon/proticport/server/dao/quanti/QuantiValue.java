/*
 * Serializable entity holding one quantification measurement within a QuantiRun. It links to the
 * run, peptide, group, isotope label and method. It also stores an ms run id, an xml id and
 * numeric readings. The class is getters and setters over these fields. Its constructors decide
 * which of them start filled and which stay null or zero.
 */
package fr.lanvatia.moulon.proticport.server.dao.quanti;

import java.io.Serializable;

// @formatter:off
public class QuantiValue implements Serializable
{
	/**
	 * The long ids default to 0 when not set, while the object and wrapper fields default to null.
	 */
	private long				quantiValueId;
	private QuantiRun			quantiRun;
	private QuantiPeptide		quantiPeptide;
	private QuantiGroup		quantiGroup;
	private QuantiIsotopeLabel	quantiIsotopeLabel;
	private QuantiMethod		quantiMethod;
	private long				msRunId;
	private String				xmlId;
	/**
	 * Readings use the wrappers Double and Integer so a missing value can stay null. Assigning a
	 * null one to a primitive double or int throws NullPointerException on unboxing.
	 */
	private Double				mz;
	private Double				rt;
	private Integer			z;
	private Double				area;
	private Double				maxint;
	private Double				rtBegin;
	private Double				rtEnd;
	private long				projectId;
	private long				logId;
	
	public QuantiValue()
	{
	}
	
	/**
	 * Leaves quantiPeptide, quantiIsotopeLabel and every numeric reading (mz, rt, z, area, maxint,
	 * rtBegin, rtEnd) null. Code reading a value built this way must allow for those nulls.
	 */
	public QuantiValue(final long quantiValueId, final QuantiRun quantiRun, final QuantiGroup quantiGroup,
			final QuantiMethod quantiMethod, final long msRunId, final String xmlId, final long projectId, final long logId)
	{
		this.quantiValueId = quantiValueId;
		this.quantiRun = quantiRun;
		this.quantiGroup = quantiGroup;
		this.quantiMethod = quantiMethod;
		this.msRunId = msRunId;
		this.xmlId = xmlId;
		this.projectId = projectId;
		this.logId = logId;
	}
	
	/**
	 * Sets every field. The Double parameters sit next to each other, so swapping mz, rt, area,
	 * maxint, rtBegin or rtEnd compiles silently and misplaces values.
	 */
	public QuantiValue(final long quantiValueId, final QuantiRun quantiRun, final QuantiPeptide quantiPeptide,
			final QuantiGroup quantiGroup, final QuantiIsotopeLabel quantiIsotopeLabel, final QuantiMethod quantiMethod, final long msRunId,
			final String xmlId, final Double mz, final Double rt, final Integer z, final Double area, final Double maxint, final Double rtBegin,
			final Double rtEnd, final long projectId, final long logId)
	{
		this.quantiValueId = quantiValueId;
		this.quantiRun = quantiRun;
		this.quantiPeptide = quantiPeptide;
		this.quantiGroup = quantiGroup;
		this.quantiIsotopeLabel = quantiIsotopeLabel;
		this.quantiMethod = quantiMethod;
		this.msRunId = msRunId;
		this.xmlId = xmlId;
		this.mz = mz;
		this.rt = rt;
		this.z = z;
		this.area = area;
		this.maxint = maxint;
		this.rtBegin = rtBegin;
		this.rtEnd = rtEnd;
		this.projectId = projectId;
		this.logId = logId;
	}
	
	public long getQuantiValueId()
	{
		return this.quantiValueId;
	}
	
	public void setQuantiValueId(final long quantiValueId)
	{
		this.quantiValueId = quantiValueId;
	}
	
	public QuantiRun getQuantiRun()
	{
		return this.quantiRun;
	}
	
	public void setQuantiRun(final QuantiRun quantiRun)
	{
		this.quantiRun = quantiRun;
	}
	
	public QuantiPeptide getQuantiPeptide()
	{
		return this.quantiPeptide;
	}
	
	public void setQuantiPeptide(final QuantiPeptide quantiPeptide)
	{
		this.quantiPeptide = quantiPeptide;
	}
	
	public QuantiGroup getQuantiGroup()
	{
		return this.quantiGroup;
	}
	
	public void setQuantiGroup(final QuantiGroup quantiGroup)
	{
		this.quantiGroup = quantiGroup;
	}
	
	public QuantiIsotopeLabel getQuantiIsotopeLabel()
	{
		return this.quantiIsotopeLabel;
	}
	
	public void setQuantiIsotopeLabel(final QuantiIsotopeLabel quantiIsotopeLabel)
	{
		this.quantiIsotopeLabel = quantiIsotopeLabel;
	}
	
	public QuantiMethod getQuantiMethod()
	{
		return this.quantiMethod;
	}
	
	public void setQuantiMethod(final QuantiMethod quantiMethod)
	{
		this.quantiMethod = quantiMethod;
	}
	
	public long getMsRunId()
	{
		return this.msRunId;
	}
	
	public void setMsRunId(final long msRunId)
	{
		this.msRunId = msRunId;
	}
	
	public String getXmlId()
	{
		return this.xmlId;
	}
	
	public void setXmlId(final String xmlId)
	{
		this.xmlId = xmlId;
	}
	
	/**
	 * May return null, for instance after the shorter constructor.
	 */
	public Double getMz()
	{
		return this.mz;
	}
	
	public void setMz(final Double mz)
	{
		this.mz = mz;
	}
	
	public Double getRt()
	{
		return this.rt;
	}
	
	public void setRt(final Double rt)
	{
		this.rt = rt;
	}
	
	/**
	 * Returns an Integer that may be null; unboxing it to int then throws.
	 */
	public Integer getZ()
	{
		return this.z;
	}
	
	public void setZ(final Integer z)
	{
		this.z = z;
	}
	
	public Double getArea()
	{
		return this.area;
	}
	
	public void setArea(final Double area)
	{
		this.area = area;
	}
	
	public Double getMaxint()
	{
		return this.maxint;
	}
	
	public void setMaxint(final Double maxint)
	{
		this.maxint = maxint;
	}
	
	/**
	 * No check ties rtBegin to rtEnd or to rt. Each is stored as given.
	 */
	public Double getRtBegin()
	{
		return this.rtBegin;
	}
	
	public void setRtBegin(final Double rtBegin)
	{
		this.rtBegin = rtBegin;
	}
	
	public Double getRtEnd()
	{
		return this.rtEnd;
	}
	
	public void setRtEnd(final Double rtEnd)
	{
		this.rtEnd = rtEnd;
	}
	
	public long getProjectId()
	{
		return this.projectId;
	}
	
	public void setProjectId(final long projectId)
	{
		this.projectId = projectId;
	}
	
	/**
	 * Like projectId, a plain long copied from the constructor or setter, holding 0 if never set.
	 */
	public long getLogId()
	{
		return this.logId;
	}
	
	public void setLogId(final long logId)
	{
		this.logId = logId;
	}
	
}
