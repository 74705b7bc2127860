/*
 * Binds protein annotations to the server over HTTP, addressing them under
 * 'annotations/on_protein_hit'. A call first derives XML headers from the ClientController and
 * composes the URL from the controller's base address. It then sends GET, POST, PUT or DELETE and
 * feeds the response, decoded as ProteinAnnotation, to copy. State therefore flows both ways:
 * create and update send this object and then take in the server's answer.
 */
package fr.lanvatia.moulon.proticport.client.entities.annotation;

import fr.lanvatia.moulon.proticport.client.ClientController;
import fr.lanvatia.moulon.proticport.client.ClientProticPortUtils;
import fr.lanvatia.moulon.proticport.model.Controller;
import fr.lanvatia.moulon.proticport.model.entities.annotation.ProteinAnnotation;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;

import java.util.ArrayList;

import javax.xml.bind.annotation.XmlRootElement;

import org.apache.commons.httpclient.Header;

/**
 * Client version of ProteinAnnotation
 */
@XmlRootElement(name = "proteinAnnotation")
public class ClientProteinAnnotation extends ProteinAnnotation {

    /**
     * The id comes from the parameter, and the reply replaces this object's state through copy.
     */
    @Override
	protected void getObject(long dbid, Controller controller)
            throws  ProticPortException, InstantiationException, IllegalAccessException {
        ClientController clientController = (ClientController) controller;
        ArrayList<Header> headers = clientController.constructHeaders("application/xml");
        String url = controller.getProticPortUrl().toString() + "annotations/on_protein_hit/" + dbid;

        this.copy((ProteinAnnotation) ClientProticPortUtils.doGet(url, headers,  ProteinAnnotation.class));
    }

    /**
     * Create a new ProteinAnnotation in the target database
     */
    @Override
	public void create(Controller controller)
            throws ProticPortException {
        ClientController clientController = (ClientController) controller;
        ArrayList<Header> headers = clientController.constructHeaders("application/xml");
        // Creation targets the bare collection path, with no id in the URL.
        String url = controller.getProticPortUrl().toString() + "annotations/on_protein_hit";

        this.copy((ProteinAnnotation) ClientProticPortUtils.doPost(this, url, headers, ProteinAnnotation.class));
    }

    /**
     * Delete the ProteinAnnotation
     */
    @Override
	public void delete(Controller controller)
            throws ProticPortException {
        ClientController clientController = (ClientController) controller;
        ArrayList<Header> headers = clientController.constructHeaders("application/xml");
        // The id in the path is read from getDbId at call time, so delete and update act on
        // whichever id this object currently holds.
        String url = controller.getProticPortUrl().toString() + "annotations/on_protein_hit/" + getDbId();

        // Even a delete decodes a ProteinAnnotation from the reply and copies it into this object.
        this.copy((ProteinAnnotation) ClientProticPortUtils.doDelete(url, headers, ProteinAnnotation.class));
    }

    /**
     * Update the ProteinAnnotation
     */
    @Override
	public void update(Controller controller)
            throws ProticPortException {
        ClientController clientController = (ClientController) controller;
        ArrayList<Header> headers = clientController.constructHeaders("application/xml");
        String url = controller.getProticPortUrl().toString() + "annotations/on_protein_hit/" + getDbId();

        this.copy((ProteinAnnotation) ClientProticPortUtils.doPut(this, url, headers, ProteinAnnotation.class));
    }
}
