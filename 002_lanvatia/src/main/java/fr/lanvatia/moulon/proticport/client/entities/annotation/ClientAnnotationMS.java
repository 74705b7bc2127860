/*
 * Client-side implementation of the annotation entity's persistence calls. Each operation casts
 * the controller to ClientController, builds XML headers and a REST URL under 'annotations/', and
 * sends one HTTP request through ClientProticPortUtils. It then hands the decoded reply to copy,
 * so this object takes on what the server returned. Reads, updates and deletes address the entity
 * by id, while creation posts to a fixed 'new' path.
 */
package fr.lanvatia.moulon.proticport.client.entities.annotation;

import fr.lanvatia.moulon.proticport.client.ClientController;
import fr.lanvatia.moulon.proticport.client.ClientProticPortUtils;
import fr.lanvatia.moulon.proticport.model.Controller;
import fr.lanvatia.moulon.proticport.model.entities.annotation.AnnotationMS;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;

import java.util.ArrayList;

import javax.xml.bind.annotation.XmlRootElement;

import org.apache.commons.httpclient.Header;

/**
 * Client version of AnnotationMS
 */
@XmlRootElement(name = "annotationMS")
public class ClientAnnotationMS extends AnnotationMS {

    /**
     * Loads the annotation with the given id. The id is appended straight to the base URL, so a
     * base ending in '/app/' with an id of 42 yields '/app/annotations/42'; this assumes the base
     * ends with a slash.
     */
    @Override
	protected void getObject(long dbid, Controller controller)
            throws  ProticPortException, InstantiationException, IllegalAccessException {
        // Throws ClassCastException if the caller passes any Controller that is not a
        // ClientController.
        ClientController clientController = (ClientController) controller;
        ArrayList<Header> headers = clientController.constructHeaders("application/xml");
        String url = controller.getProticPortUrl().toString() + "annotations/" + dbid;

        this.copy((AnnotationMS) ClientProticPortUtils.doGet(url, headers,  AnnotationMS.class));
    }

    /**
     * Create a new AnnotationMS in the target database
     */
    @Override
	public void create(Controller controller)
            throws ProticPortException {
        ClientController clientController = (ClientController) controller;
        ArrayList<Header> headers = clientController.constructHeaders("application/xml");
        String url = controller.getProticPortUrl().toString() + "annotations/new";

        this.copy((AnnotationMS) ClientProticPortUtils.doPost(this, url, headers, AnnotationMS.class));
    }

    /**
     * Delete the AnnotationMS
     */
    @Override
	public void delete(Controller controller)
            throws ProticPortException {
        ClientController clientController = (ClientController) controller;
        ArrayList<Header> headers = clientController.constructHeaders("application/xml");
        // Relies on getDbId already holding the stored id; delete still copies the server's reply
        // into this object.
        String url = controller.getProticPortUrl().toString() + "annotations/" + getDbId();

        this.copy((AnnotationMS) ClientProticPortUtils.doDelete(url, headers, AnnotationMS.class));
    }

    /**
     * Update the AnnotationMS
     */
    @Override
	public void update(Controller controller)
            throws ProticPortException {
        ClientController clientController = (ClientController) controller;
        ArrayList<Header> headers = clientController.constructHeaders("application/xml");
        String url = controller.getProticPortUrl().toString() + "annotations/" + getDbId();

        this.copy((AnnotationMS) ClientProticPortUtils.doPut(this, url, headers, AnnotationMS.class));
    }
}
