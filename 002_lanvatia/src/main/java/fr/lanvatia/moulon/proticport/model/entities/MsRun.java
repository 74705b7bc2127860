package fr.lanvatia.moulon.proticport.model.entities;

import fr.lanvatia.moulon.proticport.model.Controller;
import fr.lanvatia.moulon.proticport.model.ProticObject;
import fr.lanvatia.moulon.proticport.model.collections.MsDataProcessingList;
import fr.lanvatia.moulon.proticport.model.collections.MsInstrumentList;
import fr.lanvatia.moulon.proticport.model.collections.PeptideHitList;
import fr.lanvatia.moulon.proticport.model.collections.ProticFileList;
import fr.lanvatia.moulon.proticport.model.collections.SpectrumList;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;
import fr.lanvatia.moulon.proticport.model.iterators.SpectrumIterator;

import java.util.HashSet;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

/**
 * Manage any Run information 
 * 
 *
 */
@XmlRootElement(name="msRun")
@XmlAccessorType(XmlAccessType.FIELD)
public class MsRun extends ProticObject
{
    /** obo term reserved for the MS raw file type */
    @XmlTransient
	private static volatile OboTerm obo_ms_raw_file_type = null;
	
	/** protic id of the associated sample */
	protected long sampleId = 0;
	
	/** the name of the associated sample */
	protected String sampleName;
	
	/** the data processing list */
	@XmlTransient
	protected HashSet<MsDataProcessing> msDataProcessingList = null;
	
    /** the filelist associated with this run */
	@XmlTransient
    protected HashSet<ProticFile> fileList =  null;
    
    /** the instruments associated with this run */
	@XmlTransient
    protected HashSet<MsInstrument> msInstrumentList = null;
    
	/** the list of contacts associated with this Ms Run */
	@XmlTransient
	protected HashSet<User> contactList = null;

	
	/**
	 * @return the sample id
	 */
	public long getSampleId() {
		return sampleId;
	}
	
	/**
	 * @param sampleId the sample id to set
	 */
	public void setSampleId(long sampleId) {
		this.sampleId = sampleId;
	}

	/**
	 * @return the sample name
	 */
	public String getSampleName() {
		return sampleName;
	}
	
	/**
	 * @param sampleName the sample name to set
	 */
	public void setSampleName(String sampleName) {
		this.sampleName = sampleName;
	}

	// --------------------------------------------------------------------------------------------------------------
	// 
	// functions that have to be overrided :
	//
	// --------------------------------------------------------------------------------------------------------------	

	
	/**
	 * copy the given datasource into this
	 * 
	 * @param ds the dadasource to copy
	 */
	public void copy(MsRun ds) 
	{
		// Only the ProticObject fields, the sample name and the sample id are copied. The file,
		// instrument, contact and data processing sets of this run are left as they were.
		this.copyFromProticObject(ds);
		this.sampleName = ds.sampleName;
		this.sampleId = ds.sampleId;
	}
    
    /**
     * get the spectrums linked to this datasource
     * @param controller 
     * 
     * @return the spectrums linked to this datasource
     * @throws ProticPortException 
     */
    public SpectrumList getSpectrums(Controller controller) throws ProticPortException
    {
    	// The base MsRun only throws here and in the other query methods below. A concrete
    	// subclass has to supply them.
    	throw new ProticPortException("please override the getSpectrums() member function");
    }

    /**
     * get a iterator on the spectrums linked to this datasource
     * @param controller 
     * 
     * @return an iterator on the spectrums linked to this datasource
     * @throws ProticPortException 
     */
    public SpectrumIterator getSpectrumIterator(Controller controller) throws ProticPortException
    {
    	throw new ProticPortException("please override the getSpectrumsIterator() member function");
    }
    
    /**
     * get the proticFiles associated to this dataSource
     * @param controller 
     * 
     * @return the proticFiles associated to this dataSource
     * @throws ProticPortException 
     */
    public ProticFileList getProticFiles(Controller controller) throws ProticPortException
    {
    	throw new ProticPortException("please override the getProticFiles() member function");
    }

    /**
     * get the msInstruments associated to this dataSource
     * @param controller 
     * 
     * @return the msInstruments associated to this dataSource
     * @throws ProticPortException 
     */
    public MsInstrumentList getMsInstruments(Controller controller) throws ProticPortException
    {
    	throw new ProticPortException("please override the getMsInstruments() member function");
    }
    
    /**
     * return the number of spectrums available for this dataSource
     * @see SpectrumList
     * 
     * @return the number of spectrums available for this dataSource
     * @throws ProticPortException 
     */
    public Integer getSpectrumCount() throws ProticPortException
    {
    	throw new ProticPortException("please override the getSpectrumCount() member function");
    }

