/*
 * Holds one series record: a primitive id, references to log and obsolete objects, a name, an
 * optional qualifier term id, description and remark strings, and two sets of related records. The
 * short constructor fills only the id, log and name, and the long one sets every field. Setters
 * replace fields by reference without validation. Sets start empty, and getters return them live,
 * so changes made through a getter change this object.
 */
package fr.lanvatia.moulon.proticport.server.dao;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

public class ProticSeries implements Serializable {

    private long serieId;
    private ProticLog proticLog;
    private ProticObsolete proticObsolete;
    private String serieName;
    /**
     * This Long wrapper is null when no qualifier term is set, unlike the primitive serieId, which
     * is 0 after the no-argument constructor.
     */
    private Long serieQualifierTermId;
    private String serieDescription;
    private String serieRemark;
    /**
     * Empty defaults mean the short and no-argument constructors yield non-null sets that can be
     * iterated at once.
     */
    private Set<ProticBiosourceSampleRanks> proticBiosourceSampleRankses = new HashSet<>(0);
    /**
     * Each ProticRanks also holds a proticSeries reference. Adding a rank here does not set that
     * reference, and setting the reference does not add the rank here.
     */
    private Set<ProticRanks> proticRankses = new HashSet<>(0);

    public ProticSeries() {
    }

    /**
     * The obsolete reference, qualifier, description and remark stay null, and both sets stay
     * empty.
     */
    public ProticSeries(long serieId, ProticLog proticLog, String serieName) {
        this.serieId = serieId;
        this.proticLog = proticLog;
        this.serieName = serieName;
    }

    /**
     * Sets are taken by reference, so later changes to the caller's set show here. Passing null
     * stores null, and the getters then return it.
     */
    public ProticSeries(long serieId, ProticLog proticLog, ProticObsolete proticObsolete, String serieName,
            Long serieQualifierTermId, String serieDescription, String serieRemark,
            Set<ProticBiosourceSampleRanks> proticBiosourceSampleRankses, Set<ProticRanks> proticRankses) {
        this.serieId = serieId;
        this.proticLog = proticLog;
        this.proticObsolete = proticObsolete;
        this.serieName = serieName;
        this.serieQualifierTermId = serieQualifierTermId;
        this.serieDescription = serieDescription;
        this.serieRemark = serieRemark;
        this.proticBiosourceSampleRankses = proticBiosourceSampleRankses;
        this.proticRankses = proticRankses;
    }

    public long getSerieId() {
        return this.serieId;
    }

    public void setSerieId(long serieId) {
        this.serieId = serieId;
    }

    public ProticLog getProticLog() {
        return this.proticLog;
    }

    public void setProticLog(ProticLog proticLog) {
        this.proticLog = proticLog;
    }

    public ProticObsolete getProticObsolete() {
        return this.proticObsolete;
    }

    public void setProticObsolete(ProticObsolete proticObsolete) {
        this.proticObsolete = proticObsolete;
    }

    public String getSerieName() {
        return this.serieName;
    }

    public void setSerieName(String serieName) {
        this.serieName = serieName;
    }

    public Long getSerieQualifierTermId() {
        return this.serieQualifierTermId;
    }

    public void setSerieQualifierTermId(Long serieQualifierTermId) {
        this.serieQualifierTermId = serieQualifierTermId;
    }

    public String getSerieDescription() {
        return this.serieDescription;
    }

    public void setSerieDescription(String serieDescription) {
        this.serieDescription = serieDescription;
    }

    public String getSerieRemark() {
        return this.serieRemark;
    }

    public void setSerieRemark(String serieRemark) {
        this.serieRemark = serieRemark;
    }

    public Set<ProticBiosourceSampleRanks> getProticBiosourceSampleRankses() {
        return this.proticBiosourceSampleRankses;
    }

    public void setProticBiosourceSampleRankses(Set<ProticBiosourceSampleRanks> proticBiosourceSampleRankses) {
        this.proticBiosourceSampleRankses = proticBiosourceSampleRankses;
    }

    public Set<ProticRanks> getProticRankses() {
        return this.proticRankses;
    }

    public void setProticRankses(Set<ProticRanks> proticRankses) {
        this.proticRankses = proticRankses;
    }

}
