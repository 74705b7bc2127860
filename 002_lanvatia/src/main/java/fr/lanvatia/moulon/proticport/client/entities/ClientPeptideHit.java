/*
 * Client-side PeptideHit that loads a peptide hit and its modifications, annotations and
 * parameters from the server as XML. Each method casts the Controller to ClientController for its
 * headers and appends a path under peptide_hits to the base URL. getObject fills this instance in
 * place and logs spectrumId around the copy. The list getters use getDbId and return newly decoded
 * collections without changing this object.
 */
package fr.lanvatia.moulon.proticport.client.entities;

import fr.lanvatia.moulon.proticport.client.ClientController;
import fr.lanvatia.moulon.proticport.client.ClientProticPortUtils;
import fr.lanvatia.moulon.proticport.model.Controller;
import fr.lanvatia.moulon.proticport.model.collections.ParametersList;
import fr.lanvatia.moulon.proticport.model.collections.PeptideHitModList;
import fr.lanvatia.moulon.proticport.model.collections.annotation.PeptideAnnotationList;
import fr.lanvatia.moulon.proticport.model.entities.PeptideHit;
import fr.lanvatia.moulon.proticport.model.entities.Seq2peptideHit;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;

import java.util.ArrayList;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

import org.apache.commons.httpclient.Header;
import org.apache.log4j.Logger;

@XmlRootElement(name = "peptideHit")

public class ClientPeptideHit extends PeptideHit {
	@XmlTransient
	private static final Logger logger = Logger.getLogger(ClientPeptideHit.class);

	/**
	 * Every construction is logged at debug level.
	 */
	public ClientPeptideHit() {
		super();
		logger.debug("new ClientPeptideHit");
	}
	

	
	protected void getObject(long dbid, Controller controller) throws ProticPortException{
		
		logger.debug("new ClientPeptideHit");
		ClientController clientController = (ClientController)controller;

		ArrayList<Header> headers = clientController.constructHeaders("application/xml");
		

		String url = controller.getProticPortUrl().toString()+"peptide_hits/"+dbid;

		// spectrumId is logged before and after the copy so debug output shows the value the
		// server reply put in place.
		logger.debug("spectrumId "+spectrumId);
		// Unlike the other fetches in these classes, this call passes Seq2peptideHit.class to
		// doGet as an extra class, alongside PeptideHit.class, for decoding the reply.
		this.copy(	(PeptideHit)ClientProticPortUtils.doGet(url,headers,PeptideHit.class,Seq2peptideHit.class));
		
		logger.debug("spectrumId "+spectrumId);
	}
	
	
	
	/** 
	 * getModifications
	 * @see fr.lanvatia.moulon.proticport.model.entities.PeptideHit#getModifications(fr.lanvatia.moulon.proticport.model.Controller)
	 */
	
	public PeptideHitModList getModifications(Controller controller) throws ProticPortException {

		ClientController clientController = (ClientController)controller;

		ArrayList<Header> headers = clientController.constructHeaders("application/xml");
		

		// getDbId supplies the path id, so this hit's id must be set, as it is after getObject,
		// before any of the list getters is called.
		String url = controller.getProticPortUrl().toString()+"peptide_hits/"+getDbId()+"/modifications";

		PeptideHitModList modifications = (PeptideHitModList)ClientProticPortUtils.doGet(
				url, 
				headers, 
				PeptideHitModList.class);
	
		return modifications;
	}

	

	/** 
	 * @see fr.lanvatia.moulon.proticport.model.entities.PeptideHit#getAnnotations(fr.lanvatia.moulon.proticport.model.Controller)
	 */
	
	public PeptideAnnotationList getAnnotations(Controller controller) throws ProticPortException {

		ClientController clientController = (ClientController)controller;

		ArrayList<Header> headers = clientController.constructHeaders("application/xml");
		

		String url = controller.getProticPortUrl().toString()+"peptide_hits/"+getDbId()+"/annotations";

		PeptideAnnotationList proteinAnnotationList = (PeptideAnnotationList)ClientProticPortUtils.doGet(
				url, 
				headers,
				PeptideAnnotationList.class);
	
		return proteinAnnotationList;
	}

	
	/** 
	 * @see fr.lanvatia.moulon.proticport.model.entities.PeptideHit#getParameterList(fr.lanvatia.moulon.proticport.model.Controller)
	 */
	
	public ParametersList getParameterList(Controller controller)	throws ProticPortException {
		ClientController clientController = (ClientController)controller;

		ArrayList<Header> headers = clientController.constructHeaders("application/xml");
		

		String url = controller.getProticPortUrl().toString()+"peptide_hits/"+getDbId()+"/parameters";

		ParametersList parameters = (ParametersList)ClientProticPortUtils.doGet(
				url, 
				headers, 
				ParametersList.class);
	
		return parameters;
	}
	
}
