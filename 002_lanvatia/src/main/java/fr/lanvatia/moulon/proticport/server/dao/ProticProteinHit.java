/*
 * Represents one protein hit as a serializable bean. It carries a long id, a sequence id, an
 * optional rank and score, a privacy flag, and links to the owning ProticProjects, a ProticMatch
 * and a ProticLog. Two sets hold ProticProteinHitParam entries and ProteinAnnotQuality
 * annotations, and both start empty. The full constructor replaces only the parameter set, so a
 * newly built hit always has an empty annotation set until setProteinAnnotations is called.
 */
package fr.lanvatia.moulon.proticport.server.dao;

import fr.lanvatia.moulon.proticport.server.dao.annotation.ProteinAnnotQuality;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

public class ProticProteinHit  implements Serializable {


     private long proteinHitId;
     private ProticProjects proticProjects;
     private ProticMatch proticMatch;
     private ProticLog proticLog;
     private long seqId;
     /**
      * Rank and score are boxed, so they stay null when unknown, unlike seqId, which is a
      * primitive long and defaults to 0.
      */
     private Integer rank;
     private Double score;
     private boolean isPrivate;
     /**
      * ProticProteinHitParam declares no equals or hashCode, so this set tells entries apart by
      * identity; two parameter objects with equal ids are both kept.
      */
     private Set<ProticProteinHitParam> proticProteinHitParams = new HashSet<ProticProteinHitParam>(0);
     private Set<ProteinAnnotQuality> proteinAnnotations = new HashSet<ProteinAnnotQuality>(0);

    public ProticProteinHit() {
    }

	
    /**
     * Leaves rank and score null and both sets empty.
     */
    public ProticProteinHit(long proteinHitId, ProticProjects proticProjects, ProticMatch proticMatch, ProticLog proticLog, long seqId, boolean isPrivate) {
        this.proteinHitId = proteinHitId;
        this.proticProjects = proticProjects;
        this.proticMatch = proticMatch;
        this.proticLog = proticLog;
        this.seqId = seqId;
        this.isPrivate = isPrivate;
    }
    /**
     * The parameter set argument is stored without a copy or null check; proteinAnnotations is not
     * taken here and keeps its empty default.
     */
    public ProticProteinHit(long proteinHitId, ProticProjects proticProjects, ProticMatch proticMatch, ProticLog proticLog, long seqId, Integer rank, Double score, boolean isPrivate, Set<ProticProteinHitParam> proticProteinHitParams) {
       this.proteinHitId = proteinHitId;
       this.proticProjects = proticProjects;
       this.proticMatch = proticMatch;
       this.proticLog = proticLog;
       this.seqId = seqId;
       this.rank = rank;
       this.score = score;
       this.isPrivate = isPrivate;
       this.proticProteinHitParams = proticProteinHitParams;
    }
   
    public long getProteinHitId() {
        return this.proteinHitId;
    }
    
    public void setProteinHitId(long proteinHitId) {
        this.proteinHitId = proteinHitId;
    }
    public ProticProjects getProticProjects() {
        return this.proticProjects;
    }
    
    public void setProticProjects(ProticProjects proticProjects) {
        this.proticProjects = proticProjects;
    }
    public ProticMatch getProticMatch() {
        return this.proticMatch;
    }
    
    public void setProticMatch(ProticMatch proticMatch) {
        this.proticMatch = proticMatch;
    }
    public ProticLog getProticLog() {
        return this.proticLog;
    }
    
    public void setProticLog(ProticLog proticLog) {
        this.proticLog = proticLog;
    }
    public long getSeqId() {
        return this.seqId;
    }
    
    public void setSeqId(long seqId) {
        this.seqId = seqId;
    }
    public Integer getRank() {
        return this.rank;
    }
    
    public void setRank(Integer rank) {
        this.rank = rank;
    }
    public Double getScore() {
        return this.score;
    }
    
    public void setScore(Double score) {
        this.score = score;
    }
    public boolean isIsPrivate() {
        return this.isPrivate;
    }
    
    public void setIsPrivate(boolean isPrivate) {
        this.isPrivate = isPrivate;
    }
    public Set<ProticProteinHitParam> getProticProteinHitParams() {
        return this.proticProteinHitParams;
    }
    
    public void setProticProteinHitParams(Set<ProticProteinHitParam> proticProteinHitParams) {
        this.proticProteinHitParams = proticProteinHitParams;
    }
	/**
	 * Returns the live annotation set; changes made through it change this hit.
	 */
	public Set<ProteinAnnotQuality> getProteinAnnotations() {
		return proteinAnnotations;
	}
	public void setProteinAnnotations(Set<ProteinAnnotQuality> proteinAnnotations) {
		this.proteinAnnotations = proteinAnnotations;
	}
}