    /**
     * get an iterator the msLevel1 spectrums linked to this datasource
     * @param controller 
     * 
     * @return an iterator the msLevel1 spectrums linked to this datasource
     * @throws ProticPortException 
     */
    public SpectrumIterator getMsLevelOneSpectrumsIterator(Controller controller) throws ProticPortException
    {
    	throw new ProticPortException("please override the getSpectrumsIterator() member function");
    }

    /**
     * get the msSample associated to this MsRun
     * @param controller
     * @return the msSample associated to this MsRun
     * @throws ProticPortException
     */
    public MsSample getMsSample(Controller controller) throws ProticPortException
    {
    	// The sample is a fresh factory object loaded from sampleId on every call. With the
    	// default sampleId of 0, the result depends entirely on MsSample.get.
    	MsSample msSample = controller.getProticPortFactory().newMsSample();
    	msSample.get(this.sampleId, controller);
    	return msSample;
    }

    
    /**
     * return the list of spectrum processing methods associated with this data source
     * @return the msDataProcessingList 
     * @throws ProticPortException 	
     */
	public MsDataProcessingList getMsDataProcessings(Controller controller) throws ProticPortException
	{
		throw new ProticPortException("please override the getMsDataProcessings() member function");
	}
	
	/**
	 * create a new MsDataProcessing on the current datasource
	 * @return the newly created MsDataProcessing
	 * @throws ProticPortException 
	 * 
	 */
	public MsDataProcessing newMsDataProcessing() throws ProticPortException
	{
		throw new ProticPortException("please override the newMsDataProcessing() member function");
	}

	/**
	 * Create an return a new source file linked to current data source
	 * @return the newly created source file
	 * @throws ProticPortException 
	 */
	public ProticFile newSourceFile(Controller controller) throws ProticPortException
	{
		ProticFile file = controller.getProticPortFactory().newProticFile(null);
		
		// The raw file type term is looked up once and then cached in a static field. Every MsRun
		// and every controller after the first call reuses the dbId loaded by that first
		// controller.
		OboTerm rawFileType = obo_ms_raw_file_type;
		if (rawFileType == null)
		{
			rawFileType = controller.getProticPortFactory().newOboTerm();
			rawFileType.getByAcc("PROTICdbO:0000275", controller);
			obo_ms_raw_file_type = rawFileType;
		}

		// Each source file created here gets the same file type id, taken from the cached term.
		file.setFileTypeTermId(rawFileType.getDbId());

		// The transaction log id is set only inside a transaction. Outside one, the file's log id
		// is left untouched.
		if (controller.isTransaction())
		{
			file.setLogId(controller.getTransactionLog().getDbId());
		}
		// A new source file starts out marked as not being in the PROTIC file repository.
		file.setInProticFileRepository(false);
		// The set is created lazily, so it stays null until the first file is added. Files that
		// are equal by ProticFile.equals are kept only once.
		if (fileList == null)
		{
			fileList = new HashSet<ProticFile>();
		}
		fileList.add(file);
		// The file exists only in this run's in-memory set. Nothing here stores it.
		return file;
	}
	

	/**
	 * Create an return a new msInstrument linked to current data source
	 * @return the newly created MsInstrument
	 * @throws ProticPortException 
	 */
	public MsInstrument newMsInstrument(Controller controller) throws ProticPortException
	{
		// The subclass hook decides which concrete MsInstrument type is created. The base hook
		// throws.
		MsInstrument msInstrument = newObjectMsInstrument();
		if (msInstrumentList == null)
		{
			msInstrumentList = new HashSet<MsInstrument>();
		}
		msInstrumentList.add(msInstrument);
		return msInstrument;
	}
	
	/**
	 * override this method in order to have the correct instance of the MsInstrument for the object to have
	 * @return
	 * @throws ProticPortException
	 */
	protected MsInstrument newObjectMsInstrument() throws ProticPortException
	{
		throw new ProticPortException("please override the newObjectMsInstrument() member function");
	}
	
	/**
	 * add a contact to the MsRun
	 * @param contact
	 */
	public void addContact(User contact)
	{
		// The contact set is created lazily. Users that are equal by User.equals are stored once.
		if (this.contactList == null)
		{
			this.contactList = new HashSet<User>();
		}
		this.contactList.add(contact);
	}
	
	/**
	 * get the list of identified peptides filtered by spectrum acquisition number
	 * code, which is the number of the spectrum in the Ms run. For raw Ms Run
	 * instance of acquisition number is enough (each acquisition number
	 * identifies only one peptide)
	 * 
	 * @param acquisitionNumberCode
	 * @return the list of identified peptides
	 * @throws ProticPortException
	 */
	public PeptideHitList getPeptideHitListByAcquisitionNumberCode(Controller controller, String acquisitionNumberCode) throws ProticPortException
	{
		throw new ProticPortException("please override the getPeptideHitListByAcquisitionNumberCode() member function");
	}
}
