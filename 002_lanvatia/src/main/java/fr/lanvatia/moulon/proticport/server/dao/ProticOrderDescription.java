/*
 * Stores one description entry of a ProticOrder under a composite ProticOrderDescriptionId, with a
 * text value and a separate optional numeric value.
 */
package fr.lanvatia.moulon.proticport.server.dao;

import java.io.Serializable;

public class ProticOrderDescription implements Serializable {

    private ProticOrderDescriptionId id;
    private ProticOrder proticOrder;
    private String value;
    /**
     * A boxed Double, so it can be null when an entry has no numeric form. Unboxing it to double
     * while it is null throws NullPointerException.
     */
    private Double valueNum;

    public ProticOrderDescription() {
    }

    /**
     * Leaves value and valueNum null; only the four-argument constructor or the setters fill them.
     */
    public ProticOrderDescription(ProticOrderDescriptionId id, ProticOrder proticOrder) {
        this.id = id;
        this.proticOrder = proticOrder;
    }

    public ProticOrderDescription(ProticOrderDescriptionId id, ProticOrder proticOrder, String value, Double valueNum) {
        this.id = id;
        this.proticOrder = proticOrder;
        this.value = value;
        this.valueNum = valueNum;
    }

    public ProticOrderDescriptionId getId() {
        return this.id;
    }

    public void setId(ProticOrderDescriptionId id) {
        this.id = id;
    }

    public ProticOrder getProticOrder() {
        return this.proticOrder;
    }

    public void setProticOrder(ProticOrder proticOrder) {
        this.proticOrder = proticOrder;
    }

    public String getValue() {
        return this.value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public Double getValueNum() {
        return this.valueNum;
    }

    public void setValueNum(Double valueNum) {
        this.valueNum = valueNum;
    }

}
