/*
 * Holds one group-sample record keyed by a QuantiGroupSampleId, with references to a QuantiRun and
 * a QuantiGroup and an XML sample identifier. It only stores and returns these values.
 */
package fr.lanvatia.moulon.proticport.server.dao.quanti;

import java.io.Serializable;

public class QuantiGroupSample implements Serializable {

    /**
     * The key carries its own group id, and no setter here syncs it with the quantiGroup field.
     * Changing one therefore leaves the other as it was.
     */
    private QuantiGroupSampleId id;
    private QuantiRun quantiRun;
    private QuantiGroup quantiGroup;
    private String xmlSampleId;

    public QuantiGroupSample() {
    }

    public QuantiGroupSample(QuantiGroupSampleId id, QuantiRun quantiRun,
            QuantiGroup quantiGroup, String xmlSampleId) {
        this.id = id;
        this.quantiRun = quantiRun;
        this.quantiGroup = quantiGroup;
        this.xmlSampleId = xmlSampleId;
    }

    public QuantiGroupSampleId getId() {
        return this.id;
    }

    public void setId(QuantiGroupSampleId id) {
        this.id = id;
    }

    public QuantiRun getQuantiRun() {
        return this.quantiRun;
    }

    public void setQuantiRun(QuantiRun quantiRun) {
        this.quantiRun = quantiRun;
    }

    public QuantiGroup getQuantiGroup() {
        return this.quantiGroup;
    }

    public void setQuantiGroup(QuantiGroup quantiGroup) {
        this.quantiGroup = quantiGroup;
    }

    public String getXmlSampleId() {
        return this.xmlSampleId;
    }

    public void setXmlSampleId(String xmlSampleId) {
        this.xmlSampleId = xmlSampleId;
    }
}
