package fr.lanvatia.moulon.proticport.model.collections;

import fr.lanvatia.moulon.proticport.model.entities.MsRun;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Class representing a list of MS runs
 * 
 */
@XmlRootElement(name = "msRunList")
@XmlAccessorType(XmlAccessType.FIELD)
public class MsRunList implements Iterable<MsRun>
{
	/** The MS run list. */
	@XmlElement(name = "msRun")
	private List<MsRun> biosourceList;

	/**
	 * JAXB needs this no-argument constructor to create the object before reading msRun elements
	 * into the field.
	 */
	public MsRunList()
	{
		super();
		this.biosourceList = new ArrayList<MsRun>();
	}

	/**
	 * Instantiates a new MS run list.
	 * 
	 * @param aBiosourcesList
	 *            the MS runs
	 */
	public MsRunList(List<MsRun> aBiosourcesList)
	{
		super();
		// Keeps the caller's list without copying. A null or unmodifiable list makes add and clear
		// fail.
		this.biosourceList = aBiosourcesList;
	}

	/**
	 * Gets the MS runs.
	 * 
	 * @return the MS runs
	 */
	public List<MsRun> getBiosource()
	{
		// Returns the live backing list. Edits through it change this object.
		return this.biosourceList;
	}

	public void clear()
	{
		this.biosourceList.clear();
	}

	public int size()
	{
		return this.biosourceList.size();
	}

	@Override
	public Iterator<MsRun> iterator()
	{
		return this.biosourceList.iterator();
	}

	/**
	 * Adds an MS run to the list
	 * 
	 * @param biosource
	 *            the MS run
	 * @return true, if successful
	 */
	public boolean add(MsRun biosource)
	{
		return this.biosourceList.add(biosource);
	}
}
