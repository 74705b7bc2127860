package fr.lanvatia.moulon.proticport.model.entities;

import fr.lanvatia.moulon.proticport.model.Controller;
import fr.lanvatia.moulon.proticport.model.ProticObject;
import fr.lanvatia.moulon.proticport.model.collections.DetectedSpotList;
import fr.lanvatia.moulon.proticport.model.collections.MsRunList;
import fr.lanvatia.moulon.proticport.model.collections.ParametersList;
import fr.lanvatia.moulon.proticport.model.collections.SequenceIdList;
import fr.lanvatia.moulon.proticport.model.collections.annotation.MsSampleAnnotationList;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * <b>MsSample</b>
 * 
 * <p>
 * This class manages any sample information from MridWall<br/>
 * a sample can have several annotations and several runs
 * </p>
 * 
 */
@XmlRootElement(name="msSample")
@XmlAccessorType(XmlAccessType.FIELD)
public class MsSample extends ProticObject
{
	/** sample's name */
	protected String sampleName;
	

	// ----------------------------------------------------------------------------------------------------------------------
	// 
	// static member functions
	//
	// ----------------------------------------------------------------------------------------------------------------------
 
	@Override
	public boolean equals(Object toCompare)
	{
		// Equality rests on dbId alone and accepts any ProticObject, not just MsSample. An MsRun
		// with dbId 5 therefore equals an MsSample with dbId 5. Two unsaved objects with dbId 0
		// also compare equal. A null argument fails instanceof and returns false.
		if (!(toCompare instanceof ProticObject))
		{
			return false;
		}
		ProticObject proticObject = (ProticObject)toCompare;
		if (this.getDbId() == proticObject.getDbId())
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	/*
	 * (non-Javadoc)
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode()
	{
		// The hash uses the same dbId as equals, so equal objects get equal hashes. Changing dbId
		// while the object sits in a HashSet would lose it.
		return new Long(this.getDbId()).hashCode();
	}

	
	/**
	 * Retrieve the sample's name from a given file name
	 * 
	 * @param fileName the full path to the file
	 * @return the sample's name extracted from the file name
	 */
	public static String getSampleNameFromFilename(String fileName)
	{
		String basefilename = null;
		
		// Group 1 greedily takes everything up to the last slash. Group 2 lazily takes the base
		// name, and group 3 takes only the last extension. So "archive.tar.gz" gives
		// "archive.tar", "run1" gives "run1", and ".hidden" gives "".
		Pattern basefilenamepattern = Pattern.compile("(.*\\/|)(.*?)(\\.[^.]*$|$)", Pattern.CASE_INSENSITIVE);
		
		// Backslashes become slashes first, so "C:\data\run1.raw" is cut at the last separator and
		// gives "run1". A null fileName throws a NullPointerException here.
		fileName = fileName.replace("\\", "/");
		Matcher m = basefilenamepattern.matcher(fileName);
		// Every group can match the empty string, so find() always succeeds. The method therefore
		// never returns null.
		if (m.find())
	    {
	        basefilename = m.group(2);
	    } 
	    return basefilename;
	}
	
	
	// ----------------------------------------------------------------------------------------------------------------------
	// 
	// public member functions
	//
	// ----------------------------------------------------------------------------------------------------------------------
	
    /**
     * Copy from the givenSample
     * 
     * @param toCopy
     *            The given sample
     */
    public void copy(MsSample toCopy)
    {
    	this.copyFromProticObject(toCopy);
        // dbId is set explicitly from the source after the ProticObject copy.
        this.dbId = toCopy.getDbId();
        this.sampleName = toCopy.sampleName;
    }

	/**
	 * @return the sampleName
	 */
	public String getSampleName()
	{
		return sampleName;
	}
	
	/**
	 * @param sampleName the sampleName to set
	 */
	public void setSampleName(String sampleName)
	{
		this.sampleName = sampleName;
	}

	/**
	 * Return the annotations linked to this instance
	 * @param controller 
	 * 
	 * @return the annotations linked to this istance
	 * @throws ProticPortException 
	 */
	public MsSampleAnnotationList getAnnotations(Controller controller) throws ProticPortException
	{
		throw new ProticPortException("please override the getAnnotations() member function in " + this.getClass().getName());
	}

	/**
	 * get the list of parameters for the current samples
	 * Multiple order is managed by the getParameterList() of the DbObjectInterface 
	 * @return the related parameter list
	 * @throws ProticPortException 
	 */
	public ParametersList getParameterList(Controller controller) throws ProticPortException
	{
		throw new ProticPortException("please override the getParameterList() member function in " + this.getClass().getName());
	}
	
	/**
	 * @return the associated detected spots
	 * @throws ProticPortException 
	 */
	public DetectedSpotList getDetectedSpotList(Controller controller) throws ProticPortException
	{
		throw new ProticPortException("please override the getDetectedSpotList() member function in " + this.getClass().getName());
	}

	/**
	 * return the MsRun with the given filename
	 * @param controller
	 * @param filename
	 * @return a MsRun
	 * @throws ProticPortException
	 */
	public MsRun getMsRunByFilename(Controller controller, String filename) throws ProticPortException
	{
		throw new ProticPortException("please override the getMsRunByFilename() member function in " + this.getClass().getName());
	}


	/**
	 * @return the associated msRuns
	 * @throws ProticPortException 
	 */
	public MsRunList getMsRunList(Controller controller) throws ProticPortException
	{
		throw new ProticPortException("please override the getMsRunList() member function in " + this.getClass().getName());
	}

	/**
	 * return the associated proteins
	 * @param controller
	 * 
	 * @return the associated proteins
	 * @throws ProticPortException 
	 */
	public SequenceIdList getSequenceIdList(Controller controller) throws ProticPortException
	{
		throw new ProticPortException("please override the getSequenceIdList() member function in " + this.getClass().getName());
	}
	
}
