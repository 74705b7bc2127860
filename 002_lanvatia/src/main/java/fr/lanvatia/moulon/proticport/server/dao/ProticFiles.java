/*
 * Describes one file as a serializable bean. It holds an identifier, log entry, optional obsolete
 * marker, name, URI, MIME type, a repository flag and a numeric file-type term id. Seven sets link
 * the file to runs, methods, identification runs, projects, term and order records, and
 * annotations. Every member is a plain field accessor, so the object carries state but no
 * behavior. The annotations set is handled apart from the others: its accessor pair sits above the
 * constructors and no constructor assigns it.
 */
package fr.lanvatia.moulon.proticport.server.dao;

import fr.lanvatia.moulon.proticport.server.dao.functionnalannotation.File2annotation;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

/*
 * ProticFiles
 * Generic file references.
 */


public class ProticFiles implements Serializable
{


     private long fileId;
     private ProticLog proticLog;
     private ProticObsolete proticObsolete;
     private String fileName;
     private String fileUri;
     private String fileMimeType;
     /**
      * Primitive flag, false with the no-argument constructor; fileUri stays null unless set,
      * whatever this flag holds.
      */
     private boolean isInProticFileRepository;
     /**
      * Primitive long, so an unset file type reads as 0 rather than null.
      */
     private long fileTypeTermId;
     private Set<ProticMsRun> proticMsRuns = new HashSet<ProticMsRun>(0);
     private Set<ProticMethods> proticMethodses = new HashSet<ProticMethods>(0);
     private Set<ProticMsIdentificationRun> proticMsIdentificationRuns = new HashSet<ProticMsIdentificationRun>(0);
     private Set<ProticProjects> proticProjectses = new HashSet<ProticProjects>(0);
     private Set<ProticTermFile> proticTermFiles = new HashSet<ProticTermFile>(0);
     private Set<ProticOrderFile> proticOrderFiles = new HashSet<ProticOrderFile>(0);
	 /**
	  * Like the other sets it starts empty, but no constructor assigns it, so only
	  * setFile2annotations replaces it.
	  */
	 private Set<File2annotation> file2annotations = new HashSet<File2annotation>(0);


    /**
	 * @return the file2annotations
	 */
	public Set<File2annotation> getFile2annotations() {
		// Returns the live set by reference, so changes made through it alter this file's
		// annotations.
		return file2annotations;
	}

	/**
	 * @param file2annotations the file2annotations to set
	 */
	public void setFile2annotations(Set<File2annotation> file2annotations) {
		// Replaces the reference outright; passing null makes the getter return null afterwards.
		this.file2annotations = file2annotations;
	}

	/**
	 * Leaves every reference and string null, the flag false, both numeric ids 0 and all seven
	 * sets empty.
	 */
	public ProticFiles() {
    }

    /**
     * Sets five values; fileUri, fileMimeType and proticObsolete remain null and every set keeps
     * its empty initial HashSet.
     */
    public ProticFiles(long fileId, ProticLog proticLog, String fileName, boolean isInProticFileRepository, long fileTypeTermId) {
        this.fileId = fileId;
        this.proticLog = proticLog;
        this.fileName = fileName;
        this.isInProticFileRepository = isInProticFileRepository;
        this.fileTypeTermId = fileTypeTermId;
    }
    /**
     * Takes six of the seven sets but not file2annotations. Right after this call,
     * getFile2annotations() returns an empty set, while the six passed sets are stored as given,
     * null included.
     */
    public ProticFiles(long fileId, ProticLog proticLog, ProticObsolete proticObsolete, String fileName, String fileUri, String fileMimeType, boolean isInProticFileRepository, long fileTypeTermId, Set<ProticMsRun> proticMsRuns, Set<ProticMethods> proticMethodses, Set<ProticMsIdentificationRun> proticMsIdentificationRuns, Set<ProticProjects> proticProjectses, Set<ProticTermFile> proticTermFiles, Set<ProticOrderFile> proticOrderFiles) {
        this.fileId = fileId;
        this.proticLog = proticLog;
        this.proticObsolete = proticObsolete;
        this.fileName = fileName;
        this.fileUri = fileUri;
        this.fileMimeType = fileMimeType;
        this.isInProticFileRepository = isInProticFileRepository;
        this.fileTypeTermId = fileTypeTermId;
        this.proticMsRuns = proticMsRuns;
        this.proticMethodses = proticMethodses;
        this.proticMsIdentificationRuns = proticMsIdentificationRuns;
        this.proticProjectses = proticProjectses;
        this.proticTermFiles = proticTermFiles;
        this.proticOrderFiles = proticOrderFiles;
    }
   
