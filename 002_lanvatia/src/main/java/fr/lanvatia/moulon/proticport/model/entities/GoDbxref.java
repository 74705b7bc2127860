package fr.lanvatia.moulon.proticport.model.entities;

import fr.lanvatia.moulon.proticport.model.Controller;
import fr.lanvatia.moulon.proticport.model.DbObject;
import fr.lanvatia.moulon.proticport.model.DbObjectInterface;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticDataNotFoundException;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;

import java.net.URI;
import java.net.URISyntaxException;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

import org.apache.log4j.Logger;

/***
 * With the Gene Ontology terms, comes dbxref_id. They enable to classify the
 * DB into categories.
 *
 */
@XmlRootElement(name = "dbxref")
@XmlAccessorType(XmlAccessType.FIELD)
public class GoDbxref extends DbObject implements DbObjectInterface {

	@XmlTransient
	private static final Logger logger = Logger.getLogger( GoDbxref.class );
	
	protected String xrefDbname;
	protected String xrefKey;
	protected String xrefKeytype;
	protected String xrefDesc;

	/**
	 * Copies every field, starting with the shared DbObject part.
	 */
	protected void copy(GoDbxref copy) {
		copyFromDbObject(copy);
		
		this.xrefDbname = copy.xrefDbname;
		this.xrefKey = copy.xrefKey;
		this.xrefKeytype = copy.xrefKeytype;
		this.xrefDesc = copy.xrefDesc;
	}
	
	/**
	 * Retrieves a GoDbxref object using the databaseName and accession using
	 * a call to member function getObjectByDbNameAndAccession.
	 * @param databaseName Abbreviation like 'TAIR'
	 * @param accession Accession number in the database
	 * @throws ProticPortException if databaseName, accession or controller is null.
	 * @throws ProticDataNotFoundException If no Dbxref is found in the PROTICdb.
	 * @throws ProticPortException An error happened. see doc of Exception.getMessage.
	 */
	public void getByDbNameAndAccession(Controller controller, String databaseName, String accession)
	throws ProticPortException {
		if(databaseName == null) {
			throw new ProticPortException("Database name is null");
		}
		if(accession == null) {
			throw new ProticPortException("Accession is null");
		}
		if(controller == null) {
			throw new ProticPortException("controller is null");
		}
		// Passes 0 as the id argument. Only the overriding lookup decides how it is used.
		this.getObjectByDbNameAndAccession(controller, databaseName, accession, 0);
	}
	
	
	/**
	 * To overide to make possible to create an instance from the PROTICdb for this
	 * part of the DbObject
	 * @throws ProticDataNotFoundException
	 * @throws ProticPortException
	 */
	protected void getObjectByDbNameAndAccession(Controller controller, String databaseName, String accession, long id)
	throws ProticPortException {
		// The default always fails, so a subclass must implement the lookup.
		throw new ProticPortException( "The object must implement the protected "+
				"member function " +
				"getObjectByDbNameAndAccession(Controller controller, String databaseName, String accession)");

	}
	
	public String getXrefDbname() {
		return xrefDbname;
	}
	
	public void setXrefDbname(String xrefDbname) {
		this.xrefDbname = xrefDbname;
	}
	
	public String getXrefKey() {
		return xrefKey;
	}
	
	public void setXrefKey(String xrefKey) {
		this.xrefKey = xrefKey;
	}
	
	public String getXrefKeytype() {
		return xrefKeytype;
	}
	
	public void setXrefKeytype(String xrefKeytype) {
		this.xrefKeytype = xrefKeytype;
	}
	
	public String getXrefDesc() {
		return xrefDesc;
	}
	
	public void setXrefDesc(String xrefDesc) {
		this.xrefDesc = xrefDesc;
	}
	
	/**
	 * Builds a link by loading the database named xrefDbname and appending xrefKey to its URL
	 * syntax. For example, a syntax ending in "?id=" and key "X1" give a URI ending in "?id=X1".
	 * Never throws: every failure is logged at debug level and yields null.
	 */
	public URI getUri(Controller controller) {
		GoDatabase db;
		String dbName = this.getXrefDbname();
		URI urlGo=null;
		try {
			db = controller.getProticPortFactory().newGoDatabase();
			// An unknown database name returns null straight away, before the generic handler
			// below.
			try{
				db.getByName(dbName, controller);
			}catch(ProticDataNotFoundException e){
				String errorMessage="No database found with name "+dbName;
				logger.debug(errorMessage);
				return null;
			}
			
			// Without a syntax no link can be formed. The exception thrown here is caught below
			// and turned into null.
			if (db.getUrlSyntax() == null) {
				String errorMessage="No URI found for this dbxref : "+this.dbId+" "+this.getXrefKey();
				logger.debug(errorMessage);
				throw new ProticDataNotFoundException(errorMessage);
			}

			try {
				// The prefix is parsed alone first, so an invalid syntax is reported apart from an
				// invalid key.
				urlGo = new URI(db.getUrlSyntax());
			} catch (URISyntaxException e) {
				throw new ProticPortException("URISyntaxException for "+ db.getUrlSyntax());
			}
			// Plain concatenation with no separator and no escaping. A key containing a space
			// therefore makes the second parse fail.
			String complete=urlGo.toString()+this.getXrefKey();
			try{
				urlGo=new URI(complete);
			} catch (URISyntaxException e) {
				throw new ProticPortException("URISyntaxException for "+ complete);
			}
		} catch (ProticPortException e) {
			logger.debug(e.getMessage());
			return null;
		}
				
		return urlGo;
	}
	
	/**
	 * Retrieves the sequence referenced by this object via the the corresponding
	 * entry in the Dbxref table
	 * This can fail if there are: more than 1 bioentry referenced, the
	 * bioentry is missing, the entry is not a Sequence, or other strange things.
	 * </p><p>
	 * The Dbxref entry searched for is formed from the combination of this.xrefDbname
	 * and this.xrefKey.
	 * @param controller The controller
	 * @return A Sequence built from the unique entry referenced.
	 * @throws ProticPortException If xrefDbname or xrefKey is unset, or if no
	 * sequence is found as described in the description
	 */
	public Sequence getSequence( Controller controller )
	throws ProticPortException {
		// Both parts are required because together they identify the Dbxref entry.
		if(xrefKey == null){
			throw new ProticPortException("xrefKey is null");
		}
		if(xrefDbname == null){
			throw new ProticPortException("xrefDbname is null");
		}
		Sequence sequence = controller.getProticPortFactory().newSequence();
    	sequence.getByDbAcc(controller, this.xrefDbname, this.xrefKey);
		return sequence;
	}
	
	/**
	 * To avoid duplicates, you might want to replace the entry with the given entry
	 * if it is already in the database. The dbId changes though, but the user won't
	 * have to delete the object from all tables that links to it using the dbId as
	 * foreign key.
	 * @param lookForDbxref What you want to replace the entry in the database with
	 * @exception ProticPortException Be default the function fails. You must
	 * implement this in your Dbxref class.
	 */
	public void replaceBy(Controller controller, GoDbxref lookForDbxref)
	throws ProticPortException {
		// The default always fails, so subclasses must provide the replacement.
		throw new ProticPortException( "please override the "+
		"replaceBy() member function");
	}
}
