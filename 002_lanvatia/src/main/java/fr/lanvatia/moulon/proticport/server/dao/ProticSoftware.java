/*
 * Holds one software record: a primitive id, a required primitive term id, an optional type term
 * id, a version string, and three sets of related processing and method records. All values are
 * plain properties, and nothing validates them or links both sides of a relation.
 */
package fr.lanvatia.moulon.proticport.server.dao;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

public class ProticSoftware implements Serializable {

    private long softwareId;
    /**
     * Neither constructor takes a version, so it stays null until setVersion is called.
     */
    private String version;
    /**
     * softwareTypeTermId is a nullable Long, while termId is a primitive long that cannot be null
     * and is 0 after the no-argument constructor.
     */
    private Long softwareTypeTermId;
    private long termId;
    private Set<ProticMsDataProcessing> proticMsDataProcessings = new HashSet<>(0);
    private Set<ProticMethodSoftware> proticMethodSoftwares = new HashSet<>(0);
    private Set<ProticIdentProcessing> proticIdentProcessings = new HashSet<>(0);

    public ProticSoftware() {
    }

    /**
     * Sets only the two primitive ids. softwareTypeTermId and version stay null, and the three
     * sets stay empty.
     */
    public ProticSoftware(long softwareId, long termId) {
        this.softwareId = softwareId;
        this.termId = termId;
    }

    /**
     * Takes the three sets by reference, replacing the empty defaults. A null argument leaves that
     * set null.
     */
    public ProticSoftware(long softwareId, Long softwareTypeTermId, long termId,
            Set<ProticMsDataProcessing> proticMsDataProcessings, Set<ProticMethodSoftware> proticMethodSoftwares,
            Set<ProticIdentProcessing> proticIdentProcessings) {
        this.softwareId = softwareId;
        this.softwareTypeTermId = softwareTypeTermId;
        this.termId = termId;
        this.proticMsDataProcessings = proticMsDataProcessings;
        this.proticMethodSoftwares = proticMethodSoftwares;
        this.proticIdentProcessings = proticIdentProcessings;
    }

    public long getSoftwareId() {
        return this.softwareId;
    }

    public void setSoftwareId(long softwareId) {
        this.softwareId = softwareId;
    }

    public String getVersion() {
        return this.version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public Long getSoftwareTypeTermId() {
        return this.softwareTypeTermId;
    }

    public void setSoftwareTypeTermId(Long softwareTypeTermId) {
        this.softwareTypeTermId = softwareTypeTermId;
    }

    public long getTermId() {
        return this.termId;
    }

    public void setTermId(long termId) {
        this.termId = termId;
    }

    /**
     * Returns the live set, not a copy, so changes made through it change this object.
     */
    public Set<ProticMsDataProcessing> getProticMsDataProcessings() {
        return this.proticMsDataProcessings;
    }

    /**
     * Replaces the set reference, so the caller's set is shared with this object.
     */
    public void setProticMsDataProcessings(Set<ProticMsDataProcessing> proticMsDataProcessings) {
        this.proticMsDataProcessings = proticMsDataProcessings;
    }

    public Set<ProticMethodSoftware> getProticMethodSoftwares() {
        return this.proticMethodSoftwares;
    }

    public void setProticMethodSoftwares(Set<ProticMethodSoftware> proticMethodSoftwares) {
        this.proticMethodSoftwares = proticMethodSoftwares;
    }

    public Set<ProticIdentProcessing> getProticIdentProcessings() {
        return this.proticIdentProcessings;
    }

    public void setProticIdentProcessings(Set<ProticIdentProcessing> proticIdentProcessings) {
        this.proticIdentProcessings = proticIdentProcessings;
    }

}
