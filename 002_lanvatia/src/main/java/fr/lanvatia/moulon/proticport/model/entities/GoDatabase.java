package fr.lanvatia.moulon.proticport.model.entities;

import fr.lanvatia.moulon.proticport.model.Controller;
import fr.lanvatia.moulon.proticport.model.DbObject;
import fr.lanvatia.moulon.proticport.model.DbObjectInterface;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Describes an external database by short name. urlSyntax is the prefix an accession is appended
 * to when GoDbxref builds a link.
 */
@XmlRootElement(name = "database")
@XmlAccessorType(XmlAccessType.FIELD)
public class GoDatabase extends DbObject implements DbObjectInterface {
	protected String name;
	protected String fullname;
	protected String datatype;
	protected String genericUrl;
	protected String urlSyntax;
	
	
	/**
	 * Copies every field, starting with the shared DbObject part.
	 */
	protected void copy(GoDatabase copy) {
		copyFromDbObject(copy);
		
		this.name = copy.name;
		this.fullname = copy.fullname;
		this.datatype = copy.datatype;
		this.genericUrl = copy.genericUrl;
		this.urlSyntax = copy.urlSyntax;
	}

	public String getName() {
		return name;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	/**
	 * You can enter here an acronyme for the database
	 * @param name The name of the database to be imported
	 * @throws ProticPortException if the <code>name</code> or the controller is null
	 * @throws fr.lanvatia.moulon.proticport.model.exceptions.ProticDataNotFoundException If the database was not found
	 * in the PROTICdb
	 * @throws ProticPortException anything fails. See the Exception.getMessage
	 */
	public void getByName(String name, Controller controller)
	throws ProticPortException {
		if(name == null) {
			throw new ProticPortException("Database name is null");
		}
		if(controller == null) {
			throw new ProticPortException("controller is null");
		}
		// Arguments are checked here, so overrides of getObjectByName receive only non-null
		// values.
		this.getObjectByName(name, controller);
	}
	
	/**
	 * To overide to make possible to create an instance from the PROTICdb for this
	 * part of the DbObject
	 * @throws ProticDataNotFoundException
	 * @throws ProticPortException
	 */
	protected void getObjectByName(String name, Controller controller)
	throws ProticPortException {
		// The default always fails. A subclass bound to the database must provide the lookup.
		throw new ProticPortException( "The object must implement the protected "+
				"member function " +
				"getObjectByName(String name, Controller controller)");
	}
	
	/**
	 * Retrieves a Sequence referenced to this GoDatabase object.
	 * A more convenient way to retrieve a Sequence from the accession number is
	 * to use Sequence.getByDbAcc(..). This function calls Sequence::getByDbAcc.
	 * @param controller The controller
	 * @param accession The accession number to retrieve
	 * @return The sequence found
	 * @throws ProticPortException
	 */
	public Sequence getSequenceByAcc(Controller controller, String accession)
	throws ProticPortException {
		if(accession == null) {
			throw new ProticPortException("accession is null");
		}
		// The lookup uses this object's name, so name must be loaded or set first. A null name is
		// passed on unchecked.
		Sequence sequence = controller.getProticPortFactory()
    					.newSequence();
		sequence.getByDbAcc(controller, this.name, accession);
		return sequence;
	}
	
	public String getFullname() {
		return fullname;
	}
	
	
	public void setFullname(String fullname) {
		this.fullname = fullname;
	}
	
	
	public String getDatatype() {
		return datatype;
	}
	
	
	public void setDatatype(String datatype) {
		this.datatype = datatype;
	}
	
	
	public String getGenericUrl() {
		return genericUrl;
	}
	
	
	public void setGenericUrl(String genericUrl) {
		this.genericUrl = genericUrl;
	}
	
	
	public String getUrlSyntax() {
		return urlSyntax;
	}
	
	
	public void setUrlSyntax(String urlSyntax) {
		this.urlSyntax = urlSyntax;
	}
	
	
}
