package fr.lanvatia.moulon.proticport.model.collections;

import fr.lanvatia.moulon.proticport.model.entities.GoDbxref;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;

import java.util.ArrayList;
import java.util.Iterator;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * the class to represent an collection of GoDbxref objects
 */
@XmlRootElement(name="dbxrefList")
@XmlAccessorType(XmlAccessType.FIELD)
public class GoDbxrefList implements Iterable<GoDbxref>{

	/**
	 * @uml.property  name="dbxref"
	 * @uml.associationEnd  multiplicity="(1 -1)"
	 */
    @XmlElement(name="dbxref")
	private ArrayList<GoDbxref> dbxrefList;

	/**
	 * no arguments constructor
	 */
	public GoDbxrefList(){
	    this.dbxrefList=new ArrayList<GoDbxref>();
	}

	
	/**
	 * setter of the list of dbxref
	 * @param aDbxref  the list of dbxref
	 */
	public void setDbxrefList(ArrayList<GoDbxref> aDbxref) {
	    // The list is stored by reference. Entries set this way, or added through addGoDbxref,
	    // skip the dbId checks done in add.
	    this.dbxrefList=aDbxref;
	}
	
	
	/**
	 * getter of the list of dbxref
	 * @return  the list of dbxref
	 */
	public ArrayList<GoDbxref> getDbxrefList() {
	    return this.dbxrefList;
	}
	
	/**
	 * add a dbxref to the list of dbxref
	 * @param aDbxref
	 */
	public void addGoDbxref(GoDbxref aDbxref) {
	    this.dbxrefList.add(aDbxref);
	}
	
	/**
	 * clear the list of dbxref 
	 * 
	 */
	public void clear() {
	    this.dbxrefList.clear();
	}

	/**
	 * remove  a dbxref from the list of dbxrefs
	 * @param aDbxref
	 * @return                            true if it succeeded, false otherwise
	 */
	public boolean removeGoDbxref(GoDbxref aDbxref){
	    return this.dbxrefList.remove(aDbxref);
	}
	
	
	/**
	 * get the size of the list of dbxref
	 * @return the size of the dbxref list
	 */
    public  int  getSize(){	
	    return this.dbxrefList.size();
	}
	
    @Override
    public Iterator<GoDbxref> iterator() {
    return dbxrefList.iterator();
}
	
	/**
	 * add a dbxref to the list of dbxref unless one with the same database id is already there
	 * @param pubmedDbxref   	a GO dbxref 
	 * @return true if it was added, false if already present
	 * @throws ProticPortException if the dbxref has no database id
	 */
	public boolean add(GoDbxref pubmedDbxref) throws ProticPortException {
		// A dbId of 0 is refused with an exception, whose text reports the key and database as not
		// present in PROTICdb.
		if(pubmedDbxref.getDbId()==0L) throw new ProticPortException("unable to add non existing in PROTICdb dbxref acc "+pubmedDbxref.getXrefKey()+" db "+pubmedDbxref.getXrefDbname());
		// Duplicates are judged by dbId alone, not by equals. If a dbxref with dbId 42 is already
		// held, adding another with 42 returns false and leaves the list unchanged.
		for (GoDbxref dbxref: dbxrefList) if(dbxref.getDbId()==pubmedDbxref.getDbId()) return false;
		dbxrefList.add(pubmedDbxref);
		return true;
	}
	
	public  void addAll(GoDbxrefList dbxrefList) throws ProticPortException {
		// The parameter hides the field, so this walks the argument. Results of add are ignored.
		// The first dbId of 0 throws, with earlier entries already added. Passing this same list
		// adds nothing.
		for (GoDbxref dbxref: dbxrefList) add(dbxref);
	}
	
	
	
	public boolean isEmpty()
	{
		if ( this.dbxrefList.size() == 0 )
			return true;
		
		return false;
	}
	
	public int size() {
	    return this.dbxrefList.size();
	}

	public GoDbxref get(int i) {
		return this.dbxrefList.get(i);
	}


}
