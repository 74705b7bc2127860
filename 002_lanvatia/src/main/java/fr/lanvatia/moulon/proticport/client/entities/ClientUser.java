/*
 * Adds access to the status id field, and to a project list fetched from the web service, on top
 * of User. getProjects reads the list from projects/list, then rebuilds it from projects made by
 * the controller's factory.
 */
package fr.lanvatia.moulon.proticport.client.entities;

import fr.lanvatia.moulon.proticport.client.ClientController;
import fr.lanvatia.moulon.proticport.client.ClientProticPortUtils;
import fr.lanvatia.moulon.proticport.model.Controller;
import fr.lanvatia.moulon.proticport.model.collections.ProjectList;
import fr.lanvatia.moulon.proticport.model.entities.Project;
import fr.lanvatia.moulon.proticport.model.entities.User;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;

import java.util.ArrayList;

import javax.xml.bind.annotation.XmlRootElement;

import org.apache.commons.httpclient.Header;

@XmlRootElement(name = "user")
public class ClientUser extends User {

    /** Constructor. */
    public ClientUser() {

    }

    @Override
    public String toString(){
        return super.toString();
    }

    public int getProticStatus() {
    	// Returns the inherited proticStatusId field directly; setProticStatus writes the same
    	// field.
    	return proticStatusId;
    }

    public void setProticStatus(int proticStatus) {
        proticStatusId = proticStatus;
    }

    /** Get the projects of the user.
     * @param controller used controller
     * @return a list of the user's projects
     * @throws ProticPortException
     */
    @Override
    public ProjectList getProjects(Controller controller)
            throws ProticPortException {
        ClientController clientController = (ClientController)controller;
        ArrayList<Header> headers = clientController.constructHeaders("application/xml");

                //Web service URL
		StringBuilder url = new StringBuilder();
        // The path holds no id of this user, so nothing in this method ties the request to this
        // instance's fields.
        url.append(controller.getProticPortUrl().toString()).append("projects/list");

        ProjectList projectList = (ProjectList) ClientProticPortUtils.doGet(
                url.toString(), headers, ProjectList.class, ClientProject.class);
        ProjectList projects = new ProjectList();

        // Each fetched project is copied into a new Project from the controller's factory, so the
        // returned list holds factory-made instances. An empty reply gives an empty list, and a
        // null one would throw NullPointerException in this loop.
        for (Project project: projectList) {
            Project newProject = controller.getProticPortFactory().newProject();
            newProject.copy(project);
            projects.addProject(newProject);
        }

        return projects;
    }
}
