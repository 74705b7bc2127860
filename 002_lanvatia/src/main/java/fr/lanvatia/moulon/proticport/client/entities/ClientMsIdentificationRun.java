/*
 * Gives a mass spectrometry identification run client-side loading from the ProticPort HTTP
 * service. getObject fills this instance from "ms_identification_runs/<id>". The list getters use
 * this instance's db id to fetch its softwares, protein hits and peptide hits as sub-resources.
 * They return the decoded lists as they are, so getObject or some other way of setting the id must
 * come first. No result is cached.
 */
package fr.lanvatia.moulon.proticport.client.entities;

import fr.lanvatia.moulon.proticport.client.ClientController;
import fr.lanvatia.moulon.proticport.client.ClientProticPortUtils;
import fr.lanvatia.moulon.proticport.model.Controller;
import fr.lanvatia.moulon.proticport.model.collections.PeptideHitList;
import fr.lanvatia.moulon.proticport.model.collections.ProteinHitList;
import fr.lanvatia.moulon.proticport.model.collections.SoftwareList;
import fr.lanvatia.moulon.proticport.model.entities.MsIdentificationRun;
import fr.lanvatia.moulon.proticport.model.entities.Seq2peptideHit;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;

import java.util.ArrayList;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

import org.apache.commons.httpclient.Header;

@XmlRootElement(name = "msIdentificationRun")
@XmlAccessorType(XmlAccessType.FIELD)
public class ClientMsIdentificationRun extends MsIdentificationRun {

	/**
	 * The id parameter becomes the last path segment, for example "ms_identification_runs/12" for
	 * 12, and the reply goes to copy.
	 */
	@Override
	protected void getObject(final long msIdentificationRunId, final Controller controller) throws ProticPortException {
		ClientController clientController = (ClientController)controller;
		ArrayList<Header> headers = clientController.constructHeaders("application/xml");
		String url = controller.getProticPortUrl().toString() + "ms_identification_runs/" + 
		msIdentificationRunId;
		copy((MsIdentificationRun)ClientProticPortUtils.doGet(url, headers, MsIdentificationRun.class));
	}
	
	/**
	 * Reads "ms_identification_runs/<dbId>/softwares" and returns the decoded list unchanged,
	 * without wrapping its elements in client types.
	 */
	@Override
	/**
	 * Get softwareList corresponding to this object.
	 * @param controller : controller.
	 * @return SoftwareList
	 */
	public SoftwareList getSoftwareList(final Controller controller) throws ProticPortException {
		ClientController clientController = (ClientController)controller;
		ArrayList<Header> headers = clientController.constructHeaders("application/xml");
		String url = controller.getProticPortUrl().toString() + "ms_identification_runs/" + 
		this.getDbId() + "/softwares";
		
		SoftwareList softwareList = 
				(SoftwareList)ClientProticPortUtils.doGet(url, headers, SoftwareList.class);
		return softwareList;		
	}	
	
	/**
	 * Reads "ms_identification_runs/<dbId>/protein_hits", sending headers for XML, and returns the
	 * decoded ProteinHitList as received.
	 */
	@Override
	/**
	 * Get proteinHitList corresponding to this object.
	 * @param controller : controller.
	 * @return ProteinHitList
	 */
	public ProteinHitList getProteinHits(final Controller controller) throws ProticPortException {
		ClientController clientController = (ClientController)controller;
		ArrayList<Header> headers = clientController.constructHeaders("application/xml");
		String url = controller.getProticPortUrl().toString() + "ms_identification_runs/" + 
		this.getDbId() + "/protein_hits";
		
		ProteinHitList proteinHitList = 
				(ProteinHitList)ClientProticPortUtils.doGet(url, headers, ProteinHitList.class);
		return proteinHitList;		
	}
	
	/**
	 * Reads "ms_identification_runs/<dbId>/peptide_hits" and returns the decoded list as received.
	 */
	@Override
	/**
	 * Get peptideHitList corresponding to this object.
	 * @param controller : controller.
	 * @return PeptideHitList
	 */
	public PeptideHitList getPeptideHits(final Controller controller) throws ProticPortException {
		ClientController clientController = (ClientController)controller;
		ArrayList<Header> headers = clientController.constructHeaders("application/xml");
		String url = controller.getProticPortUrl().toString() + "ms_identification_runs/" + 
		this.getDbId() + "/peptide_hits";
		
		// Unlike the other getters, this passes Seq2peptideHit.class along with the list type, so
		// decoding is given that class too.
		PeptideHitList peptideHitList = (PeptideHitList)ClientProticPortUtils.doGet(
				url, headers, 
				PeptideHitList.class, Seq2peptideHit.class);
		
		return peptideHitList;
	}	

}
