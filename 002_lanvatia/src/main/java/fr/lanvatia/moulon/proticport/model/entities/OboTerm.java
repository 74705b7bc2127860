package fr.lanvatia.moulon.proticport.model.entities;

import fr.lanvatia.moulon.proticport.model.Controller;
import fr.lanvatia.moulon.proticport.model.DbObject;
import fr.lanvatia.moulon.proticport.model.DbObjectInterface;
import fr.lanvatia.moulon.proticport.model.collections.OboTermList;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticDataNotFoundException;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

import org.apache.log4j.Logger;

/**
 * <b>OboTerm</b>
 * 
 * <p>
 * This class manages any oboTerm information from MridWall<br/>
 * It will thus map the mridwall obo term associated with the java class<br/>
 * One can get and set all information about this obo term<br/>
 * </p>
 * 
 */
@XmlRootElement(name="oboTerm")
@XmlAccessorType(XmlAccessType.FIELD)
public class OboTerm extends DbObject implements DbObjectInterface
{
    /** log4j logger */
    @XmlTransient
	private static final Logger logger = Logger.getLogger(OboTerm.class);

	/** obo term name */
    protected String name;

    /** obo term type name */
    protected String termType;

    /** obo term accession number */
    protected String acc;
    
    /** prevent annotation on obsolete term */
    protected int    isObsolete;
    
    /** is a root term */
    protected int	 isRoot;

    
	/** pattern initialiser for static function parseTermAcc */
    @XmlTransient
	private static Pattern patternParseTermAcc = Pattern.compile("^\\[([a-zA-Z_]+:[0-9]+)\\]\\s(.*)$");

	/**
	 * Copy the provided OboTerm
	 * 
	 * @param copy the given OboTerm
	 */
	protected void copyFromOboTerm(OboTerm copy)
	{
		// DbObject fields first, then every OboTerm field, including both int flags.
		this.copyFromDbObject(copy);
		this.name = copy.name;
		this.termType = copy.termType;
		this.acc = copy.acc;
		this.isObsolete = copy.isObsolete;
		this.isRoot = copy.isRoot;
	}
	
	/**
	 * set the OboTerm properties from the accesion number of the given OboTerm
	 * @param acc, the accession number of the given OboTerm
	 * @param controller 
	 * @throws ProticPortException 
	 */
	public void getByAcc(String acc, Controller controller) throws ProticPortException
	{
		if (acc == null)
		{
			throw new ProticPortException("Term accession is null");
		}
		// Either a bare accession or the canonical "[acc] name" form from getCanonicalName is
		// accepted. "[ABC:0001] some name" is reduced to "ABC:0001". The prefix may contain only
		// letters and underscores, and exactly one whitespace must follow the bracket. Any other
		// text is passed on unchanged.
		Matcher m = patternParseTermAcc.matcher(acc);
		if (m.matches())
		{
			acc = m.group(1);
			logger.debug("accesion found :"+ acc + " in " + m.group(0));
		}
		// The accession is checked and parsed before the controller is validated. A null acc is
		// reported first even when the controller is also null.
		if (controller == null)
		{
			throw new ProticPortException("The controller is null : a valid controller has to be given to the OboTerm object getByAcc member function");
		}
		if (controller.getUser() == null)
		{
			throw new ProticPortException("The User is not set in the controller : a valid user has to be set to getByAcc any OboTerm object");
		}
		try
		{
			// The subclass performs the lookup. Its reflection exceptions are wrapped so callers
			// only handle ProticPortException.
			getObjectByAcc(acc, controller);
		}
		catch (InstantiationException e)
		{
			throw new ProticPortException(e);
		}
		catch (IllegalAccessException e)
		{
			throw new ProticPortException(e);
		}
	}
	
	/**
	 * set the OboTerm properties from the accession number of the given OboTerm
	 * @param acc, the accession number of the given OboTerm
	 * @param controller 
	 * @throws ProticPortException 
	 * @throws IllegalAccessException 
	 * @throws InstantiationException 
	 */
	protected void getObjectByAcc(String acc, Controller controller) throws ProticPortException, InstantiationException, IllegalAccessException
	{
		throw new ProticPortException("The object " + this.getClass().getName() + " must implement the protected member function getObjectByAcc(String acc, Controller controller)");
	}


