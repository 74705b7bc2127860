/*
 * Fetches a protein hit and its related lists from the web service over HTTP GET. Each method
 * casts the controller to ClientController, builds headers for the application/xml media type,
 * appends a resource path to the controller's service URL, and hands that URL to
 * ClientProticPortUtils.doGet along with the class the reply is read into. getObject uses the id
 * it is given. The three list getters use this instance's own getDbId(), so they need an instance
 * whose id is already set, such as one filled by getObject.
 */
package fr.lanvatia.moulon.proticport.client.entities;

import fr.lanvatia.moulon.proticport.client.ClientController;
import fr.lanvatia.moulon.proticport.client.ClientProticPortUtils;
import fr.lanvatia.moulon.proticport.model.Controller;
import fr.lanvatia.moulon.proticport.model.collections.ParametersList;
import fr.lanvatia.moulon.proticport.model.collections.PeptideHitList;
import fr.lanvatia.moulon.proticport.model.collections.annotation.ProteinAnnotationList;
import fr.lanvatia.moulon.proticport.model.entities.ProteinHit;
import fr.lanvatia.moulon.proticport.model.entities.Seq2peptideHit;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;

import java.util.ArrayList;

import javax.xml.bind.annotation.XmlRootElement;

import org.apache.commons.httpclient.Header;

/**
 * Representation of a MS protein identification.
 * By extending ProteinHit, this class gives additional methods to handle
 * web server calls.
 *
 */
@XmlRootElement(name = "proteinHit")
public class ClientProteinHit extends ProteinHit {

	/** Constructor. */
    public ClientProteinHit(){

    }

    /** Get the object with given id and controller.
     * @param dbid id of the object
     * @param controller used controller
     * @throws ProticPortException
     */
	@Override
	protected void getObject(long dbid, Controller controller) throws ProticPortException {
        // The cast throws ClassCastException when a controller of another kind is passed, so every
        // method here works only with a ClientController.
        ClientController clientController = (ClientController)controller;
        ArrayList<Header> headers = clientController.constructHeaders("application/xml");

        //Web service URL
		StringBuilder url = new StringBuilder();
        // The path is appended straight after the base URL string, so that string must end with a
        // separator; with dbid 42 the result is the base followed by protein_hits/42.
        url.append(controller.getProticPortUrl().toString()).append("protein_hits/").append(dbid);

        // getObject returns nothing, so the fetched ProteinHit reaches the caller only by being
        // passed to the inherited copy on this instance.
        copy((ProteinHit)ClientProticPortUtils.doGet(url.toString(), headers, ProteinHit.class));
	}

    @Override
	public PeptideHitList getPeptideHits(Controller controller) throws  ProticPortException {
		PeptideHitList peptideHitList;
        ClientController clientController = (ClientController)controller;
        ArrayList<Header> headers = clientController.constructHeaders("application/xml");

        //Web service URL
		StringBuilder url = new StringBuilder();
        url.append(controller.getProticPortUrl().toString()).append("protein_hits/").append(getDbId()).append("/peptide_hits");

        // Unlike the other getters, this call passes Seq2peptideHit.class to doGet as well as the
        // list class.
        peptideHitList = (PeptideHitList)ClientProticPortUtils.doGet(url.toString(), headers,
                        PeptideHitList.class, Seq2peptideHit.class);
		return peptideHitList;
	}

	@Override
	public ProteinAnnotationList getAnnotations(Controller controller)
            throws ProticPortException {
		ProteinAnnotationList proteinAnnotationList;
        ClientController clientController = (ClientController)controller;
        ArrayList<Header> headers = clientController.constructHeaders("application/xml");

        //Web service URL
		StringBuilder url = new StringBuilder();
        // For a hit whose id is 7, this yields the base followed by protein_hits/7/annotations.
        url.append(controller.getProticPortUrl().toString()).append("protein_hits/").append(getDbId()).append("/annotations");

       proteinAnnotationList = (ProteinAnnotationList)ClientProticPortUtils.doGet(url.toString(),
                headers, ProteinAnnotationList.class);
		return proteinAnnotationList;
	}

	@Override
	public ParametersList getParameterList(Controller controller)
            throws ProticPortException {
		ParametersList parameters;
        ClientController clientController = (ClientController)controller;
        ArrayList<Header> headers = clientController.constructHeaders("application/xml");

        //Web service URL
		StringBuilder url = new StringBuilder();
        url.append(controller.getProticPortUrl().toString()).append("protein_hits/").append(getDbId()).append("/parameters");

       parameters = (ParametersList)ClientProticPortUtils.doGet(url.toString(), headers, ParametersList.class);
		return parameters;
	}

}
