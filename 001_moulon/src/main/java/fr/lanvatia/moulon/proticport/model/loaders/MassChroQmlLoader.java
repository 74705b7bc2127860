package fr.lanvatia.moulon.proticport.model.loaders;

import fr.lanvatia.moulon.proticport.model.Controller;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;

import org.apache.log4j.Logger;

/**
 * This class extends LoaderBase to set and get variables shared by the
 * Mass Chro-Q loaders.
 *
 */
public abstract class MassChroQmlLoader extends LoaderBase implements LoaderInterface
{

	private static final Logger logger = Logger.getLogger(MassChroQmlLoader.class);

	protected Controller controller;


	/**
	 * @var String entireLocalFilePath
	 */
	protected String entireLocalFilePath = null;
	
	/**
	 * @var Long projectId
	 */
	protected Long projectId = null;

	/**
	 * setProjectId
	 * 
	 * @param Long projectId
	 */
	public void setProjectId(Long projectId) {
		// Null is accepted here and leaves the id unset, which makes getProjectId throw.
		this.projectId = projectId;

	}
	/**
	 * setLocalFilePath
	 * 
	 * @param String localPath
	 */
	@Override
	public void setLocalFilePath(String localPath) {
		this.entireLocalFilePath = localPath;
	}

	/**
	 * getProjectId
	 * 
	 * @throws ProticPortException
	 */
	public Long getProjectId() throws ProticPortException {
		// Null means setProjectId was never called with a value. The getter throws instead of
		// returning null, so callers can use the result directly.
		if (this.projectId == null) {
			throw new ProticPortException("projectId is null");
		}
		return this.projectId;
	}
	
	/**
	 * Constructor.
	 * 
	 * @param controller The controller to use for communicating with the remote
	 *        system
	 */
	public MassChroQmlLoader(Controller controller) 
	{
		// Kept unchanged for subclasses to reach the remote system; it is not checked for null
		// here.
		this.controller = controller;
	}


	/**
	 * getLocalFilePath
	 * 
	 * @return String
	 */
	@Override
	public String getLocalFilePath() {
		// Null until setLocalFilePath has been called.
		return this.entireLocalFilePath;
	}
}
