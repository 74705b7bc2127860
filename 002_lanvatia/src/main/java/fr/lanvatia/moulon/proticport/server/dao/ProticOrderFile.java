/*
 * Associates one ProticFiles object with one ProticOrder under a composite ProticOrderFileId, and
 * only holds and returns these three references.
 */
package fr.lanvatia.moulon.proticport.server.dao;

import java.io.Serializable;

public class ProticOrderFile implements Serializable {

    private ProticOrderFileId id;
    private ProticFiles proticFiles;
    private ProticOrder proticOrder;

    public ProticOrderFile() {
    }

    /**
     * Stores the references as given. The ProticOrder's proticOrderFiles set is not updated here,
     * so that set must be changed separately.
     */
    public ProticOrderFile(ProticOrderFileId id, ProticFiles proticFiles, ProticOrder proticOrder) {
        this.id = id;
        this.proticFiles = proticFiles;
        this.proticOrder = proticOrder;
    }

    public ProticOrderFileId getId() {
        return this.id;
    }

    public void setId(ProticOrderFileId id) {
        this.id = id;
    }

    public ProticFiles getProticFiles() {
        return this.proticFiles;
    }

    public void setProticFiles(ProticFiles proticFiles) {
        this.proticFiles = proticFiles;
    }

    public ProticOrder getProticOrder() {
        return this.proticOrder;
    }

    public void setProticOrder(ProticOrder proticOrder) {
        this.proticOrder = proticOrder;
    }

}
