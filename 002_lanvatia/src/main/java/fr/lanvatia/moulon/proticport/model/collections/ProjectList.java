package fr.lanvatia.moulon.proticport.model.collections;

import fr.lanvatia.moulon.proticport.model.entities.Project;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * JAXB root for projects. With field access, each entry is written as a project element.
 */
@XmlRootElement( name = "projectList" )
@XmlAccessorType( XmlAccessType.FIELD )
public class ProjectList implements Iterable<Project>{

	@XmlElement(name = "project")
	private ArrayList<Project> projectList;
	
	/**
	 * Instantiates a new project list.
	 */
	public ProjectList() {
		super();
		this.projectList = new ArrayList<Project>();
	}

	/**
	 * Instantiates a new project list.
	 * 
	 */
	public ProjectList(ArrayList<Project> aProjectList) {
		super();
		// Keeps the caller's list without copying. A null list breaks add, remove, clear and
		// iteration.
		this.projectList = aProjectList;
	}

	/**
	 * Gets the project list.
	 * 
	 * @return the project list
	 */
	public List<Project> getProjectList() {
		// Returns the live ArrayList typed as List, so changes through it show here.
		return this.projectList;
	}

	/**
	 * Sets the project list.
	 * 
	 * @param aProjectList
	 *            the new project list
	 */
	public void setProject(ArrayList<Project> aProjectList) {
		this.projectList = aProjectList;
	}

	/**
	 * Adds the project.
	 * 
	 * @param aProject
	 *            the project ADD
	 */
	public void addProject(Project aProject) {
		this.projectList.add(aProject);
	}

	/**
	 * Removes the project.
	 * 
	 * @param aProject
	 *            the project REMOVE
	 */
	public void removeProject(Project aProject) {
		// Removes the first equal project only. A project that is not present is ignored, with no
		// result reported.
		this.projectList.remove(aProject);
	}

	public void clear()
	{
		this.projectList.clear();
	}
	
	@Override
	public Iterator<Project> iterator() {
		return this.projectList.iterator();
	}


}
