package fr.lanvatia.moulon.proticport.model.entities;

import fr.lanvatia.moulon.proticport.model.Controller;
import fr.lanvatia.moulon.proticport.model.DbObject;
import fr.lanvatia.moulon.proticport.model.DbObjectInterface;
import fr.lanvatia.moulon.proticport.model.collections.ParametersList;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticDataNotFoundException;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;
import fr.lanvatia.moulon.proticport.model.interfaces.ProticObjectParameters;
import fr.lanvatia.moulon.proticport.model.iterators.MsAnalyserIterator;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

import org.apache.log4j.Logger;

/**
 * Mass spectrometer used for MS runs, identified by its name. Its parameters come in three
 * lists: the ion source, the detector and the additional ones (vendor, model...). Its mass
 * analysers are read through getMsAnalyserIterator.
 */
@XmlRootElement(name = "msInstrument")
@XmlAccessorType(XmlAccessType.FIELD)
public class MsInstrument extends DbObject implements DbObjectInterface, ProticObjectParameters {
	@XmlTransient
	private static final Logger logger = Logger.getLogger(MsInstrument.class);

	protected String name;

	/**
	 * Each list is created on the first new parameter of its kind, so null means none was added.
	 */
	@XmlTransient
	protected ParametersList param_list_additional = null;
	@XmlTransient
	protected ParametersList param_list_source = null;
	@XmlTransient
	protected ParametersList param_list_detector = null;

	/**
	 * Copies the inherited DbObject state and the name. The parameter lists are not copied.
	 */
	protected void copyFromMsInstrument(MsInstrument copy) {
		copyFromDbObject(copy);
		this.name = copy.name;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Sets the object with the MS instrument of the given name described in PROTICdb.
	 * 
	 * @param controller A controller connected to the PROTIC database
	 * @param name the instrument name
	 * @throws ProticPortException if an argument is null
	 * @throws ProticDataNotFoundException if no single instrument has this name
	 */
	public void getByName(Controller controller, String name) throws ProticPortException {
		if (name == null) {
			throw new ProticPortException("name is null");
		}
		if (controller == null) {
			throw new ProticPortException("controller is null");
		}
		try {
			this.getObjectByName(controller, name);
		} catch (ProticDataNotFoundException e) {
			String message = "MS instrument named '" + name + "' was not found.";
			throw new ProticDataNotFoundException(message);
		} catch (ProticPortException e) {
			String message = "an error occured trying to get MS instrument named '" + name + "' :" + e.getMessage();
			logger.error(message);
			throw new ProticPortException(message);
		}
	}

	/**
	 * Subclasses load the matching instrument into this instance. This base version always throws.
	 */
	protected void getObjectByName(Controller controller, String name) throws ProticPortException {
		throw new ProticPortException("please override the getObjectByName() member function in "
				+ this.getClass().getName());
	}

	/**
	 * @return the additional parameters (vendor, model...), or null if there is none
	 */
	public ParametersList getParameterList() {
		return param_list_additional;
	}

	/**
	 * @return the ion source parameters, or null if there is none
	 */
	public ParametersList getParameterListSource() {
		return param_list_source;
	}

	/**
	 * @return the detector parameters, or null if there is none
	 */
	public ParametersList getParameterListDetector() {
		return param_list_detector;
	}

	/**
	 * create a new additional Parameter related to this instrument with the specified OboTerm
	 */
	public Parameter newAdditionalParameter(OboTerm oboTerm) {
		Parameter parameter = new Parameter(this, oboTerm, null, null);
		if (param_list_additional == null)
			param_list_additional = new ParametersList();
		param_list_additional.addParameter(parameter);
		return parameter;
	}

	/**
	 * create a new ion source Parameter related to this instrument with the specified OboTerm
	 */
	public Parameter newSourceParameter(OboTerm oboTerm) {
		Parameter parameter = new Parameter(this, oboTerm, null, null);
		if (param_list_source == null)
			param_list_source = new ParametersList();
		param_list_source.addParameter(parameter);
		return parameter;
	}

	/**
	 * create a new detector Parameter related to this instrument with the specified OboTerm
	 */
	public Parameter newDetectorParameter(OboTerm oboTerm) {
		Parameter parameter = new Parameter(this, oboTerm, null, null);
		if (param_list_detector == null)
			param_list_detector = new ParametersList();
		param_list_detector.addParameter(parameter);
		return parameter;
	}

	/**
	 * All the parameters of the instrument: additional, then source, then detector ones.
	 */
	public ParametersList getParameterList(Controller controller) throws ProticPortException {
		ParametersList allParameters = new ParametersList();
		ParametersList[] lists = { getParameterList(), getParameterListSource(), getParameterListDetector() };
		for (ParametersList list : lists) {
			if (list != null) {
				for (Parameter parameter : list) {
					allParameters.addParameter(parameter);
				}
			}
		}
		return allParameters;
	}

	/**
	 * The first parameter of any of the three lists with this term, or null.
	 */
	public Parameter getParameter(Controller controller, OboTerm oboTerm) throws ProticPortException {
		return getParameterList(controller).getParameterByOboTerm(oboTerm);
	}

	/**
	 * A parameter with no given kind is an additional one.
	 */
	public Parameter newParameter(OboTerm oboTerm) throws ProticPortException {
		return newAdditionalParameter(oboTerm);
	}

	/**
	 * Iterates over the mass analysers of this instrument.
	 */
	public MsAnalyserIterator getMsAnalyserIterator() throws ProticPortException {
		throw new ProticPortException("please override the getMsAnalyserIterator() member function in "
				+ this.getClass().getName());
	}
}
