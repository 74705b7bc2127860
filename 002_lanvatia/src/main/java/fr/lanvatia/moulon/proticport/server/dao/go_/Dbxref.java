/*
 * Holds one cross-reference, identified by a database name and a key, with an optional key type,
 * an optional description, and the sets of other records that refer to it. The four string setters
 * cut their input to a fixed maximum length before storing it, so a value read back after a setter
 * never exceeds 55, 255, 32 and 255 characters respectively. The constructors assign fields
 * directly and skip that cut. The six sets start empty and are returned and replaced by reference.
 */
package fr.lanvatia.moulon.proticport.server.dao.go_;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

public class Dbxref  implements Serializable {


     private int id;
     private String xrefDbname;
     private String xrefKey;
     private String xrefKeytype;
     private String xrefDesc;
     /**
      * Each set defaults to an empty HashSet, so objects built without the full constructor can be
      * iterated at once.
      */
     private Set<TermDbxref> termDbxrefs = new HashSet<TermDbxref>(0);
     private Set<Evidence> evidences = new HashSet<Evidence>(0);
     private Set<EvidenceDbxref> evidenceDbxrefs = new HashSet<EvidenceDbxref>(0);
     private Set<GeneProduct> geneProducts = new HashSet<GeneProduct>(0);
     private Set<TermDefinition> termDefinitions = new HashSet<TermDefinition>(0);
     private Set<SeqDbxref> seqDbxrefs = new HashSet<SeqDbxref>(0);

    public Dbxref() {
    }

	
    /**
     * Leaves xrefKeytype and xrefDesc null. Unlike the setters, it applies no length limit to
     * xrefDbname or xrefKey.
     */
    public Dbxref(int id, String xrefDbname, String xrefKey) {
        this.id = id;
        this.xrefDbname = xrefDbname;
        this.xrefKey = xrefKey;
    }
    /**
     * Stores every argument unchanged, including the six sets. A null set here replaces the empty
     * default, and over-long strings are kept whole because the setters are bypassed.
     */
    public Dbxref(int id, String xrefDbname, String xrefKey, String xrefKeytype, String xrefDesc, Set<TermDbxref> termDbxrefs, Set<Evidence> evidences, Set<EvidenceDbxref> evidenceDbxrefs, Set<GeneProduct> geneProducts, Set<TermDefinition> termDefinitions, Set<SeqDbxref> seqDbxrefs) {
       this.id = id;
       this.xrefDbname = xrefDbname;
       this.xrefKey = xrefKey;
       this.xrefKeytype = xrefKeytype;
       this.xrefDesc = xrefDesc;
       this.termDbxrefs = termDbxrefs;
       this.evidences = evidences;
       this.evidenceDbxrefs = evidenceDbxrefs;
       this.geneProducts = geneProducts;
       this.termDefinitions = termDefinitions;
       this.seqDbxrefs = seqDbxrefs;
    }
   
    public int getId() {
        return this.id;
    }
    
    public void setId(int id) {
        this.id = id;
    }
    public String getXrefDbname() {
        return this.xrefDbname;
    }
    
    public void setXrefDbname(String xrefDbname) {
    	// Values over 55 characters are cut to their first 55; for example, a 60-character name
    	// keeps characters 0 to 54. Null passes through unchanged.
    	if (xrefDbname != null && xrefDbname.length()  > 55)
    		xrefDbname = xrefDbname.substring(0, 55);
        this.xrefDbname = xrefDbname;
    }
    public String getXrefKey() {
        return this.xrefKey;
    }
    
    public void setXrefKey(String xrefKey) {
    	// Applies the same rule with a 255-character limit. A key of exactly 255 characters is
    	// stored whole, and one of 256 loses its last character.
    	if (xrefKey != null && xrefKey.length()  > 255)
    		xrefKey = xrefKey.substring(0, 255);
        this.xrefKey = xrefKey;
    }
    public String getXrefKeytype() {
        return this.xrefKeytype;
    }
    
    public void setXrefKeytype(String xrefKeytype) {
    	// The key type is limited to 32 characters; longer input keeps its first 32.
    	if (xrefKeytype != null && xrefKeytype.length()  > 32)
    		xrefKeytype = xrefKeytype.substring(0, 32);
        this.xrefKeytype = xrefKeytype;
    }
    public String getXrefDesc() {
        return this.xrefDesc;
    }
    
    public void setXrefDesc(String xrefDesc) {
    	// The description shares the 255-character limit of the key.
    	if (xrefDesc != null && xrefDesc.length()  > 255)
    		xrefDesc = xrefDesc.substring(0, 255);
        this.xrefDesc = xrefDesc;
    }
    public Set<TermDbxref> getTermDbxrefs() {
        return this.termDbxrefs;
    }
    
    public void setTermDbxrefs(Set<TermDbxref> termDbxrefs) {
        this.termDbxrefs = termDbxrefs;
    }
    public Set<Evidence> getEvidences() {
        return this.evidences;
    }
    
    public void setEvidences(Set<Evidence> evidences) {
        this.evidences = evidences;
    }
    public Set<EvidenceDbxref> getEvidenceDbxrefs() {
        return this.evidenceDbxrefs;
    }
    
    public void setEvidenceDbxrefs(Set<EvidenceDbxref> evidenceDbxrefs) {
        this.evidenceDbxrefs = evidenceDbxrefs;
    }
    public Set<GeneProduct> getGeneProducts() {
        return this.geneProducts;
    }
    
    public void setGeneProducts(Set<GeneProduct> geneProducts) {
        this.geneProducts = geneProducts;
    }
    public Set<TermDefinition> getTermDefinitions() {
        return this.termDefinitions;
    }
    
    public void setTermDefinitions(Set<TermDefinition> termDefinitions) {
        this.termDefinitions = termDefinitions;
    }
    public Set<SeqDbxref> getSeqDbxrefs() {
        return this.seqDbxrefs;
    }
    
    public void setSeqDbxrefs(Set<SeqDbxref> seqDbxrefs) {
        this.seqDbxrefs = seqDbxrefs;
    }




}
