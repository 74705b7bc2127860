/*
 * Serializable entity tying a composite QuantiRunFileId to the QuantiRun it belongs to. Both
 * fields are plain references set through the constructor or the setters.
 */
package fr.lanvatia.moulon.proticport.server.dao.quanti;

import java.io.Serializable;

// @formatter:off
public class QuantiRunFile implements Serializable
{
	private QuantiRunFileId	id;
	private QuantiRun			quantiRun;
	
	public QuantiRunFile()
	{
	}
	
	public QuantiRunFile(final QuantiRunFileId id, final QuantiRun quantiRun)
	{
		this.id = id;
		this.quantiRun = quantiRun;
	}
	
	public QuantiRunFileId getId()
	{
		return this.id;
	}
	
	public void setId(final QuantiRunFileId id)
	{
		this.id = id;
	}
	
	public QuantiRun getQuantiRun()
	{
		return this.quantiRun;
	}
	
	public void setQuantiRun(final QuantiRun quantiRun)
	{
		this.quantiRun = quantiRun;
	}
	
}
