/*
 * Abstract base for mzXML loaders that holds the state needed to attach one file to a project, an
 * existing MS sample and, when one matches, an existing MS run. guessMsSampleInProjectWithFileName
 * fills that state from a filename by trying several sample lookups in turn. It then records the
 * project id, the sample id and the run id. The sample object is cached by
 * getLinkToExistingMsSample and cleared whenever the sample id is set. getProjectId throws until
 * setProjectId or the guess has supplied a project.
 */
package fr.lanvatia.moulon.proticport.model.loaders;

import fr.lanvatia.moulon.proticport.model.Controller;
import fr.lanvatia.moulon.proticport.model.entities.MsRun;
import fr.lanvatia.moulon.proticport.model.entities.MsSample;
import fr.lanvatia.moulon.proticport.model.entities.Project;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticDataNotFoundException;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.log4j.Logger;

public abstract class MzXmlLoader extends LoaderBase implements LoaderInterface {
	
	private static final Logger logger = Logger.getLogger(MzXmlLoader.class);


	protected Controller controller;
	protected String filename = null;
	protected String entireLocalFilePath = null;
	protected Long linkToExistingMsSampleId = null;
	protected String newMsSampleName = null;
	protected Long projectId = null; 
	protected Long linkToExistingMsRunId = null;
	
	/**
	 * Lazy cache behind getLinkToExistingMsSample; setLinkToExistingMsSampleId resets it to null
	 * so a changed id is never served a stale sample.
	 */
	private MsSample linkToExistingMsSample;
	public void setProjectId(Long projectId) {
		this.projectId = projectId;
	}
	
	
	/**
	 * Loaded once and cached; setLinkToExistingMsSampleId clears the cache so a new id is
	 * reloaded. Returns null while no id is set.
	 */
	public MsSample getLinkToExistingMsSample() throws ProticPortException {
		if ( linkToExistingMsSample == null ) {
			if ( linkToExistingMsSampleId == null )
				return null;
			
			// The factory gives an empty sample, which get then fills from storage by id; any
			// ProticPortException from the load propagates to the caller.
			linkToExistingMsSample = controller.getProticPortFactory().newMsSample();
			linkToExistingMsSample.get(linkToExistingMsSampleId, controller );
		}
		return linkToExistingMsSample;
	}



	public void setLinkToExistingMsRunId(Long linkToExistingMsRunId) {
		this.linkToExistingMsRunId = linkToExistingMsRunId;
	}



	public String getFilename() {
		return filename;
	}

	@Override
	public String getLocalFilePath() {
		return entireLocalFilePath;
	}
	


	@Override
	public void setLocalFilePath(String localPath) {
		this.entireLocalFilePath = localPath;
		
	}

	public Long getLinkToExistingMsSampleId() {
		return linkToExistingMsSampleId;
	}

	public String getNewMsSampleName() {
		return newMsSampleName;
	}

	/**
	 * Throws instead of returning null, so callers cannot go on without a project having been set.
	 */
	public Long getProjectId() throws ProticPortException {		
		if (projectId == null )
			throw new ProticPortException("projectId is null");
		else
			return projectId;
	}



	public Long getLinkToExistingMsRunId() {
		return linkToExistingMsRunId;
	}

	
	public MzXmlLoader(Controller controller) {
		this.controller = controller;
	}
	
