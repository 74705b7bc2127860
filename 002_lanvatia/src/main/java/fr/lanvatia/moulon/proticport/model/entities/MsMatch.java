package fr.lanvatia.moulon.proticport.model.entities;

import fr.lanvatia.moulon.proticport.model.Controller;
import fr.lanvatia.moulon.proticport.model.DbObject;
import fr.lanvatia.moulon.proticport.model.DbObjectInterface;
import fr.lanvatia.moulon.proticport.model.collections.MsSampleList;
import fr.lanvatia.moulon.proticport.model.collections.PeptideHitList;
import fr.lanvatia.moulon.proticport.model.collections.ProteinHitList;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

import org.apache.log4j.Logger;

/**
 * 
 * <b>MsMatch</b>
 * 
 * <p>
 * The aim of this class is to manage any Ms match information from MridWall<br/>
 * an Ms match is simply the combination of a sequence identifier <br/>
 * and a list of match which are a pair of a peptide sequence and a list of
 * Spectrum
 * </p>
 */
@XmlRootElement(name="msMatch")
public class MsMatch extends DbObject implements DbObjectInterface
{
    @XmlTransient
    private static final Logger logger = Logger.getLogger(MsMatch.class);
    
    /** protic id of the related identification run */
    protected Long identificationRunId;


    /**
     * Copy the provided MsMatch
     * 
     * @param copy
     *            the MsMatch to be copied
     * 
     */
    protected void copyFromMsInstrument(MsMatch copy)
    {
    	// Base DbObject fields are copied first, then the identification run id. The method name
    	// says MsInstrument, but it copies an MsMatch.
    	this.copyFromDbObject(copy);
    	this.identificationRunId = copy.identificationRunId;
    }

    /**
     * Set the MsIdentificationRun
     * 
     * @param msIdentificationRun
     *            the given MsIdentificationRun
     * @throws ProticPortException 
     */
    public void setMsIdentificationRun(MsIdentificationRun msIdentificationRun) throws ProticPortException
    {
    	if (msIdentificationRun == null)
    	{
    		throw new ProticPortException("MsIdentificationRun is null");
    	}
    	// A dbId of 0 marks a run that is not stored yet. Only a stored run has an id that can be
    	// kept in identificationRunId.
    	if (msIdentificationRun.getDbId() == 0)
    	{
    		throw new ProticPortException("MsIdentificationRun is not created in PROTICdb");
    	}
        this.identificationRunId = msIdentificationRun.getDbId();
    }

    /**
     * Link the match to the provided msSample
     * 
     * @param msSample
     *            the msSample to link the match to
     * @throws ProticPortException 
     */
    public void linkToMsSample(Controller controller, MsSample msSample, String name) throws ProticPortException
    {
    	if (msSample == null)
    	{
    		throw new ProticPortException("msSample is null");
    	}
    	if (msSample.getDbId() == 0)
    	{
    		throw new ProticPortException("msSample dbid == 0");
    	}
    	// The link joins two stored ids, so this match must be saved before it is linked, just
    	// like the sample.
    	if (this.getDbId() == 0)
    	{
    		throw new ProticPortException("MsMatch dbid == 0");
    	}
    	// A null name falls back to the sample's own name. An empty string is kept as given.
    	if (name == null)
    	{
    		name = msSample.getSampleName();
    	}
        // The subclass does the actual recording. All the checks above run before it is reached.
        this.recordLinkToMsSample(controller, msSample, name);
    }

    /**
     * Link the match to the provided msSample
     * 
     * @param msSample
     *            the msSample to link the match to
     */
    protected void recordLinkToMsSample(Controller controller, MsSample msSample, String name) throws ProticPortException
    {
    	// The base class only throws. Any subclass used for linking has to override this.
    	throw new ProticPortException("please override the recordLinkToMsSample() member function in " + this.getClass().getName());
    }
    
    /**
     * iterator for the list of sequence matches of the ms match
     * @throws ProticPortException 
     */
    public PeptideHitList getPeptideHitList(Controller controller) throws ProticPortException
    {
    	throw new ProticPortException("please override the getPeptideHitList() member function in " + this.getClass().getName());
    }

    /**
     * return the associated proteins
     * 
     * @return the associated proteins
     * @throws ProticPortException 
     */
    public ProteinHitList getProteinHitList(Controller controller) throws ProticPortException
    {
    	throw new ProticPortException("please override the getProteinHitList() member function in " + this.getClass().getName());
    }
    
    /**
     * return the list of samples used to built this MsMatch
     * @return
     * @throws ProticPortException 
     */
    public MsSampleList getMsSampleList(Controller controller) throws ProticPortException
    {
    	throw new ProticPortException("please override the getMsSampleList() member function in " + this.getClass().getName());
    }
}
