/*
 * Holds one group record: a long id, the QuantiRun it belongs to, an XML identifier string, and
 * two raw sets of group samples and values. Its fields are only stored and returned, with no
 * checks.
 */
package fr.lanvatia.moulon.proticport.server.dao.quanti;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

public class QuantiGroup implements Serializable {

    private long quantiGroupId;
    private QuantiRun quantiRun;
    private String xmlId;
    /**
     * Both sets start as empty HashSets, so the getters return an empty set, not null, on an
     * object built by the no-argument or three-argument constructor.
     */
    private Set quantiGroupSamples = new HashSet(0);
    private Set quantiValues = new HashSet(0);

    public QuantiGroup() {
    }

    public QuantiGroup(long quantiGroupId, QuantiRun quantiRun, String xmlId) {
        this.quantiGroupId = quantiGroupId;
        this.quantiRun = quantiRun;
        this.xmlId = xmlId;
    }

    /**
     * Stores the given sets by reference in place of the empty defaults. A null argument leaves
     * the matching getter returning null.
     */
    public QuantiGroup(long quantiGroupId, QuantiRun quantiRun, String xmlId,
            Set quantiGroupSamples, Set quantiValues) {
        this.quantiGroupId = quantiGroupId;
        this.quantiRun = quantiRun;
        this.xmlId = xmlId;
        this.quantiGroupSamples = quantiGroupSamples;
        this.quantiValues = quantiValues;
    }

    public long getQuantiGroupId() {
        return this.quantiGroupId;
    }

    public void setQuantiGroupId(long quantiGroupId) {
        this.quantiGroupId = quantiGroupId;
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

    public Set getQuantiGroupSamples() {
        return this.quantiGroupSamples;
    }

    public void setQuantiGroupSamples(Set quantiGroupSamples) {
        this.quantiGroupSamples = quantiGroupSamples;
    }

    public Set getQuantiValues() {
        return this.quantiValues;
    }

    public void setQuantiValues(Set quantiValues) {
        this.quantiValues = quantiValues;
    }
}
