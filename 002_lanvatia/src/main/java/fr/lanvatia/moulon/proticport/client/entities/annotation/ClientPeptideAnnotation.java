/*
 * Gives peptide annotations their client behaviour by turning get, create, update and delete into
 * HTTP requests on 'annotations/on_peptide_hit', with headers asking for XML. After every request
 * the reply is decoded as PeptideAnnotation and passed to copy, so the caller keeps using the same
 * instance rather than receiving a new one. Every method needs the controller to be a
 * ClientController, since each casts it before building headers.
 */
package fr.lanvatia.moulon.proticport.client.entities.annotation;

import fr.lanvatia.moulon.proticport.client.ClientController;
import fr.lanvatia.moulon.proticport.client.ClientProticPortUtils;
import fr.lanvatia.moulon.proticport.model.Controller;
import fr.lanvatia.moulon.proticport.model.entities.annotation.PeptideAnnotation;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;

import java.util.ArrayList;

import javax.xml.bind.annotation.XmlRootElement;

import org.apache.commons.httpclient.Header;

/**
 * Client version of PeptideAnnotation
 */
@XmlRootElement(name = "peptideAnnotation")
public class ClientPeptideAnnotation extends PeptideAnnotation {

    @Override
	protected void getObject(long dbid, Controller controller)
            throws  ProticPortException, InstantiationException, IllegalAccessException {
        ClientController clientController = (ClientController) controller;
        ArrayList<Header> headers = clientController.constructHeaders("application/xml");
        // The path is concatenated with no separator other than those written here, so the base
        // from getProticPortUrl must end in '/'. For example, a base of '/pp/' and dbid 7 gives
        // '/pp/annotations/on_peptide_hit/7'.
        String url = controller.getProticPortUrl().toString() + "annotations/on_peptide_hit/" + dbid;

        this.copy((PeptideAnnotation) ClientProticPortUtils.doGet(url, headers,  PeptideAnnotation.class));
    }

    /**
     * Create a new PeptideAnnotation in the target database
     */
    @Override
	public void create(Controller controller)
            throws ProticPortException {
        ClientController clientController = (ClientController) controller;
        ArrayList<Header> headers = clientController.constructHeaders("application/xml");
        String url = controller.getProticPortUrl().toString() + "annotations/on_peptide_hit";

        // The object itself is the request body, sent with POST to the collection path.
        this.copy((PeptideAnnotation) ClientProticPortUtils.doPost(this, url, headers, PeptideAnnotation.class));
    }

    /**
     * Delete the PeptideAnnotation
     */
    @Override
	public void delete(Controller controller)
            throws ProticPortException {
        ClientController clientController = (ClientController) controller;
        ArrayList<Header> headers = clientController.constructHeaders("application/xml");
        String url = controller.getProticPortUrl().toString() + "annotations/on_peptide_hit/" + getDbId();

        this.copy((PeptideAnnotation) ClientProticPortUtils.doDelete(url, headers, PeptideAnnotation.class));
    }

    /**
     * Update the PeptideAnnotation
     */
    @Override
	public void update(Controller controller)
            throws ProticPortException {
        ClientController clientController = (ClientController) controller;
        ArrayList<Header> headers = clientController.constructHeaders("application/xml");
        String url = controller.getProticPortUrl().toString() + "annotations/on_peptide_hit/" + getDbId();

        // PUT sends the current state of this object, then overwrites that state with what the
        // server answers.
        this.copy((PeptideAnnotation) ClientProticPortUtils.doPut(this, url, headers, PeptideAnnotation.class));
    }
}