	/**
	 * @return the canonical name : [obo_term_acc] obo_term_name
	 */
	public String getCanonicalName()
	{
		// The output, for example "[ABC:0001] some name", has the form that getByAcc parses back
		// to the accession.
		return "[" + this.getAcc() + "] " + this.getName();
	}

	/**
	 * @return the name
	 */
	public String getName()
	{
		return name;
	}

	/**
	 * @param name the name to set
	 */
	public void setName(String name)
	{
		this.name = name;
	}

	/**
	 * @return the termType
	 */
	public String getTermType()
	{
		return termType;
	}

	/**
	 * @param termType the termType to set
	 */
	public void setTermType(String termType)
	{
		this.termType = termType;
	}

	/**
	 * @return the acc
	 */
	public String getAcc()
	{
		return acc;
	}

	/**
	 * @param acc the acc to set
	 */
	public void setAcc(String acc)
	{
		this.acc = acc;
	}

	/**
	 * @return the isObsolete
	 */
	public int getIsObsolete() {
		return isObsolete;
	}

	/**
	 * @param isObsolete the isObsolete to set
	 */
	public void setIsObsolete(int isObsolete) {
		this.isObsolete = isObsolete;
	}

	/**
	 * @return the isRoot
	 */
	public int getIsRoot() {
		return isRoot;
	}

	/**
	 * @param isRoot the isRoot to set
	 */
	public void setIsRoot(int isRoot) {
		this.isRoot = isRoot;
	}

	/**
	 * @param dbId the dbId to set
	 */
	@Override
	public void setDbId(long dbId)
	{
		this.dbId = dbId;
	}
	
	/**
	 * return the first level children terms of the current term
	 * 
	 * @param controller thaht holds the user credentials
	 * 
	 * @return the list of children Ids
	 * @throws ProticPortException if the controller has a null user
	 */
	public OboTermList getChildren(Controller controller) throws ProticPortException
	{
		throw new ProticPortException("please override the getTermChildren() member function");
	}
	
	/**
	 * return the first level parents terms of the current term
	 * 
	 * @param controller thaht holds the user credentials
	 * 
	 * @return the list of parents Ids
	 * @throws ProticPortException if the controller has a null user
	 */
	public OboTermList getParents(Controller controller) throws ProticPortException
	{
		throw new ProticPortException("please override the getTermParents() member function");
	}
	
	/**
	 * return the first level exact synonym terms of the current term
	 * 
	 * @param controller
	 * 
	 * @return the list of exact synonym terms of the current obo term
	 * @throws ProticPortException 
	 */
	public OboTermList getExactSynonyms(Controller controller) throws ProticPortException
	{
		throw new ProticPortException("please override the getExactSynonyms() member function");
	}

	/**
	 * get the link to the URI according to the database associated to the accession
	 * Get on the DataBase table and read the urlSyntax field
	 * 
	 * @param controller
	 * 
	 * @return an URI which point to the correct accession number
	 */
	public URI getUri(Controller controller)
	{
		
		// parse the accession code and return the correct link from the database table
		String dbName = this.getAcc().split(":")[0];
		// The database name is the text before the first colon, so "ABC:0001" looks up "ABC". acc
		// must be set: the split runs before the try.
		URI urlGo = null;
		try
		{
			GoDatabase db = controller.getProticPortFactory().newGoDatabase(); 
			try
			{
				// An unknown database name is logged at debug level and yields null rather than an
				// exception.
				db.getByName(dbName,controller);
			}catch(ProticDataNotFoundException e){
				String errorMessage = "No database found with name "+dbName;
				logger.debug(errorMessage);
				return null;
			}
			if (db.getUrlSyntax() != null)
			{
				try
				{
					urlGo = new URI(db.getUrlSyntax());
				}
				catch (URISyntaxException e)
				{
					throw new ProticPortException("URISyntaxException for "+db.getUrlSyntax());
				}
				// The URL syntax is used as a plain prefix. The whole accession, database prefix
				// included, is appended to it by string concatenation.
				String complete = urlGo.toString()+this.getAcc();
				try
				{
					urlGo = new URI(complete);
					return urlGo;
				}catch(URISyntaxException e){
					throw new ProticPortException("URISyntaxException for "+complete);
				}
			}
			else
			{
				String errorMessage = "No URL found for this OBO term : "+this.dbId +" "+ this.getAcc();
				logger.debug(errorMessage);
				throw new ProticDataNotFoundException(errorMessage);
			}
		}
		catch (ProticPortException e)
		{
			// Any ProticPortException on the way, including an unparsable URL syntax, is logged at
			// debug level and turned into a null return.
			logger.debug(e.getMessage());
			return null;
		}
	}

	
	/**
	 * return the difference to monoisotopic
	 * 
	 * @param controller
	 * 
	 * @return the difference to monoisotopic
	 * @throws ProticPortException
	 */
	public Double getDiffMono(Controller controller) throws ProticPortException
	{
		throw new ProticPortException("please override the getExactSynonyms() member function");
	}
	