    public long getFileId() {
        return this.fileId;
    }
    
    public void setFileId(long fileId) {
        this.fileId = fileId;
    }

    public ProticLog getProticLog() {
        return this.proticLog;
    }
    
    public void setProticLog(ProticLog proticLog) {
        this.proticLog = proticLog;
    }

    public ProticObsolete getProticObsolete() {
        return this.proticObsolete;
    }
    
    public void setProticObsolete(ProticObsolete proticObsolete) {
        this.proticObsolete = proticObsolete;
    }

    public String getFileName() {
        return this.fileName;
    }
    
    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileUri() {
        return this.fileUri;
    }
    
    public void setFileUri(String fileUri) {
        this.fileUri = fileUri;
    }

    public String getFileMimeType() {
        return this.fileMimeType;
    }
    
    public void setFileMimeType(String fileMimeType) {
        this.fileMimeType = fileMimeType;
    }

    public boolean isIsInProticFileRepository() {
        return this.isInProticFileRepository;
    }
    
    public void setIsInProticFileRepository(boolean isInProticFileRepository) {
        this.isInProticFileRepository = isInProticFileRepository;
    }

    public long getFileTypeTermId() {
        return this.fileTypeTermId;
    }
    
    public void setFileTypeTermId(long fileTypeTermId) {
        this.fileTypeTermId = fileTypeTermId;
    }

    /**
     * Each set getter returns the stored reference, and each setter replaces it outright, with no
     * copy and no update of the linked objects.
     */
    public Set<ProticMsRun> getProticMsRuns() {
        return this.proticMsRuns;
    }
    
    public void setProticMsRuns(Set<ProticMsRun> proticMsRuns) {
        this.proticMsRuns = proticMsRuns;
    }

    public Set<ProticMethods> getProticMethodses() {
        return this.proticMethodses;
    }
    
    public void setProticMethodses(Set<ProticMethods> proticMethodses) {
        this.proticMethodses = proticMethodses;
    }

    public Set<ProticMsIdentificationRun> getProticMsIdentificationRuns() {
        return this.proticMsIdentificationRuns;
    }
    
    public void setProticMsIdentificationRuns(Set<ProticMsIdentificationRun> proticMsIdentificationRuns) {
        this.proticMsIdentificationRuns = proticMsIdentificationRuns;
    }

    /**
     * A project set here is not reflected on the project side; any link back from ProticProjects
     * has to be set separately.
     */
    public Set<ProticProjects> getProticProjectses() {
        return this.proticProjectses;
    }
    
    public void setProticProjectses(Set<ProticProjects> proticProjectses) {
        this.proticProjectses = proticProjectses;
    }

    public Set<ProticTermFile> getProticTermFiles() {
        return this.proticTermFiles;
    }
    
    public void setProticTermFiles(Set<ProticTermFile> proticTermFiles) {
        this.proticTermFiles = proticTermFiles;
    }

    public Set<ProticOrderFile> getProticOrderFiles() {
        return this.proticOrderFiles;
    }
    
    public void setProticOrderFiles(Set<ProticOrderFile> proticOrderFiles) {
        this.proticOrderFiles = proticOrderFiles;
    }




}
