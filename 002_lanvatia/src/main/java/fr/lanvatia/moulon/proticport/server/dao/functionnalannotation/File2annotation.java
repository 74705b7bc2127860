/*
 * Serializable link that attaches one ProticFiles object to one WfOnSequence under a long
 * file2annotId. It holds both as references and does nothing beyond storing them.
 */
package fr.lanvatia.moulon.proticport.server.dao.functionnalannotation;

import fr.lanvatia.moulon.proticport.server.dao.ProticFiles;

import java.io.Serializable;

public class File2annotation implements Serializable {

    private long file2annotId;
    private ProticFiles proticFiles;
    /**
     * The reverse side is WfOnSequence.file2annotations, and setting this field leaves that set
     * unchanged, so both must be updated to keep them consistent.
     */
    private WfOnSequence wfOnSequence;

    public File2annotation() {
    }

	
    public File2annotation(long file2annotId, ProticFiles proticFiles, WfOnSequence wfOnSequence) {
        this.file2annotId = file2annotId;
        this.proticFiles = proticFiles;
        this.wfOnSequence = wfOnSequence;
    }
   
    public long getFile2annotId() {
        return this.file2annotId;
    }
    
    public void setFile2annotId(long file2annotId) {
        this.file2annotId = file2annotId;
    }
    public ProticFiles getProticFiles() {
        return this.proticFiles;
    }
    
    public void setProticFiles(ProticFiles proticFiles) {
        this.proticFiles = proticFiles;
    }
    public WfOnSequence getWfOnSequence() {
        return this.wfOnSequence;
    }
    
    public void setWfOnSequence(WfOnSequence wfOnSequence) {
        this.wfOnSequence = wfOnSequence;
    }




}
