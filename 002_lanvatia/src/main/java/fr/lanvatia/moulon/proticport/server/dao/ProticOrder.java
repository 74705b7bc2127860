/*
 * Holds one order: a long identifier, references to a ProticProjects and a ProticLog, a Date, four
 * optional strings, and five sets of wells, plates, description entries, admin links and file
 * links. ProticOrderAdmin, ProticOrderDescription and ProticOrderFile each keep their own
 * proticOrder reference, while this class keeps the matching sets. Nothing here keeps the two
 * sides in step, so linking a child means setting its proticOrder and also adding it to the set
 * here.
 */
package fr.lanvatia.moulon.proticport.server.dao;

import java.io.Serializable;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

public class ProticOrder implements Serializable {

    /**
     * A primitive long, so it reads 0 until assigned.
     */
    private long orderId;
    private ProticProjects proticProjects;
    private ProticLog proticLog;
    private Date date;
    /**
     * description, comments, defaultTaxa and defaultRtaxa are optional. Only the full constructor
     * and their setters assign them, so they stay null otherwise.
     */
    private String description;
    private String comments;
    private String defaultTaxa;
    private String defaultRtaxa;
    /**
     * Each set starts empty with initial capacity 0, so its getter returns a non-null set unless a
     * setter or the full constructor supplies null.
     */
    private Set<ProticWell> proticWells = new HashSet<ProticWell>(0);
    private Set<ProticPlate> proticPlates = new HashSet<ProticPlate>(0);
    private Set<ProticOrderDescription> proticOrderDescriptions = new HashSet<ProticOrderDescription>(0);
    private Set<ProticOrderAdmin> proticOrderAdmins = new HashSet<ProticOrderAdmin>(0);
    private Set<ProticOrderFile> proticOrderFiles = new HashSet<ProticOrderFile>(0);

    public ProticOrder() {
    }

    /**
     * Assigns the four core values only; the four strings stay null and all five sets stay empty.
     */
    public ProticOrder(long orderId, ProticProjects proticProjects, ProticLog proticLog, Date date) {
        this.orderId = orderId;
        this.proticProjects = proticProjects;
        this.proticLog = proticLog;
        this.date = date;
    }

    /**
     * Stores each set argument by reference, so the caller and this order share the same
     * collection, and a null argument leaves that field null.
     */
    public ProticOrder(long orderId, ProticProjects proticProjects, ProticLog proticLog, Date date, String description, String comments, String defaultTaxa, String defaultRtaxa, Set<ProticWell> proticWells, Set<ProticPlate> proticPlates, Set<ProticOrderDescription> proticOrderDescriptions, Set<ProticOrderAdmin> proticOrderAdmins, Set<ProticOrderFile> proticOrderFiles) {
        this.orderId = orderId;
        this.proticProjects = proticProjects;
        this.proticLog = proticLog;
        this.date = date;
        this.description = description;
        this.comments = comments;
        this.defaultTaxa = defaultTaxa;
        this.defaultRtaxa = defaultRtaxa;
        this.proticWells = proticWells;
        this.proticPlates = proticPlates;
        this.proticOrderDescriptions = proticOrderDescriptions;
        this.proticOrderAdmins = proticOrderAdmins;
        this.proticOrderFiles = proticOrderFiles;
    }

    public long getOrderId() {
        return this.orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public ProticProjects getProticProjects() {
        return this.proticProjects;
    }

    public void setProticProjects(ProticProjects proticProjects) {
        this.proticProjects = proticProjects;
    }

    public ProticLog getProticLog() {
        return this.proticLog;
    }

    public void setProticLog(ProticLog proticLog) {
        this.proticLog = proticLog;
    }

    public Date getDate() {
        return this.date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getComments() {
        return this.comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public String getDefaultTaxa() {
        return this.defaultTaxa;
    }

    public void setDefaultTaxa(String defaultTaxa) {
        this.defaultTaxa = defaultTaxa;
    }

    public String getDefaultRtaxa() {
        return this.defaultRtaxa;
    }

    public void setDefaultRtaxa(String defaultRtaxa) {
        this.defaultRtaxa = defaultRtaxa;
    }

    /**
     * Returns the live set, so changes made through it alter this order directly.
     */
    public Set<ProticWell> getProticWells() {
        return this.proticWells;
    }

    public void setProticWells(Set<ProticWell> proticWells) {
        this.proticWells = proticWells;
    }

    public Set<ProticPlate> getProticPlates() {
        return this.proticPlates;
    }

    public void setProticPlates(Set<ProticPlate> proticPlates) {
        this.proticPlates = proticPlates;
    }

    public Set<ProticOrderDescription> getProticOrderDescriptions() {
        return this.proticOrderDescriptions;
    }

    public void setProticOrderDescriptions(Set<ProticOrderDescription> proticOrderDescriptions) {
        this.proticOrderDescriptions = proticOrderDescriptions;
    }

    public Set<ProticOrderAdmin> getProticOrderAdmins() {
        return this.proticOrderAdmins;
    }

    public void setProticOrderAdmins(Set<ProticOrderAdmin> proticOrderAdmins) {
        this.proticOrderAdmins = proticOrderAdmins;
    }

    public Set<ProticOrderFile> getProticOrderFiles() {
        return this.proticOrderFiles;
    }

    /**
     * Replacing this set does not change the proticOrder field of any ProticOrderFile in the old
     * set or the new one.
     */
    public void setProticOrderFiles(Set<ProticOrderFile> proticOrderFiles) {
        this.proticOrderFiles = proticOrderFiles;
    }

}
