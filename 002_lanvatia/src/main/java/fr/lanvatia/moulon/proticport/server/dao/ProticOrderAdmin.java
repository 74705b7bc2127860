/*
 * Links one ComPerson to one ProticOrder under a composite ProticOrderAdminId and only stores and
 * returns these three references.
 */
package fr.lanvatia.moulon.proticport.server.dao;

import java.io.Serializable;

public class ProticOrderAdmin implements Serializable {

    private ProticOrderAdminId id;
    private ComPerson comPerson;
    private ProticOrder proticOrder;

    public ProticOrderAdmin() {
    }

    /**
     * Stores the three references as given without comparing them. The no-arg constructor instead
     * leaves all three null.
     */
    public ProticOrderAdmin(ProticOrderAdminId id, ComPerson comPerson, ProticOrder proticOrder) {
        this.id = id;
        this.comPerson = comPerson;
        this.proticOrder = proticOrder;
    }

    public ProticOrderAdminId getId() {
        return this.id;
    }

    public void setId(ProticOrderAdminId id) {
        this.id = id;
    }

    public ComPerson getComPerson() {
        return this.comPerson;
    }

    public void setComPerson(ComPerson comPerson) {
        this.comPerson = comPerson;
    }

    public ProticOrder getProticOrder() {
        return this.proticOrder;
    }

    public void setProticOrder(ProticOrder proticOrder) {
        this.proticOrder = proticOrder;
    }

}