	/**
	 * <p>
	 * test whether or not the current term is a child of the given term
	 * this function will get in the ontology graph OboOntologyGraph and perform the search.
	 * By default it is a direct search in the ontology graph : 
	 * only descendant are considered children.
	 * If the relative parameter is true then the exact synonyms of the parent term are searched and used as parent too
	 * </p>
	 * 
	 * @param controller
	 * @param parentTerm
	 * 
	 * @return  0 if the current term is not descendant of the parentTerm, 
	 * 1 if it is generally descendant, 
	 * 2 if it is synonym of a child,
	 * null on error
	 * @throws ProticPortException 
	 * 
	 * @see OboOntologyGraph
	 */
	public Integer isaChildOf(Controller controller, OboTerm parentTerm) throws ProticPortException
	{
		throw new ProticPortException("please override the isaChildOf() member function to " + this.getClass().getName());
	}
	

	/**
	 * <p>
	 * test whether or not the current term is a child of the given term
	 * this function will get in the ontology graph OboOntologyGraph and perform the search.
	 * By default it is a direct search in the ontology graph : 
	 * only descendant are considered children.
	 * If no result is found, the exact synonyms of the parent term are searched and used as parent too
	 * </p>
	 * 
	 * @param controller
	 * @param parentTerm
	 * 
	 * @return  0 if the current term is not descendant of the parentTerm, 
	 * 1 if it is generally descendant, 
	 * 2 if one of the parent term is descendant
	 * null on error
	 * @throws ProticPortException 
	 * @see OboOntologyGraph
	 */
	public Integer isaRelativeDescendantOf(Controller controller, OboTerm parentTerm) throws ProticPortException
	{
		// Synonyms of the parent are tried when the direct test returns null or 0.
		Integer result  =  this.isaChildOf(controller, parentTerm);
		if (result == null || result.intValue() == 0)
		{
			// parentTerm must not be null here. An empty synonym list leaves the result null.
			OboTermList synonymList = parentTerm.getExactSynonyms(controller);
			for (OboTerm parent:synonymList)
			{
				Integer synonymResult = this.isaChildOf(controller, parent);
				if (synonymResult != null && synonymResult.intValue() != 0)
				{
					// The first synonym that the term descends from decides the result. Later
					// synonyms are not tried.
					return 2;
				}
				if (result == null)
				{
					result = synonymResult;
				}
			}
		}
		return result;
	}


	/**
	 * reset the OboTermGraph
	 * @param controller
	 * @throws ProticPortException
	 */
	public static void resetGraph(Controller controller) throws ProticPortException
	{
		throw new ProticPortException("please override the resetGraph() member function ");
		
	}

	/**
	 * get the list of descendant list from the current obo
	 * @param controller
	 * @param accessionPattern
	 * @param namePattern
	 * @param relative, if true relative descendant : childs and eqivalent terms are descendant
	 * 						if false only direct children are searched
	 * @param max, number of descendant to search
	 * @param order, ordering (can be desc or asc)
	 * @return
	 * @throws ProticPortException 
	 */
	public OboTermList getDescendantList(Controller controller, String accessionPattern, String namePattern, Boolean relative, Integer max, String order) throws ProticPortException
	{
		throw new ProticPortException("please override the getDescendantList() member function to " + this.getClass().getName());
	}
}
