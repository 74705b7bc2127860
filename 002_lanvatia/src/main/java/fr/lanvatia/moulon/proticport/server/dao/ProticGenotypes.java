/*
 * Holds one genotype record as a serializable bean: a primitive id, a log reference and a name
 * that the short constructor requires, an optional obsolete marker, species id and remark, and two
 * sets of linked biosource and description objects. An instance is built through one of the three
 * constructors, or through the no-argument one followed by setters. No method checks or derives
 * anything, so each getter returns exactly the value last stored.
 */
package fr.lanvatia.moulon.proticport.server.dao;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

/**
 * ProticGenotypes entities.
 *
 */
@SuppressWarnings("serial")
public class ProticGenotypes implements Serializable {

    private long genotypeId;
    private ProticLog proticLog;
    private ProticObsolete proticObsolete;
    /**
     * A wrapper Long, so a missing species stays null, while the primitive genotypeId reads 0 when
     * never set.
     */
    private Long speciesId;
    private String genotypeName;
    private String remark;
    /**
     * Both sets start as empty HashSets, so an instance made by the no-argument or three-argument
     * constructor returns an empty set, not null, until a setter or the full constructor replaces
     * it.
     */
    private Set<ProticBiosources> proticBiosourceses = new HashSet<>(0);
    private Set<ProticGenotypeDescription> proticGenotypeDescriptions = new HashSet<>(0);

    public ProticGenotypes() {
    }

    /**
     * Sets only the id, log and name; proticObsolete, speciesId and remark stay null and both sets
     * stay empty.
     */
    public ProticGenotypes(long genotypeId, ProticLog proticLog, String genotypeName) {
        this.genotypeId = genotypeId;
        this.proticLog = proticLog;
        this.genotypeName = genotypeName;
    }

    public ProticGenotypes(long genotypeId, ProticLog proticLog, ProticObsolete proticObsolete, Long speciesId,
                           String genotypeName, String remark, Set<ProticBiosources> proticBiosourceses,
                           Set<ProticGenotypeDescription> proticGenotypeDescriptions) {
        // Stores each argument as given, including the two set references, so a null set replaces
        // the empty default with null, and later changes the caller makes to a passed set show
        // through the getters.
        this.genotypeId = genotypeId;
        this.proticLog = proticLog;
        this.proticObsolete = proticObsolete;
        this.speciesId = speciesId;
        this.genotypeName = genotypeName;
        this.remark = remark;
        this.proticBiosourceses = proticBiosourceses;
        this.proticGenotypeDescriptions = proticGenotypeDescriptions;
    }

    public long getGenotypeId() {
        return this.genotypeId;
    }

    public void setGenotypeId(long genotypeId) {
        this.genotypeId = genotypeId;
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

    public Long getSpeciesId() {
        return this.speciesId;
    }

    public void setSpeciesId(Long speciesId) {
        this.speciesId = speciesId;
    }

    public String getGenotypeName() {
        return this.genotypeName;
    }

    public void setGenotypeName(String genotypeName) {
        this.genotypeName = genotypeName;
    }

    public String getRemark() {
        return this.remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public Set<ProticBiosources> getProticBiosourceses() {
        return this.proticBiosourceses;
    }

    public void setProticBiosourceses(Set<ProticBiosources> proticBiosourceses) {
        // Replaces the whole set reference rather than adding to the current set.
        this.proticBiosourceses = proticBiosourceses;
    }

    public Set<ProticGenotypeDescription> getProticGenotypeDescriptions() {
        return this.proticGenotypeDescriptions;
    }

    public void setProticGenotypeDescriptions(Set<ProticGenotypeDescription> proticGenotypeDescriptions) {
        this.proticGenotypeDescriptions = proticGenotypeDescriptions;
    }


}
