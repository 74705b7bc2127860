/*
 * Holds one peptide record: a long id, its QuantiRun, an XML id, a peptide sequence id, an mh
 * value, a mods string, project and log ids, and three raw sets for values, observation entries
 * and peptide-to-protein links. It only stores and returns these values. No method computes
 * anything from mh or mods, and none keeps the sets in step with the QuantiPeptide2Prot and
 * QuantiPeptideObsIn records that point back to this peptide.
 */
package fr.lanvatia.moulon.proticport.server.dao.quanti;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

public class QuantiPeptide implements Serializable {

    private long quantiPeptideId;
    private QuantiRun quantiRun;
    private String xmlId;
    private long peptideSequenceId;
    /**
     * A double with no unit or range check; the no-argument constructor leaves it at 0.0.
     */
    private double mh;
    /**
     * Absent from the seven-argument constructor, so it stays null there until setMods runs.
     */
    private String mods;
    private long projectId;
    private long logId;
    private Set quantiValues = new HashSet(0);
    private Set quantiPeptideObsIns = new HashSet(0);
    /**
     * All three sets start as empty HashSets, so only the full constructor or a setter can make a
     * getter return null.
     */
    private Set quantiPeptide2Prots = new HashSet(0);

    public QuantiPeptide() {
    }

    public QuantiPeptide(long quantiPeptideId, QuantiRun quantiRun,
            String xmlId, long peptideSequenceId, double mh, long projectId,
            long logId) {
        this.quantiPeptideId = quantiPeptideId;
        this.quantiRun = quantiRun;
        this.xmlId = xmlId;
        this.peptideSequenceId = peptideSequenceId;
        this.mh = mh;
        this.projectId = projectId;
        this.logId = logId;
    }

    /**
     * Stores all three sets by reference in place of the empty defaults.
     */
    public QuantiPeptide(long quantiPeptideId, QuantiRun quantiRun,
            String xmlId, long peptideSequenceId, double mh, String mods,
            long projectId, long logId, Set quantiValues,
            Set quantiPeptideObsIns, Set quantiPeptide2Prots) {
        this.quantiPeptideId = quantiPeptideId;
        this.quantiRun = quantiRun;
        this.xmlId = xmlId;
        this.peptideSequenceId = peptideSequenceId;
        this.mh = mh;
        this.mods = mods;
        this.projectId = projectId;
        this.logId = logId;
        this.quantiValues = quantiValues;
        this.quantiPeptideObsIns = quantiPeptideObsIns;
        this.quantiPeptide2Prots = quantiPeptide2Prots;
    }

    public long getQuantiPeptideId() {
        return this.quantiPeptideId;
    }

    public void setQuantiPeptideId(long quantiPeptideId) {
        this.quantiPeptideId = quantiPeptideId;
    }

    public QuantiRun getQuantiRun() {
        return this.quantiRun;
    }

    public void setQuantiRun(QuantiRun quantiRun) {
        this.quantiRun = quantiRun;
    }

    public String getXmlId() {
        return this.xmlId;
    }

    public void setXmlId(String xmlId) {
        this.xmlId = xmlId;
    }

    public long getPeptideSequenceId() {
        return this.peptideSequenceId;
    }

    public void setPeptideSequenceId(long peptideSequenceId) {
        this.peptideSequenceId = peptideSequenceId;
    }

    public double getMh() {
        return this.mh;
    }

    public void setMh(double mh) {
        this.mh = mh;
    }

    public String getMods() {
        return this.mods;
    }

    public void setMods(String mods) {
        this.mods = mods;
    }

    public long getProjectId() {
        return this.projectId;
    }

    public void setProjectId(long projectId) {
        this.projectId = projectId;
    }

    public long getLogId() {
        return this.logId;
    }

    public void setLogId(long logId) {
        this.logId = logId;
    }

    public Set getQuantiValues() {
        return this.quantiValues;
    }

    public void setQuantiValues(Set quantiValues) {
        this.quantiValues = quantiValues;
    }

    public Set getQuantiPeptideObsIns() {
        return this.quantiPeptideObsIns;
    }

    public void setQuantiPeptideObsIns(Set quantiPeptideObsIns) {
        this.quantiPeptideObsIns = quantiPeptideObsIns;
    }

    public Set getQuantiPeptide2Prots() {
        return this.quantiPeptide2Prots;
    }

    /**
     * Replacing the set does not update the quantiPeptide field of any QuantiPeptide2Prot in it.
     * Likewise, creating a link elsewhere does not add it here.
     */
    public void setQuantiPeptide2Prots(Set quantiPeptide2Prots) {
        this.quantiPeptide2Prots = quantiPeptide2Prots;
    }
}
