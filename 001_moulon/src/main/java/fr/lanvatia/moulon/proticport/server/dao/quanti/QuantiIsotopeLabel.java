/*
 * Holds one isotope label record: a long id, the QuantiRun it belongs to, an XML id and
 * description, project and log ids, and a raw set of values. Like the other records here, it only
 * stores and returns what it is given, with no validation.
 */
package fr.lanvatia.moulon.proticport.server.dao.quanti;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

public class QuantiIsotopeLabel implements Serializable {

    private long quantiIsotopeLabelId;
    private QuantiRun quantiRun;
    private String xmlId;
    private String xmlDescription;
    /**
     * projectId and logId are plain longs, not object references. They default to 0, and nothing
     * here checks their values.
     */
    private long projectId;
    private long logId;
    /**
     * Starts empty, so both the six-argument constructor and the no-argument constructor leave a
     * non-null set.
     */
    private Set quantiValues = new HashSet(0);

    public QuantiIsotopeLabel() {
    }

    public QuantiIsotopeLabel(long quantiIsotopeLabelId, QuantiRun quantiRun,
            String xmlId, String xmlDescription, long projectId, long logId) {
        this.quantiIsotopeLabelId = quantiIsotopeLabelId;
        this.quantiRun = quantiRun;
        this.xmlId = xmlId;
        this.xmlDescription = xmlDescription;
        this.projectId = projectId;
        this.logId = logId;
    }

    /**
     * Works like the six-argument form but replaces the default set with the given one, stored by
     * reference. A null argument is kept as null.
     */
    public QuantiIsotopeLabel(long quantiIsotopeLabelId, QuantiRun quantiRun,
            String xmlId, String xmlDescription, long projectId, long logId,
            Set quantiValues) {
        this.quantiIsotopeLabelId = quantiIsotopeLabelId;
        this.quantiRun = quantiRun;
        this.xmlId = xmlId;
        this.xmlDescription = xmlDescription;
        this.projectId = projectId;
        this.logId = logId;
        this.quantiValues = quantiValues;
    }

    public long getQuantiIsotopeLabelId() {
        return this.quantiIsotopeLabelId;
    }

    public void setQuantiIsotopeLabelId(long quantiIsotopeLabelId) {
        this.quantiIsotopeLabelId = quantiIsotopeLabelId;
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

    public String getXmlDescription() {
        return this.xmlDescription;
    }

    public void setXmlDescription(String xmlDescription) {
        this.xmlDescription = xmlDescription;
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
}
