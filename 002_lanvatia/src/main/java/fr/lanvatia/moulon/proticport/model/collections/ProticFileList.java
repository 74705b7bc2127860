/*
 * Wraps an ArrayList of ProticFile so JAXB can write and read it as a proticFileList root with one
 * proticFile element per entry. Field access means JAXB binds the list field itself, not the
 * getter or setter. Iteration, adding, removing and size all work on that one list.
 */
package fr.lanvatia.moulon.proticport.model.collections;

import fr.lanvatia.moulon.proticport.model.entities.ProticFile;

import java.util.ArrayList;
import java.util.Iterator;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * A List of ProticFiles
 */
@XmlRootElement(name = "proticFileList")
@XmlAccessorType(XmlAccessType.FIELD)
public class ProticFileList implements Iterable<ProticFile>{
    
    @XmlElement(name="proticFile")
    private ArrayList<ProticFile> proticFileList = new ArrayList<ProticFile>();

	public ProticFileList() {
	}

    /**
     * Stores the caller's list itself, so later changes through either reference show in both.
     */
    public void setProticFile(ArrayList<ProticFile> proticFile) {
        this.proticFileList = proticFile;
    }

    public ArrayList<ProticFile> getProticFileList() {
        return proticFileList;
    }
    
    public void addProticFile(ProticFile proticFile) {
        proticFileList.add(proticFile);
    }
    
    public void clear(){
        proticFileList.clear();
    }
    
    public boolean remove(ProticFile aProticFile){
        return proticFileList.remove(aProticFile);
    }
    
    public int size(){
        return proticFileList.size();
    }

	@Override
	public Iterator<ProticFile> iterator() {
		return proticFileList.iterator();
	}
	
	/**
	 * Appends each file of the other list through add, in that list's iteration order, and leaves
	 * the other list unchanged.
	 */
	public void addAll(ProticFileList fileList){
		for (ProticFile file : fileList) {
			add(file);
		}
	}
	public void add(ProticFile file) {
		proticFileList.add(file);
	}
}