	/**
	 * Lookups run in order and each ProticDataNotFoundException falls through to the next: full
	 * filename, base sample name, microplate code, then the last underscore segment of the base
	 * name. The project must be non-null.
	 */
	public void guessMsSampleInProjectWithFileName( Project project, String fileName ) throws ProticPortException {
		
		logger.debug( "guessMsSampleInProjectWithFileName begin " + project.getProjectName() + " " + fileName );
		// Stored before any lookup, so the path is kept even when no sample is found.
		entireLocalFilePath = fileName;

		MsSample msSample = null;
		String basefilename = null;

		try {
			msSample = project.findMsSampleByName( controller, fileName );
			logger.debug( "found ms sample " + msSample.getSampleName() );
		} catch ( ProticDataNotFoundException e ) {
			try {
				// A null base name is treated like a failed lookup, so control moves on to the
				// microplate step.
				basefilename = MsSample.getSampleNameFromFilename( fileName);
				if (basefilename == null)
					throw new ProticDataNotFoundException("base filename not found in " + fileName);
				logger.debug( " not found ms sample trying " + basefilename );
				msSample = project.findMsSampleByName( controller, basefilename );
			} catch ( ProticDataNotFoundException e1 ) {
				logger.debug( " not found trying microplate" );	
				// Kept so the final error can report why the base-name step failed.
				String error = e1.getMessage();
				try {
					long orderNum=0;
					int plateNum=0,wellNum=0;
					
					
					// matches a PROTICdb microplate code: _order_plate_well_
					Pattern findProticDbCode = Pattern.compile("_([0-9]+)_([0-9]+)_([0-9]+)_");
					
					Matcher m = findProticDbCode.matcher(fileName);
					System.out.println("avant macth findMsSampleByMicroplate " + orderNum + "_" + plateNum + "_" + wellNum);
					if ( m.find( ) ) {
						orderNum = new Long( m.group(1) );
						plateNum = new Integer( m.group(2) );
						wellNum = new Integer( m.group(3) );
						System.out.println("après macth findMsSampleByMicroplate " + orderNum + "_" + plateNum + "_" + wellNum);
						System.out.println( "findMsSampleByMicroplate " + orderNum + "_" +  plateNum + "_" +  wellNum);
						msSample = project.findMsSampleByMicroplate( controller, orderNum, plateNum, wellNum );						
					} else {
						throw new ProticDataNotFoundException("PROTICdb pattern not found in " + fileName);
					}
				 } catch ( ProticDataNotFoundException e2 ) {	
					 try {
							// This step needs the base name from step two, so it is skipped when
							// none was derived.
							if (basefilename == null)
								throw new ProticDataNotFoundException("last chance filename not found in " + fileName);
							// last chance: the part after the final underscore
							Pattern lastchancepattern = Pattern.compile("_([^_]*$)", Pattern.CASE_INSENSITIVE );
							Matcher m = lastchancepattern.matcher(basefilename);
							
							if ( m.find( ) ) {							
								System.out.println( "looking for " + m.group(1) );
								logger.debug( " not found ms sample trying last chance pattern " + m.group(1) );
								msSample = project.findMsSampleByName( controller, m.group(1) );
							} else {
							throw new ProticDataNotFoundException("last chance filename not found in " + fileName);
							}
						}catch ( ProticDataNotFoundException e3 ) {
					// The message combines the base-name and microplate failures.
					throw new ProticDataNotFoundException("failure trying to guess sample name corresponding to " + fileName + " in this project :\n" + error + "\n" + e2.getMessage() );
							
						}
				}																
			}
		}
		// Reached only with a sample found; going through the setter also clears the cached
		// sample.
		projectId = project.getDbId();
		setLinkToExistingMsSampleId(msSample.getDbId());
		
		MsRun msRun = null;
		try {
			// No run with this filename is not an error: the run id is left null.
			msRun = msSample.getMsRunByFilename(controller, fileName);
			linkToExistingMsRunId = msRun.getDbId();
			
		} catch ( ProticDataNotFoundException e ) {			
			linkToExistingMsRunId = null;
		}
		// The filename is set only after a sample has been resolved.
		setFilename(fileName);

	}



	public void setNewMsSampleName(String newMsSampleName) {
		this.newMsSampleName = newMsSampleName;
	}


	public void setFilename(String filename) {
		this.filename = filename;
	}

		
	public void setLinkToExistingMsSampleId(Long linkToExistingMsSampleId) {
		this.linkToExistingMsSampleId = linkToExistingMsSampleId;
		linkToExistingMsSample = null;
	}
	
	public void linkToMsSampleId() {
		
	}
}
