/*
 * Holds one method record: a long id, its QuantiRun, an XML id and description, project and log
 * ids, and a raw set of values. It has the same shape as QuantiIsotopeLabel and, like it, only
 * stores and returns fields without checks.
 */
package fr.lanvatia.moulon.proticport.server.dao.quanti;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

public class QuantiMethod implements Serializable {

    private long quantiMethodId;
    private QuantiRun quantiRun;
    private String xmlId;
    private String xmlDescription;
    /**
     * Primitive longs, so an instance built with the no-argument constructor reports 0 for both
     * until the setters run.
     */
    private long projectId;
    private long logId;
    /**
     * Empty by default, so getQuantiValues returns a set rather than null unless the
     * seven-argument constructor or the setter supplies null.
     */
    private Set quantiValues = new HashSet(0);

    public QuantiMethod() {
    }

    public QuantiMethod(long quantiMethodId, QuantiRun quantiRun,
            String xmlId, String xmlDescription, long projectId, long logId) {
        this.quantiMethodId = quantiMethodId;
        this.quantiRun = quantiRun;
        this.xmlId = xmlId;
        this.xmlDescription = xmlDescription;
        this.projectId = projectId;
        this.logId = logId;
    }

    /**
     * The set argument stays the caller's own object, so adding to it later changes what
     * getQuantiValues returns.
     */
    public QuantiMethod(long quantiMethodId, QuantiRun quantiRun, String xmlId,
            String xmlDescription, long projectId, long logId, Set quantiValues) {
        this.quantiMethodId = quantiMethodId;
        this.quantiRun = quantiRun;
        this.xmlId = xmlId;
        this.xmlDescription = xmlDescription;
        this.projectId = projectId;
        this.logId = logId;
        this.quantiValues = quantiValues;
    }

    public long getQuantiMethodId() {
        return this.quantiMethodId;
    }

    public void setQuantiMethodId(long quantiMethodId) {
        this.quantiMethodId = quantiMethodId;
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
