/*
 * Holds one sequence record: its residue string, length, checksum, molecule type, display id and
 * description, plus sets of properties, cross-references and gene-product links. setDisplayId and
 * setDescription cut long input to 64 and 255 characters. The constructors and the other setters
 * store values unchanged. Nothing here computes seqLen or md5checksum from seq, so callers set
 * them to match.
 */
package fr.lanvatia.moulon.proticport.server.dao.go_;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

public class Seq  implements Serializable {


     /**
      * A boxed Long, so the id is null until assigned, unlike the int ids used by the other
      * classes in this package.
      */
     private Long id;
     /**
      * Not among any constructor's parameters, so it stays null until setTimestamp is called.
      */
     private Integer timestamp;
     private String displayId;
     private String description;
     private String seq;
     private Integer seqLen;
     private String md5checksum;
     private String moltype;
     private Set<SeqProperty> seqProperties = new HashSet<SeqProperty>(0);
     private Set<SeqDbxref> seqDbxrefs = new HashSet<SeqDbxref>(0);
     private Set<GeneProductSeq> geneProductSeqs = new HashSet<GeneProductSeq>(0);

    public Seq() {
    }

	
    public Seq(Long id) {
        this.id = id;
    }
    /**
     * Strings go in without the length cuts the setters apply. Each set is stored by reference, so
     * a null replaces the empty default.
     */
    public Seq(Long id, String displayId, String description, String seq, Integer seqLen, String md5checksum, String moltype, Set<SeqProperty> seqProperties, Set<SeqDbxref> seqDbxrefs, Set<GeneProductSeq> geneProductSeqs) {
       this.id = id;
       this.displayId = displayId;
       this.description = description;
       this.seq = seq;
       this.seqLen = seqLen;
       this.md5checksum = md5checksum;
       this.moltype = moltype;
       this.seqProperties = seqProperties;
       this.seqDbxrefs = seqDbxrefs;
       this.geneProductSeqs = geneProductSeqs;
    }
   
    public Long getId() {
        return this.id;
    }
    
    public void setId(Long id) {
        this.id = id;
    }
    public Integer getTimestamp() {
        return this.timestamp;
    }
    
    public void setTimestamp(Integer timestamp) {
        this.timestamp = timestamp;
    }
    public String getDisplayId() {
        return this.displayId;
    }
    
    public void setDisplayId(String displayId) {
    	// A 70-character id keeps its first 64 characters; null is kept as null.
    	if (displayId != null && displayId.length()  > 64)
    		displayId = displayId.substring(0, 64);
        this.displayId = displayId;
    }
    public String getDescription() {
        return this.description;
    }
    
    public void setDescription(String description) {
    	// The same rule applies with a 255-character limit.
    	if (description != null && description.length()  > 255)
    		description = description.substring(0, 255);
        this.description = description;
    }
    public String getSeq() {
        return this.seq;
    }
    
    /**
     * seqLen and md5checksum are not updated here, so change them together with seq.
     */
    public void setSeq(String seq) {
        this.seq = seq;
    }
    public Integer getSeqLen() {
        return this.seqLen;
    }
    
    public void setSeqLen(Integer seqLen) {
        this.seqLen = seqLen;
    }
    public String getMd5checksum() {
        return this.md5checksum;
    }
    
    public void setMd5checksum(String md5checksum) {
        this.md5checksum = md5checksum;
    }
    public String getMoltype() {
        return this.moltype;
    }
    
    public void setMoltype(String moltype) {
        this.moltype = moltype;
    }
    public Set<SeqProperty> getSeqProperties() {
        return this.seqProperties;
    }
    
    public void setSeqProperties(Set<SeqProperty> seqProperties) {
        this.seqProperties = seqProperties;
    }
    public Set<SeqDbxref> getSeqDbxrefs() {
        return this.seqDbxrefs;
    }
    
    public void setSeqDbxrefs(Set<SeqDbxref> seqDbxrefs) {
        this.seqDbxrefs = seqDbxrefs;
    }
    public Set<GeneProductSeq> getGeneProductSeqs() {
        return this.geneProductSeqs;
    }
    
    public void setGeneProductSeqs(Set<GeneProductSeq> geneProductSeqs) {
        this.geneProductSeqs = geneProductSeqs;
    }




}
